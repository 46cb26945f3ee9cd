package com.syrerio.view;

import android.content.Context;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.auth.LicenseAgreementActivity;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The start path: the launcher routes by what the app has stored. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallOpensTheLicence() {
        AppDriver app = AppDriver.launch();
        assertEquals(LicenseAgreementActivity.class, app.activity().getClass());
    }

    @Test
    public void signedInUserGoesToTheLandingScreen() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserID(c, "7");
        PreferenceUtils.setAuthToken(c, "token-7");
        PreferenceUtils.setSignUp(c, "1");
        PreferenceUtils.setSignUpAfterWeightEnter(c, "1");
        AppDriver app = AppDriver.launch();
        assertEquals(LandingScreen.class, app.activity().getClass());
    }
}
