/*
 * Group mute screen where the user switches mute for the whole group or picks individual members
 * to mute, then saves both to the server. onCreate runs initView, init, initall, initData and
 * initListener in that order, because each step uses fields set by the steps before it. Those are
 * the intent extras and group, the title bar, the stored mute flag, and then the member adapter.
 * selectedIds holds the accounts to mute and is shared with the adapter, which marks them. Saving
 * sends the group flag first and, only after that succeeds, one update per member.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zennemex.im.adapter.Group_black_member;
import com.zennemex.im.util.QDSortUtil;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;

import java.util.ArrayList;
import java.util.List;

public class Group_black extends QDBaseActivity {
    View view_title;
    LinearLayout all;
    ImageView iv_check;
    ListView lv_list;
    /**
     * 0 means the whole-group switch is off and 1 means it is on; initall reduces the stored value
     * to these two.
     */
    int mute;
    QDGroup group;
    List<QDGroupMember> list = new ArrayList<>();
    Group_black_member adapter;
    /**
     * Accounts currently marked for muting, filled from the server in initData and toggled by taps
     * on the list.
     */
    List<String> selectedIds = new ArrayList<>();
    int role;
    String groupId;
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);
        initView();
        init();
        initall();
        initData();
        initListener();
    }

    private void initData() {
        // Members come from the local database and are sorted by QDSortUtil before the server's
        // mute list arrives.
        list = QDSortUtil.sortGroupMember(QDGroupMemberDao.getInstance().getMembersByGroupId(groupId));
        adapter = new Group_black_member(this, list);
        lv_list.setAdapter(adapter);
        // Asynchronous: the list first appears with nothing marked, then this callback adds each
        // muted account and redraws.
        QDClient.getInstance().getGroupManager().getMute(groupId, new QDResultCallBack<List<QDGroupMember>>() {
            @Override
            public void onSuccess(List<QDGroupMember> object) {
                for (QDGroupMember s : object) {
                    selectedIds.add(s.getAccount() + "");
                }
                adapter.setSelectedIds(selectedIds);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void initall() {
        // The group's stored flag replaces any isMute extra read in initView. Any nonzero value
        // becomes 1, so a stored 2 is treated as on.
        mute = group.getIsMute();
        if (mute == 0) {
            mute = 0;
            iv_check.setImageResource(R.drawable.ic_round_unselected);
        } else {
            mute = 1;
            iv_check.setImageResource(R.drawable.ic_round_selected);
        }
    }

    private void initListener() {
        tvTitleback1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the whole-group flag drops every individual choice, so a single save
                // never combines both modes.
                total = 0;
                selectedIds.clear();
                adapter.setSelectedIds(selectedIds);
                adapter.notifyDataSetChanged();
                if (mute == 0) {
                    mute = 1;
                    iv_check.setImageResource(R.drawable.ic_round_selected);
                } else {
                    mute = 0;
                    iv_check.setImageResource(R.drawable.ic_round_unselected);
                }
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                total = 0;
                QDGroupMember member = list.get(position);
                // Members with role 1 or 2 cannot be toggled, and individual taps are ignored
                // while the whole group is muted.
                if (member.getRole() == 2 || member.getRole() == 1) {
                    return;
                }
                if (mute == 1) {
                    return;
                }
                // Tapping a marked account unmarks it, and tapping an unmarked one adds it; the
                // adapter then receives the same list again and redraws.
                if (selectedIds.contains(member.getAccount())) {
                    selectedIds.remove(member.getAccount());
                } else {
                    selectedIds.add(member.getAccount());
                }
                adapter.setSelectedIds(selectedIds);
                adapter.notifyDataSetChanged();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存对本群禁言的修改
                setGroupMute();
            }
        });


    }


    private void init() {
        initTitle(view_title);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText("禁言列表");
        tvTitleRight.setText(R.string.str_save);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    private void initView() {
        view_title = findViewById(R.id.view_title);
        all = findViewById(R.id.all);
        iv_check = findViewById(R.id.iv_check);
        lv_list = findViewById(R.id.lv_list);
        // Each extra is read only if it is present. groupId also loads the group from the local
        // database, which initall and setGroupMute depend on.
        if (getIntent().getExtras().get("groupId") != null) {
            groupId = getIntent().getExtras().getString("groupId");
            group = QDGroupDao.getInstance().getGroupById(groupId);
        }
        if (getIntent().getExtras().get("isMute") != null) {
            mute = getIntent().getExtras().getInt("isMute");
        }
        if (getIntent().getExtras().get("groupRole") != null) {
            role = getIntent().getExtras().getInt("groupRole");
        }
    }

    private void isVisible() {
        if(selectedIds.size()!=0){
            tvTitleRight.setVisibility(View.VISIBLE);
        }else {
            tvTitleRight.setVisibility(View.GONE);
        }
    }

    public void setGroupMute() {
        // 更新群禁言
        group.setIsMute(mute);
        QDClient.getInstance().getGroupManager().updateGroupMute(groupId, mute, new QDResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Member updates start only after the group flag has been saved; if that fails,
                // nothing is sent for members.
                setMemberMute();
            }

            @Override
            public void onError(String ex) {
                Toast.makeText(context, ex, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Sends one update per member in list, passing -1 for accounts in selectedIds and 0 for
     * everyone else.
     */
    public void setMemberMute() {
        getWaitingDialog().show();
        total = 0;
        for (int i = 0; i < list.size(); i++) {
            String account = list.get(i).getAccount();
            int sec=0;
            if (selectedIds.contains(account)){
                sec=-1;
            }else {
                sec=0;
            }
            QDClient.getInstance().getGroupManager().updateMemberMute(groupId, account, sec, new QDResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Callbacks arrive independently, so completion is found by counting
                    // successes. With 3 members, the third success makes total 3, equal to
                    // list.size(), which closes the dialog and the screen. An error dismisses the
                    // dialog but does not count, so total stays below the size and the screen
                    // stays open.
                    total++;
                    if (total == list.size()) {
                        getWaitingDialog().dismiss();
                        Toast.makeText(context,"保存成功",Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                @Override
                public void onError(String ex) {
                    getWaitingDialog().dismiss();
                    Toast.makeText(context, ex, Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
