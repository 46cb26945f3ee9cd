/*
 * Schedules and handles weekly reminder alarms. On a boot broadcast it reads every stored
 * reminder, clears its saved alarm rows, and sets one exact alarm for each scheduled weekday and
 * time. It records each of those alarms in the database, and every alarm points back at this
 * receiver. When such an alarm fires, it first re-arms the same alarm seven days later, then
 * checks whether one of the reminder's times equals the current clock minute. On a match it
 * launches the MyAlertDialog activity if the app is on screen, or posts a sounding notification
 * otherwise.
 */
package com.syrerio.view.receivers;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.TaskStackBuilder;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.MyAlertDialog;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.NotificationHelper;
import com.syrerio.view.vitaminmodal.AlarmDataModal;
import com.syrerio.view.vitaminmodal.CancelAlarmBean;
import com.syrerio.view.vitaminmodal.DaysModelClass;
import com.syrerio.view.vitaminmodal.NewAlarmDataBean;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.vitaminmodal.TimeModelClass;
import com.syrerio.view.vitaminmodal.VitaminReminderData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Instance fields carry data between onReceive and its helpers within one broadcast: the display
 * and scheduling helpers read context, contentText, reminderType, remindIdStr, alarmManager and
 * mDataHandler instead of taking them as parameters, so those must be set before the helpers run.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private AlarmManager alarmManager;
    private DatabaseHandler mDataHandler;
    final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";
    /**
     * remindIdStr and contentText stay null until a reminder broadcast supplies an id and a
     * non-blank name; reminderType starts empty, which selects the vitamin sound.
     */
    private String remindIdStr, reminderTime = "", contentText, reminderType = "";
    /**
     * Holds the reminder times after splitting; it stays null for broadcasts without a
     * reminderTime extra, and then the whole display step is skipped.
     */
    private String[] timeArr;
    private Context context;
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        DatabaseHandler dataBaseHandler = DatabaseHandler.getDataBaseHandler(context);
        if (intent != null) {
            String action = intent.getAction();
            // The boot broadcast only rebuilds the alarms from the database and returns, so none
            // of the reminder extras are read for it.
            if (intent.getAction() != null && intent.getAction().equals(BOOT_COMPLETE_ACTION)) {
                setAlarmFromDbWhileBooting();
                return;
            }
            if (intent.getStringExtra("reminderName") != null) {
                String message = intent.getStringExtra("reminderName").trim();
                reminderType = intent.getStringExtra("reminderType");

                // Rescheduling happens only when comingFrom is present and is not
                // "delete_reminder"; because the new intent carries an empty comingFrom, every
                // firing of a scheduled alarm re-arms the next one and the weekly chain keeps
                // going.
                if (intent.getStringExtra("comingFrom") != null && !intent.getStringExtra("comingFrom").equalsIgnoreCase("delete_reminder")) {
                    remindIdStr = intent.getStringExtra("reminderId");

                    // reschedule the same reminder one week later
                    try {
                        // The new intent repeats the action, id, name, type, time text and
                        // uniqueId of the one that fired, so the next delivery takes this same
                        // path; only reminderTimeMili moves forward.
                        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent removeIntent = new Intent(context, AlarmReceiver.class);
                        removeIntent.setAction("com.bari.alarm.ACTION");
                        removeIntent.putExtra("reminderType", reminderType);
                        removeIntent.putExtra("reminderId", remindIdStr);
                        removeIntent.putExtra("reminderName", message);
                        removeIntent.putExtra("comingFrom", "");
                        // Seven days is 604,800,000 ms, so a stored reminderTimeMili of
                        // 1,700,000,000,000 becomes 1,700,604,800,000. A missing or non-numeric
                        // value makes parseLong throw, which the outer catch swallows, so no
                        // week-later alarm is set while the display step below still runs.
                        long triggerTime = TimeUnit.DAYS.toMillis(7) + Long.parseLong(intent.getStringExtra("reminderTimeMili"));
                        removeIntent.putExtra("reminderTimeMili", "" + triggerTime);
                        removeIntent.putExtra("reminderTime", "" + intent.getStringExtra("reminderTime"));
                        removeIntent.putExtra("uniqueId", intent.getIntExtra("uniqueId", 0));

                        // The stored row for this alarm gets the new trigger time before the alarm
                        // is armed, keyed by the reminder id and the uniqueId that also serves as
                        // request code.
                        dataBaseHandler.updateCancelAlarmData(intent.getStringExtra("reminderId"), intent.getIntExtra("uniqueId", 0) + "", triggerTime + "");
                        // Reusing uniqueId as request code with the same component and action
                        // matches the PendingIntent from the earlier scheduling, and
                        // FLAG_UPDATE_CURRENT replaces its extras, so arming it replaces any alarm
                        // still pending on it instead of adding a second one.
                        PendingIntent removePendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("uniqueId", 0), removeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        try {
                            // When the platform refuses exact alarms it throws SecurityException;
                            // catching it here lets the current reminder still be shown even
                            // though the week-later alarm is not set.
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, removePendingIntent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A blank name leaves contentText at its earlier value, which is null unless set
                // before on this instance.
                if (message.trim().length() > 0) {
                    contentText = message;
                }
            }

            // Several times arrive as one comma-separated string; a single time is wrapped in a
            // one-element array so the check below can branch on the array length.
            if (intent.getStringExtra("reminderTime") != null && intent.getStringExtra("reminderName").trim().length() > 0) {
                reminderTime = intent.getStringExtra("reminderTime").trim();
                if (reminderTime.contains(",")) {
                    timeArr = reminderTime.split(",");
                } else {
                    timeArr = new String[1];
                    timeArr[0] = reminderTime;
                }
            }

            if (timeArr != null) {
                String currentSysTime = getCurrentSysTime();
                // With several times, each entry is compared ignoring case with the current "hh:mm
                // aa" string, so it must match it exactly, for example "08:30 AM"; entries are not
                // trimmed, so a space after a comma prevents a match.
                if (timeArr.length > 1) {
                    for (String aTimeArr : timeArr) {
                        if (aTimeArr.equalsIgnoreCase(currentSysTime)) {

                            if (isApplicationVisible(context)) {
                                // The display is posted 50 ms later on a Handler bound to the
                                // thread running onReceive, which for a broadcast receiver is the
                                // main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAlertDialog(context, aTimeArr);
                                    }
                                }, 50);
                            } else {
                                // When the app is not visible, only alarms carrying the
                                // "com.bari.alarm.ACTION" action post a notification; any other
                                // action shows nothing.
                                if ("com.bari.alarm.ACTION".equals(action)) {
                                    showNotification(contentText, aTimeArr);
                                }
                            }
                        }
                    }
                } else {
                    // With one time, both strings are parsed with "hh:mm", which reads only hour
                    // and minute and ignores trailing text such as " PM", so "08:30 AM" and "08:30
                    // PM" compare equal; a match means the alarm fired within the reminder's
                    // minute.
                    Date time1 = new Date(), time2 = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm");

                    try {
                        time1 = format.parse(reminderTime);
                        time2 = format.parse(currentSysTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (time1.equals(time2)) {
                        if (isApplicationVisible(context)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAlertDialog(context, reminderTime);
                                }
                            }, 50);
                        } else {
                            if ("com.bari.alarm.ACTION".equals(action)) {
                                showNotification(contentText, reminderTime);
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Formats the current time in the default time zone as a 12-hour string, so 20:05 becomes
     * "08:05 PM"; the AM/PM marker follows the default locale, and the value is also printed to
     * standard output.
     */
    private String getCurrentSysTime() {
        Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
        dateFormat.setTimeZone(TimeZone.getDefault());
        System.out.println("" + dateFormat.format(date.getTime()));
        return dateFormat.format(date.getTime());
    }

    /**
     * Plays the reminder-type sound through RingtoneManager as soon as it is called, then shows a
     * non-cancelable Holo Light dialog that closes only through its Ok button.
     */
    public void showDialogPopUpVitamin(Context context, String message, String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        builder.setTitle("Reminder");
        RingtoneManager.getRingtone(context, setRingToneForDifferentReminder()).play();
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Picks a raw sound by reminderType. "Water" and "Meals" must match ignoring case, while
     * "Protein" is a case-sensitive substring, so "Protein Shake" gets the protein sound. "Other",
     * any other value and null all get the vitamin sound, and the URI is the fixed package name
     * plus the resource id.
     */
    private Uri setRingToneForDifferentReminder() {
        if (reminderType != null) {
            if (reminderType.equalsIgnoreCase("Water")) {
                return Uri.parse("android.resource://com.syrerio.view/" + R.raw.water_alert_sound);
            } else if (reminderType.contains("Protein")) {
                return Uri.parse("android.resource://com.syrerio.view/" + R.raw.protein_alert_sound);
            } else if (reminderType.equalsIgnoreCase("Meals")) {
                return Uri.parse("android.resource://com.syrerio.view/" + R.raw.meal_alert_sound);

            } else if (reminderType.equalsIgnoreCase("Other")) {
                return Uri.parse("android.resource://com.syrerio.view/" + R.raw.vitamin_alert_sound);
            } else {
                return Uri.parse("android.resource://com.syrerio.view/" + R.raw.vitamin_alert_sound);
            }

        } else {
            return Uri.parse("android.resource://com.syrerio.view/" + R.raw.vitamin_alert_sound);

        }

    }

    /**
     * Starts MyAlertDialog with the text, type and id read from the fields plus the matched time;
     * FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an Activity.
     */
    private void showAlertDialog(Context context, String time) {
        Intent alert = new Intent(context, MyAlertDialog.class);
        alert.putExtra("message", contentText);
        alert.putExtra("reminder_type", reminderType);
        alert.putExtra("reminder_time", time);
        alert.putExtra("reminder_id", remindIdStr);
        alert.putExtra("from", "vitaminAlarm");
        alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alert);
    }

    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    private void showNotification(String contentText, String time) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent intent = new Intent(context, LandingScreen.class);
        // The landing screen opens on the water log when the text contains "Water" or "Agua"
        // (case-sensitive), and on the vitamin food log otherwise.
        if (contentText.contains("Water") || contentText.contains("Agua")) {
            intent.putExtra("screen", "waterLog");
        } else {
            intent.putExtra("screen", "food_log_vitamin");
        }
        // The long product is narrowed to int, keeping only its low 32 bits. The random factor is 1
        // to 100, so the id is not the group chat summary's 0, and it changes per call so
        // notifications do not replace one another.
        final int NID = (int) (System.currentTimeMillis() * ((int) (Math.random() * 100) + 1));
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this method share
        // one PendingIntent, so all of them open with the screen extra of the latest call.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same sound URI feeds both the MediaPlayer below and the notification's own sound.
        Uri uri = setRingToneForDifferentReminder();

        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The sound is played on the music stream besides the notification sound; an exception
        // while setting the source or preparing is caught and reported with a toast.
        final MediaPlayer p = new MediaPlayer();
        p.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            p.setDataSource(context, uri);
            p.prepare();
        } catch (Exception e) {
            Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
        }
        p.start();
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // NotificationHelper builds the notification with the app name as title and contentText as
        // text; the tap action and sound are then set on the returned builder.
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), contentText, uri).setContentIntent(resultPendingIntent).setSound(uri);

        if (nb != null) {
            notificationHelper.notify(NID, nb);
        }
        p.release();
    }

    /**
     * Returns true only when the top activity of the first running task belongs to this package
     * and ApplicationController.isAppInForeground is also set; an empty task list gives false. On
     * newer Android versions getRunningTasks reports only the caller's own tasks.
     */
    public static boolean isApplicationVisible(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            return taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName()) && ApplicationController.isAppInForeground;
        }
        return false;
    }

    /**
     * Rebuilds alarms in two passes: vitamin reminders first, each re-read by its id, then the
     * four other categories. One try surrounds both passes, so an exception from any reminder
     * stops every alarm after it from being set.
     */
    private void setAlarmFromDbWhileBooting() {
        try {
            mDataHandler = DatabaseHandler.getDataBaseHandler(context);
            ArrayList<VitaminReminderData> allReminders = mDataHandler.getVitaminReminderData();
            for (int i = 0; i < allReminders.size(); i++) {
                VitaminReminderData data = mDataHandler.getVitaminReminderData(allReminders.get(i).getReminderId());
                setAlarmForVitaminReminder(data);
            }

            // Each value of i picks one category: 0 Water, 1 Meals, 2 protein reminders from their
            // own query labelled "Protein Shake", 3 Other. The label travels into the alarm extras
            // and later selects the notification sound.
            for (int i = 0; i < 4; i++) {
                ArrayList<NewReminderBean> allReminders1 = null;
                String reminderType1 = "";
                if (i == 0) {
                    allReminders1 = mDataHandler.getVitaminReminderDataByReminderType("Water");
                    reminderType1 = "Water";
                } else if (i == 1) {
                    allReminders1 = mDataHandler.getVitaminReminderDataByReminderType("Meals");
                    reminderType1 = "Meals";
                } else if (i == 2) {
                    reminderType1 = "Protein Shake";
                    allReminders1 = mDataHandler.getProteinReminders();

                } else if (i == 3) {
                    allReminders1 = mDataHandler.getVitaminReminderDataByReminderType("Other");
                    reminderType1 = "Other";
                }
                if (allReminders1 != null) {
                    for (int j = 0; j < allReminders1.size(); j++) {
                        NewReminderBean reminders = mDataHandler.getVitaminReminderDataByReminderID(allReminders1.get(j).getReminderId());
                        setAlarmForOtherReminder(reminders, reminderType1);

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recreates the alarms for one non-vitamin reminder; a null or blank schedule leaves it
     * untouched. Its stored alarm rows and cancel rows are deleted first, so the rows inserted by
     * setAlarmForOther replace them rather than add to them.
     */
    private void setAlarmForOtherReminder(NewReminderBean data, String reminderType) {
        if (data.getSchedule() != null && data.getSchedule().trim().length() > 0) {
            ArrayList<DaysModelClass> daysModelClassList = new ArrayList<>();
            String reminderId = data.getReminderId();
            String reminderName = data.getName();
            mDataHandler.deleteNewAlarmData(reminderId);
            mDataHandler.deleteCancelAlarms(reminderId);
            // Each comma-separated day becomes its own entry with its own list of all the times,
            // so schedule "Mon,Wed" with times "08:00 AM,06:00 PM" yields four alarms. Neither
            // days nor times are trimmed.
            String[] schedule = data.getSchedule().split(",");
            for (String aSchedule : schedule) {
                String day = "" + aSchedule;
                DaysModelClass daysModelClass = new DaysModelClass();
                daysModelClass.setAlaramOn(true);
                daysModelClass.setDay(day);
                ArrayList<TimeModelClass> timeModelClasses = new ArrayList<>();

                if (data.getTime() != null && data.getTime().trim().length() > 0) {
                    String[] timeT = data.getTime().split(",");
                    for (String aTimeT : timeT) {
                        TimeModelClass timeModelClass = new TimeModelClass();
                        timeModelClass.setTime(aTimeT);
                        timeModelClass.setCompleteTime(aTimeT);
                        timeModelClasses.add(timeModelClass);
                    }
                }
                daysModelClass.setTimeModelClasses(timeModelClasses);

                // Positions follow Calendar.DAY_OF_WEEK numbering, Sunday 1 through Saturday 7, so
                // the scheduler can step the calendar until the weekday matches; each English
                // abbreviation has one listed alternate spelling mapped to the same number, both
                // compared ignoring case.
                if (day.trim().length() > 0) {
                    if (day.equalsIgnoreCase("Mon") || day.equalsIgnoreCase("Lun")) {
                        daysModelClass.setPosition(2);
                    } else if (day.equalsIgnoreCase("Tue") || day.equalsIgnoreCase("Mar")) {
                        daysModelClass.setPosition(3);
                    } else if (day.equalsIgnoreCase("Wed") || day.equalsIgnoreCase("Casarse")) {
                        daysModelClass.setPosition(4);
                    } else if (day.equalsIgnoreCase("Thu") || day.equalsIgnoreCase("Jue")) {
                        daysModelClass.setPosition(5);
                    } else if (day.equalsIgnoreCase("Fri") || day.equalsIgnoreCase("Vie")) {
                        daysModelClass.setPosition(6);
                    } else if (day.equalsIgnoreCase("Sat") || day.equalsIgnoreCase("Se sentó")) {
                        daysModelClass.setPosition(7);
                    } else if (day.equalsIgnoreCase("Sun") || day.equalsIgnoreCase("Sol")) {
                        daysModelClass.setPosition(1);
                    }
                }
                daysModelClassList.add(daysModelClass);
            }

            // The alarm manager is fetched here because the boot path never passes through the
            // reminder branch of onReceive that otherwise sets it.
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < daysModelClassList.size(); i++) {
                setAlarmForOther(daysModelClassList.get(i), reminderId, reminderName, reminderType);
            }


        }
    }


    /**
     * Same rebuild as for the other reminders, but for vitamin reminders: it deletes through
     * deleteAlarmData, and setAlarm gives these alarms IDs from 1 to 29999 and an empty reminder
     * type.
     */
    private void setAlarmForVitaminReminder(VitaminReminderData data) {
        if (data.getSchedule() != null && data.getSchedule().trim().length() > 0) {
            ArrayList<DaysModelClass> daysModelClassList = new ArrayList<>();
            String reminderId = data.getReminderId();
            String reminderName = data.getName();
            mDataHandler.deleteAlarmData(reminderId);
            mDataHandler.deleteCancelAlarms(reminderId);
            String[] schedule = data.getSchedule().split(",");
            for (String aSchedule : schedule) {
                String day = "" + aSchedule;
                DaysModelClass daysModelClass = new DaysModelClass();
                daysModelClass.setAlaramOn(true);
                daysModelClass.setDay(day);
                ArrayList<TimeModelClass> timeModelClasses = new ArrayList<>();

                if (data.getTime() != null && data.getTime().trim().length() > 0) {
                    String[] timeT = data.getTime().split(",");
                    for (String aTimeT : timeT) {
                        TimeModelClass timeModelClass = new TimeModelClass();
                        timeModelClass.setTime(aTimeT);
                        timeModelClass.setCompleteTime(aTimeT);
                        timeModelClasses.add(timeModelClass);
                    }
                }
                daysModelClass.setTimeModelClasses(timeModelClasses);

                if (day.trim().length() > 0) {
                    if (day.equalsIgnoreCase("Mon") || day.equalsIgnoreCase("Lun")) {
                        daysModelClass.setPosition(2);
                    } else if (day.equalsIgnoreCase("Tue") || day.equalsIgnoreCase("Mar")) {
                        daysModelClass.setPosition(3);
                    } else if (day.equalsIgnoreCase("Wed") || day.equalsIgnoreCase("Casarse")) {
                        daysModelClass.setPosition(4);
                    } else if (day.equalsIgnoreCase("Thu") || day.equalsIgnoreCase("Jue")) {
                        daysModelClass.setPosition(5);
                    } else if (day.equalsIgnoreCase("Fri") || day.equalsIgnoreCase("Vie")) {
                        daysModelClass.setPosition(6);
                    } else if (day.equalsIgnoreCase("Sat") || day.equalsIgnoreCase("Se sentó")) {
                        daysModelClass.setPosition(7);
                    } else if (day.equalsIgnoreCase("Sun") || day.equalsIgnoreCase("Sol")) {
                        daysModelClass.setPosition(1);
                    }
                }
                daysModelClassList.add(daysModelClass);
            }

            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < daysModelClassList.size(); i++) {
                setAlarm(daysModelClassList.get(i), reminderId, reminderName);
            }


        }
    }

    /**
     * Finds the next date, counting today, whose weekday equals the entry's position, then arms
     * one exact alarm per time on that date. On a Wednesday (4), a Monday entry (2) makes the loop
     * add five days, while a Wednesday entry stays on today.
     */
    private void setAlarm(DaysModelClass daysModelClass, String reminderId, String reminderName) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
        Calendar calendar = Calendar.getInstance();
        // The calendar is rebuilt from today's date with seconds and milliseconds at zero, so each
        // trigger falls at the start of its minute, the resolution onReceive compares at. The hour
        // passed is the 12-hour field, but every time in the loop below overwrites HOUR, MINUTE
        // and AM_PM.
        GregorianCalendar cal = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE));
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        System.out.println("Before Setting Alarm : " + sdf1.format(cal.getTime()));
        while (cal.get(Calendar.DAY_OF_WEEK) != daysModelClass.getPosition()) {
            cal.add(Calendar.DATE, 1);
            System.out.println("Before Setting Alarm In While Loop: " + sdf1.format(cal.getTime()));
        }
        for (int k1 = 0; k1 < daysModelClass.getTimeModelClasses().size(); k1++) {
            // For a time whose hour, minute and AM/PM are 6, 15 and PM, these sets give 18:15 on
            // the chosen date; any AM/PM value other than "am" counts as PM. A time earlier than
            // now on today's date gives a past trigger, which AlarmManager delivers at once.
            cal.set(Calendar.HOUR, daysModelClass.getTimeModelClasses().get(k1).getHour());
            cal.set(Calendar.MINUTE, daysModelClass.getTimeModelClasses().get(k1).getMinute());
            if (daysModelClass.getTimeModelClasses().get(k1).getAmpm().equalsIgnoreCase("am")) {
                cal.set(Calendar.AM_PM, Calendar.AM);
            } else {
                cal.set(Calendar.AM_PM, Calendar.PM);
            }
            daysModelClass.getTimeModelClasses().get(k1).setAlarmTime(cal.getTimeInMillis());
            // The random ID becomes both the PendingIntent request code and the stored alarm id,
            // keeping each alarm's PendingIntent distinct and tied to its database rows.
            daysModelClass.getTimeModelClasses().get(k1).setUinqueID(getUniqueAlarmID());


            Intent removeIntent = new Intent(context, AlarmReceiver.class);
            removeIntent.setAction("com.bari.alarm.ACTION");
            removeIntent.putExtra("reminderId", reminderId);
            removeIntent.putExtra("reminderType", "");
            removeIntent.putExtra("comingFrom", "");
            removeIntent.putExtra("reminderName", reminderName);
            removeIntent.putExtra("uniqueId", daysModelClass.getTimeModelClasses().get(k1).getUinqueID());
            removeIntent.putExtra("reminderTime", "" + daysModelClass.getTimeModelClasses().get(k1).getCompleteTime());
            removeIntent.putExtra("reminderTimeMili", "" + daysModelClass.getTimeModelClasses().get(k1).getAlarmTime());


            PendingIntent removePendingIntent = PendingIntent.getBroadcast(context, daysModelClass.getTimeModelClasses().get(k1).getUinqueID(), removeIntent, PendingIntent.FLAG_IMMUTABLE);
            // The cancel-alarm row keeps the ids, time text, trigger millis, name and day;
            // onReceive later passes the same reminder id and uniqueId to updateCancelAlarmData
            // when it moves this alarm forward a week.
            CancelAlarmBean cal1 = new CancelAlarmBean();
            cal1.setReminder_id(reminderId);
            cal1.setAlarm_id("" + daysModelClass.getTimeModelClasses().get(k1).getUinqueID());
            cal1.setAlarm_time("" + daysModelClass.getTimeModelClasses().get(k1).getCompleteTime());
            cal1.setAlarm_time_inMillis("" + daysModelClass.getTimeModelClasses().get(k1).getAlarmTime());
            cal1.setReminder_name(reminderName);
            cal1.setAlarm_type("");
            cal1.setAlarm_day(daysModelClass.getDay());
            mDataHandler.insertCancelReminderData(cal1);
            try {
                // setExactAndAllowWhileIdle lets the alarm fire on time even in device idle mode;
                // a SecurityException only skips this alarm and the loop continues.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, daysModelClass.getTimeModelClasses().get(k1).getAlarmTime(), removePendingIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // After every alarm for the day is armed, one row per time is stored with the trigger
        // formatted as "hh:mm aa" in the default locale.
        if (daysModelClass.getTimeModelClasses().size() > 0) {
            for (int k1 = 0; k1 < daysModelClass.getTimeModelClasses().size(); k1++) {
                AlarmDataModal alarmModal = new AlarmDataModal();
                alarmModal.setRem_Id(reminderId);
                alarmModal.setAlarmId(String.valueOf(daysModelClass.getTimeModelClasses().get(k1).getUinqueID()));
                alarmModal.setAlarmTime(sdf.format(new Date(daysModelClass.getTimeModelClasses().get(k1).getAlarmTime())));
                mDataHandler.insertAlarmsData(alarmModal);
            }
        }
    }


    /**
     * Draws from 1 to 29999, since nextInt(29999) yields 0 to 29998, and redraws while the value
     * is among the IDs already stored; with no stored IDs the first draw is returned. The stored
     * list is read once per call.
     */
    private int getUniqueAlarmID() {
        Random rand = new Random();
        int n = rand.nextInt(29999) + 1;
        ArrayList<Integer> getIDs = mDataHandler.getAllAlarmsID();
        boolean allOK = false;
        if (getIDs != null && getIDs.size() > 0) {
            while (!allOK) {
                if (getIDs.contains(n)) {
                    n = rand.nextInt(29999) + 1;
                } else {
                    allOK = true;
                }
            }
        }

        return n;
    }

    /**
     * Draws from 30000 to 69999, since nextInt(40000) yields 0 to 39999, so these IDs never
     * overlap the 1 to 29999 vitamin range and the two kinds of alarm never share a request code;
     * values already stored are redrawn.
     */
    private int getUniqueAlarmIDForOtherReminder() {
        Random rand = new Random();
        int n = rand.nextInt(40000) + 30000;
        ArrayList<Integer> getIDs = mDataHandler.getAllAlarmsID();
        boolean allOK = false;
        if (getIDs != null && getIDs.size() > 0) {
            while (!allOK) {
                if (getIDs.contains(n)) {
                    n = rand.nextInt(40000) + 30000;
                } else {
                    allOK = true;
                }
            }
        }
        return n;
    }

    /**
     * Same scheduling as setAlarm for water, meal, protein and other reminders, except that the
     * reminder type goes into the extras and the cancel row, and the formatters use Locale.ENGLISH
     * so stored times always carry AM/PM markers.
     */
    private void setAlarmForOther(DaysModelClass daysModelClass, String reminderId, String reminderName, String reminderType) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar cal = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE));
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        System.out.println("Before Setting Alarm : " + sdf1.format(cal.getTime()));
        while (cal.get(Calendar.DAY_OF_WEEK) != daysModelClass.getPosition()) {
            cal.add(Calendar.DATE, 1);
        }
        for (int k1 = 0; k1 < daysModelClass.getTimeModelClasses().size(); k1++) {
            cal.set(Calendar.HOUR, daysModelClass.getTimeModelClasses().get(k1).getHour());
            cal.set(Calendar.MINUTE, daysModelClass.getTimeModelClasses().get(k1).getMinute());
            if (daysModelClass.getTimeModelClasses().get(k1).getAmpm().equalsIgnoreCase("am")) {
                cal.set(Calendar.AM_PM, Calendar.AM);
            } else {
                cal.set(Calendar.AM_PM, Calendar.PM);
            }
            daysModelClass.getTimeModelClasses().get(k1).setAlarmTime(cal.getTimeInMillis());
            daysModelClass.getTimeModelClasses().get(k1).setUinqueID(getUniqueAlarmIDForOtherReminder());

            Intent removeIntent = new Intent(context, AlarmReceiver.class);
            removeIntent.setAction("com.bari.alarm.ACTION");
            removeIntent.putExtra("reminderId", reminderId);
            removeIntent.putExtra("reminderType", reminderType);
            removeIntent.putExtra("comingFrom", "");
            removeIntent.putExtra("reminderName", reminderName);
            removeIntent.putExtra("uniqueId", daysModelClass.getTimeModelClasses().get(k1).getUinqueID());
            removeIntent.putExtra("reminderTime", "" + daysModelClass.getTimeModelClasses().get(k1).getCompleteTime());
            removeIntent.putExtra("reminderTimeMili", "" + daysModelClass.getTimeModelClasses().get(k1).getAlarmTime());
            CancelAlarmBean cal1 = new CancelAlarmBean();
            cal1.setReminder_id(reminderId);
            cal1.setAlarm_id("" + daysModelClass.getTimeModelClasses().get(k1).getUinqueID());
            cal1.setAlarm_time("" + daysModelClass.getTimeModelClasses().get(k1).getCompleteTime());
            cal1.setAlarm_time_inMillis("" + daysModelClass.getTimeModelClasses().get(k1).getAlarmTime());
            cal1.setReminder_name(reminderName);
            cal1.setAlarm_type(reminderType);
            cal1.setAlarm_day(daysModelClass.getDay());
            mDataHandler.insertCancelReminderData(cal1);
            PendingIntent removePendingIntent = PendingIntent.getBroadcast(context, daysModelClass.getTimeModelClasses().get(k1).getUinqueID(), removeIntent, PendingIntent.FLAG_IMMUTABLE);
            try {
                // setExact, unlike setExactAndAllowWhileIdle, may be deferred while the device is
                // in idle mode, so these reminders can arrive late there.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, daysModelClass.getTimeModelClasses().get(k1).getAlarmTime(), removePendingIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        if (daysModelClass.getTimeModelClasses().size() > 0) {
            for (int k1 = 0; k1 < daysModelClass.getTimeModelClasses().size(); k1++) {
                // Rows here are NewAlarmDataBean objects rather than AlarmDataModal, matching the
                // deleteNewAlarmData call that cleared this reminder's rows before the rebuild.
                NewAlarmDataBean alarmModal = new NewAlarmDataBean();
                alarmModal.setRem_Id(reminderId);
                alarmModal.setAlarmId(String.valueOf(daysModelClass.getTimeModelClasses().get(k1).getUinqueID()));
                alarmModal.setAlarmTime(sdf.format(new Date(daysModelClass.getTimeModelClasses().get(k1).getAlarmTime())));
                mDataHandler.insertAlarmsData(alarmModal);
            }
        }
    }


}
