package com.syrerio.view.exercise;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.ExerciseRoutes;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The background work that WorkManager runs (its constraints, online and charging, hold on the test
 * phone): the nightly event sync (EventSyncWorker, queued by the 02:00 alarm) and the preference
 * upload (MyJobWorker, queued when a signed-in member's preferences change).
 */
@RunWith(AppTestRunner.class)
public class BackgroundWorkTest {

    @Test
    public void theNightlyEventSyncAndThePreferenceUploadRun() {
        // The sync asks for the phone's month and keeps the events whose eve (a day before) is still ahead. The
        // meeting below is on the month's last day at 11:30 PM, so its eve is ahead until the day before, 11:30 PM.
        // The phone is in a zone where that is at least half an hour away: its own, else UTC+14 or UTC-12 (26 hours
        // apart, so one of them is outside those last 25 hours of the month).
        TimeZone phone = TimeZone.getDefault();
        for (ZoneId zone : new ZoneId[]{phone.toZoneId(), ZoneId.of("Pacific/Kiritimati"), ZoneId.of("Etc/GMT+12")}) {
            ZonedDateTime now = ZonedDateTime.now(zone);
            if (now.plusHours(25).getMonth() == now.getMonth()) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                break;
            }
        }
        try {
            syncAndUpload();
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    private void syncAndUpload() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);   // "Alarms & reminders" allowed
        LocalDate last = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
        BackendStandIn.store().log("program_events").add(ExerciseRoutes.event("9001", "Support group meeting",
                "Share your progress with the group.", last, "11:30 PM", "11:55 PM", "Online", "25,50,75,100,125,150"));
        Store.User u = Member.create();
        // an existing member (a reminder kept on the backend): the start sets the 02:00 sync alarm
        BackendStandIn.store().records(u.id, "other_reminders").add(Json.obj("reminder_id", "41",
                "reminder_name", "Drink water", "reminder_product_id", "", "reminder_product_time", "08:00 am",
                "reminder_schedule", "Mon", "category", "water"));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        app.settle(3000);
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        assertEquals(0, db.getLocalEventCount());

        java.util.List<android.app.Notification> before = Pushes.shown();
        // the system delivers the 02:00 alarm (already due: it is set for today's 02:00)
        assertTrue(app.fireNextAlarm("EventSyncReceiver"));
        for (int i = 0; i < 20 && db.getLocalEventCount() == 0; i++) app.settle(500);

        // the program's calendar events of the month are kept for the event reminders; the sync posts nothing
        assertTrue(db.getLocalEventCount() > 0);
        assertEquals(before, Pushes.shown());
        // the event's reminder, a day before the support group meeting
        assertTrue(app.fireNextAlarm("LocalEventNotification"));
        assertTrue(Pushes.text(Pushes.shown().get(Pushes.shown().size() - 1)).contains("Reminder Support group meeting tomorrow."));
        // the member's settings, as the app keeps them (to restore them on another phone)
        assertTrue(com.google.gson.JsonParser.parseString(u.profile.get("android_referral").getAsString()).isJsonObject());
    }

    @Test
    public void anEventReminderLetsThePhoneSleepAgain() {
        AppDriver app = Member.signedIn();
        android.content.Context ctx = app.activity();
        ctx.sendBroadcast(new android.content.Intent(ctx, com.syrerio.view.receivers.LocalEventNotification.class).putExtra("title", "Support group meeting"));
        app.settle();
        assertTrue(Pushes.text(Pushes.shown().get(Pushes.shown().size() - 1)).contains("Reminder Support group meeting tomorrow."));
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
