/*
 * Sets the inherited ringColor to green right after the base constructor runs, so this colour
 * replaces the base value before anything is drawn.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zennemex.core.SuperCircleView;

/** The SuperCircleView ring of admission rates, in green. */
public class SuperCircleView4 extends SuperCircleView {

    public SuperCircleView4(Context context) {
        this(context, null);
    }

    public SuperCircleView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#4CAF50");
    }
}
