/*
 * Binds a list of Major objects to rows of the ly2_item layout, each showing the item's getBt()
 * text in one TextView. getView inflates a row only when no recycled view is passed in, and caches
 * the TextView in a ViewHolder stored as the row's tag. The TextView's own tag holds the row
 * position, so the click handler can report which row was tapped. A click passes that position and
 * the TextView to the listener given at construction, then asks the list to redraw.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Major;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class Ly2ListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int mPosition = 0;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;


    public interface OnItemClickListener {
        void onClick(int pos, View v);
    }

    /**
     * The list is held by reference, so changes the caller makes to it show up on the next redraw.
     */
    public Ly2ListAdapter(Context context, ArrayList<Major> arr, OnItemClickListener l) {
        this.context = context;
        this.arr = arr;
        this.oclistener = l;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
    private List<Integer> selected = new ArrayList<Integer>();
    public ArrayList<Major> arr;
    private OnItemClickListener oclistener;//声明自定义的监听器

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Major; callers that need the item read arr
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A null convertView means there is no row to reuse. Inflating with a null parent avoids
        // attaching the row here, because the list attaches what getView returns.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ly2_item,null);
            holder.ly2 = (TextView) convertView.findViewById(R.id.ly2);
            convertView.setTag(holder);
        }else{
            holder  = (ViewHolder) convertView.getTag();
        }



            // The listener reads the position from the tag when the click happens, not when it is
            // set. A recycled row therefore reports the position it was last bound to.
            holder.ly2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the redraw, so any change it makes to arr is shown
                    // by that redraw.
                    oclistener.onClick((Integer) v.getTag(), v);
                    notifyDataSetChanged();
                }
            });

            Major item = arr.get(position);
            holder.ly2.setText(item.getBt());
            // For example, the row bound at position 3 gets tag 3, and tapping it calls onClick(3,
            // view).
            holder.ly2.setTag(position);

        return convertView;
    }

    static class ViewHolder {
        public TextView ly2;

    }

}
