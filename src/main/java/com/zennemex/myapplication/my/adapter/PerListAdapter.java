/*
 * Shows each Post's name in an l_perfection_item row, with the i_dg image shown only for Posts
 * whose type is "1". Views are kept in a Holder on the row tag for reuse.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.myapplication.my.pojo.Post;
import com.example.coffee.R;

import java.util.ArrayList;

public class PerListAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<Post> arr;
	class Holder {
		TextView name;
		ImageView i_dg;
	}
	private LayoutInflater inflater;
	
	public PerListAdapter(Context context, ArrayList<Post> arr) {
		this.context = context;
		this.arr = arr;
	}
	@Override
	public int getCount() {
		// arr must be non-null; its size is the row count.
		return arr.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.l_perfection_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.i_dg = (ImageView) convertView.findViewById(R.id.i_dg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Post bean = arr.get(position);
		holder.name.setText(bean.getName());
		// getType must be non-null, since equals is called on it. Type "1" shows the image and any
		// other value hides it. Hiding is explicit because a recycled row may still show the image
		// from a previous Post.
		if(bean.getType().equals("1")){
			holder.i_dg.setVisibility(View.VISIBLE);
		}else{
			holder.i_dg.setVisibility(View.GONE);
		}

		return convertView;
	}
}
