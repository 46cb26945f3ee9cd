/*
 * Keeps meal sections in SQLite, each with a text section id, a title, a sort order, an archived
 * flag and an autoincrement row id. Sections go in and out as CustomizedMeal objects, and edit and
 * archive match them by section_id rather than by the row id. Removing a section only sets its
 * archived flag, so a read chooses whether archived sections appear. checkColumnExist adds the
 * order and archived columns when order is missing, and it needs the table to exist first.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.CustomizedMeal;

import java.util.ArrayList;

public class MealSectionTable {

    private static final String TABLE_MEAL_SECTION = "meal_section_table";
    private static final String KEY_SECTION_ID = "section_id";
    private static final String KEY_ID = "id";
    private static final String KEY_SECTION_TITLE = "section_title";
    private static final String KEY_SECTION_ORDER = "section_order";
    private static final String KEY_SECTION_IS_ARCHIVED = "is_archived";
    public Context mContext;

    MealSectionTable() {}

    void createCustomMealTable(SQLiteDatabase db) {
        // section_id is plain TEXT with no uniqueness, so two rows can share it, and then an edit
        // or an archive changes both.
        String CREATE_CUSTOMMEAL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MEAL_SECTION + "("
                + KEY_SECTION_ID + " TEXT," + KEY_SECTION_TITLE + " TEXT," + KEY_SECTION_ORDER + " INTEGER," + KEY_SECTION_IS_ARCHIVED + " INTEGER," + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT" + ")";
        db.execSQL(CREATE_CUSTOMMEAL_TABLE);
    }

    void deleteAllData(SQLiteDatabase db) {
        db.delete(TABLE_MEAL_SECTION, null, null);
    }

    /**
     * With the flag true, archived sections are included. Otherwise only rows whose is_archived is
     * not 1 are kept, and NULL there counts as not archived.
     * Both forms sort by section_order ascending. A null flag fails on unboxing inside the try,
     * and an empty list is returned.
     */
    ArrayList<CustomizedMeal> getCustomMealSectionList(SQLiteDatabase db, Boolean isFromSettingScreen) {
        ArrayList<CustomizedMeal> customSectionList = new ArrayList<>();
        try {
            String selectQuery;
            if (isFromSettingScreen) {
                selectQuery = "SELECT  * FROM " + TABLE_MEAL_SECTION + " ORDER BY " + KEY_SECTION_ORDER + " ASC ";
            } else {
                selectQuery = "SELECT  * FROM "
                        + TABLE_MEAL_SECTION + " WHERE IFNULL(" + KEY_SECTION_IS_ARCHIVED + ", 0) !=1 ORDER BY " + KEY_SECTION_ORDER + " ASC ";
            }
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(KEY_SECTION_ID));
                    String title = cursor.getString(cursor.getColumnIndex(KEY_SECTION_TITLE));
                    // Cursor.getInt returns 0 for NULL, so a row with no order or archived value
                    // comes back with 0 in that field.
                    Integer order = cursor.getInt(cursor.getColumnIndex(KEY_SECTION_ORDER));
                    Integer isArchived = cursor.getInt(cursor.getColumnIndex(KEY_SECTION_IS_ARCHIVED));
                    // The fourth constructor argument is true only when the row's section_id is
                    // NULL. If an exception occurs mid-loop, the sections added before it stay in
                    // the returned list.
                    customSectionList.add(new CustomizedMeal(id, title, false, id == null, order, isArchived));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customSectionList;
    }

    void insertCustomMealSection(SQLiteDatabase db, CustomizedMeal obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_SECTION_ID, obj.getId());
        values.put(KEY_SECTION_TITLE, obj.getTitle());
        values.put(KEY_SECTION_ORDER, obj.getOrder());
        values.put(KEY_SECTION_IS_ARCHIVED, obj.getIsArchived());
        // id is left to SQLite's autoincrement. Nothing prevents a second row with the same
        // section_id.
        db.insert(TABLE_MEAL_SECTION, null, values);
    }

    void editCustomMealSection(SQLiteDatabase db, CustomizedMeal obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_SECTION_ID, obj.getId());
        values.put(KEY_SECTION_TITLE, obj.getTitle());
        values.put(KEY_SECTION_ORDER, obj.getOrder());
        values.put(KEY_SECTION_IS_ARCHIVED, obj.getIsArchived());
        String where = KEY_SECTION_ID + " = ?";
        String id = obj.getId();
        // section_id is also in values, but it is written back with the same value the WHERE
        // matched, so it is unchanged. Every row with that section_id gets the new title, order
        // and flag.
        db.update(TABLE_MEAL_SECTION, values, where, new String[]{id});
    }

    // Sections are archived rather than removed
    void deleteCustomMealSection(SQLiteDatabase db, String section_id) {
        // Rows flagged here drop out of getCustomMealSectionList when the flag is false, but still
        // appear when it is true.
        db.execSQL("Update meal_section_table SET is_archived = 1 where section_id = ?",
                new Object[]{String.valueOf(section_id)});
    }

    void checkColumnExist(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
                "SELECT * FROM "
                        + TABLE_MEAL_SECTION, null);
        int columnOrderExist = cursor.getColumnIndex(KEY_SECTION_ORDER);
        cursor.getColumnIndex(KEY_SECTION_IS_ARCHIVED);
        // Only section_order is tested. Both columns are added together when it is missing, and
        // neither is added when it exists.
        if (columnOrderExist == -1) {
            db.execSQL("ALTER TABLE " + TABLE_MEAL_SECTION + " ADD COLUMN "
                    + KEY_SECTION_ORDER + " INTEGER");
            db.execSQL("ALTER TABLE " + TABLE_MEAL_SECTION + " ADD COLUMN "
                    + KEY_SECTION_IS_ARCHIVED + " INTEGER");
        }
        cursor.close();
    }
}
