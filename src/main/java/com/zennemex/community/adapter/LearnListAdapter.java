/*
 * Binds LearnBean items into learn_item rows that show a title, visit and collect counts, a
 * formatted time, an optional picture and a collect number. Row views are recycled through a
 * ViewHolder kept in the view tag, and every bind rewrites all fields from the bean at that
 * position. A null list counts as empty.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.LearnBean;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LearnListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<LearnBean> list;
	
	private Context context;
	
	public LearnListAdapter(ArrayList<LearnBean> list, Context context) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null?0:list.size();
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
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.learn_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.learn_title.setText(list.get(position).getTitle());
		viewHolder.visitCount.setText(list.get(position).getVisitCount());
		viewHolder.collectCount.setText(list.get(position).getCollectCount());
		Date timebase = list.get(position).getTime();
		// The pattern gives month-day and 24-hour time without a year, in the default time zone. A
		// null time makes format throw.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm"); 
		String date_time = format.format(timebase);
		viewHolder.learn_time.setText(date_time);
		
		// Visibility is set on both paths so that a recycled row is hidden whenever this bean has
		// no picture.
		if(list.get(position).getImgStr() == null){
			viewHolder.img.setVisibility(View.GONE);
		}
		else{
			viewHolder.img.setVisibility(View.VISIBLE);
			Glide.with(context).load(list.get(position).getImgStr()).into(viewHolder.img);
		}
		viewHolder.collectNum.setText(list.get(position).getCollectNum());
		return convertView;
	}
	
	/**
	 * Holds the row's child views. They are looked up once per inflated view, so scrolling does
	 * not repeat findViewById.
	 */
	class ViewHolder{
		TextView learn_title;
		TextView visitCount;
		TextView collectCount;
		TextView learn_time;
		TextView collectNum;
		ImageView img;
		
		public ViewHolder(View convertView) {
			learn_title = (TextView) convertView.findViewById(R.id.learn_title);
			visitCount = (TextView) convertView.findViewById(R.id.visitCount);
			collectCount = (TextView) convertView.findViewById(R.id.collectCount);
			learn_time = (TextView) convertView.findViewById(R.id.learn_time);
			collectNum = (TextView) convertView.findViewById(R.id.collectNum);
			img = (ImageView) convertView.findViewById(R.id.img);
		}
	}

}
