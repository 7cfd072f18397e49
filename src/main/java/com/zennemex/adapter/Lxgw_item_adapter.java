/*
 * Shows Lxgw entries as rows with a combined name, a description, a more link and a divider. The
 * whole row and the more link both store the position in their tag and share one click listener.
 * That listener calls more or detail on the MyClickListener set through setOnClickListener, chosen
 * by the id of the clicked view. Rows are recycled through a ViewHolder kept in the row tag, so
 * every visibility, tag and text is set again on each bind.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.Lxgw;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class Lxgw_item_adapter extends BaseAdapter{
	 public interface MyClickListener extends View.OnClickListener{
			 void more(BaseAdapter adapter, View view, int position);
			 
			 void detail(BaseAdapter adapter, View view, int position);
		 }
		
		private MyClickListener myListener;
		
		public void setOnClickListener(MyClickListener myListener){
			this.myListener=myListener;
		}
	/**
	 * This empty list is replaced by the one passed to the constructor.
	 */
	private List<Lxgw> list = new ArrayList<Lxgw>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * 跳转详情界面
	 * XML控件的点击事件
	 */
	 
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(myListener!=null){
	 			int index =(Integer) v.getTag();//点击的Item位置
				int i = v.getId();//点击事件的id
				// Clicks on any other view that carries this listener are ignored, and with no
				// MyClickListener set nothing is dispatched.
				if(i==R.id.more)
				{
					myListener.more(Lxgw_item_adapter.this, v, index);
				}else if(i==R.id.main){
	 				myListener.detail(Lxgw_item_adapter.this, v, index);
	 			}
			}
		}
	};
	public Lxgw_item_adapter(Context mContext,List<Lxgw> list){
		super();
		this.mContext=mContext;
		this.list=list;
		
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
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Lxgw item = list.get(position);
		ViewHolder viewHolder;
		if(convertView == null){
			this.inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.lxgw_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView)convertView.findViewById(R.id.name);
			viewHolder.gzsj = (TextView)convertView.findViewById(R.id.gzsj);
			viewHolder.more = (TextView)convertView.findViewById(R.id.more);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.main=(LinearLayout)convertView.findViewById(R.id.main);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Both inner branches hide the divider and more, so more is gone on every row and only the
		// divider depends on position: with 4 entries it is hidden at position 3 and shown at
		// positions 0 to 2.
		if(position==getCount()-1){
			if(list.size()>3){
				viewHolder.more.setVisibility(View.GONE);
				viewHolder.line.setVisibility(View.GONE);
			}else{
				viewHolder.line.setVisibility(View.GONE);
				viewHolder.more.setVisibility(View.GONE);
			}
		}else{
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.more.setVisibility(View.GONE);
		}
		viewHolder.more.setTag(position);
		viewHolder.more.setOnClickListener(mOnClickListener);
		viewHolder.main.setTag(position);
		viewHolder.main.setOnClickListener(mOnClickListener);
		// insName and accountName are joined with no separator, so "A" and "B" give "AB".
		viewHolder.name.setText(item.getInsName()+item.getAccountName());
		viewHolder.gzsj.setText(item.getDescription());
		return convertView;
	}
	class ViewHolder{
		TextView name,gzsj,more;
		LinearLayout main;
		View line;
	}
}
