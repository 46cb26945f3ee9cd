/*
 * Wraps a context to create notification channels and builders and to post notifications through a
 * NotificationManager fetched on first use. The constructor creates the vibrating, high-importance
 * default channel on Android 8+. getNotification1 then picks a channel for each sound URI,
 * creating it on first use, and notify builds and posts the result under the caller's id. Below
 * Android 8 no channels are used and the sound is set on the builder alone.
 */
package com.syrerio.view.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.syrerio.view.R;

/**
 * Builds and posts the app's notifications. On Android 8+ each notification sound gets its own
 * channel (a channel's sound is fixed once created).
 */
public class NotificationHelper extends ContextWrapper {

    public static final String PRIMARY_CHANNEL = "default";

    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            getManager().createNotificationChannel(channel);
        }
    }

    private String channelFor(Uri soundUri) {
        // There are no channels before Android 8, and a null sound uses the default channel, which
        // plays the system default sound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || soundUri == null) {
            return PRIMARY_CHANNEL;
        }
        // The id is derived from the URI's hash, so the same sound reuses one channel; e.g. a URI
        // whose hashCode is 255 gives "default_ff".
        String channelId = PRIMARY_CHANNEL + "_" + Integer.toHexString(soundUri.toString().hashCode());
        // Creation is skipped when the channel already exists, because an existing channel's sound
        // can no longer be changed.
        if (getManager().getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            getManager().createNotificationChannel(channel);
        }
        return channelId;
    }

    /** A notification with the given title, text and sound; callers add icon, colour and intent. */
    public Notification.Builder getNotification1(String title, String body, Uri soundUri) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), channelFor(soundUri));
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setAutoCancel(true);
        // On Android 8+ the channel's sound is the one played; the sound set on the builder only
        // takes effect on older versions.
        if (soundUri != null) {
            builder.setSound(soundUri);
        }
        return builder;
    }

    public void notify(int id, Notification.Builder notification) {
        // Posting again with the same id replaces the notification already shown under that id
        // instead of adding a second one.
        getManager().notify(id, notification.build());
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
