/*
 * Turns Firebase Cloud Messaging pushes into system notifications or in-app chat updates.
 * onMessageReceived takes the text from the data key "message", then the notification body, and
 * dispatches on the "screen" key. Most screens go to sendGeneralNotification, vitamin reminders to
 * sendOtherReminderNotification with Snooze and Mark as Taken actions, and group chat messages to
 * sendGroupChaNotification. The general and reminder paths optionally fetch an "image" URL on a
 * background thread and post the notification from the main thread. Group chat messages are stored
 * through databaseHandler on the main thread, then shown in an open chat screen or in one inbox
 * summary with id 0.
 */
package com.syrerio.view.services

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.syrerio.view.R
import com.syrerio.view.activity.AppIntroActivity
import com.syrerio.view.activity.LandingScreen
import com.syrerio.view.database.DatabaseHandler
import com.syrerio.view.fragments.MainMenuFragment
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment
import com.syrerio.view.groupWorkFragments.MyGroupsFragment
import com.syrerio.view.modals.GroupMsgBean
import com.syrerio.view.modals.GroupNotificationBean
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.receivers.MyBroadcastReceiver
import com.syrerio.view.receivers.NotificationActionReceiver
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.ApplicationLifecycleHandler
import com.syrerio.view.utils.NotificationHelper
import com.syrerio.view.utils.kotlin.AppUtilsKt
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.net.URL
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject

class NewFirebaseService : FirebaseMessagingService() {
    /**
     * Reassigned at the start of every onMessageReceived call; the posted block in
     * sendGroupChaNotification and notifyChatMessage read it, so they depend on that assignment
     * having happened first.
     */
    private lateinit var databaseHandler: DatabaseHandler
    /**
     * Overwritten on each incoming push; the send methods receive the text as a parameter rather
     * than reading this field.
     */
    private lateinit var message: String
    /**
     * Stores each refreshed registration token in preferences through PreferenceUtils.setGcmToken.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PreferenceUtils.setGcmToken(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Fetched before dispatch so the group chat path, which runs later inside a main-thread
        // post, finds it set.
        databaseHandler = DatabaseHandler.getDataBaseHandler(this)

        // The data "message" wins over the notification body, and EMPTY_STRING is the last
        // fallback. For example, {screen: weight, message: "Log weight"} yields "Log weight". For
        // group_invite and group_message the "message" value is JSON, so those branches parse it
        // instead of using this text.
        message = (remoteMessage.data["message"] ?: remoteMessage.notification?.body)
                ?: AppConstant.EMPTY_STRING

        // A "screen" value not listed below matches no branch and shows nothing. Without "screen",
        // a payload that has "message" is shown under screen "messages"; a payload with neither is
        // dropped.
        if (remoteMessage.data.containsKey("screen")) {
            when (remoteMessage.data["screen"]) {
                "weight", "food_log", "cards", "surgery" -> {
                    // The screen value is passed through unchanged as the "screen" extra that
                    // AppIntroActivity receives.
                    sendGeneralNotification(message, remoteMessage.data["screen"]!!, AppConstant.EMPTY_STRING, remoteMessage.data)
                }

                "checklist" -> {
                    sendGeneralNotification(message, remoteMessage.data["screen"]!!, AppConstant.EMPTY_STRING, remoteMessage.data)
                }

                "event_invite" -> {
                    val eventId = remoteMessage.data["event"]
                    // A missing "event" becomes an empty string, which sendGreneralNotification
                    // treats as no event extra.
                    sendGeneralNotification(message, remoteMessage.data["screen"]!!, eventId ?: AppConstant.EMPTY_STRING, remoteMessage.data)
                }

                "food_log_vitamin" -> {
                    val reminderId = remoteMessage.data["reminder_id"]
                    // Without a reminder_id key no notification is posted. An empty reminder_id
                    // still posts one, but without action buttons.
                    reminderId?.let {
                        sendOtherReminderNotification(message, remoteMessage.data["screen"]!!, it, remoteMessage.data)
                    }
                }

                "group_invite" -> {
                    if (remoteMessage.data.containsKey("message")) {
                        // Here "message" is a JSON object whose "msg" field is the text; getString
                        // throws JSONException if "msg" is absent. Without a "message" key nothing
                        // is shown.
                        val jsonToken = JSONObject(remoteMessage.data["message"])
                        val novalue = jsonToken.getString("msg")
                        sendGeneralNotification(novalue, remoteMessage.data["screen"]!!, AppConstant.EMPTY_STRING, remoteMessage.data)
                    }
                }

                "group_message" -> {
                    // The whole RemoteMessage is handed over; parsing and storage happen in
                    // sendGroupChaNotification.
                    sendGroupChaNotification(remoteMessage)
                }

                "messages" -> {
                    sendGeneralNotification(message, remoteMessage.data["screen"]!!, AppConstant.EMPTY_STRING, remoteMessage.data)
                }
            }
        } else if (remoteMessage.data.containsKey("message")) {
            sendGeneralNotification(message, "messages", AppConstant.EMPTY_STRING, remoteMessage.data)
        }
    }

    /**
     * Builds a tap target for AppIntroActivity carrying "screen" and, when non-empty, "event".
     * When the payload has a "url", the tap opens that URL instead and the intro intent goes
     * unused. Both branches hand off to createNotificationWithImage.
     */
    private fun sendGeneralNotification(message: String, screen: String, event: String, remoteMessageData: Map<String, String>? = null) {
        val intent = Intent(this, AppIntroActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("screen", screen)
        if (event.isNotEmpty()) {
            intent.putExtra("event", event)
        }

        var finalPendingIntent: PendingIntent
        // Each notification gets its own request code: intents that differ only in their extras
        // would otherwise share one PendingIntent, and every tap would open the first one's screen.
        val requestCode = System.currentTimeMillis().toInt()
        // A non-empty "url" makes the tap an ACTION_VIEW of that address, handled by whatever app
        // claims it, usually a browser.
        val url = remoteMessageData?.get("url")
        if (!url.isNullOrEmpty()) {
            val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_ONE_SHOT lets the PendingIntent fire once. FLAG_IMMUTABLE fixes its extras and
            // meets the Android 12+ rule that every PendingIntent must declare its mutability.
            finalPendingIntent = PendingIntent.getActivity(this, requestCode, browserIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            createNotificationWithImage(message, finalPendingIntent, remoteMessageData)
        } else {
            finalPendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            createNotificationWithImage(message, finalPendingIntent, remoteMessageData)
        }
    }

    /**
     * notify is reached on both paths. When an image is requested, it runs inside the load
     * callback whether or not the bitmap arrived, so a failed download still posts a plain
     * notification.
     */
    private fun createNotificationWithImage(message: String, pendingIntent: PendingIntent, remoteMessageData: Map<String, String>?) {
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The random factor is 1 to 100, and toInt() keeps only the low 32 bits of the product. The
        // result is just a varying id, so separate general notifications don't replace each other.
        val id = (System.currentTimeMillis() * ((Math.random() * 100).toInt() + 1)).toInt()
        val notificationHelper = NotificationHelper(this)
        val builder = notificationHelper.getNotification1(getString(R.string.app_name), message, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.crimson_color))
                .setSound(defaultSoundUri)

        val imageUrl = remoteMessageData?.get("image")

        // With an image, the notification appears only after the download finishes or fails, which
        // can take up to about 5 s to connect plus 5 s to read.
        if (!imageUrl.isNullOrEmpty()) {
            // Load the image in background and update the notification
            loadImageFromUrl(imageUrl) { bitmap ->
                if (bitmap != null) {
                    // The large icon shows the picture in the collapsed view. Passing null to
                    // bigLargeIcon hides it in the expanded view, where bigPicture already shows
                    // it.
                    builder.setLargeIcon(bitmap)
                    // Create and set BigPictureStyle
                    val bigPictureStyle = Notification.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(null as Bitmap?)
                    builder.setStyle(bigPictureStyle)
                }
                // Runs on the main thread, because loadImageFromUrl posts its callback through the
                // main looper.
                notificationHelper.notify(id, builder)
            }
        } else {
            // No image URL, just show notification with app icon
            notificationHelper.notify(id, builder)
        }
    }

    /**
     * Downloads and decodes the image on a new single-thread executor and always delivers the
     * result through the main looper. A malformed address raises MalformedURLException, which is
     * an IOException, so it also ends in callback(null).
     */
    private fun loadImageFromUrl(imageUrl: String, callback: (Bitmap?) -> Unit) {
        Executors.newSingleThreadExecutor().execute {
            try {
                val url = URL(imageUrl)
                val connection = url.openConnection()
                // Both timeouts are in milliseconds: 5000 ms to connect and 5000 ms between reads.
                connection.connectTimeout = 5000 // 5 seconds timeout
                connection.readTimeout = 5000
                connection.connect()

                val inputStream = connection.getInputStream()
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null reaches the callback the same way a failure does.
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream.close()

                // Post the result back to the main thread
                Handler(Looper.getMainLooper()).post {
                    callback(bitmap)
                }
            } catch (e: IOException) {
                Log.e("NewFirebaseService", "Error loading image: ${e.message}")
                // Post null result back to main thread
                Handler(Looper.getMainLooper()).post {
                    callback(null)
                }
            }
        }
    }

    /**
     * Builds a reminder notification with two action buttons. The tap intent adds CLEAR_TASK, so
     * the app's existing task is cleared and AppIntroActivity starts fresh with
     * comingFrom=vitaminReminder. As in the general path, a "url" replaces that tap target with a
     * browser view.
     */
    private fun sendOtherReminderNotification(message: String, screen: String, reminderId: String, remoteMessageData: Map<String, String>? = null) {

        val intent = Intent(this, AppIntroActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("comingFrom", "vitaminReminder")
        intent.putExtra("screen", screen)
        var finalPendingIntent: PendingIntent
        // The id is 1 to 10000. It serves as the notification id and, offset by +1 and +2, as the
        // request codes for the two action broadcasts. This keeps each reminder's PendingIntents
        // and their extras apart under FLAG_UPDATE_CURRENT.
        val id = (10000 * Math.random()).toInt() + 1

        val url = remoteMessageData?.get("url")
        if (!url.isNullOrEmpty()) {
            val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            finalPendingIntent = PendingIntent.getActivity(this, id, browserIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            finalPendingIntent = PendingIntent.getActivity(this, id, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        }

        val takenIntent = Intent(this, NotificationActionReceiver::class.java)
        takenIntent.setAction("MARK_TAKEN_ACTION")
        takenIntent.putExtra("reminder_id", reminderId)
        takenIntent.putExtra("name", message)
        takenIntent.putExtra("patient_id", PreferenceUtils.getUserID(this@NewFirebaseService))
        takenIntent.putExtra("notification_id", id)
        // The time is taken when the notification is built, in UTC, not when "Mark as Taken" is
        // tapped. The snooze intent carries no time.
        takenIntent.putExtra("time", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
        // For example, id 4217 gives notification id 4217, taken broadcast code 4218 and snooze
        // code 4219. FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent that
        // already exists.
        val markProgressPending = PendingIntent.getBroadcast(this@NewFirebaseService, id + 1, takenIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val snoozeIntent = Intent(this, NotificationActionReceiver::class.java)
        snoozeIntent.setAction("SNOOZE_ACTION")
        snoozeIntent.putExtra("reminder_id", reminderId)
        snoozeIntent.putExtra("name", message)
        snoozeIntent.putExtra("patient_id", PreferenceUtils.getUserID(this@NewFirebaseService))
        snoozeIntent.putExtra("notification_id", id)
        val snoozePending = PendingIntent.getBroadcast(this@NewFirebaseService, id + 2, snoozeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val imageUrl = remoteMessageData?.get("image")

        if (!imageUrl.isNullOrEmpty()) {
            // Load the image in background and update the notification
            loadImageFromUrl(imageUrl) { bitmap ->
                createReminderNotificationWithImage(this, message, finalPendingIntent, defaultSoundUri, reminderId, snoozePending, markProgressPending, id, bitmap)
            }
        } else {
            // No image URL, just show notification with app icon
            createReminderNotificationWithImage(this, message, finalPendingIntent, defaultSoundUri, reminderId, snoozePending, markProgressPending, id, null)
        }
    }

    /**
     * Applies the same look as general notifications and adds the picture when a bitmap is given.
     * The Snooze and Mark as Taken buttons are added only for a non-empty reminderId, and the
     * result is posted under the id shared with the action intents, so a receiver can use
     * notification_id to find it.
     */
    private fun createReminderNotificationWithImage(context: Context, message: String, pendingIntent: PendingIntent, defaultSoundUri: Uri, reminderId: String, snoozePending: PendingIntent, markProgressPending: PendingIntent, id: Int, bitmap: Bitmap?) {
        val notificationHelper = NotificationHelper(context)
        val builder = notificationHelper.getNotification1(context.getString(R.string.app_name), message, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri)

        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
            // Create and set BigPictureStyle
            val bigPictureStyle = Notification.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null as Bitmap?)
            builder.setStyle(bigPictureStyle)
        }

        if (reminderId.isNotEmpty()) {
            // Buttons appear in the order they are added: Snooze first, then Mark as Taken.
            builder.addAction(Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_notification), "Snooze", snoozePending).build())
            builder.addAction(Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_notification), "Mark as Taken", markProgressPending).build())
        }

        if (builder != null) {
            notificationHelper.notify(id, builder)
        }
    }

    /**
     * Reads the group message fields from the JSON in data["message"]; any missing key makes
     * getString throw JSONException before anything is stored. Parsing runs on the calling thread,
     * while storage and UI work run in a main-thread post.
     */
    private fun sendGroupChaNotification(remoteMessage: RemoteMessage) {
        val jsonToken = JSONObject(remoteMessage.data["message"])

        val group_id = jsonToken.getString("gid")
        val sender_id = jsonToken.getString("mid")
        val sender_name = jsonToken.getString("mname")
        val timeStamp = jsonToken.getString("time")
        val sender_msg = StringEscapeUtils.unescapeJava(jsonToken.getString("gmsg"))
        val senderImage = jsonToken.getString("mpic")
        val group_name = jsonToken.getString("gname")
        val msgID = jsonToken.getString("msg_id")

        // The branches below call fragment methods, so the block runs on the main thread.
        Handler(Looper.getMainLooper()).post {
            val bean = GroupMsgBean()
            bean.setGroupID(group_id)
            bean.setMessage(sender_msg)
            bean.setSenderMemberId(sender_id)
            bean.setSenderMemberName(sender_name)
            bean.setMsgID(msgID)
            // A JSON null arrives here as the text "null". It is treated like an empty string, and
            // "" is stored in both the bean and the profile picture record.
            if (TextUtils.isEmpty(senderImage) || senderImage.equals("null", ignoreCase = true)) {
                bean.setSenderMemberImage("")
                databaseHandler.updateProfilePic(sender_id, "")
            } else {
                bean.setSenderMemberImage(senderImage)
                databaseHandler.updateProfilePic(sender_id, senderImage)
            }

            bean.setDateTime(timeStamp)

            // The database path applies when the app is backgrounded or no LandingScreen instance
            // exists. Unread counts are stored as strings; for example, a count of 3 is written
            // back as "4".
            if (ApplicationLifecycleHandler.isInBackground || LandingScreen.getLandingScreenInstance() == null) {
                databaseHandler.insertNotification(GroupNotificationBean(group_id, group_name, sender_id, sender_msg, sender_name))
                databaseHandler.addChatMessage(bean)
                databaseHandler.updateUnreadCount(group_id, (databaseHandler.getUnreadCount(group_id) + 1).toString())
                if (PreferenceUtils.getGroupNotificationFlag(this)) {
                    notifyChatMessage(group_id, sender_msg, group_name)
                }
            } else {
                // The visible fragment decides the handling. An open GroupMemberChatFragment gets
                // the bean directly, and this block writes nothing to the database and posts no
                // notification for it.
                val fragment = LandingScreen.getLandingScreenInstance().currentFragment

                if (fragment is GroupMemberChatFragment) {
                    fragment.updateMessages(bean)
                } else {
                    if (fragment is MyGroupsFragment) {
                        databaseHandler.addChatMessage(bean)
                        databaseHandler.updateUnreadCount(group_id, (databaseHandler.getUnreadCount(group_id) + 1).toString())
                        // onResume is called after both database writes, so anything it reads
                        // already includes this message and its unread count.
                        fragment.onResume()
                        databaseHandler.insertNotification(GroupNotificationBean(group_id, group_name, sender_id, sender_msg, sender_name))
                        if (PreferenceUtils.getGroupNotificationFlag(this@NewFirebaseService)) {
                            notifyChatMessage(group_id, sender_msg, group_name)
                        }
                    } else if (fragment is MainMenuFragment) {
                        databaseHandler.addChatMessage(bean)
                        databaseHandler.updateUnreadCount(group_id, (databaseHandler.getUnreadCount(group_id) + 1).toString())
                        // Called after the unread count is written, so the group indicator reads
                        // the new value.
                        fragment.updateGroupCircle()
                        databaseHandler.insertNotification(GroupNotificationBean(group_id, group_name, sender_id, sender_msg, sender_name))
                        if (PreferenceUtils.getGroupNotificationFlag(this@NewFirebaseService)) {
                            notifyChatMessage(group_id, sender_msg, group_name)
                        }
                    } else {
                        // Any other visible fragment takes the same steps as the background case.
                        databaseHandler.insertNotification(GroupNotificationBean(group_id, group_name, sender_id, sender_msg, sender_name))
                        databaseHandler.addChatMessage(bean)
                        databaseHandler.updateUnreadCount(group_id, (databaseHandler.getUnreadCount(group_id) + 1).toString())
                        if (PreferenceUtils.getGroupNotificationFlag(this)) {
                            notifyChatMessage(group_id, sender_msg, group_name)
                        }
                    }
                }
            }
        }

    }

    /**
     * Rebuilds a single inbox-style summary from every row in latestNotification and posts it
     * under id 0, so each new message replaces the previous summary instead of adding another.
     * notifications[0] needs a non-empty list; each caller inserts a notification row just before
     * calling.
     */
    private fun notifyChatMessage(group_id: String, group_msg: String, group_name: String) {
        val notifications = databaseHandler.latestNotification

        val cancel = Intent(this@NewFirebaseService, MyBroadcastReceiver::class.java)
        // Notification delete intent
        val pendingIntent: PendingIntent
        // The delete intent tells MyBroadcastReceiver when the user dismisses the summary. It uses
        // request code 0; on Android 12+ it is marked immutable, and on older versions it uses
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, cancel,
                    PendingIntent.FLAG_IMMUTABLE)
        }else{
            pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, cancel,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // With one group the title is the group name; with 3 groups it reads "Messages from 3
        // Group".
        val groupCountVal = databaseHandler.notificationGroupCount

        // When LandingScreen cannot be resolved, this is an empty Intent with no component, and
        // the extras below are still added to it.
        var notificationIntent = startWFApplication()
        notificationIntent.putExtra("screen", "group_message")
        notificationIntent.putExtra("group_id", group_id)
        notificationIntent.putExtra("groupName", group_name)
        notificationIntent.putExtra("groupCount", "" + groupCountVal)
        notificationIntent.putExtra("sender_id", notifications[0].sender_id)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The summary (id 0) replaces the previous one, so its tap intent takes the latest extras.
        val contentIntent = PendingIntent.getActivity(this@NewFirebaseService, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        var builder: Notification.Builder?
        val inboxStyle = Notification.InboxStyle()

        if (groupCountVal == 1) {
            // One group is updated
            inboxStyle.setBigContentTitle(group_name)
        } else {
            // More than one group is updated

            inboxStyle.setBigContentTitle("Messages from " + groupCountVal + " Group")
        }
        // For example, five stored rows give "You have 5 Notifications."
        inboxStyle.setSummaryText("You have " + notifications.size + " Notifications.")

        val count = notifications.size
        // Adds one line per stored row in the form "name : message", with the name passed through
        // AppUtilsKt.getUserName.
        for (i in 0 until count) {
            val sender = notifications[i].member_name
            inboxStyle.addLine(AppUtilsKt.getUserName(sender) + " : " + notifications[i].sender_msg)
        }

        val notificationHelper = NotificationHelper(this@NewFirebaseService)
        builder = notificationHelper.getNotification1(getString(R.string.app_name), StringEscapeUtils.unescapeJava(group_msg), defaultSoundUri)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.crimson_color))
                .setSound(defaultSoundUri)
                .setStyle(inboxStyle)

        if (builder != null) {
            builder.setDeleteIntent(pendingIntent)
            notificationHelper.notify(0, builder)
        }
    }


    /**
     * Points an explicit intent at LandingScreen by package and class name. getActivityInfo first
     * checks that this activity is declared; if it is not, the error is logged and a bare Intent
     * with no component is returned.
     */
    private fun startWFApplication(): Intent {
        var componentName: ComponentName = ComponentName("com.syrerio.view", "com.syrerio.view.activity.LandingScreen")

        try {
            packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            Log.e("startWFApplication", "Component not found: $componentName", nameNotFoundException)
            return Intent()
        }

        val intent = Intent()
        intent.setComponent(componentName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }
}
