package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app from its start with a logged-in user, and the moves of the Me screens: the next screen, the input sheets, pickers and dialogs. */
final class MeApp {

    private MeApp() {
    }

    /** The app started as Android starts it, with every stand-in (App). */
    static App app;
    /** The main screen, its Me tab open once logged in. */
    static Activity_public main;

    /**
     * Starts the app with a user registered as Register does it, then launches it, taps the Me tab
     * and logs in on the Login screen it offers; answers the user's account id.
     */
    static String start(String userName, String phone, String password) throws Exception {
        app = App.start().guidePassed();
        register(userName, phone, password);
        main = (Activity_public) app.launch();
        main.findViewById(R.id.me).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        logIn((Login) App.follow(main), userName, password);
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        return app.servers.rest.account("userName", userName).getString("accountId");
    }

    /** Registers a user as Register does it; answers the account id. */
    static String register(String userName, String phone, String password) throws Exception {
        app.register(userName, phone, password);
        return app.servers.rest.account("userName", userName).getString("accountId");
    }

    private static void logIn(Login login, String userName, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
        RestBackend.await(login::isFinishing);
    }

    /** Logs out from the Me tab and logs in as another user on the Login screen that opens; the main screen it hands on to, on its Me tab. */
    static void switchTo(String userName, String password) throws Exception {
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.exit).performClick();
        yes();
        RestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Login login = (Login) App.follow(main);
        logIn(login, userName, password);
        main = (Activity_public) App.follow(login);
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The Community tab's study-abroad board. */
    static android.view.View board() {
        main.findViewById(R.id.community).performClick();
        ShadowLooper.idleMainLooper();
        androidx.viewpager.widget.ViewPager pages = main.findViewById(R.id.comm_viewPager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView();
    }

    static void stop() {
        app.stop();
    }

    /** Taps an entry of the Me tab: the screen it opens. */
    static <T extends Activity> T fromMeTab(int entry, Class<T> cls) {
        main.findViewById(entry).performClick();
        return next(main, cls);
    }

    /** The screen that from started, which must be a cls, set up with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity(); // a permission request, not a screen
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result that done set on its way back to the screen that started it for a result. */
    static void returnTo(Activity starter, Activity done) {
        shadowOf(starter).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Types text into the open input sheet (EditUtil.showReplyDialog) and confirms it. */
    static void type(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
    }

    /** Picks the day in the open date picker (month from 1). */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the day, then the time, in the open date-and-time picker (DateTimepickerDialog). */
    static void pickDateTime(int year, int month, int day, int hour, int minute) {
        pickDate(year, month, day);
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the number wheels of the open codbking date dialog (year, month, day) and confirms. */
    static void wheelDate(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int i = 0;
        for (android.view.View v : views) {
            if (v instanceof android.widget.NumberPicker && i < values.length) {
                ((android.widget.NumberPicker) v).setValue(values[i++]);
            }
        }
        for (android.view.View v : views) {
            if (v instanceof android.widget.Button && "确定".contentEquals(((android.widget.Button) v).getText())) {
                v.performClick();
            }
        }
    }

    private static void collect(android.view.View v, java.util.List<android.view.View> out) {
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Picks the item of the open list dialog (a wheel option of the card forms). */
    static void choose(int position) {
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
    }

    /** Says yes in the open confirmation dialog (Dialog_normal, Dialog_normal_notitle). */
    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** The rows the stand-in answers to a list query. */
    static JSONArray rows(String action, JSONObject params) throws Exception {
        return RestBackend.post(action, params).getData().getJSONArray("dataList");
    }

    static <V extends android.view.View> V view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The texts a view and its children show, a space after each. */
    static String texts(android.view.View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
