// Stand-in for Google Fit's DataSet: data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataSource dataSource;
    private final DataType dataType;
    private final List<DataPoint> dataPoints;

    public DataSet(DataSource dataSource, DataType dataType, List<DataPoint> dataPoints) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.dataPoints = Collections.unmodifiableList(new ArrayList<>(dataPoints));
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }

    public static final class Builder {
        private final DataSource dataSource;
        private final List<DataPoint> points = new ArrayList<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder add(DataPoint point) {
            if (!point.getDataSource().equals(dataSource)) {
                throw new IllegalArgumentException("Data point is not from the data set's source");
            }
            points.add(point);
            return this;
        }

        /**
         * Here build() can be called more than once, and add() still works after it. Google Fit's
         * DataSet.Builder throws once build() has been called.
         */
        public DataSet build() {
            return new DataSet(dataSource, dataSource.getDataType(), points);
        }
    }
}
