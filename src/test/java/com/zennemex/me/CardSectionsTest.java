/*
 * Exercises the card sections of a newly registered user against the app's REST server. Each test
 * seeds rows for the user, opens a section's list from the Me tab and waits for them, then adds an
 * entry through its form. Along the way it checks that a missing field is refused by toast and
 * reads the stored rows back from the server. Several tests then open details to show, edit or
 * delete the entry. Pictures come from the Pictures provider that givePicture registers, linked to
 * it by a static path, and helpers build the seed rows and query the user's rows.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.Me.mecard.academicexperience.Acadmic;
import com.zennemex.Me.mecard.academicexperience.AcadmicAdd;
import com.zennemex.Me.mecard.academicexperience.AcadmicDetails;
import com.zennemex.Me.mecard.awardandsjills.AwardAdd;
import com.zennemex.Me.mecard.awardandsjills.AwardAndSkills;
import com.zennemex.Me.mecard.awardandsjills.AwardSkill;
import com.zennemex.Me.mecard.educational.EducDetails;
import com.zennemex.Me.mecard.educational.EducatAdd;
import com.zennemex.Me.mecard.educational.EducatEdit;
import com.zennemex.Me.mecard.educational.Educational;
import com.zennemex.Me.mecard.examinationresults.ExamDetails;
import com.zennemex.Me.mecard.examinationresults.ExaminationResults;
import com.zennemex.Me.mecard.examinationresults.ResultsAdd;
import com.zennemex.Me.mecard.extracurricular.ExtracuAdd;
import com.zennemex.Me.mecard.historicalmoment.ChangeImg;
import com.zennemex.Me.mecard.historicalmoment.HistoricalAdd;
import com.zennemex.Me.mecard.historicalmoment.HistoricalDetails;
import com.zennemex.Me.mecard.historicalmoment.HistoricalEdit;
import com.zennemex.Me.mecard.historicalmoment.HistoricalMoment;
import com.zennemex.Me.mecard.offer.Offer;
import com.zennemex.Me.mecard.offer.OfferDetails;
import com.zennemex.Me.mecard.offer.OfferDetailsAdd;
import com.zennemex.photo.activity.FolderListActivity;
import com.zennemex.community.util.ShowImageActivity;
import com.zennemex.Me.mecard.extracurricular.Extracurricular;
import com.zennemex.testutil.RestBackend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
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

import server.rest.RestServer;

/**
 * The card sections besides work experience, each from its list screen as the Me tab starts it:
 * entries of the user are listed, one is added through the section's form (after a field the form
 * checks was left out) and stored, then shown or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSectionsTest {
    /**
     * REST server of the running app, used to seed rows and serve files.
     */
    private RestServer server;
    /**
     * Account id returned by MeApp.start, used as accountId or userId when seeding and querying
     * the user's rows.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        // Each test starts the app logged in as this user, and tearDown stops it.
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void academicExperienceIsAddedAndShownInItsDetails() throws Exception {
        // Two academic rows are seeded under eduUser/eduusercextracurricular, the same path the
        // stored count is read from below.
        server.seed("eduUser/eduusercextracurricular", academic("Robotics", 1561939200000L), academic("Rover", 1593561600000L));
        Acadmic list = MeApp.fromMeTab(R.id.me_acadmic, Acadmic.class);
        ListView rows = list.findViewById(R.id.acad_list);
        // The form opens only after both seeded rows are listed, so the counts below start from 2.
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.acad_add).performClick();
        AcadmicAdd add = MeApp.next(list, AcadmicAdd.class);
        add.findViewById(R.id.relat_name).performClick();
        MeApp.type("Solar car");
        add.findViewById(R.id.relat_start).performClick();
        // Months are passed as calendar numbers, not from 0: the start picked here is what the
        // details must show, formatted with dashes.
        MeApp.pickDate(2020, 9, 1);
        // Name and start are set but the role is not, so saving must be refused with the
        // role-empty toast.
        add.findViewById(R.id.acadadd_keep).performClick();
        assertEquals("项目角色不能为空！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.relat_number).performClick();
        MeApp.type("Team lead");
        add.findViewById(R.id.relat_end).performClick();
        MeApp.pickDate(2021, 6, 30);
        MeApp.<EditText>view(add, R.id.acadadd_share).setText("Built the car");
        add.findViewById(R.id.acadadd_keep).performClick();
        RestBackend.await(add::isFinishing);
        JSONArray mine = MeApp.rows("eduUser/eduusercextracurricular/queryPageList", new JSONObject().put("accountId", me));
        // Two seeded rows plus the one just saved.
        assertEquals(3, mine.length());

        // Once the list is back in front it must reach three rows; the new one is expected last,
        // at position 2.
        MeApp.returnTo(list, add);
        RestBackend.await(() -> rows.getAdapter().getCount() == 3);
        // Position and id are both 2; the details opened are checked by the name they load.
        rows.performItemClick(null, 2, 2);
        AcadmicDetails details = MeApp.next(list, AcadmicDetails.class);
        // The name is awaited first, and the other fields are read only after it has appeared.
        RestBackend.await(() -> MeApp.text(details, R.id.acadde_name).equals("Solar car"));
        assertEquals("Team lead", MeApp.text(details, R.id.acadde_number));
        assertEquals("2020-09-01", MeApp.text(details, R.id.acadde_start));
    }

    @Test
    public void extracurricularActivityIsAddedAndDeleted() throws Exception {
        // Two activities, each ending 30 days after it starts (see life).
        server.seed("eduUser/eduuserclife", life("Choir", 1561939200000L), life("Chess club", 1593561600000L));
        Extracurricular list = MeApp.fromMeTab(R.id.me_extracurricular, Extracurricular.class);
        ListView rows = list.findViewById(R.id.extracu_list);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.extracu_add).performClick();
        ExtracuAdd add = MeApp.next(list, ExtracuAdd.class);
        // The empty form is refused first on the activity name.
        add.findViewById(R.id.extradd_keep).performClick();
        assertEquals("活动名称不能为空！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.relat_exname).performClick();
        MeApp.type("Marathon");
        add.findViewById(R.id.relat_role).performClick();
        MeApp.type("Runner");
        add.findViewById(R.id.relat_exstart).performClick();
        MeApp.pickDate(2019, 4, 1);
        add.findViewById(R.id.relat_exend).performClick();
        MeApp.pickDate(2019, 4, 2);
        MeApp.<EditText>view(add, R.id.extradd_share).setText("42 km");
        add.findViewById(R.id.extradd_keep).performClick();
        RestBackend.await(add::isFinishing);
        assertEquals(3, lives().length());
        // The new entry comes back as the third row, index 2.
        assertEquals("Marathon", lives().getJSONObject(2).getString("eventName"));

        // The first row's view is built from the adapter so its delete button can be clicked; the
        // confirmation is answered with MeApp.yes.
        View first = rows.getAdapter().getView(0, null, rows);
        first.findViewById(R.id.eitem_deleter).performClick();
        MeApp.yes();
        // count turns the throwing lives() into a plain number the await condition can compare.
        RestBackend.await(() -> count(this::lives) == 2);
        // Choir, the first seeded row, is the one removed, so Chess club moves to index 0.
        assertEquals("Chess club", lives().getJSONObject(0).getString("eventName"));
    }

    @Test
    public void skillIsAddedBesideTheListedAwards() throws Exception {
        // Two awards and no skills are seeded.
        server.seed("eduUser/eduusercaward", award("Math olympiad", "Gold"), award("Debate cup", "Second"));
        AwardAndSkills card = MeApp.fromMeTab(R.id.me_award, AwardAndSkills.class);
        // award_add is on two screens: on the card it opens the AwardSkill list, on that list it
        // opens the AwardAdd form.
        card.findViewById(R.id.award_add).performClick();
        AwardSkill awards = MeApp.next(card, AwardSkill.class);
        ListView rows = awards.findViewById(R.id.listView);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        awards.findViewById(R.id.award_add).performClick();
        AwardAdd add = MeApp.next(awards, AwardAdd.class);
        add.findViewById(R.id.relat_type).performClick();
        // Choosing the skills entry of the type dialog sends the form to the skill table instead
        // of the award table, as the two row counts below check.
        ShadowDialog.getLatestDialog().findViewById(R.id.skills).performClick();
        MeApp.<EditText>view(add, R.id.awardadd_name).setText("Piano");
        add.findViewById(R.id.awardadd_keep).performClick();
        // The name is filled but the date is not, so saving is refused with the date message.
        assertEquals("日期不能为空！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.relat_time).performClick();
        MeApp.pickDate(2018, 12, 24);
        MeApp.<EditText>view(add, R.id.awardadd_grade).setText("Grade 8");
        add.findViewById(R.id.awardadd_keep).performClick();
        RestBackend.await(add::isFinishing);
        JSONArray skills = MeApp.rows("eduUser/eduusercskill/queryPageList", new JSONObject().put("accountId", me));
        assertEquals(1, skills.length());
        assertEquals("Piano", skills.getJSONObject(0).getString("skillDesc"));
        // The awards stay at the two seeded rows.
        assertEquals(2, MeApp.rows("eduUser/eduusercaward/queryPageList", new JSONObject().put("accountId", me)).length());

        // The skill tab of the same list must then show just the new skill.
        awards.findViewById(R.id.skill).performClick();
        RestBackend.await(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void educationIsAddedWithItsStageCountryAndDates() throws Exception {
        // Levels "1" and "6"; only the second row has a major, which the edit at the end must
        // keep.
        server.seed("cuser/eduuserceducation", education("Beijing No.4 High School", "1"),
                education("Tsinghua University", "6").put("major", "3|27"));
        // One country with no children, so the country list below must settle at a single row.
        server.seed("sys/area/sysareacode", new JSONObject().put("areaCode", "3000001").put("areaName", "英国")
                .put("areaNameEn", "UK").put("childrenList", JSONObject.NULL));
        Educational list = MeApp.fromMeTab(R.id.me_educational, Educational.class);
        ListView rows = list.findViewById(R.id.educ_list);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.educ_add).performClick();
        EducatAdd add = MeApp.next(list, EducatAdd.class);
        add.findViewById(R.id.educadd_keep).performClick();
        // An empty form is refused with the country message first.
        assertEquals("国家不能为空！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.relat_stage).performClick();
        // Option 7 of the stage chooser is expected to store level "8".
        MeApp.choose(7);
        // A one-element array lets the lambda hand the list out, since Java lambdas capture only
        // effectively final locals.
        ListView[] countries = new ListView[1];
        // The button is tapped inside the condition, so each check reads the list of the newest
        // popup until it holds the seeded country.
        RestBackend.await(() -> {
            add.findViewById(R.id.relat_country).performClick();
            countries[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.city_listview);
            return countries[0].getAdapter() != null && countries[0].getAdapter().getCount() == 1;
        });
        countries[0].performItemClick(null, 0, 0);
        MeApp.<EditText>view(add, R.id.educadd_school).setText("University of Oxford");
        add.findViewById(R.id.relat_start).performClick();
        // Start and end use the wheel picker; the start is stored with dots between its parts.
        MeApp.wheelDate(2019, 9, 1);
        add.findViewById(R.id.relat_end).performClick();
        MeApp.wheelDate(2020, 9, 30);
        add.findViewById(R.id.relat_state).performClick();
        // pop_personal is tapped in the state dialog that relat_state opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_personal).performClick();
        add.findViewById(R.id.educadd_keep).performClick();
        RestBackend.await(add::isFinishing);
        // Index 2 is the new entry after the two seeded rows.
        JSONObject added = MeApp.rows("cuser/eduuserceducation/queryPageList", new JSONObject().put("accountId", me)).getJSONObject(2);
        assertEquals("University of Oxford", added.getString("institutionName"));
        assertEquals("8", added.getString("level"));
        assertEquals("3000001", added.getString("country"));
        assertEquals("2019.09.01", added.getString("startDate"));

        MeApp.returnTo(list, add);
        RestBackend.await(() -> rows.getAdapter().getCount() == 3);

        // an entry saved again from its editor keeps its country and major
        rows.performItemClick(null, 1, 0);
        EducDetails details = MeApp.next(list, EducDetails.class);
        details.findViewById(R.id.educde_edit).performClick();
        // The details' edit button opens a popup whose more_say entry starts the editor.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_say).performClick();
        EducatEdit edit = MeApp.next(details, EducatEdit.class);
        // The editor is saved only after it shows the stored school name, with no field changed.
        RestBackend.await(() -> MeApp.text(edit, R.id.educadd_school).equals("Tsinghua University"));
        edit.findViewById(R.id.educadd_keep).performClick();
        RestBackend.await(edit::isFinishing);
        JSONObject kept = MeApp.rows("cuser/eduuserceducation/queryPageList", new JSONObject().put("accountId", me)).getJSONObject(1);
        // Country name and major were not touched in the editor and must come back as seeded.
        assertEquals("中国", kept.getString("countryName"));
        assertEquals("3|27", kept.getString("major"));
    }

    @Test
    public void examResultIsAddedWithItsTranscriptThenDeleted() throws Exception {
        // Two scores of types "1" and "3" for this user.
        server.seed("edu/exam/eduexamscore", exam("1", "100"), exam("3", "320"));
        server.seed("sys/area/sysareacode", new JSONObject().put("areaCode", "3000001").put("areaName", "英国")
                .put("areaNameEn", "UK").put("childrenList", JSONObject.NULL));
        ExaminationResults list = MeApp.fromMeTab(R.id.me_results, ExaminationResults.class);
        ListView rows = list.findViewById(R.id.exam_list);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.exam_sun).performClick();
        ResultsAdd add = MeApp.next(list, ResultsAdd.class);
        add.findViewById(R.id.type_choice).performClick();
        // Option 0 of the type chooser is stored as examType "1".
        MeApp.choose(0);
        // The four section scores add up to the total: 28 + 27 + 29 + 26 = 110.
        String[] scores = {"28", "27", "29", "26", "110"};
        int[] fields = {R.id.scoreA_tv, R.id.scoreB_tv, R.id.scoreC_tv, R.id.scoreD_tv, R.id.scoreN_tv};
        for (int i = 0; i < fields.length; i++) {
            MeApp.<EditText>view(add, fields[i]).setText(scores[i]);
        }
        add.findViewById(R.id.time_choice).performClick();
        MeApp.wheelDate(2021, 3, 6);
        MeApp.<EditText>view(add, R.id.results_train).setText("New Oriental");
        ListView[] countries = new ListView[1];
        RestBackend.await(() -> {
            add.findViewById(R.id.adress_choice).performClick();
            // In the address popup btn_yjs is tapped first; the list is then read from whichever
            // popup is latest after that tap.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_yjs).performClick();
            countries[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.city_listview);
            return countries[0].getAdapter() != null && countries[0].getAdapter().getCount() == 1;
        });
        countries[0].performItemClick(null, 0, 0);
        // Every field is filled but no transcript picture yet, so saving is refused with the
        // transcript message.
        add.findViewById(R.id.results_preservation).performClick();
        assertEquals("成绩单未选择", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.results_add).performClick();
        // results_add starts the picker activity; its intent is kept so a result can be delivered
        // to it.
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The number at the end of this URI, 7, is the _id the Pictures provider returns.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registers the provider that answers this URI with a freshly written JPEG.
        givePicture("transcript");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload counts as done once its success toast appears.
        RestBackend.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the first section at 31 the four add to 113, not the total 110, and saving is
        // refused with the L-score message; setting 28 back lets it through.
        MeApp.<EditText>view(add, R.id.scoreA_tv).setText("31");
        add.findViewById(R.id.results_preservation).performClick();
        assertEquals("L分数填写错误", ShadowToast.getTextOfLatestToast());
        MeApp.<EditText>view(add, R.id.scoreA_tv).setText("28");
        add.findViewById(R.id.results_preservation).performClick();
        RestBackend.await(add::isFinishing);
        JSONObject added = exams().getJSONObject(2);
        assertEquals("1", added.getString("examType"));
        assertEquals("110", added.getString("examScore"));
        assertEquals("2021-03-06", added.getString("examDate"));
        // The address is the chosen country's area name and English name, joined by two spaces.
        assertEquals("英国  UK", added.getString("address"));

        MeApp.returnTo(list, add);
        RestBackend.await(() -> rows.getAdapter().getCount() == 3);
        // Row 2 is the new result; it is deleted from its details through the more_report popup
        // entry, confirmed by MeApp.yes.
        rows.performItemClick(null, 2, 2);
        ExamDetails details = MeApp.next(list, ExamDetails.class);
        details.findViewById(R.id.input_preservation).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_report).performClick();
        MeApp.yes();
        // exams() asks only for rows with delSign "0", and two must remain.
        RestBackend.await(() -> count(this::exams) == 2);
    }

    @Test
    public void albumIsAddedFilledWithAPhotoRenamedAndDeleted() throws Exception {
        // Two albums are seeded; the new one will be the third.
        server.seed("cuser/eduusercalbum", album("Graduation"), album("Summer camp"));
        HistoricalMoment list = MeApp.fromMeTab(R.id.me_historical, HistoricalMoment.class);
        ListView rows = list.findViewById(R.id.histor_list);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.histor_add).performClick();
        HistoricalAdd add = MeApp.next(list, HistoricalAdd.class);
        MeApp.<EditText>view(add, R.id.name).setText("Oxford");
        // A name alone is refused: the description must be filled as well.
        add.findViewById(R.id.keep).performClick();
        assertEquals("相册描述不能为空！", ShadowToast.getTextOfLatestToast());
        MeApp.<EditText>view(add, R.id.title).setText("First term");
        add.findViewById(R.id.keep).performClick();
        RestBackend.await(add::isFinishing);
        MeApp.returnTo(list, add);
        RestBackend.await(() -> rows.getAdapter().getCount() == 3);

        // Opens the new album, at position 2.
        rows.performItemClick(null, 2, 2);
        HistoricalDetails album = MeApp.next(list, HistoricalDetails.class);
        // Every picture the provider serves is this JPEG; addThePicture picks it in the folder
        // picker.
        givePicture("matriculation");
        addThePicture(album);
        RestBackend.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The album's id links the uploaded photo row to it.
        String albumId = albums().getJSONObject(2).getString("id");
        assertEquals(1, MeApp.rows("cuser/eduusercphoto/queryPageList", new JSONObject().put("albumId", albumId)).length());

        album.findViewById(R.id.hisdet_edit).performClick();
        HistoricalEdit edit = MeApp.next(album, HistoricalEdit.class);
        // The editor's title field shows the album name once loaded.
        RestBackend.await(() -> MeApp.text(edit, R.id.hisedit_title).equals("Oxford"));
        edit.findViewById(R.id.hisedit_change).performClick();
        ChangeImg cover = MeApp.next(edit, ChangeImg.class);
        GridView photos = cover.findViewById(R.id.hisdet_imglist);
        RestBackend.await(() -> photos.getAdapter() != null);
        // Pictures.insert answers with its URI plus "8", the same as this one, and the resolver's
        // shadow collects what the app writes there into savedBytes.
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8");
        ByteArrayOutputStream savedBytes = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(saved, savedBytes);
        photos.performItemClick(null, 0, 0); // the photo is fetched from the server, saved, then cropped
        Intent[] crop = new Intent[1];
        RestBackend.await(() -> (crop[0] = shadowOf(cover).getNextStartedActivity()) != null);
        // The crop request carries the saved photo as its data, and the save wrote bytes.
        assertEquals(saved, crop[0].getData());
        assertTrue(savedBytes.size() > 0);
        // The crop result hands back a 50 by 25 bitmap in the "data" extra.
        shadowOf(cover).receiveResult(crop[0], Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888)));
        RestBackend.await(cover::isFinishing);
        MeApp.returnTo(edit, cover);
        MeApp.<EditText>view(edit, R.id.hisedit_title).setText("Oxford, year one");
        edit.findViewById(R.id.hisedit_preservation).performClick();
        RestBackend.await(edit::isFinishing);
        // The new name is stored and the cover points to an uploaded file under files/.
        assertEquals("Oxford, year one", albums().getJSONObject(2).getString("albumName"));
        assertTrue(albums().getJSONObject(2).getString("coverUrl").startsWith("files/"));

        // edit has finished, so the editor is built again from its own intent to reach the delete
        // button.
        HistoricalEdit again = Robolectric.buildActivity(HistoricalEdit.class, edit.getIntent()).setup().get();
        again.findViewById(R.id.hisedit_delete).performClick();
        RestBackend.await(again::isFinishing);
        // Back to the two seeded albums.
        assertEquals(2, albums().length());
    }

    @Test
    public void twoPhotosAreDeletedOneAfterTheOtherInTheViewer() throws Exception {
        // Nothing is seeded here, so the album created below is the list's only row.
        HistoricalMoment list = MeApp.fromMeTab(R.id.me_historical, HistoricalMoment.class);
        ListView rows = list.findViewById(R.id.histor_list);
        RestBackend.await(() -> rows.getAdapter() != null);
        list.findViewById(R.id.histor_add).performClick();
        HistoricalAdd add = MeApp.next(list, HistoricalAdd.class);
        MeApp.<EditText>view(add, R.id.name).setText("Oxford");
        MeApp.<EditText>view(add, R.id.title).setText("First term");
        add.findViewById(R.id.keep).performClick();
        RestBackend.await(add::isFinishing);
        MeApp.returnTo(list, add);
        RestBackend.await(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        HistoricalDetails album = MeApp.next(list, HistoricalDetails.class);
        givePicture("matriculation");
        GridView photos = album.findViewById(R.id.hisdet_imglist);
        // The same picture is added twice; count copies n because the lambda needs an effectively
        // final local, and the grid must reach 1, then 2.
        for (int n = 1; n <= 2; n++) {
            addThePicture(album);
            int count = n;
            RestBackend.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == count);
        }

        // Tapping the first photo opens the viewer on it.
        photos.performItemClick(null, 0, 0);
        Activity viewer = MeApp.next(album, ShowImageActivity.class);
        ViewPager pages = viewer.findViewById(R.id.show_view_pager);
        // Each pass long-presses the image in the pager's first child view, confirms, and waits
        // for the page count to drop, first to 1, then to 0.
        for (int left = 1; left >= 0; left--) {
            pages.getChildAt(0).findViewById(R.id.view_image).performLongClick();
            MeApp.yes();
            int count = left;
            RestBackend.await(() -> pages.getAdapter().getCount() == count);
        }
        String albumId = albums().getJSONObject(0).getString("id");
        // Both photo rows are gone from the server for this album.
        assertEquals(0, MeApp.rows("cuser/eduusercphoto/queryPageList", new JSONObject().put("albumId", albumId)).length());
    }

    @Test
    public void offerIsAddedWithALinkedScoreAndItsPictureThenDeleted() throws Exception {
        // One country, one type "1" score with total 105, and two offers.
        server.seed("sys/area/sysareacode", new JSONObject().put("areaCode", "3000001").put("areaName", "英国")
                .put("areaNameEn", "UK").put("childrenList", JSONObject.NULL));
        server.seed("edu/exam/eduexamscore", exam("1", "105"));
        server.seed("cuser/eduuseroffer", offer("University of Oxford"), offer("Imperial College London"));
        Offer list = MeApp.fromMeTab(R.id.me_offer, Offer.class);
        ListView rows = list.findViewById(R.id.offer_list);
        RestBackend.await(() -> rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.offer_add).performClick();
        OfferDetailsAdd add = MeApp.next(list, OfferDetailsAdd.class);
        add.findViewById(R.id.edit_edit).performClick();
        // Saving an empty form is refused with the required-fields message.
        assertEquals("请将必填信息填写完整", ShadowToast.getTextOfLatestToast());
        fillOffer(add);
        // Linking the second listed TOEFL record shows its total, 105, on the form.
        pickSecondScore(add, R.id.select_TOEFL);
        assertEquals("105", MeApp.text(add, R.id.TOEFL_sum));

        uploadOfferPicture(add);
        // 3.75 is refused as a GPA, then 3.7 is accepted.
        MeApp.<EditText>view(add, R.id.gpa).setText("3.75");
        add.findViewById(R.id.edit_edit).performClick();
        assertEquals("请输入正确的GPA数值", ShadowToast.getTextOfLatestToast());
        MeApp.<EditText>view(add, R.id.gpa).setText("3.7");
        add.findViewById(R.id.edit_edit).performClick();
        RestBackend.await(add::isFinishing);
        JSONArray offers = MeApp.rows("cuser/eduuseroffer/queryPageList", new JSONObject().put("userId", me));
        JSONObject added = offers.getJSONObject(2);
        assertEquals("3000001", added.getString("country"));
        assertEquals("8", added.getString("level"));
        // examScorea must hold the id of the seeded score row, the one linked above.
        assertEquals(MeApp.rows("edu/exam/eduexamscore/queryList", new JSONObject().put("accountId", me)).getJSONObject(0).getString("id"),
                added.getString("examScorea"));

        MeApp.returnTo(list, add);
        RestBackend.await(() -> rows.getAdapter().getCount() == 3);
        // Row 2 is the new offer; it is deleted from its details through the more_report popup
        // entry and a confirmation.
        rows.performItemClick(null, 2, 2);
        OfferDetails details = MeApp.next(list, OfferDetails.class);
        RestBackend.await(() -> MeApp.text(details, R.id.TOEFL_sum).equals("105"));
        details.findViewById(R.id.odet_edit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_report).performClick();
        MeApp.yes();
        RestBackend.await(details::isFinishing);
        // Two offers remain under this userId.
        assertEquals(2, MeApp.rows("cuser/eduuseroffer/queryPageList", new JSONObject().put("userId", me)).length());
    }

    @Test
    public void offerShowsTheWritingScoresOfItsLinkedSatAndAct() throws Exception {
        server.seed("sys/area/sysareacode", new JSONObject().put("areaCode", "3000001").put("areaName", "英国")
                .put("areaNameEn", "UK").put("childrenList", JSONObject.NULL));
        // A type "5" score of 1400 and a type "7" score of 30, each with its own scoreE; the
        // details must show each scoreE beside its total.
        server.seed("edu/exam/eduexamscore", exam("5", "1400").put("scoreE", "7"), exam("7", "30").put("scoreE", "9"));
        Offer list = MeApp.fromMeTab(R.id.me_offer, Offer.class);
        list.findViewById(R.id.offer_add).performClick();
        OfferDetailsAdd add = MeApp.next(list, OfferDetailsAdd.class);
        fillOffer(add);
        pickSecondScore(add, R.id.select_SAT);
        pickSecondScore(add, R.id.select_ACT);
        uploadOfferPicture(add);
        add.findViewById(R.id.edit_edit).performClick();
        RestBackend.await(add::isFinishing);

        MeApp.returnTo(list, add);
        ListView rows = list.findViewById(R.id.offer_list);
        RestBackend.await(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        OfferDetails details = MeApp.next(list, OfferDetails.class);
        RestBackend.await(() -> MeApp.text(details, R.id.SAT_sum).equals("1400") && MeApp.text(details, R.id.ACT_sum).equals("30"));
        assertEquals("7", MeApp.text(details, R.id.SAT_EW));
        assertEquals("9", MeApp.text(details, R.id.ACT_W));
    }

    /** Taps a row of the open select-list popup (country or stage) once its list is there. */
    /** The offer form's required fields: a country, school, major and stage. */
    private static void fillOffer(OfferDetailsAdd add) {
        // The country popup lists the one seeded country at row 0; for the stage, row 2 is picked.
        add.findViewById(R.id.r_country).performClick();
        pickInPopup(0);
        MeApp.<EditText>view(add, R.id.edit_school).setText("University College London");
        MeApp.<EditText>view(add, R.id.edit_major).setText("Economics");
        add.findViewById(R.id.edit_stage).performClick();
        pickInPopup(2);
    }

    /** Opens the score popup of one exam on the offer form and links the second of its two records. */
    private static void pickSecondScore(OfferDetailsAdd add, int exam) {
        // The button opens a popup listing the score records; the test waits until two rows are
        // there.
        add.findViewById(exam).performClick();
        View scores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView records = scores.findViewById(R.id.list_cj);
        RestBackend.await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        // The second row's view is built from the adapter and its l_cj control clicked; comit then
        // confirms the choice.
        records.getAdapter().getView(1, null, records).findViewById(R.id.l_cj).performClick();
        scores.findViewById(R.id.comit).performClick();
    }

    /**
     * Starts the picker from the upload button and answers it with media URI 7, served by the
     * Pictures provider, then waits for the upload toast.
     */
    private static void uploadOfferPicture(OfferDetailsAdd add) throws Exception {
        add.findViewById(R.id.upload).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        givePicture("offer");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        RestBackend.await(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for more rows than the index, so row 2 needs three, then clicks the select control on
     * a view the adapter builds for that row.
     */
    private static void pickInPopup(int row) {
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        RestBackend.await(() -> options.getAdapter() != null && options.getAdapter().getCount() > row);
        options.getAdapter().getView(row, null, options).findViewById(R.id.select).performClick();
    }

    /** Adds a picture to the album: its add button, then the first entry the picker lists. */
    private static void addThePicture(HistoricalDetails album) {
        album.findViewById(R.id.hisdet_add).performClick();
        FolderListActivity picker = MeApp.next(album, FolderListActivity.class);
        // The picker's layout is reached by child position, not id: its second child is the folder
        // list, whose first entry is checked, and then its first child is clicked.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) screen.getChildAt(1)).setItemChecked(0, true);
        screen.getChildAt(0).performClick();
        // Brings the album back to the front after the picker.
        MeApp.returnTo(album, picker);
    }

    /** A picture on the device, offered by the media store. */
    private static void givePicture(String name) throws Exception {
        // A 40 by 30 JPEG at quality 90, written to a temp file named after the argument.
        File jpeg = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Makes the "coffee" folder under public external storage, where
        // albumCoverIsCroppedIntoTheAppsFolder expects the crop output.
        new File(Environment.getExternalStoragePublicDirectory(""), "coffee").mkdirs();
        // The provider reads this static path on each query and open, so each call here replaces
        // the picture it serves.
        Pictures.path = jpeg.getPath();
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    /** The device's pictures: the one picked, and the place of one saved. */
    public static class Pictures extends ContentProvider {
        /**
         * Path of the picture served; givePicture sets it before registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id", "_display_name"});
            cursor.addRow(new Object[]{path, 7, new File(path).getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "8");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private JSONArray lives() throws Exception {
        return MeApp.rows("eduUser/eduuserclife/queryPageList", new JSONObject().put("accountId", me));
    }

    /**
     * Lets a row query that throws checked exceptions be passed to count.
     */
    private interface Rows {
        JSONArray get() throws Exception;
    }

    /**
     * Any failure of the query becomes an AssertionError, so count can sit inside a condition that
     * declares no checked exception.
     */
    private static int count(Rows rows) {
        try {
            return rows.get().length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The end is 90 days after the start: 86400000 ms per day times 90.
     */
    private JSONObject academic(String name, long start) throws Exception {
        return new JSONObject().put("accountId", me).put("programName", name).put("programRole", "Member")
                .put("programDescription", name + " team").put("programStartDate", start).put("programEndDate", start + 86400000L * 90);
    }

    /**
     * Ends 30 days after it starts.
     */
    private JSONObject life(String name, long start) throws Exception {
        return new JSONObject().put("accountId", me).put("eventName", name).put("role", "Member")
                .put("eventDescription", name + " weekly").put("eventStartDate", start).put("eventEndDate", start + 86400000L * 30);
    }

    /**
     * Offers are keyed by userId, not accountId, and carry delSign 0.
     */
    private JSONObject offer(String school) throws Exception {
        return new JSONObject().put("userId", me).put("country", "3000001").put("schoolNameEn", school)
                .put("majorName", "Law").put("level", "6").put("delSign", 0);
    }

    private JSONArray albums() throws Exception {
        return MeApp.rows("cuser/eduusercalbum/queryPageList", new JSONObject().put("accountId", me));
    }

    private JSONObject album(String name) throws Exception {
        return new JSONObject().put("accountId", me).put("albumName", name).put("albumDesc", name + " photos").put("coverUrl", "");
    }

    /**
     * Asks only for rows whose delSign is "0".
     */
    private JSONArray exams() throws Exception {
        return MeApp.rows("edu/exam/eduexamscore/queryList", new JSONObject().put("accountId", me).put("delSign", "0"));
    }

    /**
     * Each section score is "20" and scoreE is empty unless the caller puts its own, as the SAT
     * and ACT test does.
     */
    private JSONObject exam(String type, String score) throws Exception {
        return new JSONObject().put("accountId", me).put("examType", type).put("examScore", score).put("examDate", "2020-01-01")
                .put("scoreA", "20").put("scoreB", "20").put("scoreC", "20").put("scoreD", "20").put("scoreE", "")
                .put("delSign", 0).put("scoreFile", "files/1-a.jpg").put("address", "北京").put("examOrgan", "New Oriental");
    }

    /**
     * Country name 中国, fixed start and graduation dates and the given level; major is blank unless
     * the caller puts one.
     */
    private JSONObject education(String school, String level) throws Exception {
        return new JSONObject().put("accountId", me).put("countryName", "中国").put("countryNameEn", "China")
                .put("institutionName", school).put("status", "毕业").put("startDate", "2012.09.01").put("graduationDate", "2015.06.30")
                .put("degreeType", "").put("displayHome", "1").put("grades", "").put("level", level).put("major", "");
    }

    /**
     * The award date is given in epoch milliseconds.
     */
    private JSONObject award(String name, String rank) throws Exception {
        return new JSONObject().put("accountId", me).put("awardName", name).put("rankOrLevel", rank).put("awardDate", 1561939200000L);
    }

    @Test
    public void albumCoverIsCroppedIntoTheAppsFolder() throws Exception {
        // One album with one photo whose file the server serves, so the cover chooser lists a
        // single photo.
        server.seed("cuser/eduusercalbum", album("Graduation"));
        ByteArrayOutputStream gown = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, gown);
        server.file("files/1-gown.jpg", gown.toByteArray());
        // The photo is tied to the album through the id read back from the server after seeding.
        server.seed("cuser/eduusercphoto", new JSONObject().put("accountId", me).put("albumId", albums().getJSONObject(0).getString("id"))
                .put("photoName", "gown").put("photoUrl", "files/1-gown.jpg").put("photoDesc", "").put("photoFileName", "gown.jpg"));
        HistoricalMoment list = MeApp.fromMeTab(R.id.me_historical, HistoricalMoment.class);
        ListView rows = list.findViewById(R.id.histor_list);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        HistoricalDetails album = MeApp.next(list, HistoricalDetails.class);
        album.findViewById(R.id.hisdet_edit).performClick();
        HistoricalEdit edit = MeApp.next(album, HistoricalEdit.class);
        edit.findViewById(R.id.hisedit_change).performClick();
        ChangeImg cover = MeApp.next(edit, ChangeImg.class);
        GridView photos = cover.findViewById(R.id.hisdet_imglist);
        RestBackend.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        givePicture("gown");
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8");
        // The saved URI gets an output stream here too, as in the album test.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(saved, new ByteArrayOutputStream());
        photos.performItemClick(null, 0, 0);
        Intent[] crop = new Intent[1];
        RestBackend.await(() -> (crop[0] = shadowOf(cover).getNextStartedActivity()) != null);
        // The crop request names its target in the "output" extra; that file's folder must be the
        // coffee folder and must exist.
        File output = new File(crop[0].<Uri>getParcelableExtra("output").getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(""), "coffee").getPath(), output.getParent());
        assertTrue(output.getParentFile().isDirectory());
    }
}
