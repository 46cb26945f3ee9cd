/*
 * Shows a food diary header of six circular progress rings, each with a title and the day's total
 * for one nutrient. newInstance packs a FoodTopBean's totals into the arguments, and onCreate
 * reads them back. onCreateView inflates the layout, and initializeGUI binds the views and loads
 * the user's nutrient names from the database. setData then turns those names, in order, into
 * customizeCircleData, and resetValue draws the rings and labels. A position in that list is tied
 * to fixed views (0 protein, 1 net carbs, 2 calories, 3 carbs, 4 sugar, 5 exercise). Rings, labels
 * and clicks act only when at least six entries exist.
 */
package com.syrerio.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;

public class FoodDiaryTopFragment extends Fragment implements View.OnClickListener {

     /**
      * Day totals filled from the arguments in onCreate; setData truncates each to an int before
      * it reaches a ring.
      */
     private float mFood;
     private float mProtein;
     private float mCarbs;
     private float mFat;
     private float msugar;
     private float mExercise;
     private float mNetCarbs;
     private float mCalcium;
     private float mFiber;
     /**
      * Sent unchanged to the detail screen as "selectedDate", along with currentDateCounter as
      * "selectedDateCounter".
      */
     private String mCurrentDate = "";
     private int currentDateCounter = 0;
     private DatabaseHandler mDataHandler;
     /**
      * Click targets for the rings; onClick tells them apart by reference equality with the
      * clicked view.
      */
     private LinearLayout ll_protein, ll_calories, ll_carbs, layoutSugar, layoutNetCarbs, layoutExercise;
     private TextView firstCircleTitle, secondCircleTitle, thirdCircleTitle, fourthCircleTitle, fifthCircleTitle, sixthCircleTitle;

     private TextView txtViewProtein, txtViewCalories, txtViewCarbs, txtViewNetCarbs, txtViewExercise, txtViewSugar;
     private CircleProgressBar proteinProgress, netCarbsProgress, caloriesProgress, carbsProgress, sugarProgress, exerciseProgress;




    /**
     * Nutrient names in display order, replaced in initializeGUI by the database's customize
     * table.
     */
    private ArrayList<String> customNut;
    /**
     * One entry per recognised name in customNut; the index, not the nutrient, decides which ring
     * and text view shows it.
     */
    private ArrayList<CustomizeNutrition> customizeCircleData;

    /**
     * The keys written here must match those read in onCreate; net carbs and calcium use
     * "mNet_Carbs" and "calcium", not their field names.
     */
    public static FoodDiaryTopFragment newInstance(FoodTopBean fooddiaryTop) {
        FoodDiaryTopFragment fragmentFirst = new FoodDiaryTopFragment();

        Bundle args = new Bundle();
        args.putFloat("mFood", fooddiaryTop.getFood());
        args.putFloat("mProtein", fooddiaryTop.getProtein());
        args.putFloat("mCarbs", fooddiaryTop.getCarbs());
        args.putFloat("mFat", fooddiaryTop.getFat());
        args.putFloat("msugar", fooddiaryTop.getSugar());
        args.putFloat("mFiber", fooddiaryTop.getFiber());
        args.putFloat("mExercise", fooddiaryTop.getExercise());
        args.putInt("currentDateCounter", fooddiaryTop.getCurrentDateCounter());
        args.putString("mCurrentDate", fooddiaryTop.getCurrentDate());
        args.putFloat("mNet_Carbs", fooddiaryTop.getNet_carbs());
        args.putFloat("calcium", fooddiaryTop.getCalcium());
        fragmentFirst.setArguments(args);
        return fragmentFirst;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a null check, so the fragment must be created
        // through newInstance.
        mFood = getArguments().getFloat("mFood", 0);
        mProtein = getArguments().getFloat("mProtein", 0);
        mCarbs = getArguments().getFloat("mCarbs", 0);
        mFat = getArguments().getFloat("mFat", 0);
        msugar = getArguments().getFloat("msugar", 0);
        mExercise = getArguments().getFloat("mExercise", 0);
        currentDateCounter = getArguments().getInt("currentDateCounter", 0);
        // No default is given, so this stays null if the bean's date was null, and the detail
        // screen then gets a null date.
        mCurrentDate = getArguments().getString("mCurrentDate");
        mNetCarbs = getArguments().getFloat("mNet_Carbs", 0);
        mCalcium = getArguments().getFloat("calcium", 0);
        mFiber = getArguments().getFloat("mFiber", 0);
        // Both lists start empty on each onCreate; setData appends to customizeCircleData, so
        // indices 0–5 come from its first entries.
        customNut = new ArrayList<String>();
        customizeCircleData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodDiaryTopFragment IS OPENED");
        View mView = inflater.inflate(R.layout.food_diary_top_fragment, container, false);
        initializeGUI(mView);
        return mView;
    }

    private void initializeGUI(View mView) {
        ll_protein = (LinearLayout) mView.findViewById(R.id.layoutProtein);
        proteinProgress = (CircleProgressBar) mView.findViewById(R.id.proteinProgress);
        txtViewProtein = (TextView) mView.findViewById(R.id.txtViewProtein);

        netCarbsProgress = (CircleProgressBar) mView.findViewById(R.id.netCarbsProgress);
        txtViewNetCarbs = (TextView) mView.findViewById(R.id.txtViewNetCarbs);

        ll_calories = (LinearLayout) mView.findViewById(R.id.layoutCalories);
        caloriesProgress = (CircleProgressBar) mView.findViewById(R.id.caloriesProgress);
        txtViewCalories = (TextView) mView.findViewById(R.id.txtViewCalories);

        ll_carbs = (LinearLayout) mView.findViewById(R.id.layoutCarbs);
        carbsProgress = (CircleProgressBar) mView.findViewById(R.id.carbsProgress);
        txtViewCarbs = (TextView) mView.findViewById(R.id.txtViewCrabs);

        layoutSugar = (LinearLayout) mView.findViewById(R.id.layoutSugar);
        sugarProgress = (CircleProgressBar) mView.findViewById(R.id.sugarProgress);
        txtViewSugar = (TextView) mView.findViewById(R.id.txtViewSugar);

        txtViewExercise = (TextView) mView.findViewById(R.id.txtViewExcercise);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        layoutNetCarbs = (LinearLayout) mView.findViewById(R.id.layoutNetCarbs);
        exerciseProgress = (CircleProgressBar) mView.findViewById(R.id.exerciseProgress);
        layoutExercise = (LinearLayout) mView.findViewById(R.id.layoutExercise);

        firstCircleTitle = (TextView) mView.findViewById(R.id.first_circle_text);
        secondCircleTitle = (TextView) mView.findViewById(R.id.second_circle_text);
        thirdCircleTitle = (TextView) mView.findViewById(R.id.third_circle_text);
        fourthCircleTitle = (TextView) mView.findViewById(R.id.fourth_circle_text);
        fifthCircleTitle = (TextView) mView.findViewById(R.id.fifth_circle_text);
        sixthCircleTitle = (TextView) mView.findViewById(R.id.sixth_circle_text);

        ll_calories.setOnClickListener(this);
        layoutSugar.setOnClickListener(this);
        ll_protein.setOnClickListener(this);
        ll_carbs.setOnClickListener(this);
        layoutNetCarbs.setOnClickListener(this);
        layoutExercise.setOnClickListener(this);

        // Order matters: names must be loaded before setData builds entries, and entries must
        // exist before resetValue reads indices 0–5.
        customNut = mDataHandler.getCustomizeNutTableData();
        setData();

        resetValue();
    }

    /**
     * Writes each entry's value into the text view for its ring and each entry's title into the
     * matching circle title. Only resetValue calls it, after the size check, so get(0..5) cannot
     * go out of range.
     */
    private void initializeInfoHeader() {
        txtViewCalories.setText(String.valueOf(getCustomizeNutritionObj(2).getValue()));
        txtViewProtein.setText(String.valueOf(getCustomizeNutritionObj(0).getValue()));
        txtViewCarbs.setText(String.valueOf(getCustomizeNutritionObj(3).getValue()));
        txtViewSugar.setText(String.valueOf(getCustomizeNutritionObj(4).getValue()));
        txtViewNetCarbs.setText(String.valueOf(getCustomizeNutritionObj(1).getValue()));
        txtViewExercise.setText(String.valueOf(getCustomizeNutritionObj(5).getValue()));

        firstCircleTitle.setText(getCustomizeNutritionObj(0).getTitle());
        secondCircleTitle.setText(getCustomizeNutritionObj(1).getTitle());
        thirdCircleTitle.setText(getCustomizeNutritionObj(2).getTitle());
        fourthCircleTitle.setText(getCustomizeNutritionObj(3).getTitle());
        fifthCircleTitle.setText(getCustomizeNutritionObj(4).getTitle());
        sixthCircleTitle.setText(getCustomizeNutritionObj(5).getTitle());
    }

    /**
     * Plain list lookup; an index at or past the size throws IndexOutOfBoundsException, which is
     * why every caller first checks size > 5.
     */
    private CustomizeNutrition getCustomizeNutritionObj(int position) {
        return customizeCircleData.get(position);
    }


    /**
     * Matching is exact and case-sensitive, and an unknown name adds nothing, so later entries
     * shift down. For example, ["Protein", "Foo", "Calories"] gives Protein at 0 and Calories at
     * 1, putting calories on the net carbs ring. A duplicate name adds a second entry. Casting
     * truncates, so 12.9 g becomes 12.
     */
    private void setData() {
        for (int i = 0; i < customNut.size(); i++) {
            CustomizeNutrition c = new CustomizeNutrition();
            switch (customNut.get(i)) {
                case "Protein":
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mProtein, "Protein"));
                    break;
                case "Calories":
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mFood, "Calories"));
                    break;
                case "Carbs":
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mCarbs, "Carbs"));
                    break;
                case "Sugar":
                    // The title passed here is lowercase "sugar", unlike the case label.
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) msugar, "sugar"));
                    break;
                case "Net carbs":
                    // The four-argument form passes an explicit type key; net carbs, calcium and
                    // exercise use it. That type is what setProteinProgress looks up and what
                    // onClick sends.
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mNetCarbs, "Net carbs", "net_carbs"));
                    break;
                case "Calcium":
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mCalcium, "Calcium", "calcium"));
                    break;
                case "Fiber":
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mFiber, "Fiber"));
                    break;
                case "Fat":
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mFat, "Fat"));
                    break;
                case "Exercise":
                    // The "calorie_burn_goal" type on this entry is the one onClick checks to
                    // leave a ring without navigation.
                    customizeCircleData.add(AppUtility.setCircleData(c, (int) mExercise, "Exercise", "calorie_burn_goal"));
                    break;

            }
        }
    }


    /**
     * Used for all six rings. It fetches the stored goal for the type and picks one of three
     * outcomes. A missing goal or the text "null" gives a dim empty ring. A goal of "0" or one
     * containing "-" sets progress to the raw value with a transparent colour. Otherwise the
     * percentage of goal reached sets both the progress and a colour band.
     */
    private void setProteinProgress(int value, CircleProgressBar circularProgressBar, String type) {
        // Resets progress and colour first, so nothing from an earlier call carries into the
        // branch below.
        circularProgressBar.setProgressWithAnimation(0);
        circularProgressBar.setColor(Color.parseColor("#ffffff"));
        String values = mDataHandler.getValues(type);
        if (TextUtils.isEmpty(values) || values.equalsIgnoreCase("null")) {
            circularProgressBar.setProgressWithAnimation(0);
            circularProgressBar.setColor(Color.parseColor("#6fffffff"));
        } else if (values.equalsIgnoreCase("0") || values.equalsIgnoreCase("") || values.contains("-")) {
            circularProgressBar.setProgressWithAnimation(value);
            circularProgressBar.setColor(Color.parseColor("#00FFFFFF"));
        } else {
            float eConsumed = value;
            int percentage = 100;
            int progressValue = 0;
            float valuesf = 0.0f;

            // Percentage = round(value × 100 / goal). For example, 45 consumed against goal "60"
            // gives 4500 / 60 = 75, in the third band. Results over 100 are passed on as they are,
            // so 150 against 100 gives 150.
            float f = (eConsumed * percentage);
            // A goal that fails to parse leaves progressValue at 0, which gives the transparent
            // colour and an empty ring. A goal like "0.0" passes the earlier checks, and dividing
            // by it gives infinity, which Math.round turns into Integer.MAX_VALUE, or NaN when
            // value is also 0, which rounds to 0.
            try {
                valuesf = Float.parseFloat(values);
                progressValue = Math.round(f / valuesf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Bands are 1–25, 26–50, 51–75 and above 75; 0 or a negative result falls to the
            // transparent else branch.
            if (progressValue > 0 && progressValue <= 25) {
                circularProgressBar.setColor(Color.parseColor("#832C44"));
            } else if (progressValue > 25 && progressValue <= 50) {
                circularProgressBar.setColor(Color.parseColor("#E76A2F"));
            } else if (progressValue > 50 && progressValue <= 75) {
                circularProgressBar.setColor(Color.parseColor("#FFCF4A"));
            } else if (progressValue > 75) {
                circularProgressBar.setColor(Color.parseColor("#B8D948"));
            } else {
                circularProgressBar.setColor(Color.parseColor("#00FFFFFF"));
            }
            circularProgressBar.setProgressWithAnimation(progressValue);
        }
        // Whichever branch ran, the track behind the arc always ends with the dim translucent
        // colour.
        circularProgressBar.backgroundPaint.setColor(Color.parseColor("#6fffffff"));
    }


    /**
     * Does nothing unless six entries exist. Each container maps to its fixed index, and
     * navigation is skipped when that slot's type is "calorie_burn_goal". The cast assumes the
     * host activity is LandingScreen.
     */
    @Override
    public void onClick(View v) {
        if (customizeCircleData.size() > 5) {
            // Only the sugar, protein, calories and carbs rings log an analytics event; net carbs
            // and exercise navigate without one.
            if (v == layoutSugar && !getCustomizeNutritionObj(4).getType().equals("calorie_burn_goal")) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerSugarPieChart-Open");
                Bundle b = new Bundle();
                // The detail screen gets the slot's type rather than the ring's nutrient, so it
                // follows whatever the user placed at that position.
                b.putString("comingFrom", getCustomizeNutritionObj(4).getType());
                b.putString("selectedDate", mCurrentDate);
                b.putInt("selectedDateCounter", currentDateCounter);
                ((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), b, true);
            } else if (v == ll_protein && !getCustomizeNutritionObj(0).getType().equals("calorie_burn_goal")) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerProteinPieChart-Open");
                Bundle b = new Bundle();
                b.putString("comingFrom", getCustomizeNutritionObj(0).getType());
                b.putString("selectedDate", mCurrentDate);
                b.putInt("selectedDateCounter", currentDateCounter);
                ((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), b, true);
            } else if (v == ll_calories && !getCustomizeNutritionObj(2).getType().equals("calorie_burn_goal")) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerCaloriesPieChart-Open");
                Bundle b = new Bundle();
                b.putString("comingFrom", getCustomizeNutritionObj(2).getType());
                b.putString("selectedDate", mCurrentDate);
                b.putInt("selectedDateCounter", currentDateCounter);
                ((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), b, true);
            } else if (v == ll_carbs && !getCustomizeNutritionObj(3).getType().equals("calorie_burn_goal")) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerCarbsPieChart-Open");
                Bundle b = new Bundle();
                b.putString("comingFrom", getCustomizeNutritionObj(3).getType());
                b.putString("selectedDate", mCurrentDate);
                b.putInt("selectedDateCounter", currentDateCounter);
                ((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), b, true);
            } else if (v == layoutNetCarbs && !getCustomizeNutritionObj(1).getType().equals("calorie_burn_goal")) {
                Bundle b = new Bundle();
                b.putString("comingFrom", getCustomizeNutritionObj(1).getType());
                b.putString("selectedDate", mCurrentDate);
                b.putInt("selectedDateCounter", currentDateCounter);
                ((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), b, true);
            } else if (v == layoutExercise && !getCustomizeNutritionObj(5).getType().equals("calorie_burn_goal")) {
                Bundle b = new Bundle();
                b.putString("comingFrom", getCustomizeNutritionObj(5).getType());
                b.putString("selectedDate", mCurrentDate);
                b.putInt("selectedDateCounter", currentDateCounter);
                ((LandingScreen) getActivity()).moveToFragment(new NutContentDetailFragment(), b, true);
            }
        }
    }

    /**
     * Draws all six rings, then fills the titles and values. With fewer than six recognised names,
     * nothing is drawn and the views keep their inflated defaults.
     */
    private void resetValue() {
        if (customizeCircleData.size() > 5) {
            setProteinProgress(getCustomizeNutritionObj(0).getValue(), proteinProgress, getCustomizeNutritionObj(0).getType());
            setProteinProgress(getCustomizeNutritionObj(4).getValue(), sugarProgress, getCustomizeNutritionObj(4).getType());
            setProteinProgress(getCustomizeNutritionObj(3).getValue(), carbsProgress, getCustomizeNutritionObj(3).getType());
            setProteinProgress(getCustomizeNutritionObj(2).getValue(), caloriesProgress, getCustomizeNutritionObj(2).getType());
            setProteinProgress(getCustomizeNutritionObj(1).getValue(), netCarbsProgress, getCustomizeNutritionObj(1).getType());
            setProteinProgress(getCustomizeNutritionObj(5).getValue(), exerciseProgress, getCustomizeNutritionObj(5).getType());

            // Runs after the rings, and under the same guard, so its get(0..5) calls are covered.
            initializeInfoHeader();
        }

    }

}
