package com.zennemex.community.util;

import android.content.Context;
import android.util.AttributeSet;

import com.zennemex.core.NoScrollListView;

/** The full-height list of the forum screens: a NoScrollListView. */
public class MyListView extends NoScrollListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
