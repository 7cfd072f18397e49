/*
 * Shows and edits the settings of one group chat, identified by the groupId extra: its member
 * grid, name, description, the user's nickname in the group, the pin and do-not-disturb switches,
 * and entry points to the notice, file, manager, mute, blacklist, QR code and history screens.
 * onCreate binds the views, then init loads the conversation, group, sorted members and session
 * from the local DAOs, works out the current user's role through setRoleMap and draws every row
 * through initUI. Edits happen in child screens started for a result; onActivityResult sends each
 * change through QDClient and updates the local group, memberList and roleMap only on success. The
 * activity registers as a QDGroupCallBack in init and unregisters in onDestroy, so pushed member,
 * manager, owner, mute and nickname events update the same fields and grid. On back it returns the
 * group name, nickname, history-cleared flag and mute state to its caller.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.im.adapter.QDGroupMemberAdapter;
import com.zennemex.im.holder.QDInfoHolder;
import com.zennemex.im.util.QDSearchType;
import com.zennemex.im.util.QDSortUtil;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.zennemex.im.view.QDAlertView;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.callback.QDGroupCallBack;
import com.eldanix.base.callback.QDGroupCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements two listener interfaces: OnStringItemClickListener receives the choice made in the
 * bottom dialog, and QDGroupCallBack receives pushed group events, which each handler filters by
 * groupId.
 */
public class QDGroupSettingActivity extends QDBaseActivity implements QDAlertView.OnStringItemClickListener, QDGroupCallBack {
    /**
     * Local conversation record for this group, or null when none is stored. It is replaced by the
     * server result each time a pin or do-not-disturb toggle succeeds, and the toggles read it to
     * choose the next value to send.
     */
    private QDConversation conversation;
    /**
     * Cap on member cells in the grid. Role 0 shows up to 20 members, and every other role shows
     * up to 18 (MAX_COUNT - 2).
     */
    private static final int MAX_COUNT = 20;

    /**
     * Views bound in initView. Several are include layouts whose label, info text, arrow, switch
     * and divider are reached through a QDInfoHolder.
     */
    GridView gridView;
    TextView tvCount;
    View viewName;
    private TextView tvName;
    View viewDesc;
    private TextView tvDesc;
    View viewNickName;
    private TextView tvNickName;
    View viewNotice;
    View viewShare;
    View viewOwner;
    View viewManager;
    View viewTop;
    private ImageView ivMute;
    View viewDisturb;

    private ImageView ivDisturb;
    View viewForbidden;
    View viewBlack;
    TextView tvClear;
    TextView btnDelete;
    RelativeLayout code;
    TextView tv_history;

    /**
     * Dialog labels read once in initView. strSure also serves as the key that onItemClick
     * compares against to tell a delete/exit confirmation from a clear-history one.
     */
    String strSure;
    String strDelGroupTitle;
    String strExitGroupTitle;
    String strClearTitle;
    String strClearSure;

    private QDGroupMemberAdapter adapter;

    /**
     * Maps each loaded member's account to its role. setRoleMap fills it, and the add/remove
     * results and pushed events update it; a later put for the same account overwrites the earlier
     * one.
     */
    private Map<String, Integer> roleMap;
    /**
     * Members sorted by QDSortUtil. The grid shows only a prefix of this list, chosen in
     * initMembers.
     */
    private List<QDGroupMember> memberList;
    private QDGroup group;
    private QDSession session;

    /**
     * Read from the launching intent in initView. The DAO queries, server calls and child screens
     * are keyed on it, and pushed events for other groups are ignored by comparing against it
     * case-insensitively.
     */
    String groupId;
    private String nickName;
    /**
     * Current user's role in this group, set by setRoleMap and managerChange. Role 0 blocks
     * editing the name and description; role 2 shows the manager row and makes the bottom button
     * delete the group.
     */
    private int role;

    /**
     * A single bottom sheet reused for two confirmations: btn_delete and tv_clear each reset its
     * title and its single item before showing it.
     */
    private QDAlertView bottomDialog;
    /**
     * Set once the local messages and session have been deleted, and handed back in onBackPressed
     * as isClearHistory.
     */
    private boolean isClear;

    View viewTitle;
    private TextView tv_all_member;

    /**
     * Shared by deleteGroup and exitGroup. On success it returns RESULT_OK with isGroupDelete set
     * and closes the screen; on error it only shows a toast and the screen stays open.
     */
    private QDResultCallBack callBack = new QDResultCallBack() {
        @Override
        public void onSuccess(Object object) {
            Intent intent = new Intent();
            intent.putExtra("isGroupDelete", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(String message) {
            QDUtil.showToast(context, message);
        }
    };

    /**
     * Receives the result of every setConversation call from the pin and do-not-disturb rows and
     * switches. Both paths rebuild the two rows: on success from the returned conversation, on
     * error from the unchanged one, so a switch the user flipped goes back to the stored state.
     */
    private QDResultCallBack callBack1 = new QDResultCallBack<QDConversation>() {
        @Override
        public void onSuccess(QDConversation datas) {
            conversation = datas;
            initTop();
            initDisturb();
        }

        @Override
        public void onError(String message) {
            QDUtil.showToast(context, message);
            initTop();
            initDisturb();
        }
    };


    /**
     * The order matters: initView reads groupId and the strings that init and initAlertView use,
     * and initListener attaches handlers to the views, adapter and dialog that already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        initView();
        init();
        initListener();
    }

    /**
     * Binds views and reads groupId. getIntent().getExtras() is dereferenced directly, so the
     * screen must be launched with an extras bundle that carries groupId.
     */
    private void initView() {
        tvTitleBack = (TextView) findViewById(R.id.tv_title_back);
        viewTitle = findViewById(R.id.view_title);
        gridView = (GridView) findViewById(R.id.grid_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        viewName = findViewById(R.id.view_name);
        viewDesc = findViewById(R.id.view_desc);
        viewNickName = findViewById(R.id.view_nickname);
        viewNotice = findViewById(R.id.view_notice);
        viewShare = findViewById(R.id.view_share);
        viewOwner = findViewById(R.id.view_owner);
        viewManager = findViewById(R.id.view_manager);
        viewTop = findViewById(R.id.view_top);
        viewDisturb = findViewById(R.id.view_disturb);
        viewForbidden = findViewById(R.id.view_forbidden);
        viewBlack = findViewById(R.id.view_black);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        btnDelete = (TextView) findViewById(R.id.btn_delete);
        code = (RelativeLayout) findViewById(R.id.code);
        tv_history = (TextView) findViewById(R.id.tv_history);

        strSure = getResources().getString(R.string.str_sure);
        strDelGroupTitle = getResources().getString(R.string.group_info_del_group_title);
        strExitGroupTitle = getResources().getString(R.string.group_info_exit_group_title);
        strClearTitle = getResources().getString(R.string.group_info_clear_title);
        strClearSure = getResources().getString(R.string.group_info_clear_sure);

        groupId = getIntent().getExtras().getString("groupId");
        tv_all_member = (TextView) findViewById(R.id.tv_all_member);
    }

    public void init() {
        // conversation type 1 is a group chat
        conversation = QDConversationDao.getInstance().getConversationByIdAndType(groupId, 1);

        // After initTitle prepares the shared title bar, the plain back label is hidden in favour
        // of the alternate back view and a QR code icon on the right.
        initTitle(viewTitle);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleRight1.setVisibility(View.VISIBLE);
        tvTitleRight1.setImageResource(R.drawable.erweima);
        tvTitleName.setText(R.string.group_setting);


        roleMap = new HashMap<>();


        // All three reads are local. The members are sorted before setRoleMap runs, so the grid
        // and roleMap are built from the same ordered data.
        group = QDGroupDao.getInstance().getGroupById(groupId);
        memberList = QDSortUtil.sortGroupMember(QDGroupMemberDao.getInstance().getMembersByGroupId(groupId));

        session = QDSessionDao.getInstance().getSessionById(groupId);

        // role must be known before the adapter is built, because the adapter takes it in its
        // constructor.
        setRoleMap();
        adapter = new QDGroupMemberAdapter(context, role);
        gridView.setAdapter(adapter);

        initUI();

        // Built after initView loaded strSure, which becomes the dialog's initial single item.
        initAlertView();

        // Registered here and removed in onDestroy. Until then every group event from the manager
        // reaches this instance, and each handler checks the groupId first.
        QDGroupCallBackManager.getInstance().addCallBack(this);
    }

    /**
     * Adds or overwrites a roleMap entry for each member and records the user's own nickname,
     * matching the account case-insensitively. Entries are never removed here. The final lookup
     * uses the exact login account and is unboxed into the int role, so that account must be
     * present in memberList.
     */
    private void setRoleMap() {
        for (QDGroupMember member : memberList) {
            roleMap.put(member.getAccount(), member.getRole());
            if (member.getAccount().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
                nickName = member.getNickName();
            }
        }

        role = roleMap.get(QDLoginInfo.getInstance().getAccount());
    }

    /**
     * Fills the grid and each settings row from the fields that init loaded. initTop and
     * initDisturb also run again from callBack1 after every toggle.
     */
    private void initUI() {
        initMembers();
        initName();
        initDesc();
        initNickName();
        initNotice();
        initShare();
        initManager();
        initTop();
        initDisturb();
        initBlacklist();
        initButton();
    }

    /**
     * Writes the total member count into tvCount and hands a prefix of memberList to the adapter.
     * For example, with 25 members role 0 gets the first 20 and role 1 or 2 the first 18; with 15
     * members every role gets all 15. subList returns a view backed by memberList.
     */
    private void initMembers() {
        int count = memberList.size();
        tvCount.setText("共" + count + "人");

        // non-members get two extra grid cells (add / remove), so show fewer members
        if (role == 0) {
            if (count > MAX_COUNT) {
                adapter.setDataList(memberList.subList(0, MAX_COUNT));
            } else {
                adapter.setDataList(memberList);
            }
        } else {
            if (count > MAX_COUNT - 2) {
                adapter.setDataList(memberList.subList(0, MAX_COUNT - 2));
            } else {
                adapter.setDataList(memberList);
            }
        }
    }

    /**
     * Each row method wraps its include view in a new QDInfoHolder. This one keeps the info
     * TextView as tvName so a successful rename can update it in place.
     */
    private void initName() {
        QDInfoHolder holder = new QDInfoHolder(viewName);
        tvName = holder.tvInfo;
        holder.tvName.setText(R.string.group_name);
        holder.tvInfo.setText(group.getName());
        holder.ivLine.setVisibility(View.GONE);
    }

    /**
     * Keeps tvDesc for the same reason; the text comes straight from the cached group.
     */
    private void initDesc() {
        QDInfoHolder holder = new QDInfoHolder(viewDesc);
        tvDesc = holder.tvInfo;
        holder.tvName.setText(R.string.group_desc);
        holder.tvInfo.setText(group.getDescription());
        holder.ivLine.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the user's group nickname, or the login user name when that nickname is null or empty.
     * The text shown here, not the nickName field, is what the edit screen receives and what a new
     * entry is compared with.
     */
    private void initNickName() {
        QDInfoHolder holder = new QDInfoHolder(viewNickName);
        tvNickName = holder.tvInfo;
        holder.tvName.setText(R.string.group_nickname);
        if (!TextUtils.isEmpty(nickName)) {
            holder.tvInfo.setText(nickName);
        } else {
            holder.tvInfo.setText(QDLoginInfo.getInstance().getUserName());
        }
    }

    private void initNotice() {
        QDInfoHolder holder = new QDInfoHolder(viewNotice);
        holder.tvName.setText(R.string.group_notice);
        holder.ivLine.setVisibility(View.VISIBLE);
    }

    private void initShare() {
        QDInfoHolder holder = new QDInfoHolder(viewShare);
        holder.tvName.setText(R.string.group_sharing);
    }

    /**
     * The owner-transfer row is visible only for role 2 and is hidden otherwise; ownerChange calls
     * this to redraw it.
     */
    private void initOwner() {
        if (role == 2) {
            viewOwner.setVisibility(View.VISIBLE);
            QDInfoHolder holder = new QDInfoHolder(viewOwner);
            holder.tvName.setText(R.string.change_owner);
            holder.ivLine.setVisibility(View.VISIBLE);
        } else {
            viewOwner.setVisibility(View.GONE);
        }
    }

    /**
     * Runs again after every role change (the manager and owner results, managerChange,
     * ownerChange), so the row appears or disappears with the user's role.
     */
    private void initManager() {
        if (role == 2) {
            viewManager.setVisibility(View.VISIBLE);
            QDInfoHolder holder = new QDInfoHolder(viewManager);
            holder.tvName.setText("群管理");
            holder.ivLine.setVisibility(View.VISIBLE);
        } else {
            viewManager.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the pin row into a switch. Any nonzero isTop shows it as checked. A click sends the
     * opposite value: 1 when the chat is unpinned or no conversation is stored, 0 when it is
     * pinned. callBack1 redraws the row when setConversation answers.
     */
    private void initTop() {
        QDInfoHolder holder = new QDInfoHolder(viewTop);
        holder.tvName.setText(R.string.message_ceiling);
        holder.ivArrow.setVisibility(View.GONE);
        holder.switch2.setVisibility(View.VISIBLE);
        if (conversation != null && conversation.getIsTop() != 0) {
            holder.switch2.setChecked(true);
        } else {
            holder.switch2.setChecked(false);
        }
        holder.switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new HashMap<>();
                // Type 1 matches the group conversation type used for the DAO lookup in init.
                data.put("conversion_type", 1);
                data.put("conversion_id", groupId);
                if (conversation != null && conversation.getIsTop() != 0) {
                    data.put("is_top", 0);
                } else {
                    data.put("is_top", 1);
                }
                QDClient.getInstance().getSelfManager().setConversation(data, callBack1);
            }
        });
        holder.ivLine.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as initTop for no_disturbing_style: any nonzero value shows the switch as
     * checked, and a click sends 0 or 1 to flip it, with callBack1 redrawing the row afterwards.
     */
    private void initDisturb() {
        QDInfoHolder holder = new QDInfoHolder(viewDisturb);
        holder.tvName.setText(R.string.message_disturb);
        holder.ivArrow.setVisibility(View.GONE);
        holder.switch2.setVisibility(View.VISIBLE);
        holder.ivLine.setVisibility(View.GONE);
        if (conversation != null && conversation.getNoDisturbingStyle() != 0) {
            holder.switch2.setChecked(true);
        } else {
            holder.switch2.setChecked(false);
        }
        holder.switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new HashMap<>();
                data.put("conversion_type", 1);
                data.put("conversion_id", groupId);
                if (conversation != null && conversation.getNoDisturbingStyle() != 0) {
                    data.put("no_disturbing_style", 0);
                } else {
                    data.put("no_disturbing_style", 1);
                }
                QDClient.getInstance().getSelfManager().setConversation(data, callBack1);
            }
        });
    }

    private void initForbidden() {
        QDInfoHolder holder = new QDInfoHolder(viewForbidden);
        holder.tvName.setText(R.string.forbidden_list);
        holder.ivLine.setVisibility(View.VISIBLE);
    }

    private void initBlacklist() {
        QDInfoHolder holder = new QDInfoHolder(viewBlack);
        holder.tvName.setText(R.string.str_blacklist);
    }

    /**
     * Reads the role from roleMap rather than the role field; the two agree after setRoleMap and
     * managerChange. Role 2 sees the delete group text, and any other role sees exit group.
     */
    private void initButton() {
        if (roleMap.get(QDLoginInfo.getInstance().getAccount()) == 2) {
            btnDelete.setText(R.string.delete_group);
        } else {
            btnDelete.setText(R.string.exit_group);
        }
    }

    /**
     * The select list set here is replaced each time mListener opens the dialog.
     */
    private void initAlertView() {
        bottomDialog = new QDAlertView.Builder().setContext(context)
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList(strSure)
                .setOnStringItemClickListener(this)
                .build();
    }

    /**
     * Most rows share mListener, which dispatches on the view id; the history row and the grid get
     * their own listeners.
     */
    public void initListener() {
        tvTitleBack.setOnClickListener(mListener);
        tv_all_member.setOnClickListener(mListener);
        tvCount.setOnClickListener(mListener);
        viewName.setOnClickListener(mListener);
        viewDesc.setOnClickListener(mListener);
        viewNickName.setOnClickListener(mListener);
        viewTop.setOnClickListener(mListener);
        viewDisturb.setOnClickListener(mListener);
        viewManager.setOnClickListener(mListener);
        viewOwner.setOnClickListener(mListener);
        btnDelete.setOnClickListener(mListener);
        tvClear.setOnClickListener(mListener);
        viewForbidden.setOnClickListener(mListener);
        viewBlack.setOnClickListener(mListener);
        viewNotice.setOnClickListener(mListener);
        viewShare.setOnClickListener(mListener);
        code.setOnClickListener(mListener);
        tvTitleRight1.setOnClickListener(mListener);
        // Opens search limited to this group chat's messages, passing groupId as the chat id.
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, QDSearchActivity.class);
                mIntent.putExtra("searchMode", QDSearchType.SEARCH_MODE_OF_GROUP_CHAT);
                mIntent.putExtra("chatId", groupId);
                startActivity(mIntent);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last two cells are "add member" and "remove member", shown only to non-members
                if (roleMap.get(QDLoginInfo.getInstance().getAccount()) != 0) {
                    // Positions are counted against the adapter's own count, so the two action
                    // cells are the last two it reports. With 20 cells, position 18 opens member
                    // selection and 19 opens the removal picker; clicks on member cells do nothing
                    // here.
                    int count = adapter.getCount();
                    if (position == count - 2) {
                        // Current members are excluded so the picker offers only accounts not yet
                        // in the group.
                        List<String> exclude = new ArrayList<>();
                        for (QDGroupMember member : memberList) {
                            exclude.add(member.getAccount());
                        }

                        Intent intent = new Intent(context, QDSelectionActivity.class);
                        intent.putExtra("isMuTli", true);
                        // The cast holds because exclude is created as an ArrayList just above.
                        intent.putStringArrayListExtra("excludedList", (ArrayList<String>) exclude);
                        startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_ADD_GROUP_MEMBER);
                    } else if (position == count - 1) {
                        Intent intent = new Intent(context, QDGroupMemberActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("isSelection", true);
                        startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_DELETE_GROUP_MEMBER);
                    }
                }
            }
        });
    }

    /**
     * Dispatches on the child screen's request code. Each edit path checks for the expected extra
     * and an OK result, calls the server, and changes local state only on success. Paths that
     * return early skip the super call at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_NAME) {
            if (data != null && data.getExtras() != null && data.getExtras().get("info") != null) {
                String input = data.getExtras().getString("info");
                // The comparison ignores case, so an unchanged name, or one that differs only in
                // letter case (for example Team to team), sends nothing.
                if (resultCode == Activity.RESULT_OK && !input.equalsIgnoreCase(group.getName())) {
                    QDClient.getInstance().getGroupManager().updateGroupName(groupId, input, new QDResultCallBack<QDGroup>() {
                        @Override
                        public void onSuccess(QDGroup qdGroup) {
                            // Both the name and nameSp are taken from the server's group, so the
                            // cached group that onBackPressed reads matches the server.
                            group.setName(qdGroup.getName());
                            group.setNameSp(qdGroup.getNameSp());
                            tvName.setText(qdGroup.getName());
                        }

                        @Override
                        public void onError(String message) {
                            QDUtil.showToast(context, message);
                        }
                    });
                }
            }
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_DESC) {
            if (data != null && data.getExtras() != null && data.getExtras().get("info") != null) {
                String input = data.getExtras().getString("info");
                if (resultCode == Activity.RESULT_OK && !input.equalsIgnoreCase(group.getDescription())) {
                    QDClient.getInstance().getGroupManager().updateGroupDesc(groupId, input, new QDResultCallBack<QDGroup>() {
                        @Override
                        public void onSuccess(QDGroup qdGroup) {
                            group.setDescription(qdGroup.getDescription());
                            tvDesc.setText(qdGroup.getDescription());
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }
            }
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_NICKNAME) {
            if (data != null && data.getExtras() != null && data.getExtras().get("info") != null) {
                String input = data.getExtras().getString("info");
                // Compared with the visible nickname text, which may be the login user name shown
                // by initNickName as a fallback.
                if (resultCode == Activity.RESULT_OK && !input.equalsIgnoreCase(tvNickName.getText().toString())) {
                    QDClient.getInstance().getGroupManager().updateGroupNickName(groupId, input, new QDResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // input is captured from the enclosing block; onBackPressed later
                            // returns the nickName field.
                            nickName = input;
                            tvNickName.setText(nickName);
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }
            }
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_ADD_GROUP_MEMBER) {
            if (data != null && data.getExtras() != null
                    && data.getExtras().get("selectedAccount") != null) {
                ArrayList<String> idList = data.getExtras().getStringArrayList("selectedAccount");
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The selected accounts are sent as a JSON array string built by Gson.
                QDClient.getInstance().getGroupManager().addMember(groupId, QDGson.getGson().toJson(idList), new QDResultCallBack<List<QDGroupMember>>() {
                    @Override
                    public void onSuccess(List<QDGroupMember> list) {
                        // New members get roleMap entries and are merged into memberList, which is
                        // re-sorted before the grid is refreshed.
                        for (QDGroupMember member : list) {
                            roleMap.put(member.getAccount(), member.getRole());
                        }
                        memberList.addAll(list);
                        memberList = QDSortUtil.sortGroupMember(memberList);
                        initMembers();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_DELETE_GROUP_MEMBER) {
            if (data != null && data.getExtras() != null
                    && data.getExtras().get("selectedAccount") != null) {
                ArrayList<String> idList = data.getExtras().getStringArrayList("selectedAccount");
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // A selection that contains the current user's account is refused with a toast, and
                // nothing is sent.
                if (idList.contains(QDLoginInfo.getInstance().getAccount())) {
                    Toast.makeText(context, "不能将自己踢出群聊", Toast.LENGTH_LONG).show();
                    return;
                }
                // The removed accounts are sent to the server the same way, as a Gson JSON array.
                QDClient.getInstance().getGroupManager().removeMember(groupId, QDGson.getGson().toJson(idList), new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Filters the removed accounts out and drops their roleMap entries, then
                        // refills memberList in place rather than replacing the reference.
                        List<QDGroupMember> tempList = new ArrayList<>();

                        for (QDGroupMember member : memberList) {
                            if (!idList.contains(member.getAccount())) {
                                tempList.add(member);
                            } else {
                                roleMap.remove(member.getAccount());
                            }
                        }
                        memberList.clear();
                        memberList.addAll(tempList);
                        initMembers();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_SET_MANAGER) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The manager screen saved its changes, so the list is reloaded from the local DAO,
            // the roles are recomputed, and the adapter, manager row, grid and button are redrawn
            // for the new role.
            memberList = QDSortUtil.sortGroupMember(QDGroupMemberDao.getInstance().getMembersByGroupId(groupId));
            setRoleMap();
            adapter.setRole(role);
            initManager();
            initMembers();
            initButton();
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_CHANGE_OWNER) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The same refresh as the manager result, run after an ownership transfer.
            memberList = QDSortUtil.sortGroupMember(QDGroupMemberDao.getInstance().getMembersByGroupId(groupId));
            setRoleMap();
            adapter.setRole(role);
            initManager();
            initMembers();
            initButton();
        } else if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_MUTE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The mute screen reports the new group mute flag, which must be an Integer for the
            // cast. It is stored on the cached group and later returned by onBackPressed.
            if (data != null && data.getExtras() != null && data.getExtras().get("isMute") != null) {
                int isMute = (Integer) data.getExtras().get("isMute");
                group.setIsMute(isMute);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always returns RESULT_OK with the current group name, own nickname, clear-history flag and
     * mute value so the caller can refresh. The back case in mListener also goes through here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("groupName", group.getName());
        intent.putExtra("nickName", nickName);
        intent.putExtra("isClearHistory", isClear);
        intent.putExtra("isMute", group.getIsMute());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called by bottomDialog. An item equal to strSure, ignoring case, means the delete/exit
     * confirmation: role 2 deletes the group and any other role exits, both reporting to callBack.
     * Any other item is taken as the clear-history confirmation, which removes this group's local
     * messages and session without a server call.
     */
    @Override
    public void onItemClick(String item, int position) {
        if (item.equalsIgnoreCase(strSure)) {
            if (role == 2) {
                QDClient.getInstance().getGroupManager().deleteGroup(groupId, callBack);
            } else {
                QDClient.getInstance().getGroupManager().exitGroup(groupId, callBack);
            }
        } else {
            QDMessageDao.getInstance().deleteMessageByGroupId(group.getId());
            QDSessionDao.getInstance().deleteSessionById(group.getId());
            isClear = true;
        }
    }

    /**
     * One handler for the settings rows and title views, switching on the clicked view's id.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_back1: // 返回
                    onBackPressed();
                    break;
                case R.id.tv_all_member:
                    Intent intent = new Intent(context, QDGroupMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                    break;
                case R.id.tv_count:
                    intent = new Intent(context, QDGroupMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                    break;
                case R.id.view_name:
                    // Role 0 cannot open the name editor, so the click is ignored.
                    if (role == 0) {
                        return;
                    }
                    intent = new Intent(context, QDModifyInfoActivity.class);
                    // The edit screen receives a length value, a title and the current text; its
                    // reply arrives in onActivityResult under the group-name request code.
                    intent.putExtra("length", 200);
                    intent.putExtra("title", context.getResources().getString(R.string.group_name));
                    intent.putExtra("info", group.getName());
                    startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_NAME);
                    break;
                case R.id.view_desc:
                    if (role == 0) {
                        return;
                    }
                    intent = new Intent(context, QDModifyInfoActivity.class);
                    intent.putExtra("length", 0);
                    intent.putExtra("title", context.getResources().getString(R.string.group_desc));
                    intent.putExtra("info", group.getDescription());
                    startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_DESC);
                    break;
                case R.id.view_nickname:
                    intent = new Intent(context, QDModifyInfoActivity.class);
                    intent.putExtra("length", 0);
                    intent.putExtra("title", context.getResources().getString(R.string.group_nickname));
                    intent.putExtra("info", tvNickName.getText().toString());
                    startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_NICKNAME);
                    break;
                case R.id.view_notice:
                    intent = new Intent(context, QDGroupNotifyActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupRole", role);
                    startActivity(intent);
                    break;
                case R.id.view_share:
                    intent = new Intent(context, QDGroupFileActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupRole", role);
                    startActivity(intent);
                    break;
                case R.id.view_owner:
                    intent = new Intent(context, QDGroupMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("mode", QDGroupMemberActivity.MODE_OF_CHANGE_OWNER);
                    startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_CHANGE_OWNER);
                    break;
                case R.id.view_manager:
                    intent = new Intent(context, QDGroupManage.class);
                    intent.putExtra("groupId", groupId);
                    startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_SET_MANAGER);
                    break;
                case R.id.view_top:
                    // The same toggle as the pin switch in initTop, reached by tapping the row
                    // itself.
                    Map<String, Object> data = new HashMap<>();
                    data.put("conversion_type", 1);
                    data.put("conversion_id", groupId);
                    if (conversation != null && conversation.getIsTop() != 0) {
                        data.put("is_top", 0);
                    } else {
                        data.put("is_top", 1);
                    }
                    QDClient.getInstance().getSelfManager().setConversation(data, callBack1);

                    break;
                case R.id.view_disturb:
                    // Reuses the data variable declared in the view_top case, since all cases
                    // share the switch block's scope.
                    data = new HashMap<>();
                    data.put("conversion_type", 1);
                    data.put("conversion_id", groupId);
                    if (conversation != null && conversation.getNoDisturbingStyle() != 0) {
                        data.put("no_disturbing_style", 0);
                    } else {
                        data.put("no_disturbing_style", 1);
                    }
                    QDClient.getInstance().getSelfManager().setConversation(data, callBack1);
                    break;
                case R.id.view_forbidden:
                    intent = new Intent(context, QDGroupMuteActivity.class);
                    intent.putExtra("groupId", groupId);
                    // The current mute flag goes out, and the updated one comes back under the
                    // mute request code.
                    intent.putExtra("isMute", group.getIsMute());
                    intent.putExtra("groupRole", role);
                    startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_MUTE);
                    break;
                case R.id.view_black:
                    intent = new Intent(context, QDGroupBlackActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupRole", role);
                    startActivity(intent);
                    break;
                case R.id.btn_delete:
                    // The title depends on the role, but the item is always strSure, so
                    // onItemClick treats the choice as delete or exit.
                    String title = role == 2 ? strDelGroupTitle : strExitGroupTitle;
                    bottomDialog.setTitle(title);
                    bottomDialog.setSelectList(strSure);
                    bottomDialog.show();
                    break;
                case R.id.tv_clear:
                    // Making strClearSure the only item sends onItemClick down its else branch.
                    bottomDialog.setTitle(strClearTitle);
                    bottomDialog.setSelectList(strClearSure);
                    bottomDialog.show();
                    break;
                case R.id.code:
                    intent = new Intent(context,QDCode.class);
                    intent.putExtra("chatId",groupId);
                    startActivity(intent);
                    break;
                case R.id.tv_title_right1:

                    // The title-bar QR icon opens the same screen as the code row; control then
                    // falls into default and leaves the switch.
                    intent = new Intent(context,QDCode.class);
                    intent.putExtra("chatId",groupId);
                    startActivity(intent);
                default:
                    break;
            }
        }
    };


    /**
     * Handles a pushed removal. If the user's own account is among those removed, the screen
     * finishes without setting a result; otherwise the removed accounts are filtered out the same
     * way as in the manual removal path.
     */
    @Override
    public void memberRemoved(String groupId, List<String> accountList) {
        if (groupId.equalsIgnoreCase(this.groupId)) {
            if (accountList.contains(QDLoginInfo.getInstance().getAccount())) {
                finish();
            } else {
                List<QDGroupMember> tempList = new ArrayList<>();
                for (QDGroupMember member : memberList) {
                    if (!accountList.contains(member.getAccount())) {
                        tempList.add(member);
                    } else {
                        roleMap.remove(member.getAccount());
                    }
                }
                memberList.clear();
                memberList.addAll(tempList);
                initMembers();
            }
        }
    }

    /**
     * The parameter shadows the field, so this.memberList is the screen's list. Accounts already
     * in roleMap are skipped, so a member reported by both the add-member result and this event is
     * listed only once. New members are appended without re-sorting.
     */
    @Override
    public void memberJoined(String groupId, List<QDGroupMember> memberList) {
        if (groupId.equalsIgnoreCase(this.groupId)) {
            for (QDGroupMember member : memberList) {
                if (!roleMap.containsKey(member.getAccount())) {
                    roleMap.put(member.getAccount(), member.getRole());
                    this.memberList.add(member);
                }
            }
            initMembers();
        }
    }

    @Override
    public void memberMuteChange(String groupId, List<String> accountList, int isMute) {

    }

    /**
     * Handles a pushed role change for one account. For the user's own account it also updates
     * role, the manager row and the adapter. For any account, the matching member object gets the
     * new role and the list is re-sorted, so another member set to role 1 only moves in the grid,
     * while the user set to role 2 also sees the manager row appear.
     */
    @Override
    public void managerChange(String groupId, String account, int role) {
        if (groupId.equalsIgnoreCase(this.groupId)) {
            roleMap.put(account, role);
            if (account.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
                this.role = role;
                initManager();
                adapter.setRole(role);
            }
            for (QDGroupMember member : memberList) {
                if (member.getAccount().equalsIgnoreCase(account)) {
                    member.setRole(role);
                    break;
                }
            }
            memberList = QDSortUtil.sortGroupMember(memberList);
            initMembers();
        }
    }

    @Override
    public void ownerChange(String groupId, String account) {
        // A change of owner affects more than one member, so the list is reloaded from the DAO
        // instead of patched, and every view that depends on the role is redrawn, including the
        // owner row.
        if (groupId.equalsIgnoreCase(this.groupId)) {
            memberList = QDGroupMemberDao.getInstance().getMembersByGroupId(groupId);
            memberList = QDSortUtil.sortGroupMember(memberList);
            setRoleMap();
            adapter.setRole(role);
            initOwner();
            initManager();
            initMembers();
            initButton();
        }
    }

    /**
     * Keeps the cached mute flag current, so onBackPressed and the mute screen see the pushed
     * value.
     */
    @Override
    public void muteChange(String groupId, int isMute) {
        if (groupId.equalsIgnoreCase(this.groupId)) {
            group.setIsMute(isMute);
        }
    }

    /**
     * Only the user's own nickname is shown here, so events for other accounts or other groups are
     * ignored.
     */
    @Override
    public void updateNickName(String groupId, String account, String nickName) {
        if (groupId.equalsIgnoreCase(this.groupId) && account.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
            this.nickName = nickName;
            initNickName();
        }
    }

    /**
     * Unregisters the callback added in init, so the manager stops calling into a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QDGroupCallBackManager.getInstance().removeCallBack(this);
    }
}
