/*
 * Follows a fresh install through the licence screen and onboarding. Each test relaunches with
 * AppDriver.launch() to show which stored flag decides the next start screen.
 */
package com.syrerio.view.auth;

import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.activity.auth.OnBoardingActivity;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first screens of a fresh install: the licence and the onboarding slides. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void theLicenceScreenShowsTheTermsOfUse() {
        AppDriver app = AppDriver.launch();

        String page = app.text("licenseWebview");
        // page is the failure message and is checked for null before any string call.
        assertTrue(String.valueOf(page), page != null && page.startsWith("Terms of Use") && page.contains("Not medical advice"));
    }

    @Test
    public void agreeingToTheLicenceOpensOnboardingAndIsRemembered() {
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");

        assertEquals(OnBoardingActivity.class, app.activity().getClass());
        // Agreeing stores "1". A new launch reads it and skips the licence, but onboarding is
        // still owed.
        assertEquals("1", PreferenceUtils.getLicenseStatus(app.activity()));

        AppDriver again = AppDriver.launch();
        assertEquals(OnBoardingActivity.class, again.activity().getClass());
    }

    @Test
    public void onboardingLoginLinkOpensLoginAndTheNextStartSkipsBoth() {
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        // Jumps the onboarding pager to position 4, where the login link is tapped.
        app.pick("viewPager", "4");
        app.tap("tvLoginRedirect");
        assertEquals(LoginActivity.class, app.activity().getClass());
        // With onboarding marked done, the next launch goes straight to LoginActivity.
        assertTrue(PreferenceUtils.getOnboardingDone(app.activity()));

        AppDriver again = AppDriver.launch();
        assertEquals(LoginActivity.class, again.activity().getClass());
    }
}
