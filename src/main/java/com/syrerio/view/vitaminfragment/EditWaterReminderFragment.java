/*
 * Edits one stored reminder: it loads the reminder and its alarm rows by reminderId, shows the
 * name, the day schedule and a merged list of times, and lets the user change them through child
 * screens and a time picker. On save it checks the input, then UpdateReminderData cancels the
 * alarms taken from the load-time snapshot and any replaced times. It rebuilds one weekly exact
 * alarm per day and time through setAlarm, records them in the database, and then sends the
 * reminder to the server or, when offline, updates it locally. Delete asks the server first and
 * clears the local alarms and rows only on success. onCreateView must run before any click or
 * save, because it sets alarmManager and mDataHandler and takes the snapshots that the cancel
 * paths read.
 */
package com.syrerio.view.vitaminfragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.ReminderTimerModal;
import com.syrerio.view.vitaminmodal.TimeModelClass;
import com.syrerio.view.webservice.WebRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared between the view setup, the picker callbacks, the background save and the
 * web callbacks, with no locking. onResume copies the public vitaminName and reminder fields into
 * the labels whenever they are non-empty, so values placed in them before the view resumes are
 * what the screen shows and what save reads.
 */
public class EditWaterReminderFragment extends Fragment implements View.OnClickListener {
    /**
     * Fetched in onCreateView and used both to schedule and to cancel alarms. It is null until the
     * first view is built.
     */
    private AlarmManager alarmManager;
    private FragmentManager fragmentManager;
    private ListView listViewTime;
    private TextView txtViewTitle, txtViewVitaminName, txtViewReminder, txtViewCancelBtn, txtViewSaveBtn, txtViewDeleteBtn;
    /**
     * Comma-separated day tokens. onCreateView fills it from the stored schedule, and onResume
     * turns it into the label text.
     */
    public String reminder;
    private RelativeLayout layoutName, layoutReminder, titleLayout;
    private View rootView;
    /**
     * onClick calls trim on this value when saving, so it depends on onResume having filled it
     * from the label when nothing else set it.
     */
    public String vitaminName;
    private ImageView reminderCloseImaegView;

    public String translatedVitaminName = "";

    /**
     * Passed to getSystemService. "alarm" is the same value as the platform's
     * Context.ALARM_SERVICE constant.
     */
    public static String ALARM_SERVICE = "alarm";
    /**
     * Scratch objects that doInBackground replaces for each day and each time while it builds the
     * alarm plan.
     */
    DaysModelClass daysModelClass = null;
    TimeModelClass timeModelClass = null;
    private DatabaseHandler mDataHandler;
    /**
     * Seeded with the current time when the picker opens and overwritten by the picked hour (0–23)
     * and minute.
     */
    private int startHours;
    private int startMinutes;
    /**
     * Shown when save starts. It is dismissed by showDataSavingDialog or by the server callbacks;
     * it stays null if save is pressed while the fragment is detached.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Working copy loaded from the database. Save writes the edited name, type, schedule and times
     * into it before the background task reads it.
     */
    private NewReminderBean mVitaminReminderData;
    /**
     * Clone taken right after loading. cancelAlarmWhileUpdating reads the reminder id and name
     * from it, so the alarms scheduled before the edit are still described correctly even after
     * the working copy changes.
     */
    private NewReminderBean mDuplicateReminderBean;
    private ArrayList<TimeModelClass> mTimeModelClass;
    /**
     * Alarm rows read for this reminder in onCreateView. setAlarm appends every row it creates to
     * this list.
     */
    private ArrayList<NewAlarmDataBean> mAlarmDataModalList;

    /**
     * Copy of the merged time list taken right after loading, before any picker edits. The cancel
     * paths walk it to find every alarm id that existed at load time. When the loaded list is
     * empty, cloneList hands back the same object rather than a copy.
     */
    public ArrayList<ReminderTimerModal> mDuplicateReminderTimerModalList;

    /**
     * This constructor sets reminderId and creates the working lists that onCreateView and
     * the save path use.
     */
    public EditWaterReminderFragment(String reminderId) {
        this.reminderId = reminderId;
        mVitaminReminderData = new NewReminderBean();
        mDuplicateReminderBean = new NewReminderBean();
        mTimeModelClass = new ArrayList<TimeModelClass>();
        mAlarmDataModalList = new ArrayList<NewAlarmDataBean>();
        // Filled by onCreateView from the stored alarm rows and then shared with the adapter, the
        // picker and the save path.
        mReminderTimerModalList = new ArrayList<ReminderTimerModal>();
        mReminderTimerChangeList = new ArrayList<>();
        mProductModalChangeList = new ArrayList<>();
        mProductDeletedList = new ArrayList<>();
    }
    /**
     * Rows that the adapter shows. Each entry holds one display time and a comma-joined list of
     * the alarm ids that share it. For example, rows 31234 and 45678 at "08:00 AM" become a single
     * entry with timeId "31234,45678".
     */
    public ArrayList<ReminderTimerModal> mReminderTimerModalList;
    /**
     * Holds copies of entries as they were before the picker replaced their time. doInBackground
     * cancels the alarm ids listed in these copies and deletes their rows.
     */
    public ArrayList<ReminderTimerModal> mReminderTimerChangeList;
    public ArrayList<ProductModalData> mProductModalChangeList;
    public ArrayList<ProductModalData> mProductDeletedList;

    /**
     * Leaves reminderId null until onCreateView restores it from the saved state.
     */
    public EditWaterReminderFragment() {
        this(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("reminderId", reminderId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> EditWaterReminderFragment IS OPENED");
        // The saved id is used only when the constructor supplied none, so an id passed in
        // explicitly takes precedence.
        if (reminderId == null && savedInstanceState != null) {
            reminderId = savedInstanceState.getString("reminderId");
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.water_add_reminder_fragment, container, false);
            // Must run before the lookups below, because it assigns mDataHandler and every view
            // field that the listeners and loaders use.
            initializeGUI();
            layoutName.setOnClickListener(this);
            layoutReminder.setOnClickListener(this);
            txtViewCancelBtn.setOnClickListener(this);
            txtViewSaveBtn.setOnClickListener(this);
            txtViewDeleteBtn.setOnClickListener(this);
            alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
            // Everything below reads this bean. The label, the type and the schedule all come from
            // the stored reminder.
            mVitaminReminderData = mDataHandler.getVitaminReminderDataByReminderID(reminderId);
            try {
                // If cloning fails, mDuplicateReminderBean stays the empty bean created in the
                // constructor, and the cancel path then sends empty ids and names in its intents.
                mDuplicateReminderBean = (NewReminderBean) mVitaminReminderData.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            txtViewVitaminName.setText(mVitaminReminderData.getName());
            // Kept in a field because every alarm intent and every stored alarm row carries this
            // type.
            reminderType = mVitaminReminderData.getReminderType();
            // When there is no schedule, both the label and reminder stay unset, and onResume
            // later clears the label.
            if (mVitaminReminderData.getSchedule() != null) {
                String Vitamin_Days[] = mVitaminReminderData.getSchedule().split(",");
                reminder = mVitaminReminderData.getSchedule();
                // Seven tokens, such as "Mon,Tue,Wed,Thu,Fri,Sat,Sun", are shown as the single
                // everyday string instead of a list of days.
                if (Vitamin_Days.length == 7) {
                    txtViewReminder.setText(getString(R.string.everyday));

                } else {
                    String checkMyWord = mVitaminReminderData.getSchedule();
                    String mainDays[] = checkMyWord.split(",");
                    StringBuilder stringBuilder = new StringBuilder();
                    // In a Spanish locale, English abbreviations become Spanish labels; in any
                    // other locale, those Spanish labels become English abbreviations. Tokens that
                    // match neither set pass through unchanged. For example, "Mon,Wed" under "es"
                    // builds "Lun,Casarse,".
                    String language = Locale.getDefault().getLanguage();
                    for (int i = 0; i < mainDays.length; i++) {
                        if (language.equalsIgnoreCase("es")) {
                            if (mainDays[i].equalsIgnoreCase("Mon")) {
                                stringBuilder.append("Lun,");
                            } else if (mainDays[i].equalsIgnoreCase("Tue")) {
                                stringBuilder.append("Mar,");
                            } else if (mainDays[i].equalsIgnoreCase("Wed")) {
                                stringBuilder.append("Casarse,");
                            } else if (mainDays[i].equalsIgnoreCase("Thu")) {
                                stringBuilder.append("Jue,");
                            } else if (mainDays[i].equalsIgnoreCase("Fri")) {
                                stringBuilder.append("Vie,");
                            } else if (mainDays[i].equalsIgnoreCase("Sat")) {
                                stringBuilder.append("Se sentó,");
                            } else if (mainDays[i].equalsIgnoreCase("Sun")) {
                                stringBuilder.append("Sol,");
                            } else {
                                stringBuilder.append(mainDays[i]).append(",");
                            }
                        } else {
                            if (mainDays[i].equalsIgnoreCase("Lun")) {
                                stringBuilder.append("Mon,");
                            } else if (mainDays[i].equalsIgnoreCase("Mar")) {
                                stringBuilder.append("Tue,");
                            } else if (mainDays[i].equalsIgnoreCase("Casarse")) {
                                stringBuilder.append("Wed,");
                            } else if (mainDays[i].equalsIgnoreCase("Jue")) {
                                stringBuilder.append("Thu,");
                            } else if (mainDays[i].equalsIgnoreCase("Vie")) {
                                stringBuilder.append("Fri,");
                            } else if (mainDays[i].equalsIgnoreCase("Se sentó")) {
                                stringBuilder.append("Sat,");
                            } else if (mainDays[i].equalsIgnoreCase("Sol")) {
                                stringBuilder.append("Sun,");
                            } else {
                                stringBuilder.append(mainDays[i]).append(",");
                            }
                        }
                    }
                    // Drops the trailing comma that every appended token brings, so "Lun,Casarse,"
                    // becomes "Lun,Casarse".
                    checkMyWord = stringBuilder.substring(0, stringBuilder.length() - 1);
                    StringBuilder addCommaday = new StringBuilder(checkMyWord);
                    txtViewReminder.setText(addCommaday);
                }
            }
            // Merges the alarm rows into display entries by their exact time string. Rows with the
            // same time collapse into one entry whose timeId collects all of their ids.
            mAlarmDataModalList = mDataHandler.getNewVitaminAlarmData(reminderId);
            for (int i = 0; i < mAlarmDataModalList.size(); i++) {
                boolean isSavedTime = false;
                int index = 0;
                // Linear search for an entry that already shows this row's time. The break keeps
                // the first match.
                for (int j = 0; j < mReminderTimerModalList.size(); j++) {
                    if (mReminderTimerModalList.get(j).getTime().equals(mAlarmDataModalList.get(i).getAlarmTime())) {
                        isSavedTime = true;
                        index = j;
                        break;
                    }
                }
                if (isSavedTime) {
                    ReminderTimerModal reminderTimerModal = mReminderTimerModalList.get(index);
                    reminderTimerModal.setSavedTime(true);
                    reminderTimerModal.setTime(mAlarmDataModalList.get(i).getAlarmTime());
                    // Appends this row's id after a comma, so the cancel paths can later split the
                    // entry back into every id that shares the time.
                    reminderTimerModal.setTimeId(reminderTimerModal.getTimeId() + "," + mAlarmDataModalList.get(i).getAlarmId());
                    // Every stored time is marked as saved and given the "minus" icon.
                    reminderTimerModal.setIcon("minus");
                    mReminderTimerModalList.set(index, reminderTimerModal);
                } else {
                    ReminderTimerModal remindTimerModel = new ReminderTimerModal();
                    remindTimerModel.setSavedTime(true);
                    remindTimerModel.setTime(mAlarmDataModalList.get(i).getAlarmTime());
                    remindTimerModel.setTimeId(mAlarmDataModalList.get(i).getAlarmId());
                    remindTimerModel.setIcon("minus");
                    mReminderTimerModalList.add(remindTimerModel);
                }
            }
            // The snapshot is taken only after the merge, so it lists every alarm id that exists
            // at load time. Later picker edits change only the live list.
            mDuplicateReminderTimerModalList = cloneList(mReminderTimerModalList);
            if (mReminderTimerModalList == null) {
                mReminderTimerModalList = new ArrayList<>();
            }
            // The adapter receives the same list object that the picker and the save path change,
            // and those paths call notifyDataSetChanged on it after each edit.
            mRemindTimerAdapter = new RemindTimerAdapter(getActivity(), this, mReminderTimerModalList);
            listViewTime.setAdapter(mRemindTimerAdapter);
            // Sizes the list to the full height of its rows, so every time row shows without the
            // list scrolling by itself.
            getTotalHeightofListView(listViewTime);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                // Runs only when the cached view is being moved back into a parent, which is when
                // the screen is shown again after a child screen.
                closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
            }
        }
        return rootView;
    }

    /**
     * Deep-copies each entry through clone. An entry that fails to clone is left out of the copy.
     * A null or empty input is returned as the same reference, not as a new list.
     */
    public ArrayList<ReminderTimerModal> cloneList(ArrayList<ReminderTimerModal> reminderTimerModalList) {
        if (reminderTimerModalList != null && reminderTimerModalList.size() > 0) {
            ArrayList<ReminderTimerModal> listReminderTimerModal = new ArrayList<>(reminderTimerModalList.size());
            for (ReminderTimerModal item : reminderTimerModalList) {
                try {
                    listReminderTimerModal.add((ReminderTimerModal) item.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return listReminderTimerModal;
        }
        return reminderTimerModalList;
    }

    /**
     * Looks up the views, the database handler and the fragment manager, and then switches the
     * shared layout into edit mode by showing the close icon and the delete button and setting the
     * title and header colour. rootView must already be inflated.
     */
    private void initializeGUI() {
        FragmentActivity activity = getActivity();
        // Records a screen-open event through AppUtility each time the view is first built.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ReminderEditScreen-Open");
        mDataHandler = DatabaseHandler.getDataBaseHandler(activity);
        fragmentManager = getActivity().getSupportFragmentManager();
        layoutName = (RelativeLayout) rootView.findViewById(R.id.layoutName);
        layoutReminder = (RelativeLayout) rootView.findViewById(R.id.layoutReminder);
        txtViewTitle = (TextView) rootView.findViewById(R.id.txtViewTitle);
        txtViewVitaminName = (TextView) rootView.findViewById(R.id.txtViewVitaminName);
        txtViewReminder = (TextView) rootView.findViewById(R.id.txtViewReminder);
        txtViewCancelBtn = (TextView) rootView.findViewById(R.id.txtViewCancelBtn);
        txtViewSaveBtn = (TextView) rootView.findViewById(R.id.txtViewSaveBtn);
        listViewTime = (ListView) rootView.findViewById(R.id.listViewTime);
        txtViewDeleteBtn = (TextView) rootView.findViewById(R.id.txtViewDeleteBtn);
        reminderCloseImaegView = rootView.findViewById(R.id.reminerCloseImaegView);
        titleLayout = rootView.findViewById(R.id.titleLayout);
        reminderCloseImaegView.setVisibility(View.VISIBLE);
        txtViewDeleteBtn.setVisibility(View.VISIBLE);
        txtViewTitle.setText(getString(R.string.edit_reminder));
        titleLayout.setBackgroundColor(Color.parseColor("#2F597A"));
    }

    /**
     * Hides the soft keyboard for the given window token, with flags 0. Nothing happens when the
     * input method service is unavailable.
     */
    public void closeKeyboard(Context c, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == layoutName) {
            vitaminNameFragment();
        } else if (view == layoutReminder) {
            vitaminReminderFragment();
        } else if (view == txtViewCancelBtn) {
            // Leaves without saving. Nothing in the database, the alarms or the working bean has
            // been changed at this point.
            fragmentManager.popBackStack();
        } else if (view == txtViewSaveBtn) {
            // On API 31 and above, exact alarms need the user's permission. Without it, a
            // rationale dialog is shown and save stops before any dialog opens or any state
            // changes.
            if (Build.VERSION.SDK_INT >= 31) {
                if (!alarmManager.canScheduleExactAlarms()) {
                    AppUtility.showAlarmPermissionDialog(requireActivity(), getString(R.string.alarm_permission_rationale));
                    return;
                }
            }
            showProgressDialog();
            String changedTime = "";
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the display times, skipping the entry whose timeId is "last". For example,
            // entries "08:00 AM", "12:30 PM" and last give "08:00 AM,12:30 PM". With one entry or
            // none, changedTime stays empty and the select-time dialog appears.
            if (mReminderTimerModalList.size() > 1) {
                for (int i = 0; i < mReminderTimerModalList.size(); i++) {
                    if (!mReminderTimerModalList.get(i).getTimeId().equalsIgnoreCase("last")) {
                        stringBuilder = stringBuilder.append(mReminderTimerModalList.get(i).getTime()).append(",");
                    }
                }
                changedTime = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            // The checks run in the order name, day, then time. Each failure shows a dialog with
            // status "0", which only closes it, while the name and type set here stay on the bean.
            if (vitaminName.trim().length() > 0) {
                mVitaminReminderData.setName(vitaminName);
                mVitaminReminderData.setReminderType(reminderType);
                if (txtViewReminder.getText().toString().trim().length() > 0) {
                    // The everyday label is turned back into the full English list, so
                    // doInBackground splits it into seven days.
                    if (txtViewReminder.getText().toString().trim().equalsIgnoreCase(getString(R.string.everyday))) {
                        mVitaminReminderData.setSchedule("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
                    } else {
                        // Any other label is stored as displayed. In a Spanish locale that means
                        // Spanish tokens, which doInBackground also maps to calendar days.
                        mVitaminReminderData.setSchedule(txtViewReminder.getText().toString().trim());
                    }
                    if (!changedTime.equalsIgnoreCase("")) {
                        mVitaminReminderData.setTime(changedTime);
                        // Nothing runs after this call returns. Cancelling, rescheduling, syncing
                        // and closing the screen all happen inside the task.
                        new UpdateReminderData().execute();
                    } else {
                        showDataSavingDialog(getString(R.string.please_select_time), "0");
                    }
                } else {
                    showDataSavingDialog(getString(R.string.please_select_day), "0");
                }
            } else {
                showDataSavingDialog(getString(R.string.please_enter_name), "0");
            }
        } else if (view == txtViewDeleteBtn) {
            if (getActivity() != null) {
                // A network connection is required because the local alarms and rows are removed
                // only in the server's success callback.
                if (AppUtility.isConnectivityAvailable(getActivity())) {
                    deleteOtherRemindersFromServer(reminderId);
                } else {
                    AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                }
            }
        }
    }

    /**
     * The dialog is not cancelable, so the user waits until a result dialog or a server callback
     * dismisses it. Nothing is shown while the fragment is detached.
     */
    private void showProgressDialog() {
        if (getActivity() != null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.saving_data));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setTitle(R.string.saving_reminder);
            mProgressDialog.show();
        }

    }

    /**
     * Re-measures the time list from outside this class after rows have been added, removed or
     * resized.
     */
    public void setHeightOfTimeListView() {
        getTotalHeightofListView(listViewTime);
    }

    /**
     * Closes any progress dialog first, then shows a modal message. Status "1" pops the back stack
     * when OK is pressed; status "0" only closes the dialog so the user can keep editing.
     */
    private void showDataSavingDialog(String msg, final String status) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setCancelable(false).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (status.equalsIgnoreCase("0")) {
                } else if (status.equalsIgnoreCase("1")) {
                    fragmentManager.popBackStack();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * For one day, each time gets the next matching date and time, a fresh alarm id that also
     * serves as the PendingIntent request code, an exact wake-up alarm, a cancel-data row holding
     * its time in milliseconds, and an alarm row. getTimeModelClasses is shared with the caller,
     * so the ids and times written here stay on those objects.
     */
    private void setAlarm(DaysModelClass dayModel, String reminderId) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        // Only the date part matters here. Hour, minute and AM_PM are set for each time below, and
        // the constructor leaves seconds and milliseconds at zero, so alarms fire on the whole
        // minute.
        Calendar setcalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE));
        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        System.out.println("Before Setting Alarm : " + formatter.format(setcalendar.getTime()));
        // getPosition must hold a Calendar day constant, from SUNDAY (1) to SATURDAY (7). When
        // today already matches, the date stays today; a time already past moves a week on.
        while (setcalendar.get(Calendar.DAY_OF_WEEK) != dayModel.getPosition()) {
            setcalendar.add(Calendar.DATE, 1);
        }
        for (int i = 0; i < dayModel.getTimeModelClasses().size(); i++) {
            // getHour goes into the 12-hour HOUR field and is combined with AM_PM, so hour 8 with
            // "pm" gives 20:00.
            setcalendar.set(Calendar.HOUR, dayModel.getTimeModelClasses().get(i).getHour());
            setcalendar.set(Calendar.MINUTE, dayModel.getTimeModelClasses().get(i).getMinute());
            // Only "am" or "a.m.", in any case, select morning. Every other marker, including an
            // empty one, is treated as afternoon.
            if (dayModel.getTimeModelClasses().get(i).getAmpm().equalsIgnoreCase("am") || dayModel.getTimeModelClasses().get(i).getAmpm().equalsIgnoreCase("a.m.")) {
                setcalendar.set(Calendar.AM_PM, Calendar.AM);
            } else {
                setcalendar.set(Calendar.AM_PM, Calendar.PM);
            }
            Calendar alarmCalendar = (Calendar) setcalendar.clone();
            // A one-minute grace is allowed. With the alarm at Monday 09:00:00 and now 09:00:30,
            // 09:01:00 is later than now, so it stays today and fires at once. At 09:01:00 or
            // later it moves to next Monday.
            if (alarmCalendar.getTimeInMillis() + 60 * 1000 <= calendar.getTimeInMillis()) {
                alarmCalendar.add(Calendar.DATE, 7);
            }
            dayModel.getTimeModelClasses().get(i).setAlarmTime(alarmCalendar.getTimeInMillis());
            // The id is drawn while building this time's alarm, and it becomes both the request
            // code and the stored alarm_id that the cancel paths parse back.
            dayModel.getTimeModelClasses().get(i).setUinqueID(getUniqueAlarmID());
            Intent alarmIntent;
            if (getActivity() != null) {
                alarmIntent = new Intent(getActivity(), AlarmReceiver.class);
                // PendingIntent matching ignores extras and compares the action, the component and
                // the request code. The cancel paths therefore rebuild the same action and
                // receiver with the stored id so that alarmManager.cancel finds this alarm.
                alarmIntent.setAction("com.bari.alarm.ACTION");
                alarmIntent.putExtra("reminderId", reminderId);
                alarmIntent.putExtra("reminderType", reminderType);
                alarmIntent.putExtra("comingFrom", "");
                alarmIntent.putExtra("reminderName", mVitaminReminderData.getName());
                alarmIntent.putExtra("uniqueId", dayModel.getTimeModelClasses().get(i).getUinqueID());
                alarmIntent.putExtra("reminderTime", dayModel.getTimeModelClasses().get(i).getCompleteTime() + "");
                alarmIntent.putExtra("reminderTimeMili", dayModel.getTimeModelClasses().get(i).getAlarmTime() + "");
                // This row keeps the alarm's time in milliseconds under the reminder id and alarm
                // id. The cancel paths read that value back through getCancelAlarmTimeInMilli for
                // their intents.
                CancelAlarmBean cancelAlarmBean = new CancelAlarmBean();
                cancelAlarmBean.setReminder_id(reminderId);
                cancelAlarmBean.setAlarm_id(dayModel.getTimeModelClasses().get(i).getUinqueID() + "");
                cancelAlarmBean.setAlarm_time(dayModel.getTimeModelClasses().get(i).getCompleteTime() + "");
                cancelAlarmBean.setAlarm_time_inMillis(dayModel.getTimeModelClasses().get(i).getAlarmTime() + "");
                cancelAlarmBean.setReminder_name(mVitaminReminderData.getName());
                cancelAlarmBean.setAlarm_type(reminderType);
                cancelAlarmBean.setAlarm_day(dayModel.getDay());
                mDataHandler.insertCancelReminderData(cancelAlarmBean);
                if (getActivity() != null) {
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code. FLAG_IMMUTABLE is required for PendingIntents on API
                    // 31 and above.
                    pendingIntent = PendingIntent.getBroadcast(getActivity(), dayModel.getTimeModelClasses().get(i).getUinqueID(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    try {
                        // A failure to schedule, for example a refused exact-alarm permission, is
                        // printed and the loop goes on to the next time. The rows below are still
                        // written.
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dayModel.getTimeModelClasses().get(i).getAlarmTime(), pendingIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The alarm rows store their time formatted as "hh:mm aa". onCreateView groups rows on
        // exactly that string, so this format has to match the one the picker produces.
        if (dayModel.getTimeModelClasses().size() > 0) {
            for (int i = 0; i < dayModel.getTimeModelClasses().size(); i++) {
                NewAlarmDataBean newAlarmDataBean = new NewAlarmDataBean();
                newAlarmDataBean.setRem_Id(reminderId);
                newAlarmDataBean.setAlarmRemindertype(reminderType);
                newAlarmDataBean.setAlarmId(String.valueOf(dayModel.getTimeModelClasses().get(i).getUinqueID()));
                newAlarmDataBean.setAlarmTime(formatTime.format(new Date(dayModel.getTimeModelClasses().get(i).getAlarmTime())));
                mAlarmDataModalList.add(newAlarmDataBean);
                mDataHandler.insertAlarmsData(newAlarmDataBean);
            }
        } else {
            showDataSavingDialog(getString(R.string.please_select_time), "0");
        }
    }

    /**
     * Holds the PendingIntent most recently built by setAlarm.
     */
    PendingIntent pendingIntent;

    // Random alarm id in 30000..69999 that no stored alarm uses yet
    private int getUniqueAlarmID() {
        Random random = new Random();
        int alarmIds = random.nextInt(40000) + 30000;
        // The stored ids are read once, and then new picks are drawn until one is not in that
        // list. With no stored ids, the first pick is returned as it is.
        ArrayList<Integer> alarmID = mDataHandler.getAllAlarmsID();
        if (alarmID != null && alarmID.size() > 0) {
            boolean isUnique = false;
            while (!isUnique) {
                if (alarmID.contains(alarmIds)) {
                    alarmIds = random.nextInt(40000) + 30000;
                } else {
                    isUnique = true;
                }
            }
        }
        return alarmIds;
    }

    /**
     * Supplied by the constructor or restored in onCreateView. It keys every database call and
     * server request made here.
     */
    public String reminderId;
    /**
     * Set from the loaded reminder and copied into every alarm intent, cancel-data row and alarm
     * row.
     */
    private String reminderType = "";

    @Override
    public void onResume() {
        super.onResume();
        closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
        // A non-empty vitaminName overrides the label. Otherwise the label's text is copied into
        // it, so save finds a non-null name.
        if (vitaminName != null && !vitaminName.equalsIgnoreCase("")) {
            txtViewVitaminName.setText(vitaminName);
        } else {
            vitaminName = txtViewVitaminName.getText().toString().trim();
        }
        if (reminder != null && !reminder.equalsIgnoreCase("")) {
            // Seven tokens show the everyday string, just as at load time.
            if (reminder.split(",").length == 7) {
                txtViewReminder.setText(getString(R.string.everyday));
            } else {
                String checkMyWord = reminder;
                String mainDays[] = checkMyWord.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                String language = Locale.getDefault().getLanguage();
                for (int i = 0; i < mainDays.length; i++) {
                    if (language.equalsIgnoreCase("es")) {
                        if (mainDays[i].equalsIgnoreCase("Mon")) {
                            stringBuilder.append("Lun,");
                        } else if (mainDays[i].equalsIgnoreCase("Tue")) {
                            stringBuilder.append("Mar,");
                        } else if (mainDays[i].equalsIgnoreCase("Wed")) {
                            stringBuilder.append("Casarse,");
                        } else if (mainDays[i].equalsIgnoreCase("Thu")) {
                            stringBuilder.append("Jue,");
                        } else if (mainDays[i].equalsIgnoreCase("Fri")) {
                            stringBuilder.append("Vie,");
                        } else if (mainDays[i].equalsIgnoreCase("Sat")) {
                            stringBuilder.append("Se sentó,");
                        } else if (mainDays[i].equalsIgnoreCase("Sun")) {
                            stringBuilder.append("Sol,");
                        } else {
                            stringBuilder.append(mainDays[i]).append(",");
                        }
                    } else {
                        if (mainDays[i].equalsIgnoreCase("Lun")) {
                            stringBuilder.append("Mon,");
                        } else if (mainDays[i].equalsIgnoreCase("Mar")) {
                            stringBuilder.append("Tue,");
                        } else if (mainDays[i].equalsIgnoreCase("Casarse")) {
                            stringBuilder.append("Wed,");
                        } else if (mainDays[i].equalsIgnoreCase("Jue")) {
                            stringBuilder.append("Thu,");
                        } else if (mainDays[i].equalsIgnoreCase("Vie")) {
                            stringBuilder.append("Fri,");
                        } else if (mainDays[i].equalsIgnoreCase("Se sentó")) {
                            stringBuilder.append("Sat,");
                        } else if (mainDays[i].equalsIgnoreCase("Sol")) {
                            stringBuilder.append("Sun,");
                        } else {
                            stringBuilder.append(mainDays[i]).append(",");
                        }
                    }
                }
                checkMyWord = stringBuilder.substring(0, stringBuilder.length() - 1);
                StringBuilder addCommaday = new StringBuilder(checkMyWord);
                txtViewReminder.setText(addCommaday);
            }
        } else {
            // With reminder null or empty, "" splits into one empty token, which builds ",".
            // Cutting the last character gives "", so the label is cleared.
            String checkMyWord = reminder != null ? reminder : "";
            String mainDays[] = checkMyWord.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            String language = Locale.getDefault().getLanguage();
            for (int i = 0; i < mainDays.length; i++) {
                if (language.equalsIgnoreCase("es")) {
                    if (mainDays[i].equalsIgnoreCase("Mon")) {
                        stringBuilder.append("Lun,");
                    } else if (mainDays[i].equalsIgnoreCase("Tue")) {
                        stringBuilder.append("Mar,");
                    } else if (mainDays[i].equalsIgnoreCase("Wed")) {
                        stringBuilder.append("Casarse,");
                    } else if (mainDays[i].equalsIgnoreCase("Thu")) {
                        stringBuilder.append("Jue,");
                    } else if (mainDays[i].equalsIgnoreCase("Fri")) {
                        stringBuilder.append("Vie,");
                    } else if (mainDays[i].equalsIgnoreCase("Sat")) {
                        stringBuilder.append("Se sentó,");
                    } else if (mainDays[i].equalsIgnoreCase("Sun")) {
                        stringBuilder.append("Sol,");
                    } else {
                        stringBuilder.append(mainDays[i]).append(",");
                    }
                } else {
                    if (mainDays[i].equalsIgnoreCase("Lun")) {
                        stringBuilder.append("Mon,");
                    } else if (mainDays[i].equalsIgnoreCase("Mar")) {
                        stringBuilder.append("Tue,");
                    } else if (mainDays[i].equalsIgnoreCase("Casarse")) {
                        stringBuilder.append("Wed,");
                    } else if (mainDays[i].equalsIgnoreCase("Jue")) {
                        stringBuilder.append("Thu,");
                    } else if (mainDays[i].equalsIgnoreCase("Vie")) {
                        stringBuilder.append("Fri,");
                    } else if (mainDays[i].equalsIgnoreCase("Se sentó")) {
                        stringBuilder.append("Sat,");
                    } else if (mainDays[i].equalsIgnoreCase("Sol")) {
                        stringBuilder.append("Sun,");
                    } else {
                        stringBuilder.append(mainDays[i]).append(",");
                    }
                }
            }
            checkMyWord = stringBuilder.substring(0, stringBuilder.length() - 1);
            StringBuilder addCommaday = new StringBuilder(checkMyWord);

            txtViewReminder.setText(addCommaday);
        }
    }

    /**
     * Opens the name editor with the current label text through the hosting LandingScreen. The
     * activity must be a LandingScreen, or the cast fails.
     */
    private void vitaminNameFragment() {
        Fragment fragment = new VitaminNameFragment();
        VitaminNameFragment vitaminNameFragment = (VitaminNameFragment) fragment;
        vitaminNameFragment.name = txtViewVitaminName.getText().toString();
        Bundle bundle = null;
        ((LandingScreen) getActivity()).moveToFragment(fragment, bundle, true);
    }

    /**
     * Opens the day editor with the current label text in its ids field, through the same
     * LandingScreen navigation as the name editor.
     */
    private void vitaminReminderFragment() {
        Fragment fragment = new VitaminReminderFragment();
        VitaminReminderFragment vitaminReminderFragment = (VitaminReminderFragment) fragment;
        vitaminReminderFragment.ids = txtViewReminder.getText().toString().trim();
        Bundle bundle = null;
        ((LandingScreen) getActivity()).moveToFragment(fragment, bundle, true);
    }

    /**
     * When ComingFrom equals the add-time string, the picked time is inserted as a new entry.
     * Otherwise it replaces the entry at pos and records that entry's previous state for
     * cancelling. In both cases a time that is already listed is ignored.
     */
    public void showStartTimePickerDialog(String ComingFrom, int pos) {
        Calendar now = Calendar.getInstance();
        // The dialog opens at the current time, given as a 24-hour hour, and the final false
        // argument shows it in 12-hour mode.
        startHours = now.get(Calendar.HOUR_OF_DAY);
        startMinutes = now.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            private String formattedTime;

            @Override
            public void onTimeSet(TimePicker view, int startHoursTemp, int startMinutesTemp) {
                // Work is done only while the picker view is still on screen. The view is then
                // disabled before the list is changed.
                if (view.isShown()) {
                    if (ComingFrom.equalsIgnoreCase(getString(R.string.reminder_add_time))) {
                        startHours = startHoursTemp;
                        startMinutes = startMinutesTemp;
                        view.setEnabled(false);
                        try {
                            // Converts the 24-hour pick into the stored display form: "14:5"
                            // parses to 14:05 and formats as "02:05 PM". If parsing fails,
                            // formattedTime keeps its previous value.
                            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date date = displayFormat.parse(startHours + ":" + startMinutes);
                            System.out.println(parseFormat.format(date));
                            formattedTime = parseFormat.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The comparison ignores case, against every displayed time, so picking a
                        // time that is already listed changes nothing.
                        boolean isAlreadyAdded = false;
                        for (int i = 0; i < mReminderTimerModalList.size(); i++) {
                            if (mReminderTimerModalList.get(i).getTime().equalsIgnoreCase(formattedTime)) {
                                isAlreadyAdded = true;
                                break;
                            }
                        }
                        if (!isAlreadyAdded) {
                            // A new entry's id is the current time in milliseconds. Both cancel
                            // loops skip ids of 69999 or more, so these ids never reach
                            // alarmManager.cancel.
                            String id = String.valueOf(System.currentTimeMillis());
                            // Inserts before the final entry, so whatever entry is last stays at
                            // the end of the list.
                            mReminderTimerModalList.add(mReminderTimerModalList.size() - 1, new ReminderTimerModal(id, formattedTime, "minus"));
                            mRemindTimerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        startHours = startHoursTemp;
                        startMinutes = startMinutesTemp;
                        view.setEnabled(false);
                        try {
                            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date date = displayFormat.parse(startHours + ":" + startMinutes);
                            System.out.println(parseFormat.format(date));
                            formattedTime = parseFormat.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean isAlreadyAdded = false;
                        for (int i = 0; i < mReminderTimerModalList.size(); i++) {
                            if (mReminderTimerModalList.get(i).getTime().equalsIgnoreCase(formattedTime)) {
                                isAlreadyAdded = true;
                                break;
                            }
                        }
                        if (!isAlreadyAdded) {
                            long timeInMilli = System.currentTimeMillis();
                            // The whole list is cloned before the change, so the recorded copy
                            // keeps the old time and ids. Recording the live entry would store the
                            // new time instead.
                            ArrayList<ReminderTimerModal> mTempReminder = cloneList(mReminderTimerModalList);
                            mReminderTimerChangeList.add(mTempReminder.get(pos));
                            changeInTime = true;
                            ReminderTimerModal timerModal = mReminderTimerModalList.get(pos);
                            timerModal.setTime(formattedTime);
                            mReminderTimerModalList.set(pos, timerModal);
                            mRemindTimerAdapter.notifyDataSetChanged();
                        }
                    }
                    // Re-measures after any accepted pick, because an added row changes the list's
                    // total height.
                    getTotalHeightofListView(listViewTime);
                }
            }
        }, startHours, startMinutes, false);
        mTimePicker.setTitle(getString(R.string.set_start_time));
        // TimePickerDialog is itself a DialogInterface.OnClickListener, so both buttons are routed
        // through its own handling, which reports the time through onTimeSet when the positive
        // button is pressed.
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), mTimePicker);
        mTimePicker.show();
    }

    /**
     * Set to true when the picker replaces an existing time, and not reset anywhere in this class.
     */
    public boolean changeInTime = false;

    /**
     * Measures each row unconstrained, adds up the heights, adds one divider between each pair of
     * rows, and sets the result as the list height. For example, 3 rows of 120 px with a 2 px
     * divider give 360 + 2 × 2 = 364.
     */
    private void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.setLayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public RemindTimerAdapter mRemindTimerAdapter;

    /**
     * Does the rescheduling in the background. onPostExecute does nothing, so the results are
     * delivered by runOnUiThread calls at the end of doInBackground.
     */
    private class UpdateReminderData extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            ArrayList<DaysModelClass> list = new ArrayList<>();
            // Cancels every alarm that existed at load time before anything is rebuilt, so the
            // rebuilt set does not run alongside the old alarms.
            cancelAlarmWhileUpdating("delete_reminder");
            // Also cancels the ids of entries whose time was replaced in the picker, using the
            // copies recorded before the change.
            for (int i = 0; i < mReminderTimerChangeList.size(); i++) {
                String[] changeTimeIdList = mReminderTimerChangeList.get(i).getTimeId().split(",");
                String[] changeTimeList = mReminderTimerChangeList.get(i).getTime().split(",");
                for (String alarmId : changeTimeIdList) {
                    Intent alarmIntent;
                    if (getActivity() != null) {
                        alarmIntent = new Intent(getActivity(), AlarmReceiver.class);
                        alarmIntent.setAction("com.bari.alarm.ACTION");
                        alarmIntent.putExtra("reminderName", mVitaminReminderData.getName());
                        alarmIntent.putExtra("reminderId", mVitaminReminderData.getReminderId());
                        alarmIntent.putExtra("uniqueId", alarmId);
                        if (changeTimeList.length > 0) {
                            alarmIntent.putExtra("reminderTime", changeTimeList[0]);
                            alarmIntent.putExtra("reminderTimeMili", "" + mDataHandler.getCancelAlarmTimeInMilli(mVitaminReminderData.getReminderId(), alarmId));
                        }
                        alarmIntent.putExtra("reminderType", reminderType);
                        alarmIntent.putExtra("comingFrom", "");
                        // Only ids below 69999 are cancelled and deleted. Timestamp ids created by
                        // the picker fall above that limit and are skipped here.
                        if (Double.parseDouble(alarmId) < 69999.0) {
                            if (getActivity() != null) {
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(alarmId), alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                                alarmManager.cancel(pendingIntent);
                            }
                            mDataHandler.deleteNewAlarmDataByAlramId(alarmId, mReminderTimerChangeList.get(i).getTime());
                            mDataHandler.deleteCancelAlarmData(mVitaminReminderData.getReminderId(), alarmId);
                        }
                    }
                }
            }
            // Removes every alarm row for the reminder, so the rows setAlarm writes next are the
            // complete set.
            mDataHandler.deleteNewAlarmData(reminderId);
            if (mVitaminReminderData.getSchedule() != null) {
                if (mVitaminReminderData.getSchedule().trim().length() > 0) {
                    // Each schedule token becomes one day model, and each day receives every time
                    // from the saved comma list.
                    String[] daysArray = mVitaminReminderData.getSchedule().split(",");
                    for (String day : daysArray) {
                        String daysAlram = "" + day;
                        daysModelClass = new DaysModelClass();
                        daysModelClass.setAlaramOn(true);
                        daysModelClass.setDay(daysAlram);
                        if (mVitaminReminderData.getTime() != null) {
                            if (mVitaminReminderData.getTime().trim().length() > 0) {
                                // Each day gets a new list of time objects. setAlarm writes each
                                // time's id and milliseconds onto these objects, so sharing them
                                // across days would overwrite one day's values with another's.
                                mTimeModelClass = new ArrayList<TimeModelClass>();
                                String[] timeArray = mVitaminReminderData.getTime().split(",");
                                for (String aTimeArray : timeArray) {
                                    String time = "" + aTimeArray;
                                    timeModelClass = new TimeModelClass();
                                    timeModelClass.setTime(time);
                                    timeModelClass.setCompleteTime(time);
                                    mTimeModelClass.add(timeModelClass);
                                }
                            }
                        }
                        daysModelClass.setTimeModelClasses(mTimeModelClass);
                        // Both the English and the Spanish tokens map to Calendar day constants,
                        // so a schedule saved from either locale schedules the same weekdays.
                        if (daysAlram.trim().length() > 0) {
                            if (daysAlram.equalsIgnoreCase("Mon") || daysAlram.equalsIgnoreCase("Lun")) {
                                daysModelClass.setPosition(Calendar.MONDAY);
                            } else if (daysAlram.equalsIgnoreCase("Tue") || daysAlram.equalsIgnoreCase("Mar")) {
                                daysModelClass.setPosition(Calendar.TUESDAY);
                            } else if (daysAlram.equalsIgnoreCase("Wed") || daysAlram.equalsIgnoreCase("Casarse")) {
                                daysModelClass.setPosition(Calendar.WEDNESDAY);
                            } else if (daysAlram.equalsIgnoreCase("Thu") || daysAlram.equalsIgnoreCase("Jue")) {
                                daysModelClass.setPosition(Calendar.THURSDAY);
                            } else if (daysAlram.equalsIgnoreCase("Fri") || daysAlram.equalsIgnoreCase("Vie")) {
                                daysModelClass.setPosition(Calendar.FRIDAY);
                            } else if (daysAlram.equalsIgnoreCase("Sat") || daysAlram.equalsIgnoreCase("Se sentó")) {
                                daysModelClass.setPosition(Calendar.SATURDAY);
                            } else if (daysAlram.equalsIgnoreCase("Sun") || daysAlram.equalsIgnoreCase("Sol")) {
                                daysModelClass.setPosition(Calendar.SUNDAY);
                            }
                        }
                        list.add(daysModelClass);
                    }
                    // Schedules only while the fragment is attached, because setAlarm builds its
                    // intents from the activity.
                    if (getActivity() != null) {
                        for (int i = 0; i < list.size(); i++) {
                            setAlarm(list.get(i), reminderId);
                        }
                    }
                }
            }
            // Online, the server call also updates the database once it succeeds. Offline, the
            // reminder row is updated right away, and the status "1" dialog closes the screen when
            // OK is pressed.
            if (getActivity() != null) {
                if (AppUtility.isConnectivityAvailable(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because the request and its callbacks
                            // dismiss and show dialogs.
                            updateOtherRemindersToServer(reminderId);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataHandler.updateReminderData(mVitaminReminderData);
                            showDataSavingDialog(getString(R.string.reminder_updated), "1");
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {

        }
    }

    /**
     * For each entry in the load-time snapshot, it splits timeId into alarm ids, rebuilds the
     * matching intent, cancels the alarm, and deletes its alarm and cancel-data rows. The
     * whichTask argument does not affect what it does.
     */
    private void cancelAlarmWhileUpdating(String whichTask) {
        for (int i = 0; i < mDuplicateReminderTimerModalList.size(); i++) {
            String[] changeTimeIdList = mDuplicateReminderTimerModalList.get(i).getTimeId().split(",");
            String[] changeTimeList = mDuplicateReminderTimerModalList.get(i).getTime().split(",");
            for (String alarmId : changeTimeIdList) {
                Intent alarmIntent;
                if (getActivity() != null) {
                    alarmIntent = new Intent(getActivity(), AlarmReceiver.class);
                    alarmIntent.setAction("com.bari.alarm.ACTION");
                    alarmIntent.putExtra("reminderType", reminderType);
                    alarmIntent.putExtra("reminderId", mDuplicateReminderBean.getReminderId());
                    alarmIntent.putExtra("reminderName", mDuplicateReminderBean.getName());
                    alarmIntent.putExtra("uniqueId", alarmId);
                    if (changeTimeList.length > 0) {
                        // These extras do not affect cancellation, which matches on the action,
                        // the component and the request code.
                        alarmIntent.putExtra("reminderTime", changeTimeList[0]);
                        alarmIntent.putExtra("reminderTimeMili", "" + mDataHandler.getCancelAlarmTimeInMilli(mDuplicateReminderBean.getReminderId(), alarmId));
                    }
                    alarmIntent.putExtra("comingFrom", "");
                    if (!TextUtils.isEmpty(alarmId)) {
                        // The "last" check comes before parsing, so that entry's id is never
                        // parsed as a number. Ids of 69999 or more are left alone.
                        if (!alarmId.equalsIgnoreCase("last") && Double.parseDouble(alarmId) < 69999.0) {
                            if (getActivity() != null) {
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(alarmId), alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                                alarmManager.cancel(pendingIntent);
                                // Rows are deleted by id together with the entry's whole time
                                // string.
                                mDataHandler.deleteAlarmDataByAlramId(alarmId, mDuplicateReminderTimerModalList.get(i).getTime());
                                mDataHandler.deleteCancelAlarmData(mDuplicateReminderBean.getReminderId(), alarmId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the edited reminder with the alarm rows just rebuilt. On success it closes the
     * progress dialog, records the sync time and an analytics event, updates the local reminder
     * row and shows the status "1" dialog. On failure it only closes the progress dialog, and the
     * screen stays open.
     */
    private void updateOtherRemindersToServer(String reminderId) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("reminder_id", mVitaminReminderData.getReminderId());
            jObj.put("reminder_product_id", "0");
            jObj.put("reminder_name", mVitaminReminderData.getName());
            jObj.put("reminder_product_time", mVitaminReminderData.getTime());
            jObj.put("reminder_schedule", mVitaminReminderData.getSchedule());
            jObj.put("category", mVitaminReminderData.getReminderType());

            JSONArray alarmsArray = new JSONArray();
            if (mVitaminReminderData.getReminderId() != null) {
                if (mVitaminReminderData.getReminderId().trim().length() > 0) {
                    // The alarms are read back from the database, so the payload lists exactly the
                    // rows setAlarm inserted during this save.
                    ArrayList<NewAlarmDataBean> mNewVitaminAlarmDataList = mDataHandler.getNewVitaminAlarmData(mVitaminReminderData.getReminderId());
                    if (mNewVitaminAlarmDataList.size() > 0) {
                        for (int i = 0; i < mNewVitaminAlarmDataList.size(); i++) {
                            JSONObject AlarmObj = new JSONObject();
                            AlarmObj.put("a_rem_id", mNewVitaminAlarmDataList.get(i).getRem_Id());
                            AlarmObj.put("alarm_id", mNewVitaminAlarmDataList.get(i).getAlarmId());
                            AlarmObj.put("alarm_time", mNewVitaminAlarmDataList.get(i).getAlarmTime());
                            AlarmObj.put("alarm_reminder_type", mNewVitaminAlarmDataList.get(i).getAlarmRemindertype());
                            // Each alarm object is placed at its own index, keeping the database
                            // order.
                            alarmsArray.put(i, AlarmObj);
                        }
                    }
                }
            }
            jObj.put("alarms", alarmsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestObject requestObj = new RequestObject();
        try {
            // The user id is added in its own try block, so a failure here does not drop the
            // fields already added.
            jObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObj.set_context(getActivity());
        // The request's own progress display is turned off because this screen is already showing
        // mProgressDialog.
        requestObj.set_progressVisibility(false);
        requestObj.set_url(AppConstant.UPDATE_Other_Reminders_TO_SERVER_URL);
        requestObj.setJsonParams(jObj);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String message) {

                if (mProgressDialog != null)
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                AppUtility.addFabricCustomEvent("Reminder-Edit");
                String currentDateAndTime = AppUtility.getCurrentDateAndTime();
                // Stores the time of this successful sync in preferences.
                PreferenceUtils.setCurrentDateAndTimeForOtherReminder(getContext(), currentDateAndTime);

                mDataHandler.updateReminderData(mVitaminReminderData);
                if (getContext() != null) {
                    showDataSavingDialog(getContext().getString(R.string.reminder_updated), "1");
                }
            }

            @Override
            public void onWebServiceFailure(String message) {
                if (mProgressDialog != null)
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
            }
        });
        WebRequest weWebRequest = new WebRequest(requestObj);
        weWebRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Asks the server to delete the reminder. Only on success are the load-time alarms cancelled
     * and the alarm rows and the reminder row removed. Either way the screen closes when the
     * fragment is still attached.
     */
    private void deleteOtherRemindersFromServer(String reminderId) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jObj.put("reminder_id", reminderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestObject requestObj = new RequestObject();
        requestObj.set_context(getActivity());
        // This request shows its own progress, because the delete path opens no ProgressDialog.
        requestObj.set_progressVisibility(true);
        requestObj.set_url(AppConstant.DELETE_Other_Reminders_TO_SERVER_URL);
        requestObj.setJsonParams(jObj);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String message) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Reminder-Deleted");
                cancelAlarmWhileUpdating("delete_reminder");
                // Uses the fragment's field, which holds the same value that onClick passed as the
                // parameter.
                mDataHandler.deleteNewAlarmData(EditWaterReminderFragment.this.reminderId);
                mDataHandler.deleterNewReminderData(EditWaterReminderFragment.this.reminderId);
                // The result can arrive after the fragment has left its activity, so the screen
                // closes only while the fragment is attached.
                if (EditWaterReminderFragment.this.isAdded() && EditWaterReminderFragment.this.getActivity() != null) {
                    ((LandingScreen) getActivity()).popOneFragments();
                }
            }

            @Override
            public void onWebServiceFailure(String message) {
                if (EditWaterReminderFragment.this.isAdded() && EditWaterReminderFragment.this.getActivity() != null) {
                    ((LandingScreen) getActivity()).popOneFragments();
                }
            }
        });
        WebRequest weWebRequest = new WebRequest(requestObj);
        weWebRequest.sendRequestForDataTransferToServer();
    }
}
