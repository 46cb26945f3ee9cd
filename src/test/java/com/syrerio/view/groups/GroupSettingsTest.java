/*
 * UI tests of a group's settings screen. As admin of a group the friend joined, the member renames
 * it, removes the friend and deletes the group, and each step is checked in the backend, the app's
 * stored groups and the screen. As a member of the friend's group, the member switches
 * notification toggles, sees that a muted group's message is counted without a notification, and
 * leaves the group. A last test feeds a denied camera permission to the activity and expects the
 * app's no-access message.
 */
package com.syrerio.view.groups;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.view.groupWorkFragments.MyGroupsFragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Admin settings (rename, remove a member, delete) and member settings (mute, leave); push settings. */
@RunWith(AppTestRunner.class)
public class GroupSettingsTest {

    @Test
    public void adminRenamesRemovesAMemberAndDeletesTheGroup() {
        Member.create();
        // The member is admin of Walkers, which the friend has joined, so the admin settings are
        // shown.
        JsonObject group = GroupScreens.membersGroupWithFriend("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        app.tap("Settings");

        app.tap("Change group name");
        app.type("groupNameEditTextView", "Morning Walkers");
        app.tap("SUBMIT");
        assertEquals("The group name has been changed.", app.text("message"));
        app.tap("OK");
        // Reads the object returned when the group was seeded, so this relies on the store
        // updating that same object in place.
        assertEquals("Morning Walkers", group.get("group_name").getAsString());
        assertEquals("Morning Walkers", GroupScreens.storedGroup("Morning Walkers").getGroupName());

        app.tap("Remove a member");
        // The removal list shows the friend's full name, not the first name and initial the chat
        // uses.
        assertEquals("Fran Friend", app.text("txtViewGroupMemberName"));
        app.tap("ImageViewDeleteMember");
        assertEquals("Fran Friend has been removed from the group.", app.text("message"));
        app.tap("Ok");
        assertFalse(GroupRoutes.isMember(group, Friend.user().id));

        app.tap("Delete group");
        app.tap("Yes");
        assertEquals("The group has been deleted.", app.text("message"));
        app.tap("Ok");
        // After the delete the app returns to MyGroupsFragment, and the group is gone from the
        // list, the backend and the local database.
        assertEquals(MyGroupsFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNull(app.findOrNull("Morning Walkers"));
        assertNull(GroupRoutes.group(BackendStandIn.store(), group.get("id").getAsString()));
        assertNull(GroupScreens.storedGroup("Morning Walkers"));
    }

    @Test
    public void memberSetsPushesMutesTheGroupAndLeavesIt() {
        Member.create();
        JsonObject group = GroupScreens.friendsGroupWithMember("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        app.tap("Settings");

        app.tap("Notification settings");
        // Each toggle flips one setting: the preference "tgpref" becomes "1" (it reads "0" when
        // unset), email_notification on the backend profile becomes "0", and the group
        // notification flag becomes false.
        app.tap("toggleButtonNotification");
        app.tap("toggleButtonEmailNotification");
        app.tap("toggleButtonGroupNotification");
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("tgpref", "0"));
        assertEquals("0", GroupScreens.member().profile.get("email_notification").getAsString());
        assertFalse(PreferenceUtils.getGroupNotificationFlag(context));
        // Back returns from the notification settings to the group's settings, where Leave group
        // is tapped below.
        app.back();

        // A muted group's message is kept and counted, without a notification.
        Friend.says("Walkers", "Anyone?");
        // With group notifications off, the delivered message shows no notification, yet it is
        // still counted as one unread.
        Pushes.deliverPending(app, GroupScreens.member().id);
        assertTrue(Pushes.shown().isEmpty());
        assertEquals(1, GroupScreens.db().getUnreadCount(GroupScreens.storedGroup("Walkers").getGroupId()));

        app.tap("Leave group");
        assertEquals("You have left the group Walkers.", app.text("message"));
        app.tap("OK");
        // Leaving returns to MyGroupsFragment, and the group disappears from the screen, the
        // backend membership and the local database.
        assertEquals(MyGroupsFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNull(app.findOrNull("Walkers"));
        assertFalse(GroupRoutes.isMember(group, GroupScreens.member().id));
        assertNull(GroupScreens.storedGroup("Walkers"));
    }

    @Test
    public void aMemberWhoDeniesTheCameraIsToldSo() {
        Member.create();
        GroupScreens.friendsGroupWithMember("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        app.tap("Walkers");
        app.tap("Settings");
        app.tap("My picture");
        app.tap("Camera");
        app.tap("OK");
        // Delivers a CAMERA denial straight to the activity, as the system dialog would, with
        // request code 126.
        app.activity().onRequestPermissionsResult(126, new String[] {android.Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        // Lets the resulting dialog appear before its text is read.
        app.settle();
        assertTrue(app.text("message").startsWith("Syrerio does not have access."));
    }
}
