/*
 * Lists InviteBean names in a ListView, one zsdl_list_item row per entry. getView appends an image
 * marker after the name when flag_v is "1", then colours the text by the item's state. The
 * layout's own text colours are captured once per inflated row and kept in the Holder. A row
 * recycled from a coloured item can then be put back to that original look.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.myapplication.school.pojo.InviteBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class ZsdlListAdapter  extends BaseAdapter {

    public ArrayList<InviteBean> arr;
    private LayoutInflater inflater;
    private Context context;
    private int fl;


    public void setOnClickListener(OnClick onClick) {
        this.myListener = onClick;
    }

    private OnClick myListener;

    public ZsdlListAdapter(Context context, ArrayList<InviteBean> arr) {
        this.context = context;
        this.arr = arr;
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
    public View getView(int position, View view, ViewGroup viewgroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.zsdl_list_item, null);
            holder.t_zy = (TextView) view.findViewById(R.id.t_zy);
            // Captured before any setTextColor call, so it holds the layout's colours rather than
            // a state colour. The fallback branch below relies on this.
            holder.defaultColors = holder.t_zy.getTextColors();
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        InviteBean bean = arr.get(position);
        String name = bean.getName();
        // Two spaces are appended, and the image span covers only the last character, from length
        // - 1 to length. The image therefore replaces the second space and the first stays as a
        // gap. Example: a four-character name becomes six characters, with the span on index 5.
        // getFlag_v must not return null, since equals is called on it.
        if (bean.getFlag_v().equals("1")) {
            AdaptiveImageSpan imgSpan = new AdaptiveImageSpan(context, R.drawable.is_foreign_true1);
            name += "  ";
            int length = name.length();
            SpannableString str = new SpannableString(name);
            str.setSpan(imgSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // subSequence(0, length) spans the whole string, so the spanned text is set unchanged.
            holder.t_zy.setText(str.subSequence(0, length));
        } else {
            holder.t_zy.setText(bean.getName());
        }
        // State "1" greys the name and "2" colours it orange. Any other state restores the
        // layout's original text colour.
        if (bean.getState().equals("1")) {
            holder.t_zy.setTextColor(Color.parseColor("#AAAAAA"));
        } else if (bean.getState().equals("2")) {
            holder.t_zy.setTextColor(Color.parseColor("#EE6F00"));
        } else {
            holder.t_zy.setTextColor(holder.defaultColors);
        }
        return view;
    }

    class Holder {
        private TextView t_zy;
        private ColorStateList defaultColors;


    }

    /**
     * Extends View.OnClickListener, so implementers provide both onClick and Zyclick.
     */
    public interface OnClick extends View.OnClickListener {
        void Zyclick(BaseAdapter baseadapter, View view, int position);
    }

    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked view's tag must be an Integer position. It is passed, together with this
            // adapter and the view, to the callback set by setOnClickListener.
            int position = (int) v.getTag();
            myListener.Zyclick(ZsdlListAdapter.this, v, position);
        }
    };
}
