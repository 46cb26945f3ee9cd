package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.modals.NT_FoodBean;

/**
 * Edits the nutrient values of a food. Numeric text from each quantity field is stored into
 * mFoodObj and mTempFoodObj when the field loses focus. Any focus change first closes the serving
 * pickers.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnClickListener, WheelPicker.OnItemSelectedListener, View.OnFocusChangeListener {

    /**
     * Every numeric nutrient entry is divided by this value before it is stored. It starts at 1,
     * so entries are stored as typed until something changes it. Because it is public, any code
     * holding the fragment can change how later entries are scaled.
     */
    public float CONVERSION_COUNTER = 1;
    /**
     * closeAllPickers reads this flag to decide whether to close the number-of-servings picker. It
     * must match whether that picker is actually shown, otherwise a shown picker stays open or a
     * hidden one is closed again.
     */
    private boolean NumberServingPickerVisible;
    /**
     * closeAllPickers reads this flag to decide whether to close the serving picker. Like
     * NumberServingPickerVisible, it has to track the picker's real visibility.
     */
    public boolean servingChangePickerVisible;
    /**
     * Receives every value stored from a nutrient field, including the "N/A" and "0" markers.
     * Nutrient values are kept as strings, so text markers sit alongside numbers.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Receives only the numeric nutrient values, divided by CONVERSION_COUNTER. The "N/A" and "0"
     * cases never touch it.
     */
    public NT_FoodBean mTempFoodObj;

    /*
     * When a nutrient field loses focus, its value is stored in the food objects: "N/A" for
     * non-numeric text, "0" for empty text, otherwise the value divided by CONVERSION_COUNTER.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs on every focus change, both gaining and losing, and for any view this listener
        // is attached to. It runs before the id is checked, so even views not matched below close
        // the open pickers.
        closeAllPickers();
        int id = v.getId();
        if (id == R.id.txtViewFatQuantity) {
            // Gaining focus only closes pickers. The typed value is stored only when the field
            // loses focus, so text still being edited is never written.
            if (!hasFocus) {
                // Every id matched in this method must belong to an EditText. Any other view type
                // with one of these ids makes the cast throw ClassCastException.
                EditText editText = (EditText) v;
                // The trim makes a field of only spaces take the empty branch and store "0",
                // instead of being passed to checkValueOtherThanFloat.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        // Non-numeric text is written only to mFoodObj as "N/A". mTempFoodObj
                        // keeps whatever number it held before, so the two objects can differ for
                        // this nutrient from here on.
                        mFoodObj.setNf_total_fat("N/A");
                    } else {
                        // Float.valueOf ignores leading and trailing whitespace, so the untrimmed
                        // text parses the same as the trimmed text checked above. It throws
                        // NumberFormatException for text it cannot parse, so this line depends on
                        // checkValueOtherThanFloat returning false only for parsable numbers. For
                        // example, "10" with CONVERSION_COUNTER 2 stores "5.0", because
                        // String.valueOf(float) always writes a decimal part. A CONVERSION_COUNTER
                        // of 0 stores "Infinity", or "NaN" for an input of 0.
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        // A numeric entry is the one case that writes the same string to both
                        // objects. This keeps mTempFoodObj and mFoodObj equal for this field until
                        // the next non-numeric or empty entry.
                        mTempFoodObj.setNf_total_fat(String.valueOf(value));
                        mFoodObj.setNf_total_fat(String.valueOf(value));
                    }
                } else {
                    // Empty or whitespace-only text stores "0" in mFoodObj only. mTempFoodObj is
                    // left unchanged, just as in the "N/A" case.
                    mFoodObj.setNf_total_fat("0");
                }
            }
        } else if (id == R.id.txtViewSaturatedQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_saturated_fat("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_saturated_fat(String.valueOf(value));
                        mFoodObj.setNf_saturated_fat(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_saturated_fat("0");
                }
            }
        } else if (id == R.id.txtViewPolyUnsatQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_polyunsaturated_fat("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_polyunsaturated_fat(String.valueOf(value));
                        mFoodObj.setNf_polyunsaturated_fat(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_polyunsaturated_fat("0");
                }
            }
        } else if (id == R.id.txtViewMonoUnsatQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_monounsaturated_fat("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_monounsaturated_fat(String.valueOf(value));
                        mFoodObj.setNf_monounsaturated_fat(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_monounsaturated_fat("0");
                }
            }
        } else if (id == R.id.txtViewTransQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_trans_fatty_acid("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_trans_fatty_acid(String.valueOf(value));
                        mFoodObj.setNf_trans_fatty_acid(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_trans_fatty_acid("0");
                }
            }
        } else if (id == R.id.txtViewCholesterolQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_cholesterol("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_cholesterol(String.valueOf(value));
                        mFoodObj.setNf_cholesterol(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_cholesterol("0");
                }
            }
        } else if (id == R.id.txtViewSodiumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sodium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sodium(String.valueOf(value));
                        mFoodObj.setNf_sodium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sodium("0");
                }
            }
        } else if (id == R.id.txtViewProteinQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_protein("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_protein(String.valueOf(value));
                        mFoodObj.setNf_protein(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_protein("0");
                }
            }
        } else if (id == R.id.txtViewCalciumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_calcium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_calcium(String.valueOf(value));
                        mFoodObj.setNf_calcium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_calcium("0");
                }
            }
        } else if (id == R.id.txtViewCarbohydratesQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_total_carbohydrate("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_total_carbohydrate(String.valueOf(value));
                        mFoodObj.setNf_total_carbohydrate(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_total_carbohydrate("0");
                }
            }
        } else if (id == R.id.txtViewSugarQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sugars("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sugars(String.valueOf(value));
                        mFoodObj.setNf_sugars(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sugars("0");
                }
            }
        } else if (id == R.id.txtViewFiberQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_dietary_fiber("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_dietary_fiber(String.valueOf(value));
                        mFoodObj.setNf_dietary_fiber(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_dietary_fiber("0");
                }
            }
        } else if (id == R.id.txtViewCalories) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_calories("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_calories(String.valueOf(value));
                        mFoodObj.setNf_calories(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_calories("0");
                }
            }
        } else if (id == R.id.txtViewPotassiumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_potassium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_potassium(String.valueOf(value));
                        mFoodObj.setNf_potassium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_potassium("0");
                }
            }
        } else if (id == R.id.txtViewAddedSugarQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sugar_added("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sugar_added(String.valueOf(value));
                        mFoodObj.setNf_sugar_added(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sugar_added("0");
                }
            }
        } else if (id == R.id.txtViewSugarAlcoholsQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_sugar_alcohol("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_sugar_alcohol(String.valueOf(value));
                        mFoodObj.setNf_sugar_alcohol(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_sugar_alcohol("0");
                }
            }
        } else if (id == R.id.txtViewNetCarbsQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_net_carbs("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_net_carbs(String.valueOf(value));
                        mFoodObj.setNf_net_carbs(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_net_carbs("0");
                }
            }
        } else if (id == R.id.txtViewIronQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_iron("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_iron(String.valueOf(value));
                        mFoodObj.setNf_iron(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_iron("0");
                }
            }
        } else if (id == R.id.txtViewFolicAcidQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_folic_acid("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_folic_acid(String.valueOf(value));
                        mFoodObj.setNf_folic_acid(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_folic_acid("0");
                }
            }
        } else if (id == R.id.txtViewVitaminAQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_vitamin_a_rae("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_vitamin_a_rae(String.valueOf(value));
                        mFoodObj.setNf_vitamin_a_rae(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_vitamin_a_rae("0");
                }
            }
        } else if (id == R.id.txtViewFolateB9Quantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_folate_dfe("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_folate_dfe(String.valueOf(value));
                        mFoodObj.setNf_folate_dfe(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_folate_dfe("0");
                }
            }
        } else if (id == R.id.txtViewVitaminB12Quantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_vitamin_b12("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_vitamin_b12(String.valueOf(value));
                        mFoodObj.setNf_vitamin_b12(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_vitamin_b12("0");
                }
            }
        } else if (id == R.id.txtViewRetinolQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_retinol("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_retinol(String.valueOf(value));
                        mFoodObj.setNf_retinol(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_retinol("0");
                }
            }
        } else if (id == R.id.txtViewPhosphorusQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_phosphorus("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_phosphorus(String.valueOf(value));
                        mFoodObj.setNf_phosphorus(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_phosphorus("0");
                }
            }
        } else if (id == R.id.txtViewMagnesiumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_magnesium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_magnesium(String.valueOf(value));
                        mFoodObj.setNf_magnesium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_magnesium("0");
                }
            }
        } else if (id == R.id.txtViewZincQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_zinc("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_zinc(String.valueOf(value));
                        mFoodObj.setNf_zinc(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_zinc("0");
                }
            }
        } else if (id == R.id.txtViewCopperQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_copper("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_copper(String.valueOf(value));
                        mFoodObj.setNf_copper(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_copper("0");
                }
            }
        } else if (id == R.id.txtViewManganeseQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_manganese("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_manganese(String.valueOf(value));
                        mFoodObj.setNf_manganese(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_manganese("0");
                }
            }
        } else if (id == R.id.txtViewSeleniumQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_selenium("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_selenium(String.valueOf(value));
                        mFoodObj.setNf_selenium(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_selenium("0");
                }
            }
        } else if (id == R.id.txtViewCaroteneBetaQuantity) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (checkValueOtherThanFloat(editText.getText().toString().trim())) {
                        mFoodObj.setNf_carotene_beta("N/A");
                    } else {
                        float value = Float.valueOf(editText.getText().toString()) / CONVERSION_COUNTER;
                        mTempFoodObj.setNf_carotene_beta(String.valueOf(value));
                        mFoodObj.setNf_carotene_beta(String.valueOf(value));
                    }
                } else {
                    mFoodObj.setNf_carotene_beta("0");
                }
            }
        }
    }

    /**
     * Each picker is closed only when its visibility flag is set, so calling this with both flags
     * false does nothing. The two checks are independent, so both pickers are closed if both flags
     * are set.
     */
    private void closeAllPickers() {
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        if (NumberServingPickerVisible) {
            closeNumberServingWheelPicker();
        }
    }
}
