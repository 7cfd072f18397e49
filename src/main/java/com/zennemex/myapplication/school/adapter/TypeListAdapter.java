/*
 * Feeds a ListView with plain strings, one row per entry, and marks at most one row as selected.
 * The selected index lives in mPosition, which callers set through setmPosition. getView gives the
 * matching row a highlight text colour and shows its img_xz icon; every other row gets a muted
 * colour and hides the icon. Tapping a row's name passes the row index, read back from the name
 * view's tag, to the listener, then redraws all rows.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.coffee.R;

import java.util.ArrayList;

public class TypeListAdapter extends BaseAdapter {

    public ArrayList<String> arr;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener oclistener;
    /**
     * -1 means no row is selected, since getView compares it only against indexes from 0 upward.
     */
    private int mPosition = -1;


    public TypeListAdapter(Context context, ArrayList<String> arr, OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
        this.oclistener = oclistener;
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
        return i;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.l_yx_type_item, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.img_xz = (ImageView) view.findViewById(R.id.img_xz);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        final View finalConvertView = view;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the name view's tag, which is reset to the current index on
                // every bind below. The redraw changes the highlight only if the listener has
                // called setmPosition.
                oclistener.onClick((int) v.getTag(), finalConvertView);
                notifyDataSetChanged();
            }
        });

        holder.name.setText(arr.get(i));
        holder.name.setTag(i);
        // Both branches set the colour and the icon visibility, so a recycled row never keeps
        // another row's highlight.
        if (i == getmPosition()) {
            holder.name.setTextColor(Color.parseColor("#EE6F00"));

            holder.img_xz.setVisibility(view.VISIBLE);
        } else {
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.img_xz.setVisibility(view.GONE);
        }

        return view;
    }

    static class ViewHolder {
        public TextView name;

        public ImageView img_xz;

    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
