/*
 * Keeps per-chat settings in CONVERSATIONS. conversationToValues writes rows, cursorToConversation
 * reads them back by position, and lookups and batch inserts go through QDDbHelper.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * CONVERSATIONS rows: the server-side settings (top, no-disturb) of a chat. TYPE is 0 for a
 * person and 1 for a group.
 */
public class QDConversationDao {

    /**
     * Order matters: cursorToConversation reads ID, TYPE, IS_TOP and DISTURB_STYLE at indexes 0 to
     * 3, so queries must project these columns in this order.
     */
    public static final String[] PROJECTS = {"ID", "TYPE", "IS_TOP", "DISTURB_STYLE"};

    private static QDConversationDao instance;

    public static QDConversationDao getInstance() {
        if (instance == null) {
            instance = new QDConversationDao();
        }
        return instance;
    }

    private ContentValues conversationToValues(QDConversation conversation) {
        ContentValues values = new ContentValues();
        values.put("ID", conversation.getConversionId());
        values.put("TYPE", conversation.getConversionType());
        values.put("IS_TOP", conversation.getIsTop());
        values.put("DISTURB_STYLE", conversation.getNoDisturbingStyle());
        return values;
    }

    /**
     * Reads by index, not by name; a cursor with another column order fills the wrong fields, for
     * example TYPE ending up as the id.
     */
    public QDConversation cursorToConversation(Cursor cursor) {
        QDConversation conversation = new QDConversation();
        conversation.setConversionId(cursor.getString(0));
        conversation.setConversionType(cursor.getInt(1));
        conversation.setIsTop(cursor.getInt(2));
        conversation.setNoDisturbingStyle(cursor.getInt(3));
        return conversation;
    }

    public void deleteTable() {
        QDDbHelper.getInstance().deleteTable("CONVERSATIONS");
    }

    /**
     * A single conversation is converted the same way as the list form, then inserted in one
     * helper call.
     */
    public void insertConversation(QDConversation conversation) {
        QDDbHelper.getInstance().insertConversation(conversationToValues(conversation));
    }

    public void insertConversationList(List<QDConversation> conversations) {
        List<ContentValues> list = new ArrayList<>();
        for (QDConversation conversation : conversations) {
            list.add(conversationToValues(conversation));
        }
        QDDbHelper.getInstance().insertConversationList(list);
    }

    /**
     * Matches on id and type together, so the same id with type 0 and with type 1 names two
     * different chats.
     */
    public QDConversation getConversationByIdAndType(String id, int type) {
        return QDDbHelper.getInstance().getConversationByIdAndType(id, type);
    }
}
