/*
 * Binds a list of age strings to rows inflated from the age_item layout, showing each value with
 * "岁" appended. Rows are reused through a ViewHolder stored in the row view's tag. Each row's text
 * view carries its own position as a tag, and a tap on it hands that position and the tapped view
 * to the supplied OnItemClickListener, then asks the list to redraw.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class AgeListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy, so edits the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<String> arr;
	private OnItemClickListener oclistener;
	private String type;
	private int mPosition = 0;//listview的点击位置
	private List<Integer> selected = new ArrayList<Integer>();

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public AgeListAdapter(Context context, ArrayList<String> arr, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.oclistener = oclistener;
	}
	
	public AgeListAdapter(Context context, ArrayList<String> arr,String type, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.type = type;
		this.oclistener = oclistener;
	}
	public int getmPosition() {
		return mPosition;
	}
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	
	public int getCount() {
		return arr.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.age_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.age);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind, so a reused row's handler replaces the one left
		// from its previous position.
		holder.name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read from the tag set further down in getView. That tag is
				// rewritten on each bind, so it always matches the row's current entry.
				oclistener.onClick((Integer) v.getTag(), v);
				notifyDataSetChanged();
			}
		});

		// For example, an entry "18" is shown as "18岁".
		String a=arr.get(position)+"岁";
		holder.name.setText(a);
		holder.name.setTag(position);
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
	}

	public interface OnItemClickListener {
		void onClick(int position, View v);
	}
}
