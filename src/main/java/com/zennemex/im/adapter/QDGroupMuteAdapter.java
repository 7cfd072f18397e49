/*
 * Lists the muted members of one group, each with a name-based avatar from QDIconUtil and the
 * member's name. For a nonzero role, each row gets a release button that calls updateMemberMute on
 * the group manager for that member, passing 0. On success it hands the row's position to
 * deleteIndex; role 0 hides the button.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.View;

import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.callback.QDResultCallBack;

public class QDGroupMuteAdapter extends MyAdapter<QDGroupMember> {

    private int role;
    private String groupId;

    public QDGroupMuteAdapter(Context context, int resLayout, int role, String groupId) {
        super(context, resLayout);

        this.role = role;
        this.groupId = groupId;
    }

    @Override
    public void convert(ViewHolder holder, final QDGroupMember item, final int position) {

        holder.setImageBitmap(R.id.iv_icon, QDIconUtil.getInstance().createNameAvatar(context,item.getAccount(), item.getName()));
        holder.setText(R.id.tv_name, item.getName());

        if (role == 0){
            holder.setVisible(R.id.btn_release, View.GONE);
        }else{
            holder.setVisible(R.id.btn_release, View.VISIBLE);
            holder.setOnClickListener(R.id.btn_release, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDClient.getInstance().getGroupManager().updateMemberMute(groupId, item.getAccount(), 0, new QDResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // position is the index captured when this row was bound, not looked
                            // up at click time.
                            deleteIndex(position);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            });
        }
    }
}
