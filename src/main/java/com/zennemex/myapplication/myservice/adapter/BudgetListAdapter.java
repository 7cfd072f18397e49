/*
 * Fills list rows from a list of Budget items, each row showing the name, bdhb, je and hl values
 * plus a collapsible l_ys section whose open state is the item's sta flag. Clicking rl_ys flips
 * sta and calls notifyDataSetChanged, so getView redraws the arrow and the section. Clicking the
 * je or hl field stores the row index in mPosition, passes the row to the OnItemClickListener, and
 * then gives that field focus. The adapter keeps a reference to the caller's list, so changes made
 * through arr or getData are what the rows show.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.Budget;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BudgetListAdapter extends BaseAdapter {

	/**
	 * mPosition is the row whose je or hl field was clicked most recently, read back from that
	 * field's tag; pos is written by the hl text watcher.
	 */
	private int mPosition = 0, pos = 0;
	private Context context;
	public ArrayList<Budget> arr;
	private LayoutInflater inflater;
	private OnItemClickListener oclistener;
	private String type;
	/**
	 * Because these are static, the last typed je and hl text is shared by every instance of this
	 * adapter.
	 */
	private static String sr_je = "", sr_hl = "";
	private MyTextChangeListener2 myTextChangeListener2 = null;
	private MyTextChangeListener3 myTextChangeListener3 = null;
	/**
	 * Refers to the holder of the most recently inflated row and is replaced each time a new row
	 * view is created.
	 */
	private ViewHolder holder2;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BudgetListAdapter(Context context, ArrayList<Budget> arr, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;

		this.oclistener = oclistener;
	}

	public BudgetListAdapter(Context context, ArrayList<Budget> arr, OnItemClickListener oclistener,
			MyTextChangeListener3 myTextChangeListener3) {
		this.context = context;
		this.arr = arr;

		this.oclistener = oclistener;
		this.myTextChangeListener3 = myTextChangeListener3;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the Budget, so callers read the item from getData()
		// by that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		final ViewHolder holder;

		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are cached in a ViewHolder stored as the view's tag; a recycled view reuses
		// that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.xxys_item, null);
			holder.ys_name = (TextView) view.findViewById(R.id.ys_name);
			holder.bdhb = (TextView) view.findViewById(R.id.bdhb);
			holder.je = (EditText) view.findViewById(R.id.je);
			holder.hl = (EditText) view.findViewById(R.id.hl);
			holder.lin = (RelativeLayout) view.findViewById(R.id.lin);
			holder.rl_ys = (RelativeLayout) view.findViewById(R.id.rl_ys);
			holder.l_ys = (LinearLayout) view.findViewById(R.id.l_ys);
			holder.ys_jt = (ImageView) view.findViewById(R.id.ys_jt);
			holder2 = holder;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		final Budget budget = arr.get(position);
		// When the cost type is exactly "1006" or "2012", the fields are blanked and lin is
		// hidden, so a recycled row never shows text left from an earlier item. getCostType must
		// not return null, or equals throws.
		if (!(budget.getCostType().equals("1006") || budget.getCostType().equals("2012"))) {
			holder.ys_name.setText(budget.getType());
			holder.bdhb.setText(budget.getBdhb());
			holder.je.setText(budget.getNum());
			holder.hl.setText(budget.getHl());
			holder.lin.setVisibility(View.VISIBLE);
		} else {
			holder.ys_name.setText("");
			holder.bdhb.setText("");
			holder.je.setText("");
			holder.hl.setText("");
			holder.lin.setVisibility(View.GONE);
		}

		// A sta of 0 means collapsed, with the down arrow; any other value shows the section with
		// the up arrow.
		if (budget.getSta() == 0) {
			holder.l_ys.setVisibility(View.GONE);
			holder.ys_jt.setImageDrawable(context.getResources().getDrawable(R.drawable.jt_down));
		} else {
			holder.l_ys.setVisibility(View.VISIBLE);
			holder.ys_jt.setImageDrawable(context.getResources().getDrawable(R.drawable.jt_up));
		}
		holder.rl_ys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only 0 and 1 are toggled, so any other sta value stays as it is, although the
				// list is still refreshed.
				if (budget.getSta() == 0) {
					budget.setSta(1);
				} else if (budget.getSta() == 1) {
					budget.setSta(0);
				}
				notifyDataSetChanged();
			}
		});

		// The tags are reset on every bind, so the fields of a recycled row report the current
		// position and not the one the row was first built for.
		holder.hl.setTag(position);
		holder.je.setTag(position);
		final View finalItemView = view;
		final ViewHolder finalHolder = holder;
		holder.hl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag equals position for this bind. Focusable is switched on before
				// requestFocus so the field can take keyboard input after the callback runs.
				mPosition = Integer.valueOf(finalHolder.hl.getTag().toString());
				oclistener.onClickHl(position, finalItemView);
				finalHolder.hl.setFocusable(true);
				finalHolder.hl.setFocusableInTouchMode(true);
				finalHolder.hl.requestFocus();
				finalHolder.hl.requestFocusFromTouch();
			}
		});

		holder.je.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same steps as the hl click, but reports through onClickJe.
				mPosition = Integer.valueOf(finalHolder.je.getTag().toString());
				oclistener.onClickJe(position, finalItemView);
				finalHolder.je.setFocusable(true);
				finalHolder.je.setFocusableInTouchMode(true);
				finalHolder.je.requestFocus();
				finalHolder.je.requestFocusFromTouch();
			}
		});

		return view;
	}

	/**
	 * Caches the child views of one row so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView ys_name, bdhb;
		public EditText je, hl;
		public RelativeLayout lin;
		private RelativeLayout rl_ys;
		private ImageView ys_jt;
		private LinearLayout l_ys;
	}

	public ArrayList<Budget> getData() {
		return arr;
	}

	public interface OnItemClickListener {
		void onClickJe(int position, View v);

		void onClickHl(int position, View v);
	}

	/**
	 * A TextWatcher with its three callbacks declared again; the second constructor stores one in
	 * myTextChangeListener3.
	 */
	public interface MyTextChangeListener3 extends TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count);

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after);

		@Override
		public void afterTextChanged(Editable s);
	}

	/**
	 * Writes the typed je text into the Budget at the row index held in the je field's tag, and
	 * keeps a copy in sr_je.
	 */
	private class MyTextChangeListener implements TextWatcher {
		private ViewHolder holder;

		public MyTextChangeListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The tag must be the Integer that getView set, otherwise the cast fails.
			int m = (int) holder.je.getTag();
			arr.get(m).setNum(s.toString() + "");
			sr_je = s.toString();
		}
	}

	private class MyTextChangeListener2 implements TextWatcher {
		private ViewHolder holder;

		public MyTextChangeListener2(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Sets hl on the edited row and then on every item, so one edit changes all rows, and
			// notifyDataSetChanged redraws them. For example, typing 6.5 in row 2 of 4 leaves all
			// four items with hl "6.5".
			int m = (int) holder.hl.getTag();
			pos = m;
			arr.get(m).setHl(s.toString() + "");
			sr_hl = s.toString();
			// 汇率统一应用到所有条目
			for (int i = 0; i < arr.size(); i++) {
				arr.get(i).setHl(sr_hl);
			}

			notifyDataSetChanged();
		}
	}

	private boolean isDoubles(String numString) {
		// Accepts either 0 or a whole part with no leading zero, optionally followed by a dot and
		// up to two digits. So "12.34", "0.5" and "7." match, while "012" and "1.234" do not.
		String regEx = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(numString);
		return m.matches();
	}
}
