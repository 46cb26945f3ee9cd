/*
 * Records reminder alarms in a SQLite table, where rows are found by the pair of reminder id and
 * alarm id. Each alarm's time in milliseconds is stored as text so it can be read back, moved to a
 * new time or removed. Every method works on an open database supplied by the caller, and the
 * create method must have run on it before any other call touches the table.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.vitaminmodal.CancelAlarmBean;

class CancelAlarmTable {
    private static final String TABLE_CANCEL_ALARMS ="cancel_alarms";
    private static final String KEY_ID ="key_id";
    private static final String CANCEL_A_REM_ID ="cancel_rem_id";
    private static final String CANCEL_ALARM_ID ="cancel_alarm_id";
    private static final String CANCEL_ALARM_TIME ="cancel_alarm_time";
    private static final String CANCEL_ALARM_DAY ="cancel_alarm_day";
    private static final String CANCEL_ALARM_TYPE ="cancel_alarm_type";
    private static final String CANCEL_REM_NAME ="cancel_rem_name";
    private static final String CANCEL_ALARM_TIME_IN_MILLI ="cancel_alarm_time_in_milli";

    CancelAlarmTable() {
    }

    /**
     * IF NOT EXISTS lets this run on every open without failing once the table exists. key_id
     * autoincrements, but no query here uses it, since rows are matched by reminder and alarm id.
     */
    void createCancelAlarmTable(SQLiteDatabase db) {
        String CREATE_GROCERY_TABLE = "CREATE TABLE  IF NOT EXISTS " + TABLE_CANCEL_ALARMS
                + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + CANCEL_A_REM_ID + " TEXT,"
                + CANCEL_ALARM_ID + " TEXT,"
                + CANCEL_ALARM_TIME + " TEXT,"
                + CANCEL_ALARM_DAY + " TEXT,"
                + CANCEL_ALARM_TYPE + " TEXT,"
                + CANCEL_REM_NAME + " TEXT,"+CANCEL_ALARM_TIME_IN_MILLI+" TEXT)";

        db.execSQL(CREATE_GROCERY_TABLE);
    }

    /**
     * Inserts without checking for an existing pair, so calling it twice for the same reminder and
     * alarm stores two rows.
     */
    void insertCancelReminderData(SQLiteDatabase db, CancelAlarmBean cancelAlarmBean) {
        ContentValues values = new ContentValues();
        values.put(CANCEL_A_REM_ID, cancelAlarmBean.getReminder_id());
        values.put(CANCEL_REM_NAME, cancelAlarmBean.getReminder_name());
        values.put(CANCEL_ALARM_ID, cancelAlarmBean.getAlarm_id());
        values.put(CANCEL_ALARM_TIME, cancelAlarmBean.getAlarm_time());
        values.put(CANCEL_ALARM_DAY, cancelAlarmBean.getAlarm_day());
        values.put(CANCEL_ALARM_TYPE, cancelAlarmBean.getAlarm_type());
        values.put(CANCEL_ALARM_TIME_IN_MILLI, cancelAlarmBean.getAlarm_time_inMillis());
        db.insert(TABLE_CANCEL_ALARMS, null, values);
    }

    /**
     * Returns the stored milliseconds for a reminder/alarm pair, or an empty string when no row
     * matches. With duplicate rows the loop keeps overwriting, so the last row's value is
     * returned. The finally block closes the cursor even if reading throws.
     */
    String getCancelAlarmTimeInMilli(SQLiteDatabase db, String cancel_rem_id, String cancel_alarm_id) {
        String millis = "";
        String selectQuery = "SELECT * FROM " + TABLE_CANCEL_ALARMS
                + " WHERE " + CANCEL_A_REM_ID + " = ?"
                + " AND " + CANCEL_ALARM_ID + " = ?";
        Cursor c = db.rawQuery(selectQuery,
                new String[]{String.valueOf(cancel_rem_id), String.valueOf(cancel_alarm_id)});
        int mils = c.getColumnIndex(CANCEL_ALARM_TIME_IN_MILLI);
        try {
            if (c.moveToFirst()) {
                do {
                    millis = c.getString(mils);
                } while (c.moveToNext());
            }
        } finally {
            if (!c.isClosed()) {
                c.close();
            }
        }
        return millis;
    }

    /**
     * Sets the new time on every row that matches both ids. If nothing matches, the table is left
     * unchanged without error.
     */
    void updateCancelAlarmData(SQLiteDatabase db, String rem_id, String alarm_id, String new_millis) {
        String[] whereArgs = new String[2];
        whereArgs[0] = rem_id;
        whereArgs[1] = alarm_id;
        ContentValues cv = new ContentValues();
        cv.put(CANCEL_ALARM_TIME_IN_MILLI, new_millis);
        db.update(TABLE_CANCEL_ALARMS, cv, CANCEL_A_REM_ID + " = ? AND " + CANCEL_ALARM_ID + " = ?", whereArgs);
    }

    void deleteCancelAlarmData(SQLiteDatabase db, String rem_id, String alarm_id) {
        db.delete(TABLE_CANCEL_ALARMS, CANCEL_A_REM_ID + " = ? and "
                        + CANCEL_ALARM_ID + " = ?",
                new String[]{rem_id, alarm_id});
    }

    /**
     * Removes every alarm of one reminder, whatever its alarm id.
     */
    void deleteCancelAlarms(SQLiteDatabase db, String cancel_rem_id) {
        db.delete(TABLE_CANCEL_ALARMS, CANCEL_A_REM_ID + " = ?",
                new String[]{cancel_rem_id});
    }

    /**
     * A null where clause deletes every row but keeps the table, so no recreate is needed before
     * inserting again.
     */
    void deleteCancelAlarmTable(SQLiteDatabase db) {
        db.delete(TABLE_CANCEL_ALARMS, null, null);
    }
}
