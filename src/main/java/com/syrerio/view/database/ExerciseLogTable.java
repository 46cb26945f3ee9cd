/*
 * Stores exercise log entries in the SQLite table EXERCISE_LOG and maps each row to an
 * Exercise_LogBean. Create_Exercise_log_table builds the schema for a new database, and
 * checkColumnExist brings an older table up to date by adding activity_date and device_type. The
 * three insert methods each read a positional String array, and each expects a different layout.
 * The read methods map rows through readLog by column name. The day queries compare log_time as
 * text against datetime() bounds, so log_time values must use SQLite's "YYYY-MM-DD HH:MM:SS" form
 * to fall inside the right day. Every method works on the database handle its caller passes in.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.Exercise_LogBean;

import java.util.ArrayList;

 /**
  * Holds no state beyond column-name constants, so one instance can serve any database handle
  * passed in.
  */
 class ExerciseLogTable {

    /**
     * These names are shared by the CREATE, ALTER, insert and read statements; an existing table
     * keeps its old column names if one is changed here.
     */
    private static final String TABLE_NAME = "EXERCISE_LOG";
    private static final String KEY_ID = "id";
    private static final String KEY_CODES = "Codes";
    private static final String KEY_CALORIES_BURNED = "CaloriesBurned";
    private static final String KEY_MINUTES = "Minutes";
    /**
     * The day queries write this column as "log_time"; SQLite column names ignore case, so both
     * spellings refer to it.
     */
    private static final String KEY_LOG_TIME ="log_Time";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_ACTIVITY_DATE = "activity_date";
    private static final String KEY_DEVICE_TYPE = "device_type";

    /**
     * SELECT * returns columns in this declared order. Older tables have activity_date and
     * device_type last (checkColumnExist adds them), so the readers look columns up by name.
     */
    void Create_Exercise_log_table(SQLiteDatabase db) {
        // Plain CREATE TABLE throws if EXERCISE_LOG already exists, so this is only for a database
        // that lacks the table.
        String CREATE_Exercise_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CODES + " TEXT,"
                + KEY_ACTIVITY_DATE + " DATE," + KEY_CALORIES_BURNED + " TEXT," + KEY_MINUTES + " TEXT,"
                + KEY_LOG_TIME + " TEXT," + KEY_DESCRIPTION + " TEXT" + "," + KEY_DEVICE_TYPE + " TEXT" +")";
        db.execSQL(CREATE_Exercise_TABLE);
    }
    void checkColumnExist(SQLiteDatabase db) {
        // The SELECT * is used only to learn the column list; getColumnIndex returns -1 when
        // activity_date is absent.
        Cursor cursor = db.rawQuery( "SELECT * FROM " + TABLE_NAME, null);
        int columnIndex = cursor.getColumnIndex(KEY_ACTIVITY_DATE);
        // Only activity_date is tested, then both columns are added, so the two are treated as
        // arriving together.
        if (columnIndex == -1) {
            String CREATE_ACTIVITY_DATE = "ALTER TABLE " + TABLE_NAME
                    + " ADD COLUMN " + KEY_ACTIVITY_DATE + " DATE";
            String CREATE_DEVICE_TYPE = "ALTER TABLE " + TABLE_NAME
                    + " ADD COLUMN " + KEY_DEVICE_TYPE + " TEXT";
            // ALTER TABLE appends the columns and leaves them NULL in existing rows, which the
            // readers return as null strings.
            db.execSQL(CREATE_ACTIVITY_DATE);
            db.execSQL(CREATE_DEVICE_TYPE);
        }
       cursor.close();
    }

    /**
     * get single Exercise log
     */
    Exercise_LogBean getLastExerciseLogByDescription(SQLiteDatabase db,String description) {
        // Stays null when no row matches or the query throws, so callers must handle a null
        // result.
        Exercise_LogBean dataBean = null;

        try {
            // Filters on the Codes column, not Description, whatever the parameter is called;
            // sorting log_time text in descending order puts the latest entry first.
            String query = "SELECT * FROM " + TABLE_NAME +
                 " WHERE " + KEY_CODES + " = ? " +
                    " ORDER BY " + KEY_LOG_TIME + " DESC " +
                    " LIMIT 1";

            // Android refuses a null bind argument, so a null description throws here, is caught
            // below, and the method returns null.
            Cursor cursor = db.rawQuery(query, new String[]{description});

            if (cursor.moveToFirst()) {
                // Same column mapping as readLog.
                dataBean = new Exercise_LogBean(cursor.getString(cursor.getColumnIndex(KEY_ID)),
                        cursor.getString(cursor.getColumnIndex(KEY_CODES)),
                        cursor.getString(cursor.getColumnIndex(KEY_CALORIES_BURNED)),
                        cursor.getString(cursor.getColumnIndex(KEY_MINUTES)),
                        cursor.getString(cursor.getColumnIndex(KEY_LOG_TIME)),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(KEY_ACTIVITY_DATE)),
                        cursor.getString(cursor.getColumnIndex(KEY_DEVICE_TYPE)));
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataBean;
    }

    /** The row at the cursor, each column found by its name. */
    private Exercise_LogBean readLog(Cursor cursor) {
        // The cursor must already sit on a row. A missing column gives index -1 and makes
        // getString throw, so the table needs activity_date and device_type before this runs.
        return new Exercise_LogBean(cursor.getString(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(KEY_CODES)),
                cursor.getString(cursor.getColumnIndex(KEY_CALORIES_BURNED)),
                cursor.getString(cursor.getColumnIndex(KEY_MINUTES)),
                cursor.getString(cursor.getColumnIndex(KEY_LOG_TIME)),
                cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)),
                cursor.getString(cursor.getColumnIndex(KEY_ACTIVITY_DATE)),
                cursor.getString(cursor.getColumnIndex(KEY_DEVICE_TYPE)));
    }

    /**
     * Uses the same day filter as getAllExerciseLog(db, date), but first puts the day's step total
     * from databaseHandler at index 0 when there is one.
     */
    ArrayList<Exercise_LogBean> getAllExerciseLogNew(SQLiteDatabase db,String date, DatabaseHandler databaseHandler) {
        String start = date + " 00:00";
        // The end bound stops at whole seconds, so a log_time such as "D 23:59:59.5" sorts after
        // it as text and is left out.
        String end = date + " 23:59:59";
        ArrayList<Exercise_LogBean> dataList = new ArrayList<>();
        // This call sits outside the try, so any exception it throws reaches the caller instead of
        // being logged.
        Exercise_LogBean dataBeanStep =  databaseHandler.getTotalStepsDataByDate(date);
        if (dataBeanStep != null) {
            dataList.add(dataBeanStep);
        }
        try {
            String SELECT_Exercise_LOG = "SELECT  * FROM " + TABLE_NAME+" where log_time >= datetime(?) AND log_time <= datetime(?)";
            // For a date "D" the bounds are datetime("D 00:00") and datetime("D 23:59:59"),
            // normalised to seconds form. A date SQLite cannot parse gives NULL bounds, so no rows
            // match.
            Cursor cursor = db.rawQuery(SELECT_Exercise_LOG, new String[]{start, end});
            // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
            if (cursor.moveToFirst()) {
                do {
                    Exercise_LogBean dataBean = readLog(cursor);
                    dataList.add(dataBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading fails partway, the rows already read are still returned.
        return dataList;
    }
    /**
     * Gives the same day filter without the step entry; an empty list can mean either no rows or a
     * failed query.
     */
    ArrayList<Exercise_LogBean> getAllExerciseLog(SQLiteDatabase db,String date) {
        String start = date + " 00:00";
        String end = date + " 23:59:59";
        ArrayList<Exercise_LogBean> dataList = new ArrayList<>();
        try {
            String SELECT_Exercise_LOG = "SELECT  * FROM " + TABLE_NAME+" where log_time >= datetime(?) AND log_time <= datetime(?)";
            Cursor cursor = db.rawQuery(SELECT_Exercise_LOG, new String[]{start, end});
            if (cursor.moveToFirst()) {
                do {
                    Exercise_LogBean dataBean = readLog(cursor);
                    dataList.add(dataBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Returns every row, with no filter or ordering.
     */
    ArrayList<Exercise_LogBean> getAllExerciseLog(SQLiteDatabase db) {
        ArrayList<Exercise_LogBean> dataList = new ArrayList<>();
        try {
            String SELECT_Exercise_LOG = "SELECT  * FROM " + TABLE_NAME;
            Cursor cursor = db.rawQuery(SELECT_Exercise_LOG, null);
            if (cursor.moveToFirst()) {
                do {
                    Exercise_LogBean dataBean = readLog(cursor);
                    dataList.add(dataBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * getCount on a SELECT * makes SQLite produce every row, so the cost grows with the table; the
     * method returns 0 on failure.
     */
    int getExerciseLogTotalCount(SQLiteDatabase db) {
        int count = 0;
        try {
            String SELECT_Exercise_LOG = "SELECT * FROM "+TABLE_NAME;
            Cursor cursor = db.rawQuery(SELECT_Exercise_LOG, null);
            if (cursor != null && !cursor.isClosed()) {
                count = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Reads str[0..4] as codes, calories, minutes, log time and description; activity_date and
     * device_type stay NULL. Returns the new row id as text, or "-1" when insert fails.
     */
    String addExerciseLog(SQLiteDatabase db,String[] str) {
        ContentValues values = new ContentValues();
        String codes=str[0];
        String caloriesBurned=str[1];
        String minutes=str[2];
        String log_Time=str[3];
        String description=str[4];
        values.put(KEY_CODES, codes);
        values.put(KEY_CALORIES_BURNED, caloriesBurned);
        values.put(KEY_MINUTES, minutes);
        values.put(KEY_LOG_TIME, log_Time);
        values.put(KEY_DESCRIPTION, description);
        return String.valueOf(db.insert(TABLE_NAME, null, values));
    }

    /**
     * Uses a different layout from addExerciseLog: indexes 0 to 4 as there, 7 for activity date
     * and 8 for device type, with 5 and 6 unread. An array shorter than 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    String addExerciseLogNewServer(SQLiteDatabase db,String[] str) {
        ContentValues values = new ContentValues();
        String codes=str[0];
        String caloriesBurned=str[1];
        String minutes=str[2];
        String log_Time=str[3];
        String description=str[4];
        String activity_date=str[7];
        String device_type=str[8];
        values.put(KEY_CODES, codes);
        values.put(KEY_CALORIES_BURNED, caloriesBurned);
        values.put(KEY_MINUTES, minutes);
        values.put(KEY_LOG_TIME, log_Time);
        values.put(KEY_DESCRIPTION, description);
        values.put(KEY_ACTIVITY_DATE, activity_date);
        values.put(KEY_DEVICE_TYPE, device_type);
        return String.valueOf(db.insert(TABLE_NAME, null, values));
    }



    /**
     * A third layout: indexes 0 to 4 as in addExerciseLog, 5 for activity date, 6 for device type
     * and 7 for a flag.
     */
    String saveLocalExerciseLogFromGoogleFit(SQLiteDatabase db, String[] str) {
        ContentValues values = new ContentValues();
        String codes = str[0];
        String caloriesBurned = str[1];
        String minutes = str[2];
        String log_Time = str[3];
        String description = str[4];
        String activity_date = str[5];
        String device_type = str[6];
        String isToday = str[7];

        // With the flag "1", every row for that activity date and device type is removed first, so
        // saving the same day again replaces its rows instead of duplicating them. Any other flag
        // value appends, and a null flag throws NullPointerException.
        if (isToday.equalsIgnoreCase("1")) {
            deleteExerciseLogByActivityDate(db, activity_date, device_type);
        }

        values.put(KEY_CODES, codes);
        values.put(KEY_CALORIES_BURNED, caloriesBurned);
        values.put(KEY_MINUTES, minutes);
        values.put(KEY_LOG_TIME, log_Time);
        values.put(KEY_DESCRIPTION, description);
        values.put(KEY_ACTIVITY_DATE, activity_date);
        values.put(KEY_DEVICE_TYPE, device_type);

        return String.valueOf(db.insert(TABLE_NAME, null, values));
    }

    /**
     * Removes every row but keeps the table and its AUTOINCREMENT counter, so new ids continue
     * past the old highest.
     */
    void deleteExerciseLogTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * A null bean makes getId throw NullPointerException, which the catch only logs.
     */
    void deleteExerciseLog(SQLiteDatabase db,Exercise_LogBean exercise_logBean) {
        try {
            String DELETE_FAV = "Delete FROM " + TABLE_NAME + " where "
                    + KEY_ID + " = ?";
            db.execSQL(DELETE_FAV, new Object[]{exercise_logBean.getId()});

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "= ?" is never true against NULL, so rows with NULL activity_date or device_type, such as
     * those from addExerciseLog, are never removed here.
     */
    void deleteExerciseLogByActivityDate(SQLiteDatabase db, String activity_date, String deviceType) {
        try {
            String DELETE_FAV = "Delete FROM " + TABLE_NAME + " WHERE "
                    + KEY_ACTIVITY_DATE + "= ? AND " +
                    KEY_DEVICE_TYPE + "= ?";
            db.execSQL(DELETE_FAV, new Object[]{activity_date, deviceType});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The subquery finds each code's latest log_time, and the join keeps the rows at that time,
     * newest first. For example, A at t1 and t3 with B at t2 gives [A, B]. Two rows of one code
     * sharing its latest time list that code twice. NULL codes never satisfy the join. A negative
     * limit means no limit in SQLite. Blank codes are dropped afterwards, so fewer than limit
     * codes can come back.
     */
    ArrayList<String> getUniqueExerciseCodesByLogTime(SQLiteDatabase db,int limit) {
        ArrayList<String> codesList = new ArrayList<>();

        try {
            String query =  "SELECT t1." + KEY_CODES +
                    " FROM " + TABLE_NAME + " t1 " +
                    "INNER JOIN ( " +
                    "     SELECT " + KEY_CODES + ", MAX(" + KEY_LOG_TIME + ") AS max_time " +
                    "     FROM " + TABLE_NAME +
                    "     GROUP BY " + KEY_CODES +
                    ") t2 ON t1." + KEY_CODES + " = t2." + KEY_CODES +
                    " AND t1." + KEY_LOG_TIME + " = t2.max_time " +
                    "ORDER BY t1." + KEY_LOG_TIME + " DESC " +
                    "LIMIT " +  limit;

            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    String code = cursor.getString(0);
                    if (code != null && !code.trim().isEmpty()) {
                        codesList.add(code);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return codesList;
    }



}
