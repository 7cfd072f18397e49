/*
 * Shows a two-button dialog built from the dialog_normal layout. Each constructor passes its
 * arguments to Dialog and then runs InitView, so the title, message and both button views are
 * bound before any setter is used. Callers then fill in the text with setInfo and attach handlers
 * with setListenerNo and setListenerYes.
 */
package com.zennemex.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.example.coffee.R;

public class Dialog_normal extends Dialog {

    private TextView title, message, no, yes;


    public Dialog_normal(@NonNull Context context) {
        super(context);
        InitView();
    }

    public Dialog_normal(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView();
    }

    public Dialog_normal(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        InitView();
    }

    /* 获取实例对象 */
    private void InitView() {
        // Runs from every constructor right after super; findViewById only finds these views once
        // setContentView has inflated the layout.
        this.setContentView(R.layout.dialog_normal);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        no = (TextView) findViewById(R.id.no);
        yes = (TextView) findViewById(R.id.yes);
    }

    /* 设置值 */
    public void setInfo(String titles,String cont){
        title.setText(titles);
        message.setText(cont);
        // With a null or empty title, the message is switched to size 17 and black text. Nothing
        // resets this, so a later call with a real title keeps that style.
        if (titles==null||titles.equals("")){
            message.setTextSize(17);
            message.setTextColor(Color.parseColor("#000000"));
        }
    }

    /* 点击事件 */
    public void setListenerNo(View.OnClickListener listener){
        // The dialog does not dismiss itself on a tap; the given listener must call dismiss if the
        // tap should close it.
        no.setOnClickListener(listener);
    }
    public void setListenerYes(View.OnClickListener listener){
        yes.setOnClickListener(listener);
    }



}
