package com.syrerio.view.food;

import com.google.gson.JsonObject;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Quick add, saved meals, my own food, voice and barcode logging from the diary; reporting a product's photos; the day's totals. */
@RunWith(AppTestRunner.class)
public class QuickLoggingTest {

    /**
     * Logs foods to the diary by each quick route it offers and checks the diary screen, the
     * backend records read through Diary.records and, for photos, the stored files. The routes are
     * the quick-add form, the my-food form, a scanned barcode, spoken text, a saved meal, and a
     * quick add into a meal type added in Settings. Each step that writes to the backend is
     * followed by settle before any assertion reads the records. caloriesRow reads one row of the
     * trends summary straight from its adapter.
     */
    @Test
    public void quickAddedCaloriesShowInTheMealAndTheDaysTotals() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("quickAddTextView");
        app.tap("Quick add");
        app.type("editText_name", "Snack bar");
        app.type("editText_calories", "250");
        app.type("editText_protein", "10");
        app.tap("imgViewTick");
        app.settle(1500);

        assertEquals("Snack bar", app.text("txtViewFoodName"));
        // One quick add of 250 calories and 10 protein shows up in three places: the meal header,
        // the day's nutrient figures and the total line, where calories burned reads 0.
        assertEquals("250 Cal", app.text("txtViewMealCalories"));
        assertEquals("250", app.text("txtViewCalories"));
        assertEquals("10", app.text("txtViewProtein"));
        assertEquals("Total: 250 Cal  -  Calories burned: 0", app.text("txtViewTotalCalories"));
        JsonObject logged = Diary.records("foods").get(0).getAsJsonObject();
        assertEquals("Snack bar", logged.get("item_name").getAsString());
        // The backend keeps calories as a number, so it is compared within a tolerance of 0.01.
        assertEquals(250.0, logged.get("nf_calories").getAsDouble(), 0.01);
    }

    @Test
    public void smallAmountsAddUpInTheDaysTotals() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        // Three quick adds of the same shape are made, and only the day's protein total is checked
        // afterwards.
        for (String name : Arrays.asList("Broth", "Tea", "Juice")) {
            app.tap("quickAddTextView");
            app.tap("Quick add");
            app.type("editText_name", name);
            app.type("editText_calories", "10");
            app.type("editText_protein", "0.4");
            app.tap("imgViewTick");
            app.settle(1500);
        }

        // 0.4 × 3 = 1.2 (each 0.4 alone rounds to 0), shown as a whole number
        assertEquals("1", app.text("txtViewProtein"));
    }

    @Test
    public void quickAddIntoAnAddedMealTypeShowsUnderIt() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("txtViewSetting_new");
        app.tap("customize_meal");
        app.settle(1000);
        // Brunch is added but not moved, so it stays fifth, at index 4, and the quick add below
        // targets that row by index.
        app.tap("Add meal");
        app.type("et_meal_name", "Brunch");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        app.tap("OK");
        for (int i = 0; i < 3 && app.findOrNull("actionButton") == null; i++) app.back();
        Diary.open(app);
        assertEquals("Brunch", app.text("txtViewMealTitle#4"));
        app.tap("quickAddTextView#4");
        app.tap("Quick add");
        app.type("editText_name", "Waffle");
        app.type("editText_calories", "300");
        app.tap("imgViewTick");
        app.settle(1500);

        assertEquals("300 Cal", app.text("txtViewMealCalories#4"));
        com.google.gson.JsonArray types = Diary.records("meal_types");
        // The added type is the last meal_types record. The logged food links to it through
        // personal_meal_type_id, which must equal that record's id.
        JsonObject brunch = types.get(types.size() - 1).getAsJsonObject();
        assertEquals("Brunch", brunch.get("title").getAsString());
        JsonObject logged = Diary.records("foods").get(0).getAsJsonObject();
        assertEquals(brunch.get("id").getAsString(), com.syrerio.backend.Json.str(logged, "personal_meal_type_id"));
    }

    @Test
    public void myOwnFoodIsCreatedAndLogged() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("quickAddTextView");
        app.tap("Create my food");
        // My food is entered in two pages: names and serving size first, then nutrients after
        // nut_next. nut_save both creates the food and logs it.
        app.type("editText_brand_name", "Home");
        app.type("editText_description", "Lentil soup");
        app.type("editText_serving_size", "1 cup");
        app.tap("nut_next");
        app.type("editText_calories", "180");
        app.type("editText_protein", "12");
        app.tap("nut_save");
        app.settle(1500);

        assertEquals("Lentil soup", app.text("txtViewFoodName"));
        assertEquals("180 Cal", app.text("txtViewMealCalories"));
        JsonObject logged = Diary.records("foods").get(0).getAsJsonObject();
        assertEquals("Lentil soup", logged.get("item_name").getAsString());
        // The brand typed on the first page is kept on the logged record, next to the description
        // stored as item_name.
        assertEquals("Home", logged.get("brand_name").getAsString());
    }

    @Test
    public void aScannedProductAndSpokenFoodsAreLogged() {
        AppDriver app = Member.signedIn();
        app.allow();   // the notification prompt of the home screen
        Diary.open(app);
        app.tap("add_food");
        app.tap("smartBarcodeImage");
        app.allow();   // the camera
        // The camera permission is granted before the scan, and submitting logs the scanned
        // product as one food.
        app.scan("085000100011");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        assertEquals("Chocolate Protein Shake", app.text("txtViewFoodName"));
        assertEquals(1, Diary.records("foods").size());

        app.tap("add_food");
        app.tap("voice_search_ll");
        // The spoken phrase is written into the search box. Submitting it logs two more foods, the
        // eggs and the banana, so the count goes from 1 to 3.
        app.say("two eggs and a banana");
        assertEquals("two eggs and a banana", app.text("edtTextSmartSearch"));
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        assertEquals(3, Diary.records("foods").size());
    }

    @Test
    public void typedFoodsStayWhenMoreAreSpoken() {
        AppDriver app = Member.signedIn();
        app.allow();   // the notification prompt of the home screen
        Diary.open(app);
        app.tap("add_food");
        app.tap("voice_search_ll");
        app.say("two eggs");
        // Typing replaces the spoken text. A second spoken phrase is then appended after a space,
        // so neither the typed words nor the new ones are lost.
        app.type("edtTextSmartSearch", "two eggs and toast");
        app.tap("voiceSearchImage");
        app.say("a banana");
        assertEquals("two eggs and toast a banana", app.text("edtTextSmartSearch"));
    }

    @Test
    public void photosOfAScannedProductAreReported() {
        AppDriver app = Member.signedIn();
        app.allow();   // the notification prompt of the home screen
        Diary.open(app);
        app.tap("add_food");
        app.tap("smartBarcodeImage");
        app.allow();   // the camera
        app.scan("085000100011");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        app.tap("txtViewFoodName");
        app.tap("reportFoodLayout");
        app.tap("Yes");
        // Reporting asks for the barcode again, then one photo for each slot. Each answerWithFile
        // hands a picture to the chooser that was just opened.
        app.scan("085000100011");
        app.tap("picFirstLayout");
        app.answerWithFile(AppDriver.picture());
        app.tap("picSecondLayout");
        app.answerWithFile(AppDriver.picture());
        app.settle(1500);

        assertEquals("Thank you!", app.text("alertTitle"));
        // The two photos are stored under the app's files directory, named from the barcode and
        // the slot number. Sorting by path puts slot 1 before slot 2, and each file must be
        // non-empty.
        File[] stored = new File(app.activity().getFilesDir(), "s3/nix-dev-photo-uploads/bariApps").listFiles();
        assertEquals(2, stored.length);
        Arrays.sort(stored);
        assertTrue(stored[0].getName().startsWith("085000100011-1-") && stored[0].length() > 0);
        assertTrue(stored[1].getName().startsWith("085000100011-2-") && stored[1].length() > 0);
    }

    @Test
    public void foodsSavedAsAMealAreLoggedToAnotherMeal() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("quickAddTextView");
        app.tap("Quick add");
        app.type("editText_name", "Snack bar");
        app.type("editText_calories", "250");
        app.tap("imgViewTick");
        app.settle(1500);
        app.tap("create_meal");
        app.settle(500);
        app.tap("Save these foods as a meal");
        app.type("mealNameEditText", "Lunch box");
        app.tap("imgViewMealSaveBtn");
        app.settle(1500);
        // Saving the breakfast foods as a meal writes a created_meals record under the typed name.
        assertEquals("Lunch box", Diary.records("created_meals").get(0).getAsJsonObject().get("meal_name").getAsString());
        app.tap("Dismiss");

        // add_food#1 belongs to the second meal, Lunch. Choosing the saved meal copies its one
        // food there, so the backend holds two food records: the original and the copy.
        app.tap("add_food#1");
        app.tap("layoutSearchFood");
        app.tap("mealsTabLayout");
        app.tap("Lunch box");
        app.tap("imgViewMealSaveBtn");
        app.settle(1500);
        assertEquals("Lunch", app.text("txtViewMealTitle#1"));
        assertEquals("250 Cal", app.text("txtViewMealCalories#1"));
        assertEquals(2, Diary.records("foods").size());
    }

    @Test
    public void theTrendsDailyTabShowsTheDiarysDayWithItsTotals() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        // Foods are logged to the day on screen, so stepping back first puts the snack bar on
        // yesterday.
        app.tap("imgViewBackBtn");               // yesterday
        app.tap("quickAddTextView");
        app.tap("Quick add");
        app.type("editText_name", "Snack bar");
        app.type("editText_calories", "250");
        app.tap("imgViewTick");
        app.settle(1500);
        app.tap("btnTrends");
        app.tap("lLayoutDaily");

        assertTrue(app.text("txtViewDate"), app.text("txtViewDate").startsWith("Yesterday"));
        assertEquals("250", caloriesRow(app));
        // Stepping forward reaches today, whose calories row reads 0 because nothing was logged on
        // that day.
        app.tap("imgViewNextBtn");               // today: nothing logged
        assertTrue(app.text("txtViewDate"), app.text("txtViewDate").startsWith("Today"));
        assertEquals("0", caloriesRow(app));
    }

    /** The consumed column of the daily tab's first row (calories). */
    private static String caloriesRow(AppDriver app) {
        android.widget.ListView rows = (android.widget.ListView) app.find("listViewSummary");
        // Builds row 0 from the adapter with no view to reuse, so the value does not depend on
        // which rows the list has laid out; then reads that row's consumed column.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        return ((android.widget.TextView) row.findViewById(com.syrerio.view.R.id.txtViewConsumed)).getText().toString();
    }
}
