/*
 * Shows Achievement records in list_offerbang_item rows, with name, date and score in three text
 * views. Rows are reused through a Holder kept in the row view's tag. A tap on a row's ll
 * container calls the constructor's OnItemClickListener with the row position, then redraws the
 * list. A second callback of type OnClick can be registered with setOnClickListener for use by
 * MyClickListener.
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

import com.zennemex.core.DjTextView;
import com.zennemex.myapplication.school.pojo.Achievement;
import com.example.coffee.R;

import java.util.ArrayList;

public class BangListAdapter extends BaseAdapter {
	/**
	 * Receives the adapter, the clicked view and its position. Because it extends
	 * View.OnClickListener, an implementation must also supply onClick(View).
	 */
	public interface OnClick extends OnClickListener {
		public void click(BaseAdapter base, View view, int position);
	}

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<Achievement> arr;
	private OnItemClickListener oclistener;
	private OnClick myListener;
	private int fl;

	public void setOnClickListener(OnClick listener) {
		myListener = listener;
	}
	
	/**
	 * Reads the row position from the view's Integer tag and forwards the click only when the
	 * view's id is R.id.ll. myListener is called directly here, so setOnClickListener must have
	 * been called before such a click.
	 */
	private OnClickListener MyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			if (v.getId() == R.id.ll) {
				myListener.click(BangListAdapter.this, v, position);
			}
		}
	};
	
	public BangListAdapter(Context context, ArrayList<Achievement> arr,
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
			convertView = inflater.inflate(R.layout.list_offerbang_item, null);
			holder.t_user_name = (TextView) convertView
					.findViewById(R.id.t_user_name);
			holder.t_jdjd = (DjTextView) convertView.findViewById(R.id.t_jdjd);
			holder.t_zy = (TextView) convertView.findViewById(R.id.t_zy);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Achievement yg = arr.get(position);
		holder.t_user_name.setText(yg.getName());
		// The date goes into the DjTextView rather than a plain TextView.
		holder.t_jdjd.setText(yg.getDate());
		holder.t_zy.setText(yg.getScore());

		// Storing the position on ll lets any handler that reads the tag recover the row index.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// Uses the position captured when this listener was created. Each bind installs a
				// fresh listener, so a reused row reports its current index.
				oclistener.onitemClick(position, v);
				notifyDataSetChanged();
			}
		});
				
		return convertView;
	}

	class Holder {
		TextView t_user_name, t_zy;
		DjTextView t_jdjd;
		LinearLayout ll;
	}

	public interface OnItemClickListener {
		void onitemClick(int position, View v);
	}
}
