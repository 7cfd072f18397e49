/*
 * Builds QDSearch result items from friends, groups and messages, plus title and "more" rows that
 * carry only a name, each tagged with a QDSearchType code. Message items take their id and name
 * from the other party of a one-to-one chat or from the locally stored group, and come back null
 * when that group isn't found.
 */
package com.zennemex.im.util;

import android.text.TextUtils;

import com.zennemex.im.bean.QDSearch;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.model.QDLoginInfo;

public class QDSearchUtil {
    public static QDSearch friendToSearch(QDFriend qdFriend){
        QDSearch search = new QDSearch();
        search.setId(qdFriend.getAccount());
        search.setName(qdFriend.getName());
        search.setType(QDSearchType.TYPE_OF_PERSON);
        search.setIcon(qdFriend.getIcon());
        return search;
    }

    public static QDSearch groupToSearch(QDGroup qdGroup){
        QDSearch search = new QDSearch();
        search.setId(qdGroup.getId());
        search.setName(qdGroup.getName());
        search.setDesc(qdGroup.getDescription());
        search.setType(QDSearchType.TYPE_OF_GROUP);
        search.setIcon(qdGroup.getIcon());
        return search;
    }

    /**
     * type is stored as given rather than derived from the message.
     */
    public static QDSearch messageToSearch(QDMessage qdMessage,int type){
        QDSearch search = new QDSearch();
        search.setType(type);
        search.setDesc(qdMessage.getText());
        search.setMsgTime(qdMessage.getCreateTime());
        // extData1 is read as a number and only stored when it isn't 1, e.g. "3" sets count 3
        // while "1" leaves it unset; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(qdMessage.getExtData1())){
            int count = Integer.valueOf(qdMessage.getExtData1());
            if (count != 1){
                search.setCount(count);
            }
        }
        // No group id means a one-to-one message: if the logged-in account sent it the item shows
        // the receiver, otherwise the sender, so it names the other party.
        if (TextUtils.isEmpty(qdMessage.getGroupId())){
            if (qdMessage.getSenderAccount().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())){
                search.setId(qdMessage.getReceiverAccount());
                search.setName(qdMessage.getReceiverName());
            }else {
                search.setId(qdMessage.getSenderAccount());
                search.setName(qdMessage.getSenderName());
            }
        }else {
            QDGroup qdGroup = QDGroupDao.getInstance().getGroupById(qdMessage.getGroupId());
            // Callers must handle null here, since a group message whose group QDGroupDao can't
            // find yields no item.
            if (null == qdGroup){
                return null;
            }else {
                search.setId(qdGroup.getId());
                search.setName(qdGroup.getName());
            }
        }
        return search;
    }

    public static QDSearch titleToSearch(String name){
        QDSearch search = new QDSearch();
        search.setType(QDSearchType.TYPE_OF_TITLE);
        search.setName(name);
        return search;
    }

    public static QDSearch moreToSearch(String name){
        QDSearch search = new QDSearch();
        search.setType(QDSearchType.TYPE_OF_MORE);
        search.setName(name);
        return search;
    }
}
