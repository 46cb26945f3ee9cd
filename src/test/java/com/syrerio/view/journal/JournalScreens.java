package com.syrerio.view.journal;

import androidx.fragment.app.Fragment;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.support.AppDriver;

/** Helpers of the journal, calendar and checklist tests. */
final class JournalScreens {
    private JournalScreens() {
    }

    static Fragment current(AppDriver app) {
        return ((LandingScreen) app.activity()).getCurrentFragment();
    }

    /** Opens a side-menu entry by its label (scrolling the menu to it when it lies below the fold). */
    static void sideMenu(AppDriver app, String label) {
        app.tap("imgViewMenu");
        if (app.findOrNull(label) != null) {
            app.tap(label);
            return;
        }
        android.widget.ExpandableListView menu = (android.widget.ExpandableListView) app.find("listViewMenu");
        for (int i = 0; i < menu.getCount(); i++) {
            if (label.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                app.pick("listViewMenu", String.valueOf(i));
                return;
            }
        }
        throw new IllegalArgumentException("no side-menu entry " + label);
    }

    /** A small PNG (8x8, written byte by byte) as a picked picture. */
    static java.io.File picture() {
        try {
            java.io.File f = java.io.File.createTempFile("picked", ".png");
            f.deleteOnExit();
            int w = 8;
            byte[] raw = new byte[w * (1 + w * 3)];
            java.util.zip.Deflater d = new java.util.zip.Deflater();
            d.setInput(raw);
            d.finish();
            byte[] z = new byte[256];
            int zn = d.deflate(z);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", java.util.Arrays.copyOf(z, zn));
            chunk(out, "IEND", new byte[0]);
            java.nio.file.Files.write(f.toPath(), out.toByteArray());
            return f;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
