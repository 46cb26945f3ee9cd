package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * This fragment handles focus changes, clicks and wheel picker selections itself, so it is
 * registered directly as the listener for those views.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * This is the food object that receives the converted values. In convertAllValuesIntoTbsp it
     * is only written to, never read.
     */
    public NT_FoodBean mFoodObj;
    /**
     * This is the source of the unconverted values and serving size. convertAllValuesIntoTbsp only
     * reads from it, so it can be converted again to a different unit without compounding the
     * earlier division.
     */
    public NT_FoodBean mTempFoodObj;

    /*
     * Rescales the nutrient values of the temporary food object to a single serving,
     * divides them by the factor of the given unit and stores the results on the food object.
     */
    private void convertAllValuesIntoTbsp(String sizeInOunce) {
        float multiplier;
        try {
            // The serving size quantity is the count that all nutrient values are divided by, to
            // bring them to one serving. A null or non-numeric quantity falls back to 1, so values
            // are then used as they stand. For example, quantity "2" and calories "200" give 100
            // per serving.
            multiplier = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            multiplier = 1;
        }

        // Every setter below runs only after all parsing has finished. If any parse in this block
        // throws, no field of mFoodObj is written, but the serving size is still reset to "1" and
        // initializeValues() still runs after the catch.
        try {
            String tempCaloric = mTempFoodObj.getNf_calories();
            String tempTotalFat = mTempFoodObj.getNf_total_fat();
            String tempSaturatedFat = mTempFoodObj.getNf_saturated_fat();
            String tempPolyunsaturatedFat = mTempFoodObj.getNf_polyunsaturated_fat();
            String tempMonounsaturatedFat = mTempFoodObj.getNf_monounsaturated_fat();
            String tempTransFattyAcid = mTempFoodObj.getNf_trans_fatty_acid();
            String tempCholesterol = mTempFoodObj.getNf_cholesterol();
            String tempSodium = mTempFoodObj.getNf_sodium();
            String tempDietaryFiber = mTempFoodObj.getNf_dietary_fiber();
            String tempSugar = mTempFoodObj.getNf_sugars();
            String tempProtein = mTempFoodObj.getNf_protein();
            String tempCalcium = mTempFoodObj.getNf_calcium();
            String tempPotassium = mTempFoodObj.getNf_potassium();
            String tempSugarAdded = mTempFoodObj.getNf_sugar_added();
            String tempSugarAlc = mTempFoodObj.getNf_sugar_alcohol();
            String tempCarbs = mTempFoodObj.getNf_total_carbohydrate();
            String tempIron = mTempFoodObj.getNf_iron();
            String tempFolicAcid = mTempFoodObj.getNf_folic_acid();
            String tempVitaminA = mTempFoodObj.getNf_vitamin_a_iu();
            String tempVitaminC = mTempFoodObj.getNf_vitamin_c();
            String tempVitaminD = mTempFoodObj.getNf_vitamin_d_mcg();
            String tempVitaminE = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            String tempVitaminK = mTempFoodObj.getNf_vitamin_k();
            String tempThiamin = mTempFoodObj.getNf_thiamin();
            String tempRiboflavin = mTempFoodObj.getNf_riboflavin();
            String tempNiacin = mTempFoodObj.getNf_niacin();
            String tempCholine = mTempFoodObj.getNf_choline();
            String tempPantothenic = mTempFoodObj.getNf_pantothenic_acid();
            String tempVitaminB6 = mTempFoodObj.getNf_vitamin_b6();
            String tempFolic = mTempFoodObj.getNf_folate_dfe();
            String tempVitaminB12 = mTempFoodObj.getNf_vitamin_b12();
            String tempVitaminb = mTempFoodObj.getNf_retinol();
            String tempPhospohorus = mTempFoodObj.getNf_phosphorus();
            String tempMagnesium = mTempFoodObj.getNf_magnesium();
            String tempZinc = mTempFoodObj.getNf_zinc();
            String tempCopper = mTempFoodObj.getNf_copper();
            String tempManganese = mTempFoodObj.getNf_manganese();
            String tempSelenium = mTempFoodObj.getNf_selenium();
            String tempBeta = mTempFoodObj.getNf_carotene_beta();


            // There is one flag per nutrient. A flag is true only when the source string was
            // non-empty, passed checkValueOtherThanFloat, and was parsed.
            boolean isAllowedCaloric, isAllowedTotalFat, isAllowedSaturatedFat, isAllowedPolyunsaturatedFat, isAllowedMonounsaturatedFat, isAllowedTransFatty, isAllowedCholesterol, isAllowedSodium, isAllowedDietaryFiber, isAllowedSugar, isAllowedProtein, isAllowedCalcium, isAllowedPotassium, isAllowedSugarAdded, isAllowedSugarAlcohol, isAllowedCarbs, isAllowedNetCarbs, isAllowedIron, isAllowedFolicAcid, isAllowedVitaminA, isAllowedVitaminC, isAllowedVitaminD, isAllowedVitaminE, isAllowedVitaminK, isAllowedThiamin, isAllowedRiboflavin, isAllowedNiacin, isAllowedCholine, isAllowedPantothenic, isAllowedVitaminB6, isAllowedFolic, isAllowedVitaminB12, isAllowedVitaminb, isAllowedPhospohorus, isAllowedMagnesium, isAllowedZinc, isAllowedCopper, isAllowedManganese, isAllowedSelenium, isAllowedBeta;

            // These zero defaults are needed to satisfy Java's definite assignment rule, because
            // each value is assigned only inside a conditional. A value is written out only when
            // its isAllowed flag is set, so the zeros themselves are never stored.
            float caloric = 0, totalFat = 0, saturatedFat = 0, polyunsaturatedFat = 0, monounsaturatedFat = 0, transFattyAcid = 0, Cholesterol = 0, sodium = 0, dietaryFiber = 0, sugar = 0, protein = 0, calcium = 0, potassium = 0, sugarAdded = 0, sugarAlcohol = 0, carbohydrate = 0, netCarbs = 0, iron = 0, folicAcid = 0, vitaminA = 0, vitaminC = 0, vitaminD = 0, vitaminE = 0, vitaminK = 0, thiamin = 0, riboflavin = 0, niacin = 0, choline = 0, pantothenic = 0, vitaminB6 = 0, folate = 0, vitaminB12 = 0, vitaminb = 0, phospohorus = 0, magnesium = 0, zinc = 0, copper = 0, manganese = 0, selenium = 0, beta = 0;

            // Every nutrient follows the same rule. It is parsed and divided by the multiplier
            // only if it is non-empty and checkValueOtherThanFloat returns false. Otherwise its
            // flag stays false, and the target field is left untouched.
            if (!TextUtils.isEmpty(tempCaloric) && !checkValueOtherThanFloat(tempCaloric)) {
                caloric = Float.parseFloat(tempCaloric) / multiplier;
                isAllowedCaloric = true;
            } else
                isAllowedCaloric = false;

            if (!TextUtils.isEmpty(tempTotalFat) && !checkValueOtherThanFloat(tempTotalFat)) {
                totalFat = Float.parseFloat(tempTotalFat) / multiplier;
                isAllowedTotalFat = true;
            } else
                isAllowedTotalFat = false;

            if (!TextUtils.isEmpty(tempSaturatedFat) && !checkValueOtherThanFloat(tempSaturatedFat)) {
                saturatedFat = Float.parseFloat(tempSaturatedFat) / multiplier;
                isAllowedSaturatedFat = true;
            } else
                isAllowedSaturatedFat = false;

            if (!TextUtils.isEmpty(tempPolyunsaturatedFat) && !checkValueOtherThanFloat(tempPolyunsaturatedFat)) {
                polyunsaturatedFat = Float.parseFloat(tempPolyunsaturatedFat) / multiplier;
                isAllowedPolyunsaturatedFat = true;
            } else
                isAllowedPolyunsaturatedFat = false;

            if (!TextUtils.isEmpty(tempMonounsaturatedFat) && !checkValueOtherThanFloat(tempMonounsaturatedFat)) {
                monounsaturatedFat = Float.parseFloat(tempMonounsaturatedFat) / multiplier;
                isAllowedMonounsaturatedFat = true;
            } else
                isAllowedMonounsaturatedFat = false;

            if (!TextUtils.isEmpty(tempTransFattyAcid) && !checkValueOtherThanFloat(tempTransFattyAcid)) {
                transFattyAcid = Float.parseFloat(tempTransFattyAcid) / multiplier;
                isAllowedTransFatty = true;
            } else
                isAllowedTransFatty = false;

            if (!TextUtils.isEmpty(tempCholesterol) && !checkValueOtherThanFloat(tempCholesterol)) {
                Cholesterol = Float.parseFloat(tempCholesterol) / multiplier;
                isAllowedCholesterol = true;
            } else
                isAllowedCholesterol = false;

            if (!TextUtils.isEmpty(tempSodium) && !checkValueOtherThanFloat(tempSodium)) {
                sodium = Float.parseFloat(tempSodium) / multiplier;
                isAllowedSodium = true;
            } else
                isAllowedSodium = false;

            if (!TextUtils.isEmpty(tempProtein) && !checkValueOtherThanFloat(tempProtein)) {
                protein = Float.parseFloat(tempProtein) / multiplier;
                isAllowedProtein = true;
            } else
                isAllowedProtein = false;

            if (!TextUtils.isEmpty(tempCalcium) && !checkValueOtherThanFloat(tempCalcium)) {
                calcium = Float.parseFloat(tempCalcium) / multiplier;
                isAllowedCalcium = true;
            } else
                isAllowedCalcium = false;

            if (!TextUtils.isEmpty(tempPotassium) && !checkValueOtherThanFloat(tempPotassium)) {
                potassium = Float.parseFloat(tempPotassium) / multiplier;
                isAllowedPotassium = true;
            } else
                isAllowedPotassium = false;

            if (!TextUtils.isEmpty(tempSugarAdded) && !checkValueOtherThanFloat(tempSugarAdded)) {
                sugarAdded = Float.parseFloat(tempSugarAdded) / multiplier;
                isAllowedSugarAdded = true;
            } else
                isAllowedSugarAdded = false;

            // Sugar alcohol is scaled here for its own field. The net carbs calculation below
            // rereads the raw string instead of using this value.
            if (!TextUtils.isEmpty(tempSugarAlc) && !checkValueOtherThanFloat(tempSugarAlc)) {
                sugarAlcohol = Float.parseFloat(tempSugarAlc) / multiplier;
                isAllowedSugarAlcohol = true;
            } else
                isAllowedSugarAlcohol = false;

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol, missing values count as 0
            String carbsValue = !tempCarbs.equalsIgnoreCase("N/A") && !tempCarbs.equalsIgnoreCase("") ? tempCarbs : "0";
            String fiberValue = !tempDietaryFiber.equalsIgnoreCase("N/A") && !tempDietaryFiber.equalsIgnoreCase("") ? tempDietaryFiber : "0";
            String sugarAlcValue = !tempSugarAlc.equalsIgnoreCase("N/A") && !tempSugarAlc.equalsIgnoreCase("") ? tempSugarAlc : "0";
            // Net carbs are derived from the raw, unscaled strings: total carbohydrate minus
            // dietary fiber minus sugar alcohol, with "N/A" or "" counted as 0. For example, 30 -
            // 5 - 2 gives "23.0". That result is then divided by the multiplier and the unit
            // divider like any other nutrient. A non-numeric carbs, fiber or sugar alcohol string
            // other than "N/A" makes parseFloat throw here, which skips every write.
            String tempNetCarbs = String.valueOf(Float.parseFloat(carbsValue) - Float.parseFloat(fiberValue) - Float.parseFloat(sugarAlcValue));

            if (!TextUtils.isEmpty(tempNetCarbs) && !checkValueOtherThanFloat(tempNetCarbs)) {
                // Net carbs are divided by the serving quantity exactly once, here, and by the
                // unit divider once when they are stored.
                netCarbs = Float.parseFloat(tempNetCarbs) / multiplier;
                isAllowedNetCarbs = true;
            } else
                isAllowedNetCarbs = false;

            if (!TextUtils.isEmpty(tempIron) && !checkValueOtherThanFloat(tempIron)) {
                iron = Float.parseFloat(tempIron) / multiplier;
                isAllowedIron = true;
            } else
                isAllowedIron = false;

            if (!TextUtils.isEmpty(tempFolicAcid) && !checkValueOtherThanFloat(tempFolicAcid)) {
                folicAcid = Float.parseFloat(tempFolicAcid) / multiplier;
                isAllowedFolicAcid = true;
            } else
                isAllowedFolicAcid = false;

            if (!TextUtils.isEmpty(tempVitaminA) && !checkValueOtherThanFloat(tempVitaminA)) {
                vitaminA = Float.parseFloat(tempVitaminA) / multiplier;
                isAllowedVitaminA = true;
            } else
                isAllowedVitaminA = false;

            if (!TextUtils.isEmpty(tempVitaminC) && !checkValueOtherThanFloat(tempVitaminC)) {
                vitaminC = Float.parseFloat(tempVitaminC) / multiplier;
                isAllowedVitaminC = true;
            } else
                isAllowedVitaminC = false;

            if (!TextUtils.isEmpty(tempVitaminD) && !checkValueOtherThanFloat(tempVitaminD)) {
                vitaminD = Float.parseFloat(tempVitaminD) / multiplier;
                isAllowedVitaminD = true;
            } else
                isAllowedVitaminD = false;

            if (!TextUtils.isEmpty(tempVitaminE) && !checkValueOtherThanFloat(tempVitaminE)) {
                vitaminE = Float.parseFloat(tempVitaminE) / multiplier;
                isAllowedVitaminE = true;
            } else
                isAllowedVitaminE = false;

            if (!TextUtils.isEmpty(tempVitaminK) && !checkValueOtherThanFloat(tempVitaminK)) {
                vitaminK = Float.parseFloat(tempVitaminK) / multiplier;
                isAllowedVitaminK = true;
            } else
                isAllowedVitaminK = false;

            if (!TextUtils.isEmpty(tempThiamin) && !checkValueOtherThanFloat(tempThiamin)) {
                thiamin = Float.parseFloat(tempThiamin) / multiplier;
                isAllowedThiamin = true;
            } else
                isAllowedThiamin = false;

            if (!TextUtils.isEmpty(tempRiboflavin) && !checkValueOtherThanFloat(tempRiboflavin)) {
                riboflavin = Float.parseFloat(tempRiboflavin) / multiplier;
                isAllowedRiboflavin = true;
            } else
                isAllowedRiboflavin = false;

            if (!TextUtils.isEmpty(tempNiacin) && !checkValueOtherThanFloat(tempNiacin)) {
                niacin = Float.parseFloat(tempNiacin) / multiplier;
                isAllowedNiacin = true;
            } else
                isAllowedNiacin = false;

            if (!TextUtils.isEmpty(tempCholine) && !checkValueOtherThanFloat(tempCholine)) {
                choline = Float.parseFloat(tempCholine) / multiplier;
                isAllowedCholine = true;
            } else
                isAllowedCholine = false;

            if (!TextUtils.isEmpty(tempPantothenic) && !checkValueOtherThanFloat(tempPantothenic)) {
                pantothenic = Float.parseFloat(tempPantothenic) / multiplier;
                isAllowedPantothenic = true;
            } else
                isAllowedPantothenic = false;

            if (!TextUtils.isEmpty(tempVitaminB6) && !checkValueOtherThanFloat(tempVitaminB6)) {
                vitaminB6 = Float.parseFloat(tempVitaminB6) / multiplier;
                isAllowedVitaminB6 = true;
            } else
                isAllowedVitaminB6 = false;

            if (!TextUtils.isEmpty(tempFolic) && !checkValueOtherThanFloat(tempFolic)) {
                folate = Float.parseFloat(tempFolic) / multiplier;
                isAllowedFolic = true;
            } else
                isAllowedFolic = false;

            if (!TextUtils.isEmpty(tempVitaminB12) && !checkValueOtherThanFloat(tempVitaminB12)) {
                vitaminB12 = Float.parseFloat(tempVitaminB12) / multiplier;
                isAllowedVitaminB12 = true;
            } else
                isAllowedVitaminB12 = false;

            if (!TextUtils.isEmpty(tempVitaminb) && !checkValueOtherThanFloat(tempVitaminb)) {
                vitaminb = Float.parseFloat(tempVitaminb) / multiplier;
                isAllowedVitaminb = true;
            } else
                isAllowedVitaminb = false;

            if (!TextUtils.isEmpty(tempPhospohorus) && !checkValueOtherThanFloat(tempPhospohorus)) {
                phospohorus = Float.parseFloat(tempPhospohorus) / multiplier;
                isAllowedPhospohorus = true;
            } else
                isAllowedPhospohorus = false;

            if (!TextUtils.isEmpty(tempMagnesium) && !checkValueOtherThanFloat(tempMagnesium)) {
                magnesium = Float.parseFloat(tempMagnesium) / multiplier;
                isAllowedMagnesium = true;
            } else
                isAllowedMagnesium = false;

            if (!TextUtils.isEmpty(tempZinc) && !checkValueOtherThanFloat(tempZinc)) {
                zinc = Float.parseFloat(tempZinc) / multiplier;
                isAllowedZinc = true;
            } else
                isAllowedZinc = false;

            if (!TextUtils.isEmpty(tempCopper) && !checkValueOtherThanFloat(tempCopper)) {
                copper = Float.parseFloat(tempCopper) / multiplier;
                isAllowedCopper = true;
            } else
                isAllowedCopper = false;

            if (!TextUtils.isEmpty(tempManganese) && !checkValueOtherThanFloat(tempManganese)) {
                manganese = Float.parseFloat(tempManganese) / multiplier;
                isAllowedManganese = true;
            } else
                isAllowedManganese = false;

            if (!TextUtils.isEmpty(tempSelenium) && !checkValueOtherThanFloat(tempSelenium)) {
                selenium = Float.parseFloat(tempSelenium) / multiplier;
                isAllowedSelenium = true;
            } else
                isAllowedSelenium = false;

            if (!TextUtils.isEmpty(tempBeta) && !checkValueOtherThanFloat(tempBeta)) {
                beta = Float.parseFloat(tempBeta) / multiplier;
                isAllowedBeta = true;
            } else
                isAllowedBeta = false;

            // Total carbs, sugar and dietary fiber are scaled here, after net carbs. Net carbs
            // read the raw strings rather than these floats, so this order does not change the net
            // carbs result.
            if (!TextUtils.isEmpty(tempCarbs) && !checkValueOtherThanFloat(tempCarbs)) {
                carbohydrate = Float.parseFloat(tempCarbs) / multiplier;
                isAllowedCarbs = true;
            } else
                isAllowedCarbs = false;

            if (!TextUtils.isEmpty(tempSugar) && !checkValueOtherThanFloat(tempSugar)) {
                sugar = Float.parseFloat(tempSugar) / multiplier;
                isAllowedSugar = true;
            } else
                isAllowedSugar = false;

            if (!TextUtils.isEmpty(tempDietaryFiber) && !checkValueOtherThanFloat(tempDietaryFiber)) {
                dietaryFiber = Float.parseFloat(tempDietaryFiber) / multiplier;
                isAllowedDietaryFiber = true;
            } else
                isAllowedDietaryFiber = false;

            // The divider stays at 1 unless one of the four unit names below matches.
            float divider = 1;
            // The unit is matched case-insensitively against four names. Any other unit keeps the
            // divider at 1, so values are stored per single serving without further scaling.
            if (sizeInOunce.equalsIgnoreCase("gram")) {
                divider = 0.06762805f;
            } else if (sizeInOunce.equalsIgnoreCase("cup")) {
                // Worked example: 100 calories per serving with unit "cup" are stored as "6.25"
                // (100 / 16).
                divider = 16;
            } else if (sizeInOunce.equalsIgnoreCase("teaspoon")) {
                // Dividing by a value below 1 makes the stored amount larger. For example, 10 /
                // 0.333333 is about 30.
                divider = 0.333333f;
            } else if (sizeInOunce.equalsIgnoreCase("ounce")) {
                divider = 2f;
            }

            // Only nutrients that passed the checks above are overwritten. Every other field keeps
            // whatever mFoodObj already held, so a missing source value never clears an existing
            // one.
            if (isAllowedCaloric) {
                mFoodObj.setNf_calories(String.valueOf(caloric / divider));
            }
            if (isAllowedTotalFat) {
                mFoodObj.setNf_total_fat(String.valueOf(totalFat / divider));
            }
            if (isAllowedSaturatedFat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat / divider));
            }
            if (isAllowedPolyunsaturatedFat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFat / divider));
            }
            if (isAllowedMonounsaturatedFat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFat / divider));
            }
            if (isAllowedTransFatty) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFattyAcid / divider));
            }
            if (isAllowedCholesterol) {
                mFoodObj.setNf_cholesterol(String.valueOf(Cholesterol / divider));
            }
            if (isAllowedSodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodium / divider));
            }
            if (isAllowedProtein) {
                mFoodObj.setNf_protein(String.valueOf(protein / divider));
            }
            if (isAllowedCarbs) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate / divider));
            }
            if (isAllowedSugar) {
                mFoodObj.setNf_sugars(String.valueOf(sugar / divider));
            }
            if (isAllowedDietaryFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietaryFiber / divider));
            }
            if (isAllowedCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(calcium / divider));
            }
            if (isAllowedPotassium) {
                mFoodObj.setNf_potassium(String.valueOf(potassium / divider));
            }
            if (isAllowedSugarAdded) {
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded / divider));
            }
            if (isAllowedSugarAlcohol) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol / divider));
            }
            if (isAllowedNetCarbs) {
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbs / divider));
            }

            if (isAllowedIron) {
                mFoodObj.setNf_iron(String.valueOf(iron / divider));
            }
            if (isAllowedFolicAcid) {
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid / divider));
            }
            if (isAllowedVitaminA) {
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(vitaminA / divider));
            }
            if (isAllowedVitaminC) {
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminC / divider));
            }
            if (isAllowedVitaminD) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminD / divider));
            }
            if (isAllowedVitaminE) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminE / divider));
            }
            if (isAllowedVitaminK) {
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminK / divider));
            }
            if (isAllowedThiamin) {
                mFoodObj.setNf_thiamin(String.valueOf(thiamin / divider));
            }

            if (isAllowedRiboflavin) {
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin / divider));
            }
            if (isAllowedNiacin) {
                mFoodObj.setNf_niacin(String.valueOf(niacin / divider));
            }
            if (isAllowedCholine) {
                mFoodObj.setNf_choline(String.valueOf(choline / divider));
            }
            if (isAllowedPantothenic) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenic / divider));
            }
            if (isAllowedVitaminB6) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6 / divider));
            }
            if (isAllowedFolic) {
                mFoodObj.setNf_folate_dfe(String.valueOf(folate / divider));
            }
            if (isAllowedVitaminB12) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12 / divider));
            }

            if (isAllowedVitaminb) {
                mFoodObj.setNf_retinol(String.valueOf(vitaminb / divider));
            }
            if (isAllowedPhospohorus) {
                mFoodObj.setNf_phosphorus(String.valueOf(phospohorus / divider));
            }
            if (isAllowedMagnesium) {
                mFoodObj.setNf_magnesium(String.valueOf(magnesium / divider));
            }
            if (isAllowedZinc) {
                mFoodObj.setNf_zinc(String.valueOf(zinc / divider));
            }
            if (isAllowedCopper) {
                mFoodObj.setNf_copper(String.valueOf(copper / divider));
            }
            if (isAllowedManganese) {
                mFoodObj.setNf_manganese(String.valueOf(manganese / divider));
            }

            if (isAllowedSelenium) {
                mFoodObj.setNf_selenium(String.valueOf(selenium / divider));
            }
            if (isAllowedBeta) {
                mFoodObj.setNf_carotene_beta(String.valueOf(beta / divider));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the rescale, the stored values describe one serving of the chosen unit, so the
        // quantity is set to match. This runs even when the conversion above failed.
        mFoodObj.setNf_serving_size_qty("1");
        // This runs only after mFoodObj holds the converted values and the new quantity.
        initializeValues();

    }

}
