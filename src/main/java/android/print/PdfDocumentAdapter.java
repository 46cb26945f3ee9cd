/*
 * Hands an existing PDF file to the Android print framework. onLayout reports one document named
 * after the file with unknown page count, and onWrite streams the file's bytes unchanged into the
 * destination descriptor, ignoring the requested page ranges. Both steps answer only through the
 * callbacks the framework passes in, and both check the cancellation signal.
 */
package android.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Print adapter for a PDF file already on disk: the layout step reports one document named after
 * the file, and the write step copies the file's bytes into the print system's output as they are.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {

    private static final String TAG = "PdfDocumentAdapter";

    private final Context context;
    /**
     * File system path read in both steps; onLayout uses only its last name segment.
     */
    private final String path;

    public PdfDocumentAdapter(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle extras) {
        // Nothing is built once cancelled; the framework is told so instead.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(path).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // Reports changed content only when the attributes differ from the previous layout, so
        // repeat layouts with equal attributes report no change.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Both streams close on every exit, including after an IOException.
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buf = new byte[16384];
            int size;
            // Cancellation is checked before each 16 KB chunk; the loop otherwise ends when read
            // returns -1 at end of file.
            while ((size = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buf, 0, size);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // The whole file was written, so all pages are reported regardless of the pages
                // argument.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (IOException e) {
            Log.e(TAG, "onWrite: " + e.getMessage());
            // Any read or write error ends the job as failed, with the exception's message.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
