/*
 * Lists VisaBean entries in title_item rows with the visa name and the country. Recycled rows are
 * reused and positions serve as ids.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.community.entity.VisaBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Visa kinds of one country: country and visa name.
 */
public class VisaListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VisaBean> list;

    /**
     * The list comes first and the context second.
     */
    public VisaListAdapter(ArrayList<VisaBean> list, Context context) {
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
        VisaBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getVisaName());
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.getCountry());
        return convertView;
    }
}
