package com.syrerio.view.landing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.CustomizeDailyLogSliderFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Customize the daily-log sliders (editor, nutrient sheet), saved to the backend. */
@RunWith(AppTestRunner.class)
public class SlidersTest {

    @Test
    public void newSliderWithPickedNutrientsIsSavedAndShownOnTheHomeScreen() {
        AppDriver app = Member.signedIn();
        openEditor(app);
        app.tap("tv_add_slider");
        // The new slider is the third row; its header expands it.
        ((android.view.ViewGroup) app.find("rv_sliders")).getChildAt(2).findViewById(R.id.ll_expander).performClick();
        app.settle();
        app.tap("ll_add_nutrient");
        // The search leaves one row: the nutrient to pick.
        app.type("et_search_nutrient", "iron");
        app.settle();
        app.tap("tv_nutrient_name");
        app.type("et_search_nutrient", "zinc");
        app.settle();
        app.tap("tv_nutrient_name");
        app.tap("btn_confirm");
        app.tap("btn_save");

        JsonArray saved = sliders();
        assertEquals(3, saved.size());
        JsonObject third = saved.get(2).getAsJsonObject();
        assertEquals(2, Json.num(third, "circles", 0));
        assertEquals("[\"iron\",\"zinc\"]", Json.arr(third, "nutrients").toString());
        // Back home, the new slider is a page of the top pager.
        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof MainMenuFragment);
        app.pick("topViewPager", "2");
        assertTrue(app.screen().contains("\"Iron\""));
    }

    @Test
    public void sliderWithFewerThanTwoNutrientsIsNotSaved() {
        AppDriver app = Member.signedIn();
        openEditor(app);
        app.tap("tv_add_slider");
        app.tap("btn_save");

        assertNotNull(app.findOrNull("Each slider needs at least 2 nutrients."));
        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof CustomizeDailyLogSliderFragment);
        assertEquals(0, sliders().size());
    }

    @Test
    public void nutrientRemovedAfterADragLeavesAPlaceInItsOwnSlider() {
        AppDriver app = Member.signedIn();
        openEditor(app);
        // Each saved slider is full; the first is dragged below the second.
        app.drag("rv_sliders", 0, 1);
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) app.find("rv_sliders"))
                .findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.ll_expander).performClick();
        app.settle();
        row.findViewById(R.id.iv_delete_nutrient).performClick();
        app.settle();

        android.widget.TextView left = row.findViewById(R.id.tv_nutrients_left);
        assertEquals(android.view.View.VISIBLE, left.getVisibility());
        assertEquals("1 nutrient left", left.getText().toString());
    }

    @Test
    public void nutrientSheetOpenWhenTheScreenTurnsClosesWithoutACrash() {
        AppDriver app = Member.signedIn();
        openEditor(app);
        app.tap("tv_add_slider");
        ((android.view.ViewGroup) app.find("rv_sliders")).getChildAt(2).findViewById(R.id.ll_expander).performClick();
        app.settle();
        app.tap("ll_add_nutrient");
        assertNotNull(app.findOrNull("et_search_nutrient"));

        // The system recreates the screen and its fragments, the sheet with them; the sheet has
        // lost its slider and closes.
        app.activity().recreate();
        app.settle();

        assertNull(app.findOrNull("et_search_nutrient"));
    }

    /** Home pager: the last page (after the two default sliders, pie, summary, trends) opens the editor. */
    private static void openEditor(AppDriver app) {
        app.pick("topViewPager", "5");
        app.tap("customize_main_ll");
        assertTrue(((LandingScreen) app.activity()).getCurrentFragment() instanceof CustomizeDailyLogSliderFragment);
    }

    private static JsonArray sliders() {
        return BackendStandIn.store().records(BackendStandIn.store().userByEmail(Member.EMAIL).id, "daily_log_sliders");
    }
}
