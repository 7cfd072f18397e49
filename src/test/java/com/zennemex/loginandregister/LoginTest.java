/*
 * Drives login from a logged-out main screen, reached through a tab, the login prompt and then
 * Login. setUp registers alice and bob with different phones and launches the main screen once for
 * all tabs. A successful login finishes Login without starting another screen and saves the user
 * to SharedPreferences, which the tests read through SPUtils. tearDown uses Accounts.stop because
 * the SMS-code test brings the IM client online.
 */
package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eldanix.base.QDClient;
import com.example.coffee.R;
import com.zennemex.Me.main_fragmentMe;
import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.login.QuickLogin;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.rest.RestServer;

/** Login by password and by SMS code from the main screen's tabs, and the exhibitor sign-up links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private App app;
    private RestServer server;
    /**
     * The main screen from setUp; tab clicks and the check after login both use it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = App.start().guidePassed();
        server = app.servers.rest;
        Accounts.register(server, "alice", "13812345678", "secret1");
        Accounts.register(server, "bob", "13912345678", "secret2");
        main = app.launch();
    }

    @After
    public void tearDown() {
        Accounts.stop(app);
    }

    @Test
    public void passwordLoginFromTheMeTabSavesTheUser() throws Exception {
        // secret2 is bob's password, so alice with it must be refused.
        Login login = Accounts.loginFromTab(main, R.id.me);
        ((EditText) login.findViewById(R.id.login_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret2");
        login.findViewById(R.id.login).performClick();
        // The refusal comes as a toast after the server answers. Login then stays open with no
        // token saved.
        RestBackend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SPUtils.getAll(login).get("token"));

        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        RestBackend.await(login::isFinishing);
        // Success returns to the main screen by finishing Login, not by starting a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        Map<String, ?> saved = SPUtils.getAll(login);
        assertEquals("alice", saved.get("userName"));
        // The saved id matches User.accountId, so the preferences and the static User hold the
        // same account.
        assertEquals(User.accountId, saved.get("id"));
        assertFalse(((String) saved.get("token")).isEmpty());
        // the profile asked for after login gives the identity chosen at registration
        RestBackend.await(() -> "1".equals(User.sf2));
        // back on the main screen, the Me tab opens without asking to log in
        main.findViewById(R.id.me).performClick();
        // Runs the queued fragment change so the Me fragment is in place before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(((Activity_public) main).getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof main_fragmentMe);
    }

    @Test
    public void quickLoginBySmsCodeFromTheMessageTab() throws Exception {
        // The Message tab's id comes from the com.yang.mytab R class.
        Login login = Accounts.loginFromTab(main, com.yang.mytab.R.id.message);
        login.findViewById(R.id.switch_logon).performClick();
        QuickLogin quick = Accounts.next(login, QuickLogin.class);
        EditText phone = quick.findViewById(R.id.quick_phone);
        // A ten-digit number is refused on the device: a toast, and no code is recorded for it.
        phone.setText("1391234567");
        quick.findViewById(R.id.quick_getCode).performClick();
        assertEquals("输入的手机号不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1391234567"));

        phone.setText("13912345678");
        // bob's registration already recorded a code for this number, so the wait compares against
        // that code rather than null.
        String before = server.lastCode("13912345678");
        quick.findViewById(R.id.quick_getCode).performClick();
        RestBackend.await(() -> !server.lastCode("13912345678").equals(before));
        ((EditText) quick.findViewById(R.id.quick_code)).setText(server.lastCode("13912345678"));
        quick.findViewById(R.id.quick).performClick();
        RestBackend.await(quick::isFinishing);
        assertNull(shadowOf(quick).getNextStartedActivity());
        // The number belongs to bob, so logging in by its code saves bob.
        assertEquals("bob", SPUtils.getAll(quick).get("userName"));
        // the next start keeps bob logged in, and logs in his IM account
        Activity next = app.launch();
        // A new launch reads bob from the saved preferences.
        assertEquals("bob", GetCzz.getUserName(next));
        RestBackend.await(() -> QDClient.getInstance().isOnline());
    }

    @Test
    public void exhibitorLinksOpenTheSignUpPagesInTheBrowser() throws Exception {
        // The exhibitor links work from Login without logging in.
        Login login = Accounts.loginFromTab(main, R.id.me);
        login.findViewById(R.id.gjxx).performClick();
        // Each link starts an ACTION_VIEW intent; only the URL path is checked.
        Intent international = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, international.getAction());
        assertEquals("/international/sign-up", international.getData().getPath());
        login.findViewById(R.id.jgrz).performClick();
        assertEquals("/domestic/domesticExhibitors", shadowOf(login).getNextStartedActivity().getData().getPath());
        // Opening the links leaves Login open.
        assertFalse(login.isFinishing());
    }
}
