/*
 * Lists SimpleTearcher entries, each showing a name, an introduction and a pair of yes/no panels
 * set from the entry's isOne value. A tap on a row's main layout goes to mOnClickListener, which
 * reads the position from main's tag and passes this adapter, the view and the position to the
 * registered MyClickListener's detail method. Until setOnClickListener is called, taps do nothing.
 * Rows are recycled through the ViewHolder kept in the view's tag, so each bind sets the
 * background and visibility of both panels and both images. Every isOne value, including null,
 * reaches one of the branches that does this.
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

import com.zennemex.bean.SimpleTearcher;
import com.example.coffee.R;

import java.util.List;

public class Zjjs_item_adapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Stays null until setOnClickListener is called, and the click handler checks for that.
	 */
	private MyClickListener myListener;
	private Context mContext;
	private List<SimpleTearcher> list;

	public Zjjs_item_adapter(Context mContext, List<SimpleTearcher> list) {
		this.mContext = mContext;
		this.list = list;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (myListener != null) {
				int position = (Integer) v.getTag();
				switch (v.getId()) {
				// Only the main layout's id is handled, so taps on other views with this listener
				// are ignored.
				case R.id.main:
					myListener.detail(Zjjs_item_adapter.this, v, position);
					break;
				}
			}
		}
	};

	public void setOnClickListener(MyClickListener myListener) {
		this.myListener = myListener;
	}

	public interface MyClickListener extends View.OnClickListener {

		void detail(BaseAdapter adapter, View v, int position);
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
		ViewHolder holder = null;
		if (convertView == null) {
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			inflater = LayoutInflater.from(mContext);

			convertView = inflater.inflate(R.layout.zjjs_item, null);
			holder = new ViewHolder();
			holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
			holder.teacherintroduction = (TextView) convertView
					.findViewById(R.id.teacherintroduction);
			holder.main = (LinearLayout) convertView.findViewById(R.id.main);
			holder.l_yes= (LinearLayout) convertView.findViewById(R.id.l_yes);
			holder.l_no= (LinearLayout) convertView.findViewById(R.id.l_no);
			// The yes image is found by the layout id i_yse1.
			holder.i_yes= (ImageView) convertView.findViewById(R.id.i_yse1);
			holder.i_no= (ImageView) convertView.findViewById(R.id.i_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is written on each bind, so a recycled row reports its current position to the
		// click handler instead of the one it was created for.
		holder.main.setTag(position);
		// One listener instance serves all rows, and each row is told apart only by its tag.
		holder.main.setOnClickListener(mOnClickListener);
		holder.teacher.setText(list.get(position).getTearcherName());
		holder.teacherintroduction.setText(list.get(position).getTeacherIntroduce());
		// isOne is text: "1" highlights l_no and shows i_no, and "0" highlights l_yes and shows
		// i_yes. Any other value, including the text "null", shows both panels unselected with
		// both images hidden.
		String lb=list.get(position).getIsOne();
		// Calling equals on the literals means a Java null isOne does not throw. It fails both
		// tests and takes the unselected branch.
		if("1".equals(lb)||"0".equals(lb)){
		if(lb.equals("1")){
			holder.l_no.setBackgroundResource(R.drawable.js_xz);
			holder.i_no.setVisibility(View.VISIBLE);
			holder.l_yes.setBackgroundResource(R.drawable.hs_wxz);
			holder.i_yes.setVisibility(View.GONE);
		}else if(lb.equals("0"))
			{
			holder.l_no.setBackgroundResource(R.drawable.hs_wxz);
			holder.i_no.setVisibility(View.GONE);
			holder.l_yes.setBackgroundResource(R.drawable.js_xz);
			holder.i_yes.setVisibility(View.VISIBLE);
			}
		}else{
			holder.l_no.setBackgroundResource(R.drawable.hs_wxz);
			holder.i_no.setVisibility(View.GONE);
			holder.l_yes.setBackgroundResource(R.drawable.hs_wxz);
			holder.i_yes.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView teacher;
		TextView teacherintroduction;
		LinearLayout main,l_no,l_yes;
		ImageView i_no ,i_yes;

	}
}
