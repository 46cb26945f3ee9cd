/*
 * Rescales the nutrient strings of an edited food so that each one describes a single chosen unit,
 * measured against a cup. convertAllValuesIntoCups first reads a serving quantity and the raw
 * nutrient texts. It divides each nutrient by that quantity, divides again by the unit's cup
 * fraction, and writes the result back into mFoodObj as text. Two food objects share the work:
 * mTempFoodObj supplies the quantity and a group of core nutrients, while mFoodObj supplies the
 * rest and also receives every result. After the writes, the serving quantity is set to "1" and
 * initializeValues runs, so that call always sees the rescaled state.
 */
package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * The fragment acts as its own focus, click and WheelPicker selection listener. The conversion
 * below returns nothing; it changes the public food fields in place.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * Both objects are read by the conversion without a null check, so they must be assigned
     * before it runs. A null mTempFoodObj is swallowed by the try blocks, but a null mFoodObj also
     * fails at the final serving-quantity setter, which sits outside any try.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;


    /**
     * The unit is matched case-insensitively against gram, ounce, tablespoon and teaspoon; any
     * other text uses a ratio of 1. Every written value is raw / servingQuantity / ratio. For
     * example, calories "200" with quantity "2" and unit "ounce" gives 100 / 0.125, stored as
     * "800.0". A nutrient whose source text is empty, or is rejected by checkValueOtherThanFloat,
     * is left untouched in mFoodObj rather than set to zero.
     */
    private void convertAllValuesIntoCups(String unit) {
        // The default of 1 means a missing or unparsable quantity divides by one and leaves values
        // unchanged. If the block below throws anything, the assignment never happens, so 1
        // remains.
        float serviceQuantity = 1;
        try {
            String tempServicingQuantity = mTempFoodObj.getNf_serving_size_qty();
            serviceQuantity = Float.parseFloat(tempServicingQuantity);

        } catch (Exception e) {
            // Only NumberFormatException resets the value explicitly. A null quantity string
            // (Float.parseFloat throws NullPointerException) or a null mTempFoodObj is caught here
            // too, and the default of 1 is already in place.
            if (e instanceof NumberFormatException) {
                serviceQuantity = 1;
            }
        }
        // Every read and parse in this block happens before any setter, so an exception during
        // this phase leaves mFoodObj unchanged. The serving-quantity reset and initializeValues
        // after the catch still run.
        try {

            String tempCalories = mTempFoodObj.getNf_calories();
            float calories = 0;
            boolean isTempCalories = false;
            // Each nutrient follows the same pattern: parse only when the text is non-empty and
            // accepted by checkValueOtherThanFloat, and record in a flag that a per-quantity
            // figure exists. The flag, not a zero value, later decides whether the field is
            // overwritten, so a genuine "0" is still written back.
            if (!TextUtils.isEmpty(tempCalories) && !checkValueOtherThanFloat(tempCalories)) {
                // Per-serving-unit figure: for example, "150" with a quantity of 3 gives 50.
                calories = Float.parseFloat(tempCalories) / serviceQuantity;
                isTempCalories = true;
            }

            String tempFat = mTempFoodObj.getNf_total_fat();
            float total_fat = 0;
            boolean isTempFat = false;
            if (!TextUtils.isEmpty(tempFat) && !checkValueOtherThanFloat(tempFat)) {
                total_fat = Float.parseFloat(tempFat) / serviceQuantity;
                isTempFat = true;
            }

            String tempSaturatedFat = mTempFoodObj.getNf_saturated_fat();
            float saturated_fat = 0;
            boolean isTempSaturatedFat = false;
            if (!TextUtils.isEmpty(tempSaturatedFat) && !checkValueOtherThanFloat(tempSaturatedFat)) {
                saturated_fat = Float.parseFloat(tempSaturatedFat) / serviceQuantity;
                isTempSaturatedFat = true;
            }

            String temppolyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            float polyunsaturated_fat = 0;
            boolean ispolyunsaturated_fat = false;
            if (!TextUtils.isEmpty(temppolyunsaturated_fat) && !checkValueOtherThanFloat(temppolyunsaturated_fat)) {
                polyunsaturated_fat = Float.parseFloat(temppolyunsaturated_fat) / serviceQuantity;
                ispolyunsaturated_fat = true;
            }

            String tempmonounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            float monounsaturated_fat = 0;
            boolean ismonounsaturated_fat = false;
            if (!TextUtils.isEmpty(tempmonounsaturated_fat) && !checkValueOtherThanFloat(tempmonounsaturated_fat)) {
                monounsaturated_fat = Float.parseFloat(tempmonounsaturated_fat) / serviceQuantity;
                ismonounsaturated_fat = true;
            }

            String tempTransFighty = mTempFoodObj.getNf_trans_fatty_acid();
            boolean isTempTransFighty = false;
            float trans_fatty_acid = 0;

            if (!TextUtils.isEmpty(tempTransFighty) && !checkValueOtherThanFloat(tempTransFighty)) {
                trans_fatty_acid = Float.parseFloat(tempTransFighty) / serviceQuantity;
                isTempTransFighty = true;
            }

            String tempCholestrol = mTempFoodObj.getNf_cholesterol();
            float cholesterol = 0;
            boolean isTempCholestrol = false;
            if (!TextUtils.isEmpty(tempCholestrol) && !checkValueOtherThanFloat(tempCholestrol)) {
                cholesterol = Float.parseFloat(tempCholestrol) / serviceQuantity;
                isTempCholestrol = true;
            }

            String tempSodium = mTempFoodObj.getNf_sodium();
            float sodium = 0;
            boolean isTempSodium = false;
            if (!TextUtils.isEmpty(tempSodium) && !checkValueOtherThanFloat(tempSodium)) {
                sodium = Float.parseFloat(tempSodium) / serviceQuantity;
                isTempSodium = true;
            }

            String tempProtein = mTempFoodObj.getNf_protein();
            float protein = 0;
            boolean isTempProtein = false;
            if (!TextUtils.isEmpty(tempProtein) && !checkValueOtherThanFloat(tempProtein)) {
                protein = Float.parseFloat(tempProtein) / serviceQuantity;
                isTempProtein = true;
            }


            // Calcium is the last value taken from mTempFoodObj in this first group. From
            // potassium onward the sources are read from mFoodObj instead.
            String tempCalcium = mTempFoodObj.getNf_calcium();
            boolean isTempCalcium = false;
            float calcium = 0;
            if (!TextUtils.isEmpty(tempCalcium) && !checkValueOtherThanFloat(tempCalcium)) {
                calcium = Float.parseFloat(tempCalcium) / serviceQuantity;
                isTempCalcium = true;
            }

            // This is read from mFoodObj, the same object the setters below write to. Its result
            // therefore depends on what mFoodObj holds when the method starts, not on
            // mTempFoodObj.
            String oPotasium = mFoodObj.getNf_potassium();
            boolean isPotasiumD = false;
            float potassium_D = 0;
            if (!TextUtils.isEmpty(oPotasium) && !checkValueOtherThanFloat(oPotasium)) {
                potassium_D = Float.parseFloat(oPotasium) / serviceQuantity;
                isPotasiumD = true;
            }

            String oSugarAdded = mFoodObj.getNf_sugar_added();
            boolean oSugarAddedD = false;
            float osugarAdded = 0;
            if (!TextUtils.isEmpty(oSugarAdded) && !checkValueOtherThanFloat(oSugarAdded)) {
                osugarAdded = Float.parseFloat(oSugarAdded) / serviceQuantity;
                oSugarAddedD = true;
            }
            // Sugar alcohol is read here for its own rescaled field and read again just below as a
            // net-carb input. Both reads happen before any write, so both see the same starting
            // text.
            String oSugarAlcohol = mFoodObj.getNf_sugar_alcohol();
            boolean oSugarAddedAlD = false;
            float osugarAddedAl = 0;
            if (!TextUtils.isEmpty(oSugarAlcohol) && !checkValueOtherThanFloat(oSugarAlcohol)) {
                osugarAddedAl = Float.parseFloat(oSugarAlcohol) / serviceQuantity;
                oSugarAddedAlD = true;
            }

            // The net-carb inputs come from mFoodObj's own total carbohydrate, fiber and sugar
            // alcohol. They are read before any of those fields is overwritten, so the subtraction
            // uses the values held at entry.
            String oTotalCarb = mFoodObj.getNf_total_carbohydrate();
            String oDietnet = mFoodObj.getNf_dietary_fiber();
            String oSUgar = mFoodObj.getNf_sugar_alcohol();

            // Any of the three inputs that is empty or rejected becomes "0", so all three parses
            // in the subtraction succeed. For example, total "30", fiber empty and sugar alcohol
            // "2" give "28.0".
            oTotalCarb = !TextUtils.isEmpty(oTotalCarb) && !checkValueOtherThanFloat(oTotalCarb) ? mFoodObj.getNf_total_carbohydrate() : "0";
            oDietnet = !TextUtils.isEmpty(oDietnet) && !checkValueOtherThanFloat(oDietnet) ? mFoodObj.getNf_dietary_fiber() : "0";
            oSUgar = !TextUtils.isEmpty(oSUgar) && !checkValueOtherThanFloat(oSUgar) ? mFoodObj.getNf_sugar_alcohol() : "0";

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String calculateNetCarb = String.valueOf(Float.parseFloat(oTotalCarb) - Float.parseFloat(oDietnet) - Float.parseFloat(oSUgar));
            boolean ocalculateNetCarb = false;
            float netCarb = 0;
            // The subtraction result comes from String.valueOf(float), so it is never empty. It
            // can be negative when fiber and sugar alcohol exceed the total, and a negative value
            // is carried through the divisions unchanged.
            if (!TextUtils.isEmpty(calculateNetCarb) && !checkValueOtherThanFloat(calculateNetCarb)) {
                // For example, "23.0" with a quantity of 2 gives 11.5.
                netCarb = Float.parseFloat(calculateNetCarb) / serviceQuantity;
                ocalculateNetCarb = true;
            }

            String oIorn = mFoodObj.getNf_iron();
            boolean oIornv = false;
            float iorn = 0;
            if (!TextUtils.isEmpty(oIorn) && !checkValueOtherThanFloat(oIorn)) {
                iorn = Float.parseFloat(oIorn) / serviceQuantity;
                oIornv = true;
            }
            String oFolicAcid = mFoodObj.getNf_folic_acid();
            boolean oFolicAcidV = false;
            float folicAcid = 0;
            if (!TextUtils.isEmpty(oFolicAcid) && !checkValueOtherThanFloat(oFolicAcid)) {
                folicAcid = Float.parseFloat(oFolicAcid) / serviceQuantity;
                oFolicAcidV = true;
            }
            String ovitaminARaeo = mFoodObj.getNf_vitamin_a_rae();
            boolean ovitaminARaeV = false;
            float ovitaminARae = 0;
            if (!TextUtils.isEmpty(ovitaminARaeo) && !checkValueOtherThanFloat(ovitaminARaeo)) {
                ovitaminARae = Float.parseFloat(ovitaminARaeo) / serviceQuantity;
                ovitaminARaeV = true;
            }

            String oVitaminC = mFoodObj.getNf_vitamin_c();
            boolean oVitaminCV = false;
            float oVitaminCVV = 0;
            if (!TextUtils.isEmpty(oVitaminC) && !checkValueOtherThanFloat(oVitaminC)) {
                oVitaminCVV = Float.parseFloat(oVitaminC) / serviceQuantity;
                oVitaminCV = true;
            }

            String ovitaminDMcg = mFoodObj.getNf_vitamin_d_mcg();
            boolean ovitaminDMcgV = false;
            float oVitaminDMcg = 0;
            if (!TextUtils.isEmpty(ovitaminDMcg) && !checkValueOtherThanFloat(ovitaminDMcg)) {
                oVitaminDMcg = Float.parseFloat(ovitaminDMcg) / serviceQuantity;
                ovitaminDMcgV = true;
            }
            String oVitaminEalphaTocopherol = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            boolean oVitaminEalphaTocopherolV = false;
            float osVitaminEalphaTocopherol = 0;
            if (!TextUtils.isEmpty(oVitaminEalphaTocopherol) && !checkValueOtherThanFloat(oVitaminEalphaTocopherol)) {
                osVitaminEalphaTocopherol = Float.parseFloat(oVitaminEalphaTocopherol) / serviceQuantity;
                oVitaminEalphaTocopherolV = true;
            }

            String oVitaminK = mFoodObj.getNf_vitamin_k();
            boolean oVitaminKV = false;
            float oVitaminK1 = 0;
            if (!TextUtils.isEmpty(oVitaminK) && !checkValueOtherThanFloat(oVitaminK)) {
                oVitaminK1 = Float.parseFloat(oVitaminK) / serviceQuantity;
                oVitaminKV = true;
            }
            String oThiamin = mFoodObj.getNf_thiamin();
            boolean oThiaminV = false;
            float oThiamin1 = 0;
            if (!TextUtils.isEmpty(oThiamin) && !checkValueOtherThanFloat(oThiamin)) {
                oThiamin1 = Float.parseFloat(oThiamin) / serviceQuantity;
                oThiaminV = true;
            }

            String oRiboflavin = mFoodObj.getNf_riboflavin();
            boolean oRiboflavinV = false;
            float oRiboflavin1 = 0;
            if (!TextUtils.isEmpty(oRiboflavin) && !checkValueOtherThanFloat(oRiboflavin)) {
                oRiboflavin1 = Float.parseFloat(oRiboflavin) / serviceQuantity;
                oRiboflavinV = true;
            }

            String oNiacin = mFoodObj.getNf_niacin();
            boolean oNiacinV = false;
            float oNiacin1 = 0;
            if (!TextUtils.isEmpty(oNiacin) && !checkValueOtherThanFloat(oNiacin)) {
                oNiacin1 = Float.parseFloat(oNiacin) / serviceQuantity;
                oNiacinV = true;
            }

            String oCholine = mFoodObj.getNf_choline();
            boolean oCholineV = false;
            float oCholine1 = 0;
            if (!TextUtils.isEmpty(oCholine) && !checkValueOtherThanFloat(oCholine)) {
                oCholine1 = Float.parseFloat(oCholine) / serviceQuantity;
                oCholineV = true;
            }

            String oPantothenacacid = mFoodObj.getNf_pantothenic_acid();
            boolean oPantothenacacidV = false;
            float oOPantothenacacid = 0;
            if (!TextUtils.isEmpty(oPantothenacacid) && !checkValueOtherThanFloat(oPantothenacacid)) {
                oOPantothenacacid = Float.parseFloat(oPantothenacacid) / serviceQuantity;
                oPantothenacacidV = true;
            }

            String oVitaminB6 = mFoodObj.getNf_vitamin_b6();
            boolean oVitaminB6V = false;
            float oOVitaminB6 = 0;
            if (!TextUtils.isEmpty(oVitaminB6) && !checkValueOtherThanFloat(oVitaminB6)) {
                oOVitaminB6 = Float.parseFloat(oVitaminB6) / serviceQuantity;
                oVitaminB6V = true;
            }
            String ofolate = mFoodObj.getNf_folate_dfe();
            boolean ofolateV = false;
            float oofolate = 0;
            if (!TextUtils.isEmpty(ofolate) && !checkValueOtherThanFloat(ofolate)) {
                oofolate = Float.parseFloat(ofolate) / serviceQuantity;
                ofolateV = true;
            }
            String oVitaminb12 = mFoodObj.getNf_vitamin_b12();
            boolean oVitaminb12V = false;
            float oOVitaminb12 = 0;
            if (!TextUtils.isEmpty(oVitaminb12) && !checkValueOtherThanFloat(oVitaminb12)) {
                oOVitaminb12 = Float.parseFloat(oVitaminb12) / serviceQuantity;
                oVitaminb12V = true;
            }
            String oRetinol = mFoodObj.getNf_retinol();
            boolean oRetinolV = false;
            float oORetinol = 0;
            if (!TextUtils.isEmpty(oRetinol) && !checkValueOtherThanFloat(oRetinol)) {
                oORetinol = Float.parseFloat(oRetinol) / serviceQuantity;
                oRetinolV = true;
            }

            String oPhosphorous = mFoodObj.getNf_phosphorus();
            boolean oPhosphorousV = false;
            float osPhosphorous = 0;
            if (!TextUtils.isEmpty(oPhosphorous) && !checkValueOtherThanFloat(oPhosphorous)) {
                osPhosphorous = Float.parseFloat(oPhosphorous) / serviceQuantity;
                oPhosphorousV = true;
            }

            String oMagnesium = mFoodObj.getNf_magnesium();
            boolean oMagnesiumV = false;
            float oOMagnesium = 0;
            if (!TextUtils.isEmpty(oMagnesium) && !checkValueOtherThanFloat(oMagnesium)) {
                oOMagnesium = Float.parseFloat(oMagnesium) / serviceQuantity;
                oMagnesiumV = true;
            }

            String oOZinc = mFoodObj.getNf_zinc();
            boolean oOZincV = false;
            float ozinc = 0;
            if (!TextUtils.isEmpty(oOZinc) && !checkValueOtherThanFloat(oOZinc)) {
                ozinc = Float.parseFloat(oOZinc) / serviceQuantity;
                oOZincV = true;
            }

            String oCopper = mFoodObj.getNf_copper();
            boolean oCopperV = false;
            float oOCopper = 0;
            if (!TextUtils.isEmpty(oCopper) && !checkValueOtherThanFloat(oCopper)) {
                oOCopper = Float.parseFloat(oCopper) / serviceQuantity;
                oCopperV = true;
            }

            String oManganese = mFoodObj.getNf_manganese();
            boolean oManganeseV = false;
            float ooManganese = 0;
            if (!TextUtils.isEmpty(oManganese) && !checkValueOtherThanFloat(oManganese)) {
                ooManganese = Float.parseFloat(oManganese) / serviceQuantity;
                oManganeseV = true;
            }
            String oSelenium = mFoodObj.getNf_selenium();
            boolean oSeleniumV = false;
            float oOSelenium = 0;
            if (!TextUtils.isEmpty(oSelenium) && !checkValueOtherThanFloat(oSelenium)) {
                oOSelenium = Float.parseFloat(oSelenium) / serviceQuantity;
                oSeleniumV = true;
            }

            // This is the last mFoodObj-sourced nutrient. As with the others, its flag alone
            // controls the matching setter at the end.
            String oCarbonate = mFoodObj.getNf_carotene_beta();
            boolean oCarbonateV = false;
            float OOCarbonate = 0;
            if (!TextUtils.isEmpty(oCarbonate) && !checkValueOtherThanFloat(oCarbonate)) {
                OOCarbonate = Float.parseFloat(oCarbonate) / serviceQuantity;
                oCarbonateV = true;
            }


            // Total carbohydrate, sugars and fiber for the written fields come from mTempFoodObj.
            // The net-carb inputs above come from mFoodObj, so net carbs and total carbohydrate
            // are scaled from separate objects.
            String tt_TotalCarbohydarate = mTempFoodObj.getNf_total_carbohydrate();
            float tc = 0;
            boolean iTc = false;
            if (!TextUtils.isEmpty(tt_TotalCarbohydarate) && !checkValueOtherThanFloat(tt_TotalCarbohydarate)) {
                tc = Float.parseFloat(tt_TotalCarbohydarate) / serviceQuantity;
                iTc = true;
            }

            String t_Sugar = mTempFoodObj.getNf_sugars();
            float sugar = 0;
            boolean iSugar = false;
            if (!TextUtils.isEmpty(t_Sugar) && !checkValueOtherThanFloat(t_Sugar)) {
                sugar = Float.parseFloat(t_Sugar) / serviceQuantity;
                iSugar = true;
            }

            String t_tdietaryFiber = mTempFoodObj.getNf_dietary_fiber();
            float diatryFiber = 0;
            boolean iDiatryFiber = false;
            if (!TextUtils.isEmpty(t_tdietaryFiber) && !checkValueOtherThanFloat(t_tdietaryFiber)) {
                diatryFiber = Float.parseFloat(t_tdietaryFiber) / serviceQuantity;
                iDiatryFiber = true;
            }

            // Fraction of a cup that one unit makes up
            float ratio = 0;

            // Unit names are compared ignoring case, so "Gram" and "GRAM" match. A null unit
            // throws NullPointerException here, after every read but before any write; the catch
            // below absorbs it, so no field changes.
            if (unit.equalsIgnoreCase("gram")) {
                // Dividing by this small ratio multiplies each per-unit value by about 340.
                ratio = 0.0029411765f;
            } else if (unit.equalsIgnoreCase("ounce")) {
                // Dividing by 0.125 multiplies by 8: for example, 12.5 per unit becomes 100.0.
                ratio = 0.125f;
            } else if (unit.equalsIgnoreCase("tablespoon")) {
                // The f suffix makes this a float division. Integer 1 / 16 would be 0 and turn
                // every result into Infinity or NaN. Dividing by 1/16 multiplies by 16.
                ratio = 1 / 16f;
            } else if (unit.equalsIgnoreCase("teaspoon")) {
                // Dividing by this value multiplies by about 48: for example, 2 per unit gives
                // about 96.
                ratio = 0.0208333f;
            } else {
                // Any unrecognised unit, including an empty string, keeps the per-quantity value
                // as it is.
                ratio = 1.0f;
            }


            // Each setter is guarded by its flag, so a nutrient with no usable source keeps
            // whatever text mFoodObj already held. Results are stored through
            // String.valueOf(float), so they carry float formatting such as "800.0", or exponent
            // form for very large or very small numbers.
            if (isTempCalories) {
                mFoodObj.setNf_calories(String.valueOf(calories / ratio));
            }

            if (isTempFat) {
                mFoodObj.setNf_total_fat(String.valueOf(total_fat / ratio));
            }
            if (isTempSaturatedFat) {
                mFoodObj.setNf_saturated_fat(String.valueOf(saturated_fat / ratio));
            }

            if (ispolyunsaturated_fat) {
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat / ratio));
            }

            if (ismonounsaturated_fat) {
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturated_fat / ratio));
            }

            if (isTempTransFighty) {
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fatty_acid / ratio));
            }

            if (isTempCholestrol) {
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol / ratio));
            }

            if (isTempSodium) {
                mFoodObj.setNf_sodium(String.valueOf(sodium / ratio));
            }
            if (isTempProtein) {
                mFoodObj.setNf_protein(String.valueOf(protein / ratio));
            }


            // The order of the setters does not affect any result, because every value was
            // computed before the first write.
            if (iTc) {
                mFoodObj.setNf_total_carbohydrate(String.valueOf(tc / ratio));
            }

            if (iSugar) {
                mFoodObj.setNf_sugars(String.valueOf(sugar / ratio));
            }

            if (iDiatryFiber) {
                mFoodObj.setNf_dietary_fiber(String.valueOf(diatryFiber / ratio));
            }

            if (isTempCalcium) {
                mFoodObj.setNf_calcium(String.valueOf(calcium / ratio));
            }

            // From here on, each written value was derived from mFoodObj's own contents at entry
            // and now replaces them.
            if (isPotasiumD) {
                mFoodObj.setNf_potassium(String.valueOf(potassium_D / ratio));
            }

            if (oSugarAddedD) {
                mFoodObj.setNf_sugar_added(String.valueOf(osugarAdded / ratio));
            }
            if (oSugarAddedAlD) {
                mFoodObj.setNf_sugar_alcohol(String.valueOf(osugarAddedAl / ratio));
            }
            // No source field for net carbs is read. This value comes only from the subtraction
            // above: for example, 11.5 / 0.125 gives 92.0 for "ounce".
            if (ocalculateNetCarb) {
                mFoodObj.setNf_net_carbs(String.valueOf(netCarb / ratio));
            }
            if (oIornv) {
                mFoodObj.setNf_iron(String.valueOf(iorn / ratio));
            }
            if (oFolicAcidV) {
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid / ratio));
            }
            if (ovitaminARaeV) {
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(ovitaminARae / ratio));
            }
            if (oVitaminCV) {
                mFoodObj.setNf_vitamin_c(String.valueOf(oVitaminCVV / ratio));
            }
            if (ovitaminDMcgV) {
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(oVitaminDMcg / ratio));
            }


            if (oVitaminEalphaTocopherolV) {
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(osVitaminEalphaTocopherol / ratio));
            }

            if (oVitaminKV) {
                mFoodObj.setNf_vitamin_k(String.valueOf(oVitaminK1 / ratio));
            }

            if (oThiaminV) {
                mFoodObj.setNf_thiamin(String.valueOf(oThiamin1 / ratio));
            }
            if (oRiboflavinV) {
                mFoodObj.setNf_riboflavin(String.valueOf(oRiboflavin1 / ratio));
            }
            if (oNiacinV) {
                mFoodObj.setNf_niacin(String.valueOf(oNiacin1 / ratio));
            }
            if (oCholineV) {
                mFoodObj.setNf_choline(String.valueOf(oCholine1 / ratio));
            }
            if (oPantothenacacidV) {
                mFoodObj.setNf_pantothenic_acid(String.valueOf(oOPantothenacacid / ratio));
            }
            if (oVitaminB6V) {
                mFoodObj.setNf_vitamin_b6(String.valueOf(oOVitaminB6 / ratio));
            }
            if (ofolateV) {
                mFoodObj.setNf_folate_dfe(String.valueOf(oofolate / ratio));
            }
            if (oVitaminb12V) {
                mFoodObj.setNf_vitamin_b12(String.valueOf(oOVitaminb12 / ratio));
            }
            if (oRetinolV) {
                mFoodObj.setNf_retinol(String.valueOf(oORetinol / ratio));
            }
            if (oPhosphorousV) {
                mFoodObj.setNf_phosphorus(String.valueOf(osPhosphorous / ratio));
            }
            if (oMagnesiumV) {
                mFoodObj.setNf_magnesium(String.valueOf(oOMagnesium / ratio));
            }
            if (oOZincV) {
                mFoodObj.setNf_zinc(String.valueOf(ozinc / ratio));
            }
            if (oCopperV) {
                mFoodObj.setNf_copper(String.valueOf(oOCopper / ratio));
            }
            if (oManganeseV) {
                mFoodObj.setNf_manganese(String.valueOf(ooManganese / ratio));
            }
            if (oSeleniumV) {
                mFoodObj.setNf_selenium(String.valueOf(oOSelenium / ratio));
            }
            // This is the last write. If any setter before it threw, the fields after that point
            // would keep their old text, while the earlier ones would already be rescaled.
            if (oCarbonateV) {
                mFoodObj.setNf_carotene_beta(String.valueOf(OOCarbonate / ratio));
            }

        } catch (Exception e) {
            // Exceptions are only logged. Execution continues to the lines below, so the serving
            // quantity is reset even when some or all fields were not rescaled.
            e.printStackTrace();
        }
        // This marks the stored values as describing one unit, matching the per-unit division
        // above. It runs whatever happened in the try block.
        mFoodObj.setNf_serving_size_qty("1");
        // This is called last, so it sees the rescaled fields together with the quantity of "1".
        initializeValues();
    }


}
