/*
 * Keeps rows of a text date, a cup choice, a unit, a total and 36 numbered text slots in one
 * SQLite table, and converts those rows to and from NewWaterBean objects. Every method takes an
 * open SQLiteDatabase from the caller, and the class holds no state besides column-name constants.
 * createWaterTable builds the full schema for a new table, and checkColumnExist adds slots oz9 to
 * oz36 to an existing table that lacks them. Both come before the read and write methods, because
 * those name all 36 slots and fail on a table without them. Writes copy bean getters into
 * ContentValues. Reads look up column indexes by name and pass 41 strings (id, cup, unit, total,
 * date, oz1 to oz36) to the NewWaterBean constructor.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.modals.NewWaterBean;

import java.util.ArrayList;

/**
 * Package-private and stateless: each method works only on the database handle passed to it, so
 * callers own the handle's lifetime and any transaction around these calls.
 */
class Table_Water_New {
	/**
	 * The table name is concatenated straight into every SQL string, so it must stay a valid bare
	 * identifier; renaming it points the code at a different, possibly missing table.
	 */
	private static final String TABLE_WATER = "TABLE_WATER_NEW";

	// Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * Dates are kept as TEXT, so getWaterByDate matches them by exact string equality and
	 * getLatestDateWaterList sorts them as strings, not as time values.
	 */
	private static final String KEY_date = "date";
	private static final String KEY_selected_cup = "selected_cup";
	private static final String KEY_selected_unit = "selected_unit";
	private static final String KEY_total = "total";
	/**
	 * The 36 slot columns oz1 to oz36 map one-to-one onto the bean's getters and constructor
	 * parameters. checkColumnExist probes the literal names "oz24" and "oz9", so renaming these
	 * constants also means changing those literals.
	 */
	private static final String KEY_oz1 = "oz1";
	private static final String KEY_oz2 = "oz2";
	private static final String KEY_oz3 = "oz3";
	private static final String KEY_oz4 = "oz4";
	private static final String KEY_oz5 = "oz5";
	private static final String KEY_oz6 = "oz6";
	private static final String KEY_oz7 = "oz7";
	private static final String KEY_oz8 = "oz8";
	private static final String KEY_oz9 = "oz9";
	private static final String KEY_oz10 = "oz10";
	private static final String KEY_oz11 = "oz11";
	private static final String KEY_oz12 = "oz12";
	private static final String KEY_oz13 = "oz13";
	private static final String KEY_oz14 = "oz14";
	private static final String KEY_oz15 = "oz15";
	private static final String KEY_oz16 = "oz16";
	private static final String KEY_oz17 = "oz17";
	private static final String KEY_oz18 = "oz18";
	private static final String KEY_oz19 = "oz19";
	private static final String KEY_oz20 = "oz20";
	private static final String KEY_oz21 = "oz21";
	private static final String KEY_oz22 = "oz22";
	private static final String KEY_oz23 = "oz23";
	private static final String KEY_oz24 = "oz24";
	private static final String KEY_oz25 = "oz25";
	private static final String KEY_oz26 = "oz26";
	private static final String KEY_oz27 = "oz27";
	private static final String KEY_oz28 = "oz28";
	private static final String KEY_oz29 = "oz29";
	private static final String KEY_oz30 = "oz30";
	private static final String KEY_oz31 = "oz31";
	private static final String KEY_oz32 = "oz32";
	private static final String KEY_oz33 = "oz33";
	private static final String KEY_oz34 = "oz34";
	private static final String KEY_oz35 = "oz35";
	private static final String KEY_oz36 = "oz36";

	/**
	 * Issues a plain CREATE TABLE without IF NOT EXISTS, so running it against a database that
	 * already has this table throws an SQLiteException. Because id is declared INTEGER PRIMARY
	 * KEY, it aliases SQLite's rowid and is filled in automatically on insert. The column order
	 * here differs from the order used elsewhere, which is harmless because every read and write
	 * looks columns up by name.
	 */
	void createWaterTable(SQLiteDatabase db) {
		// Create Water table
		db.execSQL(
				"CREATE TABLE "
						+ TABLE_WATER
						+ "("
						+ KEY_ID
						+ " INTEGER PRIMARY KEY,"
						+ KEY_selected_cup
						+ " TEXT,"
						+ KEY_total
						+ " TEXT,"
						+ KEY_selected_unit
						+ " TEXT,"
						+ KEY_date
						+ " TEXT,"
						+ KEY_oz1
						+ " TEXT,"
						+ KEY_oz2
						+ " TEXT,"
						+ KEY_oz3
						+ " TEXT,"
						+ KEY_oz4
						+ " TEXT,"
						+ KEY_oz5
						+ " TEXT,"
						+ KEY_oz6
						+ " TEXT,"
						+ KEY_oz7
						+ " TEXT,"
						+ KEY_oz8
						+ " TEXT,"
						+ KEY_oz9
						+ " TEXT,"
						+ KEY_oz10
						+ " TEXT,"
						+ KEY_oz11
						+ " TEXT,"
						+ KEY_oz12
						+ " TEXT,"
						+ KEY_oz13
						+ " TEXT,"
						+ KEY_oz14
						+ " TEXT,"
						+ KEY_oz15
						+ " TEXT,"
						+ KEY_oz16
						+ " TEXT,"
						+ KEY_oz17
						+ " TEXT,"
						+ KEY_oz18
						+ " TEXT,"
						+ KEY_oz19
						+ " TEXT,"
						+ KEY_oz20
						+ " TEXT,"
						+ KEY_oz21
						+ " TEXT,"
						+ KEY_oz22
						+ " TEXT,"
						+ KEY_oz23
						+ " TEXT,"
						+ KEY_oz24
						+ " TEXT,"
						+ KEY_oz25
						+ " TEXT,"
						+ KEY_oz26
						+ " TEXT,"
						+ KEY_oz27
						+ " TEXT,"
						+ KEY_oz28
						+ " TEXT,"
						+ KEY_oz29
						+ " TEXT,"
						+ KEY_oz30
						+ " TEXT,"
						+ KEY_oz31
						+ " TEXT,"
						+ KEY_oz32
						+ " TEXT,"
						+ KEY_oz33
						+ " TEXT,"
						+ KEY_oz34
						+ " TEXT,"
						+ KEY_oz35
						+ " TEXT,"
						+ KEY_oz36 + " TEXT" + ")");
	}

	/**
	 * Upgrades an existing table to the 36-slot layout by probing two marker columns and adding
	 * the slots that are absent; once both markers exist it changes nothing, so later calls are
	 * no-ops.
	 */
	void checkColumnExist(SQLiteDatabase db){
		// The query is used only so the cursor exposes the table's current column names; no row is
		// read from it.
		Cursor mCursor = db.rawQuery("SELECT * FROM " + TABLE_WATER, null);
		// getColumnIndex returns -1 for a column the table does not have, and that -1 is what the
		// two branches below test.
		int water24 = mCursor.getColumnIndex("oz24");
		int water9 = mCursor.getColumnIndex("oz9");
		// When oz24 is absent, this branch adds all 28 columns from oz9 to oz36. For example, a
		// table holding only oz1 to oz8 ends up with oz1 to oz36. Each ALTER TABLE adds one column
		// because SQLite's ADD COLUMN accepts only a single column per statement.
		if (water24 == -1) {
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz9 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz10 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz11 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz12 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz13 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz14 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz15 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz16 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz17 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz18 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz19 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz20 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz21 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz22 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz23 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz24 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz25 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz26 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz27 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz28 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz29 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz30 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz31 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz32 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz33 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz34 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz35 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz36 + " TEXT");
		}else if (water9 == -1){
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz9 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz10 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz11 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz12 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz13 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz14 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz15 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz16 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz17 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz18 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz19 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz20 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz21 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz22 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz23 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz25 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz26 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz27 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz28 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz29 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz30 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz31 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz32 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz33 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz34 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz35 + " TEXT");
			db.execSQL("ALTER TABLE "+ TABLE_WATER + " ADD COLUMN " + KEY_oz36 + " TEXT");
		}
		// The cursor is closed only after the schema changes. On the normal path it is not used
		// again after the two index lookups.
		mCursor.close();
	}

	/**
	 * Adds one row built from the bean and returns the new row id as text.
	 */
	String insertWater(SQLiteDatabase db, NewWaterBean waterBean) {
		// KEY_ID is never put into the values, so SQLite chooses the id; any id already stored on
		// the bean is ignored here. A getter that returns null is stored as SQL NULL.
		ContentValues values = new ContentValues();
		String selected_cup = waterBean.getKEY_selected_cup();
		String selected_unit = waterBean.getKEY_selected_unit();
		String total = waterBean.getKEY_total();
		String date = waterBean.getKEY_date();
		String oz1 = waterBean.getKEY_oz1();
		String oz2 = waterBean.getKEY_oz2();
		String oz3 = waterBean.getKEY_oz3();
		String oz4 = waterBean.getKEY_oz4();
		String oz5 = waterBean.getKEY_oz5();
		String oz6 = waterBean.getKEY_oz6();
		String oz7 = waterBean.getKEY_oz7();
		String oz8 = waterBean.getKEY_oz8();
		String oz9 = waterBean.getKEY_oz9();
		String oz10 = waterBean.getKEY_oz10();
		String oz11 = waterBean.getKEY_oz11();
		String oz12 = waterBean.getKEY_oz12();
		String oz13 = waterBean.getKEY_oz13();
		String oz14 = waterBean.getKEY_oz14();
		String oz15 = waterBean.getKEY_oz15();
		String oz16 = waterBean.getKEY_oz16();
		String oz17 = waterBean.getKEY_oz17();
		String oz18 = waterBean.getKEY_oz18();
		String oz19 = waterBean.getKEY_oz19();
		String oz20 = waterBean.getKEY_oz20();
		String oz21 = waterBean.getKEY_oz21();
		String oz22 = waterBean.getKEY_oz22();
		String oz23 = waterBean.getKEY_oz23();
		String oz24 = waterBean.getKEY_oz24();
		String oz25 = waterBean.getKEY_oz25();
		String oz26 = waterBean.getKEY_oz26();
		String oz27 = waterBean.getKEY_oz27();
		String oz28 = waterBean.getKEY_oz28();
		String oz29 = waterBean.getKEY_oz29();
		String oz30 = waterBean.getKEY_oz30();
		String oz31 = waterBean.getKEY_oz31();
		String oz32 = waterBean.getKEY_oz32();
		String oz33 = waterBean.getKEY_oz33();
		String oz34 = waterBean.getKEY_oz34();
		String oz35 = waterBean.getKEY_oz35();
		String oz36 = waterBean.getKEY_oz36();

		// The column-to-getter pairing below is the only link between bean fields and table
		// columns, and it is not checked because everything is a String. Swapping two lines, such
		// as unit and total, would store the values in the wrong columns without any error.
		values.put(KEY_selected_cup, selected_cup);
		values.put(KEY_selected_unit, selected_unit);
		values.put(KEY_total, total);
		values.put(KEY_date, date);
		values.put(KEY_oz1, oz1);
		values.put(KEY_oz2, oz2);
		values.put(KEY_oz3, oz3);
		values.put(KEY_oz4, oz4);
		values.put(KEY_oz5, oz5);
		values.put(KEY_oz6, oz6);
		values.put(KEY_oz7, oz7);
		values.put(KEY_oz8, oz8);
		values.put(KEY_oz9, oz9);
		values.put(KEY_oz10, oz10);
		values.put(KEY_oz11, oz11);
		values.put(KEY_oz12, oz12);
		values.put(KEY_oz13, oz13);
		values.put(KEY_oz14, oz14);
		values.put(KEY_oz15, oz15);
		values.put(KEY_oz16, oz16);
		values.put(KEY_oz17, oz17);
		values.put(KEY_oz18, oz18);
		values.put(KEY_oz19, oz19);
		values.put(KEY_oz20, oz20);
		values.put(KEY_oz21, oz21);
		values.put(KEY_oz22, oz22);
		values.put(KEY_oz23, oz23);
		values.put(KEY_oz24, oz24);
		values.put(KEY_oz25, oz25);
		values.put(KEY_oz26, oz26);
		values.put(KEY_oz27, oz27);
		values.put(KEY_oz28, oz28);
		values.put(KEY_oz29, oz29);
		values.put(KEY_oz30, oz30);
		values.put(KEY_oz31, oz31);
		values.put(KEY_oz32, oz32);
		values.put(KEY_oz33, oz33);
		values.put(KEY_oz34, oz34);
		values.put(KEY_oz35, oz35);
		values.put(KEY_oz36, oz36);

		// insert row
		long id = db.insert(TABLE_WATER, null, values);

		// SQLiteDatabase.insert returns the new rowid, or -1 if the insert failed. The caller
		// therefore gets the string "-1" on failure rather than an exception, and must compare the
		// text to notice it.
		return String.valueOf(id);
	}

	/**
	 * Looks up the row whose date text equals the argument and returns it as a bean, or null when
	 * there is no such row.
	 */
	NewWaterBean getWaterByDate(SQLiteDatabase db, String date) {
		// The date is passed as a bound selection argument, so it is compared as a value and never
		// parsed as SQL. The projection lists all 41 columns, and asking for a slot column the
		// table lacks makes the query itself throw.
		Cursor cursor = db.query(TABLE_WATER, new String[] { KEY_ID,
				KEY_selected_cup, KEY_selected_unit,KEY_total, KEY_date, KEY_oz1, KEY_oz2,
				KEY_oz3, KEY_oz4, KEY_oz5, KEY_oz6, KEY_oz7, KEY_oz8, KEY_oz9, KEY_oz10, KEY_oz11, KEY_oz12, KEY_oz13, KEY_oz14, KEY_oz15, KEY_oz16, KEY_oz17, KEY_oz18, KEY_oz19, KEY_oz20, KEY_oz21, KEY_oz22, KEY_oz23, KEY_oz24, KEY_oz25, KEY_oz26, KEY_oz27, KEY_oz28, KEY_oz29, KEY_oz30, KEY_oz31, KEY_oz32, KEY_oz33, KEY_oz34, KEY_oz35, KEY_oz36 },
				KEY_date + "=?", new String[]{ date }, null, null, null, null);

		// Indexes are resolved by name, so the projection order above does not have to match the
		// constructor's argument order.
		int column_id = cursor.getColumnIndex(KEY_ID);
		int column_selected_cup = cursor.getColumnIndex(KEY_selected_cup);
		int column_selected_unit = cursor.getColumnIndex(KEY_selected_unit);
		int column_total = cursor.getColumnIndex(KEY_total);
		int column_date = cursor.getColumnIndex(KEY_date);
		int column_oz1 = cursor.getColumnIndex(KEY_oz1);
		int column_oz2 = cursor.getColumnIndex(KEY_oz2);
		int column_oz3 = cursor.getColumnIndex(KEY_oz3);
		int column_oz4 = cursor.getColumnIndex(KEY_oz4);
		int column_oz5 = cursor.getColumnIndex(KEY_oz5);
		int column_oz6 = cursor.getColumnIndex(KEY_oz6);
		int column_oz7 = cursor.getColumnIndex(KEY_oz7);
		int column_oz8 = cursor.getColumnIndex(KEY_oz8);
		int column_oz9 = cursor.getColumnIndex(KEY_oz9);
		int column_oz10 = cursor.getColumnIndex(KEY_oz10);
		int column_oz11 = cursor.getColumnIndex(KEY_oz11);
		int column_oz12 = cursor.getColumnIndex(KEY_oz12);
		int column_oz13 = cursor.getColumnIndex(KEY_oz13);
		int column_oz14 = cursor.getColumnIndex(KEY_oz14);
		int column_oz15 = cursor.getColumnIndex(KEY_oz15);
		int column_oz16 = cursor.getColumnIndex(KEY_oz16);
		int column_oz17 = cursor.getColumnIndex(KEY_oz17);
		int column_oz18 = cursor.getColumnIndex(KEY_oz18);
		int column_oz19 = cursor.getColumnIndex(KEY_oz19);
		int column_oz20 = cursor.getColumnIndex(KEY_oz20);
		int column_oz21 = cursor.getColumnIndex(KEY_oz21);
		int column_oz22 = cursor.getColumnIndex(KEY_oz22);
		int column_oz23 = cursor.getColumnIndex(KEY_oz23);
		int column_oz24 = cursor.getColumnIndex(KEY_oz24);
		int column_oz25 = cursor.getColumnIndex(KEY_oz25);
		int column_oz26 = cursor.getColumnIndex(KEY_oz26);
		int column_oz27 = cursor.getColumnIndex(KEY_oz27);
		int column_oz28 = cursor.getColumnIndex(KEY_oz28);
		int column_oz29 = cursor.getColumnIndex(KEY_oz29);
		int column_oz30 = cursor.getColumnIndex(KEY_oz30);
		int column_oz31 = cursor.getColumnIndex(KEY_oz31);
		int column_oz32 = cursor.getColumnIndex(KEY_oz32);
		int column_oz33 = cursor.getColumnIndex(KEY_oz33);
		int column_oz34 = cursor.getColumnIndex(KEY_oz34);
		int column_oz35 = cursor.getColumnIndex(KEY_oz35);
		int column_oz36 = cursor.getColumnIndex(KEY_oz36);
		NewWaterBean waterBean = null;
		// No match leaves waterBean null, which is returned as is. When several rows share the
		// same date, only the first row the cursor yields is used, and without ORDER BY that
		// choice is up to SQLite.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The arguments follow the constructor's order: id, cup, unit, total, date, then oz1
			// to oz36. This is the same order the two list readers use. Because all 41 arguments
			// are Strings, a misplaced argument still compiles.
			waterBean = new NewWaterBean(cursor.getString(column_id), cursor.getString(column_selected_cup), cursor.getString(column_selected_unit), cursor.getString(column_total),
					cursor.getString(column_date), cursor.getString(column_oz1), cursor.getString(column_oz2), cursor.getString(column_oz3), cursor.getString(column_oz4),
					cursor.getString(column_oz5), cursor.getString(column_oz6), cursor.getString(column_oz7), cursor.getString(column_oz8), cursor.getString(column_oz9),
					cursor.getString(column_oz10), cursor.getString(column_oz11), cursor.getString(column_oz12), cursor.getString(column_oz13), cursor.getString(column_oz14),
					cursor.getString(column_oz15), cursor.getString(column_oz16), cursor.getString(column_oz17), cursor.getString(column_oz18), cursor.getString(column_oz19),
					cursor.getString(column_oz20), cursor.getString(column_oz21), cursor.getString(column_oz22), cursor.getString(column_oz23), cursor.getString(column_oz24),
					cursor.getString(column_oz25), cursor.getString(column_oz26),cursor.getString(column_oz27), cursor.getString(column_oz28), cursor.getString(column_oz29),
					cursor.getString(column_oz30), cursor.getString(column_oz31), cursor.getString(column_oz32),cursor.getString(column_oz33), cursor.getString(column_oz34),
					cursor.getString(column_oz35), cursor.getString(column_oz36));
		}
		// The cursor is closed before returning. The bean keeps the String values it was given.
		cursor.close();
		return waterBean;
	}

	/**
	 * Reads every row of the table into a list of beans, in whatever order SQLite returns them
	 * because no ORDER BY is given.
	 */
	ArrayList<NewWaterBean> getTotalWaterList(SQLiteDatabase db) {
		ArrayList<NewWaterBean> list = new ArrayList<>();
		Cursor mCursor = null;
		try {
			// SELECT * returns whatever columns the table has. A table still missing slot columns
			// gives -1 from getColumnIndex, and the following getString(-1) throws, which the
			// catch below handles.
			mCursor = db.rawQuery("SELECT  * FROM " + TABLE_WATER, null);

			int column_id = mCursor.getColumnIndex(KEY_ID);
			int column_selected_cup = mCursor.getColumnIndex(KEY_selected_cup);
			int column_selected_unit = mCursor.getColumnIndex(KEY_selected_unit);
			int column_total = mCursor.getColumnIndex(KEY_total);
			int column_date = mCursor.getColumnIndex(KEY_date);
			int column_oz1 = mCursor.getColumnIndex(KEY_oz1);
			int column_oz2 = mCursor.getColumnIndex(KEY_oz2);
			int column_oz3 = mCursor.getColumnIndex(KEY_oz3);
			int column_oz4 = mCursor.getColumnIndex(KEY_oz4);
			int column_oz5 = mCursor.getColumnIndex(KEY_oz5);
			int column_oz6 = mCursor.getColumnIndex(KEY_oz6);
			int column_oz7 = mCursor.getColumnIndex(KEY_oz7);
			int column_oz8 = mCursor.getColumnIndex(KEY_oz8);
			int column_oz9 = mCursor.getColumnIndex(KEY_oz9);
			int column_oz10 = mCursor.getColumnIndex(KEY_oz10);
			int column_oz11 = mCursor.getColumnIndex(KEY_oz11);
			int column_oz12 = mCursor.getColumnIndex(KEY_oz12);
			int column_oz13 = mCursor.getColumnIndex(KEY_oz13);
			int column_oz14 = mCursor.getColumnIndex(KEY_oz14);
			int column_oz15 = mCursor.getColumnIndex(KEY_oz15);
			int column_oz16 = mCursor.getColumnIndex(KEY_oz16);
			int column_oz17 = mCursor.getColumnIndex(KEY_oz17);
			int column_oz18 = mCursor.getColumnIndex(KEY_oz18);
			int column_oz19 = mCursor.getColumnIndex(KEY_oz19);
			int column_oz20 = mCursor.getColumnIndex(KEY_oz20);
			int column_oz21 = mCursor.getColumnIndex(KEY_oz21);
			int column_oz22 = mCursor.getColumnIndex(KEY_oz22);
			int column_oz23 = mCursor.getColumnIndex(KEY_oz23);
			int column_oz24 = mCursor.getColumnIndex(KEY_oz24);
			int column_oz25 = mCursor.getColumnIndex(KEY_oz25);
			int column_oz26 = mCursor.getColumnIndex(KEY_oz26);
			int column_oz27 = mCursor.getColumnIndex(KEY_oz27);
			int column_oz28 = mCursor.getColumnIndex(KEY_oz28);
			int column_oz29 = mCursor.getColumnIndex(KEY_oz29);
			int column_oz30 = mCursor.getColumnIndex(KEY_oz30);
			int column_oz31 = mCursor.getColumnIndex(KEY_oz31);
			int column_oz32 = mCursor.getColumnIndex(KEY_oz32);
			int column_oz33 = mCursor.getColumnIndex(KEY_oz33);
			int column_oz34 = mCursor.getColumnIndex(KEY_oz34);
			int column_oz35 = mCursor.getColumnIndex(KEY_oz35);
			int column_oz36 = mCursor.getColumnIndex(KEY_oz36);

			// moveToFirst returns false on an empty table, so the loop is skipped and an empty
			// list comes back, never null.
			if (mCursor.moveToFirst()) {
				do {
					String id = mCursor.getString(column_id);
					String selected_cup = mCursor.getString(column_selected_cup);
					String selected_unit = mCursor.getString(column_selected_unit);
					String total = mCursor.getString(column_total);
					String date = mCursor.getString(column_date);
					String oz1 = mCursor.getString(column_oz1);
					String oz2 = mCursor.getString(column_oz2);
					String oz3 = mCursor.getString(column_oz3);
					String oz4 = mCursor.getString(column_oz4);
					String oz5 = mCursor.getString(column_oz5);
					String oz6 = mCursor.getString(column_oz6);
					String oz7 = mCursor.getString(column_oz7);
					String oz8 = mCursor.getString(column_oz8);
					String oz9 = mCursor.getString(column_oz9);
					String oz10 = mCursor.getString(column_oz10);
					String oz11 = mCursor.getString(column_oz11);
					String oz12 = mCursor.getString(column_oz12);
					String oz13 = mCursor.getString(column_oz13);
					String oz14 = mCursor.getString(column_oz14);
					String oz15 = mCursor.getString(column_oz15);
					String oz16 = mCursor.getString(column_oz16);
					String oz17 = mCursor.getString(column_oz17);
					String oz18 = mCursor.getString(column_oz18);
					String oz19 = mCursor.getString(column_oz19);
					String oz20 = mCursor.getString(column_oz20);
					String oz21 = mCursor.getString(column_oz21);
					String oz22 = mCursor.getString(column_oz22);
					String oz23 = mCursor.getString(column_oz23);
					String oz24 = mCursor.getString(column_oz24);
					String oz25 = mCursor.getString(column_oz25);
					String oz26 = mCursor.getString(column_oz26);
					String oz27 = mCursor.getString(column_oz27);
					String oz28 = mCursor.getString(column_oz28);
					String oz29 = mCursor.getString(column_oz29);
					String oz30 = mCursor.getString(column_oz30);
					String oz31 = mCursor.getString(column_oz31);
					String oz32 = mCursor.getString(column_oz32);
					String oz33 = mCursor.getString(column_oz33);
					String oz34 = mCursor.getString(column_oz34);
					String oz35 = mCursor.getString(column_oz35);
					String oz36 = mCursor.getString(column_oz36);

					// Each row becomes a new bean that is added to the list in cursor order, using
					// the constructor argument order described in getWaterByDate.
					NewWaterBean mContact = new NewWaterBean(id, selected_cup, selected_unit, total, date, oz1, oz2, oz3, oz4, oz5, oz6, oz7, oz8, oz9, oz10, oz11, oz12,
							oz13, oz14, oz15, oz16, oz17, oz18, oz19, oz20, oz21, oz22, oz23, oz24, oz25, oz26, oz27,
							oz28, oz29, oz30, oz31, oz32, oz33, oz34, oz35, oz36);
					list.add(mContact);
				} while (mCursor.moveToNext());
			}
			// Closed here on the success path. The catch block handles closing when something
			// throws before this point.
			mCursor.close();
		} catch (Exception e) {
			// Any failure is logged and then swallowed. The list is returned with whatever rows
			// were added before the failure, so a caller cannot tell a partial read from a
			// complete one.
			Log.e("all_contact", "" + e);
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns every row, not only the latest one, sorted so that the greatest date string comes
	 * first. The newest row is at index 0 only if the stored date text sorts in time order.
	 */
	ArrayList<NewWaterBean> getLatestDateWaterList(SQLiteDatabase db) {
		ArrayList<NewWaterBean> list = new ArrayList<>();
		Cursor mCursor = null;
		try {
			// ORDER BY on a TEXT column compares characters, not numbers. For example, "9" sorts
			// above "10" in descending order, because '9' is greater than '1'. Chronological order
			// therefore holds only when every date string has the same width and puts its largest
			// unit first.
			mCursor = db.rawQuery("SELECT  * FROM " + TABLE_WATER + " ORDER BY date DESC", null);

			// The rest of the method repeats getTotalWaterList exactly: name-based indexes, one
			// bean per row, and the same logging and partial-list behavior on failure.
			int column_id = mCursor.getColumnIndex(KEY_ID);
			int column_selected_cup = mCursor.getColumnIndex(KEY_selected_cup);
			int column_selected_unit = mCursor.getColumnIndex(KEY_selected_unit);
			int column_total = mCursor.getColumnIndex(KEY_total);
			int column_date = mCursor.getColumnIndex(KEY_date);
			int column_oz1 = mCursor.getColumnIndex(KEY_oz1);
			int column_oz2 = mCursor.getColumnIndex(KEY_oz2);
			int column_oz3 = mCursor.getColumnIndex(KEY_oz3);
			int column_oz4 = mCursor.getColumnIndex(KEY_oz4);
			int column_oz5 = mCursor.getColumnIndex(KEY_oz5);
			int column_oz6 = mCursor.getColumnIndex(KEY_oz6);
			int column_oz7 = mCursor.getColumnIndex(KEY_oz7);
			int column_oz8 = mCursor.getColumnIndex(KEY_oz8);
			int column_oz9 = mCursor.getColumnIndex(KEY_oz9);
			int column_oz10 = mCursor.getColumnIndex(KEY_oz10);
			int column_oz11 = mCursor.getColumnIndex(KEY_oz11);
			int column_oz12 = mCursor.getColumnIndex(KEY_oz12);
			int column_oz13 = mCursor.getColumnIndex(KEY_oz13);
			int column_oz14 = mCursor.getColumnIndex(KEY_oz14);
			int column_oz15 = mCursor.getColumnIndex(KEY_oz15);
			int column_oz16 = mCursor.getColumnIndex(KEY_oz16);
			int column_oz17 = mCursor.getColumnIndex(KEY_oz17);
			int column_oz18 = mCursor.getColumnIndex(KEY_oz18);
			int column_oz19 = mCursor.getColumnIndex(KEY_oz19);
			int column_oz20 = mCursor.getColumnIndex(KEY_oz20);
			int column_oz21 = mCursor.getColumnIndex(KEY_oz21);
			int column_oz22 = mCursor.getColumnIndex(KEY_oz22);
			int column_oz23 = mCursor.getColumnIndex(KEY_oz23);
			int column_oz24 = mCursor.getColumnIndex(KEY_oz24);
			int column_oz25 = mCursor.getColumnIndex(KEY_oz25);
			int column_oz26 = mCursor.getColumnIndex(KEY_oz26);
			int column_oz27 = mCursor.getColumnIndex(KEY_oz27);
			int column_oz28 = mCursor.getColumnIndex(KEY_oz28);
			int column_oz29 = mCursor.getColumnIndex(KEY_oz29);
			int column_oz30 = mCursor.getColumnIndex(KEY_oz30);
			int column_oz31 = mCursor.getColumnIndex(KEY_oz31);
			int column_oz32 = mCursor.getColumnIndex(KEY_oz32);
			int column_oz33 = mCursor.getColumnIndex(KEY_oz33);
			int column_oz34 = mCursor.getColumnIndex(KEY_oz34);
			int column_oz35 = mCursor.getColumnIndex(KEY_oz35);
			int column_oz36 = mCursor.getColumnIndex(KEY_oz36);

			// An empty table skips the loop and yields an empty list.
			if (mCursor.moveToFirst()) {
				do {
					String id = mCursor.getString(column_id);
					String selected_cup = mCursor.getString(column_selected_cup);
					String selected_unit = mCursor.getString(column_selected_unit);
					String total = mCursor.getString(column_total);
					String date = mCursor.getString(column_date);
					String oz1 = mCursor.getString(column_oz1);
					String oz2 = mCursor.getString(column_oz2);
					String oz3 = mCursor.getString(column_oz3);
					String oz4 = mCursor.getString(column_oz4);
					String oz5 = mCursor.getString(column_oz5);
					String oz6 = mCursor.getString(column_oz6);
					String oz7 = mCursor.getString(column_oz7);
					String oz8 = mCursor.getString(column_oz8);
					String oz9 = mCursor.getString(column_oz9);
					String oz10 = mCursor.getString(column_oz10);
					String oz11 = mCursor.getString(column_oz11);
					String oz12 = mCursor.getString(column_oz12);
					String oz13 = mCursor.getString(column_oz13);
					String oz14 = mCursor.getString(column_oz14);
					String oz15 = mCursor.getString(column_oz15);
					String oz16 = mCursor.getString(column_oz16);
					String oz17 = mCursor.getString(column_oz17);
					String oz18 = mCursor.getString(column_oz18);
					String oz19 = mCursor.getString(column_oz19);
					String oz20 = mCursor.getString(column_oz20);
					String oz21 = mCursor.getString(column_oz21);
					String oz22 = mCursor.getString(column_oz22);
					String oz23 = mCursor.getString(column_oz23);
					String oz24 = mCursor.getString(column_oz24);
					String oz25 = mCursor.getString(column_oz25);
					String oz26 = mCursor.getString(column_oz26);
					String oz27 = mCursor.getString(column_oz27);
					String oz28 = mCursor.getString(column_oz28);
					String oz29 = mCursor.getString(column_oz29);
					String oz30 = mCursor.getString(column_oz30);
					String oz31 = mCursor.getString(column_oz31);
					String oz32 = mCursor.getString(column_oz32);
					String oz33 = mCursor.getString(column_oz33);
					String oz34 = mCursor.getString(column_oz34);
					String oz35 = mCursor.getString(column_oz35);
					String oz36 = mCursor.getString(column_oz36);

					// The constructor argument order is identical to getWaterByDate and
					// getTotalWaterList; a change to NewWaterBean's parameters has to be made in
					// all three places.
					NewWaterBean mContact = new NewWaterBean(id, selected_cup, selected_unit, total, date, oz1, oz2, oz3, oz4, oz5, oz6, oz7, oz8, oz9, oz10, oz11, oz12,
							oz13, oz14, oz15, oz16, oz17, oz18, oz19, oz20, oz21, oz22, oz23, oz24, oz25, oz26, oz27,
							oz28, oz29, oz30, oz31, oz32, oz33, oz34, oz35, oz36);
					list.add(mContact);
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		} catch (Exception e) {
			// The log tag is shared with the other readers, so a failure here shows up under the
			// same tag as failures in getTotalWaterList and deleteWaterInfo.
			Log.e("all_contact", "" + e);
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return list;
	}

	/**
	 * Counts rows by running SELECT * and reading the cursor's row count. getCount makes the
	 * cursor step through the whole result to count it.
	 */
	int getWaterTotalCount(SQLiteDatabase db) {
		int count=0;
		try {
			Cursor mCursor = db.rawQuery("SELECT * FROM " + TABLE_WATER, null);
			// The null and isClosed checks guard the count. The cursor is closed inside this block
			// once the count has been read.
			if (mCursor !=null && !mCursor.isClosed()) {
				count = mCursor.getCount();
				mCursor.close();
			}
		}catch (Exception e){
			// A failed query is printed and 0 is returned, which looks the same to a caller as an
			// empty table.
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Overwrites every non-id column of the row whose id equals the bean's item id.
	 */
	void updateWaterTable(SQLiteDatabase db,NewWaterBean waterBean) {
		ContentValues values = new ContentValues();

		// The item id is used only in the WHERE clause and is never put into the values, so an
		// update can never change a row's primary key.
		String id = waterBean.getKEY_itemID();
		String selected_cup = waterBean.getKEY_selected_cup();
		String selected_unit = waterBean.getKEY_selected_unit();
		String total = waterBean.getKEY_total();
		String date = waterBean.getKEY_date();
		String oz1 = waterBean.getKEY_oz1();
		String oz2 = waterBean.getKEY_oz2();
		String oz3 = waterBean.getKEY_oz3();
		String oz4 = waterBean.getKEY_oz4();
		String oz5 = waterBean.getKEY_oz5();
		String oz6 = waterBean.getKEY_oz6();
		String oz7 = waterBean.getKEY_oz7();
		String oz8 = waterBean.getKEY_oz8();
		String oz9 = waterBean.getKEY_oz9();
		String oz10 = waterBean.getKEY_oz10();
		String oz11 = waterBean.getKEY_oz11();
		String oz12 = waterBean.getKEY_oz12();
		String oz13 = waterBean.getKEY_oz13();
		String oz14 = waterBean.getKEY_oz14();
		String oz15 = waterBean.getKEY_oz15();
		String oz16 = waterBean.getKEY_oz16();
		String oz17 = waterBean.getKEY_oz17();
		String oz18 = waterBean.getKEY_oz18();
		String oz19 = waterBean.getKEY_oz19();
		String oz20 = waterBean.getKEY_oz20();
		String oz21 = waterBean.getKEY_oz21();
		String oz22 = waterBean.getKEY_oz22();
		String oz23 = waterBean.getKEY_oz23();
		String oz24 = waterBean.getKEY_oz24();
		String oz25 = waterBean.getKEY_oz25();
		String oz26 = waterBean.getKEY_oz26();
		String oz27 = waterBean.getKEY_oz27();
		String oz28 = waterBean.getKEY_oz28();
		String oz29 = waterBean.getKEY_oz29();
		String oz30 = waterBean.getKEY_oz30();
		String oz31 = waterBean.getKEY_oz31();
		String oz32 = waterBean.getKEY_oz32();
		String oz33 = waterBean.getKEY_oz33();
		String oz34 = waterBean.getKEY_oz34();
		String oz35 = waterBean.getKEY_oz35();
		String oz36 = waterBean.getKEY_oz36();

		// Every column is written, including date. A field left null on the bean therefore clears
		// that column instead of keeping its old value.
		values.put(KEY_selected_cup, selected_cup);
		values.put(KEY_selected_unit, selected_unit);
		values.put(KEY_total, total);
		values.put(KEY_date, date);
		values.put(KEY_oz1, oz1);
		values.put(KEY_oz2, oz2);
		values.put(KEY_oz3, oz3);
		values.put(KEY_oz4, oz4);
		values.put(KEY_oz5, oz5);
		values.put(KEY_oz6, oz6);
		values.put(KEY_oz7, oz7);
		values.put(KEY_oz8, oz8);
		values.put(KEY_oz9, oz9);
		values.put(KEY_oz10, oz10);
		values.put(KEY_oz11, oz11);
		values.put(KEY_oz12, oz12);
		values.put(KEY_oz13, oz13);
		values.put(KEY_oz14, oz14);
		values.put(KEY_oz15, oz15);
		values.put(KEY_oz16, oz16);
		values.put(KEY_oz17, oz17);
		values.put(KEY_oz18, oz18);
		values.put(KEY_oz19, oz19);
		values.put(KEY_oz20, oz20);
		values.put(KEY_oz21, oz21);
		values.put(KEY_oz22, oz22);
		values.put(KEY_oz23, oz23);
		values.put(KEY_oz24, oz24);
		values.put(KEY_oz25, oz25);
		values.put(KEY_oz26, oz26);
		values.put(KEY_oz27, oz27);
		values.put(KEY_oz28, oz28);
		values.put(KEY_oz29, oz29);
		values.put(KEY_oz30, oz30);
		values.put(KEY_oz31, oz31);
		values.put(KEY_oz32, oz32);
		values.put(KEY_oz33, oz33);
		values.put(KEY_oz34, oz34);
		values.put(KEY_oz35, oz35);
		values.put(KEY_oz36, oz36);

		// The id is bound as text. Because the id column has INTEGER affinity, SQLite converts a
		// numeric string such as "5" before comparing, so it matches row 5. The number of rows
		// changed is ignored, so an id with no matching row updates nothing and raises no error.
		db.update(TABLE_WATER, values, KEY_ID + " = ?", new String[] { id });
	}

	/**
	 * Removes every row by passing a null WHERE clause. The table and its columns remain, so
	 * inserts can follow without calling createWaterTable again.
	 */
	void deleteWaterTable(SQLiteDatabase db) {
		db.delete(TABLE_WATER, null, null);
	}

	/**
	 * Deletes the single row whose id equals the bean's item id.
	 */
	void deleteWaterInfo(SQLiteDatabase db, NewWaterBean waterBean) {
		try {
			// The id is passed as a bind argument rather than concatenated into the SQL. An id
			// that matches no row deletes nothing and raises no error.
			db.execSQL("Delete FROM " + TABLE_WATER + " where " + KEY_ID
					+ " = ?", new Object[] { waterBean.getKEY_itemID() });
		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller gets no signal of whether the row was
			// actually removed.
			Log.e("all_contact", "" + e);
		}
	}
}
