package com.syrerio.view.support;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrerio.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: starts the launcher activity, follows the
 * activities that the app starts, finds views by id name or by their text, taps, types, picks and
 * goes back, and prints the screen. The start command (AppConsole) and the tests use it.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> handedOff = new ArrayList<>();
    /** Activities of this app started for a result, and who gets it when they finish. */
    private final java.util.Map<Activity, ResultRequest> resultTo = new java.util.HashMap<>();
    /** The latest request to another app for a result, until answerWithFile answers it. */
    private ResultRequest awaitingAnswer;
    /** The permission request that "allow" answered last. */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest answeredPermissions;
    private CharSequence lastToast;
    private final WebPages web = new WebPages();

    public static AppDriver launch() {
        BackendStandIn.start();
        quietCloseGuard();
        retrofitAsOnAndroid();
        AppDriver d = new AppDriver();
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        installOtherApps(app);
        installSounds(app);
        installNetwork(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no launcher activity in the manifest");
        d.start(launcher);
        d.settle();
        return d;
    }

    /**
     * The person closes the app and opens it again from the launcher: every screen of the stack is
     * paused, stopped and destroyed (the topmost first), as the system does when the person leaves
     * and the app is closed, and its running services end; then the launcher intent starts the app again. Its data stay
     * (preferences, database, files, alarms; the backend keeps its data).
     */
    public void restart() {
        while (!stack.isEmpty()) close(stack.pop());
        ServiceRunner.of(RuntimeEnvironment.getApplication()).stopAll();   // they end with the process
        resultTo.clear();
        awaitingAnswer = null;
        // The new process starts with the app's static fields as the class sets them; these are
        // the ones its start reads that the closed screens left changed:
        // - LandingScreen.firstTymflag (false): set once the passcode was typed right (or another
        //   screen came back); LandingScreen.onCreate asks the passcode only while it is false.
        com.syrerio.view.activity.LandingScreen.firstTymflag = false;
        // - MainMenuFragment.SHOULD_CALL_API (true): cleared once today's reminders came in; the
        //   home screen fetches them on its first show while it is true.
        com.syrerio.view.fragments.MainMenuFragment.SHOULD_CALL_API = true;
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    /** The app leaves cursors open; keep Android's leak warnings out of the printed screens. */
    private static void quietCloseGuard() {
        try {
            Class.forName("dalvik.system.CloseGuard").getMethod("setEnabled", boolean.class).invoke(null, false);
        } catch (ReflectiveOperationException ignored) {
            // not on this Android version
        }
    }

    /**
     * Retrofit picks its platform once, from the VM name: on Android ("Dalvik") it delivers call
     * results on the main thread, elsewhere on OkHttp's thread, where the app's callbacks (dialogs,
     * views) can't run. Its platform is chosen here as on a device; nothing else sees the VM name.
     */
    private static void retrofitAsOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppDriver.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // no Retrofit on the class path
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's process
     * starts (Robolectric creates them only on first use; Firebase and Facebook start from theirs).
     */
    @SuppressWarnings("unchecked")
    public static void installProviders(Application app) {
        try {
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (android.content.pm.ProviderInfo p : info.providers) {
                Class<? extends android.content.ContentProvider> cls =
                        (Class<? extends android.content.ContentProvider>) Class.forName(p.name);
                Robolectric.buildContentProvider(cls).create(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't create the manifest's content providers", e);
        }
    }

    /**
     * The device's camera and speech recogniser, so that the app finds an app for these intents
     * (resolveActivity); the person answers them with "file" and "say". The health apps Google Fit
     * and Samsung Health (Wearables) are installed too.
     */
    private static void installOtherApps(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        String[][] others = {{android.provider.MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera", "Camera"},
                {android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, "com.android.speech", "Recognizer"}};
        for (String[] o : others) {
            android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = o[1];
            info.activityInfo.name = o[1] + "." + o[2];
            info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = o[1];
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(o[0]), info);
        }
        Wearables.installApps(app);
        // On a device the public folders (DCIM, Pictures ...) lie inside the shared storage root, so
        // FileProvider's <external-path> covers them; Robolectric keeps them in two unrelated dirs.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
    }

    /**
     * The app's own sounds (res/raw), so that MediaPlayer and Ringtone can play them by their
     * android.resource URIs as a device does (Robolectric's media player knows only declared media).
     */
    private static void installSounds(Application app) {
        try {
            for (java.lang.reflect.Field f : Class.forName(app.getPackageName() + ".R$raw").getFields()) {
                int id = f.getInt(null);
                String base = android.content.ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.getPackageName() + "/";
                for (String uri : new String[]{base + id, base + "raw/" + f.getName()}) {
                    org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                            org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.parse(uri)),
                            new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read the app's raw resources", e);
        }
    }

    /**
     * The device is online on a validated network with internet access, as WorkManager's CONNECTED
     * constraint requires (Robolectric's default network has neither capability).
     */
    private static void installNetwork(Application app) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the activity of the intent (as the system would for one of this app's intents). */
    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close(stack.pop());
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public List<String> handedOff() {
        return handedOff;
    }

    /** Lets the app run: main looper tasks, delayed tasks, replies of the backend, started services, started and finished activities. */
    public void settle() {
        settle(1500);
    }

    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // the app's clock moves at least millis too, also where a slow machine takes longer per step
        // (delayed tasks such as a search field's debounce are then due, as on a device)
        long idled = 0;
        ServiceRunner.of(RuntimeEnvironment.getApplication()).run();   // what the last action started or stopped, before the clock moves
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idled += 100;
            follow();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end || idled < millis);
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (t != null && ShadowToast.getLatestToast() != null) lastToast = t;
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceRunner.of(app).run();
        web.browse(windows());
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Activity caller = activity();
            boolean forResult = caller != null && requestCode(next) >= 0;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                if (forResult) resultTo.put(activity(), new ResultRequest(caller, next));
            } else {
                if ("android.settings.REQUEST_SCHEDULE_EXACT_ALARM".equals(next.getAction())) {
                    // the system's "Alarms & reminders" page: the person allows exact alarms for the app
                    org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
                }
                handedOff.add(String.valueOf(next.getAction()) + " " + (next.getData() != null ? next.getData() : "")
                        + (next.getExtras() != null ? " " + next.getExtras() : ""));
                if (forResult) awaitingAnswer = new ResultRequest(caller, next);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.peek().get();
            close(stack.pop());
            ResultRequest r = resultTo.remove(done);
            if (r != null && !r.caller.isFinishing()) {
                shadowOf(r.caller).receiveResult(r.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            if (!stack.isEmpty()) stack.peek().resume();
        }
    }

    /** An activity started for a result: who asked, with which intent. */
    private static final class ResultRequest {
        final Activity caller;
        final Intent intent;

        ResultRequest(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    /** The request code the intent was started with (-1: not for a result). */
    private static int requestCode(Intent intent) {
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            Object instrumentation = thread.getClass().getMethod("getInstrumentation").invoke(thread);
            Object shadow = org.robolectric.shadow.api.Shadow.extract(instrumentation);
            java.lang.reflect.Method m = shadow.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            m.setAccessible(true);
            Object target = m.invoke(shadow, intent);
            java.lang.reflect.Field f = target.getClass().getDeclaredField("requestCode");
            f.setAccessible(true);
            return f.getInt(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    /**
     * Answers the app's latest request to another app for a result (camera, photo picker, file
     * chooser) as that app would after the person chose the given file: the file's bytes go to the
     * request's EXTRA_OUTPUT (camera), and the result is OK with the file's Uri as data.
     */
    public void answerWithFile(File file) {
        ResultRequest r = awaitingAnswer;
        if (r == null) throw new IllegalStateException("the app is not waiting for another app's result");
        awaitingAnswer = null;
        android.net.Uri output = r.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (java.io.InputStream in = new java.io.FileInputStream(file);
                 java.io.OutputStream out = r.caller.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("can't write the picture to " + output, e);
            }
        }
        Intent data = new Intent().setData(android.net.Uri.fromFile(file));
        shadowOf(r.caller).receiveResult(r.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** Answers the app's latest request to the speech recogniser as if the person said these words. */
    public void say(String words) {
        ResultRequest r = awaitingAnswer;
        if (r == null || !android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(r.intent.getAction())) {
            throw new IllegalStateException("the app is not listening for speech");
        }
        awaitingAnswer = null;
        ArrayList<String> results = new ArrayList<>();
        results.add(words);
        Intent data = new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, results);
        shadowOf(r.caller).receiveResult(r.intent, Activity.RESULT_OK, data);
        settle();
    }

    /**
     * The system's alarm clock: delivers the app's earliest scheduled alarm now, as AlarmManager does
     * when its time comes (it sends the alarm's PendingIntent). While a screen of the app is shown,
     * the app is the top task. Returns false when no alarm is set.
     */
    public boolean fireNextAlarm() {
        return fireNextAlarm(null);
    }

    /**
     * Delivers the earliest alarm set for this receiver (its class's simple name, e.g.
     * "LocalEventNotification"; null: the earliest of all), as fireNextAlarm() does.
     */
    public boolean fireNextAlarm(String receiver) {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = nextAlarm(receiver);
        if (next == null) return false;
        ((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).cancel(next.operation);
        java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (activity() != null) {
            android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
            top.topActivity = activity().getComponentName();
            top.baseActivity = top.topActivity;
            tasks.add(top);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
        try {
            next.operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            return false;
        }
        settle();
        return true;
    }

    /** The earliest alarm (with a PendingIntent) set for this receiver (its class's simple name; null: any); null when none. */
    public org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm nextAlarm(String receiver) {
        android.app.AlarmManager am = (android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (a.operation == null || (next != null && a.compareTo(next) >= 0)) continue;
            android.content.ComponentName to = shadowOf(a.operation).getSavedIntent().getComponent();
            if (receiver == null || (to != null && simpleName(to).equals(receiver))) next = a;
        }
        return next;
    }

    /** The class's simple name of an app component, e.g. "LocalEventNotification", as the console names receivers. */
    static String simpleName(android.content.ComponentName c) {
        return c.getClassName().replaceFirst(".*\\.", "");
    }

    /** The person allows what the app's latest permission request asks for (the system's dialog). */
    public void allow() {
        ResultRequest r = awaitingAnswer;
        boolean pendingIntent = r != null
                && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = activity() == null ? null
                : shadowOf(activity()).getLastRequestedPermission();
        if (!pendingIntent && asked != null && asked != answeredPermissions) {
            // asked through Activity.requestPermissions, which Robolectric keeps on the activity
            answeredPermissions = asked;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            settle();
            return;
        }
        if (!pendingIntent) throw new IllegalStateException("the app is not asking for a permission");
        awaitingAnswer = null;
        String[] names = r.intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent data = new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        shadowOf(r.caller).receiveResult(r.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** Holds a barcode with this value in front of the app's open barcode scanner (the vision stand-in reads it). */
    public void scan(String code) {
        if (!com.google.android.gms.vision.CameraSource.presentBarcode(code)) {
            throw new IllegalStateException("no barcode scanner is open");
        }
        settle();
    }

    private void close(ActivityController<? extends Activity> c) {
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already torn down by the app itself
        }
    }

    // ---------- finding views ----------

    /**
     * The root views that touches and typing reach, the topmost first: the shown windows down to
     * the topmost modal one (a showing dialog, a focusable pop-up), which keeps them from the
     * windows behind it, as on a phone.
     */
    public List<View> roots() {
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (modal(roots.get(i))) return new ArrayList<>(roots.subList(0, i + 1));
        }
        return roots;
    }

    /**
     * The shown windows, the topmost first: the shown activity's dialogs and pop-up windows (date
     * wheels, drop-downs ...), the newest on top as the window manager stacks them, then the
     * activity. Those of other activities are behind the shown one.
     */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && ofShownActivity(d.getContext())) dialogs.add(d.getWindow().getDecorView());
        }
        List<View> out = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wmg = global.getMethod("getInstance").invoke(null);
            for (View v : (List<View>) global.getMethod("getWindowViews").invoke(wmg)) {
                boolean popup = v.getClass().getName().startsWith("android.widget.PopupWindow$") && ofShownActivity(v.getContext());
                if ((popup || dialogs.remove(v)) && v.isShown()) out.add(0, v);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no window list on this Android version
        }
        for (View d : dialogs) if (d.isShown()) out.add(0, d);
        if (activity() != null) out.add(activity().getWindow().getDecorView());
        return out;
    }

    /** A window that takes every touch (not FLAG_NOT_TOUCH_MODAL; a FLAG_NOT_FOCUSABLE one never does). */
    private static boolean modal(View window) {
        if (!(window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) return false;
        int flags = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags;
        return (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
    }

    /** A window of the shown activity, or of no activity (a dialog of a gone one went with it on a device). */
    private boolean ofShownActivity(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == activity();
    }

    public View find(String target) {
        View v = findOrNull(target);
        if (v == null) throw new IllegalArgumentException("no shown view with id or text \"" + target + "\"");
        return v;
    }

    public View findOrNull(String target) {
        return findOrNull(roots(), target);
    }

    /** The shown view in these windows (the topmost first) with this id name, else with this text. */
    View findOrNull(List<View> roots, String target) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(target);
        if (nth.matches()) {
            // "id#n": the n-th (from 0) shown view with that id, e.g. a button in row n of a list
            List<View> all = new ArrayList<>();
            for (View root : roots) allById(root, nth.group(1), all);
            int n = Integer.parseInt(nth.group(2));
            return n < all.size() ? all.get(n) : null;
        }
        for (View root : roots) {
            View v = byId(root, target);
            if (v != null) return v;
        }
        for (View root : roots) {
            View v = byText(root, target, true);
            if (v != null) return v;
        }
        for (View root : roots) {
            View v = byText(root, target, false);
            if (v != null) return v;
        }
        return null;
    }

    private View byId(View v, String name) {
        if (!v.isShown()) return null;
        if (name.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byId(g.getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void allById(View v, String name, List<View> out) {
        if (!v.isShown()) return;
        if (name.equals(idName(v))) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) allById(g.getChildAt(i), name, out);
        }
    }

    private View byText(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        String t = text(v);
        if (t != null && (exact ? t.equalsIgnoreCase(text) : t.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byText(g.getChildAt(i), text, exact);
                if (r != null) return r;
            }
        }
        return null;
    }

    public String text(String target) {
        return text(find(target));
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) return t.toString();
            CharSequence h = ((TextView) v).getHint();
            return h == null || h.length() == 0 ? null : h.toString();
        }
        if (v instanceof android.webkit.WebView) return WebPages.text((android.webkit.WebView) v);
        if (v.getContentDescription() != null) return v.getContentDescription().toString();
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x01000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------- a person's actions ----------

    /** Taps a view; a row of a list (a view inside an AdapterView) is tapped as a list item. */
    public void tap(String target) {
        View v = find(target);
        if (v instanceof TextView && !v.hasOnClickListeners() && ((TextView) v).getText() instanceof android.text.Spanned) {
            // a text with a link in it (ClickableSpan): a tap on the text follows its first link
            android.text.Spanned s = (android.text.Spanned) ((TextView) v).getText();
            android.text.style.ClickableSpan[] links = s.getSpans(0, s.length(), android.text.style.ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(v);
                settle();
                return;
            }
        }
        View clickable = v;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            View parent = (View) clickable.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(clickable);
                list.performItemClick(clickable, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
            clickable = parent;
        }
        (clickable != null && clickable.isClickable() ? clickable : v).performClick();
        settle();
    }

    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(target + " is not a text field");
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(300);
    }

    /**
     * Chooses item n of a list, spinner, pager, tab bar, number picker, wheel or seek bar; a date
     * (y-m-d) on a DatePicker; a time (H:mm) on a TimePicker; drags a horizontal scroller (a ruler)
     * to n pixels from its start.
     */
    public void pick(String target, String value) {
        View v = find(target);
        if (v instanceof DatePicker) {
            String[] p = value.split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        } else if (v instanceof android.widget.TimePicker) {
            String[] p = value.split(":");
            ((android.widget.TimePicker) v).setHour(Integer.parseInt(p[0].trim()));
            ((android.widget.TimePicker) v).setMinute(Integer.parseInt(p[1].trim()));
        } else {
            int n = Integer.parseInt(value);
            if (v instanceof Spinner) ((Spinner) v).setSelection(n);
            else if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                View row = list.getChildAt(n - list.getFirstVisiblePosition());
                list.performItemClick(row, n, list.getItemIdAtPosition(n));
            } else if (v instanceof RecyclerView) {
                RecyclerView.ViewHolder h = ((RecyclerView) v).findViewHolderForAdapterPosition(n);
                if (h == null) {
                    // a row below the fold: scroll it into view first, as a person would
                    ((RecyclerView) v).scrollToPosition(n);
                    settle(300);
                    h = ((RecyclerView) v).findViewHolderForAdapterPosition(n);
                }
                if (h == null) throw new IllegalArgumentException("row " + n + " of " + target + " is not shown");
                h.itemView.performClick();
            } else if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(n);
            else if (v instanceof TabLayout) ((TabLayout) v).getTabAt(n).select();
            else if (v instanceof NumberPicker) ((NumberPicker) v).setValue(n);
            else if (v instanceof SeekBar) ((SeekBar) v).setProgress(n);
            else if (v instanceof CompoundButton) ((CompoundButton) v).setChecked(n != 0);
            else if (v.getClass().getName().equals("com.aigestudio.wheelpicker.WheelPicker")) settleWheel(v, n);
            else if (v instanceof android.widget.HorizontalScrollView) v.scrollTo(n, 0);
            else throw new IllegalArgumentException(target + " can't be picked from");
        }
        settle();
    }

    /**
     * Drags row "from" of a list to position "to" by its drag handle, a row at a time as a finger
     * moves, through the list's ItemTouchHelper; then lets go.
     */
    public void drag(String target, int from, int to) {
        View v = find(target);
        if (!(v instanceof RecyclerView)) throw new IllegalArgumentException(target + " is not a list");
        RecyclerView list = (RecyclerView) v;
        androidx.recyclerview.widget.ItemTouchHelper.Callback callback = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                try {
                    java.lang.reflect.Field f = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
                    f.setAccessible(true);
                    callback = (androidx.recyclerview.widget.ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (callback == null) throw new IllegalArgumentException(target + " has no draggable rows");
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        if (held == null) throw new IllegalArgumentException("row " + from + " of " + target + " is not shown");
        int step = to > from ? 1 : -1;
        for (int p = from; p != to; p += step) {
            RecyclerView.ViewHolder over = list.findViewHolderForAdapterPosition(p + step);
            if (over == null || !callback.onMove(list, held, over)) break;
            settle(200);
        }
        callback.clearView(list, held);
        settle();
    }

    /** Presses the keyboard's action key (Done, Search, Go ...) of a text field, as after typing in it. */
    public void enter(String target) {
        View v = find(target);
        if (!(v instanceof TextView)) throw new IllegalArgumentException(target + " is not a text field");
        TextView t = (TextView) v;
        int action = t.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        t.onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
                ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    /** Turns a wheel picker (WheelPicker stand-in) until item n is in its middle row, as a person's drag does. */
    private static void settleWheel(View wheel, int n) {
        try {
            java.lang.reflect.Method m = wheel.getClass().getDeclaredMethod("selectByUser", int.class);
            m.setAccessible(true);
            m.invoke(wheel, n);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't turn the wheel", e);
        }
    }

    /**
     * The back key, as the system sends it to the focused window: the topmost dialog or focusable
     * pop-up (a cancelable dialog closes, a pop-up goes), else the activity.
     */
    public void back() {
        View focused = null;
        for (View w : windows()) {
            if (w.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && (((android.view.WindowManager.LayoutParams) w.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                focused = w;
                break;
            }
        }
        if (focused != null && focused != activity().getWindow().getDecorView()) {
            focused.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            focused.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    // ---------- the screen ----------

    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = activity();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            List<String> shown = new ArrayList<>();
            fragments(((FragmentActivity) a).getSupportFragmentManager(), shown);
            if (!shown.isEmpty()) sb.append("  fragments: ").append(String.join(" > ", shown));
        }
        sb.append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i == 0 && roots.size() > 1) sb.append("-- dialog --\n");
            if (i == 1) sb.append("-- screen --\n");
            describe(roots.get(i), 0, sb);
        }
        if (lastToast != null) {
            sb.append("-- toast: ").append(lastToast).append('\n');
            lastToast = null;
        }
        for (String h : handedOff) sb.append("-- handed off: ").append(h).append('\n');
        handedOff.clear();
        return sb.toString();
    }

    private static void fragments(FragmentManager fm, List<String> out) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible()) {
                out.add(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager(), out);
            }
        }
    }

    static void describe(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) return;
        int before = sb.length();
        String id = idName(v);
        String t = text(v);
        boolean group = v instanceof ViewGroup;
        boolean list = v instanceof AdapterView || v instanceof RecyclerView || v instanceof ViewPager;
        boolean web = v instanceof android.webkit.WebView;
        if ((!group && (id != null || t != null)) || (group && id != null && (v.isClickable() || list || web))) {
            sb.append("  ".repeat(Math.min(depth, 12)));
            if (id != null) sb.append('[').append(id).append("] ");
            sb.append(v.getClass().getSimpleName());
            if (t != null) sb.append(" \"").append(t.replace('\n', ' ')).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " (on)" : " (off)");
            else if (v.isSelected()) sb.append(" (selected)");
            if (v instanceof AdapterView) sb.append(" (").append(((AdapterView<?>) v).getCount()).append(" rows)");
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null)
                sb.append(" (").append(((RecyclerView) v).getAdapter().getItemCount()).append(" rows)");
            if (v instanceof ImageView && t == null && v.isClickable()) sb.append(" (image button)");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int inner = sb.length() > before ? depth + 1 : depth;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), inner, sb);
        }
    }

    /** Draws the screen into a PNG; returns false where Robolectric can't draw. */
    public boolean png(File file) {
        try {
            View root = activity().getWindow().getDecorView();
            int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) windows.get(i).draw(new Canvas(b));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    /** A picture file as a gallery or camera app hands it over (a small PNG). */
    public static java.io.File picture() {
        try {
            java.io.File f = java.io.File.createTempFile("picked", ".png");
            f.deleteOnExit();
            int w = 8;
            byte[] raw = new byte[w * (1 + w * 3)];
            java.util.zip.Deflater d = new java.util.zip.Deflater();
            d.setInput(raw);
            d.finish();
            byte[] z = new byte[256];
            int zn = d.deflate(z);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", java.util.Arrays.copyOf(z, zn));
            chunk(out, "IEND", new byte[0]);
            java.nio.file.Files.write(f.toPath(), out.toByteArray());
            return f;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
