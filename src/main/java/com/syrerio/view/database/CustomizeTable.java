/*
 * Keeps a menu customisation list in a SQLite table, one row per item with its title, a checked
 * flag stored as an integer and its list position. Items are written in bulk from CustomizeBean
 * objects, read back as new beans, and counted or filtered by the checked flag. Writes append
 * rather than replace, so a full rewrite needs deleteCustomizeTable before insertCustomizeData.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.CustomizeBean;

import java.util.ArrayList;

public class CustomizeTable {
    private static final String TABLE_Customize ="customize_table";
    private static final String KEY_CUSTOMIZE_ID ="customize_id";
    private static final String KEY_CUSTOMIZE_TITLE ="customize_title";
    private static final String KEY_CUSTOMIZE_ORDER ="customize_order";
    private static final String KEY_IS_CHECKED ="is_checked_value";
    public Context mContext;

    CustomizeTable() {

    }

    void createCustomizeTable(SQLiteDatabase db) {
        String CREATE_GROCERY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Customize
                + "(" + KEY_CUSTOMIZE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_CUSTOMIZE_TITLE + " TEXT,"
                + KEY_IS_CHECKED + " INTEGER,"
                + KEY_CUSTOMIZE_ORDER+" NUMERIC"+ ")";

        db.execSQL(CREATE_GROCERY_TABLE);
    }

    /**
     * The boolean from isMenuChecked goes through ContentValues and lands in SQLite as 1 for true
     * and 0 for false, which the "= 1" filters below rely on. Order is the list index, starting at
     * 0.
     */
    void insertCustomizeData(SQLiteDatabase db, ArrayList<CustomizeBean> customizeBeen) {
        for (int i = 0; i < customizeBeen.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(KEY_CUSTOMIZE_TITLE, customizeBeen.get(i).getMenuTitle());
            values.put(KEY_IS_CHECKED, customizeBeen.get(i).isMenuChecked());
            values.put(KEY_CUSTOMIZE_ORDER, i);
            db.insert(TABLE_Customize, null, values);
        }
    }

    /**
     * Counts all rows, checked or not. Errors are printed and give 0.
     */
    int getCustomizeCount(SQLiteDatabase db) {
        int counter = 0;
        try{
            String selectQuery = "SELECT * FROM " + TABLE_Customize;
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

    /**
     * Works like getCustomizeCount but counts only rows whose flag is exactly 1.
     */
    int getCheckedCustomizeCount(SQLiteDatabase db) {
        int counter = 0;
        try{
            String selectQuery = "SELECT * FROM " + TABLE_Customize +" WHERE " + KEY_IS_CHECKED + " = 1";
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
        db.delete(TABLE_Customize, null, null);
    }

    /**
     * Rebuilds one bean per row and turns the stored integer back into a boolean by testing for 1,
     * so any other value reads as unchecked.
     */
    ArrayList<CustomizeBean> getCustomizeTableData(SQLiteDatabase db) {
        ArrayList<CustomizeBean> customizeBeen = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Customize;
        Cursor c = db.rawQuery(selectQuery, null);
        int menuIndex = c.getColumnIndex(KEY_CUSTOMIZE_TITLE);
        int checkIndex = c.getColumnIndex(KEY_IS_CHECKED);
        if (c.moveToFirst()) {
            do {
                CustomizeBean customize = new CustomizeBean();
                customize.setMenuTitle(c.getString(menuIndex));
                customize.setMenuChecked(c.getInt(checkIndex) == 1);
                customizeBeen.add(customize);
            } while (c.moveToNext());
        }
        c.close();
        return customizeBeen;
    }

    /**
     * Returns checked items only. An empty title means nothing is excluded. Otherwise the item
     * with exactly that title is left out, and the title is bound as a parameter so quotes need no
     * escaping. For example, with A, B and C checked and title B, the result is A and C.
     */
    ArrayList<CustomizeBean> getCheckedCustomizeData(SQLiteDatabase db, String title) {
        ArrayList<CustomizeBean> customizeBeen = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs = null;
        if(title.isEmpty()){
            selectQuery = "SELECT  * FROM " + TABLE_Customize +" WHERE " + KEY_IS_CHECKED + " = 1";
        }else{
            selectQuery = "SELECT  * FROM " + TABLE_Customize +" WHERE " + KEY_IS_CHECKED + " = 1 AND "+KEY_CUSTOMIZE_TITLE+" != ?";
            selectionArgs = new String[]{title};
        }
        Cursor c = db.rawQuery(selectQuery, selectionArgs);
        int menuIndex = c.getColumnIndex(KEY_CUSTOMIZE_TITLE);
        int checkIndex = c.getColumnIndex(KEY_IS_CHECKED);
        if (c.moveToFirst()) {
            do {
                CustomizeBean customize = new CustomizeBean();
                customize.setMenuTitle(c.getString(menuIndex));
                customize.setMenuChecked(c.getInt(checkIndex) == 1);
                customizeBeen.add(customize);
            } while (c.moveToNext());
        }
        c.close();
        return customizeBeen;
    }
}
