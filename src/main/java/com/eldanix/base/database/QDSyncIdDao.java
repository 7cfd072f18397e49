/*
 * Stores one sync id per GROUP_ID and TYPE in SYNCID through QDDbHelper. Reads return the SYNCID
 * string for an id and type pair.
 */
package com.eldanix.base.database;

import android.content.ContentValues;

import com.eldanix.base.bean.QDSyncId;

/**
 * SYNCID rows: one sync id per GROUP_ID and TYPE. SYNCID is column 1 of PROJECTS.
 */
public class QDSyncIdDao {

    public static final String[] PROJECTS = {"GROUP_ID", "SYNCID", "TYPE"};

    private static QDSyncIdDao instance;

    public static QDSyncIdDao getInstance() {
        if (instance == null) {
            instance = new QDSyncIdDao();
        }
        return instance;
    }

    /**
     * Copies the three fields by column name and hands the row to the helper.
     */
    public void insertSyncId(QDSyncId syncId) {
        ContentValues values = new ContentValues();
        values.put("GROUP_ID", syncId.getGroupId());
        values.put("SYNCID", syncId.getSyncId());
        values.put("TYPE", syncId.getType());
        QDDbHelper.getInstance().insertSyncId(values);
    }

    /**
     * The id and type together select the row, and only its SYNCID value is returned.
     */
    public String getSyncIdByIdAndType(String id, int type) {
        return QDDbHelper.getInstance().getSyncIdByIdAndType(id, type);
    }
}
