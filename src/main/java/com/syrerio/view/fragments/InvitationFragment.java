/*
 * Shows one invited event passed in through the fragment arguments and lets the user accept it.
 * The view is inflated once and reused, initializeView copies the argument values into fields and
 * onto the screen, and the accept button checks calendar permissions before posting to the server.
 * If a permission is missing, the post waits for onRequestPermissionsResult instead. On a
 * "success" reply, the "start to end" time text becomes 24-hour start and end times, the event is
 * handed to CalUtil, and a dialog reports whether it was added before returning to the previous
 * screen.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.CalUtil;
import com.syrerio.view.webservice.WebRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationFragment extends Fragment implements View.OnClickListener {
    // ALL RESOURCES REFERENCE VAR
    private Context mContext;
    /**
     * The inflated root is kept in a field so onCreateView can hand back the same widgets, already
     * filled, when the fragment's view is recreated.
     */
    private View view;
    private TextView txtViewAcceptBtn;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; if the two differ,
     * the accept request is never sent after the user grants access.
     */
    private static final int REQUEST_CODE_ASK_CALENDAR_PERMISSIONS = 300;
    /**
     * strDate holds the day of month as text and is parsed with Integer.valueOf for the calendar
     * entry. strTime2 holds the "start to end" range, and event_date and event_Id go to the server
     * unchanged.
     */
    private String
            strDate = "",
            strTime2 = "",
            str_what = "",
            str_description,
            strplace,
            Program_id, event_date, event_Id;
    /**
     * mMonth goes straight into Calendar.set, so it is used there as a zero-based month, where 0
     * is January.
     */
    private int mMonth, mYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> InvitationFragment IS OPENED");

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_invited_event, container, false);

            initializeView(view);
        } else {
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        mContext = getActivity();

        TextView txtViewDate = (TextView) view.findViewById(R.id.txtViewDate);
        TextView txtViewDay = (TextView) view.findViewById(R.id.txtViewDay);
        TextView txtViewDate2 = (TextView) view.findViewById(R.id.txtViewMonthYear);
        TextView txtViewTime = (TextView) view.findViewById(R.id.txtViewTime);
        TextView txtViewLocation = (TextView) view.findViewById(R.id.txtViewLocation);
        WebView txtViewDescription = (WebView) view.findViewById(R.id.txtViewDescription);
        txtViewAcceptBtn = (TextView) view.findViewById(R.id.txtViewAcceptBtn);

        // Read once here; sendAcceptRequestToServer sends it only when the joined flag is set.
        Program_id = PreferenceUtils.getProgram_id_for_Menus(mContext);

        txtViewAcceptBtn.setOnClickListener(this);

        // Without arguments, the string fields keep their defaults (empty or null) and the text
        // views keep their layout text.
        if (getArguments() != null) {

            Bundle bundle = getArguments();
            event_Id = bundle.getString("event_id");
            event_date = bundle.getString("Date");
            strDate = bundle.getString("when");

            strTime2 = bundle.getString("time");
            str_what = bundle.getString("title");
            strplace = bundle.getString("where");
            mMonth = bundle.getInt("month");
            mYear = bundle.getInt("year");
            str_description = bundle.getString("discription");

            txtViewDate.setText(strDate);
            txtViewDay.setText(bundle.getString("day"));
            txtViewDate2.setText((bundle.getString("currMonth") + " " + bundle.getInt("year")));
            txtViewTime.setText(strTime2);
            txtViewLocation.setText(strplace);

            try {
                txtViewDescription.getSettings().setJavaScriptEnabled(false);
                // loadData with a null encoding treats the data as percent-encoded, so the HTML is
                // URL-encoded first. URLEncoder turns spaces into '+', and the next line turns
                // them back. A literal '+' was already encoded as %2B, so only the spaces change.
                String data = URLEncoder.encode(AppUtility.addInlineCss(str_description), "utf-8");
                data = data.replaceAll("\\+", " ");

                txtViewDescription.loadData(data, "text/html; charset=UTF-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "InvitationDetailScreen-Open");

    }

    @Override
    public void onClick(View v) {
        if (v == txtViewAcceptBtn) {
            // Returns true only when both calendar permissions are already held. Otherwise it has
            // just asked for them, and the send happens later in onRequestPermissionsResult.
            if (checkReadWriteCalendarPermission()) {
                sendAcceptRequestToServer();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALENDAR_PERMISSIONS:

                // Sends only if every requested permission was granted. An empty grantResults
                // (dismissed request) does not send.
                int result = 0;
                // Counts the granted entries so they can be compared with the total below.
                for (int results : grantResults) {
                    if (results == PackageManager.PERMISSION_GRANTED) {
                        result = result + 1;
                    }
                }
                if (grantResults.length > 0 && result == grantResults.length) {
                    sendAcceptRequestToServer();
                }
                break;
        }

    }

    /**
     * Builds a JSON body with clinic, user, event id and event date and posts it to Invitation_URL
     * with progress shown. A JSONException while building is only printed, so the request still
     * goes out with whatever keys were put before it.
     */
    private void sendAcceptRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When the joined flag is false, the literal clinic id in the code is sent instead of
            // the stored Program_id.
            if (!PreferenceUtils.getJoinedFlag(mContext))
                jsonObject.put("clinic_id", "48");
            else
                jsonObject.put("clinic_id", Program_id);

            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("event_id", event_Id);
            jsonObject.put("event_date", event_date);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.Invitation_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseString) {

                // A null response does nothing, and no dialog appears.
                if (responseString != null) {
                    try {
                        JSONObject jsonObject_response = new JSONObject(responseString);
                        ArrayList arrayList = new ArrayList();
                        JSONObject resultObject = jsonObject_response.getJSONObject("response");
                        String[] mesgArray = new String[4];
                        // getString throws if "message" or "msg" is missing; the outer catch then
                        // only prints, and no dialog is shown.
                        mesgArray[0] = resultObject.getString("message");
                        mesgArray[1] = resultObject.getString("msg");
                        arrayList.add(mesgArray);
                        // Only the exact value "success" tries the calendar insert. Any other
                        // message shows the not-added dialog.
                        if (resultObject.getString("message").equals("success")) {

                            AppUtility.addFabricCustomEvent("Invitation-Accept" + "-" + PreferenceUtils.getProgramName(mContext));
                            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Invitation-Accept");

                            // The dialog appears after the calendar insert, and its OK button
                            // leaves this screen.
                            boolean added = false;
                            try {
                                Calendar beginTime = Calendar.getInstance();
                                Calendar endTime;
                                // For example, "10:00 AM to 11:30 AM" splits into "10:00 AM" and
                                // "11:30 AM", which convert to "10:00" and "11:30". That gives an
                                // entry from 10:00 to 11:30 on day strDate of mMonth and mYear.
                                // Without "to", added stays false.
                                if (strTime2.contains("to")) {
                                    String time1[] = strTime2.split("to");
                                    String[] stime = convertToTimeFormat(time1[0].trim()).split(":");
                                    // Only year through minute are set, so seconds and
                                    // milliseconds keep the values from Calendar.getInstance.
                                    beginTime.set(mYear, mMonth, Integer.valueOf(strDate), Integer.valueOf(stime[0].trim()), Integer.valueOf(stime[1].trim()));

                                    String[] time2 = convertToTimeFormat(time1[1].trim()).split(":");

                                    endTime = Calendar.getInstance();

                                    endTime.set(mYear, mMonth, Integer.valueOf(strDate), Integer.valueOf(time2[0].trim()), Integer.valueOf(time2[1].trim()));

                                    // Html.fromHtml drops the markup, so the calendar receives
                                    // plain text.
                                    String title = String.valueOf(Html.fromHtml(str_what));
                                    String description = String.valueOf(Html.fromHtml(str_description));
                                    String location = String.valueOf(Html.fromHtml(strplace));
                                    // The entry is made by constructing CalUtil. added becomes
                                    // true only if that constructor returns without throwing.
                                    new CalUtil(getActivity(), title, description, location,
                                            beginTime.getTimeInMillis(), endTime.getTimeInMillis());
                                    added = true;
                                }

                            } catch (Exception e) {
                                // Any failure while parsing the times or inserting the entry
                                // leaves added false, so the dialog reports not added.
                                e.printStackTrace();
                            }
                            showRegDialogPopUp(added ? "This event has been added to your calendar." : "This event has not been added to your calendar");
                        } else {
                            showRegDialogPopUp("This event has not been added to your calendar");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored here, and the user sees no message.
            @Override
            public void onWebServiceFailure(String responseString) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    /**
     * The dialog can't be cancelled, so the user must press OK. OK closes it and triggers back
     * navigation, but only while the fragment is still attached to an activity.
     */
    protected void showRegDialogPopUp(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Syrerio");
        builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The message view only exists after show(), so the extra 5dp line spacing is applied
        // afterwards, with multiplier 1.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()), 1);
    }

    /**
     * Converts a 12-hour "hh:mm a" time to "HH:mm", for example "02:30 PM" to "14:30", with AM/PM
     * read in the default locale. If the device's local time text contains "." and the input does
     * not, "PM" is rewritten as "P.M." first. This requires a space-separated marker of at least
     * two characters. If parsing fails, the null date makes the following format call throw, and
     * the caller's catch handles it.
     */
    private String convertToTimeFormat(String time) {
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt = null;
        _12HourSDF.setTimeZone(TimeZone.getDefault());
        if (AppUtility.getDeviceLocalTime().contains(".") && !time.contains(".")) {
            String[] timeAP = time.split(" ");
            time = timeAP[0] + " " + timeAP[1].charAt(0) + "." + timeAP[1].charAt(1) + ".";
        }
        try {
            _24HourDt = _12HourSDF.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(_12HourSDF.format(_24HourDt) + " = " + _24HourSDF.format(_24HourDt));
        return _24HourSDF.format(_24HourDt);
    }

    /**
     * Collects whichever of read and write calendar access is not yet granted and asks for them in
     * one request. It returns true only when nothing needed asking.
     */
    private boolean checkReadWriteCalendarPermission() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (mContext.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR);
        }
        if (mContext.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (listPermissionsNeeded.size() > 0) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_ASK_CALENDAR_PERMISSIONS);
        }
        return listPermissionsNeeded.size() == 0;
    }


}
