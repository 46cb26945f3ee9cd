/*
 * Records incoming group message notifications, one row per message, holding group id and name,
 * sender id, sender message and member name. insertNotification appends a row,
 * getLatestNotification reads the five newest back as beans, getNotificationGroupCount tells how
 * many different groups have stored rows, and deleteNotificationTable clears them all.
 */
package com.syrerio.view.database.chatdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.GroupNotificationBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationTable {
    private static final String TABLE_NOTIFICATION = "notification_table";
    private static final String KEY_ID = "id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "group_name";
    /**
     * The sender id is stored in a column named group_admin_id.
     */
    private static final String KEY_SENDER_ID = "group_admin_id";
    private static final String KEY_SENDER_MSG = "sender_msg";
    private static final String KEY_MEMBER_NAME = "member_name";

    /**
     * IF NOT EXISTS means a repeat call leaves stored notifications in place.
     */
    public void createNotificationTable(SQLiteDatabase db) {

        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_GROUP_ID + " TEXT NOT NULL,"
                + KEY_GROUP_NAME + " TEXT,"
                + KEY_SENDER_ID + " TEXT,"
                + KEY_MEMBER_NAME + " TEXT,"
                + KEY_SENDER_MSG + " TEXT)";

        db.execSQL(CREATE_NOTIFICATION_TABLE);

    }

    /*   input: sql object referance,bean object
 output: none

To add notification to database
*/
    public void insertNotification(SQLiteDatabase db, GroupNotificationBean groupNotificationBean) {

        ContentValues values = new ContentValues();
        values.put(KEY_GROUP_ID, groupNotificationBean.getGroup_id());
        values.put(KEY_GROUP_NAME, groupNotificationBean.getGroup_name());
        values.put(KEY_SENDER_ID, groupNotificationBean.getSender_id());
        values.put(KEY_SENDER_MSG, groupNotificationBean.getSender_msg());
        values.put(KEY_MEMBER_NAME, groupNotificationBean.getMember_name());

        // A null group id breaks the NOT NULL rule; insert then returns -1 instead of throwing,
        // and the result is not checked.
        db.insert(TABLE_NOTIFICATION, null, values);

    }

    /*   input: sql object referance
 output: none

To delete all notification rows
*/
    public void deleteNotificationTable(SQLiteDatabase db) {
        // Clears all rows while keeping the table for later inserts.
        String DELETE_NOTIFICATION_TABLE = "delete from " + TABLE_NOTIFICATION;
        db.execSQL(DELETE_NOTIFICATION_TABLE);

    }

    /*   input: sql object referance
 output: distinct group count

To return distinct group count
*/
    public int getNotificationGroupCount(SQLiteDatabase db) {
        int groupNotificationCount = 0;
        try {
            // DISTINCT counts each group once however many notifications it has: rows for groups
            // A, A and B give 2. Any exception is printed and the count stays 0.
            String selectQuery = "SELECT DISTINCT(" + KEY_GROUP_ID + ") FROM " + TABLE_NOTIFICATION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && !cursor.isClosed()) {
                groupNotificationCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return groupNotificationCount;
    }

    /*   input: sql object referance
 output: list of notification bean objects

To return last 5 notifications stored in the notification table
*/
    public List<GroupNotificationBean> getLatestNotification(SQLiteDatabase db) {

        // AUTOINCREMENT ids grow with each insert, so ordering by id descending yields the newest
        // rows first. LIMIT 5 caps the list, and with fewer stored rows all of them come back,
        // down to an empty list.
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION
                + " ORDER BY " + KEY_ID + " DESC LIMIT 5";

        Cursor cursor = db.rawQuery(selectQuery, null);
        List<GroupNotificationBean> notificationBeans = new ArrayList<GroupNotificationBean>();
        int groupIdIndex = cursor.getColumnIndex(KEY_GROUP_ID);
        int groupNameIndex = cursor.getColumnIndex(KEY_GROUP_NAME);
        int senderIdIndex = cursor.getColumnIndex(KEY_SENDER_ID);
        int senderMsgIndex = cursor.getColumnIndex(KEY_SENDER_MSG);
        int senderNameIndex = cursor.getColumnIndex(KEY_MEMBER_NAME);
        // Beans are added in the newest-first order of the query.
        if (cursor.moveToFirst()) {
            do {
                GroupNotificationBean groupNotificationBean = new GroupNotificationBean();

                groupNotificationBean.setGroup_id(cursor.getString(groupIdIndex));
                groupNotificationBean.setGroup_name(cursor.getString(groupNameIndex));
                groupNotificationBean.setSender_id(cursor.getString(senderIdIndex));
                groupNotificationBean.setSender_msg(cursor.getString(senderMsgIndex));
                groupNotificationBean.setMember_name(cursor.getString(senderNameIndex));
                notificationBeans.add(groupNotificationBean);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return notificationBeans;
    }


}
