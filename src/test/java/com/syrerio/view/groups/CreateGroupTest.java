package com.syrerio.view.groups;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.backend.Store;
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Create a group, invite a member, set the member picture (multipart upload). */
@RunWith(AppTestRunner.class)
public class CreateGroupTest {

    @Test
    public void createGroupInviteAFriendAndSetMyPicture() {
        // Makes sure the friend's account exists before the invite, so the backend can find it by
        // email.
        Friend.user();
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("Create a Group");
        app.type("edtTextGroupName", "Walkers");
        app.type("Email address", Friend.EMAIL);
        app.tap("Send invite");
        assertEquals("Your invite has been sent", app.text("message"));
        app.tap("OK");
        // Once the invite is confirmed, the app opens the new group's chat screen.
        assertEquals(GroupMemberChatFragment.class, GroupScreens.currentFragment(app).getClass());
        assertEquals("Walkers", app.text("txtViewGroupName"));

        Store store = BackendStandIn.store();
        // Finds the group by admin and name in the store; admin_id must be the member's id, and
        // the friend must hold an invitation.
        JsonObject group = GroupRoutes.groupNamed(store, GroupScreens.member(), "Walkers");
        assertEquals(GroupScreens.member().id, group.get("admin_id").getAsString());
        assertNotNull(GroupRoutes.invitation(store, group, Friend.user()));
        MyGroupBean stored = GroupScreens.storedGroup("Walkers");
        assertEquals(GroupScreens.member().id, stored.getGroupAdminId());

        app.tap("Settings");
        app.tap("My picture");
        app.tap("OK");
        // Hands the test picture to the file chooser that "My picture" opened; the app then
        // uploads it.
        app.answerWithFile(AppDriver.picture());
        assertEquals("Your profile picture has been updated.", app.text("message"));
        String url = GroupScreens.member().profile.get("profile_pic").getAsString();
        assertNotNull(store.file(url.substring(BackendStandIn.baseUrl().length())));
    }

    @Test
    public void anEmailOfNoAccountIsFixedAndSentAgain() {
        Friend.user();
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("Create a Group");
        // Sending with an empty group name is rejected before any request, with a prompt for the
        // name.
        app.tap("Send invite");
        assertEquals("Please enter a group name.", app.text("message"));
        app.tap("OK");
        app.type("edtTextGroupName", "Walkers");
        app.type("Email address", "fren@example.com");
        app.tap("Send invite");
        assertEquals("We could not find an account for some of these emails.", app.text("message"));
        app.tap("Fix emails");
        // Types into the field that still holds the wrong address, replacing it with the friend's
        // email.
        app.type("fren@example.com", Friend.EMAIL);
        app.tap("Send invite");
        assertEquals("Your invite has been sent", app.text("message"));

        Store store = BackendStandIn.store();
        JsonObject group = GroupRoutes.groupNamed(store, GroupScreens.member(), "Walkers");
        assertNotNull(GroupRoutes.invitation(store, group, Friend.user()));
        // Only one group was logged, so the rejected attempt created no group, and the unknown
        // address created no account.
        assertEquals(1, store.log("groups").size());
        assertNull(store.userByEmail("fren@example.com"));
    }
}
