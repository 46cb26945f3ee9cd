/*
 * Rescales a food item's nutrient values to a per-unit figure in a unit named by the caller, and
 * writes them into the food object the fragment edits. The conversion reads each nutrient string
 * from mTempFoodObj and divides it by that object's serving quantity to get a value per single
 * unit. It then divides again by a factor picked from the serving unit name and stores the result
 * as a string on mFoodObj. A nutrient is written only when its source text is non-empty and
 * accepted by checkValueOtherThanFloat; any other nutrient keeps what mFoodObj already held.
 * Afterwards mFoodObj always has serving quantity "1" and initializeValues runs, even if the
 * conversion threw.
 */
package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Implements the focus, click and wheel-item listener interfaces, so one instance can be
 * registered as the listener for its own views and WheelPicker widgets.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * mTempFoodObj is only read by the conversion and mFoodObj is only written. A null
     * mTempFoodObj is absorbed by the two catch blocks, so only the serving quantity reset
     * happens. A null mFoodObj throws out of the method at the final setter, which sits outside
     * any try.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    /**
     * servingUnit must be non-null for any value to be written. Worked example: calories "200",
     * serving quantity "2", unit "cup": 200 / 2 = 100 per unit, then 100 / 16 = 6.25, stored as
     * "6.25". Every read happens before the first write, so the result would not change even if
     * both fields referred to the same object.
     */
    private void convertAllValuesIntoTbsp(String servingUnit) {
        // This is the per-unit divisor for every nutrient. A parsed 0 does not throw, because
        // float division by zero yields Infinity or NaN, which then reach String.valueOf as they
        // are.
        float mServingQtyInUnits;
        try {
            // A null string makes Float.parseFloat throw NullPointerException, and non-numeric
            // text throws NumberFormatException. Either way the catch below falls back to 1, so
            // the values are divided by 1 and kept as they are.
            mServingQtyInUnits = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception mE) {
            // Both branches assign 1, so every exception type ends in the same divisor.
            if (mE instanceof NumberFormatException) {
                mServingQtyInUnits = 1;
            } else {
                mServingQtyInUnits = 1;

            }

        }
        try {
            // Each accumulator holds its nutrient already divided by the serving quantity. They
            // start at 0, but one is written out only when its matching flag is set, so that
            // starting 0 never reaches mFoodObj.
            float mTemp, mCalory = 0, mTotalFat = 0, nSaturatedFat = 0, nPolyunsaturatedFat = 0, nMonounsaturatedFat = 0, nTransFattyAcid = 0, nCholesterol = 0, nSodium = 0, nProtein = 0, nCalcium = 0, nPotassium = 0, nSugarAdded = 0, nSugarAlcohol = 0, nCarb = 0, nNetCarb = 0, nIron = 0, nFolicAcid = 0, nVitaminARae = 0, nVitaminC = 0, nVitaminD = 0, nVitaminE = 0, nVitaminK = 0, nVitaminB1 = 0, nVitaminB2 = 0, nVitaminB3 = 0, nCholine = 0, nVitaminB5 = 0, nVitaminB6 = 0, nVitaminB9 = 0, nVitaminB12 = 0, nVitaminA = 0, nPhosphorus = 0, nMagnesium = 0, nZinc = 0, nCopper = 0, nManganese = 0, nSelenium = 0, nCarotenoids = 0, nSugars = 0, nFiber = 0;
            // Each flag records that its nutrient text was present and accepted. Without it, a
            // missing nutrient would overwrite mFoodObj's field with 0 instead of leaving it
            // untouched.
            boolean nCaloryFlag = false, nTotalFatFlag = false, nSaturatedFatFlag = false, nPolyunsaturatedFatFlag = false, nMonounsaturatedFatFlag = false, nTransFattyAcidFlag = false, nCholesterolFlag = false, nSodiumFlag = false, nProteinFlag = false, nCalciumFlag = false, nPotassiumFlag = false, sSugarAddedFlag = false, nSugarAlcoholFlag = false, nCarbFlag = false, nNetCarbFlag = false, nIronFlag = false, nFolicAcidFlag = false, nVitaminARaeFlag = false, nVitaminCFlag = false, nVitaminDFlag = false, nVitaminEFlag = false, nVitaminKFlag = false, nVitaminB1Flag = false, nVitaminB2Flag = false, nVitaminB3Flag = false, nCholineFlag = false, nVitaminB5Flag = false, nVitaminB6Flag = false, nVitaminB9Flag = false, nVitaminB12Flag = false, nVitaminAFlag = false, nPhosphorusFlag = false, nMagnesiumFlag = false, nZincFlag = false, nCopperFlag = false, nManganeseFlag = false, nSeleniumFlag = false, nCarotenoidsFlag = false, nSugarsFlag = false, nFiberFlag = false;
            String nCalory = mTempFoodObj.getNf_calories();
            // Every nutrient below follows this pattern: skip on null or empty text, skip when
            // checkValueOtherThanFloat flags the text, otherwise parse, divide by the serving
            // quantity and set the flag. Example: "150" with quantity "3" gives 50.
            if (!TextUtils.isEmpty(nCalory) && !checkValueOtherThanFloat(nCalory)) {
                mTemp = Float.parseFloat(nCalory);
                mCalory = mTemp / mServingQtyInUnits;
                nCaloryFlag = true;
            }

            String nTotalFat = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(nTotalFat) && !checkValueOtherThanFloat(nTotalFat)) {
                mTemp = Float.parseFloat(nTotalFat);
                mTotalFat = mTemp / mServingQtyInUnits;
                nTotalFatFlag = true;
            }

            String nSatFat = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(nSatFat) && !checkValueOtherThanFloat(nSatFat)) {
                mTemp = Float.parseFloat(nSatFat);
                nSaturatedFat = mTemp / mServingQtyInUnits;
                nSaturatedFatFlag = true;
            }

            String nPolyUnsat = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(nPolyUnsat) && !checkValueOtherThanFloat(nPolyUnsat)) {
                mTemp = Float.parseFloat(nPolyUnsat);
                nPolyunsaturatedFat = mTemp / mServingQtyInUnits;
                nPolyunsaturatedFatFlag = true;
            }

            String nMonoUnsat = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(nMonoUnsat) && !checkValueOtherThanFloat(nMonoUnsat)) {
                mTemp = Float.parseFloat(nMonoUnsat);
                nMonounsaturatedFat = mTemp / mServingQtyInUnits;
                nMonounsaturatedFatFlag = true;
            }

            String nTrans = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(nTrans) && !checkValueOtherThanFloat(nTrans)) {
                mTemp = Float.parseFloat(nTrans);
                nTransFattyAcid = mTemp / mServingQtyInUnits;
                nTransFattyAcidFlag = true;
            }

            String nCholesterol1 = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(nCholesterol1) && !checkValueOtherThanFloat(nCholesterol1)) {
                mTemp = Float.parseFloat(nCholesterol1);
                nCholesterol = mTemp / mServingQtyInUnits;
                nCholesterolFlag = true;
            }

            String nSodium1 = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(nSodium1) && !checkValueOtherThanFloat(nSodium1)) {
                mTemp = Float.parseFloat(nSodium1);
                nSodium = mTemp / mServingQtyInUnits;
                nSodiumFlag = true;
            }

            String nProtein1 = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(nProtein1) && !checkValueOtherThanFloat(nProtein1)) {
                mTemp = Float.parseFloat(nProtein1);
                nProtein = mTemp / mServingQtyInUnits;
                nProteinFlag = true;
            }

            String nCalcium1 = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(nCalcium1) && !checkValueOtherThanFloat(nCalcium1)) {
                mTemp = Float.parseFloat(nCalcium1);
                nCalcium = mTemp / mServingQtyInUnits;
                nCalciumFlag = true;
            }

            String nPotassium1 = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(nPotassium1) && !checkValueOtherThanFloat(nPotassium1)) {
                mTemp = Float.parseFloat(nPotassium1);
                nPotassium = mTemp / mServingQtyInUnits;
                nPotassiumFlag = true;
            }

            String nSugarAdded1 = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(nSugarAdded1) && !checkValueOtherThanFloat(nSugarAdded1)) {
                mTemp = Float.parseFloat(nSugarAdded1);
                nSugarAdded = mTemp / mServingQtyInUnits;
                sSugarAddedFlag = true;
            }

            String nSugarAlcohol1 = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(nSugarAlcohol1) && !checkValueOtherThanFloat(nSugarAlcohol1)) {
                mTemp = Float.parseFloat(nSugarAlcohol1);
                nSugarAlcohol = mTemp / mServingQtyInUnits;
                nSugarAlcoholFlag = true;
            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String mNetCarb_String;
            float mNetCarb;
            // Net carbs are built from the raw per-serving strings. Any of the three inputs that
            // is empty or rejected is replaced by "0", so a food with only total carbohydrate gets
            // net carbs equal to its carbohydrate.
            String mCarb = mTempFoodObj.getNf_total_carbohydrate();
            String mFiber = mTempFoodObj.getNf_dietary_fiber();
            String mSugarAlc = mTempFoodObj.getNf_sugar_alcohol();
            if (TextUtils.isEmpty(mCarb) || checkValueOtherThanFloat(mCarb)) {
                mCarb = "0";
            } else {
                mCarb = mTempFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(mFiber) || checkValueOtherThanFloat(mFiber)) {
                mFiber = "0";
            } else {
                mFiber = mTempFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(mSugarAlc) || checkValueOtherThanFloat(mSugarAlc)) {
                mSugarAlc = "0";
            } else {
                mSugarAlc = mTempFoodObj.getNf_sugar_alcohol();
            }

            // The difference is formed before dividing by the serving quantity. With carb 30,
            // fiber 5, sugar alcohol 2 and quantity 2 this gives 23, then 11.5 per unit. A
            // negative difference is kept as it is.
            mNetCarb_String = String.valueOf(Float.parseFloat(mCarb) - Float.parseFloat(mFiber) - Float.parseFloat(mSugarAlc));
            // The string comes from String.valueOf of a float, so it is never empty; the flag
            // depends only on checkValueOtherThanFloat. If that accepts the text, net carbs are
            // written even when all three inputs were missing, giving 0.
            if (!TextUtils.isEmpty(mNetCarb_String) && !checkValueOtherThanFloat(mNetCarb_String)) {
                mNetCarb = Float.parseFloat(mNetCarb_String);
                nNetCarb = mNetCarb / mServingQtyInUnits;
                nNetCarbFlag = true;
            }

            String nIron1 = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(nIron1) && !checkValueOtherThanFloat(nIron1)) {
                mTemp = Float.parseFloat(nIron1);
                nIron = mTemp / mServingQtyInUnits;
                nIronFlag = true;
            }

            String nFolicAcid1 = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(nFolicAcid1) && !checkValueOtherThanFloat(nFolicAcid1)) {
                mTemp = Float.parseFloat(nFolicAcid1);
                nFolicAcid = mTemp / mServingQtyInUnits;
                nFolicAcidFlag = true;
            }

            String nVitaminARae1 = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(nVitaminARae1) && !checkValueOtherThanFloat(nVitaminARae1)) {
                mTemp = Float.parseFloat(nVitaminARae1);
                nVitaminARae = mTemp / mServingQtyInUnits;
                nVitaminARaeFlag = true;
            }

            String nVitaminC1 = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(nVitaminC1) && !checkValueOtherThanFloat(nVitaminC1)) {
                mTemp = Float.parseFloat(nVitaminC1);
                nVitaminC = mTemp / mServingQtyInUnits;
                nVitaminCFlag = true;
            }

            String nVitaminD1 = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(nVitaminD1) && !checkValueOtherThanFloat(nVitaminD1)) {
                mTemp = Float.parseFloat(nVitaminD1);
                nVitaminD = mTemp / mServingQtyInUnits;
                nVitaminDFlag = true;
            }

            String nVitaminE1 = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(nVitaminE1) && !checkValueOtherThanFloat(nVitaminE1)) {
                mTemp = Float.parseFloat(nVitaminE1);
                nVitaminE = mTemp / mServingQtyInUnits;
                nVitaminEFlag = true;
            }

            String nVitaminK1 = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(nVitaminK1) && !checkValueOtherThanFloat(nVitaminK1)) {
                mTemp = Float.parseFloat(nVitaminK1);
                nVitaminK = mTemp / mServingQtyInUnits;
                nVitaminKFlag = true;
            }

            // The vitamin getters are named differently from the locals they feed. For example,
            // getNf_thiamin feeds nVitaminB1, getNf_folate_dfe feeds nVitaminB9 and getNf_retinol
            // feeds nVitaminA, and each is written back through the setter with the getter's name.
            String nVitaminB11 = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(nVitaminB11) && !checkValueOtherThanFloat(nVitaminB11)) {
                mTemp = Float.parseFloat(nVitaminB11);
                nVitaminB1 = mTemp / mServingQtyInUnits;
                nVitaminB1Flag = true;
            }

            String nVitaminB21 = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(nVitaminB21) && !checkValueOtherThanFloat(nVitaminB21)) {
                mTemp = Float.parseFloat(nVitaminB21);
                nVitaminB2 = mTemp / mServingQtyInUnits;
                nVitaminB2Flag = true;
            }

            String nVitaminB31 = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(nVitaminB31) && !checkValueOtherThanFloat(nVitaminB31)) {
                mTemp = Float.parseFloat(nVitaminB31);
                nVitaminB3 = mTemp / mServingQtyInUnits;
                nVitaminB3Flag = true;
            }

            String nCholine1 = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(nCholine1) && !checkValueOtherThanFloat(nCholine1)) {
                mTemp = Float.parseFloat(nCholine1);
                nCholine = mTemp / mServingQtyInUnits;
                nCholineFlag = true;
            }

            String nVitaminB51 = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(nVitaminB51) && !checkValueOtherThanFloat(nVitaminB51)) {
                mTemp = Float.parseFloat(nVitaminB51);
                nVitaminB5 = mTemp / mServingQtyInUnits;
                nVitaminB5Flag = true;
            }

            String nVitaminB61 = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(nVitaminB61) && !checkValueOtherThanFloat(nVitaminB61)) {
                mTemp = Float.parseFloat(nVitaminB61);
                nVitaminB6 = mTemp / mServingQtyInUnits;
                nVitaminB6Flag = true;
            }

            String nVitaminB91 = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(nVitaminB91) && !checkValueOtherThanFloat(nVitaminB91)) {
                mTemp = Float.parseFloat(nVitaminB91);
                nVitaminB9 = mTemp / mServingQtyInUnits;
                nVitaminB9Flag = true;
            }

            String nVitaminB121 = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(nVitaminB121) && !checkValueOtherThanFloat(nVitaminB121)) {
                mTemp = Float.parseFloat(nVitaminB121);
                nVitaminB12 = mTemp / mServingQtyInUnits;
                nVitaminB12Flag = true;
            }

            String nVitaminA1 = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(nVitaminA1) && !checkValueOtherThanFloat(nVitaminA1)) {
                mTemp = Float.parseFloat(nVitaminA1);
                nVitaminA = mTemp / mServingQtyInUnits;
                nVitaminAFlag = true;
            }

            String nPhosphorus1 = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(nPhosphorus1) && !checkValueOtherThanFloat(nPhosphorus1)) {
                mTemp = Float.parseFloat(nPhosphorus1);
                nPhosphorus = mTemp / mServingQtyInUnits;
                nPhosphorusFlag = true;
            }

            String nMagnesium1 = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(nMagnesium1) && !checkValueOtherThanFloat(nMagnesium1)) {
                mTemp = Float.parseFloat(nMagnesium1);
                nMagnesium = mTemp / mServingQtyInUnits;
                nMagnesiumFlag = true;
            }

            String nZinc1 = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(nZinc1) && !checkValueOtherThanFloat(nZinc1)) {
                mTemp = Float.parseFloat(nZinc1);
                nZinc = mTemp / mServingQtyInUnits;
                nZincFlag = true;
            }

            String nCopper1 = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(nCopper1) && !checkValueOtherThanFloat(nCopper1)) {
                mTemp = Float.parseFloat(nCopper1);
                nCopper = mTemp / mServingQtyInUnits;
                nCopperFlag = true;
            }

            String nManganese1 = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(nManganese1) && !checkValueOtherThanFloat(nManganese1)) {
                mTemp = Float.parseFloat(nManganese1);
                nManganese = mTemp / mServingQtyInUnits;
                nManganeseFlag = true;
            }

            String nSelenium1 = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(nSelenium1) && !checkValueOtherThanFloat(nSelenium1)) {
                mTemp = Float.parseFloat(nSelenium1);
                nSelenium = mTemp / mServingQtyInUnits;
                nSeleniumFlag = true;
            }

            String nCarotenoids1 = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(nCarotenoids1) && !checkValueOtherThanFloat(nCarotenoids1)) {
                mTemp = Float.parseFloat(nCarotenoids1);
                nCarotenoids = mTemp / mServingQtyInUnits;
                nCarotenoidsFlag = true;
            }

            // Total carbohydrate and dietary fiber are read a second time here, separately from
            // the net carb defaults above. So their own fields stay unwritten when the source text
            // is missing, even though the net carb value used 0 for them.
            String nTotalCarbohydrate1 = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(nTotalCarbohydrate1) && !checkValueOtherThanFloat(nTotalCarbohydrate1)) {
                mTemp = Float.parseFloat(nTotalCarbohydrate1);
                nCarb = mTemp / mServingQtyInUnits;
                nCarbFlag = true;
            }

            String nSugars1 = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(nSugars1) && !checkValueOtherThanFloat(nSugars1)) {
                mTemp = Float.parseFloat(nSugars1);
                nSugars = mTemp / mServingQtyInUnits;
                nSugarsFlag = true;
            }

            String nFiber1 = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(nFiber1) && !checkValueOtherThanFloat(nFiber1)) {
                mTemp = Float.parseFloat(nFiber1);
                nFiber = mTemp / mServingQtyInUnits;
                nFiberFlag = true;
            }


            // Convert into TBSP
            float mToGram = 1;
            // The unit name is matched without regard to case, and any unmatched name keeps a
            // factor of 1, leaving per-unit values unchanged. A null servingUnit throws here,
            // after all reads but before any write.
            if (servingUnit.equalsIgnoreCase("gram")) {
                // A factor below 1 makes values grow: 10 per unit with "gram" gives 10 /
                // 0.06762805 ≈ 147.87.
                mToGram = 0.06762805f;
            } else if (servingUnit.equalsIgnoreCase("cup")) {
                mToGram = 16f;
            } else if (servingUnit.equalsIgnoreCase("teaspoon")) {
                // With "teaspoon", 10 per unit gives 10 / 0.333333 ≈ 30.00003. Float rounding
                // keeps the result from being exactly 30.
                mToGram = 0.333333f;
            } else if (servingUnit.equalsIgnoreCase("ounce")) {
                mToGram = 2f;
            }


            // Writes start only here, so an exception during any read or during the unit match
            // leaves every nutrient of mFoodObj as it was. Each setter gets Float's String.valueOf
            // form with no rounding: 6.25f gives "6.25", 1/3f gives "0.33333334" and 0.0001f gives
            // "1.0E-4".
            if (nCaloryFlag) {
                mFoodObj.setNf_calories(String.valueOf(mCalory / mToGram));
            }

            if (nTotalFatFlag) {
                mFoodObj.setNf_total_fat(String.valueOf(mTotalFat / mToGram));
            }

            if (nSaturatedFatFlag) {
                mFoodObj.setNf_saturated_fat(String.valueOf(nSaturatedFat / mToGram));
            }

            if (nPolyunsaturatedFatFlag) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(nPolyunsaturatedFat / mToGram));
            }

            if (nMonounsaturatedFatFlag) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(nMonounsaturatedFat / mToGram));
            }

            if (nTransFattyAcidFlag) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(nTransFattyAcid / mToGram));
            }

            if (nCholesterolFlag) {
                mFoodObj.setNf_cholesterol(String.valueOf(nCholesterol / mToGram));
            }

            if (nSodiumFlag) {
                mFoodObj.setNf_sodium(String.valueOf(nSodium / mToGram));
            }

            if (nProteinFlag) {
                mFoodObj.setNf_protein(String.valueOf(nProtein / mToGram));
            }

            // The same two divisors apply to every nutrient. So when all three inputs were
            // present, the stored net carbs still equal total carbohydrate minus fiber minus sugar
            // alcohol, up to float rounding.
            if (nCarbFlag) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nCarb / mToGram));
            }

            if (nSugarsFlag) {
                mFoodObj.setNf_sugars(String.valueOf(nSugars / mToGram));
            }

            if (nFiberFlag) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(nFiber / mToGram));
            }

            if (nCalciumFlag) {
                mFoodObj.setNf_calcium(String.valueOf(nCalcium / mToGram));
            }

            if (nPotassiumFlag) {
                mFoodObj.setNf_potassium(String.valueOf(nPotassium / mToGram));
            }

            if (sSugarAddedFlag) {
                mFoodObj.setNf_sugar_added(String.valueOf(nSugarAdded / mToGram));
            }

            if (nSugarAlcoholFlag) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nSugarAlcohol / mToGram));
            }

            // Net carbs are written to their own field only. The source's net carb field is never
            // read, so any value it held is replaced by the computed difference.
            if (nNetCarbFlag) {
                mFoodObj.setNf_net_carbs(String.valueOf(nNetCarb / mToGram));
            }

            if (nIronFlag) {
                mFoodObj.setNf_iron(String.valueOf(nIron / mToGram));
            }

            if (nFolicAcidFlag) {
                mFoodObj.setNf_folic_acid(String.valueOf(nFolicAcid / mToGram));
            }

            if (nVitaminARaeFlag) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nVitaminARae / mToGram));
            }

            if (nVitaminCFlag) {
                mFoodObj.setNf_vitamin_c(String.valueOf(nVitaminC / mToGram));
            }

            if (nVitaminDFlag) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nVitaminD / mToGram));
            }

            if (nVitaminEFlag) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nVitaminE / mToGram));
            }

            if (nVitaminKFlag) {
                mFoodObj.setNf_vitamin_k(String.valueOf(nVitaminK / mToGram));
            }

            if (nVitaminB1Flag) {
                mFoodObj.setNf_thiamin(String.valueOf(nVitaminB1 / mToGram));
            }

            if (nVitaminB2Flag) {
                mFoodObj.setNf_riboflavin(String.valueOf(nVitaminB2 / mToGram));
            }

            if (nVitaminB3Flag) {
                mFoodObj.setNf_niacin(String.valueOf(nVitaminB3 / mToGram));
            }

            if (nCholineFlag) {
                mFoodObj.setNf_choline(String.valueOf(nCholine / mToGram));
            }

            if (nVitaminB5Flag) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nVitaminB5 / mToGram));
            }

            if (nVitaminB6Flag) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(nVitaminB6 / mToGram));
            }

            if (nVitaminB9Flag) {
                mFoodObj.setNf_folate_dfe(String.valueOf(nVitaminB9 / mToGram));
            }

            if (nVitaminB12Flag) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(nVitaminB12 / mToGram));
            }

            if (nVitaminAFlag) {
                mFoodObj.setNf_retinol(String.valueOf(nVitaminA / mToGram));
            }

            if (nPhosphorusFlag) {
                mFoodObj.setNf_phosphorus(String.valueOf(nPhosphorus / mToGram));
            }

            if (nMagnesiumFlag) {
                mFoodObj.setNf_magnesium(String.valueOf(nMagnesium / mToGram));
            }

            if (nZincFlag) {
                mFoodObj.setNf_zinc(String.valueOf(nZinc / mToGram));
            }

            if (nCopperFlag) {
                mFoodObj.setNf_copper(String.valueOf(nCopper / mToGram));
            }

            if (nManganeseFlag) {
                mFoodObj.setNf_manganese(String.valueOf(nManganese / mToGram));
            }

            if (nSeleniumFlag) {
                mFoodObj.setNf_selenium(String.valueOf(nSelenium / mToGram));
            }

            if (nCarotenoidsFlag) {
                mFoodObj.setNf_carotene_beta(String.valueOf(nCarotenoids / mToGram));
            }

        } catch (Exception mE) {
            mE.printStackTrace();
        }

        // The quantity is set to "1" unconditionally, since converted values describe one unit. It
        // also runs after a caught failure, so mFoodObj then shows quantity 1 next to whatever
        // values it already held.
        mFoodObj.setNf_serving_size_qty("1");
        // initializeValues runs last, after mFoodObj holds both the converted values and quantity
        // "1". Anything it reads from mFoodObj therefore sees the final state.
        initializeValues();

    }
}
