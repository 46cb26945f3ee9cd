package com.syrerio.view.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.syrerio.view.R;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.CalendarFragment;
import com.syrerio.view.fragments.ChecklistsTabFragment;
import com.syrerio.view.fragments.EditSurgeryFragment;
import com.syrerio.view.fragments.FoodDiaryFragment;
import com.syrerio.view.fragments.InvitationFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.NewCWaterModuleFragment;
import com.syrerio.view.fragments.PushMessageListFragment;
import com.syrerio.view.fragments.TrophiesFragment;
import com.syrerio.view.fragments.WeightMainFragment;
import com.syrerio.view.groupWorkFragments.GroupMainFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment;
import com.syrerio.view.groupWorkFragments.MyGroupsFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.Calendar_Bean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.EventSyncReceiver;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen host. It routes notification extras to a target fragment, uploads fit and activity
 * data, and sets up reminder alarms once exact-alarm access exists.
 */
public class LandingScreen extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, SecondLevelAdapter.onNestedItemClickListener {
    private AlarmManager alarmManager;
    public RelativeLayout bottom_homeLL;
    private Context context;
    private DatabaseHandler mDataHandler;
    private String myUser_id;
    public LinearLayout shopNewLL;
    public String userID;
    private Boolean byPassDateCheck = false;
    /**
     * Both flags are set in alarmScheduleRelatedWork. They are true while exact-alarm access is
     * missing and the reminder setup is still pending.
     */
    private boolean ALARM_PERMISSION_REQUIRED, NEED_SCHEDULE_API_CALL;
    TrophiesFragment trophy;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Send Google fit steps records to server
     */
    private void sendGoogleFitStepsToServer(JSONArray values) {
        RequestObject mRequestObj = new RequestObject();
        JSONObject jdefaultObj = new JSONObject();
        try {
            jdefaultObj.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObj.setJsonParams(jdefaultObj);
        mRequestObj.set_context(context);
        mRequestObj.set_progressVisibility(false);
        // Fire-and-forget upload: no progress indicator, and both success and failure are ignored.
        mRequestObj.set_url(AppConstant.saveGoogleFitStepsToServer);
        mRequestObj.setJsonArrayParams(values);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
            }

            @Override
            public void onWebServiceFailure(String resultObj) {
            }
        });
        new WebRequest(mRequestObj).sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));

    }

    /**
     * Send Activity workout Records to server
     */
    private void sendActivityWorkoutToServer(JSONArray values) {
        RequestObject mRequestObj = new RequestObject();
        JSONObject jdefaultObj = new JSONObject();

        try {
            jdefaultObj.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObj.setJsonParams(jdefaultObj);
        mRequestObj.set_context(context);
        mRequestObj.set_progressVisibility(false);
        mRequestObj.set_url(AppConstant.saveActivityDataToServer);
        mRequestObj.setJsonArrayParams(values);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                // The last-sync date is saved only after a successful upload. The diary refreshes
                // only if it is the fragment on screen.
                PreferenceUtils.setFitLastSyncDateStr(context, AppUtility.getSimpleDateFormat(0));
                if (getCurrentFragment() instanceof FoodDiaryFragment) {
                    FoodDiaryFragment diaryFragment = (FoodDiaryFragment) getCurrentFragment();
                    if (diaryFragment != null) {
                        diaryFragment.refreshExerciseListingData();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String resultObj) {

            }
        });
        new WebRequest(mRequestObj).sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }


    /**
     * Formats the given time in milliseconds as yyyy-MM-dd HH:mm:ss
     */
    private String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Formats the given time in milliseconds as yyyy-MM-dd
     */
    private String getDateServer(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private String getHrsDiff(String FromDate, String ToDate) {
        String[] time = new String[2];
        String hrsAndMinsDiff = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date Fromdate = null;
            Date Todate = null;
            Fromdate = simpleDateFormat.parse(FromDate);
            Todate = simpleDateFormat.parse(ToDate);

            long difference = Todate.getTime() - Fromdate.getTime();

            hrsAndMinsDiff = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(difference), TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference)), TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference)));

            if (!TextUtils.isEmpty(hrsAndMinsDiff)) {
                if (hrsAndMinsDiff.contains(":")) {
                    time = hrsAndMinsDiff.split(":");
                }
            }
            // The result is hours and minutes joined by a dot, not a decimal fraction. For
            // example, 10:00:00 to 11:30:15 is 5,415,000 ms, formatted as "01:30:15" and returned
            // as "01.30". A parse failure returns "0".
            return time[0] + "." + time[1];

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }


    private int getMinDiff(String FromDate, String ToDate) {

            long different = 0;

        int minutes = 0;
        int hours = 0;
        int days = 0;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date Fromdate = null;
            Date Todate = null;
            Fromdate = simpleDateFormat.parse(FromDate);
            Todate = simpleDateFormat.parse(ToDate);


            // Whole minutes between the two timestamps, with seconds dropped. For example, 1 day,
            // 2 h, 5 min and 40 s gives 1*1440 + 2*60 + 5 = 1565. A parse failure returns 0.
            different = Todate.getTime() - Fromdate.getTime();

            // 86,400,000 fits in an int, so the int multiplication does not overflow before
            // widening to long.
            long daysInMilli = 1000 * 60 * 60 * 24;
            long hoursInMilli = 1000 * 60 * 60;
            long minutesInMilli = 1000 * 60;

             days = (int) (different / daysInMilli);
            different = different % daysInMilli;
             hours = (int) (different / hoursInMilli);
            different = different % hoursInMilli;
             minutes = (int) (different / minutesInMilli);

        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

        if (days >0){
            return days* 24*60  + hours* 60  + minutes;
        }else if (hours >0){
            return hours* 60  + minutes;
        }else{
            return minutes;
        }


    }

    private boolean isCameraAvailable() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void startBarCodeScanning() {
        if (checkCameraPermission()) {
            Intent intent = new Intent(LandingScreen.this, FoodBarCodeScannerActivity.class);
            // The scan result comes back in onActivityResult with request code 1005.
            startActivityForResult(intent, 1005);
        }
    }

    private boolean checkCameraPermission() {
        boolean isNotGranted;
        List<String> permissionsNeeded = new ArrayList<String>();
        boolean cameraStatus = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!cameraStatus) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionsNeeded.size() > 0) {

            String[] permissionsArr = permissionsNeeded
                    .toArray(new String[permissionsNeeded.size()]);

            requestPermissions(permissionsArr, 124);
        }
        // True only when the camera permission is already granted. Otherwise the request with code
        // 124 is started and this returns false, so the scanner does not open on this call.
        isNotGranted = permissionsNeeded.size() == 0;
        return isNotGranted;
    }

    private void checkNotificationPermission() {
        // Check if the Android version is 13 or above
        if (AppUtility.isAndroid13OrAbove()) {

            // Check if the notification permission is granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                // Check if the user has denied the permission before
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

                    // The rationale dialog is shown at most once; after that the stored flag
                    // suppresses it, and no system request is made on this branch.
                    if (!PreferenceUtils.getNotificationDialogShown(this)) {

                        AppUtility.showDoalogPopUpPermission(this, getString(R.string.notification_permission_rationale));
                        PreferenceUtils.setNotificationDialogShown(this,true);
                    }

                } else {

                    // The system dialog is requested only when no rationale is needed, which also
                    // covers a first-time request.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    private void disconnectMisfitRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinic_id", "48");
            jsonObject.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(LandingScreen.this);
        // Unlike the data uploads, this request shows a progress indicator.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.MisfitDiscnct_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                try {
                    JSONObject jsonObject1 = new JSONObject(resultObj);
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("response");
                    String msg = jsonObject2.getString("msg");
                    // The stored status is cleared only when response.msg equals "success",
                    // ignoring case. Any other reply or a parse error leaves it unchanged.
                    if (msg.equalsIgnoreCase("success")) {
                        PreferenceUtils.setMisfit_status(LandingScreen.this, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String resultObj) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    private void alarmScheduleRelatedWork(String response, String messageDialog) {
        // From Android 12 (API 31) exact alarms need the user's permission
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())) {
            AppUtility.showAlarmPermissionDialog(LandingScreen.this, messageDialog);
            ALARM_PERMISSION_REQUIRED = true;
            /*if false the schedule Api shouldn't called*/
            NEED_SCHEDULE_API_CALL = true;
            return;
        } else {
            ALARM_PERMISSION_REQUIRED = false;
        }
        // Reminders and alarms are set up only after the permission check passes.
        getOtherRemindersData(response);
        // The nightly sync alarm is set only while the stored flag says it has not run yet.
        if (!(PreferenceUtils.getNightlySynRun(context))) {
            setAlarmForNightlySyncEvent();
        }

    }

    /*Schedules the nightly sync broadcast for 2 AM.*/
    private void setAlarmForNightlySyncEvent() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // HOUR_OF_DAY set on the next line takes precedence over AM_PM, giving 02:00:00.000 today
        // in the default time zone.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        try {
            Intent intent = new Intent(context, EventSyncReceiver.class);
            // The same request code is used for the PendingIntent and the extra, so the receiver
            // can identify this alarm.
            int REQ_CODE = 263;
            intent.putExtra("req_code", REQ_CODE);
            intent.putExtra("program_id", PreferenceUtils.getProgram_id_for_Menus(this));
            intent.setAction("com.bari.event.ACTION");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQ_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // Cancelling first removes an earlier alarm that matches the same intent and request
            // code, so only one nightly alarm exists. setExact is one-shot and does not repeat.
            alarmManager.cancel(pendingIntent);
            // If 02:00 today has already passed, the trigger time is in the past and AlarmManager
            // delivers it straight away.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get the other reminders count from server,to know whether new user or existing user*/
    private void getServerLocalReminderCount() {
        RequestObject mRequestObj = new RequestObject();
        JSONObject jdefaultObj = new JSONObject();
        try {
            jdefaultObj.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObj.setJsonParams(jdefaultObj);
        mRequestObj.set_context(this);
        mRequestObj.set_progressVisibility(false);
        mRequestObj.set_url(AppConstant.SERVER_Other_Reminders_COUNT_URL);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                try {
                    JSONObject object = new JSONObject(resultObj);
                    JSONObject responseObject = object.getJSONObject("response");
                    int count = responseObject.getInt("count");
                    // A count of 0 does nothing here; only a positive count leads to alarm
                    // scheduling with the whole response.
                    if (count > 0)
                        alarmScheduleRelatedWork(resultObj, getString(R.string.alarm_permission_existing_user));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String resultObj) {

            }
        });
        new WebRequest(mRequestObj).sendRequestForDataTransferToServer();
    }

    /**
     * Runs on a background thread and writes each reminder to the local database before setting
     * its alarm.
     */
    private class otherRemindersSaveInLocalDBNew extends AsyncTask<JSONArray, Void, Void> {
        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray jsonArray = jsonArrays[0];
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NewReminderBean bean = new NewReminderBean();
                    bean.setReminderId(jsonObject.getString("reminder_id"));
                    bean.setName(jsonObject.getString("reminder_name"));
                    bean.setTime(jsonObject.getString("reminder_product_time"));
                    bean.setSchedule(jsonObject.getString("reminder_schedule"));
                    bean.setReminderType(jsonObject.getString("category"));

                    // The row is stored before the alarm is set, so rows already inserted stay
                    // when a later step fails.
                    mDataHandler.insertServerReminderData(bean);
                    try {
                        setAllOtherAlarmAgain(bean, jsonObject.getString("reminder_id"), jsonObject.getString("reminder_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure setting one alarm stops the loop, so the remaining reminders
                        // are neither stored nor scheduled. A missing JSON key also ends the loop,
                        // via the outer catch.
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public void setShopVisibility(boolean isShowShop, String isActiveProgram) {
        // Exactly one of the two bars is visible. The shop bar shows only when isShowShop is true
        // and isActiveProgram is "1".
        if (isShowShop) {
            if (isActiveProgram.equals("1")) {
                bottom_homeLL.setVisibility(View.GONE);
                shopNewLL.setVisibility(View.VISIBLE);
            } else {
                bottom_homeLL.setVisibility(View.VISIBLE);
                shopNewLL.setVisibility(View.GONE);
            }
        } else {
            bottom_homeLL.setVisibility(View.VISIBLE);
            shopNewLL.setVisibility(View.GONE);
        }
    }

    private void handleNotifications() {
        // Without a "screen" extra, only the main menu is shown.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("screen")) {
            moveToFragment(new MainMenuFragment(), null, false);
            return;
        }

        String screenType = getIntent().getExtras().getString("screen");
        if (screenType == null) {
            moveToFragment(new MainMenuFragment(), null, false);
            return;
        }

        Bundle bundle = new Bundle();
        try {
            // Each target screen is pushed after the main menu is placed with false, so it opens
            // on top of the main menu. Any exception in a case falls back to the main menu alone.
            switch (screenType) {
                case "cardsAndTrophyScreen": {

                    String cardsRuleId = getIntent().getStringExtra("cardsRuleId");
                    if(cardsRuleId != null) {
                        bundle.putString("cardsRuleId", cardsRuleId.toString());
                    }
                    bundle.putBoolean("toast", true);
                    // This flag is set before the trophies screen opens; the "cards" case does the
                    // same.
                    byPassDateCheck = true;
                    trophy = new TrophiesFragment();
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(trophy, bundle, true);
                    break;
                }

                case "surgery":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new EditSurgeryFragment(), bundle, true);
                    break;

                case "weight":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new WeightMainFragment(), bundle, true);
                    break;

                case "food_log":
                case "food_log_vitamin":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new FoodDiaryFragment(), bundle, true);
                    break;

                case "group_message": {
                    String groupId = getIntent().getStringExtra("group_id");
                    String groupName = getIntent().getStringExtra("groupName");
                    if (groupName != null) {
                        bundle.putString("groupName", groupName);
                    }
                    if (groupId != null) {
                        bundle.putString("group_id", groupId);
                        String ownerId = mDataHandler.getGroupAdminId(groupId);
                        // The admin flag is computed only when a group id came with the
                        // notification.
                        boolean isAdmin = myUser_id.equals(ownerId);
                        bundle.putBoolean("isAdminTrue", isAdmin);
                    }
                    String strGroupCount = getIntent().getStringExtra("groupCount");
                    int groupCount = 0;
                    // The local notification group count is read only when the groupCount extra is
                    // present and not the literal "null"; otherwise the count stays 0.
                    if (strGroupCount != null && !strGroupCount.equalsIgnoreCase("null")) {
                        groupCount = mDataHandler.getNotificationGroupCount();
                    }
                    moveToFragment(new MainMenuFragment(), null, false);
                    // The chat opens directly only for exactly one group; any other count shows
                    // the group list.
                    if (groupCount == 1) {
                        moveToFragment(new GroupMemberChatFragment(), bundle, true);
                    } else {
                        moveToFragment(new MyGroupsFragment(), null, true);
                    }
                    break;
                }

                case "group_invite":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new GroupMainFragment(), null, true);
                    break;

                case "messages":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new PushMessageListFragment(), null, true);
                    break;

                case "waterLog":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new NewCWaterModuleFragment(), null, true);
                    break;

                case "checklist":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new ChecklistsTabFragment(), null, true);
                    break;

                case "event_invite":
                    redirectToCalendar(bundle);
                    break;

                case "cards":
                {

                    String cardsRuleId = getIntent().getStringExtra("cardsRuleId");
                    if(cardsRuleId != null){
                        bundle.putString("cardsRuleId", cardsRuleId.toString());
                    }
                    bundle.putBoolean("toast", true);
                    byPassDateCheck = true;
                    trophy = new TrophiesFragment();
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(trophy, bundle, true);
                    break;
                }

                default:
                    moveToFragment(new MainMenuFragment(), null, false);
                    break;
            }
        } catch (Exception e) {
            Log.e("LandingScreen", "Error in handleNotifications switch: " + e.getMessage(), e);
            moveToFragment(new MainMenuFragment(), null, false);
        }
    }

    private void redirectToCalendar(Bundle bundle) {
        String eventJson;
        Calendar_Bean calendar_bean = new Calendar_Bean();
        // Every key read below is required; getString throws JSONException on a missing one.
        if (getIntent().getExtras().containsKey("event")) {
            eventJson = getIntent().getStringExtra("event");
            if (eventJson != null) {
                try {
                    JSONObject jsonObject = new JSONObject(eventJson);

                    calendar_bean.setId(jsonObject.getString("id"));
                    calendar_bean.setTime(jsonObject.getString("time"));
                    calendar_bean.setTitle(jsonObject.getString("title"));
                    calendar_bean.setDay(jsonObject.getString("day"));
                    calendar_bean.setDate(jsonObject.getString("date"));
                    calendar_bean.setWhere(jsonObject.getString("where"));
                    calendar_bean.setEventDate(jsonObject.getString("event_date"));
                    calendar_bean.setDescription(jsonObject.getString("description"));
                    // The stored length is the number of keys in the event JSON object, not a text
                    // length.
                    calendar_bean.setLength(jsonObject.length());
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                    String month = sdf.format(calendar.getTime());
                    String date_str = DateFormat.format("dd-MM-yyyy", calendar.getTime()).toString();
                    // Month and year come from today's date, not the event's. For example,
                    // "15-03-…" gives mnth "03", stored below as 2 to match Calendar's zero-based
                    // months.
                    String mnth = date_str.split("-")[1];
                    String year = date_str.split("-")[2];

                    Date date = calendar.getTime();
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // If event_date cannot be parsed, the weekday below is today's.
                        date = s.parse(calendar_bean.getEventDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    s.applyPattern("EEEE");
                    String format = s.format(date);

                    bundle.putString("where", calendar_bean.getWhere());
                    bundle.putString("title", calendar_bean.getTitle());
                    bundle.putString("when", calendar_bean.getDate());
                    bundle.putString("time", calendar_bean.getTime());
                    bundle.putString("discription", calendar_bean.getDescription());
                    bundle.putString("event_id", calendar_bean.getId());
                    bundle.putString("currMonth", month);
                    bundle.putString("day", format);
                    bundle.putInt("month", Integer.parseInt(mnth) - 1);
                    bundle.putInt("year", Integer.parseInt(year));
                    bundle.putString("Date", calendar_bean.getEventDate());

                    moveToFragment(new MainMenuFragment(), null, false);
                    // The calendar sits between the main menu and the invitation, so the
                    // invitation opens over the calendar.
                    moveToFragment(new CalendarFragment(), null, true);
                    moveToFragment(new InvitationFragment(), bundle, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
