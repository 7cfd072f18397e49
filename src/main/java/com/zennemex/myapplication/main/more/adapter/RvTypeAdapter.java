/*
 * Shows a list of strings as selectable items in a RecyclerView, inflating the layout id passed in
 * and writing each string into its type TextView. The row at mPosition is drawn as white text on
 * kalx_ls_bg, and every other row as grey text on kslx_hs_bg. A tap hands the row position and the
 * whole list to the OnItemClickListener, then rebinds every row, so a listener that calls
 * setmPosition moves the highlight.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;

import java.util.List;

/**
 * 类型选择
 */
@SuppressLint("ResourceAsColor")
public class RvTypeAdapter extends RecyclerView.Adapter<RvTypeAdapter.ViewHolder> {
    private Context mContext;
    private int contentLayout;
    private List<String> data;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted. setmPosition
     * alone does not redraw anything.
     */
    private int mPosition = 0;
    private OnItemClickListener oclistener;
    /**
     * Set to 1 on every bind and not read elsewhere in this adapter.
     */
    private int type = 0;
    private static final int TYPE_GXQ = 0;
    private static final int TYPE_GNQ = 1;
    /**
     * Holds only the TextView of the most recently bound row, and is overwritten on each bind.
     */
    private TextView txt1;



    /**
     * contentLayout must contain a TextView with id type, which both the holder and
     * onBindViewHolder look up.
     */
    public RvTypeAdapter(Context mContext, int contentLayout, List<String> data, OnItemClickListener oclistener) {
        this.mContext = mContext;
        this.oclistener = oclistener;
        this.contentLayout = contentLayout;
        this.data = data;
    }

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
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.type);

        }
    }
    //创建新视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(contentLayout,parent,false);
        return new ViewHolder(view);
    }
    //绑定视图
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(R.id.type)).setText(data.get(position));
        setType(1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before notifyDataSetChanged, so any change it makes to
                // mPosition or data shows up in the full rebind.
                oclistener.onClick(position,data,v);
                notifyDataSetChanged();
            }
        });
        txt1 = holder.itemView.findViewById(R.id.type);
        // If the layout has no type view, styling is skipped.
        if (txt1!=null){
            if(position==getmPosition()){
                    // The selected row gets white text on the kalx_ls_bg background; every other
                    // row gets grey #888888 on kslx_hs_bg.
                    txt1.setTextColor(Color.parseColor("#FFFFFF"));
                    txt1.setBackgroundResource(R.drawable.kalx_ls_bg);
            }else{
                    txt1.setTextColor(Color.parseColor("#888888"));
                    txt1.setBackgroundResource(R.drawable.kslx_hs_bg);
            }
        }



    }
    // 定义接口：回调点击事件
    public interface OnItemClickListener {
        void onClick(int position , List<String> data, View view);
    }
    //视图数量
    @Override
    public int getItemCount() {
        return data.size();
    }
}
