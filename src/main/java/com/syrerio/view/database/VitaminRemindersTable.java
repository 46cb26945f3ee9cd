/*
 * Stores medication reminder occurrences in a local SQLite table, one row per reminder, identified
 * by reminder_id and tied to a slot by schedule_id plus scheduled_time. Callers must run
 * createVitaminRemindersTable on the database before any insert, update or query. Rows are written
 * whole from a ReminderData, patched either by reminder_id or by schedule and time, and read back
 * either in full or filtered to rows whose taken_status is the literal "Taken". A static call
 * counter is shared by every instance and only feeds a debug log line.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.modals.ReminderData;

import java.util.ArrayList;

class VitaminRemindersTable {

    private static final String KEY_ID = "id";

    private static final String KEY_NAME = "name";

    private static final String KEY_REMINDER_ID = "reminder_id";

    private static final String KEY_SCHEDULED_DATE = "scheduled_date";

    private static final String KEY_SCHEDULED_TIME = "scheduled_time";

    private static final String KEY_SCHEDULE_ID = "schedule_id";

    private static final String KEY_TAKEN_AT = "taken_at";

    private static final String KEY_TAKEN_STATUS = "taken_status";

    private static final String KEY_TYPE = "type";

    public static final String TABLE_NAME = "REMINDERS_TABLE";
    /**
     * Static, so it counts calls across all instances for the life of the process; it is read only
     * for logging.
     */
    private static Integer counter = 0;

    VitaminRemindersTable() {
    }

    /**
     * The autoincrement id is the only primary key and reminder_id has no unique constraint, so
     * repeated inserts of one reminder produce separate rows, and later updates by reminder_id
     * touch all of them.
     */
    void createVitaminRemindersTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS REMINDERS_TABLE(reminder_id TEXT,schedule_id TEXT,taken_at TEXT,name TEXT,type TEXT,scheduled_date TEXT,scheduled_time TEXT,taken_status TEXT,id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    /**
     * Writes every column except the generated id; any getter that returns null is stored as SQL
     * NULL.
     */
    void insertVitaminReminder(SQLiteDatabase db, ReminderData data) {
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_ID, data.getReminder_id());
        values.put(KEY_SCHEDULE_ID, data.getSchedule_id());
        values.put(KEY_TAKEN_AT, data.getTaken_at());
        values.put("name", data.getName());
        values.put(KEY_TYPE, data.getType());
        values.put(KEY_SCHEDULED_DATE, data.getScheduled_date());
        values.put(KEY_SCHEDULED_TIME, data.getScheduled_time());
        values.put("taken_status", data.getTaken_status());
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Overwrites all columns of every row whose reminder_id equals the given one, including
     * reminder_id itself with the same value; no row is created when none match.
     */
    void editVitaminReminder(SQLiteDatabase db, ReminderData data) {
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_ID, data.getReminder_id());
        values.put(KEY_SCHEDULE_ID, data.getSchedule_id());
        values.put(KEY_TAKEN_AT, data.getTaken_at());
        values.put("name", data.getName());
        values.put(KEY_TYPE, data.getType());
        values.put(KEY_SCHEDULED_DATE, data.getScheduled_date());
        values.put(KEY_SCHEDULED_TIME, data.getScheduled_time());
        values.put("taken_status", data.getTaken_status());
        db.update(TABLE_NAME, values, "reminder_id = ?", new String[]{data.getReminder_id()});
    }

    /**
     * Only taken_status changes; a null id becomes the text "null" through String.valueOf and so
     * matches only rows stored with that text.
     */
    void changeStatusOfReminder(SQLiteDatabase db, String id, String status) {
        db.execSQL("Update REMINDERS_TABLE SET taken_status = ? where reminder_id = ?",
                new Object[]{status, String.valueOf(id)});
    }

    /**
     * Returns every row in the table regardless of date, in the order SQLite yields them; the
     * generated id is read but not copied into the result. On any exception the rows gathered so
     * far are returned and the error is logged.
     */
    ArrayList<ReminderData> getTodayAllReminders(SQLiteDatabase db) {
        // Bumps the shared counter, so the third call in a process logs count_3.
        counter = Integer.valueOf(counter.intValue() + 1);
        Log.d("reminders_get_db", "count_" + counter);
        ArrayList<ReminderData> workoutList = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT  * FROM REMINDERS_TABLE", null);
            // moveToFirst returns false on an empty table, giving an empty list without entering
            // the loop.
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String reminder_id = cursor.getString(cursor.getColumnIndex(KEY_REMINDER_ID));
                    String schedule_id = cursor.getString(cursor.getColumnIndex(KEY_SCHEDULE_ID));
                    String taken_at = cursor.getString(cursor.getColumnIndex(KEY_TAKEN_AT));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String type = cursor.getString(cursor.getColumnIndex(KEY_TYPE));
                    String scheduled_date = cursor.getString(cursor.getColumnIndex(KEY_SCHEDULED_DATE));
                    String scheduled_time = cursor.getString(cursor.getColumnIndex(KEY_SCHEDULED_TIME));
                    String status = cursor.getString(cursor.getColumnIndex("taken_status"));
                    ReminderData reminderData = new ReminderData();
                    reminderData.setReminder_id(reminder_id);
                    reminderData.setSchedule_id(schedule_id);
                    reminderData.setTaken_at(taken_at);
                    reminderData.setName(name);
                    reminderData.setType(type);
                    reminderData.setScheduled_date(scheduled_date);
                    reminderData.setScheduled_time(scheduled_time);
                    reminderData.setTaken_status(status);
                    workoutList.add(reminderData);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("all_vitamins_reminders", "" + e);
        }
        return workoutList;
    }

    /**
     * Removes all rows but keeps the table; with AUTOINCREMENT, SQLite does not reset the id
     * sequence on delete, so new ids continue past the old maximum.
     */
    void deleteAllData(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }
    
    /**
     * Matches rows by the pair schedule_id and scheduled_time rather than by reminder_id, so every
     * reminder sharing that slot receives the same values, reminder_id included; schedule_id is
     * left untouched because it is not in the value set. Exceptions are printed and swallowed.
     */
    void updateVitaminTakenTime(SQLiteDatabase db, ReminderData data) {
        try {
            ContentValues values = new ContentValues();
            values.put("reminder_id", data.getReminder_id());
            values.put("taken_at", data.getTaken_at());
            values.put("name", data.getName());
            values.put("type", data.getType());
            values.put("scheduled_date", data.getScheduled_date());
            values.put("scheduled_time", data.getScheduled_time());
            values.put("taken_status", data.getTaken_status());
            // Where clause: schedule_id and scheduled_time match
            String where = "schedule_id = ? AND scheduled_time = ?";
            // String.valueOf turns a null schedule id or time into the text "null", which never
            // equals a stored NULL, so such a slot matches no row.
            String[] whereArgs = {String.valueOf(data.getSchedule_id()), String.valueOf(data.getScheduled_time())};
            db.update("REMINDERS_TABLE", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns taken_at from the first row with this reminder_id whose taken_status is exactly
     * "Taken" (SQLite compares text case-sensitively by default), or null when no row matches or
     * the query throws. The cursor is closed in every path.
     */
    String getVitaminTakenTime(SQLiteDatabase db, String reminderId) {
        String takenTime = null;
        Cursor cursor = null;
        try {
            String where = "reminder_id = ? AND taken_status = ?";
            String[] whereArgs = {String.valueOf(reminderId), "Taken"};
            cursor = db.query("REMINDERS_TABLE",
                    new String[]{"taken_at"}, 
                    where,
                    whereArgs,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow("taken_at");
                takenTime = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return takenTime;
    }
    
    /**
     * Collects the schedule_id of each row marked "Taken", one entry per row, so a schedule taken
     * at two times appears twice and a null schedule_id yields a null entry. If the query fails,
     * whatever was gathered is returned.
     */
    ArrayList<String> getAllTakenScheduleIds(SQLiteDatabase db) {
        ArrayList<String> scheduleIds = new ArrayList<String>();

        Cursor cursor = null;
        try {
            String where = "taken_status = ?";
            String[] whereArgs = {"Taken"};

            cursor = db.query("REMINDERS_TABLE",
                    new String[]{"schedule_id"}, // columns to return
                    where,
                    whereArgs,
                    null, // group by
                    null, // having
                    null  // order by
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int index = cursor.getColumnIndexOrThrow("schedule_id");
                    String scheduleId = cursor.getString(index);
                    scheduleIds.add(scheduleId);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return scheduleIds;
    }

}
