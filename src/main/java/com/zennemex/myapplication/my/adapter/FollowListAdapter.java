/*
 * Shows followed Post items as either school rows (type "1") or company rows (type "2"), and loads
 * each avatar with Glide. The adapter is its own click listener. getView stores each row's
 * position in the tag of every clickable view, and onClick reads it back and calls the matching
 * InterClick method. These are btn_ygzClick for the follow button, btn_scyxClick for the school
 * text and btn_NameClick for the company row area.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.pojo.Post;
import com.example.coffee.R;

import java.util.ArrayList;

public class FollowListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Public and read directly by getCount and getView, so changes take effect on the next redraw.
	 */
	public ArrayList<Post> arr;
	private LayoutInflater inflater;
	private Context context;
	private InterClick mCallback;
	private int contentLayout;
	private Dialog_normal_notitle dialog_normal;
	private String type;

	public FollowListAdapter(Context c, int contentLayout, ArrayList<Post> arr, String type, InterClick l) {
		this.context = c;
		this.arr = arr;
		this.contentLayout = contentLayout;
		this.type = type;
		this.mCallback = l;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Post at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			// type decides which layout is inflated and which child views are looked up; it is
			// fixed for the adapter's lifetime.
			if (type.equals("1")) {
				convertView = inflater.inflate(R.layout.l_school_item, null);
				holder.tx = (ImageView) convertView.findViewById(R.id.i_tx);
				holder.name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_scyx = (TextView) convertView.findViewById(R.id.scyx);
				holder.rl_xx = (RelativeLayout) convertView.findViewById(R.id.rl_xx);
			} else if (type.equals("2")) {
				convertView = inflater.inflate(R.layout.l_company_item, null);
				holder.tx = (ImageView) convertView.findViewById(R.id.i_tx);
				holder.name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.rl_xx = (RelativeLayout) convertView.findViewById(R.id.rl_xx);
			}

			// Both layouts contain this button, so it is looked up after either branch.
			holder.btn_ygz = (Button) convertView.findViewById(R.id.btn_ygz);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		Post one = arr.get(position);

		// Every row's follow button sends its position to onClick through the tag.
		holder.btn_ygz.setTag(position);
		holder.btn_ygz.setOnClickListener(this);
		// The image path is the post's getTx() added to a fixed base address. If the load fails, a
		// placeholder drawable is shown.
		Glide.with(context)
				.load("https://filebrowse.edufair.com/"+one.getTx()).error(R.drawable.i_zwtp)
				.into(holder.tx);

		// School rows make the scyx text clickable, and company rows make the rl_xx area
		// clickable; each view carries its position.
		if (type.equals("1")) {
			holder.name.setText(one.getName());
			holder.txt_scyx.setTag(position);
			holder.txt_scyx.setOnClickListener(this);
		} else if (type.equals("2")) {
			holder.name.setText(one.getName());
			holder.rl_xx.setTag(position);
			holder.rl_xx.setOnClickListener(this);
		}

		return convertView;

	}

	@Override
	public void onClick(View v) {

		// Every view that uses this listener was given an Integer position tag in getView.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
			// Routes by view id. Any id not listed here is ignored.
			case R.id.btn_ygz:
				mCallback.btn_ygzClick(v, position);
				break;
			case R.id.scyx:
				mCallback.btn_scyxClick(v, position);
				break;
			case R.id.rl_xx:
				mCallback.btn_NameClick(v, position);
				break;
		}

	}


	class Holder {

		ImageView tx;
		TextView name, txt_scyx;
		Button btn_ygz;
		RelativeLayout rl_xx;
	}
}
