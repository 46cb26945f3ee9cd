/*
 * Seeds today's water row and the current weight, shows the home-screen widget through WidgetHost,
 * then reads the figures from its TextViews. Another check confirms that each figure sits inside
 * the tile that takes its taps. The first test then taps the protein tile and expects the food
 * diary to open. The second checks that a "null" protein goal does not stop the widget from
 * showing the weight lost.
 */
package com.syrerio.view.settings;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.support.WidgetHost;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home-screen widget: today's figures, and a tap that opens the food diary. */
@RunWith(AppTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetShowsTodaysWaterAndWeightLostAndOpensTheDiary() {
        AppDriver app = Member.signedIn();
        Application ctx = RuntimeEnvironment.getApplication();
        // The 36 cup-count slots all start at "0", so only the one set below is non-zero; the
        // row's "24" passed to the constructor is the figure the widget shows.
        String[] oz = new String[36];
        Arrays.fill(oz, "0");
        oz[7] = "3";   // three 8 oz cups
        DatabaseHandler.getDataBaseHandler(ctx).addCWater(new NewWaterBean("0", "1", "oz", "24",
                AppUtility.getSimpleDateFormat(0), oz[0], oz[1], oz[2], oz[3], oz[4], oz[5], oz[6], oz[7], oz[8],
                oz[9], oz[10], oz[11], oz[12], oz[13], oz[14], oz[15], oz[16], oz[17], oz[18], oz[19], oz[20], oz[21],
                oz[22], oz[23], oz[24], oz[25], oz[26], oz[27], oz[28], oz[29], oz[30], oz[31], oz[32], oz[33], oz[34],
                oz[35]));
        // 240 − 228.0 = 12, shown as "12" for the weight lost.
        PreferenceUtils.setUserCurrentWeight(ctx, "228.0");   // started at 240

        // The launcher places the widget; the system updates it and runs the update service it starts.
        WidgetHost home = new WidgetHost(app);
        home.show();

        View widget = home.view();
        assertEquals("24", ((TextView) widget.findViewById(R.id.txtViewWaterOunces)).getText().toString());
        assertEquals("12", ((TextView) widget.findViewById(R.id.totalWeightLossTextView)).getText().toString());
        // No protein was logged today, so the protein figure is "0".
        assertEquals("0", ((TextView) widget.findViewById(R.id.txtViewProtein)).getText().toString());

        // each figure sits in its tile, the part a person taps
        assertTrue(isInside(widget.findViewById(R.id.txtViewProtein), widget.findViewById(R.id.layoutProtein)));
        assertTrue(isInside(widget.findViewById(R.id.txtViewWaterOunces), widget.findViewById(R.id.layoutWater)));
        assertEquals("Refresh", ((TextView) widget.findViewById(R.id.refreshWidget)).getText().toString());

        home.tap("layoutProtein");
        // Tapping the protein tile opens FoodDiaryFragment; the screen dump is the message shown
        // if the check fails.
        assertTrue(app.screen(), app.screen().contains("FoodDiaryFragment"));
    }

    @Test
    public void widgetStillShowsTheDayWhenNoProteinGoalIsSet() {
        AppDriver app = Member.signedIn();
        Application ctx = RuntimeEnvironment.getApplication();
        // Stores the string "null" as the Protein value; the widget must still show the weight
        // lost of 12.
        DatabaseHandler.getDataBaseHandler(ctx).setValues("Protein", "null");   // the goal sync got none
        PreferenceUtils.setUserCurrentWeight(ctx, "228.0");   // started at 240

        WidgetHost home = new WidgetHost(app);
        home.show();
        assertEquals("12", ((TextView) home.view().findViewById(R.id.totalWeightLossTextView)).getText().toString());
    }

    /**
     * Walks up the parent chain from v and returns true when tile is one of its ancestors, or
     * false once the root is passed; v itself is not compared, so isInside(tile, tile) is false.
     */
    private static boolean isInside(View v, View tile) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) if (p == tile) return true;
        return false;
    }
}
