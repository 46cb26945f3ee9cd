// Stand-in for Google Fit's FitnessActivities: activity names and their numeric codes (the value
// of Field.FIELD_ACTIVITY).
package com.google.android.gms.fitness;

import java.util.HashMap;
import java.util.Map;

public final class FitnessActivities {

    public static final String IN_VEHICLE = "in_vehicle";
    public static final String BIKING = "biking";
    public static final String ON_FOOT = "on_foot";
    public static final String STILL = "still";
    public static final String UNKNOWN = "unknown";
    public static final String TILTING = "tilting";
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String SLEEP = "sleep";
    public static final String SLEEP_LIGHT = "sleep.light";
    public static final String SLEEP_DEEP = "sleep.deep";
    public static final String SLEEP_REM = "sleep.rem";
    public static final String SLEEP_AWAKE = "sleep.awake";

    private static final Map<String, Integer> CODES = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        add(IN_VEHICLE, 0);
        add(BIKING, 1);
        add(ON_FOOT, 2);
        add(STILL, 3);
        add(UNKNOWN, 4);
        add(TILTING, 5);
        add(WALKING, 7);
        add(RUNNING, 8);
        add(SLEEP, 72);
        add(SLEEP_LIGHT, 109);
        add(SLEEP_DEEP, 110);
        add(SLEEP_REM, 111);
        add(SLEEP_AWAKE, 112);
    }

    private FitnessActivities() {
    }

    private static void add(String name, int code) {
        CODES.put(name, code);
        NAMES.put(code, name);
    }

    /** The code of an activity name; unknown names give the code of UNKNOWN. */
    public static int getCode(String activity) {
        Integer code = CODES.get(activity);
        return code == null ? CODES.get(UNKNOWN) : code;
    }

    /** The name of an activity code; unknown codes give UNKNOWN. */
    public static String getName(int code) {
        String name = NAMES.get(code);
        return name == null ? UNKNOWN : name;
    }
}
