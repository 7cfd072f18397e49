/*
 * Shows each ResultBean as a results_recy_item2 row with its fraction and type text in a
 * RecyclerView, and draws a divider line under every row except the last.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.bean.ResultBean;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * 成绩
 */
public class ResultsRecyAdapter2 extends RecyclerView.Adapter<ResultsRecyAdapter2.ViewHolder> {
    /**
     * Read live by the adapter, so changes need a notify call before they show.
     */
    private ArrayList<ResultBean> list;

    public ResultsRecyAdapter2(ArrayList<ResultBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_recy_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.fraction.setText(list.get(position).getFraction());
        holder.type.setText(list.get(position).getType());
        // The divider is set both ways because holders are recycled. A row's line is decided only
        // when that row is bound, so a row that was last keeps its line hidden until it is bound
        // again.
        if (position==list.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fraction,type;
        private View line;
        public ViewHolder(@NonNull View view) {
            super(view);
            fraction =  view.findViewById(R.id.fraction);
            type =  view.findViewById(R.id.type);
            line =  view.findViewById(R.id.line);
        }
    }
}
