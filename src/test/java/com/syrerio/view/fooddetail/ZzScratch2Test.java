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
        app.tap("actionButton"); app.tap("arcFoodBtn");
        app.tap("add_food");
        app.tap("layoutSearchFood");
        app.tap("iv_close_card");
        app.type("nut_food_searchWindow", "chicken breast"); app.settle(1500);
        System.out.println(app.screen());
    }
}
