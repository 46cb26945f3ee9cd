package com.syrerio.view.reminders;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ScratchExplore {
    static String dump(String table) {
        android.database.sqlite.SQLiteDatabase db = com.syrerio.view.database.DatabaseHandler.getDataBaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase();
        StringBuilder sb = new StringBuilder(table + ":\n");
        android.database.Cursor c = db.rawQuery("SELECT * FROM " + table, null);
        while (c.moveToNext()) { for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' '); sb.append('\n'); }
        c.close();
        return sb.toString();
    }

    @Test
    public void explore() {
        AppDriver app = Member.signedIn();
        System.out.println(app.screen());
        String[] cmds;
        try { cmds = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/rem_cmds.txt"))).split("\n"); } catch (Exception e) { cmds = new String[0]; }
        for (String c : cmds) {
            if (c.isEmpty()) continue;
            String[] p = c.split(" ", 3);
            try {
                switch (p[0]) {
                    case "tap": app.tap(c.substring(4)); break;
                    case "type": app.type(p[1], p[2]); break;
                    case "pick": app.pick(p[1], p[2]); break;
                    case "back": app.back(); break;
                    case "wait": app.settle(Long.parseLong(p[1])); break;
                    case "open": ((com.syrerio.view.activity.LandingScreen) app.activity()).moveToFragment((androidx.fragment.app.Fragment) Class.forName(p[1]).newInstance(), null, true); app.settle(); break;
                    case "dialogok": { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(-1).performClick(); else ((androidx.appcompat.app.AlertDialog) d).getButton(-1).performClick(); app.settle(); break; }
                    case "alarm": System.out.println("fired=" + app.fireNextAlarm()); break;
                    case "alarms": System.out.println(org.robolectric.Shadows.shadowOf((android.app.AlarmManager) app.activity().getSystemService("alarm")).getScheduledAlarms().size()); for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm al : org.robolectric.Shadows.shadowOf((android.app.AlarmManager) app.activity().getSystemService("alarm")).getScheduledAlarms()) System.out.println(new java.util.Date(al.getTriggerAtMs()) + " " + org.robolectric.Shadows.shadowOf(al.operation).getSavedIntent() + " " + org.robolectric.Shadows.shadowOf(al.operation).getSavedIntent().getExtras()); break;
                    case "notes": for (android.app.Notification n : org.robolectric.Shadows.shadowOf((android.app.NotificationManager) app.activity().getSystemService("notification")).getAllNotifications()) System.out.println("NOTE " + n.extras); break;
                    case "scan": app.scan(p[1]); break;
                    case "allow": app.allow(); break;
                    case "latest": System.out.println("latest=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " showing=" + (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing())); break;
                    case "db": System.out.println(dump(p[1])); break;
                    case "store": System.out.println(com.syrerio.backend.BackendStandIn.store().records(com.syrerio.backend.BackendStandIn.store().userByEmail("member@example.com").id, p[1])); break;
                }
            } catch (Throwable t) { System.out.println("!! " + c + ": " + t); t.printStackTrace(System.out); }
            System.out.println("> " + c + "\n" + app.screen());
        }
    }
}
