package com.syrerio.view.auth;

import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.R;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asking for a password reset from the login screen. */
@RunWith(AppTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void knownAddressGetsTheResetMailUnknownOneIsNotFound() {
        Member.create();
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        app.tap("tvLoginRedirect");
        app.tap("btnForgotPassword");

        app.type("etEmail", "nobody@example.com");
        app.tap("btnSendEmail");
        // The unknown address is rejected with the not-found message.
        assertEquals(app.activity().getString(R.string.could_not_find_email_address), app.text("message"));
        app.tap("OK");

        app.type("etEmail", Member.EMAIL);
        app.tap("btnSendEmail");
        assertTrue(app.text("message").contains(Member.EMAIL));
        JsonArray mails = BackendStandIn.store().log("mails");
        // One mail in total, addressed to the member, so the unknown address produced none.
        assertEquals(1, mails.size());
        assertEquals(Member.EMAIL, mails.get(0).getAsJsonObject().get("to").getAsString());
        app.tap("OK");
        // Closing the confirmation leaves the app on the login screen.
        assertEquals(LoginActivity.class, app.activity().getClass());
    }
}
