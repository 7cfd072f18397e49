/*
 * Binds Comment records to praise rows, each showing an avatar loaded by Glide, the username, a
 * relative time parsed from a "yyyy-MM-dd HH:mm:ss" string, and a line built from the publisher
 * and title whose wording depends on sta. A null entry shows only the end view. The last non-null
 * entry shows its content with the end view visible as well. Clicks on the delete icon go to one
 * shared listener, which reads the row position from the icon's tag and forwards it to the
 * MyClickListener set through setOnClickListener.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Comment;
import com.zennemex.community.util.RelativeDateFormat;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Praise_item_adapter extends BaseAdapter {

	private Context mContext;
	private List<Comment> list;
	private LayoutInflater mLayoutInflater;
	private Context context;

	/**
	 * Stays null until setOnClickListener is called, and while it is null the shared listener
	 * drops every click.
	 */
	private MyClickListener myListener;
	
	public Praise_item_adapter(Context context, List<Comment> list) {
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
	public Comment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Any exception, including a time string that does not match the pattern below, is
		// printed, and the method then returns the row as far as it was bound.
		try {
		Comment pra = list.get(position);
		// The inflater is looked up on every bind, including binds that reuse a recycled row.
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.praise_item,
					null);
			holder = new ViewHolder();
			holder.item_Lay = (LinearLayout)convertView.findViewById(R.id.item_Lay);
			holder.main= (LinearLayout)convertView.findViewById(R.id.main);
			holder.main2= (LinearLayout)convertView.findViewById(R.id.main2);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.logo = (CircleImageView) convertView.findViewById(R.id.logo);
			holder.end = (TextView) convertView.findViewById(R.id.end);
			holder.title_type = (TextView) convertView.findViewById(R.id.title_type);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.tvDelete = (ImageView) convertView.findViewById(R.id.main_tv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}




        // The listener is attached before the null check, so it is set on the delete icon of every
        // row, null entries included.
        holder.tvDelete.setOnClickListener(mOnClickListener);

			// A null entry becomes an end-only row, with both content blocks hidden.
			if (list.get(position) == null){

				holder.end.setVisibility(View.VISIBLE);
				holder.main.setVisibility(View.GONE);
				holder.main2.setVisibility(View.GONE);

			}else {
				holder.end.setVisibility(View.GONE);
				holder.main.setVisibility(View.VISIBLE);
				holder.main2.setVisibility(View.VISIBLE);
	        holder.tvDelete.setTag(position);
	        holder.item_Lay.setTag(position);

	        // Glide loads the logo from a fixed URL prefix joined to getLogo(), and shows nopic if
	        // the load fails.
	        Glide.with(mContext).asBitmap().load( "https://files.example/" + pra.getLogo()  ).error(R.drawable.nopic).into(holder.logo);	        holder.username.setText(pra.getUsername());

			// The time string must match this pattern exactly; the parsed Date is turned into
			// display text by RelativeDateFormat.getTimeFormatText.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date con = format.parse(pra.getTime());
			holder.time.setText(RelativeDateFormat.getTimeFormatText(con));
				int type = pra.getType();
				int sta = pra.getSta();

				// Only sta values 0 and 1 set the text, so any other value leaves title_type as a
				// recycled row left it. For example, sta 0 with publisher "A" and title "T" yields
				// "赞了 A的 T".
				if (sta == 0){ //我收到的赞

					holder.title_type.setText("赞了 "+pra.getPublisher()+"的 "+pra.getTitle());
				}else if (sta == 1){ //我点的赞

					holder.title_type.setText("我 赞了"+pra.getPublisher()+"的 "+pra.getTitle());
				}


				// The last position shows the end view under its content, and every other row
				// hides it.
				if (position == list.size()-1){
					holder.end.setVisibility(View.VISIBLE);
				}else {
					holder.end.setVisibility(View.GONE);
				}
			}

		return convertView;
		}catch (Exception e){
			e.printStackTrace();
		}
		return  convertView;

	}

	/**
	 * Dispatches by view id; an id matching neither case falls through and does nothing.
	 */
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(myListener!=null){
				// Unboxes the position tag that getView stored on the clicked view.
				int pos = (int) view.getTag();
				switch (view.getId()) {
					case R.id.main_tv_delete:
						myListener.delete(Praise_item_adapter.this,view,pos);
						break;
					case R.id.item_Lay:
						myListener.detail(Praise_item_adapter.this,view,pos);
						break;
				}
			}
		}
	};



	/**
	 * Caches the child views of an inflated row so that the lookups run only once per row.
	 */
	static class ViewHolder {
		public LinearLayout item_Lay,main,main2;
		public TextView username;
		public CircleImageView logo;
		public TextView end;
		public TextView title_type;
		public TextView time;
		public ImageView tvDelete;

	}

	/**
	 * 自定义控件集合
	 */
	public interface MyClickListener extends View.OnClickListener{
		/**
		 * Both callbacks receive this adapter, the clicked view and the row position.
		 */
		void delete(BaseAdapter baseAdapter, View view, int pos);
	    void detail(BaseAdapter baseAdapter,View view,int pos);

	}
}
