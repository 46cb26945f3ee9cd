package com.syrerio.view.fooddetail;

import android.os.Bundle;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.AddFoodDetailFragment;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ZzScratchTest {
    static NT_FoodBean food(String itemId, String name, String brand, String qty, String unit, String cal) {
        return new NT_FoodBean("", itemId, name, "0", brand,
                cal, "3", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "26",
                qty, unit, "N/A", "n/a", "n/a", "", "", "", "", "1", "N/A", "N/A", "", "", "", "",
                "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A",
                "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A",
                "N/A", "N/A");
    }

    @Test
    public void look() {
        AppDriver app = Member.signedIn();
        Bundle inner = new Bundle();
        inner.putString("selectedDate", com.syrerio.view.utils.AppUtility.getCurrentDate(0)[1]);
        inner.putString("moduleTitle", "Breakfast");
        inner.putString("moduleId", "");
        Bundle b = new Bundle();
        b.putSerializable("foodList", food("COMMON123", "chicken breast", "", "3", "oz", "140"));
        b.putBundle("bundle", inner);
        ((LandingScreen) app.activity()).moveToFragment(new AddFoodDetailFragment(), b, true);
        app.settle(2000);
        System.out.println("CAL " + app.text("txtViewCalories") + " size " + app.text("txtViewServeSize")+ " num " + app.text("txtViewServeNum"));
        app.tap("rLayoutServingSize");
        String sc = app.screen(); System.out.println(sc.substring(sc.indexOf("[viewLineReport]")));
        app.pick("main_wheel_center", "0");
        app.tap("tickButtonServingUnit");
        System.out.println("CAL " + app.text("txtViewCalories") + " size " + app.text("txtViewServeSize")+ " num " + app.text("txtViewServeNum"));
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "1");
        app.tap("relativeViewServingsTick");
        System.out.println("CAL " + app.text("txtViewCalories") + " size " + app.text("txtViewServeSize")+ " num " + app.text("txtViewServeNum") + " prot " + app.text("txtViewProteinQuantity"));
        app.tap("txtViewTimeStamp");
        sc = app.screen(); System.out.println(sc.substring(0, 300));
        app.tap("OK");
        app.tap("txtViewSubmitBtn");
        app.settle(2000);
        System.out.println(app.screen().substring(0, 600));
        System.out.println(com.syrerio.backend.BackendStandIn.store().records(com.syrerio.backend.BackendStandIn.store().userByEmail("member@example.com").id, "foods"));
    }
}
