/*
 * Binds a list of department entries to rows that show each entry's Chinese name under an optional
 * letter header. A row gets a header only when its name's first pinyin letter has not appeared in
 * any earlier row; initials outside A–Z share one fixed label. Taps on the name or on the more
 * icon go through one shared listener, which reads the row position back from the view's tag and
 * forwards it to the OnClick callback. The callback is null until setOnClickListener is called,
 * and taps are ignored until then.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.zennemex.core.PinYinUtil;
import com.example.coffee.R;

import java.util.ArrayList;

public class Department_adapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;

	/**
	 * namrclick is for taps on the name and click is for taps on the more icon. Because this
	 * interface extends View.OnClickListener, implementers must also supply onClick.
	 */
	public interface OnClick extends View.OnClickListener {

		public void click(BaseAdapter mAdapter, View view, int pos);//按钮点击

		public void namrclick(BaseAdapter mAdapter, View view, int pos);//名称点击

	}

	private OnClick myListener;

	public void setOnClickListener(OnClick data) {
		this.myListener = data;
	}

	private LayoutInflater inflater;
	/**
	 * Held by reference: getList returns this same list, and updateListView replaces it.
	 */
	private ArrayList<Depinfor_yxxx> list;

	public Department_adapter(Context con, ArrayList<Depinfor_yxxx> list) {
		this.mContext = con;
		this.list = list;
	}
	
	/**
	 * Swaps in the new list and notifies the adapter so the ListView reads getCount and getView
	 * again.
	 */
	public void updateListView(ArrayList<Depinfor_yxxx> list) {
		this.list = list;
		notifyDataSetChanged();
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
		// Ids are just positions, so they are not stable after updateListView.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its child views cached in a ViewHolder only once; recycled rows
		// get the holder back from the tag.
		if (view == null) {
			inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.l_department_item, null);
			holder = new ViewHolder();
			holder.txt_yx_name = (TextView) view.findViewById(R.id.txt_yx_name);
			holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			// The id for this lookup comes from a different package's R class than the other
			// lookups.
			holder.tvContent =  view.findViewById(com.yang.mytab.R.id.content);
			holder.tvLine =  view.findViewById(R.id.line);
			holder.im_more =  view.findViewById(R.id.im_more);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String str = list.get(position).getChname();
		if (str != null) {
			// Shows the header and divider only on the first row for its letter, and hides them
			// otherwise, because a recycled row may still show them.
			if (isfirstshow(position)) {
				holder.tvLetter.setVisibility(View.VISIBLE);
				String pinyin = PinYinUtil.getPinYin(list.get(position).getChname());
				String firstSortToken = pinyin.substring(0, 1);
				firstSortToken = firstSortToken.toUpperCase();
				// An initial that is not an A–Z letter is shown under the fixed label instead.
				if (firstSortToken.matches("[A-Z]")) {
					holder.tvLetter.setText(firstSortToken);
				} else {
					holder.tvLetter.setText("常用");
				}
				holder.tvLine.setVisibility(View.VISIBLE);

			} else {
				holder.tvLetter.setVisibility(View.GONE);
				holder.tvLine.setVisibility(View.GONE);
			}
			// Positions go into the tags so that MyClickListener can recover which row was tapped.
			// They are overwritten on every bind, so a recycled row never reports an old position.
			holder.im_more.setTag(position);
			holder.txt_yx_name.setText(str);
			holder.im_more.setOnClickListener(MyClickListener);
			holder.txt_yx_name.setTag(position);
			holder.txt_yx_name.setOnClickListener(MyClickListener);

		} else {
			// A row with a null name loses its header and text, but its tags are still updated to
			// this position.
			holder.tvLetter.setVisibility(View.GONE);
			holder.tvLine.setVisibility(View.GONE);
			holder.txt_yx_name.setText("");
			holder.im_more.setTag(position);
			holder.txt_yx_name.setTag(position);
		}
		return view;
	}

	/**
	 * One listener is shared by every row, and it chooses the callback method by the id of the
	 * view that was tapped.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (myListener != null) {
				// Relies on getView having stored an Integer position in the tag.
				int position = (Integer) v.getTag();
				switch (v.getId()) {
					case R.id.txt_yx_name:
						myListener.namrclick(Department_adapter.this, v, position);
						break;
					case R.id.im_more:
						myListener.click(Department_adapter.this, v, position);
						break;
					default:
						break;
				}

			}
		}
	};

	/**
	 * Compares the first uppercase pinyin letter of this row against every earlier row, so
	 * position 0 always returns true. For pinyin "ba…", "sh…", "bo…", position 2 returns false
	 * because B is already at 0. Each call rescans all earlier rows.
	 */
	public boolean isfirstshow(int position) {//判断拼音首字母是否首次出现
		String pinyin = PinYinUtil.getPinYin(list.get(position).getChname());
		String temA = pinyin.substring(0, 1).toUpperCase();
		for (int i = 0; i < position; i++) {
			String pinyin1 = PinYinUtil.getPinYin(list.get(i).getChname());
			String temB = pinyin1.substring(0, 1).toUpperCase();
			if (temA.equals(temB)) {
				return false;
			}
		}
		return true;
	}

	public ArrayList<Depinfor_yxxx> getList() {
		return list;
	}

	class ViewHolder {
		TextView txt_yx_name, tvLetter, tvLine;
		ImageView im_more;
		RelativeLayout tvContent;
	}

	/**
	 * Returns fixed values, so no sections are offered for fast scrolling.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}
}
