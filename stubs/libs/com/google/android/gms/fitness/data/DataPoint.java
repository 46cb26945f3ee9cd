// Stand-in for Google Fit's DataPoint: the field values of one data type over a time interval
// (or at one instant), from one data source.
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Value[] values;
    private long startNanos;
    private long endNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        List<Field> fields = dataSource.getDataType().getFields();
        values = new Value[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value(fields.get(i).getFormat());
        }
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    /** The value of a field; IllegalArgumentException when the data type has no such field. */
    public Value getValue(Field field) {
        return values[getDataType().indexOf(field)];
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public long getTimestamp(TimeUnit unit) {
        return getEndTime(unit);
    }

    public static final class Builder {
        private final DataPoint point;

        private Builder(DataSource dataSource) {
            point = new DataPoint(dataSource);
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            point.startNanos = unit.toNanos(timestamp);
            point.endNanos = point.startNanos;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            point.startNanos = unit.toNanos(startTime);
            point.endNanos = unit.toNanos(endTime);
            return this;
        }

        public Builder setField(Field field, int value) {
            point.getValue(field).setInt(value);
            return this;
        }

        public Builder setField(Field field, float value) {
            point.getValue(field).setFloat(value);
            return this;
        }

        public Builder setField(Field field, String value) {
            point.getValue(field).setString(value);
            return this;
        }

        public Builder setField(Field field, Map<String, Float> value) {
            point.getValue(field).setMap(value);
            return this;
        }

        /** Sets an activity field from the activity's name (see FitnessActivities). */
        public Builder setActivityField(Field field, String activity) {
            point.getValue(field).setInt(com.google.android.gms.fitness.FitnessActivities.getCode(activity));
            return this;
        }

        /**
         * Returns the same object on every call, so setters used after build still change it;
         * Google Fit's DataPoint.Builder throws IllegalStateException when build is called a
         * second time.
         */
        public DataPoint build() {
            return point;
        }
    }
}
