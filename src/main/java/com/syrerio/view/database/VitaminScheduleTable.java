/*
 * Keeps vitamin schedules in a local SQLite table named schedule, one row per VitaminScheduleData,
 * with every field stored as text. createTable must run first; rows are then inserted, read back,
 * updated or deleted by their id string. Reads copy only six fields into the model, so
 * schedule_type, created_at and updated_at are written on insert but not restored into returned
 * objects.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.VitaminScheduleData;

import java.util.ArrayList;

public class VitaminScheduleTable {


    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PRODUCT_IDS = "product_ids";
    private static final String KEY_WEEK_DAYS = "week_days";
    private static final String KEY_TIME_SLOTS = "time_slots";
    private static final String KEY_RECURRING_TYPE = "recurring_type";
    private static final String KEY_SCHEDULE_TYPE = "schedule_type";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_UPDATED_AT = "updated_at";

    private static final String TABLE_SCHEDULE = "schedule";

    VitaminScheduleTable() {
    }

    void createTable(SQLiteDatabase db) {
        // id is plain TEXT without a primary key or unique constraint, so inserting the same id
        // twice keeps both rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS schedule(id TEXT ,name TEXT,product_ids TEXT,week_days TEXT,time_slots TEXT,recurring_type TEXT,schedule_type TEXT,created_at TEXT,updated_at TEXT)");
    }

    /**
     * Adds a new row on every call, even when a row with this id already exists; changing an
     * existing schedule goes through updateScheduleData instead.
     */
    void insertServerReminderData(SQLiteDatabase db, VitaminScheduleData data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID, data.getId());
        contentValues.put("name", data.getName());
        contentValues.put(KEY_PRODUCT_IDS, data.getProductIds());
        contentValues.put(KEY_WEEK_DAYS, data.getWeekDays());
        contentValues.put(KEY_TIME_SLOTS, data.getTimeSlots());
        contentValues.put(KEY_RECURRING_TYPE, data.getRecurringType());
        contentValues.put(KEY_SCHEDULE_TYPE, data.getScheduleType());
        contentValues.put(KEY_CREATED_AT, data.getCreatedAt());
        contentValues.put(KEY_UPDATED_AT, data.getUpdatedAt());
        db.insert(TABLE_SCHEDULE, null, contentValues);
    }

    ArrayList<VitaminScheduleData> getVitaminReminderData(SQLiteDatabase db) {
        ArrayList<VitaminScheduleData> workoutCategoryArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT  * FROM schedule", null);
        // Column positions are looked up once before iterating because they stay fixed for the
        // cursor; getColumnIndex returns -1 for a column the result lacks.
        int index = cursor.getColumnIndex(KEY_ID);
        int index2 = cursor.getColumnIndex("name");
        int index3 = cursor.getColumnIndex(KEY_PRODUCT_IDS);
        int index4 = cursor.getColumnIndex(KEY_WEEK_DAYS);
        int index5 = cursor.getColumnIndex(KEY_TIME_SLOTS);
        int index6 = cursor.getColumnIndex(KEY_RECURRING_TYPE);
        // An empty table skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                VitaminScheduleData sampleClass = new VitaminScheduleData();
                sampleClass.setId(cursor.getString(index));
                sampleClass.setName(cursor.getString(index2));
                sampleClass.setProductIds(cursor.getString(index3));
                sampleClass.setWeekDays(cursor.getString(index4));
                sampleClass.setTimeSlots(cursor.getString(index5));
                sampleClass.setRecurringType(cursor.getString(index6));
                workoutCategoryArrayList.add(sampleClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return workoutCategoryArrayList;
    }

    /**
     * Returns a new object even when no row matches, with none of its setters called. If several
     * rows share the id, each pass overwrites the fields, so the result holds the values of the
     * last row the cursor visits.
     */
    VitaminScheduleData getVitaminReminderData(SQLiteDatabase db, String id) {
        VitaminScheduleData sampleClass = new VitaminScheduleData();
        Cursor cursor = db.rawQuery("SELECT  * FROM schedule WHERE id = ?", new String[]{String.valueOf(id)});
        int index = cursor.getColumnIndex(KEY_ID);
        int index2 = cursor.getColumnIndex("name");
        int index3 = cursor.getColumnIndex(KEY_PRODUCT_IDS);
        int index4 = cursor.getColumnIndex(KEY_WEEK_DAYS);
        int index5 = cursor.getColumnIndex(KEY_TIME_SLOTS);
        int index6 = cursor.getColumnIndex(KEY_RECURRING_TYPE);
        if (cursor.moveToFirst()) {
            do {
                sampleClass.setId(cursor.getString(index));
                sampleClass.setName(cursor.getString(index2));
                sampleClass.setProductIds(cursor.getString(index3));
                sampleClass.setWeekDays(cursor.getString(index4));
                sampleClass.setTimeSlots(cursor.getString(index5));
                sampleClass.setRecurringType(cursor.getString(index6));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sampleClass;
    }

    /**
     * Rewrites name, product_ids, week_days, time_slots and recurring_type of every row with this
     * id, while schedule_type, created_at and updated_at keep their stored values; no row is added
     * when the id is absent.
     */
    void updateScheduleData(SQLiteDatabase db, VitaminScheduleData data) {
        ContentValues newValues = new ContentValues();
        String[] whereArgs = {data.getId()};
        newValues.put(KEY_ID, data.getId());
        newValues.put("name", data.getName());
        newValues.put(KEY_PRODUCT_IDS, data.getProductIds());
        newValues.put(KEY_WEEK_DAYS, data.getWeekDays());
        newValues.put(KEY_TIME_SLOTS, data.getTimeSlots());
        newValues.put(KEY_RECURRING_TYPE, data.getRecurringType());
        db.update(TABLE_SCHEDULE, newValues, "id = ?", whereArgs);
    }

    /**
     * Deletes every row carrying this id, duplicates included.
     */
    void deleterScheduleData(SQLiteDatabase db, String id) {
        db.delete(TABLE_SCHEDULE, "id = ?", new String[]{id});
    }

    /**
     * Empties the table but keeps its definition, so createTable is not needed again before new
     * inserts.
     */
    void deleteScheduleTable(SQLiteDatabase db) {
        db.delete(TABLE_SCHEDULE, null, null);
    }
}
