/*
 * Turns a nutrition-search JSON response for a branded or barcode food into a temporary
 * NT_FoodBean, and drives a picker of wheels for changing the serving of a food being edited.
 * doParseForBrandedServings fills the serving_unit and serving_weight_grams fields and the serving
 * option list, then builds mTempFoodObj from the first food in the response.
 * setDataInBothServingPickerWheel reads serving_unit when called with true, so the parse must run
 * before that call. chooseServingSizeMethod reads mFoodObj, builds a heading string, loads it as
 * the only entry of the unit wheel, and then shows the picker layout, playing the open animation
 * only when the picker was hidden.
 */
package com.syrerio.view.fragments;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for focus changes, clicks and wheel item selections, so the
 * wheels and views can register this instance directly.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    /**
     * Food being edited; chooseServingSizeMethod reads its item id, serving quantity and serving
     * unit, so it must be set before that method runs.
     */
    public NT_FoodBean mFoodObj;
    private String serving_unit;
    private float serving_weight_grams;
    /**
     * Rebuilt from the parsed response at the end of doParseForBrandedServings; it is replaced
     * only when the whole parse succeeds.
     */
    public NT_FoodBean mTempFoodObj;
    /**
     * True while the serving picker is shown; chooseServingSizeMethod uses it to skip the open
     * animation when the picker is already visible.
     */
    public boolean servingChangePickerVisible;
    /**
     * Heading built by chooseServingSizeMethod from quantity and unit, such as "2 slice", and used
     * as the single entry of the unit wheel.
     */
    private String servingUnitHeadingStr;
    public RelativeLayout pickerLayoutForServingsChange;
    /**
     * The number wheel and fraction wheel together give a whole part and a fractional part of a
     * serving count.
     */
    private WheelPicker NumberServingWheel;
    private WheelPicker FractionServingWheel;
    /**
     * Wheel listing the serving units that can be picked; its data comes from
     * servingUnitArrayList.
     */
    private WheelPicker servingUnitWheel;
    /**
     * Fraction and decimal tab labels; setFractionTabSelected and setDecimalTabSelected swap their
     * backgrounds and text colors.
     */
    private TextView fractionView;
    private TextView decimalView;

    /**
     * Current contents of servingUnitWheel, replaced as a whole on each
     * setDataInBothServingPickerWheel call.
     */
    private ArrayList<String> servingUnitArrayList;
    /**
     * Cleared to an empty string each time the unit wheel is reloaded, so no unit from an earlier
     * load carries over.
     */
    private String mServingsUnitFromPicker;

    /**
     * Recreated empty at the start of every parse.
     */
    private ArrayList<FoodServingBean> myFoodServingsArray;
    /**
     * Units offered for the parsed food: serving_unit first, then "gram" when a gram weight is
     * known.
     */
    private ArrayList<String> allServingOptions;

    /**
     * Reads the first entry of the "foods" array, resolves each field to a value or a fallback,
     * then builds mTempFoodObj with an item id prefixed by BARCODE_ or BRANDED_ depending on
     * is_bar_code.
     */
    private void doParseForBrandedServings(String response, boolean is_bar_code) {
        // Both lists are reset before any parsing, so a failed parse still leaves them freshly
        // empty rather than holding the previous food's options.
        myFoodServingsArray = new ArrayList<FoodServingBean>();
        allServingOptions = new ArrayList<String>();
        try {
            JSONObject main = new JSONObject(response);
            JSONArray foods = main.getJSONArray("foods");

            // Only the first food is used; a missing "foods" key or an empty array throws here,
            // and the catch below leaves mTempFoodObj unchanged.
            JSONObject mFoodJObject = foods.getJSONObject(0);
            // Defaults used when the response lacks a key; most nutrient defaults of "0" are
            // overwritten below, because a missing, empty or "null" value becomes "N/A".
            String item_id = "0";
            String brand_id = "0";
            String food_name = "N/A";
            String brand_name = "";
            String nf_calories = "0";
            String nf_total_fat = "0";
            String nf_saturated_fat = "0";
            String nf_polyunsaturated_fat = "0";
            String nf_monounsaturated_fat = "0";
            String nf_trans_fatty_acid = "0";
            String nf_cholesterol = "0";
            String nf_sodium = "0";
            String nf_total_carbohydrate = "0";
            String nf_sugars = "0";
            String nf_protein = "0";
            String nf_calcium_dv = "0";
            String nf_dietary_fiber = "0";
            String nf_calories_from_fat = "0";
            String nf_serving_size_qty = "";
            String nf_serving_size_unit = "";

            // The A-prefixed values start as "N/A" and change only when full_nutrients has an
            // entry with a matching attr_id.
            String A262 = "N/A";
            String A299 = "N/A";
            String A303 = "N/A";
            String A304 = "N/A";
            String A305 = "N/A";
            String A306 = "N/A";
            String A309 = "N/A";
            String A312 = "N/A";
            String A315 = "N/A";
            String A317 = "N/A";
            String A318 = "N/A";
            String A319 = "N/A";
            String A320 = "N/A";
            String A321 = "N/A";
            String A323 = "N/A";
            String A324 = "N/A";
            String A325 = "N/A";
            String A401 = "N/A";
            String A404 = "N/A";
            String A405 = "N/A";
            String A406 = "N/A";
            String A410 = "N/A";
            String A416 = "N/A";
            String A418 = "N/A";
            String A421 = "N/A";
            String A430 = "N/A";
            String A431 = "N/A";
            String A435 = "N/A";
            String A539 = "N/A";
            String A573 = "N/A";

            mTempFoodObj.getNf_serving_size_unit();
            // serving_unit is a field, so when the key is absent it keeps whatever an earlier
            // parse stored.
            if (mFoodJObject.has("serving_unit")) {
                serving_unit = mFoodJObject.getString("serving_unit");
            }

            if (mFoodJObject.has("serving_weight_grams")) {
                // The text "null" is checked because a JSON null read through getString comes back
                // as that text; in that case, or when the key is missing, serving_weight_grams
                // keeps its earlier value.
                if (mFoodJObject.get("serving_weight_grams") != null && !mFoodJObject.getString("serving_weight_grams").equalsIgnoreCase("null")) {
                    serving_weight_grams = (float) mFoodJObject.getDouble("serving_weight_grams");
                }
            }

            // The first option is always serving_unit; "gram" follows only for a nonzero weight,
            // so unit "cup" with weight 240 gives ["cup", "gram"], and weight 0 gives ["cup"].
            allServingOptions.add(serving_unit);
            if (serving_weight_grams != 0.0f) {
                allServingOptions.add("gram");
            }

            // nix_item_id takes precedence over tag_id; with neither present the id stays "0"
            // before it gets its prefix.
            if (mFoodJObject.has("nix_item_id")) {
                item_id = mFoodJObject.getString("nix_item_id");
            } else if (mFoodJObject.has("tag_id")) {
                item_id = mFoodJObject.getString("tag_id");
            }
            if (mFoodJObject.has("nix_brand_id")) {
                brand_id = mFoodJObject.getString("nix_brand_id");
            }
            if (mFoodJObject.has("food_name")) {
                food_name = mFoodJObject.getString("food_name");
            }
            if (mFoodJObject.has("brand_name")) {
                brand_name = mFoodJObject.getString("brand_name");
            }


            // A missing key gives "n/a", while a key holding "null" leaves the quantity as an
            // empty string.
            if (mFoodJObject.has("serving_qty")) {
                if (!mFoodJObject.getString("serving_qty").equalsIgnoreCase("null")) {
                    nf_serving_size_qty = mFoodJObject.getString("serving_qty");
                }
            } else {
                nf_serving_size_qty = "n/a";
            }
            // The unit fallback differs by case: "N/A" when the value is "null", lowercase "n/a"
            // when the key is missing.
            if (mFoodJObject.has("serving_unit")) {
                if (!mFoodJObject.getString("serving_unit").equalsIgnoreCase("null")) {
                    nf_serving_size_unit = mFoodJObject.getString("serving_unit");
                } else {
                    nf_serving_size_unit = "N/A";
                }
            } else {
                nf_serving_size_unit = "n/a";
            }

            // Each nutrient block follows the same three checks: key missing, value empty, or
            // value "null" all give "N/A"; otherwise the raw text is kept, for example "120" stays
            // "120".
            if (mFoodJObject.has("nf_calories")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_calories"))) {
                    if (!mFoodJObject.getString("nf_calories").equalsIgnoreCase("null")) {
                        nf_calories = mFoodJObject.getString("nf_calories");
                    } else {
                        nf_calories = "N/A";
                    }
                } else {
                    nf_calories = "N/A";
                }
            } else {
                nf_calories = "N/A";
            }
            if (mFoodJObject.has("nf_total_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_total_fat"))) {
                    if (!mFoodJObject.getString("nf_total_fat").equalsIgnoreCase("null")) {
                        nf_total_fat = mFoodJObject.getString("nf_total_fat");
                    } else {
                        nf_total_fat = "N/A";
                    }
                } else {
                    nf_total_fat = "N/A";
                }
            } else {
                nf_total_fat = "N/A";
            }
            if (mFoodJObject.has("nf_saturated_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_saturated_fat"))) {
                    if (!mFoodJObject.getString("nf_saturated_fat").equalsIgnoreCase("null")) {
                        nf_saturated_fat = mFoodJObject.getString("nf_saturated_fat");
                    } else {
                        nf_saturated_fat = "N/A";
                    }
                } else {
                    nf_saturated_fat = "N/A";
                }
            } else {
                nf_saturated_fat = "N/A";
            }
            if (mFoodJObject.has("nf_polyunsaturated_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_polyunsaturated_fat"))) {
                    if (!mFoodJObject.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null")) {
                        nf_polyunsaturated_fat = mFoodJObject.getString("nf_polyunsaturated_fat");
                    } else {
                        nf_polyunsaturated_fat = "N/A";
                    }
                } else {
                    nf_polyunsaturated_fat = "N/A";
                }
            } else {
                nf_polyunsaturated_fat = "N/A";
            }
            if (mFoodJObject.has("nf_trans_fatty_acid")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_trans_fatty_acid"))) {
                    if (!mFoodJObject.getString("nf_trans_fatty_acid").equalsIgnoreCase("null")) {
                        nf_trans_fatty_acid = mFoodJObject.getString("nf_trans_fatty_acid");
                    } else {
                        nf_trans_fatty_acid = "N/A";
                    }
                } else {
                    nf_trans_fatty_acid = "N/A";
                }
            } else {
                nf_trans_fatty_acid = "N/A";
            }
            if (mFoodJObject.has("nf_monounsaturated_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_monounsaturated_fat"))) {
                    if (!mFoodJObject.getString("nf_monounsaturated_fat").equalsIgnoreCase("null")) {
                        nf_monounsaturated_fat = mFoodJObject.getString("nf_monounsaturated_fat");
                    } else {
                        nf_monounsaturated_fat = "N/A";
                    }
                } else {
                    nf_monounsaturated_fat = "N/A";
                }
            } else {
                nf_monounsaturated_fat = "N/A";
            }
            if (mFoodJObject.has("nf_cholesterol")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_cholesterol"))) {
                    if (!mFoodJObject.getString("nf_cholesterol").equalsIgnoreCase("null")) {
                        nf_cholesterol = mFoodJObject.getString("nf_cholesterol");
                    } else {
                        nf_cholesterol = "N/A";
                    }
                } else {
                    nf_cholesterol = "N/A";
                }
            } else {
                nf_cholesterol = "N/A";
            }
            if (mFoodJObject.has("nf_sodium")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_sodium"))) {
                    if (!mFoodJObject.getString("nf_sodium").equalsIgnoreCase("null")) {
                        nf_sodium = mFoodJObject.getString("nf_sodium");
                    } else {
                        nf_sodium = "N/A";
                    }
                } else {
                    nf_sodium = "N/A";
                }
            } else {
                nf_sodium = "N/A";
            }
            if (mFoodJObject.has("nf_total_carbohydrate")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_total_carbohydrate"))) {
                    if (!mFoodJObject.getString("nf_total_carbohydrate").equalsIgnoreCase("null")) {
                        nf_total_carbohydrate = mFoodJObject.getString("nf_total_carbohydrate");
                    } else {
                        nf_total_carbohydrate = "N/A";
                    }
                } else {
                    nf_total_carbohydrate = "N/A";
                }
            } else {
                nf_total_carbohydrate = "N/A";
            }
            if (mFoodJObject.has("nf_sugars")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_sugars"))) {
                    if (!mFoodJObject.getString("nf_sugars").equalsIgnoreCase("null")) {
                        nf_sugars = mFoodJObject.getString("nf_sugars");
                    } else {
                        nf_sugars = "N/A";
                    }
                } else {
                    nf_sugars = "N/A";
                }
            } else {
                nf_sugars = "N/A";
            }
            if (mFoodJObject.has("nf_protein")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_protein"))) {
                    if (!mFoodJObject.getString("nf_protein").equalsIgnoreCase("null")) {
                        nf_protein = mFoodJObject.getString("nf_protein");
                    } else {
                        nf_protein = "N/A";
                    }
                } else {
                    nf_protein = "N/A";
                }
            } else {
                nf_protein = "N/A";
            }
            if (mFoodJObject.has("nf_calcium_dv")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_calcium_dv"))) {
                    if (!mFoodJObject.getString("nf_calcium_dv").equalsIgnoreCase("null")) {
                        nf_calcium_dv = mFoodJObject.getString("nf_calcium_dv");
                    } else {
                        nf_calcium_dv = "N/A";
                    }
                } else {
                    nf_calcium_dv = "N/A";
                }
            } else {
                nf_calcium_dv = "N/A";
            }
            if (mFoodJObject.has("nf_dietary_fiber")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_dietary_fiber"))) {
                    if (!mFoodJObject.getString("nf_dietary_fiber").equalsIgnoreCase("null")) {
                        nf_dietary_fiber = mFoodJObject.getString("nf_dietary_fiber");
                    } else {
                        nf_dietary_fiber = "N/A";
                    }
                } else {
                    nf_dietary_fiber = "N/A";
                }
            } else {
                nf_dietary_fiber = "N/A";
            }

            // No full_nutrients case sets calories from fat, so this top-level value is final.
            if (mFoodJObject.has("nf_calories_from_fat")) {
                if (!TextUtils.isEmpty(mFoodJObject.getString("nf_calories_from_fat"))) {
                    if (!mFoodJObject.getString("nf_calories_from_fat").equalsIgnoreCase("null")) {
                        nf_calories_from_fat = mFoodJObject.getString("nf_calories_from_fat");
                    } else {
                        nf_calories_from_fat = "N/A";
                    }
                } else {
                    nf_calories_from_fat = "N/A";
                }
            } else {
                nf_calories_from_fat = "N/A";
            }

            // full_nutrients entries are keyed by nutrient attribute id
            if (mFoodJObject.has("full_nutrients")) {

                // This loop runs after the top-level fields, so a matching attr_id replaces them:
                // a top-level nf_calories of "100" and an attr_id "208" entry with "110" leave
                // "110". When an id repeats, the last entry wins.
                JSONArray result = mFoodJObject.getJSONArray("full_nutrients");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject x_vitamin_object = result.getJSONObject(i);
                    // getString throws when an entry lacks attr_id or value, which abandons the
                    // whole parse through the catch below.
                    String attr_id = x_vitamin_object.getString("attr_id");
                    String value = x_vitamin_object.getString("value");

                    // Empty or "null" values are skipped, so the value set earlier for that
                    // nutrient stays.
                    if (!TextUtils.isEmpty(value)) {
                        if (!value.equalsIgnoreCase("null")) {
                            // Ids not listed here are ignored; some ids fill the nf_ variables,
                            // and the rest fill the A-prefixed variable with the same digits.
                            switch (attr_id) {
                                case "208":
                                    nf_calories = value;
                                    break;
                                case "204":
                                    nf_total_fat = value;
                                    break;
                                case "606":
                                    nf_saturated_fat = value;
                                    break;
                                case "646":
                                    nf_polyunsaturated_fat = value;
                                    break;
                                case "605":
                                    nf_trans_fatty_acid = value;
                                    break;
                                case "645":
                                    nf_monounsaturated_fat = value;
                                    break;
                                case "601":
                                    nf_cholesterol = value;
                                    break;
                                case "307":
                                    nf_sodium = value;
                                    break;
                                case "205":
                                    nf_total_carbohydrate = value;
                                    break;
                                case "269":
                                    nf_sugars = value;
                                    break;
                                case "203":
                                    nf_protein = value;
                                    break;
                                case "301":
                                    nf_calcium_dv = value;
                                    break;
                                case "304":
                                    A304 = value;
                                    break;
                                case "539":
                                    A539 = value;
                                    break;
                                case "262":
                                    A262 = value;
                                    break;
                                case "291":
                                    nf_dietary_fiber = value;
                                    break;
                                case "406":
                                    A406 = value;
                                    break;
                                case "320":
                                    A320 = value;
                                    break;
                                case "404":
                                    A404 = value;
                                    break;
                                case "306":
                                    A306 = value;
                                    break;
                                case "303":
                                    A303 = value;
                                    break;
                                case "401":
                                    A401 = value;
                                    break;
                                case "309":
                                    A309 = value;
                                    break;
                                case "573":
                                    A573 = value;
                                    break;
                                case "418":
                                    A418 = value;
                                    break;
                                case "315":
                                    A315 = value;
                                    break;
                                case "305":
                                    A305 = value;
                                    break;
                                case "410":
                                    A410 = value;
                                    break;
                                case "405":
                                    A405 = value;
                                    break;
                                case "430":
                                    A430 = value;
                                    break;
                                case "431":
                                    A431 = value;
                                    break;
                                case "435":
                                    A435 = value;
                                    break;
                                case "416":
                                    A416 = value;
                                    break;
                                case "299":
                                    A299 = value;
                                    break;
                                case "319":
                                    A319 = value;
                                    break;
                                case "321":
                                    A321 = value;
                                    break;
                                case "323":
                                    A323 = value;
                                    break;
                                case "324":
                                    A324 = value;
                                    break;
                                case "325":
                                    A325 = value;
                                    break;
                                case "421":
                                    A421 = value;
                                    break;
                                case "317":
                                    A317 = value;
                                    break;
                                case "312":
                                    A312 = value;
                                    break;
                                case "318":
                                    A318 = value;
                                    break;
                            }
                        }
                    }
                }
            } else {
                // Without full_nutrients, every A-prefixed value ends as "N/A".
                A262 = "N/A";
                A299 = "N/A";
                A303 = "N/A";
                A304 = "N/A";
                A305 = "N/A";
                A306 = "N/A";
                A309 = "N/A";
                A312 = "N/A";
                A315 = "N/A";
                A317 = "N/A";
                A318 = "N/A";
                A319 = "N/A";
                A320 = "N/A";
                A321 = "N/A";
                A323 = "N/A";
                A324 = "N/A";
                A325 = "N/A";
                A401 = "N/A";
                A404 = "N/A";
                A405 = "N/A";
                A406 = "N/A";
                A410 = "N/A";
                A416 = "N/A";
                A418 = "N/A";
                A421 = "N/A";
                A430 = "N/A";
                A431 = "N/A";
                A435 = "N/A";
                A539 = "N/A";
                A573 = "N/A";
            }

            // The prefix records how the food was found: item id "abc" becomes "BARCODE_abc" for a
            // barcode lookup and "BRANDED_abc" otherwise.
            if (is_bar_code)
                item_id = "BARCODE_" + item_id;
            else
                item_id = "BRANDED_" + item_id;

            // Arguments are positional and must line up with the NT_FoodBean constructor; the A
            // values are passed in a different order from their declarations, so any reordering
            // has to follow the constructor, not the list above. The literal "1" and "n/a"
            // arguments are fixed for every parsed food.
            mTempFoodObj = new NT_FoodBean("", item_id, food_name, brand_id, brand_name, nf_calories, nf_total_fat,
                    nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol,
                    nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit,
                    nf_calories_from_fat, "", "n/a", "", "", "", "", "1", nf_dietary_fiber, nf_calcium_dv, "", "", "", "",
                    A306, A539, A324, A299, A262, A325, A421, A312, A435, A304, A406, A418, A305, A410, A319, A405, A317,
                    A404, A323, A573, A320, A416, A430, A309, A321, A431, A315, A318, A303, A401);
        } catch (Exception ee) {
            // Failures are only printed; nothing is rethrown, so callers cannot tell a failed
            // parse apart except by mTempFoodObj not changing.
            ee.printStackTrace();
        }
    }

    /**
     * Sets the background and text color of both tabs so that one call fully switches the look;
     * setDecimalTabSelected is the mirror image.
     */
    private void setFractionTabSelected() {
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);
        fractionView.setTextColor(Color.parseColor("#003849"));
        decimalView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);
        decimalView.setTextColor(Color.parseColor("#003849"));
        fractionView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Index equals value on the number wheel (0 to 99), so picking index 3 means 3 whole servings.
     */
    private void setDataInNumberServingPicker() {
        ArrayList<String> numberServingArrayList;
        ArrayList<String> fractionServingArrayList;
        numberServingArrayList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            numberServingArrayList.add(String.valueOf(i));
        }
        // Fractions are listed in ascending order; index 5 is "1/2", so number 2 with fraction
        // index 5 reads as 2 and 1/2.
        fractionServingArrayList = new ArrayList<>(Arrays.asList("0", "1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));
        NumberServingWheel.setData(numberServingArrayList);
        FractionServingWheel.setData(fractionServingArrayList);
        // Both wheels reset to their first entries, giving a starting reading of 0 and "0".
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
    }

    /**
     * With hadn_serving_data true the wheel shows the capitalized serving_unit and "gram";
     * otherwise it shows only the given string.
     */
    private void setDataInBothServingPickerWheel(String nf_servings_per_container_here, boolean hadn_serving_data) {
        mServingsUnitFromPicker = "";
        if (hadn_serving_data) {
            // serving_unit must be non-null and at least one character long here; "cup" becomes
            // "Cup" while "gram" stays lowercase.
            servingUnitArrayList = new ArrayList<String>(Arrays.asList(serving_unit.substring(0, 1).toUpperCase() + serving_unit.substring(1), "gram"));
        } else {
            servingUnitArrayList = new ArrayList<String>(Collections.singletonList(nf_servings_per_container_here));
        }
        servingUnitWheel.setData(servingUnitArrayList);
        // Selection returns to the first entry on every reload, so an earlier choice is not kept.
        servingUnitWheel.setSelectedItemPosition(0);
    }

    /**
     * Builds the heading from mFoodObj, loads it into the unit wheel, and opens the picker.
     */
    private void chooseServingSizeMethod() {
        String nf_serving_size_qty;
        // Items whose id contains "RECIPE" always use a quantity of "1", whatever the stored
        // quantity is.
        if (mFoodObj.getItem_id().contains("RECIPE")) {
            nf_serving_size_qty = "1";
        } else {
            nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        }
        String nf_serving_size_unit = mFoodObj.getNf_serving_size_unit();
        // An empty or "null" quantity becomes an empty string, so the heading then holds the unit
        // alone.
        if (TextUtils.isEmpty(nf_serving_size_qty) || nf_serving_size_qty.equalsIgnoreCase("null")) {
            nf_serving_size_qty = "";
        } else {
            try {
                // The quantity is rounded only when checkValueOtherThanFloat returns false; if
                // Float.parseFloat throws, the exception is caught and the original text is kept.
                if (!TextUtils.isEmpty(nf_serving_size_qty) && !checkValueOtherThanFloat(nf_serving_size_qty)) {
                    nf_serving_size_qty = "" + roundTwoDecimals((Float.parseFloat(nf_serving_size_qty)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing unit is shown as "N/A".
        if (TextUtils.isEmpty(nf_serving_size_unit) || nf_serving_size_unit.equalsIgnoreCase("null")) {
            nf_serving_size_unit = "N/A";
        }
        // The space is added only when a quantity exists: "2.5" and "cup" give "2.5 cup", while an
        // empty quantity with no unit gives "N/A".
        if (TextUtils.isEmpty(nf_serving_size_qty)) {
            servingUnitHeadingStr = nf_serving_size_qty + nf_serving_size_unit;
        } else {
            servingUnitHeadingStr = nf_serving_size_qty + " " + nf_serving_size_unit;
        }

        // Passing false puts only the heading into the unit wheel; serving_unit is not read on
        // this path.
        setDataInBothServingPickerWheel(servingUnitHeadingStr, false);
        // The open animation plays only when the picker was hidden, so repeated calls do not
        // replay it.
        if (!servingChangePickerVisible) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(anim);
        }
        // Visibility and the flag are set on every call, so a second call keeps the picker open
        // with the reloaded wheel.
        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

}
