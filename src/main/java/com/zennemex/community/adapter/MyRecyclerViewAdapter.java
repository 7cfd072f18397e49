/*
 * A RecyclerView adapter that shows one flag image for each VisaRecyBean and reports taps.
 * onCreateViewHolder inflates flag_item into a holder that keeps its image view. onBindViewHolder
 * sets the image and a fresh click handler. A tap reaches the listener only if one has been set,
 * and it carries the holder's current position.
 */
package com.zennemex.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.entity.VisaRecyBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * The row of country flags on the visa pages; a tap hands its position to the listener.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private ArrayList<VisaRecyBean> list;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickLitener listener;

    public MyRecyclerViewAdapter(ArrayList<VisaRecyBean> list) {
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.img.setImageResource(list.get(position).getImg());
        // The handler is replaced on every bind, so a recycled holder never keeps a handler that
        // belonged to its old row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so it is still correct after items
                    // move. It can be RecyclerView.NO_POSITION (-1) if the holder's item was
                    // removed before the tap was handled.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the image view once, so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.item_img);
        }
    }
}
