/*
 * RecyclerView adapter over a list of Data in which each item's TYPE picks both its layout and its
 * width in the grid. onAttachedToRecyclerView installs a span lookup, so the RecyclerView needs a
 * GridLayoutManager. onBindViewHolder fills either a header title or a tile's image and text, and
 * only tiles forward clicks with their position and the shared list. addData and remove change
 * that list and redraw every item.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.main.more.pojo.Data;
import com.example.coffee.R;

import java.util.List;

/**
 * Grid of function modules in groups: a Data of TYPE 0 is a group header (titleLayout, the whole
 * row, its title in bj_title), any other TYPE a tile (contentLayout, icon in gnq_content, name in
 * gnq_item) that reports taps to the listener.
 */
public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {
    private Context context;
    private int titleLayout;
    private int contentLayout;
    private List<Data> data;
    private OnRecyclerViewItemClickListener mListener;

    public MyRecycleViewAdapter(Context context, int titleLayout, int contentLayout, List<Data> data, OnRecyclerViewItemClickListener mListener) {
        this.context = context;
        this.titleLayout = titleLayout;
        this.contentLayout = contentLayout;
        this.data = data;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE itself, so each distinct non-zero TYPE becomes its own view type, even
        // though onCreateViewHolder inflates contentLayout for all of them.
        return data.get(position).getTYPE();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(viewType == 0 ? titleLayout : contentLayout, viewGroup, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        Data item = data.get(position);
        if (item.getTYPE() == 0) {
            ((TextView) holder.itemView.findViewById(R.id.bj_title)).setText(item.getTitle());
            holder.itemView.setOnClickListener(null);
            return;
        }
        ((ImageView) holder.itemView.findViewById(R.id.gnq_content)).setImageBitmap(item.getBitmap());
        ((TextView) holder.itemView.findViewById(R.id.gnq_item)).setText(item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. It stays current because addData
                // and remove redraw all items instead of notifying only the changed range.
                mListener.onItemClick(position, data);
            }
        });
    }

    /** Puts item at position and redraws, so every tile's position is current. */
    public void addData(int position, Data item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        // Redraws all items for the same reason as addData, so the positions captured by the tile
        // listeners are bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The layout manager must be a GridLayoutManager set before the adapter is attached;
        // otherwise the cast or the call below fails.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 4, a header takes all 4 cells and so sits on a row of its
                // own, while tiles take 1 cell each, four to a row.
                return getItemViewType(position) == 0 ? manager.getSpanCount() : 1;
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int pos, List<Data> datas);
    }
}
