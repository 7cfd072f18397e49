package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.myapplication.myservice.timeaxis.TimeOkFragment;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.rest.MyServiceRoutes;
import server.rest.RestServer;

/**
 * Time axis, opened as the home page's module opens it: the steps of the student's country and
 * category are offered with their default plans, saving stores one plan per step and the page then
 * lists the chosen steps from the last to the first; plans longer than the months left before
 * admission are only saved when the student confirms, with the steps past that point marked.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAxisTest {
    private static final String[] STEPS = {"选校", "语言考试", "文书", "网申", "签证", "行前准备"};
    private RestServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "id", "7");
        MyServiceRoutes routes = MyServiceRoutes.install(server);
        for (int step = 1; step <= 6; step++) {
            routes.plan(plan(step * 10 + 1, step, "方案A", step == 1 ? 100 : 1));
            routes.plan(plan(step * 10 + 2, step, "默认方案", 1));
        }
        routes.plan(plan(99, 1, "默认方案", 1).put("country", "英国 United Kingdom"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void defaultPlansAreSavedAndListedFromTheLastStep() throws Exception {
        profile(Calendar.getInstance().get(Calendar.YEAR) + 5);
        TimesActivity times = Robolectric.buildActivity(TimesActivity.class, fromHome()).setup().get();
        RestBackend.await(() -> times.findViewById(R.id.rl_wc).getVisibility() == View.VISIBLE
                && times.findViewById(R.id.v9).isShown() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        times.findViewById(R.id.rl_wc).performClick();
        RestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1-12-1,2-22-1,3-32-1,4-42-1,5-52-1,6-62-1", saved().getString("stepList"));

        Intent reopened = shadowOf(times).getNextStartedActivity();
        assertTrue(times.isFinishing());
        TimesActivity shown = Robolectric.buildActivity(TimesActivity.class, reopened).setup().get();
        RestBackend.await(() -> shown.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TimeOkFragment
                && ((ListView) shown.findViewById(R.id.times_list)).getAdapter() != null);
        ListView list = shown.findViewById(R.id.times_list);
        assertEquals(6, list.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(STEPS[5 - i], ((TextView) row.findViewById(R.id.fa_name)).getText().toString());
            assertEquals("默认方案", ((TextView) row.findViewById(R.id.fa_title)).getText().toString());
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_tz).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void plansLongerThanTheMonthsLeftAreSavedOnlyWhenConfirmed() throws Exception {
        profile(Calendar.getInstance().get(Calendar.YEAR) + 1);
        TimesActivity times = Robolectric.buildActivity(TimesActivity.class, fromHome()).setup().get();
        RestBackend.await(() -> times.findViewById(R.id.rl_wc).getVisibility() == View.VISIBLE
                && times.findViewById(R.id.v9).isShown() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        androidx.viewpager.widget.ViewPager first = times.findViewById(R.id.v9);
        first.setCurrentItem(0);
        times.findViewById(R.id.rl_wc).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(JSONObject.NULL, saved().get("stepList"));

        ask.findViewById(R.id.yes).performClick();
        RestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1-11-2,2-22-3,3-32-3,4-42-3,5-52-3,6-62-3", saved().getString("stepList"));
    }

    private void profile(int admissionYear) throws Exception {
        server.seed("edu/user/eduuserextinfo", new JSONObject().put("accountId", "7").put("country", "美国 United States")
                .put("category", "研究生（普通）").put("admissiondate", admissionYear + "-09-01").put("classes", "秋季班")
                .put("identify", "学生").put("studyflag", "false"));
    }

    private Intent fromHome() {
        return new Intent(app, TimesActivity.class).putExtra("lxgj", "美国 United States").putExtra("rx_date", "")
                .putExtra("lxlb", "研究生（普通）").putExtra("sf", "学生").putExtra("cqb", "秋季班");
    }

    private static JSONObject plan(int id, int step, String name, int months) throws Exception {
        return new JSONObject().put("timeLineId", String.valueOf(id)).put("stepNum", String.valueOf(step))
                .put("stepName", STEPS[step - 1]).put("selectName", name).put("selectCycle", String.valueOf(months))
                .put("selectContent", name + "的安排").put("country", "美国 United States").put("type", "3");
    }

    private static JSONObject saved() throws Exception {
        return RestBackend.post("cuser/eduusertimeline/query", new JSONObject().put("id", "7")).getData();
    }
}
