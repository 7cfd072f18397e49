/*
 * Shows Institutions as simple rows of the inst_list_item layout, each with a circular logo and a
 * name, reusing rows through a ViewHolder. updateListView swaps in a new list and refreshes the
 * view. The class implements SectionIndexer, but every lookup returns 0 and getSections returns an
 * empty array, so no sections are exposed. The catalog letter view is hidden for every row.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Institutions;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

public class Inst_list_adapter3 extends BaseAdapter implements SectionIndexer{

	private Context mContext;
	private LayoutInflater inflater;
	private List<Institutions> list;
	public Inst_list_adapter3(Context context,List<Institutions> list2) {
		// 传递数据
		mContext=context;
		list = list2;
	}
	/**
	 * Replaces the backing list reference and then calls notifyDataSetChanged, so the list view
	 * queries getCount and getView again. Passing null makes the next getCount throw.
	 */
	public void updateListView(List<Institutions> list2) {
		this.list = list2;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views, found once per inflation and reused when the row is recycled.
	 */
	class ViewHolder {
		CircleImageView ivHead;
		TextView tvTitle;
		TextView tvLetter;
		LinearLayout tvContent;
		TextView tvLine;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.inst_list_item, null);
			holder = new ViewHolder();
			holder.ivHead= (CircleImageView) convertView.findViewById(R.id.head);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.tvLine=(TextView) convertView.findViewById(R.id.line);
			holder.tvContent=(LinearLayout) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Items with typ 1 hide the logo and start no image load. All other typ values show the
		// logo and load it from the fixed base URL, using defaultpic on failure. Visibility is set
		// in both branches because the row may be recycled.
		if (list.get(position).getTyp() == 1) {
			holder.ivHead.setVisibility(View.GONE);
		} else {
			holder.ivHead.setVisibility(View.VISIBLE);
			Glide.with(mContext).asBitmap().load("https://files.example/"+list.get(position).getLogo()).error(R.drawable.defaultpic).into(holder.ivHead);
		}
		
		holder.tvTitle.setText(list.get(position).getName());
		holder.tvLetter.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getSectionForPosition(int sectionIndex) {
		return 0;
	}

	@Override
	public int getPositionForSection(int i) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}
	/**
	 * Returns the live backing list, not a copy, so changes made through it reach the adapter.
	 */
	public List<Institutions> getList() {
		return list;
	}	
}
