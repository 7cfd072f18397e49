/*
 * Drives the graduate and language program pages through Robolectric against records seeded on
 * App's servers. Each test opens the school list, narrows it to one category, taps a program
 * inside the school's row and follows the ProjectActivity that tap starts. Graduate program
 * records are built by program() with every field present and only a few set. The collect test
 * also checks the server side, by posting to the collect query after each toast. The two
 * close-before-answer tests share closedBeforeItsAnswer, which commits each fragment change at
 * once so a section closes while its request is still pending.
 */
package com.zennemex.schools;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A graduate program's details: the school list's graduate category lists a school's programs in
 * its row; a program opens its page (name, fees, the information section) and a user collects it
 * and takes it back, and its requirements or information closed before their answer came leave the page working. A
 * language programme of the language category opens its information too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest {
    /** The fields a program page reads from eduinterpostgraduate/query (the server gives each, null when unset). */
    private static final String FIELDS = ""
            + "academicFacilities academicType accommodation accommodationLink actScores activities "
            + "alevelAverage alevelNumber alevelOffered apNumber apOffered apPassRate aplyTime "
            + "applicationDeadline applicationWebsite atarScores clubsType contact costDetails countryZh "
            + "courseDescription courseResearch coverUrl creditTransfer creditTransferDetails currencyUnit "
            + "eduInterLanguageInstitutionPo eduVideo educationRequirement englishChinese englishName "
            + "followerNum gcseNumber gcseOffered gmatMinScore gmatRequire gpaMin gpaMinScale graduateWeb "
            + "grditemType greGmat greMinScore greRequire ibAverage ibPassRate ieltsListenMin ieltsReadMin "
            + "ieltsRequire ieltsScoreMin ieltsSpeakMin ieltsWriteMin imagePic interAverageFee interTotal "
            + "internalNum interview interviewDesc isGrescore isInterview itemFieldList itemName itemRequire "
            + "langRequire languageCourseType languageRequirement lead leadInstitution leadt location logo "
            + "lsatRequire maxAge mcatRequire minAge months nameChinese nameEnglish nameZh nceaScores "
            + "offerRequire otherApplication otherProgramInfo otherQualifications otherRequire otherTest "
            + "otherallowRequire pathwayInstitution pathwayProgression pgBrochure pgDesc pgImage pgLength "
            + "practiceChance priorCourse professionalDirection professionalDirectionList programBrochure "
            + "programContact programCost programDates programDesc programId programImage programName "
            + "programPayCycle progressionProgram providingAssistant provinceZh pteScore pubRequired "
            + "quailOffered qualification rolling satScores scholarships school schoolDesc schoolGroups "
            + "specificRequire sportsType stuVailable studentTotal taughtEnglish teachResearch toeflListenMin "
            + "toeflReadMin toeflRequire toeflScoreMin toeflSpeakMin toeflWriteMin totalNum transServices type "
            + "udId universityPreparation videoDuration videoUploadUrl website workRequire workRequired "
            + "workRequiredDetails ";
    /**
     * Query path the collect test posts to with an account and a collect id; its dataList holds
     * that account's collect of the program, and is empty once the collect is taken back.
     */
    private static final String COLLECTS = "eduUser/eduuserccollect/queryPageList";
    /**
     * Started before and stopped after each test.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // School 15's categories hold only ptyjs, so picking that category leaves it as the single
        // row. The two entries of its eduInterPostgraduateVoList are what the row's own program
        // list shows, and their pgIds 501 and 502 match the full records seeded below.
        Schools.seed(app.servers).school(Schools.university(15, "Stanford University", "斯坦福大学", Schools.US, 4)
                .put("categories", new JSONArray().put("ptyjs")).put("eduInterPostgraduateVoList", new JSONArray()
                        .put(new JSONObject().put("itemName", "Computer Science").put("depIntroduction", "CS").put("pgId", 501))
                        .put(new JSONObject().put("itemName", "Statistics").put("depIntroduction", "Stats").put("pgId", 502))));
        app.servers.rest.seed("eduInstitution/eduinstitution", Schools.details("15", "6"));
        // The full records the program page reads by pgId; the fees 30000 and 28000 go in as
        // totalNum.
        app.servers.rest.seed("eduInstitution/eduinterpostgraduate",
                program(501, "Computer Science", 30000), program(502, "Statistics", 28000));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aProgramOfTheListOpensAndIsCollected() throws Exception {
        // Collecting needs an account, and the collect query below asks for the same account 7.
        Schools.loggedIn(app, "7");
        SchoolActivity list = SchoolScreen.open(app);
        // Opening the type options and picking ptyjs narrows the list to schools of that category.
        Schools.click(list, R.id.yx_type);
        Schools.click(list, R.id.ptyjs);
        ListView schools = list.findViewById(R.id.school_list);
        // Only Stanford carries ptyjs in setUp, so the filtered list must be exactly that one
        // name.
        RestBackend.await(() -> Schools.names(schools, R.id.en_name).equals(asList("Stanford University")));
        ListView programs = Schools.row(schools, 0).findViewById(R.id.zy_list);
        // Both seeded programs of the school appear in the row's program list.
        assertEquals(2, programs.getAdapter().getCount());
        // The row is built straight from the adapter, because the list has not been laid out and
        // so has no child views to tap; the row's l_zy click starts the program page.
        programs.getAdapter().getView(0, null, programs).findViewById(R.id.l_zy).performClick();
        ProjectActivity program = (ProjectActivity) App.follow(list);
        // The page's name comes from program 501's record, so it is there only once that answer is
        // handled.
        RestBackend.await(() -> text(program, R.id.txt_name).equals("Computer Science"));
        // The seeded currencyUnit of the record is expected to put AUD at the end of the fee text.
        assertTrue(text(program, R.id.txt_xf).endsWith("AUD"));
        program.findViewById(R.id.rl_xmxx).performClick();
        // txt_wpxw is checked for presence before its text is read, since text() throws on a view
        // the section has not put in place yet.
        RestBackend.await(() -> program.findViewById(R.id.txt_wpxw) != null && text(program, R.id.txt_wpxw).equals("研究生证书/文凭"));
        // 120 is the internalNum that program() sets.
        assertEquals("120", text(program, R.id.txt_gjrs));

        // Account 7's collect of program 501, queried once after collecting and again after taking
        // it back.
        JSONObject mine = new JSONObject().put("accountId", "7").put("collectId", "501");
        program.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> ShadowToast.showedToast("收藏成功！"));
        // After the first tap the server holds one collect of the program, with collectType "4".
        assertEquals("4", RestBackend.post(COLLECTS, mine).getData().getJSONArray("dataList").getJSONObject(0).optString("collectType"));
        // A second tap on the same button takes the collect back, so the query then finds none.
        program.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> ShadowToast.showedToast("取消收藏成功！"));
        assertEquals(0, RestBackend.post(COLLECTS, mine).getData().getJSONArray("dataList").length());
    }

    @Test
    public void aSectionClosedAndOpenedAgainShowsItOnce() throws Exception {
        ProjectActivity program = firstProgram(R.id.ptyjs, "Stanford University");
        RestBackend.await(() -> text(program, R.id.txt_name).equals("Computer Science"));
        // The three taps open, close and open the information section, and idling the main looper
        // after each lets its fragment change run before the next tap. A reopening that added the
        // fragment a second time would leave two children in frame_xmxx.
        for (int i = 0; i < 3; i++) {
            program.findViewById(R.id.rl_xmxx).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, ((ViewGroup) program.findViewById(R.id.frame_xmxx)).getChildCount());
    }

    @Test
    public void aLanguageProgramWithDirectionsOnlyAsAListShowsItsInformation() throws Exception {
        // School 16 carries only the yyyk category and lists one language programme, whose
        // languageId 71 matches the record seeded below.
        app.servers.schools.school(new JSONObject().put("insId", 16).put("englishName", "Kaplan London").put("englishChinese", "卡普兰伦敦")
                .put("categories", new JSONArray().put("yyyk")).put("country", Schools.UK).put("presentFlag", 2).put("operatedBy", "Kaplan")
                .put("eduInterLanguageVoList", new JSONArray().put(new JSONObject().put("programName", "Academic English").put("languageId", 71))));
        app.servers.rest.seed("eduInstitution/eduinstitution", Schools.details("16", "11"));
        // The programme's record gives a description and one professional direction, with eduVideo
        // null and the institution list empty.
        app.servers.rest.seed("eduInstitution/eduinterlanguage", new JSONObject().put("languageId", 71).put("insId", 16)
                .put("programName", "Academic English").put("type", "3").put("programDesc", "Twelve weeks of English").put("eduVideo", JSONObject.NULL)
                .put("eduInterLanguageInstitutionPo", new JSONArray())
                .put("professionalDirectionList", new JSONArray().put(new JSONObject().put("nameZh", "商科"))));
        ProjectActivity program = firstProgram(R.id.yyyk, "Kaplan London");
        program.findViewById(R.id.rl_xmxx).performClick();
        // txt_kcms is checked for presence before its text, because text() throws on a missing
        // view.
        RestBackend.await(() -> program.findViewById(R.id.txt_kcms) != null && text(program, R.id.txt_kcms).equals("Twelve weeks of English"));
        ListView directions = program.findViewById(R.id.list_zyfx);
        // The single row comes from the one 商科 entry of professionalDirectionList.
        assertEquals(1, directions.getAdapter().getCount());
    }

    @Test
    public void requirementsClosedBeforeTheirAnswerLeaveTheProgramOpen() throws Exception {
        // Program 501's stored record gets isInterview "0" before its page opens, so the
        // requirements' answer carries it; xyms_sf is the icon that answer is expected to set.
        app.servers.rest.record("eduInstitution/eduinterpostgraduate", "pgId", "501").put("isInterview", "0");
        closedBeforeItsAnswer(R.id.rl_rxyq, R.id.xyms_sf);
    }

    @Test
    public void informationClosedBeforeItsAnswerLeavesTheProgramOpen() throws Exception {
        // Program 501's stored record gets stuVailable "0" before its page opens; jxj_sf is the
        // icon the information answer is expected to set.
        app.servers.rest.record("eduInstitution/eduinterpostgraduate", "pgId", "501").put("stuVailable", "0");
        closedBeforeItsAnswer(R.id.rl_xmxx, R.id.jxj_sf);
    }

    /**
     * The first graduate program's section opens (its request goes out), its spinner is backed out
     * of and the section is closed again, each tap's fragment change done at once, before the answer
     * is handled; the answer still sets the section's icon.
     */
    private void closedBeforeItsAnswer(int section, int icon) throws Exception {
        ProjectActivity program = firstProgram(R.id.ptyjs, "Stanford University");
        RestBackend.await(() -> text(program, R.id.txt_name).equals("Computer Science"));
        // executePendingTransactions commits the section's fragment now rather than on a later
        // looper turn, so its request goes out and its icon view exists before the close.
        program.findViewById(section).performClick();
        program.getSupportFragmentManager().executePendingTransactions();
        // The icon is held from here, while the section is shown, so the final wait can still read
        // it after the section is closed.
        ImageView shown = program.findViewById(icon);
        // Backing out of the latest dialog, the spinner of the pending request, takes it away
        // before any answer is handled.
        ShadowDialog.getLatestDialog().onBackPressed();
        // The second tap closes the section, again committed at once, so the close also comes
        // before the answer.
        program.findViewById(section).performClick();
        program.getSupportFragmentManager().executePendingTransactions();
        // The answer, handled after the close, must still reach the held icon without ending the
        // page.
        RestBackend.await(() -> shown.getDrawable() != null);
    }

    /** The school list's category, its one school, and that school's first program opened. */
    private ProjectActivity firstProgram(int category, String school) throws Exception {
        SchoolActivity list = SchoolScreen.open(app);
        Schools.click(list, R.id.yx_type);
        Schools.click(list, category);
        ListView schools = list.findViewById(R.id.school_list);
        // The list must come down to the one school of the category before its first row is read.
        RestBackend.await(() -> Schools.names(schools, R.id.en_name).equals(asList(school)));
        ListView programs = Schools.row(schools, 0).findViewById(R.id.zy_list);
        // As in the collect test, the program row is built from the adapter and its l_zy tap
        // starts the program page, which App.follow hands back.
        programs.getAdapter().getView(0, null, programs).findViewById(R.id.l_zy).performClick();
        return (ProjectActivity) App.follow(list);
    }

    /**
     * Builds a program record as the page reads it: every FIELDS name is first put as
     * JSONObject.NULL, and then the few values the page needs overwrite their nulls. The order
     * matters, because writing the nulls last would blank pgId, itemName and the rest. For
     * example, program(501, "Computer Science", 30000) gives pgId 501, instId 15, itemName
     * Computer Science, totalNum 30000 and internalNum 120, with every other field null.
     */
    private static JSONObject program(int pgId, String name, int fee) throws Exception {
        JSONObject program = new JSONObject();
        // Once the trailing space is trimmed, splitting on single spaces yields exactly the names.
        for (String field : FIELDS.trim().split(" ")) {
            program.put(field, JSONObject.NULL);
        }
        return program.put("pgId", pgId).put("instId", 15).put("itemName", name).put("totalNum", fee)
                .put("currencyUnit", "1").put("internalNum", 120).put("grditemType", "1").put("quailOffered", "1");
    }

    /**
     * Reads a view's text by id. It throws if the id is not in the current layout, because
     * findViewById then returns null, or if the view is not a TextView, which is why some waits
     * check presence first.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
