/*
 * Binds Zdgwd items to simple_list_item_1 cells, each showing the item's getName() text, and
 * reuses recycled cells when the view passes one in.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.Zdgwd;

import java.util.List;

/**
 * Grid cells of an institution's advisers, each showing the adviser's place and type.
 */
public class Zdgwd_item_adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is held by reference, so positions and ids follow its current order.
	 */
	private List<Zdgwd> list;

	public Zdgwd_item_adapter(Context mContext, List<Zdgwd> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
