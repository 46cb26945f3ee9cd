package com.syrerio.view.recipes;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.fooddetail.FoodScreens;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The program's recipes: the library (categories, a category's recipes, a recipe) and logging one
 * from the food log's Recipes tab. The library opens from the home screen's quick menu.
 */
@RunWith(AppTestRunner.class)
public class RecipeLibraryTest {

    static AppDriver openRecipeLibrary() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcRecipesBtn");
        return app;
    }

    @Test
    public void browsesAProgramRecipeThenLogsOneFromTheFoodLog() {
        AppDriver app = openRecipeLibrary();
        assertEquals("Breakfast", app.text("Breakfast"));
        app.pick("bari_list_listView", "1");     // Lunch and dinner
        assertEquals("Lunch and dinner", app.text("txtViewTitle"));
        app.tap("Turkey Chili");
        assertEquals("Turkey Chili", app.text("txtViewRecipeName"));
        assertTrue(app.text("webViewRecipeDetail").contains("simmer for 30 minutes"));

        app.back();
        app.back();
        app.back();
        FoodScreens.openDiary(app);
        app.tap("add_food");
        app.pick("bari_list_listView", "4");     // Recipes
        app.tap("layoutBaritatsicRecipe");
        app.type("Search recipes", "Turkey");    // the list runs below the screen's edge
        app.tap("Turkey Chili");
        assertEquals("240", app.text("txtViewCalories"));
        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        assertEquals("Turkey Chili", app.text("txtViewFoodName"));
        JsonObject logged = FoodScreens.only("foods");
        assertEquals("Turkey Chili", logged.get("item_name").getAsString());
        assertEquals("RECIPE_PROGRAM_201", logged.get("item_id").getAsString());
        assertEquals("Breakfast", logged.get("type").getAsString());
    }

    @Test
    public void aLaterFeaturedPageGoneFromTheReloadedListMovesToTheLastOne() {
        AppDriver app = Member.signedIn();
        // The featured recipes kept from before: five, two more than the program has now.
        StringBuilder recipes = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            recipes.append(i > 1 ? "," : "").append("{\"id\":\"90").append(i).append("\",\"name\":\"Old recipe ").append(i)
                    .append("\",\"recipe\":\"\",\"thumb_picture_url\":\"\",\"ingredient\":\"\"}");
        }
        CacheUtils.setRecipeImageData(app.activity(), "{\"response\":{\"recipes\":[" + recipes + "]}}");
        BackendStandIn.stop();                   // offline: the kept recipes are shown
        app.tap("actionButton");
        app.tap("arcRecipesBtn");
        app.pick("gallery_recipe", "4");
        assertEquals("Old recipe 1", app.text("txtViewRecipeName"));

        BackendStandIn.start();                  // back online: a recipe and back fetch the list again
        app.tap("row_myjourneyImageView");
        app.back();

        assertEquals("Protein Pancakes", app.text("txtViewRecipeName"));
    }
}
