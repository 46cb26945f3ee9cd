package com.syrerio.view.fragments;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.modals.FoodServingBean;
import com.syrerio.view.modals.NT_FoodBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fragment edits a food's serving. It handles clicks, focus changes and wheel selections
 * itself.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements  View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {
    // whether the servings picker layout is currently shown
    public boolean servingChangePickerVisible;
    private RelativeLayout rLayoutServingSize;
    private WheelPicker NumberServingWheel, FractionServingWheel, servingUnitWheel;
    public RelativeLayout pickerLayoutForServingsChange;
    public NT_FoodBean mFoodObj, mTempFoodObj;
    private String servingUnitHeadingStr, mServingsUnitFromPicker;
    private ImageView  arrowRightServingsImageView;
    private TextView fractionView, decimalView;
    private ArrayList<String> allServingOptions, servingUnitArrayList;
    private ArrayList<FoodServingBean> myFoodServingsArray;
    /**
     * This is set only when the unit is not gram-based and the response has a weight. Otherwise it
     * keeps its earlier value, 0 on first use.
     */
    private float serving_weight_grams;

    private void doParseForBrandedServings(String respStr, boolean isScanned) {
        // Both lists are reset on every call, even when the parse later fails, so stale options
        // never survive a new response.
        myFoodServingsArray = new ArrayList<>();
        allServingOptions = new ArrayList<>();

        try {
            JSONObject respObj = new JSONObject(respStr);
            JSONArray foodsArray = respObj.getJSONArray("foods");
            // Only the first food is used. An empty or missing "foods" array throws into the
            // catch, and mTempFoodObj stays unchanged.
            JSONObject jsonSingleFoodObj = foodsArray.getJSONObject(0);

            // The unit comes from the current mTempFoodObj, so it must be set before this call. It
            // is read before mTempFoodObj is replaced further down.
            String unit = mTempFoodObj.getNf_serving_size_unit();

            // Gram units need no conversion, so only other units get the extra "gram" option; for
            // gram units the serving row is disabled instead. A null unit throws here, and the
            // catch below leaves both lists empty and the row enabled.
            if (!unit.equalsIgnoreCase("g") && !unit.equalsIgnoreCase("gram") && !unit.equalsIgnoreCase("grams")){
                // A JSON null comes back from getString as the text "null", and the third test
                // catches that. Without a usable weight, the food keeps only its own unit and the
                // row is disabled.
                if (jsonSingleFoodObj.has("serving_weight_grams") && jsonSingleFoodObj.get("serving_weight_grams")!=null && !jsonSingleFoodObj.getString("serving_weight_grams").equalsIgnoreCase("null")){
                    // A non-numeric weight throws here before anything is added, so both option
                    // lists stay empty.
                    serving_weight_grams = (float) jsonSingleFoodObj.getDouble("serving_weight_grams");
                    allServingOptions.add(unit);
                    allServingOptions.add("gram");

                    String tempItemId="0";
                    String tempCalories = "N/A", tempCarb="N/A", tempProtien = "N/A", tempSugar= "N/A", tempFat = "N/A", tempFiber="N/A";
                    String tempServingQty="N/A", tempBrandName="", tempFoodName="N/A",  tempTransFat="N/A", tempSatFat="N/A", tempPolyFat="N/A", tempServingUnit = "N/A";
                    String tempMonoFat="N/A", tempCholesterol="N/A", tempSodium="N/A", tempCalciumDv="N/A", tempCalFat = "N/A";

                    // further nutrient values, in the order NT_FoodBean takes them
                    String tempRef[]= new String[30];
                    // Every extra nutrient defaults to "N/A", so a slot with no full_nutrients
                    // entry is still passed as "N/A" rather than null.
                    Arrays.fill(tempRef, "N/A");

                    // nix_item_id takes priority over tag_id. With neither present, the id stays
                    // "0" and becomes "BRANDED_0" or "BARCODE_0".
                    if (jsonSingleFoodObj.has("nix_item_id")){tempItemId = jsonSingleFoodObj.getString("nix_item_id");}
                    else if (jsonSingleFoodObj.has("tag_id")){tempItemId = jsonSingleFoodObj.getString("tag_id");}
                    // The brand id is read but not stored.
                    if (jsonSingleFoodObj.has("nix_brand_id")){ jsonSingleFoodObj.getString("nix_brand_id"); }
                    if (jsonSingleFoodObj.has("food_name")){tempFoodName = jsonSingleFoodObj.getString("food_name");}
                    if (jsonSingleFoodObj.has("brand_name")){tempBrandName = jsonSingleFoodObj.getString("brand_name");}
                    // A missing serving_qty gives "n/a", while a JSON null gives an empty string.
                    // Later code treats an empty quantity as "no quantity in the heading".
                    if (jsonSingleFoodObj.has("serving_qty")){ if (!jsonSingleFoodObj.getString("serving_qty").equalsIgnoreCase("null")) tempServingQty = jsonSingleFoodObj.getString("serving_qty"); else tempServingQty = ""; }else tempServingQty="n/a";
                    // A missing serving_unit gives lower-case "n/a", and a JSON null gives "N/A".
                    if (jsonSingleFoodObj.has("serving_unit")){ if (jsonSingleFoodObj.getString("serving_unit").equalsIgnoreCase("null")) tempServingUnit = "N/A"; else tempServingUnit = jsonSingleFoodObj.getString("serving_unit");}else tempServingUnit="n/a";
                    //calories
                    if (jsonSingleFoodObj.has("nf_calories")) {
                        tempCalories = jsonSingleFoodObj.getString("nf_calories");
                        if (TextUtils.isEmpty(tempCalories) || tempCalories.equalsIgnoreCase("null")){ tempCalories = "N/A"; }
                    }
                    //totatl fat
                    if (jsonSingleFoodObj.has("nf_total_fat")) {
                        tempFat = jsonSingleFoodObj.getString("nf_total_fat");
                        if (TextUtils.isEmpty(tempFat) || tempFat.equalsIgnoreCase("null")){ tempFat = "N/A"; }
                    }
                    //sat fat
                    if (jsonSingleFoodObj.has("nf_saturated_fat")) {
                        tempSatFat = jsonSingleFoodObj.getString("nf_saturated_fat");
                        if (TextUtils.isEmpty(tempSatFat) || tempSatFat.equalsIgnoreCase("null")){ tempSatFat = "N/A"; }
                    }
                    //Polyunsaturated Fat
                    if (jsonSingleFoodObj.has("nf_polyunsaturated_fat")) {
                        tempPolyFat = jsonSingleFoodObj.getString("nf_polyunsaturated_fat");
                        if (TextUtils.isEmpty(tempPolyFat) || tempPolyFat.equalsIgnoreCase("null")){ tempPolyFat = "N/A"; }
                    }
                    // Trans Fatty Acid
                    if (jsonSingleFoodObj.has("nf_trans_fatty_acid")) {
                        tempTransFat = jsonSingleFoodObj.getString("nf_trans_fatty_acid");
                        if (TextUtils.isEmpty(tempTransFat) || tempTransFat.equalsIgnoreCase("null")){ tempTransFat = "N/A"; }
                    }
                    // Monounsaturated Fat
                    if (jsonSingleFoodObj.has("nf_monounsaturated_fat")) {
                        tempMonoFat = jsonSingleFoodObj.getString("nf_monounsaturated_fat");
                        if (TextUtils.isEmpty(tempMonoFat) || tempMonoFat.equalsIgnoreCase("null")){ tempMonoFat = "N/A"; }
                    }
                    //Cholesterol
                    if (jsonSingleFoodObj.has("nf_cholesterol")) {
                        tempCholesterol = jsonSingleFoodObj.getString("nf_cholesterol");
                        if (TextUtils.isEmpty(tempCholesterol) || tempCholesterol.equalsIgnoreCase("null")){ tempCholesterol = "N/A"; }
                    }
                    // Sodium
                    if (jsonSingleFoodObj.has("nf_sodium")) {
                        tempSodium = jsonSingleFoodObj.getString("nf_sodium");
                        if (TextUtils.isEmpty(tempSodium) || tempSodium.equalsIgnoreCase("null")){ tempSodium = "N/A"; }
                    }
                    // total Carb
                    if (jsonSingleFoodObj.has("nf_total_carbohydrate")) {
                        tempCarb = jsonSingleFoodObj.getString("nf_total_carbohydrate");
                        if (TextUtils.isEmpty(tempCarb) || tempCarb.equalsIgnoreCase("null")){ tempCarb = "N/A"; }
                    }
                    // sugar
                    if (jsonSingleFoodObj.has("nf_sugars")) {
                        tempSugar = jsonSingleFoodObj.getString("nf_sugars");
                        if (TextUtils.isEmpty(tempSugar) || tempSugar.equalsIgnoreCase("null")){ tempSugar = "N/A"; }
                    }
                    // proteins
                    if (jsonSingleFoodObj.has("nf_protein")) {
                        tempProtien = jsonSingleFoodObj.getString("nf_protein");
                        if (TextUtils.isEmpty(tempProtien) || tempProtien.equalsIgnoreCase("null")){ tempProtien = "N/A"; }
                    }
                    // Calcium dv
                    if (jsonSingleFoodObj.has("nf_calcium_dv")) {
                        tempCalciumDv = jsonSingleFoodObj.getString("nf_calcium_dv");
                        if (TextUtils.isEmpty(tempCalciumDv) || tempCalciumDv.equalsIgnoreCase("null")){ tempCalciumDv = "N/A"; }
                    }
                    // dietary fiber
                    if (jsonSingleFoodObj.has("nf_dietary_fiber")) {
                        tempFiber = jsonSingleFoodObj.getString("nf_dietary_fiber");
                        if (TextUtils.isEmpty(tempFiber) || tempFiber.equalsIgnoreCase("null")){ tempFiber = "N/A"; }
                    }
                    // cal from fat
                    if (jsonSingleFoodObj.has("nf_calories_from_fat")) {
                        tempCalFat = jsonSingleFoodObj.getString("nf_calories_from_fat");
                        if (TextUtils.isEmpty(tempCalFat) || tempCalFat.equalsIgnoreCase("null")){ tempCalFat = "N/A"; }
                    }
                    // This runs after all the nf_* fields, so any matching full_nutrients entry
                    // overrides the value read above. An entry with an empty or "null" value is
                    // skipped, which keeps the earlier value or "N/A". Unlisted attr_id values are
                    // ignored, and if an attr_id repeats, the last one wins.
                    if (jsonSingleFoodObj.has("full_nutrients")){
                        JSONArray nutrientsJArray = jsonSingleFoodObj.getJSONArray("full_nutrients");
                        for (int i=0; i< nutrientsJArray.length(); i++){
                            JSONObject jsonObjectSingleFullNutrient = nutrientsJArray.getJSONObject(i);
                            String atribute = jsonObjectSingleFullNutrient.getString("attr_id");
                            String vlaueD = jsonObjectSingleFullNutrient.getString("value");
                            if (!TextUtils.isEmpty(vlaueD) && !vlaueD.equalsIgnoreCase("null")){
                                switch (atribute) {
                                    case "203": tempProtien = vlaueD; break;
                                    case "204": tempFat = vlaueD; break;
                                    case "205": tempCarb = vlaueD; break;
                                    case "208": tempCalories = vlaueD; break;
                                    case "262": tempRef[4] = vlaueD; break;
                                    case "269": tempSugar = vlaueD; break;
                                    case "291": tempFiber = vlaueD; break;
                                    case "299": tempRef[3] = vlaueD; break;
                                    case "301": tempCalciumDv = vlaueD; break;
                                    case "303": tempRef[28] = vlaueD; break;
                                    case "304": tempRef[9] = vlaueD; break;
                                    case "305": tempRef[12] = vlaueD; break;
                                    case "306": tempRef[0] = vlaueD; break;
                                    case "307": tempSodium = vlaueD; break;
                                    case "309": tempRef[23] = vlaueD; break;
                                    case "312": tempRef[7] = vlaueD; break;
                                    case "315": tempRef[26] = vlaueD; break;
                                    case "317": tempRef[16] = vlaueD; break;
                                    case "318": tempRef[27] = vlaueD; break;
                                    case "319": tempRef[14] = vlaueD; break;
                                    case "320": tempRef[20] = vlaueD; break;
                                    case "321": tempRef[24] = vlaueD; break;
                                    case "323": tempRef[18] = vlaueD; break;
                                    case "324": tempRef[2] = vlaueD; break;
                                    case "325": tempRef[5] = vlaueD; break;
                                    case "401": tempRef[29] = vlaueD; break;
                                    case "404": tempRef[17] = vlaueD; break;
                                    case "405": tempRef[15] = vlaueD; break;
                                    case "406": tempRef[10] = vlaueD; break;
                                    case "410": tempRef[13] = vlaueD; break;
                                    case "416": tempRef[21] = vlaueD; break;
                                    case "418": tempRef[11] = vlaueD; break;
                                    case "421": tempRef[6] = vlaueD; break;
                                    case "430": tempRef[22] = vlaueD; break;
                                    case "431": tempRef[25] = vlaueD; break;
                                    case "435": tempRef[8] = vlaueD; break;
                                    case "539": tempRef[1] = vlaueD; break;
                                    case "573": tempRef[19] = vlaueD; break;
                                    case "601": tempCholesterol = vlaueD; break;
                                    case "605": tempTransFat = vlaueD; break;
                                    case "606": tempSatFat = vlaueD; break;
                                    case "645": tempMonoFat = vlaueD; break;
                                    case "646": tempPolyFat = vlaueD; break;
                                }
                            }
                        }

                    } else {
                        for (int y=0; y< tempRef.length; y++){
                            tempRef[y] = "N/A";
                        }
                    }
                    String tempItemIdFinal="";
                    // if scanner it shoul be separate obj wid ite_id as barcode..
                    if (isScanned){ tempItemIdFinal = "BARCODE_"+tempItemId; }
                    else { tempItemIdFinal = "BRANDED_"+tempItemId; }

                    // This replaces mTempFoodObj, and argument order must match the constructor
                    // exactly. tempRef[0..29] are passed in index order, so a new slot needs both
                    // a switch case and a position here. The prefix keeps scanned and searched
                    // copies of the same item apart: tag_id "123" scanned becomes "BARCODE_123",
                    // or "BRANDED_123" otherwise.
                    mTempFoodObj = new NT_FoodBean("", tempItemIdFinal, tempFoodName,
                            "0", tempBrandName, tempCalories, tempFat, tempSatFat,
                            tempTransFat, tempPolyFat, tempMonoFat, tempCholesterol, tempSodium,
                            tempCarb, tempSugar, tempProtien, tempServingQty, tempServingUnit,
                            tempCalFat, "", "n/a", "", "",
                            "", "", "1", tempFiber, tempCalciumDv, "",
                            "", "", "", tempRef[0], tempRef[1], tempRef[2],
                            tempRef[3], tempRef[4], tempRef[5], tempRef[6], tempRef[7],
                            tempRef[8], tempRef[9], tempRef[10], tempRef[11], tempRef[12],
                            tempRef[13], tempRef[14], tempRef[15], tempRef[16], tempRef[17],
                            tempRef[18], tempRef[19], tempRef[20], tempRef[21], tempRef[22],
                            tempRef[23], tempRef[24], tempRef[25], tempRef[26], tempRef[27],
                            tempRef[28], tempRef[29]);
                } else{
                    // not available>>
                    arrowRightServingsImageView.setVisibility(View.GONE);
                    rLayoutServingSize.setClickable(false);
                    rLayoutServingSize.setEnabled(false);
                }
            }else{
                // not available>>
                arrowRightServingsImageView.setVisibility(View.GONE);
                rLayoutServingSize.setClickable(false);
                rLayoutServingSize.setEnabled(false);
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    // number and fraction picker view header selection ui for pick >>>>>>
    private void setFractionTabSelected() {
        // The two tab helpers mirror each other; each sets both views, so calling one is enough to
        // switch tabs.
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);
        fractionView.setTextColor(Color.parseColor("#003849"));
        decimalView.setTextColor(Color.parseColor("#ffffff"));
    }
    // decimal view at a tim
    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);
        decimalView.setTextColor(Color.parseColor("#003849"));
        fractionView.setTextColor(Color.parseColor("#ffffff"));
    }
    // fills the number and fraction picker wheels
    private void setDataInNumberServingPicker(){
        // set all nums  // total 100
        ArrayList<String> nums = new ArrayList<>();
        // The whole-number wheel runs from 0 to 99, and the list position equals the value.
        for (int i=0; i<100; i++){
            nums.add(String.valueOf(i));
        }
        // The fractions run in ascending order, so wheel positions follow size. Position 0 selects
        // "1/8".
        ArrayList<String> faractions = new ArrayList<>(Arrays.asList("1/8", "1/4", "1/3","3/8", "1/2", "5/8", "2/3", "3/4", "7/8"));

        NumberServingWheel.setData(nums);
        FractionServingWheel.setData(faractions);
        // Both wheels restart at "0" and "1/8" on every refill.
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
    }

    // unit wheel for user select
    private void setDataInBothServingPickerWheel(String unitFromTextView, boolean enableDefaultConversions){
        // This clears any earlier unit choice so a reopened picker does not carry over the last
        // selection.
        mServingsUnitFromPicker="";
        if (enableDefaultConversions){
            // When the heading already is one of the standard units, it is not listed twice,
            // leaving five entries. This only matches a quantity of exactly 1, so "2 cup" falls to
            // the else branch and is listed first, ahead of the five.
            if (unitFromTextView.equalsIgnoreCase("1 cup") ||unitFromTextView.equalsIgnoreCase("1 ounce")||unitFromTextView.equalsIgnoreCase("1 gram")||
                    unitFromTextView.equalsIgnoreCase("1 Teaspoon")||unitFromTextView.equalsIgnoreCase("1 tsp")||unitFromTextView.equalsIgnoreCase("1 tspn")||
                    unitFromTextView.equalsIgnoreCase("1 tbs") ||unitFromTextView.equalsIgnoreCase("1 tbspn")||unitFromTextView.equalsIgnoreCase("1 Tablespoon")){
                servingUnitArrayList = new ArrayList<>(Arrays.asList("1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            } else {
                servingUnitArrayList = new ArrayList<>(Arrays.asList(unitFromTextView, "1 Cup", "1 Gram", "1 Ounce", "1 Teaspoon", "1 Tablespoon"));
            }
        } else {
            // Without conversions, the wheel holds just the food's own heading.
            servingUnitArrayList = new ArrayList<>(Collections.singletonList(unitFromTextView));
        }
        servingUnitWheel.setData(servingUnitArrayList);
        // Position 0 is the food's own heading in both non-standard cases, so the wheel opens on
        // the current unit.
        servingUnitWheel.setSelectedItemPosition(0);
    }

    // to choose desc method which want to display for selected serving size and load data
    private void chooseServingSizeMethod(){
        String servingsUnit;
        String servingsQty;
        // Recipes always show a quantity of "1", whatever quantity is stored. The match is
        // case-sensitive.
        if (mFoodObj.getItem_id().contains("RECIPE")){
            servingsQty = "1";
        } else {
            servingsQty = mFoodObj.getNf_serving_size_qty();
        }
        servingsUnit = mFoodObj.getNf_serving_size_unit();
        if(TextUtils.isEmpty(servingsQty)|| servingsQty.equalsIgnoreCase("null")){ servingsQty = ""; } // default
        if(TextUtils.isEmpty(servingsUnit)|| servingsUnit.equalsIgnoreCase("null")){ servingsUnit = "N/A"; }
        // heading text for the serving size
        if (TextUtils.isEmpty(servingsQty)){ servingUnitHeadingStr = servingsQty+servingsUnit; } else { servingUnitHeadingStr = servingsQty+" "+servingsUnit; }
        List<String> list = Arrays.asList("gram", "grams", "Gram", "Grams", "ounce", "ounces", "Ounce", "Ounces", "fl oz", "Fl Oz", "FL OZ", "Fl OZ", "oz", "Oz", "cups", "cup","cup cut","Cup", "Cups", "tbsp", "Tbsp", "Tsp", "teaspoon", "Teaspoon", "teaspoons", "Teaspoons", "tsp", "Tablespoon", "tablespoon", "Tablespoons", "tablespoons", "tb", "tbs", "Tbs", "Tb", "ts", "ts.", "Ts", "t.");
        // The list match is exact and case-sensitive, so "CUPS" only passes through the
        // contains("CUP") test. Any unit passing here gets the standard conversion options in the
        // picker.
        if (list.contains(servingsUnit)||servingsUnit.contains("tbsp")||servingsUnit.equalsIgnoreCase("G")||servingsUnit.equalsIgnoreCase("G dry")||servingsUnit.equalsIgnoreCase("T") || servingsUnit.contains("cup") ||servingsUnit.contains("Cup") ||
                    servingsUnit.contains("CUP")||servingsUnit.contains("Ounces")||servingsUnit.contains("Ounce")||servingsUnit.contains("CUP")){
            // set all methods to pickerwheel>
            setDataInBothServingPickerWheel(servingUnitHeadingStr, true);
            // show pickerwheel if not>
            if (!servingChangePickerVisible) {
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(slideUp);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        } else {
            // only the food's own serving unit in the picker>
            setDataInBothServingPickerWheel(servingUnitHeadingStr, false);
            // show pickerwheel if not>
            if (!servingChangePickerVisible) {
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
                pickerLayoutForServingsChange.startAnimation(slideUp);
            }
            pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
            servingChangePickerVisible = true;
        }

    }


}
