package com.zennemex.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * The pager adapter type that the home fragments declare: tab titles over fragments.
 */
public class MyPagerAdapter2 extends MyPagerAdapter {

    public MyPagerAdapter2(FragmentManager fm, ArrayList<String> tabTitlest, ArrayList<Fragment> fragmentst) {
        super(fm, tabTitlest, fragmentst);
    }
}
