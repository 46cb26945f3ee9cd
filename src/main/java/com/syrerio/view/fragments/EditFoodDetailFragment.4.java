/*
 * Rescales a food's nutrient values to the serving the user has picked. The only method shown
 * reads every nutrient as text from the reference object mTempFoodObj and parses the usable ones
 * into floats. It then derives one scale factor from the selected position in the serving list,
 * which comes from either allServingOptions or myFoodServingsArray depending on the item id. Each
 * parsed value times that factor is written back as text into mFoodObj. Afterwards the quantity
 * fields of mFoodObj are reset to one and initializeValues is called, whether or not the
 * conversion finished.
 */
package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

/**
 * Fragment for editing one food's details; it also serves as its own focus, click and wheel-picker
 * selection listener, and holds the serving selection that the conversion below reads.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * mFoodObj receives the converted values and the chosen unit, while mTempFoodObj only supplies
     * the base values. Because every conversion reads from mTempFoodObj, picking a new serving
     * recomputes from the same base rather than rescaling the last result, as long as the two
     * refer to different objects.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    /**
     * Unit labels used for items whose id does not start with "COMMON" or "SMART"; indexed by
     * servingsPositionSelected.
     */
    private ArrayList<String> allServingOptions;
    /**
     * Serving entries used for "COMMON" and "SMART" items; each supplies a unit label, a weight
     * and a quantity, and is indexed by servingsPositionSelected.
     */
    private ArrayList<FoodServingBean> myFoodServingsArray;
    /**
     * Set to 1 at the end of every conversion, even one that failed partway.
     */
    public float CONVERSION_COUNTER;
    /**
     * Index of the chosen serving into whichever of the two lists applies; the conversion rewrites
     * a value of 50 to 0 before using it.
     */
    private int servingsPositionSelected;
    /**
     * Reference weight that serving weights are divided by; while it is 0 the scale factor stays 0
     * and no nutrient is rewritten.
     */
    private float serving_weight_grams;

    /**
     * Converts every nutrient in two passes. The first pass parses each value from mTempFoodObj
     * and sets a flag only when the text is non-empty and checkValueOtherThanFloat returns false.
     * The second pass multiplies each flagged value by the scale factor and stores it in mFoodObj.
     * A nutrient whose base text is empty or rejected keeps whatever mFoodObj already holds. Any
     * exception ends the conversion, but the quantity reset and initializeValues still run.
     */
    private void convertValuesAsPerServingChoose() {
        // The single try covers all parsing, list access and writing. A failure in the write pass
        // leaves the earlier nutrients converted and the later ones unchanged.
        try {
            String calories = mTempFoodObj.getNf_calories();
            boolean caloriesBool = false;
            float tempCalories = 0;
            // TextUtils.isEmpty treats null and "" alike, so a missing value is skipped without
            // being parsed. The same test guards each nutrient below.
            if(!(TextUtils.isEmpty(calories)) && !checkValueOtherThanFloat(calories)){
                tempCalories = Float.parseFloat(calories);
                tempCalories =  (tempCalories / 1);
                caloriesBool = true;
            }
            String total_fat = mTempFoodObj.getNf_total_fat();
            boolean totalFatBool = false;
            float tempTotalFat = 0;
            if(!(TextUtils.isEmpty(total_fat)) && !checkValueOtherThanFloat(total_fat)){
                tempTotalFat = Float.parseFloat(total_fat);
                tempTotalFat =  (tempTotalFat / 1);
                totalFatBool = true;
            }
            String saturated_fat = mTempFoodObj.getNf_saturated_fat();
            boolean saturatedFatBool = false;
            float tempSaturatedFat = 0;
            if(!(TextUtils.isEmpty(saturated_fat)) && !checkValueOtherThanFloat(saturated_fat)){
                tempSaturatedFat = Float.parseFloat(saturated_fat);
                tempSaturatedFat =  (tempSaturatedFat / 1);
                saturatedFatBool = true;
            }
            String polyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            boolean polyunsaturatedFatBool = false;
            float tempPolyunsaturatedFat = 0;
            if(!(TextUtils.isEmpty(polyunsaturated_fat)) && !checkValueOtherThanFloat(polyunsaturated_fat)){
                tempPolyunsaturatedFat = Float.parseFloat(polyunsaturated_fat);
                tempPolyunsaturatedFat =  (tempPolyunsaturatedFat / 1);
                polyunsaturatedFatBool = true;
            }
            String monounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            boolean monounsaturatedFatBool = false;
            float tempMonounsaturatedFat = 0;
            if(!(TextUtils.isEmpty(monounsaturated_fat)) && !checkValueOtherThanFloat(monounsaturated_fat)){
                tempMonounsaturatedFat = Float.parseFloat(monounsaturated_fat);
                tempMonounsaturatedFat =  (tempMonounsaturatedFat / 1);
                monounsaturatedFatBool = true;
            }
            String trans_fatty_acid = mTempFoodObj.getNf_trans_fatty_acid();
            boolean transFattyAcidBool = false;
            float tempTransFattyAcid = 0;
            if(!(TextUtils.isEmpty(trans_fatty_acid)) && !checkValueOtherThanFloat(trans_fatty_acid)){
                tempTransFattyAcid = Float.parseFloat(trans_fatty_acid);
                tempTransFattyAcid =  (tempTransFattyAcid / 1);
                transFattyAcidBool = true;
            }
            String cholesterol = mTempFoodObj.getNf_cholesterol();
            boolean cholesterolBool = false;
            float tempCholesterol = 0;
            if(!(TextUtils.isEmpty(cholesterol)) && !checkValueOtherThanFloat(cholesterol)){
                tempCholesterol = Float.parseFloat(cholesterol);
                tempCholesterol =  (tempCholesterol / 1);
                cholesterolBool = true;
            }
            String sodium = mTempFoodObj.getNf_sodium();
            boolean sodiumBool = false;
            float tempSodium = 0;
            if(!(TextUtils.isEmpty(sodium)) && !checkValueOtherThanFloat(sodium)){
                tempSodium = Float.parseFloat(sodium);
                tempSodium =  (tempSodium / 1);
                sodiumBool = true;
            }
            String protein = mTempFoodObj.getNf_protein();
            boolean proteinBool = false;
            float tempProtein = 0;
            if(!(TextUtils.isEmpty(protein)) && !checkValueOtherThanFloat(protein)){
                tempProtein = Float.parseFloat(protein);
                tempProtein =  (tempProtein / 1);
                proteinBool = true;
            }
            String nf_calcium = mTempFoodObj.getNf_calcium();
            boolean calciumBool = false;
            float tempCalcium = 0;
            if(!(TextUtils.isEmpty(nf_calcium)) && !checkValueOtherThanFloat(nf_calcium)){
                tempCalcium = Float.parseFloat(nf_calcium);
                tempCalcium =  (tempCalcium / 1);
                calciumBool = true;
            }
            String potassium = mTempFoodObj.getNf_potassium();
            boolean potassiumBool = false;
            float tempPotassium = 0;
            if(!(TextUtils.isEmpty(potassium)) && !checkValueOtherThanFloat(potassium)){
                tempPotassium = Float.parseFloat(potassium);
                tempPotassium =  (tempPotassium / 1);
                potassiumBool = true;
            }
            String sugar = mTempFoodObj.getNf_sugar_added();
            boolean sugarBool = false;
            float tempSugar = 0;
            if(!(TextUtils.isEmpty(sugar)) && !checkValueOtherThanFloat(sugar)){
                tempSugar = Float.parseFloat(sugar);
                tempSugar =  (tempSugar / 1);
                sugarBool = true;
            }
            // Sugar alcohol feeds both its own field and the net-carb subtraction below.
            String alcohol = mTempFoodObj.getNf_sugar_alcohol();
            boolean alcoholBool = false;
            float tempAlcohol = 0;
            if(!(TextUtils.isEmpty(alcohol)) && !checkValueOtherThanFloat(alcohol)){
                tempAlcohol = Float.parseFloat(alcohol);
                tempAlcohol =  (tempAlcohol / 1);
                alcoholBool = true;
            }
            // These three inputs for net carbs are normalised separately from the per-nutrient
            // reads. An empty or rejected value becomes "0", so one missing input does not prevent
            // net carbs from being computed.
            String total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            String nf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            String nf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol();
            if(TextUtils.isEmpty(total_carbohydrate) || checkValueOtherThanFloat(total_carbohydrate)){
                total_carbohydrate = "0";
            }else{
                total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            }
            if(TextUtils.isEmpty(nf_dietary_fiber) || checkValueOtherThanFloat(nf_dietary_fiber)){
                nf_dietary_fiber = "0";
            }else{
                nf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            }
            if(TextUtils.isEmpty(nf_sugar_alcohol) || checkValueOtherThanFloat(nf_sugar_alcohol)){
                nf_sugar_alcohol = "0";
            }else{
                nf_sugar_alcohol = mTempFoodObj.getNf_sugar_alcohol();
            }

            // Net carbs are total carbohydrate minus fibre minus sugar alcohol. For example "30",
            // "5" and "2" give 30 - 5 - 2 = 23.0, stored as "23.0". If all three were empty the
            // result is "0.0".
            String getNetCarbs =  String.valueOf((Float.parseFloat(total_carbohydrate) - Float.parseFloat(nf_dietary_fiber) - Float.parseFloat(nf_sugar_alcohol)));
            boolean carbsBool = false;
            float tempCarbs = 0;
            // The string comes from String.valueOf on a float, so it is never empty; only
            // checkValueOtherThanFloat can clear the flag here.
            if(!(TextUtils.isEmpty(getNetCarbs)) && !checkValueOtherThanFloat(getNetCarbs)){
                tempCarbs = Float.parseFloat(getNetCarbs);
                tempCarbs =  (tempCarbs / 1);
                carbsBool = true;
            }
            String iron = mTempFoodObj.getNf_iron();
            boolean ironBool = false;
            float tempIron = 0;
            if(!(TextUtils.isEmpty(iron)) && !checkValueOtherThanFloat(iron)){
                tempIron = Float.parseFloat(iron);
                tempIron =  (tempIron / 1);
                ironBool = true;
            }
            String folic_acid = mTempFoodObj.getNf_folic_acid();
            boolean folicAcidBool = false;
            float tempFolicAcid = 0;
            if(!(TextUtils.isEmpty(folic_acid)) && !checkValueOtherThanFloat(folic_acid)){
                tempFolicAcid = Float.parseFloat(folic_acid);
                tempFolicAcid =  (tempFolicAcid / 1);
                folicAcidBool = true;
            }
            String vitamin_a_rae = mTempFoodObj.getNf_vitamin_a_rae();
            boolean vitaminARaeBool = false;
            float tempVitaminARae = 0;
            if(!(TextUtils.isEmpty(vitamin_a_rae)) && !checkValueOtherThanFloat(vitamin_a_rae)){
                tempVitaminARae = Float.parseFloat(vitamin_a_rae);
                tempVitaminARae =  (tempVitaminARae / 1);
                vitaminARaeBool = true;
            }
            String vitamin_c = mTempFoodObj.getNf_vitamin_c();
            boolean vitaminCBool = false;
            float tempVitaminC = 0;
            if(!(TextUtils.isEmpty(vitamin_c)) && !checkValueOtherThanFloat(vitamin_c)){
                tempVitaminC = Float.parseFloat(vitamin_c);
                tempVitaminC =  (tempVitaminC / 1);
                vitaminCBool = true;
            }
            String vitamin_d_mcg = mTempFoodObj.getNf_vitamin_d_mcg();
            boolean vitaminDMcgBool = false;
            float tempVitaminDMcg = 0;
            if(!(TextUtils.isEmpty(vitamin_d_mcg)) && !checkValueOtherThanFloat(vitamin_d_mcg)){
                tempVitaminDMcg = Float.parseFloat(vitamin_d_mcg);
                tempVitaminDMcg =  (tempVitaminDMcg / 1);
                vitaminDMcgBool = true;
            }
            String vitamin_e = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            boolean vitaminEBool = false;
            float tempVitaminE = 0;
            if(!(TextUtils.isEmpty(vitamin_e)) && !checkValueOtherThanFloat(vitamin_e)){
                tempVitaminE = Float.parseFloat(vitamin_e);
                tempVitaminE =  (tempVitaminE / 1);
                vitaminEBool = true;
            }
            String vitamin_k = mTempFoodObj.getNf_vitamin_k();
            boolean vitaminKBool = false;
            float tempVitaminK = 0;
            if(!(TextUtils.isEmpty(vitamin_k)) && !checkValueOtherThanFloat(vitamin_k)){
                tempVitaminK = Float.parseFloat(vitamin_k);
                tempVitaminK =  (tempVitaminK / 1);
                vitaminKBool = true;
            }
            String thiamin = mTempFoodObj.getNf_thiamin();
            boolean thiamineBool = false;
            float tempThiamine = 0;
            if(!(TextUtils.isEmpty(thiamin)) && !checkValueOtherThanFloat(thiamin)){
                tempThiamine = Float.parseFloat(thiamin);
                tempThiamine =  (tempThiamine / 1);
                thiamineBool = true;
            }
            String riboflavin = mTempFoodObj.getNf_riboflavin();
            boolean riboflavinBool = false;
            float tempRiboflavin = 0;
            if(!(TextUtils.isEmpty(riboflavin)) && !checkValueOtherThanFloat(riboflavin)){
                tempRiboflavin = Float.parseFloat(riboflavin);
                tempRiboflavin =  (tempRiboflavin / 1);
                riboflavinBool = true;
            }
            String niacin = mTempFoodObj.getNf_niacin();
            boolean niacinBool = false;
            float tempNiacin = 0;
            if(!(TextUtils.isEmpty(niacin)) && !checkValueOtherThanFloat(niacin)){
                tempNiacin = Float.parseFloat(niacin);
                tempNiacin =  (tempNiacin / 1);
                niacinBool = true;
            }
            String choline = mTempFoodObj.getNf_choline();
            boolean cholineBool = false;
            float tempCholine = 0;
            if(!(TextUtils.isEmpty(choline)) && !checkValueOtherThanFloat(choline)){
                tempCholine = Float.parseFloat(choline);
                tempCholine =  (tempCholine / 1);
                cholineBool = true;
            }
            String pantothenic = mTempFoodObj.getNf_pantothenic_acid();
            boolean pantothenicBool = false;
            float tempPantothenic = 0;
            if(!(TextUtils.isEmpty(pantothenic)) && !checkValueOtherThanFloat(pantothenic)){
                tempPantothenic = Float.parseFloat(pantothenic);
                tempPantothenic =  (tempPantothenic / 1);
                pantothenicBool = true;
            }
            String nf_vitamin_b6 = mTempFoodObj.getNf_vitamin_b6();
            boolean nfVitaminB6Bool = false;
            float tempNfVitaminB6 = 0;
            if(!(TextUtils.isEmpty(nf_vitamin_b6)) && !checkValueOtherThanFloat(nf_vitamin_b6)){
                tempNfVitaminB6 = Float.parseFloat(nf_vitamin_b6);
                tempNfVitaminB6 =  (tempNfVitaminB6 / 1);
                nfVitaminB6Bool = true;
            }
            String nf_folate_dfe = mTempFoodObj.getNf_folate_dfe();
            boolean nfFolateDfeBool = false;
            float tempNfFolateDfe = 0;
            if(!(TextUtils.isEmpty(nf_folate_dfe)) && !checkValueOtherThanFloat(nf_folate_dfe)){
                tempNfFolateDfe = Float.parseFloat(nf_folate_dfe);
                tempNfFolateDfe =  (tempNfFolateDfe / 1);
                nfFolateDfeBool = true;
            }
            String nf_vitamin_b12 = mTempFoodObj.getNf_vitamin_b12();
            boolean nfVitaminB12Bool = false;
            float tempNfVitaminB12 = 0;
            if(!(TextUtils.isEmpty(nf_vitamin_b12)) && !checkValueOtherThanFloat(nf_vitamin_b12)){
                tempNfVitaminB12 = Float.parseFloat(nf_vitamin_b12);
                tempNfVitaminB12 =  (tempNfVitaminB12 / 1);
                nfVitaminB12Bool = true;
            }
            String nf_retinol = mTempFoodObj.getNf_retinol();
            boolean nfRetinolBool = false;
            float tempNfRetinol = 0;
            if(!(TextUtils.isEmpty(nf_retinol)) && !checkValueOtherThanFloat(nf_retinol)){
                tempNfRetinol = Float.parseFloat(nf_retinol);
                tempNfRetinol =  (tempNfRetinol / 1);
                nfRetinolBool = true;
            }
            String nf_phosphorus = mTempFoodObj.getNf_phosphorus();
            boolean nfPhosphorusBool = false;
            float tempNfPhosphorus = 0;
            if(!(TextUtils.isEmpty(nf_phosphorus)) && !checkValueOtherThanFloat(nf_phosphorus)){
                tempNfPhosphorus = Float.parseFloat(nf_phosphorus);
                tempNfPhosphorus =  (tempNfPhosphorus / 1);
                nfPhosphorusBool = true;
            }
            String nf_magnesium = mTempFoodObj.getNf_magnesium();
            boolean nfMagnesiumBool = false;
            float tempNfMagnesium = 0;
            if(!(TextUtils.isEmpty(nf_magnesium)) && !checkValueOtherThanFloat(nf_magnesium)){
                tempNfMagnesium = Float.parseFloat(nf_magnesium);
                tempNfMagnesium =  (tempNfMagnesium / 1);
                nfMagnesiumBool = true;
            }
            String nf_zinc = mTempFoodObj.getNf_zinc();
            boolean nfZincBool = false;
            float tempNfZinc = 0;
            if(!(TextUtils.isEmpty(nf_zinc)) && !checkValueOtherThanFloat(nf_zinc)){
                tempNfZinc = Float.parseFloat(nf_zinc);
                tempNfZinc =  (tempNfZinc / 1);
                nfZincBool = true;
            }
            String nf_copper = mTempFoodObj.getNf_copper();
            boolean nfCopperBool = false;
            float tempNfCopper = 0;
            if(!(TextUtils.isEmpty(nf_copper)) && !checkValueOtherThanFloat(nf_copper)){
                tempNfCopper = Float.parseFloat(nf_copper);
                tempNfCopper =  (tempNfCopper / 1);
                nfCopperBool = true;
            }
            String nf_manganese = mTempFoodObj.getNf_manganese();
            boolean nfManganeseBool = false;
            float tempNfManganese = 0;
            if(!(TextUtils.isEmpty(nf_manganese)) && !checkValueOtherThanFloat(nf_manganese)){
                tempNfManganese = Float.parseFloat(nf_manganese);
                tempNfManganese =  (tempNfManganese / 1);
                nfManganeseBool = true;
            }
            String nf_selenium = mTempFoodObj.getNf_selenium();
            boolean nfSeleniumBool = false;
            float tempNfSelenium = 0;
            if(!(TextUtils.isEmpty(nf_selenium)) && !checkValueOtherThanFloat(nf_selenium)){
                tempNfSelenium = Float.parseFloat(nf_selenium);
                tempNfSelenium =  (tempNfSelenium / 1);
                nfSeleniumBool = true;
            }
            String nf_carotene_beta = mTempFoodObj.getNf_carotene_beta();
            boolean nfCaroteneBetaBool = false;
            float tempNfCaroteneBeta = 0;
            if(!(TextUtils.isEmpty(nf_carotene_beta)) && !checkValueOtherThanFloat(nf_carotene_beta)){
                tempNfCaroteneBeta = Float.parseFloat(nf_carotene_beta);
                tempNfCaroteneBeta =  (tempNfCaroteneBeta / 1);
                nfCaroteneBetaBool = true;
            }
            // Total carbohydrate is read again instead of reusing total_carbohydrate, which may
            // already have been replaced by "0". With this read, a missing total leaves mFoodObj's
            // value in place instead of overwriting it with zero.
            String nf_total_carbs = mTempFoodObj.getNf_total_carbohydrate();
            boolean nfTotalCarbsBool = false;
            float tempNfTotalCarbs = 0;
            if(!(TextUtils.isEmpty(nf_total_carbs)) && !checkValueOtherThanFloat(nf_total_carbs)){
                tempNfTotalCarbs = Float.parseFloat(nf_total_carbs);
                tempNfTotalCarbs =  (tempNfTotalCarbs / 1);
                nfTotalCarbsBool = true;
            }
            String nf_sugars = mTempFoodObj.getNf_sugars();
            boolean nfSugarsBool = false;
            float tempNfSugars = 0;
            if(!(TextUtils.isEmpty(nf_sugars)) && !checkValueOtherThanFloat(nf_sugars)){
                tempNfSugars = Float.parseFloat(nf_sugars);
                tempNfSugars =  (tempNfSugars / 1);
                nfSugarsBool = true;
            }
            // Fibre is read again for the same reason: the earlier variable may hold a substituted
            // "0".
            String nf_dietary = mTempFoodObj.getNf_dietary_fiber();
            boolean nfDietaryBool = false;
            float tempNfDietary = 0;
            if(!(TextUtils.isEmpty(nf_dietary)) && !checkValueOtherThanFloat(nf_dietary)){
                tempNfDietary = Float.parseFloat(nf_dietary);
                tempNfDietary =  (tempNfDietary / 1);
                nfDietaryBool = true;
            }

            // Stays at 1 when the serving size text is null or not a number. Float.parseFloat
            // throws NullPointerException on null and NumberFormatException on bad text, and the
            // catch below absorbs both.
            float serving_qty = 1;
            try {
                serving_qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e) {
                if (e instanceof NumberFormatException) {
                }
            }
            // Number of items the base values cover; it stays 1 unless a parse from nf_totalItem
            // succeeds in the non-"COMMON" branch.
            float totalServingQuantity = 1;

            // The value 50 is rewritten to the first position. Because this assigns the field, the
            // change persists after the method returns.
            if (servingsPositionSelected == 50) {
                servingsPositionSelected = 0;
            }

            // Scale factor for the chosen serving; 0 leaves the values unchanged.
            float mCurrentServingQty = 0;

            // Ids that do not start with "COMMON" or "SMART" take their labels from
            // allServingOptions. The others take label, weight and quantity from
            // myFoodServingsArray. A null id throws here, which skips all conversion.
            if (!(mFoodObj.getItem_id().startsWith("COMMON") || mFoodObj.getItem_id().startsWith("SMART"))) {
                try {
                    // If nf_totalItem is missing or not numeric, totalServingQuantity keeps its
                    // default of 1.
                    totalServingQuantity = Float.parseFloat(mTempFoodObj.getNf_totalItem());
                } catch (Exception e) {
                    if (e instanceof NumberFormatException) {
                    }
                }

                // The unit label is stored before the factor is computed. It is therefore updated
                // even when serving_weight_grams is 0 and no nutrient changes. An index outside
                // the list throws into the outer catch.
                mFoodObj.setNf_serving_size_unit(allServingOptions.get(servingsPositionSelected));
                if (serving_weight_grams != 0) {
                    // Position 0 scales by the food's own quantities, and any other position
                    // scales per gram.
                    if (servingsPositionSelected == 0) {
                        if (serving_qty == 1) {
                            // When the serving size is 1, the factor divides out the total item
                            // count. For example, nf_totalItem "4" gives 1 / 4 = 0.25, so 200
                            // calories become 50.0.
                            mCurrentServingQty = 1 / totalServingQuantity;
                        } else {

                            // Otherwise the factor divides out the serving size. For example, a
                            // serving size of 2 gives 0.5, so 12 g of protein become 6.0.
                            mCurrentServingQty = 1 / serving_qty;
                        }
                    } else {
                        // For any other position the values become per gram. For example,
                        // serving_weight_grams 150 gives 1 / 150 ≈ 0.00667, so 300 calories become
                        // about 2.0.
                        mCurrentServingQty = 1 / serving_weight_grams;
                    }
                }
            } else {
                // Index out of range throws into the outer catch before any nutrient is written,
                // though the quantity reset below still runs.
                FoodServingBean mServingBean = myFoodServingsArray.get(servingsPositionSelected);
                mFoodObj.setNf_serving_size_unit(mServingBean.getServingTypeData());
                float serving_weight = mServingBean.getServing_weight();
                float old_serving_qty = mServingBean.getServing_qty();
                if (serving_weight_grams != 0) {
                    // The factor is the chosen serving's weight relative to the reference weight.
                    // For example, 240 / 120 = 2.0.
                    mCurrentServingQty = serving_weight / serving_weight_grams;
                }

                // The factor is then divided by the serving's own quantity, so a quantity of 2
                // turns 2.0 into 1.0. When serving_weight_grams is 0, the factor is still 0 here
                // and stays 0.
                if (old_serving_qty != 0) {
                    mCurrentServingQty = mCurrentServingQty / old_serving_qty;
                }
            }

            // Only nutrients flagged in the first pass are written, each as String.valueOf of the
            // scaled float. Results therefore look like "50.0" or "0.0066666668" and are not
            // rounded.
            if (mCurrentServingQty != 0) {
                if (caloriesBool)
                    mFoodObj.setNf_calories(String.valueOf(tempCalories * mCurrentServingQty));

                if (totalFatBool)
                    mFoodObj.setNf_total_fat(String.valueOf(tempTotalFat * mCurrentServingQty));

                if (saturatedFatBool)
                    mFoodObj.setNf_saturated_fat(String.valueOf(tempSaturatedFat * mCurrentServingQty));

                if (polyunsaturatedFatBool)
                    mFoodObj.setNf_polyunsaturated_fat(String.valueOf(tempPolyunsaturatedFat * mCurrentServingQty));

                if (monounsaturatedFatBool)
                    mFoodObj.setNf_monounsaturated_fat(String.valueOf(tempMonounsaturatedFat * mCurrentServingQty));

                if (transFattyAcidBool)
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(tempTransFattyAcid * mCurrentServingQty));

                if (cholesterolBool)
                    mFoodObj.setNf_cholesterol(String.valueOf(tempCholesterol * mCurrentServingQty));

                if (sodiumBool)
                    mFoodObj.setNf_sodium(String.valueOf(tempSodium * mCurrentServingQty));

                if (proteinBool)
                    mFoodObj.setNf_protein(String.valueOf(tempProtein * mCurrentServingQty));

                // This writes the re-read total carbohydrate, not the value that may have been
                // replaced by "0" for the net-carb sum.
                if (nfTotalCarbsBool)
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(tempNfTotalCarbs * mCurrentServingQty));

                if (nfSugarsBool)
                    mFoodObj.setNf_sugars(String.valueOf(tempNfSugars * mCurrentServingQty));

                if (nfDietaryBool)
                    mFoodObj.setNf_dietary_fiber(String.valueOf(tempNfDietary * mCurrentServingQty));

                if (calciumBool)
                    mFoodObj.setNf_calcium(String.valueOf(tempCalcium * mCurrentServingQty));

                if (potassiumBool)
                    mFoodObj.setNf_potassium(String.valueOf(tempPotassium * mCurrentServingQty));

                if (sugarBool)
                    mFoodObj.setNf_sugar_added(String.valueOf(tempSugar * mCurrentServingQty));

                if (alcoholBool)
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(tempAlcohol * mCurrentServingQty));

                // Net carbs go into their own field, nf_net_carbs. They are scaled by the same
                // factor as the parts they were computed from.
                if (carbsBool)
                    mFoodObj.setNf_net_carbs(String.valueOf(tempCarbs * mCurrentServingQty));

                if (ironBool)
                    mFoodObj.setNf_iron(String.valueOf(tempIron * mCurrentServingQty));

                if (folicAcidBool)
                    mFoodObj.setNf_folic_acid(String.valueOf(tempFolicAcid * mCurrentServingQty));

                if (vitaminARaeBool)
                    mFoodObj.setNf_vitamin_a_rae(String.valueOf(tempVitaminARae * mCurrentServingQty));

                if (vitaminCBool)
                    mFoodObj.setNf_vitamin_c(String.valueOf(tempVitaminC * mCurrentServingQty));

                if (vitaminDMcgBool)
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(tempVitaminDMcg * mCurrentServingQty));

                if (vitaminEBool)
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(tempVitaminE * mCurrentServingQty));

                if (vitaminKBool)
                    mFoodObj.setNf_vitamin_k(String.valueOf(tempVitaminK * mCurrentServingQty));

                if (thiamineBool)
                    mFoodObj.setNf_thiamin(String.valueOf(tempThiamine * mCurrentServingQty));

                if (riboflavinBool)
                    mFoodObj.setNf_riboflavin(String.valueOf(tempRiboflavin * mCurrentServingQty));

                if (niacinBool)
                    mFoodObj.setNf_niacin(String.valueOf(tempNiacin * mCurrentServingQty));

                if (cholineBool)
                    mFoodObj.setNf_choline(String.valueOf(tempCholine * mCurrentServingQty));

                if (pantothenicBool)
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(tempPantothenic * mCurrentServingQty));

                if (nfVitaminB6Bool)
                    mFoodObj.setNf_vitamin_b6(String.valueOf(tempNfVitaminB6 * mCurrentServingQty));

                if (nfFolateDfeBool)
                    mFoodObj.setNf_folate_dfe(String.valueOf(tempNfFolateDfe * mCurrentServingQty));

                if (nfVitaminB12Bool)
                    mFoodObj.setNf_vitamin_b12(String.valueOf(tempNfVitaminB12 * mCurrentServingQty));

                if (nfRetinolBool)
                    mFoodObj.setNf_retinol(String.valueOf(tempNfRetinol * mCurrentServingQty));

                if (nfPhosphorusBool)
                    mFoodObj.setNf_phosphorus(String.valueOf(tempNfPhosphorus * mCurrentServingQty));

                if (nfMagnesiumBool)
                    mFoodObj.setNf_magnesium(String.valueOf(tempNfMagnesium * mCurrentServingQty));

                if (nfZincBool)
                    mFoodObj.setNf_zinc(String.valueOf(tempNfZinc * mCurrentServingQty));

                if (nfCopperBool)
                    mFoodObj.setNf_copper(String.valueOf(tempNfCopper * mCurrentServingQty));

                if (nfManganeseBool)
                    mFoodObj.setNf_manganese(String.valueOf(tempNfManganese * mCurrentServingQty));

                if (nfSeleniumBool)
                    mFoodObj.setNf_selenium(String.valueOf(tempNfSelenium * mCurrentServingQty));

                if (nfCaroteneBetaBool)
                    mFoodObj.setNf_carotene_beta(String.valueOf(tempNfCaroteneBeta * mCurrentServingQty));
            }
        } catch (Exception ex) {
            // The exception is only printed. Nothing is rolled back, so mFoodObj may hold a mix of
            // converted and unconverted values.
            ex.printStackTrace();
        }

        // These resets run after the try, so they happen even when the conversion failed. mFoodObj
        // always ends with a quantity and item count of "1".
        CONVERSION_COUNTER = 1;
        mFoodObj.setNf_totalItem("1");
        mFoodObj.setNf_serving_size_qty("1");

        // Runs last, after mFoodObj holds the converted values and the reset quantities.
        initializeValues();
    }

}
