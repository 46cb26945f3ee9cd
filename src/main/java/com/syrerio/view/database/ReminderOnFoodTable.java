/*
 * Keeps dated food reminders in one SQLite table, one row per reminder occurrence, each with a
 * server id, schedule id, name, time text, completion flag and type. All methods take the caller's
 * open SQLiteDatabase, and createReminderFoodTable may run again on an existing database without
 * error because of IF NOT EXISTS. Rows are written by insertReminderFoodData and marked done by
 * updateFoodReminderIsCompleted, which matches on date, schedule id and time together.
 * getAllFoodReminderData reads them back for one date, ordered by clock time through the byTime
 * comparator. Deletes work on the whole table or on one date.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.NewFoodShowReminderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

class ReminderOnFoodTable
{

    private static final String TABLE_FOOD_REMINDER = "food_reminder_table";

    private static final String KEY_REMINDER_ID = "new_reminder_id";
    private static final String KEY_SERVER_ID = "new_server_id";
    private static final String KEY_REMINDER_SCHEDULE_ID = "new_reminder_schedule_id";
    private static final String KEY_nf_date = "nf_date";
    private static final String KEY_REMINDER_NAME = "new_reminder_name";
    private static final String KEY_REMINDER_PRODUCT_TIME = "new_reminder_product_time";
    private static final String KEY_IS_ALARM_COMPLETE = "is_alarm_complete";
    private static final String KEY_REMINDER_TYPE = "new_reminder_type";
    public Context mContext;
    /*FOR FOOD REMINDER*/

    void createReminderFoodTable(SQLiteDatabase db) {

        // AUTOINCREMENT means ids of deleted rows are never handed out again, so ids keep rising
        // after deleteFoodReminderTable. The date column is declared DATE, which SQLite gives
        // numeric affinity. Date strings that do not look like numbers are still stored as text
        // and compared as text.
        String CREATE_REMINDER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FOOD_REMINDER
                + "(" + KEY_REMINDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_SERVER_ID + " TEXT,"
                + KEY_REMINDER_SCHEDULE_ID + " TEXT,"
                + KEY_nf_date + " DATE,"
                + KEY_REMINDER_NAME + " TEXT,"
                + KEY_REMINDER_PRODUCT_TIME + " TEXT,"
                + KEY_IS_ALARM_COMPLETE + " TEXT,"
                + KEY_REMINDER_TYPE + " TEXT"+ ")";
        db.execSQL(CREATE_REMINDER_TABLE);
    }

    /*insert food reminder*/
    long insertReminderFoodData(SQLiteDatabase db, NewFoodShowReminderBean remBean) {

        // new_reminder_id is left out so SQLite assigns it. The return value is that id, or -1 if
        // the insert failed.
        ContentValues values = new ContentValues();
        values.put(KEY_SERVER_ID, remBean.getServer_id());
        values.put(KEY_REMINDER_SCHEDULE_ID, remBean.getReminderScheduleId());
        values.put(KEY_nf_date, remBean.getReminderDate());
        values.put(KEY_REMINDER_NAME, remBean.getReminderName());
        values.put(KEY_REMINDER_PRODUCT_TIME, remBean.getReminderTime());
        values.put(KEY_IS_ALARM_COMPLETE, remBean.getIsReminderComplete());
        values.put(KEY_REMINDER_TYPE, remBean.getReminderType());
        // insert row
        return db.insert(TABLE_FOOD_REMINDER, null, values);
    }

    void updateFoodReminderIsCompleted(SQLiteDatabase db, String nf_date, String REMINDER_SCHEDULE_ID, String REMINDER_PRODUCT_TIME,String is_alarm_complete) {

        // Only the completion column changes. All three keys must match exactly as stored, so one
        // call marks every row sharing that date, schedule id and time. It marks none if any part
        // differs in format.
        ContentValues values = new ContentValues();
        String[] strings=new String[]{nf_date, REMINDER_SCHEDULE_ID, REMINDER_PRODUCT_TIME};
        values.put(KEY_IS_ALARM_COMPLETE, is_alarm_complete);
        // updating row
        db.update(TABLE_FOOD_REMINDER, values, KEY_nf_date + " = ? and " + KEY_REMINDER_SCHEDULE_ID + " = ? and " + KEY_REMINDER_PRODUCT_TIME + " = ?",strings);
    }

    void deleteFoodReminderTable(SQLiteDatabase db) {
        // delete all rows from a table
        db.delete(TABLE_FOOD_REMINDER, null, null);
    }
    void deleteFoodVitaminReminderByDate(SQLiteDatabase db,String date) {
        // Removes every reminder row for that date text. Errors are printed and not passed on, and
        // String.valueOf turns a null date into the text "null".
        try {
            db.execSQL("Delete FROM " + TABLE_FOOD_REMINDER + " where "+KEY_nf_date+" = ?", new Object[]{String.valueOf(date)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    ArrayList<NewFoodShowReminderBean> getAllFoodReminderData(SQLiteDatabase db,String date) {
        ArrayList<NewFoodShowReminderBean> list = new ArrayList<>();
        // The date match is exact text equality. Rows come back in query order and are then sorted
        // by reminder time; the size check only skips sorting an empty list.
        String selectQuery = "SELECT * FROM " + TABLE_FOOD_REMINDER+" where "+ KEY_nf_date +" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});
        int KEY_REMINDER_SCHEDULE_ID_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE_ID);
        int KEY_SERVER_ID_index = cursor.getColumnIndex(KEY_SERVER_ID);
        int KEY_date_index = cursor.getColumnIndex(KEY_nf_date);
        int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int KEY_IS_ALARM_COMPLETE_index = cursor.getColumnIndex(KEY_IS_ALARM_COMPLETE);
        int KEY_REMINDER_TYPE_index = cursor.getColumnIndex(KEY_REMINDER_TYPE);

        if (cursor.moveToFirst()) {
            do {
                NewFoodShowReminderBean temp = new NewFoodShowReminderBean();
                temp.setReminderScheduleId(cursor.getString(KEY_REMINDER_SCHEDULE_ID_index));
                temp.setServer_id(cursor.getString(KEY_SERVER_ID_index));
                temp.setReminderDate(cursor.getString(KEY_date_index));
                temp.setReminderName(cursor.getString(KEY_REMINDER_NAME_index));
                temp.setReminderTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));
                temp.setIsReminderComplete(cursor.getString(KEY_IS_ALARM_COMPLETE_index));
                temp.setReminderType(cursor.getString(KEY_REMINDER_TYPE_index));
                list.add(temp);
            } while (cursor.moveToNext());
        }

        cursor.close();
        if(list.size()>0)
            Collections.sort(list, byTime);
        return list;
    }

    /**
     * Orders reminders by their time parsed as a 12-hour clock with an AM/PM marker in US locale.
     * For example, "09:30 AM" sorts before "01:15 PM" because they parse to 9:30 and 13:15 on the
     * same day. If either time fails to parse, the pair counts as equal. Collections.sort is
     * stable, so such rows keep their query order relative to each other.
     */
    private final Comparator<NewFoodShowReminderBean> byTime = new Comparator<NewFoodShowReminderBean>() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);

        @Override
        public int compare(final NewFoodShowReminderBean o1, final NewFoodShowReminderBean o2) {
            try {
                return dateFormat.parse(o1.getReminderTime()).compareTo(dateFormat.parse(o2.getReminderTime()));
            } catch (final Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    };

    String[] getAllDifferReminderId(SQLiteDatabase db) {
        // Returns the row id of every food reminder as text, in an array sized to the row count;
        // an empty table gives an empty array. If the query throws before the array is created,
        // the exception is printed and null is returned, so callers must allow for null too.
        String[] ids = null;
        try {
            // Select All Query
            String selectQuery = "SELECT DISTINCT "+KEY_REMINDER_ID+" FROM " + TABLE_FOOD_REMINDER;

            Cursor cursor = db.rawQuery(selectQuery, null);
            ids=new String[cursor.getCount()];
            if (cursor.moveToFirst()) {
                int index=0;
                do {
                    String id=cursor.getString(cursor.getColumnIndex(KEY_REMINDER_ID));
                    ids[index]=id;
                    index++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return ids;
    }
}
