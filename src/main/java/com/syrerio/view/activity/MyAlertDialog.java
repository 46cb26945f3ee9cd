/*
 * Presents alarm alert dialogs chosen by the intent's "from" extra. With "timerAlarm" it shows the
 * bite-timer dialog when the message equals the bit_complete string, or else a plain timer dialog;
 * with "vitaminAlarm" it reads the reminder extras and shows a reminder dialog whose sound depends
 * on the reminder type. Each dialog plays a bundled raw sound through RingtoneManager as it is
 * built, and closing it finishes the activity. The bite timer's "next bite" button starts
 * ChewCountDownService and schedules the next TimerAlarmReceiver broadcast after the stored
 * eat-to-eat delay, saving the random request code in preferences.
 */
package com.syrerio.view.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.TimerAlarmReceiver;
import com.syrerio.view.services.ChewCountDownService;
import com.syrerio.view.utils.AppUtility;

import java.util.Calendar;

public class MyAlertDialog extends BaseActivity {

    private Context context;
    /**
     * Set only on the "vitaminAlarm" path, and read by setRingToneForDifferentReminder to pick the
     * sound.
     */
    private String reminderType;
    private String reminder_time;
    private String remind_IdStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> MyAlertDialog IS OPENED");
        super.onCreate(savedInstanceState);
        context = this;
        AppUtility.addGoogleAnalyticsCustomEvent(MyAlertDialog.this, "MyAlertDialogue-Open");
        // When "from" is missing or has any other value, no dialog is built.
        if (getIntent() != null && getIntent().getStringExtra("from") != null) {
            String message = getIntent().getStringExtra("message");
            if (getIntent().getStringExtra("from").equalsIgnoreCase("timerAlarm")) {
                // The message is compared case-insensitively with the localized bit_complete text,
                // so the choice of dialog depends on the exact wording the alarm sends.
                if (message.equalsIgnoreCase(context.getResources().getString(R.string.bit_complete))) {
                    showPopupForBiteTimer(context, message);
                } else {
                    showDialogPopUpTimer(message);
                }
            }else if (getIntent().getStringExtra("from").equalsIgnoreCase("vitaminAlarm")){
                reminderType = getIntent().getStringExtra("reminder_type");
                reminder_time = getIntent().getStringExtra("reminder_time");
                remind_IdStr = getIntent().getStringExtra("reminder_id");
                showDialogPopUpVitamin(message);

            }

        }
    }

    public void showDialogPopUpVitamin(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.reminder));
        alertDialogBuilder.setCancelable(false);
        // The sound depends on reminderType, so the vitamin extras must be read before this dialog
        // is built.
        Uri notification =setRingToneForDifferentReminder();
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
        // OK only cancels the dialog; cancelling runs the listener below, which finishes the
        // activity.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.OK), (dialog, which) -> {
            try {
                if (context != null && dialog != null) {
                    dialog.cancel();
                }
            } catch (Exception ignored) {

            }

        });
        // Dialog.cancel runs this listener only once, so the second cancel call inside it does not
        // loop.
        alertDialogBuilder.setOnCancelListener(dialog -> {
            if (dialog != null) {
                dialog.cancel();
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    private Uri setRingToneForDifferentReminder() {
        Uri uri;
        // Water and Meals are matched whole and ignoring case, while Protein is a case-sensitive
        // substring, so "Whey Protein" matches but "protein" does not; Other and any other type
        // get the vitamin sound.
        if (reminderType.equalsIgnoreCase("Water")){
            // The URI names the app package and the raw resource id, which RingtoneManager
            // resolves to the bundled sound.
            uri = Uri.parse("android.resource://com.syrerio.view/" + R.raw.water_alert_sound);
        }else if (reminderType.contains("Protein")){
            uri = Uri.parse("android.resource://com.syrerio.view/" + R.raw.protein_alert_sound);
        }else if (reminderType.equalsIgnoreCase("Meals")) {
            uri = Uri.parse("android.resource://com.syrerio.view/" + R.raw.meal_alert_sound);
        }else if (reminderType.equalsIgnoreCase("Other")) {
            uri = Uri.parse("android.resource://com.syrerio.view/" + R.raw.vitamin_alert_sound);
        }else {
            uri = Uri.parse("android.resource://com.syrerio.view/" + R.raw.vitamin_alert_sound);
        }
        return uri;
    }

    private void showPopupForBiteTimer(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.syrerio_timer));
        alertDialogBuilder.setIcon(R.mipmap.ic_notification_icon);
        alertDialogBuilder.setCancelable(false);
        Uri uri = Uri.parse("android.resource://com.syrerio.view/" + R.raw.timer_food);
        Ringtone r = RingtoneManager.getRingtone(context, uri);
        r.play();

        alertDialogBuilder.setMessage(message).setPositiveButton(getString(R.string.next_bite), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The delay is in seconds: a value of 60 is added as one minute, and any other
                // value is added as seconds, so 30 schedules the alarm 30 seconds from now.
                int delay = PreferenceUtils.getEatToEatTime(context);
                Intent intent = new Intent(context, ChewCountDownService.class);
                context.startService(intent);
                // The random number serves both as the PendingIntent request code and as the value
                // stored through setRequestCode.
                int randomNumber = randInt(0, 50000);
                Calendar calendar = Calendar.getInstance();

                if (delay == 60) {
                    calendar.add(Calendar.MINUTE, 1);
                } else {
                    calendar.add(Calendar.SECOND, delay);
                }

                setAlarm(context, calendar, randomNumber);

                PreferenceUtils.setRequestCode(context, randomNumber);
                dialog.cancel();
                finish();

            }


        });


        // Sets the same message again and adds Stop, which only closes the dialog and finishes
        // without scheduling anything.
        alertDialogBuilder.setMessage(message).setNegativeButton(getString(R.string.stop), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    dialog.cancel();
                    finish();
                }

            }
        });
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                    finish();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    public void showDialogPopUpTimer(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.syrerio_timer));
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher_new_round);
        alertDialogBuilder.setCancelable(false);
        Uri notification = Uri.parse("android.resource://com.syrerio.view/" + R.raw.timer_food);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void setAlarm(Context context, Calendar targetCal, int code) {
        try {

            // The receiver gets "state" set to "EatToEat" and the same code that is used as the
            // request code.
            Intent intent = new Intent(context, TimerAlarmReceiver.class);
            intent.putExtra("state", "EatToEat");
            intent.putExtra("code", code);
        PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              // From Android S an immutable flag is used; on older versions FLAG_UPDATE_CURRENT
              // replaces the extras of any matching pending intent.
              pendingIntent =PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
              pendingIntent = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancels any alarm already set for an equal intent and request code, so this call
            // leaves a single alarm for it.
            manager.cancel(pendingIntent);

            // On newer Android versions setExact throws SecurityException when exact alarms are
            // not allowed, so an inexact alarm is set there instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
                manager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
            } else {
                manager.setExact(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
            }

        } catch (SecurityException e) {
            // If scheduling is refused, the trace is printed and no alarm is set.
            e.printStackTrace();
        }

    }

    private int randInt(int min, int max) {
        // Math.random gives a value in [0, 1); multiplied by max - min + 1 and truncated it covers
        // min to max inclusive, so with 0 and 50000 the value 0.99999 gives 50000.
        return min + (int) (Math.random() * (max - min + 1));

    }

}
