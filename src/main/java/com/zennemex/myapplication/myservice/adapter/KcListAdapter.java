/*
 * Binds MyCourse items to mykc_item rows that show the course name, end date and type. The ll_lx
 * block is hidden when the type is empty, and a status image is chosen from the status text.
 * Clicking the lin area reports the position and view to the OnItemClickListener and refreshes the
 * list. mPosition and type are held only for callers.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.MyCourse;
import com.example.coffee.R;

import java.util.ArrayList;

public class KcListAdapter extends BaseAdapter {

	private int mPosition = 0;
	private Context context;
	public ArrayList<MyCourse> arr;
	private LayoutInflater inflater;
	private OnItemClickListener oclistener;
	private String type;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public KcListAdapter(Context context, ArrayList<MyCourse> arr, OnItemClickListener oclistener) {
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
		// Returns the index, not the MyCourse; callers read the item from arr.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;

		// Inflates and caches the views only when there is no recycled row; otherwise the holder
		// comes from the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.mykc_item, null);
			holder.kc_name = (TextView) view.findViewById(R.id.kc_name);
			holder.sta = (TextView) view.findViewById(R.id.sta);
			holder.jz_date = (TextView) view.findViewById(R.id.jz_date);
			holder.lin = (RelativeLayout) view.findViewById(R.id.lin);
			holder.kc_type = (TextView) view.findViewById(R.id.kc_type);
			holder.img_zt = (ImageView) view.findViewById(R.id.img_zt);
			holder.ll_lx = (LinearLayout) view.findViewById(R.id.ll_lx);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// The listener is set again on each bind so that it captures the position now shown in a
		// recycled row.
		holder.lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.onClick(position,v);
				notifyDataSetChanged();
			}
		});
		MyCourse kc = arr.get(position);
		holder.kc_name.setText(kc.getKc_name());
		holder.jz_date.setText(kc.getEnd_date());
		holder.kc_type.setText(kc.getType());
		// A type that is null or "" hides the ll_lx block; any other value shows it, so a recycled
		// row never keeps the previous row's visibility.
		if(kc.getType()!=null&&!kc.getType().equals("") ){
			holder.ll_lx.setVisibility(View.VISIBLE);
		}else{
			holder.ll_lx.setVisibility(View.GONE);
		}
		// Three exact status strings each pick an image: img_ybm, img_qwsx or img_wbm. Any other
		// status hides img_zt, so a recycled row does not keep an old image. getSta must not
		// return null, or equals throws.
		if (kc.getSta().equals("抢位已报名")) {
			holder.img_zt.setVisibility(View.VISIBLE);
			holder.img_zt.setImageDrawable(context.getResources().getDrawable(R.drawable.img_ybm));
		} else if (kc.getSta().equals("抢位失效")) {
			holder.img_zt.setVisibility(View.VISIBLE);
			holder.img_zt.setImageDrawable(context.getResources().getDrawable(R.drawable.img_qwsx));
		} else if (kc.getSta().equals("已抢位未报名")) {
			holder.img_zt.setVisibility(View.VISIBLE);
			holder.img_zt.setImageDrawable(context.getResources().getDrawable(R.drawable.img_wbm));
		} else {
			holder.img_zt.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Caches the row's child views; ll_lx has package access, which is enough for use inside this
	 * adapter.
	 */
	static class ViewHolder {
		public TextView kc_name,sta,jz_date,kc_type;
		public ImageView img_zt;
		    LinearLayout ll_lx;
		public RelativeLayout lin;
	}

	public interface OnItemClickListener {
		void onClick(int position,View v);
	}

}
