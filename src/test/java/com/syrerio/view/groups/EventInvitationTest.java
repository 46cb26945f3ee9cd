/*
 * UI test of an event invitation that reaches the app as a push. It seeds two program events, this
 * month's and next month's, and invites the member to next month's. Delivering and tapping the
 * push must open InvitationFragment showing the invited event's month. Accepting it grants the
 * calendar permission, hands a calendar insert intent off at the event's start time, and records
 * the acceptance in the store with the event's date.
 */
package com.syrerio.view.groups;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.ExerciseRoutes;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.view.fragments.InvitationFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An event invitation pushed by the program opens the event; the member accepts it. */
@RunWith(AppTestRunner.class)
public class EventInvitationTest {

    @Test
    public void acceptAnEventInvitation() {
        AppDriver app = Member.signedIn();
        // The first allow answers the notification permission prompt the app raises at start.
        app.allow(); // notifications, asked at start
        // the invitation is to next month's meeting; this month has one too (the calendar beneath shows this month)
        LocalDate today = LocalDate.now();
        // The event day is always the 2nd of the month after the current one, so it never falls in
        // the month the calendar opens on.
        LocalDate day = today.plusMonths(1).withDayOfMonth(2);
        // This event on the 1st of the current month is a decoy: the screen must show the invited
        // event's month, not the calendar's current one.
        BackendStandIn.store().log("program_events").add(event("9100", today.withDayOfMonth(1), "Clinic lobby"));
        JsonObject event = event("9101", day, "Clinic meeting room");
        BackendStandIn.store().log("program_events").add(event);
        // The invitation queues a push for the member; deliverPending hands it to the app, and
        // tapLatest opens it as a user tap would.
        GroupRoutes.inviteToEvent(BackendStandIn.store(), GroupScreens.member(), event);
        Pushes.deliverPending(app, GroupScreens.member().id);
        Pushes.tapLatest(app);
        assertEquals(InvitationFragment.class, GroupScreens.currentFragment(app).getClass());
        assertEquals("Clinic meeting room", app.text("txtViewLocation"));
        // The heading is the full month name in the default locale followed by the year, and both
        // come from the event day.
        assertEquals(day.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + day.getYear(),
                app.text("txtViewMonthYear"));
        app.tap("Accept");
        // The second allow answers the calendar permission prompt raised by Accept.
        app.allow(); // the calendar
        assertEquals("This event has been added to your calendar.", app.text("message"));
        String screen = app.screen();
        // app.screen() includes intents handed off to other apps, so this checks that a calendar
        // INSERT intent was sent.
        assertTrue(screen.contains("handed off: android.intent.action.INSERT content://com.android.calendar/events"));
        // the calendar entry begins at the event's start
        Matcher begin = Pattern.compile("beginTime=(\\d+)").matcher(screen);
        assertTrue(begin.find());
        // Converted in the system zone and cut to whole minutes, the start must be 18:30 on the
        // event day, matching the "06:30 PM" start passed to event().
        assertEquals(day.atTime(18, 30), LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(begin.group(1))),
                ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES));
        JsonArray accepted = BackendStandIn.store().records(GroupScreens.member().id, "accepted_events");
        assertEquals(1, accepted.size());
        // The stored event_date must be LocalDate.toString() of the day, an ISO year-month-day
        // string.
        assertEquals(day.toString(), accepted.get(0).getAsJsonObject().get("event_date").getAsString());
    }

    /** The program's support group meeting on that day, 06:30 PM to 07:30 PM. */
    private static JsonObject event(String id, LocalDate day, String where) {
        // Only the id, day and place vary between calls; the title, description, times and last
        // argument are the same for every event.
        return ExerciseRoutes.event(id, "Support group meeting", "Share your progress with the group.", day,
                "06:30 PM", "07:30 PM", where, "25,50");
    }
}
