/*
 * Maps QDSession beans to and from rows of the Sessions table and routes each operation to the
 * shared QDDbHelper instance. Inserts are first turned into ContentValues by sessionToValues,
 * which also lowercases the id. Reads return beans that the database layer builds, and
 * cursorToSession turns a row into a bean by column position, relying on the PROJECTS order. The
 * other operations pass their arguments through unchanged.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDSession;

import java.util.ArrayList;
import java.util.List;

public class QDSessionDao extends QDDbHelper {

    public final static String TABLE_NAME = "Sessions";
    public final static String ID = "ID";
    public final static String NAME = "NAME";
    public final static String ICON = "ICON";
    public final static String POINT = "POINT";
    public final static String TYPE = "TYPE";
    public final static String IS_TOP = "IS_TOP";
    public final static String SUBJECT = "SUBJECT";
    public final static String MSG_ID = "MSG_ID";
    public final static String MSG_TYPE = "MSG_TYPE";
    public final static String CREATE_TIME = "CREATE_TIME";
    public final static String EXT_DATA = "EXT_DATA";
    public final static String EXT_DATA1 = "EXT_DATA1";

    /**
     * Meant as the query projection; cursorToSession reads columns 0 to 11 in exactly this order,
     * so reordering or inserting entries here shifts every value it reads.
     */
    public final static String[] PROJECTS = new String[]{
            ID,
            NAME,
            ICON,
            POINT,
            TYPE,
            IS_TOP,
            SUBJECT,
            MSG_ID,
            MSG_TYPE,
            CREATE_TIME,
            EXT_DATA,
            EXT_DATA1
    };

    private static QDSessionDao instance = null;

    /**
     * Created on the first call and then reused for every later call.
     */
    public static QDSessionDao getInstance() {
        if (instance == null)
            instance = new QDSessionDao();
        return instance;
    }

    private ContentValues sessionToValues(QDSession session) {
        ContentValues values = new ContentValues();
        // The id is stored lowercased, so "ABC" is saved as "abc"; a session with a null id throws
        // a NullPointerException here.
        values.put(ID, session.getId().toLowerCase());
        values.put(NAME, session.getName());
        values.put(ICON, session.getIcon());
        values.put(POINT, session.getPoint());
        values.put(TYPE, session.getType());
        values.put(IS_TOP, session.getIsTop());
        values.put(SUBJECT, session.getSubject());
        values.put(MSG_ID, session.getMsgId());
        values.put(MSG_TYPE, session.getMsgType());
        values.put(CREATE_TIME, session.getCreateTime());
        values.put(EXT_DATA, session.getExtData());
        values.put(EXT_DATA1, session.getExtData1());
        return values;
    }

    /**
     * Reads by index rather than by column name, so the cursor must have been queried with
     * PROJECTS; for example getLong(9) is CREATE_TIME only in that order.
     */
    public QDSession cursorToSession(Cursor cursor) {
        QDSession session = new QDSession();
        session.setId(cursor.getString(0));
        session.setName(cursor.getString(1));
        session.setIcon(cursor.getString(2));
        session.setPoint(cursor.getInt(3));
        session.setType(cursor.getInt(4));
        session.setIsTop(cursor.getInt(5));
        session.setSubject(cursor.getString(6));
        session.setMsgId(cursor.getString(7));
        session.setMsgType(cursor.getString(8));
        session.setCreateTime(cursor.getLong(9));
        session.setExtData(cursor.getString(10));
        session.setExtData1(cursor.getString(11));

        return session;
    }


    @Override
    public List<QDSession> getAllSession() {
       // Delegates to the QDDbHelper singleton, not to this object's inherited state.
       return QDDbHelper.getInstance().getAllSession();
    }

    @Override
    public QDSession getSessionById(String sessionId) {
       return QDDbHelper.getInstance().getSessionById(sessionId);
    }

    public void insertSession(QDSession session) {
       QDDbHelper.getInstance().insertSession(sessionToValues(session));
    }

    public void insertSessionList(List<QDSession> sessionList) {
       // Converts every session before the single insertSessions call; an empty list passes an
       // empty list through.
       List<ContentValues> list = new ArrayList<ContentValues>();
       for(QDSession session : sessionList) {
           list.add(sessionToValues(session));
       }
       QDDbHelper.getInstance().insertSessions(list);
    }

    @Override
    public void updateSession(QDSession session) {
        // The bean goes through without sessionToValues, so its id is not lowercased on this path.
        QDDbHelper.getInstance().updateSession(session);
    }

    @Override
    public void updateSessionIsTop(String sessionId, int isTop) {
        QDDbHelper.getInstance().updateSessionIsTop(sessionId, isTop);
    }

    @Override
    public void updateSessionNameById(String sessionId,String name) {
        QDDbHelper.getInstance().updateSessionNameById(sessionId, name);
    }

    @Override
    public void updateSessionPoint(String sessionId,int point) {
        QDDbHelper.getInstance().updateSessionPoint(sessionId, point);
    }

    @Override
    public void deleteSessionById(String sessionId) {
        QDDbHelper.getInstance().deleteSessionById(sessionId);
    }



}
