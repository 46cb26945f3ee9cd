// Stand-in for the app's backend (its web API is not available): what LandingScreen and the home
// screen ask for - the program's side menu, the main-menu data (daily quote, shop), the daily
// cards and their read marks, the nutrition goals and the device info upload. Keys follow the
// app's callers (LandingScreen.sendProgrammeRequestToServer, sendAllDataRequestToServer, getCards,
// sendCardReadRequest, getGoalDataTransfer, GoalModuleFragment.updateGoalData, TrophiesFragment,
// DeviceInfoService).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Per-user records: "cards" {id, key, read} (the cards a member has earned), "goal" (one object with
 * the twelve goal keys), "device_info" (the last upload). The card rules, the daily quotes and the
 * app's shop are catalog data (seeded below); the program menu comes from ContentRoutes' content.
 */
public final class LandingRoutes implements Routes {
    /** Goal keys as GoalModuleFragment sends them and getGoalDataTransfer reads them. */
    private static final String[] GOAL_KEYS = {"Calories", "Protein", "Carbs", "Fat", "Water", "Fiber", "sugar",
            "net_carbs", "steps_goal", "calorie_burn_goal", "sodium", "calcium"};
    /** Cards a member earns, by rule: {id, key, title, record kind that earns it ("" = every member)}. */
    private static final String[][] CARDS = {
            {"1", "welcome", "Welcome to your journey", ""},
            {"2", "first_weight", "You logged your first weight", "weights"},
            {"3", "first_water", "You logged your first water", "water"},
            {"4", "first_food", "You logged your first food", "foods"},
            {"5", "first_measurement", "You logged your first measurements", "measurements"},
    };
    private static final String[] QUOTES = {
            "Today's new behavior is the beginning of tomorrow's habit.",
            "Small steps every day add up to big changes.",
            "Progress, not perfection.",
            "Take care of your body. It's the only place you have to live.",
            "Every healthy choice is a victory.",
            "Drink your water, log your meals, believe in yourself.",
            "You are stronger than you think.",
    };
    /** Trophies list page size (TrophiesFragment pages through the read cards). */
    private static final int CARDS_PAGE = 10;

    @Override
    public void register(Backend api) {
        api.post("sub_menu", this::subMenu);
        api.post("my_journy", this::myJourney);
        api.post("get_all_cards", this::cards);
        api.post("read_card", this::readCard);
        api.post("get_user_goal", this::getGoal);
        api.post("update_goal", this::updateGoal);
        api.post("user_device_info", this::deviceInfo);
        api.raw("GET", "cards/", this::cardImage);
    }

    // ---- side menu and main-menu data ----

    /**
     * SUB_MENU_URL {clinic_id: the joined program's id, user_id}: the program's content as main_menu
     * ids, its dynamic sections, its name and logo, and its shop_website (status "0": the programs
     * here have no shop of their own).
     */
    private Reply subMenu(Call c) {
        c.requireUser();
        JsonObject p = c.store.program(c.str("clinic_id"));
        if (p == null) return Reply.response("message", "failed", "msg", "No program found.");
        String code = Json.str(p, "programmer_code");
        JsonArray mainMenu = new JsonArray();
        for (String id : ContentRoutes.mainMenuIds(code)) mainMenu.add(Json.obj("id", id));
        return Reply.response("message", "success", "main_menu", mainMenu,
                "dynamic_content_menus", ContentRoutes.dynamicContentMenus(code),
                "program_name", Json.str(p, "name"), "logo_image", "",
                "shop_website", shop(Json.str(p, "shop_url")));
    }

    /**
     * MyJourny_URL {user_id, clinic_id "48"}: the quote of the day and the app's shop (the caller
     * skips everything when the reply has a "message" key, so there is none on success).
     */
    private Reply myJourney(Call c) {
        c.requireUser();
        String quote = QUOTES[LocalDate.now().getDayOfYear() % QUOTES.length];
        return Reply.response("quote_description", quote, "shop_status", "1", "shop_website", shop(c.baseUrl + "shop"));
    }

    /** A shop button: status "1" with the shop's address, "0" where there is none. */
    private static JsonObject shop(String url) {
        return Json.obj("title", "Shop", "image", "", "message_status", false, "message_title", "",
                "message", "", "url", url, "status", url.isEmpty() ? "0" : "1");
    }

    // ---- cards ----

    /**
     * GET_ALL_CARDS {patient_id}: the member's earned cards not read yet. With read true (the
     * trophies list) every earned card, page by page ({page}), with meta {current_page, last_page}.
     */
    private Reply cards(Call c) {
        Store.User u = c.requireUser();
        JsonArray earned = earnedCards(c, u);
        JsonArray data = new JsonArray();
        if (!Json.bool(c.json(), "read")) {
            for (JsonElement e : earned) {
                JsonObject card = e.getAsJsonObject();
                if (!Json.bool(card, "read")) data.add(cardJson(c, card));
            }
            return Reply.response("message", "success", "data", data);
        }
        int last = Math.max(1, (earned.size() + CARDS_PAGE - 1) / CARDS_PAGE);
        int page = Math.min(Math.max(1, Json.num(c.json(), "page", 1)), last);
        for (int i = (page - 1) * CARDS_PAGE; i < Math.min(earned.size(), page * CARDS_PAGE); i++) {
            data.add(cardJson(c, earned.get(i).getAsJsonObject()));
        }
        return Reply.response("message", "success", "data", data,
                "meta", Json.obj("current_page", page, "last_page", last, "total", earned.size()));
    }

    /** READ_CARD {patient_id, rule_id}: the card is read (it pops up no more). */
    private Reply readCard(Call c) {
        Store.User u = c.requireUser();
        for (JsonElement e : earnedCards(c, u)) {
            JsonObject card = e.getAsJsonObject();
            if (Json.str(card, "id").equals(c.str("rule_id"))) {
                card.addProperty("read", true);
                return Reply.response("message", "success", "msg", "Card read.");
            }
        }
        return Reply.response("message", "failed", "msg", "No such card.");
    }

    /** The member's cards, after adding those whose rule the stored data now meets. */
    private static JsonArray earnedCards(Call c, Store.User u) {
        JsonArray earned = c.store.records(u.id, "cards");
        for (String[] rule : CARDS) {
            boolean has = false;
            for (JsonElement e : earned) {
                if (Json.str(e.getAsJsonObject(), "id").equals(rule[0])) has = true;
            }
            if (!has && (rule[3].isEmpty() || c.store.records(u.id, rule[3]).size() > 0)) {
                earned.add(Json.obj("id", Integer.parseInt(rule[0]), "key", rule[1], "read", false));
            }
        }
        return earned;
    }

    private static JsonObject cardJson(Call c, JsonObject card) {
        String key = Json.str(card, "key");
        String title = "";
        for (String[] rule : CARDS) {
            if (rule[1].equals(key)) title = rule[2];
        }
        return Json.obj("id", Json.num(card, "id", 0), "title", title,
                "ad_front_image", c.baseUrl + "cards/" + key + ".png", "ad_back_image", "",
                "link", c.baseUrl + "cards/" + key);
    }

    /** The card pictures: a plain coloured PNG per card. */
    private Reply cardImage(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        return Reply.bytes("image/png", png(300, 400, 0x2E7D32 + (name.hashCode() & 0x3F)));
    }

    // ---- goals ----

    /** GET_USER_GOAL (data-transfer body {clinic_id, user_id}): top-level Goal {the twelve keys}. */
    private Reply getGoal(Call c) {
        Store.User u = c.requireUser();
        JsonArray goal = c.store.records(u.id, "goal");
        if (goal.size() == 0) {
            // None set yet: every goal "0", as the app's goal table starts.
            JsonObject none = new JsonObject();
            for (String k : GOAL_KEYS) none.addProperty(k, "0");
            return Reply.encrypted(Json.obj("message", "success", "Goal", none));
        }
        return Reply.encrypted(Json.obj("message", "success", "Goal", goal.get(0).deepCopy()));
    }

    /** UPDATE_GOAL_TO_SERVER_URL {clinic_id, user_id, data: {the twelve keys}}: replaces the goals. */
    private Reply updateGoal(Call c) {
        Store.User u = c.requireUser();
        JsonObject data = Json.objOf(c.json(), "data");
        JsonObject goal = new JsonObject();
        for (String k : GOAL_KEYS) goal.addProperty(k, Json.str(data, k));
        JsonArray list = c.store.records(u.id, "goal");
        while (list.size() > 0) list.remove(0);
        list.add(goal);
        return Reply.response("message", "success", "msg", "Your goals have been updated.");
    }

    // ---- device info ----

    /**
     * USER_DEVICE_INFO {user_id, device_name, mobile_os_version, device_model, app_version, email}:
     * kept as the member's device; the reply names the member's linked weight and step devices.
     */
    private Reply deviceInfo(Call c) {
        Store.User u = c.requireUser();
        JsonArray info = c.store.records(u.id, "device_info");
        while (info.size() > 0) info.remove(0);
        info.add(c.json().deepCopy());
        String weight = "no";
        String steps = "no";
        for (JsonElement e : c.store.records(u.id, "devices")) {
            JsonObject d = e.getAsJsonObject();
            if (!Json.bool(d, "connected")) continue;
            String name = Json.str(d, "device");
            if (name.equals("withings")) weight = "with";
            else if (name.equals("fitbit_scales")) weight = "area";
            else if (List.of("fitbit", "jawbone", "garmin").contains(name)) steps = name;
        }
        return Reply.response("message", "success", "user_id", u.id, "weight_device", weight,
                "step_device", steps, "connect_app", "no");
    }

    // ---- helpers ----

    /** A width x height PNG of one colour (RGB). */
    private static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) raw.write(row, 0, row.length);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
