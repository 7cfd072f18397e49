package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The LineBreakLayout_blue label rows, reporting taps with itself as the layout: ck gets this
 * LineBreakLayout and the index of the tapped label.
 */
public class LineBreakLayout extends LineBreakLayout_blue {

    public interface MyClickListener extends OnClickListener {
        void ck(LineBreakLayout lineBreakLayout, View v, int p);
    }

    public LineBreakLayout(Context context) {
        super(context);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickListener(final MyClickListener clickListener) {
        super.setOnClickListener(new LineBreakLayout_blue.MyClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }

            @Override
            public void ck(LineBreakLayout_blue layout, View v, int p) {
                clickListener.ck(LineBreakLayout.this, v, p);
            }
        });
    }
}
