package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.core.Inst_list;
import com.zennemex.myapplication.main.interested.SmartOfferActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zennemex.testutil.RestBackend;

import server.rest.RestServer;
import server.rest.SmartOfferRoutes;

/**
 * Smart offer: the school is picked in Inst_list, and with school, major, stage, year and term
 * (as the offer-show page hands them on) the page shows the offers per month and the average
 * scores of those admitted; reset leaves the choice incomplete and the page says what is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartOfferTest {
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        server.seed("eduInstitution/eduinstuniversityglance",
                new JSONObject().put("insId", "11").put("englishName", "Harvard University").put("logo", "h.png").put("state", "3"),
                new JSONObject().put("insId", "12").put("englishName", "Yale University").put("logo", "y.png").put("state", "3"));
        SmartOfferRoutes.install(server)
                .offer(offer("Harvard University", 3).put("examScorea", 100).put("gpaScore", 0.8))
                .offer(offer("Harvard University", 3).put("examScorea", 110).put("gpaScore", 0.9))
                .offer(offer("Harvard University", 4))
                .offer(offer("Yale University", 5).put("examScorea", 90));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedSchoolShowsOffersPerMonthAndAverageScores() throws Exception {
        SmartOfferActivity empty = Robolectric.buildActivity(SmartOfferActivity.class).setup().get();
        empty.findViewById(R.id.sch_name).performClick();
        Intent pick = shadowOf(empty).getNextStartedActivity();
        assertEquals(Inst_list.class.getName(), pick.getComponent().getClassName());
        Inst_list list = Robolectric.buildActivity(Inst_list.class, pick).setup().get();
        ListView schools = list.findViewById(R.id.inst_listview);
        RestBackend.await(() -> schools.getAdapter().getCount() == 2);
        schools.performItemClick(null, 0, 0);
        assertEquals("Harvard University", shadowOf(list).getResultIntent().getExtras().getString("name"));

        Intent fromOfferShow = new Intent(RuntimeEnvironment.getApplication(), SmartOfferActivity.class)
                .putExtra("year", "2021").putExtra("sch_name", "Harvard University").putExtra("zyid", "101")
                .putExtra("zyname", "Computer Science").putExtra("cqb", "秋季班").putExtra("cqb2", "2").putExtra("level", "6");
        SmartOfferActivity smart = Robolectric.buildActivity(SmartOfferActivity.class, fromOfferShow).setup().get();
        RestBackend.await(() -> text(smart, R.id.month2).equals("2021年04月") && !text(smart, R.id.toefl_fs).isEmpty());
        assertEquals("2021年03月", text(smart, R.id.month1));
        assertEquals("66.00%", text(smart, R.id.value1));
        assertEquals("33.00%", text(smart, R.id.value2));
        assertEquals("105.0", text(smart, R.id.toefl_fs));
        assertEquals("85.0%", text(smart, R.id.gpa_score));

        smart.findViewById(R.id.btn_cz).performClick();
        assertEquals("选择“学校”、“专业”、“就读阶段”和“入学时间”后，即可查看所选学校和专业的offer大数据分析报告",
                ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject offer(String school, int month) throws Exception {
        return new JSONObject().put("schoolNameEn", school).put("majorName", "101").put("level", "6")
                .put("gpaType", "2").put("gpaDateYear", "2021").put("universityType", "1")
                .put("year", 2021).put("month", month);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
