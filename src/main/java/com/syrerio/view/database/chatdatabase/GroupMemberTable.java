package com.syrerio.view.database.chatdatabase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.MyGroupBean;

/**
 * Holds the column names for the group_member table. Its key is an autoincrement id, so nothing
 * stops the same group id from being stored more than once.
 */
public class GroupMemberTable {
    private static final String TABLE_GROUP_MEMBER = "group_member";
    private static final String KEY_ID = "id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "group_name";
    private static final String KEY_MY_GROUP_ADMIN_ID = "group_admin_id";
    private static final String KEY_MY_GROUP_ADMIN_EMAIL = "group_admin_email";
    private static final String KEY_GROUP_MEMBER_COUNT = "group_member_count";
    private static final String KEY_MEMBER_GROUP_ADDED_TIME = "group_created_time";

    private static final String KEY_MY_GROUP_IS_ADMIN = "is_group_admin";
    private static final String KEY_GROUP_MEMBER_INFO = "group_member_info";


    /*   input:sql object referance
         output:none

      To create group member table
     */
    public void createGroupMemberTable(SQLiteDatabase db) {

        // IF NOT EXISTS lets this run again on an existing database without error. It also leaves
        // an existing table's columns unchanged, so adding a column here has no effect on an
        // already created table.
        String CREATE_CHAT_USER_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_GROUP_MEMBER + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_GROUP_ID + " TEXT NOT NULL,"
                + KEY_GROUP_NAME + " TEXT NOT NULL,"
                + KEY_MY_GROUP_IS_ADMIN + " TEXT,"
                + KEY_MY_GROUP_ADMIN_ID + " TEXT,"
                + KEY_MY_GROUP_ADMIN_EMAIL + " TEXT,"
                + KEY_GROUP_MEMBER_INFO + " TEXT,"
                + KEY_GROUP_MEMBER_COUNT + " TEXT,"
                + KEY_MEMBER_GROUP_ADDED_TIME + " LONG)";

        db.execSQL(CREATE_CHAT_USER_TABLE);
    }

    /*   input: database referance,details bean
         output:void

        To add group member info into group member table
     */
    void addGroupMember(SQLiteDatabase db, MyGroupBean member) {
        // Only the group id and name, admin id, admin email and created time are written here.
        // db.insert returns -1 instead of throwing when a constraint rejects the row, and that
        // result is not checked.
        ContentValues values = new ContentValues();
        values.put(KEY_GROUP_ID, member.getGroupId());
        values.put(KEY_GROUP_NAME, member.getGroupName());
        values.put(KEY_MY_GROUP_ADMIN_ID, member.getGroupAdminId());
        values.put(KEY_MY_GROUP_ADMIN_EMAIL, member.getGroupAdminEmail());
        values.put(KEY_MEMBER_GROUP_ADDED_TIME, member.getGroupCreatedTime());

        db.insert(TABLE_GROUP_MEMBER, null, values);

    }


}
