/*
 * Group settings screen whose options depend on the current user's role, which is looked up in
 * locally stored members. initView reads groupId and loads the group from QDGroupDao. init builds
 * a map of roles by account and sets role. The initForbidden, initManager, initOwner and
 * initInvite methods then show or hide their entries, and they need role to be set first. The
 * listeners open Group_black or QDGroupMemberActivity for a result, or toggle the group's
 * join-request flag on the server. onActivityResult reloads members, copies back the mute state,
 * or closes the screen after ownership moves.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennemex.im.holder.QDInfoHolder;
import com.zennemex.im.util.QDSortUtil;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.http.QDGroupManager;
import com.eldanix.base.model.QDLoginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDGroupManage extends QDBaseActivity {
    View viewTitle, viewForbidden, viewManager, viewOwner;
    private QDGroup group;
    private List<QDGroupMember> memberList;
    String groupId;
    /**
     * Maps each member's account, exactly as stored, to that member's role, and is filled in init.
     */
    private Map<String, Integer> roleMap;
    private int role;
    private String nickName;
    private Switch iv_invite_switch;
    private ConstraintLayout public3;
    /**
     * Local copy of the group's is_request flag, where 1 means the switch is on. It changes only
     * after the server accepts an update.
     */
    private int Isrequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        initView();
        init();
        initForbidden();
        // initListener comes before the role-based methods, but its listeners only read role and
        // Isrequest when clicked, by which time init and initInvite have set them.
        initListener();
        initManager();
        initOwner();
        initInvite();
    }

    private void initInvite() {
        // Only role 2 sees the join-request switch. Its state comes from the group loaded in
        // initView, so the DAO must return a group for this id.
        if (role == 2) {
            public3.setVisibility(View.VISIBLE);
            Isrequest = group.getIsRequest();
            if(Isrequest == 1)
            {
                iv_invite_switch.setChecked(true);
            }
            else
            {
                iv_invite_switch.setChecked(false);
            }
        } else {
            public3.setVisibility(View.GONE);
        }
    }

    private void initOwner() {
        // The ownership transfer entry is shown only for role 2, like the manager entry and the
        // invite switch.
        if (role == 2) {
            viewOwner.setVisibility(View.VISIBLE);
            QDInfoHolder holder = new QDInfoHolder(viewOwner);
            holder.tvName.setText(R.string.change_owner);
            holder.ivLine.setVisibility(View.VISIBLE);
        } else {
            viewOwner.setVisibility(View.GONE);
        }
    }

    private void initManager() {
        if (role == 2) {
            viewManager.setVisibility(View.VISIBLE);
            QDInfoHolder holder = new QDInfoHolder(viewManager);
            holder.tvName.setText(R.string.set_manager);
            holder.ivLine.setVisibility(View.VISIBLE);
        } else {
            viewManager.setVisibility(View.GONE);
        }
    }


    private void initForbidden() {
        // The mute list entry is shown for every role; Group_black receives the role to decide
        // what it allows.
        QDInfoHolder holder = new QDInfoHolder(viewForbidden);
        holder.tvName.setText(R.string.forbidden_list);
    }

    private void initListener() {
        tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        viewForbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Group_black.class);
                intent.putExtra("groupId", groupId);
                // Passes the current mute state. Any new state comes back through
                // REQUEST_CODE_FOR_GROUP_MUTE and is written into group.
                intent.putExtra("isMute",group.getIsMute());
                intent.putExtra("groupRole",role);
                startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_MUTE);
            }
        });
        viewManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDGroupMemberActivity.class);
                intent.putExtra("groupId",groupId);
                intent.putExtra("mode",QDGroupMemberActivity.MODE_OF_MANAGER);
                // QDGroupMemberActivity returns RESULT_OK on back once any manager change was
                // attempted, which triggers the reload in onActivityResult.
                startActivityForResult(intent,QDRequestCodeUtil.REQUEST_CODE_FOR_SET_MANAGER);
            }
        });
        viewOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDGroupMemberActivity.class);
                intent.putExtra("groupId",groupId);
                intent.putExtra("mode",QDGroupMemberActivity.MODE_OF_CHANGE_OWNER);
                startActivityForResult(intent,QDRequestCodeUtil.REQUEST_CODE_FOR_CHANGE_OWNER);
            }
        });
        iv_invite_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is derived from Isrequest, not from the Switch, which has already
                // flipped itself on click. Example: with Isrequest 1, "0" is sent; on success
                // Isrequest becomes 0 and the switch is unchecked; on error the switch is reset to
                // checked.
                int isInvite = 0;
                if(Isrequest == 1){
                    isInvite = 0;
                }else {
                    isInvite = 1;
                }

                Map<String,String> map = new HashMap<String,String>();
                map.put("is_request",String.valueOf(isInvite));
                QDGroupManager.getInstance().updateGroupInfo(groupId,map,new QDResultCallBack<QDGroup>() {
                    @Override
                    public void onSuccess(QDGroup qdGroup) {
                        if (Isrequest == 1){
                            Isrequest = 0;
                            iv_invite_switch.setChecked(false);
                        }else {
                            Isrequest = 1;
                            iv_invite_switch.setChecked(true);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // Puts the switch back to the last value the server accepted, undoing the
                        // flip made by the click.
                        iv_invite_switch.setChecked(Isrequest == 1);
                        Toast.makeText(context,"修改失败",Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }


    private void init() {

        initTitle(viewTitle);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText(R.string.group_setting);
        roleMap = new HashMap<>();
        // Members come from the local database, so roles reflect the last stored state, not a
        // fresh server query.
        memberList = QDGroupMemberDao.getInstance().getMembersByGroupId(groupId);
        memberList = QDSortUtil.sortGroupMember(memberList);
        for(QDGroupMember p:memberList){
            roleMap.put(p.getAccount(),p.getRole());
            // The nickname match ignores case, but the role lookup below uses the account as an
            // exact key.
            if(p.getAccount().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())){
                nickName = p.getNickName();
            }
        }
        // The logged-in account must be in roleMap under exactly this string; otherwise get
        // returns null and unboxing it into int throws.
        role = roleMap.get(QDLoginInfo.getInstance().getAccount());
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        viewForbidden = findViewById(R.id.view_forbidden);
        viewManager = findViewById(R.id.view_manager);
        viewOwner = findViewById(R.id.view_master);
        groupId = getIntent().getExtras().getString("groupId");
        // The group is read once here; later only its mute state is updated, through
        // onActivityResult.
        group = QDGroupDao.getInstance().getGroupById(groupId);
        iv_invite_switch=findViewById(R.id.iv_invite_switch);
        public3=findViewById(R.id.public3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_SET_MANAGER){
            if(resultCode != Activity.RESULT_OK){
                return;
            }
            // Reloads and re-sorts members after QDGroupMemberActivity reports a manager change.
            memberList = QDSortUtil.sortGroupMember(QDGroupMemberDao.getInstance().getMembersByGroupId(groupId));
        }

        if(requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_GROUP_MUTE){
            if(resultCode != Activity.RESULT_OK){
                return;
            }
            if(data != null && data.getExtras() != null){
                Object object = data.getExtras().get("isMute");
                if(object != null){
                    // The extra is an Integer, which the cast unboxes into status.
                    int status = (int) object;
                    group.setIsMute(status);
                }
            }
        }
        else if(requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_CHANGE_OWNER){
            if(resultCode != Activity.RESULT_OK){
                return;
            }
            // After ownership moves, this screen's owner-only controls no longer apply, so it
            // closes.
            finish();
        }

        // super is reached for unhandled codes and for OK results, but not when a handled code
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
