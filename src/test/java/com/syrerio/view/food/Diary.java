package com.syrerio.view.food;

import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.Member;

/** The way a member reaches the food diary, and what the backend holds for the member. */
final class Diary {
    private Diary() {
    }

    /** Home, quick-add menu, Food: today's diary (the day's cards dialog closed). */
    static void open(AppDriver app) {
        app.tap("actionButton");
        app.tap("arcFoodBtn");
        if (app.findOrNull("iv_close_card") != null) app.tap("iv_close_card");
    }

    /** From the diary: Breakfast's Add food, the search box, a search. */
    static void search(AppDriver app, String query) {
        app.tap("add_food");
        app.tap("layoutSearchFood");
        app.type("nut_food_searchWindow", query);
        app.settle(1500);
    }

    static JsonArray records(String kind) {
        Store store = BackendStandIn.store();
        return store.records(store.userByEmail(Member.EMAIL).id, kind);
    }
}
