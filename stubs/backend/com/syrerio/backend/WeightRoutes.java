// Stand-in for the app's backend (its web API is not available): weights and the weight chart,
// goal and milestone settings, the weight log e-mail, body measurements, the photo timeline and the
// program's success stories. Keys follow the app's callers (WeightMainFragment, AddWeightFragment,
// WeightEditNewFragment, WeightLogBookFragment, WeightSettingsFragment, AddNewMeasurementFragment,
// PreviousMeasurementFragment, PhotosFragment, BeforeAfterListFragment, LandingScreen's start-up
// syncs).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Per-user records: "weights" {date: yyyy-MM-dd, weight: pounds}, "weight_settings" (one object),
 * "measurements" (the app's measurement rows, one per measurement_date) and "photo_timeline"
 * {index, month, url} (filled by UploadRoutes). Weights also keep the profile's current_weight
 * (the latest dated weight) so sign-in answers with it. Success stories are program catalog data
 * (SUCCESS_STORIES, seeded below), served for BASE_PROGRAM_URL's menu "13" with their pictures.
 */
public final class WeightRoutes implements Routes {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    /** Weigh_me_URL sends dates as "05-Mar-2024" (English month names). */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter MAIL_DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH);
    /** Success stories by program code: {id, patient name, story (HTML), before colour, after colour}. */
    private static final Map<String, List<String[]>> SUCCESS_STORIES = new LinkedHashMap<>();

    static {
        seedSuccessStories();
    }

    /** The demo program's success stories (catalog data: the program publishes them, no screen creates them). */
    private static void seedSuccessStories() {
        SUCCESS_STORIES.put(Store.DEMO_PROGRAM_CODE, List.of(
                new String[]{"1", "Anna R.", "<p>I had my sleeve in March. A year later I am 92 lbs lighter"
                        + " and I walk to work every day.</p>", "b05050", "50a050"},
                new String[]{"2", "Tom K.", "<p>Logging every meal and every weight kept me honest. Down 120 lbs"
                        + " since my bypass.</p>", "a06040", "4080b0"}));
    }

    @Override
    public void register(Backend api) {
        api.post("graph", this::graph);
        api.post("weigh_me", this::weighMe);
        api.post("wieght_delete", this::deleteWeight);
        api.post("weight_logs_send_email", this::mailWeightLogs);
        api.post("weight_setting_save_url", this::saveSettings);
        api.post("weight_setting_get_url", this::getSettings);
        api.post("add_measurement", c -> putMeasurement(c, "Your measurements have been added."));
        api.post("update_measurement", c -> putMeasurement(c, "Your measurements have been updated."));
        api.post("delete_measurement", this::deleteMeasurement);
        api.post("server_measurement_count", this::measurementCount);
        api.post("save_measurement", this::saveMeasurements);
        api.post("get_measurement", this::getMeasurements);
        api.post("timeline_get_images", this::timelineImages);
        api.post("delete_timeline_image", this::deleteTimelineImage);
        ContentRoutes.baseProgramMenu("13", this::successStories);
        api.raw("GET", "images/success_stories/", this::storyPicture);
    }

    // ---- weights ----

    /**
     * Graph_URL {clinic_id, user_id}: the profile's starting, target and current weight and every
     * stored weight (none yet: the current weight on the account's first day), grouped by month:
     * weights = [[{Weight: {weight, date}} ...] ...], the latest month first, each month's weights
     * oldest first (the app reads each month backwards, so the oldest weight of all is the last row
     * it stores: its "starting" row).
     */
    private Reply graph(Call c) {
        Store.User u = c.requireUser();
        Map<String, JsonArray> byMonth = new LinkedHashMap<>();
        List<JsonObject> logged = sortedWeights(c, u);
        // None logged yet: the weight the member gave at sign-up, on the day the account was made.
        if (logged.isEmpty() && !currentWeight(c, u).isEmpty()) {
            logged.add(Json.obj("date", ISO.format(u.created), "weight", currentWeight(c, u)));
        }
        for (JsonObject w : logged) {
            String date = Json.str(w, "date");
            byMonth.computeIfAbsent(date.substring(0, 7), k -> new JsonArray())
                    .add(Json.obj("Weight", Json.obj("weight", Json.str(w, "weight"), "date", date)));
        }
        JsonArray weights = new JsonArray();
        List<JsonArray> months = new ArrayList<>(byMonth.values());
        for (int i = months.size() - 1; i >= 0; i--) weights.add(months.get(i));
        JsonObject p = u.profile;
        return Reply.response("message", "success", "starting_weight", Json.str(p, "starting_weight"),
                "target_weight", Json.str(p, "target_weight"), "current_weight", currentWeight(c, u),
                "weights", weights);
    }

    /** Weigh_me_URL {app_id, user_id, date dd-MMM-yyyy, weight (pounds)}: one weight per date. */
    private Reply weighMe(Call c) {
        Store.User u = c.requireUser();
        LocalDate date = parseDate(c.str("date"));
        String weight = c.str("weight").trim();
        if (date == null) return Reply.response("message", "failed", "msg", "Please choose a valid date.");
        if (!isNumber(weight)) return Reply.response("message", "failed", "msg", "Weight should be numeric.");
        String day = ISO.format(date);
        JsonObject w = findBy(c.store.records(u.id, "weights"), "date", day);
        if (w == null) {
            c.store.records(u.id, "weights").add(Json.obj("date", day, "weight", weight));
        } else {
            w.addProperty("weight", weight);
        }
        u.profile.addProperty("current_weight", currentWeight(c, u));
        return Reply.response("message", "success", "msg", "Your weight has been recorded.");
    }

    /** wieght_delete_URL {user_id, date yyyy-MM-dd}. */
    private Reply deleteWeight(Call c) {
        Store.User u = c.requireUser();
        JsonArray weights = c.store.records(u.id, "weights");
        JsonObject w = findBy(weights, "date", c.str("date"));
        if (w == null) return Reply.response("message", "failed", "msg", "No weight was recorded on this date.");
        weights.remove(w);
        u.profile.addProperty("current_weight", currentWeight(c, u));
        return Reply.response("message", "success", "msg", "Your weight has been deleted.");
    }

    /** weightLogsSendEmail {user_id, email, subject}: the log goes to the outbox (store.log("mails")). */
    private Reply mailWeightLogs(Call c) {
        Store.User u = c.requireUser();
        String to = c.str("email").trim();
        if (!to.contains("@")) {
            return Reply.json(Json.obj("response", Json.obj("message", "failed", "msg", "Please enter a valid email address.")));
        }
        StringBuilder body = new StringBuilder("Weight log of ").append(Json.str(u.profile, "first_name"))
                .append(' ').append(Json.str(u.profile, "last_name")).append('\n');
        List<JsonObject> weights = sortedWeights(c, u);
        for (int i = weights.size() - 1; i >= 0; i--) {
            JsonObject w = weights.get(i);
            body.append(MAIL_DATE.format(LocalDate.parse(Json.str(w, "date"), ISO))).append(": ")
                    .append(Json.str(w, "weight")).append(" lbs\n");
        }
        if (weights.isEmpty()) body.append("No weights recorded yet.\n");
        c.store.log("mails").add(Json.obj("to", to, "subject", c.str("subject"), "body", body.toString()));
        return Reply.json(Json.obj("response", Json.obj("message", "success", "msg", "Your weight report has been sent.")));
    }

    // ---- goal and milestone settings ----

    /**
     * weightSettingSaveURL {user_id, modified_date, target_weight (pounds), split_goal_type,
     * milestone_numbers, align_round_num, animate_option, percent_complete_option}.
     */
    private Reply saveSettings(Call c) {
        Store.User u = c.requireUser();
        String target = c.str("target_weight").trim();
        if (!isNumber(target)) return Reply.response("message", "failed", "msg", "Goal weight should be numeric.");
        JsonArray settings = c.store.records(u.id, "weight_settings");
        while (settings.size() > 0) settings.remove(0);
        settings.add(Json.obj("modified", c.str("modified_date"), "split_goal_type", c.str("split_goal_type"),
                "milestone_numbers", c.str("milestone_numbers"), "align_round_num", c.str("align_round_num"),
                "animate_option", c.str("animate_option"), "percent_complete_option", c.str("percent_complete_option")));
        u.profile.addProperty("target_weight", target);
        return Reply.response("message", "success", "msg", "Your weight settings have been saved.");
    }

    /** weightSettingGetURL {user_id}: the saved settings as data, or "failed" when none were saved. */
    private Reply getSettings(Call c) {
        Store.User u = c.requireUser();
        JsonArray settings = c.store.records(u.id, "weight_settings");
        if (settings.size() == 0) return Reply.response("message", "failed", "msg", "No weight settings saved.");
        return Reply.response("message", "success", "data", settings.get(0).deepCopy());
    }

    // ---- measurements ----

    /**
     * ADD_/UPDATE_MEASUREMENT_TO_SERVER_URL {user_id, measurement_date, data: {measurement_id,
     * measurement_date, waist_scroll ... neck_measure_type, user_updated_measurement}}: the row of
     * that date is added or replaced.
     */
    private Reply putMeasurement(Call c, String message) {
        Store.User u = c.requireUser();
        JsonObject data = Json.objOf(c.json(), "data");
        if (data == null || Json.str(data, "measurement_date").isEmpty()) {
            return Reply.response("message", "failed", "msg", "No measurement was sent.");
        }
        storeMeasurement(c.store.records(u.id, "measurements"), data);
        return Reply.response("message", "success", "msg", message);
    }

    /** DeleteMeasurementFromServer {user_id, measurement_date}. */
    private Reply deleteMeasurement(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "measurements");
        JsonObject m = findBy(list, "measurement_date", c.str("measurement_date"));
        if (m == null) return Reply.response("message", "failed", "msg", "No measurement was recorded on this date.");
        list.remove(m);
        return Reply.response("message", "success", "msg", "Your measurement has been deleted.");
    }

    /** SERVER_MEASUREMENT_COUNT_URL {clinic_id, user_id, device_type}. */
    private Reply measurementCount(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "count", c.store.records(u.id, "measurements").size());
    }

    /** SAVE_MEASUREMENT_TO_SERVER_URL {user_id, data: [rows]}: every local row, added or replaced by date. */
    private Reply saveMeasurements(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "measurements");
        for (JsonElement e : Json.arr(c.json(), "data")) {
            if (e.isJsonObject() && !Json.str(e.getAsJsonObject(), "measurement_date").isEmpty()) {
                storeMeasurement(list, e.getAsJsonObject());
            }
        }
        return Reply.response("message", "success", "count", list.size());
    }

    /** GET_MEASUREMENT_FROM_SERVER_URL {user_id}: measurement_datas, oldest first. */
    private Reply getMeasurements(Call c) {
        Store.User u = c.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.records(u.id, "measurements")) rows.add(e.getAsJsonObject());
        rows.sort((a, b) -> Json.str(a, "measurement_date").compareTo(Json.str(b, "measurement_date")));
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(r.deepCopy()));
        return Reply.response("message", "success", "measurement_datas", out);
    }

    private static void storeMeasurement(JsonArray list, JsonObject data) {
        JsonObject old = findBy(list, "measurement_date", Json.str(data, "measurement_date"));
        if (old != null) list.remove(old);
        list.add(data.deepCopy());
    }

    // ---- photo timeline ----

    /** TimelineGetImages {user_id}: res_data.time_line = [{user_index, profile_pic}] of the uploaded pictures. */
    private Reply timelineImages(Call c) {
        Store.User u = c.requireUser();
        JsonArray timeLine = new JsonArray();
        for (JsonElement e : c.store.records(u.id, "photo_timeline")) {
            JsonObject p = e.getAsJsonObject();
            timeLine.add(Json.obj("user_index", Json.str(p, "index"), "month", Json.str(p, "month"),
                    "profile_pic", Json.str(p, "url")));
        }
        return Reply.response("message", "success", "res_data", Json.obj("time_line", timeLine));
    }

    /** DeleteTimelineImage {user_id, user_index}. */
    private Reply deleteTimelineImage(Call c) {
        Store.User u = c.requireUser();
        JsonArray photos = c.store.records(u.id, "photo_timeline");
        JsonObject p = findBy(photos, "index", c.str("user_index"));
        if (p == null) return Reply.response("message", "failed", "msg", "There is no picture at this place.");
        photos.remove(p);
        return Reply.response("message", "success", "msg", "The picture has been deleted.");
    }

    // ---- success stories ----

    /**
     * BASE_PROGRAM_URL with menu_id "13" {user_id, clinic_id (program id)}: content_details[]
     * {id, content, before_image, after_image, patent_full_name}; an empty list when the program
     * has none (the app then says "No record found").
     */
    private Reply successStories(Call c) {
        c.requireUser();
        JsonObject program = c.store.program(c.str("clinic_id").trim());
        String code = program == null ? "" : Json.str(program, "programmer_code").toUpperCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (String[] st : SUCCESS_STORIES.getOrDefault(code, List.of())) {
            list.add(Json.obj("id", st[0], "content", st[2],
                    "before_image", c.baseUrl + "images/success_stories/" + st[0] + "_before.png",
                    "after_image", c.baseUrl + "images/success_stories/" + st[0] + "_after.png",
                    "patent_full_name", st[1]));
        }
        return Reply.response("message", list.size() > 0 ? "success" : "failed", "content_details", list);
    }

    /** GET images/success_stories/{id}_before.png | _after.png: a plain picture in the story's colour. */
    private Reply storyPicture(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        for (List<String[]> stories : SUCCESS_STORIES.values()) {
            for (String[] st : stories) {
                if (name.equals(st[0] + "_before.png")) return Reply.bytes("image/png", png(st[3]));
                if (name.equals(st[0] + "_after.png")) return Reply.bytes("image/png", png(st[4]));
            }
        }
        return Reply.status(404, "no picture: " + c.path);
    }

    /** A 64x64 PNG of one colour (rrggbb). */
    private static byte[] png(String rgb) {
        int w = 64, h = 64;
        byte[] raw = new byte[h * (1 + w * 3)];
        int r = Integer.parseInt(rgb.substring(0, 2), 16), g = Integer.parseInt(rgb.substring(2, 4), 16),
                b = Integer.parseInt(rgb.substring(4, 6), 16);
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- helpers ----

    /** The user's weights, oldest first. */
    private static List<JsonObject> sortedWeights(Call c, Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.store.records(u.id, "weights")) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Json.str(a, "date").compareTo(Json.str(b, "date")));
        return list;
    }

    /** The latest dated weight; without weights the profile's current (else starting) weight. */
    private static String currentWeight(Call c, Store.User u) {
        List<JsonObject> weights = sortedWeights(c, u);
        if (!weights.isEmpty()) return Json.str(weights.get(weights.size() - 1), "weight");
        String current = Json.str(u.profile, "current_weight");
        return current.isEmpty() ? Json.str(u.profile, "starting_weight") : current;
    }

    /** "05-Mar-2024" (spaces around the dashes allowed) or "2024-03-05"; null when neither. */
    private static LocalDate parseDate(String text) {
        String t = text.replace(" ", "");
        try {
            return LocalDate.parse(t, APP_DATE);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(t, ISO);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    private static boolean isNumber(String s) {
        try {
            return Double.parseDouble(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject findBy(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
