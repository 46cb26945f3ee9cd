/*
 * Stores ad records in one SQLite table and reads them back by type. Callers pass in the open
 * SQLiteDatabase, so the class holds no connection of its own. createAdsTable must run before the
 * other methods touch the table.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.Ads;

import java.util.ArrayList;

public class NewAdsTable {

    private static final String NEW_TABLE_Ad = "New_Ad_table";

    private static final String KEY_Ad_ID = "Ad_id";
    private static final String KEY_Ad_IMAGE = "Ad_image";
    private static final String KEY_Ad_LINK = "Ad_link";
    private static final String KEY_Ad_TYPE = "Ad_type";
    private static final String KEY_Ad_HOW_OFTEN = "Ad_how_often";



    public Context mContext;

    NewAdsTable(){
    }

    /**
     * IF NOT EXISTS makes repeat calls harmless. Every column except the id is TEXT, so the
     * how-often value is kept as a string.
     */
    void createAdsTable(SQLiteDatabase db){

        String create_table = "CREATE TABLE IF NOT EXISTS " + NEW_TABLE_Ad + "(" + KEY_Ad_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_Ad_IMAGE + " TEXT,"+ KEY_Ad_LINK + " TEXT,"+ KEY_Ad_TYPE + " TEXT,"+ KEY_Ad_HOW_OFTEN + " TEXT)";
        db.execSQL(create_table);
    }

    /**
     * The id comes from the Ads object rather than from AUTOINCREMENT. An insert that reuses an
     * existing id fails, and SQLiteDatabase.insert then returns -1 instead of the row id.
     */
    long insertAdData(SQLiteDatabase db,Ads ads){

        ContentValues values = new ContentValues();
        values.put(KEY_Ad_ID, ads.getId());
        values.put(KEY_Ad_IMAGE, ads.getImage());
        values.put(KEY_Ad_LINK, ads.getLink());
        values.put(KEY_Ad_TYPE, ads.getType());
        values.put(KEY_Ad_HOW_OFTEN, ads.getHowOften());
        return db.insert(NEW_TABLE_Ad, null, values);

    }

    /**
     * Returns only rows whose type exactly matches the bound argument. If nothing matches, it
     * returns an empty list, never null.
     */
    ArrayList<Ads> getAdsData(SQLiteDatabase db,String type){
        ArrayList<Ads> adsArrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + NEW_TABLE_Ad + " WHERE "+ KEY_Ad_TYPE + " = ?";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(type)});

        // Column positions are looked up once from the cursor header and reused for every row.
        int columnIndexId = cursor.getColumnIndex(KEY_Ad_ID);
        int columnIndexImage = cursor.getColumnIndex(KEY_Ad_IMAGE);
        int columnIndexLink = cursor.getColumnIndex(KEY_Ad_LINK);
        int columnIndexType = cursor.getColumnIndex(KEY_Ad_TYPE);
        int columnIndexHowOften = cursor.getColumnIndex(KEY_Ad_HOW_OFTEN);
        if( cursor.moveToFirst() ){
            do{
                Ads ads = new Ads(cursor.getInt(columnIndexId),cursor.getString(columnIndexImage),cursor.getString(columnIndexLink),cursor.getString(columnIndexType),cursor.getString(columnIndexHowOften));
                adsArrayList.add(ads);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return adsArrayList;
    }


    /**
     * Removes every row but keeps the table, so new inserts need no createAdsTable call first.
     */
    void deleteAdTable(SQLiteDatabase db){
        db.delete(NEW_TABLE_Ad,null,null);
    }

}
