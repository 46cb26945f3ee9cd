/*
 * Lets the user record eight body measurements for one day by scrolling a horizontal ruler, one
 * body part at a time, then saves them to the local database and, when online, to a server.
 * initViews builds the ruler, picks the date and loads or creates the Measurement bean, then wires
 * a scroll listener that turns the scroll offset into a tick count for the on-screen reading. The
 * Next button and clickOnLeftButton move the shared index count between parts. Next stores the
 * current reading into the bean before moving; the left button only restores a stored value by
 * scrolling the ruler back to it. Readings are kept in ruler ticks of their own unit, and
 * getScrollFromValue converts a stored reading, possibly in the other unit, back into pixels for
 * the current ruler.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.ObservableScrollView;
import com.syrerio.view.customview.Ruler;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewMeasurementFragment extends Fragment {
	/**
	 * Last ruler reading in ticks, refreshed by the scroll listener; the Next button stores this
	 * field into the current part, so it is whatever the listener last computed.
	 */
	private float scrollValue;
	private ObservableScrollView scrollView;
	private TextView num;
	protected float width;
	private DatabaseHandler mDataHandler;
	private Context context;
	private final int totalMeasure = 8;
	private final int spacingNum = 1;
	private TextView txtViewUnit;
	/**
	 * Pixels between two ruler ticks; every conversion between scroll offset and reading
	 * multiplies or divides by it.
	 */
	private int spacing;
	private Measurement measurement;
	/**
	 * Index of the body part on screen, 0 to 7, shared by the label, the store and restore methods
	 * and both buttons.
	 */
	private int count;
	/**
	 * Day the bean belongs to, as yyyy-MM-dd; it is the key for the database lookups and is
	 * written into the bean on every store.
	 */
	private String date;
	private TextView txtViewCountPart,txtViewFraction;
	private String[] parts;
	private TextView txtViewMeasure;
	private RelativeLayout fractionLayout;
	/**
	 * From the popTwo argument; decides whether finishing pops one or two fragments from the host
	 * LandingScreen.
	 */
	private boolean popTwoFragment;
	/**
	 * Two-press guard for both ends: reaching index 7 (or 0) clears it and the same press sets it
	 * again, so a second press at that end is needed to save or to leave.
	 */
	private boolean isFinish = true;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> AddNewMeasurementFragment IS OPENED");
		View view = (View) inflater.inflate(R.layout.add_new_measurement,
				container, false);
		initViews(view);
		return view;
	}

	// Initializing the views
	private void initViews(final View view) {
		context = requireContext();
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "AddNewMeasurementScreen-Open");
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Full screen width in pixels, used as the ruler width and as the base for spacing.
		width = metrics.widthPixels;

		Ruler rulerWeight;
		LinearLayout.LayoutParams layoutParams;

		LinearLayout weightContainer = view.findViewById(R.id.first_launch_choose_weight_ruler_container);
		fractionLayout=view.findViewById(R.id.fractional_part);
		txtViewFraction=view.findViewById(R.id.current_weight_fraction);


		Button btn = view.findViewById(R.id.btnNext);
		num=view.findViewById(R.id.current_weight);
		txtViewCountPart=view.findViewById(R.id.textView_count_part);
		txtViewMeasure=view.findViewById(R.id.textView_measure);
		txtViewUnit=view.findViewById(R.id.textView_unit);

		scrollView = view.findViewById(R.id.first_launch_choose_weight_scrollView);

		String chosenMeasure=PreferenceUtils.getMeasurementChoosed(getActivity());

		// With a 1080 px wide screen this gives 21 px per tick, so about 50 ticks fill the screen
		// width.
		spacing = (int) width / 50;

		// Preference "2" gets a ruler of 5100 ticks and the R.string.cm unit label below; any
		// other value gets 2400 ticks and R.string.in.
		if(chosenMeasure.equalsIgnoreCase("2")){
			rulerWeight = new Ruler(getActivity(), width, 0f, getResources().getDimension(R.dimen.first_lanunch_weight_ruler_height), 0, 5100, spacing, spacingNum, true);

		}else{
			rulerWeight = new Ruler(getActivity(), width, 0f, getResources().getDimension(R.dimen.first_lanunch_weight_ruler_height), 0, 2400, spacing, spacingNum, true);
		}

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		parts = getResources().getStringArray(R.array.measure_parts);

		if(PreferenceUtils.getMeasurementChoosed(getActivity()).equalsIgnoreCase("2")){
			txtViewUnit.setText(getString(R.string.cm));
		}else{
			txtViewUnit.setText(getString(R.string.in));
		}

		weightContainer.addView(rulerWeight, layoutParams);

		// Defaults to today in the default locale; the arguments below may replace it.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date todaysDate = new Date();
		date=dateFormat.format(todaysDate);
		mDataHandler=DatabaseHandler.getDataBaseHandler(getActivity());

		if(getArguments()!=null){
			popTwoFragment=getArguments().getBoolean("popTwo",false);
			// A non-empty selectedDate loads that day's row and also sets which part to start on
			// through position; otherwise chooseDate, or today, is used, loading that day's row if
			// one exists or starting a new bean whose eight unit types are the current preference.
			if(getArguments().getString("selectedDate")!=null && !getArguments().getString("selectedDate").equalsIgnoreCase("")){
				measurement=mDataHandler.getAllMeasurementByDate(getArguments().getString("selectedDate"));
				count=getArguments().getInt("position",0);
				date=getArguments().getString("selectedDate");
			}else  {
				if(getArguments().getString("chooseDate")!=null){
					date = getArguments().getString("chooseDate");
				}
				if(mDataHandler.getMeasurementDataCount(date)>0){
					measurement=mDataHandler.getAllMeasurementByDate(date);
				}else{
					measurement = new Measurement();
					measurement.setWaistMType(chosenMeasure);
					measurement.setHipsMType(chosenMeasure);
					measurement.setLeftBicepMType(chosenMeasure);
					measurement.setRightBicepMType(chosenMeasure);
					measurement.setLeftThighMType(chosenMeasure);
					measurement.setRightThighMType(chosenMeasure);
					measurement.setChestMType(chosenMeasure);
					measurement.setNeckMType(chosenMeasure);
				}
			}
			// Beans whose flag is still 0 get their values rescaled once before display; see
			// updateScrollValue.
			if (measurement.getDidUserUpdated() == 0) {
				updateDataOfMeasurement();
			}
		}

		// Label first; restoring the ruler position is deferred below.
		setMeasureLayout(count);

		// Deferred by 500 ms so the ruler has been added and laid out before the scroll is set;
		// the isAdded and getView checks skip the restore if the fragment has gone meanwhile.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isAdded() && getView() != null) {
					setCompleteDataToBeanOnLeft(count);
				}
			}
		}, 500);
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
									int y, int oldx, int oldy) {
				// scrollX divided by spacing is the tick count; multiplying by 0.1, formatting
				// with one decimal and stripping the separator rounds it to a whole tick. With
				// spacing 20 and scrollX 345: 17.25 ticks, 1.725, "1.7", then 17. Both "." and ","
				// are removed because String.format uses the default locale's decimal separator.
				float value = scrollView.getScrollX();
				String scrollValueString = String.format("%.1f",
						((value / spacing) * 0.1f) / (spacingNum * 1d))
						.replace(".", AppConstant.EMPTY_STRING).replace(",",
								AppConstant.EMPTY_STRING);
				if (scrollValueString.contains(",")) {
					scrollValueString = scrollValueString.replaceAll(",", "\\.")
							.replaceAll("\\s+", ".");
				}

				scrollValue = Float.parseFloat(scrollValueString);
				setMeasurement(scrollValue);
			}

		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Below the last part: the label moves to the new part, the reading on screen is
				// stored into the part just left, and that store also scrolls the ruler to the new
				// part's saved value.
				if(count<7){

					count=count+1;
					setMeasureLayout(count);
					setCompleteDataToBeanOnRight((count-1));
					isFinish = false;
				}
				// At the last part with the guard still set: store the reading for index 7, mark
				// the bean as user-confirmed and persist it, updating when the date already has a
				// row or inserting otherwise. Online, the fragment pops only after the server call
				// succeeds; offline it pops right away.
				if(count==7 && isFinish){
					setCompleteDataToBeanOnRight((count));
					measurement.setDidUserUpdated(1);
					if(mDataHandler.getMeasurementDataCount(date)>0){
						mDataHandler.updateMeasurementData(measurement,
								getActivity());
						if(AppUtility.isConnectivityAvailable(getActivity())){
							addOrUpdateMeasurementData(measurement,"update");
						}else{
							if (isAdded() && getActivity() != null){
								if(popTwoFragment){
									((LandingScreen) getActivity()).popTwoFragments();
								} else {
									((LandingScreen) getActivity()).popOneFragments();
								}
							}
						}
					}else{
						// Keeps the ID returned by the insert so the server payload carries it.
						measurement.setMeasurementID(mDataHandler.insertMeasurementData(measurement));
						if(AppUtility.isConnectivityAvailable(getActivity())){
							addOrUpdateMeasurementData(measurement,"add");
						}else{

							if (isAdded() && getActivity() != null){
								if(popTwoFragment){
									((LandingScreen) getActivity()).popTwoFragments();
								} else {
									((LandingScreen) getActivity()).popOneFragments();
								}
							}
						}
					}
				}
				// Re-arms the guard so the next press at the last part saves.
				if(count==7){
					isFinish=true;
				}
			}

		});

	}

	//Operating left button
	public void clickOnLeftButton() {
		// Moves back one part and scrolls to that part's stored value without storing the current
		// reading; at part 0 the same two-press rule as Next applies and the second press pops
		// this fragment.
		if(count>0){
			count=count-1;
			setMeasureLayout(count);
			setCompleteDataToBeanOnLeft(count);
			isFinish=false;
		}
		if(count==0 && isFinish){
			if (getActivity() != null)
				((LandingScreen) getActivity()).popOneFragments();
		}
		if(count==0){
			isFinish=true;
		}
	}

	//Storing the data

	private void setCompleteDataToBeanOnRight(int num_count) {

		// Ensuring non-negative values
		int nonNegativeScrollX = makeValueNonNegative(scrollView.getScrollX());
		float nonNegativeScrollValue = makeValueNonNegative(scrollValue);

		// Stores the reading into part num_count with the current unit type, then scrolls to the
		// next part. The order is waist, right thigh, left thigh, hips, right bicep, left bicep,
		// chest, neck; index 7 only stores.
		measurement.setMeasureDate(date);

		String measType=PreferenceUtils.getMeasurementChoosed(getActivity());

		if(num_count==0){
			measurement.setWaistScroll(nonNegativeScrollX);
			measurement.setWaistValue(String.valueOf(nonNegativeScrollValue));
			measurement.setWaistMType(measType);

			// When the next part has no value yet, its stored scroll offset is parsed in its
			// place; getScrollFromValue then converts from that part's own unit type into the
			// current one.
			float chessValue=Float.parseFloat((measurement.getRightThighValue()!=null)? measurement.getRightThighValue()
					: ""+measurement.getRightThighScroll());
			scrollView.setScrollX(getScrollFromValue(chessValue,measType,measurement.getRightThighMType()));
		}
		else if(num_count==1){
			measurement.setRightThighScroll(nonNegativeScrollX);
			measurement.setRightThighValue(String.valueOf(nonNegativeScrollValue));
			measurement.setRightThighMType(measType);

			float neckValue=Float.parseFloat(measurement.getLeftThighValue()!=null? measurement.getLeftThighValue()
					: ""+ measurement.getLeftThighScroll());
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getLeftThighMType()));
		}else if(num_count == 2){
			measurement.setLeftThighScroll(nonNegativeScrollX);
			measurement.setLeftThighValue(String.valueOf(nonNegativeScrollValue));
			measurement.setLeftThighMType(measType);

			float neckValue=Float.parseFloat(measurement.getHipsValue()!=null? measurement.getHipsValue()
					: ""+ measurement.getHipsScroll());
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getHipsMType()));
		}else if(num_count == 3){
			measurement.setHipsScroll(nonNegativeScrollX);
			measurement.setHipsValue(String.valueOf(nonNegativeScrollValue));
			measurement.setHipsMType(measType);

			float rightBicepValue=Float.parseFloat(measurement.getRightBicepValue()!=null? measurement.getRightBicepValue()
					: ""+ measurement.getRightBicepScroll());
			scrollView.setScrollX(getScrollFromValue(rightBicepValue,measType,measurement.getRightBicepMType()));
		}else if(num_count == 4){
			measurement.setRightBicepScroll(nonNegativeScrollX);
			measurement.setRightBicepValue(String.valueOf(nonNegativeScrollValue));
			measurement.setRightBicepMType(measType);

			float neckValue=Float.parseFloat(measurement.getLeftBicepValue()!=null? measurement.getLeftBicepValue()
					: ""+ measurement.getLeftBicepScroll());
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getLeftBicepMType()));
		}else if(num_count == 5){
			measurement.setLeftBicepScroll(nonNegativeScrollX);
			measurement.setLeftBicepValue(String.valueOf(nonNegativeScrollValue));
			measurement.setLeftBicepMType(measType);

			float neckValue=Float.parseFloat(measurement.getChestValue()!=null? measurement.getChestValue()
					: ""+ measurement.getChestScroll());
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getChestMType()));
		}else if(num_count == 6){
			measurement.setChestScroll(nonNegativeScrollX);
			measurement.setChestValue(String.valueOf(nonNegativeScrollValue));
			measurement.setChestMType(measType);

			float neckValue=Float.parseFloat(measurement.getNeckValue()!=null? measurement.getNeckValue()
					: ""+ measurement.getNeckScroll());
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getNeckMType()));
		}else if(num_count == 7){
			measurement.setNeckScroll(nonNegativeScrollX);
			measurement.setNeckValue(String.valueOf(nonNegativeScrollValue));
			measurement.setNeckMType(measType);
		}
	}

	//Restoring the value
	private void setCompleteDataToBeanOnLeft(int num_count) {
		// Only moves the ruler: reads part num_count's stored value, or 0.0 when unset, converts
		// it for the current unit and scrolls there. The bean is not changed.
		String measType=PreferenceUtils.getMeasurementChoosed(getActivity());
		if(num_count==0){

			float chessValue=Float.parseFloat(measurement.getWaistValue()!=null? measurement.getWaistValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(chessValue,measType,measurement.getWaistMType()));

		}else if (num_count==1) {

			float neckValue=Float.parseFloat(measurement.getRightThighValue()!=null? measurement.getRightThighValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getRightThighMType()));


		}else if (num_count==2) {

			float neckValue=Float.parseFloat(measurement.getLeftThighValue()!=null? measurement.getLeftThighValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getLeftThighMType()));


		}else if (num_count==3) {

			float neckValue=Float.parseFloat(measurement.getHipsValue()!=null? measurement.getHipsValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getHipsMType()));


		}else if (num_count==4) {

			float neckValue=Float.parseFloat(measurement.getRightBicepValue()!=null? measurement.getRightBicepValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getRightBicepMType()));


		}else if (num_count==5) {

			float neckValue=Float.parseFloat(measurement.getLeftBicepValue()!=null? measurement.getLeftBicepValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getLeftBicepMType()));

		}else if (num_count==6) {

			float neckValue=Float.parseFloat(measurement.getChestValue()!=null? measurement.getChestValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getChestMType()));

		}else if (num_count==7) {

			float neckValue=Float.parseFloat(measurement.getNeckValue()!=null? measurement.getNeckValue()
					: "0.0");
			scrollView.setScrollX(getScrollFromValue(neckValue,measType,measurement.getNeckMType()));

		}
	}

	/**
	 * Shows the label for indexes 0 to 7; any other index leaves the label as it is. The parts
	 * array must hold at least eight names.
	 */
	private void setMeasureLayout(int num_count) {

		if(num_count==0){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==1){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==2){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==3){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==4){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==5){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==6){

			setStringPartBold(parts[num_count]);
		}
		if(num_count==7){

			setStringPartBold(parts[num_count]);
		}
	}


	private void setMeasurement(float scrollValue) {

		// In centimetre mode each tick is a tenth of a unit: 173 ticks shows "17" and "30". The
		// cast binds before the modulo, so the fraction is the last digit of the whole tick count.
		if(PreferenceUtils.getMeasurementChoosed(getActivity()).equalsIgnoreCase("2")){
			int integralPart = (int) scrollValue;
			int fractionalPart = (int) scrollValue%10;
			txtViewUnit.setText(getString(R.string.cm));
			num.setText(String.format("%02d", integralPart/10));
			txtViewFraction.setText(String.format("%02d", fractionalPart*10));
			txtViewFraction.setVisibility(View.VISIBLE);
			fractionLayout.setVisibility(View.GONE);
		}else {
            txtViewUnit.setText(getString(R.string.in));
			// Whole inches are ticks divided by AppConstant.SUB_COUNT; a non-zero remainder is
			// shown in the separate count-part layout instead of the fraction text.
			int scroll = (int) scrollValue;
			num.setText(String.format("%02d",(scroll/AppConstant.SUB_COUNT)));
			if(scrollValue%AppConstant.SUB_COUNT==0){

				txtViewFraction.setVisibility(View.VISIBLE);
				fractionLayout.setVisibility(View.GONE);
			}else {

				txtViewCountPart.setText(String.format("%02d", (int) (scroll%AppConstant.SUB_COUNT)));
				txtViewFraction.setVisibility(View.GONE);
				fractionLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Builds prefix, separator and part name, then bolds from just past the separator to the end;
	 * the +1 offsets line up only with a one-character separator.
	 */
	private void setStringPartBold(String partName) {
		String textStart= getString(R.string.measure_your_);
		SpannableStringBuilder finalText = new SpannableStringBuilder(textStart+ AppConstant.SPACE +partName);
		finalText.setSpan(new StyleSpan(Typeface.BOLD), textStart.length() + 1, textStart.length() + partName.length()+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		txtViewMeasure.setText(finalText);
	}

	/**
	 * Non-zero once the bean has been saved with the flag set, as the Next button does on
	 * finishing.
	 */
	private boolean didUserUpdatedHisMeasurement(){
		return measurement.getDidUserUpdated() !=0;
	}

	/**
	 * For unconfirmed beans whose waist type is "1", rescales a reading from 12 ticks per unit to
	 * 16. For 30, the remainder 6 gives 6/12*16 = 8 and the whole part (30-6)/12 = 2 gives 32, so
	 * 40; a multiple of 12 such as 24 goes straight to 32. The waist type decides for all parts;
	 * otherwise the value passes unchanged.
	 */
	private float updateScrollValue(float updatedValue) {
		if(didUserUpdatedHisMeasurement()){
			return updatedValue;
		}else if(measurement.getWaistMType().equals("1")){
			float updatedIntegerSide;
			float updatedFloatSide;
			if (updatedValue%12 == 0){
				return ((updatedValue/12)*16);
			}else {
				updatedFloatSide = (updatedValue%12)/12;
				updatedFloatSide = updatedFloatSide*16;
				updatedIntegerSide = (updatedValue - (updatedValue%12))/12;
				updatedIntegerSide = updatedIntegerSide*16;
				return updatedIntegerSide+updatedFloatSide;
			}
		}else {
			return updatedValue;
		}
	}
	/**
	 * Rewrites all eight values through updateScrollValue in order. A null or unparsable value
	 * throws and is caught, so parts after it keep their old values while earlier ones stay
	 * converted.
	 */
	private void updateDataOfMeasurement() {
		try{
			measurement.setWaistValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getWaistValue()))));
			measurement.setRightThighValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getRightThighValue()))));
			measurement.setLeftThighValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getLeftThighValue()))));
			measurement.setHipsValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getHipsValue()))));
			measurement.setRightBicepValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getRightBicepValue()))));
			measurement.setLeftBicepValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getLeftBicepValue()))));
			measurement.setChestValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getChestValue()))));
			measurement.setNeckValue(String.valueOf(updateScrollValue(Float.parseFloat(measurement.getNeckValue()))));
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * measType is the current preference and measureType the unit the reading was stored in. Each
	 * of the four pairings rebuilds a decimal length, converts it at 2.54 cm per inch when the
	 * units differ, then multiplies by spacing and the ticks per unit of the current ruler. Any
	 * other pairing, or an exception, yields 0, which puts the ruler at its start.
	 */
	private int getScrollFromValue(float value, String measType, String measureType) {
		float finalValue = 0.0f;

		try {
			if (measureType.equalsIgnoreCase("1")&&measType.equalsIgnoreCase("2")) {
				// Inches are rebuilt as whole ticks divided by SUB_COUNT plus the remainder as
				// two-digit hundredths; after conversion the cm ruler uses 10 ticks per cm.
				float currentWeight = Float.parseFloat(String.format("%02d", (int)(value/AppConstant.SUB_COUNT))+"."+String.format("%02d", Math.round(((value % AppConstant.SUB_COUNT) / AppConstant.SUB_COUNT) * 100)));
				float inToCm = (float) (currentWeight * 2.54);
				finalValue = inToCm * spacing * 10;
			} else if (measureType.equalsIgnoreCase("2")&&measType.equalsIgnoreCase("1")) {
				// 173 stored centimetre ticks become "17.30", so 17.3 cm, then 17.3 / 2.54 ≈ 6.81
				// inches, times spacing and SUB_COUNT_FLOAT.
				int integralPart = (int) (value / 10);
				int fractionalPart = (int) value % 10 * 10;
				String concatenatedValue = String.format("%02d", integralPart) + "." + String.format("%02d", fractionalPart);
				float result = Float.parseFloat(concatenatedValue);
				float cmToInches = (float) (result / 2.54);
				finalValue = cmToInches * spacing * AppConstant.SUB_COUNT_FLOAT;
			} else if (measureType.equalsIgnoreCase("1")&&measType.equalsIgnoreCase("1")) {
				float currentWeight = Float.parseFloat(String.format("%02d", (int)(value/AppConstant.SUB_COUNT))+"."+String.format("%02d", Math.round(((value % AppConstant.SUB_COUNT) / AppConstant.SUB_COUNT) * 100)));
				finalValue = currentWeight * spacing * AppConstant.SUB_COUNT_FLOAT;
			} else if (measureType.equalsIgnoreCase("2")&&measType.equalsIgnoreCase("2")) {
				// With spacing 20, 173 becomes 17.3 * 20 * 10 = 3460 px; the scroll listener reads
				// 3460 back as 173, so the round trip returns the same reading.
				int integralPart = (int) (value / 10);
				int fractionalPart = (int) value % 10;
				String concatenatedValue = String.format("%02d", integralPart) + "." + String.format("%02d", fractionalPart*10);
				float result = Float.parseFloat(concatenatedValue);
				finalValue = result * spacing * 10;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Truncated, not rounded, to whole pixels.
		return (int) finalValue;
	}

	/**
	 * Sends the bean to the add or update endpoint chosen by type. Every *_measure_type field
	 * carries the current preference, not the type stored per part.
	 */
	private void addOrUpdateMeasurementData(final Measurement measurement, final String type) {
		String measurType=PreferenceUtils.getMeasurementChoosed(getActivity());
		JSONObject jsonObject=null;
		try {
			jsonObject=new JSONObject();
			jsonObject.put("measurement_id",measurement.getMeasurementID());
			jsonObject.put("measurement_date", measurement.getMeasureDate());
			jsonObject.put("waist_scroll",measurement.getWaistScroll());
			jsonObject.put("waist_value",measurement.getWaistValue());
			jsonObject.put("waist_measure_type",measurType);

			jsonObject.put("right_thigh_scroll",measurement.getRightThighScroll());
			jsonObject.put("right_thigh_value",measurement.getRightThighValue());
			jsonObject.put("right_thigh_measure_type",measurType);

			jsonObject.put("left_thigh_scroll",measurement.getLeftThighScroll());
			jsonObject.put("left_thigh_value",measurement.getLeftThighValue());
			jsonObject.put("left_thigh_measure_type",measurType);

			jsonObject.put("hips_scroll",measurement.getHipsScroll());
			jsonObject.put("hips_value",measurement.getHipsValue());
			jsonObject.put("hips_measure_type",measurType);

			jsonObject.put("right_bicep_scroll",measurement.getRightBicepScroll());
			jsonObject.put("right_bicep_value",measurement.getRightBicepValue());
			jsonObject.put("right_bicep_measure_type",measurType);

			jsonObject.put("left_bicep_scroll",measurement.getLeftBicepScroll());
			jsonObject.put("left_bicep_value",measurement.getLeftBicepValue());
			jsonObject.put("left_bicep_measure_type",measurType);

			jsonObject.put("chest_scroll",measurement.getChestScroll());
			jsonObject.put("chest_value",measurement.getChestValue());
			jsonObject.put("chest_measure_type",measurType);

			jsonObject.put("neck_scroll",measurement.getNeckScroll());
			jsonObject.put("neck_value",measurement.getNeckValue());
			jsonObject.put("neck_measure_type",measurType);
			jsonObject.put("user_updated_measurement",String.valueOf(measurement.getDidUserUpdated()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Progress is shown while the request runs, using the activity as context.
		RequestObject request = new RequestObject();
		JSONObject jsonObjectParams =null;
		try {
			jsonObjectParams= new JSONObject();
			jsonObjectParams.put("user_id",PreferenceUtils.getUserID(getActivity()));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		request.setJsonParams(jsonObjectParams);
		request.set_context(getActivity());
		request.set_progressVisibility(true);
		request.set_url(type.equalsIgnoreCase("add")?AppConstant.ADD_MEASUREMENT_TO_SERVER_URL:AppConstant.UPDATE_MEASUREMENT_TO_SERVER_URL);
		request.setJsonParams(jsonObject);
		// Success pops one or two fragments as the offline path does; on failure the screen stays
		// open.
		request.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String data) {
				if (isAdded() && getActivity() != null){
					if(popTwoFragment){
						((LandingScreen) getActivity()).popTwoFragments();
					} else {
						((LandingScreen) getActivity()).popOneFragments();
					}
				}


			}

			@Override
			public void onWebServiceFailure(String data) {

			}
		});

		WebRequest webRequest = new WebRequest(request);
		webRequest.sendRequestForDataTransferToServer();

	}

	/**
	 * Clamps negatives to zero; both overloads are applied to the offset and the reading before
	 * they are stored.
	 */
	private int makeValueNonNegative(int value) {
		return Math.max(value, 0);
	}

	private float makeValueNonNegative(float value) {
		return Math.max(value, 0.0f);
	}
}
