/*
 * Binds a list of strings to rows of the pdf_item layout, one row per entry, with the string shown
 * in the name text view. Rows are recycled through a ViewHolder kept in the row's tag, so the
 * layout is inflated and its views looked up only when the list supplies no convertView. A tap on
 * the name goes to the OnItemClickListener given at construction, along with the row's position.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class PdfListAdapter extends BaseAdapter {
    public ArrayList<String> arr;
    private Context context;
    private LayoutInflater inflater;
    private int mPosition = 0;
    private OnItemClickListener oclistener;
    private List<Integer> selected = new ArrayList<>();
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PdfListAdapter(Context pContext,ArrayList<String> arr,  OnItemClickListener oclistener) {
        context = pContext;
        this.arr = arr;
        this.oclistener=oclistener;
    }
    public PdfListAdapter(Context pContext, ArrayList<String> arr, String type, OnItemClickListener oclistener) {
        context = pContext;
        this.arr = arr;
        this.type=type;
        this.oclistener=oclistener;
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

    /**
     * Returns the position itself, not the string, so callers must read arr.get(position) to get
     * the entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse; the new row stores its holder as its
        // tag so later binds can skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pdf_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


            holder.name.setText(arr.get(position));

            holder.name.setTag(position);
        // A new listener is attached on every bind, so the captured position always matches the
        // entry now shown, even when the row was recycled from another position.
        holder.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oclistener.onClick(position, v);
            }
        });

        return convertView;
    }

    static class ViewHolder {
         public TextView name;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }


}
