/*
 * Shows the names of at most the first three PreCourse entries, one TextView per row, for a list
 * widget. Rows are recycled through a ViewHolder held in the row's tag. Each named row stores its
 * position in the TextView's tag and gets the shared click listener, which forwards the adapter,
 * view and position to the MyClickListener set through setOnClickListener.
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

public class Item_normal_adapter extends BaseAdapter{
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
					// Relies on the Integer position that getView stores before attaching this
					// listener; only named rows get both.
					int index =(Integer) v.getTag();//点击的Item位置
					int i = v.getId();//点击事件的id
					if(i==R.id.text)
					{
						myListener.detail(Item_normal_adapter.this, v, index);
					} 
				}
			}
		};
	
	public Item_normal_adapter(Context mContext,List<PreCourse> list){
		super();
		this.mContext=mContext;
		this.list=list;
		
	}

	@Override
	public int getCount() {
		// The row count is capped at three: a list of 5 entries shows positions 0 to 2, and a list
		// of 2 shows both.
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
			convertView=inflater.inflate(com.example.coffee.R.layout.list_normal_item, null);
			vh = new ViewHolder();
			vh.text=(TextView) convertView.findViewById(R.id.text);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
		if(list!=null){
			// A row with a null name gets placeholder text only. This bind clears the click
			// listener, so a recycled view does not keep the one an earlier row set.
			if(list.get(position).getName()!=null){
				// Written on each bind because the TextView may be recycled from another position.
				vh.text.setTag(position);
				vh.text.setText(list.get(position).getName());
				vh.text.setOnClickListener(mOnClickListener);
			}else{
				vh.text.setText("暂无数据");
				vh.text.setOnClickListener(null);
			}
		}
		
		return convertView;
	}
	class ViewHolder{
		TextView text;
	}










}
