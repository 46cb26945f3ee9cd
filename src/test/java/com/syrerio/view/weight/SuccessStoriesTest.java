/*
 * Checks that a member joined to the demo program sees its two success stories, opens one,
 * enlarges its after picture and closes back to the story. The member joins by having the
 * program's program_id copied into the profile before the app starts.
 */
package com.syrerio.view.weight;

import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.fragments.BeforeAfterDetailFragment;
import com.syrerio.view.fragments.BeforeAfterListFragment;
import com.syrerio.view.fragments.BeforeFullimageFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's before/after success stories. */
@RunWith(AppTestRunner.class)
public class SuccessStoriesTest {

    @Test
    public void joinedMemberReadsAStoryAndEnlargesItsPicture() {
        Store.User u = Member.create();
        JsonObject program = BackendStandIn.store().programByCode(Store.DEMO_PROGRAM_CODE);
        // The id is set before start so that the list opened from the side menu belongs to this
        // program.
        u.profile.addProperty("program_id", program.get("program_id").getAsString());
        AppDriver app = WeightScreens.start();
        WeightScreens.sideMenu(app, "Success Stories");

        assertTrue(WeightScreens.screen(app) instanceof BeforeAfterListFragment);
        assertEquals(2, ((ListView) app.find("listViewSideMenuItems")).getCount());
        app.tap("Anna R.");
        assertTrue(WeightScreens.screen(app) instanceof BeforeAfterDetailFragment);
        assertTrue(app.text("before_after_titletxt").contains("92 lbs lighter"));

        app.tap("afterImageView");
        assertTrue(WeightScreens.screen(app) instanceof BeforeFullimageFragment);
        // The enlarged view's tag holds the image path, which must end with 1_after.png, the after
        // picture of the opened story.
        assertTrue(String.valueOf(app.find("before_fullImageView").getTag()).endsWith("1_after.png"));
        app.tap("close_fullImageButton");
        // Closing the enlarged picture returns to the same story's detail screen, not to the list.
        assertTrue(WeightScreens.screen(app) instanceof BeforeAfterDetailFragment);
    }
}
