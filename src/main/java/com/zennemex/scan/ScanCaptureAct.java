/*
 * Takes a photo through QDUtils.startTakePhoto into a cache file and decodes the QR code in it
 * with ZXing. It reads the JSON field "url" and starts the add-friend screen for a "user" host or
 * the join-group screen for a "group" host. The activity finishes in onActivityResult whatever the
 * outcome. It sets RESULT_OK only when a screen was started, and shows a toast when no usable code
 * was found.
 */
package com.zennemex.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zennemex.im.activity.QDAddFriendActivity;
import com.zennemex.im.activity.QDAddGroupActivity;
import com.zennemex.im.util.QDUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Scans a QR code of the app (QDCode: {"app":"cafe","url":"cafeapp://user?userid=…"} or
 * "cafeapp://group?groupid=…"): takes a picture with the phone's camera app, reads the code with
 * ZXing and opens the add-friend or join-group screen for it.
 */
public class ScanCaptureAct extends AppCompatActivity {
    private static final int REQUEST_PICTURE = 1;
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One fixed file name, so each scan overwrites the previous photo.
        picture = new File(getCacheDir(), "scan.jpg");
        // Only a fresh start deletes the old file and opens the camera; after re-creation the
        // pending camera result still arrives, and read looks at the same file name.
        if (savedInstanceState == null) {
            picture.delete();
            QDUtils.startTakePhoto(this, REQUEST_PICTURE, picture);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera closes the screen without a toast.
        if (resultCode == Activity.RESULT_OK) {
            Intent next = read(picture);
            if (next == null) {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_LONG).show();
            } else {
                startActivity(next);
                setResult(Activity.RESULT_OK);
            }
        }
        finish();
    }

    private Intent read(File file) {
        // Two streams on the same file, because the first decode reads only the size and uses up
        // its stream; the second stream supplies the pixels.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file)); InputStream bounds = new FileInputStream(file)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, opts);
            int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            opts.inSampleSize = 1;
            // Doubles the sample size while one more halving still leaves the longer side at least
            // as long as the screen's longer side. For an 8000-pixel photo on a 1080x2400 screen,
            // 8000/2=4000 is at least 2400, so the size becomes 2; 8000/4=2000 is below 2400, so
            // it stops at 2 and decodes 4000 pixels.
            while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= max) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            // Copies every ARGB pixel into one int array, the form RGBLuminanceSource takes.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // decode throws when it finds no code; that case, text that is not JSON and a missing
            // "url" all fall to the catch and yield null.
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            Uri url = Uri.parse(new JSONObject(text).getString("url"));
            // Only the host chooses the screen; a missing query parameter is passed on as null.
            if ("user".equals(url.getHost())) {
                return new Intent(this, QDAddFriendActivity.class).putExtra("friendAccount", url.getQueryParameter("userid"));
            } else if ("group".equals(url.getHost())) {
                return new Intent(this, QDAddGroupActivity.class).putExtra("groupId", url.getQueryParameter("groupid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
