/*
 * Lists a group's members from the local database, sorted, and acts on a tapped member according
 * to the "mode" extra. The actions are toggling manager status, transferring ownership, picking a
 * member to mention, or picking a member to mute. With the "isSelection" extra, taps instead
 * collect accounts, and the title button returns them as "selectedAccount". Results go back to the
 * caller through setResult. isManagerChange makes back return RESULT_OK, so the caller reloads its
 * members.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zennemex.im.adapter.QDMemberAdapter;
import com.zennemex.im.util.QDSortUtil;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.http.QDGson;

import java.util.ArrayList;
import java.util.List;

public class QDGroupMemberActivity extends QDBaseActivity {
    /**
     * Values for the "mode" extra. If the extra is absent, mode stays 0, matches none of them, and
     * taps do nothing unless isSelection is set.
     */
    public static final int MODE_OF_MANAGER = 1;
    public static final int MODE_OF_CHANGE_OWNER = 2;
    public static final int MODE_OF_AT = 3;
    public static final int MODE_OF_ADD_MUTE = 4;

    View viewTitle;
    ListView listView;
    String groupId;
    int mode;
    private QDMemberAdapter adapter;
    private List<QDGroupMember> memberList;
    /**
     * When true, a tap toggles selection whatever the mode is.
     */
    boolean isSelection;
    /**
     * Holds selected accounts in tap order; toggling keeps each account in it at most once.
     */
    private List<String> selectedIdList;
    /**
     * Set as soon as a manager change is requested, so back returns RESULT_OK even if the request
     * fails.
     */
    private boolean isManagerChange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        initView();
        init();
        initListener();
    }

    public void initView(){
        viewTitle = findViewById(R.id.view_title);
        listView = (ListView) findViewById(R.id.list_view);
        if(getIntent().getExtras().get("groupId") != null) {
            groupId = getIntent().getExtras().getString("groupId");
        }
        if(getIntent().getExtras().get("isSelection") != null) {
            isSelection = getIntent().getExtras().getBoolean("isSelection");
        }
        if(getIntent().getExtras().get("mode") != null) {
            mode = getIntent().getExtras().getInt("mode");
        }
    }

    public void init(){

        initTitle(viewTitle);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText(R.string.all_member);
        tvTitleRight.setText(R.string.str_sure);
        selectedIdList = new ArrayList<>();
        memberList = QDSortUtil.sortGroupMember(QDGroupMemberDao.getInstance().getMembersByGroupId(groupId));
        adapter = new QDMemberAdapter(context,R.layout.item_group_member, isSelection);
        listView.setAdapter(adapter);
        // Mention mode puts a pseudo-member with account "*" first, so picking it returns "*" as
        // chatId.
        if(mode == MODE_OF_AT){
            QDGroupMember member = new QDGroupMember();
            member.setAccount("*");
            member.setName("所有人");
            memberList.add(0,member);
        }
        adapter.setDataList(memberList);
    }

    /**
     * 界面中的点击事件
    **/
    public void initListener(){

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QDGroupMember member = adapter.getItem(position);
                // 点击选中
                if(isSelection){
                    // A second tap on the same member removes it, and the adapter then redraws the
                    // checks from the updated list.
                    if(selectedIdList.contains(member.getAccount())){
                        selectedIdList.remove(member.getAccount());
                    }
                    else{
                        selectedIdList.add(member.getAccount());
                    }
                    adapter.setIdList(selectedIdList);
                    isVisible();
                }
                else{
                    if(mode == MODE_OF_MANAGER){
                        int role = member.getRole();
                        // Role 1 goes to 0 and role 0 goes to 1; any other role, including the
                        // owner's role 2, is left alone.
                        if(role == 1){
                            changeManager(member.getAccount(), 0,position);
                        }
                        else if(role == 0){
                            changeManager(member.getAccount(),1,position);
                        }
                    }
                    else if(mode == MODE_OF_CHANGE_OWNER){
                        // Tapping the current owner does nothing; any other member is sent to
                        // setOwner.
                        if(member.getRole() == 2){
                            return;
                        }
                        QDClient.getInstance().getGroupManager().setOwner(groupId, member.getAccount(), new QDResultCallBack() {
                            @Override
                            public void onSuccess(Object t) {
                                // RESULT_OK makes QDGroupManage close, since the caller is no
                                // longer the owner.
                                QDGroupMemberActivity.this.setResult(Activity.RESULT_OK);
                                QDGroupMemberActivity.this.finish();
                            }
                            @Override
                            public void onError(String error) {
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else if(mode == MODE_OF_AT){
                        Intent intent = new Intent();
                        intent.putExtra("chatId",member.getAccount());
                        // Prefers the member's nickname and falls back to the name when the
                        // nickname is null or empty.
                        if(TextUtils.isEmpty(member.getNickName())){
                            intent.putExtra("chatName",member.getName());
                        }
                        else{
                            intent.putExtra("chatName",member.getNickName());
                        }
                        QDGroupMemberActivity.this.setResult(Activity.RESULT_OK, intent);
                        QDGroupMemberActivity.this.finish();
                    }
                    else if(mode == MODE_OF_ADD_MUTE){
                        // Owners and managers cannot be picked for muting, and neither can members
                        // whose isMute is -1.
                        if(member.getRole() == 2 || member.getRole() == 1){
                            return;
                        }
                        if(member.getIsMute() == -1){
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("chatId",member.getAccount());
                        if(TextUtils.isEmpty(member.getNickName())){
                            intent.putExtra("chatName",member.getName());
                        }
                        else{
                            intent.putExtra("chatName",member.getNickName());
                        }
                        QDGroupMemberActivity.this.setResult(Activity.RESULT_OK, intent);
                        QDGroupMemberActivity.this.finish();
                    }
                }
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast holds because init creates selectedIdList as an ArrayList.
                intent.putStringArrayListExtra("selectedAccount", (ArrayList<String>) selectedIdList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    // 设置或取消管理员,成功后重新排序成员列表
    private void changeManager(final String uaccount, final int role, final int position){
        isManagerChange = true;
        // The single account is sent as a JSON array string. Example: "bob" is sent as ["bob"].
        List<String> userIds = new ArrayList<>(1);
        userIds.add(uaccount);
        QDClient.getInstance().getGroupManager().changeManager(groupId, role, QDGson.getGson().toJson(userIds),new QDResultCallBack(){
            @Override
            public void onSuccess(Object t) {
                // The new role is written at the tapped position, then a copy of the list is
                // re-sorted and set back, so the member moves to the place for its new role.
                adapter.updateRole(position,role);
                ArrayList<QDGroupMember> tempList = new ArrayList<>(adapter.getDataList());
                adapter.setDataList(QDSortUtil.sortGroupMember(tempList));
            }
            @Override
            public void onError(String error) {}
        });

    }

    // 有选中项时显示右上角按钮,否则隐藏
    private void isVisible(){
        // The confirm button is shown only while at least one account is selected.
        if(selectedIdList.size() != 0){
            tvTitleRight.setVisibility(View.VISIBLE);
        }else{
            tvTitleRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Returning OK on back lets QDGroupManage reload its sorted member list after manager
        // changes.
        if(isManagerChange){
            setResult(RESULT_OK);
            finish();
        }
        else{
            super.onBackPressed();
        }
    }
}
