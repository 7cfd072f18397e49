/*
 * Shows each PreCourse name in a one-TextView row for a list widget. getView reuses recycled rows
 * through the ViewHolder kept in the row's tag, writes the row position into the TextView's own
 * tag and attaches one shared click listener. That listener reads the tag back and passes the
 * adapter, view and position to the MyClickListener given to setOnClickListener; until one is set,
 * clicks do nothing.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.media.R;

import com.zennemex.bean.PreCourse;

import java.util.List;

public class Item_normal extends BaseAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	private List<PreCourse> list;
	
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
					// The position is read from the tag getView writes on each bind, so a recycled
					// TextView reports the row it now shows.
					int index =(Integer) v.getTag();//点击的Item位置
					int i = v.getId();//点击事件的id
					if(i==R.id.text)
					{
						myListener.detail(Item_normal.this, v, index);
					} 
				}
			}
		};
	
	public Item_normal(Context mContext,List<PreCourse> list){
		super();
		this.mContext=mContext;
		this.list=list;
		
	}

	@Override
	public int getCount() {
		// Every entry gets a row; an empty list gives none.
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

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if(convertView==null){
			this.inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater = LayoutInflater.from(mContext);
			convertView=inflater.inflate(com.example.coffee.R.layout.item_normal, null);
			vh = new ViewHolder();
			vh.text=(TextView) convertView.findViewById(R.id.text);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
		vh.text.setTag(position);
		vh.text.setText(list.get(position).getName());
		vh.text.setOnClickListener(mOnClickListener);
		return convertView;
	}
	class ViewHolder{
		TextView text;
	}










}
