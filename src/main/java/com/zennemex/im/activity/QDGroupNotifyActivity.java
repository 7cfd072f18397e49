/*
 * Lists a group's notices and lets the user swipe a row to delete that notice. If the role is
 * nonzero, the user can also publish a new notice. init sets up a one-item delete swipe menu,
 * installs the handler for it and fetches the notices. initListener opens QDGroupReleaseActivity
 * in edit mode to write a notice, or in view mode with the tapped notice. Written text comes back
 * through onActivityResult and is sent to the server, and the notice the server returns goes to
 * the top of the list.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennemex.im.adapter.QDGroupNoticeAdapter;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroupNotice;
import com.eldanix.base.callback.QDResultCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QDGroupNotifyActivity extends QDBaseActivity {

    String groupId;
    View viewTitle;
    SwipeMenuListView lvList;
    private QDGroupNoticeAdapter adapter;
    String strDel;
    /**
     * colorMenuDel and strDel are loaded in initView so the swipe menu creator can use them
     * whenever it builds a menu.
     */
    int colorMenuDel, role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notify);

        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        lvList = (SwipeMenuListView) findViewById(R.id.lv_list);
        colorMenuDel = getResources().getColor(R.color.colorSwipeMenuDelete);
        strDel = getResources().getString(R.string.str_del);
        // getExtras() is used with no null check, so this activity must be started with extras.
        if (getIntent().getExtras().get("groupId") != null) {
            groupId = getIntent().getExtras().getString("groupId");
        }
        if (getIntent().getExtras().get("groupRole") != null) {
            role = getIntent().getExtras().getInt("groupRole");
        }
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(R.string.group_notice);
        if (role != 0) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(R.string.str_release1);
        }
        // The menu creator is set before the notice list is requested, so rows already have the
        // delete menu when the adapter is filled.
        createMenuCreator();
        lvList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu swipeMenu, int index) {
                // The notice is captured so the callback removes the row it deleted on the
                // server, wherever it now sits. Returning false lets the swipe menu close at once,
                // before the server replies.
                final QDGroupNotice notice = adapter.getItem(position);
                // The notice is deleted on the server by its id within this group.
                QDClient.getInstance().getGroupManager().deleteNotice(groupId, notice.getId(), new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The match is by reference (==), not by equals, so only that same notice
                        // object is removed. For example, if notice was at position 2 and a new
                        // notice was added at 0 in the meantime, the loop finds it at 3. If it is
                        // gone, nothing is removed.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (adapter.getItem(i) == notice) {
                                adapter.deleteIndex(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(String desc) {

                    }
                });
                return false;
            }
        });
        QDClient.getInstance().getGroupManager().getNoticeList(groupId, new QDResultCallBack<List<QDGroupNotice>> () {
            @Override
            public void onSuccess(List<QDGroupNotice> data) {
                // The adapter is built on success, or earlier when a notice is published. Until
                // then getItem and deleteIndex calls have no adapter to reach.
                adapter = new QDGroupNoticeAdapter(context, R.layout.item_group_notify);
                lvList.setAdapter(adapter);
                adapter.setDataList(data);
            }

            @Override
            public void onError(String desc) {

            }
        });
    }

    /**
     * 左滑删除
     */
    private void createMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each menu gets one item, 90 dp wide after dp2px converts it to pixels, with the
                // delete label and color loaded earlier.
                SwipeMenuItem item = QDUtils.createMenuItem(context, QDUtils.dp2px(context, 90), strDel,
                        colorMenuDel);
                menu.addMenuItem(item);
            }
        };
        lvList.setMenuCreator(creator);
    }

    public void initListener() {
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QDGroupReleaseActivity.class);
                // isEdit=true opens the release screen as an editor. That screen returns the typed
                // text, which onActivityResult reads.
                intent.putExtra("isEdit", true);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_RELEASE);
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, QDGroupReleaseActivity.class);
                // The tapped notice is passed as a Serializable under "groupNotice", and the
                // release screen shows it read-only because isEdit is not set.
                intent.putExtra("groupNotice", (Serializable) adapter.getItem(i));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_RELEASE && resultCode == RESULT_OK) {
            // In this result, "groupNotice" holds the plain text the user typed, not a notice
            // object.
            String notice = data.getExtras().getString("groupNotice");
            QDClient.getInstance().getGroupManager().addNotice(groupId, notice, new QDResultCallBack<QDGroupNotice>() {
                @Override
                public void onSuccess(QDGroupNotice data) {
                    if (adapter == null) {
                        adapter = new QDGroupNoticeAdapter(context, R.layout.item_group_notify);
                        lvList.setAdapter(adapter);
                        adapter.setDataList(new ArrayList<QDGroupNotice>());
                    }
                    // The server returns the created notice, and it is put at position 0 so the
                    // newest notice shows first.
                    adapter.addData(0, data);
                }

                @Override
                public void onError(String desc) {

                }
            });
        }
        // The base class still gets every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
