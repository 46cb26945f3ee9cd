/*
 * Manages WATER_TABLE, where each row has an id, twelve text slots w0 to w11 and a date as text.
 * The database constructor and createOLDWaterTable run the same CREATE statement.
 * getTotalWaterList turns every row into an NT_WaterBean, getWaterTotalCount counts the rows, and
 * deleteWaterInfoByDate removes the rows for one date. The class keeps no state, and read and
 * delete errors are logged or printed, so callers get an empty list, 0 or no change. Nothing here
 * inserts rows.
 */
package com.syrerio.view.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.modals.NT_WaterBean;

import java.util.ArrayList;

class Table_Water {

    private static final String TABLE_WATER = "WATER_TABLE";
    private static final String KEY_ID = "id";
    private static final String KEY_w0 = "w0";
    private static final String KEY_w1 = "w1";
    private static final String KEY_w2 = "w2";
    private static final String KEY_w3 = "w3";
    private static final String KEY_w4 = "w4";
    private static final String KEY_w5 = "w5";
    private static final String KEY_w6 = "w6";
    private static final String KEY_w7 = "w7";
    private static final String KEY_w8 = "w8";
    private static final String KEY_w9 = "w9";
    private static final String KEY_w10 = "w10";
    private static final String KEY_w11 = "w11";
    private static final String KEY_date = "date";

    Table_Water() {

    }

    /**
     * execSQL throws if WATER_TABLE already exists, so only one of this constructor and
     * createOLDWaterTable can succeed against a given database.
     */
    Table_Water(SQLiteDatabase database) {
        String CREATE_TABLE_GOAL = "CREATE TABLE " + TABLE_WATER
                + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_w0
                + " TEXT," + KEY_w1 + " TEXT," + KEY_w2
                + " TEXT," + KEY_w3 + " TEXT," + KEY_w4 + " TEXT," + KEY_w5
                + " TEXT," + KEY_w6 + " TEXT," + KEY_w7 + " TEXT," + KEY_w8
                + " TEXT," + KEY_w9 + " TEXT," + KEY_w10 + " TEXT," + KEY_w11
                + " TEXT," + KEY_date + " TEXT" + ")";
        database.execSQL(CREATE_TABLE_GOAL);
    }

    /**
     * Builds exactly the same schema as the database constructor.
     */
    void createOLDWaterTable(SQLiteDatabase database) {
        String CREATE_TABLE_GOAL = "CREATE TABLE " + TABLE_WATER
                + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_w0
                + " TEXT," + KEY_w1 + " TEXT," + KEY_w2
                + " TEXT," + KEY_w3 + " TEXT," + KEY_w4 + " TEXT," + KEY_w5
                + " TEXT," + KEY_w6 + " TEXT," + KEY_w7 + " TEXT," + KEY_w8
                + " TEXT," + KEY_w9 + " TEXT," + KEY_w10 + " TEXT," + KEY_w11
                + " TEXT," + KEY_date + " TEXT" + ")";
        database.execSQL(CREATE_TABLE_GOAL);
    }

    ArrayList<NT_WaterBean> getTotalWaterList(SQLiteDatabase db) {
        ArrayList<NT_WaterBean> contactList = new ArrayList<NT_WaterBean>();

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_WATER;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 0 to 13 follow the CREATE order: id, then w0 to w11, then date.
                    // Adding or reordering a column shifts every later argument.
                    NT_WaterBean contact = new NT_WaterBean(
                            cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7),
                            cursor.getString(8), cursor.getString(9),
                            cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13));

                    contactList.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("all_contact", "" + ex);
        }
        return contactList;
    }

    /**
     * Loads all rows only to read getCount. An exception is printed and 0 is returned.
     */
    int getWaterTotalCount(SQLiteDatabase database) {
        int dataCount = 0;

        try {
            String selectQuery = "SELECT * FROM " + TABLE_WATER;
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.isClosed() == false) {
                dataCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dataCount;
    }

    /**
     * date is compared as plain text with no datetime() normalisation, so it must match the stored
     * string exactly. Every matching row is deleted.
     */
    void deleteWaterInfoByDate(SQLiteDatabase database, String date) {
        try {
            String deleteQuery = "Delete FROM " + TABLE_WATER + " where "
                    + KEY_date + " = ?";
            database.execSQL(deleteQuery, new Object[]{date});

        } catch (Exception ex) {
            Log.e("all_water", "" + ex);
        }
    }
}
