/*
 * Clips the picture to a rounded outline whose radius the outline provider reads at each outline
 * update. onDraw then draws a hairline grey rounded border over the picture when the border alpha
 * is not zero. setRadius refreshes the outline, and setBorderAlpha triggers a redraw.
 */
package com.zennemex.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture with round corners (radius in px) and a grey border of the given alpha (0: none).
 */
public class QDImageView extends AppCompatImageView {
    private int radius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QDImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF888888);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }

    public void setBorderAlpha(int alpha) {
        borderPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint starts fully opaque, so the border shows until setBorderAlpha(0) is called.
        if (borderPaint.getAlpha() != 0) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, borderPaint);
        }
    }
}
