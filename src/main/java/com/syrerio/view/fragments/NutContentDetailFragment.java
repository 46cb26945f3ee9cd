/*
 * Shows one nutrient, named by the comingFrom argument, for one day: a pie chart of its share per
 * meal section, the day's total, a stored goal and the foods ordered by that nutrient.
 * initializeView sets the labels, header and goal, then loadDayData runs dataAsyncTask to read
 * sections, vitamin foods and per-section food lists off the main thread. Its onPostExecute picks
 * an aggregation method that fills mealLogsArrayList and redraws the chart. getNewFoodListData
 * then scales foods by item count, stores and rereads them for initList's rows. Date arrows
 * refetch reminders and then reload, with overlapping loads queued by mDataLoading and
 * mDataReloadPending.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.adapter.CustomMealLogAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.CustomizedMealLogs;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.ReminderData;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.kotlin.ExtensionsKt;
import com.syrerio.view.webservice.VitaminRemindersApi;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Listens for clicks on the two date arrows and for chart slice selection. Both chart callbacks
 * below are empty, so a tapped slice only gets the chart's own highlight. A cached root view lets
 * a recreated view hierarchy reuse the screen built on first inflation.
 */
public class NutContentDetailFragment extends Fragment implements View.OnClickListener,
        OnChartValueSelectedListener {

    /**
     * Previous-day and next-day arrows. onClick tells them apart by reference, so they must be the
     * same objects that initializeView registers.
     */
    private ImageView btnViewLeft;
    private ImageView btnViewRight;
    private TextView txtViewHeader;
    /**
     * Date string passed to every food, meal and reminder query. It starts as the selectedDate
     * argument, but initializeView replaces it with the second element from
     * AppUtility.getCurrentDate, so the argument only survives when that call throws.
     */
    private String mCurrentDate = "";
    /**
     * Day offset handed to AppUtility.getCurrentDate, 0 when the argument is absent. onClick keeps
     * it between -89 and 7 inclusive by undoing any step that leaves that range.
     */
    private int currentDateCounter = 0;
    /**
     * Unit text placed in brackets after totals and goals. With an empty unit the goal reads like
     * 50 (), while the no-food total in onPostExecute drops the brackets and shows just 0.
     */
    private String unit;
    /**
     * This field shadows the onCreateView parameter. initializeView rebuilds it from mContext, and
     * initList later uses it to inflate one row per food.
     */
    private LayoutInflater inflater;
    private DatabaseHandler mDataHandler;
    private Context mContext;
    private TextView txtViewTitle;
    private LinearLayout layoutGraph;
    /**
     * Views for the day's total, the goal, the highest-in label and the total-for label. The
     * aggregation methods write the total, while setAllContentText and setGoalValuesForAll write
     * the labels and the goal.
     */
    private TextView mContentTotalValue, mGoalTextView, mHighestTextView, mToatlForTextView;
    /**
     * Foods logged on mCurrentDate for the chosen nutrient, plus vitaminList. doInBackground
     * replaces it, onPostExecute tests it for emptiness, and getNewFoodListData then scales it in
     * place, bean by bean.
     */
    private ArrayList<NT_FoodBean> mAllFoodList;
    /**
     * Nutrient key from the comingFrom argument. Almost every comparison uses equalsIgnoreCase,
     * but the accepted spellings differ between methods, for example carbs versus total carbs. A
     * new key must therefore be added to each switch that should recognise it.
     */
    private String mComingFrom;
    /**
     * Foods read back from the database after getNewFoodListData stored the scaled beans, plus
     * vitaminList. initList sorts this list and builds one row per entry.
     */
    private ArrayList<NT_FoodBean> mNewAllFoodList;
    /**
     * Running totals, one per dedicated aggregation method. Each method zeroes its own total
     * before summing. doInBackground zeroes all of them except mNutrient, which
     * getTotalNutrientFromAllFoodData resets itself.
     */
    private float mFood = 0.0f;
    private float mProtein = 0.0f;
    private float mCarbs = 0.0f;
    private float mSugar = 0.0f;
    private float mFiber = 0.0f;
    private float mNetCarbs = 0.0f;
    private float mFat = 0.0f;
    private float mCalcium = 0.0f;
    private float mNutrient = 0.0f;
    /**
     * Pie chart that setDataOnChart fills and setChartvalues styles on each load.
     */
    private PieChart mChart;
    private View mView;
    /**
     * Root view kept across onCreateView calls. Once initializeView has run, mView refers to the
     * same object.
     */
    private View view;
    /**
     * Meal-section adapter. onPreExecute and setAdapter each create a fresh one, so this first
     * instance is replaced before setAdapter hands any entries to the list.
     */
    private CustomMealLogAdapter customizedMealLogsAdapter = new CustomMealLogAdapter();
    /**
     * One entry per kept meal section, with the Vitamin entry last. Its order sets the order of
     * the pie slices and their palette colours. Each entry's title is its key into foodListMap,
     * and the aggregation methods write each entry's value and percentage.
     */
    ArrayList<CustomizedMealLogs> mealLogsArrayList = new ArrayList<>();
    /**
     * Every section from the database plus the Vitamin entry, before archived sections are
     * filtered out. removedArchivedSections reads from this list.
     */
    ArrayList<CustomizedMeal> allCustomizedMealArrayList = new ArrayList<>();
    /**
     * Sections that survive removedArchivedSections. doInBackground builds one mealLogsArrayList
     * entry from each of them.
     */
    ArrayList<CustomizedMeal> customizedMealArrayList = new ArrayList<>();
    /**
     * Foods per section, keyed by section title, with the key Vitamin mapping to vitaminList. Two
     * sections that share a title share one key, so the later put wins and both entries read that
     * list.
     */
    private HashMap<String, ArrayList<NT_FoodBean>> foodListMap = new HashMap<>();
    /**
     * Foods from all taken vitamin schedules, rebuilt in doInBackground. The same bean objects sit
     * in the Vitamin section, in mAllFoodList and in mNewAllFoodList, so scaling them in
     * getNewFoodListData changes all three.
     */
    ArrayList<NT_FoodBean> vitaminList;
    /**
     * True while a dataAsyncTask is running. A load asked for meanwhile is remembered and started
     * when the running one finishes.
     */
    private boolean mDataLoading = false;
    /**
     * Set when loadDayData is asked to run while a load is in progress. It is a flag, not a
     * counter, so any number of such requests collapse into one extra load, and that load reads
     * the latest mCurrentDate.
     */
    private boolean mDataReloadPending = false;


    /**
     * Inflates and initializes the layout only on the first call. Later calls return the cached
     * view after detaching it from its old parent, because a view that still has a parent cannot
     * be added to a new container. As a result, data is not reloaded when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> NutContentDetailFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.nut_detail_view, container, false);
            initializeView(view);
        } else {
            // The cached view may still be attached to the previous container when the fragment's
            // view is recreated.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Reads the arguments, finds the views, sets the static labels, date header and goal, wires
     * the arrows and starts the first load. Arguments must be read before setAllContentText and
     * setGoalValuesForAll, which both branch on mComingFrom. mDataHandler must exist before the
     * goal lookup.
     */
    private void initializeView(View aView) {
        // Host activity, used as the context for the database handler, the inflater, dialogs and
        // toasts.
        mContext = NutContentDetailFragment.this.getActivity();
        mView = aView;

        txtViewTitle = (TextView) mView.findViewById(R.id.txtViewTitle);

        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        // The "comingFrom" argument selects the nutrient and must be present, because
        // setAllContentText and setGoalValuesForAll call methods on it directly. "unit" is shown
        // in brackets after totals and goals; the diary's circle cards pass none, which reads as
        // an empty unit.
        if (getArguments() != null) {
            mComingFrom = getArguments().getString("comingFrom");
            // The default keeps unit non-null when arguments exist but carry no unit.
            unit = getArguments().getString("unit", "");
            mCurrentDate = getArguments().getString("selectedDate");
            // getInt returns 0 when the key is absent, and offset 0 means the current day.
            currentDateCounter = getArguments().getInt("selectedDateCounter");

        }
        // Inflater for the per-food rows built in initList.
        inflater = LayoutInflater.from(mContext);
        mContentTotalValue = (TextView) mView.findViewById(R.id.ContentTotalValue);
        mGoalTextView = (TextView) mView.findViewById(R.id.ContentgoalTextView);
        mHighestTextView = (TextView) mView.findViewById(R.id.HighestContentFor);
        mToatlForTextView = (TextView) mView.findViewById(R.id.ClickedTitle);
        txtViewHeader = (TextView) mView.findViewById(R.id.txtViewDate);
        btnViewLeft = (ImageView) mView.findViewById(R.id.imgViewBackBtn);
        btnViewRight = (ImageView) mView.findViewById(R.id.imgViewNextBtn);
        layoutGraph = (LinearLayout) mView.findViewById(R.id.lLayout);

        // The chart stays empty until the first load finishes and setDataOnChart runs.
        mChart = (PieChart) mView.findViewById(R.id.chart1);

        // Needs mComingFrom from the arguments. It sets the title and the two label views found
        // above.
        setAllContentText(mComingFrom);

        try {
            // Returns a pair: element 0 is the header text shown to the user, element 1 is the
            // date string used by queries. If the call throws, the header stays as laid out and
            // mCurrentDate keeps the argument value.
            String[] dateDetail = AppUtility.getCurrentDate(currentDateCounter);
            updateHeader(dateDetail[0]);
            mCurrentDate = dateDetail[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both arrows route to onClick, which compares the clicked view with these fields.
        btnViewLeft.setOnClickListener(this);
        btnViewRight.setOnClickListener(this);
        // The goal is read from the database on the main thread. Date changes do not call this
        // again, so it shows the same goal for every day.
        setGoalValuesForAll();
        // set listing of all foods eaten on the selected day.

        loadDayData();

    }

    /**
     * Creates a new adapter on each load, binds it to the RecyclerView with a fresh layout manager
     * and hands it the current mealLogsArrayList. It runs after the aggregation methods, so the
     * entries it shows already carry their values and percentages.
     */
    private void setAdapter() {

        customizedMealLogsAdapter = new CustomMealLogAdapter();
        RecyclerView rvList = (RecyclerView) mView.findViewById(R.id.rv_sections);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(customizedMealLogsAdapter);
        rvList.setNestedScrollingEnabled(false);
        customizedMealLogsAdapter.setData(mealLogsArrayList);
    }

    /**
     * Starts dataAsyncTask unless one is already running. Otherwise it only marks a reload, which
     * onPostExecute starts after dismissing its dialog. For example, three reload requests during
     * one load produce exactly one more load, for the date left by the last request.
     */
    private void loadDayData() {
        if (mDataLoading) {
            mDataReloadPending = true;
            return;
        }
        mDataLoading = true;
        // THREAD_POOL_EXECUTOR lets this task run beside other AsyncTasks instead of queueing
        // behind them on the default serial executor. The flags above keep two loads of this
        // fragment from overlapping.
        new dataAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Moves the selected day one step back or forward, updates the header and mCurrentDate, then
     * refetches reminders. The screen reloads from the reminder callback rather than here.
     */
    @Override
    public void onClick(View v) {

        if (v == btnViewLeft) {

            // Saved so that an out-of-range step can be undone.
            int temp = currentDateCounter;
            currentDateCounter = currentDateCounter - 1;

            // Accepts offsets from -89 to 7. At 7, a tap on the right arrow makes 8, fails this
            // test and is reset to 7, leaving the header and mCurrentDate as they were.
            if (currentDateCounter > -90 && currentDateCounter < 8) {
                String[] dateDetail = AppUtility
                        .getCurrentDate(currentDateCounter);
                updateHeader(dateDetail[0]);
                mCurrentDate = dateDetail[1];
            } else {
                currentDateCounter = temp;
            }

            // Reminders are fetched again even when the step was rejected. The fetch then
            // reloads the screen for mCurrentDate through a new dataAsyncTask.
            getReminders();

        } else if (v == btnViewRight) {

            int temp = currentDateCounter;
            currentDateCounter = currentDateCounter + 1;

            // Same range as the left arrow: a step forward from 7 is undone, and so is a step back
            // from -89.
            if (currentDateCounter > -90 && currentDateCounter < 8) {
                String[] dateDetail = AppUtility
                        .getCurrentDate(currentDateCounter);
                updateHeader(dateDetail[0]);
                mCurrentDate = dateDetail[1];
            } else {
                currentDateCounter = temp;
            }

            // As with the left arrow, reminders are refetched even when the step was rejected, and
            // the reload comes from their callback.
            getReminders();
        }
    }

    /**
     * Bolds the leading word when the header starts with the localized today, yesterday or
     * tomorrow string, tested in that order. Any other header is shown plain. The bold span covers
     * exactly that word's length, so a header made of the today string followed by a date has only
     * its first word bold.
     */
    private void updateHeader(String aHeader) {

        String today = getString(R.string.today_);
        String yesterday = getString(R.string.yesterday_);
        String tomorrow = getString(R.string.tomorrow);

        if (aHeader.startsWith(today)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(aHeader);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's edges from turning bold.
            // The builder is not edited after this.
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            builder.setSpan(boldSpan, 0, today.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtViewHeader.setText(builder);

        } else if (aHeader.startsWith(yesterday)) {

            SpannableStringBuilder builder = new SpannableStringBuilder(aHeader);
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            builder.setSpan(boldSpan, 0, yesterday.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtViewHeader.setText(builder);

        } else if (aHeader.startsWith(tomorrow)) {

            SpannableStringBuilder builder = new SpannableStringBuilder(aHeader);
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            builder.setSpan(boldSpan, 0, tomorrow.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtViewHeader.setText(builder);
        } else {
            txtViewHeader.setText(aHeader);
        }

    }

    /**
     * Fills the title, the highest-in label and the total-for label for the given key. Sugar and
     * calcium titles come straight from resources, while the other titles are the upper-cased name
     * from getNutrientName. Keys without a branch, such as sodium or iron, use format strings
     * built from the title-cased name.
     */
    private void setAllContentText(String comingFrom) {
        String nutrientName = getNutrientName(comingFrom);
        if (comingFrom.equalsIgnoreCase("sugar")) {
            txtViewTitle.setText(getString(R.string.sugar));
            mHighestTextView.setText(getString(R.string.highest_in_sugar));
            mToatlForTextView.setText(getString(R.string.total_sugar));
        } else if (comingFrom.equalsIgnoreCase("protein")) {
            txtViewTitle.setText(nutrientName.toUpperCase());
            mHighestTextView.setText(getString(R.string.hightest_in_protine));
            mToatlForTextView.setText(getString(R.string.total_protine));
        } else if (comingFrom.equalsIgnoreCase("calories")) {
            txtViewTitle.setText(nutrientName.toUpperCase());
            mHighestTextView.setText(getString(R.string.highest_in_calories));
            mToatlForTextView.setText(getString(R.string.total_calories));
        } else if (comingFrom.equalsIgnoreCase("carbs") || comingFrom.equalsIgnoreCase("total carbs")) {
            txtViewTitle.setText(nutrientName.toUpperCase());
            mHighestTextView.setText(getString(R.string.highest_in_caro));
            mToatlForTextView.setText(getString(R.string.total_carbo));
        } else if (comingFrom.equalsIgnoreCase("fiber")) {
            txtViewTitle.setText(nutrientName.toUpperCase());
            mHighestTextView.setText(getString(R.string.highest_in_fiber_));
            mToatlForTextView.setText(getString(R.string.total_in_fiber));
        } else if (comingFrom.equalsIgnoreCase("fat") || comingFrom.equalsIgnoreCase("total fat")) {
            txtViewTitle.setText(nutrientName.toUpperCase());
            mHighestTextView.setText(getString(R.string.highest_in_fat));
            mToatlForTextView.setText(getString(R.string.total_fat));
        } else if (comingFrom.equalsIgnoreCase("net carbs") || comingFrom.equalsIgnoreCase("net_carbs")) {
            txtViewTitle.setText(nutrientName.toUpperCase());
            mHighestTextView.setText(getString(R.string.highest_in_carb));
            mToatlForTextView.setText(getString(R.string.total_carbs));
        } else if (comingFrom.equalsIgnoreCase("calcium")) {
            txtViewTitle.setText(getString(R.string.calcium));
            mHighestTextView.setText(getString(R.string.highest_in_calcium));
            mToatlForTextView.setText(getString(R.string.total_calcium));
        } else {
            txtViewTitle.setText(nutrientName.toUpperCase());
            // highest_in_ takes two arguments, the name and the unit, while total_nutrient_ takes
            // the name only. An unknown key gives AppConstant.EMPTY_STRING as the name.
            mHighestTextView.setText(String.format(getString(R.string.highest_in_), ExtensionsKt.titleCaseNotation(nutrientName), unit));
            mToatlForTextView.setText(String.format(getString(R.string.total_nutrient_), ExtensionsKt.titleCaseNotation(nutrientName)));
        }
    }

    /**
     * Reads the goal for the chosen nutrient from the database by a fixed key and shows it with
     * its unit. Calories use a fixed (Cal) suffix instead of unit. Sodium has a goal here even
     * though setAllContentText has no branch for it, and any other key shows 0 with the unit.
     */
    private void setGoalValuesForAll() {
        if (mComingFrom.equalsIgnoreCase("sugar")) {
            // The database keys differ in case from the comingFrom keys, for example Protein and
            // Calories, and are passed exactly as written.
            String goalValue = mDataHandler.getValues("sugar");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("protein")) {
            String goalValue = mDataHandler.getValues("Protein");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("calories")) {
            String goalValue = mDataHandler.getValues("Calories");
            mGoalTextView.setText(goalValue + " (Cal)");
        } else if (mComingFrom.equalsIgnoreCase("carbs") || mComingFrom.equalsIgnoreCase("total carbs")) {
            String goalValue = mDataHandler.getValues("Carbs");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("fiber")) {
            String goalValue = mDataHandler.getValues("Fiber");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("fat") || mComingFrom.equalsIgnoreCase("total fat")) {
            String goalValue = mDataHandler.getValues("Fat");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("net carbs") || mComingFrom.equalsIgnoreCase("net_carbs")) {
            String goalValue = mDataHandler.getValues("net_carbs");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("calcium")) {
            String goalValue = mDataHandler.getValues("calcium");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else if (mComingFrom.equalsIgnoreCase("sodium")) {
            String goalValue = mDataHandler.getValues("sodium");
            mGoalTextView.setText(goalValue + " (" + unit + ")");
        } else {
            // Nutrients without a branch here, such as iron or the vitamins, show a zero goal.
            mGoalTextView.setText("0" + " (" + unit + ")");
        }
    }

    /**
     * Multiplies each food's nutrient strings by its item count, writes the results back into the
     * bean and stores the bean through addNewNutDetail. If there were foods, it then reads the
     * stored rows back, appends vitaminList and builds the list. It must run after the totals in
     * onPostExecute: the sum methods multiply by item count themselves, so the vitamin beans
     * shared with foodListMap would be scaled twice if summed after this.
     */
    private void getNewFoodListData() {
        for (int i = 0; i < mAllFoodList.size(); i++) {
            NT_FoodBean foodBean = mAllFoodList.get(i);

            String caloriesValueStr = foodBean.getNf_calories();
            String proteinValueStr = foodBean.getNf_protein();
            String carbsValueStr = foodBean.getNf_total_carbohydrate();
            String sugerValueStr = foodBean.getNf_sugars();
            String fiberValueStr = foodBean.getNf_dietary_fiber();
            String sugerAlcoholValueStr = foodBean.getNf_sugar_alcohol();
            String calciumValueStr = foodBean.getNf_calcium();
            String itemSize = foodBean.getNf_totalItem();
            String fatValueStr = foodBean.getNf_total_fat();
            String sugarAdded = foodBean.getNf_sugar_added();
            String sugarAlchohal = foodBean.getNf_sugar_alcohol();
            String saturatedFat = foodBean.getNf_saturated_fat();
            String polyunsaturatedFat = foodBean.getNf_polyunsaturated_fat();
            String monounsaturatedFat = foodBean.getNf_monounsaturated_fat();
            String transFat = foodBean.getNf_trans_fatty_acid();
            String cholesterol = foodBean.getNf_cholesterol();
            String sodium = foodBean.getNf_sodium();
            String iron = foodBean.getNf_iron();
            String folicAcid = foodBean.getNf_folic_acid();
            String vitaminA = foodBean.getNf_vitamin_a_rae();
            String vitaminC = foodBean.getNf_vitamin_c();
            String vitaminD = foodBean.getNf_vitamin_d_mcg();
            String vitaminE = foodBean.getNf_vitamin_e_alpha_tocopherol();
            String vitaminK = foodBean.getNf_vitamin_k();
            String thiamineB1 = foodBean.getNf_thiamin();
            String riboflavinB2 = foodBean.getNf_riboflavin();
            String niacinB3 = foodBean.getNf_niacin();
            String cholineB4 = foodBean.getNf_choline();
            String pantothenicAcidB5 = foodBean.getNf_pantothenic_acid();
            String vitaminB6 = foodBean.getNf_vitamin_b6();
            String folateB9 = foodBean.getNf_folate_dfe();
            String vitaminB12 = foodBean.getNf_vitamin_b12();
            String retinol = foodBean.getNf_retinol();
            String phosphorus = foodBean.getNf_phosphorus();
            String magnesium = foodBean.getNf_magnesium();
            String zinc = foodBean.getNf_zinc();
            String copper = foodBean.getNf_copper();
            String manganese = foodBean.getNf_manganese();
            String selenium = foodBean.getNf_selenium();
            String potassium = foodBean.getNf_potassium();
            String carotenebeta = foodBean.getNf_carotene_beta();

            float totalItem = 0.0f;

            try {
                // The item count applies to the whole bean. A null or non-numeric count makes
                // parseFloat throw and falls back to 1, so the values are used unscaled.
                totalItem = Float.parseFloat(itemSize);
            } catch (Exception e) {
                e.printStackTrace();
                totalItem = 1.0f;
            }

            //calories
            if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)
                    && !checkValueOtherThanFloat(caloriesValueStr)) {
                // A numeric calories value becomes the scaled float as text, so 150 with count 2
                // gives 300.0. A non-numeric value is stored unchanged, and a parse failure stores
                // 0.
                float calValue = 0;
                try {
                    calValue = Float.parseFloat(caloriesValueStr) * totalItem;
                    caloriesValueStr = "" + calValue;
                } catch (NumberFormatException e) {
                    caloriesValueStr = "0";
                }
            }
            foodBean.setNf_calories(caloriesValueStr);

            //protein
            if (proteinValueStr != null && !TextUtils.isEmpty(proteinValueStr)
                    && !checkValueOtherThanFloat(proteinValueStr)) {
                // Protein is scaled like calories once it passes checkValueOtherThanFloat, whose
                // last test requires NumberUtils.isParsable.
                float calValue = Float.parseFloat(proteinValueStr) * totalItem;
                proteinValueStr = "" + calValue;
            }
            foodBean.setNf_protein(proteinValueStr);

            //calcium
            if (!TextUtils.isEmpty(calciumValueStr) && !checkValueOtherThanFloat(calciumValueStr)) {
                float calValue = Float.parseFloat(calciumValueStr) * totalItem;
                calciumValueStr = "" + calValue;
            }
            foodBean.setNf_calcium(calciumValueStr);

            //carbs
            if (carbsValueStr != null && !TextUtils.isEmpty(carbsValueStr)) {
                // Unlike most fields, carbs are forced to 0 when empty or non-numeric, because the
                // net-carbs step below parses them with no further check.
                if (checkValueOtherThanFloat(carbsValueStr)) {
                    carbsValueStr = "0";
                } else {
                    float calValue = Float.parseFloat(carbsValueStr) * totalItem;
                    carbsValueStr = "" + calValue;
                }

            } else {
                carbsValueStr = "0";
            }
            foodBean.setNf_total_carbohydrate(carbsValueStr);

            //sugers
            if (sugerValueStr != null && !TextUtils.isEmpty(sugerValueStr)
                    && !checkValueOtherThanFloat(sugerValueStr)) {
                float calValue = Float.parseFloat(sugerValueStr) * totalItem;
                // Sugar is scaled the same way, but an unusable value is stored unchanged rather
                // than as 0.
                sugerValueStr = "" + calValue;
            }
            foodBean.setNf_sugars(sugerValueStr);

            //net carbs = total carbs-subtract(dietry fiber and sugar alchohal)
            float calNetCarbs = 0.0f;
            // Fiber is also tested with checkValueOtherThanFloat; sugar alcohol only against a
            // fixed list of null markers. An empty or unusable value becomes "0".
            if (fiberValueStr != null && !fiberValueStr.equalsIgnoreCase("")
                    && !checkValueOtherThanFloat(fiberValueStr)
                    && !fiberValueStr.equalsIgnoreCase("(null)")
                    && !fiberValueStr.equalsIgnoreCase("null")
                    && !fiberValueStr.equalsIgnoreCase("n/a")
                    && !fiberValueStr.equalsIgnoreCase("<null>")) {
                Float calValue = Float.parseFloat(fiberValueStr) * totalItem;
                fiberValueStr = "" + calValue;
            } else {
                fiberValueStr = "0";
            }

            if (sugerAlcoholValueStr != null
                    && !sugerAlcoholValueStr.equalsIgnoreCase("")
                    && !sugerAlcoholValueStr.equalsIgnoreCase("(null)")
                    && !sugerAlcoholValueStr.equalsIgnoreCase("null")
                    && !sugerAlcoholValueStr.equalsIgnoreCase("n/a")
                    && !sugerAlcoholValueStr.equalsIgnoreCase("<null>")) {
                float calValue = Float.parseFloat(sugerAlcoholValueStr) * totalItem;
                sugerAlcoholValueStr = "" + calValue;
            } else {
                sugerAlcoholValueStr = "0";
            }

            // By now carbs and fiber are numeric text or 0, and sugar alcohol has passed the
            // null-marker list. All three are already scaled by the item count.
            float mCarbs1 = Float.parseFloat(carbsValueStr);
            float mSugerAlcohol = Float.parseFloat(sugerAlcoholValueStr);
            float mFiber1 = Float.parseFloat(fiberValueStr);

            // The test is strictly greater than. Carbs 30, fiber 5 and sugar alcohol 2 give 23,
            // while carbs 7 with fiber 5 and sugar alcohol 2 leave net carbs at 0.
            if (mCarbs1 > (mFiber1 + mSugerAlcohol)) {
                calNetCarbs = mCarbs1 - mFiber1 - mSugerAlcohol;
            }
            // Fiber is stored in its normalized form, so an unusable source value is saved as 0.
            // Net carbs are stored as float text such as 23.0, which the list later shows for both
            // net-carbs spellings.
            foodBean.setNf_dietary_fiber(fiberValueStr);
            foodBean.setNf_net_carbs("" + calNetCarbs);

            //fat
            if (fatValueStr != null && !fatValueStr.equalsIgnoreCase("")
                    && !checkValueOtherThanFloat(fatValueStr)
                    && !fatValueStr.equalsIgnoreCase("null")
                    && !fatValueStr.equalsIgnoreCase("n/a")
                    && !fatValueStr.equalsIgnoreCase("<null>")) {
                float calValue = Float.parseFloat(fatValueStr) * totalItem;
                fatValueStr = "" + calValue;
            }
            foodBean.setNf_total_fat(fatValueStr);

            //sugar added
            if (!TextUtils.isEmpty(sugarAdded) && !checkValueOtherThanFloat(sugarAdded)) {
                // From here, each remaining field follows one rule. A non-empty value that passes
                // checkValueOtherThanFloat is multiplied by the item count and stored as float
                // text; any other value, null included, is stored unchanged.
                float calValue = Float.parseFloat(sugarAdded) * totalItem;
                sugarAdded = "" + calValue;
            }
            foodBean.setNf_sugar_added(sugarAdded);

            //sugar alchohal
            if (!TextUtils.isEmpty(sugarAlchohal) && !checkValueOtherThanFloat(sugarAlchohal)) {
                // sugarAlchohal holds the unscaled value read at the top of the loop, so the
                // stored sugar alcohol is scaled once. The scaled copy in sugerAlcoholValueStr
                // above only fed the net-carbs result.
                float calValue = Float.parseFloat(sugarAlchohal) * totalItem;
                sugarAlchohal = "" + calValue;
            }
            foodBean.setNf_sugar_alcohol(sugarAlchohal);

            //saturatedFat
            if (!TextUtils.isEmpty(saturatedFat) && !checkValueOtherThanFloat(saturatedFat)) {
                float calValue = Float.parseFloat(saturatedFat) * totalItem;
                saturatedFat = "" + calValue;
            }
            foodBean.setNf_saturated_fat(saturatedFat);

            //polyunsaturatedFat
            if (!TextUtils.isEmpty(polyunsaturatedFat) && !checkValueOtherThanFloat(polyunsaturatedFat)) {
                float calValue = Float.parseFloat(polyunsaturatedFat) * totalItem;
                polyunsaturatedFat = "" + calValue;
            }
            foodBean.setNf_polyunsaturated_fat(polyunsaturatedFat);

            //monounsaturatedFat
            if (!TextUtils.isEmpty(monounsaturatedFat) && !checkValueOtherThanFloat(monounsaturatedFat)) {
                float calValue = Float.parseFloat(monounsaturatedFat) * totalItem;
                monounsaturatedFat = "" + calValue;
            }
            foodBean.setNf_monounsaturated_fat(monounsaturatedFat);

            //transFat
            if (!TextUtils.isEmpty(transFat) && !checkValueOtherThanFloat(transFat)) {
                float calValue = Float.parseFloat(transFat) * totalItem;
                transFat = "" + calValue;
            }
            foodBean.setNf_trans_fatty_acid(transFat);

            //cholesterol
            if (!TextUtils.isEmpty(cholesterol) && !checkValueOtherThanFloat(cholesterol)) {
                float calValue = Float.parseFloat(cholesterol) * totalItem;
                cholesterol = "" + calValue;
            }
            foodBean.setNf_cholesterol(cholesterol);

            //sodium
            if (!TextUtils.isEmpty(sodium) && !checkValueOtherThanFloat(sodium)) {
                float calValue = Float.parseFloat(sodium) * totalItem;
                sodium = "" + calValue;
            }
            foodBean.setNf_sodium(sodium);

            //iron
            if (!TextUtils.isEmpty(iron) && !checkValueOtherThanFloat(iron)) {
                float calValue = Float.parseFloat(iron) * totalItem;
                iron = "" + calValue;
            }
            foodBean.setNf_iron(iron);

            //folicAcid
            if (!TextUtils.isEmpty(folicAcid) && !checkValueOtherThanFloat(folicAcid)) {
                float calValue = Float.parseFloat(folicAcid) * totalItem;
                folicAcid = "" + calValue;
            }
            foodBean.setNf_folic_acid(folicAcid);

            //vitaminA
            if (!TextUtils.isEmpty(vitaminA) && !checkValueOtherThanFloat(vitaminA)) {
                float calValue = Float.parseFloat(vitaminA) * totalItem;
                vitaminA = "" + calValue;
            }
            foodBean.setNf_vitamin_a_rae(vitaminA);

            //vitaminC
            if (!TextUtils.isEmpty(vitaminC) && !checkValueOtherThanFloat(vitaminC)) {
                float calValue = Float.parseFloat(vitaminC) * totalItem;
                vitaminC = "" + calValue;
            }
            foodBean.setNf_vitamin_c(vitaminC);

            //vitaminD
            if (!TextUtils.isEmpty(vitaminD) && !checkValueOtherThanFloat(vitaminD)) {
                float calValue = Float.parseFloat(vitaminD) * totalItem;
                vitaminD = "" + calValue;
            }
            foodBean.setNf_vitamin_d_mcg(vitaminD);

            //vitaminE
            if (!TextUtils.isEmpty(vitaminE) && !checkValueOtherThanFloat(vitaminE)) {
                float calValue = Float.parseFloat(vitaminE) * totalItem;
                vitaminE = "" + calValue;
            }
            foodBean.setNf_vitamin_e_alpha_tocopherol(vitaminE);

            //vitaminK
            if (!TextUtils.isEmpty(vitaminK) && !checkValueOtherThanFloat(vitaminK)) {
                float calValue = Float.parseFloat(vitaminK) * totalItem;
                vitaminK = "" + calValue;
            }
            foodBean.setNf_vitamin_k(vitaminK);

            //thiamineB1
            if (!TextUtils.isEmpty(thiamineB1) && !checkValueOtherThanFloat(thiamineB1)) {
                float calValue = Float.parseFloat(thiamineB1) * totalItem;
                thiamineB1 = "" + calValue;
            }
            foodBean.setNf_thiamin(thiamineB1);

            //riboflavinB2
            if (!TextUtils.isEmpty(riboflavinB2) && !checkValueOtherThanFloat(riboflavinB2)) {
                float calValue = Float.parseFloat(riboflavinB2) * totalItem;
                riboflavinB2 = "" + calValue;
            }
            foodBean.setNf_riboflavin(riboflavinB2);

            //niacinB3
            if (!TextUtils.isEmpty(niacinB3) && !checkValueOtherThanFloat(niacinB3)) {
                float calValue = Float.parseFloat(niacinB3) * totalItem;
                niacinB3 = "" + calValue;
            }
            foodBean.setNf_niacin(niacinB3);

            //cholineB4
            if (!TextUtils.isEmpty(cholineB4) && !checkValueOtherThanFloat(cholineB4)) {
                float calValue = Float.parseFloat(cholineB4) * totalItem;
                cholineB4 = "" + calValue;
            }
            foodBean.setNf_choline(cholineB4);

            //pantothenicAcidB5
            if (!TextUtils.isEmpty(pantothenicAcidB5) && !checkValueOtherThanFloat(pantothenicAcidB5)) {
                float calValue = Float.parseFloat(pantothenicAcidB5) * totalItem;
                pantothenicAcidB5 = "" + calValue;
            }
            foodBean.setNf_pantothenic_acid(pantothenicAcidB5);

            //vitaminB6
            if (!TextUtils.isEmpty(vitaminB6) && !checkValueOtherThanFloat(vitaminB6)) {
                float calValue = Float.parseFloat(vitaminB6) * totalItem;
                vitaminB6 = "" + calValue;
            }
            foodBean.setNf_vitamin_b6(vitaminB6);

            //folateB9
            if (!TextUtils.isEmpty(folateB9) && !checkValueOtherThanFloat(folateB9)) {
                float calValue = Float.parseFloat(folateB9) * totalItem;
                folateB9 = "" + calValue;
            }
            foodBean.setNf_folate_dfe(folateB9);

            //vitaminB12
            if (!TextUtils.isEmpty(vitaminB12) && !checkValueOtherThanFloat(vitaminB12)) {
                float calValue = Float.parseFloat(vitaminB12) * totalItem;
                vitaminB12 = "" + calValue;
            }
            foodBean.setNf_vitamin_b12(vitaminB12);

            //retinol
            if (!TextUtils.isEmpty(retinol) && !checkValueOtherThanFloat(retinol)) {
                float calValue = Float.parseFloat(retinol) * totalItem;
                retinol = "" + calValue;
            }
            foodBean.setNf_retinol(retinol);

            //phosphorus
            if (!TextUtils.isEmpty(phosphorus) && !checkValueOtherThanFloat(phosphorus)) {
                float calValue = Float.parseFloat(phosphorus) * totalItem;
                phosphorus = "" + calValue;
            }
            foodBean.setNf_phosphorus(phosphorus);

            //magnesium
            if (!TextUtils.isEmpty(magnesium) && !checkValueOtherThanFloat(magnesium)) {
                float calValue = Float.parseFloat(magnesium) * totalItem;
                magnesium = "" + calValue;
            }
            foodBean.setNf_magnesium(magnesium);

            //zinc
            if (!TextUtils.isEmpty(zinc) && !checkValueOtherThanFloat(zinc)) {
                float calValue = Float.parseFloat(zinc) * totalItem;
                zinc = "" + calValue;
            }
            foodBean.setNf_zinc(zinc);

            //copper
            if (!TextUtils.isEmpty(copper) && !checkValueOtherThanFloat(copper)) {
                float calValue = Float.parseFloat(copper) * totalItem;
                copper = "" + calValue;
            }
            foodBean.setNf_copper(copper);

            //manganese
            if (!TextUtils.isEmpty(manganese) && !checkValueOtherThanFloat(manganese)) {
                float calValue = Float.parseFloat(manganese) * totalItem;
                manganese = "" + calValue;
            }
            foodBean.setNf_manganese(manganese);

            //selenium
            if (!TextUtils.isEmpty(selenium) && !checkValueOtherThanFloat(selenium)) {
                float calValue = Float.parseFloat(selenium) * totalItem;
                selenium = "" + calValue;
            }
            foodBean.setNf_selenium(selenium);

            //potassium
            if (!TextUtils.isEmpty(potassium) && !checkValueOtherThanFloat(potassium)) {
                float calValue = Float.parseFloat(potassium) * totalItem;
                potassium = "" + calValue;
            }
            foodBean.setNf_potassium(potassium);

            //carotenebeta
            if (!TextUtils.isEmpty(carotenebeta) && !checkValueOtherThanFloat(carotenebeta)) {
                float calValue = Float.parseFloat(carotenebeta) * totalItem;
                carotenebeta = "" + calValue;
            }
            foodBean.setNf_carotene_beta(carotenebeta);

            // Stores the scaled bean. getAllNewMealObjList below reads these rows, and initList
            // deletes each bean again after drawing its row.
            mDataHandler.addNewNutDetail(foodBean, mContext);

        }

        if (mAllFoodList.size() > 0) {
            // Rows come from the store just written, filtered by date and nutrient key, so the
            // list shows scaled amounts. vitaminList, already scaled in place, is appended after
            // them.
            mNewAllFoodList = mDataHandler.getAllNewMealObjList(mCurrentDate, mComingFrom);
            mNewAllFoodList.addAll(vitaminList);
            layoutGraph.setVisibility(View.VISIBLE);
            initList(layoutGraph);
        } else {
            // With no foods, the list area is hidden and no rows are built.
            layoutGraph.setVisibility(View.GONE);
        }


    }

    /**
     * Generic path for keys without a dedicated method. For each section it sums getNutrient over
     * that section's foods from foodListMap, stores the sum as the entry's value and adds it to
     * mNutrient. It then shows the rounded total, sets each entry's percentage and redraws the
     * chart. The passed list is only tested for being non-empty; the sums come from foodListMap.
     */
    private void getTotalNutrientFromAllFoodData(String comingFrom, ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {
                mNutrient = 0.0f;
                String totalNutCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    // Sections with no foods get the value 0, so they still have a slice entry and
                    // a percentage.
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalNutCalValue = getNutrient(comingFrom, mealNTFoodBeanLists);
                        try {
                            // getNutrient returns integer text, so this parse adds whole numbers.
                            // A failure leaves the section out of the total but keeps its value.
                            mNutrient += Float.parseFloat(totalNutCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalNutCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }
                }
                mContentTotalValue.setText(Math.round(mNutrient) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    // Values are integer strings from Math.round, so parseInt succeeds. For
                    // sections worth 30, 50 and 20, the total is 100 and the percentages are 30,
                    // 50 and 20. Three sections of 1 each give 33 apiece, summing to 99.
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mNutrient);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }
        } catch (Exception e) {
            // An exception ends the method without rethrowing, and onPostExecute then continues
            // with setAdapter.
            e.printStackTrace();
        }

    }

    /**
     * Same steps as the generic path, with the sugar sums from getFat and the total kept in
     * mSugar. onPostExecute calls it for the sugar key.
     */
    private void getTotalSugarFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {
                mSugar = 0.0f;
                String totalSugarCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalSugarCalValue = getFat(mealNTFoodBeanLists);
                        try {
                            mSugar += Float.parseFloat(totalSugarCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalSugarCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }
                }
                mContentTotalValue.setText(Math.round(mSugar) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mSugar);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as the generic path for protein, summing each section with getProtein into
     * mProtein.
     */
    private void getTotalProteinFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {

                mProtein = 0.0f;
                String totalProteinCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalProteinCalValue = getProtein(mealNTFoodBeanLists);
                        try {
                            mProtein += Float.parseFloat(totalProteinCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalProteinCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }
                }
                mContentTotalValue.setText(Math.round(mProtein) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mProtein);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for calories, with the sums coming from getCalories into mFood.
     */
    private void getTotalCaloriesFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {
                mFood = 0.0f;
                String totalCalCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalCalCalValue = getCalories(mealNTFoodBeanLists);
                        try {
                            mFood += Float.parseFloat(totalCalCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalCalCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }

                }
                // Calories use a fixed (Cal) suffix, matching the calories goal in
                // setGoalValuesForAll, whatever unit was passed.
                mContentTotalValue.setText(Math.round(mFood) + " (Cal)");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mFood);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same steps for carbs, with getCarbs and mCarbs. onPostExecute reaches it only for the key
     * carbs, so total carbs goes through getNutrient instead.
     */
    private void getTotalCarbsFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {

                mCarbs = 0.0f;
                String totalCarbsCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalCarbsCalValue = getCarbs(mealNTFoodBeanLists);
                        try {
                            mCarbs += Float.parseFloat(totalCarbsCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalCarbsCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }

                }
                mContentTotalValue.setText(Math.round(mCarbs) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mCarbs);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps for fiber, with getFiber and mFiber.
     */
    private void getFiberFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {

                mFiber = 0.0f;
                String totalFiberCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalFiberCalValue = getFiber(mealNTFoodBeanLists);
                        try {
                            mFiber += Float.parseFloat(totalFiberCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalFiberCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }

                }
                mContentTotalValue.setText(Math.round(mFiber) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mFiber);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same steps for total fat, with getTotalFat and mFat. Only the key fat selects it in
     * onPostExecute; total fat takes the generic path.
     */
    private void getTotalFatFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {

                mFat = 0.0f;
                String totalFatCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalFatCalValue = getTotalFat(mealNTFoodBeanLists);
                        try {
                            mFat += Float.parseFloat(totalFatCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalFatCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }

                }
                mContentTotalValue.setText(Math.round(mFat) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mFat);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same steps for net carbs using getNet_carbs, so each section's value already follows the
     * per-item rules described there, and mNetCarbs is their sum.
     */
    private void getTotalNetCarbsFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {

                mNetCarbs = 0.0f;
                String totalNetCarbsCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalNetCarbsCalValue = getNet_carbs(mealNTFoodBeanLists);
                        try {
                            mNetCarbs += Float.parseFloat(totalNetCarbsCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalNetCarbsCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }

                }
                mContentTotalValue.setText(Math.round(mNetCarbs) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mNetCarbs);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same steps for calcium, with getCalcium and mCalcium. onPostExecute selects it with a
     * case-sensitive match on calcium.
     */
    private void getCalciumFromAllFoodData(ArrayList<NT_FoodBean> nt_foodBeanList) {
        try {
            if (nt_foodBeanList != null && nt_foodBeanList.size() > 0) {

                mCalcium = 0.0f;
                String totalCalciumCalValue = "";
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    ArrayList<NT_FoodBean> mealNTFoodBeanLists = foodListMap.get(mealLogsArrayList.get(i).getTitle());
                    if (mealNTFoodBeanLists != null && mealNTFoodBeanLists.size() > 0) {
                        totalCalciumCalValue = getCalcium(mealNTFoodBeanLists);
                        try {
                            mCalcium += Float.parseFloat(totalCalciumCalValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mealLogsArrayList.get(i).setValue(totalCalciumCalValue);
                    } else {
                        mealLogsArrayList.get(i).setValue(String.valueOf(0));
                    }

                }
                mContentTotalValue.setText(Math.round(mCalcium) + " (" + unit + ")");
                for (int i = 0; i < mealLogsArrayList.size(); i++) {
                    String percetage = CalculatePercentageForIndividualFood(Integer.parseInt(mealLogsArrayList.get(i).getValue()), mCalcium);
                    mealLogsArrayList.get(i).setPercentage(percetage);
                }
                setDataOnChart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the share of gramValue in totalSum as rounded whole-percent text. A zero or negative
     * total gives 0 instead of dividing. For example, 25 of 80 gives 31.25, shown as 31.
     */
    private String CalculatePercentageForIndividualFood(float gramValue, float totalSum) {
        String gramWithUnit;
        float gram;

        gram = totalSum > 0 ? ((gramValue * 100) / totalSum) : 0;

        gramWithUnit = "" + Math.round(gram);

        return gramWithUnit;
    }

    /**
     * Sums calories over the list, rounding each item's value times its item count before adding
     * it. Rounding per item loses fractions: two items of 0.4 give 0, not 1. Non-numeric values
     * count as 0, an absent or unparsable count as 1, and an exception on one item skips only that
     * item.
     */
    private String getCalories(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calCalories = 0.0f;
        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String caloriesValueStr = ntFoodBean.getNf_calories();
                float cal = 0.0f;
                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(caloriesValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                calCalories += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The sum is already a whole number, so rounding here just yields integer text with no
        // decimal part, which the aggregation methods later read with parseInt.
        return "" + Math.round(calCalories);
    }

    /**
     * Protein version of getCalories, with the same per-item rounding and defaults.
     */
    private String getProtein(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calProtein = 0.0f;

        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String caloriesValueStr = ntFoodBean.getNf_protein();
                float cal = 0.0f;
                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(caloriesValueStr);
                    }
                }

                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                calProtein += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "" + Math.round(calProtein);
    }

    /**
     * Total-carbohydrate version of getCalories, with the same per-item rounding and defaults.
     */
    private String getCarbs(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calCarbs = 0.0f;
        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String caloriesValueStr = ntFoodBean.getNf_total_carbohydrate();
                float cal = 0.0f;
                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(caloriesValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                calCarbs += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "" + Math.round(calCarbs);
    }

    /**
     * Dietary-fiber version of getCalories, with the same per-item rounding and defaults.
     */
    private String getFiber(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calFiber = 0.0f;
        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String caloriesValueStr = ntFoodBean.getNf_dietary_fiber();
                float cal = 0.0f;
                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(caloriesValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                calFiber += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "" + Math.round(calFiber);
    }

    /**
     * Calcium version of getCalories with the same per-item rounding, so 120.6 times a count of 2
     * adds 241.
     */
    private String getCalcium(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calCalcium = 0.0f;
        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String caloriesValueStr = ntFoodBean.getNf_calcium();
                float cal = 0.0f;
                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(caloriesValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                calCalcium += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "" + Math.round(calCalcium);
    }

    /**
     * For each item, carbs, fiber and sugar alcohol are each scaled by the item count and rounded.
     * The item then adds to net carbs only when its carbs are at least its fiber. For example,
     * carbs 20.4, fiber 3.6, sugar alcohol 2.2 and count 1 give 20 - 4 - 2 = 14. An item never
     * adds less than 0.
     */
    private String getNet_carbs(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calNetCarbs = 0.0f;
        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                float carbs = 0.0f;
                float fiber = 0.0f;
                float sugarAlcohol = 0.0f;
                String carbsValueStr = ntFoodBean.getNf_total_carbohydrate();
                String fiberValueStr = ntFoodBean.getNf_dietary_fiber();
                String sugarAlcoholValueStr = ntFoodBean.getNf_sugar_alcohol();
                if (fiberValueStr != null && !TextUtils.isEmpty(fiberValueStr) && !checkValueOtherThanFloat(fiberValueStr)) {
                    fiber = Float.parseFloat(fiberValueStr);
                }
                if (carbsValueStr != null && !TextUtils.isEmpty(carbsValueStr) && !checkValueOtherThanFloat(carbsValueStr)) {
                    carbs = Float.parseFloat(carbsValueStr);
                }
                if (sugarAlcoholValueStr != null && !TextUtils.isEmpty(sugarAlcoholValueStr) && !checkValueOtherThanFloat(sugarAlcoholValueStr)) {
                    sugarAlcohol = Float.parseFloat(sugarAlcoholValueStr);
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                fiber = Math.round(fiber * totalItem);
                carbs = Math.round(carbs * totalItem);
                sugarAlcohol = Math.round(sugarAlcohol * totalItem);
                if (carbs >= fiber) {
                    calNetCarbs += Math.max(0, carbs - fiber - sugarAlcohol);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "" + Math.round(calNetCarbs);
    }

    /**
     * Total-fat version of getCalories, with the same per-item rounding and defaults.
     */
    private String getTotalFat(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calFat = 0.0f;

        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String caloriesValueStr = ntFoodBean.getNf_total_fat();
                float cal = 0.0f;
                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(caloriesValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                calFat += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "" + Math.round(calFat);
    }

    // Sums the sugar content of the given foods.
    private String getFat(ArrayList<NT_FoodBean> nt_foodBeanList) {
        float calSugar = 0.0f;
        for (int i = 0; i < nt_foodBeanList.size(); i++) {
            NT_FoodBean ntFoodBean = nt_foodBeanList.get(i);
            try {
                String sugarValueStr = ntFoodBean.getNf_sugars();
                float cal = 0.0f;
                if (sugarValueStr != null && !TextUtils.isEmpty(sugarValueStr)) {
                    if (checkValueOtherThanFloat(sugarValueStr)) {
                        cal = 0.0f;
                    } else {
                        cal = Float.parseFloat(sugarValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                // Rounding happens per item, as in getCalories, so sugar 2.5 with count 1 adds 3.
                calSugar += Math.round(cal * totalItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "" + Math.round(calSugar);
    }


    /**
     * Returns true when a value must not be parsed as a number. Besides failing
     * NumberUtils.isParsable, a value is rejected if it contains an uppercase N or A, a slash, two
     * dots in a row, the words null or slice, or a lowercase g. So 12.5 and -3 pass, while 12 g or
     * N/A do not. The value must be non-null; the callers here test for null or emptiness first.
     */
    private boolean checkValueOtherThanFloat(String value) {

        return value.contains("N") || value.equalsIgnoreCase("NaN") || value.equalsIgnoreCase(".")
                || value.contains("/") || value.contains("A") || value.contains("..")
                || value.contains("null") || value.equalsIgnoreCase("null")
                || value.equalsIgnoreCase("<null>") || value.contains("slice")
                || value.contains("g") || !NumberUtils.isParsable(value);
    }

    /**
     * Builds a two-line styled string: the first 14 characters enlarged 1.7 times, a middle range
     * in grey at normal style and 0.8 times size, and the last 14 characters in italic holo blue.
     * The offsets are fixed counts tied to this exact text, so changing the text means recomputing
     * them.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Rebuilds the pie from mealLogsArrayList: one entry per section, with the section's
     * percentage as the value, its position as the x index and its title as the label. Archived
     * sections are grey, the Vitamin section takes the palette's last colour, and the rest cycle
     * through the palette, skipping archived ones. For sections A, archived B and C, A gets colour
     * 0, B grey and C colour 1, since (2 - 1) % 11 is 1.
     */
    private void setDataOnChart() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Eleven-colour palette, indexed modulo 11. Index 10 is also the Vitamin section's fixed
        // colour, so a regular section that lands on palette position 10 shares it.
        int[] pieColors = {
                Color.parseColor("#F6CB59"),
                Color.parseColor("#398260"),
                Color.parseColor("#EC6638"),
                Color.parseColor("#A9C954"),
                Color.parseColor("#595959"),
                Color.parseColor("#00D4FF"),
                Color.parseColor("#00FF83"),
                Color.parseColor("#E91E63"),
                Color.parseColor("#D2AFFF"),
                Color.parseColor("#0529F4"),
                Color.parseColor("#8A00C2")
        };
        ArrayList<String> xVals1 = new ArrayList<>();
        ArrayList<Integer> colors1 = new ArrayList<>();
        int noOfCounterForAvoidColorValue = 0;

        for (int k = 0; k < mealLogsArrayList.size(); k++) {

            // Reads the percentage text set by an aggregation method, so each entry must have one
            // before this runs.
            yVals1.add(new Entry(Integer.parseInt(mealLogsArrayList.get(k).getPercentage()), k));
            xVals1.add(mealLogsArrayList.get(k).getTitle());
            // Archived sections only reach this point when they had foods on the day, as
            // removedArchivedSections decides.
            if (mealLogsArrayList.get(k).getIsArchived() == 1) {
                colors1.add(Color.parseColor("#D3D3D3"));
                // Counts the archived sections so far, so that later sections keep consecutive
                // palette colours.
                noOfCounterForAvoidColorValue++;
            } else {
                if (mealLogsArrayList.get(k).getTitle().equalsIgnoreCase("Vitamin")) {
                    // Array.get boxes the int colour into the Integer the list expects.
                    colors1.add((Integer) Array.get(pieColors, 10));
                } else {
                    colors1.add((Integer) Array.get(pieColors, (k - noOfCounterForAvoidColorValue) % 11));

                }
            }
        }

        // Empty data-set label, no gap between slices and an outward shift of 2 for a selected
        // slice.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(2f);
        // Colours are matched to entries by position, so colors1 must stay in step with yVals1.
        dataSet.setColors(Arrays.asList((Integer[]) colors1.toArray(new Integer[colors1.size()])));

        // This PieData constructor pairs the title labels with the entries by index.
        PieData data = new PieData(xVals1, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Slice values are drawn in a transparent colour, so they stay invisible whatever
        // setChartvalues does with the draw-values flag.
        data.setValueTextColor(Color.TRANSPARENT);
        mChart.setData(data);
        // Clears any slice highlighted during the previous load.
        mChart.highlightValues(null);
        mChart.invalidate();
        // Styling and animation run after the new data is set, so they repeat on every load.
        setChartvalues();
    }

    /**
     * Applies the chart style, registers this fragment as the selection listener and starts the
     * animations. Several settings are set and then overridden within this method. The net result
     * is no hole, no center text, no slice labels, percent mode off, a hidden legend, and touch
     * rotation disabled after one spin.
     */
    private void setChartvalues() {

        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        // Extra padding around the chart: 5 on the left, 10 on top, 5 on the right and 5 at the
        // bottom.
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.bringToFront();
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText(generateCenterSpannableText());
        mChart.setDrawHoleEnabled(true);

        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);

        // Y-axis animation lasting 1400 ms with ease-in-out.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // The legend is configured above and then disabled here, so its position and spacing
        // settings are not seen.
        l.setEnabled(false);

        mChart.setDrawHoleEnabled(false);
        mChart.setDrawCenterText(false);
        mChart.setDrawSliceText(false);
        // Toggles percent mode, which was set true at the start of this method, so it ends up
        // false. The entries already hold percentages, so the slice proportions are the same
        // either way.
        mChart.setUsePercentValues(!mChart.isUsePercentValuesEnabled());

        // Spins one full turn from the current angle over 1000 ms, while rotation is still
        // enabled.
        mChart.spin(1000, mChart.getRotationAngle(), mChart.getRotationAngle() + 360, Easing.EasingOption.EaseInCubic);

        mChart.animateX(1400);

        // Touch rotation is turned off once the spin has been started.
        mChart.setRotationEnabled(false);

        List<? extends IDataSet> dataSets = ((PieData) mChart.getData()).getDataSets();

        // Flips each data set's draw-values flag, so the result depends on the flag's state before
        // the call.
        for (IDataSet iSet : dataSets) {
            iSet.setDrawValues(!iSet.isDrawValuesEnabled());
        }

        mChart.invalidate();
    }

    /**
     * Rebuilds the food list inside the given layout. It clears the layout and sorts
     * mNewAllFoodList by the chosen nutrient from high to low. It then adds a row with the name
     * and rounded amount for each food, followed by a thin divider, and removes each food's stored
     * copy from the database after its row is added.
     */
    private void initList(LinearLayout llContentGraphList) {

        llContentGraphList.removeAllViews();
        LinearLayout.LayoutParams llParham1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The divider height is 0.5 dp converted to pixels, and the int cast drops any fraction.
        int height = (int) AppUtility
                .convertDpToPixel(0.5f, mContext);
        LinearLayout.LayoutParams llParham2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

        // Passing foodBean2 first reverses the natural order, giving a descending sort, so amounts
        // 12, 30 and 5 come out as 30, 12 and 5. Keys with no branch compare as equal. Because
        // Collections.sort is stable, lists for such keys, including carbs, fat and net_carbs,
        // keep the order read from the database.
        Collections.sort(mNewAllFoodList, new Comparator<NT_FoodBean>() {
            @Override
            public int compare(NT_FoodBean foodBean1, NT_FoodBean foodBean2) {
                if ("calories".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_calories());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_calories());
                    return Integer.compare(first, second);
                } else if ("protein".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_protein());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_protein());
                    return Integer.compare(first, second);
                } else if ("total carbs".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_total_carbohydrate());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_total_carbohydrate());
                    return Integer.compare(first, second);
                } else if ("fiber".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_dietary_fiber());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_dietary_fiber());
                    return Integer.compare(first, second);
                } else if ("sugar".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_sugars());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_sugars());
                    return Integer.compare(first, second);
                } else if ("added sugar".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_sugar_added());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_sugar_added());
                    return Integer.compare(first, second);
                } else if ("sugar alcohols".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_sugar_alcohol());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_sugar_alcohol());
                    return Integer.compare(first, second);
                } else if ("net carbs".equalsIgnoreCase(mComingFrom)) {
                    // Each bean already holds carbs, fiber and sugar alcohol scaled by its item
                    // count, so net carbs are taken from them without scaling again.
                    int first = Math.max(0, AppUtility.safeParseStringFloatToInt(foodBean2.getNf_total_carbohydrate())
                            - AppUtility.safeParseStringFloatToInt(foodBean2.getNf_dietary_fiber())
                            - AppUtility.safeParseStringFloatToInt(foodBean2.getNf_sugar_alcohol()));
                    int second = Math.max(0, AppUtility.safeParseStringFloatToInt(foodBean1.getNf_total_carbohydrate())
                            - AppUtility.safeParseStringFloatToInt(foodBean1.getNf_dietary_fiber())
                            - AppUtility.safeParseStringFloatToInt(foodBean1.getNf_sugar_alcohol()));
                    return Integer.compare(first, second);
                } else if ("total fat".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_total_fat());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_total_fat());
                    return Integer.compare(first, second);
                } else if ("saturated fat".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_saturated_fat());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_saturated_fat());
                    return Integer.compare(first, second);
                } else if ("polyunsaturated fat".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_polyunsaturated_fat());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_polyunsaturated_fat());
                    return Integer.compare(first, second);
                } else if ("monounsaturated fat".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_monounsaturated_fat());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_monounsaturated_fat());
                    return Integer.compare(first, second);
                } else if ("trans fat".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_trans_fatty_acid());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_trans_fatty_acid());
                    return Integer.compare(first, second);
                } else if ("cholesterol".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_cholesterol());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_cholesterol());
                    return Integer.compare(first, second);
                } else if ("sodium".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_sodium());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_sodium());
                    return Integer.compare(first, second);
                } else if ("calcium".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_calcium());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_calcium());
                    return Integer.compare(first, second);
                } else if ("iron".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_iron());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_iron());
                    return Integer.compare(first, second);
                } else if ("folic acid".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_folic_acid());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_folic_acid());
                    return Integer.compare(first, second);
                } else if ("vitamin a".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_a_rae());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_a_rae());
                    return Integer.compare(first, second);
                } else if ("vitamin c".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_c());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_c());
                    return Integer.compare(first, second);
                } else if ("vitamin d".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_d_mcg());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_d_mcg());
                    return Integer.compare(first, second);
                } else if ("vitamin e".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_e_alpha_tocopherol());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_e_alpha_tocopherol());
                    return Integer.compare(first, second);
                } else if ("vitamin k".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_k());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_k());
                    return Integer.compare(first, second);
                } else if ("potassium".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_potassium());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_potassium());
                    return Integer.compare(first, second);
                } else if ("magnesium".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_magnesium());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_magnesium());
                    return Integer.compare(first, second);
                } else if ("zinc".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_zinc());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_zinc());
                    return Integer.compare(first, second);
                } else if ("selenium".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_selenium());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_selenium());
                    return Integer.compare(first, second);
                } else if ("copper".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_copper());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_copper());
                    return Integer.compare(first, second);
                } else if ("manganese".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_manganese());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_manganese());
                    return Integer.compare(first, second);
                } else if ("phosphorus".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_phosphorus());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_phosphorus());
                    return Integer.compare(first, second);
                } else if ("folate b9".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_folate_dfe());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_folate_dfe());
                    return Integer.compare(first, second);
                } else if ("vitamin b12".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_b12());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_b12());
                    return Integer.compare(first, second);
                } else if ("vitamin b6".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_vitamin_b6());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_vitamin_b6());
                    return Integer.compare(first, second);
                } else if ("niacin b3".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_niacin());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_niacin());
                    return Integer.compare(first, second);
                } else if ("choline b4".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_choline());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_choline());
                    return Integer.compare(first, second);
                } else if ("pantothenic acid b5".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_pantothenic_acid());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_pantothenic_acid());
                    return Integer.compare(first, second);
                } else if ("riboflavin b2".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_riboflavin());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_riboflavin());
                    return Integer.compare(first, second);
                } else if ("thiamine b1".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_thiamin());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_thiamin());
                    return Integer.compare(first, second);
                } else if ("retinol".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_retinol());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_retinol());
                    return Integer.compare(first, second);
                } else if ("beta carotene".equalsIgnoreCase(mComingFrom)) {
                    int first = AppUtility.safeParseStringFloatToInt(foodBean2.getNf_carotene_beta());
                    int second = AppUtility.safeParseStringFloatToInt(foodBean1.getNf_carotene_beta());
                    return Integer.compare(first, second);
                } else {
                    return 0;
                }
            }
        });

        for (int i = 0; i < mNewAllFoodList.size(); i++) {
            NT_FoodBean foodBean = mNewAllFoodList.get(i);
            // The row is inflated without a parent, and its layout params come from addView below.
            View listView = inflater.inflate(
                    R.layout.row_nut_detail_listing, null, false);
            TextView mFoodNameTextView = (TextView) listView
                    .findViewById(R.id.itemNameTextView);
            TextView mTotalNutContentTextView = (TextView) listView
                    .findViewById(R.id.itemContentgrmTextView);
            String foodName = foodBean.getItem_name();
            String foodId = foodBean.getItem_id();
            // Names containing a dash show only the text before the first dash, unless the item id
            // contains ITD. So Oatmeal - plain shows as Oatmeal followed by a space.
            if (foodName.contains("-") && !foodId.contains("ITD")) {
                String[] name = foodName.split("-");
                mFoodNameTextView.setText(name[0]);
            } else {
                mFoodNameTextView.setText(foodName);
            }
            String mContentStr = "";
            // Chooses the displayed field by key, and the first matching branch wins. A key with
            // no branch leaves the text empty, so the row shows 0. Both net-carbs spellings read
            // the net-carbs value stored by getNewFoodListData.
            if (mComingFrom.equalsIgnoreCase("sugar")) {
                mContentStr = mNewAllFoodList.get(i).getNf_sugars();
            } else if (mComingFrom.equalsIgnoreCase("protein")) {
                mContentStr = mNewAllFoodList.get(i).getNf_protein();
            } else if (mComingFrom.equalsIgnoreCase("calories")) {
                mContentStr = mNewAllFoodList.get(i).getNf_calories();
            } else if (mComingFrom.equalsIgnoreCase("carbs")) {
                mContentStr = mNewAllFoodList.get(i).getNf_total_carbohydrate();
            } else if (mComingFrom.equalsIgnoreCase("fiber")) {
                mContentStr = mNewAllFoodList.get(i).getNf_dietary_fiber();
            } else if (mComingFrom.equalsIgnoreCase("fat")) {
                mContentStr = mNewAllFoodList.get(i).getNf_total_fat();
            } else if (mComingFrom.equalsIgnoreCase("net carbs")
                    || mComingFrom.equalsIgnoreCase("net_carbs")) {
                mContentStr = mNewAllFoodList.get(i).getNf_net_carbs();
            } else if (mComingFrom.equalsIgnoreCase("calcium")) {
                mContentStr = mNewAllFoodList.get(i).getNf_calcium();
            } else if ("calories".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_calories();
            } else if ("protein".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_protein();
            } else if ("total carbs".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_total_carbohydrate();
            } else if ("fiber".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_dietary_fiber();
            } else if ("sugar".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_sugars();
            } else if ("added sugar".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_sugar_added();
            } else if ("sugar alcohols".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_sugar_alcohol();
            } else if ("net carbs".equalsIgnoreCase(mComingFrom)) {
                mContentStr = "";
            } else if ("total fat".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_total_fat();
            } else if ("saturated fat".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_saturated_fat();
            } else if ("polyunsaturated fat".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_polyunsaturated_fat();
            } else if ("monounsaturated fat".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_monounsaturated_fat();
            } else if ("trans fat".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_trans_fatty_acid();
            } else if ("cholesterol".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_cholesterol();
            } else if ("sodium".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_sodium();
            } else if ("calcium".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_calcium();
            } else if ("iron".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_iron();
            } else if ("folic acid".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_folic_acid();
            } else if ("vitamin a".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_a_rae();
            } else if ("vitamin c".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_c();
            } else if ("vitamin d".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_d_mcg();
            } else if ("vitamin e".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_e_alpha_tocopherol();
            } else if ("vitamin k".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_k();
            } else if ("thiamine b1".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_thiamin();
            } else if ("riboflavin b2".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_riboflavin();
            } else if ("niacin b3".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_niacin();
            } else if ("choline b4".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_choline();
            } else if ("pantothenic acid b5".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_pantothenic_acid();
            } else if ("vitamin b6".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_b6();
            } else if ("folate b9".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_folate_dfe();
            } else if ("vitamin b12".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_vitamin_b12();
            } else if ("retinol".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_retinol();
            } else if ("phosphorus".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_phosphorus();
            } else if ("magnesium".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_magnesium();
            } else if ("zinc".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_zinc();
            } else if ("copper".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_copper();
            } else if ("manganese".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_manganese();
            } else if ("selenium".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_selenium();
            } else if ("potassium".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_potassium();
            } else if ("beta carotene".equalsIgnoreCase(mComingFrom)) {
                mContentStr = mNewAllFoodList.get(i).getNf_carotene_beta();
            }


            // Amounts are rounded to whole numbers, so 12.6 shows as 13, and empty or non-numeric
            // text shows 0.
            if (!TextUtils.isEmpty(mContentStr)) {
                if (!TextUtils.isEmpty(mContentStr) && !checkValueOtherThanFloat(mContentStr)) {
                    mTotalNutContentTextView.setText("" + Math.round(Float.parseFloat(mContentStr)));
                } else {
                    mTotalNutContentTextView.setText("0");
                }

            } else {
                mTotalNutContentTextView.setText("0");
            }

            llContentGraphList.addView(listView, llParham1);
            // The divider needs an attached activity for its context. Without one, the row is
            // added with no divider.
            if (getActivity() != null) {
                View view = new View(getActivity());
                // The last divider is transparent, so no line shows under the final row.
                if (i == mNewAllFoodList.size() - 1) {
                    view.setBackgroundColor(Color
                            .parseColor("#00000000"));
                } else {
                    view.setBackgroundColor(Color
                            .parseColor("#c3c3c3"));
                }
                llContentGraphList.addView(view, llParham2);
            }

            // Deletes the stored copy that addNewNutDetail wrote in getNewFoodListData, once this
            // bean's row exists.
            mDataHandler.deleteNewNutFoodInfo(foodBean);
        }

    }

    /**
     * Loads one day in three stages. onPreExecute resets state and shows a blocking progress
     * dialog on the main thread, and doInBackground runs the database reads. onPostExecute then
     * computes totals, fills the chart, list and adapter on the main thread, and releases the
     * loading flag. AsyncTask makes fields written in doInBackground visible to onPostExecute.
     */
    private class dataAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Dialog opened in onPreExecute and dismissed at the end of onPostExecute.
         */
        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // New list and map objects are created rather than cleared, so the adapter from the
            // previous load keeps its old list until setAdapter replaces it.
            customizedMealLogsAdapter = new CustomMealLogAdapter();
            customizedMealArrayList.clear();
            allCustomizedMealArrayList.clear();
            mealLogsArrayList = new ArrayList<>();
            foodListMap = new HashMap<>();
            mNewAllFoodList = new ArrayList<>();
            // The four-argument show creates an indeterminate dialog that the user cannot cancel,
            // so the screen waits for onPostExecute.
            _ProgressDialog = ProgressDialog.show(mContext, "",
                    getString(R.string.loading), true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Totals are zeroed here, off the main thread, and each aggregation method zeroes
                // its own total again before summing.
                mFood = 0.0f;
                mProtein = 0.0f;
                mCarbs = 0.0f;
                mSugar = 0.0f;
                mFiber = 0.0f;
                mFat = 0.0f;
                mNetCarbs = 0.0f;
                mCalcium = 0.0f;

                if (mAllFoodList != null) {
                    mAllFoodList.clear();
                }
                // Sections are read first, and the Vitamin pseudo-section with id 99 is appended
                // last, so it becomes the last slice and the last meal entry.
                customizedMealArrayList = mDataHandler.getMealSectionList(true);
                customizedMealArrayList.add(new CustomizedMeal("99", "Vitamin", false, false, 0, 0));
                // The unfiltered copy must be filled before removedArchivedSections runs, because
                // that method reads allCustomizedMealArrayList and replaces
                // customizedMealArrayList with the kept sections.
                allCustomizedMealArrayList.addAll(customizedMealArrayList);
                removedArchivedSections();

                // Vitamin foods are gathered from every taken schedule id, in the order returned.
                // No date is passed to these two calls.
                ArrayList<String> scheduleIds = mDataHandler.getAllTakenScheduleIds();

                vitaminList = new ArrayList<>();
                for (int i = 0; i < scheduleIds.size(); i++) {
                    vitaminList.addAll(mDataHandler.getVitaminFoodList(scheduleIds.get(i)));
                }
                // Builds one log entry per kept section and loads its foods into foodListMap under
                // its title.
                for (int i = 0; i < customizedMealArrayList.size(); i++) {
                    String mealTitle = customizedMealArrayList.get(i).getTitle();
                    String mealId = customizedMealArrayList.get(i).getId();
                    // The archived flag is copied so that setDataOnChart can grey out the
                    // section's slice.
                    Integer mealIsArchived = customizedMealArrayList.get(i).getIsArchived();
                    CustomizedMealLogs totalMealList = new CustomizedMealLogs();
                    totalMealList.setId(mealId);
                    totalMealList.setTitle(mealTitle);
                    totalMealList.setIsArchived(mealIsArchived);
                    mealLogsArrayList.add(totalMealList);
                    // Id 99 maps to vitaminList. Any other id loads foods by id for the date, and
                    // a null, empty or null-text id falls back to loading by title.
                    if (mealId != null && !mealId.equalsIgnoreCase("null") && !mealId.equalsIgnoreCase("")) {
                        if (mealId.equals("99")) {
                            foodListMap.put("Vitamin", vitaminList);
                        } else
                            foodListMap.put(mealTitle, mDataHandler.getMealObjListWithId(mCurrentDate, mealId));
                    } else {
                        foodListMap.put(mealTitle, mDataHandler.getMealObjList(mCurrentDate, mealTitle));
                    }
                }
                // This full list for the date and nutrient key, plus the vitamin foods, decides in
                // onPostExecute whether anything was eaten. The per-section totals come from
                // foodListMap instead.
                mAllFoodList = mDataHandler.getAllMealObjList(mCurrentDate, mComingFrom);
                mAllFoodList.addAll(vitaminList);
            } catch (Exception e) {
                // An exception leaves the lists partly filled. onPostExecute still runs and works
                // with whatever was loaded.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The keys sugar, protein, calories, carbs, fiber, fat and either net-carbs
                // spelling pick dedicated methods, ignoring case. Calcium must match exactly.
                // Total carbs, total fat and every other key go through
                // getTotalNutrientFromAllFoodData.
                if (mAllFoodList != null && mAllFoodList.size() > 0) {
                    if (mComingFrom.equalsIgnoreCase("sugar")) {
                        getTotalSugarFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equalsIgnoreCase("protein")) {
                        getTotalProteinFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equalsIgnoreCase("calories")) {
                        getTotalCaloriesFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equalsIgnoreCase("carbs")) {
                        getTotalCarbsFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equalsIgnoreCase("fiber")) {
                        getFiberFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equalsIgnoreCase("fat")) {
                        getTotalFatFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equalsIgnoreCase("net carbs")
                            || mComingFrom.equalsIgnoreCase("net_carbs")) {
                        getTotalNetCarbsFromAllFoodData(mAllFoodList);
                    } else if (mComingFrom.equals("calcium")) {
                        getCalciumFromAllFoodData(mAllFoodList);
                    } else {
                        getTotalNutrientFromAllFoodData(mComingFrom, mAllFoodList);
                    }
                } else {

                    // With no foods the total is 0, with the unit in brackets only when the unit
                    // has visible text.
                    if (!unit.isEmpty() && !unit.isBlank()) {
                        mContentTotalValue.setText("0 (" + unit + ")");
                    } else {
                        mContentTotalValue.setText("0");
                    }

                    // Redraws the pie from the new meal entries.
                    setDataOnChart();
                    // A toast tells the user that nothing was logged for the day.
                    Toast.makeText(mContext, getContext().getString(R.string.no_food), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The adapter is rebound even after an exception above, so the section list reflects
            // the new entries.
            setAdapter();
            if (mAllFoodList != null && mAllFoodList.size() > 0) {
                // Scaling, storing and the food list run only when foods exist; otherwise the list
                // area is hidden.
                getNewFoodListData();
            } else {
                layoutGraph.setVisibility(View.GONE);
            }

            // The dialog is dismissed and the flag cleared before any pending reload starts.
            // Otherwise loadDayData would just set the pending flag again.
            _ProgressDialog.dismiss();
            mDataLoading = false;
            if (mDataReloadPending) {
                mDataReloadPending = false;
                loadDayData();
            }
        }
    }

    /**
     * Slice selection triggers no change to the screen.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Keeps every section that is not archived, and keeps an archived one only when it has foods
     * on mCurrentDate, then replaces customizedMealArrayList with the result. For example, an
     * archived section with no foods that day is dropped, while one with a single food stays and
     * is drawn grey.
     */
    private void removedArchivedSections() {
        ArrayList<CustomizedMeal> tempCustomizedMealArrayList = new ArrayList<>();
        for (int i = 0; i < allCustomizedMealArrayList.size(); i++) {
            ArrayList<NT_FoodBean> addedMealOrSnackList;
            CustomizedMeal customizedMeal = allCustomizedMealArrayList.get(i);
            String mealId = customizedMeal.getId();
            String mealTitle = customizedMeal.getTitle();

            // Foods are looked up by id when the id is usable and otherwise by title, the same
            // rule doInBackground applies.
            if (mealId != null && !mealId.equalsIgnoreCase("null") && !mealId.equalsIgnoreCase("")) {
                addedMealOrSnackList = mDataHandler.getMealObjListWithId(mCurrentDate, mealId);
            } else {
                addedMealOrSnackList = mDataHandler.getMealObjList(mCurrentDate, mealTitle);
            }

            if (customizedMeal.getIsArchived() == 1) {
                if (addedMealOrSnackList != null && !addedMealOrSnackList.isEmpty()) {
                    tempCustomizedMealArrayList.add(customizedMeal);
                }
            } else {
                tempCustomizedMealArrayList.add(customizedMeal);
            }
        }
        customizedMealArrayList.clear();
        // Clears the old list object before swapping in the new one. allCustomizedMealArrayList is
        // a separate list and keeps every section.
        customizedMealArrayList = tempCustomizedMealArrayList;
    }


    /**
     * Sums the nutrient named by the key over the list, rounding each item's amount times its item
     * count before adding it, as getCalories does. The parameter hides the field of the same name.
     * For net carbs it returns getNet_carbs of the whole list on the first iteration. An empty
     * list returns 0, and a key with no branch adds 0 per item.
     */
    private String getNutrient(String mComingFrom, ArrayList<NT_FoodBean> newfooditems) {
        float calNutrient = 0.0f;

        for (int i = 0; i < newfooditems.size(); i++) {
            NT_FoodBean ntFoodBean = newfooditems.get(i);
            try {
                String caloriesValueStr = "";
                if (mComingFrom.equalsIgnoreCase("calories")) {
                    caloriesValueStr = ntFoodBean.getNf_calories();
                } else if (mComingFrom.equalsIgnoreCase("protein")) {
                    caloriesValueStr = ntFoodBean.getNf_protein();
                } else if (mComingFrom.equalsIgnoreCase("total carbs")) {
                    caloriesValueStr = ntFoodBean.getNf_total_carbohydrate();
                } else if (mComingFrom.equalsIgnoreCase("fiber")) {
                    caloriesValueStr = ntFoodBean.getNf_dietary_fiber();
                } else if (mComingFrom.equalsIgnoreCase("sugar")) {
                    caloriesValueStr = ntFoodBean.getNf_sugars();
                } else if (mComingFrom.equalsIgnoreCase("added sugar")) {
                    caloriesValueStr = ntFoodBean.getNf_sugar_added();
                } else if (mComingFrom.equalsIgnoreCase("sugar alcohols")) {
                    caloriesValueStr = ntFoodBean.getNf_sugar_alcohol();
                } else if (mComingFrom.equalsIgnoreCase("net carbs")) {
                    return getNet_carbs(newfooditems);
                } else if (mComingFrom.equalsIgnoreCase("total fat")) {
                    caloriesValueStr = ntFoodBean.getNf_total_fat();
                } else if (mComingFrom.equalsIgnoreCase("saturated fat")) {
                    caloriesValueStr = ntFoodBean.getNf_saturated_fat();
                } else if (mComingFrom.equalsIgnoreCase("polyunsaturated fat")) {
                    caloriesValueStr = ntFoodBean.getNf_polyunsaturated_fat();
                } else if (mComingFrom.equalsIgnoreCase("monounsaturated fat")) {
                    caloriesValueStr = ntFoodBean.getNf_monounsaturated_fat();
                } else if (mComingFrom.equalsIgnoreCase("trans fat")) {
                    caloriesValueStr = ntFoodBean.getNf_trans_fatty_acid();
                } else if (mComingFrom.equalsIgnoreCase("cholesterol")) {
                    caloriesValueStr = ntFoodBean.getNf_cholesterol();
                } else if (mComingFrom.equalsIgnoreCase("sodium")) {
                    caloriesValueStr = ntFoodBean.getNf_sodium();
                } else if (mComingFrom.equalsIgnoreCase("calcium")) {
                    caloriesValueStr = ntFoodBean.getNf_calcium();
                } else if (mComingFrom.equalsIgnoreCase("iron")) {
                    caloriesValueStr = ntFoodBean.getNf_iron();
                } else if (mComingFrom.equalsIgnoreCase("folic acid")) {
                    caloriesValueStr = ntFoodBean.getNf_folic_acid();
                } else if (mComingFrom.equalsIgnoreCase("vitamin a")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_a_rae();
                } else if (mComingFrom.equalsIgnoreCase("vitamin c")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_c();
                } else if (mComingFrom.equalsIgnoreCase("vitamin d")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_d_mcg();
                } else if (mComingFrom.equalsIgnoreCase("vitamin e")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_e_alpha_tocopherol();
                } else if (mComingFrom.equalsIgnoreCase("vitamin k")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_k();
                } else if (mComingFrom.equalsIgnoreCase("thiamine b1")) {
                    caloriesValueStr = ntFoodBean.getNf_thiamin();
                } else if (mComingFrom.equalsIgnoreCase("riboflavin b2")) {
                    caloriesValueStr = ntFoodBean.getNf_riboflavin();
                } else if (mComingFrom.equalsIgnoreCase("niacin b3")) {
                    caloriesValueStr = ntFoodBean.getNf_niacin();
                } else if (mComingFrom.equalsIgnoreCase("choline b4")) {
                    caloriesValueStr = ntFoodBean.getNf_choline();
                } else if (mComingFrom.equalsIgnoreCase("pantothenic acid b5")) {
                    caloriesValueStr = ntFoodBean.getNf_pantothenic_acid();
                } else if (mComingFrom.equalsIgnoreCase("vitamin b6")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_b6();
                } else if (mComingFrom.equalsIgnoreCase("folate b9")) {
                    caloriesValueStr = ntFoodBean.getNf_folate_dfe();
                } else if (mComingFrom.equalsIgnoreCase("vitamin b12")) {
                    caloriesValueStr = ntFoodBean.getNf_vitamin_b12();
                } else if (mComingFrom.equalsIgnoreCase("retinol")) {
                    caloriesValueStr = ntFoodBean.getNf_retinol();
                } else if (mComingFrom.equalsIgnoreCase("phosphorus")) {
                    caloriesValueStr = ntFoodBean.getNf_phosphorus();
                } else if (mComingFrom.equalsIgnoreCase("magnesium")) {
                    caloriesValueStr = ntFoodBean.getNf_magnesium();
                } else if (mComingFrom.equalsIgnoreCase("zinc")) {
                    caloriesValueStr = ntFoodBean.getNf_zinc();
                } else if (mComingFrom.equalsIgnoreCase("copper")) {
                    caloriesValueStr = ntFoodBean.getNf_copper();
                } else if (mComingFrom.equalsIgnoreCase("manganese")) {
                    caloriesValueStr = ntFoodBean.getNf_manganese();
                } else if (mComingFrom.equalsIgnoreCase("selenium")) {
                    caloriesValueStr = ntFoodBean.getNf_selenium();
                } else if (mComingFrom.equalsIgnoreCase("potassium")) {
                    caloriesValueStr = ntFoodBean.getNf_potassium();
                } else if (mComingFrom.equalsIgnoreCase("beta carotene")) {
                    caloriesValueStr = ntFoodBean.getNf_carotene_beta();
                }

                float nutrientValue = 0.0f;

                if (caloriesValueStr != null && !TextUtils.isEmpty(caloriesValueStr)) {
                    if (checkValueOtherThanFloat(caloriesValueStr)) {
                        nutrientValue = 0.0f;
                    } else {
                        nutrientValue = Float.parseFloat(caloriesValueStr);
                    }
                }
                float totalItem = 0.0f;
                try {
                    totalItem = Float.parseFloat(ntFoodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalItem = 1.0f;
                }
                // An absent item count counts as 1. For example, 0.3 with count 5 adds
                // Math.round(1.5), which is 2.
                calNutrient += Math.round(nutrientValue * totalItem);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "" + Math.round(calNutrient);
    }

    /**
     * Fetches reminders for mCurrentDate and its weekday. On success the stored reminders are
     * replaced and the screen is reloaded through dataAsyncTask; on failure the screen is reloaded
     * from the data already stored.
     */
    private void getReminders() {
        // Passes the date, its weekday from AppUtility.getDayFromDate and a true flag. The
        // callbacks below decide when the screen reloads.
        VitaminRemindersApi.getReminders(
                getContext(),
                mCurrentDate,
                AppUtility.getDayFromDate(mCurrentDate),
                true,
                new IResponse<ArrayList<ReminderData>, String>() {
                    @Override
                    public void onSuccess(ArrayList<ReminderData> result) {
                        // Stored reminders are wiped before the new ones are added, so the store
                        // matches the response exactly.
                        mDataHandler.deleteAllVitaminReminderData();
                        for (int i = 0; i < result.size(); i++) {
                            mDataHandler.addVitaminReminder(result.get(i));
                        }
                        // Goes through loadDayData, so a load that is already running queues one
                        // reload instead of overlapping.
                        loadDayData();
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failure can arrive after the screen was left.
                        if (isAdded()) {
                            loadDayData();
                        }
                    }
                }
        );
    }

    /**
     * Maps a nutrient key to its localized display name, ignoring case. A null key gives an empty
     * string, and an unknown key gives AppConstant.EMPTY_STRING. Several keys accept two
     * spellings, such as carbs and total carbs, fat and total fat, and net carbs and net_carbs.
     */
    private String getNutrientName(String nutrientCode) {
        if (nutrientCode == null) {
            return "";
        }
        if (nutrientCode.equalsIgnoreCase("calories")) {
            return getString(R.string.calories);
        } else if (nutrientCode.equalsIgnoreCase("protein")) {
            return getString(R.string.protein);
        } else if (nutrientCode.equalsIgnoreCase("Carbs")
                || nutrientCode.equalsIgnoreCase("total carbs")) {
            return getString(R.string.total_carbs_);
        } else if (nutrientCode.equalsIgnoreCase("fiber")) {
            return getString(R.string.fiber);
        } else if (nutrientCode.equalsIgnoreCase("sugar")) {
            return getString(R.string.sugar);
        } else if (nutrientCode.equalsIgnoreCase("added sugar")) {
            return getString(R.string.added_sugar);
        } else if (nutrientCode.equalsIgnoreCase("sugar alcohols")) {
            return getString(R.string.sugar_alchohals);
        } else if (nutrientCode.equalsIgnoreCase("net carbs")
                || nutrientCode.equalsIgnoreCase("net_carbs")) {
            return getString(R.string.net_carbs_);
        } else if (nutrientCode.equalsIgnoreCase("total fat")
                || nutrientCode.equalsIgnoreCase("Fat")) {
            return getString(R.string.total_fat);
        } else if (nutrientCode.equalsIgnoreCase("saturated fat")) {
            return getString(R.string.saturated_);
        } else if (nutrientCode.equalsIgnoreCase("polyunsaturated fat")) {
            return getString(R.string.polyunsaturated_);
        } else if (nutrientCode.equalsIgnoreCase("monounsaturated fat")) {
            return getString(R.string.monounsaturated_);
        } else if (nutrientCode.equalsIgnoreCase("trans fat")) {
            return getString(R.string.trans_);
        } else if (nutrientCode.equalsIgnoreCase("cholesterol")) {
            return getString(R.string.cholesterol_);
        } else if (nutrientCode.equalsIgnoreCase("sodium")) {
            return getString(R.string.sodium_);
        } else if (nutrientCode.equalsIgnoreCase("calcium")) {
            return getString(R.string.calcium);
        } else if (nutrientCode.equalsIgnoreCase("iron")) {
            return getString(R.string.iron);
        } else if (nutrientCode.equalsIgnoreCase("folic acid")) {
            return getString(R.string.folic_acid);
        } else if (nutrientCode.equalsIgnoreCase("vitamin a")) {
            return getString(R.string.vitamin_a_rae);
        } else if (nutrientCode.equalsIgnoreCase("vitamin c")) {
            return getString(R.string.vitamin_c);
        } else if (nutrientCode.equalsIgnoreCase("vitamin d")) {
            return getString(R.string.vitamin_d);
        } else if (nutrientCode.equalsIgnoreCase("vitamin e")) {
            return getString(R.string.vitamin_e);
        } else if (nutrientCode.equalsIgnoreCase("vitamin k")) {
            return getString(R.string.vitamin_k);
        } else if (nutrientCode.equalsIgnoreCase("thiamine b1")) {
            return getString(R.string.thiamine);
        } else if (nutrientCode.equalsIgnoreCase("riboflavin b2")) {
            return getString(R.string.riboflavin);
        } else if (nutrientCode.equalsIgnoreCase("niacin b3")) {
            return getString(R.string.niacin_b3);
        } else if (nutrientCode.equalsIgnoreCase("choline b4")) {
            return getString(R.string.choline_b4);
        } else if (nutrientCode.equalsIgnoreCase("pantothenic acid b5")) {
            return getString(R.string.pantothenic_acid);
        } else if (nutrientCode.equalsIgnoreCase("vitamin b6")) {
            return getString(R.string.vitamin_b6);
        } else if (nutrientCode.equalsIgnoreCase("folate b9")) {
            return getString(R.string.folate_b9);
        } else if (nutrientCode.equalsIgnoreCase("vitamin b12")) {
            return getString(R.string.vitamin_b12);
        } else if (nutrientCode.equalsIgnoreCase("retinol")) {
            return getString(R.string.retinol);
        } else if (nutrientCode.equalsIgnoreCase("phosphorus")) {
            return getString(R.string.phosphorus);
        } else if (nutrientCode.equalsIgnoreCase("magnesium")) {
            return getString(R.string.magnesium);
        } else if (nutrientCode.equalsIgnoreCase("zinc")) {
            return getString(R.string.zinc);
        } else if (nutrientCode.equalsIgnoreCase("copper")) {
            return getString(R.string.copper);
        } else if (nutrientCode.equalsIgnoreCase("manganese")) {
            return getString(R.string.manganese);
        } else if (nutrientCode.equalsIgnoreCase("selenium")) {
            return getString(R.string.selenium);
        } else if (nutrientCode.equalsIgnoreCase("potassium")) {
            return getString(R.string.potassium);
        } else if (nutrientCode.equalsIgnoreCase("beta carotene")) {
            return getString(R.string.carotene_beta);
        } else if (nutrientCode.equalsIgnoreCase("exercise")) {
            return getString(R.string.exercise);
        }

        return AppConstant.EMPTY_STRING;
    }
}
