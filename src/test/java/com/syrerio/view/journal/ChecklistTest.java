package com.syrerio.view.journal;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.fragments.AddChecklistFragment;
import com.syrerio.view.fragments.ChecklistsTabFragment;
import com.syrerio.view.fragments.DetailNewbieFragment;
import com.syrerio.view.fragments.NewbieAppointmentFragment;
import com.syrerio.view.receivers.TodoAlarmReceiver;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checklists, a new item with its due date, check-off, the item's alarm, the program's details. */
@RunWith(AppTestRunner.class)
public class ChecklistTest {

    /** The program's pre-op list; a suggested item is added, checked off and synced; an item's alarm fires. */
    @Test
    public void itemIsAddedCheckedOffAndItsAlarmFires() {
        AppDriver app = Member.signedIn();
        // The member's backend record is fetched once, and its id keys every later store lookup.
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        app.tap("actionButton");
        app.tap("arcChecklistsBtn");
        assertTrue(JournalScreens.current(app) instanceof ChecklistsTabFragment);
        // The program's pre-op item shows on the opening tab, while the program's follow-up item
        // does not.
        assertTrue(app.screen().contains("Attend the pre-op class"));
        assertFalse(app.screen().contains("Book your two-week follow-up"));

        // The add flow takes two submits: the first goes from the suggestion list to the
        // appointment screen, and the second saves and shows the "Reminder added" dialog, whose OK
        // returns to the tab.
        app.tap("txtViewAddNewbieChecklist");
        assertTrue(JournalScreens.current(app) instanceof AddChecklistFragment);
        app.tap("Buy protein shakes");
        app.tap("txtViewSubmitBtn");
        assertTrue(JournalScreens.current(app) instanceof NewbieAppointmentFragment);
        app.tap("txtViewSubmitBtn");
        assertEquals("Reminder added", app.text("message"));
        app.tap("OK");
        assertTrue(JournalScreens.current(app) instanceof ChecklistsTabFragment);
        JsonObject added = item(u, "Buy protein shakes");
        assertNotNull(added);
        // The stored selected_tab of "1" ties the item to the tab it was added from.
        assertEquals("1", added.get("selected_tab").getAsString());
        assertTrue(app.screen().contains("Buy protein shakes"));

        // The added item is the third row of the pre-op list, after the program's two.
        app.tap("imgViewTodoOptionStatus#2");
        added = item(u, "Buy protein shakes");
        // One tap on the status icon must both mark the stored item complete and record "patient"
        // as the one who checked it.
        assertEquals("1", added.get("is_alarm_complete").getAsString());
        assertEquals("patient", added.get("checked_by").getAsString());

        // fireNextAlarm must find a pending alarm, and firing it must post at least one
        // notification.
        assertTrue(app.fireNextAlarm());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /** An added item's due date is changed: its old alarms are cancelled, only the new date's remain. */
    @Test
    public void editingAnItemsDueDateCancelsItsOldAlarms() {
        AppDriver app = Member.signedIn();
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        app.tap("actionButton");
        app.tap("arcChecklistsBtn");
        app.tap("txtViewAddNewbieChecklist");
        app.tap("Buy protein shakes");
        app.tap("txtViewSubmitBtn");
        dueDate(app, LocalDate.now().plusDays(30));
        app.tap("txtViewSubmitBtn");
        app.tap("OK");
        JsonObject added = item(u, "Buy protein shakes");
        // The old ids are read before the edit, because the edited record holds new ids and the
        // old ones are needed to prove the cancel.
        int oldDue = added.get("alarmid_due_date").getAsInt();
        int oldEarly = added.get("alarmid_early_rem").getAsInt();
        assertEquals(2, todoAlarms(oldDue, oldEarly));

        // Tapping the item's name reopens the appointment screen in edit mode, which answers
        // "Reminder updated" rather than "Reminder added".
        app.tap("Buy protein shakes");
        assertTrue(JournalScreens.current(app) instanceof NewbieAppointmentFragment);
        dueDate(app, LocalDate.now().plusDays(40));
        app.tap("txtViewSubmitBtn");
        assertEquals("Reminder updated", app.text("message"));
        app.tap("OK");
        // No alarm with either old id may remain, and exactly two must exist for the new ids read
        // from the edited record.
        assertEquals(0, todoAlarms(oldDue, oldEarly));
        JsonObject edited = item(u, "Buy protein shakes");
        assertEquals(2, todoAlarms(edited.get("alarmid_due_date").getAsInt(), edited.get("alarmid_early_rem").getAsInt()));
    }

    /** A task the program added opens its details. */
    @Test
    public void programTaskShowsItsDetails() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcChecklistsBtn");
        app.tap("Stop smoking");
        assertTrue(JournalScreens.current(app) instanceof DetailNewbieFragment);
        // The details page shows the tapped task's name in its title field.
        assertEquals("Stop smoking", app.text("discharge_details_page_name"));
    }

    /** A member's item without a due date, whose alarm ids are stored as "null", is checked off. */
    @Test
    public void itemWithoutDueDateIsCheckedOff() {
        AppDriver app = Member.signedIn();
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        // The record is written straight into the store before the tab is opened, so the app picks
        // it up when it loads the list; its due dates are empty and its alarm ids hold the text
        // "null".
        JsonObject seeded = new JsonObject();
        // nextId("checklist") gives the record an id that does not clash with the program's seeded
        // items.
        seeded.addProperty("id", BackendStandIn.store().nextId("checklist"));
        seeded.addProperty("todo_id", "1");
        seeded.addProperty("todo_name", "Buy protein shakes");
        seeded.addProperty("todo_due_date", "");
        seeded.addProperty("todo_early_rem", "");
        seeded.addProperty("alarmid_due_date", "null");
        seeded.addProperty("alarmid_early_rem", "null");
        seeded.addProperty("is_alarm_complete", "0");
        seeded.addProperty("complete_date", "");
        seeded.addProperty("created", "03/01/2026");
        seeded.addProperty("selected_tab", "1");
        seeded.addProperty("checked_by", "");
        seeded.addProperty("is_admin_added", "0");
        BackendStandIn.store().records(u.id, "checklist").add(seeded);
        app.tap("actionButton");
        app.tap("arcChecklistsBtn");
        assertTrue(app.screen().contains("Buy protein shakes"));

        // The seeded item comes first, before the program's two pre-op items.
        app.tap("imgViewTodoOptionStatus#0");
        // The check passes only if checking off the item goes through even though its alarm ids
        // are not numbers.
        assertEquals("1", item(u, "Buy protein shakes").get("is_alarm_complete").getAsString());
    }

    /**
     * Opens the due-date field, sets the date picker to "year-month-day" without zero padding (5
     * March 2026 becomes "2026-3-5"), and confirms with button1, Android's positive dialog button.
     */
    private static void dueDate(AppDriver app, LocalDate day) {
        app.tap("lLayoutDueDate");
        app.pick("datePicker", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
        app.tap("button1");
    }

    /** The checklist alarms set for this due-date id or early-reminder id. */
    private static int todoAlarms(int dueId, int earlyId) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        int n = 0;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i == null || !TodoAlarmReceiver.class.getName().equals(i.getComponent().getClassName())) continue;
            if (i.getIntExtra("todoDueDateAlarmId", 0) == dueId || i.getIntExtra("todoEarlyAlarmId", 0) == earlyId) n++;
        }
        return n;
    }

    private static JsonObject item(Store.User u, String name) {
        JsonArray items = BackendStandIn.store().records(u.id, "checklist");
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("todo_name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }
}
