package com.zennemex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.coffee.R;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Backends;

/**
 * The app as Android starts it, under Robolectric: every server stand-in on loopback
 * (server.Backends), SYSTEM_CONFIG pointing the app at them, and the manifest's launcher activity,
 * following the activities it hands on to.
 */
public final class App {
    public final Backends servers;
    public final Application app = RuntimeEnvironment.getApplication();

    private App() throws IOException {
        // A new process's local broadcasts: the JVM's one instance still holds earlier tests' screens.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        servers = Backends.start();
        app.getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("SERVER_IP", servers.rest.hostPort())
                .putString("SERVER_IP1", servers.rest.hostPort())
                .putString("SERVER_PROTOCOL", "http://")
                .putString("IM_SERVER_IP", servers.im.getHost())
                .putInt("IM_SERVER_PORT", servers.im.getPort())
                .commit();
    }

    public static App start() throws IOException {
        return new App();
    }

    public void stop() {
        servers.stop();
    }

    /** An account registered by phone as Register makes it: the SMS code the stand-in sent, then add. */
    public void register(String userName, String phone, String password) throws Exception {
        RestBackend.post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", userName).put("password", password)
                .put("phonenumber", phone).put("identify", "1").put("code", servers.rest.lastCode(phone)));
    }

    /** The Me tab's login prompt, then Login with userName; returns once Login has finished. */
    public static void logIn(Activity main, String userName, String password) throws Exception {
        main.findViewById(R.id.me).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Activity login = follow(main);
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
        RestBackend.await(login::isFinishing);
    }

    /** The state the guide leaves once passed: the main screen wrote isFirst into preferences "coffee". */
    public App guidePassed() {
        app.getSharedPreferences("coffee", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        return this;
    }

    /** Starts the manifest's launcher activity and returns the activity showing once it has handed on. */
    public Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        return follow(start(intent));
    }

    /** Builds and shows the activity an Intent names, as Android would start it. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The activity showing after from: the one it started when it finished doing so, else from. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Activity showing = from;
        Intent next;
        while ((next = shadowOf(showing).getNextStartedActivity()) != null && next.getComponent() != null) {
            showing = start(next);
        }
        return showing;
    }

    /** The texts on the activity's screen (and on a dialog over it), in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
