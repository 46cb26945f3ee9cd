// Stand-in for the app's backend (its web API is not available): the in-memory store of what the
// app sends (accounts, tokens, profiles, programs, per-user records, uploaded files).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the stand-in knows. Requests are handled one at a time while holding this object's
 * lock, so route code needs no locking of its own. reset() empties it and seeds the programs.
 *
 * Per-user data of any part of the app goes into records(userId, kind): a live JSON array that the
 * routes add to, edit and answer from (kinds are free names such as "daily_log_sliders").
 */
public final class Store {

    /** An account. profile holds the app's own keys (first_name, journey, surgery_date ...). */
    public static final class User {
        public final String id;
        public String email;
        public String password;
        public final JsonObject profile = new JsonObject();
        /** The day the account was made. */
        public final java.time.LocalDate created = java.time.LocalDate.now();

        User(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }
    }

    /** An uploaded file, served back by GET at its path. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Program code that seedPrograms() adds (for tests and the console). */
    public static final String DEMO_PROGRAM_CODE = "SYR100";
    /** A second seeded program whose search shows the program's pop-up message. */
    public static final String DEMO_POPUP_PROGRAM_CODE = "SYR200";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();
    private final Map<String, JsonArray> records = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public Store() {
        reset();
    }

    /** Forgets everything, then seeds the programs. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        programs.clear();
        records.clear();
        files.clear();
        counters.clear();
        seedPrograms();
    }

    /** The programs a user can connect to by code (data, not replies). */
    public synchronized void seedPrograms() {
        addProgram(DEMO_PROGRAM_CODE, "Syrerio Weight Care", "care@syrerio.local", "1", "");
        addProgram(DEMO_POPUP_PROGRAM_CODE, "Syrerio Surgical Partners", "partners@syrerio.local", "2",
                "Syrerio Surgical Partners will see your logs once you join.");
    }

    /** Adds a program; popupMsg "" means no pop-up on search. Returns its record. */
    public synchronized JsonObject addProgram(String code, String name, String email, String tier, String popupMsg) {
        String id = nextId("program");
        JsonObject p = Json.obj("program_id", id, "programmer_code", code, "name", name, "email", email,
                "tier", tier, "popup_msg", popupMsg);
        programs.put(id, p);
        return p;
    }

    public synchronized JsonObject program(String id) {
        return programs.get(id);
    }

    public synchronized JsonObject programByCode(String code) {
        for (JsonObject p : programs.values()) {
            if (Json.str(p, "programmer_code").equalsIgnoreCase(code.trim())) return p;
        }
        return null;
    }

    // ---- accounts and tokens ----

    public synchronized User addUser(String email, String password) {
        User u = new User(nextId("user"), email.trim(), password);
        u.profile.addProperty("email", u.email);
        users.put(u.id, u);
        return u;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id.trim());
    }

    public synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    /** Removes the account, its tokens and its records. */
    public synchronized void deleteUser(String id) {
        users.remove(id);
        revokeTokens(id);
        records.keySet().removeIf(k -> k.startsWith(id + "/"));
    }

    public synchronized String issueToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        String token = sb.toString();
        tokens.put(token, u.id);
        return token;
    }

    /** The user of a live token, else null (unknown or revoked). */
    public synchronized User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Revokes every token of the user: their next authorised call gets 403 (forced logout). */
    public synchronized void revokeTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    // ---- records ----

    /** The user's records of a kind: a live array, created empty on first use. */
    public synchronized JsonArray records(String userId, String kind) {
        return records.computeIfAbsent(userId + "/" + kind, k -> new JsonArray());
    }

    /** Records not tied to one user (alerts to programs, mails sent, ad events ...). */
    public synchronized JsonArray log(String kind) {
        return records.computeIfAbsent("*/" + kind, k -> new JsonArray());
    }

    /** Next id of a kind: "1", "2" ... (users start at 1001). */
    public synchronized String nextId(String kind) {
        int start = kind.equals("user") ? 1000 : 0;
        int n = counters.getOrDefault(kind, start) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    // ---- files ----

    /** Keeps a file under path (e.g. "images/user_profile/7.jpg"). */
    public synchronized void putFile(String path, String contentType, byte[] data) {
        files.put(path, new StoredFile(contentType, data));
    }

    public synchronized StoredFile file(String path) {
        return files.get(path);
    }
}
