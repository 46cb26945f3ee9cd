/*
 * Stores the groups the user belongs to in an SQLite table keyed by a unique group id, with admin
 * details, member count, unread message count and creation time. Groups are written in bulk by
 * insertMyGroup, and afterwards the name and unread count are changed in place by group id.
 * Readers return one group's name, admin id or unread count, the total unread count across groups,
 * the number of groups, or every row as beans. Counts are kept as text, so the methods that return
 * or add them as numbers parse them with Integer.parseInt.
 */
package com.syrerio.view.database.chatdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrerio.view.modals.MyGroupBean;

import java.util.ArrayList;
import java.util.List;

public class MyGroupTable {
    private static final String TABLE_MY_GROUP = "group_table";
    private static final String KEY_ID = "id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "group_name";
    private static final String KEY_GROUP_ADMIN_NAME = "group_admin_name";
    private static final String KEY_GROUP_ADMIN_ID = "group_admin_id";
    private static final String KEY_GROUP_ADMIN_EMAIL = "group_admin_email";
    private static final String KEY_GROUP_MEMBER_COUNT = "group_member_count";
    private static final String KEY_GROUP_CREATED_TIME = "group_created_time";
    private static final String KEY_UNREAD_MSG_COUNT = "unread_msg_count";


    /**
     * IF NOT EXISTS lets this run on every open without touching existing rows.
     */
    public void createMyGroupTable(SQLiteDatabase db) {

        // group_id is UNIQUE, so each group id has at most one row; the member and unread counts
        // are TEXT columns that default to 0 when a row is inserted without them.
        String CREATE_MY_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_MY_GROUP + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_GROUP_ID + " TEXT NOT NULL UNIQUE,"
                + KEY_GROUP_NAME + " TEXT,"
                + KEY_GROUP_ADMIN_NAME + " TEXT,"
                + KEY_GROUP_ADMIN_ID + " TEXT,"
                + KEY_GROUP_ADMIN_EMAIL + " TEXT,"
                + KEY_GROUP_MEMBER_COUNT + " TEXT DEFAULT 0,"
                + KEY_UNREAD_MSG_COUNT + " TEXT DEFAULT 0,"
                + KEY_GROUP_CREATED_TIME + " DATETIME)";

        db.execSQL(CREATE_MY_GROUP_TABLE);

    }


    /*   input:sql object referance, list of bean object
          output:void

         To add all group info to database
      */
    public void insertMyGroup(SQLiteDatabase db, List<MyGroupBean> myGroupArrayList) {

        // Inserts one row per bean with no transaction. A bean whose group id is already stored
        // breaks the UNIQUE rule, so insert returns -1, the existing row stays unchanged and the
        // loop moves on to the next bean.
        for (int i = 0; i < myGroupArrayList.size(); i++) {

            ContentValues values = new ContentValues();
            values.put(KEY_GROUP_ID, myGroupArrayList.get(i).getGroupId());
            values.put(KEY_GROUP_NAME, myGroupArrayList.get(i).getGroupName());
            values.put(KEY_GROUP_ADMIN_NAME, myGroupArrayList.get(i).getGroupAdminName());
            values.put(KEY_GROUP_ADMIN_ID, myGroupArrayList.get(i).getGroupAdminId());
            values.put(KEY_GROUP_ADMIN_EMAIL, myGroupArrayList.get(i).getGroupAdminEmail());
            values.put(KEY_GROUP_MEMBER_COUNT, myGroupArrayList.get(i).getGroupMemberCount());
            values.put(KEY_UNREAD_MSG_COUNT, myGroupArrayList.get(i).getUnreadMsgCount());
            values.put(KEY_GROUP_CREATED_TIME, myGroupArrayList.get(i).getGroupCreatedTime());

            db.insert(TABLE_MY_GROUP, null, values);

        }

    }

    /*   input: sql object referance,group id and new name
          output: none

         To update the old group name with new group name
      */
    public void updateGroupName(SQLiteDatabase db, String groupID, String groupNewName) {
        // Matches on the unique group id, so at most one row changes; an unknown id changes
        // nothing and reports nothing.
        String strFilter = KEY_GROUP_ID + " = ?";
        String[] args = new String[]{groupID};
        ContentValues args1 = new ContentValues();
        args1.put(KEY_GROUP_NAME, groupNewName);
        db.update(TABLE_MY_GROUP, args1, strFilter, args);

    }

    /*   input: sql object referance,group id and new count
         output: none

        To update the old unread msg count with new unread msg count
     */
    public void updateUnreadCount(SQLiteDatabase db, String groupID, String unreadMsgCount) {
        String strFilter = KEY_GROUP_ID + " = ?";
        String[] args = new String[]{groupID};
        ContentValues args1 = new ContentValues();
        args1.put(KEY_UNREAD_MSG_COUNT, unreadMsgCount);
        // The count is stored as the given text, so it must parse as an integer for getUnreadCount
        // and getTotalUnreadCount to read it back.
        db.update(TABLE_MY_GROUP, args1, strFilter, args);

    }

    /*   input: sql object referance,group id
        output: integer unread msg count

       To return the integer count of unread message corresponding to a particular group
    */
    public synchronized int getUnreadCount(SQLiteDatabase db, String groupId) {
        String selectQuery = "SELECT  * FROM " + TABLE_MY_GROUP
                + " WHERE " + KEY_GROUP_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupId)});
        int unreadCountIndex = cursor.getColumnIndex(KEY_UNREAD_MSG_COUNT);

        int unreadMsgCount = 0;
        // group_id is unique, so this loop runs once at most; with no matching row the result
        // stays 0. A stored value that is null or not integer text makes parseInt throw
        // NumberFormatException.
        if (cursor.moveToFirst()) {
            do {
                unreadMsgCount = Integer.parseInt(cursor.getString(unreadCountIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return unreadMsgCount;
    }

    /*   input: sql object referance
         output: count integer

        To return the integer count of all groups in the database
     */

    public synchronized int getGroupCount(SQLiteDatabase db) {
        String selectQuery = "SELECT  * FROM " + TABLE_MY_GROUP;
        int groupCount = 0;
        // Any exception from the query, such as a missing table, is logged and the count stays 0.
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            groupCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Log.d("my_group_table", "" + e);
        }
        return groupCount;
    }
/*input: database referance,group id
* output: group name string
* Time complexity:O(n) */

    public String getGroupName(SQLiteDatabase db, String groupId) {

        String selectQuery = "SELECT  * FROM " + TABLE_MY_GROUP
                + " WHERE " + KEY_GROUP_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupId)});
        int groupIDIndex = cursor.getColumnIndex(KEY_GROUP_NAME);

        String groupName = "";
        // At most one row matches the unique group id, so the loop sets the name once, or leaves
        // the empty string when the group is not stored.
        if (cursor.moveToFirst()) {
            do {
                groupName = cursor.getString(groupIDIndex);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return groupName;

    }

    /*input: database referance,group id
     * output: group admin id string */
    public String getGroupAdminId(SQLiteDatabase db, String groupId) {

        String selectQuery = "SELECT  * FROM " + TABLE_MY_GROUP
                + " WHERE " + KEY_GROUP_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupId)});
        int adminIdIndex = cursor.getColumnIndex(KEY_GROUP_ADMIN_ID);

        String adminId = "";
        // Reads only the first row; an unknown group id returns the empty string.
        if (cursor.moveToFirst()) {
            adminId = cursor.getString(adminIdIndex);
        }
        cursor.close();

        return adminId;

    }

    /*input: database referance
     * output: toatl count of unread msg
     * Time complexity:O(n) */
    public int getTotalUnreadCount(SQLiteDatabase db) {

        String selectQuery = "SELECT  * FROM " + TABLE_MY_GROUP;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int unreadCountIndex = cursor.getColumnIndex(KEY_UNREAD_MSG_COUNT);
        int unreadMsgCount = 0;

        // Adds the parsed count of every group: stored counts "2", "0" and "5" give 7. An empty
        // table gives 0, and any null or non-integer value throws.
        if (cursor.moveToFirst()) {
            do {
                unreadMsgCount += Integer.parseInt(cursor.getString(unreadCountIndex));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return unreadMsgCount;
    }


    /*input: database referance
    * output: list of bean object
    * Time complexity:O(n) */
    public List<MyGroupBean> getMyGroupDetails(SQLiteDatabase db) {
        List<MyGroupBean> myGroupArrayList = new ArrayList<MyGroupBean>();
        String selectData = "SELECT  * FROM " + TABLE_MY_GROUP;
        Cursor cursor = db.rawQuery(selectData, null);
        int groupIdIndex = cursor.getColumnIndex(KEY_GROUP_ID);
        int groupNameIndex = cursor.getColumnIndex(KEY_GROUP_NAME);
        int groupAdminNameIndex = cursor.getColumnIndex(KEY_GROUP_ADMIN_NAME);
        int groupAdminIdIndex = cursor.getColumnIndex(KEY_GROUP_ADMIN_ID);
        int groupAdminEmailIndex = cursor.getColumnIndex(KEY_GROUP_ADMIN_EMAIL);
        int groupMemberCountIndex = cursor.getColumnIndex(KEY_GROUP_MEMBER_COUNT);
        int unreadMsgCountIndex = cursor.getColumnIndex(KEY_UNREAD_MSG_COUNT);
        int groupCreatedTimeIndex = cursor.getColumnIndex(KEY_GROUP_CREATED_TIME);


        // Every column, the creation time included, is read as a string; the query has no ORDER
        // BY, so the list follows the order SQLite returns rows in.
        if (cursor.moveToFirst()) {
            do {
                MyGroupBean myGroupBean = new MyGroupBean();
                myGroupBean.setGroupId(cursor.getString(groupIdIndex));
                myGroupBean.setGroupName(cursor.getString(groupNameIndex));
                myGroupBean.setGroupAdminName(cursor.getString(groupAdminNameIndex));
                myGroupBean.setGroupAdminId(cursor.getString(groupAdminIdIndex));
                myGroupBean.setGroupAdminEmail(cursor.getString(groupAdminEmailIndex));
                myGroupBean.setGroupMemberCount(cursor.getString(groupMemberCountIndex));
                myGroupBean.setUnreadMsgCount(cursor.getString(unreadMsgCountIndex));
                myGroupBean.setGroupCreatedTime(cursor.getString(groupCreatedTimeIndex));

                myGroupArrayList.add(myGroupBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myGroupArrayList;

    }

    /**
     * Empties the table but keeps it; with AUTOINCREMENT, ids of deleted rows are not handed out
     * again.
     */
    public void deleteMyGroupTable(SQLiteDatabase db) {
        String DELETE_MY_GROUP_TABLE = "delete from " + TABLE_MY_GROUP;
        db.execSQL(DELETE_MY_GROUP_TABLE);

    }

    /**
     * Removes the row for one group id if it is present.
     */
    public void deleteMyGroupTableByGroupID(SQLiteDatabase db, String groupId) {

        db.delete(TABLE_MY_GROUP, KEY_GROUP_ID + " = ?",
                new String[]{groupId});

    }


}
