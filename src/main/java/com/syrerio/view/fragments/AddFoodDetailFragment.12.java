package com.syrerio.view.fragments;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private TextView fractionView,decimalView;

    public RelativeLayout pickerLayoutForServingsChange;

    private ArrayList<String> servingUnitArrayList ,allServingOptions;

    private WheelPicker servingUnitWheel,NumberServingWheel,FractionServingWheel;

    private String mServingsUnitFromPicker ,serving_unit= "", servingUnitHeadingStr ;

    private float serving_weight_grams;

    private ArrayList<FoodServingBean> myFoodServingsArray;

    public NT_FoodBean mFoodObj,mTempFoodObj;

    public boolean servingChangePickerVisible;


    private void doParseForBrandedServings(String result, boolean isBarcodeScanned) {

        // The lists are replaced rather than cleared, so options from an earlier parse never carry
        // over into this one.
        myFoodServingsArray = new ArrayList<>();
        allServingOptions = new ArrayList<>();
        try {

            // Only the first entry of "foods" is read; an empty array throws here and the parse
            // ends in the catch below.
            JSONArray foodArrayJA = new JSONObject(result).getJSONArray("foods");
            JSONObject firstJO1 = foodArrayJA.getJSONObject(0);

            if (firstJO1.has("serving_unit"))
                serving_unit = firstJO1.getString("serving_unit");

            // The three checks reject a missing key, a JSON null and the literal text "null". A
            // JSON null would otherwise come back from getString as "null".
            if (firstJO1.has("serving_weight_grams") && firstJO1.get("serving_weight_grams") != null && !firstJO1.getString("serving_weight_grams").equalsIgnoreCase("null")) {

                serving_weight_grams = (float) firstJO1.getDouble("serving_weight_grams");
            }
            allServingOptions.add(serving_unit);
            // "gram" is offered only when a nonzero gram weight is known, since a gram amount
            // cannot be converted without it.
            if (serving_weight_grams != 0)
                allServingOptions.add("gram");

            // The id falls back from nix_item_id to tag_id, and to "0" when neither key is
            // present.
            String item_id = firstJO1.has("nix_item_id") ? firstJO1.getString("nix_item_id") : (firstJO1.has("tag_id") ? firstJO1.getString("tag_id") : "0");
            String brand_id = firstJO1.has("nix_brand_id") ? firstJO1.getString("nix_brand_id") : "0";
            String food_name = firstJO1.has("food_name") ? firstJO1.getString("food_name") : "N/A";
            String brand_name = firstJO1.has("brand_name") ? firstJO1.getString("brand_name") : "";
            // An absent quantity becomes "n/a", while a literal "null" becomes "". The two cases
            // stay distinguishable downstream.
            String serving_qty = firstJO1.has("serving_qty") ? (!firstJO1.getString("serving_qty").equalsIgnoreCase("null") ? firstJO1.getString("serving_qty") : "") : "n/a";
            // This local shadows the field serving_unit. The field keeps the raw value, used for
            // the picker options, while this copy maps "null" to "N/A" for the bean.
            String serving_unit = firstJO1.has("serving_unit") ? firstJO1.getString("serving_unit").equalsIgnoreCase("null") ? "N/A" : firstJO1.getString("serving_unit") : "n/a";
            // Each nutrient is kept as the raw string. It falls back to "N/A" when the key is
            // absent, empty or "null".
            String caloriesTe = firstJO1.has("nf_calories") && !TextUtils.isEmpty(firstJO1.getString("nf_calories")) && !(firstJO1.getString("nf_calories").equalsIgnoreCase("null")) ? firstJO1.getString("nf_calories") : "N/A";
            String fatTe = firstJO1.has("nf_total_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_total_fat")) && !(firstJO1.getString("nf_total_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_total_fat") : "N/A";
            String saturated_fatTe = firstJO1.has("nf_saturated_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_saturated_fat")) && !(firstJO1.getString("nf_saturated_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_saturated_fat") : "N/A";
            String polyunsaturated_fatTe = firstJO1.has("nf_polyunsaturated_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_polyunsaturated_fat")) && !(firstJO1.getString("nf_polyunsaturated_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_polyunsaturated_fat") : "N/A";
            String trans_fatTe = firstJO1.has("nf_trans_fatty_acid") && !TextUtils.isEmpty(firstJO1.getString("nf_trans_fatty_acid")) && !(firstJO1.getString("nf_trans_fatty_acid").equalsIgnoreCase("null")) ? firstJO1.getString("nf_trans_fatty_acid") : "N/A";
            String monounsaturated_fatTe = firstJO1.has("nf_monounsaturated_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_monounsaturated_fat")) && !(firstJO1.getString("nf_monounsaturated_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_monounsaturated_fat") : "N/A";
            String cholesterolDeta = firstJO1.has("nf_cholesterol") && !TextUtils.isEmpty(firstJO1.getString("nf_cholesterol")) && !(firstJO1.getString("nf_cholesterol").equalsIgnoreCase("null")) ? firstJO1.getString("nf_cholesterol") : "N/A";
            String sodiumDtae = firstJO1.has("nf_sodium") && !TextUtils.isEmpty(firstJO1.getString("nf_sodium")) && !(firstJO1.getString("nf_sodium").equalsIgnoreCase("null")) ? firstJO1.getString("nf_sodium") : "N/A";
            String calciumDeta = firstJO1.has("nf_calcium_dv") && !TextUtils.isEmpty(firstJO1.getString("nf_calcium_dv")) && !(firstJO1.getString("nf_calcium_dv").equalsIgnoreCase("null")) ? firstJO1.getString("nf_calcium_dv") : "N/A";
            String carbohydratesDeta = firstJO1.has("nf_total_carbohydrate") && !TextUtils.isEmpty(firstJO1.getString("nf_total_carbohydrate")) && !(firstJO1.getString("nf_total_carbohydrate").equalsIgnoreCase("null")) ? firstJO1.getString("nf_total_carbohydrate") : "N/A";
            String sugarDeta = firstJO1.has("nf_sugars") && !TextUtils.isEmpty(firstJO1.getString("nf_sugars")) && !(firstJO1.getString("nf_sugars").equalsIgnoreCase("null")) ? firstJO1.getString("nf_sugars") : "N/A";
            String proteinDeta = firstJO1.has("nf_protein") && !TextUtils.isEmpty(firstJO1.getString("nf_protein")) && !(firstJO1.getString("nf_protein").equalsIgnoreCase("null")) ? firstJO1.getString("nf_protein") : "N/A";
            String fiberDeta = firstJO1.has("nf_dietary_fiber") && !TextUtils.isEmpty(firstJO1.getString("nf_dietary_fiber")) && !(firstJO1.getString("nf_dietary_fiber").equalsIgnoreCase("null")) ? firstJO1.getString("nf_dietary_fiber") : "N/A";
            String caloriesFromFatDeta = firstJO1.has("nf_calories_from_fat") && !TextUtils.isEmpty(firstJO1.getString("nf_calories_from_fat")) && !(firstJO1.getString("nf_calories_from_fat").equalsIgnoreCase("null")) ? firstJO1.getString("nf_calories_from_fat") : "N/A";

            // values of the full_nutrients list, named after their attr_id
            String nutrient306Deta = "N/A", nutrient539Deta = "N/A", nutrient324Deta = "N/A", nutrient299Deta = "N/A", nutrient262Deta = "N/A", nutrient325Deta = "N/A",
                    nutrient421Deta = "N/A", nutrient312Deta = "N/A", nutrient435Deta = "N/A", nutrient304Deta = "N/A", nutrient406Deta = "N/A", nutrient418Deta = "N/A",
                    nutrient305Deta = "N/A", nutrient410Deta = "N/A", nutrient319Deta = "N/A", nutrient405Deta = "N/A", nutrient317Deta = "N/A", nutrient404Deta = "N/A",
                    nutrient323Deta = "N/A", nutrient573Deta = "N/A", nutrient320Deta = "N/A", nutrient416Deta = "N/A", nutrient430Deta = "N/A", nutrient309Deta = "N/A",
                    nutrient321Deta = "N/A", nutrient431Deta = "N/A", nutrient315Deta = "N/A", nutrient318Deta = "N/A", nutrient303Deta = "N/A", nutrient401Deta = "N/A";



            // full_nutrients is read after the top-level nf_ fields, so any attr_id mapped below
            // overrides the matching value above. Unknown ids are ignored, and if an id repeats,
            // the last entry wins.
            if (firstJO1.has("full_nutrients")) {
                JSONArray fullNutrientsJA = firstJO1.getJSONArray("full_nutrients");

                for (int i1 = 0; i1 < fullNutrientsJA.length(); i1++) {
                    JSONObject nf_item_details_id_JO = fullNutrientsJA.getJSONObject(i1);
                    // A missing attr_id or value makes getString throw, which ends the whole parse
                    // in the catch, so mTempFoodObj keeps whatever it held before.
                    String attr_id = nf_item_details_id_JO.getString("attr_id");
                    String value = nf_item_details_id_JO.getString("value");
                    // Empty or "null" values are skipped so they never overwrite a value already
                    // taken from the top-level fields.
                    if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                        switch (attr_id) {
                            case "203":
                                proteinDeta = value;
                                break;
                            case "204":
                                fatTe = value;
                                break;
                            case "205":
                                carbohydratesDeta = value;
                                break;
                            case "208":
                                caloriesTe = value;
                                break;
                            case "262":
                                nutrient262Deta = value;
                                break;
                            case "269":
                                sugarDeta = value;
                                break;
                            case "291":
                                fiberDeta = value;
                                break;
                            case "299":
                                nutrient299Deta = value;
                                break;
                            case "301":
                                calciumDeta = value;
                                break;
                            case "303":
                                nutrient303Deta = value;
                                break;
                            case "304":
                                nutrient304Deta = value;
                                break;
                            case "305":
                                nutrient305Deta = value;
                                break;
                            case "306":
                                nutrient306Deta = value;
                                break;
                            case "307":
                                sodiumDtae = value;
                                break;
                            case "309":
                                nutrient309Deta = value;
                                break;
                            case "312":
                                nutrient312Deta = value;
                                break;
                            case "315":
                                nutrient315Deta = value;
                                break;
                            case "317":
                                nutrient317Deta = value;
                                break;
                            case "318":
                                nutrient318Deta = value;
                                break;
                            case "319":
                                nutrient319Deta = value;
                                break;
                            case "320":
                                nutrient320Deta = value;
                                break;
                            case "321":
                                nutrient321Deta = value;
                                break;
                            case "323":
                                nutrient323Deta = value;
                                break;
                            case "324":
                                nutrient324Deta = value;
                                break;
                            case "325":
                                nutrient325Deta = value;
                                break;
                            case "401":
                                nutrient401Deta = value;
                                break;
                            case "404":
                                nutrient404Deta = value;
                                break;
                            case "405":
                                nutrient405Deta = value;
                                break;
                            case "406":
                                nutrient406Deta = value;
                                break;
                            case "410":
                                nutrient410Deta = value;
                                break;
                            case "416":
                                nutrient416Deta = value;
                                break;
                            case "418":
                                nutrient418Deta = value;
                                break;
                            case "421":
                                nutrient421Deta = value;
                                break;
                            case "430":
                                nutrient430Deta = value;
                                break;
                            case "431":
                                nutrient431Deta = value;
                                break;
                            case "435":
                                nutrient435Deta = value;
                                break;
                            case "539":
                                nutrient539Deta = value;
                                break;
                            case "573":
                                nutrient573Deta = value;
                                break;
                            case "601":
                                cholesterolDeta = value;
                                break;
                            case "605":
                                trans_fatTe = value;
                                break;
                            case "606":
                                saturated_fatTe = value;
                                break;
                            case "645":
                                monounsaturated_fatTe = value;
                                break;
                            case "646":
                                polyunsaturated_fatTe = value;
                                break;
                            default:
                                break;
                        }


                    }

                }
            }

            // The prefix records the source of the item, so a barcode scan and a branded search
            // for the same id produce different item ids.
            String itemId = isBarcodeScanned ? "BARCODE_" + item_id : "BRANDED_" + item_id;

            // The constructor arguments are positional. Their order must match NT_FoodBean's
            // parameter list exactly, or values land in the wrong fields without any error.
            mTempFoodObj = new NT_FoodBean("", itemId, food_name, brand_id, brand_name,
                    caloriesTe, fatTe, saturated_fatTe, trans_fatTe, polyunsaturated_fatTe, monounsaturated_fatTe,
                    cholesterolDeta, sodiumDtae, carbohydratesDeta, sugarDeta, proteinDeta,
                    serving_qty, serving_unit,
                    caloriesFromFatDeta, "", "n/a", "", "", "", "", "1",
                    fiberDeta, calciumDeta, "", "", "", "",
                    nutrient306Deta, nutrient539Deta, nutrient324Deta, nutrient299Deta, nutrient262Deta, nutrient325Deta, nutrient421Deta, nutrient312Deta, nutrient435Deta,
                    nutrient304Deta, nutrient406Deta, nutrient418Deta, nutrient305Deta, nutrient410Deta, nutrient319Deta, nutrient405Deta, nutrient317Deta, nutrient404Deta,
                    nutrient323Deta, nutrient573Deta, nutrient320Deta, nutrient416Deta, nutrient430Deta, nutrient309Deta, nutrient321Deta, nutrient431Deta, nutrient315Deta,
                    nutrient318Deta, nutrient303Deta, nutrient401Deta);


        } catch (Exception ex) {
            // Any failure, such as malformed JSON or an empty foods array, is only logged. The two
            // lists were already replaced at the top, so they stay empty or partly filled.
            ex.printStackTrace();
        }


    }

    /**
     * This and setDecimalTabSelected are mirror images. Each gives one tab the active background
     * and dark text, and the other the inactive background and white text.
     */
    private void setFractionTabSelected() {
        fractionView.setBackgroundResource(R.drawable.fraction_bg_active);
        decimalView.setBackgroundResource(R.drawable.decimal_bg);

        fractionView.setTextColor((Color.parseColor("#003849")));
        decimalView.setTextColor((Color.parseColor("#ffffff")));

    }

    private void setDecimalTabSelected() {
        decimalView.setBackgroundResource(R.drawable.decimal_bg_active);
        fractionView.setBackgroundResource(R.drawable.fraction_bg);

        decimalView.setTextColor((Color.parseColor("#003849")));
        fractionView.setTextColor((Color.parseColor("#ffffff")));

    }

    /**
     * Whole servings run from 0 to 99, and the fractional part comes from a separate wheel. Both
     * wheels are reset to index 0, which is "0" on each.
     */
    private void setDataInNumberServingPicker() {
        ArrayList<String> numberArrayList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            numberArrayList.add(String.valueOf(i));
        }

        // The fractions are in ascending order, mixing eighths with thirds. Index 0 is "0", so by
        // default there is no fractional part.
        ArrayList<String> fractionArrayList = new ArrayList<>(Arrays.asList("0", "1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3",
                "3/4", "7/8"));

        NumberServingWheel.setData(numberArrayList);
        FractionServingWheel.setData(fractionArrayList);
        NumberServingWheel.setSelectedItemPosition(0);
        FractionServingWheel.setSelectedItemPosition(0);
    }

    /**
     * For branded food the first letter of the unit is upper-cased, for example "cup" becomes
     * "Cup", and "gram" is always the second option. Otherwise the wheel holds the one string
     * passed in.
     */
    private void setDataInBothServingPickerWheel(String servingUnitFromObjStr,boolean isBranded) {
        // The previous unit choice is cleared so a new food never starts with a stale selection.
        mServingsUnitFromPicker = "";

        if (isBranded) {

            servingUnitArrayList = new ArrayList<>(Arrays.asList(serving_unit.substring(0,1).toUpperCase()+ serving_unit.substring(1),
                    "gram"));

        } else
            servingUnitArrayList = new ArrayList<String>(Collections.singletonList(servingUnitFromObjStr));

        servingUnitWheel.setData(servingUnitArrayList);
        servingUnitWheel.setSelectedItemPosition(0);

    }

    private void chooseServingSizeMethod() {

        String servingSizeStr ;
        // Recipes always show a quantity of "1", whatever serving quantity the object holds.
        if (mFoodObj.getItem_id().contains("RECIPE"))
            servingSizeStr= "1";
        else
            servingSizeStr =mFoodObj.getNf_serving_size_qty();

        String servingUnitFromObjStr = mFoodObj.getNf_serving_size_unit();
        // An empty or "null" quantity is shown as nothing rather than as text.
        if (!TextUtils.isEmpty(servingSizeStr) && !servingSizeStr.equalsIgnoreCase("null")) {

            try {
                // The value is rounded only when checkValueOtherThanFloat returns false.
                if (!TextUtils.isEmpty(servingSizeStr ) && !checkValueOtherThanFloat(servingSizeStr )) {
                    servingSizeStr = roundTwoDecimals(Float.parseFloat(servingSizeStr ))  + "";
                }
            } catch (Exception e) {
                // If parsing fails, the quantity string is kept as it was.
                e.printStackTrace();
            }
        } else servingSizeStr = "";

        // A missing unit falls back to the word "serving".
        if (TextUtils.isEmpty(servingUnitFromObjStr) || servingUnitFromObjStr.equalsIgnoreCase("null"))
            servingUnitFromObjStr = "serving";


        // The space is added only when a quantity exists. For example, "2" and "cup" give "2 cup",
        // but an empty quantity gives just "cup".
        if (TextUtils.isEmpty(servingSizeStr))
            servingUnitHeadingStr = servingSizeStr + servingUnitFromObjStr;
        else
            servingUnitHeadingStr = servingSizeStr + " " + servingUnitFromObjStr;

        // The whole heading, quantity and unit together, becomes the single entry of the unit
        // wheel, for example "2 cup".
        setDataInBothServingPickerWheel(servingUnitHeadingStr, false);

        // The open animation runs only when the picker is hidden, so opening it again does not
        // replay the slide. Visibility and the flag are set either way.
        if (!servingChangePickerVisible) {
            Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
            pickerLayoutForServingsChange.startAnimation(slideDown);
        }

        pickerLayoutForServingsChange.setVisibility(View.VISIBLE);
        servingChangePickerVisible = true;
    }

}
