package com.zennemex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.depinformation.DepMoreActivity;
import com.zennemex.myapplication.school.details.mogao.DetailMogaoActivity;
import com.zennemex.myapplication.school.details.picture.PictureActivity2;
import com.zennemex.myapplication.school.details.publicsch.PubMoreActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.rest.ArrayRoutes;
import server.rest.RestServer;

/**
 * A school's details as CategoryMap.gotodetail opens them (insId as a String extra): the header
 * from detailAbroadSchool, sections that open their fragment, and sections hidden when empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailsTest {
    static final String SHOW = "eduInstitution/eduinstitution/queryShowForInstHomeList";
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        ArrayRoutes.install(server, SHOW).add(SHOW,
                new JSONObject().put("insId", "42").put("imgUrl", "a.png").put("ifIsVideo", "false"),
                new JSONObject().put("insId", "42").put("imgUrl", "b.png").put("ifIsVideo", "false"));
        JSONObject sea = Schools.school("42", "6");
        sea.getJSONObject("eduInstUniversity").put("about", "A school by the sea").put("minIeltsScore", "6.5").put("minToeflScore", "100");
        sea.getJSONObject("eduInstUniversityGlance").put("presentFlag", "0").put("englishName", "Sea University")
                .put("englishChinese", "海大").put("username", "sea").put("logoPic", "").put("countryZh", "美国");
        JSONObject hill = Schools.school("43", "9");
        hill.getJSONObject("eduInstUniversityGlance").put("presentFlag", "0").put("englishName", "Hill School").put("logoPic", "");
        server.seed("eduInstitution/eduinstitution", sea, hill);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SchoolDetailsActivity open(String insId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailsActivity.class).putExtra("insId", insId);
        return Robolectric.buildActivity(SchoolDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheSchoolAndOpenASection() throws Exception {
        SchoolDetailsActivity a = open("42");
        RestBackend.await(() -> text(a, R.id.txt_zw_name).equals("海大"));
        assertEquals("Sea University", text(a, R.id.txt_en_name));
        assertEquals("@sea", text(a, R.id.txt_jc));
        assertEquals("A school by the sea", text(a, R.id.txt_jj));
        assertEquals("(1/2)", text(a, R.id.t_tp_num));

        a.findViewById(R.id.rl_zslxfs).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.l_zslxfs).getVisibility());
        assertEquals("6.5/9", text(a, R.id.txt_ys));
        assertEquals("100/120", text(a, R.id.txt_tf));
        a.findViewById(R.id.rl_zslxfs).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.l_zslxfs).getVisibility());
    }

    @Test
    public void aSchoolWithoutIntroductionHidesIt() throws Exception {
        SchoolDetailsActivity a = open("43");
        RestBackend.await(() -> text(a, R.id.txt_en_name).equals("Hill School"));
        assertEquals(View.GONE, a.findViewById(R.id.xxjj).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.yxxx).getVisibility());
        assertEquals("国际学生每学年平均学费:", text(a, R.id.tuition));
    }

    @Test
    public void followAndUnfollowTheSchool() throws Exception {
        Schools.logIn("7");
        SchoolDetailsActivity a = open("42");
        RestBackend.await(() -> text(a, R.id.txt_zw_name).equals("海大"));
        a.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> a.is_sc.equals("true"));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        JSONObject mine = new JSONObject().put("accountId", "7").put("insId", 42);
        assertEquals(1, RestBackend.post("eduInstitution/eduinstcconcern/queryList", mine).getData().getJSONArray("dataList").length());

        a.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> a.is_sc.equals("false"));
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RestBackend.post("eduInstitution/eduinstcconcern/queryList", mine).getData().getJSONArray("dataList").length());
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeFollowing() throws Exception {
        SchoolDetailsActivity a = open("42");
        RestBackend.await(() -> text(a, R.id.txt_zw_name).equals("海大"));
        a.findViewById(R.id.sc).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_normal);
        assertEquals("false", a.is_sc);
    }

    @Test
    public void graduateProgramsOfTheSchoolListedInFull() throws Exception {
        server.seed("eduInstitution/eduinterpostgraduate",
                new JSONObject().put("instId", "42").put("pgId", "501").put("itemName", "Ocean Engineering").put("school", "Tech")
                        .put("quailOffered", "1").put("grditemType", "1"),
                new JSONObject().put("instId", "42").put("pgId", "502").put("itemName", "Maritime Law").put("school", "Law")
                        .put("quailOffered", "2").put("grditemType", "1"),
                new JSONObject().put("instId", "43").put("pgId", "503").put("itemName", "Music").put("school", "Arts")
                        .put("quailOffered", "1").put("grditemType", "1"));
        SchoolDetailsActivity a = open("42");
        RestBackend.await(() -> text(a, R.id.txt_zw_name).equals("海大"));
        a.findViewById(R.id.rl_yjszy).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.txt_more).performClick();
        Intent more = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(DepMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("yjszy", more.getStringExtra("type"));
        DepMoreActivity list = Robolectric.buildActivity(DepMoreActivity.class, more).setup().get();
        ListView rows = list.findViewById(R.id.list_yxxx);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void moocCoursesOfTheSchoolOpenTheirDetail() throws Exception {
        server.seed("eduInst/eduintermoctable",
                new JSONObject().put("insId", "42").put("mocId", "71").put("mocName", "Tides").put("mocDuration", "6"),
                new JSONObject().put("insId", "42").put("mocId", "72").put("mocName", "Reefs").put("mocDuration", ""),
                new JSONObject().put("insId", "43").put("mocId", "73").put("mocName", "Choir").put("mocDuration", "4"));
        SchoolDetailsActivity a = open("42");
        ListView courses = a.findViewById(R.id.list_mk);
        RestBackend.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        View second = courses.getAdapter().getView(1, null, courses);
        assertEquals("Reefs", ((TextView) second.findViewById(R.id.xx_bt)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.xx_nr).getVisibility());
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ll).performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(DetailMogaoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("mocId"));
        DetailMogaoActivity mooc = Robolectric.buildActivity(DetailMogaoActivity.class, detail).setup().get();
        RestBackend.await(() -> text(mooc, R.id.txt_name).equals("Tides"));
    }

    @Test
    public void publicSchoolsOfAnEducationBureau() throws Exception {
        JSONObject bureau = Schools.school("44", "10");
        bureau.getJSONObject("eduInstUniversityGlance").put("presentFlag", "0").put("englishName", "Bay District").put("logoPic", "");
        server.seed("eduInstitution/eduinstitution", bureau);
        server.seed("eduInstitution/eduinterhighschool",
                new JSONObject().put("insId", "44").put("hsId", "81").put("nameEnglish", "Bay High").put("city", "Bay")
                        .put("nameChinese", JSONObject.NULL).put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"),
                new JSONObject().put("insId", "44").put("hsId", "82").put("nameEnglish", "Cove High").put("city", "Cove")
                        .put("nameChinese", JSONObject.NULL).put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"),
                new JSONObject().put("insId", "42").put("hsId", "83").put("nameEnglish", "Elsewhere High").put("city", "Far")
                        .put("nameChinese", JSONObject.NULL).put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"));
        SchoolDetailsActivity a = open("44");
        RestBackend.await(() -> text(a, R.id.txt_en_name).equals("Bay District"));
        assertEquals("教育局简介", text(a, R.id.t_jj));
        a.findViewById(R.id.rl_glxx).performClick();
        ShadowLooper.idleMainLooper();
        ListView schools = a.findViewById(R.id.list_glxx);
        RestBackend.await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        a.findViewById(R.id.txt_more).performClick();
        Intent more = Shadows.shadowOf(a).getNextStartedActivity();
        PubMoreActivity all = Robolectric.buildActivity(PubMoreActivity.class, more).setup().get();
        ListView rows = all.findViewById(R.id.list_glxx);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void officialPhotosOfTheSchoolTwoToARow() throws Exception {
        server.seed("edu/image/eduschoolimageinfo",
                new JSONObject().put("insId", "42").put("status", "0").put("backgroundImage", "2").put("imageName", "Pier").put("imageUrl", "p.png"),
                new JSONObject().put("insId", "42").put("status", "0").put("backgroundImage", "2").put("imageName", "Dock").put("imageUrl", "d.png"),
                new JSONObject().put("insId", "42").put("status", "0").put("backgroundImage", "2").put("imageName", "Bay").put("imageUrl", "b.png"),
                new JSONObject().put("insId", "42").put("status", "1").put("backgroundImage", "2").put("imageName", "Hidden").put("imageUrl", "h.png"));
        SchoolDetailsActivity a = open("42");
        RestBackend.await(() -> text(a, R.id.txt_zw_name).equals("海大"));
        a.findViewById(R.id.rl_gftp).performClick();
        Intent photos = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PictureActivity2.class.getName(), photos.getComponent().getClassName());
        PictureActivity2 p = Robolectric.buildActivity(PictureActivity2.class, photos).setup().get();
        ListView rows = p.findViewById(R.id.list_tp);
        RestBackend.await(() -> rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
