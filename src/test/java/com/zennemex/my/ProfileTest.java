/*
 * Drives the profile screens through the running app and a local REST backend, the way a user
 * would. Each test opens the information page through start.open on the me_information entry and
 * waits for the load to fill the Chinese-name row. It then clicks rows, popups and save buttons.
 * Results are checked both on screen and by reading the backend's stored profile through stored,
 * so a screen that shows a value without saving it fails. setUp seeds the account before each of
 * the six tests, tearDown stops it, and the helpers plan, stored and text are shared by all of
 * them.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.Me.mecard.historicalmoment.ImgTailoring;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.information.InformationActivity;
import com.zennemex.myapplication.my.information.UsernameActivity;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Edit my profile, from the Me tab's entry: the page shows the logged-in user's data (the user
 * name and phone that registration gave the profile, the rest saved since), a name row
 * opens the editor with its title, and the saved name is what the page shows when opened again; the user name row only says that it cannot be changed. A photo picked from the album is
 * cropped to a square and uploaded as the avatar. The study destination saved on the 留学意向 page is
 * what its row shows; that page keeps the saved study flag, turns it with one tap, and offers the
 * timeline reset without an admission date. The 国内预科 page shows the saved track and keeps it.
 * An international-school type saved from its popup leaves the identity row as the user picked it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The running app together with the signed-in account. It is rebuilt in setUp, its id keys
     * every backend query, and it is stopped after each test.
     */
    private MyStart start;

    @Before
    public void setUp() throws Exception {
        start = new MyStart("lily", "13812345678");
        // A second account with its own Chinese name is stored first, so the page has to pick the
        // logged-in account's record rather than whichever record the backend holds.
        RestBackend.post("edu/user/eduuserextinfo/update", new JSONObject()
                .put("accountId", start.register("wang", "13912345678")).put("nameCn", "王五"));
        // Fills the fields that registration leaves empty; the assertions below expect exactly
        // these values on the page.
        RestBackend.post("edu/user/eduuserextinfo/update", new JSONObject().put("accountId", start.id)
                .put("nameCn", "李丽").put("nameEn", "Lily").put("sex", "女")
                .put("identify", "学生").put("email", "lily@example.com").put("aboutme", "喜欢数学"));
    }

    @After
    public void tearDown() {
        start.stop();
    }

    /**
     * Covers the read-only rows, the edit round trip, and that saving one field leaves the other
     * fields untouched, all in one flow.
     */
    @Test
    public void nameEditedFromTheProfileIsSavedAndShown() throws Exception {
        InformationActivity info = start.open(R.id.me_information, InformationActivity.class);
        // The page loads after it opens, so every later read first waits for the Chinese-name row
        // to hold the seeded value.
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        assertEquals("lily", text(info, R.id.txt_yhm));
        // The phone keeps its first three and last four digits: 13812345678 becomes 138****5678.
        assertEquals("138****5678", text(info, R.id.txt_tel));
        assertEquals("女", text(info, R.id.txt_xb));
        assertEquals("学生", text(info, R.id.txt_sf));
        assertEquals("喜欢数学", text(info, R.id.txt_xm));

        info.findViewById(R.id.l_yhm).performClick();
        assertEquals("用户名不可以修改", ShadowToast.getTextOfLatestToast());

        // The Chinese-name row starts the editor through an intent; App.start turns that intent
        // into a running activity whose views can be used.
        info.findViewById(R.id.l_zwm).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(UsernameActivity.class.getName(), edit.getComponent().getClassName());
        UsernameActivity editor = (UsernameActivity) App.start(edit);
        assertEquals("中文名", text(editor, R.id.title));
        assertEquals("李丽", text(editor, R.id.edt_name));
        ((EditText) editor.findViewById(R.id.edt_name)).setText("李小丽");
        editor.findViewById(R.id.txt_save).performClick();
        // Saving goes through the backend, and the editor finishes only after the answer arrives,
        // so the toast is read after the wait.
        RestBackend.await(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Opening the entry again builds a new page, so the name shown comes from the backend and
        // not from the edited view.
        InformationActivity again = start.tap(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(again, R.id.txt_zwm).equals("李小丽"));
        // The English name is still there, so saving the Chinese name did not clear the other
        // fields.
        assertEquals("Lily", text(again, R.id.txt_ywm));
    }

    @Test
    public void identityPickedStaysWhenAnInternationalSchoolTypeIsSaved() throws Exception {
        InformationActivity info = start.open(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        info.findViewById(R.id.l_sf).performClick();
        // The identity row opens a popup window. The choice is found in the latest popup's content
        // view, and its save is confirmed in the backend.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_xy).performClick();
        RestBackend.await(() -> stored("identify").equals("校友"));

        info.findViewById(R.id.l_gjxx).performClick();
        View school = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        school.findViewById(R.id.gjcz).performClick();
        // The school-type popup saves its pick through the same profile update that holds the
        // identity.
        school.findViewById(R.id.btn_qd).performClick();
        RestBackend.await(() -> stored("internationalSchoolType").equals("国际初中"));
        // Both the row and the stored identity must still hold the earlier pick after the
        // school-type save.
        assertEquals("校友", text(info, R.id.txt_sf));
        assertEquals("校友", stored("identify"));
    }

    @Test
    public void studyDestinationSavedIsShownOnTheProfile() throws Exception {
        InformationActivity info = start.open(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        Activity plan = plan(info);
        // Each row opens a picker popup that is confirmed as soon as it opens, so the saved values
        // are the pickers' starting entries. The country entry is expected to be 美国 United States.
        for (int row : new int[]{R.id.l_lxgj, R.id.l_lxlb}) {
            plan.findViewById(row).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ok).performClick();
        }
        plan.findViewById(R.id.btn_save).performClick();
        RestBackend.await(plan::isFinishing);

        // Only a newly opened page proves the destination was stored and is read back from the
        // backend.
        InformationActivity again = start.tap(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(again, R.id.txt_lx).equals("美国 United States"));
    }

    @Test
    public void studyFlagIsKeptAndTurnedAndTheTimelineResetNeedsNoAdmissionDate() throws Exception {
        // The plan fields and the study flag are stored before the page opens, so the page starts
        // from saved values.
        RestBackend.post("edu/user/eduuserextinfo/update", new JSONObject().put("accountId", start.id)
                .put("country", "澳洲 Australia").put("category", "文凭/本科（普通）").put("studyflag", "true"));
        InformationActivity info = start.open(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        Activity plan = plan(info);
        RestBackend.await(() -> text(plan, R.id.t_lxgj).equals("澳洲 Australia"));
        // Saving without touching anything must keep the flag as it was loaded.
        plan.findViewById(R.id.btn_save).performClick();
        RestBackend.await(plan::isFinishing);
        assertEquals("true", stored("studyflag"));

        Activity again = plan(info);
        RestBackend.await(() -> text(again, R.id.t_lxgj).equals("澳洲 Australia"));
        // One tap on i_sel turns the flag and brings up the l_cqb row.
        again.findViewById(R.id.i_sel).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.l_cqb).getVisibility());
        again.findViewById(R.id.l_cqb).performClick();
        // This choice in the l_cqb popup leads to the confirmation asked on the next save.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_yjs).performClick();
        again.findViewById(R.id.btn_save).performClick();
        // The confirmation dialog appears only after a backend round trip, hence the wait instead
        // of a direct read.
        RestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog_normal_notitle);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent timeline = shadowOf(again).getNextStartedActivity();
        assertEquals(TimesActivity.class.getName(), timeline.getComponent().getClassName());
        // The timeline page receives an empty rx_date extra, and the stored flag has turned from
        // true to false.
        assertEquals("", timeline.getStringExtra("rx_date"));
        assertEquals("false", stored("studyflag"));
    }

    @Test
    public void preparatoryTrackSavedIsShownAndKept() throws Exception {
        // The track is seeded before opening, so the page must show and keep a value it did not
        // set.
        RestBackend.post("edu/user/eduuserextinfo/update", new JSONObject().put("accountId", start.id)
                .put("domesticPreparatoryType", "研究生预科"));
        InformationActivity info = start.open(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        info.findViewById(R.id.l_gnyk).performClick();
        // The returned track page is the activity that the row's click started.
        Activity track = App.follow(info);
        RestBackend.await(() -> text(track, R.id.t_gnyk).equals("研究生预科"));
        // Confirming the country picker as it opens stores its starting entry as the track's
        // country.
        track.findViewById(R.id.l_mxgj).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ok).performClick();
        track.findViewById(R.id.btn_save).performClick();
        RestBackend.await(track::isFinishing);
        // The seeded type must survive a save that only adds the country.
        assertEquals("研究生预科", stored("domesticPreparatoryType"));
        assertEquals("美国 United States", stored("domesticPreparatoryCountry"));
    }

    @Test
    public void pickedPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
        InformationActivity info = start.open(R.id.me_information, InformationActivity.class);
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        // The avatar row's popup button starts an ACTION_PICK for the album, which is checked
        // below.
        info.findViewById(R.id.l_tx).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_yjs).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 300 by 200 PNG in the app cache gives the pick a real file Uri. Its non-square shape
        // is what the crop turns into a square.
        File photo = new File(start.app.app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the picked Uri makes the page start the cropping screen, which is launched
        // directly so its confirm button can be pressed.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clip = shadowOf(info).getNextStartedActivity();
        assertEquals(ImgTailoring.class.getName(), clip.getComponent().getClassName());
        ImgTailoring clipper = (ImgTailoring) App.start(clip);
        clipper.findViewById(R.id.tailoring_ok).performClick();
        // The crop screen's result intent and code are kept, to be passed back to the profile page
        // as its own result.
        Intent cropped = shadowOf(clipper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());

        // The folder is created before receiveResult, which runs the page's result handling at
        // once, so the folder already exists while that handling runs.
        new File(Environment.getExternalStoragePublicDirectory(""), "coffee").mkdirs();
        shadowOf(info).receiveResult(clip, Activity.RESULT_OK, cropped);
        // The stored avatar becomes the path that the backend gives to uploaded files, under
        // files/.
        RestBackend.await(() -> stored("headportrait").startsWith("files/"));
    }

    /** The 留学意向 page opened from the profile. */
    private static Activity plan(InformationActivity info) throws Exception {
        // The returned activity is the one started by the click on the study row.
        info.findViewById(R.id.l_lx).performClick();
        return App.follow(info);
    }

    /** The user's profile field key as the stand-in holds it. */
    private String stored(String key) {
        try {
            // optString returns an empty string for a key the record lacks, so a wait on a field
            // that is not yet saved keeps polling instead of failing.
            return RestBackend.post("edu/user/eduuserextinfo/query", new JSONObject().put("accountId", start.id))
                    .getData().optString(key);
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so stored can be used inside await
            // conditions and assertions and still fails the test.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        // The cast fails with an exception when the id is missing or is not a TextView, which
        // stops the test there.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
