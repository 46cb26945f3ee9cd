/*
 * A form screen where the user types nutrition values for a custom food, saves it to the server,
 * then stores it locally and navigates back. onCreateView inflates the layout and calls
 * initializeGUI, which binds the inputs, reads the name, brand and serving details from the
 * arguments, and wires the save button. On save, the click handler checks that calories were
 * entered and builds mFoodObj from the typed values. It then calls addMyFoodToServerTask, which
 * turns mFoodObj into JSON and posts it. Its success callback records the returned server id,
 * writes the food to several local tables, and pops the back stack according to comingFrom.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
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

public class MyCreateFoodModule2 extends Fragment {

    /**
     * These values are filled from the arguments in initializeGUI and read later during save.
     * comingFrom picks how far the success callback pops the back stack. servingPerContainer falls
     * back to "1" in the request when it is null.
     */
    private String description, brandName, servingQty, servingUnit, comingFrom, servingPerContainer, mModuleId,
            mModuleTitle, mCurrentDate;
    /**
     * Read from the nested "bundle" argument. Bundle.getInt gives 0 when the key is missing. On
     * save it is passed to AppUtility.getCurrentDate to find the log date.
     */
    private int currentDateCounter;
    /**
     * Built in the save click handler and read by addMyFoodToServerTask and its callback. The
     * callback writes the server id into it before it is stored locally, so all three steps share
     * this one object.
     */
    private NT_FoodBean mFoodObj;
    private TextView txtViewSave;
    /**
     * There is one input per nutrient. The raw text of each goes into the food bean unchanged, so
     * a field left blank is sent as an empty string. Calories is the only field checked.
     */
    private EditText editViewCalories, editViewprotein, editViewCarbs, editViewSuger, editViewAddedSugar, editViewFat,
            editViewFiber, editViewCalcium, editViewPotassium, editViewVitamin_d, editViewCholine, editViewCopper,
            editViewFolate, editViewMagnesium, editViewNiacin, editViewVitamin_b12, editViewPhosphorus,
            editViewPantothenic_acid, editViewRetinol, editViewRiboflavin, editViewSelenium, editViewThiamin,
            editViewVitamin_e_added, editViewVitamin_a, editViewVitamin_b6, editViewVitamin_k, editViewZinc,
            editViewCarotene_beta, editViewFolic_acid, editViewManganese, editViewIron, editViewVitamin_c, editViewCholesterol,
            editViewSodium;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor. Inputs
     * therefore arrive through getArguments() and not through constructor parameters.
     */
    public MyCreateFoodModule2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> MyCreateFoodModule2 IS OPENED");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.nut_my_create_food_2, container, false);
        initializeGUI(rootView);
        return rootView;
    }

    private void initializeGUI(View rootView) {
        // This analytics event fires each time the view is created, including when the view is
        // rebuilt after returning from the back stack.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerNutritionFactScreen-Open");

        editViewCalories = (EditText) rootView.findViewById(R.id.editText_calories);
        editViewprotein = (EditText) rootView.findViewById(R.id.editText_protein);
        editViewCarbs = (EditText) rootView.findViewById(R.id.editText_carbs);

        editViewSuger = (EditText) rootView.findViewById(R.id.editText_suger);
        editViewAddedSugar = (EditText) rootView.findViewById(R.id.editText_added_suger);

        editViewFat = (EditText) rootView.findViewById(R.id.editText_total_fat);
        editViewFiber = (EditText) rootView.findViewById(R.id.editText_total_fiber);
        editViewCalcium = (EditText) rootView.findViewById(R.id.editText_calcium);
        editViewPotassium = (EditText) rootView.findViewById(R.id.editText_potassium);
        editViewVitamin_d = (EditText) rootView.findViewById(R.id.editText_vitamin_d);
        editViewCholine = (EditText) rootView.findViewById(R.id.editText_choline);
        editViewCopper = (EditText) rootView.findViewById(R.id.editText_copper);
        editViewFolate = (EditText) rootView.findViewById(R.id.editText_folate);
        editViewMagnesium = (EditText) rootView.findViewById(R.id.editText_magnesium);
        editViewNiacin = (EditText) rootView.findViewById(R.id.editText_niacin);
        editViewVitamin_b12 = (EditText) rootView.findViewById(R.id.editText_vitamin_b12);
        editViewPhosphorus = (EditText) rootView.findViewById(R.id.editText_phosphorus);
        editViewPantothenic_acid = (EditText) rootView.findViewById(R.id.editText_pantothenic_acid);
        editViewRetinol = (EditText) rootView.findViewById(R.id.editText_retinol);
        editViewRiboflavin = (EditText) rootView.findViewById(R.id.editText_riboflavin);
        editViewSelenium = (EditText) rootView.findViewById(R.id.editText_selenium);
        editViewThiamin = (EditText) rootView.findViewById(R.id.editText_thiamin);
        editViewVitamin_e_added = (EditText) rootView.findViewById(R.id.editText_vitamin_e);

        editViewVitamin_a = (EditText) rootView.findViewById(R.id.editText_vitamin_a);
        editViewVitamin_b6 = (EditText) rootView.findViewById(R.id.editText_vitamin_b6);
        editViewVitamin_k = (EditText) rootView.findViewById(R.id.editText_vitamin_k);
        editViewZinc = (EditText) rootView.findViewById(R.id.editText_zinc);
        editViewCarotene_beta = (EditText) rootView.findViewById(R.id.editText_carotene_beta);
        editViewFolic_acid = (EditText) rootView.findViewById(R.id.editText_folic_acid);
        editViewManganese = (EditText) rootView.findViewById(R.id.editText_manganese);
        editViewIron = (EditText) rootView.findViewById(R.id.editText_iron);
        editViewVitamin_c = (EditText) rootView.findViewById(R.id.editText_vitamin_c);
        editViewCholesterol = (EditText) rootView.findViewById(R.id.editText_cholesterol);
        editViewSodium = (EditText) rootView.findViewById(R.id.editText_sodium);
        txtViewSave = (TextView) rootView.findViewById(R.id.nut_save);

        // With no arguments, every detail field stays null and currentDateCounter stays 0. The
        // save still runs with a null name and brand.
        if (getArguments() != null) {
            brandName = getArguments().getString("brandName");
            description = getArguments().getString("description");
            servingQty = getArguments().getString("servingQty");
            servingUnit = getArguments().getString("servingUnit");
            comingFrom = getArguments().getString("comingFrom");
            servingPerContainer = getArguments().getString("servingPerContainer");

            // The date counter and meal module come from a nested bundle. If the nested bundle is
            // absent, the top-level fallback below is not tried, and the module id and title stay
            // null.
            Bundle bundle = getArguments().getBundle("bundle");
            if (bundle != null) {
                currentDateCounter = bundle.getInt("selectedDateCounter");
                mModuleId = bundle.getString("moduleId");
                mModuleTitle = bundle.getString("moduleTitle");
                // Fall back to the top-level arguments when the nested bundle has no module
                if (mModuleId == null && mModuleTitle == null) {
                    mModuleId = getArguments().getString("moduleId");
                    mModuleTitle = getArguments().getString("moduleTitle");
                }
            }
        }

        txtViewSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The texts are read at click time, so the latest edits are always used. Nothing
                // is cached between clicks.
                String tmpCalories = editViewCalories.getText().toString();
                String tmpProtien = editViewprotein.getText().toString();
                String tmpCarb = editViewCarbs.getText().toString();
                String tmpSugar = editViewSuger.getText().toString();
                String tmpAddedSugar = editViewAddedSugar.getText().toString();
                String tmpFat = editViewFat.getText().toString();
                String tmpFiber = editViewFiber.getText().toString();
                String tmpCalcium = editViewCalcium.getText().toString();
                String tmpPotassium = editViewPotassium.getText().toString();
                String tmpVitamin_d = editViewVitamin_d.getText().toString();
                String tmpCholine = editViewCholine.getText().toString();
                String tmpCopper = editViewCopper.getText().toString();
                String tmpFolate = editViewFolate.getText().toString();
                String tmpMagnesium = editViewMagnesium.getText().toString();
                String tmpNiacin = editViewNiacin.getText().toString();
                String tmpVitamin_b12 = editViewVitamin_b12.getText().toString();
                String tmpPhosphorus = editViewPhosphorus.getText().toString();
                String tmpPantothenic_acid = editViewPantothenic_acid.getText().toString();
                String tmpRetinol = editViewRetinol.getText().toString();
                String tmpRiboflavin = editViewRiboflavin.getText().toString();
                String tmpSelenium = editViewSelenium.getText().toString();
                String tmpThiamin = editViewThiamin.getText().toString();
                String tmpVitamin_e_added = editViewVitamin_e_added.getText().toString();
                String tmpVitamin_a = editViewVitamin_a.getText().toString();
                String tmpVitamin_b6 = editViewVitamin_b6.getText().toString();
                String tmpVitamin_k = editViewVitamin_k.getText().toString();
                String tmpZinc = editViewZinc.getText().toString();
                String tmpCarotene_beta = editViewCarotene_beta.getText().toString();
                String tmpFolic_acid = editViewFolic_acid.getText().toString();
                String tmpManganese = editViewManganese.getText().toString();
                String tmpIron = editViewIron.getText().toString();
                String tmpVitamin_c = editViewVitamin_c.getText().toString();
                String tmpCholesterol = editViewCholesterol.getText().toString();
                String tmpSodium = editViewSodium.getText().toString();


                // An empty calories field shows a dialog and stops the save before any bean,
                // preference or request is touched.
                if (tmpCalories.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {

                    showDoalogPopUp(getString(R.string.enter_calories));
                    return;
                }

                String item_id = NutUtility.getItemID();
                String brand_name = brandName;
                String item_name = description;
                String nf_serving_size_qty = servingQty;
                String nf_serving_size_unit = servingUnit;


                // The constructor takes its values by position. Zeros and empty strings fill the
                // nutrients this screen does not collect. A value placed one slot off would be
                // stored under the wrong nutrient without any error.
                mFoodObj = new NT_FoodBean("", item_id, item_name, "0", brand_name, tmpCalories,
                        tmpFat, "0", "0", "0", "0", tmpCholesterol, tmpSodium,
                        tmpCarb, tmpSugar, tmpProtien, nf_serving_size_qty, nf_serving_size_unit,
                        "", "0", "0", "0", "0", "0", "0", "", tmpFiber, tmpCalcium, "", "", "", "", tmpPotassium, tmpAddedSugar, tmpVitamin_d, "",
                        "", "", tmpCholine, tmpCopper, tmpFolate, tmpMagnesium, tmpNiacin, tmpVitamin_b12, tmpPhosphorus, tmpPantothenic_acid, tmpRetinol,
                        tmpRiboflavin, tmpSelenium, tmpThiamin, tmpVitamin_e_added, "", tmpVitamin_a, tmpVitamin_b6, tmpVitamin_k, tmpZinc, tmpCarotene_beta, tmpFolic_acid, tmpManganese, "", tmpIron, tmpVitamin_c);

                // Only element 1 of the returned array is kept. That same date string goes on the
                // bean and, after a successful save, on the search-history entry.
                String currDate[] = AppUtility.getCurrentDate(currentDateCounter);
                mCurrentDate = currDate[1];

                // Both the module id and the title are stored on the bean. addMyFoodToServerTask
                // sends only one of them, depending on whether the id is usable.
                mFoodObj.setNf_type_personal(mModuleId);
                mFoodObj.setNf_date(mCurrentDate);
                mFoodObj.setNf_type(mModuleTitle);
                // String.valueOf(1.0F) is "1.0". addMyFoodToServerTask parses it back to 1.0 for
                // user_serving_Size.
                mFoodObj.setNf_totalItem(String.valueOf(1.0F));

                // The stored counter goes up by one per save while it is 5 or less, so it stops at
                // 6. For example, 5 becomes 6, and the next save sees 6 and leaves it alone. It is
                // updated before the request is sent, so it counts attempts whether or not the
                // server accepts them.
                int foodLogFifthTimePopUP = PreferenceUtils.getFoodLogFifthTimePopUP(getActivity());
                if (foodLogFifthTimePopUP <= 5) {
                    foodLogFifthTimePopUP = foodLogFifthTimePopUP + 1;
                    PreferenceUtils.setFoodLogFifthTimePopUP(getActivity(), foodLogFifthTimePopUP);
                }
                addMyFoodToServerTask();
            }
        });
    }

    /**
     * Must run after the save click handler has built mFoodObj, since every field of the request
     * is read from it. The request is sent asynchronously, and its result is handled in the
     * listener set below.
     */
    private void addMyFoodToServerTask() {

        // Starts at 1 so that the request still carries a serving count if the total-item text
        // cannot be parsed.
        float serving_size_quantity = 1;
        String tmp = mFoodObj.getNf_totalItem();
        try {
            serving_size_quantity = Float.parseFloat(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The log time is set on the bean before the JSON is built, so that log_time below reads
        // this value.
        String currDateTime = AppUtility.getDeviceLocalTime();
        mFoodObj.setFoodLogTime(currDateTime);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "48");
            // An empty bean id is sent as "0". A bean built by the save handler gets its id only
            // after the server replies.
            jsonObject.put("server_id", mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID());
            jsonObject.put("item_id", mFoodObj.getItem_id());

            jsonObject.put("item_name", mFoodObj.getItem_name());
            jsonObject.put("brand_id", mFoodObj.getBrand_id());
            jsonObject.put("brand_name", mFoodObj.getBrand_name());

            jsonObject.put("nf_calories", mFoodObj.getNf_calories());
            jsonObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            jsonObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            jsonObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            jsonObject.put("nf_sodium", mFoodObj.getNf_sodium());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            jsonObject.put("nf_total_fat", mFoodObj.getNf_total_fat());

            jsonObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            jsonObject.put("nf_sugars", mFoodObj.getNf_sugars());
            jsonObject.put("nf_protein", mFoodObj.getNf_protein());

            // The vitamin A value is fixed for a custom food. Servings per container comes from
            // the previous screen and is one when that argument is absent.
            jsonObject.put("nf_vitamin_a_dv", "");
            // servingPerContainer is the raw argument string. It is sent as-is when present.
            jsonObject.put("nf_servings_per_container", servingPerContainer == null ? "1" : servingPerContainer);

            jsonObject.put("nf_serving_size_qty", mFoodObj.getNf_serving_size_qty());
            jsonObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            jsonObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());

            jsonObject.put("date", mFoodObj.getNf_date());
            jsonObject.put("day", mFoodObj.getNf_day());
            jsonObject.put("month", mFoodObj.getNf_month());

            jsonObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            jsonObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());

            // This is put as a float, not a string, unlike most other fields in this request.
            jsonObject.put("user_serving_Size", serving_size_quantity);
            jsonObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            jsonObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            jsonObject.put("isActive", "1");
            jsonObject.put("is_favourite", "0");
            jsonObject.put("log_time", mFoodObj.getFoodLogTime());
            jsonObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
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

            // The request carries either "type" or "personal_meal_type_id", never both. A null id,
            // an empty id, or the literal text "null" sends the module title as "type". Any other
            // id, for example "12", is sent as personal_meal_type_id, and the title is left out.
            if (mModuleId == null || mModuleId.equals("null") || mModuleId.isEmpty()) {
                jsonObject.put("type", mFoodObj.getNf_type());
            } else {
                jsonObject.put("personal_meal_type_id", mModuleId);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Progress is shown while the request runs, and the activity is the request's context. The
        // URL is the add-meal endpoint shared through AppConstant.
        RequestObject req_obj = new RequestObject();
        req_obj.set_context(getActivity());
        req_obj.set_progressVisibility(true);
        req_obj.set_url(AppConstant.NUT_ADD_MEAL_URL);
        req_obj.setJsonParams(jsonObject);

        req_obj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String _resp) {
                try {
                    // This analytics event fires before the attachment check, so it is logged even
                    // when the fragment has already left the screen.
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                            "FoodTrackerQuickFood-Added");
                    // If the fragment is detached, the callback stops here. In that case no local
                    // rows are written and no navigation happens.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    try {
                        // The expected reply has the shape {"response": {"cards": [...],
                        // "server_id": ...}}. showCard runs before server_id is read, so a reply
                        // without "cards" also leaves the bean id unset. A JSONException is only
                        // logged, and the local save continues with whatever id the bean holds.
                        JSONObject jsonObject = new JSONObject(_resp);
                        JSONObject json_resp = jsonObject
                                .getJSONObject("response");
                        JSONArray json_arr = json_resp.getJSONArray("cards");

                        ((LandingScreen) getActivity()).showCard(json_arr);

                        mFoodObj.setID(json_resp.getString("server_id"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These writes come after the server id is copied into mFoodObj, so the local
                    // rows carry the server's id when the reply held one.
                    DatabaseHandler dbHelper = DatabaseHandler
                            .getDataBaseHandler(getActivity());
                    dbHelper.addFood2(mFoodObj, getActivity());
                    dbHelper.addMyFood2(mFoodObj);

                    // The search entry reuses the date computed in the save handler, not the
                    // current time.
                    NT_SearchBean obj = new NT_SearchBean(mFoodObj.getID(), mFoodObj.getItem_id(), mFoodObj.getItem_name(), mCurrentDate, "1");

                    dbHelper.addSearchedFood(obj);

                    Toast.makeText(getActivity(), getString(R.string.food_logged), Toast.LENGTH_SHORT).show();

                    // How far to pop depends on which screen opened this flow. "FoodDiary" pops
                    // two fragments. "mainLogScreen" and "FoodSearch" pop three. "RecipeCreate"
                    // pops five. Any other non-null value pops four. "HomeScreen" clears the stack
                    // and opens FoodDiaryFragment. A null comingFrom throws, and the outer catch
                    // skips the navigation and the flag reset below.
                    if (comingFrom.equals("FoodDiary")) {
                        ((LandingScreen) getActivity()).popTwoFragments();
                    } else if (comingFrom.equals("mainLogScreen")
                            || comingFrom.equals("FoodSearch")) {
                        ((LandingScreen) getActivity()).popThreeFragments();
                    } else if (comingFrom.equals("RecipeCreate")) {
                        ((LandingScreen) getActivity()).popFiveFragments();
                    } else if (comingFrom.equals("HomeScreen")) {
                        ((LandingScreen) getActivity()).popAllFragmentFromStack();
                        ((LandingScreen) getActivity()).moveToFragment(new FoodDiaryFragment(), null, true);
                    } else {
                        ((LandingScreen) getActivity()).popFourFragments();
                    }

                    // Navigation may have detached this fragment, so the activity is checked again
                    // before the preferences are written.
                    if (getActivity() != null) {
                        PreferenceUtils.setThreeNoLog(getActivity(), false);
                        PreferenceUtils.setTenNoLog(getActivity(), false);
                    }

                } catch (Exception e) {
                    // Any exception in the success path ends up here, including a cast failure
                    // when the host is not a LandingScreen. Steps after the failing one are
                    // skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String _error) {
            }
        });

        // The call returns before the server replies. The save outcome is handled only in the
        // listener above.
        new WebRequest(req_obj).sendRequestToServer();
    }

    /**
     * Shows the message through NutUtility, using the host activity.
     */
    private void showDoalogPopUp(String text) {
        NutUtility.showDoalogPopUp(getActivity(), text);
    }
}
