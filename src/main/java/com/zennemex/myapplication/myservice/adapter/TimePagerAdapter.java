/*
 * Serves a caller-built list of fragments as ViewPager pages: page n is element n of the list, and
 * the page count is its size.
 */
package com.zennemex.myapplication.myservice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TimePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> viewLists;

    public TimePagerAdapter(FragmentManager fm,
                            ArrayList<Fragment> viewLists) {
        super(fm);
        this.viewLists=viewLists;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already held
        // in the FragmentManager.
        return viewLists.get(position);
    }

    @Override
    public int getCount() {
        return viewLists.size();

    }
}
