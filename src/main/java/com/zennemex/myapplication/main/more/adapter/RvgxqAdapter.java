/*
 * Drives a RecyclerView of Data items with two row looks. Items whose getTYPE() is 0 fill only the
 * gxq_item text, and the others set the gnq_content image and gnq_item text. The row at mPosition
 * is highlighted by text colour, text size and a visible view underline. The palette depends on
 * the adapter-wide type, which becomes TYPE_GNQ once a non-empty post was given to the
 * constructor. A tap passes the position and list to OnItemClickListener and then rebinds every
 * row.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.main.more.pojo.Data;
import com.example.coffee.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class RvgxqAdapter extends RecyclerView.Adapter<RvgxqAdapter.ViewHolder> {
    private Context mContext;
    private int contentLayout;
    private List<Data> data;
    /**
     * Index of the highlighted row, 0 by default; setmPosition does not redraw by itself.
     */
    private int mPosition = 0;
    private OnItemClickListener oclistener;
    /**
     * Chooses the highlight palette; it stays TYPE_GXQ unless a non-empty post or setType changes
     * it.
     */
    private int type = 0;
    private static final int TYPE_GXQ = 0;
    private static final int TYPE_GNQ = 1;
    /**
     * Both views belong to the most recently bound row and are replaced on each bind.
     */
    private TextView txt1;
    private View xhx;

    public RvgxqAdapter(Context mContext, int contentLayout, List<Data> data, OnItemClickListener oclistener) {
        this.mContext = mContext;
        this.oclistener = oclistener;
        this.contentLayout = contentLayout;
        this.data = data;
    }
    /**
     * Use this constructor to give the adapter a post; a non-empty value switches the palette to
     * TYPE_GNQ on the first bind.
     */
    public RvgxqAdapter(Context mContext, int contentLayout, List<Data> data, String post, OnItemClickListener oclistener) {
        this.mContext = mContext;
        this.oclistener = oclistener;
        this.contentLayout = contentLayout;
        this.data = data;
        this.post = post;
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

    public View getXhx() {
        return xhx;
    }

    public void setXhx(View xhx) {
        this.xhx = xhx;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        View vi;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.gxq_item);
            vi = itemView.findViewById(R.id.view);


        }
    }
    /**
     * Field initializers run before constructor bodies, so the four-argument constructor leaves
     * post as "", and the five-argument one overwrites it.
     */
    private String post="";

   //创建新视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same contentLayout, so it must hold every view id that
        // either branch of onBindViewHolder looks up.
        View view= LayoutInflater.from(mContext).inflate(contentLayout,parent,false);
        return new ViewHolder(view);
    }
    //绑定视图
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The branch follows getItemViewType: an item with TYPE 0 fills gxq_item, and an item with
        // TYPE 2 takes the else branch and fills gnq_content and gnq_item.
        if (holder.getItemViewType()==TYPE_GXQ){
            ((TextView) holder.itemView.findViewById(R.id.gxq_item)).setText(data.get(position).getContent());
        }else {// gnq_content
            ((ImageView) holder.itemView.findViewById(R.id.gnq_content)).setImageBitmap(data.get(position).getBitmap());
            ((TextView) holder.itemView.findViewById(R.id.gnq_item)).setText(data.get(position).getContent());
        }
        // Checked on every bind; nothing in this adapter sets type back to TYPE_GXQ.
        if (post!=null && !post.isEmpty()){
            setType(TYPE_GNQ);
        }





        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the full rebind, so changes it makes to mPosition or
                // data are drawn right after.
                oclistener.onClick(position,data,v);
                notifyDataSetChanged();
            }
        });
        // Styling keys off gxq_item, so rows without that view skip it. When txt1 is found, the
        // layout must also have a view with id view, because xhx is used without a check.
        txt1 = holder.itemView.findViewById(R.id.gxq_item);
        xhx = holder.itemView.findViewById(R.id.view);
        if (position == getmPosition()) {
            if (txt1!=null){
                if (getType()==TYPE_GXQ){
                    // In the TYPE_GXQ palette the selected row is orange at 16sp with its
                    // underline shown; unselected rows are #555555 at 14sp with the underline
                    // gone.
                    txt1.setTextColor(Color.parseColor("#EE6F00"));
                    txt1.setTextSize(16);
                    xhx.setVisibility(View.VISIBLE);
                }else if (getType()==TYPE_GNQ){
                    // In the TYPE_GNQ palette the selected row is dark at 17sp with its underline
                    // shown, and other rows are #999999 at 14sp.
                    txt1.setTextColor(Color.parseColor("#222222"));
                    xhx.setVisibility(View.VISIBLE);
                    txt1.setTextSize(17);
                }
            }
        }else {
            if (txt1!=null){
                if (getType()==TYPE_GXQ){
                    txt1.setTextColor(Color.parseColor("#555555"));
                    txt1.setTextSize(14);
                    xhx.setVisibility(View.GONE);
                }else if (getType()==TYPE_GNQ){
                    txt1.setTextColor(Color.parseColor("#999999"));
                    txt1.setTextSize(14);
                    xhx.setVisibility(View.GONE);
                }

            }
        }



    }
    @Override
    public int getItemViewType(int position) {
        // Any nonzero TYPE, for example 1 or 5, maps to TYPE_GNQ.
        if(data.get(position).getTYPE() ==0){
            return TYPE_GXQ;
        }else{
            return TYPE_GNQ;
        }
    }
   // 定义接口：回调点击事件
   public interface OnItemClickListener {
       /**
        * Receives the tapped position and the adapter's own list, not a copy.
        */
       void onClick(int position ,List<Data> data, View view);
   }
   //视图数量
    @Override
    public int getItemCount() {
        return data.size();
    }
}
