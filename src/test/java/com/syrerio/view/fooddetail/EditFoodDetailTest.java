/*
 * Logs a scanned product from home, then reopens it from the diary, doubles its servings and
 * deletes it, checking the backend foods record and the local rows for today's meal at each step.
 * The id captured right after logging ties the edit to that same record, so an edit that added a
 * new record instead would fail the id check.
 */
package com.syrerio.view.fooddetail;

import com.google.gson.JsonObject;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A logged food opened from the diary: its servings edited, then the food deleted. */
@RunWith(AppTestRunner.class)
public class EditFoodDetailTest {

    @Test
    public void editsTheServingsOfALoggedFoodThenDeletesIt() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcScanBtn");
        app.scan("085000100011");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        String id = FoodScreens.only("foods").get("id").getAsString();
        String meal = AppUtility.getMealType();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        String today = AppUtility.getCurrentDate(0)[1];

        // Tapping the food's name in the diary opens it on the detail screen at its logged
        // serving, 1.
        app.tap("Chocolate Protein Shake");
        assertEquals("1", app.text("txtViewServeNum"));
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "1");       // key "2"
        app.tap("imgViewServingsTick");
        // Two servings give 320, which is 160 per serving doubled.
        assertEquals("320", app.text("txtViewCalories"));
        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        // The diary line shows the brand, the count as a decimal and the unit serving: 2.0 x 1
        // bottle.
        assertEquals("Premier Protein, 2.0 x 1 bottle", app.text("txtViewFoodServing"));
        assertEquals("320", app.text("txtViewFoodCalories"));
        JsonObject edited = FoodScreens.only("foods");
        assertEquals(id, edited.get("id").getAsString());
        assertEquals(2.0, edited.get("user_serving_Size").getAsDouble(), 0.001);
        ArrayList<NT_FoodBean> local = db.getMealObjList(today, meal);
        assertEquals(1, local.size());
        // Locally, the edit lands on the same single row, and its item count, parsed from text, is
        // 2.0.
        assertEquals(2.0, Double.parseDouble(local.get(0).getNf_totalItem()), 0.001);

        app.tap("delete_food");
        app.tap("button1");                      // the dialog's "Delete"
        app.settle(1500);

        // After confirming, the food is gone from the backend, from the local meal rows and from
        // the diary screen.
        assertEquals(0, FoodScreens.records("foods").size());
        assertTrue(db.getMealObjList(today, meal).isEmpty());
        assertEquals(null, app.findOrNull("Chocolate Protein Shake"));
    }
}
