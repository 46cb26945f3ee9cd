/*
 * Keeps the user's recipes and their ingredients in one SQLite table and maps NT_FoodBean objects
 * to and from its rows. CreateRecipeIngredientTable has to run before any other method, since each
 * of them reads or writes this table. Writes go through insertRecipeIngredientData plus updates
 * and deletes that pick rows by recipe_id, and by recipe_name where the caller gives it. Every
 * read goes through the private query helper, which turns each result row into a new bean. Apart
 * from the integer id, every column is declared TEXT or DATE, so values are stored and read back
 * as strings.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

/**
 * Data access for recipe_ingredients_table, the user's recipes. A recipe is one row with
 * is_recipe "1" (its name and nutrition per serving) plus one row per ingredient with
 * is_ingredient "1"; all rows of a recipe share recipe_id and recipe_name (the bean's meal id and
 * meal name). Every method takes an open SQLiteDatabase from the caller and neither opens nor
 * closes it.
 */
class Recipe_Ingredients_Table {

    /**
     * Table name used by every statement below; renaming it here leaves an already created table
     * on a device under its old name.
     */
    private static final String TABLE_RECIPE_INGREDIENTS = "recipe_ingredients_table";

    /**
     * Row key. It comes from the bean's ID when that ID is all digits, and SQLite assigns it
     * otherwise. getAllRecipesData and getIngredientsDataBySameRecipeID sort on it.
     */
    private static final String KEY_ID = "id";
    /**
     * recipe_id and recipe_name together identify a recipe. updateRecipeName and
     * deleteWholeRecipeData match on both, while updateServerIdForOldCreateMealData and the
     * per-recipe read and count match on recipe_id alone.
     */
    private static final String KEY_RECIPE_ID = "recipe_id";
    private static final String KEY_RECIPE_NAME = "recipe_name";
    /**
     * Server id of a synced recipe. Rows inserted without one hold an empty string rather than
     * NULL.
     */
    private static final String KEY_SERVER_ID = "server_id";
    /**
     * Both flags are compared against the text "1" in the reads, so a row flagged with any other
     * value, such as "true" or " 1", is never returned by either read.
     */
    private static final String KEY_IS_INGREDIENT = "is_ingredient";
    private static final String KEY_IS_RECIPE = "is_recipe";
    /**
     * Per-item columns copied straight from the bean; a recipe row and its ingredient rows use the
     * same set of columns.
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
    /**
     * Declared DATE, which SQLite treats with numeric affinity, unlike the TEXT columns around it.
     * Text that looks like a number may therefore be stored as a number, but query still reads it
     * back as a string.
     */
    private static final String KEY_nf_date = "nf_date";
    private static final String KEY_nf_day = "nf_day";
    private static final String KEY_nf_month = "nf_month";
    private static final String KEY_nf_type = "nf_type";
    /**
     * Column name keeps its mixed case; SQLite matches column names without regard to case, so
     * reads by this name still find it.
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
     * Creates the table with no IF NOT EXISTS clause, so it must run once on a database that lacks
     * the table; a second call throws SQLException from execSQL. A new column has to be added here
     * and also in insertRecipeIngredientData and query, or it is never written or never read.
     */
    void CreateRecipeIngredientTable(SQLiteDatabase db) {
        // There are no NOT NULL or UNIQUE constraints besides the primary key, so nothing stops
        // duplicate recipe ids or names, or rows carrying neither flag.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_RECIPE_INGREDIENTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_RECIPE_ID + " TEXT,"
                + KEY_RECIPE_NAME + " TEXT,"
                + KEY_SERVER_ID + " TEXT,"
                + KEY_IS_INGREDIENT + " TEXT,"
                + KEY_IS_RECIPE + " TEXT,"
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
        // Runs as a single statement; if it fails, the exception reaches the caller.
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Adds one recipe or ingredient row. As in MEAL_TABLE_2 the row takes the bean's ID (the
     * server's id for synced rows); an ID that is not a number lets SQLite assign one.
     */
    void insertRecipeIngredientData(SQLiteDatabase db, NT_FoodBean food) {
        // Builds one row from the bean. Any getter returning null leaves that column NULL in the
        // stored row.
        ContentValues values = new ContentValues();
        // The ID may be null, empty or non-numeric, and the check below handles each case.
        String id = food.getID();
        // isEmpty is tested first because it accepts null, while isDigitsOnly would fail on null.
        // For example "42" becomes row id 42, but null, "", "-3" or "a1" are left out, so
        // AUTOINCREMENT picks the next id.
        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
            // The digit string is put as text, but the INTEGER PRIMARY KEY turns "42" into the
            // integer 42. Under AUTOINCREMENT, an explicit id larger than any used before also
            // raises the point from which later automatic ids continue.
            values.put(KEY_ID, id);
        }
        // The bean's meal id and meal name become the recipe grouping keys. Every row of one
        // recipe must be inserted with the same pair, or the per-recipe updates, reads and deletes
        // will miss some of its rows.
        values.put(KEY_RECIPE_ID, food.getMeal_id());
        values.put(KEY_RECIPE_NAME, food.getMeal_name());
        // A missing server id is stored as an empty string, so the column is NULL only when a row
        // is written some other way.
        values.put(KEY_SERVER_ID, food.getServer_id() == null ? "" : food.getServer_id());
        // The flags are stored as given; for a row to be found by the two reads, the caller has to
        // pass exactly "1" in the matching flag.
        values.put(KEY_IS_INGREDIENT, food.getIs_ingredient());
        values.put(KEY_IS_RECIPE, food.getIs_recipe());
        values.put(KEY_item_id, food.getItem_id());
        values.put(KEY_item_name, food.getItem_name());
        values.put(KEY_brand_id, food.getBrand_id());
        values.put(KEY_brand_name, food.getBrand_name());
        values.put(KEY_nf_calories, food.getNf_calories());
        values.put(KEY_nf_total_fat, food.getNf_total_fat());
        values.put(KEY_nf_saturated_fat, food.getNf_saturated_fat());
        values.put(KEY_nf_trans_fatty_acid, food.getNf_trans_fatty_acid());
        values.put(KEY_nf_polyunsaturated_fat, food.getNf_polyunsaturated_fat());
        values.put(KEY_nf_monounsaturated_fat, food.getNf_monounsaturated_fat());
        values.put(KEY_nf_cholesterol, food.getNf_cholesterol());
        values.put(KEY_nf_sodium, food.getNf_sodium());
        values.put(KEY_nf_total_carbohydrate, food.getNf_total_carbohydrate());
        values.put(KEY_nf_sugars, food.getNf_sugars());
        values.put(KEY_nf_protein, food.getNf_protein());
        values.put(KEY_nf_serving_size_qty, food.getNf_serving_size_qty());
        values.put(KEY_nf_serving_size_unit, food.getNf_serving_size_unit());
        values.put(KEY_nf_serving_weight_grams, food.getNf_calories_from_fat());
        values.put(KEY_nf_remote_db_key, food.getNf_remote_db_key());
        values.put(KEY_nf_remote_db_id, food.getNf_remote_db_id());
        values.put(KEY_nf_date, food.getNf_date());
        values.put(KEY_nf_day, food.getNf_day());
        values.put(KEY_nf_month, food.getNf_month());
        values.put(KEY_nf_type, food.getNf_type());
        values.put(KEY_TotalItem, food.getNf_totalItem());
        values.put(KEY_nf_dietary_fiber, food.getNf_dietary_fiber());
        values.put(KEY_nf_calcium, food.getNf_calcium());
        values.put(KEY_nf_potassium, food.getNf_potassium());
        values.put(KEY_nf_sugar_added, food.getNf_sugar_added());
        values.put(KEY_nf_vitamin_d_mcg, food.getNf_vitamin_d_mcg());
        values.put(KEY_nf_sugar_alcohol, food.getNf_sugar_alcohol());
        values.put(KEY_nf_caffeine, food.getNf_caffeine());
        values.put(KEY_nf_vitamin_d3, food.getNf_vitamin_d3());
        values.put(KEY_nf_choline, food.getNf_choline());
        values.put(KEY_nf_copper, food.getNf_copper());
        values.put(KEY_nf_folate_dfe, food.getNf_folate_dfe());
        values.put(KEY_nf_magnesium, food.getNf_magnesium());
        values.put(KEY_nf_niacin, food.getNf_niacin());
        values.put(KEY_nf_vitamin_b12, food.getNf_vitamin_b12());
        values.put(KEY_nf_phosphorus, food.getNf_phosphorus());
        values.put(KEY_nf_pantothenic_acid, food.getNf_pantothenic_acid());
        values.put(KEY_nf_retinol, food.getNf_retinol());
        values.put(KEY_nf_riboflavin, food.getNf_riboflavin());
        values.put(KEY_nf_selenium, food.getNf_selenium());
        values.put(KEY_nf_thiamin, food.getNf_thiamin());
        values.put(KEY_nf_vitamin_e_alpha_tocopherol, food.getNf_vitamin_e_alpha_tocopherol());
        values.put(KEY_nf_vitamin_e_added, food.getNf_vitamin_e_added());
        values.put(KEY_nf_vitamin_a_rae, food.getNf_vitamin_a_rae());
        values.put(KEY_nf_vitamin_b6, food.getNf_vitamin_b6());
        values.put(KEY_nf_vitamin_k, food.getNf_vitamin_k());
        values.put(KEY_nf_zinc, food.getNf_zinc());
        values.put(KEY_nf_carotene_beta, food.getNf_carotene_beta());
        values.put(KEY_nf_folic_acid, food.getNf_folic_acid());
        values.put(KEY_nf_manganese, food.getNf_manganese());
        values.put(KEY_nf_vitamin_a_iu, food.getNf_vitamin_a_iu());
        values.put(KEY_nf_iron_dv, food.getNf_iron());
        values.put(KEY_nf_vitamin_c_dv, food.getNf_vitamin_c());
        // The return value is ignored. SQLiteDatabase.insert reports a failure, such as an id
        // already in use, by returning -1 instead of throwing, so such a row is dropped without
        // notice.
        db.insert(TABLE_RECIPE_INGREDIENTS, null, values);
    }

    /**
     * Renames every row of a recipe: recipe_name changes from oldName to newName for rows whose
     * recipe_id is recipeId.
     */
    void updateRecipeName(SQLiteDatabase db, String oldName, String newName, String recipeId) {
        // Only recipe_name is written, so every other column of the matched rows stays as it was.
        ContentValues values = new ContentValues();
        values.put(KEY_RECIPE_NAME, newName);
        // Both the old name and the id must match. If the rows already carry a different name,
        // nothing changes, and the count of updated rows is ignored.
        db.update(TABLE_RECIPE_INGREDIENTS, values, KEY_RECIPE_NAME + " = ? AND " + KEY_RECIPE_ID + " = ?",
                new String[]{oldName, recipeId});
    }

    /**
     * Stores the server id the server gave a recipe sent by copyOldRecipeToNewTableAtServer; the
     * recipe is found by the recipe_id it was sent with.
     */
    void updateServerIdForOldCreateMealData(SQLiteDatabase db, String recipeId, String serverId) {
        // Only server_id is written; the recipe's name, flags and nutrient values are untouched.
        ContentValues values = new ContentValues();
        values.put(KEY_SERVER_ID, serverId);
        // Matches on recipe_id alone, so the recipe row and each of its ingredient rows all
        // receive the same server id.
        db.update(TABLE_RECIPE_INGREDIENTS, values, KEY_RECIPE_ID + " = ?", new String[]{recipeId});
    }

    /**
     * One row per recipe (the is_recipe rows), in the order they were stored.
     */
    ArrayList<NT_FoodBean> getAllRecipesData(SQLiteDatabase db) {
        // Ordering by id follows insertion order only while ids are assigned by SQLite. Rows
        // inserted with an explicit numeric ID sort by that ID, wherever they were added in time.
        return query(db, "SELECT * FROM " + TABLE_RECIPE_INGREDIENTS + " WHERE " + KEY_IS_RECIPE + " = ? ORDER BY " + KEY_ID,
                new String[]{"1"});
    }

    /**
     * The ingredient rows of one recipe.
     */
    ArrayList<NT_FoodBean> getIngredientsDataBySameRecipeID(SQLiteDatabase db, String recipeId) {
        // The recipe row itself is left out unless it also carries is_ingredient "1". A recipe
        // with no ingredient rows gives an empty list.
        return query(db, "SELECT * FROM " + TABLE_RECIPE_INGREDIENTS + " WHERE " + KEY_RECIPE_ID + " = ? AND "
                + KEY_IS_INGREDIENT + " = ? ORDER BY " + KEY_ID, new String[]{recipeId, "1"});
    }

    /**
     * Removes every row of the recipe with this id and name.
     */
    void deleteWholeRecipeData(SQLiteDatabase db, String recipeId, String recipeName) {
        // Rows that share the recipe_id but hold another recipe_name, for example after a partial
        // rename, are not deleted.
        db.delete(TABLE_RECIPE_INGREDIENTS, KEY_RECIPE_ID + " = ? AND " + KEY_RECIPE_NAME + " = ?",
                new String[]{recipeId, recipeName});
    }

    /**
     * Empties the table; the table itself stays.
     */
    void deleteRecipe_Ingredients_Table(SQLiteDatabase db) {
        // Deletes every row in one statement. Under AUTOINCREMENT, SQLite keeps its record of the
        // highest id used, so new automatic ids continue above the deleted ones.
        db.delete(TABLE_RECIPE_INGREDIENTS, null, null);
    }

    /**
     * Counts every row in the table, recipe rows and ingredient rows alike. The long from
     * queryNumEntries is narrowed to int.
     */
    int getRecipeIngredientDataCount(SQLiteDatabase db) {
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_RECIPE_INGREDIENTS);
    }

    /**
     * Number of rows of a recipe: 1 for a recipe without ingredients, more when it has some.
     */
    int getIsNewRecipeWithIngredient(SQLiteDatabase db, String recipeId) {
        // Counts rows with this recipe_id whatever their flags are, so it returns 0 when no row
        // has that id. A recipe with three ingredients gives 4.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_RECIPE_INGREDIENTS, KEY_RECIPE_ID + " = ?",
                new String[]{recipeId});
    }

    /**
     * Runs a parameterised SELECT and builds one bean per row. It never returns null: an empty
     * result gives an empty list, and any exception is printed and ends the read, returning the
     * rows collected up to that point.
     */
    private ArrayList<NT_FoodBean> query(SQLiteDatabase db, String sql, String[] args) {
        ArrayList<NT_FoodBean> list = new ArrayList<>();
        try {
            // The args fill the ? placeholders in order, so each caller's array must match its
            // WHERE clause one for one.
            Cursor cursor = db.rawQuery(sql, args);
            // moveToFirst is false for an empty result, which skips the loop entirely.
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name, so the column order from SELECT * does not
                    // matter, but each name must exist in the table.
                    String ID = AppUtility.getColumnValueOrEmptyString(cursor, KEY_ID);
                    String recipe_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_RECIPE_ID);
                    String recipe_name = AppUtility.getColumnValueOrEmptyString(cursor, KEY_RECIPE_NAME);
                    String server_id = AppUtility.getColumnValueOrEmptyString(cursor, KEY_SERVER_ID);
                    String is_ingredient = AppUtility.getColumnValueOrEmptyString(cursor, KEY_IS_INGREDIENT);
                    String is_recipe = AppUtility.getColumnValueOrEmptyString(cursor, KEY_IS_RECIPE);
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
                    // All constructor parameters are Strings, so passing them in the wrong order
                    // still compiles but fills the wrong bean fields. The order here must follow
                    // NT_FoodBean's constructor exactly. recipe_id and recipe_name come first and
                    // fill the bean's meal id and meal name, and the row id comes third.
                    list.add(new NT_FoodBean(recipe_id, recipe_name, ID, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat, nf_remote_db_key, nf_remote_db_id, nf_date, nf_day, nf_month, nf_type, nf_totalItem,
                            nf_dietary_fiber, is_ingredient, is_recipe, nf_calcium, server_id == null ? "" : server_id, "", "", "",
                            nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12, nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the list even after a caught exception, so callers cannot tell a failed read
        // from a short or empty result.
        return list;
    }
}
