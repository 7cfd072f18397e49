/*
 * Backs a grid of group members by inflating view_group_member rows and keeping a
 * QDGroupMemberHolder in each row's tag. Member cells show an avatar loaded with Glide and a
 * display name. When role is nonzero, two extra trailing cells show the invite and delete entries.
 * getItem and getItemId return fixed placeholders, so callers tell cells apart by index.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennemex.im.holder.QDGroupMemberHolder;
import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroupMember;

import java.util.ArrayList;
import java.util.List;

public class QDGroupMemberAdapter extends BaseAdapter {

    private Context context;

    private List<QDGroupMember> dataList;

    private int role;

    public QDGroupMemberAdapter(Context context, int role){
        this.role = role;
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    @Override
    public int getCount() {
        // Role 0 shows members only; otherwise 3 members give a count of 5, with index 3 as invite
        // and index 4 as delete.
        return role==0 ? dataList.size() : dataList.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        QDGroupMemberHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_group_member, null);
            holder = new QDGroupMemberHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (QDGroupMemberHolder)convertView.getTag();
        }


        // These index checks run before the list read, so the two extra cells never reach
        // dataList.get.
        if (i == dataList.size()){
            holder.ivIcon.setImageResource(R.mipmap.im_group_member_add);
            holder.tvName.setText(R.string.str_invite);
        }else if (i == dataList.size()+1){
            holder.ivIcon.setImageResource(R.mipmap.im_group_member_delete);
            holder.tvName.setText(R.string.str_del);
        }else{
            final QDGroupMember item = dataList.get(i);

            GlideApp.with(context)
                    .asBitmap()
                    .load("https://files.example/"+item.getIcon())
                    .error(R.drawable.c_zwtp)
                    .into(holder.ivIcon);

            // A non-null, non-empty nickname is shown in place of the member's name.
            if(item.getNickName()==null||item.getNickName().equals("")){
                holder.tvName.setText(item.getName());
            }else{
                holder.tvName.setText(item.getNickName());
            }

                }
            return convertView;
        }

    public List<QDGroupMember> getDataList() {
        return dataList;
    }

    /**
     * The count depends on role, but this setter does not notify, so a refresh must follow before
     * the extra cells appear or go.
     */
    public void setRole(int role) {
        this.role = role;
    }

    public void setDataList(List<QDGroupMember> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
