package com.syrerio.view.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.TodoReminderData;
import com.syrerio.view.preferences.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BootReminderReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of onReceive and read by setDueDateAlarm and setEarlyRemAlarm to reach the
	 * alarm service and build intents.
	 */
	private Context context;


	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		DatabaseHandler mObj = DatabaseHandler.getDataBaseHandler(context);

		// A missing or whitespace-only user ID means nothing is rescheduled, whatever the
		// broadcast action.
		if (PreferenceUtils.getUserID(context)!=null && PreferenceUtils.getUserID(context).trim().length() > 0) {

			// Any action other than BOOT_COMPLETED, including a null action, is ignored.
			if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
				this.context = context;
				ArrayList<TodoReminderData> completedNotificationData = mObj.getCompletedTodoReminderData();
				for (int i = 0; i < completedNotificationData.size(); i++) {
					String ToDoString1 = completedNotificationData.get(i).getTodoDueDate();
					// A stored date, " dd-MMM-yyyy" as the checklist screens store it (English month,
					// a leading space) or an older "dd MMM, yyyy", is rewritten as "dd-MM-yyyy", so the
					// split below yields day, month and year in that order. If parsing fails,
					// formattedDate stays empty and no due-date alarm is set.
					final SimpleDateFormat sdf = new SimpleDateFormat(ToDoString1.contains(",") ? "dd MMM, yyyy" : "dd-MMM-yyyy", Locale.ENGLISH);
					Date todoDueDate;
					String formattedDate = "";
					try {
						todoDueDate = sdf.parse(ToDoString1.trim());
						final SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
						formattedDate = sdf1.format(todoDueDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// For a stored March date the rewritten string has month "03", which becomes
					// Calendar month 2 below; the day and year pass through unchanged.
					if(formattedDate!=null && formattedDate.length()>0 && formattedDate.contains("-")) {
						String[] mstrDate = formattedDate.split("-");
						// Calendar months are zero-based
						setDueDateAlarm(Integer.parseInt(mstrDate[0]), Integer.parseInt(mstrDate[1]) - 1, Integer.parseInt(mstrDate[2]), 12, 0, 0, completedNotificationData.get(i).getTodoTitle(), completedNotificationData.get(i).getDueDateAlarmId());
					}

					String ToDoString2 = completedNotificationData.get(i).getTodoEarlyRem();
					Date todoEarlyRemDate;
					String formattedEarlyrem = "";
					// The whole early-reminder path sits in one try that catches Exception, so a
					// bad or missing early-reminder string skips only that alarm. The due-date
					// alarm above is already set by then.
					try {
						final SimpleDateFormat sdf2 = new SimpleDateFormat(ToDoString2.contains(",") ? "dd MMM, yyyy" : "dd-MMM-yyyy", Locale.ENGLISH);
						todoEarlyRemDate = sdf2.parse(ToDoString2.trim());
						final SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy");
						formattedEarlyrem = sdf3.format(todoEarlyRemDate);
						if (formattedEarlyrem.length() > 0 && formattedEarlyrem.contains("-")) {
							String[] mstrDate2 = formattedEarlyrem.split("-");
							setEarlyRemAlarm(Integer.parseInt(mstrDate2[0]), Integer.parseInt(mstrDate2[1]) - 1, Integer.parseInt(mstrDate2[2]), 12, 0, 0, completedNotificationData.get(i).getTodoTitle(), completedNotificationData.get(i).getEarlyRemAlarmId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void setDueDateAlarm(int day, int month, int year, int hour, int minute, int second, String title, String uniqueID) {
		// The calendar starts at the current instant and only date, hour, minute and second are
		// overwritten, so milliseconds carry over. A noon that has already passed makes
		// AlarmManager deliver the alarm at once.
		Calendar calNotificationTime = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		calNotificationTime.set(Calendar.DATE, day);
		calNotificationTime.set(Calendar.MONTH, month);
		calNotificationTime.set(Calendar.YEAR, year);
		calNotificationTime.set(Calendar.HOUR_OF_DAY, hour);
		calNotificationTime.set(Calendar.MINUTE, minute);
		calNotificationTime.set(Calendar.SECOND, second);

		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		String dueDateName = "Reminder: " + title + " due today.";

		Intent intent = new Intent(context, TodoAlarmReceiver.class);
		intent.putExtra("dueDateName", dueDateName);
		intent.putExtra("todoDueDateAlarmId", Integer.valueOf(uniqueID));

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Integer.valueOf(uniqueID), intent,
				PendingIntent.FLAG_IMMUTABLE);
		try {
			// If the alarm service refuses with a SecurityException, the stack trace is printed
			// and this reminder is not scheduled.
			alarmManager.set(AlarmManager.RTC_WAKEUP, calNotificationTime.getTimeInMillis(), pendingIntent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same scheduling as setDueDateAlarm, with the same message text. Because both methods use the
	 * alarm id as request code on an equal intent, a due-date id and an early-reminder id that are
	 * equal would leave only whichever alarm was set last.
	 */
	private void setEarlyRemAlarm(int day, int month, int year, int hour, int minute, int second, String title, String uniqueID) {
		Calendar calNotificationTime = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		calNotificationTime.set(Calendar.DATE, day);
		calNotificationTime.set(Calendar.MONTH, month);
		calNotificationTime.set(Calendar.YEAR, year);
		calNotificationTime.set(Calendar.HOUR_OF_DAY, hour);
		calNotificationTime.set(Calendar.MINUTE, minute);
		calNotificationTime.set(Calendar.SECOND, second);

		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		String dueDateName = "Reminder: " + title + " due today.";

		Intent intent = new Intent(context, TodoAlarmReceiver.class);
		intent.putExtra("dueDateName", dueDateName);
		intent.putExtra("todoEarlyAlarmId", Integer.valueOf(uniqueID));

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Integer.valueOf(uniqueID), intent,
				PendingIntent.FLAG_IMMUTABLE);
		try {
			alarmManager.set(AlarmManager.RTC_WAKEUP, calNotificationTime.getTimeInMillis(), pendingIntent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

}
