// Stand-in for the app's backend (its web API is not available): water log, reminder and vitamin
// endpoints. Keys follow the app's callers (NewCWaterModuleFragment, LandingScreen's sync,
// AddWaterReminderFragment, EditWaterReminderFragment, VitaminRemindersApi, ReminderActionWorker,
// SelectProductBrandFragment, ChooseProductFragment, VitaminCatMainFragment and its nested lists).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Per-user records: "water" (one row per date), "other_reminders" (water, meal, protein-shake and
 * other reminders), "vitamin_schedules" (vitamin reminders with their scanned products) and
 * "vitamin_reminders" (one row per scheduled dose of a day: taken, snoozed or pending).
 */
public final class ReminderRoutes implements Routes {
    private static final int WATER_SLOTS = 36;

    @Override
    public void register(Backend api) {
        // water log
        api.post("add_water", this::putWater);
        api.post("update_water", this::putWater);
        api.post("delete_water", this::deleteWater);
        api.post("server_water_count", c -> count(c, c.store.records(c.requireUser().id, "water")));
        api.post("save_water", this::saveWater);
        api.post("get_water", this::getWater);
        // water, meal, protein-shake and other reminders
        api.post("add_other_reminders", this::putOtherReminders);
        api.post("update_other_reminders", this::putOtherReminders);
        api.post("delete_other_reminders", this::deleteOtherReminder);
        api.post("server_other_reminders_count", this::otherRemindersCount);
        api.post("get_other_reminders", this::getOtherReminders);
        // vitamin schedules and their daily doses
        api.post("get_schedules", this::getSchedules);
        api.post("create_schedules", this::createSchedule);
        api.raw("POST", "api/update_schedules/", this::updateSchedule);
        api.post("delete_schedules", this::deleteSchedule);
        api.post("get_reminders", this::getReminders);
        api.post("reminders_taken", this::remindersTaken);
        api.post("reminders_taken_notification", this::takenFromNotification);
        api.post("snnooze_reminder", this::snooze);
        // product catalog
        api.post("product_brand", c -> Reply.response("message", "success", "brands", brands()));
        api.post("product", this::products);
        // vitamin & supplement and support-group content
        api.post("vitamin_cat_first", c -> content(c, "VitaminSupplement", VITAMIN_CONTENT, "0"));
        api.post("vitamin_cat_second", c -> content(c, "VitaminSupplement", VITAMIN_CONTENT, c.str("vitamin_supplement_category_id")));
        api.post("vitamin_nested_data", c -> content(c, "VitaminSupplement", VITAMIN_CONTENT, c.str("vitamin_supplement_main_category_id")));
        api.post("support_cat_first", c -> content(c, "Support", SUPPORT_CONTENT, "0"));
        api.post("support_cat_second", c -> content(c, "Support", SUPPORT_CONTENT, c.str("vitamin_supplement_category_id")));
        api.post("support_nested_data", c -> content(c, "Support", SUPPORT_CONTENT, c.str("vitamin_supplement_main_category_id")));
    }

    // ---- water ----

    /** ADD_/UPDATE_WATER_TO_SERVER_URL {date, data:{id, mug, unit, date, oz1..oz36, total}}: the day's row. */
    private Reply putWater(Call c) {
        Store.User u = c.requireUser();
        JsonObject data = Json.objOf(c.json(), "data");
        String date = c.str("date").isEmpty() ? Json.str(data, "date") : c.str("date");
        if (date.isEmpty()) return Reply.response("message", "failed", "msg", "A date is required.");
        JsonObject row = putWaterRow(c, u, date, data);
        return Reply.response("message", "success", "msg", "Water saved.", "id", Json.str(row, "id"));
    }

    /** SAVE_WATER_TO_SERVER_URL {data:[rows]}: every local row (the start-up upload). */
    private Reply saveWater(Call c) {
        Store.User u = c.requireUser();
        int n = 0;
        for (JsonElement e : Json.arr(c.json(), "data")) {
            if (!e.isJsonObject()) continue;
            JsonObject in = e.getAsJsonObject();
            if (Json.str(in, "date").isEmpty()) continue;
            putWaterRow(c, u, Json.str(in, "date"), in);
            n++;
        }
        return Reply.response("message", "success", "msg", n + " days saved.");
    }

    /** DELETE_WATER_TO_SERVER_URL {date}. */
    private Reply deleteWater(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "water");
        JsonObject row = find(list, "date", c.str("date"));
        if (row == null) return Reply.response("message", "failed", "msg", "No water log for this day.");
        list.remove(row);
        return Reply.response("message", "success", "msg", "Water log deleted.");
    }

    /** GET_WATER_FROM_SERVER_URL: response.waters_datas, every key the app's import reads. */
    private Reply getWater(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "waters_datas", c.store.records(u.id, "water").deepCopy());
    }

    private static JsonObject putWaterRow(Call c, Store.User u, String date, JsonObject in) {
        JsonArray list = c.store.records(u.id, "water");
        JsonObject row = find(list, "date", date);
        if (row == null) {
            row = Json.obj("id", c.store.nextId("water"));
            list.add(row);
        }
        row.addProperty("date", date);
        row.addProperty("mug", Json.str(in, "mug"));
        row.addProperty("unit", Json.str(in, "unit"));
        for (int i = 1; i <= WATER_SLOTS; i++) row.addProperty("oz" + i, Json.str(in, "oz" + i));
        row.addProperty("total", Json.str(in, "total"));
        return row;
    }

    // ---- other reminders ----

    /**
     * ADD_/UPDATE_Other_Reminders_TO_SERVER_URL {data:[{reminder_id, reminder_name,
     * reminder_product_id, reminder_product_time, reminder_schedule, category, alarms}]}.
     */
    private Reply putOtherReminders(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "other_reminders");
        JsonArray in = Json.arr(c.json(), "data");
        if (in.size() == 0) return Reply.response("message", "failed", "msg", "No reminder was sent.");
        for (JsonElement e : in) {
            JsonObject r = e.getAsJsonObject();
            String id = Json.str(r, "reminder_id");
            if (id.isEmpty() || Json.str(r, "reminder_name").trim().isEmpty()) {
                return Reply.response("message", "failed", "msg", "A reminder needs an id and a name.");
            }
            JsonObject row = find(list, "reminder_id", id);
            if (row == null) {
                row = new JsonObject();
                list.add(row);
            }
            row.addProperty("reminder_id", id);
            row.addProperty("reminder_name", Json.str(r, "reminder_name"));
            row.addProperty("reminder_product_id", Json.str(r, "reminder_product_id"));
            row.addProperty("reminder_product_time", Json.str(r, "reminder_product_time"));
            row.addProperty("reminder_schedule", Json.str(r, "reminder_schedule"));
            row.addProperty("category", Json.str(r, "category"));
            row.add("alarms", Json.arr(r, "alarms").deepCopy());
        }
        u.profile.addProperty("other_reminders_updated", now());
        return Reply.response("message", "success", "msg", "Reminder saved.");
    }

    /** DELETE_Other_Reminders_TO_SERVER_URL {reminder_id}. */
    private Reply deleteOtherReminder(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "other_reminders");
        JsonObject row = find(list, "reminder_id", c.str("reminder_id"));
        if (row == null) return Reply.response("message", "failed", "msg", "No such reminder.");
        list.remove(row);
        u.profile.addProperty("other_reminders_updated", now());
        return Reply.response("message", "success", "msg", "Reminder deleted.");
    }

    /** SERVER_Other_Reminders_COUNT_URL: count and the UTC time of the last change (null before any). */
    private Reply otherRemindersCount(Call c) {
        Store.User u = c.requireUser();
        String updated = Json.str(u.profile, "other_reminders_updated");
        return Reply.response("message", "success", "count", c.store.records(u.id, "other_reminders").size(),
                "last_updated", updated.isEmpty() ? null : updated);
    }

    /** GET_Other_Reminders_FROM_SERVER_URL: response.vitamins_datas. */
    private Reply getOtherReminders(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "vitamins_datas", c.store.records(u.id, "other_reminders").deepCopy());
    }

    // ---- vitamin schedules ----

    /** GET_SCHEDULES {type, patient_id}: {success, data:{products, schedules}}. */
    private Reply getSchedules(Call c) {
        Store.User u = c.requireUser();
        JsonArray schedules = c.store.records(u.id, "vitamin_schedules");
        JsonArray products = new JsonArray();
        for (JsonElement s : schedules) {
            for (JsonElement id : Json.arr(s.getAsJsonObject(), "product_ids")) {
                JsonObject p = find(PRODUCTS, "id", id.getAsString());
                if (p != null && find(products, "id", id.getAsString()) == null) {
                    products.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "link", Json.str(p, "link")));
                }
            }
        }
        return Reply.encrypted(Json.obj("success", true, "data", Json.obj("products", products, "schedules", schedules.deepCopy())));
    }

    /**
     * CREATE_SCHEDULES {name, product_ids, time_slots, week_days (JSON text), is_recurring,
     * schedule_type, time_zone, scanned_products:[{item_id, item_name, brand_id, brand_name ...}]}.
     */
    private Reply createSchedule(Call c) {
        Store.User u = c.requireUser();
        String refused = checkSchedule(c);
        if (refused != null) return Reply.encrypted(Json.obj("success", false, "message", refused));
        JsonObject s = Json.obj("id", c.store.nextId("vitamin_schedule"), "scanned_products", new JsonArray());
        copySchedule(c, s);
        for (JsonElement e : Json.arr(c.json(), "scanned_products")) addProduct(c, s, e.getAsJsonObject());
        c.store.records(u.id, "vitamin_schedules").add(s);
        return Reply.encrypted(Json.obj("success", true, "message", "Schedule created.", "data", s.deepCopy()));
    }

    /**
     * UPDATE_SCHEDULES/{id}: the schedule's fields when data_required is "1", products removed by
     * delete_scanned_products (server ids), scanned_products with a known server_id updated and
     * the others added. data.scanned_products is sent back only for data_required "1".
     */
    private Reply updateSchedule(Call c) {
        Store.User u = c.requireUser();
        String id = c.path.substring("api/update_schedules/".length());
        JsonObject s = find(c.store.records(u.id, "vitamin_schedules"), "id", id);
        if (s == null) return Reply.encrypted(Json.obj("success", false, "message", "No such schedule."));
        boolean full = c.str("data_required").equals("1");
        if (full) {
            String refused = checkSchedule(c);
            if (refused != null) return Reply.encrypted(Json.obj("success", false, "message", refused));
            copySchedule(c, s);
        }
        JsonArray products = s.getAsJsonArray("scanned_products");
        for (JsonElement gone : Json.arr(c.json(), "delete_scanned_products")) {
            JsonObject p = find(products, "id", gone.getAsString());
            if (p != null) products.remove(p);
        }
        for (JsonElement e : Json.arr(c.json(), "scanned_products")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject known = find(products, "id", Json.str(in, "server_id"));
            if (known != null) {
                for (String k : in.keySet()) {
                    if (!k.equals("server_id")) known.add(k, in.get(k).deepCopy());
                }
            } else {
                addProduct(c, s, in);
            }
        }
        JsonObject data = Json.obj("id", id);
        if (full) data = s.deepCopy();
        return Reply.encrypted(Json.obj("success", true, "message", "Schedule updated.", "data", data));
    }

    /** DELETE_SCHEDULES {id}. */
    private Reply deleteSchedule(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "vitamin_schedules");
        JsonObject s = find(list, "id", c.str("id"));
        if (s == null) return Reply.encrypted(Json.obj("success", false, "message", "No such schedule."));
        list.remove(s);
        JsonArray doses = c.store.records(u.id, "vitamin_reminders");
        for (int i = doses.size() - 1; i >= 0; i--) {
            if (Json.str(doses.get(i).getAsJsonObject(), "schedule_id").equals(Json.str(s, "id"))) doses.remove(i);
        }
        return Reply.encrypted(Json.obj("success", true, "message", "Schedule deleted."));
    }

    /**
     * GET_REMINDERS {type, patient_id, day ("Mon"), time, date}: the doses of that date, one per
     * time slot of every schedule that runs on that weekday, each with its taken state.
     */
    private Reply getReminders(Call c) {
        Store.User u = c.requireUser();
        String date = c.str("date");
        String day = c.str("day");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.records(u.id, "vitamin_schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (!contains(Json.arr(s, "week_days"), day)) continue;
            for (JsonElement t : Json.arr(s, "time_slots")) {
                out.add(dose(c, u, s, date, t.getAsString()).deepCopy());
            }
        }
        return Reply.encrypted(Json.obj("data", out));
    }

    /** REMINDERS_TAKEN {schedule_id, scheduled_date, scheduled_time, reminder_id, [taken_at]}: sets or clears "Taken". */
    private Reply remindersTaken(Call c) {
        Store.User u = c.requireUser();
        JsonObject s = find(c.store.records(u.id, "vitamin_schedules"), "id", c.str("schedule_id"));
        if (s == null) return Reply.encrypted(Json.obj("success", false, "message", "No such schedule."));
        JsonObject d = dose(c, u, s, c.str("scheduled_date"), c.str("scheduled_time"));
        if (c.json().has("taken_at")) {
            d.addProperty("taken_status", "Taken");
            d.addProperty("taken_at", c.str("taken_at"));
        } else {
            d.addProperty("taken_status", "Pending");
            d.addProperty("taken_at", "");
        }
        return Reply.encrypted(Json.obj("success", true, "data", d.deepCopy()));
    }

    /** REMINDERS_TAKEN_NOTIFICATION {reminder_id, patient_id, taken_at}: the dose is taken. */
    private Reply takenFromNotification(Call c) {
        Store.User u = c.requireUser();
        JsonObject d = find(c.store.records(u.id, "vitamin_reminders"), "id", c.str("reminder_id"));
        if (d == null) return Reply.status(404, "No such reminder.");
        d.addProperty("taken_status", "Taken");
        d.addProperty("taken_at", c.str("taken_at"));
        return Reply.encrypted(Json.obj("success", true, "message", "Marked as taken.", "data", d.deepCopy()));
    }

    /** SNNOOZE_REMINDER {reminder_id, patient_id}: the dose is reminded again in 30 minutes. */
    private Reply snooze(Call c) {
        Store.User u = c.requireUser();
        JsonObject d = find(c.store.records(u.id, "vitamin_reminders"), "id", c.str("reminder_id"));
        if (d == null) return Reply.status(404, "No such reminder.");
        d.addProperty("taken_status", "Snoozed");
        d.addProperty("snoozed_until", format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
        return Reply.encrypted(Json.obj("success", true, "message", "Snoozed for 30 minutes.", "data", d.deepCopy()));
    }

    /**
     * The server's reminder run for a day: each dose of that day (every time slot of each vitamin
     * schedule that runs on its weekday) that is not taken is pushed to the member's device as
     * FCM data {screen:"food_log_vitamin", reminder_id, message}. Returns the number of pushes.
     */
    public static int pushDueDoses(Store store, Store.User u, Date day) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day);
        String weekDay = new SimpleDateFormat("EEE", Locale.ENGLISH).format(day);
        int n = 0;
        for (JsonElement e : store.records(u.id, "vitamin_schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (!contains(Json.arr(s, "week_days"), weekDay)) continue;
            for (JsonElement t : Json.arr(s, "time_slots")) {
                JsonObject d = dose(store, u, s, date, t.getAsString());
                if (Json.str(d, "taken_status").equals("Taken")) continue;
                GroupRoutes.push(store, u, Json.obj("screen", "food_log_vitamin", "reminder_id", Json.str(d, "id"),
                        "message", "Time to take your " + Json.str(s, "name")));
                n++;
            }
        }
        return n;
    }

    /** The dose of schedule s at date and time, made on first use (its id is what pushes carry). */
    private static JsonObject dose(Call c, Store.User u, JsonObject s, String date, String time) {
        return dose(c.store, u, s, date, time);
    }

    private static JsonObject dose(Store store, Store.User u, JsonObject s, String date, String time) {
        JsonArray doses = store.records(u.id, "vitamin_reminders");
        for (JsonElement e : doses) {
            JsonObject d = e.getAsJsonObject();
            if (Json.str(d, "schedule_id").equals(Json.str(s, "id")) && Json.str(d, "scheduled_date").equals(date)
                    && Json.str(d, "scheduled_time").equals(time)) {
                d.addProperty("name", Json.str(s, "name"));
                return d;
            }
        }
        JsonObject d = Json.obj("id", store.nextId("vitamin_reminder"), "schedule_id", Json.str(s, "id"),
                "name", Json.str(s, "name"), "type", "Vitamin", "scheduled_date", date, "scheduled_time", time,
                "taken_status", "Pending", "taken_at", "");
        doses.add(d);
        return d;
    }

    /** Why a schedule can't be saved, or null. */
    private static String checkSchedule(Call c) {
        if (c.str("name").trim().isEmpty()) return "Please enter a name.";
        if (Json.arr(c.json(), "week_days").size() == 0) return "Please choose the days.";
        if (Json.arr(c.json(), "time_slots").size() == 0) return "Please choose a time.";
        return null;
    }

    private static void copySchedule(Call c, JsonObject s) {
        s.addProperty("name", c.str("name").trim());
        s.addProperty("schedule_type", c.str("schedule_type").isEmpty() ? "Vitamin" : c.str("schedule_type"));
        s.addProperty("recurring_type", c.str("is_recurring").equals("1") ? "weekly" : "once");
        // week_days, time_slots and product_ids are JSON arrays sent (and read back) as text.
        s.addProperty("week_days", Json.arr(c.json(), "week_days").toString());
        s.addProperty("time_slots", Json.arr(c.json(), "time_slots").toString());
        s.addProperty("product_ids", Json.arr(c.json(), "product_ids").toString());
        if (c.json().has("time_zone")) s.addProperty("time_zone", c.str("time_zone"));
    }

    private static void addProduct(Call c, JsonObject s, JsonObject in) {
        JsonObject p = in.deepCopy();
        p.remove("server_id");
        p.addProperty("id", c.store.nextId("scanned_product"));
        s.getAsJsonArray("scanned_products").add(p);
    }

    // ---- product catalog ----

    /** Product_url {user_id, brand_id}: the brand's products. */
    private Reply products(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : PRODUCTS) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "brand_id").equals(c.str("brand_id"))) {
                out.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "link", Json.str(p, "link")));
            }
        }
        return Reply.response("message", "success", "products", out);
    }

    private static JsonArray brands() {
        JsonArray out = new JsonArray();
        for (String[] b : BRANDS) out.add(Json.obj("id", b[0], "name", b[1]));
        return out;
    }

    /** Supplement brands (catalog data). */
    private static final String[][] BRANDS = {
            {"1", "Bariatric Advantage"},
            {"2", "Celebrate Vitamins"},
            {"3", "ProCare Health"},
    };

    /** Supplement products by brand (catalog data). */
    private static final JsonArray PRODUCTS = seedProducts();

    private static JsonArray seedProducts() {
        String[][] rows = {
                {"101", "1", "Chewable Multivitamin"},
                {"102", "1", "Calcium Citrate Chewy Bites"},
                {"103", "1", "Sublingual Vitamin B12"},
                {"201", "2", "Multi-Complete 45 Chewable"},
                {"202", "2", "Calcium Plus 500 Soft Chew"},
                {"301", "3", "Once Daily Multivitamin with Iron"},
        };
        JsonArray out = new JsonArray();
        for (String[] r : rows) {
            out.add(Json.obj("id", r[0], "brand_id", r[1], "name", r[2],
                    "link", "https://shop.syrerio.local/products/" + r[0]));
        }
        return out;
    }

    // ---- vitamin & supplement and support-group content ----

    /**
     * One level of a content tree: the entries whose parent is parentId, under the module's key.
     * nasted "2" opens a second-level list, "1" a nested list, anything else is a leaf.
     */
    private Reply content(Call c, String key, String[][] tree, String parentId) {
        c.requireUser();
        JsonArray out = new JsonArray();
        for (String[] e : tree) {
            if (!e[1].equals(parentId)) continue;
            out.add(Json.obj("id", e[0], "title", e[3], "content", e[4], "nasted", e[2], "image", "",
                    "is_pdf", "0", "pdf_name", ""));
        }
        return Reply.response("message", "success", key, out);
    }

    /** {id, parent id, nasted, title, content} (program content data). */
    private static final String[][] VITAMIN_CONTENT = {
            {"1", "0", "0", "Why vitamins matter after surgery",
                    "After weight-loss surgery your body absorbs fewer vitamins and minerals from food. "
                            + "Daily supplements prevent deficiencies such as anaemia and bone loss."},
            {"2", "0", "2", "Your daily supplements", ""},
            {"3", "0", "1", "Choosing a multivitamin", ""},
            {"21", "2", "0", "Multivitamin",
                    "Take a complete chewable or liquid multivitamin twice a day, with food."},
            {"22", "2", "0", "Calcium citrate",
                    "Take 1200 to 1500 mg a day in doses of 500 to 600 mg, at least two hours apart from iron."},
            {"23", "2", "1", "Vitamin B12", ""},
            {"231", "23", "0", "B12 forms",
                    "Sublingual tablets, nasal spray or a monthly injection all keep B12 levels up."},
            {"31", "3", "0", "What to look for",
                    "Choose a formula with at least 200% of the daily value of most nutrients and 18 mg of iron."},
    };

    private static final String[][] SUPPORT_CONTENT = {
            {"1", "0", "0", "Monthly support meeting",
                    "Patients and families meet on the first Tuesday of each month to share experiences."},
            {"2", "0", "2", "Online groups", ""},
            {"21", "2", "0", "Evening chat",
                    "A moderated online chat every Thursday at 7 pm."},
    };

    // ---- helpers ----

    private static Reply count(Call c, JsonArray list) {
        return Reply.response("message", "success", "count", list.size());
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && Json.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
