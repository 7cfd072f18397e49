/*
 * Lists Course entries in detail_normal_more rows, each with a title, a time and its icon, and a
 * divider, reusing rows through a ViewHolder. The time and its icon are hidden for courses of type
 * "2", and the divider is hidden under the last row. Taps on a row's main area report its position
 * to the caller's MyClickListener.detail through one shared listener.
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

public class Item_list_more_adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<Course> list;
	public Item_list_more_adapter(Context context,List<Course> list2) {
		mContext=context;
		list = list2;
	}
	
	/**
	 * Null until setOnClickListener is called; row taps are ignored while it is null.
	 */
	private MyClickListener myListener;
	
	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}
	
	@Override
	public int getCount() {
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

	class ViewHolder {
		RelativeLayout main;
		TextView title;
		TextView time;
		View v1;
		ImageView time_iv;
	}
	/**接口回调*/
	public interface MyClickListener extends View.OnClickListener{
		/**
		 * Receives this adapter, the tapped main view and the row position.
		 */
		public void detail(BaseAdapter adapter, View view, int position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null) {
			inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.detail_normal_more, null);
			holder = new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.time_iv=(ImageView) convertView.findViewById(R.id.time_iv);
			holder.main=(RelativeLayout) convertView.findViewById(R.id.main);
			holder.v1=convertView.findViewById(R.id.v1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The null check comes before equals, so a null type, like any value other than "2", keeps
		// the time and its icon visible.
		if (list.get(position).getType()!=null&&list.get(position).getType().equals("2")) {
			holder.time.setVisibility(View.GONE);
			holder.time_iv.setVisibility(View.GONE);
		}else {
			holder.time.setVisibility(View.VISIBLE);
			holder.time_iv.setVisibility(View.VISIBLE);
		}
		// Only the final row hides its divider: in a list of 3, position 2 hides it and positions
		// 0 and 1 show it; a single-item list hides it at position 0.
		if (position==list.size()-1) {
			holder.v1.setVisibility(View.GONE);
		}else {
			holder.v1.setVisibility(View.VISIBLE);
		}
		holder.main.setTag(position);
		holder.title.setText(list.get(position).getTitle());
		holder.time.setText(list.get(position).getTime());
		holder.main.setOnClickListener(mOnClickListener);
		return convertView;
	}
	//监听事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(myListener != null) {
				// The Integer position tag set on main during getView identifies which course was
				// tapped.
				int position = (Integer)v.getTag();
				switch (v.getId()) {
					case R.id.main:
						myListener.detail(Item_list_more_adapter.this, v, position); //我们要的参数在这里返回
						break;
						default:
							break;
				}
			}
		}
	};
}
