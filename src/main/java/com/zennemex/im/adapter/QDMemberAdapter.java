/*
 * Renders group members, optionally with a selection check mark, showing an avatar, a display name
 * and a role label. Selection state is a list of account IDs supplied through setIdList, and each
 * row compares its member's account against it.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.View;

import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员适配器
 */

public class QDMemberAdapter extends MyAdapter<QDGroupMember> {
    /**
     * Fixed at construction. When false, the check mark is hidden on every row.
     */
    private boolean isSelection = false;
    private List<String> idList; // 已选账号ID集合
    
    public QDMemberAdapter(Context context, int layoutId, boolean isSelection) {
        super(context, layoutId);
        this.isSelection = isSelection;
        idList = new ArrayList<>();
    }
    
    @Override
    public void convert(ViewHolder viewHolder, final QDGroupMember member, final int position) {
        if (isSelection) {
            viewHolder.setVisible(R.id.iv_check, View.VISIBLE);
            // Selection is matched by account string, not by row position, so it follows the
            // member if the data list is reordered.
            if (idList.contains(member.getAccount())) {
                viewHolder.setImageResource(R.id.iv_check, R.drawable.ic_round_selected);
            } else {
                viewHolder.setImageResource(R.id.iv_check, R.drawable.ic_round_unselected);
            }
        } else {
            viewHolder.setVisible(R.id.iv_check, View.GONE);
        }

        if (member.getAccount().equalsIgnoreCase("*")) {
            // The "*" account gets no avatar. INVISIBLE rather than GONE keeps the icon's space,
            // so the name stays aligned with other rows.
            viewHolder.setVisible(R.id.iv_icon, View.INVISIBLE);
        }else {
            viewHolder.setVisible(R.id.iv_icon, View.VISIBLE);
            QDIconUtil.getInstance().createNameAvatar(
                    context,
                    member.getAccount(),
                    member.getName());
            viewHolder.setGridApp(R.id.iv_icon, "https://files.example/" + member.getIcon(),context);

        }

        // The nickname wins when it is non-null and non-empty; otherwise the member's name is
        // shown.
        if (member.getNickName() != null && !member.getNickName().equals("") ) {
            viewHolder.setText(R.id.tv_name, member.getNickName());
        }else {
            viewHolder.setText(R.id.tv_name, member.getName());
        }
    
        int role = member.getRole();
        // Role 2 maps to the owner label and 1 to the manager label. Any other value sets empty
        // text, so the info view is written for every member.
        if (role == 2) {
            viewHolder.setText(R.id.tv_info, context.getResources().getString(R.string.group_owner));
        } else if (role == 1) {
            viewHolder.setText(R.id.tv_info, context.getResources().getString(R.string.group_manager));
        } else {
            viewHolder.setText(R.id.tv_info, "");
        }
    }
    
    public void setIdList(List<String> idList) {
        this.idList = idList;
        notifyDataSetChanged();
    }


    /**
     * Changes the role on the data item only, without notifyDataSetChanged, so the caller must
     * refresh the list to redraw the label.
     */
    public void updateRole(int position, int role) {
        QDGroupMember member = getDataList().get(position);
        member.setRole(role);
    }
}
