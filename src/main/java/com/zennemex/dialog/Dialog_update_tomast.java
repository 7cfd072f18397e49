/*
 * Shows an update prompt with the app's version name, a message body and two buttons whose click
 * handlers the caller supplies. The version label is filled at construction, and setInfo and the
 * listener setters can be called at any time after that.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zennemex.core.GetCzz;
import com.example.coffee.R;

public class Dialog_update_tomast extends Dialog {

	private Context mContext;
	private TextView version,content, no, yes;

	public Dialog_update_tomast(Context context) {
		super(context);
		this.mContext = context;
		InitView();
	}

	public Dialog_update_tomast(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		InitView();
	}

	public Dialog_update_tomast(Context context, boolean cancelable,
								   OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		InitView();
	}

	private void InitView() {
		setContentView(R.layout.dialog_update_tomast);
		version = (TextView) findViewById(R.id.version);
		// This id comes from a different R class than the other views. It must still name a view
		// inside dialog_update_tomast, or content stays null and setInfo throws.
		content = (TextView) findViewById(com.yang.mytab.R.id.content);
		no = (TextView) findViewById(R.id.no);
		yes = (TextView) findViewById(R.id.yes);
		version.setText("v"+ GetCzz.getAppVersionName(mContext));

	}

	public void setInfo(String text) {
		// Html.fromHtml parses the markup and toString drops the styling, so only plain text is
		// shown. For example, "<b>New</b>" displays as "New".
		content.setText(Html.fromHtml(text).toString());
	}

	public void setListenerNo(View.OnClickListener mOnClickListener) {
		this.no.setOnClickListener(mOnClickListener);
	}

	public void setListenerYes(View.OnClickListener mOnClickListener) {
		this.yes.setOnClickListener(mOnClickListener);
	}

}
