package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.FoodBarCodeScannerActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.groupWorkFragments.GroupMainFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.ReminderData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.VitaminRemindersApi;

import org.apache.commons.lang3.math.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Home screen, the first fragment LandingScreen places. It shows today's figures as tiles, one per
 * home item the user checked on the customize screen (CustomizeTable), and a quick-add button that
 * opens a small menu (food diary, water, weight, barcode scan).
 */
public class MainMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Raised by the reminder code after a reminder changed (and at logout), so the next time the
     * home screen resumes it fetches today's reminders again.
     */
    public static boolean SHOULD_CALL_API = true;

    /**
     * Whole home content; LandingScreen disables it while the side menu or the guide is shown.
     */
    public View landingMainLayout;
    /**
     * Top summary strip (calories, protein, water of today).
     */
    public View topViewPagerLL;
    /**
     * True while the quick-add menu is open; back closes it through actionButton.performClick().
     */
    public boolean isArcMenuOpened = false;
    public View actionButton;

    private View arcMenuLayout;
    private LinearLayout mainTilesLL;
    private TextView txtViewTopCalories;
    private TextView txtViewTopProtein;
    private TextView txtViewTopWater;

    private DatabaseHandler mDataHandler;
    private LayoutInflater mInflater;
    /**
     * Tiles built for the current customize list, by home item title.
     */
    private View stepsTile;
    private View groupTile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_menu_screen, container, false);
        mInflater = inflater;
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        landingMainLayout = view.findViewById(R.id.landingMainLayout);
        topViewPagerLL = view.findViewById(R.id.topViewPagerLL);
        actionButton = view.findViewById(R.id.actionButton);
        arcMenuLayout = view.findViewById(R.id.arcMenuLayout);
        mainTilesLL = view.findViewById(R.id.mainTilesLL);
        txtViewTopCalories = view.findViewById(R.id.txtViewTopCalories);
        txtViewTopProtein = view.findViewById(R.id.txtViewTopProtein);
        txtViewTopWater = view.findViewById(R.id.txtViewTopWater);

        actionButton.setOnClickListener(this);
        view.findViewById(R.id.arcFoodBtn).setOnClickListener(this);
        view.findViewById(R.id.arcWaterBtn).setOnClickListener(this);
        view.findViewById(R.id.arcWeightBtn).setOnClickListener(this);
        view.findViewById(R.id.arcScanBtn).setOnClickListener(this);
        topViewPagerLL.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        homeScreenCirclesListener();
        if (SHOULD_CALL_API) {
            getTodayReminders();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionButton) {
            isArcMenuOpened = !isArcMenuOpened;
            arcMenuLayout.setVisibility(isArcMenuOpened ? View.VISIBLE : View.GONE);
            return;
        }
        // Every choice closes the quick-add menu first.
        if (isArcMenuOpened) {
            isArcMenuOpened = false;
            arcMenuLayout.setVisibility(View.GONE);
        }
        if (id == R.id.arcFoodBtn || id == R.id.topViewPagerLL) {
            moveToFragment(new FoodDiaryFragment());
        } else if (id == R.id.arcWaterBtn) {
            moveToFragment(new NewCWaterModuleFragment());
        } else if (id == R.id.arcWeightBtn) {
            moveToFragment(new WeightMainFragment());
        } else if (id == R.id.arcScanBtn) {
            // LandingScreen.onActivityResult handles request code 1005 (UPC lookup).
            if (getActivity() != null) {
                getActivity().startActivityForResult(new Intent(getActivity(), FoodBarCodeScannerActivity.class), 1005);
            }
        }
    }

    private void moveToFragment(Fragment fragment) {
        if (getActivity() instanceof LandingScreen) {
            ((LandingScreen) getActivity()).moveToFragment(fragment, null, true);
        }
    }

    /**
     * Enables or disables a view and all its children.
     */
    public void enableDisableView(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Rebuilds the home tiles from the checked items of CustomizeTable (all default items while the
     * table is empty) and fills them with today's values.
     */
    public void homeScreenCirclesListener() {
        if (!isAdded() || mainTilesLL == null) {
            return;
        }
        ArrayList<String> titles = new ArrayList<>();
        if (mDataHandler.getCustomizeCount() == 0) {
            titles.add("Calories");
            titles.add("Protein");
            titles.add("Water");
            titles.add("Steps");
            titles.add("Weight");
            titles.add("Food Streak");
            titles.add("Surgery Countdown");
            titles.add("BMI");
            titles.add("Groups");
        } else {
            for (CustomizeBean bean : mDataHandler.getCheckedCustomizeData("")) {
                titles.add(bean.getMenuTitle());
            }
        }

        mainTilesLL.removeAllViews();
        stepsTile = null;
        groupTile = null;

        String today = AppUtility.getSimpleDateFormat(0);
        ArrayList<NT_FoodBean> todayFoods = mDataHandler.getAllMealObjList(today, "AllData");
        int calories = getTotal(todayFoods, "calories");
        int protein = getTotal(todayFoods, "protein");
        int waterOz = Math.round(getWaterOz(today));

        txtViewTopCalories.setText(String.valueOf(calories));
        txtViewTopProtein.setText(protein + " g");
        txtViewTopWater.setText(getWaterText(waterOz));

        for (String title : titles) {
            if (title == null) {
                continue;
            }
            switch (title) {
                case "Calories":
                    addTile(R.layout.main_calories_view, getString(R.string.calories), String.valueOf(calories),
                            goalText(mDataHandler.getValues("Calories")), calories, mDataHandler.getValues("Calories"), new FoodDiaryFragment());
                    break;
                case "Protein":
                    addTile(R.layout.main_protein_view, getString(R.string.protein), protein + " g",
                            goalText(mDataHandler.getValues("Protein")), protein, mDataHandler.getValues("Protein"), new FoodDiaryFragment());
                    break;
                case "Water":
                    addTile(R.layout.main_water_view, getString(R.string.water), getWaterText(waterOz),
                            goalText(mDataHandler.getValues("Water")), waterOz, mDataHandler.getValues("Water"), new NewCWaterModuleFragment());
                    break;
                case "Steps":
                    stepsTile = addTile(R.layout.main_steps_view, getString(R.string.steps), "0",
                            goalText(mDataHandler.getValues("steps_goal")), 0, mDataHandler.getValues("steps_goal"), new ExerciseMainFragment());
                    getSteps();
                    break;
                case "Weight":
                    addTile(R.layout.main_weight_gain_loss_view, getWeightLabel(), getWeightDifference(), "", 0, "", new WeightMainFragment());
                    break;
                case "Food Streak":
                    addTile(R.layout.main_food_streak_view, getString(R.string.home_food_streak),
                            String.valueOf(PreferenceUtils.getFoodLogStreak(getActivity())), "", 0, "", new FoodDiaryFragment());
                    break;
                case "Surgery Countdown":
                    addTile(R.layout.main_surgery_date_view, getSurgeryLabel(), getSurgeryDays(), "", 0, "", new EditSurgeryFragment());
                    break;
                case "BMI":
                    addTile(R.layout.main_bmi_surgery_view, getString(R.string.home_bmi), getBMI(), "", 0, "", new BMIDetailFragment());
                    break;
                case "Groups":
                    groupTile = addTile(R.layout.main_group_view, getString(R.string.home_groups), "0", "", 0, "", new GroupMainFragment());
                    updateGroupCircle();
                    break;
                default:
                    // Other home items (nutrient circles, pie chart, inches lost) have no tile yet.
                    break;
            }
        }

        String quote = PreferenceUtils.getQuoteDataMainView(getActivity());
        if (!TextUtils.isEmpty(quote)) {
            View quoteView = mInflater.inflate(R.layout.main_daily_quote_view, mainTilesLL, false);
            ((TextView) quoteView.findViewById(R.id.txtViewDailyQuote)).setText(quote);
            mainTilesLL.addView(quoteView);
        }
    }

    private View addTile(int layoutId, String title, String value, String goal, int progress, String goalValue, final Fragment target) {
        View tile = mInflater.inflate(layoutId, mainTilesLL, false);
        ((TextView) tile.findViewById(R.id.txtViewTileTitle)).setText(title);
        ((TextView) tile.findViewById(R.id.txtViewTileValue)).setText(value);
        ((TextView) tile.findViewById(R.id.txtViewTileGoal)).setText(goal);
        ProgressBar progressBar = tile.findViewById(R.id.tileProgressBar);
        setProgress(progressBar, progress, goalValue);
        tile.setOnClickListener(v -> moveToFragment(target));
        mainTilesLL.addView(tile);
        return tile;
    }

    private void setProgress(ProgressBar progressBar, int value, String goalValue) {
        float goal = parse(goalValue);
        if (goal <= 0) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(Math.min(100, Math.round(value * 100 / goal)));
    }

    private String goalText(String goalValue) {
        float goal = parse(goalValue);
        if (goal <= 0) {
            return "";
        }
        return getString(R.string.home_goal) + " " + Math.round(goal);
    }

    /**
     * Refreshes the steps tile from today's row of the steps table.
     */
    public void getSteps() {
        if (!isAdded() || stepsTile == null) {
            return;
        }
        int steps = 0;
        Exercise_LogBean stepsBean = mDataHandler.getTotalStepsDataByDate(AppUtility.getSimpleDateFormat(0));
        if (stepsBean != null) {
            // The steps table keeps the step count in the minutes slot of the bean.
            steps = Math.round(parse(stepsBean.getKEY_MINUTES()));
        }
        ((TextView) stepsTile.findViewById(R.id.txtViewTileValue)).setText(String.valueOf(steps));
        setProgress(stepsTile.findViewById(R.id.tileProgressBar), steps, mDataHandler.getValues("steps_goal"));
    }

    /**
     * Refreshes the unread count of the groups tile.
     */
    public void updateGroupCircle() {
        if (!isAdded() || groupTile == null) {
            return;
        }
        final int unread = mDataHandler.getTotalUnreadCount();
        if (getActivity() != null) {
            getActivity().runOnUiThread(() ->
                    ((TextView) groupTile.findViewById(R.id.txtViewTileValue)).setText(String.valueOf(unread)));
        }
    }

    /**
     * Fetches today's reminders and stores them in place of the old ones.
     */
    private void getTodayReminders() {
        final String today = AppUtility.getSimpleDateFormat(0);
        VitaminRemindersApi.getReminders(getActivity(), today, AppUtility.getDayFromDate(today), false,
                new IResponse<ArrayList<ReminderData>, String>() {
                    @Override
                    public void onSuccess(ArrayList<ReminderData> result) {
                        SHOULD_CALL_API = false;
                        mDataHandler.deleteAllVitaminReminderData();
                        for (int i = 0; i < result.size(); i++) {
                            mDataHandler.addVitaminReminder(result.get(i));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /**
     * Sum of one nutrient over the given foods, each food counted by its number of servings.
     */
    private int getTotal(ArrayList<NT_FoodBean> foods, String nutrient) {
        float total = 0;
        if (foods == null) {
            return 0;
        }
        for (NT_FoodBean food : foods) {
            float value = parse(nutrient.equals("protein") ? food.getNf_protein() : food.getNf_calories());
            float items = parse(food.getNf_totalItem());
            total += Math.round(TextUtils.isEmpty(food.getNf_totalItem()) ? value : value * items);
        }
        return Math.round(total);
    }

    private float getWaterOz(String date) {
        NewWaterBean waterBean = mDataHandler.getCNewWaterObj(date);
        if (waterBean != null) {
            return parse(waterBean.getKEY_total());
        }
        return 0;
    }

    /**
     * Ounces, or millilitres (30 per ounce) when the metric system is chosen.
     */
    private String getWaterText(int waterOz) {
        if ("2".equalsIgnoreCase(PreferenceUtils.getMeasurementChoosed(getActivity()))) {
            return (waterOz * 30) + " ml";
        }
        return waterOz + " oz";
    }

    private boolean isMetric() {
        return "2".equalsIgnoreCase(PreferenceUtils.getMeasurementChoosed(getActivity()));
    }

    private String getWeightLabel() {
        float start = parse(PreferenceUtils.getUserStartingWeight(getActivity()));
        float current = parse(PreferenceUtils.getUserCurrentWeight(getActivity()));
        return getString(start >= current ? R.string.home_weight_lost : R.string.home_weight_gain);
    }

    /**
     * Start weight minus current weight (stored in pounds), shown in kilograms for metric users.
     */
    private String getWeightDifference() {
        float start = parse(PreferenceUtils.getUserStartingWeight(getActivity()));
        float current = parse(PreferenceUtils.getUserCurrentWeight(getActivity()));
        float difference = Math.abs(start - current);
        if (isMetric()) {
            return Math.round(difference / 2.20462262185) + " kgs";
        }
        return Math.round(difference) + " lbs";
    }

    private String getBMI() {
        String measurement = PreferenceUtils.getMeasurementChoosed(getActivity());
        try {
            String bmi = AppUtility.getBMI(PreferenceUtils.getUserCurrentWeight(getActivity()), PreferenceUtils.getUserHeight(getActivity()),
                    measurement, "2".equalsIgnoreCase(measurement) ? PreferenceUtils.getUserHeightCM(getActivity()) : "");
            return TextUtils.isEmpty(bmi) ? "-" : bmi;
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    private Date getSurgeryDate() {
        String surgeryDate = PreferenceUtils.getSurgeryDateFormatToServer(getActivity());
        if (TextUtils.isEmpty(surgeryDate)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(surgeryDate);
        } catch (ParseException e) {
            return null;
        }
    }

    private String getSurgeryLabel() {
        if ("Non-Surgical".equalsIgnoreCase(PreferenceUtils.getUserTypeSurgery(getActivity()))) {
            return getString(R.string.days_in_program);
        }
        Date surgeryDate = getSurgeryDate();
        if (surgeryDate != null && surgeryDate.after(new Date())) {
            return getString(R.string.days_to_surgery);
        }
        return getString(R.string.days_since_surgery);
    }

    /**
     * Whole days between the surgery date and today, "-" without a surgery date.
     */
    private String getSurgeryDays() {
        Date surgeryDate = getSurgeryDate();
        if (surgeryDate == null) {
            return "-";
        }
        Date today;
        try {
            today = new SimpleDateFormat("yyyy-MM-dd").parse(AppUtility.getSimpleDateFormat(0));
        } catch (ParseException e) {
            today = new Date();
        }
        long diff = Math.abs(today.getTime() - surgeryDate.getTime());
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(diff));
    }

    private float parse(String value) {
        if (TextUtils.isEmpty(value) || !NumberUtils.isParsable(value)) {
            return 0;
        }
        return Float.parseFloat(value);
    }
}
