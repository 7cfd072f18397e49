/*
 * Shows a selectable list of DynamicBean titles and marks chosen rows with a check image.
 * Selection lives in a boolean array sized from the list at construction. checked keeps at most
 * one row selected, checked_two toggles rows independently, and both refresh the list afterwards.
 * getChecked reads the same array.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.community.entity.DynamicBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class Study_TypeAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private ArrayList<DynamicBean> list;
	private Context context;
	// 声明一个boolean数组，长度为集合的长度，用来记录每个子项的选中状态
	private boolean isCheck[];

	public Study_TypeAdapter(Context context, ArrayList<DynamicBean> list)
	{
		super();
		this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// isCheck数组初始化，默认都不选择
		isCheck = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			isCheck[i] = false;
		}
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.study_type_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.text.setText(list.get(position).getNoticeTitle());
		// 判断是否点击，点击后在item中显示选择对号图片，否则不显示
		if(isCheck[position]) {
			viewHolder.item_checked.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_checked.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 控制每项的选中状态（单选）
	public void checked(int position){
		if (isCheck[position]) {
			isCheck[position] = false;
		} else {
			// Example: if rows 1 and 3 were selected through checked_two, checked(0) builds a
			// fresh array with only row 0 true, but checked(1) only clears row 1 and leaves row 3
			// selected.
			isCheck = new boolean[list.size()];
			for (int i = 0; i < list.size(); i++) {
				isCheck[i] = false;
			}
			isCheck[position] = true;
		}
		this.notifyDataSetChanged();
	}

	// 切换某项的选中状态（多选）
	public void checked_two(int position) {
		// Flips only this entry and leaves the others as they are, so several rows can be selected
		// at once.
		if (isCheck[position]) {
			isCheck[position] = false;
		} else {
			isCheck[position] = true;
		}
		this.notifyDataSetChanged();
	}

	// 返回某项是否选中
	public boolean getChecked(int position) {
		if (isCheck[position]) {
			return true;
		}
		return false;
	}

	class ViewHolder {
		private TextView text;
		private ImageView item_checked;

		public ViewHolder(View view) {
			text = (TextView) view.findViewById(androidx.media.R.id.text);
			item_checked = (ImageView) view.findViewById(R.id.item_checked);
		}
	}
}
