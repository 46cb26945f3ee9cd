/*
 * UI tests of pending group invitations, each seeded through Friend.invitesMember before the
 * member signs in. The hub shows the pending count in parentheses, and Invites lists the
 * invitations. Accepting one opens the group's chat and turns the invitation into membership in
 * both the backend and the local database. Declining one of two removes only that invitation, and
 * with none pending the app says so and stays on the hub.
 */
package com.syrerio.view.groups;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.GroupRoutes;
import com.syrerio.backend.Store;
import com.syrerio.view.groupWorkFragments.GroupMainFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** See the invitations of another member's groups, accept or decline them. */
@RunWith(AppTestRunner.class)
public class InvitationTest {

    @Test
    public void acceptAnInvitation() {
        Member.create();
        // The friend creates Walkers and invites the member, leaving one invitation pending at
        // sign-in.
        JsonObject group = Friend.invitesMember("Walkers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        assertEquals("(1)", app.text("txtViewInviteCount"));
        app.tap("Invites");
        app.tap("Walkers");
        // The question text, with its space before the question mark, is asserted exactly.
        assertEquals("Do you want to join Walkers ?", app.text("txtViewMessage"));
        app.tap("Yes");
        assertEquals("You have joined Walkers.", app.text("message"));
        app.tap("OK");
        assertEquals(GroupMemberChatFragment.class, GroupScreens.currentFragment(app).getClass());
        assertEquals("Walkers", app.text("txtViewGroupName"));

        // After joining, the member belongs to the group in the backend, has no invitation left,
        // has the group stored locally, and has a local invitation count of 0.
        assertTrue(GroupRoutes.isMember(group, GroupScreens.member().id));
        assertNull(GroupRoutes.invitation(BackendStandIn.store(), group, GroupScreens.member()));
        assertNotNull(GroupScreens.storedGroup("Walkers"));
        assertEquals(0, GroupScreens.db().getMemberInvitationCount());
    }

    @Test
    public void declineOneOfTwoInvitations() {
        Member.create();
        JsonObject walkers = Friend.invitesMember("Walkers");
        // A second invitation makes the hub's count "(2)".
        JsonObject swimmers = Friend.invitesMember("Swimmers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        assertEquals("(2)", app.text("txtViewInviteCount"));
        app.tap("Invites");
        app.tap("Swimmers");
        // "No" declines the invitation to Swimmers only.
        app.tap("No");
        assertEquals("You have declined the invitation to Swimmers.", app.text("message"));
        app.tap("OK");

        Store store = BackendStandIn.store();
        // Declining removes only the Swimmers invitation, without membership; the Walkers
        // invitation stays in the backend, the local count and the list.
        assertFalse(GroupRoutes.isMember(swimmers, GroupScreens.member().id));
        assertNull(GroupRoutes.invitation(store, swimmers, GroupScreens.member()));
        assertNotNull(GroupRoutes.invitation(store, walkers, GroupScreens.member()));
        assertNull(GroupScreens.storedGroup("Swimmers"));
        assertEquals(1, GroupScreens.db().getMemberInvitationCount());
        assertNull(app.findOrNull("Swimmers"));
        assertNotNull(app.findOrNull("Walkers"));
    }

    @Test
    public void noPendingInvitationSaysSo() {
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        assertEquals("(0)", app.text("txtViewInviteCount"));
        app.tap("Invites");
        // With no invitations, Invites shows a message and the app stays on GroupMainFragment.
        assertEquals("You have no pending invites.", app.text("message"));
        assertEquals(GroupMainFragment.class, GroupScreens.currentFragment(app).getClass());
    }
}
