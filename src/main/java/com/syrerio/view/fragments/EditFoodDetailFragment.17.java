/*
 * Rescales every nutrient of a food being edited so that the stored values fit one chosen serving
 * unit. Each value is read from mTempFoodObj, divided first by that food's serving quantity and
 * then by an ounce factor picked from the unit name, and written onto mFoodObj. Net carbs are not
 * read directly but derived from total carbohydrate less fiber and sugar alcohol. After the
 * writes, mFoodObj's serving quantity is forced to "1" and initializeValues runs, so it sees the
 * converted numbers.
 */
package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * The fragment implements focus, click and wheel-picker selection callbacks. The conversion method
 * below works only on the two food fields and the unit name passed in, and touches no view itself.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Target of the conversion. A nutrient setter runs here only when its source value could be
     * read, and the serving quantity is always rewritten here.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Source of the conversion and only ever read by it. Calling the conversion again with another
     * unit therefore starts from the same numbers, rather than dividing values already divided, as
     * long as the two fields hold different objects.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Converts the nutrition values of the temporary food into values per single serving of the
     * given unit and stores them on the food object, then resets the serving quantity to 1.
     */
    private void convertAllValuesIntoOunces(String value) {
        // Default divisor for the quantity step. It stays 1 when the quantity is null, empty or
        // not a number, because Float.parseFloat throws and the catch below leaves qty untouched.
        float qty = 1;
        try {
            // A quantity of "2" halves every nutrient below. A quantity of "0" parses without
            // error, so each nonzero value becomes Infinity and a zero becomes NaN, and those
            // strings are what the setters store.
            qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // an unreadable serving quantity counts as 1
        }
        // All reading and dividing finish before any setter runs. An exception thrown while
        // parsing therefore leaves mFoodObj's nutrients as they were, and the outer catch still
        // lets the quantity reset and initializeValues run.
        try {
            String strCal = mTempFoodObj.getNf_calories();
            // Every nutrient uses the same three locals: the raw string, the divided value and a
            // flag. Only a set flag lets the matching setter run later, so an empty or rejected
            // source keeps the target's old value instead of writing 0.
            boolean isSet = false;
            float cal = 0;
            // Empty strings, and strings for which checkValueOtherThanFloat returns true, are
            // skipped. Example: calories "250" with quantity 2 gives 125 here, before the unit
            // factor is applied.
            if (!TextUtils.isEmpty(strCal) && !checkValueOtherThanFloat(strCal)) {
                cal = Float.parseFloat(strCal) / qty;
                isSet = true;
            }
            String strTotalFat = mTempFoodObj.getNf_total_fat();
            float totalFat = 0;
            boolean isSetTotalFat = false;
            if (!TextUtils.isEmpty(strTotalFat) && !checkValueOtherThanFloat(strTotalFat)) {
                totalFat = Float.parseFloat(strTotalFat) / qty;
                isSetTotalFat = true;
            }
            // Saturated, polyunsaturated, monounsaturated and trans fat follow the same pattern as
            // total fat, each divided by the same qty.
            String strsetNf_saturated_fat = mTempFoodObj.getNf_saturated_fat();
            float nf_saturated_fat = 0;
            boolean isSetNf_saturated_fat = false;
            if (!TextUtils.isEmpty(strsetNf_saturated_fat) && !checkValueOtherThanFloat(strsetNf_saturated_fat)) {
                nf_saturated_fat = Float.parseFloat(strsetNf_saturated_fat) / qty;
                isSetNf_saturated_fat = true;
            }
            String strsetNf_polyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            float nf_polyunsaturated_fat = 0;
            boolean isSetNf_polyunsaturated_fat = false;
            if (!TextUtils.isEmpty(strsetNf_polyunsaturated_fat) && !checkValueOtherThanFloat(strsetNf_polyunsaturated_fat)) {
                nf_polyunsaturated_fat = Float.parseFloat(strsetNf_polyunsaturated_fat) / qty;
                isSetNf_polyunsaturated_fat = true;
            }
            String strsetNf_monounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            float nf_monounsaturated_fat = 0;
            boolean isSetNf_monounsaturated_fat = false;
            if (!TextUtils.isEmpty(strsetNf_monounsaturated_fat) && !checkValueOtherThanFloat(strsetNf_monounsaturated_fat)) {
                nf_monounsaturated_fat = Float.parseFloat(strsetNf_monounsaturated_fat) / qty;
                isSetNf_monounsaturated_fat = true;
            }
            String strsetNf_trans_fatty_acid = mTempFoodObj.getNf_trans_fatty_acid();
            float nf_trans_fatty_acid = 0;
            boolean isSetNf_trans_fatty_acid = false;
            if (!TextUtils.isEmpty(strsetNf_trans_fatty_acid) && !checkValueOtherThanFloat(strsetNf_trans_fatty_acid)) {
                nf_trans_fatty_acid = Float.parseFloat(strsetNf_trans_fatty_acid) / qty;
                isSetNf_trans_fatty_acid = true;
            }
            // Cholesterol and sodium repeat the pattern. A missing one simply leaves its flag
            // false, and the other nutrients are unaffected.
            String strsetNf_cholesterol = mTempFoodObj.getNf_cholesterol();
            float nf_cholesterol = 0;
            boolean isSetNf_cholesterol = false;
            if (!TextUtils.isEmpty(strsetNf_cholesterol) && !checkValueOtherThanFloat(strsetNf_cholesterol)) {
                nf_cholesterol = Float.parseFloat(strsetNf_cholesterol) / qty;
                isSetNf_cholesterol = true;
            }
            String strsetNf_sodium = mTempFoodObj.getNf_sodium();
            float nf_sodium = 0;
            boolean isSetNf_sodium = false;
            if (!TextUtils.isEmpty(strsetNf_sodium) && !checkValueOtherThanFloat(strsetNf_sodium)) {
                nf_sodium = Float.parseFloat(strsetNf_sodium) / qty;
                isSetNf_sodium = true;
            }
            String strsetNf_protein = mTempFoodObj.getNf_protein();
            float nf_protein = 0;
            boolean isSetNf_protein = false;
            if (!TextUtils.isEmpty(strsetNf_protein) && !checkValueOtherThanFloat(strsetNf_protein)) {
                nf_protein = Float.parseFloat(strsetNf_protein) / qty;
                isSetNf_protein = true;
            }
            // Calcium and potassium are divided by the same qty as the macronutrients, so all
            // values share one scale.
            String strsetNf_calcium = mTempFoodObj.getNf_calcium();
            float nf_calcium = 0;
            boolean isSetNf_calcium = false;
            if (!TextUtils.isEmpty(strsetNf_calcium) && !checkValueOtherThanFloat(strsetNf_calcium)) {
                nf_calcium = Float.parseFloat(strsetNf_calcium) / qty;
                isSetNf_calcium = true;
            }
            String strsetNf_potassium = mTempFoodObj.getNf_potassium();
            float nf_potassium = 0;
            boolean isSetNf_potassium = false;
            if (!TextUtils.isEmpty(strsetNf_potassium) && !checkValueOtherThanFloat(strsetNf_potassium)) {
                nf_potassium = Float.parseFloat(strsetNf_potassium) / qty;
                isSetNf_potassium = true;
            }
            // Added sugar and sugar alcohol repeat the pattern. Sugar alcohol is read a second
            // time below as one of the net-carb inputs.
            String strsetNf_sugar_added = mTempFoodObj.getNf_sugar_added();
            float nf_sugar_added = 0;
            boolean isSetNf_sugar_added = false;
            if (!TextUtils.isEmpty(strsetNf_sugar_added) && !checkValueOtherThanFloat(strsetNf_sugar_added)) {
                nf_sugar_added = Float.parseFloat(strsetNf_sugar_added) / qty;
                isSetNf_sugar_added = true;
            }
            String strsetNf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol();
            float nf_sugar_alcohol = 0;
            boolean isSetNf_sugar_alcohol = false;
            if (!TextUtils.isEmpty(strsetNf_sugar_alcohol) && !checkValueOtherThanFloat(strsetNf_sugar_alcohol)) {
                nf_sugar_alcohol = Float.parseFloat(strsetNf_sugar_alcohol) / qty;
                isSetNf_sugar_alcohol = true;
            }
            // Net carbs are built from three raw strings. Total carbohydrate and fiber are read
            // again later under *_main names, because these variables may be overwritten with "0"
            // when their source is empty or rejected.
            String strsetNf_total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            String strsetNf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            // This calls the same getter as the sugar alcohol block above. Holding the result in
            // its own variable keeps the "0" substitution here from affecting that block.
            String strsetNf_sugar_alcohol_net = mTempFoodObj.getNf_sugar_alcohol();
            // Substituting "0" lets the subtraction use whichever parts are present. Example:
            // total "30" with empty fiber and empty sugar alcohol gives net carbs 30.
            strsetNf_total_carbohydrate = TextUtils.isEmpty(strsetNf_total_carbohydrate) || checkValueOtherThanFloat(strsetNf_total_carbohydrate) ? "0" : mTempFoodObj.getNf_total_carbohydrate();
            strsetNf_dietary_fiber = TextUtils.isEmpty(strsetNf_dietary_fiber) || checkValueOtherThanFloat(strsetNf_dietary_fiber) ? "0" : mTempFoodObj.getNf_dietary_fiber();
            strsetNf_sugar_alcohol_net = TextUtils.isEmpty(strsetNf_sugar_alcohol_net) || checkValueOtherThanFloat(strsetNf_sugar_alcohol_net) ? "0" : mTempFoodObj.getNf_sugar_alcohol();
            float nf_net_carbs = 0;
            boolean isSetNf_net_carbs = false;
            // The difference is taken on the undivided values and only then divided by qty.
            // Example: total 30, fiber 5 and sugar alcohol 3 give 22.0, and with qty 2 that
            // becomes 11. A negative difference, such as fiber above total, is kept as it is.
            String strsetNf_net_carbs = String.valueOf(Float.parseFloat(strsetNf_total_carbohydrate) - Float.parseFloat(strsetNf_dietary_fiber) - Float.parseFloat(strsetNf_sugar_alcohol_net));
            // String.valueOf of a float is never empty, so the flag depends only on
            // checkValueOtherThanFloat's verdict on the formatted difference. When all three
            // sources are missing, that difference is 0.0.
            if (!TextUtils.isEmpty(strsetNf_net_carbs) && !checkValueOtherThanFloat(strsetNf_net_carbs)) {
                nf_net_carbs = Float.parseFloat(strsetNf_net_carbs) / qty;
                isSetNf_net_carbs = true;
            }
            // Iron and folic acid repeat the single-nutrient pattern, each divided by the same
            // qty.
            String strsetNf_iron = mTempFoodObj.getNf_iron();
            float nf_iron = 0;
            boolean isSetNf_iron = false;
            if (!TextUtils.isEmpty(strsetNf_iron) && !checkValueOtherThanFloat(strsetNf_iron)) {
                nf_iron = Float.parseFloat(strsetNf_iron) / qty;
                isSetNf_iron = true;
            }
            String strsetNf_folic_acid = mTempFoodObj.getNf_folic_acid();
            float nf_folic_acid = 0;
            boolean isSetNf_folic_acid = false;
            if (!TextUtils.isEmpty(strsetNf_folic_acid) && !checkValueOtherThanFloat(strsetNf_folic_acid)) {
                nf_folic_acid = Float.parseFloat(strsetNf_folic_acid) / qty;
                isSetNf_folic_acid = true;
            }
            // The vitamin blocks (A, C, D, E, K) are independent of one another. Their order here
            // does not matter, since nothing is written until after the divider is chosen.
            String strsetNf_vitamin_a_rae = mTempFoodObj.getNf_vitamin_a_rae();
            float nf_vitamin_a_rae = 0;
            boolean isSetNf_vitamin_a_rae = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_a_rae) && !checkValueOtherThanFloat(strsetNf_vitamin_a_rae)) {
                nf_vitamin_a_rae = Float.parseFloat(strsetNf_vitamin_a_rae) / qty;
                isSetNf_vitamin_a_rae = true;
            }
            String strsetNf_vitamin_c = mTempFoodObj.getNf_vitamin_c();
            float nf_vitamin_c = 0;
            boolean isSetNf_vitamin_c = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_c) && !checkValueOtherThanFloat(strsetNf_vitamin_c)) {
                nf_vitamin_c = Float.parseFloat(strsetNf_vitamin_c) / qty;
                isSetNf_vitamin_c = true;
            }
            String strsetNf_vitamin_d_mcg = mTempFoodObj.getNf_vitamin_d_mcg();
            float nf_vitamin_d_mcg = 0;
            boolean isSetNf_vitamin_d_mcg = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_d_mcg) && !checkValueOtherThanFloat(strsetNf_vitamin_d_mcg)) {
                nf_vitamin_d_mcg = Float.parseFloat(strsetNf_vitamin_d_mcg) / qty;
                isSetNf_vitamin_d_mcg = true;
            }
            String strsetNf_vitamin_e_alpha_tocopherol = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            float nf_vitamin_e_alpha_tocopherol = 0;
            boolean isSetNf_vitamin_e_alpha_tocopherol = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_e_alpha_tocopherol) && !checkValueOtherThanFloat(strsetNf_vitamin_e_alpha_tocopherol)) {
                nf_vitamin_e_alpha_tocopherol = Float.parseFloat(strsetNf_vitamin_e_alpha_tocopherol) / qty;
                isSetNf_vitamin_e_alpha_tocopherol = true;
            }
            String strsetNf_vitamin_k = mTempFoodObj.getNf_vitamin_k();
            float nf_vitamin_k = 0;
            boolean isSetNf_vitamin_k = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_k) && !checkValueOtherThanFloat(strsetNf_vitamin_k)) {
                nf_vitamin_k = Float.parseFloat(strsetNf_vitamin_k) / qty;
                isSetNf_vitamin_k = true;
            }
            // Thiamin, riboflavin, niacin, choline, pantothenic acid, B6, folate and B12 repeat
            // the same pattern.
            String strsetNf_thiamin = mTempFoodObj.getNf_thiamin();
            float nf_thiamin = 0;
            boolean isSetNf_thiamin = false;
            if (!TextUtils.isEmpty(strsetNf_thiamin) && !checkValueOtherThanFloat(strsetNf_thiamin)) {
                nf_thiamin = Float.parseFloat(strsetNf_thiamin) / qty;
                isSetNf_thiamin = true;
            }
            String strsetNf_riboflavin = mTempFoodObj.getNf_riboflavin();
            float nf_riboflavin = 0;
            boolean isSetNf_riboflavin = false;
            if (!TextUtils.isEmpty(strsetNf_riboflavin) && !checkValueOtherThanFloat(strsetNf_riboflavin)) {
                nf_riboflavin = Float.parseFloat(strsetNf_riboflavin) / qty;
                isSetNf_riboflavin = true;
            }
            String strsetNf_niacin = mTempFoodObj.getNf_niacin();
            float nf_niacin = 0;
            boolean isSetNf_niacin = false;
            if (!TextUtils.isEmpty(strsetNf_niacin) && !checkValueOtherThanFloat(strsetNf_niacin)) {
                nf_niacin = Float.parseFloat(strsetNf_niacin) / qty;
                isSetNf_niacin = true;
            }
            String strsetNf_choline = mTempFoodObj.getNf_choline();
            float nf_choline = 0;
            boolean isSetNf_choline = false;
            if (!TextUtils.isEmpty(strsetNf_choline) && !checkValueOtherThanFloat(strsetNf_choline)) {
                nf_choline = Float.parseFloat(strsetNf_choline) / qty;
                isSetNf_choline = true;
            }
            String strsetNf_pantothenic_acid = mTempFoodObj.getNf_pantothenic_acid();
            float nf_pantothenic_acid = 0;
            boolean isSetNf_pantothenic_acid = false;
            if (!TextUtils.isEmpty(strsetNf_pantothenic_acid) && !checkValueOtherThanFloat(strsetNf_pantothenic_acid)) {
                nf_pantothenic_acid = Float.parseFloat(strsetNf_pantothenic_acid) / qty;
                isSetNf_pantothenic_acid = true;
            }
            String strsetNf_vitamin_b6 = mTempFoodObj.getNf_vitamin_b6();
            float nf_vitamin_b6 = 0;
            boolean isSetNf_vitamin_b6 = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_b6) && !checkValueOtherThanFloat(strsetNf_vitamin_b6)) {
                nf_vitamin_b6 = Float.parseFloat(strsetNf_vitamin_b6) / qty;
                isSetNf_vitamin_b6 = true;
            }
            String strsetNf_folate_dfe = mTempFoodObj.getNf_folate_dfe();
            float nf_folate_dfe = 0;
            boolean isSetNf_folate_dfe = false;
            if (!TextUtils.isEmpty(strsetNf_folate_dfe) && !checkValueOtherThanFloat(strsetNf_folate_dfe)) {
                nf_folate_dfe = Float.parseFloat(strsetNf_folate_dfe) / qty;
                isSetNf_folate_dfe = true;
            }
            String strsetNf_vitamin_b12 = mTempFoodObj.getNf_vitamin_b12();
            float nf_vitamin_b12 = 0;
            boolean isSetNf_vitamin_b12 = false;
            if (!TextUtils.isEmpty(strsetNf_vitamin_b12) && !checkValueOtherThanFloat(strsetNf_vitamin_b12)) {
                nf_vitamin_b12 = Float.parseFloat(strsetNf_vitamin_b12) / qty;
                isSetNf_vitamin_b12 = true;
            }
            String strsetNf_retinol = mTempFoodObj.getNf_retinol();
            float nf_retinol = 0;
            boolean isSetNf_retinol = false;
            if (!TextUtils.isEmpty(strsetNf_retinol) && !checkValueOtherThanFloat(strsetNf_retinol)) {
                nf_retinol = Float.parseFloat(strsetNf_retinol) / qty;
                isSetNf_retinol = true;
            }
            // The trace minerals and beta-carotene repeat the same pattern. A rejected value for
            // any one of them only leaves that one unwritten.
            String strsetNf_phosphorus = mTempFoodObj.getNf_phosphorus();
            float nf_phosphorus = 0;
            boolean isSetNf_phosphorus = false;
            if (!TextUtils.isEmpty(strsetNf_phosphorus) && !checkValueOtherThanFloat(strsetNf_phosphorus)) {
                nf_phosphorus = Float.parseFloat(strsetNf_phosphorus) / qty;
                isSetNf_phosphorus = true;
            }
            String strsetNf_magnesium = mTempFoodObj.getNf_magnesium();
            float nf_magnesium = 0;
            boolean isSetNf_magnesium = false;
            if (!TextUtils.isEmpty(strsetNf_magnesium) && !checkValueOtherThanFloat(strsetNf_magnesium)) {
                nf_magnesium = Float.parseFloat(strsetNf_magnesium) / qty;
                isSetNf_magnesium = true;
            }
            String strsetNf_zinc = mTempFoodObj.getNf_zinc();
            float nf_zinc = 0;
            boolean isSetNf_zinc = false;
            if (!TextUtils.isEmpty(strsetNf_zinc) && !checkValueOtherThanFloat(strsetNf_zinc)) {
                nf_zinc = Float.parseFloat(strsetNf_zinc) / qty;
                isSetNf_zinc = true;
            }
            String strsetNf_copper = mTempFoodObj.getNf_copper();
            float nf_copper = 0;
            boolean isSetNf_copper = false;
            if (!TextUtils.isEmpty(strsetNf_copper) && !checkValueOtherThanFloat(strsetNf_copper)) {
                nf_copper = Float.parseFloat(strsetNf_copper) / qty;
                isSetNf_copper = true;
            }
            String strsetNf_manganese = mTempFoodObj.getNf_manganese();
            float nf_manganese = 0;
            boolean isSetNf_manganese = false;
            if (!TextUtils.isEmpty(strsetNf_manganese) && !checkValueOtherThanFloat(strsetNf_manganese)) {
                nf_manganese = Float.parseFloat(strsetNf_manganese) / qty;
                isSetNf_manganese = true;
            }
            String strsetNf_selenium = mTempFoodObj.getNf_selenium();
            float nf_selenium = 0;
            boolean isSetNf_selenium = false;
            if (!TextUtils.isEmpty(strsetNf_selenium) && !checkValueOtherThanFloat(strsetNf_selenium)) {
                nf_selenium = Float.parseFloat(strsetNf_selenium) / qty;
                isSetNf_selenium = true;
            }
            String strsetNf_carotene_beta = mTempFoodObj.getNf_carotene_beta();
            float nf_carotene_beta = 0;
            boolean isSetNf_carotene_beta = false;
            if (!TextUtils.isEmpty(strsetNf_carotene_beta) && !checkValueOtherThanFloat(strsetNf_carotene_beta)) {
                nf_carotene_beta = Float.parseFloat(strsetNf_carotene_beta) / qty;
                isSetNf_carotene_beta = true;
            }
            // Total carbohydrate is read fresh because strsetNf_total_carbohydrate may already
            // hold a substituted "0". Using the fresh value keeps an empty source from being
            // written as 0.
            String strsetNf_total_carbohydrate_main = mTempFoodObj.getNf_total_carbohydrate();
            float nf_total_carbohydrate = 0;
            boolean isSetNf_total_carbohydrate = false;
            if (!TextUtils.isEmpty(strsetNf_total_carbohydrate_main) && !checkValueOtherThanFloat(strsetNf_total_carbohydrate_main)) {
                nf_total_carbohydrate = Float.parseFloat(strsetNf_total_carbohydrate_main) / qty;
                isSetNf_total_carbohydrate = true;
            }
            String strsetNf_sugars = mTempFoodObj.getNf_sugars();
            float nf_sugars = 0;
            boolean isSetNf_sugars = false;
            if (!TextUtils.isEmpty(strsetNf_sugars) && !checkValueOtherThanFloat(strsetNf_sugars)) {
                nf_sugars = Float.parseFloat(strsetNf_sugars) / qty;
                isSetNf_sugars = true;
            }
            // Fiber is read fresh for the same reason: strsetNf_dietary_fiber may already be the
            // substituted "0".
            String strsetNf_dietary_fiber_main = mTempFoodObj.getNf_dietary_fiber();
            float nf_dietary_fiber = 0;
            boolean isSetNf_dietary_fiber = false;
            if (!TextUtils.isEmpty(strsetNf_dietary_fiber_main) && !checkValueOtherThanFloat(strsetNf_dietary_fiber_main)) {
                nf_dietary_fiber = Float.parseFloat(strsetNf_dietary_fiber_main) / qty;
                isSetNf_dietary_fiber = true;
            }
            // ounces per one unit of the displayed serving unit
            float divider = 1f;
            // The unit match ignores case, so "Cup" and "CUP" both select 8. Any other name,
            // including an empty one, keeps the divider at 1 and leaves the per-quantity values
            // unscaled. A null unit throws here, and the catch absorbs it before any setter has
            // run.
            String currentDisplayingUnit = value;
            if(currentDisplayingUnit.equalsIgnoreCase("gram")){
                // Example: a value of 125 after the quantity step becomes 125 / 0.035274, about
                // 3543.7.
                divider = 0.035274f;
            }else if(currentDisplayingUnit.equalsIgnoreCase("cup")){
                // With the cup factor of 8, a value of 125 becomes 15.625.
                divider = 8.0f;
            }else if(currentDisplayingUnit.equalsIgnoreCase("tablespoon")){
                // Dividing by 0.5 doubles the value, so 125 becomes 250.
                divider = 0.5f;
            }else if(currentDisplayingUnit.equalsIgnoreCase("teaspoon")){
                // Dividing 125 by 0.166667 gives about 750.
                divider = 0.166667f;
            }
            // Writes begin only once every value and the divider are known. The stored text is
            // Float.toString output, so 15.625f is stored as "15.625" and a whole 250 as "250.0".
            if (isSet) {
                mFoodObj.setNf_calories(String.valueOf(cal/divider));
            }
            if (isSetTotalFat) {
                mFoodObj.setNf_total_fat(String.valueOf(totalFat/divider));
            }
            if (isSetNf_saturated_fat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(nf_saturated_fat/divider));
            }
            if (isSetNf_polyunsaturated_fat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(nf_polyunsaturated_fat/divider));
            }
            if (isSetNf_monounsaturated_fat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(nf_monounsaturated_fat/divider));
            }
            if (isSetNf_trans_fatty_acid) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(nf_trans_fatty_acid/divider));
            }
            if (isSetNf_cholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(nf_cholesterol/divider));
            }
            if (isSetNf_sodium) {
                mFoodObj.setNf_sodium(String.valueOf(nf_sodium/divider));
            }
            if (isSetNf_protein) {
                mFoodObj.setNf_protein(String.valueOf(nf_protein/divider));
            }
            // Carbohydrate, sugars and fiber are written from their *_main readings, not from the
            // zero-substituted strings used for net carbs.
            if (isSetNf_total_carbohydrate) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_total_carbohydrate/divider));
            }
            if (isSetNf_sugars) {
                mFoodObj.setNf_sugars(String.valueOf(nf_sugars/divider));
            }
            if (isSetNf_dietary_fiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(nf_dietary_fiber/divider));
            }
            if (isSetNf_calcium) {
                mFoodObj.setNf_calcium(String.valueOf(nf_calcium/divider));
            }
            if (isSetNf_potassium) {
                mFoodObj.setNf_potassium(String.valueOf(nf_potassium/divider));
            }
            if (isSetNf_sugar_added) {
                mFoodObj.setNf_sugar_added(String.valueOf(nf_sugar_added/divider));
            }
            if (isSetNf_sugar_alcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nf_sugar_alcohol/divider));
            }
            // Net carbs share the same qty and divider as their parts. After scaling they
            // therefore still equal total carbohydrate minus fiber minus sugar alcohol, up to
            // float rounding, whenever all three parts were present.
            if (isSetNf_net_carbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(nf_net_carbs/divider));
            }
            if (isSetNf_iron) {
                mFoodObj.setNf_iron(String.valueOf(nf_iron/divider));
            }
            if (isSetNf_folic_acid) {
                mFoodObj.setNf_folic_acid(String.valueOf(nf_folic_acid/divider));
            }
            if (isSetNf_vitamin_a_rae) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nf_vitamin_a_rae/divider));
            }
            if (isSetNf_vitamin_c) {
                mFoodObj.setNf_vitamin_c(String.valueOf(nf_vitamin_c/divider));
            }
            if (isSetNf_vitamin_d_mcg) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nf_vitamin_d_mcg/divider));
            }
            if (isSetNf_vitamin_e_alpha_tocopherol) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nf_vitamin_e_alpha_tocopherol/divider));
            }
            if (isSetNf_vitamin_k) {
                mFoodObj.setNf_vitamin_k(String.valueOf(nf_vitamin_k/divider));
            }
            if (isSetNf_thiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(nf_thiamin/divider));
            }
            if (isSetNf_riboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(nf_riboflavin/divider));
            }
            if (isSetNf_niacin) {
                mFoodObj.setNf_niacin(String.valueOf(nf_niacin/divider));
            }
            if (isSetNf_choline) {
                mFoodObj.setNf_choline(String.valueOf(nf_choline/divider));
            }
            if (isSetNf_pantothenic_acid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nf_pantothenic_acid/divider));
            }
            if (isSetNf_vitamin_b6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(nf_vitamin_b6/divider));
            }
            if (isSetNf_folate_dfe) {
                mFoodObj.setNf_folate_dfe(String.valueOf(nf_folate_dfe/divider));
            }
            if (isSetNf_vitamin_b12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(nf_vitamin_b12/divider));
            }
            if (isSetNf_retinol) {
                mFoodObj.setNf_retinol(String.valueOf(nf_retinol/divider));
            }
            if (isSetNf_phosphorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(nf_phosphorus/divider));
            }
            if (isSetNf_magnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(nf_magnesium/divider));
            }
            if (isSetNf_zinc) {
                mFoodObj.setNf_zinc(String.valueOf(nf_zinc/divider));
            }
            if (isSetNf_copper) {
                mFoodObj.setNf_copper(String.valueOf(nf_copper/divider));
            }
            if (isSetNf_manganese) {
                mFoodObj.setNf_manganese(String.valueOf(nf_manganese/divider));
            }
            if (isSetNf_selenium) {
                mFoodObj.setNf_selenium(String.valueOf(nf_selenium/divider));
            }
            // This is the last nutrient write. The unit name itself is only used to pick the
            // divider and is not stored on mFoodObj by this method.
            if (isSetNf_carotene_beta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(nf_carotene_beta/divider));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reset runs whether or not the conversion succeeded. After a failure, mFoodObj can
        // therefore hold its old nutrient values alongside a quantity of 1.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last so it reads both the converted nutrients and the reset quantity. Calling it
        // before the reset would let it see the previous quantity.
        initializeValues();
    }
}
