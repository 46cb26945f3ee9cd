// Stand-in for the app's backend: the settings endpoints that AuthRoutes does not cover, i.e. the
// app language (LanguageListFragment) and feedback (FeedBackFragment). Keys follow those callers.
package com.syrerio.backend;

import com.google.gson.JsonObject;

/** Settings of the signed-in account and the feedback form. */
public final class SettingsRoutes implements Routes {

    @Override
    public void register(Backend api) {
        api.post("update_user_language", this::updateLanguage);
        api.post("feedback", this::feedback);
    }

    /** UPDATE_USER_LANGUAGE_URL {patient_id, language}: kept as the profile's app_lang; the caller reads a top-level "message". */
    private Reply updateLanguage(Call c) {
        Store.User u = c.requireUser();
        String language = c.str("language").trim();
        if (language.isEmpty()) return Reply.encrypted(Json.obj("message", "Please choose a language."));
        u.profile.addProperty("app_lang", language);
        return Reply.encrypted(Json.obj("message", "Your language has been updated."));
    }

    /**
     * FEEDBACK_URL {clinic_id, user_id, feedback, subject, email, platform, device_model,
     * device_os_version, app_version, battery_level, network_type}: kept in store.log("feedback").
     */
    private Reply feedback(Call c) {
        Store.User u = c.user();
        if (c.str("feedback").isEmpty()) {
            return Reply.response("message", "failed", "msg", "Please enter your feedback.");
        }
        JsonObject entry = c.json().deepCopy();
        entry.addProperty("account", u == null ? "" : u.id);
        c.store.log("feedback").add(entry);
        return Reply.response("message", "success", "msg", "Thank you for your feedback.");
    }
}
