/*
 * Opens an HTTP connection to fileUrl and copies the response body, in 1 MiB chunks, into the file
 * named by directory. If an I/O error interrupts the copy, that file is deleted. The connection is
 * disconnected in finally on every path.
 */
package com.syrerio.view.customview;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file (blocking: call it off the main thread).
 */
public class FileDownloader {

    private static final int MEGABYTE = 1024 * 1024;

    public static void downloadFile(String fileUrl, File directory) {
        HttpURLConnection urlConnection = null;
        // Set only once the output file is open, so a failure while connecting or fetching the
        // response leaves any existing file alone.
        boolean writing = false;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(60000);
            urlConnection.connect();

            // directory is opened as the output file itself, and FileOutputStream truncates it if
            // it exists. getInputStream runs first and throws for an HTTP error status before the
            // file is touched.
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
                writing = true;
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            }
        } catch (IOException e) {
            Log.e("FileDownloader", "Download of " + fileUrl + " failed", e);
            if (writing && directory.exists() && !directory.delete()) {
                Log.e("FileDownloader", "Could not remove incomplete file " + directory);
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
