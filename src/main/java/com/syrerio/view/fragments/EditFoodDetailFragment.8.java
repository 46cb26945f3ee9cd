/*
 * Sends one food entry from mFoodObj to the server in one of three ways: saving edits to a logged
 * item, adding it as a favorite, or removing a favorite by item and brand name. Each method builds
 * a JSONObject, wraps it in a RequestObject that carries the context, a visible progress
 * indicator, the endpoint URL and a listener, and hands it to WebRequest. The local database is
 * changed only inside the success callback, so a failed request leaves local data as it was.
 * mFoodObj, mContext and mDataHandler must be set before any of these methods run, and isFavorite
 * and formattedTime decide parts of the payload.
 */
package com.syrerio.view.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides sending requests, the class registers itself as a focus, click and wheel-picker
 * selection listener, so views and pickers can call back into this one instance.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {


    /**
     * The food record being edited; every payload reads from it, and the edit path writes the
     * chosen log time and the recipe quantity back into it before it is saved locally.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Used to read the user ID, build toasts and requests, and, on a successful edit, cast to
     * LandingScreen to leave this screen.
     */
    private Context mContext;

    /**
     * Local store that is updated, inserted into or deleted from only after the matching server
     * call succeeds.
     */
    private DatabaseHandler mDataHandler;
    /**
     * Sent as "1" or "0" in both the edit and add payloads, and also decides whether a successful
     * add stores a local favorite row.
     */
    private boolean isFavorite;
    /**
     * A log time picked on this screen; when non-empty it replaces the record's existing log time
     * before an edit is sent.
     */
    private String formattedTime;
    /**
     * Pushes the edited entry to the meal endpoint and, on success, updates the local row and
     * closes the screen.
     */
    private void editFoodToServerTask() {
        // The user's serving count arrives as text; a value such as "2.5" becomes 2.5f, while null
        // or non-numeric text makes parseFloat throw and the count stays at 1.0f.
        String str = mFoodObj.getNf_totalItem();
        float totalServingsCount = 1.0f;
        try {
            totalServingsCount = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String logTime = mFoodObj.getFoodLogTime();
        // Picks the log time: a non-empty formattedTime always wins; otherwise an existing log
        // time is kept, and a record with none gets the device's local time.
        if(TextUtils.isEmpty(formattedTime)) {
            if(TextUtils.isEmpty(logTime)){
                String formattedTime = AppUtility.getDeviceLocalTime();
                mFoodObj.setFoodLogTime(formattedTime);
            }
        }else{
            mFoodObj.setFoodLogTime(formattedTime);
        }
        if(TextUtils.isEmpty(logTime)){
            String formattedTime = AppUtility.getDeviceLocalTime();
            mFoodObj.setFoodLogTime(formattedTime);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON keys are the field names the server reads, so renaming any of them changes
            // what the server receives.
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("clinic_id", "48");
            // An empty local ID is sent as server ID "0"; any other value is sent as it is.
            String serverId = mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID();
            jsonObject.put("server_id", serverId);
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat",
                    mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            // This field is always sent as an empty string, whatever the record holds.
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            jsonObject.put("nf_servings_per_container", "1");
            // An item ID containing "RECIPE" always sends a serving quantity of 1; for other items
            // "0.5" sends 0.5f, and empty or unparsable text falls back to 1.0f.
            if(mFoodObj.getItem_id().contains("RECIPE")){
                jsonObject.put("nf_serving_size_qty", "1");
            }else{
                String nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
                float sizeQty = 1.0f;
                try {
                    float sizeQty1 = Float.parseFloat(nf_serving_size_qty);
                    sizeQty  = sizeQty1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put("nf_serving_size_qty", sizeQty);
            }

            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            // Sends the serving count parsed at the top of the method, so the 1.0f fallback
            // reaches the server as well.
            jsonObject.put("user_serving_Size", totalServingsCount);
            jsonObject.put("nf_polyunsaturated_fat",
                    mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat",
                    mFoodObj.getNf_monounsaturated_fat());
            // Marks the entry as an active log item; the favorite payload sends "0" here instead.
            jsonObject.put("isActive", "1");
            String is_favourite = isFavorite ? "1" : "0";
            jsonObject.put("is_favourite", is_favourite);

            // Reads the log time after the checks above, so it carries whichever time they settled
            // on.
            jsonObject.put("log_time", mFoodObj.getFoodLogTime());
            jsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            jsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            jsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            jsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            jsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            jsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            jsonObject.put("nf_choline", mFoodObj.getNf_choline());
            jsonObject.put("nf_copper", mFoodObj.getNf_copper());
            jsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            jsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            jsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            jsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            jsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            jsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            jsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            jsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            jsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            jsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            jsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            jsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            jsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            jsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            jsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            jsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            jsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            jsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            jsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            jsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            jsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            jsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
            // A personal meal type is sent only when it is non-null, non-empty and not the literal
            // text "null", which can appear when a missing value was stored as text; in every
            // other case the standard meal type is sent under "type".
            if (mFoodObj.getNf_type_personal() != null
                    && !mFoodObj.getNf_type_personal().equals("null")
                    && !mFoodObj.getNf_type_personal().isEmpty()) {
                jsonObject.put("personal_meal_type_id",
                        mFoodObj.getNf_type_personal());
            } else {
                jsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NUT_ADD_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        // The response body is not read on success; only the fact of success triggers the local
        // update.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Gives recipe records the same quantity of 1 that was sent to the server, so
                    // the local row matches the payload.
                    if(mFoodObj.getItem_id().contains("RECIPE")){
                        mFoodObj.setNf_serving_size_qty("1");
                    }
                    mDataHandler.updateFoodDetail(mFoodObj);
                    Toast.makeText(mContext,
                            mContext.getString(R.string.food_updated),
                            Toast.LENGTH_SHORT).show();
                    // The callback can arrive after the fragment has been removed, so the pop
                    // happens only while the fragment is still added and a context exists.
                    if (isAdded() && mContext != null) {
                        ((LandingScreen) mContext).popOneFragments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
    /**
     * Sends the entry to the favorites endpoint and, when isFavorite is set, stores a local
     * favorite row keyed by the server ID returned.
     */
    private void addFavFoodToServerTask() {
        String str = mFoodObj.getNf_totalItem();
        float totalServingsCount = 1.0f;
        try {
            totalServingsCount = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the edit path, recipes get no special case here: the stored quantity is parsed,
        // with 1.0f when it is missing or not a number.
        String nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        float sizeQty = 1.0f;
        try {
            sizeQty = Float.parseFloat(nf_serving_size_qty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("clinic_id", "48");
            // Same server ID rule as the edit path: an empty ID is sent as "0".
            String serverId = mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID();
            jsonObject.put("server_id", serverId);
            jsonObject.put("item_id", mFoodObj.getItem_id());
            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());
            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat",
                    mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());
            jsonObject.put("nf_vitamin_a_dv", "");
            jsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            jsonObject.put("nf_servings_per_container", "1");
            // Sends the float parsed above, so a quantity such as "abc" reaches the server as 1.0.
            jsonObject.put("nf_serving_size_qty", sizeQty);
            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());
            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            jsonObject.put("user_serving_Size", totalServingsCount);
            jsonObject.put("nf_polyunsaturated_fat",
                    mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat",
                    mFoodObj.getNf_monounsaturated_fat());
            // Sends "0" here, whereas the edit payload sends "1" for this field.
            jsonObject.put("isActive", "0");
            String is_favourite = isFavorite ? "1" : "0";
            // The same field the edit payload sends; this payload carries no log time.
            jsonObject.put("is_favourite", is_favourite);

            jsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            jsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            jsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            jsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            jsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            jsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            jsonObject.put("nf_choline", mFoodObj.getNf_choline());
            jsonObject.put("nf_copper", mFoodObj.getNf_copper());
            jsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            jsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            jsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            jsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            jsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            jsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            jsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            jsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            jsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            jsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            jsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            jsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            jsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            jsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            jsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            jsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            jsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            jsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            jsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            jsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            jsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            jsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
            // Same meal-type rule as the edit path: the personal type goes only when it holds a
            // real value, otherwise the standard type.
            if (mFoodObj.getNf_type_personal() != null
                    && !mFoodObj.getNf_type_personal().equals("null")
                    && !mFoodObj.getNf_type_personal().isEmpty()) {
                jsonObject.put("personal_meal_type_id",
                        mFoodObj.getNf_type_personal());
            } else {
                jsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ADD_FAV_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        // Parses the reply only when a context is still present, and adds a local row only when
        // isFavorite is true.
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    if(mContext != null) {
                        // The reply must be a JSON object with a "response" object holding
                        // "server_id"; if any of these is missing the exception is caught and no
                        // local favorite is stored.
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("response");
                        if (isFavorite) {
                            String serverId = jsonObject.getString("server_id");
                            // The local favorite is linked to the ID the server assigned, not to
                            // the ID sent in the request.
                            mDataHandler.insertFavoriteMeal(mFoodObj, serverId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


    /**
     * Asks the server to drop a favorite matched by the user, item name and brand name, then
     * deletes the local favorite with the same names.
     */
    private void deleteFavFoodFromServerTask(String primaryId, final String item_name,
                                             final String brand_name) {
        // The request identifies the favorite only by user, item name and brand name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("item_name", item_name);
            jsonObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // Deletes by the same item and brand names that were sent, so the local delete
                // matches exactly what the server was asked to remove; nothing is deleted locally
                // unless the call succeeds.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }
}
