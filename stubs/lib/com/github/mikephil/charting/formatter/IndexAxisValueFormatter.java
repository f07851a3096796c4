/*
 * Stands for MPAndroidChart's IndexAxisValueFormatter (not served by Maven Central): the label of x
 * value i is the i-th of a list, none outside it.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // Here 1.4 gives label 1; MPAndroidChart gives "" for values that aren't whole.
        return index < 0 || index >= values.size() ? "" : values.get(index);
    }
}
