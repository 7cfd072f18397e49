/*
 * Pager adapter over a list of prebuilt page views. Each view is added to the container when its
 * page is created, removed when the page is destroyed, and serves as its own page key.
 */
package com.zennemex.loginandregister.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的页面适配器
 *
 */
public class MyPagerAdapter extends PagerAdapter {

    private ArrayList<View> viewList;
    /**
     * This constructor leaves viewList unset, and getCount reads it.
     */
    public MyPagerAdapter(){

    }

    public MyPagerAdapter(ArrayList<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount(){

        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){

        container.addView(viewList.get(position));

        // The view itself is returned as the page key, so isViewFromObject can match it by
        // identity.
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){

        // Only removes the view from the container. It stays in viewList and can be added again
        // later.
        container.removeView(viewList.get(position));
    }

    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }
}
