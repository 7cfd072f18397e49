/*
 * Builds the tabbed pages of a contact picker. Page 0 lists all friends from the DAO, sorted by
 * QDSortUtil, and every other page lists all groups. Taps go to the OnItemClickListener together
 * with the page's adapter, so the receiver can tell a friend from a group. The friend page's
 * ListView and list are kept so movetoletter can scroll to the first friend with a given initial,
 * which needs page 0 to be instantiated first. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page and reloads data from the DAOs.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

import com.zennemex.core.PinYinUtil;
import com.zennemex.im.util.QDSortUtil;
import com.example.coffee.R;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;

import java.util.List;

/**
 * 选择联系人界面Adatper
 */

public class QDSelectionPagerAdapter extends PagerAdapter {
    
    private Context context;
    private String[] tabTitles;
    private QDSelectionPagerAdapter.OnItemClickListener onItemClickListener;
    private boolean isMulti;
    /**
     * Read only when page 0 is built, so it must be set before then. It is applied only when there
     * is a single tab.
     */
    private List<String> excludedList;
    private List<QDFriend> friendList;
    /**
     * Holds the friend list page (page 0), which movetoletter scrolls.
     */
    private ListView listView;

    public QDSelectionPagerAdapter(Context context, String[] tabTitles,
            QDSelectionPagerAdapter.OnItemClickListener onItemClickListener, boolean isMulti) {
        this.context = context;
        this.tabTitles = tabTitles;
        this.onItemClickListener = onItemClickListener;
        this.isMulti = isMulti;
    }
    
    @Override
    public int getCount() {
        return tabTitles.length;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        
        final BaseAdapter adapter;
        if (position == 0) {
            // With one tab, the friend page honours isMulti for check marks and applies the
            // exclusion list. With more tabs, the friend page never shows check marks and
            // exclusions are not applied.
            if (getCount() == 1) {
                if (isMulti) {
                    adapter = new QDSelectionAdapter(context, R.layout.item_contact, true);
                } else {
                    adapter = new QDSelectionAdapter(context, R.layout.item_contact, false);
                }
                ((QDSelectionAdapter) adapter).setExcludedList(excludedList);
            } else {
                adapter = new QDSelectionAdapter(context, R.layout.item_contact, false);
            }
            // Friends are reloaded from the DAO on every instantiation, replacing the list that
            // movetoletter searches.
            friendList = QDFriendDao.getInstance().getAllFriends();
            friendList=QDSortUtil.sortFriend(friendList);
            this.listView = listView;
    
            ((QDSelectionAdapter) adapter).setDataList(friendList);
        } else {
            adapter = new QDGroupAdapter(context, R.layout.item_contact);
            ((QDGroupAdapter) adapter).setDataList(QDGroupDao.getInstance().getAllGroup());
        }

        listView.setAdapter(adapter);
    
        container.addView(listView, params);
        listView.setTag(position);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, taps are ignored. The callback position shadows the page
                // position and indexes this page's adapter.
                if (onItemClickListener != null) {
                    // The object passed is the row's QDFriend on the friend page, or the group
                    // adapter's item on other pages.
                    if (adapter instanceof QDSelectionAdapter) {
                        onItemClickListener.onItemClickListener(adapter, ((QDSelectionAdapter) adapter).getItem(position));
                    } else {
                        onItemClickListener.onItemClickListener(adapter, ((QDGroupAdapter) adapter).getItem(position));
                    }
                }
            }
        });
        
        return listView;
    }
    
    public interface OnItemClickListener {
        void onItemClickListener(BaseAdapter adapter, Object object);
    }

    public void setExcludedList(List<String> excludedList) {
        this.excludedList = excludedList;
    }

    /**
     * Scrolls the friend page to the first friend whose uppercased pinyin initial equals d, so d
     * must be uppercase, such as "M". If no friend matches, the list does not move.
     */
    public void movetoletter(String d)
    {
        for(int i=0;i<friendList.size();i++)
        {
            String d1=PinYinUtil.getPinYin(friendList.get(i).getName()).substring(0,1).toUpperCase();
            if(d1.equals(d))
            {
                listView.setSelection(i);
                break;
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
