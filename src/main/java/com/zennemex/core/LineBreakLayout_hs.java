package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;

/** The LineBreakLayout_blue label rows of a card's countries, shown only. */
public class LineBreakLayout_hs extends LineBreakLayout_blue {

    public LineBreakLayout_hs(Context context) {
        super(context);
    }

    public LineBreakLayout_hs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
