/*
 * Collects a new reminder's name, weekdays and times of day, stores it locally, sends it to the
 * server and, only once the server accepts it, schedules one exact alarm per weekday and time. The
 * name and day text come from public fields that onResume shows, and times come from the time
 * picker into mReminderTimerModal. The Save click turns both into comma-separated schedule and
 * time strings on mVitaminReminderData. SaveReminderData inserts that reminder off the main thread
 * and splits it into one DaysModelClass per day, then addOtherRemindersToServer posts it, and its
 * success callback runs setAlarm for each day. A progress dialog spans the whole save, and the
 * result dialog closes the screen only on success.
 */
package com.syrerio.view.vitaminfragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.RemindTimerAdapter;
import com.syrerio.view.vitaminmodal.CancelAlarmBean;
import com.syrerio.view.vitaminmodal.DaysModelClass;
import com.syrerio.view.vitaminmodal.NewAlarmDataBean;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.vitaminmodal.ReminderTimerModal;
import com.syrerio.view.vitaminmodal.TimeModelClass;
import com.syrerio.view.webservice.WebRequest;
import com.facebook.FacebookSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps rootView and all lists across view recreation, so times chosen before moving to the name
 * or day screen are still there on return.
 */
public class AddWaterReminderFragment extends Fragment implements View.OnClickListener {

    /**
     * vitaminName holds an English label such as Drink Water, while translatedVitaminName holds
     * the localized text that is shown and saved as the reminder name. An empty vitaminName makes
     * onResume fill both from reminderType, and makes Save show the fill-in alert.
     */
    public String vitaminName = "";
    public String translatedVitaminName = "";
    /**
     * Selected days as comma-separated text. Seven parts are shown as the everyday label, which
     * Save later expands back to all seven English day names.
     */
    public String reminder = "";
    FragmentManager fragmentManager;
    public Bundle outState;
    /**
     * Rows shown by the list. New picks are inserted just before the final row, and Save skips any
     * row whose time id is last.
     */
    public ArrayList<ReminderTimerModal> mReminderTimerModal;
    public RemindTimerAdapter mRemindTimerAdapter;
    private TextView txtViewVitaminName, txtViewReminder, txtViewCancelBtn, txtViewSaveBtn;
    private ListView listViewTime;
    private NewReminderBean mVitaminReminderData;
    private ArrayList<NewReminderBean> mVitaminReminderDataList;
    private DatabaseHandler mDataHandler;
    private ProgressDialog mProgressDialog;
    /**
     * Picker start values, seeded with the current hour of day and minute, then overwritten by the
     * chosen time.
     */
    private int startHours, startMinutes;
    /**
     * Cached across onCreateView calls, so GUI setup and list creation only run on the first
     * inflate.
     */
    private View rootView;
    /**
     * Same value as Context.ALARM_SERVICE, used as the key for fetching alarmManager on Save.
     */
    public String ALARM_SERVICE = Context.ALARM_SERVICE;
    /**
     * Scratch holders rebuilt per day and per time in the background task. Each day gets a new
     * time list, so no two days share one.
     */
    DaysModelClass daysModelClass = null;
    TimeModelClass timeModelClass = null;
    ArrayList<TimeModelClass> mTimeModelClass = null;
    /**
     * One entry per scheduled day, filled by the background task and read by the server success
     * callback. Failure clears it, so a second save starts fresh.
     */
    private ArrayList<DaysModelClass> mDaysModelClass;
    /**
     * Fetched on each Save click before the exact-alarm check, and used later by setAlarm from the
     * server callback.
     */
    private AlarmManager alarmManager;

    /**
     * Orders reminders by time of day, parsing getTime() as hh:mm aa, so 09:00 AM sorts before
     * 01:30 PM. Both parse onto the same date, leaving only the clock time to compare.
     */
    static final Comparator<NewReminderBean> byDate = new Comparator<NewReminderBean>() {
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        public int compare(NewReminderBean o1, NewReminderBean o2){
            Date d1 = null, d2 = null;
            try {
                d1 = sdf.parse(o1.getTime());
                d2 = sdf.parse(o2.getTime());
            } catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
            }
            if (d1.getTime() < d2.getTime())
                return -1;
            else
                return 1;
        }
    };
    private RelativeLayout layoutName;
    private RelativeLayout layoutReminder;
    /**
     * Category read from the arguments, such as Water, Meals, Other or one containing Protein. It
     * picks the default name, is saved on the reminder and is sent with each alarm.
     */
    private String reminderType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> AddWaterReminderFragment IS OPENED");
        // Returning a view that still has a parent would fail when the container adds it again, so
        // a reused rootView is first detached from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.water_add_reminder_fragment,
                    container, false);
            // initializeGUI needs rootView set first, because it looks up every child view from
            // it.
            initializeGUI();
            mVitaminReminderDataList = new ArrayList<>();
            mVitaminReminderData = new NewReminderBean();
            mReminderTimerModal = new ArrayList<>();
            mDaysModelClass = new ArrayList<>();
            if (getArguments() != null) {
                reminderType = getArguments().getString("reminderType");
            }
            if (mReminderTimerModal == null) {
                mReminderTimerModal = new ArrayList<>();
            }
            // The adapter shares mReminderTimerModal, so adding or replacing entries here and then
            // calling notifyDataSetChanged updates the list.
            mRemindTimerAdapter = new RemindTimerAdapter(getActivity(),
                    this, mReminderTimerModal);
            listViewTime.setAdapter(mRemindTimerAdapter);
            // Fixes the list height to fit the adapter's current rows; see
            // getTotalHeightofListView.
            getTotalHeightofListView(listViewTime);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
            }
        }

        // Logged on every onCreateView, including when the cached view is reused.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ReminderAddScreen-Open");
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The name and day fields are re-read each time the screen resumes, so values changed
        // while the screen was away show up on return.
        closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
        if(vitaminName!=null && !vitaminName.equalsIgnoreCase("")){
            txtViewVitaminName.setText(translatedVitaminName);
        } else {
            // Protein is matched with contains and the rest exactly, ignoring case. An unmatched
            // type leaves the name empty, so Save then asks for a name.
            if (reminderType.contains("Protein")) {
                txtViewVitaminName.setText(getString(R.string.protein_shake));
                vitaminName = "Protein Shake";
                translatedVitaminName = getString(R.string.protein_shake);
            } else if (reminderType.equalsIgnoreCase("Water")) {
                txtViewVitaminName.setText(getString(R.string.drink_water));
                vitaminName = "Drink Water";
                translatedVitaminName = getString(R.string.drink_water);
            } else if (reminderType.equalsIgnoreCase("Meals")) {
                txtViewVitaminName.setText(getString(R.string.time_to_eat));
                vitaminName = "Time to Eat";
                translatedVitaminName = getString(R.string.time_to_eat);
            } else if (reminderType.equalsIgnoreCase("Other")){
                txtViewVitaminName.setText(getString(R.string.take_a_walk));
                vitaminName = "Take a Walk";
                translatedVitaminName = getString(R.string.take_a_walk);
            }
        }
        // Cleared first, so an empty reminder leaves the day row blank.
        txtViewReminder.setText("");
        if(reminder!=null && !reminder.equalsIgnoreCase("")){
            // For example, Mon,Tue,Wed,Thu,Fri,Sat,Sun splits into seven parts and shows the
            // everyday label, while Mon,Fri shows as it is.
            if(reminder.split(",").length == 7){
                txtViewReminder.setText(getString(R.string.everyday));
            }else{
                txtViewReminder.setText(reminder);
            }
        }
    }
    /**
     * Runs once per inflate and needs rootView. It wires all four click targets to this fragment
     * and starts a fresh outState Bundle.
     */
    private void initializeGUI() {
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
        fragmentManager = getActivity().getSupportFragmentManager();

        layoutName = (RelativeLayout) rootView.findViewById(R.id.layoutName);
        layoutReminder = (RelativeLayout) rootView.findViewById(R.id.layoutReminder);
        txtViewVitaminName = (TextView) rootView.findViewById(R.id.txtViewVitaminName);
        txtViewReminder = (TextView) rootView.findViewById(R.id.txtViewReminder);
        txtViewCancelBtn = (TextView) rootView.findViewById(R.id.txtViewCancelBtn);
        txtViewSaveBtn = (TextView) rootView.findViewById(R.id.txtViewSaveBtn);
        listViewTime = (ListView) rootView.findViewById(R.id.listViewTime);

        layoutName.setOnClickListener(this);
        layoutReminder.setOnClickListener(this);
        txtViewCancelBtn.setOnClickListener(this);
        txtViewSaveBtn.setOnClickListener(this);
        outState = new Bundle();
    }


    @Override
    public void onClick(View v) {
        // Views are compared by identity, since all four share this listener.
        if (v == layoutName) {
            vitaminNameFragment();
        } else if (v == layoutReminder) {
            vitaminReminderFragment();
        } else if (v == txtViewCancelBtn) {
            // Cancel leaves without storing anything.
            fragmentManager.popBackStack();
        } else if (v == txtViewSaveBtn) {
            // Checks run in this order: name, then days, then at least two time rows, then the
            // exact-alarm permission on Android 12 and later, and only then connectivity.
            if (vitaminName.trim().length() > 0) {
                if (txtViewReminder.getText().toString().trim().length() <= 0) {
                    AppUtility.showAlertDialog(getString(R.string.please_select_day),
                            getActivity());
                } else if (mReminderTimerModal.size() <=1) {
                    AppUtility.showAlertDialog(getString(R.string.please_select_reminder_time), getActivity());
                }else{
                    // Sorts whatever this field holds at this point; SaveReminderData reassigns it
                    // later.
                    Collections.sort(mVitaminReminderDataList, byDate);
                    mVitaminReminderData.setName(translatedVitaminName);
                    mVitaminReminderData.setReminderType(reminderType);
                    // The day row shows the localized everyday label for a full week, so that
                    // label is turned back into the seven English names here.
                    if (txtViewReminder.getText().toString().trim().equalsIgnoreCase(getString(R.string.everyday))) {
                        mVitaminReminderData.setSchedule("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
                    }else{
                        String[] splitSchedule = txtViewReminder.getText().toString().trim().split(",");
                        StringBuilder sbSchedule = new StringBuilder();
                        // Under an English locale, the listed day words are mapped to English
                        // names, so Lun,Vie becomes Mon,Fri. Any other locale, or an unlisted
                        // word, is kept as it is.
                        String lang = Locale.getDefault().getLanguage();
                        for (int p = 0; p < splitSchedule.length; p++) {
                            if (lang.equalsIgnoreCase("en")) {
                                if (splitSchedule[p].equalsIgnoreCase("Lun")) {
                                    sbSchedule.append("Mon,");
                                } else if (splitSchedule[p].equalsIgnoreCase("Mar")) {
                                    sbSchedule.append("Tue,");
                                } else if (splitSchedule[p].equalsIgnoreCase("Casarse")) {
                                    sbSchedule.append("Wed,");
                                } else if (splitSchedule[p].equalsIgnoreCase("Jue")) {
                                    sbSchedule.append("Thu,");
                                } else if (splitSchedule[p].equalsIgnoreCase("Vie")) {
                                    sbSchedule.append("Fri,");
                                } else if (splitSchedule[p].equalsIgnoreCase("Se sent\u00f3")) {
                                    sbSchedule.append("Sat,");
                                } else if (splitSchedule[p].equalsIgnoreCase("Sol")) {
                                    sbSchedule.append("Sun,");
                                } else {
                                    sbSchedule.append(splitSchedule[p]).append(",");
                                }
                            } else {
                                sbSchedule.append(splitSchedule[p]).append(",");
                            }
                        }
                        // Each day was appended with a comma, so the last character is dropped:
                        // Mon,Fri, becomes Mon,Fri.
                        StringBuilder sb = new StringBuilder(sbSchedule.substring(0, sbSchedule.length() - 1));
                        mVitaminReminderData.setSchedule(sb.toString());
                    }
                    // Joins the chosen times, such as 08:00 AM,09:30 PM, and skips the row with id
                    // last.
                    StringBuilder sbTime = new StringBuilder();
                    for (int q = 0; q < mReminderTimerModal.size(); q++) {
                        if (!mReminderTimerModal.get(q).getTimeId().equalsIgnoreCase("last")) {
                            sbTime.append(mReminderTimerModal.get(q).getTime()).append(",");
                        }
                    }
                    alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
                    //Check if Alarm Permission is Granted or not. If not, then ask for it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and later, exact alarms need the user's grant. Without it,
                        // Save stops here after the rationale dialog, and the next click sets the
                        // name, schedule and times on mVitaminReminderData again.
                        if (!alarmManager.canScheduleExactAlarms()) {
                            // Permission not granted, show rationale
                            AppUtility.showAlarmPermissionDialog(requireActivity(), getString(R.string.alarm_permission_rationale));
                            return;
                        }
                    }
                    // Drops the trailing comma from the joined times.
                    String strTime = sbTime.substring(0, sbTime.length() - 1);
                    mVitaminReminderData.setTime(strTime);
                    // Without connectivity, nothing is stored and the click ends with no message
                    // from this code.
                    if (AppUtility.isConnectivityAvailable(getActivity())) {
                        new SaveReminderData().execute();
                    }
                }
            } else {
                AppUtility.showAlertDialog(getString(R.string.please_fill_vitamins),
                        getActivity());
            }
        }
    }

    /**
     * Schedules one exact alarm per time in daysModelClass on the next date that falls on its
     * weekday, and writes a cancel row and an alarm row for each time. position follows
     * Calendar.DAY_OF_WEEK, Sunday 1 through Saturday 7, as set in SaveReminderData.
     */
    private void setAlarm(final DaysModelClass daysModelClass, String reminderId) {
        Calendar currentCalendar = Calendar.getInstance();
        // Seconds and milliseconds are left at zero, which the one-minute grace check below relies
        // on.
        Calendar calendar = new GregorianCalendar(currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH),
                currentCalendar.get(Calendar.HOUR),
                currentCalendar.get(Calendar.MINUTE));
        // Formats the stored alarm time in the alarm rows below. The English locale keeps AM and
        // PM spelled the same on every device.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        System.out.println("" + format.format(calendar.getTime()));
        // move forward to the reminder's day of week
        while (calendar.get(Calendar.DAY_OF_WEEK) != daysModelClass.getPosition()) {
            // Steps one day at a time from today until the weekday matches. Today itself counts,
            // so a Monday reminder saved on a Monday starts today.
            calendar.add(Calendar.DATE, 1);
        }
        // set one alarm for each time on this day
        for (int i = 0; i < daysModelClass.getTimeModelClasses().size(); i++) {
            // The same calendar is reused for every time on this day, so each pass overwrites
            // hour, minute and AM_PM.
            calendar.set(Calendar.HOUR, daysModelClass.getTimeModelClasses().get(i)
                    .getHour());
            calendar.set(Calendar.MINUTE, daysModelClass.getTimeModelClasses().get(i)
                    .getMinute());
            //am pm
            if (daysModelClass.getTimeModelClasses().get(i).getAmpm().equalsIgnoreCase("am") ||
                    daysModelClass.getTimeModelClasses().get(i).getAmpm().equalsIgnoreCase("a.m.")) {
                calendar.set(Calendar.AM_PM, Calendar.AM);
            } else if (daysModelClass.getTimeModelClasses().get(i).getHour() == 12) {
                // A non-am time whose getHour() is 12 gets AM, because Calendar.HOUR 12 is read
                // leniently as twelve hours past midnight. So 12:15 PM becomes HOUR 12 with AM,
                // which is 12:15 noon, whereas PM would land on the next midnight.
                calendar.set(Calendar.AM_PM, Calendar.AM);
            } else {
                calendar.set(Calendar.AM_PM, Calendar.PM);
            }
            System.out.println("" + format.format(calendar.getTime()));
            daysModelClass.getTimeModelClasses().get(i).setAlarmTime(calendar.getTimeInMillis());
            // A time in the current minute is still due now; an earlier one moves a week on.
            if (calendar.getTimeInMillis() + 60 * 1000 <= currentCalendar.getTimeInMillis()) {
                // Example: at Mon 10:00:30, a 9:59 AM time gives 9:59:00 plus one minute, which is
                // 10:00:00 and not after now, so the stored time moves to next Monday. The
                // calendar is then stepped back, so the next time on this day starts from the same
                // date.
                calendar.add(Calendar.DATE, 7);
                daysModelClass.getTimeModelClasses().get(i).setAlarmTime(calendar.getTimeInMillis());
                calendar.add(Calendar.DATE, -7);
            }
            // The id serves as the PendingIntent request code and is stored in both tables, so
            // each alarm on the device maps to its stored rows.
            daysModelClass.getTimeModelClasses().get(i).setUinqueID(getUniqueAlarmID());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
            System.out.println("Alarm Time is : " + sdf.format(daysModelClass.getTimeModelClasses().get(i).getAlarmTime()));
            // The explicit AlarmReceiver target and the action form the intent. Extras do not
            // count when the system matches PendingIntents, so only the request code tells two
            // alarms apart.
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), AlarmReceiver.class);
            intent.setAction("com.bari.alarm.ACTION");
            intent.putExtra("comingFrom", "");
            intent.putExtra("reminderId", reminderId);
            intent.putExtra("reminderType", reminderType);
            intent.putExtra("reminderName", mVitaminReminderData.getName());
            intent.putExtra("uniqueId", daysModelClass.getTimeModelClasses().get(i).getUinqueID());
            intent.putExtra("reminderTime", daysModelClass.getTimeModelClasses().get(i).getCompleteTime() + "");
            intent.putExtra("reminderTimeMili", daysModelClass.getTimeModelClasses().get(i).getAlarmTime() + "");
            // The cancel row mirrors the alarm's id, day, name, type and times, so it can be
            // matched to this PendingIntent later.
            CancelAlarmBean cancelAlarmBean = new CancelAlarmBean();
            cancelAlarmBean.setReminder_id(String.valueOf(reminderId));
            cancelAlarmBean.setAlarm_id(daysModelClass.getTimeModelClasses().get(i).getUinqueID() + "");
            cancelAlarmBean.setAlarm_time(daysModelClass.getTimeModelClasses().get(i).getCompleteTime() + "");
            cancelAlarmBean.setAlarm_time_inMillis(daysModelClass.getTimeModelClasses().get(i).getAlarmTime() + "");
            cancelAlarmBean.setReminder_name(mVitaminReminderData.getName());
            cancelAlarmBean.setAlarm_type(reminderType);
            cancelAlarmBean.setAlarm_day(daysModelClass.getDay());
            mDataHandler.insertCancelReminderData(cancelAlarmBean);
            // FLAG_CANCEL_CURRENT replaces any live PendingIntent with the same request code and
            // intent. FLAG_IMMUTABLE sets the mutability that Android 12 and later require.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(FacebookSdk.getApplicationContext(),
                    daysModelClass.getTimeModelClasses().get(i).getUinqueID(), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                // setExactAndAllowWhileIdle fires at the exact time even in idle mode. An
                // exception here is only printed, and the rows written above stay.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, daysModelClass.getTimeModelClasses().get(i).getAlarmTime(), pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A second pass writes one alarm row per time, holding the reminder id, the unique id, the
        // type and the time as hh:mm aa without the date.
        for (int k = 0; k < daysModelClass.getTimeModelClasses().size(); k++) {
            final NewAlarmDataBean mVitaminAlarmDataBeans = new NewAlarmDataBean();
            mVitaminAlarmDataBeans.setRem_Id(reminderId);
            mVitaminAlarmDataBeans.setAlarmId(String.valueOf(daysModelClass.getTimeModelClasses().get(k).getUinqueID()));
            mVitaminAlarmDataBeans.setAlarmTime(format.format(new Date(daysModelClass.getTimeModelClasses().get(k).getAlarmTime())));
            mVitaminAlarmDataBeans.setAlarmRemindertype(reminderType);
            mDataHandler.insertAlarmsData(mVitaminAlarmDataBeans);
        }
    }


    /**
     * Draws from 30000 to 69999 and redraws while the value is among the stored alarm ids. With no
     * stored ids, the first draw is returned.
     */
    private int getUniqueAlarmID() {
        int low = 30000, high = 70000;
        Random r = new Random();
        int uniqueAlaramId = r.nextInt(high - low) + low;
        ArrayList<Integer> uniqueAlarmIdExistingList = mDataHandler.getAllAlarmsID();
        if (uniqueAlarmIdExistingList != null && uniqueAlarmIdExistingList.size() > 0) {
            boolean exist = false;
            do {
                if (uniqueAlarmIdExistingList.contains(uniqueAlaramId)) {
                    uniqueAlaramId = r.nextInt(high - low) + low;
                } else {
                    exist = true;
                }
            } while (!exist);
        }
        return uniqueAlaramId;
    }

    /**
     * Not cancelable, so the user cannot leave while saving; it is closed in both server
     * callbacks.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.saving_data));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(R.string.saving_reminder);
        mProgressDialog.show();
    }

    private void vitaminNameFragment() {
        VitaminNameFragment vitaminFragment = new VitaminNameFragment();
        // Hands over the shown, translated name rather than vitaminName.
        vitaminFragment.name = txtViewVitaminName.getText().toString().trim();
        vitaminFragment.reminderType = reminderType;
        ((LandingScreen) getActivity()).moveToFragment(vitaminFragment, null,
                true);
    }

    private void vitaminReminderFragment() {
        VitaminReminderFragment vitaminFragment = new VitaminReminderFragment();
        // The day text as shown, either comma separated or the everyday label, is handed over as
        // ids.
        vitaminFragment.ids = txtViewReminder.getText().toString().trim();
        ((LandingScreen) getActivity()).moveToFragment(vitaminFragment, null,
                true);
    }

    /**
     * Public entry point for refitting the list height after rows change outside this class.
     */
    public void setHeightOfTimeListView() {
        getTotalHeightofListView(listViewTime);
    }

    /**
     * A comingFrom equal to the reminder_add_time string inserts a new time, and any other value
     * replaces the row at pos. Both start the picker at the current time in 12-hour mode.
     */
    public void showStartTimePickerDialog(final String comingFrom, final int pos) {
        final Calendar calender = Calendar.getInstance();
        startHours = calender.get(Calendar.HOUR_OF_DAY);
        startMinutes = calender.get(Calendar.MINUTE);
        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                // Acts only while the picker view is shown, and disables it right after, so one
                // pick adds at most one time.
                if (view.isShown()) {
                    if (comingFrom.equalsIgnoreCase(getString(R.string.reminder_add_time))) {
                        startHours = h;
                        startMinutes = m;
                        view.setEnabled(false);
                        String formattedTime = null;
                        try {
                            // h and m are joined without padding, so 14 and 5 give 14:5, which
                            // HH:mm still parses. The English 12-hour format then gives 02:05 PM.
                            String _24HourTime = startHours + ":" + startMinutes;
                            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date _24HourDt = _24HourSDF.parse(_24HourTime);
                            System.out.println(_12HourSDF.format(_24HourDt));
                            formattedTime = _12HourSDF.format(_24HourDt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Case-insensitive text match against every row, so picking an existing
                        // time changes nothing.
                        boolean isTimeAlreadySet = false;
                        for (int i = 0; i < mReminderTimerModal.size(); i++) {
                            if (mReminderTimerModal.get(i).getTime().equalsIgnoreCase(formattedTime)) {
                                isTimeAlreadySet = true;
                                break;
                            }
                        }
                        if (!isTimeAlreadySet) {
                            String timeId = String.valueOf(System.currentTimeMillis());
                            // Inserts at size() - 1, keeping the current last row at the end. The
                            // timestamp id never equals last, so Save keeps this row.
                            mReminderTimerModal.add(mReminderTimerModal.size() - 1,
                                    new ReminderTimerModal(timeId, formattedTime, "minus"));
                            mRemindTimerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        startHours = h;
                        startMinutes = m;
                        String formattedTimeOld = null;
                        view.setEnabled(false);
                        try {
                            String _24HourTime = startHours + ":" + startMinutes;
                            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date _24HourDt = _24HourSDF.parse(_24HourTime);
                            System.out.println(_12HourSDF.format(_24HourDt));
                            formattedTimeOld = _12HourSDF.format(_24HourDt);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean isTimeAlreadySet = false;
                        for (int i = 0; i < mReminderTimerModal.size(); i++) {
                            if (mReminderTimerModal.get(i).getTime().equalsIgnoreCase(formattedTimeOld)) {
                                isTimeAlreadySet = true;
                                break;
                            }
                        }

                        // For an edit, a match on any row, including the one at pos, leaves the
                        // list as it was.
                        if (!isTimeAlreadySet) {
                            String timeId = String.valueOf(System.currentTimeMillis());
                            // Replaces the row at pos with a new id and the new time.
                            mReminderTimerModal.set(pos,
                                    new ReminderTimerModal(timeId, formattedTimeOld, "minus"));
                            mRemindTimerAdapter.notifyDataSetChanged();
                        }
                    }
                    // Refits the list height after any pick, even when the list did not change.
                    getTotalHeightofListView(listViewTime);
                }
            }
        };
        TimePickerDialog myTimeDialog = new TimePickerDialog(getActivity(), myTimeListener,
                startHours, startMinutes, false);
        myTimeDialog.setTitle(getString(R.string.set_start_time));
        // TimePickerDialog acts as its own button listener, so OK delivers onTimeSet and Cancel
        // only dismisses.
        myTimeDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                myTimeDialog);
        myTimeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                myTimeDialog);
        myTimeDialog.show();
    }

    /**
     * Hides the soft keyboard for the given window token. Flags of 0 hide it however it was
     * opened.
     */
    public void closeKeyboard(Context c, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Sets the list height to the sum of every row's unconstrained height plus the dividers
     * between rows, so all rows show at once. For example, three rows of 120 px with a 2 px
     * divider give 360 + 2 * 2 = 364 px.
     */
    private void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, only to be measured.
            View mView = mAdapter.getView(i, null, listView);
            mView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * A result of 1 closes this screen after OK. Any other value just closes the dialog, so the
     * user can retry.
     */
    private void showDataSavingDialog(String mMessage, String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mMessage)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                if (result.equalsIgnoreCase("1")) {
                                    fragmentManager.popBackStack();
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*
     * Sends the saved reminder and its alarms to the server, then schedules the alarms
     */
    private void addOtherRemindersToServer(String reminder_id) {

        // Reads the reminder back by its new id, so the payload holds what was stored rather than
        // the in-memory bean.
        NewReminderBean mWaterReminder = mDataHandler.getVitaminReminderDataByReminderID(String
                .valueOf(reminder_id));
        if (mWaterReminder != null) {
            JSONObject mWaterReminderjsonObject = new JSONObject();
            try {
                mWaterReminderjsonObject.put("reminder_id", mWaterReminder.getReminderId());
                mWaterReminderjsonObject.put("reminder_name", mWaterReminder.getName());
                mWaterReminderjsonObject.put("reminder_product_id", "0");
                mWaterReminderjsonObject.put("reminder_product_time", mWaterReminder.getTime());
                mWaterReminderjsonObject.put("reminder_schedule", mWaterReminder.getSchedule());
                mWaterReminderjsonObject.put("category", mWaterReminder.getReminderType());

                // Alarms are listed from the stored alarm rows for this id, and an empty id sends
                // an empty array.
                JSONArray mAlarmArray = new JSONArray();
                if (mWaterReminder.getReminderId() != null
                        && mWaterReminder.getReminderId().trim().length() > 0) {
                    ArrayList<NewAlarmDataBean> mWaterAlarmDataList = mDataHandler
                            .getNewVitaminAlarmData(mWaterReminder.getReminderId());
                    if (mWaterAlarmDataList.size() > 0) {
                        for (int i = 0; i < mWaterAlarmDataList.size(); i++) {
                            JSONObject mWaterAlarmJsonObject = new JSONObject();
                            mWaterAlarmJsonObject.put("a_rem_id",
                                    mWaterAlarmDataList.get(i).getRem_Id());
                            mWaterAlarmJsonObject.put("alarm_id",
                                    mWaterAlarmDataList.get(i).getAlarmId());
                            mWaterAlarmJsonObject.put("alarm_time",
                                    mWaterAlarmDataList.get(i).getAlarmTime());
                            mWaterAlarmJsonObject.put("alarm_reminder_type",
                                    mWaterAlarmDataList.get(i).getAlarmRemindertype());

                            mAlarmArray.put(i, mWaterAlarmJsonObject);
                        }
                    }
                }
                mWaterReminderjsonObject.put("alarms", mAlarmArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // user_id is added in its own try, so a failed field above does not stop it.
            RequestObject _requestObject = new RequestObject();
            try {
                mWaterReminderjsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            _requestObject.set_context(getActivity());
            // The request shows no progress of its own; the task's saving dialog covers it.
            _requestObject.set_progressVisibility(false);
            _requestObject.set_url(AppConstant.ADD_Other_Reminders_TO_SERVER_URL);
            _requestObject.setJsonParams(mWaterReminderjsonObject);
            _requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                @Override
                public void onWebServiceSuccess(String serviceUrl) {
                    // Alarms and their rows are created only now, after the server accepted the
                    // reminder.
                    for (int i = 0; i < mDaysModelClass.size(); i++) {
                        setAlarm(mDaysModelClass.get(i), reminder_id);
                    }
                    if (reminderType.contains("Protein")) {
                        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ProteinShakeReminder-Added");
                    } else if (reminderType.equalsIgnoreCase("Water")) {
                        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WaterReminder-Added");
                    } else if (reminderType.equalsIgnoreCase("Meals")) {
                        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "MealReminder-Added");
                    } else if (reminderType.equalsIgnoreCase("Other")) {
                        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "OtherReminder-Added");
                    }
                    // Cancelled before the result dialog, and the dialog is skipped when the
                    // fragment no longer has a context.
                    mProgressDialog.cancel();
                    if (getContext() != null) {
                        showDataSavingDialog(getString(R.string.reminder_added), "1");
                    }
                }

                @Override
                public void onWebServiceFailure(String serviceUrl) {
                    // On failure, the local reminder, its alarm rows and the collected days are
                    // dropped, so no local reminder is left that the server does not have, and
                    // the user stays on the screen to save again.
                    mDataHandler.deleteNewAlarmData(String.valueOf(reminder_id));
                    mDataHandler.deleterNewReminderData(String.valueOf(reminder_id));
                    mDaysModelClass.clear();
                    mProgressDialog.cancel();
                    if (getContext() != null) {
                        showDataSavingDialog(getString(R.string.something_went_wrong), "0");
                    }
                }
            });
            // The answer arrives through the listener set above.
            WebRequest webReq = new WebRequest(_requestObject);
            webReq.sendRequestForDataTransferToServer();

        }

    }

    /**
     * Inserts the reminder off the main thread, builds one DaysModelClass per scheduled day with
     * its own copy of the times, and hands the server call back to the main thread.
     */
    private class SaveReminderData extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The value returned by insertReminderData, turned into a string, is the id used for
            // the server, the alarm rows and the intents.
            final String saved_rem_id = "" + mDataHandler.insertReminderData(mVitaminReminderData);
            // Replaces the field with all stored reminders of this type.
            mVitaminReminderDataList = mDataHandler.getVitaminReminderDataByReminderType(reminderType);

            if (mVitaminReminderData.getSchedule() != null
                    && mVitaminReminderData.getSchedule().trim().length() > 0) {
                String[] days = mVitaminReminderData.getSchedule().split(",");

                // For example, schedule Mon,Fri with times 08:00 AM,09:30 PM gives two day
                // entries, each with its own list of two times.
                for (String day : days) {
                    final String setDay = day + "";
                    daysModelClass = new DaysModelClass();
                    daysModelClass.setAlaramOn(true);
                    daysModelClass.setDay(setDay);
                    if (mVitaminReminderData.getTime() != null
                            && mVitaminReminderData.getTime().trim().length() > 0) {
                        mTimeModelClass = new ArrayList<>();
                        final String[] arrayTime = mVitaminReminderData.getTime().split(",");

                        for (final String aArrayTime : arrayTime) {
                            timeModelClass = new TimeModelClass();
                            timeModelClass.setTime(aArrayTime);
                            timeModelClass.setCompleteTime(aArrayTime);
                            mTimeModelClass.add(timeModelClass);
                        }
                    }
                    daysModelClass.setTimeModelClasses(mTimeModelClass);

                    if (setDay.trim().length() > 0) {

                        // Maps English and the listed other day words to Calendar.DAY_OF_WEEK,
                        // Sunday 1 through Saturday 7, which setAlarm steps the date toward.
                        if (setDay.equalsIgnoreCase("Mon") || setDay.equalsIgnoreCase("Lun")) {
                            daysModelClass.setPosition(2);
                        } else if (setDay.equalsIgnoreCase("Tue") || setDay.equalsIgnoreCase("Mar")) {
                            daysModelClass.setPosition(3);
                        } else if (setDay.equalsIgnoreCase("Wed") || setDay.equalsIgnoreCase("Casarse")) {
                            daysModelClass.setPosition(4);
                        } else if (setDay.equalsIgnoreCase("Thu") || setDay.equalsIgnoreCase("Jue")) {
                            daysModelClass.setPosition(5);
                        } else if (setDay.equalsIgnoreCase("Fri") || setDay.equalsIgnoreCase("Vie")) {
                            daysModelClass.setPosition(6);
                        } else if (setDay.equalsIgnoreCase("Sat") || setDay.equalsIgnoreCase("Se sent\u00f3")) {
                            daysModelClass.setPosition(7);
                        } else if (setDay.equalsIgnoreCase("Sun") || setDay.equalsIgnoreCase("Sol")) {
                            daysModelClass.setPosition(1);
                        }
                    }
                    mDaysModelClass.add(daysModelClass);
                }
                // The server call builds dialogs and touches views, so it runs on the main thread.
                // With no activity or no connectivity, it is skipped.
                if (getActivity()!=null && AppUtility.isConnectivityAvailable(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addOtherRemindersToServer(saved_rem_id);
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The saving dialog stays up until the server answers; the answer then shows the
            // result, and only the success message's OK button closes this screen.
        }
    }
}
