// Stand-in for the Samsung Health SDK's HealthDataResolver: inserts health records (steps,
// calories ...) by data type and reads them back filtered and sorted, as a cursor. Records are
// kept for the process, as the Samsung Health app would keep them. Reading or writing needs the
// matching permission.
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores inserted records per data type in one static map, guarded by its own lock. Reads filter
 * the records, optionally sort them, and copy the matches into a MatrixCursor whose columns are
 * the union of the matched records' keys. Both insert and read first require a connected store and
 * a grant stored by HealthPermissionManager for that type, and throw otherwise. Results come back
 * already complete inside a HealthResultHolder.
 */
public class HealthDataResolver {

    /**
     * Records live only in this static map and are lost when the process ends, unlike the SDK,
     * where the Samsung Health app keeps them.
     */
    private static final Map<String, List<Map<String, Object>>> RECORDS = new HashMap<>();

    public enum SortOrder {
        ASC, DESC
    }

    public static class Filter {
        private final String property;
        private final Object value;

        private Filter(String property, Object value) {
            this.property = property;
            this.value = value;
        }

        /** Records whose property equals the value (numbers compared by value). */
        public static <T> Filter eq(String property, T value) {
            return new Filter(property, value);
        }

        boolean accepts(Map<String, Object> record) {
            Object actual = record.get(property);
            if (actual instanceof Number && value instanceof Number) {
                return ((Number) actual).doubleValue() == ((Number) value).doubleValue();
            }
            return actual != null && actual.equals(value);
        }
    }

    public static class ReadRequest {
        private final String dataType;
        private final Filter filter;
        private final String sortProperty;
        private final SortOrder sortOrder;

        private ReadRequest(Builder b) {
            dataType = b.dataType;
            filter = b.filter;
            sortProperty = b.sortProperty;
            sortOrder = b.sortOrder;
        }

        public static class Builder {
            private String dataType;
            private Filter filter;
            private String sortProperty;
            private SortOrder sortOrder = SortOrder.ASC;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public Builder setSort(String property, SortOrder order) {
                sortProperty = property;
                sortOrder = order;
                return this;
            }

            public ReadRequest build() {
                if (dataType == null) {
                    throw new IllegalStateException("No data type is set");
                }
                return new ReadRequest(this);
            }
        }
    }

    public static class ReadResult extends HealthResultHolder.BaseResult {
        private final String dataType;
        private final Cursor cursor;

        ReadResult(String dataType, Cursor cursor) {
            super(STATUS_SUCCESSFUL, cursor.getCount());
            this.dataType = dataType;
            this.cursor = cursor;
        }

        public String getDataType() {
            return dataType;
        }

        /** The records read, one row each, with a column per value name. */
        public Cursor getResultCursor() {
            return cursor;
        }
    }

    public static class InsertRequest {
        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        private InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                if (dataType == null) {
                    throw new IllegalStateException("No data type is set");
                }
                return new InsertRequest(dataType);
            }
        }
    }

    private final HealthDataStore store;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    private void check(String dataType, HealthPermissionManager.PermissionType type) {
        if (!store.isConnected()) {
            throw new IllegalStateException("The Samsung Health service is not connected");
        }
        if (!HealthPermissionManager.isGranted(store, new HealthPermissionManager.PermissionKey(dataType, type))) {
            throw new SecurityException(type + " permission for " + dataType + " is not acquired");
        }
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        check(request.dataType, HealthPermissionManager.PermissionType.WRITE);
        synchronized (RECORDS) {
            List<Map<String, Object>> list = RECORDS.get(request.dataType);
            if (list == null) {
                list = new ArrayList<>();
                RECORDS.put(request.dataType, list);
            }
            for (HealthData d : request.data) {
                list.add(new HashMap<>(d.values()));
            }
        }
        return new HealthResultHolder<>(new HealthResultHolder.BaseResult(
                HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, request.data.size()));
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        check(request.dataType, HealthPermissionManager.PermissionType.READ);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (RECORDS) {
            List<Map<String, Object>> list = RECORDS.get(request.dataType);
            if (list != null) {
                for (Map<String, Object> r : list) {
                    if (request.filter == null || request.filter.accepts(r)) {
                        rows.add(r);
                    }
                }
            }
        }
        if (request.sortProperty != null) {
            final String p = request.sortProperty;
            final int sign = request.sortOrder == SortOrder.DESC ? -1 : 1;
            rows.sort((a, b) -> sign * compare(a.get(p), b.get(p)));
        }
        Set<String> columns = new LinkedHashSet<>();
        for (Map<String, Object> r : rows) {
            columns.addAll(r.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (Map<String, Object> r : rows) {
            Object[] row = new Object[columns.size()];
            int i = 0;
            for (String c : columns) {
                row[i++] = r.get(c);
            }
            cursor.addRow(row);
        }
        return new HealthResultHolder<>(new ReadResult(request.dataType, cursor));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.toString().compareTo(b.toString());
    }
}
