/*
 * Fills popular_item rows from ExperBean posts and sends taps on three buttons to one listener.
 * Each bind sets the portrait, name, title, text, time and counts, and draws the like and collect
 * buttons from the bean's flags. It then attaches new click handlers. Those handlers capture the
 * row's position, so a recycled row reports the position it now shows. Each handler gives the
 * listener the adapter, the tapped view and that position.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ExperBean;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Posts of the experience, question and strategy boards: writer, title, text, time, likes and
 * replies, with a like, a collect and a more button handed to the listener with the row's position.
 */
public class PopularAdapter extends BaseAdapter {

    /**
     * The interface extends View.OnClickListener, so anyone who implements it must also supply
     * onClick, which this adapter never calls.
     */
    public interface MyPopuClickListener extends View.OnClickListener {
        void like(BaseAdapter adapter, View view, int position);

        void more(BaseAdapter adapter, View view, int position);

        void collect(BaseAdapter adapter, View view, int position);
    }

    private Context context;
    private ArrayList<ExperBean> list;
    /**
     * Optional; while it is null, taps on the three buttons do nothing.
     */
    private MyPopuClickListener listener;

    public PopularAdapter(Context context, ArrayList<ExperBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(MyPopuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popular_item, parent, false);
        }
        // The time is formatted with a new yyyy-MM-dd HH:mm formatter on each bind, and a null
        // time shows as empty text. The text passes through HtmlUtil.delHTMLTag before it is
        // shown.
        ExperBean bean = list.get(position);
        // The portrait is fetched by Glide from a fixed base address followed by getHeadPortrait,
        // and it loads asynchronously into the reused image view.
        Glide.with(context).load("https://files.example/" + bean.getHeadPortrait()).into((ImageView) convertView.findViewById(R.id.pop_portrait));
        ((TextView) convertView.findViewById(R.id.pop_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.pop_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.pop_content)).setText(HtmlUtil.delHTMLTag(bean.getConent()));
        ((TextView) convertView.findViewById(R.id.pop_time)).setText(bean.getCreatetime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getCreatetime()));
        ((TextView) convertView.findViewById(R.id.pop_like_num)).setText(bean.getLike());
        ((TextView) convertView.findViewById(R.id.pop_reply_num)).setText(bean.getReplycount());
        Button like = convertView.findViewById(R.id.pop_like);
        // The like button's background shows isThumb: liked_img2 when true and liked_img1 when
        // false. It is set on every bind, so a recycled row is redrawn correctly.
        like.setBackgroundResource(bean.isThumb() ? R.drawable.liked_img2 : R.drawable.liked_img1);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean itself is not passed; the handler can read it with
                    // getItem(position).
                    listener.like(PopularAdapter.this, v, position);
                }
            }
        });
        Button collect = convertView.findViewById(R.id.pop_collect);
        // The label reads as collected when isCollect is true and as collect otherwise, so a
        // handler must update the bean and refresh the adapter for the label to change.
        collect.setText(bean.isCollect() ? "已收藏" : "收藏");
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.collect(PopularAdapter.this, v, position);
                }
            }
        });
        // The "more" button uses the view id mroe_ab; a handler is attached to it on every bind,
        // just as for the other two buttons.
        convertView.findViewById(R.id.mroe_ab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.more(PopularAdapter.this, v, position);
                }
            }
        });
        return convertView;
    }
}
