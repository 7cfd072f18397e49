/*
 * Maps QDMessage objects to and from rows of the Messages table and forwards each query, count,
 * update and delete to QDDbHelper, keyed by account, group id, app code or message id.
 * messageToValues feeds single insert, list insert and update, and cursorToMessage rebuilds a
 * message from a cursor whose columns follow PROJECTS order. The load-more methods page by create
 * time, with overloads that default the page size to 20 and NoLimit variants that call the helper
 * without a limit.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDMessage;

import java.util.ArrayList;
import java.util.List;

public class QDMessageDao {

    public static final String TABLE_NAME = "Messages";
    public static final String CID = "CID";
    public static final String CTYPE = "CTYPE";
    public static final String MSG_ID = "MSG_ID";
    public static final String MSG_NUM = "MSG_NUM";
    public static final String TYPE = "TYPE";
    public static final String SUBJECT = "SUBJECT";
    public static final String FLAG = "FLAG";
    public static final String SENDER_ACCOUNT = "SENDER_ACCOUNT";
    public static final String SENDER_NAME = "SENDER_NAME";
    public static final String SENDER_INFO = "SENDER_INFO";
    public static final String TEXT = "TEXT";
    public static final String EXT_DATA = "EXT_DATA";
    public static final String CONTENT = "CONTENT";
    public static final String FILE_INFO = "FILE_INFO";
    public static final String FILE_PATH = "FILE_PATH";
    public static final String THUMB_PATH = "THUMB_PATH";
    public static final String STATUS = "STATUS";
    public static final String FILE_STATUS = "FILE_STATUS";
    public static final String RECEIVER_ACCOUNT = "RECEIVER_ACCOUNT";
    public static final String RECEIVER_NAME = "RECEIVER_NAME";
    public static final String CREATE_TIME = "CREATE_TIME";
    public static final String DIRECTION = "DIRECTION";
    public static final String IS_READ = "IS_READ";
    public static final String EXT_DATA1 = "EXT_DATA1";
    public static final String GROUP_ID = "GROUP_ID";

    /**
     * Column order is shared with cursorToMessage, which reads CID at index 0 through GROUP_ID at
     * index 24, so adding or moving a name here shifts every later index there.
     */
    public static final String[] PROJECTS = {
            CID,
            CTYPE,
            MSG_ID,
            MSG_NUM,
            TYPE,
            SUBJECT,
            FLAG,
            SENDER_ACCOUNT,
            SENDER_NAME,
            SENDER_INFO,
            TEXT,
            EXT_DATA,
            CONTENT,
            FILE_INFO,
            FILE_PATH,
            THUMB_PATH,
            STATUS,
            FILE_STATUS,
            RECEIVER_ACCOUNT,
            RECEIVER_NAME,
            CREATE_TIME,
            DIRECTION,
            IS_READ,
            EXT_DATA1,
            GROUP_ID
    };

    private static QDMessageDao instance;

    /**
     * Lazily created on the first call and reused after that.
     */
    public static QDMessageDao getInstance() {
        if (instance == null) {
            instance = new QDMessageDao();
        }
        return instance;
    }

    /**
     * Builds the shared ContentValues for insert and update, putting all 25 PROJECTS columns; no
     * column is skipped when a getter returns null.
     */
    private ContentValues messageToValues(QDMessage message) {
        ContentValues values = new ContentValues();
        values.put(CID, message.getCid());
        values.put(CTYPE, message.getCtype());
        // The message id is written lowercased; the other text columns keep their case.
        values.put(MSG_ID, message.getMsgId().toLowerCase());
        values.put(MSG_NUM, message.getMsgNum());
        values.put(TYPE, message.getType());
        values.put(SUBJECT, message.getSubject());
        values.put(FLAG, message.getFlag());
        values.put(SENDER_ACCOUNT, message.getSenderAccount());
        values.put(SENDER_NAME, message.getSenderName());
        values.put(SENDER_INFO, message.getSenderInfo());
        values.put(TEXT, message.getText());
        values.put(EXT_DATA, message.getExtData());
        values.put(CONTENT, message.getContent());
        values.put(FILE_INFO, message.getFileInfo());
        values.put(FILE_PATH, message.getFilePath());
        values.put(THUMB_PATH, message.getThumbPath());
        values.put(STATUS, message.getStatus());
        values.put(FILE_STATUS, message.getFileStatus());
        values.put(RECEIVER_ACCOUNT, message.getReceiverAccount());
        values.put(RECEIVER_NAME, message.getReceiverName());
        // CREATE_TIME is read back with getLong at index 20, the only long column.
        values.put(CREATE_TIME, message.getCreateTime());
        values.put(DIRECTION, message.getDirection());
        values.put(IS_READ, message.getIsRead());
        values.put(EXT_DATA1, message.getExtData1());
        values.put(GROUP_ID, message.getGroupId());
        return values;
    }

    /**
     * Reads by index, not name, so the cursor must carry exactly the PROJECTS columns in that
     * order; CTYPE, MSG_NUM, FLAG, STATUS, FILE_STATUS, DIRECTION and IS_READ are read as ints.
     */
    public QDMessage cursorToMessage(Cursor cursor) {
        QDMessage message = new QDMessage();
        message.setCid(cursor.getString(0));
        message.setCtype(cursor.getInt(1));
        message.setMsgId(cursor.getString(2));
        message.setMsgNum(cursor.getInt(3));
        message.setType(cursor.getString(4));
        message.setSubject(cursor.getString(5));
        message.setFlag(cursor.getInt(6));
        message.setSenderAccount(cursor.getString(7));
        message.setSenderName(cursor.getString(8));
        message.setSenderInfo(cursor.getString(9));
        message.setText(cursor.getString(10));
        message.setExtData(cursor.getString(11));
        message.setContent(cursor.getString(12));
        message.setFileInfo(cursor.getString(13));
        message.setFilePath(cursor.getString(14));
        message.setThumbPath(cursor.getString(15));
        message.setStatus(cursor.getInt(16));
        message.setFileStatus(cursor.getInt(17));
        message.setReceiverAccount(cursor.getString(18));
        message.setReceiverName(cursor.getString(19));
        message.setCreateTime(cursor.getLong(20));
        message.setDirection(cursor.getInt(21));
        message.setIsRead(cursor.getInt(22));
        message.setExtData1(cursor.getString(23));
        message.setGroupId(cursor.getString(24));
        return message;
    }

    public void insertMessage(QDMessage message) {
        QDDbHelper.getInstance().insertMessage(messageToValues(message));
    }

    public void insertMessageList(List<QDMessage> messageList) {
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        // Every message is converted first, then the helper receives the whole list in a single
        // insertMessageList call.
        for (QDMessage m : messageList) {
            valuesList.add(messageToValues(m));
        }
        QDDbHelper.getInstance().insertMessageList(valuesList);
    }

    /**
     * Each getter returns whatever list the helper builds; nothing here sorts or copies it.
     */
    public List<QDMessage> getMessagesByAccount(String account) {
        return QDDbHelper.getInstance().getMessagesByAccount(account);
    }

    /**
     * Reads by app code; like the account and group lookups, it returns the helper's list
     * directly.
     */
    public List<QDMessage> getMessageByAppCode(String appCode) {
        return QDDbHelper.getInstance().getMessagesByAppCode(appCode);
    }

    public List<QDMessage> getMessagesByGroupId(String groupId) {
        return QDDbHelper.getInstance().getMessagesByGroupId(groupId);
    }

    /**
     * Counts come straight from the helper; this class adds no filtering or caching.
     */
    public int getUnreadCountByAccount(String account) {
        return QDDbHelper.getInstance().getUnreadByAccount(account);
    }

    public int getUnreadCountByAppCode(String appCode) {
        return QDDbHelper.getInstance().getUnreadByAppCode(appCode);
    }

    public int getUnreadCountByGroupId(String groupId) {
        return QDDbHelper.getInstance().getUnreadByGroupId(groupId);
    }

    //标记消息已读
    public void setMessageReadByAccount(String account) {
        QDDbHelper.getInstance().setMessageReadByAccount(account);
    }

    //标记消息已读
    public void setMessageReadByGroupId(String groupId) {
        QDDbHelper.getInstance().setMessageReadByGroupId(groupId);
    }

    public void setMessageReadByAppCode(String appCode) {

    }

    //标记消息回执
    public void setMessageSendAckLessNum(String msgId, int readNum) {
        QDDbHelper.getInstance().setMessageSendAckLessNum(msgId, readNum);
    }

    //标记消息回执
    public void setMessageReadLessNum(String account, int readNum) {
        QDDbHelper.getInstance().setMessageReadLessNum(account, readNum);
    }

    //标记消息回执
    public void setGMessageReadLessNum(String groupId, int readNum) {
        QDDbHelper.getInstance().setGMessageReadLessNum(groupId, readNum);
    }

    //获取图片、文件、视频、语音文件是否存在
    public List<QDMessage> getExistFileMessages() {
        return QDDbHelper.getInstance().getExistFileMessages();
    }

    /**
     * The helper gets message.getMsgId() as given to locate the row, while the values hold all 25
     * columns with MSG_ID lowercased.
     */
    public void updateMessage(QDMessage message) {
        QDDbHelper.getInstance().updateMessage(message.getMsgId(), messageToValues(message));
    }

    /**
     * Deletes by account, group id or message id go straight to the helper; the Dao keeps no cache
     * to clear.
     */
    public void deleteMessageByAccount(String account) {
        QDDbHelper.getInstance().deleteMessageByAccount(account);
    }

    public void deleteMessageByGroupId(String groupId) {
        QDDbHelper.getInstance().deleteMessageByGroupId(groupId);
    }

    /**
     * deleteMessageByMsgId and getMessageByMsgId pass the id as given, without the lowercasing
     * that messageToValues applies on write.
     */
    public void deleteMessageByMsgId(String msgId) {
        QDDbHelper.getInstance().deleteMessageByMsgId(msgId);
    }

    /**
     * Only the message id reaches the helper; the revoke change itself is made there.
     */
    public void changeMessageRevoke(String msgId) {
        QDDbHelper.getInstance().changeMessageRevoke(msgId);
    }

    public QDMessage getMessageByMsgId(String msgId) {
        return QDDbHelper.getInstance().getMessagesByMsgId(msgId);
    }

    /**
     * The four search methods differ only in scope: own account, all groups, one friend account,
     * or one group, each with the keyword passed as is.
     */
    public List<QDMessage> searchMessageBySelfAccount(String keyword) {
        return QDDbHelper.getInstance().searchMessageBySelfAccount(keyword);
    }

    public List<QDMessage> searchGroupMessage(String keyword) {
        return QDDbHelper.getInstance().searchGroupMessage(keyword);
    }

    public List<QDMessage> searchMessageWithAccount(String friendAccount, String keyword) {
        return QDDbHelper.getInstance().searchMessageWithAccount(friendAccount, keyword);
    }

    public List<QDMessage> searchMessageWithGroupId(String groupId, String keyword) {
        return QDDbHelper.getInstance().searchMessageWithGroupId(groupId, keyword);
    }

    /**
     * Default page size of 20; e.g. a call with time t becomes
     * loadMoreMessageWithAccountAfterTime(account, t, 20).
     */
    public List<QDMessage> loadMoreMessageWithAccountAfterTime(String account, long currentTime) {
        return loadMoreMessageWithAccountAfterTime(account, currentTime, 20);
    }

    public List<QDMessage> loadMoreMessageWithAccountAfterTime(String account, long createTime, int limit) {
        return QDDbHelper.getInstance().loadMoreMsgWithAccountAfterTime(account, createTime, limit);
    }

    /**
     * Uses the helper's two-argument overload, which takes no limit.
     */
    public List<QDMessage> loadMoreMessageWithAccountAfterTimeNoLimit(String account, long createTime) {
        return QDDbHelper.getInstance().loadMoreMsgWithAccountAfterTime(account, createTime);
    }

    /**
     * Same default of 20 for the before-time direction.
     */
    public List<QDMessage> loadMoreMessageWithAccountBeforeTime(String account, long createTime) {
        return loadMoreMessageWithAccountBeforeTime(account, createTime, 20);
    }

    public List<QDMessage> loadMoreMessageWithAccountBeforeTime(String account, long createTime, int limit) {
        return QDDbHelper.getInstance().loadMoreMsgWithAccountBeforeTime(account, createTime, limit);
    }

    /**
     * Group pages mirror the account ones: 20 by default, a limit overload, and a no-limit
     * variant.
     */
    public List<QDMessage> loadMoreMessageWithGroupIdAfterTime(String groupId, long createTime) {
        return loadMoreMessageWithGroupIdAfterTime(groupId, createTime, 20);
    }

    /**
     * The limit is forwarded as given; nothing here checks that it is positive.
     */
    public List<QDMessage> loadMoreMessageWithGroupIdAfterTime(String groupId, long createTime, int limit) {
        return QDDbHelper.getInstance().loadMoreMsgWithGroupIdAfterTime(groupId, createTime, limit);
    }

    public List<QDMessage> loadMoreMessageWithGroupIdAfterTimeNoLimit(String groupId, long createTime) {
        return QDDbHelper.getInstance().loadMoreMsgWithGroupIdAfterTime(groupId, createTime);
    }

    public List<QDMessage> loadMoreMessageWithGroupIdBeforeTime(String groupId, long createTime) {
        return loadMoreMessageWithGroupIdBeforeTime(groupId, createTime, 20);
    }

    /**
     * Before-time group paging, with the limit forwarded unchanged.
     */
    public List<QDMessage> loadMoreMessageWithGroupIdBeforeTime(String groupId, long createTime, int limit) {
        return QDDbHelper.getInstance().loadMoreMsgWithGroupIdBeforeTime(groupId, createTime, limit);
    }
}
