// Stand-in for the Samsung Health SDK's HealthPermissionManager: which data types this app may
// read or write. Grants are kept in the app's preferences; asking for permissions stands for the
// user accepting Samsung Health's permission screen.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Records grants as booleans in private SharedPreferences, keyed by data type and READ or WRITE,
 * so they outlast the process. isGranted is what HealthDataResolver checks, and both public
 * queries require a connected store.
 */
public class HealthPermissionManager {

    private static final String PREFS = "samsung_health_stand_in_permissions";

    public enum PermissionType {
        READ, WRITE
    }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        public String getDataType() {
            return dataType;
        }

        public PermissionType getPermissionType() {
            return permissionType;
        }

        String name() {
            return dataType + ":" + permissionType;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).name().equals(name());
        }

        @Override
        public int hashCode() {
            return name().hashCode();
        }
    }

    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            super(STATUS_SUCCESSFUL, resultMap.size());
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    private SharedPreferences prefs() {
        return store.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static boolean isGranted(HealthDataStore store, PermissionKey key) {
        return store.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key.name(), false);
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        if (!store.isConnected()) {
            throw new IllegalStateException("The Samsung Health service is not connected");
        }
        Map<PermissionKey, Boolean> map = new HashMap<>();
        for (PermissionKey key : keys) {
            map.put(key, isGranted(store, key));
        }
        return map;
    }

    /**
     * Grants every requested key at once and ignores the activity, unlike the SDK, which shows
     * Samsung Health's permission screen and reports the user's choices.
     */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        if (!store.isConnected()) {
            throw new IllegalStateException("The Samsung Health service is not connected");
        }
        SharedPreferences.Editor editor = prefs().edit();
        Map<PermissionKey, Boolean> map = new HashMap<>();
        for (PermissionKey key : keys) {
            editor.putBoolean(key.name(), true);
            map.put(key, true);
        }
        editor.apply();
        return new HealthResultHolder<>(new PermissionResult(map));
    }
}
