package com.syrerio.view.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrerio.view.customview.SecureImageDownloader;
import com.syrerio.view.preferences.PreferenceUtils;

/**
 * The application: holds the shared Volley queue, the analytics tracker, the image loader set-up
 * and the activity currently in front (set by LandingScreen).
 */
public class ApplicationController extends Application implements Configuration.Provider {

    public static final String TAG = "VolleyPatterns";

    private static ApplicationController sInstance;

    /** True while one of the app's screens is in the foreground. */
    public static boolean isAppInForeground = false;

    /** The activity currently in front, set by LandingScreen. */
    public Activity activity;

    private RequestQueue mRequestQueue;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ApplicationLifecycleHandler lifecycleHandler = new ApplicationLifecycleHandler();
        registerActivityLifecycleCallbacks(lifecycleHandler);
        registerComponentCallbacks(lifecycleHandler);
        initImageLoader();
    }

    public static synchronized ApplicationController getInstance() {
        return sInstance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new SecureImageDownloader(this))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** WorkManager is started on first use with the default configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public synchronized FirebaseAnalytics getDefaultFirebaseTracker() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return mFirebaseAnalytics;
    }

    /** Asks Firebase for the current push token and stores it for the next sign-in. */
    public void requestFirebaseToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    PreferenceUtils.setGcmToken(getApplicationContext(), task.getResult());
                } else {
                    Log.w("ApplicationController", "Fetching FCM registration token failed", task.getException());
                }
            });
        } catch (IllegalStateException | NullPointerException e) {
            // Firebase (or its messaging component) is not set up in this build.
            Log.w("ApplicationController", "Firebase is not initialised: " + e.getMessage());
        }
    }
}
