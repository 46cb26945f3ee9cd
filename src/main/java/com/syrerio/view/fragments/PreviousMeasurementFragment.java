/*
 * Lists the user's saved measurements by date. Each time the fragment resumes, a background task
 * reloads them from the local database, and an inner adapter binds them to the list by reading the
 * fragment's shared list field directly. Each row turns the stored date into a month-name label
 * and converts the stored value into the unit chosen in preferences. Tapping a row opens the
 * detail screen for that date, and the edit icon flips a flag that shows a delete button on every
 * row. A delete is sent to the server first, and only a success reply removes the entry from the
 * local database and the list.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/************************
 * Shows all the previous measurement dates.
 * The user can see the details of a measurement by clicking on it, and can delete measurements in edit mode.
 */
public class PreviousMeasurementFragment extends Fragment {
    /**
     * Kept across onCreateView calls so the layout is inflated and its listeners are wired only
     * once per fragment instance.
     */
    private View view;
    private ListView listPreviousMeasurement;
    private ImageView imgViewEditMeasurements;
    private DatabaseHandler mDataHandler;
    /**
     * Each map is read by the keys "Date", "Value", "Type" and "user_updated_measurement". The
     * adapter reads this field rather than its own copy, so reassigning it and notifying the
     * adapter changes what the list shows.
     */
    private ArrayList<HashMap<String, String>> measureArrayList;
    private MeasurementAdapter measurementAdapter;
    private ProgressDialog mProgressDialog;
    private String[] months;
    private Context mContext;
    private DecimalFormat decimalFormat;
    /**
     * When true, getView shows the delete icon on every row.
     */
    private boolean isEditEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> PreviousMeasurementFragment IS OPENED");
        // On a later call the saved view may still be attached to the old container, and a view
        // with a parent cannot be added again, so it is detached before being returned.
        if (view == null) {
            view = inflater.inflate(R.layout.previous_measurement_fragment, container, false);
            initializeView(view);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    /********************
     * Get the Reference of the views inflated from xml.The initialization of the variable happen in the method.
     */
    private void initializeView(View view) {
        listPreviousMeasurement = (ListView) view.findViewById(R.id.listPreviousMeasurement);
        imgViewEditMeasurements = (ImageView) view.findViewById(R.id.imgViewEditPreviousMeasurements);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        months = getResources().getStringArray(R.array.month_measure);
        mContext = getActivity();
        // The pattern prints at most two decimals and drops trailing zeros, so 5.70 shows as 5.7.
        decimalFormat = new DecimalFormat("##.##");

        listPreviousMeasurement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the raw stored date string, not the formatted label, to the detail
                // screen.
                bundle.putString("SelectedDate", measureArrayList.get(position).get("Date"));
                ((LandingScreen) getActivity()).moveToFragment(new MeasurementDetailFragment(), bundle, true);
            }
        });

        imgViewEditMeasurements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode; the adapter is then notified so every visible row rebinds and
                // picks up the new delete-icon visibility.
                if (isEditEnabled) {
                    isEditEnabled = false;
                } else {
                    isEditEnabled = true;
                }
                measurementAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task is created on each resume because an AsyncTask instance can only be
        // executed once; this keeps the list in step with the database whenever the screen
        // returns.
        MeasureAsynTask measureAsynTask = new MeasureAsynTask();
        measureAsynTask.execute();
    }

    /**********
     * The AsyncTask to load the measurement data in the background.
     */
    public class MeasureAsynTask extends AsyncTask<String, Integer, String> {
        private ArrayList<HashMap<String, String>> loadedList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show the progress dialog
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);
        }

        @Override
        protected String doInBackground(String... params) {
            // This runs off the UI thread. The result is kept in the task and only handed to
            // the adapter's field in onPostExecute on the UI thread.
            loadedList = mDataHandler.getAllMeasurementDateByDate();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //Hide the progress dialog
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            //Set the adapter to the List
            measureArrayList = loadedList;
            // A new adapter is attached on every non-empty load.
            if (measureArrayList.size() > 0) {
                imgViewEditMeasurements.setVisibility(View.VISIBLE);
                measurementAdapter = new MeasurementAdapter();
                listPreviousMeasurement.setAdapter(measurementAdapter);
            } else {
                imgViewEditMeasurements.setVisibility(View.GONE);
                // With no rows, the old adapter, if any, is notified so that it reads the newly
                // assigned list and shows it as empty.
                if (measurementAdapter != null) {
                    measurementAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /***************
     * Adapter for the List , that shows the date and the measurement value.
     */
    class MeasurementAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public MeasurementAdapter() {
            // The inflater comes from the context saved in initializeView, which must run before
            // any adapter is built.
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return measureArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return measureArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder only
            // when no old row is offered; otherwise the cached holder is reused.
            if (v == null) {
                v = inflater.inflate(R.layout.row_previous_measurement, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txtViewDate = (TextView) v.findViewById(R.id.txtViewDate);
                viewHolder.txtViewProgress = (TextView) v.findViewById(R.id.txtViewMeasurement);
                viewHolder.imgViewDelete = (ImageView) v.findViewById(R.id.imgViewDeleteBtn);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            String mDate = measureArrayList.get(position).get("Date");
            // The date is split on '-' as year, month and day; a month part of "03" selects
            // months[2], giving a label like "<month name> dd, yyyy".
            String parts[] = mDate.split("-");
            mDate = months[Integer.parseInt(parts[1]) - 1] + " " + parts[2] + ", " + parts[0];

            viewHolder.txtViewDate.setText(mDate);
            float progressValue;
            progressValue = Float.parseFloat(measureArrayList.get(position).get("Value"));
            // The row's "Type" is passed as the unit the value was stored in, and the unit saved
            // in preferences as the unit to display.
            float measureValues = getMeasureValue(progressValue, PreferenceUtils.getMeasurementChoosed(getActivity()), measureArrayList.get(position).get("Type"), measureArrayList.get(position).get("user_updated_measurement"));

            viewHolder.txtViewProgress.setText(decimalFormat.format(measureValues) + "");

            if (isEditEnabled) {
                viewHolder.imgViewDelete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgViewDelete.setVisibility(View.GONE);
            }
            // The tag is reset on every bind, so a recycled row's delete button always points at
            // its current position.
            viewHolder.imgViewDelete.setTag(position);
            viewHolder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the tag when the button is clicked, not captured
                    // when the listener was created.
                    int selectedPos = (int) v.getTag();
                    String mDate = measureArrayList.get(selectedPos).get("Date");
                    deleteMeasurementFromServerTask(mDate, selectedPos);
                }
            });
            return v;
        }
    }

    /***************************
     * The class to hold views
     */
    class ViewHolder {
        TextView txtViewDate, txtViewProgress;
        ImageView imgViewDelete;
    }

    /**
     * Returns the stored value in the display unit. Units "1" and "2" are handled as inch and
     * centimetre per the branch comments; any other pair, or a null argument (whose
     * NullPointerException is caught), yields 0.
     */
    private float getMeasureValue(float mValue, String unit, String previousUint, String mUserUpdatedMeasurement) {
        try {
            if (previousUint.equalsIgnoreCase("1") && unit.equalsIgnoreCase("2")) { //For Inch to CM
                float updatedMeasure = updateScrollValue(mValue, mUserUpdatedMeasurement);

                // Whole units are updatedMeasure divided by SUB_COUNT, and the remainder becomes a
                // two-digit fraction of SUB_COUNT, so a remainder of half SUB_COUNT gives ".50".
                String val = String.format("%02d", (int) (updatedMeasure / AppConstant.SUB_COUNT)) + "."
                        + String.format("%02d", Math.round(((updatedMeasure % AppConstant.SUB_COUNT) / AppConstant.SUB_COUNT) * 100));

                float result = Float.parseFloat(val);
                return (float) (result * 2.54);
            } else if (previousUint.equalsIgnoreCase("2") && unit.equalsIgnoreCase("1")) { //FOR CM to INCH
                // The value is read as tenths: 57 gives "05" and "70", which parses to 5.7, and
                // that is then divided by 2.54 to give about 2.244.
                String newVal = String.format("%02d", (int) (mValue / 10)) + "."
                        + String.format("%02d", (int) (mValue % 10) * 10);
                float newResult = Float.parseFloat(newVal);
                return (float) (newResult / 2.54);
            } else if (previousUint.equalsIgnoreCase("2") && unit.equalsIgnoreCase("2")) { //FOR CM to CM
                // 57.5 also gives 5.7, because the remainder 7.5 is cast to 7 before being scaled
                // to 70.
                String newVal = String.format("%02d", (int) (mValue / 10)) + "."
                        + String.format("%02d", (int) (mValue % 10) * 10);
                return Float.parseFloat(newVal);
            } else if (previousUint.equalsIgnoreCase("1") && unit.equalsIgnoreCase("1")) { //FOR INCH to INCH
                float updatedMeasure = updateScrollValue(mValue, mUserUpdatedMeasurement);
                String val = String.format("%02d", (int) (updatedMeasure / AppConstant.SUB_COUNT)) + "."
                        + String.format("%02d", Math.round(((updatedMeasure % AppConstant.SUB_COUNT) / AppConstant.SUB_COUNT) * 100));
                return Float.parseFloat(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    // Rescales the value from a base of 12 to a base of 16 when previousUnit is "0"
    private float updateScrollValue(float mSubWeight, String previousUnit) {
        // The flag passed here is the row's "user_updated_measurement" value. For 30 with flag
        // "0", the remainder is 6, giving 24/12*16 + 6/12*16 = 32 + 8 = 40. For 24, the
        // zero-remainder branch gives 2*16 = 32.
        if (previousUnit.equals("0")) {
            float remainder = mSubWeight % 12;
            if (remainder == 0) {
                return (mSubWeight / 12) * 16;
            } else {
                // Both branches equal mSubWeight*16/12; any other flag returns the value
                // unchanged.
                mSubWeight = (mSubWeight - remainder) / 12 * 16 + (remainder / 12 * 16);
            }
        }
        return mSubWeight;
    }

    private void deleteMeasurementFromServerTask(final String mDate, final int selectedPos) {
        // If a put fails, the exception is only logged and the request is still sent with whatever
        // fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("measurement_date", mDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DeleteMeasurementFromServer);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String mResponse) {
                // Local removal happens only after the server confirms. The list and view change
                // together, and notify rebinds the rows so that later delete tags match the
                // shifted positions.
                mDataHandler.deletePreviousMeasurementData(mDate);
                measureArrayList.remove(selectedPos);
                measurementAdapter.notifyDataSetChanged();
            }

            // A failed request leaves the database and the list as they were.
            @Override
            public void onWebServiceFailure(String mResponse) {

            }
        });
        // Progress visibility was set to true for this request, so the request object is told to
        // show a progress indicator while the call runs.
        new WebRequest(requestObject).sendRequestToServer();
    }
}
