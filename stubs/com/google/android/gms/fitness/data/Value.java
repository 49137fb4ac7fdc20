// Stand-in for Google Fit's Value: one int or float of a DataPoint. toString gives the number as text.
package com.google.android.gms.fitness.data;

public class Value {

    private final int format;
    private int intValue;
    private float floatValue;

    Value(int format) {
        this.format = format;
    }

    public void setInt(int value) {
        intValue = value;
    }

    public void setFloat(float value) {
        floatValue = value;
    }

    public int asInt() {
        return intValue;
    }

    public float asFloat() {
        return floatValue;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf(intValue) : String.valueOf(floatValue);
    }
}
