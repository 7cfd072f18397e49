/*
 * Shows ThemeBean names as a RecyclerView list of text items, highlights those marked in a boolean
 * array, and forwards taps to an optional listener. The caller supplies highlight state through
 * itemColor, which replaces the array and rebinds every item. The list itself is read in place.
 */
package com.zennemex.community.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.bean.ThemeBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * recyclervieid的adapter
 * */
public class LearnRecylerAdapter extends RecyclerView.Adapter<LearnRecylerAdapter.ViewHolder> {
    private ArrayList<ThemeBean> list;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * This stays null until itemColor is called. Binding reads it by position, so it must be set
     * before items are bound and must have at least as many entries as the list.
     */
    private boolean[] isColick;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView theme_text;

        public ViewHolder(View view) {
            super(view);
            theme_text = view.findViewById(R.id.theme_text);
        }
    }

    public LearnRecylerAdapter(ArrayList<ThemeBean> list) {
        this.list = list;
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.theme_text.setText(list.get(position).getRepoName());
        System.out.println("333333333333=="+isColick.length);
        System.out.println("222222222222=="+isColick[position]);
        // Marked positions use the accent color, and the others use the default text color.
        if (isColick[position]) {
            holder.theme_text.setTextColor(Color.parseColor("#EE6F00"));
        } else {
            holder.theme_text.setTextColor(Color.parseColor("#333333"));
        }
        // The listener is attached only if it was registered before this bind, and the lambda
        // keeps the position from bind time.
        if (mOnItemClickLitener != null) {
            holder.theme_text.setOnClickListener(v -> {
                mOnItemClickLitener.onItemClick(v, position);
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void itemColor(boolean[] isColick) {
        this.isColick = isColick;
        notifyDataSetChanged();
    }

}
