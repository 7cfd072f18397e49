/*
 * Lists courses by title as a single-choice menu in which the row at mPosition is drawn in a
 * highlight colour with its img_xz marker shown, and every other row is grey with the marker
 * hidden. Tapping a title passes that row's position, read from the view's tag, to the caller's
 * OnItemClickListener and then redraws every row. Nothing here changes mPosition, so the caller
 * moves the highlight by calling setmPosition. Because the redraw follows the callback, a change
 * made inside the callback shows at once. mPosition starts at -1, so no row is highlighted until
 * it is set.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.Course;
import com.example.coffee.R;

import java.util.List;

/**
 * 课程分类适配器
 */
public class TypeListAdapter2 extends BaseAdapter {
	private Context context;
	public List<Course> arr;
	private LayoutInflater inflater;
	private String tyoe;
	/**
	 * Index of the highlighted row. -1 matches no position, so it means no selection.
	 */
	private int mPosition = -1;
	/**
	 * Only 0 and 1 have drawing branches in getView, and both draw the same way.
	 */
	private int type=0;
	private OnItemClickListener oclistener;

	public TypeListAdapter2(Context context, List<Course> arr, String type,
			OnItemClickListener oclistener) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arr = arr;
		this.tyoe = type;
		this.oclistener = oclistener;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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
		// Returns the position itself, not the Course at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.l_yx_type_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.img_xz = (ImageView) convertView.findViewById(R.id.img_xz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The listener is set again on each bind. The position comes from the tag set below, so a
		// recycled view reports the row it currently shows.
		holder.name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				oclistener.onClick((Integer)arg0.getTag(),arg0);
				// Runs after the callback, so a setmPosition call made inside it is drawn right
				// away.
				notifyDataSetChanged(); 
			}
		});
		
		
		holder.name.setText(arr.get(position).getTitle());

		holder.name.setTag(position);
		// For any type other than 0 or 1, neither branch runs and the recycled view keeps its old
		// colour and marker state.
		if (position == getmPosition()) {
			if (getType() == 0) {
				holder.name.setTextColor(Color.parseColor("#EE6F00"));
				holder.img_xz.setVisibility(View.VISIBLE);
			} else if (getType() == 1) {
				holder.name.setTextColor(Color.parseColor("#EE6F00"));
				holder.img_xz.setVisibility(View.VISIBLE);
			}
		} else {
			if (getType() == 0) {
				holder.name.setTextColor(Color.parseColor("#999999"));
				holder.img_xz.setVisibility(View.GONE);
			} else if (getType() == 1) {
				holder.name.setTextColor(Color.parseColor("#999999"));
				holder.img_xz.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	// 自定义的一个接口
	public interface OnItemClickListener {
		/**
		 * resid receives the tapped row's position, not a resource id.
		 */
		public void onClick(int resid, View view);
	}

	static class ViewHolder {
		public TextView name;
		public ImageView img_xz;
	}
}
