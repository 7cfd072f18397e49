/*
 * Binds a list of ItemBean rows into item_view2 cells of a RecyclerView, showing each bean's
 * number text and bitmap, and marks one row as selected by comparing its position with mpos. A
 * click on a row's image passes that position and the whole list to the listener, then redraws
 * every row. The adapter never changes mpos itself, so the highlight moves only if setMpos is
 * called before that redraw. The list is held by reference, so outside edits show after a notify
 * call.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.myservice.pojo.ItemBean;
import com.example.coffee.R;

import java.util.List;

public class LineRecyclerAdapter extends RecyclerView.Adapter<LineRecyclerAdapter.MyViewHolder> {
    Context mContext;
    List<ItemBean> lists;
    private OnRecyclerViewItemClickListener mListener;


    public int getMpos() {
        return mpos;
    }

    public void setMpos(int mpos) {
        this.mpos = mpos;
    }

    /**
     * Position of the selected row. It starts at 0, so the first row is highlighted until setMpos
     * changes it.
     */
    private int mpos=0;

    public LineRecyclerAdapter (Context mContext, List<ItemBean> lists, OnRecyclerViewItemClickListener mListener){
        this.lists = lists;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view2,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title1.setText(lists.get(position).getNum1());

        holder.img1.setImageBitmap(lists.get(position).getBitmap1());
        // img2 appears only on the last row; with 4 items, only position 3 shows it. The else
        // branch is needed because a recycled holder keeps the visibility set for an earlier row.
        if(position==lists.size()-1){
            holder.img2.setVisibility(View.VISIBLE);
        }else{
            holder.img2.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that a recycled holder reports the position
        // captured here, not the one it was first bound to.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick1(position, lists);
                notifyDataSetChanged();
            }
        });

        if (getMpos() == position) {
            holder.img1.setBackgroundResource(R.drawable.i_time_yuan);
            holder.title1.setTextSize(16);
            holder.title1.setTextColor(Color.parseColor("#20BCFF"));
        } else {
            // Clearing the background to 0 removes a selected ring that a recycled holder may
            // still carry from an earlier bind.
            holder.img1.setBackgroundResource(0);
            // Unselected rows overwrite the bean's bitmap set above with time_yuan1, so only the
            // selected row shows its own bitmap. The two setImageBitmap calls must stay in this
            // order.
            holder.img1.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.time_yuan1));
            holder.title1.setTextSize(14);
            holder.title1.setTextColor(Color.parseColor("#BBBBBB"));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title1,title2;
        ImageView img1,img2;
        public MyViewHolder(View view){
            super(view);
            title1 = view.findViewById(R.id.txt1);
            img1 = view.findViewById(R.id.img1);
            img2 = view.findViewById(R.id.img2);

        }
    }

    public  interface OnRecyclerViewItemClickListener {
        void onItemClick1(int pos,List<ItemBean> lists);
    }
}
