package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.modals.NT_FoodBean;

import java.text.DecimalFormat;

/**
 * Edit screen for one recipe ingredient. It shows each nutrient of mFoodObj scaled by
 * CONVERSION_COUNTER in an editable field, and the share of calories from carbs, protein and fiber
 * in three circle progress bars.
 */
public class RecipeIngredientEditNewFragment extends Fragment
        implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * txtViewFiberPer, txtViewCarbsPer and txtViewProteinPer show whole-number gram amounts, not
     * percentages; initializeValues fills them with the same rounding used for the nutrient
     * fields.
     */
    private TextView btnViewTick, txtViewNumOfServing, txtViewFiberPer;
    private TextView txtViewCarbsPer, txtViewProteinPer;
    /**
     * Kept in step with pickerLayoutForServingsChange: closeServingWheelPicker sets it to false in
     * the same step that hides the layout.
     */
    public boolean servingChangePickerVisible;
    private boolean NumberServingPickerVisible;

    public RelativeLayout pickerLayoutForServingsChange;
    private RelativeLayout pickerLayoutForNumberOfServings, pickerLLbackground;

    private EditText txtViewSodium, txtViewSaturated, txtViewProtein, txtViewPolyunSaturated, txtViewPhosphorus, txtViewPantothenicAcid,
            txtViewPotassium, txtViewAddedSugar,
            txtViewManganese, txtViewMonounSaturated,
            txtViewMagnesium, txtViewIron, txtViewFolicAcid, txtViewVitaminA,
            txtViewVitaminC, txtViewVitaminD, txtViewVitaminE, txtViewFolateB9,
            txtViewVitaminK, txtViewThiamine, txtViewRiboflavin, txtViewNiacin,
            txtViewCholine, txtViewVitaminB6, txtViewVitaminB12, txtViewRetinol,
            txtViewZinc, txtViewSelenium, txtViewCaroteneBeta, txtViewTotalfat,
            txtViewFiber, txtViewTrans, txtViewCholesterol,
            txtViewCarbohydrates, txtViewSugar, txtViewCalcium;

    /**
     * Sugar alcohols and net carbs are editable fields that initializeValues fills like the other
     * nutrients.
     */
    private EditText txtViewSugarAlcohols, txtViewNetCarbs;

    private TextView txtViewGramTotalFat, txtViewGramSaturatedFat,
            txtViewGramPolyunSaturated, txtViewGramMonounSaturated, txtViewGramTrans,
            txtViewGramCholesterol, txtViewGramSodium, txtViewGramProtein, txtViewGramCarbs,
            txtViewGramSugar, txtViewGramFiber, txtViewGramCalcium, txtViewGramPhosphorus,
            txtViewGramMagnesium, txtViewGramIron, txtViewGramFolicAcid,
            txtViewGramZinc, txtViewGramSelenium, txtViewGramCaroteneBeta,
            txtViewGramVitaminA, txtViewGramVitaminC, txtViewGramVitaminD,
            txtViewGramFolateB9, txtViewGramRetinol, txtViewGramVitaminE,
            txtViewGramVitaminK, txtViewGramThiamine, txtViewGramRiboflavin,
            txtViewGramNiacin, txtViewGramCholine, txtViewGramVitaminB6,
            txtViewGramVitaminB12, txtViewGramAddedSugar, txtViewGramPotassium,
            txtViewGramPantothenicAcid, txtViewGramSugarAlcohols, txtViewGramNetCarbs,
            txtViewGramCopper, txtViewGramManganese;

    /**
     * Copper's value field is editable like the others; its unit label txtViewGramCopper is
     * cleared when the value is "N/A".
     */
    private EditText txtViewCopper;

    private CircleProgressBar CarbsProgressBar;
    private CircleProgressBar fiberProgressBar;
    private CircleProgressBar ProteinProgressBar;

    private EditText txtViewNutFacts;
    private TextView txtViewServingSize;

    /**
     * Source of every displayed value except net carbs, which initializeValues derives from
     * mTempFoodObj instead.
     */
    public NT_FoodBean mFoodObj;
    public NT_FoodBean mTempFoodObj;

    private LockableScrollView foodDetailFullLayout;
    String txtViewHeading = "";

    /**
     * Multiplier applied to every nutrient and to calories before rounding; 1 leaves the stored
     * values unchanged. Set it before initializeValues runs, because each run reads it again.
     */
    public float CONVERSION_COUNTER = 1;
    /**
     * Holds the calories text last written to txtViewNutFacts: the rounded scaled value, the raw
     * text if parsing failed, or "N/A".
     */
    public String StrCalories = "";

    private void closeServingWheelPicker() {
        // The close animation starts before the view is set to GONE, so the layout animates out
        // even though its visibility has already changed.
        Animation pickerCloseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForServingsChange.startAnimation(pickerCloseAnim);
        pickerLayoutForServingsChange.setVisibility(View.GONE);
        // Cleared here so the next open or close decision sees the picker as hidden.
        servingChangePickerVisible = false;
    }

    /**
     * Closes the number-of-servings picker. It also hides the dimmed background and makes the tick
     * button clickable and the scroll view scrollable again, so the form is usable once the picker
     * is gone.
     */
    private void closeNumberServingWheelPicker() {

        Animation pickerCloseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForNumberOfServings.startAnimation(pickerCloseAnim);
        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
        pickerLLbackground.setVisibility(View.GONE);
        btnViewTick.setClickable(true);
        foodDetailFullLayout.setScrollingEnabled(true);

    }

    // Rounds to the nearest whole number
    private String roundOneDecimals(float d) {
        // Math.round on a float returns an int and rounds halves up, so 2.5f gives "3", -2.5f
        // gives "-2", and 0.4f gives "0". Small amounts such as vitamins under half a unit
        // therefore show as "0".
        return "" + Math.round(d);
    }


    /**
     * Formats to at most two decimals with trailing zeros dropped, for example 1.256f gives
     * "1.26", 1.5f gives "1.5" and 2.0f gives "2". DecimalFormat follows the default locale. In
     * locales with a comma decimal separator, the comma is turned back into a dot, so the servings
     * text always uses a dot.
     */
    private String roundTwoDecimals(float d) {
        DecimalFormat one = new DecimalFormat("##.##");
        String value = String.valueOf(one.format(d));
        if (value.contains(",")) {
            value = value.replaceAll(",", ".");
            value = value.replaceAll("\\s+", ".");
        }
        return value;
    }

    /**
     * Fills every field from mFoodObj. Each numeric nutrient is multiplied by CONVERSION_COUNTER
     * and rounded to a whole number. Empty values, and values that checkValueOtherThanFloat flags,
     * become "N/A". If parsing throws, the original text is kept unscaled.
     */
    private void initializeValues() {


        // The item name becomes txtViewHeading. Null, the literal texts "null" and "n/a" in any
        // case, and empty names all fall back to "N/A".
        String item_nameStr = mFoodObj.getItem_name();

        if (item_nameStr == null || item_nameStr.equalsIgnoreCase("null") ||
                item_nameStr.equalsIgnoreCase("n/a") || item_nameStr.equalsIgnoreCase("")) {
            item_nameStr = "N/A";
        }

        String nf_serving_size_qtyStr;
        // Recipes always count as a serving size of 1, so the servings display below shows
        // CONVERSION_COUNTER instead of a stored quantity. getItem_id must not be null here.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            nf_serving_size_qtyStr = "1";
        } else {
            nf_serving_size_qtyStr = mFoodObj.getNf_serving_size_qty();
        }

        String nf_total_fatStr = mFoodObj.getNf_total_fat();
        String nf_saturated_fatStr = mFoodObj.getNf_saturated_fat();
        String nf_polyunsaturated_fatStr = mFoodObj.getNf_polyunsaturated_fat();
        String nf_monounsaturated_fatStr = mFoodObj.getNf_monounsaturated_fat();
        String nf_trans_fatty_acidStr = mFoodObj.getNf_trans_fatty_acid();
        String nf_cholesterolStr = mFoodObj.getNf_cholesterol();
        String nf_sodiumStr = mFoodObj.getNf_sodium();
        String nf_proteinStr = mFoodObj.getNf_protein();
        String nf_total_carbohydrateStr = mFoodObj.getNf_total_carbohydrate();
        String nf_sugarsStr = mFoodObj.getNf_sugars();
        String nf_calciumStr = mFoodObj.getNf_calcium();
        String nf_potassiumStr = mFoodObj.getNf_potassium();
        String nf_sugar_addedStr = mFoodObj.getNf_sugar_added();
        String nf_sugar_alcoholStr = mFoodObj.getNf_sugar_alcohol();
        String nf_ironStr = mFoodObj.getNf_iron();
        String nf_folic_acidStr = mFoodObj.getNf_folic_acid();
        String nf_vitamin_a_iuStr = mFoodObj.getNf_vitamin_a_iu();
        String nf_vitamin_cStr = mFoodObj.getNf_vitamin_c();
        String nf_vitamin_d_mcgStr = mFoodObj.getNf_vitamin_d_mcg();
        String nf_vitamin_e_alpha_tocopherolStr = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
        String nf_vitamin_kStr = mFoodObj.getNf_vitamin_k();
        String nf_thiaminStr = mFoodObj.getNf_thiamin();
        String nf_riboflavinStr = mFoodObj.getNf_riboflavin();
        String nf_niacinStr = mFoodObj.getNf_niacin();
        String nf_cholineStr = mFoodObj.getNf_choline();
        String nf_pantothenic_acidStr = mFoodObj.getNf_pantothenic_acid();
        String nf_vitamin_b6Str = mFoodObj.getNf_vitamin_b6();
        String nf_folate_dfeStr = mFoodObj.getNf_folate_dfe();
        String nf_vitamin_b12Str = mFoodObj.getNf_vitamin_b12();
        String nf_retinolStr = mFoodObj.getNf_retinol();
        String nf_phosphorusStr = mFoodObj.getNf_phosphorus();
        String nf_magnesiumStr = mFoodObj.getNf_magnesium();
        String nf_zincStr = mFoodObj.getNf_zinc();
        String nf_copperStr = mFoodObj.getNf_copper();
        String nf_manganeseStr = mFoodObj.getNf_manganese();
        String nf_seleniumStr = mFoodObj.getNf_selenium();
        String nf_carotene_betaStr = mFoodObj.getNf_carotene_beta();


        // Defaults to 1 when the quantity is empty, flagged or unparsable. A quantity of exactly 1
        // tells the servings display to use CONVERSION_COUNTER.
        Float Floatnf_serving_size_qtyStr = 1.0f;
        if (!TextUtils.isEmpty(nf_serving_size_qtyStr) && !checkValueOtherThanFloat(nf_serving_size_qtyStr)) {
            try {
                Floatnf_serving_size_qtyStr = Float.parseFloat(nf_serving_size_qtyStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Floatnf_serving_size_qtyStr = 1.0f;
            }
        }

        // Example: total fat "12.6" with CONVERSION_COUNTER 1.5 gives 18.9, shown as "19". The
        // same parse, scale and round pattern repeats for every nutrient below.
        if (!TextUtils.isEmpty(nf_total_fatStr) && !checkValueOtherThanFloat(nf_total_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_total_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_total_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_total_fatStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_saturated_fatStr) && !checkValueOtherThanFloat(nf_saturated_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_saturated_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_saturated_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_saturated_fatStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_polyunsaturated_fatStr) && !checkValueOtherThanFloat(nf_polyunsaturated_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_polyunsaturated_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_polyunsaturated_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_polyunsaturated_fatStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_monounsaturated_fatStr) && !checkValueOtherThanFloat(nf_monounsaturated_fatStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_monounsaturated_fatStr);
                aFloat *= CONVERSION_COUNTER;
                nf_monounsaturated_fatStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_monounsaturated_fatStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_trans_fatty_acidStr) && !checkValueOtherThanFloat(nf_trans_fatty_acidStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_trans_fatty_acidStr);
                aFloat *= CONVERSION_COUNTER;
                nf_trans_fatty_acidStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_trans_fatty_acidStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_cholesterolStr) && !checkValueOtherThanFloat(nf_cholesterolStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_cholesterolStr);
                aFloat *= CONVERSION_COUNTER;
                nf_cholesterolStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_cholesterolStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_sodiumStr) && !checkValueOtherThanFloat(nf_sodiumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_sodiumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_sodiumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sodiumStr = "N/A";
        }

        // ProteinValue keeps the scaled, unrounded grams because the progress bar and
        // txtViewProteinPer need the exact number. It stays 0 when the value is missing or fails
        // to parse.
        float ProteinValue = 0.0f;
        if (!TextUtils.isEmpty(nf_proteinStr) && !checkValueOtherThanFloat(nf_proteinStr)) {
            try {
                ProteinValue = Float.parseFloat(nf_proteinStr);
                ProteinValue *= CONVERSION_COUNTER;
                nf_proteinStr = roundOneDecimals(ProteinValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_proteinStr = "N/A";
        }

        // CarbsValue is kept unrounded for the same reason as ProteinValue, and stays 0 when
        // missing.
        float CarbsValue = 0.0f;
        if (!TextUtils.isEmpty(nf_total_carbohydrateStr) && !checkValueOtherThanFloat(nf_total_carbohydrateStr)) {
            try {
                CarbsValue = Float.parseFloat(nf_total_carbohydrateStr);
                CarbsValue *= CONVERSION_COUNTER;
                nf_total_carbohydrateStr = roundOneDecimals(CarbsValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_total_carbohydrateStr = "N/A";
        }

        float FiberValue = 0.0f;
        if (!TextUtils.isEmpty(nf_sugarsStr) && !checkValueOtherThanFloat(nf_sugarsStr)) {
            try {
                FiberValue = Float.parseFloat(nf_sugarsStr);
                FiberValue *= CONVERSION_COUNTER;
                nf_sugarsStr = roundOneDecimals(FiberValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sugarsStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_calciumStr) && !checkValueOtherThanFloat(nf_calciumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_calciumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_calciumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_calciumStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_potassiumStr) && !checkValueOtherThanFloat(nf_potassiumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_potassiumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_potassiumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_potassiumStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_sugar_addedStr) && !checkValueOtherThanFloat(nf_sugar_addedStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_sugar_addedStr);
                aFloat *= CONVERSION_COUNTER;
                nf_sugar_addedStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sugar_addedStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_sugar_alcoholStr) && !checkValueOtherThanFloat(nf_sugar_alcoholStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_sugar_alcoholStr);
                aFloat *= CONVERSION_COUNTER;
                nf_sugar_alcoholStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_sugar_alcoholStr = "N/A";
        }


        // Net carbs come from mTempFoodObj, not mFoodObj. All three values must be non-null, and
        // each must be numeric, "N/A" or empty. Anything else throws here, because this parsing
        // sits outside any try block.
        String carbohydrateTempStr = mTempFoodObj.getNf_total_carbohydrate();
        String fiberTempStr = mTempFoodObj.getNf_dietary_fiber();
        String sugarAlcoholTempStr = mTempFoodObj.getNf_sugar_alcohol();

        // "N/A" and empty are treated as 0, so a missing fiber or sugar alcohol value leaves net
        // carbs equal to total carbs.
        carbohydrateTempStr = !carbohydrateTempStr.equalsIgnoreCase("N/A") && !carbohydrateTempStr.equalsIgnoreCase("") ? carbohydrateTempStr : "0";
        fiberTempStr = !fiberTempStr.equalsIgnoreCase("N/A") && !fiberTempStr.equalsIgnoreCase("") ? fiberTempStr : "0";
        sugarAlcoholTempStr = !sugarAlcoholTempStr.equalsIgnoreCase("N/A") && !sugarAlcoholTempStr.equalsIgnoreCase("") ? sugarAlcoholTempStr : "0";

        // Net carbs = carbohydrates - fiber - sugar alcohols
        float netCarbs = Float.parseFloat(carbohydrateTempStr) - Float.parseFloat(fiberTempStr) - Float.parseFloat(sugarAlcoholTempStr);
        // Example: 30 g carbs, 5 g fiber and 3 g sugar alcohols give 22.0. With CONVERSION_COUNTER
        // 2 the field shows "44". The result can be negative when fiber plus sugar alcohols exceed
        // carbs, for example 5 - 6 - 0 = -1.
        String NetCarbsStr = String.valueOf(netCarbs);
        if (!TextUtils.isEmpty(NetCarbsStr) && !checkValueOtherThanFloat(NetCarbsStr)) {
            try {
                Float aFloat = Float.parseFloat(NetCarbsStr);
                aFloat *= CONVERSION_COUNTER;
                NetCarbsStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NetCarbsStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_ironStr) && !checkValueOtherThanFloat(nf_ironStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_ironStr);
                aFloat *= CONVERSION_COUNTER;
                nf_ironStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_ironStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_folic_acidStr) && !checkValueOtherThanFloat(nf_folic_acidStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_folic_acidStr);
                aFloat *= CONVERSION_COUNTER;
                nf_folic_acidStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_folic_acidStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_a_iuStr) && !checkValueOtherThanFloat(nf_vitamin_a_iuStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_a_iuStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_a_iuStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_a_iuStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_cStr) && !checkValueOtherThanFloat(nf_vitamin_cStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_cStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_cStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_cStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_vitamin_d_mcgStr) && !checkValueOtherThanFloat(nf_vitamin_d_mcgStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_d_mcgStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_d_mcgStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_d_mcgStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_e_alpha_tocopherolStr) && !checkValueOtherThanFloat(nf_vitamin_e_alpha_tocopherolStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_e_alpha_tocopherolStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_e_alpha_tocopherolStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_e_alpha_tocopherolStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_vitamin_kStr) && !checkValueOtherThanFloat(nf_vitamin_kStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_kStr);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_kStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_kStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_thiaminStr) && !checkValueOtherThanFloat(nf_thiaminStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_thiaminStr);
                aFloat *= CONVERSION_COUNTER;
                nf_thiaminStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_thiaminStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_riboflavinStr) && !checkValueOtherThanFloat(nf_riboflavinStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_riboflavinStr);
                aFloat *= CONVERSION_COUNTER;
                nf_riboflavinStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_riboflavinStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_niacinStr) && !checkValueOtherThanFloat(nf_niacinStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_niacinStr);
                aFloat *= CONVERSION_COUNTER;
                nf_niacinStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_niacinStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_cholineStr) && !checkValueOtherThanFloat(nf_cholineStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_cholineStr);
                aFloat *= CONVERSION_COUNTER;
                nf_cholineStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_cholineStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_pantothenic_acidStr) && !checkValueOtherThanFloat(nf_pantothenic_acidStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_pantothenic_acidStr);
                aFloat *= CONVERSION_COUNTER;
                nf_pantothenic_acidStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_pantothenic_acidStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_vitamin_b6Str) && !checkValueOtherThanFloat(nf_vitamin_b6Str)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_b6Str);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_b6Str = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_b6Str = "N/A";
        }


        if (!TextUtils.isEmpty(nf_folate_dfeStr) && !checkValueOtherThanFloat(nf_folate_dfeStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_folate_dfeStr);
                aFloat *= CONVERSION_COUNTER;
                nf_folate_dfeStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_folate_dfeStr = "N/A";
        }

        if (!TextUtils.isEmpty(nf_vitamin_b12Str) && !checkValueOtherThanFloat(nf_vitamin_b12Str)) {
            try {
                Float aFloat = Float.parseFloat(nf_vitamin_b12Str);
                aFloat *= CONVERSION_COUNTER;
                nf_vitamin_b12Str = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_vitamin_b12Str = "N/A";
        }

        if (!TextUtils.isEmpty(nf_retinolStr) && !checkValueOtherThanFloat(nf_retinolStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_retinolStr);
                aFloat *= CONVERSION_COUNTER;
                nf_retinolStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_retinolStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_phosphorusStr) && !checkValueOtherThanFloat(nf_phosphorusStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_phosphorusStr);
                aFloat *= CONVERSION_COUNTER;
                nf_phosphorusStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_phosphorusStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_magnesiumStr) && !checkValueOtherThanFloat(nf_magnesiumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_magnesiumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_magnesiumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_magnesiumStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_zincStr) && !checkValueOtherThanFloat(nf_zincStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_zincStr);
                aFloat *= CONVERSION_COUNTER;
                nf_zincStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_zincStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_copperStr) && !checkValueOtherThanFloat(nf_copperStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_copperStr);
                aFloat *= CONVERSION_COUNTER;
                nf_copperStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_copperStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_manganeseStr) && !checkValueOtherThanFloat(nf_manganeseStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_manganeseStr);
                aFloat *= CONVERSION_COUNTER;
                nf_manganeseStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_manganeseStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_seleniumStr) && !checkValueOtherThanFloat(nf_seleniumStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_seleniumStr);
                aFloat *= CONVERSION_COUNTER;
                nf_seleniumStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_seleniumStr = "N/A";
        }


        if (!TextUtils.isEmpty(nf_carotene_betaStr) && !checkValueOtherThanFloat(nf_carotene_betaStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_carotene_betaStr);
                aFloat *= CONVERSION_COUNTER;
                nf_carotene_betaStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_carotene_betaStr = "N/A";
        }

        // Calories are rounded with Math.round directly, which gives the same whole-number result
        // as roundOneDecimals.
        String nf_caloriesStr = mFoodObj.getNf_calories();
        // StrCalories is set to the raw text first, so if parsing throws, the unscaled raw value
        // is what reaches txtViewNutFacts.
        StrCalories = nf_caloriesStr;
        // Stays 0 when calories are missing, unparsable or "N/A". It is the total that the three
        // progress bars are measured against.
        float CaloriesValue = 0.0f;
        if (!TextUtils.isEmpty(nf_caloriesStr) && !checkValueOtherThanFloat(nf_caloriesStr)) {
            try {
                CaloriesValue = Float.parseFloat(nf_caloriesStr);
                CaloriesValue *= CONVERSION_COUNTER;
                nf_caloriesStr = String.valueOf(Math.round(CaloriesValue));
                StrCalories = nf_caloriesStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_caloriesStr = "N/A";
            StrCalories = nf_caloriesStr;
        }


        // Dietary fiber is read after the progress-bar grams are set up. It only fills the fiber
        // field and its unit label, not FiberValue.
        String nf_dietary_fiberStr = mFoodObj.getNf_dietary_fiber();

        if (!TextUtils.isEmpty(nf_dietary_fiberStr) && !checkValueOtherThanFloat(nf_dietary_fiberStr)) {
            try {
                Float aFloat = Float.parseFloat(nf_dietary_fiberStr);
                aFloat *= CONVERSION_COUNTER;
                nf_dietary_fiberStr = roundOneDecimals(aFloat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nf_dietary_fiberStr = "N/A";
        }

        // These labels use the scaled grams kept above, not the field strings, so they show "0"
        // instead of "N/A" when a value is missing.
        txtViewFiberPer.setText(roundOneDecimals(FiberValue));
        txtViewCarbsPer.setText(roundOneDecimals(CarbsValue));
        txtViewProteinPer.setText(roundOneDecimals(ProteinValue));

        // Circle Progress Bar
        setProgressInDifferentColors(CaloriesValue, CarbsProgressBar, CarbsValue * 4, "carbs");
        // Grams are turned into calories at 4 per gram before being compared with the total. For
        // example, 10 g protein gives 40 against a total of 200. Carbs and fiber use the same
        // factor of 4.
        setProgressInDifferentColors(CaloriesValue, ProteinProgressBar, ProteinValue * 4, "protein");
        setProgressInDifferentColors(CaloriesValue, fiberProgressBar, FiberValue * 4, "fiber");

        // A value of "N/A" clears the unit label beside its field, so "N/A" is not followed by a
        // unit. These checks must run on the final strings. A value that failed to parse keeps its
        // raw text and keeps its unit label.
        if (nf_total_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramTotalFat.setText("");

        if (nf_saturated_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramSaturatedFat.setText("");

        if (nf_polyunsaturated_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramPolyunSaturated.setText("");

        if (nf_monounsaturated_fatStr.equalsIgnoreCase("N/A"))
            txtViewGramMonounSaturated.setText("");

        if (nf_trans_fatty_acidStr.equalsIgnoreCase("N/A"))
            txtViewGramTrans.setText("");

        if (nf_cholesterolStr.equalsIgnoreCase("N/A"))
            txtViewGramCholesterol.setText("");

        if (nf_sodiumStr.equalsIgnoreCase("N/A"))
            txtViewGramSodium.setText("");

        if (nf_proteinStr.equalsIgnoreCase("N/A"))
            txtViewGramProtein.setText("");

        if (nf_total_carbohydrateStr.equalsIgnoreCase("N/A"))
            txtViewGramCarbs.setText("");

        if (nf_sugarsStr.equalsIgnoreCase("N/A"))
            txtViewGramSugar.setText("");

        if (nf_dietary_fiberStr.equalsIgnoreCase("N/A"))
            txtViewGramFiber.setText("");

        if (nf_calciumStr.equalsIgnoreCase("N/A"))
            txtViewGramCalcium.setText("");

        if (nf_potassiumStr.equalsIgnoreCase("N/A"))
            txtViewGramPotassium.setText("");

        if (nf_sugar_addedStr.equalsIgnoreCase("N/A"))
            txtViewGramAddedSugar.setText("");

        if (nf_sugar_alcoholStr.equalsIgnoreCase("N/A"))
            txtViewGramSugarAlcohols.setText("");

        if (NetCarbsStr.equalsIgnoreCase("N/A"))
            txtViewGramNetCarbs.setText("");

        if (nf_ironStr.equalsIgnoreCase("N/A"))
            txtViewGramIron.setText("");

        if (nf_folic_acidStr.equalsIgnoreCase("N/A"))
            txtViewGramFolicAcid.setText("");

        if (nf_vitamin_a_iuStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminA.setText("");

        if (nf_vitamin_cStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminC.setText("");

        if (nf_vitamin_d_mcgStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminD.setText("");

        if (nf_vitamin_e_alpha_tocopherolStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminE.setText("");

        if (nf_vitamin_kStr.equalsIgnoreCase("N/A"))
            txtViewGramVitaminK.setText("");

        if (nf_thiaminStr.equalsIgnoreCase("N/A"))
            txtViewGramThiamine.setText("");

        if (nf_riboflavinStr.equalsIgnoreCase("N/A"))
            txtViewGramRiboflavin.setText("");

        if (nf_niacinStr.equalsIgnoreCase("N/A"))
            txtViewGramNiacin.setText("");

        if (nf_cholineStr.equalsIgnoreCase("N/A"))
            txtViewGramCholine.setText("");

        if (nf_pantothenic_acidStr.equalsIgnoreCase("N/A"))
            txtViewGramPantothenicAcid.setText("");

        if (nf_vitamin_b6Str.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB6.setText("");

        if (nf_folate_dfeStr.equalsIgnoreCase("N/A"))
            txtViewGramFolateB9.setText("");

        if (nf_vitamin_b12Str.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB12.setText("");

        if (nf_retinolStr.equalsIgnoreCase("N/A"))
            txtViewGramRetinol.setText("");

        if (nf_phosphorusStr.equalsIgnoreCase("N/A"))
            txtViewGramPhosphorus.setText("");

        if (nf_magnesiumStr.equalsIgnoreCase("N/A"))
            txtViewGramMagnesium.setText("");

        if (nf_zincStr.equalsIgnoreCase("N/A"))
            txtViewGramZinc.setText("");

        if (nf_copperStr.equalsIgnoreCase("N/A"))
            txtViewGramCopper.setText("");

        if (nf_manganeseStr.equalsIgnoreCase("N/A"))
            txtViewGramManganese.setText("");

        if (nf_seleniumStr.equalsIgnoreCase("N/A"))
            txtViewGramSelenium.setText("");

        if (nf_carotene_betaStr.equalsIgnoreCase("N/A"))
            txtViewGramCaroteneBeta.setText("");

        // Fields are written only after every value has been scaled and rounded.
        // txtViewSugarAlcohols and txtViewNetCarbs are set further down in this block.
        txtViewTotalfat.setText(nf_total_fatStr);
        txtViewSaturated.setText(nf_saturated_fatStr);
        txtViewMonounSaturated.setText(nf_monounsaturated_fatStr);
        txtViewPolyunSaturated.setText(nf_polyunsaturated_fatStr);
        txtViewTrans.setText(nf_trans_fatty_acidStr);
        txtViewCholesterol.setText(nf_cholesterolStr);
        txtViewSodium.setText(nf_sodiumStr);
        txtViewProtein.setText(nf_proteinStr);
        txtViewCarbohydrates.setText(nf_total_carbohydrateStr);
        txtViewSugar.setText(nf_sugarsStr);
        txtViewFiber.setText(nf_dietary_fiberStr);
        txtViewCalcium.setText(nf_calciumStr);
        txtViewNutFacts.setText(StrCalories);
        // The heading is only stored in txtViewHeading here; no view is set from it in this
        // method.
        txtViewHeading = item_nameStr;
        txtViewPotassium.setText(nf_potassiumStr);
        txtViewAddedSugar.setText(nf_sugar_addedStr);
        txtViewSugarAlcohols.setText(nf_sugar_alcoholStr);
        txtViewNetCarbs.setText(NetCarbsStr);
        txtViewIron.setText(nf_ironStr);
        txtViewFolicAcid.setText(nf_folic_acidStr);
        txtViewVitaminA.setText(nf_vitamin_a_iuStr);
        txtViewVitaminC.setText(nf_vitamin_cStr);
        txtViewVitaminD.setText(nf_vitamin_d_mcgStr);
        txtViewVitaminE.setText(nf_vitamin_e_alpha_tocopherolStr);
        txtViewVitaminK.setText(nf_vitamin_kStr);
        txtViewThiamine.setText(nf_thiaminStr);
        txtViewRiboflavin.setText(nf_riboflavinStr);
        txtViewNiacin.setText(nf_niacinStr);
        txtViewCholine.setText(nf_cholineStr);
        txtViewPantothenicAcid.setText(nf_pantothenic_acidStr);
        txtViewVitaminB6.setText(nf_vitamin_b6Str);
        txtViewFolateB9.setText(nf_folate_dfeStr);
        txtViewVitaminB12.setText(nf_vitamin_b12Str);

        txtViewRetinol.setText(nf_retinolStr);
        txtViewPhosphorus.setText(nf_phosphorusStr);
        txtViewMagnesium.setText(nf_magnesiumStr);
        txtViewZinc.setText(nf_zincStr);
        txtViewCopper.setText(nf_copperStr);
        txtViewManganese.setText(nf_manganeseStr);
        txtViewSelenium.setText(nf_seleniumStr);
        txtViewCaroteneBeta.setText(nf_carotene_betaStr);

        // A serving quantity of 1, which is always the case for recipes, shows the current
        // multiplier. For example, CONVERSION_COUNTER 1.5 shows "1.5". Any other quantity is shown
        // as stored, without the multiplier.
        if (Floatnf_serving_size_qtyStr == 1) {
            txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));
        } else {
            txtViewNumOfServing.setText("" + roundTwoDecimals(Floatnf_serving_size_qtyStr));
        }
        hide_keyboard(getActivity());

        String nf_serving_size_unitStr = mFoodObj.getNf_serving_size_unit();


        // Serving unit text that is empty, the literal "null", or exactly "1" is shown as "N/A".
        nf_serving_size_unitStr = !TextUtils.isEmpty(nf_serving_size_unitStr) && !nf_serving_size_unitStr.equalsIgnoreCase("null")
                && !nf_serving_size_unitStr.equalsIgnoreCase("1") ? nf_serving_size_unitStr : "N/A";
        txtViewServingSize.setText(nf_serving_size_unitStr);


    }



}
