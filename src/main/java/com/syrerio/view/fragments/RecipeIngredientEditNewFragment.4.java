package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

/**
 * Fragment that edits a recipe ingredient. It listens for focus changes, clicks and wheel-picker
 * selections. The method below rescales the ingredient's nutrient values to the serving the user
 * has picked.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    /**
     * Reset to 1 after every serving conversion, because the converted values in mFoodObj then
     * describe a single unit.
     */
    public float CONVERSION_COUNTER = 1.0f;
    /**
     * mTempFoodObj supplies the base nutrient figures and mFoodObj receives the scaled ones. The
     * conversion only reads from mTempFoodObj, so choosing another serving starts from the same
     * base figures instead of compounding the previous scale.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;
    /**
     * Indexed by servingsPositionSelected when the item id starts with "COMMON". An index beyond
     * its size throws, and the outer catch ends the conversion.
     */
    private ArrayList<FoodServingBean> myFoodServingsArray;
    /**
     * Indexed by servingsPositionSelected for every other item. Position 0 is the item's own
     * serving, and any other position is scaled per gram.
     */
    private ArrayList<String> allServingOptions;
    /**
     * 50 marks "no serving chosen yet". The conversion replaces it with 0 and keeps 0 in this
     * field afterwards.
     */
    private int servingsPositionSelected = 50;
    /**
     * Divisor for the scaling factor. When it is 0 the factor stays 0, and no nutrient in mFoodObj
     * is rewritten.
     */
    private float serving_weight_grams;

    /**
     * Scales every nutrient of mTempFoodObj by a factor derived from the chosen serving and writes
     * the results into mFoodObj. It then resets counter, item count and serving quantity to 1 and
     * re-initialises the values. The reset and initializeValues run even when an exception cut the
     * conversion short.
     */
    private void convertValuesAsPerServingChoose() {
        try {
            float cal = 0, fat = 0, sFat = 0, unFat = 0, mFat = 0, tFat = 0,
                    choles = 0, sodiums = 0, calcium = 0, potass = 0, addSug = 0,
                    sugAlcohol = 0, net = 0;
            float iron = 0, folic = 0, vitA = 0, vitC = 0, vitD = 0, vitE = 0, vitK = 0,
                    thiamin = 0, rifboflavin = 0, niacin = 0, choline = 0, pantothenicAcid = 0,
                    vitB6 = 0, folateDfe = 0, vitB12 = 0, retinol = 0, phosphorus = 0,
                    magnesium = 0, zinc = 0, copper = 0, manganese = 0, selenium = 0,
                    caroBeta = 0, protein = 0, carb1 = 0, sugars = 0,
                    fiber = 0;
            boolean isCal, isFat, isSFat, isUnFat, isMFat, isTFat, isCholes, isSodium,
                    isCalcium, isPotass, isAddSug, isSugAlcohol, isNet, isIron, isFacid,
                    isVitA, isVitC, isVitD, isVitE, isVtk, isThiamin, isRiboflavin, isNiacin,
                    isCholone, isPantothenic,
                    isVitB6, isFolicAcid, isVitB12, isRetinal, isPhosphorus, isMagnesium,
                    isZinc, isCopper, isMaganese, isSelenium, isCarotene, isProt, isTCarb,
                    isSugar,
                    isFiber;
            float servingSizeQty = 0f;
            // Every nutrient below follows the same pattern. The value is parsed only when it is
            // non-empty and checkValueOtherThanFloat returns false, and its flag records whether
            // it may be written back. An empty or rejected source value leaves mFoodObj's field as
            // it was rather than writing 0.
            String value = mTempFoodObj.getNf_calories();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCal = true;
                    float floatValue = Float.parseFloat(value);
                    cal = floatValue / 1f;
                } else {
                    isCal = false;
                }
            } else {
                isCal = false;
            }
            value = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFat = true;
                    float floatValue = Float.parseFloat(value);
                    fat = floatValue / 1f;
                } else {
                    isFat = false;
                }
            } else {
                isFat = false;
            }

            value = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSFat = true;
                    float floatValue = Float.parseFloat(value);
                    sFat = floatValue / 1f;
                } else {
                    isSFat = false;
                }
            } else {
                isSFat = false;
            }
            value = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isUnFat = true;
                    float floatValue = Float.parseFloat(value);
                    unFat = floatValue / 1f;
                } else {
                    isUnFat = false;
                }
            } else {
                isUnFat = false;
            }
            value = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isMFat = true;
                    float floatValue = Float.parseFloat(value);
                    mFat = floatValue / 1f;
                } else {
                    isMFat = false;
                }
            } else {
                isMFat = false;
            }

            value = mTempFoodObj.getNf_trans_fatty_acid();

            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isTFat = true;
                    float floatValue = Float.parseFloat(value);
                    tFat = floatValue / 1f;
                } else {
                    isTFat = false;
                }
            } else {
                isTFat = false;
            }


            value = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCholes = true;
                    float floatValue = Float.parseFloat(value);
                    choles = floatValue / 1f;
                } else {
                    isCholes = false;
                }
            } else {
                isCholes = false;
            }

            value = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSodium = true;
                    float floatValue = Float.parseFloat(value);
                    sodiums = floatValue / 1f;
                } else {
                    isSodium = false;
                }
            } else {
                isSodium = false;
            }
            value = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCalcium = true;
                    float floatValue = Float.parseFloat(value);
                    calcium = floatValue / 1f;
                } else {
                    isCalcium = false;
                }
            } else {
                isCalcium = false;
            }


            value = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isPotass = true;
                    float floatValue = Float.parseFloat(value);
                    potass = floatValue / 1f;
                } else {
                    isPotass = false;
                }
            } else {
                isPotass = false;
            }


            value = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isAddSug = true;
                    float floatValue = Float.parseFloat(value);
                    addSug = floatValue / 1f;
                } else {
                    isAddSug = false;
                }
            } else {
                isAddSug = false;
            }

            value = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSugAlcohol = true;
                    float floatValue = Float.parseFloat(value);
                    sugAlcohol = floatValue / 1f;
                } else {
                    isSugAlcohol = false;
                }
            } else {
                isSugAlcohol = false;
            }


            // Net carbs: total carbohydrate minus fiber and sugar alcohol
            if (mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_total_carbohydrate().equalsIgnoreCase("")) {

                value = "0";
            } else {
                value = mTempFoodObj.getNf_total_carbohydrate();
            }
            String value1;
            // Unlike the TextUtils.isEmpty checks, these equalsIgnoreCase calls throw when a
            // getter returns null. The outer catch then skips all remaining steps except the final
            // reset.
            if ((mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_dietary_fiber().equalsIgnoreCase(""))) {
                value1 = "0";
            } else {
                value1 = mTempFoodObj.getNf_dietary_fiber();
            }
            String value2;
            if ((mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase("N/A") || mTempFoodObj.getNf_sugar_alcohol().equalsIgnoreCase(""))) {
                value2 = "0";
            } else {
                value2 = mTempFoodObj.getNf_sugar_alcohol();
            }
            // Only "N/A" and empty text were mapped to "0" above. Any other non-numeric value
            // throws here, and the outer catch then leaves every nutrient of mFoodObj unscaled.
            float carbs = Float.parseFloat(value);
            float fibre = Float.parseFloat(value1);
            float sugarAlcohol = Float.parseFloat(value2);

            // Net carbs = carbs - fibre - sugar alcohol. For example, 30 g carbohydrate, 5 g fibre
            // and 3 g sugar alcohol give "22.0". A missing part counts as 0, so the result can be
            // negative when fibre exceeds the total.
            value = String.valueOf(carbs - fibre - sugarAlcohol);
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isNet = true;
                    float floatValue = Float.parseFloat(value);
                    net = floatValue / 1f;
                } else {
                    isNet = false;
                }
            } else {
                isNet = false;
            }

            value = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isIron = true;
                    float floatValue = Float.parseFloat(value);
                    iron = floatValue / 1f;
                } else {
                    isIron = false;
                }
            } else {
                isIron = false;
            }


            value = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFacid = true;
                    float floatValue = Float.parseFloat(value);
                    folic = floatValue / 1f;
                } else {
                    isFacid = false;
                }
            } else {
                isFacid = false;
            }

            value = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitA = true;
                    float floatValue = Float.parseFloat(value);
                    vitA = floatValue / 1f;
                } else {
                    isVitA = false;
                }
            } else {
                isVitA = false;
            }

            value = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitC = true;
                    float floatValue = Float.parseFloat(value);
                    vitC = floatValue / 1f;
                } else {
                    isVitC = false;

                }
            } else {
                isVitC = false;
            }


            value = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitD = true;
                    float floatValue = Float.parseFloat(value);
                    vitD = floatValue / 1f;
                } else {
                    isVitD = false;
                }
            } else {
                isVitD = false;
            }


            value = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitE = true;
                    float floatValue = Float.parseFloat(value);
                    vitE = floatValue / 1f;
                } else {
                    isVitE = false;
                }
            } else {
                isVitE = false;
            }

            value = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVtk = true;
                    float floatValue = Float.parseFloat(value);
                    vitK = floatValue / 1f;
                } else {
                    isVtk = false;
                }
            } else {
                isVtk = false;
            }

            value = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isThiamin = true;
                    float floatValue = Float.parseFloat(value);
                    thiamin = floatValue / 1f;
                } else {
                    isThiamin = false;
                }
            } else {
                isThiamin = false;
            }

            value = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isRiboflavin = true;
                    float floatValue = Float.parseFloat(value);
                    rifboflavin = floatValue / 1f;
                } else {
                    isRiboflavin = false;
                }
            } else {
                isRiboflavin = false;
            }


            value = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isNiacin = true;
                    float floatValue = Float.parseFloat(value);
                    niacin = floatValue / 1f;
                } else {
                    isNiacin = false;
                }
            } else {
                isNiacin = false;
            }


            value = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCholone = true;
                    float floatValue = Float.parseFloat(value);
                    choline = floatValue / 1f;
                } else {
                    isCholone = false;
                }
            } else {
                isCholone = false;
            }

            value = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isPantothenic = true;
                    float floatValue = Float.parseFloat(value);
                    pantothenicAcid = floatValue / 1f;
                } else {
                    isPantothenic = false;
                }
            } else {
                isPantothenic = false;
            }

            value = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitB6 = true;
                    float floatValue = Float.parseFloat(value);
                    vitB6 = floatValue / 1f;
                } else {
                    isVitB6 = false;
                }
            } else {
                isVitB6 = false;
            }

            value = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFolicAcid = true;
                    float floatValue = Float.parseFloat(value);
                    folateDfe = floatValue / 1f;
                } else {
                    isFolicAcid = false;
                }
            } else {
                isFolicAcid = false;
            }

            value = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isVitB12 = true;
                    float floatValue = Float.parseFloat(value);
                    vitB12 = floatValue / 1f;
                } else {
                    isVitB12 = false;
                }
            } else {
                isVitB12 = false;
            }

            value = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isRetinal = true;
                    float floatValue = Float.parseFloat(value);
                    retinol = floatValue / 1f;
                } else {
                    isRetinal = false;
                }
            } else {
                isRetinal = false;
            }


            value = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isPhosphorus = true;
                    float floatValue = Float.parseFloat(value);
                    phosphorus = floatValue / 1f;
                } else {
                    isPhosphorus = false;
                }
            } else {
                isPhosphorus = false;
            }

            value = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isMagnesium = true;
                    float floatValue = Float.parseFloat(value);
                    magnesium = floatValue / 1f;
                } else {
                    isMagnesium = false;
                }
            } else {
                isMagnesium = false;
            }

            value = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isZinc = true;
                    float floatValue = Float.parseFloat(value);
                    zinc = floatValue / 1f;
                } else {
                    isZinc = false;
                }
            } else {
                isZinc = false;
            }

            value = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCopper = true;
                    float floatValue = Float.parseFloat(value);
                    copper = floatValue / 1f;
                } else {
                    isCopper = false;
                }
            } else {
                isCopper = false;
            }

            value = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isMaganese = true;
                    float floatValue = Float.parseFloat(value);
                    manganese = floatValue / 1f;
                } else {
                    isMaganese = false;
                }
            } else {
                isMaganese = false;
            }

            value = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSelenium = true;
                    float floatValue = Float.parseFloat(value);
                    selenium = floatValue / 1f;
                } else {
                    isSelenium = false;
                }
            } else {
                isSelenium = false;
            }

            value = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isCarotene = true;
                    float floatValue = Float.parseFloat(value);
                    caroBeta = floatValue / 1f;
                } else {
                    isCarotene = false;
                }
            } else {
                isCarotene = false;
            }


            value = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isProt = true;
                    float floatValue = Float.parseFloat(value);
                    protein = floatValue / 1f;
                } else {
                    isProt = false;
                }
            } else {
                isProt = false;
            }

            value = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isTCarb = true;
                    float floatValue = Float.parseFloat(value);
                    carb1 = floatValue / 1f;
                } else {
                    isTCarb = false;
                }
            } else {
                isTCarb = false;
            }

            value = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isSugar = true;
                    float floatValue = Float.parseFloat(value);
                    sugars = floatValue / 1f;
                } else {
                    isSugar = false;
                }
            } else {
                isSugar = false;
            }

            value = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(value)) {
                if (!checkValueOtherThanFloat(value)) {
                    isFiber = true;
                    float floatValue = Float.parseFloat(value);
                    fiber = floatValue / 1f;
                } else {
                    isFiber = false;
                }
            } else {
                isFiber = false;
            }


            // Serving size quantity falls back to 1 when the source is null or not a number. A
            // value of 1 later sends position 0 to the item-count divisor instead.
            try {
                servingSizeQty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
            } catch (Exception e) {
                servingSizeQty = 1f;
            }

            // Stays 0 unless a branch below sets it. A factor of 0 skips the write-back entirely.
            float multiplyingFactor = 0f;
            if (servingsPositionSelected == 50) {//No serving chosen yet, fall back to the first option
                // Only the sentinel is replaced, so an explicit choice of any other position is
                // kept.
                servingsPositionSelected = 0;
            }
            // A null item id throws here and ends the conversion through the outer catch.
            if (mFoodObj.getItem_id().startsWith("COMMON")) {
                FoodServingBean foodServingBeanTemp = myFoodServingsArray.get(servingsPositionSelected);
                // The unit label is written before the factor is known. It therefore stays changed
                // even when the factor ends up 0 and no nutrient is rescaled.
                mFoodObj.setNf_serving_size_unit(foodServingBeanTemp.getServingTypeData());
                float servingWeight1 = foodServingBeanTemp.getServing_weight();
                float servingQty = foodServingBeanTemp.getServing_qty();
                // The factor is the chosen serving's weight relative to the base weight, divided
                // by that serving's quantity, giving the value for one unit of it. For example,
                // 240 g and qty 2 against a 120 g base: 240 / 120 / 2 = 1.0.
                if (serving_weight_grams != 0)
                    multiplyingFactor = servingWeight1 / serving_weight_grams;
                // A quantity of 0 skips this division instead of producing Infinity. A factor that
                // is still 0 because the base weight is 0 remains 0 here.
                if (servingQty != 0) {
                    multiplyingFactor = multiplyingFactor / servingQty;
                }
            } else {
                // The item count falls back to 1 when it is null or not a number. A parsed value
                // of 0 is kept, and 1 / 0 then yields Infinity in float arithmetic rather than an
                // exception.
                float servingQty = 0f;
                try {
                    servingQty = Float.parseFloat(mTempFoodObj.getNf_totalItem());
                } catch (Exception e) {
                    servingQty = 1f;
                }

                mFoodObj.setNf_serving_size_unit(allServingOptions.get(servingsPositionSelected));
                // Position 0 is also gated on a non-zero base weight, although its factor does not
                // use that weight.
                if (serving_weight_grams != 0) {
                    if (servingsPositionSelected == 0) {
                        // When the serving size quantity is 1, the item count is the divisor. For
                        // example, a total of 4 items gives 0.25.
                        if (servingSizeQty == 1) {
                            multiplyingFactor = 1 / servingQty;
                        } else {
                            // Otherwise the divisor is the serving size quantity. For example, a
                            // size quantity of 2 gives 0.5, so the values describe a single unit.
                            multiplyingFactor = 1 / servingSizeQty;
                        }
                    } else {
                        // Per-gram factor. For example, a 150 g base gives 1 / 150 ≈ 0.00667, so
                        // each nutrient becomes its amount in one gram.
                        multiplyingFactor = 1 / serving_weight_grams;
                    }
                }
            }
            // Only nutrients whose flag was set are overwritten. The others keep whatever mFoodObj
            // already held.
            if (multiplyingFactor != 0) {
                if (isCal)
                    mFoodObj.setNf_calories(String.valueOf(multiplyingFactor * cal));
                if (isFat)
                    mFoodObj.setNf_total_fat(String.valueOf(multiplyingFactor * fat));
                if (isSFat)
                    mFoodObj.setNf_saturated_fat(String.valueOf(multiplyingFactor * sFat));
                if (isUnFat)
                    mFoodObj.setNf_polyunsaturated_fat(String.valueOf(multiplyingFactor * unFat));
                if (isMFat)
                    mFoodObj.setNf_monounsaturated_fat(String.valueOf(multiplyingFactor * mFat));
                if (isTFat)
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(multiplyingFactor * tFat));
                if (isCholes)
                    mFoodObj.setNf_cholesterol(String.valueOf(multiplyingFactor * choles));
                if (isSodium)
                    mFoodObj.setNf_sodium(String.valueOf(multiplyingFactor * sodiums));
                if (isProt)
                    mFoodObj.setNf_protein(String.valueOf(multiplyingFactor * protein));
                if (isTCarb)
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(multiplyingFactor * carb1));
                if (isSugar)
                    mFoodObj.setNf_sugars(String.valueOf(multiplyingFactor * sugars));
                if (isFiber)
                    mFoodObj.setNf_dietary_fiber(String.valueOf(multiplyingFactor * fiber));
                if (isCalcium)
                    mFoodObj.setNf_calcium(String.valueOf(multiplyingFactor * calcium));
                if (isPotass)
                    mFoodObj.setNf_potassium(String.valueOf(multiplyingFactor * potass));
                if (isAddSug)
                    mFoodObj.setNf_sugar_added(String.valueOf(addSug * multiplyingFactor));
                if (isSugAlcohol)
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(sugAlcohol * multiplyingFactor));
                if (isNet)
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(multiplyingFactor * net));
                if (isIron)
                    mFoodObj.setNf_iron(String.valueOf(multiplyingFactor * iron));
                if (isFacid)
                    mFoodObj.setNf_folic_acid(String.valueOf(multiplyingFactor * folic));
                if (isVitA)
                    mFoodObj.setNf_vitamin_a_iu(String.valueOf(multiplyingFactor * vitA));
                if (isVitC)
                    mFoodObj.setNf_vitamin_c(String.valueOf(multiplyingFactor * vitC));
                if (isVitD)
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(multiplyingFactor * vitD));
                if (isVitE)
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(multiplyingFactor * vitE));
                if (isVtk)
                    mFoodObj.setNf_vitamin_k(String.valueOf(multiplyingFactor * vitK));
                if (isThiamin)
                    mFoodObj.setNf_thiamin(String.valueOf(multiplyingFactor * thiamin));
                if (isRiboflavin)
                    mFoodObj.setNf_riboflavin(String.valueOf(multiplyingFactor * rifboflavin));
                if (isNiacin)
                    mFoodObj.setNf_niacin(String.valueOf(multiplyingFactor * niacin));
                if (isCholone)
                    mFoodObj.setNf_choline(String.valueOf(multiplyingFactor * choline));
                if (isPantothenic)
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(multiplyingFactor * pantothenicAcid));
                if (isVitB6)
                    mFoodObj.setNf_vitamin_b6(String.valueOf(multiplyingFactor * vitB6));
                if (isFolicAcid)
                    mFoodObj.setNf_folate_dfe(String.valueOf(multiplyingFactor * folateDfe));
                if (isVitB12)
                    mFoodObj.setNf_vitamin_b12(String.valueOf(multiplyingFactor * vitB12));
                if (isRetinal)
                    mFoodObj.setNf_retinol(String.valueOf(multiplyingFactor * retinol));
                if (isPhosphorus)
                    mFoodObj.setNf_phosphorus(String.valueOf(multiplyingFactor * phosphorus));
                if (isMagnesium)
                    mFoodObj.setNf_magnesium(String.valueOf(multiplyingFactor * magnesium));
                if (isZinc)
                    mFoodObj.setNf_zinc(String.valueOf(multiplyingFactor * zinc));
                if (isCopper)
                    mFoodObj.setNf_copper(String.valueOf(multiplyingFactor * copper));
                if (isMaganese)
                    mFoodObj.setNf_manganese(String.valueOf(multiplyingFactor * manganese));
                if (isSelenium)
                    mFoodObj.setNf_selenium(String.valueOf(multiplyingFactor * selenium));
                if (isCarotene)
                    mFoodObj.setNf_carotene_beta(String.valueOf(multiplyingFactor * caroBeta));


            }

        } catch (Exception e) {
            // Any exception ends the conversion early. Fields already written stay written, and
            // the reset below still runs.
            e.printStackTrace();
        }
        // After conversion mFoodObj holds values for one unit, so the counter, item count and
        // serving quantity are all set to 1 to match.
        CONVERSION_COUNTER = 1f;
        mFoodObj.setNf_totalItem("1");
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after the reset, so it runs on mFoodObj with item count and serving quantity
        // of 1.
        initializeValues();
    }
}
