/*
 * Signs up a new account the way a person does, then walks the profile wizard through the driver.
 * The tests check what reaches the backend profile, the local preferences, and how the screens
 * behave after Back. Wizard.signUp() ends on the first wizard step. The tests vary the unit,
 * gender, journey, locale or missing fields. They then read BackendStandIn.store() or
 * PreferenceUtils to see what was kept.
 */
package com.syrerio.view.auth;

import android.content.Context;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.auth.SignUpActivity;
import com.syrerio.view.activity.auth.SignUpUserDataActivity;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an account and filling the profile wizard. */
@RunWith(AppTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpAndWizardRegisterTheProfileAndOpenTheLandingScreen() throws Exception {
        AppDriver app = Wizard.signUp();
        assertEquals(SignUpUserDataActivity.class, app.activity().getClass());
        // A date three months ahead suits the pre-op journey. The string has no zero padding
        // (month 3, day 7 give "-3-7"), which matches the value the profile must store.
        LocalDate d = LocalDate.now().plusMonths(3);
        String date = d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();

        Wizard.fillToProgramStep(app, date);
        // Skips connecting a program, which is why the joined flag below must be false.
        app.tap("btnSkip");
        Wizard.finish(app);

        assertEquals(LandingScreen.class, app.activity().getClass());
        Store.User u = BackendStandIn.store().userByEmail(Wizard.EMAIL);
        assertEquals(Wizard.PASSWORD, u.password);
        JsonObject p = u.profile;
        // The wizard's entries end up in the profile: pounds as decimals, and 5 ft 4 in stored as
        // "5.4".
        assertEquals("250.0", p.get("starting_weight").getAsString());
        assertEquals("170.0", p.get("target_weight").getAsString());
        assertEquals("5.4", p.get("height").getAsString());
        assertEquals("1", p.get("matrix_system").getAsString());
        assertEquals("50", p.get("journey").getAsString());
        assertEquals(date, p.get("surgery_date").getAsString());
        assertEquals("Sleeve Gastrectomy", p.get("type_of_surgery").getAsString());
        assertEquals("Nora", p.get("first_name").getAsString());
        assertEquals("38", p.get("age").getAsString());
        assertEquals("Female", p.get("sex").getAsString());
        Context ctx = app.activity();
        // The backend's id for the new user becomes the local user id.
        assertEquals(u.id, PreferenceUtils.getUserID(ctx));
        assertEquals("1", PreferenceUtils.getSignUpAfterWeightEnter(ctx));
        assertFalse(PreferenceUtils.getJoinedFlag(ctx));
        // The badge record came with the sign-up reply; the home screen awarded its welcome badge.
        assertTrue(new JSONObject(PreferenceUtils.getBadgeJsonObj(ctx)).getJSONArray("badgeArray").getJSONObject(0).getBoolean("value"));
    }

    @Test
    public void kilogramWeightsAreKeptRoundedInPounds() {
        AppDriver app = Wizard.signUp();
        app.pick("tbSelectedUnit", "1");   // kg
        app.type("etCurrentWeight", "100");
        app.type("etTargetWeight", "80");
        app.tap("btnNextScreen");

        Context ctx = app.activity();
        // Stored in pounds to two decimals: 100 kg × 2.20462 = 220.462 gives 220.46, and 80 ×
        // 2.20462 = 176.3696 gives 176.37.
        assertEquals("220.46", PreferenceUtils.getUserStartingWeight(ctx));
        assertEquals("176.37", PreferenceUtils.getUserTargetWeight(ctx));
    }

    @Test
    public void kilogramUnitIsShownAgainAfterBack() {
        AppDriver app = Wizard.signUp();
        app.pick("tbSelectedUnit", "1");   // kg
        app.type("etCurrentWeight", "100");
        app.type("etTargetWeight", "80");
        app.tap("btnNextScreen");
        // Coming back to the weight step must still label the weight in kilograms.
        app.tap("btnBack");
        assertEquals(app.activity().getString(R.string.kgs_), app.text("tvUnitCurrent"));
    }

    @Test
    public void unitSwitchOnACommaDecimalPhoneKeepsTheWeight() {
        AppDriver app = Wizard.signUp();
        Locale before = Locale.getDefault();
        // Changes the JVM default locale. The finally block restores it so later tests do not
        // inherit Spanish formatting.
        Locale.setDefault(new Locale("es"));   // the language a Spanish phone gives the wizard (BaseActivity)
        try {
            app.type("etCurrentWeight", "100");
            app.pick("tbSelectedUnit", "1");   // kg
            // 100 lb switched to kg is 100 / 2.20462 ≈ 45.359, giving 45.36. The field must keep
            // the dot, where Spanish number formatting would write 45,36.
            assertEquals("45.36", app.text("etCurrentWeight"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void maleChoiceIsKeptAfterBack() {
        AppDriver app = Wizard.signUp();
        LocalDate d = LocalDate.now().plusMonths(3);
        Wizard.fillToProgramStep(app, d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth());
        app.tap("btnSkip");
        // Male is picked, then Back and Skip return to the same step. The finished profile must
        // still say "Male".
        app.pick("tbSelectedGender", "0");   // male
        app.type("etFirstName", "Nora");
        app.tap("btnBack");
        app.tap("btnSkip");
        Wizard.finish(app);

        assertEquals("Male", BackendStandIn.store().userByEmail(Wizard.EMAIL).profile.get("sex").getAsString());
    }

    @Test
    public void backFromAPostOpJourneyReturnsOneScreen() {
        AppDriver app = Wizard.signUp();
        // A date three months in the past fits the Post-op journey.
        LocalDate d = LocalDate.now().minusMonths(3);
        app.type("etCurrentWeight", "250");
        app.type("etTargetWeight", "170");
        app.tap("btnNextScreen");
        app.type("etFeet", "5");
        app.type("etInches", "4");
        app.tap("btnNextScreen");
        // Post-op moves straight to the date picker, without the "Yes" step of
        // Wizard.fillToProgramStep's pre-op path.
        app.tap("Post-op");
        app.tap("btnNextScreen");
        app.tap("llDatePicker");
        app.pick("datePicker1", d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth());
        app.tap("Set");
        app.tap("btnNextScreen");
        app.tap("Sleeve Gastrectomy");
        app.tap("btnNextScreen");

        // One Back from the step after the surgery type must stop at the surgery type step.
        app.tap("btnBack");
        assertEquals(app.activity().getString(R.string.please_select_your_surgery_type), app.text("tvSubTitle"));
    }

    @Test
    public void needHelpWithoutAnEmailAppKeepsSignUpOpen() {
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        app.tap("btnSignUp");
        // this phone has no app for email links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.tap("tvNeedHelp");
        assertEquals(SignUpActivity.class, app.activity().getClass());
    }

    @Test
    public void emptyOrUnconfirmedFieldsAreRefusedWithoutARequest() {
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        app.tap("btnSignUp");
        Context ctx = app.activity();

        // Tapped with every field empty; the email is the field reported.
        app.tap("txtViewSignUpBtn");
        assertEquals(ctx.getString(R.string.please_enter_your_email_id), app.text("message"));
        app.tap("OK");
        app.type("edtTextEmail", Wizard.EMAIL);
        app.type("etPassword", Wizard.PASSWORD);
        // Differs from Wizard.PASSWORD only in its last character.
        app.type("etConfirmPassword", "Tulip#43");
        app.tap("txtViewSignUpBtn");
        assertEquals(ctx.getString(R.string.passwords_do_not_match), app.text("message"));

        assertEquals(SignUpActivity.class, app.activity().getClass());
        // Neither refusal created an account on the backend.
        assertNull(BackendStandIn.store().userByEmail(Wizard.EMAIL));
    }
}
