package com.syrerio.view.activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.enums.AdsType;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.modals.DiscountAd;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen runs the background tasks that copy server JSON for favourites, exercise, food and
 * ads into the local database.
 */
public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {

    private Context context;

    private DatabaseHandler mDataHandler;

    /**
     * Static, so these flags are shared across every LandingScreen instance.
     */
    public static boolean IS_EXERCISE_DATA_LOADING = false;
    public static boolean IS_EXERCISE_DATA_LOADED = false;

    /**
     * Reads favourite meals from the JSON array in params[0] and inserts only the rows flagged as
     * favourite.
     */
    private class FavMealDataInsert extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... params) {
            // One try covers the loop, so a row missing any of the fields read below ends the
            // import. Because every field is read before the favourite check, this also happens
            // when that row would have been skipped.
            try {
                JSONArray fav_array = params[0];
                for (int i = 0; i < fav_array.length(); i++) {
                    JSONObject jsonObject = fav_array.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");
                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");
                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");
                    String date = jsonObject.getString("date");
                    String type = jsonObject.getString("type");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");
                    String nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                    String nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");

                    String calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String potassium = jsonObject.getString("nf_potassium");
                    String sugar_added = jsonObject.getString("nf_sugar_added");
                    String added_vitamin = jsonObject.getString("nf_vitamin_d_mcg");
                    String sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                    String caffeine = jsonObject.getString("nf_caffeine");
                    String vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                    String choline = jsonObject.getString("nf_choline");
                    String copper = jsonObject.getString("nf_copper");
                    String folate_dfe = jsonObject.getString("nf_folate_dfe");
                    String magnesium = jsonObject.getString("nf_magnesium");
                    String niacin = jsonObject.getString("nf_niacin");
                    String vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                    String phosphorus = jsonObject.getString("nf_phosphorus");
                    String pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                    String retinol = jsonObject.getString("nf_retinol");
                    String riboflavin = jsonObject.getString("nf_riboflavin");
                    String selenium = jsonObject.getString("nf_selenium");
                    String thiamin = jsonObject.getString("nf_thiamin");
                    String nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                    String nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                    String nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                    String nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                    String nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                    String nf_zinc = jsonObject.getString("nf_zinc");
                    String nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                    String nf_folic_acid = jsonObject.getString("nf_folic_acid");
                    String nf_manganese = jsonObject.getString("nf_manganese");
                    String nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                    String nf_iron_dv = jsonObject.getString("nf_iron_dv");
                    String nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");

                    String fav = "";
                    if( jsonObject.has("is_favourite")) {
                        fav = jsonObject.getString("is_favourite");
                    }

                    // A missing "is_favourite" key leaves fav empty, so only rows whose value is
                    // "1" are stored as favourites.
                    if( fav.equalsIgnoreCase("1")) {

                        // SUBMIT FAVOURITES
                        NT_FoodBean favFoodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, "N/A", nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat, remote_db_key, remote_db_id, date, "", "", type, user_serving_Size, nf_dietary_fiber, calcium_dv, "", "", "", "", potassium, sugar_added, added_vitamin, sugar_alcohol, caffeine, vitamin_d3, choline, copper, folate_dfe, magnesium, niacin, vitamin_b12, phosphorus, pantothenic_acid, retinol, riboflavin, selenium, thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron_dv, nf_vitamin_c_dv);
                        mDataHandler.insertFavoriteMeal(favFoodBean, id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Turns each exercise row into the nine-slot array that setExerciseLogInDB takes, then marks
     * exercise data as loaded.
     */
    private class ExerciseSaveInLocalDBNew extends AsyncTask<JSONArray, Void, Void> {

        /**
         * Runs on the UI thread after doInBackground returns. The flags are set before listeners
         * are notified, so they already see the loaded state.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            IS_EXERCISE_DATA_LOADING = false;
            IS_EXERCISE_DATA_LOADED = true;

            notifyExerciseDataLoaded();
        }

        @Override
        protected Void doInBackground(JSONArray... params) {
            // An empty array skips the loop, but onPostExecute still marks the data as loaded.
            JSONArray ja = params[0];
            for (int i = 0; i < ja.length(); i++) {
                // This try is inside the loop, so a row with a missing key is skipped and the
                // following rows are still logged.
                try {
                    JSONObject jsonObject = ja.getJSONObject(i);
                    // data[5] is never assigned and stays null. data[7] and data[8] stay null when
                    // "activity_date" or "device" is absent.
                    String[] data = new String[9];
                    String code = jsonObject.getString("Codes");
                    // Keeps only the part after the first underscore, for example "ab_12" becomes
                    // "12" and "a_b_c" becomes "b". Codes without an underscore are kept whole.
                    if (code.contains("_"))
                        code = code.split("_")[1];
                    data[0] = code;

                    String Calorie = jsonObject.getString("CaloriesBurned");
                    data[1] = Calorie;
                    String EXERCISE_TIME = jsonObject.getString("Minutes");
                    data[2] = EXERCISE_TIME;
                    String time = jsonObject.getString("log_Time");
                    data[3] = time;
                    String favourite_exercise = jsonObject.getString("Description");
                    data[4] = favourite_exercise;
                    String personal_exercise = jsonObject.getString("is_my_ex_deleted");
                    data[6] = personal_exercise;
                    if (jsonObject.has("activity_date")) {
                        String exerciseDate = jsonObject.getString("activity_date");
                        data[7] = exerciseDate;
                    }
                    if (jsonObject.has("device")) {
                        String device = jsonObject.getString("device");
                        data[8] = device;
                    }


                    setExerciseLogInDB(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Stores every food row in the log, adds qualifying rows to the user's foods and searched
     * foods, and sets the synced flag at the end.
     */
    public class AllFoodDataInsert extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... params) {
            JSONArray ja = params[0];
            // A single try wraps the whole loop. The first row with a missing key stops all later
            // rows, while rows already written stay in the database.
            try {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jsonObject = ja.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");
                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");
                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String personal_meal_type_id = jsonObject.getString("personal_meal_type_id");


                    String calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String potassium = jsonObject.getString("nf_potassium");
                    String sugar_added = jsonObject.getString("nf_sugar_added");
                    String added_vitamin = jsonObject.getString("nf_vitamin_d_mcg");
                    String sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                    String caffeine = jsonObject.getString("nf_caffeine");
                    String vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                    String choline = jsonObject.getString("nf_choline");
                    String copper = jsonObject.getString("nf_copper");
                    String folate_dfe = jsonObject.getString("nf_folate_dfe");
                    String magnesium = jsonObject.getString("nf_magnesium");
                    String niacin = jsonObject.getString("nf_niacin");
                    String vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                    String phosphorus = jsonObject.getString("nf_phosphorus");
                    String pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                    String retinol = jsonObject.getString("nf_retinol");
                    String riboflavin = jsonObject.getString("nf_riboflavin");
                    String selenium = jsonObject.getString("nf_selenium");
                    String thiamin = jsonObject.getString("nf_thiamin");
                    String nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                    String nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                    String nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                    String nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                    String nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                    String nf_zinc = jsonObject.getString("nf_zinc");
                    String nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                    String nf_folic_acid = jsonObject.getString("nf_folic_acid");
                    String nf_manganese = jsonObject.getString("nf_manganese");
                    String nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                    String nf_iron_dv = jsonObject.getString("nf_iron_dv");
                    String nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");




                    // Falls back to 1 when the quantity is not a number. Concatenation prints a
                    // float, so "2" is stored as "2.0" and "abc" as "1.0".
                    float serv = 1;
                    try {
                        serv = Float.parseFloat(nf_serving_size_qty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String nf_serving_size_qty_mine = serv + "";
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");
                    String date = jsonObject.getString("date");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");
                    String nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                    String nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");
                    String time = jsonObject.getString("meal_time");
                    String type = jsonObject.getString("type");
                    String recent;
                    // getString on a JSON null yields the text "null". A missing key, an empty
                    // value and that text all count as not recent and become "0".
                    if (jsonObject.has("is_recent") && !TextUtils.isEmpty(jsonObject.getString("is_recent")) && !jsonObject.getString("is_recent").equalsIgnoreCase("null"))
                        recent = jsonObject.getString("is_recent");
                    else
                        recent = "0";
                    NT_FoodBean foodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, "N/A", nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty_mine, nf_serving_size_unit, nf_calories_from_fat, remote_db_key, remote_db_id, date, "", "", type, user_serving_Size, nf_dietary_fiber, "", recent, "", calcium_dv, "", "", "", potassium, sugar_added, added_vitamin, sugar_alcohol, caffeine, vitamin_d3, choline, copper, folate_dfe, magnesium, niacin, vitamin_b12, phosphorus, pantothenic_acid, retinol, riboflavin, selenium, thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron_dv, nf_vitamin_c_dv);
                    // The personal meal type and log time are set on the bean before it is stored.
                    foodBean.setNf_type_personal(personal_meal_type_id);
                    foodBean.setFoodLogTime(time);
                    mDataHandler.addFood2(foodBean, LandingScreen.this);

                    // Because of the short-circuit, "my_food" is read only for "ITD" items. If
                    // such an item has no "my_food" key, getString throws and the rest of the
                    // batch is dropped.
                    if (item_id.startsWith("ITD") && !jsonObject.getString("my_food").equalsIgnoreCase("0")) {
                        mDataHandler.addMyFood2(foodBean);
                    }

                    // Every item except those whose id starts with "QUICK" is also recorded as a
                    // searched food.
                    if( !item_id.startsWith("QUICK")) {
                        NT_SearchBean searchBean = new NT_SearchBean(foodBean.getID(), foodBean.getItem_id(), foodBean.getItem_name(), foodBean.getNf_date(), "1");
                        mDataHandler.addSearchedFood(searchBean);
                    }

                }

                // Reached only when every row was stored without an exception, so the synced flag
                // never marks a sync that stopped partway.
                PreferenceUtils.setIsFoodDataSynced(context, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Replaces the stored ads of each type from one response object and saves or clears the
     * discount ad.
     */
    private class AllAdsDataInsert extends AsyncTask<JSONObject, Void, Void> {
        @Override
        protected Void doInBackground(JSONObject... params) {

            try{

                JSONObject jsonObject = params[0];

                // All five arrays are fetched before any insert, so a missing key throws here and
                // nothing is stored, with no preference updated. A bad object inside a later loop
                // still leaves the earlier ads inserted.
                JSONArray top_array = jsonObject.getJSONArray(ApiUtils.getTopId());
                JSONArray bottom_array = jsonObject.getJSONArray(ApiUtils.getBottomId());
                JSONArray dailyLogMatrixAdArray = jsonObject.getJSONArray(ApiUtils.getDailyLogMatrixAdId());
                JSONArray vitaminAdArray = jsonObject.getJSONArray(ApiUtils.getAdId());
                JSONArray contentMenuArray = jsonObject.getJSONArray(ApiUtils.getContentMenuAdId());

                JSONObject jsonDiscount = null;
                // The discount block is optional. If it is absent, the failure is caught here and
                // the null value sends the flow to the clearing branch below.
                try{
                    jsonDiscount = jsonObject.getJSONObject("DISCOUNT-AD");
                }catch (Exception e){
                    e.printStackTrace();
                }

                for(int loop = 0; loop < top_array.length(); loop++){
                    JSONObject object = top_array.getJSONObject(loop);
                    Ads top_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.TOP.name(),"");
                    mDataHandler.insertAdItem(top_item);

                }
                for(int loop = 0; loop < bottom_array.length(); loop++){
                    JSONObject object = bottom_array.getJSONObject(loop);
                    Ads bottom_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.BOTTOM.name(),"");
                    mDataHandler.insertAdItem(bottom_item);
                }
                for(int loop = 0; loop < dailyLogMatrixAdArray.length(); loop++){
                    JSONObject object = dailyLogMatrixAdArray.getJSONObject(loop);
                    // Only matrix ads carry a "how_often" value. The other ad types pass an empty
                    // string.
                    Ads matrix_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.MATRIX.name(),object.getString("how_often"));
                    mDataHandler.insertAdItem(matrix_item);
                }
                for(int loop = 0; loop < vitaminAdArray.length(); loop++){
                    JSONObject object = vitaminAdArray.getJSONObject(loop);
                    Ads matrix_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.VITAMIN.name(),"");
                    mDataHandler.insertAdItem(matrix_item);
                }
                for(int loop = 0; loop < contentMenuArray.length(); loop++){
                    JSONObject object = contentMenuArray.getJSONObject(loop);
                    Ads matrix_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.CONTENT.name(),"");
                    mDataHandler.insertAdItem(matrix_item);
                }
                if(jsonDiscount != null){
                    DiscountAd ad = new DiscountAd();
                    ad.setId(String.valueOf(jsonDiscount.getInt("id")));
                    ad.setText(jsonDiscount.getString("text"));
                    ad.setLink(jsonDiscount.getString("link"));
                    ad.setIsActive(jsonDiscount.getInt("is_active") == 1);
                    ad.setHowOften(jsonDiscount.getInt("how_often"));
                    // Posting goes through the UI thread so subscribers receive the ad there and
                    // not on this background thread. The ad is posted before the same values are
                    // saved to preferences.
                    runOnUiThread(() -> EventBus.getDefault().post(ad));
                    PreferenceUtils.setDiscountAd(LandingScreen.this, String.valueOf(jsonDiscount.getInt("id")), jsonDiscount.getString("text"), jsonDiscount.getString("link"), jsonDiscount.getInt("is_active") == 1, jsonDiscount.getInt("how_often"));
                }else{
                    // With no discount in the response, the stored discount is blanked and its
                    // counter reset to 0, so an old ad is not shown again.
                    PreferenceUtils.setDiscountAd(context, AppConstant.EMPTY_STRING, AppConstant.EMPTY_STRING, AppConstant.EMPTY_STRING, false, 0);
                    PreferenceUtils.setDiscountAdCounter(context, 0);
                }

                // The ads timestamp is written only after every array and the discount are
                // processed, because any earlier exception jumps past this line.
                PreferenceUtils.setAds_time(LandingScreen.this, AppUtility.getCurrentStringDate());
                // The view update is run on the UI thread because this code runs on a background
                // thread.
                runOnUiThread(() -> setupContentMenu());

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

    }

}
