/*
 * Drives the account-safety screens opened from the Me tab, with lily's name, phone and password
 * given to MeApp.start. Each test opens a screen, gets the code the server recorded for a phone,
 * and then submits. The REST login helper below then checks the new credential; rescode 200 means
 * accepted. The trailing-space test checks only that a code is sent for the bare number.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.coffee.R;
import com.zennemex.Me.Account_safe;
import com.zennemex.Me.Modify_phone;
import com.zennemex.Me.Phone_verification;
import com.zennemex.Me.ReSetPassword_Pass;
import com.zennemex.Me.ReSetPassword_Phone;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * Account safety from the Me tab: a new phone number confirmed by its SMS code, the password
 * changed with the old one, and a forgotten password reset through the phone; each is then the
 * account's way in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * The REST server of MeApp's app; read for the codes it records.
     */
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToIt() throws Exception {
        Account_safe safe = MeApp.fromMeTab(R.id.me_account_safe, Account_safe.class);
        // The safety screen shows the registered phone number.
        assertEquals("13800000001", MeApp.text(safe, R.id.phonenum));
        safe.findViewById(R.id.phone).performClick();
        Modify_phone change = MeApp.next(safe, Modify_phone.class);
        MeApp.<EditText>view(change, R.id.phone).setText("13900000002");
        change.findViewById(R.id.code_but).performClick();
        RestBackend.await(() -> server.lastCode("13900000002") != null);
        // Picks a code that is sure to be wrong: "111111" if the real code is "000000", otherwise
        // "000000".
        MeApp.<EditText>view(change, R.id.verification_code).setText("000000".equals(server.lastCode("13900000002")) ? "111111" : "000000");
        change.findViewById(R.id.sub).performClick();
        RestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        MeApp.<EditText>view(change, R.id.verification_code).setText(server.lastCode("13900000002"));
        change.findViewById(R.id.sub).performClick();
        RestBackend.await(() -> "手机号已经修改".equals(ShadowToast.getTextOfLatestToast()));
        // After the phone change the main screen is started.
        assertEquals(Activity_public.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The new phone now works as a login name with the old password.
        assertEquals(200, login("13900000002", "secret1"));
    }

    @Test
    public void passwordIsChangedWithTheOldOne() throws Exception {
        ReSetPassword_Pass change = MeApp.fromMeTab(R.id.me_password, ReSetPassword_Pass.class);
        // A wrong old password is refused by the server with a toast.
        MeApp.<EditText>view(change, R.id.pass).setText("wrong1");
        MeApp.<EditText>view(change, R.id.pass1).setText("secret2");
        MeApp.<EditText>view(change, R.id.pass2).setText("secret2");
        change.findViewById(R.id.sub).performClick();
        RestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        MeApp.<EditText>view(change, R.id.pass).setText("secret1");
        change.findViewById(R.id.sub).performClick();
        RestBackend.await(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change finishes the screen and starts Login.
        assertEquals(Login.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals(200, login("lily", "secret2"));
    }

    @Test
    public void forgottenPasswordIsResetThroughThePhone() throws Exception {
        Account_safe safe = MeApp.fromMeTab(R.id.me_account_safe, Account_safe.class);
        safe.findViewById(R.id.change_password).performClick();
        Phone_verification verify = MeApp.next(safe, Phone_verification.class);
        // Ten digits are refused on the device with a toast.
        MeApp.<EditText>view(verify, R.id.phone).setText("1380000000");
        verify.findViewById(R.id.code_but).performClick();
        assertEquals("输入的手机号不正确！", ShadowToast.getTextOfLatestToast());
        MeApp.<EditText>view(verify, R.id.phone).setText("13800000001");
        // The code from lily's registration; a different value shows that a new code was sent.
        String registration = server.lastCode("13800000001");
        verify.findViewById(R.id.code_but).performClick();
        RestBackend.await(() -> !registration.equals(server.lastCode("13800000001")));
        MeApp.<EditText>view(verify, R.id.verification_code).setText(server.lastCode("13800000001"));
        verify.findViewById(R.id.sub).performClick();
        // Intents without a component are drained so that the next screen's intent reaches the
        // front of the queue for MeApp.next.
        RestBackend.await(() -> {
            Intent started = shadowOf(verify).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                shadowOf(verify).getNextStartedActivity(); // a permission request, not a screen
                return false;
            }
            return started != null;
        });

        ReSetPassword_Phone reset = MeApp.next(verify, ReSetPassword_Phone.class);
        MeApp.<EditText>view(reset, R.id.pass1).setText("secret3");
        MeApp.<EditText>view(reset, R.id.pass2).setText("secret3");
        reset.findViewById(R.id.sub).performClick();
        RestBackend.await(reset::isFinishing);
        // The password set through the phone is accepted by login.
        assertEquals(200, login("lily", "secret3"));
    }

    @Test
    public void aNumberTypedWithATrailingSpaceIsSentItsCode() throws Exception {
        Account_safe safe = MeApp.fromMeTab(R.id.me_account_safe, Account_safe.class);
        safe.findViewById(R.id.change_password).performClick();
        Phone_verification verify = MeApp.next(safe, Phone_verification.class);
        // The number has a trailing space, yet the new code is recorded under the bare number.
        MeApp.<EditText>view(verify, R.id.phone).setText("13800000001 ");
        String registration = server.lastCode("13800000001");
        verify.findViewById(R.id.code_but).performClick();
        RestBackend.await(() -> !registration.equals(server.lastCode("13800000001")));
    }

    /**
     * Uses the login name as given, so a phone number works too.
     */
    private static int login(String name, String password) throws Exception {
        return RestBackend.post("usercenter/login", new JSONObject().put("userName", name).put("password", password)).getRescode();
    }
}
