/*
 * Covers two flows. In the first, a barcode the scanner doesn't find leads to a not-found message
 * and then to QuickAddVitaminFragment; saving there without a name is refused, while a name and
 * calories return to AddReminderFragment, where the product is saved with a new reminder both to
 * the backend and locally. In the second, a member is created, given the demo program and signed
 * in, and the side menu's Vitamins and Supplements row is then followed through four fragment
 * levels.
 */
package com.syrerio.view.reminders;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.fragments.DietGuidelineDetailFragment;
import com.syrerio.view.fragments.QuickAddVitaminFragment;
import com.syrerio.view.fragments.VitaminCatMainFragment;
import com.syrerio.view.fragments.VitaminNestedFragment;
import com.syrerio.view.fragments.VitaminSupplementFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.vitaminfragment.AddReminderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A vitamin the scanner doesn't know is quick-added; the vitamin & supplement pages. */
@RunWith(AppTestRunner.class)
public class VitaminPagesTest {

    @Test
    public void anUnknownProductIsQuickAddedToTheVitaminReminder() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Steps.openReminders(app);
        app.tap("txtViewAddVitamins");
        app.tap("btnScanFood");
        app.allow(); // the camera
        app.scan("000000000017");
        // The scanner reports the barcode as not found, and confirming that dialog opens the
        // quick-add screen.
        assertEquals(app.activity().getString(R.string.scanned_product_not_found), app.text("message"));
        app.tap("button1");
        assertTrue(Steps.screen(app) instanceof QuickAddVitaminFragment);
        // Saving with an empty product name only shows a message and leaves the screen in place.
        app.tap("nut_save");
        assertEquals(app.activity().getString(R.string.please_enter_product_name), app.text("message"));
        app.tap("button1");
        app.type("editText_product_name", "Iron 18 mg");
        app.type("editText_calories", "0");
        app.tap("nut_save");

        assertTrue(Steps.screen(app) instanceof AddReminderFragment);
        app.find("Iron 18 mg");
        Steps.name(app, "Iron");
        Steps.everyDay(app);
        Steps.addTime(app, "8:00");
        app.tap("txtViewSaveBtn");
        app.tap("button1");
        // The quick-added product arrives nested in the first schedule's scanned_products array.
        JsonObject product = Steps.backend("vitamin_schedules").get(0).getAsJsonObject()
                .getAsJsonArray("scanned_products").get(0).getAsJsonObject();
        assertEquals("Iron 18 mg", product.get("item_name").getAsString());
        // The local schedule id is the key used to find that schedule's product list.
        String id = Steps.db().getVitaminScheduleData().get(0).getId();
        assertEquals("Iron 18 mg", Steps.db().getVitaminFoodList(id).get(0).getItem_name());
    }

    @Test
    public void theVitaminPagesOpenLevelByLevel() {
        // The member is created without signing in, so program_id can be set on the profile before
        // signIn and launch.
        Store.User u = Member.create();
        JsonObject program = BackendStandIn.store().programByCode(Store.DEMO_PROGRAM_CODE);
        u.profile.addProperty("program_id", program.get("program_id").getAsString());
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);

        app.tap("imgViewMenu");
        android.widget.ExpandableListView menu = (android.widget.ExpandableListView) app.find("listViewMenu");
        int row = -1;
        // Finds the menu row by its label; the last match wins, and if no row matches, row stays
        // -1.
        for (int i = 0; i < menu.getCount(); i++) {
            if ("Vitamins and Supplements".equals(String.valueOf(menu.getItemAtPosition(i)))) row = i;
        }
        app.pick("listViewMenu", String.valueOf(row));
        assertTrue(Steps.screen(app) instanceof VitaminCatMainFragment);
        app.find("Why vitamins matter after surgery");
        app.tap("Your daily supplements");
        assertTrue(Steps.screen(app) instanceof VitaminSupplementFragment);
        app.find("Calcium citrate");
        app.tap("Vitamin B12");
        assertTrue(Steps.screen(app) instanceof VitaminNestedFragment);
        app.tap("B12 forms");
        assertTrue(Steps.screen(app) instanceof DietGuidelineDetailFragment);
    }
}
