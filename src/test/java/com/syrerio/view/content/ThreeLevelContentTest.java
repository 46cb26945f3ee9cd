/*
 * Walks each content family from the side menu down its levels: category, then sub-category or
 * nested list, then a detail page whose name and web description are checked, or the PDF viewer.
 * The walk also covers a category with no items, which shows the no-record toast and an empty
 * list. The second test prints a nutrition PDF. It then polls the two possible download folders
 * and compares the saved file byte for byte with the same file downloaded straight from the
 * backend.
 */
package com.syrerio.view.content;

import android.content.Context;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.view.R;
import com.syrerio.view.activity.PDFLoadActivity;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The program's three-level content (about surgery, nutrition guidelines, non-surgical
 * options, instructions, support services): category, sub-category or nested list, then the detail
 * page or the PDF viewer; a category with no items.
 */
@RunWith(AppTestRunner.class)
public class ThreeLevelContentTest {

    @Test
    public void eachFamilyLeadsFromCategoryToDetailAndAnEmptyCategorySaysNoRecord() {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.About_Surgery);
        app.tap("Revision Surgery");
        assertTrue(app.screen().contains("AboutSurgeryFragment"));
        // Revision Surgery has no items, so the app reports no record and its list holds 0 rows.
        assertEquals(app.activity().getString(R.string.no_record_found), Program.toast());
        assertEquals(0, ((android.widget.ListView) app.find("listViewSideMenuItems")).getCount());
        // Goes back to the category list so that another category can be opened.
        app.back();
        app.tap("Sleeve Gastrectomy");
        app.tap("Risks and benefits");
        // Each tap descends one level, and the last one opens the detail page of the chosen item.
        app.tap("Long-term benefits");
        assertEquals("Long-term benefits", app.text("discharge_details_page_name"));
        assertTrue(app.text("discharge_details_page_web_descri").contains("60% of their excess weight"));

        // Program.menu switches to another family straight from a detail page, with no back
        // presses in between.
        Program.menu(app, R.string.Non_Surgical_Weight_Loss);
        app.tap("Medical Weight Loss");
        app.tap("Medications");
        assertEquals("Medications", app.text("discharge_details_page_name"));
        assertTrue(app.text("discharge_details_page_web_descri").contains("appetite-reducing medication"));

        Program.menu(app, R.string.Instructions);
        app.tap("Discharge Instructions");
        app.tap("Medications after surgery");
        app.tap("Pain medicine");
        assertEquals("Pain medicine", app.text("discharge_details_page_name"));
        assertTrue(app.text("discharge_details_page_web_descri").contains("avoid ibuprofen"));

        Program.menu(app, R.string.Support_Services);
        app.tap("Support Groups");
        app.tap("Monthly meeting");
        assertEquals("Monthly meeting", app.text("discharge_details_page_name"));
        assertTrue(app.text("discharge_details_page_web_descri").contains("First Saturday of the month"));
    }

    @Test
    public void nutritionGuidePdfIsViewedAndPrinted() throws Exception {
        AppDriver app = Program.joined();
        Program.menu(app, R.string.Nutrition_Guidelines);
        app.tap("Protein Guide");
        assertEquals(PDFLoadActivity.class, app.activity().getClass());
        assertTrue(app.text("PDFWebViewID").contains("Aim for 60 to 80 grams of protein a day"));

        app.settle(3500);
        app.tap("Print");
        app.tap("OK");
        // The download lands in FileUtils.getRootDirPath: <external files>/pdfs when external storage
        // is mounted, else the app's files dir (Robolectric mounts none by default).
        Context c = app.activity();
        // Polls up to 20 times, 500 ms apart, for about 10 seconds in all, until a file appears.
        // Both folders are searched because the download folder depends on whether external
        // storage is mounted.
        File[] saved = new File[0];
        for (int i = 0; i < 20 && saved.length == 0; i++) {
            app.settle(500);
            saved = downloaded(new File(c.getExternalFilesDir(null), "pdfs"), c.getFilesDir());
        }
        // Exactly one content*.pdf must exist, so a second download would fail here.
        assertEquals(1, saved.length);
        byte[] served;
        // Downloads the same path straight from the backend so the saved copy can be compared byte
        // for byte.
        try (InputStream in = new URL(BackendStandIn.baseUrl() + "files/diet/protein-guide.pdf").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
    }

    /**
     * Collects the files named content*.pdf from every given folder. listFiles returns null for a
     * folder that does not exist or cannot be read, such as an external pdfs folder that was never
     * created, so null is skipped. The result is an empty array when nothing matches.
     */
    private static File[] downloaded(File... dirs) {
        java.util.List<File> found = new java.util.ArrayList<>();
        for (File dir : dirs) {
            File[] f = dir.listFiles((d, n) -> n.startsWith("content") && n.endsWith(".pdf"));
            if (f != null) found.addAll(java.util.Arrays.asList(f));
        }
        return found.toArray(new File[0]);
    }
}
