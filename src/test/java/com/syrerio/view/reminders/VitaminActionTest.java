/*
 * Puts a vitamin schedule straight into the backend store, has ReminderRoutes.pushDueDoses push
 * the doses due now, and delivers them to the app as notifications. Each notification's action is
 * then tapped, and the resulting taken_status values are read back from the store's
 * vitamin_reminders records.
 */
package com.syrerio.view.reminders;

import android.app.Notification;

import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.ReminderRoutes;
import com.syrerio.backend.Store;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;
import com.syrerio.view.support.ReminderConsole;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A vitamin dose is marked taken or snoozed from its notification (receiver and worker). */
@RunWith(AppTestRunner.class)
public class VitaminActionTest {

    @Test
    public void doseIsMarkedTakenOrSnoozedFromItsNotification() {
        AppDriver app = Member.signedIn();
        Store store = BackendStandIn.store();
        Store.User member = store.userByEmail(Member.EMAIL);
        // week_days and time_slots are JSON text inside strings, while scanned_products is a real
        // JSON array.
        store.records(member.id, "vitamin_schedules").add(Json.obj("id", "7", "name", "Calcium citrate",
                "schedule_type", "Vitamin", "recurring_type", "weekly",
                "week_days", "[\"Mon\",\"Tue\",\"Wed\",\"Thu\",\"Fri\",\"Sat\",\"Sun\"]",
                "time_slots", "[\"09:00 AM\",\"09:00 PM\"]", "product_ids", "[]", "scanned_products", new JsonArray()));
        // Two time slots on a schedule that covers every weekday give two due doses today.
        assertEquals(2, ReminderRoutes.pushDueDoses(store, member, new Date()));
        Pushes.deliverPending(app, member.id);
        List<Notification> shown = Pushes.shown();
        assertEquals(2, shown.size());
        assertEquals("Time to take your Calcium citrate", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        ReminderConsole.tapAction(app, "Mark as Taken");
        ReminderConsole.tapAction(app, "Snooze");
        // Lets the action handling finish before the store is read.
        app.settle(3000);

        // Both notifications are gone once their actions have run.
        assertEquals(0, Pushes.shown().size());
        // A TreeSet sorts the states, so the check does not depend on the order of the records.
        java.util.Set<String> states = new java.util.TreeSet<>();
        for (com.google.gson.JsonElement d : store.records(member.id, "vitamin_reminders")) {
            states.add(Json.str(d.getAsJsonObject(), "taken_status"));
        }
        assertEquals("[Snoozed, Taken]", states.toString());
    }
}
