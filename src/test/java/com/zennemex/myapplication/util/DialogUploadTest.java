/*
 * Runs the school-picture upload screen against a local REST backend, with a user id in
 * preferences and a school id in the intent. It then checks that user's picture list for that
 * school. Uploading before a picture is chosen is refused with a toast; after a picture is chosen
 * and named, the upload finishes the screen.
 */
package com.zennemex.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.example.coffee.R;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.RestBackend;
import com.zennemex.util._M;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.rest.RestServer;

/** A student's picture of a school is uploaded and listed among that user's pictures of the school. */
@RunWith(RobolectricTestRunner.class)
public class DialogUploadTest {

    /**
     * Started inside the test and stopped after it.
     */
    private RestServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pickedPictureIsUploadedToTheSchool() throws Exception {
        server = RestBackend.start();
        // The upload is filed under the user id stored in preferences; the query below uses the
        // same 7.
        SPUtils.put(RuntimeEnvironment.getApplication(), "id", "7");
        // insid 31 names the school. setup takes the activity through create, start and resume.
        Dialog_upload screen = Robolectric.buildActivity(Dialog_upload.class,
                new Intent().putExtra("insid", "31")).setup().get();

        screen.findViewById(R.id.pic_upload).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // An 8 by 8 JPEG in the cache gives the chooser a real file to return.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "campus.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(R.id.pic_choose).performClick();
        // The chooser's started intent is answered with the file Uri, as the picker app would
        // answer it.
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) screen.findViewById(R.id.pic_name)).setText("library");
        screen.findViewById(R.id.pic_upload).performClick();
        RestBackend.await(screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        _M mine = RestBackend.post("edu/edustudentpicture/queryPageListByUser",
                new JSONObject().put("accountId", "7").put("insId", "31"));
        JSONArray pictures = mine.getData().getJSONArray("dataList");
        // Exactly one picture under account 7 and school 31 means the upload was stored once,
        // under both keys.
        assertEquals(1, pictures.length());
        assertEquals("library", pictures.getJSONObject(0).getString("picName"));
        // The backend keeps the file under files/ and stores the entered name unchanged.
        assertTrue(pictures.getJSONObject(0).getString("picUrl").startsWith("files/"));
    }
}
