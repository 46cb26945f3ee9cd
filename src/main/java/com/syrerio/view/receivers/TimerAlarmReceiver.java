/*
 * Handles bite-timer alarms. onReceive picks a message from the "state" extra: eat-to-eat, drink
 * or eat text from preferences, with a string resource used when the stored text is empty. When
 * the app is not visible or no LandingScreen instance exists, it shows a notification with a
 * bundled sound. Otherwise, on the main thread, it starts MyAlertDialog if the screen is on and
 * falls back to the notification if not. The message is kept in YoucanMsg, which the later steps
 * read. setAlarm schedules the next eat-to-eat broadcast back to this receiver;
 * showPopupForBiteTimer's "next bite" button calls it after restarting ChewCountDownService.
 */
package com.syrerio.view.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.TaskStackBuilder;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.MyAlertDialog;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.services.ChewCountDownService;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NotificationHelper;

import java.util.Calendar;
import java.util.Random;

public class TimerAlarmReceiver extends BroadcastReceiver {
    private static final String WAKE_TAG = "Wake Tag: ";
    int mNotificationId = 1;
    /**
     * Written by onReceive and read by the posted runnable and showNotication. Without a "state"
     * extra it is not set, so a fresh instance uses null.
     */
    private String YoucanMsg;

    /**
     * Prefix for raw-resource URIs; appending a resource id such as R.raw.bari_notification gives
     * the sound's URI.
     */
    private final String bell_base_url = "android.resource://com.syrerio.view/";
    private final String STATE = "state";
    private final String EAT_TO_EAT = "EatToEat";
    private final String DRINK = "drink";
    private final String EAT = "eat";

    private final String MESSAGE = "message";
    private final String FROM = "from";
    private final String TIMER_ALARM = "timerAlarm";


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {

            if (intent.getStringExtra(STATE) != null) {
                String stateYouCan = intent.getStringExtra(STATE);
                // States match case-insensitively, so "DRINK" selects the drink text.
                if (stateYouCan.equalsIgnoreCase(EAT_TO_EAT)) {
                    YoucanMsg = PreferenceUtils.getEatToEatText(context);
                    if (YoucanMsg.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                        YoucanMsg = context.getResources().getString(R.string.bit_complete);
                    }

                } else if (stateYouCan.equalsIgnoreCase(DRINK)) {
                    YoucanMsg = PreferenceUtils.getDrinkText(context);
                    if (YoucanMsg.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                        YoucanMsg = context.getResources().getString(R.string.you_can_drink_);
                    }

                } else if (stateYouCan.equalsIgnoreCase(EAT)) {
                    YoucanMsg = PreferenceUtils.getEatText(context);
                    if (YoucanMsg.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                        YoucanMsg = context.getResources().getString(R.string.you_can_eat_);
                    }

                } else {
                    // Any unrecognised state falls back to the eat-to-eat text, the same as
                    // EAT_TO_EAT.
                    YoucanMsg = PreferenceUtils.getEatToEatText(context);
                    if (YoucanMsg.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                        YoucanMsg = context.getResources().getString(R.string.bit_complete);
                    }
                }
            }
            // The notification path runs directly on the receiving thread; the dialog path is
            // posted to the main looper.
            if (!AppUtility.isApplicationVisible(context) || LandingScreen.getLandingScreenInstance() == null) {
                showNotication(context);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // A dark screen gets the notification instead of the dialog activity.
                    if (powerManager.isScreenOn()) {
                        Intent i = new Intent(context, MyAlertDialog.class);
                        i.putExtra(MESSAGE, YoucanMsg);
                        i.putExtra(FROM, TIMER_ALARM);
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // receiver's non-Activity context.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else {
                        showNotication(context);
                    }
                });
            }
        }
    }

    /**
     * The ringtone starts when the builder is prepared, before the dialog is shown. The positive
     * button adds PreferenceUtils.getEatToEatTime as seconds, for example 30 gives now plus 30 s,
     * while exactly 60 is added as one minute. It then schedules the next eat-to-eat alarm with a
     * fresh request code.
     */
    private void showPopupForBiteTimer(Context mContext, String YoucanMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(mContext.getResources().getString(R.string.syrerio_timer_));
        builder.setIcon(R.mipmap.ic_notification_icon);
        Ringtone r = null;
        r = RingtoneManager.getRingtone(mContext, Uri.parse("android.resource://com.syrerio.view/" + R.raw.bari_notification));
        r.play();
        builder.setMessage(YoucanMsg).setPositiveButton(mContext.getResources().getString(R.string.next_bite_), (dialog, which) -> {
            int milliseconds = PreferenceUtils.getEatToEatTime(mContext);
            mContext.startService(new Intent(mContext, ChewCountDownService.class));
            int random = randInt(0, 50000);
            // The same random value, from 0 to 50000, is stored in preferences and used by
            // setAlarm as the PendingIntent request code.
            PreferenceUtils.setRequestCode(mContext, random);
            Calendar calendar = Calendar.getInstance();
            if (milliseconds == 60) {
                calendar.add(Calendar.MINUTE, 1);
            } else {
                calendar.add(Calendar.SECOND, milliseconds);
            }

            setAlarm(mContext, calendar, random);

        });
        // setMessage repeats the same text; the "stop" button only dismisses the dialog and
        // schedules nothing.
        builder.setMessage(YoucanMsg).setNegativeButton(mContext.getResources().getString(R.string.stop_), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Non-cancelable dialog with a single OK button that closes it; the bundled ringtone plays as
     * the dialog is built.
     */
    public void showDoalogPopUpTimer(Context context, String YoucanMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.syrerio_timer_);
        builder.setIcon(R.mipmap.ic_notification_icon);
        Ringtone r = null;
        r = RingtoneManager.getRingtone(context, Uri.parse("android.resource://com.syrerio.view/" + R.raw.bari_notification));
        r.play();
        builder.setMessage(YoucanMsg).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok), (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showNotication(Context context) {
        Random rand = new Random();
        // The id ranges from 1 to 999, so separate timer notifications normally get different ids.
        mNotificationId = rand.nextInt(999) + 1;


        Intent resultIntent = new Intent(context, LandingScreen.class);
        // LandingScreen receives the message under the "timerAlarm" extra.
        resultIntent.putExtra(TIMER_ALARM, YoucanMsg);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(LandingScreen.class);
        stackBuilder.addNextIntent(resultIntent);
        // All these tap actions share request code 0 and an equal intent, so FLAG_UPDATE_CURRENT
        // rewrites the "timerAlarm" extra. Tapping an older timer notification then delivers the
        // latest message.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri notificationSound = Uri.parse(bell_base_url + R.raw.bari_notification);
        // The sound is also played directly through a MediaPlayer on the music stream, in addition
        // to the sound set on the notification.
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mp.setDataSource(context, notificationSound);
            mp.prepare();
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.you_might_not_set_url_correctly), Toast.LENGTH_LONG).show();
        }
        mp.start();

        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder nb = notificationHelper.getNotification1(context.getResources().getString(R.string.syrerio_timer_), YoucanMsg, notificationSound).setContentIntent(resultPendingIntent).setSound(notificationSound);

        if (nb != null) {
            notificationHelper.notify(mNotificationId, nb);
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout; its release is tied to the end of playback below.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, WAKE_TAG);
        wakeLock.acquire();

        // When playback completes, the player is freed and the wake lock is released if still
        // held.
        mp.setOnCompletionListener(player -> {
            player.release();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        });
    }

    private static final String CODE = "code";

    /**
     * The broadcast always carries state EAT_TO_EAT and the request code under "code". Any alarm
     * with the same code is cancelled before the new one is set. From Android 12 the PendingIntent
     * is immutable; before that, FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    private void setAlarm(Context context, Calendar calendar, int code) {
        try {
            Intent alarmIntent = new Intent(context, TimerAlarmReceiver.class);
            alarmIntent.putExtra(STATE, EAT_TO_EAT);
            alarmIntent.putExtra(CODE, code);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, code, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);

            // Without the exact-alarm permission setExact throws, so an inexact alarm is set there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        }


    }

    /**
     * Inclusive on both ends: randInt(0, 50000) returns 0 through 50000.
     */
    private int randInt(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }

}
