/*
 * Decodes the picture at the intent's Uri and crops it to its centred square for preview. On
 * confirm it writes the crop as a JPEG into the cache directory and returns that file's Uri. A
 * picture that cannot be decoded ends the activity at once with RESULT_CANCELED.
 */
package com.zennemex.Me.mecard.historicalmoment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.myapplication.my.information.FileUtil;
import com.example.coffee.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picked picture (the intent's data) to its centred square and, on "确定", hands back the
 * cropped file's Uri as the result's data.
 */
public class ImgTailoring extends AppCompatActivity {

    /**
     * Kept from onCreate so the confirm listener compresses the same bitmap that is shown.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_tailoring);
        Bitmap picked = BitmapFactory.decodeFile(FileUtil.getRealFilePathFromUri(this, getIntent().getData()));
        // decodeFile gives null for a missing path or an undecodable file, and returning here
        // stops the rest of onCreate.
        if (picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(picked.getWidth(), picked.getHeight());
        // The shorter side sets the square and the longer side is trimmed evenly: 1200×800 gives
        // side 800, x offset 200 and y offset 0.
        cropped = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.tailoring_img)).setImageBitmap(cropped);
        findViewById(R.id.tailoring_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp in the name makes each confirm write a separate file.
                File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    // JPEG quality 90 of 100; try-with-resources closes the stream before finish
                    // runs.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
                } catch (Exception e) {
                    // A write failure returns canceled with no data, so the caller gets no Uri.
                    setResult(RESULT_CANCELED);
                }
                // Finishes on both paths, so the caller always receives a result.
                finish();
            }
        });
    }
}
