/*
 * Searches the food database from the diary through Diary.search and checks what the results
 * screen shows and what lands in the diary and in the backend's foods records. The cases cover
 * logging one result, a search with no results, selecting two results across two searches for one
 * multi-add, and saving a sort order to preferences.
 */
package com.syrerio.view.food;

import com.google.gson.JsonArray;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Searching the food database from the diary and logging what was found. */
@RunWith(AppTestRunner.class)
public class FoodSearchTest {

    @Test
    public void aFoundFoodIsLoggedToTheMealAndThenListedInRecents() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        Diary.search(app, "chicken");
        assertEquals("Chicken breast", app.text("nut_food_search_txt1"));
        // Picking result 0 opens it, and submitting logs it to Breakfast, the meal whose Add food
        // button Diary.search taps.
        app.pick("commonFoodsListView", "0");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        assertEquals("Breakfast", app.text("txtViewMealTitle"));
        assertEquals("Chicken breast", app.text("txtViewFoodName"));
        assertEquals("140 Cal", app.text("txtViewMealCalories"));
        JsonArray foods = Diary.records("foods");
        assertEquals(1, foods.size());
        assertEquals("Chicken breast", foods.get(0).getAsJsonObject().get("item_name").getAsString());

        // Opening the search again without typing lists recent foods, so the food just logged
        // appears first with its serving of 3 oz.
        app.tap("add_food");
        app.tap("layoutSearchFood");
        assertEquals("Chicken breast", app.text("nut_food_search_txt1"));
        assertEquals("3 oz", app.text("nut_food_search_txt2"));
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        Diary.search(app, "zzqqxx");
        assertEquals("No Results Found", app.text("txtViewNoRecord1"));
        // With no results, the list view is absent rather than empty, so findOrNull returns null.
        assertEquals(null, app.findOrNull("commonFoodsListView"));
    }

    @Test
    public void multiAddLogsSeveralFoundFoodsAtOnce() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        Diary.search(app, "white rice");
        // Tapping multi-add before selecting anything switches the results into selection mode.
        // Each select tap adds the result shown, and the button label counts the picks, here Add
        // (2).
        app.tap("multiAddButton");
        app.tap("imgViewSelectFoodBtn");
        app.type("nut_food_searchWindow", "brown rice");
        app.settle(1500);
        app.tap("imgViewSelectFoodBtn");
        assertEquals("Add (2)", app.text("multiAddButton"));
        app.tap("multiAddButton");
        app.settle(1500);

        // Both foods go to the meal in the order they were chosen, and the meal total is their
        // sum, 421 Cal.
        assertEquals("white rice", app.text("txtViewFoodName#0"));
        assertEquals("brown rice", app.text("txtViewFoodName#1"));
        assertEquals("421 Cal", app.text("txtViewMealCalories"));
        assertEquals(2, Diary.records("foods").size());
    }

    @Test
    public void foodSettingsKeepTheChosenSortOrder() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("add_food");
        app.tap("layoutSearchFood");
        app.tap("setting_food_ll");
        // Row 2 of the sort options is saved to preferences as "Z to A".
        app.pick("listViewFoodSetting", "2");
        app.tap("submitSortOptionLL");
        app.settle(500);

        assertEquals("Z to A", com.syrerio.view.preferences.PreferenceUtils.getRecentSortAs(app.activity()));
    }
}
