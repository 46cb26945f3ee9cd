// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics is not served): a plain
// tracker that sends nothing anywhere. Events and user properties go to the log only, and only
// while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private long sessionTimeoutMillis = 30 * 60 * 1000L;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Writes the event only to the debug log in this stub, where the real class records it and
     * sends it to Firebase.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        Log.d(TAG, "event " + name + " " + (params == null ? "{}" : params.toString()));
    }

    public synchronized void setUserProperty(String name, String value) {
        if (!collectionEnabled) {
            return;
        }
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d(TAG, "user property " + name + " = " + value);
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    /**
     * In this stub the value is stored but nothing reads it.
     */
    public synchronized void setSessionTimeoutDuration(long milliseconds) {
        this.sessionTimeoutMillis = milliseconds;
    }
}
