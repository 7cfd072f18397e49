package com.zennemex.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes pictures at a bounded size. */
public class ImageResizeUtils {

    /**
     * Decodes the picture at path so that its longer side is at most maxSize pixels, keeping its
     * proportions. Returns null if the file is not a picture.
     */
    public static Bitmap resizeImage(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
