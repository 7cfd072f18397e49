/*
 * Adapter that shows an array of strings as list rows, one row per string, with its position used
 * as the id. Each row is the list_item layout with its text view set from the array.
 */
package com.zennemex.loginandregister.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.coffee.R;

public class MyBaseAdapter extends BaseAdapter {
    private Context context;
    private String[] txt;
    private ImageView imageView;
    private TextView textView;
    private LayoutInflater layoutInflater;
    /**
     * Written only by setSeclection and read nowhere in this class.
     */
    private int clickTemp=-1;

    public MyBaseAdapter(Context context ,String[] txt) {
        this.context =context;
        this.txt =txt;

        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The array must be non-null; an empty array gives an empty list.
        return txt.length;
    }

    @Override
    public Object getItem(int i) {
        return txt[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //加载列表项布局
        View view1 = LayoutInflater.from(context).inflate(R.layout.list_item, viewGroup ,false);

        // These fields keep only the views of the row inflated most recently.
        textView = view1.findViewById(R.id.txt_icon);
        imageView = view1.findViewById(R.id.item_checked);
        //设置显示值
        textView.setText(txt[i]);

        return view1;
    }
    public void setSeclection(int position) {
        clickTemp = position;
    }
}
