/*
 * UI tests of push notifications: what they show and which screen a tap opens. An invitation plus
 * two inbox messages give three notifications, and tapping the latest opens the message inbox,
 * resets the notification count, and allows deleting a message from the backend. A group message
 * push opens that group's chat, whose settings are the admin's here. Its notification uses the
 * group name as title and lists the message after the sender and " : ".
 */
package com.syrerio.view.groups;

import android.app.Notification;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.PushMessageListFragment;
import com.syrerio.view.groupWorkFragments.GroupAdminSettingFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A push opens its screen and lands in the message inbox (push settings: GroupSettingsTest). */
@RunWith(AppTestRunner.class)
public class PushMessagesTest {

    @Test
    public void aPushOpensTheMessageInboxWhereAMessageIsDeleted() {
        AppDriver app = Member.signedIn();
        // The friend's invitation also produces a push, so with the two inbox messages, three are
        // delivered.
        Friend.invitesMember("Walkers");
        JsonObject kept = GroupRoutes.sendInboxMessage(BackendStandIn.store(), GroupScreens.member(), "Welcome to the program.");
        GroupRoutes.sendInboxMessage(BackendStandIn.store(), GroupScreens.member(), "Your support meeting is on Friday.");
        assertEquals(3, Pushes.deliverPending(app, GroupScreens.member().id));
        assertEquals(3, Pushes.shown().size());
        // Notifications are shown in delivery order, so index 2 is the last message sent.
        assertTrue(Pushes.text(Pushes.shown().get(2)).endsWith("Your support meeting is on Friday."));

        Pushes.tapLatest(app);
        assertEquals(LandingScreen.class, app.activity().getClass());
        assertEquals(PushMessageListFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNotNull(app.findOrNull("Your support meeting is on Friday."));
        // Opening the inbox resets the app's notification count to 0.
        assertEquals(0, PreferenceUtils.getNotificationCount(app.activity()));

        app.tap("Edit messages");
        // With nothing else selected, Delete removes the latest message, leaving only the welcome
        // message.
        app.tap("Delete");
        JsonArray left = BackendStandIn.store().records(GroupScreens.member().id, "push_messages");
        assertEquals(1, left.size());
        // JsonElement equality compares content, so the remaining record must match the one kept
        // when it was sent.
        assertEquals(kept, left.get(0));
        assertNull(app.findOrNull("Your support meeting is on Friday."));
        assertNotNull(app.findOrNull("Welcome to the program."));
    }

    @Test
    public void aGroupMessagePushOpensTheChatOfItsAdmin() {
        Member.create();
        GroupScreens.membersGroupWithFriend("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        // The two backs leave the group screens, so the tap on the push must navigate to the chat
        // by itself.
        app.back();
        app.back();
        Friend.says("Walkers", "Are we still on?");
        Pushes.deliverPending(app, GroupScreens.member().id);
        assertEquals(1, Pushes.shown().size());

        Pushes.tapLatest(app);
        assertEquals(GroupMemberChatFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNotNull(app.findOrNull("Are we still on?"));
        app.tap("Settings");
        // The member is admin of Walkers, so Settings opens the admin settings.
        assertEquals(GroupAdminSettingFragment.class, GroupScreens.currentFragment(app).getClass());
    }

    @Test
    public void aGroupMessageNotificationListsTheMessageBySender() {
        Member.create();
        GroupScreens.membersGroupWithFriend("Walkers");
        AppDriver app = Member.signedIn();
        Friend.says("Walkers", "Are we still on?");
        Pushes.deliverPending(app, GroupScreens.member().id);

        Notification n = Pushes.shown().get(0);
        // The expanded title is the group's name.
        assertEquals("Walkers", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG)));
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertNotNull(lines);
        // Each line ends in " : " plus the message, so the sender comes before the colon.
        assertTrue(lines[0].toString().endsWith(" : Are we still on?"));
    }
}
