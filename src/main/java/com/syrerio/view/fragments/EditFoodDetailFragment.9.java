/*
 * Turns text typed into nutrition quantity fields into values stored on two food objects, one
 * field at a time, as each field loses focus. Every focus change first closes the pickers. The
 * view id is then matched against the fat, vitamin, mineral and other quantity fields, and on
 * focus loss that field's text is read. Numeric text is divided by CONVERSION_COUNTER and written
 * as the same string to both mFoodObj and mTempFoodObj, while blank or non-numeric text is written
 * to mFoodObj alone. Both food objects and the counter are public fields that must be assigned
 * before the first field loses focus, because this handler uses them without checks.
 */
package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment registered for focus changes, clicks and wheel-picker selections. Its focus listener
 * keeps the food objects in step with the quantity fields. A view whose id matches none of the
 * branches passes through every test without any write.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
        WheelPicker.OnItemSelectedListener {


    /**
     * Receives every committed value, including the "N/A" and "0" markers. The handler calls its
     * setters directly, so it must not be null when a quantity field loses focus.
     */
    public NT_FoodBean mFoodObj;

    /**
     * Receives only the divided numeric results. After a blank or non-numeric entry it keeps
     * whatever value it held before, unlike mFoodObj.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Divisor applied to every numeric entry before it is stored; with 2.0, typing 10 stores
     * "5.0". Float division by 0 does not throw: it yields "Infinity" for a nonzero entry and
     * "NaN" for an entry of 0.
     */
    public float CONVERSION_COUNTER;


    /*
     * When a nutrition quantity field loses focus, the entered value is divided by the conversion
     * counter and stored on the food objects; non-numeric input becomes "N/A", empty input "0".
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Runs before any id check and for both gaining and losing focus, so moving into any view,
        // recognised or not, dismisses the pickers first.
        closeAllPickers();

        if(v.getId() == R.id.txtViewFatQuantity){
            // Gaining focus does nothing beyond closing the pickers. The text is read only when
            // the field is left, so input that is still being typed is never parsed.
            if(!hasFocus){
                // Emptiness is judged on the trimmed text, so a field holding only spaces counts
                // as blank and is stored as "0" below.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    // The trimmed text goes to checkValueOtherThanFloat; a true result leads to
                    // the "N/A" marker and skips the division entirely.
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        // Only mFoodObj takes the marker, so mTempFoodObj keeps its previous fat
                        // value.
                        mFoodObj.setNf_total_fat("N/A");
                    }else {
                        // Parses the untrimmed text, which Float.valueOf accepts because it
                        // ignores leading and trailing whitespace; for example " 12.5 " with a
                        // counter of 2.5 gives 5.0 and the string "5.0".
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        // The same string goes to both objects, so their fat values agree after
                        // any numeric entry.
                        mTempFoodObj.setNf_total_fat(result);
                        mFoodObj.setNf_total_fat(result);
                    }

                }else {
                    // An empty or whitespace-only fat field is stored as "0" on mFoodObj only.
                    mFoodObj.setNf_total_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSaturatedQuantity){
            // Follows the same commit-on-leave pattern as total fat; with a counter of 4, an entry
            // of 3 becomes 0.75 and is stored as "0.75".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_saturated_fat("N/A");
                    }else {
                        // String.valueOf(float) always keeps a decimal point, so a whole result
                        // such as 8 divided by 1 is stored as "8.0", not "8".
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_saturated_fat(result);
                        mFoodObj.setNf_saturated_fat(result);
                    }

                }else {
                    // Clearing this field resets mFoodObj to "0", a different marker from the
                    // "N/A" given to text that fails the check.
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPolyUnsatQuantity){
            // Each branch tests only its own view id, so this text can change only polyunsaturated
            // fat; a field whose id is not listed in any branch stores nothing.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_polyunsaturated_fat(result);
                        mFoodObj.setNf_polyunsaturated_fat(result);
                    }

                }else {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewMonoUnsatQuantity){
            if(!hasFocus){
                // An entry of 7.5 with a counter of 2.5 divides exactly and is stored on both
                // objects as "3.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_monounsaturated_fat(result);
                        mFoodObj.setNf_monounsaturated_fat(result);
                    }

                }else {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        }else if(v.getId() == R.id.txtViewTransQuantity){
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    // A true check result marks trans fat "N/A"; a later numeric entry in the same
                    // field replaces the marker on mFoodObj and writes mTempFoodObj too.
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_trans_fatty_acid(result);
                        mFoodObj.setNf_trans_fatty_acid(result);
                    }

                }else {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCholesterolQuantity){
            // The two objects can diverge here: entering 120, leaving, then clearing and leaving
            // again puts "0" on mFoodObj while mTempFoodObj keeps the divided 120.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_cholesterol("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_cholesterol(result);
                        mFoodObj.setNf_cholesterol(result);
                    }
                }else {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSodiumQuantity){
            // Every departure from the sodium field commits again, so passing through a cleared
            // field stores "0" each time.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sodium("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sodium(result);
                        mFoodObj.setNf_sodium(result);
                    }

                }else {
                    mFoodObj.setNf_sodium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewProteinQuantity){
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_protein("N/A");
                    }else {

                        // Float precision applies: 1 divided by a counter of 3 is stored as
                        // "0.33333334", the float's shortest round-trip text.
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_protein(result);
                        mFoodObj.setNf_protein(result);
                    }
                }else {
                    mFoodObj.setNf_protein("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCalciumQuantity){
            // The division works on the text currently shown, not on the stored value, so leaving
            // the field twice with 10 and a counter of 2 stores "5.0" both times rather than
            // "2.5".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_calcium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_calcium(result);
                        mFoodObj.setNf_calcium(result);
                    }
                }else {
                    mFoodObj.setNf_calcium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCarbohydratesQuantity){
            if(!hasFocus){
                // Typing 0 is numeric input, so it stores "0.0" on both objects, whereas a blank
                // field stores "0" on mFoodObj alone.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_total_carbohydrate("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_total_carbohydrate(result);
                        mFoodObj.setNf_total_carbohydrate(result);
                    }
                }else {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSugarQuantity){
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    // Sugar is set on its own; added sugar and sugar alcohols have separate fields
                    // and setters further down.
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sugars("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sugars(result);
                        mFoodObj.setNf_sugars(result);
                    }
                }else {
                    mFoodObj.setNf_sugars("0");
                }
            }
        }else if(v.getId() == R.id.txtViewFiberQuantity){
            if(!hasFocus){
                // The float is only an intermediate value; the setters receive the formatted
                // String, not a number.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_dietary_fiber("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_dietary_fiber(result);
                        mFoodObj.setNf_dietary_fiber(result);
                    }
                }else {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCalories){
            // Calories go through the same division as the nutrients, so an entry of 250 with a
            // counter of 0.5 is stored as "500.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_calories("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_calories(result);
                        mFoodObj.setNf_calories(result);
                    }
                }else {
                    mFoodObj.setNf_calories("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPotassiumQuantity){
            // With a counter of 1 a value changes only in format; potassium 400 is stored as
            // "400.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_potassium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_potassium(result);
                        mFoodObj.setNf_potassium(result);
                    }
                }else {
                    mFoodObj.setNf_potassium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewAddedSugarQuantity){
            if(!hasFocus){
                // If text such as 1e39 passes the check, Float.valueOf overflows it to Infinity,
                // and with a positive finite counter the stored text is "Infinity".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sugar_added("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sugar_added(result);
                        mFoodObj.setNf_sugar_added(result);
                    }

                }else {
                    mFoodObj.setNf_sugar_added("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSugarAlcoholsQuantity){
            if(!hasFocus){
                // No range check happens here: a negative entry that passes the check is divided
                // and stored, so -2 with a counter of 2 becomes "-1.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_sugar_alcohol("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_sugar_alcohol(result);
                        mFoodObj.setNf_sugar_alcohol(result);
                    }
                }else {
                    mFoodObj.setNf_sugar_alcohol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewNetCarbsQuantity){
            // Net carbs are taken as typed and divided like the rest; nothing in this handler
            // derives them from total carbohydrate, fiber or sugar alcohols.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_net_carbs("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_net_carbs(result);
                        mFoodObj.setNf_net_carbs(result);
                    }
                }else {
                    mFoodObj.setNf_net_carbs("0");
                }
            }
        }else if(v.getId() == R.id.txtViewIronQuantity){
            // Exact binary fractions divide cleanly: 0.25 with a counter of 0.5 is stored as
            // "0.5".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_iron("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_iron(result);
                        mFoodObj.setNf_iron(result);
                    }
                }else {
                    mFoodObj.setNf_iron("0");
                }
            }
        }else if(v.getId() == R.id.txtViewFolicAcidQuantity){
            // Folic acid and folate B9 have separate ids and setters, so entering one never
            // touches the other.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_folic_acid("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_folic_acid(result);
                        mFoodObj.setNf_folic_acid(result);
                    }
                }else {
                    mFoodObj.setNf_folic_acid("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminAQuantity){
            // The number is stored exactly as divided, with no scaling between units, on the
            // vitamin A rae field.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_a_rae("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_a_rae(result);
                        mFoodObj.setNf_vitamin_a_rae(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_a_rae("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminCQuantity){
            if(!hasFocus){
                // If text such as 1e2 passes the check, Float.valueOf reads it as 100, so with a
                // counter of 4 the stored text is "25.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_c("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_c(result);
                        mFoodObj.setNf_vitamin_c(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_c("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminDQuantity){
            // Results of ten million or more switch to exponent form: a result of 20000000 is
            // stored as "2.0E7", because String.valueOf(float) uses exponent notation from that
            // magnitude upward.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_d_mcg("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_d_mcg(result);
                        mFoodObj.setNf_vitamin_d_mcg(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_d_mcg("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminEQuantity){
            // Only the alpha-tocopherol setter is written for vitamin E; no other vitamin E value
            // is set by this handler.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_e_alpha_tocopherol("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_e_alpha_tocopherol(result);
                        mFoodObj.setNf_vitamin_e_alpha_tocopherol(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminKQuantity){
            // The view is cast to EditText on focus loss, so this id, like every id tested here,
            // must belong to an EditText or the cast fails.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_k("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_k(result);
                        mFoodObj.setNf_vitamin_k(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_k("0");
                }
            }
        }else if(v.getId() == R.id.txtViewThiamineQuantity){
            // Thiamine, riboflavin and niacin each store only their own value; leaving one field
            // never recalculates its neighbours.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_thiamin("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_thiamin(result);
                        mFoodObj.setNf_thiamin(result);
                    }
                }else {
                    mFoodObj.setNf_thiamin("0");
                }
            }
        }else if(v.getId() == R.id.txtViewRiboflavinQuantity){
            // A riboflavin entry that passes the check but fails to parse as a float would throw
            // from Float.valueOf, because no exception is caught in any branch.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_riboflavin("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_riboflavin(result);
                        mFoodObj.setNf_riboflavin(result);
                    }
                }else {
                    mFoodObj.setNf_riboflavin("0");
                }
            }
        }else if(v.getId() == R.id.txtViewNiacinQuantity){
            // Niacin follows the same rules: a blank field gives "0", text that fails the check
            // gives "N/A", and a number gives the divided result on both objects.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_niacin("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_niacin(result);
                        mFoodObj.setNf_niacin(result);
                    }
                }else {
                    mFoodObj.setNf_niacin("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCholineQuantity){
            // A marker left by an earlier blank or unparseable entry stays on mFoodObj only until
            // the next numeric entry replaces it on both objects.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_choline("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_choline(result);
                        mFoodObj.setNf_choline(result);
                    }
                }else {
                    mFoodObj.setNf_choline("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPantothenicAcidQuantity){
            // Pantothenic acid is written to both objects in the same order as every other branch,
            // mTempFoodObj first and then mFoodObj.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_pantothenic_acid("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_pantothenic_acid(result);
                        mFoodObj.setNf_pantothenic_acid(result);
                    }
                }else {
                    mFoodObj.setNf_pantothenic_acid("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminB6Quantity){
            // With a counter of 2, a vitamin B6 entry of 1.5 is stored as "0.75".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b6("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_b6(result);
                        mFoodObj.setNf_vitamin_b6(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_b6("0");
                }
            }
        }else if(v.getId() == R.id.txtViewFolateB9Quantity){
            // This B9 field writes the dfe setter and is kept apart from the folic acid value
            // above.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_folate_dfe("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_folate_dfe(result);
                        mFoodObj.setNf_folate_dfe(result);
                    }
                }else {
                    mFoodObj.setNf_folate_dfe("0");
                }
            }
        }else if(v.getId() == R.id.txtViewVitaminB12Quantity){
            // Results below 0.001 also use exponent form; a result of 0.0005 is stored as
            // "5.0E-4".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b12("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_vitamin_b12(result);
                        mFoodObj.setNf_vitamin_b12(result);
                    }
                }else {
                    mFoodObj.setNf_vitamin_b12("0");
                }
            }
        }else if(v.getId() == R.id.txtViewRetinolQuantity){
            // Retinol is stored on its own setter; a value entered here does not update the
            // vitamin A rae field.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_retinol("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_retinol(result);
                        mFoodObj.setNf_retinol(result);
                    }
                }else {
                    mFoodObj.setNf_retinol("0");
                }
            }
        }else if(v.getId() == R.id.txtViewPhosphorusQuantity){
            // A counter between 0 and 1 scales entries up: phosphorus 60 with a counter of 0.25
            // becomes "240.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_phosphorus("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_phosphorus(result);
                        mFoodObj.setNf_phosphorus(result);
                    }
                }else {
                    mFoodObj.setNf_phosphorus("0");
                }
            }
        }else if(v.getId() == R.id.txtViewMagnesiumQuantity){
            // A negative counter flips the sign: 50 with a counter of -1 is stored as "-50.0".
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_magnesium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_magnesium(result);
                        mFoodObj.setNf_magnesium(result);
                    }
                }else {
                    mFoodObj.setNf_magnesium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewZincQuantity){
            if(!hasFocus){
                // Zinc is read only after focus leaves the field; until then, whatever the objects
                // held before stays in place.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_zinc("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_zinc(result);
                        mFoodObj.setNf_zinc(result);
                    }
                }else {
                    mFoodObj.setNf_zinc("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCopperQuantity){
            if(!hasFocus){
                // Float.valueOf also accepts a trailing type suffix, so if "2f" passes the check
                // it is read as 2 and, with a counter of 1, stored as "2.0".
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_copper("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_copper(result);
                        mFoodObj.setNf_copper(result);
                    }
                }else {
                    mFoodObj.setNf_copper("0");
                }
            }
        }else if(v.getId() == R.id.txtViewManganeseQuantity){
            if(!hasFocus){
                // Float.valueOf also reads the words NaN and Infinity, so if such text passes the
                // check it is stored as "NaN" or as a signed infinity.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_manganese("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_manganese(result);
                        mFoodObj.setNf_manganese(result);
                    }
                }else {
                    mFoodObj.setNf_manganese("0");
                }
            }
        }else if(v.getId() == R.id.txtViewSeleniumQuantity){
            if(!hasFocus){
                // Selenium, like every branch, does nothing when its field gains focus, so tapping
                // into it never rewrites either object.
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_selenium("N/A");
                    }else {

                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_selenium(result);
                        mFoodObj.setNf_selenium(result);
                    }
                }else {
                    mFoodObj.setNf_selenium("0");
                }
            }
        }else if(v.getId() == R.id.txtViewCaroteneBetaQuantity){
            // Beta-carotene is the last id tested; a focus change on any other view ends here,
            // with only the pickers closed.
            if(!hasFocus){
                if(!TextUtils.isEmpty(((EditText)v).getText().toString().trim())){
                    if(checkValueOtherThanFloat(((EditText)v).getText().toString().trim())){
                        mFoodObj.setNf_carotene_beta("N/A");
                    }else {
                        String result = String.valueOf(Float.valueOf(((EditText)v).getText().toString()) / CONVERSION_COUNTER);
                        mTempFoodObj.setNf_carotene_beta(result);
                        mFoodObj.setNf_carotene_beta(result);
                    }
                }else {
                    // A blank beta-carotene field gives "0" on mFoodObj, and mTempFoodObj keeps
                    // its earlier value.
                    mFoodObj.setNf_carotene_beta("0");
                }
            }
        }


    }

}
