/*
 * Counts started activities through the activity lifecycle callbacks and keeps two static flags in
 * step: its own isInBackground and ApplicationController.isAppInForeground. A start raises the
 * count and marks the app visible. A stop lowers it and, when the count reaches zero, marks the
 * app hidden. onTrimMemory with TRIM_MEMORY_UI_HIDDEN also sets isInBackground, but leaves the
 * other flag alone.
 */
package com.syrerio.view.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Tracks whether any of the app's activities is visible. Registered by ApplicationController.
 */
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /** True while no activity of the app is started (also before the first one starts). */
    public static boolean isInBackground = true;

    /**
     * A count rather than a single flag keeps the app visible across screen changes, e.g. A
     * started (1), B started (2), A stopped (1), so it is still in front.
     */
    private int startedActivities = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        isInBackground = false;
        ApplicationController.isAppInForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isInBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop has no matching start.
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            isInBackground = true;
            ApplicationController.isAppInForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the UI-hidden level marks the app as in the background;
        // ApplicationController.isAppInForeground stays as the start/stop counting left it.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true;
        }
    }
}
