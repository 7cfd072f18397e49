/*
 * Binds a list of LxInformation records into rows of list_lxzx_item, filling in title, time, two
 * counts and an optional cover image loaded with Glide. It uses the same Holder-in-tag recycling
 * as the other list adapter. Clicks on each row's rl_tz container go to the OnItemClickListener
 * passed to the constructor, together with the bound position.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.LxInformation;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class LxzxListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so getCount and getView read the caller's live list.
	 */
	public ArrayList<LxInformation> arr;// 数据数组
	private int fl;// 分类
	private LayoutInflater inflater;// 动态布局映射
	private OnClick myListener;// 自定义按钮监听
	private OnItemClickListener oclistener;

	/**
	 * 自定义按钮监听回调函数
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.ll:
				myListener.click(LxzxListAdapter.this, v, position);
				break;
			}
		}
	};

	/**
	 * 自定义监听接口
	 */
	public interface OnClick extends View.OnClickListener {
		void click(BaseAdapter adapter, View v, int position);
	}

	/**
	 * item的监听实现接口
	 */
	public interface OnItemClickListener {
		void OnClick(int position, View view);
	}

	/**
	 * Holds the views of one inflated row, looked up once and stored as the row's tag for reuse.
	 */
	class Holder {
		TextView txt_bt, txt_sj, txt_pl, txt_ll;
		RoundImageView img;
		LinearLayout rl_tz;
	}

	private Context context;

	public LxzxListAdapter(Context context, ArrayList<LxInformation> arr,
			OnItemClickListener listener) {
		this.context = context;
		this.arr = arr;
		this.oclistener = listener;
	}

	public void setOnClickListener(OnClick myListener) {
		this.myListener = myListener;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the LxInformation record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder hold;
		View v;
		// Only a fresh row is inflated and searched; a recycled convertView already carries its
		// Holder.
		if (convertView == null) {
			hold = new Holder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.list_lxzx_item, null);
			hold.txt_bt = (TextView) v.findViewById(R.id.txt_bt);
			hold.txt_sj = (TextView) v.findViewById(R.id.txt_sj);
			hold.txt_pl = (TextView) v.findViewById(R.id.txt_pl);
			hold.txt_ll = (TextView) v.findViewById(R.id.txt_ll);
			hold.img = (RoundImageView) v.findViewById(R.id.img);
			hold.rl_tz = (LinearLayout) v.findViewById(R.id.rl_tz);
			v.setTag(hold);
		} else {
			v = convertView;
			hold = (Holder) v.getTag();
		}
		LxInformation json = arr.get(position);
		hold.txt_bt.setText(json.getTitle());
		hold.txt_sj.setText(json.getFb_time());
		hold.txt_pl.setText(json.getPl_num());
		hold.txt_ll.setText(json.getLl_num());
		// An empty image string hides the image. Otherwise the image is shown and loaded from that
		// string, with i_zwtp shown if loading fails. Visibility is set in both branches because a
		// recycled row may have been hidden by an earlier item.
		if (json.getFm_image().equals("")) {
			hold.img.setVisibility(View.GONE);
		} else {
			hold.img.setVisibility(View.VISIBLE);
			Glide.with(context).load(json.getFm_image())
					.error(R.drawable.i_zwtp).into(hold.img);
		}
		hold.rl_tz.setTag(position);
		// Created on every bind so the click reports this bind's position, even on a recycled row.
		hold.rl_tz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oclistener.OnClick(position, v);
			}
		});
		return v;
	}

}
