package com.syrerio.view.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.FoodDiaryFragment;
import com.syrerio.view.fragments.FoodListTab1;
import com.syrerio.view.preferences.PreferenceUtils;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DataReadResponse;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    private long startTime;
    private long endTime;
    private Context context;
    private DatabaseHandler mDataHandler;

    /**
     * Reads a Fit response in the background and builds two upload arrays: one entry per day of
     * step totals, and one entry per qualifying calorie data point. The response field must be set
     * before execute, because doInBackground reads it without a null check.
     */
    private class GetStepsCaloriesAsyncTask extends AsyncTask<Void, Void, Void> {
        DataReadResponse response;

        JSONArray jsonArraySteps = new JSONArray();
        JSONArray jsonArrayActivities = new JSONArray();

        @Override
        protected Void doInBackground(Void... params) {
            List<Bucket> bucketList = response.getBuckets();
            // An empty bucket list leaves both arrays empty, so onPostExecute only refreshes the
            // diary.
            if (bucketList.size() > 0) {

                String date_dateValue = "";
                String activity;
                String dataTypeName;
                List<DataSet> dataSetList;
                int total_steps = 0;
                double total_calories = 0.0f;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                int counter = 0;
                int act_counter = 0;
                String activityDate = "";
                boolean isStepAudit_Deleted = false;

                // Buckets and their data points are processed in the order the response gives.
                // Both the day grouping and the add_delete marking depend on that order.
                for (int i = 0; i < bucketList.size(); i++) {
                    Bucket bucket = bucketList.get(i);
                    activity = bucket.getActivity();
                    dataSetList = bucket.getDataSets();
                    for (DataSet dataSet : dataSetList) {
                        dataTypeName = dataSet.getDataType().getName();
                        if (dataTypeName.equalsIgnoreCase("com.google.step_count.delta")) {
                            for (DataPoint dp : dataSet.getDataPoints()) {
                                for (Field field : dp.getDataType().getFields()) {
                                    try {
                                        Value steps = dp.getValue(field);
                                        // set again only when the current day's steps are added up
                                        isStepAudit_Deleted = false;
                                        if (TextUtils.isEmpty(date_dateValue)) {
                                            date_dateValue = dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS));
                                        }

                                        // Step points are grouped by the calendar day of their
                                        // start time. The first point seeds the day from its end
                                        // time. A point on a different day closes the current day
                                        // and starts a new one. This relies on points arriving in
                                        // time order: a day that shows up again later produces a
                                        // second entry for that day.
                                        if (date_dateValue.equalsIgnoreCase(dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)))) {
                                            //add
                                            String stepsDate = "" + steps;
                                            if (TextUtils.isEmpty(stepsDate) || checkValueOtherThanFloat(stepsDate))
                                                stepsDate = "0";
                                            total_steps += Integer.parseInt(stepsDate);
                                            // Uses the activity's context field, which must be set
                                            // before the task runs.
                                            String weightStr = PreferenceUtils.getUserCurrentWeight(context);
                                            if (TextUtils.isEmpty(weightStr) || checkValueOtherThanFloat(weightStr))
                                                weightStr = "0";
                                            // A comma used as the decimal separator becomes a
                                            // point, so "80,5" parses as 80.5. Whitespace is
                                            // rewritten only when a comma was present.
                                            if (weightStr.contains(",")) {
                                                weightStr = weightStr.replaceAll(",", ".");
                                                weightStr = weightStr.replaceAll("\\s+", ".");
                                            }
                                            // The calories come from the running day total, not
                                            // from the last point alone, so each pass overwrites
                                            // total_calories. For example, a weight of 80 and
                                            // 10000 steps give 0.57 * 80 / 2000 * 10000 = 228. A
                                            // missing or flagged weight becomes "0", which yields
                                            // 0 calories but still counts the steps.
                                            total_calories = ((0.57 * Float.parseFloat(weightStr))) / 2000 * total_steps;
                                            isStepAudit_Deleted = true;
                                        } else {
                                            //add data and initialize with new one

                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("steps_date", date_dateValue);
                                                jsonObject.put("steps", total_steps);
                                                jsonObject.put("cal", total_calories);
                                                jsonArraySteps.put(counter, jsonObject);
                                                // The counter moves only after a successful put, so
                                                // the indexes stay contiguous. A put at a higher
                                                // index would pad the array with nulls.
                                                counter++;
                                            }catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                            //reinitialize

                                            date_dateValue = dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS));

                                            //add
                                            String stepsDate = "" + steps;
                                            if (TextUtils.isEmpty(stepsDate) || checkValueOtherThanFloat(stepsDate))
                                                stepsDate = "0";
                                            total_steps = Integer.parseInt(stepsDate);
                                            String weightStr = PreferenceUtils.getUserCurrentWeight(context);
                                            if (TextUtils.isEmpty(weightStr) || checkValueOtherThanFloat(weightStr))
                                                weightStr = "0";
                                            if (weightStr.contains(",")) {
                                                weightStr = weightStr.replaceAll(",", ".");
                                                weightStr = weightStr.replaceAll("\\s+", ".");
                                            }
                                            total_calories = ((0.57 * Float.parseFloat(weightStr))) / 2000 * total_steps;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        } else if (dataTypeName.equalsIgnoreCase("com.google.calories.expended") && !activity.contains("still") && !activity.contains("unknown") && !activity.contains("sleep")) {

                            for (DataPoint dp : dataSet.getDataPoints()) {
                                for (Field field : dp.getDataType().getFields()) {
                                    try {

                                        Value calorie = dp.getValue(field);

                                        String start_date_time = dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS));

                                        // Maps Fit activity names to display labels. There is no
                                        // default, so unlisted names pass through unchanged.
                                        // Because activity is reassigned, later points in the same
                                        // bucket meet the label instead of the raw name. No label
                                        // matches a case, so it stays as is.
                                        switch (activity) {
                                            case "biking.hand":
                                                activity = "Handcycling";
                                                break;
                                            case "biking.mountain":
                                                activity = "Mountain biking";
                                                break;
                                            case "biking.road":
                                                activity = "Road biking";
                                                break;
                                            case "biking.spinning":
                                                activity = "Spinning";
                                                break;
                                            case "biking.stationary":
                                                activity = "Stationary biking";
                                                break;
                                            case "biking.utility":
                                                activity = "Utility biking";
                                                break;
                                            case "circuit_training":
                                                activity = "Circuit training";
                                                break;
                                            case "football.australian":
                                                activity = "Australian football";
                                                break;
                                            case "football.soccer":
                                                activity = "Football";
                                                break;
                                            case "football.american":
                                                activity = "American football";
                                                break;
                                            case "frisbee_disc":
                                                activity = "Frisbee";
                                                break;
                                            case "horseback_riding":
                                                activity = "Horse riding";
                                                break;
                                            case "in_vehicle":
                                                activity = "In vehicle";
                                                break;
                                            case "ice_skating":
                                                activity = "Ice skating";
                                                break;
                                            case "interval_training":
                                                activity = "Interval training";
                                                break;
                                            case "interval_training.high_intensity":
                                                activity = "High intensity interval training";
                                                break;
                                            case "jump_rope":
                                                activity = "Skipping rope";
                                                break;
                                            case "kick_scooter":
                                                activity = "Kick scooter";
                                                break;
                                            case "kettlebell_training":
                                                activity = "Kettlebell";
                                                break;
                                            case "martial_arts":
                                                activity = "Martial arts";
                                                break;
                                            case "martial_arts.mixed":
                                                activity = "Mixed martial arts";
                                                break;
                                            case "on_foot":
                                                activity = "On foot";
                                                break;
                                            case "rock_climbing":
                                                activity = "Rock climbing";
                                                break;
                                            case "rowing.machine":
                                                activity = "Rowing machine";
                                                break;
                                            case "running.jogging":
                                                activity = "Jogging";
                                                break;
                                            case "running.sand":
                                                activity = "Sand running";
                                                break;
                                            case "running.treadmill":
                                                activity = "Treadmill running";
                                                break;
                                            case "scuba_diving":
                                                activity = "Scuba diving";
                                                break;
                                            case "skating.cross":
                                                activity = "Cross skating";
                                                break;
                                            case "skating.indoor":
                                                activity = "Indoor skating";
                                                break;
                                            case "skating.inline":
                                                activity = "Inline skating";
                                                break;
                                            case "skiing.back_country":
                                                activity = "Backcountry skiing";
                                                break;
                                            case "skiing.cross_country":
                                                activity = "Cross-country skiing";
                                                break;
                                            case "skiing.downhill":
                                                activity = "Downhill skiing";
                                                break;
                                            case "skiing.kite":
                                                activity = "Kite skiing";
                                                break;
                                            case "skiing.roller":
                                                activity = "Roller skiing";
                                                break;
                                            case "stair_climbing":
                                                activity = "Stair climbing";
                                                break;
                                            case "stair_climbing.machine":
                                                activity = "Stair climbing machine";
                                                break;
                                            case "standup_paddleboarding":
                                                activity = "Stand-up paddle boarding";
                                                break;
                                            case "strength_training":
                                                activity = "Strength training";
                                                break;
                                            case "swimming.open_water":
                                                activity = "Open water swimming";
                                                break;
                                            case "table_tennis":
                                                activity = "Table tennis";
                                                break;
                                            case "swimming.pool":
                                                activity = "Pool swimming";
                                                break;
                                            case "team_sports":
                                                activity = "Team sports";
                                                break;
                                            case "walking.fitness":
                                                activity = "Fitness walking";
                                                break;
                                            case "walking.nordic":
                                                activity = "Nordic walking";
                                                break;
                                            case "walking.stroller":
                                                activity = "Pushchair walking";
                                                break;
                                            case "walking.treadmill":
                                                activity = "Treadmill walking";
                                                break;
                                            case "volleyball":
                                                activity = "Volleyball";
                                                break;
                                            case "volleyball.beach":
                                                activity = "Beach volleyball";
                                                break;
                                            case "volleyball.indoor":
                                                activity = "Indoor volleyball";
                                                break;
                                            case "water_polo":
                                                activity = "water polo";
                                                break;
                                            case "weightlifting":
                                                activity = "Weight lifting";
                                                break;
                                            case "wheelchair":
                                                activity = "Wheelchair";
                                                break;
                                            case "windsurfing":
                                                activity = "Windsurfing";
                                                break;
                                            case "yoga":
                                                activity = "Yoga";
                                                break;
                                            case "zumba":
                                                activity = "Zumba";
                                                break;
                                        }

                                        JSONObject jsonObject = new JSONObject();
                                        try {

                                            String date = getDate(dp.getStartTime(TimeUnit.MILLISECONDS));
                                            String end_date = getDate(dp.getEndTime(TimeUnit.MILLISECONDS));
                                            String minute = "" + getMinDiff(date, end_date);
                                            // The send-time millis serve as the "codes" value, so
                                            // entries built within the same millisecond share it.
                                            String timeStamps = "" + System.currentTimeMillis();
                                            String cals = "" + calorie;
                                            // The row's field order is what
                                            // saveLocalExerciseLogFromGoogleFit receives, so the
                                            // positions must not be rearranged. Index 7 holds the
                                            // add_delete flag and is set before the save, so the
                                            // local row and the uploaded JSON carry the same
                                            // value.
                                            String[] row = {timeStamps, cals, minute, date, activity, start_date_time, "google_fit", "0"};

                                            // Points whose minute difference is empty or "0" are
                                            // neither saved locally nor uploaded.
                                            if (!TextUtils.isEmpty(minute) && !minute.equalsIgnoreCase("0")) {
                                                // add_delete is 1 only for the first saved entry of
                                                // a start day that differs from the previous saved
                                                // entry's day, and 0 for the rest of that run.
                                                // Because only the previous day is remembered, a day
                                                // that returns after another day is marked 1 again.
                                                if (!activityDate.equalsIgnoreCase(start_date_time)) {
                                                    jsonObject.put("add_delete", 1);
                                                    row[7] = "1";
                                                    activityDate = start_date_time;
                                                } else {
                                                    jsonObject.put("add_delete", 0);
                                                    row[7] = "0";
                                                }

                                                // The local insert happens before the remaining
                                                // puts. A JSON failure after this line leaves the
                                                // local row saved, but no upload entry is created
                                                // for it.
                                                jsonObject.put("id", mDataHandler.saveLocalExerciseLogFromGoogleFit(row));
                                                jsonObject.put("codes", timeStamps);
                                                jsonObject.put("CaloriesBurned", cals);
                                                jsonObject.put("Minutes", minute);
                                                jsonObject.put("log_Time", date);
                                                jsonObject.put("Description", activity);
                                                jsonObject.put("activity_date", start_date_time);
                                                jsonObject.put("device", "google_fit");
                                                jsonArrayActivities.put(act_counter, jsonObject);
                                                act_counter++;
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        }
                    }
                }
                // The last day is flushed here, because no later point exists to trigger the else
                // branch. The flag is cleared before every field and set only on the same-day
                // branch, so this flush depends on how the last field processed was handled. A
                // field that threw after the clear leaves the flag false.
                if (isStepAudit_Deleted) {
                    //add the last day's data
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("steps_date", date_dateValue);
                        jsonObject.put("steps", total_steps);
                        jsonObject.put("cal", total_calories);
                        // The counter is not advanced, since this is the final step entry.
                        jsonArraySteps.put(counter, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArraySteps.length() > 0) {
                sendGoogleFitStepsToServer(jsonArraySteps);
            }
            if (jsonArrayActivities.length() > 0) {
                sendActivityWorkoutToServer(jsonArrayActivities);
            } else {
                // With no activities to send, the diary's exercise list is refreshed here instead.
                // Posting to the main looper runs the refresh after the current message finishes.
                if (getCurrentFragment() instanceof FoodDiaryFragment) {
                    FoodDiaryFragment diaryFragment = (FoodDiaryFragment) getCurrentFragment();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (diaryFragment != null) {
                            diaryFragment.refreshExerciseListingData();
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces the whole favourite-meal table with the given arrays, off the main thread.
     */
    private class FavMealDataInsertComplete extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            try {
                // The table is cleared before the insert. If the insert throws, the table stays
                // empty and neither flag below is changed.
                mDataHandler.deleteFavFoodTable();
                mDataHandler.insertFavoriteMealOptimized(jsonArrays);
                // These flags are updated only after the delete and the insert both complete.
                FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = false;
                // postValue is used because this code runs on a worker thread. The value is
                // delivered to observers later on the main thread.
                FoodListTab1.syncedFavoritesLiveData.postValue(true);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
