package com.syrerio.view.landing;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.CustomizeDailyLogSliderFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home screen shows today's figures; its top pager pages through the daily-log
 * pages, whose summary and trends pages show the logged foods.
 */
@RunWith(AppTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeShowsTodaysFiguresAndPagesThroughTheDailyLog() {
        Store.User u = Member.create();
        // The member's slider as the customize screen saved it earlier.
        JsonArray sliders = BackendStandIn.store().records(u.id, "daily_log_sliders");
        sliders.add(com.syrerio.backend.Json.obj("id", 7, "title", "Slider 1", "circles", 2,
                "nutrients", JsonArrayOf("protein", "calories"), "order_key", 1));
        // The protein goal the member set earlier: on the backend and on this device.
        BackendStandIn.store().records(u.id, "goal").add(com.syrerio.backend.Json.obj("Calories", "0", "Protein", "60",
                "Carbs", "0", "Fat", "0", "Water", "0", "Fiber", "0", "sugar", "0", "net_carbs", "0", "steps_goal", "0",
                "calorie_burn_goal", "0", "sodium", "0", "calcium", "0"));
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        db.setValues("Protein", "60");
        db.addFood2(food("Greek yogurt", "75", "10", "2", AppUtility.getSimpleDateFormat(0)), RuntimeEnvironment.getApplication());
        db.addFood2(food("Chicken", "200", "30", "1", AppUtility.getSimpleDateFormat(-1)), RuntimeEnvironment.getApplication());
        // The diary's meal sections from an earlier start: the start-up sync keeps the local log.
        db.addCustomMealSectionItem(new CustomizedMeal(null, "Breakfast", false, true, 1, 0));

        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);

        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof MainMenuFragment);
        // The protein tile: 2 servings of 10 g against the goal of 60.
        assertTrue(app.screen().contains("\"Protein\""));
        assertTrue(app.screen().contains("\"20 g\""));
        assertTrue(app.screen().contains("\"Goal 60\""));
        // First page: the member's slider, one circle per nutrient with today's amount.
        assertEquals("Protein", app.text("tv_first_circle_name"));
        assertEquals("20", app.text("tv_first_circle_count"));
        assertEquals("Calories", app.text("tv_second_circle_name"));
        assertEquals("150", app.text("tv_second_circle_count"));
        // Then the macro pie, today's summary, the trends and the customize page, which opens the
        // slider editor.
        app.pick("topViewPager", "1");
        app.find("slider_pie_chart");
        app.pick("topViewPager", "2");
        ListView summary = (ListView) app.find("listViewSummary");
        assertEquals("Protein (g)", cell(summary, 1, R.id.txtViewNutrition));
        assertEquals("20", cell(summary, 1, R.id.txtViewConsumed));
        assertEquals("60", cell(summary, 1, R.id.txtViewTotal));
        app.pick("topViewPager", "3");
        // Calories: (150 + 200) over the 2 logged days.
        assertEquals("175", cell((ListView) app.find("listViewTrends"), 0, R.id.txtViewLifeTimeAverage));
        app.pick("topViewPager", "4");
        app.tap("customize_main_ll");
        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof CustomizeDailyLogSliderFragment);
        assertEquals("Slider 1", app.text("titleTextView"));
    }

    @Test
    public void monthAverageLeavesOutTheSameMonthOfLastYear() {
        Member.create();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        db.addFood2(food("Greek yogurt", "75", "10", "2", AppUtility.getSimpleDateFormat(0)), RuntimeEnvironment.getApplication());
        db.addFood2(food("Pizza", "900", "30", "1", LocalDate.now().minusYears(1).toString()), RuntimeEnvironment.getApplication());
        db.addCustomMealSectionItem(new CustomizedMeal(null, "Breakfast", false, true, 1, 0));

        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        app.pick("topViewPager", "3");

        // Calories: this month holds only today's 2 x 75.
        assertEquals("150", cell((ListView) app.find("listViewTrends"), 0, R.id.txtViewMonthAverage));
    }

    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A logged food of the date: calories and protein per serving, times the servings eaten. */
    static NT_FoodBean food(String name, String calories, String protein, String servings, String date) {
        String e = "";
        return new NT_FoodBean(null, "item-" + name, name, e, e, calories, "0", e, e, e, e, e, "0", "0", "0", protein,
                "1", "cup", e, e, e, date, "1", "1", "Breakfast", servings, "0", e, e, "0",
                e, "08:00", e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e);
    }

    private static JsonArray JsonArrayOf(String... names) {
        JsonArray a = new JsonArray();
        for (String n : names) a.add(n);
        return a;
    }
}
