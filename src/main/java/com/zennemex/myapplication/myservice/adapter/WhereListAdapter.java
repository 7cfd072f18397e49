/*
 * Fills a ListView with Where records, one where_item row each, caching the row's text views and
 * its lin container in the tag for reuse. Each row shows type, Cz_name and Sm as they are, and
 * shows Khd_num and Zd_num with fixed prefixes. Tapping lin calls the listener with the row
 * position and then redraws the list.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.Where;
import com.example.coffee.R;

import java.util.ArrayList;

public class WhereListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Held by reference, so callers change it in place and then call notifyDataSetChanged.
	 */
	public ArrayList<Where> arr;

	private OnItemClickListener oclistener;

	private int mPosition = 0;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WhereListAdapter(Context context, ArrayList<Where> arr, OnItemClickListener oclistener) {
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
		// Returns the boxed position rather than the Where record.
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

		// A layout is inflated only for a fresh row; a recycled convertView supplies its holder
		// from the tag.
		if (convertView == null) {
			h = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rootView = inflater.inflate(R.layout.where_item, null);

            h.txt_lx=rootView.findViewById(R.id.txt_lx);
            h.txt_czmc=rootView.findViewById(R.id.txt_czmc);
            h.txt_sm=rootView.findViewById(R.id.txt_sm);
            h.txt_hdkfd=rootView.findViewById(R.id.txt_hdkfd);
            h.txt_kfdzs=rootView.findViewById(R.id.txt_kfdzs);
            h.lin=rootView.findViewById(R.id.lin);

			rootView.setTag(h);
		} else {
			rootView = convertView;
            h = (ViewHolder) rootView.getTag();
		}
        // The listener is set again on every call so that a reused row reports the position
        // captured here.
        h.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oclistener.onClick(position,v);
                notifyDataSetChanged();
            }
        });
		final Where equip = arr.get(position);

        h.txt_lx.setText(equip.getType());
        h.txt_czmc.setText(equip.getCz_name());
        h.txt_sm.setText(equip.getSm());
        // Khd_num 3 and Zd_num 10 show as "+3" and "/10". String concatenation turns a null value
        // into the text "null".
        h.txt_hdkfd.setText("+"+equip.getKhd_num());
        h.txt_kfdzs.setText("/"+equip.getZd_num());

		return rootView;
	}

	static class ViewHolder {
        public TextView txt_czmc,txt_lx,txt_sm,txt_hdkfd,txt_kfdzs;
        public LinearLayout lin;

	}

	public interface OnItemClickListener {
		public void onClick(int id, View view);
	}

}
