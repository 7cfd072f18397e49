/*
 * Feeds a list of strings to an AdapterView, showing one button per entry labeled with that
 * string. Three known labels get their own background drawables, and any other label keeps the
 * button's inflated background. Rows are reused through a Holder stored as the view tag, so a
 * reused row is fully reset on each getView call. Button taps go to the caller's listener with the
 * position and the list, then the view is asked to redraw.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class VisAdapter extends BaseAdapter {


    private OnItemClickListener oclistener;
    private Context context;
    /**
     * Public and read live by getCount and getView, so a caller that changes it needs
     * notifyDataSetChanged for the change to show.
     */
    public ArrayList<String> arr;
    private LayoutInflater inflater;
    private int fl;

    public VisAdapter(Context context, ArrayList<String> arr, OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
        this.oclistener = oclistener;
    }

    @Override
    public int getCount()      //item的个数
    {
        return arr.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed as an Integer, not the label string.
        return position;
    }

    @Override
    public long getItemId(int position)    //item的id
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)   //创建view
    {
        Holder holder = null;
        View row = null;

        if(convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout_ attributes on the root of item_visa2 are not
            // applied to the row.
            row = inflater.inflate(R.layout.item_visa2,null);   //加载视图组件文件
            holder.button = row.findViewById(R.id.button);
            holder.defaultBackground = holder.button.getBackground();
            row.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
            row = convertView;
        }

        holder.button.setText(arr.get(position));
        // Any other label gets back the background the button had when it was inflated.
        if (arr.get(position).equals("学生签证")){
            holder.button.setBackgroundResource(R.drawable.visa_a);
        }else if(arr.get(position).equals("工作签证")){
            holder.button.setBackgroundResource(R.drawable.visa_b);
        }else if(arr.get(position).equals("移民信息")){
            holder.button.setBackgroundResource(R.drawable.visa_c);
        }else {
            holder.button.setBackground(holder.defaultBackground);
        }
        // A new listener is set on every call so a reused button reports its current position
        // rather than the one it was first built for.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oclistener.onClick(position,arr,v);
                notifyDataSetChanged();
            }
        });

        return row;
    }
    class Holder {
        Button button;
        Drawable defaultBackground;
    }

    public interface OnItemClickListener {
        void onClick(int position, List<String> data, View v);
    }
}
