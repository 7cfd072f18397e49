/*
 * Binds group notice rows: the notice text goes in the content view, and the creator's name plus a
 * formatted time goes in the sender view.
 */
package com.zennemex.im.adapter;

import android.content.Context;

import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDDateUtil;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroupNotice;

public class QDGroupNoticeAdapter extends MyAdapter<QDGroupNotice> {
    
    public QDGroupNoticeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }
    
    @Override
    public void convert(ViewHolder viewHolder, QDGroupNotice notice, int position) {
        viewHolder.setText(R.id.tv_content, notice.getNotice());
        // The creation time is scaled from seconds to milliseconds before formatting, so 1,000
        // becomes 1,000,000 ms. The long literal keeps the product in long arithmetic.
        String date = QDDateUtil.longToString(notice.getCreateTime() * 1000L, "MM-dd HH:mm");
        viewHolder.setText(R.id.tv_sender, notice.getCreaterName() + "  " + date);
    }
}
