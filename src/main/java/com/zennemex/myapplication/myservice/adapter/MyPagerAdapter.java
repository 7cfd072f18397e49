/*
 * Pager adapter whose page objects are the fragments themselves. instantiateItem adds a fragment
 * to the pager container through the hosting activity's support FragmentManager, destroyItem
 * removes it, and isViewFromObject matches a page view to its fragment's root view. Transactions
 * commit at once, so a fragment's view exists before the pager compares views.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each added to the pager through its activity's FragmentManager. A fragment
 * that appears more than once in the list is shown on its first page only.
 */
public class MyPagerAdapter extends PagerAdapter {
    private final List<Fragment> fragments;

    public MyPagerAdapter(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // A fragment that is already added is not added again, which is why a fragment listed
        // twice stays on its first page.
        if (!fragment.isAdded()) {
            manager(container).beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only the first index of a fragment removes it, so destroying a later duplicate page
        // leaves the page that is shown in place.
        if (fragments.indexOf(fragment) == position && fragment.isAdded()) {
            manager(container).beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static FragmentManager manager(ViewGroup container) {
        // The container's context must be a FragmentActivity; otherwise this cast fails.
        return ((FragmentActivity) container.getContext()).getSupportFragmentManager();
    }
}
