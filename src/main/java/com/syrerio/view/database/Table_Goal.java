/*
 * Stores goal settings as key/value text pairs in GOAL_TABLE, one row per insert, each with an
 * integer id that SQLite assigns. createGoalTable must run before any other call. addGoal inserts
 * rows, getValues and setValues read and overwrite a value by key, and getGoal and getGoalList
 * build NT_GoalBean objects from the id, key and value columns in that order. getValues, setValues
 * and getGoalList print errors instead of throwing, giving "", no change or an empty list.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.NT_GoalBean;

import java.util.ArrayList;

class Table_Goal {

    private static final String TABLE_GOAL = "GOAL_TABLE";
    private static final String KEY_ID = "id";
    private static final String KEY_key = "Key";
    private static final String KEY_value = "Value";

    /**
     * id is INTEGER PRIMARY KEY, so rows inserted without an id get one from SQLite. execSQL
     * throws if the table already exists.
     */
    void createGoalTable(SQLiteDatabase database) {
        String CREATE_TABLE_GOAL = "CREATE TABLE " + TABLE_GOAL
                + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_key + " TEXT,"
                + KEY_value + " TEXT" + ")";
        database.execSQL(CREATE_TABLE_GOAL);

    }

    /**
     * Nothing checks for an existing key, so adding the same key twice leaves two rows.
     */
    void addGoal(SQLiteDatabase db, NT_GoalBean t_addNT_Goal) {


        ContentValues values = new ContentValues();
        String key = t_addNT_Goal.getItem_Key();
        String value = t_addNT_Goal.getItem_Value();
        values.put(KEY_key, key);
        values.put(KEY_value, value);
        db.insert(TABLE_GOAL, null, values);
    }

    public NT_GoalBean getGoal(SQLiteDatabase db, int id) {
        Cursor cursor = db.query(TABLE_GOAL, new String[]{KEY_ID, KEY_key,
                        KEY_value}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        NT_GoalBean goalcontact = new NT_GoalBean(
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2));
        cursor.close();

        return goalcontact;
    }

    /**
     * Matches the key ignoring case through COLLATE NOCASE and takes only the first matching row.
     * Because SQLite identifiers are case-insensitive, "value" and "key" resolve to the Value and
     * Key columns.
     */
    public String getValues(SQLiteDatabase db, String key) {
        String contact = "";
        try {
            String selectQuery = "SELECT value FROM " +
                    TABLE_GOAL + " WHERE key = ? COLLATE NOCASE";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{key});
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    contact = cursor.getString(0);
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * This is an update only: if no row has this key, nothing is written. Unlike getValues, the
     * key comparison has no NOCASE, so the key must match the stored case exactly.
     */
    void setValues(SQLiteDatabase db, String key, String value) {
        try {
            String updateQuery = "Update " + TABLE_GOAL + " set value = ?"
                    + " where key = ?";
            db.execSQL(updateQuery, new Object[]{value, key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayList<NT_GoalBean> getGoalList(SQLiteDatabase db) {
        ArrayList<NT_GoalBean> goalList = new ArrayList<NT_GoalBean>();

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_GOAL;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Positions 0, 1 and 2 follow the CREATE order: id, Key, Value.
                    NT_GoalBean goalcontact = new NT_GoalBean(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2));

                    goalList.add(goalcontact);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goalList;
    }


}
