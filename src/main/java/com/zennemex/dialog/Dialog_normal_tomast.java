/*
 * Single-button notice dialog: setInfo sets the message text and setListenerYes attaches the only
 * action. Each constructor binds the views, so both setters work before show. The yes button does
 * nothing until a listener is set.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.example.coffee.R;

public class Dialog_normal_tomast extends Dialog {
    private TextView message;
    private TextView yes;

    public Dialog_normal_tomast(Context context) {
        super(context);
        InitView();
    }

    public Dialog_normal_tomast(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView();
    }

    public Dialog_normal_tomast(Context context, int themeResId) {
        super(context, themeResId);
        InitView();
    }

    private void InitView() {
        setContentView(R.layout.dialog_normal_tomast);
        this.message = (TextView) findViewById(com.yang.mytab.R.id.message);
        this.yes = (TextView) findViewById(R.id.yes);
    }

    public void setInfo(String message_text) {
        this.message.setText(message_text);
    }

    public void setListenerYes(View.OnClickListener clickListener) {
        this.yes.setOnClickListener(clickListener);
    }
}
