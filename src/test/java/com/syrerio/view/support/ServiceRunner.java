package com.syrerio.view.support;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's part for the app's started services, as on a phone: a service that the app starts
 * with startService or startForegroundService (from a screen, a receiver, a dialog or another
 * service) is created once and gets each start command; while it runs, ActivityManager lists it
 * among the running services; stopService, or stopSelf for its latest start, destroys it. One
 * runner serves the app's process (a test's Application); AppDriver runs it as the app runs.
 */
final class ServiceRunner {
    private static ServiceRunner current;

    private final Application app;
    /** The running services by class name. */
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    /** The id of the latest start that each running service got. */
    private final Map<String, Integer> lastStart = new LinkedHashMap<>();
    private int startId;

    private ServiceRunner(Application app) {
        this.app = app;
    }

    /** The runner of the app's process now running. */
    static ServiceRunner of(Application app) {
        if (current == null || current.app != app) current = new ServiceRunner(app);
        return current;
    }

    /** Delivers the stops and starts that the app asked for since the last run. */
    void run() {
        Intent i;
        while ((i = next(() -> shadowOf(app).getNextStoppedService())) != null) {
            ComponentName c = own(i);
            if (c != null) destroy(c.getClassName());
        }
        while ((i = next(() -> shadowOf(app).getNextStartedService())) != null) {
            ComponentName c = own(i);
            if (c == null) continue;   // another app's service
            ServiceController<? extends Service> s = running.get(c.getClassName());
            if (s == null) {
                s = Robolectric.buildService(serviceClass(c), i).create();
                running.put(c.getClassName(), s);
                publish();
            }
            lastStart.put(c.getClassName(), ++startId);
            s.withIntent(i).startCommand(0, startId);
        }
        for (String name : new ArrayList<>(running.keySet())) {
            ShadowService s = shadowOf(running.get(name).get());
            int asked = Math.max(s.getStopSelfId(), s.getStopSelfResultId());
            if (s.isStoppedBySelf() && (asked <= 0 || asked >= lastStart.get(name))) destroy(name);
        }
    }

    /** The process ends: its services go with it. */
    void stopAll() {
        for (String name : new ArrayList<>(running.keySet())) destroy(name);
    }

    private void destroy(String name) {
        ServiceController<? extends Service> s = running.remove(name);
        if (s == null) return;
        lastStart.remove(name);
        publish();
        s.destroy();
    }

    /** What ActivityManager.getRunningServices answers: the app's running services. */
    private void publish() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), name);
            info.process = app.getPackageName();
            info.pid = android.os.Process.myPid();
            info.started = true;
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** The app's own service that the intent names or, without a class, that the manifest registers for it; else null. */
    private ComponentName own(Intent i) {
        ComponentName c = i.getComponent();
        if (c == null && app.getPackageName().equals(i.getPackage())) {
            ResolveInfo r = app.getPackageManager().resolveService(i, 0);
            if (r != null) c = new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        return c != null && c.getPackageName().equals(app.getPackageName()) ? c : null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(ComponentName c) {
        try {
            return (Class<? extends Service>) Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest's service " + c.getClassName() + " is not in the app", e);
        }
    }

    /** The next queued intent; a receiver's own thread (Firebase's) may start a service while the queue is read. */
    private static Intent next(Supplier<Intent> queue) {
        while (true) {
            try {
                return queue.get();
            } catch (ConcurrentModificationException e) {
                Thread.yield();
            }
        }
    }
}
