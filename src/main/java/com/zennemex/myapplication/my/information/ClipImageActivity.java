package com.zennemex.myapplication.my.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the picked image (the intent's data) to its centred square for an avatar; OK answers the
 * cropped JPEG's file Uri as the result's data, cancel (or an unreadable image) answers nothing.
 */
public class ClipImageActivity extends AppCompatActivity {
    private Bitmap square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        Bitmap picked = null;
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            picked = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picked == null) {
            finish();
            return;
        }
        int side = Math.min(picked.getWidth(), picked.getHeight());
        square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(square);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
