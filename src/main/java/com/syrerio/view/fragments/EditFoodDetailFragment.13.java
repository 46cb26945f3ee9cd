/*
 * Converts a food's nutrition values to the serving unit chosen in a picker.
 * convertValuesAsPerNeeded reads the food's original unit text from mTempFoodObj and settles the
 * target unit from mServingsUnitFromPicker, or from the first entry of servingUnitArrayList. It
 * does nothing when the target already equals the picked value. Otherwise it writes the target's
 * unit label into mFoodObj and calls one conversion helper, chosen by matching the original unit
 * text and passed a source keyword such as "gram" or "cup".
 */
package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

/**
 * Implements the focus, click and wheel-selection listener interfaces, so the fragment instance
 * itself can be registered as the handler for all three kinds of event.
 */
public class EditFoodDetailFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Unit labels offered for selection; the first entry is the fallback target unit when none has
     * been picked yet.
     */
    private ArrayList<String> servingUnitArrayList;

    /**
     * Receives the new serving unit label whenever a conversion runs.
     */
    public NT_FoodBean mFoodObj;
    /**
     * Read here only for its original serving unit text, which decides the conversion source.
     */
    public NT_FoodBean mTempFoodObj;

    /**
     * Target unit label; the switch below acts only on the exact labels "1 Ounce", "1 Fl oz", "1
     * Gram", "1 Tablespoon", "1 Teaspoon" and "1 Cup".
     */
    private String mServingsUnitFromPicker;

    /**
     * This method is basically used for calculation of remaining values in Nutrition Values
     * Whenever user selects servings from spinner value which is not available,
     * we will calculate that value for that unit available in spinner
     */

    private void convertValuesAsPerNeeded(String pickerData) {
        // The source unit must be non-null, because every branch below calls contains or
        // equalsIgnoreCase on it.
        String data = mTempFoodObj.getNf_serving_size_unit();

        // Falls back to the list's first label only when nothing was picked. If the list is null
        // or empty the field keeps its old value, and the comparison below then needs that value
        // to be non-null.
        if (TextUtils.isEmpty(mServingsUnitFromPicker)) {

            if (servingUnitArrayList != null && servingUnitArrayList.size() > 0) {

                mServingsUnitFromPicker = servingUnitArrayList.get(0);
            }
        }

        // The comparison ignores case, so picking "1 gram" while the target is "1 Gram" skips the
        // whole conversion.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(pickerData)) {

            // A String switch compares with equals, so labels must match case exactly; with no
            // default, any other label leaves mFoodObj untouched.
            switch (mServingsUnitFromPicker) {

                case "1 Ounce":

                    // The label is set before a branch is chosen, so it is written even when the
                    // else branch runs. Branches are tested top to bottom and the first match
                    // wins; there is no ounce test here, so a source such as "oz" falls through to
                    // convertValueIntoSameUnit.
                    mFoodObj.setNf_serving_size_unit("Ounce");

                    // Grams match by the substring "gram"/"Gram" or by the exact short forms "g"
                    // and "G dry", so "100 grams" hits this branch while "kg" does not.
                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoOunces("gram");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoOunces("cup");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.") || data.equalsIgnoreCase("G dry")) {

                        // The teaspoon test includes the short substrings "ts" and "t.", so "tsp."
                        // and a bare "ts" both land here once the gram and cup tests fail.
                        convertAllValuesIntoOunces("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoOunces("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    break;

                case "1 Fl oz":

                    // Unlike the other cases, the stored label keeps the leading "1 ". The branch
                    // tests and helpers are the same as in the "1 Ounce" case, so fluid ounces
                    // follow the ounce conversion path.
                    mFoodObj.setNf_serving_size_unit("1 Fl oz");

                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoOunces("gram");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoOunces("cup");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoOunces("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoOunces("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    break;

                case "1 Gram":

                    // There is no gram branch here, so a gram source such as "g" reaches
                    // convertValueIntoSameUnit.
                    mFoodObj.setNf_serving_size_unit("Gram");

                    if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoGrams("cup");

                    } else if (data.contains("ounce") || data.contains("Ounce") || data.contains("oz") || data.contains("Oz")) {

                        convertAllValuesIntoGrams("ounce");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.")) {

                        convertAllValuesIntoGrams("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoGrams("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }
                    break;

                case "1 Tablespoon":
                    // Tablespoon sources have no branch of their own and reach the else branch. A
                    // lone "T" also ends there, since none of these tests match it.
                    mFoodObj.setNf_serving_size_unit("Tablespoon");

                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoTbsp("gram");

                    } else if (data.contains("ounce") || data.contains("oz")) {

                        convertAllValuesIntoTbsp("ounce");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoTbsp("cup");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.")) {

                        convertAllValuesIntoTbsp("teaspoon");

                    } else {

                        convertValueIntoSameUnit();
                    }
                    break;

                case "1 Teaspoon":

                    // Teaspoon sources reach the else branch: "tsp" matches none of the gram, cup,
                    // ounce or tablespoon tests, so it lands in convertValueIntoSameUnit.
                    mFoodObj.setNf_serving_size_unit("Teaspoon");

                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("g") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoTsp("gram");

                    } else if (data.contains("cup") || data.contains("Cup")) {

                        convertAllValuesIntoTsp("cup");

                    } else if (data.contains("ounce") || data.contains("Ounce") || data.contains("oz") || data.contains("Oz")) {

                        convertAllValuesIntoTsp("ounce");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")) {

                        convertAllValuesIntoTsp("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    break;

                case "1 Cup":

                    mFoodObj.setNf_serving_size_unit("Cup");

                    // Here the bare gram form is written as "G", which equalsIgnoreCase treats the
                    // same as "g".
                    if (data.contains("gram") || data.contains("Gram") || data.equalsIgnoreCase("G") || data.equalsIgnoreCase("G dry")) {

                        convertAllValuesIntoCups("gram");

                    } else if (data.contains("ounce") || data.contains("Ounce") || data.contains("oz") || data.contains("Oz")) {

                        convertAllValuesIntoCups("ounce");

                    } else if (data.contains("tsp") || data.contains("Tsp") || data.contains("teaspoon")
                            || data.contains("Teaspoon") || data.contains("ts") || data.contains("Ts")
                            || data.contains("t.")) {

                        convertAllValuesIntoCups("teaspoon");

                    } else if (data.contains("tbsp") || data.contains("Tbsp") || data.contains("Tablespoon")
                            || data.contains("tablespoon") || data.contains("tb") || data.contains("Tb")
                            || data.equalsIgnoreCase("T")) {

                        convertAllValuesIntoCups("tablespoon");

                    } else {

                        convertValueIntoSameUnit();
                    }

                    // Each case ends with break, so exactly one label is written and at most one
                    // helper runs per call.
                    break;
            }
        }

    }

}
