/*
 * Keeps dated weight entries in one SQLite table and maps rows to and from WeightNewBean. Every
 * method works on an already open SQLiteDatabase passed in by the caller, and createWeightNewTable
 * must have run on it before any other call. Writes insert one row per bean, delete or update by
 * date, or clear the table. Reads sort on the date column to give full lists, the earliest or
 * latest entry, or the latest entry dated on or before a given date. Each read closes its cursor
 * before returning.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

class WeightNewTable {

    public Context mContext;
    /**
     * These strings are the table and column names inside existing databases, so changing one
     * points the queries at a table or column that an existing install does not have.
     */
    private static final String TABLE_WEIGHT_NEW  = "weight_table";
    private static final String KEY_WEIGHT_ID  = "weight_id";
    private static final String KEY_WEIGHT_VALUE = "weight_value";
    private static final String KEY_WEIGHT_DATE  = "weight_date";
    private static final String KEY_WEIGHT_MONTH  = "weight_month";
    /**
     * Both insert methods write this column, but the read methods in this class do not copy it
     * back into the beans they build.
     */
    private static final String KEY_WEIGHT_MOVING_AVG  = "weight_moving_avg";
    /**
     * IF NOT EXISTS makes repeated calls harmless and keeps existing rows, but a changed column
     * list is never applied to a table that already exists.
     */
    void createWeightNewTable(SQLiteDatabase db) {

        // DATE is not a native SQLite type, so SQLite gives the column numeric affinity. Date text
        // that does not parse as a number stays text and is compared and sorted as text by every
        // date query below.
        String CREATE_WEIGHT_NEW_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_WEIGHT_NEW + "("
                + KEY_WEIGHT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_WEIGHT_DATE + " DATE,"
                + KEY_WEIGHT_VALUE + " NUMERIC,"
                + KEY_WEIGHT_MONTH + " TEXT,"
                + KEY_WEIGHT_MOVING_AVG + " TEXT"
                + ")";
        db.execSQL(CREATE_WEIGHT_NEW_TABLE);
    }

// code to insert data of weight
     void insertWeightNewData(SQLiteDatabase db, ArrayList<WeightNewBean> weightNewBeans) {
        // Each bean becomes its own row, in list order, and an empty list writes nothing. No
        // transaction is opened here and dates are not checked for duplicates, so two beans with
        // the same date give two rows.
        for(int i=0; i<weightNewBeans.size(); i++) {
            ContentValues values = new ContentValues();

            // The id column is never put, so SQLite assigns a new AUTOINCREMENT id to each row.
            values.put(KEY_WEIGHT_DATE, weightNewBeans.get(i).getWeightDate());
            values.put(KEY_WEIGHT_VALUE, weightNewBeans.get(i).getWeightValue());
            values.put(KEY_WEIGHT_MONTH, weightNewBeans.get(i).getWeightMonth());
            values.put(KEY_WEIGHT_MOVING_AVG, weightNewBeans.get(i).getWeightMovingAvg());
            // Inserting Row
            db.insert(TABLE_WEIGHT_NEW, null, values);
        }
    }
    /**
     * Uses the same column mapping as insertWeightNewData, but for a single bean.
     */
    void insertWeightDataBean(SQLiteDatabase db, WeightNewBean weightNewBean){

            ContentValues values = new ContentValues();
            values.put(KEY_WEIGHT_DATE, weightNewBean.getWeightDate());
            values.put(KEY_WEIGHT_VALUE, weightNewBean.getWeightValue());
            values.put(KEY_WEIGHT_MONTH, weightNewBean.getWeightMonth());
            values.put(KEY_WEIGHT_MOVING_AVG, weightNewBean.getWeightMovingAvg());
            // Inserting Row
            db.insert(TABLE_WEIGHT_NEW, null, values);
    }





    /**
     * Returns true when one or more rows have a date exactly equal to selectedDate. The same day
     * written in a different text form counts as absent.
     */
    boolean CheckIsDateAlreadyInDBorNot(SQLiteDatabase db,String selectedDate) {

        String Query = "Select * from " + TABLE_WEIGHT_NEW + " WHERE " + KEY_WEIGHT_DATE + " = ?";
        // A null selectedDate becomes the text "null" through String.valueOf, so the query looks
        // for that literal text rather than failing.
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(selectedDate)});
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }



    /**
     * Removes every row with that date, not just one. Any exception is logged under the tag and
     * swallowed, so the caller cannot tell a failed delete from a successful one.
     */
    void deleteWeightDataByDate (SQLiteDatabase db, String weightDate) {
        try {
            db.execSQL("Delete FROM " + TABLE_WEIGHT_NEW + " WHERE " + KEY_WEIGHT_DATE + "=?", new Object[]{String.valueOf(weightDate)});

        }catch (Exception e){
            Log.e("all_contact", "" + e);
        }
    }


    void deleteWeightsTable(SQLiteDatabase db) {
        // A null where clause removes all rows but keeps the table. SQLite's AUTOINCREMENT counter
        // is not reset, so new ids continue after the old ones.
        db.delete(TABLE_WEIGHT_NEW, null, null);
    }

    /**
     * Returns every row, newest date first. Rows that share a date come back in no guaranteed
     * order, and the moving-average field is left unset.
     */
    ArrayList<WeightNewBean> getWeightNewData(SQLiteDatabase db) {
        ArrayList<WeightNewBean> weightNewBeanArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW +" ORDER BY "+ KEY_WEIGHT_DATE+" DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Column positions are looked up once, before the loop, and reused for every row.
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);
        int pos_weight_month = cursor.getColumnIndex(KEY_WEIGHT_MONTH);
        if (cursor.moveToFirst()) {
            do {
                WeightNewBean weightNewBean = new WeightNewBean();
                // The integer id is turned into a string by concatenating it with an empty string.
                weightNewBean.setWeightId(cursor.getInt(pos_weight_id)+"");
                weightNewBean.setWeightDate(cursor.getString(pos_weight_date));
                weightNewBean.setWeightValue(cursor.getString(pos_weight_value));
                weightNewBean.setWeightMonth(cursor.getString(pos_weight_month));
                weightNewBeanArrayList.add(weightNewBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return weightNewBeanArrayList;
    }


    /**
     * Identical to getWeightNewData except that the oldest date comes first.
     */
    ArrayList<WeightNewBean> getWeightNewDataSmallFirst(SQLiteDatabase db) {
        ArrayList<WeightNewBean> weightNewBeanArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW +" ORDER BY "+ KEY_WEIGHT_DATE+" ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);
        int pos_weight_month = cursor.getColumnIndex(KEY_WEIGHT_MONTH);
        if (cursor.moveToFirst()) {
            do {
                WeightNewBean weightNewBean = new WeightNewBean();
                weightNewBean.setWeightId(cursor.getInt(pos_weight_id)+"");
                weightNewBean.setWeightDate(cursor.getString(pos_weight_date));
                weightNewBean.setWeightValue(cursor.getString(pos_weight_value));
                weightNewBean.setWeightMonth(cursor.getString(pos_weight_month));
                weightNewBeanArrayList.add(weightNewBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return weightNewBeanArrayList;
    }


    /**
     * Returns the date of the row with the latest date, or "" when the table is empty. The
     * variable holds a date, not a weight.
     */
    String getWeightDateForCurrentWeight(SQLiteDatabase db) {
        String weightValue = "";
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW+" ORDER BY "+ KEY_WEIGHT_DATE+" DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);

        if (cursor.moveToFirst()) {

                weightValue = cursor.getString(pos_weight_date);
        }


        cursor.close();

        return weightValue ;
    }

    /**
     * Returns the earliest stored date, or "" when the table is empty.
     */
    String getWeightDateForStartingWeight(SQLiteDatabase db) {
        String weightValue = "";
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW+" ORDER BY "+ KEY_WEIGHT_DATE+" ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);

        if (cursor.moveToFirst()) {
            weightValue = cursor.getString(pos_weight_date);
        }
        cursor.close();

        return weightValue ;
    }



    /**
     * Weight of a row dated on or before the given date, or "" when there is none. The matching
     * row with the latest date comes back.
     */
    String getWeightDataBeforeSurgery(SQLiteDatabase db,String surGeryDate) {
        String weightValue = "";
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW+" WHERE "+ KEY_WEIGHT_DATE+" <= ? ORDER BY "+ KEY_WEIGHT_DATE+" DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(surGeryDate)});
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);

        if (cursor.moveToFirst()) {

                // The numeric weight is read as text, so a stored 72.5 comes back as "72.5".
                weightValue = cursor.getString(pos_weight_value);
        }


        cursor.close();

        return weightValue ;
    }



    /**
     * Runs the same query as getWeightDataBeforeSurgery. It returns the weight of the latest row
     * dated on or before selectedDate, or "" when no row qualifies.
     */
    String getWeightDataBeforeSelectedDays(SQLiteDatabase db, String selectedDate) {
        String weightValue = "";
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW+" WHERE "+ KEY_WEIGHT_DATE+" <= ? ORDER BY "+ KEY_WEIGHT_DATE+" DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(selectedDate)});
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);

        if (cursor.moveToFirst()) {

                weightValue = cursor.getString(pos_weight_value);
        }

        cursor.close();

        return weightValue ;
    }




    /**
     * Picks the row with the earliest date, the starting weight, whatever order the rows were
     * inserted in. An empty table yields a bean with unset fields rather than null. LIMIT 1 means
     * the loop runs at most once.
     */
    WeightNewBean getWeightStartingData(SQLiteDatabase db) {
        WeightNewBean weightNewBean = new WeightNewBean();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW+" ORDER BY "+ KEY_WEIGHT_DATE+" ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);
        int pos_weight_month = cursor.getColumnIndex(KEY_WEIGHT_MONTH);


        if (cursor.moveToFirst()) {
            do {

                weightNewBean.setWeightId(cursor.getInt(pos_weight_id)+"");
                weightNewBean.setWeightDate( cursor.getString(pos_weight_date));
                weightNewBean.setWeightValue(cursor.getString(pos_weight_value));
                weightNewBean.setWeightMonth(cursor.getString(pos_weight_month));

            } while (cursor.moveToNext());
        }


        cursor.close();

        return weightNewBean ;
    }



    /**
     * SQLite returns one row per distinct month value, and the other columns come from an
     * arbitrary row of that month's group. Groups are ordered by that row's date, newest first,
     * and all rows with a null month fall into a single group.
     */
    ArrayList<WeightNewBean> getWeightNewDataUniqueMonth(SQLiteDatabase db) {
        ArrayList<WeightNewBean> weightNewBeanArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_NEW+" GROUP BY "+ KEY_WEIGHT_MONTH +" ORDER BY "+ KEY_WEIGHT_DATE+" DESC ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);
        int pos_weight_month = cursor.getColumnIndex(KEY_WEIGHT_MONTH);

        if (cursor.moveToFirst()) {
            do {
                WeightNewBean weightNewBean = new WeightNewBean();
                weightNewBean.setWeightId(cursor.getInt(pos_weight_id)+"");
                weightNewBean.setWeightDate( cursor.getString(pos_weight_date));
                weightNewBean.setWeightValue(cursor.getString(pos_weight_value));
                weightNewBean.setWeightMonth(cursor.getString(pos_weight_month));
                weightNewBeanArrayList.add(weightNewBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return weightNewBeanArrayList;
    }


    /**
     * Both bounds are inclusive, and the rows come back oldest first.
     */
    ArrayList<WeightNewBean> getWeightNewGraphData(SQLiteDatabase db,String startDate,String endDate,int dateArraySize) {
        ArrayList<WeightNewBean> weightNewBeanArrayList = new ArrayList<>();
        String Query = "SELECT  * FROM " + TABLE_WEIGHT_NEW + " WHERE "+ KEY_WEIGHT_DATE + " >= ? and "+ KEY_WEIGHT_DATE + " <= ? ORDER BY "+ KEY_WEIGHT_DATE+" ASC";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);
        if (cursor.moveToFirst()) {
            do {
                WeightNewBean weightNewBean = new WeightNewBean();
                weightNewBean.setWeightId(cursor.getInt(pos_weight_id)+"");
                String weightDate = cursor.getString(pos_weight_date);
                // A stored empty date or the literal text "null" is replaced by
                // AppUtility.getSimpleDateFormat(0), so every bean returned here carries a
                // non-empty date.
                if(TextUtils.isEmpty(weightDate) || weightDate.equalsIgnoreCase("null"))
                {
                    weightNewBean.setWeightDate(AppUtility.getSimpleDateFormat(0));
                }else {
                    weightNewBean.setWeightDate(weightDate);
                }
                weightNewBean.setWeightValue(cursor.getString(pos_weight_value));
                // Every bean from this range gets "1" in the month field, not the stored month.
                // This is the same flag getWeightGraphNewdataForDate uses for an entry recorded on
                // the asked-for date.
                weightNewBean.setWeightMonth("1");
                weightNewBeanArrayList.add(weightNewBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return weightNewBeanArrayList;
    }
    /**
     * Returns null when no row is dated on or before selectedDate. The matching row with the
     * latest date, closest to selectedDate, is picked.
     */
    WeightNewBean getWeightGraphNewdataForDate(SQLiteDatabase db, String selectedDate) {
        WeightNewBean weightNewBean =null;
        String Query = "SELECT  * FROM " + TABLE_WEIGHT_NEW + " WHERE "+ KEY_WEIGHT_DATE + " <= ? ORDER BY "+ KEY_WEIGHT_DATE+" DESC LIMIT 1";

        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(selectedDate)});
        int pos_weight_id = cursor.getColumnIndex(KEY_WEIGHT_ID);
        int pos_weight_date = cursor.getColumnIndex(KEY_WEIGHT_DATE);
        int pos_weight_value = cursor.getColumnIndex(KEY_WEIGHT_VALUE);
        // LIMIT 1 means the loop body runs at most once.
        if (cursor.moveToFirst()) {
            do {
                weightNewBean = new WeightNewBean();
                weightNewBean.setWeightId(cursor.getInt(pos_weight_id)+"");
                weightNewBean.setWeightValue(cursor.getString(pos_weight_value));
                String weightDate = cursor.getString(pos_weight_date);
                // "1" marks an entry recorded on the selected date itself, "0" an earlier one
                if(weightDate.equalsIgnoreCase(selectedDate)) {
                    weightNewBean.setWeightDate(weightDate);
                    weightNewBean.setWeightMonth("1");
                }
                else {

                    // An earlier entry is reported under selectedDate with flag "0", which carries
                    // its weight forward to that date. For example, if selectedDate is d and the
                    // nearest row is dated d−3, the bean holds that row's weight, date d and month
                    // "0".
                    weightNewBean.setWeightDate(selectedDate);
                    weightNewBean.setWeightMonth("0");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return weightNewBean;
    }

    /**
     * Changes the weight of every row with that date and inserts nothing when no row matches.
     * Weight text that looks numeric is stored as a number because of the column's numeric
     * affinity.
     */
    void updateWeightEntryByDate(SQLiteDatabase db,String date,String weightValue){
        ContentValues values = new ContentValues();
        // updating row
        String[] args=new String[]{date};
        values.put(KEY_WEIGHT_VALUE, weightValue);
        db.update(TABLE_WEIGHT_NEW, values, KEY_WEIGHT_DATE+" = ?", args );
    }

}
