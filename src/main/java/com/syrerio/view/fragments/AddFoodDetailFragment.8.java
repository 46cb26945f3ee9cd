package com.syrerio.view.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private String formattedTime;
    private Context mContext;
    public NT_FoodBean mFoodObj;
    /**
     * Flags set by the caller that choose the server flag, the My Food replacement step and the
     * navigation path after a successful log.
     */
    private boolean isFavorite  = false,isMyFoodClick = false,isScannedFood = false;
    private DatabaseHandler mDataHandler;
    private String mCurrentDate;
    /**
     * Snapshot of the food before editing; its name and brand locate the My Food row to replace.
     */
    public NT_FoodBean mTempFoodObj;
        /**
         * Defaults to "" so the comparison after a successful log never runs on null unless a
         * caller sets null.
         */
        private String comingFrom ="";
       /**
        * Personal meal type id; may be null, empty or the text "null", all treated as unset.
        */
       private String mModuleId;


    /**
     * Logs mFoodObj as a meal entry on the server. Only after a successful reply is the entry
     * stored locally with its server id, and only then does the screen navigate away. On failure
     * no local record is written and the screen stays open.
     */
    private void addFoodToServerTask() {
        // Number of servings the user picked. A null, empty or non-numeric value makes parseFloat
        // throw, so the count stays at 1. For example, "2.5" is sent as 2.5 and "" is sent as 1.
        String noc = mFoodObj.getNf_totalItem();
        float userservngSize = 1;
        try {
            userservngSize = Float.parseFloat(noc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String logtime = formattedTime;

        // With no time chosen, the device's local time is used both for the request and for the
        // stored entry.
        if (TextUtils.isEmpty(formattedTime)) {
            logtime = AppUtility.getDeviceLocalTime();
            mFoodObj.setFoodLogTime(AppUtility.getDeviceLocalTime());
        }else{
            mFoodObj.setFoodLogTime(logtime);
        }

        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id",PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("clinic_id","48");
            String tempServerId = "";
            // An empty id means the food has no server record yet, so "0" is sent in its place.
            if(mFoodObj.getID().equalsIgnoreCase("")){
                tempServerId = "0";
            }else{
                tempServerId = mFoodObj.getID();
            }
            mJsonObject.put("server_id",tempServerId);
            mJsonObject.put("item_id", mFoodObj.getItem_id());
            mJsonObject.put("item_name", mFoodObj.getItem_name());
            mJsonObject.put("brand_id", mFoodObj.getBrand_id());
            mJsonObject.put("brand_name", mFoodObj.getBrand_name());
            mJsonObject.put("nf_calories", mFoodObj.getNf_calories());
            mJsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            mJsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            mJsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            mJsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            mJsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            mJsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            mJsonObject.put("nf_protein", mFoodObj.getNf_protein());
            mJsonObject.put("nf_vitamin_a_dv", "");
            mJsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            mJsonObject.put("nf_servings_per_container", "1");
            // Recipe items always go up with a serving quantity of "1". The success handler sets
            // the same value on mFoodObj so the local row matches the server.
            if(mFoodObj.getItem_id().contains("RECIPE")){
                mJsonObject.put("nf_serving_size_qty", "1");
            }else{
                // Same fallback as the servings count: an unparsable quantity is sent as 1.
                String serv_qty = mFoodObj.getNf_serving_size_qty();
                float servingSize = 1;
                try {
                    servingSize = Float.parseFloat(serv_qty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJsonObject.put("nf_serving_size_qty", servingSize);
            }

            mJsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("date", mFoodObj.getNf_date());
            mJsonObject.put("day", mFoodObj.getNf_day());
            mJsonObject.put("month", mFoodObj.getNf_month());

            mJsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            mJsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            mJsonObject.put("user_serving_Size", userservngSize);
            mJsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            mJsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            mJsonObject.put("isActive", "1");
            mJsonObject.put("is_favourite", isFavorite ? "1" : "0");
            mJsonObject.put("log_time", logtime);
            mJsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            mJsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            mJsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            mJsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            mJsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            mJsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            mJsonObject.put("nf_choline", mFoodObj.getNf_choline());
            mJsonObject.put("nf_copper", mFoodObj.getNf_copper());
            mJsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            mJsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            mJsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            mJsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            mJsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            mJsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            mJsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            mJsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            mJsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            mJsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            mJsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            mJsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            mJsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            mJsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            mJsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            mJsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            mJsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            mJsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            mJsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            mJsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
             // Exactly one of the two meal keys is sent. A personal meal type wins when mModuleId
             // is set; a null, empty or literal "null" value falls back to the food's standard
             // type.
             if (mModuleId != null && !mModuleId.equalsIgnoreCase("null") && !mModuleId.equalsIgnoreCase("")) {
                mJsonObject.put("personal_meal_type_id", mModuleId);
            } else {
                 mJsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.NUT_ADD_MEAL_URL);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                // This event is recorded before the attached check, so it fires even if the
                // fragment is gone when the reply arrives.
                AppUtility.addFabricCustomEvent("Food Tracker-AddFood");

                try {
                    // The fragment may be detached by the time the reply arrives. Returning here
                    // skips every local write and all navigation.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"Food-Added");
                    JSONObject mobject = new JSONObject(result);
                    JSONObject mObj;
                    // The reply must hold a "response" object with a "cards" array and a
                    // "server_id". If any is missing, the catch below swallows the error, and
                    // nothing is saved and no navigation happens.
                    mObj = mobject.getJSONObject("response");
                    JSONArray logArray = mObj.getJSONArray("cards");
                    ((LandingScreen)mContext).showCard(logArray);
                    if(mFoodObj.getItem_id().contains("RECIPE")){
                        mFoodObj.setNf_serving_size_qty("1");
                    }
                    // The server id must be set before the local inserts, because both the diary
                    // row and the searched-food entry carry it.
                    mFoodObj.setID(mObj.getString("server_id"));
                    // The personal meal type is stored even when null, matching which key was sent
                    // in the request.
                    mFoodObj.setNf_type_personal(mModuleId);
                    mDataHandler.addFood2(mFoodObj, getActivity());
                    // When the food was opened from My Food, the old entry is removed by the name
                    // and brand of mTempFoodObj, the copy kept from before any edits. The edited
                    // food is then added back, so a renamed food does not leave a duplicate.
                    if (isMyFoodClick) {
                        mDataHandler.deleteFoodInfoMyFood(mTempFoodObj.getItem_name(), mTempFoodObj.getBrand_name());
                        mDataHandler.addMyFood2(mFoodObj);
                    }
                    mDataHandler.addSearchedFood(new NT_SearchBean(mFoodObj.getID(), mFoodObj.getItem_id(), mFoodObj.getItem_name(), mCurrentDate, "1"));
                    if(PreferenceUtils.getGoogleFit_status(mContext))
                    {
                        AppUtility.writeNutritionDataGoogleFit(mFoodObj);
                    }

                    // How many fragments to pop depends on the path that led here. A scanned food
                    // sits two deep. Any other path sits three deep, except when the flow started
                    // on the home screen; then the whole stack is cleared and the diary is opened
                    // fresh.
                    if(isScannedFood){
                        ((LandingScreen) getActivity()).popTwoFragments();
                    }else{
                        if(comingFrom.equalsIgnoreCase("HomeScreen")){
                            ((LandingScreen) getActivity()).popAllFragmentFromStack();
                            ((LandingScreen) getActivity()).moveToFragment(new FoodDiaryFragment(),null,true);
                        }else{
                            ((LandingScreen) getActivity()).popThreeFragments();
                        }

                    }

                    // A logged meal resets both no-log reminder flags.
                    if(getActivity()!=null)
                    {
                        PreferenceUtils.setThreeNoLog(getActivity(),false);
                        PreferenceUtils.setTenNoLog(getActivity(),false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();

    }

    /**
     * Adding Fav food To server API.
     */
    private void addFavFoodToServerTask() {
        // Servings count and quantity both fall back to 1 when unparsable. Unlike the meal log,
        // recipes get no special case here.
        String noc = mFoodObj.getNf_totalItem();
        float userservngSize = 1;
        try {
            userservngSize = Float.parseFloat(noc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serv_qty = mFoodObj.getNf_serving_size_qty();
        float servingSize = 1;
        try {
            servingSize = Float.parseFloat(serv_qty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("clinic_id","48");
            String tempServerId = "";
            if(mFoodObj.getID().equalsIgnoreCase("")){
                tempServerId = "0";
            }else{
                tempServerId = mFoodObj.getID();
            }
            mJsonObject.put("server_id",tempServerId);
            mJsonObject.put("item_id", mFoodObj.getItem_id());
            mJsonObject.put("item_name", mFoodObj.getItem_name());
            mJsonObject.put("brand_id", mFoodObj.getBrand_id());
            mJsonObject.put("brand_name", mFoodObj.getBrand_name());
            mJsonObject.put("nf_calories", mFoodObj.getNf_calories());
            mJsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            mJsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            mJsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            mJsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            mJsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            mJsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            mJsonObject.put("nf_protein", mFoodObj.getNf_protein());
            mJsonObject.put("nf_vitamin_a_dv", "");
            mJsonObject.put("nf_servings_per_container", "1");
            mJsonObject.put("nf_serving_size_qty", servingSize);
            mJsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            mJsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mJsonObject.put("date", mFoodObj.getNf_date());
            mJsonObject.put("day", mFoodObj.getNf_day());
            mJsonObject.put("month", mFoodObj.getNf_month());

            mJsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            mJsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            mJsonObject.put("user_serving_Size", userservngSize);
            mJsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            mJsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            // Favourites are sent with isActive "0", while the meal log sends "1". No log_time is
            // sent.
            mJsonObject.put("isActive", "0");
            mJsonObject.put("is_favourite", isFavorite ? "1" : "0");
            mJsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            mJsonObject.put("nf_potassium", mFoodObj.getNf_potassium());
            mJsonObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            mJsonObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            mJsonObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            mJsonObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            mJsonObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            mJsonObject.put("nf_choline", mFoodObj.getNf_choline());
            mJsonObject.put("nf_copper", mFoodObj.getNf_copper());
            mJsonObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            mJsonObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            mJsonObject.put("nf_niacin", mFoodObj.getNf_niacin());
            mJsonObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            mJsonObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            mJsonObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            mJsonObject.put("nf_retinol", mFoodObj.getNf_retinol());
            mJsonObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            mJsonObject.put("nf_selenium", mFoodObj.getNf_selenium());
            mJsonObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            mJsonObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mJsonObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            mJsonObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            mJsonObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            mJsonObject.put("nf_zinc", mFoodObj.getNf_zinc());
            mJsonObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            mJsonObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            mJsonObject.put("nf_manganese", mFoodObj.getNf_manganese());
            mJsonObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            mJsonObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            mJsonObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
            // The meal type is read from the food's stored personal type, not from mModuleId. As
            // above, a null, empty or literal "null" value falls back to the standard type.
            if (mFoodObj.getNf_type_personal() != null && !mFoodObj.getNf_type_personal().equals("null") && !mFoodObj.getNf_type_personal().isEmpty()) {
                mJsonObject.put("personal_meal_type_id", mFoodObj.getNf_type_personal());
            } else {
                mJsonObject.put("type", mFoodObj.getNf_type());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.ADD_FAV_MEAL_URL);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {

                try {
                    // The local favourite is written only while the activity exists and isFavorite
                    // is still true. It uses the server id from the reply.
                    if (getActivity() != null) {
                        JSONObject mobject = new JSONObject(result);
                        JSONObject mObj;
                        mObj = mobject.getJSONObject("response");
                        if (isFavorite) {
                            mDataHandler.insertFavoriteMeal(mFoodObj,mObj.getString("server_id"));
                            // Subscribers listening for the plain string "update_list" refresh
                            // their lists on this event.
                            EventBus.getDefault().post("update_list");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();
    }


    /**
     * Delete Fav food To server API.
     */

    private void deleteFavFoodFromServerTask(final String item_name, final String brand_name) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("item_name", item_name);
            mJsonObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {

                // Runs without an attached-fragment check; it needs only mDataHandler.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();

    }
    /////////////////DELETE FOOD FROM SERVER//////////////////
    private void deleteMyFoodFromServerTask(final String itemName, final String brandName) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("item_name", itemName);
            mJsonObject.put("brand_name", brandName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequest = new RequestObject();
        mRequest.set_context(getActivity());
        mRequest.set_progressVisibility(true);
        mRequest.set_url(AppConstant.DeleteNewMyFoodFromServer);
        mRequest.setJsonParams(mJsonObject);
        mRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Food-Deleted");
                // The re-add happens only if the network is available when the delete succeeds.
                // Otherwise the server deletion stands and nothing is re-added.
                if (AppUtility.isConnectivityAvailable(mContext)) {
                    addFoodToServerTask();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {

            }
        });

        WebRequest mWebrequest = new WebRequest(mRequest);
        mWebrequest.sendRequestToServer();
    }

}
