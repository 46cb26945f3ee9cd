/*
 * Tests the inches-lost flow. Measurements placed in the member's backend records are fetched into
 * the local database when the app starts. New ones are entered on a scroll wheel, saved, listed,
 * shown in detail, compared and deleted. The measurement helper builds a record in which only the
 * waist has a value, and every part in PARTS gets scroll, value and measure-type fields. One test
 * holds back the screen's background load to check that leaving early does not stop the app.
 */
package com.syrerio.view.weight;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.fragments.MeasurementDetailFragment;
import com.syrerio.view.fragments.MeasurementFragment;
import com.syrerio.view.fragments.WhereYouLostFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Record body measurements, see them by date and compare them. */
@RunWith(AppTestRunner.class)
public class MeasurementTest {
    /**
     * There are eight parts. The first recording test enters the waist, then taps btnNext eight
     * times to pass the other seven parts and save.
     */
    private static final String[] PARTS = {"waist", "right_thigh", "left_thigh", "hips", "right_bicep", "left_bicep", "chest", "neck"};

    @Test
    public void recordedMeasurementsAreKeptListedAndCompared() {
        Store.User u = Member.create();
        // Values are in sixteenths of an inch: 640.0 / 16 = 40 inches.
        WeightScreens.records(u, "measurements").add(measurement(40, "640.0"));   // waist 40 in, on another phone
        AppDriver app = WeightScreens.start("Weight", "Inches Lost");
        assertEquals(1, WeightScreens.db().getMeasurementDataTotalCount());   // fetched at start

        app.tap("Inches lost");
        assertTrue(WeightScreens.screen(app) instanceof MeasurementFragment);
        app.tap("txtViewAddNewMeasurement");
        app.tap("btnSubmitSelectDate");          // today
        // Each wheel tick is a fiftieth of the screen width, and one inch is sixteen ticks. A
        // scroll of 36 × 16 × tick therefore reads 36 inches and is stored as 576.0 sixteenths.
        int tick = app.activity().getResources().getDisplayMetrics().widthPixels / 50;
        app.pick("first_launch_choose_weight_scrollView", String.valueOf(36 * 16 * tick));   // waist 36 in
        assertEquals("36", app.text("current_weight"));
        for (int step = 0; step < 8; step++) app.tap("btnNext");   // thighs ... neck, then save

        JsonArray stored = WeightScreens.records(u, "measurements");
        assertEquals(2, stored.size());
        // The new record is appended after the one placed before start, so index 1 is today's.
        JsonObject today = stored.get(1).getAsJsonObject();
        assertEquals(WeightScreens.daysAgo(0), today.get("measurement_date").getAsString());
        assertEquals("576.0", today.get("waist_value").getAsString());
        assertTrue(WeightScreens.screen(app) instanceof MeasurementFragment);
        // The comparison uses the two waists: 40 − 36 = 4 inches lost, and 4 / 40 = 10%.
        assertEquals("4", app.text("value_InInches"));
        assertEquals("10%", app.text("txtView_Percent_Lost"));

        app.tap("txtViewPreviousMeasurement");
        assertEquals(2, ((ListView) app.find("listPreviousMeasurement")).getCount());
        // Picking position 0 opens the first listed measurement. Its first grid cell shows 36, so
        // the list puts today's record first.
        app.pick("listPreviousMeasurement", "0");
        assertTrue(WeightScreens.screen(app) instanceof MeasurementDetailFragment);
        assertEquals("36", ((TextView) ((GridView) app.find("gridView")).getChildAt(0).findViewById(R.id.tv_LostInches)).getText().toString());
        app.back();
        // The two back steps leave the detail screen and then the list, returning to the
        // measurement screen.
        app.back();
        app.tap("txtViewWhereYouLost");
        assertTrue(WeightScreens.screen(app) instanceof WhereYouLostFragment);
        // The comparison grid has one cell for each of the eight parts in PARTS.
        assertEquals(8, ((GridView) app.find("gridView")).getCount());
    }

    @Test
    public void deletedMeasurementLeavesTheBackendAndNothingIsLeftToCompare() {
        Store.User u = Member.create();
        // This is the only measurement, so once it is deleted nothing is left to compare, and the
        // comparison screen must show please_add_measurements.
        WeightScreens.records(u, "measurements").add(measurement(5, "600.0"));
        AppDriver app = WeightScreens.start("Weight", "Inches Lost");
        app.tap("Inches lost");
        app.tap("txtViewPreviousMeasurement");
        app.tap("imgViewEditPreviousMeasurements");
        app.tap("imgViewDeleteBtn");

        assertEquals(0, WeightScreens.records(u, "measurements").size());
        assertEquals(0, WeightScreens.db().getMeasurementDataTotalCount());
        app.back();
        app.tap("txtViewWhereYouLost");
        assertEquals(app.activity().getString(R.string.please_add_measurements), app.text("message"));
    }

    @Test
    public void measurementWithoutAThighValueIsCompared() {
        Store.User u = Member.create();
        JsonObject m = measurement(40, "640.0");
        // An empty value must not break the comparison: the cell at index 1 is expected to show 0.
        m.addProperty("right_thigh_value", "");   // not measured
        WeightScreens.records(u, "measurements").add(m);
        AppDriver app = WeightScreens.start("Weight", "Inches Lost");
        app.tap("Inches lost");
        app.tap("txtViewWhereYouLost");
        assertEquals("0", ((TextView) ((GridView) app.find("gridView")).getChildAt(1).findViewById(R.id.tv_LostInches)).getText().toString());
    }

    @Test
    public void leavingBeforeTheMeasurementsAreLoadedKeepsTheAppRunning() {
        Store.User u = Member.create();
        WeightScreens.records(u, "measurements").add(measurement(40, "640.0"));
        AppDriver app = WeightScreens.start("Weight", "Inches Lost");
        List<Runnable> loads = new ArrayList<>();
        // Background tasks are collected in loads instead of being run, so the screen's load is
        // still pending when the test leaves.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);   // the screen's load is still running ...
        app.tap("Inches lost");
        app.back();                                          // ... when the person leaves it
        // The normal executor is restored before the collected loads run, so they finish only
        // after the screen is gone, which is the case being checked.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable load : loads) load.run();
        app.settle();

        assertTrue(!(WeightScreens.screen(app) instanceof MeasurementFragment));
        // Being back on the screen that shows the "Inches lost" tile shows that the app kept
        // running.
        assertTrue(app.findOrNull("Inches lost") != null);
    }

    /** A measurement as the app sends it (scroll positions set): waist in sixteenths of an inch, nothing else. */
    private static JsonObject measurement(int daysAgo, String waist) {
        // Every field is a string. measurement_id is always 7, so records built by this helper
        // share one id.
        JsonObject m = Json.obj("measurement_id", "7", "measurement_date", WeightScreens.daysAgo(daysAgo), "user_updated_measurement", "1");
        for (String part : PARTS) {
            // The waist scroll is 3840 whatever waist value is passed in. Every other part gets
            // scroll 0 and value 0.0.
            m.addProperty(part + "_scroll", part.equals("waist") ? "3840" : "0");
            m.addProperty(part + "_value", part.equals("waist") ? waist : "0.0");
            m.addProperty(part + "_measure_type", "1");
        }
        return m;
    }
}
