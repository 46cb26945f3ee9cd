/*
 * Drink-water reminder that reschedules itself. Each broadcast posts a notification with the app
 * name as title and the fixed text "drink water test" under a new id. It then sets an inexact
 * RTC_WAKEUP alarm about one minute ahead back to this receiver, using a random request code, so
 * once started it keeps firing roughly every minute. A full wake lock is held only around the
 * rescheduling call.
 */
package com.syrerio.view.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.NotificationHelper;

import java.util.Calendar;
import java.util.Date;

public class LocalWaterNotification extends BroadcastReceiver {
    int mNotificationId = 1;
    private String title;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title");
        }
        Intent resultIntent = new Intent(context, LandingScreen.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("comingFrom", "event_noti");


        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        // The factor is 1 to 100, so n is not the group chat summary's id 0; the product is
        // truncated to 32 bits.
        int n = (int) (System.currentTimeMillis() * ((int) (Math.random() * 100) + 1));
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // The builder gets the notification icon, the crimson accent colour and a tap action that
        // opens LandingScreen.
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), "drink water test", notificationSound)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setContentIntent(resultPendingIntent);
        if (nb != null) {
            notificationHelper.notify(n, nb);
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG: ");
        wakeLock.acquire();
        // Each reschedule picks a new request code from 1 to 60000. The cancel inside
        // setAlarmWater therefore only affects a PendingIntent that happens to share that code.
        setAlarmWater(context, dateAfterAddingMintues(), randInt(1, 60000));
        wakeLock.release();


    }

    /**
     * Cancels any alarm for an equal PendingIntent with the same request code, then sets the new
     * one. The intent has no extras, so later runs see no "title".
     */
    private void setAlarmWater(Context context, Date date, int code) {
        Intent alarmIntent = new Intent(context, LocalWaterNotification.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);

        am.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);


    }

    /**
     * Current time plus 60 000 ms.
     */
    private Date dateAfterAddingMintues() {
        long timeAddedInMillisec = Calendar.getInstance().getTimeInMillis() + (1000 * 60);
        return new Date(timeAddedInMillisec);
    }

    /**
     * Inclusive on both ends: for (1, 60000), Math.random() * 60000 truncates to 0–59999, and
     * adding 1 gives 1–60000.
     */
    private int randInt(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }
}
