package com.zennemex.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;


/** The SuperCircleView ring of the application figures, in orange. */
public class SuperCircleView2 extends SuperCircleView {

    public SuperCircleView2(Context context) {
        this(context, null);
    }

    public SuperCircleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#FF9800");
    }
}
