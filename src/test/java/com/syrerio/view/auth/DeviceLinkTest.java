package com.syrerio.view.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.TespoDispenserFragment;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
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
        app.pick("listViewSideMenuItems", "0");

        assertEquals(app.activity().getString(R.string.device_connected), app.text("message"));
        assertTrue(PreferenceUtils.getAria_status(app.activity()));
        Store store = BackendStandIn.store();
        JsonArray devices = store.records(store.userByEmail(Member.EMAIL).id, "devices");
        JsonObject scale = devices.get(0).getAsJsonObject();
        assertEquals("fitbit_scales", scale.get("device").getAsString());
        assertTrue(scale.get("connected").getAsBoolean());
    }

    @Test
    public void tespoAccountIsConnected() {
        AppDriver app = Member.signedIn();
        // Nothing in the app opens the Tespo screen (see the report); it is opened as LandingScreen opens its screens.
        ((LandingScreen) app.activity()).moveToFragment(new TespoDispenserFragment(), null, true);
        app.settle();
        app.tap("connect_my_tespo_btn");
        app.type("edtTextEmail", "mary@tespo.example");
        app.type("edtTextPassword", "pillbox");
        app.tap("btnSubmit");

        assertEquals(app.activity().getString(R.string.successfully_connected_to_tespo), app.text("message"));
        Store store = BackendStandIn.store();
        JsonArray link = store.records(store.userByEmail(Member.EMAIL).id, "tespo");
        assertEquals("mary@tespo.example", link.get(0).getAsJsonObject().get("email").getAsString());
    }
}
