/*
 * Keeps a single shared object that reads and writes one SQLite database of friends, sessions,
 * messages, groups, group members, conversations, applies, sync ids and bad words. Callers must
 * call init once to open the database. Every other method then uses the shared db field until
 * reset closes it and drops the singleton. Inserts are built by createSqlInsert and bindValue from
 * a Dao's PROJECTS column list, and list inserts run inside one transaction. Reads go through the
 * doQuery overloads, loadAllData or raw SQL, turn rows into beans with the matching Dao's
 * cursorTo… converter, and close the cursor before returning. Most public methods are synchronized
 * on the instance, so callers on different threads run them one at a time.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldanix.base.bean.QDApply;
import com.eldanix.base.bean.QDBadWord;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.model.QDLoginInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * In the Messages table, CTYPE 0 rows are matched through SENDER_ACCOUNT or RECEIVER_ACCOUNT with
 * a user account, CTYPE 1 rows through GROUP_ID, and CTYPE 3 rows through the same two account
 * columns holding an app code. The message methods below depend on that split.
 */
public class QDDbHelper {
    /**
     * Created lazily by getInstance and set back to null by reset.
     */
    private static QDDbHelper instance;
    /**
     * Created by init and closed and cleared by reset.
     */
    private QDSQLiteOpenHelper dbHelper;

    /**
     * The writable handle that every query and update uses. It is null before init and after
     * reset, so a call made then throws NullPointerException.
     */
    protected SQLiteDatabase db;

    /**
     * The check and the creation both run inside the class lock, so two threads racing here still
     * get one object. The object has no database until init is called on it.
     */
    public static QDDbHelper getInstance(){
        synchronized (QDDbHelper.class){
            if (instance == null){
                instance = new QDDbHelper();
            }
        }
        return instance;
    }

    /**
     * getWritableDatabase opens or creates the named database through QDSQLiteOpenHelper. Calling
     * init again replaces both fields without closing the earlier handles.
     */
    public void init(@NonNull Context ctx, @NonNull String dbName){
        dbHelper = new QDSQLiteOpenHelper(ctx, dbName);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the database before its helper, then clears the static instance. The next getInstance
     * therefore builds a new object that needs init again. Code still holding the old object sees
     * a null db.
     */
    public void reset(){
        db.close();
        dbHelper.close();
        db = null;
        dbHelper = null;
        instance = null;
    }

    /**
     * Removes every row of FRIENDS and keeps the table itself.
     */
    public synchronized void deleteFriendTable(){
        deleteTable("FRIENDS");
    }

    /**
     * Writes one friend row as INSERT OR REPLACE, so a row that clashes with an existing key
     * replaces it. Any exception goes to the caller.
     */
    public synchronized void insertFriend(ContentValues values){
        String sql = createSqlInsert("FRIENDS", QDFriendDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDFriendDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Compiles the insert once and reuses it for every row. bindValue rebinds every column on each
     * pass, so no value from the previous row is left over.
     */
    public synchronized void insertFriendList(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("FRIENDS", QDFriendDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            // The transaction starts only after compiling succeeds. The finally block still calls
            // endTransaction when compiling fails, even though no transaction was begun.
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDFriendDao.PROJECTS, values);
                stat.executeInsert();
            }
            // Marks the batch for commit only when every insert has run. Any exception skips this
            // line, so endTransaction rolls the whole list back. The exception is printed and not
            // rethrown.
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Commits if setTransactionSuccessful ran, and otherwise rolls back every row inserted
            // in this batch.
            db.endTransaction();
        }
    }

    /**
     * Returns every friend row in no set order. When the table is empty or the cursor is null, it
     * returns an empty list rather than null.
     */
    public synchronized List<QDFriend> getAllFriends(){
        List<QDFriend> friends = new ArrayList<>();
        Cursor cursor = loadAllData("FRIENDS");
        if (cursor == null){
            return friends;
        }

        // The zero-count check has to come first, because the do-while below converts the current
        // row before it tests moveToNext.
        if (cursor.getCount() == 0) {
            cursor.close();
            return friends;
        } else {
            cursor.moveToFirst();
            do {
                friends.add(QDFriendDao.getInstance().cursorToFriend(cursor));
            } while (cursor.moveToNext());
            cursor.close();
        }
        return friends;
    }

    /**
     * Deletes by ACCOUNT with a bound argument, so an account value cannot change the SQL.
     */
    public synchronized void deleteFriendByAccount(@NonNull String account){
        String[] ids = new String[]{ account };
        db.delete("FRIENDS", "ACCOUNT=?", ids);
    }

    /**
     * With nameSp "zs" the statement is UPDATE FRIENDS SET NAMESP=?, NICK_NAME=? WHERE ACCOUNT=?
     * bound to {zs, nickName, account}. With an empty or null nameSp, NAMESP is left untouched and
     * only NICK_NAME=? and ACCOUNT=? are bound.
     */
    public synchronized void updateFriendInfo(
            @NonNull String account,
            @NonNull String nickName,
            String nameSp
    ){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("FRIENDS");
        sql.append(" SET ");
        if(!TextUtils.isEmpty(nameSp)){
            sql.append("NAMESP").append("=?, ");
        }
        sql.append("NICK_NAME").append("=?");

        sql.append(" WHERE ").append("ACCOUNT").append("=?");
        String[] args;
        // This test must match the one that built the SQL, because the array length and order have
        // to equal the placeholders written above.
        if(!TextUtils.isEmpty(nameSp)){
            args = new String[]{ nameSp, nickName, account };
        } else {
            args = new String[]{ nickName,  account };
        }
        db.execSQL(sql.toString(), args);
    }

    /**
     * Matches key anywhere in MOBILE, NAME or NAMESP. For example, key "li" becomes "%li%" for all
     * three LIKE terms. A % or _ inside key acts as a wildcard because it is not escaped.
     */
    public synchronized List<QDFriend> searchFriend(@NonNull String key){
        String s = "%" + key + "%";
        String selection = "MOBILE LIKE ? OR "
                + "NAME LIKE ? OR "
                + "NAMESP LIKE ?";
        String[] selectionArgs = new String[]{ s, s, s };
        Cursor cursor = doQuery("FRIENDS", QDFriendDao.PROJECTS,
                selection, selectionArgs);
        List<QDFriend> friends = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return friends;
        }
        cursor.moveToFirst();
        do{
            friends.add(QDFriendDao.getInstance().cursorToFriend(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return friends;
    }

    /**
     * Returns only the first matching row, or null when ACCOUNT matches nothing.
     */
    public synchronized QDFriend getFriendByAccount(@NonNull String account){
        Cursor cursor = doQuery("FRIENDS", QDFriendDao.PROJECTS,
                "ACCOUNT=?", new String[]{account});
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return null;
        } else {
            cursor.moveToFirst();
            QDFriend friend = QDFriendDao.getInstance().cursorToFriend(cursor);
            cursor.close();
            return friend;
        }
    }

    /**
     * Same INSERT OR REPLACE path as insertFriend, using the Sessions columns from
     * QDSessionDao.PROJECTS.
     */
    public synchronized void insertSession(ContentValues values) {
        String sql = createSqlInsert("Sessions", QDSessionDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDSessionDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Batch form of insertSession with the same all-or-nothing transaction. Failures are printed,
     * not thrown.
     */
    public synchronized void insertSessions(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("Sessions", QDSessionDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDSessionDao.PROJECTS, values);
                stat.executeInsert();
            }
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Pinned sessions come first, sorted by IS_TOP descending, and within each IS_TOP value the
     * newest CREATE_TIME comes first.
     */
    public synchronized List<QDSession> getAllSession() {
        List<QDSession> sessions = new ArrayList<>();
        Cursor cursor = doQuery("Sessions", QDSessionDao.PROJECTS, null,
                null, "IS_TOP DESC, "
                        + "CREATE_TIME DESC");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return sessions;
        }
        cursor.moveToFirst();
        do {
            sessions.add(QDSessionDao.getInstance().cursorToSession(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return sessions;
    }

    /**
     * Returns the first session whose ID equals id, or null.
     */
    public synchronized QDSession getSessionById(String id){
        Cursor cursor = doQuery("Sessions", QDSessionDao.PROJECTS,
                "ID=?", new String[]{ id });
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return null;
        } else {
            cursor.moveToFirst();
            QDSession session = QDSessionDao.getInstance().cursorToSession(cursor);
            cursor.close();
            return session;
        }
    }

    /**
     * Overwrites MSG_ID, NAME, SUBJECT, CREATE_TIME and POINT for the row with the session's ID
     * and leaves IS_TOP unchanged. The numeric fields are bound as text through + "".
     */
    public synchronized void updateSession(@NonNull QDSession session){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Sessions");
        sql.append(" SET ");
        sql.append("MSG_ID").append("=?, ");
        sql.append("NAME").append("=?, ");
        sql.append("SUBJECT").append("=?, ");
        sql.append("CREATE_TIME").append("=?, ");
        sql.append("POINT").append("=?");

        sql.append(" WHERE ").append("ID").append("=?");

        // The order of this array must follow the five SET placeholders and then the WHERE
        // placeholder.
        String[] args = new String[]{
                session.getMsgId(),
                session.getName(),
                session.getSubject(),
                session.getCreateTime() + "",
                session.getPoint() + "",
                session.getId()
        };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Renames one session. If id matches no row, nothing changes.
     */
    public synchronized void updateSessionNameById(String id, String name){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Sessions");
        sql.append(" SET ");
        sql.append("NAME").append("=?");
        sql.append(" WHERE ").append("ID").append("=?");
        String[] args = new String[]{ name, id };
        db.execSQL(sql.toString(), args);
    }

    /**
     * POINT is stored from the int, passed as a string. For example, 3 binds as "3".
     */
    public synchronized void updateSessionPoint(String id, int point){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Sessions");
        sql.append(" SET ");
        sql.append("POINT").append("=?");
        sql.append(" WHERE ").append("ID").append("=?");
        String[] args = new String[]{ point + "", id };
        db.execSQL(sql.toString(), args);
    }

    public synchronized void deleteSessionById(String id){
        String[] ids = new String[]{ id };
        db.delete("Sessions", "ID=?", ids);
    }

    /**
     * Uses ContentValues rather than a built string, so only IS_TOP changes on the matching row.
     */
    public synchronized void updateSessionIsTop(String id, int isTop){
        ContentValues values = new ContentValues();
        values.put("IS_TOP", isTop);
        String selections = "ID=?";
        String[] args = new String[]{ id };
        db.update("Sessions", values, selections, args);
    }

    /**
     * Batch insert of messages in one transaction. One failing row rolls back the whole list, and
     * the failure is only printed.
     */
    public synchronized void insertMessageList(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("Messages", QDMessageDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDMessageDao.PROJECTS, values);
                stat.executeInsert();
            }
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one message row. Every column is bound as text by bindValue.
     */
    public synchronized void insertMessage(ContentValues values){
        String sql = createSqlInsert("Messages", QDMessageDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDMessageDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Returns up to the 20 newest CTYPE 0 messages that the account sent or received. The query
     * sorts newest first so that LIMIT keeps the latest 20.
     */
    public synchronized List<QDMessage> getMessagesByAccount(String account){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                "RECEIVER_ACCOUNT=?)";
        String orderBy = "CREATE_TIME DESC";
        String[] selectionArgs = new String[]{ "0", account, account };
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                selection, selectionArgs, orderBy, "20");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while (cursor.moveToNext());

        cursor.close();
        // Reverses the newest-first page into oldest-first order. For example, times 30,20,10
        // become 10,20,30.
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Same as getMessagesByAccount, but for CTYPE 3 rows keyed by appCode in the sender or
     * receiver column.
     */
    public synchronized List<QDMessage> getMessagesByAppCode(String appCode){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                "RECEIVER_ACCOUNT=?)";
        String orderBy = "CREATE_TIME DESC";
        String[] selectionArgs = new String[]{ "3", appCode, appCode };
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                selection, selectionArgs, orderBy, "20");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while (cursor.moveToNext());

        cursor.close();
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Returns up to count messages at or after time, oldest first. For example, with time 100 and
     * count 2, rows at 100,105,110 give 100 and 105. A row exactly at time belongs here and not in
     * loadMoreMsgWithAccountBeforeTime, which uses a strict <.
     */
    public synchronized List<QDMessage> loadMoreMsgWithAccountAfterTime(String account, long time, int count){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                "RECEIVER_ACCOUNT=?) AND CREATE_TIME>= ?";
        String[] args = new String[]{ "0", account, account, time + "" };
        String orderBy = "CREATE_TIME ASC";
        String limit = count + "";
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS, selection,
                args, orderBy, limit);
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while(cursor.moveToNext());
        cursor.close();
        return messages;
    }

    /**
     * Same filter and ascending order as the overload above, but with no LIMIT, so every message
     * from time onward is returned.
     */
    public synchronized List<QDMessage> loadMoreMsgWithAccountAfterTime(String account, long time){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                "RECEIVER_ACCOUNT=?) AND CREATE_TIME>= ?";
        String[] args = new String[]{ "0", account, account, time + "" };
        String orderBy = "CREATE_TIME ASC";
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS, selection,
                args, orderBy);
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while(cursor.moveToNext());
        cursor.close();
        return messages;
    }

    /**
     * Picks the count messages just before time by sorting newest first under LIMIT. For example,
     * rows at 10,20,30 with time 30 and count 2 select 20 and 10.
     */
    public synchronized List<QDMessage> loadMoreMsgWithAccountBeforeTime(String account, long time, int count){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                "RECEIVER_ACCOUNT=?) AND CREATE_TIME< ?";
        String[] args = new String[]{ "0", account, account, time + "" };
        String orderBy = "CREATE_TIME DESC";
        String limit = count + "";
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS, selection,
                args, orderBy, limit);
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while(cursor.moveToNext());
        cursor.close();
        // Flips the page to ascending order, so the example above returns 10 and then 20.
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Group version of the after-time page. It matches CTYPE 1 and GROUP_ID, includes the row at
     * time and returns the rows oldest first.
     */
    public synchronized List<QDMessage> loadMoreMsgWithGroupIdAfterTime(String groupId, long time, int count){
        List<QDMessage> messages = new ArrayList<>();

        String selection = "CTYPE=? AND GROUP_ID=? AND CREATE_TIME>=?";
        String[] args = new String[]{ "1", groupId, time + "" };
        String orderBy = "CREATE_TIME ASC";
        String limit = count + "";
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS, selection,
                args, orderBy, limit);
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while(cursor.moveToNext());
        cursor.close();
        return messages;
    }

    /**
     * Unlimited form of the group after-time query.
     */
    public synchronized List<QDMessage> loadMoreMsgWithGroupIdAfterTime(String groupId, long time){
        List<QDMessage> messages = new ArrayList<>();

        String selection = "CTYPE=? AND GROUP_ID=? AND CREATE_TIME>=?";
        String[] args = new String[]{ "1", groupId, time + "" };
        String orderBy = "CREATE_TIME ASC";
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS, selection,
                args, orderBy);
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while(cursor.moveToNext());
        cursor.close();
        return messages;
    }

    /**
     * Group version of the before-time page. It sorts descending to apply LIMIT count, then
     * reverses the result into ascending order.
     */
    public synchronized List<QDMessage> loadMoreMsgWithGroupIdBeforeTime(String groupId, long time, int count){
        List<QDMessage> messages = new ArrayList<>();

        String selection = "CTYPE=? AND GROUP_ID=? AND CREATE_TIME<?";
        String[] args = new String[]{ "1", groupId, time + "" };
        String orderBy = "CREATE_TIME DESC";
        String limit = count + "";
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS, selection,
                args, orderBy, limit);
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while(cursor.moveToNext());
        cursor.close();
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Returns the first row with this MSG_ID, or null when there is none.
     */
    public synchronized QDMessage getMessagesByMsgId(String msgId){
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                "MSG_ID=?", new String[]{ msgId });
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();

        QDMessage message = QDMessageDao.getInstance().cursorToMessage(cursor);
        cursor.close();
        return message;
    }

    /**
     * Returns the latest 20 CTYPE 1 messages of the group, reversed into oldest-first order like
     * getMessagesByAccount.
     */
    public synchronized List<QDMessage> getMessagesByGroupId(String groupId){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "CTYPE=? AND GROUP_ID=?";
        String orderBy = "CREATE_TIME DESC";
        String[] selectionArgs = new String[]{ "1", groupId };
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                selection, selectionArgs, orderBy, "20");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while (cursor.moveToNext());

        cursor.close();
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Applies a QDResponseMSG to the stored row with its MSG_ID. It sets CID, MSG_NUM, CREATE_TIME
     * from getSendDate, and STATUS to 1.
     */
    public synchronized void updateMessage(QDResponseMSG msg){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("CID").append("=?, ");
        sql.append("CREATE_TIME").append("=?, ");
        sql.append("MSG_NUM").append("=?, ");
        sql.append("STATUS").append("=?");
        sql.append(" WHERE ").append("MSG_ID").append("=?");
        String[] args = new String[]{
                msg.getCid(),
                msg.getSendDate() + "",
                msg.getMsgNum() + "",
                "1",
                msg.getMsgId()
        };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Group counterpart of the method above. CID is not touched, CREATE_TIME comes from
     * getCreateDate, and STATUS becomes 1.
     */
    public synchronized void updateMessage(QDResponseGMSG groupMsg){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");

        sql.append("CREATE_TIME").append("=?, ");
        sql.append("MSG_NUM").append("=?, ");
        sql.append("STATUS").append("=?");
        sql.append(" WHERE ").append("MSG_ID").append("=?");
        String[] args = new String[]{
                groupMsg.getCreateDate() + "",
                groupMsg.getMsgNum() + "",
                "1",
                groupMsg.getMsgId()
        };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Sets STATUS to the given int, bound as text, on the row with msgId. This method is not
     * synchronized.
     */
    public void updateMessageStatus(@NonNull String msgId, int status){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("STATUS").append("=?");
        sql.append(" WHERE ").append("MSG_ID").append("=?");
        String[] args = new String[]{ status + "", msgId };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Marks CTYPE 0 messages for the account as read when DIRECTION is 1, IS_READ is 0 and MSG_NUM
     * is at most msgNum. For example, msgNum 50 marks numbers 1..50 but not 51.
     */
    public void setMessageReadLessNum(String account, int msgNum){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("IS_READ").append("=?");
        sql.append(" WHERE ");
        sql.append("CTYPE").append("=? AND ");
        sql.append("DIRECTION").append("=? AND ");
        sql.append("IS_READ").append("=? AND ");
        sql.append("MSG_NUM").append("<=? AND ");
        sql.append("(").append("SENDER_ACCOUNT").append("=? OR ");
        sql.append("RECEIVER_ACCOUNT").append("=?)");
        // Binding order: new IS_READ "1", CTYPE "0", DIRECTION "1", current IS_READ "0", the
        // MSG_NUM bound, then account twice for the sender-or-receiver test.
        String[] args = new String[]{ "1", "0", "1", "0", msgNum + "", account, account };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Group form of setMessageReadLessNum. It binds new IS_READ "1", CTYPE "1", DIRECTION "1",
     * current IS_READ "0", MSG_NUM <= msgNum and GROUP_ID.
     */
    public void setGMessageReadLessNum(String groupId, int msgNum){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("IS_READ").append("=?");
        sql.append(" WHERE ");
        sql.append("CTYPE").append("=? AND ");
        sql.append("DIRECTION").append("=? AND ");
        sql.append("IS_READ").append("=? AND ");
        sql.append("MSG_NUM").append("<=? AND ");
        sql.append("GROUP_ID").append("=?");
        String[] args = new String[]{ "1", "1", "1", "0", msgNum + "", groupId };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Moves CTYPE 0, DIRECTION 0 messages from STATUS 1 to STATUS 3 when MSG_NUM is at most msgNum
     * and the account is sender or receiver. Rows whose STATUS is not 1 are left alone.
     */
    public synchronized void setMessageSendAckLessNum(String account, int msgNum){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("STATUS").append("=?");
        sql.append(" WHERE ");
        sql.append("CTYPE").append("=? AND ");
        sql.append("DIRECTION").append("=? AND ");
        sql.append("STATUS").append("=? AND ");
        sql.append("MSG_NUM").append("<=? AND ");
        sql.append("(").append("SENDER_ACCOUNT").append("=? OR ");
        sql.append("RECEIVER_ACCOUNT").append("=?)");
        // Binding order: new STATUS "3", CTYPE "0", DIRECTION "0", current STATUS "1", msgNum,
        // then account twice.
        String[] args = new String[]{ "3", "0", "0", "1", msgNum + "", account, account };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Counts unread CTYPE 0 rows where the account is sender or receiver. Only MSG_ID is
     * projected, and cursor.getCount gives the number of rows.
     */
    public synchronized int getUnreadByAccount(String account){
        String[] selectArgs = new String[]{ "0", "0", account, account };
        Cursor cursor = doQuery("Messages", new String[]{ "MSG_ID" },
                "IS_READ=? AND CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                        "RECEIVER_ACCOUNT=?)", selectArgs);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts unread CTYPE 3 rows keyed by appCode in either account column.
     */
    public synchronized int getUnreadByAppCode(String appCode){
        String[] selectArgs = new String[]{ "0", "3", appCode, appCode };
        Cursor cursor = doQuery("Messages", new String[]{ "MSG_ID" },
                "IS_READ=? AND CTYPE=? AND (SENDER_ACCOUNT=? OR " +
                        "RECEIVER_ACCOUNT=?)", selectArgs);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts unread CTYPE 1 rows for the group.
     */
    public synchronized int getUnreadByGroupId(String groupId){
        String[] selectArgs = new String[]{ "0", "1",groupId};
        Cursor cursor = doQuery("Messages", new String[]{ "MSG_ID" },
                "IS_READ=? AND CTYPE=? AND GROUP_ID=?", selectArgs);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns up to the 20 newest messages whose FILE_PATH is not NULL and whose TYPE is file,
     * image or video, reversed into oldest-first order. A FILE_PATH stored as an empty string
     * still counts as not NULL.
     */
    public synchronized List<QDMessage> getExistFileMessages(){
        List<QDMessage> messages = new ArrayList<>();
        String selection = "FILE_PATH IS NOT NULL AND ("
                + "TYPE=? OR TYPE=? OR "
        + "TYPE=?)";
        String orderBy = "CREATE_TIME DESC";
        String types = "file";
        String images = "image";
        String video = "video";
        String[] selectionArgs = new String[]{ types, images, video };
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                selection, selectionArgs, orderBy, "20");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return messages;
        }
        cursor.moveToFirst();
        do {
            messages.add(QDMessageDao.getInstance().cursorToMessage(cursor));
        } while (cursor.moveToNext());

        cursor.close();
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Sets IS_READ to 1 on every unread CTYPE 0 message where the account is sender or receiver.
     * DIRECTION and MSG_NUM are not checked.
     */
    public synchronized void setMessageReadByAccount(String account){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("IS_READ").append("=?");
        sql.append(" WHERE ");
        sql.append("CTYPE").append("=? AND ");
        sql.append("IS_READ").append("=? AND (");
        sql.append("SENDER_ACCOUNT").append("=? OR ");
        sql.append("RECEIVER_ACCOUNT").append("=?)");
        String[] args = new String[]{ "1", "0", "0", account, account };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Same as setMessageReadByAccount, for CTYPE 3 rows keyed by appCode.
     */
    public synchronized void setMessageReadByAppCode(String appCode){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("IS_READ").append("=?");
        sql.append(" WHERE ");
        sql.append("CTYPE").append("=? AND ");
        sql.append("IS_READ").append("=? AND (");
        sql.append("SENDER_ACCOUNT").append("=? OR ");
        sql.append("RECEIVER_ACCOUNT").append("=?)");
        String[] args = new String[]{ "1", "3", "0", appCode, appCode };
        db.execSQL(sql.toString(), args);
    }

    /**
     * Marks every unread CTYPE 1 message of the group as read.
     */
    public synchronized void setMessageReadByGroupId(String groupId){
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("Messages");
        sql.append(" SET ");
        sql.append("IS_READ").append("=?");
        sql.append(" WHERE ");
        sql.append("CTYPE").append("=? AND ");
        sql.append("IS_READ").append("=? AND ");
        sql.append("GROUP_ID").append("=?");
        String[] args = new String[]{ "1", "1", "0", groupId};
        db.execSQL(sql.toString(), args);
    }

    /**
     * Only the columns present in values change on the row with msgId. Other columns keep their
     * stored values.
     */
    public synchronized void updateMessage(String msgId, ContentValues values) {
        String selections = "MSG_ID=?";
        String[] args = new String[]{ msgId };
        db.update("Messages", values, selections, args);
    }

    /**
     * Deletes only CTYPE 0 rows for the account, so CTYPE 3 rows sharing the same value in the
     * account columns are kept.
     */
    public synchronized void deleteMessageByAccount(String account){
        String selections = "CTYPE=? AND (SENDER_ACCOUNT=? OR "
                + "RECEIVER_ACCOUNT=?)";
        String[] args = new String[]{ "0", account, account };
        db.delete("Messages", selections, args);
    }

    /**
     * Deletes every CTYPE 1 message of the group.
     */
    public synchronized void deleteMessageByGroupId(String groupId){
        String selections = "CTYPE=? AND GROUP_ID=?";
        String[] args = new String[]{ "1", groupId };
        db.delete("Messages", selections, args);
    }

    public synchronized void deleteMessageByMsgId(@NonNull String msgId){
        String[] args = new String[]{ msgId };
        db.delete("Messages", "MSG_ID=?", args);
    }

    /**
     * Turns the message into TYPE "cancel" and sets IS_READ to QDMessage.READ, keeping the row and
     * its MSG_ID.
     */
    public synchronized void changeMessageRevoke(String msgId){
        ContentValues values = new ContentValues();
        values.put("TYPE", "cancel");
        values.put("IS_READ", QDMessage.READ);
        String selections = "MSG_ID=?";
        String[] args = new String[]{ msgId };
        db.update("Messages", values, selections, args);
    }

    /**
     * Finds CTYPE 0 messages of TYPE "text" with the account as sender or receiver whose TEXT
     * contains key. The order is whatever the database returns, because no ORDER BY is given.
     */
    public synchronized List<QDMessage> searchMessageWithAccount(String account, String key){
        String selection = "CTYPE=? AND ("
                + "SENDER_ACCOUNT=? OR "
                + "RECEIVER_ACCOUNT=?) AND "
                + "TEXT LIKE ? AND "
                + "TYPE=?";
        String[] selectionArgs = new String[]{ "0", account, account, "%" + key + "%", "text"};
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                selection, selectionArgs);
        List<QDMessage> list = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        cursor.moveToFirst();
        do {
            QDMessage message = QDMessageDao.getInstance().cursorToMessage(cursor);
            // Copies the EXT_DATA1 column onto the message after the Dao has built it.
            message.setExtData1(cursor.getString(cursor.getColumnIndex("EXT_DATA1")));
            list.add(message);
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Group form of the text search. It matches CTYPE 1, GROUP_ID, TYPE "text" and TEXT containing
     * key.
     */
    public synchronized List<QDMessage> searchMessageWithGroupId(String groupId, String key){
        String selection = "CTYPE=? AND "
                + "GROUP_ID=? AND "
                + "TEXT LIKE ? AND "
                + "TYPE=?";
        String[] selectionArgs = new String[]{ "1", groupId, "%" + key + "%", "text"};
        Cursor cursor = doQuery("Messages", QDMessageDao.PROJECTS,
                selection, selectionArgs);
        List<QDMessage> list = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        cursor.moveToFirst();
        do {
            QDMessage message = QDMessageDao.getInstance().cursorToMessage(cursor);
            message.setExtData1(cursor.getString(cursor.getColumnIndex("EXT_DATA1")));
            list.add(message);
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Groups matching one-to-one text messages by the other party and returns one message per
     * party with a count. The own account is read from QDLoginInfo when the method is called.
     */
    public synchronized List<QDMessage> searchMessageBySelfAccount(String key){

        List<QDMessage> list = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        // The inner UNION gives each message a chatId, set to the sender for rows not sent by self
        // and to the receiver for rows not received by self. The outer query keeps CTYPE 0 text
        // rows matching key, groups them by chatId, and aliases count(*) as EXT_DATA1. The other
        // columns of a grouped row come from one row of the group that SQLite picks.
        sql.append("SELECT").append(" *,").append(" count(*)").append(" AS ").append("EXT_DATA1").append(" FROM ")
                .append("(SELECT").append(" *, ").append("SENDER_ACCOUNT").append(" AS chatId").append(" FROM ")
                .append("Messages").append(" WHERE ").append("SENDER_ACCOUNT").append("!=?").append(" UNION").append(" SELECT")
                .append(" *, ").append("RECEIVER_ACCOUNT").append(" AS chatId").append(" FROM ").append("Messages")
                .append(" WHERE ").append("RECEIVER_ACCOUNT").append("!=?").append(")").append(" AS ")
                .append("ChatTable").append(" WHERE ").append("ChatTable.").append("CTYPE").append("=?").append(" AND ")
                .append("TYPE").append("=?").append(" AND ")
                .append("TEXT").append(" LIKE ?")
                .append(" GROUP BY ChatTable.chatId");

        // Binds the own account to both != tests, then "0" for CTYPE, "text" for TYPE and %key%
        // for LIKE, in that order.
        String[] selectArgs = new String[]{ QDLoginInfo.getInstance().getAccount(),QDLoginInfo.getInstance().getAccount(), "0", "text", "%" + key + "%" };
        Cursor cursor = db.rawQuery(sql.toString(),selectArgs);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        cursor.moveToFirst();
        do {
            QDMessage message = QDMessageDao.getInstance().cursorToMessage(cursor);
            // EXT_DATA1 carries the number of matching rows for that chatId, so a partner with 3
            // hits gives "3" here.
            message.setExtData1(cursor.getString(cursor.getColumnIndex("EXT_DATA1")));
            list.add(message);
        } while (cursor.moveToNext());

        cursor.close();
        return list;
    }

    /**
     * Returns one row per GROUP_ID for CTYPE 1 text messages containing key. count(*) is aliased
     * EXT_DATA1, and the other columns come from one row of each group. This method is not
     * synchronized.
     */
    public List<QDMessage> searchGroupMessage(String key){
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT").append(" *,").append(" count(*)").append(" AS ").append("EXT_DATA1")
                .append(" FROM ").append("Messages")
                .append(" WHERE ").append("CTYPE").append("=?").append(" AND ").append("TYPE").append("=?")
                .append(" AND ").append("TEXT").append(" LIKE ?")
                .append(" GROUP BY ").append("GROUP_ID");
        String[] selectionArgs = new String[]{"1", "text", "%" + key + "%" };
        Cursor cursor = db.rawQuery(sb.toString(),selectionArgs);

        List<QDMessage> list = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        cursor.moveToFirst();
        do {
            QDMessage message = QDMessageDao.getInstance().cursorToMessage(cursor);
            message.setExtData1(cursor.getString(cursor.getColumnIndex("EXT_DATA1")));
            list.add(message);
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Inserts or replaces one group row using QDGroupDao.PROJECTS.
     */
    public synchronized void insertGroup(ContentValues values) {
        String sql = createSqlInsert("GROUPS", QDGroupDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDGroupDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Batch group insert in one transaction. It rolls back fully when any row fails, and the
     * failure is only printed.
     */
    public synchronized void insertGroupList(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("GROUPS", QDGroupDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDGroupDao.PROJECTS, values);
                stat.executeInsert();
            }
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every group row in no set order, or an empty list.
     */
    public synchronized List<QDGroup> getAllGroup() {
        List<QDGroup> groups = new ArrayList<>();
        Cursor cursor = loadAllData("GROUPS");
        if (cursor == null) {
            return groups;
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            return groups;
        } else {
            cursor.moveToFirst();
            do {
                groups.add(QDGroupDao.getInstance().cursorToGroup(cursor));
            } while (cursor.moveToNext());
            cursor.close();
        }
        return groups;
    }

    /**
     * Projects only the ID column of GROUPS. The list is empty when there are no groups.
     */
    public synchronized List<String> getGroupIdList(){
        List<String> list = new ArrayList<>();
        Cursor cursor = doQuery("GROUPS", new String[]{ "ID" });
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        } else {
            cursor.moveToFirst();
            do {
                // Index 0 is ID because it is the only projected column.
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Builds one ID=? term per id joined with OR. For example, {a,b,c} gives ID=? OR ID=? OR ID=?,
     * bound to a, b and c.
     */
    public synchronized void deleteGroup(@NonNull String[] ids){
        int length = ids.length;
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < length; i++){
            sb.append("ID").append("=?");
            if(i < length - 1){
                sb.append(" OR ");
            }
        }
        db.delete("GROUPS", sb.toString(), ids);
    }

    /**
     * Deletes the single group row with this id. Its members and messages are kept.
     */
    public synchronized void deleteGroup(@NonNull String groupId){
        String[] args = new String[]{ groupId };
        db.delete("GROUPS", "ID=?", args);
    }

    /**
     * Returns the first GROUPS row with the id, or null.
     */
    public synchronized  QDGroup getGroupById(@NonNull String groupId){
        Cursor cursor = doQuery("GROUPS", QDGroupDao.PROJECTS,
                "ID=?", new String[]{ groupId });
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        QDGroup group = QDGroupDao.getInstance().cursorToGroup(cursor);
        cursor.close();
        return group;
    }

    /**
     * Overwrites the listed group columns on the row with group.getId(). IS_TOP and DISTURB_STYLE
     * are not in this list and keep their values.
     */
    public synchronized void updateGroupInfo(@NonNull QDGroup group){
        ContentValues values = new ContentValues();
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
        String[] args = new String[]{ group.getId() };
        db.update("GROUPS", values,
                "ID=?", args);
    }

    /**
     * Sets only IS_TOP, DISTURB_STYLE and IS_MUTE on the group with this id.
     */
    public synchronized void updateGroupInfo(@NonNull String id, int isTop, int disturbStyle, int isMute){
        ContentValues values = new ContentValues();

        values.put("IS_TOP", isTop);
        values.put("DISTURB_STYLE", disturbStyle);
        values.put("IS_MUTE", isMute);

        String[] args = new String[]{ id };
        db.update("GROUPS", values,
                "ID=?", args);
    }

    /**
     * Sets only IS_MUTE on the group.
     */
    public synchronized void updateGroupMute(@NonNull String id, int isMute){
        ContentValues values = new ContentValues();
        values.put("IS_MUTE", isMute);
        String[] args = new String[]{ id };
        db.update("GROUPS", values, "ID=?", args);
    }

    /**
     * Updates many groups' USER_VER in one statement. For example, {g1:5, g2:7} gives SET
     * USER_VER= CASE WHEN ID = ? THEN ? WHEN ID = ? THEN ? ELSE USER_VER END with args g1, 5, g2,
     * 7.
     */
    public synchronized void updateGroupUserVer(Map<String, String> groupIdUserVerMap){
        // An empty map returns here, because a CASE with no WHEN branch is not valid SQL.
        if (groupIdUserVerMap.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<>();
        sql.append("UPDATE ").append("GROUPS")
                .append(" SET ").append("USER_VER").append("= CASE");
        for(Map.Entry<String, String> entry : groupIdUserVerMap.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            // ids and versions are bound as arguments rather than pasted into the SQL
            sql.append(" WHEN ").append("ID").append(" = ?")
                    .append(" THEN ?");
            // The key and the value are added in the same loop pass that wrote their placeholders,
            // so each id stays paired with its version.
            args.add(key);
            args.add(value);
        }
        // The statement has no WHERE clause, so it visits every row. ELSE USER_VER keeps rows not
        // in the map unchanged.
        sql.append(" ELSE ").append("USER_VER").append(" END");
        db.execSQL(sql.toString(), args.toArray());
    }

    /**
     * Matches key anywhere in NAME or NAMESP. The %key% pattern is bound twice.
     */
    public synchronized List<QDGroup> searchGroup(@NonNull String key){
        String s = "%" + key + "%";
        String[] selectionArgs = new String[]{ s, s };
        List<QDGroup> groups = new ArrayList<>();
        Cursor cursor = doQuery("GROUPS", QDGroupDao.PROJECTS, "NAME LIKE ? OR "
                + "NAMESP LIKE ?", selectionArgs);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return groups;
        }
        cursor.moveToFirst();
        do {
            groups.add(QDGroupDao.getInstance().cursorToGroup(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return groups;
    }

    /**
     * Inserts or replaces one member row using QDGroupMemberDao.PROJECTS.
     */
    public synchronized void insertMember(ContentValues values){
        String sql = createSqlInsert("GROUP_MEMBERS", QDGroupMemberDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDGroupMemberDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Batch member insert in one transaction that rolls back entirely when any row fails.
     */
    public synchronized void insertMemberList(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("GROUP_MEMBERS", QDGroupMemberDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDGroupMemberDao.PROJECTS, values);
                stat.executeInsert();
            }

            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized QDGroupMember getMemberByGroupIdAndAccount(String groupId, String account){

        // Account comes first here because the selection tests ACCOUNT before GROUP_ID.
        String[] args = new String[]{ account,groupId };
        Cursor cursor = doQuery("GROUP_MEMBERS", QDGroupMemberDao.PROJECTS,
                "ACCOUNT=? AND GROUP_ID=?", args);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        QDGroupMember member = QDGroupMemberDao.getInstance().cursorToMember(cursor);
        cursor.close();
        return member;
    }

    /**
     * Returns every member row of the group, or an empty list.
     */
    public synchronized List<QDGroupMember>  getMembersByGroupId(String groupId){
        String[] args = new String[]{ groupId };
        List<QDGroupMember> list = new ArrayList<>();
        Cursor cursor = doQuery("GROUP_MEMBERS", QDGroupMemberDao.PROJECTS,
                "GROUP_ID=?", args);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        cursor.moveToFirst();
        do {
            list.add(QDGroupMemberDao.getInstance().cursorToMember(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Changes NICK_NAME for one member. Arguments bind group id first, then account, in the order
     * of the selection.
     */
    public synchronized void updateMemberNickName(String groupId, String account, String nickName){
        ContentValues values = new ContentValues();
        values.put("NICK_NAME", nickName);
        String[] args = new String[]{ groupId, account };
        db.update("GROUP_MEMBERS", values,
                "GROUP_ID=? AND "
                        + "ACCOUNT=?", args);
    }

    /**
     * Writes the isMute column of one member in the group.
     */
    public synchronized void updateMemberMute(String groupId, String account, int isMute){
        ContentValues values = new ContentValues();
        values.put("isMute", isMute);
        String[] args = new String[]{ groupId, account };
        db.update("GROUP_MEMBERS", values,
                "GROUP_ID=? AND "
                        + "ACCOUNT=?", args);
    }

    /**
     * For example, {a,b,g} gives (ACCOUNT=? OR ACCOUNT=?) AND GROUP_ID=?, bound to a, b and then
     * g.
     */
    public synchronized void updateMemberMute(String[] accounts, int isMute){
        ContentValues values = new ContentValues();
        values.put("isMute", isMute);
        // the last element is the group id, bound to GROUP_ID after the accounts
        int length = accounts.length - 1;
        StringBuilder sql = new StringBuilder();
        sql.append("(");
        for(int i = 0; i < length; i++){
            sql.append("ACCOUNT").append("=?");
            if(i < length - 1){
                sql.append(" OR ");
            }
        }
        sql.append(") AND ").append("GROUP_ID").append("=?");
        db.update("GROUP_MEMBERS", values, sql.toString(), accounts);
    }

    /**
     * Writes GROUP_ID=? followed by one ACCOUNT=? term per array element, joined with OR, and
     * passes the array itself as the argument list.
     */
    public synchronized void deleteGroupMembers(@NonNull String[] accounts){
        StringBuilder sql = new StringBuilder();
        int length = accounts.length;
        sql.append("GROUP_ID").append("=? AND (");
        for(int i = 0; i < length; i++){
            sql.append("ACCOUNT").append("=?");
            if(i < length - 1){
                sql.append(" OR ");
            }
        }
        sql.append(")");
        db.delete("GROUP_MEMBERS", sql.toString(), accounts);
    }

    /**
     * Removes one member row matching both the group and the account.
     */
    public synchronized void deleteGroupMember(String groupId, String account){
        String[] args = new String[]{ groupId, account };
        db.delete("GROUP_MEMBERS", "GROUP_ID=? AND "
                + "ACCOUNT=?", args);
    }

    /**
     * Removes every member row of the group.
     */
    public synchronized void deleteMembersByGroupId(@NonNull String groupId){
        String[] args = new String[]{ groupId };
        db.delete("GROUP_MEMBERS", "GROUP_ID=?",
                args);
    }

    /**
     * Sets ROLE on the member row whose GROUP_ID and ACCOUNT match. Despite its name, accounts
     * holds a single account.
     */
    public synchronized void updateMemberRole(String groupId, String accounts, int role){
        ContentValues values = new ContentValues();
        values.put("ROLE", role);
        String[] args = new String[]{ groupId, accounts };

        db.update("GROUP_MEMBERS", values,
                "GROUP_ID=? AND "
                        + "ACCOUNT=?", args);
    }

    /**
     * Sets ROLE 0 on every member of the group whose ROLE is 2. Other roles are left as they are.
     */
    public synchronized void changeOwnerToMember(@NonNull String groupId){
        ContentValues values = new ContentValues();
        values.put("ROLE", 0);

        String[] whereArgs = new String[]{groupId, "2"};
        db.update("GROUP_MEMBERS", values,
                "GROUP_ID=? AND "
                        + "ROLE=?", whereArgs);
    }

    /**
     * Batch conversation insert in one transaction. Any failure rolls back the whole list and is
     * printed.
     */
    public synchronized void insertConversationList(List<ContentValues> list) {
        try {
            String sql = getInstance().createSqlInsert("CONVERSATIONS",
                    QDConversationDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDConversationDao.PROJECTS, values);
                stat.executeInsert();
            }
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one conversation row.
     */
    public synchronized void insertConversation(ContentValues values) {
        String sql = createSqlInsert("CONVERSATIONS", QDConversationDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDConversationDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Looks up by ID and TYPE, with type bound as text. It returns the first match or null.
     */
    public synchronized QDConversation getConversationByIdAndType(String id, int type){
        String[] args = new String[]{ id, type + "" };
        Cursor cursor = doQuery("CONVERSATIONS",
                QDConversationDao.PROJECTS,
                "ID=? AND TYPE=?",
                args);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        QDConversation conversation = QDConversationDao.getInstance().cursorToConversation(cursor);
        cursor.close();
        return conversation;
    }

    /**
     * Batch apply insert in one all-or-nothing transaction.
     */
    public synchronized void insertApplyList(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("Applies", QDApplyDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDApplyDao.PROJECTS, values);
                stat.executeInsert();
            }
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one apply row.
     */
    public synchronized void insertApply(ContentValues values) {
        String sql = createSqlInsert("Applies", QDApplyDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDApplyDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Counts apply rows whose IS_READ is 0, projecting only ID.
     */
    public synchronized int getUnreadApplyCount(){
        String[] args = new String[]{ "0" };
        Cursor cursor = doQuery("Applies", new String[]{ "ID" },
                "IS_READ=?",
                args);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns all applies sorted by CREATE_TIME descending through loadAllData's default order.
     */
    public synchronized List<QDApply> getAllApply() {
        List<QDApply> list = new ArrayList<>();
        Cursor cursor = loadAllData("Applies", "CREATE_TIME");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        cursor.moveToFirst();
        do {
            list.add(QDApplyDao.getInstance().cursorToApply(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Marks every unread apply as read in one statement.
     */
    public synchronized void setApplyRead() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append("Applies")
                .append(" SET ").append("IS_READ").append("=? WHERE ")
                .append("IS_READ").append("=?");
        String[] args = new String[]{ "1", "0"};
        db.execSQL(sb.toString(), args);
    }

    /**
     * Sets STATUS on the apply matching account, type and targetId. Arguments follow the
     * placeholder order: status, account, type, targetId.
     */
    public synchronized void setApplyStatus(@NonNull String account, String targetId, int type, int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append("Applies")
                .append(" SET ").append("STATUS").append("=? WHERE ")
                .append("ACCOUNT").append("=? AND ")
                .append("TYPE").append("=? AND ")
                .append("TARGET_ID").append("=?");
        String[] args = new String[]{ status + "", account, type + "", targetId };
        db.execSQL(sb.toString(), args);
    }

    /**
     * Same match as setApplyStatus, but also sets IS_READ to 1 in the same statement.
     */
    public synchronized void setApplyStatusAndRead(@NonNull String account, String targetId, int type, int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append("Applies")
                .append(" SET ").append("STATUS").append("=?, ").append("IS_READ")
                .append("=? WHERE ").append("ACCOUNT").append("=? AND ")
                .append("TYPE").append("=? AND ")
                .append("TARGET_ID").append("=?");
        String[] args = new String[]{ status + "", "1", account, type + "", targetId };
        db.execSQL(sb.toString(), args);
    }

    /**
     * Inserts or replaces one sync id row using QDSyncIdDao.PROJECTS.
     */
    public synchronized void insertSyncId(ContentValues values) {
        String sql = createSqlInsert("SYNCID", QDSyncIdDao.PROJECTS);
        SQLiteStatement stat = db.compileStatement(sql);
        bindValue(stat, QDSyncIdDao.PROJECTS, values);
        stat.executeInsert();
        stat.close();
    }

    /**
     * Returns "" rather than null when no row matches the GROUP_ID and TYPE pair.
     */
    public synchronized String getSyncIdByIdAndType(String id, int type){
        String[] args = new String[]{ id, type + "" };
        Cursor cursor = doQuery("SYNCID",
                QDSyncIdDao.PROJECTS,
                "GROUP_ID=? AND TYPE=?",
                args);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }
        cursor.moveToFirst();
        // Index 1 is the second column in QDSyncIdDao.PROJECTS order, because the query projects
        // exactly that array.
        String syncId = cursor.getString(1);
        cursor.close();
        return syncId;
    }

    /**
     * Batch bad word insert in one transaction. Any failure rolls back the whole list and is only
     * printed.
     */
    public synchronized void insertWordList(List<ContentValues> list){
        try {
            String sql = getInstance().createSqlInsert("BadWords", QDBadWordDao.PROJECTS);
            SQLiteStatement stat = db.compileStatement(sql);
            db.beginTransaction();
            for(ContentValues values: list){
                getInstance().bindValue(stat, QDBadWordDao.PROJECTS, values);
                stat.executeInsert();
            }
            db.setTransactionSuccessful();
            stat.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every stored word, or an empty list.
     */
    public synchronized List<QDBadWord> getAllWords(){
        List<QDBadWord> list = new ArrayList<>();
        Cursor cursor = loadAllData("BadWords");
        if (cursor == null || cursor.getCount() == 0){
            if (cursor != null)
                cursor.close();
            return list;
        }
        cursor.moveToFirst();
        do {
            list.add(QDBadWordDao.getInstance().cursorToWord(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Selects all rows with no ORDER BY, because the empty orderBy fails the check below.
     */
    protected Cursor loadAllData(String tableName) {
        return loadAllData(tableName, "", "desc");
    }

    /**
     * Sorts by the given column in descending order.
     */
    protected Cursor loadAllData(String tableName, String orderBy) {
        return loadAllData(tableName, orderBy, "desc");
    }

    /**
     * The table name and orderBy are pasted into the SQL text, not bound. Every call in this class
     * passes constant names.
     */
    protected Cursor loadAllData(String tableName, String orderBy, String order) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(tableName);
        // Skips the ORDER BY clause when orderBy is null or empty, and then order is ignored.
        if (!TextUtils.isEmpty(orderBy))
            sb.append(" ORDER BY ").append(orderBy).append(" ")
                    .append(order);
        return db.rawQuery(sb.toString(), null);
    }

    /**
     * For example, table T with columns {A,B,C} gives INSERT OR REPLACE INTO T(A,B,C) VALUES
     * (?,?,?). Placeholder i+1 pairs with projects[i], which is the numbering bindValue relies on.
     */
    protected String createSqlInsert(@NonNull String tableName, @NonNull String[] projects) {
        StringBuilder sb = new StringBuilder();
        // OR REPLACE makes a row that clashes with a unique or primary key overwrite the stored
        // one instead of failing.
        sb.append("INSERT OR REPLACE INTO ").append(tableName).append("(");
        appendColumns(sb, projects);
        sb.append(") VALUES (");
        appendPlaceholders(sb, projects.length);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Writes the names separated by commas, with none after the last.
     */
    private void appendColumns(StringBuilder s, String[] projects) {
        int n = projects.length;
        for (int i = 0; i < n; i++) {
            String project = projects[i];
            s.append(project);
            if (i != n - 1)
                s.append(",");
        }
    }

    /**
     * Writes count question marks separated by commas. For example, 3 gives ?,?,?
     */
    private void appendPlaceholders(StringBuilder s, int count) {
        for (int i = 0; i < count; i++) {
            if (i != count - 1)
                s.append("?,");
            else
                s.append('?');
        }
    }

    /**
     * Binds every column by position, starting at 1, as text. A key missing from values, a null
     * value or an empty value is all bound as "", so these rows never get NULL through this path.
     */
    protected void bindValue(@NonNull SQLiteStatement stat,
                             @NonNull String[] projects, @NonNull ContentValues values) {
        int count = projects.length;
        for (int i = 0; i < count; i++) {
            String name = projects[i];
            if (values.containsKey(name)){
                String value = values.getAsString(name);
                // getAsString converts numbers to their text form, so an int 5 binds as "5".
                if (TextUtils.isEmpty(value))
                    stat.bindString(i + 1, "");
                else
                    stat.bindString(i + 1, value);
            } else {
                stat.bindString(i + 1, "");
            }
        }
    }

    /**
     * Deletes all rows, keeping the table and its schema. The table name is concatenated into the
     * SQL.
     */
    protected void deleteTable(@NonNull String tableName) {
        db.execSQL("DELETE FROM " + tableName);
    }

    /**
     * The shorter overloads each pass null for the next parameter until the full form calls
     * SQLiteDatabase.query.
     */
    protected Cursor doQuery(@NonNull String table, String[] columns) {
        return doQuery(table, columns, null);
    }

    protected Cursor doQuery(@NonNull String table, String[] columns, @Nullable String selection) {
        return doQuery(table, columns, selection, null);
    }

    protected Cursor doQuery(@NonNull String table, String[] columns, @Nullable String selection, @Nullable String[] selectionArgs) {
        return doQuery(table, columns, selection, selectionArgs, null);
    }

    protected Cursor doQuery(@NonNull String table, String[] columns, @Nullable String selection, @Nullable String[] args, @Nullable String orderBy) {
        return doQuery(table, columns, selection, args, orderBy, null);
    }

    /**
     * GROUP BY and HAVING are always null. limit is a string such as "20", or null for no limit.
     */
    protected Cursor doQuery(@NonNull String table, String[] columns, @Nullable String selection, @Nullable String[] args,
                             @Nullable String orderBy, @Nullable String limit) {
        return db.query(table, columns, selection, args, null, null, orderBy, limit);
    }
}
