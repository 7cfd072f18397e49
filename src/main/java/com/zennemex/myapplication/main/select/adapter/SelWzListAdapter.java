/*
 * Shows a list of Selectrm items as rows with a title taken from getNum and a content line. It
 * uses one layout and caches a Holder in each row's tag, so recycled rows skip the view lookups. A
 * tap on a row's rl_wz container reports the row position, the full backing list and the tapped
 * view to the listener given at construction, then redraws the list.
 */
package com.zennemex.myapplication.main.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SelWzListAdapter extends BaseAdapter{
	private Context context;
	private int contentLayout;
	private LayoutInflater inflater;
	public ArrayList<Selectrm> arr;
	private OnItemClickListener oclistener;
	public interface OnItemClickListener{
		public void onClick(int index, List<Selectrm> list,View v);
	}
	class Holder {
		TextView res_title;
		TextView res_content;
		RelativeLayout rl_wz;
	}

	public SelWzListAdapter(Context context, int smldata,ArrayList<Selectrm> arr,OnItemClickListener oclistener) {
		this.context = context;
		this.contentLayout = smldata;
		this.arr = arr;
		this.oclistener = oclistener;
	}

	@Override
	public int getCount() {
		return this.arr.size();
	}

	/**
	 * Returns the position, not the Selectrm at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.rv_sel_wz_results_item, null);
			holder.res_title = (TextView)convertView.findViewById(R.id.res_title);
			holder.res_content = (TextView) convertView.findViewById(R.id.res_content);
			holder.rl_wz = (RelativeLayout)convertView.findViewById(R.id.rl_wz);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		// Each call rebinds both texts and replaces the click listener, so a recycled row never
		// keeps a previous item's data or position.
		Selectrm type = arr.get(position);
			holder.res_title.setText(type.getNum());
			holder.res_content.setText(type.getContent());

		holder.rl_wz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				oclistener.onClick(position, arr,arg0);
				notifyDataSetChanged();
			}
		});

		return convertView;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
