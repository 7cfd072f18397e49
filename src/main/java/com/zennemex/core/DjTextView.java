package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view of the long descriptions on detail screens; the screens fold it themselves. */
public class DjTextView extends AppCompatTextView {

    public DjTextView(Context context) {
        super(context);
    }

    public DjTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
