/*
 * Shows an event reminder when its alarm broadcast arrives. It builds a "Reminder … tomorrow"
 * message from the "title" extra and posts it through NotificationHelper, with a tap action that
 * opens LandingScreen. It then increments the stored notification count and posts a main-thread
 * refresh of LandingScreen's message UI. When connectivity is available it enqueues a MyJobWorker
 * job carrying the message text. A full wake lock is acquired after the notification is posted and
 * released at the end of onReceive.
 */
package com.syrerio.view.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.services.MyJobWorker;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.NotificationHelper;

public class LocalEventNotification extends BroadcastReceiver {

	/**
	 * Only overwritten when the extra is present; if it is absent, a fresh instance's null is
	 * concatenated and the message reads "Reminder null tomorrow."
	 */
	private String title;
	/**
	 * Every event notification from this receiver is posted with this same id.
	 */
	int mNotificationId = 1;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getStringExtra("title") != null) {
			title = intent.getStringExtra("title");
		}
		Intent resultIntent = new Intent(context, LandingScreen.class);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		resultIntent.putExtra("comingFrom", "event_noti");


		// With request code 0, FLAG_CANCEL_CURRENT cancels any existing PendingIntent for an equal
		// LandingScreen intent before creating this one. That includes the one
		// LocalWaterNotification builds, since extras and launch flags do not count toward
		// equality.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		String msg = "Reminder " + title + " tomorrow.\nPlease check the calendar section in the main menu for details.";
		NotificationHelper notificationHelper = new NotificationHelper(context);
		Notification.Builder nb;
		// The title is empty; the whole text goes in the message.
		nb = notificationHelper.getNotification1("", msg, notificationSound)
				.setContentIntent(resultPendingIntent)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		if (nb != null) {
			notificationHelper.notify(mNotificationId, nb);
		}

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG: ");
		wakeLock.acquire();

		// Read-then-write of the count, one per received event.
		PreferenceUtils.setNotificationCount(context, PreferenceUtils.getNotificationCount(context) + 1);

		Handler mainThread = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				// Visibility and the LandingScreen instance are checked when the runnable runs on
				// the main thread, not when it is posted, and updateMessageUI is called on that
				// thread.
				if (AppUtility.isApplicationVisible(context) && LandingScreen.getLandingScreenInstance() != null) {
					LandingScreen.getLandingScreenInstance().updateMessageUI();
				}
			}
		};
		mainThread.post(myRunnable);
		if(AppUtility.isConnectivityAvailable(context)) {
			// The message text is handed to the worker under "EventText", with "localEvent" set to
			// false.
			Data myData = new Data.Builder().putString("EventText", msg).putBoolean("localEvent", false).build();
			Constraints constraints = new Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.setRequiresCharging(true)
					.build();
			OneTimeWorkRequest myJobWorkRequest = new OneTimeWorkRequest.Builder(MyJobWorker.class).setInputData(myData).setConstraints(constraints).build();
			// KEEP drops this job while work named "my-unique-name" is still pending or running;
			// it also waits for network and charging.
			WorkManager.getInstance(ApplicationController.getInstance()).enqueueUniqueWork("my-unique-name", ExistingWorkPolicy.KEEP, myJobWorkRequest);

		}
		wakeLock.release();

	}
}
