/*
 * Stores and reads vitamin reminders, the products attached to each reminder, and their alarm
 * entries in four SQLite tables, using a database handle that the caller passes to every method.
 * createVitaminTable has to run before the other methods touch the tables, and checkColumnExist
 * then adds the created-date column to a reminder table that lacks it. Reminders link to products
 * through the TEXT column p_rem_id in products_new and to alarms through the TEXT column a_rem_id
 * in alarms, so those lookups and deletes compare the reminder id as a string. The methods share
 * no state beyond the tables themselves; products is only counted and cleared, while inserts and
 * lookups use products_new.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.vitaminmodal.AlarmDataModal;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.VitaminReminderData;

import java.util.ArrayList;

/**
 * Package-private, so only classes in the database package can call it. With no transaction opened
 * here, each insert in the product loops is its own statement unless the caller wraps the call in
 * a transaction.
 */
class VitaminTable {

    public Context mContext;

    /**
     * Older product table with no reminder link column; this class only counts and clears it.
     */
    private static final String TABLE_PRODUCTS = "products";
    /**
     * Current product table; the p_rem_id column lets the same product id be stored under several
     * reminders and looked up per reminder.
     */
    private static final String TABLE_PRODUCTS_NEW = "products_new";


    private static final String P_KEY_ID = "p_id";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRODUCT_NAME = "product_name";
    private static final String KEY_PRODUCT_TYPE = "product_type";
    private static final String KEY_PRODUCT_LINK = "product_link";
    private static final String KEY_P_REM_ID = "p_rem_id";
    /**
     * Put in front of the stored product_id of unselected products by insertProductData, so a
     * lookup or delete by the bare id skips those rows.
     */
    private static final String KEY_PRODUCT_ID_PRE = "pcp_";


    private static final String TABLE_REMINDER = "reminder";
    private static final String KEY_ID = "key_id";
    /**
     * Declared as INTEGER PRIMARY KEY AUTOINCREMENT, so insertReminderData lets SQLite assign it,
     * while insertServerReminderData writes it explicitly.
     */
    private static final String KEY_REMINDER_ID = "reminder_id";
    private static final String KEY_REMINDER_NAME = "reminder_name";
    private static final String KEY_REMINDER_SCHEDULE = "reminder_schedule";
    private static final String KEY_REMINDER_PRODUCT_ID = "reminder_product_id";
    private static final String KEY_REMINDER_PRODUCT_TIME = "reminder_product_time";
    /**
     * checkColumnExist adds this column to a reminder table that does not have it.
     */
    private static final String KEY_REMINDER_CREATED_DATE = "reminder_created_date";


    private static final String TABLE_ALARMS = "alarms";
    private static final String A_KEY_ID = "a_id";
    private static final String KEY_A_REM_ID = "a_rem_id";
    private static final String KEY_ALARM_ID = "alarm_id";
    private static final String KEY_ALARM_TIME = "alarm_time";
    /**
     * insertAlarmsData does not set this column, so rows inserted here hold null in it.
     */
    private static final String ALARM_ENABLE = "alarm_enable";

    /**
     * Every statement uses IF NOT EXISTS, so repeated calls leave existing tables and their rows
     * untouched, and this method never changes the columns of a table that already exists.
     */
    void createVitaminTable(SQLiteDatabase db) {

        String CREATE_PRODUCTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTS + "("
                + P_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_PRODUCT_ID + " TEXT," + KEY_PRODUCT_NAME + " TEXT," + KEY_PRODUCT_TYPE + " TEXT," + KEY_PRODUCT_LINK + " TEXT)";
        db.execSQL(CREATE_PRODUCTS_TABLE);

        String CREATE_PRODUCTS_NEW_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTS_NEW + "("
                + P_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_P_REM_ID + " TEXT," + KEY_PRODUCT_ID + " TEXT," + KEY_PRODUCT_NAME + " TEXT," + KEY_PRODUCT_TYPE + " TEXT," + KEY_PRODUCT_LINK + " TEXT" + ")";
        db.execSQL(CREATE_PRODUCTS_NEW_TABLE);

        String CREATE_REMINDER_TABLE = "CREATE TABLE IF NOT EXISTS" + " " + TABLE_REMINDER + "(" + KEY_REMINDER_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_REMINDER_CREATED_DATE + " DATE," + KEY_REMINDER_NAME + " TEXT," + KEY_REMINDER_PRODUCT_ID + " TEXT,"
                + KEY_REMINDER_PRODUCT_TIME + " TEXT," + KEY_REMINDER_SCHEDULE + " TEXT)";
        db.execSQL(CREATE_REMINDER_TABLE);

        String CREATE_ALARM_TABLE = "CREATE TABLE  IF NOT EXISTS " + TABLE_ALARMS + "(" + A_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_A_REM_ID + " TEXT," + KEY_ALARM_ID + " TEXT," + KEY_ALARM_TIME + " TEXT," + ALARM_ENABLE + " TEXT)";
        db.execSQL(CREATE_ALARM_TABLE);


    }

    /**
     * Runs SELECT * only to read column names from the cursor; getColumnIndex returns -1 when the
     * column is absent, and then ALTER TABLE adds it as DATE with null in existing rows. The
     * reminder table must already exist for the query to succeed, so createVitaminTable comes
     * first.
     */
    void checkColumnExist(SQLiteDatabase db) {
        Cursor cursor2 = db.rawQuery("SELECT * FROM " + TABLE_REMINDER, null);
        if (cursor2.getColumnIndex(KEY_REMINDER_CREATED_DATE) == -1) {
            String CREATE_REM_DATE_COLUMN = "ALTER TABLE " + TABLE_REMINDER + " ADD COLUMN " + KEY_REMINDER_CREATED_DATE + " DATE";
           db.execSQL(CREATE_REM_DATE_COLUMN);
        }
        cursor2.close();
    }

    /**
     * Leaves reminder_id out so SQLite assigns the next autoincrement value. The return value is
     * the new row id, which equals reminder_id because that column is the integer primary key, or
     * -1 when the insert fails.
     */
    long insertReminderData(SQLiteDatabase db, VitaminReminderData dataModal) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_REMINDER_NAME, dataModal.getName());
        cv.put(KEY_REMINDER_SCHEDULE, dataModal.getSchedule());
        cv.put(KEY_REMINDER_PRODUCT_ID, dataModal.getProduct_id());
        cv.put(KEY_REMINDER_PRODUCT_TIME, dataModal.getTime());
        cv.put(KEY_REMINDER_CREATED_DATE, dataModal.getReminder_created_date());
        return db.insert(TABLE_REMINDER, null, cv);
    }

    /**
     * Writes the reminder id from the data object instead of letting SQLite choose it. If that id
     * already exists, the primary key makes insert fail and return -1; this method ignores that
     * result, so the stored row stays as it was. With AUTOINCREMENT, later generated ids go above
     * the largest id inserted this way.
     */
    void insertServerReminderData(SQLiteDatabase db, VitaminReminderData dataModal) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_REMINDER_ID, dataModal.getReminderId());
        cv.put(KEY_REMINDER_NAME, dataModal.getName());
        cv.put(KEY_REMINDER_SCHEDULE, dataModal.getSchedule());
        cv.put(KEY_REMINDER_PRODUCT_ID, dataModal.getProduct_id());
        cv.put(KEY_REMINDER_PRODUCT_TIME, dataModal.getTime());
        cv.put(KEY_REMINDER_CREATED_DATE, dataModal.getReminder_created_date());
        db.insert(TABLE_REMINDER, null, cv);
    }

    /**
     * Inserts one products_new row per list entry, in list order; an empty list inserts nothing.
     */
    void insertProductData(SQLiteDatabase db, ArrayList<ProductModalData> listNames) {
        for (int i = 0; i < listNames.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_P_REM_ID, listNames.get(i).getProductRemId());
            cv.put(KEY_PRODUCT_NAME, listNames.get(i).getProductName());
            cv.put(KEY_PRODUCT_TYPE, listNames.get(i).getProduct_type());
            // For an entry with id "12", a selected entry is stored as "12", while an unselected
            // one is stored as the prefix followed by "12". Calling getSelectedProductDataNew or
            // deleteProductData with "12" therefore only reaches the selected row.
            if (listNames.get(i).isSelected()) {
                cv.put(KEY_PRODUCT_ID, listNames.get(i).getProductId());
            } else {
                // unselected products are stored with a prefixed id
                cv.put(KEY_PRODUCT_ID, KEY_PRODUCT_ID_PRE + listNames.get(i).getProductId());
            }
            cv.put(KEY_PRODUCT_LINK, listNames.get(i).getProductLink());
            db.insert(TABLE_PRODUCTS_NEW, null, cv);
        }
    }

    /**
     * Uses the same columns as insertProductData, but stores the product id without the prefix
     * whatever the selected flag says.
     */
    void insertServerProductData(SQLiteDatabase db, ArrayList<ProductModalData> listNames) {
        for (int i = 0; i < listNames.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_P_REM_ID, listNames.get(i).getProductRemId());
            cv.put(KEY_PRODUCT_NAME, listNames.get(i).getProductName());
            cv.put(KEY_PRODUCT_TYPE, listNames.get(i).getProduct_type());
            cv.put(KEY_PRODUCT_ID, listNames.get(i).getProductId());
            cv.put(KEY_PRODUCT_LINK, listNames.get(i).getProductLink());
            db.insert(TABLE_PRODUCTS_NEW, null, cv);
        }
    }

    /**
     * Copies product entries into products_new with the same columns as the other product inserts.
     */
    void insertOldProductData(SQLiteDatabase db, ArrayList<ProductModalData> prodcutData) {
        for (int i = 0; i < prodcutData.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_P_REM_ID, prodcutData.get(i).getProductRemId());
            cv.put(KEY_PRODUCT_NAME, prodcutData.get(i).getProductName());
            cv.put(KEY_PRODUCT_TYPE, prodcutData.get(i).getProduct_type());
            // When the product type is null, the product_id is still written as given.
            // Both branches of the inner test store the same id.
            if (prodcutData.get(i).getProduct_type() != null) {
                if (prodcutData.get(i).getProduct_type().trim().equalsIgnoreCase("list"))
                    cv.put(KEY_PRODUCT_ID, prodcutData.get(i).getProductId());
                else
                    cv.put(KEY_PRODUCT_ID, prodcutData.get(i).getProductId());
            } else {
                cv.put(KEY_PRODUCT_ID, prodcutData.get(i).getProductId());
            }
            cv.put(KEY_PRODUCT_LINK, prodcutData.get(i).getProductLink());
            db.insert(TABLE_PRODUCTS_NEW, null, cv);
        }
    }

    /**
     * Reads every reminder row in table order and builds one object per row; an empty table gives
     * an empty list, not null. Column indexes are looked up once before the loop, and the
     * created-date index relies on checkColumnExist having added that column.
     */
    ArrayList<VitaminReminderData> getVitaminReminderData(SQLiteDatabase db) {
        ArrayList<VitaminReminderData> list = new ArrayList<>();
        Cursor cursor;
        cursor = db.rawQuery("SELECT  * FROM " + TABLE_REMINDER, null);
        int remIDIndex = cursor.getColumnIndex(KEY_REMINDER_ID);
        int remNameIndex = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int remScheduleIndex = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
        int remProductTimeIndex = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int remProductIdIndex = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_ID);
        int remCreateDateIndex = cursor.getColumnIndex(KEY_REMINDER_CREATED_DATE);
        if (cursor.moveToFirst()) {
            do {
                VitaminReminderData dataModal = new VitaminReminderData();
                // reminder_id is an integer column; getString returns it as decimal text, for
                // example 5 becomes "5".
                dataModal.setReminderId(cursor.getString(remIDIndex));
                dataModal.setName(cursor.getString(remNameIndex));
                dataModal.setSchedule(cursor.getString(remScheduleIndex));
                dataModal.setProduct_id(cursor.getString(remProductIdIndex));
                dataModal.setTime(cursor.getString(remProductTimeIndex));
                dataModal.setReminder_created_date(cursor.getString(remCreateDateIndex));
                list.add(dataModal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Sizes the array from the cursor's row count before filling it, so its length matches the
     * number of ids read, and an empty table gives a zero-length array. If anything in the try
     * block throws, the exception is logged and null is returned, so callers must handle both null
     * and an empty array.
     */
    String[] getAllDifferReminderIdArray(SQLiteDatabase db) {
        String[] list = null;
        try {
            String SELECT_QUERY = "SELECT DISTINCT " + KEY_REMINDER_ID + " FROM " + TABLE_REMINDER;
            Cursor cursor = db.rawQuery(SELECT_QUERY, null);
            list = new String[cursor.getCount()];
            if (cursor.moveToFirst()) {
                int index = 0;
                do {
                    list[index] = cursor.getString(cursor.getColumnIndex(KEY_REMINDER_ID));
                    index++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }

        return list;
    }

    /**
     * Stores the reminder id, alarm id and time as text without checking for an existing match.
     * Inserting the same reminder and time twice gives two rows, and deleteAlarmData later removes
     * both at once.
     */
    void insertAlarmsData(SQLiteDatabase db, AlarmDataModal dataModal) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_A_REM_ID, dataModal.getRem_Id());
        cv.put(KEY_ALARM_ID, dataModal.getAlarmId());
        cv.put(KEY_ALARM_TIME, dataModal.getAlarmTime());
        db.insert(TABLE_ALARMS, null, cv);
    }

    /**
     * Matches on both product id and reminder id. If several rows match, each pass of the loop
     * overwrites the same object, so the last row read wins. With no match it returns a new object
     * with no fields set, never null.
     */
    ProductModalData getSelectedProductDataNew(SQLiteDatabase db, String id_product, String remId) {
        ProductModalData dataModal = new ProductModalData();
        // String.valueOf on a null argument yields the text "null", so a null id searches for that
        // literal string.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCTS_NEW + " WHERE " + KEY_PRODUCT_ID + " = ? AND " + KEY_P_REM_ID + " = ?",
                new String[]{String.valueOf(id_product), String.valueOf(remId)});
        int index = cursor.getColumnIndex(KEY_P_REM_ID);
        int id = cursor.getColumnIndex(KEY_PRODUCT_ID);
        int name = cursor.getColumnIndex(KEY_PRODUCT_NAME);
        int type = cursor.getColumnIndex(KEY_PRODUCT_TYPE);
        int link = cursor.getColumnIndex(KEY_PRODUCT_LINK);
        if (cursor.moveToFirst()) {
            do {
                dataModal.setProductRemId(cursor.getString(index));
                dataModal.setProductId(cursor.getString(id));
                dataModal.setProductName(cursor.getString(name));
                dataModal.setProduct_type(cursor.getString(type));
                dataModal.setProductLink(cursor.getString(link));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataModal;
    }

    /**
     * Matches on product id alone across all reminders, so for a product attached to several
     * reminders the result holds the last row read. p_rem_id is not copied onto the result.
     */
    ProductModalData getSelectedProductData(SQLiteDatabase db, String id_product) {
        ProductModalData dataModal = new ProductModalData();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCTS_NEW + " WHERE " + KEY_PRODUCT_ID + " = ?",
                new String[]{String.valueOf(id_product)});
        int id = cursor.getColumnIndex(KEY_PRODUCT_ID);
        int name = cursor.getColumnIndex(KEY_PRODUCT_NAME);
        int type = cursor.getColumnIndex(KEY_PRODUCT_TYPE);
        int link = cursor.getColumnIndex(KEY_PRODUCT_LINK);
        if (cursor.moveToFirst()) {
            do {
                dataModal.setProductId(cursor.getString(id));
                dataModal.setProductName(cursor.getString(name));
                dataModal.setProduct_type(cursor.getString(type));
                dataModal.setProductLink(cursor.getString(link));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataModal;
    }

    /**
     * Single-reminder overload; because reminder_id is the primary key, at most one row matches.
     * When none does, the returned object is new with no values set, never null.
     */
    VitaminReminderData getVitaminReminderData(SQLiteDatabase db, String reminderId) {
        VitaminReminderData dataModal = new VitaminReminderData();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_REMINDER + " WHERE " + KEY_REMINDER_ID + " = ?",
                new String[]{String.valueOf(reminderId)});
        int remIDIndex = cursor.getColumnIndex(KEY_REMINDER_ID);
        int remNameIndex = cursor.getColumnIndex(KEY_REMINDER_NAME);
        int remScheduleIndex = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
        int remProductTimeIndex = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
        int remProductIdIndex = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_ID);
        int remCreateDateIndex = cursor.getColumnIndex(KEY_REMINDER_CREATED_DATE);
        if (cursor.moveToFirst()) {
            do {
                dataModal.setReminderId(cursor.getString(remIDIndex));
                dataModal.setName(cursor.getString(remNameIndex));
                dataModal.setSchedule(cursor.getString(remScheduleIndex));
                dataModal.setProduct_id(cursor.getString(remProductIdIndex));
                dataModal.setTime(cursor.getString(remProductTimeIndex));
                dataModal.setReminder_created_date(cursor.getString(remCreateDateIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataModal;
    }

    /**
     * Returns the alarms whose a_rem_id equals the given text, in table order, or an empty list
     * when there are none.
     */
    ArrayList<AlarmDataModal> getVitaminAlarmData(SQLiteDatabase db, String reminderID) {
        ArrayList<AlarmDataModal> list = new ArrayList<>();
        Cursor cursor;
        cursor = db.rawQuery("SELECT  * FROM " + TABLE_ALARMS + " WHERE " + KEY_A_REM_ID + " = ?",
                new String[]{String.valueOf(reminderID)});
        cursor.getCount();
        int remIDIndex = cursor.getColumnIndex(KEY_A_REM_ID);
        int alarmIDIndex = cursor.getColumnIndex(KEY_ALARM_ID);
        int alarmTimeIndex = cursor.getColumnIndex(KEY_ALARM_TIME);
        if (cursor.moveToFirst()) {
            do {
                AlarmDataModal dataModal = new AlarmDataModal();
                // a_rem_id is a TEXT column read with getInt and turned back into a string, so
                // numeric text comes back in integer form: a stored "07" is returned as "7".
                dataModal.setRem_Id(cursor.getInt(remIDIndex) + "");
                dataModal.setAlarmId(cursor.getString(alarmIDIndex));
                dataModal.setAlarmTime(cursor.getString(alarmTimeIndex));
                list.add(dataModal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Collects the alarm_id of every alarm row, duplicates included. Integer.parseInt requires
     * each stored value to be decimal integer text within int range; null or non-numeric text
     * throws NumberFormatException.
     */
    ArrayList<Integer> getAllAlarmsID(SQLiteDatabase db) {
        ArrayList<Integer> list = new ArrayList<>();
        Cursor cursor;
        cursor = db.rawQuery("SELECT  * FROM " + TABLE_ALARMS, null);
        int alarmIDIndex = cursor.getColumnIndex(KEY_ALARM_ID);
        if (cursor.moveToFirst()) {
            do {
                list.add(Integer.parseInt(cursor.getString(alarmIDIndex)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Both values are compared as exact text, so a time stored as "08:00" is not removed by
     * "8:00". Every row matching the pair is deleted.
     */
    void deleteAlarmData(SQLiteDatabase db, String reminderId, String alarmTime) {
        db.delete(TABLE_ALARMS, KEY_A_REM_ID + " = ? and " + KEY_ALARM_TIME + " = ?", new String[]{reminderId, alarmTime});
    }

    /**
     * Same exact-text match as deleteAlarmData, keyed by alarm id instead of reminder id.
     */
    void deleteAlarmDataByAlramId(SQLiteDatabase db, String alramid, String alarmTime) {
        db.delete(TABLE_ALARMS, KEY_ALARM_ID + " = ? and " + KEY_ALARM_TIME + " = ?", new String[]{alramid, alarmTime});
    }

    /**
     * Rows stored with the unselected prefix do not match a bare product id here.
     */
    void deleteProductData(SQLiteDatabase db, String productId, String productRemId) {
        db.delete(TABLE_PRODUCTS_NEW, KEY_PRODUCT_ID + " = ? AND " + KEY_P_REM_ID + " = ?", new String[]{productId, productRemId});
    }

    /**
     * Removes every product row attached to the given reminder, whatever its product id.
     */
    void deleteProductByReminderId(SQLiteDatabase db, String remId) {
        db.delete(TABLE_PRODUCTS_NEW, KEY_P_REM_ID+" = ?",new String[]{remId});
    }

    /**
     * Empties the alarms, products_new, reminder and products tables and a table named
     * cancel_alarms, but keeps the tables. DELETE does not reset SQLite's AUTOINCREMENT counters,
     * so reminders inserted afterwards get ids above the old ones.
     */
    void deleteAllTableOfVitamin(SQLiteDatabase db) {
        db.delete(TABLE_ALARMS, null, null);
        db.delete(TABLE_PRODUCTS_NEW, null, null);
        db.delete(TABLE_REMINDER, null, null);
        db.delete(TABLE_PRODUCTS, null, null);
        db.delete("cancel_alarms", null, null);
    }

    /**
     * Empties only reminder and alarms; both product tables keep their rows, including those
     * linked to the removed reminder ids.
     */
    void deleteVitaminTable(SQLiteDatabase db) {
        db.delete(TABLE_REMINDER, null, null);
        db.delete(TABLE_ALARMS, null, null);
    }

    /**
     * Rewrites every column of the row whose reminder_id matches, setting reminder_id to its own
     * value. A getter that returns null overwrites the stored value with null. If no row matches,
     * update changes nothing and no row is created.
     */
    void updateReminderData(SQLiteDatabase db, VitaminReminderData data) {
        ContentValues values = new ContentValues();
        String whereClause = KEY_REMINDER_ID + " = ?";
        String[] whereArgs = {data.getReminderId()};
        values.put(KEY_REMINDER_ID, data.getReminderId());
        values.put(KEY_REMINDER_NAME, data.getName());
        values.put(KEY_REMINDER_PRODUCT_ID, data.getProduct_id());
        values.put(KEY_REMINDER_SCHEDULE, data.getSchedule());
        values.put(KEY_REMINDER_PRODUCT_TIME, data.getTime());
        values.put(KEY_REMINDER_CREATED_DATE, data.getReminder_created_date());
        db.update(TABLE_REMINDER, values, whereClause, whereArgs);
    }

    /**
     * Removes only the reminder row; deleteProductByReminderId and deleteAllAlarms remove its
     * products and alarms.
     */
    void deleterReminderData(SQLiteDatabase db, String reminderId) {
        db.delete(TABLE_REMINDER, KEY_REMINDER_ID + " = ?", new String[]{reminderId});
    }


    void deleteAllAlarms(SQLiteDatabase db, String reminderId) {
        db.delete(TABLE_ALARMS, KEY_A_REM_ID + " = ?", new String[]{reminderId});
    }

    /**
     * Counts by loading all rows and taking the cursor's size; both an empty table and a failed
     * query give 0.
     */
    int getVitaminReminderTotalCount(SQLiteDatabase db) {
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_REMINDER, null);
            if (cursor != null && !cursor.isClosed()) {
                count = cursor.getCount();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Counts the older products table the same way, also returning 0 on an exception.
     */
    int getOldProductTotalCount(SQLiteDatabase db) {
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCTS, null);
            if (cursor != null && !cursor.isClosed()) {
                count = cursor.getCount();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Deletes every row but keeps the table, so getOldProductTotalCount returns 0 afterwards.
     */
    void deleteOldProductTable(SQLiteDatabase db) {
        db.delete(TABLE_PRODUCTS, null, null);
    }

    /**
     * Empties products_new for all reminders at once and keeps the table.
     */
    void deleteProductTable(SQLiteDatabase db){
        db.delete(TABLE_PRODUCTS_NEW,null,null);
    }

}
