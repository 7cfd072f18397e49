/*
 * Binds the five views of one settings row to fields once, so the code filling the row reuses them
 * instead of searching the view tree each time; an id missing from the layout leaves its field
 * null.
 */
package com.zennemex.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.coffee.R;

/**
 * Views of a settings row (view_info): label, value, arrow, switch and bottom line.
 */
public class QDInfoHolder {
    public TextView tvName;
    public TextView tvInfo;
    public ImageView ivArrow;
    public Switch switch2;
    public View ivLine;

    public QDInfoHolder(View view) {
        tvName = view.findViewById(R.id.tv_name);
        tvInfo = view.findViewById(R.id.tv_info);
        ivArrow = view.findViewById(R.id.iv_arrow);
        switch2 = view.findViewById(R.id.switch2);
        ivLine = view.findViewById(R.id.iv_line);
    }
}
