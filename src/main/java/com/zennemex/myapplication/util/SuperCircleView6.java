/*
 * Replaces the inherited ringColor with pink straight after the base constructor, so the ring is
 * drawn in that colour from the start.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zennemex.core.SuperCircleView;

/** The SuperCircleView ring of the study budget, in pink. */
public class SuperCircleView6 extends SuperCircleView {

    public SuperCircleView6(Context context) {
        this(context, null);
    }

    public SuperCircleView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = Color.parseColor("#EC6A88");
    }
}
