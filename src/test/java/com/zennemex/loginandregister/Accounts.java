package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eldanix.base.QDClient;
import com.example.coffee.R;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.rest.RestServer;

/** Accounts on the REST stand-in, and the screens of this part reached from the app's start as a user reaches them. */
final class Accounts {

    private Accounts() {
    }

    /** An account registered by phone the way Register does it (SMS code, then add). */
    static void register(RestServer server, String userName, String phone, String password) throws Exception {
        RestBackend.post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", userName).put("password", password)
                .put("phonenumber", phone).put("identify", "1").put("code", server.lastCode(phone)));
    }

    /** The rescode the stand-in gives a password login. */
    static int login(String userName, String password) throws Exception {
        return RestBackend.post("usercenter/login", new JSONObject().put("userName", userName).put("password", password))
                .getRescode();
    }

    /** The main screen's tab (Message or Me) while logged out → the login prompt's yes → Login. */
    static Login loginFromTab(Activity main, int tab) throws Exception {
        main.findViewById(tab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return (Login) App.follow(main);
    }

    /** Stops the app's servers, the IM client logged out first where a start logged it in. */
    static void stop(App app) {
        if (QDClient.getInstance().isOnline()) {
            QDClient.getInstance().loginOut();
            RestBackend.await(() -> !QDClient.getInstance().isOnline());
        }
        app.stop();
    }

    /** The screen that from starts on a click (once the stand-in's answer has come, if it waits for one), asserted of type. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        RestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = App.follow(from);
        assertEquals(type, next.getClass());
        return type.cast(next);
    }
}
