/*
 * Binds Qcourse records to rows of the course_item2 layout. It fills six text fields from the
 * Qcourse getters and shows an image only for type "1". Each row's main layout is tagged with its
 * position and shares one click listener, which forwards taps to the MyClickListener registered
 * through setOnClickListener as detail(adapter, view, position).
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.Qcourse;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class Course_item2_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The empty ArrayList is only an initializer; the constructor replaces it with the caller's
	 * list reference.
	 */
	private List<Qcourse> list = new ArrayList<Qcourse>();
	private Context mContext;
	private MyClickListener myListener;

	public interface MyClickListener extends View.OnClickListener {
		void detail(BaseAdapter adapter, View view, int position);
	}

	public Course_item2_adapter(Context context, List<Qcourse> list) {
		mContext = context;
		this.list = list;
	}

	public void setOnClickListener(MyClickListener m) {
		myListener = m;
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
		final Qcourse temp = list.get(position);

		ViewHolder vh = null;
		if (convertView == null) {
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.course_item2, null);
			vh = new ViewHolder();
			vh.couresename = (TextView) convertView.findViewById(R.id.couresename);
			vh.kcxz = (TextView) convertView.findViewById(R.id.kcxz);
			vh.sksj = (TextView) convertView.findViewById(R.id.sksj);
			vh.sc = (TextView) convertView.findViewById(R.id.sc);
			vh.starttime = (TextView) convertView.findViewById(R.id.starttime);
			vh.endtime = (TextView) convertView.findViewById(R.id.endtime);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.main = (LinearLayout) convertView.findViewById(R.id.main);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.couresename.setText(temp.getCourseName());
		vh.kcxz.setText(temp.getCoureseNature());
		vh.sksj.setText(temp.getShoolTime());
		vh.sc.setText(temp.getCourseDuration());
		vh.starttime.setText(temp.getStartTime());
		vh.endtime.setText(temp.getEndTime());
		// Only the exact string "1" shows the image; other values use INVISIBLE, which keeps the
		// image's space so the row layout does not shift.
		if(temp.getType().equals("1")){
			vh.img.setVisibility(View.VISIBLE);
		}else{
			vh.img.setVisibility(View.INVISIBLE);
		}
		
		// The position tag is rewritten on each bind so a recycled row reports its current
		// position when tapped.
		vh.main.setTag(position);
		vh.main.setOnClickListener(mOnClickListener);
		return convertView;

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Taps before a listener is set are ignored; only views with id R.id.main reach
			// detail, and other ids fall through the switch.
			if (myListener != null) {
				int position = (Integer) view.getTag();
				switch (view.getId()) {
				case R.id.main:
					myListener.detail(Course_item2_adapter.this, view, position);
					break;

				}

			}
		}
	};

	/**
	 * Child views found once per inflated row and reused through the view tag.
	 */
	class ViewHolder {
		LinearLayout main;
		TextView couresename;
		TextView kcxz;
		TextView sksj;
		TextView sc;
		TextView starttime;
		TextView endtime;
		ImageView img;
	}

}
