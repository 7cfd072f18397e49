/*
 * Shows a List of Views items in a RecyclerView. It inflates contentLayout for each item and fills
 * title, content and times text. It loads the item's picture with Glide from a fixed URL prefix
 * plus getUrl(). A tap reports the position and the whole list to the listener, then redraws every
 * item.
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

public class SpRecycleViewAdapter extends RecyclerView.Adapter<SpRecycleViewAdapter.ViewHolder>{
    private Context mContext;
    private List<Views> data;
    private OnItemClickListener oclistener;
    private   int contentLayout;

    /**
     * oclistener must not be null, because each item tap calls it without a check.
     */
    public SpRecycleViewAdapter(Context mContext, int contentLayout,List<Views> data, OnItemClickListener oclistener) {
        this.mContext = mContext;
        this.oclistener=oclistener;
        this.contentLayout=contentLayout;
        this.data = data;
    }
    //创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View itemView;
        itemView = LayoutInflater.from(mContext).inflate(contentLayout,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    //设置ViewHolder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position){
        ((TextView)viewHolder.itemView.findViewById(R.id.t_content)).setText(data.get(position).getContent());
        ((TextView)viewHolder.itemView.findViewById(R.id.t_title)).setText(data.get(position).getTitle());
        ((TextView)viewHolder.itemView.findViewById(R.id.t_times)).setText(data.get(position).getTimes());

        // Glide replaces any earlier load into the same ImageView, so a recycled item does not
        // keep the previous item's picture.
        Glide.with(mContext).load("https://files.example/"+data.get(position).getUrl()).into(((ImageView)viewHolder.itemView.findViewById(R.id.i_tp)));

        // The position captured here is the bind-time index. The listener runs first, and
        // notifyDataSetChanged then rebinds every item, so changes the listener makes to data
        // appear right away.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oclistener.onClick(position,data,v);
                notifyDataSetChanged();
            }
        });
    }
    //获取item数量
    @Override
    public int getItemCount(){
        // data must be non-null, and items added or removed by the caller only appear after a
        // notify call.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView){
            super(itemView);
        }
    }
    //item的单击事件回调接口
    public interface OnItemClickListener {
        void onClick(int position, List<Views> data, View v);
    }
}
