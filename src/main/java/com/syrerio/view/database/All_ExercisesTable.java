/*
 * Reads and writes exercise rows in one SQLite table through an SQLiteDatabase handed in by the
 * caller, turning each row into an AllExerciseBean. Rows are split by the Type column: 'All_Ex'
 * rows form a catalogue whose calories, minutes and frequency are updated and reset in place,
 * while 'My_Ex' rows are the user's own entries, inserted and deleted by code or by type. Most
 * readers pick columns by position 1 to 7, so they depend on the table keeping id first and then
 * Codes, Mets, Description, CaloriesBurned, CurrentWeight, Minutes, Frequency. Every method but
 * the three inserts catches any exception, prints it and returns what it had built so far, which
 * may be an empty list or null.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.AllExerciseBean;

import java.util.ArrayList;

/**
 * Package-private helper with no state of its own; each method works only on the database it is
 * given and never opens or closes that database.
 */
class All_ExercisesTable {
	private static final String TABLE_NAME = "ALL_EXCER_TABLE";

	// Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * Holds the row kind; the queries below compare it with 'All_Ex', 'My_Ex' or an empty string.
	 */
	private static final String KEY_Type = "Type";
	// All Exercise Keys
	private static final String KEY_CODES = "Codes";
	/**
	 * Every value, numbers included, is written and read as a String.
	 */
	private static final String KEY_METS = "Mets";
	private static final String KEY_DESCRIPTION = "Description";
	private static final String KEY_CALORIES_BURNED = "CaloriesBurned";
	private static final String KEY_CURRENT_WEIGHT = "CurrentWeight";
	private static final String KEY_MINUTES = "Minutes";
	private static final String KEY_FREQUENCY = "Frequency";

	/* Insert All or My Exercise Data */
	void insert2(SQLiteDatabase sqLiteDatabase, String values[]) {

		// Expects at least eight elements in the order codes, mets, description, calories, weight,
		// minutes, frequency, type; a shorter array throws out of this method because nothing here
		// catches it.
		ContentValues values2 = new ContentValues();

		String req_codes = values[0];
		String req_mets = values[1];
		String req_all_description = values[2];
		String req_all_calries_burned = values[3];
		String req_all_current_weight = values[4];

		String req_all_minutes = values[5];
		String req_all_frequency = values[6];
		String req_all_type = values[7];

		values2.put(KEY_CODES, req_codes);
		values2.put(KEY_METS, req_mets);
		values2.put(KEY_DESCRIPTION, req_all_description);
		values2.put(KEY_CALORIES_BURNED, req_all_calries_burned);
		values2.put(KEY_CURRENT_WEIGHT, req_all_current_weight);
		values2.put(KEY_MINUTES, req_all_minutes);
		values2.put(KEY_FREQUENCY, req_all_frequency);
		values2.put(KEY_Type, req_all_type);

		// SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing, and
		// that result is dropped here.
		sqLiteDatabase.insert(TABLE_NAME, null, values2);

	}

	/* Get All Exercise Data */

	ArrayList<AllExerciseBean> getAllExerciseList(SQLiteDatabase sqLiteDatabase) {
		ArrayList<AllExerciseBean> allExerciseLists = new ArrayList<AllExerciseBean>();

		// Returns only catalogue rows, in whatever order SQLite yields them, since there is no
		// ORDER BY.
		try {
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_NAME
					+ " where Type = 'All_Ex'";

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					// Cuts the description before the text "Taylor" and one more character, then
					// trims; for "Running Taylor x" indexOf gives 8, substring(0, 7) gives
					// "Running". A null description or one starting with "Taylor" throws, which
					// ends the loop through the catch below.
					String alias_desc = cursor.getString(3);
					if (alias_desc.contains("Taylor")) {
						alias_desc = alias_desc.substring(0,
								alias_desc.indexOf("Taylor") - 1).trim();
					}

					AllExerciseBean object = new AllExerciseBean(
							//columns pick from AllExerciseBean.java
							cursor.getString(1),//KEY_CODES
							cursor.getString(2),//KEY_METS
							alias_desc,//KEY_DESCRIPTION
							cursor.getString(4),//KEY_CALORIES_BURNED
							cursor.getString(5),//KEY_CURRENT_WEIGHT
							cursor.getString(6),//KEY_MINUTES
							cursor.getString(7)//KEY_FREQUENCY
					);
					// Adding exercise to list
					allExerciseLists.add(object);
				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return exercise list
		return allExerciseLists;
	}

	/**
	 * Matches on Codes alone, so rows of any Type qualify.
	 */
	AllExerciseBean getFrequencyExcercise(SQLiteDatabase sqLiteDatabase,
			String codes) {
		AllExerciseBean cd = null;
		try {
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_NAME
					+ " where Codes = ?";

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(codes)});

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				// Each pass replaces cd, so the bean returned is the last matching row the cursor
				// yields, or null when no row matches.
				do {
					cd = new AllExerciseBean(cursor.getString(1),// KEY_CODES
							cursor.getString(2),// KEY_METS
							cursor.getString(3),// KEY_DESCRIPTION
							cursor.getString(4),// KEY_CALORIES_BURNED
							cursor.getString(5),// KEY_CURRENT_WEIGHT
							cursor.getString(6),// KEY_MINUTES
							cursor.getString(7)// KEY_FREQUENCY
					);

				} while (cursor.moveToNext());
			}
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cd;
	}
	
	// search based on description
		ArrayList<AllExerciseBean> getAllExerciseList(SQLiteDatabase sqLiteDatabase,String description) {
			ArrayList<AllExerciseBean> allExerciseLists = new ArrayList<AllExerciseBean>();

			try {
		    
				            // Any row matching the prefix pattern also matches the contains
				            // pattern, so the result is every row whose description contains the
				            // text; SQLite LIKE ignores ASCII case, and % or _ in the input act as
				            // wildcards.
				            String selectQuery = "SELECT  * FROM " + TABLE_NAME +  " WHERE "+KEY_DESCRIPTION+" LIKE ?"+" OR "+KEY_DESCRIPTION+" LIKE ?";
				
			

				// An empty description turns both patterns into "%", which matches every row whose
				// description is not NULL.
				Cursor cursor = sqLiteDatabase.rawQuery(selectQuery,
						new String[]{description + "%", "%" + description + "%"});

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {

						// Columns are looked up by name here rather than by position, so this
						// reader does not depend on column order, and it keeps the "Taylor" part
						// of the description.
						AllExerciseBean object = new AllExerciseBean(
								//columns pick from AllExerciseBean.java
								cursor.getString(cursor.getColumnIndex(KEY_CODES)),//KEY_CODES
								cursor.getString(cursor.getColumnIndex(KEY_METS)),//KEY_METS
								cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)),//KEY_DESCRIPTION
								cursor.getString(cursor.getColumnIndex(KEY_CALORIES_BURNED)),//KEY_CALORIES_BURNED
								cursor.getString(cursor.getColumnIndex(KEY_CURRENT_WEIGHT)),//KEY_CURRENT_WEIGHT
								cursor.getString(cursor.getColumnIndex(KEY_MINUTES)),//KEY_MINUTES
								cursor.getString(cursor.getColumnIndex(KEY_FREQUENCY))//KEY_FREQUENCY
						);
						// Adding exercise to list
						allExerciseLists.add(object);
					} while (cursor.moveToNext());
				}

				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// return exercise list
			return allExerciseLists;
		}
	  

	/* Get My Exercise Data */

	ArrayList<AllExerciseBean> getMyExerciseList(SQLiteDatabase sqLiteDatabase) {
		ArrayList<AllExerciseBean> allExerciseLists = new ArrayList<AllExerciseBean>();

		// GROUP BY Description with SELECT * makes SQLite return one row per distinct description,
		// with the other columns taken from one row of that group, so repeated entries of the same
		// exercise collapse into one.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TABLE_NAME
					+ " WHERE Type = 'My_Ex' GROUP BY Description";

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					AllExerciseBean object = new AllExerciseBean(
							// AllExerciseBean.java

							cursor.getString(1), // KEY_CODES
							cursor.getString(2), // KEY_METS
							cursor.getString(3), // KEY_DESCRIPTION
							cursor.getString(4), // KEY_CALORIES_BURNED
							cursor.getString(5), // KEY_CURRENT_WEIGHT
							cursor.getString(6), // KEY_MINUTES
							cursor.getString(7) // KEY_FREQUENCY
					);

					// Adding exercise to list
					allExerciseLists.add(object);
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return exercise list
		return allExerciseLists;
	}

	/* Get My Exercise Data */

	ArrayList<AllExerciseBean> getMyExerciseListAll(
			SQLiteDatabase sqLiteDatabase) {
		ArrayList<AllExerciseBean> allExerciseLists = new ArrayList<AllExerciseBean>();

		// Same as the grouped reader but without grouping, so every 'My_Ex' row comes back,
		// duplicates included.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TABLE_NAME
					+ " WHERE Type = 'My_Ex'";

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					AllExerciseBean object = new AllExerciseBean(
							// AllExerciseBean.java

							cursor.getString(1), // KEY_CODES
							cursor.getString(2), // KEY_METS
							cursor.getString(3), // KEY_DESCRIPTION
							cursor.getString(4), // KEY_CALORIES_BURNED
							cursor.getString(5), // KEY_CURRENT_WEIGHT
							cursor.getString(6), // KEY_MINUTES
							cursor.getString(7) // KEY_FREQUENCY
					);

					// Adding exercise to list
					allExerciseLists.add(object);
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return exercise list
		return allExerciseLists;
	}

	/* Get My Exercise Data with None Type */

	ArrayList<AllExerciseBean> getMyExerciseListAllNoType(
			SQLiteDatabase sqLiteDatabase) {
		ArrayList<AllExerciseBean> allExerciseLists = new ArrayList<AllExerciseBean>();

		// No WHERE clause: rows of every Type are returned, in no defined order.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TABLE_NAME;

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					AllExerciseBean object = new AllExerciseBean(
							// AllExerciseBean.java

							cursor.getString(1), // KEY_CODES
							cursor.getString(2), // KEY_METS
							cursor.getString(3), // KEY_DESCRIPTION
							cursor.getString(4), // KEY_CALORIES_BURNED
							cursor.getString(5), // KEY_CURRENT_WEIGHT
							cursor.getString(6), // KEY_MINUTES
							cursor.getString(7) // KEY_FREQUENCY
					);

					// Adding exercise to list
					allExerciseLists.add(object);
				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return exercise list
		return allExerciseLists;
	}

	/* Get Frequent Exercise Data */

	ArrayList<AllExerciseBean> getFrequentExerciseList(
			SQLiteDatabase sqLiteDatabase) {
		ArrayList<AllExerciseBean> freQuentExerciseLists = new ArrayList<AllExerciseBean>();

		// Rows are sorted highest Frequency first and then thinned by description below.
		try {
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_NAME
					+ " where Frequency >= 1 order by Frequency DESC";

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					AllExerciseBean object = new AllExerciseBean(
							// AllExerciseBean.java

							cursor.getString(1), // KEY_CODES
							cursor.getString(2), // KEY_METS
							cursor.getString(3), // KEY_DESCRIPTION
							cursor.getString(4), // KEY_CALORIES_BURNED
							cursor.getString(5), // KEY_CURRENT_WEIGHT
							cursor.getString(6), // KEY_MINUTES
							cursor.getString(7) // KEY_FREQUENCY
					);

					// Dedupes by description ignoring case with a linear scan of the list, so the
					// first row seen, the one with the highest frequency, is kept; with rows
					// "Walk" 5 and "walk" 2 only the 5 survives.
					String columnname = cursor.getString(cursor
							.getColumnIndex(KEY_DESCRIPTION));
					boolean found = false;
					for (int i = 0; i < freQuentExerciseLists.size(); i++) {
						if (freQuentExerciseLists.get(i).getKEY_DESCRIPTION()
								.equalsIgnoreCase(columnname)) {
							found = true;
							break;
						}
					}
					if (found == false) {
						freQuentExerciseLists.add(object);
					}
				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return exercise list
		return freQuentExerciseLists;
	}

	
	/* Get Frequent Exercise Data with limit */

	ArrayList<AllExerciseBean> getFrequentExerciseListWithLimit(SQLiteDatabase sqLiteDatabase, int limit) {
		// LIMIT is interpolated as a number and applied before the dedupe below, so the list can
		// be shorter than limit: with limit 5 and two rows sharing a description, four beans come
		// back. There is no Frequency filter here, and SQLite treats a negative limit as no limit.
		ArrayList<AllExerciseBean> allExerciseLists = new ArrayList<AllExerciseBean>();

		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY Frequency DESC" + " LIMIT " + limit;

			Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					AllExerciseBean object = new AllExerciseBean(
							// AllExerciseBean.java

							cursor.getString(1), // KEY_CODES
							cursor.getString(2), // KEY_METS
							cursor.getString(3), // KEY_DESCRIPTION
							cursor.getString(4), // KEY_CALORIES_BURNED
							cursor.getString(5), // KEY_CURRENT_WEIGHT
							cursor.getString(6), // KEY_MINUTES
							cursor.getString(7) // KEY_FREQUENCY
					);

					// Adding to list
					String columnname = cursor.getString(cursor
							.getColumnIndex(KEY_DESCRIPTION));
					boolean found = false;
					for (int i = 0; i < allExerciseLists.size(); i++) {
						if (allExerciseLists.get(i).getKEY_DESCRIPTION().equalsIgnoreCase(columnname)) {
							found = true;
							break;
						}
					}
					if (found == false) {
						allExerciseLists.add(object);
					}
				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return exercise list
		return allExerciseLists;
	}

    
	/* Update All Exercise Data */

	void updateAllExerciseRecord(SQLiteDatabase sqLiteDatabase,
			String values[], String codes) {

		try {

			// Reads values[0] calories, values[1] minutes, values[2] frequency.
			String req_all_calries_burned = values[0];
			String req_all_minutes = values[1];
			String req_all_frequency = values[2];

			// The tabs only pad the SQL text; every row with this code is updated whatever its
			// Type.
			String strSQL = "Update  " + TABLE_NAME + " set "
					+ "\t\t CaloriesBurned  = ? , "
					+ "\t Minutes   \t\t= ? , "
					+ "\t Frequency   \t= ?"
					+ "   where Codes = ?";

			sqLiteDatabase.execSQL(strSQL, new Object[]{String.valueOf(req_all_calries_burned),
					String.valueOf(req_all_minutes), String.valueOf(req_all_frequency),
					String.valueOf(codes)});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* Reset All Exercise Data */
	void resetAllExerciseRecord(SQLiteDatabase sqLiteDatabase) {

		try {
			// The concatenation yields ' ' for each column, so calories, minutes and frequency
			// become a single space, not an empty string, and only for 'All_Ex' rows.
			String strSQL = "Update  " + TABLE_NAME + " set "
					+ "\t\t CaloriesBurned  = ' " + "' , "
					+ "\t Minutes   \t\t= ' " + "' , "
					+ "\t Frequency   \t= ' " + "'"
					+ "   where Type = 'All_Ex'";

			sqLiteDatabase.execSQL(strSQL);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * Insert users exercise data into exercise table
	 */
	void insertMyExerciseTableList(SQLiteDatabase sqLiteDatabase, String values[]) {

		// Expects at least six elements: codes, calories, minutes, an unused values[3],
		// description and type.
		ContentValues values2 = new ContentValues();
		// Inserting Exercise log data into database
		String req_codes = values[0];
		// Mets, CurrentWeight and Frequency are not put, so those columns get whatever default the
		// schema gives them.
		String req_all_calries_burned = values[1];
		String req_all_minutes = values[2];
		String req_all_description = values[4];
		String req_all_type = values[5];

		values2.put(KEY_CODES, req_codes);
		values2.put(KEY_CALORIES_BURNED, req_all_calries_burned);
		values2.put(KEY_MINUTES, req_all_minutes);
		values2.put(KEY_DESCRIPTION, req_all_description);
		values2.put(KEY_Type, req_all_type);

		sqLiteDatabase.insert(TABLE_NAME, null, values2);

	}

	void insertAllExerciseTableList(SQLiteDatabase sqLiteDatabase, String values[]) {
		
		// The array order here differs from insert2: codes, description, calories, minutes, mets,
		// frequency, type, seven elements in all.
		ContentValues values2 = new ContentValues();
		// Inserting All exercise data into database

		String req_all_codes = values[0];
		String req_all_description = values[1];
		String req_all_calries_burned = values[2];
		String req_all_minutes = values[3];
		String req_all_mets = values[4];
		String req_all_frequency = values[5];
		String req_all_type = values[6];

		values2.put(KEY_CODES, req_all_codes);
		values2.put(KEY_METS, req_all_mets);
		values2.put(KEY_DESCRIPTION, req_all_description);
		values2.put(KEY_CALORIES_BURNED, req_all_calries_burned);
		// Weight is always written as an empty string for these rows instead of taken from the
		// array.
		values2.put(KEY_CURRENT_WEIGHT, "");
		values2.put(KEY_MINUTES, req_all_minutes);
		values2.put(KEY_FREQUENCY, req_all_frequency);
		values2.put(KEY_Type, req_all_type);

		sqLiteDatabase.insert(TABLE_NAME, null, values2);

	}

	/**
	 * Removes every row carrying this code, of any Type, not just one log entry.
	 */
	void deleteMyExerciseLog(SQLiteDatabase sqLiteDatabase, String codes) {
		try {

			String strSQL = "Delete " + "FROM " + TABLE_NAME + " where "
					+ KEY_CODES + " = ?";
			sqLiteDatabase.execSQL(strSQL, new Object[]{String.valueOf(codes)});
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Clears all of the user's entries while leaving the 'All_Ex' catalogue untouched.
	 */
	void deleteAllMyExerciseData(SQLiteDatabase sqLiteDatabase) {
		try {

			String strSQL = "Delete " + "FROM " + TABLE_NAME + " where "
					+ KEY_Type + " = 'My_Ex'";
			sqLiteDatabase.execSQL(strSQL);
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Deletes rows whose Type equals the empty string; rows whose Type is NULL are not matched,
	 * because = '' is never true for NULL in SQL.
	 */
	void deleteAllMyExerciseDataNut(SQLiteDatabase sqLiteDatabase) {
		try {

			String strSQL = "Delete " + "FROM " + TABLE_NAME + " where "
					+ KEY_Type + " = ''";
			sqLiteDatabase.execSQL(strSQL);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Get exercises by code array maintaining the order of codes

		ArrayList<AllExerciseBean> getExercisesByCodeArray(SQLiteDatabase sqLiteDatabase, ArrayList<String> codeArray) {
		    // A null or empty list returns an empty result before any query is built.
		    ArrayList<AllExerciseBean> exerciseList = new ArrayList<AllExerciseBean>();
		    
		    if (codeArray == null || codeArray.isEmpty()) {
		        return exerciseList;
		    }
		    
		    try {
		        // Build SQL query with IN clause
		        StringBuilder codesBuilder = new StringBuilder();
		        // The CASE expression maps each code to its index in codeArray so rows come back
		        // in the caller's order; for ["B","A"] the query ends IN ('B','A') ORDER BY CASE
		        // Codes WHEN 'B' THEN 0 WHEN 'A' THEN 1 END.
		        StringBuilder orderByBuilder = new StringBuilder("ORDER BY CASE Codes");
		        
		        for (int i = 0; i < codeArray.size(); i++) {
		            // sqlEscapeString wraps the code in single quotes and doubles any quote inside
		            // it, which is why the values can be joined straight into the SQL; a null
		            // element becomes the text "null".
		            String escapedCode = DatabaseUtils.sqlEscapeString(String.valueOf(codeArray.get(i)));
		            // A duplicate code adds nothing to the result set and ranks at its first
		            // position, since CASE takes the first matching WHEN; codes with no row are
		            // simply absent, and several rows sharing a code all appear together.
		            if (i > 0) {
		                codesBuilder.append(",");
		            }
		            codesBuilder.append(escapedCode);
		            
		            // Build CASE statement for ORDER BY to maintain order
		            orderByBuilder.append(" WHEN ").append(escapedCode).append(" THEN ").append(i);
		        }
		        orderByBuilder.append(" END");
		        
		        String selectQuery = "SELECT * FROM " + TABLE_NAME + 
		                            " WHERE Codes IN (" + codesBuilder.toString() + ") " + 
		                            orderByBuilder.toString();
		        
		        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

		        if (cursor.moveToFirst()) {
		            do {
		                // Applies the same "Taylor" trimming as getAllExerciseList, with the same
		                // throw on a null description or one starting with that text.
		                String alias_desc = cursor.getString(3);
		                if (alias_desc.contains("Taylor")) {
		                    alias_desc = alias_desc.substring(0,
		                            alias_desc.indexOf("Taylor") - 1).trim();
		                }

		                AllExerciseBean object = new AllExerciseBean(
		                        cursor.getString(1), // KEY_CODES
		                        cursor.getString(2), // KEY_METS
		                        alias_desc,          // KEY_DESCRIPTION
		                        cursor.getString(4), // KEY_CALORIES_BURNED
		                        cursor.getString(5), // KEY_CURRENT_WEIGHT
		                        cursor.getString(6), // KEY_MINUTES
		                        cursor.getString(7)  // KEY_FREQUENCY
		                );
		                exerciseList.add(object);
		            } while (cursor.moveToNext());
		        }

		        cursor.close();

		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    
		    return exerciseList;
		}

		// Get only the latest exercise by code (most recent one added)
		  AllExerciseBean getLatestExerciseByCode(SQLiteDatabase sqLiteDatabase, String code) {
		    // Returns null when no row has this code.
		    AllExerciseBean exercise = null;
		    
		    // Picks the row with the largest id among those with this code, of any Type.
		    try {
		        // Select the most recent exercise by id
		        String selectQuery = "SELECT * FROM " + TABLE_NAME + 
		                           " WHERE Codes = ? " +
		                           " ORDER BY id DESC LIMIT 1";
		        
		        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(code)});

		        if (cursor.moveToFirst()) {
		            String alias_desc = cursor.getString(3);
		            if (alias_desc.contains("Taylor")) {
		                alias_desc = alias_desc.substring(0,
		                        alias_desc.indexOf("Taylor") - 1).trim();
		            }

		            exercise = new AllExerciseBean(
		                    cursor.getString(1), // KEY_CODES
		                    cursor.getString(2), // KEY_METS
		                    alias_desc,          // KEY_DESCRIPTION
		                    cursor.getString(4), // KEY_CALORIES_BURNED
		                    cursor.getString(5), // KEY_CURRENT_WEIGHT
		                    cursor.getString(6), // KEY_MINUTES
		                    cursor.getString(7)  // KEY_FREQUENCY
		            );
		        }

		        cursor.close();

		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    
		    return exercise;
		}
		 
}
