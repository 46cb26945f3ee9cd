/*
 * Lets the user log one exercise for a chosen day, either an existing exercise passed in through
 * the arguments or a description the user types. Editing the minutes recomputes the calories
 * field, using METs and the user's weight, or else the stored calories-per-minute of that
 * exercise. On submit the fields are checked, a log row is written and the exercise table is
 * updated or added to through DatabaseHandler, and the screen is left through LandingScreen. With
 * a connection it leaves after addExerciseLogData's request answers; without one it leaves at
 * once. mExcerciseBean, mPreCalories and mPreMinutes are set in initializeGUI and then read by
 * both the calorie calculation and the submit handler.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseMainDetailFragment extends Fragment {

    private Activity mCurrentActivity;
    private EditText edtViewDescr;
    private EditText edtViewCaloriesBurned;
    private EditText edtViewMinutes;
    private TextView txtViewSubmit;
    private TextView txtViewDescription;
    private TextView txtViewCalriesGuide;
    private DatabaseHandler mDataHandler;
    /**
     * Read from the "selectDateCounter" argument. It is combined with the current time by
     * AppUtility.convertTimetoDate to build the log time, and is passed on to FoodDiaryFragment as
     * "currentDateCounter".
     */
    private int dateCounter = 0;
    /**
     * The exercise being logged. It is null when the arguments say isNew or carry no list, and
     * that sends submit into the name lookup and new-exercise branch.
     */
    private AllExerciseBean mExcerciseBean;
    /**
     * The value "fromFoodDiary" means only two fragments are popped after saving. Any other value
     * also opens a new FoodDiaryFragment that scrolls to exercise.
     */
    private String comingFrom = "";
    private TextView desclayout;

    /**
     * Stored calories and minutes of the existing exercise, or empty when there is none. When the
     * exercise has no METs value, they are used as a per-minute ratio to scale the calories.
     */
    private String mPreCalories  = "";
    private String mPreMinutes   = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> ExerciseMainDetailFragment IS OPENED");
        // The view is inflated without attaching it, because the fragment manager attaches the
        // returned view to the container itself.
        final View rootView = inflater.inflate(R.layout.exercise_detail_layout,
                container, false);

        initializeGUI(rootView);
        return rootView;
    }

    /**
     * Initialize the views
     *
     * @param rootView
     */
    private void initializeGUI(View rootView) {

        this.mCurrentActivity = getActivity();

        AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity, "NewExerciseCreateScreen-Open");

        mDataHandler = DatabaseHandler.getDataBaseHandler(this.mCurrentActivity);
        edtViewDescr = rootView.findViewById(R.id.edtTextDescription);
        edtViewMinutes = rootView.findViewById(R.id.edtTextExerciseTime);
        edtViewCaloriesBurned = rootView.findViewById(R.id.edtTextCaloriesBurned);
        txtViewSubmit = rootView.findViewById(R.id.txtViewSubmitBtn);
        txtViewDescription = rootView.findViewById(R.id.txtViewDescription);
        txtViewCalriesGuide = rootView.findViewById(R.id.txtViewCalriesGuide);
        desclayout = rootView.findViewById(R.id.desc_title);

        // isNew picks between a blank form and a prefilled one. For an existing exercise, the
        // entry at "position" in the serialized "exerciseList" is used, so position must be a
        // valid index into that list. The calorie guide is shown only for an existing exercise.
        if (getArguments() != null) {
            dateCounter = getArguments().getInt("selectDateCounter");
            comingFrom = getArguments().getString("coming");
            if (getArguments().getBoolean("isNew")) {
                this.mExcerciseBean = null;
                txtViewCalriesGuide.setVisibility(View.GONE);
            } else {
                txtViewCalriesGuide.setVisibility(View.VISIBLE);
                int position = getArguments().getInt("position");
                List<AllExerciseBean> exerciseList = (List<AllExerciseBean>) getArguments().getSerializable("exerciseList");
                if (exerciseList != null && exerciseList.size() > 0) {
                    this.mExcerciseBean = exerciseList.get(position);
                }
            }
        }

        // Pressing Next in the minutes field recalculates the calories. Returning false lets the
        // IME's default Next handling, such as moving focus, still run.
        edtViewMinutes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    calculateCalories(edtViewMinutes.getText().toString());
                    hide_keyboard(mCurrentActivity);
                }
                return false;
            }
        });

        // Returning false keeps the default Done behaviour after the keyboard is hidden.
        edtViewCaloriesBurned.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hide_keyboard(mCurrentActivity);
                }
                return false;
            }
        });

        txtViewSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hide_keyboard(mCurrentActivity);
                String description = edtViewDescr.getText().toString().trim();
                String calories = edtViewCaloriesBurned.getText().toString().trim();
                String minutes = edtViewMinutes.getText().toString().trim();

                if (!TextUtils.isEmpty(minutes))
                    minutes = minutes.trim();

                // The checks run in this order: description, then minutes, then calories. The
                // first one that fails shows a dialog and stops the submit.
                if (description.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                    String msg = getString(R.string.please_enter_description);
                    AppUtility.showDoalogPopUp(mCurrentActivity, msg);
                    return;
                }

                // The text is parsed as a float and truncated to int. So "0.5" becomes 0 and is
                // rejected, and "abc" also counts as 0 through parseFloatOrZero.
                if (minutes.equalsIgnoreCase(AppConstant.EMPTY_STRING)
                        || (int) (parseFloatOrZero(minutes)) <= 0) {
                    String msg = getString(R.string.please_enter_minutes);
                    AppUtility.showDoalogPopUp(mCurrentActivity, msg);
                    return;
                }

                if (calories.equalsIgnoreCase(AppConstant.EMPTY_STRING)
                        || (int) (parseFloatOrZero(calories)) <= 0) {
                    String msg = getString(R.string.please_enter_calories);
                    AppUtility.showDoalogPopUp(mCurrentActivity, msg);
                    return;
                }

                // Add Log Analytics
                AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity, "Exercise-Added");

                // The log row order is code, calories, minutes, log time, description.
                // addExerciseLogData reads the array by these same indexes.
                if (mExcerciseBean != null) {

                    String[] values = {mExcerciseBean.getKEY_CODES(),
                            edtViewCaloriesBurned.getText().toString(),
                            minutes,
                            AppUtility.convertTimetoDate(dateCounter, System.currentTimeMillis()),
                            mExcerciseBean.getKEY_DESCRIPTION()};

                    String log_id = mDataHandler.addExerciseLog(values);

                    // The new usage count is the stored frequency plus one, so "4" becomes "5". An
                    // empty value keeps "1", and a non-numeric or null value throws inside the try
                    // and also keeps "1".
                    String frequency = "1";
                    try {
                        String keyFrequency = mExcerciseBean.getKEY_FREQUENCY();
                        if (!keyFrequency.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                            frequency = "" + (Integer.parseInt(keyFrequency) + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String[] values1 = {calories, minutes, frequency};
                    String whereVal = mExcerciseBean.getKEY_CODES();
                    // Writes the latest calories, minutes and count back to the exercise row with
                    // this code, so the next time this exercise is opened these values fill the
                    // form.
                    mDataHandler.updateAllExerciseTableList(values1, whereVal);

                    // With a connection, leaving the screen waits for the server's answer. Without
                    // a connection it leaves at once, so the entry exists only in the local log.
                    if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                        addExerciseLogData(log_id, values);
                    } else {
                        // isAdded guards the navigation, so that popping fragments is not
                        // attempted after the fragment has left its activity.
                        if (isAdded() && mCurrentActivity != null) {
                            if (comingFrom.equalsIgnoreCase("fromFoodDiary")) {
                                ((LandingScreen) mCurrentActivity).popTwoFragments();
                            } else {
                                ((LandingScreen) mCurrentActivity).popTwoFragments();
                                if (mCurrentActivity != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("shouldScrollToExercise", true);
                                    bundle.putInt("currentDateCounter", dateCounter);
                                    ((LandingScreen) mCurrentActivity).moveToFragment(new FoodDiaryFragment(), bundle, true);
                                }
                            }
                        }
                    }
                } else {

                    PreferenceUtils.setExerciseScreen(getContext(), 2);

                    // The typed description is compared, ignoring case, with the saved my-exercise
                    // list. A match reuses that exercise's code and its usage count.
                    AllExerciseBean allExerciseBean = findExerciseByName(description);

                    if (allExerciseBean != null) {

                        String codeValue = allExerciseBean.getKEY_CODES();
                        String[] values = {codeValue,
                                calories,
                                minutes,
                                AppUtility.convertTimetoDate(dateCounter, System.currentTimeMillis()),
                                description};

                        String log_id = mDataHandler.addExerciseLog(values);

                        String frequency = "1";
                        try {
                            String keyFrequency = allExerciseBean.getKEY_FREQUENCY();
                            if (!keyFrequency.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                                frequency = "" + (Integer.parseInt(keyFrequency) + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String[] values1 = {calories, minutes, frequency};
                        mDataHandler.updateAllExerciseTableList(values1, codeValue);

                        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                            addExerciseLogData(log_id, values);
                        } else {
                            if (isAdded() && mCurrentActivity != null) {
                                if (comingFrom.equalsIgnoreCase("fromFoodDiary")) {
                                    ((LandingScreen) mCurrentActivity).popTwoFragments();
                                } else {
                                    ((LandingScreen) mCurrentActivity).popTwoFragments();
                                    if (mCurrentActivity != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("shouldScrollToExercise", true);
                                        bundle.putInt("currentDateCounter", dateCounter);
                                        ((LandingScreen) mCurrentActivity).moveToFragment(new FoodDiaryFragment(), bundle, true);
                                    }
                                }
                            }
                        }
                    } else {

                        // For a brand-new exercise the code is the current time in milliseconds.
                        // The sixth element "My_Ex" goes to insertMyExerciseTableList.
                        // addExerciseLogData reads only the first five elements, so the server
                        // never receives it.
                        String codeValue = getCodeID();
                        String[] values = {codeValue,
                                calories,
                                minutes,
                                AppUtility.convertTimetoDate(dateCounter, System.currentTimeMillis()),
                                description, "My_Ex"};

                        String log_id = mDataHandler.addExerciseLog(values);

                        // Saving the new exercise means that a later entry with the same
                        // description is found by findExerciseByName and reuses this code.
                        mDataHandler.insertMyExerciseTableList(values);

                        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                            addExerciseLogData(log_id, values);
                        } else {
                            if (isAdded() && mCurrentActivity != null) {
                                if (comingFrom.equalsIgnoreCase("fromFoodDiary")) {
                                    ((LandingScreen) mCurrentActivity).popTwoFragments();
                                } else {
                                    ((LandingScreen) mCurrentActivity).popTwoFragments();
                                    if (mCurrentActivity != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("shouldScrollToExercise", true);
                                        bundle.putInt("currentDateCounter", dateCounter);
                                        ((LandingScreen) mCurrentActivity).moveToFragment(new FoodDiaryFragment(), bundle, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Prefills the form for an existing exercise. The description is shown read-only in a
        // TextView, and the edit field and its title are hidden. Stored values that are null or
        // empty leave their fields blank.
        if (mExcerciseBean != null) {
            mPreCalories = mExcerciseBean.getKEY_CALORIES_BURNED();
            mPreMinutes  = mExcerciseBean.getKEY_MINUTES();

            if(mPreCalories == null){
                mPreCalories = "";
            }
            if(mPreMinutes == null){
                mPreMinutes = "";
            }
            edtViewDescr.setText(mExcerciseBean.getKEY_DESCRIPTION());
            if(!mPreCalories.isEmpty()){
                edtViewCaloriesBurned.setText(mPreCalories);
            }
            if(!mPreMinutes.isEmpty()){
                edtViewMinutes.setText(mPreMinutes);
            }
            edtViewDescr.setFocusable(false);
            edtViewDescr.setEnabled(false);
            edtViewDescr.setVisibility(View.GONE);
            desclayout.setVisibility(View.GONE);

            txtViewDescription.setVisibility(View.VISIBLE);
            txtViewDescription.setText(mExcerciseBean.getKEY_DESCRIPTION());
        }

        // This watcher is added after the prefill above, so the setText on the minutes field does
        // not trigger a recalculation. Because calculateCalories writes only to the calories
        // field, the watcher does not call itself.
        edtViewMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateCalories(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The code is unique only as long as calls fall in different milliseconds.
     */
    private String getCodeID() {
        return "" + System.currentTimeMillis();
    }

    /**
     * Turns any non-numeric text into 0, so the submit checks treat it as a value that is not
     * positive.
     */
    private static float parseFloatOrZero(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * Minutes are parsed as an integer, so input like "30.5" throws, the exception is caught, and
     * the calories field stays unchanged. With METs, the stored weight is treated as pounds and
     * converted to kilograms, then calories = kg × METs / 60 × minutes. For example, 154 lb is 70
     * kg, and with METs 8 for 30 minutes that gives 70 × 8 / 60 × 30 = 280.
     */
    private void calculateCalories(String minutesStr) {

        try {

            int minutes = 0;
            if (!TextUtils.isEmpty(minutesStr)) {
                minutes = Integer.parseInt(minutesStr.trim());
            }

            float calories = 0.0f;

            if(mExcerciseBean != null){
                if(!TextUtils.isEmpty(mExcerciseBean.getKEY_METS())){

                    String weight = PreferenceUtils.getUserCurrentWeight(this.mCurrentActivity);
                    // The weight comes from the current weight, then the starting weight, then
                    // "0". A weight of 0 gives 0 calories, and updatedCalories then clears the
                    // field.
                    if (TextUtils.isEmpty(weight) || weight.equalsIgnoreCase("null")) {
                        weight = PreferenceUtils.getUserStartingWeight(this.mCurrentActivity);
                        if (TextUtils.isEmpty(weight) || weight.equalsIgnoreCase("null")) {
                            weight = "0";
                        }
                    }

                    // Handles a comma decimal separator, so "72,5" becomes "72.5". Whitespace is
                    // also turned into dots, but only when a comma is present.
                    if (weight.contains(",")) {
                        weight = weight.replaceAll(",", ".");
                        weight = weight.replaceAll("\\s+", ".");
                    }
                    float weightLbsFloat = Float.parseFloat(weight);
                    double weightKgs = weightLbsFloat / 2.2;

                    String mets = mExcerciseBean.getKEY_METS();
                    if(mets.equalsIgnoreCase("")){
                        mets = "8";
                    }

                    // A non-breaking space is replaced first because String.trim does not strip
                    // U+00A0, and Float.parseFloat would fail on it.
                    float metsNum = Float.parseFloat(mets.replace(String.valueOf('\u00A0'), " ").trim());
                    calories = (float) (weightKgs * metsNum / 60.0 * minutes);
                }else{
                    // Without METs the stored values are scaled instead. When there are none, for
                    // example for a new exercise, the method returns and whatever the user typed
                    // for calories is left alone.
                    if (mPreCalories.isEmpty() || mPreMinutes.isEmpty()) return;
                    calories = preExCal(minutes);
                }
            }else{
                if (mPreCalories.isEmpty() || mPreMinutes.isEmpty()) return;
                calories = preExCal(minutes);
            }

            // Math.round of a float gives an int, and casting it back to float makes text such as
            // "280.0". So 279.6 is shown as "280.0".
            updatedCalories("" + ((float) (Math.round(calories))));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the stored calories-per-minute to the given minutes. For example, 200 calories over
     * 40 minutes is 5 per minute, so 30 minutes gives 150.
     */
    private float preExCal(int minutes){
        if(!mPreCalories.equalsIgnoreCase("") && !mPreMinutes.equalsIgnoreCase("")){
            float pCal = Float.parseFloat(mPreCalories);
            float pMin = Float.parseFloat(mPreMinutes);
            return (pCal / pMin)*minutes;
        }

        return 0.0f;
    }

    private void updatedCalories(String calories) {
        // "0.0" is what calculateCalories produces when nothing was computed. The field is cleared
        // instead, which leaves the user to type a value, and submit rejects zero anyway.
        if (calories.equalsIgnoreCase("0.0")) {
            edtViewCaloriesBurned.setText("");
        } else {
            edtViewCaloriesBurned.setText(calories);
        }
    }

    /**
     * Hides Keyboard
     */
    private void hide_keyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can
        // grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Add Exercise log to Server. It will perform web-service call to add Exercise information
     * to the server.
     */
    private void addExerciseLogData(String log_Id, String[] values) {

        // Payload keys are filled from the values array in log-row order. A JSONException is only
        // printed, and the request is still sent with whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("id", log_Id);
            jsonObject.put("Codes", values[0]);
            jsonObject.put("CaloriesBurned", values[1]);
            jsonObject.put("Minutes", values[2]);
            jsonObject.put("log_Time", values[3]);
            jsonObject.put("Description", values[4]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mCurrentActivity);
        // Shows a progress indicator while the request is running, so the screen waits for the
        // answer before navigating.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ADD_EXERCISE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonObject);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {

                // Navigation waits for the server's answer. isAdded matters here because the
                // fragment may have been removed while the request was running.
                if (isAdded() && mCurrentActivity != null) {
                    if (comingFrom.equalsIgnoreCase("fromFoodDiary")) {
                        ((LandingScreen) mCurrentActivity).popTwoFragments();
                    } else {
                        ((LandingScreen) mCurrentActivity).popTwoFragments();
                        if (mCurrentActivity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("shouldScrollToExercise", true);
                            bundle.putInt("currentDateCounter", dateCounter);
                            ((LandingScreen) mCurrentActivity).moveToFragment(new FoodDiaryFragment(), bundle, true);
                        }
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String response) {
                // The entry is already in the local log, so leave the screen as when offline.
                onWebServiceSuccess(response);
            }

        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Scans the whole list, so when several descriptions match ignoring case, the last match wins.
     * It returns null when nothing matches, and the caller then creates a new exercise.
     */
    private AllExerciseBean findExerciseByName(String description) {
        List<AllExerciseBean> mAllExerciseList = mDataHandler.getMyExerciseList();
        AllExerciseBean allExerciseBean = null;
        for (AllExerciseBean exerciseBean : mAllExerciseList) {
            if (exerciseBean.getKEY_DESCRIPTION().equalsIgnoreCase(description)) {
                allExerciseBean = exerciseBean;
            }
        }
        return allExerciseBean;
    }
}
