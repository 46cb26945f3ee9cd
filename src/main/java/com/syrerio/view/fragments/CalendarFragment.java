/*
 * Shows the events of one month in a RecyclerView, fetched from the server each time the month
 * changes, with previous and next arrows, a filter screen and a detail screen for a tapped event.
 * setGridCellAdapterToDate is the single entry point for changing month. It moves _calendar to the
 * first day, derives subStr and subYearStr, and then calls sendCalendarRequestToServer, which
 * builds the body from those fields plus the filter strings and the seek bar preference. A month
 * passed in the arguments is held in monthNxt and yearNxt until the first arrow press copies it
 * into month and year. The success callback rebuilds calendarList and updates the filter badge.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.CalendarAdapter;
import com.syrerio.view.customview.SpacesItemDecoration;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Calendar_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends Fragment implements View.OnClickListener {

    private ImageView  nextImgView, previousImgView;

    /**
     * Reused for every month change and always set to day 1 of the shown month.
     */
    private Calendar _calendar;


    /**
     * Shown month, 1-based (1 to 12), and its year; these drive navigation once monthNxt and
     * yearNxt are cleared.
     */
    private int month = 0, year = 0;
    /**
     * Month and year of the device clock when the view was built; previous-month navigation stops
     * when month and year equal these.
     */
    private int currentMonth = 0, currentYear = 0;

    /**
     * Events of the shown month, rebuilt on each successful reply; onCalenderItemClick indexes
     * into it by position.
     */
    private ArrayList<Calendar_Bean> calendarList = null;

    private String ProgramID = "";
    /**
     * English three-letter name of the shown month, which getMonth maps to a full name.
     */
    private String selectedMonth = "";
    private String currentDay = "";
    private TextView txtMonthYear;
    private View view;
    private RecyclerView recList;
    /**
     * Month number without a leading zero and the four-digit year of the shown month, both as
     * strings. setGridCellAdapterToDate sets them, and the request body and the detail arguments
     * read them.
     */
    private String subStr, subYearStr;
    private FrameLayout filterImage;
    /**
     * Filter choices taken from the arguments; an empty string means the filter is not applied.
     */
    String weightLossType = "";
    String venueType = "";
    String locationType = "";
    String location = "";
    private TextView countTv;
    /**
     * Number shown on the filter badge, recounted by each request.
     */
    int filterCount = 0;
    private FrameLayout countLayout;
    /**
     * Month and year taken from the arguments; 0 means none was given, because getInt returns 0
     * for a missing key.
     */
    int monthNxt = 0;
    int yearNxt = 0;
    /**
     * Read from the arguments and handed back to the filter screen; when true and no filter is
     * sent, the badge count stays 0.
     */
    Boolean clear = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> CalendarFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_calendar, container, false);
            initializeView(view);
        } else {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        }
        return view;
    }


    private void initializeView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.listViewCalEvent);
        previousImgView = (ImageView) view.findViewById(R.id.imgViewPreviousMonth);
        nextImgView = (ImageView) view.findViewById(R.id.imgViewNextMonth);
        txtMonthYear = (TextView) view.findViewById(R.id.txtViewMonthYear);
        filterImage = (FrameLayout) view.findViewById(R.id.apply_filter);
        countLayout = (FrameLayout) view.findViewById(R.id.count_root);
        countTv = (TextView) view.findViewById(R.id.count_tv);
        filterCount = 0;
        // Arguments are optional; without them the filters stay empty and the device month is
        // shown.
        if (getArguments() != null) {
            weightLossType = getArguments().getString("weightLossType");
            venueType = getArguments().getString("venueType");
            locationType = getArguments().getString("locationType");
            location = getArguments().getString("location");
            monthNxt = getArguments().getInt("month");
            yearNxt = getArguments().getInt("year");
            clear = getArguments().getBoolean("clear");
        }
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spacing);
        recList.addItemDecoration(itemDecoration);
        recList.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        ProgramID = PreferenceUtils.getProgram_id_for_Menus(getActivity());

        // Calendar.MONTH is 0-based, hence the +1 so that month and currentMonth run from 1 to 12.
        _calendar = Calendar.getInstance(Locale.getDefault());

        month = _calendar.get(Calendar.MONTH) + 1;
        currentMonth = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        currentYear = _calendar.get(Calendar.YEAR);
        // A month from the arguments replaces today's month only when both its month and its year
        // are non-zero.
        if (yearNxt != 0 && monthNxt != 0) {
            setGridCellAdapterToDate(monthNxt, yearNxt);
        } else {
            setGridCellAdapterToDate(month, year);
        }

        previousImgView.setOnClickListener(this);
        nextImgView.setOnClickListener(this);
        filterImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == previousImgView) {
            onPreviousMonthSelected();
        } else if (v == nextImgView) {
            onNextMonthSelected();
        } else if (v == filterImage) {

            // The filter screen receives the shown month and year together with the current filter
            // values.
            Bundle bundle = new Bundle();
            bundle.putInt("month", month);
            bundle.putInt("year", year);
            bundle.putString("weightLoss", weightLossType);
            bundle.putString("venue", venueType);
            bundle.putString("location", location);
            bundle.putString("locationType", locationType);
            bundle.putBoolean("clear", clear);
            ((LandingScreen) getActivity()).moveToFragment(
                    new CalenderFilterFragment(), bundle, true);

        }

    }

    /**
     * Opens the invitation screen for the event at position in calendarList. The same
     * SimpleDateFormat first parses event_date as yyyy-MM-dd, then is switched to pattern EEEE, so
     * formatting the parsed date gives the full weekday name in the default locale.
     */
    public void onCalenderItemClick(int position) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(calendarList.get(position).getEventDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sdf.applyPattern("EEEE");

        currentDay = sdf.format(date);
        Bundle bundle = new Bundle();
        bundle.putString("where", calendarList.get(position).getWhere());
        bundle.putString("title", calendarList.get(position).getTitle());
        bundle.putString("when", calendarList.get(position).getDate());
        bundle.putString("time", calendarList.get(position).getTime());
        bundle.putString("discription", calendarList.get(position).getDescription());
        bundle.putString("event_id", calendarList.get(position).getId());
        bundle.putString("currMonth", getMonth());
        bundle.putString("day", currentDay);
        // subStr holds the 1-based month, so subtracting one gives the 0-based month that Calendar
        // uses; for March, "3" becomes 2.
        bundle.putInt("month", Integer.parseInt(subStr) -1);
        bundle.putInt("year", Integer.parseInt(subYearStr));
        bundle.putString("Date", calendarList.get(position).getEventDate());

        ((LandingScreen) getActivity()).moveToFragment(new InvitationFragment(), bundle, true);
    }



    // show the previous month, never going back past the current month
    private void onPreviousMonthSelected() {
        // The first press after arriving with a month in the arguments steps from that month
        // rather than from month and year.
        if (yearNxt != 0 && monthNxt != 0) {
            if (monthNxt == currentMonth && yearNxt == currentYear) {
                return;
            }
            // January wraps to December of the previous year.
            if (monthNxt <= 1) {
                monthNxt = 12;
                yearNxt--;
            } else {
                monthNxt--;
            }
            // The weight loss, venue and location type filters are cleared before the request, so
            // it goes out without them; location itself keeps its value.
            weightLossType = "";
            venueType = "";
            locationType = "";
            filterCount = 0;
            setGridCellAdapterToDate(monthNxt, yearNxt);
            // After loading, the argument month becomes the shown month and monthNxt and yearNxt
            // are zeroed, so later presses take the plain path below.
            month = monthNxt;
            year = yearNxt;
            monthNxt = 0;
            yearNxt = 0;
           return;
        }

        // Going back is blocked only when the shown month equals the device month exactly.
        if (month == currentMonth && year == currentYear) {
            return;
        }
        if (month <= 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        setGridCellAdapterToDate(month, year);

    }

    // show the next month
    private void onNextMonthSelected() {
        // As in onPreviousMonthSelected, the first press consumes an argument month and clears the
        // type filters; there is no upper limit going forward.
        if (yearNxt != 0 && monthNxt != 0) {
            // December (12) wraps to January of the next year.
            if (monthNxt > 11) {
                monthNxt = 1;
                yearNxt++;
            } else {
                monthNxt++;
            }
            weightLossType = "";
            venueType = "";
            locationType = "";
            filterCount = 0;
            setGridCellAdapterToDate(monthNxt, yearNxt);
            month = monthNxt;
            year = yearNxt;
            monthNxt = 0;
            yearNxt = 0;
            return;
        }
        if (month > 11) {
            month = 1;
            year++;
        } else {
            month++;
        }
        setGridCellAdapterToDate(month, year);
    }

    private void setGridCellAdapterToDate(int month, int year) {
        // month is 1-based here, so it is turned back into Calendar's 0-based month; day 1 keeps
        // the date valid in every month.
        _calendar.set(year, month - 1, 1);

        // Formatted with Locale.ENGLISH so that getMonth always sees an English short name,
        // whatever the device language.
        selectedMonth = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(_calendar.getTime()).split(" ")[0];

        // The heading uses the device locale instead and is upper-cased.
        txtMonthYear.setText(DateFormat.format("MMM yyyy", _calendar.getTime()).toString()
                .toUpperCase());

        // Pattern dd-M-yyyy gives the month without a leading zero, so index 1 is, for example, 3
        // for March, and index 2 is the four-digit year.
        String[] date = DateFormat.format("dd-M-yyyy", _calendar.getTime()).toString().split("-");
        subStr = date[1];
        subYearStr = date[2];

        // The request reads subStr and subYearStr, so it must run after they are set.
        sendCalendarRequestToServer();
    }

    private void sendCalendarRequestToServer() {
        String seekBarValue = PreferenceUtils.getSeekBarValue(getContext());
        // send request to the server
        JSONObject requestBody = new JSONObject();
        // The badge count and the three flags start from zero on every request and are raised only
        // for filters that are actually sent.
        filterCount = 0;
        boolean isWeightLoss = false;
        boolean isVenue = false;
        boolean isLocation = false;
        try {
            requestBody.put("user_id", PreferenceUtils.getUserID(getActivity()));
            // When the joined flag is false, a fixed clinic id is sent instead of the program id
            // from preferences.
            if (!PreferenceUtils.getJoinedFlag(requireContext())){
                requestBody.put("clinic_id", "48");
            }else {
                requestBody.put("clinic_id", ProgramID);
            }
            // For March, the date sent is 3, then a dash, then the four-digit year.
            requestBody.put("date", subStr + "-" + subYearStr);
            // Seek bar values 25 to 125 in steps of 25 count as surgical; 150 is handled
            // separately below.
            boolean hasSeekBarSurgical =  seekBarValue.equalsIgnoreCase("25")||seekBarValue.equalsIgnoreCase("50")||seekBarValue.equalsIgnoreCase("75") ||seekBarValue.equalsIgnoreCase("100") || seekBarValue.equalsIgnoreCase("125");
            // An explicit weight loss choice takes priority: the surgical string sends 1 and the
            // non-surgical string sends 2, each adding one to the count, while any other non-empty
            // value sends nothing.
            if (!weightLossType.isEmpty()) {

                if (weightLossType.equalsIgnoreCase(getString(R.string.surgical_))) {
                    isWeightLoss = true;
                    filterCount++;

                    requestBody.put("weight_loss_type", "1");
                } else if (weightLossType.equalsIgnoreCase(getString(R.string.non_surgical_))) {
                    isWeightLoss = true;
                    filterCount++;
                    requestBody.put("weight_loss_type", "2");
                }
            }else if (venueType.isEmpty() && locationType.isEmpty()){
                // Reached only when no weight loss, venue or location type is set. Seek bar 150
                // sends 2, a surgical value sends 1, and anything else omits the key; this case
                // never adds to the count.
                if(seekBarValue.equalsIgnoreCase("150")){
                    requestBody.put("weight_loss_type", "2");
                }else if(hasSeekBarSurgical){
                    requestBody.put("weight_loss_type", "1");
                }
            }
            // In person sends venue_type 1 and virtual sends 2, and each adds one to the count.
            if (!venueType.isEmpty()) {
                if (venueType.equalsIgnoreCase(getString(R.string.in_person_))){
                    isVenue = true;
                    filterCount++;
                    requestBody.put("venue_type", "1");
                } else if (venueType.equalsIgnoreCase(getString(R.string.virtual_))) {
                    isVenue = true;
                    filterCount++;
                    requestBody.put("venue_type", "2");
                }
            }
            // A location type of All, compared without case, means no location filter; otherwise
            // the stored location value is sent as location_id.
            if (!locationType.isEmpty() && !locationType.equalsIgnoreCase("All")){
                isLocation = true;
                filterCount++;
                requestBody.put("location_id", location);
            } if(!clear && !isWeightLoss && !isVenue && !isLocation){
                // This check is a separate if, not an else of the location check. With clear false
                // and no filter sent, the count becomes 1, so the badge shows 1. Surgical plus
                // virtual gives 2, and nothing chosen with clear true gives 0, which hides the
                // badge.
                filterCount++;
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestObject calendarRequest = new RequestObject();
        calendarRequest.set_context(getActivity());
        calendarRequest.set_progressVisibility(true);
        calendarRequest.set_url(AppConstant.Calendar_URL);
        calendarRequest.setJsonParams(requestBody);
        calendarRequest.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {

                // The list is replaced even when the reply is null or malformed, so the previous
                // month's events never remain.
                calendarList = new ArrayList<Calendar_Bean>();
                if (result != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject response = jsonObject.getJSONObject("response");
                        // Any message other than success leaves the list empty.
                        if (response.getString("message").equals("success")){
                            JSONObject info = (JSONObject) response.get("info");
                            JSONArray jsonArray = info.getJSONArray("calendar");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectCalendar = jsonArray
                                        .getJSONObject(i);
                                Calendar_Bean object = new Calendar_Bean();
                                object.setId(jsonObjectCalendar.getString("id"));
                                object.setTime(jsonObjectCalendar.getString("time"));
                                object.setTitle(jsonObjectCalendar
                                        .getString("title"));
                                object.setDay(jsonObjectCalendar.getString("day"));
                                object.setDate(jsonObjectCalendar.getString("date"));
                                object.setWhere(jsonObjectCalendar.getString("where"));
                                object.setEventDate(jsonObjectCalendar
                                        .getString("event_date"));
                                object.setDescription(jsonObjectCalendar
                                        .getString("description"));
                                // Each bean also records how many events the whole month has.
                                object.setLength(jsonArray.length());
                                object.setHostedBy(jsonObjectCalendar.getString("hosted_by"));
                                calendarList.add(object);
                            }
                        }

                    } catch (JSONException e) {
                        // When parsing fails partway through the array, the events parsed before
                        // the failure are kept.
                        e.printStackTrace();
                    }
                }

                if (calendarList != null && calendarList.size() > 0) {

                        recList.setAdapter(new CalendarAdapter(
                                CalendarFragment.this, calendarList, recList));

                } else {

                    // An adapter is set even for an empty list so that the previous month's rows
                    // disappear; the dialog is skipped when the fragment is no longer attached to
                    // an activity.
                    recList.setAdapter(
                            new CalendarAdapter(CalendarFragment.this,calendarList, recList));
                    if (getActivity() != null) {
                        AppUtility.showDoalogPopUp(getActivity(),
                                getString(R.string.no_event_this_month));
                    }
                }
                // The filter badge is shown only for a positive count. filterCount is recomputed
                // for every request.
                if (filterCount > 0) {
                    countLayout.setVisibility(View.VISIBLE);
                    countTv.setText(Integer.toString(filterCount));
                }
                else
                    countLayout.setVisibility(View.GONE);
            }

            @Override
            public void onWebServiceFailure(String errorCode) {

            }
        });

        WebRequest webreq = new WebRequest(calendarRequest);
        webreq.sendWebRequest();

    }


    /**
     * Maps selectedMonth to the full English month name, ignoring case; any other value, including
     * the initial empty string, gives an empty string.
     */
    private String getMonth() {
        if (selectedMonth.equalsIgnoreCase("jan"))
            return "January";
        else if (selectedMonth.equalsIgnoreCase("feb"))
            return "February";
        else if (selectedMonth.equalsIgnoreCase("mar"))
            return "March";
        else if (selectedMonth.equalsIgnoreCase("apr"))
            return "April";
        else if (selectedMonth.equalsIgnoreCase("MAY"))
            return "May";
        else if (selectedMonth.equalsIgnoreCase("JUN"))
            return "June";
        else if (selectedMonth.equalsIgnoreCase("JUL"))
            return "July";
        else if (selectedMonth.equalsIgnoreCase("AUG"))
            return "August";
        else if (selectedMonth.equalsIgnoreCase("SEP"))
            return "September";
        else if (selectedMonth.equalsIgnoreCase("OCT"))
            return "October";
        else if (selectedMonth.equalsIgnoreCase("NOV"))
            return "November";
        else if (selectedMonth.equalsIgnoreCase("DEC"))
            return "December";

        return "";
    }

}
