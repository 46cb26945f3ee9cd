/*
 * Handles taps on reminder notification actions by dismissing the notification and handing the
 * action to a background worker. The action name, reminder and patient ids, name and, for
 * mark-taken, the time are read from intent extras and copied into WorkManager input data. A
 * one-time ReminderActionWorker request is queued and runs only once a network connection exists.
 */
package com.syrerio.view.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.syrerio.view.workers.ReminderActionWorker

class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action
        val patientId = intent.getStringExtra("patient_id")
        val reminderId = intent.getStringExtra("reminder_id")
        val name = intent.getStringExtra("name")
        val time = intent.getStringExtra("time")
        // A missing id falls back to 0, so the cancel below then targets notification 0.
        val notificationId = intent.getIntExtra("notification_id", 0)

        // Without an action, patient id and reminder id nothing happens, and the notification is
        // left showing.
        if (action != null && patientId != null && reminderId != null) {
            // Dismiss the notification
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification is cancelled before the time check, so a mark-taken tap with no
            // time still dismisses it but queues no work.
            notificationManager.cancel(notificationId)

            // Pass data to WorkManager
            val inputData = Data.Builder()
                .putString("action", action)
                .putString("reminder_id", reminderId)
                .putString("patient_id", patientId)
                .putString("name", name)
            // Time is only forwarded for MARK_TAKEN_ACTION, and other actions never carry it even
            // when the extra is present.
            if (action == "MARK_TAKEN_ACTION" && time != null) {
                inputData.putString("time", time)
            } else if (action == "MARK_TAKEN_ACTION" && time == null) {
                return
            }
            val data = inputData.build()
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // Runs only when network is available
                .build()

            val workRequest = OneTimeWorkRequest.Builder(ReminderActionWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag("reminderAction_${action}_$reminderId")
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
