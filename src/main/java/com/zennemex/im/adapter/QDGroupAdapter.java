/*
 * Fills each row with a group's name and an icon loaded from a fixed file-host prefix followed by
 * the group's icon path.
 */
package com.zennemex.im.adapter;

import android.content.Context;

import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroup;

public class QDGroupAdapter extends MyAdapter<QDGroup> {

    public QDGroupAdapter(Context context, int resLayout) {
        super(context, resLayout);
    }

    @Override
    public void convert(ViewHolder holder, QDGroup qdGroup, int position) {

        holder.setGridApp(R.id.iv_icon, "https://files.example/"+qdGroup.getIcon(), context);
        holder.setText(R.id.tv_name, qdGroup.getName());

    }
}
