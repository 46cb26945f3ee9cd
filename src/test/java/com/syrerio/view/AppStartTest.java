package com.syrerio.view;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.auth.LicenseAgreementActivity;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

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
        AppDriver app = Member.signedIn();
        assertEquals(LandingScreen.class, app.activity().getClass());
    }
}
