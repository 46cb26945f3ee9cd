/*
 * Creates and fills UserInfo_TABLE, one flat table holding a user's name, phone and email. For
 * each of calories, carbs, fat, protein and fiber it also holds a daily average, a monthly average
 * and a goal, all stored as text. The constructor that takes a database creates the table; the
 * no-argument one only gives access to addUserInfo and deleteUserInfo. addUserInfo copies the
 * eighteen bean values into one new row, and deleteUserInfo clears every row. Nothing here reads
 * rows back.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.modals.NT_UserInfoBean;

class Table_UserInfo {

    /**
     * Each column constant is used twice, in the CREATE statement and as a ContentValues key in
     * addUserInfo, so renaming one changes both the schema and the insert.
     */
    private static final String TABLE_UserInfo = "UserInfo_TABLE";
    private static final String KEY_ID = "id";
    private static final String KEY_User_Name = "User_Name";
    private static final String KEY_User_Phone = "User_Phone";
    private static final String KEY_User_Email = "User_Email";
    private static final String KEY_Avg_Daily_Calories = "Avg_Daily_Calories";
    private static final String KEY_Avg_Month_Calories = "Avg_Month_Calories";
    private static final String KEY_Calories_Goal = "Calories_Goal";
    private static final String KEY_Avg_Daily_Carbs = "Avg_Daily_Carbs";
    private static final String KEY_Avg_Month_Carbs = "Avg_Month_Carbs";
    private static final String KEY_Carbs_Goal = "Carbs_Goal";
    private static final String KEY_Avg_Daily_Fat = "Avg_Daily_Fat";
    private static final String KEY_Avg_Month_Fat = "Avg_Month_Fat";
    private static final String KEY_Fat_Goal = "Fat_Goal";
    private static final String KEY_Avg_Daily_Protein = "Avg_Daily_Protein";
    private static final String KEY_Avg_Month_Protein = "Avg_Month_Protein";
    private static final String KEY_Protein_Goal = "Protein_Goal";
    private static final String KEY_Avg_Daily_Fiber = "Avg_Daily_Fiber";
    private static final String KEY_Avg_Month_Fiber = "Avg_Month_Fiber";
    private static final String KEY_Fiber_Goal = "Fiber_Goal";

    /**
     * Builds no table, so the table must already exist before this instance's methods are called.
     */
    Table_UserInfo() {

    }

    /**
     * execSQL throws SQLiteException if UserInfo_TABLE already exists, so this constructor belongs
     * only where the table is first set up.
     */
    Table_UserInfo(SQLiteDatabase database) {

        // id is INTEGER PRIMARY KEY and the other eighteen columns are TEXT with no constraints,
        // so any string or null can be stored in them.
        String CREATE_TABLE_USERINFO = "CREATE TABLE " + TABLE_UserInfo
                + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_User_Name
                + " TEXT," + KEY_User_Phone
                + " TEXT," + KEY_User_Email
                + " TEXT," + KEY_Avg_Daily_Calories
                + " TEXT," + KEY_Avg_Month_Calories
                + " TEXT," + KEY_Calories_Goal
                + " TEXT," + KEY_Avg_Daily_Carbs
                + " TEXT," + KEY_Avg_Month_Carbs
                + " TEXT," + KEY_Carbs_Goal
                + " TEXT," + KEY_Avg_Daily_Fat
                + " TEXT," + KEY_Avg_Month_Fat
                + " TEXT," + KEY_Fat_Goal
                + " TEXT," + KEY_Avg_Daily_Protein
                + " TEXT," + KEY_Avg_Month_Protein
                + " TEXT," + KEY_Protein_Goal
                + " TEXT," + KEY_Avg_Daily_Fiber
                + " TEXT," + KEY_Avg_Month_Fiber
                + " TEXT," + KEY_Fiber_Goal + " TEXT" + ")";

        database.execSQL(CREATE_TABLE_USERINFO);
    }

    /**
     * Each call inserts a new row and never updates an existing one, so calling it twice leaves
     * two rows.
     */
    void addUserInfo(SQLiteDatabase db, NT_UserInfoBean t_addNT_UserInfo) {

        ContentValues values = new ContentValues();
        String username = t_addNT_UserInfo.getKEY_User_Name();
        String userphone = t_addNT_UserInfo.getKEY_User_Phone();
        String useremail = t_addNT_UserInfo.getKEY_User_Email();
        String avg_dly_cl = t_addNT_UserInfo
                .getKEY_Avg_Daily_Calories();
        String avg_mnt_cl = t_addNT_UserInfo
                .getKEY_Avg_Month_Calories();
        String cl_goal = t_addNT_UserInfo.getKEY_Calories_Goal();
        String avg_dly_crbs = t_addNT_UserInfo
                .getKEY_Avg_Daily_Carbs();
        String avg_mnt_crbs = t_addNT_UserInfo
                .getKEY_Avg_Month_Carbs();
        String crbs_goal = t_addNT_UserInfo.getKEY_Carbs_Goal();
        String avg_dly_fat = t_addNT_UserInfo
                .getKEY_Avg_Daily_Fat();
        String avg_mnt_fat = t_addNT_UserInfo
                .getKEY_Avg_Month_Fat();
        String fat_goal = t_addNT_UserInfo.getKEY_Fat_Goal();
        String avg_dly_pen = t_addNT_UserInfo
                .getKEY_Avg_Daily_Protein();
        String avg_mnt_pen = t_addNT_UserInfo
                .getKEY_Avg_Month_Protein();
        String pen_goal = t_addNT_UserInfo.getKEY_Protein_Goal();
        String avg_dly_fiber = t_addNT_UserInfo
                .getKEY_Avg_Daily_Fiber();
        String avg_mnt_fiber = t_addNT_UserInfo
                .getKEY_Avg_Month_Fiber();
        String fiber_goal = t_addNT_UserInfo.getKEY_Fiber_Goal();
        // Each getter's value goes under the column for the same nutrient and period. The id is
        // not put, so SQLite assigns it.
        values.put(KEY_User_Name, username);
        values.put(KEY_User_Phone, userphone);
        values.put(KEY_User_Email, useremail);
        values.put(KEY_Avg_Daily_Calories, avg_dly_cl);
        values.put(KEY_Avg_Month_Calories, avg_mnt_cl);
        values.put(KEY_Calories_Goal, cl_goal);
        values.put(KEY_Avg_Daily_Carbs, avg_dly_crbs);
        values.put(KEY_Avg_Month_Carbs, avg_mnt_crbs);
        values.put(KEY_Carbs_Goal, crbs_goal);
        values.put(KEY_Avg_Daily_Fat, avg_dly_fat);
        values.put(KEY_Avg_Month_Fat, avg_mnt_fat);
        values.put(KEY_Fat_Goal, fat_goal);
        values.put(KEY_Avg_Daily_Protein, avg_dly_pen);
        values.put(KEY_Avg_Month_Protein, avg_mnt_pen);
        values.put(KEY_Protein_Goal, pen_goal);
        values.put(KEY_Avg_Daily_Fiber, avg_dly_fiber);
        values.put(KEY_Avg_Month_Fiber, avg_mnt_fiber);
        values.put(KEY_Fiber_Goal, fiber_goal);
        // insert returns the row id or -1, and both are discarded, so a failed insert is not
        // reported to the caller.
        db.insert(TABLE_UserInfo, null, values);

    }

    /**
     * A DELETE with no WHERE clause empties the table but keeps it. Failures are logged under the
     * all_contact tag and not rethrown.
     */
    void deleteUserInfo(SQLiteDatabase database) {
        try {
            String deleteQuery = "Delete FROM " + TABLE_UserInfo;
            database.execSQL(deleteQuery);
        } catch (Exception ex) {
            Log.e("all_contact", "" + ex);
        }
    }

}
