/*
 * Checks My courses from a course grab to the course's detail page. The test seeds two courses,
 * their institutions and teachers, and one existing sign-up; it then grabs the other course on its
 * own page and opens the list from the Me tab. It asserts the row order, the expired marker and
 * the row texts, then builds the detail activity from the intent the list started. Results arrive
 * asynchronously, so each step polls with RestBackend.await before asserting.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.dialog.Dialog_course;
import com.zennemex.institutions.detail.Course_detail;
import com.zennemex.myapplication.myservice.mycourse.MyCourseActivity;
import com.zennemex.myapplication.myservice.mycourse.MyCourse_detail2;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * My courses, from the Me tab's entry: the courses I signed up for (one on the course's page) are
 * listed with their name, type, grab deadline and state, and one of them opens its details with
 * the course and its dates, the institution and the main teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {
    /**
     * Assigned at the top of the test and stopped in tearDown.
     */
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void signedUpCoursesOpenTheirDetails() throws Exception {
        start = new MyStart("lily", "13812345678");
        RestServer server = start.app.servers.rest;
        // Course 91 has deadlines far ahead plus all the detail fields; course 92 has a
        // takeEndTime already passed, for the expired marker.
        server.seed("edu/school/eduschoolcourseinfo",
                new JSONObject().put("id", 91).put("courseKey", "c1").put("courseName", "托福强化班").put("courseType", "1")
                        .put("takeEndTime", "2099-01-01 00:00:00").put("companyKey", "55").put("courseCode", "TF-01")
                        .put("classNum", "40").put("takePrice", "3000").put("oldPrice", "3600").put("classSize", "10人")
                        .put("mainTeacher", "t9,t10").put("startTime", "2099-02-01 09:00:00").put("endTime", "2099-03-31 17:00:00"),
                new JSONObject().put("id", 92).put("courseKey", "c2").put("courseName", "雅思冲刺班").put("courseType", "2")
                        .put("takeEndTime", "2020-01-01 00:00:00").put("companyKey", "56"));
        // The user is already signed up to c2; the other account's sign-up to c1 must not appear,
        // so c1 shows up only after the grab.
        server.seed("edu/course/usercoursesignup", signup(start.id, "c2", "92"), signup("999", "c1", "91"));
        // insId "55" matches course 91's companyKey, so the detail's institution name comes from
        // this record.
        server.seed("eduInstitution/eduinstitution",
                new JSONObject().put("insId", "55").put("displayname", "New Oriental").put("name", "新东方"));
        // Seeded in the reverse of mainTeacher's order "t9,t10"; the detail is expected to show
        // t9, the first key listed.
        server.seed("ebm/teacher/eduSchoolTeacherInfo",
                new JSONObject().put("teacherKey", "t10").put("teacherName", "赵老师").put("background", "十年雅思教学"),
                new JSONObject().put("teacherKey", "t9").put("teacherName", "钱老师").put("background", "托福满分"));
        start.login();
        // The course page is built directly from its classid extra rather than reached through the
        // screens.
        Course_detail course = Robolectric.buildActivity(Course_detail.class,
                new Intent().putExtra("classid", "91")).setup().get();
        RestBackend.await(() -> { // the grab opens its dialog once the sign-up count has come
            course.findViewById(R.id.tv_jq1).performClick();
            return ShadowDialog.getLatestDialog() instanceof Dialog_course;
        });
        // Confirming the grab dialog signs the user up, and the toast shows that it succeeded.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        RestBackend.await(() -> "恭喜抢课成功".equals(ShadowToast.getTextOfLatestToast()));

        MyCourseActivity courses = start.tap(R.id.me_course, MyCourseActivity.class);
        ListView list = courses.findViewById(R.id.list_kc);
        RestBackend.await(() -> list.getAdapter() != null);
        // The grabbed course and the seeded sign-up; the other account's sign-up is not counted.
        assertEquals(2, list.getAdapter().getCount());
        // The earlier, seeded sign-up comes first; its passed deadline shows the img_qwsx
        // drawable.
        View lapsed = list.getAdapter().getView(0, null, list);
        assertEquals("雅思冲刺班", ((TextView) lapsed.findViewById(R.id.kc_name)).getText().toString());
        assertEquals(R.drawable.img_qwsx, shadowOf(((ImageView) lapsed.findViewById(R.id.img_zt)).getDrawable()).getCreatedFromResId());
        View mine = list.getAdapter().getView(1, null, list);
        assertEquals("托福强化班", ((TextView) mine.findViewById(R.id.kc_name)).getText().toString());
        // courseType "1" is shown as TOEFL.
        assertEquals("TOEFL", ((TextView) mine.findViewById(R.id.kc_type)).getText().toString());
        assertEquals("2099-01-01 00:00:00", ((TextView) mine.findViewById(R.id.jz_date)).getText().toString());

        mine.findViewById(R.id.lin).performClick();
        // getNextStartedActivity consumes the intent, which is then used to build the detail
        // activity itself.
        Intent open = shadowOf(courses).getNextStartedActivity();
        assertEquals(MyCourse_detail2.class.getName(), open.getComponent().getClassName());
        MyCourse_detail2 detail = Robolectric.buildActivity(MyCourse_detail2.class, open).setup().get();
        // Both the teacher and the institution name load separately, so the test waits for both
        // before reading the rest.
        RestBackend.await(() -> text(detail, R.id.teacher).equals("钱老师") && text(detail, R.id.name_ch).equals("新东方"));
        assertEquals("托福强化班", text(detail, R.id.couresename));
        assertEquals("TF-01", text(detail, R.id.t_courseno));
        // classNum "40" is shown with an hours suffix.
        assertEquals("40小时", text(detail, R.id.t_courseduration));
        // Only the date part of startTime and endTime is shown.
        assertEquals("2099-02-01", text(detail, R.id.t_starttime));
        assertEquals("2099-03-31", text(detail, R.id.t_endtime));
        assertEquals("托福满分", text(detail, R.id.teacherintroduction));
    }

    /** A sign-up as Course_detail stores it. */
    private static JSONObject signup(String user, String courseKey, String courseId) throws Exception {
        // The user key, course key and course id link a sign-up to its course.
        return new JSONObject().put("userKey", user).put("courseKey", courseKey).put("courseId", courseId);
    }

    private static String text(Activity a, int id) {
        // Assumes the view id exists and is a TextView on that activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
