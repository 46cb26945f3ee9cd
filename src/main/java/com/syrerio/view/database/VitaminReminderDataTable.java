/*
 * Stores the food or supplement items attached to reminders in one SQLite table, with columns for
 * item identity, brand, serving and a long list of nutrients, all declared TEXT. Rows are written
 * from an NT_FoodBean plus a reminder key passed beside it. They are read back as new NT_FoodBean
 * objects, either for one reminder or for the whole table, updated by server id or by item id, and
 * deleted by reminder key, by row id or all at once. Every method takes its SQLiteDatabase from
 * the caller, so opening, closing and transactions stay outside this class, and createTable must
 * have run on that database before any other method. Most methods catch and print exceptions
 * instead of throwing, so a failed write or read shows up only as an unchanged table or an empty
 * list.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

/**
 * Keeps no per-instance state: every method works only on its SQLiteDatabase argument and the
 * static column names, so any two instances behave identically.
 */
public class VitaminReminderDataTable {

    /**
     * Table name used by every statement in this class, so changing it here changes the CREATE,
     * the queries, the updates and the deletes together; a table already created on a device keeps
     * the name it was created with.
     */
    private static final String VITAMIN_REMINDER_DATA = "vitamin_reminder_data";
    /**
     * Row id column, declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new, higher
     * id on each insert; both readers sort on it descending and deleteVitaminFoodBasedOnId matches
     * on it.
     */
    private static final String KEY_ID = "id";
    /**
     * Links each row to its reminder: addVitaminFood and both update methods write the caller's
     * key here, getVitaminFoodListByID filters on it and deleteVitaminFoodBasedForeignKey removes
     * every row carrying it, so one reminder can own many rows.
     */
    private static final String KEY_REMINDER_FOREIGN_KEY = "reminder_foreign_key";
    /**
     * Item identifier from the bean; updateVitaminFood uses it as its match column, so one call
     * rewrites every row that has the same item id.
     */
    private static final String KEY_item_id = "item_id";
    private static final String KEY_item_name = "item_name";
    private static final String KEY_brand_id = "brand_id";
    private static final String KEY_brand_name = "brand_name";
    /**
     * From here to the vitamin C column the names are serving and nutrient fields; createTable
     * declares each as TEXT, so values are stored and returned as the strings the bean holds, with
     * no numeric conversion or range check in this class.
     */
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
    private static final String KEY_nf_type = "nf_type";
    /**
     * Filled from the bean's getNf_totalItem on write and read back under the same constant on
     * both read paths.
     */
    private static final String KEY_TotalItem = "total_Item";
    private static final String KEY_nf_dietary_fiber = "nf_dietary_fiber";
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
     * Filled from the bean's getServer_id; updateVitaminFoodBasedOnServerId uses it as the row key
     * and doesItemExistsBasedOnServerID scans the table for it.
     */
    private static final String KEY_SERVER_ID = "server_id";
    private static final String KEY_nf_remote_db_id = "nf_remote_db_id";
    private static final String KEY_nf_remote_db_key = "nf_remote_db_key";
    private static final String KEY_nf_month = "nf_month";
    private static final String KEY_nf_day = "nf_day";
    private static final String KEY_nf_date = "nf_date";

    /**
     * Runs the CREATE TABLE statement for an autoincrement id plus TEXT columns. The statement has
     * no IF NOT EXISTS and the call sits outside any try block, so it only succeeds when the table
     * is absent, such as on a newly created database; otherwise the SQLiteException reaches the
     * caller.
     */
    void createTable(SQLiteDatabase db) {
        // Readers look columns up by name, so the column order here does not shift them; a new
        // column must also be added to the ContentValues in addVitaminFood and both update
        // methods, or it stays NULL on every row.
        String CREATE_VITAMIN_REMINDER_TABLE = "CREATE TABLE " + VITAMIN_REMINDER_DATA + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_REMINDER_FOREIGN_KEY + " TEXT,"
                + KEY_item_id + " TEXT,"
                + KEY_item_name + " TEXT,"
                + KEY_brand_id + " TEXT,"
                + KEY_brand_name + " TEXT,"
                + KEY_nf_calories + " TEXT,"
                + KEY_nf_total_fat + " TEXT,"
                + KEY_nf_saturated_fat + " TEXT,"
                + KEY_nf_trans_fatty_acid + " TEXT,"
                + KEY_nf_polyunsaturated_fat + " TEXT,"
                + KEY_nf_monounsaturated_fat + " TEXT,"
                + KEY_nf_cholesterol + " TEXT,"
                + KEY_nf_sodium + " TEXT,"
                + KEY_nf_total_carbohydrate + " TEXT,"
                + KEY_nf_sugars + " TEXT,"
                + KEY_nf_protein + " TEXT,"
                + KEY_nf_serving_size_qty + " TEXT,"
                + KEY_nf_serving_size_unit + " TEXT,"
                + KEY_nf_serving_weight_grams + " TEXT,"
                + KEY_nf_type + " TEXT,"
                + KEY_TotalItem + " TEXT,"
                + KEY_nf_dietary_fiber + " TEXT,"
                + KEY_nf_calcium + " TEXT,"
                + KEY_nf_potassium + " TEXT,"
                + KEY_nf_sugar_added + " TEXT,"
                + KEY_nf_vitamin_d_mcg + " TEXT,"
                + KEY_nf_sugar_alcohol + " TEXT,"
                + KEY_nf_caffeine + " TEXT,"
                + KEY_nf_vitamin_d3 + " TEXT,"
                + KEY_nf_choline + " TEXT,"
                + KEY_nf_copper + " TEXT,"
                + KEY_nf_folate_dfe + " TEXT,"
                + KEY_nf_magnesium + " TEXT,"
                + KEY_nf_niacin + " TEXT,"
                + KEY_nf_vitamin_b12 + " TEXT,"
                + KEY_nf_phosphorus + " TEXT,"
                + KEY_nf_pantothenic_acid + " TEXT,"
                + KEY_nf_retinol + " TEXT,"
                + KEY_nf_riboflavin + " TEXT,"
                + KEY_nf_selenium + " TEXT,"
                + KEY_nf_thiamin + " TEXT,"
                + KEY_nf_vitamin_e_alpha_tocopherol + " TEXT,"
                + KEY_nf_vitamin_e_added + " TEXT,"
                + KEY_nf_vitamin_a_rae + " TEXT,"
                + KEY_nf_vitamin_b6 + " TEXT,"
                + KEY_nf_vitamin_k + " TEXT,"
                + KEY_nf_zinc + " TEXT,"
                + KEY_nf_carotene_beta + " TEXT,"
                + KEY_nf_folic_acid + " TEXT,"
                + KEY_nf_manganese + " TEXT,"
                + KEY_nf_vitamin_a_iu + " TEXT,"
                + KEY_nf_iron_dv + " TEXT,"
                + KEY_nf_vitamin_c_dv + " TEXT,"
                + KEY_SERVER_ID + " TEXT"
                + ")";


        // The concatenated text contains only the constants above and no caller data, so execSQL
        // runs it with no bound arguments.
        db.execSQL(CREATE_VITAMIN_REMINDER_TABLE);
    }

    /**
     * Inserts one new row built from the bean and the given reminder key. Nothing here checks for
     * an existing row with the same item or server id, so calling it twice with the same bean
     * yields two rows with different ids; doesItemExistsBasedOnServerID answers whether a server
     * id is already stored.
     */
    void addVitaminFood(SQLiteDatabase db, NT_FoodBean bean, String reminderId) {
        // The reminder key comes from the argument, not from the bean; it becomes the row's
        // foreign key, which is how getVitaminFoodListByID later groups rows by reminder.
        String reminder_foreign_key = reminderId;
        // Each getter result is copied into a local and put under its column below; a getter that
        // returns null leads to a NULL column, because ContentValues.put stores a null String as
        // SQL NULL.
        String item_id = bean.getItem_id();
        String item_name = bean.getItem_name();
        String brand_id = bean.getBrand_id();
        String brand_name = bean.getBrand_name();
        String nf_calories = bean.getNf_calories();
        String nf_total_fat = bean.getNf_total_fat();
        String nf_saturated_fat = bean.getNf_saturated_fat();
        String nf_trans_fatty_acid = bean.getNf_trans_fatty_acid();
        String nf_polyunsaturated_fat = bean.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fat = bean.getNf_monounsaturated_fat();
        String nf_cholesterol = bean.getNf_cholesterol();
        String nf_sodium = bean.getNf_sodium();
        String nf_total_carbohydrate = bean.getNf_total_carbohydrate();
        String nf_sugars = bean.getNf_sugars();
        String nf_protein = bean.getNf_protein();
        String nf_serving_size_qty = bean.getNf_serving_size_qty();
        String nf_serving_size_unit = bean.getNf_serving_size_unit();
        String nf_serving_weight_grams = bean.getNf_calories_from_fat();
        String nf_type = bean.getNf_type();
        String total_Item = bean.getNf_totalItem();
        String nf_dietary_fiber = bean.getNf_dietary_fiber();
        String nf_calcium = bean.getNf_calcium();
        String nf_potassium = bean.getNf_potassium();
        String nf_sugar_added = bean.getNf_sugar_added();
        String nf_vitamin_d_mcg = bean.getNf_vitamin_d_mcg();
        String nf_sugar_alcohol = bean.getNf_sugar_alcohol();
        String nf_caffeine = bean.getNf_caffeine();
        String nf_vitamin_d3 = bean.getNf_vitamin_d3();
        String nf_choline = bean.getNf_choline();
        String nf_copper = bean.getNf_copper();
        String nf_folate_dfe = bean.getNf_folate_dfe();
        String nf_magnesium = bean.getNf_magnesium();
        String nf_niacin = bean.getNf_niacin();
        String nf_vitamin_b12 = bean.getNf_vitamin_b12();
        String nf_phosphorus = bean.getNf_phosphorus();
        String nf_pantothenic_acid = bean.getNf_pantothenic_acid();
        String nf_retinol = bean.getNf_retinol();
        String nf_riboflavin = bean.getNf_riboflavin();
        String nf_selenium = bean.getNf_selenium();
        String nf_thiamin = bean.getNf_thiamin();
        String nf_vitamin_e_alpha_tocopherol = bean.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_e_added = bean.getNf_vitamin_e_added();
        String nf_vitamin_a_rae = bean.getNf_vitamin_a_rae();
        String nf_vitamin_b6 = bean.getNf_vitamin_b6();
        String nf_vitamin_k = bean.getNf_vitamin_k();
        String nf_zinc = bean.getNf_zinc();
        String nf_carotene_beta = bean.getNf_carotene_beta();
        String nf_folic_acid = bean.getNf_folic_acid();
        String nf_manganese = bean.getNf_manganese();
        String nf_vitamin_a_iu = bean.getNf_vitamin_a_iu();
        String nf_iron_dv = bean.getNf_iron();
        String nf_vitamin_c_dv = bean.getNf_vitamin_c();
        // Storing the server id is what lets updateVitaminFoodBasedOnServerId and
        // doesItemExistsBasedOnServerID find this row later.
        String server_id = bean.getServer_id();

        // KEY_ID is left out so SQLite generates the id; any column missing from this map is
        // stored as NULL in the new row.
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_FOREIGN_KEY, reminder_foreign_key);
        values.put(KEY_item_id, item_id);
        values.put(KEY_item_name, item_name);
        values.put(KEY_brand_id, brand_id);
        values.put(KEY_brand_name, brand_name);
        values.put(KEY_nf_calories, nf_calories);
        values.put(KEY_nf_total_fat, nf_total_fat);
        values.put(KEY_nf_saturated_fat, nf_saturated_fat);
        values.put(KEY_nf_trans_fatty_acid, nf_trans_fatty_acid);
        values.put(KEY_nf_polyunsaturated_fat, nf_polyunsaturated_fat);
        values.put(KEY_nf_monounsaturated_fat, nf_monounsaturated_fat);
        values.put(KEY_nf_cholesterol, nf_cholesterol);
        values.put(KEY_nf_sodium, nf_sodium);
        values.put(KEY_nf_total_carbohydrate, nf_total_carbohydrate);
        values.put(KEY_nf_sugars, nf_sugars);
        values.put(KEY_nf_protein, nf_protein);
        values.put(KEY_nf_serving_size_qty, nf_serving_size_qty);
        values.put(KEY_nf_serving_size_unit, nf_serving_size_unit);
        values.put(KEY_nf_serving_weight_grams, nf_serving_weight_grams);
        values.put(KEY_nf_type, nf_type);
        values.put(KEY_TotalItem, total_Item);
        values.put(KEY_nf_dietary_fiber, nf_dietary_fiber);
        values.put(KEY_nf_calcium, nf_calcium);
        values.put(KEY_nf_potassium, nf_potassium);
        values.put(KEY_nf_sugar_added, nf_sugar_added);
        values.put(KEY_nf_vitamin_d_mcg, nf_vitamin_d_mcg);
        values.put(KEY_nf_sugar_alcohol, nf_sugar_alcohol);
        values.put(KEY_nf_caffeine, nf_caffeine);
        values.put(KEY_nf_vitamin_d3, nf_vitamin_d3);
        values.put(KEY_nf_choline, nf_choline);
        values.put(KEY_nf_copper, nf_copper);
        values.put(KEY_nf_folate_dfe, nf_folate_dfe);
        values.put(KEY_nf_magnesium, nf_magnesium);
        values.put(KEY_nf_niacin, nf_niacin);
        values.put(KEY_nf_vitamin_b12, nf_vitamin_b12);
        values.put(KEY_nf_phosphorus, nf_phosphorus);
        values.put(KEY_nf_pantothenic_acid, nf_pantothenic_acid);
        values.put(KEY_nf_retinol, nf_retinol);
        values.put(KEY_nf_riboflavin, nf_riboflavin);
        values.put(KEY_nf_selenium, nf_selenium);
        values.put(KEY_nf_thiamin, nf_thiamin);
        values.put(KEY_nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_alpha_tocopherol);
        values.put(KEY_nf_vitamin_e_added, nf_vitamin_e_added);
        values.put(KEY_nf_vitamin_a_rae, nf_vitamin_a_rae);
        values.put(KEY_nf_vitamin_b6, nf_vitamin_b6);
        values.put(KEY_nf_vitamin_k, nf_vitamin_k);
        values.put(KEY_nf_zinc, nf_zinc);
        values.put(KEY_nf_carotene_beta, nf_carotene_beta);
        values.put(KEY_nf_folic_acid, nf_folic_acid);
        values.put(KEY_nf_manganese, nf_manganese);
        values.put(KEY_nf_vitamin_a_iu, nf_vitamin_a_iu);
        values.put(KEY_nf_iron_dv, nf_iron_dv);
        values.put(KEY_nf_vitamin_c_dv, nf_vitamin_c_dv);
        values.put(KEY_SERVER_ID, server_id);

        // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing, and
        // that value is discarded, so the caller gets no signal either way; the catch covers other
        // runtime errors and only prints them.
        try {
            db.insert(VITAMIN_REMINDER_DATA, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    * Here getting food objects of particular foreign key i.e particular reminder has keeps feeding's many different food items .So we get all that food items by using this method
    * */
    ArrayList<NT_FoodBean> getVitaminFoodListByID(SQLiteDatabase db, String reminderForeignKey) {
        // Created before the try so that a failure inside still returns a list, empty or holding
        // the beans built before the failure.
        ArrayList<NT_FoodBean> foodBeans = new ArrayList<>();
        try {
            // The reminder key is bound as an argument, not concatenated, so quotes in it cannot
            // change the SQL; descending id order puts the newest rows first, for example ids 3, 5
            // and 9 come back as 9, 5, 3.
            String selectQuery = "SELECT * FROM " + VITAMIN_REMINDER_DATA + " WHERE " + KEY_REMINDER_FOREIGN_KEY + " = ? ORDER BY " + KEY_ID + " DESC";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{reminderForeignKey});
            // moveToFirst returns false when no row matches, so an unknown reminder key skips the
            // loop and yields an empty list; otherwise the do-while visits each row once.
            if (cursor.moveToFirst()) {
                do {
                    // Every value is fetched through AppUtility.getColumnValueOrEmptyString by
                    // column name; the id read here is the SQLite row id, the value
                    // deleteVitaminFoodBasedOnId expects.
                    String id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_ID);
                    String item_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_item_id);
                    String item_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_item_name);
                    String brand_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_id);
                    String brand_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_brand_name);
                    String nf_calories = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calories);
                    String nf_total_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_total_fat);
                    String nf_saturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_saturated_fat);
                    String nf_trans_fatty_acid = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_trans_fatty_acid);
                    String nf_polyunsaturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_polyunsaturated_fat);
                    String nf_monounsaturated_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_monounsaturated_fat);
                    String nf_cholesterol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_cholesterol);
                    String nf_sodium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sodium);
                    String nf_total_carbohydrate = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_total_carbohydrate);
                    String nf_sugars = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugars);
                    String nf_protein = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_protein);
                    String nf_serving_size_qty = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_size_qty);
                    String nf_serving_size_unit = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_size_unit);
                    String nf_serving_weight_grams = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    // The server id is carried into the bean so it can later be matched against
                    // server_id by the update and existence methods.
                    String serverId = AppUtility.getColumnValueOrEmptyString(cursor, KEY_SERVER_ID);
                    String potassium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_potassium);
                    String sugar_added = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_added);
                    String vit_d_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d_mcg);
                    String sugar_alcohol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_alcohol);
                    String caffeine = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_caffeine);
                    String vit_d3= AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d3);
                    String choline = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_choline);
                    String copper = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_copper);
                    String folate_dfe = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folate_dfe);
                    String magnesium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_magnesium);
                    String niacin = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_niacin);
                    String vit_b12 = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b12);
                    String phosphorus = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_phosphorus);
                    String pantothenic_acid = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_pantothenic_acid);
                    String retinol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_retinol);
                    String riboflavin = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_riboflavin);
                    String selenium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_selenium);
                    String thiamin = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_thiamin);
                    String vitamin_e_alpha_tocopherol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_alpha_tocopherol);
                    String vitamin_e_added = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_added);
                    String vitamin_a_rae = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_rae);
                    String vitamin_b6 = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b6);
                    String vitamin_k = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_k);
                    String zinc = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_zinc);
                    String carotene_beta = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_carotene_beta);
                    String folic_acid = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folic_acid);
                    String manganese = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_manganese);
                    String vitamin_a_iu = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_iu);
                    String iron_dv = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_iron_dv);
                    String vitamin_c_dv = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_c_dv);
                    // Read order here is free because columns are fetched by name; only the order
                    // of arguments in the constructor call below matters.
                    String total_Item = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);

                    // The constructor is positional and every argument is a String, so the order
                    // must match NT_FoodBean's parameter list exactly; a swap still compiles and
                    // just puts a value into the wrong field. The empty-string literals fill
                    // positions for which this method reads no column.
                    NT_FoodBean nutritionFoodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories,
                            nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat,
                            nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_serving_weight_grams, "", "", "", "", "", "", total_Item, nf_dietary_fiber,
                            nf_calcium, serverId, "", "", "", potassium, sugar_added, vit_d_mcg, sugar_alcohol, caffeine, vit_d3,
                            choline, copper, folate_dfe, magnesium, niacin, vit_b12, phosphorus, pantothenic_acid,
                            retinol, riboflavin, selenium, thiamin, vitamin_e_alpha_tocopherol, vitamin_e_added, vitamin_a_rae,
                            vitamin_b6, vitamin_k, zinc, carotene_beta, folic_acid, manganese, vitamin_a_iu, iron_dv, vitamin_c_dv);
                    // Beans are appended in cursor order, so the list keeps the newest-first order
                    // of the query.
                    foodBeans.add(nutritionFoodBean);
                } while (cursor.moveToNext());

            }
            // Closing after the loop releases the cursor's memory window once every row has been
            // copied into beans.
            cursor.close();

        } catch (Exception e) {
            // Errors are printed and swallowed, so a caller cannot tell a failed query from a
            // reminder that has no rows.
            e.printStackTrace();
        }
        return foodBeans;
    }


    /**
     * Returns every row of the table as beans, newest first, regardless of reminder key; unlike
     * getVitaminFoodListByID, each column is read straight from the cursor.
     */
    ArrayList<NT_FoodBean> getAllVitaminFoodList(SQLiteDatabase db) {
        ArrayList<NT_FoodBean> foodBeans = new ArrayList<>();
        try {
            // The query text holds only constants, so no selection arguments are passed.
            String selectQuery = "SELECT * FROM " + VITAMIN_REMINDER_DATA + " ORDER BY " + KEY_ID + " DESC";
            // The cursor is positioned before the first row, and moveToFirst below both tests for
            // emptiness and moves to the first row.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // cursor.getString returns null for a NULL column, so beans built here can
                    // hold null fields; the integer id is returned as its decimal text, for
                    // example 12 becomes "12".
                    String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                    String item_id = cursor.getString(cursor.getColumnIndex(KEY_item_id));
                    String item_name = cursor.getString(cursor.getColumnIndex(KEY_item_name));
                    String brand_id = cursor.getString(cursor.getColumnIndex(KEY_brand_id));
                    String brand_name = cursor.getString(cursor.getColumnIndex(KEY_brand_name));
                    String nf_calories = cursor.getString(cursor.getColumnIndex(KEY_nf_calories));
                    String nf_total_fat = cursor.getString(cursor.getColumnIndex(KEY_nf_total_fat));
                    String nf_saturated_fat = cursor.getString(cursor.getColumnIndex(KEY_nf_saturated_fat));
                    String nf_trans_fatty_acid = cursor.getString(cursor.getColumnIndex(KEY_nf_trans_fatty_acid));
                    String nf_polyunsaturated_fat = cursor.getString(cursor.getColumnIndex(KEY_nf_polyunsaturated_fat));
                    String nf_monounsaturated_fat = cursor.getString(cursor.getColumnIndex(KEY_nf_monounsaturated_fat));
                    String nf_cholesterol = cursor.getString(cursor.getColumnIndex(KEY_nf_cholesterol));
                    String nf_sodium = cursor.getString(cursor.getColumnIndex(KEY_nf_sodium));
                    String nf_total_carbohydrate = cursor.getString(cursor.getColumnIndex(KEY_nf_total_carbohydrate));
                    String nf_sugars = cursor.getString(cursor.getColumnIndex(KEY_nf_sugars));
                    String nf_protein = cursor.getString(cursor.getColumnIndex(KEY_nf_protein));
                    String nf_serving_size_qty = cursor.getString(cursor.getColumnIndex(KEY_nf_serving_size_qty));
                    String nf_serving_size_unit = cursor.getString(cursor.getColumnIndex(KEY_nf_serving_size_unit));
                    String nf_serving_weight_grams = cursor.getString(cursor.getColumnIndex(KEY_nf_serving_weight_grams));
                    // getColumnIndex finds each of these names because createTable declares all of
                    // them; a name missing from the table would yield -1 and make getString throw,
                    // which the catch below would print.
                    String serverId = cursor.getString(cursor.getColumnIndex(KEY_SERVER_ID));
                    String potassium = cursor.getString(cursor.getColumnIndex(KEY_nf_potassium));
                    String sugar_added = cursor.getString(cursor.getColumnIndex(KEY_nf_sugar_added));
                    String vit_d_mcg = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_d_mcg));
                    String sugar_alcohol = cursor.getString(cursor.getColumnIndex(KEY_nf_sugar_alcohol));
                    String caffeine = cursor.getString(cursor.getColumnIndex(KEY_nf_caffeine));
                    String vit_d3 = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_d3));
                    String choline = cursor.getString(cursor.getColumnIndex(KEY_nf_choline));
                    String copper = cursor.getString(cursor.getColumnIndex(KEY_nf_copper));
                    String folate_dfe = cursor.getString(cursor.getColumnIndex(KEY_nf_folate_dfe));
                    String magnesium = cursor.getString(cursor.getColumnIndex(KEY_nf_magnesium));
                    String niacin = cursor.getString(cursor.getColumnIndex(KEY_nf_niacin));
                    String vit_b12 = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_b12));
                    String phosphorus = cursor.getString(cursor.getColumnIndex(KEY_nf_phosphorus));
                    String pantothenic_acid = cursor.getString(cursor.getColumnIndex(KEY_nf_pantothenic_acid));
                    String retinol = cursor.getString(cursor.getColumnIndex(KEY_nf_retinol));
                    String riboflavin = cursor.getString(cursor.getColumnIndex(KEY_nf_riboflavin));
                    String selenium = cursor.getString(cursor.getColumnIndex(KEY_nf_selenium));
                    String thiamin = cursor.getString(cursor.getColumnIndex(KEY_nf_thiamin));
                    String vitamin_e_alpha_tocopherol = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_e_alpha_tocopherol));
                    String vitamin_e_added = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_e_added));
                    String vitamin_a_rae = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_a_rae));
                    String vitamin_b6 = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_b6));
                    String vitamin_k = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_k));
                    String zinc = cursor.getString(cursor.getColumnIndex(KEY_nf_zinc));
                    String carotene_beta = cursor.getString(cursor.getColumnIndex(KEY_nf_carotene_beta));
                    String folic_acid = cursor.getString(cursor.getColumnIndex(KEY_nf_folic_acid));
                    String manganese = cursor.getString(cursor.getColumnIndex(KEY_nf_manganese));
                    String vitamin_a_iu = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_a_iu));
                    String iron_dv = cursor.getString(cursor.getColumnIndex(KEY_nf_iron_dv));
                    String vitamin_c_dv = cursor.getString(cursor.getColumnIndex(KEY_nf_vitamin_c_dv));
                    String total_Item = cursor.getString(cursor.getColumnIndex(KEY_TotalItem));

                    // Same positional constructor as in getVitaminFoodListByID, so a change to
                    // NT_FoodBean's parameter list has to be made in both calls.
                    NT_FoodBean nutritionFoodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories,
                            nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat,
                            nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_serving_weight_grams, "", "", "", "", "", "", total_Item, "", "", serverId,
                            "", "", "", potassium, sugar_added, vit_d_mcg, sugar_alcohol, caffeine, vit_d3, choline, copper,
                            folate_dfe, magnesium, niacin, vit_b12, phosphorus, pantothenic_acid, retinol, riboflavin,
                            selenium, thiamin, vitamin_e_alpha_tocopherol, vitamin_e_added, vitamin_a_rae, vitamin_b6,
                            vitamin_k, zinc, carotene_beta, folic_acid, manganese, vitamin_a_iu, iron_dv, vitamin_c_dv);
                    // Each row adds one new bean, so the list size equals the table's row count
                    // when the loop finishes.
                    foodBeans.add(nutritionFoodBean);
                } while (cursor.moveToNext());

            }
            // Releases the cursor once every row is turned into a bean.
            cursor.close();

        } catch (Exception e) {
            // As in the filtered reader, a failure ends the read and the caller receives whatever
            // beans were built before it.
            e.printStackTrace();
        }
        return foodBeans;
    }


    /**
     * Rewrites every column except the id, including the reminder key and the server id, on each
     * row whose server_id equals the bean's server id. When no row matches, nothing is changed and
     * no row is inserted; the count of changed rows that update returns is discarded.
     */
    void updateVitaminFoodBasedOnServerId(SQLiteDatabase db, NT_FoodBean bean, String reminderForeignKey) {
        // The reminder key comes from the argument, so passing a different key moves the matched
        // rows to that reminder.
        String reminder_foreign_key = reminderForeignKey;
        String item_id = bean.getItem_id();
        String item_name = bean.getItem_name();
        String brand_id = bean.getBrand_id();
        String brand_name = bean.getBrand_name();
        String nf_calories = bean.getNf_calories();
        String nf_total_fat = bean.getNf_total_fat();
        String nf_saturated_fat = bean.getNf_saturated_fat();
        String nf_trans_fatty_acid = bean.getNf_trans_fatty_acid();
        String nf_polyunsaturated_fat = bean.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fat = bean.getNf_monounsaturated_fat();
        String nf_cholesterol = bean.getNf_cholesterol();
        String nf_sodium = bean.getNf_sodium();
        String nf_total_carbohydrate = bean.getNf_total_carbohydrate();
        String nf_sugars = bean.getNf_sugars();
        String nf_protein = bean.getNf_protein();
        String nf_serving_size_qty = bean.getNf_serving_size_qty();
        String nf_serving_size_unit = bean.getNf_serving_size_unit();
        String nf_serving_weight_grams = bean.getNf_calories_from_fat();
        String nf_type = bean.getNf_type();
        String total_Item = bean.getNf_totalItem();
        String nf_dietary_fiber = bean.getNf_dietary_fiber();
        String nf_calcium = bean.getNf_calcium();
        String nf_potassium = bean.getNf_potassium();
        String nf_sugar_added = bean.getNf_sugar_added();
        String nf_vitamin_d_mcg = bean.getNf_vitamin_d_mcg();
        String nf_sugar_alcohol = bean.getNf_sugar_alcohol();
        String nf_caffeine = bean.getNf_caffeine();
        String nf_vitamin_d3 = bean.getNf_vitamin_d3();
        String nf_choline = bean.getNf_choline();
        String nf_copper = bean.getNf_copper();
        String nf_folate_dfe = bean.getNf_folate_dfe();
        String nf_magnesium = bean.getNf_magnesium();
        String nf_niacin = bean.getNf_niacin();
        String nf_vitamin_b12 = bean.getNf_vitamin_b12();
        String nf_phosphorus = bean.getNf_phosphorus();
        String nf_pantothenic_acid = bean.getNf_pantothenic_acid();
        String nf_retinol = bean.getNf_retinol();
        String nf_riboflavin = bean.getNf_riboflavin();
        String nf_selenium = bean.getNf_selenium();
        String nf_thiamin = bean.getNf_thiamin();
        String nf_vitamin_e_alpha_tocopherol = bean.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_e_added = bean.getNf_vitamin_e_added();
        String nf_vitamin_a_rae = bean.getNf_vitamin_a_rae();
        String nf_vitamin_b6 = bean.getNf_vitamin_b6();
        String nf_vitamin_k = bean.getNf_vitamin_k();
        String nf_zinc = bean.getNf_zinc();
        String nf_carotene_beta = bean.getNf_carotene_beta();
        String nf_folic_acid = bean.getNf_folic_acid();
        String nf_manganese = bean.getNf_manganese();
        String nf_vitamin_a_iu = bean.getNf_vitamin_a_iu();
        String nf_iron_dv = bean.getNf_iron();
        String nf_vitamin_c_dv = bean.getNf_vitamin_c();
        String server_id = bean.getServer_id();

        // Built the same way as in addVitaminFood and again without KEY_ID, so an updated row
        // keeps its row id.
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_FOREIGN_KEY, reminder_foreign_key);
        values.put(KEY_item_id, item_id);
        values.put(KEY_item_name, item_name);
        values.put(KEY_brand_id, brand_id);
        values.put(KEY_brand_name, brand_name);
        values.put(KEY_nf_calories, nf_calories);
        values.put(KEY_nf_total_fat, nf_total_fat);
        values.put(KEY_nf_saturated_fat, nf_saturated_fat);
        values.put(KEY_nf_trans_fatty_acid, nf_trans_fatty_acid);
        values.put(KEY_nf_polyunsaturated_fat, nf_polyunsaturated_fat);
        values.put(KEY_nf_monounsaturated_fat, nf_monounsaturated_fat);
        values.put(KEY_nf_cholesterol, nf_cholesterol);
        values.put(KEY_nf_sodium, nf_sodium);
        values.put(KEY_nf_total_carbohydrate, nf_total_carbohydrate);
        values.put(KEY_nf_sugars, nf_sugars);
        values.put(KEY_nf_protein, nf_protein);
        values.put(KEY_nf_serving_size_qty, nf_serving_size_qty);
        values.put(KEY_nf_serving_size_unit, nf_serving_size_unit);
        values.put(KEY_nf_serving_weight_grams, nf_serving_weight_grams);
        values.put(KEY_nf_type, nf_type);
        values.put(KEY_TotalItem, total_Item);
        values.put(KEY_nf_dietary_fiber, nf_dietary_fiber);
        values.put(KEY_nf_calcium, nf_calcium);
        values.put(KEY_nf_potassium, nf_potassium);
        values.put(KEY_nf_sugar_added, nf_sugar_added);
        values.put(KEY_nf_vitamin_d_mcg, nf_vitamin_d_mcg);
        values.put(KEY_nf_sugar_alcohol, nf_sugar_alcohol);
        values.put(KEY_nf_caffeine, nf_caffeine);
        values.put(KEY_nf_vitamin_d3, nf_vitamin_d3);
        values.put(KEY_nf_choline, nf_choline);
        values.put(KEY_nf_copper, nf_copper);
        values.put(KEY_nf_folate_dfe, nf_folate_dfe);
        values.put(KEY_nf_magnesium, nf_magnesium);
        values.put(KEY_nf_niacin, nf_niacin);
        values.put(KEY_nf_vitamin_b12, nf_vitamin_b12);
        values.put(KEY_nf_phosphorus, nf_phosphorus);
        values.put(KEY_nf_pantothenic_acid, nf_pantothenic_acid);
        values.put(KEY_nf_retinol, nf_retinol);
        values.put(KEY_nf_riboflavin, nf_riboflavin);
        values.put(KEY_nf_selenium, nf_selenium);
        values.put(KEY_nf_thiamin, nf_thiamin);
        values.put(KEY_nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_alpha_tocopherol);
        values.put(KEY_nf_vitamin_e_added, nf_vitamin_e_added);
        values.put(KEY_nf_vitamin_a_rae, nf_vitamin_a_rae);
        values.put(KEY_nf_vitamin_b6, nf_vitamin_b6);
        values.put(KEY_nf_vitamin_k, nf_vitamin_k);
        values.put(KEY_nf_zinc, nf_zinc);
        values.put(KEY_nf_carotene_beta, nf_carotene_beta);
        values.put(KEY_nf_folic_acid, nf_folic_acid);
        values.put(KEY_nf_manganese, nf_manganese);
        values.put(KEY_nf_vitamin_a_iu, nf_vitamin_a_iu);
        values.put(KEY_nf_iron_dv, nf_iron_dv);
        values.put(KEY_nf_vitamin_c_dv, nf_vitamin_c_dv);
        // The server id is both written and used as the match key, so matched rows receive the
        // same value they were found by.
        values.put(KEY_SERVER_ID, server_id);
        try {
            // server_id=? never matches a NULL column, since SQL equality with NULL is not true,
            // so rows stored without a server id cannot be reached through this method.
            String whereClause = KEY_SERVER_ID + "=?";
            db.update(VITAMIN_REMINDER_DATA, values, whereClause, new String[]{server_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same column set as updateVitaminFoodBasedOnServerId but chooses rows by item_id
     * only. The reminder key is not part of the filter, so when one item is attached to several
     * reminders, all of those rows receive the new values and are all assigned to
     * reminderForeignKey.
     */
    void updateVitaminFood(SQLiteDatabase db, NT_FoodBean bean, String reminderForeignKey) {
        String reminder_foreign_key = reminderForeignKey;
        String item_id = bean.getItem_id();
        String item_name = bean.getItem_name();
        String brand_id = bean.getBrand_id();
        String brand_name = bean.getBrand_name();
        String nf_calories = bean.getNf_calories();
        String nf_total_fat = bean.getNf_total_fat();
        String nf_saturated_fat = bean.getNf_saturated_fat();
        String nf_trans_fatty_acid = bean.getNf_trans_fatty_acid();
        String nf_polyunsaturated_fat = bean.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fat = bean.getNf_monounsaturated_fat();
        String nf_cholesterol = bean.getNf_cholesterol();
        String nf_sodium = bean.getNf_sodium();
        String nf_total_carbohydrate = bean.getNf_total_carbohydrate();
        String nf_sugars = bean.getNf_sugars();
        String nf_protein = bean.getNf_protein();
        String nf_serving_size_qty = bean.getNf_serving_size_qty();
        String nf_serving_size_unit = bean.getNf_serving_size_unit();
        String nf_serving_weight_grams = bean.getNf_calories_from_fat();
        String nf_type = bean.getNf_type();
        String total_Item = bean.getNf_totalItem();
        String nf_dietary_fiber = bean.getNf_dietary_fiber();
        String nf_calcium = bean.getNf_calcium();
        String nf_potassium = bean.getNf_potassium();
        String nf_sugar_added = bean.getNf_sugar_added();
        String nf_vitamin_d_mcg = bean.getNf_vitamin_d_mcg();
        String nf_sugar_alcohol = bean.getNf_sugar_alcohol();
        String nf_caffeine = bean.getNf_caffeine();
        String nf_vitamin_d3 = bean.getNf_vitamin_d3();
        String nf_choline = bean.getNf_choline();
        String nf_copper = bean.getNf_copper();
        String nf_folate_dfe = bean.getNf_folate_dfe();
        String nf_magnesium = bean.getNf_magnesium();
        String nf_niacin = bean.getNf_niacin();
        String nf_vitamin_b12 = bean.getNf_vitamin_b12();
        String nf_phosphorus = bean.getNf_phosphorus();
        String nf_pantothenic_acid = bean.getNf_pantothenic_acid();
        String nf_retinol = bean.getNf_retinol();
        String nf_riboflavin = bean.getNf_riboflavin();
        String nf_selenium = bean.getNf_selenium();
        String nf_thiamin = bean.getNf_thiamin();
        String nf_vitamin_e_alpha_tocopherol = bean.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_e_added = bean.getNf_vitamin_e_added();
        String nf_vitamin_a_rae = bean.getNf_vitamin_a_rae();
        String nf_vitamin_b6 = bean.getNf_vitamin_b6();
        String nf_vitamin_k = bean.getNf_vitamin_k();
        String nf_zinc = bean.getNf_zinc();
        String nf_carotene_beta = bean.getNf_carotene_beta();
        String nf_folic_acid = bean.getNf_folic_acid();
        String nf_manganese = bean.getNf_manganese();
        String nf_vitamin_a_iu = bean.getNf_vitamin_a_iu();
        String nf_iron_dv = bean.getNf_iron();
        String nf_vitamin_c_dv = bean.getNf_vitamin_c();
        String server_id = bean.getServer_id();

        // The bean's server id is written too, so this path can change a row's server id and with
        // it what updateVitaminFoodBasedOnServerId and doesItemExistsBasedOnServerID find later.
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_FOREIGN_KEY, reminder_foreign_key);
        values.put(KEY_item_id, item_id);
        values.put(KEY_item_name, item_name);
        values.put(KEY_brand_id, brand_id);
        values.put(KEY_brand_name, brand_name);
        values.put(KEY_nf_calories, nf_calories);
        values.put(KEY_nf_total_fat, nf_total_fat);
        values.put(KEY_nf_saturated_fat, nf_saturated_fat);
        values.put(KEY_nf_trans_fatty_acid, nf_trans_fatty_acid);
        values.put(KEY_nf_polyunsaturated_fat, nf_polyunsaturated_fat);
        values.put(KEY_nf_monounsaturated_fat, nf_monounsaturated_fat);
        values.put(KEY_nf_cholesterol, nf_cholesterol);
        values.put(KEY_nf_sodium, nf_sodium);
        values.put(KEY_nf_total_carbohydrate, nf_total_carbohydrate);
        values.put(KEY_nf_sugars, nf_sugars);
        values.put(KEY_nf_protein, nf_protein);
        values.put(KEY_nf_serving_size_qty, nf_serving_size_qty);
        values.put(KEY_nf_serving_size_unit, nf_serving_size_unit);
        values.put(KEY_nf_serving_weight_grams, nf_serving_weight_grams);
        values.put(KEY_nf_type, nf_type);
        values.put(KEY_TotalItem, total_Item);
        values.put(KEY_nf_dietary_fiber, nf_dietary_fiber);
        values.put(KEY_nf_calcium, nf_calcium);
        values.put(KEY_nf_potassium, nf_potassium);
        values.put(KEY_nf_sugar_added, nf_sugar_added);
        values.put(KEY_nf_vitamin_d_mcg, nf_vitamin_d_mcg);
        values.put(KEY_nf_sugar_alcohol, nf_sugar_alcohol);
        values.put(KEY_nf_caffeine, nf_caffeine);
        values.put(KEY_nf_vitamin_d3, nf_vitamin_d3);
        values.put(KEY_nf_choline, nf_choline);
        values.put(KEY_nf_copper, nf_copper);
        values.put(KEY_nf_folate_dfe, nf_folate_dfe);
        values.put(KEY_nf_magnesium, nf_magnesium);
        values.put(KEY_nf_niacin, nf_niacin);
        values.put(KEY_nf_vitamin_b12, nf_vitamin_b12);
        values.put(KEY_nf_phosphorus, nf_phosphorus);
        values.put(KEY_nf_pantothenic_acid, nf_pantothenic_acid);
        values.put(KEY_nf_retinol, nf_retinol);
        values.put(KEY_nf_riboflavin, nf_riboflavin);
        values.put(KEY_nf_selenium, nf_selenium);
        values.put(KEY_nf_thiamin, nf_thiamin);
        values.put(KEY_nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_alpha_tocopherol);
        values.put(KEY_nf_vitamin_e_added, nf_vitamin_e_added);
        values.put(KEY_nf_vitamin_a_rae, nf_vitamin_a_rae);
        values.put(KEY_nf_vitamin_b6, nf_vitamin_b6);
        values.put(KEY_nf_vitamin_k, nf_vitamin_k);
        values.put(KEY_nf_zinc, nf_zinc);
        values.put(KEY_nf_carotene_beta, nf_carotene_beta);
        values.put(KEY_nf_folic_acid, nf_folic_acid);
        values.put(KEY_nf_manganese, nf_manganese);
        values.put(KEY_nf_vitamin_a_iu, nf_vitamin_a_iu);
        values.put(KEY_nf_iron_dv, nf_iron_dv);
        values.put(KEY_nf_vitamin_c_dv, nf_vitamin_c_dv);
        values.put(KEY_SERVER_ID, server_id);
        try {
            // Example: rows with item id "A1" under reminders R1 and R2, updated with
            // reminderForeignKey R3, both end up under R3 with the bean's values; item_id is also
            // among the new values, so matched rows keep it.
            String whereClause = KEY_item_id + "=?";
            db.update(VITAMIN_REMINDER_DATA, values, whereClause, new String[]{bean.getItem_id()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes in one statement every row whose reminder key equals the argument; an unknown key
     * deletes nothing, and failures are printed rather than thrown.
     */
    void deleteVitaminFoodBasedForeignKey(SQLiteDatabase db, String reminderForeignKey) {
        try {
            String whereClause = KEY_REMINDER_FOREIGN_KEY + "=?";
            // The key is bound as an argument, so its text is compared as a value and never parsed
            // as SQL.
            db.delete(VITAMIN_REMINDER_DATA, whereClause, new String[]{reminderForeignKey});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes at most one row because id is the primary key; the string argument, such as the id
     * getVitaminFoodListByID puts into each bean, is compared with an INTEGER column, so SQLite's
     * affinity turns "12" into 12 for the match.
     */
    void deleteVitaminFoodBasedOnId(SQLiteDatabase db, String sqlite_id) {
        try {
            String whereClause = KEY_ID + "=?";
            db.delete(VITAMIN_REMINDER_DATA, whereClause, new String[]{sqlite_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all rows with a delete that has no WHERE clause, while the table and its columns
     * stay. AUTOINCREMENT keeps its counter in sqlite_sequence, so new rows continue above the
     * previous highest id rather than restarting at 1. With no try block, errors reach the caller.
     */
    void deleteVitaminReminderTable(SQLiteDatabase db) {
        db.delete(VITAMIN_REMINDER_DATA, null, null);
    }

    // Returns false when a row with the given server id is already stored.
    boolean doesItemExistsBasedOnServerID(SQLiteDatabase db, String reminderId) {
        // Starts true so that an empty table, or a scan that fails before any match, reports the
        // server id as not present.
        boolean doestExists = true;
        try {
            // Reads every row and compares in Java instead of filtering in SQL, so the work grows
            // with the size of the whole table.
            String selectQuery = "SELECT * FROM " + VITAMIN_REMINDER_DATA;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // On a fresh cursor moveToNext moves to the first row, so the loop covers every row
            // and ends at once when the table is empty.
            while (cursor.moveToNext()) {
                String server_id = cursor.getString(cursor.getColumnIndex(KEY_SERVER_ID));
                // Comparison ignores case, so "A1" matches a stored "a1"; equalsIgnoreCase returns
                // false for a null server_id, so rows without one never match, and a null
                // reminderId throws here, which the catch prints before the method returns true.
                if (reminderId.equalsIgnoreCase(server_id)) {
                    doestExists = false;
                    // Leaving on the first match matters because the else branch would otherwise
                    // reset the flag to true on any later non-matching row.
                    break;
                } else {
                    doestExists = true;
                }
            }
        } catch (Exception ex) {
            // A failure during the scan keeps whatever value the flag had at that moment, which is
            // true unless a match was already found.
            ex.printStackTrace();
        }
        // Example: with stored server ids "s1" and "S2", passing "s2" returns false and passing
        // "s3" returns true.
        return doestExists;
    }

}
