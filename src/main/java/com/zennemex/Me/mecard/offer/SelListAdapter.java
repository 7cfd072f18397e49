/*
 * Shows each Major's bt text in the single TextView of a select_item row. A tap is forwarded to
 * the OnItemClickListener with the row index, and then the list is redrawn. Row colour is set in
 * two passes, and the second pass, which compares bt with name, always overrides the first, so
 * setName is what decides the highlight.
 */
package com.zennemex.Me.mecard.offer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Major;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SelListAdapter extends BaseAdapter {
    private Context context;

    private int mPosition = 0;

    private LayoutInflater inflater;
    private OnItemClickListener oclistener;

    // Adapter数据源
    public ArrayList<Major> arr;

    private String name = "";
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    private List<Integer> selected = new ArrayList<Integer>();

    @SuppressLint("UseSparseArrays")
    public SelListAdapter(Context context, ArrayList<Major> arr, OnItemClickListener oclistener) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference; change it, then call notifyDataSetChanged.
        this.arr = arr;
        this.oclistener = oclistener;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {

        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Major.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder myHolder = null;
        if (view == null) {
            myHolder=new ViewHolder();
            view=inflater.inflate(R.layout.select_item, null);

            myHolder.select=view.findViewById(R.id.select);
            view.setTag(myHolder);
        }else{
            myHolder = (ViewHolder) view.getTag();
        }

        // The handler reads the row index from the tag at click time, so a listener attached when
        // the view showed another row still reports the current row.
        myHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oclistener.onClick((Integer) view.getTag(),view);
                notifyDataSetChanged();
            }
        });
        Major map = arr.get(i);
        myHolder.select.setText(map.getBt());
        // Tagged on every bind, after the listener is attached. The order does not matter because
        // the tag is read only when a click happens.
        myHolder.select.setTag(i);
        if (i == getmPosition()) {

            myHolder.select.setTextColor(Color.parseColor("#20BCFF"));
        } else {
            myHolder.select.setTextColor(Color.parseColor("#666666"));

        }

        // Runs after the position check and sets the colour in both branches, so the final colour
        // depends only on whether bt equals name. A null bt throws here.
        if (map.getBt().equals(getName())) {
            myHolder.select.setTextColor(Color.parseColor("#20BCFF"));
        } else {
            myHolder.select.setTextColor(Color.parseColor("#666666"));
        }

        return view;
    }

    public interface OnItemClickListener {
        public void onClick(int position,View view);
    }

    /**
     * Caches the row's TextView and is stored as the row view's tag.
     */
    static class ViewHolder {
        public TextView select;

    }
}
