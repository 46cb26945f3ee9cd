/*
 * Starts the app for a member whose passcode lock is switched on, then enters pins on
 * EnterPassCodeActivity. The pins go in as four one-digit fields followed by OK, and the test
 * checks which screen follows. startWithPasscode seeds the account and the three passcode
 * preferences before launching, because the launch is what reads them.
 */
package com.syrerio.view.auth;

import android.app.Application;

import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.R;
import com.syrerio.view.activity.EnterPassCodeActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member whose app passcode is on: the app asks for it on start. */
@RunWith(AppTestRunner.class)
public class PasscodeTest {

    /** Signed in with the passcode switched on (as the password settings leave it), then the app starts. */
    private static AppDriver startWithPasscode(String passcode) {
        Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        Application ctx = RuntimeEnvironment.getApplication();
        // The stored code, the confirmed flag and the on switch are set together. With these three
        // set, the launch below must stop at EnterPassCodeActivity.
        PreferenceUtils.setPASSCODE(ctx, passcode);
        PreferenceUtils.setConfrmPAs_flag(ctx, true);
        PreferenceUtils.setPasscode_onFlag(ctx, true);
        AppDriver app = AppDriver.launch();
        assertEquals(EnterPassCodeActivity.class, app.activity().getClass());
        return app;
    }

    private static void typePin(AppDriver app, String pin) {
        // Puts one character of the pin in each of securePinEditText1 to 4: "2468" puts 2, 4, 6
        // and 8 in fields 1 to 4. A pin shorter than four characters makes substring throw.
        for (int i = 0; i < 4; i++) app.type("securePinEditText" + (i + 1), pin.substring(i, i + 1));
        app.tap("Ok_Button_createPassword");
    }

    @Test
    public void rightPasscodeUnlocksWrongOneIsRefused() {
        AppDriver app = startWithPasscode("2468");

        typePin(app, "1357");
        assertEquals(app.activity().getString(R.string.please_enter_correct_passcode_again), app.text("message"));
        // Dismissing the error keeps the member on the passcode screen for another try.
        app.tap("OK");
        assertEquals(EnterPassCodeActivity.class, app.activity().getClass());

        typePin(app, "2468");
        assertEquals(LandingScreen.class, app.activity().getClass());
    }

    @Test
    public void correctedDigitUnlocks() {
        AppDriver app = startWithPasscode("2468");

        // a slip in the last digit, corrected before OK
        for (int i = 0; i < 4; i++) app.type("securePinEditText" + (i + 1), "2467".substring(i, i + 1));
        // Field 4 is cleared and retyped, so the check must read the field's final text (2468),
        // not the first keystrokes (2467).
        app.type("securePinEditText4", "");
        app.type("securePinEditText4", "8");
        app.tap("Ok_Button_createPassword");
        assertEquals(LandingScreen.class, app.activity().getClass());
    }

    @Test
    public void forgottenPasscodeIsMailedAndUnlocks() {
        AppDriver app = startWithPasscode("2468");

        app.tap("forgot_pass_txtview");
        assertEquals(app.activity().getString(R.string.your_passcode_has_sent_to_email), app.text("message"));
        app.tap("OK");
        // The code is read back after the mail, so the pin typed next is whatever code the app now
        // holds.
        String sent = PreferenceUtils.getPASSCODE(app.activity());
        JsonArray mails = BackendStandIn.store().log("mails");
        // The first logged mail must go to the member's address, and its body must contain that
        // code.
        assertEquals(Member.EMAIL, mails.get(0).getAsJsonObject().get("to").getAsString());
        assertTrue(mails.get(0).getAsJsonObject().get("body").getAsString().contains(sent));

        typePin(app, sent);
        assertEquals(LandingScreen.class, app.activity().getClass());
    }
}
