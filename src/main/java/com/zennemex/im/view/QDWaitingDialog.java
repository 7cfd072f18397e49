package com.zennemex.im.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while an IM request is under way.
 */
public class QDWaitingDialog extends ProgressDialog {

    public QDWaitingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
