/*
 * Binds a list of Lxrelativity records into rows of the list_lxxdl_item layout: title, time, a
 * count, content, and three labeled sections (gd1 to gd3), each with its own support count. Rows
 * are recycled through a Holder stored in the view tag, so child lookups happen once per inflated
 * view and later binds only rewrite values. Clicks on a row's rl_tz container go to the
 * OnItemClickListener given at construction, along with the bound position.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Lxrelativity;
import com.example.coffee.R;

import java.util.ArrayList;

public class LxxdlListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount and getView see any change the caller makes to
	 * this list.
	 */
	public ArrayList<Lxrelativity> arr;// 数据数组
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
			// Relies on the clicked view carrying its position as an Integer tag; any other tag
			// makes this cast throw.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.ll:
				myListener.click(LxxdlListAdapter.this, v, position);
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

	public interface OnItemClickListener {
		void OnClick(int position, View view);
	}

	/**
	 * Caches the child views of one inflated row; it is stored as the row's tag and read back when
	 * the row is recycled.
	 */
	class Holder {
		TextView txt_bt, txt_sj, txt_ll, mby_num, yby_num, zl_num, txt_nr, gd1,
				gd2, gd3;
		LinearLayout ll_yby, ll_zl, ll_mby, rl_tz;
	}

	private Context context;

	public LxxdlListAdapter(Context context, ArrayList<Lxrelativity> arr,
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
		// Returns the position itself, not the record; callers that need the data read arr
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold;
		View v;
		if (convertView == null) {
			hold = new Holder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.list_lxxdl_item, null);
			hold.txt_bt = (TextView) v.findViewById(R.id.txt_bt);
			hold.txt_sj = (TextView) v.findViewById(R.id.txt_date);
			hold.txt_ll = (TextView) v.findViewById(R.id.txt_ll);
			hold.mby_num = (TextView) v.findViewById(R.id.mby_num);
			hold.yby_num = (TextView) v.findViewById(R.id.yby_num);
			hold.zl_num = (TextView) v.findViewById(R.id.zl_num);
			hold.txt_nr = (TextView) v.findViewById(R.id.txt_nr);
			hold.ll_yby = (LinearLayout) v.findViewById(R.id.ll_yby);
			hold.ll_zl = (LinearLayout) v.findViewById(R.id.ll_zl);
			hold.ll_mby = (LinearLayout) v.findViewById(R.id.ll_mby);
			hold.gd1 = (TextView) v.findViewById(R.id.gd1);
			hold.gd2 = (TextView) v.findViewById(R.id.gd2);
			hold.gd3 = (TextView) v.findViewById(R.id.gd3);
			hold.rl_tz = (LinearLayout) v.findViewById(R.id.rl_tz);
			v.setTag(hold);
		} else {
			v = convertView;
			hold = (Holder) v.getTag();
		}
		Lxrelativity json = arr.get(position);
		hold.txt_bt.setText(json.getTitle());
		hold.txt_sj.setText(json.getFb_time());
		hold.txt_ll.setText(json.getLl_num());
		hold.txt_nr.setText(json.getContent());
		// A section is hidden only when its text is non-null and empty, so a null text keeps it
		// visible: gd3 "" hides ll_mby, but gd3 null shows it. Both branches set visibility
		// because a recycled row keeps whatever the previous item left.
		if (json.getGd3() != null && json.getGd3().equals("")) {
			hold.ll_mby.setVisibility(View.GONE);
		} else {
			hold.ll_mby.setVisibility(View.VISIBLE);
		}
		if (json.getGd2() != null && json.getGd2().equals("")) {
			hold.ll_zl.setVisibility(View.GONE);
		} else {
			hold.ll_zl.setVisibility(View.VISIBLE);
		}
		if (json.getGd1() != null && json.getGd1().equals("")) {
			hold.ll_yby.setVisibility(View.GONE);
		} else {
			hold.ll_yby.setVisibility(View.VISIBLE);
		}
		// The yby_num visibility set in these count checks is overwritten by the Isshow_num test
		// below, which decides all three count views last.
		if (json.getGd1_num() != null && json.getGd1_num().equals("0")) {
			hold.yby_num.setVisibility(View.GONE);
		} else {
			hold.yby_num.setVisibility(View.VISIBLE);
		}

		// Each count gets the suffix " 支持", so gd1_num "5" displays as "5 支持".
		hold.yby_num.setText(json.getGd1_num() + " 支持");
		hold.gd1.setText(json.getGd1());
		if (json.getGd3_num() != null && json.getGd3_num().equals("0")) {
			hold.yby_num.setVisibility(View.GONE);
		} else {
			hold.yby_num.setVisibility(View.VISIBLE);
		}
		hold.mby_num.setText(json.getGd3_num() + " 支持");
		hold.gd3.setText(json.getGd3());
		if (json.getGd2_num() != null && json.getGd2_num().equals("0")) {
			hold.yby_num.setVisibility(View.GONE);
		} else {
			hold.yby_num.setVisibility(View.VISIBLE);
		}
		hold.zl_num.setText(json.getGd2_num() + " 支持");
		hold.gd2.setText(json.getGd2());
		// Only an Isshow_num of exactly "2" shows the three counts; any other value, including
		// null, hides them all.
		if (json.getIsshow_num() != null && json.getIsshow_num().equals("2")) {
			hold.yby_num.setVisibility(View.VISIBLE);

			hold.zl_num.setVisibility(View.VISIBLE);

			hold.mby_num.setVisibility(View.VISIBLE);
		} else {
			hold.yby_num.setVisibility(View.GONE);
			hold.zl_num.setVisibility(View.GONE);
			hold.mby_num.setVisibility(View.GONE);
		}
		hold.rl_tz.setTag(position);
		// A new listener is made on every bind so that it reports this bind's position, not the
		// position of the item the recycled row showed before.
		hold.rl_tz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oclistener.OnClick(position, v);
			}
		});
		return v;
	}

}
