/*
 * Drives the recipe creator with AppDriver taps and typing, then checks three places: the text on
 * screen, the member's records on the backend (via FoodScreens), and the local DatabaseHandler
 * tables. openRecipeCreator and addIngredient are the shared step sequences, and RecipeEditTest
 * calls them too, so changing their taps changes that test as well. Each test signs in, opens the
 * creator from Breakfast's Add food, types a recipe name and a serving count, adds ingredients,
 * and then either saves and logs the recipe or tries to save it.
 */
package com.syrerio.view.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fooddetail.FoodScreens;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A recipe built from searched ingredients on the recipe creator, saved and logged to a meal. */
@RunWith(AppTestRunner.class)
public class RecipeCreatorTest {

    /** Diary, Breakfast's Add food, Recipes, Create recipe. */
    static void openRecipeCreator(AppDriver app) {
        FoodScreens.openDiary(app);
        app.tap("add_food");
        // Position 4 of the add-food list is the Recipes entry; the library test picks the same
        // position.
        app.pick("bari_list_listView", "4");
        app.tap("layoutCreateRecipe");
    }

    static void addIngredient(AppDriver app, String query, String servingsKey) {
        app.type("edtTextIngredient", query);
        // Waits for the search results to load before the result row is tapped.
        app.settle(1000);
        app.tap("txtViewFood");
        app.settle(1000);
        // A null key keeps the food's default servings; otherwise the servings keypad opens, one
        // key is picked and the tick confirms it.
        if (servingsKey != null) {
            app.tap("rLayoutServingNumber");
            // The key is a grid position, not the digit shown: position 1 gives white rice 2 cups
            // (410 Cal) here, and RecipeEditTest's position 2 gives 3 cups.
            app.pick("gridViewKeyboard", servingsKey);
            app.tap("imgViewServingsTick");
        }
        // Submits the ingredient and returns to the creator.
        app.tap("txtViewSubmitBtn");
    }

    @Test
    public void createsARecipeOfSeveralIngredientsAndLogsAServing() {
        AppDriver app = Member.signedIn();
        openRecipeCreator(app);
        app.type("edtTextRecipeName", "Chicken bowl");
        app.type("editText_serving_size", "2");
        addIngredient(app, "chicken breast", null);   // 3 oz, 140 Cal
        addIngredient(app, "white rice", "1");        // 2 cups, 410 Cal
        assertEquals("275", app.text("txtViewCalories"));   // (140 + 410) / 2 servings

        // Saves the recipe and opens its log screen, which shows the recipe's name and its
        // calories for one serving.
        app.tap("btnSaveLogRecipe");
        app.settle(1500);
        assertEquals("Chicken bowl", app.text("txtViewFoodName"));
        assertEquals("275", app.text("txtViewCalories"));
        // Logs one serving to Breakfast, the meal whose Add food opened the creator.
        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        JsonArray rows = FoodScreens.records("recipes");
        // One row for the recipe itself plus one per ingredient, in the order added: row 0 is the
        // recipe and row 2 is white rice. White rice's serving is "2" because keypad position 1
        // was picked.
        assertEquals(3, rows.size());
        JsonObject recipe = rows.get(0).getAsJsonObject();
        assertEquals("Chicken bowl", recipe.get("item_name").getAsString());
        assertEquals("1", recipe.get("is_recipe").getAsString());
        assertEquals("2", recipe.get("nf_serving_size_qty").getAsString());
        assertEquals("white rice", rows.get(2).getAsJsonObject().get("item_name").getAsString());
        assertEquals("2", rows.get(2).getAsJsonObject().get("user_serving_Size").getAsString());
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        String recipeId = recipe.get("recipe_app_side_id").getAsString();
        // Ingredients are linked to their recipe by recipe_app_side_id, so both added ingredients
        // come back for it.
        assertEquals(2, db.getIngredientsDataBySameRecipeID(recipeId).size());
        // The local recipe row carries the same id as the backend record.
        assertEquals(recipe.get("id").getAsString(), db.getAllRecipesData().get(0).getID());

        assertEquals("Chicken bowl", app.text("txtViewFoodName"));   // back on the diary
        JsonObject logged = FoodScreens.only("foods");
        assertEquals("Chicken bowl", logged.get("item_name").getAsString());
        assertEquals("275", logged.get("nf_calories").getAsString());
        assertEquals("Breakfast", logged.get("type").getAsString());
        ArrayList<NT_FoodBean> breakfast = db.getMealObjList(AppUtility.getCurrentDate(0)[1], "Breakfast");
        assertEquals(1, breakfast.size());
        // A logged recipe's item id begins with RECIPE; a program recipe's id in the library test
        // has the same prefix.
        assertTrue(breakfast.get(0).getItem_id().startsWith("RECIPE"));
    }

    @Test
    public void anIngredientsChangedServingsKeepItsTotalCarbs() {
        AppDriver app = Member.signedIn();
        openRecipeCreator(app);
        app.type("edtTextRecipeName", "Salmon and broccoli");
        app.type("editText_serving_size", "2");
        addIngredient(app, "salmon", null);           // 3 oz, no carbs
        addIngredient(app, "broccoli", "1");          // 2 cups: 12 g carbs, 4.8 g fiber
        // Salmon adds no carbs, so only broccoli's 12 g counts, spread over the 2 servings.
        assertEquals("6", app.text("txtViewCarbs"));   // 12 / 2 servings

        app.tap("btnSaveLogRecipe");
        app.settle(1500);
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        // Compared as a number with a small tolerance, so both "6" and "6.0" pass.
        assertEquals(6.0, Double.parseDouble(FoodScreens.only("foods").get("nf_total_carbohydrate").getAsString()), 0.01);
    }

    @Test
    public void aRecipeWithNoNameIsNotSaved() {
        AppDriver app = Member.signedIn();
        openRecipeCreator(app);
        app.type("editText_serving_size", "2");
        addIngredient(app, "chicken breast", null);

        // The save-only button is tapped with the name field left empty.
        app.tap("btnOnlySaveRecipe");

        // The dialog shows the missing-name message, and nothing is written to either the backend
        // or the local recipes table.
        assertEquals(app.activity().getString(com.syrerio.view.R.string.please_enter_recipe_name), app.text("message"));
        assertEquals(0, FoodScreens.records("recipes").size());
        assertTrue(DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication()).getAllRecipesData().isEmpty());
    }
}
