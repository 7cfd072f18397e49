/*
 * Lets a vertical scroll container hand a touch gesture to its children when the finger moves more
 * sideways than up or down. onInterceptTouchEvent remembers where each gesture went down and
 * compares each later move against that point.
 */
package com.zennemex.myapplication.main.select.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /** 偏移量，用于确定手指滑动方向(处理左右滑动事件) */
        final float xDistance, yDistance;

        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept across calls so that later move events in the same gesture are measured
                // from this starting point.
                mDownPosX = x;
                mDownPosY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                xDistance = Math.abs(x - mDownPosX);
                yDistance = Math.abs(y - mDownPosY);
                // Only a strictly larger horizontal distance declines interception. A down at
                // (100,200) then a move to (160,220) gives 60 against 20 and returns false, while
                // equal distances fall through to the normal ScrollView decision.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
