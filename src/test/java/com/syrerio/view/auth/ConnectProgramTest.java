package com.syrerio.view.auth;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wizard's program step: a clinic program found by its code and joined. */
@RunWith(AppTestRunner.class)
public class ConnectProgramTest {

    @Test
    public void programFoundByCodeIsJoinedAndMakesTheNameStepStrict() {
        AppDriver app = Wizard.signUp();
        LocalDate d = LocalDate.now().plusMonths(2);
        // The date two months ahead is passed as year-month-day without zero padding.
        Wizard.fillToProgramStep(app, d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth());
        Store store = BackendStandIn.store();
        // Read from the store before the search, so the screen can be compared with the backend's
        // own record.
        JsonObject program = store.programByCode(Store.DEMO_PROGRAM_CODE);

        app.type("etProgramSearch", Store.DEMO_PROGRAM_CODE);
        app.enter("etProgramSearch");
        assertEquals(program.get("name").getAsString(), app.text("tvProgramName"));
        app.tap("btnConnect");

        Context ctx = app.activity();
        assertTrue(PreferenceUtils.getJoinedFlag(ctx));
        assertEquals(Store.DEMO_PROGRAM_CODE, PreferenceUtils.getProgramCode(ctx));
        Store.User u = store.userByEmail(Wizard.EMAIL);
        // The join is checked on the backend side too: the user's profile carries the program's
        // id.
        assertEquals(program.get("program_id").getAsString(), u.profile.get("program_id").getAsString());
        JsonArray alerts = store.log("dashboard_alerts");
        // Exactly one alert is expected after the join, with type 2 as the store records it.
        assertEquals(1, alerts.size());
        assertEquals("2", alerts.get(0).getAsJsonObject().get("type").getAsString());

        // Joined members must give their last name and age too.
        app.type("etFirstName", "Nora");
        app.tap("btnNextScreen");
        assertEquals(ctx.getString(R.string.please_enter_lastname), app.text("message"));
    }
}
