package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment that also acts as its own focus, click and wheel-picker listener. The conversion below
 * reads nutrients from mTempFoodObj and writes rescaled values into mFoodObj.
 */
public class AddFoodDetailFragment extends Fragment
        implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Target of the conversion; its nutrient fields and serving quantity are overwritten with
     * rescaled values.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Source of the conversion; read here and never written by it, so repeating the conversion
     * always starts from the same inputs.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Rescales every nutrient of mTempFoodObj into a per-gram figure for the chosen unit and
     * writes it onto mFoodObj. Each value is divided twice: first by the serving quantity, then by
     * the grams per unit. Example: 200 calories with a serving quantity of 2 and unit "Cup" gives
     * 200 / 2 = 100, then 100 / 340 ≈ 0.294.
     */
    private void convertAllValuesIntoGrams(String measurementType) {
        try {
            float mTypeCategoryValueQty = 1;
            // A serving quantity that is null, empty or not a number falls back to 1, so values
            // pass through without the first division.
            try {
                String mTypeCategoryQty = mTempFoodObj.getNf_serving_size_qty();
                mTypeCategoryValueQty = Float.parseFloat(mTypeCategoryQty);
            } catch (Exception nfe) {
                // keep the default serving quantity of 1
            }
            String mCalories = mTempFoodObj.getNf_calories();
            float mCaloriesFloat = 0;
            boolean isValidCalories = false;
            // Every nutrient follows this pattern. An empty or rejected string leaves the flag
            // false, and the matching field on mFoodObj is then never written, so it keeps
            // whatever value it already had.
            if (!TextUtils.isEmpty(mCalories) && !checkValueOtherThanFloat(mCalories)) {
                mCaloriesFloat = Float.parseFloat(mCalories) / (float) mTypeCategoryValueQty;
                isValidCalories = true;
            }

            String mTotalFat = mTempFoodObj.getNf_total_fat();
            float mTotalFatFloat = 0;
            boolean isValidTotalFat = false;
            if (!TextUtils.isEmpty(mTotalFat) && !checkValueOtherThanFloat(mTotalFat)) {
                mTotalFatFloat = Float.parseFloat(mTotalFat) / (float) mTypeCategoryValueQty;
                isValidTotalFat = true;
            }

            String mSaturatedFat = mTempFoodObj.getNf_saturated_fat();
            float mSaturatedFatFloat = 0;
            boolean isValidSaturatedFat = false;
            if (!TextUtils.isEmpty(mSaturatedFat) && !checkValueOtherThanFloat(mSaturatedFat)) {
                mSaturatedFatFloat = Float.parseFloat(mSaturatedFat) / (float) mTypeCategoryValueQty;
                isValidSaturatedFat = true;
            }

            String mPolyUnsaturatedFat = mTempFoodObj.getNf_polyunsaturated_fat();
            float mPolyUnsaturatedFatFloat = 0;
            boolean isValidPolyUnsaturatedFat = false;
            if (!TextUtils.isEmpty(mPolyUnsaturatedFat) && !checkValueOtherThanFloat(mPolyUnsaturatedFat)) {
                mPolyUnsaturatedFatFloat = Float.parseFloat(mPolyUnsaturatedFat) / (float) mTypeCategoryValueQty;
                isValidPolyUnsaturatedFat = true;
            }

            String mMonounsaturatedFat = mTempFoodObj.getNf_monounsaturated_fat();
            float mMonounsaturatedFatFloat = 0;
            boolean isValidMonounsaturatedFat = false;
            if (!TextUtils.isEmpty(mMonounsaturatedFat) && !checkValueOtherThanFloat(mMonounsaturatedFat)) {
                mMonounsaturatedFatFloat = Float.parseFloat(mMonounsaturatedFat) / (float) mTypeCategoryValueQty;
                isValidMonounsaturatedFat = true;
            }

            String mTransFat = mTempFoodObj.getNf_trans_fatty_acid();
            float mTransFatFloat = 0;
            boolean isValidTransFat = false;
            if (!TextUtils.isEmpty(mTransFat) && !checkValueOtherThanFloat(mTransFat)) {
                mTransFatFloat = Float.parseFloat(mTransFat) / (float) mTypeCategoryValueQty;
                isValidTransFat = true;
            }

            String mCholesterol = mTempFoodObj.getNf_cholesterol();
            float mCholesterolFloat = 0;
            boolean isValidCholesterol = false;
            if (!TextUtils.isEmpty(mCholesterol) && !checkValueOtherThanFloat(mCholesterol)) {
                mCholesterolFloat = Float.parseFloat(mCholesterol) / (float) mTypeCategoryValueQty;
                isValidCholesterol = true;
            }

            String mSodium = mTempFoodObj.getNf_sodium();
            float mSodiumFloat = 0;
            boolean isValidSodium = false;
            if (!TextUtils.isEmpty(mSodium) && !checkValueOtherThanFloat(mSodium)) {
                mSodiumFloat = Float.parseFloat(mSodium) / (float) mTypeCategoryValueQty;
                isValidSodium = true;
            }

            String mProtien = mTempFoodObj.getNf_protein();
            float mProtienFloat = 0;
            boolean isValidProtien = false;
            if (!TextUtils.isEmpty(mProtien) && !checkValueOtherThanFloat(mProtien)) {
                mProtienFloat = Float.parseFloat(mProtien) / (float) mTypeCategoryValueQty;
                isValidProtien = true;
            }

            String mCalcium = mTempFoodObj.getNf_calcium();
            float mCalciumFloat = 0;
            boolean isValidCalcium = false;
            if (!TextUtils.isEmpty(mCalcium) && !checkValueOtherThanFloat(mCalcium)) {
                mCalciumFloat = Float.parseFloat(mCalcium) / (float) mTypeCategoryValueQty;
                isValidCalcium = true;
            }

            String mPotassium = mTempFoodObj.getNf_potassium();
            float mPotassiumFloat = 0;
            boolean isValidPotassium = false;
            if (!TextUtils.isEmpty(mPotassium) && !checkValueOtherThanFloat(mPotassium)) {
                mPotassiumFloat = Float.parseFloat(mPotassium) / (float) mTypeCategoryValueQty;
                isValidPotassium = true;
            }

            String mSugarAdded = mTempFoodObj.getNf_sugar_added();
            float mSugarAddedFloat = 0;
            boolean isValidSugarAdded = false;
            if (!TextUtils.isEmpty(mSugarAdded) && !checkValueOtherThanFloat(mSugarAdded)) {
                mSugarAddedFloat = Float.parseFloat(mSugarAdded) / (float) mTypeCategoryValueQty;
                isValidSugarAdded = true;
            }

            String mSugarAlcohol = mTempFoodObj.getNf_sugar_alcohol();
            float mSugarAlcoholFloat = 0;
            boolean isValidSugarAlcohol = false;
            if (!TextUtils.isEmpty(mSugarAlcohol) && !checkValueOtherThanFloat(mSugarAlcohol)) {
                mSugarAlcoholFloat = Float.parseFloat(mSugarAlcohol) / (float) mTypeCategoryValueQty;
                isValidSugarAlcohol = true;
            }

            // Net carbs = total carbohydrate - dietary fiber - sugar alcohol
            String mCarbs = mTempFoodObj.getNf_total_carbohydrate();
            String mFiberForNetCarb = mTempFoodObj.getNf_dietary_fiber();
            // Sugar alcohol is read a second time here, only to feed the net carb subtraction; its
            // own field uses the earlier read.
            String mSugarAlcoholForNetCarb = mTempFoodObj.getNf_sugar_alcohol();

            // A missing or non-numeric part counts as "0", so one unusable part does not block net
            // carbs and the others still subtract. As a result, net carbs are written even when
            // the total carbohydrate itself is unusable.
            if (TextUtils.isEmpty(mCarbs) || checkValueOtherThanFloat(mCarbs))
                mCarbs = "0";
            else
                mCarbs = mTempFoodObj.getNf_total_carbohydrate();

            if (TextUtils.isEmpty(mFiberForNetCarb) || checkValueOtherThanFloat(mFiberForNetCarb))
                mFiberForNetCarb = "0";
            else
                mFiberForNetCarb = mTempFoodObj.getNf_dietary_fiber();

            if (TextUtils.isEmpty(mSugarAlcoholForNetCarb) || checkValueOtherThanFloat(mSugarAlcoholForNetCarb))
                mSugarAlcoholForNetCarb = "0";
            else
                mSugarAlcoholForNetCarb = mTempFoodObj.getNf_sugar_alcohol();

            // Net carbs are built from the raw totals, not from the per-serving values computed
            // above. So this is the one place that subtracts before dividing; the difference is
            // then divided by the serving quantity and the unit like every other field. Example:
            // 30 - 5 - 2 gives "23.0", which with a serving quantity of 1 and unit "Ounce" ends as
            // about 0.811. Nothing here clamps the result, so it goes negative when fiber plus
            // sugar alcohol exceed the carbohydrate total.
            String mNetCarbs = String.valueOf(Float.parseFloat(mCarbs) - Float.parseFloat(mFiberForNetCarb) - Float.parseFloat(mSugarAlcoholForNetCarb));

            float mNetCarbsFloat = 0;
            boolean isValidNetCarbs = false;
            // mNetCarbs comes from String.valueOf, so it is never empty; only
            // checkValueOtherThanFloat can hold back this write.
            if (!TextUtils.isEmpty(mNetCarbs) && !checkValueOtherThanFloat(mNetCarbs)) {
                mNetCarbsFloat = Float.parseFloat(mNetCarbs) / (float) mTypeCategoryValueQty;
                isValidNetCarbs = true;
            }

            String mIron = mTempFoodObj.getNf_iron();
            float mIronFloat = 0;
            boolean isValidIron = false;
            if (!TextUtils.isEmpty(mIron) && !checkValueOtherThanFloat(mIron)) {
                mIronFloat = Float.parseFloat(mIron) / (float) mTypeCategoryValueQty;
                isValidIron = true;
            }

            String mFolicAcid = mTempFoodObj.getNf_folic_acid();
            float mFolicAcidFloat = 0;
            boolean isValidFolicAcid = false;
            if (!TextUtils.isEmpty(mFolicAcid) && !checkValueOtherThanFloat(mFolicAcid)) {
                mFolicAcidFloat = Float.parseFloat(mFolicAcid) / (float) mTypeCategoryValueQty;
                isValidFolicAcid = true;
            }

            String nfVitaminARae = mTempFoodObj.getNf_vitamin_a_rae();
            float nfVitaminARaeFloat = 0;
            boolean nfVitaminARaeBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminARae) && !checkValueOtherThanFloat(nfVitaminARae)) {
                nfVitaminARaeFloat = Float.parseFloat(nfVitaminARae) / (float) mTypeCategoryValueQty;
                nfVitaminARaeBoolean = true;
            }

            String nfVitaminC = mTempFoodObj.getNf_vitamin_c();
            float nfVitaminCFloat = 0;
            boolean nfVitaminCBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminC) && !checkValueOtherThanFloat(nfVitaminC)) {
                nfVitaminCFloat = Float.parseFloat(nfVitaminC) / (float) mTypeCategoryValueQty;
                nfVitaminCBoolean = true;
            }

            String nfVitaminDMcg = mTempFoodObj.getNf_vitamin_d_mcg();
            float nfVitaminDMcgFloat = 0;
            boolean isVitaminDMcgBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminDMcg) && !checkValueOtherThanFloat(nfVitaminDMcg)) {
                nfVitaminDMcgFloat = Float.parseFloat(nfVitaminDMcg) / (float) mTypeCategoryValueQty;
                isVitaminDMcgBoolean = true;
            }

            String nfVitaminEAlphaTocopherol = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            float nfVitaminEAlphaTocopherolFloat = 0;
            boolean isNfVitaminEAlphaTocopherol = false;
            if (!TextUtils.isEmpty(nfVitaminEAlphaTocopherol) && !checkValueOtherThanFloat(nfVitaminEAlphaTocopherol)) {
                nfVitaminEAlphaTocopherolFloat = Float.parseFloat(nfVitaminEAlphaTocopherol) / (float) mTypeCategoryValueQty;
                isNfVitaminEAlphaTocopherol = true;
            }

            String nfVitaminK = mTempFoodObj.getNf_vitamin_k();
            float nfVitaminKFloat = 0;
            boolean isNfVitaminKBoolean = false;
            if (!TextUtils.isEmpty(nfVitaminK) && !checkValueOtherThanFloat(nfVitaminK)) {
                nfVitaminKFloat = Float.parseFloat(nfVitaminK) / (float) mTypeCategoryValueQty;
                isNfVitaminKBoolean = true;
            }

            String nfThiamin = mTempFoodObj.getNf_thiamin();
            float nfThiaminFloat = 0;
            boolean isNfThiamin = false;
            if (!TextUtils.isEmpty(nfThiamin) && !checkValueOtherThanFloat(nfThiamin)) {
                nfThiaminFloat = Float.parseFloat(nfThiamin) / (float) mTypeCategoryValueQty;
                isNfThiamin = true;
            }

            String nfRiboflavin = mTempFoodObj.getNf_riboflavin();
            float nfRiboflavinFloat = 0;
            boolean isNfRiboflavin = false;
            if (!TextUtils.isEmpty(nfRiboflavin) && !checkValueOtherThanFloat(nfRiboflavin)) {
                nfRiboflavinFloat = Float.parseFloat(nfRiboflavin) / (float) mTypeCategoryValueQty;
                isNfRiboflavin = true;
            }

            String nfNiacin = mTempFoodObj.getNf_niacin();
            float nfNiacinFloat = 0;
            boolean isNfNiacinBoolean = false;
            if (!TextUtils.isEmpty(nfNiacin) && !checkValueOtherThanFloat(nfNiacin)) {
                nfNiacinFloat = Float.parseFloat(nfNiacin) / (float) mTypeCategoryValueQty;
                isNfNiacinBoolean = true;
            }

            String nfCholine = mTempFoodObj.getNf_choline();
            float nfCholineFloat = 0;
            boolean isNfCholineBoolean = false;
            if (!TextUtils.isEmpty(nfCholine) && !checkValueOtherThanFloat(nfCholine)) {
                nfCholineFloat = Float.parseFloat(nfCholine) / (float) mTypeCategoryValueQty;
                isNfCholineBoolean = true;
            }

            String nfPantothenicAcid = mTempFoodObj.getNf_pantothenic_acid();
            float nfPantothenicAcidFloat = 0;
            boolean isNfPantothenicAcidBoolean = false;
            if (!TextUtils.isEmpty(nfPantothenicAcid) && !checkValueOtherThanFloat(nfPantothenicAcid)) {
                nfPantothenicAcidFloat = Float.parseFloat(nfPantothenicAcid) / (float) mTypeCategoryValueQty;
                isNfPantothenicAcidBoolean = true;
            }

            String nfVitaminB6 = mTempFoodObj.getNf_vitamin_b6();
            float nfVitaminB6Float = 0;
            boolean isNfVitaminB6Boolean = false;
            if (!TextUtils.isEmpty(nfVitaminB6) && !checkValueOtherThanFloat(nfVitaminB6)) {
                nfVitaminB6Float = Float.parseFloat(nfVitaminB6) / (float) mTypeCategoryValueQty;
                isNfVitaminB6Boolean = true;
            }

            String nfFolateDfe = mTempFoodObj.getNf_folate_dfe();
            float nfFolateDfeFloat = 0;
            boolean isNfFolateDfeBoolean = false;
            if (!TextUtils.isEmpty(nfFolateDfe) && !checkValueOtherThanFloat(nfFolateDfe)) {
                nfFolateDfeFloat = Float.parseFloat(nfFolateDfe) / (float) mTypeCategoryValueQty;
                isNfFolateDfeBoolean = true;
            }

            String nfVitaminB12 = mTempFoodObj.getNf_vitamin_b12();
            float nfVitaminB12Float = 0;
            boolean isNfVitaminB12Boolean = false;
            if (!TextUtils.isEmpty(nfVitaminB12) && !checkValueOtherThanFloat(nfVitaminB12)) {
                nfVitaminB12Float = Float.parseFloat(nfVitaminB12) / (float) mTypeCategoryValueQty;
                isNfVitaminB12Boolean = true;
            }

            String nfRetinol = mTempFoodObj.getNf_retinol();
            float nfRetinolFloat = 0;
            boolean isNfRetinolBoolean = false;
            if (!TextUtils.isEmpty(nfRetinol) && !checkValueOtherThanFloat(nfRetinol)) {
                nfRetinolFloat = Float.parseFloat(nfRetinol) / (float) mTypeCategoryValueQty;
                isNfRetinolBoolean = true;
            }

            String nfPhosphorus = mTempFoodObj.getNf_phosphorus();
            float nfPhosphorusFloat = 0;
            boolean isNfPhosphorusBoolean = false;
            if (!TextUtils.isEmpty(nfPhosphorus) && !checkValueOtherThanFloat(nfPhosphorus)) {
                nfPhosphorusFloat = Float.parseFloat(nfPhosphorus) / (float) mTypeCategoryValueQty;
                isNfPhosphorusBoolean = true;
            }

            String nfMagnesium = mTempFoodObj.getNf_magnesium();
            float nfMagnesiumFloat = 0;
            boolean isNfMagnesiumBoolean = false;
            if (!TextUtils.isEmpty(nfMagnesium) && !checkValueOtherThanFloat(nfMagnesium)) {
                nfMagnesiumFloat = Float.parseFloat(nfMagnesium) / (float) mTypeCategoryValueQty;
                isNfMagnesiumBoolean = true;
            }

            String nfZinc = mTempFoodObj.getNf_zinc();
            float nfZincFloat = 0;
            boolean isNfZincBoolean = false;
            if (!TextUtils.isEmpty(nfZinc) && !checkValueOtherThanFloat(nfZinc)) {
                nfZincFloat = Float.parseFloat(nfZinc) / (float) mTypeCategoryValueQty;
                isNfZincBoolean = true;
            }

            String nfCopper = mTempFoodObj.getNf_copper();
            float nfCopperFloat = 0;
            boolean isNfCopperBoolean = false;
            if (!TextUtils.isEmpty(nfCopper) && !checkValueOtherThanFloat(nfCopper)) {
                nfCopperFloat = Float.parseFloat(nfCopper) / (float) mTypeCategoryValueQty;
                isNfCopperBoolean = true;
            }

            String nfManganese = mTempFoodObj.getNf_manganese();
            float nfManganeseFloat = 0;
            boolean isNfManganeseBoolean = false;
            if (!TextUtils.isEmpty(nfManganese) && !checkValueOtherThanFloat(nfManganese)) {
                nfManganeseFloat = Float.parseFloat(nfManganese) / (float) mTypeCategoryValueQty;
                isNfManganeseBoolean = true;
            }

            String nfSelenium = mTempFoodObj.getNf_selenium();
            float nfSeleniumFloat = 0;
            boolean isNfSeleniumBoolean = false;
            if (!TextUtils.isEmpty(nfSelenium) && !checkValueOtherThanFloat(nfSelenium)) {
                nfSeleniumFloat = Float.parseFloat(nfSelenium) / (float) mTypeCategoryValueQty;
                isNfSeleniumBoolean = true;
            }

            String caroteneBeta = mTempFoodObj.getNf_carotene_beta();
            float caroteneBetaFloat = 0;
            boolean iscaroteneBetaBoolean = false;
            if (!TextUtils.isEmpty(caroteneBeta) && !checkValueOtherThanFloat(caroteneBeta)) {
                caroteneBetaFloat = Float.parseFloat(caroteneBeta) / (float) mTypeCategoryValueQty;
                iscaroteneBetaBoolean = true;
            }

            // Total carbohydrate is read again instead of reusing mCarbs, because mCarbs was
            // replaced with "0" when unusable. This copy has its own flag, so an unusable total is
            // left untouched rather than written out as 0.
            String totalCarbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            float totalCarbohydrateFloat = 0;
            boolean isTotalCarbohydrateBoolean = false;
            if (!TextUtils.isEmpty(totalCarbohydrate) && !checkValueOtherThanFloat(totalCarbohydrate)) {
                totalCarbohydrateFloat = Float.parseFloat(totalCarbohydrate) / (float) mTypeCategoryValueQty;
                isTotalCarbohydrateBoolean = true;
            }

            String sugars = mTempFoodObj.getNf_sugars();
            float sugarsFloat = 0;
            boolean issugarsBoolean = false;
            if (!TextUtils.isEmpty(sugars) && !checkValueOtherThanFloat(sugars)) {
                sugarsFloat = Float.parseFloat(sugars) / (float) mTypeCategoryValueQty;
                issugarsBoolean = true;
            }

            // Fiber is re-read for the same reason: an unusable value stays as it was instead of
            // being written as 0.
            String dietaryFiberForGrams = mTempFoodObj.getNf_dietary_fiber();
            float dietaryFiberForGramsFloat = 0;
            boolean isDietaryFiberForGramsBoolean = false;
            if (!TextUtils.isEmpty(dietaryFiberForGrams) && !checkValueOtherThanFloat(dietaryFiberForGrams)) {
                dietaryFiberForGramsFloat = Float.parseFloat(dietaryFiberForGrams) / (float) mTypeCategoryValueQty;
                isDietaryFiberForGramsBoolean = true;
            }

            // Grams per unit of the chosen measurement; any other unit is taken as grams
            float typeCategoryValueQty = 1.0F;
            // The match ignores case, so "cup" and "CUP" both select 340. A null measurementType
            // throws here; the outer catch swallows it before any field is written, so mFoodObj
            // stays unchanged apart from the quantity reset below.
            if (measurementType.equalsIgnoreCase("Cup"))
                typeCategoryValueQty = 340f;
            else if (measurementType.equalsIgnoreCase("Ounce"))
                typeCategoryValueQty = 28.349523125f;
            else if (measurementType.equalsIgnoreCase("Tablespoon"))
                typeCategoryValueQty = 14.786765f;
            else if (measurementType.equalsIgnoreCase("Teaspoon"))
                typeCategoryValueQty = 4.9289217f;

            // The division runs even for unflagged fields, but its result is discarded unless the
            // flag is set. Every unit factor is non-zero, so this step cannot divide by zero.
            float mCaloriesDiv = mCaloriesFloat / typeCategoryValueQty;
            if (isValidCalories)
                mFoodObj.setNf_calories(String.valueOf(mCaloriesDiv));

            float mTotalFatDiv = mTotalFatFloat / typeCategoryValueQty;
            if (isValidTotalFat)
                mFoodObj.setNf_total_fat(String.valueOf(mTotalFatDiv));

            float mSaturatedFatDiv = mSaturatedFatFloat / typeCategoryValueQty;
            if (isValidSaturatedFat)
                mFoodObj.setNf_saturated_fat(String.valueOf(mSaturatedFatDiv));

            float mPolyUnsaturatedFatDiv = mPolyUnsaturatedFatFloat / typeCategoryValueQty;
            if (isValidPolyUnsaturatedFat)
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(mPolyUnsaturatedFatDiv));

            float mMonounsaturatedFatDiv = mMonounsaturatedFatFloat / typeCategoryValueQty;
            if (isValidMonounsaturatedFat)
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(mMonounsaturatedFatDiv));

            float mTransFatDiv = mTransFatFloat / typeCategoryValueQty;
            if (isValidTransFat)
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(mTransFatDiv));

            float mCholesterolDiv = mCholesterolFloat / typeCategoryValueQty;
            if (isValidCholesterol)
                mFoodObj.setNf_cholesterol(String.valueOf(mCholesterolDiv));

            float mSodiumDiv = mSodiumFloat / typeCategoryValueQty;
            if (isValidSodium)
                mFoodObj.setNf_sodium(String.valueOf(mSodiumDiv));

            float mProtienDiv = mProtienFloat / typeCategoryValueQty;
            if (isValidProtien)
                mFoodObj.setNf_protein(String.valueOf(mProtienDiv));

            float mTotalCarbohydrateDiv = totalCarbohydrateFloat / typeCategoryValueQty;
            if (isTotalCarbohydrateBoolean)
                mFoodObj.setNf_total_carbohydrate(String.valueOf(mTotalCarbohydrateDiv));

            float mSugarsDiv = sugarsFloat / typeCategoryValueQty;
            if (issugarsBoolean)
                mFoodObj.setNf_sugars(String.valueOf(mSugarsDiv));

            float mCalciumDiv = mCalciumFloat / typeCategoryValueQty;
            if (isValidCalcium)
                mFoodObj.setNf_calcium(String.valueOf(mCalciumDiv));

            float mPotassiumDiv = mPotassiumFloat / typeCategoryValueQty;
            if (isValidPotassium)
                mFoodObj.setNf_potassium(String.valueOf(mPotassiumDiv));

            float mSugarAddedDiv = mSugarAddedFloat / typeCategoryValueQty;
            if (isValidSugarAdded)
                mFoodObj.setNf_sugar_added(String.valueOf(mSugarAddedDiv));

            float mSugarAlcoholFloatDiv = mSugarAlcoholFloat / typeCategoryValueQty;
            if (isValidSugarAlcohol)
                mFoodObj.setNf_sugar_alcohol(String.valueOf(mSugarAlcoholFloatDiv));

            float mNetCarbsFloatDiv = mNetCarbsFloat / typeCategoryValueQty;
            if (isValidNetCarbs)
                mFoodObj.setNf_net_carbs(String.valueOf(mNetCarbsFloatDiv));

            float mIronFloatDiv = mIronFloat / typeCategoryValueQty;
            if (isValidIron)
                mFoodObj.setNf_iron(String.valueOf(mIronFloatDiv));

            float mFolicAcidFloatDiv = mFolicAcidFloat / typeCategoryValueQty;
            if (isValidFolicAcid)
                mFoodObj.setNf_folic_acid(String.valueOf(mFolicAcidFloatDiv));

            float nfVitaminARaeDiv = nfVitaminARaeFloat / typeCategoryValueQty;
            if (nfVitaminARaeBoolean)
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(nfVitaminARaeDiv));

            float nfVitaminCDiv = nfVitaminCFloat / typeCategoryValueQty;
            if (nfVitaminCBoolean)
                mFoodObj.setNf_vitamin_c(String.valueOf(nfVitaminCDiv));

            float nfVitaminDMcgDiv = nfVitaminDMcgFloat / typeCategoryValueQty;
            if (isVitaminDMcgBoolean)
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(nfVitaminDMcgDiv));

            float nfVitaminEAlphaTocopherolDiv = nfVitaminEAlphaTocopherolFloat / typeCategoryValueQty;
            if (isNfVitaminEAlphaTocopherol)
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(nfVitaminEAlphaTocopherolDiv));

            float nfVitaminKDiv = nfVitaminKFloat / typeCategoryValueQty;
            if (isNfVitaminKBoolean)
                mFoodObj.setNf_vitamin_k(String.valueOf(nfVitaminKDiv));

            float nfThiaminDiv = nfThiaminFloat / typeCategoryValueQty;
            if (isNfThiamin)
                mFoodObj.setNf_thiamin(String.valueOf(nfThiaminDiv));

            float nfRiboflavinDiv = nfRiboflavinFloat / typeCategoryValueQty;
            if (isNfRiboflavin)
                mFoodObj.setNf_riboflavin(String.valueOf(nfRiboflavinDiv));

            float nfNiacinDiv = nfNiacinFloat / typeCategoryValueQty;
            if (isNfNiacinBoolean)
                mFoodObj.setNf_niacin(String.valueOf(nfNiacinDiv));

            float nfCholineDiv = nfCholineFloat / typeCategoryValueQty;
            if (isNfCholineBoolean)
                mFoodObj.setNf_choline(String.valueOf(nfCholineDiv));

            float nfPantothenicAcidDiv = nfPantothenicAcidFloat / typeCategoryValueQty;
            if (isNfPantothenicAcidBoolean)
                mFoodObj.setNf_pantothenic_acid(String.valueOf(nfPantothenicAcidDiv));

            float nfVitaminB6Div = nfVitaminB6Float / typeCategoryValueQty;
            if (isNfVitaminB6Boolean)
                mFoodObj.setNf_vitamin_b6(String.valueOf(nfVitaminB6Div));

            float nfFolateDfeDiv = nfFolateDfeFloat / typeCategoryValueQty;
            if (isNfFolateDfeBoolean)
                mFoodObj.setNf_folate_dfe(String.valueOf(nfFolateDfeDiv));

            float nfVitaminB12Div = nfVitaminB12Float / typeCategoryValueQty;
            if (isNfVitaminB12Boolean)
                mFoodObj.setNf_vitamin_b12(String.valueOf(nfVitaminB12Div));

            float nfRetinolDiv = nfRetinolFloat / typeCategoryValueQty;
            if (isNfRetinolBoolean)
                mFoodObj.setNf_retinol(String.valueOf(nfRetinolDiv));

            float nfPhosphorusDiv = nfPhosphorusFloat / typeCategoryValueQty;
            if (isNfPhosphorusBoolean)
                mFoodObj.setNf_phosphorus(String.valueOf(nfPhosphorusDiv));

            float nfMagnesiumDiv = nfMagnesiumFloat / typeCategoryValueQty;
            if (isNfMagnesiumBoolean)
                mFoodObj.setNf_magnesium(String.valueOf(nfMagnesiumDiv));

            float nfZincDiv = nfZincFloat / typeCategoryValueQty;
            if (isNfZincBoolean)
                mFoodObj.setNf_zinc(String.valueOf(nfZincDiv));

            float nfCopperDiv = nfCopperFloat / typeCategoryValueQty;
            if (isNfCopperBoolean)
                mFoodObj.setNf_copper(String.valueOf(nfCopperDiv));

            float nfManganeseDiv = nfManganeseFloat / typeCategoryValueQty;
            if (isNfManganeseBoolean)
                mFoodObj.setNf_manganese(String.valueOf(nfManganeseDiv));

            float nfSeleniumDiv = nfSeleniumFloat / typeCategoryValueQty;
            if (isNfSeleniumBoolean)
                mFoodObj.setNf_selenium(String.valueOf(nfSeleniumDiv));

            float caroteneBetaDiv = caroteneBetaFloat / typeCategoryValueQty;
            if (iscaroteneBetaBoolean)
                mFoodObj.setNf_carotene_beta(String.valueOf(caroteneBetaDiv));

            float dietaryFiberForGramsDiv = dietaryFiberForGramsFloat / typeCategoryValueQty;
            if (isDietaryFiberForGramsBoolean)
                mFoodObj.setNf_dietary_fiber(String.valueOf(dietaryFiberForGramsDiv));

        } catch (Exception ex) {
            // Any exception ends the conversion without rethrowing. Fields written before the
            // failure stay converted, and later ones keep their old values. Writes only begin
            // after the unit lookup, so a failure during reading leaves every nutrient on mFoodObj
            // as it was.
            ex.printStackTrace();
        }


        // This sits outside the try, so the serving quantity becomes "1" even when conversion
        // failed. The stored values now describe one unit of the chosen measure. A null mFoodObj
        // throws here and propagates to the caller.
        mFoodObj.setNf_serving_size_qty("1");
        // Runs after every write, including the quantity reset, on both the normal and the failed
        // path.
        initializeValues();
    }

}
