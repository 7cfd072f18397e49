package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a paged screen. The screen itself watches its last visible row to load the next
 * page.
 */
public class LoadListView extends ListView {

    public LoadListView(Context context) {
        super(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
