/*
 * Drives a signed-in member through the water tracker with AppDriver taps and picks, then checks
 * the result in three places: the total on screen, the day's row from Steps.db(), and the JSON
 * recorded under Steps.backend("water"). The first test logs two cups, submits, then comes back
 * the same day and adds a third. The second test submits with no cup chosen and expects nothing to
 * be stored or sent.
 */
package com.syrerio.view.reminders;

import com.google.gson.JsonObject;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.NewCWaterModuleFragment;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cups of water logged in the water tracker. */
@RunWith(AppTestRunner.class)
public class WaterLogTest {

    @Test
    public void cupsAreTotalledStoredAndSent() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcWaterBtn");
        // The cup size is 8 oz, and each of the two grid picks adds one cup, so the total is 2 × 8
        // = 16, shown as "16 Oz".
        app.pick("spinner_amount", "8");
        app.pick("gridViewWater", "0");
        app.pick("gridViewWater", "1");
        assertEquals("16 Oz", app.text("nut_total_oz"));
        app.tap("waterSubmitBtn");

        assertTrue(Steps.screen(app) instanceof MainMenuFragment);
        String today = AppUtility.getSimpleDateFormat(0);
        NewWaterBean day = Steps.db().getCNewWaterObj(today);
        assertEquals("16", day.getKEY_total());
        // KEY_oz8 holds the count of 8 oz cups, here 2, while KEY_total holds the ounces.
        assertEquals("2", day.getKEY_oz8());
        JsonObject sent = Steps.backend("water").get(0).getAsJsonObject();
        assertEquals(today, sent.get("date").getAsString());
        assertEquals("16", sent.get("total").getAsString());
        assertEquals("2", sent.get("oz8").getAsString());

        // A second visit the same day adds to the stored cups and updates the same day.
        app.tap("actionButton");
        app.tap("arcWaterBtn");
        // Waits 500 ms so the screen has loaded the stored total of 16 before it is read.
        app.settle(500);
        assertEquals("16 Oz", app.text("nut_total_oz"));
        app.pick("gridViewWater", "2");
        app.tap("waterSubmitBtn");
        // The stored 16 plus one more 8 oz cup gives 24.
        assertEquals("24", Steps.db().getCNewWaterObj(today).getKEY_total());
        // There is still one entry for the day, and its total is now 24, so the second submit
        // updates that entry rather than adding a new one.
        assertEquals(1, Steps.backend("water").size());
        assertEquals("24", Steps.backend("water").get(0).getAsJsonObject().get("total").getAsString());
    }

    @Test
    public void submitWithoutACupSavesNothing() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcWaterBtn");
        app.tap("waterSubmitBtn");
        // An empty submit shows the please_tap_on_cup prompt, stays on the water screen, leaves no
        // row for today and sends nothing.
        assertEquals(app.activity().getString(R.string.please_tap_on_cup), app.text("message"));
        assertTrue(Steps.screen(app) instanceof NewCWaterModuleFragment);
        assertNull(Steps.db().getCNewWaterObj(AppUtility.getSimpleDateFormat(0)));
        assertEquals(0, Steps.backend("water").size());
    }
}
