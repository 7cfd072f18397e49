package com.zennemex.myapplication.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A slider with two thumbs that picks a score range between startNum and endNum. Dragging a thumb
 * sets the result "low - high"; ranges of at most 10 points (band scores) move in steps of 0.5
 * and show one decimal, wider ranges move in whole points. The result is null until a thumb is
 * dragged, and again after setResult(null).
 */
public class RangeSelectionView extends View {

    private int startNum = 0;
    private int endNum = 100;
    private float low = startNum;
    private float high = endNum;
    private String result;
    private boolean draggingLow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSelectionView(Context context) {
        this(context, null);
    }

    public RangeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    /** Puts the thumbs at the ends of the current range and redraws. */
    public void notifyRefresh() {
        low = startNum;
        high = endNum;
        invalidate();
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** "low - high" as last dragged, or null. */
    public String getResult() {
        return result;
    }

    private float step() {
        return endNum - startNum <= 10 ? 0.5f : 1f;
    }

    private String format(float value) {
        return step() < 1 ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
    }

    private float padding() {
        return 16 * density;
    }

    private float xOf(float value) {
        float track = getWidth() - 2 * padding();
        return padding() + (endNum == startNum ? 0 : (value - startNum) / (endNum - startNum) * track);
    }

    private float valueAt(float x) {
        float track = Math.max(1, getWidth() - 2 * padding());
        float value = startNum + (x - padding()) / track * (endNum - startNum);
        value = Math.round(value / step()) * step();
        return Math.max(startNum, Math.min(endNum, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(padding(), y, getWidth() - padding(), y, paint);
        paint.setColor(Color.parseColor("#1E90FF"));
        canvas.drawLine(xOf(low), y, xOf(high), y, paint);
        canvas.drawCircle(xOf(low), y, 8 * density, paint);
        canvas.drawCircle(xOf(high), y, 8 * density, paint);
        paint.setColor(Color.parseColor("#333333"));
        canvas.drawText(format(low), xOf(low), y - 12 * density, paint);
        canvas.drawText(format(high), xOf(high), y - 12 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; of two thumbs on one spot, the one that has room to move.
                draggingLow = Math.abs(value - low) < Math.abs(value - high) || (low == high && high == endNum);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLow) {
                    low = Math.min(value, high);
                } else {
                    high = Math.max(value, low);
                }
                result = format(low) + " - " + format(high);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
