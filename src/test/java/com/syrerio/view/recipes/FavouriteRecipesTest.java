/*
 * Stars a program recipe on its detail page and checks the result in three places: the fav_recipes
 * record on the backend (through FoodScreens), the local favourite table, and the favourite
 * recipes list. It then unstars the recipe and checks that all of these are empty again. The
 * library is reached through RecipeLibraryTest.openRecipeLibrary.
 */
package com.syrerio.view.recipes;

import com.google.gson.JsonObject;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fooddetail.FoodScreens;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A program recipe starred on its page shows in the favourite recipes; unstarred it leaves them. */
@RunWith(AppTestRunner.class)
public class FavouriteRecipesTest {

    private static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStarredRecipeIsListedInFavouriteRecipes() {
        AppDriver app = RecipeLibraryTest.openRecipeLibrary();
        app.pick("bari_list_listView", "0");     // Breakfast
        app.tap("Protein Pancakes");
        app.tap("imgViewFavorites");

        // The star is sent to the backend with the recipe's id and name, and the local table can
        // then find the recipe by that same id.
        JsonObject fav = FoodScreens.only("fav_recipes");
        assertEquals("101", fav.get("recipe_fav_ID").getAsString());
        assertEquals("Protein Pancakes", fav.get("recipe_name").getAsString());
        assertTrue(db().CheckfavRecipeByID("101"));

        // Two steps back lead to the library screen, where fav_list_layout opens the favourites.
        app.back();
        app.back();
        app.tap("fav_list_layout");
        assertEquals(app.activity().getString(com.syrerio.view.R.string.favourite_recipe), app.text("txtViewTitle"));
        assertEquals("Protein Pancakes", app.text("txtViewRecipeName"));

        app.tap("Protein Pancakes");
        // A second tap on the star clears both the backend record and the local favourite data.
        app.tap("imgViewFavorites");             // unstarred
        assertEquals(0, FoodScreens.records("fav_recipes").size());
        assertTrue(db().getFavRecipeData().isEmpty());
    }
}
