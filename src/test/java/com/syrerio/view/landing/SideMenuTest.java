/*
 * Checks that the side menu lists the program's content for a member who has joined a program, the
 * connect entry for one who has not, and that choosing a row opens the matching screen. The menu
 * is the ExpandableListView listViewMenu, opened through imgViewMenu, and rows() reads its visible
 * rows as label strings. The third test builds MainMenuExpandableAdapter by hand to check that a
 * recycled group view gets its text colour reset.
 */
package com.syrerio.view.landing;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.MainMenuExpandableAdapter;
import com.syrerio.view.fragments.DynamicSectionMainCatFragment;
import com.syrerio.view.fragments.FAQFragment;
import com.syrerio.view.fragments.SettingFragment;
import com.syrerio.view.fragments.SurgeonConnectFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The side menu (the program's part from the backend's menu reply) opens the content screens. */
@RunWith(AppTestRunner.class)
public class SideMenuTest {

    @Test
    public void joinedMemberReachesTheProgramsContentByLabel() {
        Store.User u = Member.create();
        JsonObject program = BackendStandIn.store().programByCode(Store.DEMO_PROGRAM_CODE);
        // Copying the demo program's id into the profile makes the sign-in reply report the member
        // as joined to that program.
        u.profile.addProperty("program_id", program.get("program_id").getAsString());
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        Member.closeCards(app);

        app.tap("imgViewMenu");
        List<String> rows = rows(app);
        // The program's items (main_menu ids and dynamic sections) sit under the program entry.
        assertEquals("Home", rows.get(0));
        assertTrue(rows.contains("FAQs"));
        assertTrue(rows.contains("Our Team"));
        assertTrue(rows.contains("Mindful Eating"));
        assertFalse(rows.contains("Connect to My Program"));

        app.tap("FAQs");
        assertTrue(current(app) instanceof FAQFragment);
        // Choosing an entry opens its screen and closes the menu, so the list is no longer found.
        assertTrue(app.findOrNull("listViewMenu") == null);

        app.tap("imgViewMenu");
        // The row is picked by position, which is looked up from the labels, because the program's
        // entries can shift where Mindful Eating falls.
        app.pick("listViewMenu", String.valueOf(rows(app).indexOf("Mindful Eating")));
        assertTrue(current(app) instanceof DynamicSectionMainCatFragment);
        // A dynamic section screen gets the label that was chosen as its title argument.
        assertEquals("Mindful Eating", ((DynamicSectionMainCatFragment) current(app)).getArguments().getString("title"));
    }

    @Test
    public void memberWithoutProgramGetsTheConnectEntryAndTheBars() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        List<String> rows = rows(app);
        // A member without a program sees the connect entry directly under Home, and none of the
        // program's content.
        assertEquals("Connect to My Program", rows.get(1));
        assertFalse(rows.contains("FAQs"));

        app.tap("Connect to My Program");
        assertTrue(current(app) instanceof SurgeonConnectFragment);

        app.tap("imgViewMenu");
        app.tap("Settings");
        assertTrue(current(app) instanceof SettingFragment);
    }

    @Test
    public void theOlderMenuAdapterResetsTheWhiteTextOfARecycledConnectHeader() {
        AppDriver app = Member.signedIn();
        LandingScreen landing = (LandingScreen) app.activity();
        // The adapter gets three group labels and no children, so group 1 is the connect header
        // and group 2 is a plain row.
        MainMenuExpandableAdapter menu = new MainMenuExpandableAdapter(landing, landing,
                Arrays.asList("Home", "Connect to My Program", "Settings"), new HashMap<>(),
                new ArrayList<>(), new ArrayList<>(), 0, "", false, false, null, false);
        ExpandableListView list = new ExpandableListView(landing);
        list.setAdapter(menu);
        // A fresh inflate for group 2 gives the plain text colour that is used for comparison.
        int plain = ((TextView) menu.getGroupView(2, true, null, list).findViewById(R.id.txtViewMenuName)).getCurrentTextColor();
        View connect = menu.getGroupView(1, true, null, list);   // not joined: white text on the dark header
        // Passing the connect header's view as convertView makes the adapter reuse it for group 2;
        // its white text must be reset to the plain colour.
        View recycled = menu.getGroupView(2, true, connect, list);
        assertEquals(plain, ((TextView) recycled.findViewById(R.id.txtViewMenuName)).getCurrentTextColor());
    }

    private static Object current(AppDriver app) {
        return ((LandingScreen) app.activity()).getCurrentFragment();
    }

    private static List<String> rows(AppDriver app) {
        ExpandableListView list = (ExpandableListView) app.find("listViewMenu");
        List<String> rows = new ArrayList<>();
        // String.valueOf turns each row's item into its label, and the indexes follow the list's
        // order, so they match what pick expects.
        for (int i = 0; i < list.getCount(); i++) rows.add(String.valueOf(list.getItemAtPosition(i)));
        return rows;
    }
}
