package com.syrerio.view.auth;

import android.content.Context;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Logging in on a fresh install with an account that the backend holds. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Creates the member before launch so the account exists when the app starts, then agrees and
     * follows the login link to reach the form.
     */
    private static AppDriver loginScreen() {
        Member.create();
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        app.tap("tvLoginRedirect");
        return app;
    }

    @Test
    public void loginRestoresTheStoredProfile() {
        AppDriver app = loginScreen();
        app.type("etEmail", Member.EMAIL);
        app.type("etPassword", Member.PASSWORD);
        app.tap("btnSignIn");
        // Dismisses the dialog shown after signing in, before the activity is checked.
        app.tap("OK");

        assertEquals(LandingScreen.class, app.activity().getClass());
        Context ctx = app.activity();
        // The saved token must resolve to the same user as the member's email, tying the stored
        // token to the account that signed in.
        assertEquals(BackendStandIn.store().userByEmail(Member.EMAIL),
                BackendStandIn.store().userByToken(PreferenceUtils.getAuthToken(ctx)));
        assertEquals("Mary", PreferenceUtils.getUserName(ctx));
        // Profile values are compared as the exact strings saved in preferences, so formatting
        // such as 240.0 versus 240 matters.
        assertEquals("5.7", PreferenceUtils.getUserHeight(ctx));
        assertEquals("50", PreferenceUtils.getSeekBarValue(ctx));
        assertEquals(Member.SURGERY_DATE, PreferenceUtils.getSurgeryDateFormatToServer(ctx));
        assertEquals("Sleeve Gastrectomy", PreferenceUtils.getUserTypeSurgery(ctx));
        assertEquals("240.0", PreferenceUtils.getUserCurrentWeight(ctx));
        assertEquals("1", PreferenceUtils.getMeasurementChoosed(ctx));
        Member.closeCards(app);
        // After closeCards, the landing screen's name view must show the stored first name.
        assertEquals("Mary", app.text("txtUserName"));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndStaysSignedOut() {
        AppDriver app = loginScreen();
        app.type("etEmail", Member.EMAIL);
        app.type("etPassword", "Secret#124");
        app.tap("btnSignIn");

        // The backend's error text is shown unchanged.
        assertEquals("The email or password you entered is incorrect.", app.text("message"));
        app.tap("OK");
        assertEquals(LoginActivity.class, app.activity().getClass());
        // Token and user id both read back empty, so a failed login saves no session.
        assertEquals("", PreferenceUtils.getAuthToken(app.activity()));
        assertEquals("", PreferenceUtils.getUserID(app.activity()));
    }
}
