/*
 * Shows NormalItem2 entries as rows of two texts, the name and nametv, inflated from
 * detail_normal_item2 and reused through a ViewHolder. Only the first text is clickable. Its tap
 * reports the row position to the caller's MyClickListener.detail through one shared listener.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.media.R;

import com.zennemex.bean.NormalItem2;

import java.util.List;

public class Item2_normal_inst_detail_adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<NormalItem2> list;
	public Item2_normal_inst_detail_adapter(Context context,List<NormalItem2> list2) {
		mContext=context;
		list = list2;
	}
	
	/**
	 * Null until setOnClickListener is called; taps on the name text do nothing while it is null.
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
		TextView text;
		TextView text2;
	}
	/**接口回调*/
	public interface MyClickListener extends View.OnClickListener{
		/**
		 * Called with this adapter, the tapped text view and its row position.
		 */
		public void detail(BaseAdapter adapter, View view, int position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null) {
			inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(com.example.coffee.R.layout.detail_normal_item2, null);
			holder = new ViewHolder();
			holder.text=(TextView) convertView.findViewById(R.id.text);
			holder.text2=(TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag and listener are set on every bind, so a recycled text view reports its current
		// position, not the one it first showed.
		holder.text.setTag(position);
		holder.text.setOnClickListener(mOnClickListener);
		holder.text.setText(list.get(position).getName());
		holder.text2.setText(list.get(position).getNametv());
		return convertView;
	}
	//监听事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(myListener != null) {
				// The position comes from the Integer tag set in getView; views with other ids
				// fall to default and are ignored.
				int position = (Integer)v.getTag();
				switch (v.getId()) {
					case R.id.text://名称
						myListener.detail(Item2_normal_inst_detail_adapter.this, v, position); //我们要的参数在这里返回
						break;
						default:
							break;
				}
			}
		}
	};
}
