package com.syrerio.view.reminders;

import android.app.AlarmManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.Member;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A person's steps on the reminder screens, and what the tests read back. */
final class Steps {
    private Steps() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(context());
    }

    /** The member's records of a kind on the backend stand-in. */
    static JsonArray backend(String kind) {
        return BackendStandIn.store().records(BackendStandIn.store().userByEmail(Member.EMAIL).id, kind);
    }

    static Fragment screen(AppDriver app) {
        return ((LandingScreen) app.activity()).getCurrentFragment();
    }

    /** Home, quick-add menu, Vitamins: the reminder home (VitaminMainFragment). */
    static void openReminders(AppDriver app) {
        app.tap("actionButton");
        app.tap("arcVitaminsBtn");
    }

    /** The repeat-days screen: every day. */
    static void everyDay(AppDriver app) {
        app.tap("layoutReminder");
        app.tap("topCheckLayout");
        app.tap("btnSubmitReminder");
    }

    /** "Add time" and the time picker's OK: at H:mm, or at the time it opens with (now) for null. */
    static void addTime(AppDriver app, String time) {
        app.tap("Add time");
        if (time != null) app.pick("timePicker", time);
        app.tap("button1");
    }

    /** The name screen: types the name and goes back. */
    static void name(AppDriver app, String name) {
        app.tap("layoutName");
        app.type("edtTextVitaminName", name);
        app.tap("btnSubmitVitaminName");
    }

    /** The alarms set with AlarmManager for this receiver class. */
    static List<ShadowAlarmManager.ScheduledAlarm> alarms(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
            if (a.operation != null && receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                out.add(a);
            }
        }
        return out;
    }

    static AlarmManager alarmManager() {
        return (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * An alarm shows its reminder only in the minute it is set for; a reminder set for "now" is
     * fired within seconds, so start early enough in the minute for both to fall in it.
     */
    static void waitForFreshMinute() throws InterruptedException {
        int second = Calendar.getInstance().get(Calendar.SECOND);
        if (second > 35) Thread.sleep((61 - second) * 1000L);
    }
}
