/*
 * Shows RankBean users as title_item rows with a name, a skill line and a head image. The image is
 * loaded with Glide from a fixed base address plus the bean's head_img path. Recycled rows are
 * reused and positions serve as ids.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.RankBean;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Most active users of the study-abroad board: rank, name and activity.
 */
public class RankAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RankBean> list;

    public RankAdapter(Context context, ArrayList<RankBean> list) {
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
        RankBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.getSkill());
        // Glide binds the request to this image view, so reusing the row replaces any load still
        // in progress.
        Glide.with(context).load("https://files.example/" + bean.getHead_img()).into((ImageView) convertView.findViewById(R.id.item_img));
        return convertView;
    }
}
