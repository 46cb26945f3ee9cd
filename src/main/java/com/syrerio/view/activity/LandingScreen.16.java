package com.syrerio.view.activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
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

public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    private long startTime, endTime;
    private DatabaseHandler mDataHandler;

    /**
     * Converts the buckets of a Google Fit read into exercise log rows. Each row is saved to the
     * local database, then the whole batch is sent to the server. `response` must be assigned
     * before execute() is called, or doInBackground fails on null.
     */
    private class getCalroiesAndActivityAsyncTask extends AsyncTask<Void, Void, Void> {
        String bucketActivity;
        /**
         * Day key used to group log rows. Only the background thread of this task uses it.
         */
        SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray jsonArrayActivities = new JSONArray();
        /**
         * Index of the next free slot in jsonArrayActivities, so put(k, ...) always appends with
         * no gaps.
         */
        int k = 0;
        /**
         * Starts empty so the first kept row always gets add_delete = 1. As a field, it carries
         * over across buckets, not just within one.
         */
        String earlierActivityDate = "";

        /**
         * Must be filled by the caller; this task never reads it itself.
         */
        DataReadResponse response;

        @Override
        protected Void doInBackground(Void... params) {

            // An empty bucket list yields no rows and nothing is sent.
            List<Bucket> buckets = response.getBuckets();
            if (buckets.size() > 0) {
                for (int i = 0; i < buckets.size(); i++) {
                    Bucket activityBucket = buckets.get(i);
                    // This is the raw Google Fit activity name. The skip test below runs on the
                    // raw name, before any display renaming.
                    bucketActivity = activityBucket.getActivity();
                    // Still, unknown and sleep buckets are not logged as activities
                    if ((bucketActivity.contains("still"))
                            || (bucketActivity.contains("unknown"))
                            || (bucketActivity.contains("sleep"))) {
                    } else {
                        List<DataSet> calorieDataSets = activityBucket.getDataSets();
                        for (DataSet dataSets : calorieDataSets) {
                            for (DataPoint dp : dataSets.getDataPoints()) {
                                // Every field of the data type becomes its own log row, so a
                                // multi-field type produces several rows per data point.
                                for (Field field : dp.getDataType().getFields()) {
                                    try {
                                        Value value = dp.getValue(field);
                                        // These locals shadow the activity's startTime/endTime
                                        // fields; those fields are not touched here.
                                        long startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
                                        long endTime = dp.getEndTime(TimeUnit.MILLISECONDS);
                                        // Day of the point's start in the device's default time
                                        // zone. A point that crosses midnight is filed under the
                                        // day it began.
                                        String activityDate = FormattedDATE.format(startTime);
                                        // Renames the raw activity to a display label. After the
                                        // first point of a bucket, bucketActivity already holds
                                        // the label, so later points fall through to default and
                                        // keep it. Names not listed stay in their raw form.
                                        switch (bucketActivity) {
                                            case "standup_paddleboarding":
                                                bucketActivity = "Stand-up paddle boarding";
                                                break;
                                            case "windsurfing":
                                                bucketActivity = "Windsurfing";
                                                break;
                                            case "ice_skating":
                                                bucketActivity = "Ice skating";
                                                break;
                                            case "horseback_riding":
                                                bucketActivity = "Horse riding";
                                                break;
                                            case "scuba_diving":
                                                bucketActivity = "Scuba diving";
                                                break;
                                            case "kettlebell_training":
                                                bucketActivity = "Kettlebell";
                                                break;
                                            case "kick_scooter":
                                                bucketActivity = "Kick scooter";
                                                break;
                                            case "rock_climbing":
                                                bucketActivity = "Rock climbing";
                                                break;
                                            case "table_tennis":
                                                bucketActivity = "Table tennis";
                                                break;
                                            case "volleyball":
                                                bucketActivity = "Volleyball";
                                                break;
                                            case "volleyball.indoor":
                                                bucketActivity = "Indoor volleyball";
                                                break;
                                            case "volleyball.beach":
                                                bucketActivity = "Beach volleyball";
                                                break;
                                            case "swimming.open_water":
                                                bucketActivity = "Open water swimming";
                                                break;
                                            case "biking.mountain":
                                                bucketActivity = "Mountain biking";
                                                break;
                                            case "biking.stationary":
                                                bucketActivity = "Stationary biking";
                                                break;
                                            case "biking.road":
                                                bucketActivity = "Road biking";
                                                break;
                                            case "biking.hand":
                                                bucketActivity = "Handcycling";
                                                break;
                                            case "biking.spinning":
                                                bucketActivity = "Spinning";
                                                break;
                                            case "biking.utility":
                                                bucketActivity = "Utility biking";
                                                break;
                                            case "walking.treadmill":
                                                bucketActivity = "Treadmill walking";
                                                break;
                                            case "walking.fitness":
                                                bucketActivity = "Fitness walking";
                                                break;
                                            case "walking.nordic":
                                                bucketActivity = "Nordic walking";
                                                break;
                                            case "walking.stroller":
                                                bucketActivity = "Pushchair walking";
                                                break;
                                            case "on_foot":
                                                bucketActivity = "On foot";
                                                break;
                                            case "yoga":
                                                bucketActivity = "Yoga";
                                                break;
                                            case "zumba":
                                                bucketActivity = "Zumba";
                                                break;
                                            case "team_sports":
                                                bucketActivity = "Team sports";
                                                break;
                                            case "martial_arts":
                                                bucketActivity = "Martial arts";
                                                break;
                                            case "strength_training":
                                                bucketActivity = "Strength training";
                                                break;
                                            case "interval_training":
                                                bucketActivity = "Interval training";
                                                break;
                                            case "interval_training.high_intensity":
                                                bucketActivity = "High intensity interval training";
                                                break;
                                            case "skating.indoor":
                                                bucketActivity = "Indoor skating";
                                                break;
                                            case "skating.inline":
                                                bucketActivity = "Inline skating";
                                                break;
                                            case "running.jogging":
                                                bucketActivity = "Jogging";
                                                break;
                                            case "running.treadmill":
                                                bucketActivity = "Treadmill running";
                                                break;
                                            case "running.sand":
                                                bucketActivity = "Sand running";
                                                break;
                                            case "skiing.downhill":
                                                bucketActivity = "Downhill skiing";
                                                break;
                                            case "skiing.cross_country":
                                                bucketActivity = "Cross-country skiing";
                                                break;
                                            case "skiing.roller":
                                                bucketActivity = "Roller skiing";
                                                break;
                                            case "skiing.kite":
                                                bucketActivity = "Kite skiing";
                                                break;
                                            case "skiing.back_country":
                                                bucketActivity = "Backcountry skiing";
                                                break;
                                            case "skating.cross":
                                                bucketActivity = "Cross skating";
                                                break;
                                            case "swimming.pool":
                                                bucketActivity = "Pool swimming";
                                                break;
                                            case "frisbee_disc":
                                                bucketActivity = "Frisbee";
                                                break;
                                            case "wheelchair":
                                                bucketActivity = "Wheelchair";
                                                break;
                                            case "stair_climbing":
                                                bucketActivity = "Stair climbing";
                                                break;
                                            case "football.soccer":
                                                bucketActivity = "Football";
                                                break;
                                            case "football.australian":
                                                bucketActivity = "Australian football";
                                                break;
                                            case "football.american":
                                                bucketActivity = "American football";
                                                break;
                                            case "stair_climbing.machine":
                                                bucketActivity = "Stair climbing machine";
                                                break;
                                            case "in_vehicle":
                                                bucketActivity = "In vehicle";
                                                break;
                                            case "martial_arts.mixed":
                                                bucketActivity = "Mixed martial arts";
                                                break;
                                            case "jump_rope":
                                                bucketActivity = "Skipping rope";
                                                break;
                                            case "circuit_training":
                                                bucketActivity = "Circuit training";
                                                break;
                                            case "weightlifting":
                                                bucketActivity = "Weight lifting";
                                                break;
                                            case "water_polo":
                                                bucketActivity = "water polo";
                                                break;
                                            case "rowing.machine":
                                                bucketActivity = "Rowing machine";
                                                break;
                                            default:
                                                break;
                                        }
                                        JSONObject object = new JSONObject();
                                        try {
                                            // Start and end are formatted first and the minute
                                            // difference is computed from those strings, so
                                            // precision is limited to what getDate keeps.
                                            String logTime = getDate(startTime);
                                            String endLogTime = getDate(endTime);
                                            String totalMinutes = (getMinDiff(logTime, endLogTime)) + "";
                                            String codes = System.currentTimeMillis() + "";
                                            // Stored as the text form of the Value object, not as
                                            // a parsed number.
                                            String caloriesBurned = value + "";
                                            String device = "google_fit";
                                            // Column order for saveLocalExerciseLogFromGoogleFit.
                                            // Slot 7 is the add_delete flag, filled in below.
                                            String logValues[] = {codes, caloriesBurned, totalMinutes, logTime, bucketActivity, activityDate, device, ""};
                                            // Rows with zero or empty duration are neither saved
                                            // nor sent.
                                            if (!TextUtils.isEmpty(totalMinutes) && !totalMinutes.equalsIgnoreCase("0")) {
                                                // Only the previous row's date is compared. Each
                                                // change of day gets 1, so with unsorted points the
                                                // same day can be flagged 1 again.
                                                if (!earlierActivityDate.equalsIgnoreCase(activityDate)) {
                                                    object.put("add_delete", 1);
                                                    earlierActivityDate = activityDate;
                                                    logValues[7] = "1";

                                                } else {
                                                    object.put("add_delete", 0);
                                                    logValues[7] = "0";
                                                }

                                                // The row is written locally before upload, and the
                                                // returned local id travels with the JSON so the
                                                // server entry can be matched to it.
                                                object.put("id", mDataHandler.saveLocalExerciseLogFromGoogleFit(logValues));
                                                object.put("codes", codes);
                                                object.put("CaloriesBurned", caloriesBurned);
                                                object.put("Minutes", totalMinutes);
                                                object.put("log_Time", logTime);
                                                object.put("Description", bucketActivity);
                                                object.put("activity_date", activityDate);
                                                object.put("device", "google_fit");
                                                // Only rows that reached this point are counted in
                                                // k, so skipped rows leave no holes in the array.
                                                jsonArrayActivities.put(k, object);
                                                k++;
                                            }
                                        } catch (JSONException e) {
                                            // A bad JSON put drops just this row; the loop
                                            // continues.
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        // Catches any other failure for a single field, so one bad
                                        // data point does not end the whole import.
                                        e.printStackTrace();
                                    }
                                }
                            }


                        }
                    }
                }
            }


            return null;
        }

        /**
         * Runs on the UI thread after the loop finishes. An empty batch is never sent.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArrayActivities.length() > 0) {
                sendActivityWorkoutToServer(jsonArrayActivities);

            }

        }
    }

    /**
     * Writes each strength entry of a server array into the local database. Only the first array
     * passed to execute() is read.
     */
    private class StrengthSaveInLocalDBNew extends AsyncTask<JSONArray, Void, Void> {
        @Override
        protected Void doInBackground(JSONArray... jsonObjects) {
            JSONArray jsonArray = jsonObjects[0];
            // Each element is handled on its own, so one malformed entry is skipped without
            // stopping the rest.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Every key read below must be present. A missing key throws JSONException and
                    // skips the whole element.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString returns numeric JSON values as text. The last slot is always null.
                    String strengthLogValues[] = {jsonObject.getString("id"), jsonObject.getString("Description"),
                            jsonObject.getString("No_Of_Sets"), jsonObject.getString("Repetition"), jsonObject.getString("Weight_Per_Repetition"), jsonObject.getString("log_Time"), null};
                    setStrengthLogInDB(strengthLogValues);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
