/*
 * Requests the user's calendar events for the current month from the server and turns them into
 * alarms set one day before each event. doWork builds and sends the request. On a successful
 * response, every alarm recorded in the local event table is cancelled and the table is cleared.
 * The response is then parsed, and each event that is still ahead and whose stage list holds the
 * user's stage gets a table row and a new alarm. Each alarm is a broadcast to
 * LocalEventNotification whose request code is the event id, which lets a later cancel pass find
 * it. The fields title and MYdateForAlarm carry values from the parse loop into setAlarm.
 */
package com.syrerio.view.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.LocalEventBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.LocalEventNotification;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.webservice.WebRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventSyncWorker extends Worker {
    public static final String PREFERENCE_TAG = "Preference_tag";
    private DatabaseHandler mDataHandler;
    /**
     * Holds the last parsed list, including entries that got no alarm; it is null when the body is
     * empty or its root is not valid JSON.
     */
    private ArrayList<LocalEventBean> LocalEventArray;
    /**
     * Alarm time of the entry being processed; the parse loop writes it and then passes it on to
     * setAlarm.
     */
    private Date MYdateForAlarm = null;
    /**
     * Title of the entry being processed; setAlarm reads this field for its extra, so it must be
     * set before setAlarm is called.
     */
    private String title;
    String program_id;
    public EventSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        mDataHandler = DatabaseHandler.getDataBaseHandler(ApplicationController.getInstance());
        // Can be null when the input has no program_id; it is only sent as clinic_id for joined
        // users.
        program_id=getInputData().getString("program_id");
        sendLocalNotiReqToServer();
        // Success is returned whatever the request or the parse does, so WorkManager never retries
        // this work.
        return Result.success();
    }

    private void sendLocalNotiReqToServer() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        JSONObject mWeightObj = new JSONObject();
        try {
            mWeightObj.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance()));
            // Users who have not joined send the fixed clinic id, and joined users send the
            // program_id from the input data.
            if(!PreferenceUtils.getJoinedFlag(ApplicationController.getInstance())){
                mWeightObj.put("clinic_id", "48");
            }else {
                mWeightObj.put("clinic_id", program_id);
            }
            // Calendar.MONTH counts from 0, so adding 1 sends March as 3, followed by a dash and
            // the four-digit year.
            mWeightObj.put("date", (mMonth + 1) + "-" + mYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(ApplicationController.getInstance());
        mRequestObject.set_progressVisibility(false);
        mRequestObject.set_url(AppConstant.LOCAL_NOTIFICATION_URL);
        mRequestObject.setJsonParams(mWeightObj);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String mResponse) {


                // Old alarms are cancelled before the parse so that events the server dropped or
                // moved stop firing; the parse then fills the table again.
                cancelAllEventsSetBeforeSettingNew();
                LocalEventArray = getLocalNotificationParse(ApplicationController.getInstance(), mResponse);

            }

            // On failure nothing changes, and earlier alarms and table rows stay in place.
            @Override
            public void onWebServiceFailure(String mError) {
            }
        });
        new WebRequest(mRequestObject).sendWebRequest();
    }

    private void cancelAllEventsSetBeforeSettingNew() {

        // With an empty table there is nothing to cancel, and the table is left untouched.
        if (mDataHandler.getLocalEventCount() > 0) {
            ArrayList<String> mEventIds = mDataHandler.getAllEventsID();
            for (int i = 0; i < mEventIds.size(); i++) {

                // Stored ids are the request codes that setAlarm used, so parsing them back
                // rebuilds the same PendingIntent identity.
                int eventIdCanceled = Integer.parseInt(mEventIds.get(i));

                try {
                    // The intent matches the one from setAlarm by component, and extras are
                    // ignored when matching, so leaving out the title still finds the alarm.
                    Intent intent = new Intent(ApplicationController.getInstance(), LocalEventNotification.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationController.getInstance(), eventIdCanceled, intent, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) ApplicationController.getInstance().getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);

                } catch (SecurityException e) {
                    e.printStackTrace();
                }

            }

            // Rows are deleted only after the loop, because the ids to cancel come from this
            // table.
            mDataHandler.deleteLocalEventTable();

        }


    }
    private ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String mResponse) {
        ArrayList<LocalEventBean> mArray = null;
        // A null or empty body yields null rather than an empty list.
        if (mResponse == null || mResponse.equalsIgnoreCase(""))
            return null;
        try {

            JSONObject mRootObject = new JSONObject(mResponse);

            // The list is created only after the root parses, so a later error returns the events
            // read so far.
            mArray = new ArrayList<LocalEventBean>();
            JSONObject mResponseObject = mRootObject.getJSONObject("response");
            // A message of failed, in any letter case, leaves the list empty.
            if (!mResponseObject.getString("message").equalsIgnoreCase("failed")) {
                JSONObject mInfoObject = mResponseObject.getJSONObject("info");
                JSONArray mCalendarArray = mInfoObject.getJSONArray("calendar");
                for (int i = 0; i < mCalendarArray.length(); i++) {
                    JSONObject mCalendarObj = mCalendarArray.getJSONObject(i);
                    LocalEventBean localEvent = new LocalEventBean();
                    localEvent.setId(mCalendarObj.getString("id"));
                    localEvent.setDescription(mCalendarObj.getString("description"));
                    localEvent.setTitle(mCalendarObj.getString("title"));
                    localEvent.setType(mCalendarObj.getString("type"));
                    localEvent.setEventDate(mCalendarObj.getString("event_date"));
                    localEvent.setStartTime(mCalendarObj.getString("start_time"));
                    localEvent.setWhere(mCalendarObj.getString("where"));
                    localEvent.setDate(mCalendarObj.getString("date"));
                    localEvent.setDay(mCalendarObj.getString("day"));
                    localEvent.setTime(mCalendarObj.getString("time"));
                    localEvent.setStage(mCalendarObj.getString("stage"));
                    // Every entry goes into the returned list, including entries that get no alarm
                    // below.
                    mArray.add(localEvent);

                    title = localEvent.getTitle();
                    String stageAssciateWithCurrentLocalEvent = localEvent.getStage();
                    String eventIDAsId = localEvent.getId();

                    // 11 is the request code used when the id is empty or not numeric, so all such
                    // events share one alarm slot.
                    int idOfEvent = 11;
                    try {
                        if (!TextUtils.isEmpty(eventIDAsId)) {
                            idOfEvent = Integer.parseInt(eventIDAsId);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stage text is a comma list, for example "20,25", which is checked below
                    // against the user's stage; the literal text null counts as having no stage.
                    if (!TextUtils.isEmpty(stageAssciateWithCurrentLocalEvent) && !stageAssciateWithCurrentLocalEvent.equalsIgnoreCase("null")) {
                        //events not associated with any stage are excluded
                        String[] stageArray = stageAssciateWithCurrentLocalEvent.split(",");

                        String eventDate = localEvent.getEventDate();
                        // event_date is split as year-month-day into parts 0, 1 and 2; text
                        // without two dashes throws, and the outer catch then ends the whole loop.
                        String[] eventDateInArray = eventDate.split("-");
                        int yearOfEvent = Integer.parseInt(eventDateInArray[0]);
                        int monthOfEvent = Integer.parseInt(eventDateInArray[1]);
                        int dayOfEvent = Integer.parseInt(eventDateInArray[2]);

                        String eventTime = localEvent.getStartTime();
                        // start_time is read at fixed offsets as hh:mm aa, so "09:30 PM" gives 9,
                        // 30 and "PM".
                        int hrsOfEvent = Integer.parseInt(eventTime.substring(0, 2));
                        int minOfEvent = Integer.parseInt(eventTime.substring(3, 5));
                        String timeFormatOfEvent = eventTime.substring(6, 8);
                        // When the device's time text uses dotted markers and the event's does
                        // not, the marker is rewritten, so "PM" becomes "P.M.".
                        if (AppUtility.getDeviceLocalTime().contains(".") && !timeFormatOfEvent.contains(".")) {

                            char timeFormatOfEventChar1 = timeFormatOfEvent.charAt(0);
                            char timeFormatOfEventChar2 = timeFormatOfEvent.charAt(1);
                            timeFormatOfEvent = timeFormatOfEventChar1 + "." + timeFormatOfEventChar2 + ".";
                        }


                        SimpleDateFormat mTimeformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                        // Fields are joined without zero padding, so 9 and 30 with PM become
                        // "9:30:00 PM" after the date part; the parser accepts single digits.
                        String dateOfEventInLongFor = yearOfEvent + "-" + monthOfEvent + "-" + dayOfEvent + " " + hrsOfEvent + ":" + minOfEvent + ":" + "00" + " " + timeFormatOfEvent;

                         DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.ENGLISH);
                            try {
                                // hh with aa parses on a 12-hour clock, so 9 with PM becomes
                                // 21:00; Date rolls the 24-hour shift back into the previous day.
                                MYdateForAlarm = df.parse(dateOfEventInLongFor);

                                //setting alarm one day before test date
                                MYdateForAlarm.setHours(MYdateForAlarm.getHours() - 24);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An entry whose text cannot be parsed gets no alarm but stays in
                                // the returned list.
                                continue;
                            }


                        Date currentDateTime = Calendar.getInstance().getTime();

                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                        // Now is formatted and parsed back in the same pattern, which drops
                        // milliseconds so that the comparison works in whole seconds.
                        Date dateToCompare = df1.parse(mTimeformat.format(currentDateTime));
                        String mUserSelectedStage = PreferenceUtils.getSeekBarValue(context);
                        // An empty stored stage falls back to "25".
                        if (mUserSelectedStage.equalsIgnoreCase("")) {
                            mUserSelectedStage = "25";
                        }
                        // An alarm is set only when its time is now or later and the user's stage
                        // matches a list item exactly; with "20,25", a stage of 25 matches and 2
                        // does not.
                        if (dateToCompare.compareTo(MYdateForAlarm) <= 0 && Arrays.asList(stageArray).contains(mUserSelectedStage)) {
                            // The row keeps the alarm time in epoch milliseconds and the
                            // request-code id, which the next cancel pass reads.
                            mDataHandler.insertLocalEventData(MYdateForAlarm.getTime() + "", idOfEvent + "", title);
                            setAlarm(context, MYdateForAlarm, idOfEvent);

                        }
                    }

                }

            }
        } catch (Exception e) {
            // Any other error stops the loop, and the events read so far are still returned.
            e.printStackTrace();
        }
        return mArray;
    }
    /**
     * Schedules one RTC_WAKEUP broadcast at the given wall-clock time, keyed by the event id as
     * its request code.
     */
    private void setAlarm(Context context, Date MYdateForAlarm, int idOfEvent) {
        Intent intent = new Intent(context, LocalEventNotification.class);
        // Reads the title field rather than a parameter, so the caller must set that field first.
        intent.putExtra("title", title);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
        // reused id carries the newest title.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idOfEvent, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first removes any alarm already set for this id before the new time is set.
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, MYdateForAlarm.getTime(), pendingIntent);
    }
}
