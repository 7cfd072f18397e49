/*
 * Drives the launcher's main activity against the local test backend, clicking tabs through tap,
 * which also drains the main looper so that the fragment swap or dialog from each click is done
 * before shown or dialogText reads it. The single test must run in this order: the visitor checks
 * come first, then the login through Login, and the last tab checks depend on the logged-in state
 * that login leaves behind.
 */
package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.coffee.R;
import com.zennemex.Me.main_fragmentMe;
import com.zennemex.community.appcommunity.Community;
import com.zennemex.core.Activity_public;
import com.zennemex.im.fragment.QDMsgFragment;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.Kf_MainFragment2;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen reached from the launcher: each tab shows its fragment; the message and Me tabs
 * ask a visitor to log in and stay where they were; once logged in through Login they open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Started in setUp and stopped in tearDown, once for each test.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Creates the account that is later typed into Login, so the username and password here
        // must match the text set on the login fields.
        app.register("ann", "13812345678", "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void tabsShowTheirFragmentsAndAskVisitorsToLogIn() throws Exception {
        Activity_public main = Home.main(app);
        assertTrue(shown(main) instanceof Kf_MainFragment2);

        tap(main, R.id.community);
        assertTrue(shown(main) instanceof Community);

        tap(main, com.yang.mytab.R.id.message);
        assertEquals("用户未登录，请登陆", dialogText());
        // Choosing no must leave the Community fragment in place rather than switch to the message
        // tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(shown(main) instanceof Community);

        tap(main, R.id.me);
        assertEquals("你还未登录，是否登录", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Runs main-looper work that is due within 200 ms, so that a delayed start of the login
        // screen has happened before App.follow looks for the next activity.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Activity login = App.follow(main);
        assertTrue(login instanceof Login);
        ((EditText) login.findViewById(R.id.login_username)).setText("ann");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // The login counts as done once Login is finishing, and every tab check after this relies
        // on that state.
        RestBackend.await(login::isFinishing);

        // The same tab that asked a visitor to log in now opens main_fragmentMe directly, with no
        // dialog.
        tap(main, R.id.me);
        assertTrue(shown(main) instanceof main_fragmentMe);
        tap(main, com.yang.mytab.R.id.message);
        assertTrue(shown(main) instanceof QDMsgFragment);
        tap(main, com.yang.mytab.R.id.home);
        assertTrue(shown(main) instanceof Kf_MainFragment2);
    }

    /**
     * Clicks a tab view and then runs everything queued on the main looper, so the transaction or
     * dialog that the click triggered has settled when this returns.
     */
    private static void tap(Activity_public main, int tab) {
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the fragment now in the main_content container, or null if none was added.
     */
    private static Fragment shown(Activity_public main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The com.yang.mytab message id also names the message tab in main, but here it is looked
        // up only inside the latest dialog.
        return ((TextView) dialog.findViewById(com.yang.mytab.R.id.message)).getText().toString();
    }
}
