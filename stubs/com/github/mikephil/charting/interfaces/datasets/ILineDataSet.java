// Stand-in for MPAndroidChart's ILineDataSet (the library is not served here): what LineChart needs to draw a line.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    DashPathEffect getDashPathEffect();

    float getValueTextSize();

    boolean isDrawFilledEnabled();
}
