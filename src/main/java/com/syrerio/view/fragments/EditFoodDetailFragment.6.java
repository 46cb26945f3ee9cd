/*
 * Rescales a food's nutrient values from the label's serving quantity to a chosen number of
 * servings and writes them into the edit screen. initializeValuesForServingsChange divides each
 * parseable nutrient string in mFoodObj by the serving quantity and writes that per-unit value
 * back into mFoodObj. It then multiplies each value by CONVERSION_COUNTER and formats it for its
 * EditText; a missing value shows "N/A" and clears its unit label. Net carbs are derived from
 * carbohydrate, fiber and sugar alcohol. Three CircleProgressBar views are driven from scaled
 * totals compared with total calories. Because the serving quantity is reset to "1" afterwards, a
 * later call divides by 1 and only the multiplier changes the shown values.
 */
package com.syrerio.view.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment whose fields hold one NT_FoodBean and the views that display its nutrients; by its type
 * it is also a focus-change listener, a click listener and a WheelPicker item-selection listener.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    /**
     * The food being shown. initializeValuesForServingsChange reads its nutrient strings and
     * overwrites them in place with per-unit values, so any other holder of this same object
     * reference sees the rewritten numbers and the serving quantity of "1".
     */
    public NT_FoodBean mFoodObj;
    /**
     * Holds the food name as a plain String; assigning it updates no view.
     */
    String txtViewHeading;
    private TextView txtViewNumOfServing;
    /**
     * Receives the scaled calorie string, or "N/A" when calories are missing; calories have no
     * unit label of their own.
     */
    private EditText txtViewNutFacts;
    /**
     * Show the scaled totals beside the progress bars. They always receive the formatted value of
     * a number, which is 0 for a missing nutrient, and never "N/A".
     */
    private TextView txtViewProteinPer, txtViewCarbsPer, txtViewFiberPer;
    /**
     * Editable nutrient fields; each one is set to a formatted scaled amount or to "N/A".
     */
    private EditText txtViewTotalfat, txtViewSaturated, txtViewMonounSaturated, txtViewPolyunSaturated;
    private EditText txtViewTrans, txtViewCholesterol;
    private EditText txtViewSodium, txtViewCalcium, txtViewPotassium;
    private EditText txtViewProtein, txtViewCarbohydrates, txtViewSugar, txtViewFiber, txtViewAddedSugar, txtViewSugarAlcohols;
    private EditText txtViewIron, txtViewFolicAcid;
    private EditText txtViewVitaminA, txtViewVitaminC, txtViewVitaminD, txtViewVitaminE, txtViewVitaminK, txtViewThiamine;
    private EditText txtViewRiboflavin, txtViewNiacin, txtViewCholine, txtViewPantothenicAcid, txtViewVitaminB6, txtViewFolateB9;
    private EditText txtViewVitaminB12, txtViewRetinol, txtViewPhosphorus, txtViewMagnesium, txtViewZinc, txtViewCopper, txtViewManganese, txtViewSelenium;
    private EditText txtViewCaroteneBeta, txtViewNetCarbs;

    /**
     * Unit labels beside each nutrient field. Every one is cleared when its value is "N/A". Only
     * the labels from potassium onward are given a unit string in this method, so the earlier ones
     * keep whatever text they already had when their value is present.
     */
    private TextView txtViewGramTotalFat, txtViewGramSaturatedFat, txtViewGramMonounSaturated, txtViewGramPolyunSaturated;
    private TextView txtViewGramTrans, txtViewGramCholesterol;
    private TextView txtViewGramSodium, txtViewGramCalcium, txtViewGramPotassium;
    private TextView txtViewGramProtein, txtViewGramCarbs, txtViewGramSugar, txtViewGramFiber;
    private TextView txtViewGramAddedSugar, txtViewGramSugarAlcohols, txtViewGramIron, txtViewGramFolicAcid;
    private TextView txtViewGramVitaminA, txtViewGramVitaminC, txtViewGramVitaminD, txtViewGramVitaminE;
    private TextView txtViewGramVitaminK, txtViewGramThiamine, txtViewGramRiboflavin, txtViewGramNiacin;
    private TextView txtViewGramCholine, txtViewGramPantothenicAcid, txtViewGramVitaminB6, txtViewGramFolateB9;
    private TextView txtViewGramVitaminB12, txtViewGramRetinol, txtViewGramPhosphorus, txtViewGramMagnesium;
    private TextView txtViewGramZinc, txtViewGramCopper, txtViewGramManganese, txtViewGramSelenium, txtViewGramNetCarbs;
    /**
     * Shows the serving size unit, or "N/A" when no usable unit exists.
     */
    private TextView txtViewServingSize;
    /**
     * Circular bars, each fed a nutrient's calorie equivalent together with the calorie total.
     */
    private CircleProgressBar CarbsProgressBar, ProteinProgressBar, fiberProgressBar;

    private TextView txtViewGramCaroteneBeta;
    /**
     * Number of servings chosen. Every per-unit nutrient is multiplied by it, and it is shown
     * through roundTwoDecimals in txtViewNumOfServing. A float field defaults to 0, so an unset
     * counter turns every present nutrient into 0 rather than "N/A".
     */
    public float CONVERSION_COUNTER;
    /**
     * Used here only to look up unit strings; it must be non-null before
     * initializeValuesForServingsChange reaches the unit labels.
     */
    private Context mContext;

    /**
     * Recomputes every nutrient for the current CONVERSION_COUNTER and pushes the results to the
     * views. Inside one try block it runs three passes: parse each value and divide it by the
     * serving quantity, writing the result back into mFoodObj; multiply by the counter; format to
     * strings. After the try it updates labels, fields and progress bars. It touches views, so it
     * must run on the UI thread after every view field and mContext are assigned.
     */
    private void initializeValuesForServingsChange() {
        // A null or empty name, or the text "null" or "n/a" in any case, becomes "N/A". The result
        // only reaches txtViewHeading at the very end.
        String foodName = mFoodObj.getItem_name();
        if (foodName == null || foodName.equalsIgnoreCase("null") || foodName.equalsIgnoreCase("n/a") || foodName.equalsIgnoreCase("")) {
            foodName = "N/A";
        }
        String servingQty;
        // Recipe items skip division by forcing a quantity of 1, so their stored nutrient values
        // are used as they are; other items use the label's serving quantity string.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            servingQty = "1";
        } else {
            servingQty = mFoodObj.getNf_serving_size_qty();
        }
        // Falls back to 1 when the quantity is empty, is rejected by checkValueOtherThanFloat, or
        // throws on parse, so the divisions below never use an unparsed quantity. Example: "2"
        // gives 2.0, while "abc" keeps 1.0 whether the guard or the catch stops it.
        float servingQtyf = 1.0f;

        if (!TextUtils.isEmpty(servingQty) && !checkValueOtherThanFloat(servingQty)) {
            try {
                servingQtyf = Float.parseFloat(servingQty);
            } catch (Exception e) {
                servingQtyf = 1.0f;
            }
        }

        // every value stays "N/A" unless it is rounded before any failure
        String strCalories = "N/A";
        String strTotalFat = "N/A";
        String strsaturatedFat = "N/A";
        String strPolyUnsaturatedFat = "N/A";
        String strMonoUnsaturatedFat = "N/A";
        String strTransFattyAcid = "N/A";
        String strCholesterole = "N/A";
        String strSodium = "N/A";
        String strProtein = "N/A";
        String strCalcium = "N/A";
        String strCarbohydrates = "N/A", strFiber = "N/A", strSugar = "N/A";
        String strPotassium = "N/A";
        String strSugarAdded = "N/A";
        String strSugarAlcohol = "N/A";
        String strNetCarbs = "N/A";
        String strIron = "N/A";
        String strFolicAcid = "N/A";
        String strVitA = "N/A";
        String strVitC = "N/A";
        String strVitD = "N/A";
        String strVitE = "N/A";
        String strVitK = "N/A";
        String strThiamin = "N/A";
        String strRiboflavin = "N/A";
        String strniacin = "N/A";
        String strCholine = "N/A";
        String strPanthoticAcid = "N/A";
        String strVitB6 = "N/A";
        String strFolate = "N/A";
        String strVit_b12 = "N/A";
        String strRetinol = "N/A";
        String strPhosphorus = "N/A";
        String strMagneseum = "N/A";
        String strZinc = "N/A";
        String strCoplper = "N/A";
        String strManganese = "N/A";
        String strSelenium = "N/A";
        String strCaroteneBeta = "N/A";

        // Working amounts. Each holds the per-unit value after the first pass and the scaled total
        // after the second. A missing nutrient is forced back to 0 so that a stale value cannot
        // leak into its display.
        float calories = 0;
        float caloriesPerServing = 0;
        float totalFat = 0;
        float saturatedFat = 0;
        float polyUnsaturatedFat = 0;
        float monoUnsaturatedFat = 0;
        float transFattyAcid = 0;
        float cholesterole = 0;
        float sodium = 0;
        float protein = 0;
        float calcium = 0;
        float carbohydrates = 0;
        float fiber = 0;
        float sugar = 0;
        float potassium = 0;
        float sugarAdded = 0;
        float sugarAlcohol = 0;
        float netCarbs = 0;
        float iron = 0;
        float folicAcid = 0;
        float vitA = 0;
        float vitC = 0;
        float vitD = 0;
        float vitE = 0;
        float vitK = 0;
        float thiamin = 0;
        float riboflavin = 0;
        float niacin = 0;
        float choline = 0;
        float panthoticAcid = 0;
        float vitB6 = 0;
        float folate = 0;
        float vitB12 = 0;
        float retinol = 0;
        float phosphorus = 0;
        float magnesium = 0;
        float zinc = 0;
        float copper = 0;
        float manganese = 0;
        float selenium = 0;
        float caroteneBeta = 0;

        // Scaled totals for protein, carbs and sugar. They are assigned only in the formatting
        // pass, so they stay 0 when the nutrient is missing or an exception fires earlier. They
        // feed the percentage views and the progress bars.
        float proteinServing = 0;
        float carbsServing = 0;
        float sugarServing = 0;
        try {
            // One flag per nutrient records that its string was parsed. The later passes choose
            // between a number and "N/A" by this flag, not by the amount, so a real 0 on the label
            // still shows as a number.
            boolean isCaloriesPresent = false;
            boolean isTotalFatPresent = false;
            boolean isSaturatedFatPresent = false;
            boolean isPolysaturatedFatPresent = false;
            boolean isMonosaturatedFatPresent = false;
            boolean isTransFatPresent = false;
            boolean isCholesterolePresent = false;
            boolean isSodiumPresent = false;
            boolean isCalciumPresent = false;
            boolean isPotassiumPresent = false;
            boolean isAddedsugarsPresent = false;
            boolean isSugarAlocoholPresent = false;
            boolean isNetCrbsPresent = false;
            boolean isIronPresent = false;
            boolean isFolicAcidPresent = false;
            boolean isVitAPresent = false;
            boolean isVitCPresent = false;
            boolean isVitDPresent = false;
            boolean isVitEPresent = false;
            boolean isVitKPresent = false;
            boolean isThiaminPresent = false;
            boolean isRiboflavinPresent = false;
            boolean isNiacinPresent = false;
            boolean isCholinePresent = false;
            boolean isPantothenicAcidPresent = false;
            boolean isVitB6Present = false;
            boolean isFolatePresent = false;
            boolean isVitb12Present = false;
            boolean isRetinolPresent = false;
            boolean isPhosphorousPresent = false;
            boolean isMagnesiumPresent = false;
            boolean isZincPresent = false;
            boolean isCoplePresent = false;
            boolean isManganesePresent = false;
            boolean isSeleniumPresent = false;
            boolean isCaroteneBetaPresent = false;

            boolean isProteinPresent = false;
            boolean isCarbsPresent = false;
            boolean isSugarPresent = false;
            boolean isFiberPresent = false;
            // Calories example: nf_calories "300" with a serving quantity of 2 gives 150, and
            // mFoodObj now holds "150.0" from String.valueOf. A later call parses that string
            // again and divides it by 1.
            if (!TextUtils.isEmpty(mFoodObj.getNf_calories()) && !checkValueOtherThanFloat(mFoodObj.getNf_calories())) {
                String strCal = mFoodObj.getNf_calories();
                caloriesPerServing = Float.parseFloat(strCal);
                caloriesPerServing = caloriesPerServing / servingQtyf;
                mFoodObj.setNf_calories(String.valueOf(caloriesPerServing));
                isCaloriesPresent = true;
            }

            // Each block below follows the same steps: skip an empty or guard-rejected string,
            // parse it, divide by servingQtyf, write the per-unit string back, set the flag. A
            // parse that throws here skips the scaling and formatting passes entirely. Every field
            // then shows "N/A", even though mFoodObj already holds per-unit values for the blocks
            // that completed.
            if (!TextUtils.isEmpty(mFoodObj.getNf_total_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_total_fat())) {
                totalFat = Float.parseFloat(mFoodObj.getNf_total_fat());
                totalFat = totalFat / servingQtyf;
                mFoodObj.setNf_total_fat(String.valueOf(totalFat));
                isTotalFatPresent = true;
            }

            // Saturated fat example: "4" with a quantity of 2 stores "2.0", and with a counter of
            // 3 it later shows the formatted 6.
            if (!TextUtils.isEmpty(mFoodObj.getNf_saturated_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_saturated_fat())) {
                saturatedFat = Float.parseFloat(mFoodObj.getNf_saturated_fat());
                saturatedFat = saturatedFat / servingQtyf;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
                isSaturatedFatPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_polyunsaturated_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_polyunsaturated_fat())) {
                polyUnsaturatedFat = Float.parseFloat(mFoodObj.getNf_polyunsaturated_fat());
                polyUnsaturatedFat = polyUnsaturatedFat / servingQtyf;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyUnsaturatedFat));
                isPolysaturatedFatPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_monounsaturated_fat()) && !checkValueOtherThanFloat(mFoodObj.getNf_monounsaturated_fat())) {
                monoUnsaturatedFat = Float.parseFloat(mFoodObj.getNf_monounsaturated_fat());
                monoUnsaturatedFat = monoUnsaturatedFat / servingQtyf;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monoUnsaturatedFat));
                isMonosaturatedFatPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_trans_fatty_acid()) && !checkValueOtherThanFloat(mFoodObj.getNf_trans_fatty_acid())) {
                transFattyAcid = Float.parseFloat(mFoodObj.getNf_trans_fatty_acid());
                transFattyAcid = transFattyAcid / servingQtyf;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFattyAcid));
                isTransFatPresent = true;
            }

            // Cholesterol and sodium follow the same rule. Their unit labels are only cleared when
            // the value is missing; this method never writes a unit into them.
            if (!TextUtils.isEmpty(mFoodObj.getNf_cholesterol()) && !checkValueOtherThanFloat(mFoodObj.getNf_cholesterol())) {
                cholesterole = Float.parseFloat(mFoodObj.getNf_cholesterol());
                cholesterole = cholesterole / servingQtyf;
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterole));
                isCholesterolePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_sodium()) && !checkValueOtherThanFloat(mFoodObj.getNf_sodium())) {
                sodium = Float.parseFloat(mFoodObj.getNf_sodium());
                sodium = sodium / servingQtyf;
                mFoodObj.setNf_sodium(String.valueOf(sodium));
                isSodiumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_calcium()) && !checkValueOtherThanFloat(mFoodObj.getNf_calcium())) {
                calcium = Float.parseFloat(mFoodObj.getNf_calcium());
                calcium = calcium / servingQtyf;
                mFoodObj.setNf_calcium(String.valueOf(calcium));
                isCalciumPresent = true;
            }

            // Potassium is the first nutrient whose unit label is set here, to the mg string, when
            // its value is present.
            if (!TextUtils.isEmpty(mFoodObj.getNf_potassium()) && !checkValueOtherThanFloat(mFoodObj.getNf_potassium())) {
                potassium = Float.parseFloat(mFoodObj.getNf_potassium());
                potassium = potassium / servingQtyf;
                mFoodObj.setNf_potassium(String.valueOf(potassium));
                isPotassiumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_sugar_added()) && !checkValueOtherThanFloat(mFoodObj.getNf_sugar_added())) {
                sugarAdded = Float.parseFloat(mFoodObj.getNf_sugar_added());
                sugarAdded = sugarAdded / servingQtyf;
                mFoodObj.setNf_sugar_added(String.valueOf(sugarAdded));
                isAddedsugarsPresent = true;
            }

            // Sugar alcohol must be written back before the net-carbs read below, because that
            // read takes the value from mFoodObj rather than from this local variable.
            if (!TextUtils.isEmpty(mFoodObj.getNf_sugar_alcohol()) && !checkValueOtherThanFloat(mFoodObj.getNf_sugar_alcohol())) {
                sugarAlcohol = Float.parseFloat(mFoodObj.getNf_sugar_alcohol());
                sugarAlcohol = sugarAlcohol / servingQtyf;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohol));
                isSugarAlocoholPresent = true;
            }

            // The net-carbs inputs are read here. Total carbohydrate and dietary fiber still hold
            // the label values, because their own blocks run later. Sugar alcohol has already been
            // replaced by its per-unit value above. Moving these reads, or those blocks, changes
            // the result whenever the serving quantity is not 1.
            String crBs = mFoodObj.getNf_total_carbohydrate();
            String df = mFoodObj.getNf_dietary_fiber();
            String sgAlc = mFoodObj.getNf_sugar_alcohol();


            // A missing or guard-rejected input counts as 0, so net carbs can still be computed
            // from whatever parts exist. Example: carbohydrate "30" with no fiber and no sugar
            // alcohol gives 30.
            if (TextUtils.isEmpty(crBs) || checkValueOtherThanFloat(crBs))
                crBs = "0";
            else {
                crBs = mFoodObj.getNf_total_carbohydrate();
            }
            if (TextUtils.isEmpty(df) || checkValueOtherThanFloat(df))
                df = "0";
            else {
                df = mFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(sgAlc) || checkValueOtherThanFloat(sgAlc))
                sgAlc = "0";
            else {
                sgAlc = mFoodObj.getNf_sugar_alcohol();
            }

            // net carbs = total carbohydrate - dietary fiber - sugar alcohol
            float valueSubtract = (Float.parseFloat(crBs) - Float.parseFloat(df));
            // With a quantity of 1, carbohydrate 30, fiber 5 and sugar alcohol 4 give 21. No clamp
            // is applied, so fiber plus sugar alcohol larger than carbohydrate yields a negative
            // value.
            valueSubtract = valueSubtract - Float.parseFloat(sgAlc);
            String strSubtractCarbs = String.valueOf(valueSubtract);

            // String.valueOf on a float never yields an empty string, so this branch depends only
            // on checkValueOtherThanFloat accepting the text. When it does, the difference is
            // divided by servingQtyf and stored as the net carbs of mFoodObj.
            if (!TextUtils.isEmpty(strSubtractCarbs) && !checkValueOtherThanFloat(strSubtractCarbs)) {
                netCarbs = Float.parseFloat((strSubtractCarbs));
                netCarbs = netCarbs / servingQtyf;
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbs));
                isNetCrbsPresent = true;
            }
            // Iron and the nutrients after it play no part in net carbs, so their blocks can move
            // without changing it. An exception in the net-carbs parse still skips all of them.
            if (!TextUtils.isEmpty(mFoodObj.getNf_iron()) && !checkValueOtherThanFloat(mFoodObj.getNf_iron())) {
                iron = Float.parseFloat(mFoodObj.getNf_iron());
                iron = iron / servingQtyf;
                mFoodObj.setNf_iron(String.valueOf(iron));
                isIronPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_folic_acid()) && !checkValueOtherThanFloat(mFoodObj.getNf_folic_acid())) {
                folicAcid = Float.parseFloat(mFoodObj.getNf_folic_acid());
                folicAcid = folicAcid / servingQtyf;
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid));
                isFolicAcidPresent = true;
            }


            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_a_rae()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_a_rae())) {
                vitA = Float.parseFloat(mFoodObj.getNf_vitamin_a_rae());
                vitA = vitA / servingQtyf;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitA));
                isVitAPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_c()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_c())) {
                vitC = Float.parseFloat(mFoodObj.getNf_vitamin_c());
                vitC = vitC / servingQtyf;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitC));
                isVitCPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_d_mcg()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_d_mcg())) {
                vitD = Float.parseFloat(mFoodObj.getNf_vitamin_d_mcg());
                vitD = vitD / servingQtyf;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitD));
                isVitDPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_e_alpha_tocopherol()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_e_alpha_tocopherol())) {
                vitE = Float.parseFloat(mFoodObj.getNf_vitamin_e_alpha_tocopherol());
                vitE = vitE / servingQtyf;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(vitE));
                isVitEPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_k()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_k())) {
                vitK = Float.parseFloat(mFoodObj.getNf_vitamin_k());
                vitK = vitK / servingQtyf;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitK));
                isVitKPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_thiamin()) && !checkValueOtherThanFloat(mFoodObj.getNf_thiamin())) {
                thiamin = Float.parseFloat(mFoodObj.getNf_thiamin());
                thiamin = thiamin / servingQtyf;
                mFoodObj.setNf_thiamin(String.valueOf(thiamin));
                isThiaminPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_riboflavin()) && !checkValueOtherThanFloat(mFoodObj.getNf_riboflavin())) {
                riboflavin = Float.parseFloat(mFoodObj.getNf_riboflavin());
                riboflavin = riboflavin / servingQtyf;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin));
                isRiboflavinPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_niacin()) && !checkValueOtherThanFloat(mFoodObj.getNf_niacin())) {
                niacin = Float.parseFloat(mFoodObj.getNf_niacin());
                niacin = niacin / servingQtyf;
                mFoodObj.setNf_niacin(String.valueOf(niacin));
                isNiacinPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_choline()) && !checkValueOtherThanFloat(mFoodObj.getNf_choline())) {
                choline = Float.parseFloat(mFoodObj.getNf_choline());
                choline = choline / servingQtyf;
                mFoodObj.setNf_choline(String.valueOf(choline));
                isCholinePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_pantothenic_acid()) && !checkValueOtherThanFloat(mFoodObj.getNf_pantothenic_acid())) {
                panthoticAcid = Float.parseFloat(mFoodObj.getNf_pantothenic_acid());
                panthoticAcid = panthoticAcid / servingQtyf;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(panthoticAcid));
                isPantothenicAcidPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_b6()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_b6())) {
                vitB6 = Float.parseFloat(mFoodObj.getNf_vitamin_b6());
                vitB6 = vitB6 / servingQtyf;
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitB6));
                isVitB6Present = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_folate_dfe()) && !checkValueOtherThanFloat(mFoodObj.getNf_folate_dfe())) {
                folate = Float.parseFloat(mFoodObj.getNf_folate_dfe());
                folate = folate / servingQtyf;
                mFoodObj.setNf_folate_dfe(String.valueOf(folate));
                isFolatePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_vitamin_b12()) && !checkValueOtherThanFloat(mFoodObj.getNf_vitamin_b12())) {
                vitB12 = Float.parseFloat(mFoodObj.getNf_vitamin_b12());
                vitB12 = vitB12 / servingQtyf;
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitB12));
                isVitb12Present = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_retinol()) && !checkValueOtherThanFloat(mFoodObj.getNf_retinol())) {
                retinol = Float.parseFloat(mFoodObj.getNf_retinol());
                retinol = retinol / servingQtyf;
                mFoodObj.setNf_retinol(String.valueOf(retinol));
                isRetinolPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_phosphorus()) && !checkValueOtherThanFloat(mFoodObj.getNf_phosphorus())) {
                phosphorus = Float.parseFloat(mFoodObj.getNf_phosphorus());
                phosphorus = phosphorus / servingQtyf;
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
                isPhosphorousPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_magnesium()) && !checkValueOtherThanFloat(mFoodObj.getNf_magnesium())) {
                magnesium = Float.parseFloat(mFoodObj.getNf_magnesium());
                magnesium = magnesium / servingQtyf;
                mFoodObj.setNf_magnesium(String.valueOf(magnesium));
                isMagnesiumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_zinc()) && !checkValueOtherThanFloat(mFoodObj.getNf_zinc())) {
                zinc = Float.parseFloat(mFoodObj.getNf_zinc());
                zinc = zinc / servingQtyf;
                mFoodObj.setNf_zinc(String.valueOf(zinc));
                isZincPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_copper()) && !checkValueOtherThanFloat(mFoodObj.getNf_copper())) {
                copper = Float.parseFloat(mFoodObj.getNf_copper());
                copper = copper / servingQtyf;
                mFoodObj.setNf_copper(String.valueOf(copper));
                isCoplePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_manganese()) && !checkValueOtherThanFloat(mFoodObj.getNf_manganese())) {
                manganese = Float.parseFloat(mFoodObj.getNf_manganese());
                manganese = manganese / servingQtyf;
                mFoodObj.setNf_manganese(String.valueOf(manganese));
                isManganesePresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_selenium()) && !checkValueOtherThanFloat(mFoodObj.getNf_selenium())) {
                selenium = Float.parseFloat(mFoodObj.getNf_selenium());
                selenium = selenium / servingQtyf;
                mFoodObj.setNf_selenium(String.valueOf(selenium));
                isSeleniumPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_carotene_beta()) && !checkValueOtherThanFloat(mFoodObj.getNf_carotene_beta())) {
                caroteneBeta = Float.parseFloat(mFoodObj.getNf_carotene_beta());
                caroteneBeta = caroteneBeta / servingQtyf;
                mFoodObj.setNf_carotene_beta(String.valueOf(caroteneBeta));
                isCaroteneBetaPresent = true;
            }

            // Protein, carbohydrate and sugar flags also decide later whether the progress-bar
            // inputs receive values or stay 0.
            if (!TextUtils.isEmpty(mFoodObj.getNf_protein()) && !checkValueOtherThanFloat(mFoodObj.getNf_protein())) {
                String strProteinTemp = mFoodObj.getNf_protein();
                protein = Float.parseFloat(strProteinTemp);
                protein = protein / servingQtyf;
                mFoodObj.setNf_protein(String.valueOf(protein));
                isProteinPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_total_carbohydrate()) && !checkValueOtherThanFloat(mFoodObj.getNf_total_carbohydrate())) {
                carbohydrates = Float.parseFloat(mFoodObj.getNf_total_carbohydrate());
                carbohydrates = carbohydrates / servingQtyf;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrates));
                isCarbsPresent = true;
            }

            if (!TextUtils.isEmpty(mFoodObj.getNf_sugars()) && !checkValueOtherThanFloat(mFoodObj.getNf_sugars())) {
                sugar = Float.parseFloat(mFoodObj.getNf_sugars());
                sugar = sugar / servingQtyf;
                mFoodObj.setNf_sugars(String.valueOf(sugar));
                isSugarPresent = true;
            }

            // Fiber is overwritten only after it has already fed net carbs. Its scaled total
            // appears only in txtViewFiber.
            if (!TextUtils.isEmpty(mFoodObj.getNf_dietary_fiber()) && !checkValueOtherThanFloat(mFoodObj.getNf_dietary_fiber())) {
                fiber = Float.parseFloat(mFoodObj.getNf_dietary_fiber());
                fiber = fiber / servingQtyf;
                mFoodObj.setNf_dietary_fiber(String.valueOf(fiber));
                isFiberPresent = true;
            }

            // Second pass: a present nutrient becomes its per-unit value times CONVERSION_COUNTER,
            // and an absent one is reset to 0. Example: 150 calories per unit with a counter of
            // 1.5 gives 225.
            if (isCaloriesPresent)
                calories = caloriesPerServing * CONVERSION_COUNTER;
            else {
                calories = 0;
            }

            if (isTotalFatPresent)
                totalFat = totalFat * CONVERSION_COUNTER;
            else {
                totalFat = 0;
            }
            if (isSaturatedFatPresent)
                saturatedFat = saturatedFat * CONVERSION_COUNTER;
            else {
                saturatedFat = 0;
            }
            if (isPolysaturatedFatPresent)
                polyUnsaturatedFat = polyUnsaturatedFat * CONVERSION_COUNTER;
            else {
                polyUnsaturatedFat = 0;
            }
            if (isMonosaturatedFatPresent)
                monoUnsaturatedFat = monoUnsaturatedFat * CONVERSION_COUNTER;
            else {
                monoUnsaturatedFat = 0;
            }
            if (isTransFatPresent)
                transFattyAcid = transFattyAcid * CONVERSION_COUNTER;
            else {
                transFattyAcid = 0;
            }
            if (isCholesterolePresent)
                cholesterole = cholesterole * CONVERSION_COUNTER;
            else {
                cholesterole = 0;
            }
            if (isSodiumPresent)
                sodium = sodium * CONVERSION_COUNTER;
            else {
                sodium = 0;
            }
            if (isProteinPresent) {
                protein = protein * CONVERSION_COUNTER;
            } else {
                protein = 0;
            }
            if (isCarbsPresent) {
                carbohydrates = carbohydrates * CONVERSION_COUNTER;
            } else {
                carbohydrates = 0;
            }
            if (isSugarPresent) {
                sugar = sugar * CONVERSION_COUNTER;
            } else {
                sugar = 0;
            }
            if (isFiberPresent) {
                fiber = fiber * CONVERSION_COUNTER;
            } else {
                fiber = 0;
            }

            if (isCalciumPresent)
                calcium = calcium * CONVERSION_COUNTER;
            else {
                calcium = 0;
            }
            if (isPotassiumPresent)
                potassium = potassium * CONVERSION_COUNTER;
            else {
                potassium = 0;
            }

            if (isAddedsugarsPresent)
                sugarAdded = sugarAdded * CONVERSION_COUNTER;
            else {
                sugarAdded = 0;
            }
            if (isSugarAlocoholPresent)
                sugarAlcohol = sugarAlcohol * CONVERSION_COUNTER;
            else {
                sugarAlcohol = 0;
            }

            // Net carbs are scaled like the rest, so 21 per unit with two servings becomes 42.
            if (isNetCrbsPresent)
                netCarbs = netCarbs * CONVERSION_COUNTER;
            else {
                netCarbs = 0;
            }

            if (isIronPresent)
                iron = iron * CONVERSION_COUNTER;
            else {
                iron = 0;
            }

            if (isFolicAcidPresent)
                folicAcid = folicAcid * CONVERSION_COUNTER;
            else {
                folicAcid = 0;
            }
            if (isVitAPresent)
                vitA = vitA * CONVERSION_COUNTER;
            else {
                vitA = 0;
            }
            if (isVitCPresent)
                vitC = vitC * CONVERSION_COUNTER;
            else {
                vitC = 0;
            }
            if (isVitDPresent)
                vitD = vitD * CONVERSION_COUNTER;
            else {
                vitD = 0;
            }
            if (isVitEPresent)
                vitE = vitE * CONVERSION_COUNTER;
            else {
                vitE = 0;
            }
            if (isVitKPresent)
                vitK = vitK * CONVERSION_COUNTER;
            else {
                vitK = 0;
            }
            if (isThiaminPresent)
                thiamin = thiamin * CONVERSION_COUNTER;
            else {
                thiamin = 0;
            }
            if (isRiboflavinPresent)
                riboflavin = riboflavin * CONVERSION_COUNTER;
            else {
                riboflavin = 0;
            }
            if (isNiacinPresent)
                niacin = niacin * CONVERSION_COUNTER;
            else {
                niacin = 0;
            }
            if (isCholinePresent)
                choline = choline * CONVERSION_COUNTER;
            else {
                choline = 0;
            }
            if (isPantothenicAcidPresent)
                panthoticAcid = panthoticAcid * CONVERSION_COUNTER;
            else {
                panthoticAcid = 0;
            }
            if (isVitB6Present)
                vitB6 = vitB6 * CONVERSION_COUNTER;
            else {
                vitB6 = 0;
            }
            if (isFolatePresent)
                folate = folate * CONVERSION_COUNTER;
            else {
                folate = 0;
            }
            if (isVitb12Present)
                vitB12 = vitB12 * CONVERSION_COUNTER;
            else {
                vitB12 = 0;
            }
            if (isRetinolPresent)
                retinol = retinol * CONVERSION_COUNTER;
            else {
                retinol = 0;
            }
            if (isPhosphorousPresent)
                phosphorus = phosphorus * CONVERSION_COUNTER;
            else {
                phosphorus = 0;
            }
            if (isMagnesiumPresent)
                magnesium = magnesium * CONVERSION_COUNTER;
            else {
                magnesium = 0;
            }
            if (isZincPresent)
                zinc = zinc * CONVERSION_COUNTER;
            else {
                zinc = 0;
            }
            if (isCoplePresent)
                copper = copper * CONVERSION_COUNTER;
            else {
                copper = 0;
            }
            if (isManganesePresent)
                manganese = manganese * CONVERSION_COUNTER;
            else {
                manganese = 0;
            }
            if (isSeleniumPresent)
                selenium = selenium * CONVERSION_COUNTER;
            else {
                selenium = 0;
            }
            if (isCaroteneBetaPresent)
                caroteneBeta = caroteneBeta * CONVERSION_COUNTER;
            else {
                caroteneBeta = 0;
            }

            // Third pass: present nutrients are turned into text by roundOneDecimals, and absent
            // ones keep "N/A". The else branches only restate the initial value.
            if (isCaloriesPresent)
                strCalories = roundOneDecimals(calories);
            else {
                strCalories = "N/A";
            }
            if (isTotalFatPresent)
                strTotalFat = roundOneDecimals(totalFat);
            else {
                strTotalFat = "N/A";
            }
            if (isSaturatedFatPresent)
                strsaturatedFat = roundOneDecimals(saturatedFat);
            else {
                strsaturatedFat = "N/A";
            }
            if (isPolysaturatedFatPresent)
                strPolyUnsaturatedFat = roundOneDecimals(polyUnsaturatedFat);
            else {
                strPolyUnsaturatedFat = "N/A";
            }
            if (isMonosaturatedFatPresent)
                strMonoUnsaturatedFat = roundOneDecimals(monoUnsaturatedFat);
            else {
                strMonoUnsaturatedFat = "N/A";
            }
            if (isTransFatPresent)
                strTransFattyAcid = roundOneDecimals(transFattyAcid);
            else {
                strTransFattyAcid = "N/A";
            }
            if (isCholesterolePresent)
                strCholesterole = roundOneDecimals(cholesterole);
            else {
                strCholesterole = "N/A";
            }
            if (isSodiumPresent)
                strSodium = roundOneDecimals(sodium);
            else {
                strSodium = "N/A";
            }
            // Protein, carbs and sugar also copy their scaled totals into the progress inputs,
            // inside the same branch that formats them.
            if (isProteinPresent) {
                proteinServing = protein;
                strProtein = roundOneDecimals(protein);
            } else {
                strProtein = "N/A";
            }
            if (isCarbsPresent) {
                carbsServing = carbohydrates;
                strCarbohydrates = roundOneDecimals(carbohydrates);
            } else {
                strCarbohydrates = "N/A";
            }
            if (isSugarPresent) {
                sugarServing = sugar;
                strSugar = roundOneDecimals(sugar);
            } else {
                strSugar = "N/A";
            }
            if (isFiberPresent)
                strFiber = roundOneDecimals(fiber);
            else {
                strFiber = "N/A";
            }
            if (isCalciumPresent)
                strCalcium = roundOneDecimals(calcium);
            else {
                strCalcium = "N/A";
            }
            if (isPotassiumPresent)
                strPotassium = roundOneDecimals(potassium);
            else {
                strPotassium = "N/A";
            }
            if (isAddedsugarsPresent)
                strSugarAdded = roundOneDecimals(sugarAdded);
            else {
                strSugarAdded = "N/A";
            }
            if (isSugarAlocoholPresent)
                strSugarAlcohol = roundOneDecimals(sugarAlcohol);
            else {
                strSugarAlcohol = "N/A";
            }
            // Net carbs show "N/A" only when the computed difference is rejected by the guard, not
            // when its inputs are missing, because missing inputs were already replaced by 0.
            if (isNetCrbsPresent)
                strNetCarbs = roundOneDecimals(netCarbs);
            else {
                strNetCarbs = "N/A";
            }
            if (isIronPresent)
                strIron = roundOneDecimals(iron);
            else {
                strIron = "N/A";
            }
            if (isFolicAcidPresent)
                strFolicAcid = roundOneDecimals(folicAcid);
            else {
                strFolicAcid = "N/A";
            }
            if (isVitAPresent)
                strVitA = roundOneDecimals(vitA);
            else {
                strVitA = "N/A";
            }
            if (isVitCPresent)
                strVitC = roundOneDecimals(vitC);
            else {
                strVitC = "N/A";
            }
            if (isVitDPresent)
                strVitD = roundOneDecimals(vitD);
            else {
                strVitD = "N/A";
            }
            if (isVitEPresent)
                strVitE = roundOneDecimals(vitE);
            else {
                strVitE = "N/A";
            }
            if (isVitKPresent)
                strVitK = roundOneDecimals(vitK);
            else {
                strVitK = "N/A";
            }
            if (isThiaminPresent)
                strThiamin = roundOneDecimals(thiamin);
            else {
                strThiamin = "N/A";
            }
            if (isRiboflavinPresent)
                strRiboflavin = roundOneDecimals(riboflavin);
            else {
                strRiboflavin = "N/A";
            }
            if (isNiacinPresent)
                strniacin = roundOneDecimals(niacin);
            else {
                strniacin = "N/A";
            }
            if (isCholinePresent)
                strCholine = roundOneDecimals(choline);
            else {
                strCholine = "N/A";
            }
            if (isPantothenicAcidPresent)
                strPanthoticAcid = roundOneDecimals(panthoticAcid);
            else {
                strPanthoticAcid = "N/A";
            }
            if (isVitB6Present)
                strVitB6 = roundOneDecimals(vitB6);
            else {
                strVitB6 = "N/A";
            }
            if (isFolatePresent)
                strFolate = roundOneDecimals(folate);
            else {
                strFolate = "N/A";
            }
            if (isVitb12Present)
                strVit_b12 = roundOneDecimals(vitB12);
            else {
                strVit_b12 = "N/A";
            }
            if (isRetinolPresent)
                strRetinol = roundOneDecimals(retinol);
            else {
                strRetinol = "N/A";
            }
            if (isPhosphorousPresent)
                strPhosphorus = roundOneDecimals(phosphorus);
            else {
                strPhosphorus = "N/A";
            }
            if (isMagnesiumPresent)
                strMagneseum = roundOneDecimals(magnesium);
            else {
                strMagneseum = "N/A";
            }
            if (isZincPresent)
                strZinc = roundOneDecimals(zinc);
            else {
                strZinc = "N/A";
            }
            if (isCoplePresent)
                strCoplper = roundOneDecimals(copper);
            else {
                strCoplper = "N/A";
            }
            if (isManganesePresent)
                strManganese = roundOneDecimals(manganese);
            else {
                strManganese = "N/A";
            }
            if (isSeleniumPresent)
                strSelenium = roundOneDecimals(selenium);
            else {
                strSelenium = "N/A";
            }
            if (isCaroteneBetaPresent)
                strCaroteneBeta = roundOneDecimals(caroteneBeta);
            else {
                strCaroteneBeta = "N/A";
            }

        } catch (Exception e) {
            // values rounded before the failure are kept, the rest stay "N/A"
            e.printStackTrace();
        }


        // Resetting the quantity to "1" makes the per-unit values just written into mFoodObj the
        // new baseline. Calling this method again for a different counter therefore divides by 1
        // instead of shrinking the values a second time. The reset runs even after a caught
        // exception, when only the blocks before the failure were written back.
        mFoodObj.setNf_serving_size_qty("1");


        // the fiber percentage and progress bar are fed from the sugar serving
        txtViewFiberPer.setText(roundOneDecimals(sugarServing));
        // Each percentage view gets the formatted scaled total, which is the formatted 0 for a
        // missing nutrient, since these inputs default to 0.
        txtViewCarbsPer.setText(roundOneDecimals(carbsServing));
        txtViewProteinPer.setText(roundOneDecimals(proteinServing));

        // Multiplying grams by 4 turns each total into calories so it can be set against the
        // calorie total. Example: 20 g of carbs with 200 calories passes 80 and 200. When calories
        // are missing, 0 is passed as the calorie total.
        setProgressInDifferentColors(calories, CarbsProgressBar, carbsServing * 4, "carbs");
        setProgressInDifferentColors(calories, ProteinProgressBar, proteinServing * 4, "protein");
        setProgressInDifferentColors(calories, fiberProgressBar, sugarServing * 4, "fiber");

        // A missing nutrient clears its unit label so that "N/A" stands alone in the field.
        if (strTotalFat.equalsIgnoreCase("N/A")) {
            txtViewGramTotalFat.setText("");
        }
        if (strsaturatedFat.equalsIgnoreCase("N/A")) {
            txtViewGramSaturatedFat.setText("");
        }
        if (strPolyUnsaturatedFat.equalsIgnoreCase("N/A")) {
            txtViewGramPolyunSaturated.setText("");
        }
        if (strMonoUnsaturatedFat.equalsIgnoreCase("N/A")) {
            txtViewGramMonounSaturated.setText("");
        }
        if (strTransFattyAcid.equalsIgnoreCase("N/A")) {
            txtViewGramTrans.setText("");
        }
        if (strCholesterole.equalsIgnoreCase("N/A")) {
            txtViewGramCholesterol.setText("");
        }
        if (strSodium.equalsIgnoreCase("N/A")) {
            txtViewGramSodium.setText("");
        }

        if (strProtein.equalsIgnoreCase("N/A")) {
            txtViewGramProtein.setText("");
        }
        if (strCarbohydrates.equalsIgnoreCase("N/A")) {
            txtViewGramCarbs.setText("");
        }

        if (strSugar.equalsIgnoreCase("N/A")) {
            txtViewGramSugar.setText("");
        }

        if (strFiber.equalsIgnoreCase("N/A")) {
            txtViewGramFiber.setText("");
        }

        if (strCalcium.equalsIgnoreCase("N/A")) {
            txtViewGramCalcium.setText("");
        }

        // From potassium onward each label is either cleared for "N/A" or set from a string
        // resource through mContext. Potassium, iron, vitamin C, vitamin E, thiamine, riboflavin,
        // niacin, choline, pantothenic acid, vitamin B6, phosphorus, magnesium, zinc, copper and
        // manganese use the mg string.
        if (strPotassium.equalsIgnoreCase("N/A")) {
            txtViewGramPotassium.setText("");
        } else {
            txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strSugarAdded.equalsIgnoreCase("N/A")) {
            txtViewGramAddedSugar.setText("");
        } else {
            txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (strSugarAlcohol.equalsIgnoreCase("N/A")) {
            txtViewGramSugarAlcohols.setText("");
        } else {
            txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (strNetCarbs.equalsIgnoreCase("N/A")) {
            txtViewGramNetCarbs.setText("");
        } else {
            txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (strIron.equalsIgnoreCase("N/A")) {
            txtViewGramIron.setText("");
        } else {
            txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
        }

        // Folic acid, vitamin A, vitamin K, folate, vitamin B12, retinol, selenium and beta
        // carotene use the mcg string. Added sugar, sugar alcohol and net carbs use the g string.
        if (strFolicAcid.equalsIgnoreCase("N/A")) {
            txtViewGramFolicAcid.setText("");
        } else {
            txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
        }
        if (strVitA.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminA.setText("");
        } else {
            txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
        }

        if (strVitC.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminC.setText("");
        } else {
            txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
        }
        // Vitamin D is the only nutrient labeled with the iu string.
        if (strVitD.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminD.setText("");
        } else {
            txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
        }

        if (strVitE.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminE.setText("");
        } else {
            txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strVitK.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminK.setText("");
        } else {
            txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
        }

        if (strThiamin.equalsIgnoreCase("N/A")) {
            txtViewGramThiamine.setText("");
        } else {
            txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strRiboflavin.equalsIgnoreCase("N/A")) {
            txtViewGramRiboflavin.setText("");
        } else {
            txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strniacin.equalsIgnoreCase("N/A")) {
            txtViewGramNiacin.setText("");
        } else {
            txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (strCholine.equalsIgnoreCase("N/A")) {
            txtViewGramCholine.setText("");
        } else {
            txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strPanthoticAcid.equalsIgnoreCase("N/A")) {
            txtViewGramPantothenicAcid.setText("");
        } else {
            txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strVitB6.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB6.setText("");
        } else {
            txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strFolate.equalsIgnoreCase("N/A")) {
            txtViewGramFolateB9.setText("");
        } else {
            txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
        }
        if (strVit_b12.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB12.setText("");
        } else {
            txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
        }

        if (strRetinol.equalsIgnoreCase("N/A")) {
            txtViewGramRetinol.setText("");
        } else {
            txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
        }
        if (strPhosphorus.equalsIgnoreCase("N/A")) {
            txtViewGramPhosphorus.setText("");
        } else {
            txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strMagneseum.equalsIgnoreCase("N/A")) {
            txtViewGramMagnesium.setText("");
        } else {
            txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strZinc.equalsIgnoreCase("N/A")) {
            txtViewGramZinc.setText("");
        } else {
            txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (strCoplper.equalsIgnoreCase("N/A")) {
            txtViewGramCopper.setText("");
        } else {
            txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strManganese.equalsIgnoreCase("N/A")) {
            txtViewGramManganese.setText("");
        } else {
            txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
        }

        if (strSelenium.equalsIgnoreCase("N/A")) {
            txtViewGramSelenium.setText("");
        } else {
            txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
        }
        if (strCaroteneBeta.equalsIgnoreCase("N/A")) {
            txtViewGramCaroteneBeta.setText("");
        } else {
            txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
        }


        // Field texts are written after the labels, each with its formatted string or "N/A".
        txtViewTotalfat.setText(strTotalFat);
        txtViewSaturated.setText(strsaturatedFat);
        txtViewMonounSaturated.setText(strMonoUnsaturatedFat);
        txtViewPolyunSaturated.setText(strPolyUnsaturatedFat);
        txtViewTrans.setText(strTransFattyAcid);
        txtViewCholesterol.setText(strCholesterole);
        txtViewSodium.setText(strSodium);
        txtViewProtein.setText(strProtein);
        txtViewCarbohydrates.setText(strCarbohydrates);
        txtViewCalcium.setText(strCalcium);
        txtViewPotassium.setText(strPotassium);
        txtViewAddedSugar.setText(strSugarAdded);
        txtViewSugarAlcohols.setText(strSugarAlcohol);
        // Net carbs show the derived difference rather than a label value, so they change whenever
        // carbohydrate, fiber or sugar alcohol change.
        txtViewNetCarbs.setText(strNetCarbs);
        txtViewIron.setText(strIron);
        txtViewFolicAcid.setText(strFolicAcid);
        txtViewVitaminA.setText(strVitA);
        txtViewVitaminC.setText(strVitC);
        txtViewVitaminD.setText(strVitD);
        txtViewVitaminE.setText(strVitE);
        txtViewVitaminK.setText(strVitK);
        txtViewThiamine.setText(strThiamin);
        txtViewRiboflavin.setText(strRiboflavin);
        txtViewNiacin.setText(strniacin);
        txtViewCholine.setText(strCholine);
        txtViewPantothenicAcid.setText(strPanthoticAcid);
        txtViewVitaminB6.setText(strVitB6);
        txtViewFolateB9.setText(strFolate);
        txtViewVitaminB12.setText(strVit_b12);
        txtViewRetinol.setText(strRetinol);
        txtViewPhosphorus.setText(strPhosphorus);
        txtViewMagnesium.setText(strMagneseum);
        txtViewZinc.setText(strZinc);
        txtViewCopper.setText(strCoplper);
        txtViewManganese.setText(strManganese);
        txtViewSelenium.setText(strSelenium);
        txtViewCaroteneBeta.setText(strCaroteneBeta);


        txtViewSugar.setText(strSugar);
        txtViewFiber.setText(strFiber);


        // Calories have no unit label, so "N/A" or the formatted number is the whole display here.
        txtViewNutFacts.setText(strCalories);

        txtViewHeading = foodName;
        // The servings count goes through roundTwoDecimals rather than the one-decimal formatter
        // used for the nutrients. The "" prefix makes setText receive text whatever
        // roundTwoDecimals returns.
        txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));

        // getActivity() returns null when the fragment is not attached, and that null is passed
        // straight to hide_keyboard.
        hide_keyboard(getActivity());

        // The unit is read after the division and the quantity reset, neither of which touches it.
        String servingSize = mFoodObj.getNf_serving_size_unit();

        // An empty unit, the text "null", or "1" is shown as "N/A". Example: "cup" shows as cup,
        // while "1" shows as "N/A".
        if (TextUtils.isEmpty(servingSize) || servingSize.equalsIgnoreCase("null") || servingSize.equalsIgnoreCase("1")) {
            servingSize = "N/A";
        }
        txtViewServingSize.setText(servingSize);
    }
}
