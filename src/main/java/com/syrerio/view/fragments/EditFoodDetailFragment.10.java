/*
 * A fragment for editing a food's nutrient values, with one EditText per nutrient and wheel
 * pickers for choosing a serving and a number of servings. Text typed into the fields is screened
 * by checkValueOtherThanFloat and turned into floats by parseFractionToFloat, which accepts simple
 * fractions and comma decimals. setProgressInDifferentColors shows a value against a target on a
 * circular bar, coloured by how far along it is. Two network calls run through WebRequest: one
 * fetches a tip text, caches it and shows it in tipTextViewData, and the other posts a serving
 * query to a nutrient lookup service and hands the reply to the serving parser.
 */
package com.syrerio.view.fragments;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class EditFoodDetailFragment extends Fragment implements
        View.OnFocusChangeListener, View.OnClickListener,WheelPicker.OnItemSelectedListener
{
    /**
     * Tracks whether the number-of-servings picker is open, so closeAllPickers only closes a
     * picker that is showing.
     */
    private boolean NumberServingPickerVisible;
    /**
     * Tracks whether the serving-change picker is open; closeAllPickers reads it to decide whether
     * to close that picker.
     */
    public boolean servingChangePickerVisible;
    private EditText txtViewTotalfat, txtViewSaturated, txtViewPolyunSaturated,
            txtViewMonounSaturated, txtViewTrans, txtViewCholesterol,
            txtViewSodium,
            txtViewCarbohydrates, txtViewFiber, txtViewSugar, txtViewProtein,
            txtViewCalcium, txtViewIron, txtViewPotassium, txtViewSugarAlcohols,
            txtViewAddedSugar, txtViewNetCarbs;
    private EditText txtViewVitaminA, txtViewVitaminC, txtViewVitaminD,
            txtViewVitaminE,
            txtViewVitaminK, txtViewThiamine, txtViewRiboflavin, txtViewNiacin,
            txtViewPantothenicAcid, txtViewVitaminB6, txtViewFolateB9,
            txtViewVitaminB12;
    private EditText txtViewFolicAcid, txtViewCholine, txtViewRetinol,
            txtViewCaroteneBeta;
    private EditText txtViewPhosphorus, txtViewMagnesium, txtViewZinc,
            txtViewCopper, txtViewManganese, txtViewSelenium;
    private TextView tipTextViewData;
    private Context mContext;
    /**
     * Tip text already held by the fragment; an empty value makes sendTipsRequestToServer show a
     * progress indicator, while a non-empty one lets the refresh run silently.
     */
    private String mTipsResponse;
    private EditText txtViewNutFacts;

    /**
     * Each close call is guarded by its visibility flag, so calling this when no picker is open
     * does nothing.
     */
    private void closeAllPickers() {
        if (servingChangePickerVisible) {
            closeServingWheelPicker();
        }
        if (NumberServingPickerVisible) {
            closeNumberServingWheelPicker();
        }
    }
    // True when the text is not a plain parsable number
    private boolean checkValueOtherThanFloat(String valueNaN)
    {
        // The checks mix case-sensitive contains (the capital letters N and A) with
        // case-insensitive equality, and any text NumberUtils cannot parse also counts. For
        // example, "2.5" gives false, while "1/2", "2,5" and "1 slice" all give true, even though
        // parseFractionToFloat can read the first two.
        return(valueNaN.contains("N") || valueNaN.equalsIgnoreCase("NaN") || valueNaN.equalsIgnoreCase(".") ||  valueNaN.contains("/") || valueNaN.contains("A") || valueNaN.contains("..")
                || valueNaN.contains("null") || valueNaN.equalsIgnoreCase("null") || valueNaN.contains("slice") || valueNaN.contains("g") || !NumberUtils.isParsable(valueNaN));
    }
    /**
     * Only one view holds focus at a time, so at most one of these branches acts; each hasFocus
     * guard keeps clearFocus from running on fields that are not focused.
     */
    private void clearFocusFromAllFields()
    {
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
     * Converts text such as "1/3" or "0,5" to a Float. Float.parseFloat throws
     * NumberFormatException on anything it cannot read, so callers are expected to screen the text
     * first.
     */
    private Float parseFractionToFloat(String value)
    {
        if(value.contains("/"))
        {
            // Only the first two parts of the split are used, so "1/3" divides 1 by 3; a zero
            // denominator gives an infinite float rather than an exception.
            String []newData=value.split("/");
            // The division is rounded to at most two decimals by formatting it. "1/3" gives 0.333…
            // and formats as "0.33", which parses back to 0.33f.
            DecimalFormat df=new DecimalFormat("##.##");
            float division=Float.parseFloat(newData[0]) / Float.parseFloat(newData[1]);
            String data=df.format(division);
           // DecimalFormat uses the default locale's decimal separator, so in a comma-decimal
           // locale "0,33" comes back and must become "0.33" before parseFloat.
           if(data.contains(",")){
               data=data.replaceAll(",",".").replaceAll("\\s+",".");
               return Float.parseFloat(data);
           }
            else return Float.parseFloat(data);
        }
        else
        {
            if(value.contains(",")){
                // The same comma-to-dot conversion applies to plain text, so "2,5" parses as 2.5;
                // whitespace runs also become dots.
                value=value.replaceAll(",",".").replaceAll("\\s+",".");
                return Float.parseFloat(value);
            }
            else return Float.parseFloat(value);
        }
    }
    /**
     * Treats pos as the target and value as the amount reached, and shows the percentage on
     * circleBar in one of four colour bands by quarter. The stroke width is reset from the
     * dimension resource on every call.
     */
    private void setProgressInDifferentColors(float pos, CircleProgressBar circleBar, float value, String clac){
        circleBar.setStrokeWidth(getResources().getDimension(R.dimen.Circular_progress_stroke_food_detail));
        // A zero target would divide by zero, so the raw value is shown as the progress instead
        // and the colour is set directly.
        if(pos==0){
            circleBar.setProgressWithAnimation(value);
            circleBar.setColor(Color.parseColor("#00000000"));
        }else {
            // Percentage of target, rounded and capped at 100. For example, value 30 with pos 120
            // gives 25 and falls in the first band, and value 150 with pos 100 gives 150, which is
            // shown as 100 in the last band.
            int calculator=Math.round(value*100/pos);
            int yesturdayPer=(calculator>100)?100:calculator;
            if(yesturdayPer>0 && yesturdayPer<=25){
                circleBar.setColor(Color.parseColor("#832C44"));
            }else if(yesturdayPer>25 && yesturdayPer<=50){
                circleBar.setColor(Color.parseColor("#E76A2F"));
            }else if(yesturdayPer>50 && yesturdayPer<=75){
                circleBar.setColor(Color.parseColor("#FFCF4A"));
            }else if(yesturdayPer>75){
                circleBar.setColor(Color.parseColor("#B8D948"));
            }else {
                circleBar.setColor(Color.parseColor("#00FFFFFF"));
            }
            circleBar.setProgressWithAnimation(yesturdayPer);
        }
    }
    private void sendTipsRequestToServer() {
        JSONObject jsonParams = new JSONObject();
        try
        {
            jsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            // The clinic id is sent as a fixed string on every tips request.
            jsonParams.put("clinic_id", "48");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        if(mTipsResponse.equalsIgnoreCase("")){
            requestObject.set_progressVisibility(true);
        } else {
            requestObject.set_progressVisibility(false);
        }
        requestObject.set_url(AppConstant.Tips_Url);
        requestObject.setJsonParams(jsonParams);

        requestObject.setOnWebServiceListener(new OnWebServiceListener()
        {
            @Override
            public void onWebServiceSuccess(String response)
            {
                // The callback can arrive after the fragment is detached, so caching and parsing
                // run only while it is still added and has a context.
                if(isAdded() && mContext!=null){
                    // The raw response is cached before parsing, so it is stored even when parsing
                    // later finds no tip to show.
                    CacheUtils.setTipsData(mContext, response);
                    getTipsModelParse(response);
                }
            }

            @Override
            public void onWebServiceFailure(String response)
            {
            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }
    /**
     * Expects a root object with a "response" object whose "message" is "success" and whose "data"
     * holds the tip string. Any JSONException is printed and swallowed, so malformed input leaves
     * the current tip unchanged.
     */
    public void getTipsModelParse(String jsonData)
    {
        try
        {
            JSONObject jsonObjectRoot = new JSONObject(jsonData);
            JSONObject jsonObjectResponse = jsonObjectRoot.getJSONObject("response");
            if(jsonObjectResponse.has("message") && jsonObjectResponse.getString("message").equalsIgnoreCase("success"))
            {
                String jsonArray = jsonObjectResponse.getString("data");
                // Empty data or the literal text "null" is skipped, so no placeholder ever
                // replaces a shown tip; otherwise the first letter is capitalised.
                if(!TextUtils.isEmpty(jsonArray) && !jsonArray.equalsIgnoreCase("null")){
                    tipTextViewData.setText(StringUtils.capitalize(jsonArray));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the serving text as a natural-language query to the nutrients endpoint and passes a
     * successful reply to doParseForCommonFoodServings.
     */
    private void FoodServingsAsyncTask(final String sevingSize)
    {
        JSONObject jsonParams = new JSONObject();
        try
        {
            jsonParams.put("query", sevingSize);
            // Any device language other than English adds the "es_MX" locale to the query; English
            // sends none.
            if(!(Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
                jsonParams.put("locale", "es_MX");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.setJsonParams(jsonParams);
        requestObject.set_url("https://trackapi.nutritionix.com/v2/natural/nutrients");
        requestObject.setOnWebServiceListener(new OnWebServiceListener()
        {
            @Override
            public void onWebServiceSuccess(String response)
            {
                try
                {
                    // Exceptions thrown while handling the reply are caught and printed, so a
                    // reply that cannot be handled leaves the screen as it was.
                    doParseForCommonFoodServings(response);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response)
            {
                    try {
                        // The failure is reported as an analytics event with the response, URL,
                        // user email and user id, but only while an activity is attached, since
                        // the preference lookups need it.
                        if(getActivity()!=null) {
                            AppUtility.addGoogleAnalyticsForNutritionCustomEvent("EditFoodDetailLatestModule", response, requestObject.get_url(), PreferenceUtils.getUserEmail(getActivity()), PreferenceUtils.getUserID(getActivity()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        // The request is sent unencrypted and carries the user id read from the stored context.
        new WebRequest(requestObject).sendFoodPostRequestToServerWithoutEncyption(PreferenceUtils.getUserID(EditFoodDetailFragment.this.mContext));
    }
}
