/*
 * Drives the My Reports screen and checks the result in two places: the message dialog on screen,
 * and the backend store. In the store it reads the "mails" log and the member's "reports" records,
 * and it downloads the PDF each one points to. Store lookups go through the member's user id,
 * found by email. Each test taps through the report choices and Send, then reads what the backend
 * kept. fetch decodes each downloaded PDF as ISO-8859-1 so that plain substrings can be searched
 * in it.
 */
package com.syrerio.view.content;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Reports: a full, quick or food-log PDF report is built by the backend, kept and mailed. */
@RunWith(AppTestRunner.class)
public class ReportsTest {

    @Test
    public void fullReportIsBuiltKeptAndMailed() throws Exception {
        AppDriver app = Member.signedIn();
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        // Seeds one weight record before the screen opens, so the full report has a row whose date
        // and weight can be found in the PDF text below, with three spaces between them.
        BackendStandIn.store().records(u.id, "weights").add(Json.obj("date", "2026-10-20", "weight", "231"));
        Program.menu(app, R.string.My_Reports);
        app.tap("Full report");
        app.type("edtTextEmail", "mary@example.com");
        app.tap("Send");
        assertEquals(app.activity().getString(R.string.your_food_report_has_been_sent), app.text("message"));

        // Takes the first entry of the mails log; its "attachment" field holds the URL of the
        // built PDF, which fetch downloads.
        JsonObject mail = BackendStandIn.store().log("mails").get(0).getAsJsonObject();
        assertEquals("mary@example.com", Json.str(mail, "to"));
        assertEquals(app.activity().getString(R.string.bari_full_report), Json.str(mail, "subject"));
        String pdf = fetch(Json.str(mail, "attachment"));
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("Member: Mary Member \\(member@example.com\\)")); // brackets are escaped in PDF text
        assertTrue(pdf.contains("2026-10-20   231"));
    }

    @Test
    public void foodLogReportCoversTheChosenDays() throws Exception {
        AppDriver app = Member.signedIn();
        Program.menu(app, R.string.My_Reports);
        app.tap("Food logs");
        // Choosing the thirty-day option and OK makes the report run from today minus 29 days
        // through today, which is 30 days counting both ends. For example, if today is the 30th of
        // a month, the report starts on the 1st.
        app.tap(app.activity().getString(R.string.thirday_days));
        app.tap("OK");
        app.tap("Send");
        // The backend keeps one "reports" record per build for this member; its "kind" and "url"
        // describe the PDF that was made.
        JsonObject report = BackendStandIn.store()
                .records(BackendStandIn.store().userByEmail(Member.EMAIL).id, "reports").get(0).getAsJsonObject();
        assertEquals("food", Json.str(report, "kind"));
        LocalDate today = LocalDate.now();
        assertTrue(fetch(Json.str(report, "url")).contains("Food logs from " + today.minusDays(29) + " to " + today));
    }

    @Test
    public void foodLogReportAfterACancelledChoiceCoversSevenDays() throws Exception {
        AppDriver app = Member.signedIn();
        Program.menu(app, R.string.My_Reports);
        app.tap("Food logs");
        app.tap(app.activity().getString(R.string.thirday_days));
        // Cancelling discards the thirty-day choice, so reopening the dialog shows the preselected
        // 7 days again. Seven days counting both ends means the report starts at today minus 6
        // days.
        app.tap(app.activity().getString(R.string.cancel));
        app.tap("Food logs");
        app.tap("OK");                           // the preselected 7 days
        app.tap("Send");
        JsonObject report = BackendStandIn.store()
                .records(BackendStandIn.store().userByEmail(Member.EMAIL).id, "reports").get(0).getAsJsonObject();
        LocalDate today = LocalDate.now();
        assertTrue(fetch(Json.str(report, "url")).contains("Food logs from " + today.minusDays(6) + " to " + today));
    }

    @Test
    public void emptyEmailIsRefusedAndNothingIsSent() {
        AppDriver app = Member.signedIn();
        Program.menu(app, R.string.My_Reports);
        app.tap("Quick report");
        // An empty address must be stopped before anything is sent, so the mails log stays at size
        // 0.
        app.type("edtTextEmail", "");
        app.tap("Send");
        assertEquals(app.activity().getString(R.string.please_enter_email), app.text("message"));
        assertEquals(0, BackendStandIn.store().log("mails").size());
    }

    /**
     * Reads every byte of the URL and decodes it as ISO-8859-1, which maps each byte to exactly
     * one char. Binary PDF content therefore never fails to decode, and the ASCII header and text
     * stay searchable. try-with-resources closes the stream once the read ends.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
