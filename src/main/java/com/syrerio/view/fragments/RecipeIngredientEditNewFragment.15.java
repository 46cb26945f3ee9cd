package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment for editing one recipe ingredient. It listens for focus changes, clicks and
 * wheel-picker selections.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Destination of convertAllValuesIntoOunces. Only nutrients that parse as numbers are
     * overwritten here; every other field keeps whatever it held before the call.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Source of convertAllValuesIntoOunces. It is only read, and its serving size quantity is the
     * divisor for every nutrient.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Rescales each nutrient of mTempFoodObj from its stated serving to one ounce of the given
     * unit and stores the result in mFoodObj. The value per ounce is amount / serving quantity /
     * ounces per unit. For example, 200 calories for 2 cups gives 200 / 2 / 8 = 12.5. The serving
     * quantity of mFoodObj is then set to "1" and the values are shown again.
     */
    private void convertAllValuesIntoOunces(String unit) {
        float value;
        // These zero defaults are only there because Java needs every local assigned before it is
        // read. A nutrient whose flag stays false never has its zero written to mFoodObj.
        float caloriesPerOne, fatPerOne, saturatedFatPerOne, polyunsaturatedFatPerOne, monounsaturatedFatPerOne,
                transFattyAcidPerOne, cholesterolPerOne, sodiumPerOne, proteinPerOne,
                totalCarbohydratePerOne, fiberPerOne, sugarPerOne, sugarAddedPerOne, sugarAlcoholPerOne,
                netCarbsPerOne, calciumPerOne, ironPerOne, potassiumPerOne, folicAcidPerOne, vitaminAIUPerOne,
                vitaminCPerOne, vitaminDPerOne, vitaminEPerOne, vitaminKPerOne, thiaminPerOne, riboflavinPerOne,
                niacinPerOne, cholinePerOne, pantothenicAcidPerOne, vitaminB6PerOne, folatePerOne, vitaminB12PerOne,
                retinolPerOne, phosphrousPerOne, magnesiumPerOne, zincPerOne, copperPerOne, manganeesPerOne, seleniumPerOne,
                caretonePerOne;
        try {
            // A null or non-numeric serving quantity falls back to 1, so each per-one value equals
            // the listed amount unchanged.
            value = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            value = 1;
        }
        try {
            // Each flag turns true only when its source string is non-empty and passes
            // checkValueOtherThanFloat. The setters further down are guarded by these flags, so
            // empty or non-numeric inputs never overwrite mFoodObj.
            boolean isValidCalories = false;
            boolean isValidFat = false;
            boolean isValidStaturated = false;
            boolean isValidPolyunsaturated = false;
            boolean isValidMonoUnsaturated = false;
            boolean isValidTransFatty = false;
            boolean isValidCholesterol = false;
            boolean isValidSodium = false;
            boolean isValidProtein = false;
            boolean isValidTotalCarbohydrate = false;
            boolean isValidFiber = false;
            boolean isValidSugar = false;
            boolean isValidSugarAdded = false;
            boolean isValidSugarAlcohol = false;
            boolean isValidNetCarbs = false;
            boolean isValidCalcium = false;
            boolean isValidIron = false;
            boolean isValidPotasium = false;
            boolean isValidFolicAcid = false;
            boolean isValidVitaminAIu = false;
            boolean isValidVitaminC = false;
            boolean isValidVitaminD = false;
            boolean isValidVitaminE = false;
            boolean isValidVitaminK = false;
            boolean isValidThiamin = false;
            boolean isValidRiboflavin = false;
            boolean isValidNiacin = false;
            boolean isValidCholin = false;
            boolean isValidPantothenicAcid = false;
            boolean isValidVitaminB6 = false;
            boolean isValidFolate = false;
            boolean isValidVitaminB12 = false;
            boolean isValidRetinol = false;
            boolean isValidPhosphoursus = false;
            boolean isValidMagnisium = false;
            boolean isValidZinc = false;
            boolean isValidCopper = false;
            boolean isValidManeganese = false;
            boolean isValidSelenium = false;
            boolean isValidCaretone = false;
            // Each nutrient follows the same pattern. An empty string or a value rejected by
            // checkValueOtherThanFloat gives 0 with the flag left false. A number is divided by
            // the serving quantity, so 300 calories over a serving of 3 gives 100 per one.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calories())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_calories())) {
                    caloriesPerOne = 0;
                } else {
                    isValidCalories = true;
                    caloriesPerOne = Float.parseFloat(mTempFoodObj.getNf_calories()) / value;
                }
            } else {
                caloriesPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_total_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_total_fat())) {
                    fatPerOne = 0;
                } else {
                    isValidFat = true;
                    fatPerOne = Float.parseFloat(mTempFoodObj.getNf_total_fat()) / value;
                }
            } else {
                fatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_saturated_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_saturated_fat())) {
                    saturatedFatPerOne = 0;
                } else {
                    isValidStaturated = true;
                    saturatedFatPerOne = Float.parseFloat(mTempFoodObj.getNf_saturated_fat()) / value;
                }
            } else {
                saturatedFatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_polyunsaturated_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_polyunsaturated_fat())) {
                    polyunsaturatedFatPerOne = 0;
                } else {
                    isValidPolyunsaturated = true;
                    polyunsaturatedFatPerOne = Float.parseFloat(mTempFoodObj.getNf_polyunsaturated_fat()) / value;
                }
            } else {
                polyunsaturatedFatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_monounsaturated_fat())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_monounsaturated_fat())) {
                    monounsaturatedFatPerOne = 0;
                } else {
                    isValidMonoUnsaturated = true;
                    monounsaturatedFatPerOne = Float.parseFloat(mTempFoodObj.getNf_monounsaturated_fat()) / value;
                }
            } else {
                monounsaturatedFatPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_trans_fatty_acid())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_trans_fatty_acid())) {
                    transFattyAcidPerOne = 0;
                } else {
                    isValidTransFatty = true;
                    transFattyAcidPerOne = Float.parseFloat(mTempFoodObj.getNf_trans_fatty_acid()) / value;
                }
            } else {
                transFattyAcidPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_cholesterol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_cholesterol())) {
                    cholesterolPerOne = 0;
                } else {
                    isValidCholesterol = true;
                    cholesterolPerOne = Float.parseFloat(mTempFoodObj.getNf_cholesterol()) / value;
                }
            } else {
                cholesterolPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sodium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sodium())) {
                    sodiumPerOne = 0;
                } else {
                    isValidSodium = true;
                    sodiumPerOne = Float.parseFloat(mTempFoodObj.getNf_sodium()) / value;
                }
            } else {
                sodiumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_protein())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_protein())) {
                    proteinPerOne = 0;
                } else {
                    isValidProtein = true;
                    proteinPerOne = Float.parseFloat(mTempFoodObj.getNf_protein()) / value;
                }
            } else {
                proteinPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_calcium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_calcium())) {
                    calciumPerOne = 0;
                } else {
                    isValidCalcium = true;
                    calciumPerOne = Float.parseFloat(mTempFoodObj.getNf_calcium()) / value;
                }
            } else {
                calciumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_potassium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_potassium())) {
                    potassiumPerOne = 0;
                } else {
                    isValidPotasium = true;
                    potassiumPerOne = Float.parseFloat(mTempFoodObj.getNf_potassium()) / value;
                }
            } else {
                potassiumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_added())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_added())) {
                    sugarAddedPerOne = 0;
                } else {
                    isValidSugarAdded = true;
                    sugarAddedPerOne = Float.parseFloat(mTempFoodObj.getNf_sugar_added()) / value;
                }
            } else {
                sugarAddedPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugar_alcohol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sugar_alcohol())) {
                    sugarAlcoholPerOne = 0;
                } else {
                    isValidSugarAlcohol = true;
                    sugarAlcoholPerOne = Float.parseFloat(mTempFoodObj.getNf_sugar_alcohol()) / value;
                }
            } else {
                sugarAlcoholPerOne = 0;
            }
            // The three net-carb inputs default to "0". An absent carbohydrate, fiber or sugar
            // alcohol therefore drops out of the subtraction instead of blocking it.
            String carbs = "0", fiberPerOnes = "0", sugarAlcoChecks = "0";
            // "N/A" and the empty string both count as zero here. A null from the getter throws
            // instead, and the catch at the end then skips every setter.
            if (!mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("")) {
                carbs = mTempFoodObj.getNf_total_carbohydrate();
            }
            if (!mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("")) {
                fiberPerOnes = mTempFoodObj.getNf_dietary_fiber();
            }

            // Sugar alcohol is read a second time here, separately from its own per-one value
            // above, so that it can be subtracted as raw text.
            if (!mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") && !mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("")) {
                sugarAlcoChecks = mTempFoodObj.getNf_sugar_alcohol();
            }
            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String netCarbsss = String.valueOf(Float.parseFloat(carbs) - Float.parseFloat(fiberPerOnes) - Float.parseFloat(sugarAlcoChecks));
            // netCarbsss comes from String.valueOf on a float, so it holds the subtraction's
            // result as text. It is then divided by the serving quantity like any other nutrient,
            // so "22.0" over a serving of 2 gives 11 per one.
            if (!TextUtils.isEmpty(netCarbsss)) {
                if (checkValueOtherThanFloat(netCarbsss)) {
                    isValidNetCarbs = false;
                    netCarbsPerOne = 0;
                } else {
                    isValidNetCarbs = true;
                    netCarbsPerOne = Float.parseFloat(netCarbsss) / value;
                }
            } else {
                netCarbsPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_iron())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_iron())) {
                    ironPerOne = 0;
                } else {
                    isValidIron = true;
                    ironPerOne = Float.parseFloat(mTempFoodObj.getNf_iron()) / value;
                }
            } else {
                ironPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folic_acid())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_folic_acid())) {
                    folicAcidPerOne = 0;
                } else {
                    isValidFolicAcid = true;
                    folicAcidPerOne = Float.parseFloat(mTempFoodObj.getNf_folic_acid()) / value;
                }
            } else {
                folicAcidPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_a_iu())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_a_iu())) {
                    vitaminAIUPerOne = 0;
                } else {
                    isValidVitaminAIu = true;
                    vitaminAIUPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_a_iu()) / value;
                }
            } else {
                vitaminAIUPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_c())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_c())) {
                    vitaminCPerOne = 0;
                } else {
                    isValidVitaminC = true;
                    vitaminCPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_c()) / value;
                }
            } else {
                vitaminCPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_d_mcg())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_d_mcg())) {
                    vitaminDPerOne = 0;
                } else {
                    isValidVitaminD = true;
                    vitaminDPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_d_mcg()) / value;
                }
            } else {
                vitaminDPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                    vitaminEPerOne = 0;
                } else {
                    isValidVitaminE = true;
                    vitaminEPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_e_alpha_tocopherol()) / value;
                }
            } else {
                vitaminEPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_k())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_k())) {
                    vitaminKPerOne = 0;
                } else {
                    isValidVitaminK = true;
                    vitaminKPerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_k()) / value;
                }
            } else {
                vitaminKPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_thiamin())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_thiamin())) {
                    thiaminPerOne = 0;
                } else {
                    isValidThiamin = true;
                    thiaminPerOne = Float.parseFloat(mTempFoodObj.getNf_thiamin()) / value;
                }
            } else {
                thiaminPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_riboflavin())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_riboflavin())) {
                    riboflavinPerOne = 0;
                } else {
                    isValidRiboflavin = true;
                    riboflavinPerOne = Float.parseFloat(mTempFoodObj.getNf_riboflavin()) / value;
                }
            } else {
                riboflavinPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_niacin())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_niacin())) {
                    niacinPerOne = 0;
                } else {
                    isValidNiacin = true;
                    niacinPerOne = Float.parseFloat(mTempFoodObj.getNf_niacin()) / value;
                }
            } else {
                niacinPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_choline())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_choline())) {
                    cholinePerOne = 0;
                } else {
                    isValidCholin = true;
                    cholinePerOne = Float.parseFloat(mTempFoodObj.getNf_choline()) / value;
                }
            } else {
                cholinePerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_pantothenic_acid())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_pantothenic_acid())) {
                    pantothenicAcidPerOne = 0;
                } else {
                    isValidPantothenicAcid = true;
                    pantothenicAcidPerOne = Float.parseFloat(mTempFoodObj.getNf_pantothenic_acid()) / value;
                }
            } else {
                pantothenicAcidPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b6())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b6())) {
                    vitaminB6PerOne = 0;
                } else {
                    isValidVitaminB6 = true;
                    vitaminB6PerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_b6()) / value;
                }
            } else {
                vitaminB6PerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_folate_dfe())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_folate_dfe())) {
                    folatePerOne = 0;
                } else {
                    isValidFolate = true;
                    folatePerOne = Float.parseFloat(mTempFoodObj.getNf_folate_dfe()) / value;
                }
            } else {
                folatePerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_vitamin_b12())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_vitamin_b12())) {
                    vitaminB12PerOne = 0;
                } else {
                    isValidVitaminB12 = true;
                    vitaminB12PerOne = Float.parseFloat(mTempFoodObj.getNf_vitamin_b12()) / value;
                }
            } else {
                vitaminB12PerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_retinol())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_retinol())) {
                    retinolPerOne = 0;
                } else {
                    isValidRetinol = true;
                    retinolPerOne = Float.parseFloat(mTempFoodObj.getNf_retinol()) / value;
                }
            } else {
                retinolPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_phosphorus())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_phosphorus())) {
                    phosphrousPerOne = 0;
                } else {
                    isValidPhosphoursus = true;
                    phosphrousPerOne = Float.parseFloat(mTempFoodObj.getNf_phosphorus()) / value;
                }
            } else {
                phosphrousPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_magnesium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_magnesium())) {
                    magnesiumPerOne = 0;
                } else {
                    isValidMagnisium = true;
                    magnesiumPerOne = Float.parseFloat(mTempFoodObj.getNf_magnesium()) / value;
                }
            } else {
                magnesiumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_zinc())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_zinc())) {
                    zincPerOne = 0;
                } else {
                    isValidZinc = true;
                    zincPerOne = Float.parseFloat(mTempFoodObj.getNf_zinc()) / value;
                }
            } else {
                zincPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_copper())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_copper())) {
                    copperPerOne = 0;
                } else {
                    isValidCopper = true;
                    copperPerOne = Float.parseFloat(mTempFoodObj.getNf_copper()) / value;
                }
            } else {
                copperPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_manganese())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_manganese())) {
                    manganeesPerOne = 0;
                } else {
                    isValidManeganese = true;
                    manganeesPerOne = Float.parseFloat(mTempFoodObj.getNf_manganese()) / value;
                }
            } else {
                manganeesPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_selenium())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_selenium())) {
                    seleniumPerOne = 0;
                } else {
                    isValidSelenium = true;
                    seleniumPerOne = Float.parseFloat(mTempFoodObj.getNf_selenium()) / value;
                }
            } else {
                seleniumPerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_carotene_beta())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_carotene_beta())) {
                    caretonePerOne = 0;
                } else {
                    isValidCaretone = true;
                    caretonePerOne = Float.parseFloat(mTempFoodObj.getNf_carotene_beta()) / value;
                }
            } else {
                caretonePerOne = 0;
            }

            // Total carbohydrate is parsed from the raw getter value here. Unlike in the net-carb
            // subtraction, "N/A" is not mapped to "0". Whether it is accepted is left to
            // checkValueOtherThanFloat.
            String carbsss = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(carbsss)) {
                if (checkValueOtherThanFloat(carbsss)) {
                    isValidTotalCarbohydrate = false;
                    totalCarbohydratePerOne = 0;
                } else {
                    isValidTotalCarbohydrate = true;
                    totalCarbohydratePerOne = Float.parseFloat(carbsss) / value;
                }
            } else {
                totalCarbohydratePerOne = 0;
            }
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_sugars())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_sugars())) {
                    isValidSugar = false;
                    sugarPerOne = 0;
                } else {
                    isValidSugar = true;
                    sugarPerOne = Float.parseFloat(mTempFoodObj.getNf_sugars()) / value;
                }
            } else {
                sugarPerOne = 0;
            }
            // Fiber gets its own per-one value from the raw getter, separate from the copy used
            // for net carbs.
            if (!TextUtils.isEmpty(mTempFoodObj.getNf_dietary_fiber())) {
                if (checkValueOtherThanFloat(mTempFoodObj.getNf_dietary_fiber())) {
                    isValidFiber = false;
                    fiberPerOne = 0;
                } else {
                    isValidFiber = true;
                    fiberPerOne = Float.parseFloat(mTempFoodObj.getNf_dietary_fiber()) / value;
                }
            } else {
                fiberPerOne = 0;
            }

            // Ounces in one of the selected unit
            float convertionFactor = 1.0f;
            // Units are matched without regard to case. Any other unit keeps the factor 1.0 and is
            // treated as already being ounces, so the stored values are the amounts per one of
            // that unit.
            if (unit.equalsIgnoreCase("gram")) {
                // One gram is about 0.035274 ounces. A 100 gram serving with 350 calories gives
                // 3.5 per gram, and 3.5 / 0.035274 ≈ 99.2 per ounce.
                convertionFactor = 0.035274f;
            } else if (unit.equalsIgnoreCase("cup")) {
                // One cup is 8 ounces. 200 calories for 2 cups gives 100 per cup, and 100 / 8 =
                // 12.5 per ounce.
                convertionFactor = 8.0f;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                // One tablespoon is half an ounce, so 10 per tablespoon becomes 20 per ounce.
                convertionFactor = 0.5f;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                // One teaspoon is about a sixth of an ounce, so 5 per teaspoon becomes about 30
                // per ounce.
                convertionFactor = 0.166667f;
            }
            // All writes come after all reads. Even if mFoodObj and mTempFoodObj were the same
            // object, every per-one value would still be taken from the unconverted amounts.
            if (isValidCalories) {
                mFoodObj.setNf_calories(String.valueOf(caloriesPerOne / convertionFactor));
            }
            if (isValidFat) {
                mFoodObj.setNf_total_fat(String.valueOf(fatPerOne / convertionFactor));
            }
            if (isValidStaturated) {
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFatPerOne / convertionFactor));
            }
            if (isValidPolyunsaturated) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFatPerOne / convertionFactor));
            }
            if (isValidMonoUnsaturated) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFatPerOne / convertionFactor));
            }
            if (isValidTransFatty) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFattyAcidPerOne / convertionFactor));
            }
            if (isValidCholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterolPerOne / convertionFactor));
            }
            if (isValidSodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodiumPerOne / convertionFactor));
            }
            if (isValidProtein) {
                mFoodObj.setNf_protein(String.valueOf(proteinPerOne / convertionFactor));
            }
            if (isValidTotalCarbohydrate) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarbohydratePerOne / convertionFactor));
            }
            if (isValidSugar) {
                mFoodObj.setNf_sugars(String.valueOf(sugarPerOne / convertionFactor));
            }
            if (isValidFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(fiberPerOne / convertionFactor));
            }
            if (isValidCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(calciumPerOne / convertionFactor));
            }
            if (isValidPotasium) {
                mFoodObj.setNf_potassium(String.valueOf(potassiumPerOne / convertionFactor));
            }
            if (isValidSugarAdded) {
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAddedPerOne / convertionFactor));
            }
            if (isValidSugarAlcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcoholPerOne / convertionFactor));
            }
            // Net carbs are derived from carbohydrate, fiber and sugar alcohol. They are never
            // read from a net-carb field of the source.
            if (isValidNetCarbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbsPerOne / convertionFactor));
            }
            if (isValidIron) {
                mFoodObj.setNf_iron(String.valueOf(ironPerOne / convertionFactor));
            }
            if (isValidFolicAcid) {
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcidPerOne / convertionFactor));
            }
            if (isValidVitaminAIu) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(vitaminAIUPerOne / convertionFactor));
            }
            if (isValidVitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminCPerOne / convertionFactor));
            }
            if (isValidVitaminD) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminDPerOne / convertionFactor));
            }
            if (isValidVitaminE) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminEPerOne / convertionFactor));
            }
            if (isValidVitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminKPerOne / convertionFactor));
            }
            if (isValidThiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(thiaminPerOne / convertionFactor));
            }
            if (isValidRiboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavinPerOne / convertionFactor));
            }
            if (isValidNiacin) {
                mFoodObj.setNf_niacin(String.valueOf(niacinPerOne / convertionFactor));
            }
            if (isValidCholin) {
                mFoodObj.setNf_choline(String.valueOf(cholinePerOne / convertionFactor));
            }
            if (isValidPantothenicAcid) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenicAcidPerOne / convertionFactor));
            }
            if (isValidVitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6PerOne / convertionFactor));
            }
            if (isValidFolate) {
                mFoodObj.setNf_folate_dfe(String.valueOf(folatePerOne / convertionFactor));
            }
            if (isValidVitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12PerOne / convertionFactor));
            }
            if (isValidRetinol) {
                mFoodObj.setNf_retinol(String.valueOf(retinolPerOne / convertionFactor));
            }
            if (isValidPhosphoursus) {
                mFoodObj.setNf_phosphorus(String.valueOf(phosphrousPerOne / convertionFactor));
            }
            if (isValidMagnisium) {
                mFoodObj.setNf_magnesium(String.valueOf(magnesiumPerOne / convertionFactor));
            }
            if (isValidZinc) {
                mFoodObj.setNf_zinc(String.valueOf(zincPerOne / convertionFactor));
            }
            if (isValidCopper) {
                mFoodObj.setNf_copper(String.valueOf(copperPerOne / convertionFactor));
            }
            if (isValidManeganese) {
                mFoodObj.setNf_manganese(String.valueOf(manganeesPerOne / convertionFactor));
            }
            if (isValidSelenium) {
                mFoodObj.setNf_selenium(String.valueOf(seleniumPerOne / convertionFactor));
            }
            if (isValidCaretone) {
                mFoodObj.setNf_carotene_beta(String.valueOf(caretonePerOne / convertionFactor));
            }

        } catch (Exception e) {
            // If an exception happens before the setters, mFoodObj keeps all of its old nutrient
            // values. If one happens partway through the setters, only the fields already set hold
            // converted values.
            e.printStackTrace();
        }
        // This runs even when the conversion above failed. The quantity is reset to "1" so that it
        // matches the per-ounce values.
        mFoodObj.setNf_serving_size_qty("1");
        // This is called on every path, after the serving quantity has been reset.
        initializeValues();
    }

}
