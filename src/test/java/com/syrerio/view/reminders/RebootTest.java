package com.syrerio.view.reminders;

import android.app.Notification;

import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.receivers.TodoAlarmReceiver;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;
import com.syrerio.view.support.ReminderConsole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A checklist alarm fires (TodoAlarmReceiver); after a restart the stored reminders are set again. */
@RunWith(AppTestRunner.class)
public class RebootTest {

    @Test
    public void checklistAlarmFiresAndRemindersAreSetAgainAfterARestart() throws Exception {
        AppDriver app = Member.signedIn();
        // Grants exact-alarm scheduling in the shadow alarm manager before any reminder is saved.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Steps.openReminders(app);
        app.tap("txtViewAddWater");
        Steps.everyDay(app);
        Steps.addTime(app, "8:30");
        app.tap("txtViewSaveBtn");
        app.tap("button1");
        // Seven alarms: one for each weekday at the single chosen time.
        assertEquals(7, Steps.alarms(AlarmReceiver.class).size());
        // The program's checklist (with due dates) arrives when the checklists open; each gets its alarm.
        app.back();
        app.tap("actionButton");
        app.tap("arcChecklistsBtn");
        List<ShadowAlarmManager.ScheduledAlarm> todoAlarms = Steps.alarms(TodoAlarmReceiver.class);
        assertFalse(todoAlarms.isEmpty());
        ShadowAlarmManager.ScheduledAlarm due = null;
        for (ShadowAlarmManager.ScheduledAlarm a : todoAlarms) {
            if (org.robolectric.Shadows.shadowOf(a.operation).getSavedIntent().getIntExtra("todoDueDateAlarmId", 0) != 0) due = a;
        }
        due.operation.send();
        app.settle();
        List<Notification> shown = Pushes.shown();
        assertEquals(1, shown.size());
        assertEquals("Reminder", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The text must read "Reminder: ", then a non-empty item name, then " due today."
        assertTrue(shown.get(0).extras.getString(Notification.EXTRA_TEXT).matches("Reminder: .+ due today\\."));

        ReminderConsole.reboot(app);

        assertEquals(7, Steps.alarms(AlarmReceiver.class).size());
        // The time picked as "8:30" is stored on the alarm's intent as "08:30 AM".
        assertEquals("08:30 AM", org.robolectric.Shadows.shadowOf(Steps.alarms(AlarmReceiver.class).get(0).operation)
                .getSavedIntent().getStringExtra("reminderTime"));
    }

    @Test
    public void anAddedChecklistItemsAlarmIsSetAgainAfterARestart() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcChecklistsBtn");
        app.tap("txtViewAddNewbieChecklist");
        app.tap("Buy protein shakes");
        app.tap("txtViewSubmitBtn");
        app.tap("txtViewSubmitBtn");
        app.tap("OK");
        String alarmId = null;
        // alarm ids are kept as strings in the backend record; if no record has this name, alarmId
        // stays null and the check below cannot pass.
        for (com.google.gson.JsonElement e : Steps.backend("checklist")) {
            if (e.getAsJsonObject().get("todo_name").getAsString().equals("Buy protein shakes")) {
                alarmId = e.getAsJsonObject().get("alarmid_due_date").getAsString();
            }
        }

        ReminderConsole.reboot(app);

        boolean dueAlarmSet = false;
        for (ShadowAlarmManager.ScheduledAlarm a : Steps.alarms(TodoAlarmReceiver.class)) {
            int id = org.robolectric.Shadows.shadowOf(a.operation).getSavedIntent().getIntExtra("todoDueDateAlarmId", 0);
            // Compares the int extra as a string against the backend value, and |= keeps the flag
            // true once any alarm matches.
            dueAlarmSet |= String.valueOf(id).equals(alarmId);
        }
        assertTrue(dueAlarmSet);
    }
}
