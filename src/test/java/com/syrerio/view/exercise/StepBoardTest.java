/*
 * Drives a signed-in member through the step challenge screen and checks what each tracker
 * connection leaves behind: the saved preference flag, the backend's devices log and the numbers
 * on the step board. One test puts today's step record in the backend store before connecting a
 * tracker through its sign-in page. The other puts a walk in the phone's health data before
 * connecting through the health app list. Both tests reach the tracker list through
 * openStepChallenge.
 */
package com.syrerio.view.exercise;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.fragments.FitBitUserBoard;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Wearables;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;

import static com.syrerio.view.exercise.ExerciseLogTest.logs;
import static com.syrerio.view.exercise.ExerciseLogTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The step challenge (StepChallangeFragment): trackers connected through their sign-in pages, Samsung Health, and the step board. */
@RunWith(AppTestRunner.class)
public class StepBoardTest {

    @Test
    public void fitbitIsConnectedItsStepsShownOnTheBoardAndDisconnected() {
        AppDriver app = Member.signedIn();
        Store store = BackendStandIn.store();
        Store.User u = store.userByEmail(Member.EMAIL);
        // what the Fitbit account synced to the program's server today
        store.records(u.id, "steps").add(Json.obj("steps_date", LocalDate.now().toString(), "steps", "6400", "cal", "290"));
        openStepChallenge(app);

        app.tap("Fitbit Tracker");   // the sign-in page answers "success"
        assertEquals("Your Fitbit is connected.", app.text("message"));
        // A connection is checked in three places: the message text, the preference flag and the
        // first entry of the devices log.
        assertTrue(PreferenceUtils.getfitbit_status(app.activity()));
        assertTrue(logs("devices").get(0).getAsJsonObject().get("connected").getAsBoolean());
        app.tap("OK");
        // Dismissing the message moves the landing screen to the tracker's board. The board reads
        // the record added above, so it shows 6400 steps and 290 calories, exactly as those
        // strings were stored.
        assertTrue(((com.syrerio.view.activity.LandingScreen) app.activity()).getCurrentFragment() instanceof FitBitUserBoard);
        assertEquals("6400", app.text("txtViewStepsMinValue"));
        assertEquals("290", app.text("txtViewCaloriesBurnedMinValue"));

        // Tapping the same tracker again while it is connected brings up a confirmation dialog
        // instead of the sign-in page.
        app.back();
        app.tap("Fitbit Tracker");
        app.tap("button1");          // yes, disconnect
        assertFalse(PreferenceUtils.getfitbit_status(app.activity()));
        // The first devices entry is read again after disconnecting. It names the tracker and now
        // holds connected false, so entry 0 no longer shows the earlier true.
        JsonObject fitbit = logs("devices").get(0).getAsJsonObject();
        assertEquals("fitbit", fitbit.get("device").getAsString());
        assertFalse(fitbit.get("connected").getAsBoolean());
    }

    @Test
    public void samsungHealthStepsAreUploadedAndShownOnTheBoard() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        // Puts today's walk of 4000 steps in the phone's health data before the screen opens, so
        // there are steps to upload once the connection is made.
        Wearables.walk(LocalDate.now(), 4000, 20, 120f);
        openStepChallenge(app);

        // Connecting takes two steps: an explanation dialog dismissed with OK, then row 0 of the
        // side menu list that opens.
        app.tap("Samsung Gear");
        app.tap("OK");
        app.pick("listViewSideMenuItems", "0");   // Samsung Health
        assertEquals("You are connected with Samsung Health.", app.text("message"));
        app.tap("OK");

        // The walk goes from the phone to the backend to the board. The steps log's first record
        // carries today's ISO date and 4000, and the board shows the same 4000.
        assertTrue(PreferenceUtils.getGear_status(app.activity()));
        assertEquals(LocalDate.now().toString(), str(logs("steps"), 0, "steps_date"));
        assertEquals("4000", str(logs("steps"), 0, "steps"));
        assertEquals("4000", app.text("txtViewStepsMinValue"));
    }

    /** Side menu, Settings, Devices and apps, then the trackers ("Device"). */
    private static void openStepChallenge(AppDriver app) {
        // Devices.openDevices leaves the app on Devices and apps, and the Device entry there opens
        // the tracker list both tests start from.
        Devices.openDevices(app);
        app.tap("Device");
    }
}
