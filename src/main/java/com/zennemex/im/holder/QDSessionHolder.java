/*
 * Looks up the six views of a conversation row once, from the inflated row, and keeps them in
 * public fields for the code that fills the row; an id the layout lacks leaves that field null.
 */
package com.zennemex.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.coffee.R;

/**
 * Views of a conversation row (item_session).
 */
public class QDSessionHolder {
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvSubject;
    public ImageView ivDisturb;
    public TextView tvTime;
    public TextView tvPoint;

    public QDSessionHolder(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvSubject = view.findViewById(R.id.tv_subject);
        ivDisturb = view.findViewById(R.id.iv_disturb);
        tvTime = view.findViewById(R.id.tv_time);
        tvPoint = view.findViewById(R.id.tv_point);
    }
}
