/*
 * Shows Major records as clickable rows built from the zy_list_item3 layout, each with a TextView
 * and a LinearLayout container cached in a Holder on the view's tag. Rows whose record is null or
 * has id -1 are hidden by collapsing the container, and the others show getBt(). Tapping a
 * container passes its position, the whole backing list and the view to the OnItemClickListener
 * given to the three-argument constructor. The adapter then calls notifyDataSetChanged, so every
 * visible row is rebound after the listener has had a chance to change the list.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Major;
import com.example.coffee.R;

import java.util.ArrayList;

public class ZyListAdapter2 extends BaseAdapter {
    private Context context;
    public ArrayList<Major> arr;
    private LayoutInflater inflater;
    private OnClick myListener;
    private OnItemClickListener oclistener;
    private View.OnClickListener MyClickListener = new View.OnClickListener() { //按钮监听类
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            myListener.Zyclick(ZyListAdapter2.this, v, position);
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
     * Leaves oclistener null, so taps only trigger the rebind.
     */
    public ZyListAdapter2(Context context, ArrayList<Major> arr) {
        super();
        this.context = context;
        this.arr = arr;
    }

    public ZyListAdapter2(Context context, ArrayList<Major> arr, OnItemClickListener listener) {
        super();
        this.context = context;
        this.arr = arr;
        this.oclistener=listener;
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
    public View getView( final int position,View convertView, ViewGroup paramViewGroup) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            convertView =  inflater.inflate(R.layout.zy_list_item3, null);
            holder.t_zy = (TextView) convertView.findViewById(R.id.t_zy);
            holder.l_zy = (LinearLayout) convertView.findViewById(R.id.l_zy);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Major info = arr.get(position);
        // Visibility is set on every bind, not only when hiding, because a recycled view may have
        // been collapsed for an earlier null or id -1 entry.
        if (info==null){
            holder.l_zy.setVisibility(View.GONE);
        }else{
            if (info.getId()==-1){
                holder.l_zy.setVisibility(View.GONE);
            }else{
                holder.l_zy.setVisibility(View.VISIBLE);
            }
        }
        // Text is written only for non-null entries, so a recycled view bound to a null entry
        // keeps its previous text.
        if (info!=null){
            holder.t_zy.setText(info.getBt());
        }

        // A new listener is attached on each bind so that it captures this call's position, which
        // is why position is declared final.
        holder.l_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oclistener != null) {
                    oclistener.onClick(position,arr,view);
                }
                // Runs whether or not a listener is set, so every row is rebound to show any
                // change the listener made to arr.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }
    class Holder {
        TextView t_zy;
        LinearLayout l_zy;
    }
    public interface OnItemClickListener {
        void onClick(int position, ArrayList<Major> arr, View view);
    }
}
