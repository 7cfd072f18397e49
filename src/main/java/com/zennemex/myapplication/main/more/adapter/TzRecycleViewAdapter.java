/*
 * Shows a list of DataGxqAll items in a RecyclerView. Each row is inflated from the layout id
 * given to the constructor, then filled with the item's img_tp bitmap and txt_nr text. A tap on a
 * row hands the row's position, the whole list and the tapped view to the caller's listener, and
 * then every row is rebound so whatever the listener changed becomes visible. The list is stored
 * as passed, so later edits by the caller reach the screen only through a notify call.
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

import com.zennemex.myapplication.main.more.pojo.DataGxqAll;
import com.example.coffee.R;

import java.util.List;

public class TzRecycleViewAdapter extends RecyclerView.Adapter<TzRecycleViewAdapter.ViewHolder> {

    private Context mContext;
    private List<DataGxqAll> data;
    private int contentLayout;
    /**
     * Receives every row tap and must be non-null, since onClick calls it without a check.
     */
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

    public TzRecycleViewAdapter(Context mContext, int contentLayout, List<DataGxqAll> data, OnItemClickListener oclistener) {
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
    public TzRecycleViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are applied while RecyclerView
        // attaches the row itself. The layout must hold an ImageView i_tp and a TextView txt_nr,
        // or binding fails on a null view.
        View view = LayoutInflater.from(mContext).inflate(contentLayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TzRecycleViewAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ((ImageView)holder.itemView.findViewById(R.id.i_tp)).setImageBitmap(data.get(position).getImg_tp());
        ((TextView)holder.itemView.findViewById(R.id.txt_nr)).setText(data.get(position).getTxt_nr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The position handed on is the one captured when this row was last bound.
                oclistener.onClick(position, data, v);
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
        void onClick(int position, List<DataGxqAll> data, View v);
    }
}
