package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment for editing a recipe ingredient. It handles focus changes, clicks and wheel picker
 * selections, and rescales the nutrient values of the chosen food when the unit changes.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * Target of the unit conversion. convertAllValuesIntoCups writes the rescaled nutrient strings
     * and the serving quantity "1" into this object.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Source of the serving quantity and of most nutrient values read during conversion. It is
     * never written here, so converting again starts from the same figures.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Rescales the nutrient values to one cup, given the unit name in mPosition. Each value is
     * first divided by the serving quantity to get a per-unit figure, then divided by the cups in
     * one unit. For example, 200 calories for a serving of 2 tablespoons gives 100 per tablespoon,
     * and 100 / 0.0625 = 1600 per cup. Afterwards the serving quantity is set to "1", so the
     * object describes one cup. mPosition must not be null. Unit matching ignores case.
     */
    private void convertAllValuesIntoCups(String mPosition) {
        // Each int below is a flag: it is set to 1 only when the matching value was parsed. Fields
        // whose flag stays 0 are left as they were in mFoodObj, so empty or non-numeric values are
        // never overwritten with 0.
        float servingSizeQty = 1;
        int calories = 0;
        int totalFat = 0;
        int saturatedFat = 0;
        int polyunsaturatedFat = 0;
        int monounsaturatedFat = 0;
        int transFattyAcid = 0;
        int cholesterol = 0;
        int sodium = 0;
        int protien = 0;
        int phosphorus = 0;
        int magnesium = 0;
        int zinc = 0;
        int copper = 0;
        int manganese = 0;
        int selenium = 0;
        int caroteneBeta = 0;
        int thiamin = 0;
        int riboflavin = 0;
        int niacin = 0;
        int choline = 0;
        int pantothenicAcid = 0;
        int vitaminB6 = 0;
        int folateDfe = 0;
        int vitaminB12 = 0;
        int retinol = 0;
        int vitaminE_Alpha_tocopherol = 0;
        int vitaminK = 0;
        int vitamin_a_iu = 0;
        int vitaminC = 0;
        int vitaminD_mcg = 0;
        int totalCarbohoydrate = 0;
        int sugars = 0;
        int sugarsAlcohol = 0;
        int dietaryFiber = 0;
        int folic_acid = 0;
        int netCarbs = 0;
        int calcium = 0;
        int iron = 0;
        int potassium = 0;
        int sugarAdded = 0;
        // Per-unit amounts, meaning the raw value divided by servingSizeQty. They are only
        // meaningful when the matching flag is 1.
        float convertCalories = 0;
        float convertTotalFat = 0;
        float convertSaturatedFat = 0;
        float convertPolyunsaturated = 0;
        float convertMonounsaturated = 0;
        float convertTransFattyAcid = 0;
        float convertCholesterol = 0;
        float convertSodium = 0;
        float convertProtein = 0;
        float convertCalcium = 0;
        float convertPotassium = 0;
        float convertSugarAdded = 0;
        float convertSugarAlcohol = 0;
        float convertNetCarbs = 0;
        float convertIron = 0;
        float convertFolic = 0;
        float convertVitamin_A_I_U = 0;
        float convertVitaminC = 0;
        float convertVitamin_D___mcg = 0;
        float convertVitamin_E_Alpha_tocopherol = 0;
        float convertVitaminK = 0;
        float convertThiamin = 0;
        float convertRiboflavin = 0;
        float convertNiacin = 0;
        float convertCholine = 0;
        float convertPantothenic_acid = 0;
        float convertVitamin_B6 = 0;
        float convertFolate_dfe = 0;
        float convertVitamin_B12 = 0;
        float convertRetinol = 0;
        float convertPhosphorus = 0;
        float convertMagnesium = 0;
        float convertZinc = 0;
        float convertCopper = 0;
        float convertManganese = 0;
        float convertSelenium = 0;
        float convertCaroteneBeta = 0;
        float convertTotalCarbs = 0;
        float convertSugars = 0;
        float convertDiatryFiber = 0;
        try {
            // A missing or unparsable quantity falls back to 1, so the values are treated as
            // already per unit. A quantity of "0" parses without error, so every division below
            // then gives Infinity or NaN, and that text is what gets stored.
            servingSizeQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            servingSizeQty = 1;
        }

        // One try block covers every step. The first exception skips all later parsing and every
        // write-back below it, and leaves mFoodObj unchanged for the remaining fields.
        try {
            String strCaloresVal = mTempFoodObj.getNf_calories();
            // Only non-empty values that pass checkValueOtherThanFloat are parsed. The others keep
            // their flag at 0.
            if (!TextUtils.isEmpty(strCaloresVal) && !checkValueOtherThanFloat(strCaloresVal)) {
                convertCalories = (Float.parseFloat(strCaloresVal) / servingSizeQty);
                calories = 1;
            }
            String strTotalFatVal = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(strTotalFatVal) && !checkValueOtherThanFloat(strTotalFatVal)) {
                convertTotalFat = (Float.parseFloat(strTotalFatVal) / servingSizeQty);
                totalFat = 1;
            }
            String strSaturatedFatVal = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(strSaturatedFatVal) && !checkValueOtherThanFloat(strSaturatedFatVal)) {
                convertSaturatedFat = (Float.parseFloat(strSaturatedFatVal) / servingSizeQty);
                saturatedFat = 1;
            }
            String strPolyunsaturatedFatVal = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(strPolyunsaturatedFatVal) && !checkValueOtherThanFloat(strPolyunsaturatedFatVal)) {
                convertPolyunsaturated = (Float.parseFloat(strPolyunsaturatedFatVal) / servingSizeQty);
                polyunsaturatedFat = 1;
            }
            String strMonounsaturatedFatVal = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(strMonounsaturatedFatVal) && !checkValueOtherThanFloat(strMonounsaturatedFatVal)) {
                convertMonounsaturated = (Float.parseFloat(strMonounsaturatedFatVal) / servingSizeQty);
                monounsaturatedFat = 1;
            }
            String strTransFattyAcidVal = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(strTransFattyAcidVal) && !checkValueOtherThanFloat(strTransFattyAcidVal)) {
                convertTransFattyAcid = (Float.parseFloat(strTransFattyAcidVal) / servingSizeQty);
                transFattyAcid = 1;
            }
            String strCholesterolVal = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(strCholesterolVal) && !checkValueOtherThanFloat(strCholesterolVal)) {
                convertCholesterol = (Float.parseFloat(strCholesterolVal) / servingSizeQty);
                cholesterol = 1;
            }
            String strSodiumVal = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(strSodiumVal) && !checkValueOtherThanFloat(strSodiumVal)) {
                convertSodium = (Float.parseFloat(strSodiumVal) / servingSizeQty);
                sodium = 1;
            }
            String strProtienVal = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(strProtienVal) && !checkValueOtherThanFloat(strProtienVal)) {
                convertProtein = (Float.parseFloat(strProtienVal) / servingSizeQty);
                protien = 1;
            }
            String strCalciumVal = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(strCalciumVal) && !checkValueOtherThanFloat(strCalciumVal)) {
                convertCalcium = (Float.parseFloat(strCalciumVal) / servingSizeQty);
                calcium = 1;
            }
            String strPotassiumVal = mFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(strPotassiumVal) && !checkValueOtherThanFloat(strPotassiumVal)) {
                convertPotassium = (Float.parseFloat(strPotassiumVal) / servingSizeQty);
                potassium = 1;
            }
            String strSugarAddedVal = mFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(strSugarAddedVal) && !checkValueOtherThanFloat(strSugarAddedVal)) {
                convertSugarAdded = (Float.parseFloat(strSugarAddedVal) / servingSizeQty);
                sugarAdded = 1;
            }
            String strSugarAlcoholVal = mFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(strSugarAlcoholVal) && !checkValueOtherThanFloat(strSugarAlcoholVal)) {
                convertSugarAlcohol = (Float.parseFloat(strSugarAlcoholVal) / servingSizeQty);
                sugarsAlcohol = 1;
            }
            // Net carbs are total carbohydrate minus dietary fiber minus sugar alcohol, with "N/A"
            // or empty treated as 0. For example, 30 - 5 - 2 gives 23 for the whole serving,
            // before division by the quantity.
            String totalcarbs = "0";
            // A null value here throws, and any text other than "N/A" or empty that is not a
            // number makes parseFloat below throw. Either case ends the try block before any field
            // is written.
            if (!mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("")) {
                totalcarbs = mTempFoodObj.getNf_total_carbohydrate();
            }
            String fiber = "0";
            if (!mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("")) {
                fiber = mTempFoodObj.getNf_dietary_fiber();
            }
            String sugarAlcohol = "0";
            if (!mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("")) {
                sugarAlcohol = mTempFoodObj.getNf_sugar_alcohol();
            }

            // String.valueOf of the float difference is always numeric text, such as "23.0". It
            // can be negative when fiber and sugar alcohol exceed the total.
            String strTotalCarbs = String.valueOf(Float.parseFloat(totalcarbs) - Float.parseFloat(fiber) - Float.parseFloat(sugarAlcohol));
            if (!TextUtils.isEmpty(strTotalCarbs) && !checkValueOtherThanFloat(strTotalCarbs)) {
                convertNetCarbs = (Float.parseFloat(strTotalCarbs) / servingSizeQty);
                netCarbs = 1;
            }
            String strIronVal = mFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(strIronVal) && !checkValueOtherThanFloat(strIronVal)) {
                convertIron = (Float.parseFloat(strIronVal) / servingSizeQty);
                iron = 1;
            }
            String strFolicVal = mFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(strFolicVal) && !checkValueOtherThanFloat(strFolicVal)) {
                convertFolic = (Float.parseFloat(strFolicVal) / servingSizeQty);
                folic_acid = 1;
            }
            String strVitaminA_U_IVal = mFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(strVitaminA_U_IVal) && !checkValueOtherThanFloat(strVitaminA_U_IVal)) {
                convertVitamin_A_I_U = (Float.parseFloat(strVitaminA_U_IVal) / servingSizeQty);
                vitamin_a_iu = 1;
            }
            String strVitaminCVal = mFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(strVitaminCVal) && !checkValueOtherThanFloat(strVitaminCVal)) {
                convertVitaminC = (Float.parseFloat(strVitaminCVal) / servingSizeQty);
                vitaminC = 1;
            }
            String strVitaminD___mcgVal = mFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(strVitaminD___mcgVal) && !checkValueOtherThanFloat(strVitaminD___mcgVal)) {
                convertVitamin_D___mcg = (Float.parseFloat(strVitaminD___mcgVal) / servingSizeQty);
                vitaminD_mcg = 1;
            }
            String strVitamin_E_Alpha_tocopherolVal = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(strVitamin_E_Alpha_tocopherolVal) && !checkValueOtherThanFloat(strVitamin_E_Alpha_tocopherolVal)) {
                convertVitamin_E_Alpha_tocopherol = (Float.parseFloat(strVitamin_E_Alpha_tocopherolVal) / servingSizeQty);
                vitaminE_Alpha_tocopherol = 1;
            }
            String strVitaminKVal = mFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(strVitaminKVal) && !checkValueOtherThanFloat(strVitaminKVal)) {
                convertVitaminK = (Float.parseFloat(strVitaminKVal) / servingSizeQty);
                vitaminK = 1;
            }
            String strThiaminVal = mFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(strThiaminVal) && !checkValueOtherThanFloat(strThiaminVal)) {
                convertThiamin = (Float.parseFloat(strThiaminVal) / servingSizeQty);
                thiamin = 1;
            }
            String strRiboflavinVal = mFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(strRiboflavinVal) && !checkValueOtherThanFloat(strRiboflavinVal)) {
                convertRiboflavin = (Float.parseFloat(strRiboflavinVal) / servingSizeQty);
                riboflavin = 1;
            }
            String strNiacinVal = mFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(strNiacinVal) && !checkValueOtherThanFloat(strNiacinVal)) {
                convertNiacin = (Float.parseFloat(strNiacinVal) / servingSizeQty);
                niacin = 1;
            }
            String strCholineVal = mFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(strCholineVal) && !checkValueOtherThanFloat(strCholineVal)) {
                convertCholine = (Float.parseFloat(strCholineVal) / servingSizeQty);
                choline = 1;
            }
            String strPantothenic_acidVal = mFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(strPantothenic_acidVal) && !checkValueOtherThanFloat(strPantothenic_acidVal)) {
                convertPantothenic_acid = (Float.parseFloat(strPantothenic_acidVal) / servingSizeQty);
                pantothenicAcid = 1;
            }
            String strVitamin_B6Val = mFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(strVitamin_B6Val) && !checkValueOtherThanFloat(strVitamin_B6Val)) {
                convertVitamin_B6 = (Float.parseFloat(strVitamin_B6Val) / servingSizeQty);
                vitaminB6 = 1;
            }
            String strFolate_dfeVal = mFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(strFolate_dfeVal) && !checkValueOtherThanFloat(strFolate_dfeVal)) {
                convertFolate_dfe = (Float.parseFloat(strFolate_dfeVal) / servingSizeQty);
                folateDfe = 1;
            }
            String strVitamin_B12Val = mFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(strVitamin_B12Val) && !checkValueOtherThanFloat(strVitamin_B12Val)) {
                convertVitamin_B12 = (Float.parseFloat(strVitamin_B12Val) / servingSizeQty);
                vitaminB12 = 1;
            }
            String strRetinolVal = mFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(strRetinolVal) && !checkValueOtherThanFloat(strRetinolVal)) {
                convertRetinol = (Float.parseFloat(strRetinolVal) / servingSizeQty);
                retinol = 1;
            }
            String strPhosphorusVal = mFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(strPhosphorusVal) && !checkValueOtherThanFloat(strPhosphorusVal)) {
                convertPhosphorus = (Float.parseFloat(strPhosphorusVal) / servingSizeQty);
                phosphorus = 1;
            }
            String strMagnesiumVal = mFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(strMagnesiumVal) && !checkValueOtherThanFloat(strMagnesiumVal)) {
                convertMagnesium = (Float.parseFloat(strMagnesiumVal) / servingSizeQty);
                magnesium = 1;
            }
            String strZincVal = mFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(strZincVal) && !checkValueOtherThanFloat(strZincVal)) {
                convertZinc = (Float.parseFloat(strZincVal) / servingSizeQty);
                zinc = 1;
            }
            String strCopperVal = mFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(strCopperVal) && !checkValueOtherThanFloat(strCopperVal)) {
                convertCopper = (Float.parseFloat(strCopperVal) / servingSizeQty);
                copper = 1;
            }
            String strManganeseVal = mFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(strManganeseVal) && !checkValueOtherThanFloat(strManganeseVal)) {
                convertManganese = (Float.parseFloat(strManganeseVal) / servingSizeQty);
                manganese = 1;
            }
            String strSeleniumVal = mFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(strSeleniumVal) && !checkValueOtherThanFloat(strSeleniumVal)) {
                convertSelenium = (Float.parseFloat(strSeleniumVal) / servingSizeQty);
                selenium = 1;
            }
            String strCaroteneBetaVal = mFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(strCaroteneBetaVal) && !checkValueOtherThanFloat(strCaroteneBetaVal)) {
                convertCaroteneBeta = (Float.parseFloat(strCaroteneBetaVal) / servingSizeQty);
                caroteneBeta = 1;
            }
            String strCarbs = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(strCarbs) && !checkValueOtherThanFloat(strCarbs)) {
                convertTotalCarbs = (Float.parseFloat(strCarbs) / servingSizeQty);
                totalCarbohoydrate = 1;
            }
            String strSugarVal = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(strSugarVal) && !checkValueOtherThanFloat(strSugarVal)) {
                convertSugars = (Float.parseFloat(strSugarVal) / servingSizeQty);
                sugars = 1;
            }
            String strDiatryFiberVal = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(strDiatryFiberVal) && !checkValueOtherThanFloat(strDiatryFiberVal)) {
                convertDiatryFiber = (Float.parseFloat(strDiatryFiberVal) / servingSizeQty);
                dietaryFiber = 1;
            }
            // Cups per one selected unit
            float cups = 1;
            if (mPosition.equalsIgnoreCase("gram")) {
                // Dividing by this factor multiplies by about 340.
                cups = 0.0029411765f;
            } else if (mPosition.equalsIgnoreCase("ounce")) {
                // Dividing by 0.125 multiplies by 8.
                cups = 0.125f;
            } else if (mPosition.equalsIgnoreCase("tablespoon")) {
                // Dividing by 0.0625 multiplies by 16, one sixteenth of a cup per tablespoon.
                cups = 0.0625f;
            } else if (mPosition.equalsIgnoreCase("teaspoon")) {
                // Dividing by this factor multiplies by about 48. The value is rounded, so results
                // differ slightly from an exact factor of 48.
                cups = 0.0208333f;
            }
            // Write-backs happen only after every value has been parsed. An exception while
            // parsing therefore leaves all fields unchanged, not just some.
            if (calories != 0) {
                // String.valueOf of a float can give text like "1600.0" or scientific notation for
                // very small or very large results. Later readers must accept that format.
                mFoodObj.setNf_calories(String.valueOf(convertCalories / cups));
            }
            if (totalFat != 0) {
                mFoodObj.setNf_total_fat(String.valueOf(convertTotalFat / cups));
            }
            if (saturatedFat != 0) {
                mFoodObj.setNf_saturated_fat(String.valueOf(convertSaturatedFat / cups));
            }
            if (polyunsaturatedFat != 0) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(convertPolyunsaturated / cups));
            }
            if (monounsaturatedFat != 0) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(convertMonounsaturated / cups));
            }
            if (transFattyAcid != 0) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(convertTransFattyAcid / cups));
            }
            if (cholesterol != 0) {
                mFoodObj.setNf_cholesterol(String.valueOf(convertCholesterol / cups));
            }
            if (sodium != 0) {
                mFoodObj.setNf_sodium(String.valueOf(convertSodium / cups));
            }
            if (protien != 0) {
                mFoodObj.setNf_protein(String.valueOf(convertProtein / cups));
            }
            if (totalCarbohoydrate != 0) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(convertTotalCarbs / cups));
            }
            if (sugars != 0) {
                mFoodObj.setNf_sugars(String.valueOf(convertSugars / cups));
            }
            if (dietaryFiber != 0) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(convertDiatryFiber / cups));
            }
            if (calcium != 0) {
                mFoodObj.setNf_calcium(String.valueOf(convertCalcium / cups));
            }
            if (potassium != 0) {
                mFoodObj.setNf_potassium(String.valueOf(convertPotassium / cups));
            }
            if (sugarAdded != 0) {
                mFoodObj.setNf_sugar_added(String.valueOf(convertSugarAdded / cups));
            }
            if (sugarsAlcohol != 0) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(convertSugarAlcohol / cups));
            }
            // Net carbs is written into its own field. The total carbohydrate, fiber and sugar
            // alcohol fields written nearby keep their separately converted values.
            if (netCarbs != 0) {
                mFoodObj.setNf_net_carbs(String.valueOf(convertNetCarbs / cups));
            }
            if (iron != 0) {
                mFoodObj.setNf_iron(String.valueOf(convertIron / cups));
            }
            if (folic_acid != 0) {
                mFoodObj.setNf_folic_acid(String.valueOf(convertFolic / cups));
            }
            if (vitamin_a_iu != 0) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(convertVitamin_A_I_U / cups));
            }
            if (vitaminC != 0) {
                mFoodObj.setNf_vitamin_c(String.valueOf(convertVitaminC / cups));
            }
            if (vitaminD_mcg != 0) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(convertVitamin_D___mcg / cups));
            }
            if (vitaminE_Alpha_tocopherol != 0) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(convertVitamin_E_Alpha_tocopherol / cups));
            }
            if (vitaminK != 0) {
                mFoodObj.setNf_vitamin_k(String.valueOf(convertVitaminK / cups));
            }
            if (thiamin != 0) {
                mFoodObj.setNf_thiamin(String.valueOf(convertThiamin / cups));
            }
            if (riboflavin != 0) {
                mFoodObj.setNf_riboflavin(String.valueOf(convertRiboflavin / cups));
            }
            if (niacin != 0) {
                mFoodObj.setNf_niacin(String.valueOf(convertNiacin / cups));
            }
            if (choline != 0) {
                mFoodObj.setNf_choline(String.valueOf(convertCholine / cups));
            }
            if (pantothenicAcid != 0) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(convertPantothenic_acid / cups));
            }
            if (vitaminB6 != 0) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(convertVitamin_B6 / cups));
            }
            if (folateDfe != 0) {
                mFoodObj.setNf_folate_dfe(String.valueOf(convertFolate_dfe / cups));
            }
            if (vitaminB12 != 0) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(convertVitamin_B12 / cups));
            }
            if (retinol != 0) {
                mFoodObj.setNf_retinol(String.valueOf(convertRetinol / cups));
            }
            if (phosphorus != 0) {
                mFoodObj.setNf_phosphorus(String.valueOf(convertPhosphorus / cups));
            }
            if (magnesium != 0) {
                mFoodObj.setNf_magnesium(String.valueOf(convertMagnesium / cups));
            }
            if (zinc != 0) {
                mFoodObj.setNf_zinc(String.valueOf(convertZinc / cups));
            }
            if (copper != 0) {
                mFoodObj.setNf_copper(String.valueOf(convertCopper / cups));
            }
            if (manganese != 0) {
                mFoodObj.setNf_manganese(String.valueOf(convertManganese / cups));
            }
            if (selenium != 0) {
                mFoodObj.setNf_selenium(String.valueOf(convertSelenium / cups));
            }
            if (caroteneBeta != 0) {
                mFoodObj.setNf_carotene_beta(String.valueOf(convertCaroteneBeta / cups));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try block, so the quantity becomes "1" and the view is refreshed
        // even when conversion failed partway. In that case the object holds the old per-serving
        // values against a quantity of 1.
        mFoodObj.setNf_serving_size_qty("1");
        // Refreshes the shown values from mFoodObj. It must come after every setter above, or the
        // screen shows figures from before the conversion.
        initializeValues();
    }
}
