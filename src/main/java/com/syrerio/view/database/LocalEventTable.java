/*
 * Keeps a local list of events in one SQLite table, each row holding a time, an event id and a
 * title as TEXT behind an autoincrement key. Callers create the table, add rows one at a time,
 * count them, read back every event id, and can empty it, always through the SQLiteDatabase they
 * pass in.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LocalEventTable {

    private static final String TABLE_lOCAL_EVENT = "local_event_table";
    public Context mContext;

    private static final String KEY_AUTO_ID = "auto_id";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_EVENT_ID = "event_id";
    private static final String KEY_EVENT_TITLE = "event_title";

    LocalEventTable() {}

    void createLocalEventTable(SQLiteDatabase db) {
        // event_id has no UNIQUE constraint, so inserting the same event twice stores two rows and
        // getAllEventsID returns both ids.
        String CREATE_LOCAL_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_lOCAL_EVENT
                + "("
                + KEY_AUTO_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_EVENT_TIME
                + " TEXT,"
                + KEY_EVENT_ID
                + " TEXT,"
                + KEY_EVENT_TITLE + " TEXT)";
        db.execSQL(CREATE_LOCAL_EVENT_TABLE);
    }

    void insertLocalEventData(SQLiteDatabase db, String local_time,
                              String local_event_id, String local_event_title) {
        ContentValues values = new ContentValues();
        values.put(KEY_EVENT_TIME, local_time);
        values.put(KEY_EVENT_ID, local_event_id);
        values.put(KEY_EVENT_TITLE, local_event_title);
        db.insert(TABLE_lOCAL_EVENT, null, values);
    }

    int getLocalEventCount(SQLiteDatabase db) {
        int chartCount = 0;
        try {
            // Counts the rows of a full SELECT. Both an empty table and a failed query give 0.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_lOCAL_EVENT,
                    null);
            if (cursor != null && !cursor.isClosed()) {
                chartCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chartCount;// return count
    }

    ArrayList<String> getAllEventsID(SQLiteDatabase db) {
        ArrayList<String> eventIDList = new ArrayList<String>();
        // There is no ORDER BY, so ids come back in SQLite's scan order. A NULL event_id is added
        // to the list as null.
        String selectQuery = "SELECT  * FROM " + TABLE_lOCAL_EVENT;
        Cursor cursor = db.rawQuery(selectQuery, null);
        int eventID = cursor.getColumnIndex(KEY_EVENT_ID);
        if (cursor.moveToFirst()) {
            do {
                eventIDList.add(cursor.getString(eventID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventIDList;
    }

    void deleteLocalEventTable(SQLiteDatabase db) {
        // Empties the table but keeps it, so createLocalEventTable need not run again before the
        // next insert.
        db.delete(TABLE_lOCAL_EVENT, null, null);
    }

}
