/*
 * Turns a common-food nutrition search response into a food record plus a list of selectable
 * serving measures, and requests branded items by id. doParseForCommonFoodServings reads only the
 * first entry of "foods". It collects distinct alt_measures into two parallel lists and enables or
 * disables the serving-size row. It then builds mTempFoodObj from the top-level nf_* fields, which
 * full_nutrients entries override by attribute id. SearchAsyncTask sends a GET for one item id and
 * hands the response to doParseForBrandedServings, or logs an analytics event and shows a toast on
 * failure. The view fields must be set before a parse runs: a null there throws inside the try and
 * ends the parse silently.
 */
package com.syrerio.view.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own focus, click and wheel-picker listener; the parse and request methods here share
 * serving and food state through the fields below.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Serving-size row; the parse makes it clickable and enabled only when the last alt_measures
     * entry was kept, and disables it otherwise.
     */
    private RelativeLayout rLayoutServingSize;
    /**
     * Context used to build the request and show the failure toast; the failure handler checks it
     * for null before any use.
     */
    private Context mContext;
    /**
     * Food record built by the common-food parse; it is assigned only when the parse reaches its
     * end, so an early return or an exception leaves the previous value, or null.
     */
    public NT_FoodBean mTempFoodObj;
    /**
     * Kept serving measures, one per distinct measure name, in response order; replaced by a new
     * list at the start of every parse.
     */
    private ArrayList<FoodServingBean> myFoodServingsArray;
    /**
     * Distinct measure names kept in step with myFoodServingsArray: a name is added here in the
     * same iteration its bean is added there, so index i of both lists refers to the same serving.
     */
    private ArrayList<String> allServingOptions;
    /**
     * Gram weight of the food's default serving; reset to 0 before each read and left at 0 when
     * the key is absent or JSON null.
     */
    private float serving_weight_grams;
    /**
     * Arrow shown next to the serving-size row exactly when that row is enabled.
     */
    private ImageView arrowRightServingsImageView;
    /**
     * Set to true by the success callback of SearchAsyncTask, before the branded response is
     * parsed.
     */
    private boolean isServingsOldAvail;

    /**
     * Parses a common-food response into the serving lists, the row state and mTempFoodObj, in
     * that order; the row state decides whether the nutrient step runs at all.
     */
    private void doParseForCommonFoodServings(String jsonStr) {
        // The lists are fresh on every call so that measures from an earlier food never mix in;
        // they are created before the try, so even malformed JSON leaves them empty rather than
        // stale.
        myFoodServingsArray = new ArrayList<>();
        allServingOptions = new ArrayList<>();

        try {
            // Malformed text throws JSONException here; the catch at the end prints it and returns
            // with mTempFoodObj and the row untouched.
            JSONObject mObjSearch = new JSONObject(jsonStr);
            if (mObjSearch.has("foods")) {
                JSONArray commonFoodsArrayObj = mObjSearch.getJSONArray("foods");
                // Only the first food is used; an empty array skips everything, including the
                // reset of serving_weight_grams, which therefore keeps its old value.
                if (commonFoodsArrayObj != null && commonFoodsArrayObj.length() > 0) {
                    serving_weight_grams = 0;
                    JSONObject mObj = commonFoodsArrayObj.getJSONObject(0);

                    // With org.json, has() is true for a JSON null and getString then returns
                    // "null", so the text comparison is what filters nulls; getDouble also accepts
                    // numeric strings, e.g. "228" becomes 228.0f.
                    if (mObj.has("serving_weight_grams") && mObj.get("serving_weight_grams") != null && !mObj.getString("serving_weight_grams").equalsIgnoreCase("null"))
                        serving_weight_grams = (float) mObj.getDouble("serving_weight_grams");

                    boolean isServingsAvail = false;
                    // getJSONArray throws when alt_measures is missing, which abandons the whole
                    // parse with the row left as it was and no new mTempFoodObj.
                    JSONArray alt_measures = mObj.getJSONArray("alt_measures");
                    // Each entry yields at most one bean; the flag is recomputed for every entry,
                    // so after the loop it reflects only the last entry.
                    for (int p = 0; p < alt_measures.length(); p++) {
                        JSONObject mObj2 = alt_measures.getJSONObject(p);
                        FoodServingBean foodServingCommon_Obj = new FoodServingBean();

                        if (mObj2.has("measure")) {
                            String servingTypeData = mObj2.getString("measure");

                            // Empty names, JSON null and any name containing NLEA are dropped,
                            // e.g. measures "cup", "NLEA serving", "cup" keep only the first
                            // "cup".
                            if (TextUtils.isEmpty(servingTypeData) || servingTypeData.equalsIgnoreCase("null") || (servingTypeData.contains("NLEA"))) {
                                isServingsAvail = false;
                            } else {
                                foodServingCommon_Obj.setServingTypeData(servingTypeData);
                                // contains is a case-sensitive linear search; a repeated name is
                                // dropped and also clears the flag for this entry.
                                if (!allServingOptions.contains(servingTypeData)) {
                                    allServingOptions.add(servingTypeData);
                                    isServingsAvail = true;

                                } else {
                                    isServingsAvail = false;
                                }
                            }
                        } else {
                            isServingsAvail = false;
                        }

                        // Weight, sequence and quantity are read for every entry, even ones that
                        // will be dropped; a missing or null key leaves that setter uncalled, and
                        // getInt truncates a fractional seq such as 2.5 to 2.
                        if (mObj2.has("serving_weight") && mObj2.get("serving_weight") != null && !mObj2.getString("serving_weight").equalsIgnoreCase("null"))
                            foodServingCommon_Obj.setServing_weight((float) mObj2.getDouble("serving_weight"));

                        if (mObj2.has("seq") && mObj2.get("seq") != null && !mObj2.getString("seq").equalsIgnoreCase("null"))
                            foodServingCommon_Obj.setServing_seq(mObj2.getInt("seq"));

                        if (mObj2.has("qty") && mObj2.get("qty") != null && !mObj2.getString("qty").equalsIgnoreCase("null"))
                            foodServingCommon_Obj.setServing_qty((float) mObj2.getDouble("qty"));

                        // Only kept entries reach the list, which keeps it aligned with
                        // allServingOptions.
                        if (isServingsAvail) {
                            myFoodServingsArray.add(foodServingCommon_Obj);
                        }
                    }
                    // Example: measures "cup", "oz", "NLEA serving" keep cup and oz, but the last
                    // entry clears the flag, so the arrow is hidden, the row disabled and the
                    // method returns, while both lists still hold cup and oz.
                    if (isServingsAvail) {
                        arrowRightServingsImageView.setVisibility(View.VISIBLE);
                        rLayoutServingSize.setClickable(true);
                        rLayoutServingSize.setEnabled(true);

                    } else {
                        arrowRightServingsImageView.setVisibility(View.GONE);
                        rLayoutServingSize.setClickable(false);
                        rLayoutServingSize.setEnabled(false);
                        // Returning here skips all nutrient parsing, so mTempFoodObj keeps
                        // whatever it held before this call.
                        return;
                    }

                    // The nf_* defaults are all reassigned below; the attr_id_* defaults of "N/A"
                    // survive unless full_nutrients supplies a usable value.
                    String food_name = "", brand_name = "";
                    String serving_qty = "n/a", serving_unit = "n/a", nf_calories = "N/A", nf_total_fat = "N/A", nf_saturated_fat = "N/A", nf_trans_fatty_acid = "N/A", nf_polyunsaturated_fat = "N/A", nf_monounsaturated_fat = "N/A", nf_cholesterol = "N/A";
                    String nf_sodium = "N/A", nf_total_carbohydrate = "N/A", nf_calories_from_fat = "N/A", nf_protein = "N/A", nf_dietary_fiber = "N/A", nf_calcium_dv = "N/A", nf_sugars = "N/A";
                    String attr_id_303 = "N/A", attr_id_304 = "N/A", attr_id_305 = "N/A", attr_id_306 = "N/A", attr_id_309 = "N/A", attr_id_312 = "N/A", attr_id_315 = "N/A";
                    String attr_id_317 = "N/A", attr_id_318 = "N/A", attr_id_319 = "N/A", attr_id_320 = "N/A", attr_id_321 = "N/A", attr_id_323 = "N/A", attr_id_324 = "N/A", attr_id_325 = "N/A";
                    String attr_id_401 = "N/A", attr_id_404 = "N/A", attr_id_405 = "N/A", attr_id_406 = "N/A", attr_id_410 = "N/A", attr_id_416 = "N/A", attr_id_418 = "N/A", attr_id_421 = "N/A";
                    String attr_id_430 = "N/A", attr_id_431 = "N/A", attr_id_435 = "N/A", attr_id_539 = "N/A", attr_id_573 = "N/A";
                    String attr_id_299 = "N/A", attr_id_262 = "N/A";

                    // food_name becomes "" when absent, "N/A" when JSON null, and otherwise the
                    // text as given.
                    if (mObj.has("food_name")) {
                        if (mObj.getString("food_name").equalsIgnoreCase("null")) {
                            food_name = "N/A";
                        } else {
                            food_name = mObj.getString("food_name");
                        }
                    } else {
                        food_name = "";
                    }

                    // brand_name becomes "" whether absent or JSON null, so only non-empty text
                    // marks a branded entry.
                    if (mObj.has("brand_name") && !mObj.getString("brand_name").equalsIgnoreCase("null")) {
                        brand_name = mObj.getString("brand_name");
                    } else {
                        brand_name = "";
                    }

                    // serving_qty becomes "n/a" when absent and "" when JSON null, while
                    // serving_unit uses "n/a" and "N/A"; code comparing these strings must match
                    // each field's own markers.
                    if (mObj.has("serving_qty")) {
                        if (!mObj.getString("serving_qty").equalsIgnoreCase("null")) {
                            serving_qty = mObj.getString("serving_qty");
                        } else {
                            serving_qty = "";
                        }
                    } else {
                        serving_qty = "n/a";
                    }

                    if (mObj.has("serving_unit")) {
                        if (mObj.getString("serving_unit").equalsIgnoreCase("null")) {
                            serving_unit = "N/A";
                        } else {
                            serving_unit = mObj.getString("serving_unit");
                        }

                    } else {
                        serving_unit = "n/a";
                    }

                    // Every nf_* block follows this rule: absent, empty or JSON null gives "N/A";
                    // otherwise the JSON text is kept as is, e.g. 52 becomes "52" and 0.17 becomes
                    // "0.17".
                    if (mObj.has("nf_calories")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_calories")) || mObj.getString("nf_calories").equalsIgnoreCase("null"))
                            nf_calories = "N/A";
                        else
                            nf_calories = mObj.getString("nf_calories");
                    } else {
                        nf_calories = "N/A";
                    }

                    if (mObj.has("nf_total_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_total_fat")) || mObj.getString("nf_total_fat").equalsIgnoreCase("null"))
                            nf_total_fat = "N/A";
                        else
                            nf_total_fat = mObj.getString("nf_total_fat");
                    } else {
                        nf_total_fat = "N/A";
                    }

                    if (mObj.has("nf_saturated_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_saturated_fat")) || mObj.getString("nf_saturated_fat").equalsIgnoreCase("null"))
                            nf_saturated_fat = "N/A";
                        else
                            nf_saturated_fat = mObj.getString("nf_saturated_fat");
                    } else {
                        nf_saturated_fat = "N/A";
                    }

                    if (mObj.has("nf_polyunsaturated_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_polyunsaturated_fat")) || mObj.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null"))
                            nf_polyunsaturated_fat = "N/A";
                        else
                            nf_polyunsaturated_fat = mObj.getString("nf_polyunsaturated_fat");
                    } else {
                        nf_polyunsaturated_fat = "N/A";
                    }

                    if (mObj.has("nf_trans_fatty_acid")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_trans_fatty_acid")) || mObj.getString("nf_trans_fatty_acid").equalsIgnoreCase("null"))
                            nf_trans_fatty_acid = "N/A";
                        else
                            nf_trans_fatty_acid = mObj.getString("nf_trans_fatty_acid");
                    } else {
                        nf_trans_fatty_acid = "N/A";
                    }

                    if (mObj.has("nf_monounsaturated_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_monounsaturated_fat")) || mObj.getString("nf_monounsaturated_fat").equalsIgnoreCase("null"))
                            nf_monounsaturated_fat = "N/A";
                        else
                            nf_monounsaturated_fat = mObj.getString("nf_monounsaturated_fat");
                    } else {
                        nf_monounsaturated_fat = "N/A";
                    }

                    if (mObj.has("nf_cholesterol")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_cholesterol")) || mObj.getString("nf_cholesterol").equalsIgnoreCase("null"))
                            nf_cholesterol = "N/A";
                        else
                            nf_cholesterol = mObj.getString("nf_cholesterol");
                    } else {
                        nf_cholesterol = "N/A";
                    }

                    if (mObj.has("nf_sodium")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_sodium")) || mObj.getString("nf_sodium").equalsIgnoreCase("null"))
                            nf_sodium = "N/A";
                        else
                            nf_sodium = mObj.getString("nf_sodium");
                    } else {
                        nf_sodium = "N/A";
                    }

                    if (mObj.has("nf_total_carbohydrate")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_total_carbohydrate")) || mObj.getString("nf_total_carbohydrate").equalsIgnoreCase("null"))
                            nf_total_carbohydrate = "N/A";
                        else
                            nf_total_carbohydrate = mObj.getString("nf_total_carbohydrate");
                    } else {
                        nf_total_carbohydrate = "N/A";
                    }

                    if (mObj.has("nf_sugars")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_sugars")) || mObj.getString("nf_sugars").equalsIgnoreCase("null"))
                            nf_sugars = "N/A";
                        else
                            nf_sugars = mObj.getString("nf_sugars");
                    } else {
                        nf_sugars = "N/A";
                    }

                    if (mObj.has("nf_protein")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_protein")) || mObj.getString("nf_protein").equalsIgnoreCase("null"))
                            nf_protein = "N/A";
                        else
                            nf_protein = mObj.getString("nf_protein");
                    } else {
                        nf_protein = "N/A";
                    }

                    if (mObj.has("nf_calcium_dv")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_calcium_dv")) || mObj.getString("nf_calcium_dv").equalsIgnoreCase("null"))
                            nf_calcium_dv = "N/A";
                        else
                            nf_calcium_dv = mObj.getString("nf_calcium_dv");
                    } else {
                        nf_calcium_dv = "N/A";
                    }

                    if (mObj.has("nf_dietary_fiber")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_dietary_fiber")) || mObj.getString("nf_dietary_fiber").equalsIgnoreCase("null"))
                            nf_dietary_fiber = "N/A";
                        else
                            nf_dietary_fiber = mObj.getString("nf_dietary_fiber");
                    } else {
                        nf_dietary_fiber = "N/A";
                    }

                    if (mObj.has("nf_calories_from_fat")) {
                        if (TextUtils.isEmpty(mObj.getString("nf_calories_from_fat")) || mObj.getString("nf_calories_from_fat").equalsIgnoreCase("null"))
                            nf_calories_from_fat = "N/A";
                        else
                            nf_calories_from_fat = mObj.getString("nf_calories_from_fat");
                    } else {
                        nf_calories_from_fat = "N/A";
                    }


                    // full_nutrients values override the top-level nf_* values by nutrient attribute id
                    if (mObj.has("full_nutrients")) {
                        // An entry without attr_id or value throws and ends the parse before
                        // mTempFoodObj is built; getString turns a numeric id such as 203 into
                        // "203", so the string cases match.
                        JSONArray full_nutrients = mObj.getJSONArray("full_nutrients");
                        for (int g = 0; g < full_nutrients.length(); g++) {
                            JSONObject mObj3 = full_nutrients.getJSONObject(g);
                            String attr_id = mObj3.getString("attr_id");
                            String nutrientDataValue = mObj3.getString("value");
                            // An empty or null value leaves the earlier value in place, and a
                            // later entry with the same id overwrites an earlier one; e.g. a
                            // top-level nf_protein of "3.1" and an entry {203, 3.2} give "3.2".
                            if (!TextUtils.isEmpty(nutrientDataValue) && !nutrientDataValue.equalsIgnoreCase("null")) {
                                switch (attr_id) {
                                    case "203":
                                        nf_protein = nutrientDataValue;
                                        break;
                                    case "204":
                                        nf_total_fat = nutrientDataValue;
                                        break;
                                    case "205":
                                        nf_total_carbohydrate = nutrientDataValue;
                                        break;
                                    case "208":
                                        nf_calories = nutrientDataValue;
                                        break;
                                    case "262":
                                        attr_id_262 = nutrientDataValue;
                                        break;
                                    case "269": // sugar
                                        nf_sugars = nutrientDataValue;
                                        break;
                                    case "291":
                                        nf_dietary_fiber = nutrientDataValue;
                                        break;
                                    case "299":
                                        attr_id_299 = nutrientDataValue;
                                        break;
                                    case "301":
                                        nf_calcium_dv = nutrientDataValue;
                                        break;
                                    case "303":
                                        attr_id_303 = nutrientDataValue;
                                        break;
                                    case "304":
                                        attr_id_304 = nutrientDataValue;
                                        break;
                                    case "305":
                                        attr_id_305 = nutrientDataValue;
                                        break;
                                    case "306":
                                        attr_id_306 = nutrientDataValue;
                                        break;
                                    case "307":
                                        nf_sodium = nutrientDataValue;
                                        break;
                                    case "309":
                                        attr_id_309 = nutrientDataValue;
                                        break;
                                    case "312":
                                        attr_id_312 = nutrientDataValue;
                                        break;
                                    case "315":
                                        attr_id_315 = nutrientDataValue;
                                        break;
                                    case "317":
                                        attr_id_317 = nutrientDataValue;
                                        break;
                                    case "318":
                                        attr_id_318 = nutrientDataValue;
                                        break;
                                    case "319":
                                        attr_id_319 = nutrientDataValue;
                                        break;
                                    case "320":
                                        attr_id_320 = nutrientDataValue;
                                        break;
                                    case "321":
                                        attr_id_321 = nutrientDataValue;
                                        break;
                                    case "323":
                                        attr_id_323 = nutrientDataValue;
                                        break;
                                    case "324":
                                        attr_id_324 = nutrientDataValue;
                                        break;
                                    case "325":
                                        attr_id_325 = nutrientDataValue;
                                        break;
                                    case "401":
                                        attr_id_401 = nutrientDataValue;
                                        break;
                                    case "404":
                                        attr_id_404 = nutrientDataValue;
                                        break;
                                    case "405":
                                        attr_id_405 = nutrientDataValue;
                                        break;
                                    case "406":
                                        attr_id_406 = nutrientDataValue;
                                        break;
                                    case "410":
                                        attr_id_410 = nutrientDataValue;
                                        break;
                                    case "416":
                                        attr_id_416 = nutrientDataValue;
                                        break;
                                    case "418":
                                        attr_id_418 = nutrientDataValue;
                                        break;
                                    case "421":
                                        attr_id_421 = nutrientDataValue;
                                        break;
                                    case "430":
                                        attr_id_430 = nutrientDataValue;
                                        break;
                                    case "431":
                                        attr_id_431 = nutrientDataValue;
                                        break;
                                    case "435":
                                        attr_id_435 = nutrientDataValue;
                                        break;
                                    case "539":
                                        attr_id_539 = nutrientDataValue;
                                        break;
                                    case "573":
                                        attr_id_573 = nutrientDataValue;
                                        break;
                                    case "601":
                                        nf_cholesterol = nutrientDataValue;
                                        break;
                                    case "605":
                                        nf_trans_fatty_acid = nutrientDataValue;
                                        break;
                                    case "606":
                                        nf_saturated_fat = nutrientDataValue;
                                        break;
                                    case "645":
                                        nf_monounsaturated_fat = nutrientDataValue;
                                        break;
                                    case "646":
                                        nf_polyunsaturated_fat = nutrientDataValue;
                                        break;

                                    // Ids without a case are ignored, so they never reach the food
                                    // record.
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // The id is taken once and passed as both id arguments below, so both always
                    // carry the same value.
                    String foodId = NutUtility.getCommonFoodItemID();

                    // Positional constructor: the attr_id arguments are not in numeric order, so
                    // any change must match the NT_FoodBean parameter list position by position or
                    // values land in the wrong nutrient.
                    mTempFoodObj = new NT_FoodBean("", foodId, food_name, foodId, brand_name, nf_calories,
                            nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat,
                            nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate,
                            nf_sugars, nf_protein, serving_qty, serving_unit, nf_calories_from_fat,
                            "n/a", "n/a", "", "", "", "", "1", nf_dietary_fiber, nf_calcium_dv, "",
                            "", "", "",
                            attr_id_306,
                            attr_id_539,
                            attr_id_324,
                            attr_id_299,
                            attr_id_262,
                            attr_id_325,
                            attr_id_421,
                            attr_id_312,
                            attr_id_435,
                            attr_id_304,
                            attr_id_406,
                            attr_id_418,
                            attr_id_305,
                            attr_id_410,
                            attr_id_319,
                            attr_id_405,
                            attr_id_317,
                            attr_id_404,
                            attr_id_323,
                            attr_id_573,
                            attr_id_320,
                            attr_id_416,
                            attr_id_430,
                            attr_id_309,
                            attr_id_321,
                            attr_id_431,
                            attr_id_315,
                            attr_id_318,
                            attr_id_303,
                            attr_id_401

                    );
                }
            }
        } catch (Exception e) {
            // Any JSON error or null view field ends up here: the stack trace is printed, the user
            // sees nothing, and the method returns.
            e.printStackTrace();
        }
    }

    /**
     * Requests one branded item by id; isScannedItem is passed unchanged to the branded parse.
     */
    private void SearchAsyncTask(final String searchedUrl, final boolean isScannedItem) {

        final RequestObject requestObject = new RequestObject();
        // Context, progress flag, URL and listener are all set on requestObject before WebRequest
        // is built from it.
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        // searchedUrl is appended as given with no encoding, so callers pass an id that is already
        // valid in a query string.
        requestObject.set_url("https://trackapi.nutritionix.com/v2/search/item?nix_item_id=" + searchedUrl);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseStr) {
                try {
                    // The flag is set before parsing, so it stays true even when
                    // doParseForBrandedServings throws.
                    isServingsOldAvail = true;
                    doParseForBrandedServings(responseStr, isScannedItem);
                } catch (Exception e) {
                    // Parse errors are only printed; no message reaches the user on this path.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMsg) {
                // With a null mContext both the analytics event and the toast are skipped, so the
                // failure passes silently.
                if (mContext != null) {
                    // The event records the error text, the request URL and the user's email and
                    // id read from preferences.
                    AppUtility.addGoogleAnalyticsForNutritionCustomEvent("EditFoodDetailLatestModule", errorMsg,
                            requestObject.get_url(), PreferenceUtils.getUserEmail(mContext), PreferenceUtils.getUserID(mContext));
                    Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

            }
        });
        WebRequest request = new WebRequest(requestObject);
        // Sends the GET request; the result arrives through the listener set above.
        request.sendGetRequestForFoodSearchToServer();
    }

}
