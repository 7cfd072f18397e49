package com.zennemex.myapplication.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can refuse swipes in either direction: with setCanGoLeft(false) a swipe to the
 * previous page does nothing, with setCanGoRight(false) a swipe to the next one.
 */
public class ControlViewpger2 extends ViewPager {

    private boolean canGoLeft = true;
    private boolean canGoRight = true;
    private float downX;

    public ControlViewpger2(Context context) {
        super(context);
    }

    public ControlViewpger2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanGoLeft(boolean canGoLeft) {
        this.canGoLeft = canGoLeft;
    }

    public void setCanGoRight(boolean canGoRight) {
        this.canGoRight = canGoRight;
    }

    /** Whether a drag from downX to x is one this pager refuses. */
    private boolean refused(float x) {
        // A finger moving right brings the previous (left) page, moving left the next one.
        return (x > downX && !canGoLeft) || (x < downX && !canGoRight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refused(ev.getX())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refused(ev.getX())) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
