/*
 * Stores an ordered list of plain string titles in its own SQLite table, written in bulk by
 * insertCustomizeData and read back by getCustomizeTableData. Inserting appends without clearing,
 * so replacing the whole list needs deleteCustomizeTable first, or each title appears twice.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CustomizeNutTable {
    private static final String TABLE_NUT_Customize ="customize_nut_table";
    private static final String KEY_CUSTOMIZE_ID ="customize_id";
    private static final String KEY_CUSTOMIZE_TITLE ="customize_title";
    private static final String KEY_CUSTOMIZE_ORDER ="customize_order";
    public Context mContext;

    CustomizeNutTable() {

    }

    void createCustomizeTable(SQLiteDatabase db) {
        String CREATE_GROCERY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NUT_Customize
                + "(" + KEY_CUSTOMIZE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_CUSTOMIZE_TITLE + " TEXT,"
                + KEY_CUSTOMIZE_ORDER+" NUMERIC"+ ")";

        db.execSQL(CREATE_GROCERY_TABLE);
    }

    /**
     * Each title gets its list index as customize_order, so the first title is stored with 0, the
     * second with 1, and so on.
     */
    void insertCustomizeData(SQLiteDatabase db, ArrayList<String> customizeBeen) {
        for (int i = 0; i < customizeBeen.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(KEY_CUSTOMIZE_TITLE, String.valueOf(customizeBeen.get(i)));
            values.put(KEY_CUSTOMIZE_ORDER, i);
            db.insert(TABLE_NUT_Customize, null, values);
        }
    }

    /**
     * Counts rows by fetching them all and reading getCount. Any error is printed and the count
     * falls back to 0.
     */
    int getCustomizeCount(SQLiteDatabase db) {
        int counter = 0;
        try{
            String selectQuery = "SELECT * FROM " + TABLE_NUT_Customize;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if(cursor!=null && !cursor.isClosed()) {
                counter = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return counter;
    }

    void deleteCustomizeTable(SQLiteDatabase db) {
        db.delete(TABLE_NUT_Customize, null, null);
    }

    /**
     * Returns the titles as read, and since the query has no ORDER BY, the row order is whatever
     * SQLite returns. An error is printed and the titles read so far are returned.
     */
    ArrayList<String> getCustomizeTableData(SQLiteDatabase db) {
        ArrayList<String> customizeBeen = new ArrayList<>();
        try{
            String selectQuery = "SELECT  * FROM " + TABLE_NUT_Customize;
            Cursor c = db.rawQuery(selectQuery, null);
            int menuIndex = c.getColumnIndex(KEY_CUSTOMIZE_TITLE);
            while (c.moveToNext()) {
                customizeBeen.add(c.getString(menuIndex));
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return customizeBeen;
    }
}
