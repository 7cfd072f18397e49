package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.coffee.R;
import com.zennemex.testutil.RestBackend;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.login.QuickLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.rest.RestServer;

/** Login by password and by SMS code against the stand-in, and the exhibitor sign-up links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        Accounts.register(server, "alice", "13812345678", "secret1");
        Accounts.register(server, "bob", "13912345678", "secret2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Login as a screen that asks for it opens it (SchoolActivity, the school list's follow). */
    private static Login login() {
        return Robolectric.buildActivity(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class))
                .setup().get();
    }

    @Test
    public void passwordLoginSavesTheUserAndOpensTheMainScreen() {
        Login login = login();
        ((EditText) login.findViewById(R.id.login_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret2");
        login.findViewById(R.id.login).performClick();
        RestBackend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SPUtils.getAll(login).get("token"));

        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        RestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Activity_public.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Map<String, ?> saved = SPUtils.getAll(login);
        assertEquals("alice", saved.get("userName"));
        assertEquals(User.accountId, saved.get("id"));
        assertFalse(((String) saved.get("token")).isEmpty());
        // the profile asked for after login gives the identity chosen at registration
        RestBackend.await(() -> "1".equals(User.sf2));
    }

    @Test
    public void quickLoginBySmsCode() {
        Login login = login();
        login.findViewById(R.id.switch_logon).performClick();
        QuickLogin quick = Robolectric.buildActivity(QuickLogin.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText phone = quick.findViewById(R.id.quick_phone);
        phone.setText("1391234567");
        quick.findViewById(R.id.quick_getCode).performClick();
        assertEquals("输入的手机号不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1391234567"));

        phone.setText("13912345678");
        String before = server.lastCode("13912345678");
        quick.findViewById(R.id.quick_getCode).performClick();
        RestBackend.await(() -> !server.lastCode("13912345678").equals(before));
        ((EditText) quick.findViewById(R.id.quick_code)).setText(server.lastCode("13912345678"));
        quick.findViewById(R.id.quick).performClick();
        RestBackend.await(() -> shadowOf(quick).peekNextStartedActivity() != null);
        assertEquals(Activity_public.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        assertEquals("bob", SPUtils.getAll(quick).get("userName"));
    }

    @Test
    public void exhibitorLinksOpenTheSignUpPagesInTheBrowser() {
        Login login = login();
        login.findViewById(R.id.gjxx).performClick();
        Intent international = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, international.getAction());
        assertEquals("/international/sign-up", international.getData().getPath());
        login.findViewById(R.id.jgrz).performClick();
        assertEquals("/domestic/domesticExhibitors", shadowOf(login).getNextStartedActivity().getData().getPath());
        assertTrue(!login.isFinishing());
    }
}
