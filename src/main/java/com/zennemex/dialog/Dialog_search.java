/*
 * Shows a search box with a confirm image; the caller sets the confirm listener and reads the
 * typed text with getSearch when it fires.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.coffee.R;

public class Dialog_search extends Dialog {
	private ImageView yes;
	private EditText text;
	public Dialog_search(Context context) {
		super(context);
		InitView();
	}

	public Dialog_search(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		InitView();
	}

	public Dialog_search(Context context, int theme) {
		super(context, theme);
		InitView();
	}
	private void InitView(){
		setContentView(R.layout.dialog_search);
		text = (EditText) findViewById(R.id.text);
		yes = (ImageView) findViewById(R.id.yes);

	}
	/**
	 * Reads the box at call time, so it returns an empty string if nothing was typed.
	 */
	public String getSearch(){
		return text.getText().toString();
	}
	public void setListenerYes(View.OnClickListener listener) {
		yes.setOnClickListener(listener);
	}
}
