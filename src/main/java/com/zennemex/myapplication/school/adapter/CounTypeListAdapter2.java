/*
 * Shows Country entries as "Chinese name English name" rows from the l_yx_type_item layout,
 * reusing rows through a ViewHolder stored in the row's tag. How a row looks depends only on its
 * Country entry. A tap on the name reads the position back from the name view's tag and passes it,
 * with the whole row view, to the OnItemClickListener, then redraws the list. type and mPosition
 * are only stored and returned through their accessors.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.myapplication.main.more.pojo.Country;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class CounTypeListAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<Country> arr;
	private OnItemClickListener oclistener;
	private String type;
	private int mPosition = -1;//listview的点击位置
	private List<Integer> selected = new ArrayList<Integer>();

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public CounTypeListAdapter2(Context context, ArrayList<Country> arr, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.oclistener = oclistener;
	}
	
	/**
	 * type is kept only so getType can return it.
	 */
	public CounTypeListAdapter2(Context context, ArrayList<Country> arr,String type, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.type = type;
		this.oclistener = oclistener;
	}
	public int getmPosition() {
		return mPosition;
	}
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	
	public int getCount() {
		return arr.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.l_yx_type_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// img_xz is kept in the holder, but its visibility is never changed here, so it stays
			// as the layout inflates it.
			holder.img_xz = (ImageView) convertView.findViewById(R.id.img_xz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The final copy lets the click handler hand the full row view to the listener instead of
		// the tapped text view.
		final View finalConvertView = convertView;
		holder.name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is rewritten on each bind, so the position read here belongs to the
				// row's current entry.
				oclistener.onClick((Integer) v.getTag(), finalConvertView);
				notifyDataSetChanged();
			}
		});


		Country bean = arr.get(position);
		// For example, "中国" and "China" are joined with one space as "中国 China".
		holder.name.setText(bean.getChname() + " " + bean.getEnname());

		holder.name.setTag(position);

		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public ImageView img_xz;
	}

	public interface OnItemClickListener {
		void onClick(int position, View v);
	}
}
