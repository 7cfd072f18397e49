package com.zennemex;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The app on a phone of 360 by 740 dp, drawn with native graphics: from the first start's guide to
 * the main tabs, the login and the screens a touch or two further, each control reached by a touch
 * at its middle. Fails on a control that is 0 px, off the screen or that a touch there misses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.servers.rest.seed(new File("src/test/resources/start-seed.json"));
        app.register("ann", "13812345678", "secret1");
        app.servers.rest.seed("edu/edumyfunctionmodule",
                new JSONObject().put("id", "5").put("moduleName", "留学服务").put("moduleType", "2"),
                new JSONObject().put("id", "3").put("moduleName", "国外院校").put("moduleType", "2"));
        app.servers.schools.school(new JSONObject().put("insId", 11).put("englishName", "Harvard University")
                .put("englishChinese", "哈佛大学").put("categories", new JSONArray().put("ptbk")).put("type", 6)
                .put("country", "1700000").put("countryEn", "USA").put("presentFlag", 2));
        ReflectionHelpers.setStaticField(SchoolActivity.class, "px", "A-Z");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void eachScreenNearTheStartIsReachedByTouch() throws Exception {
        Activity guide = app.launch();
        tapRow(guide, R.id.onestView, 0);
        tap(guide, R.id.one_btn);
        tapRow(guide, R.id.twostView, 1);
        tap(guide, R.id.two_btn);
        tapRow(guide, R.id.threestView, 0);
        tap(guide, R.id.three_btn);
        tapRow(guide, R.id.fourstView, 1);
        tap(guide, R.id.four_btn);
        FragmentActivity main = (FragmentActivity) App.follow(guide);
        assertNotSame(guide, main);

        shown(main, R.id.home, R.id.message, R.id.community, R.id.me);
        tap(main, R.id.community);
        shown(tab(main), R.id.comm_tabLayout, R.id.ranking, R.id.abroad_list);
        tap(tab(main), R.id.screen1);
        shown(tab(main), R.id.country_btn, R.id.type_btn, R.id.btn_reset, R.id.btn_keep);
        tap(tab(main), R.id.btn_keep);

        tap(main, R.id.me);
        tap(dialog().getWindow().getDecorView(), R.id.yes);
        Activity login = App.follow(main);
        type(login, R.id.login_username, "ann");
        type(login, R.id.login_pwd, "secret1");
        shown(login, R.id.switch_logon, R.id.retrieve_password, R.id.register);
        tap(login, R.id.login);
        RestBackend.await(login::isFinishing);

        tap(main, R.id.me);
        shown(tab(main), R.id.me_information, R.id.me_coffee, R.id.exit);
        tap(tab(main), R.id.me_schedule);
        Activity schedule = App.follow(main);
        shown(schedule, R.id.close, R.id.add, R.id.arrow_s, R.id.title, R.id.arrow_x, R.id.calendarView);
        schedule.finish();

        tap(main, R.id.message);
        shown(tab(main), R.id.tongxunlu, R.id.view_search);
        tap(tab(main), R.id.add);
        tap(main, R.id.home);
        shown(tab(main), R.id.edt_sel, R.id.rv_gnq);
        tapText(tab(main).findViewById(R.id.rv_gnq), "国外院校");
        Activity schools = App.follow(main);
        shown(schools, R.id.i_return, R.id.edt_sel, R.id.sch_sel, R.id.yx_type, R.id.sort, R.id.screen);
        tap(row(schools, R.id.school_list, 0).findViewById(R.id.rl_xx));
        Activity school = App.follow(schools);
        shown(school, R.id.i_return, R.id.l_sptp, R.id.l_xssj, R.id.l_ssxx, R.id.l_xyq, R.id.l_xxgl, R.id.l_kcxx);
        school.finish();
        schools.finish();
        tapText(tab(main).findViewById(R.id.rv_gnq), "更多");
        Activity more = App.follow(main);
        tapText(more.findViewById(R.id.gnq_more), "留学服务");
        Activity services = App.follow(more);
        shown(services, R.id.back, R.id.title, R.id.search, R.id.et_search, R.id.search2, R.id.screening);
    }

    /** The view of the fragment the main screen's tab shows. */
    private static View tab(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    /** The view inside parent showing text, once parent shows it, touched at its middle. */
    private static void tapText(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        RestBackend.await(() -> {
            found.clear();
            parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        tap(found.get(0));
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void type(Activity activity, int id, String text) {
        tap(activity.findViewById(id));
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void shown(Activity activity, int... ids) {
        shown(activity.getWindow().getDecorView(), ids);
    }

    /** Row row of the list, once the list shows it, touched at its middle. */
    private static void tapRow(Activity activity, int list, int row) {
        tap(row(activity, list, row));
    }

    /** Row row of the list, once the list shows it. */
    private static View row(Activity activity, int list, int row) {
        RestBackend.await(() -> {
            AdapterView<?> rows = activity.findViewById(list);
            return rows.getChildCount() > row - rows.getFirstVisiblePosition() && rows.getWidth() > 0 && onScreen(rows);
        });
        AdapterView<?> rows = activity.findViewById(list);
        return rows.getChildAt(row - rows.getFirstVisiblePosition());
    }

    /** Each control has a size and lies on the screen (scrolled to, as a user would). */
    private static void shown(View screen, int... ids) {
        for (int id : ids) {
            View view = screen.findViewById(id);
            assertTrue(name(view) + " is not on the screen", view != null);
            inSight(view);
        }
    }

    /** Scrolls view into sight as a user would; fails unless it then has a size and lies on the screen. */
    private static void inSight(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(view);
        assertTrue(name(view) + " is 0 px: " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name(view) + " is off the screen", onScreen(view));
    }

    /** A finger's touch at the middle of view: fails unless the view is shown, on the screen and takes the touch. */
    private static void tap(View view) {
        assertTrue("no such view", view != null);
        inSight(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertTrue("a touch at the middle of " + name(view) + " does not reach it", view.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(view);
    }

    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /** A second of the screen's life: its frames drawn, so scrolls and page turns run as on a phone. */
    private static void settle(View view) {
        View root = view.getRootView();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Picture frame = new Picture();
            root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
            frame.endRecording();
        }
    }

    private static String name(View view) {
        return view == null || view.getId() == View.NO_ID ? String.valueOf(view) : view.getResources().getResourceEntryName(view.getId());
    }
}
