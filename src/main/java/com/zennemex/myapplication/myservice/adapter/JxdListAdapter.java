/*
 * Binds JxAddr items to jxd_item rows that hold a single name text. Items with a non-empty id get
 * an icon span after the name and orange text; the others show the plain name in grey. All name
 * views share one click listener, which reads the row from the view's tag and forwards it to the
 * OnClick callback given to the constructor or to setOnClickListener.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.myapplication.myservice.pojo.JxAddr;
import com.example.coffee.R;

import java.util.ArrayList;

public class JxdListAdapter extends BaseAdapter {

	private int contentLayout;
	private Context context;
	public ArrayList<JxAddr> arr;
	private LayoutInflater inflater;
	private OnItemClickListener oclistener;

	private OnClick myListener;

	public void setOnClickListener(OnClick listener) {
		myListener = listener;
	}

	public JxdListAdapter(Context context, ArrayList<JxAddr> arr, OnClick listener) {
		this.context = context;
		this.arr = arr;
		this.myListener = listener;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		Holder holder;

		// Inflates a row only when none is recycled, and caches txt_name in a Holder tag.
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.jxd_item, null);

			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		final JxAddr b = arr.get(position);
		// A null or empty id takes the plain grey branch.
		if (null != b.getId() && !b.getId().equals("")) {
			// 名称末尾追加图标
			AdaptiveImageSpan span = new AdaptiveImageSpan(context, R.drawable.is_foreign_true1);
			// Two spaces are appended and the span covers only the last one, so the icon replaces
			// that character and a single space separates it from the name. For the name "A", str
			// is "A  ", ivIndex is 3, and the span covers index 2 to 3.
			String str = b.getName() + "  ";
			int ivIndex = str.length();
			SpannableString spanText = new SpannableString(str);
			spanText.setSpan(span, ivIndex - 1, ivIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.txt_name.setText(spanText.subSequence(0, ivIndex));
			holder.txt_name.setTextColor(Color.parseColor("#EE6F00"));
		} else {
			holder.txt_name.setText(b.getName());
			holder.txt_name.setTextColor(Color.parseColor("#AAAAAA"));
		}
		// The tag carries the position to the shared listener and is reset on every bind for
		// recycled rows.
		holder.txt_name.setTag(position);
		holder.txt_name.setOnClickListener(MyClickListener);

		return view;
	}

	/**
	 * One instance serves every row. Nothing happens while no callback is set, and only clicks
	 * from a view with id txt_name are forwarded, together with this adapter, the view and the
	 * position.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myListener != null) {
				int position = (Integer) v.getTag();
				int vid = v.getId();
				if (vid == R.id.txt_name) {
					myListener.Itemclick(JxdListAdapter.this, v, position);
				}
			}
		}
	};

	class Holder {
		TextView txt_name;
	}

	//自定义接口，用于回调按钮点击事件
	public interface OnClick extends View.OnClickListener {
		public void Itemclick(BaseAdapter adapter, View v, int position);
	}

	public interface OnItemClickListener {
		void onClick(int postion,View v);
	}

}
