package com.syrerio.view.journal;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trophies (badges and cards) and the program's patient portal. */
@RunWith(AppTestRunner.class)
public class TrophiesAndPortalTest {

    /** The cards tab shows first, with the welcome card; the badges tab holds every badge slot. */
    @Test
    public void trophiesShowBadgesAndCards() {
        AppDriver app = Member.signedIn();
        JournalScreens.sideMenu(app, "Trophies");
        assertEquals("Welcome to your journey", app.text("trophy_tv_card"));
        app.pick("tb_sections", "1");
        assertEquals(28, ((GridView) app.find("gridView_badges")).getAdapter().getCount());
    }

    /**
     * A first journal entry earns "Budding Author"; the backend keeps the member's badges
     * from the sign-out and gives them back at the next sign-in.
     */
    @Test
    public void firstJournalEntryEarnsABadgeThatOutlastsASignOut() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcJournalBtn");
        app.tap("txtViewAddNewBtn");
        app.type("edtTextJournalDetail", "Day one");
        app.tap("txtViewEnterBtn");
        app.tap("OK");
        JournalScreens.sideMenu(app, "Trophies");
        app.pick("tb_sections", "1");
        assertTrue(app.screen().contains("\"Budding Author\""));

        JournalScreens.sideMenu(app, "Settings");
        app.tap("logout");
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        JsonObject kept = BackendStandIn.store().records(u.id, "badges").get(0).getAsJsonObject();
        assertTrue(kept.getAsJsonArray("badgeArray").get(2).getAsJsonObject().get("value").getAsBoolean());
        app.tap("OK");
        app.type("etEmail", Member.EMAIL);
        app.type("etPassword", Member.PASSWORD);
        app.tap("btnSignIn");
        app.tap("OK");
        JournalScreens.sideMenu(app, "Trophies");
        app.pick("tb_sections", "1");
        assertTrue(app.screen().contains("\"Budding Author\""));
    }

    /** A joined member opens the program's portal pages from the side menu. */
    @Test
    public void portalListOpensAPage() {
        Store.User u = Member.create();
        JsonObject program = BackendStandIn.store().programByCode(Store.DEMO_PROGRAM_CODE);
        u.profile.addProperty("program_id", program.get("program_id").getAsString());
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        JournalScreens.sideMenu(app, "Patient Portals");
        app.tap("Lab results");
        assertEquals("Lab results", app.text("discharge_details_page_name"));
        assertEquals("Your lab results are posted here two days after your visit.",
                app.text("discharge_details_page_web_descri"));
    }
}
