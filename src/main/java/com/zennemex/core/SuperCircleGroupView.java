package com.zennemex.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;


/** The SuperCircleView ring of the students in school, in blue. */
public class SuperCircleGroupView extends SuperCircleView {

    public SuperCircleGroupView(Context context) {
        this(context, null);
    }

    public SuperCircleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#0F99BF");
    }
}
