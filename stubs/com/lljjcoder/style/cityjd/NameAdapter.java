// Stand-in for the lljjcoder city picker library (not served by the registry): one list level of
// the picker, a row per name, the picked row in red.
package com.lljjcoder.style.cityjd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows reuse a TextView convertView and show nameOf each item; selectedPosition, -1 until
 * updateSelectedPosition, picks the highlighted row, and a null list becomes empty.
 */
abstract class NameAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;
    private int selectedPosition = -1;

    NameAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    abstract String nameOf(T item);

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void updateSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(nameOf(getItem(position)));
        tv.setTextColor(position == selectedPosition ? Color.parseColor("#ffff4444") : Color.parseColor("#ff181c20"));
        return tv;
    }
}
