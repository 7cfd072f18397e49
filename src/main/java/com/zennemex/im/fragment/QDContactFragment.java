package com.zennemex.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.core.PinYinUtil;
import com.zennemex.core.SideBar;
import com.zennemex.im.activity.QDFriendApplyActivity;
import com.zennemex.im.activity.QDGroupActivity;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.im.activity.QDSearchActivity;
import com.zennemex.im.adapter.QDContactAdapter;
import com.zennemex.im.bean.QDContact;
import com.zennemex.im.util.QDContactUtil;
import com.zennemex.im.util.QDSearchType;
import com.zennemex.im.util.QDSortUtil;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.view.QDAlertView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.callback.QDContactCallBack;
import com.eldanix.base.callback.QDContactCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.callback.QDUserInfoCallBack;
import com.eldanix.base.callback.QDUserInfoCallBackManager;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Contacts tab. Friend rows get a swipe menu with remark and delete, a letter side bar jumps
 * through the list, and the fragment listens for contact refreshes and user status changes.
 */
public class QDContactFragment extends QDBaseFragment implements QDContactCallBack
        , QDUserInfoCallBack, SideBar.OnTouchingLetterChangedListener {
    SwipeMenuListView listView;
    View viewSearch;
    private QDContactAdapter adapter;
    private View view;

    private List<QDFriend> friendList;

    private RelativeLayout go_friend;
    private RelativeLayout go_group;
    private TextView new_friend_num;

    private int selectedPosition;
    private List<String> idList;
    private QDAlertView inputDialog;
    private long lastItemClickTime;

    private SideBar mSideBar;
    private TextView mDialog;


    String strTitle;
    String strDel;
    String strRemark;
    String strWarn;

    int colorRed;
    int colorRemark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused across calls, but the views, adapter and listeners are bound
        // again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_msg1, container, false);

        }
        initView(view);
        init();
        initListener();
        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        viewSearch = view.findViewById(R.id.view_search);
        mSideBar = (SideBar) view.findViewById(R.id.school_friend_sidrbar);
        mDialog = (TextView) view.findViewById(R.id.school_friend_dialog);
        go_friend = (RelativeLayout) view.findViewById(R.id.go_friend);
        go_group = (RelativeLayout) view.findViewById(R.id.go_group);
        new_friend_num = (TextView) view.findViewById(R.id.new_friend_num);

        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setTextView(mDialog);


        strTitle = getResources().getString(R.string.str_contact);
        strDel = getResources().getString(R.string.str_del);
        strRemark = getResources().getString(R.string.str_remark);
        strWarn = getResources().getString(R.string.modify_friend_nickname);

        colorRed = getResources().getColor(R.color.colorRed);
        colorRemark = getResources().getColor(R.color.colorRemark);

        // Unread apply badge. A count of 1 to 9 is padded with two spaces on each side, 10 to 99
        // with one, and over 99 shows "99+". For example, 5 becomes "  5  " and 42 becomes " 42 ".
        int count = QDApplyDao.getInstance().getUnreadApplyCount();

        if (count > 0) {
            if (count < 10) {
                new_friend_num.setText("  " + count + "  ");
            } else if (count > 99) {
                new_friend_num.setText("99+");
            } else {
                new_friend_num.setText(" " + count + " ");
            }

            new_friend_num.setVisibility(View.VISIBLE);
        } else {
            new_friend_num.setVisibility(View.GONE);
        }
    }

    public void init() {
        // The dialog reads strWarn while it is built, so initView must run first.
        initInputDialog();
        adapter = new QDContactAdapter(context, R.layout.item_contact);
        listView.setAdapter(adapter);

        viewSearch.setVisibility(View.VISIBLE);

        createMenu();

        // idList must exist before onResume calls initData and before status callbacks check it.
        idList = new ArrayList<>();
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                final QDContact contact = adapter.getItem(position);
                // Index 0 is remark and index 1 is delete, which follows the order the items are
                // added in createMenu. The row position is stored for the input dialog.
                if (index == 0) {
                    selectedPosition = position;
                    inputDialog.show();
                } else {
                    getWaitingDialog().show();
                    QDClient.getInstance().getFriendManager().deleteFriend(contact.getId(), new QDResultCallBack() {
                        @Override
                        public void onError(String error) {
                            getWaitingDialog().dismiss();
                            QDUtil.showToast(context, error);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // Once the IM deletion succeeds, the server friendship record is also
                            // removed. The row is then dropped by looking up the contact's id in
                            // the current list.
                            deletefriend(contact.getId());
                            getWaitingDialog().dismiss();
                            for (int i = 0; i < adapter.getCount(); i++) {
                                if (contact.getId().equals(adapter.getItem(i).getId())) {
                                    adapter.removePosition(i);
                                    break;
                                }
                            }
                            Activity_public.refreshSession();
                        }
                    });
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
        QDContactCallBackManager.getInstance().addCallBack(this);
        QDUserInfoCallBackManager.getInstance().addCallBack(this);
    }


    /**
     * This runs two chained requests. The first looks up account id, type and institution by IM
     * account, and the second deletes the friendship record. Errors are only printed, and the
     * caller gets no result.
     */
    public void deletefriend(String imAccount) {
        try {
            //获取个人信息
            JSONObject cuserJson = _F.createRequestJsonObj("im/common/queryUserInfoByImAccount", "2");
            cuserJson.put("canshu", "imAccount=" + imAccount);
            new AnsmipHttpConnection(context,
                    new Handler() {

                        public void handleMessage(Message msg) {
                            try {
                                _M responseCuser1 = _F.createResponseJsonObj(msg.obj.toString());
                                if (responseCuser1 != null && responseCuser1.getData() != null) {
                                    JSONObject dataObject = responseCuser1.getData();
                                    // If imType is absent or is the literal text "null", the chain
                                    // stops and no delete request is sent.
                                    if (dataObject.has("imType") && !dataObject.getString("imType").equals("null")) {
                                        String imType = dataObject.getString("imType");
                                        String friendUserId = dataObject.getString("accountId");
                                        String friendInsId = "";

                                        if (dataObject.has("institutionInfo") && !dataObject.getString("institutionInfo").equals("null")) {
                                            JSONObject insObject = (JSONObject) dataObject.get("institutionInfo");
                                            if (insObject.has("insId")) {
                                                friendInsId = insObject.getString("insId");
                                            }
                                        }
                                        // user maps to "1", inst to "2" and imak to "3". Any other
                                        // value is sent as an empty string.
                                        String friendImType = "";
                                        if (imType.equals("user")) {
                                            friendImType = "1";
                                        } else if (imType.equals("inst")) {
                                            friendImType = "2";
                                        } else if (imType.equals("imak")) {
                                            friendImType = "3";
                                        }

                                        String fromUserType = "";
                                        String fromInsId = "";

                                        // The own account type depends on identity source. "1"
                                        // gives "1". "2" gives "2" with the institution id, unless
                                        // the imak source is "4", which gives "3" with no
                                        // institution. Anything else gives an empty string.
                                        String identitySource = GetCzz.getUserSource2(context);
                                        String userSource = GetCzz.getImakSource(context);
                                        if (identitySource.equals("1")) {
                                            fromUserType = "1";
                                        } else if (identitySource.equals("2")) {
                                            if (!userSource.equals("4")) {
                                                fromUserType = "2";
                                                fromInsId = GetCzz.getInstId(context);
                                            } else {
                                                fromUserType = "3";
                                            }
                                        } else {
                                            fromUserType = "";
                                        }

                                        //拼接请求
                                        JSONObject friendShipJson = _F.createRequestJsonObj("cuser/edufriendship/deleteFriendship", "2");

                                        friendShipJson.getJSONObject("params").put("friendInsId", friendInsId);
                                        friendShipJson.getJSONObject("params").put("friendUserId", friendUserId);
                                        friendShipJson.getJSONObject("params").put("imAccountType", fromUserType);
                                        friendShipJson.getJSONObject("params").put("imFriendAccountType", friendImType);
                                        friendShipJson.getJSONObject("params").put("insId", fromInsId);
                                        friendShipJson.getJSONObject("params").put("userId", GetCzz.getUserId(context));

                                        //请求
                                        new AnsmipHttpConnection(context, new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                                if ("ok".equals(apiResponse.getResult())) {
                                                }
                                            }
                                        }, new AnsmipWaitingTools(context)).postJson(friendShipJson);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(context)).postJsonbyString(cuserJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initInputDialog() {
        inputDialog = new QDAlertView.Builder().setContext(context).setStyle(QDAlertView.Style.Input)
.setTitle(strWarn)
                .setInputListener(new QDAlertView.OnInputClickListener() {
                    @Override
                    public void onInputClick(boolean isOk, String input) {
                        if (isOk) {
                            // selectedPosition was set by the menu click that opened this dialog.
                            final QDContact contact = adapter.getItem(selectedPosition);
                            getWaitingDialog().show();
                            QDClient.getInstance().getFriendManager().updateFriendInfo(contact.getId(), input, new QDResultCallBack() {
                                @Override
                                public void onError(String error) {
                                    getWaitingDialog().dismiss();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    getWaitingDialog().dismiss();
                                    Activity_public.refreshSession();
                                    // The list is reloaded so the new remark shows.
                                    initData();
                                }
                            });
                        }
                    }
                }).build();
    }

    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 2 get a menu. The item order here fixes the index values
                // read in onMenuItemClick.
                if (menu.getViewType() == 2) {
                    SwipeMenuItem remarkItem = QDUtils.createMenuItem(context, QDUtils.dp2px(context, 90),
                            strRemark, colorRemark);
                    menu.addMenuItem(remarkItem);
                    SwipeMenuItem delItem = QDUtils.createMenuItem(context, QDUtils.dp2px(context, 90),
                            strDel, colorRed);
                    menu.addMenuItem(delItem);
                }
            }
        };
        listView.setMenuCreator(creator);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {

        List<QDContact> contactList = new ArrayList<>();
        QDContactUtil.createInviteContact();
        List<QDContact> friendContacts = QDContactUtil.createFriendContactList(idList);
        contactList.addAll(friendContacts);
        adapter.setDataList(contactList);
        // The side bar computes scroll positions from this sorted friend list, not from the
        // adapter rows.
        friendList = QDFriendDao.getInstance().getAllFriends();

        friendList = QDSortUtil.sortFriend(friendList);
        // Status is subscribed for the same idList that was handed to createFriendContactList.
        // onUserStatusChange filters by it.
        QDClient.getInstance().subscribeStatus(idList);
    }

    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentClickTime = System.currentTimeMillis();
                // A click less than 500 ms after the last accepted click is ignored. For example,
                // clicks at 1000 and 1400 open once, and a click at 1600 opens again.
                if (currentClickTime - lastItemClickTime < 500) {
                    return;
                }
                lastItemClickTime = currentClickTime;
                QDContact contact = adapter.getItem(position);
                int type = contact.getType();
                // Type 0 opens friend applications, 1 opens groups, and 2 opens a person chat with
                // the contact's id and name. Other types do nothing.
                switch (type) {
                    case 0:
                        Intent a = new Intent(context, QDFriendApplyActivity.class);
                        startActivity(a);
                        break;
                    case 1:
                        Intent c = new Intent(context, QDGroupActivity.class);
                        startActivity(c);
                        break;
                    case 2:
                        Intent b = new Intent(context, QDPersonChatActivity.class);
                        b.putExtra("chatId", contact.getId());
                        b.putExtra("chatName", contact.getName());
                        startActivity(b);
                        break;
                }

            }
        });

        go_friend.setOnClickListener((v) -> {
            Intent intent = new Intent(context, QDFriendApplyActivity.class);
            startActivity(intent);
        });

        go_group.setOnClickListener((v) -> {
            Intent intent = new Intent(context, QDGroupActivity.class);
            startActivity(intent);
        });

        viewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDSearchActivity.class);
                intent.putExtra("searchMode", QDSearchType.SEARCH_MODE_OF_MORE_PERSON);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QDContactCallBackManager.getInstance().removeCallBack(this);
        QDUserInfoCallBackManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onUserStatusChange(String userId, int status) {
        // The list redraws only for users in idList.
        if (idList.contains(userId)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserInfoChange(String userId) {
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The first friend whose name's pinyin initial, in upper case, equals the touched letter
        // is selected. If none matches, the list does not move.
        for (int i = 0; i < friendList.size(); i++) {
            if (PinYinUtil.getPinYin(friendList.get(i).getName()).substring(0, 1).toUpperCase().equals(s)) {
                listView.setSelection(i);
                break;
            }
        }
    }
}
