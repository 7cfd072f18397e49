package com.zennemex.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A ring that shows a share in percent: a grey full circle with a coloured arc over value % of
 * it, drawn from the top clockwise. setValue grows the arc and counts the percentage shown in the
 * given TextView up to the value. Values are kept between 0 and 100.
 */
public class SuperCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** Colour of the arc; the ring views of other screens differ only in it. */
    protected int ringColor = Color.parseColor("#1E90FF");
    private final float ringWidth;
    private int radius;
    private float shown;

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 8 * context.getResources().getDisplayMetrics().density;
        radius = (int) (40 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Sets the outer radius of the ring in pixels. */
    public void setradio(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setValue(int value) {
        setValue(value, null);
    }

    /** Shows value % on the ring and as "value%" in textView (if not null). */
    public void setValue(int value, final TextView textView) {
        final int target = Math.max(0, Math.min(100, value));
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                if (textView != null) {
                    textView.setText(Math.round(shown) + "%");
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = radius * 2;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ringColor);
        canvas.drawArc(oval, -90, shown * 3.6f, false, paint);
    }
}
