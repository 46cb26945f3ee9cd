/*
 * Shows twelve nutrition and activity goals as editable fields, filled from the local goal store,
 * and saves all of them whenever any save button is pressed. The view is inflated once and reused,
 * so initializeView, which seeds missing rows and loads the fields, runs only once per fragment
 * instance. A click runs submitButtonActionPerform, which copies every field into the Str* fields
 * and cleans them in checkAllValuesAndUpdate; when the device is online, saveInDB writes them to
 * the store. updateGoalData then reads them back and posts them to the server as JSON. The Str*
 * fields carry data between these steps, so they must be filled before saveInDB runs.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_GoalBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Defines nutrition goal module
 */
public class GoalModuleFragment extends Fragment implements View.OnClickListener {


	private Context mContext;
	/**
	 * Kept after the first inflate so that later onCreateView calls return the same view, with any
	 * typed values still in it.
	 */
	private View view;
	private EditText edtTextCalories, edtTextProtein, edtTextCarbohydrat,
			edtTextFat, edtTextWater, edtTextFiber, edtTextSugar,
			edtTextNetCabrs, edtTextSteps, edtTextCalorieBurn, edtTextSodium, edtTextCalcium;
	private Button btnCalories, btnProtein, btnCarbohydrat, btnFat, btnWater,
			btnFiber, btnSugar, btnNetCarbs, btnSteps,btnCalorieBurn, btnSodium, btnCalcium;
	/**
	 * Snapshot of all twelve field texts, taken on each click. After checkAllValuesAndUpdate, each
	 * one holds text that parses as a float or holds "0".
	 */
	private String StrCal, StrProtein, StrCarbohydrat, StrFat, StrWater,
			StrFiber, StrSugar, StrNetCarbs, StrSteps , StrCaloriesBurned, StrSodium, StrCalcium;
	private DatabaseHandler mDataHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen",
				"--------> GoalModuleFragment IS OPENED");
		// On later calls the cached view is detached from its old parent first, because a view
		// that still has a parent cannot be added to a new container.
		if (view == null) {
			view = inflater.inflate(R.layout.nut_goal, container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	};

	/**
	 * Initializes on UI components
	 * 
	 * @param rootView
	 */
	private void initializeView(View rootView) {
		mContext = getActivity();
		AppUtility.addFabricCustomEvent("Goals-View");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "GoalsScreen-Open");
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		edtTextCalories = (EditText) rootView.findViewById(R.id.caloriesId);
		edtTextProtein = (EditText) rootView.findViewById(R.id.proteinId);
		edtTextCarbohydrat = (EditText) rootView
				.findViewById(R.id.carbohydratId);
		edtTextFat = (EditText) rootView.findViewById(R.id.fatId);
		edtTextWater = (EditText) rootView.findViewById(R.id.waterId);
		edtTextFiber = (EditText) rootView.findViewById(R.id.fiberId);
		edtTextNetCabrs = (EditText) rootView.findViewById(R.id.NetCarbsId);
		edtTextSugar = (EditText) rootView.findViewById(R.id.sugarId);
		edtTextSodium = (EditText) rootView.findViewById(R.id.sodiumId);
		edtTextCalcium = (EditText) rootView.findViewById(R.id.calciumId);
		edtTextSteps = (EditText) rootView.findViewById(R.id.StepsId);
		edtTextCalorieBurn = (EditText) rootView.findViewById(R.id.calorieBurnId);

		TextView goalWatterTv = (TextView) rootView
				.findViewById(R.id.water_goal_textview);

		btnCalories = (Button) rootView.findViewById(R.id.caloriesSaveBtn);
		btnProtein = (Button) rootView.findViewById(R.id.proteinSaveBtn);
		btnCarbohydrat = (Button) rootView.findViewById(R.id.carbohydratSaveBtn);
		btnFat = (Button) rootView.findViewById(R.id.fatSaveBtn);
		btnWater = (Button) rootView.findViewById(R.id.waterSaveBtn);
		btnFiber = (Button) rootView.findViewById(R.id.fiberSaveBtn);
		btnSodium = (Button) rootView.findViewById(R.id.sodiumSaveBtn);
		btnCalcium = (Button) rootView.findViewById(R.id.calciumSaveBtn);
		btnNetCarbs = (Button) rootView.findViewById(R.id.NetCarbsSaveBtn);
		btnSugar = (Button) rootView.findViewById(R.id.sugarSaveBtn);
		btnSteps = (Button) rootView.findViewById(R.id.StepsSaveBtn);
		btnCalorieBurn = (Button) rootView.findViewById(R.id.calorieBurnSaveBtn);

		// Each of these goals gets a row with value "0" when it has none yet, so later reads and
		// setValues calls find an existing row. The ids 7 to 12 pair with the keys as written (as
		// in LandingScreen's goal download).
		if(mDataHandler.getValues("sugar").equalsIgnoreCase("")){
			mDataHandler.addGoal(new NT_GoalBean("7", "sugar", "0"));
		}
		if(mDataHandler.getValues("net_carbs").equalsIgnoreCase("")){
			mDataHandler.addGoal(new NT_GoalBean("8", "net_carbs", "0"));
		}
		if(mDataHandler.getValues("steps_goal").equalsIgnoreCase("")){
			mDataHandler.addGoal(new NT_GoalBean("9", "steps_goal", "0"));
		}
		if(mDataHandler.getValues("calorie_burn_goal").equalsIgnoreCase("")){
			mDataHandler.addGoal(new NT_GoalBean("10", "calorie_burn_goal", "0"));
		}
		if(mDataHandler.getValues("sodium").equalsIgnoreCase("")){
			mDataHandler.addGoal(new NT_GoalBean("11", "sodium", "0"));
		}
		if(mDataHandler.getValues("calcium").equalsIgnoreCase("")){
			mDataHandler.addGoal(new NT_GoalBean("12", "calcium", "0"));
		}

		// Values are read only after the seeding above, so the six seeded keys always have a row
		// when they are read here.
		String calories = mDataHandler.getValues("Calories");
		String protein = mDataHandler.getValues("Protein");
		String carbohydrat = mDataHandler.getValues("Carbs");
		String fat = mDataHandler.getValues("Fat");
		String water = mDataHandler.getValues("Water");
		String calcium = mDataHandler.getValues("calcium");

		String measure = PreferenceUtils.getMeasurementChoosed(mContext);
		// Measurement choice "2" shows water in ml, while the store holds ounces. A stored "8" is
		// shown as 240, and "2,5" becomes "2.5" and then 75. Any other choice shows the stored
		// number unchanged.
		if (measure.equalsIgnoreCase("2")) {
			goalWatterTv.setText(getString(R.string.water_ml));
			if (!TextUtils.isEmpty(water)
					&& !water.equalsIgnoreCase("null")) {
				if (water.contains(",")) {
					water = water.replace(",", ".");
				}
				water = ""+Math.round(Float.parseFloat(water) * 30);
			}
			goalWatterTv.setText(getString(R.string.water_ml));
		} else {
			goalWatterTv.setText(getString(R.string.water_oz));
		}

		String fiber = mDataHandler.getValues("Fiber");
		String sugar = mDataHandler.getValues("sugar");
		String net_carbs = mDataHandler.getValues("net_carbs");
		String steps = mDataHandler.getValues("steps_goal");
		String calorieBurn = mDataHandler.getValues("calorie_burn_goal");
		String sodium = mDataHandler.getValues("sodium");
		// Sodium is the only value that is checked and reformatted before display. Anything empty
		// or rejected by checkValueOtherThanFloat is shown as "0".
		if (TextUtils.isEmpty(sodium) || checkValueOtherThanFloat(sodium)) {
			sodium = "0";
		}
		// A pattern of "##.##" with US symbols always uses a dot and at most two decimals. For
		// example, "2300.456" is shown as "2300.46" and "5.0" as "5".
		DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
		edtTextCalories.setText(calories);
		edtTextProtein.setText(protein);
		edtTextCarbohydrat.setText(carbohydrat);
		edtTextFat.setText(fat);
		edtTextWater.setText(water);
		edtTextFiber.setText(fiber);
		edtTextNetCabrs.setText(net_carbs);
		edtTextSugar.setText(sugar);
		edtTextSteps.setText(steps);
		edtTextCalorieBurn.setText(calorieBurn);
		edtTextCalcium.setText(calcium);
		try {
			edtTextSodium.setText(decimalFormat.format(Float.parseFloat(sodium)));
		}catch (Exception exception){
			edtTextSodium.setText(sodium);
			exception.printStackTrace();
		}


		// All twelve buttons share this fragment's onClick, which tells them apart by identity.
		btnCalories.setOnClickListener(this);
		btnProtein.setOnClickListener(this);
		btnCarbohydrat.setOnClickListener(this);
		btnFat.setOnClickListener(this);
		btnWater.setOnClickListener(this);
		btnFiber.setOnClickListener(this);
		btnNetCarbs.setOnClickListener(this);
		btnSugar.setOnClickListener(this);
		btnSteps.setOnClickListener(this);
		btnCalorieBurn.setOnClickListener(this);
		btnSodium.setOnClickListener(this);
		btnCalcium.setOnClickListener(this);
	}

	/**
	 * Returns true when the text should not be treated as a number. That is the case if it
	 * contains "N", "n", "/", "A", "null" or "..", if it is exactly ".", or if Commons Lang's
	 * isParsable rejects it. For example, "12.5" returns false and "1/2" returns true.
	 */
	private boolean checkValueOtherThanFloat(String data){
		if(!data.contains("N") && !data.contains("n") && !data.equalsIgnoreCase(".")
				&& !data.contains("/") && !data.contains("A") && !data.contains("null")
				&& !data.contains("..") && NumberUtils.isParsable(data)){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Each button maps to a type string, but every branch ends in the same save of all twelve
	 * goals. The keyboard is then hidden using the clicked view's window token.
	 */
	@Override
	public void onClick(View view) {

		if (view == btnCalories) {
			submitButtonActionPerform("cal");
		} else if (view == btnProtein) {
			submitButtonActionPerform("protein");
		} else if (view == btnCarbohydrat) {
			submitButtonActionPerform("carbs");
		} else if (view == btnFat) {
			submitButtonActionPerform("fat");
		} else if (view == btnWater) {
			submitButtonActionPerform("water");
		} else if (view == btnFiber) {
			submitButtonActionPerform("fiber");
		} else if (view == btnNetCarbs) {
			submitButtonActionPerform("netCarbs");
		} else if (view == btnSugar) {
			submitButtonActionPerform("sugar");
		} else if (view == btnSteps) {
			submitButtonActionPerform("steps");
		} else if (view == btnCalorieBurn) {
			submitButtonActionPerform("calorieBurn");
		} else if (view == btnSodium) {
			submitButtonActionPerform("sodium");
		} else if (view == btnCalcium) {
			submitButtonActionPerform("calcium");
		}

		InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
    }

	private void submitButtonActionPerform(String type) {
		// Every field is read, not just the clicked one, because saveInDB writes all twelve goals
		// together.
		StrCal = edtTextCalories.getText().toString();
		StrProtein = edtTextProtein.getText().toString();
		StrCarbohydrat = edtTextCarbohydrat.getText().toString();
		StrFat = edtTextFat.getText().toString();
		StrFiber = edtTextFiber.getText().toString();
		StrNetCarbs = edtTextNetCabrs.getText().toString();
		StrSugar = edtTextSugar.getText().toString();
		StrWater = edtTextWater.getText().toString();
		StrSteps = edtTextSteps.getText().toString();
		StrCaloriesBurned = edtTextCalorieBurn.getText().toString();
		StrSodium = edtTextSodium.getText().toString();
		StrCalcium = edtTextCalcium.getText().toString();

		// Cleaning runs before the emptiness test. A blank or non-numeric field becomes "0", so a
		// blank fat field is saved as "0".
		checkAllValuesAndUpdate();
		if (!TextUtils.isEmpty(StrSodium) &&
				!TextUtils.isEmpty(StrCal) &&
				!TextUtils.isEmpty(StrProtein) &&
				!TextUtils.isEmpty(StrCarbohydrat) &&
				!TextUtils.isEmpty(StrFat) &&
				!TextUtils.isEmpty(StrFiber) &&
				!TextUtils.isEmpty(StrNetCarbs) &&
				!TextUtils.isEmpty(StrSugar) &&
				!TextUtils.isEmpty(StrWater) &&
				!TextUtils.isEmpty(StrCaloriesBurned) &&
				!TextUtils.isEmpty(StrSteps) &&
				!TextUtils.isEmpty(StrCalcium)) {
			// Protein, water and all other types follow the same path. The network check is done
			// first, and when the device is offline nothing is written to the local store either.
			if (type.equalsIgnoreCase("protein")) {
				Float.valueOf(StrProtein);
				if (AppUtility.isConnectivityAvailable(mContext)) {
					saveInDB();
				} else {
					AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
				}
			} else if (type.equalsIgnoreCase("water")) {
				Float.valueOf(StrWater);
				if (AppUtility.isConnectivityAvailable(mContext)) {
					saveInDB();
				} else {
					AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
				}
			}else {
				if (AppUtility.isConnectivityAvailable(mContext)) {
					saveInDB();
				} else {
					AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
				}
			}
		}
		else {
			Toast.makeText(mContext, getString(R.string.empty_water_not_allowed), Toast.LENGTH_SHORT).show();
		}
	
	}

	/**
	 * Each snapshot value that fails isDigitCheck is replaced with "0". For example, "abc" becomes
	 * "0", and so does "12,5", because Float.parseFloat does not accept a comma as a decimal
	 * separator.
	 */
	private void checkAllValuesAndUpdate() {
		if (!isDigitCheck(StrCal)) {
			StrCal = "0";
		}
		if (!isDigitCheck(StrProtein)) {
			StrProtein = "0";
		}
		if (!isDigitCheck(StrCarbohydrat)) {
			StrCarbohydrat = "0";
		}
		if (!isDigitCheck(StrFat)) {
			StrFat = "0";
		}
		if (!isDigitCheck(StrFiber)) {
			StrFiber = "0";
		}
		if (!isDigitCheck(StrNetCarbs)) {
			StrNetCarbs = "0";
		}
		if (!isDigitCheck(StrSugar)) {
			StrSugar = "0";
		}
		if (!isDigitCheck(StrSodium)) {
			StrSodium = "0";
		}
		if (!isDigitCheck(StrWater)) {
			StrWater = "0";
		}if (!isDigitCheck(StrSteps)) {
			StrSteps = "0";
		}
		if (!isDigitCheck(StrCaloriesBurned)) {
			StrCaloriesBurned = "0";
		}
		if (!isDigitCheck(StrCalcium)) {
			StrCalcium = "0";
		}
	}

	/**
	 * Returns false for empty text or the literal "null" in any case. Otherwise it returns true
	 * only if Float.parseFloat succeeds, so anything that method accepts, such as " 3 " or "NaN",
	 * passes.
	 */
	private boolean isDigitCheck(String data){
		if(!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("null")){
			try {
				Float.parseFloat(data);
				return true;
			}catch (Exception exc){
				return false;
			}
		}
		return false;
	}
	/*
	 * to save value inside the DB
	 */
	private void saveInDB() {
		// Non-water goals are stored as the cleaned text, without reformatting.
		mDataHandler.setValues("Calories", StrCal);
		mDataHandler.setValues("Protein", StrProtein);
		mDataHandler.setValues("Carbs", StrCarbohydrat);
		mDataHandler.setValues("Fat", StrFat);
		mDataHandler.setValues("Fiber", StrFiber);
		mDataHandler.setValues("net_carbs", StrNetCarbs);
		mDataHandler.setValues("sugar", StrSugar);
		mDataHandler.setValues("sodium", StrSodium);
		mDataHandler.setValues("steps_goal", StrSteps);
		mDataHandler.setValues("calorie_burn_goal", StrCaloriesBurned);
		mDataHandler.setValues("calcium", StrCalcium);
		String measure = PreferenceUtils.getMeasurementChoosed(mContext);
		// In metric mode, millilitres are divided by 30 and rounded to two decimals. For example,
		// 250 ml becomes 8.333…, stored as "8.33", and initializeView later shows Math.round(8.33
		// × 30) = 250 again. StrWater always parses here, because cleaning has already run.
		if (measure.equalsIgnoreCase("2")) {
			Float waterValue=Float.parseFloat(StrWater);
			DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			// metric input in ml is stored as oz
			mDataHandler.setValues("Water", ""+decimalFormat.format(waterValue.floatValue() / 30.0F));
		}else{
			mDataHandler.setValues("Water", StrWater);
		}
		// The same eight analytics events are sent on every save, whichever button was pressed.
		// Steps, calorie burn, sodium and calcium have no event of their own.
		AppUtility.addFabricCustomEvent("Goals-Calories");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Calories");
		AppUtility.addFabricCustomEvent("Goals-Protein");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Protein");
		AppUtility.addFabricCustomEvent("Goals-Carbohydrates");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Carbohydrates");
		AppUtility.addFabricCustomEvent("Goals-Fat");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Fat");
		AppUtility.addFabricCustomEvent("Goals-Fiber");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Fiber");
		AppUtility.addFabricCustomEvent("Goals-NetCarbs");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-NetCarbs");
		AppUtility.addFabricCustomEvent("Goals-Sugar");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Sugar");
		AppUtility.addFabricCustomEvent("Goals-Water");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Goals-Water");
		// Called after the local writes, so the request carries the values as stored, including
		// water already converted to ounces.
		updateGoalData();
	}

	/**
	 * updateGoalData method will update goal data to server
	 */
	private void updateGoalData() {
		// The JSON keys are the same as the store keys, and each value is the stored string.
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();
			jsonReq.put("Calories", mDataHandler.getValues("Calories"));
			jsonReq.put("Protein", mDataHandler.getValues("Protein"));
			jsonReq.put("Carbs", mDataHandler.getValues("Carbs"));
			jsonReq.put("Fat", mDataHandler.getValues("Fat"));
			jsonReq.put("Water", mDataHandler.getValues("Water"));
			jsonReq.put("Fiber", mDataHandler.getValues("Fiber"));
			jsonReq.put("sugar", mDataHandler.getValues("sugar"));
			jsonReq.put("net_carbs", mDataHandler.getValues("net_carbs"));
			jsonReq.put("steps_goal", mDataHandler.getValues("steps_goal"));
			jsonReq.put("calorie_burn_goal", mDataHandler.getValues("calorie_burn_goal"));
			jsonReq.put("sodium", mDataHandler.getValues("sodium"));
			jsonReq.put("calcium", mDataHandler.getValues("calcium"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(mContext);
		// A progress indicator is shown while the request runs.
		request.set_progressVisibility(true);
		request.set_url(AppConstant.UPDATE_GOAL_TO_SERVER_URL);
		request.setJsonParams(jsonReq);
		request.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String responseString) {
				// The confirmation dialog appears only after the server replies successfully.
				AppUtility.showAlertDialog(mContext
						.getString(R.string.your_goal_has_been_added),
						getActivity());
			}
			// On failure nothing is shown, and the values already written to the local store stay
			// in place.
			@Override
			public void onWebServiceFailure(String errorMessage) {
				
			}
		});
		WebRequest webRequest = new WebRequest(request);
		webRequest.sendRequestForDataTransferToServer();
	}

}
