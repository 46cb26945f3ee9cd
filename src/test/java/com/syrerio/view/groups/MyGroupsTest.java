/*
 * UI test of the My Groups list: it shows a group the member joined and a group the member runs. A
 * delivered push for one group must add its unread count to that group's name and to its local
 * unread count.
 */
package com.syrerio.view.groups;

import com.syrerio.view.groupWorkFragments.MyGroupsFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The list of my groups with their unread counts. */
@RunWith(AppTestRunner.class)
public class MyGroupsTest {

    @Test
    public void myGroupsWithUnreadCounts() {
        Member.create();
        // Seeds one group the member joined and one the member is admin of, so both kinds appear
        // on the list.
        GroupScreens.friendsGroupWithMember("Walkers");
        GroupScreens.membersGroupWithFriend("Swimmers");
        AppDriver app = Member.signedIn();
        GroupScreens.openHub(app);
        app.tap("My Groups");
        assertEquals(MyGroupsFragment.class, GroupScreens.currentFragment(app).getClass());
        assertNotNull(app.findOrNull("Walkers"));
        assertNotNull(app.findOrNull("Swimmers"));

        Friend.says("Walkers", "Who is walking tomorrow?");
        assertEquals(1, Pushes.deliverPending(app, GroupScreens.member().id));
        // The unread count is shown in parentheses after the name: one message gives "Walkers
        // (1)".
        assertNotNull(app.findOrNull("Walkers (1)"));
        assertEquals(1, GroupScreens.db().getUnreadCount(GroupScreens.storedGroup("Walkers").getGroupId()));
    }
}
