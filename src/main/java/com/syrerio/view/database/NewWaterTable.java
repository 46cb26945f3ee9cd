/*
 * Stores daily water entries in one SQLite table and converts rows to and from WaterBean objects.
 * Every method takes the open SQLiteDatabase from its caller, so the class holds no connection or
 * other state, and createWaterTable must have run on that database before any other call. Rows are
 * keyed by an integer id that insertWater lets SQLite assign. getWaterByDate looks rows up by date
 * text, while updateWaterTable and deleteWaterInfo find their row by the bean's id. All values,
 * including cup, unit, total and date, are stored and read back as text.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.WaterBean;

import java.util.ArrayList;

public class NewWaterTable {

    private static final String TABLE_WATER = "NEW_WATER_TABLE";
    private static final String KEY_ID = "id";
    private static final String KEY_selected_cup = "selected_cup";
    private static final String KEY_selected_unit = "selected_unit";
    private static final String KEY_total =  "total";
    private static final String KEY_date = "date";

    public void createWaterTable(SQLiteDatabase database) {
            // This is a plain CREATE TABLE without IF NOT EXISTS, so a second call on a database
            // that already has the table throws an SQLException. INTEGER PRIMARY KEY makes id an
            // alias of the rowid, so leaving it out on insert lets SQLite pick the next number.
            String CREATE_WATER_TABLE= "CREATE TABLE "+ TABLE_WATER + "("+ KEY_ID + " INTEGER PRIMARY KEY," +
                   KEY_selected_cup + " TEXT," +
                    KEY_total + " TEXT,"+
                    KEY_selected_unit+ " TEXT," +
                    KEY_date+ " TEXT)";
            database.execSQL(CREATE_WATER_TABLE);

    }
    //WATER TABLE
    public String insertWater(SQLiteDatabase db,WaterBean waterBean) {
        // The id is not put, so SQLite assigns it. The result is the new row id as text, or "-1"
        // when the insert fails, since SQLiteDatabase.insert returns -1 on error rather than
        // throwing.
        ContentValues values = new ContentValues();
        String selected_cup   = waterBean.getKEY_selected_cup();
        String selected_unit    = waterBean.getKEY_selected_unit();
        String total   = waterBean.getKEY_total();
        String date = waterBean.getKEY_date();

        values.put(KEY_selected_cup, selected_cup);
        values.put(KEY_selected_unit, selected_unit);
        values.put(KEY_total, total);
        values.put(KEY_date, date);

        // insert row
        return String.valueOf(db.insert(TABLE_WATER, null, values));
    }

    /**
     * The date is matched by exact text equality, so the caller must pass the same format that was
     * stored. With several rows for one date, only the first row the query returns is used. With
     * none, the result is null and callers must check for it.
     */
    public WaterBean getWaterByDate(SQLiteDatabase db,String time) {
        Cursor cursor = db.query(TABLE_WATER,
                new String[] { KEY_ID,
                        KEY_selected_cup, KEY_selected_unit , KEY_total,KEY_date },
                KEY_date + "=?",
                new String[] {time}, null, null, null, null);
        int KEY_ID_index = cursor.getColumnIndex(KEY_ID);
        int KEY_selected_cup_index = cursor.getColumnIndex(KEY_selected_cup);
        int KEY_selected_unit_index = cursor.getColumnIndex(KEY_selected_unit);
        int KEY_total_index = cursor.getColumnIndex(KEY_total);
        int KEY_date_index = cursor.getColumnIndex(KEY_date);
        WaterBean waterBean = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            waterBean = new WaterBean(cursor.getString(KEY_ID_index),
                    cursor.getString(KEY_selected_cup_index),
                    cursor.getString(KEY_selected_unit_index),
                    cursor.getString(KEY_total_index),
                    cursor.getString(KEY_date_index));
        }
        cursor.close();
        return waterBean;
    }

    public ArrayList<WaterBean> getTotalWaterList(SQLiteDatabase db) {
        ArrayList<WaterBean> list = new ArrayList<>();
        // Any exception during the query or the reading is printed and swallowed. The caller then
        // gets whatever rows were added before it, possibly an empty list, but never null.
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_WATER;
            Cursor cursor = db.rawQuery(selectQuery, null);
            int KEY_ID_index = cursor.getColumnIndex(KEY_ID);
            int KEY_selected_cup_index = cursor.getColumnIndex(KEY_selected_cup);
            int KEY_selected_unit_index = cursor.getColumnIndex(KEY_selected_unit);
            int KEY_total_index = cursor.getColumnIndex(KEY_total);
            int KEY_date_index = cursor.getColumnIndex(KEY_date);

            WaterBean temp = null;
            if (cursor.moveToFirst()) {
                do {
                    temp = new WaterBean(cursor.getString(KEY_ID_index),
                            cursor.getString(KEY_selected_cup_index),
                            cursor.getString(KEY_selected_unit_index),
                            cursor.getString(KEY_total_index),
                            cursor.getString(KEY_date_index));
                    list.add(temp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public int getWaterTotalCount(SQLiteDatabase db) {
        // Counts by running a full SELECT and asking the cursor for its row count; an empty table
        // gives 0.
        String countQuery = "SELECT * FROM " + TABLE_WATER;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The row is found by the bean's id, which itself is never rewritten. The other four columns
     * are overwritten from the bean, so a null getter stores NULL in that column. If no row has
     * this id, nothing changes and no error is raised.
     */
    public void updateWaterTable(SQLiteDatabase db,WaterBean waterBean) {
        ContentValues values = new ContentValues();
        String id   = waterBean.getKEY_itemID();
        String selected_cup   = waterBean.getKEY_selected_cup();
        String selected_unit    = waterBean.getKEY_selected_unit();
        String total   = waterBean.getKEY_total();
        String date = waterBean.getKEY_date();

        values.put(KEY_selected_cup, selected_cup);
        values.put(KEY_selected_unit, selected_unit);
        values.put(KEY_total, total);
        values.put(KEY_date, date);
        // updating row
        db.update(TABLE_WATER, values, KEY_ID + " = ?",
                new String[] { id });
    }


    /**
     * The schema stays. Without AUTOINCREMENT, ids handed out after this may start again from 1,
     * because SQLite picks one more than the largest id left in the table.
     */
    public void deleteWaterTable(SQLiteDatabase db) {
        // delete all rows from a table
        db.delete(TABLE_WATER, null, null);
    }

    /**
     * Deletes the single row whose id equals the bean's id. SQL errors are printed and swallowed,
     * so the caller cannot tell whether a row was removed.
     */
    public void deleteWaterInfo(SQLiteDatabase db,WaterBean waterBean) {
        try {
            String id =waterBean.getKEY_itemID();
            db.execSQL("Delete FROM " + TABLE_WATER + " where id = ?", new Object[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
