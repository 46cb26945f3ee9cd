/*
 * Reads, adds, counts and deletes rows of the Strength_LOG SQLite table. Each row holds a
 * description, a set count, repetitions, a weight per repetition and a log time. Every method
 * takes an open SQLiteDatabase from the caller and the class keeps no state, so calls can come in
 * any order. Both read methods map each row into a Strength_LogBean with every column stored as a
 * string; they differ only in whether rows are limited to one day. Inserts take a positional
 * string array and return the new row id as text.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.Strength_LogBean;

import java.util.ArrayList;

class StrengthLogTable {
    private static final String TABLE_NAME = "Strength_LOG";

    /**
     * These names are used both as ContentValues keys and in cursor lookups, so each must match
     * the table's real column name.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_NUM_OF_SETS = "No_Of_Sets";
    private static final String KEY_REPETITION = "Repetition";
    private static final String KEY_WEIGHT_PER_REP = "Weight_Per_Repetition";
    private static final String KEY_LOG_TIME = "log_Time";

    /**
     * Returns rows whose log time falls on selectedDate, which must be a date string SQLite's
     * datetime() accepts, such as YYYY-MM-DD. The start bound gets " 00:00" appended and the end
     * bound " 23:59:59", and both pass through datetime(). They therefore compare as normalised
     * "YYYY-MM-DD HH:MM:SS" text against log_time. Input that datetime() cannot parse yields NULL,
     * so no rows match.
     */
    ArrayList<Strength_LogBean> getAllStrengthLog(SQLiteDatabase db,
                                                String selectedDate) {
        ArrayList<Strength_LogBean> contactList = new ArrayList<Strength_LogBean>();
        String start = selectedDate + " 00:00";
        String end = selectedDate + " 23:59:59";
        String selectQuery = "SELECT  * FROM " + TABLE_NAME
                + " where log_time >= datetime(?)"
                + " AND log_time <= datetime(?)";
        // Both bounds are bound as parameters, so the date text never becomes part of the SQL
        // string.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{start, end});

        // Column indexes are looked up once, before the loop, and reused for every row.
        int idColumnIndex = cursor.getColumnIndex(KEY_ID);
        int descColumnIndex = cursor.getColumnIndex(KEY_DESCRIPTION);
        int no_ofsetsColumnIndex = cursor.getColumnIndex(KEY_NUM_OF_SETS);
        int repColumnIndex = cursor.getColumnIndex(KEY_REPETITION);
        int weightColumnIndex = cursor.getColumnIndex(KEY_WEIGHT_PER_REP);
        int timeColumnIndex = cursor.getColumnIndex(KEY_LOG_TIME);

        // moveToFirst returns false on an empty result, so the method returns an empty list
        // without entering the do-while.
        if (cursor.moveToFirst()) {
            do {
                Strength_LogBean strenghLog = new Strength_LogBean();
                strenghLog.setKEY_ID(cursor.getString(idColumnIndex));
                strenghLog.setKEY_DESCRIPTION(cursor.getString(descColumnIndex));
                strenghLog.setKEY_NUM_OF_SETS(cursor.getString(no_ofsetsColumnIndex));
                strenghLog.setKEY_REPETITION(cursor.getString(repColumnIndex));
                strenghLog.setKEY_WEIGHT_PER_REP(cursor.getString(weightColumnIndex));
                strenghLog.setKEY_LOG_TIME(cursor.getString(timeColumnIndex));

                contactList.add(strenghLog);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Uses the same row-to-bean mapping as the dated overload but reads every row, in whatever
     * order SQLite returns them, since there is no ORDER BY.
     */
    ArrayList<Strength_LogBean> getAllStrengthLog(SQLiteDatabase db) {
        ArrayList<Strength_LogBean> contactList = new ArrayList<Strength_LogBean>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);

        int idColumnIndex = cursor.getColumnIndex(KEY_ID);
        int descColumnIndex = cursor.getColumnIndex(KEY_DESCRIPTION);
        int no_ofsetsColumnIndex = cursor.getColumnIndex(KEY_NUM_OF_SETS);
        int repColumnIndex = cursor.getColumnIndex(KEY_REPETITION);
        int weightColumnIndex = cursor.getColumnIndex(KEY_WEIGHT_PER_REP);
        int timeColumnIndex = cursor.getColumnIndex(KEY_LOG_TIME);

        if (cursor.moveToFirst()) {
            do {
                Strength_LogBean strenghLog = new Strength_LogBean();
                strenghLog.setKEY_ID(cursor.getString(idColumnIndex));
                strenghLog.setKEY_DESCRIPTION(cursor.getString(descColumnIndex));
                strenghLog.setKEY_NUM_OF_SETS(cursor.getString(no_ofsetsColumnIndex));
                strenghLog.setKEY_REPETITION(cursor.getString(repColumnIndex));
                strenghLog.setKEY_WEIGHT_PER_REP(cursor.getString(weightColumnIndex));
                strenghLog.setKEY_LOG_TIME(cursor.getString(timeColumnIndex));

                contactList.add(strenghLog);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Reads object[1] to object[5] as description, sets, repetitions, weight per repetition and
     * log time. object[0] is never read, and an array shorter than six entries throws
     * ArrayIndexOutOfBoundsException. The id column is left out, so SQLite assigns it.
     */
    String addStrengthLog(SQLiteDatabase db, String[] object) {
        ContentValues values = new ContentValues();
        String desc = object[1];
        String no_of_sets = object[2];
        String repetition = object[3];
        String weight_per_rep = object[4];
        String log_time = object[5];
        values.put(KEY_DESCRIPTION, desc);
        values.put(KEY_NUM_OF_SETS, no_of_sets);
        values.put(KEY_REPETITION, repetition);
        values.put(KEY_WEIGHT_PER_REP, weight_per_rep);
        values.put(KEY_LOG_TIME, log_time);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so a failed insert
        // returns the string "-1".
        long generateId = db.insert(TABLE_NAME, null, values);
        String id = String.valueOf(generateId);
        return id;
    }

    /**
     * A null where clause deletes every row but keeps the table.
     */
    void deleteStrengthLogTable(SQLiteDatabase database1) {
        database1.delete(TABLE_NAME, null, null);
    }


    /**
     * Counts by loading all rows and reading getCount. Any exception is printed and the method
     * returns 0.
     */
    int getStrengthLogTotalCount(SQLiteDatabase database) {
        int datacount = 0;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.isClosed() == false) {
                datacount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datacount;

    }

    /**
     * Deletes every row whose log_time equals the bean's log time after datetime() normalisation,
     * so two entries logged at the same moment are both removed. The bean's id plays no part.
     */
    void deleteExerciseLog(SQLiteDatabase database, Strength_LogBean excerciseBean) {
        String deleteQuery = "Delete FROM " + TABLE_NAME + " where "
                + KEY_LOG_TIME + " = " + " datetime(?)";
        database.execSQL(deleteQuery, new Object[]{excerciseBean.getKEY_LOG_TIME()});
    }
}
