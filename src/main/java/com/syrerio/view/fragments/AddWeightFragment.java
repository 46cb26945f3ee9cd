/*
 * Records a body weight for a chosen day. The weight is posted to a web service, and on success it
 * is saved in the local database, confirmed on screen, and counted towards badges. The submit
 * branch of onClick checks the text, converts the date label and the weight, then calls
 * sendWeightRequestToServer. Its asynchronous success callback reads the same fields that onClick
 * set: mCurrentSelectedWeight, currentWeightInLBS, selectedDate and dateTextViewStr. Dates move
 * through three string forms: yyyy-MM-dd for the picker and the database, "MMM dd, yyyy" for the
 * label, and dd-MMM-yyyy for the server. The single-entry tab closes the screen after a save,
 * while the multi-entry tab stays open for more entries.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.bruce.pickerview.popwindow.DatePickerPopWin;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, so onClick tells them apart by comparing view
 * identity.
 */
public class AddWeightFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls so the inflated layout and its field contents are reused
     * rather than rebuilt.
     */
    private View view;
    private Context mContext;
    private TextView addEntrySelect;
    private EditText weightTextView;
    private TextView multiEntrySelect;
    private TextView weightDateTextView;

    private TextView txtViewSubmitBtn,log_textView;
    private DatePickerPopWin pickerPopWin;
    private LinearLayout dateLayoutSelect;
    private DatabaseHandler mDatabaseHandler;

    /**
     * When true, the submit button stays visible with empty text, and the fragment is not popped
     * after a successful save.
     */
    private boolean isMultiAddSelected = false;

    private DecimalFormat decimalFormat;
    /**
     * Weight in pounds as a string, the value sent to the server and stored in the database.
     */
    private String currentWeightInLBS;
    private String weightUnitStr;
    /**
     * The weight as typed, with commas turned into dots, in the user's chosen unit; used for the
     * confirmation text.
     */
    private String mCurrentSelectedWeight;
    private LinearLayout weightValueFulllayout;
    /**
     * "2" selects kilograms, any other value pounds; set from preferences in initView and
     * onResume.
     */
    private String ChoosedMetric = "";
    /**
     * Submit date in dd-MMM-yyyy form, or "" if the label could not be parsed.
     */
    private String selectedDate;
    /**
     * Label text captured at submit time and repeated in the confirmation message.
     */
    private String dateTextViewStr;

     /**
      * Read and cleared in onResume, where true resets the date label to today; onPause clears it
      * as well.
      */
     public static boolean isResumeNextDayComing = false;

    private int logCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AddWeightFragment IS OPENED");
        // A kept view still attached to its old parent must be detached first, since a view can
        // have only one parent and re-adding it would throw.
        if (view == null) {

            view = inflater.inflate(R.layout.add_weight, container, false);
            initView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;

    }

    private void initView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"AddWeightScreen-Open");
        mContext = getActivity();
        mDatabaseHandler = DatabaseHandler.getDataBaseHandler(mContext);
        addEntrySelect = (TextView) view.findViewById(R.id.add_entry_select);
        multiEntrySelect = (TextView) view.findViewById(R.id.multi_entry_select);
        weightDateTextView = (TextView)view.findViewById(R.id.weightDateTextView);
        weightTextView = (EditText) view.findViewById(R.id.weightTextView);
        txtViewSubmitBtn = (TextView) view.findViewById(R.id.txtViewSubmitBtn);
        log_textView = (TextView) view.findViewById(R.id.log_textView);
        dateLayoutSelect = (LinearLayout)view.findViewById(R.id.dateLayoutSelect);
        // Keeps at most two decimals, e.g. 155.4258948 becomes "155.43"; it formats with the
        // default locale's separators.
        decimalFormat = new DecimalFormat("##.##");
        // The confirmation line and submit button stay hidden until text is typed or a save
        // succeeds.
        log_textView.setVisibility(View.GONE);
        txtViewSubmitBtn.setVisibility(View.GONE);
        weightValueFulllayout = (LinearLayout)view.findViewById(R.id.weightValueFulllayout);
        addEntrySelect.setOnClickListener(this);
        weightValueFulllayout.setOnClickListener(this);
        multiEntrySelect.setOnClickListener(this);
        txtViewSubmitBtn.setOnClickListener(this);
        dateLayoutSelect.setOnClickListener(this);
        setSingleEntryTabSelected();
        // The label starts on today's date in "MMM dd, yyyy" form; serverDateFormat later parses
        // this exact pattern.
        weightDateTextView.setText(pickerToDisplayFormat(getAllDateString()));
        weightDateTextView.requestFocus();

        String tempMeasurementChoosed = PreferenceUtils.getMeasurementChoosed(mContext);
        // An empty preference falls back to "1", so pounds is the default unit.
        if (tempMeasurementChoosed.equalsIgnoreCase("")) {
            tempMeasurementChoosed = "1";
        }
        ChoosedMetric = tempMeasurementChoosed;

        setWeightUnit(tempMeasurementChoosed);

        weightTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text also resets the button to add_entry, replacing the "done" label
                // left by an earlier save.
                if (!TextUtils.isEmpty(s.toString()) || isMultiAddSelected) {
                    txtViewSubmitBtn.setVisibility(View.VISIBLE);
                    txtViewSubmitBtn.setText(getString(R.string.add_entry));
                } else {
                    txtViewSubmitBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /** "2" means kilograms, anything else pounds: sets the unit shown after a weight and the field's hint. */
    private void setWeightUnit(String measurementChoosed) {
        if (measurementChoosed.equalsIgnoreCase("2")) {
            // The leading space lets the unit be appended straight after the number in the
            // confirmation message.
            weightUnitStr = " kgs";
            weightTextView.setHint(getString(R.string.enter_weight_in_kgs));
        } else {
            weightUnitStr = " lbs";
            weightTextView.setHint(getString(R.string.enter_weight_in_lbs));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so a unit changed elsewhere takes effect in the hint and in the
        // kilogram conversion.
        String tempMeasurementChoosed = PreferenceUtils.getMeasurementChoosed(mContext);
        if (tempMeasurementChoosed.equalsIgnoreCase("")) {
            tempMeasurementChoosed = "1";
        }
        ChoosedMetric = tempMeasurementChoosed;
        setWeightUnit(tempMeasurementChoosed);


        if (isResumeNextDayComing) {
            isResumeNextDayComing=false;
            weightDateTextView.setText(pickerToDisplayFormat(getAllDateString()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isResumeNextDayComing=false;

    }

    @Override
    public void onClick(View view) {
        if (view == addEntrySelect) {
            setSingleEntryTabSelected();
        } else if (view == multiEntrySelect) {
            setMultiEntryTabSelected();
        } else if (view == dateLayoutSelect) {
            hideKeyborad();
            callDatePicker();
        } else if (view == weightValueFulllayout) {
            weightTextView.requestFocus();
            if (mContext != null) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(weightTextView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else if (view == txtViewSubmitBtn) {
            hideKeyborad();
            // After a save the button reads "done", and tapping it then closes the screen instead
            // of submitting again; the check compares label text.
            if (txtViewSubmitBtn.getText().toString().equalsIgnoreCase(getString(R.string.done))) {
                ((LandingScreen) mContext).popOneFragments();
                return;
            }
            mCurrentSelectedWeight = weightTextView.getText().toString();
            if (mCurrentSelectedWeight.contains(",")) {
                // Accepts a comma decimal such as "72,5" as "72.5"; whitespace is turned into dots
                // only inside this branch.
                mCurrentSelectedWeight = mCurrentSelectedWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            // Non-numeric input is refused with a dialog. Empty input reaches the empty check below.
            if (!TextUtils.isEmpty(mCurrentSelectedWeight) && checkValueOtherThanFloat(mCurrentSelectedWeight)) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.weight_should_be_numeric));
                return;
            }
            if (mCurrentSelectedWeight.length() > 0) {
                dateTextViewStr = weightDateTextView.getText().toString().trim();
                // Turns the "MMM dd, yyyy" label into dd-MMM-yyyy; on a parse failure it returns
                // "".
                selectedDate = serverDateFormat(dateTextViewStr);
                if (mCurrentSelectedWeight.equalsIgnoreCase(".")) {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.weight_should_be_numeric));
                    return;
                } else {
                    if (ChoosedMetric.equalsIgnoreCase("2")) {
                        // Converts kilograms to pounds; 70.5 kg gives 155.4258948, which is
                        // formatted as "155.43".
                        double result = 2.20462262185 * Float.parseFloat(mCurrentSelectedWeight);
                        currentWeightInLBS = "" + decimalFormat.format(result);
                        // In locales with a comma decimal, DecimalFormat gives "155,43", so the
                        // string is normalised back to a dot before sending.
                        if (currentWeightInLBS.contains(",")) {
                            currentWeightInLBS = currentWeightInLBS.replaceAll(",", ".").replaceAll("\\s+", ".");
                        }
                    } else {
                        // Pound input is passed on exactly as typed, without rounding.
                        currentWeightInLBS = mCurrentSelectedWeight;
                    }
                }
                // Without a connection only a dialog is shown; nothing is queued or stored
                // locally.
                if (AppUtility.isConnectivityAvailable(mContext)) {
                    sendWeightRequestToServer();
                } else {
                    AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                }
            } else {

                AppUtility.showDoalogPopUp(mContext, getString(R.string.weight_can_not_empty));
            }
        } else {
            // Any other view passed here closes the date picker popup created in callDatePicker.
            pickerPopWin.dismissPopWin();
        }
    }

    //Date Picker
    private void callDatePicker() {
        // The picker opens on today, not on the date in the label. Today's year bounds the
        // selectable range from 28 years back to one year ahead.
        String date = getAllDateString();
        String temp[] = date.split("-");
        int yearTempCount = Integer.parseInt(temp[0]);
        pickerPopWin = new DatePickerPopWin.Builder(mContext, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // dateDesc is parsed as yyyy-MM-dd; if parsing fails, the label is set to "".
                weightDateTextView.setText(pickerToDisplayFormat(dateDesc));
            }
        }).textConfirm(getString(R.string.confirm)) //text of confirm button
                .textCancel(getString(R.string.cancel)) //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(19) // pick view text size
                .colorCancel(Color.parseColor("#ffffff")) //color of cancel button
                .colorConfirm(Color.parseColor("#ffffff"))//color of confirm button
                .minYear(yearTempCount - 28) //min year in loop
                .maxYear(yearTempCount + 1) // max year in loop
                .dateChose(date)// date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(getActivity());

    }

    private void setSingleEntryTabSelected() {
        // Only affects the submit button's visibility rule and whether the fragment pops after
        // saving.
        isMultiAddSelected = false;

        addEntrySelect.setBackgroundResource(R.drawable.fraction_bg_active);
        multiEntrySelect.setBackgroundResource(R.drawable.decimal_bg);

        addEntrySelect.setTextColor(Color.parseColor("#832C44"));
        multiEntrySelect.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setMultiEntryTabSelected() {
        isMultiAddSelected = true;

        multiEntrySelect.setBackgroundResource(R.drawable.decimal_bg_active);
        addEntrySelect.setBackgroundResource(R.drawable.fraction_bg);

        multiEntrySelect.setTextColor(Color.parseColor("#832C44"));
        addEntrySelect.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * get Date
     */
    private String getAllDateString() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment, so the result is today in
        // yyyy-MM-dd form.
        cal.add(Calendar.DATE, 0);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Converts picker or database format to the display label, using default-locale month names;
     * it returns "" when rawDate does not match.
     */
    private String pickerToDisplayFormat(String rawDate) {
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputformat = new SimpleDateFormat("MMM dd, yyyy");
        Date date;
        String str = "";

        try {
            date = inputformat.parse(rawDate);
            System.out.println("Old Format :   "
                    + inputformat.format(date));
            System.out.println("New Format :   "
                    + outputformat.format(date));
            str = outputformat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Both this parser and pickerToDisplayFormat use the default locale, so month names
     * round-trip. The output always uses English month abbreviations for the server.
     */
    private String serverDateFormat(String pickerDate) {
        SimpleDateFormat inputformat = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat outputformat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date;
        String str = "";

        try {
            date = inputformat.parse(pickerDate);
            System.out.println("Old Format :   "
                    + inputformat.format(date));
            System.out.println("New Format :   "
                    + outputformat.format(date));
            str = outputformat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }
    /**
     * Reverses the server form back to yyyy-MM-dd, the key the database is queried and written
     * with.
     */
    private String serverDateFormatToDB(String pickerDate) {
        SimpleDateFormat inputformat = new SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH);
        SimpleDateFormat outputformat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date;
        String str = "";

        try {
            date = inputformat.parse(pickerDate);
            System.out.println("Old Format :   "
                    + inputformat.format(date));
            System.out.println("New Format :   "
                    + outputformat.format(date));
            str = outputformat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    private void sendWeightRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged; the request is still sent with whatever fields were added.
        try {
            jsonObject.put("app_id", "48");
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("date", selectedDate);
            jsonObject.put("weight", currentWeightInLBS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.Weigh_me_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The response can arrive after the fragment is detached; without this guard,
                // getString and getActivity calls below could fail.
                if (isAdded() && getActivity() != null) {
                    String newDate = serverDateFormatToDB(selectedDate);
                    // Keeps one entry per date: an existing date gets its weight replaced,
                    // otherwise a new row is inserted.
                    if (mDatabaseHandler.CheckIsDateAlreadyInDBorNot(newDate)) {
                        mDatabaseHandler.updateWeightEntryByDate(newDate, currentWeightInLBS);
                    } else {
                        WeightNewBean dateBean = new WeightNewBean();
                        // Splitting yyyy-MM-dd gives [year, month, day], so the month key is built
                        // as "MM-yyyy".
                        String[] dateTemp = newDate.split("-");
                        dateBean.setWeightMonth(dateTemp[1] + "-" + dateTemp[0]);
                        dateBean.setWeightDate(newDate);
                        dateBean.setWeightValue(currentWeightInLBS);
                        mDatabaseHandler.insertWeightDataBean(dateBean);
                    }
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Weight-Added");
                    log_textView.setVisibility(View.VISIBLE);
                    // The confirmation shows the value in the user's unit, not the pound value
                    // that was stored, re-rounded to two decimals.
                    float tempFinalValue =  Float.parseFloat(mCurrentSelectedWeight);
                    String str = "" + decimalFormat.format(tempFinalValue);
                    log_textView.setText(str+ weightUnitStr + AppConstant.SPACE + getString(R.string.on) +
                            AppConstant.SPACE + dateTextViewStr + AppConstant.SPACE + getString(R.string.recorded_to_log_book) );
                    // Runs only after the database write and confirmation text, so the field is
                    // cleared only once the entry is saved.
                    newWeightLogMethod();
                }
            }

            // Failures are ignored here; no message, retry or local save happens.
            @Override
            public void onWebServiceFailure(String errorMsg) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Returns true to reject. NumberUtils.isParsable refuses non-numeric text such as "7a", and
     * the other checks reject specific patterns such as "..", "/" or uppercase N and A.
     */
    private boolean checkValueOtherThanFloat(String floatValue) {
        if (floatValue.contains("N") || floatValue.contains("/") || floatValue.equalsIgnoreCase(".") || floatValue.contains("A")
                || floatValue.contains("null") || floatValue.contains("..") || !NumberUtils.isParsable(floatValue)) {
            return true;
        } else {
            return false;
        }
    }

    private void newWeightLogMethod() {
        // Clearing the field fires the text watcher first, which hides the button or resets its
        // label; only then is "done" set, so in multi mode the button ends up reading "done".
        weightTextView.setText("");
        txtViewSubmitBtn.setText(getString(R.string.done));
        // The count is persisted in preferences and grows by one for each successful save across
        // sessions.
        logCount = PreferenceUtils.getWeightLogCount(getActivity());
        logCount = logCount + 1;
        PreferenceUtils.setWeightLogCount(getActivity(), logCount);
        BadgeSetForLoseWeight();
        if (!isMultiAddSelected) {
            ((LandingScreen) mContext).popOneFragments();
        }
    }

    /**
     * Marks the badge at this index as earned and gives it the next number from currentOrder, then
     * saves the JSON back. A badge already earned is left unchanged, and bad JSON or a missing
     * index is only logged.
     */
    private void setBadges(int position) {
        JSONObject badgeJsonObject;
        try {
            badgeJsonObject = new JSONObject(PreferenceUtils.getBadgeJsonObj(mContext));
            JSONArray valueArray = badgeJsonObject.getJSONArray("badgeArray");
            JSONObject innerObject = valueArray.getJSONObject(position);
            boolean statusvalue = innerObject.getBoolean("value");
            if (statusvalue == false) {
                int currentval = badgeJsonObject.getInt("currentOrder");
                innerObject.put("value", "true");
                currentval = currentval + 1;
                innerObject.put("order", currentval);
                badgeJsonObject.put("currentOrder", currentval);
                PreferenceUtils.setBadgeJsonObj(mContext, badgeJsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void BadgeSetForLoseWeight() {
        logCount = PreferenceUtils.getWeightLogCount(getActivity());
        // Uses exact equality, so each badge is tried only when the count lands on 1, 10 or 40;
        // counts in between award nothing.
        if (logCount == 1) {
            setBadges(8);
        }
        if (logCount == 10) {
            setBadges(10);
        }
        if (logCount == 40) {
            setBadges(11);
        }
    }

    private void hideKeyborad() {
        InputMethodManager keyboard = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through weightTextView's window token; a fresh View only serves
        // as a fallback and has no window token of its own.
        View focusView = weightTextView;
        if (focusView == null) {
            focusView = new View(mContext);
        }
        keyboard.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
}
