/*
 * Tests the reminders screen end to end. A Meals reminder is created with days, a time and the
 * exact-alarm prompt, then edited and deleted. Other tests cover a reminder with no time, a time
 * already past today, clearing every day on the edit screen, and a save the server refuses. Each
 * step is checked against screen text, local rows from Steps.db(), records under
 * Steps.backend("other_reminders") and the alarms scheduled for AlarmReceiver.
 */
package com.syrerio.view.reminders;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.R;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.vitaminfragment.EditWaterReminderFragment;
import com.syrerio.view.vitaminfragment.VitaminMainFragment;
import com.syrerio.view.vitaminmodal.NewReminderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A water, meal, protein-shake or other reminder is set, edited and deleted. */
@RunWith(AppTestRunner.class)
public class WaterReminderTest {

    @Test
    public void mealReminderIsSetEditedAndDeleted() {
        AppDriver app = Member.signedIn();
        Steps.openReminders(app);
        app.tap("txtViewAddMeals");
        assertEquals("Time to eat", app.text("txtViewVitaminName"));
        app.tap("layoutReminder");
        // Rows 0 and 2 are shown afterwards as "Mon,Wed".
        app.pick("listViewReminder", "0");
        app.pick("listViewReminder", "2");
        app.tap("btnSubmitReminder");
        assertEquals("Mon,Wed", app.text("txtViewReminder"));
        // Entered as "8:30"; it is stored, sent and put in the alarm as "08:30 AM".
        Steps.addTime(app, "8:30");
        app.tap("txtViewSaveBtn");
        // Exact alarms are not allowed yet: the app asks for them in the system settings.
        assertEquals(app.activity().getString(R.string.alarm_permission_rationale), app.text("message"));
        // button1 is the dialog's positive button; once the rationale is dismissed, the second
        // save below succeeds.
        app.tap("button1");
        app.tap("txtViewSaveBtn");
        assertEquals(app.activity().getString(R.string.reminder_added), app.text("message"));
        app.tap("button1");

        assertTrue(Steps.screen(app) instanceof VitaminMainFragment);
        app.find("listViewMeals");
        List<NewReminderBean> stored = Steps.db().getVitaminReminderDataByReminderType("Meals");
        assertEquals(1, stored.size());
        assertEquals("Mon,Wed", stored.get(0).getSchedule());
        assertEquals("08:30 AM", stored.get(0).getTime());
        JsonObject sent = Steps.backend("other_reminders").get(0).getAsJsonObject();
        assertEquals("Time to eat", sent.get("reminder_name").getAsString());
        assertEquals("Meals", sent.get("category").getAsString());
        assertEquals("Mon,Wed", sent.get("reminder_schedule").getAsString());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Steps.alarms(AlarmReceiver.class);
        // Two alarms, one for each chosen day (Mon and Wed); the every-day reminders in later
        // tests get seven.
        assertEquals(2, alarms.size());
        // The alarm's PendingIntent carries the reminder's time in the "reminderTime" extra.
        assertEquals("08:30 AM", shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("reminderTime"));

        // Opens the saved reminder by its list text, which leads to the edit screen.
        app.tap("Time to eat");
        assertTrue(Steps.screen(app) instanceof EditWaterReminderFragment);
        Steps.name(app, "Breakfast");
        app.tap("txtViewSaveBtn");
        assertEquals(app.activity().getString(R.string.reminder_updated), app.text("message"));
        app.tap("button1");
        assertEquals("Breakfast", app.text("txtViewVitaminTitle"));
        assertEquals("Breakfast", Steps.db().getVitaminReminderDataByReminderType("Meals").get(0).getName());
        assertEquals("Breakfast", Steps.backend("other_reminders").get(0).getAsJsonObject().get("reminder_name").getAsString());
        // After the edit there are still two alarms, now carrying the new name, so the old alarms
        // are replaced rather than added to.
        assertEquals(2, Steps.alarms(AlarmReceiver.class).size());
        assertEquals("Breakfast", shadowOf(Steps.alarms(AlarmReceiver.class).get(0).operation).getSavedIntent()
                .getStringExtra("reminderName"));

        app.tap("Breakfast");
        app.tap("txtViewDeleteBtn");
        assertTrue(Steps.screen(app) instanceof VitaminMainFragment);
        assertTrue(Steps.db().getVitaminReminderDataByReminderType("Meals").isEmpty());
        // Deleting removes the local row, the server record and every alarm.
        assertEquals(0, Steps.backend("other_reminders").size());
        assertTrue(Steps.alarms(AlarmReceiver.class).isEmpty());
    }

    @Test
    public void aReminderWithNoTimeChosenIsNotSaved() {
        AppDriver app = Member.signedIn();
        // Allowing exact alarms up front means the rationale dialog from the first test does not
        // appear.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Steps.openReminders(app);
        app.tap("txtViewAddWater");
        Steps.everyDay(app);
        assertEquals(app.activity().getString(R.string.everyday), app.text("txtViewReminder"));
        app.tap("txtViewSaveBtn");
        // Days were chosen but no time was, so the save is refused and no row, record or alarm is
        // created.
        assertEquals(app.activity().getString(R.string.please_select_reminder_time), app.text("message"));
        app.tap("button1");
        assertTrue(Steps.db().getVitaminReminderDataByReminderType("Water").isEmpty());
        assertEquals(0, Steps.backend("other_reminders").size());
        assertTrue(Steps.alarms(AlarmReceiver.class).isEmpty());
    }

    @Test
    public void aTimeAlreadyPastTodayIsSetForNextWeekNotForNow() {
        AppDriver app = Member.signedIn();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Steps.openReminders(app);
        app.tap("txtViewAddWater");
        Steps.everyDay(app);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -2);
        // The time two hours ago is typed as H:m with no zero padding; at 14:05 it becomes "12:5".
        Steps.addTime(app, past.get(Calendar.HOUR_OF_DAY) + ":" + past.get(Calendar.MINUTE));
        app.tap("txtViewSaveBtn");
        app.tap("button1");
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Steps.alarms(AlarmReceiver.class);
        // Seven alarms, one per weekday, each set after now: the day whose time has already passed
        // is moved on rather than fired at once.
        assertEquals(7, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
            assertTrue(a.getTriggerAtMs() > Calendar.getInstance().getTimeInMillis());
        }
    }

    @Test
    public void clearingEveryDayOnTheEditScreenAsksForADayAndLeavesTheScreenUsable() {
        AppDriver app = Member.signedIn();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Steps.openReminders(app);
        app.tap("txtViewAddWater");
        Steps.everyDay(app);
        Steps.addTime(app, "8:30");
        app.tap("txtViewSaveBtn");
        app.tap("button1");
        // Opens the water reminder just saved, by the text its list row shows.
        app.tap("Drink Water");
        // select-all on a reminder set for every day clears the days
        Steps.everyDay(app);
        // With the days cleared the save is refused with please_select_day, and Cancel then still
        // returns to VitaminMainFragment.
        app.tap("txtViewSaveBtn");
        assertEquals(app.activity().getString(R.string.please_select_day), app.text("message"));
        app.tap("button1");
        app.tap("txtViewCancelBtn");
        assertTrue(Steps.screen(app) instanceof VitaminMainFragment);
    }

    @Test
    public void aReminderTheServerDidNotTakeIsNotReportedAsAddedAndCanBeSavedAgain() {
        AppDriver app = Member.signedIn();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Steps.openReminders(app);
        app.tap("txtViewAddWater");
        Steps.everyDay(app);
        Steps.addTime(app, "8:30");
        BackendStandIn.stop();                   // offline: the request fails
        app.tap("txtViewSaveBtn");
        // When the request fails, the member sees something_went_wrong and no local row or alarm
        // is created.
        assertEquals(app.activity().getString(R.string.something_went_wrong), app.text("message"));
        app.tap("button1");
        assertTrue(Steps.db().getVitaminReminderDataByReminderType("Water").isEmpty());
        assertTrue(Steps.alarms(AlarmReceiver.class).isEmpty());

        BackendStandIn.start();                  // online again: the same screen saves it
        // The same screen still holds the chosen days and time, so saving again succeeds without
        // entering them again.
        app.tap("txtViewSaveBtn");
        assertEquals(app.activity().getString(R.string.reminder_added), app.text("message"));
        app.tap("button1");
        assertTrue(Steps.screen(app) instanceof VitaminMainFragment);
        assertEquals(1, Steps.db().getVitaminReminderDataByReminderType("Water").size());
        assertEquals(1, Steps.backend("other_reminders").size());
        // Seven alarms, one per day of the every-day schedule.
        assertEquals(7, Steps.alarms(AlarmReceiver.class).size());
    }
}
