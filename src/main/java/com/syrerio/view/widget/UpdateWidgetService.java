/*
 * Builds a snapshot of one day's nutrition, water and weight progress and pushes it to every
 * home-screen widget whose id arrives in the start intent. onStart reads the meal list and water
 * record for one date key from DatabaseHandler and totals protein and calories once. For each
 * widget id it then fills a new RemoteViews through the set*Progress, totalWeightLost and
 * daysSinceSurgery helpers. The helpers share the mDataHandler, MeasurementSelected and SinceTOStr
 * fields, so onStart must assign the first two before calling them, and calculateDaysSurgery must
 * write SinceTOStr before daysSinceSurgery reads it. The service asks to stop itself once the loop
 * has queued its posted updates.
 */
package com.syrerio.view.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * The suppression covers the deprecated onStart callback, which this service overrides instead of
 * onStartCommand.
 */
@SuppressWarnings("deprecation")
public class UpdateWidgetService extends Service {

    /**
     * Set to the service itself at the start of each onStart, and read later by the posted
     * runnables to send the update broadcast.
     */
    private Context mContext;
    /**
     * Assigned in onStart before any helper runs; every helper that reads goal values or water
     * totals depends on it being set first.
     */
    private DatabaseHandler mDataHandler;
    /**
     * Written by calculateDaysSurgery with the label it chose and read afterwards by
     * daysSinceSurgery; it stays empty when no surgery date could be parsed.
     */
    private String SinceTOStr = "";
    /**
     * "2" switches weights to kilograms and water to the value multiplied by 30; any other value,
     * including the default "1", keeps pounds and raw ounce totals.
     */
    private String MeasurementSelected = "1";

    /**
     * Each start recomputes all totals from storage, so repeated starts just overwrite the widgets
     * with fresh values.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        mContext = this;
        // A null intent makes this line throw before the try block; a missing extra leaves the
        // array null, and the loop then throws inside the try and is only logged.
        final int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);

        // Read once per start so every widget in this pass uses the same unit choice.
        MeasurementSelected = PreferenceUtils.getMeasurementChoosed(mContext);

        // The date key returned here scopes both the meal query and the water lookup, so both
        // totals describe the same day.
        String date = AppUtility.getSimpleDateFormat(0);
        try {
            // Totals are computed once outside the loop and shared by every widget id.
            ArrayList<NT_FoodBean> nt_foods = mDataHandler.getAllMealObjList(date, "AllData");
            int protein = getProtein(nt_foods);
            int calories = getCalories(nt_foods);
            float WaterOz = getWaterOz(date);
            // The rounded ounces drive the threshold test, the plain text and the water bar, while
            // the unrounded value feeds the decimal output below.
            int WaterOzs = Math.round(WaterOz);
            for (int widgetId : allWidgetIds) {
                int number = (new Random().nextInt(1000));
                // A fresh RemoteViews per widget means any view this pass does not touch keeps the
                // visibility defined in widget_layout.
                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_layout);

                // Set the text
                remoteViews.setTextViewText(R.id.txtViewProtein, "" + protein);
                remoteViews.setTextViewText(R.id.txtViewCalories, "" + calories);
                // Example: 40.2 oz rounds to 40, 40 * 30 = 1200 reaches 1000, so the text is 40.2
                // * 30 / 1000 = 1.206 formatted as "1.21"; 33.4 oz rounds to 33, giving 990, which
                // is shown as "990".
                if (MeasurementSelected.equalsIgnoreCase("2")) {
                    int WaterOZs = WaterOzs * 30;
                    if (WaterOZs >= 1000) {
                        remoteViews.setTextViewText(R.id.txtViewWaterOunces, "" + new DecimalFormat("##.##").format((WaterOz * 30) / 1000));
                    } else
                        remoteViews.setTextViewText(R.id.txtViewWaterOunces, "" + WaterOZs);

                } else
                    remoteViews.setTextViewText(R.id.txtViewWaterOunces, "" + WaterOzs);

                //setProtein Progress
                setProteinProgress(remoteViews, protein);

                //setCalories Progress
                setCaloriesProgress(remoteViews, calories);

                //Water Progress
                setWaterProgress(remoteViews, WaterOzs);

                //TotalWeight Lost
                totalWeightLost(mContext, remoteViews);

                //Days since surgery
                daysSinceSurgery(mContext, remoteViews);

                // The Handler binds to the looper of the thread running onStart, so each runnable
                // runs after onStart has returned and after stopSelf has been requested.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The broadcast sends the whole id array to MyWidgetProvider and is
                        // repeated once per widget id in the loop.
                        if (mContext != null) {
                            Intent intent = new Intent(mContext, MyWidgetProvider.class);
                            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                            mContext.sendBroadcast(intent);
                        }
                        // Each runnable captures its own widgetId and remoteViews, so every widget
                        // receives only the views built for it.
                        if (appWidgetManager != null)
                            appWidgetManager.updateAppWidget(widgetId, remoteViews);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the try block failed, so a failed pass still ends the service.
        stopSelf();

        super.onStart(intent, startId);
    }

    /**
     * Picks which of four overlaid bars (red, orange, green, yellow) is visible from the share of
     * the stored protein goal reached, then sets all four to the same max and progress.
     */
    private void setProteinProgress(RemoteViews remoteViews, int protein) {
        String ProteinBaseValue = mDataHandler.getValues("Protein");
        // With no usable goal only the red bar is reset to 0 of 0 and the other three are hidden;
        // the red bar's visibility is left as the layout defines it.
        if (TextUtils.isEmpty(ProteinBaseValue) || ProteinBaseValue.equalsIgnoreCase("null")) {
            remoteViews.setProgressBar(R.id.proteinProgressRed, 0, 0, false);
            remoteViews.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
        } else {
            // A goal of "0" or one holding a minus sign shows only the red bar, with its max taken
            // from the goal as parsed.
            if (ProteinBaseValue.equalsIgnoreCase("0") || ProteinBaseValue.equalsIgnoreCase("") || ProteinBaseValue.contains("-")) {
                remoteViews.setProgressBar(R.id.proteinProgressRed, Math.round(Float.parseFloat(ProteinBaseValue)), protein, false);
                remoteViews.setViewVisibility(R.id.proteinProgressRed, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
            } else {
                // Stays 0 if parsing throws, and 0 or a negative percent matches no band below,
                // leaving the layout's own bar visibility in place.
                int ProteinPercnt = 0;
                try {
                    // Example: 30 g eaten against a goal of "60" gives 30 * 100 / 60 = 50, which
                    // falls in the green band.
                    ProteinPercnt = Math.round(protein * 100 / Float.parseFloat(ProteinBaseValue));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Bands are red up to 10 percent, orange up to 45, green up to 75, and yellow
                // above 75.
                if (ProteinPercnt > 0 && ProteinPercnt <= 10) {
                    remoteViews.setViewVisibility(R.id.proteinProgressRed, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);

                } else if (ProteinPercnt > 10 && ProteinPercnt <= 45) {
                    remoteViews.setViewVisibility(R.id.proteinProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressOrange, View.VISIBLE);
                } else if (ProteinPercnt > 45 && ProteinPercnt <= 75) {
                    remoteViews.setViewVisibility(R.id.proteinProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressGreen, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
                } else if (ProteinPercnt > 75) {
                    remoteViews.setViewVisibility(R.id.proteinProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressYellow, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.proteinProgressOrange, View.INVISIBLE);
                }

                // These parses sit outside the inner try, so a goal that cannot be parsed throws
                // from here up to onStart's catch, which skips the remaining steps for every
                // widget.
                remoteViews.setProgressBar(R.id.proteinProgressRed, Math.round(Float.parseFloat(ProteinBaseValue)), protein, false);
                remoteViews.setProgressBar(R.id.proteinProgressOrange, Math.round(Float.parseFloat(ProteinBaseValue)), protein, false);
                remoteViews.setProgressBar(R.id.proteinProgressGreen, Math.round(Float.parseFloat(ProteinBaseValue)), protein, false);
                remoteViews.setProgressBar(R.id.proteinProgressYellow, Math.round(Float.parseFloat(ProteinBaseValue)), protein, false);

            }

        }
    }

    /**
     * Shows the absolute gap between starting and current weight, labelled as lost or gained, in
     * kgs or lbs according to MeasurementSelected.
     */
    private void totalWeightLost(Context mContext, RemoteViews remoteViews) {
        try {
            String currentUserWeight = PreferenceUtils.getUserCurrentWeight(mContext);
            String StartingUserWight = PreferenceUtils.getUserStartingWeight(mContext);
            float cWeight = 0.0f, sWeight = 0.0f;
            // A missing or "null" current weight counts as 0, so the shown gap then equals the
            // whole starting weight.
            if (!TextUtils.isEmpty(currentUserWeight) && !currentUserWeight.equalsIgnoreCase("null")) {
                cWeight = Float.parseFloat(currentUserWeight);
            }
            if (!StartingUserWight.equalsIgnoreCase("")) {
                sWeight = Float.parseFloat(StartingUserWight);
            }
            // Both weights are converted from pounds to kilograms before subtracting; example:
            // start 220 and current 200 give 99.79 and 90.72 kg, a gap of 9.07 that rounds to 9.
            if (MeasurementSelected.equalsIgnoreCase("2")) {
                cWeight = (float) (cWeight / 2.20462262185);
                sWeight = (float) (sWeight / 2.20462262185);

                int TotalWeightLoss;

                // Equal weights take the else branch, so the label reads "Total weight gain" with
                // a value of 0.
                if (sWeight > cWeight) {
                    TotalWeightLoss = Math.round(sWeight - cWeight);
                    remoteViews.setTextViewText(R.id.totalWeightLoss, "Total weight lost");
                } else {
                    TotalWeightLoss = Math.round(cWeight - sWeight);
                    remoteViews.setTextViewText(R.id.totalWeightLoss, "Total weight gain");
                }
                remoteViews.setTextViewText(R.id.totalWeightLossTextView, "" + TotalWeightLoss);
                remoteViews.setTextViewText(R.id.totalWeightLossUnit, "kgs");
            } else {
                int TotalWeightLoss;
                if (sWeight > cWeight) {
                    TotalWeightLoss = Math.round(sWeight - cWeight);
                    remoteViews.setTextViewText(R.id.totalWeightLoss, "Total weight lost");
                } else {
                    TotalWeightLoss = Math.round(cWeight - sWeight);
                    remoteViews.setTextViewText(R.id.totalWeightLoss, "Total weight gain");

                }

                remoteViews.setTextViewText(R.id.totalWeightLossTextView, "" + TotalWeightLoss);
                remoteViews.setTextViewText(R.id.totalWeightLossUnit, "lbs");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setProteinProgress for calories, with the same empty-goal handling, the same four
     * bands and the same single max for all bars.
     */
    private void setCaloriesProgress(RemoteViews remoteViews, int calories) {
        String CaloriesBaseValue = mDataHandler.getValues("Calories");
        if (TextUtils.isEmpty(CaloriesBaseValue) || CaloriesBaseValue.equalsIgnoreCase("null")) {
            remoteViews.setProgressBar(R.id.caloriesProgressRed, 0, 0, false);
            remoteViews.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
        } else {
            if (CaloriesBaseValue.equalsIgnoreCase("0") || CaloriesBaseValue.equalsIgnoreCase("") || CaloriesBaseValue.contains("-")) {
                remoteViews.setProgressBar(R.id.caloriesProgressRed, Math.round(Float.parseFloat(CaloriesBaseValue)), calories, false);
                remoteViews.setViewVisibility(R.id.caloriesProgressRed, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
            } else {
                int CaloriesPercent = 0;
                try {
                    // Example: 1500 kcal against a goal of "2000" gives 75, which is the top of
                    // the green band; 1501 gives 75.05, still rounded to 75 and green.
                    CaloriesPercent = Math.round(calories * 100 / Float.parseFloat(CaloriesBaseValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Thresholds match the protein bands, so the colours of both rows mean the same
                // ranges of goal share.
                if (CaloriesPercent > 0 && CaloriesPercent <= 10) {
                    remoteViews.setViewVisibility(R.id.caloriesProgressRed, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
                } else if (CaloriesPercent > 10 && CaloriesPercent <= 45) {
                    remoteViews.setViewVisibility(R.id.caloriesProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressOrange, View.VISIBLE);
                } else if (CaloriesPercent > 45 && CaloriesPercent <= 75) {
                    remoteViews.setViewVisibility(R.id.caloriesProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressGreen, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
                } else if (CaloriesPercent > 75) {
                    remoteViews.setViewVisibility(R.id.caloriesProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressYellow, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.caloriesProgressOrange, View.INVISIBLE);
                }


                // As with protein, a goal that fails to parse throws here and ends the widget loop
                // in onStart.
                remoteViews.setProgressBar(R.id.caloriesProgressRed, Math.round(Float.parseFloat(CaloriesBaseValue)), calories, false);
                remoteViews.setProgressBar(R.id.caloriesProgressOrange, Math.round(Float.parseFloat(CaloriesBaseValue)), calories, false);
                remoteViews.setProgressBar(R.id.caloriesProgressGreen, Math.round(Float.parseFloat(CaloriesBaseValue)), calories, false);
                remoteViews.setProgressBar(R.id.caloriesProgressYellow, Math.round(Float.parseFloat(CaloriesBaseValue)), calories, false);
            }
        }
    }

    /**
     * Sums calories times item count over all meals as a float and rounds only the final total.
     */
    private int getCalories(ArrayList<NT_FoodBean> nt_foods) {
        float calories = 0;
        for (int i = 0; i < nt_foods.size(); i++) {

            NT_FoodBean newFoodInfo = nt_foods.get(i);
            try {
                String value = newFoodInfo.getNf_calories();
                float mCalorie = 0;
                // Values rejected by checkValueOtherThanFloat count as 0 calories rather than
                // throwing.
                if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                    mCalorie = Float.parseFloat(value);
                }

                // An item count that cannot be parsed leaves a multiplier of 1, so the food is
                // counted once.
                float mUnit = 1;
                try {
                    mUnit = Float.parseFloat(newFoodInfo.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: 120.5 kcal with count "2" adds 241.0 to the running total.
                calories += (mUnit * mCalorie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Math.round(calories);
    }

    /**
     * Returns true for values to skip; it rejects any string holding "N", "A", "/", "..", "null",
     * "slice" or a lowercase "g", plus anything NumberUtils.isParsable refuses, such as "12g".
     */
    private boolean checkValueOtherThanFloat(String finalValue) {
        return finalValue.contains("N") || finalValue.equalsIgnoreCase("NaN") ||
                finalValue.equalsIgnoreCase(".") || finalValue.contains("/") ||
                finalValue.contains("A") || finalValue.contains("..") ||
                finalValue.contains("null") || finalValue.equalsIgnoreCase("null") ||
                finalValue.contains("slice") || finalValue.contains("g") || !NumberUtils.isParsable(finalValue);
    }


    /**
     * Same filtering and item-count rules as getCalories, but each item's product is rounded
     * before it is added.
     */
    private int getProtein(ArrayList<NT_FoodBean> nt_foods) {
        float protein = 0;
        for (int i = 0; i < nt_foods.size(); i++) {
            NT_FoodBean newFoodInfo = nt_foods.get(i);
            try {
                String value = newFoodInfo.getNf_protein();
                float mProtein = 0;
                if (!TextUtils.isEmpty(value) && !checkValueOtherThanFloat(value)) {
                    mProtein = Float.parseFloat(newFoodInfo.getNf_protein());
                }
                float mUnit = 1;
                try {
                    mUnit = Float.parseFloat(newFoodInfo.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rounding per item can change the total: two items of 2.4 g each add 2 + 2 = 4,
                // not the 5 that rounding 4.8 once would give.
                protein += Math.round(mProtein * mUnit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Math.round(protein);
    }

    /**
     * Fills the day counter and its label; calculateDaysSurgery must run first because it sets the
     * label and SinceTOStr that the checks below read.
     */
    private void daysSinceSurgery(Context mContext, RemoteViews remoteViews) {
        String terumeticsPrefVal = PreferenceUtils.getUserTypeSurgery(mContext);
        String SurgeryDateServer = PreferenceUtils.getSurgeryDateFormatToServer(mContext);
        // Also sets the label to either the days-to or days-since text as a side effect.
        String totalDaySinceSurgery = calculateDaysSurgery(remoteViews, SurgeryDateServer);


        // Runs after calculateDaysSurgery, so for a non-surgical user this label replaces the one
        // just written.
        if (terumeticsPrefVal.equalsIgnoreCase("Non-Surgical"))
            remoteViews.setTextViewText(R.id.txtDaysSinceSurgery, getString(R.string.days_in_program));
        remoteViews.setTextViewText(R.id.totalDaySinceSurgery, totalDaySinceSurgery);

        // An empty result, from a missing or unparsable surgery date, shows "-" in place of a
        // number.
        if (totalDaySinceSurgery.equalsIgnoreCase("")) {
            remoteViews.setTextViewText(R.id.totalDaySinceSurgery, "-");

        } else {
            if (SinceTOStr.equalsIgnoreCase(getString(R.string.facebook_id))) {
                if (terumeticsPrefVal.equalsIgnoreCase("Non-Surgical")) {
                    remoteViews.setTextViewText(R.id.txtDaysSinceSurgery, getString(R.string.days_in_program));
                    remoteViews.setTextViewText(R.id.totalDaySinceSurgery, "0");
                }
            }
        }
    }

    /**
     * Returns the whole-day gap between today and the stored yyyy-MM-dd surgery date as text, or
     * "" when none parses, and sets the label and SinceTOStr to match its direction.
     */
    private String calculateDaysSurgery(RemoteViews remoteViews, String SurgeryDateServer) {
        String TotalDays = "";
        if (!TextUtils.isEmpty(SurgeryDateServer)) {
            Date d = new Date();
            SimpleDateFormat simpDate;
            // The pattern must match the stored format; a date in any other form fails to parse
            // and yields an empty result.
            simpDate = new SimpleDateFormat("yyyy-MM-dd");
            String cDate = simpDate.format(d);
            Date mDate = null;
            try {
                mDate = simpDate.parse(SurgeryDateServer);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (mDate != null) {
                // The parsed date sits at local midnight while d is the current instant, so a
                // surgery dated today is not after now and counts as 0 days since.
                if (mDate.after(d)) {
                    TotalDays = "" + getTimeDiff(cDate, SurgeryDateServer);
                    SinceTOStr = "Days to surgery";
                    remoteViews.setTextViewText(R.id.txtDaysSinceSurgery, "Days to surgery");
                } else {
                    // Both dates are passed as yyyy-MM-dd strings, so the time of day is dropped
                    // before the gap is measured.
                    TotalDays = "" + getTimeDiff(SurgeryDateServer, cDate);
                    SinceTOStr = getResources().getString(R.string.days_since_surgery);
                    remoteViews.setTextViewText(R.id.txtDaysSinceSurgery, SinceTOStr);
                }
            }
        }

        return TotalDays;
    }

    /**
     * Returns toDate minus FromDate in whole days, measured through the hour count of the
     * millisecond gap.
     */
    private int getTimeDiff(String FromDate, String toDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date mDateToday = null, mDateSuggested = null;
        String time = "";
        try {
            // A date that fails to parse stays null and is treated as 0 milliseconds below, which
            // makes the gap span back to the epoch.
            mDateToday = simpleDateFormat.parse(toDate);
            mDateSuggested = simpleDateFormat.parse(FromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long total_Suggested = 0;
        if (mDateSuggested != null) {
            total_Suggested = mDateSuggested.getTime();
        }
        long total_Today = 0;
        if (mDateToday != null) {
            total_Today = mDateToday.getTime();
        }
        // Negative when toDate is earlier than FromDate; the hour field then carries the minus
        // sign and the day count comes out negative.
        long diff = total_Today - total_Suggested;
        System.out.println("" + total_Today);
        System.out.println("" + total_Suggested);
        System.out.println("" + diff);
        // Days come from the hour field of an "HH:MM:SS" string whose hours are not capped at 24.
        // For example, a 3-day gap is 259,200,000 ms, which gives "72:00:00", then 72 / 24 = 3.
        // The hour count is rounded to the nearest whole day, so a one-hour clock shift is absorbed.
        time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(diff),
                TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
                TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));

        if (!time.equalsIgnoreCase("")) {
            // Only the hours part is kept; minutes and seconds do not affect the result.
            String timeArr[] = time.split(":");
            time = timeArr[0];
        }

        // whole days from the hour count
        return Math.round(Integer.parseInt(time) / 24f);
    }

    /**
     * Returns the stored water total for the date, or 0 when there is no record, the total is
     * empty, or parsing throws.
     */
    private float getWaterOz(String date) {
        try {
            NewWaterBean cNewWaterObj = mDataHandler.getCNewWaterObj(date);
            // A missing record is normal for a day with no water logged, so it yields 0 rather
            // than an error.
            if (cNewWaterObj != null) {
                String water = cNewWaterObj.getKEY_total();
                if (!TextUtils.isEmpty(water)) {
                    return Float.parseFloat(water);
                } else
                    return 0;
            } else
                return 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Mirrors the protein bars for water, except that a missing or zero goal falls back to 64
     * instead of resetting the bars.
     */
    private void setWaterProgress(RemoteViews remoteViews, int WaterOzs) {
        String WaterBaseValue = mDataHandler.getValues("Water");
        // After this fallback the goal is never empty, "0" or "null", so the banded branch below
        // is taken unless the goal contains a minus sign or is ",".
        if (TextUtils.isEmpty(WaterBaseValue) || WaterBaseValue.equalsIgnoreCase("0") || WaterBaseValue.equalsIgnoreCase("null"))
            WaterBaseValue = "64";
        if (WaterBaseValue.equalsIgnoreCase("null")) {
            remoteViews.setProgressBar(R.id.waterProgressRed, Math.round(Float.parseFloat(WaterBaseValue)), 0, false);
            remoteViews.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
        } else {
            // A goal holding a minus sign shows only the red bar, with its max set from the parsed
            // goal.
            if (WaterBaseValue.equalsIgnoreCase("0") || WaterBaseValue.equalsIgnoreCase(",") || WaterBaseValue.equalsIgnoreCase("") || WaterBaseValue.contains("-")) {
                remoteViews.setProgressBar(R.id.waterProgressRed, Math.round(Float.parseFloat(WaterBaseValue)), WaterOzs, false);
                remoteViews.setViewVisibility(R.id.waterProgressRed, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
            } else {
                int WaterProgress;
                try {
                    // Example: 48 rounded ounces against the default 64 give 48 * 100 / 64 = 75,
                    // the top of the green band.
                    WaterProgress = Math.round(WaterOzs * 100 / Float.parseFloat(WaterBaseValue));
                } catch (Exception e) {
                    WaterProgress = 0;
                    e.printStackTrace();
                }

                if (WaterProgress > 0 && WaterProgress <= 10) {
                    remoteViews.setViewVisibility(R.id.waterProgressRed, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);

                } else if (WaterProgress > 10 && WaterProgress <= 45) {
                    remoteViews.setViewVisibility(R.id.waterProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressOrange, View.VISIBLE);
                } else if (WaterProgress > 45 && WaterProgress <= 75) {
                    remoteViews.setViewVisibility(R.id.waterProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressGreen, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressYellow, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
                } else if (WaterProgress > 75) {
                    remoteViews.setViewVisibility(R.id.waterProgressRed, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressGreen, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressYellow, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.waterProgressOrange, View.INVISIBLE);
                }
                // The progress passed is the rounded ounce count even when the text shows the
                // multiplied value, so the bar always measures against the ounce goal.
                remoteViews.setProgressBar(R.id.waterProgressRed, Math.round(Float.parseFloat(WaterBaseValue)), WaterOzs, false);
                remoteViews.setProgressBar(R.id.waterProgressOrange, Math.round(Float.parseFloat(WaterBaseValue)), WaterOzs, false);
                remoteViews.setProgressBar(R.id.waterProgressGreen, Math.round(Float.parseFloat(WaterBaseValue)), WaterOzs, false);
                remoteViews.setProgressBar(R.id.waterProgressYellow, Math.round(Float.parseFloat(WaterBaseValue)), WaterOzs, false);
            }

        }
    }

    /**
     * Returning null means clients cannot bind; the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
