/*
 * Drives the app through AppTestRunner and AppDriver to check the BMI tile on the start screen and
 * the BMI detail screen it opens for a member made by Member.create. The test reads the tile's
 * value and taps the tile. It then compares the layout sizes of the five band rows to confirm that
 * the second row is drawn larger than the other four.
 */
package com.syrerio.view.weight;

import android.view.View;

import com.syrerio.view.fragments.BMIDetailFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The BMI detail marks the member's band. */
@RunWith(AppTestRunner.class)
public class BmiTest {

    @Test
    public void bmiTileOpensTheBandOfTheMembersBmi() {
        Member.create();   // 240 lbs, 5 ft 7 in: BMI 37.6
        AppDriver app = WeightScreens.start();
        // If no "BMI" text is found, the check compares against an empty string, so it fails as a
        // plain mismatch rather than a null pointer inside valueOfTile. The tile must show 37 for
        // a BMI of 37.6, so the decimals are cut off, not rounded up to 38.
        assertEquals("37", app.text("BMI") == null ? "" : valueOfTile(app));
        app.tap("BMI");

        assertTrue(WeightScreens.screen(app) instanceof BMIDetailFragment);
        // The selected band is recognised only by size. Its width must exceed both the width and
        // the height of every other band row. The failing row's id is the assertion message.
        int selected = app.find("bmi_secondLL").getLayoutParams().width;
        for (String other : new String[]{"bmi_firstLL", "bmi_thirdLL", "bmi_fourthLL", "bmi_fifthLL"}) {
            assertTrue(other, selected > app.find(other).getLayoutParams().height
                    && selected > app.find(other).getLayoutParams().width);
        }
    }

    /**
     * Finds the value by going from the "BMI" title to its parent and looking up txtViewTileValue
     * there, so the title and the value must share that direct parent.
     */
    private static String valueOfTile(AppDriver app) {
        View title = app.find("BMI");
        return ((android.widget.TextView) ((View) title.getParent()).findViewById(com.syrerio.view.R.id.txtViewTileValue)).getText().toString();
    }
}
