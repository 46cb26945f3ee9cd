// Stand-in for the app's backend (its web API is not available): the user's own recipes (recipe
// creator, recipe list, start-up sync), the program's recipe library and favourite recipes. Keys
// follow the app's callers (RecipeCreatorNewFragment, FoodListTab4, RecipeFragment,
// RecipeListFragment, RecipeDetailFragment, RecipeFavouriteListFragment, LandingScreen's syncs).
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A user's recipe is stored as the rows the app sends (one is_recipe row plus one row per
 * ingredient) in records(user, "recipes"); each row gets a server "id" and keeps the app's recipe
 * id as "recipe_app_side_id". Favourite recipes are kept in records(user, "fav_recipes").
 */
public final class RecipeRoutes implements Routes {

    @Override
    public void register(Backend api) {
        api.post("add_new_recipe", this::addRecipe);
        api.post("edit_new_recipe", this::editRecipe);
        api.post("delete_new_recipe", this::deleteRecipe);
        api.post("server_new_recipe_count", this::recipeCount);
        api.post("get_new_recipe_data", this::recipeData);
        api.post("old_to_new_recipe", this::oldToNewRecipe);
        api.post("nut_recipe", this::programRecipesAsFoods);
        api.post("receips_cat", this::categories);
        api.post("receips_fav", this::featuredRecipes);
        api.post("receips", this::categoryRecipes);
        api.post("add_fav_recipe", this::addFavRecipe);
        api.post("delete_fav_recipe", this::deleteFavRecipe);
        api.post("server_fav_recipe_count", this::favRecipeCount);
        api.post("save_fav_recipe", this::saveFavRecipes);
        api.post("get_fav_recipe", this::favRecipes);
    }

    // ---- the user's recipes ----

    /**
     * ADD_NEW_RECIPE_URL {clinic_id, user_id, device_type, data:[recipe row, ingredient rows]}:
     * stores every row; response.res_data gives one server_id per row, in the order sent.
     */
    private Reply addRecipe(Call c) {
        Store.User u = c.requireUser();
        JsonArray rows = Json.arr(c.json(), "data");
        if (rows.size() == 0) return Reply.response("message", "failed", "msg", "The recipe has no rows.");
        return Reply.response("message", "success", "msg", "Recipe saved.", "res_data", storeRows(c, u, rows));
    }

    /**
     * EDIT_NEW_RECIPE_URL {recipe_id, recipe_name, data:[rows]}: the recipe's old rows are
     * replaced by the rows sent; same reply as add.
     */
    private Reply editRecipe(Call c) {
        Store.User u = c.requireUser();
        JsonArray rows = Json.arr(c.json(), "data");
        if (rows.size() == 0) return Reply.response("message", "failed", "msg", "The recipe has no rows.");
        removeRecipe(c.store.records(u.id, "recipes"), c.str("recipe_id"));
        return Reply.response("message", "success", "msg", "Recipe updated.", "res_data", storeRows(c, u, rows));
    }

    /** DELETE_NEW_RECIPE_URL {user_id, recipe_id, recipe_name}: every row of the recipe. */
    private Reply deleteRecipe(Call c) {
        Store.User u = c.requireUser();
        int removed = removeRecipe(c.store.records(u.id, "recipes"), c.str("recipe_id"));
        if (removed == 0) return Reply.response("message", "failed", "msg", "No such recipe.");
        return Reply.response("message", "success", "msg", "Recipe deleted.");
    }

    /** SERVER_NEW_RECIPE_COUNT_URL: the number of stored rows (the app compares its row count). */
    private Reply recipeCount(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "count", c.store.records(u.id, "recipes").size());
    }

    /** GET_NEW_RECIPE_DATA_URL: every stored row under nutritions_datas. */
    private Reply recipeData(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "nutritions_datas", c.store.records(u.id, "recipes").deepCopy());
    }

    /**
     * OLD_TO_NEW_RECIPE_URL {data:[rows]}: the app's recipes uploaded at start-up (it has more
     * rows than the server). Rows of a recipe already stored replace it; res_data pairs each
     * recipe id sent (local_id) with the id of its recipe row.
     */
    private Reply oldToNewRecipe(Call c) {
        Store.User u = c.requireUser();
        JsonArray list = c.store.records(u.id, "recipes");
        JsonArray rows = Json.arr(c.json(), "data");
        for (JsonElement e : rows) {
            if (e.isJsonObject()) removeRecipe(list, Json.str(e.getAsJsonObject(), "recipe_id"));
        }
        JsonArray ids = storeRows(c, u, rows);
        JsonArray resData = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).isJsonObject()) continue;
            JsonObject row = rows.get(i).getAsJsonObject();
            if (Json.str(row, "is_recipe").equals("1")) {
                resData.add(Json.obj("local_id", Json.str(row, "recipe_id"),
                        "id", Json.str(ids.get(i).getAsJsonObject(), "server_id")));
            }
        }
        return Reply.response("message", "success", "res_data", resData);
    }

    /** Stores the rows as sent, each with a new server id; returns [{server_id}] in row order. */
    private static JsonArray storeRows(Call c, Store.User u, JsonArray rows) {
        JsonArray list = c.store.records(u.id, "recipes");
        JsonArray ids = new JsonArray();
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) {
                ids.add(Json.obj("server_id", ""));
                continue;
            }
            JsonObject in = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            String id = c.store.nextId("recipe_row");
            row.addProperty("id", id);
            row.addProperty("recipe_app_side_id", Json.str(in, "recipe_id"));
            row.addProperty("recipe_name", Json.str(in, "recipe_name"));
            // Every key the start-up download reads (LandingScreen.MyRecipedataInsert).
            for (String key : ROW_KEYS) row.addProperty(key, Json.str(in, key));
            list.add(row);
            ids.add(Json.obj("server_id", id));
        }
        return ids;
    }

    private static int removeRecipe(JsonArray list, String recipeId) {
        int removed = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Json.str(list.get(i).getAsJsonObject(), "recipe_app_side_id").equals(recipeId)) {
                list.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private static final String[] ROW_KEYS = {"item_id", "item_name", "brand_id", "brand_name", "nf_calories",
            "nf_calories_from_fat", "nf_total_fat", "nf_saturated_fat", "nf_cholesterol", "nf_sodium",
            "nf_total_carbohydrate", "nf_dietary_fiber", "nf_sugars", "nf_protein", "nf_serving_size_qty",
            "nf_serving_size_unit", "date", "day", "month", "type", "remote_db_id", "remote_db_key",
            "user_serving_Size", "nf_polyunsaturated_fat", "nf_monounsaturated_fat", "is_ingredient", "is_recipe",
            "nf_calcium_dv", "nf_potassium", "nf_sugar_added", "nf_vitamin_d_mcg", "nf_sugar_alcohol", "nf_caffeine",
            "nf_vitamin_d3", "nf_choline", "nf_copper", "nf_folate_dfe", "nf_magnesium", "nf_niacin", "nf_vitamin_b12",
            "nf_phosphorus", "nf_pantothenic_acid", "nf_retinol", "nf_riboflavin", "nf_selenium", "nf_thiamin",
            "nf_vitamin_e_alpha_tocopherol", "nf_vitamin_e_added", "nf_vitamin_a_rae", "nf_vitamin_b6", "nf_vitamin_k",
            "nf_zinc", "nf_carotene_beta", "nf_folic_acid", "nf_manganese", "nf_vitamin_a_iu", "nf_iron_dv",
            "nf_vitamin_c_dv", "is_favourite", "isActive"};

    // ---- the program's recipe library ----

    /** Receips_Cat_URL {clinic_id}: response.categories[{id, name}]. */
    private Reply categories(Call c) {
        JsonArray list = new JsonArray();
        for (String[] cat : CATEGORIES) list.add(Json.obj("id", cat[0], "name", cat[1]));
        return Reply.response("message", "success", "categories", list);
    }

    /** Receips_Fav_URL {clinic_id}: the program's featured recipes (the cover-flow pager). */
    private Reply featuredRecipes(Call c) {
        JsonArray list = new JsonArray();
        for (Object[] r : RECIPES) {
            if ((Boolean) r[R_FEATURED]) list.add(libraryRecipe(r));
        }
        return Reply.response("message", "success", "recipes", list);
    }

    /** Receips_URL {clinic_id, category_id}: the recipes of one category. */
    private Reply categoryRecipes(Call c) {
        JsonArray list = new JsonArray();
        for (Object[] r : RECIPES) {
            if (r[R_CATEGORY].equals(c.str("category_id"))) list.add(libraryRecipe(r));
        }
        return Reply.response("message", "success", "recipes", list);
    }

    private static JsonObject libraryRecipe(Object[] r) {
        return Json.obj("id", r[R_ID], "name", r[R_NAME], "recipe", r[R_TEXT], "thumb_picture_url", "",
                "ingredient", r[R_INGREDIENTS]);
    }

    /**
     * Nut_Recipe_URL {clinic_id}: the same recipes as foods that can be logged, one serving each,
     * with the app's food keys (CacheUtils.getNutritionReceipsModelParse reads them by name).
     */
    private Reply programRecipesAsFoods(Call c) {
        JsonArray list = new JsonArray();
        for (Object[] r : RECIPES) {
            double[] n = (double[]) r[R_NUTRIENTS];
            JsonObject food = Json.obj("ID", "", "item_id", "RECIPE_PROGRAM_" + r[R_ID], "item_name", r[R_NAME],
                    "brand_id", "0", "brand_name", "", "meal_id", "", "meal_name", "",
                    "nf_serving_size_qty", "1", "nf_serving_size_unit", "serving", "nf_totalItem", "1",
                    "nf_calories", fmt(n[0]), "nf_protein", fmt(n[1]), "nf_total_carbohydrate", fmt(n[2]),
                    "nf_total_fat", fmt(n[3]), "nf_dietary_fiber", fmt(n[4]), "nf_sugars", fmt(n[5]),
                    "nf_sodium", fmt(n[6]), "nf_saturated_fat", fmt(n[7]), "nf_cholesterol", fmt(n[8]),
                    "nf_calories_from_fat", fmt(n[3] * 9), "nf_remote_db_key", "", "nf_remote_db_id", "",
                    "nf_date", "", "nf_day", "", "nf_month", "", "nf_type", "", "server_id", "", "is_recent", "0",
                    "nf_type_personal", "", "foodLogTime", "", "is_ingredient", "0", "is_recipe", "1");
            for (String key : UNKNOWN_NUTRIENTS) food.addProperty(key, "N/A");
            list.add(food);
        }
        return Reply.response("message", "success", "recipes", list);
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static final String[] UNKNOWN_NUTRIENTS = {"nf_trans_fatty_acid", "nf_polyunsaturated_fat",
            "nf_monounsaturated_fat", "nf_calcium", "nf_potassium", "nf_sugar_added", "nf_vitamin_d_mcg",
            "nf_sugar_alcohol", "nf_caffeine", "nf_vitamin_d3", "nf_choline", "nf_copper", "nf_folate_dfe",
            "nf_magnesium", "nf_niacin", "nf_vitamin_b12", "nf_phosphorus", "nf_pantothenic_acid", "nf_retinol",
            "nf_riboflavin", "nf_selenium", "nf_thiamin", "nf_vitamin_e_alpha_tocopherol", "nf_vitamin_e_added",
            "nf_vitamin_a_rae", "nf_vitamin_b6", "nf_vitamin_k", "nf_zinc", "nf_carotene_beta", "nf_folic_acid",
            "nf_manganese", "nf_vitamin_a_iu", "nf_iron", "nf_vitamin_c", "nf_net_carbs"};

    // ---- favourite recipes ----

    /**
     * ADD_FAV_RECIPE_TO_SERVER_URL {recipe_fav_ID, data:{recipe_id, recipe_name, recipe_image,
     * recipe_description, recipe_fav_ID, recipe_fav}}: one favourite per recipe_fav_ID.
     */
    private Reply addFavRecipe(Call c) {
        Store.User u = c.requireUser();
        JsonObject data = Json.objOf(c.json(), "data");
        String favId = c.str("recipe_fav_ID").isEmpty() ? Json.str(data, "recipe_fav_ID") : c.str("recipe_fav_ID");
        JsonArray favs = c.store.records(u.id, "fav_recipes");
        removeFav(favs, favId);
        favs.add(favRecord(data, favId));
        return Reply.response("message", "success", "msg", "Added to your favourite recipes.");
    }

    /** DELETE_FAV_RECIPE_TO_SERVER_URL {recipe_fav_ID}. */
    private Reply deleteFavRecipe(Call c) {
        Store.User u = c.requireUser();
        if (!removeFav(c.store.records(u.id, "fav_recipes"), c.str("recipe_fav_ID"))) {
            return Reply.response("message", "failed", "msg", "This recipe is not a favourite.");
        }
        return Reply.response("message", "success", "msg", "Removed from your favourite recipes.");
    }

    private Reply favRecipeCount(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "count", c.store.records(u.id, "fav_recipes").size());
    }

    /** SAVE_FAV_RECIPE_TO_SERVER_URL {data:[favourites]}: the app's whole list replaces the stored one. */
    private Reply saveFavRecipes(Call c) {
        Store.User u = c.requireUser();
        JsonArray favs = c.store.records(u.id, "fav_recipes");
        while (favs.size() > 0) favs.remove(0);
        for (JsonElement e : Json.arr(c.json(), "data")) {
            if (e.isJsonObject()) favs.add(favRecord(e.getAsJsonObject(), Json.str(e.getAsJsonObject(), "recipe_fav_ID")));
        }
        return Reply.response("message", "success", "count", favs.size());
    }

    /** GET_FAV_RECIPE_FROM_SERVER_URL: response.recipes_datas with the six keys the app reads. */
    private Reply favRecipes(Call c) {
        Store.User u = c.requireUser();
        return Reply.response("message", "success", "recipes_datas", c.store.records(u.id, "fav_recipes").deepCopy());
    }

    private static JsonObject favRecord(JsonObject data, String favId) {
        return Json.obj("recipe_id", Json.str(data, "recipe_id"), "recipe_name", Json.str(data, "recipe_name"),
                "recipe_image", Json.str(data, "recipe_image"), "recipe_description", Json.str(data, "recipe_description"),
                "recipe_fav_ID", favId, "recipe_fav", Json.str(data, "recipe_fav").isEmpty() ? "1" : Json.str(data, "recipe_fav"));
    }

    private static boolean removeFav(JsonArray favs, String favId) {
        for (int i = favs.size() - 1; i >= 0; i--) {
            if (Json.str(favs.get(i).getAsJsonObject(), "recipe_fav_ID").equals(favId)) {
                favs.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---- seed: the program's recipe library (catalog data the program serves) ----

    private static final String[][] CATEGORIES = {{"1", "Breakfast"}, {"2", "Lunch and dinner"}};

    private static final int R_ID = 0, R_CATEGORY = 1, R_NAME = 2, R_FEATURED = 3, R_INGREDIENTS = 4, R_TEXT = 5,
            R_NUTRIENTS = 6;

    /** id, category, name, featured, ingredients, method (HTML), per serving: kcal, protein, carbs, fat, fiber, sugars, sodium, sat fat, cholesterol. */
    private static final Object[][] RECIPES = {
            {"101", "1", "Protein Pancakes", true, "2 eggs, 1/2 cup cottage cheese, 1/3 cup oats",
                    "<p>Blend the eggs, cottage cheese and oats until smooth. Cook small pancakes in a non-stick pan over medium heat, two minutes a side.</p>",
                    new double[]{210, 19, 15, 8, 2, 2, 380, 3, 190}},
            {"102", "1", "Greek Yogurt Parfait", false, "3/4 cup plain Greek yogurt, 1/4 cup berries, 1 tbsp chopped almonds",
                    "<p>Layer the yogurt with the berries and top with the almonds.</p>",
                    new double[]{160, 17, 12, 5, 2, 9, 60, 1, 10}},
            {"201", "2", "Turkey Chili", true, "1 lb lean ground turkey, 1 can kidney beans, 1 can diced tomatoes, chili spices",
                    "<p>Brown the turkey, add the beans, tomatoes and spices, and simmer for 30 minutes. Makes 6 servings.</p>",
                    new double[]{240, 24, 18, 8, 6, 4, 520, 2, 55}},
            {"202", "2", "Baked Salmon with Lemon", true, "4 salmon fillets, 1 lemon, 1 tsp olive oil, dill",
                    "<p>Brush the fillets with oil, top with lemon slices and dill, and bake at 400 degrees F for 12 minutes.</p>",
                    new double[]{230, 25, 1, 14, 0, 0, 75, 3, 62}},
    };
}
