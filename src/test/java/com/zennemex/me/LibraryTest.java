/*
 * Exercises the library screen (External), opened from the Me tab, against the app's REST server
 * and school list. setUp logs a user in with MeApp.start and seeds the records both tests read.
 * Each test then switches the screen's ViewPager and reads rows built by the list adapters'
 * getView. Lists fill asynchronously, so every check first polls with RestBackend.await. tearDown
 * stops the app, so each test starts again from a fresh setUp.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.Me.mecard.libraryexternal.External;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.rest.RestServer;

/**
 * My library: the replies another user's app gave to my post and the replies mine gave are
 * listed on their tabs with the writers' names; the followed schools are listed on their tab and
 * one is unfollowed; the followed institutions on theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * One resource path serves two steps: seeding the follows and, after the unfollow, querying
     * them through FOLLOWS + "/selectListForAbroad". Both therefore touch the same rows.
     */
    private static final String FOLLOWS = "eduInstitution/eduinstcconcern";
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        // This call must run first. It creates MeApp.app, whose servers are read on the next line,
        // and it returns the account id that the seeded follows are keyed to.
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        // Follows as the app makes them (school 1, institution 2), of schools of the school list and an institution.
        server.seed(FOLLOWS, follow(me, 21, 1), follow(me, 22, 1), follow("999", 23, 1), follow(me, 31, 2));
        // The school list supplies the names for insIds 21 and 22. The follow of insId 23 belongs
        // to account "999", so it has no entry here.
        MeApp.app.servers.schools.school(school(21, "牛津大学", "University of Oxford")).school(school(22, "剑桥大学", "University of Cambridge"));
        // This institution record matches follow(me, 31, 2). Its displayname, not its name, is
        // what the institutions tab is expected to show.
        server.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs").put("displayname", "甲留学")
                .put("name", "甲留学公司").put("logo", "a.png"));
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void followedSchoolIsUnfollowed() throws Exception {
        External library = MeApp.fromMeTab(R.id.me_external, External.class);
        ViewPager pages = library.findViewById(R.id.exter_viewPager);
        // The pager has five pages. Index 2 holds the schools list and index 3 the institutions
        // list.
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("关注学校", pages.getAdapter().getPageTitle(2));
        pages.setCurrentItem(2);
        // Runs the work the page change posted, so the tab's list view exists before findViewById
        // looks it up.
        ShadowLooper.idleMainLooper();
        ListView schools = library.findViewById(R.id.cincern_list);
        // The adapter stays null until data arrives, hence the null check. The expected 2 comes
        // from the seed: of the three insType 1 follows, two belong to me and the third to "999".
        // The insType 2 follow belongs to the other tab.
        RestBackend.await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        assertEquals("University of Oxford", ((TextView) schools.getAdapter().getView(0, null, schools).findViewById(R.id.concern_notes)).getText());

        // Builds a fresh view for row 0 and taps its follow button. The tap then needs a
        // confirming yes in the dialog.
        schools.getAdapter().getView(0, null, schools).findViewById(R.id.concern_follow).performClick();
        MeApp.yes();
        // Polls the backend rather than the screen, waiting until the query for this account
        // answers one row. Its checked exceptions are wrapped in AssertionError because the await
        // lambda cannot throw them.
        RestBackend.await(() -> {
            try {
                return MeApp.rows(FOLLOWS + "/selectListForAbroad", new JSONObject().put("accountId", me)).length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The on-screen list is checked only after the server shows the unfollow, and by then it
        // must have shrunk to one row as well.
        assertEquals(1, schools.getAdapter().getCount());

        // The institutions' tab lists the followed institution alone.
        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ListView institutions = library.findViewById(R.id.mechanism_list);
        // Only follow(me, 31, 2) has insType 2, so exactly one institution row is expected.
        RestBackend.await(() -> institutions.getAdapter() != null && institutions.getAdapter().getCount() == 1);
        assertEquals("甲留学", ((TextView) institutions.getAdapter().getView(0, null, institutions).findViewById(R.id.mech_name)).getText());
    }

    @Test
    public void repliesReceivedAndGivenAreListedWithTheirWriters() throws Exception {
        // bob is registered without logging in. His account id is used only as the author of a
        // post and a reply.
        String bob = MeApp.register("bob", "13800000002", "secret2");
        // Posts are created through REST, not the UI. The id in each response's data becomes the
        // postId and parentid of the replies below.
        String mine = RestBackend.post("edu/forum/eduforumpost/add", post(me, "How I got my visa")).getData().getString("id");
        String his = RestBackend.post("edu/forum/eduforumpost/add", post(bob, "IELTS in 30 days")).getData().getString("id");
        RestBackend.post("edu/forum/eduforumreply/add", reply(bob, mine, "Thanks, very helpful"));
        RestBackend.post("edu/forum/eduforumreply/add", reply(me, his, "Which books?"));
        External library = MeApp.fromMeTab(R.id.me_external, External.class);
        ListView received = library.findViewById(R.id.receive_list);
        // The received list is on the pager's first page, so it loads without switching pages.
        RestBackend.await(() -> received.getAdapter() != null && received.getAdapter().getCount() == 1);
        assertTrue(MeApp.texts(received.getAdapter().getView(0, null, received)).contains("bob"));

        ((ViewPager) library.findViewById(R.id.exter_viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView given = library.findViewById(R.id.release_list);
        RestBackend.await(() -> given.getAdapter() != null && given.getAdapter().getCount() == 1);
        // The given row was written by me, yet it is expected to contain "bob", who wrote the post
        // it answers.
        assertTrue(MeApp.texts(given.getAdapter().getView(0, null, given)).contains("bob"));
    }

    private static JSONObject post(String account, String title) throws Exception {
        return new JSONObject().put("accountid", account).put("title", title).put("content", title + "...").put("posttype", 8);
    }

    private static JSONObject reply(String account, String post, String text) throws Exception {
        // postId and parentid both carry the post id, so the reply answers the post itself.
        // commendId and chooseInsId are left empty.
        return new JSONObject().put("accountid", account).put("postId", post).put("parentid", post).put("commendId", "")
                .put("replyType", "1").put("replycontent", text).put("chooseInsId", "");
    }

    private static JSONObject follow(String account, int insId, int insType) throws Exception {
        // insType 1 marks a school and insType 2 an institution, matching how setUp uses them.
        return new JSONObject().put("accountId", account).put("insId", insId).put("insType", insType);
    }

    private static JSONObject school(int insId, String cn, String en) throws Exception {
        // englishName is the text the schools tab is expected to show for this insId.
        return new JSONObject().put("insId", insId).put("englishChinese", cn).put("englishName", en).put("type", 6).put("logoPic", "")
                .put("categories", new JSONArray().put("ptbk"));
    }
}
