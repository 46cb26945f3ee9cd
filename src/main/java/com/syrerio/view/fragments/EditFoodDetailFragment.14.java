/*
 * Rescales a food entry's nutrition values so they describe a single unit of its serving. Each
 * value is read as a string from mTempFoodObj, divided by that entry's parsed serving quantity,
 * and written back as a string into mFoodObj. The serving quantity on mFoodObj is then set to "1"
 * and initializeValues is called. The two public food fields are the only state the conversion
 * shares. mTempFoodObj supplies the inputs, and mFoodObj must be set before the conversion runs.
 * The fragment also implements three listener interfaces so it can receive UI events itself.
 */
package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Implements the focus-change, click and wheel-picker item-selected listener interfaces, so one
 * fragment instance can be passed to its views and to a WheelPicker as the handler for all three
 * kinds of event.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * The conversion only reads mTempFoodObj and only writes mFoodObj, so the results always come
     * from the temporary entry. mFoodObj must be non-null, because the reset at the end
     * dereferences it outside any try. A null mTempFoodObj is caught by both try blocks, so no
     * nutrient is converted but the quantity is still reset.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    /**
     * Divides every nutrition value of the temporary food entry by its serving quantity, stores the
     * results on the main food object and resets its serving quantity to one.
     */
    private void convertValueIntoSameUnit() {
        // The divisor starts at one so that any failure to read the serving quantity leaves every
        // value numerically unchanged. For example, with a blank or non-numeric quantity, a
        // calorie value of "250" is stored again as "250.0".
        float qty = 1.0f;
        try {
            // With a quantity of "2.5", qty becomes 2.5 and 250 calories become 100.0 per unit. A
            // quantity of "0" parses without error and is kept. Float division does not throw, so
            // each converted value then becomes Infinity, or NaN when the value itself is zero.
            qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // Only a NumberFormatException reassigns one explicitly. Any other exception, such as
            // the NullPointerException that Float.parseFloat throws for a null string, also leaves
            // qty at one, because the assignment never completed.
            if (e instanceof NumberFormatException) {
                qty = 1f;
            }
        }

        // A single try covers every nutrient. If any getter or parse throws, all nutrients after
        // it are skipped, while those already written stay on mFoodObj. The main object can
        // therefore end up partly converted, and execution then continues to the quantity reset
        // below.
        try {
            String value = mTempFoodObj.getNf_calories();
            // A nutrient is converted only when its temporary value is non-empty and
            // checkValueOtherThanFloat returns false. Otherwise mFoodObj keeps whatever value it
            // already held for that nutrient, so one entry can mix converted and untouched fields.
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                // Dividing turns the amount for qty units into the amount for one unit. For
                // example, 12 g of fat over a quantity of 3 gives 4.0.
                float result = data / qty;
                // String.valueOf on a float always keeps a decimal part, so a whole result such as
                // 100 is stored as "100.0". Results of at least ten million, or below one
                // thousandth, come out in exponent form.
                mFoodObj.setNf_calories(String.valueOf(result));
            }

            // Every block from here on repeats the same empty check, filter, parse, divide and
            // store steps for one nutrient, pairing a getter and setter of the same name. A
            // nutrient added to the food bean is only rescaled if it gets its own block with a
            // matching pair.
            value = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_total_fat(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_saturated_fat(String.valueOf(result));
            }

            value = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_cholesterol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sodium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_protein(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_calcium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_total_carbohydrate(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sugars(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_dietary_fiber(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_potassium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_potassium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sugar_added();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sugar_added(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_d_mcg();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_d_mcg(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_sugar_alcohol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_sugar_alcohol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_caffeine();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_caffeine(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_d3();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_d3(String.valueOf(result));
            }
            // Block order matters only through the shared try. A bad value in any earlier block
            // stops this and every later block from running, so a block's position decides whether
            // it still runs after a failure above it.
            value = mTempFoodObj.getNf_choline();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_choline(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_copper();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_copper(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_folate_dfe();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_folate_dfe(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_magnesium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_magnesium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_niacin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_niacin(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_b12();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_b12(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_phosphorus();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_phosphorus(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_pantothenic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_pantothenic_acid(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_retinol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_retinol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_riboflavin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_riboflavin(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_selenium();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_selenium(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_thiamin();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_thiamin(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_e_alpha_tocopherol();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_e_alpha_tocopherol(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_e_added();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_e_added(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_a_rae();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_a_rae(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_b6();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_b6(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_k();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_k(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_zinc();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_zinc(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_carotene_beta();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_carotene_beta(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_folic_acid();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_folic_acid(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_manganese();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_manganese(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_vitamin_a_iu();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_a_iu(String.valueOf(result));
            }
            value = mTempFoodObj.getNf_iron();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_iron(String.valueOf(result));
            }
            // As the final block, this one runs only if no earlier block threw.
            value = mTempFoodObj.getNf_vitamin_c();
            if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                float data = Float.parseFloat(value);
                float result = data / qty;
                mFoodObj.setNf_vitamin_c(String.valueOf(result));
            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller is not told that the
            // conversion stopped early. The method then goes on to the reset and the refresh
            // below.
            e.printStackTrace();

        }
        // Runs whether or not every nutrient was divided, so after this call mFoodObj always
        // reports a quantity of one. Any values skipped above keep their original scale under that
        // quantity.
        mFoodObj.setNf_serving_size_qty("1");
        // Called only after the rescaled values and the quantity of one are on mFoodObj, so
        // anything initializeValues reads from that object already sees the converted entry.
        initializeValues();
    }

}
