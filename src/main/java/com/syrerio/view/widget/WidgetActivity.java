/*
 * Builds and refreshes a home-screen widget showing today's protein, calories and water intake
 * against stored goals, plus weight change and a day count tied to a surgery or program date.
 * onUpdate reads today's meal and water rows once, then for each widget id fills a fresh
 * RemoteViews, colours the three progress circles, writes the weight and day text, and attaches
 * click intents. Those click intents are broadcast back to this same provider, where onReceive
 * either opens LandingScreen or, for the refresh action, runs onUpdate again. The fields
 * mDataHandler, MeasurementSelected and SinceTOStr are assigned during onUpdate and read by the
 * helpers it calls, so the helpers only work after onUpdate has set them.
 */
package com.syrerio.view.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetActivity extends AppWidgetProvider {
    /**
     * Database access assigned at the start of onUpdate; setProteinProgress, setCaloriesProgress,
     * setWaterProgress and getWaterOz all read it.
     */
    private DatabaseHandler mDataHandler;
    /**
     * Label text chosen by calculateDaysSurgery; daysSinceSurgery reads it right afterwards to
     * tell a past date from a future one.
     */
    private String SinceTOStr = "";
    /**
     * Unit choice read from preferences on each update: "2" selects kilograms and millilitres or
     * litres, and any other value selects pounds and ounces.
     */
    private String MeasurementSelected = "1";
    /**
     * Custom broadcast actions. getPendingSelfIntent attaches them to the circle click intents,
     * and onReceive matches them to choose the screen to open.
     */
    private final String ProteinCircleClick = "OnClickTag1";
    private final String WaterCircleClick = "OnClickTag2";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Every value below is computed once, before the widget loop, so all widgets of this
        // provider show the same numbers.
        mDataHandler = DatabaseHandler.getDataBaseHandler(context);
        MeasurementSelected = PreferenceUtils.getMeasurementChoosed(context);
        String date = AppUtility.getSimpleDateFormat(0);

        try {
            // The same date string keys both the meal lookup and the water lookup in getWaterOz.
            // An exception anywhere in this try stops the loop, so the remaining widget ids are
            // not updated.
            ArrayList<NT_FoodBean> showDetailBeans = mDataHandler.getAllMealObjList(date,"AllData");
            int foodProtein = getProtein(showDetailBeans);
            int foodCalories = getCalories(showDetailBeans);
            float getWaterOz = getWaterOz(date);
            // The rounded ounces feed the imperial text and the water progress bar, while the
            // unrounded float is kept for the litre display.
            int waterOz = Math.round(getWaterOz);

            // Perform this loop procedure for each App Widget that belongs to this provider
            for (int appWidgetId : appWidgetIds) {
                // A new RemoteViews built from the layout starts with the layout's default
                // visibilities, so any bar that the progress helpers never touch keeps its XML
                // state.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

                // Updatind the Data
                views.setTextViewText(R.id.txtViewProtein, "" + foodProtein);
                views.setTextViewText(R.id.txtViewCalories, "" + foodCalories);

                if (MeasurementSelected.equalsIgnoreCase("2")) {
                    // metric display: ounces are shown as milliliters (30 per ounce)
                    int waterMl = waterOz * 30;
                    // from 1000 ml on, show liters instead
                    if (waterMl >= 1000) {
                        // "##.##" prints at most two decimals and drops trailing zeros. For
                        // example, 40 oz gives 1200 ml, which is at least 1000, so 40 * 30 / 1000
                        // = 1.2 is shown as "1.2".
                        DecimalFormat value_formatter = new DecimalFormat("##.##");
                        float waterMlExact = getWaterOz * 30;
                        float waterLiters = waterMlExact / 1000;
                        views.setTextViewText(R.id.txtViewWaterOunces, "" + value_formatter.format(waterLiters));
                    }else {
                        // Below 1000 ml the whole millilitres are shown, for example 20 oz becomes
                        // 600.
                        views.setTextViewText(R.id.txtViewWaterOunces, "" + waterMl);
                    }
                } else {
                    // evaluated in USC system
                    views.setTextViewText(R.id.txtViewWaterOunces, "" + waterOz);
                }

                // These calls depend on mDataHandler and MeasurementSelected having been set above
                // in this same call.
                setProteinProgress(views, foodProtein);
                setCaloriesProgress(views, foodCalories);
                setWaterProgress(views, waterOz);
                totalWeightLost(context, views);
                // daysSinceSurgery must run after the call that sets SinceTOStr; that happens
                // inside it, through calculateDaysSurgery.
                daysSinceSurgery(context, views);

                // The refresh button broadcasts the standard update action with all current ids
                // back to this provider, and onReceive turns that into another onUpdate.
                views.setOnClickPendingIntent(R.id.refreshWidget, getPendingSelfIntent(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, appWidgetIds));
                views.setOnClickPendingIntent(R.id.layoutProtein, getPendingSelfIntent(context, ProteinCircleClick, appWidgetIds));
                // The calories circle is given the same action as the protein circle, so both open
                // the food diary.
                views.setOnClickPendingIntent(R.id.layoutCalories, getPendingSelfIntent(context, ProteinCircleClick, appWidgetIds));
                views.setOnClickPendingIntent(R.id.layoutWater, getPendingSelfIntent(context, WaterCircleClick, appWidgetIds));
                // Instruct the widget manager to update the widget
                if (appWidgetManager != null)
                    appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a broadcast PendingIntent that targets this provider class. Every intent uses request
     * code 0, so the system keeps them apart by their different actions.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, int[] appWidgetIds) {
        Intent intent = new Intent(context, getClass());
        // Only the refresh intent carries the widget ids, because the update branch in onReceive
        // does nothing when EXTRA_APPWIDGET_IDS is missing.
        if(action.equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        }
        intent.setAction(action);
        // From Android 12 (S) on, a PendingIntent must declare its mutability. In both branches,
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match, so the refresh intent
        // carries the latest widget ids.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Handles the three actions itself and does not hand them to the base class. System update
     * broadcasts also carry EXTRA_APPWIDGET_IDS, so they reach onUpdate through the last branch.
     */
    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        // An empty user id means no signed-in user, and then circle clicks are ignored.
        String myId = PreferenceUtils.getUserID(context);

        if(ProteinCircleClick.equals(intent.getAction())){
            if(!TextUtils.isEmpty(myId)){
                //Open the Food Diary
                Intent openIntent = new Intent(context, LandingScreen.class);
                // A new-task flag is required to start an activity from a broadcast receiver's
                // non-activity context.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This boolean extra marks the food diary as the screen to show inside
                // LandingScreen.
                openIntent.putExtra("go in food diary",true);
                context.startActivity(openIntent);
            }
        }
        // Detect the click on the water circle
        else if (WaterCircleClick.equals(intent.getAction())) {
            if(!TextUtils.isEmpty(myId)){
                //Open Water Screen
                Intent openIntent = new Intent(context, LandingScreen.class);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This boolean extra marks the water screen in the same way.
                openIntent.putExtra("go in water",true);
                context.startActivity(openIntent);
            }
        }
        // refresh requested from the widget's refresh button
        else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // Get the widget manager and ids for this widget provider, then call the shared on-update code.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            // If the ids are missing, the broadcast is ignored and no update is attempted.
            if (appWidgetIds != null) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }
    }

    /**
     * Colours the protein circle by the percentage of the stored goal eaten today. Exactly one of
     * the four coloured bars is made visible, and all of them get the goal as max and the intake
     * as progress.
     */
    private void setProteinProgress(RemoteViews views,int foodProtein) {

        // The goal arrives as text; the literal "null" means no goal row, and it leads to an empty
        // red bar with the other colours hidden.
        String proteinValue = mDataHandler.getValues("Protein");
        if(proteinValue.equalsIgnoreCase("null")){
            views.setProgressBar(R.id.proteinProgressRed, 0, 0, false);
            views.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
            views.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
            views.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
        }else if(proteinValue.equalsIgnoreCase("0") || proteinValue.equalsIgnoreCase("")|| proteinValue.contains("-")){
            // For a goal that is zero, empty or negative, only the red bar is shown, with the
            // parsed goal as max (0 for empty) and the intake as progress.
            views.setProgressBar(R.id.proteinProgressRed, TextUtils.isEmpty(proteinValue) ? 0 : Math.round(Float.parseFloat(proteinValue)), foodProtein, false);
            views.setViewVisibility(R.id.proteinProgressRed, View.VISIBLE);
            views.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
            views.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
            views.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
        }else {
            // Percentage of goal, rounded. For example, 30 g eaten with a goal of "60" gives 3000
            // / 60 = 50, which falls in (45, 75] and shows green.
            int obj = foodProtein*100;
            int mFinalValue = 0;
            try{
                // If the goal fails to parse, the value stays 0. No colour branch then matches, so
                // the layout's default visibilities remain.
                mFinalValue = Math.round(obj / Float.parseFloat(proteinValue));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Bands: up to 10 red, up to 45 orange, up to 75 green, and above 75 yellow. A value
            // of 0, meaning nothing eaten, matches none of them.
            if (mFinalValue > 0 && mFinalValue <= 10){
                views.setViewVisibility(R.id.proteinProgressRed, View.VISIBLE);
                views.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
            }else if (mFinalValue > 10 && mFinalValue <= 45) {
                views.setViewVisibility(R.id.proteinProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressOrange, View.VISIBLE);
            } else if (mFinalValue > 45 && mFinalValue <= 75) {
                views.setViewVisibility(R.id.proteinProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressGreen, View.VISIBLE);
                views.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
            } else if (mFinalValue > 75) {
                views.setViewVisibility(R.id.proteinProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.proteinProgressYellow, View.VISIBLE);
                views.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
            }

            // setProgressBar takes max then progress. ProgressBar clamps progress to max, so
            // intake above the goal shows a full circle.
            views.setProgressBar(R.id.proteinProgressRed, Math.round(Float.parseFloat(proteinValue)), foodProtein, false);
            views.setProgressBar(R.id.proteinProgressOrange, Math.round(Float.parseFloat(proteinValue)), foodProtein, false);
            views.setProgressBar(R.id.proteinProgressGreen, Math.round(Float.parseFloat(proteinValue)), foodProtein, false);
            views.setProgressBar(R.id.proteinProgressYellow, Math.round(Float.parseFloat(proteinValue)), foodProtein, false);
        }
    }

    /**
     * Shows the difference between the stored starting and current weights, both read as pounds,
     * in the chosen unit. Any parse exception is caught, and the text views then keep their layout
     * text.
     */
    private void totalWeightLost(Context context, RemoteViews views) {
        try {
            String userCurrentWeight = PreferenceUtils.getUserCurrentWeight(context);
            String startingWeight = PreferenceUtils.getUserStartingWeight(context);

            float currentWeight = 0;
            float mStartWeight = 0;
            // An empty current weight, or the text "null", counts as 0; for the starting weight
            // only an empty string falls back to 0.
            if (!userCurrentWeight.equalsIgnoreCase("") && !userCurrentWeight.equalsIgnoreCase("null")){
                currentWeight = Float.parseFloat(userCurrentWeight);
            }
            if (!startingWeight.equalsIgnoreCase("")){
                mStartWeight = Float.parseFloat(startingWeight);
            }

            if (MeasurementSelected.equalsIgnoreCase("2")) {

                // Pounds are converted to kilograms before subtracting. For example, 220 and 200
                // lbs become about 99.79 and 90.72 kg, and the difference rounds to 9 kgs.
                float mStartWeightKgs = (float) (mStartWeight / 2.20462262185);
                float currentWeightKgs = (float) (currentWeight / 2.20462262185);

                if (mStartWeightKgs > currentWeightKgs) {

                    Float weightLosted = mStartWeightKgs - currentWeightKgs;
                    int weightLostKGs = Math.round(weightLosted);
                    views.setTextViewText(R.id.totalWeightLoss, "Total weight lost");
                    views.setTextViewText(R.id.totalWeightLossTextView, weightLostKGs + "");
                    views.setTextViewText(R.id.totalWeightLossUnit, "kgs");
                } else {
                    Float weightLosted = currentWeightKgs - mStartWeightKgs;
                    int weightLostKGs = Math.round(weightLosted);
                    views.setTextViewText(R.id.totalWeightLoss, "Total weight gain");
                    views.setTextViewText(R.id.totalWeightLossTextView, weightLostKGs + "");
                    views.setTextViewText(R.id.totalWeightLossUnit, "kgs");
                }
            }else {
                int weightDifference = 0;
                // Rounded whole pounds. For example, a start of 180.6 and a current weight of
                // 175.2 give 5.4, which is shown as 5 lbs lost.
                if (mStartWeight > currentWeight){
                    weightDifference =  Math.round(mStartWeight - currentWeight);
                    views.setTextViewText(R.id.totalWeightLoss, "Total weight lost");
                    views.setTextViewText(R.id.totalWeightLossTextView, weightDifference + "");
                    views.setTextViewText(R.id.totalWeightLossUnit, "lbs");

                } else {
                    weightDifference =  Math.round(currentWeight - mStartWeight);
                    views.setTextViewText(R.id.totalWeightLoss, "Total weight gain");
                    views.setTextViewText(R.id.totalWeightLossTextView, weightDifference + "");
                    views.setTextViewText(R.id.totalWeightLossUnit, "lbs");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same colouring scheme as setProteinProgress, applied to today's calories and the stored
     * "Calories" goal. For example, 900 kcal against "1800" gives 50, which shows green.
     */
    private void setCaloriesProgress(RemoteViews views, int foodCalories) {
        String caloriesValue = mDataHandler.getValues("Calories");
        if(caloriesValue.equalsIgnoreCase("null")){
            views.setProgressBar(R.id.caloriesProgressRed, 0, 0, false);
            views.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
            views.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
            views.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
        }else if(caloriesValue.equalsIgnoreCase("0") || caloriesValue.equalsIgnoreCase("")|| caloriesValue.contains("-")){
            views.setProgressBar(R.id.caloriesProgressRed, TextUtils.isEmpty(caloriesValue) ? 0 : Math.round(Float.parseFloat(caloriesValue)), foodCalories, false);
            views.setViewVisibility(R.id.caloriesProgressRed, View.VISIBLE);
            views.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
            views.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
            views.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
        }else {
            int obj = foodCalories*100;
            int mFinalValue = 0 ;
            try {
                // A goal that fails to parse leaves the value at 0, so no colour band is applied.
                mFinalValue = Math.round(obj / Float.parseFloat(caloriesValue));
            }catch (Exception e){
                e.printStackTrace();
            }

            if (mFinalValue > 0 && mFinalValue <= 10){
                views.setViewVisibility(R.id.caloriesProgressRed, View.VISIBLE);
                views.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
            }else if (mFinalValue > 10 && mFinalValue <= 45) {
                views.setViewVisibility(R.id.caloriesProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressOrange, View.VISIBLE);
            } else if (mFinalValue > 45 && mFinalValue <= 75) {
                views.setViewVisibility(R.id.caloriesProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressGreen, View.VISIBLE);
                views.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
            } else if (mFinalValue > 75) {
                views.setViewVisibility(R.id.caloriesProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.caloriesProgressYellow, View.VISIBLE);
                views.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
            }
            // Every bar gets the goal as max and the calories as progress, and only the one made
            // visible above is seen.
            views.setProgressBar(R.id.caloriesProgressRed, Math.round(Float.parseFloat(caloriesValue)), foodCalories, false);
            views.setProgressBar(R.id.caloriesProgressOrange, Math.round(Float.parseFloat(caloriesValue)), foodCalories, false);
            views.setProgressBar(R.id.caloriesProgressGreen, Math.round(Float.parseFloat(caloriesValue)), foodCalories, false);
            views.setProgressBar(R.id.caloriesProgressYellow, Math.round(Float.parseFloat(caloriesValue)), foodCalories, false);
        }
    }

    /**
     * Sums the calories of today's meal items. Each item's value is multiplied by its item count
     * and rounded before it is added, and the float total is rounded once more at the end. For
     * example, "120.4" with count "2" gives 240.8, which rounds to 241.
     */
    private int getCalories(ArrayList<NT_FoodBean> foodBeanArrayList) {

        float[] foodCalories = new float[foodBeanArrayList.size()];

        for (int i=0;i<foodBeanArrayList.size();i++){
            NT_FoodBean foodDetailsObj = foodBeanArrayList.get(i);
            try{
                String calories = foodDetailsObj.getNf_calories();
                // Empty or non-numeric calorie text counts as 0 instead of throwing in parseFloat.
                if(TextUtils.isEmpty(calories)){
                    calories = "0";
                }else if(checkValueOtherThanFloat(calories)){
                    calories = "0";
                }

                foodCalories[i] = Float.parseFloat(calories);

                try {
                    // If the item count is missing or not a number, parseFloat throws, and the
                    // item counts as one unit rounded.
                    float totalItem = Float.parseFloat(foodDetailsObj.getNf_totalItem());
                    foodCalories[i] = Math.round(foodCalories[i] * totalItem);
                }catch (Exception e){
                    e.printStackTrace();
                    // unknown item count counts as a single item
                    foodCalories[i] = Math.round(foodCalories[i]);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        float totalFoodCalories = 0;

        for(int i=0;i<foodCalories.length;i++){
            totalFoodCalories = totalFoodCalories + foodCalories[i];
        }

        return Math.round(totalFoodCalories);
    }

    /**
     * Returns true when the text is not a plain number. This covers text containing "N", "A", "/",
     * "..", "null", "slice" or "g", the exact values "NaN" or ".", and anything
     * NumberUtils.isParsable rejects. The "contains" checks are case-sensitive, so lowercase
     * letters other than "g" are left to isParsable.
     */
    private boolean checkValueOtherThanFloat(String calories) {
        return calories.contains("N") || calories.equalsIgnoreCase("NaN")
                || calories.equalsIgnoreCase(".") || calories.contains("/")
                || calories.contains("A") || calories.contains("..")
                || calories.contains("null") || calories.equalsIgnoreCase("null") ||
                calories.contains("slice") || calories.contains("g") || !NumberUtils.isParsable(calories);
    }

    /**
     * Same summing as getCalories, applied to protein. For example, items of "12.5" g with count
     * "2" and "8" g with no count give 25 + 8 = 33.
     */
    private int getProtein(ArrayList<NT_FoodBean> foodBeanArrayList) {

        float[] foodProtein = new float[foodBeanArrayList.size()];

        for (int i=0;i<foodBeanArrayList.size();i++){
            NT_FoodBean foodDetailsObj = foodBeanArrayList.get(i);
            try{

                String protein = foodDetailsObj.getNf_protein();
                if(TextUtils.isEmpty(protein)){
                    protein = "0";
                }else if(checkValueOtherThanFloat(protein)){
                    protein = "0";
                }
                foodProtein[i] = Float.parseFloat(protein);

                try {
                    float totalItem = Float.parseFloat(foodDetailsObj.getNf_totalItem());
                    foodProtein[i] = Math.round(foodProtein[i] * totalItem);
                }catch (Exception e){
                    e.printStackTrace();
                    // unknown item count counts as a single item
                    foodProtein[i] = Math.round(foodProtein[i]);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        float totalFoodProtein = 0;

        for(int i=0;i<foodProtein.length;i++){
            totalFoodProtein = totalFoodProtein + foodProtein[i];
        }

        return Math.round(totalFoodProtein);
    }

    /**
     * Writes the label and the day count next to it. A "Non-Surgical" user gets the "Days in
     * Program" label and, when the date has already passed, a count of "0". An empty or unparsable
     * date shows "-".
     */
    private void daysSinceSurgery(Context context, RemoteViews views) {
        String userTypeSurgery = PreferenceUtils.getUserTypeSurgery(context);
        String surgeryDateFormatToServer = PreferenceUtils.getSurgeryDateFormatToServer(context);
        // This call also sets the label and SinceTOStr, so the checks below must run after it.
        String getNumberOfDaysFromSurgery = calculateDaysSurgery(views, surgeryDateFormatToServer);
        if (userTypeSurgery.equalsIgnoreCase("Non-Surgical")) {
            views.setTextViewText(R.id.txtDaysSinceSurgery, "Days in Program");
        }
        // The count is written first and then may be replaced below, for a past date of a
        // non-surgical user or for an empty result.
        views.setTextViewText(R.id.totalDaySinceSurgery, getNumberOfDaysFromSurgery);
        if (!getNumberOfDaysFromSurgery.equalsIgnoreCase("")) {

            // SinceTOStr equal to the "days since" string means the date is today or earlier.
            if ((SinceTOStr.equalsIgnoreCase(context.getString(R.string.days_since_surgery))) &&
                    userTypeSurgery.equalsIgnoreCase("Non-Surgical")) {
                views.setTextViewText(R.id.txtDaysSinceSurgery, "Days in Program");
                views.setTextViewText(R.id.totalDaySinceSurgery, "0");
            }
        } else {
            views.setTextViewText(R.id.totalDaySinceSurgery, "-");
        }

    }

    /**
     * Returns the whole days between today and the given "yyyy-MM-dd" date, in either direction,
     * and writes the matching "to" or "since" label, storing it in SinceTOStr. It returns "" when
     * the date is empty or does not parse.
     */
    private String calculateDaysSurgery(RemoteViews views, String surgeryYearSelected) {

        String mFinalDate = "";
        // convert date from string to date format(below)
        if (!surgeryYearSelected.equalsIgnoreCase("")) {

            Date myCurrentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = sdf.format(myCurrentDate);
            Date formatedSurgeryDate = null;
            try {
                formatedSurgeryDate = sdf.parse(surgeryYearSelected);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (formatedSurgeryDate != null) {
                // check if surgery date has been done or is yet to come
                if (formatedSurgeryDate.after(myCurrentDate)) {
                    // Arguments are ordered so that the later date comes second, which keeps the
                    // difference positive in both branches.
                    mFinalDate = "" + getTimeDiff(formattedDate, surgeryYearSelected);
                    views.setTextViewText(R.id.txtDaysSinceSurgery, SinceTOStr = ApplicationController.getInstance().getString(R.string.days_to_surgery));
                    // days to surgery
                } else {
                    mFinalDate = "" + getTimeDiff(surgeryYearSelected, formattedDate);
                    views.setTextViewText(R.id.txtDaysSinceSurgery, SinceTOStr = ApplicationController.getInstance().getString(R.string.days_since_surgery));
                    // days since surgery
                }
            }
        }
        return mFinalDate;
    }

    /**
     * Returns whole days from date1 to date2, both "yyyy-MM-dd" at local midnight. The span is
     * formatted as hours:minutes:seconds and only the hours are used, divided by 24 and
     * rounded. For example, 10 days is 864,000,000 ms, which is 240 hours and gives 10. A date
     * that fails to parse counts as time 0.
     */
    private int getTimeDiff(String date1, String date2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d2 = null;
        Date d1 = null;
        try {
            d2 = dateFormat.parse(date2);
            d1 = dateFormat.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long one = 0;
        if (d1 != null) {
            one = d1.getTime();
        }
        long two = 0;
        if (d2 != null) {
            two = d2.getTime();
        }
        // Positive when date2 is later. Callers always pass the earlier date first.
        long diff = two - one;
        System.out.println("" + two);
        System.out.println("" + one);
        System.out.println("" + diff);

        // %02d is only a minimum width, so large spans keep every digit, for example "240:00:00"
        // for ten days.
        String time = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(diff),
                TimeUnit.MILLISECONDS.toMinutes(diff) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
                TimeUnit.MILLISECONDS.toSeconds(diff) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))
        );

        if (!time.equalsIgnoreCase("")) {
            String[] temp = time.split(":");
            String hours = temp[0];
            // Rounding absorbs daylight-saving shifts between the two midnights. For example, 239
            // hours / 24 = 9.96, which rounds to 10.
            return Math.round(Integer.parseInt(hours) / 24f);
        }
        return Integer.parseInt("");
    }

    /**
     * Returns today's logged water total in ounces as stored. A missing row, empty text or any
     * exception gives 0.
     */
    private float getWaterOz(String foodDairySelectDate) {
        try {
            NewWaterBean cNewWaterObj =  mDataHandler.getCNewWaterObj(foodDairySelectDate);
            if(cNewWaterObj!=null) {
                String waterTotal = cNewWaterObj.getKEY_total();
                if(!TextUtils.isEmpty(waterTotal)){
                    return Float.parseFloat(waterTotal);
                }
                else {
                    return 0;
                }
            }
            else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Colours the water circle like the other two, but a missing, "0" or "null" goal is replaced
     * by 64 first. For example, 32 oz against 64 gives 3200 / 64 = 50, which shows green.
     */
    private void setWaterProgress(RemoteViews views, int waterOz) {
        String waterValue = mDataHandler.getValues("Water");
        if (TextUtils.isEmpty(waterValue)) {
            waterValue = "64";
        } else {
            if (waterValue.equalsIgnoreCase("0") || waterValue.equalsIgnoreCase("null")) {
                waterValue = "64";
            }
        }

        if(waterValue.equalsIgnoreCase("null")){
            views.setProgressBar(R.id.waterProgressRed, Math.round(Float.parseFloat(waterValue)), 0, false);
            views.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
            views.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
            views.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
        }else if(waterValue.equalsIgnoreCase("0") || waterValue.equalsIgnoreCase(",") || waterValue.equalsIgnoreCase("")|| waterValue.contains("-")){
            views.setProgressBar(R.id.waterProgressRed, Math.round(Float.parseFloat(waterValue)), waterOz, false);
            views.setViewVisibility(R.id.waterProgressRed, View.VISIBLE);
            views.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
            views.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
            views.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
        }else {
            // The ounces passed in are the rounded value from onUpdate, whichever unit is on
            // display.
            int obj = waterOz*100;
            int mFinalValue = 0 ;

            try {
                // A goal that fails to parse leaves the value at 0, so no colour band is set.
                mFinalValue = Math.round(obj / Float.parseFloat(waterValue));
            }catch (Exception e){
                e.printStackTrace();
            }

            if (mFinalValue > 0 && mFinalValue <= 10) {
                views.setViewVisibility(R.id.waterProgressRed, View.VISIBLE);
                views.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
            }else if (mFinalValue > 10 && mFinalValue <= 45) {
                views.setViewVisibility(R.id.waterProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressOrange, View.VISIBLE);
            } else if (mFinalValue > 45 && mFinalValue <= 75) {
                views.setViewVisibility(R.id.waterProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressGreen, View.VISIBLE);
                views.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
            } else if (mFinalValue > 75) {
                views.setViewVisibility(R.id.waterProgressRed, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                views.setViewVisibility(R.id.waterProgressYellow, View.VISIBLE);
                views.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
            }
            // All four bars receive the goal as max and the ounces as progress, and only the
            // visible one is seen.
            views.setProgressBar(R.id.waterProgressRed, Math.round(Float.parseFloat(waterValue)), waterOz, false);
            views.setProgressBar(R.id.waterProgressOrange, Math.round(Float.parseFloat(waterValue)), waterOz, false);
            views.setProgressBar(R.id.waterProgressGreen, Math.round(Float.parseFloat(waterValue)), waterOz, false);
            views.setProgressBar(R.id.waterProgressYellow, Math.round(Float.parseFloat(waterValue)), waterOz, false);
        }
    }

}
