// Stand-in for Google Fit's DataSource: which app and stream a data type comes from.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final String appPackageName;
    private final String streamName;

    private DataSource(Builder builder) {
        dataType = builder.dataType;
        type = builder.type;
        appPackageName = builder.appPackageName;
        streamName = builder.streamName == null ? "" : builder.streamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getStreamName() {
        return streamName;
    }

    /** "type:data type:app:stream", e.g. "derived:com.google.step_count.delta:com.google.android.gms:estimated_steps". */
    public String getStreamIdentifier() {
        return (type == TYPE_DERIVED ? "derived" : "raw") + ":" + (dataType == null ? "" : dataType.getName())
                + ":" + (appPackageName == null ? "" : appPackageName) + ":" + streamName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataSource && ((DataSource) o).getStreamIdentifier().equals(getStreamIdentifier());
    }

    @Override
    public int hashCode() {
        return getStreamIdentifier().hashCode();
    }

    public static final class Builder {
        private DataType dataType;
        /**
         * Because the type starts as TYPE_RAW, build() accepts a source whose type was never set.
         * Google Fit's builder throws IllegalStateException in that case.
         */
        private int type = TYPE_RAW;
        private String appPackageName;
        private String streamName;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
