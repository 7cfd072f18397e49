/*
 * Inflates the given row layout for each followed item and writes the item's name into its
 * tv_content view. Row taps are passed on as the bound position, the whole backing list and the
 * tapped view.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.bean.ConcernBean;
import com.example.coffee.R;

import java.util.List;

/**
 * RecyclerView adapter over followed schools or institutions (ConcernBean), one name a row. A tap
 * reports the row's position and the list to the OnItemClickListener.
 */
public class GzRecycleViewAdapter extends
		RecyclerView.Adapter<GzRecycleViewAdapter.MyHolder> {

	private Context context;
	/**
	 * Any row layout resource can be passed, but it must contain a TextView with id tv_content,
	 * since onBindViewHolder looks that view up in every row.
	 */
	private int titleLayout;
	private List<ConcernBean> data;
	private OnItemClickListener mListener;

	/**
	 * The list is held by reference, and getItemCount reads its size on each call.
	 */
	public GzRecycleViewAdapter(Context context, int titleLayout,
			List<ConcernBean> data, OnItemClickListener listener) {
		this.context = context;
		this.titleLayout = titleLayout;
		this.data = data;
		mListener = listener;
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(context).inflate(titleLayout, parent,
				false);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(MyHolder holder, final int position) {
		TextView txt_title = (TextView) holder.itemView
				.findViewById(R.id.tv_content);
		txt_title.setText(data.get(position).getName());
		// A new listener is set on each bind, replacing the one from the row's earlier binding, so
		// it always carries the position of the current bind.
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is called directly, so the adapter must be given a non-null listener.
				mListener.onClick(position, data, v);
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class MyHolder extends RecyclerView.ViewHolder {
		public MyHolder(View itemView) {
			super(itemView);
		}
	}

	public interface OnItemClickListener {
		void onClick(int position, List<ConcernBean> list, View v);
	}
}
