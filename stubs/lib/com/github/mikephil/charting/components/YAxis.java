/*
 * Stands for MPAndroidChart's YAxis (not served by Maven Central): the axis of the bars' values.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private int zeroLineColor = Color.GRAY;

    public YAxisLabelPosition getPosition() { return position; }

    public void setPosition(YAxisLabelPosition position) { this.position = position; }

    public float getSpaceTop() { return spaceTop; }

    public void setSpaceTop(float percent) { spaceTop = percent; }

    public int getZeroLineColor() { return zeroLineColor; }

    public void setZeroLineColor(int color) { zeroLineColor = color; }
}
