/*
 * Stores body measurements in one SQLite table and converts between its rows and Measurement
 * objects. Each body part has three columns (an integer scroll value, a text value and a text
 * type), plus a date column and a user-updated flag; rows are found, updated and deleted by
 * matching the date text, not by the numeric id. CreateMeasurementTable builds the table, and
 * checkColumnExist must run after it so the chest, neck and user-updated columns exist before
 * inserts or reads use them. Read methods either rebuild full Measurement objects or also sum the
 * eight part values into one total. Most readers switch to a database from DatabaseHandler when
 * the handle they are given is closed.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syrerio.view.modals.Measurement;
import com.syrerio.view.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: MeasurementTable.java
 *@Description: This class is used to implements all mechanisam regarding measurement table.
 */

class MeasurementTable {
	// Measurement table name
	private static final String TABLE_MEASUREMENT = "measurement_new";

	// Mesurement Table Columns    {Start}
	private static final String KEY_MEASUREMENT_ID = "measurement_id";

	/**
	 * Every update, count, delete and by-date lookup matches on this column with "= ?", so it acts
	 * as the row key even though measurement_id is the primary key; the schema puts no UNIQUE
	 * constraint on it, so several rows can share a date.
	 */
	private static final String KEY_MEASUREMENT_DATE = "measurement_date";

	/**
	 * Each body part uses three columns like these: an INTEGER scroll column that readers parse
	 * with Integer.parseInt, a TEXT value column that the total calculations parse with
	 * Float.parseFloat, and a TEXT type column.
	 */
	private static final String KEY_WAIST_SCROLL = "waist_scroll";

	private static final String KEY_WAIST_VALUE = "waist_value";

	private static final String KEY_WAIST_M_TYPE = "waist_measure_type";

	private static final String KEY_RIGHT_THIGH_SCROLL = "right_thigh_scroll";

	private static final String KEY_RIGHT_THIGH_VALUE = "right_thigh_value";

	private static final String KEY_RT_M_TYPE = "right_thigh_measure_type";

	private static final String KEY_LEFT_THIGH_SCROLL = "left_thigh_scroll";

	private static final String KEY_LEFT_THIGH_VALUE = "left_thigh_value";

	private static final String KEY_LT_M_TYPE = "left_thigh_measure_type";

	private static final String KEY_HIPS_SCROLL = "hips_scroll";

	private static final String KEY_HIPS_VALUE = "hips_value";

	private static final String KEY_HIPS_M_TYPE = "hips_measure_type";

	private static final String KEY_RIGHT_BICEP_SCROLL = "right_bicep_scroll";

	private static final String KEY_RIGHT_BICEP_VALUE = "right_bicep_value";

	private static final String KEY_RB_M_TYPE = "right_bicep_measure_type";

	private static final String KEY_LEFT_BICEP_SCROLL = "left_bicep_scroll";

	private static final String KEY_LEFT_BICEP_VALUE = "left_bicep_value";

	private static final String KEY_LB_M_TYPE = "left_bicep_measure_type";

	private static final String KEY_CHEST_SCROLL = "chest_scroll";

	private static final String KEY_CHEST_VALUE = "chest_value";

	private static final String KEY_CHEST_M_TYPE = "chest_measure_type";

	private static final String KEY_NECK_SCROLL = "neck_scroll";

	private static final String KEY_NECK_VALUE = "neck_value";

	private static final String KEY_NECK_M_TYPE = "neck_measure_type";

	/**
	 * This column is not part of the CREATE TABLE statement; only checkColumnExist adds it, so it
	 * exists only after that method has run, and insertMeasurementData and every reader use it.
	 */
	private static final String USER_UPDATED_MEASUREMENT = "user_updated_measurement";
	

	public Context mContext;

	MeasurementTable() {
	}

	/**
	 * Chest and neck columns get defaults (scroll 0, value '0.0', type '1') and NOT NULL on value
	 * and type, while the other six parts have no defaults, so a row inserted without a part's
	 * keys gets defaults only for chest and neck.
	 */
	void CreateMeasurementTable(SQLiteDatabase insatnce) {

		// The chest and neck definitions here match the ALTER TABLE statements in
		// checkColumnExist, so a newly created table and an upgraded one end up with the same
		// definitions for those six columns.
		insatnce.execSQL("CREATE TABLE " + TABLE_MEASUREMENT + "("
				+ KEY_MEASUREMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ KEY_MEASUREMENT_DATE + " DATE," + KEY_WAIST_SCROLL
				+ " INTEGER," + KEY_WAIST_VALUE + " TEXT," + KEY_WAIST_M_TYPE
				+ " TEXT," + KEY_RIGHT_THIGH_SCROLL + " INTEGER,"
				+ KEY_RIGHT_THIGH_VALUE + " TEXT," + KEY_RT_M_TYPE + " TEXT,"
				+ KEY_LEFT_THIGH_SCROLL + " INTEGER," + KEY_LEFT_THIGH_VALUE
				+ " TEXT," + KEY_LT_M_TYPE + " TEXT," + KEY_HIPS_SCROLL
				+ " INTEGER," + KEY_HIPS_VALUE + " TEXT," + KEY_HIPS_M_TYPE
				+ " TEXT," + KEY_RIGHT_BICEP_SCROLL + " INTEGER,"
				+ KEY_RIGHT_BICEP_VALUE + " TEXT," + KEY_RB_M_TYPE + " TEXT,"
				+ KEY_LEFT_BICEP_SCROLL + " INTEGER," + KEY_LEFT_BICEP_VALUE
				+ " TEXT," + KEY_LB_M_TYPE + " TEXT," + KEY_CHEST_SCROLL
				+ " INTEGER DEFAULT 0," + KEY_CHEST_VALUE
				+ " TEXT NOT NULL DEFAULT '0.0'," + KEY_CHEST_M_TYPE
				+ " TEXT NOT NULL DEFAULT '1'," + KEY_NECK_SCROLL
				+ " INTEGER DEFAULT 0," + KEY_NECK_VALUE
				+ " TEXT NOT NULL DEFAULT '0.0'," + KEY_NECK_M_TYPE
				+ " TEXT NOT NULL DEFAULT '1'" + ")");

	}

	/**
	 * This method adds the chest, neck and update-status columns to the
	 * measurement table when they are missing.
	 * @param insatnce -instance of SQLiteDatabase
	 * @return void
	 */
	void checkColumnExist(SQLiteDatabase insatnce) {

		// All rows are selected only to get the table's column names from the cursor; no row data
		// is read, and the cursor stays open until both column checks have used the same column
		// list.
		Cursor cursor = insatnce.rawQuery("SELECT * FROM " + TABLE_MEASUREMENT,
				null);

		// Only chest_scroll is probed; its absence is taken to mean all six chest and neck columns
		// are absent, so they are added together in one block.
		int columnIndex = cursor.getColumnIndex(KEY_CHEST_SCROLL);

		if (columnIndex == -1) { // This code is executed when columnIndex ==
									// -1,
			// Value -1 means that the column is not present.

			String query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ KEY_CHEST_SCROLL + " INTEGER DEFAULT 0";
			// ALTER TABLE ADD COLUMN fills existing rows with the column default, so older rows
			// read back with chest scroll 0, value "0.0" and type "1".
			insatnce.execSQL(query);

			query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ KEY_CHEST_VALUE + " TEXT NOT NULL DEFAULT '0.0'";
			insatnce.execSQL(query);

			query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ KEY_CHEST_M_TYPE + " TEXT NOT NULL DEFAULT '1'";
			insatnce.execSQL(query);

			query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ KEY_NECK_SCROLL + " INTEGER DEFAULT 0";
			insatnce.execSQL(query);

			query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ KEY_NECK_VALUE + " TEXT NOT NULL DEFAULT '0.0'";
			insatnce.execSQL(query);

			query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ KEY_NECK_M_TYPE + " TEXT NOT NULL DEFAULT '1'";
			insatnce.execSQL(query);

		}

		// This index comes from the cursor opened before any ALTER ran, so the check reflects the
		// table as it was at the start of the method.
		int updateStatusColIndex = cursor
				.getColumnIndex(USER_UPDATED_MEASUREMENT);

		if (updateStatusColIndex == -1) { // This code is executed when
											// updateStatusColIndex == -1,
			// Value -1 means that the column is not present.

			String query = "ALTER TABLE " + TABLE_MEASUREMENT + " ADD COLUMN "
					+ USER_UPDATED_MEASUREMENT + " TEXT NOT NULL DEFAULT 0";
			// Existing rows receive 0 in the new flag column; readers read it with cursor.getInt.
			insatnce.execSQL(query);

		}

		// Closed only after both checks, because both read the column list from this cursor.
		cursor.close();

	}

	/**
	 * This method is used to insert measurement data into Measurement table
	 * @param db database instance
	 * @param mData Measurement object
	 */
	String insertMeasurementData(SQLiteDatabase db, Measurement mData) {

		// Every column except measurement_id is set, so SQLite assigns the id through
		// AUTOINCREMENT.
		ContentValues values = new ContentValues();
		// The date text is stored exactly as given and later matched with exact string equality by
		// update, count, delete and lookup, so callers must use the same format every time.
		values.put(KEY_MEASUREMENT_DATE, mData.getMeasureDate());
		values.put(KEY_WAIST_SCROLL, mData.getWaistScroll());
		values.put(KEY_WAIST_VALUE, mData.getWaistValue());
		// Unlike updateMeasurementData, the insert keeps the type carried by the Measurement
		// object for each part instead of a single value from preferences.
		values.put(KEY_WAIST_M_TYPE, mData.getWaistMType());
		values.put(KEY_RIGHT_THIGH_SCROLL, mData.getRightThighScroll());
		values.put(KEY_RIGHT_THIGH_VALUE, mData.getRightThighValue());
		values.put(KEY_RT_M_TYPE, mData.getRightThighMType());
		values.put(KEY_LEFT_THIGH_SCROLL, mData.getLeftThighScroll());
		values.put(KEY_LEFT_THIGH_VALUE, mData.getLeftThighValue());
		values.put(KEY_LT_M_TYPE, mData.getLeftThighMType());
		values.put(KEY_HIPS_SCROLL, mData.getHipsScroll());
		values.put(KEY_HIPS_VALUE, mData.getHipsValue());
		values.put(KEY_HIPS_M_TYPE, mData.getHipsMType());
		values.put(KEY_RIGHT_BICEP_SCROLL, mData.getRightBicepScroll());
		values.put(KEY_RIGHT_BICEP_VALUE, mData.getRightBicepValue());
		values.put(KEY_RB_M_TYPE, mData.getRightBicepMType());
		values.put(KEY_LEFT_BICEP_SCROLL, mData.getLeftBicepScroll());
		values.put(KEY_LEFT_BICEP_VALUE, mData.getLeftBicepValue());
		values.put(KEY_LB_M_TYPE, mData.getLeftBicepMType());
		values.put(KEY_CHEST_SCROLL, mData.getChestScroll());
		values.put(KEY_CHEST_VALUE, mData.getChestValue());
		values.put(KEY_CHEST_M_TYPE, mData.getChestMType());
		values.put(KEY_NECK_SCROLL, mData.getNeckScroll());
		values.put(KEY_NECK_VALUE, mData.getNeckValue());
		values.put(KEY_NECK_M_TYPE, mData.getNeckMType());

		// The flag is stored as returned by getDidUserUpdated; readers turn it back into a number
		// with getInt.
		values.put(USER_UPDATED_MEASUREMENT, mData.getDidUserUpdated());
		
		// Inserting Row in Measurement table
		long id = db.insert(TABLE_MEASUREMENT, null, values);

		// SQLiteDatabase.insert returns the new row id or -1 on failure, so a failed insert yields
		// the string "-1" rather than an exception.
		return String.valueOf(id);
	}

	/**
	 * @return void
	 * @param db
	 *            -database instance
	 * @param mData
	 *            - Measurement instance
	 * @param context
	 *            -Context reference
	 */
	void updateMeasurementData(SQLiteDatabase db, Measurement mData, Context context) {

		ContentValues values = new ContentValues();
		// The object's own date is the where-argument, so every row with that date is updated; if
		// several rows share the date, all of them get the same values.
		String measuremnetDate[] = { mData.getMeasureDate() };

		// This single value from PreferenceUtils.getMeasurementChoosed is written into all eight
		// type columns below, so the per-part types held by mData are not used on update.
		String measurementChoosen= 	PreferenceUtils.getMeasurementChoosed(context);
		
		// The date is written back with the same value it is matched on, so the row keeps its
		// date.
		values.put(KEY_MEASUREMENT_DATE, mData.getMeasureDate());		
		values.put(KEY_WAIST_SCROLL, mData.getWaistScroll());
		values.put(KEY_WAIST_VALUE, mData.getWaistValue());
		values.put(KEY_WAIST_M_TYPE, measurementChoosen);		
		values.put(KEY_RIGHT_THIGH_SCROLL, mData.getRightThighScroll());
		values.put(KEY_RIGHT_THIGH_VALUE, mData.getRightThighValue());
		values.put(KEY_RT_M_TYPE, measurementChoosen);
		values.put(KEY_LEFT_THIGH_SCROLL, mData.getLeftThighScroll());
		values.put(KEY_LEFT_THIGH_VALUE, mData.getLeftThighValue());
		values.put(KEY_LT_M_TYPE, measurementChoosen);		
		values.put(KEY_HIPS_SCROLL, mData.getHipsScroll());
		values.put(KEY_HIPS_VALUE, mData.getHipsValue());
		values.put(KEY_HIPS_M_TYPE, measurementChoosen);		
		values.put(KEY_RIGHT_BICEP_SCROLL, mData.getRightBicepScroll());
		values.put(KEY_RIGHT_BICEP_VALUE, mData.getRightBicepValue());
		values.put(KEY_RB_M_TYPE, measurementChoosen);		
		values.put(KEY_LEFT_BICEP_SCROLL, mData.getLeftBicepScroll());
		values.put(KEY_LEFT_BICEP_VALUE, mData.getLeftBicepValue());
		values.put(KEY_LB_M_TYPE, measurementChoosen);		
	
		values.put(KEY_CHEST_SCROLL, mData.getChestScroll());
		values.put(KEY_CHEST_VALUE, mData.getChestValue());
		values.put(KEY_CHEST_M_TYPE, measurementChoosen);
		values.put(KEY_NECK_SCROLL, mData.getNeckScroll());
		values.put(KEY_NECK_VALUE, mData.getNeckValue());
		values.put(KEY_NECK_M_TYPE, measurementChoosen);

		// The update flag is overwritten with the object's value, like every other column except
		// the id.
		values.put(USER_UPDATED_MEASUREMENT, mData.getDidUserUpdated());

		// updating existing data without changing the date.
		db.update(TABLE_MEASUREMENT, values, KEY_MEASUREMENT_DATE + " = ?",
				measuremnetDate);

	}

	/**
	 * This method is used to store user recently enter value for chest and
	 * neck.
	 * @return void
	 * @param db
	 *            -database instance
	 * @param mData
	 *            - Measurement instance
	 * @param date
	 *            -date(measurement date) which is update
	 */
	void updateMeasurementDataWhenZero(SQLiteDatabase db, Measurement mData,
			String date,Context context) {

		// Only the six chest and neck columns are written; the other parts and the user-updated
		// flag of the matched rows stay as they were.
		ContentValues values = new ContentValues();
		// The rows to change are chosen by the date parameter, not by mData's date, so the caller
		// picks the target rows independently of the object's contents.
		String measuremnetDate[] = { date };
		String measurementChoosen= 	PreferenceUtils.getMeasurementChoosed(context);
		
		values.put(KEY_CHEST_SCROLL, mData.getChestScroll());
		values.put(KEY_CHEST_VALUE, mData.getChestValue());
		// As in updateMeasurementData, chest and neck types come from the preference value, not
		// from mData.
		values.put(KEY_CHEST_M_TYPE, measurementChoosen);
		values.put(KEY_NECK_SCROLL, mData.getNeckScroll());
		values.put(KEY_NECK_VALUE, mData.getNeckValue());
		values.put(KEY_NECK_M_TYPE, measurementChoosen);

		// updating existing data without changing the date.
		db.update(TABLE_MEASUREMENT, values, KEY_MEASUREMENT_DATE + " = ?",
				measuremnetDate);

	}

	/**
	 * This method is used to get Measurement data based on specific date
	 * @param aInstance database instance
	 * @param date
	 *            -measurement date
	 */
	synchronized Measurement getAllMeasurementByDate(SQLiteDatabase aInstance,
			String date) {

		// Created before the query, so when no row has the date the caller gets this empty
		// Measurement, never null.
		Measurement mData = new Measurement();

		// Select rows of the given date
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT
				+ " WHERE " + KEY_MEASUREMENT_DATE + " = ?";

		// String.valueOf on a null date gives the text "null", so a null argument matches only
		// rows whose date is that literal text instead of throwing.
		Cursor cursor = aInstance.rawQuery(selectQuery,
				new String[] { String.valueOf(date) });

		// Column indexes are looked up by name once before the loop, so the reads below do not
		// depend on the position of each column in the table.
		int m_id_Col = cursor.getColumnIndex(KEY_MEASUREMENT_ID);
		int date_Col = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waistscrl_Col = cursor.getColumnIndex(KEY_WAIST_SCROLL);
		int waistval_Col = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int rtscrl_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
		int rtval_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int ltscrl_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
		int ltval_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hipsrl_Col = cursor.getColumnIndex(KEY_HIPS_SCROLL);
		int hipsval_Col = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int rbscrl_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
		int rbval_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int lbscrl_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
		int lbval_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);

		int chestScrl_Col = cursor.getColumnIndex(KEY_CHEST_SCROLL);
		int chestVal_Col = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int chestType_Col = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
		int neckScrl_Col = cursor.getColumnIndex(KEY_NECK_SCROLL);
		int neckVal_Col = cursor.getColumnIndex(KEY_NECK_VALUE);
		int neckType_Col = cursor.getColumnIndex(KEY_NECK_M_TYPE);

		int waistM_Type_Col = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		int rtm_Type_Col = cursor.getColumnIndex(KEY_RT_M_TYPE);
		int ltm_Type_Col = cursor.getColumnIndex(KEY_LT_M_TYPE);
		int hipsm_Type_Col = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
		int rbm_Type_Col = cursor.getColumnIndex(KEY_RB_M_TYPE);
		int lbm_Type_Col = cursor.getColumnIndex(KEY_LB_M_TYPE);

		// getColumnIndex returns -1 if the column is missing, which is why checkColumnExist must
		// have added this column before reads run.
		int userUpdatedMeasurement=cursor.getColumnIndex(USER_UPDATED_MEASUREMENT);

		// looping through all rows; the last row wins
		if (cursor.moveToFirst()) {
			do {
				// Every pass overwrites the fields of the same mData, so with duplicate dates the
				// result holds the last row the cursor visits; the query has no ORDER BY, so
				// SQLite decides which row that is.
				mData.setMeasurementID(cursor.getString(m_id_Col));
				mData.setMeasureDate(cursor.getString(date_Col));
				// Scroll columns are read as strings and parsed with Integer.parseInt; only the
				// chest and neck scroll reads below replace a null with "0" first.
				mData.setWaistScroll(Integer.parseInt(cursor
						.getString(waistscrl_Col)));
				mData.setWaistValue(cursor.getString(waistval_Col));
				mData.setRightThighScroll(Integer.parseInt(cursor
						.getString(rtscrl_Col)));
				mData.setRightThighValue(cursor.getString(rtval_Col));
				mData.setLeftThighScroll(Integer.parseInt(cursor
						.getString(ltscrl_Col)));
				mData.setLeftThighValue(cursor.getString(ltval_Col));
				mData.setHipsScroll(Integer.parseInt(cursor
						.getString(hipsrl_Col)));
				mData.setHipsValue(cursor.getString(hipsval_Col));
				mData.setRightBicepScroll(Integer.parseInt(cursor
						.getString(rbscrl_Col)));
				mData.setRightBicepValue(cursor.getString(rbval_Col));
				mData.setLeftBicepScroll(Integer.parseInt(cursor
						.getString(lbscrl_Col)));
				mData.setLeftBicepValue(cursor.getString(lbval_Col));

				// A NULL chest scroll becomes "0" before parsing, so it reads back as 0.
				mData.setChestScroll(Integer
						.parseInt(cursor.getString(chestScrl_Col) == null ? "0"
								: cursor.getString(chestScrl_Col)));
				mData.setChestValue(cursor.getString(chestVal_Col));
				// A NULL chest type falls back to the left bicep type of the same row, e.g. chest
				// type NULL and left bicep type "1" gives chest type "1"; the neck type below uses
				// the same fallback.
				mData.setChestMType(cursor.getString(chestType_Col) == null ? cursor
						.getString(lbm_Type_Col) : cursor
						.getString(chestType_Col));

				mData.setNeckScroll(Integer.parseInt(cursor
						.getString(neckScrl_Col) == null ? "0" : cursor
						.getString(neckScrl_Col)));
				mData.setNeckValue(cursor.getString(neckVal_Col));
				mData.setNeckMType(cursor.getString(neckType_Col) == null ? cursor
						.getString(lbm_Type_Col) : cursor
						.getString(neckType_Col));

				mData.setWaistMType(cursor.getString(waistM_Type_Col));
				mData.setRightThighMType(cursor.getString(rtm_Type_Col));
				mData.setLeftThighMType(cursor.getString(ltm_Type_Col));
				mData.setHipsMType(cursor.getString(hipsm_Type_Col));
				mData.setRightBicepMType(cursor.getString(rbm_Type_Col));
				mData.setLeftBicepMType(cursor.getString(lbm_Type_Col));
				
				// The flag column has TEXT type, and getInt converts numeric text, so a stored "0"
				// reads as 0.
				mData.setDidUserUpdated(cursor.getInt(userUpdatedMeasurement));


			} while (cursor.moveToNext());
		}
		// Closed before returning so the cursor's resources are released; mData holds plain values
		// and does not need it.
		cursor.close();

		return mData;
	}

	/**
	 * This method is used to read all Measurement data that has been stored in
	 * DB.
	 * @param aInstance - database instance
	 * @param aContext - context reference
	 * @return ArrayList<Measurement> - ArrayList of Srearched/All Measurement object.
	 */
	synchronized ArrayList<Measurement> getAllMeasurementData(
			SQLiteDatabase aInstance, Context aContext) {
		// A new list is built on each call; it stays empty when the table has no rows.
		ArrayList<Measurement> measurementList = new ArrayList<Measurement>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;

		// The caller's handle is used unless it has been closed; in that case a writable database
		// from DatabaseHandler for aContext is used instead and the caller's handle is left as it
		// is.
		SQLiteDatabase intsInstance = aInstance;
		if (!intsInstance.isOpen()) {
			intsInstance = DatabaseHandler.getDataBaseHandler(aContext)
					.getWritableDatabase();
		}
		// No ORDER BY, so the list follows SQLite's scan order rather than date order.
		Cursor cursor = intsInstance.rawQuery(selectQuery, null);

		int m_id_Col = cursor.getColumnIndex(KEY_MEASUREMENT_ID);
		int date_Col = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waistscrl_Col = cursor.getColumnIndex(KEY_WAIST_SCROLL);
		int waistval_Col = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int rtscrl_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
		int rtval_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int ltscrl_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
		int ltval_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hipsrl_Col = cursor.getColumnIndex(KEY_HIPS_SCROLL);
		int hipsval_Col = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int rbscrl_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
		int rbval_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int lbscrl_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
		int lbval_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
		int waistM_Type_Col = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		int rtm_Type_Col = cursor.getColumnIndex(KEY_RT_M_TYPE);
		int ltm_Type_Col = cursor.getColumnIndex(KEY_LT_M_TYPE);
		int hipsm_Type_Col = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
		int rbm_Type_Col = cursor.getColumnIndex(KEY_RB_M_TYPE);
		int lbm_Type_Col = cursor.getColumnIndex(KEY_LB_M_TYPE);
		int chestScrl_Col = cursor.getColumnIndex(KEY_CHEST_SCROLL);
		int chestVal_Col = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int chestType_Col = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
		int neckScrl_Col = cursor.getColumnIndex(KEY_NECK_SCROLL);
		int neckVal_Col = cursor.getColumnIndex(KEY_NECK_VALUE);
		int neckType_Col = cursor.getColumnIndex(KEY_NECK_M_TYPE);
		
		
		int userUpdatedMeasurement=cursor.getColumnIndex(USER_UPDATED_MEASUREMENT);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// A new Measurement per row keeps list entries independent, unlike
				// getAllMeasurementByDate, which reuses one object.
				Measurement mData = new Measurement();
				mData.setMeasurementID(cursor.getString(m_id_Col));
				mData.setMeasureDate(cursor.getString(date_Col));
				mData.setWaistScroll(Integer.parseInt(cursor
						.getString(waistscrl_Col)));
				mData.setWaistValue(cursor.getString(waistval_Col));
				mData.setRightThighScroll(Integer.parseInt(cursor
						.getString(rtscrl_Col)));
				mData.setRightThighValue(cursor.getString(rtval_Col));
				mData.setLeftThighScroll(Integer.parseInt(cursor
						.getString(ltscrl_Col)));
				mData.setLeftThighValue(cursor.getString(ltval_Col));
				mData.setHipsScroll(Integer.parseInt(cursor
						.getString(hipsrl_Col)));
				mData.setHipsValue(cursor.getString(hipsval_Col));
				mData.setRightBicepScroll(Integer.parseInt(cursor
						.getString(rbscrl_Col)));
				mData.setRightBicepValue(cursor.getString(rbval_Col));
				mData.setLeftBicepScroll(Integer.parseInt(cursor
						.getString(lbscrl_Col)));
				mData.setLeftBicepValue(cursor.getString(lbval_Col));
				mData.setWaistMType(cursor.getString(waistM_Type_Col));
				mData.setRightThighMType(cursor.getString(rtm_Type_Col));
				mData.setLeftThighMType(cursor.getString(ltm_Type_Col));
				mData.setHipsMType(cursor.getString(hipsm_Type_Col));
				mData.setRightBicepMType(cursor.getString(rbm_Type_Col));
				mData.setLeftBicepMType(cursor.getString(lbm_Type_Col));

				// Same null-to-"0" handling for chest and neck scroll as in
				// getAllMeasurementByDate; the chest and neck type fallback to the left bicep type
				// also applies.
				mData.setChestScroll(Integer
						.parseInt(cursor.getString(chestScrl_Col) == null ? "0"
								: cursor.getString(chestScrl_Col)));
				mData.setChestValue(cursor.getString(chestVal_Col));
				mData.setChestMType(cursor.getString(chestType_Col) == null ? cursor
						.getString(lbm_Type_Col) : cursor
						.getString(chestType_Col));

				mData.setNeckScroll(Integer.parseInt(cursor.getString(neckScrl_Col) == null ? "0" : cursor.getString(neckScrl_Col)));
				mData.setNeckValue(cursor.getString(neckVal_Col));
				mData.setNeckMType(cursor.getString(neckType_Col) == null ? cursor.getString(lbm_Type_Col) : cursor.getString(neckType_Col));
				
				// The flag is copied onto each object so callers can tell rows apart by it.
				mData.setDidUserUpdated(cursor.getInt(userUpdatedMeasurement));


				// Adding measurement to list
				measurementList.add(mData);
			} while (cursor.moveToNext());
		}
		// isClosed is checked first so an already closed cursor is not closed again.
		if (!cursor.isClosed()) {
			cursor.close();
		}

		// Each returned Measurement carries the row's id, date, all scroll, value and type fields
		// and the flag; no total is computed here.
		return measurementList;
	}

	/**
	 * @param aInstance - database instance
	 * @param measureDate -measure date
	 * @return total number of row
	 */
	synchronized int getMeasurementDataCount(SQLiteDatabase aInstance,
			String measureDate) {
		// Stays 0 if the query throws, so a failed query looks the same to the caller as a date
		// with no rows.
		int recordCount = 0;

		try {
			String checkQuery = "SELECT  * FROM " + TABLE_MEASUREMENT
					+ " WHERE " + KEY_MEASUREMENT_DATE + " = ?";

			// Full rows are selected only so getCount can count them.
			Cursor cursor1 = aInstance.rawQuery(checkQuery,
					new String[] { String.valueOf(measureDate) });
			if (cursor1 != null) {
				if (!cursor1.isClosed()) {
					cursor1.moveToFirst();
					// Counts every row whose date text equals measureDate, so duplicates count
					// separately, e.g. two rows saved for the same date give 2.
					recordCount = cursor1.getCount();
					cursor1.close();
				}
			}
		} catch (Exception e) {
			// The exception is printed and not rethrown; the method then returns the initial 0.
			e.printStackTrace();
		}
		// return record count
		return recordCount;
	}

	/**
	 * This method return the total count of all records from Measurement table.
	 * 
	 * @param db
	 *            -database instance
	 * @return totalrecordCount
	 */
	int getMeasurementDataTotalCount(SQLiteDatabase db) {
		// Starts at 0 and is returned unchanged when the query throws, so an empty table and a
		// failed query give the same result.
		int totalrecordCount = 0;
		try {
			String checkQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;
			Cursor cursor1 = db.rawQuery(checkQuery, null);
			if (cursor1 != null) {
				if (!cursor1.isClosed()) {
					cursor1.moveToFirst();
					// getCount gives the number of rows in the whole table, since this query has
					// no WHERE clause.
					totalrecordCount = cursor1.getCount();
					cursor1.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return totalrecordCount;
	}

	/**
	 * This method is used to complete delete Measurement table.
	 * @param db
	 *            -database instance
	 * @return void
	 */

	void deleteMeasurementTable(SQLiteDatabase db) {

		// A null where clause deletes every row but keeps the table and its columns; with
		// AUTOINCREMENT, SQLite keeps the last used id, so new rows do not restart at 1.
		db.delete(TABLE_MEASUREMENT, null, null);

	}

	/**
	 * This method return all records based On Measurement dates.
	 * @param db
	 *            -database instance
	 * @return ArrayList<HashMap<String, String>> - ArrayList of available date
	 *         in database
	 */
	synchronized ArrayList<HashMap<String, String>> getAllMeasurementDateByDate(
			SQLiteDatabase db, Context aContext) {

		// Each map has four string entries: "Date", "Value", "Type" and one keyed by the
		// user-updated column name.
		ArrayList<HashMap<String, String>> listHashMaps = new ArrayList<HashMap<String, String>>();

		// Sorting compares the stored date values, so the list is newest first only if the stored
		// format orders the same way as the dates, as a year-month-day string does.
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT
				+ " ORDER BY " + KEY_MEASUREMENT_DATE + " DESC";
		// Same closed-handle fallback to DatabaseHandler as in getAllMeasurementData.
		SQLiteDatabase intsInstance = db;
		if (!intsInstance.isOpen()) {
			intsInstance = DatabaseHandler.getDataBaseHandler(aContext)
					.getWritableDatabase();
		}
		Cursor cursor = intsInstance.rawQuery(selectQuery, null);
		int dateCol = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waistValCol = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int rightThighValCol = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int leftThighValCol = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hipsValCol = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int rightbicepValCol = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int leftbicepValCol = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
		int chestValCol = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int neckValCol = cursor.getColumnIndex(KEY_NECK_VALUE);
		// Only the waist type column is read, so the "Type" entry for a row is the waist type even
		// when other parts store a different one.
		int typeCol = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		
		
		 int userUpdatedMeasurement=cursor.getColumnIndex(USER_UPDATED_MEASUREMENT);
		// Declared outside the loop but all eight are reassigned on every row before use, so no
		// value carries over from one row to the next.
		float waistValueInText = 0.0f;
		float rtValueInText = 0.0f;
		float ltValueInText = 0.0f;
		float hipsValueInText = 0.0f;
		float rbValueInText = 0.0f;
		float lbValueInText = 0.0f;
		float chestValueInText = 0.0f;
		float neckValueInText = 0.0f;

		if (cursor.moveToFirst()) {
			do {

				// Each value is normalised before parsing: null, an empty string
				// (TextUtils.isEmpty) or the text "null" in any letter case becomes "0", e.g.
				// "NULL" becomes "0" and adds 0.0 to the total.
				String waist = cursor.getString(waistValCol);
				if (TextUtils.isEmpty(waist)) {
					waist = "0";
				} else if (waist.equalsIgnoreCase("null")) {
					waist = "0";
				}

				String rt = cursor.getString(rightThighValCol);
				if (TextUtils.isEmpty(rt)) {
					rt = "0";
				} else if (rt.equalsIgnoreCase("null")) {
					rt = "0";
				}

				String lt = cursor.getString(leftThighValCol);
				if (TextUtils.isEmpty(lt)) {
					lt = "0";
				} else if (lt.equalsIgnoreCase("null")) {
					lt = "0";
				}

				String hips = cursor.getString(hipsValCol);
				if (TextUtils.isEmpty(hips)) {
					hips = "0";
				} else if (hips.equalsIgnoreCase("null")) {
					hips = "0";
				}

				String rb = cursor.getString(rightbicepValCol);
				if (TextUtils.isEmpty(rb)) {
					rb = "0";
				} else if (rb.equalsIgnoreCase("null")) {
					rb = "0";
				}

				String lb = cursor.getString(leftbicepValCol);
				if (TextUtils.isEmpty(lb)) {
					lb = "0";
				} else if (lb.equalsIgnoreCase("null")) {
					lb = "0";
				}
				// Chest and neck get the same normalisation as the six older parts, even though
				// their columns are NOT NULL with a '0.0' default.
				String chestValue = cursor.getString(chestValCol);
				if (TextUtils.isEmpty(chestValue)) {
					chestValue = "0";
				} else if (chestValue.equalsIgnoreCase("null")) {
					chestValue = "0";
				}

				String neckValue = cursor.getString(neckValCol);
				if (TextUtils.isEmpty(neckValue)) {
					neckValue = "0";
				} else if (neckValue.equalsIgnoreCase("null")) {
					neckValue = "0";
				}

				// negative values count as zero in the total
				waistValueInText = Math.max(Float.parseFloat(waist), 0);
				rtValueInText = Math.max(Float.parseFloat(rt), 0);
				// The assignment order differs from the declarations, but each variable is parsed
				// from its own column, so the sum is unaffected.
				lbValueInText = Math.max(Float.parseFloat(lb), 0);
				hipsValueInText = Math.max(Float.parseFloat(hips), 0);
				rbValueInText = Math.max(Float.parseFloat(rb), 0);
				ltValueInText = Math.max(Float.parseFloat(lt), 0);
				
				chestValueInText = Math.max(Float.parseFloat(chestValue), 0);
				
				neckValueInText = Math.max(Float.parseFloat(neckValue), 0);

				// A new map per row, so list entries do not share state.
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("Date",
						cursor.getString(dateCol));
				// The total is the sum of the eight clamped values, e.g. waist "30.5", hips "38",
				// chest "40" and the rest "0" give "108.5", and a waist of "-2" would add 0
				// instead of reducing it.
				map.put("Value",
						String.valueOf(waistValueInText + rtValueInText + ltValueInText
								+ hipsValueInText + rbValueInText
								+ lbValueInText + chestValueInText + neckValueInText));
				map.put("Type",
						cursor.getString(typeCol));
				
				// The flag is read as a number and stored back as a string, e.g. "0", because the
				// map only holds strings.
				map.put(USER_UPDATED_MEASUREMENT,
						String.valueOf(cursor.getInt(userUpdatedMeasurement)) );
				
				listHashMaps.add(map);
			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return listHashMaps;
	}

	/**
	 * This method is used to get all Measurement that is stored from database
	 * based on measurement Date.
	 * 
	 * @param db
	 *            -database instance
	 * @param context
	 *            - Context of application invoking context.
	 * @return ArrayList<Measurement> - List of stored measurement
	 */
	synchronized ArrayList<Measurement> getAllMeasurementForTotalLostCalc(
			SQLiteDatabase db, Context context) {
		// One Measurement per row, in the same newest-first date order as
		// getAllMeasurementDateByDate; no totals are computed here.
		ArrayList<Measurement> listHashMaps = new ArrayList<Measurement>();

		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT
				+ " ORDER BY " + KEY_MEASUREMENT_DATE + " DESC";

		// Same closed-handle fallback to DatabaseHandler as the other list readers.
		SQLiteDatabase intsInstance = db;
		if (!intsInstance.isOpen()) {
			intsInstance = DatabaseHandler.getDataBaseHandler(context)
					.getWritableDatabase();
		}
		Cursor cursor = intsInstance.rawQuery(selectQuery, null);

		int m_id_Col = cursor.getColumnIndex(KEY_MEASUREMENT_ID);
		int date_Col = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waistscrl_Col = cursor.getColumnIndex(KEY_WAIST_SCROLL);
		int waistval_Col = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int rtscrl_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
		int rtval_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int ltscrl_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
		int ltval_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hipsrl_Col = cursor.getColumnIndex(KEY_HIPS_SCROLL);
		int hipsval_Col = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int rbscrl_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
		int rbval_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int lbscrl_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
		int lbval_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
		int waistM_Type_Col = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		int rtm_Type_Col = cursor.getColumnIndex(KEY_RT_M_TYPE);
		int ltm_Type_Col = cursor.getColumnIndex(KEY_LT_M_TYPE);
		int hipsm_Type_Col = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
		int rbm_Type_Col = cursor.getColumnIndex(KEY_RB_M_TYPE);
		int lbm_Type_Col = cursor.getColumnIndex(KEY_LB_M_TYPE);

		int chestScrl_Col = cursor.getColumnIndex(KEY_CHEST_SCROLL);
		int chestVal_Col = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int chestType_Col = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
		int neckScrl_Col = cursor.getColumnIndex(KEY_NECK_SCROLL);
		int neckVal_Col = cursor.getColumnIndex(KEY_NECK_VALUE);
		int neckType_Col = cursor.getColumnIndex(KEY_NECK_M_TYPE);
		
		int userUpdatedMeasurement=cursor.getColumnIndex(USER_UPDATED_MEASUREMENT);

		if (cursor.moveToFirst()) {
			do {
				// A fresh object per row, filled with the same column mapping as
				// getAllMeasurementData.
				Measurement ms = new Measurement();
				ms.setMeasurementID(cursor.getString(m_id_Col));
				ms.setMeasureDate(cursor.getString(date_Col));
				ms.setWaistScroll(Integer.parseInt(cursor
						.getString(waistscrl_Col)));
				ms.setWaistValue(cursor.getString(waistval_Col));
				ms.setRightThighScroll(Integer.parseInt(cursor
						.getString(rtscrl_Col)));
				ms.setRightThighValue(cursor.getString(rtval_Col));
				ms.setLeftThighScroll(Integer.parseInt(cursor
						.getString(ltscrl_Col)));
				ms.setLeftThighValue(cursor.getString(ltval_Col));
				ms.setHipsScroll(Integer.parseInt(cursor.getString(hipsrl_Col)));
				ms.setHipsValue(cursor.getString(hipsval_Col));
				ms.setRightBicepScroll(Integer.parseInt(cursor
						.getString(rbscrl_Col)));
				ms.setRightBicepValue(cursor.getString(rbval_Col));
				ms.setLeftBicepScroll(Integer.parseInt(cursor
						.getString(lbscrl_Col)));
				ms.setLeftBicepValue(cursor.getString(lbval_Col));
				ms.setWaistMType(cursor.getString(waistM_Type_Col));
				ms.setRightThighMType(cursor.getString(rtm_Type_Col));
				ms.setLeftThighMType(cursor.getString(ltm_Type_Col));
				ms.setHipsMType(cursor.getString(hipsm_Type_Col));
				ms.setRightBicepMType(cursor.getString(rbm_Type_Col));
				ms.setLeftBicepMType(cursor.getString(lbm_Type_Col));
				
				ms.setChestScroll(Integer
						.parseInt(cursor.getString(chestScrl_Col) == null ? "0"
								: cursor.getString(chestScrl_Col)));
				ms.setChestValue(cursor.getString(chestVal_Col));
				// A NULL chest or neck type falls back to the left bicep type of the same row, as
				// in the other readers.
				ms.setChestMType(cursor.getString(chestType_Col) == null ? cursor
						.getString(lbm_Type_Col) : cursor
						.getString(chestType_Col));

				ms.setNeckScroll(Integer.parseInt(cursor
						.getString(neckScrl_Col) == null ? "0" : cursor
						.getString(neckScrl_Col)));
				ms.setNeckValue(cursor.getString(neckVal_Col));
				ms.setNeckMType(cursor.getString(neckType_Col) == null ? cursor
						.getString(lbm_Type_Col) : cursor
						.getString(neckType_Col));

				ms.setDidUserUpdated(cursor.getInt(userUpdatedMeasurement));
				// Rows are added in cursor order, so index 0 is the row with the greatest date
				// value.
				listHashMaps.add(ms);

			} while (cursor.moveToNext());
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return listHashMaps;
	}

	/**
	 * This method is used to get single record from measurement table.
	 * @param db
	 *            -database instance
	 * @param context - app context
	 * @return Measurement - only the first measurement record form DB.
	 */
	synchronized Measurement getFirstMeasurementData(SQLiteDatabase db, Context context) {

		// Same closed-handle fallback to DatabaseHandler as the other readers.
		SQLiteDatabase intsInstance = db;
		if (!intsInstance.isOpen()) {
			intsInstance = DatabaseHandler.getDataBaseHandler(context)
					.getWritableDatabase();
		}
		// Returned unchanged when the table is empty, so callers get a blank Measurement rather
		// than null.
		Measurement mData = new Measurement();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT
				+ " ORDER BY " + KEY_MEASUREMENT_DATE + " ASC";

		// Ascending date order, so the first cursor row is the one with the smallest date value.
		Cursor cursor = intsInstance.rawQuery(selectQuery, null);
		// The column lookups and reads happen only when at least one row exists; otherwise the
		// method goes straight to closing the cursor.
		if (cursor.getCount() > 0) {
			int date_Col = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
			int waistscrl_Col = cursor.getColumnIndex(KEY_WAIST_SCROLL);
			int waistval_Col = cursor.getColumnIndex(KEY_WAIST_VALUE);
			int rtscrl_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
			int rtval_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
			int ltscrl_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
			int ltval_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
			int hipsrl_Col = cursor.getColumnIndex(KEY_HIPS_SCROLL);
			int hipsval_Col = cursor.getColumnIndex(KEY_HIPS_VALUE);
			int rbscrl_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
			int rbval_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
			int lbscrl_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
			int lbval_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
			int waistM_Type_Col = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
			int rtm_Type_Col = cursor.getColumnIndex(KEY_RT_M_TYPE);
			int ltm_Type_Col = cursor.getColumnIndex(KEY_LT_M_TYPE);
			int hipsm_Type_Col = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
			int rbm_Type_Col = cursor.getColumnIndex(KEY_RB_M_TYPE);
			int lbm_Type_Col = cursor.getColumnIndex(KEY_LB_M_TYPE);

			int chestScrl_Col = cursor.getColumnIndex(KEY_CHEST_SCROLL);
			int chestVal_Col = cursor.getColumnIndex(KEY_CHEST_VALUE);
			int chestType_Col = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
			int neckScrl_Col = cursor.getColumnIndex(KEY_NECK_SCROLL);
			int neckVal_Col = cursor.getColumnIndex(KEY_NECK_VALUE);
			int neckType_Col = cursor.getColumnIndex(KEY_NECK_M_TYPE);
			
			int userUpdatedMeasurement=cursor.getColumnIndex(USER_UPDATED_MEASUREMENT);

			// Only this first row is read; unlike the list readers, the id column is not copied
			// into mData here.
			cursor.moveToFirst();
			mData.setMeasureDate(cursor.getString(date_Col));
			mData.setWaistScroll(Integer.parseInt(cursor
					.getString(waistscrl_Col)));
			mData.setWaistValue(cursor.getString(waistval_Col));
			mData.setRightThighScroll(Integer.parseInt(cursor
					.getString(rtscrl_Col)));
			mData.setRightThighValue(cursor.getString(rtval_Col));
			mData.setLeftThighScroll(Integer.parseInt(cursor
					.getString(ltscrl_Col)));
			mData.setLeftThighValue(cursor.getString(ltval_Col));
			mData.setHipsScroll(Integer.parseInt(cursor.getString(hipsrl_Col)));
			mData.setHipsValue(cursor.getString(hipsval_Col));
			mData.setRightBicepScroll(Integer.parseInt(cursor
					.getString(rbscrl_Col)));
			mData.setRightBicepValue(cursor.getString(rbval_Col));
			mData.setLeftBicepScroll(Integer.parseInt(cursor
					.getString(lbscrl_Col)));
			mData.setLeftBicepValue(cursor.getString(lbval_Col));
			mData.setWaistMType(cursor.getString(waistM_Type_Col));

			mData.setRightThighMType(cursor.getString(rtm_Type_Col));
			mData.setLeftThighMType(cursor.getString(ltm_Type_Col));
			mData.setHipsMType(cursor.getString(hipsm_Type_Col));

			mData.setRightBicepMType(cursor.getString(rbm_Type_Col));
			mData.setLeftBicepMType(cursor.getString(lbm_Type_Col));
			mData.setChestScroll(Integer
					.parseInt(cursor.getString(chestScrl_Col) == null ? "0"
							: cursor.getString(chestScrl_Col)));
			mData.setChestValue(cursor.getString(chestVal_Col));
			mData.setChestMType(cursor.getString(chestType_Col) == null ? cursor
					.getString(lbm_Type_Col) : cursor
					.getString(chestType_Col));

			mData.setNeckScroll(Integer.parseInt(cursor.getString(neckScrl_Col) == null ? "0" : cursor.getString(neckScrl_Col)));
			mData.setNeckValue(cursor.getString(neckVal_Col));
			mData.setNeckMType(cursor.getString(neckType_Col) == null ? cursor.getString(lbm_Type_Col) : cursor.getString(neckType_Col));

			mData.setDidUserUpdated(cursor.getInt(userUpdatedMeasurement));
			// The part total is computed from the same row's eight value columns, after the
			// object's fields are filled.
			float waistValueInText = 0.0f;
			float rtValueInText = 0.0f;
			float ltValueInText = 0.0f;
			float hipsValueInText = 0.0f;
			float rbValueInText = 0.0f;
			float lbValueInText = 0.0f;
			float chestValueInText = 0.0f;
			float neckValueInText = 0.0f;

			// Same normalisation as in getAllMeasurementDateByDate: null, empty or "null" text
			// becomes "0" before parsing.
			String waist = cursor.getString(waistval_Col);
			if (TextUtils.isEmpty(waist)) {
				waist = "0";
			} else if (waist.equalsIgnoreCase("null")) {
				waist = "0";
			}

			String rt = cursor.getString(rtval_Col);
			if (TextUtils.isEmpty(rt)) {
				rt = "0";
			} else if (rt.equalsIgnoreCase("null")) {
				rt = "0";
			}

			String lt = cursor.getString(ltval_Col);
			if (TextUtils.isEmpty(lt)) {
				lt = "0";
			} else if (lt.equalsIgnoreCase("null")) {
				lt = "0";
			}

			String hips = cursor.getString(hipsval_Col);
			if (TextUtils.isEmpty(hips)) {
				hips = "0";
			} else if (hips.equalsIgnoreCase("null")) {
				hips = "0";
			}

			String rb = cursor.getString(rbval_Col);
			if (TextUtils.isEmpty(rb)) {
				rb = "0";
			} else if (rb.equalsIgnoreCase("null")) {
				rb = "0";
			}

			String lb = cursor.getString(lbval_Col);
			if (TextUtils.isEmpty(lb)) {
				lb = "0";
			} else if (lb.equalsIgnoreCase("null")) {
				lb = "0";
			}
			String chestValue = cursor.getString(chestVal_Col);
			if (TextUtils.isEmpty(chestValue)) {
				chestValue = "0";
			} else if (chestValue.equalsIgnoreCase("null")) {
				chestValue = "0";
			}

			String neckValue = cursor.getString(neckVal_Col);
			if (TextUtils.isEmpty(neckValue)) {
				neckValue = "0";
			} else if (neckValue.equalsIgnoreCase("null")) {
				neckValue = "0";
			}

			// No Math.max is applied here, so a negative stored value lowers the total, e.g. waist
			// "30" and chest "-2" with the rest "0" give 28.0.
			waistValueInText = Float.parseFloat(waist);

			rtValueInText = Float.parseFloat(rt);

			lbValueInText = Float.parseFloat(lb);

			hipsValueInText = Float.parseFloat(hips);

			rbValueInText = Float.parseFloat(rb);

			ltValueInText = Float.parseFloat(lt);

			chestValueInText = Float.parseFloat(chestValue);

			neckValueInText = Float.parseFloat(neckValue);

			// The sum of the eight parsed values is stored on the object, e.g. waist 30.5, hips 38
			// and chest 40 with the rest 0 give 108.5.
			mData.setPartTotalLost(waistValueInText + rtValueInText
					+ ltValueInText + hipsValueInText + rbValueInText
					+ lbValueInText + chestValueInText + neckValueInText);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return mData;
	}

	/**
	 * This method is used to get single record from measurement table.
	 * @param db
	 *            -database instance
	 * @param context - app context
	 * @return Measurement - only the last measurement record form DB.
	 */
	synchronized Measurement getLastMeasurementData(SQLiteDatabase db,
			Context context) {

		// Same closed-handle fallback to DatabaseHandler as getFirstMeasurementData.
		SQLiteDatabase intsInstance = db;
		if (!intsInstance.isOpen()) {
			intsInstance = DatabaseHandler.getDataBaseHandler(context)
					.getWritableDatabase();
		}
		// Stays empty, with no fields read from the table, when the table has no rows.
		Measurement mData = new Measurement();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT
				+ " ORDER BY " + KEY_MEASUREMENT_DATE + " ASC";

		// The same ascending query as getFirstMeasurementData; the last row of this order is the
		// one with the greatest date value.
		Cursor cursor = intsInstance.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			int date_Col = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
			int waistscrl_Col = cursor.getColumnIndex(KEY_WAIST_SCROLL);
			int waistval_Col = cursor.getColumnIndex(KEY_WAIST_VALUE);
			int rtscrl_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
			int rtval_Col = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
			int ltscrl_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
			int ltval_Col = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
			int hipsrl_Col = cursor.getColumnIndex(KEY_HIPS_SCROLL);
			int hipsval_Col = cursor.getColumnIndex(KEY_HIPS_VALUE);
			int rbscrl_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
			int rbval_Col = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
			int lbscrl_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
			int lbval_Col = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
			int waistM_Type_Col = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
			int rtm_Type_Col = cursor.getColumnIndex(KEY_RT_M_TYPE);
			int ltm_Type_Col = cursor.getColumnIndex(KEY_LT_M_TYPE);
			int hipsm_Type_Col = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
			int rbm_Type_Col = cursor.getColumnIndex(KEY_RB_M_TYPE);
			int lbm_Type_Col = cursor.getColumnIndex(KEY_LB_M_TYPE);

			int chestScrl_Col = cursor.getColumnIndex(KEY_CHEST_SCROLL);
			int chestVal_Col = cursor.getColumnIndex(KEY_CHEST_VALUE);
			int chestType_Col = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
			int neckScrl_Col = cursor.getColumnIndex(KEY_NECK_SCROLL);
			int neckVal_Col = cursor.getColumnIndex(KEY_NECK_VALUE);
			int neckType_Col = cursor.getColumnIndex(KEY_NECK_M_TYPE);
			
			int userUpdatedMeasurement=cursor.getColumnIndex(USER_UPDATED_MEASUREMENT);

			// moveToLast on the ascending result picks the greatest date; as in
			// getFirstMeasurementData, the id column is not copied.
			cursor.moveToLast();
			mData.setMeasureDate(cursor.getString(date_Col));
			mData.setWaistScroll(Integer.parseInt(cursor
					.getString(waistscrl_Col)));
			mData.setWaistValue(cursor.getString(waistval_Col));
			mData.setRightThighScroll(Integer.parseInt(cursor
					.getString(rtscrl_Col)));
			mData.setRightThighValue(cursor.getString(rtval_Col));
			mData.setLeftThighScroll(Integer.parseInt(cursor
					.getString(ltscrl_Col)));
			mData.setLeftThighValue(cursor.getString(ltval_Col));
			mData.setHipsScroll(Integer.parseInt(cursor.getString(hipsrl_Col)));
			mData.setHipsValue(cursor.getString(hipsval_Col));
			mData.setRightBicepScroll(Integer.parseInt(cursor
					.getString(rbscrl_Col)));
			mData.setRightBicepValue(cursor.getString(rbval_Col));
			mData.setLeftBicepScroll(Integer.parseInt(cursor
					.getString(lbscrl_Col)));
			mData.setLeftBicepValue(cursor.getString(lbval_Col));
			mData.setWaistMType(cursor.getString(waistM_Type_Col));

			mData.setRightThighMType(cursor.getString(rtm_Type_Col));
			mData.setLeftThighMType(cursor.getString(ltm_Type_Col));
			mData.setHipsMType(cursor.getString(hipsm_Type_Col));

			mData.setRightBicepMType(cursor.getString(rbm_Type_Col));
			mData.setLeftBicepMType(cursor.getString(lbm_Type_Col));

			mData.setChestScroll(Integer
					.parseInt(cursor.getString(chestScrl_Col) == null ? "0"
							: cursor.getString(chestScrl_Col)));
			mData.setChestValue(cursor.getString(chestVal_Col));
			mData.setChestMType(cursor.getString(chestType_Col) == null ? cursor
					.getString(lbm_Type_Col) : cursor
					.getString(chestType_Col));
			mData.setNeckScroll(Integer.parseInt(cursor.getString(neckScrl_Col) == null ? "0" : cursor.getString(neckScrl_Col)));
			mData.setNeckValue(cursor.getString(neckVal_Col));
			mData.setNeckMType(cursor.getString(neckType_Col) == null ? cursor.getString(lbm_Type_Col) : cursor.getString(neckType_Col));

			mData.setDidUserUpdated(cursor.getInt(userUpdatedMeasurement));

			float waistValueInText = 0.0f;
			float rtValueInText = 0.0f;
			float ltValueInText = 0.0f;
			float hipsValueInText = 0.0f;
			float rbValueInText = 0.0f;
			float lbValueInText = 0.0f;
			float chestValueInText = 0.0f;
			float neckValueInText = 0.0f;

			// Same null, empty and "null" normalisation as the other total calculations.
			String waist = cursor.getString(waistval_Col);
			if (TextUtils.isEmpty(waist)) {
				waist = "0";
			} else if (waist.equalsIgnoreCase("null")) {
				waist = "0";
			}

			String rt = cursor.getString(rtval_Col);
			if (TextUtils.isEmpty(rt)) {
				rt = "0";
			} else if (rt.equalsIgnoreCase("null")) {
				rt = "0";
			}

			String lt = cursor.getString(ltval_Col);
			if (TextUtils.isEmpty(lt)) {
				lt = "0";
			} else if (lt.equalsIgnoreCase("null")) {
				lt = "0";
			}

			String hips = cursor.getString(hipsval_Col);
			if (TextUtils.isEmpty(hips)) {
				hips = "0";
			} else if (hips.equalsIgnoreCase("null")) {
				hips = "0";
			}

			String rb = cursor.getString(rbval_Col);
			if (TextUtils.isEmpty(rb)) {
				rb = "0";
			} else if (rb.equalsIgnoreCase("null")) {
				rb = "0";
			}

			String lb = cursor.getString(lbval_Col);
			if (TextUtils.isEmpty(lb)) {
				lb = "0";
			} else if (lb.equalsIgnoreCase("null")) {
				lb = "0";
			}
			String chestValue = cursor.getString(chestVal_Col);
			if (TextUtils.isEmpty(chestValue)) {
				chestValue = "0";
			} else if (chestValue.equalsIgnoreCase("null")) {
				chestValue = "0";
			}

			String neckValue = cursor.getString(neckVal_Col);
			if (TextUtils.isEmpty(neckValue)) {
				neckValue = "0";
			} else if (neckValue.equalsIgnoreCase("null")) {
				neckValue = "0";
			}

			// As in getFirstMeasurementData, values are summed without clamping, so negative
			// entries reduce the total.
			waistValueInText = Float.parseFloat(waist);

			rtValueInText = Float.parseFloat(rt);

			lbValueInText = Float.parseFloat(lb);

			hipsValueInText = Float.parseFloat(hips);

			rbValueInText = Float.parseFloat(rb);

			ltValueInText = Float.parseFloat(lt);

			chestValueInText = Float.parseFloat(chestValue);

			neckValueInText = Float.parseFloat(neckValue);

			// The sum of this row's eight parsed values, computed the same way as
			// getFirstMeasurementData does for the first row.
			mData.setPartTotalLost(waistValueInText + rtValueInText
					+ ltValueInText + hipsValueInText + rbValueInText
					+ lbValueInText + chestValueInText + neckValueInText);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return mData;
	}

	/**
	 * This method deletes the measurement stored for the given date.
	 */
	void deletePreviousMeasurementData(SQLiteDatabase db, String date) {

		// Removes every row whose date text equals the argument; when no row matches, nothing is
		// deleted and no error is raised.
		db.delete(TABLE_MEASUREMENT, KEY_MEASUREMENT_DATE + " = ?",
				new String[] { date });
	}

}
