/*
 * A RecyclerView adapter for Rank_gj entries. It inflates the caller-supplied layout for each row
 * and fills tv_content with the name and img with the entry's image resource. mpos marks the
 * selected row: it gets the pm_gj_xz background, and every other row gets pm_gj_wxz. A tap reports
 * the position and the whole data list to the listener and redraws every row, so a setMpos call
 * inside the callback moves the highlight.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.school.pojo.Rank_gj;
import com.example.coffee.R;

import java.util.List;

public class GjRecycleViewAdapter extends
		RecyclerView.Adapter<GjRecycleViewAdapter.MyHolder> {

	private Context context;
	/**
	 * This layout must contain the tv_content, img and rl_gj ids, since onBindViewHolder looks
	 * them up on each row.
	 */
	private int titleLayout;
	private List<Rank_gj> data;
	private OnRecyclerViewItemClickListener mListener;
	/**
	 * Starts at 0, so the first row shows as selected before any tap.
	 */
	private int mpos = 0;
	

	public int getMpos() {
		return mpos;
	}

	public void setMpos(int mpos) {
		this.mpos = mpos;
	}

	public GjRecycleViewAdapter(Context context, int titleLayout,
			List<Rank_gj> data, OnRecyclerViewItemClickListener listener) {
		this.context = context;
		this.titleLayout = titleLayout;
		this.data = data;
		mListener = listener;
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(titleLayout, parent,
				false);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(MyHolder holder, final int position) {

		// MyHolder keeps no view references, so each bind finds the views by id.
		TextView txt_title = (TextView) holder.itemView
				.findViewById(R.id.tv_content);
		txt_title.setText(data.get(position).getName());
		
		ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
		img.setImageResource(data.get(position).getImg());
		
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is the one captured at the last bind. The notifyDataSetChanged
				// calls rebind the rows, which refreshes it after a removal.
				mListener.onItemClick(position, data);
				notifyDataSetChanged();
			}
		});
		
		if(getMpos() == position){
			holder.itemView.findViewById(R.id.rl_gj).setBackgroundResource(R.drawable.pm_gj_xz);
		}else{
			holder.itemView.findViewById(R.id.rl_gj).setBackgroundResource(R.drawable.pm_gj_wxz);
		}
	}

	/**
	 * Removes the entry from the caller's own list object. List.remove throws
	 * IndexOutOfBoundsException unless the position is between 0 and size minus 1.
	 */
	public void removeData(int position) {
		data.remove(position);
		notifyItemRemoved(position);
		notifyDataSetChanged();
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

	// 设置点击事件的监听
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(int position, List<Rank_gj> data);
	}
}
