// Stand-in for the AWS SDK's TransferUtility. S3 cannot be reached here: upload() copies the file
// on a background thread into the app's files directory under s3/<bucket>/<key> and reports
// IN_PROGRESS, progress, then COMPLETED (or onError and FAILED) to the listener on the main
// thread, as the SDK does.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final Context context;
    private final AmazonS3Client s3Client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TransferUtility(Context context, AmazonS3Client s3Client) {
        this.context = context;
        this.s3Client = s3Client;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unlike the SDK, which sends the file to S3 and returns a TransferObserver, this returns
     * nothing. It ignores the client, metadata and cannedAcl, and only copies the file locally.
     */
    public void upload(String bucket, String key, File file, ObjectMetadata metadata,
                       CannedAccessControlList cannedAcl, TransferListener listener) {
        final int id = nextId.getAndIncrement();
        new Thread(() -> {
            post(() -> listener.onStateChanged(id, TransferState.IN_PROGRESS));
            File target = new File(new File(new File(context.getFilesDir(), "s3"), bucket), key);
            try {
                long total = file.length();
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                    }
                    final long copied = done;
                    // Progress is reported once, after the whole copy, rather than repeatedly
                    // while the bytes move.
                    post(() -> listener.onProgressChanged(id, copied, total));
                }
                post(() -> listener.onStateChanged(id, TransferState.COMPLETED));
            } catch (IOException e) {
                post(() -> {
                    listener.onError(id, e);
                    listener.onStateChanged(id, TransferState.FAILED);
                });
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public TransferUtility build() {
            if (context == null) {
                throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            }
            if (s3Client == null) {
                throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            }
            return new TransferUtility(context, s3Client);
        }
    }
}
