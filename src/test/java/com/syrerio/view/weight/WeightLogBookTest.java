package com.syrerio.view.weight;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The log book lists the weights and e-mails a report. */
@RunWith(AppTestRunner.class)
public class WeightLogBookTest {

    @Test
    public void logBookListsTheWeightsAndMailsTheReport() {
        Store.User u = Member.create();
        // Weights from 45 days ago and today, so the later "229" becomes the profile's current
        // weight.
        WeightScreens.storedWeight(u, 45, "238");
        WeightScreens.storedWeight(u, 0, "229");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logBookButton");

        assertTrue(app.findOrNull("238") != null);
        assertTrue(app.findOrNull("229") != null);
        app.tap("imgViewExportWeight");
        // The export dialog starts filled with the member's address.
        assertEquals(Member.EMAIL, app.text("edtTextEmail"));
        app.tap("txtViewYesBtn");

        assertEquals(app.activity().getString(R.string.your_weight_report_has_been_sent), app.text("message"));
        JsonArray mails = BackendStandIn.store().log("mails");
        // One export puts exactly one mail in the outbox.
        assertEquals(1, mails.size());
        JsonObject mail = mails.get(0).getAsJsonObject();
        assertEquals(Member.EMAIL, mail.get("to").getAsString());
        assertEquals("Syrerio Weight Logs", mail.get("subject").getAsString());
        assertTrue(mail.get("body").getAsString().contains("238 lbs"));
        assertTrue(mail.get("body").getAsString().contains("229 lbs"));
    }

    @Test
    public void lossPerWeekReadsAWeightWithADecimalComma() {
        Store.User u = Member.create();
        // Fourteen days before today's weight gives the two weeks of the division.
        WeightScreens.storedWeight(u, 14, "238");
        WeightScreens.storedWeight(u, 0, "231,5");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logBookButton");

        // 238 - 231.5 lost over 2 weeks
        assertTrue(app.findOrNull("3.25") != null);
    }

    @Test
    public void reportNeedsAValidAddress() {
        Member.create();
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logBookButton");
        app.tap("imgViewExportWeight");
        // The address has no @ sign.
        app.type("edtTextEmail", "member-at-example");
        app.tap("txtViewYesBtn");

        assertEquals(app.activity().getString(R.string.please_enter_a_valid_email), app.text("message"));
        // The outbox stays empty, so a rejected address sends nothing.
        assertEquals(0, BackendStandIn.store().log("mails").size());
    }
}
