/*
 * Lets the user log a food by typing its name and nutrient values instead of searching, and sends
 * that entry to the add-meal web service. Tapping the tick hides the keyboard and turns the form
 * into an NT_FoodBean with zeros for blank fields. It then stamps the bean with the date and meal
 * section taken from the fragment arguments and posts it as JSON. Only after the server answers is
 * the bean given its server id, saved to the local database, and the back stack popped. The bean
 * lives in mFoodObj, which the click handler fills, the request builder reads and the response
 * callback reads and saves.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment reads its arguments once, when the view is first built, so they should be set
 * before it is first shown.
 */
public class QuickAddFragment extends Fragment {
    private Context mContext;
    /**
     * Kept across onCreateView calls, so the form and anything typed into it survive when the
     * fragment's view is recreated.
     */
    private View view;
    private EditText editText_name, editViewCalories, editViewCarbs, editViewFat, editViewProtein, editViewSugar, editText_fiber, editText_calcium;
    private ImageView imgViewTick;
    /**
     * Rebuilt on every tick tap. The success callback reads this field rather than a copy, so it
     * saves whichever bean was built last.
     */
    private NT_FoodBean mFoodObj;
    private String mCurrentDate;

    /**
     * Passed to AppUtility.getCurrentDate to pick the date the entry is logged under. It stays 0
     * when no arguments were given.
     */
    private int currentDateCounter;
    /**
     * Title and id of the meal section being logged into, plus the screen that opened this one.
     * ComingFrom decides how many fragments are popped after a successful save.
     */
    private String mModuleTitle, mModuleId, ComingFrom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> QuickAddFragment IS OPENED");
        // The layout is inflated and wired up only on the first call; later calls hand back the
        // same view object.
        if (view == null) {
            view = inflater.inflate(R.layout.quick_add, container, false);

            // initialize view.
            initializeView(view);

        } else {
            // Do not inflate the layout again.
            // Recover the parent of the view.
            ViewGroup parent = (ViewGroup) view.getParent();
            // A view can have only one parent, so the reused view is detached from its old
            // container before being returned; otherwise adding it again would throw
            // IllegalStateException.
            if (parent != null) {
                parent.removeView(view);

            }
        }

        return view;
    }

    private void initializeView(View view) {

        // The host activity, which the response callback later casts to LandingScreen to show
        // cards and pop fragments.
        mContext = getActivity();
        editText_name = (EditText) view.findViewById(R.id.editText_name);
        editViewCalories = (EditText) view.findViewById(R.id.editText_calories);
        editViewCarbs = (EditText) view.findViewById(R.id.editText_carbs);
        editViewFat = (EditText) view.findViewById(R.id.editText_total_fat);
        editViewProtein = (EditText) view.findViewById(R.id.editText_protein);
        editViewSugar = (EditText) view.findViewById(R.id.editText_sugar);
        editText_fiber = (EditText) view.findViewById(R.id.editText_fiber);
        editText_calcium = (EditText) view.findViewById(R.id.editText_calcium);
        imgViewTick = (ImageView) view.findViewById(R.id.imgViewTick);

        // Without arguments the counter stays 0 and the three strings stay null.
        if (getArguments() != null) {
            currentDateCounter = getArguments().getInt("selectedDateCounter");
            mModuleTitle = getArguments().getString("moduleTitle");
            mModuleId = getArguments().getString("moduleId");
            ComingFrom = getArguments().getString("comingFrom");

        }

        imgViewTick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getActivity() returns null once the fragment is detached, and hide_keyboard
                // needs a live activity.
                if (getActivity() != null) {
                    hide_keyboard(getActivity());
                }


                String calories, carbs, fat, protein, sugar, fiber, calcium;
                // Only the name is trimmed; the nutrient fields are taken exactly as typed, and
                // further down only fully empty ones become "0".
                String item_name = editText_name.getText().toString().trim();
                calories = editViewCalories.getText().toString();
                carbs = editViewCarbs.getText().toString();
                fat = editViewFat.getText().toString();
                protein = editViewProtein.getText().toString();
                sugar = editViewSugar.getText().toString();
                fiber = editText_fiber.getText().toString();
                calcium = editText_calcium.getText().toString();

                String item_id, brand_name, brand_id, nf_cholesterol, nf_sodium;

                // A blank name, the text "null", or any casing of "quick add" all become exactly
                // "Quick Add". For example, "quick ADD" is stored as "Quick Add".
                if (TextUtils.isEmpty(item_name) || item_name.equalsIgnoreCase("null") || item_name.equalsIgnoreCase("Quick Add"))
                    item_name = "Quick Add";

                // Which generator supplies the id matters later: after a successful save, only ids
                // starting with "ITD" are also stored in the my-foods and searched-food tables.
                if (item_name.equalsIgnoreCase("Quick Add"))
                    item_id = NutUtility.getQuickAddID();
                else
                    item_id = NutUtility.getItemID();

                // A quick entry has no brand and no form fields for cholesterol or sodium, so
                // these get fixed values.
                brand_name = "";
                brand_id = "0";
                nf_cholesterol = "0";
                nf_sodium = "0";
                // Empty fields become "0" so that every nutrient sent to the server and database
                // is a number string. For example, leaving carbs blank sends nf_total_carbohydrate
                // "0".
                if (TextUtils.isEmpty(calories)) calories = "0";
                if (TextUtils.isEmpty(protein)) protein = "0";
                if (TextUtils.isEmpty(calcium)) calcium = "0";
                if (TextUtils.isEmpty(carbs)) carbs = "0";
                if (TextUtils.isEmpty(fat)) fat = "0";
                if (TextUtils.isEmpty(sugar)) sugar = "0";
                if (TextUtils.isEmpty(fiber)) fiber = "0";

                // The arguments are positional and fill the bean's fields in order, so this list
                // must keep its order to match the constructor. Every field without a form input
                // gets "", "0" or "N/A".
                mFoodObj =
                        new NT_FoodBean("", item_id, item_name, brand_id,
                                brand_name, calories, fat, "0", nf_cholesterol,
                                nf_sodium, "0", "0", "0", carbs, sugar,
                                protein, "", "N/A",
                                "", "0", "0", "0", "0",
                                "0", "0", "", fiber,
                                calcium, "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "",
                                "", "", "", "", "", "", "");

                // getCurrentDate returns an array, and only element 1 is used as the date stored
                // on the entry.
                String[] arr = AppUtility
                        .getCurrentDate(currentDateCounter);
                mCurrentDate = arr[1];

                mFoodObj.setNf_date(mCurrentDate);
                mFoodObj.setNf_type(mModuleTitle);
                // A custom meal type is found by its id (null for the default sections).
                mFoodObj.setNf_type_personal(mModuleId);

                // A quick entry always counts as one serving, so user_serving_Size is sent as 1.0.
                mFoodObj.setNf_totalItem(String.valueOf(1.0f));


                // Nothing is written locally at this point; the local save happens only in the
                // success callback.
                addMyFoodToServerTask();
            }
        });
    }


    /**
     * Builds the add-meal JSON from mFoodObj and sends it. The response handler then records the
     * returned server id, saves the bean locally and closes the screen.
     */
    private void addMyFoodToServerTask() {

        String servings = mFoodObj.getNf_totalItem();

        // Falls back to 1.0 if the stored serving text cannot be parsed. The click handler always
        // stores "1.0", which parses to 1.0.
        float value_serving = 1.0f;
        try {
            value_serving = Float
                    .parseFloat(servings);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The log time is set here rather than in the click handler, so it reflects when the
        // request is built.
        mFoodObj.setFoodLogTime(AppUtility.getDeviceLocalTime());

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonParams.put("clinic_id", "48");
            // server_id is "0" when the bean's id is empty, which the request then carries in
            // place of a real server id.
            jsonParams.put("server_id", (mFoodObj
                    .getID().equalsIgnoreCase("") ? "0" : mFoodObj
                    .getID()));
            jsonParams.put("item_id", mFoodObj.getItem_id());
            jsonParams.put("item_name", mFoodObj.getItem_name());
            jsonParams.put("brand_id", mFoodObj.getBrand_id());
            jsonParams.put("brand_name", mFoodObj.getBrand_name());
            jsonParams.put("nf_calories", mFoodObj.getNf_calories());
            jsonParams.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            jsonParams.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonParams.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonParams.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonParams.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonParams.put("nf_total_fat", mFoodObj.getNf_total_fat());
            jsonParams.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonParams.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonParams.put("nf_protein", mFoodObj.getNf_protein());
            jsonParams.put("nf_vitamin_a_dv", "");
            jsonParams.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            jsonParams.put("nf_servings_per_container", "1");
            jsonParams.put("nf_serving_size_qty", mFoodObj.getNf_serving_size_qty());
            jsonParams.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonParams.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonParams.put("date", mFoodObj.getNf_date());
            jsonParams.put("day", mFoodObj.getNf_day());
            jsonParams.put("month", mFoodObj.getNf_month());
            jsonParams.put("type", mFoodObj.getNf_type());
            // Android's JSONObject.put removes the key when given null, so personal_meal_type_id
            // is left out entirely when mModuleId is null. Any getter below that returns null is
            // likewise left out.
            jsonParams.put("personal_meal_type_id", mModuleId);
            jsonParams.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonParams.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            // Sent as a float, not a string, unlike the nutrient fields.
            jsonParams.put("user_serving_Size", value_serving);
            jsonParams.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            jsonParams.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            jsonParams.put("isActive", "1");
            jsonParams.put("is_favourite", "0");
            jsonParams.put("log_time", mFoodObj.getFoodLogTime());
            jsonParams.put("nf_potassium", mFoodObj.getNf_potassium());
            jsonParams.put("nf_sugar_added", mFoodObj.getNf_sugar_added());

            jsonParams.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            jsonParams.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            jsonParams.put("nf_caffeine", mFoodObj.getNf_caffeine());
            jsonParams.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());

            jsonParams.put("nf_choline", mFoodObj.getNf_choline());
            jsonParams.put("nf_copper", mFoodObj.getNf_copper());
            jsonParams.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            jsonParams.put("nf_magnesium", mFoodObj.getNf_magnesium());
            jsonParams.put("nf_niacin", mFoodObj.getNf_niacin());
            jsonParams.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            jsonParams.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            jsonParams.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            jsonParams.put("nf_retinol", mFoodObj.getNf_retinol());
            jsonParams.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            jsonParams.put("nf_selenium", mFoodObj.getNf_selenium());
            jsonParams.put("nf_thiamin", mFoodObj.getNf_thiamin());
            jsonParams.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            jsonParams.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            jsonParams.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            jsonParams.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            jsonParams.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            jsonParams.put("nf_zinc", mFoodObj.getNf_zinc());
            jsonParams.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            jsonParams.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            jsonParams.put("nf_manganese", mFoodObj.getNf_manganese());
            jsonParams.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            jsonParams.put("nf_iron_dv", mFoodObj.getNf_iron());
            jsonParams.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        // Asks WebRequest to show its progress indicator while the call runs.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NUT_ADD_MEAL_URL);
        requestObject.setJsonParams(jsonParams);
        requestObject
                .setOnWebServiceListener(new OnWebServiceListener() {

                    @Override
                    public void onWebServiceSuccess(String responseString) {

                        try {
                            // The response may arrive after the fragment has left the screen.
                            // getString and the LandingScreen casts need an attached fragment, so
                            // a late response is ignored.
                            if (isAdded() && mContext != null) {
                                String tempStr = "";
                                JSONObject jsonResponse;

                                try {
                                    // If "response", "cards" or "server_id" is missing, the rest
                                    // of this block is skipped. The food is still saved locally
                                    // below, but keeps its earlier id.
                                    jsonResponse = new JSONObject(responseString);
                                    JSONObject jsonObject1 = jsonResponse
                                            .getJSONObject("response");

                                    JSONArray jsonArray = jsonObject1.getJSONArray("cards");
                                    ((LandingScreen) mContext)
                                            .showCard(jsonArray);
                                    tempStr = jsonObject1.getString("server_id");
                                    mFoodObj.setID(tempStr);

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                DatabaseHandler db = DatabaseHandler
                                        .getDataBaseHandler(mContext);

                                // The local copy is written only after the server replied,
                                // carrying the server_id returned above.
                                db.addFood2(mFoodObj, mContext);

                                // Only ids starting with "ITD" are also saved to the my-foods and
                                // searched-food tables, with "1" as the last NT_SearchBean value.
                                if (mFoodObj.getItem_id()
                                        .startsWith("ITD")) {
                                    db.addMyFood2(mFoodObj);
                                    db.addSearchedFood(new NT_SearchBean(mFoodObj.getID(), mFoodObj.getItem_id(),
                                            mFoodObj.getItem_name(), mFoodObj.getNf_date(), "1"));

                                }

                                // Counts logged foods until the stored value passes 5. For
                                // example, a stored 5 becomes 6, and from then on the value no
                                // longer changes.
                                int flag = PreferenceUtils.getFoodLogFifthTimePopUP(mContext);
                                if (flag <= 5) {
                                    flag++;
                                    PreferenceUtils.setFoodLogFifthTimePopUP(mContext, flag);
                                }
                                Toast.makeText(mContext, getString(R.string.food_logged),
                                        Toast.LENGTH_SHORT).show();
                                // The number of fragments popped depends on the opening screen:
                                // one for "FoodDiary", two for "FoodSearchNew", and three for any
                                // other value.
                                if (ComingFrom.equalsIgnoreCase("FoodDiary"))
                                    ((LandingScreen) mContext).popOneFragments();
                                else if (ComingFrom.equalsIgnoreCase("FoodSearchNew"))
                                    ((LandingScreen) mContext).popTwoFragments();

                                else ((LandingScreen) mContext).popThreeFragments();
                            }
                        } catch (Exception e) {
                            // Any exception raised while handling the response, including the
                            // LandingScreen casts, is only printed, and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onWebServiceFailure(String responseString) {

                    }
                });

        // The request runs through WebRequest, which calls the listener above with the server's
        // response text.
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();

    }


    /**
     * Static, so any screen can use it; it works on whichever window currently has focus in the
     * given activity.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard with no extra options. When a new unattached View stands in
        // for the focused one, its window token is null.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



}
