/*
 * Stores food-log streak ranges, each with a start date, an end date and a streak length, and
 * works out how far into a streak a given day falls. getStreakForDate uses SQLite date() to find a
 * range that covers the day. It then counts the days from that range's start to the day,
 * inclusive, and caps the count at the stored length. Dates must be "yyyy-MM-dd" text so that both
 * SQLite and the parser read them the same way.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FoodStreakTable {

    public static final String TABLE_NAME = "FoodLogStreaks";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_STREAK = "food_log_streak";

    public void createTable(SQLiteDatabase db) {
        String CREATE_TABLE_QUERY = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_START_DATE + " TEXT, " +
                COLUMN_END_DATE + " TEXT, " +
                COLUMN_STREAK + " INTEGER)";
        db.execSQL(CREATE_TABLE_QUERY);
    }

    /**
     * Replace can only act on a clash with the id key, which is never set here, so each call adds
     * a new row.
     */
    public void insertStreak(SQLiteDatabase db, String startDate, String endDate, int streak) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_START_DATE, startDate);
        values.put(COLUMN_END_DATE, endDate);
        values.put(COLUMN_STREAK, streak);
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getStreakForDate(SQLiteDatabase db, String date) {

        // date() normalises both bounds; a range whose dates cannot be parsed gives NULL and never
        // matches. With overlapping ranges, only the first row SQLite returns is used.
        String query = "SELECT " + COLUMN_STREAK + ", " + COLUMN_START_DATE +
                " FROM " + TABLE_NAME +
                " WHERE date(?) BETWEEN date(" + COLUMN_START_DATE + ") AND date(" + COLUMN_END_DATE + ")";

        Cursor cursor = db.rawQuery(query, new String[]{date});
        int streak = 0;

        if (cursor.moveToFirst()) {
            String startDate = cursor.getString(cursor.getColumnIndex(COLUMN_START_DATE));
            int maxStreak = cursor.getInt(cursor.getColumnIndex(COLUMN_STREAK));

            try {
                // Calculate number of days between startDate and selectedDate
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // In UTC two midnights are always whole multiples of 86,400,000 ms apart, so no
                // daylight-saving shift skews the division below.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // parse reads only the leading "yyyy-MM-dd", so trailing text is ignored; an
                // unparsable date throws, is caught, and leaves streak at 0.
                Date start = sdf.parse(startDate);
                Date selected = sdf.parse(date);

                if (start != null && selected != null) {
                    long diffInMillis = Math.abs(selected.getTime() - start.getTime());
                    // Example: with the date two days after the start, 172,800,000 / 86,400,000 =
                    // 2, plus 1 gives 3.
                    int diffInDays = (int) (diffInMillis / (1000 * 60 * 60 * 24)) + 1; // inclusive

                    // Ensure it doesn't exceed max streak
                    streak = Math.min(diffInDays, maxStreak);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When no range covers the date, the result is 0.
        cursor.close();
        return streak;
    }

    /**
     * Removes every row but keeps the table.
     */
    public void deleteTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }
}
