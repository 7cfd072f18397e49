package com.zennemex.community.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes every touch gesture from its children, until setHd hands them back.
 */
public class VerticalScrollView extends ScrollView {

    /** Set (to "hd") once the page's header has scrolled out of sight: then touches reach the children. */
    private String hd;

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context) {
        super(context);
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Still called so the ScrollView keeps its drag state.
        super.onInterceptTouchEvent(ev);
        return hd == null;
    }
}
