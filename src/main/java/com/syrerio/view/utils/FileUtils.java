/*
 * Picks a scratch folder for PDF files and formats byte progress as megabytes. getRootDirPath()
 * wipes and recreates a "pdfs" folder on shared app storage, or falls back to internal storage.
 */
package com.syrerio.view.utils;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    private FileUtils() {

    }

    public static String getRootDirPath(Context context) {
        if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            // Uses the first of the app-specific external directories, which needs no storage
            // permission.
            final File rootDir = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
            final File file = new File(rootDir,"pdfs");
            // Each existing entry is deleted before the folder itself, because File.delete()
            // removes only an empty directory.
            if(file.exists()){
                final File[] files = file.listFiles();
                for(final File fileItem : files){
                    fileItem.delete();
                }
                file.delete();
            }
            // If the folder cannot be created, the caller gets the parent directory instead.
            if(!file.exists()&&!file.mkdirs()) return rootDir.getAbsolutePath();
            else return file.getAbsolutePath();
        }else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    @NonNull
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    @NonNull
    private static String getBytesToMBString(long bytes){
        // Divides by 1,048,576, so 1,572,864 bytes gives "1.50Mb". Locale.ENGLISH keeps the
        // decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2fMb", bytes/(1024.00*1024.00));
    }

}
