// Stand-in for Google Fit's DataReadRequest: data types or sources to read over a time range,
// optionally bucketed by time or by activity segment.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    public static final int BUCKET_NONE = 0;
    public static final int BUCKET_BY_TIME = 1;
    public static final int BUCKET_BY_ACTIVITY_SEGMENT = 4;

    private final List<DataType> dataTypes;
    private final List<DataSource> dataSources;
    private final long startMillis;
    private final long endMillis;
    private final int bucketType;
    private final long bucketDurationMillis;

    private DataReadRequest(Builder b) {
        dataTypes = Collections.unmodifiableList(new ArrayList<>(b.dataTypes));
        dataSources = Collections.unmodifiableList(new ArrayList<>(b.dataSources));
        startMillis = b.startMillis;
        endMillis = b.endMillis;
        bucketType = b.bucketType;
        bucketDurationMillis = b.bucketDurationMillis;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<DataSource> getDataSources() {
        return dataSources;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public int getBucketType() {
        return bucketType;
    }

    /** Bucket length for time buckets; minimum segment length for activity-segment buckets. */
    public long getBucketDurationMillis() {
        return bucketDurationMillis;
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<DataSource> dataSources = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private int bucketType = BUCKET_NONE;
        private long bucketDurationMillis;

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public Builder read(DataSource dataSource) {
            dataSources.add(dataSource);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        /**
         * Here a second bucketBy call replaces the first, and a duration of zero or less is caught
         * only in build(). Google Fit's builder throws IllegalArgumentException at the call for
         * either case.
         */
        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucketType = BUCKET_BY_TIME;
            bucketDurationMillis = unit.toMillis(duration);
            return this;
        }

        /**
         * Here minDuration is never checked, so zero or less is accepted. Google Fit rejects it
         * when this method is called.
         */
        public Builder bucketByActivitySegment(int minDuration, TimeUnit unit) {
            bucketType = BUCKET_BY_ACTIVITY_SEGMENT;
            bucketDurationMillis = unit.toMillis(minDuration);
            return this;
        }

        public DataReadRequest build() {
            if (dataTypes.isEmpty() && dataSources.isEmpty()) {
                throw new IllegalStateException("Must add at least one data source or data type");
            }
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid time range: start " + startMillis + ", end " + endMillis);
            }
            if (bucketType == BUCKET_BY_TIME && bucketDurationMillis <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for a bucket");
            }
            return new DataReadRequest(this);
        }
    }
}
