/*
 * Shows Depinfor_yxxx entries in depin_item rows, with an English name line and a Chinese name
 * line. The Chinese line is hidden when it is empty. A tap on the ll container gives the
 * constructor's OnItemClickListener the position, the whole arr list and the view, then redraws. A
 * separate OnClick callback can be registered. MyClickListener forwards to it, taking the position
 * from an Integer view tag, and only when a callback is set.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.example.coffee.R;

import java.util.ArrayList;

public class DepInListAdapter extends BaseAdapter {
	/**
	 * Because it extends View.OnClickListener, an implementation must also provide onClick(View).
	 */
	public interface OnClick extends OnClickListener {
		public void Click(BaseAdapter base, View view, int position);
	}

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<Depinfor_yxxx> arr;
	private OnItemClickListener oclistener;
	private OnClick myListener;

	public void setOnClickListener(OnClick listener) {
		myListener = listener;
	}

	/**
	 * The null check makes the click a no-op until setOnClickListener supplies a callback. When
	 * one is set, the clicked view must carry an Integer tag.
	 */
	private OnClickListener MyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myListener != null) {
				int position = (Integer) v.getTag();
				myListener.Click(DepInListAdapter.this, v, position);
			}
		}
	};
	
	public DepInListAdapter(Context context, ArrayList<Depinfor_yxxx> arr,
			OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.oclistener = oclistener;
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(
					context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.depin_item, null);
			holder.enname = (TextView) convertView
					.findViewById(R.id.enname);
			holder.chname = (TextView) convertView.findViewById(R.id.chname);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Depinfor_yxxx bean = arr.get(position);
		// getChname must not be null, since equals is called on it. An empty string hides the
		// Chinese line and any other value shows it. The VISIBLE branch is needed because a
		// recycled row may have been hidden for an earlier entry.
		if (bean.getChname().equals("")) {
			holder.chname.setVisibility(View.GONE);
		}else{
			holder.chname.setVisibility(View.VISIBLE);
		}
		holder.enname.setText(bean.getEnname());
		holder.chname.setText(bean.getChname());

		holder.ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the list itself, so the callback can read the entry at that position.
				oclistener.onClick(position, arr, v);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Holder {
		TextView enname, chname;
		LinearLayout ll;
	}

	public interface OnItemClickListener {
		void onClick(int postion, ArrayList<Depinfor_yxxx> list, View v);
	}
}
