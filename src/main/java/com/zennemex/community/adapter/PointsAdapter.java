/*
 * A RecyclerView adapter that shows the name of each PointsBean and colors the ones that are
 * flagged. The caller gives a boolean array through itemColor, which redraws every row. Taps pass
 * the holder's current position to an optional listener. The adapter does not change the flags
 * itself; a caller that wants a tap to pick a row must build a new array and call itemColor again.
 */
package com.zennemex.community.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.entity.PointsBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * The sides (points of view) of a debate topic in a row; itemColor marks the picked one.
 */
public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }

    private ArrayList<PointsBean> list;
    /**
     * Null until itemColor is first called; every row is then drawn in the plain color.
     */
    private boolean[] checked;
    private OnItemClickLitener listener;

    public PointsAdapter(ArrayList<PointsBean> list) {
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    /** checked[i] true highlights side i. */
    public void itemColor(boolean[] checked) {
        // The array is kept by reference, so changing it later has no visible effect until the
        // next redraw.
        this.checked = checked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.text.setText(list.get(position).getName());
        // Guards against a null array and one shorter than the list. With 3 sides and checked =
        // {false, true}, row 1 is highlighted and row 2 falls back to the plain color.
        boolean on = checked != null && position < checked.length && checked[position];
        // The highlight is orange #EE6F00; any other row uses dark gray #333333.
        holder.text.setTextColor(on ? Color.parseColor("#EE6F00") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays correct after the data
                    // changes.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.item_text);
        }
    }
}
