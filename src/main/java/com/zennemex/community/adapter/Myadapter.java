/*
 * Fills text_item rows with the repo name of each ThemeBean in a caller-owned list. Recycled rows
 * are reused and positions serve as ids.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.ThemeBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Article themes of the write-article popups: their names.
 */
public class Myadapter extends BaseAdapter {

    private Context context;
    private ArrayList<ThemeBean> list;

    /**
     * The argument order is list first, then context.
     */
    public Myadapter(ArrayList<ThemeBean> list, Context context) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
        }
        ThemeBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(bean.getRepoName());
        return convertView;
    }
}
