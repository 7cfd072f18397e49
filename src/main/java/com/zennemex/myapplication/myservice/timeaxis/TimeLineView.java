package com.zennemex.myapplication.myservice.timeaxis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal time line: one labelled point per step, evenly spaced; the points up to the
 * current step are drawn in the accent colour, the rest in grey.
 */
public class TimeLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> points = new ArrayList<>();
    private int current;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The labels of the points and the current step (1-based: points 1..current are reached). */
    public void setPointStrings(ArrayList<String> points, int current) {
        this.points = points;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 3);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = points.size();
        if (n == 0) {
            return;
        }
        float step = getWidth() / (float) n;
        float y = paint.getTextSize();
        float radius = y / 3;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(step / 2, y, getWidth() - step / 2, y, paint);
        for (int i = 0; i < n; i++) {
            float x = step * i + step / 2;
            paint.setColor(i < current ? Color.rgb(0xE6, 0x7E, 0x22) : Color.GRAY);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(points.get(i), x, y * 2.5f, paint);
        }
    }
}
