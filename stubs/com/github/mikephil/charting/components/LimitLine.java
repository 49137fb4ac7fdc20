// Stand-in for MPAndroidChart's LimitLine (the library is not served here): a horizontal line at a y value, with
// its colour, width, dashes and a label drawn above it at the left or right end.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine {

    public enum LimitLabelPosition {
        LEFT_TOP, RIGHT_TOP
    }

    private final float limit;
    private final String label;
    private float lineWidth = 1f;
    private int lineColor = Color.RED;
    private DashPathEffect dashPathEffect;
    private int textColor = Color.BLACK;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    private float textSize = 9f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The width is stored as given, whereas MPAndroidChart clamps it to 0.2 to 12 and converts it
     * to pixels; here the chart multiplies it by density when drawing.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
