package com.syrerio.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syrerio.view.modals.TodoReminderData;

import java.util.ArrayList;

class NewBieTable {

    private static final String TABLE_TODO = "todo";

    private static final String KEY_TABLE_TODO_ID = "todo_id";
    private static final String KEY_TABLE_SERVER_ID = "server_id";
    private static final String KEY_TABLE_TODO_NAME = "todo_name";
    private static final String KEY_TABLE_TODO_DUE_DATE = "todo_due_date";
    private static final String KEY_TABLE_TODO_EARLY_REM = "todo_early_rem";
    private static final String KEY_ALARMID_DUE_DATE = "alarmid_due_date";
    private static final String KEY_ALARMID_EARLY_REM = "alarmid_early_rem";
    private static final String KEY_IS_ALARM_COMPLETE = "is_alarm_complete";
    private static final String KEY_COMPLETE_DATE = "alarm_complete_date";
    private static final String KEY_CREATED_DATE = "createDate";
    private static final String KEY_DETAILS = "detail_checklist";
    private static final String KEY_IS_ADMIN = "is_added_admin";
    private static final String KEY_IS_PATIENT_CAN_CHECK = "is_patient_can_check";
    private static final String KEY_ADMIN_ORDER = "admin_order_list";
    private static final String KEY_TAB_SELECTED = "tab_selected";


    public Context mContext;



    NewBieTable(){

    }

    /**
     * Builds the full current schema, including every column that checkColumnExist can add, so a
     * newly created table needs no ALTER step.
     */
    void createNewBieTable(SQLiteDatabase db){


        String create_table = "CREATE TABLE IF NOT EXISTS " + TABLE_TODO + "(" + KEY_TABLE_TODO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"+KEY_TABLE_SERVER_ID + " TEXT,"+ KEY_TABLE_TODO_NAME + " TEXT,"+KEY_TABLE_TODO_DUE_DATE + " TEXT,"+ KEY_TABLE_TODO_EARLY_REM + " TEXT,"+KEY_ALARMID_DUE_DATE + " TEXT,"+ KEY_ALARMID_EARLY_REM + " TEXT,"+KEY_COMPLETE_DATE + " DATE,"+ KEY_CREATED_DATE + " DATE,"+ KEY_IS_ALARM_COMPLETE + " TEXT,"+ KEY_DETAILS + " TEXT,"+ KEY_ADMIN_ORDER +" NUMERIC,"+
                KEY_TAB_SELECTED+" NUMERIC,"+ KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN,"+KEY_IS_ADMIN + " TEXT)";
        db.execSQL(create_table);


    }


    /**
     * Brings an older table up to the current schema by checking which columns exist and adding
     * the missing ones.
     */
    void checkColumnExist(SQLiteDatabase db){
        String selectQuery = "SELECT * FROM " + TABLE_TODO;
        // This cursor is used only for its column names; no rows are read from it.
        Cursor c = db.rawQuery(selectQuery,null);
        int columnIndex = c.getColumnIndex(KEY_COMPLETE_DATE);
        int columnServerId = c.getColumnIndex(KEY_TABLE_SERVER_ID);
        int columnCreateDate = c.getColumnIndex(KEY_CREATED_DATE);
        int columnDetails = c.getColumnIndex(KEY_DETAILS);
        int columnAdminOrder = c.getColumnIndex(KEY_ADMIN_ORDER);
        int tab_selected = c.getColumnIndex(KEY_TAB_SELECTED);
        int patientCanCheck = c.getColumnIndex(KEY_IS_PATIENT_CAN_CHECK);

        // The branches run from the oldest schema to the newest, and only the first branch that
        // matches runs. Each branch adds the columns that came after the one it tests.
        if( columnIndex == -1 ){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN " + KEY_DETAILS + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_ADMIN + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN " + KEY_COMPLETE_DATE + " DATE");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TABLE_SERVER_ID + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_CREATED_DATE + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_ADMIN_ORDER +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TAB_SELECTED +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");

        }else if(columnServerId == -1){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN " + KEY_DETAILS + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_ADMIN + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TABLE_SERVER_ID + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_CREATED_DATE + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_ADMIN_ORDER +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TAB_SELECTED +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");

        }else if(columnCreateDate == -1){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN " + KEY_DETAILS + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_ADMIN + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_CREATED_DATE + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_ADMIN_ORDER +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TAB_SELECTED +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");
        }
        else if(columnDetails == -1){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN " + KEY_DETAILS + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_ADMIN + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_ADMIN_ORDER +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TAB_SELECTED +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");
        } else if (columnAdminOrder == -1){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_ADMIN_ORDER +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TAB_SELECTED +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");
        } else if (tab_selected == -1){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_TAB_SELECTED +" NUMERIC");
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");
        } else if (patientCanCheck == -1){
            db.execSQL("ALTER TABLE " + TABLE_TODO + " ADD COLUMN "+KEY_IS_PATIENT_CAN_CHECK +" BOOLEAN");
        }


        // The cursor is closed only after the ALTER statements have run.
        c.close();
    }


    long insertTodoData(SQLiteDatabase db,TodoReminderData todo){
        ContentValues values = new ContentValues();
        values.put(KEY_TABLE_SERVER_ID,todo.getTodoServerId());
        values.put(KEY_TABLE_TODO_NAME,todo.getTodoTitle());
        values.put(KEY_TABLE_TODO_DUE_DATE,todo.getTodoDueDate());
        values.put(KEY_TABLE_TODO_EARLY_REM,todo.getTodoEarlyRem());
        values.put(KEY_ALARMID_DUE_DATE,todo.getDueDateAlarmId());
        values.put(KEY_ALARMID_EARLY_REM,todo.getEarlyRemAlarmId());
        values.put(KEY_IS_ALARM_COMPLETE,todo.getTodoComplete());
        values.put(KEY_COMPLETE_DATE,todo.getAlarmCompleteDate());
        values.put(KEY_CREATED_DATE,todo.getChecklistCreatedDate());
        values.put(KEY_DETAILS,todo.getDetailChecklist());
        // New rows get one past the highest stored position in the list order, so the new row
        // sorts last in getTodoReminderData.
        values.put(KEY_ADMIN_ORDER,getMaxAdminOrder(db)+1);
        values.put(KEY_TAB_SELECTED,todo.getTab_selected());
        values.put(KEY_IS_PATIENT_CAN_CHECK,todo.getPatientCanMark());

        return db.insert(TABLE_TODO,null,values);


    }

    /**
     * Returns the largest stored list-order value, or 0 if none is found.
     */
    private int getMaxAdminOrder(SQLiteDatabase db){
        int max = 0;
        try {
            // MAX reads across every row, whether complete or not. With stored orders 1, 2 and 4
            // it returns 4, and the new row gets 5.
            Cursor cursor = db.rawQuery("SELECT MAX(" + KEY_ADMIN_ORDER + ") FROM " + TABLE_TODO, null);
            if(cursor.moveToFirst()){
                max = cursor.getInt(0);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return max;
    }

    void insertServerTodoData(SQLiteDatabase db,TodoReminderData todo){
        ContentValues values = new ContentValues();
        values.put(KEY_TABLE_SERVER_ID,todo.getTodoServerId());
        values.put(KEY_TABLE_TODO_ID,todo.getTodoRemId());
        values.put(KEY_TABLE_TODO_NAME,todo.getTodoTitle());
        values.put(KEY_TABLE_TODO_DUE_DATE,todo.getTodoDueDate());
        values.put(KEY_TABLE_TODO_EARLY_REM,todo.getTodoEarlyRem());
        values.put(KEY_ALARMID_DUE_DATE,todo.getDueDateAlarmId());
        values.put(KEY_ALARMID_EARLY_REM,todo.getEarlyRemAlarmId());
        values.put(KEY_IS_ALARM_COMPLETE,todo.getTodoComplete());
        values.put(KEY_COMPLETE_DATE,todo.getAlarmCompleteDate());
        values.put(KEY_CREATED_DATE,todo.getChecklistCreatedDate());
        values.put(KEY_DETAILS,todo.getDetailChecklist());
        // A boolean put through ContentValues is stored by SQLite as 1 or 0, which the readers
        // compare against "1".
        values.put(KEY_IS_ADMIN,todo.isAdminAdded());
        values.put(KEY_ADMIN_ORDER,getMaxAdminOrder(db)+1);
        values.put(KEY_TAB_SELECTED,todo.getTab_selected());
        values.put(KEY_IS_PATIENT_CAN_CHECK,todo.getPatientCanMark());

        db.insert(TABLE_TODO,null,values);
    }

    /**
     * Returns every row, sorted by list order, as a new list. The list is empty when the table has
     * no rows.
     */
    ArrayList<TodoReminderData> getTodoReminderData(SQLiteDatabase db){

        ArrayList<TodoReminderData> todoArrayList = new ArrayList<>();

        // In ascending order SQLite places NULL first, so rows added before the order column
        // existed come ahead of numbered rows.
        String selectQuery = "SELECT  * FROM " + TABLE_TODO +" ORDER BY "+KEY_ADMIN_ORDER +" ASC";
        Cursor c = db.rawQuery(selectQuery, null);

        int columnServerId = c.getColumnIndex(KEY_TABLE_SERVER_ID); // get the columns , so starting from 0
        int columnTodoId = c.getColumnIndex(KEY_TABLE_TODO_ID);
        int columnTodoName = c.getColumnIndex(KEY_TABLE_TODO_NAME);
        int columnDueDate = c.getColumnIndex(KEY_TABLE_TODO_DUE_DATE);
        int columnEarlyRem = c.getColumnIndex(KEY_TABLE_TODO_EARLY_REM);
        int columnDueAlarmId = c.getColumnIndex(KEY_ALARMID_DUE_DATE);
        int columnEarlyAlarmId = c.getColumnIndex(KEY_ALARMID_EARLY_REM);
        int columnComplete = c.getColumnIndex(KEY_IS_ALARM_COMPLETE);
        int columnCompleteDate = c.getColumnIndex(KEY_COMPLETE_DATE);
        int columnAdmin = c.getColumnIndex(KEY_IS_ADMIN);
        int columnDetails = c.getColumnIndex(KEY_DETAILS);
        int tabSelected = c.getColumnIndex(KEY_TAB_SELECTED);
        int columnPatientCanCheck = c.getColumnIndex(KEY_IS_PATIENT_CAN_CHECK);


        if( c.moveToFirst() ){
            do{
                TodoReminderData todo = new TodoReminderData();
                todo.setTodoServerId(c.getString(columnServerId));
                // The integer key is turned into a string for the model; row 7 becomes "7".
                todo.setTodoRemId(""+c.getInt(columnTodoId));
                todo.setTodoTitle(c.getString(columnTodoName));
                todo.setTodoDueDate(c.getString(columnDueDate));
                todo.setTodoEarlyRem(c.getString(columnEarlyRem));
                todo.setDueDateAlarmId(c.getString(columnDueAlarmId));
                todo.setEarlyRemAlarmId(c.getString(columnEarlyAlarmId));
                todo.setAlarmCompleteDate(c.getString(columnCompleteDate));
                // Any positive stored value counts as true. A stored 0 gives false.
                todo.setPatientCanMark(c.getInt(columnPatientCanCheck)>0);
                // Completion is kept as text. "0" and "1" set the flag, and any other value leaves
                // the object's default.
                if(c.getString(columnComplete).equalsIgnoreCase("0")){
                    todo.setCompleted(false);
                }else if(c.getString(columnComplete).equalsIgnoreCase("1")){
                    todo.setCompleted(true);
                }

                // An empty or NULL admin value leaves the default. Otherwise only "1", the value
                // stored for true, gives true.
                if(!TextUtils.isEmpty(c.getString(columnAdmin))){
                    todo.setAdminAdded(c.getString(columnAdmin).equalsIgnoreCase("1"));
                }
                todo.setDetailChecklist(c.getString(columnDetails));
                // Only this reader fills tab_selected. The filtered reader and the single-row
                // reader leave it at the object's default.
                todo.setTab_selected(c.getInt(tabSelected));
                todoArrayList.add(todo);
            }while (c.moveToNext());
        }
        c.close();

        return todoArrayList;
    }

    /**
     * Returns rows whose completion text is '0' and whose due-date alarm id is not '-1', in no set
     * order. Rows become excluded after updateDueDateAlarmId marks them, or after
     * updateTodoReminderDataCompleted stores a value other than "0".
     */
    ArrayList<TodoReminderData> getCompletedTodoReminderData(SQLiteDatabase db){
        ArrayList<TodoReminderData> todoArrayList = new ArrayList<>();

        // The string literals compare against the text columns. A row whose due-date alarm id is
        // NULL fails the != test and is left out.
        String selectQuery = "SELECT  * FROM " + TABLE_TODO + " WHERE "+KEY_IS_ALARM_COMPLETE +"='0' AND "+KEY_ALARMID_DUE_DATE +" != '-1'";
        Cursor c = db.rawQuery(selectQuery, null);

        int columnServerId = c.getColumnIndex(KEY_TABLE_SERVER_ID); // get the columns , so starting from 0
        int columnTodoId = c.getColumnIndex(KEY_TABLE_TODO_ID);
        int columnTodoName = c.getColumnIndex(KEY_TABLE_TODO_NAME);
        int columnDueDate = c.getColumnIndex(KEY_TABLE_TODO_DUE_DATE);
        int columnEarlyRem = c.getColumnIndex(KEY_TABLE_TODO_EARLY_REM);
        int columnDueAlarmId = c.getColumnIndex(KEY_ALARMID_DUE_DATE);
        int columnEarlyAlarmId = c.getColumnIndex(KEY_ALARMID_EARLY_REM);
        int columnComplete = c.getColumnIndex(KEY_IS_ALARM_COMPLETE);
        int columnCompleteDate = c.getColumnIndex(KEY_COMPLETE_DATE);
        int columnAdmin = c.getColumnIndex(KEY_IS_ADMIN);
        int columnDetails = c.getColumnIndex(KEY_DETAILS);
        int columnPatientCanCheck = c.getColumnIndex(KEY_IS_PATIENT_CAN_CHECK);


        if( c.moveToFirst() ){
            do{
                TodoReminderData todo = new TodoReminderData();
                todo.setTodoServerId(c.getString(columnServerId));
                todo.setTodoRemId(""+c.getInt(columnTodoId));
                todo.setTodoTitle(c.getString(columnTodoName));
                todo.setTodoDueDate(c.getString(columnDueDate));
                todo.setTodoEarlyRem(c.getString(columnEarlyRem));
                todo.setDueDateAlarmId(c.getString(columnDueAlarmId));
                todo.setEarlyRemAlarmId(c.getString(columnEarlyAlarmId));
                todo.setAlarmCompleteDate(c.getString(columnCompleteDate));
                todo.setPatientCanMark(c.getInt(columnPatientCanCheck)>0);
                if(c.getString(columnComplete).equalsIgnoreCase("0")){
                    todo.setCompleted(false);
                }else if(c.getString(columnComplete).equalsIgnoreCase("1")){
                    todo.setCompleted(true);
                }

                if(!TextUtils.isEmpty(c.getString(columnAdmin))){
                    todo.setAdminAdded(c.getString(columnAdmin).equalsIgnoreCase("1"));
                }
                todo.setDetailChecklist(c.getString(columnDetails));

                todoArrayList.add(todo);
            }while (c.moveToNext());
        }
        c.close();

        return todoArrayList;

    }

    TodoReminderData getTodoReminderDataWithId(SQLiteDatabase db,String todoId){
        TodoReminderData todo=null;
        String selectQuery = "SELECT  * FROM " + TABLE_TODO + " WHERE "+KEY_TABLE_TODO_ID +"=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(todoId)});

        int columnServerId = c.getColumnIndex(KEY_TABLE_SERVER_ID); // get the columns , so starting from 0
        int columnTodoId = c.getColumnIndex(KEY_TABLE_TODO_ID);
        int columnTodoName = c.getColumnIndex(KEY_TABLE_TODO_NAME);
        int columnDueDate = c.getColumnIndex(KEY_TABLE_TODO_DUE_DATE);
        int columnEarlyRem = c.getColumnIndex(KEY_TABLE_TODO_EARLY_REM);
        int columnDueAlarmId = c.getColumnIndex(KEY_ALARMID_DUE_DATE);
        int columnEarlyAlarmId = c.getColumnIndex(KEY_ALARMID_EARLY_REM);
        int columnComplete = c.getColumnIndex(KEY_IS_ALARM_COMPLETE);
        int columnCompleteDate = c.getColumnIndex(KEY_COMPLETE_DATE);
        int columnAdmin = c.getColumnIndex(KEY_IS_ADMIN);
        int columnDetails = c.getColumnIndex(KEY_DETAILS);
        int columnPatientCanCheck = c.getColumnIndex(KEY_IS_PATIENT_CAN_CHECK);


        if( c.moveToFirst() ){
            do{
                todo = new TodoReminderData();
                todo.setTodoServerId(c.getString(columnServerId));
                todo.setTodoRemId(""+c.getInt(columnTodoId));
                todo.setTodoTitle(c.getString(columnTodoName));
                todo.setTodoDueDate(c.getString(columnDueDate));
                todo.setTodoEarlyRem(c.getString(columnEarlyRem));
                todo.setDueDateAlarmId(c.getString(columnDueAlarmId));
                todo.setEarlyRemAlarmId(c.getString(columnEarlyAlarmId));
                todo.setAlarmCompleteDate(c.getString(columnCompleteDate));
                todo.setPatientCanMark(c.getInt(columnPatientCanCheck)>0);
                if(!TextUtils.isEmpty(c.getString(columnAdmin))){
                    todo.setAdminAdded(c.getString(columnAdmin).equalsIgnoreCase("1"));
                }
                todo.setDetailChecklist(c.getString(columnDetails));
                if(c.getString(columnComplete).equalsIgnoreCase("0")){
                    todo.setCompleted(false);
                }else if(c.getString(columnComplete).equalsIgnoreCase("1")){
                    todo.setCompleted(true);
                }
            }while (c.moveToNext());
        }
        c.close();

        return todo;
    }

    /**
     * Deletes at most one row, since the id is the primary key. An unknown id deletes nothing.
     */
    void deleteTodoReminderData(SQLiteDatabase db,String todoId){

        db.delete(TABLE_TODO,KEY_TABLE_TODO_ID+ "=?",new String[]{String.valueOf(todoId)});

    }

    /**
     * Empties the table but keeps its schema and columns.
     */
    void deleteTodoReminderTable(SQLiteDatabase db){
        db.delete(TABLE_TODO,null,null);
    }

    /**
     * Overwrites the row matched by the model's id with the model's fields. List order,
     * tab_selected and the created date are left as they are.
     */
    void updateTodoReminderData(SQLiteDatabase db,TodoReminderData todo){
        ContentValues values = new ContentValues();
        String[] args = {todo.getTodoRemId()};
        values.put(KEY_TABLE_SERVER_ID,todo.getTodoServerId());
        values.put(KEY_TABLE_TODO_ID,todo.getTodoRemId());
        values.put(KEY_TABLE_TODO_NAME,todo.getTodoTitle());
        values.put(KEY_TABLE_TODO_DUE_DATE,todo.getTodoDueDate());
        values.put(KEY_TABLE_TODO_EARLY_REM,todo.getTodoEarlyRem());
        values.put(KEY_ALARMID_DUE_DATE,todo.getDueDateAlarmId());
        values.put(KEY_ALARMID_EARLY_REM,todo.getEarlyRemAlarmId());
        values.put(KEY_COMPLETE_DATE,todo.getAlarmCompleteDate());
        // Saving an edit always marks the row not complete, whatever the model's completion state
        // is.
        values.put(KEY_IS_ALARM_COMPLETE,"0");
        values.put(KEY_DETAILS,todo.getDetailChecklist());
        values.put(KEY_IS_ADMIN,todo.isAdminAdded());
        values.put(KEY_IS_PATIENT_CAN_CHECK,todo.getPatientCanMark());



        db.update(TABLE_TODO,values,KEY_TABLE_TODO_ID + " = ?",args);

    }


    /**
     * Changes only the completion text and its date. A caller that passes "1" removes the row from
     * getCompletedTodoReminderData.
     */
    void updateTodoReminderDataCompleted(SQLiteDatabase db,String todoId,String isComplete,String completeDate){
        ContentValues values = new ContentValues();
        String[] args = {todoId};

        values.put(KEY_IS_ALARM_COMPLETE,isComplete);
        values.put(KEY_COMPLETE_DATE,completeDate);

        db.update(TABLE_TODO,values,KEY_TABLE_TODO_ID + " = ?",args);
    }

    /**
     * Every row whose due-date alarm id equals the given id is rewritten to "-1". With alarmId
     * "42", all rows holding "42" get "-1" and then drop out of getCompletedTodoReminderData.
     */
    void updateDueDateAlarmId(SQLiteDatabase db,String alarmId){
        ContentValues values = new ContentValues();
        String[] args = {alarmId};

        values.put(KEY_ALARMID_DUE_DATE,"-1");
        db.update(TABLE_TODO,values,KEY_ALARMID_DUE_DATE + " = ?",args);
    }



}
