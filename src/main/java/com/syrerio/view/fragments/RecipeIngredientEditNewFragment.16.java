package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment for editing a recipe ingredient. It also listens for focus changes, clicks and wheel
 * picker selections.
 */
public class RecipeIngredientEditNewFragment extends Fragment
        implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Receives the converted per-teaspoon values. Fields whose source value is empty or rejected
     * keep whatever they held before.
     */
    public NT_FoodBean mFoodObj;
    /**
     * The conversion only ever reads from mTempFoodObj and writes to mFoodObj. Converting again
     * for another unit therefore starts from the same per-serving values instead of dividing
     * already converted ones.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * converting all the values per serving size into values per teaspoon of the selected unit
     */
    private void convertAllValuesIntoTsp(String selectedServingUnit) {
        // Both objects must be set. A null mTempFoodObj is caught below, but a null mFoodObj still
        // throws from the final quantity reset, which sits outside this block.
        try {

            float dServingQty = 1;
            // The default of 1 leaves per-serving values unchanged when the quantity can't be
            // parsed. A null or non-numeric quantity never completes the assignment, so it stays 1
            // whichever exception is thrown.
            try {
                dServingQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e) {
                if (e instanceof NumberFormatException)
                    dServingQty = 1;
            }
            String sTemp = "";
            boolean isCalValueSet = false;
            float calories = 0.0f;
            sTemp = mTempFoodObj.getNf_calories();
            // Every nutrient below follows this pattern. An empty string, or one rejected by
            // checkValueOtherThanFloat, leaves its flag false, and the matching field on mFoodObj
            // is then left as it was rather than overwritten with 0. Accepted values are divided
            // by the serving quantity to get the amount for one selected unit. For example, 10 fat
            // for a quantity of 2.5 gives 4.
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                calories = (Float.parseFloat(sTemp) / dServingQty);
                isCalValueSet = true;
            }
            boolean isTfatValueSet = false;
            float total_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                total_fat = (Float.parseFloat(sTemp) / dServingQty);
                isTfatValueSet = true;
            }

            boolean isSaturated_fatValueSet = false;
            float saturated_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                saturated_fat = (Float.parseFloat(sTemp) / dServingQty);
                isSaturated_fatValueSet = true;
            }

            boolean isPolyunsaturated_fatValueSet = false;
            float polyunsaturated_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                polyunsaturated_fat = (Float.parseFloat(sTemp) / dServingQty);
                isPolyunsaturated_fatValueSet = true;
            }

            boolean isMonounsaturated_fatValueSet = false;
            float monounsaturated_fat = 0.0f;
            sTemp = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                monounsaturated_fat = (Float.parseFloat(sTemp) / dServingQty);
                isMonounsaturated_fatValueSet = true;
            }

            boolean isTrans_fatty_acidValueSet = false;
            float trans_fatty_acid = 0.0f;
            sTemp = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                trans_fatty_acid = (Float.parseFloat(sTemp) / dServingQty);
                isTrans_fatty_acidValueSet = true;
            }

            boolean isCholesterolValueSet = false;
            float cholesterol = 0.0f;
            sTemp = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                cholesterol = (Float.parseFloat(sTemp) / dServingQty);
                isCholesterolValueSet = true;
            }

            boolean isSodiumValueSet = false;
            float sodium = 0.0f;
            sTemp = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sodium = (Float.parseFloat(sTemp) / dServingQty);
                isSodiumValueSet = true;
            }

            boolean isProteinValueSet = false;
            float protein = 0.0f;
            sTemp = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                protein = (Float.parseFloat(sTemp) / dServingQty);
                isProteinValueSet = true;
            }

            boolean isCalciumValueSet = false;
            float calcium = 0.0f;
            sTemp = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                calcium = (Float.parseFloat(sTemp) / dServingQty);
                isCalciumValueSet = true;
            }

            boolean isPotassiumValueSet = false;
            float potassium = 0.0f;
            sTemp = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                potassium = (Float.parseFloat(sTemp) / dServingQty);
                isPotassiumValueSet = true;
            }

            boolean isSugarAddedValueSet = false;
            float sugar_added = 0.0f;
            sTemp = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sugar_added = (Float.parseFloat(sTemp) / dServingQty);
                isSugarAddedValueSet = true;
            }

            boolean isSugarAlcoholValueSet = false;
            float sugar_alcohol = 0.0f;
            sTemp = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sugar_alcohol = (Float.parseFloat(sTemp) / dServingQty);
                isSugarAlcoholValueSet = true;
            }

            String mNf_total_carbohydrate = "0";
            String mNf_dietary_fiber = "0";
            String mNf_sugar_alcohol = "0";

            String sNet_Carb = "0";
            // "N/A" and empty count as 0 here, so net carbs can be worked out when a part is
            // missing. These strings are subtracted unscaled, and the difference is divided by the
            // serving quantity further down. For example, 20 total, 5 fiber and 3 sugar alcohol
            // give "12.0", which is 6 per unit for a quantity of 2. The result can be negative
            // when fiber plus sugar alcohol exceed the total.
            mNf_total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_total_carbohydrate();
            mNf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_dietary_fiber();
            mNf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("") ? "0" : mTempFoodObj.getNf_sugar_alcohol();
            sNet_Carb = String.valueOf(Float.parseFloat(mNf_total_carbohydrate) - Float.parseFloat(mNf_dietary_fiber) - Float.parseFloat(mNf_sugar_alcohol));

            boolean isNet_CarbValueSet = false;
            float net_carbs = 0.0f;
            sTemp = sNet_Carb;
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                net_carbs = (Float.parseFloat(sTemp) / dServingQty);
                isNet_CarbValueSet = true;
            }

            boolean isIronValueSet = false;
            float iron = 0.0f;
            sTemp = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                iron = (Float.parseFloat(sTemp) / dServingQty);
                isIronValueSet = true;
            }

            boolean isFolic_acidValueSet = false;
            float folic_acid = 0.0f;
            sTemp = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                folic_acid = (Float.parseFloat(sTemp) / dServingQty);
                isFolic_acidValueSet = true;
            }

            boolean isVitamin_a_iuValueSet = false;
            float vitamin_a_iu = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_a_iu = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_a_iuValueSet = true;
            }

            boolean isVitamin_cValueSet = false;
            float vitamin_c = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_c = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_cValueSet = true;
            }

            boolean isVitamin_d_mcgValueSet = false;
            float vitamin_d_mcg = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_d_mcg = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_d_mcgValueSet = true;
            }

            boolean isVitamin_e_alpha_tocopherolValueSet = false;
            float vitamin_e_alpha_tocopherol = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_e_alpha_tocopherol = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_e_alpha_tocopherolValueSet = true;
            }

            boolean isVitamin_kValueSet = false;
            float vitamin_k = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_k = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_kValueSet = true;
            }

            boolean isThiaminValueSet = false;
            float thiamin = 0.0f;
            sTemp = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                thiamin = (Float.parseFloat(sTemp) / dServingQty);
                isThiaminValueSet = true;
            }

            boolean isRiboflavinValueSet = false;
            float riboflavin = 0.0f;
            sTemp = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                riboflavin = (Float.parseFloat(sTemp) / dServingQty);
                isRiboflavinValueSet = true;
            }

            boolean isNiacinValueSet = false;
            float niacin = 0.0f;
            sTemp = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                niacin = (Float.parseFloat(sTemp) / dServingQty);
                isNiacinValueSet = true;
            }

            boolean isCholineValueSet = false;
            float choline = 0.0f;
            sTemp = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                choline = (Float.parseFloat(sTemp) / dServingQty);
                isCholineValueSet = true;
            }

            boolean isPantothenic_acidValueSet = false;
            float pantothenic_acid = 0.0f;
            sTemp = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                pantothenic_acid = (Float.parseFloat(sTemp) / dServingQty);
                isPantothenic_acidValueSet = true;
            }

            boolean isVitamin_b6ValueSet = false;
            float vitamin_b6 = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_b6 = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_b6ValueSet = true;
            }

            boolean isFolateDfeValueSet = false;
            float folateDfe = 0.0f;
            sTemp = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                folateDfe = (Float.parseFloat(sTemp) / dServingQty);
                isFolateDfeValueSet = true;
            }

            boolean isVitamin_b12ValueSet = false;
            float vitamin_b12 = 0.0f;
            sTemp = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                vitamin_b12 = (Float.parseFloat(sTemp) / dServingQty);
                isVitamin_b12ValueSet = true;
            }

            boolean isRetinolValueSet = false;
            float retinol = 0.0f;
            sTemp = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                retinol = (Float.parseFloat(sTemp) / dServingQty);
                isRetinolValueSet = true;
            }

            boolean isPhosphorusValueSet = false;
            float phosphorus = 0.0f;
            sTemp = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                phosphorus = (Float.parseFloat(sTemp) / dServingQty);
                isPhosphorusValueSet = true;
            }

            boolean isMagnesiumValueSet = false;
            float magnesium = 0.0f;
            sTemp = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                magnesium = (Float.parseFloat(sTemp) / dServingQty);
                isMagnesiumValueSet = true;
            }

            boolean isZincValueSet = false;
            float zinc = 0.0f;
            sTemp = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                zinc = (Float.parseFloat(sTemp) / dServingQty);
                isZincValueSet = true;
            }

            boolean isCopperValueSet = false;
            float copper = 0.0f;
            sTemp = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                copper = (Float.parseFloat(sTemp) / dServingQty);
                isCopperValueSet = true;
            }

            boolean isManganeseValueSet = false;
            float manganese = 0.0f;
            sTemp = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                manganese = (Float.parseFloat(sTemp) / dServingQty);
                isManganeseValueSet = true;
            }

            boolean isSeleniumValueSet = false;
            float selenium = 0.0f;
            sTemp = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                selenium = (Float.parseFloat(sTemp) / dServingQty);
                isSeleniumValueSet = true;
            }

            boolean isCaroteneBetaValueSet = false;
            float carotene_beta = 0.0f;
            sTemp = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                carotene_beta = (Float.parseFloat(sTemp) / dServingQty);
                isCaroteneBetaValueSet = true;
            }

            // Total carbohydrate and dietary fiber are read again here and scaled on their own,
            // apart from the unscaled strings used for net carbs.
            boolean isTotalCarbohydrateValueSet = false;
            float total_carbohydrate = 0.0f;
            sTemp = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                total_carbohydrate = (Float.parseFloat(sTemp) / dServingQty);
                isTotalCarbohydrateValueSet = true;
            }

            boolean isSugarsValueSet = false;
            float sugars = 0.0f;
            sTemp = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                sugars = (Float.parseFloat(sTemp) / dServingQty);
                isSugarsValueSet = true;
            }

            boolean isDietaryFiberValueSet = false;
            float dietary_fiber = 0.0f;
            sTemp = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(sTemp) && !checkValueOtherThanFloat(sTemp)) {
                dietary_fiber = (Float.parseFloat(sTemp) / dServingQty);
                isDietaryFiberValueSet = true;
            }

            // Teaspoons in one selected unit. Dividing a per-unit value by it gives a per-teaspoon
            // value. For example, 96 calories for a serving of 2 cups becomes 48 per cup after the
            // quantity division, then 48 / 48 = 1 calorie per teaspoon. Any unit not matched
            // below, including "teaspoon" itself, keeps 1, so values stay per single unit.
            float valueToDevideAll = 1;

            // equalsIgnoreCase lets "Cup" or "CUP" match too.
            if (selectedServingUnit.equalsIgnoreCase("gram")) {
                // This factor is below 1, so per-teaspoon values come out larger than the per-gram
                // ones. For example, 1 calorie per gram becomes about 4.93 per teaspoon.
                valueToDevideAll = (float) 0.20288414;
            } else if (selectedServingUnit.equalsIgnoreCase("cup")) {
                valueToDevideAll = 48;
            } else if (selectedServingUnit.equalsIgnoreCase("tablespoon")) {
                valueToDevideAll = 3;
            } else if (selectedServingUnit.equalsIgnoreCase("ounce")) {
                valueToDevideAll = 6;
            }

            // Only flagged nutrients are written. String.valueOf(float) switches to scientific
            // notation below 0.001, so a small per-teaspoon amount may be stored as, for example,
            // "5.0E-4".
            if (isCalValueSet)
                mFoodObj.setNf_calories(String.valueOf(calories / valueToDevideAll));
            if (isTfatValueSet)
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / valueToDevideAll));
            if (isSaturated_fatValueSet)
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / valueToDevideAll));
            if (isPolyunsaturated_fatValueSet)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / valueToDevideAll));
            if (isMonounsaturated_fatValueSet)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / valueToDevideAll));
            if (isTrans_fatty_acidValueSet)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / valueToDevideAll));
            if (isCholesterolValueSet)
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / valueToDevideAll));
            if (isSodiumValueSet)
                mFoodObj.setNf_sodium(String.valueOf(sodium / valueToDevideAll));
            if (isProteinValueSet)
                mFoodObj.setNf_protein(String.valueOf(protein / valueToDevideAll));
            if (isTotalCarbohydrateValueSet)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(total_carbohydrate / valueToDevideAll));
            if (isSugarsValueSet)
                mFoodObj.setNf_sugars(String.valueOf(sugars / valueToDevideAll));
            if (isDietaryFiberValueSet)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietary_fiber / valueToDevideAll));
            if (isCalciumValueSet)
                mFoodObj.setNf_calcium(String.valueOf(calcium / valueToDevideAll));
            if (isPotassiumValueSet)
                mFoodObj.setNf_potassium(String.valueOf(potassium / valueToDevideAll));
            if (isSugarAddedValueSet)
                mFoodObj.setNf_sugar_added(String.valueOf(sugar_added / valueToDevideAll));
            if (isSugarAlcoholValueSet)
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugar_alcohol / valueToDevideAll));
            // Net carbs is written from its own subtraction, not from the total carbohydrate,
            // fiber and sugar alcohol values set around it. Each is divided by the same quantity
            // and unit factor, so the relation still holds for one teaspoon.
            if (isNet_CarbValueSet)
                mFoodObj.setNf_net_carbs(String.valueOf(net_carbs / valueToDevideAll));
            if (isIronValueSet)
                mFoodObj.setNf_iron(String.valueOf(iron / valueToDevideAll));
            if (isFolic_acidValueSet)
                mFoodObj.setNf_folic_acid(String.valueOf(folic_acid / valueToDevideAll));
            if (isVitamin_a_iuValueSet)
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(vitamin_a_iu / valueToDevideAll));
            if (isVitamin_cValueSet)
                mFoodObj.setNf_vitamin_c(String.valueOf(vitamin_c / valueToDevideAll));
            if (isVitamin_d_mcgValueSet)
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitamin_d_mcg / valueToDevideAll));
            if (isVitamin_e_alpha_tocopherolValueSet)
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitamin_e_alpha_tocopherol / valueToDevideAll));
            if (isVitamin_kValueSet)
                mFoodObj.setNf_vitamin_k(String.valueOf(vitamin_k / valueToDevideAll));
            if (isThiaminValueSet)
                mFoodObj.setNf_thiamin(String.valueOf(thiamin / valueToDevideAll));
            if (isRiboflavinValueSet)
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin / valueToDevideAll));
            if (isNiacinValueSet)
                mFoodObj.setNf_niacin(String.valueOf(niacin / valueToDevideAll));
            if (isCholineValueSet)
                mFoodObj.setNf_choline(String.valueOf(choline / valueToDevideAll));
            if (isPantothenic_acidValueSet)
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenic_acid / valueToDevideAll));
            if (isVitamin_b6ValueSet)
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitamin_b6 / valueToDevideAll));
            if (isFolateDfeValueSet)
                mFoodObj.setNf_folate_dfe(String.valueOf(folateDfe / valueToDevideAll));
            if (isVitamin_b12ValueSet)
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitamin_b12 / valueToDevideAll));
            if (isRetinolValueSet)
                mFoodObj.setNf_retinol(String.valueOf(retinol / valueToDevideAll));
            if (isPhosphorusValueSet)
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus / valueToDevideAll));
            if (isMagnesiumValueSet)
                mFoodObj.setNf_magnesium(String.valueOf(magnesium / valueToDevideAll));
            if (isZincValueSet)
                mFoodObj.setNf_zinc(String.valueOf(zinc / valueToDevideAll));
            if (isCopperValueSet)
                mFoodObj.setNf_copper(String.valueOf(copper / valueToDevideAll));
            if (isManganeseValueSet)
                mFoodObj.setNf_manganese(String.valueOf(manganese / valueToDevideAll));
            if (isSeleniumValueSet)
                mFoodObj.setNf_selenium(String.valueOf(selenium / valueToDevideAll));
            if (isCaroteneBetaValueSet)
                mFoodObj.setNf_carotene_beta(String.valueOf(carotene_beta / valueToDevideAll));

        } catch (Exception e) {
            // Any exception raised while reading the source values lands here before the first
            // setter runs, so mFoodObj keeps all its old nutrient values. Examples are a null
            // unit, a null carbohydrate string, or one that is neither a number, empty nor "N/A".
            e.printStackTrace();
        }
        // This runs even after a caught failure, since it is outside the try. The stored values
        // now describe one teaspoon, so the quantity is reset to match. mTempFoodObj keeps its own
        // quantity.
        mFoodObj.setNf_serving_size_qty("1");
        // Called last so that it sees the updated values and quantity on mFoodObj.
        initializeValues();
    }
}
