/*
 * Adds nothing to ViewPager; the two constructors let it be made in code or inflated from XML.
 */
package com.zennemex.im.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the picture screen.
 */
public class QDViewPager extends ViewPager {

    public QDViewPager(Context context) {
        super(context);
    }

    public QDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
