/*
 * Fills a ListView with SetTimes entries, one time_item row each. The row's three text views are
 * cached in its tag so that recycled rows skip the lookups. Each row shows name, title and a
 * content text reformatted for display.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.SetTimes;
import com.example.coffee.R;

import java.util.ArrayList;

public class TimeListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	public ArrayList<SetTimes> arr;

	private OnItemClickListener oclistener;

	private int mPosition = 0;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TimeListAdapter(Context context, ArrayList<SetTimes> arr, OnItemClickListener oclistener) {
        this.context = context;
		this.arr = arr;
		this.oclistener = oclistener;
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
		// Returns the boxed position, not the SetTimes entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
		View rootView = null;

		// A layout is inflated only when the ListView has no row to recycle; otherwise the cached
		// holder is taken from the tag.
		if (convertView == null) {
			h = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rootView = inflater.inflate(R.layout.time_item, null);

            h.fa_name=rootView.findViewById(R.id.fa_name);
            h.fa_title=rootView.findViewById(R.id.fa_title);
            h.fa_content=rootView.findViewById(R.id.fa_content);

			rootView.setTag(h);
		} else {
			rootView = convertView;
            h = (ViewHolder) rootView.getTag();
		}

		final SetTimes equip = arr.get(position);

        h.fa_name.setText(equip.getFa_name());
        h.fa_title.setText(equip.getFa_title());
        // Content equal to "—|" or "—" is shown as empty text.
        if(equip.getFa_content().equals("—|")||equip.getFa_content().equals("—")){
            h.fa_content.setText("");
        }else {
            // Every "=" becomes a line break, so "a=b" shows as two lines.
            h.fa_content.setText(equip.getFa_content().replace("=","\n"));
        }

		return rootView;
	}

	static class ViewHolder {
        public TextView fa_name,fa_title,fa_content;
        public LinearLayout lin;

	}

	public interface OnItemClickListener {
		public void onClick(int id, View view);
	}

}
