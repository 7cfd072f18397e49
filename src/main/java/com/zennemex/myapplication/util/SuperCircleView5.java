/*
 * Gives the inherited ringColor an amber value right after the base constructor, replacing
 * whatever the base set before the ring is drawn.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zennemex.core.SuperCircleView;

/** The SuperCircleView ring of the living budget, in amber. */
public class SuperCircleView5 extends SuperCircleView {

    public SuperCircleView5(Context context) {
        this(context, null);
    }

    public SuperCircleView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#FFC107");
    }
}
