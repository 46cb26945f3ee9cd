package com.syrerio.view.landing;

import android.widget.ListView;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 8: the summary and trends pages of the home pager show the logged foods. */
@RunWith(AppTestRunner.class)
public class SummaryTrendsTest {

    @Test
    public void summaryShowsTodayAgainstTheGoalsAndTrendsAverageTheLoggedDays() {
        Member.create();
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
        db.setValues("Protein", "60");
        db.addFood2(food("Eggs", "140", "12", AppUtility.getSimpleDateFormat(0)), RuntimeEnvironment.getApplication());
        db.addFood2(food("Chicken", "200", "30", AppUtility.getSimpleDateFormat(-1)), RuntimeEnvironment.getApplication());
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();

        // Pages: two default sliders, pie, summary (3), trends (4), customize.
        app.pick("topViewPager", "3");
        ListView summary = (ListView) app.find("listViewSummary");
        assertEquals("Protein (g)", cell(summary, 1, R.id.txtViewNutrition));
        assertEquals("12", cell(summary, 1, R.id.txtViewConsumed));
        assertEquals("60", cell(summary, 1, R.id.txtViewTotal));

        app.pick("topViewPager", "4");
        ListView trends = (ListView) app.find("listViewTrends");
        // Calories: (140 + 200) over 2 logged days.
        assertEquals("170", cell(trends, 0, R.id.txtViewLifeTimeAverage));
    }

    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static NT_FoodBean food(String name, String calories, String protein, String date) {
        String e = "";
        return new NT_FoodBean(null, "item-" + name, name, e, e, calories, "0", e, e, e, e, e, "0", "0", "0", protein,
                "1", "cup", e, e, e, date, "1", "1", "Lunch", "1", "0", e, e, "0",
                e, "12:00", e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e);
    }
}
