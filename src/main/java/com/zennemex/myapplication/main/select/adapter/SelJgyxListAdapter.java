/*
 * Adapts a list of SelectRes items to rows in one of two layouts, chosen by the type string given
 * at construction: "1" shows title, content, image and date, and "2" shows content, image and a
 * title with an optional icon. getView inflates a row once, caches its child views in a Holder
 * stored as the row's tag, and rebinds it on each call. Tapping a row hands its position, the
 * whole backing list and the tapped view to the caller's listener, then redraws the list.
 */
package com.zennemex.myapplication.main.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.core.ElipsisArrowTextView;
import com.zennemex.myapplication.main.select.pojo.SelectRes;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SelJgyxListAdapter extends BaseAdapter {
	private Context context;
	private int contentLayout;
	private LayoutInflater inflater;
	/**
	 * Public and passed by reference to the listener, so changes the listener makes to it appear
	 * through the notifyDataSetChanged call that follows each click.
	 */
	public ArrayList<SelectRes> arr;
	/**
	 * Fixed for the adapter's life, so every recycled row carries a Holder filled for the same
	 * layout that the binding step below uses.
	 */
	private String type;
	private OnItemClickListener oclistener;

	public interface OnItemClickListener {
		public void onClick(int index, List<SelectRes> list, View v);
	}

	class Holder {
		ElipsisArrowTextView res_title;
		TextView res_title2;
		TextView res_content;
		ImageView res_img;
		TextView res_date;
		ImageView v;
		RelativeLayout rl_jg;
		RelativeLayout rl_yx;
	}

	public SelJgyxListAdapter(Context context, int smldata, ArrayList<SelectRes> arr, String type,
			OnItemClickListener oclistener) {
		this.context = context;
		this.contentLayout = smldata;
		this.arr = arr;
		this.type = type;
		this.oclistener = oclistener;
	}

	@Override
	public int getCount() {
		return this.arr.size();
	}

	/**
	 * Returns the position itself, not the SelectRes at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			// Only the Holder fields for the chosen layout are looked up; the others stay null,
			// and the binding step for that type never touches them.
			if (type.equals("1")) {
				convertView = inflater.inflate(R.layout.rv_sel_results_item, null);
				holder.res_title2 = (TextView) convertView.findViewById(R.id.res_title);
				holder.res_content = (TextView) convertView.findViewById(R.id.res_content);
				holder.res_date = (TextView) convertView.findViewById(R.id.res_date);
				holder.res_img = (ImageView) convertView.findViewById(R.id.res_img);
				holder.rl_yx = (RelativeLayout) convertView.findViewById(R.id.rl_yx);
			} else if (type.equals("2")) {
				convertView = inflater.inflate(R.layout.rv_sel_jg_results_item, null);
				holder.res_title = (ElipsisArrowTextView) convertView.findViewById(R.id.res_title);
				holder.res_content = (TextView) convertView.findViewById(R.id.res_content);
				holder.res_img = (ImageView) convertView.findViewById(R.id.res_img);
				holder.rl_jg = (RelativeLayout) convertView.findViewById(R.id.rl_jg);
				holder.v = (ImageView) convertView.findViewById(R.id.v);
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final SelectRes res = arr.get(position);
		if (type.equals("1")) {
			holder.res_title2.setText(res.getTitle());
			holder.res_content.setText(res.getContent());
			// The image address is a fixed prefix joined with the item's tp_url; if loading fails,
			// Glide shows the sch_logo drawable instead.
			Glide.with(context).asBitmap().load("https://files.example/" + res.getTp_url()).error(R.drawable.sch_logo).into(holder.res_img);
			holder.res_date.setText(res.getDate());
			holder.rl_yx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					oclistener.onClick(position, arr, arg0);
					notifyDataSetChanged();
				}
			});
		} else if (type.equals("2")) {
			holder.res_content.setText(res.getContent());
			Glide.with(context).asBitmap().load("https://files.example/" + res.getTp_url()).error(R.drawable.sch_logo).into(holder.res_img);
			// A flag of 1 passes the is_foreign_true1 drawable to the title view along with the
			// title and 2; any other flag passes 0 in its place.
			if (res.getFlag() ==1){
				holder.res_title.setMaxLinesOnShrink(res.getTitle(),2,R.drawable.is_foreign_true1);
			}else{
				holder.res_title.setMaxLinesOnShrink(res.getTitle(),2,0);
			}
			holder.rl_jg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					oclistener.onClick(position, arr, arg0);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;

	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

}
