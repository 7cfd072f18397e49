/*
 * Binds a list of Major objects to rows of the ly_item layout, each showing getBt() text beside an
 * arrow image. The row whose position equals mPosition is highlighted with blue text and the
 * ls_jt_right image, and every other row gets grey text and jd_right. mPosition starts at 0, so
 * the first row is highlighted until setmPosition is called. A tap on a row's text passes the row
 * position, read from the TextView's tag, to the listener given at construction and then redraws.
 * If the listener has moved mPosition by then, the highlight follows.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Major;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class LyListAdapter extends BaseAdapter {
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

    public LyListAdapter(Context context, ArrayList<Major> arr, OnItemClickListener l) {
        this.context = context;
        this.arr = arr;
        this.oclistener = l;
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Only stores the value, with no redraw; the highlight moves on the next notifyDataSetChanged,
     * such as the one after each click.
     */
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The ViewHolder caches both child views, so findViewById runs once per inflated row
            // rather than on every bind.
            convertView = inflater.inflate(R.layout.ly_item,null);
            holder.ly = (TextView) convertView.findViewById(R.id.ly);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        }else{
            holder  = (ViewHolder) convertView.getTag();
        }



            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set during the latest bind, so it stays
                    // correct for recycled rows.
                    oclistener.onClick((Integer) v.getTag(), v);
                    notifyDataSetChanged();
                }
            });

            Major item = arr.get(position);
            holder.ly.setText(item.getBt());
            holder.ly.setTag(position);
            // Both branches set the colour and the image because rows are reused. If a branch were
            // skipped, a row that was once highlighted would keep its blue look at a new position.
            // For example, with mPosition 2, row 2 turns blue and rows 0, 1 and 3 turn grey.
            if (position == getmPosition()) {
                holder.ly.setTextColor(Color.parseColor("#20BCFF"));
                // The bitmap is decoded from resources again on every bind of the row.
                holder.img.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ls_jt_right));

            }else{
                holder.ly.setTextColor(Color.parseColor("#666666"));
                holder.img.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.jd_right));
            }

        return convertView;
    }

    static class ViewHolder {
        public TextView ly;
        public ImageView img;

    }

}
