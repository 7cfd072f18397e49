package com.zennemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zennemex.bean.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list of nodes as a tree in a ListView: nodes are linked by pid, the levels below
 * defaultExpandLevel start expanded, and tapping a row with children expands or collapses it.
 * Subclasses bind the rows.
 */
public abstract class TreeListViewAdapter extends BaseAdapter {

	protected Context mContext;
	protected ListView mTree;
	/** Every node, parents before their children. */
	private List<Node> mAllNodes = new ArrayList<>();
	/** The nodes whose ancestors are all expanded: the rows. */
	private List<Node> mVisibleNodes = new ArrayList<>();
	private int iconExpand;
	private int iconNoExpand;

	public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas,
			int defaultExpandLevel, int iconExpand, int iconNoExpand) {
		this.mTree = mTree;
		this.mContext = context;
		this.iconExpand = iconExpand;
		this.iconNoExpand = iconNoExpand;
		for (Node node : datas) {
			node.getChildren().clear();
			node.setParent(null);
		}
		for (Node node : datas) {
			for (Node other : datas) {
				if (other != node && other.getId() != null && other.getId().equals(node.getPid())) {
					node.setParent(other);
					other.getChildren().add(node);
					break;
				}
			}
		}
		for (Node node : datas) {
			if (node.getParent() == null) {
				addWithChildren(node, defaultExpandLevel);
			}
		}
		filterVisible();
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
			}
		});
	}

	private void addWithChildren(Node node, int defaultExpandLevel) {
		mAllNodes.add(node);
		node.setExpand(node.getLevel() < defaultExpandLevel);
		setIcon(node);
		for (Node child : node.getChildren()) {
			addWithChildren(child, defaultExpandLevel);
		}
	}

	private void setIcon(Node node) {
		if (node.isLeaf()) {
			node.setIcon(-1);
		} else {
			node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
		}
	}

	private void filterVisible() {
		mVisibleNodes.clear();
		for (Node node : mAllNodes) {
			Node parent = node.getParent();
			while (parent != null && parent.isExpand()) {
				parent = parent.getParent();
			}
			if (parent == null) {
				mVisibleNodes.add(node);
			}
		}
	}

	/** Expands a collapsed row with children, or collapses an expanded one. */
	public void expandOrCollapse(int position) {
		Node node = mVisibleNodes.get(position);
		if (!node.isLeaf()) {
			node.setExpand(!node.isExpand());
			setIcon(node);
			filterVisible();
			notifyDataSetChanged();
		}
	}

	/** Checks or unchecks the node and everything below it. */
	protected void setChecked(Node node, boolean checked) {
		node.setChecked(checked);
		for (Node child : node.getChildren()) {
			setChecked(child, checked);
		}
		notifyDataSetChanged();
	}

	/** The checked nodes, in tree order. */
	public List<Node> getSelectedNode() {
		List<Node> selected = new ArrayList<>();
		for (Node node : mAllNodes) {
			if (node.isChecked()) {
				selected.add(node);
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mVisibleNodes.get(position);
		View view = getConvertView(node, position, convertView, parent);
		// Each level is indented by 30px.
		view.setPadding(node.getLevel() * 30, 3, 3, 3);
		return view;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
