package com.zennemex.loginandregister.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide's pager: a ControlViewpger whose forward swipes are switched off by setNoScroll(true),
 * so a page is left only through its button, which checks the picks.
 */
public class MyViewPager extends ControlViewpger {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        setScrollble(!noScroll);
    }
}
