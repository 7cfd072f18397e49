/*
 * Maps QDFriend objects to and from rows of the FRIENDS table and passes every query and write on
 * to QDDbHelper. friendToValues builds the ContentValues used by both insert paths. cursorToFriend
 * reads a row by column position, so it depends on the cursor's columns being in PROJECTS order. A
 * single instance is created lazily by getInstance.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDFriend;

import java.util.ArrayList;
import java.util.List;

public class QDFriendDao {

    static final String TABLE_NAME = "FRIENDS";
    static final String ACCOUNT = "ACCOUNT";
    static final String NAME = "NAME";
    static final String NICK_NAME = "NICK_NAME";
    static final String ICON = "ICON";
    static final String NOTE = "NOTE";
    static final String NAMESP = "NAMESP";
    static final String MOBILE = "MOBILE";
    static final String EMAIL = "EMAIL";
    static final String IS_TOP = "IS_TOP";
    static final String DISTURB_STYLE = "DISTURB_STYLE";
    static final String IS_BLACK = "IS_BLACK";
    static final String EXT_DATA = "EXT_DATA";
    static final String EXT_DATA1 = "EXT_DATA1";
    static final String LEVEL = "LEVEL";
    /**
     * Order matters: cursorToFriend reads column 0 as ACCOUNT through 13 as LEVEL, so inserting or
     * moving a name here shifts every index there.
     */
    static final String[] PROJECTS = {ACCOUNT, NAME, NICK_NAME, ICON, NOTE, NAMESP, MOBILE, EMAIL, IS_TOP, DISTURB_STYLE, IS_BLACK, EXT_DATA, EXT_DATA1, LEVEL};

    private static QDFriendDao instance;

    /**
     * Created on the first call and returned unchanged after that.
     */
    public static QDFriendDao getInstance() {
        if (instance == null) {
            instance = new QDFriendDao();
        }
        return instance;
    }

    private ContentValues friendToValues(QDFriend friend) {
        ContentValues values = new ContentValues();
        // The account is stored lowercased, so two accounts that differ only in case are written
        // as the same value.
        values.put(ACCOUNT, friend.getAccount().toLowerCase());
        values.put(NAME, friend.getName());
        values.put(NICK_NAME, friend.getNickName());
        values.put(ICON, friend.getIcon());
        values.put(NOTE, friend.getNote());
        values.put(NAMESP, friend.getNameSp());
        values.put(MOBILE, friend.getMobile());
        values.put(EMAIL, friend.getEmail());
        values.put(IS_TOP, friend.getIsTop());
        values.put(DISTURB_STYLE, friend.getDisturbStyle());
        values.put(IS_BLACK, friend.getIsBlack());
        values.put(EXT_DATA, friend.getExtData());
        values.put(EXT_DATA1, friend.getExtData1());
        values.put(LEVEL, friend.getLevel());
        return values;
    }

    /**
     * Reads by fixed index rather than column name; indexes 8 to 10 and 13 are ints, the rest
     * strings, matching the types written in friendToValues.
     */
    public QDFriend cursorToFriend(Cursor cursor) {
        QDFriend friend = new QDFriend();
        friend.setAccount(cursor.getString(0));
        friend.setName(cursor.getString(1));
        friend.setNickName(cursor.getString(2));
        friend.setIcon(cursor.getString(3));
        friend.setNote(cursor.getString(4));
        friend.setNameSp(cursor.getString(5));
        friend.setMobile(cursor.getString(6));
        friend.setEmail(cursor.getString(7));
        friend.setIsTop(cursor.getInt(8));
        friend.setDisturbStyle(cursor.getInt(9));
        friend.setIsBlack(cursor.getInt(10));
        friend.setExtData(cursor.getString(11));
        friend.setExtData1(cursor.getString(12));
        friend.setLevel(cursor.getInt(13));
        return friend;
    }

    /**
     * Clearing goes through deleteFriendTable on the helper, not through TABLE_NAME here.
     */
    public void deleteTable() {
        QDDbHelper.getInstance().deleteFriendTable();
    }

    public void insertFriends(List<QDFriend> friends) {
        List<ContentValues> valuesList = new ArrayList<>();
        // All friends are converted before the helper is called, so the whole list reaches
        // insertFriendList in one call.
        for (QDFriend f : friends) {
            valuesList.add(friendToValues(f));
        }
        QDDbHelper.getInstance().insertFriendList(valuesList);
    }

    public void insertFriend(QDFriend friend) {
        QDDbHelper.getInstance().insertFriend(friendToValues(friend));
    }

    public List<QDFriend> getAllFriends() {
        return QDDbHelper.getInstance().getAllFriends();
    }

    public void deleteFriendByAccount(String account) {
        QDDbHelper.getInstance().deleteFriendByAccount(account);
    }

    /**
     * Forwards key and value unchanged; nothing here checks key against the column names above.
     */
    public void updateFriendInfo(String account, String key, String value) {
        QDDbHelper.getInstance().updateFriendInfo(account, key, value);
    }

    public List<QDFriend> searchFriend(String keyWord) {
        return QDDbHelper.getInstance().searchFriend(keyWord);
    }

    public QDFriend getFriendByAccount(String account) {
        return QDDbHelper.getInstance().getFriendByAccount(account);
    }

}
