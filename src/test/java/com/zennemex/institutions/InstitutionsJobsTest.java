/*
 * Walks the study-abroad service screens from the launcher against seeded REST and forum data.
 * startApp seeds two companies and two training agencies, and each test opens the list through
 * services(). From there a test taps rows, follow buttons, tabs and forms, and checks both the
 * screens and the rows the backend stored. Follows are checked through concerns(), and likes,
 * reviews and collections through Start.rows queries made under account id 7. Several steps first
 * run logged out, where a tap must raise a login prompt and store nothing. The tests then log in
 * with Start.logIn and repeat the step.
 */
package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.bean.Px;
import com.zennemex.bean.Pxpl;
import com.zennemex.institutions.classification.User_eva;
import com.zennemex.institutions.classification.User_eva_read;
import com.zennemex.institutions.detail.Details_Zdgwd;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.institutions.detail.Institutions_detail_training;
import com.zennemex.mecard.Imak_lxgs;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The study-abroad service jobs from the app's start: the home grid's "留学服务" tile lists
 * companies and training agencies; a row opens its detail page, whose sections, buttons and
 * consultants lead on.
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionsJobsTest {

    /**
     * Set fresh in startApp before each test; every seed and query goes to this test's servers.
     */
    private App app;

    @Before
    public void startApp() throws Exception {
        app = Start.servers();
        // Two lxgs companies and two lxpx agencies. The agencies differ only in name, address and
        // insCity, which the city filter in the first test relies on.
        app.servers.rest.seed("eduInstitution/eduinstitution",
                institution(31, "lxgs", "甲留学", "甲留学公司", "一路1号"),
                institution(32, "lxgs", "乙留学", "乙留学公司", "二路2号"),
                institution(33, "lxpx", "丙培训", "丙培训学校", "三路3号").put("insCity", "1101"),
                institution(35, "lxpx", "戊培训", "戊培训学校", "五路5号").put("insCity", "3101"));
    }

    @After
    public void stopApp() {
        app.stop();
    }

    /**
     * Every institution starts unfollowed (ifConcern false) with no coordinates, so follow state
     * and the route dialog come from what the test does.
     */
    private static JSONObject institution(int id, String type, String displayname, String name, String address) throws Exception {
        return new JSONObject().put("insId", id).put("type", type).put("displayname", displayname).put("name", name)
                .put("insAddress", address).put("logo", "").put("ifConcern", false).put("presentFlag", "0");
    }

    private List<JSONObject> concerns() throws Exception {
        // Reads back every follow stored under account id 7; its size is how the tests see follows
        // being added and removed.
        return Start.rows("eduInstitution/eduinstcconcern/queryList", new JSONObject().put("accountId", "7"));
    }

    private Activity services() throws Exception {
        // Each call launches the app again, so the list reloads and reflects follows made earlier
        // in the test.
        return Start.tap(app.launch(), "留学服务");
    }

    @Test
    public void companiesAndAgenciesAreListedByAreaAndFollowed() throws Exception {
        // The list opens on the company tab, so agency 丙培训 is absent until 留学培训 is tapped.
        Activity list = services();
        Start.await(list, "乙留学");
        assertNull(Start.find(list, "丙培训"));

        // Logged out, a follow tap asks to log in and stores nothing.
        Start.click(Start.row(list, "甲留学").findViewById(R.id.attention_ll));
        // Dismisses the login prompt; the size-0 check after logging in shows that the logged-out
        // tap stored nothing.
        Start.tap(list, "取消");
        Start.logIn(app);
        assertEquals(0, concerns().size());

        Start.click(Start.row(list, "甲留学").findViewById(R.id.attention_ll));
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow row carries the company's insId 31.
        assertEquals("31", concerns().get(0).get("insId").toString());
        // Listed again, the company shows as followed: a tap unfollows it.
        Activity again = services();
        // A freshly loaded list shows 甲留学 as followed, so the same button now unfollows it.
        Start.click(Start.row(again, "甲留学").findViewById(R.id.attention_ll));
        RestBackend.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, concerns().size());

        // Training agencies by city.
        Start.tap(list, "留学培训");
        Start.await(list, "戊培训");
        // The area button shows the city chosen, none yet.
        Start.click(list.findViewById(R.id.area));
        // The area button starts a city picker; App.follow returns it.
        Activity cities = App.follow(list);
        Start.tap(cities, "北京市");
        Start.back(list, cities);
        // The test expects 北京市 to keep 丙培训 and drop 戊培训, the two agencies differing only in
        // insCity among their fields.
        RestBackend.await(() -> Start.find(list, "戊培训") == null);
        Start.await(list, "丙培训");
    }

    @Test
    public void unfollowingACompanyInTheListKeepsItsFollowedOffice() throws Exception {
        // Office 41 belongs to institution 31, so the company page lists it under the 北京海淀 label.
        app.servers.rest.seed("edu/adviser", adviser(41, 31, "海淀", 120, 87));
        Start.logIn(app);
        Activity detail = Start.tap(services(), "甲留学");
        Activity office = Start.tap(detail, "北京海淀" + com.zennemex.core.GetCzz.getzdtype("1"));
        Start.await(office, "海淀的顾问点");
        // Follows the office itself; the company follow comes next from the detail page, which is
        // still alive beneath the office.
        Start.click(office.findViewById(R.id.sc));
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView follow = detail.findViewById(R.id.sc);
        Start.click(follow);
        // The follow icon is checked by the drawable resource it was created from; attention_true
        // marks the followed state.
        RestBackend.await(() -> follow.getDrawable() != null
                && Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.attention_true);
        // Two follows now exist, one for the office and one for the company.
        assertEquals(2, concerns().size());

        // The list's unfollow removes the company's follow, not its office's.
        Start.click(Start.row(services(), "甲留学").findViewById(R.id.attention_ll));
        RestBackend.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> left = concerns();
        assertEquals(1, left.size());
        // The row left is the office's follow: its insType is 6, while a company follow stores 2,
        // as aCompanyPageShowsItsDetailsAndIsFollowed checks.
        assertEquals("6", left.get(0).get("insType").toString());
    }

    @Test
    public void aCompanyPageShowsItsDetailsAndIsFollowed() throws Exception {
        Start.logIn(app);
        // A name search narrows the companies.
        Activity list = services();
        // search reveals the search field and search2 submits it; typing 甲 should leave 甲留学 and
        // drop 乙留学.
        Start.click(list.findViewById(R.id.search));
        ((EditText) list.findViewById(R.id.et_search)).setText("甲");
        Start.click(list.findViewById(R.id.search2));
        RestBackend.await(() -> Start.find(list, "乙留学") == null);
        Activity detail = Start.tap(list, "甲留学");
        assertEquals(Institutions_detail_company.class, detail.getClass());
        Start.await(detail, "甲留学公司");
        Start.await(detail, "一路1号");

        // No coordinates: the route button explains instead of navigating.
        Start.click(detail.findViewById(R.id.address));
        Start.await(detail, "定位数据异常");
        Start.tap(detail, "确定");

        Start.click(detail.findViewById(R.id.sc));
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> followed = concerns();
        assertEquals(1, followed.size());
        assertEquals("31", followed.get(0).get("insId").toString());
        // A follow made from the company page stores insType 2 along with insId 31.
        assertEquals("2", followed.get(0).get("insType").toString());
        reopenedUnfollows(list, "甲留学");
    }

    /** The institution's page, opened again from the list once followed, shows the follow; a tap there unfollows. */
    private void reopenedUnfollows(Activity list, String name) throws Exception {
        // Opens a fresh detail page from the list; the follow icon must load as followed before
        // the tap that unfollows. The size-0 check assumes this was the only follow.
        ImageView follow = Start.tap(list, name).findViewById(R.id.sc);
        RestBackend.await(() -> follow.getDrawable() != null
                && Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.attention_true);
        Start.click(follow);
        RestBackend.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, concerns().size());
    }

    /**
     * An adviser office with null coordinates, logo and adviser list. The introduce text is the
     * area plus 的顾问点 and the address is the area plus 3号, which the office tests await. Level and
     * attitude are the two scores the office page shows.
     */
    private static JSONObject adviser(int id, int insId, String area, int level, int attitude) throws Exception {
        return new JSONObject().put("id", id).put("insId", insId).put("insName", "甲留学").put("cityName", "北京").put("areaName", area)
                .put("type", "1").put("address", area + "3号").put("introduce", area + "的顾问点").put("logo", JSONObject.NULL)
                .put("latitude", JSONObject.NULL).put("longitude", JSONObject.NULL).put("professionalLevel", level)
                .put("serviceAttitude", attitude).put("eduImakAccountManageVoList", JSONObject.NULL).put("serviceTimeList", JSONObject.NULL);
    }

    @Test
    public void aConsultantOfficeShowsScoresCappedAt99AndItsAdviserIsLiked() throws Exception {
        // Offices 41 and 42 belong to institution 31, and 43 to 32, so the company page lists 海淀
        // and 朝阳 but not 西城. Only 41 lists an adviser, account 51.
        app.servers.rest.seed("edu/adviser", adviser(41, 31, "海淀", 120, 87).put("eduImakAccountManageVoList", new JSONArray()
                        .put(new JSONObject().put("accountId", "51").put("accountName", "周顾问").put("insName", "甲留学")
                                .put("workingDescription", "周一至周五"))), adviser(42, 31, "朝阳", 10, 20),
                adviser(43, 32, "西城", 5, 5));
        Activity detail = Start.tap(services(), "甲留学");
        Start.await(detail, "北京朝阳" + com.zennemex.core.GetCzz.getzdtype("1"));
        assertNull(Start.find(detail, "北京西城" + com.zennemex.core.GetCzz.getzdtype("1")));

        Activity office = Start.tap(detail, "北京海淀" + com.zennemex.core.GetCzz.getzdtype("1"));
        assertEquals(Details_Zdgwd.class, office.getClass());
        Start.await(office, "海淀的顾问点");
        Start.await(office, "海淀3号");
        // The level of 120 shows as 99+, while the attitude of 87 stays under the cap and shows as
        // is.
        Start.await(office, "99+");
        Start.await(office, "87");

        // An adviser of the office: its card takes a like for professional level.
        app.servers.rest.seed("ebm/eduimakaccountmanage", new JSONObject().put("accountId", "51").put("insId", "31")
                .put("insName", "甲留学").put("accountName", "周顾问").put("insType", "lxgs").put("headPortrait", "")
                .put("handlingCountryName", "美国").put("consultantBackground", "名校申请十年").put("workingDescription", "")
                .put("lastSpeakingTime", "").put("poList", JSONObject.NULL).put("identifyName", "资深顾问")
                .put("professionalLevel", JSONObject.NULL).put("serviceAttitude", JSONObject.NULL));
        Start.logIn(app);
        Activity card = Start.tap(office, "甲留学周顾问");
        assertEquals(Imak_lxgs.class, card.getClass());
        Start.await(card, "名校申请十年");
        // zysp_ll takes the professional-level like; the stored like row records adviser 51 as
        // collectId with type 1.
        Start.click(card.findViewById(R.id.zysp_ll));
        RestBackend.await(() -> Start.find(card, "1") != null);
        JSONObject like = Start.rows("cuser/eduimakliked/queryList", new JSONObject().put("accountId", "7")).get(0);
        assertEquals("51", like.getString("collectId"));
        assertEquals("1", like.getString("type"));

        // A post of the office's consultant that the user likes in the app: the office's 赞 lists the like it received.
        app.servers.forum.seedPost(new JSONObject().put("accountid", "51").put("title", "托福备考经验")
                .put("content", "<p>先练听力</p>").put("posttype", "8"));
        Start.tap(office, "帖子");
        ListView posts = office.findViewById(R.id.commst);
        RestBackend.await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
        // Opening the single post and tapping share_liked likes it as the logged-in user.
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        Start.click(App.follow(office).findViewById(R.id.share_liked));
        RestBackend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Start.tap(office, "赞");
        ListView likes = office.findViewById(R.id.exper_list);
        RestBackend.await(() -> likes.getAdapter().getCount() == 1);
        // The 赞 row's text is expected to join 赞了, the author's account id 51 and the post title.
        assertEquals("赞了 51的 托福备考经验", ((TextView) likes.getAdapter().getView(0, null, likes).findViewById(R.id.title_type)).getText().toString());
    }

    private static JSONObject post(String title, int insId) throws Exception {
        // Posts are filed under author account 8 and an insid; only those with the company's insid
        // should appear on its page.
        return new JSONObject().put("title", title).put("content", "<p>" + title + "的内容</p>").put("insid", insId).put("posttype", 1)
                .put("accountid", 8).put("like", "0");
    }

    @Test
    public void aCompanysExperiencesAreLikedAndItsOffersListed() throws Exception {
        // Registers forum user 8, the author given by post(), under the name Bob.
        app.servers.forum.user("8", "Bob", "");
        for (JSONObject post : new JSONObject[]{post("申请经验", 31), post("面试心得", 31), post("别家的帖子", 32)}) {
            app.servers.forum.seedPost(post);
        }
        // One offer per company, matched on agencyCompany; company 31's page should list MIT but
        // not UCL.
        app.servers.rest.seed("cuser/eduuseroffer",
                new JSONObject().put("agencyCompany", 31).put("userName", "Ann").put("schoolNameEn", "MIT"),
                new JSONObject().put("agencyCompany", 32).put("userName", "Bob").put("schoolNameEn", "UCL"));
        // The company page's 经验评论 button opens the interaction screen, whose default tab lists
        // experiences.
        Activity interaction = Start.tap(Start.tap(services(), "甲留学"), "经验评论");
        assertEquals(User_interaction.class, interaction.getClass());
        Start.await(interaction, "面试心得");
        assertNull(Start.find(interaction, "别家的帖子"));

        // Logged out, a like asks to log in.
        Start.click(Start.row(interaction, "申请经验").findViewById(R.id.pop_like));
        Start.tap(interaction, "取消");
        Start.logIn(app);
        Start.click(Start.row(interaction, "申请经验").findViewById(R.id.pop_like));
        // The like count in the row reading 1 shows the like was taken; exactly one like relation
        // is then stored for account 7.
        RestBackend.await(() -> "1".equals(((android.widget.TextView) Start.row(interaction, "申请经验")
                .findViewById(R.id.pop_like_num)).getText().toString()));
        assertEquals(1, Start.rows("edu/forum/eduforumlikerelation/queryList", new JSONObject().put("accountid", "7")).size());

        Start.tap(interaction, "海外院校录取榜");
        Start.await(interaction, "MIT");
        assertNull(Start.find(interaction, "UCL"));
    }

    private static JSONObject review(String content, int environment) throws Exception {
        // Course effect, faculty and cost-performance are fixed at 4, 3 and 2; environment varies,
        // and position is added by the caller only for the first review.
        return new JSONObject().put("insid", "33").put("accountid", "8").put("coursecategory", "TOEFL").put("content", content)
                .put("courseeffect", 4).put("environment", environment).put("faculty", 3).put("costperformance", 2);
    }

    @Test
    public void aTrainingAgencyIsReviewedWithItsStarsAveraged() throws Exception {
        Start.logIn(app);
        // Two earlier reviews; the second leaves out the location score.
        RestBackend.post("edu/forum/eduforumcomment/add", review("第一条", 5).put("position", 4));
        RestBackend.post("edu/forum/eduforumcomment/add", review("第二条", 4));
        Activity list = services();
        Start.tap(list, "留学培训");
        Activity training = Start.tap(list, "丙培训");
        assertEquals(Institutions_detail_training.class, training.getClass());
        Start.await(training, "丙培训学校");
        Start.click(training.findViewById(R.id.sc));
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // reopenedUnfollows works on a newly opened page; the first training page stays alive, and
        // the next click uses it.
        reopenedUnfollows(list, "丙培训");
        Start.click(training.findViewById(R.id.cj));
        Activity evaluate = App.follow(training);
        assertEquals(User_evaluate.class, evaluate.getClass());

        // The stars page: averages in whole stars, reviews newest first.
        ListView general = Start.fragment(evaluate, User_eva_read.class).getView().findViewById(R.id.px2);
        RestBackend.await(() -> general.getAdapter() != null && general.getAdapter().getCount() == 4);
        assertEquals(5, ((Px) general.getAdapter().getItem(0)).getCount()); // (5 + 4) / 2 = 4.5
        assertEquals(4, ((Px) general.getAdapter().getItem(2)).getCount()); // only the first gives it
        ListView reviews = Start.fragment(evaluate, User_eva_read.class).getView().findViewById(R.id.pxList);
        // Newest first puts 第二条 on top, and its location score reads 0 because that review left
        // position out.
        assertEquals("第二条", ((Pxpl) reviews.getAdapter().getItem(0)).getMiaoshu());
        assertEquals("0", ((Pxpl) reviews.getAdapter().getItem(0)).getDlwz());

        Start.tap(evaluate, "我要点评");
        User_eva form = Start.fragment(evaluate, User_eva.class);
        ListView course = form.getView().findViewById(R.id.px1);
        ListView other = form.getView().findViewById(R.id.px2);
        // Row i of the course list gets stars[i], so the loop assumes at most five rows; a sixth
        // would index past the array.
        int[] stars = {R.id.xing5, R.id.xing5, R.id.xing4, R.id.xing4, R.id.xing3};
        for (int i = 0; i < course.getChildCount(); i++) {
            Start.click(course.getChildAt(i).findViewById(stars[i]));
        }
        // Every row of the second list gets four stars.
        for (int i = 0; i < other.getChildCount(); i++) {
            Start.click(other.getChildAt(i).findViewById(R.id.xing4));
        }
        // Without text the form is refused.
        Start.click(form.getView().findViewById(R.id.yes));
        assertEquals("存在未填项", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.t_msg)).setText("老师认真，课程实用");
        Start.click(form.getView().findViewById(R.id.yes));
        RestBackend.await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));

        // The review the form stored for agency 33, read back through the star-post page query.
        JSONObject review = Start.rows("edu/forum/eduforumpoststar/queryPageList", new JSONObject().put("insid", "33")).get(0);
        assertEquals("老师认真，课程实用", review.getString("expContent"));
        assertEquals("TOEFL", review.getString("coursecategory"));
        // (5 + 5 + 4 + 4 + 3) / 5 in whole stars
        assertEquals(4, review.getInt("courseeffect"));
        // Faculty is expected at 4.
        assertEquals(4, review.getInt("faculty"));
    }

    @Test
    public void aTrainingAgencyShowsItsCompositeIndexAndNoConsultantMark() throws Exception {
        // An extra agency seeded on top of startApp's rows, with a composite index of 4.25.
        app.servers.rest.seed("eduInstitution/eduinstitution",
                institution(36, "lxpx", "己培训", "己培训学校", "六路6号").put("compositeindex", "4.25"));
        Activity list = services();
        Start.tap(list, "留学培训");
        View row = Start.row(list, "己培训");
        assertEquals(View.VISIBLE, row.findViewById(R.id.zhzb).getVisibility());
        // 4.25 is shown with one decimal, as 4.3.
        assertEquals("4.3", ((TextView) row.findViewById(R.id.zhzb_tv)).getText().toString());
        // The zdgwd mark is hidden on this training agency's row.
        assertEquals(View.GONE, row.findViewById(R.id.zdgwd).getVisibility());
    }
}
