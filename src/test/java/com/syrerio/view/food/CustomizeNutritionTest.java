package com.syrerio.view.food;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The diary's Customize: the order of the nutrient circles, saved to the backend. */
@RunWith(AppTestRunner.class)
public class CustomizeNutritionTest {

    @Test
    public void movedCirclesAreSavedInTheirNewOrder() {
        AppDriver app = Member.signedIn();
        Diary.open(app);
        app.tap("btnCustomizeNutrition");
        assertEquals("Protein", app.text("menu_name#0"));
        app.drag("my_recycler_view", 2, 0);
        app.tap("save_button");
        app.settle(1500);

        String saved = Diary.records("nut_customize").toString();
        assertTrue(saved, saved.indexOf("Calories") < saved.indexOf("Protein"));
    }
}
