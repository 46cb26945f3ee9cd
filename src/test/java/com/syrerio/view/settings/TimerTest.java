package com.syrerio.view.settings;

import android.app.Application;
import android.content.Intent;

import com.syrerio.view.R;
import com.syrerio.view.services.EatToEatCountDown;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals("Do not drink yet!", app.text("txtViewSelected"));

        // The system runs the countdown service the timer started.
        Intent started = shadowOf(ctx).getNextStartedService();
        assertEquals(EatToEatCountDown.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(EatToEatCountDown.class, started).create().startCommand(0, 1);
        app.settle(3000);
        assertEquals("29", app.text("timer_min"));

        assertTrue(app.fireNextAlarm());
        assertEquals(ctx.getString(R.string.you_can_drink_), app.text("message"));
    }
}
