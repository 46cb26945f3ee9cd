/*
 * Shows a summary of how body measurements changed between the first and the last saved entry, and
 * links to three other screens. When the view is created, initializeView wires the three tappable
 * texts to onClick and starts MeasureAsynTask, which loads two lists from DatabaseHandler on a
 * background thread. onPostExecute then converts the eight body sites of the first and last
 * Measurement to the display unit through getMeasureValue, and shows the summed difference and a
 * percentage on the circular progress bar. getMeasureValue reads measureArrayListForPercentLost by
 * index and overwrites the shared SUB_COUNT_LOCAL field, so it is only meaningful once the load
 * has filled that list.
 */
package com.syrerio.view.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener; onClick tells the three tappable texts apart by comparing the
 * clicked view with the stored references.
 */
public class MeasurementFragment extends Fragment implements View.OnClickListener {
	private TextView LossGainTextView, whereYouLost, txtViewInch,
			txtViewUnit, txtViewDecimal;
	/**
	 * Rows loaded by date; here the list is used only to decide whether the previous-measurements
	 * screen may open.
	 */
	private ArrayList<HashMap<String, String>> measureArrayList;
	/**
	 * Entries whose first and last elements are compared. An index into this list is also passed
	 * to getMeasureValue to choose 12 or 16 parts per inch.
	 */
	private ArrayList<Measurement> measureArrayListForPercentLost;
	private DatabaseHandler mDataHandler;
	private TextView addNewMeasure,previousMeasurement;
	private CircleProgressBar circleProgressBar; 
	private TextView txtViewPercentLost;
	/**
	 * Display unit read once at init: "1" selects inches and "2" centimetres in getMeasureValue.
	 * All conversions use this captured value.
	 */
	private String currentMeasurementMethod ="";
	/**
	 * Parts per inch (12 or 16), rewritten on every getMeasureValue call from the entry being
	 * decoded.
	 */
	private int SUB_COUNT_LOCAL = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> MeasurementFragment IS OPENED");
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		View view = inflater.inflate(R.layout.mesaurement_fragment, container,
				false);

		// Starts a fresh background load each time the view is created.
		initializeView(view);
		return view;

	}

	private void initializeView(View view) {
		// Logs an analytics event on every view creation, not only the first.
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "MeasurementScreen-Open");
		FragmentActivity context = getActivity();
		LossGainTextView = (TextView) view.findViewById(R.id.LossGainTextView);
		addNewMeasure = (TextView) view.findViewById(R.id.txtViewAddNewMeasurement);
		whereYouLost = (TextView) view.findViewById(R.id.txtViewWhereYouLost);
		previousMeasurement = (TextView) view.findViewById(R.id.txtViewPreviousMeasurement);
		txtViewInch = (TextView) view.findViewById(R.id.value_InInches);
		txtViewDecimal = (TextView) view.findViewById(R.id.value_AfterDecimal);
		txtViewUnit = (TextView) view.findViewById(R.id.value_inch);
		txtViewPercentLost = (TextView) view.findViewById(R.id.txtView_Percent_Lost);
		circleProgressBar = (CircleProgressBar) view.findViewById(R.id.circularProgress);
		
		mDataHandler = DatabaseHandler.getDataBaseHandler(context);
		// Empty lists are set up before the task runs, so a click before loading finishes sees
		// size 0 instead of a null field.
		measureArrayList = new ArrayList<HashMap<String, String>>();
		measureArrayListForPercentLost = new ArrayList<Measurement>();
		// The unit label in onPostExecute re-reads the preference, while the numbers use this
		// value.
		currentMeasurementMethod = PreferenceUtils.getMeasurementChoosed(context);
		addNewMeasure.setOnClickListener(this);
		whereYouLost.setOnClickListener(this);
		previousMeasurement.setOnClickListener(this);
		// Starting colour; replaced in onPostExecute whenever there are two or more entries.
		circleProgressBar.setColor(Color.parseColor("#FFCF4A"));
		circleProgressBar.setStrokeWidth(getResources().getDimension(R.dimen.measure_progress_stroke_width));  
		// Runs after listeners and fields are ready; the task later replaces both list fields
		// wholesale.
		new MeasureAsynTask().execute();
	}

	@Override
	public void onClick(View v) {
		if(v ==addNewMeasure ){
			// getActivity() is null once detached, so navigation is skipped then; the cast
			// requires the host to be LandingScreen.
			if (getActivity() != null) {
				((LandingScreen) getActivity()).moveToFragment(
						new SelectMeasurementDateFragment(), null, true);
			}
		}
	else	if(v ==whereYouLost ){
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Measurement-WhereYouLost");
		AppUtility.addFabricCustomEvent("Measurement-WhereYouLost");
		// Asks the database directly, so this check works even before the background load has
		// finished.
		if((mDataHandler.getMeasurementDataTotalCount()<=0)){
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_add_measurements));
			return;
		}
			if (getActivity() != null) {
				((LandingScreen) getActivity()).moveToFragment(
						new WhereYouLostFragment(), null, true);
			}
		}
	else	if(v ==previousMeasurement ){
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Measurement-PreviousMeasurements");
		AppUtility.addFabricCustomEvent("Measurement-PreviousMeasurements");
		// Uses the in-memory list, so until the load completes this shows the dialog even if rows
		// exist.
		if(measureArrayList.size() >0){
		if (getActivity() != null) {
			((LandingScreen) getActivity()).moveToFragment(
					new PreviousMeasurementFragment(), null, true);
		}
		}else{
			AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_add_measurements));
		}
		}
		
	}
	
	/**
	 * Decodes a stored integer-coded value and returns it in the display unit: method is the
	 * display unit, mType the unit the entry was stored in, and position picks the entry in
	 * measureArrayListForPercentLost. Any pair other than "1"/"2" combinations returns 0, and a
	 * decoding failure also returns 0, the same as a missing value. An index outside the list
	 * throws before the try block.
	 */
	private float getMeasureValue(float value,String method,String mType, int position){
		Measurement measurement = measureArrayListForPercentLost.get(position); 

		// Inch values are stored as whole inches times the split count (12 or 16 parts per inch)
		if(	measurement.getDidUserUpdated() == 0 ){
			// getDidUserUpdated() of 0 selects 12 parts per inch; any other value selects 16.
			SUB_COUNT_LOCAL = 12;
		}else{
			SUB_COUNT_LOCAL = 16;
		}
		
		try {
			float waistvalueFinal = 0;
			int waistvalueInteger = 0;
			// Example with 12 parts: value 390 gives 32 whole inches and remainder 6, 6/12 gives
			// 50 hundredths, so "32.50" is parsed and times 2.54 yields 82.55.
			if(mType.equalsIgnoreCase("1") && method.equalsIgnoreCase("2")){
				//	Entered measurement is in Inches and display setting is CM.
				waistvalueInteger = (int) (value/SUB_COUNT_LOCAL);
				// %02d pads only values below 10; larger whole parts print in full.
				String waistIntegerInString = String.format("%02d",waistvalueInteger);
				float mReaminingVal = value % SUB_COUNT_LOCAL;
				// The remainder is turned into rounded hundredths, e.g. 5 of 16 parts is 0.3125,
				// which becomes 31.
				int mRemainingAfterDecimal = Math.round(mReaminingVal / SUB_COUNT_LOCAL * 100.0f);
				String waistDecimalValueString = String.format("%02d", mRemainingAfterDecimal);
				String concatValuw = waistIntegerInString+"."+waistDecimalValueString; 
				// The number is rebuilt through text because the fraction is already two decimal
				// digits.
				waistvalueFinal =	Float.parseFloat(concatValuw);
				waistvalueFinal =	(float) (waistvalueFinal *2.54);
				
			}else if(mType.equalsIgnoreCase("2") && method.equalsIgnoreCase("1")){
				//	Entered measurement is in CM and display setting is Inches.
				waistvalueInteger = (int) (value/10);
				String waistIntegerInString = String.format("%02d",waistvalueInteger);
				float mReaminingVal = value % 10;
				// The cast applies before the multiplication, so only the whole tenths digit
				// survives, giving 0 to 90.
				int mRemainingAfterDecimal = (int)mReaminingVal * 10;
				String waistDecimalValueString = String.format("%02d",mRemainingAfterDecimal);
				String concatValuw = waistIntegerInString+"."+waistDecimalValueString; 
				waistvalueFinal =	Float.parseFloat(concatValuw);
				waistvalueFinal =	(float) (waistvalueFinal /2.54);

			}else if(mType.equalsIgnoreCase("2") && method.equalsIgnoreCase("2")){
				//	Entered measurement is in CM and display setting is CM.
				waistvalueInteger = (int) (value/10);
				String waistIntegerInString = String.format("%02d",waistvalueInteger);
				float mReaminingVal = value % 10;
				int mRemainingAfterDecimal = (int)mReaminingVal * 10;
				String waistDecimalValueString = String.format("%02d",mRemainingAfterDecimal);
				String concatValuw = waistIntegerInString+"."+waistDecimalValueString; 
				waistvalueFinal =	Float.parseFloat(concatValuw);
			}else if(mType.equalsIgnoreCase("1") && method.equalsIgnoreCase("1")){
				//	Entered measurement is in Inches and display setting is Inches.
				waistvalueInteger = (int) (value/SUB_COUNT_LOCAL);
				String waistIntegerInString = String.format("%02d",waistvalueInteger);
				float mReaminingVal = value % SUB_COUNT_LOCAL;
				int mRemainingAfterDecimal = Math.round(mReaminingVal / SUB_COUNT_LOCAL * 100.0f);
				String waistDecimalValueString = String.format("%02d",mRemainingAfterDecimal);
				String concatValuw = waistIntegerInString+"."+waistDecimalValueString; 
				waistvalueFinal =	Float.parseFloat(concatValuw);
			}  
			// Still 0 when no unit pair matched.
			return waistvalueFinal;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Loads both measurement lists off the UI thread, then fills the summary views once loading
	 * has finished, if the screen is still shown.
	 */
	private class MeasureAsynTask extends AsyncTask<String, Integer, String> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Runs off the main thread; both fields are assigned here and read in onPostExecute on the
		 * main thread. The arguments and the return value are unused.
		 */
		protected String doInBackground(String... args) {
			measureArrayList = mDataHandler.getAllMeasurementDateByDate();
			measureArrayListForPercentLost = mDataHandler.getAllMeasurementForTotalLostCalc();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Nothing is shown once the screen has been left before the load finished.
			if (!isAdded()) {
				return;
			}
			// With no entries, nothing is updated and the views keep their layout defaults.
			if (measureArrayListForPercentLost.size() > 0) {
				// Compare the first and the last measurement entries
				float currentStartWaistValue = 0.0f;
				float currentEndWaistValue = 0.0f;
				float currentStartThighRValue = 0.0f;
				float currentEndThighRValue = 0.0f;
				float currentStartThighLValue = 0.0f;
				float currentEndThighLValue = 0.0f;
				float currentStartHipsValue = 0.0f;
				float currentEndHipsValue = 0.0f;
				float currentStartBicepRValue = 0.0f;
				float currentEndBicepRValue = 0.0f;
				float currentStartBicepLValue = 0.0f;
				float currentEndBicepLValue = 0.0f;
				float currentStartChestValue = 0.0f;
				float currentEndChestValue = 0.0f;
				float currentStartNeckValue = 0.0f;
				float currentEndNeckValue = 0.0f;
				
				String waistValue = measureArrayListForPercentLost.get(0).getWaistValue();
				// The literal text "null" counts as missing, like empty text.
				if(!TextUtils.isEmpty(waistValue) && !waistValue.equalsIgnoreCase("null")){
					// Index 0 is passed so the 12/16 choice comes from the same entry as the
					// value.
					currentStartWaistValue = getMeasureValue(Float.parseFloat(waistValue),currentMeasurementMethod, measureArrayListForPercentLost.get(0).getWaistMType(), 0);
				}else{
					currentStartWaistValue = 0.0f;	
				}
				
				// With a single entry the first and last are the same object, so every difference
				// is 0.
				waistValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getWaistValue();
				if(!TextUtils.isEmpty(waistValue) && !waistValue.equalsIgnoreCase("null")){
					currentEndWaistValue = getMeasureValue(Float.parseFloat(waistValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getWaistMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndWaistValue = 0.0f;	
				}
				// End minus start: a negative result means the site got smaller.
				float waistCalc = currentEndWaistValue - currentStartWaistValue;
				
				String rightThightValue = measureArrayListForPercentLost.get(0).getRightThighValue();
				if(!TextUtils.isEmpty(rightThightValue) && !rightThightValue.equalsIgnoreCase("null")){
					currentStartThighRValue = getMeasureValue(Float.parseFloat(rightThightValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getRightThighMType(), 0);
				}else{
					currentStartThighRValue = 0.0f;	
				}
				rightThightValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getRightThighValue();
				if(!TextUtils.isEmpty(rightThightValue) && !rightThightValue.equalsIgnoreCase("null")){
					currentEndThighRValue = getMeasureValue(Float.parseFloat(rightThightValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getRightThighMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndThighRValue = 0.0f;	
				}
				float rightThightCalc = currentEndThighRValue - currentStartThighRValue;
				
				String leftThighValue = measureArrayListForPercentLost.get(0).getLeftThighValue();
				if(!TextUtils.isEmpty(leftThighValue) && !leftThighValue.equalsIgnoreCase("null")){
					currentStartThighLValue = getMeasureValue(Float.parseFloat(leftThighValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getLeftThighMType(), 0);
				}else{
					currentStartThighLValue = 0.0f;	
				}
				leftThighValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getLeftThighValue();
				if(!TextUtils.isEmpty(leftThighValue) && !leftThighValue.equalsIgnoreCase("null")){
					currentEndThighLValue = getMeasureValue(Float.parseFloat(leftThighValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getLeftThighMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndThighLValue = 0.0f;	
				}
				float leftThightCalc = currentEndThighLValue - currentStartThighLValue;
				
				
				String hipValue = measureArrayListForPercentLost.get(0).getHipsValue();
				if(!TextUtils.isEmpty(hipValue) && !hipValue.equalsIgnoreCase("null")){
					currentStartHipsValue = getMeasureValue(Float.parseFloat(hipValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getHipsMType(), 0);
				}else{
					currentStartHipsValue = 0.0f;	
				}
				hipValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getHipsValue();
				if(!TextUtils.isEmpty(hipValue) && !hipValue.equalsIgnoreCase("null")){
					currentEndHipsValue = getMeasureValue(Float.parseFloat(hipValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getHipsMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndHipsValue = 0.0f;	
				}
				float hipsCalc = currentEndHipsValue - currentStartHipsValue;
				
				
				String rightBicepValue = measureArrayListForPercentLost.get(0).getRightBicepValue();
				if(!TextUtils.isEmpty(rightBicepValue) && !rightBicepValue.equalsIgnoreCase("null")){
					currentStartBicepRValue = getMeasureValue(Float.parseFloat(rightBicepValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getRightBicepMType(), 0);
				}else{
					currentStartBicepRValue = 0.0f;	
				}
				rightBicepValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getRightBicepValue();
				if(!TextUtils.isEmpty(rightBicepValue) && !rightBicepValue.equalsIgnoreCase("null")){
					currentEndBicepRValue = getMeasureValue(Float.parseFloat(rightBicepValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getRightBicepMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndBicepRValue = 0.0f;	
				}
				
				float rightBicepCalc = currentEndBicepRValue - currentStartBicepRValue;
				
				String leftBicepValue = measureArrayListForPercentLost.get(0).getLeftBicepValue();
				if(!TextUtils.isEmpty(leftBicepValue) && !leftBicepValue.equalsIgnoreCase("null")){
					currentStartBicepLValue = getMeasureValue(Float.parseFloat(leftBicepValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getLeftBicepMType(), 0);
				}else{
					currentStartBicepLValue = 0.0f;	
				}
				leftBicepValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getLeftBicepValue();
				if(!TextUtils.isEmpty(leftBicepValue) && !leftBicepValue.equalsIgnoreCase("null")){
					currentEndBicepLValue = getMeasureValue(Float.parseFloat(leftBicepValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getLeftBicepMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndBicepLValue = 0.0f;	
				}
				float leftBicepCalc = currentEndBicepLValue- currentStartBicepLValue;
				
				String chestValue = measureArrayListForPercentLost.get(0).getChestValue();
				if(!TextUtils.isEmpty(chestValue) && !chestValue.equalsIgnoreCase("null")){
					currentStartChestValue = getMeasureValue(Float.parseFloat(chestValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getChestMType(), 0);
				}else{
					currentStartChestValue = 0.0f;	
				}
				chestValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getChestValue();
				if(!TextUtils.isEmpty(chestValue) && !chestValue.equalsIgnoreCase("null")){
					currentEndChestValue =	getMeasureValue(Float.parseFloat(chestValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getChestMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndChestValue = 0.0f;	
				}
				
				
				String neckValue = measureArrayListForPercentLost.get(0).getNeckValue();
				if(!TextUtils.isEmpty(neckValue) && !neckValue.equalsIgnoreCase("null")){
					currentStartNeckValue = getMeasureValue(Float.parseFloat(neckValue),currentMeasurementMethod,measureArrayListForPercentLost.get(0).getNeckMType(), 0);
				}else{
					currentStartNeckValue = 0.0f;	
				}
				neckValue = measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getNeckValue();
				if(!TextUtils.isEmpty(neckValue) && !neckValue.equalsIgnoreCase("null")){
					currentEndNeckValue  = getMeasureValue(Float.parseFloat(neckValue),currentMeasurementMethod,measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getNeckMType(), measureArrayListForPercentLost.size() - 1);
				}else{
					currentEndNeckValue = 0.0f;	
				}
				
				// When both neck and chest are 0 in the last entry, they take the start values so
				// they add nothing to the total. The first entry and the last entry's date are
				// handed to updateMeasurementDataWhenZero.
				if((currentEndNeckValue == 0.0f) && (currentEndChestValue == 0.0f) ){
					currentEndChestValue = currentStartChestValue;
					currentEndNeckValue = currentStartNeckValue; 
					mDataHandler.updateMeasurementDataWhenZero(measureArrayListForPercentLost.get(0), measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getMeasureDate(), getActivity());
				}
				// When both are 0 in the first entry, the end values are also set to 0, so neck
				// and chest drop out of the difference and both totals.
				if((currentStartNeckValue == 0.0f ) && (currentStartChestValue == 0.0f)){
					currentEndChestValue = currentStartChestValue;
					currentEndNeckValue = currentStartNeckValue;
					mDataHandler.updateMeasurementDataWhenZero(measureArrayListForPercentLost.get(0), measureArrayListForPercentLost.get(measureArrayListForPercentLost.size() - 1).getMeasureDate(), getActivity());
				}
				
				float neckCalc = currentEndNeckValue -currentStartNeckValue;
				float chestCalc = currentEndChestValue -currentStartChestValue;
				// The cast truncates toward zero, e.g. a summed change of -3.7 is shown as -3, in
				// the display unit.
				int totalInchLost = (int) (waistCalc + rightThightCalc +leftThightCalc + hipsCalc+ rightBicepCalc + leftBicepCalc + chestCalc + neckCalc);
				// Only the whole number is shown; the decimal part view is hidden.
				txtViewDecimal.setText("0");
				txtViewDecimal.setVisibility(View.GONE);
				txtViewInch.setText(String.valueOf(totalInchLost));
				// "2" labels the value in centimetres; any other preference labels it in inches.
				if(PreferenceUtils.getMeasurementChoosed(getActivity()).equalsIgnoreCase("2")){
					txtViewUnit.setText(getString(R.string.cm));
				}else{
					txtViewUnit.setText(getString(R.string.in));
				}
				
				// A single entry has no change to report, so 0% is shown.
				if(measureArrayListForPercentLost.size() == 1){
					txtViewPercentLost.setText("0%");
					circleProgressBar.setProgressWithAnimation(0);
				}else{
					
					float totalStartVal = currentStartWaistValue + currentStartThighRValue + currentStartThighLValue + currentStartHipsValue + currentStartBicepRValue + currentStartBicepLValue
							+ currentStartNeckValue + currentStartChestValue;
					float totalEndVal = currentEndWaistValue + currentEndThighRValue + currentEndThighLValue + currentEndHipsValue + currentEndBicepRValue + currentEndBicepLValue
							+ currentEndChestValue + currentEndNeckValue;
					
					// Divides by the end total, so a drop from 100 to 90 gives (90-100)/90*100,
					// about -11.11. A zero end total yields an infinite or NaN float rather than
					// an exception.
					float percentLost = ((totalEndVal - totalStartVal)/totalEndVal)*100;
					// "##.##" keeps at most two decimals, e.g. "-11.11%".
					txtViewPercentLost.setText(new DecimalFormat("##.##").format(percentLost)+"%");
					circleProgressBar.setProgressWithAnimation(percentLost);
				
					// A negative percentage sets a colour with zero alpha, hiding the bar. The
					// other ranges are 0–25, above 25 to 50, above 50 to 75, and above 75. NaN
					// matches none, so the earlier colour stays.
					if (percentLost < 0.0f) {
						circleProgressBar.setColor(Color.parseColor("#00000000")); 
					} else if (percentLost >= 0 && percentLost <= 25f) {
						circleProgressBar.setColor(Color.parseColor("#832C44"));
					} 
					 else if (percentLost > 25 && percentLost <= 50) {
						 circleProgressBar.setColor(Color.parseColor("#E76A2F"));
					 }
					 else if (percentLost > 50 && percentLost <= 75) {
						 circleProgressBar.setColor(Color.parseColor("#FFCF4A"));
					 }
					 else if (percentLost >75  ) {
						 circleProgressBar.setColor(Color.parseColor("#B8D948"));
					 }
				}
				
			}
			
		}
	}

}
