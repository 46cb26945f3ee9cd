/*
 * Rescales the nutrient values of a food bean to a per-unit basis when a serving is edited.
 * convertAllValuesIntoGrams reads every nutrient string from mTempFoodObj and parses only those
 * that are non-empty and pass checkValueOtherThanFloat. The macronutrient group is divided by the
 * serving_weight_grams field. The vitamin and mineral group is divided by the serving quantity and
 * then by a gram factor picked from the unit name. Writes into mFoodObj begin only after every
 * value has been parsed, missing fields keep their old value, and the quantity is then reset to 1
 * before initializeValues runs.
 */
package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment whose conversion code reads from one food bean and writes into another, so mTempFoodObj
 * serves as the unchanged source while mFoodObj receives the rescaled values.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Both beans must be non-null before convertAllValuesIntoGrams runs. mTempFoodObj is only read
     * there and mFoodObj is only written, so a conversion can be repeated from the same source
     * values.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    /**
     * Divisor for calories, fats, cholesterol, sodium, protein, calcium, carbohydrate, sugar and
     * fiber. Float division does not throw, so a value of 0 produces Infinity or NaN strings
     * rather than reaching the catch block.
     */
    private float serving_weight_grams;

    /**
     * FromUnit is matched case-insensitively against cup, ounce, tablespoon and teaspoon, and any
     * other name leaves the factor at 1. A null FromUnit throws inside the try block before any
     * setter runs, so mFoodObj keeps its values apart from the quantity reset at the end.
     */
    private void convertAllValuesIntoGrams(final String FromUnit) {
        float servingQty;
        // Falls back to a single serving when the quantity is missing or not a number
        try {
            // A quantity that parses successfully is kept as it is, including 0, which later turns
            // the second nutrient group into Infinity or NaN.
            servingQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            servingQty = 1;
        }
        try {
            // Per-field results are held in locals so that nothing is written to mFoodObj until
            // every field has been read and parsed.
            float toTalCalories = 0, toTalFat = 0, toTalSaturatedfat = 0, toTalPolyUnsaturatedfat = 0, toTalMonoUnsaturatedfat = 0,
                    toTalTransFattyAcid = 0, toTalCholesterol = 0, toTalSodium = 0, totalProtein = 0, totalCalcium = 0,
                    totalCarbohydrate = 0, totalSugar = 0, totalDietaryFiber = 0;
            // Each flag marks a field that was present and numeric. Only flagged fields are
            // written back, so an absent value never overwrites mFoodObj with 0.
            boolean dCalories = false, dFat = false, dSaturatedFat = false, dPolyUnSaturatedFat = false, dMonoUnsaturatedfat = false,
                    dTransFattyAcid = false, dCholestrol = false, dSodium = false, dprotein = false, dcalcium = false, dcarbohydrate = false,
                    dsugar = false, dDietaryfiber = false;
            // Second group, divided by servingQty here and by the unit factor when written back.
            float totalPotassium = 0, totalAddedSugar = 0, totalSugarAlcohol = 0, totalNetCarbs = 0;
            boolean dPotassium = false, dAddedSugar = false, dSugarAlcohol = false, dNetCarbs = false;
            float totalIron = 0, totalFolicACid = 0, totalVitaminA = 0, totalVitaminC = 0, totalVitaminD = 0, totalVitaminE = 0, totalVitaminK = 0, totalVitaminThiamin = 0;
            boolean dIron1 = false, dFolicAcid = false, dVitaminA = false, dVitaminC = false, dVitaminD = false, dVitaminE = false, dVitaminK = false, dVitaminThiamin = false;
            float totalVitaminRiboflavin = 0, totalVitaminNiacin = 0, totalcholine = 0, totalathenoAcid = 0, totalvitaminB6 = 0, totalfolateDFE = 0,
                    totalVitaminB12 = 0, totalretinol = 0, totalCarotene = 0;
            boolean dVitaminRiboflavin = false, dVitaminNiacin = false, dcholine = false, dathenoAcid = false, dvitaminB6 = false, dfolateDFE = false,
                    dVitaminB12 = false, dretinol = false, dcarotene = false;

            // Minerals in the second group follow the same servingQty-then-factor path.
            float totalPhosphorous = 0, totalMagnesium = 0, totalCopper = 0, totalZinc = 0, totalManganese = 0, totalSelenium = 0;
            boolean dPhosphorous = false, dMagnesium = false, dZinc1 = false, dCopper1 = false, dManganese = false, dSelenium = false;

            // Pattern for the first group: skip empty or rejected strings, otherwise divide by
            // serving_weight_grams. For example, calories "200" with a weight of 50 becomes 4.0.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calories()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_calories())) {
                toTalCalories = Float.parseFloat(mTempFoodObj.getNf_calories()) / serving_weight_grams;
                dCalories = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_fat())) {
                toTalFat = Float.parseFloat(mTempFoodObj.getNf_total_fat()) / serving_weight_grams;
                dFat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_saturated_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_saturated_fat())) {
                toTalSaturatedfat = Float.parseFloat(mTempFoodObj.getNf_saturated_fat()) / serving_weight_grams;
                dSaturatedFat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_polyunsaturated_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_polyunsaturated_fat())) {
                toTalPolyUnsaturatedfat = Float.parseFloat(mTempFoodObj.getNf_polyunsaturated_fat()) / serving_weight_grams;
                dPolyUnSaturatedFat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_monounsaturated_fat()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_monounsaturated_fat())) {
                toTalMonoUnsaturatedfat = Float.parseFloat(mTempFoodObj.getNf_monounsaturated_fat()) / serving_weight_grams;
                dMonoUnsaturatedfat = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_trans_fatty_acid()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_trans_fatty_acid())) {
                toTalTransFattyAcid = Float.parseFloat(mTempFoodObj.getNf_trans_fatty_acid()) / serving_weight_grams;
                dTransFattyAcid = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_cholesterol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_cholesterol())) {
                toTalCholesterol = Float.parseFloat(mTempFoodObj.getNf_cholesterol()) / serving_weight_grams;
                dCholestrol = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sodium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sodium())) {
                toTalSodium = Float.parseFloat(mTempFoodObj.getNf_sodium()) / serving_weight_grams;
                dSodium = true;
            }
            // Pattern for the second group: divide by servingQty only. The unit factor is applied
            // at write-back, so potassium "400" with a quantity of 2 is held as 200 here.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_potassium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_potassium())) {
                totalPotassium = Float.parseFloat(mTempFoodObj.getNf_potassium()) / servingQty;
                dPotassium = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_added()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_added())) {
                totalAddedSugar = Float.parseFloat(mTempFoodObj.getNf_sugar_added()) / servingQty;
                dAddedSugar = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_alcohol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_alcohol())) {
                totalSugarAlcohol = Float.parseFloat(mTempFoodObj.getNf_sugar_alcohol()) / servingQty;
                dSugarAlcohol = true;
            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol, missing values counted as 0
            String totalcarbs = mTempFoodObj.getNf_total_carbohydrate();
            String fiber = mTempFoodObj.getNf_dietary_fiber();
            String sugaralco = mTempFoodObj.getNf_sugar_alcohol();
            // Each missing or rejected part becomes "0", so the three parseFloat calls below
            // always get a numeric string. An absent sugar alcohol therefore just drops out of the
            // subtraction.
            totalcarbs = (!TextUtils.isEmpty(totalcarbs) && !checkValueOtherThanFloat(totalcarbs)) ? mTempFoodObj.getNf_total_carbohydrate() : "0";
            fiber = (!TextUtils.isEmpty(fiber) && !checkValueOtherThanFloat(fiber)) ? mTempFoodObj.getNf_dietary_fiber() : "0";
            sugaralco = (!TextUtils.isEmpty(sugaralco) && !checkValueOtherThanFloat(sugaralco)) ? mTempFoodObj.getNf_sugar_alcohol() : "0";
            // Uses the raw, unscaled strings. For example, carbohydrate "30", fiber "5" and no
            // sugar alcohol give "25.0".
            String netCarbs = String.valueOf(Float.parseFloat(totalcarbs) - Float.parseFloat(fiber) - Float.parseFloat(sugaralco));

            // String.valueOf of a float is never empty, so this guard only depends on what
            // checkValueOtherThanFloat says about results such as negative values.
            if (!TextUtils.isEmpty(netCarbs) && !checkValueOtherThanFloat(netCarbs)) {
                // Net carbs is scaled by servingQty like the second group even though its inputs
                // belong to the first group. With a quantity of 2, the 25.0 above is held as 12.5.
                totalNetCarbs = Float.parseFloat(netCarbs) / servingQty;
                dNetCarbs = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_protein()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_protein())) {
                totalProtein = Float.parseFloat(mTempFoodObj.getNf_protein()) / serving_weight_grams;
                dprotein = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calcium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_calcium())) {
                totalCalcium = Float.parseFloat(mTempFoodObj.getNf_calcium()) / serving_weight_grams;
                dcalcium = true;
            }
            // Carbohydrate is read again here, independently of the net-carbs calculation above.
            // Because that calculation used the raw strings, the order of these two blocks does
            // not change either result.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_carbohydrate()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_total_carbohydrate())) {
                totalCarbohydrate = Float.parseFloat(mTempFoodObj.getNf_total_carbohydrate()) / serving_weight_grams;
                dcarbohydrate = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugars()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_sugars())) {
                totalSugar = Float.parseFloat(mTempFoodObj.getNf_sugars()) / serving_weight_grams;
                dsugar = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_dietary_fiber()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_dietary_fiber())) {
                totalDietaryFiber = Float.parseFloat(mTempFoodObj.getNf_dietary_fiber()) / serving_weight_grams;
                dDietaryfiber = true;
            }
            // Iron through beta carotene all use servingQty. Each block is independent, so adding
            // a nutrient means adding a local, a flag, a block here and a write-back below.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_iron()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_iron())) {
                totalIron = Float.parseFloat(mTempFoodObj.getNf_iron()) / servingQty;
                dIron1 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folic_acid()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_folic_acid())) {
                totalFolicACid = Float.parseFloat(mTempFoodObj.getNf_folic_acid()) / servingQty;
                dFolicAcid = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_a_rae()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_a_rae())) {
                totalVitaminA = Float.parseFloat(mTempFoodObj.getNf_vitamin_a_rae()) / servingQty;
                dVitaminA = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_c()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_c())) {
                totalVitaminC = Float.parseFloat(mTempFoodObj.getNf_vitamin_c()) / servingQty;
                dVitaminC = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_d_mcg()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_d_mcg())) {
                totalVitaminD = Float.parseFloat(mTempFoodObj.getNf_vitamin_d_mcg()) / servingQty;
                dVitaminD = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                totalVitaminE = Float.parseFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol()) / servingQty;
                dVitaminE = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_k()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_k())) {
                totalVitaminK = Float.parseFloat(mTempFoodObj.getNf_vitamin_k()) / servingQty;
                dVitaminK = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_thiamin()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_thiamin())) {
                totalVitaminThiamin = Float.parseFloat(mTempFoodObj.getNf_thiamin()) / servingQty;
                dVitaminThiamin = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_riboflavin()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_riboflavin())) {
                totalVitaminRiboflavin = Float.parseFloat(mTempFoodObj.getNf_riboflavin()) / servingQty;
                dVitaminRiboflavin = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_niacin()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_niacin())) {
                totalVitaminNiacin = Float.parseFloat(mTempFoodObj.getNf_niacin()) / servingQty;
                dVitaminNiacin = true;
            }

            if (!TextUtils.isEmpty(mTempFoodObj.getNf_choline()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_choline())) {
                totalcholine = Float.parseFloat(mTempFoodObj.getNf_choline()) / servingQty;
                dcholine = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_pantothenic_acid()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_pantothenic_acid())) {
                totalathenoAcid = Float.parseFloat(mTempFoodObj.getNf_pantothenic_acid()) / servingQty;
                dathenoAcid = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b6()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b6())) {
                totalvitaminB6 = Float.parseFloat(mTempFoodObj.getNf_vitamin_b6()) / servingQty;
                dvitaminB6 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folate_dfe()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_folate_dfe())) {
                totalfolateDFE = Float.parseFloat(mTempFoodObj.getNf_folate_dfe()) / servingQty;
                dfolateDFE = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b12()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b12())) {
                totalVitaminB12 = Float.parseFloat(mTempFoodObj.getNf_vitamin_b12()) / servingQty;
                dVitaminB12 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_retinol()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_retinol())) {
                totalretinol = Float.parseFloat(mTempFoodObj.getNf_retinol()) / servingQty;
                dretinol = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_phosphorus()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_phosphorus())) {
                totalPhosphorous = Float.parseFloat(mTempFoodObj.getNf_phosphorus()) / servingQty;
                dPhosphorous = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_magnesium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_magnesium())) {
                totalMagnesium = Float.parseFloat(mTempFoodObj.getNf_magnesium()) / servingQty;
                dMagnesium = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_zinc()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_zinc())) {
                totalZinc = Float.parseFloat(mTempFoodObj.getNf_zinc()) / servingQty;
                dZinc1 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_copper()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_copper())) {
                totalCopper = Float.parseFloat(mTempFoodObj.getNf_copper()) / servingQty;
                dCopper1 = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_manganese()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_manganese())) {
                totalManganese = Float.parseFloat(mTempFoodObj.getNf_manganese()) / servingQty;
                dManganese = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_selenium()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_selenium())) {
                totalSelenium = Float.parseFloat(mTempFoodObj.getNf_selenium()) / servingQty;
                dSelenium = true;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_carotene_beta()) && !checkValueOtherThanFloat(mTempFoodObj.getNf_carotene_beta())) {
                totalCarotene = Float.parseFloat(mTempFoodObj.getNf_carotene_beta()) / servingQty;
                dcarotene = true;
            }

            // Turns the unit name into a case index, with 0 meaning an unrecognised unit. "Cup"
            // and "CUP" both match, but a plural such as "cups" does not.
            int fromindex = 0;
            if (FromUnit.equalsIgnoreCase("cup")) {
                fromindex = 1;
            } else if (FromUnit.equalsIgnoreCase("ounce")) {
                fromindex = 2;
            } else if (FromUnit.equalsIgnoreCase("tablespoon")) {
                fromindex = 3;
            } else if (FromUnit.equalsIgnoreCase("teaspoon")) {
                fromindex = 4;
            }
            // A factor of 1 leaves second-group values at per-serving size when the unit is
            // unrecognised.
            float totalConverted1 = 1;
            // Index 0 has no case, so the default of 1 stands.
            switch (fromindex) {
                case 1: //cup
                    // Per the inline labels, each case sets the gram weight of one unit. Potassium
                    // held at 200 becomes about 0.588 for a cup.
                    totalConverted1 = 340; //gm
                    break;
                case 2: //ounce
                    // With an ounce, the same 200 becomes about 7.055.
                    totalConverted1 = 28.349524f; //gm
                    break;
                case 3: //tablespoon
                    totalConverted1 = 14.786765f;  //gm
                    break;
                case 4: //teaspoon
                    totalConverted1 = 4.9289217f; //gm
                    break;


            }
            // Write-back starts here, after all parsing. A failure inside a setter would stop the
            // sequence partway, leaving the earlier fields updated and the later ones not.
            if (dCalories)
                mFoodObj.setNf_calories(String.valueOf(toTalCalories));
            // First-group results are written as computed. The unit factor is never applied to
            // them.
            if (dFat)
                mFoodObj.setNf_total_fat(String.valueOf(toTalFat));
            if (dSaturatedFat)
                mFoodObj.setNf_saturated_fat(String.valueOf(toTalSaturatedfat));
            if (dPolyUnSaturatedFat)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(toTalPolyUnsaturatedfat));
            if (dMonoUnsaturatedfat)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(toTalMonoUnsaturatedfat));
            if (dTransFattyAcid)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(toTalTransFattyAcid));
            if (dCholestrol)
                mFoodObj.setNf_cholesterol(String.valueOf(toTalCholesterol));
            if (dSodium)
                mFoodObj.setNf_sodium(String.valueOf(toTalSodium));
            if (dprotein)
                mFoodObj.setNf_protein(String.valueOf(totalProtein));
            if (dcarbohydrate)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarbohydrate));
            if (dsugar)
                mFoodObj.setNf_sugars(String.valueOf(totalSugar));
            if (dDietaryfiber)
                mFoodObj.setNf_dietary_fiber(String.valueOf(totalDietaryFiber));
            if (dcalcium)
                mFoodObj.setNf_calcium(String.valueOf(totalCalcium));
            // From here on, each second-group value is divided by the unit factor as it is
            // written, then stored through String.valueOf.
            if (dPotassium)
                mFoodObj.setNf_potassium(String.valueOf(totalPotassium / totalConverted1));
            if (dAddedSugar)
                mFoodObj.setNf_sugar_added(String.valueOf(totalAddedSugar / totalConverted1));
            if (dSugarAlcohol)
                mFoodObj.setNf_sugar_alcohol(String.valueOf(totalSugarAlcohol / totalConverted1));
            // Net carbs is only ever set, never read, in this method, so its earlier value in
            // mFoodObj does not affect the result.
            if (dNetCarbs)
                mFoodObj.setNf_net_carbs(String.valueOf(totalNetCarbs / totalConverted1));
            if (dIron1)
                mFoodObj.setNf_iron(String.valueOf(totalIron / totalConverted1));
            if (dFolicAcid)
                mFoodObj.setNf_folic_acid(String.valueOf(totalFolicACid / totalConverted1));
            if (dVitaminA)
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(totalVitaminA / totalConverted1));
            if (dVitaminC)
                mFoodObj.setNf_vitamin_c(String.valueOf(totalVitaminC / totalConverted1));
            if (dVitaminD)
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(totalVitaminD / totalConverted1));
            if (dVitaminE)
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(totalVitaminE / totalConverted1));
            if (dVitaminK)
                mFoodObj.setNf_vitamin_k(String.valueOf(totalVitaminK / totalConverted1));
            if (dVitaminThiamin)
                mFoodObj.setNf_thiamin(String.valueOf(totalVitaminThiamin / totalConverted1));
            if (dVitaminRiboflavin)
                mFoodObj.setNf_riboflavin(String.valueOf(totalVitaminRiboflavin / totalConverted1));
            if (dVitaminNiacin)
                mFoodObj.setNf_niacin(String.valueOf(totalVitaminNiacin / totalConverted1));
            if (dcholine)
                mFoodObj.setNf_choline(String.valueOf(totalcholine / totalConverted1));
            if (dathenoAcid)
                mFoodObj.setNf_pantothenic_acid(String.valueOf(totalathenoAcid / totalConverted1));
            if (dvitaminB6)
                mFoodObj.setNf_vitamin_b6(String.valueOf(totalvitaminB6 / totalConverted1));
            if (dfolateDFE)
                mFoodObj.setNf_folate_dfe(String.valueOf(totalfolateDFE / totalConverted1));
            if (dVitaminB12)
                mFoodObj.setNf_vitamin_b12(String.valueOf(totalVitaminB12 / totalConverted1));
            if (dretinol)
                mFoodObj.setNf_retinol(String.valueOf(totalretinol / totalConverted1));
            if (dPhosphorous)
                mFoodObj.setNf_phosphorus(String.valueOf(totalPhosphorous / totalConverted1));
            if (dMagnesium)
                mFoodObj.setNf_magnesium(String.valueOf(totalMagnesium / totalConverted1));
            if (dZinc1)
                mFoodObj.setNf_zinc(String.valueOf(totalZinc / totalConverted1));
            if (dCopper1)
                mFoodObj.setNf_copper(String.valueOf(totalCopper / totalConverted1));
            if (dManganese)
                mFoodObj.setNf_manganese(String.valueOf(totalManganese / totalConverted1));
            if (dSelenium)
                mFoodObj.setNf_selenium(String.valueOf(totalSelenium / totalConverted1));
            // Last write-back; beta carotene follows the same factor rule as the other
            // second-group fields.
            if (dcarotene)
                mFoodObj.setNf_carotene_beta(String.valueOf(totalCarotene / totalConverted1));

        } catch (Exception e) {
            // Any exception is only logged. The code after the catch still runs, so the quantity
            // reset and initializeValues happen on failure as well.
            e.printStackTrace();
        }

        // Runs on both the success and the failure path. It marks the stored values as describing
        // a single unit, which matches the per-unit results written above.
        mFoodObj.setNf_serving_size_qty(String.valueOf(1));
        // Called last, after mFoodObj holds the converted values and a quantity of 1.
        initializeValues();
    }

}
