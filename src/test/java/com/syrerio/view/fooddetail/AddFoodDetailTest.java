package com.syrerio.view.fooddetail;

import com.google.gson.JsonObject;
import com.syrerio.view.database.DatabaseHandler;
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

/** A food found by search, opened on the detail screen, sized and logged to a meal at a time. */
@RunWith(AppTestRunner.class)
public class AddFoodDetailTest {

    @Test
    public void logsAFoundFoodWithTheChosenServingsToTheMealAtTheChosenTime() {
        AppDriver app = Member.signedIn();
        FoodScreens.openDiary(app);
        FoodScreens.searchAndOpenFood(app, "chicken breast");
        assertEquals("3", app.text("txtViewServeNum"));
        assertEquals("oz", app.text("txtViewServeSize"));
        assertEquals("140", app.text("txtViewCalories"));

        app.tap("rLayoutServingSize");
        app.pick("main_wheel_center", "0");      // "oz": one ounce per serving
        app.tap("tickButtonServingUnit");
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "1");       // key "2"
        app.tap("relativeViewServingsTick");
        assertEquals("2", app.text("txtViewServeNum"));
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
        assertEquals("07:30 AM", logged.get("log_time").getAsString());
        assertEquals("oz", logged.get("nf_serving_size_unit").getAsString());
        assertEquals(2.0, logged.get("user_serving_Size").getAsDouble(), 0.001);
        ArrayList<NT_FoodBean> diary = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication())
                .getMealObjList(AppUtility.getCurrentDate(0)[1], "Breakfast");
        assertEquals(1, diary.size());
        assertEquals(logged.get("id").getAsString(), diary.get(0).getID());
        assertTrue(diary.get(0).getFoodLogTime().startsWith("07:30"));
    }
}
