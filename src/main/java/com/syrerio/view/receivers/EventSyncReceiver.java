/*
 * Runs a nightly event sync that keeps itself going. Each broadcast that is not BOOT_COMPLETED
 * enqueues a unique EventSyncWorker job for the "program_id" extra and records in preferences that
 * the nightly sync ran. It then sets an exact RTC_WAKEUP alarm for 02:00 the next day back to this
 * receiver, carrying the same program_id. Boot broadcasts do nothing here, so the chain is not
 * restarted by this class after a reboot.
 */
package com.syrerio.view.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.services.EventSyncWorker;
import com.syrerio.view.utils.ApplicationController;

import org.joda.time.DateTime;

public class EventSyncReceiver extends BroadcastReceiver {
	private Context context;
	private AlarmManager alarmManager;
	private String program_id;
	final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";


	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		// A null action counts as a sync trigger; only the boot action is skipped.
		if (intent!=null && (intent.getAction() == null || !intent.getAction().equals(BOOT_COMPLETE_ACTION))) {
			program_id = intent.getStringExtra("program_id");
			sendEveryNightSyncRequestForEvents(program_id);
			PreferenceUtils.setNightlySyncRun(context, true);

			try {
				// Today's date at 02:00:00 plus one day: a receipt at 02:00:05 or at 23:00 both
				// yield 02:00 on the following day. Milliseconds from the current time are kept.
				DateTime alarmTime = new DateTime().withHourOfDay(2).withMinuteOfHour(0).withSecondOfMinute(0).plusDays(1);
				alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent intent1 = new Intent(context, EventSyncReceiver.class);
				intent1.setAction("com.bari.event.ACTION");
				intent1.putExtra("program_id", program_id);
				// The request code comes from the incoming "req_code" extra, defaulting to 0.
				// intent1 carries no "req_code", so alarms set from later runs in the chain use 0.
				PendingIntent p = PendingIntent.getBroadcast(context, intent.getIntExtra("req_code", 0), intent1, PendingIntent.FLAG_IMMUTABLE);
				long time = alarmTime.getMillis();
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, p);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void sendEveryNightSyncRequestForEvents(String program_id) {
		Data myData = new Data.Builder().putString("program_id", program_id).build();
		Constraints constraints = new Constraints.Builder()
				.setRequiredNetworkType(NetworkType.CONNECTED)
				.setRequiresCharging(true)
				.build();
		OneTimeWorkRequest myJobWorkRequest = new OneTimeWorkRequest.Builder(EventSyncWorker.class).setInputData(myData).setConstraints(constraints).build();
		// KEEP means a request is dropped while work named "my-unique-name1" is still pending or
		// running. The job waits for both a network connection and charging.
		WorkManager.getInstance(ApplicationController.getInstance()).enqueueUniqueWork("my-unique-name1", ExistingWorkPolicy.KEEP,myJobWorkRequest);

	}

}
