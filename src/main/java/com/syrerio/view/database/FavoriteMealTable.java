/*
 * Stores favourite foods in one SQLite table, favorite_meal_table, whose columns hold an item's
 * identity, brand, date fields and dozens of nutrient values as text. Rows arrive in two ways. One
 * arrives at a time from an NT_FoodBean, and is skipped when a row with the same item and brand
 * name already exists, ignoring case. Many arrive in bulk from the first JSON array passed in,
 * inside a single transaction. Other methods rewrite server ids, delete rows, count rows, list
 * server ids, and rebuild NT_FoodBean objects from rows, one reader keeping only the newest row
 * per item and brand. Every method takes the SQLiteDatabase from its caller, so
 * CreateFavoriteMealTable must already have run on that database.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class holds no instance fields, only constants, and each method works on the database handle
 * passed in; only getAllFavoriteMeal is synchronized, and that lock is held on this object alone.
 */
class FavoriteMealTable {

	// Favorite meal table

	private static final String TABLE_FAVORITE_MEAL = "favorite_meal_table";
	/**
	 * These constants are the column names used by ContentValues and by cursor lookups.
	 * insertFavoriteMealOptimized spells the same names literally inside its SQL string, so
	 * renaming a constant here also needs that string changed.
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
	/**
	 * Filled from the bean by insertFavoriteMeal but always written as an empty string by
	 * insertFavoriteMealOptimized.
	 */
	private static final String KEY_TotalItem = "total_Item";
	private static final String KEY_nf_dietary_fiber = "nf_dietary_fiber";
	/**
	 * The bulk insert fills this column from the JSON key nf_calcium_dv, not from a key named
	 * nf_calcium.
	 */
	private static final String KEY_nf_calcium = "nf_calcium";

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
	private static final String KEY_nf_iron_dv = "nf_iron_dv";
	private static final String KEY_nf_vitamin_c_dv = "nf_vitamin_c_dv";
	/**
	 * Written from the bean on single inserts and written empty by the bulk insert; neither reader
	 * loads it, and both pass an empty string in its place.
	 */
	private static final String KEY_nf_type_personal = "nf_type_personal";
	/**
	 * Holds the server-side id of a favourite, separate from the local primary key KEY_ID. The
	 * bulk insert copies the JSON "id" here, and updateServerIdForOldFavData rewrites it.
	 */
	private static final String KEY_SERVER_ID = "server_id";
	/**
	 * Both insert paths store "1" here, and neither reader loads it.
	 */
	private static final String KEY_FAVORITE = "favorite";
	/**
	 * Declared INTEGER PRIMARY KEY, so SQLite assigns it when an insert gives no value, and
	 * neither insert supplies one. Rows inserted later normally get larger values, which
	 * getFavoriteMealByDifrItemID relies on when it orders by this column descending.
	 */
	private static final String KEY_ID = "id";


	/*
	   Table Favorite Meal queries starts from here ...
	*/

	// create Favorite Meal Table
	void CreateFavoriteMealTable(SQLiteDatabase db) {

		// Every column is TEXT except id, an INTEGER PRIMARY KEY, and nf_date, declared DATE,
		// which SQLite gives numeric affinity, so a date string that is not a plain number stays
		// text. There is no IF NOT EXISTS, so running this on a database that already has the
		// table throws an SQLException. No uniqueness constraint covers item and brand names; only
		// the check in insertFavoriteMeal keeps them distinct. The column order here does not
		// matter to either insert, since both name their columns.
		db.execSQL("CREATE TABLE " + TABLE_FAVORITE_MEAL + "(" + KEY_ID + " INTEGER PRIMARY KEY,"+KEY_SERVER_ID+ " TEXT," + KEY_item_id
				+ " TEXT," + KEY_item_name + " TEXT," + KEY_brand_id
				+ " TEXT," + KEY_brand_name + " TEXT," + KEY_nf_calories
				+ " TEXT," + KEY_nf_total_fat + " TEXT," + KEY_nf_saturated_fat
				+ " TEXT," + KEY_nf_trans_fatty_acid + " TEXT,"
				+ KEY_nf_polyunsaturated_fat + " TEXT,"+ KEY_nf_monounsaturated_fat  + " TEXT,"+ KEY_nf_cholesterol +" TEXT,"+KEY_nf_sodium
				+ " TEXT," +KEY_nf_total_carbohydrate+ " TEXT,"+KEY_nf_sugars+ " TEXT,"
				+KEY_nf_protein+ " TEXT," +KEY_nf_serving_size_qty+ " TEXT,"+KEY_nf_serving_size_unit+" TEXT,"+KEY_nf_serving_weight_grams
				+ " TEXT," +KEY_nf_remote_db_key + " TEXT,"+KEY_nf_remote_db_id+ " TEXT,"+KEY_nf_date+" DATE,"+KEY_nf_day+" TEXT,"+KEY_nf_month
				+ " TEXT,"+KEY_nf_type + " TEXT,"+KEY_TotalItem+" TEXT,"+KEY_nf_dietary_fiber+ " TEXT,"+KEY_FAVORITE+" TEXT,"
				+ KEY_nf_calcium+ " TEXT,"+KEY_nf_type_personal+ " TEXT,"+KEY_nf_potassium + " TEXT,"+KEY_nf_sugar_added+ " TEXT,"+ KEY_nf_vitamin_d_mcg
				+ " TEXT,"+KEY_nf_sugar_alcohol+ " TEXT,"+KEY_nf_caffeine+ " TEXT,"+ KEY_nf_vitamin_d3+ " TEXT,"+KEY_nf_choline+ " TEXT,"
				+ KEY_nf_copper+ " TEXT,"+KEY_nf_folate_dfe+ " TEXT,"+ KEY_nf_magnesium+ " TEXT,"+KEY_nf_niacin + " TEXT,"
				+ KEY_nf_vitamin_b12 + " TEXT,"+ KEY_nf_phosphorus+ " TEXT,"+KEY_nf_pantothenic_acid+ " TEXT,"+ KEY_nf_retinol
				+ " TEXT,"+KEY_nf_riboflavin+ " TEXT,"+ KEY_nf_selenium+ " TEXT," + KEY_nf_thiamin+ " TEXT,"
				+ KEY_nf_vitamin_e_alpha_tocopherol + " TEXT,"+ KEY_nf_vitamin_e_added+ " TEXT,"+ KEY_nf_vitamin_a_rae+ " TEXT,"
				+ KEY_nf_vitamin_b6+ " TEXT," +  KEY_nf_vitamin_k+ " TEXT,"+ KEY_nf_zinc+ " TEXT,"+ KEY_nf_carotene_beta+ " TEXT,"+KEY_nf_folic_acid+ " TEXT,"
				+ KEY_nf_manganese+ " TEXT,"+KEY_nf_vitamin_a_iu+ " TEXT,"+ KEY_nf_iron_dv+ " TEXT," + KEY_nf_vitamin_c_dv+ " TEXT" + ")");
	}

	// insert into FAVO_MEAL TABLE
	void insertFavoriteMeal(SQLiteDatabase db,NT_FoodBean nt_foodBean,String serverId) {


		// Values are copied from the bean into locals and then put under their columns; a getter
		// that returns null leaves an SQL NULL in that column.
		ContentValues initialValues = new ContentValues();
		String item_idfavo = nt_foodBean.getItem_id();
		String item_namefavo = nt_foodBean.getItem_name();
		String brand_idfavo = nt_foodBean.getBrand_id();
		String brand_namefavo = nt_foodBean.getBrand_name();
		String nf_caloriesfavo = nt_foodBean.getNf_calories();
		String nf_total_fatfavo = nt_foodBean.getNf_total_fat();
		String nf_saturated_fatfavo = nt_foodBean.getNf_saturated_fat();
		String nf_trans_fatty_acidfavo = nt_foodBean.getNf_trans_fatty_acid();
		String nf_polyunsaturated_fatfavo = nt_foodBean.getNf_polyunsaturated_fat();
		String nf_monounsaturated_fatfavo = nt_foodBean.getNf_monounsaturated_fat();
		String nf_cholesterolfavo = nt_foodBean.getNf_cholesterol();
		String nf_sodiumfavo = nt_foodBean.getNf_sodium();
		String nf_total_carbohydratefavo = nt_foodBean.getNf_total_carbohydrate();
		String nf_sugarsfavo = nt_foodBean.getNf_sugars();
		String nf_proteinfavo = nt_foodBean.getNf_protein();
		String nf_serving_size_qtyfavo = nt_foodBean.getNf_serving_size_qty();
		String nf_serving_size_unitfavo = nt_foodBean.getNf_serving_size_unit();
		String nf_calories_from_fatfavo = nt_foodBean.getNf_calories_from_fat();
		String nf_remote_db_keyfavo = nt_foodBean.getNf_remote_db_key();
		String nf_remote_db_idfavo = nt_foodBean.getNf_remote_db_id();
		// Date, day, month, type and total item are taken from the bean as they are; no format is
		// checked or derived here.
		String date = nt_foodBean.getNf_date();
		String day = nt_foodBean.getNf_day();
		String month = nt_foodBean.getNf_month();
		String type = nt_foodBean.getNf_type();
		String totalItem = nt_foodBean.getNf_totalItem();

		String nf_dietary_fiber = nt_foodBean.getNf_dietary_fiber();
		String nf_calcium = nt_foodBean.getNf_calcium();
		String nf_type_personal = nt_foodBean.getNf_type_personal();
		String nf_potassium = nt_foodBean.getNf_potassium();
		String nf_sugar_added = nt_foodBean.getNf_sugar_added();
		String nf_vitamin_d_mcg = nt_foodBean.getNf_vitamin_d_mcg();
		String nf_sugar_alcohol = nt_foodBean.getNf_sugar_alcohol();
		String nf_caffeine = nt_foodBean.getNf_caffeine();
		String nf_vitamin_d3 = nt_foodBean.getNf_vitamin_d3();
		String nf_choline = nt_foodBean.getNf_choline();
		String nf_copper = nt_foodBean.getNf_copper();
		String nf_folate_dfe = nt_foodBean.getNf_folate_dfe();
		String nf_magnesium = nt_foodBean.getNf_magnesium();
		String nf_niacin = nt_foodBean.getNf_niacin();
		String nf_vitamin_b12 = nt_foodBean.getNf_vitamin_b12();
		String nf_phosphorus = nt_foodBean.getNf_phosphorus();
		String nf_pantothenic_acid = nt_foodBean.getNf_pantothenic_acid();
		String nf_retinol = nt_foodBean.getNf_retinol();
		String nf_riboflavin = nt_foodBean.getNf_riboflavin();
		String nf_selenium = nt_foodBean.getNf_selenium();
		String nf_thiamin = nt_foodBean.getNf_thiamin();
		String nf_vitamin_e_alpha_tocopherol = nt_foodBean.getNf_vitamin_e_alpha_tocopherol();
		String nf_vitamin_e_added = nt_foodBean.getNf_vitamin_e_added();
		String nf_vitamin_a_rae = nt_foodBean.getNf_vitamin_a_rae();
		String nf_vitamin_b6 = nt_foodBean.getNf_vitamin_b6();
		String nf_vitamin_k = nt_foodBean.getNf_vitamin_k();
		String nf_zinc = nt_foodBean.getNf_zinc();
		String nf_carotene_beta = nt_foodBean.getNf_carotene_beta();
		String nf_folic_acid = nt_foodBean.getNf_folic_acid();
		String nf_manganese = nt_foodBean.getNf_manganese();
		String nf_vitamin_a_iu = nt_foodBean.getNf_vitamin_a_iu();
		String nf_iron_dv = nt_foodBean.getNf_iron();
		String nf_vitamin_c_dv = nt_foodBean.getNf_vitamin_c();



		// id is never put into the map, so SQLite assigns the primary key for the new row.
		initialValues.put(KEY_item_id, item_idfavo);
		initialValues.put(KEY_item_name, item_namefavo);
		initialValues.put(KEY_brand_id, brand_idfavo);
		initialValues.put(KEY_brand_name, brand_namefavo);
		initialValues.put(KEY_nf_calories, nf_caloriesfavo);
		initialValues.put(KEY_nf_total_fat, nf_total_fatfavo);
		initialValues.put(KEY_nf_saturated_fat, nf_saturated_fatfavo);
		initialValues.put(KEY_nf_trans_fatty_acid, nf_trans_fatty_acidfavo);
		initialValues.put(KEY_nf_polyunsaturated_fat, nf_polyunsaturated_fatfavo);
		initialValues.put(KEY_nf_monounsaturated_fat, nf_monounsaturated_fatfavo);
		initialValues.put(KEY_nf_cholesterol, nf_cholesterolfavo);
		initialValues.put(KEY_nf_sodium, nf_sodiumfavo);
		initialValues.put(KEY_nf_total_carbohydrate, nf_total_carbohydratefavo);
		initialValues.put(KEY_nf_sugars, nf_sugarsfavo);
		initialValues.put(KEY_nf_protein, nf_proteinfavo);
		initialValues.put(KEY_nf_serving_size_qty, nf_serving_size_qtyfavo);
		initialValues.put(KEY_nf_serving_size_unit, nf_serving_size_unitfavo);
		initialValues.put(KEY_nf_serving_weight_grams, nf_calories_from_fatfavo);
		initialValues.put(KEY_nf_remote_db_key, nf_remote_db_keyfavo);
		initialValues.put(KEY_nf_remote_db_id, nf_remote_db_idfavo);
		// The server id comes from the caller's argument rather than from the bean.
		initialValues.put(KEY_SERVER_ID,serverId);
		initialValues.put(KEY_nf_date, date);
		initialValues.put(KEY_nf_day,day);
		initialValues.put(KEY_nf_month, month);
		initialValues.put(KEY_nf_type, type);
		initialValues.put(KEY_TotalItem, totalItem);
		initialValues.put(KEY_nf_dietary_fiber, nf_dietary_fiber);
		// Marks the row as a favourite with the same "1" that the bulk insert writes.
		initialValues.put(KEY_FAVORITE, "1");
		initialValues.put(KEY_nf_calcium, nf_calcium);
		initialValues.put(KEY_nf_type_personal, nf_type_personal);
		initialValues.put(KEY_nf_potassium, nf_potassium);
		initialValues.put(KEY_nf_sugar_added, nf_sugar_added);
		initialValues.put(KEY_nf_vitamin_d_mcg, nf_vitamin_d_mcg);
		initialValues.put(KEY_nf_sugar_alcohol, nf_sugar_alcohol);
		initialValues.put(KEY_nf_caffeine, nf_caffeine);
		initialValues.put(KEY_nf_vitamin_d3, nf_vitamin_d3);
		initialValues.put(KEY_nf_choline, nf_choline);
		initialValues.put(KEY_nf_copper, nf_copper);
		initialValues.put(KEY_nf_folate_dfe, nf_folate_dfe);
		initialValues.put(KEY_nf_magnesium, nf_magnesium);
		initialValues.put(KEY_nf_niacin, nf_niacin);
		initialValues.put(KEY_nf_vitamin_b12, nf_vitamin_b12);
		initialValues.put(KEY_nf_phosphorus, nf_phosphorus);
		initialValues.put(KEY_nf_pantothenic_acid, nf_pantothenic_acid);
		initialValues.put(KEY_nf_retinol, nf_retinol);
		initialValues.put(KEY_nf_riboflavin, nf_riboflavin);
		initialValues.put(KEY_nf_selenium, nf_selenium);
		initialValues.put(KEY_nf_thiamin, nf_thiamin);
		initialValues.put(KEY_nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_alpha_tocopherol);
		initialValues.put(KEY_nf_vitamin_e_added, nf_vitamin_e_added);
		initialValues.put(KEY_nf_vitamin_a_rae, nf_vitamin_a_rae);
		initialValues.put(KEY_nf_vitamin_b6, nf_vitamin_b6);
		initialValues.put(KEY_nf_vitamin_k, nf_vitamin_k);
		initialValues.put(KEY_nf_zinc, nf_zinc);
		initialValues.put(KEY_nf_carotene_beta, nf_carotene_beta);
		initialValues.put(KEY_nf_folic_acid, nf_folic_acid);
		initialValues.put(KEY_nf_manganese, nf_manganese);
		initialValues.put(KEY_nf_vitamin_a_iu, nf_vitamin_a_iu);
		initialValues.put(KEY_nf_iron_dv, nf_iron_dv);
		initialValues.put(KEY_nf_vitamin_c_dv, nf_vitamin_c_dv);

		// The duplicate check runs after the values are built and compares item and brand names
		// ignoring ASCII case. For example, adding "Oats" by "Acme" when "oats" by "ACME" is
		// already stored writes nothing. If either name is null, isFavouriteMeal returns false and
		// the row is inserted anyway.
		boolean checkAvailable = isFavouriteMeal(db,nt_foodBean.getItem_name(),nt_foodBean.getBrand_name());
		if(!checkAvailable) {
			// The return value, the new row id or -1 on failure, is not checked, so the caller
			// cannot tell whether a row was written.
			db.insert(TABLE_FAVORITE_MEAL, null, initialValues);
		}
	}



	// insert the favorite meals of a server JSON array directly into the table,
	// all rows in one transaction with a single compiled statement

	void insertFavoriteMealOptimized(SQLiteDatabase db, JSONArray[] jsonDataArr) {

		// Only the first array in jsonDataArr is read. An empty jsonDataArr throws before any
		// transaction begins, and the outer catch swallows it. Unlike insertFavoriteMeal, no name
		// and brand check is made, so every JSON entry becomes a new row even when an equal
		// favourite is already stored.
		JSONArray jsarry = null;

		try {
			jsarry = jsonDataArr[0];
			// The column list and the VALUES list both have 60 entries, and bind index n fills the
			// nth listed column. For example, index 21 is server_id and index 28 is favorite.
			// Adding a column means naming it here, adding one more "?", and binding the new index
			// in the loop.
			String insertQuery = "INSERT INTO "+
					TABLE_FAVORITE_MEAL+" (item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid," +
					" nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty," +
					" nf_serving_size_unit, nf_serving_weight_grams, nf_remote_db_key, nf_remote_db_id, server_id, nf_date, nf_day, nf_month, nf_type," +
					" total_Item, nf_dietary_fiber, favorite, nf_calcium, nf_type_personal, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg," +
					" nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12," +
					" nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added," +
					" nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu," +
					" nf_iron_dv, nf_vitamin_c_dv)" +
					" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			// All rows share one transaction, committed only when setTransactionSuccessful runs
			// after the last entry. An exception mid-loop makes endTransaction roll back every row
			// inserted so far, so the array is stored whole or not at all.
			db.beginTransaction();
			SQLiteStatement stmt = null;
			try {
				// Compiled once and reused for every entry, so the SQL is parsed a single time for
				// the whole batch.
				stmt = db.compileStatement(insertQuery);

				for (int i = 0; i < jsarry.length(); i++) {

					JSONObject getFavoriteObject = jsarry.getJSONObject(i);
					// getString turns numbers into text but throws a JSONException when a key is
					// absent. An entry missing any of the keys read below therefore aborts and
					// rolls back the whole batch.
					stmt.bindString(1, getFavoriteObject.getString("item_id"));
					stmt.bindString(2, getFavoriteObject.getString("item_name"));
					stmt.bindString(3, getFavoriteObject.getString("brand_id"));
					stmt.bindString(4, getFavoriteObject.getString("brand_name"));
					stmt.bindString(5, getFavoriteObject.getString("nf_calories"));
					stmt.bindString(6, getFavoriteObject.getString("nf_total_fat"));
					stmt.bindString(7, getFavoriteObject.getString("nf_saturated_fat"));
					// The trans fat column is written as an empty string; the JSON is not read for
					// it.
					stmt.bindString(8, "");
					stmt.bindString(9, getFavoriteObject.getString("nf_polyunsaturated_fat"));
					stmt.bindString(10, getFavoriteObject.getString("nf_monounsaturated_fat"));
					stmt.bindString(11, getFavoriteObject.getString("nf_cholesterol"));
					stmt.bindString(12, getFavoriteObject.getString("nf_sodium"));
					stmt.bindString(13, getFavoriteObject.getString("nf_total_carbohydrate"));
					stmt.bindString(14, getFavoriteObject.getString("nf_sugars"));
					stmt.bindString(15, getFavoriteObject.getString("nf_protein"));
					stmt.bindString(16, getFavoriteObject.getString("nf_serving_size_qty"));
					stmt.bindString(17, getFavoriteObject.getString("nf_serving_size_unit"));
					// The serving weight column is also written empty on this path.
					stmt.bindString(18, "");
					// The JSON keys for the remote db fields lack the nf_ prefix that the column
					// names carry.
					stmt.bindString(19, getFavoriteObject.getString("remote_db_key"));
					stmt.bindString(20, getFavoriteObject.getString("remote_db_id"));
					stmt.bindString(21, getFavoriteObject.getString("id")); // convert table_col id onto server_id
					// The JSON date is stored as given; day and month are not derived from it.
					stmt.bindString(22, getFavoriteObject.getString("date"));
					// Day and month, indexes 23 and 24, are stored as empty strings.
					stmt.bindString(23, "");
					stmt.bindString(24, "");
					stmt.bindString(25, getFavoriteObject.getString("type"));
					// total_Item is stored empty on this path.
					stmt.bindString(26,"");
					stmt.bindString(27, getFavoriteObject.getString("nf_dietary_fiber"));
					// Sets the same favourite flag value as the single insert.
					stmt.bindString(28, "1");
					// The calcium column takes the value of the JSON key nf_calcium_dv.
					stmt.bindString(29, getFavoriteObject.getString("nf_calcium_dv"));
					// nf_type_personal is stored empty on this path.
					stmt.bindString(30, "");
					stmt.bindString(31, getFavoriteObject.getString("nf_potassium"));
					stmt.bindString(32, getFavoriteObject.getString("nf_sugar_added"));
					stmt.bindString(33, getFavoriteObject.getString("nf_vitamin_d_mcg"));
					stmt.bindString(34, getFavoriteObject.getString("nf_sugar_alcohol"));
					stmt.bindString(35, getFavoriteObject.getString("nf_caffeine"));
					stmt.bindString(36, getFavoriteObject.getString("nf_vitamin_d3"));
					stmt.bindString(37, getFavoriteObject.getString("nf_choline"));
					stmt.bindString(38, getFavoriteObject.getString("nf_copper"));
					stmt.bindString(39, getFavoriteObject.getString("nf_folate_dfe"));
					stmt.bindString(40, getFavoriteObject.getString("nf_magnesium"));
					stmt.bindString(41, getFavoriteObject.getString("nf_niacin"));
					stmt.bindString(42, getFavoriteObject.getString("nf_vitamin_b12"));
					stmt.bindString(43, getFavoriteObject.getString("nf_phosphorus"));
					stmt.bindString(44, getFavoriteObject.getString("nf_pantothenic_acid"));
					stmt.bindString(45, getFavoriteObject.getString("nf_retinol"));
					stmt.bindString(46, getFavoriteObject.getString("nf_riboflavin"));
					stmt.bindString(47, getFavoriteObject.getString("nf_selenium"));
					stmt.bindString(48, getFavoriteObject.getString("nf_thiamin"));
					stmt.bindString(49, getFavoriteObject.getString("nf_vitamin_e_alpha_tocopherol"));
					stmt.bindString(50, getFavoriteObject.getString("nf_vitamin_e_added"));
					stmt.bindString(51, getFavoriteObject.getString("nf_vitamin_a_rae"));
					stmt.bindString(52, getFavoriteObject.getString("nf_vitamin_b6"));
					stmt.bindString(53, getFavoriteObject.getString("nf_vitamin_k"));
					stmt.bindString(54, getFavoriteObject.getString("nf_zinc"));
					stmt.bindString(55, getFavoriteObject.getString("nf_carotene_beta"));
					stmt.bindString(56, getFavoriteObject.getString("nf_folic_acid"));
					stmt.bindString(57, getFavoriteObject.getString("nf_manganese"));
					stmt.bindString(58, getFavoriteObject.getString("nf_vitamin_a_iu"));
					stmt.bindString(59, getFavoriteObject.getString("nf_iron_dv"));
					stmt.bindString(60, getFavoriteObject.getString("nf_vitamin_c_dv"));

					stmt.execute();

					// Resets all 60 parameters to NULL before the next entry. Every index is bound
					// again on each pass, so a row's values come only from its own entry.
					stmt.clearBindings();

				}
				db.setTransactionSuccessful();
			} finally {
				// Runs whether the loop finished or threw. The statement is released and the
				// transaction is ended, committing or rolling back according to whether
				// setTransactionSuccessful was reached.
				if (stmt != null) {
					stmt.close();
				}
				db.endTransaction();
			}

		} catch (Exception e) {
			// Every failure ends here after any rollback, from an empty outer array to a missing
			// JSON key. The caller gets no return value or exception to show that nothing was
			// stored.
			e.printStackTrace();
		}
	}

	// replaces the server id of the favorite rows that carry the old one
	void updateServerIdForOldFavData(SQLiteDatabase db,String oldServerId,String newServerId) {

		// Every row whose server_id equals oldServerId gets newServerId, and when no row matches,
		// nothing changes. The count of updated rows that update returns is discarded.
		ContentValues values = new ContentValues();
	    String whereClause = KEY_SERVER_ID +" = ?";
	    String[] whereArgs = new String[]{oldServerId};
	    values.put(KEY_SERVER_ID, newServerId);
	    db.update(TABLE_FAVORITE_MEAL, values, whereClause, whereArgs);
	}
	
	
	/*
	 * delete the favorite
	 */
	void deleteFavoriteMeal(SQLiteDatabase db,String item_name,String brand_name) {
			
		// Removes every row whose item and brand names match exactly. The columns use SQLite's
		// default binary collation, so unlike isFavouriteMeal this match is case-sensitive. For
		// example, a favourite stored as "Oats" is not removed by a call with "oats".
		db.delete(TABLE_FAVORITE_MEAL, KEY_item_name + "=? and "+KEY_brand_name+"=?", new String[]{ item_name,brand_name } );
		
	}
	
	// delete all rows of favo_meal table
		void deleteFavFoodTable(SQLiteDatabase db) {
			// A null where clause deletes every row. The table itself stays, so inserts can follow
			// without recreating it.
			db.delete(TABLE_FAVORITE_MEAL, null, null);
			

		}
		/**
		 * Counts rows by loading the whole table into a cursor and reading its size.
		 */
		int getFavFoodDataCount(SQLiteDatabase db) {
			// Stays 0 when the query throws, so a failure reads the same as an empty table.
			int face1 = 0;
				
			try {
				Cursor cursor = db.rawQuery(
						"SELECT * FROM " + TABLE_FAVORITE_MEAL, null);
				
				if (cursor != null) {
					if (!cursor.isClosed()) {
						face1 = cursor.getCount();
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return face1;
		}
		
		// return Favourite meal Id
		synchronized String[] getAllFavoriteMeal(SQLiteDatabase this_db,Context context) {

		String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_MEAL;
			
		// Uses the caller's handle unless it has been closed; in that case a writable database is
		// fetched from DatabaseHandler for the given context.
		SQLiteDatabase db = this_db;
		if (db.isOpen() == false) {
			db = DatabaseHandler.getDataBaseHandler(context).getWritableDatabase();
		 }

		Cursor cursor = db.rawQuery(selectQuery, null);
		int columnId =cursor.getColumnIndex(KEY_SERVER_ID);
		// The array is sized by the row count, so each row fills exactly one slot and an empty
		// table gives a zero-length array.
		String[] favList = new String[cursor.getCount()];
		if (cursor.moveToFirst()) {
			int i = 0;
			do {
				// One server_id per row, kept in cursor order and including duplicates. A row
				// inserted with a null server id yields a null entry.
				favList[i] = cursor.getString(columnId);
				i++;
				
			} while (cursor.moveToNext());
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		return favList;
	}
	
		// check whether the meal is already a favourite
		boolean isFavouriteMeal(SQLiteDatabase db,String itemName,String brandName){
			// Starts false, so any failure below reports the meal as not a favourite.
			boolean isFavourite = false;
			try{
			// Quotes are doubled so a name containing an apostrophe stays inside the SQL string
			// literal. COLLATE NOCASE compares ASCII letters without regard to case, so "oats" matches
			// "Oats". A null item or brand name throws inside the try, and the method then reports
			// false.
			String query = "SELECT * from "+TABLE_FAVORITE_MEAL+ " where item_name = '"+itemName.replaceAll("'", "''")+"' COLLATE NOCASE and brand_name = '"+brandName.replaceAll("'", "''")+"' COLLATE NOCASE";
			Cursor cursor = db.rawQuery(query, null);
			// getCount runs the query; one or more matching rows mean the meal is a favourite.
			int totalCount = cursor.getCount();
			if(totalCount>0){
				isFavourite=true;
			}
			cursor.close();

			} catch (Exception e) {
		 e.printStackTrace();
	}
		return isFavourite;
		}

	

		/**
		 * Returns favourites newest first, one per item and brand name pair ignoring case. Each
		 * bean also gets a display name built from its brand and item.
		 */
		ArrayList<NT_FoodBean> getFavoriteMealByDifrItemID(SQLiteDatabase db) {
			ArrayList<NT_FoodBean> favoriteFood = new ArrayList<NT_FoodBean>();

			// Descending id puts rows inserted later first, so the de-duplication below keeps the
			// most recent row of each pair.
			String selectQuery = "SELECT * FROM "
					+ TABLE_FAVORITE_MEAL + " ORDER BY id DESC";

			Cursor cursor = null;
			// An exception ends the loop, and the beans collected so far are still returned.
			try {
				cursor = db.rawQuery(selectQuery, null);
				// loop for fetching all meal data from saved DB
				if (cursor.moveToFirst()) {
					do {
						String id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_ID);
						String item_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_item_id);
						String item_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_item_name);
						String brand_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_id);
						String brand_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_name);
						String nf_calories = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calories);
						String nf_total_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_total_fat);
						String nf_saturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_saturated_fat);

						String nf_trans_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_trans_fatty_acid);
						String nf_polyunsaturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_polyunsaturated_fat);
						String nf_monounsatured_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_monounsaturated_fat);

						String nf_cholesterol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_cholesterol);
						String nf_sodium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sodium);
						String nf_carbohyrate = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_total_carbohydrate);
						String nf_sugar = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugars);
						String nf_protien = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_protein);
						String nf_serving_size_qty = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_size_qty);
						String nf_serving_size_unit = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_size_unit);
						// The serving weight column is passed in the bean's serving weight
						// position.
						String nf_serving_weight = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);

						// remote db key and id are not read back
						String nf_remote_db_key = "";
						String nf_remote_db_id = "";

						// nf_type_personal is stored by the inserts but not read here; an empty
						// string goes in its place.
						String nf_person_type = "";

						String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
						// The day and month columns exist but are not read here, so both go into
						// the bean empty.
						String nf_day = "";
						String nf_month = "";
						String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);
						String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);

						String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
						String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
						// These three bean arguments, like nf_person_type, are always empty in
						// beans built here.
						String nf_fav = "";
						String nf_potent = "";
						String nf_date_ingore = "";

						// micronutrient fields
						String nf_potassium_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_potassium);
						String nf_sugar_added_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_added);
						String nf_vitamin_d_mcg_local_db = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d_mcg);
						String nf_sugar_alcohol_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_alcohol);
						String nf_caffeine_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_caffeine);
						String nf_vitamin_d3_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d3);
						String nf_choline_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_choline);
						String nf_copper_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_copper);
						String nf_folate_dfe_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folate_dfe);
						String nf_magnesium_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_magnesium);
						String nf_niacin_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_niacin);
						String nf_vitamin_b12_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b12);
						String nf_phosphorus_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_phosphorus);
						String nf_pantothenic_acid_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_pantothenic_acid);
						String nf_retinol_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_retinol);
						String nf_riboflavin_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_riboflavin);
						String nf_selenium_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_selenium);
						String nf_thiamin_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_thiamin);
						String nf_vitamin_e_alpha_tocopherol_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_alpha_tocopherol);
						String nf_vitamin_e_added_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_added);
						String nf_vitamin_a_rae_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_rae);
						String nf_vitamin_b6_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b6);
						String nf_vitamin_k_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_k);
						String nf_zinc_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_zinc);
						String nf_carotene_beta_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_carotene_beta);
						String nf_folic_acid_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folic_acid);
						String nf_manganese_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_manganese);
						String nf_vitamin_a_iu_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_iu);
						String nf_iron_dv_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_iron_dv);
						String nf_vitamin_c_dv_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_c_dv);

						// The constructor takes positional strings, so each argument's place, not
						// its name, decides which bean field it fills. A column added to the table
						// must be inserted here in the matching position.
						NT_FoodBean model = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat,
								nf_saturated_fat, nf_trans_fat, nf_polyunsaturated_fat, nf_monounsatured_fat, nf_cholesterol, nf_sodium, nf_carbohyrate,
								nf_sugar, nf_protien, nf_serving_size_qty, nf_serving_size_unit, nf_serving_weight, nf_remote_db_key, nf_remote_db_id,
								nf_date, nf_day, nf_month, nf_type, nf_totalItem, nf_dietary_fiber, nf_calcium, nf_fav, nf_potent, nf_person_type, nf_date_ingore,
								nf_potassium_mcg, nf_sugar_added_mcg, nf_vitamin_d_mcg_local_db, nf_sugar_alcohol_mcg, nf_caffeine_mcg, nf_vitamin_d3_mcg,
								nf_choline_mcg, nf_copper_mcg, nf_folate_dfe_mcg, nf_magnesium_mcg, nf_niacin_mcg, nf_vitamin_b12_mcg, nf_phosphorus_mcg,
								nf_pantothenic_acid_mcg, nf_retinol_mcg, nf_riboflavin_mcg, nf_selenium_mcg, nf_thiamin_mcg,
								nf_vitamin_e_alpha_tocopherol_mcg, nf_vitamin_e_added_mcg, nf_vitamin_a_rae_mcg, nf_vitamin_b6_mcg,
								nf_vitamin_k_mcg, nf_zinc_mcg, nf_carotene_beta_mcg, nf_folic_acid_mcg, nf_manganese_mcg, nf_vitamin_a_iu_mcg,
								nf_iron_dv_mcg, nf_vitamin_c_dv_mcg);

						// The brand name is read with the empty-string helper, so a null brand
						// name is treated as an empty one.
						String brannamefav = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_name);
						// The item name is read straight from the cursor rather than through the
						// empty-string helper.
						String itemnamefav = cursor.getString(cursor.getColumnIndex(KEY_item_name));
						String itemNameMeal = "";
						// No brand prefix is added for the brands Nutritionix and USDA, compared
						// ignoring case, or for an empty or single-space brand. For example, brand
						// "Acme" with item "Oats" gives "Acme Oats", while brand "usda" with the
						// same item gives just "Oats".
						if(!brannamefav.equalsIgnoreCase("Nutritionix") && !brannamefav.equalsIgnoreCase("USDA") && !brannamefav.equalsIgnoreCase("") && !brannamefav.equalsIgnoreCase(" "))
						{
							itemNameMeal = brannamefav+" ";
						}
						model.setBrandItemName(itemNameMeal + itemnamefav);
						String favItemName = cursor.getString(cursor.getColumnIndex(KEY_item_name));
						String favBrandName = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_name);
						// add only the first row of each item name and brand name pair
						boolean alreadyAdded = false;
						// A linear scan over the favourites kept so far; a row counts as a
						// duplicate when both its item and brand names match a kept one, ignoring
						// case. With rows of ids 7, 5 and 2 all named "Oats" by "Acme", only id 7
						// is kept. Each row is compared with every kept one, so time grows with
						// the square of the row count.
						for (int i = 0; i < favoriteFood.size(); i++) {
							if(favoriteFood.get(i).getItem_name().equalsIgnoreCase(favItemName) && favoriteFood.get(i).getBrand_name().equalsIgnoreCase(favBrandName)){
								alreadyAdded = true;
								break;
							}
						}
						if(!alreadyAdded){
							favoriteFood.add(model);
						}
						// Leaves the loop after the last row, which behaves the same as a do-while
						// on moveToNext.
						if(cursor.moveToNext() == false){
							break;
						}

					} while (true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the cursor on both the normal path and the exception path.
				if (cursor != null) {
					cursor.close();
				}
			}
			return favoriteFood;
		}

		/**
		 * Maps every row to an NT_FoodBean the same way as getFavoriteMealByDifrItemID. It adds no
		 * ordering, no de-duplication and no brand-and-item display name. With no ORDER BY, SQLite
		 * gives no guaranteed row order.
		 */
		ArrayList<NT_FoodBean> getAllFavoriteMealDATA(SQLiteDatabase db) {
			ArrayList<NT_FoodBean> favoriteFood = new ArrayList<NT_FoodBean>();
			String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_MEAL;

			try {
				// If anything throws, the beans built so far are still returned.
				Cursor cursor = db.rawQuery(selectQuery, null);

				// loop for fetching all meal data from saved DB
				if (cursor.moveToFirst()) {
					do {
						String id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_ID);
						String item_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_item_id);
						String item_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_item_name);
						String brand_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_id);
						String brand_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_name);
						String nf_calories = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calories);
						String nf_total_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_total_fat);
						String nf_saturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_saturated_fat);

						String nf_trans_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_trans_fatty_acid);
						String nf_polyunsaturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_polyunsaturated_fat);
						String nf_monounsatured_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_monounsaturated_fat);

						String nf_cholesterol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_cholesterol);
						String nf_sodium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sodium);
						String nf_carbohyrate = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_total_carbohydrate);
						String nf_sugar = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugars);
						String nf_protien = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_protein);
						String nf_serving_size_qty = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_size_qty);
						String nf_serving_size_unit = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_size_unit);
						String nf_serving_weight = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);

						// remote db key and id are not read back
						String nf_remote_db_key = "";
						String nf_remote_db_id = "";

						String nf_person_type = "";

						String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
						String nf_day = "";
						String nf_month = "";
						String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);
						String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);

						String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
						String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
						String nf_fav = "";
						String nf_potent = "";
						String nf_date_ingore = "";

						// micronutrient fields
						String nf_potassium_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_potassium);
						String nf_sugar_added_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_added);
						String nf_vitamin_d_mcg_local_db = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d_mcg);
						String nf_sugar_alcohol_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_alcohol);
						String nf_caffeine_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_caffeine);
						String nf_vitamin_d3_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d3);
						String nf_choline_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_choline);
						String nf_copper_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_copper);
						String nf_folate_dfe_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folate_dfe);
						String nf_magnesium_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_magnesium);
						String nf_niacin_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_niacin);
						String nf_vitamin_b12_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b12);
						String nf_phosphorus_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_phosphorus);
						String nf_pantothenic_acid_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_pantothenic_acid);
						String nf_retinol_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_retinol);
						String nf_riboflavin_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_riboflavin);
						String nf_selenium_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_selenium);
						String nf_thiamin_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_thiamin);
						String nf_vitamin_e_alpha_tocopherol_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_alpha_tocopherol);
						String nf_vitamin_e_added_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_added);
						String nf_vitamin_a_rae_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_rae);
						String nf_vitamin_b6_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b6);
						String nf_vitamin_k_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_k);
						String nf_zinc_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_zinc);
						String nf_carotene_beta_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_carotene_beta);
						String nf_folic_acid_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folic_acid);
						String nf_manganese_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_manganese);
						String nf_vitamin_a_iu_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_iu);
						String nf_iron_dv_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_iron_dv);
						String nf_vitamin_c_dv_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_c_dv);

						NT_FoodBean model = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat,
								nf_saturated_fat, nf_trans_fat, nf_polyunsaturated_fat, nf_monounsatured_fat, nf_cholesterol, nf_sodium, nf_carbohyrate,
								nf_sugar, nf_protien, nf_serving_size_qty, nf_serving_size_unit, nf_serving_weight, nf_remote_db_key, nf_remote_db_id,
								nf_date, nf_day, nf_month, nf_type, nf_totalItem, nf_dietary_fiber, nf_calcium, nf_fav, nf_potent, nf_person_type, nf_date_ingore,
								nf_potassium_mcg, nf_sugar_added_mcg, nf_vitamin_d_mcg_local_db, nf_sugar_alcohol_mcg, nf_caffeine_mcg, nf_vitamin_d3_mcg,
								nf_choline_mcg, nf_copper_mcg, nf_folate_dfe_mcg, nf_magnesium_mcg, nf_niacin_mcg, nf_vitamin_b12_mcg, nf_phosphorus_mcg,
								nf_pantothenic_acid_mcg, nf_retinol_mcg, nf_riboflavin_mcg, nf_selenium_mcg, nf_thiamin_mcg,
								nf_vitamin_e_alpha_tocopherol_mcg, nf_vitamin_e_added_mcg, nf_vitamin_a_rae_mcg, nf_vitamin_b6_mcg,
								nf_vitamin_k_mcg, nf_zinc_mcg, nf_carotene_beta_mcg, nf_folic_acid_mcg, nf_manganese_mcg, nf_vitamin_a_iu_mcg,
								nf_iron_dv_mcg, nf_vitamin_c_dv_mcg);

						// Every row is added, so two rows for the same item and brand both appear
						// in the result.
						favoriteFood.add(model);
					} while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return favoriteFood;
		}

}
