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

public class AddFoodDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener,
		WheelPicker.OnItemSelectedListener {

	private EditText txtViewAddedSugar;
	private EditText txtViewCarbohydrates;
	private EditText txtViewCholesterol;
	private EditText txtViewFiber;
	private EditText txtViewNetCarbs;
	private EditText txtViewNutFacts;
	private EditText txtViewPolyunSaturated;
	private EditText txtViewPotassium;
	private EditText txtViewSaturated;
	private EditText txtViewSodium;
	private EditText txtViewSugar;
	private EditText txtViewSugarAlcohols;
	private EditText txtViewTotalfat;
	private EditText txtViewProtein;
	private EditText txtViewTrans;

	private Context mContext;

	private EditText txtViewCalcium;
	private EditText txtViewIron;
	private EditText txtViewMonounSaturated;
	private EditText txtViewVitaminA;
	private EditText txtViewVitaminC;
	private EditText txtViewVitaminD;
	private EditText txtViewVitaminE;
	private EditText txtViewVitaminK;
	private EditText txtViewThiamine;
	private EditText txtViewRiboflavin;
	private EditText txtViewNiacin;
	private EditText txtViewCholine;
	private EditText txtViewPantothenicAcid;
	private EditText txtViewVitaminB6;
	private EditText txtViewFolicAcid;
	private EditText txtViewFolateB9;
	private EditText txtViewVitaminB12;
	private EditText txtViewRetinol;
	private EditText txtViewPhosphorus;
	private EditText txtViewMagnesium;
	private EditText txtViewZinc;
	private EditText txtViewCopper;
	private EditText txtViewManganese;
	private EditText txtViewSelenium;
	private EditText txtViewCaroteneBeta;
	private TextView tipTextViewData;
	private String mTipsResponse;



	private boolean checkValueOtherThanFloat(String myStr) {
		// Returns true when the text must not be parsed as a number: any "N" (which covers "NaN"),
		// "A", "g", "/", "..", "null" or "slice", a lone ".", or anything NumberUtils.isParsable
		// rejects. A fraction such as "1/2" therefore returns true, even though
		// parseFractionToFloat can parse it.
		return (myStr.contains("N") || myStr.equalsIgnoreCase("NaN") || myStr.equalsIgnoreCase(".")
				|| myStr.contains("/") || myStr.contains("A") || myStr.contains("..") || myStr.contains("null") || myStr
				.equalsIgnoreCase("null") || myStr.contains("slice") || myStr.contains("g") || !NumberUtils
				.isParsable(myStr));

	}

	/**
	 * Clears focus only from the field that currently holds it. Any new nutrient field must be
	 * added here too.
	 */
	private void clearFocusFromAllFields() {
		if (txtViewTotalfat.hasFocus()) {
			txtViewTotalfat.clearFocus();
		}
		if (txtViewSaturated.hasFocus()) {
			txtViewSaturated.clearFocus();
		}
		if (txtViewPolyunSaturated.hasFocus()) {
			txtViewPolyunSaturated.clearFocus();
		}
		if (txtViewMonounSaturated.hasFocus()) {
			txtViewMonounSaturated.clearFocus();
		}
		if (txtViewTrans.hasFocus()) {
			txtViewTrans.clearFocus();
		}
		if (txtViewCholesterol.hasFocus()) {
			txtViewCholesterol.clearFocus();
		}
		if (txtViewSodium.hasFocus()) {
			txtViewSodium.clearFocus();
		}
		if (txtViewProtein.hasFocus()) {
			txtViewProtein.clearFocus();
		}
		if (txtViewCalcium.hasFocus()) {
			txtViewCalcium.clearFocus();
		}
		if (txtViewCarbohydrates.hasFocus()) {
			txtViewCarbohydrates.clearFocus();
		}
		if (txtViewNutFacts.hasFocus()) {
			txtViewNutFacts.clearFocus();
		}
		if (txtViewSugar.hasFocus()) {
			txtViewSugar.clearFocus();
		}
		if (txtViewFiber.hasFocus()) {
			txtViewFiber.clearFocus();
		}
		if (txtViewPotassium.hasFocus()) {
			txtViewPotassium.clearFocus();
		}
		if (txtViewAddedSugar.hasFocus()) {
			txtViewAddedSugar.clearFocus();
		}
		if (txtViewSugarAlcohols.hasFocus()) {
			txtViewSugarAlcohols.clearFocus();
		}
		if (txtViewNetCarbs.hasFocus()) {
			txtViewNetCarbs.clearFocus();
		}
		if (txtViewIron.hasFocus()) {
			txtViewIron.clearFocus();
		}
		if (txtViewFolicAcid.hasFocus()) {
			txtViewFolicAcid.clearFocus();
		}
		if (txtViewVitaminA.hasFocus()) {
			txtViewVitaminA.clearFocus();
		}
		if (txtViewVitaminC.hasFocus()) {
			txtViewVitaminC.clearFocus();
		}
		if (txtViewVitaminD.hasFocus()) {
			txtViewVitaminD.clearFocus();
		}
		if (txtViewVitaminE.hasFocus()) {
			txtViewVitaminE.clearFocus();
		}
		if (txtViewVitaminK.hasFocus()) {
			txtViewVitaminK.clearFocus();
		}

		if (txtViewThiamine.hasFocus()) {
			txtViewThiamine.clearFocus();
		}

		if (txtViewRiboflavin.hasFocus()) {
			txtViewRiboflavin.clearFocus();
		}
		if (txtViewNiacin.hasFocus()) {
			txtViewNiacin.clearFocus();
		}
		if (txtViewCholine.hasFocus()) {
			txtViewCholine.clearFocus();
		}
		if (txtViewPantothenicAcid.hasFocus()) {
			txtViewPantothenicAcid.clearFocus();
		}
		if (txtViewVitaminB6.hasFocus()) {
			txtViewVitaminB6.clearFocus();
		}
		if (txtViewFolateB9.hasFocus()) {
			txtViewFolateB9.clearFocus();
		}
		if (txtViewVitaminB12.hasFocus()) {
			txtViewVitaminB12.clearFocus();
		}
		if (txtViewRetinol.hasFocus()) {
			txtViewRetinol.clearFocus();
		}
		if (txtViewPhosphorus.hasFocus()) {
			txtViewPhosphorus.clearFocus();
		}
		if (txtViewMagnesium.hasFocus()) {
			txtViewMagnesium.clearFocus();
		}
		if (txtViewZinc.hasFocus()) {
			txtViewZinc.clearFocus();
		}
		if (txtViewCopper.hasFocus()) {
			txtViewCopper.clearFocus();
		}
		if (txtViewManganese.hasFocus()) {
			txtViewManganese.clearFocus();
		}
		if (txtViewSelenium.hasFocus()) {
			txtViewSelenium.clearFocus();
		}
		if (txtViewCaroteneBeta.hasFocus()) {
			txtViewCaroteneBeta.clearFocus();
		}

	}

	/**
	 * Accepts "a/b" or a plain number, with a comma as the decimal mark. For example, "3/4" gives
	 * 0.75 and "1/3" gives 0.33, because the quotient is rounded to two decimals. Only the first
	 * two pieces of the split are used. A non-numeric part throws NumberFormatException.
	 */
	private Float parseFractionToFloat(String s) {
		Float f;
		if (s.contains("/")) {

			String str[] = s.split("/");

			DecimalFormat df = new DecimalFormat("##.##");
			String strValue = df.format(Float.parseFloat(str[0])
					/ Float.parseFloat(str[1]));

			// DecimalFormat follows the default locale, so the rounded text may carry a comma. It
			// is turned into a dot because Float.parseFloat only accepts dots.
			if (strValue.contains(",")) {
				strValue = strValue.replaceAll(",", ".");
				strValue = strValue.replaceAll("\\s+", ".");
			}
			f = Float.parseFloat(strValue);
		} else {

			String strValue = s;

			if (s.contains(",")) {
				strValue = s.replaceAll(",", ".");
				strValue = strValue.replaceAll("\\s+", ".");
			}

			f = Float.parseFloat(strValue);
		}

		return f;
	}

	/**
	 * Shows value as a percentage of rdi, capped at 100. For example, value 30 and rdi 120 give
	 * round(25.0) = 25, which is red. The colour bands are: 1–25 red, 26–50 orange, 51–75 yellow,
	 * above 75 green. Zero or below is transparent.
	 */
	private void setProgressInDifferentColors(float rdi, CircleProgressBar circleProgressBar, float value, String str) {

		float strokeWidth = this.getResources().getDimension(R.dimen.Circular_progress_stroke_food_detail);

		circleProgressBar.setStrokeWidth(strokeWidth);


		int PERCENTAGE;
		// A zero rdi would make the division meaningless, so the raw value is drawn with a
		// transparent colour instead.
		if (rdi == 0) {
			circleProgressBar.setProgressWithAnimation(value);
			circleProgressBar.setColor(Color.parseColor("#00000000"));
			return;
		} else {
			PERCENTAGE = Math.round(value * 100 / rdi);
		}
		if (PERCENTAGE > 100) {
			PERCENTAGE = 100;
		}
		if (PERCENTAGE > 0 && PERCENTAGE <= 25) {
			circleProgressBar.setColor(Color.RED);
		} else if (PERCENTAGE > 25 && PERCENTAGE <= 50) {

			circleProgressBar.setColor(Color.parseColor("#f96010"));
		} else if (PERCENTAGE > 50 && PERCENTAGE <= 75) {
			circleProgressBar.setColor(Color.parseColor("#f5ce0f"));
		} else if (PERCENTAGE > 75) {
			circleProgressBar.setColor(Color.parseColor("#a1c813"));
		} else {
			circleProgressBar.setColor(Color.parseColor("#00000000"));
		}
		circleProgressBar.setProgressWithAnimation(PERCENTAGE);
	}



	private void sendTipsRequestToServer() {
		JSONObject jsonObjectTips = new JSONObject();
		try {
			jsonObjectTips.put("user_id", PreferenceUtils.getUserID(getActivity()));
			jsonObjectTips.put("clinic_id","48");

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		final RequestObject requestObj = new RequestObject();
		requestObj.set_context(getActivity());
		// The blocking progress indicator appears only when no tips text is held yet.
		// mTipsResponse must be non-null before this call.
		requestObj.set_progressVisibility((mTipsResponse.equalsIgnoreCase("")));
		requestObj.set_url(AppConstant.Tips_Url);
		requestObj.setJsonParams(jsonObjectTips);
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String webServiceResponse) {
				// The reply can arrive after the fragment has left its activity. These checks keep
				// it from touching the cache or views in that case.
				if (AddFoodDetailFragment.this.isAdded()) {
					if (getActivity() != null) {
						CacheUtils.setTipsData(getActivity(), webServiceResponse);
						getTipsModelParse(webServiceResponse);
					}
				}
			}
			@Override
			public void onWebServiceFailure(String webServiceResponse) {

			}
		});
		new WebRequest(requestObj).sendRequestToServer();
	}

	/**
	 * Expects {"response":{"message":"success","data":...}}. The tip text changes only when data
	 * is non-empty and not the literal "null". Malformed JSON is logged and the view is left
	 * unchanged.
	 */
	public void getTipsModelParse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject getVersionObj = jsonObject.getJSONObject("response");
			if (getVersionObj.has("message")) {
				if (getVersionObj.getString("message").equalsIgnoreCase("success")) {
					String tips = getVersionObj.getString("data");
					if (!TextUtils.isEmpty(tips) && !tips.equalsIgnoreCase("null")) {
						tipTextViewData.setText(StringUtils.capitalize(tips));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	private void FoodServingsAsyncTask(String s) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Any non-English default language asks for "es_MX" results. English sends no locale
			// at all.
			if (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				jsonObject.put("locale", "es_MX");
			}
			jsonObject.put("query", s);
		} catch (JSONException e2) {
			e2.printStackTrace();

		}
		final RequestObject requestObj = new RequestObject();
		requestObj.set_context(mContext);
		requestObj.set_progressVisibility(true);
		requestObj.setJsonParams(jsonObject);
		requestObj.set_url("https://trackapi.nutritionix.com/v2/natural/nutrients");
		requestObj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String webServiceResponse) {
				// Parse errors are logged and swallowed, so a bad reply leaves the screen as it
				// was.
				try {
					doParseForCommonFoodServings(webServiceResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String webServiceResponse) {
				// The failure is reported to analytics with the response, URL, user email and ID,
				// but only while the fragment still has an activity.
				if (getActivity() != null) {
					AppUtility.addGoogleAnalyticsForNutritionCustomEvent("AddFoodDetailLatestModule", webServiceResponse,
							requestObj.get_url(), PreferenceUtils.getUserEmail(getActivity()),
							PreferenceUtils.getUserID(getActivity()));
				}
			}
		});
		new WebRequest(requestObj).sendFoodPostRequestToServerWithoutEncyption(PreferenceUtils.getUserID(mContext));
	}


}
