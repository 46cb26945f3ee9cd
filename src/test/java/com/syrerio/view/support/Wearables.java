package com.syrerio.view.support;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The person's phone outside the app: the Google Fit and Samsung Health apps installed on it, and
 * what they record while the person walks, weighs in and sleeps (written through the stand-ins'
 * own insert calls, as those apps would). The tests use it, and the console's "walk", "weigh" and
 * "sleep" commands.
 */
public final class Wearables {
    public static final String GOOGLE_FIT_APP = "com.google.android.apps.fitness";
    static final String HELP = "walk <steps> [<minutes>] (today, recorded by Google Fit and Samsung Health)"
            + " | weigh <pounds> | sleep <hours>";
    private static final String STEP_DAILY_TREND = "com.samsung.shealth.step_daily_trend";

    private Wearables() {
    }

    /** Google Fit and Samsung Health are installed on the phone (the app checks for both). */
    static void installApps(Application app) {
        for (String pkg : new String[]{GOOGLE_FIT_APP, HealthDataStore.PLATFORM_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /** Removes a health app from the phone. */
    public static void uninstall(String pkg) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(pkg);
    }

    /**
     * A walk on the day, ending at noon (today: ending now, starting at the earliest at midnight):
     * the steps and the walk's calories (as Google Fit records an activity segment), and the day's
     * step total in Samsung Health.
     */
    public static void walk(LocalDate day, int steps, int minutes, float calories) {
        long end = past(day.atTime(12, 0));
        long start = Math.max(end - TimeUnit.MINUTES.toMillis(minutes),
                day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        DataSet segment = DataSet.builder(source(DataType.TYPE_ACTIVITY_SEGMENT)).add(
                DataPoint.builder(source(DataType.TYPE_ACTIVITY_SEGMENT)).setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                        .setActivityField(Field.FIELD_ACTIVITY, FitnessActivities.WALKING).build()).build();
        DataSet stepSet = DataSet.builder(source(DataType.TYPE_STEP_COUNT_DELTA)).add(
                DataPoint.builder(source(DataType.TYPE_STEP_COUNT_DELTA)).setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                        .setField(Field.FIELD_STEPS, steps).build()).build();
        DataSet calorieSet = DataSet.builder(source(DataType.TYPE_CALORIES_EXPENDED)).add(
                DataPoint.builder(source(DataType.TYPE_CALORIES_EXPENDED)).setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                        .setField(Field.FIELD_CALORIES, calories).build()).build();
        for (DataSet set : new DataSet[]{segment, stepSet, calorieSet}) {
            Fitness.getHistoryClient(app(), fitAccount()).insertData(set);
        }
        samsungHealthDay(day, steps, calories);
    }

    /** A weighing on the day's morning (today: at the latest now), in Google Fit (kilograms, as Fit keeps weights). */
    public static void weigh(LocalDate day, double pounds) {
        long t = past(day.atTime(7, 0));
        DataSet set = DataSet.builder(source(DataType.TYPE_WEIGHT)).add(
                DataPoint.builder(source(DataType.TYPE_WEIGHT)).setTimestamp(t, TimeUnit.MILLISECONDS)
                        .setField(Field.FIELD_WEIGHT, (float) (pounds / 2.20462)).build()).build();
        Fitness.getHistoryClient(app(), fitAccount()).insertData(set);
    }

    /** A night's sleep ending on the day at 07:00 (today: at the latest now), as a Google Fit sleep session. */
    public static void sleep(LocalDate day, double hours) {
        long end = past(day.atTime(7, 0));
        long start = end - (long) (hours * 3600_000L);
        Session session = new Session.Builder().setName("Sleep").setIdentifier("sleep-" + day)
                .setActivity(FitnessActivities.SLEEP).setStartTime(start, TimeUnit.MILLISECONDS)
                .setEndTime(end, TimeUnit.MILLISECONDS).build();
        DataSet stages = DataSet.builder(source(DataType.TYPE_ACTIVITY_SEGMENT)).add(
                DataPoint.builder(source(DataType.TYPE_ACTIVITY_SEGMENT)).setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                        .setActivityField(Field.FIELD_ACTIVITY, FitnessActivities.SLEEP_LIGHT).build()).build();
        Fitness.getSessionsClient(app(), fitAccount())
                .insertSession(new SessionInsertRequest.Builder().setSession(session).addDataSet(stages).build());
    }

    /** Samsung Health's daily step row (day_time: the day's UTC midnight), written through its SDK. */
    private static void samsungHealthDay(LocalDate day, int steps, float calories) {
        HealthDataStore store = new HealthDataStore(app(), new HealthDataStore.ConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onConnectionFailed(com.samsung.android.sdk.healthdata.HealthConnectionErrorResult error) {
            }

            @Override
            public void onDisconnected() {
            }
        });
        store.connectService();
        shadowOf(Looper.getMainLooper()).idle();
        HealthPermissionManager.PermissionKey write = new HealthPermissionManager.PermissionKey(
                STEP_DAILY_TREND, HealthPermissionManager.PermissionType.WRITE);
        // Samsung Health's own app may write its data: its write permission, granted here, is not
        // the app's read permission.
        new HealthPermissionManager(store).requestPermissions(Collections.singleton(write), null);
        HealthData row = new HealthData();
        row.putLong("day_time", day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
        row.putInt("count", steps);
        row.putFloat("calorie", calories);
        row.putLong("update_time", System.currentTimeMillis());
        row.putInt("source_type", -2);
        HealthDataResolver.InsertRequest insert = new HealthDataResolver.InsertRequest.Builder()
                .setDataType(STEP_DAILY_TREND).build();
        insert.addHealthData(row);
        new HealthDataResolver(store, null).insert(insert);
        store.disconnectService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Console commands for the phone; false when it is not one of these. */
    static boolean run(String command, String rest) {
        String[] w = rest.trim().isEmpty() ? new String[0] : rest.trim().split("\\s+");
        LocalDate today = LocalDate.now();
        switch (command) {
            case "walk": {
                int steps = Integer.parseInt(w[0]);
                int minutes = w.length > 1 ? Integer.parseInt(w[1]) : Math.max(1, steps / 100);
                float calories = Math.round(steps * 0.04f);
                walk(today, steps, minutes, calories);
                System.out.println("-- the phone recorded a walk today: " + steps + " steps, " + minutes + " minutes, "
                        + calories + " Cal (Google Fit, Samsung Health)");
                return true;
            }
            case "weigh":
                weigh(today, Double.parseDouble(w[0]));
                System.out.println("-- Google Fit recorded a weight of " + w[0] + " lbs today");
                return true;
            case "sleep":
                sleep(today, Double.parseDouble(w[0]));
                System.out.println("-- Google Fit recorded " + w[0] + " hours of sleep last night");
                return true;
            default:
                return false;
        }
    }

    private static DataSource source(DataType type) {
        return new DataSource.Builder().setAppPackageName(GOOGLE_FIT_APP).setDataType(type)
                .setType(DataSource.TYPE_RAW).setStreamName("phone").build();
    }

    private static com.google.android.gms.auth.api.signin.GoogleSignInAccount fitAccount() {
        FitnessOptions options = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE).build();
        return GoogleSignIn.getAccountForExtension(app(), options);
    }

    /** The time, or a minute ago when it is later than that (a phone records only what happened). */
    private static long past(LocalDateTime t) {
        return Math.min(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), System.currentTimeMillis() - 60_000L);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
