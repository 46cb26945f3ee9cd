package com.syrerio.view.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.modals.NT_FoodBean;

import java.text.DecimalFormat;

/**
 * Shows one food's nutrients, every amount scaled by CONVERSION_COUNTER, and hosts two wheel
 * pickers for changing the serving. It receives focus, click and wheel-selection events itself.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {
    /**
     * Unit labels in initializeValues are read through this context, so it must be set before that
     * method runs.
     */
    private Context mContext;
    /**
     * Must be set before initializeValues runs, because every value shown on the screen is read
     * from this bean.
     */
    public NT_FoodBean mFoodObj;

    String txtViewHeading = "";

    /**
     * Multiplier applied to every nutrient before rounding. At 1 the stored values are shown as
     * they are; at 2, a stored 7.4 g becomes 14.8 and is shown as "15".
     */
    public float CONVERSION_COUNTER = 1;

    private TextView txtViewServingSize, txtViewNumOfServing;
    private RelativeLayout pickerLayoutForNumberOfServings;
    /**
     * True only while the number-of-servings picker is on screen. closeNumberServingWheelPicker
     * resets it.
     */
    private boolean NumberServingPickerVisible;

    public RelativeLayout pickerLayoutForServingsChange;
    private RelativeLayout pickerLLbackground;
    /**
     * True only while the serving-change picker is on screen. closeServingWheelPicker resets it.
     */
    public boolean servingChangePickerVisible;
    private LockableScrollView foodDetailFullLayout;
    private TextView btnViewTick;

    private EditText txtViewTotalfat, txtViewSaturated, txtViewCholesterol, txtViewCarbohydrates,
            txtViewFiber, txtViewCalcium, txtViewPotassium, txtViewMonounSaturated, txtViewPolyunSaturated,
            txtViewSugar, txtViewAddedSugar, txtViewSugarAlcohols, txtViewNetCarbs, txtViewIron, txtViewFolicAcid,
            txtViewVitaminA, txtViewVitaminC, txtViewVitaminD, txtViewVitaminE, txtViewVitaminK, txtViewThiamine,
            txtViewRiboflavin, txtViewNiacin, txtViewCholine, txtViewPantothenicAcid, txtViewVitaminB6, txtViewFolateB9,
            txtViewVitaminB12, txtViewRetinol, txtViewPhosphorus, txtViewMagnesium, txtViewZinc, txtViewCopper,
            txtViewManganese, txtViewSelenium, txtViewCaroteneBeta, txtViewNutFacts, txtViewTrans,
            txtViewSodium, txtViewProtein;

    private TextView txtViewGramTotalFat, txtViewGramCarbs, txtViewGramProtein, txtViewGramSodium, txtViewGramCalcium,
            txtViewGramPotassium, txtViewGramSaturatedFat, txtViewGramMonounSaturated, txtViewGramPolyunSaturated,
            txtViewGramSugar, txtViewGramAddedSugar, txtViewGramSugarAlcohols, txtViewGramNetCarbs, txtViewGramIron,
            txtViewGramFolicAcid, txtViewGramVitaminA, txtViewGramVitaminC, txtViewGramVitaminD, txtViewGramVitaminE,
            txtViewGramVitaminK, txtViewGramThiamine, txtViewGramRiboflavin, txtViewGramNiacin, txtViewGramCholine,
            txtViewGramPantothenicAcid, txtViewGramVitaminB6, txtViewGramFolateB9, txtViewGramVitaminB12,
            txtViewGramRetinol, txtViewGramPhosphorus, txtViewGramMagnesium, txtViewGramZinc, txtViewGramCopper,
            txtViewGramManganese, txtViewGramSelenium, txtViewGramCaroteneBeta, txtViewGramTrans, txtViewGramCholesterol,
            txtViewGramFiber;

    private TextView txtViewFiberPer, txtViewCarbsPer, txtViewProteinPer;
    private CircleProgressBar fiberProgressBar, CarbsProgressBar, ProteinProgressBar;

    /**
     * After initializeValues this holds the calorie text as displayed: scaled and rounded, "N/A"
     * when blank or flagged, or the unscaled source text if parsing threw.
     */
    public String StrCalories = "";

    private void closeServingWheelPicker() {

        // The close animation starts before the view is hidden. This variant leaves the
        // background, the tick button and scrolling as they are.
        Animation pickerCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForServingsChange.startAnimation(pickerCloseAnimation);
        pickerLayoutForServingsChange.setVisibility(View.GONE);
        servingChangePickerVisible = false;
    }

    private void closeNumberServingWheelPicker() {

        Animation pickerCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_close);
        pickerLayoutForNumberOfServings.startAnimation(pickerCloseAnimation);
        pickerLayoutForNumberOfServings.setVisibility(View.GONE);
        NumberServingPickerVisible = false;
        // Hiding the background and re-enabling the tick button and scrolling lets the screen be
        // used again once this picker is gone.
        pickerLLbackground.setVisibility(View.GONE);
        btnViewTick.setClickable(true);
        foodDetailFullLayout.setScrollingEnabled(true);


    }

    /**
     * Rounds to the nearest whole number, so the result never has a decimal point. Math.round on a
     * float rounds halves up: 14.8 gives "15", 2.5 gives "3", -2.5 gives "-2", and NaN gives "0".
     */
    private String roundOneDecimals(float value) {
        String val = String.valueOf(Math.round(value));
        return val;
    }


    private String roundTwoDecimals(float value) {
        // Keeps at most two fraction digits and drops trailing zeros, using DecimalFormat's
        // default half-even rounding: 2.0 gives "2", 1.5 gives "1.5", 0.125 gives "0.12". The
        // integer part has no cap, so 123.456 gives "123.46".
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        String val = String.valueOf(twoDForm.format(value));

        // Locales with a comma decimal separator are normalised to a dot
        if (val.contains(",")) {

            val = val.replaceAll(",", ".");
            val = val.replaceAll("\\s+", ".");
        }

        return val;
    }


    /**
     * Reads every nutrient from mFoodObj, scales it by CONVERSION_COUNTER and fills the value
     * fields, unit labels, rings and serving texts. Run it again after CONVERSION_COUNTER changes
     * so the screen shows the new amounts.
     */
    private void initializeValues() {

        String name = mFoodObj.getItem_name();

        // A literal "null" or "n/a" in any case, an empty string, or null all count as a missing
        // name.
        if (name != null && !name.equalsIgnoreCase("null") && !name.equalsIgnoreCase("n/a") && !name.equalsIgnoreCase("")) {
            name = mFoodObj.getItem_name();
        } else {
            name = "N/A";
        }

        float serving_size_qty = 0;

        String num_of_serving = "";

        // getItem_id() must not be null here. Recipe items always count as one serving, whatever
        // quantity the bean holds.
        if (mFoodObj.getItem_id().startsWith("RECIPE")) {
            num_of_serving = "1";
        } else {
            num_of_serving = mFoodObj.getNf_serving_size_qty();
        }

        // A blank or flagged quantity and a parse failure all fall back to 1. That fallback also
        // steers which value the servings text shows at the end of this method.
        if (!TextUtils.isEmpty(num_of_serving) && !checkValueOtherThanFloat(num_of_serving))
            try {
                serving_size_qty = Float.parseFloat(num_of_serving);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                serving_size_qty = 1;
            }
        else {
            serving_size_qty = 1;
        }


        String total_fat = mFoodObj.getNf_total_fat();
        // This pattern repeats for every nutrient below. Blank or flagged values become "N/A";
        // otherwise the value is scaled and rounded to a whole number. If parsing throws, the
        // unscaled source text stays and is displayed as is.
        if (!TextUtils.isEmpty(total_fat) && !checkValueOtherThanFloat(total_fat)) {
            try {
                float f = Float.parseFloat(total_fat);

                // Scaling happens before rounding, so with a multiplier of 3 a stored 0.4 becomes
                // 1.2 and is shown as "1", not 3 × 0 = 0.
                total_fat = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            total_fat = "N/A";
        }


        String saturated_fat = mFoodObj.getNf_saturated_fat();
        if (!TextUtils.isEmpty(saturated_fat) && !checkValueOtherThanFloat(saturated_fat)) {
            try {
                float f = Float.parseFloat(saturated_fat);
                saturated_fat = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saturated_fat = "N/A";
        }


        String polyunsaturated_fat = mFoodObj.getNf_polyunsaturated_fat();
        if (!TextUtils.isEmpty(polyunsaturated_fat) && !checkValueOtherThanFloat(polyunsaturated_fat)) {
            try {
                float f = Float.parseFloat(polyunsaturated_fat);
                polyunsaturated_fat = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            polyunsaturated_fat = "N/A";
        }


        String monounsaturated_fat = mFoodObj.getNf_monounsaturated_fat();
        if (!TextUtils.isEmpty(monounsaturated_fat) && !checkValueOtherThanFloat(monounsaturated_fat)) {
            try {
                float f = Float.parseFloat(monounsaturated_fat);
                monounsaturated_fat = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            monounsaturated_fat = "N/A";
        }


        String trans_fatty_acid = mFoodObj.getNf_trans_fatty_acid();
        if (!TextUtils.isEmpty(trans_fatty_acid) && !checkValueOtherThanFloat(trans_fatty_acid)) {
            try {
                float f = Float.parseFloat(trans_fatty_acid);
                trans_fatty_acid = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            trans_fatty_acid = "N/A";
        }


        String cholesterol = mFoodObj.getNf_cholesterol();
        if (!TextUtils.isEmpty(cholesterol) && !checkValueOtherThanFloat(cholesterol)) {
            try {
                float f = Float.parseFloat(cholesterol);
                cholesterol = roundOneDecimals(f * CONVERSION_COUNTER);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cholesterol = "N/A";
        }


        String sodium = mFoodObj.getNf_sodium();
        if (!TextUtils.isEmpty(sodium) && !checkValueOtherThanFloat(sodium)) {
            try {
                float f = Float.parseFloat(sodium);
                sodium = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sodium = "N/A";
        }


        String calcium = mFoodObj.getNf_calcium();
        if (!TextUtils.isEmpty(calcium) && !checkValueOtherThanFloat(calcium)) {
            try {
                float f = Float.parseFloat(calcium);
                calcium = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            calcium = "N/A";
        }


        String potassium = mFoodObj.getNf_potassium();
        if (!TextUtils.isEmpty(potassium) && !checkValueOtherThanFloat(potassium)) {
            try {
                float f = Float.parseFloat(potassium);
                potassium = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            potassium = "N/A";
        }


        String added_sugar = mFoodObj.getNf_sugar_added();
        if (!TextUtils.isEmpty(added_sugar) && !checkValueOtherThanFloat(added_sugar)) {

            try {
                float f = Float.parseFloat(added_sugar);
                added_sugar = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            added_sugar = "N/A";
        }


        String sugar_alcohols = mFoodObj.getNf_sugar_alcohol();
        if (!TextUtils.isEmpty(sugar_alcohols) && !checkValueOtherThanFloat(sugar_alcohols)) {
            try {
                float f = Float.parseFloat(sugar_alcohols);
                sugar_alcohols = roundOneDecimals(f * CONVERSION_COUNTER);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sugar_alcohols = "N/A";
        }


        // Net carbs = total carbs - dietary fiber - sugar alcohols
        String total_carb = mFoodObj.getNf_total_carbohydrate();
        String dietray_fiber = mFoodObj.getNf_dietary_fiber();
        String sLacs = mFoodObj.getNf_sugar_alcohol();
        String NetCarbs = "";

        // The components default to "0", so a missing carbs, fiber or sugar-alcohol value counts
        // as zero rather than making net carbs "N/A".
        String sCarbs = "0";
        String sDF = "0";
        String sLc = "0";
        String sNC = "";

        if (!TextUtils.isEmpty(total_carb) && !checkValueOtherThanFloat(total_carb))
            sCarbs = mFoodObj.getNf_total_carbohydrate();

        if (!TextUtils.isEmpty(dietray_fiber) && !checkValueOtherThanFloat(dietray_fiber)) {
            sDF = mFoodObj.getNf_dietary_fiber();
        }

        if (!TextUtils.isEmpty(sLacs) && !checkValueOtherThanFloat(sLacs)) {
            sLc = mFoodObj.getNf_sugar_alcohol();
        }

        // The subtraction uses the raw stored values, and scaling comes afterwards. Carbs 30,
        // fiber 5 and sugar alcohols 2 with a multiplier of 1.5 give 23 × 1.5 = 34.5, shown as
        // "35". The result is negative when fiber plus alcohols exceed carbs, for example 5 − 8
        // shown as "-3".
        sNC = String.valueOf(Float.parseFloat(sCarbs) - Float.parseFloat(sDF) - Float.parseFloat(sLc));

        if (!TextUtils.isEmpty(sNC) && !checkValueOtherThanFloat(sNC)) {
            try {
                float f = Float.parseFloat(sNC);
                NetCarbs = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the unscaled difference is shown as produced by String.valueOf, for
                // example "23.0".
                NetCarbs = sNC;
            }
        } else {
            NetCarbs = "N/A";
        }


        String iron = mFoodObj.getNf_iron();
        if (!TextUtils.isEmpty(iron) && !checkValueOtherThanFloat(iron)) {
            try {
                float f = Float.parseFloat(iron);
                iron = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iron = "N/A";
        }


        String folic_acid = mFoodObj.getNf_folic_acid();
        if (!TextUtils.isEmpty(folic_acid) && !checkValueOtherThanFloat(folic_acid)) {
            try {
                float f = Float.parseFloat(folic_acid);
                folic_acid = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            folic_acid = "N/A";
        }


        String vitamin_a = mFoodObj.getNf_vitamin_a_rae();
        if (!TextUtils.isEmpty(vitamin_a) && !checkValueOtherThanFloat(vitamin_a)) {
            try {
                float f = Float.parseFloat(vitamin_a);
                vitamin_a = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_a = "N/A";
        }

        String vitamin_c = mFoodObj.getNf_vitamin_c();
        if (!TextUtils.isEmpty(vitamin_c) && !checkValueOtherThanFloat(vitamin_c)) {
            try {
                float f = Float.parseFloat(vitamin_c);
                vitamin_c = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_c = "N/A";
        }


        String vitamin_d = mFoodObj.getNf_vitamin_d_mcg();
        if (!TextUtils.isEmpty(vitamin_d) && !checkValueOtherThanFloat(vitamin_d)) {
            try {
                float f = Float.parseFloat(vitamin_d);
                vitamin_d = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_d = "N/A";
        }


        String vitamin_e = mFoodObj.getNf_vitamin_e_alpha_tocopherol();
        if (!TextUtils.isEmpty(vitamin_e) && !checkValueOtherThanFloat(vitamin_e)) {
            try {
                float f = Float.parseFloat(vitamin_e);
                vitamin_e = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_e = "N/A";
        }


        String vitamin_k = mFoodObj.getNf_vitamin_k();
        if (!TextUtils.isEmpty(vitamin_k) && !checkValueOtherThanFloat(vitamin_k)) {
            try {
                float f = Float.parseFloat(vitamin_k);
                vitamin_k = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_k = "N/A";
        }


        String thiamin = mFoodObj.getNf_thiamin();
        if (!TextUtils.isEmpty(thiamin) && !checkValueOtherThanFloat(thiamin)) {
            try {
                float f = Float.parseFloat(thiamin);
                thiamin = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            thiamin = "N/A";
        }


        String riboflavin = mFoodObj.getNf_riboflavin();
        if (!TextUtils.isEmpty(riboflavin) && !checkValueOtherThanFloat(riboflavin)) {
            try {
                float f = Float.parseFloat(riboflavin);
                riboflavin = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            riboflavin = "N/A";
        }


        String niacin = mFoodObj.getNf_niacin();
        if (!TextUtils.isEmpty(niacin) && !checkValueOtherThanFloat(niacin)) {
            try {
                float f = Float.parseFloat(niacin);
                niacin = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            niacin = "N/A";
        }


        String choline = mFoodObj.getNf_choline();
        if (!TextUtils.isEmpty(choline) && !checkValueOtherThanFloat(choline)) {
            try {
                float f = Float.parseFloat(choline);
                choline = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            choline = "N/A";
        }


        String pantothenic_acid = mFoodObj.getNf_pantothenic_acid();
        if (!TextUtils.isEmpty(pantothenic_acid) && !checkValueOtherThanFloat(pantothenic_acid)) {
            try {
                float f = Float.parseFloat(pantothenic_acid);
                pantothenic_acid = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pantothenic_acid = "N/A";
        }


        String vitamin_b6 = mFoodObj.getNf_vitamin_b6();
        if (!TextUtils.isEmpty(vitamin_b6) && !checkValueOtherThanFloat(vitamin_b6)) {
            try {
                float f = Float.parseFloat(vitamin_b6);
                vitamin_b6 = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_b6 = "N/A";
        }


        String folate = mFoodObj.getNf_folate_dfe();
        if (!TextUtils.isEmpty(folate) && !checkValueOtherThanFloat(folate)) {
            try {
                float f = Float.parseFloat(folate);
                folate = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            folate = "N/A";
        }


        String vitamin_b12 = mFoodObj.getNf_vitamin_b12();
        if (!TextUtils.isEmpty(vitamin_b12) && !checkValueOtherThanFloat(vitamin_b12)) {
            try {
                float f = Float.parseFloat(vitamin_b12);
                vitamin_b12 = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vitamin_b12 = "N/A";
        }


        String retinol = mFoodObj.getNf_retinol();
        if (!TextUtils.isEmpty(retinol) && !checkValueOtherThanFloat(retinol)) {
            try {
                float f = Float.parseFloat(retinol);
                retinol = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            retinol = "N/A";
        }


        String phosphorus = mFoodObj.getNf_phosphorus();
        if (!TextUtils.isEmpty(phosphorus) && !checkValueOtherThanFloat(phosphorus)) {
            try {
                float f = Float.parseFloat(phosphorus);
                phosphorus = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            phosphorus = "N/A";
        }


        String magnesium = mFoodObj.getNf_magnesium();
        if (!TextUtils.isEmpty(magnesium) && !checkValueOtherThanFloat(magnesium)) {
            try {
                float f = Float.parseFloat(magnesium);
                magnesium = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            magnesium = "N/A";
        }


        String zinc = mFoodObj.getNf_zinc();
        if (!TextUtils.isEmpty(zinc) && !checkValueOtherThanFloat(zinc)) {
            try {
                float f = Float.parseFloat(zinc);
                zinc = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            zinc = "N/A";
        }

        String copper = mFoodObj.getNf_copper();
        if (!TextUtils.isEmpty(copper) && !checkValueOtherThanFloat(copper)) {
            try {
                float f = Float.parseFloat(copper);
                copper = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            copper = "N/A";
        }

        String manganese = mFoodObj.getNf_manganese();
        if (!TextUtils.isEmpty(manganese) && !checkValueOtherThanFloat(manganese)) {
            try {
                float f = Float.parseFloat(manganese);
                manganese = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            manganese = "N/A";
        }


        String selenium = mFoodObj.getNf_selenium();
        if (!TextUtils.isEmpty(selenium) && !checkValueOtherThanFloat(selenium)) {
            try {
                float f = Float.parseFloat(selenium);
                selenium = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selenium = "N/A";
        }


        String carotene_beta = mFoodObj.getNf_carotene_beta();
        if (!TextUtils.isEmpty(carotene_beta) && !checkValueOtherThanFloat(carotene_beta)) {
            try {
                float f = Float.parseFloat(carotene_beta);
                carotene_beta = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            carotene_beta = "N/A";
        }


        // Stays 0 when calories are blank, flagged or unparseable, and that 0 is what the rings
        // receive as the calorie total.
        float f_cals = 0;

        String prot = mFoodObj.getNf_protein();
        // Stays 0 unless parsing succeeds, so the protein ring and label get 0 for missing
        // protein, while the field text shows "N/A" or the source text.
        float f_prot = 0;
        if (!TextUtils.isEmpty(prot) && !checkValueOtherThanFloat(prot)) {
            try {
                f_prot = Float.parseFloat(prot) * CONVERSION_COUNTER;
                prot = roundOneDecimals(f_prot);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            prot = "N/A";
        }


        String crbs = mFoodObj.getNf_total_carbohydrate();
        // Stays 0 unless parsing succeeds, so the carbs ring and label get 0 for missing carbs.
        float f_carbs = 0;
        if (!TextUtils.isEmpty(crbs) && !checkValueOtherThanFloat(crbs)) {
            try {
                f_carbs = Float.parseFloat(crbs) * CONVERSION_COUNTER;
                crbs = roundOneDecimals(f_carbs);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            crbs = "N/A";
        }


        String sgrs = mFoodObj.getNf_sugars();
        // Stays 0 unless parsing succeeds. This value feeds the ring and label next to the fiber
        // section.
        float f_sugars = 0;
        if (!TextUtils.isEmpty(sgrs) && !checkValueOtherThanFloat(sgrs)) {
            try {
                f_sugars = Float.parseFloat(sgrs) * CONVERSION_COUNTER;
                sgrs = roundOneDecimals(f_sugars);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            sgrs = "N/A";
        }


        // This overwrites the public field, so a value assigned earlier is lost each time this
        // method runs.
        StrCalories = mFoodObj.getNf_calories();
        if (!TextUtils.isEmpty(StrCalories) && !checkValueOtherThanFloat(StrCalories)) {
            try {
                f_cals = Float.parseFloat(StrCalories) * CONVERSION_COUNTER;
                StrCalories = roundOneDecimals(f_cals);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            StrCalories = "N/A";
        }


        String dry_fiber = mFoodObj.getNf_dietary_fiber();
        if (!TextUtils.isEmpty(dry_fiber) && !checkValueOtherThanFloat(dry_fiber)) {

            try {
                float f = Float.parseFloat(dry_fiber);
                dry_fiber = roundOneDecimals(f * CONVERSION_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            dry_fiber = "N/A";
        }

        // The fiber ring is driven by the sugars value
        txtViewFiberPer.setText(roundOneDecimals(f_sugars));
        // These labels show scaled gram amounts rounded to whole numbers, not percentages; 12.6 g
        // shows "13".
        txtViewCarbsPer.setText(roundOneDecimals(f_carbs));
        txtViewProteinPer.setText(roundOneDecimals(f_prot));

        // Each ring gets the calorie total together with grams times 4, matching the usual 4 kcal
        // per gram for carbohydrate and protein. For example, 25 g of carbs passes 100 next to the
        // calorie total.
        setProgressInDifferentColors(f_cals, CarbsProgressBar, f_carbs * 4, "carbs");
        setProgressInDifferentColors(f_cals, ProteinProgressBar, f_prot * 4, "protein");
        setProgressInDifferentColors(f_cals, fiberProgressBar, f_sugars * 4, "fiber");


        // For fats through calcium the unit label is only cleared on "N/A". Otherwise it keeps
        // whatever text the layout already holds. From potassium onward the unit string is set
        // explicitly in both branches.
        if (total_fat.equalsIgnoreCase("N/A")) {
            txtViewGramTotalFat.setText("");
        }

        if (saturated_fat.equalsIgnoreCase("N/A")) {
            txtViewGramSaturatedFat.setText("");
        }


        if (polyunsaturated_fat.equalsIgnoreCase("N/A")) {
            txtViewGramPolyunSaturated.setText("");
        }


        if (monounsaturated_fat.equalsIgnoreCase("N/A")) {
            txtViewGramMonounSaturated.setText("");
        }

        if (trans_fatty_acid.equalsIgnoreCase("N/A")) {
            txtViewGramTrans.setText("");
        }


        if (cholesterol.equalsIgnoreCase("N/A")) {
            txtViewGramCholesterol.setText("");
        }


        if (sodium.equalsIgnoreCase("N/A")) {
            txtViewGramSodium.setText("");
        }


        if (prot.equalsIgnoreCase("N/A")) {
            txtViewGramProtein.setText("");
        }

        if (crbs.equalsIgnoreCase("N/A")) {
            txtViewGramCarbs.setText("");
        }

        if (sgrs.equalsIgnoreCase("N/A")) {
            txtViewGramSugar.setText("");
        }


        if (dry_fiber.equalsIgnoreCase("N/A")) {
            txtViewGramFiber.setText("");
        }


        if (calcium.equalsIgnoreCase("N/A")) {
            txtViewGramCalcium.setText("");
        }


        if (potassium.equalsIgnoreCase("N/A")) {
            txtViewGramPotassium.setText("");
        } else {
            // Units differ per nutrient: mg_unit_gram, g_unit_gram, mcg or iu. Keep each label
            // paired with the field it sits beside.
            txtViewGramPotassium.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (added_sugar.equalsIgnoreCase("N/A")) {
            txtViewGramAddedSugar.setText("");
        } else {
            txtViewGramAddedSugar.setText(mContext.getString(R.string.g_unit_gram));
        }


        if (sugar_alcohols.equalsIgnoreCase("N/A")) {
            txtViewGramSugarAlcohols.setText("");
        } else {
            txtViewGramSugarAlcohols.setText(mContext.getString(R.string.g_unit_gram));
        }


        if (NetCarbs.equalsIgnoreCase("N/A")) {
            txtViewGramNetCarbs.setText("");
        } else {
            txtViewGramNetCarbs.setText(mContext.getString(R.string.g_unit_gram));
        }

        if (iron.equalsIgnoreCase("N/A")) {
            txtViewGramIron.setText("");
        } else {
            txtViewGramIron.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (folic_acid.equalsIgnoreCase("N/A")) {
            txtViewGramFolicAcid.setText("");
        } else {
            txtViewGramFolicAcid.setText(mContext.getString(R.string.mcg));
        }


        if (vitamin_a.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminA.setText("");
        } else {
            txtViewGramVitaminA.setText(mContext.getString(R.string.mcg));
        }


        if (vitamin_c.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminC.setText("");
        } else {
            txtViewGramVitaminC.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (vitamin_d.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminD.setText("");
        } else {
            txtViewGramVitaminD.setText(mContext.getString(R.string.iu));
        }


        if (vitamin_e.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminE.setText("");
        } else {
            txtViewGramVitaminE.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (vitamin_k.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminK.setText("");
        } else {
            txtViewGramVitaminK.setText(mContext.getString(R.string.mcg));
        }


        if (thiamin.equalsIgnoreCase("N/A")) {
            txtViewGramThiamine.setText("");
        } else {
            txtViewGramThiamine.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (riboflavin.equalsIgnoreCase("N/A")) {
            txtViewGramRiboflavin.setText("");
        } else {
            txtViewGramRiboflavin.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (niacin.equalsIgnoreCase("N/A")) {
            txtViewGramNiacin.setText("");
        } else {
            txtViewGramNiacin.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (choline.equalsIgnoreCase("N/A")) {
            txtViewGramCholine.setText("");
        } else {
            txtViewGramCholine.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (pantothenic_acid.equalsIgnoreCase("N/A")) {
            txtViewGramPantothenicAcid.setText("");
        } else {
            txtViewGramPantothenicAcid.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (vitamin_b6.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB6.setText("");
        } else {
            txtViewGramVitaminB6.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (folate.equalsIgnoreCase("N/A")) {
            txtViewGramFolateB9.setText("");
        } else {
            txtViewGramFolateB9.setText(mContext.getString(R.string.mcg));
        }


        if (vitamin_b12.equalsIgnoreCase("N/A")) {
            txtViewGramVitaminB12.setText("");
        } else {
            txtViewGramVitaminB12.setText(mContext.getString(R.string.mcg));
        }


        if (retinol.equalsIgnoreCase("N/A")) {
            txtViewGramRetinol.setText("");
        } else {
            txtViewGramRetinol.setText(mContext.getString(R.string.mcg));
        }


        if (phosphorus.equalsIgnoreCase("N/A")) {
            txtViewGramPhosphorus.setText("");
        } else {
            txtViewGramPhosphorus.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (magnesium.equalsIgnoreCase("N/A")) {
            txtViewGramMagnesium.setText("");
        } else {
            txtViewGramMagnesium.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (zinc.equalsIgnoreCase("N/A")) {
            txtViewGramZinc.setText("");
        } else {
            txtViewGramZinc.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (copper.equalsIgnoreCase("N/A")) {
            txtViewGramCopper.setText("");
        } else {
            txtViewGramCopper.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (manganese.equalsIgnoreCase("N/A")) {
            txtViewGramManganese.setText("");
        } else {
            txtViewGramManganese.setText(mContext.getString(R.string.mg_unit_gram));
        }


        if (selenium.equalsIgnoreCase("N/A")) {
            txtViewGramSelenium.setText("");
        } else {
            txtViewGramSelenium.setText(mContext.getString(R.string.mcg));
        }


        if (carotene_beta.equalsIgnoreCase("N/A")) {
            txtViewGramCaroteneBeta.setText("");
        } else {
            txtViewGramCaroteneBeta.setText(mContext.getString(R.string.mcg));
        }


        txtViewTotalfat.setText(total_fat);
        txtViewSaturated.setText(saturated_fat);
        txtViewMonounSaturated.setText(monounsaturated_fat);
        txtViewPolyunSaturated.setText(polyunsaturated_fat);
        txtViewTrans.setText(trans_fatty_acid);
        txtViewCholesterol.setText(cholesterol);
        txtViewSodium.setText(sodium);
        txtViewProtein.setText(prot);
        txtViewCarbohydrates.setText(crbs);
        txtViewSugar.setText(sgrs);
        txtViewFiber.setText(dry_fiber);
        txtViewCalcium.setText(calcium);
        txtViewPotassium.setText(potassium);
        txtViewAddedSugar.setText(added_sugar);
        txtViewSugarAlcohols.setText(sugar_alcohols);
        txtViewNetCarbs.setText(NetCarbs);
        txtViewIron.setText(iron);
        txtViewFolicAcid.setText(folic_acid);
        txtViewVitaminA.setText(vitamin_a);
        txtViewVitaminC.setText(vitamin_c);
        txtViewVitaminD.setText(vitamin_d);
        txtViewVitaminE.setText(vitamin_e);
        txtViewVitaminK.setText(vitamin_k);
        txtViewThiamine.setText(thiamin);
        txtViewRiboflavin.setText(riboflavin);
        txtViewNiacin.setText(niacin);
        txtViewCholine.setText(choline);
        txtViewPantothenicAcid.setText(pantothenic_acid);
        txtViewVitaminB6.setText(vitamin_b6);
        txtViewFolateB9.setText(folate);
        txtViewVitaminB12.setText(vitamin_b12);
        txtViewRetinol.setText(retinol);
        txtViewPhosphorus.setText(phosphorus);
        txtViewMagnesium.setText(magnesium);
        txtViewZinc.setText(zinc);
        txtViewCopper.setText(copper);
        txtViewManganese.setText(manganese);
        txtViewSelenium.setText(selenium);
        txtViewCaroteneBeta.setText(carotene_beta);
        txtViewNutFacts.setText(StrCalories);


        txtViewHeading = name;


        // Recipes and missing or invalid quantities all land on 1, so in those cases the
        // multiplier itself is shown. A quantity of 1 with a multiplier of 2.5 shows "2.5". Any
        // other quantity is shown unchanged, so a stored 3 shows "3" whatever the multiplier is.
        if (serving_size_qty == 1) {
            txtViewNumOfServing.setText("" + roundTwoDecimals(CONVERSION_COUNTER));
        } else {
            txtViewNumOfServing.setText("" + roundTwoDecimals(serving_size_qty));
        }


        hide_keyboard(getActivity());
        String sServingUnit = "";
        String tmpVal = mFoodObj.getNf_serving_size_unit();
        // A blank unit or the literal text "null" in any case falls back to "serving".
        if (!TextUtils.isEmpty(tmpVal) && !tmpVal.equalsIgnoreCase("null")) {
            sServingUnit = tmpVal;
        } else {
            sServingUnit = "serving";
        }

        txtViewServingSize.setText(sServingUnit);
    }

}
