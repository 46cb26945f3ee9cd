/*
 * Checks that changes made to the diary's layout and meal types reach the backend records read
 * through Diary.records, and that the food report is mailed. Reordering drags a row from one
 * adapter position to another and then saves. The tests read the stored record as text and compare
 * where the names appear in it. Each step that waits on saved data is followed by settle, so the
 * backend write is done before the assertions run.
 */
package com.syrerio.view.food;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The diary's Customize (order of the nutrient circles) and Settings' meal types, saved to the backend;
 * the diary's Share, which mails the food log. */
@RunWith(AppTestRunner.class)
public class CustomizeNutritionTest {

    @Test
    public void movedCirclesAreSavedInTheirNewOrder() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("btnCustomizeNutrition");
        assertEquals("Protein", app.text("menu_name#0"));
        // Drags the row at position 2 to position 0, ahead of Protein, which starts first. The
        // saved text must then name Calories before Protein.
        app.drag("my_recycler_view", 2, 0);
        app.tap("save_button");
        app.settle(1500);

        // The record is compared as its JSON text, so only the order of the names matters, not the
        // shape of the stored entries. The text also serves as the failure message.
        String saved = Diary.records("nut_customize").toString();
        assertTrue(saved, saved.indexOf("Calories") < saved.indexOf("Protein"));
    }

    @Test
    public void anAddedMealTypeMovedFirstLeadsTheDiary() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("txtViewSetting_new");
        app.tap("customize_meal");
        app.settle(1000);
        app.tap("Add meal");
        app.type("et_meal_name", "Brunch");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        // The new type is listed fifth, at index 4, after the four existing types, and the drag
        // moves it from there to the top.
        assertEquals("Brunch", app.text("tv_title#4"));
        app.drag("rv_customize_meal", 4, 0);
        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        String saved = Diary.records("meal_types").toString();
        assertTrue(saved, saved.contains("Brunch"));
        app.tap("OK");
        // Goes back at most three times, stopping as soon as the home screen's quick-add button is
        // found, so the loop ends even if home is never reached.
        for (int i = 0; i < 3 && app.findOrNull("actionButton") == null; i++) app.back();
        Diary.open(app);
        // The diary follows the saved order: Brunch at 0 pushes Breakfast to 1.
        assertEquals("Brunch", app.text("txtViewMealTitle#0"));
        assertEquals("Breakfast", app.text("txtViewMealTitle#1"));
    }

    @Test
    public void theFoodLogIsMailedAsAReport() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("btnShareFood");
        app.tap("Share Food Journal");
        app.settle(500);
        app.tap("7 Days");
        app.tap("OK");
        app.settle(500);
        // The address field already holds the member's email before anything is typed.
        assertEquals(Member.EMAIL, app.text("edtTextEmail"));
        app.tap("txtViewYesBtn");
        app.settle(1500);

        assertTrue(app.text("message").startsWith("Your Food logs report has been sent."));
        // Sending leaves two traces: a mail addressed to the member in the store's mails log, and
        // a reports record of kind food.
        JsonObject mail = BackendStandIn.store().log("mails").get(0).getAsJsonObject();
        assertEquals(Member.EMAIL, mail.get("to").getAsString());
        assertEquals("food", Diary.records("reports").get(0).getAsJsonObject().get("kind").getAsString());
    }
}
