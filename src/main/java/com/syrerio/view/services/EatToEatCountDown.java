/*
 * Runs a countdown whose length comes from getEattoDrinkTime, read as minutes and ticking once per
 * second, with state "drink". Each tick stores the HH:MM:SS remainder and the current time through
 * the same preference setters as DrinkToEatCountDown, so the two services overwrite each other's
 * stored values. Each tick also broadcasts on the shared SEARCH_INTENT action. When the countdown
 * ends it broadcasts a finish message and stops the service. Errors from notification setup and
 * start handling are logged rather than thrown.
 */
package com.syrerio.view.services;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class EatToEatCountDown extends TimerBaseService {
    private static final String TAG = "EatToEatCountDown";
    CounterClass EatTODrink;
    private int TimerEatToEatTimer;
    boolean isRunningEatToDrink;
    private String state;
    private String hms;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TimerEatToEatTimer = PreferenceUtils.getEattoDrinkTime(this);
        isRunningEatToDrink = false;
        // Minutes become milliseconds, e.g. 45 gives 2,700,000 ms.
        EatTODrink = new CounterClass(TimerEatToEatTimer * 60000, 1000);
        // A failure here is logged so that onCreate still completes and the timer stays usable.
        try {
            createNotification();
        } catch (Exception e) {
            Log.e(TAG, "Error creating notification: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                state = "drink";
                if (intent.getLongExtra("TimerLeftMilliSeconds", 0) != 0) {
                    long timerMilliSecsLeftIs = intent.getLongExtra("TimerLeftMilliSeconds", 0);
                    // The running timer is cancelled before the resume timer replaces it.
                    EatTODrink.cancel();
                    EatTODrink = new CounterClass(timerMilliSecsLeftIs, 1000);
                }
                // Only the configured duration is checked, so a 0 setting blocks even a resumed
                // countdown.
                if (TimerEatToEatTimer != 0)
                    EatTODrink.start();
            } else {
                // A null restart intent sets the state but starts no countdown.
                state = "drink";
            }
            return START_STICKY;
        } catch (Exception e) {
            Log.e(TAG, "Error in onStartCommand: " + e.getMessage());
            e.printStackTrace();
            return START_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only if a tick has run, because the flag is set in onTick.
        if (isRunningEatToDrink)
            EatTODrink.cancel();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Writes this service's task-removed flag, distinct from the flags of the drink-to-eat and
        // chew services.
        PreferenceUtils.setBackgroundSerivce(this, true);
    }

    private class CounterClass extends CountDownTimer {

        CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            state = "drink";
            isRunningEatToDrink = false;
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    // The finish broadcast sends bottomFinishText and a "00" hour value instead of
                    // hms.
                    intent.putExtra("bottomFinishText", state);
                    intent.putExtra("timeHr", "00");
                    intent.setAction("com.bari.fragements.SEARCH_INTENT");
                    sendBroadcast(intent);
                }
            });

            // The service is stopped through stopService only when AppUtility still reports it as
            // running.
            boolean isServiceRunning = AppUtility.isServiceRunning(EatToEatCountDown.this, EatToEatCountDown.class);
            if (isServiceRunning) {
                stopService(new Intent(EatToEatCountDown.this, EatToEatCountDown.class));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole units are truncated, e.g. 59,999 ms gives 0 h, 0 min and 59 s, which is
            // "00:00:59".
            hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            System.out.println(hms);
            PreferenceUtils.setTimer_HMS(EatToEatCountDown.this, hms);
            Calendar mTime = Calendar.getInstance();
            // The stored timestamp lets a reader compute how much time has passed since the stored
            // HMS value.
            PreferenceUtils.setCurrentTimeInMills(EatToEatCountDown.this, mTime.getTimeInMillis());
            isRunningEatToDrink = true;
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("hms", hms);
                    intent.putExtra("stateBottom", state);
                    intent.setAction("com.bari.fragements.SEARCH_INTENT");
                    sendBroadcast(intent);
                }
            });
        }
    }
}
