package com.syrerio.view.fooddetail;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.backend.Json;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ZzScratch2Test {
    @Test
    public void look() {
        Store.User u = Member.create();
        BackendStandIn.store().records(u.id, "foods").add(Json.obj("id", "900", "item_id", "ITD1700000000000",
                "item_name", "Grandma's granola", "brand_name", "", "nf_calories", "210", "nf_protein", "5",
                "nf_serving_size_qty", "1", "nf_serving_size_unit", "cup", "date", AppUtility.getCurrentDate(-1)[1],
                "type", "Breakfast", "user_serving_Size", "1", "my_food", "1", "meal_time", "08:00 AM"));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        app.settle(3000);
        com.syrerio.view.database.DatabaseHandler db = com.syrerio.view.database.DatabaseHandler.getDataBaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
        System.out.println("MY " + db.getMyFood2List().size() + " ALL " + db.getFoodDataCount());
        FoodScreens.openDiary(app);
        app.tap("add_food");
        app.pick("bari_list_listView", "3");
        System.out.println(app.screen());
        app.tap("layoutMyFoods");
        System.out.println(app.screen());
        app.tap("imgViewEditFavorite");
        app.tap("Grandma's granola");
        System.out.println(app.screen());
        System.out.println(FoodScreens.records("foods"));
    }
}
