/*
 * Pages through full-size images, one page per path, loading each with Glide into a freshly
 * inflated view. Each instantiated page's ImageView is recorded by position so getImageView can
 * hand it back. A tap on the image reports its position to the listener set through
 * setItemClickListener.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zennemex.im.activity.QDPicActivity;
import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大图展示
 */

public class QDPicAdapter extends PagerAdapter {

    private Context context;
    private List<String> pathList;
    /**
     * Keyed by page position. getImageView returns null for a position that has not been
     * instantiated yet.
     */
    private Map<Integer, ImageView> viewMap;
    private QDPicActivity.OnItemClickListener itemClickListener;


    public QDPicAdapter(Context context, List<String> pathList) {
        this.context = context;
        this.pathList = pathList;
        viewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // item图片
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic_show, null);
        ImageView picIV = view.findViewById(R.id.iv_pic);
        String path = pathList.get(position);
        // 加载图片
        GlideApp.with(context).load(path).into(picIV);
        // Added without layout params. The inflate above passed no parent, so the root's own
        // layout attributes are not applied.
        container.addView(view);
        // A later instantiation of the same position overwrites the earlier entry.
        viewMap.put(position, picIV);
        picIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap, since the handler calls it
                // without a null check.
                itemClickListener.onItemClick(position);
            }
        });
        return view;
    }

    public ImageView getImageView(int position) {
        return viewMap.get(position);
    }

    public void setItemClickListener(QDPicActivity.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
