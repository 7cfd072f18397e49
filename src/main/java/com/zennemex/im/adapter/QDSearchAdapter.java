/*
 * Renders a flat, mixed search result list in which section titles, person, group, personal-chat,
 * group-chat and "more" rows share one layout. Each call first hides every optional part of the
 * row. It then draws the separator lines from the row's position and the row after it, and finally
 * shows only the parts its type needs. Chat rows look up the friend or group by ID through the DAO
 * singletons to get the avatar.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.View;

import com.zennemex.im.bean.QDSearch;
import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDSearchType;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;

/**
 * 搜索适配器
 */

public class QDSearchAdapter extends MyAdapter<QDSearch> {

    public QDSearchAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, QDSearch multi, int position) {
        // 恢复默认状态
        viewHolder.setVisible(R.id.ll_title_layout, View.GONE);
        viewHolder.setVisible(R.id.tv_subject, View.GONE);
        viewHolder.setVisible(R.id.tv_more, View.GONE);
        viewHolder.setVisible(R.id.iv_icon, View.GONE);
        viewHolder.setVisible(R.id.ll_content_layout, View.GONE);

        // 分割线
        if (position != 0 && multi.getType() == QDSearchType.TYPE_OF_TITLE) {
            // The block split appears above each title except one in the first row, so sections
            // are separated but the list does not start with a gap.
            viewHolder.setVisible(R.id.iv_split, View.VISIBLE);
        } else {
            viewHolder.setVisible(R.id.iv_split, View.GONE);
        }

        // 底部线条：标题和更多项不显示，下一项为标题或最后一项时占位隐藏
        if (multi.getType() == QDSearchType.TYPE_OF_TITLE || multi.getType() == QDSearchType.TYPE_OF_MORE) {
            // Example for rows [title, A, B, more, title, C]: the title and "more" rows get no
            // line, and A and B show it. C, being last, gets an invisible one. Any row directly
            // before a title also gets INVISIBLE, which keeps its height.
            viewHolder.setVisible(R.id.iv_line, View.GONE);
        } else if (position == getCount() - 1) {
            viewHolder.setVisible(R.id.iv_line, View.INVISIBLE);
        } else {
            // Reading position + 1 cannot run past the end, because the last row was handled in
            // the branch above.
            if (getItem(position + 1).getType() != QDSearchType.TYPE_OF_TITLE) {
                viewHolder.setVisible(R.id.iv_line, View.VISIBLE);
            } else {
                viewHolder.setVisible(R.id.iv_line, View.INVISIBLE);
            }
        }

        // There is no default branch, so an unlisted type keeps only the reset state and the lines
        // set above.
        switch (multi.getType()) {
            case QDSearchType.TYPE_OF_PERSON:
                viewHolder.setVisible(R.id.iv_icon, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_content_layout, View.VISIBLE);
                viewHolder.setText(R.id.tv_name, multi.getName());
                viewHolder.setGridApp(R.id.iv_icon, multi.getIcon(),context);
                break;
            case QDSearchType.TYPE_OF_GROUP:
                viewHolder.setVisible(R.id.iv_icon, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_content_layout, View.VISIBLE);
                viewHolder.setText(R.id.tv_name, multi.getName());
                viewHolder.setGridApp(R.id.iv_icon,multi.getIcon(),context);
                break;
            case QDSearchType.TYPE_OF_PERSON_CHAT:
                viewHolder.setVisible(R.id.iv_icon, View.VISIBLE);
                viewHolder.setVisible(R.id.tv_subject, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_content_layout, View.VISIBLE);
                viewHolder.setText(R.id.tv_name, multi.getName());
                // The avatar comes from the stored friend with this ID rather than from the search
                // item's own icon.
                QDFriend item = QDFriendDao.getInstance().getFriendByAccount(multi.getId());
                viewHolder.setGridApp(R.id.iv_icon, item.getIcon(),context);
                // A count of 0 or 1 shows the matching text itself. A count of 3 shows "3条相关消息",
                // meaning 3 related messages.
                if (multi.getCount() == 0||multi.getCount() == 1) { // 一条则显示内容
                    viewHolder.setText(R.id.tv_subject, multi.getDesc());
                } else { // 多条则显示条数
                    viewHolder.setText(R.id.tv_subject, multi.getCount() + "条相关消息");
                }
                break;
            case QDSearchType.TYPE_OF_GROUP_CHAT:
                viewHolder.setVisible(R.id.iv_icon, View.VISIBLE);
                viewHolder.setVisible(R.id.tv_subject, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_content_layout, View.VISIBLE);
                viewHolder.setText(R.id.tv_name, multi.getName());
                QDGroup group = QDGroupDao.getInstance().getGroupById(multi.getId());
                viewHolder.setGridApp(R.id.iv_icon, group.getIcon(),context);
                viewHolder.setText(R.id.tv_subject, multi.getDesc());
                // Same rule as for personal chats. This branch's result replaces the description
                // set just above.
                if (multi.getCount() == 0|| multi.getCount() == 1) {
                    viewHolder.setText(R.id.tv_subject, multi.getDesc());
                } else {
                    viewHolder.setText(R.id.tv_subject, multi.getCount() + "条相关消息");
                }
                break;
            case QDSearchType.TYPE_OF_TITLE: // 标题
                viewHolder.setVisible(R.id.ll_title_layout, View.VISIBLE);
                viewHolder.setText(R.id.tv_title, multi.getName());
                break;
            case QDSearchType.TYPE_OF_MORE: // 更多
                viewHolder.setVisible(R.id.tv_more, View.VISIBLE);
                viewHolder.setText(R.id.tv_more, multi.getName());
                break;
        }
    }
}
