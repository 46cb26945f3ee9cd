// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context it is initialised
// with (by the app, or at start-up by FacebookInitProvider as the real SDK does).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context != null) {
            sApplicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    public static boolean isInitialized() {
        return sApplicationContext != null;
    }

    /** The application context; throws if the SDK was never initialised, as the real SDK does. */
    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return sApplicationContext;
    }
}
