// Stand-in for the app's backend (its web API is not available): exercise and strength logs, the
// natural-language exercise lookup of the nutrition API, steps, activities, weights and sleep that
// the app imports from Google Fit and Samsung Health, the step board, the tracker sign-in pages and
// disconnects, the program's calendar events for the nightly sync and the preference upload. Keys follow the app's
// callers (ExerciseMainDetailFragment, ExerciseMainFragment, ExerciseAdapter,
// StrengthMainDetailFrament, FoodDiaryFragment, LandingScreen's start-up syncs and Google Fit
// import, SamsungConnectFragment, StepChallangeFragment, FitbitJawboneFragment, FitBitUserBoard,
// EventSyncWorker, MyJobWorker).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Per-user records: "exercise_logs" {id, Codes, CaloriesBurned, Minutes, log_Time, Description,
 * activity_date, device, is_my_ex_deleted}, "strength_logs" {id, Description, No_Of_Sets,
 * Repetition, Weight_Per_Repetition, log_Time}, "steps" {steps_date, steps, cal, device},
 * "sleep" {sleep_date, start_date, end_date, start_millis, end_millis, sleep_type, hrs_sleep},
 * "devices" {device, connected} (shared with AuthRoutes' device sign-in pages) and "weights"
 * {date, weight} (WeightRoutes' weights; the Google Fit import adds to them). The natural-language
 * exercises and the program's calendar events (store.log("program_events")) are catalog data,
 * seeded below.
 */
public final class ExerciseRoutes implements Routes {
    private static final String NIX = "nutritionix/v2/";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    private static final DateTimeFormatter SYNC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    /** Exercises the natural-language lookup knows: {name, words, METs, tag id, minutes per mile (0: none)}. */
    private static final Object[][] EXERCISES = {
            {"running", "ran|run|running|jog|jogged|jogging", 9.8, 12, 10.0},
            {"walking", "walk|walked|walking|hike|hiked", 3.5, 14, 20.0},
            {"indoor cycling", "spinning|spin class|stationary bike", 8.5, 27, 0.0},
            {"cycling", "bike|biked|biking|cycle|cycled|cycling", 7.5, 26, 4.0},
            {"swimming", "swim|swam|swimming", 6.0, 31, 30.0},
            {"yoga", "yoga", 2.5, 38, 0.0},
            {"elliptical trainer", "elliptical", 5.0, 43, 0.0},
            {"dancing", "dance|danced|dancing|zumba", 5.5, 52, 0.0},
    };
    /** Body weight the lookup assumes when the request names none (the app sends only the query). */
    private static final double DEFAULT_WEIGHT_KG = 70.0;

    @Override
    public void register(Backend api) {
        // exercise logs
        api.post("add_exercise", this::addExercise);
        api.post("add_multi_exercise", this::addMultiExercise);
        api.post("delete_exercise", this::deleteExercise);
        api.post("delete_my_exercise", this::deleteMyExercise);
        api.post("server_exercise_count", c -> count(c, "exercise_logs"));
        api.post("save_exercise", this::saveExercises);
        api.post("get_exercise", this::getExercises);
        // strength logs
        api.post("add_strength", this::addStrength);
        api.post("delete_strength", this::deleteStrength);
        api.post("server_strength_count", c -> count(c, "strength_logs"));
        api.post("save_strength", this::saveStrengths);
        api.post("get_strength", this::getStrengths);
        // the nutrition API's exercise lookup
        api.raw("POST", NIX + "natural/exercise", this::naturalExercise);
        // device imports
        api.post("save_gear_steps", c -> saveSteps(c, "samsung_health"));
        api.post("save_google_fit_steps", c -> saveSteps(c, "google_fit"));
        api.post("save_activity_data", this::saveActivities);
        api.post("save_weight_data", this::saveWeights);
        api.post("save_sleep_data", this::saveSleep);
        api.post("logout_gear", c -> logoutApp(c, "samsung_health"));
        api.post("logout_google_fit", c -> logoutApp(c, "google_fit"));
        api.post("fitbit_discnted", c -> disconnectTracker(c, "fitbit"));
        api.post("jawbon_discnct", c -> disconnectTracker(c, "jawbone"));
        api.post("garmin_discnct", c -> disconnectTracker(c, "garmin"));
        api.raw("GET", "syrerio/Jawbones/index", c -> signInTracker(c, "jawbone"));
        api.raw("GET", "syrerio/Misfits/index", c -> signInTracker(c, "misfit"));
        // the step board
        api.post("fit_bit_userboard_today", c -> userBoard(c, "today"));
        api.post("fit_bit_userboard_weekly", c -> userBoard(c, "weekly"));
        api.post("fit_bit_userboard_monthly", c -> userBoard(c, "monthly"));
        // background work
        api.post("local_notification", this::localNotification);
        api.post("preference_save", this::savePreferences);
        api.post("auto_noti", this::autoNotification);
    }

    // ---- exercise logs ----

    /** ADD_EXERCISE_TO_SERVER_URL {log_Time, data: {id, Codes, CaloriesBurned, Minutes, log_Time, Description}}. */
    private Reply addExercise(Call c) {
        Store.User u = c.requireUser();
        JsonObject d = Json.objOf(c.json(), "data");
        String error = checkExercise(d);
        if (error != null) return Reply.response("message", "failed", "msg", error);
        putExercise(c.store.records(u.id, "exercise_logs"), exerciseRow(d));
        return Reply.response("message", "success", "msg", "Your exercise has been logged.");
    }

    /** ADD_MULTI_EXERCISE_TO_SERVER_URL {user_id, clinic_id, data: [{id, Codes, CaloriesBurned, Minutes, log_Time, Description}]}. */
    private Reply addMultiExercise(Call c) {
        Store.User u = c.requireUser();
        JsonArray logs = c.store.records(u.id, "exercise_logs");
        int added = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject d = e.getAsJsonObject();
            if (checkExercise(d) != null) continue;
            putExercise(logs, exerciseRow(d));
            added++;
        }
        if (added == 0) return Reply.response("message", "failed", "msg", "No exercise to log.");
        return Reply.response("message", "success", "msg", added + " exercises have been logged.");
    }

    /** DELETE_EXERCISE_TO_SERVER_URL {log_Time}: the log of that time. */
    private Reply deleteExercise(Call c) {
        Store.User u = c.requireUser();
        JsonArray logs = c.store.records(u.id, "exercise_logs");
        JsonObject log = findBy(logs, "log_Time", c.str("log_Time"));
        if (log == null) return Reply.response("message", "failed", "msg", "This exercise was not found.");
        logs.remove(log);
        return Reply.response("message", "success", "msg", "Your exercise has been deleted.");
    }

    /**
     * DELETE_MY_EXERCISE_TO_SERVER_URL {user_id, Codes}: the member's own exercise leaves their list;
     * its logs stay, marked is_my_ex_deleted "2" (a restore then logs them without listing it).
     */
    private Reply deleteMyExercise(Call c) {
        Store.User u = c.requireUser();
        String code = c.str("Codes");
        if (code.isEmpty()) return Reply.response("message", "failed", "msg", "No exercise was chosen.");
        for (JsonElement e : c.store.records(u.id, "exercise_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (Json.str(log, "Codes").equals(code)) log.addProperty("is_my_ex_deleted", "2");
        }
        c.store.records(u.id, "deleted_my_exercises").add(Json.obj("Codes", code));
        return Reply.response("message", "success", "msg", "Your exercise has been deleted.");
    }

    /** SAVE_EXERCISE_TO_SERVER_URL {data: [every local log]}: each log is kept once (by time and code). */
    private Reply saveExercises(Call c) {
        Store.User u = c.requireUser();
        JsonArray logs = c.store.records(u.id, "exercise_logs");
        for (JsonElement e : Json.arr(c.json(), "data")) {
            if (!e.isJsonObject() || checkExercise(e.getAsJsonObject()) != null) continue;
            putExercise(logs, exerciseRow(e.getAsJsonObject()));
        }
        return Reply.response("message", "success", "msg", "Your exercises have been saved.", "count", logs.size());
    }

    /** GET_EXERCISE_FROM_SERVER_URL: response.excercises_datas (the caller's spelling). */
    private Reply getExercises(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "excercises_datas", c.store.records(u.id, "exercise_logs").deepCopy());
    }

    private static String checkExercise(JsonObject d) {
        if (Json.str(d, "Description").trim().isEmpty()) return "Please enter a description.";
        if (!positive(Json.str(d, "Minutes"))) return "Please enter the minutes.";
        if (!positive(Json.str(d, "CaloriesBurned"))) return "Please enter the calories burned.";
        if (Json.str(d, "log_Time").isEmpty()) return "The log time is missing.";
        return null;
    }

    private static JsonObject exerciseRow(JsonObject d) {
        String code = Json.str(d, "Codes").isEmpty() ? Json.str(d, "codes") : Json.str(d, "Codes");
        return Json.obj("id", Json.str(d, "id"), "Codes", code, "CaloriesBurned", Json.str(d, "CaloriesBurned"),
                "Minutes", Json.str(d, "Minutes"), "log_Time", Json.str(d, "log_Time"),
                "Description", Json.str(d, "Description"), "activity_date", Json.str(d, "activity_date"),
                "device", Json.str(d, "device"), "is_my_ex_deleted", "0");
    }

    /** Adds the log, replacing one with the same time and code (the same entry sent again). */
    private static void putExercise(JsonArray logs, JsonObject row) {
        for (int i = 0; i < logs.size(); i++) {
            JsonObject old = logs.get(i).getAsJsonObject();
            if (Json.str(old, "log_Time").equals(Json.str(row, "log_Time"))
                    && Json.str(old, "Codes").equals(Json.str(row, "Codes"))) {
                row.addProperty("is_my_ex_deleted", Json.str(old, "is_my_ex_deleted"));
                logs.set(i, row);
                return;
            }
        }
        logs.add(row);
    }

    // ---- strength logs ----

    /** ADD_STRENGTH_TO_SERVER_URL {log_Time, data: {id, Description, No_Of_Sets, Repetition, Weight_Per_Repetition, log_Time}}. */
    private Reply addStrength(Call c) {
        Store.User u = c.requireUser();
        JsonObject d = Json.objOf(c.json(), "data");
        String error = checkStrength(d);
        if (error != null) return Reply.response("message", "failed", "msg", error);
        putStrength(c.store.records(u.id, "strength_logs"), strengthRow(d));
        return Reply.response("message", "success", "msg", "Your strength training has been logged.");
    }

    /** DELETE_STRENGTH_TO_SERVER_URL {log_Time}. */
    private Reply deleteStrength(Call c) {
        Store.User u = c.requireUser();
        JsonArray logs = c.store.records(u.id, "strength_logs");
        JsonObject log = findBy(logs, "log_Time", c.str("log_Time"));
        if (log == null) return Reply.response("message", "failed", "msg", "This strength training was not found.");
        logs.remove(log);
        return Reply.response("message", "success", "msg", "Your strength training has been deleted.");
    }

    /** SAVE_STRENGTH_TO_SERVER_URL {data: [every local log]}. */
    private Reply saveStrengths(Call c) {
        Store.User u = c.requireUser();
        JsonArray logs = c.store.records(u.id, "strength_logs");
        for (JsonElement e : Json.arr(c.json(), "data")) {
            if (!e.isJsonObject() || checkStrength(e.getAsJsonObject()) != null) continue;
            putStrength(logs, strengthRow(e.getAsJsonObject()));
        }
        return Reply.response("message", "success", "msg", "Your strength training has been saved.", "count", logs.size());
    }

    /** GET_STRENGTH_FROM_SERVER_URL: response.strengths_datas. */
    private Reply getStrengths(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "strengths_datas", c.store.records(u.id, "strength_logs").deepCopy());
    }

    private static String checkStrength(JsonObject d) {
        if (Json.str(d, "Description").trim().isEmpty()) return "Please enter a description.";
        if (Json.str(d, "No_Of_Sets").trim().isEmpty()) return "Please enter the number of sets.";
        if (Json.str(d, "Repetition").trim().isEmpty()) return "Please enter the repetitions per set.";
        if (Json.str(d, "log_Time").isEmpty()) return "The log time is missing.";
        return null;
    }

    private static JsonObject strengthRow(JsonObject d) {
        return Json.obj("id", Json.str(d, "id"), "Description", Json.str(d, "Description"),
                "No_Of_Sets", Json.str(d, "No_Of_Sets"), "Repetition", Json.str(d, "Repetition"),
                "Weight_Per_Repetition", Json.str(d, "Weight_Per_Repetition"), "log_Time", Json.str(d, "log_Time"));
    }

    private static void putStrength(JsonArray logs, JsonObject row) {
        for (int i = 0; i < logs.size(); i++) {
            JsonObject old = logs.get(i).getAsJsonObject();
            if (Json.str(old, "log_Time").equals(Json.str(row, "log_Time"))
                    && Json.str(old, "Description").equals(Json.str(row, "Description"))) {
                logs.set(i, row);
                return;
            }
        }
        logs.add(row);
    }

    private Reply count(Call c, String kind) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "count", c.store.records(u.id, kind).size());
    }

    // ---- the nutrition API's exercise lookup ----

    private static final Pattern PARTS = Pattern.compile("\\s*(?:,|;|\\band\\b|\\bthen\\b|\\n)\\s*");
    private static final Pattern MINUTES = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(hours?|hrs?|h|minutes?|mins?|m)\\b");
    private static final Pattern MILES = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(miles?|mi|km|kilometers?|kilometres?)\\b");

    /**
     * POST natural/exercise {query}: "ran 3 miles and 45 min spinning class" gives one exercise per
     * part that names a known exercise and how long (minutes, hours, or a distance at the
     * exercise's usual pace): {name, duration_min, nf_calories (METs x kg x hours), met, tag_id}.
     * Nothing recognised: 404 with a message, as the real service answers.
     */
    private Reply naturalExercise(Call c) {
        String query = c.str("query").toLowerCase(Locale.ROOT).trim();
        double kg = c.str("weight_kg").isEmpty() ? DEFAULT_WEIGHT_KG : Double.parseDouble(c.str("weight_kg"));
        JsonArray out = new JsonArray();
        for (String part : PARTS.split(query)) {
            Object[] ex = exerciseIn(part);
            if (ex == null) continue;
            double minutes = 0;
            Matcher m = MINUTES.matcher(part);
            if (m.find()) {
                minutes = Double.parseDouble(m.group(1)) * (m.group(2).startsWith("h") ? 60 : 1);
            } else {
                Matcher d = MILES.matcher(part);
                double pace = (Double) ex[4];
                if (d.find() && pace > 0) {
                    double miles = Double.parseDouble(d.group(1)) * (d.group(2).startsWith("k") ? 0.621371 : 1);
                    minutes = miles * pace;
                }
            }
            if (minutes <= 0) continue;
            double met = (Double) ex[2];
            long duration = Math.round(minutes);
            out.add(Json.obj("name", ex[0], "duration_min", duration,
                    "nf_calories", Math.round(met * kg * minutes / 60.0 * 10) / 10.0, "met", met, "tag_id", ex[3]));
        }
        if (out.size() == 0) {
            return Reply.status(404, Json.obj("message", "We couldn't match any of your exercises").toString());
        }
        return Reply.json(Json.obj("exercises", out));
    }

    private static Object[] exerciseIn(String part) {
        for (Object[] ex : EXERCISES) {
            if (Pattern.compile("\\b(" + ex[1] + ")\\b").matcher(part).find()) return ex;
        }
        return null;
    }

    // ---- device imports ----

    /**
     * saveGearStepsToServer / saveGoogleFitStepsToServer {connect_status, last_sync_time, data:
     * [{steps_date, steps, cal}]}: one row per date and device; the device counts as connected.
     */
    private Reply saveSteps(Call c, String device) {
        Store.User u = c.requireUser();
        JsonArray steps = c.store.records(u.id, "steps");
        int kept = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject d = e.getAsJsonObject();
            LocalDate day = date(Json.str(d, "steps_date"));
            if (day == null) continue;
            JsonObject row = Json.obj("steps_date", ISO.format(day), "steps", Json.num(d, "steps", 0),
                    "cal", Math.round(number(Json.str(d, "cal")) * 100) / 100.0, "device", device);
            replace(steps, row, "steps_date", "device");
            kept++;
        }
        setDevice(c, u, device, !Json.str(c.json(), "connect_status").equals("0"));
        u.profile.addProperty(device + "_last_sync", LocalDateTime.now().format(SYNC));
        return Reply.response("message", "success", "msg", kept + " days of steps have been saved.");
    }

    /**
     * saveActivityDataToServer {data: [{add_delete, id, codes, CaloriesBurned, Minutes, log_Time,
     * Description, activity_date, device}]}: the device's activities become exercise logs;
     * add_delete 1 first drops that device's logs of the same activity date (a day read again).
     */
    private Reply saveActivities(Call c) {
        Store.User u = c.requireUser();
        JsonArray logs = c.store.records(u.id, "exercise_logs");
        int kept = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject d = e.getAsJsonObject();
            String device = Json.str(d, "device");
            if (Json.str(d, "add_delete").equals("1")) {
                for (int i = logs.size() - 1; i >= 0; i--) {
                    JsonObject old = logs.get(i).getAsJsonObject();
                    if (Json.str(old, "device").equals(device)
                            && Json.str(old, "activity_date").equals(Json.str(d, "activity_date"))) {
                        logs.remove(i);
                    }
                }
            }
            if (checkExercise(d) != null) continue;
            putExercise(logs, exerciseRow(d));
            kept++;
        }
        return Reply.response("message", "success", "msg", kept + " activities have been saved.");
    }

    /** saveWeightDataToServer {data: [{weight_date, weight (pounds)}]}: one weight per date, as Weigh_me keeps them. */
    private Reply saveWeights(Call c) {
        Store.User u = c.requireUser();
        JsonArray weights = c.store.records(u.id, "weights");
        int kept = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject d = e.getAsJsonObject();
            LocalDate day = date(Json.str(d, "weight_date"));
            if (day == null || number(Json.str(d, "weight")) <= 0) continue;
            replace(weights, Json.obj("date", ISO.format(day), "weight", Json.str(d, "weight")), "date");
            kept++;
        }
        String latest = "";
        String current = "";
        for (JsonElement e : weights) {
            JsonObject w = e.getAsJsonObject();
            if (Json.str(w, "date").compareTo(latest) > 0) {
                latest = Json.str(w, "date");
                current = Json.str(w, "weight");
            }
        }
        if (!current.isEmpty()) u.profile.addProperty("current_weight", current);
        return Reply.response("message", "success", "msg", kept + " weights have been saved.");
    }

    /** saveSleepDataToServer {data: [{sleep_date, start_date, end_date, start_millis, end_millis, sleep_type, hrs_sleep}]}. */
    private Reply saveSleep(Call c) {
        Store.User u = c.requireUser();
        JsonArray sleep = c.store.records(u.id, "sleep");
        int kept = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject d = e.getAsJsonObject();
            if (date(Json.str(d, "sleep_date")) == null) continue;
            replace(sleep, d.deepCopy(), "sleep_date");
            kept++;
        }
        return Reply.response("message", "success", "msg", kept + " nights of sleep have been saved.");
    }

    /** logout_gear / logout_googleFit {connect_status "0", android_referral}: the app is disconnected. */
    private Reply logoutApp(Call c, String device) {
        Store.User u = c.requireUser();
        setDevice(c, u, device, false);
        if (c.json().has("android_referral")) AuthRoutes.keepSettings(c.store, u, c.str("android_referral"));
        return Reply.response("message", "success", "msg", "success");
    }

    /** fitbitDiscnted_UrL / JawbonDiscnct_URL / GarminDiscnct_URL {clinic_id, user_id}: response.msg "success". */
    private Reply disconnectTracker(Call c, String device) {
        Store.User u = c.requireUser();
        setDevice(c, u, device, false);
        return Reply.response("message", "success", "msg", "success");
    }

    /** The Jawbone and Misfit sign-in pages {clinic_id, user_id}: links the tracker; the app reads "success". */
    private Reply signInTracker(Call c, String device) {
        Store.User u = c.store.user(c.query("user_id"));
        if (u == null) return Reply.text("failed");
        setDevice(c, u, device, true);
        return Reply.text("success");
    }

    // ---- the step board ----

    /**
     * FitBitUserboard_today/weekly/monthly_URL {clinic_id, user_id, date}: the member's steps and
     * calories of the day, of its week (Sunday to Saturday) or of its month, from every device,
     * with the goals, the current weight and the last sync. No steps stored: response.message.
     */
    private Reply userBoard(Call c, String period) {
        Store.User u = c.requireUser();
        LocalDate day = date(c.str("date"));
        if (day == null) day = LocalDate.now();
        LocalDate from = day;
        LocalDate to = day;
        if (period.equals("weekly")) {
            from = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            to = from.plusDays(6);
        } else if (period.equals("monthly")) {
            from = day.withDayOfMonth(1);
            to = day.with(TemporalAdjusters.lastDayOfMonth());
        }
        JsonArray steps = c.store.records(u.id, "steps");
        if (steps.size() == 0) return Reply.response("message", "No record found");
        long total = 0;
        double calories = 0;
        for (JsonElement e : steps) {
            JsonObject s = e.getAsJsonObject();
            LocalDate d = date(Json.str(s, "steps_date"));
            if (d == null || d.isBefore(from) || d.isAfter(to)) continue;
            total += Json.num(s, "steps", 0);
            calories += number(Json.str(s, "cal"));
        }
        JsonArray goal = c.store.records(u.id, "goal");
        JsonObject g = goal.size() > 0 ? goal.get(0).getAsJsonObject() : new JsonObject();
        String lastSync = "";
        for (String device : new String[]{"fitbit", "garmin", "samsung_health", "google_fit"}) {
            String t = Json.str(u.profile, device + "_last_sync");
            if (t.compareTo(lastSync) > 0) lastSync = t;
        }
        JsonObject row = Json.obj("username", Json.str(u.profile, "first_name"), "improve", "0",
                "step", String.valueOf(total), "stepgoal", Json.str(g, "steps_goal"),
                "userimage", Json.str(u.profile, "profile_pic"), "last_sync", lastSync.isEmpty() ? "null" : lastSync,
                "calories", String.valueOf(Math.round(calories)), "caloriesgoal", Json.str(g, "calorie_burn_goal"),
                "weight", Json.str(u.profile, "current_weight"));
        JsonArray board = new JsonArray();
        board.add(row);
        return Reply.response(Json.obj("FitbitStep", board));
    }

    // ---- background work ----

    /**
     * LOCAL_NOTIFICATION_URL {user_id, clinic_id, date "M-yyyy"}: the program's calendar events of
     * that month, response.info.calendar[] {id, description, title, type, event_date, start_time,
     * where, date, day, time, stage}.
     */
    private Reply localNotification(Call c) {
        c.requireUser();
        java.time.YearMonth ym = month(c);
        if (ym == null) return Reply.response("message", "failed", "msg", "Please send the month as M-yyyy.");
        JsonArray events = programEvents(c.store);
        JsonArray calendar = new JsonArray();
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            LocalDate d = date(Json.str(ev, "event_date"));
            if (d == null || !java.time.YearMonth.from(d).equals(ym)) continue;
            String program = Json.str(ev, "program_id");
            if (!program.isEmpty() && !program.equals(c.str("clinic_id"))) continue;
            JsonObject out = ev.deepCopy();
            out.remove("program_id");
            calendar.add(out);
        }
        return Reply.response("message", "success", "info", Json.obj("calendar", calendar));
    }

    /** PREFERENCE_SAVE_URL {clinic_id, user_id, referral_data}: kept for the next sign-in (login's android_referral). */
    private Reply savePreferences(Call c) {
        Store.User u = c.requireUser();
        AuthRoutes.keepSettings(c.store, u, c.str("referral_data"));
        return Reply.response("message", "success", "msg", "Your preferences have been saved.");
    }

    /** AutoNotiToServer {clinic_id, user_id, msg, date}: kept in store.log("auto_notifications"). */
    private Reply autoNotification(Call c) {
        Store.User u = c.requireUser();
        c.store.log("auto_notifications").add(Json.obj("user_id", u.id, "msg", c.str("msg"), "date", c.str("date")));
        return Reply.response("message", "success", "msg", "Recorded.");
    }

    /** The request's month, "date" as M-yyyy; null when it is not one. */
    static java.time.YearMonth month(Call c) {
        String[] my = c.str("date").split("-");
        try {
            return java.time.YearMonth.of(Integer.parseInt(my[1].trim()), Integer.parseInt(my[0].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The program's calendar events (store.log("program_events"); "program_id" "" = every
     * program), seeded on first use: a support group two days ahead (or on the month's last day)
     * for every stage, a class on the month's last day for members after surgery, and one on
     * its first day, already past.
     */
    static JsonArray programEvents(Store store) {
        JsonArray events = store.log("program_events");
        if (events.size() == 0) seedProgramEvents(events);
        return events;
    }

    private static void seedProgramEvents(JsonArray events) {
        LocalDate today = LocalDate.now();
        LocalDate last = today.with(TemporalAdjusters.lastDayOfMonth());
        LocalDate soon = today.plusDays(2).isAfter(last) ? last : today.plusDays(2);
        events.add(event("9001", "Support group meeting", "Share your progress with the group.", soon,
                "06:30 PM", "07:30 PM", "Clinic meeting room", "25,50,75,100,125,150"));
        events.add(event("9002", "Nutrition class", "Protein first: planning meals after surgery.", last,
                "10:00 AM", "11:00 AM", "Online", "75,100,125"));
        events.add(event("9003", "New patient orientation", "What to expect before surgery.", today.withDayOfMonth(1),
                "09:00 AM", "10:30 AM", "Clinic lobby", "25,50"));
    }

    /** An event; its time reads "start to end" ("10:00 AM to 11:00 AM"), as InvitationFragment splits it. */
    public static JsonObject event(String id, String title, String description, LocalDate day, String start,
                                    String end, String where, String stages) {
        return Json.obj("id", id, "title", title, "description", description, "type", "1",
                "event_date", ISO.format(day), "start_time", start, "end_time", end, "where", where,
                "date", String.valueOf(day.getDayOfMonth()),
                "day", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH),
                "time", start + " to " + end, "stage", stages, "program_id", "");
    }

    // ---- helpers ----

    /** Device links of a user, as AuthRoutes keeps them: records(user, "devices") of {device, connected}. */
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

    /** Puts row in place of the one with the same values under the keys, else adds it. */
    private static void replace(JsonArray list, JsonObject row, String... keys) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject old = list.get(i).getAsJsonObject();
            boolean same = true;
            for (String k : keys) same &= Json.str(old, k).equals(Json.str(row, k));
            if (same) {
                list.set(i, row);
                return;
            }
        }
        list.add(row);
    }

    private static JsonObject findBy(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().length() > 10 ? text.trim().substring(0, 10) : text.trim(), ISO);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean positive(String s) {
        return number(s) > 0;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
