package com.syrerio.view.fragments;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Fragment for editing a recipe ingredient's nutrition values. It listens for focus, clicks and
 * wheel-picker selections. onFocusChange commits one nutrient text field to the food objects each
 * time that field loses focus.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * The food record the nutrient fields edit. Every committed entry lands here, including the
     * "0" for a blank field and the "N/A" for a rejected one.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Second food object that receives only successfully parsed, scaled values. Blank and "N/A"
     * entries never overwrite what it holds.
     */
    public NT_FoodBean mTempFoodObj;
    /**
     * Every numeric entry below is divided by this before it is stored. At the default 1.0 the
     * stored number equals the typed one, though float formatting adds a decimal ("5" becomes
     * "5.0"). Float division does not throw, so a counter of 0 would store "Infinity", or "NaN"
     * for a typed 0.
     */
    public float CONVERSION_COUNTER = 1.0F;

    // When a nutrition quantity field loses focus, stores its value (divided by the conversion
    // counter) on the food objects, "N/A" for non-numeric input, or "0" when left empty.
    @Override
    public void onFocusChange(View view, boolean b) {
        // This runs on every focus change, whether focus is gained or lost and whatever the view,
        // before the view id is looked at.
        closeAllPickers();
        // Each branch ties one EditText id to one pair of setters, and the branches exclude each
        // other. A view whose id is not listed only gets the picker close above and changes
        // neither food object.
        if (view.getId() == R.id.txtViewFatQuantity) {
            // b is the new focus state. Values are committed only when focus leaves the field;
            // gaining focus stores nothing.
            if (!b) {
                // Text made only of spaces counts as empty and takes the "0" path, not the "N/A"
                // path.
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    // This check runs on the trimmed text. When it returns true the nutrient is
                    // stored as the literal "N/A" on mFoodObj, and the text is never handed to
                    // Float.valueOf.
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_total_fat("N/A");
                        // Nothing follows the if-else chain. This return only skips the parse and
                        // both writes below; it does not skip any other field.
                        return;
                    }
                    // Float.valueOf gets the untrimmed text, but it skips leading and trailing
                    // whitespace itself, so " 12 " parses as 12. The float is divided by
                    // CONVERSION_COUNTER and turned back into text. "12" with a counter of 1.0
                    // stores "12.0", and with 2.0 it stores "6.0".
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    // Only this parsed, scaled value reaches mTempFoodObj. An entry later cleared
                    // or set to "N/A" changes mFoodObj but leaves mTempFoodObj holding the last
                    // number it got here.
                    mTempFoodObj.setNf_total_fat(txtValue);
                    // The same string goes to mFoodObj after mTempFoodObj, so after a valid entry
                    // both objects hold identical text for this nutrient.
                    mFoodObj.setNf_total_fat(txtValue);
                } else {
                    // A blank field stores "0" on mFoodObj only. mTempFoodObj keeps its earlier
                    // value, so the two objects can hold different text for the same nutrient.
                    mFoodObj.setNf_total_fat("0");

                }
            }
        } else if (view.getId() == R.id.txtViewSaturatedQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_saturated_fat("N/A");
                        return;
                    }
                    // The same conversion as total fat: parsed text divided by CONVERSION_COUNTER,
                    // with the result stored as text.
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));

                    mTempFoodObj.setNf_saturated_fat(txtValue);
                    mFoodObj.setNf_saturated_fat(txtValue);
                } else {
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        } else if (view.getId() == R.id.txtViewPolyUnsatQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_polyunsaturated_fat(txtValue);
                    mFoodObj.setNf_polyunsaturated_fat(txtValue);
                } else {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        } else if (view.getId() == R.id.txtViewMonoUnsatQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_monounsaturated_fat(txtValue);
                    mFoodObj.setNf_monounsaturated_fat(txtValue);
                } else {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        } else if (view.getId() == R.id.txtViewTransQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_trans_fatty_acid(txtValue);
                    mFoodObj.setNf_trans_fatty_acid(txtValue);
                } else {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCholesterolQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_cholesterol("N/A");
                        return;
                    }
                    // Cholesterol is scaled by the same counter as the other fields. No separate
                    // unit handling applies to it here.
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_cholesterol(txtValue);
                    mFoodObj.setNf_cholesterol(txtValue);
                } else {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        } else if (view.getId() == R.id.txtViewSodiumQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sodium("N/A");
                        return;
                    }
                    // Sodium uses the shared conversion. A counter other than 1.0 changes the
                    // stored sodium exactly as it changes every other field.
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sodium(txtValue);
                    mFoodObj.setNf_sodium(txtValue);
                } else {
                    mFoodObj.setNf_sodium("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCalciumQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_calcium("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_calcium(txtValue);
                    mFoodObj.setNf_calcium(txtValue);
                } else {
                    mFoodObj.setNf_calcium("0");
                }
            }
        } else if (view.getId() == R.id.txtViewProteinQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_protein("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_protein(txtValue);
                    mFoodObj.setNf_protein(txtValue);
                } else {
                    mFoodObj.setNf_protein("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCarbohydratesQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_total_carbohydrate("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_total_carbohydrate(txtValue);
                    mFoodObj.setNf_total_carbohydrate(txtValue);
                } else {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        } else if (view.getId() == R.id.txtViewSugarQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sugars("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sugars(txtValue);
                    mFoodObj.setNf_sugars(txtValue);
                } else {
                    mFoodObj.setNf_sugars("0");
                }
            }
        } else if (view.getId() == R.id.txtViewFiberQuantity) {
            if (!b) {
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_dietary_fiber("N/A");
                        return;
                    }
                    String txtValue = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_dietary_fiber(txtValue);
                    mFoodObj.setNf_dietary_fiber(txtValue);
                } else {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        } else if (view.getId() == R.id.txtViewCalories) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_calories("N/A");
                        return;
                    }
                    // serving_qty holds the scaled calorie text, handled exactly as txtValue in
                    // the branches above. From here on the branches use this local name.
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_calories(serving_qty);
                    mFoodObj.setNf_calories(serving_qty);
                } else {
                    mFoodObj.setNf_calories("0");
                }
            }
        } else if (view.getId() == R.id.txtViewPotassiumQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_potassium("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_potassium(serving_qty);
                    mFoodObj.setNf_potassium(serving_qty);
                } else {
                    mFoodObj.setNf_potassium("0");
                }
            }
        } else if (view.getId() == R.id.txtViewAddedSugarQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sugar_added("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sugar_added(serving_qty);
                    mFoodObj.setNf_sugar_added(serving_qty);
                } else {
                    mFoodObj.setNf_sugar_added("0");
                }
            }
        } else if (view.getId() == R.id.txtViewSugarAlcoholsQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_sugar_alcohol("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_sugar_alcohol(serving_qty);
                    mFoodObj.setNf_sugar_alcohol(serving_qty);
                } else {
                    mFoodObj.setNf_sugar_alcohol("0");
                }
            }
        } else if (view.getId() == R.id.txtViewNetCarbsQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_net_carbs("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_net_carbs(serving_qty);
                    mFoodObj.setNf_net_carbs(serving_qty);
                } else {
                    mFoodObj.setNf_net_carbs("0");
                }
            }
        } else if (view.getId() == R.id.txtViewIronQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_iron("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_iron(serving_qty);
                    mFoodObj.setNf_iron(serving_qty);
                } else {
                    mFoodObj.setNf_iron("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewFolicAcidQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_folic_acid("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_folic_acid(serving_qty);
                    mFoodObj.setNf_folic_acid(serving_qty);
                } else {
                    mFoodObj.setNf_folic_acid("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminAQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_a_iu("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_a_iu(serving_qty);
                    mFoodObj.setNf_vitamin_a_iu(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_a_iu("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminCQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_c("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_c(serving_qty);
                    mFoodObj.setNf_vitamin_c(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_c("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminDQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_d_mcg("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_d_mcg(serving_qty);
                    mFoodObj.setNf_vitamin_d_mcg(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_d_mcg("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminEQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_e_alpha_tocopherol("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_e_alpha_tocopherol(serving_qty);
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_e_alpha_tocopherol("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminKQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_k("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_k(serving_qty);
                    mFoodObj.setNf_vitamin_k(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_k("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewThiamineQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_thiamin("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_thiamin(serving_qty);
                    mFoodObj.setNf_thiamin(serving_qty);
                } else {
                    mFoodObj.setNf_thiamin("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewRiboflavinQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_riboflavin("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_riboflavin(serving_qty);
                    mFoodObj.setNf_riboflavin(serving_qty);
                } else {
                    mFoodObj.setNf_riboflavin("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewNiacinQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_niacin("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_niacin(serving_qty);
                    mFoodObj.setNf_niacin(serving_qty);
                } else {
                    mFoodObj.setNf_niacin("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewCholineQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_choline("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_choline(serving_qty);
                    mFoodObj.setNf_choline(serving_qty);
                } else {
                    mFoodObj.setNf_choline("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewPantothenicAcidQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_pantothenic_acid("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_pantothenic_acid(serving_qty);
                    mFoodObj.setNf_pantothenic_acid(serving_qty);
                } else {
                    mFoodObj.setNf_pantothenic_acid("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminB6Quantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b6("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_b6(serving_qty);
                    mFoodObj.setNf_vitamin_b6(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_b6("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewFolateB9Quantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_folate_dfe("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_folate_dfe(serving_qty);
                    mFoodObj.setNf_folate_dfe(serving_qty);
                } else {
                    mFoodObj.setNf_folate_dfe("0");

                }
            }
        }
        else if (view.getId() == R.id.txtViewVitaminB12Quantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_vitamin_b12("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_vitamin_b12(serving_qty);
                    mFoodObj.setNf_vitamin_b12(serving_qty);
                } else {
                    mFoodObj.setNf_vitamin_b12("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewRetinolQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_retinol("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_retinol(serving_qty);
                    mFoodObj.setNf_retinol(serving_qty);
                } else {
                    mFoodObj.setNf_retinol("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewPhosphorusQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_phosphorus("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_phosphorus(serving_qty);
                    mFoodObj.setNf_phosphorus(serving_qty);
                } else {
                    mFoodObj.setNf_phosphorus("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewMagnesiumQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_magnesium("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_magnesium(serving_qty);
                    mFoodObj.setNf_magnesium(serving_qty);
                } else {
                    mFoodObj.setNf_magnesium("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewZincQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_zinc("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_zinc(serving_qty);
                    mFoodObj.setNf_zinc(serving_qty);
                } else {
                    mFoodObj.setNf_zinc("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewCopperQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_copper("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_copper(serving_qty);
                    mFoodObj.setNf_copper(serving_qty);
                } else {
                    mFoodObj.setNf_copper("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewManganeseQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_manganese("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_manganese(serving_qty);
                    mFoodObj.setNf_manganese(serving_qty);
                } else {
                    mFoodObj.setNf_manganese("0");
                }
            }
        }
        else if (view.getId() == R.id.txtViewSeleniumQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_selenium("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_selenium(serving_qty);
                    mFoodObj.setNf_selenium(serving_qty);
                } else {
                    mFoodObj.setNf_selenium("0");
                }
            }
        }
         else if (view.getId() == R.id.txtViewCaroteneBetaQuantity) {
            if (!b){
                if (((EditText) view).getText().toString().trim().length() != 0) {
                    if (checkValueOtherThanFloat(((EditText) view).getText().toString().trim())){
                        mFoodObj.setNf_carotene_beta("N/A");
                        return;
                    }
                    String serving_qty = String.valueOf((Float.valueOf(((EditText) view).getText().toString()) / CONVERSION_COUNTER));
                    mTempFoodObj.setNf_carotene_beta(serving_qty);
                    mFoodObj.setNf_carotene_beta(serving_qty);
                } else {
                    mFoodObj.setNf_carotene_beta("0");
                }
            }
        }
    }
}
