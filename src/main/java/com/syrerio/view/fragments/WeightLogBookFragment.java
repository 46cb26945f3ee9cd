/*
 * Shows the user's weight log as a list of months, each month row holding one nested row per
 * weight entry. onActivityCreated loads entries from the local database,
 * calculateMileStoneCompletedTillWeight writes milestone text, loss per week and a moving average
 * into the entry beans, and ChartAdapter with initList draws them. The edit icon toggles a delete
 * mode shared by all rows: tapping a row then deletes it on the server and, on success, locally
 * before reloading and recomputing; otherwise it opens the edit screen. The export icon opens an
 * email dialog whose submit callback validates the address and requests an emailed report.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.ReportEmailDialog;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.joda.time.DateTime;
import org.joda.time.Weeks;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two header icons and as the submit listener of the report
 * email dialog, so all state lives in the fields below.
 */
public class WeightLogBookFragment extends Fragment implements View.OnClickListener, ReportEmailDialog.onSubmitListener {

    /**
     * Cached root view, reused across onCreateView calls so the layout is inflated and initialised
     * only once per fragment instance.
     */
    private View view;
    private Context mContext;
    private ListView mListView;
    private ImageView imgViewEditWeight, imgViewExportWeight;
    private ChartAdapter mAdapter;
    private DatabaseHandler mDatabaseHandler;
    private ReportEmailDialog mReportEmailDialog;
    /**
     * Indexed by month number minus one in getView, so a month value of 1 maps to January.
     */
    private final String months[] = {"January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October",
            "November", "December"};
    /**
     * All entries as the database returns them; the last element is taken as the starting entry
     * for loss per week, and the moving-average pass writes to it in the reverse order of
     * getWeightNewDataSmallFirst.
     */
    private ArrayList<WeightNewBean> mWeightArrayList;
    /**
     * One element per month to display; its size is the adapter's row count.
     */
    private ArrayList<WeightNewBean> mWeightUniqueMonthArrayList;
    /**
     * Scratch list refilled by getView for every month row; entries are matched by both parts of
     * their month value.
     */
    private ArrayList<WeightNewBean> mWeightArrayListMonthVise;
    private String UserEnteredEmailStr;
    private boolean isMileStoneSplited;
    private boolean isDeleteEnabled = false;
    /**
     * "2" makes displayed and computed weights divide the stored value by 2.20462; any other value
     * shows stored numbers as they are.
     */
    private String ChooseMetric = "1";
    /**
     * Keeps at most two fraction digits; it formats with the default locale, which is why its
     * output has commas replaced before being parsed again.
     */
    private DecimalFormat decimalFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> WeightLogBookFragment IS OPENED");
        // A view can have only one parent, so a cached view is detached from its old container
        // before it is returned and added again.
        if (view == null) {
            view = inflater.inflate(R.layout.weight_logbook, container, false);
            initView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;
    }

    /**
     * Sets up the context, database handle, unit choice, empty lists and icon listeners; the lists
     * are replaced with database data in onActivityCreated.
     */
    private void initView(View layout) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WeightLogBookScreen-Open");
        mContext = getActivity();
        mDatabaseHandler = DatabaseHandler.getDataBaseHandler(mContext);
        ChooseMetric = PreferenceUtils.getMeasurementChoosed(mContext);

        // An unset unit preference falls back to "1", the unconverted display.
        if (ChooseMetric.equalsIgnoreCase("")) {
            ChooseMetric = "1";
        }
        mWeightArrayList = new ArrayList<>();
        mWeightUniqueMonthArrayList = new ArrayList<>();
        mWeightArrayListMonthVise = new ArrayList<>();
        imgViewExportWeight = (ImageView) layout.findViewById(R.id.imgViewExportWeight);
        imgViewEditWeight = (ImageView) layout.findViewById(R.id.imgViewEditWeight);
        mListView = (ListView) layout.findViewById(R.id.weight_List_view);
        imgViewExportWeight.setOnClickListener(this);
        imgViewEditWeight.setOnClickListener(this);

        decimalFormat = new DecimalFormat("##.##");
    }

    /**
     * The edit icon only flips the delete flag; notifyDataSetChanged makes getView rebuild every
     * row so initList shows or hides the delete icons. Without an adapter there are no rows to
     * update.
     */
    @Override
    public void onClick(View v) {
        if (v == imgViewExportWeight) {
            weightLogReportEmailDialog();
        } else if (v == imgViewEditWeight) {
            isDeleteEnabled = !isDeleteEnabled;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rereads the unit choice on every resume so rows built afterwards use the current setting.
     */
    @Override
    public void onResume() {
        super.onResume();
        ChooseMetric = PreferenceUtils.getMeasurementChoosed(mContext);
        if (ChooseMetric.equalsIgnoreCase("")) {
            ChooseMetric = "1";
        }
    }

    /**
     * Loads entries and months from the database and computes the derived values before the
     * adapter first reads them. The edit icon is shown only when more than one entry exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWeightArrayList = mDatabaseHandler.getWeightNewData();
        mWeightUniqueMonthArrayList = mDatabaseHandler.getWeightNewDataUniqueMonth();
        if (mWeightArrayList.size() > 1) {
            imgViewEditWeight.setVisibility(View.VISIBLE);
        } else {
            imgViewEditWeight.setVisibility(View.GONE);
        }
        // The calculation indexes the last entry, so it runs only when at least one entry exists;
        // the adapter is created on first load and only refreshed afterwards.
        if (mWeightArrayList != null && mWeightArrayList.size() > 0) {
            calculateMileStoneCompletedTillWeight(); // set weight MileStoneNum
            if (mAdapter == null) {
                mAdapter = new ChartAdapter();
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps each month in mWeightUniqueMonthArrayList to one list row; the entries inside a row are
     * filtered from mWeightArrayList on every getView call.
     */
    public class ChartAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private LinearLayout lLayoutWeightData;

        ChartAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mWeightUniqueMonthArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWeightUniqueMonthArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            // A new row is inflated on every call instead of reusing convertView, because initList
            // only appends views and a reused row would keep the previous month's entries.
            convertView = inflater.inflate(R.layout.row_logbook, parent, false);
            ViewHolder holder = new ViewHolder();
            lLayoutWeightData = (LinearLayout) convertView.findViewById(R.id.lLayoutWeightData);
            holder.monthYearTextView = (TextView) convertView.findViewById(R.id.monthYearTextView);
            // The month value is split on "-": the first part is the month number and the second
            // is shown after the month name, so "03-2021" gives x = 3 and the header "March 2021".
            String[] formatedDate = mWeightUniqueMonthArrayList.get(position).getWeightMonth().split("-");
            int x = Integer.parseInt(formatedDate[0]);
            holder.monthYearTextView.setText(months[x - 1] + " " + formatedDate[1]);
            // Cleared first because the scratch list is shared by all rows; an entry joins this
            // month only when both parts of its month value match the header's parts.
            mWeightArrayListMonthVise.clear();
            for (int i = 0; i < mWeightArrayList.size(); i++) {
                if (formatedDate[0].equalsIgnoreCase(mWeightArrayList.get(i).getWeightMonth().split("-")[0])
                        && formatedDate[1].equalsIgnoreCase(mWeightArrayList.get(i).getWeightMonth().split("-")[1])) {
                    mWeightArrayListMonthVise.add(mWeightArrayList.get(i));
                }
            }
            initList(mWeightArrayListMonthVise, lLayoutWeightData);

            return convertView;
        }


    }

    /**
     * Holds only the month header view; it is created per row and not stored on the view.
     */
    public static class ViewHolder {
        TextView monthYearTextView;
    }

    /**
     * Adds one row per weight entry, with dividers, to the given layout.
     */
    void initList(ArrayList<WeightNewBean> mWeightArrayListMonthVise, LinearLayout lLayout1) {
        // For each entry a row_weights_view is inflated, filled and appended to lLayout1 together
        // with a one-dp divider, so the layout must be empty on entry to avoid duplicates.
        int mArraySize = mWeightArrayListMonthVise.size();
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) AppUtility.convertDpToPixel(1.0F, mContext));
        for (int index = 0; index < mArraySize; index++) {
            View layout = getActivity().getLayoutInflater().inflate(R.layout.row_weights_view, null,
                    false);
            TextView dateTextView = (TextView) layout
                    .findViewById(R.id.dateTextView);
            TextView columnTextView = (TextView) layout
                    .findViewById(R.id.columnTextView);
            TextView weightInfoTextView = (TextView) layout
                    .findViewById(R.id.mileStoneInfoTextView);
            TextView recodedWeightTextView = (TextView) layout
                    .findViewById(R.id.recodedWeightTextView);
            TextView movingAvgTextView = (TextView) layout
                    .findViewById(R.id.movingAvgTextView);
            TextView lossPerWeekTextView = (TextView) layout
                    .findViewById(R.id.lossPerWeekTextView);

            ImageView deleteImg = (ImageView) layout.findViewById(R.id.weight_delete_image);

            View divider = new View(mContext);
            // The divider after the last entry is transparent, keeping the same spacing without a
            // visible line below the month.
            if (index == mArraySize - 1) {
                divider.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                divider.setBackgroundColor(Color.parseColor("#d6d6d6"));
            }

            lLayout1.addView(layout, llParams);
            lLayout1.addView(divider, divideParams);

            // Captured by the click listener below; the date is the key for both the server delete
            // and the edit screen.
            final String mDateStr = mWeightArrayListMonthVise.get(index).getWeightDate();
            dateTextView.setText(displayDateFormat(mDateStr));
            // The raw stored value, with any comma kept, is what the edit screen receives.
            final String mWeightEditStr = mWeightArrayListMonthVise.get(index).getWeightValue();
            String mWeightStr = mWeightArrayListMonthVise.get(index).getWeightValue();
            // Float.parseFloat accepts only a dot, so a stored "72,5" becomes "72.5" before
            // conversion or display.
            if (mWeightStr.contains(",")) {
                mWeightStr = mWeightStr.replace(",", ".");
            }
            // With unit "2" the value is divided by 2.20462 and formatted; for example "165" gives
            // 74.8428, shown as "74.84".
            if (ChooseMetric.equalsIgnoreCase("2")) {
                Float kgPerPound = Float.valueOf(Float.parseFloat(mWeightStr));
                kgPerPound = (float) (kgPerPound / 2.20462);
                recodedWeightTextView.setText("" + decimalFormat.format(kgPerPound));
            } else {
                recodedWeightTextView.setText(mWeightStr);
            }
            // The separator column and the milestone text are shown together, and only for entries
            // that calculateMileStoneCompletedTillWeight labelled.
            String milestoneCompletedString = mWeightArrayListMonthVise.get(index).getMileStoneNum();
            if (!TextUtils.isEmpty(milestoneCompletedString)) {
                columnTextView.setVisibility(View.VISIBLE);
                weightInfoTextView.setVisibility(View.VISIBLE);
                weightInfoTextView.setText(milestoneCompletedString);
            } else {
                weightInfoTextView.setVisibility(View.GONE);
                columnTextView.setVisibility(View.GONE);
            }
            String movingAvgString = mWeightArrayListMonthVise.get(index)
                    .getWeightMovingAvg();
            // A missing moving average or loss value shows "-" so the column still lines up.
            if (!TextUtils.isEmpty(movingAvgString)) {
                movingAvgTextView.setVisibility(View.VISIBLE);
                movingAvgTextView.setText(movingAvgString);
            } else {
                movingAvgTextView.setText("-");
            }
            String lossperWeekString = mWeightArrayListMonthVise.get(index)
                    .getLossPerWeek();
            if (!TextUtils.isEmpty(lossperWeekString)) {
                lossPerWeekTextView.setVisibility(View.VISIBLE);
                lossPerWeekTextView.setText(lossperWeekString);
            } else {
                lossPerWeekTextView.setText("-");
            }

            // Visibility is fixed when the row is built; toggling delete mode relies on the
            // adapter rebuilding rows.
            if (isDeleteEnabled) {
                deleteImg.setVisibility(View.VISIBLE);
            } else {
                deleteImg.setVisibility(View.GONE);
            }
            layout.setTag(index);
            // In delete mode a tap deletes this entry's date on the server when a connection is
            // available; otherwise it opens WeightEditNewFragment with the date and raw weight.
            // The cast requires the hosting activity to be a LandingScreen.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (isDeleteEnabled) {
                        if (AppUtility.isConnectivityAvailable(mContext)) {
                            sendChartDeleteRequestToServer(mDateStr);
                        } else {
                            AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEditCase", true);
                        bundle.putString("date_edit", mDateStr);
                        bundle.putString("weight_edit", mWeightEditStr);
                        ((LandingScreen) mContext).moveToFragment(new WeightEditNewFragment(), bundle, true);
                    }

                }
            });
        }
    }


    /**
     * Posts the user id and the entry date to the delete endpoint with a progress indicator. Only
     * after server success is the local row removed, the lists reloaded, the derived values
     * recomputed and the list and edit icon refreshed; a failure changes nothing.
     */
    private void sendChartDeleteRequestToServer(final String mDateStr) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the JSON fails, the exception is only printed and the request is still
            // sent with whatever fields were added.
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("date", mDateStr);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        RequestObject _client = new RequestObject();

        _client.set_context(mContext);
        _client.set_progressVisibility(true);
        _client.set_url(AppConstant.wieght_delete_URL);
        _client.setJsonParams(jsonObject);
        _client.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String serverResponse) {
                mDatabaseHandler.deleteWeightDataByDate(mDateStr);
                // The success toast is shown only while a context is still held.
                if (mContext != null) {
                    String mSuccessMsg = getString(R.string.your_weight_deleted);
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WeightData-Delete");
                    Toast.makeText(mContext, mSuccessMsg, Toast.LENGTH_LONG).show();
                }
                mWeightArrayList = mDatabaseHandler.getWeightNewData();
                mWeightUniqueMonthArrayList = mDatabaseHandler.getWeightNewDataUniqueMonth();

                // Recalculation needs at least one entry, because it reads the last element; the
                // adapter is still refreshed so an emptied log is redrawn.
                if (mWeightArrayList != null && mWeightArrayList.size() > 0) {
                    calculateMileStoneCompletedTillWeight(); // set weight
                    // MileStoneNum
                }
                // Covers the case where the first load had no entries and no adapter was created
                // yet.
                if (mAdapter == null) {
                    mAdapter = new ChartAdapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (mWeightArrayList.size() > 1) {
                    imgViewEditWeight.setVisibility(View.VISIBLE);
                } else {
                    imgViewEditWeight.setVisibility(View.GONE);
                }

            }

            @Override
            public void onWebServiceFailure(String serverResponse) {

            }
        });

        WebRequest webRequest = new WebRequest(_client);
        webRequest.sendRequestToServer();
    }


    /**
     * Runs three passes over mWeightArrayList: milestone labels from neighbouring entries, loss
     * per week against the last entry, and a moving average of up to ten values. It must be called
     * with a non-empty list, because it reads the last element unconditionally.
     */
    private void calculateMileStoneCompletedTillWeight() {
        String splitAtCommit = mDatabaseHandler.getWeightSettingData()
                .getSplitGoalType();
        if (!TextUtils.isEmpty(splitAtCommit)) {
            // Milestones are labelled unless the split setting contains "Don't"; an empty setting
            // skips labelling altogether.
            isMileStoneSplited = !splitAtCommit.contains("Don't");
            if (isMileStoneSplited) {
                // Walks neighbouring pairs from the end towards the start; the database returns
                // the milestones lying between the two weights, and the label goes on the entry at
                // index - 1.
                for (int index = mWeightArrayList.size() - 1; index > 0; index--) {
                    String weightStr = mWeightArrayList.get(index - 1).getWeightValue();
                    String weightStr1 = mWeightArrayList.get(index).getWeightValue();

                    ArrayList<String[]> completedMileStoneArray = mDatabaseHandler.getKeyMilestoneArrayForWeight(
                            weightStr, weightStr1);

                    if (completedMileStoneArray != null
                            && completedMileStoneArray.size() > 0) {
                        int completedSize = completedMileStoneArray.size();
                        // Element 3 of each returned array forms the label: one milestone gives
                        // "X", two give "X & Y", and three or more give a range from the first to
                        // the last, such as "2-4".
                        if (completedSize > 1) {
                            if (completedSize == 2) {
                                mWeightArrayList.get(index - 1).setMileStoneNum(getString(R.string.milestone_goal_)
                                        + AppConstant.SPACE
                                        + completedMileStoneArray.get(0)[3]
                                        + " & "
                                        + completedMileStoneArray.get(1)[3]
                                        + AppConstant.SPACE + getString(R.string.achieved_));
                            } else {
                                mWeightArrayList.get(index - 1).setMileStoneNum(getString(R.string.milestone_goal_)
                                        + AppConstant.SPACE
                                        + completedMileStoneArray.get(0)[3]
                                        + "-"
                                        + completedMileStoneArray
                                        .get(completedSize - 1)[3]
                                        + AppConstant.SPACE + getString(R.string.achieved_));
                            }
                        } else { // completedSize == 1
                            mWeightArrayList.get(index - 1)
                                    .setMileStoneNum(getString(R.string.milestone_goal_)
                                            + AppConstant.SPACE
                                            + completedMileStoneArray.get(0)[3]
                                            + AppConstant.SPACE + getString(R.string.achieved_));
                        }
                    }
                }
            }
        }
        // The last entry is the reference point; a value containing a comma has commas and
        // whitespace replaced by dots, and an empty or unparsable value counts as 0.
        String startFromDate = mWeightArrayList.get(mWeightArrayList.size() - 1).getWeightDate();
        String startFromWeight = mWeightArrayList.get(mWeightArrayList.size() - 1).getWeightValue();

        if (startFromWeight.contains(",")) {
            startFromWeight = startFromWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
        }

        if (TextUtils.isEmpty(startFromWeight) || checkValueOtherThanFloat(startFromWeight)) {
            startFromWeight = "0";
        }

        Float minusWeight = Float.parseFloat(startFromWeight);
        // With unit "2" the reference weight is converted and rounded to two decimals through
        // decimalFormat, then parsed back after locale commas are replaced.
        if (ChooseMetric.equalsIgnoreCase("2")) {
            minusWeight = (float) (minusWeight / 2.20462);
            String weight = decimalFormat.format(minusWeight);
            if (weight.contains(",")) {
                weight = weight.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            minusWeight = Float.parseFloat(weight);
        }
        // Each entry gets (reference - entry) / whole weeks between them. For example, a reference
        // of 80 and an entry of 77 recorded 21 days later give 3 / 3 = "1"; the reference entry
        // itself gives 0 / 1 = "0". A positive value means the weight went down.
        for (int i = 0; i < mWeightArrayList.size(); i++) {
            String endToDate = mWeightArrayList.get(i).getWeightDate();
            String endToWeight = mWeightArrayList.get(i).getWeightValue();

            if (!TextUtils.isEmpty(endToWeight) && endToWeight.contains(",")) {
                endToWeight = endToWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
            }
            if (TextUtils.isEmpty(endToWeight) || checkValueOtherThanFloat(endToWeight)) {
                endToWeight = "0";
            }
            float subtractWeight = Float.parseFloat(endToWeight);
            if (ChooseMetric.equalsIgnoreCase("2")) {
                subtractWeight = (float) (subtractWeight / 2.20462);
            }

            // getNumberOfweeksBetween never returns less than 1, so this division cannot be by
            // zero.
            int weekBetweenDays = getNumberOfweeksBetween(startFromDate, endToDate);
            float diff = minusWeight - subtractWeight;
            float lossPerWeek = diff / weekBetweenDays;
            mWeightArrayList.get(i).setLossPerWeek("" + decimalFormat.format(lossPerWeek));
        }
        // The moving average for position i covers positions max(0, i - 9) through i of the
        // small-first list. For example, values 70, 72 and 74 at i = 2 give 216 / 3 = 72. Empty or
        // "null" values are skipped but still count in the divisor.
        ArrayList<WeightNewBean> mWeightArray = mDatabaseHandler.getWeightNewDataSmallFirst();
        for (int i = 0; i < mWeightArray.size(); i++) {
            int startIndex = 0;
            int endIndex = i;
            boolean isGreaterThan10 = false;
            if (i >= 10) {
                endIndex = i;
                startIndex = i - 9;
                isGreaterThan10 = true;
            }
            float avg = 0;
            for (int index = endIndex; index >= startIndex; index--) {
                String mValueFloat = mWeightArray.get(index).getWeightValue();
                if (!TextUtils.isEmpty(mValueFloat) && !mValueFloat.equalsIgnoreCase("null")) {
                    if (mValueFloat.contains(",")) {
                        mValueFloat = mValueFloat.replace(",", ".");
                    }
                    float valueInIntegerFloat = Float.parseFloat(mValueFloat);
                    if (ChooseMetric.equalsIgnoreCase("2")) {
                        valueInIntegerFloat = (float) (valueInIntegerFloat / 2.20462);
                    }
                    avg = avg + valueInIntegerFloat;
                }
            }
            // The divisor is i + 1 until ten values are available, then 10; at i = 9 both rules
            // give 10.
            avg = avg / (isGreaterThan10 ? 10 : (i + 1));
            // The result goes to position size - (i + 1) of mWeightArrayList, which assumes that
            // list holds the same entries in reverse order. Unit "2" stores a whole number, other
            // units keep two decimals.
            if (ChooseMetric.equalsIgnoreCase("2")) {
                mWeightArrayList.get(mWeightArray.size() - (i + 1)).setWeightMovingAvg("" + (Math.round(avg)));
            } else {
                mWeightArrayList.get(mWeightArray.size() - (i + 1))
                        .setWeightMovingAvg("" + decimalFormat.format(avg));
            }
        }
    }


    /**
     * Parses both "yyyy-MM-dd" dates and counts whole weeks with Joda Weeks.weeksBetween, so 20
     * days give 2. A parse failure keeps the initial 1, and any result below 1, including 6 days
     * or an end before the start, becomes 1.
     */
    private int getNumberOfweeksBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date mStartDate;
        Date mEndDate;
        int weeks = 1;

        try {
            mStartDate = sdf.parse(startDate);
            mEndDate = sdf.parse(endDate);
            DateTime mStartTime = new DateTime(mStartDate);
            DateTime mEndTime = new DateTime(mEndDate);

            weeks = Weeks.weeksBetween(mStartTime, mEndTime).getWeeks();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int result = weeks;
        if (weeks < 1) {
            result = 1;
        }
        return result;
    }

    /**
     * Passes this fragment as the submit listener, so setOnSubmitListener receives the dialog's
     * buttons; the dialog is kept in a field so that callback can dismiss or cancel it.
     */
    private void weightLogReportEmailDialog() {
        mReportEmailDialog = new ReportEmailDialog(mContext, getActivity(), this, false, false, true);
        mReportEmailDialog.show();
    }

    /**
     * Only the "txtViewSubmit" and "txtViewCancel" tags are handled. On submit, an empty or
     * invalid address shows a popup and leaves the dialog open; a valid one closes the dialog and
     * sends the report when online. Nothing happens while the fragment is detached.
     */
    @Override
    public void setOnSubmitListener(String tag, String data, boolean isEmailChanged) {
        if (tag.equalsIgnoreCase("txtViewSubmit")) {
            if (getActivity() != null) {
                // Stored in a field because sendWeightLogRequestToServer reads the address from it
                // rather than taking a parameter.
                UserEnteredEmailStr = data;
                if (UserEnteredEmailStr.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                    AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_your_email));
                } else if (!AppUtility.isValidEmail(UserEnteredEmailStr)) {
                    AppUtility.showDoalogPopUp(getActivity(),
                            getString(R.string.please_enter_a_valid_email));
                } else {
                    mReportEmailDialog.dismiss();
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        sendWeightLogRequestToServer();
                    } else {
                        AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
                    }
                }
            }
        } else if (tag.equalsIgnoreCase("txtViewCancel")) {
            mReportEmailDialog.cancel();
        }
    }

    /**
     * Returns true when the text must not be parsed as a weight: "72.5" passes, while "N/A",
     * "72..5", "." and anything NumberUtils.isParsable rejects return true, and callers then use
     * 0.
     */
    private boolean checkValueOtherThanFloat(String mStrFigure) {
        return mStrFigure.contains("N")
                || mStrFigure.contains("/")
                || mStrFigure.equalsIgnoreCase(".")
                || mStrFigure.contains("A")
                || mStrFigure.contains("null")
                || mStrFigure.contains("..")
                || !NumberUtils.isParsable(mStrFigure);
    }

    /**
     * Posts the user id, the address entered in the dialog and a fixed subject to the report
     * endpoint with a progress indicator, using sendRequestWithoutEncryptionToServer rather than
     * the sendRequestToServer used for deletes. Success shows a confirmation popup; failure is
     * ignored.
     */
    private void sendWeightLogRequestToServer() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonParams.put("email", UserEnteredEmailStr);
            jsonParams.put("subject", "Syrerio Weight Logs");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.weightLogsSendEmail);
        mRequestObject.setJsonParams(jsonParams);

        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String serverResponse) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.your_weight_report_has_been_sent));
            }

            @Override
            public void onWebServiceFailure(String serverResponse) {

            }
        });
        WebRequest mWebRequest = new WebRequest(mRequestObject);
        mWebRequest.sendRequestWithoutEncryptionToServer();

    }

    /**
     * Reformats a stored "yyyy-MM-dd" date into month abbreviation, day, year and weekday
     * abbreviation, named in the default locale. An unparsable date returns the empty string,
     * which then shows as a blank date.
     */
    private String displayDateFormat(String dateString) {
        String convertedDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfs = new SimpleDateFormat("MMM dd, yyyy, EE");
        Date dt;
        try {
            dt = sdf.parse(dateString);
            System.out.println("Old Format :   " + sdf.format(dt));
            System.out.println("New Format :   " + sdfs.format(dt));
            convertedDate = sdfs.format(dt);
            return convertedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }
}
