/*
 * Builds the whole path to the time axis page in fromHome. It seeds two plans per step, a plan for
 * another country, the home modules and the student's profile, then logs in and taps through the
 * home grid and the modules page. The admission year passed in sets how many months remain. Five
 * years ahead lets the one-month defaults fit, while next year with a 100-month plan, or last
 * year, makes saving ask first. Each test reads the stored plan list back with saved and compares
 * its stepList string.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.main.more.GnqMoreActivity2;
import com.zennemex.myapplication.myservice.timeaxis.Dialog_time;
import com.zennemex.myapplication.myservice.timeaxis.TimeOkFragment;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Time axis, from the home tab's module grid ("更多", then the time axis module) after logging
 * in from the Me tab, with the study profile the home tab loaded: the steps of the student's country and
 * category are offered with their default plans, saving stores one plan per step and the page then
 * lists the chosen steps from the last to the first; plans longer than the months left before
 * admission are only saved when the student confirms, with the steps past that point marked.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAxisTest {
    /**
     * Step names in order: stepNum n uses STEPS[n - 1], and the saved list is expected to show
     * them reversed.
     */
    private static final String[] STEPS = {"选校", "语言考试", "文书", "网申", "签证", "行前准备"};
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void defaultPlansAreSavedAndListedFromTheLastStep() throws Exception {
        TimesActivity times = fromHome(Calendar.getInstance().get(Calendar.YEAR) + 5);
        times.findViewById(R.id.rl_wc).performClick();
        RestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each entry reads step-timeLineId-third field. 1-12-1 is step 1 with plan 12, the default
        // (1 × 10 + 2), and the third field is 1 for every step when the plans fit.
        assertEquals("1-12-1,2-22-1,3-32-1,4-42-1,5-52-1,6-62-1", saved().getString("stepList"));

        // Saving finishes this page and starts a new TimesActivity, which is launched here to see
        // the saved list.
        Intent reopened = shadowOf(times).getNextStartedActivity();
        assertTrue(times.isFinishing());
        TimesActivity shown = (TimesActivity) App.start(reopened);
        // The saved state shows once TimeOkFragment fills the frame and the list has its adapter.
        RestBackend.await(() -> shown.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TimeOkFragment
                && ((ListView) shown.findViewById(R.id.times_list)).getAdapter() != null);
        ListView list = shown.findViewById(R.id.times_list);
        assertEquals(6, list.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Row i holds step 6 - i, so row 0 shows 行前准备 and row 5 shows 选校.
            assertEquals(STEPS[5 - i], ((TextView) row.findViewById(R.id.fa_name)).getText().toString());
            assertEquals("默认方案", ((TextView) row.findViewById(R.id.fa_title)).getText().toString());
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_tz).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void plansLongerThanTheMonthsLeftAreSavedOnlyWhenConfirmed() throws Exception {
        TimesActivity times = fromHome(Calendar.getInstance().get(Calendar.YEAR) + 1);
        androidx.viewpager.widget.ViewPager first = times.findViewById(R.id.v9);
        // Page 0 of the first step's pager is 方案A (id 11, 100 months), far more than the roughly
        // twenty months at most left before next year's admission.
        first.setCurrentItem(0);
        Dialog ask = saveAsked(times);

        ask.findViewById(R.id.yes).performClick();
        RestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Step 1 carries the picked plan 11 with third field 2. The later steps keep their
        // defaults with 3, unlike the 1 of the first test.
        assertEquals("1-11-2,2-22-3,3-32-3,4-42-3,5-52-3,6-62-3", saved().getString("stepList"));
    }

    @Test
    public void plansPastTheAdmissionDateAreSavedOnlyWhenConfirmed() throws Exception {
        // An admission date already past leaves no months for the plans.
        assertEquals(Dialog_time.class, saveAsked(fromHome(Calendar.getInstance().get(Calendar.YEAR) - 1)).getClass());
    }

    /** Taps save; answers the question it shows instead of saving. */
    private Dialog saveAsked(TimesActivity times) throws Exception {
        times.findViewById(R.id.rl_wc).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // stepList is still JSON null on the backend, so nothing was stored before the dialog is
        // answered.
        assertEquals(JSONObject.NULL, saved().get("stepList"));
        return ask;
    }

    /** Plans for each step, my study profile, then the time axis module of the home tab's "更多" list, once it offers the plans. */
    private TimesActivity fromHome(int admissionYear) throws Exception {
        start = new MyStart("lily", "13812345678");
        for (int step = 1; step <= 6; step++) {
            // Plan ids are step × 10 + 1 for 方案A and step × 10 + 2 for the default. Only step 1's
            // 方案A runs 100 months; every other plan runs one month.
            start.app.servers.myService.plan(plan(step * 10 + 1, step, "方案A", step == 1 ? 100 : 1));
            start.app.servers.myService.plan(plan(step * 10 + 2, step, "默认方案", 1));
        }
        // A step-1 default for another country. The saved ids show it is never chosen for this
        // student.
        start.app.servers.myService.plan(plan(99, 1, "默认方案", 1).put("country", "英国 United Kingdom"));
        // Two modules are seeded, and the grid is then expected to hold three tiles, one of them
        // 更多.
        start.app.servers.rest.seed("edu/edumyfunctionmodule",
                new JSONObject().put("id", "2").put("moduleName", "时间轴").put("moduleType", "1"),
                new JSONObject().put("id", "3").put("moduleName", "国外院校").put("moduleType", "2"));
        RestBackend.post("edu/user/eduuserextinfo/update", new JSONObject().put("accountId", start.id)
                .put("country", "美国 United States").put("category", "研究生（普通）").put("admissiondate", admissionYear + "-09-01")
                .put("classes", "秋季班").put("identify", "学生").put("studyflag", "false"));
        Activity_public main = start.login();
        main.findViewById(com.yang.mytab.R.id.home).performClick();
        // Runs the work queued by the tab switch, so the home fragment is attached before its grid
        // is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.rv_gnq);
        // Besides the tiles, the wait needs the home tab to have loaded the profile: User.rx_date
        // must equal the year part of admissiondate alone.
        RestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3
                && String.valueOf(admissionYear).equals(User.rx_date));
        tap(grid, "更多");
        GnqMoreActivity2 modules = (GnqMoreActivity2) App.follow(main);
        RecyclerView all = modules.findViewById(R.id.gnq_more);
        RestBackend.await(() -> all.getAdapter() != null);
        tap(all, "时间轴");
        TimesActivity times = (TimesActivity) App.follow(modules);
        // The page is ready when the save button shows, the plan pager is on screen and no dialog
        // is still showing.
        RestBackend.await(() -> times.findViewById(R.id.rl_wc).getVisibility() == View.VISIBLE
                && times.findViewById(R.id.v9).isShown() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return times;
    }

    /** Taps the tile of a module grid that shows name. */
    private static void tap(RecyclerView grid, String name) {
        // Measuring and laying out at 1000 × 3000 binds a view holder for every tile.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView label = tile.findViewById(R.id.gnq_item);
            // contentEquals compares the name with the label's CharSequence; tiles without a
            // gnq_item label are skipped.
            if (label != null && name.contentEquals(label.getText())) {
                tile.performClick();
                return;
            }
        }
        // Reached only when no tile carries the name.
        throw new AssertionError("no tile " + name);
    }

    private static JSONObject plan(int id, int step, String name, int months) throws Exception {
        // All values are strings, and step must be 1 to 6 to index STEPS.
        return new JSONObject().put("timeLineId", String.valueOf(id)).put("stepNum", String.valueOf(step))
                .put("stepName", STEPS[step - 1]).put("selectName", name).put("selectCycle", String.valueOf(months))
                .put("selectContent", name + "的安排").put("country", "美国 United States").put("type", "3");
    }

    private JSONObject saved() throws Exception {
        // The timeline record is keyed by id, not by accountId as in the profile queries.
        return RestBackend.post("cuser/eduusertimeline/query", new JSONObject().put("id", start.id)).getData();
    }
}
