/*
 * Shows and edits the user's weight-goal settings, then saves them to the server and to local
 * storage. The starting weight comes from the database and the goal weight from preferences, both
 * held in pounds, and both are shown in kilograms when the metric choice is "2". The user types
 * the goal weight on a twelve-key grid, picks an animate option on a wheel, sets a
 * percent-complete toggle, and opens a split screen whose result comes back through
 * onActivityResult. Fields such as the milestone number, align-round number and milestone list
 * carry these edits from onActivityResult and onClick to the save request. When the server accepts
 * the save, the stored settings, target weight and milestone table are replaced and the fragment
 * is popped.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.MileStoneSplitActivity;
import com.syrerio.view.adapter.CustomGrid;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.modals.WeightSettingBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own views and selections on the animate wheel. The two visibility flags
 * record which slide-up panel is open, so that any click can close that panel first.
 */
public class WeightSettingsFragment extends Fragment implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

	/**
	 * Inflated only once and then reused, so edits that are not saved stay on screen when the
	 * fragment's view is created again.
	 */
	private View view;
	private TextView startWeightTextView;
	private TextView goalWeightTextView;
	private TextView splitSegmentsTextView;
	private TextView animateSelectTextView;
	private ToggleButton toggleButtonPercentage;
	private TextView saveChangesButton;
	private LinearLayout animateLayout;
	private RelativeLayout mileStoneSpiltLL;

	private WheelPicker pickerAnimateWheel;
	private RelativeLayout pickerLayoutForAnimateChange;
	private ImageView imgViewAnimateCrossBtn, imgViewAnimateTickBtn;
	/**
	 * Holds the raw wheel text, not the label shown to the user; it is cleared each time the
	 * animate picker opens.
	 */
	private String mAnimateOptionSelectedStr = "";
	private ArrayList<String> animateArrayList;
	private boolean isPickerAnimateVisible;


	LinearLayout editStartingWeightLayout;
	LinearLayout editGoalWeightLayout;

	/**
	 * True while the keypad panel is on screen; only the two open and close paths change it.
	 */
	private boolean NumberPickerVisible;
	private ImageView imgViewWeightCrossBtn, imgViewWeightTickBtn;
	/**
	 * Characters typed on the keypad, one entry per key press; a new empty list is made each time
	 * the goal weight row is tapped.
	 */
	private ArrayList<String> myDecimalArrayList;
	private GridView gridViewKeyboard;

	private RelativeLayout numberPickerLayoutOpen;

	private Context mContext;
	/**
	 * "2" means weights are shown in kilograms; any other value shows pounds, and "1" is used when
	 * the preference is empty.
	 */
	private String choosedMetric;
	private DatabaseHandler mDataHandler;
	/**
	 * Loaded from the database, replaced by the split screen's result, and sent back with the save
	 * request.
	 */
	private String milestone_numStr, align_round_numStr;
	private WeightSettingBean weightSettingBean;
	/**
	 * Milestone weights returned by the split screen; empty until such a result arrives, and null
	 * if the result had no such extra.
	 */
	private ArrayList<String> weightsMilestoneArrayList= new ArrayList<>();
	/**
	 * "1" when the percent-complete toggle is on and "0" when it is off; sent as-is in the save
	 * request.
	 */
	private String percentcompleteOptionStr = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> WeightSettingsFragment IS OPENED");
		// A view can have only one parent, so a reused view is detached from its old container
		// before it is returned; otherwise adding it again would throw.
		if (view == null) {
			view = inflater.inflate(R.layout.weight_settings, container, false);
			initView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	private void initView(View view2) {

		// The host activity; the save callback later casts it to LandingScreen to pop this
		// fragment.
		mContext = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		startWeightTextView = (TextView) view2.findViewById(R.id.startWeightTextView);
		goalWeightTextView = (TextView) view2.findViewById(R.id.goalWeightTextView);
		splitSegmentsTextView = (TextView) view2.findViewById(R.id.splitSegmentsTextView);
		animateSelectTextView = (TextView) view2.findViewById(R.id.newProgressTextView);
		toggleButtonPercentage = (ToggleButton)  view2.findViewById(R.id.toggleButtonPercentage);
		saveChangesButton = (TextView) view2.findViewById(R.id.txtViewSubmitBtn);
		animateLayout = (LinearLayout) view.findViewById(R.id.animateLayout);
		mileStoneSpiltLL = (RelativeLayout) view.findViewById(R.id.mileStoneSpiltLL);

		pickerAnimateWheel = (WheelPicker) view.findViewById(R.id.main_wheel_animate_center);
		pickerLayoutForAnimateChange = (RelativeLayout) view.findViewById(R.id.pickerLayoutForAnimateOptions);
		imgViewAnimateCrossBtn = (ImageView) view.findViewById(R.id.imgViewAnimateCrossBtn);
		imgViewAnimateTickBtn = (ImageView) view.findViewById(R.id.imgViewAnimateTickBtn);


		editStartingWeightLayout = (LinearLayout) view.findViewById(R.id.editStartingWeightLayout);
		editGoalWeightLayout = (LinearLayout) view.findViewById(R.id.editGoalWeightLayout);
		imgViewWeightCrossBtn = (ImageView) view.findViewById(R.id.imgViewWeightCrossBtn);
		imgViewWeightTickBtn = (ImageView) view.findViewById(R.id.imgViewWeightTick);
		gridViewKeyboard = (GridView) view.findViewById(R.id.gridViewKeyboard);
		numberPickerLayoutOpen=(RelativeLayout) view.findViewById(R.id.numberPickerLayoutOpen);

		imgViewWeightCrossBtn.setOnClickListener(this);
		imgViewWeightTickBtn.setOnClickListener(this);
		animateLayout.setOnClickListener(this);
		mileStoneSpiltLL.setOnClickListener(this);
		saveChangesButton.setOnClickListener(this);
		imgViewAnimateCrossBtn.setOnClickListener(this);
		imgViewAnimateTickBtn.setOnClickListener(this);
		pickerAnimateWheel.setOnItemSelectedListener(this);
		toggleButtonPercentage.setOnClickListener(this);

		editGoalWeightLayout.setOnClickListener(this);
		editStartingWeightLayout.setOnClickListener(this);


		String measruementSystem = PreferenceUtils.getMeasurementChoosed(mContext);
		if (measruementSystem.equalsIgnoreCase("")) {
			choosedMetric = "1";
		} else {
			choosedMetric = measruementSystem;
		}
		// Keys in grid order: index 9 is the decimal point and index 11 is the clear key that the
		// click handler checks by position.
		final String[] numbers = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", getString(R.string.clear) };

		CustomGrid grid = new CustomGrid(getActivity(), numbers);
		gridViewKeyboard.setAdapter(grid);
		// Both loaders read choosedMetric, so they must run after it is set above.
		setWeightValues();
		setOtherValueFromDB();
		gridViewKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// the last key clears the last entered character
				if (position == 11) {
					// Clearing an empty entry removes nothing but still redraws the text; for
					// example "72.5" becomes "72." and then "72".
					if (myDecimalArrayList.size() > 0) {
						myDecimalArrayList.remove(myDecimalArrayList.size() - 1);
					}
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < myDecimalArrayList.size(); i++) {
						builder.append(myDecimalArrayList.get(i));
					}
					if (choosedMetric.equalsIgnoreCase("2")) {
						goalWeightTextView.setText(builder + AppConstant.SPACE + getString(R.string.kgs));
					}
					else
					{
						goalWeightTextView.setText(builder + AppConstant.SPACE + getString(R.string.lbs_));
					}
				} else {
					// Entry is capped at six characters, and later presses are ignored. The unit
					// is always appended after a space, so the save and tick paths recover the
					// number with split(" ")[0]; for example keys 1, 8, 0 show "180" followed by
					// the pounds label.
					if (myDecimalArrayList.size() < 6)
						myDecimalArrayList.add(numbers[position]);
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < myDecimalArrayList.size(); i++) {
						builder.append(myDecimalArrayList.get(i));
					}

					if (choosedMetric.equalsIgnoreCase("2")) {
						goalWeightTextView.setText(builder + AppConstant.SPACE + getString(R.string.kgs));
					}
					else
					{
						goalWeightTextView.setText(builder + AppConstant.SPACE + getString(R.string.lbs));
					}
				}
			}
		});
	}

	private void setOtherValueFromDB() {
		weightSettingBean = mDataHandler.getWeightSettingData();
		align_round_numStr = weightSettingBean.getAlignRoundNum();
		milestone_numStr = weightSettingBean.getMileStoneNumber();
		mAnimateOptionSelectedStr= weightSettingBean.getAnimateOption();
		percentcompleteOptionStr = weightSettingBean.getPercentComplete();
		String splitGoalType = weightSettingBean.getSplitGoalType();
		// A missing, empty or literal "null" split type falls back to the ten-equal-segments
		// label.
		if(TextUtils.isEmpty(splitGoalType) || splitGoalType.equalsIgnoreCase("null")){
			splitGoalType=getString(R.string.ten_equally_sized_segments);
		}
		// "Don't split" and "equally" labels are shown as stored. Any other value must have at
		// least three space-separated tokens: the first and third are kept and the unit word is
		// replaced by the current unit, so a pounds label becomes a kilograms label in metric
		// mode.
		if (splitGoalType.contains(getString(R.string.dont_split)) || splitGoalType.contains(getString(R.string.equally))) {
			splitSegmentsTextView.setText(splitGoalType);
		} else {
			String dataArr[] = splitGoalType.split(" ");
			if (choosedMetric.equalsIgnoreCase("2")) {
				splitSegmentsTextView.setText(dataArr[0] + AppConstant.SPACE + getString(R.string.kgs) + AppConstant.SPACE + dataArr[2]);
			}
			else
			{
				splitSegmentsTextView.setText(dataArr[0] + AppConstant.SPACE + getString(R.string.lbs) + AppConstant.SPACE + dataArr[2]);
			}

		}
		animateSelectTextView.setText(mAnimateOptionSelectedStr);
		// Only "1" checks the toggle and any other text unchecks it, but an empty value checks it.
		if(!TextUtils.isEmpty(percentcompleteOptionStr)){
			toggleButtonPercentage.setChecked(percentcompleteOptionStr.equalsIgnoreCase("1")?true:false);
		}else{
			toggleButtonPercentage.setChecked(true);	
		}

	}

	@Override
	public void onClick(View v) {

		// Any click first closes whatever panel is open. Tapping the goal row again therefore
		// closes the keypad and reopens it with the open animation.
		if(isPickerAnimateVisible){
			closeAnimateWheelPicker();
		}

		if(NumberPickerVisible)
		{
			closeNumberWheelPicker();
		}

		if (v == editStartingWeightLayout) {
			// The starting weight cannot be edited here; tapping it only shows an explanatory
			// dialog.
			AppUtility.showDoalogPopUp(mContext, getString(R.string.bari_uses));
		} else if (v == editGoalWeightLayout) {

			numberPickerLayoutOpen.setVisibility(View.VISIBLE);
			// Typing restarts from empty, although the text view keeps the old value until the
			// first key press.
			myDecimalArrayList = new ArrayList<String>();

			if (!NumberPickerVisible) {
				Animation animOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
				numberPickerLayoutOpen.startAnimation(animOpen);
			}
			NumberPickerVisible = true;

		} else if (v == imgViewWeightCrossBtn) {
			if(NumberPickerVisible){
				closeNumberWheelPicker();
			}

		} else if (v == imgViewWeightTickBtn) {
			if(NumberPickerVisible){
				closeNumberWheelPicker();
			}
			// Takes the number before the unit suffix.
			String strTemp = goalWeightTextView.getText().toString().split(" ")[0];

			// An empty value, a lone dot or an unparsable value hands off to resetTargetWeight,
			// which changes the text only when no target weight is stored.
			if (TextUtils.isEmpty(strTemp) || strTemp.equalsIgnoreCase(".") || checkValueOtherThanFloat(strTemp)) {
				resetTargetWeight();
			}
		} else if (v == mileStoneSpiltLL) {
			// Request code 190 is the one that onActivityResult matches. The current split label
			// is passed under both extras.
			Intent intent = new Intent(mContext, MileStoneSplitActivity.class);
			intent.putExtra("split_type", splitSegmentsTextView.getText().toString());
			intent.putExtra("milestoneSegment", splitSegmentsTextView.getText().toString());
			startActivityForResult(intent, 190);
			getActivity().overridePendingTransition(R.anim.settings_bottom_up, R.anim.stay_anim);

		} else if (v == animateLayout) {

			openAnimatePicker();

		} else if (v == imgViewAnimateTickBtn) {
			if(isPickerAnimateVisible){
				closeAnimateWheelPicker();
			}

			// onItemSelected already updates the label while the wheel scrolls. If the user
			// confirms without scrolling, the selection is still empty after openAnimatePicker, so
			// the first option is used.
			if(TextUtils.isEmpty(mAnimateOptionSelectedStr) && animateArrayList!=null && animateArrayList.size()>0){
				mAnimateOptionSelectedStr=animateArrayList.get(0);
			}
			setAnimateSelectedValue(mAnimateOptionSelectedStr);

		} else if (v == imgViewAnimateCrossBtn) {
			if(isPickerAnimateVisible){
				closeAnimateWheelPicker();
			}
		}

		else if (v == saveChangesButton) {


			String strTemp = goalWeightTextView.getText().toString().split(" ")[0];
			// Commas are turned into dots so that text entered in a comma-decimal locale parses as
			// a float.
			if(strTemp.contains(",")){
				strTemp = strTemp.replaceAll(",",".").replaceAll("\\s+", ".");
			}
			// Rejects an empty or non-numeric goal weight with a dialog and sends nothing.
			if (TextUtils.isEmpty(strTemp) || checkValueOtherThanFloat(strTemp)) {
				AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_goal_weight));
				return;
			}
			else{

				// goal weight is always sent to the server in pounds
				if(choosedMetric.equalsIgnoreCase("2")){
					// The server takes pounds, so kilograms are multiplied by 2.20462 and kept to
					// at most two decimals: "80" becomes 176.3696 and then "176.37".
					DecimalFormat twoDec = new DecimalFormat("##.##");
					double weghtValue = Float.parseFloat(strTemp)*2.20462;
					strTemp = twoDec.format(weghtValue);
				}

				// A new bean replaces the one loaded from the database. Its fields come from the
				// current labels and fields, while the target weight is passed to the request
				// separately.
				weightSettingBean= new WeightSettingBean();
				weightSettingBean.setModifiedDate(AppUtility.getSimpleDateFormat(0));
				weightSettingBean.setSplitGoalType(splitSegmentsTextView.getText().toString());
				weightSettingBean.setMileStoneNumber(milestone_numStr);
				weightSettingBean.setAlignRoundNum(align_round_numStr);
				weightSettingBean.setAnimateOption(animateSelectTextView.getText().toString());
				weightSettingBean.setPercentComplete(percentcompleteOptionStr);
				// DecimalFormat follows the default locale and may write a comma, so the converted
				// value is normalised again.
				if(strTemp.contains(",")){
					strTemp = strTemp.replaceAll(",", ".").replaceAll("\\s+", ".");
				}
				// Without connectivity nothing is sent or stored, and only a dialog is shown.
				if (AppUtility.isConnectivityAvailable(mContext)) {
					sendWeightSettingsRequestToServer(strTemp);
				} else {
					AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
				}
			}

		}else if (v ==toggleButtonPercentage) {

			// The toggle has already changed its checked state when this click arrives, so
			// isChecked gives the new value.
			if(toggleButtonPercentage.isChecked()){
				percentcompleteOptionStr="1";
			}else{
				percentcompleteOptionStr="0";
			}
		}

	}

	/**
	 * Returns true when the text is not a plain number: it contains an uppercase N or A, a slash,
	 * "null" or a double dot, it is a lone dot, or NumberUtils.isParsable rejects it. For example
	 * "72.5" passes and "72..5" is rejected.
	 */
	private boolean checkValueOtherThanFloat(String strTemp) {
		if (strTemp.contains("N")||strTemp.contains("/")||strTemp.equalsIgnoreCase(".")||strTemp.contains("A") || strTemp.contains("null")||strTemp.contains("..")||!NumberUtils.isParsable(strTemp)) {
			return true;
		}
		return false;
	}


	private void closeNumberWheelPicker() {
		Animation animOpen = AnimationUtils.loadAnimation(
				getActivity(), R.anim.serving_picker_close);
		numberPickerLayoutOpen.startAnimation(animOpen);
		// The view is set to GONE right after the close animation starts; the flag is cleared so
		// later clicks treat the keypad as closed.
		numberPickerLayoutOpen.setVisibility(View.GONE);
		NumberPickerVisible = false;

	}

	private void closeAnimateWheelPicker() {
		Animation animOpen = AnimationUtils.loadAnimation(
				getActivity(), R.anim.serving_picker_close);
		pickerLayoutForAnimateChange.startAnimation(animOpen);
		pickerLayoutForAnimateChange.setVisibility(View.GONE);
		isPickerAnimateVisible = false;
	}

	private void openAnimatePicker() {

		// The three options in fixed order; the wheel starts at position 0, the never-animate
		// option.
		String[] animateArray = {getString(R.string.never_animate),getString(R.string.on_launch),getString(R.string.when_i_record)};
		// Clearing the selection lets the tick handler tell that no item was picked after opening.
		mAnimateOptionSelectedStr="";
		animateArrayList= new ArrayList<String>(Arrays.asList(animateArray));

		pickerAnimateWheel.setData(animateArrayList);
		pickerAnimateWheel.setSelectedItemPosition(0);

		if(!isPickerAnimateVisible){
			Animation animOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.serving_picker_open);
			pickerLayoutForAnimateChange.startAnimation(animOpen);
		}

		pickerLayoutForAnimateChange.setVisibility(View.VISIBLE);
		isPickerAnimateVisible=true;
	}

	@Override
	public void onItemSelected(WheelPicker parentView, Object selectedItemView, int position) {

		// Reacts only to the animate wheel, matched by its view id.
		if (parentView.getId() == R.id.main_wheel_animate_center) {
			mAnimateOptionSelectedStr  = String.valueOf(selectedItemView);
			setAnimateSelectedValue(mAnimateOptionSelectedStr);
		}

	}
	/**
	 * Maps wheel text to the shorter label shown in the row; for example the on-launch option
	 * shows "always". Any unmatched text, including an already-mapped label, also shows "always".
	 */
	private void setAnimateSelectedValue(String animateString) {

		if(animateString.equalsIgnoreCase(getString(R.string.never_animate))){
			animateSelectTextView.setText(getString(R.string.never));
		}
		else if(animateString.equalsIgnoreCase(getString(R.string.on_launch))){
			animateSelectTextView.setText(getString(R.string.always));
		}
		else if(animateString.equalsIgnoreCase(getString(R.string.when_i_record))){
			animateSelectTextView.setText(getString(R.string.new_trend_updates));
		}
		else{
			animateSelectTextView.setText(getString(R.string.always));
		}
	}


	/**
	 * Does nothing when a target weight is stored. With none stored it shows zero in the current
	 * unit, since 0 / 2.20462 formats as "0" in kilograms.
	 */
	private void resetTargetWeight() {
		String targetweightstr = PreferenceUtils.getUserTargetWeight(mContext);
		
		if (TextUtils.isEmpty(targetweightstr) || targetweightstr.equalsIgnoreCase("null")) {
			targetweightstr = "0";
		} else {
			return;
		}

		if (choosedMetric.equalsIgnoreCase("2")) {
			DecimalFormat twoDec = new DecimalFormat("##.##");
			if(targetweightstr.contains(",")){
				targetweightstr = targetweightstr.replaceAll(",",".").replaceAll("\\s+", ".");
			}
			Float weghtValue = (float) (Float.valueOf(Float.parseFloat(targetweightstr)) / 2.20462);
			goalWeightTextView.setText(twoDec.format(weghtValue) + " KGS");
		}
		else
		{
			goalWeightTextView.setText("0" + " LBS");
		}

	}

	/**
	 * Both weights are stored in pounds. In kilogram mode each is divided by 2.20462 and formatted
	 * with at most two decimals, so 176.37 becomes "80". The starting date is added in parentheses
	 * and is left empty when missing or unparsable.
	 */
	private void setWeightValues() {

		String targetweightstr = PreferenceUtils.getUserTargetWeight(mContext);
		WeightNewBean weightNewBean=mDataHandler.getWeightStartingData();
		String stratingWeightValue=weightNewBean.getWeightValue();

		if (TextUtils.isEmpty(stratingWeightValue) || stratingWeightValue.equalsIgnoreCase("null")) {
			stratingWeightValue = "0";
		}

		if (TextUtils.isEmpty(targetweightstr) || targetweightstr.equalsIgnoreCase("null")) {
			targetweightstr = "0";
		}
		String strWeightDate="";
		if(weightNewBean.getWeightDate()!=null){
			strWeightDate= pickerToDisplayFormat(weightNewBean.getWeightDate());
		}
		if (choosedMetric.equalsIgnoreCase("2")) {

			if(stratingWeightValue.contains(",")){
				stratingWeightValue = stratingWeightValue.replaceAll(",",".").replaceAll("\\s+", ".");
			}
			// Commas were normalised just above because Float.parseFloat accepts only a dot as the
			// decimal separator.
			Float weghtValue = (float) (Float.valueOf(Float.parseFloat(stratingWeightValue)) / 2.20462);
			DecimalFormat twoDec = new DecimalFormat("##.##");
			startWeightTextView.setText(twoDec.format(weghtValue)+ " KGS ("+strWeightDate+")");

			if(targetweightstr.contains(",")){
				targetweightstr = targetweightstr.replaceAll(",",".").replaceAll("\\s+", ".");
			}
			Float targetweghtValue = (float) (Float.valueOf(Float.parseFloat(targetweightstr)) / 2.20462);
			goalWeightTextView.setText(twoDec.format(targetweghtValue) + " KGS");
		}
		else
		{

			startWeightTextView.setText(stratingWeightValue+ " LBS ("+strWeightDate+")");
			goalWeightTextView.setText(targetweightstr + " LBS");
		}



	}


	/**
	 * Builds the save request from the bean and the converted target weight. A JSONException is
	 * only logged, and the request is still sent with the keys already put.
	 */
	private void sendWeightSettingsRequestToServer(final String TartgetWeight) {

		JSONObject json= new JSONObject();

		try {
			json.put("user_id", PreferenceUtils.getUserID(mContext));
			json.put("modified_date", weightSettingBean.getModifiedDate());
			json.put("target_weight", TartgetWeight);
			json.put("split_goal_type", weightSettingBean.getSplitGoalType());
			json.put("milestone_numbers", weightSettingBean.getMileStoneNumber());
			json.put("align_round_num", weightSettingBean.getAlignRoundNum());
			json.put("animate_option", weightSettingBean.getAnimateOption());
			json.put("percent_complete_option", weightSettingBean.getPercentComplete());

		} catch (JSONException e) {
			e.printStackTrace();
		}



		RequestObject object = new RequestObject();
		object.set_context(getActivity());
		object.set_progressVisibility(true);
		object.set_url(AppConstant.weightSettingSaveURL);
		object.setJsonParams(json);
		object.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String _webResponse) {

				// Runs in this order: the settings table is replaced, then the split screen's
				// milestones are written, then the target weight is stored. The target weight must
				// be stored before setMileStoneValuesInMileStoneTable, because that method reads
				// it from preferences and may rebuild the milestone table again.
				mDataHandler.deleteWeightSettingTable();
				mDataHandler.insertWeightSettingData(weightSettingBean);
				// The whole milestone table is replaced only when the split screen returned a
				// list.
				if(weightsMilestoneArrayList!=null && weightsMilestoneArrayList.size()>0){
					mDataHandler.deleteWeightMilestonesTable();
					mDataHandler.insertWeightMileStoneData(weightsMilestoneArrayList,false);
				}
				PreferenceUtils.setUserTargetWeight(mContext, TartgetWeight);
				setMileStoneValuesInMileStoneTable(weightSettingBean.getSplitGoalType(),weightSettingBean.getMileStoneNumber(),weightSettingBean.getAlignRoundNum());
				// The response can arrive after the fragment has been removed, so the pop runs
				// only while it is still attached.
				if (WeightSettingsFragment.this.isAdded() && WeightSettingsFragment.this.getActivity() != null) {
					((LandingScreen) mContext).popOneFragments();
				}
			}

			// On failure nothing is stored and the fragment stays open.
			@Override
			public void onWebServiceFailure(String _webResponse) {

			}
		});
		WebRequest mWebRequest = new WebRequest(object);
		mWebRequest.sendRequestToServer();

	}


	/**
	 * Converts a stored yyyy-MM-dd date into a "MMM dd, yyyy" label; a date that fails to parse
	 * gives an empty string.
	 */
	private String pickerToDisplayFormat(String dateStr) {

		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");

		Date dateObj;
		try {
			dateObj = curFormater.parse(dateStr);

			System.out.println("Old Format :   " + curFormater.format(dateObj));
			System.out.println("New Format :   " + postFormater.format(dateObj));
			return postFormater.format(dateObj);

		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only an OK result from the split screen started with request code 190.
		if (requestCode == 190 && resultCode == Activity.RESULT_OK) {

			if (data != null) {

				String split_goal_type=data.getStringExtra("split_goal_type");
				milestone_numStr = data.getStringExtra("milestone_num");
				align_round_numStr = data.getStringExtra("align_round_num");

				// The label depends on the split type. A "don't split" result is shown as-is. An
				// "equally" result with a count shows that count with the equal-segments suffix.
				// Anything else shows the align-round number with the per-unit segment suffix.
				if (split_goal_type.contains(getString(R.string.dont_split))) {

					splitSegmentsTextView.setText(split_goal_type);
				}

				else if (!TextUtils.isEmpty(milestone_numStr) && split_goal_type.contains(getString(R.string.equally))) {
					splitSegmentsTextView.setText(milestone_numStr + AppConstant.SPACE + getString(R.string.equally_sized_seg_));
				}
				else {
					if (choosedMetric.equalsIgnoreCase("2")) {
						splitSegmentsTextView.setText(align_round_numStr + AppConstant.SPACE+ getString(R.string.kgs_seg));
					}
					else
					{
						splitSegmentsTextView.setText(align_round_numStr + AppConstant.SPACE+ getString(R.string.lbs_seg));
					}
				}
				
				// Replaces the milestone list that the save callback writes to the database. If
				// the extra is absent this becomes null, which that callback checks.
				weightsMilestoneArrayList= (ArrayList<String>) data.getSerializableExtra("milestoneWeightArray");
				


			}
		}
		
	}

	/**
	 * Rebuilds the milestone list in pounds from the stored starting and target weights and
	 * replaces the milestone table. Nothing is written when either weight is missing or
	 * non-numeric, or when the start is not above the goal.
	 */
	private void setMileStoneValuesInMileStoneTable(String splitGoalType, String milestoneNum, String align_round_num) {
		
		if(TextUtils.isEmpty(splitGoalType) || splitGoalType==null){
			return;
		}

		
		ArrayList<String> mileStoneTrackingArrList=new ArrayList<>();
		String targetweightstr = PreferenceUtils.getUserTargetWeight(mContext);
		String intialweightstr = PreferenceUtils.getUserStartingWeight(mContext);
		boolean isDefaultWeight = false;
		DecimalFormat twoDec = new DecimalFormat("##.##");
		
		if (TextUtils.isEmpty(intialweightstr)) {
			intialweightstr = "0";
			isDefaultWeight = true;
		}else if (checkValueOtherThanFloat(intialweightstr)) {
			
			intialweightstr = "0";
			isDefaultWeight = true;
		}

		if (TextUtils.isEmpty(targetweightstr)) {
			targetweightstr = "0";
			isDefaultWeight = true;
		}else if (checkValueOtherThanFloat(targetweightstr)) {
			
			targetweightstr = "0";
			isDefaultWeight = true;
		}
		
		if(!isDefaultWeight){
			
			if(intialweightstr.contains(",")){
				intialweightstr = intialweightstr.replaceAll(",",".").replaceAll("\\s+", ".");
			}
			if(targetweightstr.contains(",")){
				targetweightstr = targetweightstr.replaceAll(",",".").replaceAll("\\s+", ".");
			}
			
			float startingWeightFlt = Float.parseFloat(intialweightstr);
			float goalWeightFlt = Float.parseFloat(targetweightstr);
			
			float sliderTotalRatio = startingWeightFlt- goalWeightFlt;
			// A goal at or above the start leaves the table unchanged.
			if(sliderTotalRatio<=0){
				return;
			}
			
			// A single span lists just the start and the goal.
			if(splitGoalType.contains(getString(R.string.dont_split))){
				
				String str= "" + twoDec.format(startingWeightFlt);
				if(str.contains(",")){
					str = str.replaceAll(",",".").replaceAll("\\s+", ".");
				}
				mileStoneTrackingArrList.add(str);
				
				str= "" + twoDec.format(goalWeightFlt);
				if(str.contains(",")){
					str = str.replaceAll(",",".").replaceAll("\\s+", ".");
				}
				mileStoneTrackingArrList.add(str);
				
				mDataHandler.deleteWeightMilestonesTable();
				mDataHandler.insertWeightMileStoneData(mileStoneTrackingArrList,false);
				
			}else if (splitGoalType.contains(getString(R.string.equally))) {
				
				// The count defaults to 10. For example start 200, goal 180 and count 4 give a
				// step of 5, and the list 200, 195, 190, 185, 180, which is count plus one
				// entries. A count of zero runs no iterations and lists only the start.
				int mileStoneCount = Integer.parseInt(TextUtils.isEmpty(milestoneNum) || milestoneNum.equalsIgnoreCase("null")?"10": milestoneNum);
				float ratioPerParticle = sliderTotalRatio / mileStoneCount;
				
				String str= "" + twoDec.format(startingWeightFlt);
				if(str.contains(",")){
					str = str.replaceAll(",",".").replaceAll("\\s+", ".");
				}
				mileStoneTrackingArrList.add(str);
				
				for (int i = 0; i < mileStoneCount; i++) {
					float milestoneVal= startingWeightFlt - ratioPerParticle;
					
					// the last milestone always lands exactly on the goal weight
					if (i == mileStoneCount - 1 && milestoneVal != goalWeightFlt) {
						// Subtracting the remaining gap sets the value to the goal, so float drift
						// in the steps cannot leave the last entry off the goal.
						startingWeightFlt = startingWeightFlt - (startingWeightFlt - goalWeightFlt);
					} else {
						startingWeightFlt=milestoneVal;
					}
					str= "" + twoDec.format(startingWeightFlt);
					if(str.contains(",")){
						str = str.replaceAll(",",".").replaceAll("\\s+", ".");
					}
					mileStoneTrackingArrList.add(str);
				}
				mDataHandler.deleteWeightMilestonesTable();
				mDataHandler.insertWeightMileStoneData(mileStoneTrackingArrList,false);
				
			}else{
				
				// An empty, non-numeric or "Don't" step falls back to 10. In kilogram mode the
				// step is converted to pounds because the weights are in pounds; for example 5 kg
				// becomes 11.0231.
				if(TextUtils.isEmpty(align_round_num) || checkValueOtherThanFloat(align_round_num) || align_round_num.equalsIgnoreCase("Don't")){
					align_round_num="10";
				}else if(align_round_num.contains(",")){
					align_round_num = align_round_num.replaceAll(",",".").replaceAll("\\s+", ".");
				}

				float milestone_num= 0;
				if (choosedMetric.equalsIgnoreCase("2")) {
					milestone_num= Float.parseFloat("" + (Float.parseFloat(align_round_num)*2.20462));
				}
				else
				{
					milestone_num=Float.parseFloat(align_round_num);
				}
				
				// The count is rounded up so that a partial last step still reaches the goal. For
				// example start 200, goal 183 and step 5 give 17 / 5 = 3.4, rounded up to 4, and
				// the list 200, 195, 190, 185, 183.
				int splitCount= (int) Math.ceil((startingWeightFlt - goalWeightFlt) / milestone_num);
                
				String str= "" + twoDec.format(startingWeightFlt);
				if(str.contains(",")){
					str = str.replaceAll(",",".").replaceAll("\\s+", ".");
				}
				mileStoneTrackingArrList.add(str);
				
				for (int i = 0; i < splitCount; i++) {
					
					float milestoneVal= startingWeightFlt - milestone_num;
					
					// the last milestone always lands exactly on the goal weight
					if (i == splitCount - 1 && milestoneVal != goalWeightFlt) {
						// The same gap subtraction as in the equal-split branch sets the last
						// entry exactly to the goal.
						startingWeightFlt = startingWeightFlt - (startingWeightFlt - goalWeightFlt);
					} else {
						startingWeightFlt=milestoneVal;
					}
					
					str= "" + twoDec.format(startingWeightFlt);
					if(str.contains(",")){
						str = str.replaceAll(",",".").replaceAll("\\s+", ".");
					}
					mileStoneTrackingArrList.add(str);					
				}
				
				mDataHandler.deleteWeightMilestonesTable();
				mDataHandler.insertWeightMileStoneData(mileStoneTrackingArrList,false);
				
			}
			
		
			
		}
		
	}
	
	
}
