/*
 * Stores and reads journal entries in one SQLite table. Each row holds a message, an image path,
 * hunger, happy and bowel counts and a date, all as TEXT, under an autoincrement integer id. Every
 * method works on the SQLiteDatabase its caller passes in and opens nothing itself, so the caller
 * owns the connection and any transaction. createJournalTable and then checkColumnExist must run
 * before any read or write, because every row mapping reads the bowel column. Entries move in and
 * out as JournalBean objects, and the date queries match by substring and fold the matching rows
 * into one bean, one count or one float sum.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.JournalBean;

import java.util.ArrayList;

class JournalTable {

    private static final String TABLE_JOURNAL = "journal_table";
    public Context mContext;

    private static final String KEY_JOURNAL_ID = "journal_id";
    private static final String KEY_JOURNAL_MESSAGE = "journal_message";
    private static final String KEY_JOURNAL_IMAGE = "journal_image";
    private static final String KEY_JOURNAL_DATE = "journal_date";
    private static final String KEY_JOURNAL_HUNGER_COUNT = "hunger_count";
    private static final String KEY_JOURNAL_HAPPY_COUNT = "happy_count";
    private static final String KEY_JOURNAL_BOWEL_COUNT = "bowel_count";

    void createJournalTable(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing an id, even after rows are deleted. Every other
        // column is TEXT, so counts come back as strings and must be parsed, as
        // getBowelMovementsByDate does. IF NOT EXISTS turns a repeated call into a no-op.
        String CREATE_JOURNAL_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_JOURNAL
                + "("
                + KEY_JOURNAL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_JOURNAL_MESSAGE
                + " TEXT,"
                + KEY_JOURNAL_IMAGE
                + " TEXT,"
                + KEY_JOURNAL_HUNGER_COUNT
                + " TEXT,"
                + KEY_JOURNAL_BOWEL_COUNT
                + " TEXT,"
                + KEY_JOURNAL_DATE
                + " TEXT,"
                + KEY_JOURNAL_HAPPY_COUNT + " TEXT" + ")";
        db.execSQL(CREATE_JOURNAL_TABLE);
    }

    void checkColumnExist(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + TABLE_JOURNAL, null);

        // getColumnIndex returns -1 when the table has no bowel_count column, and ALTER TABLE then
        // appends it. Existing rows get NULL there, which getBowelMovementsByDate skips.
        int columnExist = cursor.getColumnIndex(KEY_JOURNAL_BOWEL_COUNT);
        if (columnExist == -1) {
            db.execSQL("ALTER TABLE " + TABLE_JOURNAL + " ADD COLUMN "
                    + KEY_JOURNAL_BOWEL_COUNT + " TEXT");
        }
        cursor.close();
    }

    /**
     * journal_id is left out so SQLite assigns the next id. The method returns that new row id, or
     * -1 when SQLiteDatabase.insert fails, since insert reports the error that way instead of
     * throwing.
     */
    long insertJournalData(SQLiteDatabase db, JournalBean journalBean) {
        ContentValues values = new ContentValues();
        values.put(KEY_JOURNAL_MESSAGE, journalBean.getMessage());
        values.put(KEY_JOURNAL_IMAGE, journalBean.getImage());
        values.put(KEY_JOURNAL_HUNGER_COUNT, journalBean.getHungerCount());
        values.put(KEY_JOURNAL_HAPPY_COUNT, journalBean.getHappyCount());
        values.put(KEY_JOURNAL_BOWEL_COUNT, journalBean.getBowel_count());
        values.put(KEY_JOURNAL_DATE, journalBean.getDate());
        return db.insert(TABLE_JOURNAL, null, values);
    }

    /**
     * Unlike insertJournalData, this writes the bean's own id into journal_id, so the row keeps
     * the id it arrived with. If that id is already taken, the insert returns -1, this method
     * drops the result, and the existing row stays as it was.
     */
    void insertJournalServerData(SQLiteDatabase db, JournalBean journalBean) {
        ContentValues values = new ContentValues();
        values.put(KEY_JOURNAL_ID, journalBean.getId());
        values.put(KEY_JOURNAL_MESSAGE, journalBean.getMessage());
        values.put(KEY_JOURNAL_IMAGE, journalBean.getImage());
        values.put(KEY_JOURNAL_HUNGER_COUNT, journalBean.getHungerCount());
        values.put(KEY_JOURNAL_HAPPY_COUNT, journalBean.getHappyCount());
        values.put(KEY_JOURNAL_BOWEL_COUNT, journalBean.getBowel_count());
        values.put(KEY_JOURNAL_DATE, journalBean.getDate());
        db.insert(TABLE_JOURNAL, null, values);
    }

    ArrayList<JournalBean> getJournalData(SQLiteDatabase db) {
        ArrayList<JournalBean> journalList = new ArrayList<>();
        // Sorted by journal_id descending, so with ids assigned by insertJournalData the most
        // recently added entry comes first.
        String selectQuery = "SELECT  * FROM " + TABLE_JOURNAL + " ORDER BY "
                + KEY_JOURNAL_ID + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int ID = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int message = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int imagePath = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int hungerCount = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int happyCount = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int bowelCount = cursor.getColumnIndex(KEY_JOURNAL_BOWEL_COUNT);
        int date = cursor.getColumnIndex(KEY_JOURNAL_DATE);
        // On an empty table moveToFirst returns false, the do-while body never runs, and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                JournalBean journalBean = new JournalBean();
                // The integer id is turned back into a string, e.g. 7 becomes "7", to fit the
                // bean's String id that update and delete later bind.
                journalBean.setId(cursor.getInt(ID) + "");
                journalBean.setMessage(cursor.getString(message));
                journalBean.setImage(cursor.getString(imagePath));
                journalBean.setHungerCount(cursor.getString(hungerCount));
                journalBean.setHappyCount(cursor.getString(happyCount));
                journalBean.setBowel_count(cursor.getString(bowelCount));
                journalBean.setDate(cursor.getString(date));
                journalList.add(journalBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return journalList;
    }

    ArrayList<JournalBean> getJournalDataForDataTransfer(SQLiteDatabase db) {
        ArrayList<JournalBean> journalList = new ArrayList<>();
        // Same row mapping as getJournalData but with no ORDER BY, so rows come back in whatever
        // order SQLite scans them.
        String selectQuery = "SELECT  * FROM " + TABLE_JOURNAL;
        Cursor cursor = db.rawQuery(selectQuery, null);
        int ID = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int message = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int imagePath = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int hungerCount = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int happyCount = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int bowelCount = cursor.getColumnIndex(KEY_JOURNAL_BOWEL_COUNT);
        int date = cursor.getColumnIndex(KEY_JOURNAL_DATE);
        if (cursor.moveToFirst()) {
            do {
                JournalBean journalBean = new JournalBean();
                journalBean.setId(cursor.getInt(ID) + "");
                journalBean.setMessage(cursor.getString(message));
                journalBean.setImage(cursor.getString(imagePath));
                journalBean.setHungerCount(cursor.getString(hungerCount));
                journalBean.setHappyCount(cursor.getString(happyCount));
                journalBean.setBowel_count(cursor.getString(bowelCount));
                journalBean.setDate(cursor.getString(date));
                journalList.add(journalBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return journalList;
    }

    JournalBean getJournalDataWithID(SQLiteDatabase db, String ID) {
        String selectQuery = "SELECT * FROM " + TABLE_JOURNAL + " WHERE "
                + KEY_JOURNAL_ID + " = ?";
        // String.valueOf on a null ID yields the text "null", which matches no integer id, so an
        // empty bean is returned.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});
        int iD = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int messageLoc = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int imagePathLoc = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int hungerCountLoc = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int happyCountLoc = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int bowelCountLoc = cursor.getColumnIndex(KEY_JOURNAL_BOWEL_COUNT);
        int dateLoc = cursor.getColumnIndex(KEY_JOURNAL_DATE);
        // The bean is created before the query, so when no row matches the caller gets a bean with
        // no fields set rather than null.
        JournalBean journalData = new JournalBean();
        if (cursor.moveToFirst()) {
            // journal_id is the primary key, so at most one row matches and the loop runs once.
            do {
                journalData.setId(cursor.getInt(iD) + "");
                journalData.setMessage(cursor.getString(messageLoc));
                journalData.setImage(cursor.getString(imagePathLoc));
                journalData.setHungerCount(cursor.getString(hungerCountLoc));
                journalData.setHappyCount(cursor.getString(happyCountLoc));
                journalData.setBowel_count(cursor.getString(bowelCountLoc));
                journalData.setDate(cursor.getString(dateLoc));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return journalData;
    }

    /**
     * journal_id is used only in the WHERE arguments and not in values, so the id itself never
     * changes. An id with no row updates nothing.
     */
    void updateJournalData(SQLiteDatabase db, JournalBean journalBean) {
        ContentValues values = new ContentValues();
        String[] args = {journalBean.getId()};
        values.put(KEY_JOURNAL_MESSAGE, journalBean.getMessage());
        values.put(KEY_JOURNAL_IMAGE, journalBean.getImage());
        values.put(KEY_JOURNAL_HUNGER_COUNT, journalBean.getHungerCount());
        values.put(KEY_JOURNAL_HAPPY_COUNT, journalBean.getHappyCount());
        values.put(KEY_JOURNAL_BOWEL_COUNT, journalBean.getBowel_count());
        values.put(KEY_JOURNAL_DATE, journalBean.getDate());
        db.update(TABLE_JOURNAL, values, KEY_JOURNAL_ID + " = ?", args);
    }

    /**
     * Deletes at most one row, since journal_id is the primary key. An id not in the table deletes
     * nothing.
     */
    void deleteJournalData(SQLiteDatabase db, String id_value) {
        String whereString = KEY_JOURNAL_ID + " = ?";
        db.delete(TABLE_JOURNAL, whereString, new String[]{String.valueOf(id_value)});
    }

    /**
     * synchronized locks only this JournalTable instance. It orders calls to this method made
     * through the same object, but not writes made through other methods or other instances. Only
     * the image column is written.
     */
    synchronized void updateJournalPic(SQLiteDatabase db, String id_value, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(KEY_JOURNAL_IMAGE, imagePath);
        String where = KEY_JOURNAL_ID + " = ?";
        String id = id_value;
        db.update(TABLE_JOURNAL, values, where, new String[]{id});
    }

    /**
     * Removes every row but keeps the table and its columns. AUTOINCREMENT still continues past
     * the highest id ever used.
     */
    void deleteJournalTable(SQLiteDatabase db) {
        db.delete(TABLE_JOURNAL, null, null);
    }

    int getJournalCount(SQLiteDatabase db) {
        int chartCount = 0;
        try {
            // The count is the row total of a full SELECT. On any exception it stays 0, so a
            // failed query and an empty table look the same.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_JOURNAL,
                    null);
            if (cursor != null && !cursor.isClosed()) {
                chartCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chartCount;// return count
    }

    int getJournalCountForASpecificDate(SQLiteDatabase db, String date) {
        int chartCount = 0;
        try {
            // With % on both sides, LIKE matches any stored date that contains the given text, so
            // a shorter string matches more rows. ASCII letters compare without regard to case,
            // and a % or _ inside date acts as a wildcard.
            Cursor cursor = db.rawQuery("SELECT * FROM "
                            + TABLE_JOURNAL + " WHERE " + KEY_JOURNAL_DATE + " LIKE ?",
                    new String[]{"%" + date + "%"});
            if (cursor != null && !cursor.isClosed()) {
                chartCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chartCount;// return count
    }

    JournalBean getJournalByDate(SQLiteDatabase db, String date) {
        JournalBean journalData = new JournalBean();
        try {
            // One bean is returned even when several entries match. The loop overwrites it row by
            // row, so the last row read wins. With no match, or an exception, the bean keeps
            // whatever had been set, possibly nothing.
            Cursor cursor = db.rawQuery("SELECT * FROM "
                            + TABLE_JOURNAL + " WHERE " + KEY_JOURNAL_DATE + " LIKE ?",
                    new String[]{"%" + date + "%"});
            int iD = cursor.getColumnIndex(KEY_JOURNAL_ID);
            int messageLoc = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
            int imagePathLoc = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
            int hungerCountLoc = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
            int happyCountLoc = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
            int bowelCountLoc = cursor.getColumnIndex(KEY_JOURNAL_BOWEL_COUNT);
            int dateLoc = cursor.getColumnIndex(KEY_JOURNAL_DATE);
            if (cursor.moveToFirst()) {
                do {
                    journalData.setId(cursor.getInt(iD) + "");
                    journalData.setMessage(cursor.getString(messageLoc));
                    journalData.setImage(cursor.getString(imagePathLoc));
                    journalData.setHungerCount(cursor.getString(hungerCountLoc));
                    journalData.setHappyCount(cursor.getString(happyCountLoc));
                    journalData.setBowel_count(cursor.getString(bowelCountLoc));
                    journalData.setDate(cursor.getString(dateLoc));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return journalData;
    }

    /**
     * Sums the bowel counts of all entries whose date contains the given text. For example, rows
     * holding "2", "1.5" and NULL give 3.5, because the NULL is skipped.
     */
    float getBowelMovementsByDate(SQLiteDatabase db, String date) {
        float totalBowelMovement = 0;
        float bowelMovementFloat = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM "
                            + TABLE_JOURNAL + " WHERE " + KEY_JOURNAL_DATE + " LIKE ?",
                    new String[]{"%" + date + "%"});
            int bowelCountLoc = cursor.getColumnIndex(KEY_JOURNAL_BOWEL_COUNT);

            // The finally closes the cursor even when parseFloat throws. The outer catch then
            // returns the total built so far, e.g. 2 when "2" is read before "x".
            try {
            if (cursor.moveToFirst()) {
                do {
                    String bowelMovements = cursor.getString(bowelCountLoc);
                    if (bowelMovements != null) {
                        bowelMovementFloat = Float.parseFloat(bowelMovements);
                        totalBowelMovement += bowelMovementFloat;
                    }
                } while (cursor.moveToNext());
            }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalBowelMovement;
    }

}
