package com.zennemex.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;


/** The SuperCircleView ring of the Chinese students' share, in red. */
public class SuperCircleGroupView3 extends SuperCircleView {

    public SuperCircleGroupView3(Context context) {
        this(context, null);
    }

    public SuperCircleGroupView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#E53935");
    }
}
