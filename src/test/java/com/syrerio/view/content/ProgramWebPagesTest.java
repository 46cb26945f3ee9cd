/*
 * Checks the program's web entries: the seminar loads inside the app, while website links are
 * handed to the browser. The second test puts a fake server in place of the backend. That server
 * returns an encrypted reply listing two links. The test then opens the website screen and checks
 * that exactly those two links are handed off.
 */
package com.syrerio.view.content;

import com.sun.net.httpserver.HttpServer;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.OurWebsiteFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's online seminar (shown in the app) and website (handed to the browser). */
@RunWith(AppTestRunner.class)
public class ProgramWebPagesTest {

    @Test
    public void seminarPlaysInTheAppAndWebsiteOpensInTheBrowser() {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.Online_Seminar);
        assertTrue(app.screen().contains("WebViewFragment"));
        // The webView's text reports the URL it embedded.
        assertEquals("(embedded https://media.syrerio.example/embed/seminar)", app.text("webView"));
        Program.menu(app, R.string.Our_Website);
        assertEquals("android.intent.action.VIEW http://www.syrerio.example/weight-care", Program.handedOff(app));
    }

    @Test
    public void websiteScreenWithTwoLinksOpensBothAndClosesOnlyItself() throws Exception {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.Videos);
        String twoLinks = "{\"response\":{\"message\":\"success\",\"data\":[{\"url\":\"http://www.syrerio.example/weight-care\"},"
                + "{\"url\":\"http://www.syrerio.example/weight-care/tour\"}]}}";
        // Counted first so that only the intents handed off from here on are compared.
        int handedOff = app.handedOff().size();
        HttpServer server = Program.answeringAll(BackendStandIn.crypto().encryptReply(twoLinks));
        try {
            // the website screen, which no menu opens today (the side menu asks for the links itself)
            ((LandingScreen) app.activity()).moveToFragment(new OurWebsiteFragment(), null, true);
            app.settle();
        } finally {
            server.stop(0);
            BackendStandIn.start();
        }
        List<String> opened = new ArrayList<>(app.handedOff().subList(handedOff, app.handedOff().size()));
        // Sorting makes the check independent of the order in which the two links were opened.
        Collections.sort(opened);
        assertEquals(List.of("android.intent.action.VIEW http://www.syrerio.example/weight-care",
                "android.intent.action.VIEW http://www.syrerio.example/weight-care/tour"), opened);
        // The website screen closes only itself, leaving the Videos screen it was opened over.
        assertTrue(app.screen().contains("VideoMainCategoryFragment"));
    }
}
