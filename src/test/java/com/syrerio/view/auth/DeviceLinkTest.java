package com.syrerio.view.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Linking a Wi-Fi scale (its sign-in page) and a Tespo dispenser account to the member. */
@RunWith(AppTestRunner.class)
public class DeviceLinkTest {

    @Test
    public void wifiScaleSignInPageConnectsTheScale() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("devices_app");
        app.tap("Wi-Fi scale");
        // The first entry on the scale's page connects it.
        app.pick("listViewSideMenuItems", "0");

        assertEquals(app.activity().getString(R.string.device_connected), app.text("message"));
        assertTrue(PreferenceUtils.getAria_status(app.activity()));
        Store store = BackendStandIn.store();
        // Records are looked up by the member's id in the store, found from the member's email.
        JsonArray devices = store.records(store.userByEmail(Member.EMAIL).id, "devices");
        JsonObject scale = devices.get(0).getAsJsonObject();
        // The scale is stored under the device name fitbit_scales, marked connected.
        assertEquals("fitbit_scales", scale.get("device").getAsString());
        assertTrue(scale.get("connected").getAsBoolean());
    }

    @Test
    public void wifiScaleDisconnectClearsTheScale() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("devices_app");
        app.tap("Wi-Fi scale");
        app.pick("listViewSideMenuItems", "0");
        // button1 dismisses the success dialog; picking the same entry again then asks whether to
        // disconnect.
        app.tap("button1");
        app.pick("listViewSideMenuItems", "0");
        assertEquals(app.activity().getString(R.string.do_you_want_to_disconnect), app.text("message"));
        app.tap("YES");

        // After YES, the app tells the member to disconnect from the scale, and both the
        // preference flag and the store record are cleared.
        assertEquals(app.activity().getString(R.string.you_need_to_disconnect_from_aria_scale), app.text("message"));
        assertFalse(PreferenceUtils.getAria_status(app.activity()));
        Store store = BackendStandIn.store();
        JsonObject scale = store.records(store.userByEmail(Member.EMAIL).id, "devices").get(0).getAsJsonObject();
        assertFalse(scale.get("connected").getAsBoolean());
    }

    @Test
    public void keepingTheScaleInsteadOfWithingsLeavesFitbitUnlinked() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("devices_app");
        app.tap("Wi-Fi scale");
        app.pick("listViewSideMenuItems", "0");
        // Leaves the scale connected and goes back to the device list before choosing a step
        // tracker.
        app.tap("button1");
        app.back();
        app.pick("listViewSideMenuItems", "0");   // step trackers
        app.pick("listViewSideMenuItems", "4");   // Withings
        // Choosing a tracker while the scale is linked brings up a question first; the message is
        // compared through its string resource.
        assertEquals(app.activity().getString(R.string.you_need_to_disconnect_to_aria_scale), app.text("message"));
        app.tap("NO");

        // Declining keeps the scale linked and links no tracker, so the Fitbit flag stays false.
        assertTrue(PreferenceUtils.getAria_status(app.activity()));
        assertFalse(PreferenceUtils.getfitbit_status(app.activity()));
    }

    @Test
    public void tespoAccountIsConnected() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("Settings");
        app.tap("devices_app");
        app.pick("listViewSideMenuItems", "3");   // Tespo
        app.tap("connect_my_tespo_btn");
        app.type("edtTextEmail", "mary@tespo.example");
        // These are the Tespo account's credentials, not the app account's; the store keeps the
        // typed email as the link.
        app.type("edtTextPassword", "pillbox");
        app.tap("btnSubmit");

        assertEquals(app.activity().getString(R.string.successfully_connected_to_tespo), app.text("message"));
        Store store = BackendStandIn.store();
        JsonArray link = store.records(store.userByEmail(Member.EMAIL).id, "tespo");
        assertEquals("mary@tespo.example", link.get(0).getAsJsonObject().get("email").getAsString());
        app.tap("button1");
        // Once the success dialog is closed, the submit button is gone, which shows the login
        // screen was left.
        assertNull(app.findOrNull("btnSubmit"));   // the login left the screen
    }
}
