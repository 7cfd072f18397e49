/*
 * Shows a List of Views items in a RecyclerView, using a bitmap held by each item rather than a
 * loaded URL, plus title and content text. A tap reports the position and list to the listener and
 * redraws every item. The adapter also stores a type flag (TYPE_GXQ or TYPE_GNQ), a position and
 * two views, exposed through getters and setters.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.school.pojo.Views;
import com.example.coffee.R;

import java.util.List;

public class SptpRecycleViewAdapter extends RecyclerView.Adapter<SptpRecycleViewAdapter.ViewHolder>{
    private Context mContext;
    private List<Views> data;
    private OnItemClickListener oclistener;
    private   int contentLayout;

    /**
     * The two values for the type field. It starts as TYPE_GXQ, but setType stores any int without
     * checking it against these.
     */
    private static final int TYPE_GXQ=0;
    private static final int TYPE_GNQ=1;

    //记录选中位置的变量
    private TextView txt1;
    private View xhx;
    private String post="";
    /**
     * Starts at 0, so the first item counts as the stored position until setmPosition changes it.
     */
    private int mPosition=0;
    private int type=TYPE_GXQ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public TextView getTxt1() {
        return txt1;
    }

    public void setTxt1(TextView txt1) {
        this.txt1 = txt1;
    }

    public View getXhx() {
        return xhx;
    }

    public void setXhx(View xhx) {
        this.xhx = xhx;
    }

    /**
     * oclistener must not be null, since item taps call it unconditionally. data is stored as
     * given, so later changes to the caller's list are what gets bound.
     */
    public SptpRecycleViewAdapter(Context mContext, int contentLayout, List<Views> data, OnItemClickListener oclistener) {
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
        ((ImageView)viewHolder.itemView.findViewById(R.id.i_tp)).setImageBitmap(data.get(position).getBitmap());
        ((TextView)viewHolder.itemView.findViewById(R.id.t_content)).setText(data.get(position).getContent());
        ((TextView)viewHolder.itemView.findViewById(R.id.t_title)).setText(data.get(position).getTitle());

        // The click handler is recreated on each bind with that bind's position. After the
        // listener runs, notifyDataSetChanged rebinds all items so state changed in the callback
        // is redrawn.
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
        // The count is read live from data, so the list must be non-null whenever the RecyclerView
        // queries it.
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
