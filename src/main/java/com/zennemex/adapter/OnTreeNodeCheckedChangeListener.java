package com.zennemex.adapter;

import com.zennemex.bean.Node;

/**
 * Told when a row's checkbox of a tree list is tapped, after the node has been updated.
 */
public interface OnTreeNodeCheckedChangeListener {

	void onCheckChange(Node node, int position, boolean isChecked);
}
