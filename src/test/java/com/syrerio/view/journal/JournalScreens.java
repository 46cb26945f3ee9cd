package com.syrerio.view.journal;

import androidx.fragment.app.Fragment;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.support.AppDriver;

/** Helpers of the journal, calendar and checklist tests. */
final class JournalScreens {
    private JournalScreens() {
    }

    static Fragment current(AppDriver app) {
        return ((LandingScreen) app.activity()).getCurrentFragment();
    }

    /** Opens a side-menu entry by its label (scrolling the menu to it when it lies below the fold). */
    static void sideMenu(AppDriver app, String label) {
        app.tap("imgViewMenu");
        if (app.findOrNull(label) != null) {
            app.tap(label);
            return;
        }
        android.widget.ExpandableListView menu = (android.widget.ExpandableListView) app.find("listViewMenu");
        for (int i = 0; i < menu.getCount(); i++) {
            if (label.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                app.pick("listViewMenu", String.valueOf(i));
                return;
            }
        }
        throw new IllegalArgumentException("no side-menu entry " + label);
    }
}
