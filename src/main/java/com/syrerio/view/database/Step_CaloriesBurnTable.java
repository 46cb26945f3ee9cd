/*
 * Stores step counts and calories burned per date in one SQLite table and reads a date's entry
 * back as an Exercise_LogBean. Methods take the caller's open SQLiteDatabase. The constructor is
 * package-private, so only classes in this package create the helper. createStep_CaloriesBurnTable
 * must run before the others and can be repeated because of IF NOT EXISTS. Each insert adds a new
 * row, even when that date already has one.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.StepCaloriesData;

public class Step_CaloriesBurnTable {

    public Context mContext;

    private static final String TABLE_STEP_CALORIES = "step_calorie_table";
    private static final String KEY_STEP_ID = "step_calories_id";
    private static final String KEY_DATE = "calories_burn_date";
    private static final String KEY_CALORIES_BURNED = "calories_burn";
    private static final String KEY_STEPS = "steps_data";

    Step_CaloriesBurnTable() {
    }

    /*FOR Steps and calories BURN*/

    void createStep_CaloriesBurnTable(SQLiteDatabase db) {

        String CREATE_STEP_CALORIES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_STEP_CALORIES
                + "(" + KEY_STEP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_DATE + " DATE,"
                + KEY_CALORIES_BURNED + " TEXT,"
                + KEY_STEPS + " TEXT" + ")";
        db.execSQL(CREATE_STEP_CALORIES_TABLE);

    }

    void insertStepsCaloriesData(SQLiteDatabase db, StepCaloriesData data) {
        ContentValues values = new ContentValues();
        values.put(KEY_CALORIES_BURNED, data.getCaloriesBurnData());
        values.put(KEY_DATE, data.getDate());
        values.put(KEY_STEPS, data.getStepsData());

        // Nothing replaces an earlier row for the same date, so repeated inserts for one day leave
        // several rows behind.
        db.insert(TABLE_STEP_CALORIES, null, values);

    }


    // the last row stored for the given date, or null if there is none
    Exercise_LogBean getTotalStepsDataByDate(SQLiteDatabase db, String date) {
        // The date is matched as exact text. The loop overwrites the bean on each matching row.
        // The integer id becomes text by prefixing an empty string, and the remaining constructor
        // arguments are fixed literals rather than table data.
        String selectQuery = "SELECT  * FROM " + TABLE_STEP_CALORIES + " WHERE " + KEY_DATE + "= ?";
        Exercise_LogBean bean = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});
        int KEY_STEP_ID_index = cursor.getColumnIndex(KEY_STEP_ID);
        int KEY_CALORIES_BURNED_index = cursor.getColumnIndex(KEY_CALORIES_BURNED);
        int KEY_DATE_index = cursor.getColumnIndex(KEY_DATE);
        int KEY_STEPS_index = cursor.getColumnIndex(KEY_STEPS);
        if (cursor.moveToFirst()) {
            do {
                bean = new Exercise_LogBean("" + cursor.getInt(KEY_STEP_ID_index), "device", cursor.getString(KEY_CALORIES_BURNED_index), cursor.getString(KEY_STEPS_index),
                        cursor.getString(KEY_DATE_index), "Daily Steps", "", "");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bean;
    }


    /**
     * Rows are removed but the table stays, and AUTOINCREMENT ids are not reused afterwards.
     */
    void deleteStepCaloriesTable(SQLiteDatabase db) {
        // delete all rows from a table

        db.delete(TABLE_STEP_CALORIES, null, null);
    }

}
