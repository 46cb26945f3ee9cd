package com.syrerio.view.weight;

import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.Member;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;

/** What the weight, measurement and photo tests share: the member's stored data and the ways in. */
final class WeightScreens {
    private WeightScreens() {
    }

    /** yyyy-MM-dd of n days ago. */
    static String daysAgo(int n) {
        return LocalDate.now().minusDays(n).toString();
    }

    /** A weight the member logged earlier (on the backend); the latest one is the profile's current weight. */
    static void storedWeight(Store.User u, int daysAgo, String pounds) {
        BackendStandIn.store().records(u.id, "weights").add(Json.obj("date", daysAgo(daysAgo), "weight", pounds));
        String latest = "";
        for (int i = 0; i < records(u, "weights").size(); i++) {
            JsonObject w = records(u, "weights").get(i).getAsJsonObject();
            if (w.get("date").getAsString().compareTo(latest) > 0) {
                latest = w.get("date").getAsString();
                u.profile.addProperty("current_weight", w.get("weight").getAsString());
            }
        }
    }

    static JsonArray records(Store.User u, String kind) {
        return BackendStandIn.store().records(u.id, kind);
    }

    /**
     * Signs the created member in on this device and starts the app (LandingScreen, home); with
     * home items, as the member checked them on the customize screen.
     */
    static AppDriver start(String... homeItems) {
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        if (homeItems.length > 0) customizedHome(homeItems);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);
        return app;
    }

    /** The weight dashboard, from the home screen's weight tile. */
    static AppDriver dashboard(AppDriver app) {
        app.tap("Total weight lost");
        return app;
    }

    static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
    }

    /** The home items the member checked on the customize screen (its defaults include "Inches Lost"). */
    private static void customizedHome(String... titles) {
        ArrayList<CustomizeBean> list = new ArrayList<>();
        for (String t : titles) {
            CustomizeBean b = new CustomizeBean();
            b.setMenuTitle(t);
            b.setMenuChecked(true);
            list.add(b);
        }
        db().insertCustomizeData(list);
    }

    /** Opens the side menu and chooses the entry with this label (scrolling to it as a person does). */
    static void sideMenu(AppDriver app, String label) {
        app.tap("imgViewMenu");
        ExpandableListView list = (ExpandableListView) app.find("listViewMenu");
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
                app.pick("listViewMenu", String.valueOf(i));
                return;
            }
        }
        throw new AssertionError("no side menu entry " + label);
    }

    static Object screen(AppDriver app) {
        return ((LandingScreen) app.activity()).getCurrentFragment();
    }
}
