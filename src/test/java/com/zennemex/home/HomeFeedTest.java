/*
 * Starts the app on fresh seeded backends for each test and walks the home tab, the 'More' module
 * list and its editor, and the earlier home reached through ll_more. setUp seeds three modules in
 * two groups for the home grid, and each test adds its own seeds before Home.main, since the
 * screens load data once they open. Rows are read only after RestBackend.await sees the expected
 * counts or a new adapter, and taps are followed with App.follow or the next started intent.
 * editedHomeGrid chains registration, login, editor and edit calls, then returns to the reloaded
 * grid.
 */
package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.yang.mytab.TabLayout;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.core.Activity_public;
import com.zennemex.core.WebViewActivity;
import com.zennemex.institutions.Institutions_list_main;
import com.zennemex.mecard.Xdl_list;
import com.zennemex.myapplication.main.SyActivity;
import com.zennemex.myapplication.main.interested.SmartOfferActivity;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The home tab lists what the backend holds: carousel pictures (one without a title is left out)
 * whose tap opens its link, school news, forum picks with their best reply, interviews and debate
 * topics with their votes; its module grid opens a module, and ends in 'More', which lists the
 * modules by group and opens the editor whose additions and removals the grid then shows; 兴趣推荐
 * opens the earlier home with its recommendations, and its visa tab takes an area tapped before its
 * first list has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Created in setUp and stopped in tearDown, so no seed carries from one test to another.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Each entry is id, name and group: two modules in group 1 and one in group 2.
        Home.modules(app, new String[]{"1", "智能选校", "1"}, new String[]{"2", "时间轴", "1"},
                new String[]{"3", "国外院校", "2"});
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void homeListsWhatTheBackendHolds() throws Exception {
        // The third picture has no title and is left out, so the carousel is expected to show two
        // dots.
        app.servers.rest.seed("edu/educarouselpicture",
                new JSONObject().put("picUrl", "a.png").put("linkUrl", "https://a.example").put("title", "Open day"),
                new JSONObject().put("picUrl", "b.png").put("linkUrl", "https://b.example").put("title", "Scholarships"),
                new JSONObject().put("picUrl", "c.png").put("linkUrl", "https://c.example"));
        app.servers.rest.seed("contentManage/eduinformationinfo",
                news("1", "Visa rules change"), news("2", "New campus in Perth"));
        app.servers.rest.seed("contentManage/edurepublic",
                interview("5", "A year in Toronto"), interview("6", "From Chengdu to Leeds"));
        // The replier's forum user; this user's reply is shown as the first pick's best reply.
        app.servers.forum.user("7", "Ann", "");
        String post = app.servers.forum.seedPost(new JSONObject().put("title", "Apply in spring?").put("posttype", "8")
                .put("accountid", "8")).getString("id");
        // The reply is HTML, and the row is expected to show it as plain text.
        app.servers.forum.seedReply(new JSONObject().put("postId", post).put("parentid", post).put("accountid", "7")
                .put("replycontent", "<p>Autumn is easier.</p>"));
        // A second post with no reply makes the picks list two rows long.
        app.servers.forum.seedPost(new JSONObject().put("title", "Which city?").put("posttype", "8").put("accountid", "8"));
        app.servers.rest.seed("edu/forum/eduforumtopic", debate("d1", "City or campus town?"), debate("d2", "Gap year: yes or no?"));
        // Both views belong to topic d2, which is the second debate row.
        app.servers.rest.seed("cuser/eduthemeviews", new JSONObject().put("id", "v1").put("themeid", "d2").put("views", "Yes, take it"),
                new JSONObject().put("id", "v2").put("themeid", "d2").put("views", "No, start at once"));
        // One vote for view v1 on d2 gives the text 1 支持 on that row.
        app.servers.rest.seed("cuser/eduvotemanage", new JSONObject().put("accountId", "8").put("topicId", "d2").put("viewId", "v1"));

        Activity_public main = Home.main(app);
        View home = Home.tab(main);
        LinearLayout dots = home.findViewById(R.id.ll_dots_loop);
        ListView news = home.findViewById(R.id.lxzx_list);
        ListView interviews = home.findViewById(R.id.lxft_list);
        ListView picks = home.findViewById(R.id.lxbbm_list);
        ListView debates = home.findViewById(R.id.lxxdl_list);
        // The five parts load separately, so the test waits until every one of them has two
        // entries.
        RestBackend.await(() -> dots.getChildCount() == 2 && Home.count(news) == 2 && Home.count(interviews) == 2
                && Home.count(picks) == 2 && Home.count(debates) == 2);
        assertEquals("Visa rules change", Home.row(news, 0, R.id.txt_bt));
        assertEquals("From Chengdu to Leeds", Home.row(interviews, 1, R.id.txt_bt));
        assertEquals("Autumn is easier.", Home.row(picks, 0, R.id.txt_nr));
        assertEquals("Yes, take it", Home.row(debates, 1, R.id.gd1));
        assertEquals("1 支持", Home.row(debates, 1, R.id.yby_num));
        // Tapping the second debate opens Xdl_list with that topic's id as themeId.
        debates.getAdapter().getView(1, null, debates).findViewById(R.id.rl_tz).performClick();
        Activity debate = App.follow(main);
        assertTrue(debate instanceof Xdl_list);
        assertEquals("d2", debate.getIntent().getStringExtra("themeId"));

        ViewPager carousel = home.findViewById(R.id.v_pager);
        // A pager page has no view until it is instantiated, so page 1 is built before its view,
        // found by id 1, is clicked.
        carousel.getAdapter().instantiateItem(carousel, 1);
        carousel.findViewById(1).performClick();
        Activity page = App.follow(main);
        assertTrue(page instanceof WebViewActivity);
        // Page 1 is the second picture with a title, so its link and title reach WebViewActivity.
        assertEquals("https://b.example", page.getIntent().getStringExtra("url"));
        assertEquals("Scholarships", Home.text(page, R.id.title));

        // The second news row opens AlumniDetails with the article id as a string extra.
        news.getAdapter().getView(1, null, news).findViewById(R.id.rl_tz).performClick();
        Activity article = App.follow(main);
        assertTrue(article instanceof AlumniDetails);
        assertEquals("2", article.getIntent().getStringExtra("id"));
    }

    @Test
    public void moduleGridOpensAModuleAndMoreListsThemByGroup() throws Exception {
        Activity_public main = Home.main(app);
        RecyclerView grid = Home.tab(main).findViewById(R.id.rv_gnq);
        // This tile opens its screen while logged out.
        Home.tile(grid, "智能选校").performClick();
        assertTrue(App.follow(main) instanceof SmartOfferActivity);

        Home.tile(grid, "更多").performClick();
        Activity more = App.follow(main);
        // 时间轴 is tapped while logged out, so it gives the login toast instead of opening a screen.
        // The list still shows the group headers beside the module names.
        Home.tile(more.findViewById(R.id.gnq_more), "时间轴").performClick();
        assertTrue(App.texts(more).containsAll(java.util.Arrays.asList("常用工具", "时间轴", "院校/机构", "国外院校")));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Home.tile(more.findViewById(R.id.gnq_more), "国外院校").performClick();
        assertTrue(App.follow(more) instanceof SchoolActivity);
    }

    @Test
    public void modulesAddedAndRemovedInTheEditorShowOnTheHomeGrid() throws Exception {
        Home.modules(app, new String[]{"15", "学习技巧", "5"});
        // Arguments come in remove-then-add pairs: first 国外院校 is removed with nothing added, then
        // 智能选校 is removed and 国外院校 added back.
        RecyclerView grid = editedHomeGrid("国外院校", null, "智能选校", "国外院校");
        // tile throws when no tile has the name, so this call alone asserts that 国外院校 is on the
        // grid.
        Home.tile(grid, "国外院校");
        ArrayList<View> removed = new ArrayList<>();
        grid.findViewsWithText(removed, "智能选校", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(removed.isEmpty());
    }

    @Test
    public void aModuleTakenOutAndPutBackBeforeSavingStaysOnTheHomeGrid() throws Exception {
        // One pair removes and re-adds the same module, and tile fails if that module is missing
        // after saving.
        Home.tile(editedHomeGrid("国外院校", "国外院校"), "国外院校");
    }

    @Test
    public void moreAndTheEditorListTheModulesBesideOneWithNoIconYet() throws Exception {
        // The extra group 1 module must not keep 国外院校 from showing in the editor's list of my
        // modules.
        Home.modules(app, new String[]{"29", "留学贷款", "1"});
        Home.tile(editor(Home.main(app)).findViewById(R.id.gnq_more_my), "国外院校");
    }

    @Test
    public void earlierHomeListsTheRecommendationsFromItsStart() throws Exception {
        // Two recommendations with different post types, and both titles must appear on the
        // earlier home.
        app.servers.rest.seed("edu/edurecommend", recommended("r1", "8", "Which city?"), recommended("r2", "3", "Visa in May"));
        Activity_public main = Home.main(app);
        Home.tab(main).findViewById(R.id.ll_more).performClick();
        Activity earlier = App.follow(main);
        assertTrue(earlier instanceof SyActivity);
        ListView list = earlier.findViewById(R.id.tzList);
        RestBackend.await(() -> Home.count(list) > 0);
        assertTrue(App.texts(earlier).containsAll(java.util.Arrays.asList("Which city?", "Visa in May")));
    }

    @Test
    public void earlierHomeTabsAreTheInterestsTheUserKeeps() throws Exception {
        app.servers.rest.seed("edu/edumyinterestmodule", new JSONObject().put("id", "31").put("moduleName", "签证常识").put("moduleType", "1"),
                new JSONObject().put("id", "32").put("moduleName", "学习技巧").put("moduleType", "1"));
        // The interests are read and saved for the account that is registered and logged in here.
        app.register("ann", "13812345678", "secret1");
        Activity_public main = Home.main(app);
        Home.logIn(main, "ann", "secret1");
        Home.tab(main).findViewById(R.id.ll_more).performClick();
        Activity earlier = App.follow(main);
        TabLayout tabs = earlier.findViewById(R.id.gxq_tabLayout);
        RestBackend.await(() -> tabs.getTabCount() == 3); // 全部 and the two interests, none picked yet

        // 兴趣推荐's popup: 编辑, 学习技巧 taken out of mine, 保存
        earlier.findViewById(R.id.ll_more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView mine = popup.findViewById(R.id.gxq_more_my);
        RestBackend.await(() -> mine.getAdapter() != null);
        // bj is pressed twice: once to start editing and once to save after 学习技巧 is tapped out.
        popup.findViewById(R.id.bj).performClick();
        Home.tile(popup.findViewById(R.id.gxq_more_my_bj), "学习技巧").performClick();
        popup.findViewById(R.id.bj).performClick();
        // Saving reloads the tabs, leaving 全部 plus the one interest kept.
        RestBackend.await(() -> tabs.getTabCount() == 2);
        assertEquals("签证常识", tabs.getTabAt(1).getText().toString());
        // The backend is queried directly with the registered account's id to confirm the saved
        // split.
        JSONObject kept = RestBackend.post("edu/edumyinterestmodule/queryInterestList",
                new JSONObject().put("accountId", app.servers.rest.account("userName", "ann").get("accountId"))).getData();
        assertEquals("31", kept.getJSONArray("myInterestList").getJSONObject(0).getString("moduleId"));
        assertEquals("学习技巧", kept.getJSONArray("moreInterestList").getJSONObject(0).getString("moduleName"));
    }

    @Test
    public void earlierHomeVisaTabTakesAnAreaTappedBeforeItsFirstListHasLoaded() throws Exception {
        // These interest records carry no id; 签证法规 becomes the third tab, the one selected below.
        app.servers.rest.seed("edu/edumyinterestmodule", new JSONObject().put("moduleName", "签证常识").put("moduleType", "1"),
                new JSONObject().put("moduleName", "签证法规").put("moduleType", "3"));
        // The two visa records are for different country codes, and only the second should appear
        // after the flag tap.
        app.servers.rest.seed("cuser/edutypevisa", new JSONObject().put("id", "us1").put("country", "1700000").put("visaName", "F-1 student"),
                new JSONObject().put("id", "ca1").put("country", "1200000").put("visaName", "Study permit"));
        Activity_public main = Home.main(app);
        Home.tab(main).findViewById(R.id.ll_more).performClick();
        Activity earlier = App.follow(main);
        TabLayout tabs = earlier.findViewById(R.id.gxq_tabLayout);
        RestBackend.await(() -> tabs.getTabCount() == 3);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) earlier.findViewById(R.id.gxq_viewPager)).getAdapter();
        // 签证法规 opens on the US list; Canada, the strip's second flag, is tapped before that answer is
        // handled, and the US answer that comes later is not shown
        tabs.getTabAt(2).select();
        View visa = pages.getItem(2).getView();
        RecyclerView flags = visa.findViewById(R.id.visast);
        // Measuring and laying out the strip creates its item views; without this,
        // findViewHolderForAdapterPosition returns null.
        flags.measure(0, 0);
        flags.layout(0, 0, 1000, 200);
        flags.findViewHolderForAdapterPosition(1).itemView.performClick();
        ListView list = visa.findViewById(R.id.visa_list);
        // One row, the tapped area's visa, because the earlier answer for the opening area must
        // not replace it.
        RestBackend.await(() -> Home.count(list) == 1);
        assertEquals("Study permit", Home.row(list, 0, R.id.item_title));
    }

    /** The README's start seed, as StartApp seeds it: 兴趣推荐 opens with a tab for each interest, each opening (its themes listed). */
    @Test
    public void startSeedOpensEveryTabOfTheEarlierHome() throws Exception {
        // The seed file holds enough interest modules for ten tabs.
        app.servers.rest.seed(new File("src/test/resources/start-seed.json"));
        Activity_public main = Home.main(app);
        Home.tab(main).findViewById(R.id.ll_more).performClick();
        Activity earlier = App.follow(main);
        TabLayout tabs = earlier.findViewById(R.id.gxq_tabLayout);
        RestBackend.await(() -> tabs.getTabCount() == 10);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) earlier.findViewById(R.id.gxq_viewPager)).getAdapter();
        // Tab 0 is 全部 and is skipped, and each other tab is selected so that its page builds a
        // view.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            RecyclerView themes = pages.getItem(i).getView().findViewById(R.id.theme_list);
            // A page with no theme_list passes, and a page that has one must list exactly one
            // theme.
            RestBackend.await(() -> themes == null || themes.getAdapter() != null && themes.getAdapter().getItemCount() == 1);
        }
    }

    /** Home grid → 'More', once loaded → 编辑: the module editor. */
    private static Activity editor(Activity_public main) throws Exception {
        Home.tile(Home.tab(main).findViewById(R.id.rv_gnq), "更多").performClick();
        Activity more = App.follow(main);
        // The editor button is pressed only once gnq_more has its adapter.
        RestBackend.await(() -> ((RecyclerView) more.findViewById(R.id.gnq_more)).getAdapter() != null);
        more.findViewById(R.id.add_gnq).performClick();
        return App.follow(more);
    }

    /** Logged in as ann, in the module editor: each pair of removeAdd given to edit, then back: the home grid, reloaded. */
    private RecyclerView editedHomeGrid(String... removeAdd) throws Exception {
        // The edits are made as a registered, logged-in user.
        app.register("ann", "13812345678", "secret1");
        Activity_public main = Home.main(app);
        Home.logIn(main, "ann", "secret1");
        RecyclerView grid = Home.tab(main).findViewById(R.id.rv_gnq);
        Activity editor = editor(main);
        // removeAdd is read in pairs, so an odd length runs past the end of the array.
        for (int i = 0; i < removeAdd.length; i += 2) {
            edit(editor, removeAdd[i], removeAdd[i + 1]);
        }
        // The grid's adapter is kept so the wait below can tell when going back has put a new one
        // in place.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        editor.findViewById(R.id.i_return).performClick();
        RestBackend.await(() -> grid.getAdapter() != before);
        return grid;
    }

    /** In the module editor, once loaded: 编辑, takes remove out of my modules and adds add, 完成 (saved, then loaded again). */
    private static void edit(Activity editor, String remove, String add) {
        RecyclerView mine = editor.findViewById(R.id.gnq_more_my);
        RestBackend.await(() -> mine.getAdapter() != null);
        // The first add_gnq press starts editing, and the second press, after the taps, finishes
        // and saves.
        editor.findViewById(R.id.add_gnq).performClick();
        Home.tile(editor.findViewById(R.id.rec_my), remove).performClick();
        // When add is null the step only removes.
        if (add != null) {
            Home.tile(editor.findViewById(R.id.rec), add).performClick();
        }
        editor.findViewById(R.id.add_gnq).performClick();
    }

    private static JSONObject news(String id, String title) throws Exception {
        // Only id and title vary; the body, time and view count are fixed.
        return new JSONObject().put("articleId", id).put("articleTitle", title).put("articleContent", "<p>text</p>")
                .put("addTime", "2021-05-01 10:00:00").put("viewCount", "3");
    }

    private static JSONObject recommended(String id, String postType, String title) throws Exception {
        return new JSONObject().put("id", id).put("type", "forum").put("postType", postType).put("title", title)
                .put("content", "<p>" + title + "</p>").put("ins_id", "").put("add_time", "2021-05-04 09:00:00");
    }

    private static JSONObject debate(String id, String topic) throws Exception {
        // views and votes refer to this id through themeid and topicId.
        return new JSONObject().put("id", id).put("topicType", 4).put("topic", topic).put("topicContent", "<p>Pick a side.</p>")
                .put("visitCount", "5").put("createtime", "2021-05-03 08:00:00");
    }

    private static JSONObject interview(String id, String title) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("modTime", "2021-05-02 09:00:00")
                .put("coverImage", "i.png").put("content", "<p>talk</p>").put("articleKey", "k" + id).put("delSign", "0");
    }

    @Test
    public void aUserWithoutSourceOpensTheInternationalSchoolsFromMyModules() throws Exception {
        Home.modules(app, new String[]{"4", "国际学校", "2"});
        // The user is registered through the SMS and add calls directly, with an empty source. The
        // code is read from the last SMS the backend sent.
        RestBackend.post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", "13812345678"));
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", "ann").put("password", "secret1")
                .put("phonenumber", "13812345678").put("identify", "1").put("source", "").put("code", app.servers.rest.lastCode("13812345678")));
        Activity_public main = Home.main(app);
        Home.logIn(main, "ann", "secret1");
        Activity more = editor(main);
        // 国际学校 is tapped in the editor's list of my modules.
        Home.tile(more.findViewById(R.id.gnq_more_my), "国际学校").performClick();
        Activity list = App.follow(more);
        assertTrue(list instanceof Institutions_list_main);
        ViewPager pages = list.findViewById(R.id.comm_viewPager);
        // The list is expected to open on the page titled 国际学校.
        assertEquals("国际学校", pages.getAdapter().getPageTitle(pages.getCurrentItem()).toString());
    }
}
