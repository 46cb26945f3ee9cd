// Stand-in for the Samsung Health SDK's HealthData: the named values of one health record.
package com.samsung.android.sdk.healthdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one record's named values in insertion order, for HealthDataResolver.insert to copy.
 */
public class HealthData {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    Map<String, Object> values() {
        return values;
    }
}
