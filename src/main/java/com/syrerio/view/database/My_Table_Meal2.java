/*
 * Stores and reads meal food rows in one SQLite table, MY_MEAL_TABLE_2, using a database handle
 * that each caller passes in, so the class holds no connection or other state of its own.
 * Create_My_Table_Meal2 builds the table, and checkColumnExist then adds the nf_type_personal
 * column, which the CREATE statement leaves out. Because addFood writes that column, both steps
 * must run before the first insert. addFood maps an NT_FoodBean onto one row, and the two delete
 * methods remove matching rows or all rows. getMyFoodList reads rows back into beans, highest id
 * first, keeping one bean per item and brand name pair and building a display name from both.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

/**
 * Package-private, so only code in the database package can call it; every method works on
 * whatever SQLiteDatabase it is given, and the write methods need a writable one.
 */
class My_Table_Meal2 {
	/**
	 * The table name is also written out literally in both SQL strings of checkColumnExist, so
	 * renaming the table means changing those strings as well.
	 */
	private static final String TABLE_FOOD = "MY_MEAL_TABLE_2";
	// Table Columns names..................................

	

	private static final String KEY_ID = "id";
	/**
	 * Each KEY_ constant is a column name shared by the CREATE statement, the ContentValues keys
	 * in addFood and the cursor lookups in getMyFoodList; a name changed in only one of those
	 * places breaks the others.
	 */
	private static final String KEY_item_id = "item_id";
	private static final String KEY_item_name = "item_name";
	private static final String KEY_brand_id = "brand_id";
	private static final String KEY_brand_name = "brand_name";
	private static final String KEY_nf_calories = "nf_calories";
	private static final String KEY_nf_total_fat = "nf_total_fat";
	private static final String KEY_nf_saturated_fat = "nf_saturated_fat";
	private static final String KEY_nf_trans_fatty_acid = "nf_trans_fatty_acid";
	private static final String KEY_nf_polyunsaturated_fat = "nf_polyunsaturated_fat";
	private static final String KEY_nf_monounsaturated_fat = "nf_monounsaturated_fat";
	private static final String KEY_nf_cholesterol = "nf_cholesterol";
	private static final String KEY_nf_sodium = "nf_sodium";
	private static final String KEY_nf_total_carbohydrate = "nf_total_carbohydrate";
	private static final String KEY_nf_sugars = "nf_sugars";
	private static final String KEY_nf_protein = "nf_protein";
	private static final String KEY_nf_serving_size_qty = "nf_serving_size_qty";
	private static final String KEY_nf_serving_size_unit = "nf_serving_size_unit";
	private static final String KEY_nf_serving_weight_grams = "nf_serving_weight_grams";
	private static final String KEY_nf_remote_db_key = "nf_remote_db_key";
	private static final String KEY_nf_remote_db_id = "nf_remote_db_id";
	private static final String KEY_nf_date = "nf_date";
	private static final String KEY_nf_day = "nf_day";
	private static final String KEY_nf_month = "nf_month";
	private static final String KEY_nf_type = "nf_type";

	private static final String KEY_TotalItem = "total_Item";

	private static final String KEY_nf_dietary_fiber = "nf_dietary_fiber";
	private static final String KEY_nf_calcium = "nf_calcium";
	/**
	 * This column is not part of the CREATE statement; it exists only after checkColumnExist has
	 * added it with ALTER TABLE.
	 */
	private static final String KEY_nf_type_personal = "nf_type_personal";
	private static final String KEY_nf_potassium = "nf_potassium";
	private static final String KEY_nf_sugar_added = "nf_sugar_added";
	private static final String KEY_nf_vitamin_d_mcg = "nf_vitamin_d_mcg";
	private static final String KEY_nf_sugar_alcohol = "nf_sugar_alcohol";
	private static final String KEY_nf_caffeine = "nf_caffeine";
	private static final String KEY_nf_vitamin_d3 = "nf_vitamin_d3";
	private static final String KEY_nf_choline = "nf_choline";
	private static final String KEY_nf_copper = "nf_copper";
	private static final String KEY_nf_folate_dfe = "nf_folate_dfe";
	private static final String KEY_nf_magnesium = "nf_magnesium";
	private static final String KEY_nf_niacin = "nf_niacin";
	private static final String KEY_nf_vitamin_b12 = "nf_vitamin_b12";
	private static final String KEY_nf_phosphorus = "nf_phosphorus";
	private static final String KEY_nf_pantothenic_acid = "nf_pantothenic_acid";
	private static final String KEY_nf_retinol = "nf_retinol";
	private static final String KEY_nf_riboflavin = "nf_riboflavin";
	private static final String KEY_nf_selenium = "nf_selenium";
	private static final String KEY_nf_thiamin = "nf_thiamin";
	private static final String KEY_nf_vitamin_e_alpha_tocopherol = "nf_vitamin_e_alpha_tocopherol";
	private static final String KEY_nf_vitamin_e_added = "nf_vitamin_e_added";
	private static final String KEY_nf_vitamin_a_rae = "nf_vitamin_a_rae";
	private static final String KEY_nf_vitamin_b6 = "nf_vitamin_b6";
	private static final String KEY_nf_vitamin_k = "nf_vitamin_k";
	private static final String KEY_nf_zinc = "nf_zinc";
	private static final String KEY_nf_carotene_beta = "nf_carotene_beta";
	private static final String KEY_nf_folic_acid = "nf_folic_acid";
	private static final String KEY_nf_manganese = "nf_manganese";
	private static final String KEY_nf_vitamin_a_iu = "nf_vitamin_a_iu";
	/**
	 * The iron and vitamin C columns carry a _dv suffix but are filled from getNf_iron and
	 * getNf_vitamin_c, and they are read back into the bean's iron and vitamin C slots.
	 */
	private static final String KEY_nf_iron_dv = "nf_iron_dv";
	private static final String KEY_nf_vitamin_c_dv = "nf_vitamin_c_dv";

	
	
	

	/*************** Create Table ****************/
	

	void Create_My_Table_Meal2(SQLiteDatabase db) {
		// Every value column is TEXT except nf_date, whose DATE type gives it SQLite's NUMERIC
		// affinity, so nutrient numbers come back as strings and need parsing before any
		// arithmetic or numeric ordering. Because id is AUTOINCREMENT, SQLite picks an id above
		// any used before whenever an insert leaves it null.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_FOOD + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_item_id + " TEXT," + KEY_item_name + " TEXT,"
				+ KEY_brand_id + " TEXT," + KEY_brand_name + " TEXT,"
				+ KEY_nf_calories + " TEXT," + KEY_nf_total_fat + " TEXT,"
				+ KEY_nf_saturated_fat + " TEXT,"
				+ KEY_nf_trans_fatty_acid + " TEXT,"
				+ KEY_nf_polyunsaturated_fat + " TEXT,"
				+ KEY_nf_monounsaturated_fat + " TEXT,"
				+ KEY_nf_cholesterol + " TEXT," + KEY_nf_sodium + " TEXT,"
				+ KEY_nf_total_carbohydrate + " TEXT," + KEY_nf_sugars
				+ " TEXT," + KEY_nf_protein + " TEXT,"
				+ KEY_nf_serving_size_qty + " TEXT,"
				+ KEY_nf_serving_size_unit + " TEXT,"
				+ KEY_nf_serving_weight_grams + " TEXT,"
				+ KEY_nf_remote_db_key + " TEXT," + KEY_nf_remote_db_id
				+ " TEXT," + KEY_nf_date + " DATE," + KEY_nf_day + " TEXT,"
				+ KEY_nf_month + " TEXT," + KEY_nf_type + " TEXT,"
				+ KEY_TotalItem + " TEXT," + KEY_nf_dietary_fiber + " TEXT,"
				+ KEY_nf_calcium + " TEXT," + KEY_nf_potassium + " TEXT,"
				+ KEY_nf_sugar_added + " TEXT," + KEY_nf_vitamin_d_mcg
				+ " TEXT," + KEY_nf_sugar_alcohol + " TEXT,"
				+ KEY_nf_caffeine + " TEXT," + KEY_nf_vitamin_d3 + " TEXT,"
				+ KEY_nf_choline + " TEXT," + KEY_nf_copper + " TEXT,"
				+ KEY_nf_folate_dfe + " TEXT," + KEY_nf_magnesium + " TEXT,"
				+ KEY_nf_niacin + " TEXT," + KEY_nf_vitamin_b12 + " TEXT,"
				+ KEY_nf_phosphorus + " TEXT," + KEY_nf_pantothenic_acid
				+ " TEXT," + KEY_nf_retinol + " TEXT," + KEY_nf_riboflavin
				+ " TEXT," + KEY_nf_selenium + " TEXT," + KEY_nf_thiamin
				+ " TEXT," + KEY_nf_vitamin_e_alpha_tocopherol + " TEXT,"
				+ KEY_nf_vitamin_e_added + " TEXT," + KEY_nf_vitamin_a_rae
				+ " TEXT," + KEY_nf_vitamin_b6 + " TEXT," + KEY_nf_vitamin_k
				+ " TEXT," + KEY_nf_zinc + " TEXT," + KEY_nf_carotene_beta
				+ " TEXT," + KEY_nf_folic_acid + " TEXT," + KEY_nf_manganese
				+ " TEXT," + KEY_nf_vitamin_a_iu + " TEXT," + KEY_nf_iron_dv
				+ " TEXT," + KEY_nf_vitamin_c_dv + " TEXT" + ")";
		// The statement has no IF NOT EXISTS, so execSQL throws if the table is already there; it
		// must run only once per database.
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	

	void checkColumnExist(SQLiteDatabase db) {
		// Only the result's column names are used. SELECT * exposes every column even when the
		// table has no rows, and getColumnIndex returns -1 for a name that is not among them.
		Cursor c = db.rawQuery("SELECT * FROM MY_MEAL_TABLE_2", null);
		if (c.getColumnIndex(KEY_nf_type_personal) == -1) {
			// Existing rows get NULL in the new column. Once the column exists the check above
			// finds it, so calling this method again changes nothing.
			db.execSQL("ALTER TABLE MY_MEAL_TABLE_2 ADD COLUMN "
					+ KEY_nf_type_personal + " TEXT");
		}
		c.close();
	}

	/*************** Add Data in Table **************/

	void addFood(SQLiteDatabase db, NT_FoodBean itemBean) {
		// Keys are column names, so a key the table lacks, such as nf_type_personal before
		// checkColumnExist has run, makes the insert fail. SQLiteDatabase.insert reports failure
		// by returning -1 instead of throwing, and that result is not used, so the caller gets no
		// signal when a row is rejected.
		ContentValues values = new ContentValues();
		// The row id is taken from the bean instead of being left to AUTOINCREMENT; an id that
		// matches an existing row is rejected by the primary key.
		values.put(KEY_ID, itemBean.getID());
		values.put(KEY_item_id, itemBean.getItem_id());

		values.put(KEY_item_name, itemBean.getItem_name());

		values.put(KEY_brand_id, itemBean.getBrand_id());

		values.put(KEY_brand_name, itemBean.getBrand_name());

		values.put(KEY_nf_calories, itemBean.getNf_calories());
		values.put(KEY_nf_total_fat, itemBean.getNf_total_fat());
		values.put(KEY_nf_saturated_fat, itemBean.getNf_saturated_fat());
		values.put(KEY_nf_trans_fatty_acid, itemBean.getNf_trans_fatty_acid());

		values.put(KEY_nf_polyunsaturated_fat,
				itemBean.getNf_polyunsaturated_fat());
		values.put(KEY_nf_monounsaturated_fat,
				itemBean.getNf_monounsaturated_fat());

		values.put(KEY_nf_cholesterol, itemBean.getNf_cholesterol());
		values.put(KEY_nf_sodium, itemBean.getNf_sodium());
		values.put(KEY_nf_total_carbohydrate,
				itemBean.getNf_total_carbohydrate());
		values.put(KEY_nf_sugars, itemBean.getNf_sugars());
		values.put(KEY_nf_protein, itemBean.getNf_protein());
		values.put(KEY_nf_serving_size_qty, itemBean.getNf_serving_size_qty());

		values.put(KEY_nf_serving_size_unit,
				itemBean.getNf_serving_size_unit());

		values.put(KEY_nf_serving_weight_grams,
				itemBean.getNf_calories_from_fat());

		values.put(KEY_nf_remote_db_key, itemBean.getNf_remote_db_key());
		values.put(KEY_nf_remote_db_id, itemBean.getNf_remote_db_id());
		values.put(KEY_nf_date, itemBean.getNf_date());
		values.put(KEY_nf_day, itemBean.getNf_day());
		values.put(KEY_nf_month, itemBean.getNf_month());
		values.put(KEY_nf_type, itemBean.getNf_type());
		values.put(KEY_TotalItem, itemBean.getNf_totalItem());

		values.put(KEY_nf_dietary_fiber, itemBean.getNf_dietary_fiber());
		values.put(KEY_nf_calcium, itemBean.getNf_calcium());

		values.put(KEY_nf_type_personal, itemBean.getNf_type_personal());

		values.put(KEY_nf_potassium, itemBean.getNf_potassium());
		values.put(KEY_nf_sugar_added, itemBean.getNf_sugar_added());
		values.put(KEY_nf_vitamin_d_mcg, itemBean.getNf_vitamin_d_mcg());
		values.put(KEY_nf_sugar_alcohol, itemBean.getNf_sugar_alcohol());
		values.put(KEY_nf_caffeine, itemBean.getNf_caffeine());
		values.put(KEY_nf_vitamin_d3, itemBean.getNf_vitamin_d3());
		values.put(KEY_nf_choline, itemBean.getNf_choline());
		values.put(KEY_nf_copper, itemBean.getNf_copper());
		values.put(KEY_nf_folate_dfe, itemBean.getNf_folate_dfe());
		values.put(KEY_nf_magnesium, itemBean.getNf_magnesium());
		values.put(KEY_nf_niacin, itemBean.getNf_niacin());
		values.put(KEY_nf_vitamin_b12, itemBean.getNf_vitamin_b12());
		values.put(KEY_nf_phosphorus, itemBean.getNf_phosphorus());
		values.put(KEY_nf_pantothenic_acid, itemBean.getNf_pantothenic_acid());
		values.put(KEY_nf_retinol, itemBean.getNf_retinol());
		values.put(KEY_nf_riboflavin, itemBean.getNf_riboflavin());
		values.put(KEY_nf_selenium, itemBean.getNf_selenium());
		values.put(KEY_nf_thiamin, itemBean.getNf_thiamin());
		values.put(KEY_nf_vitamin_e_alpha_tocopherol,
				itemBean.getNf_vitamin_e_alpha_tocopherol());
		values.put(KEY_nf_vitamin_e_added, itemBean.getNf_vitamin_e_added());
		values.put(KEY_nf_vitamin_a_rae, itemBean.getNf_vitamin_a_rae());
		values.put(KEY_nf_vitamin_b6, itemBean.getNf_vitamin_b6());
		values.put(KEY_nf_vitamin_k, itemBean.getNf_vitamin_k());
		values.put(KEY_nf_zinc, itemBean.getNf_zinc());
		values.put(KEY_nf_carotene_beta, itemBean.getNf_carotene_beta());
		values.put(KEY_nf_folic_acid, itemBean.getNf_folic_acid());
		values.put(KEY_nf_manganese, itemBean.getNf_manganese());
		values.put(KEY_nf_vitamin_a_iu, itemBean.getNf_vitamin_a_iu());
		values.put(KEY_nf_iron_dv, itemBean.getNf_iron());
		values.put(KEY_nf_vitamin_c_dv, itemBean.getNf_vitamin_c());

		// Inserting Row
		db.insert(TABLE_FOOD, null, values);

	}

	/************** Delete data from Table *************/
	void deleteFoodInfoMyFood(SQLiteDatabase db, String item_name,
			String brand_name) {
		// Both names must match exactly under SQLite's default case-sensitive comparison, unlike
		// the case-insensitive duplicate check in getMyFoodList. For example, deleting ("Oats",
		// "Acme") leaves a row stored as ("oats", "Acme"). Every matching row is removed, so all
		// copies of one item and brand go together.
		db.delete(TABLE_FOOD, "item_name = ? and brand_name = ?", new String[] { item_name, brand_name });
	}

	void deleteAllMyFoodTable(SQLiteDatabase db) {
	// A null where clause deletes every row but keeps the table and its columns; AUTOINCREMENT
	// still continues from the highest id used before.
	db.delete(TABLE_FOOD, null, null);
	}

	/********************* Get data From table ******************/
	ArrayList<NT_FoodBean> getMyFoodList(SQLiteDatabase db) {

		// The list is created before the try so it survives an exception and can still be
		// returned, possibly only partly filled.
		ArrayList<NT_FoodBean> itemList = new ArrayList<NT_FoodBean>();
		Cursor cursor = null;
		// Select All Query

		try {

			// Descending id puts the highest ids first, which are the latest rows when ids come
			// from AUTOINCREMENT. This order decides which duplicate survives the filter below.
			String selectQuery = "SELECT  * FROM " + TABLE_FOOD
					+ " ORDER BY id DESC";

			cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list

			if (cursor.moveToFirst()) {
				// moveToFirst returns false for an empty table, so the loop is skipped and an
				// empty list is returned.
				do {

					// Each value is looked up by column name through AppUtility rather than by
					// position, so the physical column order of the table does not matter here.
					String id = AppUtility.getColumnValueOrEmptyString(cursor,
							KEY_ID);
					String item_id = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_item_id);
					String item_name = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_item_name);
					String brand_id = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_brand_id);
					String brand_name = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_brand_name);

					String nf_calories = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_calories);
					String nf_total_fat = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_total_fat);
					String nf_saturated_fat = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_saturated_fat);
					String nf_trans_fatty_acid = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_trans_fatty_acid);

					String nf_polyunsaturated_fat = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_polyunsaturated_fat);
					String nf_monounsaturated_fat = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_monounsaturated_fat);

					String nf_cholesterol = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_cholesterol);
					String nf_sodium = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_sodium);
					String nf_total_carbohydrate = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_total_carbohydrate);
					String nf_sugars = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_sugars);
					String nf_protein = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_protein);
					String nf_serving_size_qty = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_serving_size_qty);

					String nf_serving_size_unit = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_serving_size_unit);

					String nf_serving_weight_grams = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_serving_weight_grams);

					String nf_remote_db_key = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_remote_db_key);
					String nf_remote_db_id = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_remote_db_id);
					String nf_date = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_date);
					String nf_day = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_day);
					String nf_month = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_month);
					String nf_type = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_type);
					String nf_totalItem = AppUtility
							.getColumnValueOrEmptyString(cursor, KEY_TotalItem);

					String nf_dietary_fiber = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_dietary_fiber);

					String nf_calcium = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_calcium);

					// Unlike the other columns read here, this one exists only after
					// checkColumnExist has run.
					String nf_type_personal = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_type_personal);
					String nf_potassium = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_potassium);

					String nf_sugar_added = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_sugar_added);
					String nf_vitamin_d_mcg = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_d_mcg);
					String nf_sugar_alcohol = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_sugar_alcohol);

					String nf_caffeine = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_caffeine);

					String nf_vitamin_d3 = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_d3);

					String nf_choline = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_choline);

					String nf_copper = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_copper);

					String nf_folate_dfe = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_folate_dfe);

					String nf_magnesium = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_magnesium);

					String nf_niacin = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_niacin);

					String nf_vitamin_b12 = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_b12);

					String nf_phosphorus = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_phosphorus);

					String nf_pantothenic_acid = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_pantothenic_acid);

					String nf_retinol = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_retinol);

					String nf_riboflavin = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_riboflavin);

					String nf_selenium = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_selenium);

					String nf_thiamin = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_thiamin);

					String nf_vitamin_e_alpha_tocopherol = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_e_alpha_tocopherol);

					String nf_vitamin_e_added = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_e_added);

					String nf_vitamin_a_rae = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_a_rae);

					String nf_vitamin_b6 = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_b6);

					String nf_vitamin_k = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_k);

					String nf_zinc = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_zinc);

					String nf_carotene_beta = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_carotene_beta);

					String nf_folic_acid = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_folic_acid);

					String nf_manganese = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_manganese);

					String nf_vitamin_a_iu = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_a_iu);

					String nf_iron = AppUtility.getColumnValueOrEmptyString(
							cursor, KEY_nf_iron_dv);

					String nf_vitamin_c = AppUtility
							.getColumnValueOrEmptyString(cursor,
									KEY_nf_vitamin_c_dv);

					// The arguments are positional and must follow NT_FoodBean's constructor order
					// exactly. Four empty strings fill the slots between calcium and potassium.
					// nf_type_personal is not among the arguments, so it is set separately on the
					// next statement.
					NT_FoodBean item = new NT_FoodBean(id, item_id, item_name,
							brand_id, brand_name, nf_calories, nf_total_fat,
							nf_saturated_fat, nf_trans_fatty_acid,
							nf_polyunsaturated_fat, nf_monounsaturated_fat,
							nf_cholesterol, nf_sodium, nf_total_carbohydrate,
							nf_sugars, nf_protein, nf_serving_size_qty,
							nf_serving_size_unit, nf_serving_weight_grams,
							nf_remote_db_key, nf_remote_db_id, nf_date, nf_day,
							nf_month, nf_type, nf_totalItem, nf_dietary_fiber,
							nf_calcium, "", "", "", "", nf_potassium,
							nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol,
							nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper,
							nf_folate_dfe, nf_magnesium, nf_niacin,
							nf_vitamin_b12, nf_phosphorus, nf_pantothenic_acid,
							nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin,
							nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added,
							nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k,
							nf_zinc, nf_carotene_beta, nf_folic_acid,
							nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c);

					item.setNf_type_personal(nf_type_personal);

					// These values are read straight from the cursor rather than through
					// AppUtility, so a NULL column gives null here instead of a fallback value.
					String brandname = cursor.getString(cursor
							.getColumnIndex(KEY_brand_name));
					String itemname = cursor.getString(cursor
							.getColumnIndex(KEY_item_name));

					// The brand is shown as a prefix unless it is Nutritionix or USDA in any
					// letter case, empty, or a single space. For example, brand Acme with item
					// Oats gives "Acme Oats", while brand usda with item Oats gives "Oats". A null
					// brand makes equalsIgnoreCase throw, and the catch below then ends the scan.
					if (!brandname.equalsIgnoreCase("Nutritionix")
							&& !brandname.equalsIgnoreCase("USDA")
							&& !brandname.equalsIgnoreCase("")
							&& !brandname.equalsIgnoreCase(" ")) {
						brandname = brandname + " ";

					} else
						brandname = "";

					item.setBrandItemName(brandname + itemname);

					String filterItemName = (cursor.getString(cursor
							.getColumnIndex(KEY_item_name)));
					String filterBrandname = (cursor.getString(cursor
							.getColumnIndex(KEY_brand_name)));

					// skip rows whose item and brand name are already listed
					boolean found = false;
					// A linear scan over the beans already kept, comparing both names
					// case-insensitively. Rows arrive highest id first, so the first row of each
					// pair wins: ids 7 ("Oats", "Acme") and 3 ("oats", "ACME") keep only id 7. The
					// cost grows with the square of the row count.
					for (int j = 0; j < itemList.size(); j++) {

						if (itemList.get(j).getItem_name()
								.equalsIgnoreCase(filterItemName)
								&& itemList.get(j).getBrand_name()
										.equalsIgnoreCase(filterBrandname)) {
							found = true;
							break;
						}

					}

					if (!found) {
						// New pairs are appended, so the kept beans stay in descending id order.
						itemList.add(item);

					}

				} while (cursor.moveToNext());

			}

			// Returning inside the try still runs the finally block, so the cursor is closed
			// before the caller receives the list.
			return itemList;

		} catch (Exception e) {
			// Any exception, including one thrown partway through the rows, is only printed;
			// control then falls through to the final return with whatever was added before it.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}

		// Reached only after an exception; the method returns the possibly partial list rather
		// than null.
		return itemList;

	}

}
