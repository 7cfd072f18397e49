/*
 * Shows Depinformation entries in yxxx_item rows: the name as a title, the content below it, and
 * an xxlx label in its own container. The label container is hidden when xxlx is empty, "-1" or
 * the text "null". The content line is hidden when the content is empty or "null". A tap on the ll
 * container calls the OnItemClickListener, if one was given, with the position, the arr list and
 * the view, and the list is redrawn in every case.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Depinformation;
import com.example.coffee.R;

import java.util.ArrayList;

public class DepListAdapter extends BaseAdapter {
	/**
	 * Because it extends View.OnClickListener, an implementation must also provide onClick(View).
	 */
	public interface OnClick extends OnClickListener {
		public void Click(BaseAdapter base, View view, int position);
	}

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<Depinformation> arr;
	private OnItemClickListener oclistener;
	private OnClick myListener;
	private String type;

	public void setOnClickListener(OnClick listener) {
		myListener = listener;
	}

	/**
	 * Does nothing until setOnClickListener supplies a callback. Otherwise it takes the position
	 * from the clicked view's Integer tag.
	 */
	private OnClickListener MyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myListener != null) {
				int position = (Integer) v.getTag();
				myListener.Click(DepListAdapter.this, v, position);
			}
		}
	};
	
	/**
	 * With no click listener, tapping a row only triggers notifyDataSetChanged.
	 */
	public DepListAdapter(Context context, ArrayList<Depinformation> arr,String type) {
		this.context = context;
		this.arr = arr;
		this.type = type;
	}
	
	public DepListAdapter(Context context, ArrayList<Depinformation> arr,String type,
			OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.type = type;
		this.oclistener = oclistener;
	}

	public int getCount() {
		return arr.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(
					context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.yxxx_item, null);
			// The holder names differ from the layout ids: wz_bt holds xx_bt and wz_nr holds
			// xx_nr.
			holder.wz_bt = (TextView) convertView
					.findViewById(R.id.xx_bt);
			holder.wz_nr = (TextView) convertView
					.findViewById(R.id.xx_nr);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.xxlx = (TextView) convertView.findViewById(R.id.xxlx);
			holder.ll_xxlx = (LinearLayout) convertView.findViewById(R.id.ll_xxlx);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Depinformation xt = arr.get(position);
		holder.wz_bt.setText(xt.getName());
		holder.wz_nr.setText(xt.getContent());
		
		// getXxlx must not be null. The literal text "null" counts as missing. For example, "-1"
		// hides the label and "本科" shows it.
		if(!xt.getXxlx().equals("")&&!xt.getXxlx().equals("-1")&&!xt.getXxlx().equals("null")){
			holder.ll_xxlx.setVisibility(View.VISIBLE);
			holder.xxlx.setText(xt.getXxlx());
		}else{
			holder.ll_xxlx.setVisibility(View.GONE);
		}
		
		// getContent must not be null, because equals is called on it. Both visibility branches
		// are set because rows are recycled.
		if(!xt.getContent().equals("")&&!xt.getContent().equals("null")){
			holder.wz_nr.setVisibility(View.VISIBLE);
		}else{
			holder.wz_nr.setVisibility(View.GONE);
		}
		holder.ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check covers the three-argument constructor, which leaves oclistener null.
				if (oclistener != null) {
					oclistener.onClick(position, arr, v);
				}
				// Runs even without a listener, so every tap rebinds all visible rows.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Holder {
		LinearLayout ll_xxlx;
		TextView wz_bt, wz_nr,xxlx;
		LinearLayout ll;
	}

	public interface OnItemClickListener {
		void onClick(int postion, ArrayList<Depinformation> list, View v);
	}
}
