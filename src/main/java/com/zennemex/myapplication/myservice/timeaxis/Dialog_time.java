/*
 * A dialog built from R.layout.dialog_time whose constructors all run InitView to bind its text
 * views and wire its buttons. The no button cancels the dialog, tzjh opens InformationActivity
 * through the Activity given to the three-argument constructor and then finishes that Activity,
 * and the yes button runs whatever listener a caller passes to setListenerYes. setInfo fills the
 * title and restyles the message when the title is empty.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zennemex.myapplication.my.information.InformationActivity;
import com.example.coffee.R;

public class Dialog_time extends Dialog {

    private TextView  title, message;
    private TextView  no, yes,tzjh;
    /**
     * Host Activity that Click uses to start InformationActivity and then finish; only the
     * three-argument constructor sets it.
     */
    private Activity activity;

    public Dialog_time(Context context) {
        super(context);
        InitView();
    }

    public Dialog_time(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView();
    }

    public Dialog_time(Context context, int theme, Activity activity) {
        super(context, theme);
        InitView();
        // Assigning this after InitView still works, because Click reads activity only when tzjh
        // is clicked, not while the listener is being attached.
        this.activity = activity;
    }

    /**
     * 初始化界面并设置跳转和取消监听器
     */
    private void InitView() {
        this.setContentView(R.layout.dialog_time);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        no = (TextView) findViewById(R.id.no);
        yes = (TextView) findViewById(R.id.yes);
        tzjh = (TextView) findViewById(R.id.tzjh);
        tzjh.setOnClickListener(new Click());
        no.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      Dialog_time.this.cancel();
                                  }
                              }
        );
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.tzjh){
                Intent intent = new Intent(activity, InformationActivity.class);//  跳转到资料界面
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * 设置标题，标题为空时调整提示文字样式
     */
    public void setInfo(String info) {
        title.setText(info);
        // The null check comes first, so equals never runs on a null info; for null or an empty
        // title the message switches to 17sp black text.
        if (info == null || info.equals("")) {
            message.setTextSize(17);
            message.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 设置确定按钮的回调
     */
    public void setListenerYes(android.view.View.OnClickListener listener) {
        yes.setOnClickListener(listener);
    }
}
