/*
 * Shows a full-width picker of course titles at the bottom of the screen, with yes and no buttons.
 * setInfo must run before getCurrentSelected, getId or either yes listener is used, since only
 * setInfo looks up and fills the picker. The picker's index is used directly as an index into the
 * course list.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zennemex.bean.Course;
import com.zennemex.core.PickerView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class Dialog_select extends Dialog {
	private TextView yes, no,search2;
	private PickerView picker;
	private EditText et_search;
	private List<Course> mlist;
	private String s1;
	private int pid;

	public Dialog_select(Context context) {
		super(context);
		InitView();
	}

	protected Dialog_select(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		InitView();
	}

	public Dialog_select(Context context, int theme) {
		super(context, theme);
		InitView();
	}

	private void InitView() {
		setContentView(R.layout.dialog_select);
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
	}

	/**
	 * Keeps the caller's list itself and adds the titles in list order, so picker position i
	 * matches course i. A null list throws at size(); the exception is caught and printed, and
	 * picker stays null.
	 */
	public void setInfo(List<Course> arr) {
		try {
			mlist = arr;
			System.out.println("======" + mlist.size());
			picker = (PickerView) findViewById(R.id.picker);

			List<String> data = new ArrayList<String>();
			for (int i = 0; i < mlist.size(); i++) {
				data.add(arr.get(i).getTitle());
			}
			picker.setData(data);
			picker.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {

				}
			});
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public int getCurrentSelected() {
		return picker.getmCurrentSelected();
	}

	/**
	 * Returns the id of the course at the picker's current index.
	 */
	public int getId() {
		return mlist.get(picker.getmCurrentSelected()).getId();
	}

	/**
	 * Writes the chosen title into the given view, then closes; each setListenerYes call replaces
	 * the listener set before it.
	 */
	public void setListenerYes(final TextView et) {
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et.setText(mlist.get(picker.getmCurrentSelected()).getTitle());
				dismiss();
			}
		});
	}

	public void setListenerYes(View.OnClickListener listener) {
		yes.setOnClickListener(listener);
	}

	@Override
	public void show() {
		// The attributes are applied after super.show(), and the decor padding is removed so the
		// window reaches both screen edges.
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);

		getWindow().setAttributes(lp);
	}
}
