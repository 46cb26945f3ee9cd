package com.syrerio.view.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fooddetail.FoodScreens;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One of my recipes, from the food log's Recipes tab: an ingredient's servings and the name edited, then deleted. */
@RunWith(AppTestRunner.class)
public class RecipeEditTest {

    private static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
    }

    /** Creates "Chicken bowl" (chicken breast, 2 cups of white rice; 2 servings) and comes back to the Recipes tab. */
    private static AppDriver withMyRecipe() {
        AppDriver app = Member.signedIn();
        RecipeCreatorTest.openRecipeCreator(app);
        app.type("edtTextRecipeName", "Chicken bowl");
        app.type("editText_serving_size", "2");
        RecipeCreatorTest.addIngredient(app, "chicken breast", null);
        RecipeCreatorTest.addIngredient(app, "white rice", "1");
        app.tap("btnOnlySaveRecipe");
        app.settle(1500);
        app.tap("layoutMyRecipe");
        return app;
    }

    @Test
    public void editsAnIngredientsServingsAndTheNameOfMyRecipeThenDeletesIt() {
        AppDriver app = withMyRecipe();
        app.tap("Chicken bowl");
        app.tap("txtViewEditRecipes");
        assertEquals("Chicken bowl", app.text("edtTextRecipeName"));
        assertEquals("2 cup", app.text("2 cup"));

        app.tap("white rice");
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "2");       // key "3"
        app.tap("imgViewServingsTick");
        app.tap("txtViewSubmitBtn");
        assertEquals("3 cup", app.text("3 cup"));
        assertEquals("378", app.text("txtViewCalories"));   // (140 + 3 x 205) / 2 = 377.5
        app.type("edtTextRecipeName", "Chicken rice bowl");
        app.tap("btnCreateRecipeSubmit");
        app.settle(1500);

        JsonArray rows = FoodScreens.records("recipes");
        assertEquals(3, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("Chicken rice bowl", rows.get(i).getAsJsonObject().get("recipe_name").getAsString());
        }
        JsonObject rice = rows.get(2).getAsJsonObject();
        assertEquals("white rice", rice.get("item_name").getAsString());
        assertEquals("3", rice.get("user_serving_Size").getAsString());
        ArrayList<NT_FoodBean> mine = db().getAllRecipesData();
        assertEquals(1, mine.size());
        assertEquals("Chicken rice bowl", mine.get(0).getItem_name());
        assertEquals("377.5", mine.get(0).getNf_calories());
        assertEquals(2, db().getIngredientsDataBySameRecipeID(mine.get(0).getMeal_id()).size());
        // the Recipes tab still holds the rows it read before the edit: its header re-reads them
        app.tap("layoutMyRecipe");               // my recipes closed
        app.tap("layoutMyRecipe");               // and opened, read again
        assertEquals("Chicken rice bowl", app.text("Chicken rice bowl"));

        app.tap("imgViewEditFavorite");          // edit mode: a tap on a recipe deletes it
        app.tap("Chicken rice bowl");
        assertEquals(0, FoodScreens.records("recipes").size());
        assertTrue(db().getAllRecipesData().isEmpty());
        assertNull(app.findOrNull("Chicken rice bowl"));
    }
}
