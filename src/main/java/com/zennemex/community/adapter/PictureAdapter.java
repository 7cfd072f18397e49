/*
 * Pages a ViewPager through a list of ready-made views. Each page is added to the container when
 * it is created and removed when it is destroyed.
 */
package com.zennemex.community.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of the picture viewer, one view a picture.
 */
public class PictureAdapter extends PagerAdapter {

    private List<View> listViews;

    public PictureAdapter(List<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so the key and the view are
        // matched by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = listViews.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same view can
        // be added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changes to listViews are shown.
        return POSITION_NONE;
    }
}
