/*
 * Draws a pie chart in which each item's slice angle is its value's share of the sum of all
 * values. setInfo and clear replace the shared item list and call invalidate. onDraw then
 * recomputes the total and every angle on each pass.
 */
package com.zennemex.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennemex.bean.PieItemBean;

import java.util.ArrayList;
import java.util.List;

/** A pie chart: each PieItemBean is a slice of its colour, sized by its share of the total. */
public class CirclePieView extends View {

    /**
     * setInfo copies the caller's items in, so later changes to the caller's list show only after
     * another setInfo.
     */
    private final List<PieItemBean> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CirclePieView(Context context) {
        super(context);
    }

    public CirclePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws these slices instead of the current ones. */
    public void setInfo(List<PieItemBean> list) {
        items.clear();
        items.addAll(list);
        invalidate();
    }

    /** Removes every slice. */
    public void clear() {
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieItemBean item : items) {
            total += Math.max(0, item.getValue());
        }
        // Negative values count as zero; with no positive value nothing is drawn, which also
        // avoids dividing by zero.
        if (total <= 0) {
            return;
        }
        // The circle uses half the shorter side and is centred: a 300x200 view gives radius 100.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        // Canvas angles run clockwise from three o'clock, so -90 starts the first slice at the
        // top.
        float start = -90;
        for (PieItemBean item : items) {
            // Values 1 and 3 give sweeps of 90 and 270 degrees.
            float sweep = Math.max(0, item.getValue()) / total * 360;
            paint.setColor(item.getColor());
            // Passing true for useCenter draws wedges to the centre rather than bare arcs.
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
