package com.syrerio.view.settings;

import android.app.Application;

import com.syrerio.view.R;
import com.syrerio.view.services.EatToEatCountDown;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bariatric meal timers on the home screen's quick-add menu. */
@RunWith(AppTestRunner.class)
public class TimerTest {

    @Test
    public void eatTimerCountsDownAndAlertsWhenDrinkingIsAllowed() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);   // "Alarms & reminders" allowed
        AppDriver app = Member.signedIn();
        Application ctx = RuntimeEnvironment.getApplication();

        app.tap("actionButton");
        app.tap("arcTimersBtn");
        app.tap("imgViewEat");
        app.tap("txtViewStart");
        // The system runs the countdown service the timer started; its ticks reach the screen.
        app.settle(3000);
        assertEquals(ctx.getString(R.string.do_not_drink), app.text("txtViewSelected"));
        assertEquals("29", app.text("timer_min"));

        assertTrue(app.fireNextAlarm());
        assertEquals(ctx.getString(R.string.you_can_drink_), app.text("message"));
        app.tap("Ok");

        // Stop ends the countdown service: the screen keeps the time it shows.
        app.tap("txtViewStop");
        assertEquals(ctx.getString(R.string.reminder_cleared), app.text("txtViewSelected"));
        assertFalse(AppUtility.isServiceRunning(ctx, EatToEatCountDown.class));
        String shown = app.text("timer_sec");
        app.settle(3000);
        assertEquals(shown, app.text("timer_sec"));
    }

    @Test
    public void timerAlarmWithTheAppClosedPlaysItsSoundThenLetsThePhoneSleep() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcTimersBtn");
        app.tap("imgViewEat");
        app.tap("txtViewStart");
        // The app is not the running task: the system just sends the alarm's intent.
        app.nextAlarm("TimerAlarmReceiver").operation.send();
        app.settle(3000);
        assertTrue(Pushes.text(Pushes.shown().get(0)).contains(RuntimeEnvironment.getApplication().getString(R.string.you_can_drink_)));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
