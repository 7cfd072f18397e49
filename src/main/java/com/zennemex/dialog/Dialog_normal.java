/*
 * Two-button message dialog with a title. The caller fills the text through setInfo and attaches
 * both button actions, and neither button dismisses the dialog unless its listener does.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.coffee.R;

public class Dialog_normal extends Dialog {
    private TextView message;
    private TextView no;
    private TextView title;
    private TextView yes;

    public Dialog_normal(Context context) {
        super(context);
        InitView();
    }

    public Dialog_normal(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitView();
    }

    public Dialog_normal(Context context, int themeResId) {
        super(context, themeResId);
        InitView();
    }

    private void InitView() {
        setContentView(R.layout.dialog_normal);
        this.title = (TextView) findViewById(androidx.media.R.id.title);
        this.message = (TextView) findViewById(com.yang.mytab.R.id.message);
        this.no = (TextView) findViewById(R.id.no);
        this.yes = (TextView) findViewById(R.id.yes);
    }

    /**
     * A null or empty title switches the message to size 17 black text, so the message stands as
     * the main line. A non-empty title leaves the layout's message styling unchanged.
     */
    public void setInfo(String title_text, String message_text) {
        this.title.setText(title_text);
        this.message.setText(message_text);
        if (title_text == null || title_text.equals("")) {
            this.message.setTextSize(17.0f);
            this.message.setTextColor(Color.parseColor("#000000"));
        }
    }

    public void setListenerNo(View.OnClickListener clickListener) {
        this.no.setOnClickListener(clickListener);
    }

    public void setListenerYes(View.OnClickListener clickListener) {
        this.yes.setOnClickListener(clickListener);
    }
}
