/*
 * UI tests of a group chat, with both groups seeded through GroupScreens so that each test starts
 * already inside them. The main test receives the friend's first message only through the chat's
 * poll, because its push is discarded. It then sends a reply, receives the friend's next message
 * through a delivered push, and checks the same three messages in the backend, the local database
 * and the list view. The other tests cover whitespace-only input, a non-ASCII message kept as
 * typed, and unread counts kept per group.
 */
package com.syrerio.view.groups;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chat in a group: send, and receive the friend's messages by the poll and by a push; the members tab. */
@RunWith(AppTestRunner.class)
public class GroupChatTest {

    @Test
    public void sendAndReceiveMessagesAndSeeTheMembersDay() {
        Member.create();
        // The member has already joined the friend's group, and the pushes from the join are
        // taken, so none of them are left for later counts.
        JsonObject group = GroupScreens.friendsGroupWithMember("Walkers");
        // Seeds today's totals for the friend, which the Members tab shows (62 protein, 5400
        // steps).
        BackendStandIn.store().records(Friend.user().id, "daily_totals").add(com.syrerio.backend.Json.obj(
                "date", java.time.LocalDate.now().toString(), "protein", "62", "water", "48", "steps", "5400", "food_logged", true));
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        // Leaving for Settings takes the chat off screen before the friend writes.
        app.tap("Settings");
        Friend.says("Walkers", "Morning walk at 7?");
        // Discards the message's push, so the only way the text can reach the app is the chat's
        // poll.
        GroupRoutes.takePushes(BackendStandIn.store(), GroupScreens.member().id);
        app.back();
        // Two seconds of settling give the poll time to run after returning to the chat.
        app.settle(2000);
        assertNotNull("the poll brings the friend's message", app.findOrNull("Morning walk at 7?"));

        app.type("et_message", "Count me in");
        app.tap("btn_send");
        assertNotNull(app.findOrNull("Count me in"));
        // The input box is emptied after a send.
        assertEquals("", ((EditText) app.find("et_message")).getText().toString());

        Friend.says("Walkers", "Great, see you there");
        // Exactly one push is pending, and it is the friend's reply.
        assertEquals(1, Pushes.deliverPending(app, GroupScreens.member().id));
        assertNotNull("the push brings the friend's reply", app.findOrNull("Great, see you there"));

        List<JsonObject> chat = GroupRoutes.chat(BackendStandIn.store(), group);
        // The backend chat is in order: the friend's question, the member's reply at index 1, then
        // the friend's second message.
        assertEquals(3, chat.size());
        assertEquals("Count me in", chat.get(1).get("msg").getAsString());
        assertEquals(GroupScreens.member().id, chat.get(1).get("member_id").getAsString());
        assertEquals(3, GroupScreens.db().getGroupMessagesByLimit(group.get("id").getAsString()).size());
        assertEquals(3, ((ListView) app.find("listViewChatMessage")).getCount());

        app.tap("Members");
        // The Members tab reuses the chat's list view id; its two rows are the friend and the
        // member.
        assertEquals(2, ((ListView) app.find("listViewChatMessage")).getCount());
        // The friend is shown as first name plus initial.
        assertNotNull(app.findOrNull("Fran F."));
        assertNotNull(app.findOrNull("62"));
        assertNotNull(app.findOrNull("5400"));
        app.tap("Previous day");
        // No totals were seeded for the previous day, so the 5400 steps disappear.
        assertNull(app.findOrNull("5400"));
        app.back();
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Member.create();
        JsonObject group = GroupScreens.friendsGroupWithMember("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        // A message of spaces only is not sent: nothing reaches the backend, the list or the local
        // database.
        app.type("et_message", "   ");
        app.tap("btn_send");
        assertTrue(GroupRoutes.chat(BackendStandIn.store(), group).isEmpty());
        assertEquals(0, ((ListView) app.find("listViewChatMessage")).getCount());
        assertTrue(GroupScreens.db().getGroupMessagesByLimit(group.get("id").getAsString()).isEmpty());
        app.back();
    }

    @Test
    public void aSentMessageIsStoredAsTyped() {
        Member.create();
        JsonObject group = GroupScreens.friendsGroupWithMember("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        // The é checks that a non-ASCII character is stored locally unchanged.
        app.type("et_message", "Caf\u00e9 at 7");
        app.tap("btn_send");
        assertEquals("Caf\u00e9 at 7", GroupScreens.db().getGroupMessagesByLimit(group.get("id").getAsString()).get(0).getMessage());
        app.back();
    }

    @Test
    public void anotherGroupsMessageLeavesThisGroupsUnreadCount() {
        Member.create();
        GroupScreens.friendsGroupWithMember("Walkers");
        // A second group, this one with the member as admin, to receive a message while Walkers is
        // open.
        GroupScreens.membersGroupWithFriend("Swimmers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        // Walkers stays open on its Members tab while the message for Swimmers arrives, and the
        // unread counts must stay apart: 0 for Walkers, 1 for Swimmers.
        app.tap("Members");
        Friend.says("Swimmers", "Pool at 6?");
        assertEquals(1, Pushes.deliverPending(app, GroupScreens.member().id));
        assertEquals(0, GroupScreens.db().getUnreadCount(GroupScreens.storedGroup("Walkers").getGroupId()));
        assertEquals(1, GroupScreens.db().getUnreadCount(GroupScreens.storedGroup("Swimmers").getGroupId()));
    }
}
