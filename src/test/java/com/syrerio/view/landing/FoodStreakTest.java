package com.syrerio.view.landing;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The food streak: days in a row with food logged, from the backend at sign-in, on the home tile and in the side menu. */
@RunWith(AppTestRunner.class)
public class FoodStreakTest {

    @Test
    public void foodLoggedTodayAfterYesterdayMakesATwoDayStreakAtTheNextSignIn() {
        AppDriver app = Member.signedIn();
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        // Logged on earlier days: yesterday, and three days ago (a gap before yesterday).
        for (int daysAgo : new int[]{1, 3}) {
            BackendStandIn.store().records(u.id, "daily_totals").add(Json.obj("date",
                    LocalDate.now().minusDays(daysAgo).toString(), "food_logged", true));
        }
        app.tap("actionButton");
        app.tap("arcFoodBtn");
        app.tap("quickAddTextView");
        app.tap("Quick add");
        app.type("editText_name", "Snack bar");
        app.type("editText_calories", "250");
        app.tap("imgViewTick");
        app.settle(1500);

        // Signed out and in again: the streak is asked for anew.
        app.back();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("logout");
        app.tap("OK");
        app.type("etEmail", Member.EMAIL);
        app.type("etPassword", Member.PASSWORD);
        app.tap("btnSignIn");
        app.tap("OK");
        Member.closeCards(app);

        assertTrue(app.screen().contains("\"Food streak\"\n[txtViewTileValue] AppCompatTextView \"2\""));
        app.tap("imgViewMenu");
        assertEquals("2 days", app.text("tvFoodLogStreak"));
        // The streak history: the day three days ago is the first day of its own run.
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(1, db.getFoodStreakByDate(LocalDate.now().minusDays(3).toString()));
        assertEquals(2, db.getFoodStreakByDate(LocalDate.now().toString()));
    }
}
