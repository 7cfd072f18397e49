/*
 * Renders a contact picker list with alphabetic section headers and an optional selection check
 * mark. A header showing the row's pinyin initial, or "#" for a non-letter initial, appears only
 * on the first row with that initial, found by isfirstshow. The data list therefore needs to be
 * sorted by initial for each letter to form one group. The check mark is hidden for excluded
 * accounts and otherwise shows whether the account is in the selected list.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.view.View;

import com.zennemex.core.PinYinUtil;
import com.zennemex.im.holder.ViewHolder;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.widget.MyAdapter;
import com.example.coffee.R;
import com.eldanix.base.bean.QDFriend;

import java.util.List;

/**
 * 选择联系人适配器
 */

public class QDSelectionAdapter extends MyAdapter<QDFriend> {
    
    /**
     * Both lists hold account strings and may stay null, which means nothing is selected or
     * nothing is excluded.
     */
    private List<String> selectedIds; // 选择ID集合
    private List<String> excludedList; // 排除选择集合
    private boolean isCheck; // 是否显示checkBox
    
    public QDSelectionAdapter(Context context, int layoutId, boolean isCheck) {
        super(context, layoutId);
        this.isCheck = isCheck;
    }

    @Override
    public void convert(ViewHolder viewHolder, final QDFriend friend, final int position) {
        viewHolder.setVisible(R.id.iv_check, View.VISIBLE);
        viewHolder.setText(R.id.tv_name, friend.getName());
        QDIconUtil.getInstance().createNameAvatar(
                context,friend.getAccount(),friend.getName());
        viewHolder.setGridApp(R.id.iv_icon, "https://files.example/"+friend.getIcon(),context);
        if(isfirstshow(position)){
            viewHolder.setVisible(R.id.catalog,View.VISIBLE);
            // Takes the first pinyin letter and uppercases it, so a pinyin starting with "li"
            // yields "L". Anything outside A to Z is shown as "#".
            String d = PinYinUtil.getPinYin(friend.getName()).substring(0,1).toUpperCase();
            if(d.matches("[A-Z]"))
            {
                viewHolder.setText(R.id.catalog,d);
            }
            else
            {
                viewHolder.setText(R.id.catalog,"#");
            }
            viewHolder.setVisible(R.id.line,View.VISIBLE);
        }
        else
        {
            viewHolder.setVisible(R.id.catalog,View.GONE);
            viewHolder.setVisible(R.id.line,View.GONE);
        }

        // When isCheck is false, the mark is hidden whatever the lists hold.
        if (isCheck) {
            if (excludedList != null && excludedList.contains(friend.getAccount())) {
                viewHolder.setVisible(R.id.iv_check, View.GONE);
            } else {
                viewHolder.setVisible(R.id.iv_check, View.VISIBLE);
                viewHolder.setVisible(R.id.iv_check, View.VISIBLE);
                if (selectedIds == null) {
                    viewHolder.setImageResource(R.id.iv_check, R.drawable.ic_round_unselected);
                } else if (selectedIds.contains(friend.getAccount())) {
                    viewHolder.setImageResource(R.id.iv_check, R.drawable.ic_round_selected);
                } else {
                    viewHolder.setImageResource(R.id.iv_check, R.drawable.ic_round_unselected);
                }
            }
        } else {
            viewHolder.setVisible(R.id.iv_check, View.GONE);
        }

    }

    /**
     * Returns true when no earlier row has the same uppercased pinyin initial. It rescans every
     * earlier row, so its cost grows with position. For initials [A, A, B], rows 0 and 2 return
     * true.
     */
    public boolean isfirstshow(int position)
    {

        String d1=PinYinUtil.getPinYin(getDataList().get(position).getName()).substring(0,1).toUpperCase();
        for(int i=0;i<position;i++)
        {
            String d2=PinYinUtil.getPinYin(getDataList().get(i).getName()).substring(0,1).toUpperCase();
            if(d1.equals(d2))
            {
                return false;
            }
        }
        return true;

    }
    /**
     * Stores the reference without notifyDataSetChanged, so callers refresh the list to redraw the
     * marks.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }
    
    public void setExcludedList(List<String> excludedList) {
        this.excludedList = excludedList;
    }
}
