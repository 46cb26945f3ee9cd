package com.syrerio.view.shared;

import android.content.Context;

import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The local database: the shipped asset on a fresh install, and the food diary table. */
@RunWith(AppTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void freshInstallOpensTheShippedDatabaseAndKeepsAMealRow() {
        Context ctx = RuntimeEnvironment.getApplication();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(ctx);

        // Tables that only the asset brings: the exercise catalogue (complete, so nothing is added) and the goals.
        assertEquals(340, db.getAllExerciseList().size());
        assertEquals("0", db.getValues("Calories"));

        db.addFood2(food("Greek yogurt", "100", "17", "2026-12-01", "Breakfast"), ctx);
        db.addFood2(food("Apple", "95", "0.5", "2026-12-01", "Snack"), ctx);

        ArrayList<NT_FoodBean> breakfast = db.getMealObjList("2026-12-01", "Breakfast");
        assertEquals(1, breakfast.size());
        assertEquals("Greek yogurt", breakfast.get(0).getItem_name());
        assertEquals("100", breakfast.get(0).getNf_calories());
        assertEquals("17", breakfast.get(0).getNf_protein());
    }

    private static NT_FoodBean food(String name, String calories, String protein, String date, String meal) {
        String e = "";
        return new NT_FoodBean(null, "item-" + name, name, e, e, calories, "1", e, e, e, e, e, "5", "6", "7", protein,
                "1", "cup", e, e, e, date, "1", "12", meal, "1", e, e, e, "0", e, "08:00", e, e, e, e, e, e, e, e,
                e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e);
    }
}
