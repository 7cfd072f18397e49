/*
 * Lists Selectrm items as a number and a text per row, highlighting the number in the first three
 * rows with fixed colors. Each row is inflated once, with its two text views and the number's
 * default color list cached in a Holder stored as the tag, and is rebound on every getView call.
 */
package com.zennemex.myapplication.main.select.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.example.coffee.R;

import java.util.ArrayList;

public class SelectrmListAdapter extends BaseAdapter {
	private Context context;
	private int contentLayout;
	private LayoutInflater inflater;
	public ArrayList<Selectrm> arr;

	class Holder {
		TextView txt_num;
		TextView txt_rm;
		ColorStateList numColors;
	}

	public SelectrmListAdapter(Context context, int smldata,ArrayList<Selectrm> arr) {
		this.context = context;
		this.contentLayout = smldata;
		this.arr = arr;
	}

	@Override
	public int getCount() {
		return this.arr.size();
	}

	/**
	 * Returns the position rather than the Selectrm at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.sel_rm_item, null);
			holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
			holder.txt_rm = (TextView) convertView.findViewById(R.id.txt_rm);
			// Captured from the freshly inflated layout so that a recycled row last colored for
			// positions 0 to 2 can be reset when it is rebound to position 3 or later; without
			// this it would keep the highlight.
			holder.numColors = holder.txt_num.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Selectrm rm= arr.get(position);
		holder.txt_num.setText(rm.getNum());
		holder.txt_rm.setText(rm.getContent());
		// Only positions 0, 1 and 2 set a number color here, going from deep red through orange to
		// amber. Other positions get the number color the layout gave the row view.
		if(position==0){
			holder.txt_num.setTextColor(Color.parseColor("#CA1F1F"));
		}
		if(position==1){
			holder.txt_num.setTextColor(Color.parseColor("#FE6707"));
		}
		if(position==2){
			holder.txt_num.setTextColor(Color.parseColor("#F5A623"));
		}
		if(position>2){
			holder.txt_num.setTextColor(holder.numColors);
		}
		return convertView;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
