/*
 * Passes the option names to MyBaseAdapter, whose getView supplies each row, then sets the row's
 * check mark from that option's flag; a toggled flag shows once the list is redrawn.
 */
package com.zennemex.loginandregister.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.coffee.R;

import java.util.List;

/**
 * Rows of a guide page: MyBaseAdapter's name rows, with the check mark shown on the picked
 * options.
 */
public class BootAdapter extends MyBaseAdapter {
    private List<BootBean> list;

    public BootAdapter(List<BootBean> list, Context context) {
        super(context, names(list));
        this.list = list;
    }

    private static String[] names(List<BootBean> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = super.getView(i, view, viewGroup);
        // INVISIBLE rather than GONE keeps the mark's space, so the names stay aligned.
        row.findViewById(R.id.item_checked).setVisibility(list.get(i).isFlag() ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
