package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.Ad;

import java.util.ArrayList;

/**
 * Stores ads by position. Rows are written and read back per position.
 */
class AdsTable {

	// Ad table name
	private static final String TABLE_Ad = "Ad_table";

	private static final String KEY_Ad_ID = "Ad_id";
	private static final String KEY_Ad_POSITION = "Ad_position";
	private static final String KEY_Ad_IMAGE = "Ad_image";
	private static final String KEY_Ad_LINK = "Ad_link";


	public Context mContext;

	/**
	 * Function used for creating table in db
	 * 
	 * @param db
	 */
	void createAdTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_Ad + "(" + KEY_Ad_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_Ad_POSITION
				+ " INTEGER ," + KEY_Ad_IMAGE + " TEXT,"
				+ KEY_Ad_LINK + " TEXT" + ")");
	}

	/**
	 * Function used for Inserting data in database
	 * 
	 * @param mAd
	 */
	long insertAdData(SQLiteDatabase db, Ad mAd) {
		ContentValues values = new ContentValues();

		// An explicit id takes the place of the AUTOINCREMENT value. A duplicate id makes insert
		// return -1.
		values.put(KEY_Ad_ID, mAd.getId());

		values.put(KEY_Ad_IMAGE, mAd.getImage());
		values.put(KEY_Ad_LINK, mAd.getLink());

		values.put(KEY_Ad_POSITION, mAd.getPosition());

		//inserting row and returning the newly inserted row id
		return db.insert(TABLE_Ad, null, values);
	}



	/**
	 * Function used for fetching ads at the given position from database
	 */
	ArrayList<Ad> getAdData(SQLiteDatabase db, Integer AdPosition) {
		ArrayList<Ad> adList = new ArrayList<>();
		// Select ads at the given position
		String selectQuery = "SELECT  * FROM " + TABLE_Ad + " WHERE " + KEY_Ad_POSITION +" = "+AdPosition;

		Cursor cur = db.rawQuery(selectQuery, null);


		//Retrieving columnIndex of columns from Ad table
		int k_id = cur.getColumnIndex(KEY_Ad_ID);
		int k_image = cur.getColumnIndex(KEY_Ad_IMAGE);
		int k_link = cur.getColumnIndex(KEY_Ad_LINK);
		int k_position = cur.getColumnIndex(KEY_Ad_POSITION);



		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
			do {
				Ad mAd=new Ad();
				// The integer id is stored on the model as a String.
				mAd.setId(String.valueOf(cur.getInt(k_id)));
				mAd.setImage(cur.getString(k_image));
				mAd.setLink(cur.getString(k_link));

				mAd.setPosition(cur.getInt(k_position));

				//Adding mAd to adList
				adList.add(mAd);
			} while (cur.moveToNext());
		}
		cur.close();
		return adList;
	}


	/**
	 * Removes every row but keeps the table.
	 */
	void deleteAdTable(SQLiteDatabase db) {

		// Remove all rows from the ad table
		db.delete(TABLE_Ad, null, null);

}
}
