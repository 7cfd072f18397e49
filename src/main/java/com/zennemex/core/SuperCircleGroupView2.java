package com.zennemex.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;


/** The SuperCircleView ring of the international students' share, in light blue. */
public class SuperCircleGroupView2 extends SuperCircleView {

    public SuperCircleGroupView2(Context context) {
        this(context, null);
    }

    public SuperCircleGroupView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#30C1E9");
    }
}
