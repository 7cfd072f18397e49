/*
 * Feeds an AdapterView from an ArrayList of ListCompus. getCount and getItem read the list
 * directly, and getView fills a title_item row with the title, the content passed through
 * HtmlUtil.delHTMLTag, and the time formatted as yyyy-MM-dd, or an empty string when the time is
 * null.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.ListCompus;
import com.zennemex.myapplication.util.HtmlUtil;
import java.text.SimpleDateFormat;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Campus gossip topics: title, text and creation time.
 */
public class CampusAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged; a null list
     * makes getCount throw.
     */
    private ArrayList<ListCompus> list;

    public CampusAdapter(Context context, ArrayList<ListCompus> list) {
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
        // The position doubles as the row id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; attachToRoot is false because
            // the AdapterView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.title_item, parent, false);
        }
        ListCompus bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_content)).setText(HtmlUtil.delHTMLTag(bean.getContent()));
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.getTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(bean.getTime()));
        return convertView;
    }
}
