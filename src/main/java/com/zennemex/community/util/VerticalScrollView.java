package com.zennemex.community.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes every touch gesture from its children.
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context) {
        super(context);
    }

    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Still called so the ScrollView keeps its drag state.
        super.onInterceptTouchEvent(ev);
        return true;
    }
}
