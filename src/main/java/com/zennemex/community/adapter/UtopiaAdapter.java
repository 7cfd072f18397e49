/*
 * Shows UtopiaBean articles in title_item rows with a title, a time and an image loaded by Glide.
 * Recycled rows are reused and positions serve as ids.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.UtopiaBean;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Utopia articles: picture, title and time.
 */
public class UtopiaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UtopiaBean> list;

    public UtopiaAdapter(Context context, ArrayList<UtopiaBean> list) {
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
        UtopiaBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.getTime());
        // getImg is loaded as it is, with no base address added as in RankAdapter, so the bean
        // must hold a full loadable address.
        Glide.with(context).load(bean.getImg()).into((ImageView) convertView.findViewById(R.id.item_img));
        return convertView;
    }
}
