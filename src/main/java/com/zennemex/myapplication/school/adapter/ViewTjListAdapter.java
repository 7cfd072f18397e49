/*
 * Shows Views2 items in a ListView using the tj_item layout, filling a title, an image, times, two
 * counters and a date for each row. Row views are cached in a Holder kept in the row's tag, so a
 * recycled row is refilled rather than re-inflated. The image is fetched by Glide as a bitmap from
 * a fixed base address plus the item's url, falling back to the i_zwtp drawable on error. Tapping
 * the rl_tz container calls the OnItemClickListener with the position and the full list, then
 * redraws every row.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.Views2;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class ViewTjListAdapter extends BaseAdapter {

    /**
     * Public and kept by reference. A null entry is allowed and renders as a hidden row.
     */
    public ArrayList<Views2> arr;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener oclistener;


    /**
     * Stores the OnClick callback that MyClickListener forwards to.
     */
    public void setOnClickListener(OnClick onClick) {
        this.myListener = onClick;
    }

    private OnClick myListener;

    /**
     * oclistener must be non-null before any row is tapped, since the rl_tz handler calls it
     * directly.
     */
    public ViewTjListAdapter(Context context, ArrayList<Views2> arr, OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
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
            view = inflater.inflate(R.layout.tj_item, null);
            holder.txt_bt = (TextView) view.findViewById(R.id.txt_bt);
            holder.rl_tz = (RelativeLayout) view.findViewById(R.id.rl_tz);
            holder.img = (RoundImageView) view.findViewById(R.id.img);
            holder.t_times = (TextView) view.findViewById(R.id.t_times);
            holder.txt_ll = (TextView) view.findViewById(R.id.txt_ll);
            holder.txt_dz = (TextView) view.findViewById(R.id.txt_dz);
            holder.txt_sj = (TextView) view.findViewById(R.id.txt_sj);
            //给itemview设置tag,方便在ListView保存和管理每个view的状态
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Views2 bean = arr.get(position);
        // A null item hides the whole rl_tz container and returns before any field is bound. The
        // else branch restores visibility when a hidden row is reused for a real item.
        if (bean == null) {
            holder.rl_tz.setVisibility(View.GONE);
            return view;
        } else {
            holder.rl_tz.setVisibility(View.VISIBLE);
        }
        holder.txt_bt.setText(bean.getTitle());
        // The url is appended to the base address as is. On a load error the placeholder drawable
        // is shown in place of the image.
        Glide.with(context).asBitmap()
                .load("https://files.school.example/" + bean.getUrl())
                .error(R.drawable.i_zwtp)
                .into(holder.img);
        holder.t_times.setText(bean.getTimes());
        holder.txt_ll.setText(bean.getLl_nul());
        holder.txt_dz.setText(bean.getDz_num());
        holder.txt_sj.setText(bean.getDate());

        // Replaced on every bind, so a recycled row reports its current position and the current
        // list.
        holder.rl_tz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oclistener.onClick(position, arr, v);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class Holder {
        private TextView txt_bt;
        private RelativeLayout rl_tz;
        private RoundImageView img;
        private TextView txt_ll;
        private TextView t_times;
        private TextView txt_dz;
        private TextView txt_sj;


    }

    /**
     * Extends View.OnClickListener, so an implementer must provide onClick as well as Zyclick.
     */
    public interface OnClick extends View.OnClickListener {
        void Zyclick(BaseAdapter baseadapter, View view, int position);
    }

    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the row position as an Integer. Zyclick receives
            // this adapter, the view and that position.
            int position = (int) v.getTag();
            myListener.Zyclick(ViewTjListAdapter.this, v, position);
        }
    };

    public interface OnItemClickListener {
        void onClick(int position, ArrayList<Views2> datas, View view);
    }
}
