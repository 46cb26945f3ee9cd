package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment whose conversion reads from mTempFoodObj and mFoodObj and writes the results into
 * mFoodObj. It handles its own focus, click and wheel-picker selection callbacks.
 */
public class AddFoodDetailFragment extends Fragment
        implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * Receives every converted amount. Many micronutrients, and the net-carb inputs, are also read
     * from here. Must be non-null when convertAllValuesIntoCups runs, because the quantity reset
     * at its end is outside any catch.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Source of the serving quantity and of the main nutrients (calories, fats, cholesterol,
     * sodium, protein, calcium, sugars, carbohydrate, fiber). This method never writes to it.
     */
    public NT_FoodBean mTempFoodObj;

    // Divides each nutrient by the serving size and by the unit's size in cups, so the food
    // object holds the amounts for one cup.
    private void convertAllValuesIntoCups(String unit) {
        // Holds the size of one selected unit in cups, set below before any division. Every branch
        // assigns a non-zero value, so the later divisions never divide by zero.
        float gramAmount = 0.00f;
        float servingSize = 1.0f;
        // Any failure here leaves servingSize at 1.0f, because the assignment never happens. That
        // includes a null quantity or a null mTempFoodObj, not only NumberFormatException. A
        // quantity of "0" parses fine, and every divided amount then becomes Infinity, or NaN for
        // a zero nutrient.
        try {
            servingSize = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            if (e instanceof NumberFormatException) servingSize = 1.0f;
        }

        // All fields are read before any setter runs, so values read from mFoodObj are the ones it
        // held on entry. An exception thrown before the setters, such as a null unit, leaves every
        // nutrient in mFoodObj unchanged.
        try {
            // Each amount is its nutrient divided by servingSize, whatever the nutrient, and is
            // paired with a flag below.
            float fatCalories;
            float fatTotalAmount;
            float fatSaturatedAmount;
            float fatTransAmount;
            float fatPolyunsaturated;
            float fatMonounsaturated;
            float fatCholesterol;
            float fatSodium;
            float fatProtein;
            float fatCarbs;
            float fatSugar;
            float fatCalcium;
            float fatPotassium;
            float fatSugarAdded;
            float fatSugarAlcohol;
            float fatNetCarbs;
            float fatFiber;
            float fatIron;
            float fatRetinol;
            float fatVitA;
            float fatVitC;
            float fatVitD;
            float fatVitE;
            float fatVitK;
            float fatThiamin;
            float fatRiboflavin;
            float fatNiacin;
            float fatCholine;
            float fatPantothenic;
            float fatVitB6;
            float fatVitB12;
            float fatCaroteneBeta;
            float fatFolicAcid;
            float fatFolateDfe;
            float fatPhosphorus;
            float fatMagnesium;
            float fatZinc;
            float fatCopper;
            float fatManganese;
            float fatSelenium;
            // A flag stays false when its source field is null, empty, or rejected by
            // checkValueOtherThanFloat. The matching setter is then skipped, and mFoodObj keeps
            // its current value for that field.
            boolean isCalories = false;
            boolean isTotal = false;
            boolean isSaturated = false;
            boolean isPolyunsaturated = false;
            boolean isMonounsaturated = false;
            boolean isTRans = false;
            boolean isCholesterol = false;
            boolean isSodium = false;
            boolean isProtein = false;
            boolean isFatCarbs = false;
            boolean isFat = false;
            boolean isCalcium = false;
            boolean isPotassium = false;
            boolean isSugarAdded = false;
            boolean isSugarAlcohol = false;
            boolean isNetCarbs = false;
            boolean isIron = false;
            boolean isFolicAcid = false;
            boolean isVitaminA = false;
            boolean isVitaminC = false;
            boolean isVitaminD = false;
            boolean isVitaminE = false;
            boolean isVitaminK = false;
            boolean isThiamin = false;
            boolean isRangeBoofle = false;
            boolean isNiacin = false;
            boolean isCholine = false;
            boolean isPantothenic = false;
            boolean isVitaminB6 = false;
            boolean isVitB = false;
            boolean isVitaminB12 = false;
            boolean isRetinol = false;
            boolean isPhosphorus = false;
            boolean isMagnesium = false;
            boolean isZinc = false;
            boolean isCopper = false;
            boolean isManganese = false;
            boolean isSelenium = false;
            boolean isCaroteneBeta = false;
            boolean isFiber = false;

            fatCalories = 0.00f;
            String caloriesStr = mTempFoodObj.getNf_calories();
            if ((!TextUtils.isEmpty(caloriesStr)) && (!checkValueOtherThanFloat(caloriesStr))) {
                fatCalories = Float.parseFloat(caloriesStr) / servingSize;
                isCalories = true;
            }
            fatTotalAmount = 0.00f;
            String fatTotalFatStr = mTempFoodObj.getNf_total_fat();
            if ((!TextUtils.isEmpty(fatTotalFatStr)) && (!checkValueOtherThanFloat(fatTotalFatStr))) {
                fatTotalAmount = Float.parseFloat(fatTotalFatStr) / servingSize;
                isTotal = true;
            }
            fatSaturatedAmount = 0.00f;
            String fatSaturatedFatStr = mTempFoodObj.getNf_saturated_fat();
            if ((!TextUtils.isEmpty(fatSaturatedFatStr)) && (!checkValueOtherThanFloat(fatSaturatedFatStr))) {
                fatSaturatedAmount = Float.parseFloat(fatSaturatedFatStr) / servingSize;
                isSaturated = true;
            }
            fatPolyunsaturated = 0.00f;
            String polyUnsaturatedStr = mTempFoodObj.getNf_polyunsaturated_fat();
            if ((!TextUtils.isEmpty(polyUnsaturatedStr)) && (!checkValueOtherThanFloat(polyUnsaturatedStr))) {
                fatPolyunsaturated = Float.parseFloat(polyUnsaturatedStr) / servingSize;
                isPolyunsaturated = true;
            }
            fatMonounsaturated = 0.00f;
            String monoUnsaturatedStr = mTempFoodObj.getNf_monounsaturated_fat();
            if ((!TextUtils.isEmpty(monoUnsaturatedStr)) && (!checkValueOtherThanFloat(monoUnsaturatedStr))) {
                fatMonounsaturated = Float.parseFloat(monoUnsaturatedStr) / servingSize;
                isMonounsaturated = true;
            }
            fatTransAmount = 0.00f;
            String fatTransFatStr =
                    mTempFoodObj.getNf_trans_fatty_acid();
            if ((!TextUtils.isEmpty(fatTransFatStr)) && (!checkValueOtherThanFloat(fatTransFatStr))) {
                fatTransAmount = Float.parseFloat(fatTransFatStr) / servingSize;
                isTRans = true;
            }
            fatCholesterol = 0.00f;
            String cholestrolStr = mTempFoodObj.getNf_cholesterol();
            if ((!TextUtils.isEmpty(cholestrolStr)) && (!checkValueOtherThanFloat(cholestrolStr))) {
                fatCholesterol = Float.parseFloat(cholestrolStr) / servingSize;
                isCholesterol = true;
            }
            fatSodium = 0.00f;
            String sodiumStr = mTempFoodObj.getNf_sodium();
            if ((!TextUtils.isEmpty(sodiumStr)) && (!checkValueOtherThanFloat(sodiumStr))) {
                fatSodium = Float.parseFloat(sodiumStr) / servingSize;
                isSodium = true;
            }
            fatProtein = 0.00f;
            String NfProtienAmount = mTempFoodObj.getNf_protein();
            if ((!TextUtils.isEmpty(NfProtienAmount)) && (!checkValueOtherThanFloat(NfProtienAmount))) {
                fatProtein = Float.parseFloat(NfProtienAmount) / servingSize;
                isProtein = true;
            }
            fatCalcium = 0.00f;
            String NfCalciumAmount = mTempFoodObj.getNf_calcium();
            if ((!TextUtils.isEmpty(NfCalciumAmount)) && (!checkValueOtherThanFloat(NfCalciumAmount))) {
                fatCalcium = Float.parseFloat(NfCalciumAmount) / servingSize;
                isCalcium = true;
            }
            fatPotassium = 0.00f;
            // Read from mFoodObj, not mTempFoodObj, and written back to the same field below.
            String NfPotassiumAmount = mFoodObj.getNf_potassium();
            if ((!TextUtils.isEmpty(NfPotassiumAmount))
                    && (!checkValueOtherThanFloat(NfPotassiumAmount))) {
                fatPotassium = Float.parseFloat(NfPotassiumAmount) / servingSize;
                isPotassium = true;
            }

            fatSugar = 0.00f;
            String NfFatSugarAmount =
                    mTempFoodObj.getNf_sugars();
            if ((!TextUtils.isEmpty(NfFatSugarAmount)) && (!checkValueOtherThanFloat(NfFatSugarAmount))) {
                fatSugar = Float.parseFloat(NfFatSugarAmount) / servingSize;
                // isFat is the sugars flag; it gates setNf_sugars below.
                isFat = true;
            }
            fatCarbs = 0.00f;
            String NfFatCarbsAmount =
                    mTempFoodObj.getNf_total_carbohydrate();
            if ((!TextUtils.isEmpty(NfFatCarbsAmount)) && (!checkValueOtherThanFloat(NfFatCarbsAmount))) {
                fatCarbs = Float.parseFloat(NfFatCarbsAmount) / servingSize;
                isFatCarbs = true;
            }

            // Sugar added and sugar alcohol are read from mFoodObj, like potassium.
            fatSugarAdded = 0.00f;
            String NfSugarAddedAmount =
                    mFoodObj.getNf_sugar_added();
            if ((!TextUtils.isEmpty(NfSugarAddedAmount))
                    && (!checkValueOtherThanFloat(NfSugarAddedAmount))) {
                fatSugarAdded = Float.parseFloat(NfSugarAddedAmount) / servingSize;
                isSugarAdded = true;
            }
            fatSugarAlcohol = 0.00f;
            String NfSugarAlcoholAmount =
                    mFoodObj.getNf_sugar_alcohol();
            if ((!TextUtils.isEmpty(NfSugarAlcoholAmount))
                    && (!checkValueOtherThanFloat(NfSugarAlcoholAmount))) {
                fatSugarAlcohol = Float.parseFloat(NfSugarAlcoholAmount) / servingSize;
                isSugarAlcohol = true;
            }
            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol; missing values count as 0
            fatNetCarbs = 0.00f;
            // Example: total carbohydrate "20", fiber "5", sugar alcohol "3" gives 12. With
            // servingSize 2 that is 6 per unit, and for tablespoons 6 / 0.0625 = 96 per cup. The
            // result can be negative when fiber plus sugar alcohol exceed the total. Nothing
            // clamps it.
            float NetCarbsAmount = Float.parseFloat(
                    TextUtils.isEmpty(mFoodObj.getNf_total_carbohydrate()) ||
                            checkValueOtherThanFloat(mFoodObj.getNf_total_carbohydrate()) ? "0"
                            : mFoodObj.getNf_total_carbohydrate())
                    - Float.parseFloat(
                    TextUtils.isEmpty(mFoodObj.getNf_dietary_fiber()) ||
                            checkValueOtherThanFloat(mFoodObj.getNf_dietary_fiber()) ? "0"
                            : mFoodObj.getNf_dietary_fiber())
                    - Float.parseFloat(
                    TextUtils.isEmpty(mFoodObj.getNf_sugar_alcohol()) ||
                            checkValueOtherThanFloat(mFoodObj.getNf_sugar_alcohol()) ? "0"
                            : mFoodObj.getNf_sugar_alcohol());

            // When all three inputs are missing this still yields 0 and writes "0.0", as long as
            // checkValueOtherThanFloat accepts that text. Net carbs are therefore written even
            // with no source data, unlike the other fields.
            if ((!TextUtils.isEmpty(String.valueOf(NetCarbsAmount)))
                    && (!checkValueOtherThanFloat(String.valueOf(NetCarbsAmount)))) {
                fatNetCarbs = NetCarbsAmount / servingSize;
                isNetCarbs = true;
            }
            // Per-cup fiber comes from mTempFoodObj, while the net-carb calculation above used
            // mFoodObj's fiber, total carbohydrate and sugar alcohol.
            fatFiber = 0.00f;
            String NfDietaryFiberAmount =
                    mTempFoodObj.getNf_dietary_fiber();
            if ((!TextUtils.isEmpty(NfDietaryFiberAmount))
                    && (!checkValueOtherThanFloat(NfDietaryFiberAmount))) {
                fatFiber = Float.parseFloat(NfDietaryFiberAmount) / servingSize;
                isFiber = true;
            }
            // From here through beta carotene, every nutrient is read from mFoodObj.
            fatIron = 0.00f;
            String NfIronAmount = mFoodObj.getNf_iron();
            if ((!TextUtils.isEmpty(NfIronAmount)) && (!checkValueOtherThanFloat(NfIronAmount))) {
                fatIron = Float.parseFloat(NfIronAmount) / servingSize;
                isIron = true;
            }
            fatFolicAcid = 0.00f;
            String NfFolicAcidAmount =
                    mFoodObj.getNf_folic_acid();
            if ((!TextUtils.isEmpty(NfFolicAcidAmount))
                    && (!checkValueOtherThanFloat(NfFolicAcidAmount))) {
                fatFolicAcid = Float.parseFloat(NfFolicAcidAmount) / servingSize;
                isFolicAcid = true;
            }
            fatVitA = 0.00f;
            String NfVitaminAAmount =
                    mFoodObj.getNf_vitamin_a_rae();
            if ((!TextUtils.isEmpty(NfVitaminAAmount))
                    && (!checkValueOtherThanFloat(NfVitaminAAmount))) {
                fatVitA = Float.parseFloat(NfVitaminAAmount) / servingSize;
                isVitaminA = true;
            }
            fatVitC = 0.00f;
            String NfVitaminCAmount =
                    mFoodObj.getNf_vitamin_c();
            if ((!TextUtils.isEmpty(NfVitaminCAmount))
                    && (!checkValueOtherThanFloat(NfVitaminCAmount))) {
                fatVitC = Float.parseFloat(NfVitaminCAmount) / servingSize;
                isVitaminC = true;
            }
            fatVitD = 0.00f;
            String NfVitaminDAmount =
                    mFoodObj.getNf_vitamin_d_mcg();
            if ((!TextUtils.isEmpty(NfVitaminDAmount))
                    && (!checkValueOtherThanFloat(NfVitaminDAmount))) {
                fatVitD = Float.parseFloat(NfVitaminDAmount) / servingSize;
                isVitaminD = true;
            }
            fatVitE = 0.00f;
            String NfVitaminEAmount =
                    mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if ((!TextUtils.isEmpty(NfVitaminEAmount))
                    && (!checkValueOtherThanFloat(NfVitaminEAmount))) {
                fatVitE = Float.parseFloat(NfVitaminEAmount) / servingSize;
                isVitaminE = true;
            }
            fatVitK = 0.00f;
            String NfVitaminKAmount = mFoodObj.getNf_vitamin_k();
            if ((!TextUtils.isEmpty(NfVitaminKAmount)) && (!checkValueOtherThanFloat(NfVitaminKAmount))) {
                fatVitK = Float.parseFloat(NfVitaminKAmount) / servingSize;
                isVitaminK = true;
            }
            fatThiamin = 0.00f;
            String NfThiaminAmount =
                    mFoodObj.getNf_thiamin();
            if ((!TextUtils.isEmpty(NfThiaminAmount)) && (!checkValueOtherThanFloat(NfThiaminAmount))) {
                fatThiamin = Float.parseFloat(NfThiaminAmount) / servingSize;
                isThiamin = true;
            }
            fatRiboflavin = 0.00f;
            String riboflavinAmount =
                    mFoodObj.getNf_riboflavin();
            if ((!TextUtils.isEmpty(riboflavinAmount))
                    && (!checkValueOtherThanFloat(riboflavinAmount))) {
                fatRiboflavin = Float.parseFloat(riboflavinAmount) / servingSize;
                // isRangeBoofle is the riboflavin flag; it gates setNf_riboflavin below.
                isRangeBoofle = true;
            }
            fatNiacin = 0.00f;
            String niacinAmount = mFoodObj.getNf_niacin();
            if ((!TextUtils.isEmpty(niacinAmount)) && (!checkValueOtherThanFloat(niacinAmount))) {
                fatNiacin = Float.parseFloat(niacinAmount) / servingSize;
                isNiacin = true;
            }
            fatCholine = 0.00f;
            String cholineAmount = mFoodObj.getNf_choline();
            if ((!TextUtils.isEmpty(cholineAmount)) && (!checkValueOtherThanFloat(cholineAmount))) {
                fatCholine = Float.parseFloat(cholineAmount) / servingSize;
                isCholine = true;
            }
            fatPantothenic = 0.00f;
            String pantoThenicAmount = mFoodObj.getNf_pantothenic_acid();
            if ((!TextUtils.isEmpty(pantoThenicAmount))
                    && (!checkValueOtherThanFloat(pantoThenicAmount))) {
                fatPantothenic = Float.parseFloat(pantoThenicAmount) / servingSize;
                isPantothenic = true;
            }
            fatVitB6 = 0.00f;
            String NfVitaminB6Amount =
                    mFoodObj.getNf_vitamin_b6();
            if ((!TextUtils.isEmpty(NfVitaminB6Amount))
                    && (!checkValueOtherThanFloat(NfVitaminB6Amount))) {
                fatVitB6 = Float.parseFloat(NfVitaminB6Amount) / servingSize;
                isVitaminB6 = true;
            }

            fatFolateDfe = 0.00f;
            String NfFolateAmount = mFoodObj.getNf_folate_dfe();
            if ((!TextUtils.isEmpty(NfFolateAmount)) && (!checkValueOtherThanFloat(NfFolateAmount))) {
                fatFolateDfe = Float.parseFloat(NfFolateAmount) / servingSize;
                // isVitB is the folate DFE flag; it gates setNf_folate_dfe below.
                isVitB = true;
            }
            fatVitB12 = 0.00f;
            String NfVitaminB12Amount =
                    mFoodObj.getNf_vitamin_b12();
            if ((!TextUtils.isEmpty(NfVitaminB12Amount))
                    && (!checkValueOtherThanFloat(NfVitaminB12Amount))) {
                fatVitB12 = Float.parseFloat(NfVitaminB12Amount) / servingSize;
                isVitaminB12 = true;
            }

            fatRetinol = 0.00f;
            String NfRetinolAmount = mFoodObj.getNf_retinol();
            if ((!TextUtils.isEmpty(NfRetinolAmount)) && (!checkValueOtherThanFloat(NfRetinolAmount))) {
                fatRetinol = Float.parseFloat(NfRetinolAmount) / servingSize;
                isRetinol = true;
            }
            fatPhosphorus = 0.00f;
            String NfPhosphorusAmount =
                    mFoodObj.getNf_phosphorus();
            if ((!TextUtils.isEmpty(NfPhosphorusAmount)) && (!checkValueOtherThanFloat(NfPhosphorusAmount))) {
                fatPhosphorus = Float.parseFloat(NfPhosphorusAmount) / servingSize;
                isPhosphorus = true;
            }
            fatMagnesium = 0.00f;
            String NfMagnisiumAmount =
                    mFoodObj.getNf_magnesium();
            if ((!TextUtils.isEmpty(NfMagnisiumAmount)) && (!checkValueOtherThanFloat(NfMagnisiumAmount))) {
                fatMagnesium = Float.parseFloat(NfMagnisiumAmount) / servingSize;
                isMagnesium = true;
            }
            fatZinc = 0.00f;
            String NfZincAmount = mFoodObj.getNf_zinc();
            if ((!TextUtils.isEmpty(NfZincAmount)) && (!checkValueOtherThanFloat(NfZincAmount))) {
                fatZinc = Float.parseFloat(NfZincAmount) / servingSize;
                isZinc = true;
            }
            fatCopper = 0.00f;
            String NfCopperAmount = mFoodObj.getNf_copper();
            if ((!TextUtils.isEmpty(NfCopperAmount)) && (!checkValueOtherThanFloat(NfCopperAmount))) {
                fatCopper = Float.parseFloat(NfCopperAmount) / servingSize;
                isCopper = true;
            }
            fatManganese = 0.00f;
            String NfManganeseAmount =
                    mFoodObj.getNf_manganese();
            if ((!TextUtils.isEmpty(NfManganeseAmount)) && (!checkValueOtherThanFloat(NfManganeseAmount))) {
                fatManganese = Float.parseFloat(NfManganeseAmount) / servingSize;
                isManganese = true;
            }
            fatSelenium = 0.00f;
            String NfSeleniumAmount =
                    mFoodObj.getNf_selenium();
            if ((!TextUtils.isEmpty(NfSeleniumAmount)) && (!checkValueOtherThanFloat(NfSeleniumAmount))) {
                fatSelenium = Float.parseFloat(NfSeleniumAmount) / servingSize;
                isSelenium = true;
            }
            fatCaroteneBeta = 0.00f;
            String NfCaroteneAmount =
                    mFoodObj.getNf_carotene_beta();
            if ((!TextUtils.isEmpty(NfCaroteneAmount)) && (!checkValueOtherThanFloat(NfCaroteneAmount))) {
                fatCaroteneBeta = Float.parseFloat(NfCaroteneAmount) / servingSize;
                isCaroteneBeta = true;
            }

            // Size of one unit expressed in cups
            if (unit.equalsIgnoreCase("gram")) {
                // 1/340 of a cup per gram.
                gramAmount = 0.0029411765f;
            } else if (unit.equalsIgnoreCase("ounce")) {
                // 1/8 of a cup per ounce.
                gramAmount = 0.125f;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                // 1/16 of a cup per tablespoon.
                gramAmount = 0.0625f;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                // 1/48 of a cup per teaspoon.
                gramAmount = 0.0208333f;
            } else {
                // cups and any other unit
                gramAmount = 1.0f;
            }

            // Dividing a per-unit amount by the cups in one unit gives the amount per cup.
            // Example: calories "100" with serving quantity "2" in tablespoons gives 100 / 2 = 50,
            // then 50 / 0.0625 = 800, stored as "800.0". Float text switches to exponent form
            // outside 0.001 to 10^7, e.g. "5.0E-4".
            if (isCalories) {
                float gAMount = fatCalories / gramAmount;
                mFoodObj.setNf_calories(String.valueOf(gAMount));
            }

            if (isTotal) {
                float gAMount = fatTotalAmount / gramAmount;
                mFoodObj.setNf_total_fat(String.valueOf(gAMount));
            }

            if (isSaturated) {
                float saturatedAmount = fatSaturatedAmount / gramAmount;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedAmount));
            }
            if (isPolyunsaturated) {

                float polyunsaturatedAmount = fatPolyunsaturated / gramAmount;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedAmount));
            }
            if (isMonounsaturated) {

                float monounsaturatedAmount = fatMonounsaturated / gramAmount;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedAmount));
            }
            if (isTRans) {

                float transAmount = fatTransAmount / gramAmount;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transAmount));
            }

            if (isCholesterol) {

                float cholestrolAmount = fatCholesterol / gramAmount;
                mFoodObj.setNf_cholesterol(String.valueOf(cholestrolAmount));
            }
            if (isSodium) {

                float sodiumAmount = fatSodium / gramAmount;
                mFoodObj.setNf_sodium(String.valueOf(sodiumAmount));
            }

            if (isProtein) {

                float proteinAmount = fatProtein / gramAmount;
                mFoodObj.setNf_protein(String.valueOf(proteinAmount));
            }

            if (isFatCarbs) {

                float fatAmountCarbs = fatCarbs / gramAmount;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(fatAmountCarbs));
            }

            if (isFat) {

                float fatAmount = fatSugar / gramAmount;
                mFoodObj.setNf_sugars(String.valueOf(fatAmount));
            }

            if (isCalcium) {

                float calciumAmount = fatCalcium / gramAmount;
                mFoodObj.setNf_calcium(String.valueOf(calciumAmount));
            }

            if (isPotassium) {

                float potassiumAmount = fatPotassium / gramAmount;
                mFoodObj.setNf_potassium(String.valueOf(potassiumAmount));
            }

            if (isSugarAdded) {

                float sugarAmount = fatSugarAdded / gramAmount;
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAmount));
            }

            if (isSugarAlcohol) {

                float sugarAlcoholAmount = fatSugarAlcohol / gramAmount;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcoholAmount));
            }

            // Uses the net-carb value computed from mFoodObj's own entry values, not the per-cup
            // carbohydrate and fiber written in this call.
            if (isNetCarbs) {

                float netCarbsAmount = fatNetCarbs / gramAmount;
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbsAmount));
            }

            if (isIron) {

                float ironAmount = fatIron / gramAmount;
                mFoodObj.setNf_iron(String.valueOf(ironAmount));
            }

            if (isFolicAcid) {

                float folicAcidAmount = fatFolicAcid / gramAmount;
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcidAmount));
            }

            if (isVitaminA) {

                float vitaminAAmount = fatVitA / gramAmount;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitaminAAmount));
            }

            if (isVitaminC) {

                float vitaminCAmount = fatVitC / gramAmount;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminCAmount));
            }

            if (isVitaminD) {

                float vitaminDAmount = fatVitD / gramAmount;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminDAmount));
            }

            if (isVitaminE) {

                float vitaminEAmount = fatVitE / gramAmount;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(vitaminEAmount));
            }

            if (isVitaminK) {

                float vitaminKAmount = fatVitK / gramAmount;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminKAmount));
            }

            if (isThiamin) {

                float thiamineAMount = fatThiamin / gramAmount;
                mFoodObj.setNf_thiamin(String.valueOf(thiamineAMount));
            }

            // Riboflavin is written only when its value parsed above (isRangeBoofle).
            if (isRangeBoofle) {

                float riboflavinAMount = fatRiboflavin / gramAmount;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavinAMount));
            }

            if (isNiacin) {
                float NecinAMount = fatNiacin / gramAmount;
                mFoodObj.setNf_niacin(String.valueOf(NecinAMount));
            }

            if (isCholine) {
                float CholineAMount = fatCholine / gramAmount;
                mFoodObj.setNf_choline(String.valueOf(CholineAMount));
            }

            if (isPantothenic) {
                float PantroAcidAMount = fatPantothenic / gramAmount;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(PantroAcidAMount));
            }

            if (isVitaminB6) {
                float PyridoxineAMount = fatVitB6 / gramAmount;
                mFoodObj.setNf_vitamin_b6(String.valueOf(PyridoxineAMount));
            }

            // Folate DFE is written only when its value parsed above (isVitB).
            if (isVitB) {
                float dfeAmount = fatFolateDfe / gramAmount;
                mFoodObj.setNf_folate_dfe(String.valueOf(dfeAmount));
            }

            if (isVitaminB12) {
                float Vitamin12Amount = fatVitB12 / gramAmount;
                mFoodObj.setNf_vitamin_b12(String.valueOf(Vitamin12Amount));
            }

            if (isRetinol) {
                float RetinolaMount = fatRetinol / gramAmount;
                mFoodObj.setNf_retinol(String.valueOf(RetinolaMount));
            }

            if (isPhosphorus) {
                float PhosphorusAmount = fatPhosphorus / gramAmount;
                mFoodObj.setNf_phosphorus(String.valueOf(PhosphorusAmount));
            }

            if (isMagnesium) {
                float MagnesiumAMount = fatMagnesium / gramAmount;
                mFoodObj.setNf_magnesium(String.valueOf(MagnesiumAMount));
            }

            if (isZinc) {
                float ZincAMount = fatZinc / gramAmount;
                mFoodObj.setNf_zinc(String.valueOf(ZincAMount));
            }

            if (isCopper) {
                float CopperaMount = fatCopper / gramAmount;
                mFoodObj.setNf_copper(String.valueOf(CopperaMount));
            }

            if (isManganese) {
                float ManganeseAMount = fatManganese / gramAmount;
                mFoodObj.setNf_manganese(String.valueOf(ManganeseAMount));
            }

            if (isSelenium) {
                float SeleniumAMount = fatSelenium / gramAmount;
                mFoodObj.setNf_selenium(String.valueOf(SeleniumAMount));
            }
            if (isCaroteneBeta) {
                float CaroteneAMount = fatCaroteneBeta / gramAmount;
                mFoodObj.setNf_carotene_beta(String.valueOf(CaroteneAMount));
            }
            if (isFiber) {
                float DietryFiber = fatFiber / gramAmount;
                mFoodObj.setNf_dietary_fiber(String.valueOf(DietryFiber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every stored amount is now for exactly one cup, so the quantity becomes 1. This runs
        // even when the conversion failed and nutrients were left unchanged. It is outside the
        // try, so a null mFoodObj throws here.
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after the quantity reset, so it sees the converted amounts together with
        // quantity "1".
        initializeValues();
    }
}
