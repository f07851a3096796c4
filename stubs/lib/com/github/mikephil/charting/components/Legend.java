/*
 * Stands for MPAndroidChart's Legend (not served by Maven Central): the chart's key, here only shown
 * or not.
 */
package com.github.mikephil.charting.components;

/**
 * Empty here; MPAndroidChart's Legend carries entry, form and alignment settings.
 */
public class Legend extends ComponentBase {
}
