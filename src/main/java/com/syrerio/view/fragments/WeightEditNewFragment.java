/*
 * Adds or edits a weight entry, keeping the server and a local database in step. With isEditCase
 * set, the screen is prefilled from the weight_edit (pounds) and date_edit (yyyy-MM-dd) arguments.
 * A DatePickerPopWin wheel sets the date. The raw yyyy-MM-dd value is kept in
 * dateFinalTextFieldStr, and the label shows it as "MMM dd, yyyy". On submit, the label is parsed
 * back into the server's dd-MMM-yyyy date, and kilograms are turned into pounds. After a
 * successful post, the local row for dateFinalTextFieldStr is updated or inserted, and an alert
 * appears whose OK button pops the fragment.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightEditNewFragment extends Fragment implements View.OnClickListener {
    /**
     * Label text read at submit and parsed back by serverDateFormat.
     */
    private String dateTextViewStr;
    private Context mContext;
    private TextView weightDateTextView, txtViewSubmitBtn, log_textView;
    private EditText weightTextView;
    private View view;
    /**
     * "##.##" in the default locale, used to show kilogram values with at most two decimals.
     */
    private DecimalFormat decimalFormat;
    private String weightUnitStr, currentWeightInLBS, selectedDate;
    /**
     * A measurement choice of "2" means kilograms, and any other value means pounds.
     */
    private String ChoosedMetric = "", dateEditStr;
    private DatePickerPopWin pickerPopWin;
    /**
     * Picker-form yyyy-MM-dd date that keys local database rows; set from date_edit or from each
     * picked date, while the label shows the same day reformatted.
     */
    private String dateFinalTextFieldStr = "";
    private DatabaseHandler mDatabaseHandler;
    /**
     * Read from the arguments; only when true are the date and weight prefilled.
     */
    private boolean isEditCase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> WeightEditNewFragment IS OPENED");
        // On reuse the cached view is detached from its old parent first, because a view that
        // still has a parent can't be attached to the new container.
        if (view == null) {
            view = inflater.inflate(R.layout.weight_edit_new, container, false);
            initView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WeightDataEditScreen-Open");
        mContext = getActivity();
        mDatabaseHandler = DatabaseHandler.getDataBaseHandler(mContext);
        ChoosedMetric = PreferenceUtils.getMeasurementChoosed(getActivity());
        weightDateTextView = view.findViewById(R.id.weightDateTextView);
        weightTextView = view.findViewById(R.id.weightTextView);
        txtViewSubmitBtn = view.findViewById(R.id.txtViewSubmitBtn);
        log_textView = view.findViewById(R.id.log_textView);
        log_textView.setVisibility(View.GONE);
        decimalFormat = new DecimalFormat("##.##");

        weightDateTextView.setOnClickListener(this);
        txtViewSubmitBtn.setOnClickListener(this);
        if (getArguments() != null) {
            // date_edit must be yyyy-MM-dd, the pattern pickerToDisplayFormat parses, and
            // weight_edit is in pounds.
            isEditCase = getArguments().getBoolean("isEditCase");
            if (isEditCase) {
                String weightLbsStr = getArguments().getString("weight_edit");
                dateEditStr = getArguments().getString("date_edit");
                dateFinalTextFieldStr = dateEditStr;
                weightDateTextView.setText(pickerToDisplayFormat(dateEditStr));
                if (weightLbsStr.contains(",")) {
                    weightLbsStr = weightLbsStr.replace(",", ".");
                }
                if (ChoosedMetric.equalsIgnoreCase("2")) {
                    // Pounds become kilograms by dividing by 2.20462 and keeping two decimals,
                    // e.g. 150 / 2.20462 = 68.039…, shown as "68.04". The default-locale format
                    // may print a comma, which submit turns back into a dot.
                    Float f = (float) (Float.valueOf(Float.parseFloat(weightLbsStr)) / 2.20462);
                    weightTextView.setText("" + decimalFormat.format(f));
                } else {
                    weightTextView.setText(weightLbsStr);
                }
            }

        }

        // The unit suffix and hint follow the preference in both the add and edit cases.
        if (ChoosedMetric.equalsIgnoreCase("2")) {
            weightUnitStr = " kgs";
            weightTextView.setHint(getString(R.string.enter_weight_in_kgs));
        } else {
            weightUnitStr = " lbs";
            weightTextView.setHint(getString(R.string.enter_weight_in_lbs));
        }

    }

    @Override
    public void onClick(View view) {
        if (view == weightDateTextView) {
            hideKeyborad();
            callDatePicker();
        } else if (view == txtViewSubmitBtn) {
            hideKeyborad();
            // If the button's label reads "done" in any case, submit only pops the fragment and
            // saves nothing.
            if (txtViewSubmitBtn.getText().toString().equalsIgnoreCase("done")) {
                ((LandingScreen) mContext).popOneFragments();
            } else {
                String weightStr = weightTextView.getText().toString();

                // Commas become dots, and whitespace becomes dots only when a comma was present,
                // e.g. "68,5" becomes "68.5".
                if (weightStr.contains(",")) {
                    weightStr = weightStr.replaceAll(",", ".").replaceAll("\\s+", ".");
                }

                if (weightStr.length() > 0) {
                    dateTextViewStr = weightDateTextView.getText().toString().trim();
                    // serverDateFormat returns "" when the label text can't be parsed, and that
                    // empty date is what gets sent.
                    selectedDate = serverDateFormat(dateTextViewStr);

                    // A lone "." would make Float.parseFloat throw, so it is rejected here.
                    if (weightStr.equalsIgnoreCase(".")) {
                        AppUtility.showDoalogPopUp(mContext, getString(R.string.weight_should_be_numeric));
                        return;
                    }
                    if (ChoosedMetric.equalsIgnoreCase("2")) {
                        // Kilograms go back to pounds, e.g. 68.04 * 2.20462262185 = 150.0025…,
                        // formatted as "150". The default-locale format may use a comma, so commas
                        // are swapped for dots.
                        double newWeightInLBS = Float.parseFloat(weightStr) * 2.20462262185;
                        currentWeightInLBS = "" + new DecimalFormat("##.##").format(newWeightInLBS);
                        if (currentWeightInLBS.contains(",")) {
                            currentWeightInLBS = currentWeightInLBS.replaceAll(",", ".").replaceAll("\\s+", ".");
                        }
                    } else {
                        currentWeightInLBS = weightStr;
                    }
                    // Offline, a fixed English message is shown and nothing is sent or stored.
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        sendWeightEditRequestToServer();
                    } else {
                        String message1 = "The application requires working internet connection.";
                        AppUtility.showDoalogPopUp(getActivity(), message1);
                    }
                } else {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.weight_can_not_empty));
                }
            }

        } else {
            // A tap on any other view dismisses the date picker popup.
            pickerPopWin.dismissPopWin();
        }
    }

    private void callDatePicker() {
        // dateDesc must be yyyy-MM-dd for pickerToDisplayFormat. The label gets the display form,
        // while dateFinalTextFieldStr keeps the raw value for the database. The wheel spans 1990
        // to 2550 and opens on today.
        pickerPopWin = new DatePickerPopWin.Builder(mContext, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                weightDateTextView.setText(pickerToDisplayFormat(dateDesc));
                dateFinalTextFieldStr = dateDesc;
            }
        }).textConfirm(getString(R.string.confirm))
                .textCancel(getString(R.string.cancel)).btnTextSize(16).viewTextSize(19).colorCancel(Color.parseColor("#ffffff")).colorConfirm(Color.parseColor("#ffffff")).minYear(1990).maxYear(2550).dateChose(getAllDateString()).build();

        pickerPopWin.showPopWin(getActivity());
    }

    private String getAllDateString() {
        // Today's date as yyyy-MM-dd; adding 0 days leaves it unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DATE, 0);
        return simpleDateFormat.format(currentDate.getTime());
    }


    // Send edited weight to server
    private void sendWeightEditRequestToServer() {
        // Body holds a fixed app id, the stored user id, the server-form date and the pounds
        // string; a JSONException is only printed and the request still goes out.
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
        object.set_progressVisibility(true); // check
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
                // The local row is keyed by the picker-form date: an existing row gets the new
                // pound value, and otherwise a new bean is inserted.
                boolean isItemExistInDB = mDatabaseHandler.CheckIsDateAlreadyInDBorNot(dateFinalTextFieldStr);
                if (isItemExistInDB) {
                    mDatabaseHandler.updateWeightEntryByDate(dateFinalTextFieldStr, currentWeightInLBS);
                } else {
                    // In Case date selected which is not
                    // existed in database
                    WeightNewBean weightNewBean = new WeightNewBean();
                    // Splitting yyyy-MM-dd on "-" gives year, month and day, so the month key
                    // becomes "MM-yyyy".
                    String monthYearStr[] = dateFinalTextFieldStr.split("-");
                    weightNewBean.setWeightMonth(monthYearStr[1] + "-" + monthYearStr[0]);
                    weightNewBean.setWeightDate(dateFinalTextFieldStr);
                    weightNewBean.setWeightValue(currentWeightInLBS);
                    mDatabaseHandler.insertWeightDataBean(weightNewBean);
                }


                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WeightData-Edit");
                // The alert's OK button pops this fragment.
                showWeightAdded(getString(R.string.weight_updated), getActivity());
            }

            // On failure nothing is shown, the local database is left unchanged, and the fragment
            // stays open.
            @Override
            public void onWebServiceFailure(String result) {

            }
        });
        new WebRequest(object).sendRequestToServer();
    }


    // To show success/fail alert with ok button
    public void showWeightAdded(String message, Activity activity) {
        // The dialog can't be cancelled, so only OK closes it. OK casts the host to LandingScreen
        // to pop, and the message gets 5dp of extra line spacing once shown.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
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

        TextView msgTxt = alertDialog.findViewById(android.R.id.message);
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        msgTxt.setLineSpacing(spacing, 1f);
    }

    // That will Convert Date in display format that shows to
    // User
    private String pickerToDisplayFormat(String currentDateinstr) {

        // Picker yyyy-MM-dd becomes "MMM dd, yyyy" in the default locale, e.g. month 03 day 05
        // becomes "Mar 05, " plus the year; the result is "" if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");

        Date d = null;
        String output = "";
        try {
            d = sdf.parse(currentDateinstr);
            System.out.println("Old Format :   " + sdf.format(d));
            System.out.println("New Format :   " + df.format(d));
            output = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            output = "";
        }
        return output;
    }

    private String serverDateFormat(String currentDateinstr) {
        // Reverses pickerToDisplayFormat: the label is parsed with the default locale, as it was
        // written, and output as English dd-MMM-yyyy, e.g. "Mar 05, " plus the year becomes
        // "05-Mar-" plus the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date d = null;
        String output = "";
        try {
            d = sdf.parse(currentDateinstr);
            System.out.println("Old Format :   " + sdf.format(d));
            System.out.println("New Format :   " + df.format(d));
            output = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            output = "";
        }
        return output;
    }


    private void hideKeyborad() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from the weight field; if the field is null, a new View is
        // used in its place.
        View tokenView = weightTextView;
        if (tokenView == null) {
            tokenView = new View(mContext);
        }
        imm.hideSoftInputFromWindow(tokenView.getWindowToken(), 0);

    }


}
