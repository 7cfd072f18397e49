/*
 * Lists student shares, each with a formatted time and a short plain-text excerpt, and forwards
 * taps on each row's look area to a MyClickListener. setOnClickListener stores the callback.
 * getView tags the look view with its row position and wires it to one shared inner listener,
 * which reads the tag back and calls more with this adapter. Taps do nothing while no callback is
 * set.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.community.entity.ListStudents;
import com.zennemex.core.DjTextView;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StudentsAdapter extends BaseAdapter {
	private MyClickListener myListener;
	// 申明自定义接口
	public interface MyClickListener extends View.OnClickListener {
		// 申明抽象方法
		public void more(BaseAdapter adapter, View view, int position);
	}

	// 接口回调
	public void setOnClickListener(MyClickListener mListener) {
		this.myListener = mListener;
	}
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<ListStudents> list;

	public StudentsAdapter(Context context, ArrayList<ListStudents> list) {
		super();
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {

		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.studlist_item, null);
			holder = new ViewHolder();
			holder.sitem_time = (TextView) convertView
					.findViewById(R.id.sitem_time);
			holder.stiem_context = (DjTextView) convertView
					.findViewById(R.id.stiem_context);
			holder.look = (LinearLayout) convertView.findViewById(R.id.look);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Date da = list.get(pos).getTime();// 日期
		// Uses a 24-hour clock, so 3:05:09 PM prints as 15:05:09 after the year-month-day part.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		String time=sdf.format(da);  
		holder.sitem_time.setText(time);
		holder.look.setOnClickListener(mOnClickListener);
		// This tag is the position the shared listener passes to more; it is reset on every bind
		// so a recycled look view reports its current row.
		holder.look.setTag(pos);
		// &nbsp; is turned into a space before the tags are stripped.
		String content = list.get(pos).getShare()
				.replaceAll("&nbsp;", " ");
		content = HtmlUtil.delHTMLTag(content);
		// 内容最多显示60个字符
		if (content.length() > 60) {
			// Example: a 75-character cleaned text keeps characters 0 through 59, while text of 60
			// or fewer characters is shown whole.
			content = content.substring(0, 60);
		}
		holder.stiem_context.setText(content);
		return convertView;
	}

	// MyOnClickListener
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myListener != null) {
				// The tag was stored as an int position and is unboxed here.
				int pos = (int) v.getTag();
				// The id check limits the callback to the look view, the only view getView gives
				// this listener.
				if (v.getId() == R.id.look) {
					myListener.more(StudentsAdapter.this, v, pos);
				}
			}
		}
	};

	class ViewHolder {
		LinearLayout look;
		TextView sitem_time;
		DjTextView stiem_context;

	}
}
