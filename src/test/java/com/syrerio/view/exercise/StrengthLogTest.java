/*
 * Logs strength exercises through the food diary's Strength screen and checks each entry in two
 * places: the backend's strength_logs records and the local database read through DatabaseHandler.
 * One test logs an exercise found by search, then deletes it, checking that both stores empty and
 * the empty-list text returns. The other creates an exercise by description and walks the form's
 * checks, set count first, then repetitions. openStrength gives both tests the same route in.
 */
package com.syrerio.view.exercise;

import com.google.gson.JsonArray;
import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import static com.syrerio.view.exercise.ExerciseLogTest.logs;
import static com.syrerio.view.exercise.ExerciseLogTest.str;
import static org.junit.Assert.assertEquals;

/** Strength training: sets, repetitions and weight, from the food diary's Strength button. */
@RunWith(AppTestRunner.class)
public class StrengthLogTest {

    @Test
    public void strengthTrainingIsLoggedAndDeleted() {
        AppDriver app = Member.signedIn();
        // The handler is fetched once, before anything is logged, and read again after each
        // change, so the same local store is compared against the backend every time.
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        openStrength(app);
        app.type("strength_editText_search", "shoulder");
        app.tap("Shoulder press");
        app.type("edtTextSets", "3");
        app.type("edtTextReps", "12");
        app.type("edtTextWeight", "20");
        app.tap("txtViewSubmitBtn");

        // The list card joins the three typed numbers into one line: 3, 12 and 20 become "3 sets,
        // 12 reps/set, 20 weight/rep". The backend keeps each number as its own string field.
        assertEquals("Shoulder press", app.text("txtViewExerciseName"));
        assertEquals("3 sets, 12 reps/set, 20 weight/rep", app.text("txtViewExerciseDetail"));
        JsonArray logs = logs("strength_logs");
        assertEquals(1, logs.size());
        assertEquals("3", str(logs, 0, "No_Of_Sets"));
        assertEquals("12", str(logs, 0, "Repetition"));
        assertEquals("20", str(logs, 0, "Weight_Per_Repetition"));
        // Exactly one local row must match the one backend record, so a duplicate write to either
        // store fails a size check.
        ArrayList<Strength_LogBean> local = db.getAllStrengthLog();
        assertEquals(1, local.size());

        // Deleting asks for confirmation, and button1 confirms it. After that, both stores and the
        // list are empty.
        app.tap("exercise_delete_imageView");
        app.tap("button1");
        assertEquals(0, logs("strength_logs").size());
        assertEquals(0, db.getAllStrengthLog().size());
        assertEquals(app.activity().getString(R.string.no_exercise_text), app.text("txtViewNoExercise"));
    }

    @Test
    public void strengthWithoutSetsOrRepetitionsIsRefused() {
        AppDriver app = Member.signedIn();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app.activity());
        openStrength(app);
        // The new exercise is started by description alone. Sets are checked before repetitions,
        // so an empty form reports the missing set count first.
        app.tap("txtViewCreateNewBtn");
        app.type("edtTextDescription", "Kettlebell swing");
        app.tap("txtViewSubmitBtn");
        assertEquals(app.activity().getString(R.string.please_enter_no_of_sets), app.text("message"));
        app.tap("button1");
        app.type("edtTextSets", "2");
        app.tap("txtViewSubmitBtn");
        assertEquals(app.activity().getString(R.string.plase_enter_reps_sets), app.text("message"));
        app.tap("button1");
        // Neither refused submit writes anything, so both stores are still empty before the valid
        // submit below.
        assertEquals(0, db.getAllStrengthLog().size());
        assertEquals(0, logs("strength_logs").size());

        // weight may stay empty: it is kept as 0, and the new exercise joins My strength
        app.type("edtTextReps", "15");
        app.tap("txtViewSubmitBtn");
        assertEquals("0", str(logs("strength_logs"), 0, "Weight_Per_Repetition"));
        assertEquals("Kettlebell swing", db.getMyStrengthList().get(0).getKEY_DESCRIPTION());
    }

    /** Home screen, Quick add, Food diary, Strength. */
    private static void openStrength(AppDriver app) {
        app.tap("actionButton");
        app.tap("arcFoodBtn");
        app.tap("btnAddStrength");
    }
}
