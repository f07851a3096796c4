/*
 * Stands for MPAndroidChart's BarData (not served by Maven Central): the data sets of a bar chart
 * and the width of a bar, as a share of the space between two x values.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private boolean drawValues = true;
    private float xMin;
    private float xMax;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public int getDataSetCount() { return dataSets.size(); }

    public BarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    public float getBarWidth() { return barWidth; }

    public void setBarWidth(float width) { barWidth = width; }

    /**
     * Kept here only; MPAndroidChart's BarData passes this flag on to every data set.
     */
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public float getXMin() { return xMin; }

    public float getXMax() { return xMax; }

    /** Recomputes the x range after the entries changed. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 0;
        }
    }
}
