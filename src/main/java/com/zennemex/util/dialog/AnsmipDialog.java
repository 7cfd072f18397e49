package com.zennemex.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The app's message box: a titled alert whose icon tells an error from information. */
public class AnsmipDialog {

    public enum DIALOG_TYPE { INFO, ERROR }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context, DIALOG_TYPE type, String title) {
            super(context);
            setTitle(title);
            setIcon(type == DIALOG_TYPE.ERROR ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        }
    }
}
