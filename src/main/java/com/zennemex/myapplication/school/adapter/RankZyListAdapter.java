/*
 * Shows a single-choice list of Major3 entries by getZh_name, reusing the l_pm_type_item row
 * layout with a name text and a check image. The row at mPosition gets the first text color and a
 * visible check image; every other row gets the second color and a hidden image. Tapping a name
 * sends its position and the row view to the OnItemClickListener, then calls notifyDataSetChanged.
 * mPosition changes only through setmPosition, which the callback has to call for the highlight to
 * follow the tap.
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

import com.zennemex.myapplication.myservice.pojo.Major3;
import com.example.coffee.R;

import java.util.ArrayList;

public class RankZyListAdapter extends BaseAdapter {
    public ArrayList<Major3> arr;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at -1, below every valid position, so no row is highlighted at first.
     */
    private int mPosition = -1;

    private OnItemClickListener oclistener;

    public RankZyListAdapter(Context pContext,
                             ArrayList<Major3> arr,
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

        // The callback receives the whole row, not just the tapped name view; the row is copied
        // into a final local so the anonymous listener can capture it.
        final View finalConvertView = convertView;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                oclistener.onClick(index, finalConvertView);
                notifyDataSetChanged();
            }
        });

        Major3 major3 = arr.get(position);
        holder.name.setText(major3.getZh_name());
        holder.name.setTag(position);

        // Example: after setmPosition(0) and a rebind, row 0 shows the check image and rows 1
        // onward hide it. Both branches reset both properties because rows are recycled.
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
