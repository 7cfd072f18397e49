/*
 * Adds nothing to CircleImageView but its own type; both constructors pass straight through.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.util.AttributeSet;

import com.zennemex.community.util.CircleImageView;

/** The round head picture of an offer's owner. */
public class RoundImageView2 extends CircleImageView {

    public RoundImageView2(Context context) {
        super(context);
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
