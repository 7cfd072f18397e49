/*
 * Shows a group's muted members and a group-wide mute switch, reading groupId, isMute and
 * groupRole from the launching intent. onCreate runs initView, which reads the extras and loads
 * the cached group, then init, which sets the title and the switch image from that group and
 * requests the muted list, then initListener. The switch changes its state before the server
 * replies and changes it back on error. The title-right button opens a member picker, and the
 * picked member is sent to the server and added to the top of the list.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennemex.im.adapter.QDGroupMuteAdapter;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;

import java.util.ArrayList;
import java.util.List;

public class QDGroupMuteActivity extends QDBaseActivity {

    String groupId;
    private QDGroup group;
    View viewTitle;
    ImageView ivSwitch;
    ListView listView;
    private QDGroupMuteAdapter adapter;
    /**
     * mute holds the group's mute flag, where 0 means off and any other value means on. role stays
     * 0 unless the intent carries groupRole, and a role of 0 turns off the switch and leaves the
     * add button unset.
     */
    int mute, role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_mute);

        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        listView = (ListView) findViewById(R.id.lv_list);

        // getExtras() is used with no null check, so this activity must be started with extras.
        if (getIntent().getExtras().get("groupId") != null) {
            groupId = getIntent().getExtras().getString("groupId");
            // init reads group without a null check, so groupId must be passed and the group must
            // already be in the local group table.
            group = QDGroupDao.getInstance().getGroupById(groupId);
        }
        if (getIntent().getExtras().get("isMute") != null) {
            // init replaces this value with the cached group's flag before anything uses it.
            mute = getIntent().getExtras().getInt("isMute");
        }

        if (getIntent().getExtras().get("groupRole") != null) {
            role = getIntent().getExtras().getInt("groupRole");
        }
    }

    public void init() {
        // initTitle is called on the title view before the title fields from the base class are
        // set here and in initListener.
        initTitle(viewTitle);
        tvTitleName.setText(R.string.forbidden_list);
        if (role != 0) {
            tvTitleRight.setText(R.string.add_mute);
            tvTitleRight.setVisibility(View.VISIBLE);
        }
        // The switch image follows the cached group's flag: 0 shows the closed image and any other
        // value shows the open one.
        mute = group.getIsMute();
        if (mute == 0) {
            ivSwitch.setImageResource(R.mipmap.im_switcher_close);
        } else {
            ivSwitch.setImageResource(R.mipmap.im_switcher_open);
        }
        getMute();
    }

    /**
     * 获取群禁言列表
     */
    private void getMute() {
        // The adapter is created when this call succeeds, or earlier when a picked member is added.
        // Otherwise, before that and after onError, the list has no adapter.
        QDClient.getInstance().getGroupManager().getMute(groupId, new QDResultCallBack<List<QDGroupMember>>() {
            @Override
            public void onSuccess(List<QDGroupMember> data) {
                // The adapter gets role and groupId along with the row layout, so each row can act
                // on this group.
                adapter = new QDGroupMuteAdapter(context, R.layout.item_group_mute, role, groupId);
                listView.setAdapter(adapter);
                adapter.setDataList(data);
            }

            @Override
            public void onError(String desc) {

            }
        });
    }

    public void initListener() {
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A role of 0 ignores taps, so such members can see the switch but can't change
                // it.
                if (role != 0) {
                    setGroupMute();
                }
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member picker opens in its add-mute mode for this group. Its result comes
                // back in onActivityResult with chatId and chatName extras.
                Intent intent = new Intent(context, QDGroupMemberActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("mode", QDGroupMemberActivity.MODE_OF_ADD_MUTE);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_ADD_MUTE);
            }
        });
    }

    /**
     * 禁言开关
     */
    private void setGroupMute() {
        // The image, the field and the cached group change before the server replies. onError
        // changes them back.
        final int previous = mute;
        // For example, if mute is 0, the image turns open and 1 is stored in the field and in the
        // cached group and sent to the server. If the server call fails, previous (0) restores all
        // three.
        if (mute == 0) {
            ivSwitch.setImageResource(R.mipmap.im_switcher_open);
            mute = 1;
            group.setIsMute(mute);
        } else {
            ivSwitch.setImageResource(R.mipmap.im_switcher_close);
            mute = 0;
            group.setIsMute(mute);
        }

        QDClient.getInstance().getGroupManager().updateGroupMute(groupId, mute, new QDResultCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String desc) {
                mute = previous;
                group.setIsMute(previous);
                ivSwitch.setImageResource(previous == 0 ? R.mipmap.im_switcher_close : R.mipmap.im_switcher_open);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_ADD_MUTE && resultCode == RESULT_OK) {
            final String chatId = (String) data.getExtras().get("chatId");
            String chatName = (String) data.getExtras().get("chatName");
            // Only the picked chatId is sent, with -1 as the mute value. The list changes only
            // after the server succeeds.
            QDClient.getInstance().getGroupManager().updateMemberMute(groupId, chatId, -1,
                    new QDResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // The member is read back from the local member table for this group
                            // and account, then put at position 0 so it shows first.
                            QDGroupMember member = QDGroupMemberDao.getInstance().getMemberByGroupIdAndAccount(groupId, chatId);
                            if (adapter == null) {
                                adapter = new QDGroupMuteAdapter(context, R.layout.item_group_mute, role, groupId);
                                listView.setAdapter(adapter);
                                adapter.setDataList(new ArrayList<QDGroupMember>());
                            }
                            adapter.addData(0, member);
                        }

                        @Override
                        public void onError(String desc) {

                        }
                    });
        }
        // The base class still gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
