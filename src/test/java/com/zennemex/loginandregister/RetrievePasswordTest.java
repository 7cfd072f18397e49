/*
 * Drives "forgot password" from Login. setUp creates alice by phone and erin by e-mail only, with
 * identify "2", then opens RetrievePassword from Login's retrieve_password button. The SMS path
 * sends a code, checks it, sets the password on ResetPassword and returns to Login. That reset
 * must reach both the REST account and an IM account that the test registers itself. The e-mail
 * path refuses an unknown address and sends a reset code to a known one.
 */
package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.retrievepassword.ResetPassword;
import com.zennemex.loginandregister.retrievepassword.RetrievePassword;
import com.zennemex.loginandregister.retrievepassword.RetrievePassword_email;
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

/** 'Forgot password' on Login (Me tab → login prompt → Login): a new password by SMS code, or a reset link by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
    private App app;
    private RestServer server;
    private RetrievePassword retrieve;

    @Before
    public void setUp() throws Exception {
        app = App.start().guidePassed();
        server = app.servers.rest;
        Accounts.register(server, "alice", "13812345678", "secret1");
        // erin is created directly with an e-mail and no phone, so only the e-mail path applies to
        // her.
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", "erin")
                .put("password", "secret6").put("email", "erin@example.com").put("identify", "2"));
        Login login = Accounts.loginFromTab(app.launch(), R.id.me);
        login.findViewById(R.id.retrieve_password).performClick();
        retrieve = Accounts.next(login, RetrievePassword.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void newPasswordBySmsCode() throws Exception {
        // The IM account name is "user" plus alice's accountId. It is registered directly so the
        // reset has an IM password to change.
        String im = "user" + server.account("userName", "alice").optString("accountId");
        // substring(4) drops the "user" prefix and sends the bare id.
        RestBackend.post("im/common/register", new JSONObject().put("id", im.substring(4)).put("type", "user"));
        EditText phone = retrieve.findViewById(R.id.retrieve_phone);
        // Ten digits are refused on the device with a toast.
        phone.setText("1381234567");
        retrieve.findViewById(R.id.re_getCode).performClick();
        assertEquals("输入的手机号不正确！", ShadowToast.getTextOfLatestToast());

        phone.setText("13812345678");
        // alice's registration code for this number; the wait below watches for a different one.
        String before = server.lastCode("13812345678");
        retrieve.findViewById(R.id.re_getCode).performClick();
        RestBackend.await(() -> !server.lastCode("13812345678").equals(before));
        ((EditText) retrieve.findViewById(R.id.retrieve_code)).setText(server.lastCode("13812345678"));
        retrieve.findViewById(R.id.next_btn).performClick();
        ResetPassword reset = Accounts.next(retrieve, ResetPassword.class);

        ((EditText) reset.findViewById(R.id.reset_pwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.reset_pwd_again)).setText("newpass1");
        reset.findViewById(R.id.reset_btn).performClick();
        Login login = Accounts.next(reset, Login.class);
        // ResetPassword starts Login and shows this toast.
        assertEquals("密码已经重置", ShadowToast.getTextOfLatestToast());
        // the IM password is the new one whichever of the two resets the server took first
        RestBackend.await(() -> "newpass1".equals(app.servers.im.getStore().getAccount(im).password));
        // After the reset, the old password is refused with rescode 500.
        assertEquals(500, Accounts.login("alice", "secret1"));
        ((EditText) login.findViewById(R.id.login_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("newpass1");
        login.findViewById(R.id.login).performClick();
        // The new password logs in and reaches the main screen.
        Accounts.next(login, Activity_public.class);
    }

    @Test
    public void resetLinkByEmail() throws Exception {
        retrieve.findViewById(R.id.email_lianjie).performClick();
        RetrievePassword_email byEmail = Accounts.next(retrieve, RetrievePassword_email.class);
        // The e-mail field on this screen uses the retrieve_phone id.
        EditText email = byEmail.findViewById(R.id.retrieve_phone);
        email.setText("nobody@example.com");
        byEmail.findViewById(R.id.next_btn).performClick();
        RestBackend.await(() -> "该邮箱未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown address gets a toast and no code is recorded for it.
        assertNull(server.lastCode("nobody@example.com"));

        email.setText("erin@example.com");
        byEmail.findViewById(R.id.next_btn).performClick();
        RestBackend.await(byEmail::isFinishing);
        assertEquals("设置新密码的链接已经发送至邮箱,请确认", ShadowToast.getTextOfLatestToast());
        // For a known address a code is recorded and the screen finishes.
        assertNotNull(server.lastCode("erin@example.com"));
    }
}
