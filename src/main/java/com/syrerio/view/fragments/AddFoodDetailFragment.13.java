package com.syrerio.view.fragments;

import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

/**
 * Detail screen for a food, where the user can pick a different serving unit and have the food's
 * values converted into it.
 */
public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * mTempFoodObj supplies the unit the food is currently stored in, and mFoodObj receives the
     * converted unit and values.
     */
    public NT_FoodBean mFoodObj, mTempFoodObj;

    private ArrayList<String> servingUnitArrayList;
    private String mServingsUnitFromPicker;

    /*
     * Converts the serving size of the food into the unit picked in the wheel picker,
     * based on the unit the food originally uses.
     */
    private void convertValuesAsPerNeeded(String mUnitFromPicker) {
        String servingUnit = mTempFoodObj.getNf_serving_size_unit();
        // If nothing has been picked yet, the first entry of servingUnitArrayList is used as the
        // target unit. If that list is null or empty, the field is left as it was.
        if (TextUtils.isEmpty(mServingsUnitFromPicker)) {
            if (servingUnitArrayList != null && servingUnitArrayList.size() > 0) {
                mServingsUnitFromPicker = servingUnitArrayList.get(0);
            }
        }
        // The comparison ignores case, so "1 cup" against "1 Cup" converts nothing. The switch
        // labels below are case-sensitive, so a picker value that is not spelled exactly like one
        // of them changes nothing.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(mUnitFromPicker)) {
            switch (mServingsUnitFromPicker) {
                case "1 Cup":
                    // The target label is written before the conversion runs, so it is set even
                    // when the source unit is not recognised.
                    mFoodObj.setNf_serving_size_unit("Cup");
                    // The source unit is matched by substring, and the first matching branch wins.
                    // "G" and "G dry" must match the whole string, so a unit that merely contains
                    // a "g" is not read as grams.
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("G") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoCups("gram");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("Ounce") || servingUnit.contains("oz") || servingUnit.contains("Oz")) {
                        convertAllValuesIntoCups("ounce");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.")) {
                        convertAllValuesIntoCups("teaspoon");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb") || servingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoCups("tablespoon");
                    } else {
                        // There is no cup branch here, so a food already measured in cups ends up
                        // here along with any unit that is not recognised.
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Teaspoon":
                    mFoodObj.setNf_serving_size_unit("Teaspoon");
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("g") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTsp("gram");
                    } else if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoTsp("cup");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("Ounce") || servingUnit.contains("oz") || servingUnit.contains("Oz")) {
                        convertAllValuesIntoTsp("ounce");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb")) {
                        convertAllValuesIntoTsp("tablespoon");
                    } else {
                        // A teaspoon source unit also ends up here, because it has no branch of
                        // its own in this case.
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Gram":
                    mFoodObj.setNf_serving_size_unit("Gram");
                    if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoGrams("cup");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("Ounce") || servingUnit.contains("oz") || servingUnit.contains("Oz")) {
                        convertAllValuesIntoGrams("ounce");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.")) {
                        convertAllValuesIntoGrams("teaspoon");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb") || servingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoGrams("tablespoon");
                    } else {
                        // A gram source unit also ends up here, because it has no branch of its
                        // own in this case.
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Ounce":
                    mFoodObj.setNf_serving_size_unit("Ounce");
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("g") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("gram");
                    } else if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoOunces("cup");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("teaspoon");
                    } else if (servingUnit.contains("tbsp") || servingUnit.contains("Tbsp") || servingUnit.contains("Tablespoon") || servingUnit.contains("tablespoon") || servingUnit.contains("tb") || servingUnit.contains("Tb") || servingUnit.equalsIgnoreCase("T")) {
                        convertAllValuesIntoOunces("tablespoon");
                    } else {
                        convertValueIntoSameUnit();
                    }
                    break;
                case "1 Tablespoon":
                    mFoodObj.setNf_serving_size_unit("Tablespoon");
                    if (servingUnit.contains("gram") || servingUnit.contains("Gram") || servingUnit.equalsIgnoreCase("g") || servingUnit.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTbsp("gram");
                    } else if (servingUnit.contains("ounce") || servingUnit.contains("oz")) {
                        convertAllValuesIntoTbsp("ounce");
                    } else if (servingUnit.contains("cup") || servingUnit.contains("Cup")) {
                        convertAllValuesIntoTbsp("cup");
                    } else if (servingUnit.contains("tsp") || servingUnit.contains("Tsp") || servingUnit.contains("teaspoon") || servingUnit.contains("Teaspoon") || servingUnit.contains("ts") || servingUnit.contains("Ts") || servingUnit.contains("t.")) {
                        convertAllValuesIntoTbsp("teaspoon");
                    } else {
                        // A tablespoon source unit also ends up here, because it has no branch of
                        // its own in this case.
                        convertValueIntoSameUnit();
                    }
                    break;

            }
        }
    }
}
