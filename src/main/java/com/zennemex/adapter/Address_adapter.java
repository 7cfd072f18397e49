/*
 * Shows a list of CityBean items, one row per city name, with a letter header and divider line
 * shown only on the first row whose pinyin initial has not appeared earlier in the list. getView
 * reuses rows through a ViewHolder kept in the view's tag and calls isfirstshow for each row,
 * which rescans every earlier item. The SectionIndexer methods return fixed values, so they give
 * no section data. updateListView swaps in a new list and asks the attached view to redraw.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennemex.core.PinYinUtil;
import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;

import java.util.List;

public class Address_adapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Holds the list that getCount, getItem and getView read. If it is null, getCount throws a
	 * NullPointerException.
	 */
	private List<CityBean> list = null;
	private Context mContext;
	private LayoutInflater inflater;
	private int type;

	/**
	 * Keeps the caller's list reference. notifyDataSetChanged makes the attached view query
	 * getCount and getView again.
	 */
	public void updateListView(List<CityBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public Address_adapter(Context mContext, List<CityBean> list, int type) {
		this.mContext = mContext;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final CityBean mContent = list.get(position);
		if (view == null) {
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.zq_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) view
					.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvLine = (TextView) view.findViewById(R.id.line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (mContent != null) {
			// With pinyin initials B, B, C at positions 0 to 2, rows 0 and 2 show headers "B" and
			// "C", and row 1 hides its header.
			if (isfirstshow(position)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				// If getPinYin returns an empty string, substring(0, 1) throws
				// StringIndexOutOfBoundsException.
				String str = PinYinUtil.getPinYin(list.get(position).getName())
						.substring(0, 1).toUpperCase();
				// Any initial that is not a letter from A to Z, such as a digit, is shown as "#".
				if (str.matches("[A-Z]")) {
					viewHolder.tvLetter.setText(str);
				} else {
					viewHolder.tvLetter.setText("#");
				}
				viewHolder.tvLine.setVisibility(View.VISIBLE);
			} else {
				// Setting GONE here is needed because a recycled row may still show the header
				// from the item it displayed before.
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.tvLine.setVisibility(View.GONE);
			}

			viewHolder.tvTitle.setText(mContent.getName());
		}
		return view;

	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int arg0) {
		return 0;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView tvLine;
	}

	/**
	 * Returns true if no earlier item starts with the same pinyin initial.
	 */
	public boolean isfirstshow(int i) {
		boolean isfirstshow = true;
		String strB = PinYinUtil.getPinYin(list
				.get(i).getName()).substring(0, 1)
				.toUpperCase();
		// The check compares the raw uppercased first character, not the "#" shown in the header.
		// Two different digit initials therefore each get their own "#" header. Each call computes
		// pinyin for all i earlier items.
		for (int j = 0; j < i; j++) {
			String strA = PinYinUtil.getPinYin(list
					.get(j).getName()).substring(0, 1)
					.toUpperCase();
			if (strB.equals(strA)) {
				isfirstshow = false;
				break;
			}
		}
		return isfirstshow;
	}

	private class OnCheckFriendClick implements View.OnClickListener {
		public OnCheckFriendClick(CityBean contactItem) {
		}

		public void onClick(View v) {
		}
	}

	/**
	 * Returns the live backing list. Changing it without calling updateListView or
	 * notifyDataSetChanged leaves the screen out of date.
	 */
	public List<CityBean> getList() {
		return list;
	}
}
