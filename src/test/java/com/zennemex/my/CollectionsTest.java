/*
 * Drives My collections through Robolectric against the servers that App starts. Each test first
 * builds a MyStart, which registers and can log in a user. It then posts or seeds the data the
 * screens read, opens the collection page from the Me tab and polls with RestBackend.await until
 * lists reach the expected row counts. The shared start field is stopped by tearDown after every
 * test, so each test assigns it before anything else. The private helpers read list views or query
 * the backend so the tests can compare counts and texts.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.my.post.MyCollectionActivity;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import server.rest.RestServer;

/**
 * My collections, from the Me tab's entry: the posts I collected on their pages are listed with their
 * author; a removal asks first and, when confirmed, leaves the post out of my collection. Each other
 * tab lists my collects of its kind with the collected item, and the search finds them by title.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    /**
     * Assigned at the top of each test and stopped in tearDown, so every test runs on its own
     * registered user and app.
     */
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void postsCollectedInTheAppAreListedAndRemovedAfterConfirming() throws Exception {
        // Built before any posting, because the constructor registers the account whose id the
        // later collects and checks rely on.
        start = new MyStart("lily", "13812345678");
        // A second account writes the posts, so the author column checked later shows that
        // account's user name and not the viewer's.
        String wang = start.register("wang", "13912345678");
        for (String title : new String[]{"托福备考经验", "签贴分享"}) {
            // Both posts go through the forum add endpoint as the second account; the community
            // list is later awaited at exactly these two rows.
            RestBackend.post("edu/forum/eduforumpost/add", new JSONObject().put("accountid", wang).put("title", title)
                    .put("content", "<p>" + title + "</p>").put("posttype", 8).put("childType", "1008"));
        }
        // Logging in comes before browsing, since the collect button on a post page acts for the
        // logged-in account.
        start.login();
        start.main.findViewById(R.id.community).performClick();
        // Idling lets the tab switch finish, so getItem(0) below already has a view to search for
        // the list.
        ShadowLooper.idleMainLooper();
        ViewPager board = start.main.findViewById(R.id.comm_viewPager);
        ListView list = ((FragmentStatePagerAdapter) board.getAdapter()).getItem(0).getView().findViewById(R.id.abroad_list);
        for (int i = 0; i < 2; i++) {
            // Awaited on every round, because returning from a post page may leave the list
            // reloading; the row for index i is then clicked and collected from the page it opens.
            RestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            App.follow(start.main).findViewById(R.id.comm_coll).performClick();
            // The toast shows that the collect went through; reset clears it so the second round
            // waits for a new toast instead of matching the first one.
            RestBackend.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        start.main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        // tap asserts that the entry started MyCollectionActivity before answering it.
        MyCollectionActivity collection = start.tap(R.id.me_collection, MyCollectionActivity.class);
        // posts(collection) stays null until the page's fragment view exists, hence the null
        // checks before waiting for both collects.
        RestBackend.await(() -> posts(collection) != null && posts(collection).getAdapter() != null
                && posts(collection).getAdapter().getCount() == 2);
        View first = posts(collection).getAdapter().getView(0, null, posts(collection));
        String title = ((TextView) first.findViewById(R.id.txt_title)).getText().toString();
        // The server's order is not fixed here, so either title may come first.
        assertTrue(title.equals("托福备考经验") || title.equals("签贴分享"));
        // Shows that the row names the post's author, the second account.
        assertEquals("wang", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());

        // Declining the question keeps both rows; the count is read at once because no request
        // should follow.
        first.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(2, posts(collection).getAdapter().getCount());

        first.findViewById(R.id.btn_del).performClick();
        // Confirming drops the row from the adapter straight away; the await after it then checks
        // that the server also lists one collect left.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, posts(collection).getAdapter().getCount());
        RestBackend.await(() -> remaining(start.id) == 1);
    }

    @Test
    public void eachTabListsItsKindAndTheSearchFindsByTitle() throws Exception {
        start = new MyStart("lily", "13812345678");
        // Rows are seeded straight into the REST server, so the collected items exist without
        // driving their own screens.
        RestServer rest = start.app.servers.rest;
        // Institution 51 matches the companyKey "51" that item puts on every seeded row.
        rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 51).put("logo", "l.png"));
        rest.seed("eduInstitution/edupriorcourseprojectinfo", item("id", 61, "projectName", "本科预科")
                .put("projectIntro", "一年").put("registrationStartTime", "2024-03-01 00:00:00"), item("id", 62, "projectName", "硕士预科")
                .put("projectIntro", "半年").put("registrationStartTime", "2024-04-01 00:00:00"));
        rest.seed("eduInstitution/eduinterpostgraduate", item("pgId", 501, "itemName", "Computer Science").put("pgImage", ""),
                item("pgId", 502, "itemName", "Statistics").put("pgImage", ""));
        rest.seed("edu/school/eduschoolcourseinfo", item("courseKey", "c91", "courseName", "托福强化班").put("id", 91),
                item("courseKey", "c92", "courseName", "雅思冲刺班").put("id", 92));
        rest.seed("edu/eduvideo", item("videoId", "v71", "title", "校园一日").put("videoUploadUrl", "v71.mp4").put("coverUrl", ""),
                item("videoId", "v72", "title", "宿舍参观").put("videoUploadUrl", "v72.mp4").put("coverUrl", ""));
        // Each pair is a collected id and its collectType, two of each type, matching the seeded
        // projects, programs, courses and videos.
        for (Object[] kind : new Object[][]{{61, 8}, {62, 8}, {501, 4}, {502, 4}, {"c91", 7}, {"c92", 7}, {"v71", 10}, {"v72", 10}}) {
            RestBackend.post("eduUser/eduuserccollect/add", new JSONObject().put("accountId", start.id).put("collectId", kind[0])
                    .put("collectType", kind[1]));
        }
        // A collect by another account on v71; the video tab must still show two rows, so only the
        // user's own collects are listed.
        RestBackend.post("eduUser/eduuserccollect/add", new JSONObject().put("accountId", "999").put("collectId", "v71").put("collectType", 10));
        rest.seed("edu/eduarticleinfo", new JSONObject().put("id", 94).put("articleTitle", "一篇文章"));
        // The article is collected with string-typed collectType and subType; the article tab
        // expects this single row.
        RestBackend.post("eduUser/eduuserccollect/add", new JSONObject().put("accountId", start.id).put("collectId", "94")
                .put("collectType", "2").put("subType", "1"));
        MyCollectionActivity collection = start.open(R.id.me_collection, MyCollectionActivity.class);
        ViewPager pages = collection.findViewById(R.id.sc_viewPager);
        // Each row holds the pager index, the list id on that page and the row count awaited;
        // pages 0 and 4 are not visited.
        int[][] tabs = {{1, R.id.l_article, 1}, {2, R.id.l_preparatory, 2}, {3, R.id.l_pojo, 2}, {5, R.id.l_course, 2}, {6, R.id.l_vido, 2}};
        for (int[] tab : tabs) {
            pages.setCurrentItem(tab[0]);
            // count answers -1 while the list or its adapter is missing, which never equals an
            // expected count, so await keeps polling.
            RestBackend.await(() -> count(collection, tab[1]) == tab[2]);
        }

        // Searched from the video page with a word found only in v72's title, so exactly one video
        // row is expected.
        Activity search = search(collection, "宿舍");
        RestBackend.await(() -> count(search, R.id.l_vido) == 1);
    }

    @Test
    public void aLanguageProjectFoundOnThePreparatoryTabOpensItsProjectPage() throws Exception {
        start = new MyStart("lily", "13812345678");
        // A language project tied to institution 51 through insId and to the seeded companyKey
        // through item.
        start.app.servers.rest.seed("eduInstitution/eduinterlanguage", item("languageId", 71, "programName", "英语语言课程")
                .put("insId", 51).put("contact", "王老师").put("createTime", "2024-05-01 00:00:00"));
        // Collected with type 3; the test expects it on the preparatory page's list.
        RestBackend.post("eduUser/eduuserccollect/add", new JSONObject().put("accountId", start.id).put("collectId", 71)
                .put("collectType", 3));
        MyCollectionActivity collection = start.open(R.id.me_collection, MyCollectionActivity.class);
        ((ViewPager) collection.findViewById(R.id.sc_viewPager)).setCurrentItem(2);
        Activity search = search(collection, "英语");
        RestBackend.await(() -> count(search, R.id.l_preparatory) == 1);
        ListView rows = search.findViewById(R.id.l_preparatory);
        // peekNextStartedActivity below reads the started intent without consuming it.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_title).performClick();
        assertEquals(ProjectActivity.class.getName(), shadowOf(search).peekNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the search field of My collections, searches the tab showing for word and answers the search page. */
    private static Activity search(MyCollectionActivity collection, String word) throws Exception {
        // Tapping the field opens a separate search page, which App.follow answers; the IME search
        // action submits the word, so callers must await the results.
        collection.findViewById(R.id.edt_sel).performClick();
        Activity search = App.follow(collection);
        EditText field = search.findViewById(R.id.edt_sel2);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static int count(Activity a, int list) {
        ListView rows = a.findViewById(list);
        // -1 stands for a list that is missing or not yet filled, as distinct from an empty list,
        // which gives 0.
        return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getCount();
    }

    private static JSONObject item(String key, Object id, String titleField, String title) throws Exception {
        // Every seeded row carries companyKey "51", tying it to the institution seeded as insId
        // 51.
        return new JSONObject().put(key, id).put(titleField, title).put("companyKey", "51");
    }

    private static ListView posts(MyCollectionActivity a) {
        return a.findViewById(R.id.l_post);
    }

    private static int remaining(String me) {
        try {
            // The server's collect query with insType 1, counted by the length of dataList; it
            // serves as the remaining-posts check after a removal.
            return RestBackend.post("eduUser/eduuserccollect/queryByTitleName",
                    new JSONObject().put("accountId", me).put("insType", 1)).getData().getJSONArray("dataList").length();
        } catch (Exception e) {
            // Any failure becomes an AssertionError carrying its cause, so the waiting test fails
            // with it.
            throw new AssertionError(e);
        }
    }
}
