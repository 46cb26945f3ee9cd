/*
 * Keeps a local list of group invitations in an SQLite table, each row holding an invitation id,
 * group id, group name, member email and member id. The caller creates the table first, then adds
 * batches of five-element string arrays, reads them back in the same element order, counts them,
 * and removes one invitation by id or clears them all. No method opens or closes the database;
 * every call works on the SQLiteDatabase passed in.
 */
package com.syrerio.view.database.chatdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class InviteMemberTable {
    private static final String TABLE_INVITE_MEMBER = "invite_member";
    private static final String KEY_ID = "id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_INVITATION_ID = "invitation_id";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_GROUP_NAME = "group_name";
    private static final String KEY_MEMBER_EMAIL = "member_email";


    /**
     * Despite its name, this builds the invite_member table. IF NOT EXISTS makes repeat calls
     * harmless, and group_id is the only NOT NULL column.
     */
    public void createGroupMemberTable(SQLiteDatabase db) {

        String CREATE_CHAT_USER_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_INVITE_MEMBER + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_GROUP_ID + " TEXT NOT NULL,"
                + KEY_INVITATION_ID + " TEXT," + KEY_MEMBER_ID + " TEXT,"
                + KEY_GROUP_NAME + " TEXT," + KEY_MEMBER_EMAIL + " TEXT)";

        db.execSQL(CREATE_CHAT_USER_TABLE);
    }


    /**
     * Each array must hold invitation id, group id, group name, member email and member id at
     * indices 0 to 4, the same order getMemberInvitationDetails returns. Rows go in one insert at
     * a time with no transaction, so an array shorter than five throws partway and leaves earlier
     * rows stored, while a null group id makes insert return -1 and only that row is skipped.
     */
    public void addInvitationEntry(SQLiteDatabase db,ArrayList<String[]> inviteData){

        for (int i=0;i<inviteData.size();i++) {

            ContentValues values = new ContentValues();
            values.put(KEY_INVITATION_ID, inviteData.get(i)[0]);
            values.put(KEY_GROUP_ID, inviteData.get(i)[1]);
            values.put(KEY_GROUP_NAME, inviteData.get(i)[2]);
            values.put(KEY_MEMBER_EMAIL, inviteData.get(i)[3]);
            values.put(KEY_MEMBER_ID, inviteData.get(i)[4]);
            db.insert(TABLE_INVITE_MEMBER, null, values);
        }
    }

    /**
     * Removes every row but keeps the table, so later inserts need no new create call.
     */
    public void deleteInvitationTable(SQLiteDatabase db) {
        String DELETE_INVITATION_TABLE = "delete from " + TABLE_INVITE_MEMBER;
        db.execSQL(DELETE_INVITATION_TABLE);

    }


    public ArrayList<String[]> getMemberInvitationDetails(SQLiteDatabase db) {

        ArrayList<String[]> memberArrayList = new ArrayList<String[]>();
        String groupData = "SELECT  * FROM " + TABLE_INVITE_MEMBER;
        Cursor cursor = db.rawQuery(groupData, null);
        int groupIdIndex = cursor.getColumnIndex(KEY_GROUP_ID);
        int groupNameIndex = cursor.getColumnIndex(KEY_GROUP_NAME);
        int invitationIdIndex = cursor.getColumnIndex(KEY_INVITATION_ID);
        int memberIdIndex = cursor.getColumnIndex(KEY_MEMBER_ID);
        int memberEmailIndex = cursor.getColumnIndex(KEY_MEMBER_EMAIL);

        if (cursor.moveToFirst()) {
            do {

                String[] str = {cursor.getString(invitationIdIndex), cursor.getString(groupIdIndex),
                        cursor.getString(groupNameIndex),
                        cursor.getString(memberEmailIndex), cursor.getString(memberIdIndex)};
                memberArrayList.add(str);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return memberArrayList;
    }

    public int getMemberInvitationCount(SQLiteDatabase db) {
        String SELECT_CHAT = "SELECT  * FROM " + TABLE_INVITE_MEMBER;
        Cursor cursor = db.rawQuery(SELECT_CHAT, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;

    }

    /*   input: sql object referance, invitation id
         output: none

        To delete the a group entry corresponding to the queried invitation ID from database
     */
    public void deleteMemberEntryByInvitationID(SQLiteDatabase db, String invitationID) {
        db.delete(TABLE_INVITE_MEMBER, KEY_INVITATION_ID + " = ?",
                new String[]{invitationID});
    }
}
