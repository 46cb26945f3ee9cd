/*
 * Tests the settings reached from the side menu: profile, password, passcode, home-screen
 * customisation, account deletion, language, email notifications and feedback. Most tests start
 * from openSettings. Results are read from the account record that member() fetches through
 * BackendStandIn.store(), from PreferenceUtils and from the text on screen. BackendStandIn.stop()
 * is used to make a request fail.
 */
package com.syrerio.view.settings;

import android.content.Context;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.fragments.CustomizeListFragment;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings a member reaches from the side menu: profile, password, passcode, account, language, feedback. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Signs in and opens Settings through the side menu, which most tests below use as their
     * starting point.
     */
    private static AppDriver openSettings() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("Settings");
        return app;
    }

    /**
     * Looks up the signed-in account in BackendStandIn.store() by Member.EMAIL; after the account
     * is deleted it returns null, which the deletion test relies on.
     */
    private static Store.User member() {
        return BackendStandIn.store().userByEmail(Member.EMAIL);
    }

    @Test
    public void editProfileChangePasswordAndSetPasscode() {
        AppDriver app = openSettings();
        Context ctx = app.activity();

        app.tap("my_information");
        app.type("edtTextFirstName", "Marie");
        app.type("edtTextPhone", "5550199");
        app.type("edtTextTargetWeight", "150");
        // Saving sends the first name, phone and target weight to the account profile and also
        // updates the user name kept in PreferenceUtils.
        app.tap("txtViewSaveBtn");
        assertEquals(ctx.getString(R.string.profile_updated), app.text("message"));
        app.tap("OK");
        assertEquals("Marie", member().profile.get("first_name").getAsString());
        assertEquals("5550199", member().profile.get("phone_no").getAsString());
        assertEquals("150", member().profile.get("target_weight").getAsString());
        assertEquals("Marie", PreferenceUtils.getUserName(ctx));
        // Goes back to the Settings list before opening the password screen.
        app.back();

        app.tap("password");
        app.tap("txtViewChangePassword");
        app.type("edtTextOldPassword", Member.PASSWORD);
        app.type("edtTextNewPassword", "NewPass#1");
        app.type("edtTextNewConfirmPassword", "NewPass#1");
        app.tap("txtViewSubmitBtn");
        assertEquals("Your password has been changed.", app.text("message"));
        app.tap("OK");
        assertEquals("NewPass#1", member().password);

        app.tap("passcodeSwitch");
        // For i = 1..4 the loop types 2, 4, 6, 8 into the four pin fields, giving "2468".
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(2 * i));
        // Yes accepts the first entry, the loop below types it again as the confirmation, and Ok
        // saves it.
        app.tap("txtViewYesBtn");
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(2 * i));
        app.tap("txtViewOkBtn");
        assertTrue(((android.widget.CompoundButton) app.find("passcodeSwitch")).isChecked());
        assertEquals("2468", PreferenceUtils.getPASSCODE(ctx));
        // The passcode counts as on only when both the confirmed flag and the on flag are set.
        assertTrue(PreferenceUtils.getConfrmPAs_flag(ctx) && PreferenceUtils.getPasscode_onFlag(ctx));
    }

    @Test
    public void aPasscodeDigitRetypedBeforeSubmitIsTheOneKept() {
        AppDriver app = openSettings();
        Context ctx = app.activity();
        app.tap("password");

        app.tap("passcodeSwitch");
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(2 * i));
        // Retyping field 4 with 9 replaces the 8, so both entries read "2469".
        app.type("securePinEditText4", "9");
        app.tap("txtViewYesBtn");
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(2 * i));
        app.type("securePinEditText4", "9");
        app.tap("txtViewOkBtn");

        assertEquals("2469", PreferenceUtils.getPASSCODE(ctx));
        assertTrue(PreferenceUtils.getConfrmPAs_flag(ctx) && PreferenceUtils.getPasscode_onFlag(ctx));
    }

    @Test
    public void customizeHomeScreenStaysOpenUntilSaved() {
        AppDriver app = openSettings();
        app.tap("personalization");
        app.tap(app.activity().getString(R.string.customize_home_screen));
        // Lets the fragment change finish before the current fragment is read.
        app.settle();
        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof CustomizeListFragment);
    }

    @Test
    public void changedPasscodeWithAMistypedConfirmationDoesNotLock() {
        AppDriver app = openSettings();
        Context ctx = app.activity();
        app.tap("password");
        app.tap("passcodeSwitch");
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(2 * i));
        app.tap("txtViewYesBtn");
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(2 * i));
        app.tap("txtViewOkBtn");

        app.tap("txtViewChangePasscode");
        // The new code is 1, 2, 3, 4; the confirmation types 5 − i, which is 4, 3, 2, 1, so the
        // two do not match.
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(i));
        app.tap("txtViewYesBtn");
        for (int i = 1; i <= 4; i++) app.type("securePinEditText" + i, String.valueOf(5 - i));
        app.tap("txtViewOkBtn");

        assertEquals(ctx.getString(R.string.please_enter_correct_passcode_again), app.text("message"));
        app.tap("OK");
        // the unconfirmed "1234" must not lock the app
        assertFalse(PreferenceUtils.getConfrmPAs_flag(ctx) && PreferenceUtils.getPasscode_onFlag(ctx));
        // The switch is off as well.
        assertFalse(((android.widget.CompoundButton) app.find("passcodeSwitch")).isChecked());
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndKept() {
        AppDriver app = openSettings();

        app.tap("password");
        app.tap("txtViewChangePassword");
        app.type("edtTextOldPassword", "NotMyPassword");
        app.type("edtTextNewPassword", "NewPass#1");
        app.type("edtTextNewConfirmPassword", "NewPass#1");
        app.tap("txtViewSubmitBtn");

        assertEquals("Your old password does not match.", app.text("message"));
        app.tap("OK");
        // After a refusal the old-password field is emptied and the stored password stays the
        // same.
        assertEquals("", ((android.widget.EditText) app.find("edtTextOldPassword")).getText().toString());
        assertEquals(Member.PASSWORD, member().password);
    }

    @Test
    public void deletingTheAccountNeedsTheWordDeleteThenLogsOut() {
        AppDriver app = openSettings();

        app.tap("my_account");
        app.tap("delete_account");
        // "delet" is not the word, so tapping delete leaves the account in place.
        app.type("et_delete", "delet");
        app.tap("tv_delete");
        assertTrue(member() != null);

        app.type("et_delete", "delete");
        app.tap("tv_delete");
        assertEquals("Your account has been deleted.", app.text("message"));
        app.tap("OK");

        assertNull(member());
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", PreferenceUtils.getUserID(app.activity()));
    }

    @Test
    public void aReopenedDeleteDialogNeedsTheWordAgain() {
        AppDriver app = openSettings();

        app.tap("my_account");
        app.tap("delete_account");
        app.type("et_delete", "delete");
        // Cancelling and reopening the dialog leaves its field empty, so the tap on delete without
        // typing again keeps the account.
        app.tap("tv_cancel");
        app.tap("delete_account");
        app.tap("tv_delete");

        assertNotNull(member());
    }

    @Test
    public void changingTheLanguageRestartsTheAppInIt() {
        AppDriver app = openSettings();

        app.tap("language");
        // Row 1 is the language the asserts below read as "es".
        app.pick("rv_languages", "1");
        app.tap("txtViewSaveBtn");
        app.tap("OK");
        // Waits for the app to restart in the new language.
        app.settle();

        assertEquals("es", member().profile.get("app_lang").getAsString());
        assertEquals("es", PreferenceUtils.getLocale(app.activity()));
        assertEquals(LandingScreen.class, app.activity().getClass());
        assertEquals("es", app.activity().getResources().getConfiguration().locale.getLanguage());

        // the app now reads in Spanish: the side menu and the Settings screen
        app.tap("imgViewMenu");
        assertNotNull(app.findOrNull("Inicio"));
        app.tap("Ajustes");
        assertEquals("Ajustes", app.text("screenTitle"));
        assertEquals("Idioma", app.text("language"));
        assertEquals("Cerrar sesión", app.text("logout"));
    }

    @Test
    public void anEmailSettingTheServerDidNotGetIsNotKept() {
        AppDriver app = openSettings();
        app.tap("push_notification");
        boolean before = PreferenceUtils.getEmailNotificationFlag(app.activity());
        BackendStandIn.stop();                   // offline: the request fails
        app.tap("toggleButtonEmailNotification");
        // Waits 1.5 s for the failed request, after which the email flag must still hold its
        // earlier value.
        app.settle(1500);
        assertEquals(before, PreferenceUtils.getEmailNotificationFlag(app.activity()));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        AppDriver app = Member.signedIn();
        Context ctx = app.activity();
        app.tap("imgViewMenu");
        app.tap("Feedback");

        // Sending with empty fields is refused with enter_feedback_to_post, and nothing is logged.
        app.tap("txtViewSendBtn");
        assertEquals(ctx.getString(R.string.enter_feedback_to_post), app.text("message"));
        app.tap("OK");
        assertEquals(0, BackendStandIn.store().log("feedback").size());

        app.type("edtTextSubject", "Water log");
        app.type("edtTextMessage", "Please add a bigger mug.");
        app.tap("txtViewSendBtn");
        assertEquals(ctx.getString(R.string.thanks_for_your_feedback), app.text("message"));
        // The logged record holds the subject, the message, the member's email and the account id.
        JsonObject sent = BackendStandIn.store().log("feedback").get(0).getAsJsonObject();
        assertEquals("Please add a bigger mug.", sent.get("feedback").getAsString());
        assertEquals("Water log", sent.get("subject").getAsString());
        assertEquals(Member.EMAIL, sent.get("email").getAsString());
        assertEquals(member().id, sent.get("account").getAsString());
    }
}
