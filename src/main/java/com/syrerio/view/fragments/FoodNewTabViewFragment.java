/*
 * Shows a food-tracking screen with three tabs: daily totals against goals, a week of bar charts,
 * and lifetime and current-month averages. onCreateView builds the view once, reads the nutrient
 * goals from DatabaseHandler and opens the graphs tab. onClick then switches tabs through
 * tabSelector or moves the date with the arrow buttons. Each tab first fills shared fields
 * (nutConsumed and nutTotal, the per-day bar and integer lists, or the average arrays) and then
 * sets a new adapter, whose getView or onBindViewHolder read those fields. Water stays in the
 * stored unit unless the measurement choice is "2", in which case it is multiplied by 30.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.DateUtils;
import com.mine.github.mikephil.charting.charts.BarChart;
import com.mine.github.mikephil.charting.components.AxisBase;
import com.mine.github.mikephil.charting.components.XAxis;
import com.mine.github.mikephil.charting.components.YAxis;
import com.mine.github.mikephil.charting.data.BarData;
import com.mine.github.mikephil.charting.data.BarDataSet;
import com.mine.github.mikephil.charting.data.BarEntry;
import com.mine.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mine.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Implements View.OnClickListener itself, so one onClick handles the three tab layouts and both
 * arrow buttons by comparing the clicked view with the stored fields.
 */
public class FoodNewTabViewFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root view kept across onCreateView calls so the layout is inflated and initialized only once
	 * per fragment instance.
	 */
	private View view;
	private ImageView btnViewLeft, btnViewRight;
	private TextView txtViewDate, pageTitleTextView;
	private RelativeLayout topFirstLL, dateFullLayout;
	private ListView listViewTrends;
	private RecyclerView foodGraphListView;
	private LinearLayout lLayoutDaily, lLayoutGraphs, lLayoutTrends;
	/**
	 * One BarEntry per day of the shown week, with x from 0 to 6, rebuilt by
	 * getSelectedWeekAllDataArray and read by FoodNewGraphAdapter.
	 */
	private ArrayList<BarEntry> bargroupCalories, bargroupProtein,
			bargroupCarbs, bargroupNetCarbs, bargroupSugar, bargroupFat,
			bargroupFiber, bargroupWater, bargroupCalcium, bargroupBowelMovements;

	/**
	 * Same rounded per-day values as the bar lists, kept as Integers so Collections.max can size
	 * each chart's y axis.
	 */
	private ArrayList<Integer> caloriesArrayList, proteinArrayList,
			carbsArrayList, netCarbsArrayList, sugarArrayList, fatArrayList,
			fiberArrayList, waterArrayList, calciumArrayList, bowelMovementsArrayList;

	/**
	 * Second element of AppUtility.getCurrentDate for currentDateCounter, passed as the date key
	 * to every daily database query.
	 */
	private String mCurrentDate = "";
	/**
	 * currentDateCounter is the daily tab's day offset from today, kept between -89 and 7.
	 * weeklyDateCounter is the weekly tab's end-day offset, moved in steps of 7 and kept between
	 * -175 and 7.
	 */
	private int currentDateCounter = 0,weeklyDateCounter = 0;;
	/**
	 * True unless the measurement preference is "2". False switches water to the ml label and
	 * multiplies the water counts and the water goal by 30.
	 */
	private boolean isLbsSelected = true;
	private String[] summaryArray;
	private String[] trendsArray;

	/**
	 * 0 is daily, 1 graphs and 2 trends. The arrow buttons step by days only when it is 0 and step
	 * by weeks otherwise.
	 */
	private int currentTabSelected = 1;
	/**
	 * nutConsumed has 11 entries, one per summary row. nutTotal has 9, so the Exercise and
	 * Strength rows have no goal.
	 */
	private String[] nutConsumed;
	private String[] nutTotal;
	private String[] myWeekDaysLableArray;
	/**
	 * Seven trend values in the order of setTrendArray: calories, carbs, sugar, fiber, fat,
	 * protein, calcium.
	 */
	private final String[] lifeTimeAvg = new String[7];
	private final String[] monthAvg = new String[7];
	private DatabaseHandler mDataHandler;
	private Activity mCurrentActivity;
	/**
	 * Goal strings read once in initializeView. They may be empty or non-numeric, so each use
	 * checks them before parsing.
	 */
	private String TotalCalc;
	private String TotalProtein;
	private String TotalCarbs, TotalNetCarbs;
	private String TotalWater;
	private String TotalFat, TotalCalcium;
	private String TotalSugar;
	private String TotalFiber;
	private String TotalBowelMovements = "10";
	
	/**
	 * Set per chart in onBindViewHolder. It is true for protein, fiber, water and calcium, where
	 * reaching the goal colors a bar green instead of red.
	 */
	private boolean isColorBarProtein = false;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		Log.d("screenLogOnOpen",
				"--------> FoodNewTabViewFragment IS OPENED");
		// On a later call the cached view may still be attached to the previous container.
		// Removing it first avoids the exception thrown when a view that already has a parent is
		// added again.
		if (view == null) {
			 view = inflater.inflate(R.layout.pager_view_new_food, container,
					false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}

		return view;
	}

	private void initializeView(View view) {
		// Kept so the adapters get a Context each time a tab is rebuilt.
		mCurrentActivity = getActivity();

		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		topFirstLL = view.findViewById(R.id.topFirstLL);
		btnViewLeft = view.findViewById(R.id.imgViewBackBtn);
		btnViewRight = view.findViewById(R.id.imgViewNextBtn);

		dateFullLayout = view.findViewById(R.id.dateFullLayout);
		txtViewDate = view.findViewById(R.id.txtViewDate);

		lLayoutDaily = view.findViewById(R.id.lLayoutDaily);
		lLayoutGraphs = view.findViewById(R.id.lLayoutGraphs);
		lLayoutTrends = view.findViewById(R.id.lLayoutTrends);

		pageTitleTextView = view.findViewById(R.id.pageTitleTextView);
		listViewTrends = view.findViewById(R.id.listViewSummary);
		foodGraphListView = this.view.findViewById(R.id.foodGraphListView);

		lLayoutDaily.setOnClickListener(this);
		lLayoutGraphs.setOnClickListener(this);
		lLayoutTrends.setOnClickListener(this);
		btnViewLeft.setOnClickListener(this);
		btnViewRight.setOnClickListener(this);

		String measureSystem = PreferenceUtils
				.getMeasurementChoosed(getActivity());

		// Any value other than "2", including an empty one, counts as the lbs/oz system.
		isLbsSelected = measureSystem.equalsIgnoreCase("2") ? false : true;

		// Goals come from the database only here, so they stay fixed for as long as this cached
		// view lives.
		TotalCalc = mDataHandler.getValues("Calories");
		TotalProtein = mDataHandler.getValues("Protein");
		TotalCarbs = mDataHandler.getValues("Carbs");
		TotalNetCarbs = mDataHandler.getValues("net_carbs");
		TotalSugar = mDataHandler.getValues("sugar");
		TotalFat = mDataHandler.getValues("Fat");
		TotalWater = mDataHandler.getValues("Water");
		TotalFiber = mDataHandler.getValues("Fiber");
		TotalCalcium = mDataHandler.getValues("calcium");

		// The daily tab starts on the day the opening screen showed.
		if (getArguments() != null) {
			currentDateCounter = getArguments().getInt("selectedDateCounter");
		}

		// Opens on the graphs tab by running the same onClick path a tap would.
		lLayoutGraphs.performClick();
	}

	@Override
	public void onClick(View view) {
		if (view == btnViewLeft) {
			if (currentTabSelected == 0) {
				// Steps one day back, then undoes the step if it leaves the -89 to 7 window, so
				// the counter never moves past the limits.
				currentDateCounter -= 1;
				if (-90 < currentDateCounter && currentDateCounter < 8) {
					String[] mArr = AppUtility
							.getCurrentDate(currentDateCounter);
					// Index 0 of getCurrentDate is the header text and index 1 the date key. Both
					// are updated before the day's rows are reloaded.
					updateHeaderForSummary(mArr[0]);
					mCurrentDate = mArr[1];
					updateNewSummaryValue();
				} else
					currentDateCounter += 1;
			} else {
				// The week range is computed before the bounds check, but the header and charts
				// change only when the new offset lies strictly between -180 and 8. For example,
				// from -175 a further step to -182 is undone.
				weeklyDateCounter -= 7;
				String allDateString = getAllDateString(weeklyDateCounter);
				String selectedWeekDate = getDateBeforeSevenDaysFromDate(allDateString);
				String formatedDate2 = dateDisplayFormat(selectedWeekDate,
						allDateString);
				if (-180 < weeklyDateCounter && weeklyDateCounter < 8) {
					txtViewDate.setText(formatedDate2);
					getSelectedWeekAllDataArray(selectedWeekDate);
				} else
					weeklyDateCounter += 7;
			}
		} else if (view == btnViewRight) {
			if (currentTabSelected == 0) {
				currentDateCounter += 1;
				if (-90 < currentDateCounter && currentDateCounter < 8) {
					String[] mArr = AppUtility
							.getCurrentDate(currentDateCounter);
					updateHeaderForSummary(mArr[0]);
					mCurrentDate = mArr[1];
					updateNewSummaryValue();
				} else
					currentDateCounter -= 1;
				
				
			} else {
				// Forward steps stop at 7: from 7 the next offset, 14, fails the check and is
				// undone.
				weeklyDateCounter += 7;
				String allDateString = getAllDateString(weeklyDateCounter);
				String selectedWeekDate = getDateBeforeSevenDaysFromDate(allDateString);
				String formatedDate2 = dateDisplayFormat(selectedWeekDate,
						allDateString);
				if (-180 < weeklyDateCounter && weeklyDateCounter < 8) {
					txtViewDate.setText(formatedDate2);
					getSelectedWeekAllDataArray(selectedWeekDate);
				} else
					weeklyDateCounter -= 7;
			}
		} else if (view == lLayoutDaily) { // TYPE 0 -->current date
											// show
			currentTabSelected = 0;
			// The daily and trends tabs reset the week offset to 0. The graphs tab itself always
			// opens on the week ending today.
			weeklyDateCounter = 0;
			tabSelector(0);

		} else if (view == lLayoutGraphs) { // TYPE 1 -->current week
											// show
			currentTabSelected = 1;
			tabSelector(1);

		} else if (view == lLayoutTrends) { // TYPE 2 -->trends show
			currentTabSelected = 2;
			weeklyDateCounter = 0;
			tabSelector(2);
		}

	}

	/**
	 * Replaces topFirstLL's layout params with a wrap-content, horizontally centered set whose
	 * only margin is the given top margin.
	 */
	private void setMarginTopForTextView(int topMargin) {
		RelativeLayout.LayoutParams mRLPrameter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRLPrameter.setMargins(0, topMargin, 0, 0);
		mRLPrameter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topFirstLL.setLayoutParams(mRLPrameter);
	}

	/**
	 * Toggles the three tab selections, shows either the list or the chart RecyclerView, and fills
	 * the chosen tab. The title starts as the graphs string and each branch replaces it.
	 */
	private void tabSelector(int type) {
		String pageTitle = getString(R.string.graphs_new);
		if (type == 0) { // TYPE 0 -->daily show
			lLayoutDaily.setSelected(true);
			lLayoutGraphs.setSelected(false);
			lLayoutTrends.setSelected(false);

			setMarginTopForTextView(20);
			dateFullLayout.setVisibility(View.VISIBLE);
			// Uses the stored day offset, so returning to the daily tab shows the last day viewed
			// or the day passed in the arguments.
			String[] mArr = AppUtility.getCurrentDate(currentDateCounter);
			mCurrentDate = mArr[1];
			updateHeaderForSummary(mArr[0]);
			pageTitle = getString(R.string.daily_new);

			foodGraphListView.setVisibility(View.GONE);
			listViewTrends.setVisibility(View.VISIBLE);
			setSummaryData();
		} else if (type == 1) { // TYPE 1 -->current week show
			lLayoutDaily.setSelected(false);
			lLayoutGraphs.setSelected(true);
			lLayoutTrends.setSelected(false);
			listViewTrends.setVisibility(View.GONE);
			foodGraphListView.setVisibility(View.VISIBLE);
			setMarginTopForTextView(20);
			dateFullLayout.setVisibility(View.VISIBLE);
			
			// Offset 0 gives today, and the range start is six days earlier, making a seven-day
			// span that ends today.
			String allDateString = getAllDateString(0);
			String selectedWeekDate = getDateBeforeSevenDaysFromDate(allDateString);
			String formatedDate2 = dateDisplayFormat(selectedWeekDate,allDateString);
			txtViewDate.setText(formatedDate2);

			pageTitle = getString(R.string.graphs_new);

			getSelectedWeekAllDataArray(selectedWeekDate);
		} else if (type == 2) { // TYPE 2 -->trends show
			lLayoutDaily.setSelected(false);
			lLayoutGraphs.setSelected(false);
			lLayoutTrends.setSelected(true);
			foodGraphListView.setVisibility(View.GONE);
			listViewTrends.setVisibility(View.VISIBLE);
			// The trends tab hides the date row, so the header gets a larger top margin.
			setMarginTopForTextView(70);
			dateFullLayout.setVisibility(View.GONE);

			pageTitle = getString(R.string.trends_new);
			// The labels must exist before getTrendsData sets the adapter, because the adapter's
			// row count comes from trendsArray.
			setTrendArray();
			getTrendsData();
		}
		pageTitleTextView.setText(pageTitle);
	}

	/**
	 * Lists one row per trend label with its lifetime and current-month average. Each row reads
	 * trendsArray, lifeTimeAvg and monthAvg at the same index.
	 */
	private class TrendsAdapter extends BaseAdapter {
		private class ViewHolder {
			private TextView txtViewTrends, txtViewLifeTimeAverage,
					txtViewMonthAverage;
		}

		private final LayoutInflater inflater;

		public TrendsAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return trendsArray.length;
		}

		@Override
		public Object getItem(int pos) {
			return trendsArray[pos];
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_trend, null);
				holder = new ViewHolder();
				holder.txtViewTrends = convertView
						.findViewById(R.id.txtViewTrends);
				holder.txtViewLifeTimeAverage = convertView
						.findViewById(R.id.txtViewLifeTimeAverage);
				holder.txtViewMonthAverage = convertView
						.findViewById(R.id.txtViewMonthAverage);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtViewTrends.setText(trendsArray[pos]);
			holder.txtViewLifeTimeAverage.setText(lifeTimeAvg[pos]);
			holder.txtViewMonthAverage.setText(monthAvg[pos]);
			return convertView;
		}
	}

	/**
	 * Lists the daily summary rows. getItem returns an empty string, and getView reads each row's
	 * data from summaryArray, nutConsumed and nutTotal by position.
	 */
	private class SummaryAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		public SummaryAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return summaryArray.length;
		}

		@Override
		public Object getItem(int pos) {
			return "";
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_summary, null);
				holder = new ViewHolder();

				holder.txtViewNutrition = convertView
						.findViewById(R.id.txtViewNutrition);
				holder.txtViewConsumed = convertView
						.findViewById(R.id.txtViewConsumed);
				holder.txtViewTotal = convertView
						.findViewById(R.id.txtViewTotal);
				holder.summay_view_ll = convertView
						.findViewById(R.id.summay_view_ll);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtViewNutrition.setText(summaryArray[pos]);
			// Rows 9 and 10 (Exercise and Strength) have no goal, so the total column is hidden.
			// The else branch restores it because a recycled row may come from one of those
			// positions.
			if(pos>8)
			{
				holder.txtViewTotal.setVisibility(View.GONE);
				holder.summay_view_ll.setVisibility(View.GONE);
			}
			else{
				holder.txtViewTotal.setVisibility(View.VISIBLE);
				holder.summay_view_ll.setVisibility(View.VISIBLE);
			}
			
			// nutTotal has 9 slots, so this guard skips the last two rows.
			if (pos < nutTotal.length) {
				holder.txtViewTotal.setText(nutTotal[pos]);
			}
			
			if (pos < nutConsumed.length) {
				holder.txtViewConsumed.setText(nutConsumed[pos]);
			}

			return convertView;
		}

		private class ViewHolder {
			private TextView txtViewNutrition, txtViewConsumed, txtViewTotal;
			
			private View summay_view_ll;
		}
	}

	private void setTrendArray() {
		trendsArray = new String[] {
				getString(R.string.calories_g),
				getString(R.string.carbo_meal),
				getString(R.string.sugar_g),
				getString(R.string.fiber_g),
				getString(R.string.fat_meal),
				getString(R.string.protein_meal),
				getString(R.string.calcium_mg) };
	}
	
	/**
	 * Formats today shifted by the given number of days as yyyy-MM-dd. For example, -7 gives the
	 * date a week ago.
	 */
	private String getAllDateString(int day){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        return sdf.format(c.getTime());
	}
	
	/**
	 * Returns the date six days before the given yyyy-MM-dd date, which starts a seven-day range
	 * ending on that date. Input that does not parse returns an empty string.
	 */
	private String getDateBeforeSevenDaysFromDate(String allDateString) {
		String selectedWeekDate ="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
         
        try {
            c.setTime(sdf.parse(allDateString)); 
             
            c.add(Calendar.DATE,-6);
            selectedWeekDate = sdf.format(c.getTime());
             
              
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return selectedWeekDate;
	}
	
	/**
	 * Adds the given day count to a yyyy-MM-dd date. The weekly loop calls it with 0 to 6 to walk
	 * the range, and it returns an empty string if parsing fails.
	 */
	private String getDateAfterSelectedDate(String dateValuemin, int day) {
		String selectedWeekDate ="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
         
        try {
            c.setTime(sdf.parse(dateValuemin)); 
             
            c.add(Calendar.DATE,day);
            selectedWeekDate = sdf.format(c.getTime());
             
              
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return selectedWeekDate;
	}

	@SuppressWarnings("unused")
	private String getDateAfterSevenDaysFromDate(String allDateString) {
		String selectedWeekDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
         
        try {
            c.setTime(sdf.parse(allDateString)); 
            System.out.println("Created Date :"+sdf.format(c.getTime()));
             
            c.add(Calendar.DATE,6);
            selectedWeekDate = sdf.format(c.getTime());
            System.out.println("After 7 Days Date :"+sdf.format(c.getTime()));
             
              
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return selectedWeekDate;
	}
	/**
	 * Joins two yyyy-MM-dd dates as MMM dd text around a dash. Each part keeps the leading space
	 * that ConvertDateToDisplayFormat adds.
	 */
	private String dateDisplayFormat(String date1,String date2) {
		String date = "";
		date = ConvertDateToDisplayFormat(date1)  + " - " + ConvertDateToDisplayFormat(date2);
		return date;
	}

	/**
	 * Reformats yyyy-MM-dd as MMM dd with a leading space, or returns an empty string when the
	 * input does not parse.
	 */
	private String ConvertDateToDisplayFormat(String date) {
		String modifiedDate = "";
		SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("MMM dd");

		try {
			modifiedDate = " " + newFormat.format(oldFormat.parse(date));
		} catch (ParseException e) {
			modifiedDate = "";
			e.printStackTrace();
		}
		return modifiedDate;
	}

	/**
	 * Bolds the relative-day word plus one following character: 6, 10 and 9 characters for Today,
	 * Yesterday and Tomorrow. setSpan throws if the text is shorter than that end, so such headers
	 * need a character after the word. Any other text is shown plain.
	 */
	private void updateHeaderForSummary(String mDate) {
		if (mDate.startsWith("Today")) {
			SpannableStringBuilder str = new SpannableStringBuilder(mDate);
			str.setSpan(new StyleSpan(Typeface.BOLD), 0, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtViewDate.setText(str);
		} else {
			if (mDate.startsWith("Yesterday")) {
				SpannableStringBuilder str = new SpannableStringBuilder(mDate);
				str.setSpan(new StyleSpan(Typeface.BOLD), 0, 10,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtViewDate.setText(str);
			} else {
				if (mDate.startsWith("Tomorrow")) {
					SpannableStringBuilder str = new SpannableStringBuilder(
							mDate);
					str.setSpan(new StyleSpan(Typeface.BOLD), 0, 9,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txtViewDate.setText(str);
				} else {
					txtViewDate.setText(mDate);
				}
			}
		}
	}

	/**
	 * Picks the 11 row labels, which differ only in the water unit, then fills the rows for the
	 * stored day.
	 */
	private void setSummaryData() {
		if (!isLbsSelected) {
			summaryArray = new String[] {
					getString(R.string.calories_kcal),
					getString(R.string.protein_meal),
					getString(R.string.carbo_meal),
					getString(R.string.netCarbs),
					getString(R.string.sugar_g),
					getString(R.string.fiber_g),
					getString(R.string.fat_meal),
					getString(R.string.water_ml),
					getString(R.string.calcium_mg),
					getString(R.string.Exercise),
					getString(R.string.Strength)};
			
		} else {
			summaryArray = new String[] { 
					getString(R.string.calories_kcal),
					getString(R.string.protein_meal),
					getString(R.string.carbo_meal),
					getString(R.string.netCarbs),
					getString(R.string.sugar_g),
					getString(R.string.fiber_g),
					getString(R.string.fat_meal),
					getString(R.string.water_oz),
					getString(R.string.calcium_mg),
					getString(R.string.Exercise),
					getString(R.string.Strength)};
				
		}

		// The rows are for the day of the day offset, the day the header shows.
		mCurrentDate = AppUtility.getCurrentDate(currentDateCounter)[1];
		updateNewSummaryValue();
	}

	/**
	 * Loads the day's nutrient sums for mCurrentDate, each in its own try so a failing column
	 * stays 0 while the others still load. It then fills nutConsumed and nutTotal in summary-row
	 * order and sets a fresh adapter.
	 */
	private void updateNewSummaryValue() {
		float nutConsumedCal = 0, cCarbo = 0, cProtein = 0, cFat = 0, cFiber = 00, cSugar = 0, cCalcium = 0.0f;
		
		try {
			nutConsumedCal = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_calories");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cProtein = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_protein");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cCarbo = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_total_carbohydrate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			cSugar = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_sugars");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cFat = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_total_fat");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cFiber = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_dietary_fiber");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Net carbs are carbs minus fiber, floored at 0. For example, 30 g carbs and 8 g fiber
		// give 22, while 5 g carbs and 8 g fiber give 0.
		float sFiberNetCarbs = 0;
		
			if(cCarbo > cFiber) {
				sFiberNetCarbs = cCarbo - cFiber;
			}
			
		try {
			cCalcium = mDataHandler.getSummaryMealObj(mCurrentDate,"nf_calcium");
		} catch (Exception e) {
			e.printStackTrace();
		}
		int water = getWaterOz(mCurrentDate);

		ArrayList<Exercise_LogBean> mExerList = mDataHandler.getAllExerciseLog(mCurrentDate);
		ArrayList<Strength_LogBean> mStgList =  mDataHandler.getAllStrengthLog(mCurrentDate);
		
		nutConsumed = new String[11];

		nutTotal = new String[9];
		nutTotal[0] = TotalCalc;
		nutTotal[1] = TotalProtein;
		nutTotal[2] = TotalCarbs;
		nutTotal[3] = TotalNetCarbs;
		// An empty sugar goal is shown as 0.
		nutTotal[4] = TotalSugar.equalsIgnoreCase("") ? "0" : TotalSugar;
		nutTotal[5] = TotalFiber;
		nutTotal[6] = TotalFat;
		nutTotal[8] = TotalCalcium;
		
		// In the metric branch the water goal is the stored number times 30, rounded, so a goal of
		// 8 shows 240. An empty or "null" goal skips the conversion.
		if(!isLbsSelected) {
			if((TextUtils.isEmpty(TotalWater) || TotalWater.equalsIgnoreCase("null"))) {
			} else {
				float mTotalWaterStr = 0;
				try {
					mTotalWaterStr = Float.parseFloat(TotalWater);
					
				} catch (Exception e) {
					mTotalWaterStr = 0;
					
				}
				nutTotal[7] = ""+Math.round(mTotalWaterStr * 30);
			}
		} else {
			nutTotal[7] = TotalWater;
		}

		// Values are rounded to whole numbers for display, and Math.round on a float returns an
		// int.
		nutConsumed[0] = String.valueOf(Math.round(nutConsumedCal));
		nutConsumed[1] = String.valueOf(Math.round(cProtein));
		nutConsumed[2] = String.valueOf(Math.round(cCarbo));
		nutConsumed[3] = String.valueOf(Math.round(sFiberNetCarbs));
		nutConsumed[4] = String.valueOf(Math.round(cSugar));
		nutConsumed[5] = String.valueOf(Math.round(cFiber));
		nutConsumed[6] = String.valueOf(Math.round(cFat));
		nutConsumed[7] = String.valueOf(water);
		nutConsumed[8] = String.valueOf(Math.round(cCalcium));
		// Exercise shows the burned calories summed over the day's log. Strength shows only how
		// many strength entries were logged.
		nutConsumed[9] = getExerciseCal(mExerList);
		nutConsumed[10] = String.valueOf(mStgList.size());

		// A new adapter each time makes the list re-read the arrays just filled.
		listViewTrends.setAdapter(new SummaryAdapter(mCurrentActivity));

	}

	/**
	 * Reads the day's stored water total as an integer, giving 0 when there is no record, the
	 * total is empty or parsing fails. In metric mode the total is multiplied by 30, so 6 becomes
	 * 180.
	 */
	private int getWaterOz(String date) {
		int waterNewOz = 0;

		try {
			NewWaterBean mWaterBean = mDataHandler.getCNewWaterObj(date);
			
			if (mWaterBean != null) {
				String TotalBottles = mWaterBean.getKEY_total();
				
				// An empty total returns before the metric conversion, which gives the same result
				// since 0 times 30 is 0.
				if (TotalBottles.equalsIgnoreCase("")) {
					return 0;
				} else
					waterNewOz = Integer.parseInt(TotalBottles);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (!isLbsSelected) {
			waterNewOz = waterNewOz*30;
		} 

		return waterNewOz;

	}


	/**
	 * Sums KEY_CALORIES_BURNED across the log entries, skipping any that do not parse, then
	 * rounds. For example, 120.4 and 80.3 give 201.
	 */
	private String getExerciseCal(ArrayList<Exercise_LogBean> mExerList) {

		float exeCal = 0.0f;
		for (int i = 0; i < mExerList.size(); i++) {
			Exercise_LogBean mBean = mExerList.get(i);

			try {
				exeCal = exeCal + Float.parseFloat((mBean.getKEY_CALORIES_BURNED()));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return "" + Math.round(exeCal);
	}

	/*
	 * For trends
	 */

	private void getTrendsData() {
		// Fetches all logged food rows once and runs both averages for each of the seven nutrients
		// over that same list.
		ArrayList<NT_FoodBean> mList = mDataHandler.getTrendsMealObjList();

		lifeTimeAvg[0] = getLifeTimeAvgInfo(mList, "totalMonthCalo");
		lifeTimeAvg[1] = getLifeTimeAvgInfo(mList, "totalMonthCarbohydrate");
		lifeTimeAvg[2] = getLifeTimeAvgInfo(mList, "totalMonthSugar");
		lifeTimeAvg[3] = getLifeTimeAvgInfo(mList, "totalMonthFiber");
		lifeTimeAvg[4] = getLifeTimeAvgInfo(mList, "totalMonthFat");
		lifeTimeAvg[5] = getLifeTimeAvgInfo(mList, "totalMonthProtein");
		lifeTimeAvg[6] = getLifeTimeAvgInfo(mList, "totalMonthCalcium");
		

		monthAvg[0] =getMonthAvgInfo(mList, "totalMonthCalo");
		monthAvg[1] = getMonthAvgInfo(mList, "totalMonthCarbohydrate");
		monthAvg[2] = getMonthAvgInfo(mList, "totalMonthSugar");
		monthAvg[3] =getMonthAvgInfo(mList, "totalMonthFiber");
		monthAvg[4] = getMonthAvgInfo(mList, "totalMonthFat");
		monthAvg[5] = getMonthAvgInfo(mList, "totalMonthProtein");
		monthAvg[6] =getMonthAvgInfo(mList, "totalMonthCalcium");
		
		listViewTrends.setAdapter(new TrendsAdapter(mCurrentActivity));
	}

	/**
	 * Sums value times item count over every row, then divides by the number of date changes
	 * between consecutive rows. For example, rows dated A, A, B with calories 100×2, 50×1 and
	 * 200×1 give (200+50+200)/2 = 225. Empty or non-numeric values count as 0.
	 */
	private String getLifeTimeAvgInfo(ArrayList<NT_FoodBean> mList, String strQuery) {
		float average = 0.0f;

		String dateCheck = "";
		int dateCount = 0;
		float mTempAv = 0.0f;
		for (int i = 0; i < mList.size(); i++) {
			NT_FoodBean mBean = mList.get(i);

			// Counts a new day only when the date differs from the previous row's, so a date that
			// appears again later in the list is counted again.
			if (!dateCheck.equalsIgnoreCase(mBean.getNf_date())) {
				dateCheck = mBean.getNf_date();
				dateCount = dateCount + 1;
			}

			// An unparsable item count makes that row add 0.
			float itemNo = 0.0f;
			try {
				itemNo = Float.parseFloat(mBean.getNf_totalItem());
			} catch (Exception e) {
				e.printStackTrace();
				itemNo = 0.0f;
			}

			try {
				if (strQuery.equalsIgnoreCase("totalMonthCalo")) {
					final String strCal = mBean.getNf_calories();

					// TextUtils.isEmpty catches null and empty before checkValueOtherThanFloat,
					// which calls String methods on its argument.
					if(TextUtils.isEmpty(strCal) || checkValueOtherThanFloat(strCal)) {
						mTempAv = 0;
					} else {
						mTempAv = Float.parseFloat(strCal);
					}

				} else if (strQuery.equalsIgnoreCase("totalMonthCarbohydrate")) {

					final String nf_total_carbohydrate = mBean.getNf_total_carbohydrate();

					if(TextUtils.isEmpty(nf_total_carbohydrate) || checkValueOtherThanFloat(nf_total_carbohydrate)) {
						mTempAv = 0;
					} else {
						mTempAv = Float.parseFloat(nf_total_carbohydrate);
					}

				} else if (strQuery.equalsIgnoreCase("totalMonthFat")) {

					final String nf_total_fat = mBean.getNf_total_fat();

					if(TextUtils.isEmpty(nf_total_fat) || checkValueOtherThanFloat(nf_total_fat)) {
						mTempAv = 0;
					} else {
						mTempAv = Float.parseFloat(nf_total_fat);
					}
				} else if (strQuery.equalsIgnoreCase("totalMonthProtein")) {

					final String nf_protein = mBean.getNf_protein();

					if(TextUtils.isEmpty(nf_protein) || checkValueOtherThanFloat(nf_protein)) {
						mTempAv = 0;
					} else {
						mTempAv = Float.parseFloat(nf_protein);
					}
				} else if (strQuery.equalsIgnoreCase("totalMonthCalcium")) {

					final String nf_calcium = mBean.getNf_calcium();

					if(TextUtils.isEmpty(nf_calcium) || checkValueOtherThanFloat(nf_calcium)) {
						mTempAv = 0;
					} else {
						mTempAv = Float.parseFloat(nf_calcium);
					}

				} else if (strQuery.equalsIgnoreCase("totalMonthSugar")) {
					final String nf_sugars = mBean.getNf_sugars();

					if(TextUtils.isEmpty(nf_sugars) || checkValueOtherThanFloat(nf_sugars)) {
						mTempAv = 0;
					} else {
						mTempAv = Float.parseFloat(nf_sugars);
					}

				} else if (strQuery.equalsIgnoreCase("totalMonthFiber")) {
					final String nf_dietary_fiber = mBean.getNf_dietary_fiber();

					if(TextUtils.isEmpty(nf_dietary_fiber) || checkValueOtherThanFloat(nf_dietary_fiber)) {
						mTempAv = 0;
					} else {

						mTempAv = Float.parseFloat(nf_dietary_fiber);
					}
				}

				// A query string that matches no branch never assigns mTempAv, so every row adds
				// 0.
				average = average + (mTempAv * itemNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// With no rows, 0 divided by 0 gives NaN, which Math.round returns as 0.
		average = average / dateCount;

		return "" + Math.round(average);
	}

	/**
	 * Same weighted sum as getLifeTimeAvgInfo, but only rows whose date falls in the current
	 * calendar month add to the sum and to the day count.
	 */
	private String getMonthAvgInfo(ArrayList<NT_FoodBean> mList, String strQuery) {
		float average = 0.0f;

		String dateCheck = "";
		int dateCount = 0;
		float mTempAv = 0.0f;
		for (int i = 0; i < mList.size(); i++) {
			NT_FoodBean mBean = mList.get(i);

			if (isInMonth(mBean.getNf_date())) {

				if (!dateCheck.equalsIgnoreCase(mBean.getNf_date())) {
					dateCheck = mBean.getNf_date();
					dateCount = dateCount + 1;
				}

				float itemNo = 0.0f;
				try {
					itemNo = Float.parseFloat(mBean.getNf_totalItem());
				} catch (Exception e) {
					e.printStackTrace();
					itemNo = 0.0f;
				}

				try {
					if (strQuery.equalsIgnoreCase("totalMonthCalo")) {
						final String strCal = mBean.getNf_calories();

						if(TextUtils.isEmpty(strCal) || checkValueOtherThanFloat(strCal)) {
							mTempAv = 0;
						} else {
							mTempAv = Float.parseFloat(strCal);
						}

					} else if (strQuery.equalsIgnoreCase("totalMonthCarbohydrate")) {

						final String nf_total_carbohydrate = mBean.getNf_total_carbohydrate();

						if(TextUtils.isEmpty(nf_total_carbohydrate) || checkValueOtherThanFloat(nf_total_carbohydrate)) {
							mTempAv = 0;
						} else {
							mTempAv = Float.parseFloat(nf_total_carbohydrate);
						}

					} else if (strQuery.equalsIgnoreCase("totalMonthFat")) {

						final String nf_total_fat = mBean.getNf_total_fat();

						if(TextUtils.isEmpty(nf_total_fat) || checkValueOtherThanFloat(nf_total_fat)) {
							mTempAv = 0;
						} else {
							mTempAv = Float.parseFloat(nf_total_fat);
						}
					} else if (strQuery.equalsIgnoreCase("totalMonthProtein")) {

						final String nf_protein = mBean.getNf_protein();

						if(TextUtils.isEmpty(nf_protein) || checkValueOtherThanFloat(nf_protein)) {
							mTempAv = 0;
						} else {
							mTempAv = Float.parseFloat(nf_protein);
						}
					} else if (strQuery.equalsIgnoreCase("totalMonthCalcium")) {

						final String nf_calcium = mBean.getNf_calcium();

						if(TextUtils.isEmpty(nf_calcium) || checkValueOtherThanFloat(nf_calcium)) {
							mTempAv = 0;
						} else {
							mTempAv = Float.parseFloat(nf_calcium);
						}

					} else if (strQuery.equalsIgnoreCase("totalMonthSugar")) {
						final String nf_sugars = mBean.getNf_sugars();

						if(TextUtils.isEmpty(nf_sugars) || checkValueOtherThanFloat(nf_sugars)) {
							mTempAv = 0;
						} else {
							mTempAv = Float.parseFloat(nf_sugars);
						}

					} else if (strQuery.equalsIgnoreCase("totalMonthFiber")) {
						final String nf_dietary_fiber = mBean.getNf_dietary_fiber();

						if(TextUtils.isEmpty(nf_dietary_fiber) || checkValueOtherThanFloat(nf_dietary_fiber)) {
							mTempAv = 0;
						} else {

							mTempAv = Float.parseFloat(nf_dietary_fiber);
						}
					}

					average = average + (mTempAv * itemNo);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		average = average / dateCount;

		return "" + Math.round(average);
	}

	/**
	 * Compares the year and month parts of a yyyy-MM-dd string with today's. Calendar.MONTH is
	 * zero-based, hence the +1, and missing or non-numeric parts return false.
	 */
	private boolean isInMonth(String mDate) {
		boolean isInList = false;
		Calendar nowCal = Calendar.getInstance();

		int nowYear = nowCal.get(Calendar.YEAR);

		try {
			String[] mArr = mDate.split("-");

			if (nowYear == Integer.parseInt(mArr[0])) {

				if ((nowCal.get(Calendar.MONTH) + 1) == Integer.parseInt(mArr[1])) {

					isInList = true;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInList;
	}

	/*
	 * For graph
	 */

	private String myWeekDayStr(String mDate) {
		// Maps a yyyy-MM-dd date to a short weekday label for the chart axis. If parsing fails the
		// calendar stays at now, so today's label is returned. Tuesday and Thursday both map to T.
		String dayStr = "T";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		try {
			d = sdf.parse(mDate);
			c.setTime(d);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

		switch (dayOfWeek) {
		case Calendar.SUNDAY:
			dayStr = "Su"; //"Sunday";
			break;
		case Calendar.MONDAY:
			dayStr = "M"; //"Monday";
			break;
		case Calendar.TUESDAY:
			dayStr = "T";     //"Tuesday";
			break;
		case Calendar.WEDNESDAY:
			dayStr = "W"; //"Wednesday";
			break;
		case Calendar.THURSDAY:
			dayStr = "T"; //"Thursday";
			break;
		case Calendar.FRIDAY:
			dayStr = "F"; //"Friday";
			break;
		case Calendar.SATURDAY:
			dayStr = "S"; //"Saturday";
			break;
		}
		return dayStr;
	}

	/**
	 * Builds the seven-day chart data starting at mSelWeekDate. For day i (0 to 6), each nutrient
	 * is queried, rounded, and stored both as a BarEntry with x = i and at index i of its Integer
	 * list, then a new graph adapter is set. All ten pairs of lists are replaced, so one adapter
	 * never shows two weeks.
	 */
	private void getSelectedWeekAllDataArray(String mSelWeekDate) {

		bargroupCalories = new ArrayList<BarEntry>();
		bargroupProtein = new ArrayList<BarEntry>();
		bargroupCarbs = new ArrayList<BarEntry>();
		bargroupNetCarbs = new ArrayList<BarEntry>();
		bargroupSugar = new ArrayList<BarEntry>();
		bargroupFat = new ArrayList<BarEntry>();
		bargroupFiber = new ArrayList<BarEntry>();
		bargroupWater = new ArrayList<BarEntry>();
		bargroupCalcium = new ArrayList<BarEntry>();
		bargroupBowelMovements = new ArrayList<BarEntry>();
		// Axis labels for the seven days, read by the chart value formatter when it draws.
		myWeekDaysLableArray = new String[7];
		
		caloriesArrayList = new ArrayList<>();
		proteinArrayList = new ArrayList<>();
		carbsArrayList = new ArrayList<>();
		netCarbsArrayList = new ArrayList<>();
		sugarArrayList = new ArrayList<>();
		fatArrayList = new ArrayList<>();
		fiberArrayList = new ArrayList<>();
		waterArrayList = new ArrayList<>();
		calciumArrayList = new ArrayList<>();
		bowelMovementsArrayList = new ArrayList<>();


		float nutConsumedCal = 0;
				int i = 0;
				
				while(i < 7){
					
				 // Declared inside the loop so each day starts at 0, and a failed query also
				 // resets its value in the catch.
				 float cCarbo = 0, cProtein = 0, cFat = 0, cFiber = 00, cSugar = 0, cCalcium = 0,bowelMovements = 0, 
						 cToalNetCarbs = 0;
				 
				 String dateValuemin = getDateAfterSelectedDate(mSelWeekDate, i);
				 
					 myWeekDaysLableArray[i] = myWeekDayStr(dateValuemin);
					
					try {
						nutConsumedCal = mDataHandler.getSummaryMealObj(dateValuemin,"nf_calories");
						
					} catch (Exception e) {
						nutConsumedCal = 0;
						e.printStackTrace();
					}
					
					bargroupCalories.add(new BarEntry(i,
						Math.round(nutConsumedCal)));
					// add(i, …) appends here, since each list gains exactly one value per pass.
					caloriesArrayList.add(i, Math.round(nutConsumedCal));
					
					try {
						cProtein = mDataHandler.getSummaryMealObj(dateValuemin,"nf_protein");
					} catch (Exception e) {
						cProtein = 0;
						e.printStackTrace();
					}
					
					bargroupProtein.add(new BarEntry(i,
						Math.round(cProtein)));
					proteinArrayList.add(i, Math.round(cProtein));
					
					try {
						cCalcium =mDataHandler.getSummaryMealObj(dateValuemin,"nf_calcium");
					} catch (Exception e) {
						cCalcium = 0;
						e.printStackTrace();
					}
					
					bargroupCalcium.add(new BarEntry(i, Math
						.round(cCalcium)));
					calciumArrayList.add(i, Math.round(cCalcium));
					
					try {
						// Bowel movements are looked up by the date reformatted as MMM dd, yyyy
						// (EEE), not by the yyyy-MM-dd key the meal queries use.
						String mShortDateStr = DateUtils.changeDateFormat(dateValuemin, "yyyy-MM-dd", "MMM dd, yyyy (EEE)");
						bowelMovements = mDataHandler.getBowelMovementsByDate(mShortDateStr);

					} catch (Exception e) {
						bowelMovements = 0;
						e.printStackTrace();
					}
					// Caps a day at 10, so the bowel chart's axis top is at most 10.
					if(bowelMovements > 10) {
						bowelMovements = 10;
					}
					
					bargroupBowelMovements.add(new BarEntry(i, Math.round(bowelMovements)));
					bowelMovementsArrayList.add(i, Math.round(bowelMovements));
					
					try {
						cCarbo = mDataHandler.getSummaryMealObj(dateValuemin,"nf_total_carbohydrate");
					} catch (Exception e) {
						cCarbo = 0;
						e.printStackTrace();
					}
					bargroupCarbs.add(new BarEntry(i, Math
						.round(cCarbo)));
					carbsArrayList.add(i, Math.round(cCarbo));

					try {
						cSugar = mDataHandler.getSummaryMealObj(dateValuemin,"nf_sugars");
					} catch (Exception e) {
						cSugar = 0;
						e.printStackTrace();
					}
					
					bargroupSugar.add(new BarEntry(i, Math
						.round(cSugar)));
					sugarArrayList.add(i, Math.round(cSugar));
					
					try {
						cFiber =  mDataHandler.getSummaryMealObj(dateValuemin,"nf_dietary_fiber");
					} catch (Exception e) {
						cFiber = 0;
						e.printStackTrace();
					}
					
					bargroupFiber.add(new BarEntry(i, Math
						.round(cFiber)));
					fiberArrayList.add(i, Math.round(cFiber));
					
					// Same carbs-minus-fiber rule as the daily summary, giving 0 when fiber is not
					// below carbs.
					if(cCarbo > cFiber) {
						cToalNetCarbs = cCarbo - cFiber;
					}
					bargroupNetCarbs.add(new BarEntry(i, Math
							.round(cToalNetCarbs)));
					netCarbsArrayList.add(i, Math.round(cToalNetCarbs));
					
					try {
						cFat = mDataHandler.getSummaryMealObj(dateValuemin,"nf_total_fat");
					} catch (Exception e) {
						cFat = 0;
						e.printStackTrace();
					}
					bargroupFat.add(new BarEntry(i, Math
						.round(cFat)));
					fatArrayList.add(i, Math.round(cFat));
					
					// Water is already in the displayed unit, converted by getWaterOz.
					int mWaterOz = getWaterOz(dateValuemin);
					bargroupWater.add(new BarEntry(i, mWaterOz));
					
					waterArrayList.add(i, mWaterOz);
					
					i = i + 1;
					
				}
			
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getActivity());
			foodGraphListView.setLayoutManager(layoutManager);

			foodGraphListView.setAdapter(new FoodNewGraphAdapter(mCurrentActivity));

	}

	/**
	 * Renders one bar chart per nutrient row, ten in all, from the week lists filled by
	 * getSelectedWeekAllDataArray. Each row's goal sets its axis range and the color of each bar.
	 */
	private class FoodNewGraphAdapter extends
		RecyclerView.Adapter<FoodNewGraphAdapter.MyViewHolder> {

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView txtView1;
		private final BarChart mBarChart;

		public MyViewHolder(View view) {
			super(view);

			txtView1 = view.findViewById(R.id.nutrientTextView);
			mBarChart = view.findViewById(R.id.chartGraph);
		}
	}

	Context context;

	FoodNewGraphAdapter(Context context) {
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.row_food_graph, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		// Touch, zoom, legend and highlight are turned off, so the charts only display data.
		holder.mBarChart.getDescription().setEnabled(false);
		holder.mBarChart.setMaxVisibleValueCount(7);
		holder.mBarChart.setPinchZoom(false);
		holder.mBarChart.setDrawBarShadow(false);
		holder.mBarChart.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		holder.mBarChart.setDrawGridBackground(false);
		holder.mBarChart.setDrawValueAboveBar(false);
		holder.mBarChart.setDoubleTapToZoomEnabled(false);
		holder.mBarChart.setTouchEnabled(false);
		holder.mBarChart.setPinchZoom(false);
		holder.mBarChart.getLegend().setEnabled(false);
		holder.mBarChart.animateY(1000);

		XAxis xAxis = holder.mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		// Starting the x axis at -0.5 leaves room for the first bar, which is centered on x = 0.
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setTextColor(Color.rgb(0,56,73));
		xAxis.setTextSize(11);
		holder.mBarChart.getAxisLeft().setDrawGridLines(false);

		// Labels x values below 7 with the weekday strings. Math.abs maps the -0.5 axis start to
		// index 0, and the int cast drops fractions.
		xAxis.setValueFormatter(new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				
				if ((value < 7)) {
					return myWeekDaysLableArray[(int) Math.abs(value)];
				} else {
					return "";
				}
			}
		});

		final YAxis leftAxis = holder.mBarChart.getAxisLeft();
		leftAxis.setDrawAxisLine(false);
		leftAxis.setZeroLineColor(Color.rgb(224, 224, 224));
		leftAxis.setZeroLineWidth(0.9f);
		leftAxis.setDrawZeroLine(true);
		
		leftAxis.setTextColor(Color.rgb(0,56,73));
		leftAxis.setTextSize(11);
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridLineWidth(0.9f);
		leftAxis.setGridColor(Color.rgb(223, 225, 224));
		
		leftAxis.setLabelCount(11);

		YAxis rightAxis = holder.mBarChart.getAxisRight();
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawGridLines(false);

		// mEnjectCalorie holds the goal for the current row and maxCaloirieCount the week's
		// largest value. The value 200 stays only if Collections.max throws on an empty list.
		float mEnjectCalorie = 0;
		int maxCaloirieCount = 200;
		
		BarDataSet set;
		
		List<Integer> colors = new ArrayList<>();
		
		// Each position picks its title, bar list, goal and color direction. Position 9, bowel
		// movements, has no goal.
		switch (position) {
		case 0:
			isColorBarProtein = false;
			holder.txtView1.setText(getString(R.string.calories));
			set = new BarDataSet(bargroupCalories, "");
			// An empty or non-numeric goal becomes 0, which later turns off per-bar coloring.
			if (!TextUtils.isEmpty(TotalCalc)
					&& !checkValueOtherThanFloat(TotalCalc))
				mEnjectCalorie = Float.parseFloat(TotalCalc);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(caloriesArrayList);
			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		case 1:
			isColorBarProtein = true;
			holder.txtView1.setText(getString(R.string.protein));
			set = new BarDataSet(bargroupProtein, "");
			if (!TextUtils.isEmpty(TotalProtein)
					&& !checkValueOtherThanFloat(TotalProtein))
				mEnjectCalorie = Float.parseFloat(TotalProtein);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(proteinArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		case 2:
			isColorBarProtein = false;
			holder.txtView1.setText(getString(R.string.carbo));
			set = new BarDataSet(bargroupCarbs, "");

			if (!TextUtils.isEmpty(TotalCarbs)
					&& !checkValueOtherThanFloat(TotalCarbs))
				mEnjectCalorie = Float.parseFloat(TotalCarbs);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(carbsArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		case 3:
			isColorBarProtein = false;
			holder.txtView1.setText(getString(R.string.netCarbNew));
			set = new BarDataSet(bargroupNetCarbs, "");

			if (!TextUtils.isEmpty(TotalNetCarbs)
					&& !checkValueOtherThanFloat(TotalNetCarbs))
				mEnjectCalorie = Float.parseFloat(TotalNetCarbs);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(netCarbsArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		case 4:
			isColorBarProtein = false;
			holder.txtView1.setText(getString(R.string.sugar));
			set = new BarDataSet(bargroupSugar, "");

			if (!TextUtils.isEmpty(TotalSugar)
					&& !checkValueOtherThanFloat(TotalSugar))
				mEnjectCalorie = Float.parseFloat(TotalSugar);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(sugarArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		case 5:
			isColorBarProtein = true;
			holder.txtView1.setText(getString(R.string.fiber));
			set = new BarDataSet(bargroupFiber, "");

			if (!TextUtils.isEmpty(TotalFiber)
					&& !checkValueOtherThanFloat(TotalFiber))
				mEnjectCalorie = Float.parseFloat(TotalFiber);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(fiberArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		case 6:
			isColorBarProtein = false;
			holder.txtView1.setText(getString(R.string.fat));
			set = new BarDataSet(bargroupFat, "");

			if (!TextUtils.isEmpty(TotalFat)
					&& !checkValueOtherThanFloat(TotalFat))
				mEnjectCalorie = Float.parseFloat(TotalFat);
			else
				mEnjectCalorie = 0;
			try {
				maxCaloirieCount = Collections.max(fatArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
			
		case 7:
			isColorBarProtein = true;
			holder.txtView1.setText(getString(R.string.water));

			set = new BarDataSet(bargroupWater, "");
			// In metric mode the water goal is the stored value times 30, matching the conversion
			// in getWaterOz.
			if (!isLbsSelected) {
				if((TextUtils.isEmpty(TotalWater) || TotalWater.equalsIgnoreCase("null"))) {
						mEnjectCalorie = 0;

				} else {
					float mEnjectCalorie2 = 0;
					try {
						mEnjectCalorie2 = Float.parseFloat(TotalWater);
					} catch (Exception e) {
						mEnjectCalorie2 = 0;
					}
					
					mEnjectCalorie = mEnjectCalorie2 * 30;
				}

			} else {
					if (!TextUtils.isEmpty(TotalWater)
							&& !checkValueOtherThanFloat(TotalWater))
					mEnjectCalorie = Float.parseFloat(TotalWater);
					else
					mEnjectCalorie = 0;
			}

			try {
				maxCaloirieCount = Collections.max(waterArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;

		case 8:
			isColorBarProtein = true;
			holder.txtView1.setText(getString(R.string.calcium));
			set = new BarDataSet(bargroupCalcium, "");

			if (!TextUtils.isEmpty(TotalCalcium)
					&& !checkValueOtherThanFloat(TotalCalcium))
				mEnjectCalorie = Float.parseFloat(TotalCalcium);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(calciumArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
			
			
			
        case 9:
		
			isColorBarProtein = false;
			
			holder.txtView1.setText(getString(R.string.bowel_movements_small));
			set = new BarDataSet(bargroupBowelMovements, "");

			

			try {
				maxCaloirieCount = Collections.max(bowelMovementsArrayList);

			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			mEnjectCalorie = 0;
			break;

		// Not reached while getItemCount returns 10; it repeats the calories row.
		default:
			isColorBarProtein = false;
			holder.txtView1.setText(getString(R.string.calories));
			set = new BarDataSet(bargroupCalories, "");
			if (!TextUtils.isEmpty(TotalCalc)
					&& !checkValueOtherThanFloat(TotalCalc))
				mEnjectCalorie = Float.parseFloat(TotalCalc);
			else
				mEnjectCalorie = 0;

			try {
				maxCaloirieCount = Collections.max(caloriesArrayList);
			} catch (NoSuchElementException e) {
				e.printStackTrace();
			}
			
			break;
		}
		
		// The rounded goal sets the axis and the goal value, while the color test below still
		// compares bars with the unrounded goal.
		int mEnect = Math.round(mEnjectCalorie);
		// Bowel movements have no goal, so the axis is fixed at 9.5 (raised to 10 only for a day
		// capped at 10) rather than sized to the data, and the goal value below is set to 0.
		if(position == 9) { // For Bowel MOVMETN
			leftAxis.setAxisMinimum(0);
			leftAxis.setAxisMaximum(Math.max((float)9.5, maxCaloirieCount));
		} else {
			leftAxis.setAxisMinimum(0);
			
			// The axis reaches at least the goal so the goal stays inside the chart. For example,
			// a week peak of 1850 with a goal of 2000 gives a top of 2000, and a peak of 12 with
			// goal 0 gives 50 because tops under 20 fall back to 50.
			if(mEnect > maxCaloirieCount) {
				maxCaloirieCount = mEnect;
			}

			if(maxCaloirieCount >= 20) {
				leftAxis.setAxisMaximum(maxCaloirieCount);

			} else {
				leftAxis.setAxisMaximum(50);

			}

		}

		if(position == 9) { // For Bowel MOVMETN
			leftAxis.setmMyGoalValue(0);

		} else {
			leftAxis.setmMyGoalValue(mEnect);

		}

		// With a goal, each of the seven bars is colored by whether it is below the goal. For
		// calories, 2100 against 2000 is red; for rows flagged by isColorBarProtein the colors
		// swap, so protein 40 against 50 is red. Without a goal all bars are green.
		if (mEnjectCalorie > 0) {
			for (int i = 0; i < 7; i++) {
				// getEntryForIndex(i) relies on each week list holding seven entries, as the loop
				// in getSelectedWeekAllDataArray always builds.
				if (set.getEntryForIndex(i).getY() < mEnjectCalorie) {
					
					if (isColorBarProtein) {
						colors.add(Color.rgb(255,0,0));
					}else{
						colors.add(Color.rgb(166, 207, 19));
					} 
				} else {
					
					if (isColorBarProtein) {
						colors.add(Color.rgb(166, 207, 19));
					}else{
						colors.add(Color.rgb(255,0,0));
					}
				}
			}

			set.setColors(colors);
		}else {
			set.setColor(Color.rgb(166, 207, 19));
		}

		ArrayList<IBarDataSet> dataSets = new ArrayList<>();
		dataSets.add(set);
		BarData data = new BarData(dataSets);
		
		// A width of 0.4 leaves gaps between bars, since the bars sit one x unit apart.
		data.setBarWidth((float)0.4 / 1);
		data.setHighlightEnabled(false);
		holder.mBarChart.setData(data);
		holder.mBarChart.setFitBars(true);
		holder.mBarChart.invalidate();

	}

	@Override
	public int getItemCount() {
		// Fixed at ten rows, matching positions 0 to 9 in onBindViewHolder.
		return 10;
	}
   }
	
	/**
	 * Returns true when a string is not a plain number. It flags text containing N, A, g, "/",
	 * "..", "null" or "slice", a lone ".", and anything NumberUtils.isParsable rejects. A null
	 * argument throws, so callers test TextUtils.isEmpty first.
	 */
	private boolean checkValueOtherThanFloat(String value) {
		boolean isSymbolAvailable = false;
		if (value.contains("N") || value.equalsIgnoreCase("NaN")
				|| value.equalsIgnoreCase(".") || value.contains("/") ||value.contains("A") 
				|| value.contains("..") || value.contains("null") || value.equalsIgnoreCase("null")
				|| value.contains("slice")|| value.contains("g") || !NumberUtils.isParsable(value)) {
			isSymbolAvailable = true;
		}

		return isSymbolAvailable;
	}
}
