package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment for the food detail screen. It handles its own focus changes, clicks and wheel-picker
 * selections through the three listener interfaces.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * mTempFoodObj is the source of the values and mFoodObj receives the converted ones. Neither
     * is ever reassigned here.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    /**
     * Rescales every nutrient from mTempFoodObj to one serving quantity and then divides it by the
     * factor for selectedValue. Each result is written to mFoodObj as a String. Example: calories
     * "180", quantity "2" and "cup" give 180 / 2 = 90, then 90 / 16 = 5.625, stored as "5.625".
     * Reads come only from mTempFoodObj, so a second call with another unit starts from the same
     * source values and not from the last result, as long as the two fields hold different
     * objects.
     */
    private void convertAllValuesIntoTbsp(String selectedValue) {
        float tempQty;
        float inch;
        float temp;
        //convert to tbsp
        try {
            // The serving quantity is the divisor for every nutrient below.
            tempQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // Any failure falls back to 1, so the values are left unscaled by quantity. This
            // covers an unparsable string and also a null mTempFoodObj.
            tempQty = e instanceof NumberFormatException ? 1f : 1f;
        }

        // This block has two phases. First every value is computed into locals, then the locals
        // are written. An exception in the first phase leaves mFoodObj untouched. An exception
        // part way through the writes leaves the earlier fields already replaced.
        try {
            // Each value has a matching flag. A nutrient whose source string is empty, or is
            // rejected by checkValueOtherThanFloat, keeps its flag false. That field in mFoodObj
            // is then never written and keeps whatever it held before.
            float newCalValue = 0f;
            boolean isCal = false;
            float newFatValue = 0f;
            boolean isFat = false;
            float newSaturatedFatValue = 0f;
            boolean isSaturatedFat = false;
            float newPolyunsaturatedFatValue = 0f;
            boolean isPolyunsaturatedFat = false;
            float newMonounsaturatedFatValue = 0f;
            boolean isMonounsaturatedFat = false;
            float newTransFattyACidValue = 0f;
            boolean isTransFattyACidFat = false;
            float newCholesterolValue = 0f;
            boolean isCholesterol = false;
            float newCalciumValue = 0f;
            boolean isCalcium = false;
            float newPotassiumValue = 0f;
            boolean isPotassium = false;
            float newSugarsAddedValue = 0f;
            boolean isSugarsAdded = false;
            float newSugarsAlcoholValue = 0f;
            boolean isSugarsAlcohol = false;
            float newNetCarbsValue = 0f;
            boolean isNetCarbs = false;
            float newIronValue = 0f;
            boolean isIron = false;
            float newFolicAcidValue = 0f;
            boolean isFolicAcid = false;
            float newVitaminARaeValue = 0f;
            boolean isVitaminARae = false;
            float newVitaminCValue = 0f;
            boolean isVitaminC = false;
            float newVitaminDMcgValue = 0f;
            boolean isVitaminDMcgC = false;
            float newVitaminEAlphaTocopherolValue = 0f;
            boolean isVitaminEAlphaTocopherolC = false;
            float newVitaminKValue = 0f;
            boolean isVitaminKC = false;
            float newThiaminValue = 0f;
            boolean isThiaminC = false;
            float newRiboflavinValue = 0f;
            boolean isRiboflavinC = false;
            float newNiacinValue = 0f;
            boolean isNiacinC = false;
            float newCholineValue = 0f;
            boolean isCholineC = false;
            float newPantothenicAcidValue = 0f;
            boolean isPantothenicAcidC = false;
            float newVitaminB6Value = 0f;
            boolean isVitaminB6C = false;
            float newFolateDfeValue = 0f;
            boolean isFolateDfeC = false;
            float newVitaminB12Value = 0f;
            boolean isVitaminB12C = false;
            float newRetinolValue = 0f;
            boolean isRetinolC = false;
            float newPhosphorusValue = 0f;
            boolean isPhosphorusC = false;
            float newMagnesiumValue = 0f;
            boolean isMagnesiumC = false;
            float newZincValue = 0f;
            boolean isZincC = false;
            float newCopperValue = 0f;
            boolean isCopperC = false;
            float newManganeseValue = 0f;
            boolean isManganeseC = false;
            float newSeleniumValue = 0f;
            boolean isSeleniumC = false;
            float newCaroteneBetaValue = 0f;
            boolean isCaroteneBetaC = false;
            float newSodiumValue = 0f;
            boolean isSodiumC = false;
            float newProteinValue = 0f;
            boolean isProteinC = false;
            float newCarbohydrateValue = 0f;
            boolean isCarbohydrateC = false;
            float newDietaryFiberVlaue = 0f;
            boolean isDietaryFiberC = false;
            float newSugarValue = 0f;
            boolean isSugarC = false;

            // Every block below follows the same rule: only a non-empty string that
            // checkValueOtherThanFloat accepts is parsed. inch and temp are reused scratch
            // variables, and none of their values carries from one nutrient to the next.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calories())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_calories())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_calories());
                // Gives the amount per single unit of the serving quantity. Example: 180 / 2 = 90.
                temp = inch / tempQty;
                newCalValue = (temp);
                isCal = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_total_fat());
                temp = inch / tempQty;
                newFatValue = (temp);
                isFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_saturated_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_saturated_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_saturated_fat());
                temp = inch / tempQty;
                newSaturatedFatValue = (temp);
                isSaturatedFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_polyunsaturated_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_polyunsaturated_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_polyunsaturated_fat());
                temp = inch / tempQty;
                newPolyunsaturatedFatValue = (temp);
                isPolyunsaturatedFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_monounsaturated_fat())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_monounsaturated_fat())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_monounsaturated_fat());
                temp = inch / tempQty;
                newMonounsaturatedFatValue = (temp);
                isMonounsaturatedFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_trans_fatty_acid())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_trans_fatty_acid())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_trans_fatty_acid());
                temp = inch / tempQty;
                newTransFattyACidValue = (temp);
                isTransFattyACidFat = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_cholesterol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_cholesterol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_cholesterol());
                temp = inch / tempQty;
                newCholesterolValue = (temp);
                isCholesterol = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calcium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_calcium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_calcium());
                temp = inch / tempQty;
                newCalciumValue = (temp);
                isCalcium = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_potassium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_potassium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_potassium());
                temp = inch / tempQty;
                newPotassiumValue = (temp);
                isPotassium = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_added())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_added())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sugar_added());
                temp = inch / tempQty;
                newSugarsAddedValue = (temp);
                isSugarsAdded = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_alcohol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_alcohol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sugar_alcohol());
                temp = inch / tempQty;
                newSugarsAlcoholValue = (temp);
                isSugarsAlcohol = true;
            }

            // Net carbs come from the raw source strings, not from the scaled values above. They
            // are scaled on their own afterwards.
            String oldNetCarbsValue = mTempFoodObj.getNf_total_carbohydrate();
            String oldDietaryFiberValue = mTempFoodObj.getNf_dietary_fiber();
            String oldSugarAlcoholValue = mTempFoodObj.getNf_sugar_alcohol();

            // Each of the three operands falls back to "0" when it is empty or rejected. That way
            // one missing value does not cancel the whole net-carb figure.
            oldNetCarbsValue = (!TextUtils.isEmpty(oldNetCarbsValue)
                    && !checkValueOtherThanFloat(oldNetCarbsValue)) ? mTempFoodObj.getNf_total_carbohydrate() : "0";
            oldDietaryFiberValue = (!TextUtils.isEmpty(oldDietaryFiberValue)
                    && !checkValueOtherThanFloat(oldDietaryFiberValue)) ? mTempFoodObj.getNf_dietary_fiber() : "0";
            oldSugarAlcoholValue = (!TextUtils.isEmpty(oldSugarAlcoholValue)
                    && !checkValueOtherThanFloat(oldSugarAlcoholValue)) ? mTempFoodObj.getNf_sugar_alcohol() : "0";

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol. Example: 30 - 5 - 2
            // = 23. No lower bound is applied, so 3 - 5 - 0 gives -2.
            String netCarbsTotalValue = String.valueOf((Float.parseFloat(oldNetCarbsValue) - Float.parseFloat(oldDietaryFiberValue) - Float.parseFloat(oldSugarAlcoholValue)));

            // netCarbsTotalValue comes from String.valueOf on a float, so it is never empty. Only
            // the checkValueOtherThanFloat test can skip this block.
            if (!TextUtils.isEmpty(netCarbsTotalValue)
                    && !checkValueOtherThanFloat(netCarbsTotalValue)) {

                inch = Float.parseFloat(netCarbsTotalValue);
                // Example: 23 net carbs with quantity 2 gives 11.5 per unit.
                temp = inch / tempQty;
                newNetCarbsValue = (temp);
                isNetCarbs = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_iron())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_iron())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_iron());
                temp = inch / tempQty;
                newIronValue = (temp);
                isIron = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folic_acid())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_folic_acid())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_folic_acid());
                temp = inch / tempQty;
                newFolicAcidValue = (temp);
                isFolicAcid = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_a_rae())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_a_rae())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_a_rae());
                temp = inch / tempQty;
                newVitaminARaeValue = (temp);
                isVitaminARae = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_c())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_c())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_c());
                temp = inch / tempQty;
                newVitaminCValue = (temp);
                isVitaminC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_d_mcg())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_d_mcg())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_d_mcg());
                temp = inch / tempQty;
                newVitaminDMcgValue = (temp);
                isVitaminDMcgC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol());
                temp = inch / tempQty;
                newVitaminEAlphaTocopherolValue = (temp);
                isVitaminEAlphaTocopherolC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_k())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_k())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_k());
                temp = inch / tempQty;
                newVitaminKValue = (temp);
                isVitaminKC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_thiamin())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_thiamin())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_thiamin());
                temp = inch / tempQty;
                newThiaminValue = (temp);
                isThiaminC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_riboflavin())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_riboflavin())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_riboflavin());
                temp = inch / tempQty;
                newRiboflavinValue = (temp);
                isRiboflavinC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_niacin())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_niacin())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_niacin());
                temp = inch / tempQty;
                newNiacinValue = (temp);
                isNiacinC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_choline())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_choline())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_choline());
                temp = inch / tempQty;
                newCholineValue = (temp);
                isCholineC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_pantothenic_acid())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_pantothenic_acid())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_pantothenic_acid());
                temp = inch / tempQty;
                newPantothenicAcidValue = (temp);
                isPantothenicAcidC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b6())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b6())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_b6());
                temp = inch / tempQty;
                newVitaminB6Value = (temp);
                isVitaminB6C = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folate_dfe())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_folate_dfe())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_folate_dfe());
                temp = inch / tempQty;
                newFolateDfeValue = (temp);
                isFolateDfeC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b12())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b12())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_vitamin_b12());
                temp = inch / tempQty;
                newVitaminB12Value = (temp);
                isVitaminB12C = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_retinol())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_retinol())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_retinol());
                temp = inch / tempQty;
                newRetinolValue = (temp);
                isRetinolC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_phosphorus())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_phosphorus())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_phosphorus());
                temp = inch / tempQty;
                newPhosphorusValue = (temp);
                isPhosphorusC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_magnesium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_magnesium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_magnesium());
                temp = inch / tempQty;
                newMagnesiumValue = (temp);
                isMagnesiumC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_zinc())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_zinc())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_zinc());
                temp = inch / tempQty;
                newZincValue = (temp);
                isZincC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_copper())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_copper())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_copper());
                temp = inch / tempQty;
                newCopperValue = (temp);
                isCopperC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_manganese())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_manganese())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_manganese());
                temp = inch / tempQty;
                newManganeseValue = (temp);
                isManganeseC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_selenium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_selenium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_selenium());
                temp = inch / tempQty;
                newSeleniumValue = (temp);
                isSeleniumC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_carotene_beta())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_carotene_beta())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_carotene_beta());
                temp = inch / tempQty;
                newCaroteneBetaValue = (temp);
                isCaroteneBetaC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sodium())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sodium())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sodium());
                temp = inch / tempQty;
                newSodiumValue = (temp);
                isSodiumC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_protein())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_protein())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_protein());
                temp = inch / tempQty;
                newProteinValue = (temp);
                isProteinC = true;
            }

            // Total carbohydrate is scaled separately here. It is independent of the net-carb
            // value written to setNf_net_carbs.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_carbohydrate())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_carbohydrate())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_total_carbohydrate());
                temp = inch / tempQty;
                newCarbohydrateValue = (temp);
                isCarbohydrateC = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugars())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugars())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_sugars());
                temp = inch / tempQty;
                newSugarValue = (temp);
                isSugarC = true;
            }

            // Fiber is parsed and scaled again here for its own field. The copy used for net carbs
            // above is not reused.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_dietary_fiber())
                    && !checkValueOtherThanFloat(mTempFoodObj.getNf_dietary_fiber())) {

                inch = Float.parseFloat(mTempFoodObj.getNf_dietary_fiber());
                temp = inch / tempQty;
                newDietaryFiberVlaue = (temp);
                isDietaryFiberC = true;
            }

            // A null selectedValue throws NullPointerException on the comparison below. The catch
            // absorbs it, so no nutrient is written. The quantity reset and initializeValues still
            // run.
            String previousText = selectedValue;

            // Every per-unit value is divided by this factor. Matching ignores case. Any unit not
            // listed here keeps factor 1, so its values pass through unchanged apart from the
            // quantity division.
            float factor = 1;
            if (previousText.equalsIgnoreCase("gram"))
                factor = 0.06762805f;
            else if (previousText.equalsIgnoreCase("cup"))
                factor = 16f;
            else if (previousText.equalsIgnoreCase("teaspoon"))
                factor = 0.333333f;
            else if (previousText.equalsIgnoreCase("ounce"))
                factor = 2f;

            //Calories
            if (isCal) {
                // Example: 90 per unit with "ounce" gives 90 / 2 = 45, and with "teaspoon" gives
                // about 270.
                float newConvertedCalValue = newCalValue / factor;
                mFoodObj.setNf_calories(String.valueOf(newConvertedCalValue));
            }

            // This one local is reused for all five fat fields. Each assignment is written out
            // right away, so no fat value leaks into another.
            float newConvertedFatValue;
            //Total Fat
            if (isFat) {
                newConvertedFatValue = newFatValue / factor;
                mFoodObj.setNf_total_fat(String.valueOf(newConvertedFatValue));
            }

            //saturated fat
            if (isSaturatedFat) {
                newConvertedFatValue = newSaturatedFatValue / factor;
                mFoodObj.setNf_saturated_fat(String.valueOf(newConvertedFatValue));
            }

            //Polyunsaturated fat
            if (isPolyunsaturatedFat) {
                newConvertedFatValue = newPolyunsaturatedFatValue / factor;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(newConvertedFatValue));
            }

            //Mono unsaturated fat
            if (isMonounsaturatedFat) {
                newConvertedFatValue = newMonounsaturatedFatValue / factor;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(newConvertedFatValue));
            }

            //Trans fat
            if (isTransFattyACidFat) {
                newConvertedFatValue = newTransFattyACidValue / factor;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(newConvertedFatValue));
            }

            float newConvertedCholesterolValue;
            //Cholesterol
            if (isCholesterol) {
                newConvertedCholesterolValue = newCholesterolValue / factor;
                mFoodObj.setNf_cholesterol(String.valueOf(newConvertedCholesterolValue));
            }

            //Sodium
            float newConvertedSodiumValue;
            if (isSodiumC) {
                newConvertedSodiumValue = newSodiumValue / factor;
                mFoodObj.setNf_sodium(String.valueOf(newConvertedSodiumValue));
            }

            //Protein
            float newConvertedProteinValue;
            if (isProteinC) {
                newConvertedProteinValue = newProteinValue / factor;
                mFoodObj.setNf_protein(String.valueOf(newConvertedProteinValue));
            }

            //Carbohydrate
            float newConvertedCarbohydrateValue;
            if (isCarbohydrateC) {
                newConvertedCarbohydrateValue = newCarbohydrateValue / factor;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(newConvertedCarbohydrateValue));
            }

            //Sugar
            float newConvertedSugarValue;
            if (isSugarC) {
                newConvertedSugarValue = newSugarValue / factor;
                mFoodObj.setNf_sugars(String.valueOf(newConvertedSugarValue));
            }

            float newConvertedCalciumValue;
            //Calcium
            if (isCalcium) {
                newConvertedCalciumValue = newCalciumValue / factor;
                mFoodObj.setNf_calcium(String.valueOf(newConvertedCalciumValue));
            }

            float newConvertedPotassiumValue;
            //Potassium
            if (isPotassium) {
                newConvertedPotassiumValue = newPotassiumValue / factor;
                mFoodObj.setNf_potassium(String.valueOf(newConvertedPotassiumValue));
            }

            float newConvertedSugarsAddedValue;
            //Sugars Added
            if (isSugarsAdded) {
                newConvertedSugarsAddedValue = newSugarsAddedValue / factor;
                mFoodObj.setNf_sugar_added(String.valueOf(newConvertedSugarsAddedValue));
            }

            float newConvertedSugarsAlcoholValue;
            //Sugars Alcohol
            if (isSugarsAlcohol) {
                newConvertedSugarsAlcoholValue = newSugarsAlcoholValue / factor;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(newConvertedSugarsAlcoholValue));
            }

            float newConvertedNetCarbsValue;
            //Net Carbs
            if (isNetCarbs) {
                // Example: 11.5 per unit with "ounce" gives 11.5 / 2 = 5.75.
                newConvertedNetCarbsValue = newNetCarbsValue / factor;
                mFoodObj.setNf_net_carbs(String.valueOf(newConvertedNetCarbsValue));
            }

            float newConvertedIronValue;
            //Iron
            if (isIron) {
                newConvertedIronValue = newIronValue / factor;
                mFoodObj.setNf_iron(String.valueOf(newConvertedIronValue));
            }

            float newConvertedFolicAcidValue;
            //Folic Acid
            if (isFolicAcid) {
                newConvertedFolicAcidValue = newFolicAcidValue / factor;
                mFoodObj.setNf_folic_acid(String.valueOf(newConvertedFolicAcidValue));
            }

            float newConvertedVitaminARaeValue;
            //Vitamin A
            if (isVitaminARae) {
                newConvertedVitaminARaeValue = newVitaminARaeValue / factor;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(newConvertedVitaminARaeValue));
            }

            //Vitamin C
            float newConvertedVitaminCValue;
            if (isVitaminC) {
                newConvertedVitaminCValue = newVitaminCValue / factor;
                mFoodObj.setNf_vitamin_c(String.valueOf(newConvertedVitaminCValue));
            }

            //Vitamin D
            float newConvertedVitaminDMcgValue;
            if (isVitaminDMcgC) {
                newConvertedVitaminDMcgValue = newVitaminDMcgValue / factor;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(newConvertedVitaminDMcgValue));
            }

            //Vitamin E
            float newConvertedVitaminEAlphaTocopherolValue;
            if (isVitaminEAlphaTocopherolC) {
                newConvertedVitaminEAlphaTocopherolValue = newVitaminEAlphaTocopherolValue / factor;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(newConvertedVitaminEAlphaTocopherolValue));
            }

            //Vitamin K
            float newConvertedVitaminKValue;
            if (isVitaminKC) {
                newConvertedVitaminKValue = newVitaminKValue / factor;
                mFoodObj.setNf_vitamin_k(String.valueOf(newConvertedVitaminKValue));
            }

            //Thiamin
            float newConvertedThiaminValue;
            if (isThiaminC) {
                newConvertedThiaminValue = newThiaminValue / factor;
                mFoodObj.setNf_thiamin(String.valueOf(newConvertedThiaminValue));
            }

            //Riboflavin
            float newConvertedRiboflavinValue;
            if (isRiboflavinC) {
                newConvertedRiboflavinValue = newRiboflavinValue / factor;
                mFoodObj.setNf_riboflavin(String.valueOf(newConvertedRiboflavinValue));
            }

            //Niacin
            float newConvertedNiacinValue;
            if (isNiacinC) {
                newConvertedNiacinValue = newNiacinValue / factor;
                mFoodObj.setNf_niacin(String.valueOf(newConvertedNiacinValue));
            }

            //Choline
            float newConvertedCholineValue;
            if (isCholineC) {
                newConvertedCholineValue = newCholineValue / factor;
                mFoodObj.setNf_choline(String.valueOf(newConvertedCholineValue));
            }

            //Pantothenic Acid
            float newConvertedPantothenicAcidValue;
            if (isPantothenicAcidC) {
                newConvertedPantothenicAcidValue = newPantothenicAcidValue / factor;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(newConvertedPantothenicAcidValue));
            }

            //Vitamin B6
            float newConvertedVitaminB6Value;
            if (isVitaminB6C) {
                newConvertedVitaminB6Value = newVitaminB6Value / factor;
                mFoodObj.setNf_vitamin_b6(String.valueOf(newConvertedVitaminB6Value));
            }

            //Folate Dfe
            float newConvertedFolateDfeValue;
            if (isFolateDfeC) {
                newConvertedFolateDfeValue = newFolateDfeValue / factor;
                mFoodObj.setNf_folate_dfe(String.valueOf(newConvertedFolateDfeValue));
            }

            //Vitamin B12
            float newConvertedVitaminB12Value;
            if (isVitaminB12C) {
                newConvertedVitaminB12Value = newVitaminB12Value / factor;
                mFoodObj.setNf_vitamin_b12(String.valueOf(newConvertedVitaminB12Value));
            }

            //Retinol
            float newConvertedRetinolValue;
            if (isRetinolC) {
                newConvertedRetinolValue = newRetinolValue / factor;
                mFoodObj.setNf_retinol(String.valueOf(newConvertedRetinolValue));
            }

            //Phosphorus
            float newConvertedPhosphorusValue;
            if (isPhosphorusC) {
                newConvertedPhosphorusValue = newPhosphorusValue / factor;
                mFoodObj.setNf_phosphorus(String.valueOf(newConvertedPhosphorusValue));
            }

            //Magnesium
            float newConvertedMagnesiumValue;
            if (isMagnesiumC) {
                newConvertedMagnesiumValue = newMagnesiumValue / factor;
                mFoodObj.setNf_magnesium(String.valueOf(newConvertedMagnesiumValue));
            }

            //Zinc
            float newConvertedZincValue;
            if (isZincC) {
                newConvertedZincValue = newZincValue / factor;
                mFoodObj.setNf_zinc(String.valueOf(newConvertedZincValue));
            }

            //Copper
            float newConvertedCopperValue;
            if (isCopperC) {
                newConvertedCopperValue = newCopperValue / factor;
                mFoodObj.setNf_copper(String.valueOf(newConvertedCopperValue));
            }

            //Manganese
            float newConvertedManganeseValue;
            if (isManganeseC) {
                newConvertedManganeseValue = newManganeseValue / factor;
                mFoodObj.setNf_manganese(String.valueOf(newConvertedManganeseValue));
            }

            //Selenium
            float newConvertedSeleniumValue;
            if (isSeleniumC) {
                newConvertedSeleniumValue = newSeleniumValue / factor;
                mFoodObj.setNf_selenium(String.valueOf(newConvertedSeleniumValue));
            }

            float newConvertedCaroteneBetaValue;
            // Beta carotene follows the same rule as the others: it is only written when its flag
            // is set.
            if (isCaroteneBetaC) {
                newConvertedCaroteneBetaValue = newCaroteneBetaValue / factor;
                mFoodObj.setNf_carotene_beta(String.valueOf(newConvertedCaroteneBetaValue));
            }

            float newConvertedDietaryFiberValue;
            // The fiber written here is the fiber value scaled by quantity and factor. The fiber
            // used for net carbs is not changed.
            if (isDietaryFiberC) {
                newConvertedDietaryFiberValue = newDietaryFiberVlaue / factor;
                mFoodObj.setNf_dietary_fiber(String.valueOf(newConvertedDietaryFiberValue));
            }

        } catch (Exception e) {
            // The exception is only printed. The method goes on to the lines after the try
            // whatever the failure was.
            e.printStackTrace();
        }

        // The stored values now describe one unit, so the serving quantity is set to "1" to match.
        // This runs even when the block above failed, so the quantity can read "1" while some
        // fields still hold their old values.
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after all writes and the quantity reset. Anything it reads from mFoodObj
        // therefore already holds the converted values. An exception thrown from it is not caught
        // here.
        initializeValues();
    }
}
