/*
 * Seeds two schools, two parent fields with two children each, and four smart-offer records, then
 * drives the filter panel and reads the report views. The test first submits with only the school
 * set to get the missing-choice toast, then sets field, stage, start year and end before it
 * submits again. The pickers come in three forms: a separate activity, popup windows and a dialog.
 * Each one is reached through its Robolectric shadow.
 */
package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Smart offer from the home grid: the school is picked in Inst_list, then field, stage, year and
 * term in the filter panel; the page shows the offers per month and the average scores of those
 * admitted. Asking before the choice is complete says what is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartOfferTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Registers the module titled 智能选校 so that it has a tile in the home tab's grid.
        Home.modules(app, new String[]{"1", "智能选校", "1"});
        app.servers.rest.seed("eduInstitution/eduinstuniversityglance",
                new JSONObject().put("insId", "11").put("englishName", "Harvard University").put("logo", "h.png").put("state", "3"),
                new JSONObject().put("insId", "12").put("englishName", "Yale University").put("logo", "y.png").put("state", "3"));
        app.servers.rest.seed("eduInter/eduinterprogramfield",
                field("工科", "101", "Computer Science", "102", "Civil Engineering"), field("商科", "201", "Finance", "202", "Marketing"));
        // Three Harvard offers (two in month 3, one in month 4) and one Yale offer; only Harvard's
        // feed the expected report.
        app.servers.smartOffer
                .offer(offer("Harvard University", 3).put("examScorea", 100).put("gpaScore", 0.8))
                .offer(offer("Harvard University", 3).put("examScorea", 110).put("gpaScore", 0.9))
                .offer(offer("Harvard University", 4))
                .offer(offer("Yale University", 5).put("examScorea", 90));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pickedSchoolShowsOffersPerMonthAndAverageScores() throws Exception {
        Activity_public main = Home.main(app);
        // The module is opened from its tile in the home tab's rv_gnq grid, not through
        // Home.module.
        Home.tile(Home.tab(main).findViewById(R.id.rv_gnq), "智能选校").performClick();
        Activity smart = App.follow(main);
        smart.findViewById(R.id.ll_sx).performClick();

        smart.findViewById(R.id.sch_name).performClick();
        Activity pick = App.follow(smart);
        ListView schools = pick.findViewById(R.id.inst_listview);
        RestBackend.await(() -> Home.count(schools) == 2);
        // Position 0 picks Harvard University, the first school seeded.
        schools.performItemClick(null, 0, 0);
        shadowOf(smart).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("Harvard University", Home.text(smart, R.id.sch_name));
        // Submitting with only the school chosen must show the toast that names the choices still
        // missing, not a report.
        smart.findViewById(R.id.btn_sel).performClick();
        assertEquals("选择“学校”、“专业”、“就读阶段”和“入学时间”后，即可查看所选学校和专业的offer大数据分析报告",
                ShadowToast.getTextOfLatestToast());

        smart.findViewById(R.id.ll_sx).performClick();
        smart.findViewById(R.id.major2).performClick();
        // The field list sits in a popup window, which is found through the application's shadow
        // rather than the activity.
        ListView fields = shadowOf(app.app).getLatestPopupWindow().getContentView().findViewById(R.id.list_ly2);
        RestBackend.await(() -> Home.count(fields) == 2);
        // Row 0 is the 工科 parent, and tapping it sets major2 to its first child, Computer Science.
        fields.getAdapter().getView(0, null, fields).findViewById(R.id.ly2).performClick();
        assertEquals("Computer Science", Home.text(smart, R.id.major2));
        smart.findViewById(R.id.rl_jdjd).performClick();
        ListView stages = smart.findViewById(R.id.list_jdjd);
        stages.getAdapter().getView(0, null, stages).findViewById(R.id.name).performClick();
        smart.findViewById(R.id.rl_start).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        // Sets the year dialog's first NumberPicker to 2021, the year on every seeded offer,
        // before confirming with 确定.
        Home.first(years.getWindow().getDecorView(), NumberPicker.class).setValue(2021);
        Home.press(years.getWindow().getDecorView(), "确定");
        smart.findViewById(R.id.rl_end).performClick();
        shadowOf(app.app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_yjs).performClick();
        smart.findViewById(R.id.btn_sel).performClick();

        // Waits until both the month table and the score averages are filled, because they may
        // arrive separately.
        RestBackend.await(() -> Home.text(smart, R.id.month2).equals("2021年04月") && !Home.text(smart, R.id.toefl_fs).isEmpty());
        assertEquals("2021年03月", Home.text(smart, R.id.month1));
        // Harvard's three offers split two in 2021-03 and one in 2021-04, so 2/3 gives 66.67% and
        // 1/3 gives 33.33%.
        assertEquals("66.67%", Home.text(smart, R.id.value1));
        assertEquals("33.33%", Home.text(smart, R.id.value2));
        // Only the two month-3 Harvard offers carry examScorea, 100 and 110, which average 105.0;
        // Yale's 90 is not counted.
        assertEquals("105.0", Home.text(smart, R.id.toefl_fs));
        // The gpaScore values 0.8 and 0.9 average 0.85, which is shown as 85.0%.
        assertEquals("85.0%", Home.text(smart, R.id.gpa_score));
    }

    /**
     * Builds a parent field with two children, each holding a fieldId and a name; both seeded
     * parents use the same schoolType.
     */
    private static JSONObject field(String name, String id1, String name1, String id2, String name2) throws Exception {
        return new JSONObject().put("nameZh", name).put("schoolType", "1").put("childfieldList", new JSONArray()
                .put(new JSONObject().put("fieldId", id1).put("nameZh", name1))
                .put(new JSONObject().put("fieldId", id2).put("nameZh", name2)));
    }

    /**
     * Every offer has majorName 101, the fieldId of Computer Science, with the same level, gpaType
     * and year; only the school and month vary.
     */
    private static JSONObject offer(String school, int month) throws Exception {
        return new JSONObject().put("schoolNameEn", school).put("majorName", "101").put("level", "6")
                .put("gpaType", "2").put("gpaDateYear", "2021").put("universityType", "1")
                .put("year", 2021).put("month", month);
    }
}
