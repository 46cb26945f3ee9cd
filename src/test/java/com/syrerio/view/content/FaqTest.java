/*
 * Opens the program's FAQ from the side menu, then opens one question and checks the title and
 * body of its answer.
 */
package com.syrerio.view.content;

import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's FAQ and an answer. */
@RunWith(AppTestRunner.class)
public class FaqTest {

    @Test
    public void questionOpensItsAnswer() {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.FAQ_s);
        // The joined program's FAQ list holds exactly three questions.
        assertEquals(3, ((android.widget.ListView) app.find("listViewSideMenuItems")).getCount());
        app.tap("When can I drive again?");
        assertEquals("When can I drive again?", app.text("discharge_details_page_name"));
        assertTrue(app.text("discharge_details_page_web_descri").contains("usually after a week"));
    }
}
