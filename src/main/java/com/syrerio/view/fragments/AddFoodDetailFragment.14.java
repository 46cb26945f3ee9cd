package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    /**
     * mTempFoodObj holds values for its own serving quantity. mFoodObj receives those values
     * scaled to one unit by convertValueIntoSameUnit.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    //Converts temporary food values into per-unit food values.
    private void convertValueIntoSameUnit() {
        // The serving quantity is the divisor for every nutrient below, so each value becomes an
        // amount per single unit. For example, a quantity of "2" with calories "300" gives
        // "150.0", and a quantity of "0.5" with sodium "40" gives "80.0".
        float quantity;
        try {
            quantity = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // Any parse failure, including a null or non-numeric quantity, falls back to 1, so the
            // nutrient values are copied through unchanged rather than dropped.
            quantity = 1.0f;
        }
        // One try covers all the nutrient blocks. An exception in any block stops the blocks after
        // it, while fields already written stay divided. The serving size reset and
        // initializeValues still run afterwards either way.
        try {
            {
                String calValue = mTempFoodObj.getNf_calories();
                // A field that is empty, or that checkValueOtherThanFloat flags, is skipped and
                // keeps whatever mFoodObj already held for that nutrient. Results are written with
                // String.valueOf(float), so they always carry a decimal part, and very small
                // quotients come out in exponent form, such as "1.0E-4" for 0.001 divided by 10.
                // Every block below follows these same rules.
                if (!TextUtils.isEmpty(calValue) && !checkValueOtherThanFloat(calValue))
                    mFoodObj.setNf_calories(String.valueOf(Float.parseFloat(calValue) / quantity));
            }
            {
                // Each block has its own braces so the name val can be reused. A new nutrient
                // needs a copied block with its matching getter and setter, or it is left
                // unscaled.
                String val = mTempFoodObj.getNf_total_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_total_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_saturated_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_saturated_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_polyunsaturated_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_polyunsaturated_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_monounsaturated_fat();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_monounsaturated_fat(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_trans_fatty_acid();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_trans_fatty_acid(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_cholesterol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_cholesterol(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sodium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sodium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_protein();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_protein(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_calcium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_calcium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_total_carbohydrate();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_total_carbohydrate(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sugars();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sugars(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_dietary_fiber();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_dietary_fiber(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_potassium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_potassium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sugar_added();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sugar_added(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_vitamin_d_mcg();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_d_mcg(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_sugar_alcohol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_sugar_alcohol(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_caffeine();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_caffeine(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_vitamin_d3();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_d3(String.valueOf(Float.parseFloat(val) / quantity));
            }

            {
                String val = mTempFoodObj.getNf_choline();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_choline(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_copper();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_copper(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_folate_dfe();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_folate_dfe(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_magnesium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_magnesium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_niacin();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_niacin(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_b12();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_b12(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_phosphorus();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_phosphorus(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_pantothenic_acid();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_pantothenic_acid(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_retinol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_retinol(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_riboflavin();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_riboflavin(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_selenium();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_selenium(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_thiamin();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_thiamin(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_e_added();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_e_added(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_a_rae();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_a_rae(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_b6();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_b6(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_k();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_k(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_zinc();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_zinc(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_carotene_beta();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_carotene_beta(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_folic_acid();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_folic_acid(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_manganese();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_manganese(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_a_iu();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_a_iu(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_iron();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_iron(String.valueOf(Float.parseFloat(val) / quantity));
            }
            {
                String val = mTempFoodObj.getNf_vitamin_c();
                if (!TextUtils.isEmpty(val) && !checkValueOtherThanFloat(val))
                    mFoodObj.setNf_vitamin_c(String.valueOf(Float.parseFloat(val) / quantity));
            }
        } catch (Exception e) {
            // Errors are only logged, and the method carries on with the values converted so far.
            e.printStackTrace();
        }
        // After the divisions the values describe one unit, so the quantity is set to "1" to match
        // them. Without this, mFoodObj would pair per-unit values with the original quantity.
        mFoodObj.setNf_serving_size_qty("1");
        // This runs last so it sees the per-unit values together with the quantity of 1.
        initializeValues();
    }
}
