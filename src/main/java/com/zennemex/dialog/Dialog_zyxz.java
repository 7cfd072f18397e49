package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.coffee.R;

import org.json.JSONArray;

/**
 * Edits a list of preference labels as one comma-separated text: setInfo shows the current
 * labels, getLabels gives the edited ones.
 */
public class Dialog_zyxz extends Dialog {
	private TextView yes, no;
	private EditText labels;

	public Dialog_zyxz(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_zyxz);
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		labels = (EditText) findViewById(R.id.labels);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** Shows the given labels; null shows none. */
	public void setInfo(JSONArray arr) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; arr != null && i < arr.length(); i++) {
			if (text.length() > 0) {
				text.append(",");
			}
			text.append(arr.optString(i));
		}
		labels.setText(text);
	}

	/** The labels entered, split at commas (ASCII or full-width), blanks dropped. */
	public JSONArray getLabels() {
		JSONArray arr = new JSONArray();
		for (String label : labels.getText().toString().split("[,，]")) {
			if (!label.trim().isEmpty()) {
				arr.put(label.trim());
			}
		}
		return arr;
	}

	public void setListenerYes(View.OnClickListener listener) {
		yes.setOnClickListener(listener);
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(lp);
	}
}
