package com.syrerio.view.groups;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.backend.Json;
import com.syrerio.view.fragments.InvitationFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: an event invitation pushed by the program opens the event; the member accepts it. */
@RunWith(AppTestRunner.class)
public class EventInvitationTest {

    @Test
    public void acceptAnEventInvitation() {
        AppDriver app = Member.signedIn();
        LocalDate day = LocalDate.now().plusDays(2);
        JsonObject event = Json.obj("id", "9101", "title", "Support group meeting", "description",
                "Share your progress with the group.", "type", "1", "event_date", day.toString(),
                "start_time", "06:30 PM", "where", "Clinic meeting room", "date", String.valueOf(day.getDayOfMonth()),
                "day", "Sat", "time", "06:30 PM to 07:30 PM", "stage", "25,50", "program_id", "");
        BackendStandIn.store().log("program_events").add(event);
        GroupRoutes.inviteToEvent(BackendStandIn.store(), GroupScreens.member(), event);
        Pushes.deliverPending(app, GroupScreens.member().id);
        Pushes.tapLatest(app);
        assertEquals(InvitationFragment.class, GroupScreens.currentFragment(app).getClass());
        assertEquals("Clinic meeting room", app.text("txtViewLocation"));
        app.tap("Accept");
        assertEquals("This event has been added to your calendar.", app.text("message"));
        assertTrue(app.screen().contains("handed off: android.intent.action.INSERT content://com.android.calendar/events"));
        JsonArray accepted = BackendStandIn.store().records(GroupScreens.member().id, "accepted_events");
        assertEquals(1, accepted.size());
        assertEquals(day.toString(), accepted.get(0).getAsJsonObject().get("event_date").getAsString());
    }
}
