// Stand-in for MPAndroidChart's YAxis (the library is not served here): keeps the axis range and the limit lines
// that LineChart draws. Axis labels, grid and zero line are not drawn; limit lines are always drawn behind the data.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis {

    private final List<LimitLine> limitLines = new ArrayList<>();
    private float axisMinimum;
    private float axisMaximum;

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }
}
