package com.syrerio.view.exercise;

import android.content.Intent;
import android.os.BatteryManager;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The background work that WorkManager runs once the phone is online and charging: the nightly
 * event sync (EventSyncWorker, queued by the 02:00 alarm) and the preference upload (MyJobWorker,
 * queued when a signed-in member's preferences change).
 */
@RunWith(AppTestRunner.class)
public class BackgroundWorkTest {

    @Test
    public void whileChargingTheNightlyEventSyncAndThePreferenceUploadRun() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);   // "Alarms & reminders" allowed
        Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        app.settle(3000);
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        assertTrue(app.fireNextAlarm());   // the 02:00 sync alarm, set at start, is due
        app.settle();
        assertEquals(0, db.getLocalEventCount());
        assertFalse(u.profile.has("android_referral"));

        plugIn(app);

        assertTrue(db.getLocalEventCount() > 0);
        // the member's settings, as the app keeps them (to restore them on another phone)
        assertTrue(com.google.gson.JsonParser.parseString(u.profile.get("android_referral").getAsString()).isJsonObject());
    }

    /** The charger is plugged in (the battery's sticky state and the charging broadcast). */
    private static void plugIn(AppDriver app) {
        android.app.Application ctx = RuntimeEnvironment.getApplication();
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ctx.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        ctx.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        for (int i = 0; i < 20 && DatabaseHandler.getDataBaseHandler(ctx).getLocalEventCount() == 0; i++) app.settle(500);
        app.settle();
    }
}
