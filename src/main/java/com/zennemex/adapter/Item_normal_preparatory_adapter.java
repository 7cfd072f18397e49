/*
 * Shows up to three Course entries as rows with a title, a time with its icon, an image and a
 * divider. getView recycles rows through a ViewHolder kept in the row tag, writes the position
 * into the tag of the main layout and attaches the shared click listener there. That listener
 * forwards the adapter, view and position to the MyClickListener set through setOnClickListener.
 * The entry's type decides which of time and image are shown.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.bean.Course;
import com.example.coffee.R;

import java.util.List;

public class Item_normal_preparatory_adapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	private List<Course> list;
	
	public interface MyClickListener extends View.OnClickListener{
		void detail(BaseAdapter adapter, View view, int position);
	}
	
	private MyClickListener myListener;
	
	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(myListener!=null){
				int index =(Integer) v.getTag();//点击的Item位置
				int i = v.getId();//点击事件的id
				// The id is checked against the main layout, the one view getView gives this
				// listener.
				if(i==R.id.main)
				{
					myListener.detail(Item_normal_preparatory_adapter.this, v, index);
				}
				
			}
		}
	};
	
	public Item_normal_preparatory_adapter(Context mContext,List<Course> list){
		super();
		this.mContext=mContext;
		this.list=list;
		
	}
	
	@Override
	public int getCount() {
		// Capped at three rows: 7 entries show positions 0 to 2, and 2 entries show 0 and 1.
		if(list.size()>3){
			return 3;
		}else{
			return list.size();
		}
		
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if(convertView==null){
			this.inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater = LayoutInflater.from(mContext);
			convertView=inflater.inflate(R.layout.detail_normal_yuke, null);
			vh = new ViewHolder();
			vh.title=(TextView)convertView.findViewById(androidx.media.R.id.title);
			vh.time=(TextView)convertView.findViewById(androidx.media.R.id.time);
			vh.time_iv=(ImageView)convertView.findViewById(R.id.time_iv);
			vh.img1=(ImageView)convertView.findViewById(R.id.img1);
			vh.main=(RelativeLayout)convertView.findViewById(R.id.main);
			vh.v1=convertView.findViewById(R.id.v1);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
		
		// The divider is dropped on the last shown row in both cases: with 7 entries that is
		// position 2, and with 2 entries it is position 1, which equals size minus one.
		if(position==list.size()-1||position==2){
			vh.v1.setVisibility(View.GONE);
		}else{
			vh.v1.setVisibility(View.VISIBLE);
			
		}
		
		// Written on every bind so a recycled row reports the position it now shows.
		vh.main.setTag(position);
		// A null title clears the text; a null time leaves whatever text the view already holds.
		if(list.get(position).getTitle()!=null){
			vh.title.setText(list.get(position).getTitle());
		}else{
			vh.title.setText("");
		}
		 
		 
		 // Type "1" hides img1. Type "2" hides time and its icon and shows img1. Time and
		 // time_iv are shown first for every row, and a null or other type leaves img1 as the
		 // recycled view had it.
		 vh.time.setVisibility(View.VISIBLE);
		 vh.time_iv.setVisibility(View.VISIBLE);
		 if(list.get(position).getType()!=null){
			 if(list.get(position).getType().equals("1")){
				 vh.img1.setVisibility(View.GONE);
			 }else if(list.get(position).getType().equals("2")){
				 vh.time.setVisibility(View.GONE);
				 vh.time_iv.setVisibility(View.GONE);
				 vh.img1.setVisibility(View.VISIBLE);
			 }
		 }
		 
		
		if(list.get(position).getTime()!=null){
			vh.time.setText(list.get(position).getTime());
		}
		
		// Every row gets the listener, whatever its type.
		vh.main.setOnClickListener(mOnClickListener);
		
		return convertView;
	}
	/**
	 * Holds the looked-up child views, so each inflated row runs findViewById only once.
	 */
	class ViewHolder{
		TextView title,time;
		RelativeLayout main;
		ImageView img1,time_iv;
		View v1;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
}
