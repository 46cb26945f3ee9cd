/*
 * Adds a vitamin reminder with one scanned product, then edits it and deletes it, checking the
 * backend vitamin_schedules records and the local DatabaseHandler tables after each step. A second
 * test scans three products on a new reminder and deletes two of them through each row's icon and
 * the delete button.
 */
package com.syrerio.view.reminders;

import com.google.gson.JsonObject;
import com.syrerio.view.R;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.vitaminfragment.VitaminMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A vitamin reminder with a scanned product is added, edited and deleted through the backend. */
@RunWith(AppTestRunner.class)
public class VitaminReminderTest {

    @Test
    public void vitaminReminderIsAddedEditedAndDeleted() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Steps.openReminders(app);
        app.tap("txtViewAddVitamins");
        Steps.name(app, "Calcium");
        Steps.everyDay(app);
        // "9:00" is sent to the backend as the time slot "09:00 AM".
        Steps.addTime(app, "9:00");
        app.tap("btnScanFood");
        app.allow(); // the camera
        app.scan("085000100011");
        app.tap("txtViewSaveBtn");
        assertEquals(app.activity().getString(R.string.your_reminder_has_been_set), app.text("message"));
        app.tap("button1");

        assertTrue(Steps.screen(app) instanceof VitaminMainFragment);
        JsonObject sent = Steps.backend("vitamin_schedules").get(0).getAsJsonObject();
        assertEquals("Calcium", sent.get("name").getAsString());
        // time_slots travels as a JSON array encoded inside a string.
        assertEquals("[\"09:00 AM\"]", sent.get("time_slots").getAsString());
        assertEquals(1, sent.getAsJsonArray("scanned_products").size());
        List<VitaminScheduleData> stored = Steps.db().getVitaminScheduleData();
        assertEquals(1, stored.size());
        assertEquals("Calcium", stored.get(0).getName());
        assertEquals(1, Steps.db().getVitaminFoodList(stored.get(0).getId()).size());

        // Tapping the reminder's name on the reminder home opens its edit screen.
        app.tap("Calcium");
        assertTrue(Steps.screen(app) instanceof EditReminderFragment);
        Steps.name(app, "Calcium citrate");
        app.tap("txtViewSaveBtn");
        app.tap("button1");
        assertEquals("Calcium citrate", Steps.backend("vitamin_schedules").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Calcium citrate", Steps.db().getVitaminScheduleData().get(0).getName());

        app.tap("Calcium citrate");
        // Deleting from the edit screen returns to the reminder home and removes the schedule in
        // both places.
        app.tap("txtViewDeleteBtn");
        assertTrue(Steps.screen(app) instanceof VitaminMainFragment);
        assertEquals(0, Steps.backend("vitamin_schedules").size());
        assertTrue(Steps.db().getVitaminScheduleData().isEmpty());
    }

    /** A phone tall enough to show the three product rows at once. */
    @Test
    @Config(qualifiers = "h900dp")
    public void deletingTwoScannedProductsInTurnRemovesThoseTwo() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Steps.openReminders(app);
        app.tap("txtViewAddVitamins");
        app.tap("btnScanFood");
        app.allow(); // the camera
        app.scan("085000100011");
        app.tap("btnScanFood");
        app.scan("085000100028");
        app.tap("btnScanFood");
        app.scan("085000100035");
        for (int i = 0; i < 2; i++) {
            // Each deletion moves the next product up into row #1, so two passes remove the first
            // two scanned products and leave the third.
            app.tap("img_icon#1"); // #0: the "Add time" row
            app.tap("txtViewDeleteBtn");
        }
        assertNull(app.findOrNull("Plain Non-Fat Greek Yogurt"));
        app.find("Triple Zero Vanilla Greek Yogurt");
    }
}
