/*
 * Shows Px entries as rows, each with a name and five ImageViews, xing1 to xing5, that are drawn
 * filled or empty from the entry's count. A row is inflated only when no recycled view is offered,
 * and the holder is kept as its tag. Each bind tags the five icons with the row position, but this
 * adapter registers no click listeners on them.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.Px;
import com.example.coffee.R;

import java.util.List;

public class Px1_item2_adapter extends BaseAdapter {

	private Context mContext;
	private List<Px> list;

	private LayoutInflater inflater;

	public Px1_item2_adapter(Context context, List<Px> listother) {
		this.mContext = context;
		this.list = listother;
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.px1_item2, null);
			holder = new ViewHolder();

			holder.name = (TextView) view.findViewById(R.id.name);

			holder.xing1 = (ImageView) view.findViewById(R.id.xing1);

			holder.xing2 = (ImageView) view.findViewById(R.id.xing2);

			holder.xing3 = (ImageView) view.findViewById(R.id.xing3);

			holder.xing4 = (ImageView) view.findViewById(R.id.xing4);

			holder.xing5 = (ImageView) view.findViewById(R.id.xing5);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The tags are refreshed on every bind because recycled icons still hold the previous
		// row's position; nothing in this adapter reads them.
		holder.xing1.setTag(position);
		holder.xing2.setTag(position);
		holder.xing3.setTag(position);
		holder.xing4.setTag(position);
		holder.xing5.setTag(position);



		holder.name.setText(list.get(position).getName());

		// The first count icons are filled in order. For example, a count of 3 fills xing1 to
		// xing3 and leaves xing4 and xing5 empty, a count of 0 or less fills none, and any count
		// above 5 fills all five.
		int count= list.get(position).getCount();
		// Every icon is reset to empty first so that a recycled row does not keep filled icons
		// from a higher count.
		holder.xing1.setImageResource( R.drawable.xing1_false );
		holder.xing2.setImageResource( R.drawable.xing1_false );
		holder.xing3.setImageResource( R.drawable.xing1_false );
		holder.xing4.setImageResource( R.drawable.xing1_false );
		holder.xing5.setImageResource( R.drawable.xing1_false );
		if( count>0 ){
			holder.xing1.setImageResource( R.drawable.xing1_true );
		}
		if( count>1 ){
			holder.xing2.setImageResource( R.drawable.xing1_true );
		}
		if( count>2 ){
			holder.xing3.setImageResource( R.drawable.xing1_true );
		}
		if( count>3 ){
			holder.xing4.setImageResource( R.drawable.xing1_true );
		}
		if( count>4 ){
			holder.xing5.setImageResource( R.drawable.xing1_true );
		}

		return view;
	}

	/**
	 * Holds the name view and the five icons so that findViewById runs only when a row is
	 * inflated.
	 */
	class ViewHolder {
		TextView name;

		ImageView xing1;
		ImageView xing2;
		ImageView xing3;
		ImageView xing4;
		ImageView xing5;

	}

}
