/*
 * Stores the word-filter list in the BadWords table through QDDbHelper. Each QDBadWord becomes a
 * row on insert and is rebuilt from a cursor on read.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanix.base.bean.QDBadWord;

import java.util.ArrayList;
import java.util.List;

/**
 * BadWords rows. The generated ID column is left out of PROJECTS; rows are read back by column
 * name.
 */
public class QDBadWordDao {

    public static final String[] PROJECTS = {"TYPE", "WORD", "LEVEL"};

    private static QDBadWordDao instance;

    public static QDBadWordDao getInstance() {
        if (instance == null) {
            instance = new QDBadWordDao();
        }
        return instance;
    }

    /**
     * Lookup by name means a cursor without TYPE, WORD or LEVEL gives index -1, and that read
     * throws.
     */
    public QDBadWord cursorToWord(Cursor cursor) {
        QDBadWord word = new QDBadWord();
        word.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
        word.setWord(cursor.getString(cursor.getColumnIndex("WORD")));
        word.setLevel(cursor.getInt(cursor.getColumnIndex("LEVEL")));
        return word;
    }

    /**
     * The table name here must match the one QDDbHelper's word queries use; pair this with
     * insertBadWord to replace the whole list.
     */
    public void deleteTable() {
        QDDbHelper.getInstance().deleteTable("BadWords");
    }

    /**
     * Builds one ContentValues per word and inserts the batch in a single QDDbHelper call.
     */
    public void insertBadWord(List<QDBadWord> words) {
        List<ContentValues> list = new ArrayList<>();
        for (QDBadWord word : words) {
            ContentValues values = new ContentValues();
            values.put("TYPE", word.getType());
            values.put("WORD", word.getWord());
            values.put("LEVEL", word.getLevel());
            list.add(values);
        }
        QDDbHelper.getInstance().insertWordList(list);
    }

    public List<QDBadWord> getAllWords() {
        return QDDbHelper.getInstance().getAllWords();
    }
}
