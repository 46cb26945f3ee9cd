package com.syrerio.view.fragments;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
 * Form for editing an ingredient's nutrient values. Saving requires every field to be filled,
 * appends the food to the recipe creator's shared list and returns to the previous screen.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {


    /**
     * Decides the is_favourite flag sent to the server and whether a successful reply also writes
     * a local favourite row.
     */
    private boolean isFavorite = false;
    /**
     * Must be set before saving or syncing. Every path here dereferences it without a null check.
     */
    public NT_FoodBean mFoodObj;
    private DatabaseHandler mDataHandler;
    private EditText txtViewAddedSugar,
            txtViewCalcium,
            txtViewCarbohydrates,
            txtViewCaroteneBeta,
            txtViewCholesterol,
            txtViewCholine,
            txtViewCopper,
            txtViewFiber,
            txtViewFolateB9,
            txtViewFolicAcid,
            txtViewIron,
            txtViewMagnesium,
            txtViewManganese,
            txtViewMonounSaturated,
            txtViewNetCarbs,
            txtViewNiacin,
            txtViewNutFacts,
            txtViewPantothenicAcid,
            txtViewPhosphorus,
            txtViewPolyunSaturated,
            txtViewPotassium,
            txtViewProtein,
            txtViewRetinol,
            txtViewRiboflavin,
            txtViewSaturated,
            txtViewSelenium,
            txtViewSodium,
            txtViewSugar,
            txtViewSugarAlcohols,
            txtViewThiamine,
            txtViewTotalfat,
            txtViewTrans,
            txtViewVitaminA,
            txtViewVitaminB12,
            txtViewVitaminB6,
            txtViewVitaminC,
            txtViewVitaminD,
            txtViewVitaminE,
            txtViewVitaminK,
            txtViewZinc;

    /**
     * Reads all 40 fields up front and then validates them in a fixed order. The food is added
     * only when none is empty.
     */
    private void checkContentValueThenSave() {
        String txtViewNutrionFactsStr = txtViewNutFacts.getText().toString();
        String txtViewTotalfatStr = txtViewTotalfat.getText().toString();
        String txtViewSaturatedStr = txtViewSaturated.getText().toString();
        String txtViewPolyUnSaturatedStr = txtViewPolyunSaturated.getText().toString();
        String txtViewMonoUnSaturatedStr = txtViewMonounSaturated.getText().toString();
        String txtViewTransStr = txtViewTrans.getText().toString();
        String txtViewCholesterolStr = txtViewCholesterol.getText().toString();
        String txtViewSodiumStr = txtViewSodium.getText().toString();
        String txtViewProtienStr = txtViewProtein.getText().toString();
        String txtViewCarbohydratesStr = txtViewCarbohydrates.getText().toString();
        String txtViewSugarStr = txtViewSugar.getText().toString();
        String txtViewFiberStr = txtViewFiber.getText().toString();
        String txtViewCalciumStr = txtViewCalcium.getText().toString();
        String txtViewPotassiumStr = txtViewPotassium.getText().toString();
        String txtViewAddedSugarStr = txtViewAddedSugar.getText().toString();
        String txtViewSugarAlcoholsStr = txtViewSugarAlcohols.getText().toString();
        String txtViewNetCarbsStr = txtViewNetCarbs.getText().toString();
        String txtViewIronStr = txtViewIron.getText().toString();
        String txtViewFolicAcidStr = txtViewFolicAcid.getText().toString();
        String txtViewVitaminAStr = txtViewVitaminA.getText().toString();
        String txtViewVitaminCStr = txtViewVitaminC.getText().toString();
        String txtViewVitaminDStr = txtViewVitaminD.getText().toString();
        String txtViewVitaminEStr = txtViewVitaminE.getText().toString();
        String txtViewVitaminKStr = txtViewVitaminK.getText().toString();
        String txtViewThiamineStr = txtViewThiamine.getText().toString();
        String txtViewRiboflavinStr = txtViewRiboflavin.getText().toString();
        String txtViewNiacinStr = txtViewNiacin.getText().toString();
        String txtViewCholineStr = txtViewCholine.getText().toString();
        String txtViewPantothenicAcidStr = txtViewPantothenicAcid.getText().toString();
        String txtViewVitaminB6Str = txtViewVitaminB6.getText().toString();
        String txtViewFolateB9Str = txtViewFolateB9.getText().toString();
        String txtViewVitaminB12Str = txtViewVitaminB12.getText().toString();
        String ttxtViewRetinolStr = txtViewRetinol.getText().toString();
        String txtViewPhosphorusStr = txtViewPhosphorus.getText().toString();
        String txtViewMagnesiumStr = txtViewMagnesium.getText().toString();
        String txtViewZincStr = txtViewZinc.getText().toString();
        String txtViewCopperStr = txtViewCopper.getText().toString();
        String txtViewManganeseStr = txtViewManganese.getText().toString();
        String txtViewSeleniumStr = txtViewSelenium.getText().toString();
        String txtViewCaroteneBetaStr = txtViewCaroteneBeta.getText().toString();

        // The checks run in this order and stop at the first empty field, so the user sees one
        // message at a time. All 40 fields must be non-empty before anything is stored.
        // TextUtils.isEmpty only rejects an empty string, so spaces or non-numeric text pass.
        if (TextUtils.isEmpty(txtViewNutrionFactsStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calories));
        } else if (TextUtils.isEmpty(txtViewTotalfatStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_total_fat));
        } else if (TextUtils.isEmpty(txtViewSaturatedStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_saturated_fat));
        } else if (TextUtils.isEmpty(txtViewPolyUnSaturatedStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_polyunsaturated_fat));
        } else if (TextUtils.isEmpty(txtViewMonoUnSaturatedStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_monosaturated_fat));
        } else if (TextUtils.isEmpty(txtViewTransStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.plase_enter_trans_fat));
        } else if (TextUtils.isEmpty(txtViewCholesterolStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_cholesterol));
        } else if (TextUtils.isEmpty(txtViewSodiumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sodium));
        } else if (TextUtils.isEmpty(txtViewProtienStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_protien));
        } else if (TextUtils.isEmpty(txtViewCarbohydratesStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carbohydrates));
        } else if (TextUtils.isEmpty(txtViewSugarStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar));
        } else if (TextUtils.isEmpty(txtViewFiberStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_fiber));
        } else if (TextUtils.isEmpty(txtViewCalciumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_calcium_value));
        } else if (TextUtils.isEmpty(txtViewPotassiumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_potassium));
        } else if (TextUtils.isEmpty(txtViewAddedSugarStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_added_sugar));
        } else if (TextUtils.isEmpty(txtViewSugarAlcoholsStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_sugar_alcohols));
        } else if (TextUtils.isEmpty(txtViewNetCarbsStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_net_carbs));
        } else if (TextUtils.isEmpty(txtViewIronStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_iron));
        } else if (TextUtils.isEmpty(txtViewFolicAcidStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folic_acid));
        } else if (TextUtils.isEmpty(txtViewVitaminAStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_a_rae));
        } else if (TextUtils.isEmpty(txtViewVitaminCStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_c));
        } else if (TextUtils.isEmpty(txtViewVitaminDStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_d_mcg));
        } else if (TextUtils.isEmpty(txtViewVitaminEStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_e_alpha_tocopherol));
        } else if (TextUtils.isEmpty(txtViewVitaminKStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_k));
        } else if (TextUtils.isEmpty(txtViewThiamineStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_thiamine));
        } else if (TextUtils.isEmpty(txtViewRiboflavinStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_riboflavin));
        } else if (TextUtils.isEmpty(txtViewNiacinStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_niacin));
        } else if (TextUtils.isEmpty(txtViewCholineStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_choline));
        } else if (TextUtils.isEmpty(txtViewPantothenicAcidStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_pantothenic_acid));
        } else if (TextUtils.isEmpty(txtViewVitaminB6Str)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b6));
        } else if (TextUtils.isEmpty(txtViewFolateB9Str)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_folate_dfe));
        } else if (TextUtils.isEmpty(txtViewVitaminB12Str)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_vitamin_b12));
        } else if (TextUtils.isEmpty(ttxtViewRetinolStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_retinol));
        } else if (TextUtils.isEmpty(txtViewPhosphorusStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_phosphorus));
        } else if (TextUtils.isEmpty(txtViewMagnesiumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_magnesium));
        } else if (TextUtils.isEmpty(txtViewZincStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_zinc));
        } else if (TextUtils.isEmpty(txtViewCopperStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_copper));
        } else if (TextUtils.isEmpty(txtViewManganeseStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_manganese));
        } else if (TextUtils.isEmpty(txtViewSeleniumStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_selenium));
        } else if (TextUtils.isEmpty(txtViewCaroteneBetaStr)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_carotene_beta));
        } else {
            // hide_keyboard dereferences the activity, so it is only called while one is attached.
            if (getActivity() != null)
                hide_keyboard(getActivity());

            // Focus is cleared before the ingredient is stored and the fragment is popped, so this
            // listener's focus handling runs while the form is still on screen.
            clearFocusFromAllFields();
            // The same mFoodObj instance is appended to a static list that outlives this fragment.
            // Nothing checks whether it is already there, so saving twice adds it twice.
            RecipeCreatorNewFragment.barCodeFoodArrayList.add(mFoodObj);

            Toast.makeText(getActivity(), getString(R.string.ingredients_added), Toast.LENGTH_SHORT).show();
            // Popping needs a LandingScreen host. The cast fails for any other activity, and the
            // check avoids calling it after detachment.
            if (isAdded() && getActivity() != null) {
                ((LandingScreen) getActivity()).popOneFragments();
            }
        }
    }

    /**
     * Hides the soft keyboard for the given activity. The activity must not be null.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService can return null, in which case nothing is hidden.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the full nutrient payload from mFoodObj and posts it as a favourite meal. Numeric
     * serving values that cannot be parsed fall back to 1.
     */
    private void addFavFoodToServerTask() {
        String itemSize = mFoodObj.getNf_totalItem();
        float user_serving_size;
        try {
            // Falls back to one serving when the item count is missing or unparseable. A null
            // string also lands here because the catch takes any Exception. For example, "2.5"
            // gives 2.5 and "abc" gives 1.
            user_serving_size = Float.parseFloat(itemSize);
        } catch (Exception e) {
            e.printStackTrace();
            user_serving_size = 1;
        }
        float serving_size_qty = 1;
        try {
            // Keeps the default of 1 when the quantity is missing or not a number.
            serving_size_qty = Float.parseFloat(mFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mainObject.put("clinic_id", "48");
            // getID() must not be null. A NullPointerException here is not caught by the
            // JSONException handler and ends the method before any request is sent. An empty ID is
            // sent as "0".
            mainObject.put("server_id", mFoodObj.getID().equalsIgnoreCase("") ? "0" : mFoodObj.getID());
            mainObject.put("item_id", mFoodObj.getItem_id());
            mainObject.put("item_name", mFoodObj.getItem_name());
            mainObject.put("brand_id", mFoodObj.getBrand_id());
            mainObject.put("brand_name", mFoodObj.getBrand_name());
            mainObject.put("nf_calories", mFoodObj.getNf_calories());
            mainObject.put("nf_calories_from_fat", mFoodObj.getNf_calories_from_fat());
            mainObject.put("nf_saturated_fat", mFoodObj.getNf_saturated_fat());
            mainObject.put("nf_cholesterol", mFoodObj.getNf_cholesterol());
            mainObject.put("nf_sodium", mFoodObj.getNf_sodium());
            mainObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mainObject.put("nf_total_fat", mFoodObj.getNf_total_fat());
            mainObject.put("nf_dietary_fiber", mFoodObj.getNf_dietary_fiber());
            mainObject.put("nf_sugars", mFoodObj.getNf_sugars());
            mainObject.put("nf_protein", mFoodObj.getNf_protein());
            mainObject.put("nf_vitamin_a_dv", "");
            mainObject.put("nf_calcium_dv", mFoodObj.getNf_calcium());
            // Always sent as one serving per container, whatever the food object holds.
            mainObject.put("nf_servings_per_container", "1");
            // Sent as a float, unlike most fields, which go as the getters' values.
            mainObject.put("nf_serving_size_qty", serving_size_qty);
            mainObject.put("nf_serving_size_unit", mFoodObj.getNf_serving_size_unit());
            mainObject.put("nf_total_carbohydrate", mFoodObj.getNf_total_carbohydrate());
            mainObject.put("date", mFoodObj.getNf_date());
            mainObject.put("day", mFoodObj.getNf_day());
            mainObject.put("month", mFoodObj.getNf_month());
            mainObject.put("type", mFoodObj.getNf_type());
            mainObject.put("remote_db_id", mFoodObj.getNf_remote_db_id());
            mainObject.put("remote_db_key", mFoodObj.getNf_remote_db_key());
            mainObject.put("user_serving_Size", user_serving_size);
            mainObject.put("nf_polyunsaturated_fat", mFoodObj.getNf_polyunsaturated_fat());
            mainObject.put("nf_monounsaturated_fat", mFoodObj.getNf_monounsaturated_fat());
            // Always sent as inactive. Only is_favourite varies with the fragment state.
            mainObject.put("isActive", "0");
            mainObject.put("is_favourite", isFavorite ? "1" : "0");

            mainObject.put("nf_potassium", mFoodObj.getNf_potassium());
            mainObject.put("nf_sugar_added", mFoodObj.getNf_sugar_added());
            mainObject.put("nf_vitamin_d_mcg", mFoodObj.getNf_vitamin_d_mcg());
            mainObject.put("nf_sugar_alcohol", mFoodObj.getNf_sugar_alcohol());
            mainObject.put("nf_caffeine", mFoodObj.getNf_caffeine());
            mainObject.put("nf_vitamin_d3", mFoodObj.getNf_vitamin_d3());
            mainObject.put("nf_choline", mFoodObj.getNf_choline());
            mainObject.put("nf_copper", mFoodObj.getNf_copper());
            mainObject.put("nf_folate_dfe", mFoodObj.getNf_folate_dfe());
            mainObject.put("nf_magnesium", mFoodObj.getNf_magnesium());
            mainObject.put("nf_niacin", mFoodObj.getNf_niacin());
            mainObject.put("nf_vitamin_b12", mFoodObj.getNf_vitamin_b12());
            mainObject.put("nf_phosphorus", mFoodObj.getNf_phosphorus());
            mainObject.put("nf_pantothenic_acid", mFoodObj.getNf_pantothenic_acid());
            mainObject.put("nf_retinol", mFoodObj.getNf_retinol());
            mainObject.put("nf_riboflavin", mFoodObj.getNf_riboflavin());
            mainObject.put("nf_selenium", mFoodObj.getNf_selenium());
            mainObject.put("nf_thiamin", mFoodObj.getNf_thiamin());
            mainObject.put("nf_vitamin_e_alpha_tocopherol", mFoodObj.getNf_vitamin_e_alpha_tocopherol());
            mainObject.put("nf_vitamin_e_added", mFoodObj.getNf_vitamin_e_added());
            mainObject.put("nf_vitamin_a_rae", mFoodObj.getNf_vitamin_a_rae());
            mainObject.put("nf_vitamin_b6", mFoodObj.getNf_vitamin_b6());
            mainObject.put("nf_vitamin_k", mFoodObj.getNf_vitamin_k());
            mainObject.put("nf_zinc", mFoodObj.getNf_zinc());
            mainObject.put("nf_carotene_beta", mFoodObj.getNf_carotene_beta());
            mainObject.put("nf_folic_acid", mFoodObj.getNf_folic_acid());
            mainObject.put("nf_manganese", mFoodObj.getNf_manganese());
            mainObject.put("nf_vitamin_a_iu", mFoodObj.getNf_vitamin_a_iu());
            mainObject.put("nf_iron_dv", mFoodObj.getNf_iron());
            mainObject.put("nf_vitamin_c_dv", mFoodObj.getNf_vitamin_c());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mObject = new RequestObject();
        mObject.set_context(getActivity());
        // Shows the progress indicator while the request runs.
        mObject.set_progressVisibility(true);
        mObject.set_url(AppConstant.ADD_FAV_MEAL_URL);
        mObject.setJsonParams(mainObject);
        mObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Skips the local write if the fragment has lost its activity by the time the
                    // reply arrives.
                    if (getActivity() != null) {
                        // The reply must hold a "response" object with a "server_id". Any parse
                        // failure is swallowed, and then the local favourite row is not written.
                        // The row is written only after the server accepts the request, and it is
                        // stored under the server's id.
                        JSONObject mainObject = new JSONObject(result).getJSONObject("response");
                        if (isFavorite)
                            mDataHandler.insertFavoriteMeal(mFoodObj, mainObject.getString("server_id"));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A failed upload leaves the local favourites untouched and gives the user no message.
            @Override
            public void onWebServiceFailure(String msg) {

            }
        });
        WebRequest request = new WebRequest(mObject);
        request.sendRequestToServer();
    }

    /**
     * Asks the server to delete a favourite identified by item name and brand name, then mirrors
     * the deletion locally once the server has answered with success.
     */
    private void deleteFavFoodFromServerTask(final String item_name, final String brand_name) {

        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mainObject.put("item_name", item_name);
            mainObject.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mObject = new RequestObject();
        mObject.set_context(getActivity());
        mObject.set_progressVisibility(true);
        mObject.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        mObject.setJsonParams(mainObject);
        mObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The local favourite is removed only after the server reports success, keyed by
                // item and brand name as on the server. On failure neither side changes.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
            }

            // On failure the local favourite stays in place and the user sees nothing.
            @Override
            public void onWebServiceFailure(String msg) {

            }
        });
        WebRequest request = new WebRequest(mObject);
        request.sendRequestToServer();
    }


}
