/*
 * Renders Major entries as title and content pairs in a ListView, choosing the row layout by the
 * type string given to the constructor. Whatever layout is picked, its two text views are cached
 * under the same Holder fields, wz_bt and wz_nr, so the binding code after inflation does not
 * branch by layout. Types "wz", "yxxx" and "mk" add behaviour on top. For "wz" the content becomes
 * a tappable link. For "yxxx" and "mk" the content line hides when empty and the ll container
 * reports taps. Taps call the OnItemClickListener with the position and the whole list, then
 * redraw all rows.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Major;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class WzListAdapter extends BaseAdapter {

    public ArrayList<Major> arr;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Expected to be one of "wz", "xsrs", "yxxx", "mk", "cjtgl" or "zyrq", since getView inflates
     * a layout only for these. It must not be null, because getView calls equals on it.
     */
    private String type;
    private OnItemClickListener oclistener;

    public void setOnClickListener(OnClick onClick) {
        this.myListener = onClick;
    }

    private OnClick myListener;

    /**
     * Leaves oclistener null. This suits types whose rows set no tap handler: "xsrs", "cjtgl",
     * "zyrq", and "wz" rows whose title contains 邮箱.
     */
    public WzListAdapter(Context context, ArrayList<Major> arr, String type) {
        this.context = context;
        this.arr = arr;
        this.type = type;
    }

    public WzListAdapter(Context context, ArrayList<Major> arr, String type,
                         OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
        this.type = type;
        this.oclistener = oclistener;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            // A recycled view keeps the layout it was first inflated with. type is assigned only
            // in the constructors, so every row of one adapter shares the same layout.
            if (type.equals("wz")) {
                view = inflater.inflate(R.layout.wz_item, null);
                holder.wz_bt = (TextView) view.findViewById(R.id.wz_bt);
                holder.wz_nr = (TextView) view.findViewById(R.id.wz_nr);
            } else if (type.equals("xsrs")) {
                view = inflater.inflate(R.layout.xsrs_item, null);
                holder.wz_bt = (TextView) view.findViewById(R.id.rs_bt);
                holder.wz_nr = (TextView) view.findViewById(R.id.rs_nr);
            } else if (type.equals("yxxx") || type.equals("mk")) {
                view = inflater.inflate(R.layout.yxxx_item, null);
                holder.wz_bt = (TextView) view.findViewById(R.id.xx_bt);
                holder.wz_nr = (TextView) view.findViewById(R.id.xx_nr);
                // Only the yxxx_item branch fills holder.ll, and only the "yxxx" and "mk" binding
                // code below reads it.
                holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            } else if (type.equals("cjtgl")) {
                view = inflater.inflate(R.layout.achievement_item, null);
                holder.wz_bt = (TextView) view.findViewById(R.id.cj_bt);
                holder.wz_nr = (TextView) view.findViewById(R.id.cj_nr);
            } else if (type.equals("zyrq")) {
                view = inflater.inflate(R.layout.zyrq_item, null);
                holder.wz_bt = (TextView) view.findViewById(R.id.rq_bt);
                holder.wz_nr = (TextView) view.findViewById(R.id.rq_nr);
            }
            //给itemview设置tag,方便在ListView保存和管理每个view的状态
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Major bean = arr.get(position);
        holder.wz_bt.setText(bean.getBt());
        holder.wz_nr.setText(bean.getNr());
        // For "wz", a title containing 邮箱 shows the content in a plain colour with no click
        // handler; any other title shows it in a link colour that reports taps. Clearing the
        // listener matters because a recycled row may still carry the handler set for a previous
        // item.
        if (type.equals("wz")) {
            if (bean.getBt().indexOf("邮箱") != -1) {
                holder.wz_nr.setTextColor(Color.parseColor("#555555"));
                holder.wz_nr.setOnClickListener(null);
            } else {
                holder.wz_nr.setTextColor(Color.parseColor("#20BCFF"));
                holder.wz_nr.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        oclistener.onClick(position, arr, v);
                        notifyDataSetChanged();
                    }
                });
            }
        }
        if (type.equals("yxxx") || type.equals("mk")) {
            // Content that is empty or is the literal text "null" hides the content line. getNr
            // must not return null, since equals is called on its result.
            if (bean.getNr().equals("") || bean.getNr().equals("null")) {
                holder.wz_nr.setVisibility(View.GONE);
            } else {
                holder.wz_nr.setVisibility(View.VISIBLE);
            }

            // Set on every bind, replacing the previous row's handler, so taps report the current
            // position.
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    oclistener.onClick(position, arr, v);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    class Holder {
        private TextView wz_bt;
        private TextView wz_nr;
        private LinearLayout ll;

    }

    /**
     * Extends View.OnClickListener, so implementers provide both onClick and Click.
     */
    public interface OnClick extends View.OnClickListener {
        void Click(BaseAdapter baseadapter, View view, int position);
    }

    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Does nothing until setOnClickListener has supplied a callback. Otherwise the clicked
            // view's tag must hold the Integer position, which is passed on together with this
            // adapter and the view.
            if (myListener != null) {
                int position = (int) v.getTag();
                myListener.Click(WzListAdapter.this, v, position);
            }
        }
    };

    public interface OnItemClickListener {
        void onClick(int position, List<Major> major, View view);
    }
}
