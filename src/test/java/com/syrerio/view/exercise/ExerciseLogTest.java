/*
 * Logs aerobic exercise through the quick-add screens and checks each entry in three places. These
 * are the food diary rows on screen, the member's backend records (read through logs and str) and
 * the phone's DatabaseHandler tables. Expected calories are recomputed from the METs stored
 * locally for the exercise, so they follow the data rather than being fixed numbers. openExercise,
 * logs and str are package-visible and GoogleFitTest uses them too.
 */
package com.syrerio.view.exercise;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Aerobic exercise: logging one from the list, its calories, changing it, deleting it. */
@RunWith(AppTestRunner.class)
public class ExerciseLogTest {
    /**
     * The full description is both the key that bean() matches exactly and the row text that is
     * tapped, so it must match character for character.
     */
    private static final String HIKING = "Hiking, or walking at a normal pace through fields and hillsides";

    @Test
    public void exerciseFromTheListIsLoggedEditedAndDeleted() {
        AppDriver app = Member.signedIn();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        float mets = Float.parseFloat(bean(db, HIKING).getKEY_METS());

        openExercise(app);
        app.tap("layoutAllExercise");
        app.type("exercise_editText_search", "hiking");
        app.tap(HIKING);
        app.type("edtTextExerciseTime", "30");
        // the member weighs 240 lbs: calories = 240 / 2.2 kg x METs / 60 x minutes
        String calories30 = Math.round(240 / 2.2 * mets / 60 * 30) + ".0";
        assertEquals(calories30, app.text("edtTextCaloriesBurned"));
        app.tap("txtViewSubmitBtn");

        // the food diary of today shows it
        assertEquals(HIKING, app.text("txtViewExerciseName"));
        assertEquals("30 minutes", app.text("txtViewExerciseDetail"));
        assertEquals(calories30 + " Cal", app.text("txtViewExerciseCalories"));
        // Exactly one backend record must exist after a single submit.
        JsonArray logs = logs("exercise_logs");
        assertEquals(1, logs.size());
        assertEquals("30", str(logs, 0, "Minutes"));
        assertEquals(calories30, str(logs, 0, "CaloriesBurned"));

        // again from Recent, with the last minutes filled in: 45 minutes this time
        app.back();
        openExercise(app);
        app.tap("layoutFrequent");
        // The first Recent row is the hiking entry just logged, and it refills the minutes with
        // the last value, 30.
        app.pick("exercise_listView", "0");
        assertEquals("30", app.text("edtTextExerciseTime"));
        app.type("edtTextExerciseTime", "45");
        String calories45 = Math.round(240 / 2.2 * mets / 60 * 45) + ".0";
        assertEquals(calories45, app.text("edtTextCaloriesBurned"));
        app.tap("txtViewSubmitBtn");
        // Logging again from Recent adds a second record rather than changing the first. The local
        // exercise entry keeps the latest minutes, 45.
        assertEquals(2, logs("exercise_logs").size());
        assertEquals("45", bean(db, HIKING).getKEY_MINUTES());

        // the 30-minute entry is deleted from the diary
        app.tap("exercise_delete_imageView");
        // button1 is the dialog's positive button, which confirms the delete.
        app.tap("button1");
        logs = logs("exercise_logs");
        assertEquals(1, logs.size());
        assertEquals("45", str(logs, 0, "Minutes"));
        // Both the backend and the local log now hold only the 45-minute entry.
        ArrayList<Exercise_LogBean> local = db.getAllExerciseLog();
        assertEquals(1, local.size());
        assertEquals("45", local.get(0).getKEY_MINUTES());
        assertEquals("45 minutes", app.text("txtViewExerciseDetail"));
    }

    @Test
    public void newExerciseNeedsMinutesAndLeavesMyExercisesWhenDeleted() {
        AppDriver app = Member.signedIn();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        openExercise(app);
        app.tap("layoutMyExercise");
        app.tap("txtViewCreateNewBtn");
        app.type("edtTextDescription", "Aqua jogging");
        app.type("edtTextCaloriesBurned", "200");
        app.tap("txtViewSubmitBtn");

        // Submitting without minutes shows this message. After it is dismissed, neither the local
        // log nor the backend holds an entry.
        assertEquals(app.activity().getString(R.string.please_enter_minutes), app.text("message"));
        app.tap("button1");
        assertEquals(0, db.getAllExerciseLog().size());
        assertEquals(0, logs("exercise_logs").size());

        app.type("edtTextExerciseTime", "25");
        app.type("edtTextCaloriesBurned", "200");
        app.tap("txtViewSubmitBtn");
        assertEquals("Aqua jogging", app.text("txtViewExerciseName"));
        assertEquals("200", str(logs("exercise_logs"), 0, "CaloriesBurned"));

        // My exercises: edit, then the row's delete button
        app.back();
        openExercise(app);
        app.tap("layoutMyExercise");
        assertEquals("Aqua jogging", app.text("exercise_row_text1"));
        app.tap("imgViewEditMyExercise");
        app.tap("imgViewDeleteBtn");
        // Deleting from the edit screen empties My exercises, and the list shows its empty-state
        // text.
        assertEquals(0, db.getMyExerciseList().size());
        assertEquals(app.activity().getString(R.string.no_exercises_you_can_add_your_own_by_clicking_create_new),
                app.text("txtViewNoExercise"));
        // The deleted exercise's code is reported under "deleted_my_exercises". The earlier diary
        // log stays and is marked with is_my_ex_deleted "2".
        String code = str(logs("exercise_logs"), 0, "Codes");
        assertEquals(code, str(logs("deleted_my_exercises"), 0, "Codes"));
        assertEquals("2", str(logs("exercise_logs"), 0, "is_my_ex_deleted"));
    }

    @Test
    public void loneDecimalPointAsMinutesIsRefused() {
        AppDriver app = Member.signedIn();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        openExercise(app);
        app.tap("layoutMyExercise");
        app.tap("txtViewCreateNewBtn");
        app.type("edtTextDescription", "Aqua jogging");
        // A lone decimal point counts as no minutes, so the same message appears and nothing is
        // stored.
        app.type("edtTextExerciseTime", ".");
        app.type("edtTextCaloriesBurned", "200");
        app.tap("txtViewSubmitBtn");

        assertEquals(app.activity().getString(R.string.please_enter_minutes), app.text("message"));
        app.tap("button1");
        assertEquals(0, db.getAllExerciseLog().size());
        assertEquals(0, logs("exercise_logs").size());
    }

    @Test
    public void deletedExerciseStaysGoneWhenSearched() {
        AppDriver app = Member.signedIn();
        openExercise(app);
        app.tap("layoutMyExercise");
        app.tap("txtViewCreateNewBtn");
        app.type("edtTextDescription", "Aqua jogging");
        app.type("edtTextExerciseTime", "25");
        app.type("edtTextCaloriesBurned", "200");
        app.tap("txtViewSubmitBtn");
        app.back();
        openExercise(app);
        app.tap("layoutMyExercise");
        app.tap("imgViewEditMyExercise");
        app.tap("imgViewDeleteBtn");

        // A search after the delete must not bring the custom exercise back.
        app.type("exercise_editText_search", "aqua");
        assertFalse(app.screen().contains("Aqua jogging"));
    }

    @Test
    public void typedExerciseIsRecognisedOrRefused() {
        AppDriver app = Member.signedIn();
        openExercise(app);
        // Free text that names no exercise gets the not-recognised message and logs nothing.
        app.type("edtTextNaturalInput", "watched a movie");
        app.tap("btnSubmitExercise");
        assertEquals(app.activity().getString(R.string.no_exercises_were_recognised_in_your_request_please_try_again_or_create_new_on_my_exercises_page),
                app.text("message"));
        app.tap("button1");
        assertEquals(0, logs("exercise_logs").size());

        app.type("edtTextNaturalInput", "ran 3 miles");
        app.tap("btnSubmitExercise");
        // 3 miles at 10 minutes a mile; 9.8 METs x 70 kg x 0.5 h = 343 Cal
        assertEquals("running", app.text("txtViewExerciseName"));
        assertEquals("30 minutes", app.text("txtViewExerciseDetail"));
        assertEquals("343 Cal", app.text("txtViewExerciseCalories"));
        JsonArray logs = logs("exercise_logs");
        assertEquals(1, logs.size());
        assertEquals("n12", str(logs, 0, "Codes"));
        assertEquals("343", str(logs, 0, "CaloriesBurned"));
    }

    /** Home screen, Quick add, Exercise. */
    static void openExercise(AppDriver app) {
        app.tap("actionButton");
        app.tap("arcExerciseBtn");
    }

    /**
     * Searches the member's own exercises first, then the full list, and returns the first bean
     * whose description matches exactly, case included. Throwing AssertionError makes a missing
     * exercise fail the test with its name.
     */
    private static AllExerciseBean bean(DatabaseHandler db, String description) {
        for (AllExerciseBean b : db.getMyExerciseListAllNotType()) {
            if (description.equals(b.getKEY_DESCRIPTION())) return b;
        }
        for (AllExerciseBean b : db.getAllExerciseList()) {
            if (description.equals(b.getKEY_DESCRIPTION())) return b;
        }
        throw new AssertionError("no exercise " + description);
    }

    /**
     * Looks the member up by email on every call, so each call reads the store's current records
     * of that kind.
     */
    static JsonArray logs(String kind) {
        Store store = BackendStandIn.store();
        return store.records(store.userByEmail(Member.EMAIL).id, kind);
    }

    /**
     * Asserts that the key is present before reading it, so a missing field fails with the key and
     * the whole object in the message.
     */
    static String str(JsonArray list, int i, String key) {
        JsonObject o = list.get(i).getAsJsonObject();
        assertTrue(key + " in " + o, o.has(key));
        assertNotNull(o.get(key));
        return o.get(key).getAsString();
    }
}
