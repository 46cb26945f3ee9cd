package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Edits a recipe ingredient and listens to focus changes, clicks and wheel picker selections.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * In the conversion below, mTempFoodObj supplies the raw per-serving text and mFoodObj
     * receives the scaled results. Both must be set before it runs.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    /***
     * Convert provided tempFoodObj values into per unit values
     */

    private void convertAllValuesIntoGrams(String servingUnit) {
        // Each nutrient ends up as value / servingQuantity / unit factor, read from mTempFoodObj
        // and written to mFoodObj. Example: calories "200", quantity "2" and unit "ounce" give 100
        // per serving, then 100 / 28.349523 ≈ 3.527.
        float servingQuantity;
        try {
            servingQuantity = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                servingQuantity = Float.parseFloat("1");
            } else {
                servingQuantity = Float.parseFloat("1");
            }
        }

        // Every setter on mFoodObj runs only after all reads and the unit lookup. An exception
        // anywhere in this block therefore leaves every nutrient in mFoodObj unchanged. Causes
        // include a null from a getter, non-numeric carbohydrate text, or a null servingUnit.
        try {
            float num_calories = 0;
            boolean isCalories = false;
            String calories_ = mTempFoodObj.getNf_calories();
            // A nutrient is converted only when its text is non-empty and passes
            // checkValueOtherThanFloat. Otherwise its flag stays false and mFoodObj keeps whatever
            // it already held for that nutrient. The same rule repeats for every nutrient below.
            if (!TextUtils.isEmpty(calories_) && !checkValueOtherThanFloat(calories_)) {
                isCalories = true;
                num_calories = Float.parseFloat(calories_) / servingQuantity;
            }
            float num_fat = 0;
            boolean isFat = false;
            String fat_ = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(fat_) && !checkValueOtherThanFloat(fat_)) {
                isFat = true;
                num_fat = Float.parseFloat(fat_) / servingQuantity;
            }

            float num_sat_fat = 0;
            boolean isSatFat = false;
            String sat_fat_ = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(sat_fat_) && !checkValueOtherThanFloat(sat_fat_)) {
                isSatFat = true;
                num_sat_fat = Float.parseFloat(sat_fat_) / servingQuantity;
            }

            float num_polyunsat_fat = 0;
            boolean isPolySatFat = false;
            String polysat_fat_ = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(polysat_fat_) && !checkValueOtherThanFloat(polysat_fat_)) {
                isPolySatFat = true;
                num_polyunsat_fat = Float.parseFloat(polysat_fat_) / servingQuantity;
            }

            float num_monounsat_fat = 0;
            boolean isMonoSatFat = false;
            String monosat_fat_ = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(monosat_fat_) && !checkValueOtherThanFloat(monosat_fat_)) {
                isMonoSatFat = true;
                num_monounsat_fat = Float.parseFloat(monosat_fat_) / servingQuantity;
            }

            float num_trans_fat = 0;
            boolean isTransFat = false;
            String trans_fat_ = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(trans_fat_) && !checkValueOtherThanFloat(trans_fat_)) {
                isTransFat = true;
                num_trans_fat = Float.parseFloat(trans_fat_) / servingQuantity;
            }

            float num_cholestrol = 0;
            boolean isChol = false;
            String chol_ = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(chol_) && !checkValueOtherThanFloat(chol_)) {
                isChol = true;
                num_cholestrol = Float.parseFloat(chol_) / servingQuantity;
            }

            float num_sodium = 0;
            boolean isSodium = false;
            String sodium_ = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(sodium_) && !checkValueOtherThanFloat(sodium_)) {
                isSodium = true;
                num_sodium = Float.parseFloat(sodium_) / servingQuantity;
            }

            float num_protein = 0;
            boolean isProtein = false;
            String protein_ = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(protein_) && !checkValueOtherThanFloat(protein_)) {
                isProtein = true;
                num_protein = Float.parseFloat(protein_) / servingQuantity;
            }

            float num_calcium = 0;
            boolean isCalcium = false;
            String calcium_ = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(calcium_) && !checkValueOtherThanFloat(calcium_)) {
                isCalcium = true;
                num_calcium = Float.parseFloat(calcium_) / servingQuantity;
            }

            float num_potassium = 0;
            boolean isPotassium = false;
            String potassium_ = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(potassium_) && !checkValueOtherThanFloat(potassium_)) {
                isPotassium = true;
                num_potassium = Float.parseFloat(potassium_) / servingQuantity;
            }

            float num_sugar_camel = 0;
            boolean isSugarCamel = false;
            String sugar_camel_ = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(sugar_camel_) && !checkValueOtherThanFloat(sugar_camel_)) {
                isSugarCamel = true;
                num_sugar_camel = Float.parseFloat(sugar_camel_) / servingQuantity;
            }

            float num_sugar_palcohol = 0;
            boolean isSugarPalcohol = false;
            String sugar_palcohol_ = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(sugar_palcohol_) && !checkValueOtherThanFloat(sugar_palcohol_)) {
                isSugarPalcohol = true;
                num_sugar_palcohol = Float.parseFloat(sugar_palcohol_) / servingQuantity;
            }

            float num_net_carbs = 0;
            boolean isNetCarbs = false;

            // Net carbs are total carbohydrate minus dietary fiber minus sugar alcohol, with "N/A"
            // or empty text counted as 0. Example: "30", "5" and "N/A" give 25, then 12.5 for a
            // serving quantity of 2. Any other non-numeric text, or a null, throws here and aborts
            // the whole block.
            String total_carbs = mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") ||
                    mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_total_carbohydrate();
            String dietary_fiber = mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") ||
                    mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_dietary_fiber();
            String sugar_alcohols = mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") ||
                    mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_sugar_alcohol();
            float netCarbsTemp = Float.parseFloat(total_carbs) - Float.parseFloat(dietary_fiber) - Float.parseFloat(sugar_alcohols);
            // String.valueOf of a float is never empty, so only checkValueOtherThanFloat decides
            // whether net carbs are written. The value can be negative when fiber plus sugar
            // alcohol exceed the total.
            String netCarbs_ = String.valueOf(netCarbsTemp);
            if (!TextUtils.isEmpty(netCarbs_) && !checkValueOtherThanFloat(netCarbs_)) {
                isNetCarbs = true;
                num_net_carbs = Float.parseFloat(netCarbs_) / servingQuantity;
            }

            float num_iron = 0;
            boolean isIron = false;
            String iron_ = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(iron_) && !checkValueOtherThanFloat(iron_)) {
                isIron = true;
                num_iron = Float.parseFloat(iron_) / servingQuantity;
            }

            float num_folic = 0;
            boolean isFolic = false;
            String folic_ = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(folic_) && !checkValueOtherThanFloat(folic_)) {
                isFolic = true;
                num_folic = Float.parseFloat(folic_) / servingQuantity;
            }

            float num_vitaminAIU = 0;
            boolean isvitaminAIU = false;
            String vitaminAIU_ = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(vitaminAIU_) && !checkValueOtherThanFloat(vitaminAIU_)) {
                isvitaminAIU = true;
                num_vitaminAIU = Float.parseFloat(vitaminAIU_) / servingQuantity;
            }

            float num_vitaminC = 0;
            boolean isvitaminC = false;
            String vitaminC_ = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(vitaminC_) && !checkValueOtherThanFloat(vitaminC_)) {
                isvitaminC = true;
                num_vitaminC = Float.parseFloat(vitaminC_) / servingQuantity;
            }

            float num_vitaminDmcg = 0;
            boolean isvitaminDmcg = false;
            String vitaminDmcg_ = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(vitaminDmcg_) && !checkValueOtherThanFloat(vitaminDmcg_)) {
                isvitaminDmcg = true;
                num_vitaminDmcg = Float.parseFloat(vitaminDmcg_) / servingQuantity;
            }

            float num_vitaminEalphaTocopherol = 0;
            boolean isvitaminEalphaTocopherol = false;
            String vitaminEalphaTocopherol_ = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(vitaminEalphaTocopherol_) && !checkValueOtherThanFloat(vitaminEalphaTocopherol_)) {
                isvitaminEalphaTocopherol = true;
                num_vitaminEalphaTocopherol = Float.parseFloat(vitaminEalphaTocopherol_) / servingQuantity;
            }

            float num_vitaminK = 0;
            boolean isevitaminK = false;
            String vitaminK_ = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(vitaminK_) && !checkValueOtherThanFloat(vitaminK_)) {
                isevitaminK = true;
                num_vitaminK = Float.parseFloat(vitaminK_) / servingQuantity;
            }

            float num_thiamin = 0;
            boolean isThiamin = false;
            String thiamin_ = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(thiamin_) && !checkValueOtherThanFloat(thiamin_)) {
                isThiamin = true;
                num_thiamin = Float.parseFloat(thiamin_) / servingQuantity;
            }

            float num_riboflavin = 0;
            boolean isRiboflavin = false;
            String riboflavin_ = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(riboflavin_) && !checkValueOtherThanFloat(riboflavin_)) {
                isRiboflavin = true;
                num_riboflavin = Float.parseFloat(riboflavin_) / servingQuantity;
            }

            float num_niacin = 0;
            boolean isNiacin = false;
            String niacin_ = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(niacin_) && !checkValueOtherThanFloat(niacin_)) {
                isNiacin = true;
                num_niacin = Float.parseFloat(niacin_) / servingQuantity;
            }

            float num_choline = 0;
            boolean isCholine = false;
            String choline_ = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(choline_) && !checkValueOtherThanFloat(choline_)) {
                isCholine = true;
                num_choline = Float.parseFloat(choline_) / servingQuantity;
            }

            float num_pantothenic_acid = 0;
            boolean isPantothenicAcid = false;
            String pantothenic_acid_ = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(pantothenic_acid_) && !checkValueOtherThanFloat(pantothenic_acid_)) {
                isPantothenicAcid = true;
                num_pantothenic_acid = Float.parseFloat(pantothenic_acid_) / servingQuantity;
            }

            float num_vitaminB6 = 0;
            boolean isvitaminB6 = false;
            String vitaminB6_ = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(vitaminB6_) && !checkValueOtherThanFloat(vitaminB6_)) {
                isvitaminB6 = true;
                num_vitaminB6 = Float.parseFloat(vitaminB6_) / servingQuantity;
            }

            float num_folateDfe = 0;
            boolean isFolateDfe = false;
            String folateDfe_ = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(folateDfe_) && !checkValueOtherThanFloat(folateDfe_)) {
                isFolateDfe = true;
                num_folateDfe = Float.parseFloat(folateDfe_) / servingQuantity;
            }

            float num_vitaminB12 = 0;
            boolean isvitaminB12 = false;
            String vitaminB12_ = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(vitaminB12_) && !checkValueOtherThanFloat(vitaminB12_)) {
                isvitaminB12 = true;
                num_vitaminB12 = Float.parseFloat(vitaminB12_) / servingQuantity;
            }

            float num_retinol = 0;
            boolean isRetinol = false;
            String retinol_ = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(retinol_) && !checkValueOtherThanFloat(retinol_)) {
                isRetinol = true;
                num_retinol = Float.parseFloat(retinol_) / servingQuantity;
            }

            float num_phosphorus = 0;
            boolean isPhosphorus = false;
            String phosphorus_ = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(phosphorus_) && !checkValueOtherThanFloat(phosphorus_)) {
                isPhosphorus = true;
                num_phosphorus = Float.parseFloat(phosphorus_) / servingQuantity;
            }

            float num_magnesium = 0;
            boolean isMagnesium = false;
            String magnesium_ = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(magnesium_) && !checkValueOtherThanFloat(magnesium_)) {
                isMagnesium = true;
                num_magnesium = Float.parseFloat(magnesium_) / servingQuantity;
            }

            float num_zinc = 0;
            boolean isZinc = false;
            String zinc_ = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(zinc_) && !checkValueOtherThanFloat(zinc_)) {
                isZinc = true;
                num_zinc = Float.parseFloat(zinc_) / servingQuantity;
            }

            float num_copper = 0;
            boolean isCopper = false;
            String copper_ = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(copper_) && !checkValueOtherThanFloat(copper_)) {
                isCopper = true;
                num_copper = Float.parseFloat(copper_) / servingQuantity;
            }

            float num_manganese = 0;
            boolean isManganese = false;
            String manganese_ = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(manganese_) && !checkValueOtherThanFloat(manganese_)) {
                isManganese = true;
                num_manganese = Float.parseFloat(manganese_) / servingQuantity;
            }

            float num_selenium = 0;
            boolean isSelenium = false;
            String selenium_ = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(selenium_) && !checkValueOtherThanFloat(selenium_)) {
                isSelenium = true;
                num_selenium = Float.parseFloat(selenium_) / servingQuantity;
            }

            float num_caroteneBeta = 0;
            boolean iscaroteneBeta = false;
            String caroteneBeta_ = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(caroteneBeta_) && !checkValueOtherThanFloat(caroteneBeta_)) {
                iscaroteneBeta = true;
                num_caroteneBeta = Float.parseFloat(caroteneBeta_) / servingQuantity;
            }

            float num_totalCarbohydrates = 0;
            boolean isTotalCarbohydrates = false;
            // This reads the raw text, not the "0" substitute used for net carbs above. An empty
            // total therefore leaves mFoodObj's total carbohydrate as it was, while net carbs
            // still counted it as 0.
            String totalCarbohydrates_ = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(totalCarbohydrates_) && !checkValueOtherThanFloat(totalCarbohydrates_)) {
                isTotalCarbohydrates = true;
                num_totalCarbohydrates = Float.parseFloat(totalCarbohydrates_) / servingQuantity;
            }

            float num_sugar = 0;
            boolean isSugar = false;
            String sugar_ = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(sugar_) && !checkValueOtherThanFloat(sugar_)) {
                isSugar = true;
                num_sugar = Float.parseFloat(sugar_) / servingQuantity;
            }

            float num_fiber = 0;
            boolean isFiber = false;
            String fiber_ = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(fiber_) && !checkValueOtherThanFloat(fiber_)) {
                isFiber = true;
                num_fiber = Float.parseFloat(fiber_) / servingQuantity;
            }

            // Units are matched ignoring case. Any other unit keeps a factor of 1, so the
            // per-serving values are written undivided.
            float servingunit_conversionFactor = 1;
            if (servingUnit.equalsIgnoreCase("cup")) {
                // Example: 340 per-serving calories with unit "cup" become 1.0.
                servingunit_conversionFactor = 340;
            } else if (servingUnit.equalsIgnoreCase("ounce")) {
                servingunit_conversionFactor = 28.349523125f;
            } else if (servingUnit.equalsIgnoreCase("tablespoon")) {
                servingunit_conversionFactor = 14.786764609375f;
            } else if (servingUnit.equalsIgnoreCase("teaspoon")) {
                servingunit_conversionFactor = 4.9289215364583335f;
            }

            // Only nutrients whose flag was set are overwritten; the rest keep mFoodObj's previous
            // text.
            if (isCalories) {
                mFoodObj.setNf_calories(String.valueOf(num_calories / servingunit_conversionFactor));
            }

            if (isFat) {
                mFoodObj.setNf_total_fat(String.valueOf(num_fat / servingunit_conversionFactor));
            }

            if (isSatFat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(num_sat_fat / servingunit_conversionFactor));
            }

            if (isPolySatFat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(num_polyunsat_fat / servingunit_conversionFactor));
            }

            if (isMonoSatFat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(num_monounsat_fat / servingunit_conversionFactor));
            }

            if (isTransFat) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(num_trans_fat / servingunit_conversionFactor));
            }

            if (isChol) {
                mFoodObj.setNf_cholesterol(String.valueOf(num_cholestrol / servingunit_conversionFactor));
            }

            if (isSodium) {
                mFoodObj.setNf_sodium(String.valueOf(num_sodium / servingunit_conversionFactor));
            }

            if (isProtein) {
                mFoodObj.setNf_protein(String.valueOf(num_protein / servingunit_conversionFactor));
            }

            if (isTotalCarbohydrates) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(num_totalCarbohydrates / servingunit_conversionFactor));
            }

            if (isSugar) {
                mFoodObj.setNf_sugars(String.valueOf(num_sugar / servingunit_conversionFactor));
            }

            if (isFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(num_fiber / servingunit_conversionFactor));
            }

            if (isCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(num_calcium / servingunit_conversionFactor));
            }

            if (isPotassium) {
                mFoodObj.setNf_potassium(String.valueOf(num_potassium / servingunit_conversionFactor));
            }

            if (isSugarCamel) {
                mFoodObj.setNf_sugar_added(String.valueOf(num_sugar_camel / servingunit_conversionFactor));
            }

            if (isSugarPalcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(num_sugar_palcohol / servingunit_conversionFactor));
            }

            if (isNetCarbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(num_net_carbs / servingunit_conversionFactor));
            }

            if (isIron) {
                mFoodObj.setNf_iron(String.valueOf(num_iron / servingunit_conversionFactor));
            }

            if (isFolic) {
                mFoodObj.setNf_folic_acid(String.valueOf(num_folic / servingunit_conversionFactor));
            }

            if (isvitaminAIU) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(num_vitaminAIU / servingunit_conversionFactor));
            }

            if (isvitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(num_vitaminC / servingunit_conversionFactor));
            }

            if (isvitaminDmcg) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(num_vitaminDmcg / servingunit_conversionFactor));
            }

            if (isvitaminEalphaTocopherol) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(num_vitaminEalphaTocopherol / servingunit_conversionFactor));
            }

            if (isevitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(num_vitaminK / servingunit_conversionFactor));
            }

            if (isThiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(num_thiamin / servingunit_conversionFactor));
            }

            if (isRiboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(num_riboflavin / servingunit_conversionFactor));
            }

            if (isNiacin) {
                mFoodObj.setNf_niacin(String.valueOf(num_niacin / servingunit_conversionFactor));
            }

            if (isCholine) {
                mFoodObj.setNf_choline(String.valueOf(num_choline / servingunit_conversionFactor));
            }

            if (isPantothenicAcid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(num_pantothenic_acid / servingunit_conversionFactor));
            }

            if (isvitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(num_vitaminB6 / servingunit_conversionFactor));
            }

            if (isFolateDfe) {
                mFoodObj.setNf_folate_dfe(String.valueOf(num_folateDfe / servingunit_conversionFactor));
            }

            if (isvitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(num_vitaminB12 / servingunit_conversionFactor));
            }

            if (isRetinol) {
                mFoodObj.setNf_retinol(String.valueOf(num_retinol / servingunit_conversionFactor));
            }

            if (isPhosphorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(num_phosphorus / servingunit_conversionFactor));
            }

            if (isMagnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(num_magnesium / servingunit_conversionFactor));
            }

            if (isZinc) {
                mFoodObj.setNf_zinc(String.valueOf(num_zinc / servingunit_conversionFactor));
            }

            if (isCopper) {
                mFoodObj.setNf_copper(String.valueOf(num_copper / servingunit_conversionFactor));
            }

            if (isManganese) {
                mFoodObj.setNf_manganese(String.valueOf(num_manganese / servingunit_conversionFactor));
            }

            if (isSelenium) {
                mFoodObj.setNf_selenium(String.valueOf(num_selenium / servingunit_conversionFactor));
            }

            if (iscaroteneBeta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(num_caroteneBeta / servingunit_conversionFactor));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the block above failed, so the quantity is reset to 1 whether or not
        // the nutrients were rescaled. It sits outside the try, so a null mFoodObj throws to the
        // caller.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last, after mFoodObj has been rewritten and its quantity set to 1.
        initializeValues();
    }



}
