package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.myservice.mycourse.MyCourseActivity;
import com.zennemex.myapplication.myservice.mycourse.MyCourse_detail2;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.rest.RestServer;

/**
 * My courses, from the Me tab's entry: the courses I signed up for are listed with their type, and
 * one of them opens its details with the course, the institution and the main teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void signedUpCoursesOpenTheirDetails() throws Exception {
        start = new MyStart("lily", "13812345678");
        RestServer server = start.app.servers.rest;
        server.seed("edu/course/usercoursesignup",
                signup("41", start.id, "托福强化班", "c1", "1", "3"),
                signup("42", start.id, "雅思冲刺班", "c2", "2", "1"),
                signup("43", "999", "GRE 班", "c3", "3", "3"));
        server.seed("ebm/courseManagement/eduSchoolCourseInfo",
                new JSONObject().put("courseKey", "c1").put("courseName", "托福强化班").put("companyKey", "55")
                        .put("courseCode", "TF-01").put("classNum", "40").put("takePrice", "3000").put("oldPrice", "3600")
                        .put("classSize", "10人").put("mainTeacher", "t9,t10"),
                new JSONObject().put("courseKey", "c2").put("courseName", "雅思冲刺班").put("companyKey", "56"));
        server.seed("eduInstitution/eduinstitution",
                new JSONObject().put("insId", "55").put("displayname", "New Oriental").put("name", "新东方"));
        server.seed("ebm/teacher/eduSchoolTeacherInfo",
                new JSONObject().put("teacherKey", "t10").put("teacherName", "赵老师").put("background", "十年雅思教学"),
                new JSONObject().put("teacherKey", "t9").put("teacherName", "钱老师").put("background", "托福满分"));
        MyCourseActivity courses = start.open(R.id.me_course, MyCourseActivity.class);
        ListView list = courses.findViewById(R.id.list_kc);
        RestBackend.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("托福强化班", ((TextView) first.findViewById(R.id.kc_name)).getText().toString());
        assertEquals("TOEFL", ((TextView) first.findViewById(R.id.kc_type)).getText().toString());

        first.findViewById(R.id.lin).performClick();
        Intent open = shadowOf(courses).getNextStartedActivity();
        assertEquals(MyCourse_detail2.class.getName(), open.getComponent().getClassName());
        MyCourse_detail2 detail = Robolectric.buildActivity(MyCourse_detail2.class, open).setup().get();
        RestBackend.await(() -> text(detail, R.id.teacher).equals("钱老师") && text(detail, R.id.name_ch).equals("新东方"));
        assertEquals("托福强化班", text(detail, R.id.couresename));
        assertEquals("TF-01", text(detail, R.id.t_courseno));
        assertEquals("40小时", text(detail, R.id.t_courseduration));
        assertEquals("托福满分", text(detail, R.id.teacherintroduction));
    }

    private static JSONObject signup(String id, String user, String name, String courseKey, String type, String status)
            throws Exception {
        return new JSONObject().put("id", id).put("userKey", user).put("coursename", name).put("courseKey", courseKey)
                .put("courseType", type).put("status", status).put("takeendtime", "2030-01-01");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
