/*
 * Maps friend and group applications between QDApply objects and table rows, and forwards every
 * storage call to the shared QDDbHelper. Writes go through applyToValues and reads come back
 * through cursorToApply. Status updates pick a row by applicant, target and type, and the
 * logged-in account fills the target for friend applies.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDApply;
import com.eldanix.base.model.QDLoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts QDApply objects to and from Applies rows. ACCOUNT holds the applicant, TARGET_ID the
 * user (type 0, friend) or group (type 1) applied to. The generated ID column is left out of
 * PROJECTS; rows are read back by column name.
 */
public class QDApplyDao {

    /**
     * Every name that cursorToApply looks up must appear here, or getColumnIndex returns -1 and
     * reading that column throws.
     */
    public static final String[] PROJECTS = {"ACCOUNT", "NAME", "VALIDATION", "TYPE", "STATUS", "IS_READ",
            "TARGET_ID", "CREATE_TIME", "EXT_DATA"};

    private static QDApplyDao instance;

    /**
     * Lazy creation without a lock, unlike the config classes; the instance holds no fields, so
     * any copy behaves the same.
     */
    public static QDApplyDao getInstance() {
        if (instance == null) {
            instance = new QDApplyDao();
        }
        return instance;
    }

    /**
     * Keys must match the column names exactly; getId goes into ACCOUNT, the applicant.
     */
    private ContentValues applyToValues(QDApply apply) {
        ContentValues values = new ContentValues();
        values.put("ACCOUNT", apply.getId());
        values.put("NAME", apply.getName());
        values.put("VALIDATION", apply.getValidation());
        values.put("TYPE", apply.getType());
        values.put("STATUS", apply.getStatus());
        values.put("IS_READ", apply.getIsRead());
        values.put("TARGET_ID", apply.getTargetId());
        values.put("CREATE_TIME", apply.getCreateTime());
        values.put("EXT_DATA", apply.getExtData());
        return values;
    }

    /**
     * Reads by column name, so the cursor may list the columns in any order, as long as all nine
     * are present.
     */
    public QDApply cursorToApply(Cursor cursor) {
        QDApply apply = new QDApply();
        apply.setId(cursor.getString(cursor.getColumnIndex("ACCOUNT")));
        apply.setName(cursor.getString(cursor.getColumnIndex("NAME")));
        apply.setValidation(cursor.getString(cursor.getColumnIndex("VALIDATION")));
        apply.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
        apply.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
        apply.setIsRead(cursor.getInt(cursor.getColumnIndex("IS_READ")));
        apply.setTargetId(cursor.getString(cursor.getColumnIndex("TARGET_ID")));
        apply.setCreateTime(cursor.getLong(cursor.getColumnIndex("CREATE_TIME")));
        apply.setExtData(cursor.getString(cursor.getColumnIndex("EXT_DATA")));
        return apply;
    }

    /**
     * Converts every apply first and hands the batch to QDDbHelper in one call; an empty list is
     * still passed through.
     */
    public void insertApplyList(List<QDApply> applies) {
        List<ContentValues> list = new ArrayList<>();
        for (QDApply apply : applies) {
            list.add(applyToValues(apply));
        }
        QDDbHelper.getInstance().insertApplyList(list);
    }

    public List<QDApply> getAllApply() {
        return QDDbHelper.getInstance().getAllApply();
    }

    public int getUnreadApplyCount() {
        return QDDbHelper.getInstance().getUnreadApplyCount();
    }

    public void setApplyRead() {
        QDDbHelper.getInstance().setApplyRead();
    }

    /**
     * The friend apply that account sent to the logged-in user.
     */
    public void setFriendApplyStatus(String account, int status) {
        // Type 0 selects friend rows, and the current login account is used as TARGET_ID.
        QDDbHelper.getInstance().setApplyStatus(account, QDLoginInfo.getInstance().getAccount(), 0, status);
    }

    public void setFriendApplyStatusAndRead(String account, int status) {
        // Matches the same row as setFriendApplyStatus; the helper also sets IS_READ on it.
        QDDbHelper.getInstance().setApplyStatusAndRead(account, QDLoginInfo.getInstance().getAccount(), 0, status);
    }

    public void setGroupApplyStatus(String account, String groupId, int status) {
        // Type 1 selects group rows, with groupId as TARGET_ID, so one applicant's applies to two
        // groups are updated separately.
        QDDbHelper.getInstance().setApplyStatus(account, groupId, 1, status);
    }

    public void setGroupApplyStatusAndRead(String account, String groupId, int status) {
        QDDbHelper.getInstance().setApplyStatusAndRead(account, groupId, 1, status);
    }
}
