package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Report reasons of the report sheet. A tap on a row picks it (only one at a time); getCheck()
 * holds the picked label under "type", and nothing before a row is tapped.
 */
public class ReportListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> list;
    private HashMap<String, Object> check = new HashMap<>();

    public ReportListAdapter(Context context, ArrayList<String> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_item, parent, false);
        }
        CheckedTextView reason = convertView.findViewById(R.id.item_reason);
        reason.setText(list.get(position));
        reason.setChecked(list.get(position).equals(check.get("type")));
        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check.put("type", list.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /** The picked reason under "type"; callers read it as a map of strings or of objects. */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> getCheck() {
        return (HashMap<String, V>) check;
    }
}
