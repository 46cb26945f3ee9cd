/*
 * Tests the photo timeline. A picture chosen from the gallery or the camera is uploaded, recorded
 * in photo_timeline with its slot index and month, and shown in its slot. It can then be opened
 * full screen and deleted. slotIsEmpty decides whether a slot holds a picture by checking whether
 * its add-image text is visible.
 */
package com.syrerio.view.weight;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.fragments.FullGalleryShowFragment;
import com.syrerio.view.fragments.PhotosFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Add monthly photos to the photo timeline (multipart upload) and view them. */
@RunWith(AppTestRunner.class)
public class PhotoTimelineTest {

    @Test
    public void pickedPhotoIsUploadedShownAndDeleted() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.start();
        WeightScreens.sideMenu(app, "Photo Timeline");
        assertTrue(WeightScreens.screen(app) instanceof PhotosFragment);
        assertTrue(slotIsEmpty(app, "Before"));

        app.tap("Before");
        app.tap("GalleryBtn");
        // The driver answers the gallery request with a picture file, which starts the multipart
        // upload.
        app.answerWithFile(AppDriver.picture());

        JsonArray photos = WeightScreens.records(u, "photo_timeline");
        assertEquals(1, photos.size());
        JsonObject photo = photos.get(0).getAsJsonObject();
        // Index 0 and month "Before" tie the record to the first slot. The camera test expects
        // index 1 for "1 month".
        assertEquals("0", photo.get("index").getAsString());
        assertEquals("Before", photo.get("month").getAsString());
        String url = photo.get("url").getAsString();
        // The url begins with the backend's base url, and the rest is the key the uploaded file is
        // stored under. A non-null file there shows that the upload arrived.
        assertNotNull(BackendStandIn.store().file(url.substring(BackendStandIn.baseUrl().length())));
        assertTrue(!slotIsEmpty(app, "Before"));

        app.tap("Before");
        app.tap("View");
        assertTrue(WeightScreens.screen(app) instanceof FullGalleryShowFragment);
        // The instanceof guard avoids a cast exception, so a wrong screen fails as a mismatch. The
        // full view must get the uploaded url as its ImagePath argument.
        assertEquals(url, WeightScreens.screen(app) instanceof FullGalleryShowFragment
                ? ((FullGalleryShowFragment) WeightScreens.screen(app)).getArguments().getString("ImagePath") : "");
        app.back();

        app.tap("Before");
        app.tap("Delete");
        assertEquals(0, WeightScreens.records(u, "photo_timeline").size());
        assertTrue(slotIsEmpty(app, "Before"));
    }

    @Test
    public void cameraPhotoFillsItsMonthAndComesBackFromTheBackend() {
        Store.User u = Member.create();
        AppDriver app = WeightScreens.start();
        // This flow raises two permission prompts, and each allow answers the prompt showing at
        // that point.
        app.allow(); // notifications, asked at start
        WeightScreens.sideMenu(app, "Photo Timeline");
        app.tap("1 month");
        app.tap("CameraBtn");
        app.allow(); // the camera
        app.answerWithFile(AppDriver.picture());
        assertEquals("1", WeightScreens.records(u, "photo_timeline").get(0).getAsJsonObject().get("index").getAsString());

        // Leaving through Home and coming back builds the page again. The filled "1 month" slot
        // must then come from the backend record, while "Before" stays empty.
        WeightScreens.sideMenu(app, "Home");
        WeightScreens.sideMenu(app, "Photo Timeline");
        assertTrue(!slotIsEmpty(app, "1 month"));
        assertTrue(slotIsEmpty(app, "Before"));
    }

    /** A slot still offers "Add Picture" under its title. */
    private static boolean slotIsEmpty(AppDriver app, String title) {
        // Walks up from the title's parent until the next parent is the ViewPager. That view is
        // the slot's page, and the add-image text is looked up only inside it.
        View page = (View) app.find(title).getParent();
        while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) page = (View) page.getParent();
        return ((ViewGroup) page).findViewById(R.id.row_myjourneyTextView_txt_add_image).getVisibility() == View.VISIBLE;
    }
}
