/*
 * Shows expandable college rows in a ListView using the yx_list_item layout. Each row's optional
 * detail lines (xfsl, xfxq, zlyq, name, zjzy, djxm) appear only when their text is non-empty. The
 * l_xy section opens or closes according to the item's sta flag, and the xy_jt arrow shows the up
 * or down drawable to match. Tapping rl_xy toggles that flag on the Colleges object itself and
 * redraws the list. Expansion state therefore belongs to the data, survives row recycling, and is
 * visible to anything else holding the list.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Colleges;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校相关学校列表适配器
 */
public class YxListAdapter extends BaseAdapter {

    public ArrayList<Colleges> arr;
    private LayoutInflater inflater;
    private Context context;
    private int fl;
    private OnItemClickListener oclistener;

    public void setOnClickListener(OnClick onClick) {
        this.myListener = onClick;
    }

    private OnClick myListener;

    /**
     * getView obtains its own inflater whenever it inflates, so all three constructors render
     * alike. Only the four-argument one stores a click listener.
     */
    public YxListAdapter(Context context, ArrayList<Colleges> arr) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.arr = arr;
    }

    public YxListAdapter(Context context, ArrayList<Colleges> arr, int fl, OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
        this.fl = fl;
        this.oclistener = oclistener;
    }

    public YxListAdapter(Context context, ArrayList<Colleges> arr, int fl) {
        this.context = context;
        this.arr = arr;
        this.fl = fl;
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
        // A fresh row is inflated once and its sixteen child views cached in the Holder. Recycled
        // rows reuse that Holder from the tag.
        if (view == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.yx_list_item, null);
            holder.rl_sdyx = (RelativeLayout) view.findViewById(R.id.rl_sdyx);
            holder.txt_sdyx = (TextView) view.findViewById(R.id.txt_sdyx);
            holder.rl_zyfs = (RelativeLayout) view.findViewById(R.id.rl_zyfs);
            holder.txt_zyfs = (TextView) view.findViewById(R.id.txt_zyfs);
            holder.rl_zyxq = (RelativeLayout) view.findViewById(R.id.rl_zyxq);
            holder.txt_zyxq = (TextView) view.findViewById(R.id.txt_zyxq);
            holder.rl_zlyq = (RelativeLayout) view.findViewById(R.id.rl_zlyq);
            holder.txt_zlyq = (TextView) view.findViewById(R.id.txt_zlyq);
            holder.t_name = (TextView) view.findViewById(R.id.t_name);
            holder.rl_xy = (RelativeLayout) view.findViewById(R.id.rl_xy);
            holder.xy_jt = (ImageView) view.findViewById(R.id.xy_jt);
            holder.l_xy = (RelativeLayout) view.findViewById(R.id.l_xy);
            holder.txt_djxm = (TextView) view.findViewById(R.id.txt_djxm);
            holder.rl_djxm = (RelativeLayout) view.findViewById(R.id.rl_djxm);
            holder.rl_zjzy2 = (RelativeLayout) view.findViewById(R.id.rl_zjzy2);
            holder.txt_zjzy2 = (TextView) view.findViewById(R.id.txt_zjzy2);
            //给itemview设置tag,方便在ListView保存和管理每个view的状态
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Final so the click handler below can capture this item and flip its flag.
        final Colleges bean = arr.get(position);
        // Each detail field follows the same rule: an empty string hides its container and skips
        // setText. Stale text left in a recycled row is never seen, because a container is shown
        // only together with new text. The getters must not return null, since equals is called on
        // each result.
        if (bean.getXfsl().equals("")) {
            holder.rl_zyfs.setVisibility(View.GONE);
        } else {
            holder.rl_zyfs.setVisibility(View.VISIBLE);
            holder.txt_zyfs.setText(bean.getXfsl());
        }

        if (bean.getXfxq().equals("")) {
            holder.rl_zyxq.setVisibility(View.GONE);
        } else {
            holder.rl_zyxq.setVisibility(View.VISIBLE);
            holder.txt_zyxq.setText(bean.getXfxq());
        }

        if (bean.getZlyq().equals("")) {
            holder.rl_zlyq.setVisibility(View.GONE);
        } else {
            holder.rl_zlyq.setVisibility(View.VISIBLE);
            holder.txt_zlyq.setText(bean.getZlyq());
        }

        // The name also fills t_name below unconditionally, so it appears there even when this
        // line is hidden.
        if (bean.getName().equals("")) {
            holder.rl_sdyx.setVisibility(View.GONE);
        } else {
            holder.rl_sdyx.setVisibility(View.VISIBLE);
            holder.txt_sdyx.setText(bean.getName());
        }

        if (bean.getZjzy().equals("")) {
            holder.rl_zjzy2.setVisibility(View.GONE);
        } else {
            holder.rl_zjzy2.setVisibility(View.VISIBLE);
            holder.txt_zjzy2.setText(bean.getZjzy());
        }

        if (bean.getDjxm().equals("")) {
            holder.rl_djxm.setVisibility(View.GONE);
        } else {
            holder.rl_djxm.setVisibility(View.VISIBLE);
            holder.txt_djxm.setText(bean.getDjxm());
        }

        holder.t_name.setText(bean.getName());

        // sta 0 means collapsed: the section is hidden and the arrow points down. Any other value
        // shows the section with the up arrow. Both branches set visibility and icon, so recycled
        // rows don't keep another item's state.
        if (bean.getSta() == 0) {
            holder.l_xy.setVisibility(View.GONE);
            holder.xy_jt.setImageDrawable(context.getResources().getDrawable(R.drawable.jt_down));
        } else {
            holder.l_xy.setVisibility(View.VISIBLE);
            holder.xy_jt.setImageDrawable(context.getResources().getDrawable(R.drawable.jt_up));
        }

        holder.rl_xy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles only between 0 and 1; any other value is left as is, so such a row stays
                // expanded and the tap just redraws. Example: sta 0 becomes 1, the redraw shows
                // l_xy with the up arrow, and a second tap sets it back to 0.
                if (bean.getSta() == 0) {
                    bean.setSta(1);
                } else if (bean.getSta() == 1) {
                    bean.setSta(0);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class Holder {
        private RelativeLayout rl_sdyx;
        private TextView txt_sdyx;
        private RelativeLayout rl_zyfs;
        private TextView txt_zyfs;
        private RelativeLayout rl_zyxq;
        private TextView txt_zyxq;
        private RelativeLayout rl_zlyq;
        private TextView txt_zlyq;

        private TextView txt_djxm;
        private TextView txt_zjzy2;

        private TextView t_name;
        private RelativeLayout rl_xy;
        private ImageView xy_jt;
        private RelativeLayout l_xy;
        private RelativeLayout rl_djxm;
        private RelativeLayout rl_zjzy2;
    }

    /**
     * Extends View.OnClickListener, so implementers provide both onClick and Rlclick.
     */
    public interface OnClick extends View.OnClickListener {
        void Rlclick(BaseAdapter baseadapter, View view, int position);
    }

    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the row position as an Integer. The callback gets
            // this adapter, the view and that position.
            int position = (int) v.getTag();
            myListener.Rlclick(YxListAdapter.this, v, position);
        }
    };

    public interface OnItemClickListener {
        void onClick(int position, List<Colleges> colleges, View view);
    }
}
