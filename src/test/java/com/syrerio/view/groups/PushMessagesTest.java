package com.syrerio.view.groups;

import android.app.Application;
import android.preference.PreferenceManager;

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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 6: a push opens its screen and lands in the message inbox; the push settings. */
@RunWith(AppTestRunner.class)
public class PushMessagesTest {

    @Test
    public void aPushOpensTheMessageInbox() {
        AppDriver app = Member.signedIn();
        Friend.invitesMember("Walkers");
        GroupRoutes.sendInboxMessage(BackendStandIn.store(), GroupScreens.member(), "Your support meeting is on Friday.");
        assertEquals(2, Pushes.deliverPending(app, GroupScreens.member().id));
        assertEquals(2, Pushes.shown().size());
        assertTrue(Pushes.text(Pushes.shown().get(1)).endsWith("Your support meeting is on Friday."));

        Pushes.tapLatest(app);
        assertEquals(LandingScreen.class, app.activity().getClass());
        assertEquals(PushMessageListFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNotNull(app.findOrNull("Your support meeting is on Friday."));
        assertEquals(0, PreferenceUtils.getNotificationCount(app.activity()));
    }

    @Test
    public void deleteAMessageFromTheInbox() {
        Member.create();
        JsonObject kept = GroupRoutes.sendInboxMessage(BackendStandIn.store(), GroupScreens.member(), "Welcome to the program.");
        GroupRoutes.sendInboxMessage(BackendStandIn.store(), GroupScreens.member(), "Your support meeting is on Friday.");
        AppDriver app = Member.signedIn();
        app.tap("layoutMessage");
        app.tap("Edit messages");
        app.tap("Delete");
        assertEquals(1, BackendStandIn.store().records(GroupScreens.member().id, "push_messages").size());
        assertEquals(kept, BackendStandIn.store().records(GroupScreens.member().id, "push_messages").get(0));
        assertEquals(null, app.findOrNull("Your support meeting is on Friday."));
        assertNotNull(app.findOrNull("Welcome to the program."));
    }

    @Test
    public void aGroupMessagePushOpensTheChatOfItsAdmin() {
        Member.create();
        GroupScreens.membersGroupWithFriend("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.back();
        app.back();
        Friend.says("Walkers", "Are we still on?");
        Pushes.deliverPending(app, GroupScreens.member().id);
        assertEquals(1, Pushes.shown().size());

        Pushes.tapLatest(app);
        assertEquals(GroupMemberChatFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNotNull(app.findOrNull("Are we still on?"));
        app.tap("Settings");
        assertEquals(GroupAdminSettingFragment.class, GroupScreens.currentFragment(app).getClass());
    }

    @Test
    public void pushSettings() {
        Member.create();
        GroupScreens.friendsGroupWithMember("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        app.tap("Settings");
        app.tap("Notification settings");
        app.tap("toggleButtonNotification");
        app.tap("toggleButtonEmailNotification");
        app.tap("toggleButtonGroupNotification");
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("tgpref", "0"));
        assertEquals("0", GroupScreens.member().profile.get("email_notification").getAsString());

        // A muted group's message is kept and counted, without a notification.
        app.back();
        app.back();
        app.back();
        Friend.says("Walkers", "Anyone?");
        Pushes.deliverPending(app, GroupScreens.member().id);
        assertTrue(Pushes.shown().isEmpty());
        assertEquals(1, GroupScreens.db().getUnreadCount(GroupScreens.storedGroup("Walkers").getGroupId()));
    }
}
