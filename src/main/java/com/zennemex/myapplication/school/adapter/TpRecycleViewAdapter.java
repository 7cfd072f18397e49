/*
 * Binds a list of Views items to RecyclerView rows inflated from a caller-supplied layout. Each
 * row gets a content text, a title, and an image that Glide loads from a fixed base address plus
 * the item's url. The layout passed to the constructor must contain views with ids t_content,
 * t_title and i_tp, because onBindViewHolder looks them up on every bind. Row clicks go to the
 * OnItemClickListener with the position and the whole list, and then every row is rebound.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.Views;
import com.example.coffee.R;

import java.util.List;

public class TpRecycleViewAdapter extends RecyclerView.Adapter<TpRecycleViewAdapter.ViewHolder> {
    private Context mContext;
    private int contentLayout;
    /**
     * Kept by reference, so changes the caller or the listener makes to this list appear after the
     * next notify, and getItemCount reads its size directly.
     */
    private List<Views> data;
    private OnItemClickListener oclistener;

    public TpRecycleViewAdapter(Context mContext,
                                int contentLayout, List<Views> data, OnItemClickListener oclistener) {
        this.mContext = mContext;
        this.oclistener = oclistener;
        this.contentLayout = contentLayout;
        this.data = data;
    }

    //需要让自定义的ViewHolder继承RecyclerView.ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Inflates contentLayout with attachToRoot false so the RecyclerView, not the parent, adds the
     * row. The viewType argument is ignored, so every row uses the same layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        //inflater layout
        View itemView = LayoutInflater.from(mContext).inflate(contentLayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The ViewHolder keeps no child references, so each bind repeats three findViewById
        // lookups on the row.
        TextView t_content = (TextView) viewHolder.itemView.findViewById(R.id.t_content);
        TextView t_title = (TextView) viewHolder.itemView.findViewById(R.id.t_title);
        ImageView i_tp = (ImageView) viewHolder.itemView.findViewById(R.id.i_tp);
        t_content.setText(data.get(position).getContent());
        t_title.setText(data.get(position).getTitle());
        System.out.println("url====" + data.get(position).getUrl());
        // The stored url is used as a path relative to the fixed base address, joined by plain
        // string concatenation.
        Glide.with(mContext).load("https://files.school.example/" + data.get(position).getUrl()).into(i_tp);

        // A new listener replaces the previous one on each bind, so a recycled row reports the
        // position it was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oclistener.onClick(position,data,v);
                // Rebinds every row after the listener returns, so any change it made to the data
                // list is shown.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onClick(int position, List<Views> datas, View view);
    }
}
