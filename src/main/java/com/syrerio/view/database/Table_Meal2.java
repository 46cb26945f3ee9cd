/*
 * Keeps one SQLite table of logged food entries, one row per entry with item and brand identity, a
 * date, a meal type, a count and dozens of nutrient values, all stored as text. Writes copy an
 * NT_FoodBean into ContentValues, and the list readers rebuild NT_FoodBean objects with one fixed
 * column-to-constructor-slot mapping, so the write and read sides must change together. The class
 * holds no state besides column-name constants, and every method works on the SQLiteDatabase its
 * caller passes in. Create_Table_Meal2 builds a fresh table and checkColumnExist adds later
 * columns to an older one. Adding the first entry for a date, or deleting one that leaves its date
 * empty, posts a FoodStreakEvent on the default EventBus.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syrerio.view.modals.FoodStreakEvent;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_Summary;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Package-private, so only code in this package reaches it; each method opens, reads and closes
 * its own cursor and keeps nothing between calls. Because nutrient, quantity and count columns are
 * all TEXT, numeric work happens either in SQL through CAST and date() or in Java through
 * Float.parseFloat, and both sides must agree on the number format the writers store.
 */
class Table_Meal2 {

    /**
     * Every statement in the class builds its SQL from this constant, so changing it makes new
     * code miss the table an existing install already created, since neither creation nor
     * migration renames an old table.
     */
    private static final String TABLE_FOOD = "MEAL_TABLE_2";

    /**
     * Integer primary key with AUTOINCREMENT; the bean carries it as a string, and that string is
     * what the delete, update and single-row lookup bind against this column.
     */
    private static final String KEY_ID = "id";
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
    /**
     * The writers fill this column from the bean's calories-from-fat getter, and the readers pass
     * it back into the constructor slot named nf_calories_from_fat, so a bean round-trips that
     * value through this column unchanged.
     */
    private static final String KEY_nf_serving_weight_grams = "nf_serving_weight_grams";
    private static final String KEY_nf_remote_db_key = "nf_remote_db_key";
    private static final String KEY_nf_remote_db_id = "nf_remote_db_id";
    private static final String KEY_server_id = "server_id";
    /**
     * Declared DATE, which gives the column NUMERIC affinity in SQLite; a YYYY-MM-DD style string
     * is not a well-formed number and so stays stored as text. Most queries here match this column
     * by exact text equality, so every writer and every caller must use one identical date format.
     */
    private static final String KEY_nf_date = "nf_date";
    private static final String KEY_nf_day = "nf_day";
    private static final String KEY_nf_month = "nf_month";
    private static final String KEY_nf_type = "nf_type";
    /**
     * Used as the per-entry multiplier in getSummaryMealObj, where a nutrient value of "50" with a
     * total_Item of "3" contributes 150 to the day's total; it must therefore hold text that
     * Float.parseFloat accepts.
     */
    private static final String KEY_TotalItem = "total_Item";
    private static final String KEY_nf_dietary_fiber = "nf_dietary_fiber";
    /**
     * Present in the CREATE statement for new installs and added by checkColumnExist for tables
     * created before it existed, together with is_recent.
     */
    private static final String KEY_LOG_TIME = "log_time";

    private static final String KEY_nf_calcium = "nf_calcium";

    /**
     * Created with DEFAULT NULL, so rows inserted without a value hold NULL and never match the
     * equality filter in getMealObjListWithId.
     */
    private static final String KEY_nf_type_personal = "nf_type_personal";
    /**
     * Holds "1" once updateMealRecentFoodFlag marks a row; getAllMealObjListForRecent selects rows
     * where it is anything else or NULL. addFood stores the bean's value, while updateFood does
     * not write this column at all.
     */
    private static final String KEY_IS_RECENT = "is_recent";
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
    /**
     * This column and the vitamin C one after it are filled from getNf_iron and getNf_vitamin_c,
     * and the readers pass them back as the last two constructor arguments.
     */
    private static final String KEY_nf_vitamin_a_iu = "nf_vitamin_a_iu";
    private static final String KEY_nf_iron_dv = "nf_iron_dv";
    private static final String KEY_nf_vitamin_c_dv = "nf_vitamin_c_dv";


    /**
     * Runs a plain CREATE TABLE without IF NOT EXISTS, so calling it when the table already exists
     * makes execSQL throw an SQLException; it belongs on the path that creates the database, while
     * checkColumnExist handles tables that already exist.
     */
    void Create_Table_Meal2(SQLiteDatabase mDataBase) {

        // All value columns are TEXT, so numbers are stored as their string form and compared as
        // text unless a query casts them. AUTOINCREMENT keeps row ids from being reused, even
        // after every row is deleted, because SQLite keeps the highest id in its sequence table.
        String CREATE_MEAL_TABLE = "CREATE TABLE " + TABLE_FOOD + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_item_id + " TEXT,"
                + KEY_item_name + " TEXT," + KEY_brand_id + " TEXT," + KEY_brand_name + " TEXT,"
                + KEY_nf_calories + " TEXT," + KEY_nf_total_fat + " TEXT," + KEY_nf_saturated_fat + " TEXT,"
                + KEY_nf_trans_fatty_acid
                + " TEXT," + KEY_nf_polyunsaturated_fat + " TEXT," + KEY_nf_monounsaturated_fat + " TEXT,"
                + KEY_nf_cholesterol
                + " TEXT," + KEY_nf_sodium + " TEXT," + KEY_nf_total_carbohydrate + " TEXT,"
                + KEY_nf_sugars + " TEXT,"
                + KEY_nf_protein + " TEXT," + KEY_nf_serving_size_qty + " TEXT,"
                + KEY_nf_serving_size_unit + " TEXT,"
                + KEY_nf_serving_weight_grams + " TEXT," + KEY_nf_remote_db_key + " TEXT,"
                + KEY_nf_remote_db_id + " TEXT," + KEY_nf_date + " DATE," +
                KEY_nf_day + " TEXT," + KEY_nf_month + " TEXT," + KEY_nf_type + " TEXT,"
                + KEY_TotalItem + " TEXT,"
                + KEY_nf_dietary_fiber + " TEXT," + KEY_LOG_TIME + " TEXT,"
                + KEY_IS_RECENT + " TEXT,"
                + KEY_nf_calcium + " TEXT," + KEY_nf_type_personal + " TEXT DEFAULT NULL,"
                + KEY_nf_potassium + " TEXT,"
                + KEY_nf_sugar_added + " TEXT," + KEY_nf_vitamin_d_mcg + " TEXT,"
                + KEY_nf_sugar_alcohol + " TEXT,"
                + KEY_nf_caffeine + " TEXT," + KEY_nf_vitamin_d3 + " TEXT,"
                + KEY_nf_choline + " TEXT,"
                + KEY_nf_copper + " TEXT," + KEY_nf_folate_dfe + " TEXT,"
                + KEY_nf_magnesium + " TEXT,"
                + KEY_nf_niacin + " TEXT," + KEY_nf_vitamin_b12 + " TEXT,"
                + KEY_nf_phosphorus + " TEXT,"
                + KEY_nf_pantothenic_acid + " TEXT," + KEY_nf_retinol + " TEXT,"
                + KEY_nf_riboflavin + " TEXT,"
                + KEY_nf_selenium + " TEXT," + KEY_nf_thiamin + " TEXT,"
                + KEY_nf_vitamin_e_alpha_tocopherol + " TEXT,"
                + KEY_nf_vitamin_e_added + " TEXT," + KEY_nf_vitamin_a_rae + " TEXT,"
                + KEY_nf_vitamin_b6 + " TEXT,"
                + KEY_nf_vitamin_k + " TEXT," + KEY_nf_zinc + " TEXT,"
                + KEY_nf_carotene_beta + " TEXT,"
                + KEY_nf_folic_acid + " TEXT," + KEY_nf_manganese + " TEXT,"
                + KEY_nf_vitamin_a_iu + " TEXT,"
                + KEY_nf_iron_dv + " TEXT," + KEY_nf_vitamin_c_dv + " TEXT"
                + ")";

        // The schema string is built entirely from the constants above with no bound values, so
        // the column list and the KEY_ constants used by the readers and writers stay in step only
        // as long as both come from the same constants.
        mDataBase.execSQL(CREATE_MEAL_TABLE);
    }

    /**
     * Finds missing columns by opening a SELECT * cursor and asking it for column indices;
     * getColumnIndex returns -1 for a name the result set lacks. The cursor reports its columns
     * even when the table has no rows, so the check also works on an empty table.
     */
    void checkColumnExist(SQLiteDatabase mDataBase) {

        Cursor c = mDataBase.rawQuery("SELECT * FROM " + TABLE_FOOD, null);
        int index = c.getColumnIndex(KEY_LOG_TIME);
        int index1 = c.getColumnIndex(KEY_IS_RECENT);
        int index2 = c.getColumnIndex(KEY_nf_type_personal);

        // The branches form an else-if chain, so at most one of them runs per call. Trace for a
        // table lacking all three columns: the first call sees index == -1 and adds log_time and
        // is_recent; a second call finds both, reaches the last branch with index2 == -1 and adds
        // nf_type_personal.
        if (index == -1) {
            mDataBase.execSQL("ALTER TABLE " + TABLE_FOOD + " ADD COLUMN " + KEY_LOG_TIME + " TEXT");
            mDataBase.execSQL("ALTER TABLE " + TABLE_FOOD + " ADD COLUMN " + KEY_IS_RECENT + " TEXT");
        }else if(index1 == -1){
            mDataBase.execSQL("ALTER TABLE " + TABLE_FOOD + " ADD COLUMN " + KEY_IS_RECENT + " TEXT");

        } else if (index2 == -1) {
            mDataBase.execSQL("ALTER TABLE " + TABLE_FOOD + " ADD COLUMN " + KEY_nf_type_personal + " TEXT");
        }

        // Closed after the ALTER statements run; only the three indices taken before them are
        // needed, so the cursor's now-stale column set does not matter.
        c.close();
    }

    /**
     * Copies every field of the bean into one ContentValues, checks whether the bean's date
     * already has entries, posts the streak event if it has none, and only then inserts the row.
     */
    void addFood(SQLiteDatabase database, NT_FoodBean food, Context context) {
        ContentValues values = new ContentValues();
        // Some getters and columns have different names: getNf_calories_from_fat fills
        // nf_serving_weight_grams, getFoodLogTime fills log_time, and getNf_iron and
        // getNf_vitamin_c fill the _dv columns. A getter returning null makes ContentValues store
        // null, so the column holds SQL NULL.
        String item_id = food.getItem_id();
        String item_name = food.getItem_name();
        String brand_id = food.getBrand_id();
        String brand_name = food.getBrand_name();
        String nf_calories = food.getNf_calories();
        String nf_total_fat = food.getNf_total_fat();
        String nf_saturated_fat = food.getNf_saturated_fat();
        String nf_trans_fatty_acid = food.getNf_trans_fatty_acid();
        String nf_polyunsaturated_fat = food.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fat = food.getNf_monounsaturated_fat();
        String nf_cholesterol = food.getNf_cholesterol();
        String nf_sodium = food.getNf_sodium();
        String nf_total_carbohydrate = food.getNf_total_carbohydrate();
        String nf_sugars = food.getNf_sugars();
        String nf_protein = food.getNf_protein();
        String nf_serving_size_qty = food.getNf_serving_size_qty();
        String nf_serving_size_unit = food.getNf_serving_size_unit();
        String nf_calories_from_fat = food.getNf_calories_from_fat();
        String nf_remote_db_key = food.getNf_remote_db_key();
        String nf_remote_db_id = food.getNf_remote_db_id();
        String nf_date = food.getNf_date();
        String nf_day = food.getNf_day();
        String nf_month = food.getNf_month();
        String nf_type = food.getNf_type();
        String nf_totalItem = food.getNf_totalItem();
        String nf_dietary_fiber = food.getNf_dietary_fiber();
        String logTime = food.getFoodLogTime();
        String is_recent = food.getIs_recent();
        String nf_calcium = food.getNf_calcium();
        String nf_type_personal = food.getNf_type_personal();
        String nf_potassium = food.getNf_potassium();
        String nf_sugar_added = food.getNf_sugar_added();
        String nf_vitamin_d_mcg = food.getNf_vitamin_d_mcg();
        String nf_sugar_alcohol = food.getNf_sugar_alcohol();
        String nf_caffeine = food.getNf_caffeine();
        String nf_vitamin_d3 = food.getNf_vitamin_d3();
        String nf_choline = food.getNf_choline();
        String nf_copper = food.getNf_copper();
        String nf_folate_dfe = food.getNf_folate_dfe();
        String nf_magnesium = food.getNf_magnesium();
        String nf_niacin = food.getNf_niacin();
        String nf_vitamin_b12 = food.getNf_vitamin_b12();
        String nf_phosphorus = food.getNf_phosphorus();
        String nf_pantothenic_acid = food.getNf_pantothenic_acid();
        String nf_retinol = food.getNf_retinol();
        String nf_riboflavin = food.getNf_riboflavin();
        String nf_selenium = food.getNf_selenium();
        String nf_thiamin = food.getNf_thiamin();
        String nf_vitamin_e_alpha_tocopherol = food.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_e_added = food.getNf_vitamin_e_added();
        String nf_vitamin_a_rae = food.getNf_vitamin_a_rae();
        String nf_vitamin_b6 = food.getNf_vitamin_b6();
        String nf_vitamin_k = food.getNf_vitamin_k();
        String nf_zinc = food.getNf_zinc();
        String nf_carotene_beta = food.getNf_carotene_beta();
        String nf_folic_acid = food.getNf_folic_acid();
        String nf_manganese = food.getNf_manganese();
        String nf_vitamin_a_iu = food.getNf_vitamin_a_iu();
        String nf_iron_dv = food.getNf_iron();
        String nf_vitamin_c_dv = food.getNf_vitamin_c();


        // ContentValues is keyed by column name, so the order of the put calls has no effect on
        // the inserted row; each key must match a column in the CREATE statement, or the insert
        // fails.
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
        values.put(KEY_nf_serving_weight_grams, nf_calories_from_fat);
        values.put(KEY_nf_remote_db_key, nf_remote_db_key);
        values.put(KEY_nf_remote_db_id, nf_remote_db_id);
        // The bean's id goes in with the other values. A null id lets SQLite assign the next
        // AUTOINCREMENT value, while an id that already exists breaks the primary key;
        // SQLiteDatabase.insert then logs the error and returns -1 without throwing.
        values.put(KEY_ID, food.getID());
        values.put(KEY_nf_date, nf_date);
        values.put(KEY_nf_day, nf_day);
        values.put(KEY_nf_month, nf_month);
        values.put(KEY_nf_type, nf_type);
        values.put(KEY_TotalItem, nf_totalItem);
        values.put(KEY_nf_dietary_fiber, nf_dietary_fiber);
        // log_time and is_recent are written here but left out by updateFood, which writes
        // log_time yet leaves is_recent as it stands, so a row's recent flag is set only here and
        // by updateMealRecentFoodFlag.
        values.put(KEY_LOG_TIME, logTime);
        values.put(KEY_IS_RECENT, is_recent);

        values.put(KEY_nf_calcium, nf_calcium);

        values.put(KEY_nf_type_personal, nf_type_personal);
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

        // The count runs before the insert, so true means this entry is the first for its date.
        // Trace: a date with 0 rows gives true and the event is posted; a second entry for the
        // same date finds 1 row, gives false, and posts nothing.
        boolean noFoodLoggedForDate = getFoodCountByDate(database, nf_date);

        if (noFoodLoggedForDate) {
            // EventBus delivers to subscribers using the default posting-thread mode during this
            // call, before the insert below has run, so such a subscriber that reads this table
            // still sees the date without the new row.
            EventBus.getDefault().post(new FoodStreakEvent());
        }

        // Inserting Row
        database.insert(TABLE_FOOD, null, values);
    }

    /**
     * Counts every row by loading a full SELECT * and reading getCount. A null or already closed
     * cursor returns 0 early, and any exception is printed and also leaves the result at 0, so
     * callers cannot tell an empty table from a failed query.
     */
    int getFoodDataCount(SQLiteDatabase mDataBase) {
        int dataCount = 0;
        try {
            Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + TABLE_FOOD, null);
            if (cursor == null || cursor.isClosed()) {
                return dataCount;
            }
            dataCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataCount;
    }

    /**
     * Deletes by the bean's id and then checks the bean's own nf_date, not the date stored in the
     * deleted row, so the event reflects that date only if the bean's date matches the row's.
     * Trace: with two rows on a date, deleting one leaves 1 and posts nothing; deleting the second
     * leaves 0 and posts the event.
     */
    void deleteFoodInfo(SQLiteDatabase database, NT_FoodBean foodBean) {
        try {

            // execSQL binds the id through its Object array instead of pasting it into the SQL
            // text; an id with no matching row deletes nothing, yet the date check below still
            // runs and can post the event if that date has no rows.
            database.execSQL("Delete FROM " + TABLE_FOOD + " where " + KEY_ID + " = ?",
                    new Object[]{foodBean.getID()});

            if (getFoodCountByDate(database, foodBean.getNf_date())) {
                EventBus.getDefault().post(new FoodStreakEvent());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row, since a null where clause matches all of them; no FoodStreakEvent is
     * posted here, and AUTOINCREMENT ids keep counting upward from the highest id ever used.
     */
    void deleteMainFoodTableData(SQLiteDatabase database) {
        database.delete(TABLE_FOOD, null, null);
    }


    /**
     * Returns every row, newest date first, as beans. Rows sharing a date have no defined order
     * among themselves, and rows whose nf_date date() cannot parse give NULL, which SQLite sorts
     * last in descending order.
     */
    ArrayList<NT_FoodBean> getTrendsMealObjList(SQLiteDatabase mDataBase) {

        ArrayList<NT_FoodBean> mealObjList = new ArrayList<>();
        try {

            String orderBy = "date(nf_date) DESC";
            String selectQuery = "SELECT  * FROM " + TABLE_FOOD + " ORDER BY " + orderBy;
            Cursor cursor = mDataBase.rawQuery(selectQuery, null);

            // moveToFirst is false for an empty table, so the method returns an empty list. The
            // list is created outside the try, so an exception part-way through returns the beans
            // built before it instead of nothing.
            if (cursor.moveToFirst()) {
                do {
                    // Each value is read by column name through
                    // AppUtility.getColumnValueOrEmptyString instead of by a fixed index, so this
                    // block keeps working after checkColumnExist appends columns at the end of the
                    // table.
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
                    // Reads nf_serving_weight_grams into the calories-from-fat variable, the
                    // reverse of the mapping addFood uses, so a bean written and read back keeps
                    // the same value in the same field.
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);

                    // The constructor is positional, and this exact argument order is repeated in
                    // all seven constructor calls in this class; a change to NT_FoodBean's
                    // parameters must be made in all seven. The empty-string arguments fill slots
                    // these readers do not take from the table, such as day, month and the remote
                    // key and id.
                    NT_FoodBean mFoodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium,
                            nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_calories_from_fat, "", "",
                            nf_date, "", "", nf_type,
                            nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "",
                            logTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3,
                            nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                            nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin,
                            nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc,
                            nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c
                    );
                    mealObjList.add(mFoodBean);

                } while (cursor.moveToNext());
            }

            // The cursor is closed here on the normal path; the catch below prints the exception
            // and returns whatever list has been built.
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mealObjList;
    }


    /**
     * Sums one nutrient column over all entries of a date, weighting each entry by its total_Item
     * count. The sum is rounded to an int once all products are added.
     */
    int getSummaryMealObj(final SQLiteDatabase mDataBase, final String date, String dbKey) {
        // Gathers one (nutrient, count) pair per row for the date, then sums nutrient × count in
        // Java, because both columns are TEXT and must be parsed before they can be multiplied.
        ArrayList<NT_Summary> summary = new ArrayList<>();
        // Both bounds go through SQLite date(), which keeps only the YYYY-MM-DD part, so the
        // BETWEEN has the same day string at both ends and matches rows whose nf_date text equals
        // it. A date that date() cannot parse gives NULL, no row matches, and the method returns
        // 0.
        String selectedDate = date + " 00:00:00.00";
        String dateTime = date + " 23:59:59.999";

        // dbKey is placed into the SQL as a column name, not bound as a value, so it must be the
        // exact name of a column in this table; an unknown name makes rawQuery throw here, before
        // the try, so the exception reaches the caller.
        Cursor c = mDataBase.rawQuery("SELECT " + dbKey + " , " + KEY_TotalItem + "  from " + TABLE_FOOD + " WHERE "
                + KEY_nf_date + " BETWEEN DATE (?) AND DATE (?)", new String[]{selectedDate, dateTime});


        try {

            if (c.moveToFirst()) {
                do {
                    // The column index is looked up by the same dbKey string the SELECT used,
                    // which works for a plain column name. getString returns null for a NULL cell,
                    // and the loop below handles null and empty values.
                    NT_Summary s = new NT_Summary(c.getString(c.getColumnIndex(dbKey)), c.getString(c.getColumnIndex(KEY_TotalItem)));
                    summary.add(s);

                } while (c.moveToNext());
            }

            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A float accumulator means every row's product keeps its fraction until the final
        // rounding, for example 0.25 + 0.25 + 0.25 + 0.25 sums to 1.0.
        float itemSum = 0;

        for (int i = 0; i < summary.size(); i++) {
            NT_Summary nt_Summary = summary.get(i);
            try {
                // The count is parsed before the nutrient value. A NULL count makes
                // Float.parseFloat throw a NullPointerException and an empty or non-numeric count
                // throws a NumberFormatException; either way the catch skips that row, so it adds
                // nothing to the total.
                float value = Float.parseFloat(nt_Summary.itemCount);

                // A missing nutrient value is replaced by "0", so that row still runs through the
                // multiplication and adds nothing; a non-empty non-numeric value instead throws
                // and the row is skipped by the catch.
                if (TextUtils.isEmpty(nt_Summary.typevalue)) {
                    nt_Summary.typevalue = "0";
                }

                // Each row's product is added unrounded; only the total is rounded. Two rows of
                // "0.4" × "1" sum to 0.8, which rounds to 1.
                itemSum = itemSum + (Float.parseFloat(nt_Summary.typevalue)) * value;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Math.round on a float returns an int, rounding halves upward. Trace: rows "120" × "2"
        // and "35.5" × "1" give 240 + 35.5 = 275.5, which returns 276; a date with no rows returns
        // 0.
        return Math.round(itemSum);
    }


    /**
     * Returns every entry whose nf_date text equals selectedDate exactly, with no ORDER BY, so the
     * row order is whatever SQLite produces. On an exception it returns the entries read before
     * the failure.
     */
    ArrayList<NT_FoodBean> getMealObjListWithDate(SQLiteDatabase mDataBase, String selectedDate) {

        ArrayList<NT_FoodBean> foodItem = new ArrayList<>();
        try {
            // The date is bound as a parameter, and matching is plain text equality, so the caller
            // must pass the same date format the writers stored.
            String selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date + " = ?";
            Cursor cursor = mDataBase.rawQuery(selectQuery, new String[]{selectedDate});

            if (cursor.moveToFirst()) {
                do {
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
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);

                    NT_FoodBean mFoodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium,
                            nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_calories_from_fat, "", "",
                            nf_date, "", "", nf_type,
                            nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "",
                            logTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3,
                            nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                            nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin,
                            nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc,
                            nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c
                    );
                    foodItem.add(mFoodBean);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foodItem;
    }


    // Getting the meals of one type for a date
    ArrayList<NT_FoodBean> getMealObjList(SQLiteDatabase mDataBase, String selectedDate, String mealType) {

        // Same row-to-bean mapping as getMealObjListWithDate, narrowed to one meal type; no ORDER
        // BY is given, so the list order is unspecified.
        ArrayList<NT_FoodBean> foodItem = new ArrayList<>();
        try {
            // COLLATE NOCASE applies to the nf_type comparison, so "Lunch" matches a stored
            // "lunch"; SQLite's NOCASE folds only ASCII letters. The date comparison keeps the
            // column's default case-sensitive matching.
            String selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date + " = ? "
                    + "and " + KEY_nf_type + " = ? COLLATE NOCASE";

            Cursor cursor = mDataBase.rawQuery(selectQuery, new String[]{selectedDate, mealType});

            if (cursor.moveToFirst()) {
                do {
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
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);


                    NT_FoodBean mFoodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium,
                            nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_calories_from_fat, "", "",
                            nf_date, "", "", nf_type,
                            nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "",
                            logTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3,
                            nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                            nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium,
                            nf_thiamin,
                            nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k,
                            nf_zinc,
                            nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron,
                            nf_vitamin_c
                    );
                    foodItem.add(mFoodBean);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foodItem;
    }

    // Getting the meals of one personal type for a date
    ArrayList<NT_FoodBean> getMealObjListWithId(SQLiteDatabase mDataBase, String selectedDate, String personal_type) {

        // Filters on nf_type_personal by case-sensitive equality with no collation, so rows where
        // that column is NULL never match any personal_type.
        ArrayList<NT_FoodBean> foodItem = new ArrayList<NT_FoodBean>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date + " = ? "
                    + "and " + KEY_nf_type_personal + " = ?";

            Cursor cursor = mDataBase.rawQuery(selectQuery, new String[]{selectedDate, personal_type});

            if (cursor.moveToFirst()) {
                do {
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
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                    // Only this reader loads nf_type_personal; the other readers leave it out, so
                    // their beans carry whatever NT_FoodBean holds by default for that field.
                    String personal_type1 = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type_personal);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);


                    NT_FoodBean mFoodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium,
                            nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_calories_from_fat, "", "",
                            nf_date, "", "", nf_type,
                            nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "",
                            logTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3,
                            nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                            nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium,
                            nf_thiamin,
                            nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k,
                            nf_zinc,
                            nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron,
                            nf_vitamin_c
                    );
                    // The constructor call receives no value from nf_type_personal, so the setter
                    // adds it after construction; removing this line would return beans without
                    // the personal type they were selected by.
                    mFoodBean.setNf_type_personal(personal_type1);
                    foodItem.add(mFoodBean);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return foodItem;
    }

    /**
     * Loads the single row whose id equals ID and returns it as a bean with a display name set; it
     * returns null when no row has that id or when any step throws.
     */
    NT_FoodBean getMealRecentFoodData(SQLiteDatabase mDataBase, String ID, String qty) {

        Cursor cursor = null;
        try {

            String selectQuery = "SELECT * from " + TABLE_FOOD + " where " + KEY_ID + " = ?";
            cursor = mDataBase.rawQuery(selectQuery, new String[]{ID});
            // Only the first row is read; since ID is bound against the primary key, at most one
            // row can match.
            if (cursor.moveToFirst()) {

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
                String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);


                NT_FoodBean mNT_FoodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name,
                        nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat,
                        nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars,
                        nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat, "", "", nf_date, "", "",
                        nf_type, nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "", logTime, nf_potassium,
                        nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine,
                        nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                        nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin,
                        nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6,
                        nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese,
                        nf_vitamin_a_iu, nf_iron, nf_vitamin_c);

                // A NULL brand_name reads as empty, so such an entry gets a display name without
                // a brand.
                String brandName = brand_name;
                String brand = "";
                // The brand is left off when it equals, ignoring case, either of the two source
                // names listed here, or is empty or a single space; any other brand becomes a
                // prefix with one trailing space.
                if (!(brandName.equalsIgnoreCase("Nutritionix") || brandName.equalsIgnoreCase("USDA") ||
                        brandName.equalsIgnoreCase("") || brandName.equalsIgnoreCase(" "))) {
                    brand = brandName + " ";
                }

                // These two reads call cursor.getString directly, so a NULL item_name or item_id
                // comes back as null; calling contains on it below throws, the catch prints it,
                // and the method returns null.
                String item_Name = cursor.getString(cursor.getColumnIndex(KEY_item_name));
                String item_Id = cursor.getString(cursor.getColumnIndex(KEY_item_id));

                // Names containing "-" are cut at the first hyphen unless the item_id contains
                // "ITD" or "RECIPE". Trace: brand "B", name "Oats - rolled" and a plain id give "B
                // Oats " with the space before the hyphen kept; an id containing "RECIPE" keeps "B
                // Oats - rolled".
                if (item_Name.contains("-") && !item_Id.contains("ITD") && !item_Id.contains("RECIPE")) {
                    mNT_FoodBean.setBrandItemName(brand + item_Name.split("-")[0]);
                } else {
                    mNT_FoodBean.setBrandItemName(brand + item_Name);
                }
                // Closing here and again in the finally block is harmless, since closing a cursor
                // a second time has no further effect.
                cursor.close();
                return mNT_FoodBean;

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when moveToFirst finds no row or when the catch has handled an exception;
        // callers must check for null.
        return null;
    }


    // Updating Single Food Data Into The Database
    void updateFood(SQLiteDatabase database, NT_FoodBean food) {

        // Overwrites the row whose id matches the bean with every bean field, covering each table
        // column except id and is_recent; columns such as day, month and the remote key and id,
        // which the readers here do not fill from the table, are also written from whatever the
        // bean holds.
        ContentValues values = new ContentValues();

        String item_id = food.getItem_id();
        String item_name = food.getItem_name();
        String brand_id = food.getBrand_id();
        String brand_name = food.getBrand_name();
        String nf_calories = food.getNf_calories();
        String nf_total_fat = food.getNf_total_fat();
        String nf_saturated_fat = food.getNf_saturated_fat();
        String nf_trans_fatty_acid = food.getNf_trans_fatty_acid();
        String nf_polyunsaturated_fat = food.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fat = food.getNf_monounsaturated_fat();
        String nf_cholesterol = food.getNf_cholesterol();
        String nf_sodium = food.getNf_sodium();
        String nf_total_carbohydrate = food.getNf_total_carbohydrate();
        String nf_sugars = food.getNf_sugars();
        String nf_protein = food.getNf_protein();
        String nf_serving_size_qty = food.getNf_serving_size_qty();
        String nf_serving_size_unit = food.getNf_serving_size_unit();
        // As in addFood, the calories-from-fat getter feeds nf_serving_weight_grams and the iron
        // and vitamin C getters feed the _dv columns, so both writers keep the mapping the readers
        // expect.
        String nf_calories_from_fat = food.getNf_calories_from_fat();
        String nf_remote_db_key = food.getNf_remote_db_key();
        String nf_remote_db_id = food.getNf_remote_db_id();
        String nf_date = food.getNf_date();
        String nf_day = food.getNf_day();
        String nf_month = food.getNf_month();
        String nf_type = food.getNf_type();
        String nf_totalItem = food.getNf_totalItem();
        String nf_dietary_fiber = food.getNf_dietary_fiber();
        String logTime = food.getFoodLogTime();
        String nf_calcium = food.getNf_calcium();
        String nf_type_personal = food.getNf_type_personal();
        String nf_potassium = food.getNf_potassium();
        String nf_sugar_added = food.getNf_sugar_added();
        String nf_vitamin_d_mcg = food.getNf_vitamin_d_mcg();
        String nf_sugar_alcohol = food.getNf_sugar_alcohol();
        String nf_caffeine = food.getNf_caffeine();
        String nf_vitamin_d3 = food.getNf_vitamin_d3();
        String nf_choline = food.getNf_choline();
        String nf_copper = food.getNf_copper();
        String nf_folate_dfe = food.getNf_folate_dfe();
        String nf_magnesium = food.getNf_magnesium();
        String nf_niacin = food.getNf_niacin();
        String nf_vitamin_b12 = food.getNf_vitamin_b12();
        String nf_phosphorus = food.getNf_phosphorus();
        String nf_pantothenic_acid = food.getNf_pantothenic_acid();
        String nf_retinol = food.getNf_retinol();
        String nf_riboflavin = food.getNf_riboflavin();
        String nf_selenium = food.getNf_selenium();
        String nf_thiamin = food.getNf_thiamin();
        String nf_vitamin_e_alpha_tocopherol = food.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_e_added = food.getNf_vitamin_e_added();
        String nf_vitamin_a_rae = food.getNf_vitamin_a_rae();
        String nf_vitamin_b6 = food.getNf_vitamin_b6();
        String nf_vitamin_k = food.getNf_vitamin_k();
        String nf_zinc = food.getNf_zinc();
        String nf_carotene_beta = food.getNf_carotene_beta();
        String nf_folic_acid = food.getNf_folic_acid();
        String nf_manganese = food.getNf_manganese();
        String nf_vitamin_a_iu = food.getNf_vitamin_a_iu();
        String nf_iron_dv = food.getNf_iron();
        String nf_vitamin_c_dv = food.getNf_vitamin_c();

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
        values.put(KEY_nf_serving_weight_grams, nf_calories_from_fat);
        values.put(KEY_nf_remote_db_key, nf_remote_db_key);
        values.put(KEY_nf_remote_db_id, nf_remote_db_id);
        values.put(KEY_nf_date, nf_date);
        values.put(KEY_nf_day, nf_day);
        values.put(KEY_nf_month, nf_month);
        values.put(KEY_nf_type, nf_type);
        values.put(KEY_TotalItem, nf_totalItem);
        values.put(KEY_nf_dietary_fiber, nf_dietary_fiber);
        values.put(KEY_LOG_TIME, logTime);

        values.put(KEY_nf_calcium, nf_calcium);

        values.put(KEY_nf_type_personal, nf_type_personal);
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

        // The bean's id is bound as the only selection argument; an id with no row updates
        // nothing, and the call reports no error. Moving an entry to a different date here posts
        // no FoodStreakEvent.
        database.update(TABLE_FOOD, values, KEY_ID + " = ?",
                new String[]{food.getID()});

    }

    // Getting the distinct dates with logged food, newest first
    String[] getLastDateUserEnteredFood(SQLiteDatabase mDataBase) {
        // Stays null if the query throws before the array is allocated, while a table with no rows
        // yields an empty array, so callers have to handle both.
        String[] dateList = null;
        try {

            String orderBy = "date(nf_date) DESC";
            // DISTINCT works on the raw nf_date text, so two rows for the same day written in
            // different formats appear as two entries; the ordering parses each value through
            // date(), and values it cannot parse sort last.
            String selectQuery = "SELECT DISTINCT " + KEY_nf_date + " FROM " + TABLE_FOOD + " ORDER BY "
                    + orderBy;
            Cursor cursor = mDataBase.rawQuery(selectQuery, null);

            // The array is sized from the cursor's row count, so the index in the loop below stays
            // within bounds for every row.
            dateList = new String[cursor.getCount()];

            if (cursor.moveToFirst()) {
                int i = 0;
                do {
                    dateList[i] = cursor.getString(cursor.getColumnIndex(KEY_nf_date));
                    i++;

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateList;
    }


    // Getting the meals of a date, sorted by the nutrient named in action
    ArrayList<NT_FoodBean> getAllMealObjList(SQLiteDatabase mDataBase, String selectedDate, String action) {

        // Returns the entries for one date, optionally sorted by one nutrient in descending
        // numeric order chosen by action; any other action leaves the rows unordered.
        ArrayList<NT_FoodBean> foodItem = new ArrayList<>();
        String orderBy ;
        try {
            String selectQuery;
            // action.equals throws a NullPointerException when action is null; the catch prints it
            // and the method returns the empty list. Matching is case-sensitive, so "Protein"
            // falls through to the unsorted query.
            if(action.equals("protein")){
                // CAST AS REAL makes the TEXT column sort by number, not by text. Trace: the
                // values "9", "10" and "2" sorted as text give "9", "2", "10", while the cast
                // gives 10, 9, 2. Non-numeric text casts to 0.0, and NULL values sort last.
                orderBy = "CAST(" + KEY_nf_protein + " AS REAL) DESC";
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date
                        + " = ? ORDER BY " + orderBy;
            }else if(action.equals("calories")){
                orderBy = "CAST(" + KEY_nf_calories + " AS REAL) DESC";
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date
                        + " = ? ORDER BY " + orderBy;
            }else if(action.equals("fat")){
                orderBy = "CAST(" + KEY_nf_total_fat + " AS REAL) DESC";
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date
                        + " = ? ORDER BY " + orderBy;
            }else if(action.equals("carbs")){
                orderBy = "CAST(" + KEY_nf_total_carbohydrate + " AS REAL) DESC";
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date
                        + " = ? ORDER BY " + orderBy;
            }else if(action.equals("fiber")){
                orderBy = "CAST(" + KEY_nf_dietary_fiber + " AS REAL) DESC";
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date
                        + " = ? ORDER BY " + orderBy;
            }else if(action.equals("sugar")) {
                orderBy = "CAST(" + KEY_nf_sugars + " AS REAL) DESC";
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date
                        + " = ? ORDER BY " + orderBy;
            }else {
                // Without ORDER BY, SQLite returns the rows in whatever order its query plan
                // produces, so callers must not rely on any order for these actions.
                selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_nf_date +
                        " = ?";
            }

            Cursor cursor = mDataBase.rawQuery(selectQuery, new String[]{selectedDate});

            if (cursor.moveToFirst()) {
                do {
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
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);


                    NT_FoodBean mFoodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium,
                            nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_calories_from_fat, "", "",
                            nf_date, "", "", nf_type,
                            nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "",
                            logTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3,
                            nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                            nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium,
                            nf_thiamin,
                            nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k,
                            nf_zinc,
                            nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron,
                            nf_vitamin_c
                    );
                    foodItem.add(mFoodBean);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return foodItem;
    }


    // Getting meals not yet flagged as recent
    ArrayList<NT_FoodBean> getAllMealObjListForRecent(SQLiteDatabase mDataBase) {

        // Returns every entry that is not yet marked recent, across all dates, in unspecified
        // order; on an exception it returns the entries read before the failure.
        ArrayList<NT_FoodBean> foodItem = new ArrayList<>();

        try {
            // The IS NULL test is needed because in SQL a NULL is_recent makes "!= '1'" evaluate
            // to NULL instead of true, so rows never flagged, including every row added before the
            // column existed, would otherwise be left out.
            String selectQuery = "SELECT  * FROM " + TABLE_FOOD + " where " + KEY_IS_RECENT + " != '1' or " + KEY_IS_RECENT + " IS NULL";
            Cursor cursor = mDataBase.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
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
                    String nf_calories_from_fat = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_serving_weight_grams);
                    AppUtility.getColumnValueOrEmptyString(cursor, KEY_server_id);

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

                    String nf_totalItem = AppUtility.getColumnValueOrEmptyString(cursor, KEY_TotalItem);
                    String nf_dietary_fiber = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_dietary_fiber);
                    String nf_calcium = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_calcium);
                    String logTime = AppUtility.getColumnValueOrEmptyString(cursor, KEY_LOG_TIME);
                    String nf_date = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_date);
                    String nf_type = AppUtility.getColumnValueOrEmptyString(cursor, KEY_nf_type);


                    NT_FoodBean mFoodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name,
                            nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid,
                            nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium,
                            nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty,
                            nf_serving_size_unit, nf_calories_from_fat, "", "",
                            nf_date, "", "", nf_type,
                            nf_totalItem, nf_dietary_fiber, nf_calcium, "", "", "",
                            logTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3,
                            nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12,
                            nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium,
                            nf_thiamin,
                            nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k,
                            nf_zinc,
                            nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron,
                            nf_vitamin_c
                    );

                    foodItem.add(mFoodBean);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foodItem;
    }


    // Flagging matching food entries as recent
    void updateMealRecentFoodFlag(SQLiteDatabase database, String item_name, String brand_name) {

        // Sets is_recent to "1" on every row whose item_name and brand_name both equal the given
        // values, so all entries of the same item and brand are marked in one call.
        ContentValues values = new ContentValues();

        values.put(KEY_IS_RECENT, "1");
        // Both matches are exact and case-sensitive; rows where either column holds NULL never
        // satisfy "= ?", so they stay unmarked by this call.
        database.update(TABLE_FOOD, values,
                KEY_item_name + " = ? and " + KEY_brand_name + " = ?",
                new String[]{item_name, brand_name});
    }

    // Returns true when no food is logged for the given date
    private boolean getFoodCountByDate(SQLiteDatabase mDataBase, String nf_Date) {

        // Counts the rows whose nf_date exactly equals nf_Date and returns true when there are
        // none, which is the case addFood and deleteFoodInfo test for before posting a
        // FoodStreakEvent.
        int dataCount = 0;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_FOOD + " WHERE " + KEY_nf_date + " = ?";

            // Any exception leaves dataCount at 0, so a failed query reports the date as empty and
            // its caller then posts a streak event.
            Cursor cursor = mDataBase.rawQuery(selectQuery, new String[]{nf_Date});
            if (cursor != null) {
                dataCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the emptiness test rather than the count: 0 rows gives true, and 1 or more gives
        // false.
        return dataCount == 0;
    }

}
