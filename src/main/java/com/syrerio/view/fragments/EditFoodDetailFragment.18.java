/*
 * Divides every nutrient on a food by its serving-size quantity and then by a factor picked from a
 * unit name, so the values describe one unit of that kind. The method reads from mTempFoodObj and
 * writes only to mFoodObj, so the source numbers are never changed by the conversion. Each
 * nutrient goes through two passes. The first pass parses and normalises the value and records a
 * flag if the text was usable. The second pass divides by the unit factor and stores the result as
 * a string. The serving quantity is then reset to "1" and the screen values are refreshed through
 * initializeValues.
 */
package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment that holds two food beans and converts one into the other. The listener interfaces it
 * declares put its handlers on the same instance.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Destination of the conversion. Nutrients whose source text cannot be used are left as they
     * already were here, so this object can mix converted and earlier values.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Source of the conversion. It is only read here, and its serving-size quantity and nutrient
     * strings are taken as the amounts for the whole serving.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Reads everything it needs from mTempFoodObj before writing anything. Because of this, a
     * failure during the reading pass leaves mFoodObj's nutrients untouched. A failure during the
     * writing pass leaves the nutrients before it converted and those after it unchanged. In every
     * case the method ends with the serving quantity set to "1" and initializeValues called.
     */
    private void convertAllValuesIntoTsp(String selectedUnitName) {
        // Default divisor of 1 means a missing or unparsable serving quantity leaves the
        // per-serving values unscaled by this step.
        float qty = 1;
        try {
            // Float.parseFloat throws NumberFormatException on bad text and NullPointerException
            // on null. Either way qty keeps its starting value of 1, since the catch never assigns
            // anything else.
            qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                qty = 1;
            }
        }
        // Reading pass. Every nutrient follows the same pattern: skip empty text or text for which
        // checkValueOtherThanFloat returns true, otherwise parse, divide by qty and raise its
        // flag. The flag is what stops a skipped nutrient from being written back as 0.
        try {
            float calories = 0;
            boolean tempCal = false;
            String tempValue = mTempFoodObj.getNf_calories();
            // Example: calories "250" with serving quantity "2.5" gives 250 / 2.5 = 100 per
            // serving unit, and tempCal becomes true.
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                calories = Float.parseFloat(tempValue);
                calories = calories / qty;
                tempCal = true;
            }

            float totalFat = 0;
            boolean tempTotalFat = false;
            tempValue = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                totalFat = Float.parseFloat(tempValue);
                totalFat = totalFat / qty;
                tempTotalFat = true;
            }


            float saturatedFat = 0;
            boolean tempSaturatedFat = false;
            tempValue = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                saturatedFat = Float.parseFloat(tempValue);
                saturatedFat = saturatedFat / qty;
                tempSaturatedFat = true;
            }

            // Both fat flags are declared here, but each is raised only by its own check below, so
            // one can be converted while the other is skipped.
            float polyunsaturatedFat = 0;
            boolean tempPolyunsaturatedFat = false;
            boolean tempMonounsaturatedFat = false;
            float monounsaturatedFat = 0;
            tempValue = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                polyunsaturatedFat = Float.parseFloat(tempValue);
                polyunsaturatedFat = polyunsaturatedFat / qty;
                tempPolyunsaturatedFat = true;
            }
            tempValue = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                monounsaturatedFat = Float.parseFloat(tempValue);
                monounsaturatedFat = monounsaturatedFat / qty;
                tempMonounsaturatedFat = true;
            }

            // The trans value is read through getNf_trans_fatty_acid and later written back
            // through the matching setter, keeping the field pairing intact.
            float transFat = 0;
            boolean tempTransFat = false;
            tempValue = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                transFat = Float.parseFloat(tempValue);
                transFat = transFat / qty;
                tempTransFat = true;
            }


            float cholesterol = 0;
            boolean tempCholesterol = false;
            tempValue = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                cholesterol = Float.parseFloat(tempValue);
                cholesterol = cholesterol / qty;
                tempCholesterol = true;
            }


            float sodium = 0;
            boolean tempSodium = false;
            tempValue = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sodium = Float.parseFloat(tempValue);
                sodium = sodium / qty;
                tempSodium = true;
            }


            // The misspelt protien variable holds the value from getNf_protein and is written back
            // with setNf_protein.
            float protien = 0;
            boolean tempProtien = false;
            tempValue = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                protien = Float.parseFloat(tempValue);
                protien = protien / qty;
                tempProtien = true;
            }


            float calcium = 0;
            boolean tempCalcium = false;
            tempValue = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                calcium = Float.parseFloat(tempValue);
                calcium = calcium / qty;
                tempCalcium = true;
            }

            float potassium = 0;
            boolean tempPotassium = false;
            tempValue = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                potassium = Float.parseFloat(tempValue);
                potassium = potassium / qty;
                tempPotassium = true;
            }


            // Added sugar and sugar alcohol are scaled here on their own. Sugar alcohol is read a
            // second time below for the net-carbohydrate calculation.
            float sugarAdded = 0;
            boolean tempSugarAdded = false;
            tempValue = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sugarAdded = Float.parseFloat(tempValue);
                sugarAdded = sugarAdded / qty;
                tempSugarAdded = true;
            }


            float sugarAlcohol = 0;
            boolean tempSugarAlcohol = false;
            tempValue = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sugarAlcohol = Float.parseFloat(tempValue);
                sugarAlcohol = sugarAlcohol / qty;
                tempSugarAlcohol = true;
            }


            // Net carbohydrate has no field of its own in the source. It is derived from total
            // carbohydrate minus dietary fiber minus sugar alcohol, each taken from the raw
            // per-serving text.
            float netTotalCarbs = 0;
            boolean tempNetTotalCarbs = false;
            String tempTotalCarbs1 = mTempFoodObj.getNf_total_carbohydrate();

            String tempFiberValue = mTempFoodObj.getNf_dietary_fiber();

            String tempSugarAlcohol1 = mTempFoodObj.getNf_sugar_alcohol();

            // Any of the three inputs that is empty or rejected by checkValueOtherThanFloat counts
            // as "0". The subtraction below can then always parse, so a missing fiber value simply
            // subtracts nothing.
            if (TextUtils.isEmpty(tempTotalCarbs1) || checkValueOtherThanFloat(tempTotalCarbs1)) {
                tempTotalCarbs1 = "0";
            } else {
                tempTotalCarbs1 = mTempFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(tempFiberValue) || checkValueOtherThanFloat(tempFiberValue)) {
                tempFiberValue = "0";
            } else {
                tempFiberValue = mTempFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(tempSugarAlcohol1) || checkValueOtherThanFloat(tempSugarAlcohol1)) {
                tempSugarAlcohol1 = "0";
            } else {
                tempSugarAlcohol1 = mTempFoodObj.getNf_sugar_alcohol();
            }

            // The difference is computed per serving before dividing by qty. Example: total "30",
            // fiber "5" and sugar alcohol "2" give 23.0. With qty 2 this becomes 11.5.
            String result = String.valueOf(Float.parseFloat(tempTotalCarbs1) - Float.parseFloat(tempFiberValue) - Float.parseFloat(tempSugarAlcohol1));
            // The result comes from String.valueOf on a float and so is never empty. Whether
            // tempNetTotalCarbs is raised therefore depends only on checkValueOtherThanFloat
            // accepting that text. The result can be negative if fiber and sugar alcohol exceed
            // the total.
            if (!TextUtils.isEmpty(result) && !checkValueOtherThanFloat(result)) {
                netTotalCarbs = Float.parseFloat(result);
                netTotalCarbs = netTotalCarbs / qty;
                tempNetTotalCarbs = true;
            }


            // The remaining vitamins and minerals repeat the same parse-and-divide pattern. Each
            // one is independent, so a bad value for one does not affect the others.
            float iron = 0;
            boolean tempIron = false;
            tempValue = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                iron = Float.parseFloat(tempValue);
                iron = iron / qty;
                tempIron = true;
            }

            float folic_acid = 0;
            boolean tempFolic_acid = false;
            tempValue = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                folic_acid = Float.parseFloat(tempValue);
                folic_acid = folic_acid / qty;
                tempFolic_acid = true;
            }

            float vitamin_a_rae = 0;
            boolean tempVitamin_a_rae = false;
            tempValue = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_a_rae = Float.parseFloat(tempValue);
                vitamin_a_rae = vitamin_a_rae / qty;
                tempVitamin_a_rae = true;
            }


            float vitamin_c = 0;
            boolean tempVitamin_c = false;
            tempValue = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_c = Float.parseFloat(tempValue);
                vitamin_c = vitamin_c / qty;
                tempVitamin_c = true;
            }


            float vitamin_d_mcg = 0;
            boolean tempVitamin_d_mcg = false;
            tempValue = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_d_mcg = Float.parseFloat(tempValue);
                vitamin_d_mcg = vitamin_d_mcg / qty;
                tempVitamin_d_mcg = true;
            }

            float vitamin_e_alpha_tocopherol = 0;
            boolean tempVitamin_e_alpha_tocopherol = false;
            tempValue = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_e_alpha_tocopherol = Float.parseFloat(tempValue);
                vitamin_e_alpha_tocopherol = vitamin_e_alpha_tocopherol / qty;
                tempVitamin_e_alpha_tocopherol = true;
            }

            // Vitamin K follows the same empty-or-rejected skip, keeping any existing mFoodObj
            // value when the source text is unusable.
            float vitamin_k = 0;
            boolean tempVitamin_k = false;
            tempValue = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_k = Float.parseFloat(tempValue);
                vitamin_k = vitamin_k / qty;
                tempVitamin_k = true;
            }


            float thiamin = 0;
            boolean tempThiamin = false;
            tempValue = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                thiamin = Float.parseFloat(tempValue);
                thiamin = thiamin / qty;
                tempThiamin = true;
            }

            float riboflavin = 0;
            boolean tempRiboflavin = false;
            tempValue = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                riboflavin = Float.parseFloat(tempValue);
                riboflavin = riboflavin / qty;
                tempRiboflavin = true;
            }


            float niacin = 0;
            boolean tempNiacin = false;
            tempValue = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                niacin = Float.parseFloat(tempValue);
                niacin = niacin / qty;
                tempNiacin = true;
            }


            float choline = 0;
            boolean tempCholine = false;
            tempValue = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                choline = Float.parseFloat(tempValue);
                choline = choline / qty;
                tempCholine = true;
            }


            float pantothenic_acid = 0;
            boolean tempPantothenic_acid = false;
            tempValue = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                pantothenic_acid = Float.parseFloat(tempValue);
                pantothenic_acid = pantothenic_acid / qty;
                tempPantothenic_acid = true;
            }


            float vitamin_b6 = 0;
            boolean tempVitamin_b6 = false;
            tempValue = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_b6 = Float.parseFloat(tempValue);
                vitamin_b6 = vitamin_b6 / qty;
                tempVitamin_b6 = true;
            }



            float folate_dfe = 0;
            boolean tempFolate_dfe = false;
            tempValue = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                folate_dfe = Float.parseFloat(tempValue);
                folate_dfe = folate_dfe / qty;
                tempFolate_dfe = true;
            }


            float vitamin_b12 = 0;
            boolean tempVitamin_b12 = false;
            tempValue = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                vitamin_b12 = Float.parseFloat(tempValue);
                vitamin_b12 = vitamin_b12 / qty;
                tempVitamin_b12 = true;
            }


            // Retinol is scaled like the rest. No nutrient in this method is derived from another
            // except net carbohydrate.
            float retinol = 0;
            boolean tempRetinol = false;
            tempValue = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                retinol = Float.parseFloat(tempValue);
                retinol = retinol / qty;
                tempRetinol = true;
            }


            float phosphorus = 0;
            boolean tempPhosphorus = false;
            tempValue = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                phosphorus = Float.parseFloat(tempValue);
                phosphorus = phosphorus / qty;
                tempPhosphorus = true;
            }



            float magnesium = 0;
            boolean tempMagnesium = false;
            tempValue = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                magnesium = Float.parseFloat(tempValue);
                magnesium = magnesium / qty;
                tempMagnesium = true;
            }


            float zinc = 0;
            boolean tempZinc = false;
            tempValue = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                zinc = Float.parseFloat(tempValue);
                zinc = zinc / qty;
                tempZinc = true;
            }



            float copper = 0;
            boolean tempCopper = false;
            tempValue = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                copper = Float.parseFloat(tempValue);
                copper = copper / qty;
                tempCopper = true;
            }

            float manganese = 0;
            boolean tempManganese = false;
            tempValue = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                manganese = Float.parseFloat(tempValue);
                manganese = manganese / qty;
                tempManganese = true;
            }


            float selenium = 0;
            boolean tempSelenium = false;
            tempValue = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                selenium = Float.parseFloat(tempValue);
                selenium = selenium / qty;
                tempSelenium = true;
            }


            // Beta-carotene is the last mineral or vitamin read before the carbohydrate group.
            float carotene_beta = 0;
            boolean tempCarotene_beta = false;
            tempValue = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                carotene_beta = Float.parseFloat(tempValue);
                carotene_beta = carotene_beta / qty;
                tempCarotene_beta = true;
            }


            // Total carbohydrate is read a second time here as its own nutrient. This is separate
            // from the net-carbohydrate inputs above, which were not divided by qty until after
            // the subtraction.
            float total_carbohydrate = 0;
            boolean temptotal_carbohydrate = false;
            tempValue = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                total_carbohydrate = Float.parseFloat(tempValue);
                total_carbohydrate = total_carbohydrate / qty;
                temptotal_carbohydrate = true;
            }


            // Sugars are scaled independently of sugar added and sugar alcohol. None of the three
            // is subtracted from another except in the net-carbohydrate figure.
            float sugars = 0;
            boolean tempSugars = false;
            tempValue = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                sugars = Float.parseFloat(tempValue);
                sugars = sugars / qty;
                tempSugars = true;
            }



            // Dietary fiber, like total carbohydrate, is both used in the net-carbohydrate
            // difference and stored as its own scaled value.
            float dietary_fiber = 0;
            boolean tempDietary_fiber = false;
            tempValue = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(tempValue) && !checkValueOtherThanFloat(tempValue)) {
                dietary_fiber = Float.parseFloat(tempValue);
                dietary_fiber = dietary_fiber / qty;
                tempDietary_fiber = true;
            }


            // Teaspoons per selected unit
            float preSelectedConsumeQuantity = 1.0f;

            // Unit names are matched ignoring case. Any other name keeps the divisor at 1.0, so
            // only the serving-quantity division applies. A null name throws inside the try, which
            // skips every write, but the serving quantity is still reset afterwards.
            if (selectedUnitName.equalsIgnoreCase("gram")) {
                preSelectedConsumeQuantity = 0.20288414f;
            } else if (selectedUnitName.equalsIgnoreCase("cup")) {
                // Continuing the calories example with "cup": 100 / 48 gives about 2.083, which is
                // stored as its float string.
                preSelectedConsumeQuantity = 48;
            } else if (selectedUnitName.equalsIgnoreCase("tablespoon")) {
                preSelectedConsumeQuantity = 3.00f;
            } else if (selectedUnitName.equalsIgnoreCase("ounce")) {
                // Example for "gram": 100 / 0.20288414 gives about 492.9. Dividing by a factor
                // below 1 makes the stored value larger than the per-serving value.
                preSelectedConsumeQuantity = 6.00f;
            }

            // Writing pass. Each nutrient is divided by the unit factor and stored in mFoodObj
            // only if its flag was raised in the reading pass, so unusable source text never
            // overwrites an existing value.
            if (tempCal) {
                calories = calories / preSelectedConsumeQuantity;
                mFoodObj.setNf_calories(String.valueOf(calories));
            }

            if (tempTotalFat) {
                totalFat = totalFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_total_fat(String.valueOf(totalFat));
            }

            if (tempSaturatedFat) {
                saturatedFat = saturatedFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
            }

            // Polyunsaturated and monounsaturated fat are written under separate flags, matching
            // how they were read.
            if (tempPolyunsaturatedFat) {
                polyunsaturatedFat = polyunsaturatedFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFat));
            }

            if (tempMonounsaturatedFat) {
                monounsaturatedFat = monounsaturatedFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFat));
            }

            if (tempTransFat) {

                transFat = transFat / preSelectedConsumeQuantity;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFat));
            }

            if (tempCholesterol) {
                cholesterol = cholesterol / preSelectedConsumeQuantity;
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol));
            }


            if (tempSodium) {
                sodium = sodium / preSelectedConsumeQuantity;
                mFoodObj.setNf_sodium(String.valueOf(sodium));
            }


            if (tempProtien) {
                protien = protien / preSelectedConsumeQuantity;
                mFoodObj.setNf_protein(String.valueOf(protien));
            }

            // Total carbohydrate is written from its own scaled value, not from the
            // net-carbohydrate difference.
            if (temptotal_carbohydrate) {
                total_carbohydrate = total_carbohydrate / preSelectedConsumeQuantity;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate));
            }


            if (tempSugars) {
                sugars = sugars / preSelectedConsumeQuantity;
                mFoodObj.setNf_sugars(String.valueOf(sugars));
            }

            if (tempDietary_fiber) {
                dietary_fiber = dietary_fiber / preSelectedConsumeQuantity;
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber));
            }


            if (tempCalcium) {
                calcium = calcium / preSelectedConsumeQuantity;
                mFoodObj.setNf_calcium(String.valueOf(calcium));
            }


            if (tempPotassium) {
                potassium = potassium / preSelectedConsumeQuantity;
                mFoodObj.setNf_potassium(String.valueOf(potassium));
            }

            if (tempSugarAdded) {
                sugarAdded = sugarAdded / preSelectedConsumeQuantity;
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded));
            }

            // Sugar alcohol is stored only when its own text was usable. This differs from the
            // net-carbohydrate calculation, which treated unusable sugar alcohol text as zero.
            if (tempSugarAlcohol) {
                sugarAlcohol = sugarAlcohol / preSelectedConsumeQuantity;

                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol));
            }


            // Net carbohydrate is the only value written to a field it was not read from.
            // Continuing the earlier example with "tablespoon": 11.5 / 3 gives about 3.83.
            if (tempNetTotalCarbs) {
                netTotalCarbs = netTotalCarbs / preSelectedConsumeQuantity;
                mFoodObj.setNf_net_carbs(String.valueOf(netTotalCarbs));
            }

            // Mineral and vitamin writes follow the same flag check, each independent of the
            // others.
            if (tempIron) {
                iron = iron / preSelectedConsumeQuantity;
                mFoodObj.setNf_iron(String.valueOf(iron));
            }

            if (tempFolic_acid) {
                folic_acid = folic_acid / preSelectedConsumeQuantity;
                mFoodObj.setNf_folic_acid(String.valueOf(folic_acid));
            }

            if (tempVitamin_a_rae) {
                vitamin_a_rae = vitamin_a_rae / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitamin_a_rae));
            }

            if (tempVitamin_c) {
                vitamin_c = vitamin_c / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitamin_c));
            }

            if (tempVitamin_d_mcg) {
                vitamin_d_mcg = vitamin_d_mcg / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitamin_d_mcg));
            }

            if (tempVitamin_e_alpha_tocopherol) {
                vitamin_e_alpha_tocopherol = vitamin_e_alpha_tocopherol / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitamin_e_alpha_tocopherol));
            }

            if (tempVitamin_k) {
                vitamin_k = vitamin_k / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitamin_k));
            }

            if (tempThiamin) {
                thiamin = thiamin / preSelectedConsumeQuantity;
                mFoodObj.setNf_thiamin(String.valueOf(thiamin));
            }

            if (tempRiboflavin) {
                riboflavin = riboflavin / preSelectedConsumeQuantity;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin));
            }

            if (tempNiacin) {
                niacin = niacin / preSelectedConsumeQuantity;
                mFoodObj.setNf_niacin(String.valueOf(niacin));
            }

            // Choline is divided and stored under its own flag like every other nutrient.
            if (tempCholine) {
                choline = choline / preSelectedConsumeQuantity;
                mFoodObj.setNf_choline(String.valueOf(choline));
            }

            if (tempPantothenic_acid) {
                pantothenic_acid = pantothenic_acid / preSelectedConsumeQuantity;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenic_acid));
            }

            if (tempVitamin_b6) {
                vitamin_b6 = vitamin_b6 / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitamin_b6));
            }

            if (tempFolate_dfe) {
                folate_dfe = folate_dfe / preSelectedConsumeQuantity;
                mFoodObj.setNf_folate_dfe(String.valueOf(folate_dfe));
            }

            if (tempVitamin_b12) {
                vitamin_b12 = vitamin_b12 / preSelectedConsumeQuantity;
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitamin_b12));
            }

            if (tempRetinol) {
                retinol = retinol / preSelectedConsumeQuantity;
                mFoodObj.setNf_retinol(String.valueOf(retinol));
            }


            // Phosphorus and the minerals after it are written in the order they were read, but
            // the order has no effect on the results.
            if (tempPhosphorus) {
                phosphorus = phosphorus / preSelectedConsumeQuantity;
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
            }

            if (tempMagnesium) {
                magnesium = magnesium / preSelectedConsumeQuantity;
                mFoodObj.setNf_magnesium(String.valueOf(magnesium));
            }

            if (tempZinc) {
                zinc = zinc / preSelectedConsumeQuantity;
                mFoodObj.setNf_zinc(String.valueOf(zinc));
            }

            if (tempCopper) {
                copper = copper / preSelectedConsumeQuantity;
                mFoodObj.setNf_copper(String.valueOf(copper));
            }

            if (tempManganese) {
                manganese = manganese / preSelectedConsumeQuantity;
                mFoodObj.setNf_manganese(String.valueOf(manganese));
            }

            // Selenium is written only when its source text passed the checks in the reading pass.
            if (tempSelenium) {
                selenium = selenium / preSelectedConsumeQuantity;
                mFoodObj.setNf_selenium(String.valueOf(selenium));
            }

            // Beta-carotene is the last write. An exception in any earlier setter would skip this
            // and every write after that setter.
            if (tempCarotene_beta) {
                carotene_beta = carotene_beta / preSelectedConsumeQuantity;
                mFoodObj.setNf_carotene_beta(String.valueOf(carotene_beta));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The serving quantity is set to "1" because every stored nutrient has just been divided
        // by the old quantity. This runs even when the conversion failed part way.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last so the refresh sees the finished values in mFoodObj, including the reset
        // serving quantity.
        initializeValues();
    }

}
