package com.zennemex.im.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.coffee.R;

/**
 * Views of a chat row (item_chat_left / item_chat_right). The send-state views (failed icon,
 * read state, progress) exist only in the right-hand row.
 */
public class QDChatHolder {
    public TextView tvTitle;
    public ImageView ivCheck;
    public ImageView ivIcon;
    public TextView tvName;
    public FrameLayout flContainer;
    public ImageView ivFailed;
    public TextView tvStatus;
    public View progress;

    public QDChatHolder(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCheck = view.findViewById(R.id.iv_check);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
        flContainer = view.findViewById(R.id.fl_container);
        ivFailed = view.findViewById(R.id.iv_failed);
        tvStatus = view.findViewById(R.id.tv_status);
        progress = view.findViewById(R.id.progress_bar);
    }
}
