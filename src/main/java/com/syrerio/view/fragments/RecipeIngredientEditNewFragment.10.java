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
 * Fragment for editing a recipe ingredient.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements
        View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {


    private RelativeLayout rLayoutServingSize;
    private Context mContext;
    public NT_FoodBean mTempFoodObj;
    private ArrayList<String> allServingOptions;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    private float serving_weight_grams;
    private ImageView arrowRightServingsImageView;

    /**
     * Function to parse common food servings
     **/
    private void doParseForCommonFoodServings(String result) {
        try {
            // Both lists are replaced before anything is read. If parsing fails or the result has
            // no foods, callers see empty lists rather than the servings of an earlier food.
            myFoodServingsArray = new ArrayList<>();
            allServingOptions = new ArrayList<>();
            JSONObject populateInfo = new JSONObject(result);
            // If the "foods" key is missing or the array is empty, only the two lists change. The
            // serving-size controls, serving_weight_grams and mTempFoodObj keep their previous
            // state.
            if (populateInfo.has("foods")) {
                JSONArray getSearchData_array = populateInfo.getJSONArray("foods");
                if (getSearchData_array != null && getSearchData_array.length() > 0) {
                    String food_name_print = null, brand_name_print = null;
                    String nf_calories_print = null;
                    String nf_total_fat_print = null, nf_saturated_fat_print = null, nf_trans_fatty_acid_print = null, nf_polyunsaturated_fat_print = null, nf_monounsaturated_fat_print = null, nf_cholesterol_print = null, nf_sodium_print = null, nf_total_carbohydrate_print = null, nf_sugars_print = null, nf_protein_print = null;
                    String serving_size_qty_print = null, serving_size_unit_print = null;
                    String alt_measure_serving_size_print = null;
                    String nf_calories_from_fat_print = null, nf_calcium_dv_print = null, nf_dietary_fiber_print = null;
                    boolean local_flag;
                    // Reset so that a food without a usable serving weight does not inherit the
                    // weight of the previously parsed one. It stays 0 when the key is absent or
                    // holds JSON null.
                    serving_weight_grams = 0.0f;
                    // Only the first food of the result is used
                    JSONObject getdata_object = getSearchData_array.getJSONObject(0);
                    // JSONObject.NULL reads back as the text "null", and getDouble would throw on
                    // it. The text check keeps a null weight at 0 instead of ending the whole
                    // parse in the catch block.
                    if (getdata_object.has("serving_weight_grams") && getdata_object.get("serving_weight_grams") != null && !getdata_object.getString("serving_weight_grams").equalsIgnoreCase("null")) {
                        serving_weight_grams = (float) getdata_object.getDouble("serving_weight_grams");
                    }

                    // getJSONArray throws when "alt_measures" is absent. The parse then stops
                    // here, leaving the lists empty and the controls and mTempFoodObj unchanged.
                    JSONArray getAltmeasuresArray_array = getdata_object.getJSONArray("alt_measures");
                    local_flag = false;
                    for (int m = 0; m < getAltmeasuresArray_array.length(); m++) {
                        JSONObject getAltmeasuresArray_object = getAltmeasuresArray_array.getJSONObject(m);
                        FoodServingBean myFoodServingObj = new FoodServingBean();
                        // A measure is kept only if it is present, non-empty, not the text "null",
                        // free of "NLEA" and not already listed. Every other case clears
                        // local_flag for this entry.
                        if (getAltmeasuresArray_object.has("measure")) {
                            alt_measure_serving_size_print = getAltmeasuresArray_object.getString("measure");
                            if (!TextUtils.isEmpty(alt_measure_serving_size_print) && !alt_measure_serving_size_print.equalsIgnoreCase("null")) {
                                boolean local_add_flag = true;
                                // The match is case-sensitive and looks anywhere in the text. For
                                // example, "1 NLEA serving" and "NLEA" are both skipped, but
                                // "nlea" is kept.
                                if (alt_measure_serving_size_print.contains("NLEA")) {
                                    local_add_flag = false;
                                }
                                if (local_add_flag) {
                                    myFoodServingObj.setServingTypeData(alt_measure_serving_size_print);
                                    // The first occurrence of a measure wins. A later entry with
                                    // the same text is dropped together with its weight, seq and
                                    // qty.
                                    if (!allServingOptions.contains(alt_measure_serving_size_print)) {
                                        allServingOptions.add(alt_measure_serving_size_print);
                                        local_flag = true;
                                    } else {
                                        local_flag = false;
                                    }
                                } else {
                                    local_flag = false;
                                }
                            } else {
                                local_flag = false;
                            }
                        } else {
                            local_flag = false;
                        }

                        // Weight, seq and qty are read for every entry, including skipped ones.
                        // They are stored only if the bean is added below. A JSON null in any of
                        // them leaves that bean field at its default.
                        if (getAltmeasuresArray_object.has("serving_weight") && getAltmeasuresArray_object.get("serving_weight") != null && !getAltmeasuresArray_object.getString("serving_weight").equalsIgnoreCase("null")) {
                            myFoodServingObj.setServing_weight((float) getAltmeasuresArray_object.getDouble("serving_weight"));
                        }
                        if (getAltmeasuresArray_object.has("seq") && getAltmeasuresArray_object.get("seq") != null && !getAltmeasuresArray_object.getString("seq").equalsIgnoreCase("null")) {
                            myFoodServingObj.setServing_seq(getAltmeasuresArray_object.getInt("seq"));
                        }
                        if (getAltmeasuresArray_object.has("qty") && getAltmeasuresArray_object.get("qty") != null && !getAltmeasuresArray_object.getString("qty").equalsIgnoreCase("null")) {
                            myFoodServingObj.setServing_qty((float) getAltmeasuresArray_object.getDouble("qty"));
                        }

                        // A bean is added exactly when its measure text was added to
                        // allServingOptions. The two lists therefore always have the same length
                        // and order, so index i of one matches index i of the other.
                        if (local_flag) {
                            myFoodServingsArray.add(myFoodServingObj);
                        }
                    }
                    // The serving-size row is made clickable and the arrow shown only when
                    // local_flag is true at this point. Otherwise the row is disabled, the arrow
                    // hidden, and mTempFoodObj is not rebuilt.
                    if (local_flag) {
                        arrowRightServingsImageView.setVisibility(View.VISIBLE);
                        rLayoutServingSize.setClickable(true);
                        rLayoutServingSize.setEnabled(true);
                        // The fallbacks differ on purpose per field. A food name that is JSON null
                        // becomes "N/A", while a missing one becomes the empty string.
                        if (getdata_object.has("food_name")) {
                            if (getdata_object.getString("food_name").equalsIgnoreCase("null")) {
                                food_name_print = "N/A";
                            } else {
                                food_name_print = getdata_object.getString("food_name");
                            }
                        } else {
                            food_name_print = "";
                        }

                        // A brand name that is either missing or JSON null becomes the empty
                        // string.
                        if (getdata_object.has("brand_name")) {
                            if (getdata_object.getString("brand_name").equalsIgnoreCase("null")) {
                                brand_name_print = "";
                            } else {
                                brand_name_print = getdata_object.getString("brand_name");
                            }
                        } else {
                            brand_name_print = "";
                        }

                        // For quantity the fallbacks are reversed: JSON null gives the empty
                        // string and a missing key gives "n/a".
                        if (getdata_object.has("serving_qty")) {
                            if (getdata_object.getString("serving_qty").equalsIgnoreCase("null")) {
                                serving_size_qty_print = "";
                            } else {
                                serving_size_qty_print = getdata_object.getString("serving_qty");
                            }
                        } else {
                            serving_size_qty_print = "n/a";
                        }

                        // A unit that is JSON null gives "N/A", and a missing key gives lower-case
                        // "n/a".
                        if (getdata_object.has("serving_unit")) {
                            if (getdata_object.getString("serving_unit").equalsIgnoreCase("null")) {
                                serving_size_unit_print = "N/A";
                            } else {
                                serving_size_unit_print = getdata_object.getString("serving_unit");
                            }
                        } else {
                            serving_size_unit_print = "n/a";
                        }

                        // Each nutrient value is kept as text, exactly as getString renders it.
                        // Missing, empty or "null" values become "N/A". These are only first
                        // values and may be replaced from full_nutrients below.
                        if (getdata_object.has("nf_calories")) {
                            nf_calories_print = getdata_object.getString("nf_calories");
                            if (TextUtils.isEmpty(nf_calories_print) || nf_calories_print.equalsIgnoreCase("null")) {
                                nf_calories_print = "N/A";
                            }
                        } else {
                            nf_calories_print = "N/A";
                        }

                        if (getdata_object.has("nf_total_fat")) {
                            nf_total_fat_print = getdata_object.getString("nf_total_fat");
                            if (TextUtils.isEmpty(nf_total_fat_print) || nf_total_fat_print.equalsIgnoreCase("null")) {
                                nf_total_fat_print = "N/A";
                            }
                        } else {
                            nf_total_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_saturated_fat")) {
                            nf_saturated_fat_print = getdata_object.getString("nf_saturated_fat");
                            if (TextUtils.isEmpty(nf_saturated_fat_print) || nf_saturated_fat_print.equalsIgnoreCase("null")) {
                                nf_saturated_fat_print = "N/A";
                            }
                        } else {
                            nf_saturated_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_polyunsaturated_fat")) {
                            nf_polyunsaturated_fat_print = getdata_object.getString("nf_polyunsaturated_fat");
                            if (TextUtils.isEmpty(nf_polyunsaturated_fat_print) || nf_polyunsaturated_fat_print.equalsIgnoreCase("null")) {
                                nf_polyunsaturated_fat_print = "N/A";
                            }
                        } else {
                            nf_polyunsaturated_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_trans_fatty_acid")) {
                            nf_trans_fatty_acid_print = getdata_object.getString("nf_trans_fatty_acid");
                            if (TextUtils.isEmpty(nf_trans_fatty_acid_print) || nf_trans_fatty_acid_print.equalsIgnoreCase("null")) {
                                nf_trans_fatty_acid_print = "N/A";
                            }
                        } else {
                            nf_trans_fatty_acid_print = "N/A";
                        }

                        if (getdata_object.has("nf_monounsaturated_fat")) {
                            nf_monounsaturated_fat_print = getdata_object.getString("nf_monounsaturated_fat");
                            if (TextUtils.isEmpty(nf_monounsaturated_fat_print) || nf_monounsaturated_fat_print.equalsIgnoreCase("null")) {
                                nf_monounsaturated_fat_print = "N/A";
                            }
                        } else {
                            nf_monounsaturated_fat_print = "N/A";
                        }

                        if (getdata_object.has("nf_cholesterol")) {
                            nf_cholesterol_print = getdata_object.getString("nf_cholesterol");
                            if (TextUtils.isEmpty(nf_cholesterol_print) || nf_cholesterol_print.equalsIgnoreCase("null")) {
                                nf_cholesterol_print = "N/A";
                            }
                        } else {
                            nf_cholesterol_print = "N/A";
                        }

                        if (getdata_object.has("nf_sodium")) {
                            nf_sodium_print = getdata_object.getString("nf_sodium");
                            if (TextUtils.isEmpty(nf_sodium_print) || nf_sodium_print.equalsIgnoreCase("null")) {
                                nf_sodium_print = "N/A";
                            }
                        } else {
                            nf_sodium_print = "N/A";
                        }

                        if (getdata_object.has("nf_total_carbohydrate")) {
                            nf_total_carbohydrate_print = getdata_object.getString("nf_total_carbohydrate");
                            if (TextUtils.isEmpty(nf_total_carbohydrate_print) || nf_total_carbohydrate_print.equalsIgnoreCase("null")) {
                                nf_total_carbohydrate_print = "N/A";
                            }
                        } else {
                            nf_total_carbohydrate_print = "N/A";
                        }

                        if (getdata_object.has("nf_sugars")) {
                            nf_sugars_print = getdata_object.getString("nf_sugars");
                            if (TextUtils.isEmpty(nf_sugars_print) || nf_sugars_print.equalsIgnoreCase("null")) {
                                nf_sugars_print = "N/A";
                            }
                        } else {
                            nf_sugars_print = "N/A";
                        }

                        if (getdata_object.has("nf_protein")) {
                            nf_protein_print = getdata_object.getString("nf_protein");
                            if (TextUtils.isEmpty(nf_protein_print) || nf_protein_print.equalsIgnoreCase("null")) {
                                nf_protein_print = "N/A";
                            }
                        } else {
                            nf_protein_print = "N/A";
                        }

                        if (getdata_object.has("nf_calcium_dv")) {
                            nf_calcium_dv_print = getdata_object.getString("nf_calcium_dv");
                            if (TextUtils.isEmpty(nf_calcium_dv_print) || nf_calcium_dv_print.equalsIgnoreCase("null")) {
                                nf_calcium_dv_print = "N/A";
                            }
                        } else {
                            nf_calcium_dv_print = "N/A";
                        }

                        if (getdata_object.has("nf_dietary_fiber")) {
                            nf_dietary_fiber_print = getdata_object.getString("nf_dietary_fiber");
                            if (TextUtils.isEmpty(nf_dietary_fiber_print) || nf_dietary_fiber_print.equalsIgnoreCase("null")) {
                                nf_dietary_fiber_print = "N/A";
                            }
                        } else {
                            nf_dietary_fiber_print = "N/A";
                        }

                        if (getdata_object.has("nf_calories_from_fat")) {
                            nf_calories_from_fat_print = getdata_object.getString("nf_calories_from_fat");
                            if (TextUtils.isEmpty(nf_calories_from_fat_print) || nf_calories_from_fat_print.equalsIgnoreCase("null")) {
                                nf_calories_from_fat_print = "N/A";
                            }
                        } else {
                            nf_calories_from_fat_print = "N/A";
                        }

                        // These nutrients have no top-level key to read from. They stay "N/A"
                        // unless full_nutrients supplies a value.
                        String nf_potassium_print = "N/A",
                                nf_added_sugars_print = "N/A",
                                nf_vitamin_d_print = "N/A",
                                nf_sugar_alcohol_print = "N/A",
                                nf_caffeine_print = "N/A",
                                nf_vitamin_d2_print = "N/A",
                                nf_choline_print = "N/A",
                                nf_copper_print = "N/A",
                                nf_folate_print = "N/A",
                                nf_magnesium_print = "N/A",
                                nf_niacin_print = "N/A",
                                nf_b12_cobalamin_print = "N/A",
                                nf_phosphorus_print = "N/A",
                                nf_b5_pantothenic_acid_print = "N/A",
                                nf_retinol_print = "N/A",
                                nf_b2_riboflavin_print = "N/A",
                                nf_selenium_print = "N/A",
                                nf_b1_thiamine_print = "N/A",
                                nf_vitamin_e_print = "N/A",
                                nf_vitamin_e_added_print = "N/A",
                                nf_vitamin_a_rae_print = "N/A",
                                nf_biotin_print = "N/A",
                                nf_vitamin_k_print = "N/A",
                                nf_zinc_print = "N/A",
                                nf_beta_carotene_print = "N/A",
                                nf_folic_acid_print = "N/A",
                                nf_manganese_print = "N/A",
                                nf_viti_a_dv_print = "N/A",
                                nf_iron_dv_print = "N/A",
                                nf_vitamin_c_dv_print = "N/A";

                        // This runs after the top-level reads on purpose. Any usable value found
                        // here overwrites the top-level one for the same nutrient. For example,
                        // nf_protein "4" followed by attr_id "203" with value "4.2" yields "4.2".
                        if (getdata_object.has("full_nutrients")) {
                            JSONArray full_nutrients_array = getdata_object.getJSONArray("full_nutrients");
                            for (int g = 0; g < full_nutrients_array.length(); g++) {
                                JSONObject getdata_object_array = full_nutrients_array.getJSONObject(g);
                                // getString turns a numeric attr_id into its text form, so the
                                // string cases below match ids sent as numbers as well as ids sent
                                // as strings.
                                String commonNutrientAttributeId = getdata_object_array.getString("attr_id");
                                String commonNutrientNutrientValue = getdata_object_array.getString("value");
                                // Empty or "null" values are skipped, so they never replace an
                                // earlier value. A value of 0 arrives as "0" and is kept.
                                if (!TextUtils.isEmpty(commonNutrientNutrientValue) && !commonNutrientNutrientValue.equalsIgnoreCase("null")) {
                                    // Ids without a case are ignored. If an id appears more than
                                    // once, the last usable value wins.
                                    switch (commonNutrientAttributeId) {
                                        case "203":
                                            nf_protein_print = commonNutrientNutrientValue;
                                            break;
                                        case "204":
                                            nf_total_fat_print = commonNutrientNutrientValue;
                                            break;
                                        case "205":
                                            nf_total_carbohydrate_print = commonNutrientNutrientValue;
                                            break;
                                        case "208":
                                            nf_calories_print = commonNutrientNutrientValue;
                                            break;
                                        case "262":
                                            nf_caffeine_print = commonNutrientNutrientValue;
                                            break;
                                        case "269":
                                            nf_sugars_print = commonNutrientNutrientValue;
                                            break;
                                        case "291":
                                            nf_dietary_fiber_print = commonNutrientNutrientValue;
                                            break;
                                        case "299":
                                            nf_sugar_alcohol_print = commonNutrientNutrientValue;
                                            break;
                                        case "301":
                                            nf_calcium_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "303":
                                            nf_iron_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "304":
                                            nf_magnesium_print = commonNutrientNutrientValue;
                                            break;
                                        case "305":
                                            nf_phosphorus_print = commonNutrientNutrientValue;
                                            break;
                                        case "306":
                                            nf_potassium_print = commonNutrientNutrientValue;
                                            break;
                                        case "307":
                                            nf_sodium_print = commonNutrientNutrientValue;
                                            break;
                                        case "309":
                                            nf_zinc_print = commonNutrientNutrientValue;
                                            break;
                                        case "312":
                                            nf_copper_print = commonNutrientNutrientValue;
                                            break;
                                        case "315":
                                            nf_manganese_print = commonNutrientNutrientValue;
                                            break;
                                        case "317":
                                            nf_selenium_print = commonNutrientNutrientValue;
                                            break;
                                        case "318":
                                            nf_viti_a_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "319":
                                            nf_retinol_print = commonNutrientNutrientValue;
                                            break;
                                        case "320":
                                            nf_vitamin_a_rae_print = commonNutrientNutrientValue;
                                            break;
                                        case "321":
                                            nf_beta_carotene_print = commonNutrientNutrientValue;
                                            break;
                                        case "323":
                                            nf_vitamin_e_print = commonNutrientNutrientValue;
                                            break;
                                        case "324":
                                            nf_vitamin_d_print = commonNutrientNutrientValue;
                                            break;
                                        case "325":
                                            nf_vitamin_d2_print = commonNutrientNutrientValue;
                                            break;
                                        case "401":
                                            nf_vitamin_c_dv_print = commonNutrientNutrientValue;
                                            break;
                                        case "404":
                                            nf_b1_thiamine_print = commonNutrientNutrientValue;
                                            break;
                                        case "405":
                                            nf_b2_riboflavin_print = commonNutrientNutrientValue;
                                            break;
                                        case "406":
                                            nf_niacin_print = commonNutrientNutrientValue;
                                            break;
                                        case "410":
                                            nf_b5_pantothenic_acid_print = commonNutrientNutrientValue;
                                            break;
                                        case "416":
                                            nf_biotin_print = commonNutrientNutrientValue;
                                            break;
                                        case "418":
                                            nf_b12_cobalamin_print = commonNutrientNutrientValue;
                                            break;
                                        case "421":
                                            nf_choline_print = commonNutrientNutrientValue;
                                            break;
                                        case "430":
                                            nf_vitamin_k_print = commonNutrientNutrientValue;
                                            break;
                                        case "431":
                                            nf_folic_acid_print = commonNutrientNutrientValue;
                                            break;
                                        case "435":
                                            nf_folate_print = commonNutrientNutrientValue;
                                            break;
                                        case "539":
                                            nf_added_sugars_print = commonNutrientNutrientValue;
                                            break;
                                        case "573":
                                            nf_vitamin_e_added_print = commonNutrientNutrientValue;
                                            break;
                                        case "601":
                                            nf_cholesterol_print = commonNutrientNutrientValue;
                                            break;
                                        case "605":
                                            nf_trans_fatty_acid_print = commonNutrientNutrientValue;
                                            break;
                                        case "606":
                                            nf_saturated_fat_print = commonNutrientNutrientValue;
                                            break;
                                        case "645":
                                            nf_monounsaturated_fat_print = commonNutrientNutrientValue;
                                            break;
                                        case "646":
                                            nf_polyunsaturated_fat_print = commonNutrientNutrientValue;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }

                        // The same id is passed in two argument positions of NT_FoodBean.
                        String commonItemId=NutUtility.getCommonFoodItemID();
                        // mTempFoodObj is public and replaced as a whole on each successful parse.
                        // Values not parsed above are passed as the fixed literals shown.
                        mTempFoodObj = new NT_FoodBean("", commonItemId, food_name_print, commonItemId, brand_name_print,
                                nf_calories_print, nf_total_fat_print, nf_saturated_fat_print, nf_trans_fatty_acid_print,
                                nf_polyunsaturated_fat_print, nf_monounsaturated_fat_print, nf_cholesterol_print,
                                nf_sodium_print, nf_total_carbohydrate_print, nf_sugars_print,
                                nf_protein_print, serving_size_qty_print, serving_size_unit_print,
                                nf_calories_from_fat_print, "n/a", "n/a", "", "", "", "", "1",
                                nf_dietary_fiber_print, nf_calcium_dv_print, "", "", "", "",
                                nf_potassium_print, nf_added_sugars_print, nf_vitamin_d_print, nf_sugar_alcohol_print,
                                nf_caffeine_print, nf_vitamin_d2_print, nf_choline_print, nf_copper_print,
                                nf_folate_print, nf_magnesium_print, nf_niacin_print, nf_b12_cobalamin_print,
                                nf_phosphorus_print, nf_b5_pantothenic_acid_print, nf_retinol_print,
                                nf_b2_riboflavin_print, nf_selenium_print, nf_b1_thiamine_print,
                                nf_vitamin_e_print, nf_vitamin_e_added_print, nf_vitamin_a_rae_print, nf_biotin_print,
                                nf_vitamin_k_print, nf_zinc_print, nf_beta_carotene_print, nf_folic_acid_print,
                                nf_manganese_print, nf_viti_a_dv_print, nf_iron_dv_print, nf_vitamin_c_dv_print);
                        return;
                    } else {
                        arrowRightServingsImageView.setVisibility(View.GONE);
                        rLayoutServingSize.setClickable(false);
                        rLayoutServingSize.setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON error ends the parse silently. Fields assigned before the failure, such as
            // the lists or serving_weight_grams, keep their partial values, and no message is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Builds a GET request for the item with this id and sends it through WebRequest with a
     * progress indicator. On success the body goes to doParseForBrandedServings, with isBarcode
     * passed along unchanged.
     */
    private void SearchAsyncTask(final String itemId, final boolean isBarcode) {
        RequestObject mReqObj = new RequestObject();
        mReqObj.set_context(mContext);
        mReqObj.set_progressVisibility(true);
        // itemId is appended to the query string as given, so it must already be in a form that
        // fits a URL.
        mReqObj.set_url("https://trackapi.nutritionix.com/v2/search/item?nix_item_id=" + itemId);
        mReqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    // Parsing errors are caught here so that a bad response body does not escape
                    // the listener.
                    doParseForBrandedServings(result,isBarcode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {
                // Reporting and the toast are both skipped when mContext is null.
                if (mContext != null) {
                    // The URL is read back from the request object, so the logged event carries
                    // the exact address that was requested.
                    String url = mReqObj.get_url();
                    // The failure is sent as an analytics event together with the response text,
                    // the URL and the user's email and id from preferences.
                    AppUtility.addGoogleAnalyticsForNutritionCustomEvent("RecipeIngredientEditNewFragment",
                            result, url, PreferenceUtils.getUserEmail(mContext), PreferenceUtils.getUserID(mContext));
                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

        WebRequest mReq = new WebRequest(mReqObj);
        mReq.sendGetRequestForFoodSearchToServer();
    }


}
