/*
 * Adapter over an ArrayList of ArticleKey that inflates a text_item view per cell, reusing any
 * recycled view, and shows each title after passing it through HtmlUtil.delHTMLTag.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.ArticleKey;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * "Guess you like" articles under a detail page: their titles.
 */
public class CommentGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ArticleKey> list;

    /**
     * Takes the list first and the context second, the reverse of CampusAdapter's constructor.
     */
    public CommentGridAdapter(ArrayList<ArticleKey> list, Context context) {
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
        // Returns the position as the id, so ids follow the order of the list rather than the
        // article.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is created only when convertView is null; later calls reuse it and replace
            // only its text.
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
        }
        ArticleKey bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(HtmlUtil.delHTMLTag(bean.getTitle()));
        return convertView;
    }
}
