/*
 * Shows one day's macronutrient split as a pie chart plus three progress circles, from values
 * packed into the fragment arguments by newInstance. onCreate unpacks those arguments into fields,
 * and onCreateView inflates the layout and runs initializeGUI. initializeGUI loads the user's
 * ordered nutrient names from DatabaseHandler and turns them into CustomizeNutrition entries.
 * Entries 6 to 8 then drive the circles, while fat, carbs and protein feed the pie. NoFoodLogFlag
 * is set by getPieChartValues and read by setDataOnChart, so the pie must be built in that order.
 * Tapping a circle moves LandingScreen to a nutrient detail fragment for the selected day.
 */
package com.syrerio.view.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.CircleProgressBar;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.CustomizeNutrition;
import com.syrerio.view.modals.FoodTopBean;
import com.syrerio.view.utils.AppUtility;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;

/**
 * Must be created through newInstance, because onCreate reads getArguments() without a null check.
 */
public class FoodDiaryPieChartFragment extends Fragment implements View.OnClickListener {

	/**
	 * Despite their names, these circles and labels show whatever entries sit at positions 6, 7
	 * and 8 of customizeCircleData, not fixed nutrients.
	 */
	CircleProgressBar fiberProgress, fatProgress, calciumProgress;
	private LinearLayout layoutFiber, layoutFat, layoutCalcium;
	TextView txtViewFiber, txtViewFat, txtViewCalcium;

	/**
	 * Day totals copied from the arguments; only protein, carbs and fat reach the pie, while all
	 * of them can feed the circles.
	 */
	private float mProtein, mCarbs, mFat, mFiber, mCalcium,
	mFood, mNetCarbs, mExercise, msugar;

	private int currentDateCounter = 0;
	private String mCurrentDate = "";
	private DatabaseHandler mDataHandler;
	/**
	 * True when fat, carbs and protein are all zero or below; it switches setDataOnChart to the
	 * equal grey placeholder slices.
	 */
	private boolean NoFoodLogFlag;
	/**
	 * Nutrient names in the order stored in the customize table; that order decides which entries
	 * land at positions 6 to 8.
	 */
	private ArrayList<String> customNut;
	/**
	 * One entry per recognised name in customNut, in the same order, so an unknown name shifts
	 * every later position.
	 */
	private ArrayList<CustomizeNutrition> customizeCircleData;
	private TextView firstCircleTitle, secondCircleTitle, thirdCircleTitle;

	public FoodDiaryPieChartFragment() {

	}

	/**
	 * Argument keys must match the ones onCreate reads; net carbs in particular uses "mNet_Carbs"
	 * on both sides.
	 */
	public static Fragment newInstance(FoodTopBean mData) {
		Fragment fragment_ = new FoodDiaryPieChartFragment();
		Bundle bundle = new Bundle();
		bundle.putFloat("mProtein", mData.getProtein());
		bundle.putFloat("mCarbs", mData.getCarbs());
		bundle.putFloat("mFat", mData.getFat());
		bundle.putFloat("mFiber", mData.getFiber());
		bundle.putFloat("mCalcium", mData.getCalcium());
		bundle.putInt("currentDateCounter", mData.getCurrentDateCounter());
		bundle.putString("mCurrentDate", mData.getCurrentDate());
		bundle.putFloat("mFood", mData.getFood());
		bundle.putFloat("msugar", mData.getSugar());
		bundle.putFloat("mExercise", mData.getExercise());
		bundle.putFloat("mNet_Carbs", mData.getNet_carbs());
		fragment_.setArguments(bundle);
		return fragment_;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProtein = getArguments().getFloat("mProtein", 0);
		mCarbs = getArguments().getFloat("mCarbs", 0);
		mFat = getArguments().getFloat("mFat", 0);
		mFiber = getArguments().getFloat("mFiber", 0);
		mCalcium = getArguments().getFloat("mCalcium", 0);

		mFood = getArguments().getFloat("mFood", 0);
		msugar = getArguments().getFloat("msugar", 0);
		mExercise = getArguments().getFloat("mExercise", 0);
		mNetCarbs = getArguments().getFloat("mNet_Carbs", 0);

		currentDateCounter = getArguments()
				.getInt("currentDateCounter", 0);
		// Left null if the key is absent, since no default is given; it is only passed on to the
		// detail fragment.
		mCurrentDate = getArguments().getString("mCurrentDate");
		customNut = new ArrayList<String>();
		customizeCircleData = new ArrayList<CustomizeNutrition>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> FoodDiaryPieChartFragment IS OPENED");
		View rootView = inflater.inflate(R.layout.food_diary_pie_chart_fragment,
				container, false);
		initializeGUI(rootView);
		return rootView;
	}



	private void initializeGUI(View rootView) {
		PieChart mChart = (PieChart) rootView.findViewById(R.id.chart1);
		fiberProgress = (CircleProgressBar) rootView
				.findViewById(R.id.fiberProgress);
		txtViewFiber = (TextView) rootView.findViewById(R.id.txtViewFiber);
		fatProgress = (CircleProgressBar) rootView
				.findViewById(R.id.fatProgress);
		txtViewFat = (TextView) rootView.findViewById(R.id.txtViewFat);
		calciumProgress = (CircleProgressBar) rootView
				.findViewById(R.id.calciumProgress);
		txtViewCalcium = (TextView) rootView.findViewById(R.id.txtViewCalcium);

		layoutFiber = (LinearLayout) rootView.findViewById(R.id.layoutFiber);
		layoutFat = (LinearLayout) rootView.findViewById(R.id.layoutFat);
		layoutCalcium = (LinearLayout) rootView.findViewById(R.id.layoutcalcium);
		firstCircleTitle = (TextView) rootView.findViewById(R.id.first_circle_title);
		secondCircleTitle = (TextView) rootView.findViewById(R.id.second_circle_title);
		thirdCircleTitle = (TextView) rootView.findViewById(R.id.third_circle_title);
		// Order matters: the list is cleared before setData so a recreated view does not append a
		// second copy, and resetValue needs setData's result.
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		customNut = mDataHandler.getCustomizeNutTableData();
		customizeCircleData.clear();
		setData();
		resetValue();
		getPieChartValues(mFat, mCarbs, mProtein, mChart);

		layoutFiber.setOnClickListener(this);
		layoutFat.setOnClickListener(this);
		layoutCalcium.setOnClickListener(this);
	}

	/**
	 * Each case sets the raw day value, cast down to int, on a fresh object. The four-argument
	 * form also sets the key later used to look up a goal. Names outside the switch add nothing.
	 */
	private void setData() {
		if (customNut.size() > 0) {
			for (int i = 0; i < customNut.size(); i++) {
				CustomizeNutrition data = new CustomizeNutrition();
				switch (customNut.get(i)) {
					case "Carbs":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mCarbs, "Carbs"));
						break;
					case "Fiber":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mFiber, "Fiber"));
						break;
					case "Fat":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mFat, "Fat"));
						break;
					case "Protein":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mProtein, "Protein"));
						break;
					case "Exercise":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mExercise, "Exercise", "calorie_burn_goal"));
						break;
					case "Net carbs":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mNetCarbs, "Net carbs", "net_carbs"));
						break;
					case "Sugar":
						// The title here is lowercase, unlike the name matched in the switch.
						customizeCircleData.add(AppUtility.setCircleData(data, (int) msugar, "sugar"));
						break;
					case "Calories":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mFood, "Calories"));
						break;
					case "Calcium":
						customizeCircleData.add(AppUtility.setCircleData(data, (int) mCalcium, "Calcium", "calcium"));
						break;
				}
			}
		}
	}

	private void resetValue() {

		// Requires at least nine entries. With fewer, the circles keep their layout defaults and
		// onClick ignores taps.
		if (customizeCircleData.size() > 8) {
			setProteinProgress(getCustomizeNutritionObj(6).getValue(), calciumProgress, getCustomizeNutritionObj(6).getType());
			setProteinProgress(getCustomizeNutritionObj(7).getValue(), fiberProgress, getCustomizeNutritionObj(7).getType());
			setProteinProgress(getCustomizeNutritionObj(8).getValue(), fatProgress, getCustomizeNutritionObj(8).getType());
			initializeInfoHeader();

		}
	}
	private CustomizeNutrition getCustomizeNutritionObj(int i){
		return customizeCircleData.get(i);
	}

	private void initializeInfoHeader() {
		txtViewCalcium.setText(String
				.valueOf(getCustomizeNutritionObj(6).getValue()));
		txtViewFiber.setText(String.valueOf(getCustomizeNutritionObj(7).getValue()));
		txtViewFat.setText(String.valueOf(getCustomizeNutritionObj(8).getValue()));
		firstCircleTitle.setText(getCustomizeNutritionObj(6).getTitle());
		secondCircleTitle.setText(getCustomizeNutritionObj(7).getTitle());
		thirdCircleTitle.setText(getCustomizeNutritionObj(8).getTitle());
	}


	/**
	 * Reads the goal for this entry's key from the database. A goal containing "null" gives an
	 * empty circle. A goal of "0", an empty goal or a goal with a minus sign shows the raw value
	 * as progress with a transparent colour. Otherwise progress is value*100/goal, rounded.
	 */
	private void setProteinProgress(int minc, CircleProgressBar progress, String comingFrom) {
		progress.setProgressWithAnimation(0);
		progress.setColor(Color.parseColor("#ffffff"));
		int mf = 0;
		String mData = mDataHandler.getValues(comingFrom);
		if (mData.contains("null")) {
			progress.setProgressWithAnimation(0);
			progress.setColor(Color.parseColor("#ffffff"));
		} else {
			if (mData.equalsIgnoreCase("0") || mData.equalsIgnoreCase("") || mData.contains("-")) {
				mf = minc;
				progress.setProgressWithAnimation(mf);
				progress.setColor(Color.parseColor("#00FFFFFF"));
			} else {
				float maxc = Float.parseFloat(mData);
				// A goal that parses to zero, such as "0.0", is replaced by 0.1 to avoid dividing
				// by zero. Example: value 30 with goal 120 gives 30*100/120 = 25, which falls in
				// the first band.
				float perc = minc * 100 / ((maxc == 0.0f) ? 0.1f : maxc);
				mf = Math.round(perc);
				// Colour bands are 1–25, 26–50, 51–75 and above 75; zero or a negative result gets
				// the transparent colour.
				if (mf > 0 && mf <= 25) {
					progress.setColor(Color.parseColor("#832C44"));
				} else if (mf > 25 && mf <= 50) {
					progress.setColor(Color.parseColor("#E76A2F"));
				} else if (mf > 50 && mf <= 75) {
					progress.setColor(Color.parseColor("#FFCF4A"));
				} else if (mf > 75) {
					progress.setColor(Color.parseColor("#B8D948"));
				} else {
					progress.setColor(Color.parseColor("#00FFFFFF"));
				}

				progress.setProgressWithAnimation(mf);
			}
		}
		// Runs on every path, so the ring behind the progress always gets the same translucent
		// track colour.
		progress.backgroundPaint.setColor(Color.parseColor("#6fffffff"));
	}



	private void getPieChartValues(float mFat, float mCarbs, float mProtein,
								   PieChart mChart) {
		try {
			// Fat is weighted by 9 and carbs and protein by 4, and each share is taken of the
			// weighted sum. Example: 10, 50 and 20 give 90, 200 and 80 out of 370, which round to
			// 24, 54 and 22. Rounded shares need not add up to 100.
			if (mCarbs > 0 || mFat > 0 || mProtein > 0) {
				NoFoodLogFlag = false;
				float mFatVal = mFat * 9;
				float mCarbsVal = mCarbs * 4;
				float mProteinVal = mProtein * 4;
				float sum = 0;
				sum = mFatVal + mCarbsVal + mProteinVal;
				try {
					setDataOnChart(
							CalculatePercentageForIndividualFood(mFatVal, sum),
							CalculatePercentageForIndividualFood(mCarbsVal,
									sum),
							CalculatePercentageForIndividualFood(mProteinVal,
									sum), mChart);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				NoFoodLogFlag = true;
				// With nothing logged the percentages are skipped; setDataOnChart draws the
				// placeholders because the flag is now true.
				setDataOnChart("0", "0", "0", mChart);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the rounded share as a string; a sum of zero or less gives "0" instead of dividing.
	 */
	private String CalculatePercentageForIndividualFood(float mValPercentage,
														float sum) {
		return ("" + Math
				.round(sum > 0 ? mValPercentage * 100 / sum : 0));
	}

	private void setDataOnChart(String fatCal, String carbsCal,
								String proteinCal, PieChart mChart) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		// IMPORTANT: In a PieChart, no values (Entry) should have the same
		// xIndex (even if from different DataSets), since no values can be
		// drawn above each other.
		int foodLoggedIndex = 0;
		// Only positive shares get a slice, and each keeps its fixed x index so it lines up with
		// the Fat, Carbs, Protein labels below.
		if (!NoFoodLogFlag) {
			for (int i = 0; i < 3; i++) {
				switch (i) {
					case 0:
						if (Integer.parseInt(fatCal) > 0) {
							foodLoggedIndex = 1;
							yVals1.add(new Entry(Integer.parseInt(fatCal), i));
						}
						break;

					case 1:
						if (Integer.parseInt(carbsCal) > 0) {
							foodLoggedIndex = 2;
							yVals1.add(new Entry(Integer.parseInt(carbsCal), i));
						}
						break;

					case 2:
						if (Integer.parseInt(proteinCal) > 0) {
							foodLoggedIndex = 3;
							yVals1.add(new Entry(Integer.parseInt(proteinCal), i));
						}
						break;

					default:
						break;
				}
			}
		} else {
			// Three equal values make three even grey slices when nothing is logged.
			for (int i = 0; i < 3; i++) {
				switch (i) {
					case 0:
						yVals1.add(new Entry(33, i));
						break;

					case 1:
						yVals1.add(new Entry(33, i));
						break;

					case 2:
						yVals1.add(new Entry(33, i));
						break;

					default:
						break;
				}
			}
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(2f);
		int colorArray[] = new int[] { Color.parseColor("#832C44"),
				Color.parseColor("#f7ce10"), Color.parseColor("#a6cf13") };
		// Colours are applied to slices in list order, so when a share is missing the palette is
		// shortened to keep each nutrient's colour. For example, with carbs at zero, fat takes the
		// first colour and protein the second.
		if (NoFoodLogFlag) {
			int noDataArray[] = new int[] { Color.parseColor("#dfdfdf"),
					Color.parseColor("#f1f1f1"),

					Color.parseColor("#cacaca") };
			dataSet.setColors(noDataArray);
		} else {
			if (Integer.parseInt(fatCal) <= 0 && Integer.parseInt(carbsCal) > 0
					&& Integer.parseInt(proteinCal) > 0) {
				int noDataArray[] = new int[] { Color.parseColor("#f7ce10"),
						Color.parseColor("#a6cf13"), };
				dataSet.setColors(noDataArray);
			} else if (Integer.parseInt(carbsCal) <= 0
					&& Integer.parseInt(fatCal) > 0
					&& Integer.parseInt(proteinCal) > 0) {
				int noDataArray[] = new int[] { Color.parseColor("#832C44"),

						Color.parseColor("#a6cf13") };
				dataSet.setColors(noDataArray);
			} else if (Integer.parseInt(proteinCal) <= 0
					&& Integer.parseInt(fatCal) > 0
					&& Integer.parseInt(carbsCal) > 0) {
				int noDataArray[] = new int[] { Color.parseColor("#832C44"),
						Color.parseColor("#f7ce10") };
				dataSet.setColors(noDataArray);
			} else if (yVals1.size() == 1 && foodLoggedIndex == 1) {
				int singleItem[] = new int[] { Color.parseColor("#832C44") };
				dataSet.setColors(singleItem);
			} else if (yVals1.size() == 1 && foodLoggedIndex == 2) {
				int singleItem[] = new int[] { Color.parseColor("#f7ce10") };
				dataSet.setColors(singleItem);
			} else if (yVals1.size() == 1 && foodLoggedIndex == 3) {
				int singleItem[] = new int[] { Color.parseColor("#a6cf13") };
				dataSet.setColors(singleItem);
			} else {
				dataSet.setColors(colorArray);
			}
		}

		ArrayList<String> xVals = new ArrayList<String>();

		xVals.add("Fat");
		xVals.add("Carbs");
		xVals.add("Protein");

		PieData data = new PieData(xVals, dataSet);
		if (NoFoodLogFlag) {
			data.setValueFormatter(new PercentFormatter());
		} else {
			// Shows the value with a "%" suffix and no decimals; the entries already hold
			// percentages.
			data.setValueFormatter(new StackedValueFormatter(true, "%", 0));
		}
		data.setValueTextSize(14f);
		data.setValueTypeface(Typeface.DEFAULT_BOLD);
		if (NoFoodLogFlag) {
			data.setValueTextColor(Color.parseColor("#003849"));
		} else {
			data.setValueTextColor(Color.parseColor("#ffffff"));
		}
		mChart.setData(data);

		// Clears any highlighted slice left over from earlier data before redrawing.
		mChart.highlightValues(null);

		mChart.invalidate();

		// Needs the slice count, because a single slice gets centre text instead of a value label.
		setChartValues(mChart, yVals1.size());
	}

	private void setChartValues(PieChart mChart, int valSize) {
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 10, 5, 5);
		mChart.bringToFront();
		mChart.setDragDecelerationFrictionCoef(0.95f);

		// Sets the angle the first slice starts from, and rotation is switched off below, so
		// slices keep a fixed position.
		mChart.setRotationAngle(270);
		mChart.setHighlightPerTapEnabled(false);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(0f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
		l.setTextColor(Color.parseColor("#ffffff"));
		// The legend is styled but then hidden; the layout's circle titles and colours stand in
		// for it.
		l.setEnabled(false);

		mChart.setDrawHoleEnabled(false);

		// A single slice always holds the full pie, so "100%" is drawn in the middle.
		if (valSize == 1) {
			mChart.setDrawCenterText(true);
			mChart.setCenterText("100%");
			mChart.setCenterTextColor(Color.parseColor("#ffffff"));
			mChart.setCenterTextSize(14f);
			mChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
		} else {
			mChart.setDrawCenterText(false);
		}

		mChart.setDrawSliceText(false);
		// Since percent mode was set true above, this flip turns it off, so labels show the stored
		// values rather than the library recomputing them.
		mChart.setUsePercentValues(!mChart.isUsePercentValuesEnabled());
		mChart.setRotationEnabled(false);
		PieData pieData = mChart.getData();

		// A single slice shows its value as center text, so its value labels are toggled
		for (IDataSet iSet : pieData.getDataSets()) {
			// A freshly built data set draws values by default, so this hides the label for a
			// single slice and keeps labels for two or three.
			iSet.setDrawValues((valSize == 1) != iSet.isDrawValuesEnabled());
		}
		mChart.invalidate();
	}

	@Override
	public void onClick(View v) {
		// Each layout opens the detail view for its list position. Entries typed
		// "calorie_burn_goal", which setData assigns to Exercise, do not open it.
		if (customizeCircleData.size() > 8) {
			if (v == layoutFiber) {
				if (!getCustomizeNutritionObj(7).getType().equals("calorie_burn_goal")) {
					startDetailActivity(7);
				}

			} else if (v == layoutFat) {
				if (!getCustomizeNutritionObj(8).getType().equals("calorie_burn_goal")) {
					startDetailActivity(8);
				}

			} else if (v == layoutCalcium) {
				if (!getCustomizeNutritionObj(6).getType().equals("calorie_burn_goal")) {
					startDetailActivity(6);
				}
			}
		}
	}

	/**
	 * The host activity must be LandingScreen. The detail fragment receives the day and the
	 * entry's type key, and is added with the flag set to true.
	 */
	private void startDetailActivity(int position){
		Bundle bundle = new Bundle();
		bundle.putString("selectedDate", mCurrentDate);
		bundle.putInt("selectedDateCounter", currentDateCounter);
		bundle.putString("comingFrom", customizeCircleData.get(position).getType());
		((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), bundle,
				true);

	}
}
