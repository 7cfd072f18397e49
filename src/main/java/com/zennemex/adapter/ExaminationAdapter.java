/*
 * Binds Exam objects to two-line rows: the first line joins the type and the result, and the
 * second shows the formatted exam date, or is blank when the date is null.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.Exam;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Rows of exam scores: the exam type with its score, and the exam date (empty when the date did
 * not parse).
 */
public class ExaminationAdapter extends BaseAdapter {

	private Context mContext;
	private List<Exam> list;
	/**
	 * One formatter per adapter, used only from getView; it prints the date part alone, with no
	 * time.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public ExaminationAdapter(Context mContext, List<Exam> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_2 holds the views text1 and text2, which are looked up by id below.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// String concatenation prints "null" for a missing type or result; only the date is
		// checked for null.
		Exam exam = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(exam.getExamType() + "  " + exam.getExamResult());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(exam.getExamTime() == null ? "" : format.format(exam.getExamTime()));
		return convertView;
	}
}
