/*
 * Lets a user pick a picture, name it and add it to the student pictures of the institution whose
 * id arrives in the intent extra "insid". The chosen image is decoded into the picture field and
 * previewed. upload then sends it as a base64 JPEG to commonUpload/uploadPic, and only when that
 * answers 200 does add post the returned filePath, together with the name, insId and user id, to
 * edustudentpicture/add. The screen closes only after that second request succeeds.
 */
package com.zennemex.myapplication.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Uploads a student's picture of the school of the extra "insid": pick a picture, name it, and it
 * is sent as a file (commonUpload/uploadPic) and added to the school's student pictures.
 */
public class Dialog_upload extends AppCompatActivity {

    /**
     * Request code of the picker; onActivityResult ignores results that carry any other code.
     */
    private static final int PICK = 1;
    private String insId;
    /**
     * Null until a picker result decodes; a later pick replaces it.
     */
    private Bitmap picture;
    private EditText picName;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload);
        insId = getIntent().getStringExtra("insid");
        picName = findViewById(R.id.pic_name);
        preview = findViewById(R.id.pic_preview);
        findViewById(R.id.pic_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK);
            }
        });
        findViewById(R.id.pic_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards upload, which compresses picture with no null check of its own, so the
                // user is asked to choose a picture first.
                if (picture == null) {
                    Toast.makeText(Dialog_upload.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a foreign request code or a result without a content Uri leaves the
        // earlier picture and preview as they were.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it cannot decode instead of throwing, so picture
            // can become null again here, and the upload button then refuses.
            picture = BitmapFactory.decodeStream(in);
            preview.setImageBitmap(picture);
        } catch (Exception e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void upload() {
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Quality 80 of 100; the whole JPEG is held in memory and then base64-encoded into the
            // request.
            picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            JSONObject request = _F.createRequestJsonObj("/commonUpload/uploadPic", "2");
            // The file name is the current time in milliseconds, so 123456789 gives
            // "123456789.jpg".
            request.getJSONObject("params").put("fileName", System.currentTimeMillis() + ".jpg");
            // Sent as a data URI, with NO_WRAP so the base64 text has no line breaks.
            request.getJSONObject("params").put("fileString",
                    "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M res = _F.createResponseJsonObj(msg.obj.toString());
                        if (res.getRescode() == 200) {
                            // The second request starts only here, so a failed first upload never
                            // adds a picture entry; an exception from add lands in the catch below
                            // and is only printed.
                            add(res.getData().getString("filePath"));
                        } else {
                            Toast.makeText(Dialog_upload.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void add(String picUrl) throws Exception {
        JSONObject request = _F.createRequestJsonObj("/edu/edustudentpicture/add", "2");
        request.getJSONObject("params").put("insId", insId);
        request.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
        request.getJSONObject("params").put("picUrl", picUrl);
        // The name is read when the first request returns, not when the button was pressed, and an
        // empty field is sent as an empty string.
        request.getJSONObject("params").put("picName", picName.getText().toString());
        new AnsmipHttpConnection(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                _M res = _F.createResponseJsonObj(msg.obj.toString());
                if (res.getRescode() == 200) {
                    Toast.makeText(Dialog_upload.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // Finishing only on success keeps the picked picture on screen for another try
                    // after a failed add.
                    finish();
                } else {
                    Toast.makeText(Dialog_upload.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new AnsmipWaitingTools(this)).postJson(request);
    }
}
