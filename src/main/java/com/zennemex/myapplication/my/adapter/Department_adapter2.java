/*
 * Binds department entries to rows that show only the Chinese name, without the letter headers or
 * the more icon. Tapping a name calls the OnClick callback with the row position and the adapter's
 * current list. The position comes from the view's tag, which is set in getView. The callback is
 * null until setOnClickListener is called, and taps are ignored until then.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.zennemex.core.PinYinUtil;
import com.example.coffee.R;

import java.util.ArrayList;

public class Department_adapter2 extends BaseAdapter implements SectionIndexer {
	private Context mContext;

	public interface OnClick extends View.OnClickListener {

		/**
		 * Also receives the adapter's live list, so the callee can look up the entry at pos
		 * directly.
		 */
		public void namrclick(BaseAdapter mAdapter, View view, int pos, ArrayList<Depinfor_yxxx> list);//名称点击

	}

	/**
	 * Stays null until setOnClickListener is called, and taps are dropped while it is null.
	 */
	private OnClick myListener;

	public void setOnClickListener(OnClick data) {
		this.myListener = data;
	}

	private LayoutInflater inflater;
	private ArrayList<Depinfor_yxxx> list;

	public Department_adapter2(Context con, ArrayList<Depinfor_yxxx> list) {
		this.mContext = con;
		this.list = list;
	}
	
	/**
	 * Replaces the list reference and redraws; later name callbacks then receive this new list.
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
		// Ids are positions, so they are not stable across updateListView.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row and caches its name view only once; recycled rows reuse the cached
		// holder.
		if (view == null) {
			inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.l_department_item2, null);
			holder = new ViewHolder();
			holder.txt_yx_name = (TextView) view.findViewById(R.id.txt_yx_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A row with a null name is shown with no text, tag or click handler.
		String str = list.get(position).getChname();
		if (str != null) {
			holder.txt_yx_name.setText(str);
			// The tag carries the position that MyClickListener reads back when the row is tapped.
			holder.txt_yx_name.setTag(position);
			holder.txt_yx_name.setOnClickListener(MyClickListener);

		} else {
			holder.txt_yx_name.setText("");
			// Clearing both the tag and the listener matters because a recycled view may still
			// hold the tag and listener of the row it last showed.
			holder.txt_yx_name.setTag(null);
			holder.txt_yx_name.setOnClickListener(null);
		}
		return view;
	}

	private View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (myListener != null) {
				// Only views that were given an Integer tag in getView have this listener, so the
				// cast matches what getView stored.
				int position = (Integer) v.getTag();
				switch (v.getId()) {
					case R.id.txt_yx_name:
						myListener.namrclick(Department_adapter2.this, v, position, list);
						break;
					default:
						break;
				}

			}
		}
	};

	/**
	 * Returns true only if no earlier row shares this row's first uppercase pinyin letter. Each
	 * call rescans positions 0 to position−1.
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
		TextView txt_yx_name;
	}

	/**
	 * Returns fixed values, so no sections are exposed.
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
