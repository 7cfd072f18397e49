/*
 * Shows a list of NormalItem entries as button-styled text rows. Items whose type is "0" get grey
 * text on the bg_but_imak background, and every other type gets white text on the login_btn
 * background. Each row's text view stores its position in its tag, and a shared listener passes
 * that position to MyClickListener.detail. This adapter never calls more.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.media.R;

import com.zennemex.bean.NormalItem;

import java.util.ArrayList;
import java.util.List;

public class But_adapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    private List<NormalItem> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private MyClickListener myListener;

    /**
     * Clicks reach detail with the row position. more is part of the contract, but this adapter
     * never invokes it.
     */
    public interface MyClickListener extends View.OnClickListener {
        void detail(BaseAdapter baseAdapter, View view, int position);
        void more(BaseAdapter baseAdapter, View view, int position);
    }
    public void setOnClickListener(MyClickListener myListener) {
        this.myListener = myListener;
    }
    public But_adapter(Context context, List<NormalItem> list) {
        mContext = context;
        this.list =list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        NormalItem normalItem = list.get(i);
        if (view == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(com.example.coffee.R.layout.item_but, null);
            viewHolder = new ViewHolder();
            viewHolder.text= view.findViewById(R.id.text);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null type throws NullPointerException here. Both branches set the color and the
        // background, so a recycled row never keeps the previous item's style.
        if(normalItem.getType().equals("0")){
            viewHolder.text.setTextColor(mContext.getResources().getColor(com.example.coffee.R.color.black_888));
            viewHolder.text.setBackgroundResource(com.example.coffee.R.drawable.bg_but_imak);
        }else {
            viewHolder.text.setTextColor(mContext.getResources().getColor(com.example.coffee.R.color.white));
            viewHolder.text.setBackgroundResource(com.example.coffee.R.drawable.login_btn);
        }
        // The position is refreshed on every bind so a recycled row reports the item it now shows.
        viewHolder.text.setTag(i);
        viewHolder.text.setOnClickListener(mOnClickListener);
            viewHolder.text.setText(normalItem.getName());
        return view;
    }
    /**
     * If no listener has been set, the click is dropped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                Integer pos = (Integer) v.getTag();
                // Only clicks on the view with id text reach detail.
                switch (v.getId()) {
                    case R.id.text:
                        myListener.detail(But_adapter.this, v, pos);
                        break;
                }

            }
        }
    };

    final static class ViewHolder {
        TextView text;

    }
}
