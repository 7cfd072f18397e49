/*
 * Binds DataGxqPic items into a RecyclerView using one caller-given row layout that holds two
 * alternative containers, and chooses between them for each item by its num. Images are loaded
 * with Glide from each item's img_tp and fall back to the i_zwtp drawable when loading fails. Row
 * taps go to the caller's listener with the position, the whole list and the view, after which all
 * rows are rebound.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.main.more.pojo.DataGxqPic;
import com.example.coffee.R;

import java.util.List;

public class TzRecycleViewAdapter2 extends RecyclerView.Adapter<TzRecycleViewAdapter2.ViewHolder> {

    private Context mContext;
    private List<DataGxqPic> data;
    private int contentLayout;
    private OnItemClickListener oclistener;
    private int mPosition = 0;
    private int type = 0;
    private TextView txt1;
    private View xhx;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TzRecycleViewAdapter2(Context mContext, int contentLayout, List<DataGxqPic> data, OnItemClickListener oclistener) {
        this.mContext = mContext;
        this.oclistener = oclistener;
        this.contentLayout = contentLayout;
        this.data = data;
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

    private String post = "";


    @Override
    public TzRecycleViewAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(contentLayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TzRecycleViewAdapter2.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // num 2: image with text, address and date; num 1: image with text only
        if (data.get(position).getNum() == 2){
            // Each branch sets the visibility of both containers because a recycled row may last
            // have shown the other kind.
            holder.itemView.findViewById(R.id.ll_tp).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.rl_tp).setVisibility(View.GONE);
            // Glide.with(mContext) ties the load to that context's lifecycle, and asBitmap decodes
            // the result as a Bitmap before it goes into i_tp. The error drawable is shown when
            // the load fails.
            Glide.with(mContext).asBitmap()
                    .load(data.get(position).getImg_tp())
                    .error(R.drawable.i_zwtp)
                    .into((ImageView) holder.itemView.findViewById(R.id.i_tp));
            ((TextView) holder.itemView.findViewById(R.id.txt_nr)).setText(data.get(position).getTxt_nr());
            ((TextView) holder.itemView.findViewById(R.id.txt_dw)).setText(data.get(position).getAddress());
            ((TextView) holder.itemView.findViewById(R.id.txt_rq)).setText(data.get(position).getDate());
        }else if(data.get(position).getNum() == 1){
            // This mirrors the num 2 branch, but only the image and txt_nr2 are filled, so txt_dw
            // and txt_rq keep whatever a recycled row set, hidden inside ll_tp.
            holder.itemView.findViewById(R.id.ll_tp).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.rl_tp).setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap()
                    .load(data.get(position).getImg_tp())
                    .error(R.drawable.i_zwtp)
                    .into((ImageView) holder.itemView.findViewById(R.id.img_tp));

            ((TextView) holder.itemView.findViewById(R.id.txt_nr2)).setText(data.get(position).getTxt_nr());
        }

        // Reached for every num. A row whose num is neither 1 nor 2 gets only this listener and
        // keeps the containers and content of whatever item the recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                oclistener.onClick(position, data, v);
                // Rebinds all rows after the listener runs, so changes it makes to the list,
                // including to num, take effect on screen.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public interface OnItemClickListener {
        void onClick(int position, List<DataGxqPic> data, View v);
    }
}
