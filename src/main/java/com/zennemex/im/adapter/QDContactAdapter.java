/*
 * Binds a mixed contact list in which each QDContact's type picks the row form: 0 is the
 * new-friend entry with an unread badge, 1 the work-group entry, 2 a friend and 3 a title header.
 * convert sends each item to one binder; the non-header binders first reset the shared views
 * through initViews and then set their own. removePosition deletes a row and also drops a header
 * that would be left with no rows under it.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zennemex.im.bean.QDContact;
import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;

import java.util.List;

public class QDContactAdapter extends MyAdapter<QDContact> {

    public QDContactAdapter(Context context, int resLayout) {
        super(context, resLayout);
    }

    @Override
    public void convert(ViewHolder holder, QDContact qdContact, int position) {
        switch (qdContact.getType()){
            case 0:
                bindInvite(holder, qdContact);
                break;
            case 1:
                bindGroup(holder, qdContact);
                break;
            case 2:
                bindFriend(holder, qdContact);
                break;
            case 3:
                bindSpace(holder, qdContact);
                break;
        }
    }

    /**
     * 绑定空白头部
     * @param holder
     * @param qdContact
     */
    private void bindSpace(ViewHolder holder, QDContact qdContact){
        // A header row shows only tv_title, filled with the contact's name, and hides every view
        // that initViews turns on.
        holder.setVisible(R.id.tv_title, View.VISIBLE);
        holder.setVisible(R.id.iv_check, View.GONE);
        holder.setVisible(R.id.iv_icon, View.GONE);
        holder.setVisible(R.id.tv_name, View.GONE);
        holder.setVisible(R.id.tv_subname, View.GONE);
        holder.setVisible(R.id.tv_func, View.GONE);
        holder.setVisible(R.id.iv_line, View.GONE);
        holder.setText(R.id.tv_title, qdContact.getName());
    }

    /**
     * 绑定邀请数据
     * @param holder
     * @param qdContact
     */
    private void bindInvite(ViewHolder holder, QDContact qdContact){
        initViews(holder);
        holder.setImageResource(R.id.iv_icon, R.mipmap.im_contact_item_friend);
        holder.setText(R.id.tv_name, context.getResources().getString(R.string.new_friend));

        // The point count picks the badge: 0 shows the end arrow with no text, and any other value
        // shows a red round badge with the count, so 42 shows "42" and 150 shows "99+".
        int point = qdContact.getPoint();
        if (point == 0) {
            holder.setBackgroundResource(R.id.tv_func, R.drawable.ic_arrow_end);
            holder.setText(R.id.tv_func, "");
        }else{
            holder.setBackgroundResource(R.id.tv_func, R.drawable.ic_tab_red_round);
            if(point>99){
                holder.setText(R.id.tv_func, "99+");
            }else{
                holder.setText(R.id.tv_func, point+"");
            }
        }

    }

    /**
     * 绑定好友
     * @param holder
     * @param qdContact
     */
    private void bindFriend(ViewHolder holder, QDContact qdContact){
        initViews(holder);
        holder.setVisible(R.id.tv_func, View.GONE);
        // A null or empty extra field leaves the plain name; otherwise it is added in brackets, so
        // name Ann with extra Sales shows Ann(Sales).
        if (TextUtils.isEmpty(qdContact.getExtData())) {
            holder.setText(R.id.tv_name, qdContact.getName());
        }else{
            String companyName = qdContact.getName() + "(" + qdContact.getExtData() + ")";
            holder.setText(R.id.tv_name, companyName);
        }
        QDIconUtil.getInstance().createNameAvatar(context, qdContact.getId(), qdContact.getName());
        holder.setGridApp(R.id.iv_icon, "https://files.example/"+qdContact.getIcon(), context);
        holder.setVisible(R.id.tv_subname, View.VISIBLE);
        // initViews hides tv_subname, so only friend rows show it, here with the QDUtils status
        // text in square brackets.
        holder.setText(R.id.tv_subname, "[" + QDUtils.getUserStatus(context, qdContact.getId()) + "]");
    }

    /**
     * 绑定群组
     * @param holder
     * @param qdContact
     */
    private void bindGroup(ViewHolder holder, QDContact qdContact){
        initViews(holder);
        holder.setVisible(R.id.iv_line, View.GONE);
        holder.setImageResource(R.id.iv_icon, R.mipmap.im_contact_item_group);
        holder.setText(R.id.tv_name, context.getResources().getString(R.string.work_group));
    }

    /**
     * 初始化内容
     * @param holder
     */
    private void initViews(ViewHolder holder) {
        // Sets the baseline for non-header rows: title and check hidden, and icon, name, action
        // and divider shown. The action is reset to the plain arrow with no text, so a badge count
        // from an earlier bind does not stay.
        holder.setVisible(R.id.tv_title, View.GONE);
        holder.setVisible(R.id.iv_check, View.GONE);
        holder.setVisible(R.id.iv_icon, View.VISIBLE);
        holder.setVisible(R.id.tv_name, View.VISIBLE);
        holder.setVisible(R.id.tv_subname, View.GONE);
        holder.setVisible(R.id.tv_func, View.VISIBLE);
        holder.setVisible(R.id.iv_line, View.VISIBLE);
        holder.setBackgroundResource(R.id.tv_func, R.drawable.ic_arrow_end);
        holder.setText(R.id.tv_func, "");
    }

    @Override
    public int getItemViewType(int position) {
        // Android expects a value in 0..getViewTypeCount()-1, so contact types must stay within
        // 0..3.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * 移除数据
     * @param position
     */
    public void removePosition(int position){
        // Position must be at least 1, because the row above is read first. Example: in [header,
        // friend, header, friend], removing index 3 finds a header above and the end of the list
        // below. It removes index 3 and then index 2, leaving [header, friend].
        List<QDContact> list = getDataList();
        int topType = list.get(position-1).getType();
        int bottomType = -1;
        if (position==getCount()-1) {
            //最低部
            bottomType = -1;
        }else{
            bottomType = getDataList().get(position+1).getType();
        }

        // The row goes first, so position-1 still points at the header above when it is checked.
        getDataList().remove(position);
        if (topType==3 && (bottomType==-1 || bottomType==3)) {
            //连续的头部，要删除一个
            getDataList().remove(position-1);
        }

        notifyDataSetChanged();
    }

}
