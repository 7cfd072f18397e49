package com.zennemex.im.widget;

import android.content.Context;

import com.zennemex.im.util.QDResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The functions of the chat screen's "+" panel: each one is its icon's resource id, and its name
 * is the string named like the icon.
 */
public class QDChatFunc {
    private final List<Integer> funcList;
    private final List<String> funcInfoList = new ArrayList<>();

    public QDChatFunc(Context context, List<Integer> funcIds) {
        funcList = funcIds;
        for (int id : funcIds) {
            String name = context.getResources().getResourceEntryName(id);
            funcInfoList.add(context.getString(QDResourceUtil.getStringId(context, name)));
        }
    }

    public List<Integer> getFuncList() {
        return funcList;
    }

    public List<String> getFuncInfoList() {
        return funcInfoList;
    }

    public int getFuncID(int position) {
        return funcList.get(position);
    }
}
