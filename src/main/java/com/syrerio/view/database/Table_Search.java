/*
 * Keeps a history of searched food items in SEARCH_TABLE, with a repeat count per item id.
 * addSearchedFood either inserts a new row or, when the item id is already present, raises the
 * stored count by one. isAlreadyInserted does the lookup and leaves the raised count in the
 * instance field nf_repeatCount, which the update then writes, so the two steps must run in that
 * order on the same instance. getFrequent returns the row ids of items counted at least three
 * times, highest count first. Errors are logged and never rethrown.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.modals.NT_SearchBean;

import java.util.ArrayList;

class Table_Search {

    /**
     * Holds the count computed by the last isAlreadyInserted hit. After a miss it keeps its older
     * value, but only the update branch reads it.
     */
    private String nf_repeatCount = null;
    private static final String TABLE_FOOD = "SEARCH_TABLE";
    private static final String KEY_ID = "id";
    private static final String KEY_item_id = "item_id";
    private static final String KEY_item_name = "item_name";
    private static final String KEY_nf_date = "nf_date";
    private static final String KEY_repeatCount = "nf_repeatCount";

    Table_Search() {

    }

    /**
     * Creates the table; execSQL throws if it already exists. The no-argument constructor skips
     * this step and is meant for an existing table.
     */
    Table_Search(SQLiteDatabase database) {

        String CREATE_TABLE_FOOD = "CREATE TABLE " + TABLE_FOOD + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_item_id + " TEXT," + KEY_item_name + " TEXT,"
                + KEY_nf_date + " DATE," + KEY_repeatCount + " TEXT" + ")";
        database.execSQL(CREATE_TABLE_FOOD);
    }

    /**
     * In the update branch only the repeat count changes, and it is the stored count plus one, not
     * the bean's value. For example, a stored "2" becomes "3". The bean's other values, including
     * its own repeat count, are used only when inserting.
     */
    void addSearchedFood(SQLiteDatabase db, NT_SearchBean searhfoods) {

        ContentValues values = new ContentValues();
        String food_id = searhfoods.getItem_id();
        String food_name = searhfoods.getItem_name();
        String nf_date = searhfoods.getNf_date();
        String repeatCount = searhfoods.getRepeatCount();

        values.put(KEY_ID, searhfoods.getId());
        values.put(KEY_item_id, food_id);
        values.put(KEY_item_name, food_name);
        values.put(KEY_nf_date, nf_date);
        values.put(KEY_repeatCount, repeatCount);

        boolean is_already_inserted = isAlreadyInserted(food_id, db);

        if (is_already_inserted) {
            try {
                String updateQuery = "UPDATE " + TABLE_FOOD + " SET "
                        + KEY_repeatCount + " = ?" + " where  " + KEY_item_id
                        + " = ?";
                // The WHERE clause matches item_id, so every row with this item id receives the
                // new count.
                db.execSQL(updateQuery, new Object[]{nf_repeatCount, food_id});
            } catch (Exception ex) {
                Log.e("all_contact", "" + ex);
            }


        } else {
            try {
                db.insert(TABLE_FOOD, null, values);
            } catch (Exception ex) {
                Log.e("insrt_food_search_table", "" + ex);
            }

        }
    }

    // Also stores the incremented repeat count in nf_repeatCount when the item exists.
    private boolean isAlreadyInserted(String item_id, SQLiteDatabase db) {
        boolean result = false;
        try {

            String selectQuery = "SELECT distinct " + KEY_repeatCount
                    + " FROM " + TABLE_FOOD + " WHERE " + KEY_item_id + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{item_id});

            try {
                // Only the first returned count is used. result is set before parsing, so a stored
                // count that is not an integer makes parseInt throw while nf_repeatCount still
                // holds the raw text. The outer catch logs the error and the method still returns
                // true.
                if (cursor.moveToFirst()) {
                    result = true;
                    nf_repeatCount = cursor.getString(0);
                    int repeat_count = Integer.parseInt(nf_repeatCount);
                    repeat_count++;
                    nf_repeatCount = String.valueOf(repeat_count);
                } else {
                    result = false;

                }
            } finally {
                // The finally block closes the cursor whether or not parsing throws.
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("all_contact", "" + ex);
        }

        return result;
    }

    void deleteSearchFood(SQLiteDatabase db, String itemid) {
        try {
            String deleteQuery = "Delete FROM " + TABLE_FOOD
                    + " where " + KEY_item_id + " = ?";
            db.execSQL(deleteQuery, new Object[]{itemid});

        } catch (Exception ex) {
            Log.e("all_contact", "" + ex);
        }
    }

    ArrayList<String> getFrequent(SQLiteDatabase db) {
        ArrayList<String> itemNameList = new ArrayList<String>();

        try {
            // CAST makes the text counts compare and sort as numbers, so "10" ranks above "9".
            // LIMIT 0, 250 skips none and returns at most 250 values. The selected column is the
            // row id, not the item name.
            String selectQuery = "SELECT distinct " + KEY_ID + " FROM "
                    + TABLE_FOOD + " where CAST(" + KEY_repeatCount + " AS INTEGER) >= 3"
                    + " ORDER BY CAST(" + KEY_repeatCount + " AS INTEGER)"
                    + " DESC LIMIT 0, 250";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String conatct = cursor.getString(0);
                    itemNameList.add(conatct);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("all_contact", "" + ex);
        }

        return itemNameList;
    }

    void deleteSearchFoodDataTable(SQLiteDatabase db) {
        db.delete(TABLE_FOOD, null, null);
    }

}
