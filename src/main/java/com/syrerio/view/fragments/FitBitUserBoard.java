/*
 * Shows a board of steps, calories burned and body weight for a Today, Weekly or Monthly period,
 * using three read-only seek bars and matching text labels. onCreateView inflates the layout once,
 * and initializeGUI binds the views and opens the Today tab. Each tab click goes through
 * tabSelector, which either renders values passed in the fragment arguments under "allGearData" or
 * posts a JSON request; on success, the reply is parsed by getUserBoardToday and rendered by
 * setUserBoardAfterResult. Both renderers share the unit choice, the stored start and target
 * weights and the image URL fields. Both take daily step and calorie goals from DatabaseHandler
 * and scale them by 7 for weekly and by the month's day count for monthly.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.GearDataBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.UserBoardTodayBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps its inflated view across view recreation, so the view fields bound in
 * initializeGUI stay valid for every later render.
 */
public class FitBitUserBoard extends Fragment implements View.OnClickListener {
    private LinearLayout lLayoutWeekly;
    private LinearLayout lLayoutToday;
    private LinearLayout lLayoutMonthly;
    private View rootView;
    private CircularImageView userboard_header_row_image;
    private TextView userboard_time_txt;
    private TextView userboard_steps_edtxt;
    private TextView userboard_stepgoals_txt;
    private TextView userboard_calories_edttxt;
    private TextView userboard_weight_edttxt;
    private TextView userboard_weight_startweighttxt;
    private SeekBar step_adprogress_progressBar;
    private SeekBar calories_adprogress_progressBar;
    private SeekBar weight_adprogress_progressBar;

    /**
     * Holds the most recent parsed server reply; it is null when the reply could not be parsed and
     * empty when it held no entries, and both cases lead to default values.
     */
    private ArrayList<UserBoardTodayBean> getUserBoardResponse;
    private Context mContext;
    /**
     * Set only from a server reply entry, so the argument-driven renderer shows an image only if a
     * server reply has already filled it in.
     */
    private String ImageUrl = "";
    /**
     * Read once in initializeGUI and used as the starting point of the weight bar fraction in both
     * renderers.
     */
    private String start_Weight = "";
    /**
     * Also read once in initializeGUI, but a renderer may rewrite it in place when it contains a
     * comma, so later renders see the normalized text.
     */
    private String targetWeight = "";
    /**
     * "1" is the default when no choice is stored; "2" makes every renderer divide weights by
     * 2.20462, the pound-to-kilogram factor, and show them rounded.
     */
    private String choosedMetric = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FitBitUserBoard IS OPENED");
        // Cached here because later callbacks, including the web-service callback and the posted
        // Runnable, use this context rather than calling getActivity again.
        mContext = getActivity();
        View rootView = this.rootView;
        // The view is inflated and bound only the first time; later calls reuse the same view, so
        // initializeGUI and the initial Today tab run just once per fragment instance.
        if (null == this.rootView) {
            rootView = inflater.inflate(R.layout.fitbit_monthly_weekly, container, false);
            this.rootView = rootView;
            initializeGUI(rootView);

        } else {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last added to before it is returned again; otherwise adding it to the new
            // container would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;

    }

    private void initializeGUI(View view) {
        // These two calls set the static sync flag on LandingScreen and reset the stored steps
        // sync time to 0 each time the layout is first built.
        LandingScreen.SHOULD_SYNC_STEPS=true;
        PreferenceUtils.setStepsSync_time(getActivity(), 0l);
        // An empty stored measurement choice falls back to "1", so choosedMetric is never empty
        // when a renderer compares it with "2".
        if (PreferenceUtils.getMeasurementChoosed(mContext).equalsIgnoreCase("")) {
            choosedMetric = "1";
        } else {
            choosedMetric = PreferenceUtils.getMeasurementChoosed(mContext);
        }
        userboard_header_row_image = (CircularImageView) view.findViewById(R.id.userboard_header_row_image_fitbit);
        userboard_time_txt = (TextView) view.findViewById(R.id.userboard_time_txt);
        userboard_steps_edtxt = (TextView) view.findViewById(R.id.txtViewStepsMinValue);
        userboard_stepgoals_txt = (TextView) view.findViewById(R.id.txtViewStepsMaxValue);
        userboard_calories_edttxt = (TextView) view.findViewById(R.id.txtViewCaloriesBurnedMinValue);
        userboard_weight_edttxt = (TextView) view.findViewById(R.id.txtViewWeightMinValue);
        userboard_weight_startweighttxt = (TextView) view.findViewById(R.id.txtViewWeightMaxValue);
        step_adprogress_progressBar = (SeekBar) view.findViewById(R.id.seekbar_steps);
        calories_adprogress_progressBar = (SeekBar) view.findViewById(R.id.seekbar_calories_burned);
        weight_adprogress_progressBar = (SeekBar) view.findViewById(R.id.seekbar_weight);

        // Starts as an empty list so that the field is not null before the first server reply
        // arrives.
        getUserBoardResponse = new ArrayList<>();
        start_Weight = PreferenceUtils.getUserStartingWeight(mContext);
        targetWeight = PreferenceUtils.getUserTargetWeight(mContext);
        lLayoutWeekly = (LinearLayout) view.findViewById(R.id.lLayoutWeekly);
        lLayoutToday = (LinearLayout) view.findViewById(R.id.lLayoutToday);
        lLayoutMonthly = (LinearLayout) view.findViewById(R.id.lLayoutMonthly);

        lLayoutWeekly.setOnClickListener(this);
        lLayoutToday.setOnClickListener(this);
        lLayoutMonthly.setOnClickListener(this);

        // Each listener returns true, which consumes every touch event, so the three seek bars
        // only display progress and cannot be dragged by the user.
        step_adprogress_progressBar.setOnTouchListener((v, event) -> true);
        calories_adprogress_progressBar.setOnTouchListener((v, event) -> true);
        weight_adprogress_progressBar.setOnTouchListener((v, event) -> true);
        // Opens the Today tab, which renders at once from the arguments or starts a server
        // request.
        tabSelector(1);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the three tab layouts; a click on any other view
        // does nothing.
        if (v == lLayoutWeekly) {
            tabSelector(0);
        } else if (v == lLayoutToday) {
            tabSelector(1);
        } else if (v == lLayoutMonthly) {
            tabSelector(2);
        }
    }

    /**
     * 0 means weekly, 1 means today and 2 means monthly; any other value leaves the selection and
     * the board unchanged. Each branch marks one tab as selected, records a named event through
     * AppUtility and then picks a data source.
     */
    private void tabSelector(int method) {
        if (method == 0) { // Weekly
            lLayoutWeekly.setSelected(true);
            lLayoutToday.setSelected(false);
            lLayoutMonthly.setSelected(false);
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsWeekly-View");
            // Data from the fragment arguments is used only when one of these two status flags is
            // set and the arguments hold a non-null "allGearData" object; every other case falls
            // back to a server request for the same period.
            if (PreferenceUtils.getGear_status(getActivity()) || PreferenceUtils.getGoogleFit_status(getActivity())) {
                GearDataBean objAllData;
                if (getArguments() != null) {
                    objAllData = (GearDataBean) getArguments().getSerializable("allGearData");
                    if (null != objAllData) {
                        // Passes the weekly step and calorie totals together with the last sync
                        // text, so the board shows those values with no network call.
                        setUserBoardForSamsungGear("weekly", objAllData.getWeeklySteps(), objAllData.getWeeklyCalories(),objAllData.getLastSyncDate());
                    } else {
                        sendResourceRequestToServer("weekly");
                    }
                } else {
                    sendResourceRequestToServer("weekly");
                }
            } else {
                sendResourceRequestToServer("weekly");
            }

        } else if (method == 1) {
            lLayoutWeekly.setSelected(false);
            lLayoutToday.setSelected(true);
            lLayoutMonthly.setSelected(false);
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsToday-View");
            if (PreferenceUtils.getGear_status(getActivity()) || PreferenceUtils.getGoogleFit_status(getActivity())) {
                GearDataBean objAllData;
                if (getArguments() != null) {
                    objAllData = (GearDataBean) getArguments().getSerializable("allGearData");
                    if (null != objAllData) {
                        // Same path as the weekly branch, using the today totals from the same
                        // arguments object.
                        setUserBoardForSamsungGear("today", objAllData.getTodaySteps(), objAllData.getTodayCalories(),objAllData.getLastSyncDate());
                    } else {
                        sendResourceRequestToServer("today");
                    }
                } else {
                    sendResourceRequestToServer("today");

                }
            } else {
                sendResourceRequestToServer("today");
            }
        } else if (method == 2) { // Monthly
            lLayoutWeekly.setSelected(false);
            lLayoutToday.setSelected(false);
            lLayoutMonthly.setSelected(true);
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "StepsMonthly-View");
            if (PreferenceUtils.getGear_status(getActivity()) || PreferenceUtils.getGoogleFit_status(getActivity())) {
                GearDataBean objAllData;
                if (getArguments() != null) {
                    objAllData = (GearDataBean) getArguments().getSerializable("allGearData");
                    if (null != objAllData) {
                        // Same path again, using the monthly totals.
                        setUserBoardForSamsungGear("monthly", objAllData.getMonthlySteps(), objAllData.getMonthlyCalories(),objAllData.getLastSyncDate());
                    } else {
                        sendResourceRequestToServer("monthly");
                    }
                } else {
                    sendResourceRequestToServer("monthly");
                }
            } else {
                sendResourceRequestToServer("monthly");
            }


        }
    }

    /**
     * Builds the request body and URL for one period and sends it; the result arrives
     * asynchronously through the listener set below.
     */
    private void sendResourceRequestToServer(final String selected) {
        JSONObject requestObject = new JSONObject();
        try {
            // The clinic id is a fixed value here, while the user id and date come from stored
            // preferences and AppUtility.
            requestObject.put("clinic_id", "48");
            requestObject.put("user_id", PreferenceUtils.getUserID(mContext));
            requestObject.put("date", AppUtility.getSimpleDateFormat(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject webRequestObject = new RequestObject();
        webRequestObject.set_context(getActivity());
        webRequestObject.set_progressVisibility(true);
        // Picks one of three endpoints by period name, compared without case; a name that matches
        // none leaves the URL unset on the request object.
        if (selected.equalsIgnoreCase("today")) {
            webRequestObject.set_url(AppConstant.FitBitUserboard_today_URL);
        } else if (selected.equalsIgnoreCase("weekly")) {
            webRequestObject.set_url(AppConstant.FitBitUserboard_weekly_URL);
        }
        if (selected.equalsIgnoreCase("monthly")) {
            webRequestObject.set_url(AppConstant.FitBitUserboard_monthly_URL);
        }
        webRequestObject.setJsonParams(requestObject);
        // On success, the reply is parsed into the shared list and then rendered for the same
        // period captured by this closure, so a reply is always drawn with the period it was
        // requested for.
        webRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                getUserBoardResponse = getUserBoardToday(response);
                setUserBoardAfterResult(selected);
            }

            @Override
            public void onWebServiceFailure(String response) {
            }
        });

        WebRequest webRequest = new WebRequest(webRequestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Renders each parsed entry in turn onto the same views, so with several entries the last one
     * decides what stays on screen. A null or empty list instead clears the board and shows a wait
     * dialog or a toast.
     */
    private void setUserBoardAfterResult(String selected) {
        boolean setDefaultValues = false;
        if ((null == getUserBoardResponse) || (getUserBoardResponse.size() <= 0)) {
            setDefaultValues = true;
        } else {
            for (int i = 0; i < getUserBoardResponse.size(); i++) {
                // Stores the entry's user name in a static field on AppConstant, where other code
                // can read it.
                AppConstant.Fitbit_Leader_Bord_Name = getUserBoardResponse.get(i).getUsername();
                String month_date_txt = getUserBoardResponse.get(i).getLast_sync();
                // The sync time is shown only when one of these two tracker flags is set;
                // otherwise the label is cleared.
                if (PreferenceUtils.getfitbit_status(mContext) || (PreferenceUtils.getGarmin_status(mContext))) {
                    // An empty value or the marker "1" leaves the label as it was, while the
                    // literal text "null" clears it.
                    if ((TextUtils.isEmpty(month_date_txt)) || (month_date_txt.equalsIgnoreCase("1"))) {
                        // No sync time available; the text stays unchanged
                    } else if (month_date_txt.equals("null")) {
                        userboard_time_txt.setText("");
                    } else {
                        final String token = "T";
                        // Expects a value of the form yyyy-MM-ddTHH:mm:ss; splitting on T gives
                        // the date part and the time part, the date is rewritten as MMMM dd, yyyy,
                        // and the first five characters of the time (HH:mm) are appended after
                        // "at".
                        String[] datePart = month_date_txt.split(token);
                        String trackerdate = datePart[0];
                        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = outFormat.parse(trackerdate);
                            SimpleDateFormat outFormat1 = new SimpleDateFormat("MMMM dd, yyyy");
                            datePart[0] = outFormat1.format(date);
                        } catch (ParseException e) {
                            // If the date part does not parse, it is shown as it arrived, still
                            // followed by the time.
                            e.printStackTrace();
                        }
                        userboard_time_txt.setText(datePart[0] + " at " + datePart[1].substring(0, 5));
                    }
                } else {
                    userboard_time_txt.setText("");
                }

                // startingWeight is filled from this entry's weight and currentWeight from the
                // stored target weight; both stay 0 when their source is empty or the text "null".
                float startingWeight = 0, currentWeight = 0;
                String weightProfile = getUserBoardResponse.get(i).getWeight();
                ImageUrl = getUserBoardResponse.get(i).getUserimage();
                if ((!TextUtils.isEmpty(weightProfile)) && (!weightProfile.equalsIgnoreCase("null"))) {
                    if (weightProfile.contains(",")) {
                        // Turns a decimal comma into a dot, so "72,5" becomes "72.5" and
                        // Float.valueOf can parse it; any run of whitespace is also turned into a
                        // dot.
                        weightProfile = weightProfile.replaceAll(",", ".").replaceAll("\\s+", ".");
                    }
                    startingWeight = Float.valueOf(weightProfile);
                }
                if ((!TextUtils.isEmpty(targetWeight)) && (!targetWeight.equalsIgnoreCase("null"))) {
                    if (targetWeight.contains(",")) {
                        targetWeight = targetWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
                    }
                    currentWeight = Float.parseFloat(targetWeight);
                }

                String totalStep = getUserBoardResponse.get(i).getStep();
                String TotalCaloriesBurned = getUserBoardResponse.get(i).getCalories();

                // Empty, "null" and the marker "1" all count as no data and are shown as 0, so a
                // single step or calorie is displayed as 0.
                if ((TextUtils.isEmpty(totalStep)) || (totalStep.equalsIgnoreCase("null")) || (totalStep.equalsIgnoreCase("1"))) {
                    totalStep = "0";
                }
                if ((TextUtils.isEmpty(TotalCaloriesBurned)) || (TotalCaloriesBurned.equalsIgnoreCase("null")) || (TotalCaloriesBurned.equalsIgnoreCase("1"))) {
                    TotalCaloriesBurned = "0";
                }
                userboard_steps_edtxt.setText(totalStep);
                userboard_calories_edttxt.setText(TotalCaloriesBurned);


                float totalStepsGoal = 1;
                float totalCaloriesGoal = 1;
                String userStepGoal = getUserBoardResponse.get(i).getStepgoal();
                String userCaloriesGoal = getUserBoardResponse.get(i).getCaloriesgoal();

                // A missing or zero goal becomes "1", which later code treats as no goal and which
                // also keeps the value from being 0.
                if ((TextUtils.isEmpty(userStepGoal)) || (userStepGoal.equalsIgnoreCase("null")) || (userStepGoal.equalsIgnoreCase("0"))) {
                    userStepGoal = "1";
                }
                if ((TextUtils.isEmpty(userCaloriesGoal)) || (userCaloriesGoal.equalsIgnoreCase("null")) || (userCaloriesGoal.equalsIgnoreCase("0"))) {
                    userCaloriesGoal = "1";
                }

                // A goal stored locally takes priority over the goal in the reply; empty, "0" or
                // "1" in the database means no local goal is set.
                DatabaseHandler dbHandler = DatabaseHandler.getDataBaseHandler(mContext);
                String stepGoalFromDataBase = dbHandler.getValues("steps_goal");
                String caloriesGoalFromDataBase = dbHandler.getValues("calorie_burn_goal");

                if ((TextUtils.isEmpty(stepGoalFromDataBase)) || (stepGoalFromDataBase.equalsIgnoreCase("0")) || (stepGoalFromDataBase.equalsIgnoreCase("1"))) {
                    if ((PreferenceUtils.getfitbit_status(mContext))) {
                        // Without a local goal, the reply's goal is used only when a tracker flag
                        // is set and the text passes checkValueOtherThanFloat; otherwise the label
                        // is blank and the goal stays 1.
                        if (!(TextUtils.isEmpty(userStepGoal)) && (!userStepGoal.equalsIgnoreCase("0")) && (!userStepGoal.equalsIgnoreCase("1")) && (!checkValueOtherThanFloat(userStepGoal))) {
                            userboard_stepgoals_txt.setText("OF GOAL " + userStepGoal);
                            totalStepsGoal = Float.valueOf(userStepGoal);
                        } else {
                            userboard_stepgoals_txt.setText("");
                            totalStepsGoal = 1;
                        }
                    } else {
                        userboard_stepgoals_txt.setText("");
                        totalStepsGoal = 1;
                    }
                } else {
                    // The local goal is daily, so it is scaled by period: a daily goal of 8000
                    // becomes 56000 for weekly and 248000 for monthly in a 31-day month, while
                    // today shows the stored text unchanged.
                    if (selected.equalsIgnoreCase("weekly")) {
                        totalStepsGoal = (Float.valueOf(stepGoalFromDataBase) * 7);
                        userboard_stepgoals_txt.setText("OF GOAL " + (int) totalStepsGoal);
                    } else if (selected.equalsIgnoreCase("monthly")) {
                        int noOfDays;
                        try {
                            // getActualMaximum gives the length of the current month in the
                            // default time zone, such as 28, 30 or 31; the catch falls back to 30.
                            noOfDays = Calendar.getInstance(TimeZone.getDefault()).getActualMaximum(Calendar.DAY_OF_MONTH);
                        } catch (Exception e) {
                            noOfDays = 30;
                            e.printStackTrace();
                        }
                        totalStepsGoal = Float.valueOf(stepGoalFromDataBase) * noOfDays;
                        userboard_stepgoals_txt.setText("OF GOAL " + (int) totalStepsGoal);
                    } else {
                        totalStepsGoal = Float.valueOf(stepGoalFromDataBase);
                        userboard_stepgoals_txt.setText("OF GOAL " + stepGoalFromDataBase);
                    }
                }
                // Calorie goals follow the same priority and scaling as step goals, but no calorie
                // goal text is written to any label.
                if ((TextUtils.isEmpty(caloriesGoalFromDataBase)) || (caloriesGoalFromDataBase.equalsIgnoreCase("0")) || (caloriesGoalFromDataBase.equalsIgnoreCase("1"))) {
                    if (PreferenceUtils.getfitbit_status(mContext)) {
                        if (!(TextUtils.isEmpty(userCaloriesGoal)) && (!userCaloriesGoal.equalsIgnoreCase("0")) && (!userCaloriesGoal.equalsIgnoreCase("1")) && (!checkValueOtherThanFloat(userCaloriesGoal))) {
                            totalCaloriesGoal = Float.valueOf(userCaloriesGoal);
                        } else {
                            totalCaloriesGoal = 1;
                        }
                    } else {
                        totalCaloriesGoal = 1;
                    }
                } else {
                    if (selected.equalsIgnoreCase("weekly")) {
                        totalCaloriesGoal = (Float.valueOf(caloriesGoalFromDataBase) * 7);
                    } else if (selected.equalsIgnoreCase("monthly")) {
                        int noOfDays = 30;
                        try {
                            noOfDays = Calendar.getInstance(TimeZone.getDefault()).getActualMaximum(Calendar.DAY_OF_MONTH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        totalCaloriesGoal = (Float.valueOf(caloriesGoalFromDataBase) * noOfDays);
                    } else {
                        totalCaloriesGoal = Float.valueOf(caloriesGoalFromDataBase);
                    }
                }


                // With choice "2", both weights are divided by 2.20462 and rounded for display, so
                // 165 becomes about 74.84 and shows as 75; any other choice shows the raw
                // normalized strings.
                if (choosedMetric.equalsIgnoreCase("2")) {
                    currentWeight = (float) (currentWeight / 2.20462);
                    startingWeight = (float) (startingWeight / 2.20462);

                    userboard_weight_edttxt.setText("" + Math.round(startingWeight));
                    userboard_weight_startweighttxt.setText("OF GOAL " + Math.round(currentWeight));

                } else {
                    userboard_weight_edttxt.setText(weightProfile);
                    userboard_weight_startweighttxt.setText("OF GOAL " + targetWeight);
                }


                // These parses rely on the checks above having replaced empty, "null" and "1" with
                // "0".
                float totalSetSteps = Float.valueOf(totalStep);
                float totalSetCalories = Float.valueOf(TotalCaloriesBurned);
                Float userStartingWeight = 1.0f;

                // The stored start weight gets the same unit conversion, and it stays 1 when it is
                // empty or the text "null".
                if ((!TextUtils.isEmpty(start_Weight)) && (!start_Weight.equalsIgnoreCase("null"))) {
                    if (choosedMetric.equalsIgnoreCase("2")) {
                        userStartingWeight = (float) (Float.valueOf(start_Weight) / 2.20462);
                    } else {
                        userStartingWeight = Float.valueOf(start_Weight);
                    }
                }
                Float initialWeight;
                // The distance between the stored start weight and this entry's weight; it is used
                // only in the fallback weight progress below.
                initialWeight = userStartingWeight - startingWeight;


                // Each bar's maximum is first set to its on-screen width in pixels, which is 0
                // before layout has happened.
                float stepsSeekbarMaxProgress = step_adprogress_progressBar.getWidth();
                float caloriesSeekbarMaxProgress = calories_adprogress_progressBar.getWidth();
                float weightSeekbarMaxProgress = weight_adprogress_progressBar.getWidth();
                step_adprogress_progressBar.setMax((int) stepsSeekbarMaxProgress);
                calories_adprogress_progressBar.setMax((int) caloriesSeekbarMaxProgress);
                weight_adprogress_progressBar.setMax((int) weightSeekbarMaxProgress);

                // A goal still equal to 1 means no goal, so the bar keeps its width as maximum;
                // otherwise the goal replaces it, so 4500 steps against a 10000 goal fill 45% of
                // the bar.
                if (totalStepsGoal != 1) {
                    step_adprogress_progressBar.setMax((int) totalStepsGoal);
                }
                step_adprogress_progressBar.setProgress((int) (totalSetSteps));

                if (totalCaloriesGoal != 1) {
                    calories_adprogress_progressBar.setMax((int) totalCaloriesGoal);
                }
                calories_adprogress_progressBar.setProgress((int) (totalSetCalories));


                //Calculate Weight from Start to To end
                float totalSetWeightGoal = 0;
                // Maps the weight lost so far onto the bar width: with a start of 200, an entry
                // weight of 180, a target of 170 and a width of 600, the result is 20 × 600 / 30 =
                // 400.
                if ((!TextUtils.isEmpty(start_Weight)) && (!TextUtils.isEmpty(targetWeight))) {
                    totalSetWeightGoal = (initialWeight * weightSeekbarMaxProgress) / (userStartingWeight - currentWeight);
                }
                // The weight bar normally uses the entry weight as its maximum and the target
                // weight as its progress; the width-based fraction is used only if these calls
                // throw.
                try {
                    weight_adprogress_progressBar.setMax((int) (startingWeight));
                    weight_adprogress_progressBar.setProgress((int) (currentWeight));
                }
                catch (Exception ex) {
                    weight_adprogress_progressBar.setProgress((int) (totalSetWeightGoal));
                    ex.printStackTrace();
                }
                // The image is loaded only for a non-empty URL that is not the text "null";
                // otherwise the previous image stays in place.
                if ((!TextUtils.isEmpty(ImageUrl)) && (!ImageUrl.equalsIgnoreCase("null"))) {
                    ImageLoader.getInstance().displayImage(ImageUrl, userboard_header_row_image);
                }
            }
        }
        // Reached only when the reply gave no entries or could not be parsed; all values are
        // reset, and the weight goal label is left as it was.
        if (setDefaultValues) {
            userboard_time_txt.setText("");
            userboard_steps_edtxt.setText("0");
            userboard_calories_edttxt.setText("0");
            userboard_stepgoals_txt.setText("");
            userboard_weight_edttxt.setText("");
            step_adprogress_progressBar.setProgress(0);
            calories_adprogress_progressBar.setProgress(0);
            weight_adprogress_progressBar.setProgress(0);
            // mContext may be null if the callback arrives before the context was set, so no
            // message is shown in that case.
            if (null != mContext) {
                // With the Garmin status flag set, the user gets a blocking wait dialog instead of
                // the no-record toast.
                if ((PreferenceUtils.getGarmin_status(mContext))) {
                    showDoalogPopUpForGarminWait(mContext);
                } else {
                    String str = mContext.getString(R.string.no_record_found);
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true when the text cannot be used as a number. For example, "8000" and "8000.5"
     * pass, while "NaN", "1/2" and "null" are rejected. The final NumberUtils.isParsable check
     * catches any other malformed number.
     */
    private boolean checkValueOtherThanFloat(String stepGoal) {
        return ((stepGoal.contains("N")) || (stepGoal.equalsIgnoreCase("NaN"))
                || (stepGoal.equalsIgnoreCase(".")) || (stepGoal.contains("/")) ||
                (stepGoal.contains("A")) || (stepGoal.contains("..")) ||
                (stepGoal.contains("null")) || (stepGoal.equalsIgnoreCase("null")) ||
                (stepGoal.contains("slice")) || (stepGoal.contains("g")) ||
                (!NumberUtils.isParsable(stepGoal)));
    }

    /**
     * Renders values passed in the fragment arguments rather than a server reply. The work is
     * posted to a Handler bound to the calling thread's Looper, so it runs after the current
     * message, on the main thread when called from UI code.
     */
    private void setUserBoardForSamsungGear(final String selected, final String totalStep, final String TotalCaloriesBurned, final String mLastSyncDate) {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The last sync text is shown exactly as it was passed in, without the date
                // reformatting used for server replies.
                userboard_time_txt.setText(mLastSyncDate);
                float currentWeight = 0;
                float startingWeight = 0;
                float userStartingWeight = 1.0f;

                // All rendering happens inside one try block, so any parse failure stops the
                // remaining updates and leaves the views partly updated.
                try {
                    // The displayed weight comes from the stored current weight preference rather
                    // than from a server entry; the target is normalized the same way as in the
                    // server path.
                    String weightProfile = PreferenceUtils.getUserCurrentWeight(mContext);
                    if ((!TextUtils.isEmpty(weightProfile)) && (!weightProfile.equalsIgnoreCase("null"))) {
                        if (weightProfile.contains(",")) {
                            weightProfile = weightProfile.replaceAll(",", ".").replaceAll("\\s+", ".");
                        }
                        startingWeight = Float.valueOf(weightProfile);
                    }
                    if ((!TextUtils.isEmpty(targetWeight)) && (!targetWeight.equalsIgnoreCase("null"))) {
                        if (targetWeight.contains(",")) {
                            targetWeight = targetWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
                        }
                        currentWeight = Float.valueOf(targetWeight);
                    }
                    userboard_steps_edtxt.setText(totalStep);
                    // Positive calorie values get two decimals, so 123.456 shows as "123.46" and
                    // 0.5 shows as ".50"; zero or negative values are shown as passed.
                    DecimalFormat df = new DecimalFormat("##.00");
                    if (!TextUtils.isEmpty(TotalCaloriesBurned)) {
                        if (Float.parseFloat(TotalCaloriesBurned) > 0) {
                            userboard_calories_edttxt.setText(df.format(Float.parseFloat(TotalCaloriesBurned)));
                        } else {
                            userboard_calories_edttxt.setText(TotalCaloriesBurned);
                        }
                    }
                    // Same unit handling as the server path: choice "2" divides both weights by
                    // 2.20462 and rounds them for display.
                    if (choosedMetric.equalsIgnoreCase("2")) {
                        startingWeight = (float) (startingWeight / 2.20462);
                        currentWeight = (float) (currentWeight / 2.20462);

                        userboard_weight_edttxt.setText("" + Math.round(startingWeight));
                        userboard_weight_startweighttxt.setText("OF GOAL " + Math.round(currentWeight));

                    } else {
                        userboard_weight_edttxt.setText(weightProfile);
                        userboard_weight_startweighttxt.setText("OF GOAL " + targetWeight);
                    }


                    if ((!TextUtils.isEmpty(start_Weight)) && (!start_Weight.equalsIgnoreCase("null"))) {
                        if (choosedMetric.equalsIgnoreCase("2")) {
                            userStartingWeight = (float) (Float.valueOf(start_Weight) / 2.20462);
                        } else {
                            userStartingWeight = Float.valueOf(start_Weight);
                        }
                    }


                    DatabaseHandler dbHandler = DatabaseHandler.getDataBaseHandler(mContext);
                    String stepGoalFromDataBase = dbHandler.getValues("steps_goal");
                    String caloriesGoalFromDataBase = dbHandler.getValues("calorie_burn_goal");
                    float totalStepsGoal = 1;
                    float totalCaloriesGoal = 1;
                    // Here only an empty or "0" database step goal counts as unset, which leaves
                    // the label blank and the goal at 1; a stored "1" is used as a real goal.
                    if ((!TextUtils.isEmpty(stepGoalFromDataBase)) && (!stepGoalFromDataBase.equalsIgnoreCase("0"))) {
                        if (selected.equalsIgnoreCase("weekly")) {
                            totalStepsGoal = (Float.valueOf(stepGoalFromDataBase) * 7);
                            userboard_stepgoals_txt.setText("OF GOAL " + (int) totalStepsGoal);
                        } else if (selected.equalsIgnoreCase("monthly")) {
                            int noOfDays;
                            try {
                                noOfDays = Calendar.getInstance(TimeZone.getDefault()).getActualMaximum(Calendar.DAY_OF_MONTH);
                            } catch (Exception e) {
                                noOfDays = 30;
                                e.printStackTrace();
                            }
                            totalStepsGoal = Float.valueOf(stepGoalFromDataBase) * noOfDays;
                            userboard_stepgoals_txt.setText("OF GOAL " + (int) totalStepsGoal);
                        } else {
                            totalStepsGoal = Float.valueOf(stepGoalFromDataBase);
                            userboard_stepgoals_txt.setText("OF GOAL " + stepGoalFromDataBase);
                        }
                    } else {
                        userboard_stepgoals_txt.setText("");
                    }

                    // Calorie goals from the database are scaled like step goals; empty, "0" and
                    // "1" all leave the calorie goal at 1.
                    if ((!TextUtils.isEmpty(caloriesGoalFromDataBase)) && (!caloriesGoalFromDataBase.equalsIgnoreCase("0")) && (!caloriesGoalFromDataBase.equalsIgnoreCase("1"))) {
                        if (selected.equalsIgnoreCase("weekly")) {
                            totalCaloriesGoal = (Float.valueOf(caloriesGoalFromDataBase) * 7);
                        } else if (selected.equalsIgnoreCase("monthly")) {
                            int noOfDays;
                            try {
                                noOfDays = Calendar.getInstance(TimeZone.getDefault()).getActualMaximum(Calendar.DAY_OF_MONTH);
                            } catch (Exception e) {
                                noOfDays = 30;
                                e.printStackTrace();
                            }
                            totalCaloriesGoal = (Float.valueOf(caloriesGoalFromDataBase) * noOfDays);
                        } else {
                            totalCaloriesGoal = Float.valueOf(caloriesGoalFromDataBase);
                        }
                    }
                    // Steps and calories stay 0 when their text is empty, and a parse failure here
                    // is caught locally so the bars are still drawn.
                    float totalSetSteps = 0, totalSetCalories = 0;
                    try {
                        if (!TextUtils.isEmpty(totalStep)) {
                            totalSetSteps = Float.parseFloat(totalStep);
                        }
                        if (!TextUtils.isEmpty(TotalCaloriesBurned)) {
                            totalSetCalories = Float.parseFloat(TotalCaloriesBurned);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Float initialWeight;
                    initialWeight = userStartingWeight - startingWeight;


                    float stepsSeekbarMaxProgress = step_adprogress_progressBar.getWidth();
                    float caloriesSeekbarMaxProgress = calories_adprogress_progressBar.getWidth();
                    float weightSeekbarMaxProgress = weight_adprogress_progressBar.getWidth();
                    if (stepsSeekbarMaxProgress == 0) {
                        stepsSeekbarMaxProgress = step_adprogress_progressBar.getWidth();
                        caloriesSeekbarMaxProgress = calories_adprogress_progressBar.getWidth();
                        weightSeekbarMaxProgress = weight_adprogress_progressBar.getWidth();
                    }
                    // As in the server path, bar maximums start as pixel widths and are replaced
                    // by any goal other than 1.
                    step_adprogress_progressBar.setMax((int) stepsSeekbarMaxProgress);
                    calories_adprogress_progressBar.setMax((int) caloriesSeekbarMaxProgress);
                    weight_adprogress_progressBar.setMax((int) weightSeekbarMaxProgress);

                    if (totalStepsGoal != 1) {
                        step_adprogress_progressBar.setMax((int) totalStepsGoal);
                    }
                    step_adprogress_progressBar.setProgress((int) (totalSetSteps));

                    if (totalCaloriesGoal != 1) {
                        calories_adprogress_progressBar.setMax((int) totalCaloriesGoal);
                    }
                    calories_adprogress_progressBar.setProgress((int) (totalSetCalories));


                    //Calculate Weight from Start to To end
                    float totalSetWeightGoal = 0;
                    // The weight bar always uses the width-based fraction here and keeps its pixel
                    // width as maximum; it stays 0 unless both the start and target weight strings
                    // are non-empty.
                    if ((!TextUtils.isEmpty(start_Weight)) && (!TextUtils.isEmpty(targetWeight))) {
                        totalSetWeightGoal = (initialWeight * weightSeekbarMaxProgress) / (userStartingWeight - currentWeight);
                    }
                    weight_adprogress_progressBar.setProgress((int) (totalSetWeightGoal));
                    if ((!TextUtils.isEmpty(ImageUrl)) && (!ImageUrl.equalsIgnoreCase("null"))) {
                        ImageLoader.getInstance().displayImage(ImageUrl, userboard_header_row_image);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


    }

    /**
     * Returns null when the text is not valid JSON, because the list is created only after the
     * parse. It returns an empty list when the response object has a "message" key or an empty
     * "FitbitStep" array. A missing key part way through stops parsing but keeps the entries
     * already added.
     */
    private ArrayList<UserBoardTodayBean> getUserBoardToday(String response) {
        ArrayList<UserBoardTodayBean> getUserBoardTodayList = null;
        JSONObject mUserboardJsonObject, mResponseJsonObject, mFitbitStepsJsonObject;
        try {
            mUserboardJsonObject = new JSONObject(response);
            getUserBoardTodayList = new ArrayList<>();

            mResponseJsonObject = mUserboardJsonObject.getJSONObject("response");
            // The presence of a "message" key alone marks a reply with no step data, whatever its
            // value.
            if (!mResponseJsonObject.has("message")) {
                JSONArray mFitBitStepsJson = mResponseJsonObject
                        .getJSONArray("FitbitStep");

                for (int i = 0; i < mFitBitStepsJson.length(); i++) {
                    mFitbitStepsJsonObject = mFitBitStepsJson.getJSONObject(i);
                    UserBoardTodayBean objUserBoard = new UserBoardTodayBean();
                    // getString throws when a key is missing, which ends the loop early through
                    // the outer catch.
                    objUserBoard.setUsername(mFitbitStepsJsonObject.getString("username"));
                    objUserBoard.setImprove(mFitbitStepsJsonObject.getString("improve"));
                    objUserBoard.setStep(mFitbitStepsJsonObject.getString("step"));
                    objUserBoard.setStepgoal(mFitbitStepsJsonObject.getString("stepgoal"));
                    objUserBoard.setUserimage(mFitbitStepsJsonObject.getString("userimage"));
                    objUserBoard.setLast_sync(mFitbitStepsJsonObject.getString("last_sync"));

                    objUserBoard.setCalories(mFitbitStepsJsonObject.getString("calories"));
                    objUserBoard.setCaloriesgoal(mFitbitStepsJsonObject.getString("caloriesgoal"));
                    objUserBoard.setWeight(mFitbitStepsJsonObject.getString("weight"));
                    getUserBoardTodayList.add(objUserBoard);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUserBoardTodayList;
    }

    /**
     * Shows a dialog that the user cannot dismiss with back or an outside tap; only the OK button
     * closes it.
     */
    private void showDoalogPopUpForGarminWait(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Syrerio");
        builder.setMessage(mContext.getString(R.string.please_wait_few_minutes))
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.OK),
                        (dialog, id) ->
                        {
                            dialog.cancel();

                        }
                );

        // The message view is looked up only after show(), because the dialog creates its content
        // views when it is first shown; the null check covers themes without that view.
        AlertDialog alert11 = builder.create();
        alert11.show();

        TextView textView = (TextView) alert11.findViewById(android.R.id.message);
        if (textView != null) {
            // Adds 5 dp of extra line spacing, converted to pixels for the current screen density,
            // while keeping the normal spacing multiplier of 1.
            textView.setLineSpacing(TypedValue.applyDimension(

                    TypedValue.COMPLEX_UNIT_DIP,
                    5,
                    mContext.getResources()
                            .getDisplayMetrics()), 1f);
        }

    }


}
