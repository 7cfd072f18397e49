/*
 * Works the same way as the titled dialog, but uses the dialog_normal_notitle layout and has no
 * title view. Each constructor delegates to Dialog and then binds the message and the two button
 * views. setInfo sets only the message text, and the two listener setters wire the buttons.
 */
package com.zennemex.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.example.coffee.R;

public class Dialog_normal_notitle extends Dialog {

    private TextView message, no, yes;

    public Dialog_normal_notitle(@NonNull Context context) {
        super(context);
        InitView();
    }

    public Dialog_normal_notitle(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView();
    }

    public Dialog_normal_notitle(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        InitView();
    }

    /**
     * 获取实例对象
     */
    private void InitView() {
        // Must run before any lookup, because findViewById searches the content set here; each
        // constructor calls it right after super.
        this.setContentView(R.layout.dialog_normal_notitle);
        message = (TextView) findViewById(R.id.message);
        no = (TextView) findViewById(R.id.no);
        yes = (TextView) findViewById(R.id.yes);
    }

    /**
     * 设置值
     */
    public void setInfo(String cont) {
        message.setText(cont);
    }

    /**
     * 点击事件
     */
    public void setListenerNo(View.OnClickListener listener) {
        // A tap only runs the caller's listener; closing the dialog is left to that listener.
        no.setOnClickListener(listener);
    }

    public void setListenerYes(View.OnClickListener listener) {
        yes.setOnClickListener(listener);
    }
}
