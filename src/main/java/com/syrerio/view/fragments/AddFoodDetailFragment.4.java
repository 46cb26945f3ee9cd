package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

/**
 * Fragment that handles focus changes, clicks and wheel picker selection, and rescales a food's
 * nutrients to the serving chosen.
 */
public class AddFoodDetailFragment extends Fragment implements
        View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * Divisor for gram-based scaling in both serving branches; 0 turns rescaling off.
     */
    private float serving_weight_grams;
    /**
     * Serving labels for items not prefixed COMMON or SMART, indexed by servingsPositionSelected.
     * Index 0 is the food's own serving.
     */
    private ArrayList<String> allServingOptions;
    /**
     * Serving entries with label, weight and qty for COMMON and SMART items, indexed by
     * servingsPositionSelected.
     */
    private ArrayList<FoodServingBean> myFoodServingsArray;
    // 50 marks that no serving has been chosen yet
    private int servingsPositionSelected=50;
    /**
     * Target of each conversion: receives the scaled nutrients, the serving unit label, and the
     * item count and serving qty reset to 1.
     */
    public NT_FoodBean mFoodObj;

    /**
     * Unscaled source values. Every conversion reads from here and writes into mFoodObj, so
     * choosing servings repeatedly scales from the same base instead of compounding.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Set back to 1 after every conversion, whether it succeeded or not.
     */
    public float CONVERSION_COUNTER = 1.0f;

    /**
     * Convert all values with respect to added serving
     */
    private void convertValuesAsPerServingChoose() {
        // Any exception in here abandons the remaining steps, for example a position outside the
        // list or a null item id. The reset after the catch still runs, so an update that was only
        // partly applied can remain.
        try {
            float calories = 0.0f;
            boolean isCaloriesAvail = false;
            String caloriesObj = mTempFoodObj.getNf_calories();
            // A nutrient counts as available only when it is non-empty and accepted by
            // checkValueOtherThanFloat. Otherwise its flag stays false and its field in mFoodObj
            // is not written later. The same pattern repeats for each nutrient below.
            if (!TextUtils.isEmpty(caloriesObj)
                    && !checkValueOtherThanFloat(caloriesObj)) {
                isCaloriesAvail = true;
                calories = Float.parseFloat(caloriesObj) / 1.0f;
            }
            /** Total Calories **/

            float total_fat = 0.0f;
            boolean isTotFatAvail = false;
            String total_fatObj = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(total_fatObj)
                    && !checkValueOtherThanFloat(total_fatObj)) {
                isTotFatAvail = true;
                total_fat = Float.parseFloat(total_fatObj) / 1.0f;
            }
            /** Total Fat **/

            float saturate_fat = 0.0f;
            boolean issaturate_fatAvail = false;
            String saturate_fatObj = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(saturate_fatObj)
                    && !checkValueOtherThanFloat(saturate_fatObj)) {
                issaturate_fatAvail = true;
                saturate_fat = Float.parseFloat(saturate_fatObj) / 1.0f;
            }
            /** Saturated Fat **/

            float polyunsaturated_fat = 0.0f;
            boolean ispolyunsaturated_fatAvail = false;
            String polyunsaturated_fatObj = mTempFoodObj
                    .getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(polyunsaturated_fatObj)
                    && !checkValueOtherThanFloat(polyunsaturated_fatObj)) {
                ispolyunsaturated_fatAvail = true;
                polyunsaturated_fat = Float.parseFloat(polyunsaturated_fatObj) / 1.0f;
            }
            /** PolyUnSaturated Fat **/

            float monounsaturated_fat = 0.0f;
            boolean ismonounsaturated_fatAvail = false;
            String monounsaturated_fatObj = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(monounsaturated_fatObj)
                    && !checkValueOtherThanFloat(monounsaturated_fatObj)) {
                ismonounsaturated_fatAvail = true;
                monounsaturated_fat = Float.parseFloat(monounsaturated_fatObj) / 1.0f;
            }
            /** monounsaturated Fat **/

            float trans_fat = 0.0f;
            boolean istrans_fatAvail = false;
            String trans_fatObj = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(trans_fatObj)
                    && !checkValueOtherThanFloat(trans_fatObj)) {
                istrans_fatAvail = true;
                trans_fat = Float.parseFloat(trans_fatObj) / 1.0f;
            }
            /** Trans Fat **/

            float cholestrol = 0.0f;
            boolean ischolestrolAvail = false;
            String cholestrolObj = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(cholestrolObj)
                    && !checkValueOtherThanFloat(cholestrolObj)) {
                ischolestrolAvail = true;
                cholestrol = Float.parseFloat(cholestrolObj) / 1.0f;
            }
            /** Cholestrol **/

            float sodium = 0.0f;
            boolean isSodiumAvail = false;
            String sodiumObj = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(sodiumObj)
                    && !checkValueOtherThanFloat(sodiumObj)) {
                isSodiumAvail = true;
                sodium = Float.parseFloat(sodiumObj) / 1.0f;
            }
            /** Sodium **/

            float Protien = 0.0f;
            boolean isProtienAvail = false;
            String ProtienObj = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(ProtienObj)
                    && !checkValueOtherThanFloat(ProtienObj)) {
                isProtienAvail = true;
                Protien = Float.parseFloat(ProtienObj) / 1.0f;
            }
            /** Protien **/

            float Calcium = 0.0f;
            boolean isCalciumAvail = false;
            String CalciumObj = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(CalciumObj)
                    && !checkValueOtherThanFloat(CalciumObj)) {
                isCalciumAvail = true;
                Calcium = Float.parseFloat(CalciumObj) / 1.0f;
            }
            /** Calcium **/

            float Potassium = 0.0f;
            boolean isPotassiumAvail = false;
            String PotassiumObj = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(PotassiumObj)
                    && !checkValueOtherThanFloat(PotassiumObj)) {
                isPotassiumAvail = true;
                Potassium = Float.parseFloat(PotassiumObj) / 1.0f;
            }
            /** Potassium **/

            float sugarAdded = 0.0f;
            boolean isSugarAddedAvail = false;
            String sugarAddedObj = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(sugarAddedObj)
                    && !checkValueOtherThanFloat(sugarAddedObj)) {
                isSugarAddedAvail = true;
                sugarAdded = Float.parseFloat(sugarAddedObj) / 1.0f;
            }
            /** SugarAdded **/

            float sugarAlcohol = 0.0f;
            boolean isSugarAlcoholAvail = false;
            String sugarAlcoholObj = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(sugarAlcoholObj)
                    && !checkValueOtherThanFloat(sugarAlcoholObj)) {
                isSugarAlcoholAvail = true;
                sugarAlcohol = Float.parseFloat(sugarAlcoholObj) / 1.0f;
            }
            /** SugarAlcohol **/

            float NetCarbs = 0.0f;
            boolean isNetCarbsAvail = false;
            String TotalCarbohydrateObj = mTempFoodObj
                    .getNf_total_carbohydrate();
            String DietaryFiberObj = mTempFoodObj.getNf_dietary_fiber();
            String SugarAlcoholObj = mTempFoodObj.getNf_sugar_alcohol();
            // Each net carb part that is empty or fails the check counts as "0", so the
            // subtraction always has three numbers. For example, total 30, fiber 5 and sugar
            // alcohol missing gives 25.
            String TotalCarbohydrateTemp = !TextUtils.isEmpty(TotalCarbohydrateObj) && !checkValueOtherThanFloat(TotalCarbohydrateObj) ? mTempFoodObj
                    .getNf_total_carbohydrate() : "0";
            String DietaryFiberTemp = !TextUtils.isEmpty(DietaryFiberObj) && !checkValueOtherThanFloat(DietaryFiberObj) ? mTempFoodObj
                    .getNf_dietary_fiber() : "0";
            String SugarAlcoholTemp = !TextUtils.isEmpty(SugarAlcoholObj) && !checkValueOtherThanFloat(SugarAlcoholObj) ? mTempFoodObj
                    .getNf_sugar_alcohol() : "0";
            String NetCarbsStr = String.valueOf(Float
                    .parseFloat(TotalCarbohydrateTemp)
                    - Float.parseFloat(DietaryFiberTemp)
                    - Float.parseFloat(SugarAlcoholTemp)); // Subtract Sugar Alcohol
            // Net carbs are derived from the unscaled totals here and scaled once below like every
            // other field, not rebuilt from already scaled parts.
            if (!TextUtils.isEmpty(NetCarbsStr)
                    && !checkValueOtherThanFloat(NetCarbsStr)) {
                isNetCarbsAvail = true;
                NetCarbs = Float.parseFloat(NetCarbsStr) / 1.0f;
            }
            /** NetCarbs **/

            float Iron = 0.0f;
            boolean isIronAvail = false;
            String IronObj = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(IronObj)
                    && !checkValueOtherThanFloat(IronObj)) {
                isIronAvail = true;
                Iron = Float.parseFloat(IronObj) / 1.0f;
            }
            /** Iron **/

            float Folic = 0.0f;
            boolean isFolicAvail = false;
            String FolicObj = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(FolicObj)
                    && !checkValueOtherThanFloat(FolicObj)) {
                isFolicAvail = true;
                Folic = Float.parseFloat(FolicObj) / 1.0f;
            }
            /** Folic **/

            float VitaminA_rae = 0.0f;
            boolean isVitaminA_raeAvail = false;
            String VitaminA_raeObj = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(VitaminA_raeObj)
                    && !checkValueOtherThanFloat(VitaminA_raeObj)) {
                isVitaminA_raeAvail = true;
                VitaminA_rae = Float.parseFloat(VitaminA_raeObj) / 1.0f;
            }
            /** VitaminA_rae **/

            float VitaminC = 0.0f;
            boolean isVitaminCAvail = false;
            String VitaminCObj = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(VitaminCObj)
                    && !checkValueOtherThanFloat(VitaminCObj)) {
                isVitaminCAvail = true;
                VitaminC = Float.parseFloat(VitaminCObj) / 1.0f;
            }
            /** VitaminC **/

            float VitaminD = 0.0f;
            boolean isVitaminDAvail = false;
            String VitaminDObj = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(VitaminDObj)
                    && !checkValueOtherThanFloat(VitaminDObj)) {
                isVitaminDAvail = true;
                VitaminD = Float.parseFloat(VitaminDObj) / 1.0f;
            }
            /** VitaminD **/

            float VitaminE = 0.0f;
            boolean isVitaminEAvail = false;
            String VitaminEObj = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(VitaminEObj)
                    && !checkValueOtherThanFloat(VitaminEObj)) {
                isVitaminEAvail = true;
                VitaminE = Float.parseFloat(VitaminEObj) / 1.0f;
            }
            /** VitaminE **/

            float VitaminK = 0.0f;
            boolean isVitaminKAvail = false;
            String VitaminKObj = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(VitaminKObj)
                    && !checkValueOtherThanFloat(VitaminKObj)) {
                isVitaminKAvail = true;
                VitaminK = Float.parseFloat(VitaminKObj) / 1.0f;
            }
            /** VitaminK **/

            float Thiamin = 0.0f;
            boolean isThiaminAvail = false;
            String ThiaminObj = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(ThiaminObj)
                    && !checkValueOtherThanFloat(ThiaminObj)) {
                isThiaminAvail = true;
                Thiamin = Float.parseFloat(ThiaminObj) / 1.0f;
            }
            /** Thiamin **/

            float Riboflavin = 0.0f;
            boolean isRiboflavinAvail = false;
            String RiboflavinObj = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(RiboflavinObj)
                    && !checkValueOtherThanFloat(RiboflavinObj)) {
                isRiboflavinAvail = true;
                Riboflavin = Float.parseFloat(RiboflavinObj) / 1.0f;
            }
            /** Riboflavin **/

            float Niacin = 0.0f;
            boolean isNiacinAvail = false;
            String NiacinObj = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(NiacinObj)
                    && !checkValueOtherThanFloat(NiacinObj)) {
                isNiacinAvail = true;
                Niacin = Float.parseFloat(NiacinObj) / 1.0f;
            }
            /** Niacin **/

            float Choline = 0.0f;
            boolean isCholineAvail = false;
            String CholineObj = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(CholineObj)
                    && !checkValueOtherThanFloat(CholineObj)) {
                isCholineAvail = true;
                Choline = Float.parseFloat(CholineObj) / 1.0f;
            }
            /** Choline **/

            float Pantothenic = 0.0f;
            boolean isPantothenicAvail = false;
            String PantothenicObj = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(PantothenicObj)
                    && !checkValueOtherThanFloat(PantothenicObj)) {
                isPantothenicAvail = true;
                Pantothenic = Float.parseFloat(PantothenicObj) / 1.0f;
            }
            /** Pantothenic **/

            float VitaminB6 = 0.0f;
            boolean isVitaminB6Avail = false;
            String VitaminB6Obj = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(VitaminB6Obj)
                    && !checkValueOtherThanFloat(VitaminB6Obj)) {
                isVitaminB6Avail = true;
                VitaminB6 = Float.parseFloat(VitaminB6Obj) / 1.0f;
            }
            /** VitaminB6 **/

            float VitaminB6DFE = 0.0f;
            boolean isVitaminB6DFEAvail = false;
            String VitaminB6DFEObj = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(VitaminB6DFEObj)
                    && !checkValueOtherThanFloat(VitaminB6DFEObj)) {
                isVitaminB6DFEAvail = true;
                VitaminB6DFE = Float.parseFloat(VitaminB6DFEObj) / 1.0f;
            }
            /** VitaminB6DFE **/

            float VitaminB12 = 0.0f;
            boolean isVitaminB12Avail = false;
            String VitaminB12Obj = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(VitaminB12Obj)
                    && !checkValueOtherThanFloat(VitaminB12Obj)) {
                isVitaminB12Avail = true;
                VitaminB12 = Float.parseFloat(VitaminB12Obj) / 1.0f;
            }
            /** VitaminB12 **/

            float Retinol = 0.0f;
            boolean isRetinolAvail = false;
            String RetinolObj = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(RetinolObj)
                    && !checkValueOtherThanFloat(RetinolObj)) {
                isRetinolAvail = true;
                Retinol = Float.parseFloat(RetinolObj) / 1.0f;
            }
            /** Retinol **/

            float Phosphorus = 0.0f;
            boolean isPhosphorusAvail = false;
            String PhosphorusObj = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(PhosphorusObj)
                    && !checkValueOtherThanFloat(PhosphorusObj)) {
                isPhosphorusAvail = true;
                Phosphorus = Float.parseFloat(PhosphorusObj) / 1.0f;
            }
            /** Phosphorus **/

            float Magnesium = 0.0f;
            boolean isMagnesiumAvail = false;
            String MagnesiumObj = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(MagnesiumObj)
                    && !checkValueOtherThanFloat(MagnesiumObj)) {
                isMagnesiumAvail = true;
                Magnesium = Float.parseFloat(MagnesiumObj) / 1.0f;
            }
            /** Magnesium **/

            float Zinc = 0.0f;
            boolean isZincAvail = false;
            String ZincObj = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(ZincObj)
                    && !checkValueOtherThanFloat(ZincObj)) {
                isZincAvail = true;
                Zinc = Float.parseFloat(ZincObj) / 1.0f;
            }
            /** Zinc **/

            float Copper = 0.0f;
            boolean isCopperAvail = false;
            String CopperObj = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(CopperObj)
                    && !checkValueOtherThanFloat(CopperObj)) {
                isCopperAvail = true;
                Copper = Float.parseFloat(CopperObj) / 1.0f;
            }
            /** Copper **/

            float Manganese = 0.0f;
            boolean isManganeseAvail = false;
            String ManganeseObj = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(ManganeseObj)
                    && !checkValueOtherThanFloat(ManganeseObj)) {
                isManganeseAvail = true;
                Manganese = Float.parseFloat(ManganeseObj) / 1.0f;
            }
            /** Manganese **/

            float Selenium = 0.0f;
            boolean isSeleniumAvail = false;
            String SeleniumObj = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(SeleniumObj)
                    && !checkValueOtherThanFloat(SeleniumObj)) {
                isSeleniumAvail = true;
                Selenium = Float.parseFloat(SeleniumObj) / 1.0f;
            }
            /** Selenium **/

            float BetaCarotene = 0.0f;
            boolean isBetaCaroteneAvail = false;
            String BetaCaroteneObj = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(BetaCaroteneObj)
                    && !checkValueOtherThanFloat(BetaCaroteneObj)) {
                isBetaCaroteneAvail = true;
                BetaCarotene = Float.parseFloat(BetaCaroteneObj) / 1.0f;
            }
            /** BetaCarotene **/

            float TotalCarbohydrate = 0.0f;
            boolean isTotalCarbohydrateAvail = false;
            String TotalCarbohydrateValObj = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(TotalCarbohydrateValObj)
                    && !checkValueOtherThanFloat(TotalCarbohydrateValObj)) {
                isTotalCarbohydrateAvail = true;
                TotalCarbohydrate = Float.parseFloat(TotalCarbohydrateValObj) / 1.0f;
            }
            /** TotalCarbohydrate **/

            float Sugars = 0.0f;
            boolean isSugarsAvail = false;
            String SugarsObj = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(SugarsObj)
                    && !checkValueOtherThanFloat(SugarsObj)) {
                isSugarsAvail = true;
                Sugars = Float.parseFloat(SugarsObj) / 1.0f;
            }
            /** Sugars **/

            float DietaryFiber = 0.0f;
            boolean isDietaryFiberAvail = false;
            String DietaryFiberValObj = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(DietaryFiberValObj)
                    && !checkValueOtherThanFloat(DietaryFiberValObj)) {
                isDietaryFiberAvail = true;
                DietaryFiber = Float.parseFloat(DietaryFiberValObj) / 1.0f;
            }
            /** DietaryFiber **/

            /** Get Perticular Serving **/

            float PerticularServing = 1.0f;
            try {
                // A missing or non-numeric serving qty falls back to 1, which sends position 0 to
                // the item count split below.
                PerticularServing = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e1) {
            }
            // The unset marker becomes position 0 before either list is indexed. Indexing with 50
            // would throw whenever the list has 50 or fewer entries.
            if (servingsPositionSelected == 50) {
                servingsPositionSelected = 0;
            }
            /** Total Items **/
            float totalItemsAdded = 1.0f;
            float PerticularServingToMultiply = 0.0f;


                // Item ids starting with COMMON or SMART take their serving from
                // myFoodServingsArray and scale by gram ratio. All other items take the label from
                // allServingOptions and scale by the base quantity or per gram. Both lists are
                // indexed by servingsPositionSelected, so that position must be valid for
                // whichever list this branch uses.
                if (!mFoodObj.getItem_id().startsWith("COMMON") && !mFoodObj.getItem_id().startsWith("SMART")) {
                    try {
                        // An unparsable item count stays 1, so with a serving qty of 1 position 0
                        // leaves the values unchanged (factor 1).
                        totalItemsAdded = Float.parseFloat(mTempFoodObj.getNf_totalItem());
                    } catch (Exception e) {
                    }
                    mFoodObj.setNf_serving_size_unit(allServingOptions.get(servingsPositionSelected));
                    // Position 0 does not divide by grams, yet a zero gram weight still leaves the
                    // factor at 0 for every position. Then only the unit label above changes and
                    // no nutrient is rescaled.
                    if (serving_weight_grams != 0.0) {
                        // Position 0 is the food's own serving. With a serving qty of 1, values
                        // are split by the item count, e.g. 300 kcal for 3 items gives 100 kcal.
                        // With a qty of 2 they are halved instead. Any other position gives values
                        // per gram, e.g. 300 kcal over 150 g gives 2 kcal.
                        if (servingsPositionSelected == 0) {
                            if (PerticularServing == 1.0f) {
                                PerticularServingToMultiply = 1.0f / (totalItemsAdded);
                            } else {
                                PerticularServingToMultiply = 1.0f / PerticularServing;
                            }
                        } else {
                            PerticularServingToMultiply = 1.0f / serving_weight_grams;
                        }
                    }
                } else {
                    FoodServingBean mServingObj = myFoodServingsArray.get(servingsPositionSelected);
                    mFoodObj.setNf_serving_size_unit(mServingObj.getServingTypeData());
                    float tmpPer = 0.0f;
                    float tmpServing_weight = mServingObj.getServing_weight();
                    float tmpServing_qty = mServingObj.getServing_qty();
                    if (serving_weight_grams != 0.0) {
                        // The factor is the option's share of the gram weight, then split per unit
                        // of the option. A 30 g option of qty 2 against 120 g gives 30 / 120 / 2 =
                        // 0.125, so 400 kcal becomes 50. A zero qty skips the division and keeps
                        // the plain weight ratio.
                        tmpPer = tmpServing_weight / serving_weight_grams;
                    }
                    PerticularServingToMultiply = tmpPer;
                    if (tmpServing_qty != 0.0) {
                        PerticularServingToMultiply = PerticularServingToMultiply / tmpServing_qty;
                    }
                }

            // A factor of 0 means no usable scale was found. mFoodObj then keeps its previous
            // nutrient values rather than being zeroed, though its unit label has already been
            // changed.
            if (PerticularServingToMultiply != 0.0) {


                /** Set Calories **/
                if (isCaloriesAvail) {
                    // Each setter runs only when its source value was available, so a missing
                    // nutrient leaves the old value in mFoodObj untouched.
                    mFoodObj.setNf_calories(String.valueOf(calories
                            * PerticularServingToMultiply));
                }
                /** Set Total Fat **/
                if (isTotFatAvail) {
                    mFoodObj.setNf_total_fat(String.valueOf(total_fat
                            * PerticularServingToMultiply));
                }
                /** Set Saturate Fat **/
                if (issaturate_fatAvail) {
                    mFoodObj.setNf_saturated_fat(String.valueOf(saturate_fat
                            * PerticularServingToMultiply));
                }
                /** Set PolyUnsaturate Fat **/
                if (ispolyunsaturated_fatAvail) {
                    mFoodObj.setNf_polyunsaturated_fat(String
                            .valueOf(polyunsaturated_fat
                                    * PerticularServingToMultiply));
                }

                /** Set Monounsaturate Fat **/
                if (ismonounsaturated_fatAvail) {
                    mFoodObj.setNf_monounsaturated_fat(String
                            .valueOf(monounsaturated_fat
                                    * PerticularServingToMultiply));
                }

                /** Set Trans Fat **/
                if (istrans_fatAvail) {
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat
                            * PerticularServingToMultiply));
                }
                /** Set Cholesterol **/
                if (ischolestrolAvail) {
                    mFoodObj.setNf_cholesterol(String.valueOf(cholestrol
                            * PerticularServingToMultiply));
                }
                /** Set Sodium **/
                if (isSodiumAvail) {
                    mFoodObj.setNf_sodium(String.valueOf(sodium
                            * PerticularServingToMultiply));
                }
                /** Set Protien **/
                if (isProtienAvail) {
                    mFoodObj.setNf_protein(String.valueOf(Protien
                            * PerticularServingToMultiply));
                }
                /** Set Total Carbohydrate **/
                if (isTotalCarbohydrateAvail) {
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(TotalCarbohydrate
                            * PerticularServingToMultiply));
                }

                /** Set Sugar **/
                if (isSugarsAvail) {
                    mFoodObj.setNf_sugars(String.valueOf(Sugars
                            * PerticularServingToMultiply));
                }

                /** Set Dietary Fiber **/
                if (isDietaryFiberAvail) {
                    mFoodObj.setNf_dietary_fiber(String.valueOf(DietaryFiber
                            * PerticularServingToMultiply));
                }

                /** Set Calcium **/
                if (isCalciumAvail) {
                    mFoodObj.setNf_calcium(String.valueOf(Calcium
                            * PerticularServingToMultiply));
                }
                /** Set Potassium **/
                if (isPotassiumAvail) {
                    mFoodObj.setNf_potassium(String.valueOf(Potassium
                            * PerticularServingToMultiply));
                }
                /** Set SugarAdded **/
                if (isSugarAddedAvail) {
                    mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded
                            * PerticularServingToMultiply));
                }

                /** Set SugarAlcohol **/
                if (isSugarAlcoholAvail) {
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol
                            * PerticularServingToMultiply));
                }

                /** Set NetCarbohydrate **/
                if (isNetCarbsAvail) {
                    mFoodObj.setNf_net_carbs(String.valueOf(NetCarbs
                            * PerticularServingToMultiply));
                }

                /** Set Iron **/
                if (isIronAvail) {
                    mFoodObj.setNf_iron(String.valueOf(Iron
                            * PerticularServingToMultiply));
                }
                /** Set Folic Acid **/
                if (isFolicAvail) {
                    mFoodObj.setNf_folic_acid(String.valueOf(Folic
                            * PerticularServingToMultiply));
                }
                /** Set VitaminA_rae **/
                if (isVitaminA_raeAvail) {
                    mFoodObj.setNf_vitamin_a_rae(String.valueOf(VitaminA_rae
                            * PerticularServingToMultiply));
                }
                /** Set VitaminC **/
                if (isVitaminCAvail) {
                    mFoodObj.setNf_vitamin_c(String.valueOf(VitaminC
                            * PerticularServingToMultiply));
                }
                /** Set VitaminD **/
                if (isVitaminDAvail) {
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(VitaminD
                            * PerticularServingToMultiply));
                }
                /** Set VitaminE **/
                if (isVitaminEAvail) {
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String
                            .valueOf(VitaminE * PerticularServingToMultiply));
                }
                /** Set VitaminK **/
                if (isVitaminKAvail) {
                    mFoodObj.setNf_vitamin_k(String.valueOf(VitaminK
                            * PerticularServingToMultiply));
                }
                /** Set Thiamin **/
                if (isThiaminAvail) {
                    mFoodObj.setNf_thiamin(String.valueOf(Thiamin
                            * PerticularServingToMultiply));
                }
                /** Set Riboflavin **/
                if (isRiboflavinAvail) {
                    mFoodObj.setNf_riboflavin(String.valueOf(Riboflavin
                            * PerticularServingToMultiply));
                }
                /** Set Niacin **/
                if (isNiacinAvail) {
                    mFoodObj.setNf_niacin(String.valueOf(Niacin
                            * PerticularServingToMultiply));
                }
                /** Set Choline **/
                if (isCholineAvail) {
                    mFoodObj.setNf_choline(String.valueOf(Choline
                            * PerticularServingToMultiply));
                }
                /** Set Pantothenic Acid **/
                if (isPantothenicAvail) {
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(Pantothenic
                            * PerticularServingToMultiply));
                }
                /** Set Vitamin B6 **/
                if (isVitaminB6Avail) {
                    mFoodObj.setNf_vitamin_b6(String.valueOf(VitaminB6
                            * PerticularServingToMultiply));
                }
                /** Set Vitamin Folate-DFE **/
                if (isVitaminB6DFEAvail) {
                    mFoodObj.setNf_folate_dfe(String.valueOf(VitaminB6DFE
                            * PerticularServingToMultiply));
                }
                /** Set Vitamin B12 **/
                if (isVitaminB12Avail) {
                    mFoodObj.setNf_vitamin_b12(String.valueOf(VitaminB12
                            * PerticularServingToMultiply));
                }
                /** Set Retinol **/
                if (isRetinolAvail) {
                    mFoodObj.setNf_retinol(String.valueOf(Retinol
                            * PerticularServingToMultiply));
                }
                /** Set Phosphorus **/
                if (isPhosphorusAvail) {
                    mFoodObj.setNf_phosphorus(String.valueOf(Phosphorus
                            * PerticularServingToMultiply));
                }
                /** Set Magnesium **/
                if (isMagnesiumAvail) {
                    mFoodObj.setNf_magnesium(String.valueOf(Magnesium
                            * PerticularServingToMultiply));
                }
                /** Set Zinc **/
                if (isZincAvail) {
                    mFoodObj.setNf_zinc(String.valueOf(Zinc
                            * PerticularServingToMultiply));
                }
                /** Set Copper **/
                if (isCopperAvail) {
                    mFoodObj.setNf_copper(String.valueOf(Copper
                            * PerticularServingToMultiply));
                }
                /** Set Manganese **/
                if (isManganeseAvail) {
                    mFoodObj.setNf_manganese(String.valueOf(Manganese
                            * PerticularServingToMultiply));
                }
                /** Set Selenium **/
                if (isSeleniumAvail) {
                    mFoodObj.setNf_selenium(String.valueOf(Selenium
                            * PerticularServingToMultiply));
                }
                /** Set BetaCarotene **/
                if (isBetaCaroteneAvail) {
                    mFoodObj.setNf_carotene_beta(String.valueOf(BetaCarotene
                            * PerticularServingToMultiply));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure above. The converted values describe one unit of the chosen
        // serving, so item count and serving qty return to 1 before initializeValues.
        CONVERSION_COUNTER = 1.0f;
        mFoodObj.setNf_totalItem("1");
        mFoodObj.setNf_serving_size_qty("1");
        initializeValues();
    }
}
