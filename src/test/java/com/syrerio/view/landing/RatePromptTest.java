/*
 * Checks, over successive launches of LandingScreen, when the rate prompt appears, where its
 * answers lead, and what the first start uploads about the device. Each test creates a member in
 * the backend store and signs in, then drives the app through AppDriver. The prompt tests seed the
 * launch counter in PreferenceUtils so that one or two launches reach the prompt's launch. The
 * assertions read the screen, the current fragment, the intent handed off to another app, and the
 * records the backend store received.
 */
package com.syrerio.view.landing;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.FeedBackFragment;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.services.DeviceInfoService;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rate/feedback prompt on the 12th launch, and the device info upload. */
@RunWith(AppTestRunner.class)
public class RatePromptTest {

    @Test
    public void twelfthLaunchAsksAndANoLeadsToFeedback() {
        Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        Application ctx = RuntimeEnvironment.getApplication();
        // Each launch adds one to this counter, so starting at 10 makes the first launch the 11th,
        // which shows no prompt, and the next launch the 12th, which does.
        PreferenceUtils.setAppLaunchCountForPopUP(ctx, 10);
        AppDriver app = AppDriver.launch();
        // The 11th launch asks nothing.
        assertNull(app.findOrNull("Do you like the app?"));

        // The counter goes from 11 to 12 here, so the prompt is expected on this launch.
        app = AppDriver.launch();
        assertNotNull(app.findOrNull("Do you like the app?"));
        // A NO to the first question brings up a second question rather than closing the prompt.
        app.tap("NO");
        assertNotNull(app.findOrNull("Would you tell us how we can improve?"));
        // A YES to the second question opens the feedback screen, and the review is recorded as
        // done in preferences.
        app.tap("YES");
        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof FeedBackFragment);
        assertTrue(PreferenceUtils.getPopUpSixTimeLaunchDoneReview(ctx));
    }

    @Test
    public void yesLeadsToTheStoreAndAReviewStopsTheCounting() {
        Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        Application ctx = RuntimeEnvironment.getApplication();
        // Starting at 11 makes this single launch the 12th, so the prompt is already up when the
        // cards are closed.
        PreferenceUtils.setAppLaunchCountForPopUP(ctx, 11);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        app.tap("YES");
        app.tap("Review");

        assertTrue(app.handedOff().toString().contains("market://details?id=com.syrerio.view"));
        // Once the review is done, a further launch would have made the count 13; it is expected
        // to stay at 12 because counting has stopped.
        AppDriver.launch();
        assertEquals(12, PreferenceUtils.getAppLaunchCountForPopUP(ctx));
    }

    @Test
    public void deviceInfoGoesUpAndTheLinkedDevicesComeBack() {
        Store.User u = Member.create();
        // A linked device in the backend's reply should set the matching flag in preferences,
        // while a device the reply does not name, such as the one read by getAria_status, stays
        // false.
        BackendStandIn.store().records(u.id, "devices").add(Json.obj("device", "withings", "connected", true));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        Application ctx = RuntimeEnvironment.getApplication();
        // The home screen's first start runs the upload service.
        AppDriver.launch().settle();
        // The upload runs as a service, so the test checks that it was started and lets the launch
        // settle before reading the backend.
        assertTrue(com.syrerio.view.utils.AppUtility.isServiceRunning(ctx, DeviceInfoService.class));

        JsonArray info = BackendStandIn.store().records(u.id, "device_info");
        // A single start sends exactly one device_info record.
        assertEquals(1, info.size());
        JsonObject sent = info.get(0).getAsJsonObject();
        assertEquals("android", Json.str(sent, "device_name"));
        assertEquals(Member.EMAIL, Json.str(sent, "email"));
        assertTrue(PreferenceUtils.getwithings_status(ctx));
        assertEquals(false, PreferenceUtils.getAria_status(ctx));
        // The upload date is kept: the next start within six days sends nothing.
        assertEquals(com.syrerio.view.utils.AppUtility.getSimpleDateFormat(0), PreferenceUtils.getDeviceInfoDiffDate(ctx));
    }
}
