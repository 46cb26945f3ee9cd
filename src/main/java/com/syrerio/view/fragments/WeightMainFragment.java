/*
 * Shows a weight-loss dashboard: current weight, progress toward a goal split into milestones,
 * loss and gain figures with rates, and a line chart of logged weights over a chosen range.
 * Starting, target and current weights come from preferences, and milestones and weight history
 * come from the local DatabaseHandler. onResume asks the server for fresh data when a connection
 * is available. A successful reply overwrites the weight preferences and the weight table, then
 * setDataForMileStoneSection redraws the gauge, step rows and loss figures, and
 * setGraphTabSelected rebuilds the chart for the last chosen tab. Stored weights are divided by
 * 2.20462 for display when the metric preference is "2", and a JSON snapshot of the shown loss
 * figures in preferences decides which figures animate after a refresh.
 */
package com.syrerio.view.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.anton46.stepsview.StepsView;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.MyMarkerView;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.customview.SemiCircleProgressBar;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NewGraphBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.modals.WeightSettingBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.math.NumberUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that handles clicks for its own buttons and graph tabs and gestures for its own chart.
 * Most state lives in fields shared by the update methods below, so those methods must run only
 * after initView has bound the views.
 */
public class WeightMainFragment extends Fragment implements View.OnClickListener,
		OnChartGestureListener {
	
	
	/**
	 * Root view kept across onCreateView calls, so a fragment coming back from the back stack
	 * reuses its bound widgets and field state instead of inflating again.
	 */
	private View view;

	private DatabaseHandler mDataHandler;
	private TextView mileStoneFirstValue, mileStoneSecondValue,
			overAllPercentCompleteShow;
	private TextView currentWeightTextView;
	private TextView mileStonePercentageTextView, mileStoneToGoTextView;
	private TextView aboveSeekBarTextView;
	private RippleButton logWeightButton;
	private TextView logBookButton;
	private TextView monthYearTextView, currentWeightDateTextView;
	private ImageView imgViewWeightSetting;
	/**
	 * Value views for the loss or gain figures. Their trimmed texts are what the preference
	 * snapshot stores and what checkForIndividualWeightValuesForAnimate compares against.
	 */
	private TextView beforeSurgeryTextView, lossSevenDaysTextView,
			lossThirtyDaysTextView, afterSurgeryLostTextView,
			lossNintyDaysTextView, allTimeLostTextView, allTimeLableTextView;

	TextView txtFirstPoint;
	/**
	 * Label views that switch between the lost and gained strings depending on the sign of each
	 * figure.
	 */
	private TextView lableLostBeforeSurgery, lableLostInSevenDays,
			lableLostInThirtyDays, lableLostAfterSurgery,
			lableLostInNintyDays;

	/**
	 * Show the all-time loss divided by the number of days, weeks and months in the logged span,
	 * or "-" when weight was gained.
	 */
	private TextView dailyRateTextView, weeklyRateTextView,
			monthlyRateTextView;

	private SemiCircleProgressBar semiCircleProgressBar;
	private LinearLayout stepViewLinearLayout;
	private View mileStoneCircleViewClick;
	private TextView graphDateTextView, sevenDaysGraphView,
			thirtyDaysGraphView, nintyDaysGraphView, yearlyGraphView,
			allGraphView;
	private LineChart mChart;
	/**
	 * Dataset of the last built chart. The value-selected listener recolours its circles through
	 * this field, so it must stay assigned while that listener is attached.
	 */
	LineDataSet set1;
	/**
	 * Weights flattened from the last successful server reply; cleared before each refill and then
	 * handed to the database.
	 */
	private final ArrayList<WeightNewBean> chartArrayList = new ArrayList<>();
	/**
	 * Parsed weights set by setDataForMileStoneSection and read again by
	 * setUserWeightLossAllDetails, which it calls, so the loss figures use the same numbers as the
	 * gauge.
	 */
	private float startWeightF, targetWeightF, currentWeighttF;
	/**
	 * False for the first step row of a rebuild, so that row gets the small negative top margin;
	 * true for every row after it.
	 */
	private boolean isNextStepView = false;
	/**
	 * Measurement preference, with an empty value replaced by "1". "2" divides displayed weights
	 * by 2.20462 and, in the round-number milestone split, multiplies the round number by the same
	 * factor.
	 */
	private String choosedMetric;
	private ImageView arrow_down;

	/**
	 * Compared against circle indices in setData; indices start at 0, so -1 matches none of them.
	 */
	private final int selectedPosition = -1;
	/**
	 * Formats with at most two decimals and no grouping, using the default locale's decimal
	 * separator, which is why results are often rewritten from comma to dot. Example: 60.0 gives
	 * "60" and 12.5 gives "12.5".
	 */
	private DecimalFormat decimalFormat;
	/**
	 * True means the loss figures are not animated. handleResponse sets it to false before
	 * redrawing, and animateWeightTrendsView sets it back to true once it has run.
	 */
	private boolean isAnimateAlready = true;
	private Context mContext;
	private WeightSettingBean mWeightSettingBean;

	/**
	 * Plotted weights rounded to whole numbers, used only to find the axis minimum and maximum.
	 */
	private ArrayList<Integer> myWeightArray;

	/**
	 * Public static, so its contents are shared by every instance and replaced whenever any
	 * instance builds a graph; holds one short date label per point.
	 */
	public static String[] Graph_StrDateArray;
	/**
	 * Points of the current chart range. The list is recreated for each tab selection, filled by
	 * getSelectedDateWeightsData, and read by the marker view, setData and onChartTranslate.
	 */
	private ArrayList<NewGraphBean> graphDataList;
	/**
	 * Public static per-point flags, rebuilt with the graph and passed to the chart through
	 * setActiveArray.
	 */
	public static boolean[] msActiveBooleanArray;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> WeightMainFragment IS OPENED");
		// Only the first call inflates and binds. Later calls detach the cached view from its old
		// parent, because a view can have only one parent and adding it again would throw
		// IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.weight_main_new, container, false);
			initView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	/**
	 * Binds every widget, registers the click listeners and resolves the metric. It then creates
	 * default settings and milestones before the first milestone drawing, because that drawing
	 * reads those settings.
	 */
	private void initView(View view) {
		mContext = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);

		imgViewWeightSetting = (ImageView) view
				.findViewById(R.id.imgViewWeightSetting);

		mileStoneFirstValue = (TextView) view
				.findViewById(R.id.mileStoneFirstValue);
		mileStoneSecondValue = (TextView) view
				.findViewById(R.id.mileStoneSecondValue);
		overAllPercentCompleteShow = (TextView) view
				.findViewById(R.id.overAllPercentCompleteShow);
		currentWeightTextView = (TextView) view
				.findViewById(R.id.currentWeightTextView);
		mileStonePercentageTextView = (TextView) view
				.findViewById(R.id.mileStonePercentageTextView);
		mileStoneToGoTextView = (TextView) view
				.findViewById(R.id.mileStoneToGoTextView);

		aboveSeekBarTextView = (TextView) view
				.findViewById(R.id.aboveSeekBarTextView);

		logWeightButton = (RippleButton) view
				.findViewById(R.id.logWeightButton);
		logBookButton = (TextView) view.findViewById(R.id.logBookButton);
		monthYearTextView = (TextView) view.findViewById(R.id.monthYearTextView);
		currentWeightDateTextView = (TextView) view
				.findViewById(R.id.currentWeightDateTextView);

		beforeSurgeryTextView = (TextView) view
				.findViewById(R.id.beforeSurgeryTextView);
		lossSevenDaysTextView = (TextView) view
				.findViewById(R.id.lossSevenDaysTextView);
		lossThirtyDaysTextView = (TextView) view
				.findViewById(R.id.lossThirtyDaysTextView);
		afterSurgeryLostTextView = (TextView) view
				.findViewById(R.id.afterSurgeryLostTextView);
		lossNintyDaysTextView = (TextView) view
				.findViewById(R.id.lossNintyDaysTextView);
		allTimeLostTextView = (TextView) view
				.findViewById(R.id.allTimeLostTextView);

		allTimeLableTextView = (TextView) view
				.findViewById(R.id.allTimeLableTextView);
		lableLostBeforeSurgery = (TextView) view
				.findViewById(R.id.lableLostBeforeSurgery);
		lableLostInSevenDays = (TextView) view
				.findViewById(R.id.lableLostInSevenDays);
		lableLostInThirtyDays = (TextView) view
				.findViewById(R.id.lableLostInThirtyDays);
		lableLostAfterSurgery = (TextView) view
				.findViewById(R.id.lableLostAfterSurgery);
		lableLostInNintyDays = (TextView) view
				.findViewById(R.id.lableLostInNintyDays);

		dailyRateTextView = (TextView) view.findViewById(R.id.dailyRateTextView);
		weeklyRateTextView = (TextView) view
				.findViewById(R.id.weeklyRateTextView);
		monthlyRateTextView = (TextView) view
				.findViewById(R.id.monthlyRateTextView);
		semiCircleProgressBar = (SemiCircleProgressBar) view
				.findViewById(R.id.mileStoneSemiCircleProgress);
		stepViewLinearLayout = (LinearLayout) view
				.findViewById(R.id.stepViewLinearLayout);
		mileStoneCircleViewClick = view
				.findViewById(R.id.mileStoneCircleViewClick);

		graphDateTextView = (TextView) view.findViewById(R.id.graphDateTextView);
		sevenDaysGraphView = (TextView) view
				.findViewById(R.id.sevenDaysGraphView);
		thirtyDaysGraphView = (TextView) view
				.findViewById(R.id.thirtyDaysGraphView);
		nintyDaysGraphView = (TextView) view
				.findViewById(R.id.nintyDaysGraphView);
		yearlyGraphView = (TextView) view.findViewById(R.id.yearlyGraphView);
		allGraphView = (TextView) view.findViewById(R.id.allGraphView);
		mChart = (LineChart) view.findViewById(R.id.chart1);

		// Shows the y value of the leftmost visible chart point; setData and onChartTranslate
		// update it.
		txtFirstPoint = (TextView) view.findViewById(R.id.textView2);

		arrow_down = (ImageView) view.findViewById(R.id.arrow_down);
		// Raises the arrow and the gauge above overlapping siblings so they draw on top.
		arrow_down.bringToFront();

		semiCircleProgressBar.bringToFront();

		// Every clickable view routes to onClick, which tells them apart by object identity.
		logWeightButton.setOnClickListener(this);
		logBookButton.setOnClickListener(this);
		imgViewWeightSetting.setOnClickListener(this);
		sevenDaysGraphView.setOnClickListener(this);
		thirtyDaysGraphView.setOnClickListener(this);
		nintyDaysGraphView.setOnClickListener(this);
		yearlyGraphView.setOnClickListener(this);
		allGraphView.setOnClickListener(this);
		mileStoneCircleViewClick.setOnClickListener(this);

		decimalFormat = new DecimalFormat("##.##");
		choosedMetric = PreferenceUtils.getMeasurementChoosed(mContext);
		choosedMetric = choosedMetric.equalsIgnoreCase("") ? "1"
				: choosedMetric;
		
		// Order matters: the milestone section reads the split goal type that
		// setDefaultSetttingsValues may have just inserted.
		setDefaultSetttingsValues();
		setDataForMileStoneSection();
	}

	// this method will set the default settings choosed by user.. or by default
	// values
	private void setDefaultSetttingsValues() {
		// Only a missing split goal type, empty or the text "null", counts as a first run. In that
		// case a default row is written with ten milestones, round number 5, percent-complete
		// shown ("1") and the new-trend animate option. Existing settings are left untouched.
		mWeightSettingBean = mDataHandler.getWeightSettingData();

		if (TextUtils.isEmpty(mWeightSettingBean.getSplitGoalType())
				|| mWeightSettingBean.getSplitGoalType().equalsIgnoreCase(
						"null")) {
			// inserting only the first default value with Equally Splitted
			WeightSettingBean defaultSettingBean = new WeightSettingBean();
			defaultSettingBean.setModifiedDate(AppUtility
					.getSimpleDateFormat(0));
			String defaultSplitValue = getString(R.string.ten_equally_sized_segments);
			defaultSettingBean.setSplitGoalType(defaultSplitValue);
			defaultSettingBean.setMileStoneNumber("10");
			defaultSettingBean.setAlignRoundNum("5");
			defaultSettingBean.setAnimateOption(getString(R.string.new_trend_update));

			defaultSettingBean.setPercentComplete("1");
			mDataHandler.insertWeightSettingData(defaultSettingBean);
			// Passes the same split text and numbers just stored, so the milestone table matches
			// the settings row. The call returns early, leaving the table as it was, when the
			// stored starting or target weight is unusable or the start does not exceed the
			// target.
			setMileStoneValuesInMileStoneTable(defaultSplitValue, "10", "5");
		}
	}

	@Override
	public void onClick(View view) {
		// The navigation branches cast the context to LandingScreen, so the hosting activity must
		// be a LandingScreen or the cast throws ClassCastException.
		if (view == logWeightButton) {
			((LandingScreen) mContext).moveToFragment(new AddWeightFragment(),
					null, true);
		} else if (view == logBookButton) {
			((LandingScreen) mContext).moveToFragment(
					new WeightLogBookFragment(), null, true);
		} else if (view == imgViewWeightSetting) {
			((LandingScreen) mContext).moveToFragment(
					new WeightSettingsFragment(), null, true);
		} else if (view == sevenDaysGraphView) {
			// The tab number, 1 to 5, is saved before the graph is drawn so that handleResponse
			// can redraw the same range through getGraphLastTabSelected after a server refresh.
			PreferenceUtils.setGraphLastTabSelected(mContext, 1);
			setGraphTabSelected(1);
		} else if (view == thirtyDaysGraphView) {
			PreferenceUtils.setGraphLastTabSelected(mContext, 2);
			setGraphTabSelected(2);
		} else if (view == nintyDaysGraphView) {
			PreferenceUtils.setGraphLastTabSelected(mContext, 3);
			setGraphTabSelected(3);
		} else if (view == yearlyGraphView) {
			PreferenceUtils.setGraphLastTabSelected(mContext, 4);
			setGraphTabSelected(4);
		} else if (view == allGraphView) {
			PreferenceUtils.setGraphLastTabSelected(mContext, 5);
			setGraphTabSelected(5);

		} else if (view == mileStoneCircleViewClick) {
			((LandingScreen) mContext).moveToFragment(
					new WeightSettingsFragment(), null, true);
		}
	}

	private void setGraphTabSelected(int selectedTab) {
		// For tab numbers outside 1 to 5 these empty strings stay in place, so only the default
		// highlight is applied, and both the range query and the label receive empty dates.
		String todaysDate = "";
		String startingDate = "";
		int selectedLimit = 7;

		// A fresh list on each call, so points from the previous range are not kept.
		graphDataList = new ArrayList<NewGraphBean>();
		String startDateForData = mDataHandler.getWeightDateForStartingWeight();
		String currentDateForData = mDataHandler
				.getWeightDateForCurrentWeight();
		// Span in whole days between the first and the latest logged weight, at least 1. It
		// decides whether the history is long enough to fill the chosen window.
		float dateLimitDays = 1;
		dateLimitDays = getNumberOfDaysBetween(startDateForData,
				currentDateForData, "days");
		switch (selectedTab) {
		case 1:
			selectedLimit = 7;
			// With enough history the window ends at the latest weight date and reaches back the
			// tab length. Otherwise it starts at the first weight date and runs forward, so a
			// short history is still drawn from its start. Example: with 4 days of history, the
			// 7-day tab spans from the first date to the first date plus 7.
			if (dateLimitDays >= 7) {
				todaysDate = currentDateForData;
				startingDate = getDaysBeforeDate(currentDateForData, -7);
			} else {
				todaysDate = getDaysBeforeDate(startDateForData, 7);
				startingDate = startDateForData;
			}
			sevenDaysGraphView.setBackgroundResource(R.drawable.graph_rect_select);
			thirtyDaysGraphView.setBackgroundResource(0);
			nintyDaysGraphView.setBackgroundResource(0);
			yearlyGraphView.setBackgroundResource(0);
			allGraphView.setBackgroundResource(0);
			break;
		case 2:
			selectedLimit = 30;
			if (dateLimitDays >= 30) {
				todaysDate = currentDateForData;
				startingDate = getDaysBeforeDate(currentDateForData, -30);
			} else {
				todaysDate = getDaysBeforeDate(startDateForData, 30);
				startingDate = startDateForData;
			}
			sevenDaysGraphView.setBackgroundResource(0);
			thirtyDaysGraphView
					.setBackgroundResource(R.drawable.graph_rect_select);
			nintyDaysGraphView.setBackgroundResource(0);
			yearlyGraphView.setBackgroundResource(0);
			allGraphView.setBackgroundResource(0);
			break;
		case 3:
			selectedLimit = 90;
			if (dateLimitDays >= 90) {
				todaysDate = currentDateForData;
				startingDate = getDaysBeforeDate(currentDateForData, -90);
			} else {
				todaysDate = getDaysBeforeDate(startDateForData, 90);
				startingDate = startDateForData;
			}
			sevenDaysGraphView.setBackgroundResource(0);
			thirtyDaysGraphView.setBackgroundResource(0);
			nintyDaysGraphView.setBackgroundResource(R.drawable.graph_rect_select);
			yearlyGraphView.setBackgroundResource(0);
			allGraphView.setBackgroundResource(0);
			break;
		case 4:
			selectedLimit = 365;
			if (dateLimitDays >= 365) {
				todaysDate = currentDateForData;
				startingDate = getDaysBeforeDate(currentDateForData, -365);
			} else {
				todaysDate = getDaysBeforeDate(startDateForData, 365);
				startingDate = startDateForData;
			}
			sevenDaysGraphView.setBackgroundResource(0);
			thirtyDaysGraphView.setBackgroundResource(0);
			nintyDaysGraphView.setBackgroundResource(0);
			yearlyGraphView.setBackgroundResource(R.drawable.graph_rect_select);
			allGraphView.setBackgroundResource(0);
			break;
		case 5:
			// The all-history tab covers exactly the logged span and passes that span in days as
			// the limit.
			selectedLimit = (int) dateLimitDays;
			todaysDate = currentDateForData;
			startingDate = startDateForData;
			sevenDaysGraphView.setBackgroundResource(0);
			thirtyDaysGraphView.setBackgroundResource(0);
			nintyDaysGraphView.setBackgroundResource(0);
			yearlyGraphView.setBackgroundResource(0);
			allGraphView.setBackgroundResource(R.drawable.graph_rect_select);
			break;

		default:
			sevenDaysGraphView.setBackgroundResource(R.drawable.graph_rect_select);
			thirtyDaysGraphView.setBackgroundResource(0);
			nintyDaysGraphView.setBackgroundResource(0);
			yearlyGraphView.setBackgroundResource(0);
			allGraphView.setBackgroundResource(0);
			break;
		}
		// The range dates are still in yyyy-MM-dd here, which the database query needs; only
		// afterwards are they reformatted for the label, which reads start, then end.
		getSelectedDateWeightsData(startingDate, todaysDate, selectedLimit);

		// changeDateFormatForGraph returns an empty string for a date it cannot parse, so in that
		// case the label shows only the separator.
		todaysDate = changeDateFormatForGraph(todaysDate);
		startingDate = changeDateFormatForGraph(startingDate);

		todaysDate = startingDate + " - " + todaysDate;
		graphDateTextView.setText(todaysDate);
	}

	@Override
	public void onResume() {
		// isAnimateAlready goes back to true, so a resume with no fresh server data animates
		// nothing. The metric and default settings are read again so that a changed preference
		// takes effect. The server fetch runs only when connectivity is available, and its reply
		// triggers the redraw.
		super.onResume();
		isAnimateAlready = true;
		choosedMetric = PreferenceUtils.getMeasurementChoosed(mContext);
		choosedMetric = choosedMetric.equalsIgnoreCase("") ? "1"
				: choosedMetric;
		setDefaultSetttingsValues();
		// sending request to server for the user weights
		if (AppUtility.isConnectivityAvailable(mContext)) {
			sendChartRequestToServer();
		}
	}

	/**
	 * sending request to server to get all graph data
	 */
	private void sendChartRequestToServer() {
		// The request body carries a fixed clinic_id and the stored user id. A JSONException here
		// is only printed, and the body keeps whatever keys were already put.
		JSONObject dataToServer = new JSONObject();
		try {
			dataToServer.put("clinic_id", "48");
			dataToServer.put("user_id", PreferenceUtils.getUserID(mContext));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		// The progress display is turned off for this refresh, and the listener's callbacks drive
		// everything that follows.
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.Graph_URL);
		requestObject.setJsonParams(dataToServer);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String result) {
				// isAdded prevents updating a detached fragment, where getString and getActivity
				// would fail. The local weights table is emptied before parsing so the reply
				// replaces the stored weights instead of adding duplicates.
				if (isAdded()) {
					// first delete the graph table
					mDataHandler.deleteWeightsTable();
					// this method parses the server response
					handleResponse(result);
				}
			}

			// Failures are ignored, so the screen keeps the data already loaded from preferences
			// and the database.
			@Override
			public void onWebServiceFailure(String result) {

			}

		});
		new WebRequest(requestObject).sendRequestToServer();
	}

	/**
	 * this method parses the server response
	 * 
	 * @param result
	 */
	private void handleResponse(String result) {
		// Expected shape: a "response" object holding "message", three weight strings and
		// "weights". "weights" is an array of arrays whose objects each wrap a "Weight" object
		// with "weight" and "date". A null result is skipped, and a message of "failed" changes
		// nothing here.
		if (result != null) {
			try {

				JSONObject responseObj = new JSONObject(result)
						.getJSONObject("response");
				if (!responseObj.getString("message").equals("failed")) {
					// The three weights are stored as received; setDataForMileStoneSection
					// validates and parses them later.
					PreferenceUtils.setUserStartingWeight(mContext,
							responseObj.getString("starting_weight"));
					PreferenceUtils.setUserTargetWeight(mContext,
							responseObj.getString("target_weight"));
					PreferenceUtils.setUserCurrentWeight(mContext,
							responseObj.getString("current_weight"));
					JSONArray weightsArray = responseObj
							.getJSONArray("weights");
					chartArrayList.clear();
					// Each inner array is read from its last element to its first, so entries are
					// appended in reverse of their order within that inner array.
					for (int i = 0; i < weightsArray.length(); i++) {
						JSONArray jsonArray = new JSONArray(weightsArray.get(i)
								.toString());
						for (int j = jsonArray.length(); j > 0; j--) {
							JSONObject weightObj = jsonArray.getJSONObject(j
									- 1).getJSONObject("Weight");
							WeightNewBean weightBean = new WeightNewBean();
							weightBean
									.setWeightValue(weightObj.getString("weight"));

							// The date text is split on "-" and each of its three parts is padded
							// to at least two digits; the first part is taken as the day and the
							// second as the month. Example: parts 7, 3 and a year part give the
							// month field "03-07" and the date field "07-03-" plus the year part.
							// A non-numeric part throws NumberFormatException, which the outer
							// catch swallows, ending the parse.
							String dateString = weightObj.getString("date");
							String[] dateSpilt = dateString.split("-");
							DecimalFormat decimalFormat = new DecimalFormat(
									"00");
							String dayStr = decimalFormat.format(Integer
									.parseInt(dateSpilt[0]));
							String monthStr = decimalFormat.format(Integer
									.parseInt(dateSpilt[1]));
							String yearStr = decimalFormat.format(Integer
									.parseInt(dateSpilt[2]));
							weightBean.setWeightMonth(monthStr + "-" + dayStr);
							weightBean.setWeightDate(dayStr + "-" + monthStr
									+ "-" + yearStr);

							chartArrayList.add(weightBean);
						}
					}
					// Cleared so the loss figures redrawn by setDataForMileStoneSection below are
					// animated according to the animate setting.
					isAnimateAlready = false;
					// this will update the database with this data..
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mDataHandler.insertWeightNewData(chartArrayList);
						}
					});

					// Milestones and loss figures are redrawn from the new preferences, then the
					// chart is rebuilt for the saved tab, and finally the home-screen widgets are
					// refreshed.
					setDataForMileStoneSection();

					setGraphTabSelected(PreferenceUtils
							.getGraphLastTabSelected(mContext));
					
					// now updating the widget..
					AppUtility.updateMyWidgets(getActivity(), null);
				}
			} catch (Exception e) {
				// Any JSON or number error is printed and stops processing at that point, so the
				// steps after the failing one do not run.
				e.printStackTrace();
			}
		}
	}

	// we need to set the starting weight, target weight, current weight
	// this section involves only mile stone and all lost details section
	private void setDataForMileStoneSection() {
		/*
		 * First we need to check for the metric selected.. All the weights
		 * should be displayed according to the metric choosed...
		 */
		mWeightSettingBean = mDataHandler.getWeightSettingData();

		// Empty or unusable weights become "0", so the Float.parseFloat calls below cannot throw
		// on them. A zero target with a positive start still passes the start-at-least-target test
		// further down.
		String targetWeight, startingWeight, currentWeight;
		// invalid values are taken as 0 for target, starting, current weight

		startingWeight = PreferenceUtils.getUserStartingWeight(mContext);
		currentWeight = PreferenceUtils.getUserCurrentWeight(mContext);
		targetWeight = PreferenceUtils.getUserTargetWeight(mContext);

		if (TextUtils.isEmpty(targetWeight) || checkValueOtherThanFloat(targetWeight)) {
			targetWeight = "0";
		}

		if (TextUtils.isEmpty(startingWeight) || checkValueOtherThanFloat(startingWeight)) {
			startingWeight = "0";
		}

		if (TextUtils.isEmpty(currentWeight) || checkValueOtherThanFloat(currentWeight)) {
			currentWeight = "0";
		}

		// this value is taken irrespective of the metric...
		startingWeight = startingWeight.contains(",") ? startingWeight
				.replaceAll(",", ".").replaceAll("\\s+", ".") : startingWeight;
		currentWeight = currentWeight.contains(",") ? currentWeight.replaceAll(
				",", ".").replaceAll("\\s+", ".") : currentWeight;
		targetWeight = targetWeight.contains(",") ? targetWeight.replaceAll(
				",", ".").replaceAll("\\s+", ".") : targetWeight;

		// converting starting weight, Target weight and Current weight to float
		startWeightF = Float.parseFloat(startingWeight);
		// These three fields are the only inputs to the gauge, the milestone texts and the loss
		// figures that follow.
		currentWeighttF = Float.parseFloat(currentWeight);
		targetWeightF = Float.parseFloat(targetWeight);
		// searching if choosed metric is Kgs or not...
		if (choosedMetric.equalsIgnoreCase("2")) {
			// displaying all weight as Kgs but while comparing need to verify
			// the original(db) value.
			// if metric choosed is KGs, we need to show all values in KGs
			Float kgsF = (float) (currentWeighttF / 2.20462);
			// Example: a stored 220.462 shows as "100" when the metric is "2".
			currentWeightTextView.setText(""
					+ decimalFormat.format(kgsF));
		} else {
			currentWeightTextView.setText(""
					+ decimalFormat.format(currentWeighttF));
		}

		// Progress is computed only when the start is at or above the target. A start below target
		// goes to the last branch, which shows placeholders and hides the step rows. Equal start
		// and target do enter here, and the divide-by-zero guards below handle that case.
		if (startWeightF >= targetWeightF) {
			overAllPercentCompleteShow.setVisibility(View.VISIBLE);
			String splitGoalTypeStr = mWeightSettingBean.getSplitGoalType();
			// A split type that is empty or "null" skips both gauge layouts, leaving what they
			// showed before, but the overall percentage below still runs.
			if (!TextUtils.isEmpty(splitGoalTypeStr)
					&& !splitGoalTypeStr.equalsIgnoreCase("null")) {
				// Don't-split mode treats the whole goal as one milestone: the step rows are
				// hidden and the gauge shows overall progress. Example: start 200, target 150 and
				// current 170 give 20 to go, a span of 50, and (50 - 20) * 100 / 50 = 60%.
				if (splitGoalTypeStr.contains(getString(R.string.dont_split))) {
					// hide seek bar and horizontal progress & milestone swipe
					stepViewLinearLayout.setVisibility(View.GONE);
					aboveSeekBarTextView.setVisibility(View.GONE);
					mileStoneFirstValue.setText(getString(R.string.GOAL_WEIGHT));
					if (choosedMetric.equalsIgnoreCase("2")) {
						mileStoneSecondValue.setText(showWeightInKGS(targetWeightF));
					} else {
						mileStoneSecondValue
								.setText(""
										+ decimalFormat.format(targetWeightF));
					}

					// A current weight at or below target counts as complete, so the gauge is held
					// at 100 instead of going past it.
					if (currentWeighttF > targetWeightF) {

						// User has not reached the target weight yet
						float weightToGo = currentWeighttF - targetWeightF;
						if (choosedMetric.equalsIgnoreCase("2")) {
							mileStoneToGoTextView.setText(showWeightInKGS(weightToGo));
						} else {
							mileStoneToGoTextView
									.setText(""
											+ decimalFormat.format(weightToGo));
						}
						float weightToComplete = startWeightF - targetWeightF;
						if (weightToComplete == 0) {
							weightToComplete = 1;// to avoid divide by zero
													// exception
						}
						// decimalFormat may produce a decimal comma in some locales. The text is
						// normalised to a dot because setMileStoneSemiCircularProgress parses it
						// back with Float.parseFloat.
						String weightCompletedPer = ""
								+ decimalFormat
										.format((weightToComplete - weightToGo)
												* 100 / weightToComplete);
						// removing the comma if comes when the locale changed.
						if (weightCompletedPer.contains(",")) {
							weightCompletedPer = weightCompletedPer.replaceAll(",",
									".").replaceAll("\\s+", ".");
						}
						mileStonePercentageTextView
								.setText(weightCompletedPer + "%");
						// now semicircluar progress bar
						setMileStoneSemiCircularProgress("100", 100,
								weightCompletedPer);
					} else {
						mileStonePercentageTextView.setText("100%");
						mileStoneToGoTextView.setText("0");
						aboveSeekBarTextView.setText("");
						// now semicircluar progress bar
						setMileStoneSemiCircularProgress("100", 100, "100");
					}

					// Margins are in pixels. This layout moves the overall percentage text 20
					// pixels down, and the milestone layout below sets it back to 0.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) overAllPercentCompleteShow
							.getLayoutParams();
					layoutParams.setMargins(0, 20, 0, 0);
					overAllPercentCompleteShow.setLayoutParams(layoutParams);

				} else {
					// show seek bar and horizontal progress & milestone swipe
					stepViewLinearLayout.setVisibility(View.VISIBLE);
					aboveSeekBarTextView.setVisibility(View.VISIBLE);
					// Milestone rows come from the table written by
					// setMileStoneValuesInMileStoneTable. With no rows, the texts and the gauge
					// keep their previous contents.
					int milestoneCount = mDataHandler.getWeightMileStonesCount();
					if (milestoneCount > 0) {
						// Three cases, by current weight: above target and at or below start,
						// above start, or at or below target.
						if (currentWeighttF > targetWeightF
								&& currentWeighttF <= startWeightF) {
							// we went pass for few mile stones.. so deal with this
							// here
							String[] lastMilestoneArray = mDataHandler
									.getLastMilestoneArrayForWeightSelected(""
											+ currentWeighttF);
							String lastStepUpto = lastMilestoneArray[3];
							int completedStepNow = 0;
							if (!TextUtils.isEmpty(lastStepUpto)) {
								completedStepNow = Integer.parseInt(lastStepUpto);
							}

							// setting first mile stone value from here
							float firstMileStoneVal = startWeightF;

							String previouMileStone = lastMilestoneArray[2];
							if (!TextUtils.isEmpty(previouMileStone)) {
								previouMileStone = previouMileStone.contains(",") ? previouMileStone
										.replaceAll(",", ".").replaceAll("\\s+", ".")
										: previouMileStone;
								firstMileStoneVal = Float
										.parseFloat(previouMileStone);
							}

							// The next milestone gives the step number shown and the weight this
							// segment ends at. Without one, the segment end falls back to the
							// start minus a tenth of the whole span.
							String[] nextMilestoneForFirst = mDataHandler
									.getNextMilestoneArrayForWeightSelected(""
											+ currentWeighttF);
							float secondMileStoneVal = (startWeightF - targetWeightF) / 10;
							int mileStoneStepValue = 1;
							String secondMileStone = nextMilestoneForFirst[3];
							if (!TextUtils.isEmpty(secondMileStone)) {
								mileStoneStepValue = Integer
										.parseInt(secondMileStone);
							}
							String nextMilestone = nextMilestoneForFirst[2];
							if (!TextUtils.isEmpty(nextMilestone)) {
								nextMilestone = nextMilestone.contains(",") ? nextMilestone
										.replaceAll(",", ".").replaceAll("\\s+", ".")
										: nextMilestone;
								secondMileStoneVal = Float
										.parseFloat(nextMilestone);
							} else {
								secondMileStoneVal = startWeightF
										- secondMileStoneVal;
							}

							// Segment progress is measured between the two milestone weights.
							// Example: a segment from 200 to 190 with current weight 196 gives a
							// span of 10, 6 still to go, and (10 - 6) * 100 / 10 = 40%.
							float firstWeightMinusSecondWeight = firstMileStoneVal
									- secondMileStoneVal;
							float firstWeightMinusCurrentWeight = currentWeighttF
									- secondMileStoneVal;

							mileStoneFirstValue.setText(getString(R.string.milestone)
									+ " " + mileStoneStepValue);

							if (choosedMetric.equalsIgnoreCase("2")) {
								mileStoneSecondValue.setText(showWeightInKGS(secondMileStoneVal));

								mileStoneToGoTextView.setText(showWeightInKGS(firstWeightMinusCurrentWeight));
							} else {
								mileStoneSecondValue
										.setText(""
												+ decimalFormat
														.format(secondMileStoneVal));

								mileStoneToGoTextView
										.setText(""
												+ decimalFormat
														.format(firstWeightMinusCurrentWeight));
							}


							if (firstWeightMinusSecondWeight == 0) {
								// to avoid divide by zero exception
								firstWeightMinusSecondWeight = 1;
							}

							String weightCompletedPer = ""
									+ decimalFormat
											.format(((firstWeightMinusSecondWeight - firstWeightMinusCurrentWeight)) * 100
													/ firstWeightMinusSecondWeight);
							if (weightCompletedPer.contains(",")) {
								weightCompletedPer = weightCompletedPer.replaceAll(
										",", ".").replaceAll("\\s+", ".");
							}
							// Turns a formatted negative zero such as "-0" into "0", so the gauge
							// treats it as no progress.
							if (Math.abs(Float.parseFloat(weightCompletedPer)) == 0) {
								weightCompletedPer = "0";
							}
							mileStonePercentageTextView.setText(weightCompletedPer
									+ "%");

							// Built from the completed step number, the "of" string, the number of
							// milestone rows and the "completed" string. The gauge is then drawn
							// from the segment percentage out of 100, with an empty percentage
							// string.
							aboveSeekBarTextView.setText(completedStepNow + " "
									+ getString(R.string.of) + " " + milestoneCount
									+ " " + getString(R.string.milestones_completed));

							// here currently the steps are taken as maximum out of
							// 100

							// now semicircluar progress bar
							setMileStoneSemiCircularProgress(weightCompletedPer, 100,
									"");
							// now horizontal progress for stepView
							setHorizontalProgressBarForMileStone(completedStepNow,
									milestoneCount);
						} else if (currentWeighttF > startWeightF) {
							// Above the starting weight nothing is achieved yet, so progress is 0.
							// The distance shown is the current weight minus the first milestone
							// weight from the table, or minus 0 when that value is unusable.
							mileStoneFirstValue.setText(getString(R.string.milestone)
									+ " 1");

							// we haven't achieved the first mile stone yet.
							float firstMileStoneVal = 0;

							String firstMileStoneValueStr = mDataHandler
									.getFirstMileStoneAchieved();
							if (TextUtils.isEmpty(firstMileStoneValueStr)
									|| checkValueOtherThanFloat(firstMileStoneValueStr)) {
								firstMileStoneValueStr = "0";
							}

							firstMileStoneValueStr = firstMileStoneValueStr
									.contains(",") ? firstMileStoneValueStr
									.replaceAll(",", ".").replaceAll("\\s+", ".")
									: firstMileStoneValueStr;
							firstMileStoneVal = Float
									.parseFloat(firstMileStoneValueStr);

							float currentWeightMinusStartingWeight = currentWeighttF
									- firstMileStoneVal;

							mileStonePercentageTextView.setText("0%");
							if (choosedMetric.equalsIgnoreCase("2")) {
								mileStoneSecondValue.setText(showWeightInKGS(firstMileStoneVal));

								mileStoneToGoTextView.setText(showWeightInKGS(currentWeightMinusStartingWeight));

							} else {
								mileStoneSecondValue
										.setText(""
												+ decimalFormat
														.format(firstMileStoneVal));
								mileStoneToGoTextView
										.setText(""
												+ decimalFormat
														.format(currentWeightMinusStartingWeight));

							}

							aboveSeekBarTextView.setText(0 + " "
									+ getString(R.string.of) + " " + milestoneCount
									+ " " + getString(R.string.milestones_completed));

							// now semicircluar progress bar
							setMileStoneSemiCircularProgress("0", 100, "0");
							// now horizontal progress for stepView
							setHorizontalProgressBarForMileStone(0, milestoneCount);

						} else // User achieved all the milestones
						{
							// all the milestones are achieved.. Congrats
							mileStoneFirstValue
									.setText(getString(R.string.milestone)
											+ " "
											+ milestoneCount);

							// At or below target, every milestone counts as done: all step rows
							// are filled and the target weight is shown.
							float goalWeightSendForShow = targetWeightF;
							if (choosedMetric.equalsIgnoreCase("2")) {
								mileStoneSecondValue.setText(showWeightInKGS(goalWeightSendForShow));
							} else {
								mileStoneSecondValue
										.setText(""
												+ decimalFormat
														.format(goalWeightSendForShow));
							}

							mileStonePercentageTextView.setText("100%");
							mileStoneToGoTextView.setText("0");
							aboveSeekBarTextView
									.setText(milestoneCount
											+ " "
											+ getString(R.string.of)
											+ " "
											+ milestoneCount
											+ " "
											+ getString(R.string.milestones_completed));

							// now semicircluar progress bar
							setMileStoneSemiCircularProgress("100", 100, "100");
							// now horizontal progress for stepView
							setHorizontalProgressBarForMileStone(milestoneCount,
									milestoneCount);
						}
					}
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) overAllPercentCompleteShow
							.getLayoutParams();
					layoutParams.setMargins(0, 0, 0, 0);
					overAllPercentCompleteShow.setLayoutParams(layoutParams);
				}
			}

			// set percentage complete values some where in this section...
			String showPerCompleteStr = mWeightSettingBean.getPercentComplete();
			// A missing percent-complete setting defaults to "1", which means show it. Overall
			// progress is (start - current) * 100 / (start - target) and is not clamped: start
			// 200, target 150 and current 170 give 60, a current weight below target gives more
			// than 100, and one above start gives a negative value.
			if (TextUtils.isEmpty(showPerCompleteStr)
					|| showPerCompleteStr.equalsIgnoreCase("null")) {
				showPerCompleteStr = "1";
			}
			if (showPerCompleteStr.equalsIgnoreCase("1")) {

				overAllPercentCompleteShow.setVisibility(View.VISIBLE);
				// must show the percentage completed.

				float milestonesAchieveWeight = startWeightF - targetWeightF;
				if (milestonesAchieveWeight != 0) {
					float milestonesRemainWeight = startWeightF
							- currentWeighttF;

					float achievedMileStonePercent = (milestonesRemainWeight * 100)
							/ milestonesAchieveWeight;
					overAllPercentCompleteShow
							.setText(AppConstant.EMPTY_STRING
									+ decimalFormat
											.format(achievedMileStonePercent)
									+ getString(R.string.per_Complete_Overall));
				} else {
					// Equal start and target would divide by zero, so 0 is shown instead.
					overAllPercentCompleteShow.setText(AppConstant.EMPTY_STRING
							+ "0" + getString(R.string.per_Complete_Overall));
				}
			} else {
				overAllPercentCompleteShow.setVisibility(View.GONE);
			}

		} else {
			// Starting weight is less than target weight.. cannot perform any
			// operation here.
			mileStoneFirstValue.setText("-");
			mileStoneSecondValue.setText("-");
			mileStonePercentageTextView.setText("-");
			mileStoneToGoTextView.setText("0.0");
			// hide seek bar and horizontal progress & milestone swipe
			stepViewLinearLayout.setVisibility(View.GONE);
			overAllPercentCompleteShow.setVisibility(View.GONE);
			aboveSeekBarTextView
					.setText(getString(R.string.starting_weight_less_than_target));
		}
		// Runs after every branch, so the last-weight date and the loss figures update even when
		// milestone progress cannot be shown.
		setDateForLastWeightAddedON();
		setUserWeightLossAllDetails();
	}

	/**
	 * converts a weight to kgs
	 * 
	 * @param weight
	 *            which will be from db
	 */
	private String showWeightInKGS(Float weight) {
		// Divides by 2.20462, the number of pounds in a kilogram, and formats with at most two
		// decimals in the default locale, so the result may contain a comma. Example: 220.462
		// becomes "100".
		String weightStr = "";
		Float kgsF = (float) (weight / 2.20462);
		weightStr = "" + decimalFormat.format(kgsF);
		return weightStr;
	}

	/**
	 * method for setting horizontal progress bar
	 * 
	 * complete stades and steps
	 */
	private void setHorizontalProgressBarForMileStone(
			int completedToNowStepVal, int totalStepVal) {
		// Step rows are rebuilt from scratch; resetting isNextStepView gives the first new row the
		// smaller top margin. Row width depends on the total: up to 16 steps fit in one row; 17 to
		// 30 are split in half, 31 to 60 into quarters and 61 to 85 into fifths, each rounded up;
		// above 85 each row holds 20.
		isNextStepView = false;
		stepViewLinearLayout.removeAllViews();

		int maxStepView = 0;// maximum steps shown in one row

		float totalStepValF = Float.parseFloat(String.valueOf(totalStepVal));
		if (totalStepVal <= 16) {
			maxStepView = totalStepVal;
		} else if (totalStepVal > 16 && totalStepVal <= 30) {
			maxStepView = (int) Math.ceil(totalStepValF / 2);
		} else if (totalStepVal > 30 && totalStepVal <= 60) {
			maxStepView = (int) Math.ceil(totalStepValF / 4);
		} else if (totalStepVal > 60 && totalStepVal <= 70) {
			maxStepView = (int) Math.ceil(totalStepValF / 5);
		} else if (totalStepVal > 70 && totalStepVal <= 85) {
			maxStepView = (int) Math.ceil(totalStepValF / 5);
		} else if (totalStepVal > 85) {
			maxStepView = (int) 20;
		}

		// completed steps left over for the row that is partly completed
		int completedCount = completedToNowStepVal;
		int remainingCount = totalStepVal - completedToNowStepVal;

		for (int i = 1; i <= 4; i++) {
			if (completedCount > maxStepView) {
				completedCount = completedCount - maxStepView;
			}
		}

		// Each nested level draws one row of full width. A row is fully completed while
		// completedToNowStepVal still exceeds the row width; otherwise it gets completedCount,
		// which is then zeroed so later rows show none done. Example: 25 steps, 15 done, width 13
		// gives a full 13-step row, then a 12-step row with 2 done.
		if (totalStepVal > maxStepView) {

			if (completedToNowStepVal > maxStepView) {
				// this row is fully completed
				setLableAndMileStoneComplete(maxStepView, maxStepView);
				completedToNowStepVal = completedToNowStepVal - maxStepView;
			} else {
				setLableAndMileStoneComplete(completedCount, maxStepView);
				completedCount = 0;
			}

			remainingCount = totalStepVal - maxStepView;
			if (remainingCount > maxStepView) {
				if (completedToNowStepVal > maxStepView) {
					// this row is fully completed
					setLableAndMileStoneComplete(maxStepView, maxStepView);
					completedToNowStepVal = completedToNowStepVal - maxStepView;
				} else {
					setLableAndMileStoneComplete(completedCount, maxStepView);
					completedCount = 0;
				}
				remainingCount = remainingCount - maxStepView;
				// 3 steps view
				if (remainingCount > maxStepView) {
					if (completedToNowStepVal > maxStepView) {
						// this row is fully completed
						setLableAndMileStoneComplete(maxStepView, maxStepView);
						completedToNowStepVal = completedToNowStepVal
								- maxStepView;
					} else {
						setLableAndMileStoneComplete(completedCount, maxStepView);
						completedCount = 0;
					}
					remainingCount = remainingCount - maxStepView;
					// 4 steps view
					if (remainingCount > maxStepView) {
						// The fourth level draws a fourth row and puts every leftover step into a
						// fifth row. Example: 120 steps give four rows of 20, then one of 40.
						int lastCompletedCount = 0;
						if (completedToNowStepVal > maxStepView) {
							// this row is fully completed
							setLableAndMileStoneComplete(maxStepView,
									maxStepView);
							lastCompletedCount = completedCount;
						} else {
							setLableAndMileStoneComplete(completedCount,
									maxStepView);
						}
						remainingCount = remainingCount - maxStepView;
						if (remainingCount > 0) {
							setLableAndMileStoneComplete(lastCompletedCount,
									remainingCount);
						}
					} else {
						setLableAndMileStoneComplete(completedCount,
								remainingCount);
					}

				} else {
					setLableAndMileStoneComplete(completedCount,
							remainingCount);
				}

			} else {
				setLableAndMileStoneComplete(completedCount, remainingCount);
			}
		} else {
			// A total that fits in one row draws a single row with the completed count as given.
			setLableAndMileStoneComplete(completedToNowStepVal, totalStepVal);
		}

	}

	/**
	 * Draws one StepsView row whose step count is the second argument, each step labelled with a
	 * number. The completed position passed is completedCount - 1, so zero completed passes -1.
	 */
	private void setLableAndMileStoneComplete(int completedCount,
			int remainingCount) {
		String[] labelArray = new String[remainingCount];
		for (int i = 0; i < labelArray.length; i++) {
			labelArray[i] = getString(R.string.stepss) + AppConstant.SPACE
					+ (i + 1);
		}

		StepsView stepView = new StepsView(mContext);
		// setting layout params for step view
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int leftRightMargin = (int) getResources().getDimension(
				R.dimen.leftRightStepViewMargin);
		// The first row of a rebuild is pulled up 5 pixels; later rows use the
		// horizontal_progress_lines_margin dimension. isNextStepView is set after the row is
		// added, so every following row takes that margin.
		int topMargin = -5;
		if (isNextStepView) {
			topMargin = (int) getResources().getDimension(
					R.dimen.horizontal_progress_lines_margin);
		}

		layoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, 0);
		stepView.setLayoutParams(layoutParams);

		stepView.setLabels(labelArray)
				.setBarColorIndicator(Color.parseColor("#d6d6d6"))
				.setProgressColorIndicator(Color.parseColor("#832C44"))
				.setLabelColorIndicator(0)
				.setCompletedPosition(
						(int) Math.ceil(completedCount) - 1)
				.drawView();

		stepViewLinearLayout.addView(stepView);
		isNextStepView = true;
	}

	
	/**
	 * Takes the gauge value from percentageStr when it is a valid number, or else from
	 * currentValueStr * 100 / totalValue. It then picks a colour band: exactly 0, above 0 up to
	 * 25, up to 50, up to 75, or above 75, with a separate colour for anything else, such as a
	 * negative value. Example: ("40", 100, "") gives 40, which falls in the band above 25 up to
	 * 50.
	 */
	private void setMileStoneSemiCircularProgress(String currentValueStr,
			int totalValue, String percentageStr) {
		int circleColorSelectedVal = Color.parseColor("#832C44");

		float currentValue = 0, percentageVal = 0;
		if (!TextUtils.isEmpty(currentValueStr) && !checkValueOtherThanFloat(currentValueStr)) {
			currentValue = Float.parseFloat(currentValueStr);
		}
		// The gauge is reset to 0 before the new value, so each animation starts from empty.
		semiCircleProgressBar.setProgressWithAnimation(0);
		semiCircleProgressBar.setColor(Color.parseColor("#ffffff"));
		// need one condition
		if (!TextUtils.isEmpty(percentageStr) && !checkValueOtherThanFloat(percentageStr))
			percentageVal = Float.parseFloat(percentageStr);
		else {
			if (totalValue > 0) {
				percentageVal = (currentValue * 100) / totalValue;
			}
		}

		if (percentageVal == 0) {
			// setting white as active color
			semiCircleProgressBar.setProgressWithAnimation(0);
			circleColorSelectedVal = Color.parseColor("#6fffffff");
			semiCircleProgressBar.setColor(circleColorSelectedVal);

		} else if (percentageVal > 0 && percentageVal <= 25) {
			circleColorSelectedVal = Color.parseColor("#832C44");
			semiCircleProgressBar.setColor(circleColorSelectedVal);
		} else if (percentageVal > 25 && percentageVal <= 50) {
			circleColorSelectedVal = Color.parseColor("#E76A2F");
			semiCircleProgressBar.setColor(circleColorSelectedVal);
		} else if (percentageVal > 50 && percentageVal <= 75) {
			circleColorSelectedVal = Color.parseColor("#FFCF4A");
			semiCircleProgressBar.setColor(circleColorSelectedVal);
		} else if (percentageVal > 75) {
			circleColorSelectedVal = Color.parseColor("#B8D948");
			semiCircleProgressBar.setColor(circleColorSelectedVal);
		} else {
			circleColorSelectedVal = Color.parseColor("#00000000");
			semiCircleProgressBar.setColor(circleColorSelectedVal);
		}

		// now animate to percentage value
		if (percentageVal != 0) {
			semiCircleProgressBar.setProgressWithAnimation(percentageVal);
		}
		// Sets the colour of the background track through the view's backgroundPaint field, after
		// the progress colour has been chosen.
		semiCircleProgressBar.backgroundPaint.setColor(Color
				.parseColor("#6fffffff"));
	}

	private void setUserWeightLossAllDetails() {
		// The all-time change is start minus current weight. A value of 0 or more is a loss and
		// also produces daily, weekly and monthly rates, each divisor being at least 1. Example:
		// 20 lost over 40 days gives divisors of 40 days, 5 weeks and 1 month, and rates of 0.5, 4
		// and 20.
		float allWeightLossF = startWeightF - currentWeighttF;
		String allWeightLossStr = "";
		if (allWeightLossF >= 0) {
			allTimeLableTextView.setText(getString(R.string.LostAllTime));
			String startDateForData = mDataHandler
					.getWeightDateForStartingWeight();
			String currentDateForData = mDataHandler
					.getWeightDateForCurrentWeight();
			float dateLimitDays = 1;
			dateLimitDays = getNumberOfDaysBetween(startDateForData,
					currentDateForData, "days");
			float dateLimitWeeks = 1;
			dateLimitWeeks = getNumberOfDaysBetween(startDateForData,
					currentDateForData, "weeks");
			float dateLimitMonths = 1;
			dateLimitMonths = getNumberOfDaysBetween(startDateForData,
					currentDateForData, "months");

			// In kilograms the rates are computed from the rounded kilogram text, so they use the
			// two-decimal value shown rather than the unrounded float.
			if (choosedMetric.equalsIgnoreCase("2")) {
				allWeightLossStr = showWeightInKGS(allWeightLossF);
				allTimeLostTextView.setText(allWeightLossStr);

				allWeightLossStr = allWeightLossStr.contains(",") ? allWeightLossStr
						.replaceAll(",", ".").replaceAll("\\s+", ".")
						: allWeightLossStr;

				float weightLoss = Float.parseFloat(allWeightLossStr);
				dailyRateTextView.setText(""
						+ decimalFormat.format(weightLoss / dateLimitDays));
				weeklyRateTextView.setText(""
						+ decimalFormat.format(weightLoss / dateLimitWeeks));
				monthlyRateTextView.setText(""
						+ decimalFormat.format(weightLoss / dateLimitMonths));
			} else {
				allWeightLossStr = ""
						+ decimalFormat.format(allWeightLossF);
				allTimeLostTextView.setText(allWeightLossStr);

				dailyRateTextView.setText(""
						+ decimalFormat.format(allWeightLossF / dateLimitDays));
				weeklyRateTextView
						.setText(""
								+ decimalFormat
										.format(allWeightLossF / dateLimitWeeks));
				monthlyRateTextView
						.setText(""
								+ decimalFormat
										.format(allWeightLossF / dateLimitMonths));
			}
		} else {
			// A gain shows its absolute size under the gain label, and all three rates show "-".
			allTimeLableTextView.setText(getString(R.string.gain_all_weight));
			if (choosedMetric.equalsIgnoreCase("2")) {
				allWeightLossStr = showWeightInKGS(Math.abs(allWeightLossF));
				allTimeLostTextView.setText(allWeightLossStr);
			} else {
				allWeightLossStr = ""
						+ decimalFormat.format(Math.abs(allWeightLossF));
				allTimeLostTextView.setText(allWeightLossStr);
			}
			dailyRateTextView.setText("-");
			weeklyRateTextView.setText("-");
			monthlyRateTextView.setText("-");
		}

		// Surgery date text that contains a comma is treated as a display format and converted to
		// yyyy-MM-dd by serverDateFormat, which returns an empty string when neither pattern fits.
		// An empty or "null" date skips both surgery figures, so they keep their previous text.
		String surgeryDate = PreferenceUtils.getUserSurgeryDate(mContext);

		if (surgeryDate.contains(",")) {
			surgeryDate = serverDateFormat(PreferenceUtils
					.getUserSurgeryDate(mContext));
		}

		if (!(TextUtils.isEmpty(surgeryDate) || surgeryDate
				.equalsIgnoreCase("null"))) {
			// Lost before surgery is start minus the weight the database returns for the surgery
			// date, and lost after is that weight minus current. A negative result is shown as the
			// absolute gain under the gain label. Example: start 200, surgery weight 190 and
			// current 170 give 10 before and 20 after.
			String beforeSurgeryStr = mDataHandler
					.getWeightDataBeforeSurgery(surgeryDate);
			if (!TextUtils.isEmpty(beforeSurgeryStr) && !checkValueOtherThanFloat(beforeSurgeryStr)) {
				beforeSurgeryStr = beforeSurgeryStr.contains(",") ? beforeSurgeryStr
						.replaceAll(",", ".").replaceAll("\\s+", ".")
						: beforeSurgeryStr;
				float beforeWeightLossF = startWeightF
						- Float.parseFloat(beforeSurgeryStr);
				if (beforeWeightLossF >= 0) {
					lableLostBeforeSurgery
							.setText(getString(R.string.lost_before_surgery));
					if (choosedMetric.equalsIgnoreCase("2")) {
						beforeSurgeryTextView
								.setText(showWeightInKGS(beforeWeightLossF));
					} else {
						beforeSurgeryTextView.setText(""
								+ decimalFormat.format(beforeWeightLossF));
					}
				} else {
					lableLostBeforeSurgery
							.setText(getString(R.string.gain_before_surgery));
					if (choosedMetric.equalsIgnoreCase("2")) {
						beforeSurgeryTextView
								.setText(showWeightInKGS(Math.abs(beforeWeightLossF)));
					} else {
						beforeSurgeryTextView.setText(""
								+ decimalFormat.format(Math.abs(beforeWeightLossF)));
					}
				}
			} else {
				beforeSurgeryTextView.setText("0");
			}

			// An unusable surgery weight shows "0" for the after-surgery figure, as the
			// before-surgery branch does, and the label keeps its previous text.
			if (TextUtils.isEmpty(beforeSurgeryStr) || checkValueOtherThanFloat(beforeSurgeryStr)) {
				afterSurgeryLostTextView.setText("0");
			} else {
				String surgeryWeightStr = beforeSurgeryStr.contains(",") ? beforeSurgeryStr
						.replaceAll(",", ".").replaceAll("\\s+", ".")
						: beforeSurgeryStr;
				float afterWeightLossF = Float.parseFloat(surgeryWeightStr)
						- currentWeighttF;
				if (afterWeightLossF >= 0) {
					lableLostAfterSurgery
							.setText(getString(R.string.lost_after_surgery));
					if (choosedMetric.equalsIgnoreCase("2")) {
						afterSurgeryLostTextView
								.setText(showWeightInKGS(afterWeightLossF));
					} else {
						afterSurgeryLostTextView.setText(""
								+ decimalFormat.format(afterWeightLossF));
					}
				} else {
					lableLostAfterSurgery
							.setText(getString(R.string.gain_after_surgery));
					if (choosedMetric.equalsIgnoreCase("2")) {
						afterSurgeryLostTextView
								.setText(showWeightInKGS(Math.abs(afterWeightLossF)));
					} else {
						afterSurgeryLostTextView.setText(""
								+ decimalFormat.format(Math
										.abs(afterWeightLossF)));
					}
				}
			}
		}

		// The weight the database returns for the date from AppUtility.getSimpleDateFormat(-7) is
		// compared with the current weight. Without one, the all-time figure and its loss-or-gain
		// sign are reused. The 30-day and 90-day blocks below repeat this with -30 and -90,
		// reusing sevenDaysLostStr.
		String beforeDateStr = AppUtility.getSimpleDateFormat(-7);
		String sevenDaysLostStr = mDataHandler
				.getWeightDataBeforeSelectedDays(beforeDateStr);
		if (TextUtils.isEmpty(sevenDaysLostStr)
				|| checkValueOtherThanFloat(sevenDaysLostStr)) {
			if (allWeightLossF >= 0) {
				lossSevenDaysTextView.setText(allWeightLossStr);
				lableLostInSevenDays.setText(R.string.LOST_IN_7_DAYS);
			} else {
				lossSevenDaysTextView.setText(allWeightLossStr);
				lableLostInSevenDays.setText(R.string.GAIN_IN_7_DAYS);
			}

		} else {
			sevenDaysLostStr = sevenDaysLostStr.contains(",") ? sevenDaysLostStr
					.replaceAll(",", ".").replaceAll("\\s+", ".")
					: sevenDaysLostStr;
			// Example: 175 a week back with a current weight of 170 gives a loss of 5; 168 gives
			// -2, shown as 2 under the gain label.
			float sevenDaysLostF = Float.parseFloat(sevenDaysLostStr);
			sevenDaysLostF = sevenDaysLostF - currentWeighttF;
			if (sevenDaysLostF >= 0) {
				lableLostInSevenDays.setText(R.string.LOST_IN_7_DAYS);
				if (choosedMetric.equalsIgnoreCase("2")) {
					lossSevenDaysTextView.setText(showWeightInKGS(sevenDaysLostF));
				} else {
					sevenDaysLostStr = ""
							+ decimalFormat.format(sevenDaysLostF);
					lossSevenDaysTextView.setText(sevenDaysLostStr);
				}
			} else {
				lableLostInSevenDays.setText(R.string.GAIN_IN_7_DAYS);
				if (choosedMetric.equalsIgnoreCase("2")) {
					lossSevenDaysTextView.setText(showWeightInKGS(Math.abs(sevenDaysLostF)));
				} else {
					sevenDaysLostStr = ""
							+ decimalFormat
									.format(Math.abs(sevenDaysLostF));
					lossSevenDaysTextView.setText(sevenDaysLostStr);
				}
			}
		}

		beforeDateStr = AppUtility.getSimpleDateFormat(-30);
		sevenDaysLostStr = mDataHandler
				.getWeightDataBeforeSelectedDays(beforeDateStr);
		if (TextUtils.isEmpty(sevenDaysLostStr)
				|| checkValueOtherThanFloat(sevenDaysLostStr)) {
			if (allWeightLossF >= 0) {
				lableLostInThirtyDays.setText(R.string.LOST_IN_30_DAYS);
				lossThirtyDaysTextView.setText(allWeightLossStr);
			} else {
				lableLostInThirtyDays.setText(R.string.GAIN_IN_30_DAYS);
				lossThirtyDaysTextView.setText(allWeightLossStr);
			}
		} else {
			sevenDaysLostStr = sevenDaysLostStr.contains(",") ? sevenDaysLostStr
					.replaceAll(",", ".").replaceAll("\\s+", ".")
					: sevenDaysLostStr;
			float sevenDaysLostF = Float.parseFloat(sevenDaysLostStr);
			sevenDaysLostF = sevenDaysLostF - currentWeighttF;
			if (sevenDaysLostF >= 0) {
				lableLostInThirtyDays.setText(R.string.LOST_IN_30_DAYS);
				if (choosedMetric.equalsIgnoreCase("2")) {
					lossThirtyDaysTextView.setText(showWeightInKGS(sevenDaysLostF));
				} else {
					sevenDaysLostStr = ""
							+ decimalFormat.format(sevenDaysLostF);
					lossThirtyDaysTextView.setText(sevenDaysLostStr);
				}
			} else {
				lableLostInThirtyDays.setText(R.string.GAIN_IN_30_DAYS);
				if (choosedMetric.equalsIgnoreCase("2")) {
					lossThirtyDaysTextView.setText(showWeightInKGS(Math.abs(sevenDaysLostF)));
				} else {
					sevenDaysLostStr = ""
							+ decimalFormat
									.format(Math.abs(sevenDaysLostF));
					lossThirtyDaysTextView.setText(sevenDaysLostStr);
				}
			}
		}

		beforeDateStr = AppUtility.getSimpleDateFormat(-90);
		sevenDaysLostStr = mDataHandler
				.getWeightDataBeforeSelectedDays(beforeDateStr);
		if (TextUtils.isEmpty(sevenDaysLostStr)
				|| checkValueOtherThanFloat(sevenDaysLostStr)) {
			if (allWeightLossF >= 0) {
				lableLostInNintyDays.setText(R.string.LOST_IN_90_DAYS);
				lossNintyDaysTextView.setText(allWeightLossStr);
			} else {
				lableLostInNintyDays.setText(R.string.GAIN_IN_90_DAYS);
				lossNintyDaysTextView.setText(allWeightLossStr);
			}
		} else {
			sevenDaysLostStr = sevenDaysLostStr.contains(",") ? sevenDaysLostStr
					.replaceAll(",", ".").replaceAll("\\s+", ".")
					: sevenDaysLostStr;
			float sevenDaysLostF = Float.parseFloat(sevenDaysLostStr);
			sevenDaysLostF = sevenDaysLostF - currentWeighttF;
			if (sevenDaysLostF >= 0) {
				lableLostInNintyDays.setText(R.string.LOST_IN_90_DAYS);
				if (choosedMetric.equalsIgnoreCase("2")) {
					lossNintyDaysTextView.setText(showWeightInKGS(sevenDaysLostF));
				} else {
					sevenDaysLostStr = ""
							+ decimalFormat.format(sevenDaysLostF);
					lossNintyDaysTextView.setText(sevenDaysLostStr);
				}
			} else {
				lableLostInNintyDays.setText(R.string.GAIN_IN_90_DAYS);
				if (choosedMetric.equalsIgnoreCase("2")) {
					lossNintyDaysTextView.setText(showWeightInKGS(Math.abs(sevenDaysLostF)));
				} else {
					sevenDaysLostStr = ""
							+ decimalFormat
									.format(Math.abs(sevenDaysLostF));
					lossNintyDaysTextView.setText(sevenDaysLostStr);
				}
			}
		}
		// updating data to preferences
		String jsonString = PreferenceUtils.getAllLostValues(mContext);
		// A snapshot of the shown figures is written only when none exists yet, as a baseline.
		// After that, checkForIndividualWeightValuesForAnimate compares against it and saves the
		// changes.
		if (TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject newJsonObj = new JSONObject();
				newJsonObj.put("beforeLost", beforeSurgeryTextView.getText()
						.toString().trim());
				newJsonObj.put("afterLost", afterSurgeryLostTextView.getText()
						.toString().trim());
				newJsonObj.put("sevenDaysLost", lossSevenDaysTextView.getText()
						.toString().trim());
				newJsonObj.put("thirtyDaysLost", lossThirtyDaysTextView.getText()
						.toString().trim());
				newJsonObj.put("nintyDaysLost", lossNintyDaysTextView.getText()
						.toString().trim());
				newJsonObj.put("allTimeLost", allTimeLostTextView.getText()
						.toString().trim());
				PreferenceUtils.setAllLostValues(mContext,
						newJsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Animates only after a server refresh has cleared the flag. animateWeightTrendsView sets
		// it back, so further redraws do not animate again.
		if (!isAnimateAlready) {
			animateWeightTrendsView();
		}
	}

	/**
	 * Parses both yyyy-MM-dd dates and returns the whole days, weeks or months between them using
	 * Joda-Time. It returns 1 for an unknown type or a date that cannot be parsed. Results below
	 * 1, including the same day and reversed ranges, are raised to 1 so callers can divide by
	 * them. Example: dates 10 days apart give 10 days, 1 week, and 0 months raised to 1.
	 */
	private float getNumberOfDaysBetween(String startDateStr,
			String endDateStr, String type) {
		float days = 1;
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		Date startDate, endDate;
		try {
			startDate = formatter.parse(startDateStr);
			endDate = formatter.parse(endDateStr);
			DateTime startDateDateTime = new DateTime(startDate);
			DateTime endDateDateTime = new DateTime(endDate);
			switch (type) {
			case "days":
				days = Days.daysBetween(startDateDateTime, endDateDateTime)
						.getDays();
				break;
			case "weeks":
				days = Weeks.weeksBetween(startDateDateTime, endDateDateTime)
						.getWeeks();
				break;
			case "months":
				days = Months.monthsBetween(startDateDateTime, endDateDateTime)
						.getMonths();
				break;

			default:
				break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (days < 1) {
			days = 1;
		}
		return days;
	}

	private void animateWeightTrendsView() {
		// The stored animate option is matched by substring against the "always" and "new trend
		// update" strings. Any other or missing option animates nothing but still sets the flag.
		String animateViews = mWeightSettingBean.getAnimateOption();

		if (!TextUtils.isEmpty(animateViews)
				&& !animateViews.equalsIgnoreCase("null")) {
			if (animateViews.contains(getString(R.string.always))) {
				// we will animate all the views this time..
				animateThisView(beforeSurgeryTextView);
				animateThisView(afterSurgeryLostTextView);
				animateThisView(lossSevenDaysTextView);
				animateThisView(lossThirtyDaysTextView);
				animateThisView(lossNintyDaysTextView);
				animateThisView(allTimeLostTextView);

			} else if (animateViews.contains(getString(R.string.new_trend_update))) {
				// here check for new values and will animate only the updated
				// values.
				checkForIndividualWeightValuesForAnimate();
			}
		}
		isAnimateAlready = true;
	}

	/**
	 * Text containing "-" is skipped. The flip is a rotationX from 0 to 360 degrees lasting 600
	 * ms, repeated 5 more times, so six turns in all.
	 */
	private void animateThisView(TextView textView) {
		// animation code
		if (!textView.getText().toString().contains("-")) {
			ObjectAnimator animation = ObjectAnimator.ofFloat(textView,
					"rotationX", 0.0f, 360f);
			animation.setDuration(600);
			animation.setRepeatCount(5);
			animation.start();
		}
	}

	/**
	 * this method will check any of the lost value changed or not.. and will
	 * animate individually
	 */
	private void checkForIndividualWeightValuesForAnimate() {
		// Each figure is animated only when its trimmed text differs, ignoring case, from its
		// snapshot key and contains no "-"; a changed text is then written into the snapshot. A
		// missing key throws JSONException, which ends the pass before anything is saved.
		String lostJsonString = PreferenceUtils.getAllLostValues(mContext);
		if (!TextUtils.isEmpty(lostJsonString)) {
			try {
				JSONObject lostJsonObject = new JSONObject(lostJsonString);
				// before lost
				String beforeLostStr = beforeSurgeryTextView.getText()
						.toString().trim();
				String diffLostValues = lostJsonObject.getString("beforeLost");
				// before lost value has been changed
				if (!TextUtils.isEmpty(beforeLostStr)
						&& !beforeLostStr.equalsIgnoreCase(diffLostValues)) {
					if (!beforeLostStr.contains("-")) {
						animateThisView(beforeSurgeryTextView);
					}
					lostJsonObject.put("beforeLost", beforeLostStr);
				}

				// after lost
				beforeLostStr = afterSurgeryLostTextView.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(beforeLostStr)
						&& !beforeLostStr.equalsIgnoreCase(lostJsonObject
								.getString("afterLost"))) {
					if (!beforeLostStr.contains("-")) {
						animateThisView(afterSurgeryLostTextView);
					}
					lostJsonObject.put("afterLost", beforeLostStr);
				}

				// 7 days lost
				beforeLostStr = lossSevenDaysTextView.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(beforeLostStr)
						&& !beforeLostStr.equalsIgnoreCase(lostJsonObject
								.getString("sevenDaysLost"))) {
					if (!beforeLostStr.contains("-")) {
						animateThisView(lossSevenDaysTextView);
					}
					lostJsonObject.put("sevenDaysLost", beforeLostStr);
				}

				// 30 days lost
				beforeLostStr = lossThirtyDaysTextView.getText().toString()
						.trim();
				// Unlike the other figures, a changed 30-day value that contains "-" is neither
				// animated nor written to the snapshot.
				if (!TextUtils.isEmpty(beforeLostStr)
						&& !beforeLostStr.contains("-")
						&& !beforeLostStr.equalsIgnoreCase(lostJsonObject
								.getString("thirtyDaysLost"))) {
					animateThisView(lossThirtyDaysTextView);
					lostJsonObject.put("thirtyDaysLost", beforeLostStr);
				}

				// 90 days lost
				beforeLostStr = lossNintyDaysTextView.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(beforeLostStr)
						&& !beforeLostStr.equalsIgnoreCase(lostJsonObject
								.getString("nintyDaysLost"))) {
					if (!beforeLostStr.contains("-")) {
						animateThisView(lossNintyDaysTextView);
					}
					lostJsonObject.put("nintyDaysLost", beforeLostStr);
				}

				// All time lost
				beforeLostStr = allTimeLostTextView.getText().toString().trim();
				if (!TextUtils.isEmpty(beforeLostStr)
						&& !beforeLostStr.equalsIgnoreCase(lostJsonObject
								.getString("allTimeLost"))) {
					if (!beforeLostStr.contains("-")) {
						animateThisView(allTimeLostTextView);
					}
					lostJsonObject.put("allTimeLost", beforeLostStr);
				}
				// The snapshot is saved once, after all six comparisons, so the next refresh
				// compares against the values now on screen.
				PreferenceUtils.setAllLostValues(mContext,
						lostJsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method will set the Last date weight added on and also returns days
	 * ago ..
	 */
	private void setDateForLastWeightAddedON() {
		// Appends the current clock time to the latest weight date, so the parsed moment and now
		// share a time of day and their difference is mostly whole days. Zero days shows today, or
		// tomorrow when the difference is negative. Otherwise the days are grouped by integer
		// division: 365 per year, 30 per month, 7 per week, with exactly 1 shown as yesterday.
		// Example: 45 days gives 45 / 30 = 1 and the singular month text.
		String lastAddedDateStr = mDataHandler
				.getWeightDateForCurrentWeight();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss aa", Locale.getDefault());
		String currentTime = sdfTime.format(calendar.getTime());
		lastAddedDateStr += " " + currentTime;

		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss aa", Locale.getDefault());
			Date date1 = format.parse(lastAddedDateStr);

			Date date2 = new Date();

			// Calucate time difference in milliseconds
			long hours = TimeUnit.MILLISECONDS.toHours(date2.getTime()
					- date1.getTime());
			// Calucate time difference in milliseconds
			long difference = date2.getTime() - date1.getTime();
			// Long division truncates toward zero before the result becomes a float, so any
			// difference shorter than a day in either direction gives 0.
			float daysBetween = (difference / (1000 * 60 * 60 * 24));

			if (daysBetween == 0) {
				// Days are same.. so checking for hours

				if (hours < 0) {
					currentWeightDateTextView
							.setText(getString(R.string.tomorrow));
				} else {
					currentWeightDateTextView.setText(getString(R.string.today));
				}
			} else {

				long daysBetweenLong = TimeUnit.MILLISECONDS.toDays(date2
						.getTime() - date1.getTime());

				// now we have the days difference..
				if (daysBetweenLong >= 365) {
					daysBetweenLong = daysBetweenLong / 365;
					if (daysBetweenLong > 1) {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE
								+ getString(R.string.years_ago));
					} else {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE + getString(R.string.year_ago));
					}
				} else if (daysBetweenLong >= 30) {
					daysBetweenLong = daysBetweenLong / 30;
					if (daysBetweenLong > 1) {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE
								+ getString(R.string.months_ago));
					} else {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE
								+ getString(R.string.month_ago));
					}
				} else if (daysBetweenLong >= 7) {
					daysBetweenLong = daysBetweenLong / 7;
					if (daysBetweenLong > 1) {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE
								+ getString(R.string.weeks_ago));
					} else {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE + getString(R.string.week_ago));
					}
				} else if (daysBetweenLong >= 0 && daysBetweenLong < 7) {
					if (daysBetweenLong == 1) {
						currentWeightDateTextView
								.setText(getString(R.string.yesterday));
					} else {
						currentWeightDateTextView.setText(daysBetweenLong
								+ AppConstant.SPACE
								+ getString(R.string.days_ago_));
					}
				} else {
					// Future date
					daysBetweenLong = Math.abs(daysBetweenLong);
					// Negative day counts reach this branch; the number shown is their absolute
					// value plus one.
					daysBetweenLong = daysBetweenLong + 1;
					currentWeightDateTextView.setText(daysBetweenLong
							+ AppConstant.SPACE + getString(R.string.days_later));
				}
			}
		} catch (Exception e) {
			// A date that fails to parse, such as an empty one, leaves the previous text in place.
			e.printStackTrace();
		}
	}

	
	/**
	 * Builds the ordered list of milestone weights from the starting weight down to the target and
	 * replaces the milestone table with it. Unusable stored weights, or a start that does not
	 * exceed the target, return without touching the table. The mode is chosen by substring of the
	 * split type: don't split, equal segments, or otherwise align to a round number.
	 */
	private void setMileStoneValuesInMileStoneTable(String splitGoalTypeStr,
			String mileStoneNumber, String alignRoundNum) {

		if (TextUtils.isEmpty(splitGoalTypeStr)) {
			return;
		}
		ArrayList<String> weightsArray = new ArrayList<String>();

		String userTargetWeight = PreferenceUtils
				.getUserTargetWeight(mContext);
		String userStartingWeight = PreferenceUtils
				.getUserStartingWeight(mContext);

		DecimalFormat decimalFormat = new DecimalFormat("##.##");
		boolean isInvalid = false;

		if (TextUtils.isEmpty(userStartingWeight) || checkValueOtherThanFloat(userStartingWeight)) {
			isInvalid = true;
			userStartingWeight = "0";
		}

		if (TextUtils.isEmpty(userTargetWeight) || checkValueOtherThanFloat(userTargetWeight)) {
			isInvalid = true;
			userTargetWeight = "0";
		}

		if (!isInvalid) {

			userStartingWeight = userStartingWeight.contains(",") ? userStartingWeight
					.replaceAll(",", ".").replaceAll("\\s+", ".")
					: userStartingWeight;
			userTargetWeight = userTargetWeight.contains(",") ? userTargetWeight
					.replaceAll(",", ".").replaceAll("\\s+", ".")
					: userTargetWeight;

			float startingWeightF = Float.parseFloat(userStartingWeight);
			float targetWeightF = Float.parseFloat(userTargetWeight);
			if (startingWeightF <= targetWeightF) {
				// nothing to split
				return;
			} else {

				// Don't split stores only two values: the start and target weights.
				if (splitGoalTypeStr.contains(getString(R.string.dont_split))) {

					// only two values.. will add from here
					String toInsert = ""
							+ decimalFormat.format(startingWeightF);
					toInsert = toInsert.contains(",") ? toInsert
							.replaceAll(",", ".").replaceAll("\\s+", ".")
							: toInsert;
					weightsArray.add(toInsert);

					toInsert = ""
							+ decimalFormat.format(targetWeightF);
					toInsert = toInsert.contains(",") ? toInsert
							.replaceAll(",", ".").replaceAll("\\s+", ".")
							: toInsert;
					weightsArray.add(toInsert);
				} else if (splitGoalTypeStr
						.contains(getString(R.string.equally))) {

					// search for equal splitting value....

					int mileStoneNumberInt = 0;
					if (!TextUtils.isEmpty(mileStoneNumber)
							&& !mileStoneNumber.equalsIgnoreCase("null")) {
						mileStoneNumberInt = Integer.parseInt(mileStoneNumber);
					} else {
						mileStoneNumberInt = 10;
					}

					// Equal mode: each step is (start - target) / count, with 10 segments by
					// default, and the last entry ends exactly on the target. Example: 200 to 150
					// in 10 steps stores 200, 195, ..., 150, eleven values in all.
					float individualMileStone = (startingWeightF - targetWeightF)
							/ mileStoneNumberInt;
					// addin the starting weight
					String toInsert = ""
							+ decimalFormat.format(startingWeightF);
					toInsert = toInsert.contains(",") ? toInsert.replaceAll(",",
							".").replaceAll("\\s+", ".") : toInsert;
					weightsArray.add(toInsert);

					for (int i = 0; i < mileStoneNumberInt; i++) {
						float nextWeightF = startingWeightF
								- individualMileStone;
						if (i == mileStoneNumberInt - 1
								&& nextWeightF != targetWeightF) {
							// the last milestone always ends on the target
							// weight
							startingWeightF = startingWeightF
									- (startingWeightF - targetWeightF);
						} else {
							startingWeightF = nextWeightF;
						}
						toInsert = ""
								+ decimalFormat.format(startingWeightF);
						toInsert = toInsert.contains(",") ? toInsert
								.replaceAll(",", ".").replaceAll("\\s+", ".")
								: toInsert;
						weightsArray.add(toInsert);
					}
				} else {
					// allign to specific number
					float alignRoundNkgsF;
					// Align mode: the round number defaults to 10 when it is missing, unusable or
					// "Don't". With metric "2" it is taken as kilograms and multiplied by 2.20462
					// to match stored weights. The number of steps is the span divided by the
					// step, rounded up, and the last entry is set to the target. Example: 200 to
					// 150 in steps of 15 gives ceil(3.33) = 4 steps: 200, 185, 170, 155, 150.
					if (TextUtils.isEmpty(alignRoundNum)
							|| checkValueOtherThanFloat(alignRoundNum)
							|| alignRoundNum.equalsIgnoreCase("Don't")) {
						alignRoundNum = "10";
					} else {
						alignRoundNum = alignRoundNum.contains(",") ? alignRoundNum
								.replaceAll(",", ".").replaceAll("\\s+", ".")
								: alignRoundNum;
					}
					if (choosedMetric.equalsIgnoreCase("2")) {
						double poundsValue = Float.parseFloat(alignRoundNum)
								* 2.20462;
						alignRoundNkgsF = Float
								.parseFloat("" + poundsValue);
					} else {
						alignRoundNkgsF = Float.parseFloat(alignRoundNum);
					}
					float starting_minus_target = startingWeightF
							- targetWeightF;
					int NOOfMileStones = (int) Math.ceil(starting_minus_target
							/ alignRoundNkgsF);
					// addin the starting weight
					String toInsert = ""
							+ decimalFormat.format(startingWeightF);
					toInsert = toInsert.contains(",") ? toInsert.replaceAll(",",
							".").replaceAll("\\s+", ".") : toInsert;
					weightsArray.add(toInsert);

					for (int i = 0; i < NOOfMileStones; i++) {
						float nextWeightF = startingWeightF
								- alignRoundNkgsF;
						if (i == NOOfMileStones - 1
								&& nextWeightF != targetWeightF) {
							// the last milestone always ends on the target
							// weight
							startingWeightF = startingWeightF
									- (startingWeightF - targetWeightF);
						} else {
							startingWeightF = nextWeightF;
						}
						toInsert = ""
								+ decimalFormat.format(startingWeightF);
						toInsert = toInsert.contains(",") ? toInsert
								.replaceAll(",", ".").replaceAll("\\s+", ".")
								: toInsert;
						weightsArray.add(toInsert);
					}
				}
				// The old milestones are deleted before the insert, so the table holds only the
				// list just built.
				mDataHandler.deleteWeightMilestonesTable();
				mDataHandler.insertWeightMileStoneData(weightsArray, false);
			}
		}
	}

	/**
	 * 
	 * @param dateStr
	 *            in the format - MMM dd, yyyy or dd MMM, yyyy
	 * @return - String - yyyy-MM-dd
	 */
	private String serverDateFormat(String dateStr) {
		// Tries "MMM dd, yyyy" and then "dd MMM, yyyy", both using the default locale's month
		// names, and returns yyyy-MM-dd, or an empty string when both fail.
		String returningStr = "";
		SimpleDateFormat defaultDate = new SimpleDateFormat("MMM dd, yyyy");
		SimpleDateFormat customDate = new SimpleDateFormat("yyyy-MM-dd");

		try {

			Date date = defaultDate.parse(dateStr);
			returningStr = customDate.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
			defaultDate = new SimpleDateFormat("dd MMM, yyyy");
			try {
				Date date = defaultDate.parse(dateStr);
				returningStr = customDate.format(date);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
		}
		return returningStr;
	}

	/**
	 * This method will change the date format
	 * 
	 * @param dateStr
	 *            - system date
	 * @return - human readable date..
	 */
	private String changeDateFormatForGraph(String dateStr) {

		// Converts yyyy-MM-dd to "MMM dd, yyyy" for the range label. A parse failure, including an
		// empty input, returns an empty string; the println lines only echo both forms to standard
		// output.
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
		try {
			Date date = originalFormat.parse(dateStr);
			System.out.println("Old Format :   " + originalFormat.format(date));
			System.out.println("New Format :   " + targetFormat.format(date));
			dateStr = targetFormat.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
			dateStr = "";
		}
		return dateStr;
	}

	/**
	 * Method will return the next date and before date.
	 * 
	 * @param dateString
	 *            - from this date.. it adds the number of days
	 * @param days
	 *            - number of days to add, negative for earlier dates
	 * @return - according date newly calculated.
	 */
	private String getDaysBeforeDate(String dateString, int days) {
		// Adds days, negative for earlier, to a yyyy-MM-dd date with Calendar, which handles month
		// and year rollover. If the input cannot be parsed, the add is skipped and today's date is
		// returned without any shift.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			cal.setTime(sdf.parse(dateString));
			cal.add(Calendar.DATE, days);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdf.format(cal.getTime());
	}

	/**
	 * Returns true for text that must not be parsed as a weight: anything containing "N", "A",
	 * "/", "null" or "..", a lone ".", or anything NumberUtils.isParsable rejects. A null key
	 * throws NullPointerException, so the callers in this class test TextUtils.isEmpty first.
	 */
	private boolean checkValueOtherThanFloat(String key) {
		if (key.contains("N") || key.contains("/") || key.equalsIgnoreCase(".")
				|| key.contains("A") || key.contains("null") || key.contains("..")|| !NumberUtils.isParsable(key)) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param fromDate
	 *            - start date of the selected range
	 * @param tillDate
	 *            - end date of the selected range
	 * @param daysInt
	 *            - number of days in the selected range
	 */
	private void getSelectedDateWeightsData(String fromDate, String tillDate,
			int daysInt) {
		// Loads the weights between the two dates. With fewer than two, it falls back to one
		// lookup for each end date so a line can still be drawn. Null beans from either lookup
		// produce no point but still count toward the size of the two static arrays, whose slots
		// for them stay false and null.
		ArrayList<WeightNewBean> graphArrayList = mDataHandler
				.getWeightNewGraphData(fromDate, tillDate, daysInt);
		if (graphArrayList.size() < 2) {
			graphArrayList.clear();
			for (int i = 0; i < 2; i++) {
				String date = "";
				if (i == 0) {
					date = fromDate;
				} else {
					date = tillDate;
				}
				WeightNewBean newlyInsertedBean = mDataHandler
						.getWeightGraphNewdataForDate(date);
				graphArrayList.add(newlyInsertedBean);
			}
		}

		myWeightArray = new ArrayList<Integer>();

		msActiveBooleanArray = new boolean[graphArrayList.size()];
		Graph_StrDateArray = new String[graphArrayList.size()];

		for (int i = 0; i < graphArrayList.size(); i++) {
			WeightNewBean weightBean = graphArrayList.get(i);
			NewGraphBean graphBeanData = new NewGraphBean();
			if (weightBean != null) {

				graphBeanData.setxAxisValue(weightBean.getWeightDate());
				String weightVal = weightBean.getWeightValue();
				if (TextUtils.isEmpty(weightVal) || checkValueOtherThanFloat(weightVal)) {
					weightVal = "0";
				}
				weightVal = weightVal.contains(",") ? weightVal.replaceAll(",",
						".").replaceAll("\\s+", ".") : weightVal;
				String weightMonthDate = weightBean.getWeightMonth();
				// The active flag is true only when the bean's month field equals "1", ignoring
				// case.
				msActiveBooleanArray[i] = weightMonthDate
						.equalsIgnoreCase("1") ? true : false;
				// need to convert to kgs
				if (choosedMetric.equalsIgnoreCase("2")) {
					float kgsF = Float.parseFloat(weightVal);
					weightVal = showWeightInKGS(kgsF);
				}
				weightVal = weightVal.contains(",") ? weightVal.replaceAll(",",
						".").replaceAll("\\s+", ".") : weightVal;
				graphBeanData.setyAxisPoint(weightVal);

				graphDataList.add(graphBeanData);
				// Rounded to a whole number only for the axis range; the plotted value keeps its
				// decimals.
				myWeightArray.add(Math.round((Float.parseFloat(weightVal))));

				// The axis label is the second dash-separated part of the date read as a number,
				// which drops a leading zero, then "/" and the third part. Example: parts a, "03",
				// c give "3/c". A date with fewer than three parts throws here.
				Graph_StrDateArray[i] = weightBean.getWeightDate();
				String[] splitDateString = Graph_StrDateArray[i].split("-");
				int month = Integer.parseInt(splitDateString[1]);
				Graph_StrDateArray[i] = month + "/" + splitDateString[2];
			}
		}

		// The chart is rebuilt only when at least one point was read; otherwise it keeps its
		// previous content.
		if (myWeightArray != null && myWeightArray.size() > 0) {
			implementOnGraph();
		}
	}

	/**
	 * Clears and reconfigures the chart on every call. Touch stays on for value selection and the
	 * marker, while dragging and zooming are off. The marker view receives graphDataList, the same
	 * list that setData plots.
	 */
	private void implementOnGraph() {
		mChart.clear();
		mChart.setOnChartGestureListener(this);
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataTextDescription(getString(R.string.you_need_to_provide_data_for_graph));
		// touch gestures
		mChart.setTouchEnabled(true);
		// dragging
		mChart.setDragEnabled(false);
		mChart.getLegend().setEnabled(false);
		mChart.setPinchZoom(false);

		MyMarkerView mv = new MyMarkerView(getActivity(),
				R.layout.custom_marker_view, graphDataList);

		mChart.setMarkerView(mv);
		mChart.invalidate();

		mChart.setDrawGridBackground(false);
		mChart.setScaleEnabled(false);
		mChart.setScaleXEnabled(false);

		int maximum = 0, minimum = 0;

		// Minimum and maximum start from the last and first points and are then replaced by
		// Collections.min and Collections.max; the catch covers an empty list.
		minimum = myWeightArray.get(myWeightArray.size() - 1);
		maximum = myWeightArray.get(0);
		try {
			minimum = Collections.min(myWeightArray);
			maximum = Collections.max(myWeightArray);
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		}
		int rangeValue = maximum - minimum;
		if (graphDataList.size() > 0) {
			setData(graphDataList.size(), maximum);
		}

		mChart.animateX(1500, Easing.EasingOption.EaseInOutQuart);

		// Runs after setData, so it overrides the fill set there and turns off value labels.
		for (ILineDataSet set : mChart.getData().getDataSets()) {
			((LineDataSet) set).setDrawValues(false);
			((LineDataSet) set).setDrawFilled(false);
		}

		XAxis xAxis = mChart.getXAxis();
		xAxis.setEnabled(false);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setEnabled(true);
		leftAxis.setAxisLineColor(Color.TRANSPARENT);
		leftAxis.setTextColor(Color.parseColor("#003849"));

		float leftMinimumValue = 0f;
		float leftMaximumValue = 0f;

		// Padding around the data: a range of 120 or more gets 40 below and 50 above, otherwise 20
		// below and 25 above, and the bottom is clamped at 0. Example: weights from 150 to 180
		// give an axis from 130 to 205.
		int bottomPadding = rangeValue >= 120 ? 40 : 20;
		int topPadding = rangeValue >= 120 ? 50 : 25;

		leftMinimumValue = (minimum - bottomPadding);
		leftMaximumValue = (maximum + topPadding);

		leftMinimumValue = leftMinimumValue < 0 ? 0 : leftMinimumValue;
		leftMaximumValue = leftMaximumValue < 0 ? 20 : leftMaximumValue;

		leftAxis.setAxisMinValue(leftMinimumValue);
		leftAxis.setAxisMaxValue(leftMaximumValue);
		leftAxis.setDrawZeroLine(true);
		leftAxis.calculate(leftMinimumValue, leftMaximumValue);
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(true);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);

		mChart.setVerticalScrollBarEnabled(true);
		mChart.setHorizontalScrollBarEnabled(true);
		// Passes the per-point active flags built in getSelectedDateWeightsData to the chart.
		mChart.setActiveArray(msActiveBooleanArray);

		mChart.invalidate();
	}

	/**
	 * Builds one entry per graphDataList item, with x indexes and labels 0 to count - 1, parsing
	 * the y text that getSelectedDateWeightsData already normalised to a dot. The first point's
	 * value also goes into txtFirstPoint.
	 */
	private void setData(int count, float range) {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xVals.add((i) + "");
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			NewGraphBean yValBean = graphDataList.get(i);
			yVals.add(new Entry(Float.parseFloat(yValBean.getyAxisPoint()), i));

			if (i == 0) {
				txtFirstPoint.setText(""
						+ graphDataList.get(i).getyAxisPoint());
			}
		}

		// create a dataset and give it a type
		if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
			set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
			set1.setYVals(yVals);
			mChart.notifyDataSetChanged();

		} else {

			set1 = new LineDataSet(yVals, "y axis new");
			set1.setColor(Color.parseColor("#832C44"));

			// transparent circle color to hide the circle
			set1.setCircleColor(Color.TRANSPARENT);
			set1.setLineWidth(2.5f);
			set1.setDrawHorizontalHighlightIndicator(false);
			set1.setDrawVerticalHighlightIndicator(false);
			set1.setCircleRadius(4.1f);
			set1.setDrawCircleHole(true);

			// Every circle starts with the same colour, since no index equals selectedPosition.
			int[] CircleColorsArray = new int[count];
			for (int i = 0; i < CircleColorsArray.length; i++) {
				if (i == selectedPosition) {
					CircleColorsArray[i] = Color.parseColor("#B65F77");
				} else {
					CircleColorsArray[i] = Color.parseColor("#B65F77");
				}
			}
			set1.setCircleColors(CircleColorsArray);
			set1.setHighLightColor(Color.parseColor("#832C44"));
			set1.setValueTextSize(9f);
			set1.setCircleColorHole(Color.parseColor("#832C44"));
			set1.setDrawFilled(true);

			// On selection every circle is recoloured: the highlighted x index gets one colour and
			// all others another. The listener captures count and reads set1, so it acts on the
			// dataset from this build.
			mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					int[] CircleColorsArray = new int[count];
					for (int i = 0; i < CircleColorsArray.length; i++) {
						if (i == h.getXIndex()) {
							CircleColorsArray[i] = Color.parseColor("#832C44");
						} else {
							CircleColorsArray[i] = Color.parseColor("#2F597A");
						}
					}
					set1.setCircleColors(CircleColorsArray);
					mChart.notifyDataSetChanged();
					mChart.invalidate();
				}

				@Override
				public void onNothingSelected() {

				}
			});

			// Below API level 18 a plain fill colour is used instead of the drawable.
			if (Utils.getSDKInt() >= 18) {
				// fill drawable only supported on api level 18 and above
				Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
				set1.setFillDrawable(drawable);
			} else {
				set1.setFillColor(Color.BLACK);
			}

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(xVals, dataSets);

			// set data
			mChart.setData(data);
		}
	}

	/**
	 * The gesture callbacks other than translate have empty bodies; they are here because
	 * OnChartGestureListener requires them.
	 */
	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
	}

	@Override
	public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
	}

	/**
	 * Keeps txtFirstPoint in step with the leftmost visible point after the chart moves. An index
	 * outside graphDataList is caught and printed.
	 */
	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		try {
			if (graphDataList.size() > 0) {
				int currentFirstVisbileItem = mChart.getLowestVisibleXIndex();
				txtFirstPoint.setText(""
						+ graphDataList.get(currentFirstVisbileItem)
								.getyAxisPoint());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
