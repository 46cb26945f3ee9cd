package com.syrerio.view.fooddetail;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ZzScratch2Test {
    @Test
    public void look() {
        AppDriver app = Member.signedIn();
        FoodScreens.openDiary(app);
        FoodScreens.searchAndOpenFood(app, "chicken breast");
        app.tap("rLayoutServingNumber");
        app.pick("gridViewKeyboard", "10");
        app.tap("imgViewServingsTick");
        String sc = app.screen(); System.out.println(sc.substring(0, 3000));
        app.tap("txtViewSubmitBtn"); app.settle(1500);
        sc = app.screen(); System.out.println(sc.substring(0, 1500));
        System.out.println(FoodScreens.records("foods"));
    }
}
