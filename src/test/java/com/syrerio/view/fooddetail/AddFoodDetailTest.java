/*
 * Opens foods on the detail screen, changes the serving unit and count, and logs them, checking
 * the detail figures, the backend's foods record and the local diary rows. loggedToday reads the
 * local database for today's date key and one meal, so each backend record can be matched to the
 * row saved on the phone. The serving count is entered on a keypad grid whose positions differ
 * from the digits they show, which the recycled-key test checks directly.
 */
package com.syrerio.view.fooddetail;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.FoodDiaryFragment;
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

/** A food opened on the detail screen (from search or a scanned barcode), sized and logged. */
@RunWith(AppTestRunner.class)
public class AddFoodDetailTest {

    private static ArrayList<NT_FoodBean> loggedToday(String meal) {
        // Reads today's local rows for one meal, using the second value of
        // AppUtility.getCurrentDate(0) as the date key.
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication())
                .getMealObjList(AppUtility.getCurrentDate(0)[1], meal);
    }

    @Test
    public void logsAFoundFoodWithTheChosenServingsToTheMealAtTheChosenTime() {
        AppDriver app = Member.signedIn();
        FoodScreens.openDiary(app);
        FoodScreens.searchAndOpenFood(app, "chicken breast");
        // The found food opens at its default serving: 3 oz at 140 calories.
        assertEquals("3", app.text("txtViewServeNum"));
        assertEquals("oz", app.text("txtViewServeSize"));
        assertEquals("140", app.text("txtViewCalories"));

        app.tap("rLayoutServingSize");
        app.pick("main_wheel_center", "0");      // "oz": one ounce per serving
        app.tap("tickButtonServingUnit");
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "1");       // key "2"
        app.tap("imgViewServingsTick");
        assertEquals("2", app.text("txtViewServeNum"));
        // Calories scale with the ounces: 140 for 3 oz is about 46.7 per ounce, so 2 oz gives
        // 93.3, shown as 93. Protein scales the same way, to 18.
        assertEquals("93", app.text("txtViewCalories"));
        assertEquals("18", app.text("txtViewProteinQuantity"));

        app.tap("txtViewTimeStamp");
        app.pick("timePicker", "7:30");
        app.tap("OK");
        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        assertEquals("Breakfast", app.text("txtViewMealTitle"));
        assertEquals("Chicken breast", app.text("txtViewFoodName"));
        JsonObject logged = FoodScreens.only("foods");
        assertEquals("Chicken breast", logged.get("item_name").getAsString());
        assertEquals("Breakfast", logged.get("type").getAsString());
        // The chosen time is stored on the backend in 12-hour form as 07:30 AM, while the local
        // row's time starts with 07:30.
        assertEquals("07:30 AM", logged.get("log_time").getAsString());
        assertEquals("oz", logged.get("nf_serving_size_unit").getAsString());
        assertEquals(2.0, logged.get("user_serving_Size").getAsDouble(), 0.001);
        ArrayList<NT_FoodBean> diary = loggedToday("Breakfast");
        assertEquals(1, diary.size());
        // The local diary row carries the backend record's id, so both stores point to the same
        // entry.
        assertEquals(logged.get("id").getAsString(), diary.get(0).getID());
        assertTrue(diary.get(0).getFoodLogTime().startsWith("07:30"));
    }

    @Test
    public void aProductScannedFromHomeIsLoggedToTheMealOfTheHourAndTheDiaryOpens() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        // Scanning from the home screen's quick-add menu skips the diary. Logging then opens the
        // diary and files the food under the meal that AppUtility.getMealType returns for the
        // current time.
        app.tap("arcScanBtn");
        app.scan("085000100011");
        assertEquals("Chocolate Protein Shake", app.text("txtViewFoodName"));
        assertEquals("bottle", app.text("txtViewServeSize"));

        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof FoodDiaryFragment);
        String meal = AppUtility.getMealType();
        JsonObject logged = FoodScreens.only("foods");
        assertEquals(meal, logged.get("type").getAsString());
        assertEquals("BARCODE_5e8f1c2a9b7d4e0012ab0001", logged.get("item_id").getAsString());
        assertEquals(1, loggedToday(meal).size());
    }

    @Test
    public void aRecycledKeyShowsTheDigitOfItsNewPlace() {
        AppDriver app = Member.signedIn();
        FoodScreens.openDiary(app);
        FoodScreens.searchAndOpenFood(app, "chicken breast");
        app.tap("rLayoutServingNumber");
        GridView keys = (GridView) app.find("gridViewKeyboard");
        // Hands the adapter the view at child 0 as the view to reuse for position 1. The returned
        // cell must be rebound to show 2 rather than keep its old digit.
        View cell = keys.getAdapter().getView(1, keys.getChildAt(0), keys);   // the "1" key handed back for place 1
        assertEquals("2", ((TextView) cell.findViewById(R.id.number_textView)).getText().toString());
    }

    @Test
    public void zeroServingsShowNoNutrientsAndLogAFoodOfNoCalories() {
        AppDriver app = Member.signedIn();
        FoodScreens.openDiary(app);
        FoodScreens.searchAndOpenFood(app, "chicken breast");
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "10");      // key "0"
        app.tap("imgViewServingsTick");
        assertEquals("0", app.text("txtViewServeNum"));
        // With zero servings, every nutrient on the screen reads 0.
        assertEquals("0", app.text("txtViewCalories"));
        assertEquals("0", app.text("txtViewProteinQuantity"));

        app.tap("txtViewSubmitBtn");
        app.settle(1500);

        assertEquals("0 Cal", app.text("txtViewMealCalories"));
        JsonObject logged = FoodScreens.only("foods");
        assertEquals(0.0, logged.get("user_serving_Size").getAsDouble(), 0.0);
        // the food keeps its values per serving: no division by the zero count
        double perServing = Double.parseDouble(logged.get("nf_calories").getAsString());
        assertTrue(perServing > 0 && !Double.isInfinite(perServing));
        // The local item count is stored as text such as 0.0; removing ".0" lets the check accept
        // 0 in either form.
        assertEquals("0", loggedToday("Breakfast").get(0).getNf_totalItem().replace(".0", ""));
    }
}
