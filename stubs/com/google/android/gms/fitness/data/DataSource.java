// Stand-in for Google Fit's DataSource: only its DataType is kept; app package, stream name and type are accepted.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {

    public static final int TYPE_RAW = 0;

    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static class Builder {

        private DataType dataType;

        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        /**
         * The data type is not checked, so building without one gives a source with a null type,
         * where Google Fit's builder fails.
         */
        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
