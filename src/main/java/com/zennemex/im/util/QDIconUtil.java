/*
 * Draws a default avatar bitmap: a 50 dp square filled with one of five colors chosen from the
 * account's hash, with the first letter of the name centered in white at 28 sp. A single instance
 * is created on the first getInstance call and reused afterwards.
 */
package com.zennemex.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.LruCache;

import com.example.coffee.R;

public class QDIconUtil {
    private static final int BITMAP_SIZE = 50;
    private static final int TEXT_SIZE = 28;
    private static QDIconUtil instance;
    //缓存默认头像
    private LruCache<String, Bitmap> cache;

    public QDIconUtil() {
        // The limit is an eighth of the heap ceiling; without a sizeOf override, LruCache counts
        // each entry as 1.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxMemory);
    }
    public static QDIconUtil getInstance() {
        if (instance == null) {
            instance = new QDIconUtil();
        }
        return instance;
    }
    public Bitmap createNameAvatar(Context context, String account, String name) {
        String key;

        if (TextUtils.isEmpty(name)) {
            key = "无";
        } else {
            // The first character is upper-cased, so alice gives A; an empty or null name shows 无.
            key = name.substring(0, 1).toUpperCase();
        }
        int bgColor = getColor(context, account );
        int avatarSize = QDUtils.dp2px(context, BITMAP_SIZE);

        Bitmap bitmap = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);

        int textTop = canvas.getHeight();
        int textLeft = canvas.getWidth();
        Paint paint = new Paint();
        paint.setTextSize(QDUtils.sp2px(context, TEXT_SIZE));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the glyph box vertically: top is negative and bottom positive, so with height
        // 150, top -30 and bottom 8 the baseline is 75 + 15 - 4 = 86.
        float baseline = textTop / 2 - fontMetrics.top / 2.0F - fontMetrics.bottom / 2.0F;
        canvas.drawText(key, textLeft / 2, (int) baseline, paint);
        return bitmap;
    }
    private int getColor(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            return context.getResources().getColor(R.color.colorDefaultUserPhoto1);
        } else {
            // The same account always maps to the same color; a hash of 12 gives 12 % 5 = 2 and
            // colorDefaultUserPhoto3. Math.abs of Integer.MIN_VALUE stays negative, and its
            // remainder of -3 reaches default.
            int hashCode = Math.abs(QDUtils.toHash(account));
            switch (hashCode % 5) {
                case 0:
                    return context.getResources().getColor(R.color.colorDefaultUserPhoto1);
                case 1:
                    return context.getResources().getColor(R.color.colorDefaultUserPhoto2);
                case 2:
                    return context.getResources().getColor(R.color.colorDefaultUserPhoto3);
                case 3:
                    return context.getResources().getColor(R.color.colorDefaultUserPhoto4);
                case 4:
                    return context.getResources().getColor(R.color.colorDefaultUserPhoto5);
                default:
                    return context.getResources().getColor(R.color.colorDefaultUserPhoto1);
            }
        }
    }
}
