/*
 * Fills title_item rows from RelativityBean topics with a title, the body text and the view count.
 * Recycled rows are reused and positions serve as ids.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.RelativityBean;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Debate and heart-sharing topics: title, text and views.
 */
public class RelativityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RelativityBean> list;

    public RelativityAdapter(Context context, ArrayList<RelativityBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.title_item, parent, false);
        }
        RelativityBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_content)).setText(HtmlUtil.delHTMLTag(bean.getContext()));
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.getViews());
        return convertView;
    }
}
