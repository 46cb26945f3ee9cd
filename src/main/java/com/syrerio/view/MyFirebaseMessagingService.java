/*
 * Turns Firebase Cloud Messaging pushes into system notifications and in-app chat updates, and
 * stores each new FCM token in preferences. onMessageReceived checks the data keys in a fixed
 * order: card and trophy types, then invites, then "modal_type" reminders, then any other "type",
 * and last a JSON body that carries chat or new-chat events. A body that does not parse as JSON
 * falls back to a plain notification. Each sender builds a PendingIntent and posts through
 * NotificationHelper. The context, databaseHandler and flagGroupNotification fields are refreshed
 * on each message and read by the senders and by the posted chat Runnable. Most paths post only
 * when the "tgpref" preference is "0", while chat paths depend on the group notification flag.
 */
package com.syrerio.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.activity.AppIntroActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment;
import com.syrerio.view.groupWorkFragments.MyGroupsFragment;
import com.syrerio.view.modals.GroupMsgBean;
import com.syrerio.view.modals.GroupNotificationBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.MyBroadcastReceiver;
import com.syrerio.view.receivers.NotificationActionReceiver;
import com.syrerio.view.utils.ApplicationLifecycleHandler;
import com.syrerio.view.utils.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Re-read from PreferenceUtils on every message that gets past the card and invite sections.
     * Both the chat Runnable and the new_chat branch check it before posting a chat or invitation
     * notification.
     */
    private boolean flagGroupNotification;
    /**
     * Each sender sets this to the service itself before building a NotificationHelper, so it is
     * only valid once a sender has started.
     */
    private Context context;
    /**
     * Fetched in onMessageReceived after the card and invite sections return. sendChatNotification
     * relies on it, so that method must only run after onMessageReceived has reached that point.
     */
    private DatabaseHandler databaseHandler;
    /**
     * sendChatNotification replaces this with the latest notification rows from the database each
     * time it runs.
     */
    List<GroupNotificationBean> notifications = new ArrayList<>();
    /**
     * The chat branch of onMessageReceived reads the chat JSON into local copies of these names.
     */
    private String member_pic, group_id, group_msg, dateTime, member_name, member_id, msg_id, group_name;


    /**
     * FCM calls this when the registration token is issued or rotated. The token is saved through
     * PreferenceUtils.setGcmToken and is not sent anywhere from this method.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PreferenceUtils.setGcmToken(this, token);
    }


    /**
     * This method is called when a message is received from Firebase Cloud Messaging (FCM).
     * It handles both standard notifications and data messages, and performs actions based on the type of the message.
     *
     * @param remoteMessage The RemoteMessage object representing the received FCM message.
     */


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Prefers the data payload's "message" value and uses the notification payload body only
        // when that is absent. If neither exists, message_body stays null.
        String message_body = remoteMessage.getData().get("message");
        if (message_body == null && remoteMessage.getNotification() != null)
            message_body = remoteMessage.getNotification().getBody();

        // These key-presence flags are computed once, before any branch, and choose the later
        // reminder branches.
        Boolean hasTypeInData = remoteMessage.getData().containsKey("type");
        Boolean hasModal = remoteMessage.getData().containsKey("modal_type");
        Boolean hasEvent = remoteMessage.getData().containsKey("event");


        //region ++++++++++ Cards Surgery Date/Specific Date/App Usage/food log ++++++++
        try {
            // First dispatch: the four card and trophy types return here and never reach the
            // reminder or chat logic below.
            if (remoteMessage.getData().containsKey("type")) {
                //region + Cards and trophy Notification ++++++++++++++
                String cardsTrophyType = remoteMessage.getData().get("type");
                boolean isSurgeryDate = false, isSpecificDate = false, isAppUsage = false, isFoodLog = false;
                // A type outside the four cases leaves all flags false, so control continues to
                // the invite section. A null value makes the String switch throw; the catch below
                // logs it and processing continues.
                switch (cardsTrophyType) {
                    case "surgery_date":
                        isSurgeryDate = true;
                        break;
                    case "specific_date":
                        isSpecificDate = true;
                        break;
                    case "app_usage":
                        isAppUsage = true;
                        break;
                    case "food_log":
                        isFoodLog = true;
                        break;

                }
                // tgPref is true when the stored "tgpref" string is "0", or when the key is
                // missing because the default is "0". When it is false, these notifications are
                // silently dropped.
                boolean tgPref = PreferenceManager.getDefaultSharedPreferences(this).
                        getString("tgpref", "0").
                        equalsIgnoreCase("0");
                //Check whether notification is cards and trophy or not.
                if (isSurgeryDate || isSpecificDate) {
                    // "ruleId" must be a numeric string. If it is missing or malformed, parseInt
                    // throws and the catch logs it, and the return is skipped. For example,
                    // "surgery_date" with a bad ruleId falls through, fails the invite test, and
                    // then, because "type" is present and "modal_type" is not, ends in
                    // sendReminderNotification.
                    int cardsRuleId = Integer.parseInt(remoteMessage.getData().get("ruleId"));
                    if (tgPref)
                        sendCardsAndTrophyNotification(message_body, true, cardsRuleId);
                    // Returns whether or not a notification was posted, so a card type with tgpref
                    // off does nothing at all.
                    return;
                } else if (isAppUsage || isFoodLog) {
                    // App usage and food log have no rule, so 0 is passed as the rule id, which
                    // also becomes the PendingIntent request code.
                    if (tgPref)
                        sendCardsAndTrophyNotification(message_body, true, 0);
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion ++++++++++++++

        //region ++++ Invite cases Notification +++++++++++++++++++++
        try {
            // "invite" is matched case-insensitively, unlike the exact-case switch above.
            if (remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("invite")) {
                boolean tgPref = PreferenceManager.getDefaultSharedPreferences(this).
                        getString("tgpref", "0").
                        equalsIgnoreCase("0");
                if (tgPref)
                    sendInvitationNotification(message_body);
                // Returns even when tgpref suppresses the notification, so an invite never reaches
                // the branches below.
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion++++++++++++++


        databaseHandler = DatabaseHandler.getDataBaseHandler(MyFirebaseMessagingService.this);
        // Read after the early returns, so card and invite messages never touch the database
        // handler or this flag.
        flagGroupNotification = PreferenceUtils.getGroupNotificationFlag(MyFirebaseMessagingService.this);

        try {
            // "modal_type" wins over "type". A message carrying both is handled as an
            // other-reminder and is not subject to the tgpref check.
            if (hasModal) {
                //OTHER REMINDERS
                String modalType = remoteMessage.getData().get("modal_type");
                // Optional keys default to "" rather than null, because
                // sendOtherReminderNotification calls isEmpty on them to decide which extras to
                // add.
                String eventType = "";
                if (hasEvent) {
                    eventType = remoteMessage.getData().get("event");
                }
                String alert_type = "";
                if (remoteMessage.getData().containsKey("alert_type")) {
                    alert_type = remoteMessage.getData().get("alert_type");
                }

                String reminderId = "";
                if (remoteMessage.getData().containsKey("reminder_id")) {
                    reminderId = remoteMessage.getData().get("reminder_id");
                }

                // The message body becomes the notification text and the "name" extra on the
                // Snooze and Mark as Taken broadcasts.
                sendOtherReminderNotification(message_body, modalType, alert_type, eventType, reminderId);
            } else if (hasTypeInData) {
                //VITAMINS
                String pref = PreferenceManager.getDefaultSharedPreferences(this).
                        getString("tgpref", "0");
                // Any remaining "type" value, other than the card and invite types handled above,
                // lands here and is shown with the vitamin reminder intent.
                if (pref.equalsIgnoreCase("0"))
                    sendReminderNotification(message_body);

            } else {
                // With no "type" or "modal_type" key, the body itself must be JSON. An empty or
                // null body is ignored without a notification.
                if (!TextUtils.isEmpty(message_body)) {
                    // Non-JSON text throws JSONException and ends in the catch below. For example,
                    // "Your checklist has been updated." becomes a plain notification carrying the
                    // postop_msg extra.
                    JSONObject jsonObject = new JSONObject(message_body);
                    // getString throws when "type" is missing, which also routes the raw body to
                    // the plain-notification fallback.
                    String notificationType = jsonObject.getString("type");
                    if (notificationType.equalsIgnoreCase("chat")) {
                        // Each chat key is read with getString, so any missing key throws before
                        // the Runnable is posted. The message is then neither stored nor routed,
                        // and the raw JSON body is shown as a plain notification instead.
                        final String group_id = jsonObject.getString("gid");
                        final String member_id = jsonObject.getString("mid");
                        final String member_name = jsonObject.getString("mname");
                        final String dateTime = jsonObject.getString("time");
                        final String group_msg = StringEscapeUtils.unescapeJava(jsonObject.getString("gmsg"));

                        // The picture may arrive as the literal text "null"; the Runnable checks
                        // for that.
                        final String member_pic = jsonObject.getString("mpic");
                        final String group_name = jsonObject.getString("gname");
                        final String msg_id = jsonObject.getString("msg_id");
                        // The Runnable uses this message's own copies of group_id, group_msg and
                        // the other chat values, captured when it is posted. It
                        // has to run on the main looper because it reaches into LandingScreen and
                        // its current fragment.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            // This runs later on the main thread, after onMessageReceived has
                            // returned, so exceptions thrown in it are not caught by the
                            // JSONException handler.
                            @Override
                            public void run() {
                                GroupMsgBean groupMsgBean = new GroupMsgBean();
                                groupMsgBean.setGroupID(group_id);
                                groupMsgBean.setMessage(group_msg);
                                groupMsgBean.setSenderMemberId(member_id);
                                groupMsgBean.setSenderMemberName(member_name);
                                groupMsgBean.setMsgID(msg_id);

                                // An empty value or the text "null" both count as no picture. In
                                // that case "" is written to the bean and to the member's stored
                                // profile picture, clearing any earlier value.
                                if (!TextUtils.isEmpty(member_pic) && !member_pic.equalsIgnoreCase("null")) {
                                    groupMsgBean.setSenderMemberImage(member_pic);
                                    databaseHandler.updateProfilePic(member_id, member_pic);
                                } else {
                                    groupMsgBean.setSenderMemberImage("");
                                    databaseHandler.updateProfilePic(member_id, "");
                                }
                                groupMsgBean.setDateTime(dateTime);


                                // Routing by screen happens only while the app is in the
                                // foreground and LandingScreen has a live instance. Otherwise the
                                // background branch below stores the message and may notify.
                                if (!ApplicationLifecycleHandler.isInBackground && (null != LandingScreen.getLandingScreenInstance())) {
                                    Fragment currentFragment = LandingScreen.getLandingScreenInstance().getCurrentFragment();
                                    // With the chat screen open, the fragment's updateMessages is
                                    // the only handling. Nothing is written here, the unread count
                                    // is not raised, and no notification is posted.
                                    if (currentFragment instanceof GroupMemberChatFragment) {
                                        ((GroupMemberChatFragment) currentFragment).updateMessages(groupMsgBean);
                                    } else if (currentFragment instanceof MyGroupsFragment) {
                                        // The message is stored and the unread count raised before
                                        // onResume is called directly, so the groups list reloads
                                        // with the new data.
                                        MyGroupsFragment doctorFragment = (MyGroupsFragment) currentFragment;
                                        databaseHandler.addChatMessage(groupMsgBean);
                                        // The unread count is stored as a string. The current
                                        // count plus one is written back, so 3 becomes "4".
                                        databaseHandler.updateUnreadCount(group_id, String.valueOf(databaseHandler.getUnreadCount(group_id) + 1));
                                        doctorFragment.onResume();
                                        // The notification row is inserted before
                                        // sendChatNotification, which reads getLatestNotification
                                        // to fill its sender id.
                                        databaseHandler.insertNotification(new GroupNotificationBean(group_id, group_name, member_id, group_msg, member_name));
                                        if (flagGroupNotification) {
                                            sendChatNotification(group_id, group_msg, group_name);
                                        }
                                    } else if (currentFragment instanceof MainMenuFragment) {

                                        // Same storage as the groups screen. The main menu is
                                        // refreshed through updateGroupCircle instead of onResume.
                                        databaseHandler.addChatMessage(groupMsgBean);
                                        databaseHandler.updateUnreadCount(group_id, String.valueOf(databaseHandler.getUnreadCount(group_id) + 1));
                                        ((MainMenuFragment) currentFragment).updateGroupCircle();
                                        databaseHandler.insertNotification(new GroupNotificationBean(group_id, group_name, member_id, group_msg, member_name));
                                        if (flagGroupNotification) {
                                            sendChatNotification(group_id, group_msg, group_name);
                                        }
                                    } else {
                                        // Any other foreground screen stores the message the same
                                        // way as the background case, with no UI refresh.
                                        databaseHandler.insertNotification(new GroupNotificationBean(group_id, group_name, member_id, group_msg, member_name));
                                        databaseHandler.addChatMessage(groupMsgBean);
                                        databaseHandler.updateUnreadCount(group_id, String.valueOf(databaseHandler.getUnreadCount(group_id) + 1));
                                        if (flagGroupNotification) {
                                            sendChatNotification(group_id, group_msg, group_name);
                                        }
                                    }
                                } else {
                                    // Background, or no LandingScreen instance: the message is
                                    // stored and counted, and a notification is posted only when
                                    // the group notification flag is set.
                                    databaseHandler.insertNotification(new GroupNotificationBean(group_id, group_name, member_id, group_msg, member_name));
                                    databaseHandler.addChatMessage(groupMsgBean);
                                    databaseHandler.updateUnreadCount(group_id, String.valueOf(databaseHandler.getUnreadCount(group_id) + 1));
                                    if (flagGroupNotification) {
                                        sendChatNotification(group_id, group_msg, group_name);
                                    }
                                }
                            }
                        });


                    } else if (notificationType.equalsIgnoreCase("new_chat")) {
                        // new_chat is gated by the group notification flag, not by tgpref.
                        // optString gives "" when "msg" is missing, so the notification posts with
                        // empty text.
                        if (flagGroupNotification) {
                            sendInvitationNotification(jsonObject.optString("msg"));
                        }
                    }

                }

            }
        } catch (JSONException e) {
            // The fallback runs for any JSONException from the chat-parsing branch. Other
            // exception types from the branches above are not caught here.
            e.printStackTrace();
            // The fallback is gated by tgpref, like the other plain notifications.
            String pref = PreferenceManager.getDefaultSharedPreferences(this).
                    getString("tgpref", "0");
            if (pref.equalsIgnoreCase("0"))
                sendNotification(message_body);
        }
    }

    /**
     * This method is responsible for sending a general notification that opens the landing screen.
     *
     * @param message_body Its about your activity or any notification
     */


    private void sendNotification(String message_body) {
        // The helper below is built from this field, so it must be set before the helper is
        // created.
        context = this;
        Intent intent = new Intent(this, LandingScreen.class);
        // random_no is an integer from 0 to 99.
        int random_no = (int) ((Math.random()) * 100);
        // The long product is narrowed to its low 32 bits, so the ID can be negative. For example,
        // a time multiplied by 37 keeps only the last 32 bits of the result.
        int notificationID = (int) (System.currentTimeMillis() * random_no);
        // CLEAR_TOP reuses an existing LandingScreen in the task. NEW_TASK is needed because a
        // Service is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("comingFrom", "notification");

        // Only these two exact texts, ignoring case, add postop_msg, so LandingScreen can tell
        // post-op checklist pushes apart.
        if (message_body.equalsIgnoreCase("A new post-op checklist has been added.") ||
                message_body.equalsIgnoreCase("Your checklist has been updated."))
            intent.putExtra("postop_msg", true);

        // FLAG_IMMUTABLE sets mutability explicitly, which Android 12 and later require for
        // PendingIntents. FLAG_ONE_SHOT lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
        // A stored counter is raised by one for each plain notification. Only this sender changes
        // it.
        int intValueNotification = PreferenceUtils.getNotificationCount(this);
        PreferenceUtils.setNotificationCount(this, intValueNotification + 1);

        // FCM delivers onMessageReceived off the main thread, so the LandingScreen UI refresh is
        // posted to the main looper. It is skipped when the app is backgrounded or no instance
        // exists.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ApplicationLifecycleHandler.isInBackground)
                if (null != LandingScreen.getLandingScreenInstance())
                    LandingScreen.getLandingScreenInstance().updateMessageUI();
        });

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // The builder comes from NotificationHelper. The setters chained here override its icon,
        // accent colour, sound and tap action.
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), message_body, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri);
        if (nb != null)
            notificationHelper.notify(notificationID, nb);
    }

    /**
     * Differs from sendNotification only in the "vitaminReminder" source tag and the
     * notification_id extra, and it does not touch the notification counter or the LandingScreen
     * UI.
     */
    private void sendReminderNotification(String message_body) {
        context = this;
        Intent intent = new Intent(this, LandingScreen.class);
        int random_no = (int) ((Math.random()) * 100);
        int notificationID = (int) (System.currentTimeMillis() * random_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("comingFrom", "vitaminReminder");
        // The ID is passed to LandingScreen so the screen opened from the notification can learn
        // which notification launched it.
        intent.putExtra("notification_id", notificationID);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), message_body, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri);
        if (nb != null)
            notificationHelper.notify(notificationID, nb);

    }

    /**
     * Posts reminders that open AppIntroActivity. When reminderId is non-empty, it also adds
     * Snooze and Mark as Taken buttons that broadcast to NotificationActionReceiver.
     */
    private void sendOtherReminderNotification(String title, String type, String alert_type, String eventType, String reminderId) {
        context = this;
        Intent intent = new Intent(this, AppIntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK together with NEW_TASK removes the app's existing task before
        // AppIntroActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("comingFrom", "vitaminReminder");
        // This ID ranges from 0 to 9999 with no time component. The same value is sent to both
        // action broadcasts so the receiver can refer to this notification.
        int notificationID = (int) ((Math.random()) * 10000);
        intent.putExtra("modal_type", type);
        // Event and alert extras are added only when they are non-empty, so the activity sees them
        // as absent rather than blank.
        if (!eventType.isEmpty())
            intent.putExtra("event", eventType);
        if (!alert_type.isEmpty())
            intent.putExtra("alert_type", alert_type);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);


        // These extras tell the receiver which reminder, user and notification a "Mark as Taken"
        // tap applies to.
        Intent markTakenIntent = new Intent(this, NotificationActionReceiver.class);
        markTakenIntent.setAction("MARK_TAKEN_ACTION");
        markTakenIntent.putExtra("reminder_id", reminderId);
        markTakenIntent.putExtra("name", title);
        markTakenIntent.putExtra("patient_id", PreferenceUtils.getUserID(this));
        markTakenIntent.putExtra("notification_id", notificationID);
        // The UTC timestamp is taken when the notification is built, not when the button is
        // tapped, formatted as year-month-day hours:minutes:seconds in 24-hour form.
        ZonedDateTime currentUtcTime = ZonedDateTime.now(ZoneOffset.UTC);

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String formattedUtcTime = currentUtcTime.format(formatter);
        markTakenIntent.putExtra("time", formattedUtcTime);
        // The request codes notificationID + 1 and + 2 keep the two broadcast PendingIntents
        // apart. For ID 4211, Mark as Taken uses 4212 and Snooze uses 4213. FLAG_UPDATE_CURRENT
        // replaces the extras of a matching existing PendingIntent.
        PendingIntent pendingIntentMarkTaken = PendingIntent.getBroadcast(this, notificationID + 1,
                markTakenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // Create Snooze action
        Intent snoozeIntent = new Intent(this, NotificationActionReceiver.class);
        // The Snooze broadcast carries the same reminder, name, user and notification extras, but
        // no "time" extra.
        snoozeIntent.setAction("SNOOZE_ACTION");
        snoozeIntent.putExtra("reminder_id", reminderId);
        snoozeIntent.putExtra("name", title);
        snoozeIntent.putExtra("patient_id", PreferenceUtils.getUserID(this));
        snoozeIntent.putExtra("notification_id", notificationID);

        PendingIntent pendingIntentSnooze = PendingIntent.getBroadcast(this, notificationID + 2,
                snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationHelper notificationHelper = new NotificationHelper(context);


        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), title, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri);
        // The buttons are added only for a reminder id, with Snooze placed before Mark as Taken.
        if (!reminderId.isEmpty()) {
            // Add actions
            nb.addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_notification), "Snooze", pendingIntentSnooze).build());
            nb.addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_notification), "Mark as Taken", pendingIntentMarkTaken).build());
        }
        if (nb != null)
            notificationHelper.notify(notificationID, nb);

    }

    /**
     * Opens LandingScreen with the generic "notification" tag. It has no post-op extra and does
     * not update the counter or the UI.
     */
    private void sendInvitationNotification(String message_body) {
        context = this;
        Intent intent = new Intent(this, LandingScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("comingFrom", "notification");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int random_no = (int) ((Math.random()) * 100);
        // Same time-times-random derivation as sendNotification, so the ID can be negative.
        int notificationID = (int) (System.currentTimeMillis() * random_no);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), message_body, defaultSoundUri)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);
        if (nb != null)
            notificationHelper.notify(notificationID, nb);

    }


    /**
     * Posts the group chat notification. Its tap intent names the group and carries the sender of
     * the first row returned by getLatestNotification, and its delete intent goes to
     * MyBroadcastReceiver when the notification is dismissed.
     */
    private void sendChatNotification(String group_id, String message_body, String group_name) {
        context = this;

        // This needs databaseHandler to be set already, which onMessageReceived does before
        // posting the Runnable that calls this method.
        notifications = databaseHandler.getLatestNotification();

        // Create the intent to start the BroadcastReceiver
        Intent broadcastIntent = new Intent(this, MyBroadcastReceiver.class);

        /*
         Create a pending intent for the BroadcastReceiver to handle dismissed notifications
         Check the Android version and create the intent accordingly
        */
        PendingIntent dismissPendingIntent;
        // On Android 12 (S) and later, a mutability flag is required, so IMMUTABLE is used. Older
        // versions use UPDATE_CURRENT to refresh the extras of an existing intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dismissPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, broadcastIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            dismissPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The number of distinct groups with stored notifications, as counted by DatabaseHandler,
        // is sent to LandingScreen as a string extra.
        int groupCount = databaseHandler.getNotificationGroupCount();

        // Notification Intent starts here
        int groupCountUnique = groupCount;

        // Builds the intent with an explicit component instead of a class reference, then adds
        // chat extras and CLEAR_TOP.
        Intent intent = startWFApplication();
        intent.putExtra("comingFrom", "chatNotification");
        intent.putExtra("group_id", group_id);
        intent.putExtra("groupName", group_name);
        intent.putExtra("groupCount", groupCountUnique + "");
        // The sender id comes from the first row of the latest notifications, which is not
        // necessarily the member_id of the message that triggered this call.
        intent.putExtra("sender_id", notifications.get(0).getSender_id());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 is shared with the other LandingScreen intents. UPDATE_CURRENT makes the
        // latest chat extras replace those of a matching pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        if (groupCount == 1)
            inboxStyle.setBigContentTitle(group_name);
        else
            inboxStyle.setBigContentTitle("Messages from " + groupCount + " Group");

        inboxStyle.setSummaryText("You have " + notifications.size() + " Notifications.");

        for (int i = 0; i < notifications.size(); i++) {
            String groupName = getUserName(notifications.get(i).getMember_name()) + " : " + notifications.get(i).getSender_msg();
            inboxStyle.addLine(groupName);
        }

        NotificationHelper notificationHelper = new NotificationHelper(MyFirebaseMessagingService.this);
        final Notification.Builder notification = notificationHelper.getNotification1(context.getString(R.string.app_name), StringEscapeUtils.unescapeJava(message_body),
                defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri);
        if (notification != null) {
            // When the user dismisses the notification, the MyBroadcastReceiver intent fires.
            notification.setDeleteIntent(dismissPendingIntent);
            // Every chat notification uses ID 0, so each new chat message replaces the previous
            // chat notification rather than stacking.
            notificationHelper.notify(0, notification);
        }
    }


    /**
     * Returns an intent aimed at LandingScreen by package and class name strings. Renaming or
     * moving that activity breaks the target without a compile error.
     */
    public Intent startWFApplication() {

        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.syrerio.view",
                "com.syrerio.view.activity.LandingScreen");
        intent.setComponent(cn);
        return intent;
    }


    /**
     * Shortens a display name by keeping every word except the last, plus the last word's first
     * letter and a dot. "alpha beta gamma" becomes "alpha beta g.", and a single word is returned
     * unchanged.
     */
    private String getUserName(String memberName) {
        // split drops trailing empty strings, so a trailing space does not leave an empty last
        // word for substring.
        String[] consecutiveStrings = memberName.split(" ");
        if (consecutiveStrings.length > 1) {
            String concatenatedString = "";

            for (int i = 0; i < consecutiveStrings.length - 1; i++) {
                concatenatedString += consecutiveStrings[i] + " ";
            }
            String lastStringFirstCharacter = consecutiveStrings[consecutiveStrings.length - 1].substring(0, 1) + ".";
            memberName = concatenatedString + lastStringFirstCharacter;

        }
        return memberName;
    }

    /**
     * Every call in onMessageReceived passes true, so the cards screen tag and rule id are always
     * added.
     */
    private void sendCardsAndTrophyNotification(String messageBody, boolean goToCardsScreen, int rule_id) {
        context = this;
        Intent intent = new Intent(this, LandingScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (goToCardsScreen) {
            intent.putExtra("comingFrom", "cardsAndTrophyScreen");
            intent.putExtra("cardsRuleId", rule_id);
        }

        // Using the rule id as the request code gives notifications for different rules separate
        // PendingIntents, so their cardsRuleId extras do not overwrite each other. App usage and
        // food log share request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, rule_id /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int random_no = (int) ((Math.random()) * 100);
        int notificationID = (int) (System.currentTimeMillis() * random_no);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), messageBody, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri);
        if (nb != null)
            notificationHelper.notify(notificationID, nb);

    }

    /**
     * Builds the same LandingScreen notification as sendInvitationNotification, with the generic
     * "notification" tag and a time-times-random ID.
     */
    private void sendProgramInviteNotification(String message_body) {
        context = this;
        Intent intent = new Intent(this, LandingScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("comingFrom", "notification");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int random_no = (int) ((Math.random()) * 100);
        int notificationID = (int) (System.currentTimeMillis() * random_no);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder nb = notificationHelper.getNotification1(context.getString(R.string.app_name), message_body, defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.crimson_color))
                .setSound(defaultSoundUri);

        if (nb != null)
            notificationHelper.notify(notificationID, nb);


    }
}
