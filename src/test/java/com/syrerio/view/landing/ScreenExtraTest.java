package com.syrerio.view.landing;

import android.content.Intent;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.ChecklistsTabFragment;
import com.syrerio.view.fragments.FoodDiaryFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.NewCWaterModuleFragment;
import com.syrerio.view.fragments.WeightMainFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.Pushes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertTrue;

/** A push (or the widget) carrying a screen opens that screen over the home screen. */
@RunWith(AppTestRunner.class)
public class ScreenExtraTest {

    @Test
    public void tappedPushOrWidgetOpensTheScreenItNames() {
        AppDriver app = Member.signedIn();
        Pushes.deliver(app, Map.of("screen", "weight", "message", "Time to step on the scale"));
        Pushes.tapLatest(app);

        assertTrue(current(app) instanceof WeightMainFragment);
        // Back leads to the home screen underneath.
        app.back();
        assertTrue(current(app) instanceof MainMenuFragment);

        Pushes.deliver(app, Map.of("screen", "checklist", "message", "Your checklist has a new item"));
        Pushes.tapLatest(app);
        assertTrue(current(app) instanceof ChecklistsTabFragment);

        // The widget's circles open the water log and the diary the same way.
        app.start(widgetIntent("go in water"));
        app.settle();
        assertTrue(current(app) instanceof NewCWaterModuleFragment);

        app.start(widgetIntent("go in food diary"));
        app.settle();
        assertTrue(current(app) instanceof FoodDiaryFragment);
    }

    /** What the home-screen widget starts when its water or protein circle is tapped. */
    private static Intent widgetIntent(String extra) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LandingScreen.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra(extra, true);
        return in;
    }

    private static Object current(AppDriver app) {
        return ((LandingScreen) app.activity()).getCurrentFragment();
    }
}
