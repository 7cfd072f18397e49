/*
 * Drives registration from Login's register button. The server's location answer for the caller's
 * IP decides which form opens: China gives the phone form and abroad gives the e-mail form. setUp
 * registers alice, so her phone already exists, and opens Login from the Me tab. Both forms share
 * field ids, so fill serves both. A phone registration ends on Login and then the main screen. An
 * e-mail registration finishes its form and returns to the Login from setUp. tearDown stops the
 * app directly, since these tests never bring the IM client online.
 */
package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.register.Register;
import com.zennemex.loginandregister.register.Register_email;
import com.zennemex.loginandregister.register.UserAgreement;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/** Registration from Login's register button (Me tab → login prompt → Login): the IP location picks phone or e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private App app;
    private RestServer server;
    /**
     * Opened in setUp; the e-mail test logs in on it again after its form finishes.
     */
    private Login login;

    @Before
    public void setUp() throws Exception {
        app = App.start().guidePassed();
        server = app.servers.rest;
        Accounts.register(server, "alice", "13812345678", "secret1");
        login = Accounts.loginFromTab(app.launch(), R.id.me);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Login's register button, the stand-in told the caller's IP is in country (else it answers China). */
    private <T extends Activity> T registerScreen(String country, Class<T> expected) throws Exception {
        // null seeds no location record, so the server's default answer applies.
        if (country != null) {
            server.seed("common-manage/location", new JSONObject().put("country", country));
        }
        login.findViewById(R.id.register).performClick();
        return Accounts.next(login, expected);
    }

    /**
     * The e-mail form also uses the register_phone id for its contact field. Spinner item 1 is the
     * identity that the e-mail test later finds saved as "1".
     */
    private static void fill(Activity form, String name, String pwd, String again, String contact) {
        ((EditText) form.findViewById(R.id.register_name)).setText(name);
        ((EditText) form.findViewById(R.id.register_pwd)).setText(pwd);
        ((EditText) form.findViewById(R.id.register_pwd_again)).setText(again);
        ((EditText) form.findViewById(R.id.register_phone)).setText(contact);
        ((Spinner) form.findViewById(R.id.re_identity)).setSelection(1);
    }

    private static void logIn(Login login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void registerByPhoneThenLogInWithTheNewAccount() throws Exception {
        Register form = registerScreen(null, Register.class);
        // The two passwords differ, secret3 and secret4, so the first submit fails.
        fill(form, "carol", "secret3", "secret4", "13712345678");
        form.findViewById(R.id.getCode).performClick();
        RestBackend.await(() -> server.lastCode("13712345678") != null);
        ((EditText) form.findViewById(R.id.register_code)).setText(server.lastCode("13712345678"));
        // The terms are agreed to first, so the mismatch is what stops the submit.
        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.register_user).performClick();
        // This toast is checked without waiting, so the mismatch is caught before any answer from
        // the server.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.register_pwd_again)).setText("secret3");
        form.findViewById(R.id.register_user).performClick();
        RestBackend.await(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // After a successful registration the form finishes and starts a new Login.
        Login again = Accounts.next(form, Login.class);
        logIn(again, "carol", "secret3");
        // A login from this new Login ends on the main screen.
        Accounts.next(again, Activity_public.class);
        assertEquals("carol", SPUtils.getAll(again).get("userName"));
    }

    @Test
    public void aPhoneAlreadyRegisteredGetsNoCode() throws Exception {
        // Seeding "中国" gives the same phone form as no seed.
        Register form = registerScreen("中国", Register.class);
        ((EditText) form.findViewById(R.id.register_phone)).setText("13812345678");
        // alice's registration already recorded a code for this number; an unchanged code shows
        // that no SMS went out.
        String before = server.lastCode("13812345678");
        form.findViewById(R.id.getCode).performClick();
        RestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.lastCode("13812345678"));
    }

    @Test
    public void registerByEmailAbroadThenLogIn() throws Exception {
        Register_email form = registerScreen("美国", Register_email.class);
        fill(form, "dave", "secret5", "secret5", "dave@example.com");
        form.findViewById(R.id.register_user).performClick();
        // Without agreeing to the terms, the submit stops with a toast.
        assertEquals("请勾选同意注册条款！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.register_user).performClick();
        RestBackend.await(form::isFinishing);
        // An e-mail registration ends with a toast asking the user to activate the account through
        // the mail.
        assertEquals("请点击邮件中的账号激活验证链接后再登陆", ShadowToast.getTextOfLatestToast());
        // The identify value "1" is spinner position 1 as chosen in fill.
        assertEquals("1", server.account("email", "dave@example.com").optString("identify"));
        // The e-mail address serves as the user name for login.
        logIn(login, "dave@example.com", "secret5");
        RestBackend.await(login::isFinishing);
        assertEquals("dave", SPUtils.getAll(login).get("userName"));
    }

    @Test
    public void agreementLinkShowsTheUserAgreement() throws Exception {
        Register form = registerScreen("中国", Register.class);
        form.findViewById(R.id.agreement).performClick();
        UserAgreement agreement = Accounts.next(form, UserAgreement.class);
        // The screen's texts must include both the title and the agreement text resource.
        assertTrue(App.texts(agreement).containsAll(java.util.List.of("用户协议", agreement.getString(R.string.user_agreement))));
        agreement.findViewById(R.id.agree_return).performClick();
        assertTrue(agreement.isFinishing());
    }
}
