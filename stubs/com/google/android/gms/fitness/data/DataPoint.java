// Stand-in for Google Fit's DataPoint: a time interval and one Value per field of its DataType.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {

    private final DataType dataType;
    private final Value[] values;
    private long startMillis;
    private long endMillis;

    DataPoint(DataType dataType) {
        this.dataType = dataType;
        values = new Value[dataType.getFields().size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value(dataType.getFields().get(i).getFormat());
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startMillis = timeUnit.toMillis(startTime);
        endMillis = timeUnit.toMillis(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        return values[dataType.getFields().indexOf(field)];
    }

    /**
     * There is no check that the count matches the type's fields, unlike Google Fit, which rejects
     * a mismatch. Here, extra values throw ArrayIndexOutOfBoundsException and missing ones leave
     * later fields unchanged.
     */
    public DataPoint setIntValues(int... intValues) {
        for (int i = 0; i < intValues.length; i++) {
            values[i].setInt(intValues[i]);
        }
        return this;
    }

    public DataPoint setFloatValues(float... floatValues) {
        for (int i = 0; i < floatValues.length; i++) {
            values[i].setFloat(floatValues[i]);
        }
        return this;
    }
}
