/*
 * Binds a list of Country records to rows of the country_item layout, showing each name and,
 * depending on its is_next flag, a right-side arrow image; row children are cached in a ViewHolder
 * kept as the view tag.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.Country;
import com.example.coffee.R;

import java.util.List;

public class Country_item_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Country> list ;
	private Context mContext;
	/**
	 * Stores the caller's list by reference; later changes appear after notifyDataSetChanged.
	 */
	public Country_item_adapter(Context context, List<Country> list){
		mContext = context;
		this.list=list;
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


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        if (convertView == null) {
        	inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.country_item,null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.rightiv =(ImageView) convertView.findViewById(R.id.right_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		// NEXT_YES shows the arrow and NEXT_NO removes it from the layout; any other value leaves
		// whatever visibility the recycled row already had.
		int i=list.get(position).getIs_next();
		if(i==Country.NEXT_YES){
			viewHolder.rightiv.setVisibility(View.VISIBLE);
		}else if(i==Country.NEXT_NO){
			viewHolder.rightiv.setVisibility(View.GONE);
		}
        // A null name skips setText, so a recycled row would keep the previous name.
        if(list.get(position).getName()!=null){
        	viewHolder.text.setText(list.get(position).getName());
        }
		return convertView;
	}
	 class ViewHolder {
	        TextView text;
	        ImageView rightiv;
	    }

}
