/*
 * Lets the user change one stored weight entry and send it to the weight web service. The Date
 * argument (MM-dd-yyyy) is turned into the server's dd-MMM-yyyy form. The Weight argument (pounds)
 * is shown in kilograms or pounds, depending on the saved measurement choice. A DatePickerDialog
 * can replace the date: it moves myCalendar, and updateLabel then rewrites both the label and
 * selectedDate. Save turns the input back into pounds and posts it. The success alert's OK button
 * pops this fragment from LandingScreen.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for showing and editing the user weight information. The
 * Activity used here is LandingScreen.
 */
public class WeightEditFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout, kept so onCreateView can hand back the same view when the fragment's view
     * is recreated.
     */
    private View view;
    private Button weighme_saveBtn;
    /**
     * Backs the date picker; it starts at the current time and is moved by each date the user
     * sets.
     */
    private Calendar myCalendar;
    private EditText weightMeinput;
    private TextView dateTextView;
    private String getWeight,getDate;
    private String DateEditWeight;
    private final String GetResponceForParse = "";
    /**
     * Measurement preference; "2" selects kilograms, and any other value means pounds.
     */
    private String ChoosedMetric = "";
    /**
     * Weight string sent as the weight field, always in pounds.
     */
    private String currentWeightInLBS = "";
    private String enteredWeight;
    /**
     * Date sent to the server in dd-MMM-yyyy form; set from the Date argument at start and
     * replaced by each picked date.
     */
    private String selectedDate;

    public WeightEditFragment()
    {
        getWeight = "";
        getDate = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> WeightEditFragment IS OPENED");

        // On reuse the cached view is detached from its old parent first, because a view that
        // still has a parent can't be attached to the new container.
        if (view == null) {
            view = inflater.inflate(R.layout.weight_edit_screen, container,
                    false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    private void initializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                "WeightDataEditScreen-Open");

        // Initialization of members
        weighme_saveBtn = view.findViewById(R.id.weigh_me_saveBtn);
        weightMeinput = view.findViewById(R.id.weight_me_weight_input);
        dateTextView = view.findViewById(R.id.textView_date);
        myCalendar = Calendar.getInstance();
        ChoosedMetric = PreferenceUtils.getMeasurementChoosed(getActivity());

        // Date is read as MM-dd-yyyy, the pattern dateConvert parses; the raw Date text is what
        // the label shows until a date is picked.
        if (getArguments() != null) {
            getDate = getArguments().getString("Date");
            getWeight = getArguments().getString("Weight");

            selectedDate = dateConvert(getDate);
        }

        // Setting listener for click event
        weighme_saveBtn.setOnClickListener(this);
        dateTextView.setOnClickListener(this);

        //Show the passed date in the date field
        dateTextView.setText(getDate);

        //Show the passed weight in EditText field
        if (ChoosedMetric.equalsIgnoreCase("2")) {
            // A decimal comma is swapped for a dot so Float.parseFloat can read the value.
            if (getWeight.contains(",")) {
                getWeight = getWeight.replace(",", ".").toString();
            }
            // Pounds become whole kilograms by dividing by 2.20 and rounding, e.g. 150 / 2.20 =
            // 68.18, shown as "68".
            Float f = (float)(Float.valueOf(Float.parseFloat(getWeight))/2.20);
            f = Float.valueOf((float)Math.round(f));
            getWeight = ""+f.intValue();
            weightMeinput.setText(getWeight);
            weightMeinput.setHint(getString(R.string.enter_weight_in_kgs));
        } else {
            if (getWeight.contains(",")) {
                getWeight = getWeight.replace(",", ".").toString();
            }
            // Pounds are shown as received, apart from the comma swap.
            weightMeinput.setText(getWeight);
            weightMeinput.setHint(getString(R.string.enter_weight_in_lbs));
        }
    }

    @Override
    public void onClick(View view) {
        // The save button validates, converts and posts the weight; a tap on the date label opens
        // a picker instead.
        if (view == weighme_saveBtn) {
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

            // A decimal comma, as a comma-decimal phone types it, is read as a dot.
            enteredWeight = weightMeinput.getText().toString().replace(",", ".");
            if (enteredWeight.length() > 0) {
                // A lone "." passes the length check, but Float.parseFloat would throw on it, so
                // it gets the numeric warning instead.
                if (enteredWeight.equalsIgnoreCase(".")) {
                    showWeightAdded(getString(R.string.weight_should_be_numeric), getActivity());
                    return;
                }

                // Calculate the weight in lbs before saving because
                // weight saved in lbs on server
                if (ChoosedMetric.equalsIgnoreCase("2")) {
                    // The server stores lbs, so kgs are converted back, e.g. 68 * 2.20462262185 =
                    // 149.914, formatted as "149.91" with a dot whatever the phone's locale.
                    // "##.##" keeps at most two decimals and does not limit integer digits.
                    double newWeightInLBS = Float.parseFloat(enteredWeight)
                            * 2.20462262185;
                    currentWeightInLBS = ""
                            + new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US))
                            .format(newWeightInLBS);
                } else {
                    // Already user has entered weight in lbs, do not require to
                    // convert
                    currentWeightInLBS = enteredWeight;
                }

                sendWeightEditRequestToServer();
            } else {
                // Empty input gets an alert; like every alert from showWeightAdded, its OK button
                // also pops this fragment.
                showWeightAdded(getString(R.string.weight_can_not_empty), getActivity());
            }
        } else if (view == dateTextView) {
            // The picked date is written into myCalendar, and updateLabel then refreshes both the
            // label and selectedDate.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabel();

                }
            };

            // The dialog opens on myCalendar's current day: today at first, then the last picked
            // date.
            new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, date,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    // Send edited weight to server
    private void sendWeightEditRequestToServer() {
        // Body holds a fixed app id, the stored user id, selectedDate and the pounds string; a
        // JSONException is only printed and the request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", "48"); // static value
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("date", selectedDate);
            jsonObject.put("weight", currentWeightInLBS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Send request to server
        RequestObject object = new RequestObject();
        object.set_context(getActivity());
        object.set_progressVisibility("".equalsIgnoreCase(GetResponceForParse)); // check
        // for
        // show
        // progress
        // dialog
        object.set_url(AppConstant.Weigh_me_URL);
        object.setJsonParams(jsonObject);
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // Do not perform operation if not attached
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                        "WeightData-Edit");
                // Success logs an analytics event, then shows an alert whose OK button closes this
                // screen.
                showWeightAdded(getString(R.string.weight_successfully_updated), getActivity());
            }

            // On failure nothing is shown and the fragment stays open.
            @Override
            public void onWebServiceFailure(String result) {
            }
        });
        new WebRequest(object).sendRequestToServer();

    }

    /**
     * To convert date format into server date format
     *
     * @param strDateNew refers to date in edit text
     */
    public String dateConvert(String strDateNew) {
        // The input is parsed with the default locale; the output uses English month
        // abbreviations, e.g. "03-05-" plus a year becomes "05-Mar-" plus the same year.
        String inputPattern = "MM-dd-yyyy";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(
                outputPattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(strDateNew);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String outputDateStr = outputFormat.format(date);
        System.out.println(outputDateStr);
        return outputDateStr;
    }


    // To show success/fail alert with ok button
    public void showWeightAdded(String message, Activity activity) {
        // The dialog can't be cancelled, so only OK closes it. OK casts the host to LandingScreen
        // to pop, so the fragment must live in that activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (getActivity() != null) {
                            ((LandingScreen) getActivity()).popOneFragments();
                        }
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The message view is looked up after show(), once the dialog's views exist, and gets 5dp
        // of extra line spacing converted to pixels.
        TextView msgTxt = alertDialog.findViewById(android.R.id.message);
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        msgTxt.setLineSpacing(spacing, 1f);
    }

    protected void updateLabel() {

        String[] datearray;
        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so splitting on spaces puts
        // the month abbreviation at 1, the two-digit day at 2 and the year at 5. parseInt drops a
        // leading zero, so a day of 05 shows as "5 - Mar - " plus the year.
        String todayDate = myCalendar.getTime() + "";
        datearray = todayDate.split(" ");
        String month = datearray[1];
        String day = datearray[2];
        String year = datearray[5];
        int day_swt = Integer.parseInt(day);
        String final_date = day_swt + " - " + month + " - " + Integer.parseInt(year);

        DateEditWeight = final_date;
        dateTextView.setText(final_date);

        // The server gets the picked date in the dd-MMM-yyyy form dateConvert produces, not the
        // spaced label.
        selectedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(myCalendar.getTime());

    }

}
