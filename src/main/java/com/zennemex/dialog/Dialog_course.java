/*
 * Confirmation dialog for reserving a course place. setInfo fills the course name, teachpoint,
 * start and end time, and current price, and the caller attaches the no and yes actions. No button
 * dismisses the dialog by itself, so the supplied listeners must do so.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.coffee.R;

public class Dialog_course extends Dialog {
    private TextView no;
    private TextView t_coursename;
    private TextView t_pricenow;
    private TextView t_start_end_time;
    private TextView t_teachpoint;
    private TextView ts;
    private TextView yes;

    public Dialog_course(Context context) {
        super(context);
        InitView();
    }

    public Dialog_course(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView();
    }

    public Dialog_course(Context context, int themeResId) {
        super(context, themeResId);
        InitView();
    }

    private void InitView() {
        setContentView(R.layout.dialog_course);
        this.t_coursename = (TextView) findViewById(R.id.t_coursename);
        this.t_teachpoint = (TextView) findViewById(R.id.t_teachpoint);
        this.t_start_end_time = (TextView) findViewById(R.id.t_start_end_time);
        this.t_pricenow = (TextView) findViewById(R.id.t_pricenow);
        this.ts = (TextView) findViewById(R.id.ts);
        this.no = (TextView) findViewById(R.id.no);
        this.yes = (TextView) findViewById(R.id.yes);
        // The notice is built from HTML so that the validity period is shown in a separate font
        // colour within the sentence.
        this.ts.setText(Html.fromHtml("抢位结果<font color='#EE6F00'>3日内</font>有效, 需在有效期内完成报名手续,您确定要抢位吗?"));
    }

    public void setInfo(String coursename, String teachpoint, String start_end_time, String pricenow) {
        this.t_coursename.setText(coursename);
        this.t_teachpoint.setText(teachpoint);
        this.t_start_end_time.setText(start_end_time);
        this.t_pricenow.setText(pricenow);
    }

    public void setListenerNo(View.OnClickListener clickListener) {
        this.no.setOnClickListener(clickListener);
    }

    public void setListenerYes(View.OnClickListener clickListener) {
        this.yes.setOnClickListener(clickListener);
    }
}
