/*
 * Checks the program's video screens. A category's items either hand a VIEW intent to another app
 * or play embedded in a web view, and both results are compared as the text that Program.handedOff
 * or the view gives back. The fixed Video Resources list is checked the same way. A second test
 * checks that a sub-category screen takes its title from the category that was tapped.
 */
package com.syrerio.view.content;

import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's videos (categories, players handed off, embedded videos) and the fixed video resources. */
@RunWith(AppTestRunner.class)
public class VideosTest {

    @Test
    public void videoCategoriesPlayOrEmbedTheirVideosAndVideoResourcesPlayTheirs() {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.Videos);
        app.tap("Before Surgery");
        app.tap("What happens on surgery day");
        // The handed-off intent is compared as its action followed by its URI.
        assertEquals("android.intent.action.VIEW https://youtu.be/syr100sday", Program.handedOff(app));
        app.back();
        app.tap("Exercise Videos");
        app.tap("Advanced");
        app.tap("Interval walking");
        // Only the prefix is asserted, so nothing after the URI is checked.
        assertTrue(Program.handedOff(app).startsWith("android.intent.action.VIEW https://media.syrerio.example/videos/intervals.mp4"));
        // Two back presses leave the Advanced level and then Exercise Videos, returning to the top
        // list where the embedded video sits.
        app.back();
        app.back();
        app.tap("Welcome from the team");
        // An embedded video shows in the webView as a marker text holding its embed URL.
        assertEquals("(embedded https://media.syrerio.example/embed/welcome)", app.text("webView"));

        Program.menu(app, R.string.Video_Resources);
        app.tap("Gastric Bypass");
        assertTrue(Program.handedOff(app).startsWith("android.intent.action.VIEW http://videos.example/apps/Gastric_Bypass.mp4"));
    }

    @Test
    public void aSubCategoryScreenIsTitledWithItsCategory() {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.Videos);
        app.tap("Exercise Videos");
        assertEquals("Exercise Videos", app.text("screenTitle"));
    }
}
