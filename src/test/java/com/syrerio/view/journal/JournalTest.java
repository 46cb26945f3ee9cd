/*
 * Drives journal entries through the add and edit screen and checks three places: the texts on
 * screen, the local rows from DatabaseHandler.getJournalData, and the member's "journals" and
 * "journal_pictures" records in the backend store. The tests cover adding, editing with a camera
 * picture, viewing full size, the statistics screen and deleting; keeping a stored picture on a
 * later save; the add button during a search; and refusing an empty entry. db() looks the handler
 * up from the Robolectric application on each call.
 */
package com.syrerio.view.journal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.activity.JournalFullImageView;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.DailyNotesCalendarFragment;
import com.syrerio.view.fragments.DailyNotesFragment;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A journal entry with mood, hunger and a picture; edited, shown in the stats and full size, deleted. */
@RunWith(AppTestRunner.class)
public class JournalTest {

    @Test
    public void entryWithPictureIsSavedEditedShownAndDeleted() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        app.tap("actionButton");
        app.tap("arcJournalBtn");
        app.tap("txtViewAddNewBtn");
        app.type("edtTextJournalDetail", "Felt great today");
        // The seekbars are set to 3 and 7; the 7 for happiness comes back as the backend's
        // happy_count of "7".
        app.pick("seekbar_hunger", "3");
        app.pick("seekbar_happiness", "7");
        app.tap("txtViewEnterBtn");
        assertEquals("Journal entry added", app.text("message"));
        app.tap("OK");
        assertTrue(JournalScreens.current(app) instanceof DailyNotesFragment);
        assertEquals("Felt great today", app.text("txtViewDescription"));
        ArrayList<JournalBean> local = db().getJournalData();
        assertEquals(1, local.size());
        JsonObject row = BackendStandIn.store().records(u.id, "journals").get(0).getAsJsonObject();
        assertEquals("Felt great today", row.get("journal_message").getAsString());
        assertEquals("7", row.get("happy_count").getAsString());
        // The local row's id must equal the backend's journal_id, so both stores refer to one
        // entry.
        assertEquals(local.get(0).getId(), row.get("journal_id").getAsString());

        // Edit: the row opens the entry; a picture from the camera is uploaded with it.
        app.tap("Felt great today");
        app.type("edtTextJournalDetail", "Felt great, walked a mile");
        // Choosing Camera needs the OK on the prompt and the permission grant; answerWithFile then
        // returns AppDriver.picture() as the camera's result.
        app.tap("imgViewPicture");
        app.tap("Camera");
        app.tap("OK");
        app.allow(); // the camera
        app.answerWithFile(AppDriver.picture());
        app.tap("txtViewEnterBtn");
        assertEquals("Journal entry updated", app.text("message"));
        app.tap("OK");
        assertEquals("Felt great, walked a mile", BackendStandIn.store().records(u.id, "journals")
                .get(0).getAsJsonObject().get("journal_message").getAsString());
        JsonArray pics = BackendStandIn.store().records(u.id, "journal_pictures");
        assertEquals(1, pics.size());
        // The local entry's image must hold the URL that the backend recorded for the uploaded
        // picture.
        assertEquals(pics.get(0).getAsJsonObject().get("url").getAsString(), db().getJournalData().get(0).getImage());

        // The picture full size.
        app.tap("Felt great, walked a mile");
        app.tap("imgViewPicture");
        app.tap("View");
        app.tap("OK");
        assertEquals(JournalFullImageView.class, app.activity().getClass());
        app.back();
        // A second back is taken only if the first did not already reach DailyNotesFragment, so
        // the test works whichever screen the first back lands on.
        if (!(JournalScreens.current(app) instanceof DailyNotesFragment)) app.back();

        // The journal's statistics.
        app.tap("imgViewCalendar");
        assertTrue(JournalScreens.current(app) instanceof DailyNotesCalendarFragment);
        app.back();

        // Delete.
        app.tap("imgViewEdit");
        app.tap("journal_deleteBtn");
        // Deleting must clear both the local database and the backend, leaving zero entries in
        // each.
        assertEquals(0, db().getJournalData().size());
        assertEquals(0, BackendStandIn.store().records(u.id, "journals").size());
    }

    @Test
    public void entryWithStoredPictureIsSavedAgain() {
        AppDriver app = Member.signedIn();
        app.allow(); // notifications, asked at start
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        app.tap("actionButton");
        app.tap("arcJournalBtn");
        app.tap("txtViewAddNewBtn");
        app.type("edtTextJournalDetail", "Felt great today");
        app.pick("seekbar_hunger", "3");
        app.pick("seekbar_happiness", "7");
        app.tap("imgViewPicture");
        app.tap("Camera");
        app.tap("OK");
        app.allow(); // the camera
        app.answerWithFile(AppDriver.picture());
        app.tap("txtViewEnterBtn");
        assertEquals("Journal entry added", app.text("message"));
        app.tap("OK");
        // The picture is uploaded with the new entry, giving exactly one stored picture.
        assertEquals(1, BackendStandIn.store().records(u.id, "journal_pictures").size());

        // Edited again: the stored picture stays as it is and the entry is saved.
        app.tap("Felt great today");
        app.type("edtTextJournalDetail", "Felt great, slept well");
        app.tap("txtViewEnterBtn");
        assertEquals("Journal entry updated", app.text("message"));
        app.tap("OK");
        assertEquals("Felt great, slept well", BackendStandIn.store().records(u.id, "journals")
                .get(0).getAsJsonObject().get("journal_message").getAsString());
        // Saving again without a new picture must not upload it a second time, so the count stays
        // at 1.
        assertEquals(1, BackendStandIn.store().records(u.id, "journal_pictures").size());
    }

    @Test
    public void updateOpensTodaysEntryWhileSearching() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcJournalBtn");
        app.tap("txtViewAddNewBtn");
        // The first entry is made after imgViewBackBtn is tapped and names yesterday in its text;
        // the last assert expects the other entry to be the one the add button opens.
        app.tap("imgViewBackBtn");
        app.type("edtTextJournalDetail", "Long walk yesterday");
        app.pick("seekbar_hunger", "3");
        app.pick("seekbar_happiness", "7");
        app.tap("txtViewEnterBtn");
        app.tap("OK");
        app.tap("txtViewAddNewBtn");
        app.type("edtTextJournalDetail", "Felt great today");
        app.pick("seekbar_hunger", "4");
        app.pick("seekbar_happiness", "8");
        app.tap("txtViewEnterBtn");
        app.tap("OK");
        assertEquals(2, db().getJournalData().size());

        // The search "walk" matches only the first entry's text, yet the add button must open
        // "Felt great today", the entry made without the back tap.
        app.type("edtTextSearch", "walk");
        app.tap("txtViewAddNewBtn");
        assertEquals("Felt great today", app.text("edtTextJournalDetail"));
    }

    @Test
    public void emptyEntryIsRefused() {
        AppDriver app = Member.signedIn();
        Store.User u = BackendStandIn.store().userByEmail(Member.EMAIL);
        app.tap("actionButton");
        app.tap("arcJournalBtn");
        app.tap("txtViewAddNewBtn");
        // Nothing is typed or rated, so the save must stop at the hunger and happiness message and
        // store nothing locally or on the backend.
        app.tap("txtViewEnterBtn");
        assertEquals("Please rate your hunger and happiness.", app.text("message"));
        assertEquals(0, db().getJournalData().size());
        assertEquals(0, BackendStandIn.store().records(u.id, "journals").size());
    }

    private static DatabaseHandler db() {
        return DatabaseHandler.getDataBaseHandler(RuntimeEnvironment.getApplication());
    }
}
