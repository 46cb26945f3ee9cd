package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * This screen shows a food's details and converts its nutrient values between serving units. It
 * listens for focus changes, clicks and wheel picker selections.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {
    /**
     * Values are always read from mTempFoodObj and written to mFoodObj. If these are separate
     * objects, calling the conversion again with another unit starts from the source values
     * instead of compounding earlier results.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    /**
     * Converts each nutrient of mTempFoodObj from the amount for its serving quantity to the
     * amount for one ounce, and writes the result into mFoodObj. Each value is divided first by
     * the quantity, giving the amount per unit, and then by the ounces in one selectedUnit. For
     * example, 2 cups with 400 calories gives 400 / 2 = 200 per cup, then 200 / 8 = 25 per ounce.
     */
    private void convertAllValuesIntoOunces(String selectedUnit) {

        float selectedValue;

        try {
            // Any parse failure falls back to a quantity of 1, so nutrients are treated as already
            // per unit. This includes a null or non-numeric string, since Float.parseFloat throws
            // on both. A quantity of "0" parses without error, and float division by it gives
            // Infinity or NaN rather than an exception.
            selectedValue = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                selectedValue = 1.0f;
            } else {
                selectedValue = 1.0f;
            }
        }

        // Every read and division below happens before the first setter call. So an exception
        // while parsing, or a null selectedUnit, leaves mFoodObj's nutrients as they were. Only a
        // failure inside the setters could leave it partly written.
        try {

            String value;
            boolean nf_calories = false;
            float calories = 0;
            value = mTempFoodObj.getNf_calories();
            // The flag records whether this field had a usable value. Only flagged fields are
            // written back, so a field that is empty or rejected by checkValueOtherThanFloat keeps
            // whatever mFoodObj already holds. The same pattern repeats for every nutrient below.
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_calories = true;
                calories = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_total_fat = false;
            float fat = 0;
            value = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_total_fat = true;
                fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_saturated_fat = false;
            float s_fat = 0;
            value = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_saturated_fat = true;
                s_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_polyunsaturated_fat = false;
            float poly_fat = 0;
            value = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_polyunsaturated_fat = true;
                poly_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_monounsaturated_fat = false;
            float mono_fat = 0;
            value = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_monounsaturated_fat = true;
                mono_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_trans_fatty_acid = false;
            float trans_fat = 0;
            value = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_trans_fatty_acid = true;
                trans_fat = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_cholesterol = false;
            float cholesterol = 0;
            value = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_cholesterol = true;
                cholesterol = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_sodium = false;
            float sodium = 0;
            value = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_sodium = true;
                sodium = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_protein = false;
            float protein = 0;
            value = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_protein = true;
                protein = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_calcium = false;
            float calcium = 0;
            value = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_calcium = true;
                calcium = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_potassium = false;
            float potassium = 0;
            value = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_potassium = true;
                potassium = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_sugar_added = false;
            float nf_sugarAdded = 0;
            value = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_sugar_added = true;
                nf_sugarAdded = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_alcohol = false;
            float nf_sugarAlcohol = 0;
            value = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_alcohol = true;
                nf_sugarAlcohol = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_net_cards = false;
            float nf_netCarbs = 0;
            String carbs = mTempFoodObj.getNf_total_carbohydrate();
            String fiber = mTempFoodObj.getNf_dietary_fiber();
            String alcohol = mTempFoodObj.getNf_sugar_alcohol();

            // A missing or rejected part counts as zero, so net carbs can still be computed when
            // only some of the three fields are filled.
            if (TextUtils.isEmpty(carbs) || checkValueOtherThanFloat(carbs)) {
                carbs = "0";
            } else {
                carbs = mTempFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(fiber) || checkValueOtherThanFloat(fiber)) {
                fiber = "0";
            } else {
                fiber = mTempFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(alcohol) || checkValueOtherThanFloat(alcohol)) {
                alcohol = "0";
            } else {
                alcohol = mTempFoodObj.getNf_sugar_alcohol();
            }

            // Net carbs are total carbs minus fiber minus sugar alcohol, each counted as 0 when
            // empty or rejected above. For example, 30 - 5 - 2 gives "23.0", and with a quantity
            // of 2 that is 11.5 per unit. A negative result, such as fiber larger than carbs,
            // still passes through.
            value = String.valueOf(Float.parseFloat(carbs)
                    - Float.parseFloat(fiber) - Float
                    .parseFloat(alcohol));

            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_net_cards = true;
                nf_netCarbs = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_iron = false;
            float nf_iron_value = 0;
            value = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_iron = true;
                nf_iron_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_folic_acid = false;
            float nf_folic_acid_value = 0;
            value = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_folic_acid = true;
                nf_folic_acid_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminARae = false;
            float nf_vitaminARae_value = 0;
            value = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminARae = true;
                nf_vitaminARae_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminC = false;
            float nf_vitaminC_value = 0;
            value = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminC = true;
                nf_vitaminC_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminDMcg = false;
            float nf_vitaminDMcg_value = 0;
            value = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminDMcg = true;
                nf_vitaminDMcg_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminETocopherol = false;
            float nf_vitaminETocopherol_value = 0;
            value = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminETocopherol = true;
                nf_vitaminETocopherol_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminK = false;
            float nf_vitaminK_value = 0;
            value = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminK = true;
                nf_vitaminK_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_thiamin = false;
            float nf_thiamin_value = 0;
            value = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_thiamin = true;
                nf_thiamin_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_riboflavin = false;
            float nf_riboflavin_value = 0;
            value = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_riboflavin = true;
                nf_riboflavin_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_niacin = false;
            float nf_niacin_value = 0;
            value = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_niacin = true;
                nf_niacin_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_choline = false;
            float nf_choline_value = 0;
            value = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_choline = true;
                nf_choline_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_pantothenic_acid = false;
            float nf_pantothenic_acid_value = 0;
            value = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_pantothenic_acid = true;
                nf_pantothenic_acid_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminB6 = false;
            float nf_vitaminB6_value = 0;
            value = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminB6 = true;
                nf_vitaminB6_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_folateDfe = false;
            float nf_folateDfe_value = 0;
            value = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_folateDfe = true;
                nf_folateDfe_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_vitaminB12 = false;
            float nf_vitaminB12_value = 0;
            value = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_vitaminB12 = true;
                nf_vitaminB12_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_retinol = false;
            float nf_retinol_value = 0;
            value = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_retinol = true;
                nf_retinol_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_phosphorus = false;
            float nf_phosphorus_value = 0;
            value = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_phosphorus = true;
                nf_phosphorus_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_magnesium = false;
            float nf_magnesium_value = 0;
            value = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_magnesium = true;
                nf_magnesium_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_zinc = false;
            float nf_zinc_value = 0;
            value = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_zinc = true;
                nf_zinc_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_copper = false;
            float nf_copper_value = 0;
            value = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_copper = true;
                nf_copper_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_manganese = false;
            float nf_manganese_value = 0;
            value = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_manganese = true;
                nf_manganese_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_selenium = false;
            float nf_selenium_value = 0;
            value = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_selenium = true;
                nf_selenium_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_caroteneBeta = false;
            float nf_caroteneBeta_value = 0;
            value = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_caroteneBeta = true;
                nf_caroteneBeta_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_totalCarbohydratea = false;
            float nf_totalCarbohydrate_value = 0;
            value = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_totalCarbohydratea = true;
                nf_totalCarbohydrate_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_sugars = false;
            float nf_sugars_value = 0;
            value = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_sugars = true;
                nf_sugars_value = Float.parseFloat(value) / selectedValue;
            }

            boolean nf_dietaryFiber = false;
            float nf_dietaryFiber_value = 0;
            value = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                nf_dietaryFiber = true;
                nf_dietaryFiber_value = Float.parseFloat(value) / selectedValue;
            }

            float mainValue;

            // Ounces in one of the selected unit
            if (selectedUnit.equalsIgnoreCase("gram")) {
                // One gram is about 0.035274 oz, so the per-gram amount is divided by it. For
                // example, 100 g with 150 calories gives 1.5 per gram, and 1.5 / 0.035274 ≈ 42.52
                // per ounce.
                mainValue = 0.035274f;
            } else if (selectedUnit.equalsIgnoreCase("cup")) {
                // One cup counts as 8 oz, so the per-cup amount is divided by 8.
                mainValue = 8.0f;
            } else if (selectedUnit.equalsIgnoreCase("tablespoon")) {
                // One tablespoon counts as 0.5 oz, so a per-tablespoon amount doubles.
                mainValue = 0.5f;
            } else if (selectedUnit.equalsIgnoreCase("teaspoon")) {
                // One teaspoon counts as about one sixth of an ounce, so a per-teaspoon amount
                // grows about sixfold.
                mainValue = 0.166667f;
            } else {
                // Any other unit, including ounce itself or an unrecognised name, divides by 1.
                // Values then stay as the amount per one unit, unchanged.
                mainValue = 1.0f;
            }

            // The second division turns the per-unit amount into a per-ounce amount.
            // String.valueOf stores the float in its default text form, such as "25.0".
            if (nf_calories) {
                mFoodObj.setNf_calories(String.valueOf(calories / mainValue));
            }

            if (nf_total_fat) {
                mFoodObj.setNf_total_fat(String.valueOf(fat / mainValue));
            }

            if (nf_saturated_fat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(s_fat / mainValue));
            }

            if (nf_polyunsaturated_fat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(poly_fat / mainValue));
            }

            if (nf_monounsaturated_fat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(mono_fat / mainValue));
            }

            if (nf_trans_fatty_acid) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat / mainValue));
            }

            if (nf_cholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / mainValue));
            }

            if (nf_sodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodium / mainValue));
            }

            if (nf_protein) {
                mFoodObj.setNf_protein(String.valueOf(protein / mainValue));
            }

            if (nf_totalCarbohydratea) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_totalCarbohydrate_value / mainValue));
            }

            if (nf_sugars) {
                mFoodObj.setNf_sugars(String.valueOf(nf_sugars_value / mainValue));
            }

            if (nf_calcium) {
                mFoodObj.setNf_calcium(String.valueOf(calcium / mainValue));
            }

            if (nf_potassium) {
                mFoodObj.setNf_potassium(String.valueOf(potassium / mainValue));
            }

            if (nf_sugar_added) {
                mFoodObj.setNf_sugar_added(String.valueOf(nf_sugarAdded / mainValue));
            }

            if (nf_alcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nf_sugarAlcohol / mainValue));
            }

            // Net carbs are written to their own field. The carbs, fiber and sugar alcohol fields
            // are each converted separately, so the stored net value matches them only when all
            // three were usable.
            if (nf_net_cards) {
                mFoodObj.setNf_net_carbs(String.valueOf(nf_netCarbs / mainValue));
            }

            if (nf_iron) {
                mFoodObj.setNf_iron(String.valueOf(nf_iron_value / mainValue));
            }

            if (nf_folic_acid) {
                mFoodObj.setNf_folic_acid(String.valueOf(nf_folic_acid_value / mainValue));
            }

            if (nf_vitaminARae) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nf_vitaminARae_value / mainValue));
            }

            if (nf_vitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(nf_vitaminC_value / mainValue));
            }

            if (nf_vitaminDMcg) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nf_vitaminDMcg_value / mainValue));
            }

            if (nf_vitaminETocopherol) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nf_vitaminETocopherol_value / mainValue));
            }

            if (nf_vitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(nf_vitaminK_value / mainValue));
            }

            if (nf_thiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(nf_thiamin_value / mainValue));
            }

            if (nf_riboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(nf_riboflavin_value / mainValue));
            }

            if (nf_niacin) {
                mFoodObj.setNf_niacin(String.valueOf(nf_niacin_value / mainValue));
            }

            if (nf_choline) {
                mFoodObj.setNf_choline(String.valueOf(nf_choline_value / mainValue));
            }

            if (nf_pantothenic_acid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nf_pantothenic_acid_value / mainValue));
            }

            if (nf_vitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(nf_vitaminB6_value / mainValue));
            }

            if (nf_folateDfe) {
                mFoodObj.setNf_folate_dfe(String.valueOf(nf_folateDfe_value / mainValue));
            }

            if (nf_vitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(nf_vitaminB12_value / mainValue));
            }

            if (nf_retinol) {
                mFoodObj.setNf_retinol(String.valueOf(nf_retinol_value / mainValue));
            }

            if (nf_phosphorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(nf_phosphorus_value / mainValue));
            }

            if (nf_magnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(nf_magnesium_value / mainValue));
            }

            if (nf_zinc) {
                mFoodObj.setNf_zinc(String.valueOf(nf_zinc_value / mainValue));
            }

            if (nf_copper) {
                mFoodObj.setNf_copper(String.valueOf(nf_copper_value / mainValue));
            }

            if (nf_manganese) {
                mFoodObj.setNf_manganese(String.valueOf(nf_manganese_value / mainValue));
            }

            if (nf_selenium) {
                mFoodObj.setNf_selenium(String.valueOf(nf_selenium_value / mainValue));
            }

            if (nf_caroteneBeta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(nf_caroteneBeta_value / mainValue));
            }

            if (nf_dietaryFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(nf_dietaryFiber_value / mainValue));
            }

        } catch (Exception e) {
            // Failures are only logged. The caller sees no error, and the steps after this block
            // still run.
            e.printStackTrace();
        }

        // This runs even when the try block above failed, so the quantity is always reset to "1"
        // and the view always refreshes. The stored values now describe one ounce, which is why
        // the quantity becomes 1.
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }

}
