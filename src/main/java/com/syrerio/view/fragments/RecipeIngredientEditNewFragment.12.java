package com.syrerio.view.fragments;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;

public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    public NT_FoodBean mFoodObj;
    public NT_FoodBean mTempFoodObj;
    private ArrayList<String> servingUnitArrayList;
    private String mServingsUnitFromPicker;

    /**
     * Converts the nutrient values of mTempFoodObj into the unit chosen in the picker and writes
     * them to mFoodObj. Nothing here writes mTempFoodObj, so each conversion starts from its
     * values rather than from an earlier result. A picker unit that matches selectedServingSize,
     * ignoring case, leaves mFoodObj untouched.
     */
    private void convertValuesAsPerNeeded(String selectedServingSize) {
        String sUnitName = mTempFoodObj.getNf_serving_size_unit();
        // An empty picker unit falls back to the first entry of servingUnitArrayList when that
        // list has one.
        if (TextUtils.isEmpty(mServingsUnitFromPicker) && servingUnitArrayList != null && servingUnitArrayList.size() > 0) {
            mServingsUnitFromPicker = servingUnitArrayList.get(0);
        }
        // This test ignores case, but the switch below needs the exact spelling ("1 Cup", "1 Gram"
        // and so on). Any other spelling changes nothing.
        if (!mServingsUnitFromPicker.equalsIgnoreCase(selectedServingSize)) {
            // The source unit is matched by substring, and the first test that matches wins.
            // Moving a test changes which unit a name that fits several tests is treated as.
            switch (mServingsUnitFromPicker) {
                case "1 Cup":
                    // The target unit name is set before any value is converted, so it is stored
                    // even when the values are not converted.
                    mFoodObj.setNf_serving_size_unit("Cup");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("G") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoCups("gram");// Gram
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoCups("ounce");// ounce
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.")) {
                        convertAllValuesIntoCups("teaspoon");// teaspoon
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb") || sUnitName.equalsIgnoreCase("T")) {
                        convertAllValuesIntoCups("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("cup");
                    }
                    break;
                case "1 Tablespoon":
                    mFoodObj.setNf_serving_size_unit("Tablespoon");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("g") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTbsp("gram");// Gram
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("oz")) {
                        convertAllValuesIntoTbsp("ounce");// ounce
                    } else if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoTbsp("cup");// cup
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.")) {
                        convertAllValuesIntoTbsp("teaspoon");// teaspoon
                    } else {
                        convertValueIntoSameUnit("tbsp");
                    }
                    break;
                case "1 Ounce":
                    mFoodObj.setNf_serving_size_unit("Ounce");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("g") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("gram");// Gram
                    } else if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoOunces("cup");// cup
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoOunces("teaspoon");// teaspoon
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb") || sUnitName.equalsIgnoreCase("T")) {
                        convertAllValuesIntoOunces("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("ounce");
                    }
                    break;
                case "1 Gram":
                    mFoodObj.setNf_serving_size_unit("Gram");
                    if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoGrams("cup");// cup
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoGrams("ounce");// ounce
                    } else if (sUnitName.contains("tsp") || sUnitName.contains("Tsp") || sUnitName.contains("teaspoon") || sUnitName.contains("Teaspoon") || sUnitName.contains("ts") || sUnitName.contains("Ts") || sUnitName.contains("t.")) {
                        convertAllValuesIntoGrams("teaspoon");// teaspoon
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb") || sUnitName.equalsIgnoreCase("T")) {
                        convertAllValuesIntoGrams("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("gram");
                    }
                    break;
                case "1 Teaspoon":
                    mFoodObj.setNf_serving_size_unit("Teaspoon");
                    if (sUnitName.contains("gram") || sUnitName.contains("Gram") || sUnitName.equalsIgnoreCase("g") || sUnitName.equalsIgnoreCase("G dry")) {
                        convertAllValuesIntoTsp("gram");// Gram
                    } else if (sUnitName.contains("cup") || sUnitName.contains("Cup")) {
                        convertAllValuesIntoTsp("cup");// cup
                    } else if (sUnitName.contains("ounce") || sUnitName.contains("Ounce") || sUnitName.contains("oz") || sUnitName.contains("Oz")) {
                        convertAllValuesIntoTsp("ounce");// ounce
                    } else if (sUnitName.contains("tbsp") || sUnitName.contains("Tbsp") || sUnitName.contains("Tablespoon") || sUnitName.contains("tablespoon") || sUnitName.contains("tb") || sUnitName.contains("Tb")) {
                        convertAllValuesIntoTsp("tablespoon");// tablespoon
                    } else {
                        convertValueIntoSameUnit("tsp");
                    }
                    break;
            }
        }
    }

    /**
     * Turns the totals into per-unit values: each nutrient is divided by the serving quantity, and
     * the quantity becomes "1". For example, 200 calories at quantity 4 becomes 50 at quantity 1.
     */
    private void convertValueIntoSameUnit(String unit) {

        float serving_size_qty;
        try {
            serving_size_qty = Float.parseFloat(mTempFoodObj.getNf_serving_size_qty());
        } catch (Exception e) {
            // A quantity that is missing or not a number counts as 1, so the values are copied
            // over unchanged.
            serving_size_qty = 1;
        }

        // Divide each value by the serving quantity to get the value for a single unit
        //Calories
        try {
            String nf_calories = mTempFoodObj.getNf_calories();
            // A value that is empty, or that checkValueOtherThanFloat flags, is skipped, and
            // mFoodObj keeps its current value for that nutrient. The same rule applies to every
            // nutrient below.
            if (!TextUtils.isEmpty(nf_calories) && !checkValueOtherThanFloat(nf_calories)) {
                float calories = Float.parseFloat(nf_calories);
                // Float division by a quantity of 0 gives Infinity, or NaN when the value is also
                // 0, rather than an exception. That result is stored as text.
                calories = (calories / serving_size_qty);
                mFoodObj.setNf_calories(String.valueOf(calories));
            }
            //Total Fat
            String nf_total_fat = mTempFoodObj.getNf_total_fat();
            if (!TextUtils.isEmpty(nf_total_fat) && !checkValueOtherThanFloat(nf_total_fat)) {
                float total_fat = Float.parseFloat(nf_total_fat);
                total_fat = (total_fat / serving_size_qty);
                mFoodObj.setNf_total_fat(String.valueOf(total_fat));
            }
            //Saturated Fat
            String nf_saturated_fat = mTempFoodObj.getNf_saturated_fat();
            if (!TextUtils.isEmpty(nf_saturated_fat) && !checkValueOtherThanFloat(nf_saturated_fat)) {
                float saturatedFat = Float.parseFloat(nf_saturated_fat);
                saturatedFat = (saturatedFat / serving_size_qty);
                mFoodObj.setNf_saturated_fat(String.valueOf(saturatedFat));
            }
            //Polyunsaturated Fat
            String nf_polyunsaturated_fat = mTempFoodObj.getNf_polyunsaturated_fat();
            if (!TextUtils.isEmpty(nf_polyunsaturated_fat) && !checkValueOtherThanFloat(nf_polyunsaturated_fat)) {
                float polyunsaturated_fat = Float.parseFloat(nf_polyunsaturated_fat);
                polyunsaturated_fat = (polyunsaturated_fat / serving_size_qty);
                mFoodObj.setNf_polyunsaturated_fat(String.valueOf(polyunsaturated_fat));
            }
            //Monounsaturated Fat
            String nf_monounsaturated_fat = mTempFoodObj.getNf_monounsaturated_fat();
            if (!TextUtils.isEmpty(nf_monounsaturated_fat) && !checkValueOtherThanFloat(nf_monounsaturated_fat)) {
                float monousaturated_fat = Float.parseFloat(nf_monounsaturated_fat);
                monousaturated_fat = (monousaturated_fat / serving_size_qty);
                mFoodObj.setNf_monounsaturated_fat(String.valueOf(monousaturated_fat));
            }
            //Trans Fat
            String nf_trans_fatty_acid = mTempFoodObj.getNf_trans_fatty_acid();
            if (!TextUtils.isEmpty(nf_trans_fatty_acid) && !checkValueOtherThanFloat(nf_trans_fatty_acid)) {
                float trans_fat = Float.parseFloat(nf_trans_fatty_acid);
                trans_fat = (trans_fat / serving_size_qty);
                mFoodObj.setNf_trans_fatty_acid(String.valueOf(trans_fat));
            }
            //Cholesterol
            String nf_cholesterol = mTempFoodObj.getNf_cholesterol();
            if (!TextUtils.isEmpty(nf_cholesterol) && !checkValueOtherThanFloat(nf_cholesterol)) {
                float cholesterol = Float.parseFloat(nf_cholesterol);
                cholesterol = (cholesterol / serving_size_qty);
                mFoodObj.setNf_cholesterol(String.valueOf(cholesterol));
            }
            //Sodium
            String nf_sodium = mTempFoodObj.getNf_sodium();
            if (!TextUtils.isEmpty(nf_sodium) && !checkValueOtherThanFloat(nf_sodium)) {
                float sodium = Float.parseFloat(nf_sodium);
                sodium = (sodium / serving_size_qty);
                mFoodObj.setNf_sodium(String.valueOf(sodium));
            }
            //Protein
            String nf_protein = mTempFoodObj.getNf_protein();
            if (!TextUtils.isEmpty(nf_protein) && !checkValueOtherThanFloat(nf_protein)) {
                float protein = Float.parseFloat(nf_protein);
                protein = (protein / serving_size_qty);
                mFoodObj.setNf_protein(String.valueOf(protein));
            }

            //Calcium
            String nf_calcium = mTempFoodObj.getNf_calcium();
            if (!TextUtils.isEmpty(nf_calcium) && !checkValueOtherThanFloat(nf_calcium)) {
                float calc = Float.parseFloat(nf_calcium);
                calc = (calc / serving_size_qty);
                mFoodObj.setNf_calcium(String.valueOf(calc));
            }
            //Total Carbohydrate
            String nf_total_carbohydrate = mTempFoodObj.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(nf_total_carbohydrate) && !checkValueOtherThanFloat(nf_total_carbohydrate)) {
                float carbohydrate = Float.parseFloat(nf_total_carbohydrate);
                carbohydrate = (carbohydrate / serving_size_qty);
                mFoodObj.setNf_total_carbohydrate(String.valueOf(carbohydrate));
            }
            //Sugars
            String nf_sugars = mTempFoodObj.getNf_sugars();
            if (!TextUtils.isEmpty(nf_sugars) && !checkValueOtherThanFloat(nf_sugars)) {
                float sugar = Float.parseFloat(nf_sugars);
                sugar = (sugar / serving_size_qty);
                mFoodObj.setNf_sugars(String.valueOf(sugar));
            }
            //Dietary Fiber
            String nf_dietary_fiber = mTempFoodObj.getNf_dietary_fiber();
            if (!TextUtils.isEmpty(nf_dietary_fiber) && !checkValueOtherThanFloat(nf_dietary_fiber)) {
                float Fiber = Float.parseFloat(nf_dietary_fiber);
                Fiber = (Fiber / serving_size_qty);
                mFoodObj.setNf_dietary_fiber(String.valueOf(Fiber));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs whether or not a nutrient failed above, so the quantity is always reset to
        // "1".
        mFoodObj.setNf_serving_size_qty("1");
        // It is called last, so it runs after all the new values are stored.
        initializeValues();
    }

}
