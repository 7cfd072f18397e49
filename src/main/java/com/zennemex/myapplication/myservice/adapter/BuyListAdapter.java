/*
 * Binds BuyCoffee items to buy_item rows that show the date, user name and zrkfd value, with an
 * avatar loaded by Glide. Clicking a row's lin area passes its position and the clicked view to
 * the OnItemClickListener and then refreshes the list. mPosition and type are only stored and
 * returned for callers.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.myservice.pojo.BuyCoffee;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class BuyListAdapter extends BaseAdapter {

	private int mPosition = 0;
	private Context context;
	public ArrayList<BuyCoffee> arr;
	private LayoutInflater inflater;
	private OnItemClickListener oclistener;
	private String type;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BuyListAdapter(Context context, ArrayList<BuyCoffee> arr, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;

		this.oclistener = oclistener;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the BuyCoffee, so callers index arr themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;

		// With no recycled view, a row is inflated and its views are cached in a ViewHolder tag;
		// later binds fetch that holder instead.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.buy_item, null);
			holder.txt_rq = (TextView) view.findViewById(R.id.txt_rq);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			holder.txt_zrkfd = (TextView) view.findViewById(R.id.txt_zrkfd);
			holder.lin = (LinearLayout) view.findViewById(R.id.lin);

			holder.img_tx = (RoundImageView) view.findViewById(R.id.img_tx);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// A new listener is set on every bind, so the position it captures matches the item now
		// shown in a recycled row.
		holder.lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.onClick(position,v);
				notifyDataSetChanged();
			}
		});
		BuyCoffee buy = arr.get(position);
		holder.txt_rq.setText(buy.getDate());
		holder.txt_name.setText(buy.getUser_name());
		holder.txt_zrkfd.setText(buy.getZrkfd());

		// The logo path is appended to a fixed base address, and c_zwtp is shown if loading fails.
		// Glide.with(context) ties the request to that context's lifecycle.
		Glide.with(context).load("https://files.example/" + buy.getLogo())
				.error(R.drawable.c_zwtp)
				.into(holder.img_tx);
		return view;
	}

	static class ViewHolder {
		public TextView txt_rq,txt_name,txt_zrkfd;
		public LinearLayout lin;
		public RoundImageView img_tx;
	}

	public interface OnItemClickListener {
		void onClick(int position,View v);
	}

}
