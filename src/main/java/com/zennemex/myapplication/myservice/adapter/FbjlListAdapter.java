/*
 * Binds Release items to fbjl_item rows that show the date, status text and kfd_num, plus the bj
 * and cxfb controls. A click on bj or cxfb is reported as XgClick or CxClick with the row position
 * and view, and then the list refreshes. The row's colors depend on whether the status text equals
 * "已发布".
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.Release;
import com.example.coffee.R;

import java.util.ArrayList;

public class FbjlListAdapter extends BaseAdapter {

	private int mPosition = 0;
	private Context context;
	public ArrayList<Release> arr;
	private LayoutInflater inflater;
	private OnItemClickListener oclistener;
	private String type;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public FbjlListAdapter(Context context, ArrayList<Release> arr, OnItemClickListener oclistener) {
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

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the Release; the item itself is in arr at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;

		// A new row is inflated only when there is no recycled view; the holder tag lets later
		// binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.fbjl_item, null);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.zrkfd = (TextView) view.findViewById(R.id.zrkfd);
			holder.sta = (TextView) view.findViewById(R.id.sta);

			holder.bj = (Button) view.findViewById(R.id.bj);
			holder.cxfb = (TextView) view.findViewById(R.id.cxfb);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// getSta must not return null, since it is both displayed and compared with equals below.
		Release release = arr.get(position);
		holder.date.setText(release.getDate());
		holder.sta.setText(release.getSta());
		holder.zrkfd.setText(release.getKfd_num());
		// Both listeners are replaced on every bind, so a recycled row reports its current
		// position to the callback.
		holder.bj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.XgClick(position,v);
				notifyDataSetChanged();
			}
		});
		holder.cxfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.CxClick(position,v);
				notifyDataSetChanged();
			}
		});
		// Only an exact match of the status string gets the orange styling and the xgxx_bg3
		// background; any other status, including an empty one, gets grey text and xgxx_bg. Both
		// branches set the same four properties, so a recycled row never keeps the previous row's
		// style.
		if (release.getSta().equals("已发布")) {
			holder.bj.setBackgroundResource(R.drawable.xgxx_bg3);
			holder.bj.setTextColor(Color.parseColor("#EE6F00"));
			holder.cxfb.setTextColor(Color.parseColor("#999999"));
			holder.sta.setTextColor(Color.parseColor("#EE6F00"));
		} else {
			holder.bj.setBackgroundResource(R.drawable.xgxx_bg);
			holder.bj.setTextColor(Color.parseColor("#CFCFCF"));
			holder.cxfb.setTextColor(Color.parseColor("#CFCFCF"));
			holder.sta.setTextColor(Color.parseColor("#666666"));
		}
		return view;
	}

	static class ViewHolder {
		public TextView date,zrkfd,sta,cxfb;
		public Button bj;
	}

	public interface OnItemClickListener {
		void XgClick(int position,View v);
		void CxClick(int position,View v);
	}

}
