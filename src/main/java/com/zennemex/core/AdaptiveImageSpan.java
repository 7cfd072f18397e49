/*
 * Draws a drawable resource inline in text, scaled to the line's font height while keeping its
 * aspect ratio. getSize derives the leading and height from the paint's font metrics and stores
 * them in fields; getDrawable reads that height to size the drawable, and draw reads the leading
 * to place it. A drawable loaded while the height is still zero keeps its intrinsic size for as
 * long as the weak cache holds it.
 */
package com.zennemex.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public class AdaptiveImageSpan extends ReplacementSpan {

    private static final String LOG_TAG = AdaptiveImageSpan.class.getSimpleName();
    /**
     * Weakly held so the scaled drawable can be collected; getCachedDrawable reloads and rescales
     * it once the reference is cleared.
     */
    private WeakReference<Drawable> mDrawableRef;
    private Context mContext;
    private int mResourceId;

    private int mLeading;
    private int mHeight;

    public AdaptiveImageSpan(Context context, int resourceId) {
        mResourceId = resourceId;
        mContext = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt == null) {
            fontMetricsInt = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fontMetricsInt);
        }
        if (fontMetricsInt != null) {
            int top = fontMetricsInt.top;
            int bottom = fontMetricsInt.bottom;
            int ascent = fontMetricsInt.ascent;
            int descent = fontMetricsInt.descent;
            // Example: top -20, ascent -16, descent 4, bottom 6 give leading (6-4)-(-20+16)=6 and
            // height (4+16)-6=14.
            mLeading = (bottom - descent) - (top - ascent);
            mHeight = (descent - ascent) - mLeading;
            // A zero top or bottom makes the span take no width.
            if (top * bottom == 0) {
                return 0;
            }
        }
        Rect rect = getCachedDrawable().getBounds();
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        // Shifts the canvas so the drawable's bottom edge sits mLeading above the line's bottom.
        canvas.translate(x, bottom - drawable.getBounds().bottom - mLeading);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        final WeakReference<Drawable> ref = mDrawableRef;
        Drawable drawable = null;

        if (ref != null) {
            drawable = ref.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }

    public Drawable getDrawable() {
        Drawable drawable = mContext.getResources().getDrawable(mResourceId);

        int width = 0;
        if (drawable.getIntrinsicHeight() > 0 && mHeight > 0) {
            // Example: an intrinsic 40x20 drawable with height 14 gives scale 2 and bounds 28x14.
            float scale = 1.0f * drawable.getIntrinsicWidth() / (1.0f * drawable
                    .getIntrinsicHeight());
            width = (int) (scale * mHeight);
        }
        if (width > 0) {
            drawable.setBounds(0, 0, width, mHeight);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
