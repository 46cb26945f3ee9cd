/*
 * Runs a short countdown whose length comes from getEatToEatTime, read as seconds and ticking
 * every 100 ms. Each tick stores the rounded seconds left and the current time in preferences,
 * then broadcasts the state and seconds on the shared SEARCH_INTENT action. A start intent with a
 * non-zero TimerLeftMilliSeconds replaces the timer so a countdown can resume from the time it had
 * left. When the countdown ends the service stops itself. The notification created in onCreate
 * comes from TimerBaseService.
 */
package com.syrerio.view.services;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.syrerio.view.preferences.PreferenceUtils;

import java.util.Calendar;

public class ChewCountDownService extends TimerBaseService {

    CounterClass ChewCouterClass;
    private int TimerChewTime;
    /**
     * Becomes true only on the first tick and false on finish, so onDestroy cancels the timer only
     * if it actually ran.
     */
    boolean isRunningChewTimer;
    private String state;
    private int secondsLeft = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TimerChewTime = PreferenceUtils.getEatToEatTime(this);
        isRunningChewTimer = false;
        // The preference value is seconds: 30 gives a 30,000 ms countdown with 300 ticks of 100
        // ms.
        ChewCouterClass = new CounterClass(TimerChewTime * 1000, 100);
        createNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            long timerMilliSecsLeftIs = 0;
            state = "EatToEat";
            if (intent.getLongExtra("TimerLeftMilliSeconds", 0) != 0) {
                timerMilliSecsLeftIs = intent.getLongExtra("TimerLeftMilliSeconds", 0);
                // The existing timer is cancelled before being replaced, so two countdowns never
                // broadcast at once.
                ChewCouterClass.cancel();
                ChewCouterClass = new CounterClass(timerMilliSecsLeftIs, 100);
            }
            // Starts if either the configured time or the resumed time is non-zero; with both 0
            // the service stays idle.
            if (TimerChewTime != 0 || timerMilliSecsLeftIs != 0)
                ChewCouterClass.start();
        } else {
            // A null intent arrives when the system restarts the sticky service, and the countdown
            // then restarts from the full configured duration.
            state = "EatToEat";
            if (TimerChewTime != 0)
                ChewCouterClass.start();

        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRunningChewTimer)
            ChewCouterClass.cancel();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Records in preferences that the app's task was removed while this timer service was
        // alive.
        PreferenceUtils.setBackgroundSerivceChEW(this, true);
    }


    private class CounterClass extends CountDownTimer {

        CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            state = "EatToEat";
            isRunningChewTimer = false;
            stopSelf();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second, e.g. 12,449 ms becomes 12 and 12,500 ms becomes 13.
            float getSeconds = millisUntilFinished / 1000.0f;
            if (Math.round(getSeconds) != secondsLeft) {
                secondsLeft = Math.round(getSeconds);
            }
            // Stores one less than the rounded value, so with 13 seconds shown, 12 is written.
            PreferenceUtils.setTimer_Chew_Left(ChewCountDownService.this, secondsLeft - 1);
            Calendar mTime = Calendar.getInstance();
            // The timestamp is saved alongside the remaining time so a reader can work out how
            // much has elapsed since this tick.
            PreferenceUtils.setCurrentTimeInMills(ChewCountDownService.this, mTime.getTimeInMillis());
            isRunningChewTimer = true;
            // The broadcast is posted to the main looper rather than sent directly from the tick
            // callback.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = () -> {
                Intent intent = new Intent();
                intent.putExtra("stateBottom", state);
                intent.putExtra("secLeft", secondsLeft);
                intent.setAction("com.bari.fragements.SEARCH_INTENT");
                sendBroadcast(intent);
            };

            handler.post(runnable);
        }
    }
}
