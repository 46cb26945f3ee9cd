// Stand-in for the Samsung Health SDK's HealthDataStore: the connection to the Samsung Health
// app. Connecting succeeds when that app is installed (and enabled) on the device, otherwise the
// listener gets the reason. The health data itself is kept by HealthDataResolver.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {

    /** Package of the Samsung Health app. */
    public static final String PLATFORM_PACKAGE = "com.sec.android.app.shealth";

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final Context context;
    private final ConnectionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public void connectService() {
        final HealthConnectionErrorResult error = platformError();
        handler.post(() -> {
            if (error == null) {
                connected = true;
                listener.onConnected();
            } else {
                listener.onConnectionFailed(error);
            }
        });
    }

    public void disconnectService() {
        if (connected) {
            connected = false;
            handler.post(listener::onDisconnected);
        }
    }

    boolean isConnected() {
        return connected;
    }

    Context getContext() {
        return context;
    }

    private HealthConnectionErrorResult platformError() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PLATFORM_PACKAGE, 0);
            if (!info.enabled) {
                return new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_DISABLED, true);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED, true);
        }
    }
}
