/*
 * Backs a list view of reminder options with a caller-owned list of DialogEventsBean, showing each
 * bean's title in one text_item row. A row layout is inflated only the first time; after that,
 * recycled views are reused and only their text is reset. Positions serve as item ids, so an id
 * follows a row's place in the list rather than the bean.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.DialogEventsBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Reminder options of the schedule dialogs: their titles.
 */
public class DialogEventAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DialogEventsBean> list;

    /**
     * The list is stored by reference, so the caller's later edits show up once
     * notifyDataSetChanged is called.
     */
    public DialogEventAdapter(Context context, ArrayList<DialogEventsBean> list) {
        this.context = context;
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
        // Passing parent with false applies the parent's layout params without attaching the row;
        // the list view attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
        }
        DialogEventsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(bean.getTitle());
        return convertView;
    }
}
