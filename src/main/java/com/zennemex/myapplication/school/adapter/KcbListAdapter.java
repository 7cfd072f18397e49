/*
 * Shows Qcourse entries in kcb_item rows: the course name, its nature and its start time. The
 * img_qw icon is shown only when the entry's type equals "1". Rows are reused through a ViewHolder
 * stored in the row's tag. A tap on ll_kc reads the position from that view's tag, passes it with
 * the view to the OnItemClickListener, then redraws. mPosition and type are only kept for the
 * caller through their accessors.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.Qcourse;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class KcbListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, so getCount and getView always see its current
	 * contents.
	 */
	public ArrayList<Qcourse> arr;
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
	public KcbListAdapter(Context context, ArrayList<Qcourse> arr, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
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
			convertView = inflater.inflate(R.layout.kcb_item, null);
			holder.kc_name = (TextView) convertView.findViewById(R.id.kc_name);
			holder.kc_xz = (TextView) convertView.findViewById(R.id.kc_xz);
			holder.ks_rq = (TextView) convertView.findViewById(R.id.ks_rq);
			holder.ll_kc = (LinearLayout) convertView.findViewById(R.id.ll_kc);
			holder.img_qw = (ImageView) convertView.findViewById(R.id.img_qw);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is rewritten before each bind's handler, so a reused row reports its current
		// index when clicked.
		holder.ll_kc.setTag(position);
		holder.ll_kc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the callback before notifyDataSetChanged, so changes the callback makes to
				// arr show in the redraw.
				oclistener.onClick((Integer) v.getTag(), v);
				notifyDataSetChanged();
			}
		});

		Qcourse bean = arr.get(position);
		holder.kc_name.setText(bean.getCourseName());
		holder.kc_xz.setText(bean.getCoureseNature());
		holder.ks_rq.setText(bean.getStartTime());

		// getType must not be null. For example, "1" shows the icon, while "0" or "" hide it. Both
		// branches are set because a recycled row may still show the icon from an earlier entry.
		if(bean.getType().equals("1")){
			holder.img_qw.setVisibility(View.VISIBLE);
		}else{
			holder.img_qw.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class ViewHolder {
		public TextView kc_name;
		public TextView kc_xz;
		public TextView ks_rq;
		public LinearLayout ll_kc;
		public ImageView img_qw;
	}

	public interface OnItemClickListener {
		void onClick(int position, View v);
	}
}
