/*
 * Shows LbPic items as rows with a picture loaded through Glide, the name as title and the
 * username as content. getView reuses inflated rows by storing a ViewHolder in the view's tag. A
 * caller may register a MyClickListener with setOnClickListener. mOnClickListener sends clicks on
 * the i_tp view to its detail method, with the position taken from the clicked view's tag. When no
 * listener is registered, clicks do nothing.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.LbPic;
import com.example.coffee.R;

import java.util.List;

public class Video_item_adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private MyClickListener myListener;
	private Context mContext;
	private List<LbPic> list;

	public Video_item_adapter(Context mContext, List<LbPic> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Expects the clicked view's tag to hold an Integer position, or the cast fails.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (myListener != null) {
				int position = (Integer) v.getTag();
				switch (v.getId()) {

				case R.id.i_tp:
					myListener.detail(Video_item_adapter.this, v, position);
					break;
				}
			}
		}
	};

	public void setOnClickListener(MyClickListener myListener) {
		this.myListener = myListener;
	}

	public interface MyClickListener extends View.OnClickListener {

		void detail(BaseAdapter adapter, View v, int position);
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
		ViewHolder holder = null;
		LbPic lbPic = list.get(position);
		// The inflater is looked up again on each call, even for recycled rows.
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_item, null);
			holder = new ViewHolder();
			holder.i_tp = (ImageView) convertView.findViewById(R.id.i_tp);
			holder.t_title = (TextView) convertView.findViewById(R.id.t_title);
			holder.t_content = (TextView) convertView
					.findViewById(R.id.t_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Builds the image address by adding the item's picurl to a fixed base. Glide loads it in
		// the background into i_tp and replaces any earlier request for that view, so a recycled
		// row does not show the old image.
		String url = "https://files.example/" + lbPic.getPicurl();
		Glide.with(mContext).load(url).into(holder.i_tp);
		holder.t_title.setText(lbPic.getName());
		holder.t_content.setText(lbPic.getUsername());

		return convertView;
	}

	class ViewHolder {
		ImageView i_tp;
		TextView t_title;
		TextView t_content;
	}
}
