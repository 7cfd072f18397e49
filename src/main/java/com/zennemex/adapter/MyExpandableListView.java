/*
 * Adapts a list of MajorBean groups, each with a list of MajorTwo children, to an
 * ExpandableListView. Each group row and child row is a single TextView. chinese() picks the
 * Chinese name getters when the locale language ends in "zh" and the English getters otherwise.
 * Ids are plain positions, and hasStableIds reports false to match.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zennemex.bean.MajorBean;
import com.zennemex.bean.MajorTwo;

import java.util.List;

/**
 * Major fields as groups and their sub-fields as children. Names are shown in Chinese under a
 * Chinese locale and in English otherwise, as the callers' child picks do.
 */
public class MyExpandableListView extends BaseExpandableListAdapter {

	private List<MajorBean> list;
	private Context context;

	public MyExpandableListView(List<MajorBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	private boolean chinese() {
		// Read on every row bind, so a locale change shows on the next redraw; language "zh" gives
		// true and "en" gives false.
		return context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<MajorTwo> children = list.get(groupPosition).getList();
		// A group whose list is null reports zero children, so the list view never asks getChild
		// or getChildView for it; those two methods do not check for null themselves.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Unique only within one group: the first child of every group gets id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		MajorBean group = list.get(groupPosition);
		((TextView) convertView).setText(chinese() ? group.getName() : group.getNameEn());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		MajorTwo child = list.get(groupPosition).getList().get(childPosition);
		((TextView) convertView).setText(chinese() ? child.gettName() : child.geteName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
