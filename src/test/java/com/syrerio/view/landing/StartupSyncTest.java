/*
 * Checks both directions of the start-up sync for the water log, and that the goals come down. The
 * first test puts two water rows and a goal record on the backend and leaves the local table
 * empty. After launch, the rows and goals are expected in DatabaseHandler and on the goals screen.
 * The second test puts one local water row in the database and none on the backend, and expects
 * that row uploaded field by field. Both tests wait after launch for the sync to finish.
 */
package com.syrerio.view.landing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * At start LandingScreen compares the local and the backend counts of each log and takes the
 * bigger side: the backend's rows are fetched into the local table, or the local rows are uploaded.
 * The backend's goals come down as well.
 */
@RunWith(AppTestRunner.class)
public class StartupSyncTest {

    @Test
    public void backendRowsReplaceTheSmallerLocalLog() {
        Store.User u = Member.create();
        JsonArray water = BackendStandIn.store().records(u.id, "water");
        // Two backend rows against an empty local log make the backend the bigger side, so its
        // rows are fetched.
        water.add(waterRow("2026-03-01", "48"));
        water.add(waterRow("2026-03-02", "64"));
        // The goals on the backend come down too.
        BackendStandIn.store().records(u.id, "goal").add(Json.obj("Calories", "1100", "Protein", "80", "Carbs", "90",
                "Fat", "40", "Water", "72", "Fiber", "25", "sugar", "30", "net_carbs", "60", "steps_goal", "8000",
                "calorie_burn_goal", "300", "sodium", "2300", "calcium", "1200"));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        // The sync runs after the screen starts, so the test waits before reading the database.
        app.settle(3000);
        Member.closeCards(app);

        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(2, db.getCNewWaterTotalCount());
        // The local row for that date takes the backend's total.
        assertEquals("64", db.getCNewWaterObj("2026-03-02").getKEY_total());
        assertEquals("1100", db.getValues("Calories"));
        assertEquals("8000", db.getValues("steps_goal"));
        assertEquals("1200", db.getValues("calcium"));
        app.tap("imgViewMenu");
        app.tap("Set Your Goals");
        // The goals screen reads the protein goal that came down.
        assertEquals("80", app.text("proteinId"));
    }

    @Test
    public void localRowsGoUpWhenTheBackendHasFewer() {
        Store.User u = Member.create();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        // The 36 per-slot amounts all start at zero; slot 0 holds 8 and slot 1 holds 16, which add
        // up to the row total of 24 passed below.
        String[] oz = new String[36];
        java.util.Arrays.fill(oz, "0");
        oz[0] = "8";
        oz[1] = "16";
        db.addCWater(new NewWaterBean("0", "1", "oz", "24", "2026-03-03", oz[0], oz[1], oz[2], oz[3], oz[4], oz[5],
                oz[6], oz[7], oz[8], oz[9], oz[10], oz[11], oz[12], oz[13], oz[14], oz[15], oz[16], oz[17], oz[18], oz[19],
                oz[20], oz[21], oz[22], oz[23], oz[24], oz[25], oz[26], oz[27], oz[28], oz[29], oz[30], oz[31], oz[32],
                oz[33], oz[34], oz[35]));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver.launch().settle(3000);

        JsonArray water = BackendStandIn.store().records(u.id, "water");
        // One local row against none on the backend makes the local side bigger, so exactly that
        // row goes up.
        assertEquals(1, water.size());
        JsonObject row = water.get(0).getAsJsonObject();
        assertEquals("2026-03-03", Json.str(row, "date"));
        assertEquals("24", Json.str(row, "total"));
        // Array index 1 is uploaded as oz2, because the backend numbers its slots from 1.
        assertEquals("16", Json.str(row, "oz2"));
        // An upload leaves the local table as it was.
        assertEquals(1, db.getCNewWaterTotalCount());
    }

    private static JsonObject waterRow(String date, String total) {
        JsonObject r = Json.obj("id", date, "date", date, "mug", "1", "unit", "oz", "total", total);
        // Only oz1 carries the day's amount, so each seeded row's slots add up to its total, for
        // example 64 in oz1 and 0 in the other 35 slots.
        for (int i = 1; i <= 36; i++) r.addProperty("oz" + i, i == 1 ? total : "0");
        return r;
    }
}
