/*
 * Connects the user's account to Google Fit from a one-row list, then reads three months of sleep,
 * weight, step and calorie history and uploads it to the app's server. A row click leads through
 * connectWithGoogleFit, the Fit consent screen and, on Android 10 and later, the activity
 * recognition permission, to accessGoogleFit, which sets the shared startTime/endTime window and
 * starts the reads. Each history read finishes in a listener that hands the response to an
 * AsyncTask; the tasks turn buckets into JSON arrays, record exercise entries in the local
 * database and post the arrays from onPostExecute. A successful steps upload shows a dialog whose
 * OK updates a badge and opens a summary screen with the totals the steps task left in fields.
 * Disconnect dialogs revoke Fit access or log out the getGear_status connection, and stored status
 * flags decide what each click does.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.GearDataBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its inflated view and all fetch state in fields, so one instance carries a connect attempt
 * across the consent screen, the permission dialog and the asynchronous reads.
 */
public class GoogleFitFragment extends Fragment {
    /**
     * Host activity, captured in initializeView; every helper and dialog uses it, and
     * afterSuccessFullConnected casts it to LandingScreen, so the fragment must be hosted by one.
     */
    private Context context;
    /**
     * Inflated once and reused each time the fragment's view is created again, so the list and its
     * click handler are built only once per instance.
     */
    private View view;
    private DatabaseHandler mDataHandler;
    ListView itemListView;
    private WIFIScaleAdapter wifiScaleAdapter;
    /**
     * Account for the fitness extension, set in accessGoogleFit before any history read and passed
     * to Fitness.getHistoryClient; the sleep session read uses the last signed-in account instead.
     */
    private GoogleSignInAccount account;
    /**
     * Only connectWithGoogleFit assigns it, and accessGoogleFit skips every read while it is null,
     * for example when a consent or permission result reaches an instance that never ran
     * connectWithGoogleFit.
     */
    private FitnessOptions fitnessOptions;
    /**
     * Read window in epoch millis, set by accessGoogleFit to now and three months earlier; all
     * four request builders read these fields, so they must be set before any of them runs.
     */
    private long startTime, endTime;
    /**
     * Set to "GoogleFit" on every row click; showDiscnctpopup starts a new connection only when it
     * holds that text.
     */
    private String DisconnectedThenConnectedTo;
    /**
     * Becomes true once the user disconnects in this instance, so the OK of the following
     * confirmation popup does not start connecting again.
     */
    private boolean flag_GoogleFit = false;
    /**
     * Checked in onResume against 31, 51 and 150, each paired with one tracker status getter, and
     * reset to 0 once its message has shown; it stays 0 otherwise.
     */
    private int requestCode;
    /**
     * Row labels; its length must match the flag array from getConnectedArray, because
     * WIFIScaleAdapter indexes both by the same position.
     */
    String[] wifiOption = new String[]{"Googel Fit"
    };
    /**
     * Tags the ACTIVITY_RECOGNITION runtime request so onRequestPermissionsResult can tell its
     * answer apart.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 612;
    /**
     * Tags the Fit consent screen launched by GoogleSignIn.requestPermissions; onActivityResult
     * continues only for this code.
     */
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 512;


    /* User's latest Google Fit steps & calories */
    private int lastestFitStepsF = 0;

    /* User's weekly Google Fit steps & calories */
    private int weekTotalFitSteps = 0;

    /* User's monthly Google Fit steps & calories */
    private int monthTotalFitSteps = 0;

    /**
     * Calorie counterparts of the step totals, summed by GetStepsCaloriesAsyncTask on its worker
     * thread and read later on the main thread by afterSuccessFullConnected.
     */
    private double latestFitCaloriesF = 0;
    private double weekTotalFitCal = 0;
    private double monthTotalFitCal = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> GoogleFitFragment IS OPENED");
        // The layout is inflated and wired only on the first call; later calls reuse the same
        // view, so initializeView and its context capture run once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            //remove from old parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    /**
     * Binds the title and the list and installs the row click handler; it also captures context
     * and the database handler, so it must run before any other method that uses them.
     */
    private void initializeView(View view) {
        TextView textViewTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
        context = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(context);
        textViewTitle.setText(getString(R.string.connect_App));
        imageViewIcon.setVisibility(View.GONE);
        // The Connected tag reflects the stored Fit status at this moment; every later status
        // change builds a new adapter to refresh the row.
        wifiScaleAdapter = new WIFIScaleAdapter(context, wifiOption, getConnectedArray());
        itemListView.setAdapter(wifiScaleAdapter);
        // With one row, any click acts on the Fit connection: when connected it offers to
        // disconnect; otherwise a network is required and, while getGear_status is true, that
        // connection must be ended first, so connecting takes another click afterwards.
        itemListView.setOnItemClickListener((parent, view1, position, id) -> {

            DisconnectedThenConnectedTo = "GoogleFit";

            if (PreferenceUtils.getGoogleFit_status(context)) {
                showpopupGoogleFitDisconnect(context, "Do you want to disconnect your device from Google Fit?");
            } else {
                if (AppUtility.isConnectivityAvailable(context)) {
                    if (!PreferenceUtils.getGear_status(context)) {
                        connectWithGoogleFit();
                    } else {
                        DisconnectedThenConnectedTo = "GoogleFit";
                        showpopupGearDisconnect(context, getString(R.string.do_you_want_to_disconect_from_S_health));
                    }

                } else {
                    AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
                }
            }


        });
    }

    /**
     * Three routes lead on: no Fit grant for these data types opens the consent screen, answered
     * in onActivityResult; a grant on Android 10 or later without ACTIVITY_RECOGNITION asks for
     * that permission, answered in onRequestPermissionsResult; otherwise accessGoogleFit runs at
     * once.
     */
    private void connectWithGoogleFit() {
        // Nutrition is asked for both read and write; showpopupGoogleFitDisconnect builds the same
        // set of types for the client whose access it revokes.
        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
                .build();

        // The grant is checked against the last signed-in account, the same account handed to
        // requestPermissions when consent is still needed.
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions))
        {
            GoogleSignIn.requestPermissions(this, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, GoogleSignIn.getLastSignedInAccount(context), fitnessOptions);
        } else {

            // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (API 29); earlier
            // versions go straight to the reads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {//You can use the API that requires the permission.
                    accessGoogleFit();
                } else {
                    String permission[] = new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
                    ActivityCompat.requestPermissions(getActivity(), permission, MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
                }
            } else {
                accessGoogleFit();
            }
        }
    }

    /**
     * Continues only for RESULT_OK from the consent screen; a cancelled or refused consent leaves
     * the status and list unchanged. It repeats the permission step of connectWithGoogleFit,
     * because the Fit consent does not grant ACTIVITY_RECOGNITION.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {//You can use the API that requires the permission.
                        accessGoogleFit();
                    } else {
                        String permission[] = new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
                        ActivityCompat.requestPermissions(getActivity(), permission, MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
                    }
                } else {
                    accessGoogleFit();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
            // Counts granted entries and reads Fit data only when every entry is granted; with the
            // single permission requested, one denial shows the settings hint instead. An empty
            // grantResults array gives 0 == 0 and also takes the read path.
            int resultCheck = 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED)
                {
                    resultCheck++;
                }
            }
            if (resultCheck == grantResults.length) {

                accessGoogleFit();
            } else {   //instructed to go setting for permission change.
                AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.sorry_syrerio_doesnot_have_access_to_your_fitness_data));
            }
        }
    }

    /**
     * Marks Fit as connected and refreshes the row before any data arrives, then starts up to
     * three independent reads; each completes on its own and uploads its own results, so their
     * order of completion is not fixed.
     */
    private void accessGoogleFit() {
        PreferenceUtils.setGoogleFit_status(context, true);
        wifiScaleAdapter = new WIFIScaleAdapter(context, wifiOption, getConnectedArray());
        itemListView.setAdapter(wifiScaleAdapter);
        if (fitnessOptions != null) {
            account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);
            // The window ends now and starts three calendar months back in the default time zone,
            // e.g. a call at 10:00 starts at 10:00 on the same day of the month three months
            // earlier.
            Calendar cal = Calendar.getInstance();
            Date now = new Date();
            cal.setTime(now);
            cal.setTimeZone(TimeZone.getDefault());
            endTime = cal.getTimeInMillis();
            cal.add(Calendar.MONTH, -3);
            startTime = cal.getTimeInMillis();

            PreferenceUtils.setFit_fetch_much_data(context, true);

            // Sleep is read every time; weight only while getwithings_status and getAria_status
            // are both false, so another weight source is not duplicated.
            readSleepData();               //for sleep calculation
            if ((!PreferenceUtils.getwithings_status(context) && !PreferenceUtils.getAria_status(context))) {
                requestFireToGetWeight();
            }

            // Steps with calories are read only while getfitbit_status and getGarmin_status are
            // both false; otherwise only calories per activity are read, and no steps upload or
            // success dialog follows.
            if (!PreferenceUtils.getfitbit_status(context) && !PreferenceUtils.getGarmin_status(context)) {
                requestFireToGetSteps();
            } else {
                requestFireToGetActivity();
            }
        }
    }

    /**
     * Reads the derived estimated_steps stream of the com.google.android.gms package with expended
     * calories, bucketed by activity segment: each bucket covers one segment of at least 1 ms and
     * carries its activity name, which GetStepsCaloriesAsyncTask uses to filter calories.
     */
    private void requestFireToGetSteps() {

        DataSource ESTIMATED_STEP_DELTAS = new DataSource.Builder()
                .setAppPackageName("com.google.android.gms")
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .build();

        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(ESTIMATED_STEP_DELTAS)
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        calHistoryClientForReadDifferentData(readRequest, "steps");
    }

    /**
     * Daily buckets of weight samples across the window; GetWeightAsyncTask keeps one value per
     * date.
     */
    private void requestFireToGetWeight() {
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(DataType.TYPE_WEIGHT)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        calHistoryClientForReadDifferentData(readRequest, "weight");
    }

    /**
     * Calories alone, one bucket per activity segment, for getCalroiesAndActivityAsyncTask to turn
     * into exercise entries.
     */
    private void requestFireToGetActivity() {

        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
        calHistoryClientForReadDifferentData(readRequest, "calories");

    }

    /**
     * Runs the history read with the stored account and routes a non-empty response to the task
     * named by option; an empty bucket list or an unmatched option does nothing, and a failure is
     * only logged.
     */
    private void calHistoryClientForReadDifferentData(DataReadRequest readRequest, String option) {
        Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener(dataReadResponse -> {
                    if (dataReadResponse.getBuckets().size() > 0) {
                        switch (option) {
                            case "steps":
                                new GetStepsCaloriesAsyncTask(dataReadResponse).execute();
                                break;
                            case "weight":
                                new GetWeightAsyncTask(dataReadResponse).execute();
                                break;
                            case "calories":
                                new getCalroiesAndActivityAsyncTask(dataReadResponse).execute();
                                break;
                        }
                    }
                })
                .addOnFailureListener(
                        e -> Log.d("AccessTokenManager", "OnFailure()", e));
    }

    /**
     * Reads sessions from all apps in the window, keeps those whose activity is sleep, and folds
     * their stage points into one JSON object per calendar date of the points' end times, then
     * uploads the array even when it is empty.
     */
    private void readSleepData() {
        JSONArray jsonArricDate = new JSONArray();
        SessionReadRequest sessionReadRequest = new SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .read(DataType.TYPE_ACTIVITY_SEGMENT)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
        Fitness.getSessionsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .readSession(sessionReadRequest)
                .addOnSuccessListener(response -> {
                    // Running state for the current date group: startMillis, endMillis, startDate,
                    // endDate and sleepType are set only when a group starts, so each stored
                    // object carries its first point's times and stage, while totalHrs covers
                    // every point of the group.
                    float totalHrs = 0;
                    long startMillis = 0;
                    long endMillis = 0;
                    boolean chkHit = false;
                    String date = "";
                    String startDate = "", endDate = "", sleepType = "";
                    int currentcount = 0;

                    for (Session session : response.getSessions()
                            .stream()
                            .filter(s -> s.getActivity().equals(FitnessActivities.SLEEP))
                            .collect(Collectors.toList())) {
                        // If the sleep session has finer granularity sub-components, extract them:
                        List<DataSet> dataSets = response.getDataSet(session);

                        for (DataSet dataSet : dataSets) {

                            for (DataPoint dp : dataSet.getDataPoints()) {
                                try {
                                    Value sleepStage = dp.getValue(Field.FIELD_ACTIVITY);
                                    long longStartTime = dp.getStartTime(TimeUnit.MILLISECONDS);
                                    long longEndTime = dp.getEndTime(TimeUnit.MILLISECONDS);
                                    // any other stage keeps the name "Sleep"
                                    String sleepStageName = "Sleep";
                                    switch ("" + sleepStage) {
                                        case "109":    //light sleep
                                            sleepStageName = "Light sleep";
                                            break;
                                        case "110":      //deep sleep
                                            sleepStageName = "Deep sleep";
                                            break;
                                        case "111":     //rem
                                            sleepStageName = "REM";
                                            break;
                                        case "112":    //Awake (during sleep cycle)
                                            sleepStageName = "Awake (during sleep cycle)";
                                            break;
                                    }
                                    // The group key is the end time's date, while the point's own
                                    // length comes from getHrsDiff as hours.minutes text.
                                    String dateServer = getDateServer(longEndTime);
                                    String startDate1 = getDate(longStartTime);
                                    String endDate1 = getDate(longEndTime);
                                    String totalHrs1 = getHrsDiff(startDate1, endDate1);

                                    // The first point opens the first group and then also takes
                                    // the same-date branch below, so its hours are added to the
                                    // zero total.
                                    if (TextUtils.isEmpty(date)) {
                                        startMillis = longStartTime;
                                        sleepType = sleepStageName;
                                        endMillis = longEndTime;
                                        date = dateServer;
                                        startDate = startDate1;
                                        endDate = endDate1;
                                    }

                                    if (date.equalsIgnoreCase(dateServer)) {
                                        // same sleep date: add up the hours
                                        if (TextUtils.isEmpty(totalHrs1) || checkValueOtherThanFloat(totalHrs1)) {
                                            totalHrs1 = "0";
                                        }
                                        // totalHrs adds up hours.minutes strings such as "7.30"
                                        // from getHrsDiff, carrying minutes into hours. A text
                                        // that fails the numeric check counts as 0.
                                        totalHrs = addHrsMin(totalHrs, totalHrs1);
                                        chkHit = true;
                                    } else {
                                        // new sleep date: store the previous one and start over
                                        try {
                                            // Points are grouped in the order they arrive, so a
                                            // date that comes back after a different date starts a
                                            // second object for that date.
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("sleep_date", getDateServer(endMillis));
                                            jsonObject.put("start_date", startDate);
                                            jsonObject.put("end_date", endDate);
                                            jsonObject.put("start_millis", startMillis);
                                            jsonObject.put("end_millis", endMillis);
                                            jsonObject.put("sleep_type", sleepType);
                                            jsonObject.put("hrs_sleep", String.valueOf(totalHrs));
                                            // Putting at index currentcount appends, since
                                            // currentcount is raised after each put and so tracks
                                            // the array length.
                                            jsonArricDate.put(currentcount, jsonObject);
                                            currentcount++;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (TextUtils.isEmpty(totalHrs1) || checkValueOtherThanFloat(totalHrs1)) {
                                            totalHrs1 = "0";
                                        }
                                        // The new group starts from this point's hours alone; the
                                        // previous total was already stored above.
                                        totalHrs = Float.parseFloat(totalHrs1);
                                        startMillis = longStartTime;
                                        date = dateServer;
                                        chkHit = true;
                                        endDate = endDate1;
                                        sleepType = sleepStageName;
                                        endMillis = longEndTime;
                                        startDate = startDate1;
                                    }
                                } catch (Exception e) {
                                    // Any failure on one point is printed and that point is
                                    // skipped, leaving the running group as it was.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // chkHit is true once any point has set a running date, and then the last
                    // running date is written here.
                    if (chkHit) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sleep_date", getDateServer(endMillis));
                            jsonObject.put("start_date", startDate);
                            jsonObject.put("end_date", endDate);
                            jsonObject.put("start_millis", startMillis);
                            jsonObject.put("end_millis", endMillis);
                            jsonObject.put("sleep_type", sleepType);
                            jsonObject.put("hrs_sleep", String.valueOf(totalHrs));
                            jsonArricDate.put(currentcount, jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    sendSleepDataToServer(jsonArricDate);
                });
    }



    /**
     * Local date-time text in the default time zone with second precision; milliseconds are
     * dropped, so getHrsDiff and getMinDiff work in whole seconds.
     */
    private String getDate(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Local calendar date, used both as a grouping key and as the sleep_date sent to the server.
     */
    private String getDateServer(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return dateFormat.format(calendar.getTime());
    }


    /**
     * Returns the span as hours.minutes text with minutes padded to two digits and whole days
     * dropped: 22:15:00 to 05:45:00 the next day is 7h30m and gives "7.30", 6h05m gives "6.05",
     * exactly 6h gives "6", 25h gives "1". Unparsable input returns "0".
     */
    private String getHrsDiff(String startdate, String enddate) {
        String lastVal = "0";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = null;

            date1 = format.parse(startdate);
            Date date2 = null;

            date2 = format.parse(enddate);
            long difference = date2.getTime() - date1.getTime();
            int days = (int) (difference / (1000 * 60 * 60 * 24));

            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));

            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

            if (hours >= 0) {
                lastVal = "" + hours;
                if (min <= 0) {
                    lastVal = hours + "";
                } else {
                    lastVal = hours + "." + (min < 10 ? "0" + min : String.valueOf(min));
                }
            } else {
                // Reached only when the end precedes the start, which makes hours negative.
                lastVal = "0." + min;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastVal;
    }

    /**
     * Adds an hours.minutes text such as "0.45" to an hours.minutes total, carrying whole hours.
     */
    private float addHrsMin(float total, String hrsMin) {
        float value = Float.parseFloat(hrsMin);
        // Each side is split into whole hours times 60 plus its two-digit minute part, which
        // Math.round reads back despite float error (7.3f gives 30.00002). E.g. 7.30 plus "0.45":
        // 450 + 45 = 495 minutes, returned as 8 + 15/100 = 8.15.
        int totalMin = (int) total * 60 + Math.round((total - (int) total) * 100)
                + (int) value * 60 + Math.round((value - (int) value) * 100);
        return totalMin / 60 + (totalMin % 60) / 100f;
    }

    /**
     * Whole minutes from start to end, days included: 1h20m gives 80 and 90 seconds gives 1, as
     * leftover seconds are truncated. Unparsable input returns 0, which callers treat as no
     * duration and skip.
     */
    private int getMinDiff(String startdate, String enddate) {
        int minuts = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = null;

            date1 = format.parse(startdate);
            Date date2 = null;

            date2 = format.parse(enddate);
            long difference = date2.getTime() - date1.getTime();

            int days = (int) (difference / (1000 * 60 * 60 * 24));

            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));

            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

            if (days > 0) {
                minuts = (days * 24 * 60) + (hours * 60) + min;
            } else if (hours > 0) {
                minuts = (hours * 60) + min;
            } else {
                minuts = min;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return minuts;
    }

    /**
     * Turns calorie points of moving activities into exercise log entries, saving each in the
     * local database on the worker thread and posting the collected array from onPostExecute on
     * the main thread. It runs only when getfitbit_status or getGarmin_status was true.
     */
    private class getCalroiesAndActivityAsyncTask extends AsyncTask<Void, Void, Void> {
        String TAG = "GetCaloriesActivityAsyncTask";
        SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");
        DataReadResponse dataReadResponse;
        JSONArray jsonArrayActivities = new JSONArray();
        String bucketActivity;
        /**
         * Next index in jsonArrayActivities; raised only after a put, so it equals the array
         * length.
         */
        int k = 0;
        /**
         * Date of the last entry sent with add_delete 1: the first entry of each new date gets 1
         * and later entries on that date get 0.
         */
        String earlierActivityDate = "";

        getCalroiesAndActivityAsyncTask(DataReadResponse dataReadResponse) {
            this.dataReadResponse = dataReadResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
            // as buckets containing DataSets, instead of just DataSets.
            List<Bucket> buckets = dataReadResponse.getBuckets();

            if (buckets.size() > 0) {
                for (int i = 0; i < buckets.size(); i++) {
                    Bucket bucket = buckets.get(i);
                    bucketActivity = bucket.getActivity();
                    // Buckets whose activity name contains still, unknown or sleep are skipped, so
                    // resting and sleeping calories never become exercise entries.
                    if (!bucketActivity.contains(FitnessActivities.STILL) && !bucketActivity.contains(FitnessActivities.UNKNOWN) && !bucketActivity.contains(FitnessActivities.SLEEP)) {
                        List<DataSet> dataSets = bucket.getDataSets();
                        for (DataSet dataSet : dataSets) {
                            List<DataPoint> dp1 = dataSet.getDataPoints();

                            for (DataPoint dataPoint : dp1) {
                                List<Field> fields1 = dataPoint.getDataType().getFields();

                                // A calorie point carries a single calories field, so each point
                                // yields one entry.
                                for (Field field : fields1) {

                                    try {
                                        Value calValue = dataPoint.getValue(field);
                                        long startTime1 = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
                                        long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
                                        String activityDate1 = FormattedDATE.format(startTime1);
                                        JSONObject jsonObject = new JSONObject();
                                        String startDate = getDate(startTime1);
                                        String endDate = getDate(endTime);
                                        String min = "" + getMinDiff(startDate, endDate);
                                        // The current epoch millis as text, sent both to the
                                        // database row and with the upload.
                                        String codes = System.currentTimeMillis() + "";
                                        String CaloriesBurned = "" + calValue;
                                        // Slot order: code, calories, minutes, start time,
                                        // activity, date, source, add_delete flag; the id returned
                                        // by saveLocalExerciseLogFromGoogleFit travels with the
                                        // uploaded entry.
                                        String[] values1 = new String[8];
                                        values1[0] = codes;
                                        values1[1] = CaloriesBurned;
                                        values1[2] = min;
                                        values1[3] = startDate;
                                        values1[4] = bucketActivity;
                                        values1[5] = activityDate1;
                                        values1[6] = "google_fit";

                                        // Points shorter than one minute give "0" and are neither
                                        // saved nor sent.
                                        if (!TextUtils.isEmpty(min) && !min.equalsIgnoreCase("0")) {

                                            if (!earlierActivityDate.equalsIgnoreCase(activityDate1)) {
                                                jsonObject.put("add_delete", 1);
                                                earlierActivityDate = activityDate1;
                                                values1[7] = "1";
                                            } else {
                                                jsonObject.put("add_delete", 0);
                                                values1[7] = "0";
                                            }
                                            String id = mDataHandler.saveLocalExerciseLogFromGoogleFit(values1);

                                            jsonObject.put("id", id);
                                            jsonObject.put("codes", codes);
                                            jsonObject.put("CaloriesBurned", CaloriesBurned);
                                            jsonObject.put("Minutes", min);
                                            jsonObject.put("log_Time", startDate);
                                            jsonObject.put("Description", bucketActivity);
                                            jsonObject.put("activity_date", activityDate1);
                                            jsonObject.put("device", "google_fit");
                                            jsonArrayActivities.put(k, jsonObject);
                                            k++;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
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
         * Runs on the main thread and uploads only when at least one entry was built.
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
     * Builds one {weight_date, weight} object per local date of the samples' end times, in pounds
     * with one decimal, keeping the last sample seen for each date, and uploads the list.
     */
    private class GetWeightAsyncTask extends AsyncTask<Void, Void, Void> {
        String TAG = "GetWeightAsyncTask";
        DataReadResponse dataReadResponse;
        JSONArray jsonArrayWeights = new JSONArray();

        GetWeightAsyncTask(DataReadResponse dataReadResponse) {
            this.dataReadResponse = dataReadResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
            // as buckets containing DataSets, instead of just DataSets.
            List<Bucket> buckets = dataReadResponse.getBuckets();

            if (buckets.size() > 0) {
                int j = 0;
                SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");

                for (int i = 0; i < buckets.size(); i++) {
                    Bucket bucket = buckets.get(i);
                    List<DataSet> dataSets = bucket.getDataSets();
                    for (DataSet dataSet : dataSets) {
                        List<DataPoint> dp1 = dataSet.getDataPoints();

                        for (DataPoint dataPoint : dp1) {
                            List<Field> fields1 = dataPoint.getDataType().getFields();
                            for (Field field : fields1) {
                                try {

                                    Value weightVal = dataPoint.getValue(field);
                                    long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
                                    String activityDate1 = FormattedDATE.format(endTime);
                                    String userWeight = weightVal + "";

                                    // A value that fails the numeric check is stored as its raw
                                    // text, without conversion.
                                    if (!TextUtils.isEmpty(userWeight) && !checkValueOtherThanFloat(userWeight)) {
                                        // Kilograms to pounds with one decimal: 70 gives
                                        // 154.3237..., formatted as "154.3".
                                        double weight_lbs = Float.parseFloat(userWeight) * 2.204624454;
                                        DecimalFormat mDecimalFormat = new DecimalFormat("##.#");
                                        userWeight = mDecimalFormat.format(weight_lbs);

                                        // DecimalFormat follows the default locale and may write a
                                        // decimal comma, which is turned into a dot, e.g. "154,3"
                                        // becomes "154.3".
                                        if (userWeight.contains(",")) {
                                            userWeight = userWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
                                        }
                                    }
                                    // j counts stored entries: the first sample always adds one,
                                    // each later one is compared with the last entry's date.
                                    if (j <= 0) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("weight_date", activityDate1);
                                            jsonObject.put("weight", userWeight);
                                            jsonArrayWeights.put(j, jsonObject);
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                            // A failed put skips the increment, so the next sample
                                            // reuses index j.
                                            continue;
                                        }
                                    } else {
                                        JSONObject json = jsonArrayWeights.getJSONObject(j - 1);
                                        String dt = json.getString("weight_date");


                                        if (dt.equalsIgnoreCase(activityDate1)) {
                                            // same day: overwrite the last entry
                                            json.put("weight_date", activityDate1);
                                            json.put("weight", userWeight);
                                            jsonArrayWeights.put(j - 1, json);
                                            // continue skips j++, keeping the overwritten entry as
                                            // the last one.
                                            continue;
                                        } else {
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("weight_date", activityDate1);
                                                jsonObject.put("weight", userWeight);
                                                jsonArrayWeights.put(j, jsonObject);
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                                continue;
                                            }
                                        }
                                    }

                                    j++;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArrayWeights.length() > 0) {
                sendWeightDataToServer(jsonArrayWeights);
            }

        }
    }


    /**
     * Folds step points into one {steps_date, steps, cal} object per day and turns calorie points
     * of moving activities into exercise entries, while refilling the fragment's today, week and
     * month totals. The totals are written on the worker thread and read only after the steps
     * upload succeeds.
     */
    private class GetStepsCaloriesAsyncTask extends AsyncTask<Void, Void, Void> {
        DataReadResponse dataReadResponse;
        JSONArray jsonArraySteps = new JSONArray();
        JSONArray jsonArrayActivities = new JSONArray();

        GetStepsCaloriesAsyncTask(DataReadResponse dataReadResponse) {
            this.dataReadResponse = dataReadResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
            // as buckets containing DataSets, instead of just DataSets.
            List<Bucket> buckets = dataReadResponse.getBuckets();
            if (buckets.size() > 0) {
                // The totals are reset only when there are buckets; with none, the previous values
                // remain.
                lastestFitStepsF = 0;
                weekTotalFitSteps = 0;
                monthTotalFitSteps = 0;
                latestFitCaloriesF = 0;
                weekTotalFitCal = 0;
                monthTotalFitCal = 0;
                SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");
                int j = 0;
                String activityDate1 = "";
                String previousDate = "";
                int steps = 0;
                boolean isNew = false;
                // The day's calories are estimated from its steps and the stored body weight and
                // recomputed after each point, not summed from the calorie stream.
                double cal = 0;
                int m = 0;
                for (int i = 0; i < buckets.size(); i++) {

                    Bucket bucket = buckets.get(i);
                    String activity = bucket.getActivity();

                    List<DataSet> dataSets = bucket.getDataSets();

                    for (DataSet dataSet : dataSets) {

                        String dataType = dataSet.getDataType().getName();

                        // Only step deltas and expended calories are handled; any other data type
                        // in a bucket is ignored.
                        if (dataType.equalsIgnoreCase("com.google.step_count.delta")) {
                            List<DataPoint> dp1 = dataSet.getDataPoints();

                            for (DataPoint dataPoint : dp1) {

                                List<Field> fields1 = dataPoint.getDataType().getFields();

                                for (Field field : fields1) {
                                    try {
                                        Value stepValue = dataPoint.getValue(field);
                                        // isNew is reset for every point and set once the point
                                        // has been added to a running day, so after the loop it
                                        // tells whether the last running day still needs writing
                                        // out.
                                        isNew = false;

                                        // The first point's day comes from its end time; every
                                        // later point is compared by the day of its start time.
                                        if (TextUtils.isEmpty(activityDate1)) {
                                            long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
                                            activityDate1 = FormattedDATE.format(endTime);
                                        }

                                        long startTime1 = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
                                        String activityDate2 = FormattedDATE.format(startTime1);
                                        if (activityDate1.equalsIgnoreCase(activityDate2)) {
                                            // A non-numeric step text counts as 0; a decimal text
                                            // such as "12.5" passes the check but makes parseInt
                                            // throw, and the catch below skips that point.
                                            String userStep = stepValue + "";
                                            if (TextUtils.isEmpty(userStep) || checkValueOtherThanFloat(userStep)) {
                                                userStep = "0";
                                            }
                                            steps += Integer.parseInt(userStep);
                                            userStep = PreferenceUtils.getUserCurrentWeight(context);
                                            if (TextUtils.isEmpty(userStep) || checkValueOtherThanFloat(userStep)) {
                                                userStep = "0";
                                            }
                                            if (userStep.contains(",")) {
                                                userStep = userStep.replaceAll(",", ".").replaceAll("\\s+", ".");
                                            }
                                            // Calories per step are stored weight times 0.57
                                            // divided by 2000: a weight of 150 gives 0.04275 per
                                            // step, so 4000 steps give 171. A missing or
                                            // non-numeric weight gives 0 calories.
                                            double userWeight = Float.parseFloat(userStep);
                                            double caloriePerPound = 0.57;
                                            double caloriePerSteps = (userWeight * caloriePerPound) / 2000.0;
                                            cal = caloriePerSteps * steps;
                                            isNew = true;
                                        } else {
                                            // A new day: the finished day is stored, added to each
                                            // total whose period it falls in, and replaced by this
                                            // point's steps and calories.
                                            JSONObject jsonObject1 = new JSONObject();
                                            try {
                                                jsonObject1.put("steps_date", activityDate1);
                                                jsonObject1.put("steps", steps);
                                                jsonObject1.put("cal", cal);
                                                jsonArraySteps.put(j, jsonObject1);
                                                j++;
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Parsing the date text yields local midnight of that
                                            // day, which the today, week and month checks compare.
                                            Date date = FormattedDATE.parse(activityDate1);

                                            if (isSameDay(date)) {
                                                lastestFitStepsF = lastestFitStepsF + steps;
                                                latestFitCaloriesF = latestFitCaloriesF + cal;
                                            }

                                            if (isInThisWeek(date)) {
                                                weekTotalFitSteps = weekTotalFitSteps + steps;
                                                weekTotalFitCal = weekTotalFitCal + cal;
                                            }

                                            if (isInCurrentMonth(date)) {
                                                monthTotalFitSteps = monthTotalFitSteps + steps;
                                                monthTotalFitCal = monthTotalFitCal + cal;
                                            }
                                            isNew = true;
                                            activityDate1 = activityDate2;
                                            String userStep1 = stepValue + "";
                                            if (TextUtils.isEmpty(userStep1) || checkValueOtherThanFloat(userStep1)) {
                                                userStep1 = "0";
                                            }
                                            steps = Integer.parseInt(userStep1);
                                            userStep1 = PreferenceUtils.getUserCurrentWeight(context);
                                            if (TextUtils.isEmpty(userStep1) || checkValueOtherThanFloat(userStep1)) {
                                                userStep1 = "0";
                                            }
                                            if (userStep1.contains(",")) {
                                                userStep1 = userStep1.replaceAll(",", ".").replaceAll("\\s+", ".");
                                            }
                                            double userWeight = Float.parseFloat(userStep1);
                                            double caloriePerPound = 0.57;
                                            double caloriePerSteps = (caloriePerPound * userWeight) / 2000.0;
                                            cal = caloriePerSteps * steps;
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (dataType.equalsIgnoreCase("com.google.calories.expended")) {

                            // Same filter and entry layout as getCalroiesAndActivityAsyncTask,
                            // with previousDate in place of earlierActivityDate and m as the
                            // index.
                            if (!activity.contains(FitnessActivities.STILL) && !activity.contains(FitnessActivities.UNKNOWN) && !activity.contains(FitnessActivities.SLEEP)) {
                                List<DataPoint> dp1 = dataSet.getDataPoints();

                                for (DataPoint dataPoint : dp1) {
                                    List<Field> fields1 = dataPoint.getDataType().getFields();

                                    for (Field field : fields1) {

                                        try {
                                            Value calValue = dataPoint.getValue(field);
                                            long startTime1 = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
                                            long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
                                            String activityDate2 = FormattedDATE.format(startTime1);
                                            JSONObject jsonObject = new JSONObject();
                                            String startDate = getDate(startTime1);
                                            String endDate = getDate(endTime);
                                            String min = "" + getMinDiff(startDate, endDate);
                                            String codes = System.currentTimeMillis() + "";
                                            String CaloriesBurned = "" + calValue;
                                            String[] values1 = new String[8];
                                            values1[0] = codes;
                                            values1[1] = CaloriesBurned;
                                            values1[2] = min;
                                            values1[3] = startDate;
                                            values1[4] = activity;
                                            values1[5] = activityDate2;
                                            values1[6] = "google_fit";

                                            if (!TextUtils.isEmpty(min) && !min.equalsIgnoreCase("0")) {

                                                if (!previousDate.equalsIgnoreCase(activityDate2)) {
                                                    jsonObject.put("add_delete", 1);
                                                    previousDate = activityDate2;
                                                    values1[7] = "1";
                                                } else {
                                                    jsonObject.put("add_delete", 0);
                                                    values1[7] = "0";
                                                }
                                                String id = mDataHandler.saveLocalExerciseLogFromGoogleFit(values1);

                                                jsonObject.put("id", id);
                                                jsonObject.put("codes", codes);
                                                jsonObject.put("CaloriesBurned", CaloriesBurned);
                                                jsonObject.put("Minutes", min);
                                                jsonObject.put("log_Time", startDate);
                                                jsonObject.put("Description", activity);
                                                jsonObject.put("activity_date", activityDate2);
                                                jsonObject.put("device", "google_fit");
                                                jsonArrayActivities.put(m, jsonObject);
                                                m++;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Writes the last running day, which the loop stores only when a later day begins,
                // and adds it to the totals the same way as the new-day branch.
                if (isNew) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("steps_date", activityDate1);
                        jsonObject1.put("steps", steps);
                        jsonObject1.put("cal", cal);
                        jsonArraySteps.put(j, jsonObject1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        Date date = FormattedDATE.parse(activityDate1);

                        if (isSameDay(date)) {
                            lastestFitStepsF = lastestFitStepsF + steps;
                            latestFitCaloriesF = latestFitCaloriesF + cal;
                        }

                        if (isInThisWeek(date)) {
                            weekTotalFitSteps = weekTotalFitSteps + steps;
                            weekTotalFitCal = weekTotalFitCal + cal;
                        }

                        if (isInCurrentMonth(date)) {
                            monthTotalFitSteps = monthTotalFitSteps + steps;
                            monthTotalFitCal = monthTotalFitCal + cal;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return null;
            } else {
                return null;
            }
        }

        /**
         * Activities are posted first, then steps; only the steps upload's success leads on, to
         * the success dialog and the summary screen.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArrayActivities.length() > 0) {
                sendActivityWorkoutToServer(jsonArrayActivities);
            }

            if (jsonArraySteps.length() > 0) {
                sendGoogleFitStepsToServer(jsonArraySteps);
            }
        }
    }


    /**
     * One row per label, with a green Connected tag shown when the flag at the same position is
     * true; a new adapter is built on each status change, since both arrays are fixed at
     * construction.
     */
    private class WIFIScaleAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final boolean[] connected;
        private final String[] menuArr;

        WIFIScaleAdapter(Context context, String[] applianceNameArr, boolean[] conn) {
            this.menuArr = applianceNameArr;
            this.connected = conn;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return menuArr.length;
        }

        @Override
        public Object getItem(int position) {
            return menuArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Recycled row views keep their holder in the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_scale_items, parent, false);
                holder = new ViewHolder();

                holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
                holder.txtViewConnected = (TextView) convertView.findViewById(R.id.txtViewConnected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtViewMenuName.setText(menuArr[position]);

            // connected must be at least as long as menuArr, or this index throws.
            if (connected[position]) {
                holder.txtViewConnected.setText("Connected");
                holder.txtViewConnected.setTextColor(Color.GREEN);
                holder.txtViewConnected.setVisibility(View.VISIBLE);
            } else {
                holder.txtViewConnected.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView txtViewMenuName;
            private TextView txtViewConnected;
        }
    }

    /**
     * Single flag matching the single row of wifiOption, read fresh from preferences on each call.
     */
    private boolean[] getConnectedArray() {
        boolean isGoogleFit_con = PreferenceUtils.getGoogleFit_status(context);
        return new boolean[]{isGoogleFit_con};
    }


    /**
     * Builds a new adapter on every resume, so the Connected tag follows a status that another
     * screen may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        wifiScaleAdapter = new WIFIScaleAdapter(context, wifiOption, getConnectedArray());
        itemListView.setAdapter(wifiScaleAdapter);

        // Each requestCode value shows its message only when its status getter is false and is
        // then cleared to 0, so the message appears once; while the status stays true the code is
        // kept and checked again on the next resume.
        if (requestCode == 31) {
            if (!PreferenceUtils.getfitbit_status(context)) {
                showDiscnctpopup(context, getString(R.string.you_disconnect_your_device_from_fitbit_tracker));
                requestCode = 0;
            }
        }
        if (requestCode == 51) {
            if (!PreferenceUtils.getJawbone_status(context)) {
                showDiscnctpopup(context, getString(R.string.diconnected_jawbone));
                requestCode = 0;
            }
        }

        if (requestCode == 150) {
            if (!PreferenceUtils.getGarmin_status(context)) {
                showDiscnctpopup(context, getString(R.string.girmin));
                requestCode = 0;
            }
        }
    }




    /**
     * Shows a non-cancelable message whose OK starts a new Fit connection only when flag_GoogleFit
     * is false, DisconnectedThenConnectedTo is "GoogleFit" and a network is up; without a network
     * it shows the connection message, and in every case the dialog closes.
     */
    private void showDiscnctpopup(Context context, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Syrerio");
        alert.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                    if (this.context != null && !flag_GoogleFit) {
                        if (AppUtility.isConnectivityAvailable(this.context)) {
                            if (DisconnectedThenConnectedTo.equalsIgnoreCase("GoogleFit")) {
                                connectWithGoogleFit();
                            }
                        } else {
                            AppUtility.showDoalogPopUp(this.context, "The application requires working internet connection.");
                        }
                    }
                    dialog.cancel();
                });
        AlertDialog alertdialog = alert.create();
        alertdialog.show();
        // The message view is looked up after show() so the dialog layout exists; 5 dp is
        // converted to pixels for the screen density, e.g. 10 px at density 2, and added between
        // lines.
        TextView textView = (TextView) alertdialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);
        }
    }

    /**
     * YES with a network informs the server, revokes Fit access and signs out through a sign-in
     * client carrying the same data types as connectWithGoogleFit, clears the stored status, sets
     * flag_GoogleFit and shows a confirmation whose OK will not reconnect. NO writes the connected
     * status back.
     */
    private void showpopupGoogleFitDisconnect(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Syrerio");
        alert.setMessage(message);
        alert.setPositiveButton(getString(R.string.YES), (dialog, which) -> {
            if (AppUtility.isConnectivityAvailable(context)) {
                sendGoogleFitLogoutRequestToServer();
                if (context != null) {
                    FitnessOptions fitnessOptions = FitnessOptions.builder()
                            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
                            .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
                            .build();
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder().addExtension(fitnessOptions).build();
                    GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);

                    // revokeAccess and signOut each return a Task that is not awaited; the stored
                    // status is cleared right away whatever their outcome.
                    googleSignInClient.revokeAccess();
                    googleSignInClient.signOut();
                    PreferenceUtils.setGoogleFit_status(context, false);
                    flag_GoogleFit = true;
                    wifiScaleAdapter = new WIFIScaleAdapter(context, wifiOption, getConnectedArray());
                    itemListView.setAdapter(wifiScaleAdapter);
                    // isAdded guards getString, which needs the fragment attached to an activity.
                    if (context != null && isAdded()) {
                        showDiscnctpopup(context, getString(R.string.you_disconnect_from_googlefit));
                    }

                }
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        });
        alert.setNegativeButton(getString(R.string.NO), (dialog, which) -> {
            PreferenceUtils.setGoogleFit_status(context, true);
            dialog.cancel();
        });
        AlertDialog alertdialog = alert.create();
        alertdialog.show();
        TextView textView = (TextView) alertdialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);
        }

    }


    /**
     * Sets the step challenge popup flag when any tracker status is on, then, if still attached
     * with Fit connected, packs the totals left by GetStepsCaloriesAsyncTask into a GearDataBean
     * and opens FitBitUserBoard through the host LandingScreen.
     */
    private void afterSuccessFullConnected() {
        if (PreferenceUtils.getGoogleFit_status(context)
                || PreferenceUtils.getfitbit_status(context)
                || PreferenceUtils.getGarmin_status(context)
                || PreferenceUtils.getGear_status(context)) {
            PreferenceUtils.setstep_chlng_popup(context, "yes");
        }
        if (isAdded() && context!=null) {
            if (PreferenceUtils.getGoogleFit_status(context)) {
                GearDataBean objGearDataBean = new GearDataBean();
                objGearDataBean.setLastSyncDate(AppUtility.getCurrentDateTimeUS()); //current date
                objGearDataBean.setTodaySteps(String.valueOf(lastestFitStepsF));
                objGearDataBean.setTodayCalories(String.valueOf(latestFitCaloriesF));
                objGearDataBean.setWeeklySteps(String.valueOf(weekTotalFitSteps));
                objGearDataBean.setWeeklyCalories(String.valueOf(weekTotalFitCal));
                objGearDataBean.setMonthlySteps(String.valueOf(monthTotalFitSteps));
                objGearDataBean.setMonthlyCalories(String.valueOf(monthTotalFitCal));
                Bundle removeBundle = new Bundle();
                removeBundle.putSerializable("allGearData", objGearDataBean);
                ((LandingScreen) context).moveToFragment(new FitBitUserBoard(), removeBundle, true);
            }

        }
    }


    /**
     * Posts connect_status "0" with the user id and referral data to the Fit logout endpoint; the
     * response is not used, and the local disconnect does not wait for it.
     */
    private void sendGoogleFitLogoutRequestToServer() {
        JSONObject jobjParams = new JSONObject();
        try {
            jobjParams.put("clinic_id", "48");
            jobjParams.put("user_id", PreferenceUtils.getUserID(context));
            jobjParams.put("connect_status", "0");
            jobjParams.put("android_referral", PreferenceUtils.getUserPreferenceData(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject objRequest = new RequestObject();
        objRequest.set_context(context);
        objRequest.set_progressVisibility(true);
        objRequest.set_url(AppConstant.logout_googleFit);
        objRequest.setJsonParams(jobjParams);
        objRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {

            }

            @Override
            public void onWebServiceFailure(String errorReceived) {

            }
        });
        WebRequest objWebRequest = new WebRequest(objRequest);
        objWebRequest.sendRequestToServer();


    }

    /**
     * Sends the per-day step array with the user id as separate JSON params; success shows the
     * dialog that leads to the summary screen, while failure shows nothing.
     */
    private void sendGoogleFitStepsToServer(JSONArray jsonArraySteps) {
        RequestObject objRequest = new RequestObject();
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        objRequest.setJsonParams(jobject);
        objRequest.set_context(context);
        objRequest.set_progressVisibility(true);
        objRequest.set_url(AppConstant.saveGoogleFitStepsToServer);
        objRequest.setJsonArrayParams(jsonArraySteps);

        objRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                // The callback may arrive after the fragment is detached; then no dialog is shown
                // and the summary screen is not opened.
                if (isAdded() && context != null) {
                    showDoalogPopUpSuccess(getActivity(), getString(R.string.connected_with_googlefit));
                }

            }

            @Override
            public void onWebServiceFailure(String errorReceived) {

            }
        });
        WebRequest objWebRequest = new WebRequest(objRequest);
        objWebRequest.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }

    /**
     * Sleep objects are sent with the user id in the same way as steps, with no follow-up on
     * either result.
     */
    private void sendSleepDataToServer(JSONArray jsonArraicDate) {
        RequestObject objRequest = new RequestObject();
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        objRequest.setJsonParams(jobject);
        objRequest.set_context(context);
        objRequest.set_progressVisibility(true);
        objRequest.set_url(AppConstant.saveSleepDataToServer);
        objRequest.setJsonArrayParams(jsonArraicDate);

        objRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {

            }

            @Override
            public void onWebServiceFailure(String errorReceived) {

            }
        });
        WebRequest objWebRequest = new WebRequest(objRequest);
        objWebRequest.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }

    /**
     * Weight objects are posted as an array alone, without a user id param.
     */
    private void sendWeightDataToServer(JSONArray jsonArrayWeights) {
        RequestObject objRequest = new RequestObject();
        objRequest.set_context(context);
        objRequest.set_progressVisibility(true);
        objRequest.set_url(AppConstant.saveWeightDataToServer);
        objRequest.setJsonArrayParams(jsonArrayWeights);

        objRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {

            }

            @Override
            public void onWebServiceFailure(String errorReceived) {

            }
        });
        WebRequest objWebRequest = new WebRequest(objRequest);
        objWebRequest.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }

    /**
     * Exercise entries already saved locally are posted as an array alone; the result is not used.
     */
    private void sendActivityWorkoutToServer(JSONArray jsonArrayActivities) {
        RequestObject objRequest = new RequestObject();
        objRequest.set_context(context);
        objRequest.set_progressVisibility(true);
        objRequest.set_url(AppConstant.saveActivityDataToServer);
        objRequest.setJsonArrayParams(jsonArrayActivities);

        objRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
            }

            @Override
            public void onWebServiceFailure(String errorReceived) {
            }
        });
        WebRequest objWebRequest = new WebRequest(objRequest);
        objWebRequest.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }


    /**
     * True when the text is not to be read as a number: it holds one of the listed fragments or
     * NumberUtils.isParsable rejects it, e.g. "72.5" gives false while "NaN", "" and "1/2" give
     * true. The value must not be null; callers test TextUtils.isEmpty first, which short-circuits
     * on null.
     */
    private boolean checkValueOtherThanFloat(String value) {
        return value.contains("N") || value.equalsIgnoreCase("NaN") ||
                value.equalsIgnoreCase(".") ||
                value.contains("/") || value.contains("A") || value.contains("..") || value.contains("null") || value.equalsIgnoreCase("null") ||
                value.contains("slice") || value.contains("g") || !NumberUtils.isParsable(value);
    }

    /**
     * Compares year, month and day with now in the default time zone; a null date throws.
     */
    private boolean isSameDay(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The window is open at both ends, from 00:00 of the Sunday before this week's Monday to 00:00
     * of the next Monday, weeks starting Monday. Parsed day dates are midnights, so that Sunday
     * equals the start and the next Monday the end, both excluded, leaving Monday to Sunday of the
     * current week.
     */
    private boolean isInThisWeek(Date date) {

        Calendar calFirst = Calendar.getInstance();
        calFirst.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day, setting the day to Monday moves within the current week,
        // so on a Sunday it lands six days earlier.
        calFirst.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calFirst.set(Calendar.HOUR_OF_DAY, 0);
        calFirst.set(Calendar.MINUTE, 0);
        calFirst.set(Calendar.SECOND, 0);
        calFirst.set(Calendar.MILLISECOND, 0);
        calFirst.add(Calendar.DATE, -1);

        Date dt1 = calFirst.getTime();
        long eightDaysInMillis = 8 * 24 * 60 * 60 * 1000L;

        Date dt2 = new Date(dt1.getTime() + eightDaysInMillis);

        return (date.after(dt1) && date.before(dt2));

    }

    /**
     * Same year and month as now, in the default time zone.
     */
    private boolean isInCurrentMonth(Date date) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date);

        cal2.setTime(new Date());
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }


    private void showpopupDisconnectFromAll(String message, final int screenType, String enumTypeStepScaleTracker) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Syrerio");

        alert.setMessage(message);
        alert.setPositiveButton("YES", (dialog, which) -> {
            if (AppUtility.isConnectivityAvailable(context)) {

                Bundle bundle = new Bundle();
                bundle.putString("step_scale", enumTypeStepScaleTracker);
                ((LandingScreen) context).moveToFragment(new FitbitJawboneFragment(), bundle, true);

                requestCode = screenType;

            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        });
        alert.setNegativeButton("NO", (dialog, which) -> {
            dialog.dismiss();

        });

        AlertDialog alertdialog = alert.create();
        alertdialog.show();
        TextView textView = (TextView) alertdialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);
        }
    }

    /**
     * YES with a network clears getGear_status locally before the server logout; NO writes true
     * back. Connecting to Fit is not started here and takes another row click once the status is
     * false.
     */
    private void showpopupGearDisconnect(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Syrerio");
        alert.setMessage(message);
        alert.setPositiveButton(getString(R.string.YES), (dialog, which) -> {
            if (AppUtility.isConnectivityAvailable(context)) {
                PreferenceUtils.setGear_status(context, false);
                sendGearLogoutRequestToServer();

            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        });
        alert.setNegativeButton(R.string.NO, (dialog, which) -> {
            PreferenceUtils.setGear_status(context, true);
            dialog.cancel();
        });
        AlertDialog alertdialog = alert.create();
        alertdialog.show();

        TextView textView = (TextView) alertdialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);
        }
    }

    /**
     * On success the status is cleared again and the confirmation popup shown; on failure the
     * earlier local clear stays.
     */
    private void sendGearLogoutRequestToServer() {
        JSONObject jobjParams = new JSONObject();
        try {
            jobjParams.put("clinic_id", "48");
            jobjParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jobjParams.put("connect_status", "0");
            jobjParams.put("android_referral", PreferenceUtils.getUserPreferenceData(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject objRequest = new RequestObject();

        objRequest.set_context(getActivity());
        objRequest.set_progressVisibility(true);
        objRequest.set_url(AppConstant.logout_gear);
        objRequest.setJsonParams(jobjParams);
        objRequest.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {
                PreferenceUtils.setGear_status(context, false);
                showDiscnctGearpopup(context, getString(R.string.disconnected_from_samsung_health));
            }

            @Override
            public void onWebServiceFailure(String errorReceived) {

            }
        });
        WebRequest objWebRequest = new WebRequest(objRequest);
        objWebRequest.sendRequestToServer();
    }

    /**
     * Non-cancelable confirmation after the logout; OK closes it, first showing the connection
     * message when flag_GoogleFit is set and no network is up.
     */
    private void showDiscnctGearpopup(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Syrerio");
        alert.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                    if (flag_GoogleFit && this.context != null) {
                        if (AppUtility.isConnectivityAvailable(this.context)) {
                            if (DisconnectedThenConnectedTo.equalsIgnoreCase("GoogleFit")) {

                            }
                        } else {
                            AppUtility.showDoalogPopUp(this.context, "The application requires working internet connection.");
                        }
                    }
                    dialog.cancel();
                });
        AlertDialog alertdialog = alert.create();
        alertdialog.show();
        TextView textView = (TextView) alertdialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);
        }

    }


    /**
     * OK awards the badge stored at index 9 of badgeArray at most once, then continues to
     * afterSuccessFullConnected; the dialog cannot be dismissed any other way.
     */
    private void showDoalogPopUpSuccess(Activity mActivity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Syrerio");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, id) -> {

                    try {
                        JSONObject badgeJsonObject = new JSONObject(PreferenceUtils.getBadgeJsonObj(context));
                        JSONArray jsonArray = badgeJsonObject.getJSONArray("badgeArray");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(9);
                        if (!jsonObject1.getBoolean("value")) {
                            // currentOrder counts awarded badges; e.g. 3 becomes 4 and is saved
                            // both on the entry and on the root object.
                            int order = badgeJsonObject.getInt("currentOrder");
                            // Stored as the text "true", which org.json's getBoolean accepts, so a
                            // later success finds the badge set and leaves the order unchanged.
                            jsonObject1.put("value", "true");
                            order = order + 1;
                            jsonObject1.put("order", order);
                            badgeJsonObject.put("currentOrder", order);
                            PreferenceUtils.setBadgeJsonObj(context, badgeJsonObject.toString());
                        }
                    } catch (JSONException e) {
                        // Any JSON problem, such as a missing key or fewer than ten entries, is
                        // printed and the navigation still happens.
                        e.printStackTrace();
                    }

                    afterSuccessFullConnected();
                    dialog.dismiss();
                });
        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1.0f);
        }
    }
}
