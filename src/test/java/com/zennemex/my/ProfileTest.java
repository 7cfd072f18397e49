package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.Me.mecard.historicalmoment.ImgTailoring;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.myapplication.my.information.InformationActivity;
import com.zennemex.myapplication.my.information.UsernameActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.rest.RestServer;

/**
 * Edit my profile, opened as the Me tab's entry opens it: the page shows the logged-in user's
 * data, a name row opens the editor with its title, and the saved name is what the page shows
 * next; the user name row only says that it cannot be changed. A photo picked from the album is
 * cropped to a square and uploaded as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private RestServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "id", "7");
        server.seed("edu/user/eduuserextinfo",
                new JSONObject().put("accountId", "8").put("headportrait", "").put("username", "wang").put("nameCn", "王五"),
                new JSONObject().put("accountId", "7").put("headportrait", "").put("username", "lily").put("nameCn", "李丽")
                        .put("nameEn", "Lily").put("sex", "女").put("identify", "学生").put("email", "lily@example.com")
                        .put("aboutme", "喜欢数学"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameEditedFromTheProfileIsSavedAndShown() throws Exception {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
                new Intent(app, InformationActivity.class)).setup().get();
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        assertEquals("lily", text(info, R.id.txt_yhm));
        assertEquals("女", text(info, R.id.txt_xb));
        assertEquals("学生", text(info, R.id.txt_sf));
        assertEquals("喜欢数学", text(info, R.id.txt_xm));

        info.findViewById(R.id.l_yhm).performClick();
        assertEquals("用户名不可以修改", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.l_zwm).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(UsernameActivity.class.getName(), edit.getComponent().getClassName());
        UsernameActivity editor = Robolectric.buildActivity(UsernameActivity.class, edit).setup().get();
        assertEquals("中文名", text(editor, R.id.title));
        assertEquals("李丽", text(editor, R.id.edt_name));
        ((EditText) editor.findViewById(R.id.edt_name)).setText("李小丽");
        editor.findViewById(R.id.txt_save).performClick();
        RestBackend.await(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        InformationActivity again = Robolectric.buildActivity(InformationActivity.class,
                new Intent(app, InformationActivity.class)).setup().get();
        RestBackend.await(() -> text(again, R.id.txt_zwm).equals("李小丽"));
        assertEquals("Lily", text(again, R.id.txt_ywm));
    }

    @Test
    public void pickedPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
                new Intent(app, InformationActivity.class)).setup().get();
        RestBackend.await(() -> text(info, R.id.txt_zwm).equals("李丽"));
        info.findViewById(R.id.l_tx).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_yjs).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clip = shadowOf(info).getNextStartedActivity();
        assertEquals(ImgTailoring.class.getName(), clip.getComponent().getClassName());
        ImgTailoring clipper = Robolectric.buildActivity(ImgTailoring.class, clip).setup().get();
        clipper.findViewById(R.id.tailoring_ok).performClick();
        Intent cropped = shadowOf(clipper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());

        new File(Environment.getExternalStoragePublicDirectory(""), "coffee").mkdirs();
        shadowOf(info).receiveResult(clip, Activity.RESULT_OK, cropped);
        RestBackend.await(() -> avatar().startsWith("files/"));
    }

    private static String avatar() {
        try {
            return RestBackend.post("edu/user/eduuserextinfo/query", new JSONObject().put("accountId", "7"))
                    .getData().optString("headportrait");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
