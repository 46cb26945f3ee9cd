// Stand-in for the app's backend (its web API is not available): account, session, program,
// settings, device-link, daily-log-slider and ad endpoints. Keys follow the app's callers
// (SessionManager, SignUpActivity, SignUpUserDataActivity, ConnectProgramFragment, ...).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Set;

/** Accounts and everything tied to the signed-in account itself. */
public final class AuthRoutes implements Routes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The app's settings (PreferenceUtils.getUserPreferenceData's keys) of a new member: the
     * defaults of their getters. BadgeJsonObj is the member's badge record (badges()).
     */
    private static final Object[] NEW_MEMBER_SETTINGS = {"Gear_Status", false, "fitBit_Status", false,
            "Aria_status", false, "withings_status", false, "Jawbone_status", false, "Garmin_status", false,
            "step_chlng_popup", "", "Passcode_onFlag", false, "state", false, "forgot_Create_flAG", false,
            "ConfrmPAs_flag", false, "PASSCODE", "", "EatText", "", "DrinkText", "", "EatToEatText", "",
            "EatToDrinkTime", 0, "DrinkToEatTime", 0, "EatToEatTime", 0, "RequestCode", 0, "Program_id_for_Menus", "",
            "smart_search_enable", true, "DownUpTwo", false, "DownUpOne", false, "DownEigtht", false, "DownNine", false,
            "DownTen", false, "DownSeven", false, "DownSix", false, "DownFive", false, "DownFour", false,
            "DownThree", false, "DownTwo", false, "DownOne", false, "DownZero", false, "ThreeNoLog", false,
            "TenNoLog", false, "LogTen", false, "LogFive", false, "FirstSurgeryDaysTOsurgery", 0,
            "PreviousSuregryDateUserSelected", "", "AppLaunchCountForPopUP", 0, "UserClickCloseInsteadReview", true,
            "PopUpSixTimeLaunchDone", false, "Weight_count", 0};
    /** Badges of the trophies screen (TrophiesFragment's 28 slots, by badge index). */
    private static final int BADGES = 28;
    /** Request keys that are not profile data. */
    private static final Set<String> NOT_PROFILE = Set.of("clinic_id", "id", "user_id", "email", "pass", "password");

    @Override
    public void register(Backend api) {
        api.open("login", this::login);
        api.open("new_signup", this::newSignup);
        api.open("registeration", this::registration);
        api.open("get_user", this::getUser);
        api.open("forgot_password", this::forgotPassword);
        api.post("send_logout_req", this::logout);
        api.post("reset_password", this::resetPassword);
        api.post("update_user_profile", this::updateProfile);
        api.post("delete_account", this::deleteAccount);
        api.post("passcode", this::passcode);
        api.post("connect_programcode", this::connectProgramCode);
        api.post("join_program", this::joinProgram);
        api.post("new_dashboard_alert_api", this::dashboardAlert);
        api.post("aria_scale", c -> disconnectDevice(c, "fitbit_scales"));
        api.post("withings_disconct", c -> disconnectDevice(c, "withings"));
        api.raw("GET", "devices/", this::deviceSignIn);
        api.post("tespo_login", this::tespoLogin);
        api.post("save_daily_log_sliders", this::saveSliders);
        api.post("get_daily_log_sliders", this::getSliders);
        api.post("delete_daily_log_slider", this::deleteSlider);
        api.post("ad_click", c -> adEvent(c, "click"));
        api.post("ad_viewed", c -> adEvent(c, "view"));
        api.post("get_all_ads", this::ads);
    }

    // ---- sign-in, sign-up ----

    /** LOGIN_URL {email, pass, device_id, device_name}: responseCode "1" with the stored profile. */
    private Reply login(Call c) {
        Store.User u = c.store.userByEmail(c.str("email"));
        if (u == null) {
            return Reply.response("message", "failed", "responseCode", "0", "msg", "No account found for this email address.");
        }
        if (u.password == null || !u.password.equals(c.str("pass"))) {
            return Reply.response("message", "failed", "responseCode", "0", "msg", "The email or password you entered is incorrect.");
        }
        u.profile.addProperty("device_id", c.str("device_id"));
        u.profile.addProperty("device_name", c.str("device_name"));
        JsonObject p = u.profile;
        JsonObject r = Json.obj("message", "success", "responseCode", "1", "msg", "Login successful.",
                "token", c.store.issueToken(u), "user_id", u.id, "email", u.email,
                "first_name", Json.str(p, "first_name"), "last_name", Json.str(p, "last_name"),
                "phone_no", Json.str(p, "phone_no"), "age", Json.str(p, "age"), "sex", Json.str(p, "sex"),
                "journey_Stage", Json.str(p, "journey"), "surgery_Type", Json.str(p, "type_of_surgery"),
                "surgery_Date", Json.str(p, "surgery_date"), "matrix_system", Json.str(p, "matrix_system"),
                "height", Json.str(p, "height"), "current_weight", Json.str(p, "current_weight"),
                "start_weight", Json.str(p, "starting_weight"), "target_weight", Json.str(p, "target_weight"),
                "app_lang", Json.str(p, "app_lang"));
        JsonObject program = joinedProgram(c, u);
        if (program != null) {
            r.addProperty("program_id", Json.str(program, "program_id"));
            r.addProperty("program_code", Json.str(program, "programmer_code"));
            r.addProperty("program_name", Json.str(program, "name"));
            r.addProperty("program_email", Json.str(program, "email"));
        }
        r.addProperty("android_referral", settings(c.store, u));
        return Reply.response(r);
    }

    /**
     * android_referral of the sign-in and sign-up replies: the settings the app sent last (a new
     * member's where it sent none) for it to restore, with the member's badge record.
     */
    private static String settings(Store store, Store.User u) {
        JsonObject settings = Json.obj(NEW_MEMBER_SETTINGS);
        try {
            Json.parse(Json.str(u.profile, "android_referral")).getAsJsonObject().entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
        } catch (RuntimeException notSettings) {
            // nothing the app can restore was kept
        }
        settings.add("BadgeJsonObj", badges(store, u).deepCopy());
        return Json.obj("AndroidReferral", Json.obj("referral_data", settings.toString())).toString();
    }

    /**
     * NEW_SIGNUP_URL {email, pass, current_email, user_id}: a new account (code "1"), or the
     * password set on the existing account user_id (code "2"), with its settings as at sign-in;
     * a taken email fails (code "4").
     */
    private Reply newSignup(Call c) {
        String email = c.str("email").trim();
        String pass = c.str("pass");
        if (email.isEmpty() || pass.isEmpty()) {
            return Reply.response("message", "failed", "responseCode", "0", "msg", "Please enter your email and password.");
        }
        Store.User owner = c.store.userByEmail(email);
        Store.User existing = c.store.user(c.str("user_id"));
        if (owner != null && owner != existing) {
            return Reply.response("message", "failed", "responseCode", "4",
                    "msg", "This email address is already registered. Please log in.");
        }
        String code;
        if (existing != null) {
            existing.email = email;
            existing.password = pass;
            existing.profile.addProperty("email", email);
            code = "2";
        } else {
            existing = c.store.addUser(email, pass);
            code = "1";
        }
        existing.profile.addProperty("device_id", c.str("device_id"));
        existing.profile.addProperty("device_name", c.str("device_name"));
        return Reply.response("message", "success", "responseCode", code, "msg", "Your account has been created.",
                "token", c.store.issueToken(existing), "email", existing.email, "user_id", existing.id,
                "android_referral", settings(c.store, existing));
    }

    /**
     * REGISTERATION_URL {id, email, first_name ... type_of_surgery}: stores the profile of account
     * id (or a new account for the email). An email of another account: msg "Email already exist".
     */
    private Reply registration(Call c) {
        String email = c.str("email").trim();
        Store.User u = c.store.user(c.str("id"));
        Store.User owner = c.store.userByEmail(email);
        if (owner != null && owner != u) {
            return Reply.response("message", "exist", "msg", "Email already exist", "email", owner.email, "user_id", owner.id);
        }
        if (u == null) {
            if (email.isEmpty()) return Reply.response("message", "failed", "msg", "Please enter your email address.");
            u = c.store.addUser(email, null);
        }
        copyProfile(c.json(), u);
        if (Json.str(u.profile, "current_weight").isEmpty()) {
            u.profile.addProperty("current_weight", Json.str(u.profile, "starting_weight"));
        }
        return Reply.response("message", "success", "msg", "Your profile has been saved.", "email", u.email, "user_id", u.id);
    }

    /** GET_USER_URL {email}: the account's id. */
    private Reply getUser(Call c) {
        Store.User u = c.store.userByEmail(c.str("email"));
        if (u == null) return Reply.response("message", "failed", "msg", "No account found for this email address.");
        return Reply.response("message", "success", "msg", "Account found.", "user_id", u.id, "email", u.email);
    }

    /** FORGOT_PASSWORD_URL {email}: a reset mail goes to the outbox (store.log("mails")). */
    private Reply forgotPassword(Call c) {
        Store.User u = c.store.userByEmail(c.str("email"));
        if (u == null) return Reply.response("message", "failed", "msg", "We could not find that email address.");
        mail(c, u.email, "Reset your password", "Use the link in this mail to choose a new password.");
        return Reply.response("message", "success", "msg", "We have sent password reset instructions to " + u.email + ".");
    }

    // ---- session and settings ----

    /** send_logout_req {user_id, android_referral}: keeps the app's settings and ends the session. */
    private Reply logout(Call c) {
        Store.User u = c.user();
        if (u != null && c.json().has("android_referral")) keepSettings(c.store, u, c.str("android_referral"));
        if (!c.token().isEmpty()) c.store.revokeToken(c.token());
        return Reply.response("message", "success", "msg", "You have been logged out.");
    }

    /** RESET_PASSWORD_URL {user_id, email, old_pass, password}. */
    private Reply resetPassword(Call c) {
        Store.User u = c.requireUser();
        if (u.password == null || !u.password.equals(c.str("old_pass"))) {
            return Reply.response("message", "old_pass_not_match", "msg", "Your old password does not match.");
        }
        if (c.str("password").length() < 6) {
            return Reply.response("message", "failed", "msg", "Your password should be at least 6 characters long.");
        }
        u.password = c.str("password");
        return Reply.response("message", "success", "msg", "Your password has been changed.");
    }

    /** UPDATE_USER_PROFILE_URL {user_id, first_name, last_name, phone_no, target_weight, journey ...}. */
    private Reply updateProfile(Call c) {
        Store.User u = c.requireUser();
        copyProfile(c.json(), u);
        return Reply.response("message", "success", "msg", "Your profile has been updated.");
    }

    /** DELETE_ACCOUNT {id}: the caller reads a top-level "message". */
    private Reply deleteAccount(Call c) {
        Store.User u = c.user();
        if (u == null) return Reply.encrypted(Json.obj("message", "We could not find your account."));
        c.store.deleteUser(u.id);
        return Reply.encrypted(Json.obj("message", "Your account has been deleted."));
    }

    /** Passcode_URL {email_id, user_id, app_name}: a new passcode, mailed and returned. */
    private Reply passcode(Call c) {
        Store.User u = c.requireUser();
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        u.profile.addProperty("passcode", code);
        mail(c, u.email, "Your " + c.str("app_name") + " passcode", "Your new passcode is " + code + ".");
        return Reply.response("message", "success", "msg", "Your new passcode has been sent to " + u.email + ".", "password", code);
    }

    // ---- programs ----

    /** ConnectProgramcode {user_id, program_code}: the program with that code. */
    private Reply connectProgramCode(Call c) {
        JsonObject p = c.store.programByCode(c.str("program_code"));
        if (p == null) return Reply.response("message", "failed", "msg", "No program was found for this code.");
        String popup = Json.str(p, "popup_msg");
        return Reply.response("message", "success", "msg", "Program found.", "program_id", Json.str(p, "program_id"),
                "name", Json.str(p, "name"), "programmer_code", Json.str(p, "programmer_code"),
                "email", Json.str(p, "email"), "tier", Json.str(p, "tier"),
                "popup_check", popup.isEmpty() ? "0" : "1", "popup_msg", popup);
    }

    /** Join_program {user_id, program_id, id, join "1"/"0"}. */
    private Reply joinProgram(Call c) {
        Store.User u = c.requireUser();
        String programId = c.str("program_id").isEmpty() ? c.str("id") : c.str("program_id");
        JsonObject p = c.store.program(programId);
        if (p == null) return Reply.response("message", "failed", "msg", "This program does not exist.");
        if (c.str("join").equals("1")) {
            u.profile.addProperty("program_id", programId);
            return Reply.response("message", "success", "msg", "You have joined " + Json.str(p, "name") + ".",
                    "program_id", programId, "name", Json.str(p, "name"));
        }
        u.profile.remove("program_id");
        return Reply.response("message", "Unjoin", "msg", "Unjoined successfully", "program_id", programId);
    }

    /** new_dashboard_alert_api {user_id, name, program_id, alert_msg, type, type_new}: kept for the program. */
    private Reply dashboardAlert(Call c) {
        JsonObject alert = c.json().deepCopy();
        alert.addProperty("alert_id", c.store.nextId("dashboard_alert"));
        c.store.log("dashboard_alerts").add(alert);
        return Reply.response("message", "success", "msg", "Alert sent.");
    }

    private JsonObject joinedProgram(Call c, Store.User u) {
        String id = Json.str(u.profile, "program_id");
        return id.isEmpty() ? null : c.store.program(id);
    }

    // ---- devices ----

    /** The device sign-in page (ApiUtils.getDeviceLink): links the device; the app reads "success". */
    private Reply deviceSignIn(Call c) {
        String[] parts = c.path.split("/");
        Store.User u = c.store.user(c.query("user_id"));
        if (parts.length < 2 || u == null) return Reply.text("failed");
        setDevice(c, u, parts[1], true);
        return Reply.text("success");
    }

    /** AriaScale_UrL / WithingsDisconct_UrL {clinic_id, user_id}. */
    private Reply disconnectDevice(Call c, String device) {
        Store.User u = c.requireUser();
        setDevice(c, u, device, false);
        return Reply.response("message", "success", "msg", "success");
    }

    /** Device links of a user: records(user, "devices") of {device, connected}. */
    private static void setDevice(Call c, Store.User u, String device, boolean connected) {
        JsonArray devices = c.store.records(u.id, "devices");
        for (JsonElement e : devices) {
            if (Json.str(e.getAsJsonObject(), "device").equals(device)) {
                e.getAsJsonObject().addProperty("connected", connected);
                return;
            }
        }
        devices.add(Json.obj("device", device, "connected", connected));
    }

    /** tespo_login {user_id, email, password, device, timezone}: links the dispenser account. */
    private Reply tespoLogin(Call c) {
        Store.User u = c.requireUser();
        if (!c.str("email").contains("@") || c.str("password").isEmpty()) {
            return Reply.response("message", "failed", "msg", "Invalid credentials.");
        }
        JsonArray link = c.store.records(u.id, "tespo");
        while (link.size() > 0) link.remove(0);
        link.add(Json.obj("email", c.str("email"), "device", c.str("device"), "timezone", c.str("timezone")));
        return Reply.response("message", "success", "msg", "Your dispenser is connected.");
    }

    // ---- daily log sliders ----

    /** SAVE_DAILY_LOG_SLIDERS {patient_id, reset, count, data:[{id|"", title, circles, nutrients}]}: the list as sent. */
    private Reply saveSliders(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "daily_log_sliders");
        JsonArray saved = new JsonArray();
        int order = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject in = e.getAsJsonObject();
            String id = Json.str(in, "id");
            if (id.isEmpty() || id.equals("0") || id.equals("-1") || findById(list, id) == null) {
                id = c.store.nextId("daily_log_slider");
            }
            saved.add(Json.obj("id", Integer.parseInt(id), "title", Json.str(in, "title"),
                    "circles", Json.num(in, "circles", 2), "nutrients", Json.arr(in, "nutrients"),
                    "order_key", ++order));
        }
        while (list.size() > 0) list.remove(0);
        list.addAll(saved);
        u.profile.addProperty("daily_log_slider_count", Json.num(c.json(), "count", 0));
        return sliders(u, list);
    }

    /** GET_DAILY_LOG_SLIDERS {patient_id}. */
    private Reply getSliders(Call c) {
        Store.User u = c.requireUser();
        return sliders(u, c.store.records(u.id, "daily_log_sliders"));
    }

    /** DELETE_DAILY_LOG_SLIDER {patient_id, id}. */
    private Reply deleteSlider(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "daily_log_sliders");
        JsonObject s = findById(list, c.str("id"));
        if (s != null) list.remove(s);
        int order = 0;
        for (JsonElement e : list) e.getAsJsonObject().addProperty("order_key", ++order);
        return sliders(u, list);
    }

    private static Reply sliders(Store.User u, JsonArray list) {
        return Reply.response("message", "success", "data", list.deepCopy(),
                "count", Json.num(u.profile, "daily_log_slider_count", 0));
    }

    private static JsonObject findById(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- ads ----

    /** AD_CLICK_URL / AD_VIEWED_URL {ad_id, user_id, type}: counted in store.log("ad_events"). */
    private Reply adEvent(Call c, String event) {
        Store.User u = c.user();
        c.store.log("ad_events").add(Json.obj("ad_id", c.str("ad_id"), "type", c.str("type"), "event", event,
                "user_id", u == null ? "" : u.id));
        return Reply.response("message", "success", "msg", "Recorded.");
    }

    /**
     * GET_ALL_ADS {user_id}: the ads of store.log("ads") {id, program_id ("" = every member),
     * place (top_ads, bottom_ads, daily_log_matrix_ads, vitamin_ads, content_menu_ads), image_url,
     * link, how_often} that the member's program shows, by place, and its DISCOUNT-AD (place
     * "DISCOUNT-AD", with text and is_active; an inactive one where none runs). The stand-in holds
     * no ads unless one is added there, so each list is empty: the app then clears its ads.
     */
    private Reply ads(Call c) {
        Store.User u = c.requireUser();
        JsonObject ads = new JsonObject();
        for (String place : new String[]{"top_ads", "bottom_ads", "daily_log_matrix_ads", "vitamin_ads", "content_menu_ads"}) {
            ads.add(place, new JsonArray());
        }
        ads.add("DISCOUNT-AD", Json.obj("id", 0, "text", "", "link", "", "is_active", 0, "how_often", 0));
        for (JsonElement e : c.store.log("ads")) {
            JsonObject ad = e.getAsJsonObject();
            String program = Json.str(ad, "program_id");
            if (!program.isEmpty() && !program.equals(Json.str(u.profile, "program_id"))) continue;
            if (Json.str(ad, "place").equals("DISCOUNT-AD")) {
                ads.add("DISCOUNT-AD", Json.obj("id", Json.num(ad, "id", 0), "text", Json.str(ad, "text"),
                        "link", Json.str(ad, "link"), "is_active", Json.bool(ad, "is_active") ? 1 : 0,
                        "how_often", Json.num(ad, "how_often", 0)));
            }
            if (!ads.has(Json.str(ad, "place")) || !ads.get(Json.str(ad, "place")).isJsonArray()) continue;
            ads.getAsJsonArray(Json.str(ad, "place")).add(Json.obj("id", Json.num(ad, "id", 0),
                    "image_url", Json.str(ad, "image_url"), "link", Json.str(ad, "link"), "how_often", Json.str(ad, "how_often")));
        }
        return Reply.response("message", "success", "ads", ads);
    }

    // ---- settings and badges ----

    /**
     * The member's badge record (records(user, "badges"), one object) in the form the app keeps it
     * (PreferenceUtils.getBadgeJsonObj): badgeArray[] {value, order} by badge index, and
     * currentOrder, the order of the last badge earned. A new member has earned none.
     */
    static JsonObject badges(Store store, Store.User u) {
        JsonArray record = store.records(u.id, "badges");
        if (record.size() == 0) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < BADGES; i++) list.add(Json.obj("value", false, "order", 0));
            record.add(Json.obj("badgeArray", list, "currentOrder", 0));
        }
        return record.get(0).getAsJsonObject();
    }

    /**
     * Keeps the app's settings as it sends them (getUserPreferenceData's JSON) for the next
     * sign-in, and the badge record in them; settings sent without one leave the record as it was.
     */
    static void keepSettings(Store store, Store.User u, String settings) {
        u.profile.addProperty("android_referral", settings);
        try {
            JsonObject sent = Json.objOf(Json.parse(settings).getAsJsonObject(), "BadgeJsonObj");
            if (!sent.has("badgeArray") || !sent.get("badgeArray").isJsonArray()) return;
            JsonArray record = store.records(u.id, "badges");
            while (record.size() > 0) record.remove(0);
            record.add(sent);
        } catch (RuntimeException notSettings) {
            // no badge record in what was sent
        }
    }

    // ---- helpers ----

    /** Sends a mail: kept in the outbox (store.log("mails")) and shown where the stand-in runs. */
    private static void mail(Call c, String to, String subject, String body) {
        c.store.log("mails").add(Json.obj("to", to, "subject", subject, "body", body));
        System.out.println("-- mail to " + to + ": " + subject + ": " + body);
    }

    /** Copies the request's profile keys (all but ids, email and passwords) into the profile. */
    private static void copyProfile(JsonObject request, Store.User u) {
        for (String key : request.keySet()) {
            if (!NOT_PROFILE.contains(key)) u.profile.add(key, request.get(key).deepCopy());
        }
    }
}
