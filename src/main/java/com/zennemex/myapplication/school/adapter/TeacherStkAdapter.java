/*
 * Feeds the nested list inside each teacher row: it inflates teacher_stk_item for each entry,
 * reuses rows through a ViewHolder kept as the row's tag, and shows each Views item's title in
 * txt_name.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Views;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherStkAdapter extends BaseAdapter {
    public ArrayList<Views> arr;
    private LayoutInflater inflater;
    private int mPosition = 0;
    private Context context;
    private String type;
    private List<Integer> selected = new ArrayList<Integer>();
    private OnItemClickListener oclistener;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Two-argument form used by TeacherAdapter for its nested lists; oclistener stays null.
     */
    public TeacherStkAdapter(Context context, ArrayList<Views> arr) {
        this.context = context;
        this.arr = arr;

    }

    public TeacherStkAdapter(Context context, ArrayList<Views> arr , OnItemClickListener oclistener) {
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
        // The row count comes straight from the list held by reference, so arr must be non-null
        // when the list view asks for it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are inflated only when no recycled view is given; the single TextView is cached in
        // the tagged ViewHolder so reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.teacher_stk_item,
                    null);
            holder.txt_name=(TextView)convertView.findViewById(R.id.txt_name);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView
                    .getTag();
        }


        Views views=arr.get(position);
        holder.txt_name.setText(views.getTitle());

        return convertView;
    }

    static class ViewHolder {
        TextView txt_name;

    }

    public interface OnItemClickListener {
        public  void onClick(int position, View view);
    }
}
