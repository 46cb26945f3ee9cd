package com.syrerio.view.fooddetail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.Member;

/** The ways a member reaches the food screens, and what the backend holds for the member. */
public final class FoodScreens {
    private FoodScreens() {
    }

    /** Home, quick-add menu, Food: the day's diary. */
    public static void openDiary(AppDriver app) {
        app.tap("actionButton");
        app.tap("arcFoodBtn");
    }

    /** From the diary: the first section's Add food, the search box, a search, the first common food. */
    public static void searchAndOpenFood(AppDriver app, String query) {
        app.tap("add_food");
        app.tap("layoutSearchFood");
        if (app.findOrNull("iv_close_card") != null) app.tap("iv_close_card");
        app.type("nut_food_searchWindow", query);
        app.settle(1500);
        app.pick("commonFoodsListView", "0");
        app.settle(1500);
    }

    public static JsonArray records(String kind) {
        Store store = BackendStandIn.store();
        return store.records(store.userByEmail(Member.EMAIL).id, kind);
    }

    public static JsonObject only(String kind) {
        JsonArray list = records(kind);
        if (list.size() != 1) throw new AssertionError("expected one " + kind + " record, found " + list);
        return list.get(0).getAsJsonObject();
    }
}
