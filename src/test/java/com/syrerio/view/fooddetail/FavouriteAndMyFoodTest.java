package com.syrerio.view.fooddetail;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The heart on the food detail screen, the favourites list, and deleting one of my own foods. */
@RunWith(AppTestRunner.class)
public class FavouriteAndMyFoodTest {

    /**
     * Opens the same DatabaseHandler the app writes to, through the Robolectric application
     * context, so the asserts read the app's local rows.
     */
    private static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFoodFavouritedOnItsDetailScreenIsListedInFavourites() {
        AppDriver app = Member.signedIn();
        FoodScreens.openDiary(app);
        FoodScreens.searchAndOpenFood(app, "chicken breast");
        // This single tap must select the heart image, post a fav_foods record to the backend and
        // write a local favourite row; the three asserts below check each of them.
        app.tap("rLayoutFavorite");

        assertTrue(app.find("imgViewFavorite").isSelected());
        JsonObject fav = FoodScreens.only("fav_foods");
        assertEquals("chicken breast", fav.get("item_name").getAsString());
        assertTrue(db().isFavouriteMeal("chicken breast", ""));

        // Two backs leave the food detail and the search, returning to the add-food list, where
        // row 0 is Favorites.
        app.back();
        app.back();
        app.pick("bari_list_listView", "0");     // Favorites
        assertEquals("Favorites", app.text("titleTextView"));
        // The list shows the name capitalised, "Chicken breast", while the stored item_name is
        // lower case.
        assertEquals("Chicken breast", app.text("nut_food_search_txt1"));
    }

    @Test
    public void deletingMyOwnFoodTakesItOffMyFoodsButKeepsItsLog() {
        Store.User u = Member.create();
        // The food is seeded before sign-in, so the app loads it at launch; my_food "1" puts it on
        // My foods, and date getCurrentDate(-1)[1] logs it for the day before.
        BackendStandIn.store().records(u.id, "foods").add(Json.obj("id", "900", "item_id", "ITD1700000000000",
                "item_name", "Grandma's granola", "brand_name", "", "nf_calories", "210", "nf_protein", "5",
                "nf_serving_size_qty", "1", "nf_serving_size_unit", "cup", "date", AppUtility.getCurrentDate(-1)[1],
                "type", "Breakfast", "user_serving_Size", "1", "my_food", "1", "meal_time", "08:00 AM"));
        // Member.create() already made the account, so the test only signs in and launches rather
        // than calling Member.signedIn().
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        FoodScreens.openDiary(app);
        app.tap("add_food");
        app.pick("bari_list_listView", "3");     // My foods
        app.tap("layoutMyFoods");
        assertEquals("Grandma's granola", app.text("Grandma's granola"));

        // The edit toggle must come first; the tap on the row then deletes it instead of opening
        // it.
        app.tap("imgViewEditFavorite");
        app.tap("Grandma's granola");

        assertNull(app.findOrNull("Grandma's granola"));
        assertTrue(db().getMyFood2List().isEmpty());
        // The backend keeps the record but flips my_food to "0", and one local food row remains,
        // so the log is kept while the food leaves My foods.
        JsonObject food = FoodScreens.only("foods");
        assertEquals("0", food.get("my_food").getAsString());
        assertEquals(1, db().getFoodDataCount());
    }
}
