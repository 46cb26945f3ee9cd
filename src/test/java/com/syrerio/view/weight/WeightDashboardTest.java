/*
 * Tests the weight dashboard using weights stored at set numbers of days in the past. It checks
 * the current weight, the loss from the profile's starting weight, the local copy, and how many
 * chart points each range shows. A second test stops the backend and checks that the starting
 * weight then comes from the earliest weight the app already holds.
 */
package com.syrerio.view.weight;

import com.github.mikephil.charting.charts.LineChart;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.fragments.WeightMainFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weight dashboard shows the stored weights, the loss so far and the chart by range. */
@RunWith(AppTestRunner.class)
public class WeightDashboardTest {

    @Test
    public void dashboardShowsTheStoredWeightsLossAndChartByRange() {
        Store.User u = Member.create();
        // The weights are dated 100, 40, 10 and 0 days ago, so the 30-day range covers the last
        // two and the 1-year range covers all four.
        WeightScreens.storedWeight(u, 100, "235");
        WeightScreens.storedWeight(u, 40, "225");
        WeightScreens.storedWeight(u, 10, "220");
        WeightScreens.storedWeight(u, 0, "215");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());

        assertTrue(WeightScreens.screen(app) instanceof WeightMainFragment);
        assertEquals("215", app.text("currentWeightTextView"));
        // starting weight 240 (profile) - current 215
        assertEquals("25", app.text("allTimeLostTextView"));
        assertEquals(4, WeightScreens.db().getWeightNewData().size());

        LineChart chart = (LineChart) app.find("chart1");
        app.tap("30 days");
        // Only the weights from 10 days ago and today fall within 30 days.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        app.tap("1 year");
        assertEquals(4, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Entry 3 is today's 215, so the points run from oldest to newest.
        assertEquals(215f, chart.getData().getDataSetByIndex(0).getEntryForIndex(3).getVal(), 0.01f);
    }

    @Test
    public void startingWeightIsTheEarliestWhenTheWeightsCannotBeReloaded() {
        Store.User u = Member.create();
        // The weights are 240 at 400 days ago and 229 today. The entry logged below is dated one
        // year ago, between the two.
        WeightScreens.storedWeight(u, 400, "240");
        WeightScreens.storedWeight(u, 0, "229");
        AppDriver app = WeightScreens.dashboard(WeightScreens.start());
        app.tap("logWeightButton");
        app.tap("multi_entry_select");
        app.tap("dateLayoutSelect");
        app.pick("Year", String.valueOf(LocalDate.now().getYear() - 1));
        app.tap("Confirm");
        app.type("weightTextView", "235");
        app.tap("txtViewSubmitBtn");
        // The backend is stopped after the submit, so the dashboard cannot reload. The starting
        // weight shown must come from the weights it already has, where the earliest, 240, beats
        // the newer 235.
        BackendStandIn.stop();                   // offline: the dashboard keeps the weights it has
        app.back();
        app.tap("imgViewWeightSetting");

        // The shown text is the failure message, so a wrong starting weight appears in the report.
        assertTrue(app.text("startWeightTextView"), app.text("startWeightTextView").startsWith("240 LBS"));
    }
}
