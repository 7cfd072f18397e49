/*
 * Binds OfferShow2 records to list_offer_item2 rows, reusing rows through a Holder kept in each
 * row's tag. Each row shows the user name, school, two category names (lxgs, gjxx), major, the
 * tail of the admission date, gpa, cqb, type, and an avatar loaded with Glide. The hpd_xz and
 * rq_xz icons are hidden when their category name is empty. Those icons and the ll_date block
 * report taps, with the row position, to the OnClick given to setOnClickListener. The xz_flag
 * string, set from outside before rows are drawn, picks which icon shows img_sx_js and which shows
 * img_sx_hs.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.OfferShow2;
import com.zennemex.myapplication.util.RoundImageView2;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * 我的Offer列表 适配器
 */
public class OfferListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;                                                                // 布局
    /**
     * Read live by getCount and getView; the list redraws only when the ListView refreshes.
     */
    public ArrayList<OfferShow2> arr;                                                               // 动态数组
    /**
     * Compared in getView against "sch_name", "lxgs" and "gjxx"; other non-empty values change no
     * icon.
     */
    private String xz_flag;                                                                         // 选择标记
    private Context context;                                                                        // 上下文对象
    private int fl;                                                                                 // 布局标记

    /**
     * Neither constructor sets inflater; getView creates one whenever it inflates a row.
     */
    public OfferListAdapter2(Context context, ArrayList<OfferShow2> arr) {
        this.context = context;
        this.arr = arr;
    }
    public OfferListAdapter2(Context context, ArrayList<OfferShow2> arr,int fl) {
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
        // Returns the position, not the OfferShow2 record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // With no row to recycle, a row is inflated and its views are cached in a Holder tag for
        // later reuse.
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_offer_item2, null);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.sch_name = (TextView) convertView.findViewById(R.id.sch_name);

            holder.lxgs =  convertView.findViewById(R.id.lxgs);
            holder.gjxx =  convertView.findViewById(R.id.rq);

            holder.ll_date =  convertView.findViewById(R.id.ll_date);
            holder.hpd_xz =  convertView.findViewById(R.id.hpd_xz);
            holder.rq_xz =  convertView.findViewById(R.id.rq_xz);
            holder.zy =  convertView.findViewById(R.id.zy);
            holder.rxqr =  convertView.findViewById(R.id.rxqr);
            holder.cqb =  convertView.findViewById(R.id.cqb);
            holder.v1 =  convertView.findViewById(R.id.v1);
            holder.v2 =  convertView.findViewById(R.id.v2);
            holder.gpa =  convertView.findViewById(R.id.gpa);
            holder.v3 =  convertView.findViewById(R.id.v3);
            holder.type =  convertView.findViewById(R.id.type);
            holder.ll_lxgs =  convertView.findViewById(R.id.ll_lxgs);
            holder.lxgs =  convertView.findViewById(R.id.lxgs);
            holder.img_v1 =  convertView.findViewById(R.id.img_v1);
            holder.ll_gjxx =  convertView.findViewById(R.id.ll_gjxx);
            holder.gjxx = (TextView) convertView.findViewById(R.id.gjxx);
            holder.img_v2 =  convertView.findViewById(R.id.img_v2);
            holder.img_tx =  convertView.findViewById(R.id.img_tx);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field passed to setText or equals below must be non-null, except rx_date, which is
        // checked.
        final OfferShow2 item = arr.get(position);
        holder.user_name.setText(item.getUser_name());
        holder.sch_name.setText(item.getSch_name());
        holder.lxgs.setText(item.getLxgs_name());
        holder.gjxx.setText(item.getGjxx_name());

        // Loads the avatar as a bitmap from a fixed remote base followed by getUser_logo(). If the
        // load fails, defaultpic is shown. Glide.with(context) ties the request to that context's
        // lifecycle.
        Glide.with(context)
                .asBitmap()
                .load("https://filebrowse.example/"+item.getUser_logo())
                .error(R.drawable.defaultpic)
                .into(holder.img_tx);

        // Each icon is shown only when its category name is non-empty, and visibility is set both
        // ways so a recycled row does not keep the old state.
        if (item.getLxgs_name().equals("")) {
            holder.hpd_xz.setVisibility(View.GONE);
        } else {
            holder.hpd_xz.setVisibility(View.VISIBLE);
        }

        if (item.getGjxx_name().equals("")) {
            holder.rq_xz.setVisibility(View.GONE);
        } else {
            holder.rq_xz.setVisibility(View.VISIBLE);
        }
        /**
         * 点击监听
         */
        holder.hpd_xz.setTag(position);
        holder.hpd_xz.setOnClickListener(MyClickListener);
        // A tap on the date block is passed to OnClick.detail.
        holder.ll_date.setTag(position);
        holder.ll_date.setOnClickListener(MyClickListener);
        holder.rq_xz.setTag(position);
        holder.rq_xz.setOnClickListener(MyClickListener);
        holder.zy.setText(item.getZy());

        // Only the last four characters are shown, for example "abcdefg" becomes "defg". A null
        // value, or one of four characters or fewer, leaves rxqr empty.
        String rx_date=item.getRx_date();
        // Cleared first so a recycled row does not keep the previous date when this record's date
        // is null or too short.
        holder.rxqr.setText("");
        if (rx_date!=null){
            if (rx_date.length()>4){
                // Because the length is above 4, the start index length-4 is at least 1, so the
                // cut is always in range; a 10-character date gives characters 6 to 9.
                String rx_date1=rx_date.substring(rx_date.length()-4,rx_date.length());
                holder.rxqr.setText(rx_date1);
            }
        }

        holder.gpa.setText(item.getGpa());
        holder.cqb.setText(item.getCqb());
        holder.type.setText(item.getType());
        /**
         *图片变更
         */
        Bitmap bitmap_yes = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_sx_hs);
        Bitmap bitmap_no = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_sx_js);
        // getXz_flag must be non-null here, so setXz_flag must run before the first row is drawn.
        // An empty flag leaves the icon images untouched.
        if (!getXz_flag().equals("") ) {

            // With "sch_name", both icons show img_sx_hs; this layout has no school icon to mark.
            if (getXz_flag().equals("sch_name")) {
                holder.hpd_xz.setImageBitmap(bitmap_yes);
                holder.rq_xz.setImageBitmap(bitmap_yes);
            }
            // With "lxgs", hpd_xz shows img_sx_js and rq_xz shows img_sx_hs; "gjxx" below gives
            // the reverse.
            if (getXz_flag().equals("lxgs")) {
                holder.hpd_xz.setImageBitmap(bitmap_no);
                holder.rq_xz.setImageBitmap(bitmap_yes);
            }
            if (getXz_flag().equals("gjxx")) {
                holder.hpd_xz.setImageBitmap(bitmap_yes);
                holder.rq_xz.setImageBitmap(bitmap_no);
            }
        }

        return convertView;
    }

    // 接口与接口实例化
    private OnClick myListener;

    /**
     * detail is called for taps on ll_date; the other three methods are called for the icon ids.
     */
    public interface OnClick extends View.OnClickListener {
        void detail(BaseAdapter arrayAdapter, View arg1, int position);
        void SchNameclick(BaseAdapter arrayAdapter, View arg1, int position);

        void Hpdclick(BaseAdapter arrayAdapter, View arg1, int position);

        void Rqclick(BaseAdapter arrayAdapter, View arg1, int position);
    }

    /**
     * This must be set before any tap, because MyClickListener calls myListener directly.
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

            // getView stored the position as an Integer tag on each view that uses this listener.
            int position = (Integer) v.getTag();
            // Routes the tap by view id; a view with any other id triggers nothing.
            switch (v.getId()) {
                case R.id.ll_date:
                    myListener.detail(OfferListAdapter2.this, v, position);
                    break;
                case R.id.hpd_xz:
                    myListener.Hpdclick(OfferListAdapter2.this, v, position);
                    break;
                case R.id.rq_xz:
                    myListener.Rqclick(OfferListAdapter2.this, v, position);
                    break;
                case R.id.sch_name_xz:
                    myListener.SchNameclick(OfferListAdapter2.this, v, position);
                    break;
            }
        }
    };

    /**
     * 封装Holder控件
     */
    class Holder {
        /**
         * Views looked up once per inflated row and kept in the row's tag.
         */
        TextView user_name;
        TextView sch_name;
        TextView zy;
        TextView rxqr;
        TextView gpa;
        TextView cqb;

        TextView type;
        TextView lxgs;
        TextView gjxx;

        RoundImageView2 img_tx;
        ImageView hpd_xz;
        ImageView rq_xz;
        ImageView img_v1;
        ImageView img_v2;

        LinearLayout ll_lxgs;
        LinearLayout ll_gjxx;
        LinearLayout ll_date;
        View v1;
        View v2;
        View v3;
    }
}
