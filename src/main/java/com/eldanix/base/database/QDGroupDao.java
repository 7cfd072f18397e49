/*
 * Maps groups between QDGroup objects and GROUPS rows, and forwards inserts, lookups, search and
 * deletes to QDDbHelper. groupToValues writes columns by name, while cursorToGroup reads them by
 * position. Both are tied to the order of PROJECTS, so all three must change together.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts QDGroup objects to and from GROUPS rows. PROJECTS follows the table's column order, so
 * rows read with SELECT * and rows read with PROJECTS have the same indexes.
 */
public class QDGroupDao {

    /**
     * These 22 names are indexes 0 to 21 in cursorToGroup; inserting or reordering a name shifts
     * every later index.
     */
    public static final String[] PROJECTS = {"ID", "NAME", "DESCRIPTION", "ICON", "NAMESP", "USER_LIMIT",
            "USER_COUNT", "BLOCK_COUNT", "IS_PUBLIC", "IS_REQUEST", "INVITE_TYPE", "IS_NEED_CONFIRM", "STATUS",
            "OWNER", "CREATE_TIME", "USER_VER", "GROUP_VER", "IS_MUTE", "EXT_DATA", "EXT_DATA1", "IS_TOP",
            "DISTURB_STYLE"};

    private static QDGroupDao instance;

    public static QDGroupDao getInstance() {
        if (instance == null) {
            instance = new QDGroupDao();
        }
        return instance;
    }

    /**
     * Writes every PROJECTS column by name; a column added to PROJECTS needs a line here and one
     * in cursorToGroup.
     */
    private ContentValues groupToValues(QDGroup group) {
        ContentValues values = new ContentValues();
        values.put("ID", group.getId());
        values.put("NAME", group.getName());
        values.put("DESCRIPTION", group.getDescription());
        values.put("ICON", group.getIcon());
        values.put("NAMESP", group.getNameSp());
        values.put("USER_LIMIT", group.getUserLimit());
        values.put("USER_COUNT", group.getUserCount());
        values.put("BLOCK_COUNT", group.getBlocksCount());
        values.put("IS_PUBLIC", group.getIsPublic());
        values.put("IS_REQUEST", group.getIsRequest());
        values.put("INVITE_TYPE", group.getInviteType());
        values.put("IS_NEED_CONFIRM", group.getIsNeedConfirm());
        values.put("STATUS", group.getStatus());
        values.put("OWNER", group.getOwner());
        values.put("CREATE_TIME", group.getCreateTime());
        values.put("USER_VER", group.getUserVer());
        values.put("GROUP_VER", group.getGroupVer());
        values.put("IS_MUTE", group.getIsMute());
        values.put("EXT_DATA", group.getExtData());
        values.put("EXT_DATA1", group.getExtData1());
        values.put("IS_TOP", group.getIsTop());
        values.put("DISTURB_STYLE", group.getDisturbStyle());
        return values;
    }

    /**
     * Index mapping mirrors PROJECTS: for example, index 14 is CREATE_TIME read as a long, and 15
     * and 16 are USER_VER and GROUP_VER read as strings.
     */
    public QDGroup cursorToGroup(Cursor cursor) {
        QDGroup group = new QDGroup();
        group.setId(cursor.getString(0));
        group.setName(cursor.getString(1));
        group.setDescription(cursor.getString(2));
        group.setIcon(cursor.getString(3));
        group.setNameSp(cursor.getString(4));
        group.setUserLimit(cursor.getInt(5));
        group.setUserCount(cursor.getInt(6));
        group.setBlocksCount(cursor.getInt(7));
        group.setIsPublic(cursor.getInt(8));
        group.setIsRequest(cursor.getInt(9));
        group.setInviteType(cursor.getInt(10));
        group.setIsNeedConfirm(cursor.getInt(11));
        group.setStatus(cursor.getInt(12));
        group.setOwner(cursor.getString(13));
        group.setCreateTime(cursor.getLong(14));
        group.setUserVer(cursor.getString(15));
        group.setGroupVer(cursor.getString(16));
        group.setIsMute(cursor.getInt(17));
        group.setExtData(cursor.getString(18));
        group.setExtData1(cursor.getString(19));
        group.setIsTop(cursor.getInt(20));
        group.setDisturbStyle(cursor.getInt(21));
        return group;
    }

    public void insertGroup(QDGroup group) {
        QDDbHelper.getInstance().insertGroup(groupToValues(group));
    }

    /**
     * Converts all groups first, then inserts them in one helper call.
     */
    public void insertGroupList(List<QDGroup> groups) {
        List<ContentValues> list = new ArrayList<>();
        for (QDGroup group : groups) {
            list.add(groupToValues(group));
        }
        QDDbHelper.getInstance().insertGroupList(list);
    }

    public List<QDGroup> getAllGroup() {
        return QDDbHelper.getInstance().getAllGroup();
    }

    /**
     * Returns only the ids, so callers that need membership checks avoid building full QDGroup
     * objects.
     */
    public List<String> getGroupIdList() {
        return QDDbHelper.getInstance().getGroupIdList();
    }

    /**
     * Looks up one group by its id through the helper.
     */
    public QDGroup getGroupById(String groupId) {
        return QDDbHelper.getInstance().getGroupById(groupId);
    }

    public List<QDGroup> searchGroup(String key) {
        return QDDbHelper.getInstance().searchGroup(key);
    }

    public void deleteGroup(String groupId) {
        QDDbHelper.getInstance().deleteGroup(groupId);
    }

    /**
     * Array form removes several groups in one helper call.
     */
    public void deleteGroup(String[] groupIds) {
        QDDbHelper.getInstance().deleteGroup(groupIds);
    }
}
