/*
 * Binds a list of OfferShow records to list_offer_item rows for a ListView, and reuses rows
 * through a Holder kept in each row's tag. Each row shows four text fields and three clickable
 * icons, and an icon is hidden when its matching text is empty. Icon clicks go through the one
 * shared MyClickListener, which reads the row position from the icon's tag and forwards it to the
 * OnClick given to setOnClickListener. The xz_flag string, set from outside before rows are drawn,
 * picks which icon gets the djh image while the other two get i_yxz.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.OfferShow;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * 我的Offer列表 适配器
 */
public class OfferListAdapter extends BaseAdapter {

    private LayoutInflater inflater;                                                                // 布局
    /**
     * Read directly by getCount and getView, so a change to this list appears only when the
     * ListView redraws its rows.
     */
    public ArrayList<OfferShow> arr;
    /**
     * Compared in getView against "sch_name", "lxgs" and "gjxx"; any other non-empty value leaves
     * the icon images as they are.
     */
    private String xz_flag;                                                                         // 选择标记
    private Context context;                                                                        // 上下文对象
    private int fl;                                                                                 // 布局标记

    public OfferListAdapter(Context context, ArrayList<OfferShow> arr) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arr = arr;
    }

    /**
     * This constructor leaves inflater unset, but getView creates its own inflater whenever it
     * inflates a row, so both constructors work.
     */
    public OfferListAdapter(Context context, ArrayList<OfferShow> arr, int fl) {
        this.context = context;
        this.arr = arr;
        this.fl = fl;
    }

    public String getXz_flag() {
        return xz_flag;
    }

    public void setXz_flag(String xz_flag) {
        this.xz_flag = xz_flag;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the OfferShow; a caller that wants the record must read
        // arr.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are cached in a Holder tag; later reuse then skips every findViewById call.
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Replaces the inflater from the line above; both are inflaters for the same context.
            inflater = LayoutInflater.from(context);
            // With a null parent, the root layout params of list_offer_item are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.list_offer_item, null);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.sch_name = (TextView) convertView.findViewById(R.id.sch_name);
            holder.hpd = (TextView) convertView.findViewById(R.id.hpd);
            holder.rq = (TextView) convertView.findViewById(R.id.rq);
            holder.sch_name_xz = (ImageView) convertView.findViewById(R.id.sch_name_xz);
            holder.hpd_xz = (ImageView) convertView.findViewById(R.id.hpd_xz);
            holder.rq_xz = (ImageView) convertView.findViewById(R.id.rq_xz);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final OfferShow item = arr.get(position);
        holder.user_name.setText(item.getUser_name());
        holder.sch_name.setText(item.getSch_name());
        holder.hpd.setText(item.getDegree());
        holder.rq.setText(item.getPopularity());

        // getSch_name, getDegree and getPopularity must be non-null here. Visibility is set in
        // both branches because a recycled row may still carry the previous row's state.
        if (item.getSch_name().equals("")) {
            holder.sch_name_xz.setVisibility(View.GONE);
        } else {
            holder.sch_name_xz.setVisibility(View.VISIBLE);
        }

        if (item.getDegree().equals("")) {
            holder.hpd_xz.setVisibility(View.GONE);
        } else {
            holder.hpd_xz.setVisibility(View.VISIBLE);
        }

        if (item.getPopularity().equals("")) {
            holder.rq_xz.setVisibility(View.GONE);
        } else {
            holder.rq_xz.setVisibility(View.VISIBLE);
        }
        /**
         * 点击监听
         */
        holder.sch_name_xz.setTag(position);
        holder.sch_name_xz.setOnClickListener(MyClickListener);
        holder.hpd_xz.setTag(position);
        holder.hpd_xz.setOnClickListener(MyClickListener);
        holder.rq_xz.setTag(position);
        holder.rq_xz.setOnClickListener(MyClickListener);
        /**
         *图片变更
         */
        Bitmap bitmap_yes = BitmapFactory.decodeResource(context.getResources(), R.drawable.i_yxz);
        Bitmap bitmap_no = BitmapFactory.decodeResource(context.getResources(), R.drawable.djh);
        // getXz_flag must be non-null here, so setXz_flag has to be called before the first row is
        // drawn. An empty flag skips the whole block, and the icons keep whatever images they had,
        // including images left by a recycled row.
        if (!getXz_flag().equals("") ) {

            if (getXz_flag().equals("sch_name")) {
                holder.sch_name_xz.setImageBitmap(bitmap_no);
                holder.hpd_xz.setImageBitmap(bitmap_yes);
                holder.rq_xz.setImageBitmap(bitmap_yes);
            }
            // With flag "lxgs", hpd_xz gets the djh image and sch_name_xz and rq_xz get i_yxz; at
            // most one of these three checks can match.
            if (getXz_flag().equals("lxgs")) {
                holder.sch_name_xz.setImageBitmap(bitmap_yes);
                holder.hpd_xz.setImageBitmap(bitmap_no);
                holder.rq_xz.setImageBitmap(bitmap_yes);
            }
            if (getXz_flag().equals("gjxx")) {
                holder.sch_name_xz.setImageBitmap(bitmap_yes);
                holder.hpd_xz.setImageBitmap(bitmap_yes);
                holder.rq_xz.setImageBitmap(bitmap_no);
            }
        }

        return convertView;
    }

    // 接口与接口实例化
    private OnClick myListener;

    /**
     * An implementer must also supply onClick(View) from View.OnClickListener, but this adapter
     * only calls the three methods below.
     */
    public interface OnClick extends View.OnClickListener {
        void SchNameclick(BaseAdapter arrayAdapter, View arg1, int position);

        void Hpdclick(BaseAdapter arrayAdapter, View arg1, int position);

        void Rqclick(BaseAdapter arrayAdapter, View arg1, int position);
    }

    /**
     * This must be set before any icon is tapped, because MyClickListener calls myListener
     * directly.
     */
    public void setOnClickListener(OnClick Listener) {
        this.myListener = Listener;
    }

    /**
     * 各按钮点击事件
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // getView stored the position as an Integer tag, so this unboxing cast holds for the
            // icons bound there.
            int position = (Integer) v.getTag();
            // Dispatches on the tapped view's id; a view with any other id triggers nothing.
            switch (v.getId()) {
                case R.id.sch_name_xz:
                    myListener.SchNameclick(OfferListAdapter.this, v, position);
                    break;
                case R.id.hpd_xz:
                    myListener.Hpdclick(OfferListAdapter.this, v, position);
                    break;
                case R.id.rq_xz:
                    myListener.Rqclick(OfferListAdapter.this, v, position);
                    break;
            }
        }
    };

    /**
     * 封装Holder控件
     */
    class Holder {
        /**
         * Views looked up once per inflated row and kept in that row's tag.
         */
        TextView user_name;
        TextView sch_name;
        TextView hpd;
        TextView rq;
        ImageView sch_name_xz;
        ImageView hpd_xz;
        ImageView rq_xz;
    }
}
