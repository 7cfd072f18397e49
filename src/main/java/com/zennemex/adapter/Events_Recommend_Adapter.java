/*
 * Binds a list of strings to a ListView, one android.R.layout.simple_list_item_1 row per string,
 * and reuses recycled rows.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of recommended event titles, one line each.
 */
public class Events_Recommend_Adapter extends BaseAdapter {

	private Context mContext;
	private List<String> list;

	public Events_Recommend_Adapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		// Keeps the caller's list itself, not a copy, so changes to it appear after
		// notifyDataSetChanged.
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
			// The root of simple_list_item_1 is a TextView, so the cast below works on both new
			// and recycled rows.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
