/*
 * Shows a list of label strings as checkable rows and keeps a second list of the labels that are
 * picked. A toggle call changes that list and redraws the rows. Each row takes its checked state
 * from that list every time it is bound.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.example.coffee.R;

import java.util.ArrayList;

/**
 * Labels of a question. choiceState(i) picks or drops label i; getList() is the list of the
 * picked labels, in the order they were picked, and stays the same list while they change.
 */
public class LabelAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> list;
    /**
     * Holds label strings, not positions, so two equal labels in the list check and uncheck
     * together.
     */
    private ArrayList<String> chosen = new ArrayList<>();

    public LabelAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.report_item, parent, false);
        }
        CheckedTextView label = convertView.findViewById(R.id.item_reason);
        label.setText(list.get(position));
        // Checked state is recomputed on every bind, so a recycled row never keeps the check mark
        // of the label it showed before.
        label.setChecked(chosen.contains(list.get(position)));
        return convertView;
    }

    public void choiceState(int position) {
        String label = list.get(position);
        // remove returns true when the label was already picked, which turns the call into a
        // toggle. With list [A,B,C], choiceState(2) and then choiceState(0) give [C,A];
        // choiceState(2) again gives [A].
        if (!chosen.remove(label)) {
            chosen.add(label);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list is returned, so callers see later toggles and any change they make also
     * changes what the rows show.
     */
    public ArrayList<String> getList() {
        return chosen;
    }
}
