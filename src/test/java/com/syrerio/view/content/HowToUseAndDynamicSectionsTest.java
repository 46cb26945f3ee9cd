/*
 * Follows the How to use menu, whose pages are handed to the browser, and one dynamic section of
 * the program down to a PDF and a detail page.
 */
package com.syrerio.view.content;

import com.syrerio.view.R;
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How to use this app (pages open in the browser) and the program's dynamic sections. */
@RunWith(AppTestRunner.class)
public class HowToUseAndDynamicSectionsTest {

    @Test
    public void howToUseOpensItsPagesInTheBrowserAndDynamicSectionsLeadToPdfAndDetail() {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.How_To_Use_This_App);
        app.tap("Logging");
        app.tap("Log your water");
        assertEquals("android.intent.action.VIEW https://help.syrerio.example/log-water", Program.handedOff(app));
        app.back();
        app.tap("Connect your program");
        // This link is plain http, unlike the https one above. Both go out unchanged as VIEW
        // intents.
        assertEquals("android.intent.action.VIEW http://help.syrerio.example/connect-program", Program.handedOff(app));

        Program.menu(app, "Exercise After Surgery");
        assertEquals("Exercise After Surgery", app.text("screenTitle"));
        app.tap("Strength Training");
        assertEquals("Strength Training", app.text("screenTitle"));
        app.tap("Resistance bands");
        app.tap("Band routine");
        assertEquals(PDFLoadActivity.class, app.activity().getClass());
        assertTrue(app.text("PDFWebViewID").contains("Three sets of ten"));
        // The three backs close the PDF and retrace to the section's top level, where Walking Plan
        // is listed.
        app.back();
        app.back();
        app.back();
        app.tap("Walking Plan");
        app.tap("Week by week");
        assertTrue(app.text("discharge_details_page_web_descri").contains("Add five minutes to your daily walk"));
    }
}
