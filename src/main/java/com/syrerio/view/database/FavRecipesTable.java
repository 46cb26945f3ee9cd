/*
 * Keeps favourite recipes in the SQLite table fav_recipes and maps rows to and from
 * RecipesList_Bean. Each row has a local auto-increment recipe_id and also stores the recipe's own
 * id in recipe_fav_ID. Deletion and the existence check both match on recipe_fav_ID. Because the
 * create statement uses IF NOT EXISTS, it can run on every open, and the other methods assume the
 * table exists.
 */
package com.syrerio.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrerio.view.modals.RecipesList_Bean;

import java.util.ArrayList;

/**
 * Favourite recipes
 */

 class FavRecipesTable {
    /**
     * recipe_id is the local row key. The recipe's own id goes into recipe_fav_ID, which has no
     * unique constraint, so saving one recipe twice makes two rows.
     */
    private static final String KEY_RECIPE_ID = "recipe_id";
    private static final String KEY_RECIPE_NAME = "recipe_name";
    private static final String KEY_RECIPE_IMAGE = "recipe_image";
    private static final String KEY_RECIPE_DESC = "recipe_description";
    private static final String KEY_RECIPE_FAV_ID = "recipe_fav_ID";
    private static final String KEY_RECIPE_FAV = "recipe_fav";
    private static final String TABLE_FAV_RECIPES = "fav_recipes";

    void createFavRecipesTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeat calls harmless, but it never changes the columns of a table
        // that already exists.
        String CREATE_EATING_PLAN_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FAV_RECIPES + "("
                + KEY_RECIPE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_RECIPE_NAME + " TEXT," + KEY_RECIPE_IMAGE + " TEXT," + KEY_RECIPE_DESC + " TEXT," + KEY_RECIPE_FAV_ID + " TEXT," + KEY_RECIPE_FAV + " TEXT" + ")";
        db.execSQL(CREATE_EATING_PLAN_TABLE);
    }

    /**
     * Does not check for an existing favourite; callers can ask CheckfavRecipeByID first. Returns
     * the new row id as text, or "-1" when insert fails.
     */
    String insertFavRecipeData(SQLiteDatabase db, RecipesList_Bean recipesList_bean) {
        ContentValues values = new ContentValues();
        values.put(KEY_RECIPE_NAME, recipesList_bean.getName());
        values.put(KEY_RECIPE_IMAGE, recipesList_bean.getPicture());
        values.put(KEY_RECIPE_DESC, recipesList_bean.getRecipe());
        values.put(KEY_RECIPE_FAV, recipesList_bean.getFavRecipeChecked());
        values.put(KEY_RECIPE_FAV_ID, recipesList_bean.getRecipe_id());
        return String.valueOf(db.insert(TABLE_FAV_RECIPES, null, values));
    }

    ArrayList<RecipesList_Bean> getFavRecipeData(SQLiteDatabase db) {
        ArrayList<RecipesList_Bean> showRecipes = new ArrayList<>();
        String SELECT_SHOW_FAV_RECIPE = "SELECT  * FROM " + TABLE_FAV_RECIPES;
        Cursor cursor = db.rawQuery(SELECT_SHOW_FAV_RECIPE, null);
        // Column indexes are the same for every row, so they are looked up once before the loop.
        int autoIncrement =cursor.getColumnIndex(KEY_RECIPE_ID);
        int colIndexRecipeName = cursor.getColumnIndex(KEY_RECIPE_NAME);
        int colIndexImage = cursor.getColumnIndex(KEY_RECIPE_IMAGE);
        int colIndexDesc = cursor.getColumnIndex(KEY_RECIPE_DESC);
        int colIndexFav = cursor.getColumnIndex(KEY_RECIPE_FAV);
        int colIndexFavId = cursor.getColumnIndex(KEY_RECIPE_FAV_ID);

        if (cursor.moveToFirst()) {
            do {
                RecipesList_Bean dataBean = new RecipesList_Bean();
                // Concatenating with "" turns the integer key into decimal text, so 7 becomes "7".
                dataBean.setAutoIncrementId(""+cursor.getInt(autoIncrement));
                dataBean.setName(cursor.getString(colIndexRecipeName));
                dataBean.setPicture(cursor.getString(colIndexImage));
                dataBean.setRecipe(cursor.getString(colIndexDesc));
                dataBean.setFavRecipeChecked(cursor.getString(colIndexFav));
                dataBean.setRecipe_id(cursor.getString(colIndexFavId));
                showRecipes.add(dataBean);
            } while (cursor.moveToNext());
        }
        // This method has no try, so a query failure propagates to the caller.
        cursor.close();
        return showRecipes;
    }

    /**
     * Removes every row with that recipe_fav_ID, duplicates included. String.valueOf turns a null
     * id into the text "null".
     */
    void deletefavRecipe(SQLiteDatabase db, String favRecipeId) {
        db.delete(TABLE_FAV_RECIPES, KEY_RECIPE_FAV_ID + "=?", new String[]{String.valueOf(favRecipeId)});
    }

    void deletefavRecipeTable(SQLiteDatabase db) {
        db.delete(TABLE_FAV_RECIPES, null, null);
    }

    /**
     * Returns 0 if the query throws.
     */
    int getAllFavRecipeDataCount(SQLiteDatabase db) {
        int count = 0;
        try {
            String SELECT_ALL_DATA_COUNT_QUERY = "SELECT  * FROM " + TABLE_FAV_RECIPES;
            Cursor cursor = db.rawQuery(SELECT_ALL_DATA_COUNT_QUERY, null);
            if (cursor != null && !cursor.isClosed()) {
                count = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Checks whether a favourite recipe with this id is stored
     *
     */
    boolean CheckfavRecipeByID(SQLiteDatabase db, String favRecipeId) {
        // The id is converted as in deletefavRecipe. The result is true exactly when at least one
        // row matches, and each branch closes the cursor before returning.
        String SELECT_SHOW_FAV_RECIPE = "SELECT * FROM " + TABLE_FAV_RECIPES + " WHERE " + KEY_RECIPE_FAV_ID + "=?";
        Cursor cursor = db.rawQuery(SELECT_SHOW_FAV_RECIPE, new String[]{String.valueOf(favRecipeId)});

        boolean exists = cursor.getCount() > 0;
        if (exists) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } else {
            cursor.close();
            return false;
        }
    }
}
