package com.syrerio.view.reminders;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.services.NewFirebaseService;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ScratchExp {
    @Test
    public void exp() throws Exception {
        Store.User u = Member.create();
        String day = new java.text.SimpleDateFormat("EEE", java.util.Locale.ENGLISH).format(new java.util.Date());
        BackendStandIn.store().records(u.id, "vitamin_schedules").add(Json.obj("id", "7", "name", "Calcium citrate",
                "schedule_type", "Vitamin", "recurring_type", "weekly", "week_days", "[\"" + day + "\"]",
                "time_slots", "[\"09:00 AM\"]", "product_ids", "[]", "scanned_products", new JsonArray()));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        app.settle(2000);
        System.out.println("doses " + BackendStandIn.store().records(u.id, "vitamin_reminders"));
        System.out.println(ScratchExplore.dump("REMINDERS_TABLE"));
        String id = BackendStandIn.store().records(u.id, "vitamin_reminders").get(0).getAsJsonObject().get("id").getAsString();
        NewFirebaseService svc = Robolectric.buildService(NewFirebaseService.class).create().get();
        svc.onMessageReceived(new RemoteMessage.Builder("app").addData("screen", "food_log_vitamin").addData("reminder_id", id)
                .addData("message", "Time to take your Calcium citrate").build());
        app.settle();
        NotificationManager nm = (NotificationManager) app.activity().getSystemService("notification");
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("NOTE " + n.extras + " actions " + (n.actions == null ? 0 : n.actions.length));
            if (n.actions != null) for (Notification.Action a : n.actions) System.out.println(" action " + a.title);
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.actions[1].actionIntent.send();
        android.app.Application ap = org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("proc " + android.app.Application.getProcessName() + " info " + ap.getApplicationInfo().processName
                + " default " + androidx.work.impl.utils.ProcessUtils.isDefaultProcess(ap, ((androidx.work.Configuration.Provider) ap).getWorkManagerConfiguration()));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ap.getSystemService("connectivity");
        System.out.println("connected " + cm.getActiveNetworkInfo().isConnected());
        androidx.work.OneTimeWorkRequest probe = new androidx.work.OneTimeWorkRequest.Builder(com.syrerio.view.workers.ReminderActionWorker.class).addTag("probe").build();
        androidx.work.WorkManager.getInstance(ap).enqueue(probe);
        app.settle(2000);
        System.out.println("probe " + androidx.work.WorkManager.getInstance(ap).getWorkInfosByTag("probe").get());
        System.out.println("net " + cm.getActiveNetworkInfo() + " caps " + cm.getNetworkCapabilities(cm.getActiveNetwork()));
        for (int k = 0; k < 3; k++) {
            app.settle(1000);
            System.out.println("WI " + androidx.work.WorkManager.getInstance(app.activity()).getWorkInfosByTag("reminderAction_MARK_TAKEN_ACTION_" + id).get());
        }
        System.out.println("after taken " + BackendStandIn.store().records(u.id, "vitamin_reminders") + " notes=" + shadowOf(nm).getAllNotifications().size());
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("SHOULD " + com.syrerio.view.fragments.MainMenuFragment.SHOULD_CALL_API);
    }
}
