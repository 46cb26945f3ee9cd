package com.syrerio.view.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps the pictures it makes, and how it names them.
 */
public class AppMediaUtils {

    private static final String APP_FOLDER = "Syrerio";

    /** The app's picture folder on shared storage (not created here). */
    public static String getAppDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + "/" + APP_FOLDER;
    }

    /** A new picture file name from the current time, e.g. "IMG_20240305_142501.jpg". */
    public static String getRandomImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
    }

    public static String getImageType() {
        return "image/jpeg";
    }
}
