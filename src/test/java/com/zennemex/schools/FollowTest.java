package com.zennemex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.testutil.RestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;
import server.rest.SchoolRoutes;

/**
 * Following a school from its row of the list: a logged-in user follows and unfollows, and the
 * list shows what the server keeps; a visitor is asked to log in and a user without a source may
 * not follow.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    private RestServer server;
    private SchoolRoutes routes;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        routes = Schools.seed(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followAndUnfollowFromTheList() {
        SPUtils.put(app, "id", "7");
        SPUtils.put(app, "source", "1");
        SchoolActivity screen = SchoolScreen.open();
        ListView list = screen.findViewById(R.id.school_list);
        assertEquals("关注", followWord(list, 0));

        Schools.row(list, 0).findViewById(R.id.ll_gz).performClick();
        RestBackend.await(() -> "已关注".equals(followWord(list, 0)));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("11", routes.follows("7").get(0).optString("insId"));

        SchoolActivity again = SchoolScreen.open();
        ListView list2 = again.findViewById(R.id.school_list);
        assertEquals("已关注", followWord(list2, 0));
        assertEquals("关注", followWord(list2, 1));
        Schools.row(list2, 0).findViewById(R.id.ll_gz).performClick();
        RestBackend.await(() -> "关注".equals(followWord(list2, 0)));
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(routes.follows("7").isEmpty());
    }

    @Test
    public void followNeedsALoginWithASource() {
        SchoolActivity screen = SchoolScreen.open();
        ListView list = screen.findViewById(R.id.school_list);
        Schools.row(list, 1).findViewById(R.id.ll_gz).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你还未登录，是否登录",
                ((TextView) ask.findViewById(com.yang.mytab.R.id.message)).getText().toString());
        ask.findViewById(R.id.yes).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());

        SPUtils.put(app, "id", "7");
        Schools.row(list, 1).findViewById(R.id.ll_gz).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您无权限关注", ShadowToast.getTextOfLatestToast());
        assertTrue(routes.follows("7").isEmpty());
        assertEquals("关注", followWord(list, 1));
    }

    private static String followWord(ListView list, int position) {
        return ((TextView) Schools.row(list, position).findViewById(R.id.txt_gz)).getText().toString();
    }
}
