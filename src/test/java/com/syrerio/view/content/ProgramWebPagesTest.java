package com.syrerio.view.content;

import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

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
        assertEquals("(embedded https://media.syrerio.example/embed/seminar)", app.text("webView"));
        Program.menu(app, R.string.Our_Website);
        assertEquals("android.intent.action.VIEW http://www.syrerio.example/weight-care", Program.handedOff(app));
    }
}
