package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.coffee.R;
import com.zennemex.testutil.RestBackend;
import com.zennemex.loginandregister.register.Register_email;
import com.zennemex.loginandregister.register.UserAgreement;
import com.zennemex.loginandregister.retrievepassword.RetrievePassword_email;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * Registration by e-mail, the user agreement and the password reset link by e-mail, each started
 * with the Intent that Login (IP location abroad) or RetrievePassword ('by e-mail') sends.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailJobsTest {
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", "erin")
                .put("password", "secret6").put("email", "erin@example.com").put("identify", "2"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Register_email registerEmail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register_email.class);
        return Robolectric.buildActivity(Register_email.class, intent).setup().get();
    }

    @Test
    public void registerByEmail() throws Exception {
        Register_email form = registerEmail();
        ((EditText) form.findViewById(R.id.register_name)).setText("dave");
        ((EditText) form.findViewById(R.id.register_pwd)).setText("secret5");
        ((EditText) form.findViewById(R.id.register_pwd_again)).setText("secret5");
        ((EditText) form.findViewById(R.id.register_phone)).setText("dave@example.com");
        ((Spinner) form.findViewById(R.id.re_identity)).setSelection(1);
        form.findViewById(R.id.register_user).performClick();
        assertEquals("请勾选同意注册条款！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.register_user).performClick();
        RestBackend.await(form::isFinishing);
        assertEquals("请点击邮件中的账号激活验证链接后再登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(200, Accounts.login("dave@example.com", "secret5"));
    }

    @Test
    public void agreementLinkShowsTheUserAgreement() {
        Register_email form = registerEmail();
        form.findViewById(R.id.agreement).performClick();
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        agreement.findViewById(R.id.agree_return).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void resetLinkByEmail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePassword_email.class);
        RetrievePassword_email byEmail = Robolectric.buildActivity(RetrievePassword_email.class, intent).setup().get();
        EditText email = byEmail.findViewById(R.id.retrieve_phone);
        email.setText("nobody@example.com");
        byEmail.findViewById(R.id.next_btn).performClick();
        RestBackend.await(() -> "该邮箱未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastCode("nobody@example.com"));

        email.setText("erin@example.com");
        byEmail.findViewById(R.id.next_btn).performClick();
        RestBackend.await(byEmail::isFinishing);
        assertEquals("设置新密码的链接已经发送至邮箱,请确认", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.lastCode("erin@example.com"));
    }
}
