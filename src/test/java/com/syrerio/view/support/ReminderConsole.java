package com.syrerio.view.support;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.ReminderRoutes;
import com.syrerio.backend.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Console commands for reminders: the backend's vitamin reminder run (pushes), the action
 * buttons of a notification, an alarm going off, and a phone restart (alarms are lost, BOOT_COMPLETED is sent).
 */
public final class ReminderConsole {
    static final String HELP = "vitamins due (the backend pushes today's vitamin reminders) | action <button>"
            + " (tap a button of the newest notification that has it) | reboot (the phone restarts)";

    private ReminderConsole() {
    }

    /** Runs the command; false when it is not one of these. */
    static boolean run(AppDriver app, String command, String rest) {
        switch (command) {
            case "vitamins": {
                Store store = BackendStandIn.store();
                Store.User member = store.userByEmail(Member.EMAIL);
                List<Notification> before = Pushes.shown();
                int n = ReminderRoutes.pushDueDoses(store, member, new Date());
                System.out.println("-- the backend sent " + n + " vitamin reminder(s)");
                Pushes.deliverPending(app, member.id);
                printPosted(before);
                return true;
            }
            case "action":
                tapAction(app, rest.trim());
                return true;
            case "reboot":
                reboot(app);
                System.out.println("-- the phone restarted; alarms set now: " + alarmsByReceiver());
                return true;
            default:
                return false;
        }
    }

    /** Taps the button with this title on the newest notification that shows one. */
    public static void tapAction(AppDriver app, String title) {
        List<Notification> all = Pushes.shown();
        for (int i = all.size() - 1; i >= 0; i--) {
            Notification n = all.get(i);
            if (n.actions == null) continue;
            for (Notification.Action a : n.actions) {
                if (title.equalsIgnoreCase(String.valueOf(a.title))) {
                    try {
                        a.actionIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw new IllegalStateException(e);
                    }
                    app.settle(3000);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no notification shows a button \"" + title + "\"");
    }

    /**
     * The system delivers the app's next alarm (of this receiver, e.g. LocalEventNotification; null: of any):
     * prints which receiver ran and the notifications it posted.
     */
    static void alarm(AppDriver app, String receiver) {
        ShadowAlarmManager.ScheduledAlarm next = app.nextAlarm(receiver);
        Intent intent = next == null ? null : shadowOf(next.operation).getSavedIntent();
        List<Notification> before = Pushes.shown();
        if (intent == null || !app.fireNextAlarm(receiver)) {
            System.out.println(receiver == null ? "!! no alarm is set" : "!! no alarm of " + receiver + " is set");
            return;
        }
        System.out.println("-- alarm: " + (intent.getComponent() == null ? intent.getAction()
                : AppDriver.simpleName(intent.getComponent())) + " ran");
        if (!printPosted(before)) System.out.println("-- no notification posted");
    }

    /** Prints the notifications shown now that were not shown before; false when there are none. */
    private static boolean printPosted(List<Notification> before) {
        boolean posted = false;
        for (Notification shown : Pushes.shown()) {
            if (before.stream().noneMatch(b -> b == shown)) {
                System.out.println("-- notification: " + Pushes.text(shown));
                posted = true;
            }
        }
        return posted;
    }

    /** The app's alarms, counted per receiver, e.g. {AlarmReceiver=7, TodoAlarmReceiver=8}. */
    static java.util.Map<String, Integer> alarmsByReceiver() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        java.util.Map<String, Integer> out = new java.util.TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (a.operation == null || shadowOf(a.operation).getSavedIntent().getComponent() == null) continue;
            out.merge(AppDriver.simpleName(shadowOf(a.operation).getSavedIntent().getComponent()), 1, Integer::sum);
        }
        return out;
    }

    /** A restart: the alarms the app had set are gone, then the system sends BOOT_COMPLETED. */
    public static void reboot(AppDriver app) {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (a.operation == null) continue;
            am.cancel(a.operation);
            a.operation.cancel(); // nothing of the app's pending intents survives a restart
        }
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.settle();
    }
}
