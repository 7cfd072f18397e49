/*
 * Displays a list of Institutions as rows. Each row shows two name fields, country, city, a type
 * text and a logo that Glide loads from a fixed base URL. Each item's getIs_attention flag decides
 * whether the field labels appear in Chinese or English. The clickable rl_yx area of each row
 * stores its position in its tag. One shared listener reads that position back and passes it to
 * the MyClickListener set through setOnClickListener, and does nothing if no listener is set.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Institutions;
import com.zennemex.core.GetCzz;
import com.example.coffee.R;

import java.util.List;

public class Bus_item extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Null until setOnClickListener is called, and clicks are ignored while it is null.
     */
    private MyClickListener myListener;
    private List<Institutions> list;

    public void setOnClickListener(MyClickListener myListener) {
        this.myListener = myListener;
    }

    public Bus_item(Context mContext, List<Institutions> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // Read before the view is recycled, so an out-of-range position throws
        // IndexOutOfBoundsException.
        Institutions mContent = list.get(position);
        if (view == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.bus_item, null);
            viewHolder = new ViewHolder();
            viewHolder.displayname = (TextView) view
                    .findViewById(R.id.displayname);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.country_label = (TextView) view.findViewById(R.id.country_label);
            viewHolder.country = (TextView) view.findViewById(R.id.country);
            viewHolder.city = (TextView) view.findViewById(R.id.city);
            viewHolder.city_label = (TextView) view.findViewById(R.id.city_label);
            viewHolder.country_label = (TextView) view.findViewById(R.id.country_label);
            viewHolder.type_label = (TextView) view.findViewById(R.id.type_label);
            viewHolder.type = (TextView) view.findViewById(R.id.type);
            viewHolder.xiangq = (TextView) view.findViewById(R.id.xiangq);
            viewHolder.logo = (ImageView) view.findViewById(R.id.logo);
            viewHolder.rl_yx = (RelativeLayout) view.findViewById(R.id.rl_yx);
            view.setTag(viewHolder);
        }else{
            viewHolder = (Bus_item.ViewHolder) view.getTag();
        }
        viewHolder.displayname.setText(mContent.getName());
        viewHolder.name.setText(mContent.getJigouming());
        viewHolder.country.setText(mContent.getCountry());
        viewHolder.city.setText(mContent.getCity());
        // Shows the text that GetCzz.getInsType returns for the item's type value.
        viewHolder.type.setText(GetCzz.getInsType(mContent.getType()));

        // Appends the item's logo path to the base URL and loads it as a bitmap. On a load error
        // it shows sch_logo. Calling into() on a reused ImageView makes Glide cancel that view's
        // earlier request, so a recycled row does not show the previous item's logo.
        Glide.with(mContext).asBitmap().load(
                "https://files.example/" + mContent.getLogo()).error(R.drawable.sch_logo).into(viewHolder.logo);

        // The labels are set on every bind in both branches, because a recycled row may come from
        // an item with the other flag value.
        if (mContent.getIs_attention()) {
            viewHolder.country_label.setText("省份:");
            viewHolder.city_label.setText("城市:");
            viewHolder.type_label.setText("机构类型:");

        }  else {
            viewHolder.country_label.setText("Country:");
            viewHolder.city_label.setText("City:");
            viewHolder.type_label.setText("Institution Type:");

        }
        // Stores the position on every bind so a recycled row reports its current position,
        // letting one listener instance serve all rows.
        viewHolder.rl_yx.setTag(position);
        viewHolder.rl_yx.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * getView always sets a tag on rl_yx before attaching this listener, so the Integer cast and
     * its unboxing in detail receive a value.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                Integer pos = (Integer) v.getTag();
                // Only clicks on rl_yx are forwarded. Views with any other id fall through without
                // a callback.
                switch (v.getId()) {
                    case R.id.rl_yx:
                        myListener.detail(Bus_item.this, v, pos);
                        break;
                }

            }
        }
    };

    /**
     * Because this extends View.OnClickListener, implementers must also supply onClick(View). This
     * adapter only calls detail.
     */
    public interface MyClickListener extends View.OnClickListener {
        void detail(BaseAdapter adapter, View view, int location);
    }

    final static class ViewHolder {
        TextView displayname;
        TextView name;
        TextView xiangq;

        TextView country_label;
        TextView country;
        TextView type_label;
        TextView type;
        TextView city_label;
        TextView city;
        ImageView logo;
        RelativeLayout rl_yx;

    }
}
