/*
 * Lists the locally stored groups in a two-tab pager and offers entry points to create a group or
 * search public groups. Every group from QDGroupDao is copied into both the mine and joined lists,
 * which the pager adapter receives by reference; the tab strip itself is hidden. A created group
 * returns through onActivityResult as the "group" extra and is appended through the adapter. The
 * group-chat request code instead triggers a full reload from the DAO.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zennemex.im.adapter.QDGroupViewPagerAdapter;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.zennemex.im.util.QDSearchType;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.database.QDGroupDao;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表显示
 **/
public class QDGroupActivity extends QDBaseActivity {

    View viewTitle;
    TabLayout tlTabLayout;
    ViewPager viewPager;
    LinearLayout llPatentLayout;
    TextView tv_search_group;

    String strTitle;
    String strCreate;
    String strMine;
    String strJoined;


    /**
     * Order is joined then mine; passed to the adapter together with the two lists.
     */
    private String[] tabTitles;
    private QDGroupViewPagerAdapter adapter;
    /**
     * The same list objects are handed to the adapter, so initData refills what the adapter holds.
     */
    private List<QDGroup> mineGroupList;
    private List<QDGroup> joinedGroupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_group_title);
        tlTabLayout = (TabLayout) findViewById(R.id.tl_group_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_group_pager);
        llPatentLayout = (LinearLayout) findViewById(R.id.ll_group_parent_layout);
        tv_search_group = (TextView) findViewById(R.id.tv_search_group);
        strMine = getResources().getString(R.string.group_mine);
        strJoined = getResources().getString(R.string.group_joined);
        strTitle = getResources().getString(R.string.group_title);
        strCreate = getResources().getString(R.string.group_create);
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(strTitle);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(strCreate);

        mineGroupList = new ArrayList<>();
        joinedGroupList = new ArrayList<>();
        tabTitles = new String[]{strJoined, strMine};
        // The lists are filled before the adapter is built, so the first display already has data.
        initData();
        adapter = new QDGroupViewPagerAdapter(context, tabTitles, mineGroupList, joinedGroupList);
        viewPager.setAdapter(adapter);
        tlTabLayout.setupWithViewPager(viewPager);
        tlTabLayout.setVisibility(View.GONE);
    }

    private void initData() {
        // Clearing first keeps a reload from duplicating entries.
        mineGroupList.clear();
        joinedGroupList.clear();
        List<QDGroup> list = QDGroupDao.getInstance().getAllGroup();
        for (QDGroup group : list) {
            mineGroupList.add(group);
            joinedGroupList.add(group);
        }
    }

    public void initListener() {

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QDCreateGroupActivity.class);
                // The result arrives in onActivityResult under this code, carrying the created
                // group.
                startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_CREATE_GROUP);
            }
        });


        tv_search_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDSearchActivity.class);
                // The search screen is told to look for public groups.
                intent.putExtra("searchMode", QDSearchType.SEARCH_MODE_OF_PUBLIC_GROUP);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case QDRequestCodeUtil.REQUEST_CODE_FOR_CREATE_GROUP://创建群组
                // A group is added only with RESULT_OK and a "group" extra; leaving the create
                // screen without creating returns no data and the list stays as it was.
                if (data != null && data.getExtras() != null) {//判断是否有返回值
                    if (data.getExtras().get("group") != null) {
                        QDGroup group = (QDGroup) data.getExtras().get("group");
                        if (resultCode == RESULT_OK) {
                            adapter.addMinGroup(group);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case QDRequestCodeUtil.REQUEST_CODE_FOR_TO_GROUP_CHAT://刷新群组列表
                if (resultCode==RESULT_OK){
                    // Reloads from the DAO, then passes both refilled lists to the adapter again
                    // before notifying it.
                    initData();
                    adapter.setMineGroupList(mineGroupList);
                    adapter.setJoinedGroupList(joinedGroupList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
