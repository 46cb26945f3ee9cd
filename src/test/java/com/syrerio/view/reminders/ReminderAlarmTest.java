/*
 * Saves a daily water reminder for the current minute and then fires its alarm in two ways. With
 * the app in front, AppDriver.fireNextAlarm is expected to open MyAlertDialog and to set the same
 * alarm again seven days later. With the app in the background, sending the scheduled
 * PendingIntent is expected to post a notification whose tap leads to NewCWaterModuleFragment.
 * waterReminderNow runs first in every test and calls Steps.waitForFreshMinute, so the save and
 * the firing fall within one minute.
 */
package com.syrerio.view.reminders;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syrerio.view.R;
import com.syrerio.view.activity.MyAlertDialog;
import com.syrerio.view.fragments.NewCWaterModuleFragment;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reminder's alarm fires (AlarmReceiver). */
@RunWith(AppTestRunner.class)
public class ReminderAlarmTest {

    /** A water reminder every day at the time the picker opens with (now). */
    private static AppDriver waterReminderNow() throws InterruptedException {
        AppDriver app = Member.signedIn();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Steps.openReminders(app);
        app.tap("txtViewAddWater");
        Steps.everyDay(app);
        // Runs before the picker opens at "now"; for example, at second 50 it sleeps 11 s so the
        // next minute starts fresh.
        Steps.waitForFreshMinute();
        Steps.addTime(app, null);
        app.tap("txtViewSaveBtn");
        app.tap("button1");
        assertEquals(7, Steps.alarms(AlarmReceiver.class).size());
        return app;
    }

    @Test
    public void alarmWhileTheAppIsOpenShowsTheReminderAndIsSetAgain() throws Exception {
        AppDriver app = waterReminderNow();
        // The earliest alarm is read before firing; its uniqueId is what identifies it once it has
        // been set again.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(Steps.alarmManager()).peekNextScheduledAlarm();
        int uniqueId = shadowOf(next.operation).getSavedIntent().getIntExtra("uniqueId", 0);

        assertTrue(app.fireNextAlarm());
        assertEquals(MyAlertDialog.class, app.activity().getClass());
        assertEquals(app.activity().getString(R.string.reminder), app.text("alertTitle"));
        assertEquals("Drink Water", app.text("message"));
        // The same alarm is set again a week later.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Steps.alarms(AlarmReceiver.class);
        assertEquals(7, alarms.size());
        boolean again = false;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("uniqueId", 0) == uniqueId) {
                // Each of the seven alarms covers one weekday, so the next firing of the same one
                // is exactly 7 days after this trigger time.
                assertEquals(next.getTriggerAtMs() + TimeUnit.DAYS.toMillis(7), a.getTriggerAtMs());
                again = true;
            }
        }
        assertTrue(again);
        // Dismisses the dialog, which closes the MyAlertDialog activity.
        app.tap("button1");
        assertTrue(app.activity().getClass() != MyAlertDialog.class);
    }

    @Test
    public void alarmWhileTheAppIsClosedPostsANotificationThatOpensTheWaterTracker() throws Exception {
        AppDriver app = waterReminderNow();
        // The app is not the running task: the system just sends the alarm's intent.
        shadowOf(Steps.alarmManager()).getNextScheduledAlarm().operation.send();
        app.settle();

        NotificationManager nm = (NotificationManager) Steps.context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Drink Water", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("android.resource://com.syrerio.view/2131886087", String.valueOf(n.sound));
        // Firing sets the alarm again rather than removing it, so the count stays at seven.
        assertEquals(7, Steps.alarms(AlarmReceiver.class).size());

        Pushes.tapLatest(app);
        // The current screen is passed as the failure message.
        assertTrue(app.screen(), Steps.screen(app) instanceof NewCWaterModuleFragment);
    }

    @Test
    public void eachOfTwoReminderNotificationsOpensTheWaterTracker() throws Exception {
        AppDriver app = waterReminderNow();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Steps.alarms(AlarmReceiver.class);
        // Two alarms fired together post two notifications.
        alarms.get(0).operation.send();
        alarms.get(1).operation.send();
        app.settle();
        List<Notification> shown = Pushes.shown();

        Pushes.tapLatest(app);
        app.back();
        // After the newest notification is opened and left, the older one's content intent is sent
        // directly; it must still lead to the water tracker.
        shown.get(0).contentIntent.send();
        app.settle(3000);
        assertTrue(app.screen(), Steps.screen(app) instanceof NewCWaterModuleFragment);
    }
}
