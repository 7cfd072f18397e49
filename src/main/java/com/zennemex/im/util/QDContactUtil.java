/*
 * Builds the entries of a contact list: an invite entry carrying the unread apply count, a group
 * entry, and friend entries sorted by QDSortUtil. A letter header is inserted before the first
 * friend of each initial. Entries differ by type code: 0 invite, 1 group, 2 friend, 3 header.
 */
package com.zennemex.im.util;

import android.text.TextUtils;

import com.zennemex.im.bean.QDContact;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDFriendDao;

import java.util.ArrayList;
import java.util.List;

public class QDContactUtil {


    public static QDContact createInviteContact() {
        QDContact contact = new QDContact();
        contact.setType(0);
        contact.setPoint(QDApplyDao.getInstance().getUnreadApplyCount());
        return contact;
    }


    public static QDContact createGroupContact() {
        QDContact contact = new QDContact();
        contact.setType(1);
        return contact;
    }


    /**
     * Clears and refills the caller's accountList with friend accounts in display order, so it
     * must be a non-null mutable list; it lines up with friends only, since headers are not added
     * to it.
     */
    public static List<QDContact> createFriendContactList(List<String> accountList) {
        accountList.clear();
        List<QDContact> contactList = new ArrayList<>();
        List<QDFriend> friendList = QDSortUtil.sortFriend(QDFriendDao.getInstance().getAllFriends());
        List<String> nameIndexList = new ArrayList<>();
        for (QDFriend friend : friendList) {
            accountList.add(friend.getAccount());
            QDContact contact = new QDContact();
            contact.setId(friend.getAccount());
            // A set nickname becomes the shown name and the real name moves to extData; otherwise
            // the name is shown and extData stays unset.
            if (TextUtils.isEmpty(friend.getNickName())) {
                contact.setName(friend.getName());
            } else {
                contact.setName(friend.getNickName());
                contact.setExtData(friend.getName());
            }
            String letter;
            String nameSp = friend.getNameSp();
            // Headers are tracked in nameIndexList: sorted nameSp values with initials A, A, B
            // yield header A, friend, friend, header B, friend, and all friends with an empty
            // nameSp share one # header.
            if (!TextUtils.isEmpty(nameSp)) {
                letter = QDUtils.getInitial(nameSp);
                if (!nameIndexList.contains(letter)) {
                    nameIndexList.add(letter);
                    contactList.add(createSpaceContact(letter));
                }
            } else {
                if (!nameIndexList.contains("#")) {
                    nameIndexList.add("#");
                    contactList.add(createSpaceContact("#"));
                }
            }
            contact.setNameSp(friend.getNameSp());
            contact.setType(2);
            contact.setIsTop(friend.getIsTop());
            contact.setDisturbStyle(friend.getDisturbStyle());
            contact.setIcon(friend.getIcon());
            contactList.add(contact);
        }
        return contactList;
    }


    private static QDContact createSpaceContact(String initial) {
        QDContact spaceContact = new QDContact();
        spaceContact.setType(3);
        spaceContact.setName(initial);
        return spaceContact;
    }


}
