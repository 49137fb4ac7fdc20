// Stand-in for MPAndroidChart's XAxis (the library is not served here): the stand-in chart draws no x axis.
package com.github.mikephil.charting.components;

public class XAxis {

    public void setEnabled(boolean enabled) {
    }
}
