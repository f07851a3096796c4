/*
 * Stands for MPAndroidChart's BarDataSet (not served by Maven Central): a series of bars and their
 * colours.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet {
    private List<BarEntry> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawIcons = true;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public List<BarEntry> getValues() { return values; }

    public void setValues(List<BarEntry> values) { this.values = values; }

    public String getLabel() { return label; }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** The colour of bar [index]; the colours repeat when there are fewer than bars. */
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
