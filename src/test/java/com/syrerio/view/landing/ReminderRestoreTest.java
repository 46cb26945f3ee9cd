/*
 * Checks that reminders held on the backend are rebuilt as local reminders and alarms when the app
 * starts, and that the nightly sync alarm is set alongside them. Each test seeds one reminder with
 * seedReminder, signs in and launches. It then reads the reminder count from DatabaseHandler and
 * the alarms held by Robolectric's shadow AlarmManager, collected by alarms(). Whether exact
 * alarms are allowed decides the path: when allowed, the restore runs; when not, the app first
 * asks for the permission and stores nothing.
 */
package com.syrerio.view.landing;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.receivers.EventSyncReceiver;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders kept on the backend come back as alarms at start; the nightly sync alarm is set. */
@RunWith(AppTestRunner.class)
public class ReminderRestoreTest {

    @Test
    public void backendRemindersBecomeAlarmsAndTheNightlySyncIsSet() {
        seedReminder();
        // Without this permission the app asks first instead of restoring, which is the path the
        // second test covers.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        // The restore runs in the background after launch, so the test waits before counting.
        AppDriver.launch().settle(3000);

        assertEquals(1, DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication()).getOtherReminderTotalCount());
        // Two days times two times: four alarms for the reminder, and the 02:00 sync (request code 263).
        List<Intent> reminderAlarms = new ArrayList<>();
        boolean nightly = false;
        // Alarms are sorted by the receiver class their intent targets; any other alarm is
        // ignored.
        for (Intent i : alarms()) {
            if (i.getComponent().getClassName().equals(AlarmReceiver.class.getName())) reminderAlarms.add(i);
            // Each EventSyncReceiver intent overwrites the flag, so it reflects the last such
            // alarm in the list.
            if (i.getComponent().getClassName().equals(EventSyncReceiver.class.getName())) nightly = i.getIntExtra("req_code", 0) == 263;
        }
        assertEquals(4, reminderAlarms.size());
        // The first reminder alarm is expected to carry the reminder's name and category from the
        // backend record as extras.
        assertEquals("Drink water", reminderAlarms.get(0).getStringExtra("reminderName"));
        assertEquals("water", reminderAlarms.get(0).getStringExtra("reminderType"));
        assertTrue(nightly);
    }

    @Test
    public void withoutExactAlarmsTheAppAsksFirstAndSetsNothing() {
        seedReminder();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        app.settle(2000);
        Member.closeCards(app);

        // button1 is the positive button of the dialog that asks for exact alarms; tapping it
        // hands off to the system settings request.
        app.tap("button1");
        assertTrue(app.handedOff().toString().contains("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
        // Until the permission is granted, neither the reminder row nor any alarm exists.
        assertEquals(0, DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication()).getOtherReminderTotalCount());
        assertEquals(0, alarms().size());
    }

    private static void seedReminder() {
        Store.User u = Member.create();
        // There are two schedule days and two times, so a full restore yields four alarms.
        BackendStandIn.store().records(u.id, "other_reminders").add(Json.obj("reminder_id", "41",
                "reminder_name", "Drink water", "reminder_product_id", "", "reminder_product_time", "08:00 am,09:00 pm",
                "reminder_schedule", "Mon,Thu", "category", "water"));
        // The profile also carries an update time for the reminder list, next to the record
        // itself.
        u.profile.addProperty("other_reminders_updated", "2026-01-01 10:00:00");
    }

    private static List<Intent> alarms() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<Intent> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // Only alarms that carry a PendingIntent give back an intent, so alarms without one
            // are skipped.
            if (a.operation != null) out.add(shadowOf(a.operation).getSavedIntent());
        }
        return out;
    }
}
