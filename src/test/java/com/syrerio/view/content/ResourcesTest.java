/*
 * Walks the Resources library and counts the adapter rows of its recycler views before and after
 * category chips and sub-category chips are tapped. It then checks where each kind of card leads:
 * an embedded player fragment, a VIEW intent handed to another app, or the PDF viewer activity.
 */
package com.syrerio.view.content;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Resources library, filtered by category chips; a card opens the browser, a PDF or a player. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {

    @Test
    public void chipsFilterTheCardsAndEachKindOfCardOpens() {
        AppDriver app = Member.signedIn();
        Program.menu(app, R.string.Resources);
        // Before any chip is tapped, four cards show. The Nutrition chip then gives 3
        // sub-categories and 2 cards, and its Protein sub-chip narrows the cards to 1.
        assertEquals(4, rows(app, "resourcesRecyclerView"));
        app.tap("Exercise");
        app.tap("Ten minute home workout");
        assertTrue(app.screen().contains("VideoPlayerFragment"));
        assertEquals("(embedded https://media.syrerio.example/embed/home-workout)", app.text("player_view"));
        // Returns from the player to the filtered list so that the next chips can be tapped.
        app.back();
        app.tap("Mental Health");
        app.tap("Stress");
        app.tap("Coping with stress eating");
        assertEquals("android.intent.action.VIEW https://media.syrerio.example/videos/stress-eating.mp4", Program.handedOff(app));

        app.tap("Nutrition");
        assertEquals(3, rows(app, "subCategoriesRecyclerView"));
        assertEquals(2, rows(app, "resourcesRecyclerView"));
        app.tap("Protein");
        assertEquals(1, rows(app, "resourcesRecyclerView"));
        app.tap("Protein basics");
        assertEquals(PDFLoadActivity.class, app.activity().getClass());
        assertTrue(app.text("PDFWebViewID").contains("Protein basics"));
    }

    /**
     * Counts the adapter's items rather than the laid-out child views, so rows scrolled off screen
     * still count.
     */
    private static int rows(AppDriver app, String id) {
        return ((RecyclerView) app.find(id)).getAdapter().getItemCount();
    }
}
