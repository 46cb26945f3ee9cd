/*
 * Stores raw server reply strings under fixed keys in one private SharedPreferences file and
 * returns them as stored, or AppConstant.EMPTY_STRING for a key never written. Every setter and
 * getter goes through putString and getString, so all entries share that one file. Three recipe
 * replies are also parsed on read: two by walking the JSON by hand into id/name pairs and
 * RecipesList_Bean objects, and the nutrition reply by Gson mapping into NT_FoodBean. A parse
 * failure is printed, and the list built up to that point is returned; the result is never null.
 */
package com.syrerio.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RecipesList_Bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the last server replies of some screens in the preference file BARI_CACHE_PREFERENCE, so
 * the screens can show them before (or without) a fresh reply. Cleared at logout.
 */
public class CacheUtils {

    /**
     * Every key below lives in this single file, so one clear of it removes every cached reply.
     */
    private static final String CACHE_PREFERENCE = "BARI_CACHE_PREFERENCE";

    private static final String MAIN_MENU_DATA = "main_menu_data";
    private static final String CONNECT_SURGEON_DATA = "connect_surgeon_data";
    private static final String JOIN_UNJOIN_DATA = "join_unjoin_data";
    private static final String TIPS_DATA = "tips_data";
    private static final String QUOTE_DATA = "quote_data";
    private static final String MSG_DATA = "msg_data";
    private static final String CHART_DATA = "chart_data";
    private static final String RECIPE_DATA = "recipe_data";
    private static final String RECIPE_IMAGE_DATA = "recipe_image_data";
    private static final String NUTRITION_RECIPE_DATA = "nutrition_recipe_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // A key never written yields AppConstant.EMPTY_STRING rather than null, so callers can
        // call string methods on the result directly.
        return getPreferences(context).getString(key, AppConstant.EMPTY_STRING);
    }

    public static void setMain_menu_data(Context context, String response) {
        putString(context, MAIN_MENU_DATA, response);
    }

    public static String getMain_menu_data(Context context) {
        return getString(context, MAIN_MENU_DATA);
    }

    public static void setConnectSurgeonData(Context context, String response) {
        putString(context, CONNECT_SURGEON_DATA, response);
    }

    public static String getConnectSurgeonData(Context context) {
        return getString(context, CONNECT_SURGEON_DATA);
    }

    public static void setJoinUnJoinData(Context context, String response) {
        putString(context, JOIN_UNJOIN_DATA, response);
    }

    public static String getJoinUnJoinData(Context context) {
        return getString(context, JOIN_UNJOIN_DATA);
    }

    public static void setTipsData(Context context, String response) {
        putString(context, TIPS_DATA, response);
    }

    public static String getTipsData(Context context) {
        return getString(context, TIPS_DATA);
    }

    public static void setQuoteData(Context context, String response) {
        putString(context, QUOTE_DATA, response);
    }

    public static String getQuoteData(Context context) {
        return getString(context, QUOTE_DATA);
    }

    public static void setMsgData(Context context, String response) {
        putString(context, MSG_DATA, response);
    }

    public static String getMsgData(Context context) {
        return getString(context, MSG_DATA);
    }

    public static void setChartData(Context context, String response) {
        putString(context, CHART_DATA, response);
    }

    public static String getChartData(Context context) {
        return getString(context, CHART_DATA);
    }

    /** Caches the Receips_Cat_URL reply. */
    public static void setRecipeData(Context context, String response) {
        putString(context, RECIPE_DATA, response);
    }

    /** Recipe categories of the cached Receips_Cat_URL reply as {id, name}: response.categories[]. */
    public static ArrayList<String[]> getRecipeData(Context context) {
        ArrayList<String[]> categories = new ArrayList<>();
        String response = getString(context, RECIPE_DATA);
        // An empty cached value returns the empty list without attempting a parse.
        if (response.isEmpty()) {
            return categories;
        }
        try {
            // Expected shape is {"response":{"categories":[{"id":..,"name":..}]}}; a missing key
            // throws JSONException, which the catch below absorbs.
            JSONArray dataArray = new JSONObject(response).getJSONObject("response").getJSONArray("categories");
            for (int i = 0; i < dataArray.length(); i++) {
                // Each entry is a two-slot array: index 0 holds the id and index 1 the name, both
                // read as strings.
                String[] category = new String[2];
                category[0] = dataArray.getJSONObject(i).getString("id");
                category[1] = dataArray.getJSONObject(i).getString("name");
                categories.add(category);
            }
        } catch (Exception e) {
            // A failure partway through the array keeps the categories already added, so the
            // caller gets a partial list rather than an exception.
            e.printStackTrace();
        }
        return categories;
    }

    /** Caches the Receips_Fav_URL reply. */
    public static void setRecipeImageData(Context context, String response) {
        putString(context, RECIPE_IMAGE_DATA, response);
    }

    /**
     * Recipes of the cached Receips_Fav_URL reply (response.recipes[]), newest (last) first, read
     * the same way as RecipeFragment reads a fresh reply.
     */
    public static ArrayList<RecipesList_Bean> getRecipeImageData(Context context) {
        ArrayList<RecipesList_Bean> recipes = new ArrayList<>();
        String response = getString(context, RECIPE_IMAGE_DATA);
        if (response.isEmpty()) {
            return recipes;
        }
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONObject("response").getJSONArray("recipes");
            // Walks the array backwards so the last recipe in the reply comes first; i runs from
            // length down to 1, hence the i - 1 index.
            for (int i = jsonArray.length(); i > 0; i--) {
                JSONObject jsonObj = jsonArray.getJSONObject(i - 1);
                RecipesList_Bean recipe = new RecipesList_Bean();
                recipe.setName(jsonObj.getString("name"));
                recipe.setRecipe(jsonObj.getString("recipe"));
                // The picture field takes the thumbnail URL.
                recipe.setPicture(jsonObj.getString("thumb_picture_url"));
                recipe.setIngredient(jsonObj.getString("ingredient"));
                recipe.setRecipe_id(jsonObj.getString("id"));
                // Position counts from 0 in the reversed order: with 3 recipes, i = 3 gives
                // position 0 to the last entry and i = 1 gives position 2 to the first.
                recipe.setPosition(jsonArray.length() - i);
                recipes.add(recipe);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipes;
    }

    /** Caches the Nut_Recipe_URL reply. */
    public static void setNutrition_recipe_Data(Context context, String response) {
        putString(context, NUTRITION_RECIPE_DATA, response);
    }

    /** Server recipes of the cached Nut_Recipe_URL reply. */
    public static ArrayList<NT_FoodBean> getNutrition_recipe_Data(Context context) {
        // A key never written passes the default string, which the parser below turns into an
        // empty list if it is blank.
        return getNutritionReceipsModelParse(getString(context, NUTRITION_RECIPE_DATA));
    }

    /**
     * Parses a Nut_Recipe_URL reply: response.recipes[] holds one food item per recipe, with the
     * NT_FoodBean field names as keys (item_id, item_name, brand_name, nf_calories ...).
     */
    public static ArrayList<NT_FoodBean> getNutritionReceipsModelParse(String response) {
        ArrayList<NT_FoodBean> recipes = new ArrayList<>();
        // Null or whitespace-only input returns an empty list without reaching the JSON or Gson
        // parsing.
        if (response == null || response.trim().isEmpty()) {
            return recipes;
        }
        try {
            JSONArray dataArray = new JSONObject(response).getJSONObject("response").getJSONArray("recipes");
            // The array is turned back into text for Gson, which maps each element onto
            // NT_FoodBean by field name. Keys that match no field are ignored, and fields with no
            // key keep their defaults.
            ArrayList<NT_FoodBean> parsed = new Gson().fromJson(dataArray.toString(),
                    new TypeToken<ArrayList<NT_FoodBean>>() {
                    }.getType());
            // The null check ensures addAll is never handed a null list.
            if (parsed != null) {
                recipes.addAll(parsed);
            }
        } catch (Exception e) {
            // As above, an error leaves whatever was added so far and still returns a non-null
            // list.
            e.printStackTrace();
        }
        return recipes;
    }
}
