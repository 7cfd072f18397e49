/*
 * Runs the course and teacher screens against servers started by Start.servers before each test
 * and stopped after it. startApp seeds two courses, two popular teachers and their detail records,
 * and individual tests add rows for their own cases before navigating. Navigation is by visible
 * text through Start.tap and Start.await, so the assertions follow what the screens display. Saved
 * results are read back from the REST backend with Start.rows or RestBackend.post. Signing up and
 * rating log in first with Start.logIn.
 */
package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.community.Screens;
import com.zennemex.institutions.detail.Course_detail;
import com.zennemex.myapplication.myservice.mycourse.TeacherDetilActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The course jobs from the app's start: the home grid's "留学服务", its training tab's "选课程" and
 * "人气教师" buttons; a course's page takes a sign-up, a teacher's page a rating.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Holds the app and its servers; replaced in startApp for each test.
     */
    private App app;

    @Before
    public void startApp() throws Exception {
        app = Start.servers();
        // Courses 91 and 92 have types 1 and 2 and point at teachers t1 and t2 through
        // mainTeacher.
        app.servers.rest.seed("edu/school/eduschoolcourseinfo",
                course(91, "托福强化班", 1, "c91").put("mainTeacher", "t1"),
                course(92, "雅思冲刺班", 2, "c92").put("mainTeacher", "t2"));
        app.servers.rest.seed("edu/popularTeacher", teacher("t1", "钱老师", 1), teacher("t2", "赵老师", 2));
        // Teacher t2 has an explicitly empty logo, while t1 has no logo field at all.
        app.servers.rest.seed("ebm/teacher/eduSchoolTeacherInfo",
                new JSONObject().put("teacherKey", "t1").put("teacherName", "钱老师").put("background", "托福满分").put("isOne", "1"),
                new JSONObject().put("teacherKey", "t2").put("teacherName", "赵老师").put("background", "十年雅思教学").put("isOne", "1").put("logo", ""));
    }

    @After
    public void stopApp() {
        app.stop();
    }

    /**
     * Builds a course row with the fields the list uses. Callers add or remove fields to shape a
     * case, as the missing-type test does.
     */
    private static JSONObject course(int id, String name, int type, String key) throws Exception {
        return new JSONObject().put("id", id).put("courseKey", key).put("courseName", name).put("courseType", type)
                .put("companyName", "丙培训").put("companyKey", "33").put("teacherTime", "周末班").put("status", 0).put("type", "1")
                .put("startTime", "2021-07-01 00:00:00").put("endTime", "2021-08-31 00:00:00").put("takePrice", "3000");
    }

    /**
     * videoList is JSON null rather than absent, so the teacher row carries an explicit null.
     */
    private static JSONObject teacher(String key, String name, int classType) throws Exception {
        return new JSONObject().put("teacherKey", key).put("teacherName", name).put("classType", classType).put("logo", "")
                .put("scores", "86.5").put("hot", "120").put("videoList", JSONObject.NULL);
    }

    /** The training tab of "留学服务". */
    private Activity training() throws Exception {
        return training(app.launch());
    }

    /**
     * Taps 留学服务 on main, then its 留学培训 tab, and returns the screen that holds the tab.
     */
    private static Activity training(Activity main) throws Exception {
        Activity list = Start.tap(main, "留学服务");
        Start.tap(list, "留学培训");
        return list;
    }

    @Test
    public void coursesAndTeachersAreFoundByFilter() throws Exception {
        Activity list = training();
        Activity courses = Start.tap(list, "选课程");
        Start.await(courses, "托福强化班");
        Start.tap(courses, "筛选");
        // Filtering on IELTS keeps only the type 2 course, 雅思冲刺班, so 托福强化班 drops out.
        Start.tap(courses, "IELTS");
        Start.tap(courses, "确定");
        Start.await(courses, "雅思冲刺班");
        assertNull(Start.find(courses, "托福强化班"));
        // A teaching point with no courses shows the empty notice.
        ((EditText) courses.findViewById(R.id.et_search)).setText("无此机构");
        Start.tap(courses, "搜索");
        Start.await(courses, "暂无数据");
        ((EditText) courses.findViewById(R.id.et_search)).setText("丙培训");
        Start.tap(courses, "搜索");
        assertEquals(Course_detail.class, Start.tap(courses, "雅思冲刺班").getClass());

        Activity teachers = Start.tap(list, "人气教师");
        Start.await(teachers, "钱老师");
        Activity teacher = Start.tap(teachers, "赵老师");
        assertEquals(TeacherDetilActivity.class, teacher.getClass());
        Start.await(teacher, "十年雅思教学");
    }

    @Test
    public void aCourseMissingAFieldLeavesTheRestOfItsPageListed() throws Exception {
        JSONObject noType = course(94, "SAT写作班", 1, "c94");
        // Course 94 has no type field, while 95 is complete; 95 and the courses from startApp must
        // still be listed while 94 is left out.
        noType.remove("type");
        app.servers.rest.seed("edu/school/eduschoolcourseinfo", noType, course(95, "ACT阅读班", 1, "c95"));
        Activity courses = Start.tap(training(), "选课程");
        Start.await(courses, "ACT阅读班");
        Start.await(courses, "托福强化班");
        assertNull(Start.find(courses, "SAT写作班"));
    }

    @Test
    public void aTeachersPageListsTheirCourses() throws Exception {
        // A course whose property is left empty is listed too.
        app.servers.rest.seed("edu/school/eduschoolcourseinfo", course(93, "GRE基础班", 3, "c93").put("mainTeacher", "t3").put("courseProperty", ""));
        app.servers.rest.seed("edu/popularTeacher", teacher("t3", "孙老师", 3));
        // t3's page has to list the course whose mainTeacher is t3.
        Activity teacher = Start.tap(Start.tap(training(), "人气教师"), "孙老师");
        Start.await(teacher, "GRE基础班");
    }

    @Test
    public void aCourseIsSignedUpForOnce() throws Exception {
        // The login runs before launch. The sign-up is then checked as exactly one row for c91
        // under userKey 7.
        Start.logIn(app);
        Activity main = app.launch();
        Activity detail = Start.tap(Start.tap(training(main), "选课程"), "托福强化班");
        Start.await(detail, "托福强化班");
        Start.await(detail, "钱老师");
        Start.tap(detail, "我要抢位");
        Start.tap(detail, "确定");
        RestBackend.await(() -> "恭喜抢课成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> signups = Start.rows("edu/course/usercoursesignup/queryList", new JSONObject().put("userKey", "7"));
        assertEquals(1, signups.size());
        assertEquals("c91", signups.get(0).getString("courseKey"));

        // A second tap is refused.
        Start.tap(detail, "我要抢位");
        assertEquals("该课程您已抢购过，请抢购其他课程", ShadowToast.getTextOfLatestToast());

        // Collected here, it is listed in My collections' course tab.
        detail.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.collected(main, 5, R.id.l_course).contains("托福强化班"));
    }

    @Test
    public void aPausedTrialLessonStaysWhereItWasWhenTheDeviceIsUnlocked() throws Exception {
        String video = "http://127.0.0.1/s1.mp4";
        // Registers a 60-second length for the URL, so Robolectric's media player can prepare it
        // and advance its position.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        app.servers.rest.seed("edu/edutriallesson", new JSONObject().put("id", "s1").put("teacherKey", "t2")
                .put("reviewStatus", "1").put("transcodeStatus", "3").put("videoName", "雅思口语试听").put("videoHdUrl", video)
                .put("videoId", "v1").put("insId", "33").put("tagNames", "").put("addTime", "").put("commentNums", "0")
                .put("views", "0").put("likeNums", "0").put("videoDesc", "").put("videoDuration", "60").put("coverUrl", ""));
        Activity teacher = Start.tap(Start.tap(training(), "人气教师"), "赵老师");
        Start.tap(teacher, "试听课");
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", "33").put("type", "lxpx").put("name", "丙培训"));
        Activity play = Start.tap(teacher, "雅思口语试听");
        Start.await(play, "线上试听课");
        // The main looper runs five seconds between the taps on stop and stop2, so the position
        // shown is 00:05.
        Start.click(play.findViewById(R.id.stop));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Start.click(play.findViewById(R.id.stop2));
        TextView at = play.findViewById(R.id.dq_sc);
        assertEquals("00:05", at.getText().toString());
        // ACTION_USER_PRESENT is the broadcast sent on unlock. Three more seconds later the
        // position must still read 00:05 and stop must be visible.
        play.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:05", at.getText().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.stop).getVisibility());
    }

    @Test
    public void aTeacherIsRatedAndTheAverageShown() throws Exception {
        // One existing score of 60 for t2 gives the 60.0% shown before rating.
        app.servers.rest.seed("edu/edulessonscore", new JSONObject().put("accountid", "8").put("teacherKey", "t2")
                .put("score", 60).put("comment", "还行"));
        Start.logIn(app);
        Activity list = training();
        Activity teachers = Start.tap(list, "人气教师");
        Start.await(teachers, "60.0%");
        Activity teacher = Start.tap(teachers, "赵老师");
        Start.await(teacher, "好评度 : 60.0%");
        Start.tap(teacher, "我要点评");
        com.zennemex.dialog.Dialog_pj rating =
                (com.zennemex.dialog.Dialog_pj) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Waits until the rating dialog has its id before any confirm is tapped.
        RestBackend.await(() -> rating.getPf_id() != null);
        // Without coffee cups the rating is refused.
        Start.tap(teacher, "确定");
        assertEquals("请选择咖啡数！", ShadowToast.getTextOfLatestToast());

        // pj5 picks five cups, stored as a score of 100. Averaged with the earlier 60, that gives
        // (60 + 100) / 2 = 80.0%.
        Start.click(rating.findViewById(R.id.pj5));
        ((EditText) rating.findViewById(R.id.share)).setText("讲得清楚");
        Start.tap(teacher, "确定");
        RestBackend.await(() -> "评分成功！".equals(ShadowToast.getTextOfLatestToast()));
        Start.await(teacher, "好评度 : 80.0%");
        Start.await(Start.tap(list, "人气教师"), "80.0%");
        // The new row, queried under accountid 7, must hold t2, the score of 100 and the typed
        // comment.
        JSONObject mine = Start.rows("edu/edulessonscore/queryList", new JSONObject().put("accountid", "7")).get(0);
        assertEquals("t2", mine.getString("teacherKey"));
        assertEquals(100, mine.getInt("score"));
        assertEquals("讲得清楚", mine.getString("comment"));
    }
}
