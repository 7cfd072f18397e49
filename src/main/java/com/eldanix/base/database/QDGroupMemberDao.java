/*
 * Maps group members between QDGroupMember objects and GROUP_MEMBERS rows, and forwards lookups,
 * mute updates and deletes to QDDbHelper. Rows are written by name but read by position, so
 * memberToValues, cursorToMember and PROJECTS must stay aligned.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts QDGroupMember objects to and from GROUP_MEMBERS rows. The generated ID column is left
 * out, so reads by PROJECTS index start at ACCOUNT.
 */
public class QDGroupMemberDao {

    /**
     * isMute is written in lower case, unlike the other columns, and must match the table column
     * exactly; its position 7 is the index cursorToMember reads.
     */
    public static final String[] PROJECTS = {"ACCOUNT", "GROUP_ID", "NAME", "NAMESP", "NICK_NAME", "ICON", "ROLE",
            "isMute", "EXT_DATA"};

    private static QDGroupMemberDao instance;

    public static QDGroupMemberDao getInstance() {
        if (instance == null) {
            instance = new QDGroupMemberDao();
        }
        return instance;
    }

    /**
     * Keys are column names, so their order here does not matter, but each key must exist in the
     * table.
     */
    private ContentValues memberToValues(QDGroupMember member) {
        ContentValues values = new ContentValues();
        values.put("ACCOUNT", member.getAccount());
        values.put("GROUP_ID", member.getGroupId());
        values.put("NAME", member.getName());
        values.put("NAMESP", member.getNameSp());
        values.put("NICK_NAME", member.getNickName());
        values.put("ICON", member.getIcon());
        values.put("ROLE", member.getRole());
        values.put("isMute", member.getIsMute());
        values.put("EXT_DATA", member.getExtData());
        return values;
    }

    /**
     * Indexes 0 to 8 follow PROJECTS, for example 6 is ROLE and 7 is isMute, both read as ints; a
     * cursor that includes the ID column would shift every field by one.
     */
    public QDGroupMember cursorToMember(Cursor cursor) {
        QDGroupMember member = new QDGroupMember();
        member.setAccount(cursor.getString(0));
        member.setGroupId(cursor.getString(1));
        member.setName(cursor.getString(2));
        member.setNameSp(cursor.getString(3));
        member.setNickName(cursor.getString(4));
        member.setIcon(cursor.getString(5));
        member.setRole(cursor.getInt(6));
        member.setIsMute(cursor.getInt(7));
        member.setExtData(cursor.getString(8));
        return member;
    }

    public void insertMember(QDGroupMember member) {
        QDDbHelper.getInstance().insertMember(memberToValues(member));
    }

    /**
     * Converts every member first, then inserts them in one helper call.
     */
    public void insertMemberList(List<QDGroupMember> members) {
        List<ContentValues> list = new ArrayList<>();
        for (QDGroupMember member : members) {
            list.add(memberToValues(member));
        }
        QDDbHelper.getInstance().insertMemberList(list);
    }

    public List<QDGroupMember> getMembersByGroupId(String groupId) {
        return QDDbHelper.getInstance().getMembersByGroupId(groupId);
    }

    /**
     * A member is found by group and account together, since one account can belong to several
     * groups.
     */
    public QDGroupMember getMemberByGroupIdAndAccount(String groupId, String account) {
        return QDDbHelper.getInstance().getMemberByGroupIdAndAccount(groupId, account);
    }

    /**
     * Changes only the mute flag of the one member matched by group and account.
     */
    public void updateMemberMute(String groupId, String account, int isMute) {
        QDDbHelper.getInstance().updateMemberMute(groupId, account, isMute);
    }

    public void deleteGroupMember(String groupId, String account) {
        QDDbHelper.getInstance().deleteGroupMember(groupId, account);
    }

    /**
     * Removes every member row of that group in one call.
     */
    public void deleteMembersByGroupId(String groupId) {
        QDDbHelper.getInstance().deleteMembersByGroupId(groupId);
    }
}
