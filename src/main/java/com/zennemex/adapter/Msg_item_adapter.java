/*
 * Binds a list of MsgSession objects to ListView rows, reusing each inflated row through a
 * ViewHolder kept as the row's tag. Each bind fills the name, content, avatar resource, counts and
 * time. It shows either the tvTop or the tvTop_no icon by session type, and shows the miantishi
 * icon when the status is non-zero. Clicks on the delete icon and on both top icons go to one
 * shared listener, which reads the row position from the icon's tag and passes it, with this
 * adapter, to the MyClickListener set through setOnClickListener.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.MsgSession;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

public class Msg_item_adapter extends BaseAdapter {

	private Context mContext;
	private List<MsgSession> list;
	private LayoutInflater mLayoutInflater;
	private Context context;

	/**
	 * Stays null until setOnClickListener is called, and while it is null the shared click
	 * listener ignores every click.
	 */
	private MyClickListener myListener;
	
	public Msg_item_adapter(Context context, List<MsgSession> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setOnClickListener(MyClickListener listener){
		myListener = listener;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MsgSession getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MsgSession session = list.get(position);
		// The inflater is looked up on every bind, including binds that reuse a recycled row and
		// never inflate.
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		
		// A row is inflated only when there is no recycled view, so every visibility and text
		// below is set in both branches of each check; otherwise a reused row would keep the
		// previous session's state.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.msg_listview_item,
					null);
			holder = new ViewHolder();
			holder.imageView1 = (CircleImageView) convertView
					.findViewById(R.id.touxiang);
			holder.tv1 = (TextView) convertView.findViewById(R.id.usernames);
			holder.tv2 = (TextView) convertView.findViewById(R.id.messages);
			holder.tv3 = (TextView) convertView.findViewById(R.id.counts);
			holder.tv4 = (TextView) convertView.findViewById(R.id.times);
			holder.tvDelete = (ImageView) convertView.findViewById(R.id.main_tv_delete);
			holder.tvTop = (ImageView) convertView.findViewById(R.id.main_tv_top);
			holder.tvTop_no = (ImageView) convertView.findViewById(R.id.main_tv_top_no);
			holder.miantishi = (ImageView) convertView.findViewById(R.id.miantishi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A status of 0 hides miantishi, and any other value shows it.
		if (session.getStatus() == 0) {
			holder.miantishi.setVisibility(View.GONE);

		} else {

			holder.miantishi.setVisibility(View.VISIBLE);
		}

		// Type 1 shows tvTop_no and hides tvTop, and every other type does the reverse, so exactly
		// one of the two icons is visible.
		if (session.getType()==1){
			holder.tvTop_no.setVisibility(View.VISIBLE);
			holder.tvTop.setVisibility(View.GONE);
		}else {
			holder.tvTop_no.setVisibility(View.GONE);
			holder.tvTop.setVisibility(View.VISIBLE);
		}

		holder.tvTop.setOnClickListener(mOnClickListener);
		holder.tvTop_no.setOnClickListener(mOnClickListener);
		holder.tvDelete.setOnClickListener(mOnClickListener);

		// These tags are rewritten on every bind because a recycled icon still carries the
		// position of the row it showed before, and the shared listener reads them to find the
		// row.
		holder.tvTop.setTag(position);
		holder.tvTop_no.setTag(position);
		holder.tvDelete.setTag(position);

		holder.tv1.setText(session.getName());
		holder.tv2.setText(session.getContent());
		holder.imageView1.setImageResource(session.getTouxiang());
		holder.tv3.setText(session.getCounts());
		holder.tv4.setText(session.getTime());

		return convertView;
	}

	/**
	 * One listener instance serves every row, and it tells the three icons apart by view id; other
	 * ids fall to the default and do nothing.
	 */
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(myListener!=null){
				// Unboxes the tag set in getView, so it depends on getView having bound this icon
				// first.
				int pos = (int) view.getTag();
				switch (view.getId()) {
					case R.id.main_tv_delete:
						myListener.delete(Msg_item_adapter.this,view,pos);
						break;
					case R.id.main_tv_top:
						myListener.top(Msg_item_adapter.this,view,pos);
						break;
					case R.id.main_tv_top_no:
						myListener.topno(Msg_item_adapter.this,view,pos);
						break;
					default:
						break;
				}
			}
		}
	};



	/**
	 * Holds the looked-up child views so that findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		public CircleImageView imageView1;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public ImageView tvDelete;
		public ImageView tvTop;
		private ImageView tvTop_no;
		private ImageView miantishi;
	}

	/**
	 * 自定义控件集合
	 */
	public interface MyClickListener extends View.OnClickListener{
		/**
		 * Each callback receives this adapter, the clicked icon and the row position taken from
		 * that icon's tag.
		 */
		void delete(BaseAdapter baseAdapter,View view,int pos);
		void top(BaseAdapter baseAdapter,View view,int pos);
		void topno(BaseAdapter baseAdapter,View view,int pos);
	}
}
