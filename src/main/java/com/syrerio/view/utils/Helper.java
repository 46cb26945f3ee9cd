/*
 * Looks up one key in the raw config resource and reloads the whole properties file on every call.
 * It returns the value, or null when the context is null, the resource is missing, reading fails
 * or the key is absent.
 */
package com.syrerio.view.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.syrerio.view.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads app settings from res/raw/config (a java.util.Properties file).
 */
public class Helper {
    private static final String TAG = "Helper";

    public static String getConfigValue(Context context, String name) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        // try-with-resources closes the stream on every path, including the return from inside the
        // block.
        try (InputStream rawResource = resources.openRawResource(R.raw.config)) {
            Properties properties = new Properties();
            properties.load(rawResource);
            return properties.getProperty(name);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Unable to find the config file: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Failed to open config file.");
        }
        return null;
    }
}
