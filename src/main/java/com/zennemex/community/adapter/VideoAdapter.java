/*
 * Shows videos two to a row. Each VideoBean carries a first video (cover URL and name) and a
 * second (cover URL 1 and name 1), shown in the one and two panels. Covers load with Glide from a
 * fixed base URL plus the bean's path, with a placeholder on error. getView tags both panels with
 * the row position and gives them one shared listener, which sends taps on one to Itemclick and
 * taps on two to Itemclick2 of the OnClick callback set through setOnClickListener.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.VideoBean;
import com.zennemex.community.util.CustomRoundAngleImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter{
	private OnClick myListener;
	private OnItemClickListener oclistener;
	// 申明自定义接口
	public interface OnClick extends View.OnClickListener {
		// 申明抽象方法
		public void Itemclick(BaseAdapter adapter, View view, int position);
		/**
		 * Itemclick2 handles the second panel and Itemclick the first; both receive the row
		 * position, not a video index.
		 */
		public void Itemclick2(BaseAdapter adapter, View view, int position);
	}
	/**
	 * 定义回调接口
	 */
	public interface OnItemClickListener
	{
		void onClick(int position,View v);
	}
	public void setOnClickListener(OnClick mListener) {
		this.myListener = mListener;
	}
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<VideoBean> list;
	public VideoAdapter(Context context, ArrayList<VideoBean> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.video_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

				// When the list has exactly one row, only the first panel is filled, and the
				// second panel's image and name are not set here.
				if (list.size() == 1) {
					Glide.with(context).load("https://files.example/" +list.get(position).getCoverUrl()).error(R.drawable.i_zwtp).into(viewHolder.img);
					viewHolder.name.setText(list.get(position).getName());
				} else {
					Glide.with(context).load("https://files.example/" +list.get(position).getCoverUrl()).error(R.drawable.i_zwtp).into(viewHolder.img);
					viewHolder.name.setText(list.get(position).getName());
					Glide.with(context).load("https://files.example/" +list.get(position).getCoverUrl1()).error(R.drawable.i_zwtp).into(viewHolder.img1);
					viewHolder.name1.setText(list.get(position).getName1());
				}
		// Tags are reset on every bind so a recycled panel reports its current row.
		viewHolder.one.setTag(position);
		viewHolder.one.setOnClickListener(MyClickListener);
		viewHolder.two.setTag(position);
		viewHolder.two.setOnClickListener(MyClickListener);
		return convertView;
	}

	private View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(myListener != null) {
				// The tag is the Integer position set in getView.
				int pos = (Integer) v.getTag();
				int id = v.getId();
				// Any view id other than one or two is ignored.
				if (id == R.id.one) {
					myListener.Itemclick(VideoAdapter.this, v, pos);
				} else if (id == R.id.two) {
					myListener.Itemclick2(VideoAdapter.this, v, pos);
				}
			}
		}
	};

	class ViewHolder {
		private LinearLayout one;
		private LinearLayout two;
		private CustomRoundAngleImageView img;
		private TextView name;
		private CustomRoundAngleImageView img1;
		private TextView name1;

		public ViewHolder(View view) {
			one = (LinearLayout) view.findViewById(R.id.one);
			two = (LinearLayout) view.findViewById(R.id.two);
			img = (CustomRoundAngleImageView) view.findViewById(R.id.img);
			name = (TextView) view.findViewById(R.id.name);
			img1 = (CustomRoundAngleImageView) view.findViewById(R.id.img1);
			name1 = (TextView) view.findViewById(R.id.name1);
		}
	}
}
