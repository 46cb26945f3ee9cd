/*
 * Creates, reads, counts and deletes rows of a SQLite recipe table in which every value except the
 * id is kept as text. The class holds no state beyond constant table and column names. The same
 * constants build the CREATE statement, the read loop and the deletes, so schema and queries
 * change together. A caller creates the table once and reads every row as an NT_FoodBean through
 * FetchMyRecipe. It then removes rows one by one with the id each bean carries, and
 * getMyRecipeDataCount reports how many remain.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

/**
 * Data access for MY_RECIPE_TABLE, where older versions kept the user's recipes (one row per
 * recipe). LandingScreen moves its rows into recipe_ingredients_table and deletes them here.
 * Every method takes an open SQLiteDatabase from the caller and neither opens nor closes it.
 */
class MyRecipeTable {

    /**
     * Table name shared by the CREATE statement, the SELECT, the delete and the count. Renaming it
     * points all four at a different table, so rows already saved under the old name would no
     * longer be read, deleted or counted.
     */
    private static final String TABLE_MY_RECIPE = "MY_RECIPE_TABLE";

    /**
     * Integer key assigned by AUTOINCREMENT. FetchMyRecipe returns it as the bean's ID string and
     * deleteRecipeById matches rows against that same string, so it is the only handle a caller
     * has on a single row.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_item_id = "item_id";
    private static final String KEY_item_name = "item_name";
    private static final String KEY_brand_id = "brand_id";
    private static final String KEY_brand_name = "brand_name";
    /**
     * Almost every column after the identifiers is declared TEXT. Numbers are stored and returned
     * as strings, and any arithmetic is left to whatever code reads the beans.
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
    /**
     * FetchMyRecipe reads this column into the bean's calories-from-fat position rather than a
     * serving-weight field, so the column name and the meaning of the value it carries differ.
     */
    private static final String KEY_nf_serving_weight_grams = "nf_serving_weight_grams";
    private static final String KEY_nf_remote_db_key = "nf_remote_db_key";
    private static final String KEY_nf_remote_db_id = "nf_remote_db_id";
    /**
     * Declared DATE, which SQLite gives numeric affinity. A text date that is not a plain number
     * still stays text, so comparisons on it are string comparisons unless wrapped in a date
     * function.
     */
    private static final String KEY_nf_date = "nf_date";
    private static final String KEY_nf_day = "nf_day";
    private static final String KEY_nf_month = "nf_month";
    private static final String KEY_nf_type = "nf_type";
    /**
     * Spelled with a capital I. SQLite matches column names without regard to case, so a query
     * written with total_item still finds this column.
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
     * Issues a single CREATE TABLE built from the constants above. It has no IF NOT EXISTS guard,
     * so it must run only while the table is absent; execSQL throws an SQLException if the table
     * already exists.
     */
    void createMyRecipeTable(SQLiteDatabase db) {
        // The column list is the id, the item and brand identifiers, then the nutrient, serving,
        // date and type columns. A column added here also needs a matching read in FetchMyRecipe
        // and a slot in the NT_FoodBean constructor, or its value is never returned.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_MY_RECIPE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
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
                + KEY_nf_remote_db_key + " TEXT,"
                + KEY_nf_remote_db_id + " TEXT,"
                + KEY_nf_date + " DATE,"
                + KEY_nf_day + " TEXT,"
                + KEY_nf_month + " TEXT,"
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
                + KEY_nf_vitamin_c_dv + " TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Every stored recipe in the order it was saved.
     */
    ArrayList<NT_FoodBean> FetchMyRecipe(SQLiteDatabase db) {
        // Created before the try so the caller always gets a list back. It is empty when the table
        // has no rows, and it holds only the rows read so far if the query or a read throws.
        ArrayList<NT_FoodBean> list = new ArrayList<>();
        try {
            // The SQL is built only from constants and takes no arguments. Ascending id order is
            // save order, because AUTOINCREMENT never hands out an id lower than one already used,
            // even after deletes.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_MY_RECIPE + " ORDER BY " + KEY_ID, null);
            // moveToFirst returns false when the table is empty, so the do-while body never runs
            // on a cursor with no current row.
            if (cursor.moveToFirst()) {
                do {
                    // Each value is fetched by passing its column name to AppUtility rather than a
                    // fixed index.
                    String ID = AppUtility.getColumnValueOrEmptyString(cursor, KEY_ID);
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
                    // The serving-weight column feeds the bean's calories-from-fat argument, which
                    // is the position this variable takes in the constructor call below.
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    String nf_remote_db_key = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_remote_db_key);
                    String nf_remote_db_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_remote_db_id);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_day = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_day);
                    String nf_month = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_month);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);
                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String nf_potassium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_potassium);
                    String nf_sugar_added = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_added);
                    String nf_vitamin_d_mcg = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d_mcg);
                    String nf_sugar_alcohol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_sugar_alcohol);
                    String nf_caffeine = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_caffeine);
                    String nf_vitamin_d3 = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_d3);
                    String nf_choline = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_choline);
                    String nf_copper = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_copper);
                    String nf_folate_dfe = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folate_dfe);
                    String nf_magnesium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_magnesium);
                    String nf_niacin = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_niacin);
                    String nf_vitamin_b12 = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b12);
                    String nf_phosphorus = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_phosphorus);
                    String nf_pantothenic_acid = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_pantothenic_acid);
                    String nf_retinol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_retinol);
                    String nf_riboflavin = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_riboflavin);
                    String nf_selenium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_selenium);
                    String nf_thiamin = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_thiamin);
                    String nf_vitamin_e_alpha_tocopherol = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_alpha_tocopherol);
                    String nf_vitamin_e_added = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_e_added);
                    String nf_vitamin_a_rae = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_rae);
                    String nf_vitamin_b6 = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_b6);
                    String nf_vitamin_k = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_k);
                    String nf_zinc = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_zinc);
                    String nf_carotene_beta = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_carotene_beta);
                    String nf_folic_acid = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_folic_acid);
                    String nf_manganese = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_manganese);
                    String nf_vitamin_a_iu = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_a_iu);
                    String nf_iron = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_iron_dv);
                    String nf_vitamin_c = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_vitamin_c_dv);
                    // NT_FoodBean takes every field positionally, so the order here must match its
                    // constructor exactly. Swapping two String arguments still compiles but moves
                    // a value into the wrong field. The four empty strings after nf_calcium fill
                    // bean fields this table has no column for, so those fields always come back
                    // empty.
                    list.add(new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat, nf_remote_db_key, nf_remote_db_id, nf_date, nf_day, nf_month, nf_type, nf_totalItem,
                            nf_dietary_fiber, nf_calcium, "", "", "", "",
                            nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12, nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c));
                } while (cursor.moveToNext());
            }
            // Releases the cursor once every row has been turned into a bean.
            cursor.close();
        } catch (Exception e) {
            // Any exception, for example a missing table, is printed and swallowed. To the caller
            // a failure looks like a shorter or empty list rather than an error.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Removes one recipe row by the id string that FetchMyRecipe put in the bean.
     */
    void deleteRecipeById(SQLiteDatabase db, String id) {
        // The id is bound as a parameter, and SQLite applies the integer column's affinity to it.
        // For example "7" matches row 7, while an id that is not a number matches no row and
        // nothing is deleted. The count of deleted rows that delete returns is not passed on.
        db.delete(TABLE_MY_RECIPE, KEY_ID + " = ?", new String[]{id});
    }

    /**
     * Counts all rows without reading them. queryNumEntries returns a long that is narrowed to
     * int, so the result is exact only up to Integer.MAX_VALUE rows.
     */
    int getMyRecipeDataCount(SQLiteDatabase db) {
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_MY_RECIPE);
    }
}
