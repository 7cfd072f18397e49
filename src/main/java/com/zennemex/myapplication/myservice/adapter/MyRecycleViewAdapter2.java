/*
 * Shows a list of strings as selectable cells in a grid RecyclerView, inflating whatever layout id
 * the caller passes; that layout must contain tv_content and rl views. The cell at mpos gets
 * fa_bg1 and one text colour, and every other cell gets fa_bg2 and another. A click hands the
 * position and the list to the listener and redraws all cells, so the highlight moves only if
 * setMpos is called in between. removeData edits the same list object the caller supplied.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;

import java.util.List;

public class MyRecycleViewAdapter2 extends RecyclerView.Adapter<MyRecycleViewAdapter2.MyHolder> {
    private Context context;
    private int titleLayout;
    private List<String> data;
    private OnRecyclerViewItemClickListener mListener;

    public int getMpos() {
        return mpos;
    }

    public void setMpos(int mpos) {
        this.mpos = mpos;
    }

    /**
     * Selected position. It defaults to 0, so the first cell starts highlighted.
     */
    private int mpos=0;

    public MyRecycleViewAdapter2(Context context, int titleLayout, List<String> data, OnRecyclerViewItemClickListener mListener) {
        this.context = context;
        this.titleLayout = titleLayout;
        this.data = data;
        this.mListener = mListener;

    }

    //	创建ViewHolder
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to RecyclerView.
        View v = LayoutInflater.from(context).inflate(titleLayout, viewGroup, false);
        return new MyHolder(v);
    }

    //	绑定数据
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        ((TextView)holder.itemView.findViewById(R.id.tv_content)).setText(data.get(position));

        //	添加事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is reported and all cells are redrawn, which is how the
                // selected styling is reapplied.
                mListener.onItemClick(position, data);
                notifyDataSetChanged();
            }
        });
        if (getMpos() == position) {
            holder.itemView.findViewById(R.id.rl).setBackgroundResource(R.drawable.fa_bg1);
            ((TextView)holder.itemView.findViewById(R.id.tv_content)).setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // The unselected styling is set explicitly because a recycled holder may still carry
            // the selected background.
            holder.itemView.findViewById(R.id.rl).setBackgroundResource(R.drawable.fa_bg2);
            ((TextView)holder.itemView.findViewById(R.id.tv_content)).setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * 	删除方法
     */
    public void removeData(int position) {
        // The list is the caller's own object, so they see the removal too. It happens before the
        // notify calls so that getItemCount already returns the new size.
        data.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    //	返回item总数
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Requires a GridLayoutManager to be set before the adapter is attached; any other manager
        // fails this cast with a ClassCastException.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position spans one column, so each string fills exactly one grid cell
                // whatever the span count.
                return 1;
            }
        });
    }

    /**
     * 	设置一个ViewHolder
     */
    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public  interface OnRecyclerViewItemClickListener {
        void onItemClick(int pos,List<String> lists);
    }
}
