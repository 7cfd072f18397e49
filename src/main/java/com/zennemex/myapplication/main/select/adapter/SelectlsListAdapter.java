/*
 * Binds Selectrm items to rows that show a bitmap from getImg_date and text from getContent,
 * reusing row views through a Holder stored in each row's tag. Clicks on a row's rl_ls container
 * go to the OnItemClickListener passed to the constructor, with the row position and the backing
 * list, followed by a redraw. A second route, the OnClick interface set through
 * setOnClickListener, is reached only through MyClickListener.
 */
package com.zennemex.myapplication.main.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SelectlsListAdapter extends BaseAdapter {
	private Context context;
	private int contentLayout;
	private LayoutInflater inflater;
	public List<Selectrm> arr;
	private OnItemClickListener oclistener;
	public interface OnItemClickListener{
		public void onClick(int index, List<Selectrm> list,View v);
	}

	class Holder {
		TextView txt_ls;
		ImageView img_ls;
		RelativeLayout rl_ls;
	}

	public SelectlsListAdapter(Context context, int smldata,List<Selectrm> arr,OnItemClickListener oclistener) {
		this.context = context;
		this.contentLayout = smldata;
		this.arr = arr;
		this.oclistener = oclistener;
	}

	//声明接口
	public interface OnClick extends View.OnClickListener{
		/**
		 * Receives this adapter, the clicked view and the position read from that view's tag.
		 */
		void Itemclick(BaseAdapter a, View b,int position);
	}
	//声明接口引用
	private OnClick myListener;
	/**
	 * Does nothing until setOnClickListener has supplied a listener. Otherwise it unboxes the
	 * clicked view's tag as the position, so whatever view it is attached to must carry an Integer
	 * tag.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myListener != null){
				int position= (int) v.getTag();
				myListener.Itemclick(SelectlsListAdapter.this, v,position);
			}
		}
	};

	//连接外面的监听
	public void setOnClickListener(OnClick listener){
		this.myListener = listener;
	}

	@Override
	public int getCount() {
		return this.arr.size();
	}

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
			convertView = inflater.inflate(R.layout.sel_ls_item, null);
			holder.txt_ls = (TextView) convertView.findViewById(R.id.txt_ls);
			holder.img_ls = (ImageView) convertView.findViewById(R.id.img_ls);
			holder.rl_ls = (RelativeLayout)convertView.findViewById(R.id.rl_ls);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each bind replaces the row's click listener, so a recycled row reports its new position
		// rather than the one it was first built for.
		Selectrm rm= arr.get(position);
		holder.img_ls.setImageBitmap(rm.getImg_date());
		holder.txt_ls.setText(rm.getContent());

		holder.rl_ls.setOnClickListener(new View.OnClickListener() {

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
