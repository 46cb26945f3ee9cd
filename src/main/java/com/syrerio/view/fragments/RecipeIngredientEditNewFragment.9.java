package com.syrerio.view.fragments;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a recipe ingredient's nutrient values in EditText fields, and also acts as focus, click
 * and wheel-picker listener for its views.
 */
public class RecipeIngredientEditNewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private EditText txtViewTotalfat, txtViewSaturated, txtViewTrans, txtViewCholesterol, txtViewSodium, txtViewCarbohydrates,
            txtViewNutFacts, txtViewFiber, txtViewSugarAlcohols, txtViewNetCarbs, txtViewAddedSugar, txtViewSugar, txtViewProtein, txtViewZinc, txtViewCopper, txtViewManganese, txtViewSelenium, txtViewVitaminA,
            txtViewVitaminC, txtViewVitaminE, txtViewVitaminK, txtViewThiamine, txtViewRiboflavin, txtViewNiacin, txtViewPantothenicAcid, txtViewVitaminB6,
            txtViewFolateB9, txtViewVitaminB12, txtViewRetinol, txtViewCaroteneBeta, txtViewCholine, txtViewPolyunSaturated,
            txtViewCalcium, txtViewPhosphorus, txtViewMagnesium, txtViewIron, txtViewPotassium, txtViewVitaminD;
    private EditText txtViewFolicAcid;
    private String mTipsResponse;
    private Context mContext;
    public boolean servingChangePickerVisible;
    private boolean NumberServingPickerVisible;
    private TextView tipTextViewData;

    private EditText txtViewMonounSaturated;

    /**
     * Only pickers whose visibility flag is set get closed, so calling this with none open does
     * nothing.
     */
    private void closeAllPickers() {
        if(servingChangePickerVisible){
            closeServingWheelPicker();
        }
        if(NumberServingPickerVisible){
            closeNumberServingWheelPicker();
        }
    }



    /**
     * True when the text cannot be used as a plain number. "3.5" gives false, but "1/2", "12g",
     * "1,5" and "null" give true. The check on "N" is case-sensitive, so it also catches "NaN".
     * The value must not be null.
     */
    private boolean checkValueOtherThanFloat(String value){
        return  value.contains("N") || value.equalsIgnoreCase("NaN") || value.equalsIgnoreCase(".") || value.contains("/") || value.contains("A") || value.contains("..") || value.contains("null")|| value.equalsIgnoreCase("null") || value.contains("slice") || value.contains("g") || !NumberUtils.isParsable(value);
    }

    /**
     * At most one view holds focus, so the order of these checks does not matter. A nutrient field
     * left out of this list keeps its focus.
     */
    private void clearFocusFromAllFields(){
       if(txtViewTotalfat.hasFocus()){
           txtViewTotalfat.clearFocus();
       }
        if(txtViewSaturated.hasFocus()){
            txtViewSaturated.clearFocus();
        }
        if(txtViewPolyunSaturated.hasFocus()){
            txtViewPolyunSaturated.clearFocus();
        }
        if(txtViewMonounSaturated.hasFocus()){
            txtViewMonounSaturated.clearFocus();
        }
        if(txtViewTrans.hasFocus()){
            txtViewTrans.clearFocus();
        }
        if(txtViewCholesterol.hasFocus()){
            txtViewCholesterol.clearFocus();
        }
        if(txtViewSodium.hasFocus()){
            txtViewSodium.clearFocus();
        }
        if(txtViewProtein.hasFocus()){
            txtViewProtein.clearFocus();
        }
        if(txtViewCarbohydrates.hasFocus()){
            txtViewCarbohydrates.clearFocus();
        }
        if(txtViewNutFacts.hasFocus()){
            txtViewNutFacts.clearFocus();
        }
        if(txtViewSugar.hasFocus()){
            txtViewSugar.clearFocus();
        }
        if(txtViewFiber.hasFocus()){
            txtViewFiber.clearFocus();
        }
        if(txtViewCalcium.hasFocus()){
            txtViewCalcium.clearFocus();
        }
        if(txtViewPotassium.hasFocus()){
            txtViewPotassium.clearFocus();
        }
        if(txtViewAddedSugar.hasFocus()){
            txtViewAddedSugar.clearFocus();
        }
        if(txtViewSugarAlcohols.hasFocus()){
            txtViewSugarAlcohols.clearFocus();
        }
        if(txtViewNetCarbs.hasFocus()){
            txtViewNetCarbs.clearFocus();
        }
        if(txtViewIron.hasFocus()){
            txtViewIron.clearFocus();
        }
        if(txtViewFolicAcid.hasFocus()){
            txtViewFolicAcid.clearFocus();
        }
        if(txtViewVitaminA.hasFocus()){
            txtViewVitaminA.clearFocus();
        }
        if(txtViewVitaminC.hasFocus()){
            txtViewVitaminC.clearFocus();
        }
        if(txtViewVitaminD.hasFocus()){
            txtViewVitaminD.clearFocus();
        }
        if(txtViewVitaminE.hasFocus()){
            txtViewVitaminE.clearFocus();
        }
        if(txtViewVitaminK.hasFocus()){
            txtViewVitaminK.clearFocus();
        }
        if(txtViewThiamine.hasFocus()){
            txtViewThiamine.clearFocus();
        }
        if(txtViewRiboflavin.hasFocus()){
            txtViewRiboflavin.clearFocus();
        }
        if(txtViewNiacin.hasFocus()){
            txtViewNiacin.clearFocus();
        }
        if(txtViewCholine.hasFocus()){
            txtViewCholine.clearFocus();
        }
        if(txtViewPantothenicAcid.hasFocus()){
            txtViewPantothenicAcid.clearFocus();
        }
        if(txtViewVitaminB6.hasFocus()){
            txtViewVitaminB6.clearFocus();
        }
        if(txtViewFolateB9.hasFocus()){
            txtViewFolateB9.clearFocus();
        }
        if(txtViewVitaminB12.hasFocus()){
            txtViewVitaminB12.clearFocus();
        }
        if(txtViewRetinol.hasFocus()){
            txtViewRetinol.clearFocus();
        }
        if(txtViewPhosphorus.hasFocus()){
            txtViewPhosphorus.clearFocus();
        }
        if(txtViewMagnesium.hasFocus()){
            txtViewMagnesium.clearFocus();
        }
        if(txtViewZinc.hasFocus()){
            txtViewZinc.clearFocus();
        }
        if(txtViewCopper.hasFocus()){
            txtViewCopper.clearFocus();
        }
        if(txtViewManganese.hasFocus()){
            txtViewManganese.clearFocus();
        }
        if(txtViewSelenium.hasFocus()){
            txtViewSelenium.clearFocus();
        }
        if(txtViewCaroteneBeta.hasFocus()){
            txtViewCaroteneBeta.clearFocus();
        }
    }

    /**
     * Accepts "a/b" or a decimal that may use a comma. "3/4" gives 0.75 and "1,5" gives 1.5. Text
     * that is not numeric throws NumberFormatException, and null throws NullPointerException.
     */
    private Float parseFractionToFloat(String strFraction){

        Float FractionAmount;

        if(strFraction.contains("/")){
            String[] parts = strFraction.split("/");
            // Fractions are rounded to at most two decimals, so "2/3" becomes "0.67" and then
            // 0.67f. DecimalFormat follows the default locale, which is why a comma can appear
            // here.
            DecimalFormat df = new DecimalFormat("##.##");
            // Only the first two parts are used. "1/2/3" gives 0.5, and "3/" has no second part
            // and throws.
            FractionAmount = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
            String amount = df.format(FractionAmount);

            // A comma decimal separator is normalised to a dot, along with any whitespace
            if (amount.contains(",")) {
                amount = amount.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            FractionAmount = Float.parseFloat(amount);
        }
        else{
            // A plain number skips the rounding, so "0.333" stays 0.333.
            String floatVal = strFraction;
            if (floatVal.contains(",")) {
                floatVal = floatVal.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            FractionAmount = Float.parseFloat(floatVal);
        }
        return FractionAmount;
    }

    /**
     * With a zero max, the raw value is drawn in a transparent color. Otherwise the value is drawn
     * as a percentage of the max, capped at 100.
     */
    private void setProgressInDifferentColors(float maxVal, CircleProgressBar circleProgressBar, float currentValue, String s) {

        circleProgressBar.setStrokeWidth(getResources().getDimension(R.dimen.Circular_progress_stroke_food_detail));
        if (maxVal == 0) {
            circleProgressBar.setProgressWithAnimation(currentValue);
            circleProgressBar.setColor(Color.parseColor("#00000000"));
        } else {
            // A value of 30 against a max of 120 gives 25, which falls in the red band. Bands: up
            // to 25 red, up to 50 orange, up to 75 yellow, above 75 green.
            int progress = Math.round(currentValue * 100 / maxVal);
            if (progress > 100) progress = 100;

            if (progress > 0 && progress <= 25) {
                circleProgressBar.setColor(0xFFFF0000);
            } else if (progress > 25 && progress <= 50) {
                circleProgressBar.setColor(Color.parseColor("#f96010"));
            } else if (progress > 50 && progress <= 75) {
                circleProgressBar.setColor(Color.parseColor("#f5ce0f"));
            } else if (progress > 75) {
                circleProgressBar.setColor(Color.parseColor("#a1c813"));
            } else {
                circleProgressBar.setColor(Color.parseColor("#00000000"));
            }
            circleProgressBar.setProgressWithAnimation(progress);

        }
    }

    private void sendTipsRequestToServer() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id",PreferenceUtils.getUserID(getActivity()));
            obj.put("clinic_id", "48");
           }
        catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // The spinner shows only while no tips text is held yet. mTipsResponse must not be null
        // here.
        requestObject.set_progressVisibility(mTipsResponse.equalsIgnoreCase("") ? true : false);
        requestObject.set_url(AppConstant.Tips_Url);
        requestObject.setJsonParams(obj);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The response is dropped once the fragment is detached, because getActivity()
                // would be null.
                if (isAdded() && getActivity()!=null){
                    // The response is cached before parsing, so it is stored even if parsing
                    // fails.
                    CacheUtils.setTipsData(getActivity(), response);
                    getTipsModelParse(response);
                }

            }

            @Override
            public void onWebServiceFailure(String status) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }


    /**
     * The tip text changes only when message is "success" (any case) and data has content.
     * Otherwise the previous text stays.
     */
    public void getTipsModelParse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonRespObj = jsonObject.getJSONObject("response");
            String message;
            if (jsonRespObj.has("message")) {
                message = jsonRespObj.getString("message");
                if (message.equalsIgnoreCase("success")) {
                    String tips = jsonRespObj.getString("data");
                    // A JSON null comes back from getString as the text "null", so it is excluded
                    // here.
                    if (!TextUtils.isEmpty(tips) && !tips.equalsIgnoreCase("null")) {
                        String Tips = StringUtils.capitalize(tips);
                        tipTextViewData.setText(Tips);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up nutrients for the food name through the Nutritionix natural-language endpoint.
     */
    private void FoodServingsAsyncTask(String foodName) {
        JSONObject formDetailsJson = new JSONObject();
        String userID = PreferenceUtils.getUserID(getActivity());
        try {
            formDetailsJson.put("query", foodName);
            formDetailsJson.put("user_id", userID);
            // Only non-English devices send a locale; they get Mexican Spanish results
            if (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                formDetailsJson.put("locale", "es_MX");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.setJsonParams(formDetailsJson);
        requestObject.set_url("https://trackapi.nutritionix.com/v2/natural/nutrients");
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    doParseForCommonFoodServings(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String status) {
                // If the context is gone, the failure is neither logged nor shown.
                if (mContext != null) {
                    AppUtility.addGoogleAnalyticsForNutritionCustomEvent(
                            "RecipeIngredientEditNewFragment",
                            status,
                            requestObject.get_url(),
                            PreferenceUtils.getUserEmail(mContext),
                            PreferenceUtils.getUserID(mContext));
                    Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
        new WebRequest(requestObject).sendFoodPostRequestToServerWithoutEncyption(PreferenceUtils.getUserID(mContext));
    }

}
