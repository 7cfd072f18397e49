package com.zennemex.myapplication.util;

import android.content.Context;

/** The wait indicator of the school overview. */
public class CustomProgressDialog2 extends CustomProgressDialog {

    public CustomProgressDialog2(Context context, int theme) {
        super(context, theme);
    }
}
