/*
 * Sets nutrition goals on the Set Your Goals screen, with metric units chosen in preferences
 * before launch. The first test checks the typed goals both through DatabaseHandler.getValues and
 * in the single record of the member's "goal" list in the backend store. The second test seeds a
 * goal record whose Water is empty and checks that the screen opens with the other goals filled
 * and water left blank. goal() asserts that exactly one backend record exists, so a duplicate save
 * fails there.
 */
package com.syrerio.view.landing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Nutrition goals (Set Your Goals), saved locally and on the backend (brought down at start: StartupSyncTest). */
@RunWith(AppTestRunner.class)
public class GoalsTest {

    @Test
    public void goalsAreSavedLocallyAndOnTheBackend() {
        Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        // Metric units: the water goal is typed in ml and kept in ounces.
        PreferenceUtils.setMeasurementChoosed(RuntimeEnvironment.getApplication(), "2");
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        app.tap("imgViewMenu");
        app.tap("Set Your Goals");
        assertEquals("Water (ml)", app.text("water_goal_textview"));
        app.type("caloriesId", "1200");
        app.type("proteinId", "70");
        // The 1920 typed here is checked below as 64 both locally and on the backend.
        app.type("waterId", "1920");
        app.type("calciumId", "1500");
        // "lots" is not a number; the asserts below expect it to be stored as "0".
        app.type("sugarId", "lots");
        app.tap("caloriesSaveBtn");

        // The confirmation is found by its text, which proves that the save went through before
        // the stored values are read.
        assertNotNull(app.findOrNull("Your goal has been added"));
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        assertEquals("1200", db.getValues("Calories"));
        assertEquals("70", db.getValues("Protein"));
        assertEquals("64", db.getValues("Water"));
        assertEquals("1500", db.getValues("calcium"));
        // A value that is not a number is saved as 0.
        assertEquals("0", db.getValues("sugar"));
        JsonObject goal = goal();
        assertEquals("1200", Json.str(goal, "Calories"));
        assertEquals("64", Json.str(goal, "Water"));
        assertEquals("1500", Json.str(goal, "calcium"));
        assertEquals("0", Json.str(goal, "sugar"));
    }

    @Test
    public void metricGoalsOpenWithoutAWaterGoal() {
        com.syrerio.backend.Store.User u = Member.create();
        // Goals set earlier without a water goal.
        BackendStandIn.store().records(u.id, "goal").add(Json.obj("Calories", "1200", "Protein", "60",
                "Carbs", "0", "Fat", "0", "Water", "", "Fiber", "0", "sugar", "0", "net_carbs", "0", "steps_goal", "0",
                "calorie_burn_goal", "0", "sodium", "0", "calcium", "0"));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        PreferenceUtils.setMeasurementChoosed(RuntimeEnvironment.getApplication(), "2");
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        app.tap("imgViewMenu");
        app.tap("Set Your Goals");

        assertEquals("Water (ml)", app.text("water_goal_textview"));
        assertEquals("1200", app.text("caloriesId"));
        // The water field is read straight from the EditText, and must be empty rather than
        // showing 0 or a converted value.
        assertEquals("", ((android.widget.EditText) app.find("waterId")).getText().toString());
    }

    private static JsonObject goal() {
        JsonArray list = BackendStandIn.store().records(BackendStandIn.store().userByEmail(Member.EMAIL).id, "goal");
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }
}
