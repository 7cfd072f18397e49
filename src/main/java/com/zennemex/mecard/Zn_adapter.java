/*
 * Backs a list widget with a list of Qcourse items. The count, the item and the id come straight
 * from the list and its positions, and each cell is a zn_item view whose name text shows the
 * item's course name.
 */
package com.zennemex.mecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.Qcourse;
import com.example.coffee.R;

import java.util.List;

/**
 * The guide grid of the adviser card: one cell a guide, showing its title (held as the course name).
 */
public class Zn_adapter extends BaseAdapter {
    private Context mContext;
    private List<Qcourse> list;

    public Zn_adapter(Context mContext, List<Qcourse> list) {
        this.mContext = mContext;
        this.list = list;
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
        // A recycled cell keeps its inflated layout and only its text is replaced below, so every
        // field a cell shows must be set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zn_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getCourseName());
        return convertView;
    }
}
