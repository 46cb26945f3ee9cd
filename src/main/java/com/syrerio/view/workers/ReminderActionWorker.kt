/*
 * Runs a reminder action, either mark taken or snooze, as background work driven by WorkManager
 * input data. doWork reads the action, reminder, patient, time and display name, then dispatches
 * to one of two suspend helpers. Each helper builds a JSON body, hands it to WebRequest and
 * suspends until the listener reports success or failure. On success, doWork shows a toast when
 * the app is in the foreground and sets MainMenuFragment.SHOULD_CALL_API; only mark taken also
 * posts a ReminderStatusUpdatedEvent. A false result or any exception asks WorkManager to retry.
 */
package com.syrerio.view.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.syrerio.view.events.ReminderStatusUpdatedEvent
import com.syrerio.view.fragments.MainMenuFragment
import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.ApplicationController
import com.syrerio.view.webservice.WebRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ReminderActionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * These keys must match the ones used when the work request's input data is built, and the two
     * action values are compared against the string stored under KEY_ACTION.
     */
    companion object {
        const val KEY_ACTION = "action"
        const val KEY_REMINDER_ID = "reminder_id"
        const val KEY_PATIENT_ID = "patient_id"
        const val KEY_TIME = "time"
        const val ACTION_MARK_TAKEN = "MARK_TAKEN_ACTION"
        const val ACTION_SNOOZE = "SNOOZE_ACTION"
        const val NAME = "name"
    }

    /**
     * doWork runs on Dispatchers.IO, so the toast is posted to the main looper. When the app is
     * not in the foreground nothing is shown, and any exception from the toast is swallowed so it
     * cannot affect the work result.
     */
    private fun showToastIfInForeground(context: Context, message: String) {
        if (ApplicationController.isAppInForeground) {
            Handler(Looper.getMainLooper()).post {
                try {
                    Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    // Ignore Toast failure
                }
            }
        }
    }

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        val action = inputData.getString(KEY_ACTION)
        val reminderId = inputData.getString(KEY_REMINDER_ID)
        val patientId = inputData.getString(KEY_PATIENT_ID)
        val time = inputData.getString(KEY_TIME)
        val name = inputData.getString(NAME)

        // Missing required inputs return failure rather than retry, so WorkManager stops this work
        // instead of rerunning it with the same incomplete data. Time and name may still be null
        // at this point.
        if (action == null || reminderId == null || patientId == null) {
            return@withContext ListenableWorker.Result.failure()
        }

        try {
            val success = when (action) {
                ACTION_MARK_TAKEN -> {
                    // Only mark taken needs time, which is sent as taken_at; snooze never reads
                    // it.
                    if (time == null) {
                        val errorData = workDataOf("error" to "Missing time data")
                        return@withContext ListenableWorker.Result.failure(errorData)
                    }
                    val context = applicationContext
                    val result = sendMarkTakenRequestSuspend(context, reminderId, patientId, time)
                    if (result) {
                        EventBus.getDefault().post(ReminderStatusUpdatedEvent())
                        showToastIfInForeground(context, "$name marked as taken")
                    }
                    result
                }
                ACTION_SNOOZE -> {
                    val context = applicationContext
                    val result = sendSnoozeRequestSuspend(context, reminderId, patientId)
                    if (result) {
                        showToastIfInForeground(context, "$name snoozed for 30 minutes")
                    }
                    result
                }
                else -> {
                    // An unrecognised action string also ends the work permanently, with the
                    // reason attached as output data.
                    val errorData = workDataOf("error" to "Unknown action")
                    return@withContext ListenableWorker.Result.failure(errorData)
                }
            }

            // A false result covers a server failure or a JSON error in a helper. Retry reruns
            // doWork with the same input, so the request may be sent to the server again.
            if (success) {
                MainMenuFragment.SHOULD_CALL_API = true
                ListenableWorker.Result.success()
            } else {
                ListenableWorker.Result.retry()
            }
        } catch (e: Exception) {
            // Exceptions are treated like a failed request and retried, not reported as failure.
            ListenableWorker.Result.retry()
        }
    }

    /**
     * Turns WebRequest's callback into a suspend result: true from onWebServiceSuccess, false from
     * onWebServiceFailure or a JSON error. The isActive checks stop a late or repeated callback
     * from resuming the continuation a second time, which would throw.
     */
    private suspend fun sendMarkTakenRequestSuspend(
        context: Context, rId: String, pId: String, time: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val jsonParams = JSONObject()
        try {
            jsonParams.put("reminder_id", rId)
            jsonParams.put("patient_id", pId)
            jsonParams.put("taken_at", time)
        } catch (e: JSONException) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }

        val requestObject = RequestObject()
        requestObject.set_context(context)
        requestObject.set_progressVisibility(false)
        requestObject.set_url(AppConstant.REMINDERS_TAKEN_NOTIFICATION)
        requestObject.setJsonParams(jsonParams)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                if (continuation.isActive) continuation.resume(true)
            }
            override fun onWebServiceFailure(errorMsg: String) {
                if (continuation.isActive) continuation.resume(false)
            }
        })

        val webRequest = WebRequest(requestObject)
        webRequest.sendRequestToServer()

        continuation.invokeOnCancellation {
            // Handle cancellation if needed in WebRequest
        }
    }

    /**
     * Follows the same callback-to-suspend pattern as sendMarkTakenRequestSuspend, but posts to
     * the snooze URL with only reminder_id and patient_id.
     */
    private suspend fun sendSnoozeRequestSuspend(
        context: Context, rId: String, pId: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val jsonParams = JSONObject()
        try {
            jsonParams.put("reminder_id", rId)
            jsonParams.put("patient_id", pId)
        } catch (e: JSONException) {
            if (continuation.isActive) continuation.resume(false)
            return@suspendCancellableCoroutine
        }

        val requestObject = RequestObject()
        requestObject.set_context(context)
        requestObject.set_progressVisibility(false)
        requestObject.set_url(AppConstant.SNNOOZE_REMINDER)
        requestObject.setJsonParams(jsonParams)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                if (continuation.isActive) continuation.resume(true)
            }
            override fun onWebServiceFailure(errorMsg: String) {
                if (continuation.isActive) continuation.resume(false)
            }
        })

        val webRequest = WebRequest(requestObject)
        webRequest.sendRequestToServer()

        continuation.invokeOnCancellation {
            // Handle cancellation if needed in WebRequest
        }
    }
}
