/*
 * Stores a series of weight milestones in SQLite and looks them up relative to a given weight.
 * Each row has an autoincrement id, a date, a NUMERIC value and number, and an achieved flag
 * written as "0". insertWeightMileStoneData fills the table from a list of value strings. The
 * lookups return rows as five-element String arrays in the order id, date, value, number,
 * achieved. Each weight argument is normalized first (empty or "null" becomes "0", commas become
 * dots) and then bound into a comparison on the value column.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syrerio.view.utils.AppUtility;

import java.util.ArrayList;

public class MileStoneWeightsTable {

    private static final String TABLE_WEIGHT_MILESTONE = "weight_milestone_table";
    public Context mContext;
    private static final String KEY_MILESTONE_ID = "milestone_id";
    private static final String KEY_MILESTONE_DATE = "milestone_date";
    private static final String KEY_MILESTONE_VALUE = "milestone_value";
    private static final String KEY_MILESTONE_NUMBER = "milestone_number";
    private static final String KEY_MILESTONE_ACHIEVED = "milestone_achieved";

    MileStoneWeightsTable() {}

    void createWeightMileStonesTable(SQLiteDatabase db) {
        // NUMERIC affinity stores strings such as "72.5" as numbers. SQLite also applies that
        // affinity to a bound text operand, so the >= and < lookups compare numerically rather
        // than as text.
        String CREATE_WEIGHT_MILESTONE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_WEIGHT_MILESTONE
                + "("
                + KEY_MILESTONE_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_MILESTONE_DATE
                + " DATE,"
                + KEY_MILESTONE_VALUE
                + " NUMERIC,"
                + KEY_MILESTONE_NUMBER
                + " NUMERIC,"
                + KEY_MILESTONE_ACHIEVED + " TEXT" + ")";
        db.execSQL(CREATE_WEIGHT_MILESTONE_TABLE);
    }

    void insertWeightMileStoneData(SQLiteDatabase db, ArrayList<String> milestones, boolean isNewDataBase) {
        // The date string is read once, so every row inserted in one call gets the same date.
        String currentDate = AppUtility.getSimpleDateFormat(0);
        // For a new database, e.g. ["80","75","70"] gives numbers 1, 2 and 3. Otherwise the first
        // element is skipped, so "75" is numbered 1 and "70" is numbered 2.
        if (isNewDataBase) {
            for (int i = 0; i < milestones.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(KEY_MILESTONE_DATE, currentDate);
                values.put(KEY_MILESTONE_VALUE, milestones.get(i));
                values.put(KEY_MILESTONE_NUMBER, i + 1);
                values.put(KEY_MILESTONE_ACHIEVED, "0");
                db.insert(TABLE_WEIGHT_MILESTONE, null, values);
            }
        } else {
            for (int i = 1; i < milestones.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(KEY_MILESTONE_DATE, currentDate);
                values.put(KEY_MILESTONE_VALUE, milestones.get(i));
                values.put(KEY_MILESTONE_NUMBER, i);
                values.put(KEY_MILESTONE_ACHIEVED, "0");
                db.insert(TABLE_WEIGHT_MILESTONE, null, values);
            }
        }

    }

    int getWeightMileStonesCount(SQLiteDatabase db) {
        int milestonesCount = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_WEIGHT_MILESTONE,
                    null);
            if (cursor != null && !cursor.isClosed()) {
                milestonesCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both an empty table and a failed query give 0.
        return milestonesCount;// return count
    }

    void deleteWeightMilestonesTable(SQLiteDatabase db) {
        // Removes every row but keeps the table. AUTOINCREMENT ids continue past the highest one
        // ever used.
        db.delete(TABLE_WEIGHT_MILESTONE, null, null);
    }

    String[] getLastMilestoneArrayForWeightSelected(SQLiteDatabase db, String weight) {
        // Example: "72, 5" becomes "72. 5" after the comma step, "72..5" after the whitespace
        // step, and "72.5" after the double dot is collapsed. Whitespace is replaced only when a
        // comma is present.
        if (TextUtils.isEmpty(weight) || weight.equalsIgnoreCase("null")) {
            weight = "0";
        } else {
            if (weight.contains(",")) {
                weight = weight.replaceAll(",", ".").replaceAll("\\s+", "."); // replacing comma by '.'
            }
            if (weight.contains("..")) {
                weight = weight.replace("..", ".");
            }
        }
        String[] milestoneArray = new String[5];

        // Among milestones at or above the weight, this takes the one with the highest id, the
        // most recently inserted such row. With no match, the array holds five nulls.
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_MILESTONE
                + " WHERE " + KEY_MILESTONE_VALUE + " >= ? ORDER BY " + KEY_MILESTONE_ID + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{weight});
        int id = cursor.getColumnIndex(KEY_MILESTONE_ID);
        int date = cursor.getColumnIndex(KEY_MILESTONE_DATE);
        int value = cursor.getColumnIndex(KEY_MILESTONE_VALUE);
        int number = cursor.getColumnIndex(KEY_MILESTONE_NUMBER);
        int achieved = cursor.getColumnIndex(KEY_MILESTONE_ACHIEVED);

        if (cursor.moveToFirst()) {
            do {
                milestoneArray[0] = cursor.getString(id);
                milestoneArray[1] = cursor.getString(date);
                milestoneArray[2] = cursor.getString(value);
                milestoneArray[3] = cursor.getString(number);
                milestoneArray[4] = cursor.getString(achieved);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return milestoneArray;
    }

    String[] getNextMilestoneArrayForWeightSelected(SQLiteDatabase db, String weight) {
        if (TextUtils.isEmpty(weight) || weight.equalsIgnoreCase("null")) {
            weight = "0";
        } else {
            if (weight.contains(",")) {
                weight = weight.replaceAll(",", ".").replaceAll("\\s+", "."); // replacing comma by '.'
            }
            if (weight.contains("..")) {
                weight = weight.replace("..", ".");
            }
        }
        String[] milestoneArray = new String[5];

        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_MILESTONE
                + " WHERE " + KEY_MILESTONE_VALUE + " < ? LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{weight});
        int id = cursor.getColumnIndex(KEY_MILESTONE_ID);
        int date = cursor.getColumnIndex(KEY_MILESTONE_DATE);
        int value = cursor.getColumnIndex(KEY_MILESTONE_VALUE);
        int number = cursor.getColumnIndex(KEY_MILESTONE_NUMBER);
        int achieved = cursor.getColumnIndex(KEY_MILESTONE_ACHIEVED);

        if (cursor.moveToFirst()) {
            do {
                milestoneArray[0] = cursor.getString(id);
                milestoneArray[1] = cursor.getString(date);
                milestoneArray[2] = cursor.getString(value);
                milestoneArray[3] = cursor.getString(number);
                milestoneArray[4] = cursor.getString(achieved);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return milestoneArray;
    }

    ArrayList<String[]> getKeyMilestoneArrayForWeight(SQLiteDatabase db, String lastMilestone, String recentMilestone) {
        if (TextUtils.isEmpty(lastMilestone) || lastMilestone.equalsIgnoreCase("null")) {
            lastMilestone = "0";
        } else {
            if (lastMilestone.contains(",")) {
                lastMilestone = lastMilestone.replaceAll(",", ".").replaceAll("\\s+", "."); // replacing comma by '.'
            }
            if (lastMilestone.contains("..")) {
                lastMilestone = lastMilestone.replace("..", ".");
            }
        }

        if (TextUtils.isEmpty(recentMilestone) || recentMilestone.equalsIgnoreCase("null")) {
            recentMilestone = "0";
        } else {
            if (recentMilestone.contains(",")) {
                recentMilestone = recentMilestone.replaceAll(",", ".").replaceAll("\\s+", "."); // replacing comma by '.'
            }
            if (recentMilestone.contains("..")) {
                recentMilestone = recentMilestone.replace("..", ".");
            }
        }

        ArrayList<String[]> allMileStonesArray = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_MILESTONE
                + " WHERE " + KEY_MILESTONE_VALUE + " >= ? and " + KEY_MILESTONE_VALUE + " < ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{lastMilestone, recentMilestone});

        int id = cursor.getColumnIndex(KEY_MILESTONE_ID);
        int date = cursor.getColumnIndex(KEY_MILESTONE_DATE);
        int value = cursor.getColumnIndex(KEY_MILESTONE_VALUE);
        int number = cursor.getColumnIndex(KEY_MILESTONE_NUMBER);
        int achieved = cursor.getColumnIndex(KEY_MILESTONE_ACHIEVED);
        if (cursor.moveToFirst()) {
            do {
                // A new array per row keeps the list entries from sharing one array.
                String[] milestoneArray = new String[5];
                milestoneArray[0] = cursor.getString(id);
                milestoneArray[1] = cursor.getString(date);
                milestoneArray[2] = cursor.getString(value);
                milestoneArray[3] = cursor.getString(number);
                milestoneArray[4] = cursor.getString(achieved);
                allMileStonesArray.add(milestoneArray);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allMileStonesArray;
    }

    String getFirstMileStoneAchieved(SQLiteDatabase db) {
        // Returns the value of the row with the smallest milestone_id, or an empty string when the
        // table has no rows. The achieved column is not read.
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_MILESTONE
                + " ORDER BY " + KEY_MILESTONE_ID + " ASC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, null);
        int value = cursor.getColumnIndex(KEY_MILESTONE_VALUE);
        String milestone = "";
        if (cursor.moveToFirst()) {
            do {
                milestone = cursor.getString(value);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return milestone;
    }

    ArrayList<String> getWeightMileStonesData(SQLiteDatabase db) {
        ArrayList<String> milestones = new ArrayList<>();
        // Values come back as strings in id order, which is the order insertWeightMileStoneData
        // added them.
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT_MILESTONE
                + " ORDER BY " + KEY_MILESTONE_ID + " ASC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        int value = cursor.getColumnIndex(KEY_MILESTONE_VALUE);
        if (cursor.moveToFirst()) {
            do {
                milestones.add(cursor.getString(value));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return milestones;
    }

}
