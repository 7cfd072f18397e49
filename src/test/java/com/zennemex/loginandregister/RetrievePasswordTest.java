package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.coffee.R;
import com.zennemex.testutil.RestBackend;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.retrievepassword.ResetPassword;
import com.zennemex.loginandregister.retrievepassword.RetrievePassword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/** 'Forgot password' from Login: a new password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        Accounts.register(server, "alice", "13812345678", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RetrievePassword retrieveScreen() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.retrieve_password).performClick();
        return Robolectric.buildActivity(RetrievePassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newPasswordBySmsCode() throws Exception {
        RetrievePassword retrieve = retrieveScreen();
        EditText phone = retrieve.findViewById(R.id.retrieve_phone);
        phone.setText("1381234567");
        retrieve.findViewById(R.id.re_getCode).performClick();
        assertEquals("输入的手机号不正确！", ShadowToast.getTextOfLatestToast());

        phone.setText("13812345678");
        String before = server.lastCode("13812345678");
        retrieve.findViewById(R.id.re_getCode).performClick();
        RestBackend.await(() -> !server.lastCode("13812345678").equals(before));
        ((EditText) retrieve.findViewById(R.id.retrieve_code)).setText(server.lastCode("13812345678"));
        retrieve.findViewById(R.id.next_btn).performClick();
        RestBackend.await(() -> shadowOf(retrieve).peekNextStartedActivity() != null);
        Intent next = shadowOf(retrieve).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), next.getComponent().getClassName());

        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.reset_pwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.reset_pwd_again)).setText("newpass1");
        reset.findViewById(R.id.reset_btn).performClick();
        RestBackend.await(() -> "密码已经重置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Login.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals(200, Accounts.login("alice", "newpass1"));
        assertEquals(500, Accounts.login("alice", "secret1"));
    }
}
