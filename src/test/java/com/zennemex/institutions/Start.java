package com.zennemex.institutions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The institution jobs from the app's start: every stand-in, the guide passed, the launcher, the
 * home grid's modules; then taps on what the screen shows, as a user taps it.
 */
final class Start {

    private Start() {
    }

    /** The app's servers with the home grid's institution modules (ids 4 and 5, group 2). */
    static App servers() throws Exception {
        App app = App.start().guidePassed();
        app.servers.rest.seed("edu/edumyfunctionmodule",
                new JSONObject().put("id", "4").put("moduleName", "国内院校").put("moduleType", "2"),
                new JSONObject().put("id", "5").put("moduleName", "留学服务").put("moduleType", "2"));
        return app;
    }

    /**
     * Student account 7 on the stand-in, kept in preferences as Login keeps a password login
     * (LoginTest covers the login itself).
     */
    static void logIn(App app) throws Exception {
        app.servers.rest.seed("edu/user/eduuserlogin", new JSONObject().put("id", 7).put("accountId", 7)
                .put("userName", "ann").put("nickName", "Ann").put("password", "pw7").put("source", "1"));
        String[][] kept = {{"token", "t7"}, {"accountId", "7"}, {"id", "7"}, {"userName", "ann"}, {"nickName", "Ann"},
                {"password", "pw7"}, {"source", "1"}, {"version", GetCzz.getAppVersionName(app.app)}};
        for (String[] k : kept) {
            SPUtils.put(app.app, k[0], k[1]);
        }
    }

    /** The rows a list path answers for params, as a screen would get them. */
    static List<JSONObject> rows(String action, JSONObject params) throws Exception {
        JSONArray rows = RestBackend.post(action, params).getData().getJSONArray("dataList");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            out.add(rows.getJSONObject(i));
        }
        return out;
    }

    /** The activity's fragment of a type (a page of its pager, a section). */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view showing text (an image after it aside) on a dialog over the activity or on the activity itself, or null. */
    static View find(Activity on, String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        roots.add(on.getWindow().getDecorView());
        for (View root : roots) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only what is on the screen: not a pager's neighbouring pages.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().replace('\uFFFC', ' ').trim()) && onScreen(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onScreen(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof ViewPager && page(c) != ((ViewPager) p).getCurrentItem()) {
                return false;
            }
        }
        return true;
    }

    /** The page of its pager that a view is (ViewPager.LayoutParams keeps it, unexposed). */
    private static int page(View pageView) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(pageView.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity shows text; answers the view showing it. */
    static View await(Activity on, String text) {
        View[] found = new View[1];
        try {
            RestBackend.await(() -> (found[0] = find(on, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown on " + on.getClass().getSimpleName() + ": " + App.texts(on));
        }
        return found[0];
    }

    /** The row of a list that shows text. */
    static View row(Activity on, String text) {
        View v = await(on, text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Taps what shows text: its nearest container that listens for taps, else its row in a list;
     * answers the activity showing after it (the one it started, if any).
     */
    static Activity tap(Activity on, String text) throws Exception {
        click(await(on, text));
        return App.follow(on);
    }

    /** Hands the result that a finished screen set back to the screen that started it for one. */
    static void back(Activity to, Activity finished) {
        Shadows.shadowOf(to).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view as a user does: the view or its nearest container that listens, else its list row. */
    static void click(View v) {
        while (true) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners() || v.isClickable() && !(v instanceof TextView)) {
                v.performClick();
                break;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = (View) parent;
        }
        // Lets what the tap set going (a pager's scroll, a delayed start) finish.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
