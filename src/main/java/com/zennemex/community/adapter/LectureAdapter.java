/*
 * Shows each LectureBean as a title_item row with its name and a picture. The picture is a
 * drawable resource id, so it is set at once rather than fetched. Recycled rows are reused and
 * positions serve as ids.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.LectureBean;
import android.widget.ImageView;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Online lecture kinds: picture and name.
 */
public class LectureAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LectureBean> list;

    public LectureAdapter(Context context, ArrayList<LectureBean> list) {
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
            // title_item is the same row layout used by several other adapters here; this one
            // fills only the title and image views.
            convertView = LayoutInflater.from(context).inflate(R.layout.title_item, parent, false);
        }
        LectureBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getName());
        ((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(bean.getImg());
        return convertView;
    }
}
