/*
 * Turns alarm broadcasts into reminder notifications. onReceive reads a message and up to two
 * alarm ids from the intent, then calls the due-date path, the early path, or both. Each path
 * posts a notification that opens LandingScreen with its parent back stack rebuilt, then passes
 * the id to the database handler. Both paths read the context, msg and mDatabaseHandler fields, so
 * they only work after onReceive has set them in the same call.
 */
package com.syrerio.view.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.utils.NotificationHelper;

public class TodoAlarmReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive and used by both notification methods to build intents,
     * the helper and colors.
     */
    private Context context;
    /**
     * When the intent has no message extra, msg keeps whatever value this instance already holds,
     * which is empty on a fresh instance.
     */
    private String msg = "";
    private DatabaseHandler mDatabaseHandler;
    private final String REMINDER = "Reminder";
    private final String DUE_DATE_NAME = "dueDateName";
    private final String ALARM_ID = "todoDueDateAlarmId";
    private final String EARLY_ALARM_ID = "todoEarlyAlarmId";
    private final String NEWBIE_ALERT = "NewbieAlert";
    private final String NEWBIE_REMINDER = "Syrerio Newbie Reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Fetched on every broadcast because both show methods write to it after posting.
        mDatabaseHandler = DatabaseHandler.getDataBaseHandler(context);
        if (intent != null) {
            if (intent.getStringExtra(DUE_DATE_NAME) != null)
                msg = intent.getStringExtra(DUE_DATE_NAME);

            // A missing extra reads as 0, and 0 means no alarm of that kind, so a valid alarm id
            // must be non-zero.
            int alarmId = intent.getIntExtra(ALARM_ID, 0);
            int earlyAlarmId = intent.getIntExtra(EARLY_ALARM_ID, 0);

            // The two checks are independent, so one broadcast carrying both ids posts two
            // notifications, due-date first, both with the same msg.
            if (alarmId != 0) {
                showNoticationDueDate(alarmId);
            }
            if (earlyAlarmId != 0) {
                showNoticationEarly(earlyAlarmId);
            }
        }
    }

    private void showNoticationDueDate(int alarmId) {
        Intent mIntent = new Intent(context, LandingScreen.class);

        // LandingScreen receives the reminder text plus a comingFrom marker telling it where the
        // launch came from.
        mIntent.putExtra(NEWBIE_ALERT, msg);
        mIntent.putExtra("comingFrom", NEWBIE_ALERT);

// in order to retain the back stack.

        TaskStackBuilder mTmb = TaskStackBuilder.create(context);
        // addParentStack inserts the declared parents of LandingScreen before it, so Back from the
        // opened screen leads to them rather than out of the app.
        mTmb.addParentStack(LandingScreen.class);
        mTmb.addNextIntent(mIntent);
        // Every due-date reminder uses request code 0, and FLAG_UPDATE_CURRENT makes them share one
        // PendingIntent. The newest extras replace those behind notifications already shown.
        PendingIntent mPendingIntent = mTmb.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri mSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationHelper mNotificationHelper = new NotificationHelper(context);
        // The helper supplies the base builder with REMINDER as title, msg as text and the default
        // notification sound; this path then adds the icon and crimson accent.
        Notification.Builder notification = mNotificationHelper.getNotification1(REMINDER, msg, mSoundUri)
                .setTicker(NEWBIE_REMINDER).setContentIntent(mPendingIntent).setSmallIcon(R.drawable.ic_notification).setColor(ContextCompat.getColor(context, R.color.crimson_color)).
                setDefaults(Notification.DEFAULT_SOUND);

        if (notification != null) {
            // The alarm id doubles as the notification id, so a later alarm with the same id
            // replaces this notification instead of adding another.
            mNotificationHelper.notify(alarmId, notification);
        }
        String alarmID = String.valueOf(alarmId);
        mDatabaseHandler.updateDueDateAlarmId(alarmID);
    }

    private void showNoticationEarly(int alarmId) {
        Intent mIntent = new Intent(context, LandingScreen.class);
// in order to retain the back stack.
        TaskStackBuilder mTmb = TaskStackBuilder.create(context);
        mTmb.addParentStack(LandingScreen.class);
        mTmb.addNextIntent(mIntent);
        // Unlike the due-date path, the request code is the alarm id, so each early reminder keeps
        // its own PendingIntent; this intent carries no extras.
        PendingIntent mPendingIntent = mTmb.getPendingIntent(alarmId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri mSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationHelper mNotificationHelper = new NotificationHelper(context);
        Notification.Builder notification = mNotificationHelper.getNotification1(REMINDER, msg, mSoundUri)
                .setTicker(NEWBIE_REMINDER).setContentIntent(mPendingIntent).
                setDefaults(Notification.DEFAULT_SOUND);
        if (notification != null) {
            mNotificationHelper.notify(alarmId, notification);
        }
        String alarmID = String.valueOf(alarmId);
        // The early id goes to the same updateDueDateAlarmId call as the due-date path, converted
        // to a string first.
        mDatabaseHandler.updateDueDateAlarmId(alarmID);
    }
}
