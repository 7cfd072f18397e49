/*
 * Builds each row of a tree list as a checkbox beside a node name, on top of TreeListViewAdapter,
 * whose mContext it inflates with. A click on the checkbox passes the new state to setChecked and
 * then to the optional OnTreeNodeCheckedChangeListener. Each bind resets the checkbox from the
 * node.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.bean.Node;
import com.example.coffee.R;

import java.util.List;

public class ListViewAdapter extends TreeListViewAdapter{

	public void setCheckedChangeListener(
			OnTreeNodeCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * Optional; while it is null, a click only calls setChecked.
	 */
	private OnTreeNodeCheckedChangeListener checkedChangeListener;

	public ListViewAdapter(ListView mTree, Context context, List<Node> datas,
			int defaultExpandLevel, int expandIcon, int collapseIcon) {
		super(mTree, context, datas, defaultExpandLevel, expandIcon,
				collapseIcon);
	}

	@Override
	public View getConvertView(final Node node, final int position, View convertView,
                               ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item, null);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(node.getName());
		if (node.getIcon() == -1) {
			holder.ivExpand.setVisibility(View.INVISIBLE);
		} else {
			holder.ivExpand.setVisibility(View.VISIBLE);
			holder.ivExpand.setImageResource(node.getIcon());
		}
		// Whatever the branch above chose, the expand icon ends up hidden from layout on every
		// row.
		holder.ivExpand.setVisibility(View.GONE);
		final ViewHolder tempHolder = holder;
		// This is a click listener, not a checked-change one, so the setChecked calls below that
		// restore state during binding do not fire it. A new one is made per bind to capture this
		// row's node and position.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// By the time onClick runs, the click has already toggled the box, so isChecked
				// gives the new state.
				setChecked(node, tempHolder.checkBox.isChecked());

				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckChange(node, position, tempHolder.checkBox.isChecked());
				}
			}
		});
		if (node.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	static class ViewHolder {

		private CheckBox checkBox;
		private TextView tvName;
		private ImageView ivExpand;

		public ViewHolder(View convertView) {
			checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
		}

	}

}
