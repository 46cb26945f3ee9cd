package com.syrerio.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements
        View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {

    public RelativeLayout toolBarLayout, menu_guide_screen;
    private GoogleSignInAccount account;
    private long startTime, endTime;
    private FitnessOptions fitnessOptions;
    private Context context;
    private ImageView popup_close_btn;
    private Button popup_next_btn;
    private RelativeLayout main_menu_first_ll, main_menu_second_ll;
    private DatabaseHandler mDataHandler;

    /**
     * Builds the weight milestones from the starting weight down to the target and replaces the
     * milestone table. Nothing is written unless both weights parse and the start is above the
     * target. "Don't split" stores only start and target, "equally" splits the gap into
     * mNoOfSplits steps (10 when missing), and anything else steps by mBodyQty (10 when missing or
     * not a number).
     */
    private void setMileStoneValuesInMileStoneTable(String mStepType, String mNoOfSplits, String mBodyQty) {
        if (!TextUtils.isEmpty(mStepType)) {
            ArrayList<String> mileStoneDisplayArrayList1 = new ArrayList<>();
            boolean isValuesValid;
            String mStartWeight = PreferenceUtils.getUserStartingWeight(this);
            String mTargetWeight = PreferenceUtils.getUserTargetWeight(this);
            isValuesValid = true;
            // Keeps at most two decimals, for example 82.456 becomes "82.46". The format uses the
            // default locale's separator, which is why each result below has a comma turned back
            // into a point.
            DecimalFormat df = new DecimalFormat("##.##");
            if (TextUtils.isEmpty(mTargetWeight) || checkValueOtherThanFloat(mTargetWeight)) {
                isValuesValid = false;
                mTargetWeight = "0";
            }
            if (TextUtils.isEmpty(mStartWeight) || checkValueOtherThanFloat(mStartWeight)) {
                isValuesValid = false;
                mStartWeight = "0";
            }
            if (isValuesValid) {
                if (mStartWeight.contains(",")) {
                    // Turns a decimal comma into a point so Float.parseFloat accepts it, for
                    // example "82,5" becomes 82.5.
                    mStartWeight=mStartWeight.replaceAll(",",".").replaceAll("\\s+", ".");
                }
                if (mTargetWeight.contains(",")) {
                    mTargetWeight=mTargetWeight.replaceAll(",",".").replaceAll("\\s+", ".");
                }
                float mStratingFloat = Float.parseFloat(mStartWeight);
                float mTargetFloat = Float.parseFloat(mTargetWeight);
                if (mStratingFloat > mTargetFloat) {
                    if (mStepType.contains("Don't split")) {
                        String mCurrentWeightCal = "" + df.format(mStratingFloat);
                        String mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        mCurrentWeightCal = "" + df.format(mTargetFloat);
                        mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                    } else if (mStepType.contains("equally")) {
                        boolean isEquallyNoValid;
                        int mNoEqually = 0;
                        if (!TextUtils.isEmpty(mNoOfSplits) && !mNoOfSplits.equalsIgnoreCase("null")) {
                            mNoEqually = Integer.parseInt(mNoOfSplits);
                            isEquallyNoValid = true;
                        } else {
                            isEquallyNoValid = false;
                        }
                        if (!isEquallyNoValid) {
                            mNoEqually = 10;
                        }
                        // With start 200, target 150 and 10 splits the step is 5, giving 11
                        // entries from 200 down to 150. A split count of "0" makes the step
                        // infinite, but the loop then never runs and only the start is stored; a
                        // non-numeric count throws out of this method.
                        float mDecimalDiv1 = (mStratingFloat - mTargetFloat) / mNoEqually;
                        String mCurrentWeightCal = "" + df.format(mStratingFloat);
                        String mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        for (int i = 0; i < mNoEqually; i++) {
                            float mNextFloat = mStratingFloat - mDecimalDiv1;
                            // On the last step the value is snapped to the target, so float drift
                            // over many subtractions cannot leave the final milestone a little
                            // above or below it.
                            if (i == mNoEqually - 1 && mNextFloat != mTargetFloat) {
                                mStratingFloat = mStratingFloat - (mStratingFloat - mTargetFloat);
                            } else {
                                mStratingFloat = mNextFloat;
                            }
                            mCurrentWeightCal = "" + df.format(mStratingFloat);
                            mCurrentWeightFinal=mCurrentWeightCal;
                            //checking use locale for commas in decimal
                            if (mCurrentWeightFinal.contains(",")) {
                                mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                            }
                            mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        }
                    } else {
                        String mSplitEvery;
                        int no_milestones_need;
                        if (!TextUtils.isEmpty(mBodyQty) && !checkValueOtherThanFloat(mBodyQty) && !mBodyQty.equalsIgnoreCase("Don't")) {
                            mSplitEvery=mBodyQty;
                            //checking use locale for commas in decimal
                            if (mSplitEvery.contains(",")) {
                                mSplitEvery=mSplitEvery.replaceAll(",",".").replaceAll("\\s+", ".");
                            }
                        } else {
                            mSplitEvery = "10";
                        }
                         /*convert splitevery lbs or kgs*/
                        String mMeasurementType = PreferenceUtils.getMeasurementChoosed(this);
                        if (mMeasurementType.equalsIgnoreCase("")) {
                            mMeasurementType = "1";
                        }
                        float divPoundToKs = 0;
                        if (mMeasurementType.equalsIgnoreCase("2")) {
                            // Measurement type "2" multiplies the split value by 2.20462 before
                            // stepping, so 5 becomes about 11.02; any other type uses it as given.
                            divPoundToKs = Float.parseFloat("" + ((double) Float.parseFloat(mSplitEvery) * 2.20462d));
                        } else {
                            divPoundToKs = Float.parseFloat(mSplitEvery);
                        }
                        // Rounded up so a short last step still reaches the target: start 200,
                        // target 163, every 10 gives ceil(3.7) = 4 steps and entries 200, 190,
                        // 180, 170, 163.
                        no_milestones_need = (int) Math.ceil((mStratingFloat - mTargetFloat) / divPoundToKs);
                        String mCurrentWeightCal = "" + df.format(mStratingFloat);
                        String mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        for (int j = 0; j < no_milestones_need; j++) {
                            float mNextFloat = mStratingFloat - divPoundToKs;
                            if (j == no_milestones_need - 1 && mNextFloat != mTargetFloat) {
                                mStratingFloat = mStratingFloat - (mStratingFloat - mTargetFloat);
                            } else {
                                mStratingFloat = mNextFloat;
                            }
                            mCurrentWeightCal = "" + df.format(mStratingFloat);
                            mCurrentWeightFinal=mCurrentWeightCal;
                            //checking use locale for commas in decimal
                            if (mCurrentWeightFinal.contains(",")) {
                                mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                            }
                            mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        }
                    }
                    // The table is emptied first so it holds only the milestones from this run.
                    mDataHandler.deleteWeightMilestonesTable();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataHandler.insertWeightMileStoneData(mileStoneDisplayArrayList1, false);
                        }
                    });
                }
            }
        }
    }
    /**
     * Shows the two-step menu guide over the screen and disables the toolbar and the main menu
     * views while it is up. Next swaps the first panel for the second; close stores the one-time
     * flag and enables the toolbar and the main layout again.
     */
    private void showMainTutorialPopups() {
        menu_guide_screen.setVisibility(View.VISIBLE);
        main_menu_first_ll.setVisibility(View.VISIBLE);
        main_menu_second_ll.setVisibility(View.GONE);

        enableDisableView(toolBarLayout, false);
        if (getCurrentFragment() instanceof MainMenuFragment) {
            MainMenuFragment mainSearchFragment = (MainMenuFragment) getCurrentFragment();
            mainSearchFragment.enableDisableView(mainSearchFragment.landingMainLayout, false);
            mainSearchFragment.enableDisableView(mainSearchFragment.topViewPagerLL, false);
        }
        popup_next_btn.setOnClickListener(v -> {
            main_menu_first_ll.setVisibility(View.GONE);
            main_menu_second_ll.setVisibility(View.VISIBLE);
            // Keeps the close button above the second panel so it still receives taps.
            popup_close_btn.bringToFront();
        });
        popup_close_btn.setOnClickListener(v -> {
            PreferenceUtils.setMainMenuPopupOneTime(context, true);
            main_menu_second_ll.setVisibility(View.GONE);
            menu_guide_screen.setVisibility(View.GONE);
            enableDisableView(toolBarLayout, true);
            if (getCurrentFragment() instanceof MainMenuFragment) {
                MainMenuFragment mainSearchFragment = (MainMenuFragment) getCurrentFragment();
                mainSearchFragment.enableDisableView(mainSearchFragment.landingMainLayout, true);
            }
        });
    }

    /**
     * Returns the text after youtu.be/, watch?v=, /videos/ or embed/ up to the next #, & or ?, so
     * "watch?v=abc123&t=5" gives "abc123". Without a match it falls back to getVideoId, which can
     * return null.
     */
    private String extractYoutubeVideoId(String ytUrl) {
        String vId = null;
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group();
        } else {
            return getVideoId(ytUrl);
        }
        return vId;
    }

    /**
     * Returns the first capture group of the first match, or null when nothing matches.
     */
    private String getVideoId(String videoUrl) {
        String videoId = "";
        final String regex = "(?:www\\.)?y2u(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\n]+)";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(videoUrl);
        if (matcher.find()) {
            videoId = matcher.group(1);
            return videoId;
        }
        return null;
    }

    // Connect to google fit
    private void connectWithGoogleFit() {
        try {
            fitnessOptions = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ).addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
                    .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ).build();

            if (!GoogleSignIn.hasPermissions(
                    GoogleSignIn.getLastSignedInAccount(context),
                    fitnessOptions)) {
                GoogleSignIn.requestPermissions(
                        this,
                        512,
                        GoogleSignIn.getLastSignedInAccount(context),
                        fitnessOptions);
            } else {
                // from API 29 reading steps and activity segments needs the activity recognition permission
                if (Build.VERSION.SDK_INT >= 29) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 612);
                    } else {
                        accessGoogleFit();
                    }
                } else {
                    accessGoogleFit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until connectWithGoogleFit has built fitnessOptions. Reads steps and sleep from
     * now back to the window start, and weight when allowed.
     */
    public void accessGoogleFit() {
        if (fitnessOptions != null) {
            account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);
            final Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.setTimeZone(TimeZone.getDefault());
            endTime = cal.getTimeInMillis();
            // The window starts three days before the last sync date so recent days are read
            // again, or 31 days back when there is no date or it cannot be parsed as yyyy-MM-dd. A
            // failed parse leaves the calendar at now, so the fallback is also measured from now.
            String mFitSyncDate = PreferenceUtils.getFitLastSyncDateStr(context);
            if (!TextUtils.isEmpty(mFitSyncDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    cal.setTime(sdf.parse(mFitSyncDate));
                    cal.add(Calendar.DAY_OF_MONTH, -3);
                } catch (Exception e) {
                    e.printStackTrace();
                    cal.add(Calendar.DAY_OF_MONTH, -31);
                }
            } else {
                cal.add(Calendar.DAY_OF_MONTH, -31);
            }
            // Both times must be set before the read requests below are built, since the builders
            // copy the fields at call time.
            startTime = cal.getTimeInMillis();

            requestFireToGetSteps();
            readSleepData();
            // Weight is read from Fit only when neither getwithings_status nor getAria_status is
            // set.
            if (!PreferenceUtils.getwithings_status(context) && !PreferenceUtils.getAria_status(context)) {
                requestFireToGetWeight();
            }
        }
    }

    private void requestFireToGetWeight() {
        DataReadRequest readRequestWeight = (new DataReadRequest.Builder())
                .read(DataType.TYPE_WEIGHT)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS).build();

        calHistoryClientForReadDifferentData(readRequestWeight, "weight");

    }

    private void requestFireToGetSteps() {
        // Reads the derived "estimated_steps" stream published by Google Play services rather than
        // any single step source.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName("com.google.android.gms")
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .build();
        // Buckets by activity segment with a 1 ms minimum, so every segment gets its own bucket of
        // steps and calories.
        DataReadRequest readRequestSteps = (new DataReadRequest.Builder())
                .read(dataSource)
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS).build();

        calHistoryClientForReadDifferentData(readRequestSteps, "steps");
    }

    /**
     * Hands a non-empty response to the task matching mType; an empty bucket list or an unknown
     * type does nothing and failures are only logged. Uses the account set in accessGoogleFit, so
     * that must run first.
     */
    private void calHistoryClientForReadDifferentData(DataReadRequest readRequest, String mType) {
        Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener(response -> {
                    if (response.getBuckets().size() > 0) {
                        switch (mType) {
                            case "weight": {
                                new GetWeightAsyncTask(response).execute();
                                break;
                            }
                            case "steps": {
                                new GetStepsCaloriesAsyncTask(response).execute();
                                break;
                            }
                            case "calories": {
                                new getCalroiesAndActivityAsyncTask(response).execute();
                                break;
                            }
                        }
                    }
                }).addOnFailureListener(e -> Log.d("AccessTokenManager", "OnFailure()", e));
    }

    // Reads sleep sessions and sends one entry per sleep date to the server
    private void readSleepData() {
        JSONArray jsonArray = new JSONArray();
        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .read(DataType.TYPE_ACTIVITY_SEGMENT)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        Fitness.getSessionsClient(this,
                GoogleSignIn.getLastSignedInAccount(context))
                .readSession(readRequest)
                .addOnSuccessListener(response -> {

            int sleepCount = 0;
            float hrsCount = 0;
            String mSleepDate="",mStartDate="",mEndDate="", mSleepType = "";
            long mStartMillis=0,mEndMillis=0;

            // Only sessions whose activity is "sleep" are kept.
            List<Session> sessions = response.getSessions().stream().filter(s -> s.getActivity().equals("sleep")).collect(Collectors.toList());
            boolean isSleep = false;
            if (sessions != null) {
                for (Session session : sessions) {
                    List<DataSet> dataSets = response.getDataSet(session);
                    for (DataSet dataSet : dataSets) {
                        for (DataPoint dp : dataSet.getDataPoints()) {
                            try {
                                String mHrsSleep;
                                long mStart = dp.getStartTime(TimeUnit.MILLISECONDS);
                                long mEnd = dp.getEndTime(TimeUnit.MILLISECONDS);
                                // Points are grouped by the date of their end time, so a session's
                                // hours are filed under the day it ends.
                                String mSleepDateTemp = getDateServer(mEnd);
                                String mStartTime = getDate(mStart);
                                String mEndTime = getDate(mEnd);
                                mHrsSleep = getHrsDiff(mStartTime, mEndTime);
                                if (TextUtils.isEmpty(mSleepDate)) {
                                    mSleepDate = mSleepDateTemp;
                                    mStartDate = mStartTime;
                                    mEndDate = mEndTime;
                                    mStartMillis = mStart;
                                    mEndMillis = mEnd;
                                    mSleepType = "Sleep";
                                }
                                // Same date as the open group: add this point's hours to the
                                // running total, rounded to two decimals and passed through
                                // getHrsFinal. The group keeps the start and end of its first
                                // point.
                                if (mSleepDate.equalsIgnoreCase(mSleepDateTemp)) {
                                    if (TextUtils.isEmpty(mHrsSleep) || checkValueOtherThanFloat(mHrsSleep)) {
                                        mHrsSleep = "0";
                                    }
                                    DecimalFormat df = new DecimalFormat("##.##");
                                    float mSumFloat = Float.parseFloat(df.format(hrsCount + Float.parseFloat(mHrsSleep)));
                                    hrsCount = (float) Float.parseFloat(df.format(mSumFloat));
                                    if (hrsCount > 0) {
                                        hrsCount = getHrsFinal(hrsCount);
                                    }
                                    isSleep = true;
                                } else {
                                    // The date changed, so the finished group is written out
                                    // before a new group is seeded from this point.
                                    try {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("sleep_date", getDateServer(mEndMillis));
                                        jsonObject1.put("start_date", mStartDate);
                                        jsonObject1.put("end_date", mEndDate);
                                        jsonObject1.put("start_millis", mStartMillis);
                                        jsonObject1.put("end_millis", mEndMillis);
                                        jsonObject1.put("sleep_type", mSleepType);
                                        jsonObject1.put("hrs_sleep", String.valueOf(hrsCount));
                                        // sleepCount keeps the array indexes consecutive so no
                                        // gaps are left between entries.
                                        jsonArray.put(sleepCount, jsonObject1);
                                        sleepCount++;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    mSleepDate = mSleepDateTemp;
                                    mStartDate = mStartTime;
                                    mEndDate = mEndTime;
                                    mStartMillis = mStart;
                                    mEndMillis = mEnd;
                                    mSleepType = "Sleep";
                                    isSleep = true;
                                    if (TextUtils.isEmpty(mHrsSleep) || checkValueOtherThanFloat(mHrsSleep)) {
                                        mHrsSleep = "0";
                                    }
                                    DecimalFormat df = new DecimalFormat("##.##");
                                    float mSumFloat = Float.parseFloat(df.format(Float.parseFloat(mHrsSleep)));
                                    hrsCount = (float) Float.parseFloat(df.format(mSumFloat));
                                    if (hrsCount > 0) {
                                        hrsCount = getHrsFinal(hrsCount);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The last open group is never followed by a date change, so it is written here after
            // the loop.
            if (isSleep) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("sleep_date", getDateServer(mEndMillis));
                    jsonObject1.put("start_date", mStartDate);
                    jsonObject1.put("end_date", mEndDate);
                    jsonObject1.put("start_millis", mStartMillis);
                    jsonObject1.put("end_millis", mEndMillis);
                    jsonObject1.put("sleep_type", mSleepType);
                    jsonObject1.put("hrs_sleep", String.valueOf(hrsCount));
                    jsonArray.put(sleepCount, jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Nothing is sent when no sleep points were found in the window.
            if (jsonArray.length() > 0) {
                sendSleepDataToServer(jsonArray);
            }
        });

    }


    // Carries a decimal part above 59 (minutes) over into the next hour
    private float getHrsFinal(float mGrandtotal) {
        try {
            String mTotalHours = String.valueOf(mGrandtotal);
            String mTotalHoursConverted;
            if (mTotalHours.contains(".")) {
                String[] mTotalSpliited = mTotalHours.split("\\.");
                if (mTotalSpliited.length == 2) {
                    int hoursWithoutDecimalValue = Integer.parseInt(mTotalSpliited[0]);
                    int hoursWithDecimalValue = Integer.parseInt(mTotalSpliited[1]);
                    if (hoursWithDecimalValue > 59) {
                        hoursWithDecimalValue = hoursWithDecimalValue - 60;
                        mTotalHours = String.valueOf(hoursWithDecimalValue);
                        int hoursWithoutDecimalValueIncreased = hoursWithoutDecimalValue + 1;

                        if (hoursWithDecimalValue > 0 && hoursWithDecimalValue < 10) {
                            mTotalHours = "0" + mTotalHours;
                        }

                        mTotalHoursConverted = hoursWithoutDecimalValueIncreased + "." + mTotalHours;
                        mGrandtotal = Float.parseFloat(mTotalHoursConverted);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGrandtotal;
    }

    /**
     * Uploads the sleep entries without a progress indicator.
     */
    private void sendSleepDataToServer(JSONArray sleepArray) {
        RequestObject requestObject = new RequestObject();
        JSONObject jp_profile = new JSONObject();
        try {
            jp_profile.put("user_id", this);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        requestObject.setJsonParams(jp_profile);
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.saveSleepDataToServer);
        requestObject.setJsonArrayParams(sleepArray);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceFailure(String result) {

            }

            @Override
            public void onWebServiceSuccess(String result) {
                // Only a successful sleep upload moves the sync date, which accessGoogleFit parses
                // as yyyy-MM-dd to start the next window; on failure the next run reads from the
                // old date again.
                PreferenceUtils.setFitLastSyncDateStr(context, AppUtility.getSimpleDateFormat(0));

            }
        });

        WebRequest mFitbitRequestTask = new WebRequest(requestObject);
        mFitbitRequestTask.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));

    }

    private void sendWeightDataToServer(JSONArray weightArray) {
        RequestObject requestObject = new RequestObject();
        JSONObject jp_profile = new JSONObject();
        try {
            jp_profile.put("user_id", this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jp_profile);
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.saveWeightDataToServer);
        requestObject.setJsonArrayParams(weightArray);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceFailure(String result) {
            }

            // Unlike the sleep upload, success here leaves the sync date as it is.
            @Override
            public void onWebServiceSuccess(String result) {

            }
        });
        WebRequest mFitbitRequestTask = new WebRequest(requestObject);
        mFitbitRequestTask.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }

}
