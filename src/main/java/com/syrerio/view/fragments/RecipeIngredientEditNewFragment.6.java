package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment for editing one recipe ingredient's nutrition values. It listens for focus changes,
 * clicks and wheel picker selections.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener,View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * mFoodObj is rewritten in place by initializeValuesForServingsChange: its nutrients end up
     * per single unit and its serving quantity becomes "1". In the code shown, mTempFoodObj is
     * only read, as the source for net carbs.
     */
    public NT_FoodBean mFoodObj,mTempFoodObj;
    String txtViewHeading="";
    /**
     * Multiplier applied to the per-unit values before display. With 1 the screen shows one unit.
     * Example: 150 calories per unit with a counter of 1.5 shows 225 before rounding.
     */
    public float CONVERSION_COUNTER=1f;
    /**
     * Shows the current CONVERSION_COUNTER as the number of servings.
     */
    private TextView txtViewNumOfServing;
    private TextView txtViewFiberPer,txtViewCarbsPer,txtViewProteinPer;
    /**
     * Editable value fields, one per nutrient, each filled with a rounded scaled result or "N/A".
     */
    private EditText txtViewCalcium, txtViewTotalfat, txtViewSaturated, txtViewMonounSaturated, txtViewPolyunSaturated,
            txtViewTrans, txtViewIron, txtViewCholesterol,txtViewCholine, txtViewNutFacts,
            txtViewSodium, txtViewProtein,
            txtViewFiber, txtViewCarbohydrates, txtViewSugar, txtViewPotassium,
            txtViewSugarAlcohols, txtViewNetCarbs, txtViewAddedSugar, txtViewFolicAcid, txtViewVitaminA, txtViewVitaminC, txtViewVitaminD, txtViewVitaminE,
            txtViewVitaminK, txtViewThiamine, txtViewRiboflavin, txtViewNiacin, txtViewPantothenicAcid, txtViewVitaminB6, txtViewFolateB9, txtViewVitaminB12,
            txtViewRetinol,txtViewCaroteneBeta,txtViewSelenium,txtViewMagnesium,txtViewPhosphorus,txtViewZinc,txtViewCopper,txtViewManganese;

    /**
     * Unit labels shown beside the value fields; they are cleared when the matching value is
     * "N/A".
     */
    private TextView txtViewGramCalcium, txtViewGramTotalFat, txtViewGramSaturatedFat, txtViewGramMonounSaturated, txtViewGramPolyunSaturated,
            txtViewGramTrans, txtViewGramIron, txtViewGramCholesterol,txtViewGramCholine, txtViewGramSodium, txtViewGramProtein,
            txtViewGramFiber, txtViewGramCarbs, txtViewGramSugar, txtViewGramPotassium,
            txtViewGramSugarAlcohols, txtViewGramNetCarbs, txtViewGramAddedSugar, txtViewGramFolicAcid, txtViewGramVitaminA, txtViewGramVitaminC, txtViewGramVitaminD, txtViewGramVitaminE,
            txtViewGramVitaminK, txtViewGramThiamine, txtViewGramRiboflavin, txtViewGramNiacin, txtViewGramPantothenicAcid, txtViewGramVitaminB6, txtViewGramFolateB9, txtViewGramVitaminB12,
            txtViewGramRetinol,txtViewGramCaroteneBeta,txtViewGramSelenium,txtViewGramMagnesium,txtViewGramPhosphorus,txtViewGramZinc,txtViewGramCopper,txtViewGramManganese;

    /**
     * Circle bars for carbs, protein and fiber, each compared against total calories.
     */
    private CircleProgressBar CarbsProgressBar, ProteinProgressBar, fiberProgressBar;
    /**
     * Shows the serving unit, or "N/A" when none is usable.
     */
    private TextView txtViewServingSize;
    /**
     * Takes the nutrient values on mFoodObj, stored for the whole serving quantity, and reduces
     * them to one unit. It then scales them by CONVERSION_COUNTER and fills every field, unit
     * label, progress bar, heading and serving label. Fields without a usable value show "N/A".
     */
    private void initializeValuesForServingsChange() {

        String item_name = mFoodObj.getItem_name();
        // Null, "null", "n/a" and "" (case-insensitive) all become "N/A". getItem_id() below sits
        // outside the try, so it must not return null.
        if (item_name == null || item_name.equalsIgnoreCase("null")
                || item_name.equalsIgnoreCase("n/a") || item_name.equalsIgnoreCase("")) {
            item_name = "N/A";
        }

        String nf_serving_size_qty;
        // mFoodObj's serving quantity is reset to "1" after the try, even when the try fails. A
        // second call then divides by 1, so values already written back are not divided again.
        // Recipe items skip the quantity and always divide by 1.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            nf_serving_size_qty = "1";
        } else {
            nf_serving_size_qty = mFoodObj.getNf_serving_size_qty();
        }

        float numberOfValues;
        // If the quantity is empty or fails the check, the divisor defaults to 1 so values pass
        // through unchanged. A quantity of "0" parses to 0, and float division by it gives
        // Infinity or NaN rather than throwing.
        if (!TextUtils.isEmpty(nf_serving_size_qty) && !checkValueOtherThanFloat(nf_serving_size_qty)) {
            numberOfValues = Float.parseFloat(nf_serving_size_qty);
        } else {
            numberOfValues = 1f;
        }

        // Anything not computed before a failure stays "N/A" (or 0)
        String caloriesResult = "N/A", totalFatResult = "N/A", saturatedFatResult = "N/A", polyFatResult = "N/A",
                monoFatResult = "N/A", transFatResult = "N/A", cholesterolResult = "N/A", sodiumResult = "N/A",
                proteinResult = "N/A", carbsResult = "N/A", sugarResult = "N/A", fiberResult = "N/A",
                calciumResult = "N/A", potassiumResult = "N/A", addedSugarResult = "N/A", sugarAlcholResult = "N/A",
                netCarbsResult = "N/A", ironResult = "N/A", folicAcidResult = "N/A", vitaminAResult = "N/A",
                vitaminCResult = "N/A", vitaminDResult = "N/A", vitaminEResult = "N/A", vitaminKResult = "N/A",
                thiamineResult = "N/A", riboflavinResult = "N/A", niacinResult = "N/A", cholineResult = "N/A",
                pantothenicAcidResult = "N/A", vitaminB6Result = "N/A", folateResult = "N/A", vitaminB12Result = "N/A",
                retinolResult = "N/A", phosphorousResult = "N/A", magnesiumResult = "N/A", zincResult = "N/A",
                copperResult = "N/A", manganeseResult = "N/A", seleniumResult = "N/A", caroteneResult = "N/A";
        // These keep the unscaled-by-rounding float results for the progress bars and circle
        // labels. They stay 0 when the value is missing or an exception happens first.
        float caloriesResultPrc = 0.0f, proteinResultPrc = 0.0f, carbsResultPrc = 0.0f, sugarResultPrc = 0.0f;

        try {
            float nf_saturated_fat = 0.0f, nf_total_fat = 0.0f, nf_total_carbohydrate = 0.0f,
                    nf_calories = 0.0f, nf_monounsaturated_fat = 0f,
                    nf_polyunsaturated_fat = 0f, nf_trans_fatty_acid = 0f, nf_cholesterol = 0f,
                    nf_sodium = 0f, nf_protein = 0f, nf_dietary_fiber = 0f, nf_sugars = 0f,
                    nf_potassium = 0f, nf_calcium = 0f, nf_choline = 0f, nf_sugar_added = 0.0f,
                    nf_sugar_alcohol = 0f, nf_net_carbs = 0f, nf_iron = 0f, nf_folic_acid = 0f, nf_vitamin_a_iu = 0f,
                    nf_vitamin_c = 0f, nf_vitamin_d_mcg = 0f, nf_vitamin_e_alpha_tocopherol = 0f,
                    nf_vitamin_k = 0f, nf_thiamin = 0f, nf_riboflavin = 0f, nf_niacin = 0f,
                    nf_pantothenic_acid = 0f, nf_vitamin_b6 = 0f, nf_folate_dfe = 0f,
                    nf_vitamin_b12 = 0f, nf_retinol = 0f,nf_carotene_beta=0f,nf_selenium=0f,
                    nf_magnesium=0f,nf_phosphorus=0f,nf_zinc=0f,nf_copper=0f,nf_manganese=0f;

            boolean isCaloriesSet = false, isTotalFatSet = false, isSaturatedSet = false,
                    isPolyfatSet = false, isMonofatSet = false, isTransSet = false,
                    isCholesterolSet = false, isSodiumSet = false, isProteinSet = false,
                    isCalciumSet = false,
                    isPotassiumSet = false, isSugarAlcoholsSet = false, isAddedSugarSet = false,
                    isNetCarbsSet = false, isIronSet = false, isFolicAcidSet = false,
                    isVitaminASet = false, isVitaminCSet = false, isVitaminDSet = false,
                    isVitaminESet = false, isVitaminKSet = false, isThiamineSet = false,
                    isRiboflavinSet = false, isNiacinSet = false, isCholineSet = false,
                    isPantothenicAcidSet = false, isVitaminB6Set = false, isFolateSet = false,
                    isVitaminB12Set = false, isRetinolSet = false,isCaroteneSet=false,isSeleniumSet=false,
                    isMagnesiumSet=false,isPhosphorusSet=false,isZincSet=false,isCopperSet=false,
                    isManganeseSet=false;

            // Each nutrient follows the same pattern. An empty value, or one that fails
            // checkValueOtherThanFloat, is skipped and leaves its flag false. Otherwise the value
            // is divided by the quantity and the per-unit figure is written back into mFoodObj.
            // Example: "300" with a quantity of "2" is stored back as "150.0".
            String nfCalories = mFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(nfCalories) && !checkValueOtherThanFloat(nfCalories)) {
                nf_calories = Float.parseFloat(nfCalories);
                nf_calories = nf_calories / numberOfValues;
                isCaloriesSet = true;
                mFoodObj.setNf_calories(String.valueOf(nf_calories));
            }

            String nfTotalFat = mFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(nfTotalFat) && !checkValueOtherThanFloat(nfTotalFat)) {
                nf_total_fat = Float.parseFloat(nfTotalFat);
                nf_total_fat = nf_total_fat / numberOfValues;
                isTotalFatSet = true;
                mFoodObj.setNf_total_fat(String.valueOf(nf_total_fat));
            }

            String nfSaturatedFat = mFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(nfSaturatedFat) && !checkValueOtherThanFloat(nfSaturatedFat)) {
                nf_saturated_fat = Float.parseFloat(nfSaturatedFat);
                nf_saturated_fat = nf_saturated_fat / numberOfValues;
                isSaturatedSet = true;
                mFoodObj.setNf_saturated_fat(String.valueOf(nf_saturated_fat));
            }

            String nfPolyFat = mFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(nfPolyFat) && !checkValueOtherThanFloat(nfPolyFat)) {
                nf_polyunsaturated_fat = Float.parseFloat(nfPolyFat);
                nf_polyunsaturated_fat = nf_polyunsaturated_fat / numberOfValues;
                isPolyfatSet = true;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(nf_polyunsaturated_fat));
            }

            String nfMonoFat = mFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(nfMonoFat) && !checkValueOtherThanFloat(nfMonoFat)) {
                nf_monounsaturated_fat = Float.parseFloat(nfMonoFat);
                nf_monounsaturated_fat = nf_monounsaturated_fat / numberOfValues;
                isMonofatSet = true;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(nf_monounsaturated_fat));
            }

            String nfTransFat = mFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(nfTransFat) && !checkValueOtherThanFloat(nfTransFat)) {
                nf_trans_fatty_acid = Float.parseFloat(nfTransFat);
                nf_trans_fatty_acid = nf_trans_fatty_acid / numberOfValues;
                isTransSet = true;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(nf_trans_fatty_acid));
            }

            String nf_Cholesterol = mFoodObj.getNf_cholesterol();

            if (!TextUtils.isEmpty(nf_Cholesterol) && !checkValueOtherThanFloat(nf_Cholesterol)) {
                nf_cholesterol = Float.parseFloat(nf_Cholesterol);
                nf_cholesterol = nf_cholesterol / numberOfValues;
                isCholesterolSet = true;
                mFoodObj.setNf_cholesterol(String.valueOf(nf_cholesterol));
            }

            String nfSodium = mFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(nfSodium) && !checkValueOtherThanFloat(nfSodium)) {

                nf_sodium = Float.parseFloat(nfSodium);
                nf_sodium = nf_sodium / numberOfValues;
                isSodiumSet = true;
                mFoodObj.setNf_sodium(String.valueOf(nf_sodium));

            }

            String nfProtein = mFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(nfProtein) && !checkValueOtherThanFloat(nfProtein)) {
                nf_protein = Float.parseFloat(nfProtein);
                nf_protein = nf_protein / numberOfValues;
                isProteinSet = true;
                mFoodObj.setNf_protein(String.valueOf(nf_protein));
            }

            String nfCalcium = mFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(nfCalcium) && !checkValueOtherThanFloat(nfCalcium)) {
                nf_calcium = Float.parseFloat(nfCalcium);
                nf_calcium = nf_calcium / numberOfValues;
                isCalciumSet = true;
                mFoodObj.setNf_calcium(String.valueOf(nf_calcium));
            }

            String nfPotassium = mFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(nfPotassium) && !checkValueOtherThanFloat(nfPotassium)) {
                nf_potassium = Float.parseFloat(nfPotassium);
                nf_potassium = nf_potassium / numberOfValues;
                isPotassiumSet = true;
                mFoodObj.setNf_potassium(String.valueOf(nf_potassium));
            }

            String nfSugarAdded = mFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(nfSugarAdded) && !checkValueOtherThanFloat(nfSugarAdded)) {
                nf_sugar_added = Float.parseFloat(nfSugarAdded);
                nf_sugar_added = nf_sugar_added / numberOfValues;
                isAddedSugarSet = true;
                mFoodObj.setNf_sugar_added(String.valueOf(nf_sugar_added));
            }

            String nfSugarAlcohol = mFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(nfSugarAlcohol) && !checkValueOtherThanFloat(nfSugarAlcohol)) {
                nf_sugar_alcohol = Float.parseFloat(nfSugarAlcohol);
                nf_sugar_alcohol = nf_sugar_alcohol / numberOfValues;
                isSugarAlcoholsSet = true;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(nf_sugar_alcohol));

            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol, taken from the original food
            String nfTotalCarbohydrate = (!mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A")
                    && !mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase(""))
                    ? mTempFoodObj.getNf_total_carbohydrate() : "0";

            // These read mTempFoodObj, not mFoodObj, because the fields on mFoodObj may already
            // have been divided by the quantity earlier in this method. Using them here would
            // divide twice.
            String fiberTemp = (!mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A")
                    && !mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase(""))
                    ? mTempFoodObj.getNf_dietary_fiber() : "0";

            String sugarAlcoholTemp = (!mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") &&
                    !mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("")) ?
                    mTempFoodObj.getNf_sugar_alcohol() : "0";

            // Only "N/A" and "" fall back to "0". A null getter result throws in the checks above,
            // and any other non-numeric text throws here. Either way the catch ends the work, and
            // every field handled after this point keeps its default. Example: carbs "30", fiber
            // "8", sugar alcohol "2" gives 20.0; with a quantity of 2 that becomes 10.0 below.
            String netCarbs = String.valueOf((Float.parseFloat(nfTotalCarbohydrate) -
                    Float.parseFloat(fiberTemp)) - Float.parseFloat(sugarAlcoholTemp));

            // netCarbs comes from String.valueOf of a float, so it is never empty; only the
            // checkValueOtherThanFloat test can reject it.
            if (!TextUtils.isEmpty(netCarbs) && !checkValueOtherThanFloat(netCarbs)) {
                nf_net_carbs = Float.parseFloat(netCarbs);
                nf_net_carbs = nf_net_carbs / numberOfValues;
                isNetCarbsSet = true;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_net_carbs));
            }

            String nfIron = mFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(nfIron) && !checkValueOtherThanFloat(nfIron)) {
                nf_iron = Float.parseFloat(nfIron);
                nf_iron = nf_iron / numberOfValues;
                isIronSet = true;
                mFoodObj.setNf_iron(String.valueOf(nf_iron));
            }

            String nfFolicAcid = mFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(nfFolicAcid) && !checkValueOtherThanFloat(nfFolicAcid)) {
                nf_folic_acid = Float.parseFloat(nfFolicAcid);
                nf_folic_acid = nf_folic_acid / numberOfValues;
                isFolicAcidSet = true;
                mFoodObj.setNf_folic_acid(String.valueOf(nf_folic_acid));
            }

            String nfVitaminAiu = mFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(nfVitaminAiu) && !checkValueOtherThanFloat(nfVitaminAiu)) {
                nf_vitamin_a_iu = Float.parseFloat(nfVitaminAiu);
                nf_vitamin_a_iu = nf_vitamin_a_iu / numberOfValues;
                isVitaminASet = true;
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(nf_vitamin_a_iu));
            }

            String nfVitaminC = mFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(nfVitaminC) && !checkValueOtherThanFloat(nfVitaminC)) {
                nf_vitamin_c = Float.parseFloat(nfVitaminC);
                nf_vitamin_c = nf_vitamin_c / numberOfValues;
                isVitaminCSet = true;
                mFoodObj.setNf_vitamin_c(String.valueOf(nf_vitamin_c));
            }

            String nfVitaminDmcg = mFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(nfVitaminDmcg) && !checkValueOtherThanFloat(nfVitaminDmcg)) {
                nf_vitamin_d_mcg = Float.parseFloat(nfVitaminDmcg);
                nf_vitamin_d_mcg = nf_vitamin_d_mcg / numberOfValues;
                isVitaminDSet = true;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nf_vitamin_d_mcg));
            }

            String nfVitaminE = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(nfVitaminE) && !checkValueOtherThanFloat(nfVitaminE)) {
                nf_vitamin_e_alpha_tocopherol = Float.parseFloat(nfVitaminE);
                nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol / numberOfValues;
                isVitaminESet = true;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(nf_vitamin_e_alpha_tocopherol));
            }

            String nfVitaminK = mFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(nfVitaminK) && !checkValueOtherThanFloat(nfVitaminK)) {
                nf_vitamin_k = Float.parseFloat(nfVitaminK);
                nf_vitamin_k = nf_vitamin_k / numberOfValues;
                isVitaminKSet = true;
                mFoodObj.setNf_vitamin_k(String.valueOf(nf_vitamin_k));
            }

            String nfThiamin = mFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(nfThiamin) && !checkValueOtherThanFloat(nfThiamin)) {
                nf_thiamin = Float.parseFloat(nfThiamin);
                nf_thiamin = nf_thiamin / numberOfValues;
                isThiamineSet = true;
                mFoodObj.setNf_thiamin(String.valueOf(nf_thiamin));
            }

            String nfRiboflavin = mFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(nfRiboflavin) && !checkValueOtherThanFloat(nfRiboflavin)) {
                nf_riboflavin = Float.parseFloat(nfRiboflavin);
                nf_riboflavin = nf_riboflavin / numberOfValues;
                isRiboflavinSet = true;
                mFoodObj.setNf_riboflavin(String.valueOf(nf_riboflavin));
            }

            String nfNiacin = mFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(nfNiacin) && !checkValueOtherThanFloat(nfNiacin)) {
                nf_niacin = Float.parseFloat(nfNiacin);
                nf_niacin = nf_niacin / numberOfValues;
                isNiacinSet = true;
                mFoodObj.setNf_niacin(String.valueOf(nf_niacin));
            }

            String nfCholine = mFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(nfCholine) && !checkValueOtherThanFloat(nfCholine)) {
                nf_choline = Float.parseFloat(nfCholine);
                nf_choline = nf_choline / numberOfValues;
                isCholineSet = true;
                mFoodObj.setNf_choline(String.valueOf(nf_choline));
            }

            String nfPantothenicAcid = mFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(nfPantothenicAcid) && !checkValueOtherThanFloat(nfPantothenicAcid)) {
                nf_pantothenic_acid = Float.parseFloat(nfPantothenicAcid);
                nf_pantothenic_acid = nf_pantothenic_acid / numberOfValues;
                isPantothenicAcidSet = true;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nf_pantothenic_acid));
            }

            String nfVitaminB6 = mFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(nfVitaminB6) && !checkValueOtherThanFloat(nfVitaminB6)) {
                nf_vitamin_b6 = Float.parseFloat(nfVitaminB6);
                nf_vitamin_b6 = nf_vitamin_b6 / numberOfValues;
                isVitaminB6Set = true;
                mFoodObj.setNf_vitamin_b6(String.valueOf(nf_vitamin_b6));
            }

            String nfFolateDfe = mFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(nfFolateDfe) && !checkValueOtherThanFloat(nfFolateDfe)) {
                nf_folate_dfe = Float.parseFloat(nfFolateDfe);
                nf_folate_dfe = nf_folate_dfe / numberOfValues;
                isFolateSet = true;
                mFoodObj.setNf_folate_dfe(String.valueOf(nf_folate_dfe));
            }

            String nfVitaminB12 = mFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(nfVitaminB12) && !checkValueOtherThanFloat(nfVitaminB12)) {
                nf_vitamin_b12 = Float.parseFloat(nfVitaminB12);
                nf_vitamin_b12 = nf_vitamin_b12 / numberOfValues;
                isVitaminB12Set = true;
                mFoodObj.setNf_vitamin_b12(String.valueOf(nf_vitamin_b12));
            }

            String nfRetinol = mFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(nfRetinol) && !checkValueOtherThanFloat(nfRetinol)) {
                nf_retinol = Float.parseFloat(nfRetinol);
                nf_retinol = nf_retinol / numberOfValues;
                isRetinolSet = true;
                mFoodObj.setNf_retinol(String.valueOf(nf_retinol));
            }
            //Phosphorus
            String nfPhosphorus = mFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(nfPhosphorus) && !checkValueOtherThanFloat(nfPhosphorus)) {
                nf_phosphorus = Float.parseFloat(nfPhosphorus);
                nf_phosphorus = nf_phosphorus / numberOfValues;
                isPhosphorusSet = true;
                mFoodObj.setNf_phosphorus(String.valueOf(nf_phosphorus));
            }
            //Magnesium
            String nfMagnesium = mFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(nfMagnesium) && !checkValueOtherThanFloat(nfMagnesium)) {
                nf_magnesium = Float.parseFloat(nfMagnesium);
                nf_magnesium = nf_magnesium / numberOfValues;
                isMagnesiumSet = true;
                mFoodObj.setNf_magnesium(String.valueOf(nf_magnesium));
            }
            //Zinc
            String nfZinc = mFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(nfZinc) && !checkValueOtherThanFloat(nfZinc)) {
                nf_zinc = Float.parseFloat(nfZinc);
                nf_zinc = nf_zinc / numberOfValues;
                isZincSet = true;
                mFoodObj.setNf_zinc(String.valueOf(nf_zinc));
            }
            //Copper
            String nfCopper = mFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(nfCopper) && !checkValueOtherThanFloat(nfCopper)) {
                nf_copper = Float.parseFloat(nfCopper);
                nf_copper = nf_copper / numberOfValues;
                isCopperSet = true;
                mFoodObj.setNf_copper(String.valueOf(nf_copper));
            }
            //Manganese
            String nfManganese = mFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(nfManganese) && !checkValueOtherThanFloat(nfManganese)) {
                nf_manganese = Float.parseFloat(nfManganese);
                nf_manganese = nf_manganese / numberOfValues;
                isManganeseSet = true;
                mFoodObj.setNf_manganese(String.valueOf(nf_manganese));
            }
            //Selenium
            String nfSelenium = mFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(nfSelenium) && !checkValueOtherThanFloat(nfSelenium)) {
                nf_selenium = Float.parseFloat(nfSelenium);
                nf_selenium = nf_selenium / numberOfValues;
                isSeleniumSet = true;
                mFoodObj.setNf_selenium(String.valueOf(nf_selenium));
            }
            //Carotene
            String nfCarotene = mFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(nfCarotene) && !checkValueOtherThanFloat(nfCarotene)) {
                nf_carotene_beta = Float.parseFloat(nfCarotene);
                nf_carotene_beta = nf_carotene_beta / numberOfValues;
                isCaroteneSet = true;
                mFoodObj.setNf_carotene_beta(String.valueOf(nf_carotene_beta));
            }


            /* NUTRITION VALUE START*/
            /*Carbs,protein,fiber*/
            String nfTotalCarbohydrateVal = mFoodObj.getNf_total_carbohydrate();
            boolean isTotalCarbsValSet = false;
            if (!TextUtils.isEmpty(nfTotalCarbohydrateVal) && !checkValueOtherThanFloat(nfTotalCarbohydrateVal)) {
                nf_total_carbohydrate = Float.parseFloat(nfTotalCarbohydrateVal);
                nf_total_carbohydrate = nf_total_carbohydrate / numberOfValues;
                isTotalCarbsValSet = true;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(nf_total_carbohydrate));
            }

            String nfSugarVal = mFoodObj.getNf_sugars();
            boolean isSugarValSet = false;
            if (!TextUtils.isEmpty(nfSugarVal) && !checkValueOtherThanFloat(nfSugarVal)) {
                nf_sugars = Float.parseFloat(nfSugarVal);
                nf_sugars = nf_sugars / numberOfValues;
                isSugarValSet = true;
                mFoodObj.setNf_sugars(String.valueOf(nf_sugars));
            }

            String nfFiberVal = mFoodObj.getNf_dietary_fiber();
            boolean isFiberValSet = false;
            if (!TextUtils.isEmpty(nfFiberVal) && !checkValueOtherThanFloat(nfFiberVal)) {
                nf_dietary_fiber = Float.parseFloat(nfFiberVal);
                nf_dietary_fiber = nf_dietary_fiber / numberOfValues;
                isFiberValSet = true;
                mFoodObj.setNf_dietary_fiber(String.valueOf(nf_dietary_fiber));
            }
            // Scale the per-serving values by the conversion counter
            if (isCaloriesSet) {
                // The unrounded calorie total is kept because the carbs, protein and fiber bars
                // are all drawn against it.
                caloriesResultPrc = nf_calories * CONVERSION_COUNTER;
                caloriesResult = roundOneDecimals(caloriesResultPrc);
            }

            if (isTotalFatSet) {
                totalFatResult = roundOneDecimals(nf_total_fat * CONVERSION_COUNTER);
            }

            if (isSaturatedSet) {
                saturatedFatResult = roundOneDecimals(nf_saturated_fat * CONVERSION_COUNTER);
            }
            if (isPolyfatSet) {
                polyFatResult = roundOneDecimals(nf_polyunsaturated_fat * CONVERSION_COUNTER);
            }
            if (isMonofatSet) {
                monoFatResult = roundOneDecimals(nf_monounsaturated_fat * CONVERSION_COUNTER);
            }
            if (isTransSet) {
                transFatResult = roundOneDecimals(nf_trans_fatty_acid * CONVERSION_COUNTER);
            }

            if (isCholesterolSet) {
                cholesterolResult = roundOneDecimals(nf_cholesterol * CONVERSION_COUNTER);
            }
            if (isSodiumSet) {
                sodiumResult = roundOneDecimals(nf_sodium * CONVERSION_COUNTER);
            }

            if (isProteinSet) {
                // Protein, carbs and sugar also keep their unrounded scaled values for the circle
                // labels and progress bars.
                proteinResultPrc = nf_protein * CONVERSION_COUNTER;
                proteinResult = roundOneDecimals(proteinResultPrc);
            }
            if (isTotalCarbsValSet) {
                carbsResultPrc = nf_total_carbohydrate * CONVERSION_COUNTER;
                carbsResult = roundOneDecimals(carbsResultPrc);
            }
            if (isSugarValSet) {
                sugarResultPrc = nf_sugars * CONVERSION_COUNTER;
                sugarResult = roundOneDecimals(sugarResultPrc);
            }
            if (isFiberValSet) {
                fiberResult = roundOneDecimals(nf_dietary_fiber * CONVERSION_COUNTER);
            }
            /* NUTRIENTS VALUE END*/
            if (isCalciumSet) {
                calciumResult = roundOneDecimals(nf_calcium * CONVERSION_COUNTER);
            }
            if (isPotassiumSet) {
                potassiumResult = roundOneDecimals(nf_potassium * CONVERSION_COUNTER);
            }
            if (isAddedSugarSet) {
                addedSugarResult = roundOneDecimals(nf_sugar_added * CONVERSION_COUNTER);
            }
            if (isSugarAlcoholsSet) {
                sugarAlcholResult = roundOneDecimals(nf_sugar_alcohol * CONVERSION_COUNTER);
            }
            if (isNetCarbsSet) {
                netCarbsResult = roundOneDecimals(nf_net_carbs * CONVERSION_COUNTER);
            }
            if (isIronSet) {
                ironResult = roundOneDecimals(nf_iron * CONVERSION_COUNTER);
            }
            if (isFolicAcidSet) {
                folicAcidResult = roundOneDecimals(nf_folic_acid * CONVERSION_COUNTER);
            }
            if (isVitaminASet) {
                vitaminAResult = roundOneDecimals(nf_vitamin_a_iu * CONVERSION_COUNTER);
            }
            if (isVitaminCSet) {
                vitaminCResult = roundOneDecimals(nf_vitamin_c * CONVERSION_COUNTER);
            }
            if (isVitaminDSet) {
                vitaminDResult = roundOneDecimals(nf_vitamin_d_mcg * CONVERSION_COUNTER);
            }
            if (isVitaminESet) {
                vitaminEResult = roundOneDecimals(nf_vitamin_e_alpha_tocopherol * CONVERSION_COUNTER);
            }

            if (isVitaminKSet) {
                vitaminKResult = roundOneDecimals(nf_vitamin_k * CONVERSION_COUNTER);
            }
            if (isThiamineSet) {
                thiamineResult = roundOneDecimals(nf_thiamin * CONVERSION_COUNTER);
            }
            if (isRiboflavinSet) {
                riboflavinResult = roundOneDecimals(nf_riboflavin * CONVERSION_COUNTER);
            }
            if (isNiacinSet) {
                niacinResult = roundOneDecimals(nf_niacin * CONVERSION_COUNTER);
            }
            if (isCholineSet) {
                cholineResult = roundOneDecimals(nf_choline * CONVERSION_COUNTER);
            }
            if (isPantothenicAcidSet) {
                pantothenicAcidResult = roundOneDecimals(nf_pantothenic_acid * CONVERSION_COUNTER);
            }
            if (isVitaminB6Set) {
                vitaminB6Result = roundOneDecimals(nf_vitamin_b6 * CONVERSION_COUNTER);
            }
            if (isFolateSet) {
                folateResult = roundOneDecimals(nf_folate_dfe * CONVERSION_COUNTER);
            }
            if (isVitaminB12Set) {
                vitaminB12Result = roundOneDecimals(nf_vitamin_b12 * CONVERSION_COUNTER);
            }
            if (isRetinolSet) {
                retinolResult = roundOneDecimals(nf_retinol * CONVERSION_COUNTER);
            }

            if (isPhosphorusSet) {
                phosphorousResult = roundOneDecimals(nf_phosphorus * CONVERSION_COUNTER);
            }

            if (isMagnesiumSet) {
                magnesiumResult = roundOneDecimals(nf_magnesium * CONVERSION_COUNTER);
            }

            if (isZincSet) {
                zincResult = roundOneDecimals(nf_zinc * CONVERSION_COUNTER);
            }

            if (isCopperSet) {
                copperResult = roundOneDecimals(nf_copper * CONVERSION_COUNTER);
            }

            if (isManganeseSet) {
                manganeseResult = roundOneDecimals(nf_manganese * CONVERSION_COUNTER);
            }

            if (isSeleniumSet) {
                seleniumResult = roundOneDecimals(nf_selenium * CONVERSION_COUNTER);
            }

            if (isCaroteneSet) {
                caroteneResult = roundOneDecimals(nf_carotene_beta * CONVERSION_COUNTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*Set Grams */

        mFoodObj.setNf_serving_size_qty("1");
        // The fiber circle and its label are driven by the scaled sugar value
        txtViewFiberPer.setText(roundOneDecimals(sugarResultPrc));
        txtViewCarbsPer.setText(roundOneDecimals(carbsResultPrc));
        txtViewProteinPer.setText(roundOneDecimals(proteinResultPrc));

        // Grams of carbs and protein times 4 gives calories, which are passed alongside total
        // calories to each progress bar. Example: 12.5 g becomes 50.
        float carbs = (carbsResultPrc) * 4;
        setProgressInDifferentColors(caloriesResultPrc, CarbsProgressBar, carbs, "carbs");
        float protein = (proteinResultPrc) * 4;
        setProgressInDifferentColors(caloriesResultPrc, ProteinProgressBar, protein, "protein");
        float fiber = (sugarResultPrc) * 4;
        setProgressInDifferentColors(caloriesResultPrc, fiberProgressBar, fiber, "fiber");

        // A result left at "N/A" has its unit label cleared so the field does not show a unit
        // beside "N/A". This method only clears these labels; it never sets them back when a value
        // becomes available again.
        if (totalFatResult.equalsIgnoreCase("N/A"))
            txtViewGramTotalFat.setText("");
        if (saturatedFatResult.equalsIgnoreCase("N/A"))
            txtViewGramSaturatedFat.setText("");
        if (polyFatResult.equalsIgnoreCase("N/A"))
            txtViewGramPolyunSaturated.setText("");
        if (monoFatResult.equalsIgnoreCase("N/A"))
            txtViewGramMonounSaturated.setText("");
        if (transFatResult.equalsIgnoreCase("N/A"))
            txtViewGramTrans.setText("");
        if (cholesterolResult.equalsIgnoreCase("N/A"))
            txtViewGramCholesterol.setText("");
        if (sodiumResult.equalsIgnoreCase("N/A"))
            txtViewGramSodium.setText("");
        if (proteinResult.equalsIgnoreCase("N/A"))
            txtViewGramProtein.setText("");
        if (carbsResult.equalsIgnoreCase("N/A"))
            txtViewGramCarbs.setText("");
        if (sugarResult.equalsIgnoreCase("N/A"))
            txtViewGramSugar.setText("");
        if (fiberResult.equalsIgnoreCase("N/A"))
            txtViewGramFiber.setText("");
        if (calciumResult.equalsIgnoreCase("N/A"))
            txtViewGramCalcium.setText("");
        if (potassiumResult.equalsIgnoreCase("N/A"))
            txtViewGramPotassium.setText("");
        if (addedSugarResult.equalsIgnoreCase("N/A"))
            txtViewGramAddedSugar.setText("");
        if (sugarAlcholResult.equalsIgnoreCase("N/A"))
            txtViewGramSugarAlcohols.setText("");
        if (netCarbsResult.equalsIgnoreCase("N/A"))
            txtViewGramNetCarbs.setText("");
        if (ironResult.equalsIgnoreCase("N/A"))
            txtViewGramIron.setText("");
        if (folicAcidResult.equalsIgnoreCase("N/A"))
            txtViewGramFolicAcid.setText("");
        if (vitaminAResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminA.setText("");
        if (vitaminCResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminC.setText("");
        if (vitaminDResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminD.setText("");
        if (vitaminEResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminE.setText("");
        if (vitaminKResult.equalsIgnoreCase("N/A"))
            txtViewGramVitaminK.setText("");
        if (thiamineResult.equalsIgnoreCase("N/A"))
            txtViewGramThiamine.setText("");
        if (riboflavinResult.equalsIgnoreCase("N/A"))
            txtViewGramRiboflavin.setText("");
        if (niacinResult.equalsIgnoreCase("N/A"))
            txtViewGramNiacin.setText("");
        if (cholineResult.equalsIgnoreCase("N/A"))
            txtViewGramCholine.setText("");
        if (pantothenicAcidResult.equalsIgnoreCase("N/A"))
            txtViewGramPantothenicAcid.setText("");
        if (vitaminB6Result.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB6.setText("");
        if (folateResult.equalsIgnoreCase("N/A"))
            txtViewGramFolateB9.setText("");
        if (vitaminB12Result.equalsIgnoreCase("N/A"))
            txtViewGramVitaminB12.setText("");
        if (retinolResult.equalsIgnoreCase("N/A"))
            txtViewGramRetinol.setText("");
        if (phosphorousResult.equalsIgnoreCase("N/A"))
            txtViewGramPhosphorus.setText("");
        if (magnesiumResult.equalsIgnoreCase("N/A"))
            txtViewGramMagnesium.setText("");
        if (zincResult.equalsIgnoreCase("N/A"))
            txtViewGramZinc.setText("");
        if (copperResult.equalsIgnoreCase("N/A"))
            txtViewGramCopper.setText("");
        if (manganeseResult.equalsIgnoreCase("N/A"))
            txtViewGramManganese.setText("");
        if (seleniumResult.equalsIgnoreCase("N/A"))
            txtViewGramSelenium.setText("");
        if (caroteneResult.equalsIgnoreCase("N/A"))
            txtViewGramCaroteneBeta.setText("");


        // Every value field is written on each call, so stale values from a previous counter are
        // always replaced.
        txtViewTotalfat.setText(String.valueOf(totalFatResult));
        txtViewSaturated.setText(String.valueOf(saturatedFatResult));
        txtViewMonounSaturated.setText(String.valueOf(monoFatResult));
        txtViewPolyunSaturated.setText(String.valueOf(polyFatResult));
        txtViewTrans.setText(String.valueOf(transFatResult));
        txtViewCholesterol.setText(String.valueOf(cholesterolResult));
        txtViewSodium.setText(String.valueOf(sodiumResult));
        txtViewProtein.setText(String.valueOf(proteinResult));
        txtViewCarbohydrates.setText(String.valueOf(carbsResult));
        txtViewSugar.setText(String.valueOf(sugarResult));
        txtViewFiber.setText(String.valueOf(fiberResult));
        txtViewCalcium.setText(String.valueOf(calciumResult));
        txtViewPotassium.setText(String.valueOf(potassiumResult));
        txtViewAddedSugar.setText(String.valueOf(addedSugarResult));
        txtViewSugarAlcohols.setText(String.valueOf(sugarAlcholResult));
        txtViewNetCarbs.setText(String.valueOf(netCarbsResult));
        txtViewIron.setText(String.valueOf(ironResult));
        txtViewFolicAcid.setText(String.valueOf(folicAcidResult));
        txtViewVitaminA.setText(String.valueOf(vitaminAResult));
        txtViewVitaminC.setText(String.valueOf(vitaminCResult));
        txtViewVitaminD.setText(String.valueOf(vitaminDResult));
        txtViewVitaminE.setText(String.valueOf(vitaminEResult));
        txtViewVitaminK.setText(String.valueOf(vitaminKResult));
        txtViewThiamine.setText(String.valueOf(thiamineResult));
        txtViewRiboflavin.setText(String.valueOf(riboflavinResult));
        txtViewNiacin.setText(String.valueOf(niacinResult));
        txtViewCholine.setText(String.valueOf(cholineResult));
        txtViewPantothenicAcid.setText(String.valueOf(pantothenicAcidResult));
        txtViewVitaminB6.setText(String.valueOf(vitaminB6Result));
        txtViewFolateB9.setText(String.valueOf(folateResult));
        txtViewVitaminB12.setText(String.valueOf(vitaminB12Result));
        txtViewRetinol.setText(String.valueOf(retinolResult));
        txtViewPhosphorus.setText(String.valueOf(phosphorousResult));
        txtViewMagnesium.setText(String.valueOf(magnesiumResult));
        txtViewZinc.setText(String.valueOf(zincResult));
        txtViewCopper.setText(String.valueOf(copperResult));
        txtViewManganese.setText(String.valueOf(manganeseResult));
        txtViewSelenium.setText(String.valueOf(seleniumResult));
        txtViewCaroteneBeta.setText(String.valueOf(caroteneResult));

        // The calorie result goes to txtViewNutFacts and is "N/A" when calories were missing or
        // not reached.
        txtViewNutFacts.setText(caloriesResult);

        // txtViewHeading is a plain String field, not a view; it only takes the cleaned item name
        // here.
        txtViewHeading = item_name;

        // The number of servings is shown with two decimals, while nutrient values use one.
        txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));

        String servingUnit;

        hide_keyboard(getActivity());

        String nfServingUnit = mFoodObj.getNf_serving_size_unit();
        // An empty unit, the text "null", or "1" all fall back to "N/A" on the serving label.
        if (!TextUtils.isEmpty(nfServingUnit) && !nfServingUnit.equalsIgnoreCase("null")
                && !nfServingUnit.equalsIgnoreCase("1")) {

            servingUnit = nfServingUnit;
        }else{
            servingUnit = "N/A";
        }

        txtViewServingSize.setText(servingUnit);
    }
}
