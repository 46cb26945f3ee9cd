/*
 * Joins the demo program by its code and checks that the backend links the member to it and that
 * the program's team screens fill in. A second test checks that an unknown code joins nothing.
 * Program.joined() does the menu, search and join taps, and the test reads the result from
 * BackendStandIn.store() and PreferenceUtils.
 */
package com.syrerio.view.content;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Connect to my program by its code, then see the program's surgeons and a surgeon's profile. */
@RunWith(AppTestRunner.class)
public class ProgramConnectTest {

    @Test
    public void joiningByCodeBringsTheProgramMenuAndItsTeam() {
        AppDriver app = Program.joined();
        Store store = BackendStandIn.store();
        JsonObject program = store.programByCode(Store.DEMO_PROGRAM_CODE);
        // The program found by code and the member's profile must name the same program_id.
        assertEquals(Json.str(program, "program_id"), Json.str(store.userByEmail(Member.EMAIL).profile, "program_id"));
        // Joining also logs a dashboard alert carrying that program_id.
        assertEquals(Json.str(program, "program_id"), Json.str(store.log("dashboard_alerts").get(0).getAsJsonObject(), "program_id"));
        assertTrue(PreferenceUtils.getJoinedFlag(app.activity()));

        Program.menu(app, R.string.Our_Team);
        assertEquals("Dr. Ana Ruiz", app.text("our_surgeon_textViewmain"));
        // The first surgeon shown is Dr. Ana Ruiz; Next moves to the second, whose profile is
        // opened.
        app.tap("Next surgeon");
        app.tap("View Profile");
        assertEquals("Dr. Omar Haddad", app.text("contact_doctor_layout_doctorname"));
        assertEquals("General Surgeon", app.text("contact_doctor_layout_doctordesignation"));
        assertTrue(app.text("contact_doc_AboutUsView").contains("Twenty years of gastric bypass"));
    }

    @Test
    public void unknownCodeIsRefusedAndNothingIsJoined() {
        AppDriver app = Member.signedIn();
        Program.menu(app, R.string.Connect_to_My_Program);
        app.type("edtTextSearchCode", "NOPE42");
        app.tap("searchViewClick");
        assertEquals("No program was found for this code.", app.text("message"));
        // The join button must never appear for a code that matched nothing.
        assertFalse(app.findOrNull("txtViewDisconnectBtn") != null);
        assertFalse(PreferenceUtils.getJoinedFlag(app.activity()));
        // The member's profile keeps an empty program_id.
        assertEquals("", Json.str(BackendStandIn.store().userByEmail(Member.EMAIL).profile, "program_id"));
    }
}
