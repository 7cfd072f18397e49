/*
 * Builds a swipeable set of group-list pages, one per tab title, each a ListView backed by a
 * QDGroupAdapter. Page 0 lists the groups the user has joined, and every other page lists the
 * user's own groups. Tapping a row opens the group chat screen for a result. The list setters only
 * swap references. Because getItemPosition reports every page as changed, a later
 * notifyDataSetChanged on the pager rebuilds the pages from the current lists.
 */
package com.zennemex.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

import com.zennemex.im.activity.QDGroupChatActivity;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroup;

import java.util.List;

/**
 * 联系人界面Adapter
 */

public class QDGroupViewPagerAdapter extends PagerAdapter {
    
    private Context context;
    private String[] tabTitles;
    private List<QDGroup> mineGroupList;
    private List<QDGroup> joinedGroupList;
    
    public QDGroupViewPagerAdapter(Context context, String[] tabTitles,
            List<QDGroup> minGroupList, List<QDGroup> joinedGroupList) {
        this.context = context;
        this.tabTitles = tabTitles;
        this.mineGroupList = minGroupList;
        this.joinedGroupList = joinedGroupList;
    }
    
    @Override
    public int getCount() { return tabTitles.length; }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
    
        List<QDGroup> groupList;
        if (position == 0) { // 0号为已加入的群组
            // Any position other than 0 falls to the own-groups list, so a pager with more than
            // two titles shows that list on each extra page.
            groupList = joinedGroupList;
        } else {
            groupList = mineGroupList;
        }

        QDGroupAdapter groupAdapter = new QDGroupAdapter(context, R.layout.item_contact);
        listView.setAdapter(groupAdapter);
        groupAdapter.setDataList(groupList);
    
        container.addView(listView, params);
        listView.setTag(position);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback's position shadows the page position and indexes this page's group
                // adapter rows.
                QDGroup group = groupAdapter.getItem(position);
                Intent intent = new Intent(context, QDGroupChatActivity.class);
                intent.putExtra("chatId", group.getId());
                intent.putExtra("chatName", group.getName());
                ((Activity)context).startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_TO_GROUP_CHAT);
            }
        });
        
        return listView;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public CharSequence getPageTitle(int position) { return tabTitles[position]; }
    
    public void setMineGroupList(List<QDGroup> mineGroupList) {
        this.mineGroupList = mineGroupList;
    }
    
    /**
     * Mutates the list object held as the own-groups list, which is the same object the caller
     * passed in.
     */
    public void addMinGroup(QDGroup group) { mineGroupList.add(group); }
    
    public void setJoinedGroupList(List<QDGroup> joinedGroupList) {
        this.joinedGroupList = joinedGroupList;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, which is how lists set through the setters above take effect.
        return PagerAdapter.POSITION_NONE;
    }
}
