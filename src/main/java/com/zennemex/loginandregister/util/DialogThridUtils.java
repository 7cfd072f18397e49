/*
 * showWaitDialog builds, shows and returns a progress dialog; the caller keeps it and later passes
 * it to closeDialog, which ignores a null or already hidden dialog.
 */
package com.zennemex.loginandregister.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Waiting dialog with a message, shown while a login request runs.
 */
public class DialogThridUtils {

    public static Dialog showWaitDialog(Context context, String msg, boolean isTransBg, boolean isCancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(isCancelable);
        if (isTransBg) {
            // Only the window background is cleared; the spinner and message still draw.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
