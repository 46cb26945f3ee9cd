/*
 * Turns a spoken or typed meal description into logged foods. Speech recognition or typing fills
 * the text field, and submitting posts it on a background task to a natural-language nutrients
 * endpoint. parseSmartFood turns the reply into the shared ntFoodObj array, and
 * addSmartFoodToServerTask posts that array to the app's server. On a successful reply each food
 * gets its server id, is stored locally, and two fragments are popped. The fragment arguments must
 * supply selectedDate and moduleTitle, because parsing reads them for every food, and may supply
 * speakResult and moduleId.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import java.net.HttpURLConnection;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single View.OnClickListener serves all three buttons, and onClick tells them apart by
 * comparing view references.
 */
public class FoodMicrophoneFragment extends Fragment implements
		View.OnClickListener
{

	private TextView txtViewSubmitBtn, smartCancelButton;
	private ImageView voiceSearchImage;
	private ProgressDialog mProgressDialog;
	private EditText edtTextSmartSearch;
	/**
	 * Filled by parseSmartFood with one entry per food in the reply. It is then read by
	 * addSmartFoodToServerTask and by its success callback, which relies on the same indexes.
	 */
	private NT_FoodBean[] ntFoodObj;
	private Context mContext;
	private DatabaseHandler mDataHandler;
	/**
	 * Set only when the arguments carry speakResult. When it is non-empty it makes the upload send
	 * personal_meal_type_id instead of type.
	 */
	String moduleId;
	/**
	 * Mirrors the text collected so far. It is reset when the field is emptied and rebuilt from
	 * the field's text after each speech result.
	 */
	SpannableStringBuilder builder;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		Log.d("screenLogOnOpen", "--------> FoodMicrophoneFragment IS OPENED");
		View  view = inflater.inflate(R.layout.smart_search_new_ll, container, false);
		initializeView(view);
		return view;
	}

	/**
	 * Must run in onCreateView, before any click, because every handler uses mContext,
	 * mDataHandler and the views bound here.
	 */
	private void initializeView(View view)
	{
		mContext = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		voiceSearchImage = view.findViewById(R.id.voiceSearchImage);
		edtTextSmartSearch = view.findViewById(R.id.edtTextSmartSearch);
		txtViewSubmitBtn = view.findViewById(R.id.txtViewSubmitBtn);
		smartCancelButton = view.findViewById(R.id.txtViewCancelBtn);
		builder = new SpannableStringBuilder();

		// A speech result passed in by the caller pre-fills the field. moduleId is read only
		// inside this branch, so without speakResult it stays null.
		if (getArguments() != null && getArguments().getString("speakResult") != null)
		{
			String resultReturned = getArguments().getString("speakResult");
			moduleId = getArguments().getString("moduleId");
			edtTextSmartSearch.setText(resultReturned);
			SpannableString str1= new SpannableString(resultReturned);
			builder.append(str1);
		}
		edtTextSmartSearch.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start,
											int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
										int count) {
				// Clearing the field to zero characters also drops the accumulated builder, so
				// later speech starts from an empty base.
				if (s.length() == 0)
				{
					builder = new SpannableStringBuilder();
				}
			}

			public void afterTextChanged(Editable s) {
			}
		});
		smartCancelButton.setOnClickListener(this);
		txtViewSubmitBtn.setOnClickListener(this);
		voiceSearchImage.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{

		if(v == voiceSearchImage)
		{
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// Asks the recognizer for the device language as a BCP 47 tag, for example "en-US".
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak your entire meal (i.e. half cup blueberries and 6 ounces of plain yogurt.)");
			// The extra takes milliseconds, so 30000L asks for at least 30 seconds of listening,
			// which leaves room to describe a whole meal.
			intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, Long.valueOf(30000L));
            try {
                // Request code 505 is the one onActivityResult checks. If no app can handle speech
                // recognition, the catch shows a toast instead of crashing.
                startActivityForResult(intent, 505);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(mContext, getString(R.string.your_device_do_not_support_speech_to_text), Toast.LENGTH_SHORT).show();
            }
		}

		else if(v == txtViewSubmitBtn)
		{
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerVoiceFood-Search");

			String searchItem = edtTextSmartSearch.getText().toString();
			// Whitespace-only text is not empty to TextUtils.isEmpty, so it is still sent to the
			// API.
			if(!TextUtils.isEmpty(searchItem))
			{
				// Passing true makes onPostExecute hand the response to parseSmartFood.
				new SmartAsyncTask(true).execute(searchItem);
			}
			else
			{
				AppUtility.showDoalogPopUp(mContext, getString(R.string.please_type_name_and_quantity_of_food));
			}
		}
		else if (v == smartCancelButton)
		{
			((LandingScreen) mContext).popOneFragments();
		}

	}

	/**
	 * Sends the JSON body as an HTTP POST with app credential headers and returns the response
	 * body stream. Any I/O or HTTP error propagates to the caller.
	 */
	private InputStream doPost(JSONObject jsonObject, String uri) throws Exception {
		URL url = new URL(uri);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("User-Agent", "Mozilla/5.0");
		con.setRequestProperty("Content-Type", "application/json");

		//This is for Smart-nutritionix
		con.setRequestProperty("x-app-id", "YOUR_NUTRITIONIX_APP_ID");
		con.setRequestProperty("x-app-key", "YOUR_NUTRITIONIX_APP_KEY");
		// Sends the stored user id as the remote user header alongside the app id and key.
		con.setRequestProperty("x-remote-user-id", PreferenceUtils.getUserID(mContext));


		//enable data to be written to the connection body
		con.setDoOutput(true);

		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		// getBytes uses the platform default charset to encode the JSON text.
		wr.write(jsonObject.toString().getBytes());
		wr.flush();
		wr.close();

		//connect
		con.connect();
		// Getting the status completes the exchange. For error statuses getInputStream then
		// throws, so doInBackground ends in its catch and returns "".
		con.getResponseCode();
		return con.getInputStream();
	}

	/**
	 * Runs the nutrients request off the main thread between a modal progress dialog and result
	 * parsing on the main thread.
	 */
	class SmartAsyncTask extends AsyncTask<String, Integer, String>
	{
		/**
		 * Decides in onPostExecute whether the response is parsed. Only true is passed in this
		 * class.
		 */
		private final boolean isSmartSearch;

		SmartAsyncTask(boolean isSmartSearch)
		{
			this.isSmartSearch = isSmartSearch;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Stored in the shared field so onPostExecute can dismiss it once the request ends.
			mProgressDialog = ProgressDialog.show(mContext, "", getResources()
					.getString(R.string.loading), true);
		}

		@Override
		protected String doInBackground(String... param) {

			JSONObject payload = new JSONObject();
			try {
				payload.put("query", param[0]);
				// Compares only the language part, so "en-US" counts as English, while "es" or
				// "fr" add the es_MX locale to the query.
				if(!Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
				{
					payload.put("locale", "es_MX");
				}
				// Sends false for line_delimited in the payload.
				payload.put("line_delimited", false);

				InputStream is = doPost(payload, AppConstant.NUTRITION_API_BASE_URL + "v2/natural/nutrients");
				return AppUtility.inputSteamToString(is);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The empty string signals any failure to parseSmartFood, which then shows the "could
			// not find" toast.
			return "";
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			try {
				// Clearing the field after dismissing lets the next task create a fresh dialog.
				// The catch keeps a dialog whose window is already gone from crashing the
				// callback.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			}
			if(isSmartSearch) {
				parseSmartFood(s);
			}
		}
	}

	/**
	 * Builds one NT_FoodBean per entry of the reply's foods array and then uploads them. A
	 * JSONException at any point, such as a missing food_name, abandons the whole batch without
	 * uploading.
	 */
	private void parseSmartFood(String args)
	{
		// An empty response means the request failed. The toast is shown only while the fragment
		// still has an activity, so getString can resolve.
		if (!args.equalsIgnoreCase("")) {
			try {
				JSONObject jsonObj = new JSONObject(args);
				JSONArray foodArray = jsonObj.getJSONArray("foods");
				// Sized to the reply, so a reply with zero foods yields an empty array. The check
				// below then skips the upload, and no message is shown.
				ntFoodObj = new NT_FoodBean[foodArray.length()];
				for (int i = 0; i < foodArray.length(); i++)
				{
					JSONObject returnObj = foodArray.getJSONObject(i);
					// A locally generated item id, since the reply gives none that is used here.
					String foodID = NutUtility.getSmartFoodItemID();

					String itemName = returnObj.getString("food_name");
					// getString returns the text "null" for a JSON null, so a missing brand
					// becomes an empty string.
					String brandName = returnObj.getString("brand_name").equalsIgnoreCase("null") ? "" : returnObj.getString("brand_name");
					String serving_qty = returnObj.getString("serving_qty");
					String serving_unit = returnObj.getString("serving_unit");

					String foodType = moduleId;

					// Every nutrient starts as "N/A" and stays so unless full_nutrients reports a
					// numeric value for its attribute id.
					String calories = "N/A";
					String totalFat = "N/A";
					String saturatedFat = "N/A";
					String transFat = "N/A";
					String polyunsaturatedFat = "N/A";
					String monounsaturatedFat = "N/A";
					String cholestrol = "N/A";
					String sodium = "N/A";
					String carbs = "N/A";
					String sugar = "N/A";
					String protien = "N/A";
					String fiber = "N/A";
					String calcium = "N/A";
					String potassium = "N/A";
					String addedSugar = "N/A";
					String vitaminD = "N/A";
					String sugarAlcohol = "N/A";
					String caffeine = "N/A";
					String vitaminD3 = "N/A";
					String choline = "N/A";
					String copper = "N/A";
					String folateDFE = "N/A";
					String magnesium = "N/A";
					String niacin = "N/A";
					String vitaminB12 = "N/A";
					String phosphorus = "N/A";
					String pantothenic = "N/A";
					String retinol = "N/A";
					String riboflavin = "N/A";
					String selenium = "N/A";
					String thiamin = "N/A";
					String vitaminE = "N/A";
					String vitaminEAdded = "N/A";
					String vitaminARAE = "N/A";
					String vitaminB6 = "N/A";
					String vitaminK = "N/A";
					String zinc = "N/A";
					String betaCarotene = "N/A";
					String folicAcid = "N/A";
					String manganese = "N/A";
					String vitaminAIU = "N/A";
					String iron = "N/A";
					String vitaminC = "N/A";

					// full_nutrients is optional. Without it the food is still logged with all
					// nutrients "N/A".
					if(returnObj.has("full_nutrients")) {
						JSONArray full_nutrientsArray = returnObj.getJSONArray("full_nutrients");
						for (int j = 0; j < full_nutrientsArray.length(); j++) {
							JSONObject nutrientObj = full_nutrientsArray.getJSONObject(j);
							String attributeID = nutrientObj.getString("attr_id");
							String dataValue = nutrientObj.getString("value");
							if (!TextUtils.isEmpty(dataValue)) {
								// Values such as "null", "NaN" or "1/2" are skipped and leave the
								// default. A value like "12.5" passes and is kept as text.
								if (!dataValue.equalsIgnoreCase("null") && !checkValueOtherThanFloat(dataValue)) {
									// Nutritionix attribute id to nutrient
									switch (attributeID) {
										case "203":
											protien = dataValue;
											break;
										case "204":
											totalFat = dataValue;
											break;
										case "205":
											carbs = dataValue;
											break;
										case "208":
											calories = dataValue;
											break;
										case "262":
											caffeine = dataValue;
											break;
										case "269":
											sugar = dataValue;
											break;
										case "291":
											fiber = dataValue;
											break;
										case "299":
											sugarAlcohol = dataValue;
											break;
										case "301":
											calcium = dataValue;
											break;
										case "303":
											iron = dataValue;
											break;
										case "304":
											magnesium = dataValue;
											break;
										case "305":
											phosphorus = dataValue;
											break;
										case "306":
											potassium = dataValue;
											break;
										case "307":
											sodium = dataValue;
											break;
										case "309":
											zinc = dataValue;
											break;
										case "312":
											copper = dataValue;
											break;
										case "315":
											manganese = dataValue;
											break;
										case "317":
											selenium = dataValue;
											break;
										case "318":
											vitaminAIU = dataValue;
											break;
										case "319":
											retinol = dataValue;
											break;
										case "320":
											vitaminARAE = dataValue;
											break;
										case "321":
											betaCarotene = dataValue;
											break;
										case "323":
											vitaminE = dataValue;
											break;
										case "324":
											vitaminD = dataValue;
											break;
										case "325":
											vitaminD3 = dataValue;
											break;
										case "401":
											vitaminC = dataValue;
											break;
										case "404":
											thiamin = dataValue;
											break;
										case "405":
											riboflavin = dataValue;
											break;
										case "406":
											niacin = dataValue;
											break;
										case "410":
											pantothenic = dataValue;
											break;
										case "416":
											vitaminB6 = dataValue;
											break;
										case "418":
											vitaminB12 = dataValue;
											break;
										case "421":
											choline = dataValue;
											break;
										case "430":
											vitaminK = dataValue;
											break;
										case "431":
											folicAcid = dataValue;
											break;
										case "435":
											folateDFE = dataValue;
											break;
										case "539":
											addedSugar = dataValue;
											break;
										case "573":
											vitaminEAdded = dataValue;
											break;
										case "601":
											cholestrol = dataValue;
											break;
										case "605":
											transFat = dataValue;
											break;
										case "606":
											saturatedFat = dataValue;
											break;
										case "645":
											monounsaturatedFat = dataValue;
											break;
										case "646":
											polyunsaturatedFat = dataValue;
											break;
										default:
											break;
									}
								}
							}
						}
					}


					// The constructor is positional. The literal "0", "" and "1" arguments are
					// fixed fields that the reply does not supply.
					ntFoodObj[i] = new NT_FoodBean("", foodID, itemName, "0", brandName,
							calories, totalFat, saturatedFat, transFat, polyunsaturatedFat,
							monounsaturatedFat, cholestrol, sodium, carbs, sugar, protien,
							serving_qty, serving_unit, "0", "", "", "", "", "", "", "1",
							fiber, calcium, "", "", "", "",
							potassium, addedSugar, vitaminD, sugarAlcohol, caffeine, vitaminD3,
							choline, copper, folateDFE, magnesium, niacin, vitaminB12, phosphorus, pantothenic,
							retinol, riboflavin, selenium, thiamin, vitaminE, vitaminEAdded,
							vitaminARAE, vitaminB6, vitaminK, zinc, betaCarotene, folicAcid,
							manganese, vitaminAIU, iron, vitaminC);


					// Every food in the batch gets the same date and meal title from the fragment
					// arguments.
					ntFoodObj[i].setNf_date(getArguments().getString("selectedDate"));
					ntFoodObj[i].setNf_type(getArguments().getString("moduleTitle"));
                    ntFoodObj[i].setNf_type_personal(foodType);
					// Stored as "1.0", which addSmartFoodToServerTask parses back into the float
					// 1.0 for user_serving_Size.
					ntFoodObj[i].setNf_totalItem(String.valueOf(1.0f));

				}

				// The upload starts only when the reply held at least one food.
				if (ntFoodObj != null && ntFoodObj.length > 0) {
					addSmartFoodToServerTask();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			if(getActivity()!=null) {
				String errorMsg = getString(R.string.sorry_we_could_not_find_the_item);
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Returns true when the value is not a plain number. "0.75" gives false, while "NaN" gives
	 * true through the "N" check and "1/2" through the "/" check. The final isParsable test also
	 * catches any other text that cannot be parsed as a number.
	 */
	private boolean checkValueOtherThanFloat(String value)
	{
		return value.contains("N") || value.contains("n") || value.equalsIgnoreCase(".")
				|| value.contains("/") || value.contains("A") || value.contains("..")
				|| value.contains("null") || value.equalsIgnoreCase("null") || !NumberUtils.isParsable(value);
	}

	/**
	 * Serialises ntFoodObj into a smart_data array, sends it through WebRequest, and on success
	 * stores each food under the server id returned at the same index.
	 */
	private void addSmartFoodToServerTask()
	{
		JSONObject jsonPrimary = new JSONObject();
		JSONArray mSmartArray = new JSONArray();
		try{
			JSONObject jsonSecondary;
			// Read once, so every food in the batch shares the same log time.
			String currentTime = AppUtility.getDeviceLocalTime();

			for (int k = 0; k < ntFoodObj.length; k++) {
				String foodQuan = ntFoodObj[k].getNf_totalItem();
				ntFoodObj[k].setFoodLogTime(currentTime);
				float enteredQuantityFloat;
				try {
					// A quantity that cannot be parsed falls back to 1.0, so one bad value does
					// not drop the food.
					enteredQuantityFloat = Float.parseFloat(foodQuan);
				} catch (Exception e) {
					e.printStackTrace();
					enteredQuantityFloat = 1.0f;
				}
				jsonSecondary = new JSONObject();

				jsonSecondary.put("user_id", PreferenceUtils.getUserID(mContext));
				jsonSecondary.put("clinic_id", "48");

				// Beans built in parseSmartFood have an empty ID, so new items are sent with
				// server_id "0".
				jsonSecondary.put("server_id", ntFoodObj[k].getID().equalsIgnoreCase("") ? "0" : ntFoodObj[k].getID());
				jsonSecondary.put("item_id", ntFoodObj[k].getItem_id());
				jsonSecondary.put("item_name", ntFoodObj[k].getItem_name());
				jsonSecondary.put("brand_id", ntFoodObj[k].getBrand_id());
				jsonSecondary.put("brand_name", ntFoodObj[k].getBrand_name());

				jsonSecondary.put("nf_calories", ntFoodObj[k].getNf_calories());
				jsonSecondary.put("nf_calories_from_fat", ntFoodObj[k].getNf_calories_from_fat());
				jsonSecondary.put("nf_saturated_fat", ntFoodObj[k].getNf_saturated_fat());
				jsonSecondary.put("nf_cholesterol", ntFoodObj[k].getNf_cholesterol());
				jsonSecondary.put("nf_sodium", ntFoodObj[k].getNf_sodium());
				jsonSecondary.put("nf_total_carbohydrate", ntFoodObj[k].getNf_total_carbohydrate());
				jsonSecondary.put("nf_total_fat", ntFoodObj[k].getNf_total_fat());
				jsonSecondary.put("nf_dietary_fiber", ntFoodObj[k].getNf_dietary_fiber());
				jsonSecondary.put("nf_sugars", ntFoodObj[k].getNf_sugars());
				jsonSecondary.put("nf_protein", ntFoodObj[k].getNf_protein());
				jsonSecondary.put("nf_vitamin_a_dv", "");
				jsonSecondary.put("nf_servings_per_container", "1");
				jsonSecondary.put("nf_serving_size_qty", ntFoodObj[k].getNf_serving_size_qty());
				jsonSecondary.put("nf_serving_size_unit", ntFoodObj[k].getNf_serving_size_unit());
				jsonSecondary.put("nf_total_carbohydrate", ntFoodObj[k].getNf_total_carbohydrate());

				jsonSecondary.put("date", ntFoodObj[k].getNf_date());
				jsonSecondary.put("day", ntFoodObj[k].getNf_day());
				jsonSecondary.put("month", ntFoodObj[k].getNf_month());

				jsonSecondary.put("remote_db_id", ntFoodObj[k].getNf_remote_db_id());
				jsonSecondary.put("remote_db_key", ntFoodObj[k].getNf_remote_db_key());

				jsonSecondary.put("user_serving_Size", enteredQuantityFloat);
				jsonSecondary.put("nf_polyunsaturated_fat", ntFoodObj[k].getNf_polyunsaturated_fat());
				jsonSecondary.put("nf_monounsaturated_fat", ntFoodObj[k].getNf_monounsaturated_fat());
				jsonSecondary.put("isActive", "");

				jsonSecondary.put("log_time", ntFoodObj[k].getFoodLogTime());
				jsonSecondary.put("nf_calcium_dv", ntFoodObj[k].getNf_calcium());
				jsonSecondary.put("nf_potassium", ntFoodObj[k].getNf_potassium());
				jsonSecondary.put("nf_sugar_added", ntFoodObj[k].getNf_sugar_added());
				jsonSecondary.put("nf_vitamin_d_mcg", ntFoodObj[k].getNf_vitamin_d_mcg());
				jsonSecondary.put("nf_sugar_alcohol", ntFoodObj[k].getNf_sugar_alcohol());
				jsonSecondary.put("nf_caffeine", ntFoodObj[k].getNf_caffeine());
				jsonSecondary.put("nf_vitamin_d3", ntFoodObj[k].getNf_vitamin_d3());
				jsonSecondary.put("nf_choline", ntFoodObj[k].getNf_choline());
				jsonSecondary.put("nf_copper", ntFoodObj[k].getNf_copper());
				jsonSecondary.put("nf_folate_dfe", ntFoodObj[k].getNf_folate_dfe());
				jsonSecondary.put("nf_magnesium", ntFoodObj[k].getNf_magnesium());
				jsonSecondary.put("nf_niacin", ntFoodObj[k].getNf_niacin());
				jsonSecondary.put("nf_vitamin_b12", ntFoodObj[k].getNf_vitamin_b12());
				jsonSecondary.put("nf_phosphorus", ntFoodObj[k].getNf_phosphorus());
				jsonSecondary.put("nf_pantothenic_acid", ntFoodObj[k].getNf_pantothenic_acid());
				jsonSecondary.put("nf_retinol", ntFoodObj[k].getNf_retinol());
				jsonSecondary.put("nf_riboflavin", ntFoodObj[k].getNf_riboflavin());
				jsonSecondary.put("nf_selenium", ntFoodObj[k].getNf_selenium());
				jsonSecondary.put("nf_thiamin", ntFoodObj[k].getNf_thiamin());
				jsonSecondary.put("nf_vitamin_e_alpha_tocopherol", ntFoodObj[k].getNf_vitamin_e_alpha_tocopherol());
				jsonSecondary.put("nf_vitamin_e_added", ntFoodObj[k].getNf_vitamin_e_added());
				jsonSecondary.put("nf_vitamin_a_rae", ntFoodObj[k].getNf_vitamin_a_rae());
				jsonSecondary.put("nf_vitamin_b6", ntFoodObj[k].getNf_vitamin_b6());
				jsonSecondary.put("nf_vitamin_k", ntFoodObj[k].getNf_vitamin_k());
				jsonSecondary.put("nf_zinc", ntFoodObj[k].getNf_zinc());
				jsonSecondary.put("nf_carotene_beta", ntFoodObj[k].getNf_carotene_beta());
				jsonSecondary.put("nf_folic_acid", ntFoodObj[k].getNf_folic_acid());
				jsonSecondary.put("nf_manganese", ntFoodObj[k].getNf_manganese());
				jsonSecondary.put("nf_vitamin_a_iu", ntFoodObj[k].getNf_vitamin_a_iu());
				jsonSecondary.put("nf_iron_dv", ntFoodObj[k].getNf_iron());
				jsonSecondary.put("nf_vitamin_c_dv", ntFoodObj[k].getNf_vitamin_c());

				// The array holds a reference to jsonSecondary, so the type field added just after
				// still appears in the uploaded entry.
				mSmartArray.put(k, jsonSecondary);
				// A non-empty moduleId, other than the text "null", logs the food to a personal
				// meal type. Otherwise the meal title from the arguments is sent as type.
				if (moduleId != null && !moduleId.equalsIgnoreCase("null") && !moduleId.equalsIgnoreCase(""))
				{
					jsonSecondary.put("personal_meal_type_id",moduleId);
				}
				else
				{
					jsonSecondary.put("type", ntFoodObj[k].getNf_type());
				}
			}
			jsonPrimary.put("smart_data", mSmartArray);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The request shows its own progress indicator. Parsing of the reply happens in the
		// listener below.
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.SMART_NUT_ADD_MEAL_URL);
		requestObject.setJsonParams(jsonPrimary);
		requestObject
				.setOnWebServiceListener(new OnWebServiceListener() {

					@Override
					public void onWebServiceSuccess(String result)
					{
						AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerVoiceFood-Searched");
						try
						{
							// The reply can arrive after the fragment is detached. In that case
							// nothing is stored and no fragments are popped.
							if (isAdded() && mContext != null)
							{
								JSONObject responseObject = new JSONObject(result);
								JSONObject response = responseObject.getJSONObject("response");
								JSONArray server_idArray = response.getJSONArray("server_id");
								JSONArray cards = response.getJSONArray("cards");
								((LandingScreen) mContext).showCard(cards);
								// Server ids are matched to foods by position, so the i-th id
								// belongs to the i-th uploaded food.
								for (int i = 0; i < server_idArray.length(); i++)
								{
									ntFoodObj[i].setID(server_idArray.getString(i));
									// Overwrites the nf_type_personal set during parsing with the
									// current moduleId before saving.
									ntFoodObj[i].setNf_type_personal(moduleId);

									// The food is saved locally only after its server id is set,
									// so the stored row carries that id.
									mDataHandler.addFood2(ntFoodObj[i], mContext);

									// Also records each food as a recent search under the same
									// server id and date.
									NT_SearchBean recentObj = new NT_SearchBean(
											ntFoodObj[i].getID(),
											ntFoodObj[i].getItem_id(),
											ntFoodObj[i].getItem_name(),
											ntFoodObj[i].getNf_date(), "1");
									mDataHandler.addSearchedFood(recentObj);

									// The food's nutrition is also written to the fitness service,
									// but only when the stored preference for it is enabled.
									if (PreferenceUtils.getGoogleFit_status(mContext)) {
										AppUtility.writeNutritionDataGoogleFit(ntFoodObj[i]);
									}
								}
								// Increments the stored count of smart food logs by one for each
								// successful batch, not for each food.
								PreferenceUtils.setFirstSmartFoodLogged(mContext, PreferenceUtils.isFirstSmartFoodLogged(mContext) + 1);
								((LandingScreen) mContext).popTwoFragments();
								// A successful log clears both stored no-log flags.
								PreferenceUtils.setThreeNoLog(mContext, false);
								PreferenceUtils.setTenNoLog(mContext, false);
							}
						}catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onWebServiceFailure(String result) {
					}
				});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (resultCode == Activity.RESULT_OK && requestCode == 505)
		{
			ArrayList<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Takes the first result the recognizer returns.
			String resultReturned = results.get(0);
			SpannableString str1= new SpannableString(resultReturned);
			// Rebuilds the text from what the field shows now and then adds a space and the new
			// phrase. With "two eggs" in the field and "and toast" spoken, the result is "two eggs
			// and toast". An empty field gets a leading space.
			builder = new SpannableStringBuilder(edtTextSmartSearch.getText().toString());
			builder.append(" "+str1);
			// The field is overwritten with builder, which starts from the field's current text,
			// so text typed by hand is kept.
			edtTextSmartSearch.setText(builder.toString());
		}
	}
}
