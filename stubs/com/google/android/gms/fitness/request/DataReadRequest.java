// Stand-in for Google Fit's DataReadRequest: the data types asked for and a time range. Results are not bucketed.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {

    private final List<DataType> dataTypes;
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(List<DataType> dataTypes, long startMillis, long endMillis) {
        this.dataTypes = dataTypes;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    // The input types of each aggregate call.
    public List<DataType> getAggregatedDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {

        private final List<DataType> dataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;

        /**
         * outputType is ignored.
         */
        public Builder aggregate(DataType inputType, DataType outputType) {
            dataTypes.add(inputType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            return this;
        }

        public Builder setTimeRange(long startTime, long endTime, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(startTime);
            endMillis = timeUnit.toMillis(endTime);
            return this;
        }

        /**
         * The time range is not checked, so an unset or reversed range builds here, where Google
         * Fit's build rejects it.
         */
        public DataReadRequest build() {
            return new DataReadRequest(dataTypes, startMillis, endMillis);
        }
    }
}
