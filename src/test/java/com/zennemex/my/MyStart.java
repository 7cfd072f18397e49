package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.example.coffee.R;
import com.zennemex.Me.main_fragmentMe;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app from its start for the Me pages: the stand-ins with a normal user (source "1")
 * registered as Register does it, the launcher, and the login that the Me tab asks for.
 */
final class MyStart {
    final App app;
    /** The account id the stand-in gave the user. */
    final String id;
    Activity_public main;

    MyStart(String userName, String phone) throws Exception {
        app = App.start().guidePassed();
        id = register(userName, phone);
    }

    /** Registers another user as Register does; answers the account id. */
    String register(String userName, String phone) throws Exception {
        RestBackend.post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", userName).put("password", "secret1")
                .put("phonenumber", phone).put("identify", "学生").put("source", "1")
                .put("code", app.servers.rest.lastCode(phone)));
        return app.servers.rest.account("userName", userName).getString("accountId");
    }

    /** Launches the app, taps the Me tab, logs in on the Login screen it offers and shows the Me tab. */
    Activity_public login() throws Exception {
        main = (Activity_public) app.launch();
        main.findViewById(R.id.me).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Login login = (Login) App.follow(main);
        ((EditText) login.findViewById(R.id.login_username)).setText(app.servers.rest.account("accountId", id).getString("userName"));
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        RestBackend.await(login::isFinishing);
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main_fragmentMe.class, main.getSupportFragmentManager().findFragmentById(R.id.main_content).getClass());
        return main;
    }

    /** Logs in, taps the Me tab's entry and answers the page it opens. */
    <T extends Activity> T open(int entry, Class<T> page) throws Exception {
        login();
        return tap(entry, page);
    }

    /** Taps the entry of the Me tab showing and answers the page it opens. */
    <T extends Activity> T tap(int entry, Class<T> page) throws Exception {
        main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(entry).performClick();
        assertEquals(page.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        return page.cast(App.follow(main));
    }

    void stop() {
        app.stop();
    }
}
