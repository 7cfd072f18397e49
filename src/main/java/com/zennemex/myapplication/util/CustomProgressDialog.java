package com.zennemex.myapplication.util;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

/** The spinning wait indicator shown while a request runs. */
public class CustomProgressDialog extends AppCompatDialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
