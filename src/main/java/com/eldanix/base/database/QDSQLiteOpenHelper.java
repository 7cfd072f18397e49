/*
 * Defines the SQLite schema for the app's local store and keeps it current as a SQLiteOpenHelper.
 * On a new database file, onCreate runs each private builder in turn (friends, sessions, messages,
 * groups, applies, group members, sync ids, conversations and bad words) and creates every unique
 * index right after its table. On an existing file with a lower stored version, onUpgrade applies
 * the steps that bring it up to VERSION. The session table takes its table and column names from
 * QDSessionDao's constants, so the DAO's projection and the schema always agree.
 */
package com.eldanix.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldanix.base.util.QDLog;

public class QDSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = QDSQLiteOpenHelper.class.getSimpleName();

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files with their stored
     * version, while a fresh install only runs onCreate, so the create builders must already
     * contain every upgrade's changes (FRIENDS already has LEVEL, and BadWords is created in
     * onCreate).
     */
    private static final int VERSION = 2;

    public QDSQLiteOpenHelper(Context context, String name) {
        // Passing null as the cursor factory gives the default cursors; the file named by name is
        // only opened or created when a readable or writable database is first requested.
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate once, for a file that has no schema yet; the IF NOT
        // EXISTS in every statement also lets them be rerun without error.
        db.execSQL(createFriendSql());
        db.execSQL(createSessionSql());
        db.execSQL(createMessageSql());

        db.execSQL(createGroupSql());
        db.execSQL(createAppySql());
        // The index must follow the Applies table it is built on; making it UNIQUE rejects a
        // second row with the same ACCOUNT and TARGET_ID pair as a constraint violation.
        db.execSQL(createApplyUniqueIndexSql());
        db.execSQL(createMemberSql());
        // Allows at most one GROUP_MEMBERS row per account and group pair, so the same member
        // cannot be stored twice in one group.
        db.execSQL(createMemberUniqueIndexSql());
        db.execSQL(createSyncIdSql());
        // Allows at most one SYNCID row per GROUP_ID and TYPE pair.
        db.execSQL(createSyncIdUniqueIndexSql());

        db.execSQL(createConversationSql());
        db.execSQL(createWordSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a file stored at version 1 opened with VERSION 2 arrives here as (1, 2), so the
        // block below runs. A file already at 2 is never passed here.
        QDLog.e(TAG, "the database old version is:" + oldVersion + ", and new version is: " + newVersion);
        // Version 2 added the friend level column and the bad words table
        if (oldVersion < 2) {
            // Rows already in FRIENDS get NULL for the new LEVEL column.
            db.execSQL("ALTER TABLE \"FRIENDS\" ADD \"LEVEL\" INTEGER");
            // The same builder as onCreate; IF NOT EXISTS keeps this harmless if the table is
            // already present.
            db.execSQL(createWordSql());
        }
    }

    /**
     * ACCOUNT is the primary key, so there is one friend row per account. SQLite does not enforce
     * VARCHAR lengths here or in the other tables; they only give the columns text affinity.
     */
    private String createFriendSql() {
        return "CREATE TABLE IF NOT EXISTS " + "FRIENDS"
                + "("
                + "ACCOUNT" + " VARCHAR(50) PRIMARY KEY,"
                + "NAME" + " VARCHAR(50),"
                + "NICK_NAME" + " VARCHAR(50),"
                + "ICON" + " VARCHAR(250),"
                + "NOTE" + " VARCHAR(250),"
                + "NAMESP" + " VARCHAR(20),"
                + "MOBILE" + " INTEGER,"
                + "EMAIL" + " VARCHAR(100),"
                + "IS_TOP" + " INTEGER,"
                + "DISTURB_STYLE" + " INTEGER,"
                + "IS_BLACK" + " INTEGER,"
                + "EXT_DATA" + " VARCHAR(500),"
                + "EXT_DATA1" + " VARCHAR(500),"
                + "LEVEL" + " INTEGER"
                + ")";
    }

    private String createSessionSql() {
        // The column order here matches QDSessionDao.PROJECTS, which cursorToSession reads by
        // position.
        return "CREATE TABLE IF NOT EXISTS " + QDSessionDao.TABLE_NAME
                + "("
                + QDSessionDao.ID + " VARCHAR(50) PRIMARY KEY,"
                + QDSessionDao.NAME + " VARCHAR(50),"
                + QDSessionDao.ICON + " VARCHAR(250),"
                + QDSessionDao.POINT + " INTEGER,"
                + QDSessionDao.TYPE + " INTEGER,"
                + QDSessionDao.IS_TOP + " INTEGER,"
                + QDSessionDao.SUBJECT + " VARCHAR(500),"
                + QDSessionDao.MSG_ID + " VARCHAR(20),"
                + QDSessionDao.MSG_TYPE + " VARCHAR(20),"
                + QDSessionDao.CREATE_TIME + " INTEGER,"
                + QDSessionDao.EXT_DATA + " VARCHAR(500),"
                + QDSessionDao.EXT_DATA1 + " VARCHAR(500)"
                + ")";
    }

    private String createMessageSql() {
        // MSG_ID is the key and CID is not, so one conversation can hold many message rows.
        return "CREATE TABLE IF NOT EXISTS " + "Messages"
                + "("
                + "CID" + " VARCHAR(50),"
                + "CTYPE" + " INTEGER,"
                + "MSG_ID" + " VARCHAR(50) PRIMARY KEY,"
                + "MSG_NUM" + " INTEGER,"
                + "TYPE" + " VARCHAR(10),"
                + "SUBJECT" + " VARCHAR(500),"
                + "FLAG" + " INTEGER,"
                + "SENDER_ACCOUNT" + " VARCHAR(50),"
                + "SENDER_NAME" + " VARCHAR(50),"
                + "SENDER_INFO" + " VARCHAR(250),"
                + "TEXT" + " VARCHAR(500),"
                + "EXT_DATA" + " VARCHAR(500),"
                + "CONTENT" + " VARCHAR(500),"
                + "FILE_INFO" + " VARCHAR(500),"
                + "FILE_PATH" + " VARCHAR(100),"
                + "THUMB_PATH" + " VARCHAR(100),"
                + "STATUS" + " INTEGER,"
                + "FILE_STATUS" + " INTEGER,"
                + "RECEIVER_ACCOUNT" + " VARCHAR(50),"
                + "RECEIVER_NAME" + " VARCHAR(50),"
                + "CREATE_TIME" + " INTEGER,"
                + "DIRECTION" + " INTEGER,"
                + "IS_READ" + " INTEGER,"
                + "EXT_DATA1" + " VARCHAR(500),"
                + "GROUP_ID" + " VARCHAR(20)"
                + ")";
    }


    private String createGroupSql() {
        return "CREATE TABLE IF NOT EXISTS " + "GROUPS"
                + "("
                + "ID" + " VARCHAR(50) PRIMARY KEY,"
                + "NAME" + " VARCHAR(100),"
                + "DESCRIPTION" + " VARCHAR(500),"
                + "ICON" + " VARCHAR(250),"
                + "NAMESP" +" VARCHAR(20),"
                + "USER_LIMIT" + " INTEGER,"
                + "USER_COUNT" + " INTEGER,"
                + "BLOCK_COUNT" + " INTEGER,"
                + "IS_PUBLIC" + " INTEGER,"
                + "IS_REQUEST" + " INTEGER,"
                + "INVITE_TYPE" + " INTEGER,"
                + "IS_NEED_CONFIRM" + " INTEGER,"
                + "STATUS" + " INTEGER,"
                + "OWNER" + " VARCHAR(50),"
                + "CREATE_TIME" + " INTEGER,"
                + "USER_VER" + " VARCHAR(50),"
                + "GROUP_VER" + " VARCHAR(50),"
                + "IS_MUTE" + " INTEGER,"
                + "EXT_DATA" + " VARCHAR(250),"
                + "EXT_DATA1" + " VARCHAR(250),"
                + "IS_TOP" + " INTEGER,"
                + "DISTURB_STYLE" +" INTEGER"
                + ")";
    }

    private String createAppySql(){
        // ID is assigned by SQLite with AUTOINCREMENT, so callers insert rows without an ID;
        // uniqueness of a request comes from the index on ACCOUNT and TARGET_ID instead.
        return "CREATE TABLE IF NOT EXISTS "+"Applies"
                + "("
                + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ACCOUNT" + " VARCHAR(50),"
                + "NAME" + " VARCHAR(100),"
                + "VALIDATION" + " VARCHAR(250),"
                + "TYPE" + " INTEGER,"
                + "STATUS" + " INTEGER,"
                + "IS_READ" + " INTEGER,"
                + "TARGET_ID" + " VARCHAR(50),"
                + "CREATE_TIME" + " INTEGER,"
                + "EXT_DATA" + " VARCHAR(250)"
                + ")";
    }

    private String createApplyUniqueIndexSql() {
        return "CREATE UNIQUE INDEX IF NOT EXISTS "
                + "INDEX_ACCOUNT_TARGET_ID" + " ON "
                + "Applies" + "(" + "ACCOUNT"
                + " ASC,"
                + "TARGET_ID" + " ASC)";
    }


    private String createMemberSql(){
        // Rows are keyed by a generated ID; uniqueness per member and group comes from the
        // separate index.
        return "CREATE TABLE IF NOT EXISTS " + "GROUP_MEMBERS"
                + "("
                + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ACCOUNT" + " VARCHAR(50), "
                + "GROUP_ID" + " VARCHAR(50), "
                + "NAME" + " VARCHAR(50), "
                + "NAMESP" + " VARCHAR(50), "
                + "NICK_NAME" + " VARCHAR(50), "
                + "ICON" + " VARCHAR(200), "
                + "ROLE" + " INTEGER, "
                + "isMute" + " INTEGER, "
                + "EXT_DATA" + " VARCHAR(250)"
                + ")";
    }

    private String createMemberUniqueIndexSql() {
        return "CREATE UNIQUE INDEX IF NOT EXISTS "
                + "INDEX_ACCOUNT_GROUP_ID" + " ON "
                + "GROUP_MEMBERS" + "(" + "ACCOUNT"
                + " ASC,"
                + "GROUP_ID" + " ASC)";
    }


    private String createSyncIdSql(){
        return "CREATE TABLE IF NOT EXISTS " + "SYNCID"
                + "("
                + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "GROUP_ID" + " VARCHAR(50), "
                + "SYNCID" + " VARCHAR(50), "
                + "TYPE" + " INTEGER "
                + ")";
    }

    private String createSyncIdUniqueIndexSql() {
        return "CREATE UNIQUE INDEX IF NOT EXISTS "
                + "INDEX_GROUP_ID_TYPE" + " ON "
                + "SYNCID" + "(" + "GROUP_ID"
                + " ASC,"
                + "TYPE" + " ASC)";
    }

    private String createConversationSql(){
        // ID is the primary key, so each conversation has one row holding its pin and disturb
        // settings.
        return "CREATE TABLE IF NOT EXISTS " + "CONVERSATIONS"
                + "("
                + "ID" + " VARCHAR(50) PRIMARY KEY, "
                + "TYPE" + " INTEGER, "
                + "IS_TOP" + " INTEGER, "
                + "DISTURB_STYLE" + " INTEGER "
                + ")";
    }

    private String createWordSql() {
        // Created both in onCreate and in the version 2 upgrade step.
        return "CREATE TABLE IF NOT EXISTS " + "BadWords"
                + "("
                + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "TYPE" + " VARCHAR(200),"
                + "WORD" + " VARCHAR(200),"
                + "LEVEL" + " INTEGER"
                + ")";
    }

}
