/*
 * Drives the signed-in app from the side menu's social entry to the social page. It checks that
 * the join button hands a VIEW intent for a Facebook groups URL to the system. It then checks that
 * ticking the don't-show box sets the preference, so that picking the same entry again leads
 * straight to that hand-off. openMenuItem is the shared step that opens the menu if needed,
 * scrolls to the entry and taps it.
 */
package com.syrerio.view.groups;

import android.widget.ExpandableListView;

import com.syrerio.view.R;
import com.syrerio.view.fragments.SocialFragment;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The social page from the side menu; its button opens the group, its box skips the page. */
@RunWith(AppTestRunner.class)
public class SocialTest {

    @Test
    public void socialPageOpensTheGroupAndCanBeSkipped() {
        // Member.signedIn gives an app already signed in, so the test starts from the landing
        // screen with the menu icon available.
        AppDriver app = Member.signedIn();
        openMenuItem(app, app.activity().getString(R.string.Syrerio_Social));
        assertEquals(SocialFragment.class, GroupScreens.currentFragment(app).getClass());

        app.tap("Join us on Facebook");
        assertTrue(app.screen().contains("handed off: android.intent.action.VIEW https://www.facebook.com/groups/"));

        app.tap("Don't show this again");
        // The preference is read from the running activity right after the tap, so the box must
        // store it at once and not on leaving the page.
        assertTrue(PreferenceUtils.getSocial_Dontshow(app.activity()));
        app.back();
        openMenuItem(app, app.activity().getString(R.string.Syrerio_Social));
        // After the box is set, picking the entry again must show the hand-off line once more.
        assertTrue(app.screen().contains("handed off: android.intent.action.VIEW https://www.facebook.com/groups/"));
    }

    /** Opens the side menu and picks an entry by its label (scrolled to, as a person does). */
    static void openMenuItem(AppDriver app, String label) {
        // The menu icon is tapped only when listViewMenu is not on screen, so a call made with the
        // menu already open does not tap the icon again.
        if (app.findOrNull("listViewMenu") == null) app.tap("imgViewMenu");
        ExpandableListView menu = (ExpandableListView) app.find("listViewMenu");
        // Each group object is compared to the label with equals, so an entry matches only if its
        // group is the label string itself; if no group matches, the loop ends in the exception
        // below.
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            if (label.equals(menu.getExpandableListAdapter().getGroup(i))) {
                // setSelection scrolls the entry into view, and settle(300) lets that finish
                // before the label is tapped.
                menu.setSelection(i);
                app.settle(300);
                app.tap(label);
                return;
            }
        }
        throw new IllegalArgumentException("no side-menu entry " + label);
    }
}
