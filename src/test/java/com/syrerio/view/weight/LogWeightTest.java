/*
 * Checks logging, editing and deleting weights from start to finish. Each test creates a member
 * and opens the weight dashboard through WeightScreens. It drives the screens with AppDriver taps
 * and typing, then reads what reached the backend through WeightScreens.records and the member's
 * profile, and the local copy through WeightScreens.db. openWeightEdit opens the edit screen
 * directly with the date and weight a chart row passes. weightOn finds the stored weight for a
 * given date.
 */
package com.syrerio.view.weight;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.Store;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.WeightEditFragment;
import com.syrerio.view.fragments.WeightLogBookFragment;
import com.syrerio.view.fragments.WeightMainFragment;
import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log a weight; edit and delete one. */
@RunWith(AppTestRunner.class)
public class LogWeightTest {

    @Test
    public void loggedWeightOnAPickedDateReachesTheBackendAndTheDashboard() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logWeightButton");
        app.tap("dateLayoutSelect");
        // Only the year is changed in the picker, so the entry lands exactly one year before today
        // with today's month and day, which is what LocalDate.now().minusYears(1) below expects.
        String lastYear = String.valueOf(LocalDate.now().getYear() - 1);
        app.pick("Year", lastYear);
        app.tap("Confirm");
        app.type("weightTextView", "231.5");
        app.tap("txtViewSubmitBtn");

        JsonArray weights = WeightScreens.records(u, "weights");
        assertEquals(1, weights.size());
        assertEquals(LocalDate.now().minusYears(1).toString(), weights.get(0).getAsJsonObject().get("date").getAsString());
        assertEquals("231.5", weights.get(0).getAsJsonObject().get("weight").getAsString());
        // single entry: back on the dashboard, which reloads from the backend
        assertTrue(WeightScreens.screen(app) instanceof WeightMainFragment);
        assertEquals("231.5", app.text("currentWeightTextView"));
        // One submit updates both places: the weights list gets the new record, and the profile's
        // current_weight becomes 231.5.
        assertEquals("231.5", u.profile.get("current_weight").getAsString());
    }

    @Test
    public void weightTypedWithADecimalCommaIsLoggedAsTyped() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logWeightButton");
        // The comma is read as a decimal separator, so "231,5" must be stored as "231.5", neither
        // dropped nor refused.
        app.type("weightTextView", "231,5");
        app.tap("txtViewSubmitBtn");

        JsonArray weights = WeightScreens.records(u, "weights");
        assertEquals(1, weights.size());
        assertEquals("231.5", weights.get(0).getAsJsonObject().get("weight").getAsString());
    }

    @Test
    public void emptyWeightIsNeitherOfferedNorSent() {
        Store.User u = Member.create();
        WeightScreens.storedWeight(u, 0, "233");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logWeightButton");
        // On the log screen an empty field takes the submit button off the screen, so findOrNull
        // returns null. The edit path below keeps the button and refuses with a message instead.
        app.type("weightTextView", "");
        assertNull(app.findOrNull("txtViewSubmitBtn"));

        app.back();
        app.tap("logBookButton");
        // The weight stored 0 days ago is listed in the log book as "233", and tapping it opens
        // that entry. After submitting it empty, the weight_can_not_empty message must show and
        // the backend must still hold 233.
        app.tap("233");
        app.type("weightTextView", "");
        app.tap("txtViewSubmitBtn");
        assertEquals(app.activity().getString(com.syrerio.view.R.string.weight_can_not_empty), app.text("message"));
        assertEquals("233", WeightScreens.records(u, "weights").get(0).getAsJsonObject().get("weight").getAsString());
    }

    @Test
    public void editedAndDeletedWeightsReachTheBackend() {
        Store.User u = Member.create();
        WeightScreens.storedWeight(u, 3, "236");
        WeightScreens.storedWeight(u, 0, "233");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logBookButton");

        app.tap("233");
        app.type("weightTextView", "232");
        app.tap("txtViewSubmitBtn");
        // OK closes the dialog shown after saving, which leaves the log book on screen, as the
        // next assertion requires.
        app.tap("OK");
        assertTrue(WeightScreens.screen(app) instanceof WeightLogBookFragment);
        assertEquals("232", weightOn(u, WeightScreens.daysAgo(0)));

        // imgViewEditWeight switches the log book into edit mode, so tapping "236" removes the
        // entry from three days ago instead of opening it. Afterwards the backend and the local
        // database each keep only the edited 232 entry.
        app.tap("imgViewEditWeight");
        app.tap("236");
        JsonArray weights = WeightScreens.records(u, "weights");
        assertEquals(1, weights.size());
        assertNull(weightOn(u, WeightScreens.daysAgo(3)));
        ArrayList<WeightNewBean> local = WeightScreens.db().getWeightNewData();
        assertEquals(1, local.size());
        assertEquals("232", local.get(0).getWeightValue());
    }

    @Test
    public void weightEditedOnAPickedDateReachesTheBackend() {
        Store.User u = Member.create();
        WeightScreens.storedWeight(u, 0, "233");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        openWeightEdit(app, "233");
        // Day 5 exists in every month, so this date is valid whatever today is.
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(5);
        app.tap("textView_date");
        // The picker takes year-month-day without zero padding, so month 3 day 5 is given as
        // ...-3-5. weightOn below compares against day.toString(), the padded ISO form ...-03-05.
        app.pick("datePicker", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
        app.tap("OK");
        app.type("weight_me_weight_input", "232");
        app.tap("weigh_me_saveBtn");

        assertEquals("232", weightOn(u, day.toString()));
    }

    @Test
    public void kilogramsEditedOnACommaDecimalPhoneReachTheBackendInPounds() {
        Store.User u = Member.create();
        WeightScreens.storedWeight(u, 0, "233");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        // The choice is set after the app has started, so it applies to the edit screen opened
        // next.
        PreferenceUtils.setMeasurementChoosed(RuntimeEnvironment.getApplication(), "2");   // kilograms
        Locale before = Locale.getDefault();
        // The default locale is restored in finally, so a failing step cannot leave later tests
        // running with the Spanish locale.
        Locale.setDefault(new Locale("es"));   // a Spanish phone: decimal comma, Spanish month names
        try {
            openWeightEdit(app, "233");
            app.type("weight_me_weight_input", "70,5");
            // The typed 70,5 kg is read with the comma as the decimal point and converted to
            // pounds: 70.5 × 2.20462262185 = 155.4259, which must be stored rounded to two places,
            // 155.43.
            app.tap("weigh_me_saveBtn");
        } finally {
            Locale.setDefault(before);
        }

        // 70.5 kg * 2.20462262185
        assertEquals("155.43", weightOn(u, WeightScreens.daysAgo(0)));
    }

    /** The weight edit screen for today's weight, as a chart row opens it (date MM-dd-yyyy, pounds). */
    private static void openWeightEdit(AppDriver app, String pounds) {
        // The date goes in month first, then day, then a four-digit year (MM-dd-yyyy). The weight
        // is passed as a pound string.
        Bundle bundle = new Bundle();
        bundle.putString("Date", LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy")));
        bundle.putString("Weight", pounds);
        ((LandingScreen) app.activity()).moveToFragment(new WeightEditFragment(), bundle, true);
        // settle runs the pending work so that the edit screen is showing before the caller types
        // into it.
        app.settle();
    }

    /**
     * Returns the weight string of the first record whose date equals the given one, or null if
     * none matches. The records are read fresh on each pass, so the result reflects the backend
     * list at the time of the call.
     */
    private static String weightOn(Store.User u, String date) {
        for (int i = 0; i < WeightScreens.records(u, "weights").size(); i++) {
            JsonObject w = WeightScreens.records(u, "weights").get(i).getAsJsonObject();
            if (w.get("date").getAsString().equals(date)) return w.get("weight").getAsString();
        }
        return null;
    }
}
