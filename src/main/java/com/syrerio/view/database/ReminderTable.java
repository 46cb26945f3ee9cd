/*
 * Manages two linked SQLite tables: reminders, each with a name, type, time text and schedule, and
 * alarms, each tied to a reminder by storing that reminder's id as text. Every method works on the
 * open SQLiteDatabase it is given, and createReminderTable builds both tables and may run again
 * because of IF NOT EXISTS. Reminders are added either with a SQLite-assigned id or, for server
 * data, with the id the bean supplies. They are read back by type, by id, as protein reminders or
 * all together. Alarms are inserted and read per reminder id, collected as integer alarm ids, and
 * deleted by alarm id and time or by reminder id.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.vitaminmodal.NewAlarmDataBean;
import com.syrerio.view.vitaminmodal.NewReminderBean;

import java.util.ArrayList;

class ReminderTable
{

    private static final String TABLE_REMINDER = "new_reminder_table";
    private static final String TABLE_ALARMS = "new_alarms";

    public Context mContext;
    private static final String KEY_REMINDER_ID = "new_reminder_id";
    private static final String KEY_REMINDER_NAME = "new_reminder_name";
    private static final String KEY_REMINDER_TYPE = "new_reminder_type";
    private static final String KEY_REMINDER_PRODUCT_TIME = "new_reminder_product_time";
    private static final String KEY_REMINDER_SCHEDULE = "new_reminder_schedule";
    private static final String A_KEY_ID = "new_a_id";
    private static final String ALARM_ENABLE = "new_alarm_enable";
    /**
     * Holds the owning reminder's id as text. No foreign key exists, so the link is kept only by
     * the code that writes both tables.
     */
    private static final String KEY_A_REM_ID = "new_a_rem_id";
    /**
     * Stored as text but read back with Integer.parseInt in getAllOtherAlarmsID, so values written
     * here need to be digit strings that fit in an int.
     */
    private static final String KEY_ALARM_ID = "new_alarm_id";
    private static final String KEY_ALARM_TIME = "new_alarm_time";
    /**
     * These two are not column names but reminder type values that getProteinReminders matches
     * against the type column.
     */
    private static final String KEY_PROTEIN = "Protein";
    private static final String KEY_PROTEIN_SHAKE = "Protein Shake";
    private static final String KEY_ALARM_REMINDER_TYPE = "alarm_reminder_type";

    void createReminderTable(SQLiteDatabase db) {

        String CREATE_REMINDER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_REMINDER
                + "(" + KEY_REMINDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_REMINDER_NAME + " TEXT,"
                + KEY_REMINDER_TYPE + " TEXT,"
                + KEY_REMINDER_PRODUCT_TIME + " TEXT,"
                + KEY_REMINDER_SCHEDULE + " TEXT"+")";
        db.execSQL(CREATE_REMINDER_TABLE);

        // The alarm table has its own autoincrement key. One reminder may own many alarm rows, all
        // linked through the reminder id column.
        String CREATE_ALARMS_TABLE = "CREATE TABLE  IF NOT EXISTS " + TABLE_ALARMS
                + "(" + A_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_A_REM_ID + " TEXT,"
                + KEY_ALARM_ID + " TEXT,"
                + KEY_ALARM_TIME + " TEXT,"
                + KEY_ALARM_REMINDER_TYPE + " TEXT,"
                + ALARM_ENABLE + " TEXT"+")";
        db.execSQL(CREATE_ALARMS_TABLE);

    }

    long insertReminderData(SQLiteDatabase db, NewReminderBean remBean) {

        // The id is left out, so SQLite assigns the next AUTOINCREMENT value. The return value is
        // that id, or -1 if the insert failed, and callers can pass it on as the reminder id of
        // the alarms they insert.
        ContentValues values = new ContentValues();

        values.put(KEY_REMINDER_NAME, remBean.getName());
        values.put(KEY_REMINDER_SCHEDULE, remBean.getSchedule());
        values.put(KEY_REMINDER_PRODUCT_TIME, remBean.getTime());
        values.put(KEY_REMINDER_TYPE, remBean.getReminderType());

        // insert row
        return db.insert(TABLE_REMINDER, null, values);
    }

    //for add user reminders from server

    void insertServerReminderData(SQLiteDatabase db, NewReminderBean remBean) {

        // Unlike insertReminderData, the id is supplied here, so a server reminder keeps its id
        // locally. If a row with that id already exists, insert returns -1 and the result is
        // dropped, so the caller gets no signal. AUTOINCREMENT later continues above the largest
        // id ever stored, including these explicit ones.
        ContentValues values = new ContentValues();

        values.put(KEY_REMINDER_ID, remBean.getReminderId());

        values.put(KEY_REMINDER_NAME, remBean.getName());
        values.put(KEY_REMINDER_SCHEDULE, remBean.getSchedule());
        values.put(KEY_REMINDER_PRODUCT_TIME, remBean.getTime());
        values.put(KEY_REMINDER_TYPE, remBean.getReminderType());

        // insert row
        db.insert(TABLE_REMINDER, null, values);
    }


    /*get Vitamin Data */

    ArrayList<NewReminderBean> getVitaminReminderDataByReminderType(SQLiteDatabase db, String type) {
        // The type match is exact text equality through a bound argument. String.valueOf turns a
        // null type into the text "null", which matches only rows holding that text.
        ArrayList<NewReminderBean> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER + " WHERE " + KEY_REMINDER_TYPE + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        int KEY_REMINDER_ID_index = cursor.getColumnIndex(KEY_REMINDER_ID);
        int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int KEY_REMINDER_SCHEDULE_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
        int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int KEY_REMINDER_TYPE_index = cursor.getColumnIndex(KEY_REMINDER_TYPE);


        if (cursor.moveToFirst()) {
            do {
                NewReminderBean temp = new NewReminderBean();
                temp.setReminderId(cursor.getString(KEY_REMINDER_ID_index));
                temp.setName(cursor.getString(KEY_REMINDER_NAME_index));
                temp.setSchedule(cursor.getString(KEY_REMINDER_SCHEDULE_index));
                temp.setTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));
                temp.setReminderType(cursor.getString(KEY_REMINDER_TYPE_index));
                list.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    ArrayList<NewReminderBean> getProteinReminders(SQLiteDatabase db) {
        ArrayList<NewReminderBean> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER + " WHERE " + KEY_REMINDER_TYPE + " = '" + KEY_PROTEIN_SHAKE + "'" + " OR " + KEY_REMINDER_TYPE + " = '" + KEY_PROTEIN + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int KEY_REMINDER_ID_index = cursor.getColumnIndex(KEY_REMINDER_ID);
        int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int KEY_REMINDER_SCHEDULE_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
        int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int KEY_REMINDER_TYPE_index = cursor.getColumnIndex(KEY_REMINDER_TYPE);
        if (cursor.moveToFirst()) {
            do {
                NewReminderBean temp = new NewReminderBean();
                temp.setReminderId(cursor.getString(KEY_REMINDER_ID_index));
                temp.setName(cursor.getString(KEY_REMINDER_NAME_index));
                temp.setSchedule(cursor.getString(KEY_REMINDER_SCHEDULE_index));
                temp.setTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));
                temp.setReminderType(cursor.getString(KEY_REMINDER_TYPE_index));
                list.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    ArrayList<NewReminderBean> getAllOtherReminderData(SQLiteDatabase db) {
        // No WHERE clause is applied, so every reminder row of every type is returned in table
        // order.
        ArrayList<NewReminderBean> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int KEY_REMINDER_ID_index = cursor.getColumnIndex(KEY_REMINDER_ID);
        int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int KEY_REMINDER_SCHEDULE_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
        int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int KEY_REMINDER_TYPE_index = cursor.getColumnIndex(KEY_REMINDER_TYPE);

        if (cursor.moveToFirst()) {
            do {
                NewReminderBean temp = new NewReminderBean();
                temp.setReminderId(cursor.getString(KEY_REMINDER_ID_index));
                temp.setName(cursor.getString(KEY_REMINDER_NAME_index));
                temp.setSchedule(cursor.getString(KEY_REMINDER_SCHEDULE_index));
                temp.setTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));
                temp.setReminderType(cursor.getString(KEY_REMINDER_TYPE_index));
                list.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /*INSERT ALARM DATA*/
    void insertAlarmsData(SQLiteDatabase db, NewAlarmDataBean alBean) {
        // Inserts one alarm row. Nothing checks that the reminder id refers to an existing
        // reminder.
        ContentValues values = new ContentValues();
        values.put(KEY_A_REM_ID, alBean.getRem_Id());
        values.put(KEY_ALARM_ID, alBean.getAlarmId());
        values.put(KEY_ALARM_TIME, alBean.getAlarmTime());
        values.put(KEY_ALARM_REMINDER_TYPE, alBean.getAlarmRemindertype());
        // insert row
        db.insert(TABLE_ALARMS, null, values);
    }

    NewReminderBean getVitaminReminderDataByReminderID(SQLiteDatabase db, String reminder_ID) {
        // Select All Query
        NewReminderBean temp = new NewReminderBean();
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER + " WHERE " + KEY_REMINDER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(reminder_ID)});
        int KEY_REMINDER_ID_index = cursor.getColumnIndex(KEY_REMINDER_ID);
        int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int KEY_REMINDER_SCHEDULE_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
        int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int KEY_REMINDER_TYPE_index = cursor.getColumnIndex(KEY_REMINDER_TYPE);


        if (cursor.moveToFirst()) {
            do {
                temp.setReminderId(cursor.getString(KEY_REMINDER_ID_index));
                temp.setName(cursor.getString(KEY_REMINDER_NAME_index));
                temp.setSchedule(cursor.getString(KEY_REMINDER_SCHEDULE_index));
                temp.setTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));
                temp.setReminderType(cursor.getString(KEY_REMINDER_TYPE_index));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return temp;
    }

    ArrayList<NewAlarmDataBean> getVitaminAlarmData(SQLiteDatabase db, String RemId) {
        // Select All Query
        ArrayList<NewAlarmDataBean> list = new ArrayList<>();
        // Returns every alarm whose stored reminder id equals RemId exactly as text, in table
        // order. An unknown id gives an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_ALARMS + " WHERE " + KEY_A_REM_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(RemId)});
        cursor.getCount();
        int KEY_A_REM_ID_index = cursor.getColumnIndex(KEY_A_REM_ID);
        int KEY_ALARM_ID_index = cursor.getColumnIndex(KEY_ALARM_ID);
        int KEY_ALARM_TIME_index = cursor.getColumnIndex(KEY_ALARM_TIME);
        int KEY_ALARM_REMINDER_TYPE_index = cursor.getColumnIndex(KEY_ALARM_REMINDER_TYPE);
        if (cursor.moveToFirst()) {
            do {
                NewAlarmDataBean temp = new NewAlarmDataBean();
                temp.setRem_Id(cursor.getString(KEY_A_REM_ID_index));
                temp.setAlarmId(cursor.getString(KEY_ALARM_ID_index));
                temp.setAlarmTime(cursor.getString(KEY_ALARM_TIME_index));
                temp.setAlarmRemindertype(cursor.getString(KEY_ALARM_REMINDER_TYPE_index));
                list.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    // returns all Other ALarmID
    public ArrayList<Integer> getAllOtherAlarmsID(SQLiteDatabase db) {
        // Every alarm row is included, whatever its reminder. Each stored alarm id goes through
        // Integer.parseInt, so a non-numeric or null value throws NumberFormatException out of
        // this method; the finally block still closes the cursor.
        ArrayList<Integer> alarmIds = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ALARMS;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int KEY_ALARM_ID_index = cursor.getColumnIndex(KEY_ALARM_ID);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String garm_Id = cursor.getString(KEY_ALARM_ID_index);
                    alarmIds.add(Integer.parseInt(garm_Id));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarmIds;
    }

    void deleteAlarmDataByAlramId(SQLiteDatabase db, String AlramId, String alarm_time) {
        // Both the alarm id and the alarm time must match. If one alarm id is stored with several
        // times, each call removes only the row for the time given.
        db.delete(TABLE_ALARMS, KEY_ALARM_ID + " = ? and " + KEY_ALARM_TIME + " = ?", new String[]{AlramId, alarm_time});
    }

    void deleteAllTableOfOtherReminders(SQLiteDatabase db) {
        // Clears alarms before reminders. Both tables keep their schema, and AUTOINCREMENT ids
        // keep rising afterwards.
        db.delete(TABLE_ALARMS, null, null);
        db.delete(TABLE_REMINDER, null, null);
    }


    /*update current Reminder data by id */
    void updateReminderData(SQLiteDatabase db, NewReminderBean reminderBean) {

        // The id is both the match key and one of the written values, so it stays unchanged. The
        // other columns are overwritten from the bean, and null getters store NULL. If no row
        // matches, nothing changes and no error is raised.
        String[] strings = new String[]{reminderBean.getReminderId()};
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_ID, reminderBean.getReminderId());
        values.put(KEY_REMINDER_NAME, reminderBean.getName());
        values.put(KEY_REMINDER_SCHEDULE, reminderBean.getSchedule());
        values.put(KEY_REMINDER_PRODUCT_TIME, reminderBean.getTime());
        values.put(KEY_REMINDER_TYPE, reminderBean.getReminderType());
        // updating row
        db.update(TABLE_REMINDER, values, KEY_REMINDER_ID + " = ?", strings);
    }

    /*DELETE REMINDER and ALARMS DATA*/
    void deleterReminderData(SQLiteDatabase db, String reminderId) {

        // Only the reminder row goes. Its alarms stay until deleteAllAlarms is called with the
        // same id.
        db.delete(TABLE_REMINDER, KEY_REMINDER_ID + " = ?", new String[]{reminderId});
    }

    void deleteAllAlarms(SQLiteDatabase db, String remID) {

        // Removes every alarm whose stored reminder id equals remID as text.
        db.delete(TABLE_ALARMS, KEY_A_REM_ID + " = ?", new String[]{remID});

    }

    int getOtherReminderTotalCount(SQLiteDatabase db) {
        int count;
        // Counts reminders of every type by loading the full table into a cursor and reading its
        // row count.
        String countQuery = "SELECT * FROM " + TABLE_REMINDER;
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }


}
