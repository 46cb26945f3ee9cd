/*
 * Walks the joined member through the contact menus down to a contact card and checks the calls
 * and mails handed to other apps. The second test puts a server that answers every request with an
 * HTML page in place of the backend, to check the contact screens still open.
 */
package com.syrerio.view.content;

import com.sun.net.httpserver.HttpServer;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.ContactUsListFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contact the program: its contact menus down to a contact card; call and e-mail hand off. */
@RunWith(AppTestRunner.class)
public class ContactTest {

    @Test
    public void contactMenusLeadToACardThatCallsAndMails() {
        AppDriver app = Program.joined();
        // Grants the permission request left pending from the app's start.
        app.allow(); // the notification permission the app asked for at start
        Program.menu(app, R.string.Contact_us);
        app.tap("Clinical Team");
        app.tap("Nursing");
        app.tap("After Hours");
        app.tap("Emergency Contacts");
        app.tap("Hospital Switchboard");
        assertEquals("Hospital Switchboard", app.text("contact_doctor_layout_doctorname"));
        assertEquals("Springfield General Hospital", app.text("contact_doctor_layout_doctorclinicname"));

        app.tap("Call");
        app.tap("YES");
        // Grants the permission request that follows confirming the call.
        app.allow();
        // Program.handedOff reports the last intent as its action and data, here a CALL to the
        // card's number.
        assertEquals("android.intent.action.CALL tel:5550109999", Program.handedOff(app));

        app.tap("Email");
        app.tap("YES");
        assertTrue(Program.handedOff(app).startsWith(
                "android.intent.action.VIEW mailto:switchboard@springfield-general.example"));

        app.tap("Address");
        // The address lines are joined with a blank line between them.
        assertEquals("1 Hospital Road\n\nSpringfield 12346", app.text("contact_doc_locationView"));
    }

    @Test
    public void contactListsStayWhenTheReplyIsAWifiSignInPage() throws Exception {
        AppDriver app = Program.joined();
        app.allow();
        Program.menu(app, R.string.Contact_us);
        app.tap("Clinical Team");
        app.tap("Nursing");
        // From here on, every request gets this page with status 200 instead of the backend's
        // reply.
        HttpServer portal = Program.answeringAll("<html><body>Sign in to the hotel Wi-Fi</body></html>");
        try {
            app.tap("After Hours");
            // A reply that is not the expected data must still leave the screen open.
            assertTrue(app.screen().contains("ContactUsSubCat3Fragment"));
            // the plain contact list screen, which no menu opens today
            ((LandingScreen) app.activity()).moveToFragment(new ContactUsListFragment(), null, true);
            app.settle();
            assertTrue(app.screen().contains("ContactUsListFragment"));
        } finally {
            portal.stop(0);
            BackendStandIn.start();
        }
    }
}
