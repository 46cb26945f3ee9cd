package com.syrerio.view.auth;

import android.content.Context;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging out: by the member from the settings, or by the backend ending the session (403). */
@RunWith(AppTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutFromSettingsEndsTheSessionAndClearsLocalData() {
        AppDriver app = Member.signedIn();
        Context ctx = app.activity();
        // Read before logout so the store can later be asked whether this exact token still
        // resolves to a user.
        String token = PreferenceUtils.getAuthToken(ctx);
        // A value other than the default. Reading "0" after logout shows the local database was
        // reset, not left as it was.
        DatabaseHandler.getDataBaseHandler(ctx).setValues("Calories", "1400");

        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("logout");

        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals(ctx.getString(R.string.you_have_been_logged_out), app.text("message"));
        assertNull(BackendStandIn.store().userByToken(token));
        // The profile must still carry an "android_referral" entry after logout. The last test
        // checks what that entry holds.
        assertTrue(BackendStandIn.store().userByEmail(Member.EMAIL).profile.has("android_referral"));
        assertEquals("", PreferenceUtils.getUserID(ctx));
        assertEquals("", PreferenceUtils.getSignUp(ctx));
        // The licence agreement stays stored as "1", so the next start does not show the licence
        // screen again.
        assertEquals("1", PreferenceUtils.getLicenseStatus(ctx));
        assertEquals("0", DatabaseHandler.getDataBaseHandler(ctx).getValues("Calories"));
    }

    @Test
    public void sessionEndedByTheBackendLogsOutOnStart() {
        Store.User member = Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        // Revoking every token of this member makes the token saved by signIn stale, so the app's
        // first request on launch is refused.
        BackendStandIn.store().revokeTokens(member.id);

        AppDriver app = AppDriver.launch();

        assertEquals(LoginActivity.class, app.activity().getClass());
        // The forced logout comes while the splash waits; its timer, still running, starts the login
        // screen once more. On a phone that start only brings the task to the front, whose login
        // screen shows the message; here it is a second login screen over it.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(app.activity().getString(R.string.you_have_been_logged_out),
                ((android.widget.TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", PreferenceUtils.getUserID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logoutThatCannotReachTheBackendClosesItsProgress() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("Settings");
        // Stopped only once Settings is open, so the logout request is the one that cannot reach
        // the backend.
        BackendStandIn.stop();

        app.tap("logout");
        app.settle(1500);

        // Every dialog shown so far, including the logout's progress, must be closed once the
        // failure is handled.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // A logout that fails keeps the user id, so the member stays signed in locally.
        assertTrue(PreferenceUtils.getUserID(app.activity()).length() > 0);
    }

    @Test
    public void logoutKeepsTheSettingsOfAMemberWithoutBadges() {
        AppDriver app = Member.signedIn();
        PreferenceUtils.setBadgeJsonObj(app.activity(), "");
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("logout");

        String kept = BackendStandIn.store().userByEmail(Member.EMAIL).profile.get("android_referral").getAsString();
        // The stored value is passed as the message so a failing check prints it.
        assertTrue(kept, kept.contains("\"Weight_count\""));
    }
}
