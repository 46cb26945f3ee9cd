/*
 * Runs a countdown whose length comes from getDrinkToEatTime, read as minutes and ticking once per
 * second. Each tick formats the time left as HH:MM:SS, stores it and the current time in
 * preferences, and broadcasts it with state "eat" on the shared SEARCH_INTENT action. On finish it
 * broadcasts a finish message with "00" and stops the service if it is still running. A start
 * intent with non-zero TimerLeftMilliSeconds resumes from that remaining time instead of the full
 * duration.
 */
package com.syrerio.view.services;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DrinkToEatCountDown extends TimerBaseService {

    CounterClass DrinkToEat;
    private int TimerDrinkToEatTIme;
    boolean isRunningDrinkToEatTimer;
    private String state;
    private String hms;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TimerDrinkToEatTIme = PreferenceUtils.getDrinkToEatTime(this);
        isRunningDrinkToEatTimer = false;
        // Minutes are converted to milliseconds, so 90 gives 5,400,000 ms.
        DrinkToEat = new CounterClass(TimerDrinkToEatTIme * 60000, 1000);
        createNotification();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            long timerMilliSecsLeftIs = 0;
            state = "eat";
            if (intent.getLongExtra("TimerLeftMilliSeconds", 0) != 0) {
                timerMilliSecsLeftIs = intent.getLongExtra("TimerLeftMilliSeconds", 0);
                // The old timer is cancelled before the resume timer replaces it, so only one
                // countdown ticks.
                DrinkToEat.cancel();
                DrinkToEat = new CounterClass(timerMilliSecsLeftIs, 1000);
            }
            // Only the configured time is checked, so with it at 0 even a resumed timer is not
            // started.
            if (TimerDrinkToEatTIme != 0)
                DrinkToEat.start();
        } else {
            // A system restart of the sticky service with a null intent sets the state but starts
            // no timer.
            state = "eat";
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRunningDrinkToEatTimer)
            DrinkToEat.cancel();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Uses its own task-removed preference flag, separate from the other timer services.
        PreferenceUtils.setBackgroundSerivceDrinkToEat(this, true);
    }

    public class CounterClass extends CountDownTimer {

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            state = "eat";
            isRunningDrinkToEatTimer = false;
            // The finish broadcast carries bottomFinishText and timeHr "00" instead of hms, so
            // receivers can tell completion from a tick.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("bottomFinishText", state);
                    intent.putExtra("timeHr", "00");
                    intent.setAction("com.bari.fragements.SEARCH_INTENT");
                    sendBroadcast(intent);
                }
            });
            // stopService is called only when AppUtility reports this service as running.
            boolean isServiceRunning = AppUtility.isServiceRunning(DrinkToEatCountDown.this, DrinkToEatCountDown.class);
            if (isServiceRunning) {
                stopService(new Intent(DrinkToEatCountDown.this, DrinkToEatCountDown.class));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            @SuppressWarnings("unused")
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            // Splits the remainder into hours, leftover minutes and leftover seconds, e.g.
            // 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3,725 − 3,720 = 5 s, which is
            // "01:02:05".
            hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            System.out.println(hms);
            // The formatted string and the timestamp are stored together so the display can be
            // rebuilt after the service stops.
            PreferenceUtils.setTimer_HMS(DrinkToEatCountDown.this, hms);
            Calendar mTime = Calendar.getInstance();
            PreferenceUtils.setCurrentTimeInMills(DrinkToEatCountDown.this, mTime.getTimeInMillis());
            isRunningDrinkToEatTimer = true;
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
