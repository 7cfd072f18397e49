/*
 * Exercises the school details screen and the screens its sections start, against seeded records.
 * setUp stores the detail records of three schools, Harvard 11, Eton 14 and the bureau Bay
 * District 44, and each test adds the records its section needs before the screen opens. Details
 * are opened from the list's first row (harvard), from the middle-school category (middleSchool)
 * or by row index. Sections are opened by tapping their header and then idling the main looper or
 * committing pending fragment transactions; screens a tap starts are taken with App.follow, or
 * from the next started intent through App.start. Several tests close a section before its answer
 * is handled and then check that the answer still lands.
 */
package com.zennemex.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.depinformation.DepMoreActivity;
import com.zennemex.myapplication.school.details.depinformation.DepinfActivity;
import com.zennemex.myapplication.school.details.mogao.DetailMogaoActivity;
import com.zennemex.myapplication.school.details.picture.PicDetails;
import com.zennemex.myapplication.school.details.picture.PictureActivity2;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.details.publicsch.PubMoreActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.Backends;

/**
 * A school's details as the school list (from the home grid) opens them from a row: the header
 * from detailAbroadSchool, sections that open their fragment or their screen, and sections hidden
 * for the school's type.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailsTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Bay District joins the list in category zx with presentFlag 2; middleSchool expects it
        // at row 0.
        Schools.seed(app.servers).school(new JSONObject().put("insId", 44).put("englishName", "Bay District")
                .put("categories", new JSONArray().put("zx")).put("country", Schools.UK).put("presentFlag", 2));
        // Two home images for Harvard, which make the picture counter read (1/2).
        app.servers.arrays.add(Backends.INST_HOME_LIST,
                new JSONObject().put("insId", "11").put("imgUrl", "a.png").put("ifIsVideo", "false"),
                new JSONObject().put("insId", "11").put("imgUrl", "b.png").put("ifIsVideo", "false"));
        // Harvard's record provides the about text and the minimum IELTS 6.5 and TOEFL 100 that
        // the admissions section shows over 9 and 120. Its glance provides the names, the username
        // shown as @harvard and an empty logo.
        JSONObject harvard = Schools.details("11", "6");
        harvard.getJSONObject("eduInstUniversity").put("about", "A school by the river").put("minIeltsScore", "6.5").put("minToeflScore", "100");
        harvard.getJSONObject("eduInstUniversityGlance").put("presentFlag", "0").put("englishName", "Harvard University")
                .put("englishChinese", "哈佛大学").put("username", "harvard").put("logoPic", "").put("countryZh", "美国");
        // Eton's record gets no about text, so its introduction is hidden.
        JSONObject eton = Schools.details("14", "9");
        eton.getJSONObject("eduInstUniversityGlance").put("presentFlag", "0").put("englishName", "Eton College").put("logoPic", "");
        // The bureau's detail record, matching the list entry 44.
        JSONObject bureau = Schools.details("44", "10");
        bureau.getJSONObject("eduInstUniversityGlance").put("presentFlag", "0").put("englishName", "Bay District").put("logoPic", "");
        app.servers.rest.seed("eduInstitution/eduinstitution", harvard, eton, bureau);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The details of the list's first row (Harvard), once its header is shown. */
    private SchoolDetailsActivity harvard() throws Exception {
        SchoolDetailsActivity a = SchoolScreen.details(SchoolScreen.open(app), 0);
        // Waiting for the Chinese name lets the detail answer arrive before the caller reads the
        // header.
        RestBackend.await(() -> text(a, R.id.txt_zw_name).equals("哈佛大学"));
        return a;
    }

    /** The details of a middle-school row of the list (0 Bay District, 1 Eton College). */
    private SchoolDetailsActivity middleSchool(int row) throws Exception {
        SchoolActivity list = SchoolScreen.open(app);
        Schools.click(list, R.id.yx_type);
        Schools.click(list, R.id.zx);
        // Both middle schools must be listed before a row index is used.
        RestBackend.await(() -> Schools.names(list.findViewById(R.id.school_list), R.id.en_name).size() == 2);
        return SchoolScreen.details(list, row);
    }

    @Test
    public void detailsShowTheSchoolAndOpenASection() throws Exception {
        SchoolDetailsActivity a = harvard();
        assertEquals("Harvard University", text(a, R.id.txt_en_name));
        // The username harvard shows with an @ in front.
        assertEquals("@harvard", text(a, R.id.txt_jc));
        assertEquals("A school by the river", text(a, R.id.txt_jj));
        // The first of the two home images is shown.
        assertEquals("(1/2)", text(a, R.id.t_tp_num));

        // The admissions header toggles l_zslxfs: one tap shows it and the next hides it, and the
        // idle in between lets the opened section fill.
        a.findViewById(R.id.rl_zslxfs).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.l_zslxfs).getVisibility());
        // Each score is shown over its scale maximum, so 6.5 over 9 and 100 over 120.
        assertEquals("6.5/9", text(a, R.id.txt_ys));
        assertEquals("100/120", text(a, R.id.txt_tf));
        a.findViewById(R.id.rl_zslxfs).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.l_zslxfs).getVisibility());
    }

    @Test
    public void aSchoolWithoutIntroductionHidesIt() throws Exception {
        SchoolDetailsActivity a = middleSchool(1);
        // The name comes with the list's row at once; the rest with the detail answer.
        RestBackend.await(() -> text(a, R.id.tuition).equals("国际学生每学年平均学费:") && a.findViewById(R.id.xxjj).getVisibility() == View.GONE);
        assertEquals("Eton College", text(a, R.id.txt_en_name));
        assertEquals(View.GONE, a.findViewById(R.id.yxxx).getVisibility());
    }

    @Test
    public void followAndUnfollowTheSchool() throws Exception {
        // Following needs an account, and account 7 is also the one the concern query asks about.
        Schools.loggedIn(app, "7");
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.sc).performClick();
        // is_sc turns "true" once the follow answer is handled, and the wait relies on that.
        RestBackend.await(() -> a.is_sc.equals("true"));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        // Account 7's concern list for school 11 holds one entry after following and none after
        // unfollowing.
        JSONObject mine = new JSONObject().put("accountId", "7").put("insId", 11);
        assertEquals(1, RestBackend.post("eduInstitution/eduinstcconcern/queryList", mine).getData().getJSONArray("dataList").length());

        a.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> a.is_sc.equals("false"));
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RestBackend.post("eduInstitution/eduinstcconcern/queryList", mine).getData().getJSONArray("dataList").length());
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeFollowing() throws Exception {
        SchoolDetailsActivity a = harvard();
        // Without an account the tap only brings up the login dialog, so is_sc stays "false".
        a.findViewById(R.id.sc).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_normal);
        assertEquals("false", a.is_sc);
    }

    /** Harvard's graduate programs listed in full from its 研究生专业 section (two of its own, one of Eton's seeded). */
    private DepMoreActivity graduatePrograms() throws Exception {
        // Three records: two of Harvard's (instId 11) and one of Eton's, so the full list of
        // Harvard's programs counts two.
        app.servers.rest.seed("eduInstitution/eduinterpostgraduate",
                new JSONObject().put("instId", "11").put("pgId", "501").put("itemName", "Ocean Engineering").put("school", "Tech")
                        .put("quailOffered", "1").put("grditemType", "1"),
                new JSONObject().put("instId", "11").put("pgId", "502").put("itemName", "Maritime Law").put("school", "Law")
                        .put("quailOffered", "2").put("grditemType", "1"),
                new JSONObject().put("instId", "14").put("pgId", "503").put("itemName", "Music").put("school", "Arts")
                        .put("quailOffered", "1").put("grditemType", "1"));
        SchoolDetailsActivity a = harvard();
        // txt_more belongs to the section's fragment, so the looper is idled before it is tapped.
        a.findViewById(R.id.rl_yjszy).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.txt_more).performClick();
        // The intent of the more tap is read before it is launched, to check that it targets
        // DepMoreActivity with type yjszy.
        Intent more = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(DepMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("yjszy", more.getStringExtra("type"));
        return (DepMoreActivity) App.start(more);
    }

    @Test
    public void graduateProgramsOfTheSchoolListedInFull() throws Exception {
        DepMoreActivity list = graduatePrograms();
        ListView rows = list.findViewById(R.id.list_yxxx);
        // Eton's program 503 is left out.
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void clearingTheGraduateSearchListsAllProgramsAgain() throws Exception {
        DepMoreActivity list = graduatePrograms();
        ListView rows = list.findViewById(R.id.list_yxxx);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        ((EditText) list.findViewById(R.id.t_yjfx)).setText("Maritime Law");
        // Searching for Maritime Law narrows the rows to program 502, and the clear control
        // yjfx_sc then brings both programs back.
        list.findViewById(R.id.i_sel2).performClick();
        RestBackend.await(() -> rows.getAdapter().getCount() == 1);
        list.findViewById(R.id.yjfx_sc).performClick();
        RestBackend.await(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void aDecimalAcceptanceRateShowsRounded() throws Exception {
        // Oxford, 13, is the list's second row, which index 1 opens.
        JSONObject oxford = Schools.details("13", "6");
        // 17.5 rounds to 18 and shows as 18%.
        oxford.getJSONObject("eduInstUniversityApplication").put("acceptanceRate", "17.5");
        app.servers.rest.seed("eduInstitution/eduinstitution", oxford);
        SchoolDetailsActivity a = SchoolScreen.details(SchoolScreen.open(app), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bksqy).getVisibility());
        a.findViewById(R.id.rl_bksqy).performClick();
        // Idling two seconds runs whatever is posted to the main looper within that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("18%", text(a, R.id.txt_lql));
    }

    /** The stored detail record of a school, to change before its details are opened. */
    private JSONObject stored(String insId) {
        return app.servers.rest.record("eduInstitution/eduinstitution", "insId", insId);
    }

    @Test
    public void theFirstStepShowsAOneDecimalRateAndCountsWithoutAStudentTotal() throws Exception {
        // Harvard's stored record is changed before its details open: 12.5 is expected as 13%, and
        // interTotal 300 shows even though no student total is set.
        stored("11").getJSONObject("eduInstUniversityApplication").put("acceptRateForInterStu", "12.5");
        stored("11").getJSONObject("eduInstUniversityGlance").put("interTotal", "300");
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.rl_lxdyb).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View first = a.findViewById(R.id.frame_first);
        assertEquals("13%", ((TextView) first.findViewById(R.id.txt_lql)).getText().toString());
        assertEquals("300", ((TextView) first.findViewById(R.id.txt_gjrs)).getText().toString());
    }

    @Test
    public void graduationShowsAWholePercentage() throws Exception {
        // The value 85% already carries its sign and must show exactly as given.
        stored("14").getJSONObject("eduInstUniversityGlance").put("collegePercentage", "85%");
        SchoolDetailsActivity a = middleSchool(1);
        RestBackend.await(() -> a.findViewById(R.id.byqk).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.rl_byqk).performClick();
        // Each check first idles two seconds, so the wait both runs the section's posted work and
        // reads the result; rate stays null until the section's view is in place.
        RestBackend.await(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TextView rate = a.findViewById(R.id.frame_graduation).findViewById(R.id.txt_sxl);
            return rate != null && rate.getText().toString().equals("85%");
        });
    }

    @Test
    public void facilitiesOfASchoolWithoutStrengthsAreListed() throws Exception {
        // With eduInstUniversityStrengths removed, the facilities section must still show;
        // academicFacilities "1,3" holds two comma-separated entries, so two rows are expected.
        stored("14").remove("eduInstUniversityStrengths");
        stored("14").getJSONObject("eduInstUniversity").put("academicFacilities", "1,3");
        SchoolDetailsActivity a = middleSchool(1);
        RestBackend.await(() -> a.findViewById(R.id.xxss).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.rl_xxss).performClick();
        ShadowLooper.idleMainLooper();
        ListView rows = a.findViewById(R.id.frame_schfacilities).findViewById(R.id.list_xsss);
        // A null adapter counts as zero, so a missing list fails the comparison instead of
        // throwing.
        assertEquals(2, rows.getAdapter() == null ? 0 : rows.getAdapter().getCount());
    }

    @Test
    public void theGlanceShowsADecimalTransferRateAndASingleKnownAge() throws Exception {
        JSONObject oxford = Schools.details("13", "6");
        // 40.5 shows as 41%, and youngestAge 17 with no other age shows as 17 alone.
        oxford.getJSONObject("eduInstUniversityGlance").put("transferPercentage", "40.5").put("youngestAge", "17");
        app.servers.rest.seed("eduInstitution/eduinstitution", oxford);
        SchoolDetailsActivity a = SchoolScreen.details(SchoolScreen.open(app), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.xxkl).getVisibility());
        a.findViewById(R.id.rl_xxkl).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View glance = a.findViewById(R.id.frame_quickly);
        assertEquals("41%", ((TextView) glance.findViewById(R.id.txt_dxbl)).getText().toString());
        assertEquals("17", ((TextView) glance.findViewById(R.id.txt_xsnl)).getText().toString());
    }

    @Test
    public void preparatoryDegreeSchoolsShowBesideANullDepartmentList() throws Exception {
        // schoolDepartList is null while degreeInstitutionList holds Yale, and the preparatory
        // section must still list Yale.
        JSONObject oxford = Schools.details("13", "6").put("schoolDepartList", JSONObject.NULL).put("degreeInstitutionList",
                new JSONArray().put(new JSONObject().put("name", "Yale").put("status", "1").put("targetInsId", "21")));
        app.servers.rest.seed("eduInstitution/eduinstitution", oxford);
        SchoolDetailsActivity a = SchoolScreen.details(SchoolScreen.open(app), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ykxx).getVisibility());
        a.findViewById(R.id.rl_ykxx).performClick();
        ShadowLooper.idleMainLooper();
        ListView degrees = a.findViewById(R.id.frame_preparatory).findViewById(R.id.list_zldx);
        assertTrue(degrees.getAdapter() != null && degrees.getAdapter().getCount() == 1);
        assertEquals("Yale", ((TextView) degrees.getAdapter().getView(0, null, degrees).findViewById(R.id.t_zy)).getText().toString());
    }

    @Test
    public void aSchoolWithANullOverviewOpensAndShowsItsAddress() throws Exception {
        // The whole glance is null; the English name still shows, and the longitude and latitude
        // feed the address section.
        JSONObject oxford = Schools.details("13", "6").put("eduInstUniversityGlance", JSONObject.NULL);
        oxford.getJSONObject("eduInstitution").put("longitude", "-1.25").put("latitude", "51.75");
        app.servers.rest.seed("eduInstitution/eduinstitution", oxford);
        SchoolDetailsActivity a = SchoolScreen.details(SchoolScreen.open(app), 1);
        assertEquals("University of Oxford", text(a, R.id.txt_en_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.xxdz).getVisibility());
        a.findViewById(R.id.rl_xxdz).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.l_xxdz).getVisibility());
        // A single child in frame_xxdz means the address fragment was added only once.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.frame_xxdz)).getChildCount());
    }

    @Test
    public void aSchoolWithoutImportantDatesHidesThem() throws Exception {
        SchoolDetailsActivity a = middleSchool(1);
        // Eton has no important-dates record, so zyrq hides once the details are handled.
        RestBackend.await(() -> a.findViewById(R.id.zyrq).getVisibility() == View.GONE);
    }

    @Test
    public void aSectionClosedAndOpenedAgainShowsItOnce() throws Exception {
        // One public school of the bureau, so the managed-schools section has content to show.
        app.servers.rest.seed("eduInstitution/eduinterhighschool", new JSONObject().put("insId", "44").put("hsId", "81")
                .put("nameEnglish", "Bay High").put("city", "Bay").put("nameChinese", JSONObject.NULL)
                .put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"));
        SchoolDetailsActivity a = middleSchool(0);
        RestBackend.await(() -> text(a, R.id.txt_en_name).equals("Bay District"));
        // The taps open, close and open the managed-schools section, idling after each; the
        // section must end up shown with one child in frame_glxx, not two.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.rl_glxx).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.l_glxx).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.frame_glxx)).getChildCount());
    }

    @Test
    public void departmentsOfTheSchoolListFromTheFirst() throws Exception {
        // Eleven departments of Harvard, udIds 601 to 611, named Dept 1 to Dept 11.
        for (int i = 1; i <= 11; i++) {
            app.servers.rest.seed("eduInter/eduinterdepart", new JSONObject().put("instId", "11").put("udId", 600 + i)
                    .put("depName", "Dept " + i).put("depIntroduction", "About dept " + i));
        }
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.rl_yxxx).performClick();
        ShadowLooper.idleMainLooper();
        ListView rows = a.findViewById(R.id.list_yxxx);
        RestBackend.await(() -> rows.getAdapter() != null);
        // The section's list starts from Dept 1.
        assertEquals("Dept 1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.xx_bt)).getText().toString());

        // All of them, ten a page: a pull up at the end of the list brings the eleventh.
        a.findViewById(R.id.txt_more).performClick();
        DepMoreActivity more = (DepMoreActivity) App.follow(a);
        ListView all = more.findViewById(R.id.list_yxxx);
        // The full list first loads ten, one page.
        RestBackend.await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 10);
        View swipe = more.findViewById(R.id.swipe);
        // The swipe layout is measured and laid out at exactly 1080 by 20000, so all ten rows fit
        // and the end of the list is in view when the drag starts.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 1080, 20000);
        // Down at y 900 and up at y 300 is an upward pull of 600 pixels.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 300, 0));
        // The next page replaces the rows, so Dept 11 is expected at index 0.
        RestBackend.await(() -> all.getAdapter().getCount() > 0 && "Dept 11".equals(((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.xx_bt)).getText().toString()));

        // The eleventh opens with its introduction, though it is not among the first ten
        all.getAdapter().getView(0, null, all).findViewById(R.id.ll).performClick();
        DepinfActivity dept = (DepinfActivity) App.follow(more);
        // The introduction shown is Dept 11's, the row that was tapped.
        RestBackend.await(() -> text(dept, R.id.txt_yxjs).equals("About dept 11"));
    }

    @Test
    public void moocCoursesOfTheSchoolOpenTheirDetail() throws Exception {
        // Three courses, two of them Harvard's; Reefs has an empty mocDuration.
        app.servers.rest.seed("eduInst/eduintermoctable",
                new JSONObject().put("insId", "11").put("mocId", "71").put("mocName", "Tides").put("mocDuration", "6"),
                new JSONObject().put("insId", "11").put("mocId", "72").put("mocName", "Reefs").put("mocDuration", ""),
                new JSONObject().put("insId", "14").put("mocId", "73").put("mocName", "Choir").put("mocDuration", "4"));
        SchoolDetailsActivity a = harvard();
        ListView courses = a.findViewById(R.id.list_mk);
        RestBackend.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        View second = courses.getAdapter().getView(1, null, courses);
        assertEquals("Reefs", ((TextView) second.findViewById(R.id.xx_bt)).getText().toString());
        // The empty duration hides the row's xx_nr line.
        assertEquals(View.GONE, second.findViewById(R.id.xx_nr).getVisibility());
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ll).performClick();
        // The tap's intent carries mocId 71, the course of the first row, and the page is then
        // launched with it.
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(DetailMogaoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("mocId"));
        DetailMogaoActivity mooc = (DetailMogaoActivity) App.start(detail);
        RestBackend.await(() -> text(mooc, R.id.txt_name).equals("Tides"));
    }

    /** Tides' page (Harvard's MOOC 71) opened from the school's course list, with Bob's comment shown. */
    private DetailMogaoActivity tides() throws Exception {
        app.servers.rest.seed("eduInst/eduintermoctable",
                new JSONObject().put("insId", "11").put("mocId", "71").put("mocName", "Tides").put("mocDuration", "6"));
        // Bob, account 8, has one reply on post 71 with replyType "11", which the page lists as
        // its only comment.
        app.servers.forum.user("8", "Bob", "b.png").seedReply(new JSONObject().put("accountid", "8").put("postId", "71")
                .put("parentid", "71").put("replyType", "11").put("replycontent", "Worth it"));
        SchoolDetailsActivity a = harvard();
        ListView courses = a.findViewById(R.id.list_mk);
        RestBackend.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 1);
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ll).performClick();
        DetailMogaoActivity mooc = (DetailMogaoActivity) App.start(Shadows.shadowOf(a).getNextStartedActivity());
        ListView comments = mooc.findViewById(R.id.comment_list);
        // ListView.getCount is 0 while there is no adapter, so no null check is needed here.
        RestBackend.await(() -> comments.getCount() == 1);
        // all_comments opens the full comment sheet as a popup window, which sheet() reads.
        mooc.findViewById(R.id.all_comments).performClick();
        return mooc;
    }

    /** The full-screen comment sheet that 查看全部评论 opened. */
    private static View sheet() {
        // The popup is looked up again at every call, so each call reaches the latest popup shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aCommentPostedInTheMoocSheetShowsThere() throws Exception {
        Schools.loggedIn(app, "7");
        tides();
        ListView all = sheet().findViewById(R.id.all_comm_list);
        // The sheet starts with Bob's single comment.
        assertEquals(1, all.getCount());
        ((EditText) sheet().findViewById(R.id.all_edit)).setText("Good pace");
        // all_release posts the text in all_edit as account 7, after which the sheet's list counts
        // two.
        sheet().findViewById(R.id.all_release).performClick();
        RestBackend.await(() -> all.getCount() == 2);
    }

    @Test
    public void aVisitorLikingInTheMoocSheetIsAskedToLogIn() throws Exception {
        tides();
        ListView all = sheet().findViewById(R.id.all_comm_list);
        // commked is the like control of Bob's comment; with no account, tapping it brings up the
        // login dialog.
        all.getAdapter().getView(0, null, all).findViewById(R.id.commked).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_normal);
    }

    @Test
    public void publicSchoolsOfAnEducationBureau() throws Exception {
        // Three public schools, two of them the bureau's (insId 44); the school of insId 11 is
        // left out.
        app.servers.rest.seed("eduInstitution/eduinterhighschool",
                new JSONObject().put("insId", "44").put("hsId", "81").put("nameEnglish", "Bay High").put("city", "Bay")
                        .put("nameChinese", JSONObject.NULL).put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"),
                new JSONObject().put("insId", "44").put("hsId", "82").put("nameEnglish", "Cove High").put("city", "Cove")
                        .put("nameChinese", JSONObject.NULL).put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"),
                new JSONObject().put("insId", "11").put("hsId", "83").put("nameEnglish", "Elsewhere High").put("city", "Far")
                        .put("nameChinese", JSONObject.NULL).put("youngestAge", "12").put("oldestAge", "18").put("qualifications", "1"));
        SchoolDetailsActivity a = middleSchool(0);
        RestBackend.await(() -> text(a, R.id.txt_en_name).equals("Bay District"));
        // The bureau's introduction header is expected to read 教育局简介.
        assertEquals("教育局简介", text(a, R.id.t_jj));
        a.findViewById(R.id.rl_glxx).performClick();
        ShadowLooper.idleMainLooper();
        ListView schools = a.findViewById(R.id.list_glxx);
        // Both the section and the full PubMoreActivity list count the bureau's two schools.
        RestBackend.await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        a.findViewById(R.id.txt_more).performClick();
        Intent more = Shadows.shadowOf(a).getNextStartedActivity();
        PubMoreActivity all = (PubMoreActivity) App.start(more);
        ListView rows = all.findViewById(R.id.list_glxx);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void aPublicSchoolsGlanceShowsRatesGivenWithAPercentSign() throws Exception {
        // The scholarship and graduation rates are given with their percent sign.
        app.servers.rest.seed("eduInstitution/eduinterhighschool", new JSONObject().put("insId", "44").put("hsId", "81")
                .put("nameEnglish", "Bay High").put("city", "Bay").put("nameChinese", JSONObject.NULL).put("youngestAge", "12")
                .put("oldestAge", "18").put("qualifications", "1").put("scholarships", "30%").put("graduatePercentage", "95%"));
        SchoolDetailsActivity a = middleSchool(0);
        RestBackend.await(() -> text(a, R.id.txt_en_name).equals("Bay District"));
        a.findViewById(R.id.rl_glxx).performClick();
        ShadowLooper.idleMainLooper();
        ListView schools = a.findViewById(R.id.list_glxx);
        RestBackend.await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 1);
        // The row's ll_xx tap starts the public school's own page.
        schools.getAdapter().getView(0, null, schools).findViewById(R.id.ll_xx).performClick();
        Activity school = App.follow(a);
        RestBackend.await(() -> text(school, R.id.txt_name).equals("Bay High"));
        school.findViewById(R.id.rl_xxkl).performClick();
        RestBackend.await(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TextView scholarships = school.findViewById(R.id.frame_xxkl).findViewById(R.id.txt_jxjbl);
            // Rates that already carry a percent sign show as given, 30% and 95%.
            return scholarships != null && scholarships.getText().toString().equals("30%");
        });
        assertEquals("95%", ((TextView) school.findViewById(R.id.frame_xxkl).findViewById(R.id.txt_sxl)).getText().toString());
    }

    @Test
    public void officialPhotosOfTheSchoolTwoToARow() throws Exception {
        // Four photos of Harvard, of which the one with status "1" is left out. The three left,
        // two to a row, make two rows, the second holding a single photo.
        app.servers.rest.seed("edu/image/eduschoolimageinfo",
                new JSONObject().put("insId", "11").put("status", "0").put("backgroundImage", "2").put("imageName", "Pier").put("imageUrl", "p.png"),
                new JSONObject().put("insId", "11").put("status", "0").put("backgroundImage", "2").put("imageName", "Dock").put("imageUrl", "d.png"),
                new JSONObject().put("insId", "11").put("status", "0").put("backgroundImage", "2").put("imageName", "Bay").put("imageUrl", "b.png"),
                new JSONObject().put("insId", "11").put("status", "1").put("backgroundImage", "2").put("imageName", "Hidden").put("imageUrl", "h.png"));
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.rl_gftp).performClick();
        Intent photos = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PictureActivity2.class.getName(), photos.getComponent().getClassName());
        PictureActivity2 p = (PictureActivity2) App.start(photos);
        ListView rows = p.findViewById(R.id.list_tp);
        RestBackend.await(() -> rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void anUntitledOfficialPhotoShowsNoOtherPhotosName() throws Exception {
        // The third photo has no imageName.
        app.servers.rest.seed("edu/image/eduschoolimageinfo",
                new JSONObject().put("insId", "11").put("status", "0").put("backgroundImage", "2").put("id", "91").put("imageName", "Pier").put("imageUrl", "p.png"),
                new JSONObject().put("insId", "11").put("status", "0").put("backgroundImage", "2").put("id", "92").put("imageName", "Dock").put("imageUrl", "d.png"),
                new JSONObject().put("insId", "11").put("status", "0").put("backgroundImage", "2").put("id", "93").put("imageUrl", "b.png"));
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.rl_gftp).performClick();
        PictureActivity2 p = (PictureActivity2) App.start(Shadows.shadowOf(a).getNextStartedActivity());
        ListView rows = p.findViewById(R.id.list_tp);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Row 1 holds only that untitled photo, whose title must read empty rather than another
        // photo's name.
        assertEquals("", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.t_title)).getText().toString());
    }

    @Test
    public void anotherStudentsPhotoOpensAndTakesALike() throws Exception {
        // Bob's account is created and his id read back, so the photo added next belongs to him.
        Schools.account(app.servers.rest, "bob", "secret2");
        String bob = app.servers.rest.account("userName", "bob").getString("accountId");
        RestBackend.post("edu/edustudentpicture/add", new JSONObject().put("insId", "11").put("accountId", bob)
                .put("picName", "Library").put("picUrl", "files/l.jpg"));
        // Account 7, not Bob, likes the photo, and the query below asks as account 7 so that
        // likeFlag reflects that like.
        Schools.loggedIn(app, "7");
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.l_xssj).performClick();
        Activity photos = App.follow(a);
        // txt_tp switches to the photos tab, whose only user is Bob.
        photos.findViewById(R.id.txt_tp).performClick();
        ShadowLooper.idleMainLooper();
        ListView users = photos.findViewById(R.id.list_tp);
        RestBackend.await(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
        // img1_1 opens that user's pictures.
        users.getAdapter().getView(0, null, users).findViewById(R.id.img1_1).performClick();
        PicDetails details = (PicDetails) App.follow(photos);
        GridView pictures = details.findViewById(R.id.hisdet_imglist);
        RestBackend.await(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        // i_dz likes the picture, after which the server counts likeNum 1 and likeFlag true for
        // account 7.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.i_dz).performClick();
        RestBackend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject seen = RestBackend.post("edu/edustudentpicture/queryPageList", new JSONObject().put("insId", "11")
                .put("publishAccountId", bob).put("accountId", "7")).getData().getJSONArray("dataList").getJSONObject(0);
        assertEquals(1, seen.getInt("likeNum"));
        assertTrue(seen.getBoolean("likeFlag"));
    }

    @Test
    public void theStudentsPhotosTabShowsOnlyThePhotos() throws Exception {
        SchoolDetailsActivity a = harvard();
        a.findViewById(R.id.l_xssj).performClick();
        Activity photos = App.follow(a);
        // Idling before and after the tab tap lets first the initial tab and then the photos tab
        // be placed; frame_sptp must end with just one child.
        ShadowLooper.idleMainLooper();
        photos.findViewById(R.id.txt_tp).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) photos.findViewById(R.id.frame_sptp)).getChildCount());
    }

    /**
     * Reads a view's text by id, and throws if the view is missing or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void importantDatesClosedBeforeTheirAnswerOpenAgainWithTheDates() throws Exception {
        // Eton's important dates; the section is expected to show the seeded classesDate.
        app.servers.rest.seed("eduInstitution/eduinstuniversitydate", new JSONObject().put("insId", "14").put("rolling", "0")
                .put("appliStartDate", "2025-09-01").put("appliDeadline", "2026-01-15").put("classesDate", "2026-09-01")
                .put("other", JSONObject.NULL));
        SchoolDetailsActivity a = middleSchool(1);
        RestBackend.await(() -> text(a, R.id.tuition).equals("国际学生每学年平均学费:"));
        // opened (the section asks for its dates) and closed again before that answer is handled,
        // which must not crash the screen
        a.findViewById(R.id.rl_zyrq).performClick();
        // Committing at once makes the open and then the close happen before the dates' answer is
        // handled; the third tap opens the section again, and the dates must appear there.
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.rl_zyrq).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.rl_zyrq).performClick();
        RestBackend.await(() -> {
            TextView classes = a.findViewById(R.id.frame_date).findViewById(R.id.txt_kkrq);
            return classes != null && classes.getText().toString().equals("2026-09-01");
        });
    }

    @Test
    public void aProgramsPreparationClosedBeforeItsAnswerOpensAgainWithItsCourse() throws Exception {
        DepMoreActivity list = graduatePrograms();
        // Program 501 gets a preparation course name and stuVailable "0" after the list is shown
        // and before its page opens.
        app.servers.rest.record("eduInstitution/eduinterpostgraduate", "pgId", "501").put("pathpgName", "Pre-sessional Maths")
                .put("stuVailable", "0");
        ListView rows = list.findViewById(R.id.list_yxxx);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The first row, Ocean Engineering 501, opens its ProjectActivity.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll).performClick();
        ProjectActivity program = (ProjectActivity) App.follow(list);
        ShadowLooper.idleMainLooper();
        // opened (the section asks for its courses), its wait spinner taken away with back, and closed
        // again before that answer is handled, which must not crash the screen
        program.findViewById(R.id.rl_ykkc).performClick();
        program.getSupportFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().cancel();
        program.findViewById(R.id.rl_ykkc).performClick();
        program.getSupportFragmentManager().executePendingTransactions();
        // Once reopened, the section must list its one course, Pre-sessional Maths.
        program.findViewById(R.id.rl_ykkc).performClick();
        RestBackend.await(() -> {
            ListView courses = program.findViewById(R.id.frame_ykkc).findViewById(R.id.list_kcjg);
            return courses != null && courses.getAdapter() != null && courses.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void aNullEntryOfTheTransferListIsSkipped() throws Exception {
        // transferNameList holds a JSON null ahead of Yale, and only Yale is expected as a row.
        JSONObject oxford = Schools.details("13", "6").put("transferNameList", new JSONArray().put(JSONObject.NULL)
                .put(new JSONObject().put("name", "Yale").put("status", "1").put("targetInsId", "21")));
        app.servers.rest.seed("eduInstitution/eduinstitution", oxford);
        SchoolDetailsActivity a = SchoolScreen.details(SchoolScreen.open(app), 1);
        // R.id.zx is looked up here in the details screen's own layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.zx).getVisibility());
        a.findViewById(R.id.rl_zx).performClick();
        ShadowLooper.idleMainLooper();
        ListView schools = a.findViewById(R.id.frame_zx).findViewById(R.id.list_zrdx);
        assertEquals(1, schools.getAdapter() == null ? 0 : schools.getAdapter().getCount());
    }

    @Test
    public void aPublicSchoolsGlanceClosedBeforeItsAnswerLeavesTheSchoolOpen() throws Exception {
        // Bay High's record gives popularColleges Oxford, which the glance's college list is
        // expected to show.
        app.servers.rest.seed("eduInstitution/eduinterhighschool", new JSONObject().put("insId", "44").put("hsId", "81")
                .put("nameEnglish", "Bay High").put("city", "Bay").put("nameChinese", JSONObject.NULL).put("youngestAge", "12")
                .put("oldestAge", "18").put("qualifications", "1").put("studentTotal", "500").put("guardian", "0")
                .put("popularColleges", "Oxford"));
        SchoolDetailsActivity a = middleSchool(0);
        RestBackend.await(() -> text(a, R.id.txt_en_name).equals("Bay District"));
        a.findViewById(R.id.rl_glxx).performClick();
        ShadowLooper.idleMainLooper();
        ListView schools = a.findViewById(R.id.list_glxx);
        RestBackend.await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 1);
        schools.getAdapter().getView(0, null, schools).findViewById(R.id.ll_xx).performClick();
        // The public school's page is a ProjectActivity.
        ProjectActivity school = (ProjectActivity) App.follow(a);
        RestBackend.await(() -> text(school, R.id.txt_name).equals("Bay High"));
        // the glance opened (it asks for its facts), its spinner backed out of and the glance closed
        // again before that answer is handled; the answer still fills the closed glance's lists
        school.findViewById(R.id.rl_xxkl).performClick();
        school.getSupportFragmentManager().executePendingTransactions();
        // The colleges list is held while the glance is shown, so it can still be checked after
        // the glance is closed.
        ListView colleges = school.findViewById(R.id.list_hydx);
        ShadowDialog.getLatestDialog().onBackPressed();
        school.findViewById(R.id.rl_xxkl).performClick();
        school.getSupportFragmentManager().executePendingTransactions();
        RestBackend.await(() -> colleges.getAdapter() != null && colleges.getAdapter().getCount() == 1);
    }
}
