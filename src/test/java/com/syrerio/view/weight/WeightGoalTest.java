/*
 * Tests the goal weight keypad and the milestone split screen. The goal is typed on a grid
 * keyboard, and the milestone count is chosen on a wheel that can be confirmed or cancelled.
 * Submitting saves to weight_settings, the profile and the local database. An empty goal is
 * refused without saving, and a typed goal is kept when the profile holds no goal.
 */
package com.syrerio.view.weight;

import com.google.gson.JsonObject;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.MileStoneSplitActivity;
import com.syrerio.view.fragments.WeightMainFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Set the goal weight and the milestones. */
@RunWith(AppTestRunner.class)
public class WeightGoalTest {

    @Test
    public void goalAndEqualMilestonesAreSaved() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("imgViewWeightSetting");
        app.tap("editGoalWeightLayout");
        // Keypad positions map to keys as the trailing comments show: 0 is 1, 6 is 7, 10 is 0 and
        // 11 clears. These three picks type 170.
        app.pick("gridViewKeyboard", "0");   // 1
        app.pick("gridViewKeyboard", "6");   // 7
        app.pick("gridViewKeyboard", "10");  // 0
        app.tap("imgViewWeightTick");
        assertEquals("170 lbs", app.text("goalWeightTextView"));

        app.tap("mileStoneSpiltLL");
        assertTrue(app.activity() instanceof MileStoneSplitActivity);
        // equal segments (the default) stays chosen; the wheel sets how many
        app.tap("SecondSettingLL");
        // A wheel position gives that number plus two milestones, so position 2 gives 4 and
        // position 5 gives 7.
        app.pick("main_wheel_animate_center", "2");     // 4 milestones
        app.tap("imgViewAnimateTickBtn");
        // The list shows one row more than the milestone count, so 4 milestones give 5 rows.
        assertEquals(5, ((android.widget.ListView) app.find("listViewMilestoneGoalDisplay")).getCount());
        app.tap("submitMileStoneOptionLL");
        assertEquals("4 equally sized segments", app.text("splitSegmentsTextView"));

        app.tap("txtViewSubmitBtn");
        JsonObject saved = WeightScreens.records(u, "weight_settings").get(0).getAsJsonObject();
        assertEquals("4", saved.get("milestone_numbers").getAsString());
        // The split type only has to contain the localised "equally" string, not equal it.
        assertTrue(saved.get("split_goal_type").getAsString().contains(app.activity().getString(R.string.equally)));
        assertEquals("170", u.profile.get("target_weight").getAsString());
        // The local database must hold the same milestone count that reached the backend.
        assertEquals("4", WeightScreens.db().getWeightSettingData().getMileStoneNumber());
        assertTrue(WeightScreens.screen(app) instanceof WeightMainFragment);
        // A new member has reached no milestone yet, so the bar starts at 0 of 4.
        assertTrue(app.text("aboveSeekBarTextView").startsWith("0 of 4"));
    }

    @Test
    public void cancelledWheelKeepsTheMilestoneCount() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("imgViewWeightSetting");
        app.tap("editGoalWeightLayout");
        app.pick("gridViewKeyboard", "0");   // 1
        app.pick("gridViewKeyboard", "6");   // 7
        app.pick("gridViewKeyboard", "10");  // 0
        app.tap("imgViewWeightTick");

        app.tap("mileStoneSpiltLL");
        app.tap("SecondSettingLL");
        app.pick("main_wheel_animate_center", "2");     // 4 milestones
        app.tap("imgViewAnimateTickBtn");
        app.tap("SecondSettingLL");
        app.pick("main_wheel_animate_center", "5");     // 7 milestones, then cancelled
        // The cross cancels the wheel, so the 7 is dropped and the earlier 4 stays in the label,
        // the list and the saved record.
        app.tap("imgViewAnimateCrossBtn");
        assertEquals("4 milestones", app.text("splitIntoTextView"));
        assertEquals(5, ((android.widget.ListView) app.find("listViewMilestoneGoalDisplay")).getCount());
        app.tap("submitMileStoneOptionLL");
        assertEquals("4 equally sized segments", app.text("splitSegmentsTextView"));

        app.tap("txtViewSubmitBtn");
        JsonObject saved = WeightScreens.records(u, "weight_settings").get(0).getAsJsonObject();
        assertEquals("4", saved.get("milestone_numbers").getAsString());
    }

    @Test
    public void typedGoalIsKeptWhenNoGoalIsStored() {
        Store.User u = Member.create();
        // With an empty stored goal, the typed 170 must still show and not be replaced by the
        // empty value.
        u.profile.addProperty("target_weight", "");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("imgViewWeightSetting");
        app.tap("editGoalWeightLayout");
        app.pick("gridViewKeyboard", "0");   // 1
        app.pick("gridViewKeyboard", "6");   // 7
        app.pick("gridViewKeyboard", "10");  // 0
        app.tap("imgViewWeightTick");
        assertEquals("170 lbs", app.text("goalWeightTextView"));
    }

    @Test
    public void emptyGoalIsRefused() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("imgViewWeightSetting");
        app.tap("editGoalWeightLayout");
        // Position 11 clears the goal. Submitting it empty must show please_enter_goal_weight, and
        // nothing is added to weight_settings.
        app.pick("gridViewKeyboard", "11");   // clear
        app.tap("txtViewSubmitBtn");

        assertEquals(app.activity().getString(R.string.please_enter_goal_weight), app.text("message"));
        assertEquals(0, WeightScreens.records(u, "weight_settings").size());
    }
}
