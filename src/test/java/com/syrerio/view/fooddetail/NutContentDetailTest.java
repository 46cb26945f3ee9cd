package com.syrerio.view.fooddetail;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A nutrient's detail for the day, opened from the diary's ring: totals, top food and its chart; the day before. */
@RunWith(AppTestRunner.class)
public class NutContentDetailTest {

    @Test
    public void theProteinRingOpensTheDaysProteinWithItsTopFoodAndChart() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcScanBtn");
        app.scan("085000100011");                // 30 g protein
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        app.tap("layoutProtein");

        assertEquals("PROTEIN", app.text("txtViewTitle"));
        assertTrue(app.text("ContentTotalValue").startsWith("30"));
        assertEquals("Chocolate Protein Shake", app.text("itemNameTextView"));
        assertEquals("30", app.text("itemContentgrmTextView"));
        // one slice per meal section, in percent of the day: all of it in the meal of the hour
        PieData data = ((PieChart) app.find("chart1")).getData();
        int meal = data.getXVals().indexOf(AppUtility.getMealType());
        assertEquals(100f, data.getDataSet().getEntryForIndex(meal).getVal(), 0.01f);

        app.tap("imgViewBackBtn");               // the day before: no food
        assertFalse(app.text("txtViewDate").startsWith("Today"));
        assertEquals("0", app.text("ContentTotalValue"));
    }

    @Test
    public void thePreviousDayIsShownWhenItsRemindersCannotBeFetched() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcScanBtn");
        app.scan("085000100011");                // 30 g protein
        app.tap("txtViewSubmitBtn");
        app.settle(1500);
        app.tap("layoutProtein");
        assertTrue(app.text("ContentTotalValue").startsWith("30"));

        BackendStandIn.stop();                   // offline: the day's reminders request fails
        app.tap("imgViewBackBtn");               // the day before: no food
        app.settle(1500);
        assertFalse(app.text("txtViewDate").startsWith("Today"));
        assertEquals("0", app.text("ContentTotalValue"));
    }
}
