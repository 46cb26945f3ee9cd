/*
 * Reads and writes strength exercise rows in one SQLite table that holds two kinds of row, told
 * apart by the Type column: catalogue rows marked 'ALL_Str' and user rows marked 'My_Str'. Every
 * read builds a SQL string, looks up column positions once, then copies each cursor row into an
 * AllStrengthBean with all values as strings and closes the cursor. Catalogue rows keep their
 * identity, and only their sets, repetitions, weight and frequency are overwritten or reset. User
 * rows are inserted one at a time and removed together. Each method works on an open database
 * passed in by the caller and never opens or closes it.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.AllStrengthBean;

import java.util.ArrayList;

class All_StrengthTable {
    private static final String TABLE_NAME = "ALL_STRENGTH_TABLE";
    private static final String KEY_ID="id";
    private static final String KEY_DESCRIPTION="Description";
    private static final String KEY_NO_OF_SETS="No_Of_Sets";
    private static final String KEY_REPETITION="Repetition";
    private static final String KEY_WEIGHT_PER_REPETITION = "Weight_Per_Repetition";
    private static final String KEY_FREQUENCY = "Frequency";
    private static final String KEY_Type = "Type";

    All_StrengthTable() {
    }

    /**
     * Returns every catalogue row (Type 'ALL_Str') in the order SQLite yields them. An empty
     * result gives an empty list, not null.
     */
    ArrayList<AllStrengthBean> getAllStrengthList(SQLiteDatabase db){
        ArrayList<AllStrengthBean> allStrengthBeanArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME +" where "+KEY_Type+" = 'ALL_Str'";
        Cursor c = db.rawQuery(selectQuery, null);
        int idIndex = c.getColumnIndex(KEY_ID);
        int descriptionIndex = c.getColumnIndex(KEY_DESCRIPTION);
        int noOfSetsindex = c.getColumnIndex(KEY_NO_OF_SETS);
        int repetitionIndex = c.getColumnIndex(KEY_REPETITION);
        int weightIndex = c.getColumnIndex(KEY_WEIGHT_PER_REPETITION);
        int frequencyIndex = c.getColumnIndex(KEY_FREQUENCY);
        int typeIndex = c.getColumnIndex(KEY_Type);
        if (c.moveToFirst()) {
            do {
                // Any description containing "Miliatry Press" is replaced whole by "Military
                // Press". For example, "Seated Miliatry Press" also comes back as just "Military
                // Press".
                String test = c.getString(descriptionIndex);
                if(test.contains("Miliatry Press")){
                    test = "Military Press";
                }
                AllStrengthBean allStrengthBean = new AllStrengthBean();
                allStrengthBean.setKEY_ID(c.getString(idIndex));
                allStrengthBean.setKEY_DESCRIPTION(test);
                // A null sets value becomes an empty string here. The other fields are passed
                // through as read and may still be null.
                allStrengthBean.setKEY_NO_OF_SETS(c.getString(noOfSetsindex)==null?"":c.getString(noOfSetsindex));
                allStrengthBean.setKEY_REPETITION(c.getString(repetitionIndex));
                allStrengthBean.setKEY_WEIGHT_PER_REPETITION(c.getString(weightIndex));
                allStrengthBean.setKEY_FREQUENCY(c.getString(frequencyIndex));
                allStrengthBean.setKEY_Type(c.getString(typeIndex));
                allStrengthBeanArrayList.add(allStrengthBean);
            } while (c.moveToNext());
        }
        c.close();
        return allStrengthBeanArrayList;
    }

    /**
     * Removes every user row ('My_Str') and leaves catalogue rows untouched. Any SQL error is
     * printed and swallowed, so the caller gets no signal of failure.
     */
    void deleteAllMyStrengthData(SQLiteDatabase db) {
        String selectQuery;
        try{
            selectQuery = "Delete FROM " + TABLE_NAME +" where "+KEY_Type+" = 'My_Str'";
            db.execSQL(selectQuery);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists user rows, one per distinct description. With SELECT * and GROUP BY, SQLite fills the
     * other columns from one row of each group, so if two user rows share a description only one
     * id comes back. Unlike the other reads, no description is rewritten here.
     */
    ArrayList<AllStrengthBean> getMyStrengthList(SQLiteDatabase db){
        ArrayList<AllStrengthBean> allStrengthBeanArrayList = new ArrayList<>();
        String selectQuery = "SELECT * "
                +"FROM "+TABLE_NAME+" WHERE "+KEY_Type+" = 'My_Str' "
                +"GROUP BY "+KEY_DESCRIPTION;
        Cursor c = db.rawQuery(selectQuery, null);
        int idIndex = c.getColumnIndex(KEY_ID);
        int descriptionIndex = c.getColumnIndex(KEY_DESCRIPTION);
        int noOfSetsindex = c.getColumnIndex(KEY_NO_OF_SETS);
        int repetitionIndex = c.getColumnIndex(KEY_REPETITION);
        int weightIndex = c.getColumnIndex(KEY_WEIGHT_PER_REPETITION);
        int frequencyIndex = c.getColumnIndex(KEY_FREQUENCY);
        int typeIndex = c.getColumnIndex(KEY_Type);
        if (c.moveToFirst()) {
            do {
                AllStrengthBean allStrengthBean = new AllStrengthBean();
                allStrengthBean.setKEY_ID(c.getString(idIndex));
                allStrengthBean.setKEY_DESCRIPTION(c.getString(descriptionIndex));
                allStrengthBean.setKEY_NO_OF_SETS(c.getString(noOfSetsindex));
                allStrengthBean.setKEY_REPETITION(c.getString(repetitionIndex));
                allStrengthBean.setKEY_WEIGHT_PER_REPETITION(c.getString(weightIndex));
                allStrengthBean.setKEY_FREQUENCY(c.getString(frequencyIndex));
                allStrengthBean.setKEY_Type(c.getString(typeIndex));
                allStrengthBeanArrayList.add(allStrengthBean);
            } while (c.moveToNext());
        }
        c.close();
        return allStrengthBeanArrayList;
    }

    /**
     * Finds the id of a row by exact description across both catalogue and user rows. It returns
     * the first match, or an empty string when none exists.
     */
    String getStrengthIdByDescription(SQLiteDatabase db,
                                   String strengthName){
        // Each single quote is doubled because the name is pasted inside a quoted SQL literal, so
        // Farmer's Walk becomes 'Farmer''s Walk'. Without this, the quote would end the literal
        // early and the query would fail.
        if(strengthName.contains("'"))
            strengthName = strengthName.replace("'","''");
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where "+KEY_DESCRIPTION+" = '"+strengthName+"'";
        Cursor c = db.rawQuery(selectQuery, null);
        int idIndex = c.getColumnIndex(KEY_ID);
        String strengthId ="";
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                strengthId = c.getString(idIndex);
            }
        }
        c.close();
        return strengthId;

    }

    /**
     * Loads a row by id, bound as a parameter so no escaping is needed, and returns null when no
     * row has that id. If several rows share the id, each pass replaces the bean, so the last row
     * wins. Type is not filtered, so catalogue and user rows alike can be returned.
     */
    AllStrengthBean getMyStrengthFrequency(SQLiteDatabase db, String strengthId){
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where "+KEY_ID+" = ?";
        AllStrengthBean allStrengthBean = null;
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(strengthId)});
        int idIndex = c.getColumnIndex(KEY_ID);
        int descriptionIndex = c.getColumnIndex(KEY_DESCRIPTION);
        int noOfSetsindex = c.getColumnIndex(KEY_NO_OF_SETS);
        int repetitionIndex = c.getColumnIndex(KEY_REPETITION);
        int weightIndex = c.getColumnIndex(KEY_WEIGHT_PER_REPETITION);
        int frequencyIndex = c.getColumnIndex(KEY_FREQUENCY);
        int typeIndex = c.getColumnIndex(KEY_Type);
        if (c.moveToFirst()) {
            do {
                String test = c.getString(descriptionIndex);
                if(test.contains("Miliatry Press")){
                    test = "Military Press";
                }
                 allStrengthBean = new AllStrengthBean();
                allStrengthBean.setKEY_ID(c.getString(idIndex));
                allStrengthBean.setKEY_DESCRIPTION(test);
                allStrengthBean.setKEY_NO_OF_SETS(c.getString(noOfSetsindex));
                allStrengthBean.setKEY_REPETITION(c.getString(repetitionIndex));
                allStrengthBean.setKEY_WEIGHT_PER_REPETITION(c.getString(weightIndex));
                allStrengthBean.setKEY_FREQUENCY(c.getString(frequencyIndex));
                allStrengthBean.setKEY_Type(c.getString(typeIndex));

            } while (c.moveToNext());
        }
        c.close();
        return allStrengthBean;
    }

    /**
     * Returns rows of either type whose frequency SQLite compares as at least 1, highest first. It
     * applies the same description rewrite as the catalogue list.
     */
    ArrayList<AllStrengthBean> getFrequentStrengthList(SQLiteDatabase db){
        ArrayList<AllStrengthBean> allStrengthBeanArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where "+KEY_FREQUENCY+" >= 1 order by "+KEY_FREQUENCY+" DESC";
        Cursor c = db.rawQuery(selectQuery, null);
        int idIndex = c.getColumnIndex(KEY_ID);
        int descriptionIndex = c.getColumnIndex(KEY_DESCRIPTION);
        int noOfSetsindex = c.getColumnIndex(KEY_NO_OF_SETS);
        int repetitionIndex = c.getColumnIndex(KEY_REPETITION);
        int weightIndex = c.getColumnIndex(KEY_WEIGHT_PER_REPETITION);
        int frequencyIndex = c.getColumnIndex(KEY_FREQUENCY);
        int typeIndex = c.getColumnIndex(KEY_Type);
        if (c.moveToFirst()) {
            do {
                String test = c.getString(descriptionIndex);
                if(test.contains("Miliatry Press")){
                    test = "Military Press";
                }
                AllStrengthBean allStrengthBean = new AllStrengthBean();
                allStrengthBean.setKEY_ID(c.getString(idIndex));
                allStrengthBean.setKEY_DESCRIPTION(test);
                allStrengthBean.setKEY_NO_OF_SETS(c.getString(noOfSetsindex));
                allStrengthBean.setKEY_REPETITION(c.getString(repetitionIndex));
                allStrengthBean.setKEY_WEIGHT_PER_REPETITION(c.getString(weightIndex));
                allStrengthBean.setKEY_FREQUENCY(c.getString(frequencyIndex));
                allStrengthBean.setKEY_Type(c.getString(typeIndex));
                allStrengthBeanArrayList.add(allStrengthBean);
            } while (c.moveToNext());
        }
        c.close();
        return allStrengthBeanArrayList;
    }

    /**
     * Overwrites the four editable values of the row with the given id. The data array must hold
     * sets, repetitions, weight per repetition and frequency at indexes 0 to 3, in that order.
     */
    void updateAllStrengthTableList(SQLiteDatabase db, String[] data, String id) {
        try{
            String No_Of_Sets=data[0];
            String Repetition=data[1];
            String Weight_Per_Repetition=data[2];
            String Frequency=data[3];
            // The tabs and extra spaces are only whitespace to SQLite. The five placeholders are
            // bound in order, with id last for the WHERE clause.
            String updateQuery = "Update  "+TABLE_NAME +" set \t\t "+KEY_NO_OF_SETS+"  = ? ,"+
                    " \t "+KEY_REPETITION+"   \t\t\t\t\t= ? ," +
                    " \t "+KEY_WEIGHT_PER_REPETITION+"   \t\t= ? ," +
                    " \t "+KEY_FREQUENCY+"   \t\t\t\t\t= ?   where "+KEY_ID+" = ?";
            db.execSQL(updateQuery, new Object[]{No_Of_Sets, Repetition, Weight_Per_Repetition, Frequency, id});
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Blanks the four editable values of every catalogue row by setting each to a single space,
     * while user rows keep theirs. After this, getAllStrengthList returns " " for sets, not the
     * empty string it uses for null.
     */
    void resetAllStrengthTableList(SQLiteDatabase db) {
        try{
            String No_Of_Sets=" ";
            String Repetition=" ";
            String Weight_Per_Repetition=" ";
            String Frequency=" ";
            String updateQuery = "Update  "+TABLE_NAME +" set \t\t "+KEY_NO_OF_SETS+"  = '"+No_Of_Sets+"' ,"+
                    " \t "+KEY_REPETITION+"   \t\t\t\t\t= '"+Repetition+"' ," +
                    " \t "+KEY_WEIGHT_PER_REPETITION+"   \t\t= '"+Weight_Per_Repetition+"' ," +
                    " \t "+KEY_FREQUENCY+"   \t\t\t\t\t= '"+Frequency+"'   where "+KEY_Type+" = 'ALL_Str'";
            db.execSQL(updateQuery);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Adds one user row from a positional array: index 0 is the id, 1 the description, 2 the sets,
     * 3 the repetitions, 4 the weight and 6 the type. Index 5 is never read and frequency is not
     * put, so that column takes the table default. The array needs at least seven entries or
     * indexing throws.
     */
    void insertMyStrengthList(SQLiteDatabase db,
                              String[] data){
        ContentValues values = new ContentValues();
        String id = data[0];
        String description = data[1];
        String NoOfSets = data[2];
        String Repetition = data[3];
        String WeightPerRepetition = data[4];
        String type = data[6];
        values.put(KEY_ID, id);
        values.put(KEY_DESCRIPTION, description);
        values.put(KEY_NO_OF_SETS, NoOfSets);
        values.put(KEY_REPETITION, Repetition);
        values.put(KEY_WEIGHT_PER_REPETITION, WeightPerRepetition);
        values.put(KEY_Type, type);
        // The insert is skipped when a row of either type already has this description, so a user
        // exercise named like a catalogue one is not added.
        if(!isMyStrengthAlreadyInDB(db,description))
            db.insert(TABLE_NAME, null, values);
    }

    /**
     * Reports whether some row has exactly this description. If the query throws, the error is
     * printed and false is returned, which lets the caller go ahead with the insert.
     */
    private boolean isMyStrengthAlreadyInDB(SQLiteDatabase db,
                                         String description){
        if(description.contains("'"))
            description = description.replace("'","''");
        boolean Exist = false;

        try {
            String countQuery = "SELECT * from " + TABLE_NAME
                    + " where "+KEY_DESCRIPTION+" = '"+description+"'";
            Cursor cursor = db.rawQuery(countQuery, null);

            if (cursor.getCount() > 0) {
                Exist = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Exist;
    }
}
