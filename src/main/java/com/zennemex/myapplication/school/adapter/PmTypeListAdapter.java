/*
 * Shows a single-choice list of strings in which the row at mPosition is highlighted. Each bind
 * sets the name text, stores the position in the name view's tag, and chooses the text color and
 * check-image visibility from mPosition. Tapping a name passes its position and the whole row view
 * to the OnItemClickListener, then calls notifyDataSetChanged so every visible row is rebound. The
 * adapter never changes mPosition itself, so the caller must call setmPosition inside that
 * callback for the highlight to move.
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

public class PmTypeListAdapter extends BaseAdapter {
    public ArrayList<String> arr;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is highlighted until setmPosition is called.
     */
    private int mPosition = -1;

    private OnItemClickListener oclistener;

    public PmTypeListAdapter(Context pContext,
                             ArrayList<String> arr,
                             OnItemClickListener oclistener) {
        context = pContext;
        this.arr = arr;
        this.oclistener = oclistener;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getCount() {
        return arr.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.l_pm_type_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.img_xz = (ImageView) convertView.findViewById(R.id.img_xz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final View finalConvertView = convertView;
        // The listener reads the position from the tag when the tap happens, so setting the tag
        // after attaching the listener still yields the current position.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                oclistener.onClick(index, finalConvertView);
                notifyDataSetChanged();
            }
        });
        holder.name.setText(arr.get(position));
        holder.name.setTag(position);

        // Both branches set color and visibility because a recycled row may still show the
        // highlight from its previous position; for example, after setmPosition(2) only row 2
        // shows the check image.
        if (position == getmPosition()) {
            holder.name.setTextColor(Color.parseColor("#EE6F00"));
            holder.img_xz.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.img_xz.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public ImageView img_xz;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
