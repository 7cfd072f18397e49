/*
 * Serves a list of fragments and their tab titles to a view pager, matching both lists by index,
 * so the title list needs at least as many entries as the fragment list.
 */
package com.zennemex.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> tab_titlest;
    private ArrayList<Fragment> fragmentst;
    public MyPagerAdapter(FragmentManager fm, ArrayList<String> tabTitlest, ArrayList<Fragment> fragmentst) {
        super(fm);
        tab_titlest = tabTitlest;
        this.fragmentst = fragmentst;
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentst.get(position);
    }

    @Override
    public int getCount() {
        return fragmentst.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_titlest.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager rebuilds
        // its pages from the current list.
        return POSITION_NONE;

    }
}
