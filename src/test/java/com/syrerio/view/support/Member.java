package com.syrerio.view.support;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.interfaces.IResponseSessionManager;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.SessionManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * A member of the backend stand-in with the profile that the sign-up wizard registers, signed in on
 * this device through the app's own login (SessionManager), as LoginActivity does. Tests of the
 * signed-in screens start from here: AppDriver app = Member.signedIn();
 */
public final class Member {
    public static final String EMAIL = "member@example.com";
    public static final String PASSWORD = "Secret#123";
    /** The member's (pre-op) surgery date, 60 days ahead, as the wizard writes it. */
    public static final String SURGERY_DATE =
            java.time.LocalDate.now().plusDays(60).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d"));

    private Member() {
    }

    /** The account on the backend, with the keys the wizard sends (SignUpUserDataActivity.registerUser). */
    public static Store.User create() {
        BackendStandIn.start();
        Store.User u = BackendStandIn.store().addUser(EMAIL, PASSWORD);
        JsonObject p = u.profile;
        p.addProperty("first_name", "Mary");
        p.addProperty("last_name", "Member");
        p.addProperty("phone_no", "5550100");
        // Values in the forms the wizard sends: weights as Double.toString of the pounds entered,
        // journey "50" (pre-op; "25" considering, "75" post-op, "150" medically managed), height
        // "feet.inches", matrix_system "1" (lbs, ft/in; "2" kg, cm), sex R.string.female, the
        // surgery date as SurgeryDateSelection writes it ("y-M-d", not zero-padded; a pre-op date
        // lies ahead) and the surgery type as an entry of R.array.surgery_array.
        p.addProperty("starting_weight", "240.0");
        p.addProperty("current_weight", "240.0");
        p.addProperty("target_weight", "160.0");
        p.addProperty("journey", "50");
        p.addProperty("height", "5.7");
        p.addProperty("matrix_system", "1");
        p.addProperty("age", "41");
        p.addProperty("sex", "Female");
        p.addProperty("surgery_date", SURGERY_DATE);
        p.addProperty("type_of_surgery", "Sleeve Gastrectomy");
        return u;
    }

    /** Creates the member, signs in and starts the app from its launcher: it opens LandingScreen. */
    public static AppDriver signedIn() {
        create();
        signIn(EMAIL, PASSWORD);
        AppDriver app = AppDriver.launch();
        closeCards(app);
        return app;
    }

    /**
     * Closes the cards that pop up over the home screen (the welcome card ...), as a person does
     * before going on: each one, and the next that LandingScreen shows 5 seconds after a card is
     * closed while the member has an unread one.
     */
    public static void closeCards(AppDriver app) {
        while (app.findOrNull("iv_close_card") != null) {
            app.tap("iv_close_card");
            if (unreadCard(app)) app.settle(6000);
        }
    }

    private static boolean unreadCard(AppDriver app) {
        Store.User u = BackendStandIn.store().user(PreferenceUtils.getUserID(app.activity()));
        if (u == null) return false;
        for (com.google.gson.JsonElement c : BackendStandIn.store().records(u.id, "cards")) {
            if (!c.getAsJsonObject().get("read").getAsBoolean()) return true;
        }
        return false;
    }

    /** The login request of LoginActivity, and what LoginActivity stores when its reply is OK. */
    public static void signIn(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        final String[] outcome = new String[1];
        SessionManager.getInstance(app).sendLoginRequestToServer(email, password,
                new IResponseSessionManager<String, String>() {
                    @Override
                    public void onSuccess(String message, String responseCode) {
                        outcome[0] = "1".equals(responseCode) ? "ok" : "refused: " + message;
                    }

                    @Override
                    public void onFailure(String error) {
                        outcome[0] = "failed: " + error;
                    }
                });
        long end = System.currentTimeMillis() + 15000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!"ok".equals(outcome[0])) throw new IllegalStateException("sign-in " + outcome[0]);
        PreferenceUtils.setSignUp(app, "1");
        PreferenceUtils.setSignUpAfterWeightEnter(app, "1");
    }
}
