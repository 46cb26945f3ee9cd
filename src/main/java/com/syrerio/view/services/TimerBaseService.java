/*
 * Moves the service into the foreground with a silent, ongoing notification. createNotification
 * builds that notification on the channel returned by createNotificationChannel and calls
 * startForeground with a fixed id. On Android 14 and later it also passes the special-use service
 * type.
 */
package com.syrerio.view.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syrerio.view.R;

public class TimerBaseService extends Service{

    private static final String TAG = "TimerBaseService";
    /**
     * Notification id passed to startForeground, which requires a non-zero value.
     */
    private static final int ID_SERVICE = 101;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public void createNotification() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String description = getString(R.string.timer_notification_content);
            String NOTIFICATION_CHANNEL_ID = createNotificationChannel(manager);
            NotificationCompat.Builder notificationBuilder;
            Notification notification;

            notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher_new_round)
                    .setContentText(description)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE);

            notification = notificationBuilder.build();

            // From Android 14 the service type is passed explicitly, and earlier versions use the
            // two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14+
                startForeground(ID_SERVICE, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+
                startForeground(ID_SERVICE, notification);
            } else {
                startForeground(ID_SERVICE, notification);
            }
        } catch (Exception e) {
            // Any error is only logged and not rethrown, so the service keeps running even if it
            // never reached the foreground.
            Log.e(TAG, "Error starting foreground service: " + e.getMessage());
        }
    }

    /**
     * Registers a channel with a fixed id and the app name, and returns that id for the builder.
     */
    private @NonNull String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "101";
        String channelName = getApplicationContext().getString(R.string.app_name);
        NotificationChannel notificationChannel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        // The importance set before registration is the one that counts, so the channel is
        // registered at IMPORTANCE_NONE, which keeps its notifications out of the shade.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        // Private visibility hides the notification content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Registering an existing channel id again does not create a second channel.
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }
}
