package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.coffee.R;
import com.zennemex.Me.main_fragmentMe;
import com.zennemex.community.appcommunity.Community;
import com.zennemex.core.Activity_public;
import com.zennemex.im.fragment.QDMsgFragment;
import com.zennemex.loginandregister.bootpage.BootPage;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.Kf_MainFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import com.zennemex.testutil.RestBackend;

import server.rest.RestServer;

/**
 * The main screen reached from the launcher: each tab shows its fragment; the message and Me tabs
 * ask a visitor without a user id to log in and stay where they were.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private RestServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("coffee", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsShowTheirFragmentsAndAskVisitorsToLogIn() {
        Activity_public main = mainScreen();
        assertTrue(shown(main) instanceof Kf_MainFragment2);

        main.findViewById(R.id.community).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof Community);

        main.findViewById(R.id.message).performClick();
        assertEquals("用户未登录，请登陆", dialogText(com.yang.mytab.R.id.message));
        main.findViewById(R.id.me).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你还未登录，是否登录", dialogText(com.yang.mytab.R.id.message));
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof Community);
        ask.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("logininside", login.getStringExtra("type"));

        SPUtils.put(app, "id", "7");
        SPUtils.put(app, "source", "1");
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof main_fragmentMe);
        main.findViewById(R.id.message).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof QDMsgFragment);
        main.findViewById(com.yang.mytab.R.id.home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof Kf_MainFragment2);
    }

    /** Starts the launcher, which goes on to the main screen once the guide has been passed. */
    private static Activity_public mainScreen() {
        BootPage boot = Robolectric.buildActivity(BootPage.class).setup().get();
        Intent next = shadowOf(boot).getNextStartedActivity();
        Activity_public main = Robolectric.buildActivity(Activity_public.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Fragment shown(Activity_public main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
