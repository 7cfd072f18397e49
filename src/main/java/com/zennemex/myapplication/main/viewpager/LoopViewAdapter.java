package com.zennemex.myapplication.main.viewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Endless carousel: page n shows picture n % count, so the pager can turn on for ever. Each
 * picture view is moved to the page that asks for it.
 */
public class LoopViewAdapter extends PagerAdapter {
    private final ArrayList<ImageView> mImgList;

    public LoopViewAdapter(ArrayList<ImageView> mImgList) {
        this.mImgList = mImgList;
    }

    @Override
    public int getCount() {
        return mImgList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = mImgList.get(position % mImgList.size());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view may already show on a neighbouring page of the loop: it is moved, not removed.
    }
}
