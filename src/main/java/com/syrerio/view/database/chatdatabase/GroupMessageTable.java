package com.syrerio.view.database.chatdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.GroupMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Its rows live in the table named user_chat. Each row is one group message, and message_id is
 * used to spot duplicates.
 */
public class GroupMessageTable {
    private static final String TABLE_GROUP_MSG = "user_chat";
    private static final String KEY_ID = "id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_SENDER_MEMBER_ID = "member_id";
    private static final String KEY_SENDER_MEMBER_NAME = "member_name";

    private static final String KEY_SENDER_MEMBER_IMAGE = "member_image";
    private static final String KEY_MSG = "message";
    private static final String KEY_MSG_ID = "message_id";
    private static final String KEY_MSG_DATE_TIME = "date_time";


    public void createGroupMessageTable(SQLiteDatabase db) {

        String CREATE_CHAT_GROUP_MSG_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_GROUP_MSG + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_GROUP_ID + " TEXT NOT NULL,"
                + KEY_SENDER_MEMBER_ID + " TEXT NOT NULL,"
                + KEY_SENDER_MEMBER_NAME + " TEXT NOT NULL,"
                + KEY_SENDER_MEMBER_IMAGE + " TEXT NOT NULL,"
                + KEY_MSG + " TEXT NOT NULL,"
                + KEY_MSG_ID + " TEXT,"
                + KEY_MSG_DATE_TIME + " DATETIME)";

        db.execSQL(CREATE_CHAT_GROUP_MSG_TABLE);

    }


    /*   input: database referance,bean referance
         output:boolean(true if the message row insert into database false if not)

        To add a new messsage to database
     */
    public boolean addChatMessage(SQLiteDatabase db, GroupMsgBean msgBean) {

        // A message whose id is already stored is not written again, and the method returns false.
        // The check and the insert are two separate statements, not one transaction.
        if (!checkMsgIDExist(db,msgBean.getMsgID())) {
            ContentValues values = new ContentValues();
            values.put(KEY_GROUP_ID, msgBean.getGroupID());
            values.put(KEY_SENDER_MEMBER_ID, msgBean.getSenderMemberId());
            values.put(KEY_SENDER_MEMBER_NAME, msgBean.getSenderMemberName());
            values.put(KEY_SENDER_MEMBER_IMAGE, msgBean.getSenderMemberImage());
            values.put(KEY_MSG, msgBean.getMessage());
            values.put(KEY_MSG_ID, msgBean.getMsgID());
            values.put(KEY_MSG_DATE_TIME, msgBean.getDateTime());
            // A row rejected by a NOT NULL column, such as a null sender image, is dropped and
            // false is returned.
            return db.insert(TABLE_GROUP_MSG, null, values) != -1;
        } else
            return false;
    }

    /*   input: database,group id
         output: list of bean object

        to extract the conversation corresponding to one group
     */
    public List<GroupMsgBean> getGroupMessagesByLimit(SQLiteDatabase db, String groupId) {
        // Returns every message of the group with no row limit, oldest first. The order follows
        // SQLite's comparison of the stored date_time values, so the format produced by
        // getDateTime decides the order.
        String SELECT_GROUP_MESSAGES_QUERY = "SELECT * FROM " + TABLE_GROUP_MSG
                + " WHERE " + KEY_GROUP_ID + " = ?" + " ORDER BY " + KEY_MSG_DATE_TIME + " ASC";
        List<GroupMsgBean> groupMsgList = new ArrayList<GroupMsgBean>();

        Cursor cursor = db.rawQuery(SELECT_GROUP_MESSAGES_QUERY, new String[]{String.valueOf(groupId)});

        int groupIdIndex = cursor.getColumnIndex(KEY_GROUP_ID);
        int senderMemberIdIndex = cursor.getColumnIndex(KEY_SENDER_MEMBER_ID);
        int senderMemberNameIndex = cursor.getColumnIndex(KEY_SENDER_MEMBER_NAME);
        int senderMemberImageIndex = cursor.getColumnIndex(KEY_SENDER_MEMBER_IMAGE);
        int msgIndex = cursor.getColumnIndex(KEY_MSG);
        int msgIDIndex = cursor.getColumnIndex(KEY_MSG_ID);
        int msgDateTimeIndex = cursor.getColumnIndex(KEY_MSG_DATE_TIME);

        // An empty cursor gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                GroupMsgBean groupMsgBean = new GroupMsgBean();
                groupMsgBean.setGroupID(cursor.getString(groupIdIndex));
                groupMsgBean.setSenderMemberId(cursor.getString(senderMemberIdIndex));
                groupMsgBean.setSenderMemberName(cursor.getString(senderMemberNameIndex));
                groupMsgBean.setSenderMemberImage(cursor.getString(senderMemberImageIndex));
                groupMsgBean.setMessage(cursor.getString(msgIndex));
                groupMsgBean.setMsgID(cursor.getString(msgIDIndex));
                groupMsgBean.setDateTime(cursor.getString(msgDateTimeIndex));
                groupMsgList.add(groupMsgBean);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return groupMsgList;
    }

    /*   input: database,member id ,new image
     To update the member image on all messages of that member
     */
    public synchronized void updateProfilePic(SQLiteDatabase db, String memberId, String profilePic) {
        // Rewrites the image on every stored message of this member across all groups, so old
        // messages show the new picture.
        String strFilter = KEY_SENDER_MEMBER_ID + " = ?";
        String[] args = new String[]{memberId};
        ContentValues args1 = new ContentValues();
        args1.put(KEY_SENDER_MEMBER_IMAGE, profilePic);
        db.update(TABLE_GROUP_MSG, args1, strFilter, args);

    }

    /*   input: database,member id ,new name
     To update the old user name with new user name
     */
    public synchronized void updateUserName(SQLiteDatabase db, String memberId, String profilePic) {
        // The value passed as profilePic is written to the member name column of every message
        // sent by this member.
        String strFilter = KEY_SENDER_MEMBER_ID + " = ?";
        String[] args = new String[]{memberId};
        ContentValues args1 = new ContentValues();
        args1.put(KEY_SENDER_MEMBER_NAME, profilePic);
        db.update(TABLE_GROUP_MSG, args1, strFilter, args);

    }


    /*   input: database,member id
     output:member image
     extract and return the image corresponding to a particular member
     */
    public String getMemberImage(SQLiteDatabase db, String memberId) {

        String SELECT_GROUP_MESSAGES_QUERY = "SELECT  * FROM " + TABLE_GROUP_MSG
                + " WHERE " + KEY_SENDER_MEMBER_ID + " = ?";
        Cursor cursor = db.rawQuery(SELECT_GROUP_MESSAGES_QUERY, new String[]{String.valueOf(memberId)});
        int senderMemberImageIndex = cursor.getColumnIndex(KEY_SENDER_MEMBER_IMAGE);
        // Returns an empty string when the member has no stored message.
        String memberImage = "";
        if (cursor.getCount() > 0) {
            // Takes the image from the last row the query returns. No ORDER BY is given, so SQLite
            // decides which row that is.
            cursor.moveToLast();
            memberImage = cursor.getString(senderMemberImageIndex);
        }
        cursor.close();
        return memberImage;

    }

    /*   input: sql object referance, member id
         output: count int

        To return a integer count of messages sent by the queried member
     */
    public int getChatCount(SQLiteDatabase db, String userMobile) {
        // Counts by loading the matching rows and reading the cursor size. userMobile is matched
        // against member_id.
        String countQuery = "SELECT  * FROM " + TABLE_GROUP_MSG + " WHERE " + KEY_SENDER_MEMBER_ID + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userMobile)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /*   input: sql object referance, group id
         output: count int

        To return a integer count of all message belonging to a particular group
     */
    public int getTotalChatCount(SQLiteDatabase db, String group_id) {

        String SELECT_CHAT_COUNT = "SELECT  * FROM " + TABLE_GROUP_MSG + " WHERE " + KEY_GROUP_ID + " = ?";
        Cursor cursor = db.rawQuery(SELECT_CHAT_COUNT, new String[]{String.valueOf(group_id)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /*   input: sql object referance, group id
          output:none

         To delete all messages corresponding to queruried group id from database
      */

    public void deleteGroupMsgByGroupId(SQLiteDatabase db, String groupId) {
        db.delete(TABLE_GROUP_MSG, KEY_GROUP_ID + " = ?",
                new String[]{groupId});
    }

    /*   input: database referance,msd id
         output:boolean true if exist false otherwise

        To check the query message id is present in the group message table or not
     */
    private boolean checkMsgIDExist(SQLiteDatabase db,String msgID) {

        String SELECT_USER = "SELECT  * FROM " + TABLE_GROUP_MSG + " WHERE " + KEY_MSG_ID + " = ?";
        // String.valueOf turns a null id into the text "null", so a null id matches only rows
        // whose message_id is that text.
        Cursor c = db.rawQuery(SELECT_USER, new String[]{String.valueOf(msgID)});
        int cnt = c.getCount();
        c.close();
        return cnt > 0;
    }

    /*   input: sql object referance
         output:none

        To delete all msg rows from database
     */

    public void deleteGroupMSGTable(SQLiteDatabase db) {
        db.delete(TABLE_GROUP_MSG, null, null);
    }

}
