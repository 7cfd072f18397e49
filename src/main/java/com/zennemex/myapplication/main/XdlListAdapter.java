/*
 * Feeds a list view a fixed count of four rows, each inflated from list_xdl. The ViewHolder is
 * kept as the row's tag, so the image view and two text views are looked up once per inflated row.
 * getItem returns null and getItemId returns 0 for every position, so rows cannot be told apart by
 * item or id.
 */
package com.zennemex.myapplication.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.coffee.R;

public class XdlListAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater layoutInflater;

	static class ViewHolder {
		public ImageView img_tz;
		public TextView txt_bt;
		public TextView txt_nr;
	}

	public XdlListAdapter(Context mcontext) {
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		layoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is non-null when the list hands back a recycled row. Only then is the holder
		// read back from its tag instead of inflating and looking up views again.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_xdl, null);
			holder = new ViewHolder();
			holder.img_tz = (ImageView) convertView.findViewById(R.id.img_tz);
			holder.txt_bt = (TextView) convertView.findViewById(R.id.txt_bt);
			holder.txt_nr = (TextView) convertView.findViewById(R.id.txt_nr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

}
