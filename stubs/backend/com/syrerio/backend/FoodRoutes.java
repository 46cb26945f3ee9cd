// Stand-in for the app's backend (its web API is not available) and for the outside nutrition
// database the app reaches at nutrition_api_base_url (Nutritionix-style v2 paths): food search,
// barcode and natural-language lookups answered from a small food list held here (seedFoods), and
// the app's food diary endpoints (logged foods, favourites, saved meals, meal types, customize
// data, the start-up syncs of these). The food log e-mail is ContentRoutes' food_report_sent,
// which reads the daily totals kept here. Keys follow the app's callers
// (FoodSearchMultiNewFragment, FoodSearchNewFragment, FoodMicrophoneFragment, AddFoodDetailFragment,
// MyCreateFoodModule2, QuickAddFragment, CreateMealMainFragment, FoodListTab1-3,
// FrequentNewListFragment, CustomizeMealTypeFragment, AddCustomizeMealTypeFragment,
// CustomizeListFragment, CustomizeNutritionApi, FoodShareFragment, LandingScreen's syncs).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Per-user records: "foods" (logged foods: the app's food keys plus id, meal_time, my_food,
 * is_recent), "fav_foods", "created_meals" (one row per food of a saved meal, grouped by
 * meal_app_side_id), "meal_types" {id ("" for the four default sections), title, order,
 * is_archived}, "customize" {menu_title, is_menu_checked} and "nut_customize" (one object:
 * circles). Each change of the logged foods updates protein and food_logged of that day in
 * "daily_totals" {date, protein, water, steps, food_logged}, the totals the other routes files read.
 */
public final class FoodRoutes implements Routes {

    /** Path of the nutrition database below api_base_url (see nutrition_api_base_url in res/raw/config). */
    private static final String NIX = "nutritionix/v2/";

    /** Keys every food row carries when sent back (the app reads each with getString). */
    private static final String[] FOOD_KEYS = {"id", "item_id", "item_name", "brand_id", "brand_name",
            "nf_calories", "nf_calories_from_fat", "nf_total_fat", "nf_saturated_fat", "nf_cholesterol", "nf_sodium",
            "nf_total_carbohydrate", "nf_dietary_fiber", "nf_sugars", "nf_protein", "nf_serving_size_qty",
            "nf_serving_size_unit", "personal_meal_type_id", "nf_calcium_dv", "nf_potassium", "nf_sugar_added",
            "nf_vitamin_d_mcg", "nf_sugar_alcohol", "nf_caffeine", "nf_vitamin_d3", "nf_choline", "nf_copper",
            "nf_folate_dfe", "nf_magnesium", "nf_niacin", "nf_vitamin_b12", "nf_phosphorus", "nf_pantothenic_acid",
            "nf_retinol", "nf_riboflavin", "nf_selenium", "nf_thiamin", "nf_vitamin_e_alpha_tocopherol",
            "nf_vitamin_e_added", "nf_vitamin_a_rae", "nf_vitamin_b6", "nf_vitamin_k", "nf_zinc", "nf_carotene_beta",
            "nf_folic_acid", "nf_manganese", "nf_vitamin_a_iu", "nf_iron_dv", "nf_vitamin_c_dv", "date",
            "remote_db_id", "remote_db_key", "user_serving_Size", "nf_polyunsaturated_fat", "nf_monounsaturated_fat",
            "meal_time", "type", "is_recent", "my_food", "is_favourite"};

    /** The sections every member starts with; they carry no id (the app's "default" sections). */
    private static final String[] DEFAULT_MEAL_TYPES = {"Breakfast", "Lunch", "Dinner", "Snacks"};

    /** The nutrition circles of the food diary, in their default order. */
    private static final String[] DEFAULT_CIRCLES = {"Protein", "Net carbs", "Calories", "Carbs", "Sugar", "Exercise",
            "Calcium", "Fiber", "Fat"};

    private static final List<Food> FOODS = new ArrayList<>();

    static {
        seedFoods();
    }

    @Override
    public void register(Backend api) {
        // the nutrition database
        api.raw("GET", NIX + "search/instant", this::instantSearch);
        api.raw("GET", NIX + "search/item", this::searchItem);
        api.raw("POST", NIX + "natural/nutrients", this::naturalNutrients);
        // logged foods
        api.post("nut_add_meal", this::addMeal);
        api.post("smart_nut_add_meal", this::smartAddMeal);
        api.post("nut_add_copy_meal", this::copyMeal);
        api.post("delete_recent_foods", this::hideRecentFood);
        api.post("delete_new_my_food", this::deleteMyFood);
        api.post("server_nutrition_count", c -> count(c, activeFoods(c)));
        api.post("get_nutrition", this::getNutrition);
        api.post("food_log_streak", this::foodLogStreak);
        // favourites
        api.post("add_fav_meal", this::addFavourite);
        api.post("delete_fav_meal", this::deleteFavourite);
        api.post("fav_food_count", c -> count(c, c.store.records(c.requireUser().id, "fav_foods")));
        api.post("fav_food", this::getFavourites);
        api.post("fav_food_url_by_limit", this::getFavourites);
        api.post("fav_save_food", this::saveFavourites);
        // saved meals
        api.post("nut_create_meal", this::createMeal);
        api.post("delete_create_meal", this::deleteMealItem);
        api.post("delete_whole_create_meal", this::deleteMeal);
        api.post("server_create_meal_count", c -> count(c, c.store.records(c.requireUser().id, "created_meals")));
        api.post("get_create_meal_data", this::getCreatedMeals);
        // meal sections
        api.post("get_meal_type", c -> Reply.encrypted(Json.obj("message", "success", "meal_types", mealTypes(c).deepCopy())));
        api.post("add_meal_type", this::addMealType);
        api.post("edit_meal_type", this::editMealType);
        api.post("delete_meal_type", this::deleteMealType);
        api.post("change_order_meal_type", this::changeMealTypeOrder);
        // customize screens
        api.post("save_customize_data", this::saveCustomize);
        api.post("get_customize_data", this::getCustomize);
        api.post("save_nut_customize_data", this::saveNutCustomize);
        api.post("get_nut_customize_data", this::getNutCustomize);
    }

    // =============================================================================================
    // The nutrition database

    /** One food of the database: a common food (tag_id, alt measures) or a branded one (nix ids, UPC). */
    static final class Food {
        final String id;
        final String name;
        final String brand;
        final String brandId;
        final String upc;
        final double qty;
        final String unit;
        final double grams;
        /** Per serving: kcal, fat, sat fat, cholesterol, sodium, carbs, fiber, sugars, protein, potassium, calcium. */
        final double[] n;
        /** measure, qty, grams of that qty (common foods; "g" is added last). */
        final List<Object[]> measures = new ArrayList<>();

        Food(String id, String name, String brand, String brandId, String upc, double qty, String unit, double grams, double[] n) {
            this.id = id;
            this.name = name;
            this.brand = brand;
            this.brandId = brandId;
            this.upc = upc;
            this.qty = qty;
            this.unit = unit;
            this.grams = grams;
            this.n = n;
        }

        boolean branded() {
            return brand != null;
        }

        Food measure(String measure, double measureQty, double measureGrams) {
            measures.add(new Object[]{measure, measureQty, measureGrams});
            return this;
        }
    }

    /** Nutrient attribute ids of full_nutrients, in the order of Food.n. */
    private static final int[] ATTR = {208, 204, 606, 601, 307, 205, 291, 269, 203, 306, 301};
    private static final String[] NF = {"nf_calories", "nf_total_fat", "nf_saturated_fat", "nf_cholesterol", "nf_sodium",
            "nf_total_carbohydrate", "nf_dietary_fiber", "nf_sugars", "nf_protein", "nf_potassium", "nf_calcium_dv"};

    private static Food common(String tagId, String name, double qty, String unit, double grams, double... n) {
        Food f = new Food(tagId, name, null, null, null, qty, unit, grams, n);
        FOODS.add(f);
        return f;
    }

    private static void branded(String nixId, String brandId, String brand, String name, String upc, double qty,
                                String unit, double grams, double... n) {
        FOODS.add(new Food(nixId, name, brand, brandId, upc, qty, unit, grams, n));
    }

    /**
     * The food list: common foods with USDA-style values per serving, and packaged foods with the
     * values of their labels. Barcodes are sample UPC-A codes (valid check digits) for this list.
     * Values: kcal, fat g, sat fat g, cholesterol mg, sodium mg, carbs g, fiber g, sugars g,
     * protein g, potassium mg, calcium mg.
     */
    static void seedFoods() {
        common("1", "apple", 1, "medium (3\" dia)", 182, 95, 0.3, 0.1, 0, 2, 25.1, 4.4, 18.9, 0.5, 195, 11)
                .measure("medium (3\" dia)", 1, 182).measure("cup, sliced", 1, 109).measure("large (3-1/4\" dia)", 1, 223);
        common("2", "banana", 1, "medium (7\" to 7-7/8\" long)", 118, 105, 0.4, 0.1, 0, 1, 27, 3.1, 14.4, 1.3, 422, 6)
                .measure("medium (7\" to 7-7/8\" long)", 1, 118).measure("small (6\" to 6-7/8\" long)", 1, 101).measure("cup, sliced", 1, 150);
        common("3", "egg", 1, "large", 50, 78, 5.3, 1.6, 186, 62, 0.6, 0, 0.6, 6.3, 63, 25)
                .measure("large", 1, 50).measure("medium", 1, 44).measure("extra large", 1, 56);
        common("4", "scrambled eggs", 1, "large egg", 61, 91, 6.7, 2.0, 169, 88, 1, 0, 0.8, 6.1, 84, 40)
                .measure("large egg", 1, 61).measure("cup", 1, 220);
        common("5", "chicken breast", 3, "oz", 85, 140, 3.0, 0.9, 72, 63, 0, 0, 0, 26.4, 218, 13)
                .measure("oz", 1, 28.35).measure("breast, bone and skin removed", 1, 172).measure("cup, chopped or diced", 1, 140);
        common("6", "salmon", 3, "oz", 85, 175, 10.5, 2.1, 54, 52, 0, 0, 0, 18.8, 326, 13)
                .measure("oz", 1, 28.35).measure("fillet", 1, 178);
        common("7", "white rice", 1, "cup", 158, 205, 0.4, 0.1, 0, 2, 44.5, 0.6, 0.1, 4.3, 55, 16)
                .measure("cup", 1, 158).measure("oz", 1, 28.35);
        common("8", "brown rice", 1, "cup", 195, 216, 1.8, 0.4, 0, 10, 44.8, 3.5, 0.7, 5.0, 84, 20)
                .measure("cup", 1, 195).measure("oz", 1, 28.35);
        common("9", "oatmeal", 1, "cup", 234, 166, 3.6, 0.7, 0, 9, 28, 4, 0.6, 5.9, 164, 21)
                .measure("cup", 1, 234).measure("packet", 1, 177);
        common("10", "whole milk", 1, "cup", 244, 149, 7.9, 4.6, 24, 105, 11.7, 0, 12.3, 7.7, 322, 276)
                .measure("cup", 1, 244).measure("fl oz", 1, 30.5);
        common("11", "skim milk", 1, "cup", 245, 83, 0.2, 0.1, 5, 103, 12.2, 0, 12.5, 8.3, 382, 299)
                .measure("cup", 1, 245).measure("fl oz", 1, 30.6);
        common("12", "greek yogurt", 1, "container (6 oz)", 170, 100, 0.7, 0.2, 9, 61, 6.1, 0, 5.5, 17.3, 240, 187)
                .measure("container (6 oz)", 1, 170).measure("cup", 1, 245);
        common("13", "cottage cheese", 0.5, "cup", 113, 92, 2.6, 1.0, 14, 348, 5.4, 0, 4.6, 11.8, 141, 125)
                .measure("cup", 1, 226).measure("oz", 1, 28.35);
        common("14", "cheddar cheese", 1, "slice", 28, 113, 9.3, 5.3, 29, 180, 0.9, 0, 0.1, 6.4, 21, 199)
                .measure("slice", 1, 28).measure("cup, shredded", 1, 113);
        common("15", "broccoli", 1, "cup, chopped", 91, 31, 0.3, 0.1, 0, 30, 6, 2.4, 1.5, 2.5, 288, 43)
                .measure("cup, chopped", 1, 91).measure("spear", 1, 31);
        common("16", "spinach", 1, "cup", 30, 7, 0.1, 0, 0, 24, 1.1, 0.7, 0.1, 0.9, 167, 30)
                .measure("cup", 1, 30).measure("bunch", 1, 340);
        common("17", "almonds", 1, "oz", 28, 164, 14.2, 1.1, 0, 0, 6.1, 3.5, 1.2, 6.0, 208, 76)
                .measure("oz", 1, 28.35).measure("almond", 1, 1.2).measure("cup, whole", 1, 143);
        common("18", "peanut butter", 2, "tbsp", 32, 191, 16.4, 3.3, 0, 136, 7.1, 1.6, 3.4, 7.1, 179, 15)
                .measure("tbsp", 1, 16).measure("tsp", 1, 5.3);
        common("19", "whole wheat bread", 1, "slice", 32, 81, 1.1, 0.2, 0, 146, 13.8, 1.9, 1.4, 4.0, 81, 52)
                .measure("slice", 1, 32);
        common("20", "avocado", 1, "avocado", 201, 322, 29.5, 4.3, 0, 14, 17.1, 13.5, 1.3, 4.0, 975, 24)
                .measure("avocado", 1, 201).measure("cup, sliced", 1, 146);
        common("21", "tuna", 1, "can", 165, 191, 1.4, 0.4, 50, 558, 0, 0, 0, 42, 391, 18)
                .measure("can", 1, 165).measure("oz", 1, 28.35);
        common("22", "ground turkey", 3, "oz", 85, 176, 9.4, 2.5, 76, 77, 0, 0, 0, 21.9, 235, 24)
                .measure("oz", 1, 28.35).measure("patty", 1, 82);
        common("23", "strawberries", 1, "cup", 144, 46, 0.4, 0, 0, 1, 11.1, 2.9, 7.0, 1.0, 220, 23)
                .measure("cup", 1, 144).measure("large", 1, 18);
        common("24", "sweet potato", 1, "medium", 114, 103, 0.2, 0, 0, 41, 23.6, 3.8, 7.4, 2.3, 542, 43)
                .measure("medium", 1, 114).measure("cup", 1, 200);
        common("25", "coffee", 1, "cup", 237, 2, 0, 0, 0, 5, 0, 0, 0, 0.3, 116, 5)
                .measure("cup", 1, 237).measure("fl oz", 1, 29.6);

        branded("5e8f1c2a9b7d4e0012ab0001", "5e8f1c2a9b7d4e0012ab1001", "Premier Protein", "Chocolate Protein Shake",
                "085000100011", 1, "bottle", 340, 160, 3, 1, 20, 370, 5, 1, 1, 30, 390, 500);
        branded("5e8f1c2a9b7d4e0012ab0002", "5e8f1c2a9b7d4e0012ab1002", "Chobani", "Plain Non-Fat Greek Yogurt",
                "085000100028", 1, "container", 150, 80, 0, 0, 5, 55, 6, 0, 4, 14, 210, 150);
        branded("5e8f1c2a9b7d4e0012ab0003", "5e8f1c2a9b7d4e0012ab1003", "Oikos", "Triple Zero Vanilla Greek Yogurt",
                "085000100035", 1, "container", 150, 100, 0, 0, 10, 60, 7, 1, 5, 15, 240, 150);
        branded("5e8f1c2a9b7d4e0012ab0004", "5e8f1c2a9b7d4e0012ab1004", "Quest", "Chocolate Chip Cookie Dough Protein Bar",
                "085000100042", 1, "bar", 60, 190, 8, 3, 5, 230, 21, 12, 1, 21, 130, 150);
        branded("5e8f1c2a9b7d4e0012ab0005", "5e8f1c2a9b7d4e0012ab1005", "General Mills", "Cheerios",
                "085000100059", 1, "cup", 28, 100, 2, 0.5, 0, 140, 20, 3, 1, 3, 180, 100);
        branded("5e8f1c2a9b7d4e0012ab0006", "5e8f1c2a9b7d4e0012ab1006", "KIND", "Dark Chocolate Nuts & Sea Salt Bar",
                "085000100066", 1, "bar", 40, 200, 15, 3.5, 0, 125, 16, 7, 5, 6, 250, 20);
    }

    /** GET search/instant?query=&detailed=true: foods whose name (and brand) hold every word typed. */
    private Reply instantSearch(Call c) {
        String[] words = c.query("query").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonArray common = new JsonArray();
        JsonArray branded = new JsonArray();
        for (Food f : FOODS) {
            String text = (f.name + " " + (f.brand == null ? "" : f.brand)).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String w : words) all &= text.contains(w);
            if (!all) continue;
            JsonObject item = Json.obj("food_name", f.name, "serving_unit", f.unit, "serving_qty", f.qty,
                    "nf_calories", f.n[0], "full_nutrients", fullNutrients(f, 1), "locale", "en_US");
            if (f.branded()) {
                item.addProperty("nix_item_id", f.id);
                item.addProperty("nix_brand_id", f.brandId);
                item.addProperty("brand_name", f.brand);
                item.addProperty("brand_name_item_name", f.brand + " " + f.name);
                branded.add(item);
            } else {
                item.addProperty("tag_id", f.id);
                item.addProperty("tag_name", f.name);
                common.add(item);
            }
        }
        return Reply.json(Json.obj("common", common, "branded", branded));
    }

    /** GET search/item?upc= or ?nix_item_id=: the packaged food, or 404 as the real service answers. */
    private Reply searchItem(Call c) {
        String upc = c.query("upc").trim();
        String nixId = c.query("nix_item_id").trim();
        for (Food f : FOODS) {
            if (!f.branded()) continue;
            if ((!upc.isEmpty() && upc.equals(f.upc)) || (!nixId.isEmpty() && nixId.equals(f.id))) {
                JsonArray foods = new JsonArray();
                foods.add(foodDetail(f, 1, f.qty, f.unit));
                return Reply.json(Json.obj("foods", foods));
            }
        }
        return Reply.status(404, Json.obj("message", "resource not found").toString());
    }

    private static final Pattern PARTS = Pattern.compile("\\s*(?:,|;|\\+|\\band\\b|\\bwith\\b|\\n)\\s*");
    private static final Pattern AMOUNT = Pattern.compile("^(\\d+(?:\\.\\d+)?(?:/\\d+)?|a|an|one|two|three|four|five|six|half)\\b\\s*");

    /**
     * POST natural/nutrients {query}: "2 eggs and a cup of spinach" gives one food per part, for the
     * amount and measure named (the food's usual serving when none is), from the common foods.
     * Nothing recognised: 404 with a message, as the real service answers.
     */
    private Reply naturalNutrients(Call c) {
        String query = c.str("query").toLowerCase(Locale.ROOT).trim();
        JsonArray foods = new JsonArray();
        for (String part : PARTS.split(query)) {
            part = part.trim();
            if (part.isEmpty()) continue;
            double amount = 1;
            boolean amountGiven = false;
            Matcher m = AMOUNT.matcher(part);
            if (m.find()) {
                amount = amount(m.group(1));
                amountGiven = true;
                part = part.substring(m.end());
            }
            Food food = null;
            int best = -1;
            for (Food f : FOODS) {
                if (f.branded()) continue;
                if (mentions(part, f.name) && f.name.length() > best) {
                    food = f;
                    best = f.name.length();
                }
            }
            if (food == null) continue;
            Object[] measure = null;
            for (Object[] ms : food.measures) {
                String word = ((String) ms[0]).split("[ ,(]")[0];
                if (mentions(part.replace(food.name, ""), word)) {
                    measure = ms;
                    break;
                }
            }
            if (measure == null && part.matches(".*\\b(g|grams?)\\b.*")) measure = new Object[]{"g", 1.0, 1.0};
            double qty;
            String unit;
            double grams;
            if (measure != null) {
                qty = amount;
                unit = (String) measure[0];
                grams = amount * (Double) measure[2] / (Double) measure[1];
            } else {
                qty = amountGiven ? amount * food.qty : food.qty;
                unit = food.unit;
                grams = (amountGiven ? amount : 1) * food.grams;
            }
            foods.add(foodDetail(food, grams / food.grams, qty, unit));
        }
        if (foods.size() == 0) {
            return Reply.status(404, Json.obj("message", "We couldn't match any of your foods").toString());
        }
        return Reply.json(Json.obj("foods", foods));
    }

    private static double amount(String s) {
        switch (s) {
            case "a": case "an": case "one": return 1;
            case "two": return 2;
            case "three": return 3;
            case "four": return 4;
            case "five": return 5;
            case "six": return 6;
            case "half": return 0.5;
            default:
                if (s.contains("/")) {
                    String[] p = s.split("/");
                    return Double.parseDouble(p[0]) / Double.parseDouble(p[1]);
                }
                return Double.parseDouble(s);
        }
    }

    /** The words appear in the text as whole words, a plural "s"/"es" allowed. */
    private static boolean mentions(String text, String words) {
        return Pattern.compile("\\b" + Pattern.quote(words) + "(s|es)?\\b").matcher(text).find();
    }

    /** A food as search/item and natural/nutrients give it, scaled by factor (1 = its serving). */
    private static JsonObject foodDetail(Food f, double factor, double qty, String unit) {
        JsonObject o = Json.obj("food_name", f.name, "brand_name", f.brand == null ? JsonNull.INSTANCE : f.brand,
                "serving_qty", round(qty), "serving_unit", unit, "serving_weight_grams", round(f.grams * factor));
        for (int i = 0; i < NF.length; i++) {
            if (!NF[i].equals("nf_calcium_dv")) o.addProperty(NF[i], round(f.n[i] * factor));
        }
        o.add("full_nutrients", fullNutrients(f, factor));
        if (f.branded()) {
            o.addProperty("nix_item_id", f.id);
            o.addProperty("nix_brand_id", f.brandId);
            o.addProperty("upc", f.upc);
            o.add("alt_measures", JsonNull.INSTANCE);
        } else {
            o.addProperty("tag_id", f.id);
            JsonArray alt = new JsonArray();
            int seq = 1;
            for (Object[] ms : f.measures) {
                alt.add(Json.obj("measure", ms[0], "qty", ms[1], "serving_weight", ms[2], "seq", seq++));
            }
            alt.add(Json.obj("measure", "g", "qty", 100, "serving_weight", 100, "seq", null));
            o.add("alt_measures", alt);
        }
        return o;
    }

    private static JsonArray fullNutrients(Food f, double factor) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < ATTR.length; i++) a.add(Json.obj("attr_id", ATTR[i], "value", round(f.n[i] * factor)));
        return a;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // =============================================================================================
    // Logged foods

    /**
     * NUT_ADD_MEAL_URL (food JSON): server_id "0" logs a new food; another id edits that entry,
     * and isActive "0" with it deletes it. Reply: server_id and the cards to show (none here).
     */
    private Reply addMeal(Call c) {
        Store.User u = c.requireUser();
        JsonObject in = c.json();
        String id = Json.str(in, "server_id");
        JsonArray foods = c.store.records(u.id, "foods");
        if (!id.isEmpty() && !id.equals("0")) {
            JsonObject old = findById(foods, id);
            if (old == null) return Reply.response("message", "failed", "msg", "This food is not in your log.");
            if (Json.str(in, "isActive").equals("0")) {
                foods.remove(old);
                updateDailyTotals(c, u, Json.str(old, "date"));
                return Reply.response("message", "success", "msg", "Food deleted.", "server_id", id, "cards", new JsonArray());
            }
            String oldDate = Json.str(old, "date");
            copyFood(c, in, old);
            updateDailyTotals(c, u, oldDate, Json.str(old, "date"));
            return Reply.response("message", "success", "msg", "Food updated.", "server_id", id, "cards", new JsonArray());
        }
        JsonObject row = newFood(c, u, in);
        foods.add(row);
        updateDailyTotals(c, u, Json.str(row, "date"));
        return Reply.response("message", "success", "msg", "Food logged.", "server_id", Json.str(row, "id"), "cards", new JsonArray());
    }

    /** SMART_NUT_ADD_MEAL_URL {smart_data:[food]}: each food logged; server_id[] in the same order. */
    private Reply smartAddMeal(Call c) {
        Store.User u = c.requireUser();
        JsonArray ids = new JsonArray();
        for (JsonElement e : Json.arr(c.json(), "smart_data")) {
            JsonObject row = newFood(c, u, e.getAsJsonObject());
            c.store.records(u.id, "foods").add(row);
            updateDailyTotals(c, u, Json.str(row, "date"));
            ids.add(Json.str(row, "id"));
        }
        return Reply.response("message", "success", "server_id", ids, "cards", new JsonArray());
    }

    /** NUT_ADD_COPY_MEAL_URL {data:[food]} (multi-add, copy, saved meal): res_data[].server_id in order. */
    private Reply copyMeal(Call c) {
        Store.User u = c.requireUser();
        JsonArray res = new JsonArray();
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject row = newFood(c, u, e.getAsJsonObject());
            c.store.records(u.id, "foods").add(row);
            updateDailyTotals(c, u, Json.str(row, "date"));
            res.add(Json.obj("server_id", Json.str(row, "id"), "item_name", Json.str(row, "item_name")));
        }
        return Reply.response("message", "success", "res_data", res, "cards", new JsonArray());
    }

    /** DELETE_RECENT_FOODS_URL {item_name, brand_name}: that food no longer shows among the recent foods. */
    private Reply hideRecentFood(Call c) {
        Store.User u = c.requireUser();
        for (JsonObject f : matching(c.store.records(u.id, "foods"), c.str("item_name"), c.str("brand_name"))) {
            f.addProperty("is_recent", "1");
        }
        return Reply.response("message", "success", "msg", "Removed from recent foods.");
    }

    /** DeleteNewMyFoodFromServer {item_name, brand_name}: no longer one of my foods (its logs stay). */
    private Reply deleteMyFood(Call c) {
        Store.User u = c.requireUser();
        for (JsonObject f : matching(c.store.records(u.id, "foods"), c.str("item_name"), c.str("brand_name"))) {
            f.addProperty("my_food", "0");
        }
        return Reply.response("message", "success", "msg", "Food deleted.");
    }

    /** GET_NUTRITION_FROM_SERVER_URL: every logged food and the member's meal sections. */
    private Reply getNutrition(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject f : activeFoods(c)) out.add(foodRow(f));
        return Reply.response("message", "success", "nutritions_datas", out, "meal_types", mealTypes(c).deepCopy());
    }

    private static List<JsonObject> activeFoods(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.store.records(c.requireUser().id, "foods")) list.add(e.getAsJsonObject());
        return list;
    }

    /** protein (g) and food_logged of each date from the foods logged on it, in "daily_totals". */
    private static void updateDailyTotals(Call c, Store.User u, String... dates) {
        JsonArray totals = c.store.records(u.id, "daily_totals");
        for (String date : dates) {
            if (date.isEmpty()) continue;
            double protein = 0;
            int logged = 0;
            for (JsonElement e : c.store.records(u.id, "foods")) {
                JsonObject f = e.getAsJsonObject();
                if (!Json.str(f, "date").equals(date)) continue;
                protein += number(Json.str(f, "nf_protein")) * servings(f);
                logged++;
            }
            JsonObject day = null;
            for (JsonElement e : totals) {
                if (Json.str(e.getAsJsonObject(), "date").equals(date)) day = e.getAsJsonObject();
            }
            if (day == null) {
                day = Json.obj("date", date);
                totals.add(day);
            }
            day.addProperty("protein", String.valueOf(Math.round(protein)));
            day.addProperty("food_logged", logged > 0);
        }
    }

    /**
     * FOOD_LOG_STREAK {user_id}: streaks[] {start_date, end_date (yyyy-MM-dd), food_log_streak}, the
     * runs of consecutive days with food logged, and food_log_streak, the days of the run that
     * reaches today (or yesterday, while nothing is logged today yet), else 0.
     */
    private Reply foodLogStreak(Call c) {
        Store.User u = c.requireUser();
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonElement e : c.store.records(u.id, "daily_totals")) {
            JsonObject t = e.getAsJsonObject();
            try {
                if (Json.bool(t, "food_logged")) days.add(LocalDate.parse(Json.str(t, "date")));
            } catch (DateTimeParseException ignored) {
                // not a day
            }
        }
        List<LocalDate[]> runs = new ArrayList<>();
        for (LocalDate d : days) {
            LocalDate[] last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
            if (last != null && last[1].plusDays(1).equals(d)) last[1] = d;
            else runs.add(new LocalDate[]{d, d});
        }
        LocalDate today = LocalDate.now();
        int current = 0;
        JsonArray streaks = new JsonArray();
        for (LocalDate[] r : runs) {
            streaks.add(Json.obj("start_date", r[0].toString(), "end_date", r[1].toString(),
                    "food_log_streak", ChronoUnit.DAYS.between(r[0], r[1]) + 1));
            if (!r[0].isAfter(today) && !r[1].isBefore(today.minusDays(1))) {
                current = (int) ChronoUnit.DAYS.between(r[0], r[1].isAfter(today) ? today : r[1]) + 1;
            }
        }
        return Reply.response("message", "success", "food_log_streak", current, "streaks", streaks);
    }

    private static Reply count(Call c, Iterable<?> rows) {
        int n = 0;
        for (Object ignored : rows) n++;
        return Reply.response("message", "success", "count", n);
    }

    // =============================================================================================
    // Favourites

    /** ADD_FAV_MEAL_URL (food JSON): kept once per name and brand; reply server_id. */
    private Reply addFavourite(Call c) {
        Store.User u = c.requireUser();
        JsonArray favs = c.store.records(u.id, "fav_foods");
        for (JsonObject old : matching(favs, c.str("item_name"), c.str("brand_name"))) favs.remove(old);
        JsonObject row = newFood(c, u, c.json());
        row.addProperty("is_favourite", "1");
        favs.add(row);
        return Reply.response("message", "success", "msg", "Added to favorites.", "server_id", Json.str(row, "id"));
    }

    /** DELETE_FAV_MEAL_URL {item_name, brand_name}. */
    private Reply deleteFavourite(Call c) {
        Store.User u = c.requireUser();
        JsonArray favs = c.store.records(u.id, "fav_foods");
        for (JsonObject old : matching(favs, c.str("item_name"), c.str("brand_name"))) favs.remove(old);
        return Reply.response("message", "success", "msg", "Removed from favorites.");
    }

    /** FAV_FOOD_FROM_SERVER_URL(_BY_LIMIT): the favourites. */
    private Reply getFavourites(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.records(c.requireUser().id, "fav_foods")) out.add(foodRow(e.getAsJsonObject()));
        return Reply.response("message", "success", "nutritions_datas", out);
    }

    /** FAV_SAVE_FOOD_TO_SERVER_URL {data:[food]}: the device's favourites, each kept once. */
    private Reply saveFavourites(Call c) {
        Store.User u = c.requireUser();
        JsonArray favs = c.store.records(u.id, "fav_foods");
        JsonArray res = new JsonArray();
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject in = e.getAsJsonObject();
            for (JsonObject old : matching(favs, Json.str(in, "item_name"), Json.str(in, "brand_name"))) favs.remove(old);
            JsonObject row = newFood(c, u, in);
            row.addProperty("is_favourite", "1");
            favs.add(row);
            res.add(Json.obj("id", Json.str(row, "id"), "local_id", Json.str(in, "id")));
        }
        return Reply.response("message", "success", "res_data", res);
    }

    // =============================================================================================
    // Saved meals

    /** NUT_CREATE_MEAL_URL {meal_app_side_id, meal_name, data:[food]}: the meal's foods; res_data[].server_id. */
    private Reply createMeal(Call c) {
        Store.User u = c.requireUser();
        String mealId = c.str("meal_app_side_id");
        JsonArray meals = c.store.records(u.id, "created_meals");
        JsonArray res = new JsonArray();
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject row = newFood(c, u, e.getAsJsonObject());
            row.addProperty("meal_app_side_id", mealId);
            row.addProperty("meal_name", c.str("meal_name"));
            meals.add(row);
            res.add(Json.obj("server_id", Json.str(row, "id")));
        }
        return Reply.response("message", "success", "msg", "Meal saved.", "res_data", res);
    }

    /** DELETE_CREATE_MEAL_URL {id}: one food of a saved meal. */
    private Reply deleteMealItem(Call c) {
        JsonArray meals = c.store.records(c.requireUser().id, "created_meals");
        JsonObject row = findById(meals, c.str("id"));
        if (row != null) meals.remove(row);
        return Reply.response("message", "success", "msg", "Food removed from the meal.");
    }

    /** DELETE_WHOLE_CREATE_MEAL_URL {meal_app_side_id}. */
    private Reply deleteMeal(Call c) {
        JsonArray meals = c.store.records(c.requireUser().id, "created_meals");
        String mealId = c.str("meal_app_side_id");
        for (int i = meals.size() - 1; i >= 0; i--) {
            if (Json.str(meals.get(i).getAsJsonObject(), "meal_app_side_id").equals(mealId)) meals.remove(i);
        }
        return Reply.response("message", "success", "msg", "Meal deleted.");
    }

    /** GET_CREATE_MEAL_DATA_URL: the foods of every saved meal. */
    private Reply getCreatedMeals(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.records(c.requireUser().id, "created_meals")) {
            JsonObject row = foodRow(e.getAsJsonObject());
            row.addProperty("meal_app_side_id", Json.str(e.getAsJsonObject(), "meal_app_side_id"));
            row.addProperty("meal_name", Json.str(e.getAsJsonObject(), "meal_name"));
            out.add(row);
        }
        return Reply.response("message", "success", "nutritions_datas", out);
    }

    // =============================================================================================
    // Meal sections (the app reads these replies at the top level)

    /** The member's sections; the four default ones are added on first use. */
    private static JsonArray mealTypes(Call c) {
        JsonArray types = c.store.records(c.requireUser().id, "meal_types");
        if (types.size() == 0) {
            for (int i = 0; i < DEFAULT_MEAL_TYPES.length; i++) {
                types.add(Json.obj("id", "", "title", DEFAULT_MEAL_TYPES[i], "order", i, "is_archived", 0));
            }
        }
        return types;
    }

    private static JsonObject mealTypeByTitle(JsonArray types, String title, String exceptId) {
        for (JsonElement e : types) {
            JsonObject t = e.getAsJsonObject();
            if (Json.str(t, "title").trim().equalsIgnoreCase(title.trim()) && Json.num(t, "is_archived", 0) == 0
                    && !Json.str(t, "id").equals(exceptId)) {
                return t;
            }
        }
        return null;
    }

    /** ADD_MEAL_TYPE {name, patient_id}: meal_type.MealType{id, name, is_archived}, or msg when the name is taken. */
    private Reply addMealType(Call c) {
        JsonArray types = mealTypes(c);
        String name = c.str("name").trim();
        if (name.isEmpty()) return Reply.encrypted(Json.obj("msg", "Please enter a meal name."));
        if (mealTypeByTitle(types, name, null) != null) {
            return Reply.encrypted(Json.obj("msg", "A meal with this name already exists."));
        }
        int order = 0;
        for (JsonElement e : types) order = Math.max(order, Json.num(e.getAsJsonObject(), "order", 0) + 1);
        String id = c.store.nextId("meal_type");
        types.add(Json.obj("id", id, "title", name, "order", order, "is_archived", 0));
        return Reply.encrypted(Json.obj("message", "success",
                "meal_type", Json.obj("MealType", Json.obj("id", id, "name", name, "is_archived", 0))));
    }

    /** EDIT_MEAL_TYPE {name, patient_id, meal_type_id}: renames; meal_types back, or msg on refusal. */
    private Reply editMealType(Call c) {
        JsonArray types = mealTypes(c);
        String name = c.str("name").trim();
        JsonObject t = findById(types, c.str("meal_type_id"));
        if (t == null || c.str("meal_type_id").isEmpty()) return Reply.encrypted(Json.obj("msg", "This meal cannot be renamed."));
        if (name.isEmpty()) return Reply.encrypted(Json.obj("msg", "Please enter a meal name."));
        if (mealTypeByTitle(types, name, Json.str(t, "id")) != null) {
            return Reply.encrypted(Json.obj("msg", "A meal with this name already exists."));
        }
        t.addProperty("title", name);
        for (JsonElement e : c.store.records(c.requireUser().id, "foods")) {
            JsonObject f = e.getAsJsonObject();
            if (Json.str(f, "personal_meal_type_id").equals(Json.str(t, "id"))) f.addProperty("type", name);
        }
        return Reply.encrypted(Json.obj("message", "success", "meal_types", types.deepCopy()));
    }

    /** DELETE_MEAL_TYPE {meal_type_id}: archived, so days that logged foods in it still show it. */
    private Reply deleteMealType(Call c) {
        JsonObject t = findById(mealTypes(c), c.str("meal_type_id"));
        if (t == null || c.str("meal_type_id").isEmpty()) return Reply.encrypted(Json.obj("message", "failed", "msg", "No such meal."));
        t.addProperty("is_archived", 1);
        return Reply.encrypted(Json.obj("message", "success", "msg", "Meal deleted."));
    }

    /** CHANGE_ORDER_MEAL_TYPE {patient_id, meal_types_order:[{id, title, order}]}: {data, message}. */
    private Reply changeMealTypeOrder(Call c) {
        JsonArray types = mealTypes(c);
        for (JsonElement e : Json.arr(c.json(), "meal_types_order")) {
            JsonObject in = e.getAsJsonObject();
            String id = Json.str(in, "id");
            JsonObject t = id.isEmpty() ? mealTypeByTitle(types, Json.str(in, "title"), null) : findById(types, id);
            if (t != null) t.addProperty("order", Json.num(in, "order", 0));
        }
        List<JsonElement> sorted = new ArrayList<>();
        types.forEach(sorted::add);
        sorted.sort((a, b) -> Integer.compare(Json.num(a.getAsJsonObject(), "order", 0), Json.num(b.getAsJsonObject(), "order", 0)));
        while (types.size() > 0) types.remove(0);
        sorted.forEach(types::add);
        return Reply.encrypted(Json.obj("message", "Your meal order has been saved.", "data", types.deepCopy()));
    }

    // =============================================================================================
    // Customize screens

    /** SAVE_CUSTOMIZE_DATA {data:[{user_id, menu_title, is_menu_checked}]}: the home items as sent. */
    private Reply saveCustomize(Call c) {
        JsonArray list = c.store.records(c.requireUser().id, "customize");
        while (list.size() > 0) list.remove(0);
        for (JsonElement e : Json.arr(c.json(), "data")) {
            JsonObject in = e.getAsJsonObject();
            list.add(Json.obj("menu_title", Json.str(in, "menu_title"), "is_menu_checked", Json.str(in, "is_menu_checked")));
        }
        return Reply.response("message", "success", "msg", "Saved.");
    }

    /** GET_CUSTOMIZE_DATA: customize_datas as saved (empty before the first save). */
    private Reply getCustomize(Call c) {
        return Reply.response("message", "success", "customize_datas", c.store.records(c.requireUser().id, "customize").deepCopy());
    }

    /** SAVE_NUT_CUSTOMIZE_DATA {circles: JSON text}: the nutrition circles in their order. */
    private Reply saveNutCustomize(Call c) {
        JsonArray saved = c.store.records(c.requireUser().id, "nut_customize");
        while (saved.size() > 0) saved.remove(0);
        saved.add(Json.obj("circles", c.str("circles")));
        return Reply.response("message", "success", "msg", "Data saved");
    }

    /**
     * GET_NUT_CUSTOMIZE_DATA: customize_data[0].CustomizeNutrition.circles as saved, or before a
     * save the default circles as a plain list (the order the app's reset button restores).
     */
    private Reply getNutCustomize(Call c) {
        JsonArray saved = c.store.records(c.requireUser().id, "nut_customize");
        if (saved.size() == 0) {
            JsonArray defaults = new JsonArray();
            for (String circle : DEFAULT_CIRCLES) defaults.add(circle);
            return Reply.response("message", "success", "msg", "No data available", "customize_data", defaults);
        }
        JsonArray data = new JsonArray();
        data.add(Json.obj("CustomizeNutrition", saved.get(0).deepCopy()));
        return Reply.response("message", "success", "msg", "Data available", "customize_data", data);
    }

    // =============================================================================================
    // Food rows

    /** A new row from the app's food JSON: a new id; meal_time from log_time; my food for own foods. */
    private static JsonObject newFood(Call c, Store.User u, JsonObject in) {
        JsonObject row = new JsonObject();
        row.addProperty("id", c.store.nextId("food"));
        row.addProperty("is_recent", "0");
        row.addProperty("my_food", Json.str(in, "item_id").startsWith("ITD") ? "1" : "0");
        copyFood(c, in, row);
        return row;
    }

    /** Copies the food keys sent; the section's title is filled in when only its id was sent. */
    private static void copyFood(Call c, JsonObject in, JsonObject row) {
        for (String key : in.keySet()) {
            if (key.equals("user_id") || key.equals("clinic_id") || key.equals("server_id") || key.equals("id")) continue;
            JsonElement v = in.get(key);
            row.add(key, v.isJsonPrimitive() || v.isJsonNull() ? v.deepCopy() : Json.value(v.toString()));
        }
        if (in.has("log_time")) row.addProperty("meal_time", Json.str(in, "log_time"));
        String typeId = Json.str(row, "personal_meal_type_id");
        if (!typeId.isEmpty() && !typeId.equals("null")) {
            JsonObject t = findById(mealTypes(c), typeId);
            if (t != null) row.addProperty("type", Json.str(t, "title"));
        }
    }

    /** The row with every key the app reads ("" for those never sent; a quantity never sent is one serving). */
    private static JsonObject foodRow(JsonObject f) {
        JsonObject o = new JsonObject();
        for (String key : FOOD_KEYS) o.addProperty(key, Json.str(f, key));
        if (Json.str(f, "nf_serving_size_qty").trim().isEmpty()) o.addProperty("nf_serving_size_qty", "1");
        return o;
    }

    private static List<JsonObject> matching(JsonArray rows, String itemName, String brandName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject f = e.getAsJsonObject();
            if (Json.str(f, "item_name").equals(itemName) && Json.str(f, "brand_name").equals(brandName)) list.add(f);
        }
        return list;
    }

    private static JsonObject findById(JsonArray rows, String id) {
        for (JsonElement e : rows) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double servings(JsonObject f) {
        double s = number(Json.str(f, "user_serving_Size"));
        return s > 0 ? s : 1;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
