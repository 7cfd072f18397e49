package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.coffee.R;
import com.zennemex.testutil.RestBackend;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.register.Register;
import com.zennemex.loginandregister.register.Register_email;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/** Registration by phone from Login's register button; the IP location picks phone or e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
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

    /** Login's register button: the IP location (answered here as country) picks the form. */
    private <T extends Activity> T registerScreen(String country, Class<T> expected) {
        server.route("common-manage/location/getLocationByIP",
                call -> RestServer.ok(new JSONObject().put("country", country)));
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void fill(Activity form, String name, String pwd, String again, String contact) {
        ((EditText) form.findViewById(R.id.register_name)).setText(name);
        ((EditText) form.findViewById(R.id.register_pwd)).setText(pwd);
        ((EditText) form.findViewById(R.id.register_pwd_again)).setText(again);
        ((EditText) form.findViewById(R.id.register_phone)).setText(contact);
        ((Spinner) form.findViewById(R.id.re_identity)).setSelection(1);
    }

    @Test
    public void registerByPhoneCreatesTheAccountAndGoesBackToLogin() throws Exception {
        Register form = registerScreen("中国", Register.class);
        fill(form, "carol", "secret3", "secret4", "13712345678");
        form.findViewById(R.id.getCode).performClick();
        RestBackend.await(() -> server.lastCode("13712345678") != null);
        ((EditText) form.findViewById(R.id.register_code)).setText(server.lastCode("13712345678"));
        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.register_user).performClick();
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.register_pwd_again)).setText("secret3");
        form.findViewById(R.id.register_user).performClick();
        RestBackend.await(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Login.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertEquals(200, Accounts.login("carol", "secret3"));
    }

    @Test
    public void aPhoneAlreadyRegisteredGetsNoCode() {
        Register form = registerScreen("中国", Register.class);
        ((EditText) form.findViewById(R.id.register_phone)).setText("13812345678");
        String before = server.lastCode("13812345678");
        form.findViewById(R.id.getCode).performClick();
        RestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.lastCode("13812345678"));
    }

    @Test
    public void anIpLocationAbroadOpensRegistrationByEmail() {
        registerScreen("美国", Register_email.class);
    }
}
