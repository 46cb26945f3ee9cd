/*
 * Lets the user pick a measurement date and passes it to the add-measurement screen. myCalendar
 * holds the chosen date and starts at the current moment. The date field opens a picker seeded
 * from myCalendar, and the picker's listener writes the choice back and calls updateLabel.
 * updateLabel keeps selectedDate as yyyy-MM-dd for the next screen and puts a readable label in
 * the field. The submit button logs an analytics event and hands selectedDate to LandingScreen in
 * a bundle.
 */
package com.syrerio.view.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppUtility;

import java.util.Calendar;

public class SelectMeasurementDateFragment extends Fragment {

    private View view;
    private TextView txtViewSelectedDate;

    Calendar myCalendar = Calendar.getInstance();
    private String selectedDate = "";

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it can be stored without adjustment.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> SelectMeasurementDateFragment IS OPENED");

        // The view is cached as in the other fragments: inflated once, then detached from its old
        // parent on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.measurement_select_date, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;

    }

    private void initializeView(View view) {

        txtViewSelectedDate = view.findViewById(R.id.edtTextSelectDate);
        Button btnSubmitDateGoTO = view.findViewById(R.id.btnSubmitSelectDate);

        btnSubmitDateGoTO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtility.addGoogleAnalyticsCustomEvent(SelectMeasurementDateFragment.this.getActivity(), "Measurement-Add");

                Bundle bundle = new Bundle();

                if (getArguments() != null && getArguments().getBoolean("fromLost")) {
                    bundle.putBoolean("popTwo", true);
                } else {
                    bundle.putBoolean("popTwo", true);
                }

                // The next screen gets the machine-format string, not the label shown in the
                // field.
                bundle.putString("chooseDate",selectedDate);
                ((LandingScreen) SelectMeasurementDateFragment.this.getActivity()).moveToFragment(new AddNewMeasurementFragment(), bundle, true);
            }
        });

        txtViewSelectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the picker with the last chosen date, so reopening it starts from the
                // previous choice.
                new DatePickerDialog(getActivity(),
                        date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        // Runs once at setup, so selectedDate is filled and the field is labelled even if the
        // picker is never opened.
        updateLabel();

    }

    /**
     * Keeps the two forms of the date together: selectedDate for the request, and the relative
     * label for display.
     */
    private void updateLabel() {

        selectedDate = DateFormat.format("yyyy-MM-dd", myCalendar.getTime()).toString();
        txtViewSelectedDate.setText(getFormattedDate(myCalendar.getTime().getTime()));

    }

    /**
     * Compares the year and day-of-year with the current time. The same day gives the today
     * string, one day earlier gives yesterday, one day later gives tomorrow, and anything else
     * gives a form like MMM dd, yyyy. Only dates in the current year are named relatively: day 100
     * seen on day 101 shows yesterday, but dates in another year fall through to the full format.
     */
    public String getFormattedDate(long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time);

        Calendar now = Calendar.getInstance();

        if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {  // Today
            return getString(R.string.today);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) - smsTime.get(Calendar.DAY_OF_YEAR) == 1) {
            return getString(R.string.yesterday_);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) - smsTime.get(Calendar.DAY_OF_YEAR) == -1) {
            return getString(R.string.tomorrow);
        } else {
            return android.text.format.DateFormat.format("MMM dd, yyyy", smsTime).toString();
        }
    }
}
