/*
 * Lays out chat messages from an ArrayAdapter of Msg, where one row layout holds a left bubble, a
 * right bubble with an error icon, and a time line. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. The message type picks which part is visible: 0 the left
 * bubble, 1 the right bubble, 2 the time text.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.Msg;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

public class MsgAdapter extends ArrayAdapter<Msg>{
	/**
	 * The layout passed to the constructor; it must contain every id getView looks up.
	 */
	private int resourceId;
	
	public MsgAdapter(Context context, int resourceId,List<Msg> list){
		super(context,resourceId,list);
		this.resourceId = resourceId;
	}
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		
		// Read through ArrayAdapter from the list given to the constructor.
		final Msg msg=getItem(position);
		View view;
		ViewHolder viewHolder=null;
		if(convertView==null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId,null);
			viewHolder = new ViewHolder();
			viewHolder.leftLayout=(LinearLayout) view.findViewById(R.id.left_layout);
			viewHolder.times_layout=(LinearLayout) view.findViewById(R.id.times_layout);
			viewHolder.rightLayout=(LinearLayout) view.findViewById(R.id.right_layout);
			viewHolder.times_tv=(TextView) view.findViewById(R.id.times_tv);
			viewHolder.error=(ImageView) view.findViewById(R.id.error);
			viewHolder.leftMsg=(TextView) view.findViewById(R.id.left_msg);
			viewHolder.leftcircleImageView=(CircleImageView) view.findViewById(R.id.left_touxiang);
			viewHolder.rightMsg=(TextView) view.findViewById(R.id.right_msg);
			viewHolder.rightcircleImageView=(CircleImageView) view.findViewById(R.id.right_touxiang);
			view.setTag(viewHolder);
		}else{
			view=convertView;
			viewHolder=(ViewHolder) view.getTag();
		}
	
		if (msg.getType() == 0) {
			//显示左边消息布局，将右边消息隐藏
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.rightLayout.setVisibility(View.GONE);
			viewHolder.times_layout.setVisibility(View.GONE);
			// Hidden here too, so a recycled right-bubble row does not keep its error icon on a
			// left-side message.
			viewHolder.error.setVisibility(View.GONE);
			viewHolder.leftMsg.setText(msg.getContent());
			// getPic supplies a drawable resource id, set directly on the left CircleImageView.
			viewHolder.leftcircleImageView.setImageResource(msg.getPic());
		
		}else if (msg.getType() == 1) {
			//显示右边消息布局，将左边消息隐藏
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.times_layout.setVisibility(View.GONE);
			viewHolder.rightMsg.setText(msg.getContent());
			viewHolder.rightcircleImageView.setImageResource(msg.getPic());
			// Status 1 hides the error icon; any other status, 0 for example, shows it.
			if(msg.getStatus()==1){
				viewHolder.error.setVisibility(View.GONE);
			}else{
				viewHolder.error.setVisibility(View.VISIBLE);
			}
			
		}else if (msg.getType() == 2) {
			//时间提示，左右消息布局都隐藏
			viewHolder.leftLayout.setVisibility(View.GONE);
			// This branch shows times_layout and hides error.
			// A type other than 0, 1 or 2 changes nothing in the row.
			viewHolder.rightLayout.setVisibility(View.GONE);
			viewHolder.times_layout.setVisibility(View.VISIBLE);
			viewHolder.error.setVisibility(View.GONE);
			viewHolder.times_tv.setText(msg.getContent());
		}
		
 

 
		return view;
	}
	
	/**
	 * Built once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder{
		
		LinearLayout leftLayout;
		LinearLayout times_layout;
		
		LinearLayout rightLayout;
		
		TextView times_tv;
		ImageView error;
		TextView leftMsg;
		com.zennemex.community.util.CircleImageView leftcircleImageView;
		
		TextView rightMsg;
		com.zennemex.community.util.CircleImageView rightcircleImageView;
		
		
	}
	
}
