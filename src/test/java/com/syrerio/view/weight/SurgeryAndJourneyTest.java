/*
 * Tests saving the surgery type and date, and the journey stage, from the dashboard tile, the
 * settings screen and EditJourneyFragment. Each save is checked in the member's profile. The
 * "considering surgery" stage is checked to add exactly one entry to the backend's
 * dashboard_alerts log, even when it is saved twice. Picking the post-op stage before the surgery
 * date is refused and leaves the stage unchanged.
 */
package com.syrerio.view.weight;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.EditJourneyFragment;
import com.syrerio.view.fragments.EditSurgeryFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Edit the surgery date and type, and the journey stage. */
@RunWith(AppTestRunner.class)
public class SurgeryAndJourneyTest {

    @Test
    public void surgeryDateAndTypeReachTheProfile() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.start();
        app.tap("Days to surgery");
        assertTrue(WeightScreens.screen(app) instanceof EditSurgeryFragment);
        app.tap("surgeryTypeLayout");
        app.tap("Lap Band");
        app.tap("surgeryDateLayout");
        // 90 days ahead keeps the date in the future. The picker gets it as unpadded
        // year-month-day.
        LocalDate day = LocalDate.now().plusDays(90);
        app.pick("datePicker1", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
        app.tap("Set");
        app.tap("txtViewSaveBtn");

        assertEquals(app.activity().getString(R.string.profile_updated), app.text("message"));
        assertEquals("Lap Band", u.profile.get("type_of_surgery").getAsString());
        // The profile keeps the same unpadded form, so month 4 day 7 is stored as ...-4-7 rather
        // than in ISO form.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(),
                u.profile.get("surgery_date").getAsString());
    }

    @Test
    public void consideringStageIsSavedAndTheProgramAlertedOnce() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.start();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("my_information");
        app.tap("txtViewJourneyTab");
        // A new member starts at stage 50, shown with the surgeon choice selected.
        assertTrue(app.findOrNull("imgViewChooseSurgon").isSelected());   // "50": chose my surgeon
        app.tap("Considering surgery");
        app.tap("txtViewSaveBtn");
        app.tap("OK");
        // "Considering surgery" is stored as journey 25.
        assertEquals("25", u.profile.get("journey").getAsString());
        JsonArray alerts = BackendStandIn.store().log("dashboard_alerts");
        assertEquals(1, alerts.size());
        JsonObject alert = alerts.get(0).getAsJsonObject();
        assertEquals(u.id, alert.get("user_id").getAsString());
        // The single alert belongs to this member and has type 3.
        assertEquals("3", alert.get("type").getAsString());

        // saving the same stage again does not alert the program again
        app.tap("my_information");
        // Reopening the tab and saving without a change keeps the stage at 25, so the alert count
        // must stay at one.
        app.tap("txtViewJourneyTab");
        app.tap("txtViewSaveBtn");
        app.tap("OK");
        assertEquals(1, BackendStandIn.store().log("dashboard_alerts").size());
    }

    @Test
    public void theOlderJourneyScreenAlsoAlertsTheProgramOfTheConsideringStage() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.start();
        ((LandingScreen) app.activity()).moveToFragment(new EditJourneyFragment(), null, true);
        // EditJourneyFragment is opened directly with no arguments, and settle lets it show before
        // the taps.
        app.settle();
        app.tap("consideringSurgery");
        app.tap("txtViewSaveBtn");
        app.tap("OK");
        assertEquals("25", u.profile.get("journey").getAsString());
        assertEquals(1, BackendStandIn.store().log("dashboard_alerts").size());

        // saving the same stage again does not alert the program again
        ((LandingScreen) app.activity()).moveToFragment(new EditJourneyFragment(), null, true);
        app.settle();
        // The stage is still 25 from the first save, so this save must not log a second alert.
        app.tap("txtViewSaveBtn");
        app.tap("OK");
        assertEquals(1, BackendStandIn.store().log("dashboard_alerts").size());
    }

    @Test
    public void postOpStageIsRefusedBeforeTheSurgeryDate() {
        Store.User u = Member.create();   // surgery 60 days ahead
        AppDriver app = WeightScreens.start();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("my_information");
        app.tap("txtViewJourneyTab");
        // With the surgery still ahead, tapping "Had surgery" must show post_op_error_msg at once.
        // After OK and save, the journey is still 50.
        app.tap("Had surgery");

        assertEquals(app.activity().getString(R.string.post_op_error_msg), app.text("message"));
        app.tap("OK");
        app.tap("txtViewSaveBtn");
        assertEquals("50", u.profile.get("journey").getAsString());
    }
}
