/*
 * Turns a list of Major records into list rows, using one of four item layouts chosen by
 * layoutType. The first time a row is built, getView inflates the layout, finds its single
 * TextView and keeps it in a Holder stored as the view's tag, so recycled rows reuse it without
 * another lookup. Each row's text starts as getMajor(); layout types 1 and 2 replace it with
 * getBt(), and type 1 also sets size 14 and a color taken from getType(). An OnClick callback can
 * be registered to receive the adapter, the clicked view and a position read from that view's
 * Integer tag.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Major;
import com.example.coffee.R;

import java.util.ArrayList;

public class ZyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference rather than a copy, and getCount and getView read it on
     * every call, so edits made through it reach the rows at the next rebind.
     */
    public ArrayList<Major> arr;
    private LayoutInflater inflater;
    private OnClick myListener;
    private int layoutType;
    /**
     * Expects each view it is attached to to carry its row position as an Integer tag, and
     * forwards to myListener, so setOnClickListener must have been called first.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() { //按钮监听类
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            myListener.Zyclick(ZyListAdapter.this, v, position);
        }
    };
    /**
     * 自定义接口，实现按钮的点击回调处理
     */
    public interface OnClick extends View.OnClickListener {

        public abstract void Zyclick(BaseAdapter adapter, View v, int p);
    }
    public void setOnClickListener(OnClick listener) {
        myListener = listener;
    }

    /**
     * Leaves layoutType at 0, which inflates the same layout as type 1 but skips the type-1
     * styling below, so rows show getMajor().
     */
    public ZyListAdapter(Context context, ArrayList<Major> arr) {
        super();
        this.context = context;
        this.arr = arr;
    }

    public ZyListAdapter(Context context, ArrayList<Major> arr, int layoutType) {
        super();
        this.context = context;
        this.arr = arr;
        this.layoutType=layoutType;
    }


    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return paramInt;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            if(layoutType==1||layoutType==0){
                convertView =  inflater.inflate(R.layout.zy_list_item, null);

                holder.t_zy = (TextView) convertView.findViewById(R.id.t_zy);

            }else if(layoutType==2){
                convertView =  inflater.inflate(R.layout.facilities_item, null);

                holder.t_zy = (TextView) convertView.findViewById(R.id.t_name);

            }else if(layoutType==3){
                convertView =  inflater.inflate(R.layout.mk_item, null);

                holder.t_zy = (TextView) convertView.findViewById(R.id.name);

            }else if(layoutType==4){
                convertView =  inflater.inflate(R.layout.zyfx_item, null);

                holder.t_zy = (TextView) convertView.findViewById(R.id.name);

            }


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Major info = arr.get(position);
        holder.t_zy.setText(info.getMajor());

        // Example: layoutType 1 with a type-2 record shows getBt() at size 14 in grey; any record
        // type other than 1 or 2 leaves the current text color unchanged.
        if(layoutType==1){
            holder.t_zy.setText(info.getBt());
            holder.t_zy.setTextSize(14);

            if(info.getType()==1){
                holder.t_zy.setTextColor(Color.parseColor("#EE6F00"));
            }else if(info.getType()==2){
                holder.t_zy.setTextColor(Color.parseColor("#AAAAAA"));
            }

        }else if(layoutType==2){
            holder.t_zy.setText(info.getBt());
        }

        return convertView;
    }
    class Holder {
        TextView t_zy;
    }
}
