/*
 * Keeps weight display settings in one SQLite table and maps them to and from WeightSettingBean.
 * Callers pass in an open database, and createWeightSettingTable must run before the other
 * methods. getWeightSettingData and both updaters act only on the first row returned by an
 * unordered SELECT. insertWeightSettingData adds a row on every call without replacing earlier
 * ones, so later rows may not be seen. deleteWeightSettingTable removes all rows.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.WeightSettingBean;

public class WeightSettingTable {

    public Context mContext;
    /**
     * These strings are the table and column names inside existing databases. Changing one,
     * including the spelling of the percent column, breaks reads of data that is already stored.
     */
    private static final String TABLE_WEIGHT_SETTING  = "weight_setting_table";
    private static final String KEY_WEIGHT_ID  = "weight_id";
    private static final String KEY_MODIFIED_DATE  = "modified_date";
    private static final String KEY_SPLIT_GOAL_TYPE  = "split_goal_type";
    private static final String KEY_MILESTONE_NUMBERS = "milestone_numbers";
    private static final String KEY_ALIGN_ROUND_NUM  = "align_round_num";
    private static final String KEY_ANIMATE_OPTION  = "animate_option";
    private static final String KEY_PERCENT_COMPLETE_OPTION  = "percennt_complete_option";

    /**
     * The constructor is package-private, so only code in this package can create the helper.
     */
    WeightSettingTable() {
    }


     /**
      * IF NOT EXISTS leaves an existing table and its rows untouched, and a changed column list is
      * never applied to it.
      */
     void createWeightSettingTable(SQLiteDatabase db) {

        String CREATE_WEIGHT_SETTING_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_WEIGHT_SETTING + "("
                + KEY_WEIGHT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_MODIFIED_DATE + " DATE,"
                + KEY_SPLIT_GOAL_TYPE + " TEXT,"
                + KEY_MILESTONE_NUMBERS + " TEXT,"
                + KEY_ALIGN_ROUND_NUM + " TEXT,"
                + KEY_ANIMATE_OPTION + " TEXT,"
                + KEY_PERCENT_COMPLETE_OPTION + " TEXT"
                + ")";
        db.execSQL(CREATE_WEIGHT_SETTING_TABLE);
    }

    /**
     * Each call adds a new row with an id assigned by SQLite. An existing settings row is not
     * replaced or updated.
     */
    void insertWeightSettingData(SQLiteDatabase db, WeightSettingBean bean) {

            ContentValues values = new ContentValues();
            values.put(KEY_MODIFIED_DATE, bean.getModifiedDate());
            values.put(KEY_SPLIT_GOAL_TYPE,  bean.getSplitGoalType());
            values.put(KEY_MILESTONE_NUMBERS, bean.getMileStoneNumber());
            values.put(KEY_ALIGN_ROUND_NUM, bean.getAlignRoundNum());
            values.put(KEY_ANIMATE_OPTION, bean.getAnimateOption());
            values.put(KEY_PERCENT_COMPLETE_OPTION, bean.getPercentComplete());
            // Inserting Row
            db.insert(TABLE_WEIGHT_SETTING, null, values);

    }

    /**
     * An empty table yields a bean with unset fields rather than null. With no ORDER BY, only the
     * first row SQLite returns is read.
     */
    WeightSettingBean getWeightSettingData(SQLiteDatabase db) {
        WeightSettingBean bean = new WeightSettingBean();
        String Query = "SELECT  * FROM " + TABLE_WEIGHT_SETTING;
        Cursor cursor = db.rawQuery(Query, null);
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_modified_date = cursor.getColumnIndex(KEY_MODIFIED_DATE);
        int pos_split_goal_type = cursor.getColumnIndex(KEY_SPLIT_GOAL_TYPE);
        int pos_milestone_numbers = cursor.getColumnIndex(KEY_MILESTONE_NUMBERS);
        int pos_align_round_num = cursor.getColumnIndex(KEY_ALIGN_ROUND_NUM);
        int pos_animate_option = cursor.getColumnIndex(KEY_ANIMATE_OPTION);
        int pos_percent_complete = cursor.getColumnIndex(KEY_PERCENT_COMPLETE_OPTION);

        if (cursor.moveToFirst()) {

                // The integer id is stored in the bean as a string.
                bean.setWeightId(cursor.getInt(pos_weight_id)+"");
                bean.setModifiedDate(cursor.getString(pos_modified_date));
                bean.setSplitGoalType( cursor.getString(pos_split_goal_type));
                bean.setMileStoneNumber(cursor.getString(pos_milestone_numbers));
                bean.setAlignRoundNum(cursor.getString(pos_align_round_num));
                bean.setAnimateOption(cursor.getString(pos_animate_option));
                bean.setPercentComplete(cursor.getString(pos_percent_complete));
        }
        cursor.close();
        return bean;
    }

    void deleteWeightSettingTable(SQLiteDatabase db)
    {
        db.delete(TABLE_WEIGHT_SETTING, null, null);
    }

    /**
     * Writes "10" to the align-round column of the row found by getEntryId. When the table is
     * empty, the id is "", so no row matches and nothing changes.
     */
    void updateAlignRoundNumValues(SQLiteDatabase db){
        ContentValues values = new ContentValues();
        String id=getEntryId(db);
        String[] args=new String[]{id};
        values.put(KEY_ALIGN_ROUND_NUM, "10");
        db.update(TABLE_WEIGHT_SETTING, values, KEY_WEIGHT_ID+" = ?", args );
    }

    /**
     * Does the same for the milestone column, writing "10" into the first row or changing nothing
     * when the table is empty.
     */
    void updateMileStoneNumValue(SQLiteDatabase db){
        ContentValues values = new ContentValues();
        String id=getEntryId(db);
        String[] args=new String[]{id};
        values.put(KEY_MILESTONE_NUMBERS, "10");
        db.update(TABLE_WEIGHT_SETTING, values, KEY_WEIGHT_ID+" = ?", args );
    }

    /**
     * Returns the id of the first row from an unordered SELECT, as a string, or "" when there is
     * no row. Both update methods depend on this value.
     */
    private String getEntryId(SQLiteDatabase db){

        String id="";
        String Query = "SELECT  * FROM " + TABLE_WEIGHT_SETTING;
        Cursor cursor = db.rawQuery(Query, null);
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);

        if (cursor.moveToFirst()) {

                id=cursor.getInt(pos_weight_id)+"";
        }
        cursor.close();
        return id;
    }

}
