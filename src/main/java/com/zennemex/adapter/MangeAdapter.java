/*
 * Shows MangBean records as rows with a date, a title, a label chosen by pubType and an image
 * chosen by the adapter-wide skill value. selSkill stores that value and asks the list to redraw,
 * so every visible row switches image together.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.MangBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class MangeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<MangBean> list;
	/**
	 * Starts at 0. Only 1, 2 and 3 set an image; any other value leaves the image the layout or
	 * recycled row already shows.
	 */
	private int skill;

	public MangeAdapter(Context mContext, ArrayList<MangBean> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the MangBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.management_item,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Keeps the first ten characters of time; a shorter value throws
		// StringIndexOutOfBoundsException.
		viewHolder.time.setText(list.get(position).getTime().substring(0, 10));
		viewHolder.title.setText(list.get(position).getTitle());
		// "1" gives the 发布 label; any other value gives 补充.
		if (list.get(position).getPubType().equals("1")) {
			viewHolder.type.setText("发布");
		} else {
			viewHolder.type.setText("补充");

		}
		if (skill == 1) {
			viewHolder.img.setImageResource(R.drawable.yx_cl);
		} else if (skill == 2) {
			viewHolder.img.setImageResource(R.drawable.yx_cn);
		} else if (skill == 3) {
			viewHolder.img.setImageResource(R.drawable.yx_sh);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView time, title, type;

		public ViewHolder(View view) {
			time = (TextView) view.findViewById(androidx.media.R.id.time);
			title = (TextView) view.findViewById(androidx.media.R.id.title);
			type = (TextView) view.findViewById(R.id.type);
			img = (ImageView) view.findViewById(R.id.img);
		}
	}

	public void selSkill(int skill) {
		this.skill = skill;
		// Needed because getView reads skill only when a row is bound.
		notifyDataSetChanged();
	}
}
