/*
 * Opens the calendar from the side menu through JournalScreens.sideMenu and checks the event
 * titles that the month shows on screen. The first test goes through the venue filter screen and
 * back and checks which events remain. The second test pages forward and back a month and compares
 * the filter badge's text before and after.
 */
package com.syrerio.view.journal;

import com.syrerio.view.fragments.CalendarFragment;
import com.syrerio.view.fragments.CalenderFilterFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The event calendar lists the program's events of the month and filters them by venue. */
@RunWith(AppTestRunner.class)
public class EventCalendarTest {

    @Test
    public void monthListsEventsAndTheVenueFilterNarrowsThem() {
        AppDriver app = Member.signedIn();
        JournalScreens.sideMenu(app, "Calendar");
        assertTrue(JournalScreens.current(app) instanceof CalendarFragment);
        assertTrue(app.screen().contains("Support group meeting"));
        assertTrue(app.screen().contains("Nutrition class"));

        app.tap("apply_filter");
        assertTrue(JournalScreens.current(app) instanceof CalenderFilterFragment);
        // Picking position "2" of the venue list must keep "Nutrition class" and drop "Support
        // group meeting" once the filter is applied.
        app.pick("listViewVenueFilter", "2");
        app.tap("txtViewApplyBtn");
        assertTrue(JournalScreens.current(app) instanceof CalendarFragment);
        assertTrue(app.screen().contains("Nutrition class"));
        assertFalse(app.screen().contains("Support group meeting"));
    }

    @Test
    public void pagingMonthsKeepsTheFilterBadgeCount() {
        AppDriver app = Member.signedIn();
        JournalScreens.sideMenu(app, "Calendar");
        // The badge is captured as text before paging, so the final check compares exact strings.
        String badge = app.text("count_tv");
        app.tap("imgViewNextMonth");
        // Paging may raise a dialog; OK is tapped only when one is present, so the test passes
        // either way.
        if (app.findOrNull("OK") != null) app.tap("OK");
        app.tap("imgViewPreviousMonth");
        if (app.findOrNull("OK") != null) app.tap("OK");
        assertEquals(badge, app.text("count_tv"));
    }
}
