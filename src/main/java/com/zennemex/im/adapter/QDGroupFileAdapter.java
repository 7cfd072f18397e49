/*
 * Lists group files, choosing each row's icon from the file name through QDUtils and showing an
 * info line with the uploader's name and the file size.
 */
package com.zennemex.im.adapter;

import android.content.Context;

import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.model.QDFileModel;

public class QDGroupFileAdapter extends MyAdapter<QDFileModel> {

    public QDGroupFileAdapter(Context context, int resLayout) {
        super(context, resLayout);
    }

    @Override
    public void convert(ViewHolder holder, QDFileModel fileModel, int position) {

        holder.setImageResource(R.id.iv_icon, QDUtils.getFileIconByName(context, fileModel.getName()));
        holder.setText(R.id.tv_name, fileModel.getName());
        // The uploader name and the size text from QDUtils are joined by four spaces.
        holder.setText(R.id.tv_info, fileModel.getCreateUname() + "    " + QDUtils.changFileSizeToString(fileModel.getSize()));

    }
}
