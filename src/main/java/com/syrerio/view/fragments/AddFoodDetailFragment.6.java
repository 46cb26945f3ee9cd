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
 * Fragment showing the nutrient details of one food scaled to a chosen number of servings. It
 * listens for focus changes, clicks and wheel picker selections.
 */
public class AddFoodDetailFragment extends Fragment implements
        View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * These three labels and the three progress bars below show the scaled summary figures. They
     * are filled after the try, so they show 0 when scaling failed.
     */
    private TextView txtViewFiberPer;
    private TextView txtViewCarbsPer;
    private TextView txtViewProteinPer;

    private CircleProgressBar CarbsProgressBar;
    private CircleProgressBar ProteinProgressBar;
    private CircleProgressBar fiberProgressBar;

    private Context mContext;
    /**
     * initializeValuesForServingsChange overwrites this object in place. It stores per-serving
     * nutrient values and sets the serving quantity to "1".
     */
    public NT_FoodBean mFoodObj;
    /**
     * Shows CONVERSION_COUNTER rounded to two decimals.
     */
    private TextView txtViewNumOfServing;
    /**
     * Shows the serving size unit, or "N/A" when the unit is empty, "null" or "1".
     */
    private TextView txtViewServingSize;
    private EditText txtViewNutFacts,
            txtViewTotalfat, txtViewSaturated, txtViewMonounSaturated,
            txtViewPolyunSaturated, txtViewTrans, txtViewCholesterol,
            txtViewSodium, txtViewProtein, txtViewCarbohydrates,
            txtViewSugar, txtViewCalcium, txtViewPotassium;

    private EditText txtViewAddedSugar, txtViewSugarAlcohols,
            txtViewNetCarbs;

    private TextView txtViewGramTotalFat,
            txtViewGramSaturatedFat, txtViewGramMonounSaturated,
            txtViewGramPolyunSaturated, txtViewGramTrans,
            txtViewGramCholesterol, txtViewGramSodium, txtViewGramProtein,
            txtViewGramCarbs, txtViewGramSugar, txtViewGramFiber,
            txtViewGramCalcium, txtViewGramPotassium;

    private TextView txtViewGramAddedSugar,
            txtViewGramSugarAlcohols, txtViewGramNetCarbs;

    private EditText txtViewIron, txtViewFolicAcid,
            txtViewVitaminA, txtViewVitaminC, txtViewVitaminD,
            txtViewVitaminE, txtViewVitaminK, txtViewThiamine,
            txtViewRiboflavin, txtViewNiacin, txtViewCholine,
            txtViewPantothenicAcid, txtViewVitaminB6,
            txtViewFolateB9, txtViewVitaminB12, txtViewRetinol,
            txtViewPhosphorus, txtViewMagnesium, txtViewZinc,
            txtViewCopper, txtViewManganese, txtViewSelenium,
            txtViewCaroteneBeta, txtViewFiber;

    private TextView txtViewGramIron,
            txtViewGramFolicAcid, txtViewGramVitaminA,
            txtViewGramVitaminC, txtViewGramVitaminD,
            txtViewGramVitaminE, txtViewGramVitaminK,
            txtViewGramThiamine, txtViewGramRiboflavin,
            txtViewGramNiacin, txtViewGramCholine,
            txtViewGramPantothenicAcid, txtViewGramVitaminB6,
            txtViewGramFolateB9, txtViewGramVitaminB12,
            txtViewGramRetinol, txtViewGramPhosphorus,
            txtViewGramMagnesium, txtViewGramZinc, txtViewGramCopper,
            txtViewGramManganese, txtViewGramSelenium,
            txtViewGramCaroteneBeta;

    /**
     * Holds the cleaned item name, or "N/A" when no usable name was given.
     */
    String txtViewHeading = "";
    /**
     * The number of servings chosen. Every per-serving value is multiplied by it for display. It
     * starts at 1, so the first display equals one serving.
     */
    public float CONVERSION_COUNTER = 1;

    /**
     * Scales every nutrient of the current food down to one serving, stores the scaled values back
     * in the food object and shows them multiplied by the chosen number of servings.
     */
    private void initializeValuesForServingsChange() {
        // The food object is changed in place, so any code reading its nutrients after this call
        // sees per-serving figures, not the original totals.
        String item_name = mFoodObj.getItem_name();
        // Null, the text "null", "n/a" in any case, and the empty string all count as no name and
        // become "N/A".
        if (item_name == null || item_name.equalsIgnoreCase("null") || item_name.equalsIgnoreCase("n/a") || item_name.equalsIgnoreCase("")) {
            item_name = "N/A";
        }

        String servingQty;
        // getItem_id must not be null here, because this runs before the try and a null would end
        // the whole method. Recipe items use a quantity of "1", so their stored values are not
        // divided.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            servingQty = "1";
        } else {
            servingQty = mFoodObj.getNf_serving_size_qty();
        }

        String caloriesText = "N/A";
        String totalFatText = "N/A";
        String saturatedFatText = "N/A";
        String polyunsaturatedFatText = "N/A";
        String monounsaturatedFatText = "N/A";
        String transFatText = "N/A";
        String cholesterolText = "N/A";
        String sodiumText = "N/A";
        String proteinText = "N/A";
        String carbsText = "N/A";
        String sugarsText = "N/A";
        String fiberText = "N/A";
        String calciumText = "N/A";
        String potassiumText = "N/A";
        String addedSugarText = "N/A";
        String sugarAlcoholText = "N/A";
        String netCarbsText = "N/A";
        String ironText = "N/A";
        String folicAcidText = "N/A";
        String vitaminAText = "N/A";
        String vitaminCText = "N/A";
        String vitaminDText = "N/A";
        String vitaminEText = "N/A";
        String vitaminKText = "N/A";
        String thiamineText = "N/A";
        String riboflavinText = "N/A";
        String niacinText = "N/A";
        String cholineText = "N/A";
        String pantothenicAcidText = "N/A";
        String vitaminB6Text = "N/A";
        String folateText = "N/A";
        String vitaminB12Text = "N/A";
        String retinolText = "N/A";
        String phosphorusText = "N/A";
        String magnesiumText = "N/A";
        String zincText = "N/A";
        String copperText = "N/A";
        String manganeseText = "N/A";
        String seleniumText = "N/A";
        String caroteneBetaText = "N/A";
        float actualCalorieValue = 0.0f;
        float actualSugarValue = 0.0f, actualCarbValue = 0.0f, actualProteinValue = 0.0f;

        float servingWeight;
        // Worked example: quantity "2" and calories "300" give servingWeight 2, and 150 is written
        // back as calories. With CONVERSION_COUNTER at 1.5 the display shows 225. An empty or
        // non-numeric quantity falls back to 1, so values pass through unchanged.
        if (!TextUtils.isEmpty(servingQty) && !checkValueOtherThanFloat(servingQty)) {
            servingWeight = Float.parseFloat(servingQty);
        } else {
            servingWeight = 1;
        }

        // Texts are only filled after the scaling steps, so an exception during scaling leaves
        // every text at "N/A" and every actual value at 0. Nutrients scaled before the failure
        // stay written to mFoodObj, and later ones keep their original totals.
        try {
            String calories = mFoodObj.getNf_calories();
            boolean isCaloriesGiven = false;
            float caloriesPerServing = 0;
            // Every nutrient below follows this pattern. It parses only when the string is
            // non-empty and passes checkValueOtherThanFloat, divides by servingWeight, writes the
            // per-serving value back as text, and sets a flag. The flag is what decides between a
            // number and "N/A" later. A missing value is never written back and stays as it was.
            if (!TextUtils.isEmpty(calories) && !checkValueOtherThanFloat(calories)) {
                caloriesPerServing = Float.parseFloat(calories) / servingWeight;
                mFoodObj.setNf_calories(String.valueOf(caloriesPerServing));
                isCaloriesGiven = true;
            }

            String totalfat = mFoodObj.getNf_total_fat();
            boolean isTotalFatGiven = false;
            float totalFatPerServing = 0;
            if (!TextUtils.isEmpty(totalfat) && !checkValueOtherThanFloat(totalfat)) {
                totalFatPerServing = Float.parseFloat(totalfat) / servingWeight;
                mFoodObj.setNf_total_fat(String.valueOf(totalFatPerServing));
                isTotalFatGiven = true;
            }

            String saturatedfat = mFoodObj.getNf_saturated_fat();
            boolean isSaturatedFatGiven = false;
            float saturatedFatPerServing = 0;
            if (!TextUtils.isEmpty(saturatedfat) && !checkValueOtherThanFloat(saturatedfat)) {
                saturatedFatPerServing = Float.parseFloat(saturatedfat) / servingWeight;
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFatPerServing));
                isSaturatedFatGiven = true;
            }

            String polyunsaturatedfat = mFoodObj.getNf_polyunsaturated_fat();
            boolean isPolyunsaturatedFatGiven = false;
            float polyunsaturatedFatPerServing = 0;
            if (!TextUtils.isEmpty(polyunsaturatedfat) && !checkValueOtherThanFloat(polyunsaturatedfat)) {
                polyunsaturatedFatPerServing = Float.parseFloat(polyunsaturatedfat) / servingWeight;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturatedFatPerServing));
                isPolyunsaturatedFatGiven = true;
            }

            String monounsaturatedfat = mFoodObj.getNf_monounsaturated_fat();
            boolean isMonounsaturatedFatGiven = false;
            float monounsaturatedFatPerServing = 0;
            if (!TextUtils.isEmpty(monounsaturatedfat) && !checkValueOtherThanFloat(monounsaturatedfat)) {
                monounsaturatedFatPerServing = Float.parseFloat(monounsaturatedfat) / servingWeight;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monounsaturatedFatPerServing));
                isMonounsaturatedFatGiven = true;
            }

            String transfattyacids = mFoodObj.getNf_trans_fatty_acid();
            boolean isTransFatGiven = false;
            float transFatPerServing = 0;
            if (!TextUtils.isEmpty(transfattyacids) && !checkValueOtherThanFloat(transfattyacids)) {
                transFatPerServing = Float.parseFloat(transfattyacids) / servingWeight;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(transFatPerServing));
                isTransFatGiven = true;
            }

            String cholesterol = mFoodObj.getNf_cholesterol();
            boolean isCholesterolGiven = false;
            float cholesterolPerServing = 0;
            if (!TextUtils.isEmpty(cholesterol) && !checkValueOtherThanFloat(cholesterol)) {
                cholesterolPerServing = Float.parseFloat(cholesterol) / servingWeight;
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterolPerServing));
                isCholesterolGiven = true;
            }

            String sodium = mFoodObj.getNf_sodium();
            boolean isSodiumGiven = false;
            float sodiumPerServing = 0;
            if (!TextUtils.isEmpty(sodium) && !checkValueOtherThanFloat(sodium)) {
                sodiumPerServing = Float.parseFloat(sodium) / servingWeight;
                mFoodObj.setNf_sodium(String.valueOf(sodiumPerServing));
                isSodiumGiven = true;
            }

            String calcium = mFoodObj.getNf_calcium();
            boolean isCalciumGiven = false;
            float calciumPerServing = 0;
            if (!TextUtils.isEmpty(calcium) && !checkValueOtherThanFloat(calcium)) {
                calciumPerServing = Float.parseFloat(calcium) / servingWeight;
                mFoodObj.setNf_calcium(String.valueOf(calciumPerServing));
                isCalciumGiven = true;
            }

            String potassium = mFoodObj.getNf_potassium();
            boolean isPotassiumGiven = false;
            float potassiumPerServing = 0;
            if (!TextUtils.isEmpty(potassium) && !checkValueOtherThanFloat(potassium)) {
                potassiumPerServing = Float.parseFloat(potassium) / servingWeight;
                mFoodObj.setNf_potassium(String.valueOf(potassiumPerServing));
                isPotassiumGiven = true;
            }

            String fetxtViewAddedSugar = mFoodObj.getNf_sugar_added();
            boolean isAddedSugarGiven = false;
            float addedSugar = 0;
            if (!TextUtils.isEmpty(fetxtViewAddedSugar) && !checkValueOtherThanFloat(fetxtViewAddedSugar)) {
                addedSugar = Float.parseFloat(fetxtViewAddedSugar) / servingWeight;
                mFoodObj.setNf_sugar_added(String.valueOf(addedSugar));
                isAddedSugarGiven = true;
            }

            String fetxtViewSugarAlcohols = mFoodObj.getNf_sugar_alcohol();
            boolean isSugarAlcoholGiven = false;
            float sugarAlcohols = 0;
            if (!TextUtils.isEmpty(fetxtViewSugarAlcohols) && !checkValueOtherThanFloat(fetxtViewSugarAlcohols)) {
                sugarAlcohols = Float.parseFloat(fetxtViewSugarAlcohols) / servingWeight;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(sugarAlcohols));
                isSugarAlcoholGiven = true;
            }

            // Net carbs = total carbohydrates - dietary fiber - sugar alcohols
            String totalCarbsForNet = mFoodObj.getNf_total_carbohydrate();
            String fiberForNet = mFoodObj.getNf_dietary_fiber();
            String sugarAlcoholsForNet = mFoodObj.getNf_sugar_alcohol();

            // A missing or non-numeric part counts as 0. For example, carbs "30" with fiber and
            // sugar alcohols missing gives "30.0", which is then divided by servingWeight like the
            // other nutrients.
            if (TextUtils.isEmpty(totalCarbsForNet) || checkValueOtherThanFloat(totalCarbsForNet)) {
                totalCarbsForNet = "0";
            } else {
                totalCarbsForNet = mFoodObj.getNf_total_carbohydrate();
            }

            if (TextUtils.isEmpty(fiberForNet) || checkValueOtherThanFloat(fiberForNet)) {
                fiberForNet = "0";
            } else {
                fiberForNet = mFoodObj.getNf_dietary_fiber();
            }

            if (TextUtils.isEmpty(sugarAlcoholsForNet) || checkValueOtherThanFloat(sugarAlcoholsForNet)) {
                sugarAlcoholsForNet = "0";
            } else {
                sugarAlcoholsForNet = mFoodObj.getNf_sugar_alcohol();
            }

            // The result is not clamped. Fiber plus sugar alcohols larger than total carbs gives a
            // negative value, and that value is stored and shown.
            String netCarbsValue = String.valueOf(Float.parseFloat(totalCarbsForNet) - Float.parseFloat(fiberForNet) - Float.parseFloat(sugarAlcoholsForNet));

            boolean isNetCarbsGiven = false;
            float netCarbs = 0;
            if (!TextUtils.isEmpty(netCarbsValue) && !checkValueOtherThanFloat(netCarbsValue)) {
                netCarbs = Float.parseFloat(netCarbsValue) / servingWeight;
                mFoodObj.setNf_net_carbs(String.valueOf(netCarbs));
                isNetCarbsGiven = true;
            }

            String fetxtViewGramIron = mFoodObj.getNf_iron();
            boolean isIronGiven = false;
            float iron = 0;
            if (!TextUtils.isEmpty(fetxtViewGramIron) && !checkValueOtherThanFloat(fetxtViewGramIron)) {
                iron = Float.parseFloat(fetxtViewGramIron) / servingWeight;
                mFoodObj.setNf_iron(String.valueOf(iron));
                isIronGiven = true;
            }

            String fetxtViewGramFolicAcid = mFoodObj.getNf_folic_acid();
            boolean isFolicAcidGiven = false;
            float folicAcid = 0;
            if (!TextUtils.isEmpty(fetxtViewGramFolicAcid) && !checkValueOtherThanFloat(fetxtViewGramFolicAcid)) {
                folicAcid = Float.parseFloat(fetxtViewGramFolicAcid) / servingWeight;
                mFoodObj.setNf_folic_acid(String.valueOf(folicAcid));
                isFolicAcidGiven = true;
            }

            String fetxtViewGramVitaminA = mFoodObj.getNf_vitamin_a_rae();
            boolean isVitaminAGiven = false;
            float vitaminA = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminA) && !checkValueOtherThanFloat(fetxtViewGramVitaminA)) {
                vitaminA = Float.parseFloat(fetxtViewGramVitaminA) / servingWeight;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(vitaminA));
                isVitaminAGiven = true;
            }

            String fetxtViewGramVitaminC = mFoodObj.getNf_vitamin_c();
            boolean isVitaminCGiven = false;
            float vitaminC = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminC) && !checkValueOtherThanFloat(fetxtViewGramVitaminC)) {
                vitaminC = Float.parseFloat(fetxtViewGramVitaminC) / servingWeight;
                mFoodObj.setNf_vitamin_c(String.valueOf(vitaminC));
                isVitaminCGiven = true;
            }

            String fetxtViewVitaminD = mFoodObj.getNf_vitamin_d_mcg();
            boolean isVitaminDGiven = false;
            float vitaminD = 0;
            if (!TextUtils.isEmpty(fetxtViewVitaminD) && !checkValueOtherThanFloat(fetxtViewVitaminD)) {
                vitaminD = Float.parseFloat(fetxtViewVitaminD) / servingWeight;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(vitaminD));
                isVitaminDGiven = true;
            }

            String vitaminEValue = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
            boolean isVitaminEAdded = false;
            float vitaminE = 0;
            if (!TextUtils.isEmpty(vitaminEValue) && !checkValueOtherThanFloat(vitaminEValue)) {
                vitaminE = Float.parseFloat(vitaminEValue) / servingWeight;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(vitaminE));
                isVitaminEAdded = true;
            }

            String vitaminKValue = mFoodObj.getNf_vitamin_k();
            boolean isVitaminKGiven = false;
            float vitaminK = 0;
            if (!TextUtils.isEmpty(vitaminKValue) && !checkValueOtherThanFloat(vitaminKValue)) {
                vitaminK = Float.parseFloat(vitaminKValue) / servingWeight;
                mFoodObj.setNf_vitamin_k(String.valueOf(vitaminK));
                isVitaminKGiven = true;
            }

            String fetxtViewGramThiamine = mFoodObj.getNf_thiamin();
            boolean isThiamineGiven = false;
            float thiamine = 0;
            if (!TextUtils.isEmpty(fetxtViewGramThiamine) && !checkValueOtherThanFloat(fetxtViewGramThiamine)) {
                thiamine = Float.parseFloat(fetxtViewGramThiamine) / servingWeight;
                mFoodObj.setNf_thiamin(String.valueOf(thiamine));
                isThiamineGiven = true;
            }

            String fetxtViewRiboflavin = mFoodObj.getNf_riboflavin();
            boolean isRiboflavinGiven = false;
            float riboflavin = 0;
            if (!TextUtils.isEmpty(fetxtViewRiboflavin) && !checkValueOtherThanFloat(fetxtViewRiboflavin)) {
                riboflavin = Float.parseFloat(fetxtViewRiboflavin) / servingWeight;
                mFoodObj.setNf_riboflavin(String.valueOf(riboflavin));
                isRiboflavinGiven = true;
            }

            String fetxtViewNiacin = mFoodObj.getNf_niacin();
            boolean isNiacinGiven = false;
            float niacin = 0;
            if (!TextUtils.isEmpty(fetxtViewNiacin) && !checkValueOtherThanFloat(fetxtViewNiacin)) {
                niacin = Float.parseFloat(fetxtViewNiacin) / servingWeight;
                mFoodObj.setNf_niacin(String.valueOf(niacin));
                isNiacinGiven = true;
            }

            String fetxtViewCholine = mFoodObj.getNf_choline();
            boolean isCholineGiven = false;
            float choline = 0;
            if (!TextUtils.isEmpty(fetxtViewCholine) && !checkValueOtherThanFloat(fetxtViewCholine)) {
                choline = Float.parseFloat(fetxtViewCholine) / servingWeight;
                mFoodObj.setNf_choline(String.valueOf(choline));
                isCholineGiven = true;
            }

            String fetxtViewGramPantothenicAcid = mFoodObj.getNf_pantothenic_acid();
            boolean isPantothenicAcidGiven = false;
            float pantothenicAcid = 0;
            if (!TextUtils.isEmpty(fetxtViewGramPantothenicAcid) && !checkValueOtherThanFloat(fetxtViewGramPantothenicAcid)) {
                pantothenicAcid = Float.parseFloat(fetxtViewGramPantothenicAcid) / servingWeight;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(pantothenicAcid));
                isPantothenicAcidGiven = true;
            }

            String fetxtViewGramVitaminB6 = mFoodObj.getNf_vitamin_b6();
            boolean isVitaminB6Given = false;
            float vitaminB6 = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminB6) && !checkValueOtherThanFloat(fetxtViewGramVitaminB6)) {
                vitaminB6 = Float.parseFloat(fetxtViewGramVitaminB6) / servingWeight;
                mFoodObj.setNf_vitamin_b6(String.valueOf(vitaminB6));
                isVitaminB6Given = true;
            }

            String fetxtViewFolateDFE = mFoodObj.getNf_folate_dfe();
            boolean isFolateGiven = false;
            float folate = 0;
            if (!TextUtils.isEmpty(fetxtViewFolateDFE) && !checkValueOtherThanFloat(fetxtViewFolateDFE)) {
                folate = Float.parseFloat(fetxtViewFolateDFE) / servingWeight;
                mFoodObj.setNf_folate_dfe(String.valueOf(folate));
                isFolateGiven = true;
            }

            String fetxtViewGramVitaminB12 = mFoodObj.getNf_vitamin_b12();
            boolean isVitaminB12IsGiven = false;
            float vitaminB12 = 0;
            if (!TextUtils.isEmpty(fetxtViewGramVitaminB12) && !checkValueOtherThanFloat(fetxtViewGramVitaminB12)) {
                vitaminB12 = Float.parseFloat(fetxtViewGramVitaminB12) / servingWeight;
                mFoodObj.setNf_vitamin_b12(String.valueOf(vitaminB12));
                isVitaminB12IsGiven = true;
            }

            String fetxtViewGramRetinol = mFoodObj.getNf_retinol();
            boolean isRetinolGiven = false;
            float retinol = 0;
            if (!TextUtils.isEmpty(fetxtViewGramRetinol) && !checkValueOtherThanFloat(fetxtViewGramRetinol)) {

                retinol = Float.parseFloat(fetxtViewGramRetinol) / servingWeight;
                mFoodObj.setNf_retinol(String.valueOf(retinol));
                isRetinolGiven = true;
            }

            String fetxtViewGramPhosphorus = mFoodObj.getNf_phosphorus();
            boolean isPhosphorusGiven = false;
            float phosphorus = 0;
            if (!TextUtils.isEmpty(fetxtViewGramPhosphorus) && !checkValueOtherThanFloat(fetxtViewGramPhosphorus)) {

                phosphorus = Float.parseFloat(fetxtViewGramPhosphorus) / servingWeight;
                mFoodObj.setNf_phosphorus(String.valueOf(phosphorus));
                isPhosphorusGiven = true;
            }

            String fetxtViewGramMagnesium = mFoodObj.getNf_magnesium();
            boolean isMagnesiumGiven = false;
            float magnesium = 0;
            if (!TextUtils.isEmpty(fetxtViewGramMagnesium) && !checkValueOtherThanFloat(fetxtViewGramMagnesium)) {

                magnesium = Float.parseFloat(fetxtViewGramMagnesium) / servingWeight;
                mFoodObj.setNf_magnesium(String.valueOf(magnesium));
                isMagnesiumGiven = true;
            }

            String zincValue = mFoodObj.getNf_zinc();
            boolean isZincGiven = false;
            float zinc = 0;
            if (!TextUtils.isEmpty(zincValue) && !checkValueOtherThanFloat(zincValue)) {

                zinc = Float.parseFloat(zincValue) / servingWeight;
                mFoodObj.setNf_zinc(String.valueOf(zinc));
                isZincGiven = true;
            }

            String fecopper = mFoodObj.getNf_copper();
            boolean isCopperGiven = false;
            float copper = 0;
            if (!TextUtils.isEmpty(fecopper) && !checkValueOtherThanFloat(fecopper)) {

                copper = Float.parseFloat(fecopper) / servingWeight;
                mFoodObj.setNf_copper(String.valueOf(copper));
                isCopperGiven = true;
            }

            String manganeseValue = mFoodObj.getNf_manganese();
            boolean isManganeseGiven = false;
            float manganese = 0;
            if (!TextUtils.isEmpty(manganeseValue) && !checkValueOtherThanFloat(manganeseValue)) {

                manganese = Float.parseFloat(manganeseValue) / servingWeight;
                mFoodObj.setNf_manganese(String.valueOf(manganese));
                isManganeseGiven = true;
            }

            String fetxtViewGramSelenium = mFoodObj.getNf_selenium();
            boolean isSeleniumGiven = false;
            float selenium = 0;
            if (!TextUtils.isEmpty(fetxtViewGramSelenium) && !checkValueOtherThanFloat(fetxtViewGramSelenium)) {

                selenium = Float.parseFloat(fetxtViewGramSelenium) / servingWeight;
                mFoodObj.setNf_selenium(String.valueOf(selenium));
                isSeleniumGiven = true;
            }

            String fetxtViewGramCaroteneBeta = mFoodObj.getNf_carotene_beta();
            boolean isCaroteneBetaGiven = false;
            float caroteneBeta = 0;
            if (!TextUtils.isEmpty(fetxtViewGramCaroteneBeta) && !checkValueOtherThanFloat(fetxtViewGramCaroteneBeta)) {

                caroteneBeta = Float.parseFloat(fetxtViewGramCaroteneBeta) / servingWeight;
                mFoodObj.setNf_carotene_beta(String.valueOf(caroteneBeta));
                isCaroteneBetaGiven = true;
            }

            String fetxtViewGramProtein = mFoodObj.getNf_protein();
            boolean ProteinGram = false;
            float protein = 0;
            if (!TextUtils.isEmpty(fetxtViewGramProtein) && !checkValueOtherThanFloat(fetxtViewGramProtein)) {

                protein = Float
                        .parseFloat(fetxtViewGramProtein) / servingWeight;
                mFoodObj.setNf_protein(String.valueOf(protein));
                ProteinGram = true;
            }

            String fetxtViewGramTotalCarbohydrates = mFoodObj.getNf_total_carbohydrate();
            boolean CarbsGram = false;
            float totalCarbs = 0;
            if (!TextUtils.isEmpty(fetxtViewGramTotalCarbohydrates) && !checkValueOtherThanFloat(fetxtViewGramTotalCarbohydrates)) {

                totalCarbs = Float.parseFloat(fetxtViewGramTotalCarbohydrates) / servingWeight;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(totalCarbs));
                CarbsGram = true;
            }

            String fetxtViewGramSugars = mFoodObj.getNf_sugars();
            boolean isSugarsGiven = false;
            float sugars = 0;
            if (!TextUtils.isEmpty(fetxtViewGramSugars) && !checkValueOtherThanFloat(fetxtViewGramSugars)) {

                sugars = Float.parseFloat(fetxtViewGramSugars) / servingWeight;
                mFoodObj.setNf_sugars(String.valueOf(sugars));
                isSugarsGiven = true;
            }

            String fetxtViewGramFiber = mFoodObj.getNf_dietary_fiber();
            boolean isFiberGiven = false;
            float fiber = 0;
            if (!TextUtils.isEmpty(fetxtViewGramFiber) && !checkValueOtherThanFloat(fetxtViewGramFiber)) {

                fiber = Float.parseFloat(fetxtViewGramFiber) / servingWeight;
                mFoodObj.setNf_dietary_fiber(String.valueOf(fiber));
                isFiberGiven = true;
            }

            // Multiply the per-serving values by the selected number of servings
            if (isCaloriesGiven) {
                // actualCalorieValue is kept outside the try for the same reason. It stays 0 when
                // calories are missing.
                actualCalorieValue = CONVERSION_COUNTER * caloriesPerServing;
                caloriesText = roundOneDecimals(actualCalorieValue);
            }
            if (isTotalFatGiven) {
                totalFatText = roundOneDecimals(totalFatPerServing * CONVERSION_COUNTER);
            }
            if (isSaturatedFatGiven) {
                saturatedFatText = roundOneDecimals(saturatedFatPerServing * CONVERSION_COUNTER);
            }
            if (isPolyunsaturatedFatGiven) {
                polyunsaturatedFatText = roundOneDecimals(polyunsaturatedFatPerServing * CONVERSION_COUNTER);
            }
            if (isMonounsaturatedFatGiven) {
                monounsaturatedFatText = roundOneDecimals(monounsaturatedFatPerServing * CONVERSION_COUNTER);
            }
            if (isTransFatGiven) {
                transFatText = roundOneDecimals(CONVERSION_COUNTER * transFatPerServing);
            }
            if (isCholesterolGiven) {
                cholesterolText = roundOneDecimals(CONVERSION_COUNTER * cholesterolPerServing);
            }
            if (isSodiumGiven) {
                sodiumText = roundOneDecimals(CONVERSION_COUNTER * sodiumPerServing);
            }
            // Protein, carbs and sugar keep a float besides their text because the summary labels
            // and progress bars after the try use the number, not the string.
            if (ProteinGram) {
                actualProteinValue = protein * CONVERSION_COUNTER;
                proteinText = roundOneDecimals(actualProteinValue);
            }
            if (CarbsGram) {
                actualCarbValue = totalCarbs * CONVERSION_COUNTER;
                carbsText = roundOneDecimals(actualCarbValue);
            }
            if (isSugarsGiven) {
                actualSugarValue = sugars * CONVERSION_COUNTER;
                sugarsText = roundOneDecimals(actualSugarValue);
            }
            if (isFiberGiven) {
                fiberText = roundOneDecimals(CONVERSION_COUNTER * fiber);
            }
            if (isCalciumGiven) {
                calciumText = roundOneDecimals(CONVERSION_COUNTER * calciumPerServing);
            }
            // Every text starts as "N/A", so these ternaries give the same result as the if-blocks
            // above. They only make the fallback explicit.
            potassiumText = isPotassiumGiven ? roundOneDecimals(CONVERSION_COUNTER * potassiumPerServing) : "N/A";
            addedSugarText = isAddedSugarGiven ? roundOneDecimals(CONVERSION_COUNTER * addedSugar) : "N/A";
            sugarAlcoholText = isSugarAlcoholGiven ? roundOneDecimals(CONVERSION_COUNTER * sugarAlcohols) : "N/A";
            netCarbsText = isNetCarbsGiven ? roundOneDecimals(CONVERSION_COUNTER * netCarbs) : "N/A";
            if (isIronGiven) {
                ironText = roundOneDecimals(iron * CONVERSION_COUNTER);
            }
            folicAcidText = isFolicAcidGiven ? roundOneDecimals(CONVERSION_COUNTER * folicAcid) : "N/A";
            vitaminAText = isVitaminAGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminA) : "N/A";
            vitaminCText = isVitaminCGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminC) : "N/A";
            vitaminDText = isVitaminDGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminD) : "N/A";
            vitaminEText = isVitaminEAdded ? roundOneDecimals(CONVERSION_COUNTER * vitaminE) : "N/A";
            vitaminKText = isVitaminKGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminK) : "N/A";
            thiamineText = isThiamineGiven ? roundOneDecimals(CONVERSION_COUNTER * thiamine) : "N/A";
            riboflavinText = isRiboflavinGiven ? roundOneDecimals(CONVERSION_COUNTER * riboflavin) : "N/A";
            niacinText = isNiacinGiven ? roundOneDecimals(CONVERSION_COUNTER * niacin) : "N/A";
            cholineText = isCholineGiven ? roundOneDecimals(CONVERSION_COUNTER * choline) : "N/A";
            pantothenicAcidText = isPantothenicAcidGiven ? roundOneDecimals(CONVERSION_COUNTER * pantothenicAcid) : "N/A";
            vitaminB6Text = isVitaminB6Given ? roundOneDecimals(CONVERSION_COUNTER * vitaminB6) : "N/A";
            folateText = isFolateGiven ? roundOneDecimals(CONVERSION_COUNTER * folate) : "N/A";
            vitaminB12Text = isVitaminB12IsGiven ? roundOneDecimals(CONVERSION_COUNTER * vitaminB12) : "N/A";
            retinolText = isRetinolGiven ? roundOneDecimals(CONVERSION_COUNTER * retinol) : "N/A";
            phosphorusText = isPhosphorusGiven ? roundOneDecimals(CONVERSION_COUNTER * phosphorus) : "N/A";
            magnesiumText = isMagnesiumGiven ? roundOneDecimals(CONVERSION_COUNTER * magnesium) : "N/A";
            zincText = isZincGiven ? roundOneDecimals(CONVERSION_COUNTER * zinc) : "N/A";
            copperText = isCopperGiven ? roundOneDecimals(CONVERSION_COUNTER * copper) : "N/A";
            manganeseText = isManganeseGiven ? roundOneDecimals(CONVERSION_COUNTER * manganese) : "N/A";
            seleniumText = isSeleniumGiven ? roundOneDecimals(CONVERSION_COUNTER * selenium) : "N/A";
            caroteneBetaText = isCaroteneBetaGiven ? roundOneDecimals(CONVERSION_COUNTER * caroteneBeta) : "N/A";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resetting the quantity to "1" leaves the food object holding per-serving values, so a
        // later call divides by 1 and changes nothing. Without it, every call would divide the
        // stored values again. It sits outside the try, so it also runs when scaling stopped
        // partway.
        mFoodObj.setNf_serving_size_qty("1");
        txtViewFiberPer.setText(roundOneDecimals(actualSugarValue));
        txtViewCarbsPer.setText(roundOneDecimals(actualCarbValue));
        txtViewProteinPer.setText(roundOneDecimals(actualProteinValue));
        // Grams of carbs and protein are multiplied by 4, the usual kilocalories per gram for
        // both, and passed along with actualCalorieValue. When calories were missing or scaling
        // failed, that total is 0.
        setProgressInDifferentColors(actualCalorieValue, CarbsProgressBar, actualCarbValue * 4.0F, "carbs");
        setProgressInDifferentColors(actualCalorieValue, ProteinProgressBar, actualProteinValue * 4.0F, "protein");
        setProgressInDifferentColors(actualCalorieValue, fiberProgressBar, actualSugarValue * 4.0F, "fiber");

        // For these nutrients the unit label is only blanked when the value is missing. This
        // method never sets it back, so a label cleared by an earlier call stays empty here even
        // once a value exists.
        if (totalFatText.equalsIgnoreCase("N/A")) {
            txtViewGramTotalFat.setText("");
        }
        if (saturatedFatText.equalsIgnoreCase("N/A")) {
            txtViewGramSaturatedFat.setText("");
        }
        if (polyunsaturatedFatText.equalsIgnoreCase("N/A")) {
            txtViewGramPolyunSaturated.setText("");
        }
        if (monounsaturatedFatText.equalsIgnoreCase("N/A")) {
            txtViewGramMonounSaturated.setText("");
        }
        if (transFatText.equalsIgnoreCase("N/A")) {
            txtViewGramTrans.setText("");
        }
        if (cholesterolText.equalsIgnoreCase("N/A")) {
            txtViewGramCholesterol.setText("");
        }
        if (sodiumText.equalsIgnoreCase("N/A")) {
            txtViewGramSodium.setText("");
        }
        if (proteinText.equalsIgnoreCase("N/A")) {
            txtViewGramProtein.setText("");
        }
        if (carbsText.equalsIgnoreCase("N/A")) {
            txtViewGramCarbs.setText("");
        }
        if (sugarsText.equalsIgnoreCase("N/A")) {
            txtViewGramSugar.setText("");
        }
        if (fiberText.equalsIgnoreCase("N/A")) {
            txtViewGramFiber.setText("");
        }
        if (calciumText.equalsIgnoreCase("N/A")) {
            txtViewGramCalcium.setText("");
        }
        // From here each unit label is set both ways: cleared for "N/A", otherwise set to the unit
        // resource for that nutrient. A label therefore always matches whether its value is
        // present.
        if (potassiumText.equalsIgnoreCase("N/A")) {
            txtViewGramPotassium.setText("");
        } else {
            txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (addedSugarText.equalsIgnoreCase("N/A")) {
            txtViewGramAddedSugar.setText("");
        } else {
            txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (sugarAlcoholText.equalsIgnoreCase("N/A")) {
            txtViewGramSugarAlcohols.setText("");
        } else {
            txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (netCarbsText.equalsIgnoreCase("N/A")) {
            txtViewGramNetCarbs.setText("");
        } else {
            txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
        }
        if (ironText.equalsIgnoreCase("N/A")) {
            txtViewGramIron.setText("");
        } else {
            txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (folicAcidText.equalsIgnoreCase("N/A")) {
            txtViewGramFolicAcid.setText("");
        } else {
            txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
        }
        if (vitaminAText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminA.setText("");
        } else {
            txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
        }
        if (vitaminCText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminC.setText("");
        } else {
            txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (vitaminDText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminD.setText("");
        } else {
            txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
        }
        if (vitaminEText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminE.setText("");
        } else {
            txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (vitaminKText.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminK.setText("");
        } else {
            txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
        }
        if (thiamineText.equalsIgnoreCase("N/A")) {
            txtViewGramThiamine.setText("");
        } else {
            txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (riboflavinText.equalsIgnoreCase("N/A")) {
            txtViewGramRiboflavin.setText("");
        } else {
            txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (niacinText.equalsIgnoreCase("N/A")) {
            txtViewGramNiacin.setText("");
        } else {
            txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (cholineText.equalsIgnoreCase("N/A")) {
            txtViewGramCholine.setText("");
        } else {
            txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (pantothenicAcidText.equalsIgnoreCase("N/A")) {
            txtViewGramPantothenicAcid.setText("");
        } else {
            txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (vitaminB6Text.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB6.setText("");
        } else {
            txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (folateText.equalsIgnoreCase("N/A")) {
            txtViewGramFolateB9.setText("");
        } else {
            txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
        }
        if (vitaminB12Text.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB12.setText("");
        } else {
            txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
        }
        if (retinolText.equalsIgnoreCase("N/A")) {
            txtViewGramRetinol.setText("");
        } else {
            txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
        }
        if (phosphorusText.equalsIgnoreCase("N/A")) {
            txtViewGramPhosphorus.setText("");
        } else {
            txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (magnesiumText.equalsIgnoreCase("N/A")) {
            txtViewGramMagnesium.setText("");
        } else {
            txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (zincText.equalsIgnoreCase("N/A")) {
            txtViewGramZinc.setText("");
        } else {
            txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (copperText.equalsIgnoreCase("N/A")) {
            txtViewGramCopper.setText("");
        } else {
            txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (manganeseText.equalsIgnoreCase("N/A")) {
            txtViewGramManganese.setText("");
        } else {
            txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
        }
        if (seleniumText.equalsIgnoreCase("N/A")) {
            txtViewGramSelenium.setText("");
        } else {
            txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
        }
        if (caroteneBetaText.equalsIgnoreCase("N/A")) {
            txtViewGramCaroteneBeta.setText("");
        } else {
            txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
        }

        // Each field gets the rounded, scaled text, or the literal "N/A" when the nutrient was
        // absent or scaling failed.
        txtViewTotalfat.setText(totalFatText);
        txtViewSaturated.setText(saturatedFatText);
        txtViewMonounSaturated.setText(monounsaturatedFatText);
        txtViewPolyunSaturated.setText(polyunsaturatedFatText);
        txtViewTrans.setText(transFatText);
        txtViewCholesterol.setText(cholesterolText);
        txtViewSodium.setText(sodiumText);
        txtViewProtein.setText(proteinText);
        txtViewCarbohydrates.setText(carbsText);
        txtViewSugar.setText(sugarsText);
        txtViewCalcium.setText(calciumText);
        txtViewPotassium.setText(potassiumText);
        txtViewAddedSugar.setText(addedSugarText);
        txtViewSugarAlcohols.setText(sugarAlcoholText);
        txtViewNetCarbs.setText(netCarbsText);
        txtViewIron.setText(ironText);
        txtViewFolicAcid.setText(folicAcidText);
        txtViewVitaminA.setText(vitaminAText);
        txtViewVitaminC.setText(vitaminCText);
        txtViewVitaminD.setText(vitaminDText);
        txtViewVitaminE.setText(vitaminEText);
        txtViewVitaminK.setText(vitaminKText);
        txtViewThiamine.setText(thiamineText);
        txtViewRiboflavin.setText(riboflavinText);
        txtViewNiacin.setText(niacinText);
        txtViewCholine.setText(cholineText);
        txtViewPantothenicAcid.setText(pantothenicAcidText);
        txtViewVitaminB6.setText(vitaminB6Text);
        txtViewFolateB9.setText(folateText);
        txtViewVitaminB12.setText(vitaminB12Text);
        txtViewRetinol.setText(retinolText);
        txtViewPhosphorus.setText(phosphorusText);
        txtViewMagnesium.setText(magnesiumText);
        txtViewZinc.setText(zincText);
        txtViewCopper.setText(copperText);
        txtViewManganese.setText(manganeseText);
        txtViewSelenium.setText(seleniumText);
        txtViewCaroteneBeta.setText(caroteneBetaText);
        txtViewFiber.setText(fiberText);
        // Calories are shown in txtViewNutFacts.
        txtViewNutFacts.setText(caloriesText);
        // txtViewHeading is a plain field, so assigning it here updates no view by itself.
        txtViewHeading = item_name;
        // Servings use two decimals while nutrients use one, so a count such as 1.25 is shown
        // without losing its second digit.
        txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));
        hide_keyboard(getActivity());

        String servingSizeUnit = mFoodObj.getNf_serving_size_unit();
        // An empty unit, the text "null" or the text "1" counts as no unit and is shown as "N/A".
        String servingSizeText = !TextUtils.isEmpty(servingSizeUnit) && !servingSizeUnit.equalsIgnoreCase("null")
                && !servingSizeUnit.equalsIgnoreCase("1") ? servingSizeUnit : "N/A";
        txtViewServingSize.setText(servingSizeText);
    }
}
