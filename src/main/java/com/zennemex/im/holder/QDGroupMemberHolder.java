package com.zennemex.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.coffee.R;

/**
 * Views of a cell of the group member grid (view_group_member).
 */
public class QDGroupMemberHolder {
    public ImageView ivIcon;
    public TextView tvName;

    public QDGroupMemberHolder(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
    }
}
