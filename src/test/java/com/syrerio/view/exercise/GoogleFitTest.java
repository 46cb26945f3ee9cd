/*
 * Connects Google Fit from the devices hub and checks what gets imported. Readings the Wearables
 * helper recorded beforehand must reach the step board, the home tile, the backend records of
 * several kinds and the local exercise log, each tagged "google_fit". Connecting sets the status
 * preference and the last sync date. A later fresh start from SplashActivity imports what was
 * recorded since then. Disconnecting, or a phone without the Google Fit app, leaves the status
 * false and the device record not connected.
 */
package com.syrerio.view.exercise;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Wearables;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.ArrayList;

import static com.syrerio.view.exercise.ExerciseLogTest.logs;
import static com.syrerio.view.exercise.ExerciseLogTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Google Fit, connected from the devices hub (SamsungConnectFragment) and read again at each start (LandingScreen). */
@RunWith(AppTestRunner.class)
public class GoogleFitTest {

    @Test
    public void connectingImportsStepsActivityWeightAndSleepAndDisconnectingEndsIt() {
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        // The walk, weight and sleep are recorded before connecting, so the connection must import
        // readings that came before it: today's walk, and yesterday's weight and sleep.
        Wearables.walk(today, 5000, 30, 150f);
        Wearables.weigh(yesterday, 236.5);
        Wearables.sleep(yesterday, 7.5);

        Devices.openDevices(app);
        app.tap("App");
        app.tap("Google Fit");
        // Google's consent page granted the fitness scopes; Android asks for activity recognition
        app.allow();
        assertEquals("You are connected with Google Fit.", app.text("message"));
        app.tap("button1");

        // the step board of today: 5000 steps, 240 lbs x 0.57 / 2000 x 5000 = 342 Cal
        assertEquals("5000", app.text("txtViewStepsMinValue"));
        // The step calories come to exactly 342 and are shown with two decimals.
        assertEquals("342.00", app.text("txtViewCaloriesBurnedMinValue"));
        assertTrue(PreferenceUtils.getGoogleFit_status(app.activity()));
        assertEquals(today.toString(), PreferenceUtils.getFitLastSyncDateStr(app.activity()));
        JsonArray steps = logs("steps");
        assertEquals(today.toString(), str(steps, 0, "steps_date"));
        assertEquals("5000", str(steps, 0, "steps"));
        JsonArray activities = logs("exercise_logs");
        assertEquals("walking", str(activities, 0, "Description"));
        assertEquals("30", str(activities, 0, "Minutes"));
        // An imported activity keeps the calories it was recorded with (150f shows as "150.0")
        // instead of using the step formula.
        assertEquals("150.0", str(activities, 0, "CaloriesBurned"));
        assertEquals("google_fit", str(activities, 0, "device"));
        ArrayList<Exercise_LogBean> local = DatabaseHandler.getDataBaseHandler(app.activity()).getAllExerciseLog();
        assertEquals("walking", local.get(0).getKEY_DESCRIPTION());
        assertEquals("google_fit", local.get(0).getKEY_DEVICE_TYPE());
        assertEquals("236.5", str(logs("weights"), 0, "weight"));
        assertEquals(yesterday.toString(), str(logs("sleep"), 0, "sleep_date"));
        assertEquals("7.3", str(logs("sleep"), 0, "hrs_sleep"));
        assertTrue(logs("devices").get(0).getAsJsonObject().get("connected").getAsBoolean());

        app.back();
        // Tapping the same entry while connected asks to disconnect. YES clears the status
        // preference and the Google sign-in, and marks the device record not connected.
        app.tap("Google Fit");
        app.tap("YES");
        assertEquals("You have disconnected your device from Google Fit.", app.text("message"));
        assertFalse(PreferenceUtils.getGoogleFit_status(app.activity()));
        assertNull(GoogleSignIn.getLastSignedInAccount(app.activity()));
        assertFalse(logs("devices").get(0).getAsJsonObject().get("connected").getAsBoolean());
    }

    @Test
    public void theHomeStepsTileShowsTheImportedStepsOfToday() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Wearables.walk(LocalDate.now(), 5000, 30, 150f);
        Devices.openDevices(app);
        app.tap("App");
        app.tap("Google fit");
        app.allow();
        app.tap("button1");
        app.tap("imgViewMenu");
        app.pick("listViewMenu", "0"); // Home

        // The tile is found through the parent of the "Steps" label, so the value read is the one
        // beside that label.
        android.view.View tile = (android.view.View) app.find("Steps").getParent();
        assertEquals("5000", ((android.widget.TextView) tile.findViewById(R.id.txtViewTileValue)).getText().toString());
    }

    @Test
    public void theNextStartImportsWhatGoogleFitRecordedSince() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Devices.openDevices(app);
        app.tap("App");
        app.tap("Google Fit");
        app.allow();
        assertTrue(PreferenceUtils.getGoogleFit_status(app.activity()));
        // Connecting with no readings recorded uploads no steps.
        assertEquals(0, logs("steps").size());

        Wearables.walk(LocalDate.now(), 3200, 25, 110f);
        // NEW_TASK together with CLEAR_TASK replaces the whole task, as a fresh launch would, so
        // the start-up Google Fit read runs again.
        app.start(new Intent(app.activity(), com.syrerio.view.activity.SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // the start reads Google Fit and uploads in the background: give a slow machine time
        for (int i = 0; i < 30 && (logs("steps").size() == 0 || logs("exercise_logs").size() == 0); i++) app.settle(500);

        assertEquals("3200", str(logs("steps"), 0, "steps"));
        assertEquals("25", str(logs("exercise_logs"), 0, "Minutes"));
        Store store = BackendStandIn.store();
        // Exactly one exercise record must exist, so the walk is not uploaded twice.
        assertEquals(1, store.records(store.userByEmail(Member.EMAIL).id, "exercise_logs").size());
        assertEquals("google_fit", DatabaseHandler.getDataBaseHandler(app.activity()).getAllExerciseLog().get(0).getKEY_DEVICE_TYPE());
    }

    @Test
    public void withoutTheGoogleFitAppNothingIsConnected() {
        AppDriver app = Member.signedIn();
        // With the Google Fit app removed, tapping Google Fit only shows the install message, and
        // no preference or device record is written.
        Wearables.uninstall(Wearables.GOOGLE_FIT_APP);
        Devices.openDevices(app);
        app.tap("App");
        app.tap("Google Fit");
        assertEquals(app.activity().getString(R.string.please_install_googlefit_app), app.text("message"));
        assertFalse(PreferenceUtils.getGoogleFit_status(app.activity()));
        assertEquals(0, logs("devices").size());
    }
}
