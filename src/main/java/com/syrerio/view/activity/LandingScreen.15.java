package com.syrerio.view.activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Measurement;
import com.google.android.gms.fitness.result.DataReadResponse;
import java.text.SimpleDateFormat;
import org.json.JSONArray;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {

    
    /**
     * The background save task writes through this handler, so it must be set before that task
     * runs.
     */
    private DatabaseHandler mDataHandler;
    
    /**
     * Converts each server measurement row into a Measurement and inserts it into the local
     * database off the UI thread. An empty array inserts nothing.
     */
    private class measurementSaveInLocalDB extends AsyncTask<JSONArray, Void, Void> {
        
        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            // Only the first array passed to execute is read. Calling execute with no argument
            // throws here, outside the try, so the catch below does not handle it.
            JSONArray array = jsonArrays[0];
            
            try {
                // Every row is inserted on its own as soon as it is built, so the rows are saved
                // in array order.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Measurement measurement = new Measurement();
                    
                    // Every key read with getString must be present, or the row throws and the
                    // loop stops.
                    measurement.setMeasurementID(object.getString("measurement_id"));
                    measurement.setMeasureDate(object.getString("measurement_date"));
                    
                    String waistScroll = object.getString("waist_scroll");
                    String waistValue = object.getString("waist_value");
                    String waistType = object.getString("waist_measure_type");
                    
                    String rightThighScroll = object.getString("right_thigh_scroll");
                    String rightThighValue = object.getString("right_thigh_value");
                    String rightThighType = object.getString("right_thigh_measure_type");
                    
                    String leftThighScroll = object.getString("left_thigh_scroll");
                    String leftThighValue = object.getString("left_thigh_value");
                    String leftThighType = object.getString("left_thigh_measure_type");
                    
                    String hipsScroll = object.getString("hips_scroll");
                    String hipsValue = object.getString("hips_value");
                    String hipsType = object.getString("hips_measure_type");

                    String rightBicepsScroll = object.getString("right_bicep_scroll");
                    String rightBicepValue = object.getString("right_bicep_value");
                    String rightBicepType = object.getString("right_bicep_measure_type");

                    String leftBicepsScroll = object.getString("left_bicep_scroll");
                    String leftBicepValue = object.getString("left_bicep_value");
                    String leftBicepType = object.getString("left_bicep_measure_type");

                    String chestScroll = object.getString("chest_scroll");
                    String chestValue = object.getString("chest_value");
                    String chestType = object.getString("chest_measure_type");
                    // A chest type of "0" is stored and used below as "1", so those rows take the
                    // 12x branch. Waist, thighs, hips and biceps keep "0" and take the other
                    // branch.
                    if (chestType.equalsIgnoreCase("0")) {
                        chestType = "1";
                    } else {
                        chestType = object.getString("chest_measure_type");
                    }

                    String neckScroll = object.getString("neck_scroll");
                    String neckValue = object.getString("neck_value");
                    String neckType = object.getString("neck_measure_type");

                    // Neck follows the chest rule: "0" becomes "1", and any other type is kept as
                    // sent.
                    if (neckType.equalsIgnoreCase("0")) {
                        neckType = "1";
                    } else {
                        neckType = object.getString("neck_measure_type");
                    }
                    // Measure types are saved as received, after the chest and neck "0" mapping.
                    // This happens whichever value branch runs below.
                    measurement.setWaistMType(waistType);
                    measurement.setRightThighMType(rightThighType);
                    measurement.setLeftThighMType(leftThighType);
                    measurement.setHipsMType(hipsType);
                    measurement.setRightBicepMType(rightBicepType);
                    measurement.setLeftBicepMType(leftBicepType);
                    measurement.setChestMType(chestType);
                    measurement.setNeckMType(neckType);
                    try {
                        // The flag may arrive as a numeric string or as a JSON boolean. A boolean
                        // fails parseInt and is read here as true = 1 or false = 0. A value that
                        // is neither throws from getBoolean into the outer catch.
                        int userUpdated = Integer.parseInt(object.getString("user_updated_measurement"));
                        measurement.setDidUserUpdated(userUpdated);
                    } catch (Exception e) {
                        if (object.getBoolean("user_updated_measurement")) {
                            measurement.setDidUserUpdated(1);
                        } else {
                            measurement.setDidUserUpdated(0);
                        }
                    }
                    // If any of the eight scroll positions is above zero, every stored value and
                    // scroll is copied as is, even for parts whose own scroll is zero. Only when
                    // all eight are zero are values and scrolls derived from the raw values below.
                    // A non-numeric scroll throws and ends the whole loop.
                    if (Integer.valueOf(waistScroll) > 0
                            || Integer.valueOf(rightThighScroll) > 0
                            || Integer.valueOf(leftThighScroll) > 0
                            || Integer.valueOf(hipsScroll) > 0 || Integer.valueOf(rightBicepsScroll) > 0
                            || Integer.valueOf(leftBicepsScroll) > 0 || Integer.valueOf(chestScroll) > 0 || Integer.valueOf(neckScroll) > 0) {
                        measurement.setWaistValue(waistValue);
                        measurement.setWaistScroll(Integer.valueOf(waistScroll));
                        measurement.setRightThighValue(rightThighValue);
                        measurement.setRightThighScroll(Integer.valueOf(rightThighScroll));
                        measurement.setLeftThighValue(leftThighValue);
                        measurement.setLeftThighScroll(Integer.valueOf(leftThighScroll));
                        measurement.setHipsValue(hipsValue);
                        measurement.setHipsScroll(Integer.valueOf(hipsScroll));
                        measurement.setRightBicepValue(rightBicepValue);
                        measurement.setRightBicepScroll(Integer.valueOf(rightBicepsScroll));
                        measurement.setLeftBicepValue(leftBicepValue);
                        measurement.setLeftBicepScroll(Integer.valueOf(leftBicepsScroll));
                        measurement.setChestValue(chestValue);
                        measurement.setChestScroll(Integer.valueOf(chestScroll));
                        measurement.setNeckValue(neckValue);
                        measurement.setNeckScroll(Integer.valueOf(neckScroll));
                    } else {
                        // No scroll positions stored: derive values and scroll positions from the raw values
                        if (!TextUtils.isEmpty(waistValue)) {
                            if (waistType.equalsIgnoreCase("1")) {
                                // Type "1" scales the raw value by 12 and any other type by
                                // 25.404158. The scroll is round(14.02 * scaled value). For "2.5"
                                // with type "1" the value is 30.0 and the scroll is round(420.6) =
                                // 421. For "1" with another type the value is 25.404158 and the
                                // scroll is round(356.166) = 356.
                                float inchValue = 12 * Float.parseFloat(waistValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(waistValue));
                                int scroll = Math.round(scrollValue);
                                // The stored value is the float's own string form, so 30 is saved
                                // as "30.0".
                                measurement.setWaistValue("" + inchValue);
                                measurement.setWaistScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(waistValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(waistValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setWaistValue("" + inchValue);
                                measurement.setWaistScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(rightThighValue)) {
                            if (rightThighType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(rightThighValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(rightThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightThighValue("" + inchValue);
                                measurement.setRightThighScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(rightThighValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(rightThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightThighValue("" + inchValue);
                                measurement.setRightThighScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(leftThighValue)) {
                            if (leftThighType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(leftThighValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(leftThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftThighValue("" + inchValue);
                                measurement.setLeftThighScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(leftThighValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(leftThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftThighValue("" + inchValue);
                                measurement.setLeftThighScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(hipsValue)) {
                            if (hipsType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(hipsValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(hipsValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setHipsValue("" + inchValue);
                                measurement.setHipsScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(hipsValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(hipsValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setHipsValue("" + inchValue);
                                measurement.setHipsScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(rightBicepValue)) {
                            if (rightBicepType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(rightBicepValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(rightBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightBicepValue("" + inchValue);
                                measurement.setRightBicepScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(rightBicepValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(rightBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightBicepValue("" + inchValue);
                                measurement.setRightBicepScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(leftBicepValue)) {
                            if (leftBicepType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(leftBicepValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(leftBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftBicepValue("" + inchValue);
                                measurement.setLeftBicepScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(leftBicepValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(leftBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftBicepValue("" + inchValue);
                                measurement.setLeftBicepScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(chestValue)) {
                            if (chestType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(chestValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(chestValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setChestValue("" + inchValue);
                                measurement.setChestScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(chestValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(chestValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setChestValue("" + inchValue);
                                measurement.setChestScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(neckValue)) {
                            if (neckType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(neckValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(neckValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setNeckValue("" + inchValue);
                                measurement.setNeckScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(neckValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(neckValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setNeckValue("" + inchValue);
                                measurement.setNeckScroll(scroll);
                            }
                        }
                    }
                    // This is called on the background thread for each row.
                    mDataHandler.insertMeasurementData(measurement);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    private class getCalroiesAndActivityAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * The two halves join to "GetCaloriesActivityAsyncTask".
         */
        String TAG = "GetCaloriesActivity"
                + "AsyncTask";
        /**
         * Dates use the "yyyy-MM-dd" form. Each task instance makes its own formatter, because
         * SimpleDateFormat keeps mutable state between calls.
         */
        SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");
        DataReadResponse response;
        String bucketActivity;
        /**
         * The collected activity entries start empty for each new task instance.
         */
        JSONArray jsonArrayActivities = new JSONArray();
        int k = 0;
        String earlierActivityDate = "";

        /**
         * Keeps the read response so the task can work through it later.
         */
        getCalroiesAndActivityAsyncTask(DataReadResponse response) {
            this.response = response;
        }

    }
}
