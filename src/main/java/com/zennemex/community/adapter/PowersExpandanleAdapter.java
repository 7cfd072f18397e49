/*
 * Drives an expandable list with OptionBean groups. Each group shows its option name, and its
 * children are checkable rows. A child's checked state comes from its bean's state flag on every
 * bind. To change what is shown, a caller updates the beans and then calls refresh. Group and
 * child ids are just positions, and the ids are declared unstable.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zennemex.community.entity.OptionBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * The card sections (groups) and who may see each (children, checked when chosen).
 */
public class PowersExpandanleAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<OptionBean> list;

    public PowersExpandanleAdapter(Context context, ArrayList<OptionBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Gives callers a way to redraw after they change a bean's state.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list counts as having no children, so it can expand without
        // failing.
        return list.get(groupPosition).getList() == null ? 0 : list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list calls this only for child positions below getChildrenCount, which is 0 when a
        // group's child list is null.
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is unique only within its group; because hasStableIds is false, the
        // list does not depend on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText(list.get(groupPosition).getOptionName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_item, parent, false);
        }
        CheckedTextView option = convertView.findViewById(R.id.item_reason);
        option.setText(list.get(groupPosition).getList().get(childPosition).getPowersName());
        // The check mark comes from the bean each time, so a recycled child row shows the state of
        // the child it now holds.
        option.setChecked(list.get(groupPosition).getList().get(childPosition).isState());
        // Making the row unclickable lets the expandable list's child-click handling receive the
        // tap instead of the CheckedTextView.
        option.setClickable(false);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true is needed for child-click callbacks to fire at all.
        return true;
    }
}
