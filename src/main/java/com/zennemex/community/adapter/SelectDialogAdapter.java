/*
 * Backs a dialog list of exam answer rows, one per ResultsBean, with at most one row selected at a
 * time. The constructor sizes a boolean selection array to the list. getView reads that array to
 * color each row, checked rewrites it and calls notifyDataSetChanged so the list redraws, and
 * getChecked lets callers read it back. Rows whose exam type is "1" through "4" hide the E answer
 * column.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.zennemex.community.entity.ResultsBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class SelectDialogAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<ResultsBean> list;
	// 声明一个boolean数组，长度为集合的长度，用来记录每个子项的选中状态
	private boolean isCheck[];

	public SelectDialogAdapter(Context context, ArrayList<ResultsBean> list) {
		super();
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		// isCheck数组初始化，默认都不选择
		isCheck = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			isCheck[i] = false;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the ResultsBean, so callers read the data from the
	 * list directly.
	 */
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
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the id lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_dialog_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 题型为1~4时，E选项不显示
		if(list.get(position).getExamType().equals("1") || list.get(position).getExamType().equals("2") || list.get(position).getExamType().equals("3") || list.get(position).getExamType().equals("4"))
		{
			viewHolder.scoreE.setVisibility(View.GONE);	
		}
		else {
			// Both branches set visibility because rows are recycled: a view that hid E for a type
			// "2" row must show it again when reused for a type "5" row.
			viewHolder.scoreE.setVisibility(View.VISIBLE);	
		}
		// 判断每项答案是否选中，设置不同的背景按钮
		if (isCheck[position]) {
			// Selected rows get the highlight color and all others white; the else branch also
			// clears a highlight left on a recycled row.
			viewHolder.exam_item.setBackgroundColor(Color.parseColor("#FFAB1B"));
		} else {
			viewHolder.exam_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		viewHolder.examScore.setText(list.get(position).getExamScore());
		viewHolder.scoreA.setText(list.get(position).getScoreA());
		viewHolder.scoreB.setText(list.get(position).getScoreB());
		viewHolder.scoreC.setText(list.get(position).getScoreC());
		viewHolder.scoreD.setText(list.get(position).getScoreD());
		viewHolder.scoreE.setText(list.get(position).getScoreE());
		return convertView;
	}

	// 返回某项是否选中
	public boolean getChecked(int position) {
		// Reads isCheck directly, so position must be below the length the array was last sized
		// to, which is the list size at construction or at the last new selection.
		if (isCheck[position]) {
			return true;
		}
		return false;
	}

	// 控制每项的选中状态
	public void checked(int position) {
		// Example: with row 2 selected, checked(4) takes the else branch and leaves only row 4
		// true; calling checked(4) again clears it, so no row is selected.
		if (isCheck[position]) {
			isCheck[position] = false;
		} else {
			// 单选模式下，先将全数组置为false，设置点击项为true
			isCheck = new boolean[list.size()];
			for (int i = 0; i < list.size(); i++) {
				isCheck[i] = false;
			}
			isCheck[position] = true;
		}
		// notifyDataSetChanged makes the list call getView again, so the new colors appear.
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		private TableRow exam_item;
		private TextView examScore;
		private TextView scoreA;
		private TextView scoreB;
		private TextView scoreC;
		private TextView scoreD;
		private TextView scoreE;

		public ViewHolder(View view) {
			exam_item = (TableRow) view.findViewById(R.id.exam_item);
			examScore = (TextView) view.findViewById(R.id.examScore);
			scoreA = (TextView) view.findViewById(R.id.scoreA);
			scoreB = (TextView) view.findViewById(R.id.scoreB);
			scoreC = (TextView) view.findViewById(R.id.scoreC);
			scoreD = (TextView) view.findViewById(R.id.scoreD);
			scoreE = (TextView) view.findViewById(R.id.scoreE);
		}
	}
}
