/*
 * Each test starts the app and seeds schools through Schools.seed, keeping the returned
 * SchoolRoutes to read the follows the server stored. The visitor test goes from the list to the
 * login prompt and the Login screen. It then reopens the list from the logged-in main screen and
 * follows and unfollows row 0, checking the row's label, the toast, the server's follow list and
 * the school page's is_sc. The second test starts logged in and checks that a refused follow
 * leaves both the server and the row unchanged.
 */
package com.zennemex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.rest.SchoolRoutes;

/**
 * Following a school from its row of the list: a visitor is asked to log in and logs in on the
 * Login screen; back on the list from the home grid, the user follows and unfollows, and the list
 * and the school's page show what the server keeps. A user without a source may not follow.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    private App app;
    /**
     * Kept from seeding to read the follows stored for an account id.
     */
    private SchoolRoutes routes;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        routes = Schools.seed(app.servers);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aVisitorLogsInThenFollowsAndUnfollows() throws Exception {
        // The account exists on the server before the login form is filled.
        Schools.account(app.servers.rest, "ann", "secret1");
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        Schools.row(list, 0).findViewById(R.id.ll_gz).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你还未登录，是否登录",
                ((TextView) ask.findViewById(com.yang.mytab.R.id.message)).getText().toString());
        // Confirming the prompt starts Login from the list screen.
        ask.findViewById(R.id.yes).performClick();
        Activity login = App.follow(screen);
        assertEquals(Login.class, login.getClass());
        Activity main = SchoolScreen.logIn(login, "ann", "secret1");
        // The id that login stored in preferences is the key of this user's follows on the server.
        String me = SPUtils.getAll(main).get("id").toString();

        SchoolActivity again = SchoolScreen.open(main);
        ListView list2 = again.findViewById(R.id.school_list);
        // A list opened for the new session starts unfollowed on row 0.
        assertEquals("关注", followWord(list2, 0));
        Schools.row(list2, 0).findViewById(R.id.ll_gz).performClick();
        RestBackend.await(() -> "已关注".equals(followWord(list2, 0)));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        // Row 0 is school 11. Row 1 stays unfollowed, so only the tapped school changed.
        assertEquals("11", routes.follows(me).get(0).optString("insId"));
        assertEquals("关注", followWord(list2, 1));
        // The school's page shows the follow too.
        app.servers.rest.seed("eduInstitution/eduinstitution", Schools.details("11", "6"));
        SchoolDetailsActivity page = SchoolScreen.details(again, 0);
        // is_sc is a string, and it is filled once the page has loaded the school, hence the wait.
        RestBackend.await(() -> page.is_sc.equals("true"));

        // A second tap on the followed row unfollows it.
        Schools.row(list2, 0).findViewById(R.id.ll_gz).performClick();
        RestBackend.await(() -> "关注".equals(followWord(list2, 0)));
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(routes.follows(me).isEmpty());
    }

    @Test
    public void aUserWithoutSourceMayNotFollow() throws Exception {
        Schools.loggedIn(app, "7");
        // The source preference is overwritten after the login state is set, so the follow check
        // sees it on this screen.
        SPUtils.put(app.app, "source", "");
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        Schools.row(list, 1).findViewById(R.id.ll_gz).performClick();
        // Lets queued main-thread work run, so the toast is recorded before showedToast looks for
        // it.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("您无权限关注"));
        assertTrue(routes.follows("7").isEmpty());
        assertEquals("关注", followWord(list, 1));
    }

    private static String followWord(ListView list, int position) {
        // The label of the row's follow button, as it shows now.
        return ((TextView) Schools.row(list, position).findViewById(R.id.txt_gz)).getText().toString();
    }
}
